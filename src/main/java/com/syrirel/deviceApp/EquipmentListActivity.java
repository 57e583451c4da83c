/*
 * Hosts the equipment chooser fragment and, when opened for a test point, shows the equipment
 * assigned to it and offers to clear that assignment. onCreate reads the test point id and
 * remembers the calling activity before setContentView, because onContentChanged, run by
 * setContentView, uses the id to fill or hide the assignment row. The chooser fragment is then
 * placed in container_frame. Confirming the unassign dialog finishes with RESULT_OK and an empty
 * intent. isAssigningTestPoint reports whether the caller was MeasurementHistoryDetailActivity.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.fragments.ChooseEquipmentFragment;

public class EquipmentListActivity extends Activity {
    protected static final String TAG = EquipmentListActivity.class.getSimpleName();
    public static String EXTRA_EQUIPMENT = "EXTRA_EQUIPMENT";
    /**
     * Fragment tag under which startEquipmentListFragment adds the chooser.
     */
    public static String EQUIPMENT_LIST = "EQUIPMENT_LIST";

    private ComponentName mCaller;
    
    private String mTestPointId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The test point id is null when the intent carries no such extra, which hides the
        // assignment row.
        mTestPointId = getIntent().getStringExtra("measurement_header_testpoint");
        // getCallingActivity is non-null only when this activity was started with
        // startActivityForResult.
        mCaller = getCallingActivity();
        
        setContentView(R.layout.activity_equipment_list);
        startEquipmentListFragment();
        
        // global-analytics
		FlukeApplication app = (FlukeApplication) getApplication();
		app.getAnalyticsManager().reportViewEquipmentRootUI();
    }

    public void onContentChanged() {
        // hookup the back button
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        View assignedLayout = findViewById(R.id.unassign_layout);
    	if(mTestPointId == null) {
    		assignedLayout.setVisibility(View.GONE); 
    	}
    	else {
    		TextView equipmentText = (TextView) findViewById(R.id.assigned_equipement);
    		// The description can be null when the lookup fails, and setText shows null as empty
    		// text.
    		String equipmentDesc = getEquipmentTestPoint(mTestPointId);
    		equipmentText.setText(equipmentDesc);
    	}
    	
    	View unassignEquipment = findViewById(R.id.unassign_equipement);
    	unassignEquipment.setOnClickListener(new UnassignClickListner());

    }

    private class UnassignClickListner implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Cancel only dismisses the dialog. OK finishes with RESULT_OK but no extras, which
			// distinguishes it from the back button, which finishes with the default canceled
			// result.
			AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentListActivity.this);
			builder.setMessage(getString(R.string.clear_assignment))
            	.setTitle(getString(R.string.assignment))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
   					public void onClick(DialogInterface dialog, int id) {
   						dialog.dismiss();
   					}
				})
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						
						Intent resultIntent = new Intent();
						setResult(RESULT_OK, resultIntent);
				        finish();
					}
				});
			AlertDialog alert = builder.create();
			alert.show();
		}
    }
    
    public boolean isAssigningTestPoint() {
        // A null caller yields false; otherwise the caller's class name is compared exactly.
        return mCaller != null && mCaller.getClassName().equals(MeasurementHistoryDetailActivity.class.getName());
    }

    protected void startEquipmentListFragment() {
        ChooseEquipmentFragment frag = new ChooseEquipmentFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace, rather than add, leaves a single chooser in the container if this runs again.
        ft.replace(R.id.container_frame, frag, EQUIPMENT_LIST);
        ft.commit();
    }
    
    /**
     * Builds the label for the equipment owning the test point. An equipment with a single test
     * point shows only its own description; otherwise the result is "equipment - test point", e.g.
     * "Pump 3 - Inlet". The result is null for a null id, an unknown test point, or any exception,
     * which is reported to Crashlytics.
     */
    private String getEquipmentTestPoint(String testPointId) {
    	String result = null;
    	
		if(testPointId != null) {
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			try{
				TestPoint testPoint = TestPoint.getFromDatabase(db, testPointId);
				if(testPoint != null) {
					Equipment equipment = Equipment.getFromDatabase(db, testPoint.equipmentId);
					if(equipment.testPoint.size() == 1) {
						result = equipment.adminDesc;
					}
					else {
						result = String.format("%s - %s", equipment.adminDesc, testPoint.adminDesc);
					}					
				}
			}catch (Exception e) {
				Crashlytics.logException(e);
			}
		}
		
		return result;
	}
}
