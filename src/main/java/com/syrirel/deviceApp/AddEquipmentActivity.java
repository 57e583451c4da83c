/*
 * Edits one equipment record, either a copy of equipment passed in through the intent or a newly
 * made one, across three tabs (info, analysis, saved data) that swap fragments in one container.
 * Before any editing, onCreate records which measurement groups belong to the equipment and which
 * measurement header points at which test point, so a discard can put those database links back.
 * Every tab change goes through doReplaceFragment, which first copies the name or severity out of
 * the leaving fragment into the shared edited copy. Back leads to a save-or-discard dialog, while
 * the save button saves at once; saving and discarding each run as a database async task that
 * returns the equipment to the caller with RESULT_OK and finishes, and a successful save also
 * requests a sync.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.asset.database.Asset;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentImage;
import com.syrirel.database.EquipmentSeverity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.fragments.AddEquipmentAnalysisFragment;
import com.syrirel.deviceApp.fragments.AddEquipmentInfoFragment;
import com.syrirel.deviceApp.fragments.AddEquipmentSavedDataFragment;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AddEquipmentActivity extends BroadcastReceiverActivity {
	private static final String TAG = AddEquipmentActivity.class.getSimpleName();
	
	/**
	 * Key under which onCreate reads the equipment from the intent and under which each task's
	 * result intent hands the equipment back.
	 */
	public static final String EXTRA_EQUIPMENT = "EXTRA_EQUIPMENT";
	/**
	 * Optional intent extra naming the tab to open first; its value should be one of the three
	 * FRAG_ names below, which double as the fragment tags that setTabHeader compares.
	 */
	public static final String EXTRA_FRAGMENT = "extra_fragment";
	public static final String FRAG_EQUIPMENT_INFO = "equipmentInfo";
	public static final String FRAG_EQUIPMENT_ANALYSIS = "equipmentAnalysis";
	public static final String FRAG_EQUIPMENT_SAVED_DATA = "equipmentSavedData";
	/**
	 * Equipment exactly as passed in, or null for new equipment; the save task compares its test
	 * points and images against the edited copy to find removed items.
	 */
	private Equipment mOriginalEquipment = null;
	/**
	 * Working copy that every fragment receives through equipmentArgs and that the tasks save,
	 * discard or return.
	 */
	private Equipment mEditedEquipment;
	/**
	 * Severity chosen on the analysis tab; when non-null the save task creates it as a new row,
	 * for new and existing equipment alike.
	 */
	private EquipmentSeverity mNewEquipmentSeverity = null;
	private String mCurrentFragmentName = FRAG_EQUIPMENT_INFO;
	/**
	 * Header id to test point id, captured once in onCreate before any edits; the discard task
	 * restores headers against it.
	 */
	private Map<String, String> mOriginalHeaderMap = new HashMap<String, String>();
	/**
	 * Group ids captured once in onCreate; the discard task re-links or unlinks groups to match
	 * it.
	 */
	private List<String> mOriginalGroupList = new ArrayList<String>();
	/**
	 * Null until the first tab is shown; the switch methods' instanceof checks treat null as no
	 * tab yet, so the first switch always goes through.
	 */
	private Fragment mCurrentFragment;
	/**
	 * True when no equipment extra was given; the save task then creates instead of updating and
	 * reports an analytics event.
	 */
	private boolean mfNewEquipment;
	/**
	 * Set from outside through setTemporaryEquipment; a temporary new equipment is updated rather
	 * than created on save and deleted from the database on discard.
	 */
	private boolean mIsTemporaryEquipment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Any failure reading the extra or building new equipment closes the activity without
		// showing an error.
		try {
			if (getIntent().hasExtra(EXTRA_EQUIPMENT)) {
				mOriginalEquipment = Equipment.getExtra(getIntent(), EXTRA_EQUIPMENT);
				// Edits go to a copy so the original list of test points and images stays
				// available for the removed-item diff in the save task.
				mEditedEquipment = (Equipment)mOriginalEquipment.copy();
				mfNewEquipment = false;
			} else {
				FlukeApplication app = (FlukeApplication)getApplication();
				// New equipment takes the organization of the first user in the login response and
				// starts with an empty description.
				mEditedEquipment = Equipment.newEquipment(app.getLoginAPIResponse().user.get(0).organizationId, "");
				mfNewEquipment = true;
			}
		}
		catch (Exception ex) {
			Log.d(TAG, "Failed to read equipment in equipment editor", ex);
			finish();
			return;
		}
		
		if (getIntent().hasExtra(EXTRA_FRAGMENT))
		{
			mCurrentFragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
		}
		
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setting the layout triggers onContentChanged, which sets the title and shows the first
		// tab before the listeners are attached.
		setContentView(R.layout.activity_add_equipment);
		setEventListeners();
		
		// The snapshots are taken only here, so later discards always compare against the state at
		// launch, not against the last save.
		mOriginalGroupList.addAll(getGroupList(mEditedEquipment.equipmentId));
		mOriginalHeaderMap.putAll(getHeaderMap(mEditedEquipment.testPoint));
	}
	
	@Override
	public void onContentChanged()
	{
	    // Title shows the equipment's name when it has one, otherwise the generic add-equipment
	    // text.
	    TextView title = (TextView) findViewById(R.id.home_text);
	    if (mEditedEquipment.adminDesc != null && !mEditedEquipment.adminDesc.equals(""))
		{
			title.setText(mEditedEquipment.adminDesc);			
		}
		else
		{
			title.setText(R.string.add_equipment);
		}
	    // An EXTRA_FRAGMENT value matching none of the three names shows no fragment, leaving
	    // mCurrentFragment null.
	    switchFragment(mCurrentFragmentName);
	}
	
	@Override
	protected void onResume() {

		super.onResume();

	}
		
    @Override
    public void onBackPressed() {
		// Back never finishes directly; only the dialog's save or discard path finishes, and only
		// once its task succeeds.
		SaveDiscardDialog dialog = new SaveDiscardDialog();
   		dialog.show(getFragmentManager(), "error_dialog");
    }

	@Override
	protected void onPause() {

		super.onPause();

	}
	
	public void deleteEquipment() {
		// On success the task returns the deleted equipment as the result and finishes.
		DeleteEquipmentAsyncTask asyncTask = new DeleteEquipmentAsyncTask(this, R.string.deleting_equipment);
		asyncTask.execute(mEditedEquipment);
	}
	
	public void setEditedEquipment(Equipment equipment)
	{
		mEditedEquipment = equipment;
	}
	
	public Equipment getEditedEquipment()
	{
		return mEditedEquipment;
	}
	
	public void setNewEquipmentSeverity(EquipmentSeverity newEquipmentSeverity)
	{
		mNewEquipmentSeverity = newEquipmentSeverity;
	}
	
	public EquipmentSeverity getNewEquipmentSeverity()
	{
		return mNewEquipmentSeverity;
	}
	
	/**
	 * Returns true only for a non-null, non-empty adminDesc; otherwise it shows an alert and
	 * returns false, so callers just stop.
	 */
	public boolean checkEquipmentName()
	{
		boolean result;
		if (mEditedEquipment.adminDesc != null && !mEditedEquipment.adminDesc.isEmpty())
		{
			result = true;
		}
		else
		{
			result = false;
			DialogFragment newFragment = new AlertDialogFragment(R.string.equipment_name,
					getResources().getString(R.string.equipment_name_required));
			newFragment.show(getFragmentManager(), "error_dialog");
		}
		return result;
	}

	
	/**
	 * Before swapping in frag, copies state from the leaving tab: from info, the name field's
	 * text, and from analysis, the chosen severity. A blank name shows the alert and returns
	 * without replacing, which keeps the user on the info tab.
	 */
	public void doReplaceFragment(Fragment frag, String tag)
	{
		//If the current fragment is the Info Fragment,
		//find the TestPoint that should be saved and move
		//over the edit field entered for the name
        if (mCurrentFragment != null && mCurrentFragment instanceof AddEquipmentInfoFragment)
        {
    		// Reads the live EditText, since edits typed on the info tab are not otherwise in
    		// mEditedEquipment at this point.
    		EditText equipNameText = ((EditText)mCurrentFragment.getView().findViewById(R.id.equipment_name));
    		//set new name for equipment
        	mEditedEquipment.adminDesc = equipNameText.getText().toString();
        	
        	if (checkEquipmentName())
        	{
        		// Every named equipment that leaves the info tab has a default test point; one is
        		// made for the equipment id and appended only when getDefaultTestPoint finds none.
        		TestPoint defaultTestPoint = TestPoint.getDefaultTestPoint(mEditedEquipment.testPoint);
        		if (defaultTestPoint == null)
        		{
        			//create Default
        			defaultTestPoint = TestPoint.createDefault(mEditedEquipment.equipmentId);
        			mEditedEquipment.testPoint.add(defaultTestPoint);
        		}
        	}
        	else
        	{
        		return;
        	}
        }
        else if (mCurrentFragment != null && mCurrentFragment instanceof AddEquipmentAnalysisFragment)
        {
        	AddEquipmentAnalysisFragment addEquipAnalysisFrag = (AddEquipmentAnalysisFragment)mCurrentFragment;
        	if (addEquipAnalysisFrag != null)
        	{
        		// A null from the fragment overwrites any earlier severity, and then severityId
        		// keeps its previous value.
        		mNewEquipmentSeverity = addEquipAnalysisFrag.getNewEquipmentSeverity(); 
        	}
        	if(mNewEquipmentSeverity != null)
    		{
        		mEditedEquipment.severityId = mNewEquipmentSeverity.severityId;
    		}
        }
        
        // replace assigns the tag to frag right away, so setTabHeader, called just after this
        // method, can read it from mCurrentFragment.
        mCurrentFragment = frag;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container_frame, frag, tag);
		// commit is asynchronous; the new fragment's view does not exist yet when this method
		// returns.
		ft.commit();
	}

    /**
     * Serializes the current edited copy into a fresh Bundle used as fragment arguments; if
     * writing fails, the error is logged and the fragment still starts with whatever the bundle
     * holds.
     */
    public Bundle equipmentArgs() {
    	Bundle args = new Bundle();
    	try
    	{
    		mEditedEquipment.writeToBundle(args);
    	}
    	catch (Exception ex)
    	{
    		Log.e(TAG, "Threw an exception writing the equipment to a bundle to launch a fragment", ex);
    	}
        return args;    	
    }
    
	/**
	 * Static with a public no-argument constructor so the framework can recreate it; it reaches
	 * its host by casting getActivity, so it only works inside AddEquipmentActivity.
	 */
	public static class SaveDiscardDialog extends DialogFragment 
	{   
	    public SaveDiscardDialog()
	    {
	    }

	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) 
	    {
	        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
	        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
	        dialogBuilder.setTitle(R.string.save_changes);
	        dialogBuilder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	dialog.dismiss();
	            	((AddEquipmentActivity) getActivity()).saveAndFinish();
	            }
	        });
	        
	        dialogBuilder.setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	dialog.dismiss();
	            	((AddEquipmentActivity) getActivity()).discardAndFinish();
	            }
	        });
	        
	        return dialogBuilder.create();
	    }
	}
	
	/**
	 * Undoes the group and header links changed during editing and then returns the in-memory
	 * edited copy to the caller; the copy's own fields are not rolled back.
	 */
	private void discardAndFinish()
	{
		DiscardEquipmentAsyncTask asyncTask = new DiscardEquipmentAsyncTask(this, R.string.discarding_changes, true);
		asyncTask.execute();
	}
	
	/**
	 * Distinct ids of measurement groups whose equipmentId equals the given id, read through a
	 * parameterized query; on an error it logs and returns whatever was collected, possibly an
	 * empty list.
	 */
	private List<String> getGroupList(String equipmentId)
	{
		List<String> resultList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			String table = ManagedObject.getTableName(CompactMeasurementGroup.class);
			String[] columns = new String[] {"measGroupId"};
			String selection = String.format("%s = ?", "equipmentId");
			String[] selectionArgs = new String[] {equipmentId};
			cursor = db.query(true, table, columns, selection, selectionArgs, null, null, null, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// runs zero times.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String groupID = cursor.getString(0);
				resultList.add(groupID);
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error querying from database.", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultList;
	}
	
	/**
	 * Maps each measurement header that belongs to any of the given test points to that test
	 * point's id; header ids are the keys, so each header appears at most once.
	 */
	private Map<String, String> getHeaderMap(List<TestPoint> testPoints)
	{
		Map<String, String> resultMap = new HashMap<String, String>();
		Cursor cursor = null;
		
		try {
			// Map each measurement header of the given test points to its test point.
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			String table = ManagedObject.getTableName(CompactMeasurementHeader.class);
			String[] columns = new String[] {"measHeaderId", "testPointId"};
			String[] selectionArgs = new String[testPoints.size()];
			int i = 0;
			for (TestPoint tp : testPoints) 
				selectionArgs[i++] = tp.testPointId;
			// One placeholder per test point: three test points give repeat(", ?", 2), so the
			// selection becomes "testPointId in (?, ?, ?)" with the three ids as arguments.
			String selectionFormat = "%s in (?" + StringUtils.repeat(", ?", selectionArgs.length - 1) + ")";
			String selection = String.format(selectionFormat, "testPointId");
			cursor = db.query(true, table, columns, selection, selectionArgs, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String headerID = cursor.getString(0);
				String testPointID = cursor.getString(1);
				resultMap.put(headerID, testPointID);
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error querying from database.", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultMap;
	}
	
	/**
	 * Same query shape as getHeaderMap, keyed by asset instead of test point: header id to asset
	 * id for the given assets.
	 */
	private Map<String, String> getHeaderAssetMap(List<Asset> assets)
	{
		Map<String, String> resultMap = new HashMap<String, String>();
		Cursor cursor = null;
		
		try {
			// Map each measurement header of the given assets to its asset.
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
			String table = ManagedObject.getTableName(CompactMeasurementHeader.class);
			String[] columns = new String[] {"measHeaderId", "assetId"};
			String[] selectionArgs = new String[assets.size()];
			int i = 0;
			for (Asset asset : assets) 
				selectionArgs[i++] = asset.assetId;
			// As in getHeaderMap, two assets give "assetId in (?, ?)".
			String selectionFormat = "%s in (?" + StringUtils.repeat(", ?", selectionArgs.length - 1) + ")";
			String selection = String.format(selectionFormat, "assetId");
			cursor = db.query(true, table, columns, selection, selectionArgs, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String headerID = cursor.getString(0);
				String assetID = cursor.getString(1);
				resultMap.put(headerID, assetID);
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error querying from database.", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultMap;
	}

	/**
	 * Info tab: the fragment's equipment object replaces the edited copy outright. Analysis tab:
	 * the severity view's save button is clicked in code so its pending choice is stored before
	 * getNewEquipmentSeverity is read. A failed name check shows the alert and leaves the activity
	 * open.
	 */
	private void saveAndFinish()
	{
		//If the current fragment is the Info Fragment,
		//take over the equipment edited there
        if (mCurrentFragment instanceof AddEquipmentInfoFragment)
        {
        	setEditedEquipment(((AddEquipmentInfoFragment)mCurrentFragment).getEquipment());
        }
        else if (mCurrentFragment instanceof AddEquipmentAnalysisFragment)
        {
        	AddEquipmentAnalysisFragment addEquipAnalysisFrag = (AddEquipmentAnalysisFragment)mCurrentFragment;
        	addEquipAnalysisFrag.getEquipmentSeverityView().getSaveButton().performClick();
        	
        	mNewEquipmentSeverity = addEquipAnalysisFrag.getNewEquipmentSeverity();
        	if(mNewEquipmentSeverity != null)
    		{
        	mEditedEquipment.severityId = mNewEquipmentSeverity.severityId;

    		}
        }
        
        if (checkEquipmentName())
		{
	    	saveEquipment(true);
		}
	}
	
	private void saveEquipment(boolean finish)
	{
		// finish controls whether a successful task returns the result and closes the activity.
		SaveEquipmentAsyncTask asyncTask = new SaveEquipmentAsyncTask(this, R.string.saving_equipment, finish);
		asyncTask.execute();
	}
	
	/**
	 * Unlinks every header that pointed at a removed test point; it marks them Modified so sync
	 * posts them, unlike the discard task, which restores links with DirtyFlag.None.
	 */
	private void disassociateMeasurementHeaders(SQLiteDatabase db, TestPoint testPoint)
	{
		// Set the test point id to null and set dirty flags to Modified so that
		// syncing will post the updates to the server.
		String sql = "UPDATE measurementHeader SET testPointId = NULL, dirtyFlag = ? where testPointId = ?";
		db.execSQL(sql, new Object[] {NetworkManagedObject.DirtyFlag.Modified.ordinal(), testPoint.testPointId});
	}
	
	/**
	 * The header back button opens the same dialog as system back; the save button saves directly
	 * without asking.
	 */
	private void setEventListeners()
	{
	    View backButton = findViewById(R.id.back_button);
	    View info = findViewById(R.id.info_layout);
	    View analysis = findViewById(R.id.analysis_layout);
	    View savedData = findViewById(R.id.saved_data_layout);
	    View save = findViewById(R.id.save_button);
	    
	    backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			   		SaveDiscardDialog dialog = new SaveDiscardDialog();
			   		dialog.show(getFragmentManager(), "error_dialog");
					}
	    	});
	    info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchToEquipmentInfoView();
						}    	
	    	});
	    
	    analysis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchToEquipmentAnalysisView();
					}
	    	});
	    
	    savedData.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchToEquipmentSavedDataView();
					}
	    	});
	    
	    save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveAndFinish();
					}
			});
	}
	
	private void setHeaderColor(int color, TextView text, View bottomBar)
	{
		text.setTextColor(color);
	    bottomBar.setBackgroundColor(color);		
	}
	
	/**
	 * Highlights the tab whose tag matches mCurrentFragment and dims the other two, so
	 * mCurrentFragment must be non-null. If doReplaceFragment refused the switch because of a
	 * blank name, the tag is still the info tab's and info stays highlighted.
	 */
	public void setTabHeader()
	{
	    final TextView info = (TextView) findViewById(R.id.info);
	    final TextView analysis = (TextView) findViewById(R.id.analysis);
	    final TextView saved_data = (TextView) findViewById(R.id.saved_data);
	    final View infoBottomBar = findViewById(R.id.info_bottom_bar);
	    final View analysisBottomBar = findViewById(R.id.analysis_bottom_bar);
	    final View savedBottomBar = findViewById(R.id.saved_bottom_bar);
	    
	    int highlightColor = getResources().getColor(R.color.fluke_background);
	    int normalColor = getResources().getColor(R.color.measurement_detail_bar_background);

	    if (mCurrentFragment.getTag().equals(FRAG_EQUIPMENT_INFO))
	    {
	    	setHeaderColor(highlightColor, info, infoBottomBar);
	    	setHeaderColor(normalColor, analysis, analysisBottomBar);
	    	setHeaderColor(normalColor, saved_data, savedBottomBar);
	    }
	    else if (mCurrentFragment.getTag().equals(FRAG_EQUIPMENT_ANALYSIS))
	    {
		    setHeaderColor(normalColor, info, infoBottomBar);
		    setHeaderColor(highlightColor, analysis, analysisBottomBar);
		    setHeaderColor(normalColor, saved_data, savedBottomBar);
	    }
	    else if (mCurrentFragment.getTag().equals(FRAG_EQUIPMENT_SAVED_DATA))
	    {
		    setHeaderColor(normalColor, info, infoBottomBar);
		    setHeaderColor(normalColor, analysis, analysisBottomBar);
		    setHeaderColor(highlightColor, saved_data, savedBottomBar);
	    }

	}
	
	/**
	 * Maps a tab name to its switch method; any other name does nothing.
	 */
	private void switchFragment(String fragmentName)
	{
		if (fragmentName.equals(FRAG_EQUIPMENT_INFO))
		{
			switchToEquipmentInfoView();
		}
		else if (fragmentName.equals(FRAG_EQUIPMENT_ANALYSIS))
		{
			switchToEquipmentAnalysisView();			
		}
		else if (fragmentName.equals(FRAG_EQUIPMENT_SAVED_DATA))
		{
			switchToEquipmentSavedDataView();						
		}
	}
	
	private void switchToEquipmentAnalysisView()
	{
		// Selecting the tab already shown does nothing, so its fragment is not rebuilt from
		// arguments.
		if (!(mCurrentFragment instanceof AddEquipmentAnalysisFragment)) {
			AddEquipmentAnalysisFragment equipAnalysisFrag = new AddEquipmentAnalysisFragment();
			Bundle args = equipmentArgs();
			// Hands over the severity chosen earlier so a revisited analysis tab shows the pending
			// choice.
			args.putParcelable("new_equipment_severity", mNewEquipmentSeverity);
			equipAnalysisFrag.setArguments(args);
			doReplaceFragment(equipAnalysisFrag, FRAG_EQUIPMENT_ANALYSIS);
			setTabHeader();
			}
	}
	
	private void switchToEquipmentInfoView()
	{
		if (!(mCurrentFragment instanceof AddEquipmentInfoFragment)) {
			AddEquipmentInfoFragment equipInfoFrag = new AddEquipmentInfoFragment();
			Bundle args = equipmentArgs();
			// Lets the info fragment tell new equipment from existing equipment.
			args.putBoolean("new_equipment", mfNewEquipment);
			equipInfoFrag.setArguments(args);
			doReplaceFragment(equipInfoFrag, FRAG_EQUIPMENT_INFO);
			setTabHeader();
		}
	}
	
	private void switchToEquipmentSavedDataView()
	{
		if (!(mCurrentFragment instanceof AddEquipmentSavedDataFragment)) {
			AddEquipmentSavedDataFragment savedDataFrag = new AddEquipmentSavedDataFragment();
			savedDataFrag.setArguments(equipmentArgs());
			doReplaceFragment(savedDataFrag, FRAG_EQUIPMENT_SAVED_DATA);
			setTabHeader();
		}
	}
	
	public boolean isNewEquipment() {
		return mfNewEquipment;
	}

	public void setTemporaryEquipment(boolean isTempEquipment) {
		mIsTemporaryEquipment = isTempEquipment;		
	}
	
	public boolean isTemporaryEquipment() {
		return mIsTemporaryEquipment;
	}

	
	/**
	 * Discard as a database async task with its own wait dialog; finish decides whether a
	 * successful discard closes the activity.
	 */
	private class DiscardEquipmentAsyncTask extends ActivityDBAsyncTask<Void>
	{
		private boolean mFinish;

		public DiscardEquipmentAsyncTask(BroadcastReceiverActivity activity, int dialogResourceId, boolean finish) {
			super(activity, "discardEquipmentWaitDialog", dialogResourceId);
			mFinish = finish;
		}
		
		@Override
		public void doInBackground(SQLiteDatabase db, Void arg) throws Exception {
			// Groups are restored first, then headers; a temporary equipment row is deleted last,
			// since it was written only during this edit.
			restoreMeasurementGroups(db);
			restoreMeasurementHeaders(db);
			if(mIsTemporaryEquipment)
			{
				mEditedEquipment.deleteFromDatabase(db);
			}
		}

		@Override
		public void onPostExecute(boolean resultExpected, Boolean result) {
			// On failure an alert is shown and the activity stays open, so the user can try again
			// or save instead.
			if (! result) {
				String err = getResources().getString(R.string.discard_equipment_failed);
				DialogFragment newFragment = new AlertDialogFragment(R.string.discarding_changes, err);
				newFragment.show(getFragmentManager(), "error_dialog");
			} else if (mFinish) {
				try {
					Intent resultIntent = new Intent();
					// Even on discard the caller receives the edited copy as RESULT_OK.
					mEditedEquipment.putExtra(resultIntent, EXTRA_EQUIPMENT);
					setResult(Activity.RESULT_OK, resultIntent);
					finish();
				}
				catch (Exception ex) {
					Log.e(TAG, "Failed to return equipment to the calling activity.", ex);
				}
			}
		}

		/**
		 * Two set differences against the snapshot. Original {A, B} and current {B, C}: A is
		 * linked back to this equipment and C is unlinked, while B is left as is. Each change is
		 * written with DirtyFlag.None.
		 */
		private void restoreMeasurementGroups(SQLiteDatabase db) throws Exception {
			List<String> currentGroupList = getGroupList(mEditedEquipment.equipmentId);
			for (String groupID : mOriginalGroupList) {
				if (!currentGroupList.contains(groupID)) {
					// This group existed in the original equipment, but is not in the updated equipment.
					// Restore the relationship.
					CompactMeasurementGroup group = CompactMeasurementGroup.getFromDatabase(db, groupID);
					group.equipmentId = mEditedEquipment.equipmentId;
					group.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
					group.updateInDatabase(db, false, false);
				}
			}
			for (String groupID : currentGroupList) {
				if (!mOriginalGroupList.contains(groupID)) {
					// This group did not exist in the original equipment, but is in the modified equipment.
					// Restore the original state by disassociating this group from the equipment.
					CompactMeasurementGroup group = CompactMeasurementGroup.getFromDatabase(db, groupID);
					group.equipmentId = null;
					group.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
					group.updateInDatabase(db, false, false);
				}
			}
		}

		/**
		 * The current map covers only test points still in the edited list, so a header of a
		 * removed test point counts as missing and is put back. Original {h1 to tp1, h2 to tp2},
		 * current {h1 to tp3, h3 to tp1}: h1 returns to tp1, h2 to tp2, and h3 is unlinked.
		 */
		private void restoreMeasurementHeaders(SQLiteDatabase db) throws Exception {
			Map<String, String> currentHeaderMap = getHeaderMap(mEditedEquipment.testPoint);
			for (String headerID : mOriginalHeaderMap.keySet()) {
				String originalTestPoint = mOriginalHeaderMap.get(headerID);
				if (currentHeaderMap.containsKey(headerID)) {
					// This header exists in both lists. Check the test point ID.
					String currentTestPoint = currentHeaderMap.get(headerID);
					if (!currentTestPoint.equals(originalTestPoint)) {
						// This header changed. Restore the state of the header.
						CompactMeasurementHeader header = CompactMeasurementHeader.getFromDatabase(db, headerID);
						header.testPointId = originalTestPoint;
						header.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
						header.updateInDatabase(db, false, false);
					}
				} else {
					// Restore the state of the header.
					CompactMeasurementHeader header = CompactMeasurementHeader.getFromDatabase(db, headerID);
					header.testPointId = originalTestPoint;
					header.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
					header.updateInDatabase(db, false, false);
				}
			}
			// Headers linked to a test point only during this edit get their test point id
			// cleared.
			for (String headerID : currentHeaderMap.keySet()) {
				if (! mOriginalHeaderMap.keySet().contains(headerID)) {
					// This header is only in the modified list. Restore the state of the header.
					CompactMeasurementHeader header = CompactMeasurementHeader.getFromDatabase(db, headerID);
					header.testPointId = null;
					header.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();
					header.updateInDatabase(db, false, false);
				}
			}
		}
	}

	/**
	 * Writes the edited equipment and its parts; finish decides whether success returns the
	 * result, requests a sync and closes.
	 */
	private class SaveEquipmentAsyncTask extends ActivityDBAsyncTask<Void>
	{
		private boolean mFinish;
		
		public SaveEquipmentAsyncTask(BroadcastReceiverActivity activity, int dialogResourceId, boolean finish) {
			super(activity, "saveEquipmentWaitDialog", dialogResourceId);
			mFinish = finish;
		}
		
		@Override
		public void doInBackground(SQLiteDatabase db, Void arg) throws Exception {
			// A temporary new equipment already has a database row, so it is updated; otherwise a
			// new row is created.
			if (mfNewEquipment) {
                if (mIsTemporaryEquipment)
                {
                    mEditedEquipment.update(db);
                }
                else
                {
                    mEditedEquipment.create(db);
                }
                AnalyticsManager analyticsManager = ((FlukeApplication)getApplication()).getAnalyticsManager();
				// Analytics records whether images and test points were added, and how many test
				// points.
				boolean imageAdded = !mEditedEquipment.compositeView.isEmpty();
				boolean pointsAdded = !mEditedEquipment.testPoint.isEmpty();
				analyticsManager.reportEquipmentAddedEvent("equipment", mEditedEquipment.equipmentId,
						imageAdded, pointsAdded, mEditedEquipment.testPoint.size());
			} else {
				if (mEditedEquipment.equipmentTypeId != null) {
					// The literal string "null" as a type id is stored as a real null.
					if (mEditedEquipment.equipmentTypeId.equals("null")) {
						mEditedEquipment.equipmentTypeId = null;
					}
				}
				mEditedEquipment.update(db);
				
				if (mEditedEquipment.testPoint != null) {
					// Test points present in the original but gone from the edited copy are
					// deleted and their headers unlinked; the remaining ones are updated or
					// created, depending on whether they already exist.
					for (TestPoint tp : NetworkManagedObject.getRemovedItems(mOriginalEquipment.testPoint, mEditedEquipment.testPoint)) {
						tp.delete(db);
						disassociateMeasurementHeaders(db, tp);
					}
					for (TestPoint tp : mEditedEquipment.testPoint) {
						if (tp.existsInDatabase(db)) {
							tp.update(db);
						} else {
							tp.create(db);
						}
					}
				}	
				
				if (mEditedEquipment.compositeView != null) {
					// Images follow the same delete-then-upsert pattern, without any header
					// handling.
					for (EquipmentImage ei : NetworkManagedObject.getRemovedItems(mOriginalEquipment.compositeView, mEditedEquipment.compositeView)) {
						ei.delete(db);
					}
					for (EquipmentImage ei : mEditedEquipment.compositeView) {
						if (ei.existsInDatabase(db)) {
							ei.update(db);
						} else {
							ei.create(db);
						}
					}
				}
			}
			
			if (mNewEquipmentSeverity != null)
			{
				mNewEquipmentSeverity.create(db);
			}
		}

		@Override
		public void onPostExecute(boolean resultExpected, Boolean result) {
			// On failure an alert is shown and the activity stays open, with the edited copy
			// unchanged in memory.
			if (! result) {
				String err = getResources().getString(R.string.save_equipment_failed);
				DialogFragment newFragment = new AlertDialogFragment(R.string.saving_equipment, err);
				newFragment.show(getFragmentManager(), "error_dialog");
			} else if (mFinish) {
				try {
					Intent resultIntent = new Intent();
					mEditedEquipment.putExtra(resultIntent, EXTRA_EQUIPMENT);
					setResult(Activity.RESULT_OK, resultIntent);
					
					FlukeApplication app = (FlukeApplication)getApplication();
					// A sync is requested only after a successful save, once the result has been
					// set.
					app.requestSync();
					
					finish();
				}
				catch (Exception ex) {
					Log.e(TAG, "failed to return equipment to the calling activity", ex);
				}
			}
		}
	}
	
	/**
	 * Deletes the equipment passed to execute and keeps it to return in the result intent.
	 */
	private class DeleteEquipmentAsyncTask extends ActivityDBAsyncTask<Equipment>
	{
		private Equipment mEquipment;
		public DeleteEquipmentAsyncTask(BroadcastReceiverActivity activity, int dialogResourceId) {
			super(activity, "deleteEquipmentWaitDialog", dialogResourceId);
		}

		@Override
		public void doInBackground(SQLiteDatabase db, Equipment param) throws Exception {
			param.delete(db);
			mEquipment = param;
		}

		@Override
		public void onPostExecute(boolean resultExpected, Boolean result) {
			// When resultExpected is false, neither an alert nor finish happens.
			if (resultExpected) {
				if (! result) {
					String err = getResources().getString(R.string.deleting_equipment_failed);
					DialogFragment newFragment = new AlertDialogFragment(R.string.deleting_equipment, err);
					newFragment.show(getFragmentManager(), "error_dialog");
				} else {
					Intent resultIntent = new Intent();
					try {
						mEquipment.putExtra(resultIntent, EXTRA_EQUIPMENT);
						setResult(Activity.RESULT_OK, resultIntent);
					}
					catch (Exception ex) {
						Log.e(TAG, "an exception was thrown returning the equipment to the calling activity", ex);
					}
					// Finishes even if writing the result intent failed; the caller then receives
					// no equipment.
					finish();
				}
			}
		}
	}
}
