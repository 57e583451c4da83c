/*
 * Hosts a SelectHistoryFragment and returns the header ids the user selects in it. onCreate copies
 * the intent extras into fragment arguments under the fragment's own keys. The fragment is created
 * only when none was restored. The add button asks the fragment for its selection and returns it
 * as a String[] with RESULT_OK. An empty selection shows a toast and keeps the screen open. Cancel
 * closes the screen without setting a result.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.syrirel.deviceApp.fragments.SelectHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectHistoryActivity extends BroadcastReceiverActivity {
	protected SelectHistoryFragment mSHF;
	/**
	 * Key under which the selected header ids are returned to the calling
	 * activity as a String[]. E.g:
	 * 
	 * <pre>
	 * String[] selectedHeaders = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
	 * </pre>
	 * 
	 * When the calling activity/fragment receives the callback with RESULT_OK.
	 */
	public static final String EXTRA_HEADER_IDS = SelectHistoryActivity.class.getName() + ".EXTRA_HEADER_IDS";
    public static final String EXTRA_TEST_POINT_IDS = "testPoint-ids";
    public static final String EXTRA_EQUIPMENT_ID = "equipment-id";
    public static final String EXTRA_REQUEST_CODE = "ACTION_REQUEST_CODE";
    public static final String EXTRA_ASSET_ID = "asset-id";
    public static final String EXTRA_ADD_MEASUREMENTS_WORK_ORDER = "add-measurements";
    /**
     * Static field, shared across instances and overwritten from the intent on every onCreate.
     */
    public static boolean isAddFlow = false;
    protected static final String TAG = "SelectHistoryActivity";

    public static final String EXTRA_WORK_ORDER_ID = "work_order-id";
    public static final String EXTRA_WORK_ORDER_ASSET_ID = "work_order-asset-id";


    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_history);
        isAddFlow = getIntent().getBooleanExtra(EXTRA_ADD_MEASUREMENTS_WORK_ORDER, false);
        // The bottom bar is hidden on every launch.
        findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        String equipmentId = getIntent().getStringExtra(EXTRA_EQUIPMENT_ID);
        // Parcelable asset list. It is passed on to the fragment only when present.
        ArrayList<Parcelable> assetList = getIntent().getParcelableArrayListExtra(EXTRA_ASSET_ID);

        Bundle args = new Bundle();
        String workOrderId = getIntent().getStringExtra(EXTRA_WORK_ORDER_ID);
        String workOrderAssetId = getIntent().getStringExtra(EXTRA_WORK_ORDER_ASSET_ID);
        // Read under a literal key rather than one of the constants above.
        List<String> workOrderAssetIDs = getIntent().getStringArrayListExtra("EXTRA_WORKORDER_ASSETIDS");
        if (equipmentId != null) {
            args.putString("assigned_equipment_id", equipmentId);
        }
        if (assetList != null) {
            args.putParcelableArrayList("assigned_asset_id", assetList);
        }
        int actionRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        List<String> testPointIDs = getIntent().getStringArrayListExtra(EXTRA_TEST_POINT_IDS);
        if (testPointIDs != null) {
            // getStringArrayListExtra returns an ArrayList, so this cast holds.
            args.putStringArrayList("assigned_test_point_ids", (ArrayList<String>) testPointIDs);
        }
        if (testPointIDs == null && equipmentId != null) {
            args.putString("assigned_equipment_id", equipmentId);
        }
        // The asset-id arguments are forwarded only when a work order id is present. A blank asset
        // id is dropped.
        if (workOrderId != null) {
            args.putString("work_order_id", workOrderId);
            if (!TextUtils.isEmpty(workOrderAssetId)) {
                args.putString("work_order-asset-id", workOrderAssetId);
            }
            if (workOrderAssetIDs != null) {
                args.putStringArrayList("EXTRA_WORKORDER_ASSETIDS",(ArrayList<String>) workOrderAssetIDs);
            }

        }
		// Hide the icon bar of the fragment
		args.putBoolean("show_icon_bar", false);
        // After recreation, the fragment manager has already restored the fragment into
        // main_frame. Reusing it avoids adding a second copy, and the restored fragment keeps its
        // earlier arguments, so args built above go unused.
        if (savedInstanceState != null) {
            mSHF = (SelectHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame);
        }
        if (mSHF == null) {
            mSHF = new SelectHistoryFragment();
            mSHF.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, mSHF).commit();
        }

        Button addButton = (Button) findViewById(R.id.add_button);
        // 903: request code for detaching assets
        if(actionRequestCode == 903) {
            // Only the label changes for detaching. The same listener returns the selection either
            // way.
            addButton.setText(R.string.detach);
        }
        addButton.setOnClickListener(new AddClickListener());

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}

	private class AddClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The selection is read from the fragment at click time, so it reflects the fragment's
			// current state.
			List<String> selectedHeaderIDs = mSHF.getSelectedHeaderIds();
			if (!selectedHeaderIDs.isEmpty()) {
				// Copies the list into an array of exactly its size, in list order, for putExtra.
				String[] headerIDs = new String[selectedHeaderIDs.size()];
				selectedHeaderIDs.toArray(headerIDs);
				Intent intent = new Intent();
				intent.putExtra(EXTRA_HEADER_IDS, headerIDs);
				setResult(RESULT_OK, intent);
				finish();
			} else {
                Toast.makeText(getApplicationContext(), getString(R.string.please_select_items), Toast.LENGTH_SHORT).show();
			}
		}

	}

}
