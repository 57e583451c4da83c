/*
 * Lists the saved measurement groups recorded against an asset and every asset nested under it,
 * and lets the user share, detach, attach or manually add measurements. onCreate registers a local
 * sync-finished receiver, reads the asset from the intent and calls loadHistory, which builds the
 * list; the receiver rebuilds it when a sync ends. Each button starts another activity with a
 * request code that onActivityResult dispatches on: 902 and 903 from history selection, 100 from
 * manual entry, 1 and 2 from sub-asset selection, 1076 from sort/filter and 1021 from the detail
 * screen. Database writes go through a background task or a direct insert, then showSyncDialog
 * waits for the sync to finish.
 */
package com.syrirel.deviceApp;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.asset.database.Asset;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.fluketools.ui.capture.CaptureDevice;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.DBUtils;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AssetSavedDataActivity extends BroadcastReceiverActivity implements View.OnClickListener {

	protected static final String TAG = AssetSavedDataActivity.class.getSimpleName();
	//request code for components activity
	final int REQUEST_CODE_SELECT_SUB_ASSET = 1;
	/**
	 * Separate from REQUEST_CODE_SELECT_SUB_ASSET so that onActivityResult can tell whether the
	 * chosen sub-asset receives the stored header ids or a new manual reading.
	 */
	final int REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT = 2;
	/**
	 * Intent key used both to read the incoming asset and to hand it to
	 * SelectSubAssetListActivity.
	 */
	public static final String ASSET = "asset";
	/**
	 * Name of the external-storage file that a selected group is written to before the detail
	 * activity is opened with that name.
	 */
	public static final String MEASUREMENT_GROUP_FILE = "MEASUREMENT_GROUP_FILE";
	/**
	 * Extra that tells SelectHistoryActivity which request code started it; detachButtonClick
	 * sends 903 through it.
	 */
	public static final String ACTION_EXTRA_FILTER = "ActionRequestCode";
	// save reading values from manual measurement
	private String mValue, mUnit;
	/**
	 * Replaced by each loadHistory call; onClick and onBackPressed dereference it, so it relies on
	 * onCreate having loaded the history first.
	 */
	private MeasurementHistoryList mMeasurementHistoryList;
	/**
	 * mEnableShare is true while rows are being picked for sharing; mEnableDetach is true while
	 * edit mode shows the detach button in place of share.
	 */
	private boolean mEnableShare, mEnableDetach;
	/**
	 * Its click listener switches between this activity and ShareClickListener as share mode is
	 * entered and left.
	 */
	private TextView mEditView;
	private View mActionBar;
	/**
	 * Header ids picked for attaching, held across the sub-asset picker round trip until an asset
	 * id is known.
	 */
	private String[] mMeasHeaderIds;
	/**
	 * Only set when a sync is in progress; the sync receiver dismisses it.
	 */
	private ProgressDialogFragment mDialog;
	/**
	 * Sort and filter modes go out to and come back from MeasurementSortFilterActivity, defaulting
	 * to 0.
	 */
	private int mFilterMode;
	private int mSortMode;
	/**
	 * Root of the asset tree whose measurements are listed; stays null if reading the extra fails.
	 */
	private Asset mAsset;
	private SyncFinishedReceiver mSyncFinished;


	/**
	 * mAsset must be read and the receiver registered before loadHistory, because the queries are
	 * built from the asset tree and the receiver calls loadHistory again after each sync.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asset_saved_data_layout);
		mActionBar = findViewById(R.id.custom_actionbar);
		mSyncFinished = new SyncFinishedReceiver();
		// Unregistered in onDestroy.
		mSyncFinished.register(getContext());
		// setListener reads mActionBar, so it must run after the action bar view is found.
		setListener();
		try{
			mAsset = getIntent().getParcelableExtra(ASSET);
		}
		catch(Exception ex)
		{
			// A failed read is logged and mAsset is left null.
			Crashlytics.logException(ex);
		}
		loadHistory();
	}

	/**
	 * Routes every button, the action-bar items and the sort icon to onClick; the menu text starts
	 * as EDIT.
	 */
	private void setListener() {
		findViewById(R.id.add_data).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.detach).setOnClickListener(this);
		((TextView) mActionBar.findViewById(R.id.action_bar_title)).setText(R.string.saved_data);
		mEditView = (TextView) mActionBar.findViewById(R.id.action_bar_item_menu_text);
		mEditView.setText(getString(R.string.edit).toUpperCase());
		mEditView.setOnClickListener(this);
		// The icon is hidden so only the text item shows in that slot.
		mActionBar.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
		mActionBar.findViewById(R.id.action_bar_item_left).setOnClickListener(this);
		ImageView sortButton = (ImageView)findViewById(R.id.filter_image);		
		sortButton.setOnClickListener(this);


	}

	/**
	 * Every click first clears the list selection and refreshes the adapter, so each action starts
	 * with no rows selected.
	 */
	@Override
	public void onClick(View view) {
		mMeasurementHistoryList.clearSelected();
		mMeasurementHistoryList.getAdapter().notifyDataSetChanged();
		switch (view.getId()) {
		case R.id.share:
			enableShare();
			break;
		case R.id.add_data:
			displayDialog();
			break;
		case R.id.detach:
			detachButtonClick();
			break;
		// The left action-bar item leaves share mode if it is active; otherwise it closes the
		// activity, the same as onBackPressed.
		case R.id.action_bar_item_left:
			if (mEnableShare)
				disableShare();
			else
				finish();
			break;
		// Reached only outside share mode, because enableShare replaces the listener on this view.
		case R.id.action_bar_item_menu_text:
			updateButtonView();
			break;
		case R.id.filter_image:
			//launch MeasurementSortFilterActivity
			Intent settingsIntent = new Intent(this, MeasurementSortFilterActivity.class);
			settingsIntent.putExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, mSortMode);
			settingsIntent.putExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE,	mFilterMode);
			// The result is applied under request code 1076 in onActivityResult.
			startActivityForResult(settingsIntent, 1076);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles edit mode: the first press shows detach, hides share and relabels the item DONE; the
	 * next press reverses all three.
	 */
	private void updateButtonView() {
		if (!mEnableDetach) {
			mEnableDetach = true;
			findViewById(R.id.detach).setVisibility(View.VISIBLE);
			findViewById(R.id.share).setVisibility(View.GONE);
			mEditView.setText(getString(R.string.done).toUpperCase());
		} else {
			mEnableDetach = false;
			findViewById(R.id.detach).setVisibility(View.GONE);
			findViewById(R.id.share).setVisibility(View.VISIBLE);
			mEditView.setText(getString(R.string.edit).toUpperCase());
		}
	}

	/**
	 * Results that are not RESULT_OK are ignored for every request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Attaching existing data (902): an asset without sub-assets gets the headers at once;
        // otherwise the ids wait in mMeasHeaderIds while the user picks a sub-asset.
        if(requestCode == 902 && resultCode == RESULT_OK)
        {
        	mMeasHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
        	if(mAsset.subAssets == null || mAsset.subAssets.isEmpty())
        	{
        		syncAddedMeasurements(mAsset.assetId);

        	}

        	else	
        	{
        		Intent selectComponent = new Intent(this, SelectSubAssetListActivity.class);
        		selectComponent.putExtra(ASSET, mAsset);
        		this.startActivityForResult(selectComponent, REQUEST_CODE_SELECT_SUB_ASSET);
        	}
        }
        else if (requestCode == 903 && resultCode == RESULT_OK) {
			String[] measHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
			MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(null, true);
			mhut.execute(measHeaderIds);
		}
        else if (requestCode == 1076 && resultCode == RESULT_OK)
		{
			mSortMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE,	0);
			mFilterMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, 0);
			mMeasurementHistoryList.setSortAndFilter(mSortMode, mFilterMode);
		}
		else if (requestCode == 1021) {
			if (resultCode == RESULT_OK) {
				String operation = data.getStringExtra("Operation");
				if (operation != null && operation.equals("delete"))
					loadHistory();
			}
		}
		else if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				// Value and unit are kept in fields because the sub-asset picker may be started
				// first and the reading is needed when its result returns.
				mValue = data.getStringExtra("value");
				mUnit = data.getStringExtra("unit");
				if(mAsset.subAssets == null || mAsset.subAssets.isEmpty())
				{
					addManualMeasurement(mValue, mUnit, mAsset.assetId);
				}						
				else
				{
					Intent selectSubAssets = new Intent(this, SelectSubAssetListActivity.class);
					selectSubAssets.putExtra(ASSET, mAsset);
					this.startActivityForResult(selectSubAssets, REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT);
				}
			}
		}
		else if(requestCode == REQUEST_CODE_SELECT_SUB_ASSET)
		{
			if(resultCode == RESULT_OK)
			{
				String subAssetId = data.getStringExtra("asset_id");
				syncAddedMeasurements(subAssetId);
			}
		}
		else if(requestCode == REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT)
		{
			if(resultCode == RESULT_OK)
			{
				String subAssetId = data.getStringExtra("asset_id");
				addManualMeasurement(mValue, mUnit, subAssetId);
			}
		}
	}

	/**
	 * Attaches the header ids stored in mMeasHeaderIds to the given asset by running the upload
	 * task outside detach mode.
	 */
	private void syncAddedMeasurements(String assetId)
	{
		MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(assetId, false);
		mhut.execute(mMeasHeaderIds);
	}

	/**
	 * Binds the list view to the history list; row clicks go to MeasurementItemClickListener.
	 */
	private void initHistoryList(View view) {
		ListView historyListView = (ListView) view
				.findViewById(R.id.measurement_list);
		mMeasurementHistoryList.init(historyListView);
		historyListView
		.setOnItemClickListener(new MeasurementItemClickListener());
	}

	/**
	 * Flattens the asset tree and builds a quoted SQL IN list from it; for a root "A" with one
	 * sub-asset "B" the list is ('A','B'). It then builds a new history list from a group query
	 * and a per-group header query and shows either the list or the empty view.
	 */
	private void loadHistory() {

		View root = findViewById(R.id.root_view);
		ArrayList<Asset> subAsset = new ArrayList<Asset>();
		fetchSubAssets(mAsset,subAsset);
		// build the SQL IN list of the asset and all of its sub assets
		StringBuilder assetList = new StringBuilder();
		assetList.append("(");
		// fetchSubAssets adds the root first, so element 0 is written without a comma and then
		// removed, leaving the loop to prefix a comma to each remaining id. Escaping keeps quotes
		// inside ids from breaking the SQL.
		DatabaseUtils.appendEscapedSQLString(assetList, String.valueOf(subAsset.get(0).assetId));
		subAsset.remove(0);

		for(Asset asset : subAsset)
		{
			assetList.append(",");
			DatabaseUtils.appendEscapedSQLString(assetList, String.valueOf(asset.assetId));
		}
		assetList.append(")");
		String asset_headers = assetList.toString();

		// The group query returns each distinct group that has a header under one of these assets
		// and excludes groups whose dirtyFlag is 3; the header query takes the group id as its ?
		// parameter and orders newest capture first.
		mMeasurementHistoryList = new MeasurementHistoryList
				(this, false,

						String.format(
								"SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId  WHERE MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> 3",
								asset_headers),
								new String[0],
								String.format(
										"SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId IN %s  ORDER BY MeasurementHeader.captureDate DESC",
										asset_headers), new String[0]);
		initHistoryList(root);
		// An empty adapter switches to the no-data view.
		if (mMeasurementHistoryList.getAdapter().getCount() == 0)
			noDataView(root);
		else
			showList(root);
	}

	/**
	 * Hides the list but keeps the bottom bar visible so data can still be added; the message is
	 * formatted with the asset description.
	 */
	private void noDataView(View v) {
		View noDataView = v.findViewById(R.id.equipment_measurements_empty);
		View bottomBar = v.findViewById(R.id.bottom_bar);
		View contentView = v.findViewById(R.id.saved_data_content);
		TextView noSavedDataText = (TextView) v.findViewById(R.id.no_data_text);
		noSavedDataText.setText(String.format(getString(R.string.equipment_no_saved_data), mAsset.adminDesc));
		bottomBar.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void showList(View v) {
		v.findViewById(R.id.equipment_measurements_empty).setVisibility(View.GONE);
		View contentView = v.findViewById(R.id.saved_data_content);
		contentView.setVisibility(View.VISIBLE);
		View bottomBar = v.findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens history selection for detaching only when the list has rows, passing the flattened
	 * asset tree under "asset-id"; otherwise an alert is shown.
	 */
	private void detachButtonClick() {
		if (mMeasurementHistoryList.getAdapter().getCount() > 0) {
			Intent selectHistoryIntent = new Intent(this,
					SelectHistoryActivity.class);
			ArrayList<Asset> subAsset = new ArrayList<Asset>();
			fetchSubAssets(mAsset, subAsset);
			selectHistoryIntent.putExtra("asset-id", subAsset );
			selectHistoryIntent.putExtra(ACTION_EXTRA_FILTER, 903);
			this.startActivityForResult(
					selectHistoryIntent, 903);

		} else {
			DialogFragment newFragment = new AlertDialogFragment(
					R.string.no_data,
					getResources().getString(R.string.no_data_available_to_detach));
			newFragment.show(getFragmentManager(), "error_dialog");
		}

	}

	/**
	 * Enters share mode: the title asks to select items, the edit item becomes NEXT and is handed
	 * to ShareClickListener, and the bottom bar, view type and sort/filter controls are hidden.
	 */
	private void enableShare() {
		mEnableShare = true;
		((TextView) mActionBar.findViewById(R.id.action_bar_title))
				.setText(R.string.select_items);
		mEditView.setText(getString(R.string.next).toUpperCase());
		mEditView.setOnClickListener(new ShareClickListener());
		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		findViewById(R.id.view_type).setVisibility(View.GONE);
		findViewById(R.id.sort_filter).setVisibility(View.GONE);

	}

	/**
	 * Reverses enableShare and makes this activity the edit item's click listener again.
	 */
	private void disableShare() {
		mEnableShare = false;
		((TextView) mActionBar.findViewById(R.id.action_bar_title))
				.setText(R.string.saved_data);
		mEditView.setText(getString(R.string.edit).toUpperCase());
		mEditView.setOnClickListener(this);
		findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.view_type).setVisibility(View.VISIBLE);
		findViewById(R.id.sort_filter).setVisibility(View.VISIBLE);

	}

	/**
	 * Shows a cancelable loading dialog only when the application reports a sync in progress;
	 * SyncFinishedReceiver dismisses it when the sync ends.
	 */
	private void showSyncDialog(){
		if(getFlukeApplication().isSyncInProgress())
		{
			mDialog = new ProgressDialogFragment(getContext(), R.string.loading );
			mDialog.setCancelable(true);
			mDialog.show(getFragmentManager(), "WaitForSyncDialog");
		}
	}


	/**
	 * Unregisters the receiver registered in onCreate so sync broadcasts stop reaching it once the
	 * activity is gone.
	 */
	@Override
	public void onDestroy(){

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		lbm.unregisterReceiver(mSyncFinished);
		mDialog = null;
		super.onDestroy();
	}


	/**
	 * Does nothing when no rows are selected. Otherwise it copies the selected group ids into an
	 * ArrayList for the intent, clears the selection and opens the detail activity in share mode
	 * with the asset name, then leaves share mode.
	 */
	private class ShareClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			List<String> selectedGroupIdList = mMeasurementHistoryList
					.getSelectedGroupIds();
			if (!selectedGroupIdList.isEmpty()) {
				mMeasurementHistoryList.clearSelected();
				mMeasurementHistoryList.getAdapter().notifyDataSetChanged();
				Intent newIntent = new Intent(AssetSavedDataActivity.this,
						MeasurementHistoryDetailActivity.class);
				newIntent.putExtra("groupIdList", new ArrayList<String>(
						selectedGroupIdList));
				newIntent.putExtra("StartShare", true);
				newIntent.putExtra("asset_name", mAsset.adminDesc);
				AssetSavedDataActivity.this.startActivity(newIntent);
				if (mEnableShare)
					disableShare();
			}
		}
	}

	/**
	 * In share mode a row click toggles its selection and puts the count in the title, such as
	 * "(3)" after three picks. Outside share mode header rows are ignored and any other row opens
	 * its group through ReadMeasurementGroupAsyncTask.
	 */
	private class MeasurementItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (mEnableShare) {
				if (mMeasurementHistoryList.getAdapter().isSelected(position))
					mMeasurementHistoryList.getAdapter().removeSelection(
							position);
				else
					mMeasurementHistoryList.getAdapter().addSelection(position);

				mMeasurementHistoryList.getAdapter().notifyDataSetChanged();
				int count =	mMeasurementHistoryList.getAdapter().getSelectedItemCount();
				((TextView) mActionBar.findViewById(R.id.action_bar_title))
				.setText(getString(R.string.select_items) +	"("	+ count + ")");
			} else if (!mMeasurementHistoryList.getAdapter().isHeaderIndex(
					position)) {
				MeasurementHistoryGroup mhg = (MeasurementHistoryGroup) mMeasurementHistoryList
						.getAdapter()
						.getItem(position);
				ReadMeasurementGroupAsyncTask asyncTask = new ReadMeasurementGroupAsyncTask(
						mhg.measGroupId);
				asyncTask.execute();
			}
		}
	}

	/**
	 * Reassigns the given measurement headers in the background and marks both the headers and
	 * their groups as modified.
	 */
	private class MeasurementHeaderUploadTask extends
	ManagedObjectAsyncTask<String[]> {

		private String mAssetId;
		private boolean mDetach;

		public MeasurementHeaderUploadTask(String assetId, boolean detach)
		{
			super(AssetSavedDataActivity.this, null, mAsset, "uploadMeasurementHeaderWaitDialog", R.string.loading_measurement_history, 1);
			mAssetId = assetId;
			mDetach = detach;
		}

		@Override
		protected void doInBackground(SQLiteDatabase db, String[] measureHeaderIds)
		throws Exception {

			// The same IN expression restricts both the header update and the group lookup.
			String inHeaderExpression = DBUtils.createInExpr(measureHeaderIds);
			Cursor cursor = null;
			try {
				String sqlUpdateHeader;
				// Detach mode nulls both assetId and testPointId; attach mode sets only assetId.
				if(mDetach)
					sqlUpdateHeader = "UPDATE MeasurementHeader SET "
							+ "assetId = ?, "
							+ "testPointId = ?, "
							+ "dirtyFlag = ?"
							+ " WHERE measHeaderId IN " + inHeaderExpression;
				else
					sqlUpdateHeader= "UPDATE MeasurementHeader SET "
							+ "assetId = ?, " 
							+ "dirtyFlag = ?"
							+ " WHERE measHeaderId IN " + inHeaderExpression;

				// The flag is stored as the ordinal of Modified in DirtyFlag, written as a string,
				// so it depends on the order of that enum.
				String modifiedFlag = Integer
						.toString(NetworkManagedObject.DirtyFlag.Modified
								.ordinal());
				Object[] args;
				
				if(mDetach)
					args = new Object[] { null, null, modifiedFlag };
				else
					args = new Object[] { mAssetId, modifiedFlag };

				db.execSQL(sqlUpdateHeader, args);


				// Collects the groups owning the changed headers so that those groups are marked
				// modified too.
				String sqlSelectGroup = "SELECT DISTINCT "
						+ "measGroupId" + " from "
						+ "MeasurementHeader" + " where "
						+ "measHeaderId" + " IN "
						+ inHeaderExpression;

				cursor = db.rawQuery(sqlSelectGroup, null);

				List<String> measurementGroupIds = new ArrayList<String>();
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// is skipped.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String groupId = cursor.getString(0);
					measurementGroupIds.add(groupId);
					cursor.moveToNext();
				}
				String inGroupExpression = DBUtils.createInExpr(measurementGroupIds);

				String sqlUpdateGroup = "UPDATE MeasurementGroup SET dirtyFlag = ?"
						+ " WHERE MeasurementGroup." + "measGroupId" + " IN "
						+ inGroupExpression;

				db.execSQL(sqlUpdateGroup, new Object[] { modifiedFlag });

			} catch (Exception e) {
				Crashlytics.logException(e);
				// Rethrown after logging so the base task still sees the failure.
				throw e;
			} finally {
				// The cursor is closed on success and on failure alike.
				if (cursor != null)
					cursor.close();
			}

		}

		/**
		 * When the activity is valid and the task failed, an error dialog is shown and no sync
		 * dialog follows; in every other case showSyncDialog runs.
		 */
		@Override
		protected void onPostExecute(boolean activityValid, Boolean result) {
			super.onPostExecute(activityValid, result);
			if (activityValid && !result) {
				DialogFragment newFragment = new AlertDialogFragment(R.string.measurement_data_error,
						getResources().getString(R.string.measurement_asset_update_failed));
				newFragment.show(getFragmentManager(), "error_dialog");
				return;
			}
			showSyncDialog();
		}
	}

	/**
	 * Loads one group's rows in the background, then writes them to a file and opens the detail
	 * activity with that file's name.
	 */
	private class ReadMeasurementGroupAsyncTask extends
	ActivityAsyncTask<Void, Void, Boolean> {
		private String mMeasurementGroupId;
		private List<CompactMeasurementGroup> mFilteredGroupList;

		public ReadMeasurementGroupAsyncTask(String measurementGroupId) {
			super(AssetSavedDataActivity.this);
			mMeasurementGroupId = measurementGroupId;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean b;
			try {
				SQLiteDatabase db = FlukeDatabaseHelper.getInstance(
						AssetSavedDataActivity.this.getContext()).getReadableDatabase();
				String sql = "select * from " + "MeasurementGroup" + " where "
						+ "measGroupId" + " = ?";
				String[] sqlParams = new String[] { mMeasurementGroupId };
				mFilteredGroupList = CompactMeasurementGroup
						.selectListFromDatabase(db, sql, sqlParams, false);
				b = true;
			} catch (Exception ex) {
				Crashlytics.logException(ex);
				b = false;
			}

			return b;
		}

		@Override
		public void onPostExecute(boolean fragmentValid, Boolean result) {
			if (fragmentValid && result) {
				// The group list travels to the detail activity as a file written through the
				// application, with only the file name put in the intent.
				File measGroupFile = FileUtils
						.getFileFromExternalStorage(MEASUREMENT_GROUP_FILE);
				try {
					Intent newIntent = new Intent(AssetSavedDataActivity.this,
							MeasurementHistoryDetailActivity.class);

					FlukeApplication flukeApp = (FlukeApplication) getApplication();
					flukeApp.writeManagedObjectListToLockedFile(
							measGroupFile, mFilteredGroupList);

					newIntent.putExtra("Capture", false);
					newIntent.putExtra("measurement_group",
							measGroupFile.getName());
					// Returns under request code 1021, where a delete triggers a reload.
					startActivityForResult(newIntent,
							1021);
				} catch (Exception ex) {
					Crashlytics.logException(ex);
				}
			}
		}
	}

	/**
	 * Listens on the local broadcast manager for the sync-finished action; on receipt it dismisses
	 * any wait dialog and rebuilds the list.
	 */
	private class SyncFinishedReceiver extends BroadcastReceiver
	{
		public void register(Context context)
		{
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
			lbm.registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED"))
			{
				if(mDialog != null)
					mDialog.dismiss();
				loadHistory();
			}
		}
	}

	/**
	 * Shows a full-width dialog at the bottom of the screen offering manual entry (request 100) or
	 * picking existing history (request 902); each choice dismisses the dialog after starting its
	 * activity.
	 */
	private void displayDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.select_measurement_type_dialog);
		dialog.findViewById(R.id.capture_new_data).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent manualMeasurementIntent = new Intent(AssetSavedDataActivity.this,
						ManualMeasurementActivity.class);
				manualMeasurementIntent.putExtra("from_asset", true);
				startActivityForResult(manualMeasurementIntent,
						100);
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.select_existing_data).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent selectHistoryIntent = new Intent(AssetSavedDataActivity.this,
						SelectHistoryActivity.class);
				AssetSavedDataActivity.this.startActivityForResult(
						selectHistoryIntent, 902);
				dialog.dismiss();
			}
		});

		// The current window attributes are copied first so that only width, height and gravity
		// are overridden.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Builds a detail from the value and unit UUID, wraps it in a "Manual Entry" header for the
	 * given asset, inserts a new group containing it, then requests a sync. Any exception,
	 * including an unparsable unit UUID, is logged and nothing is saved or shown.
	 */
	public void addManualMeasurement(String value, String uuidUnit, String assetId) {

		List<CompactMeasurementHeader> mManualMeasurementList = new ArrayList<CompactMeasurementHeader>();
		FlukeApplication mFlukeApp = getFlukeApplication();
		try{
			List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(this);
			List<MeasurementMagnitude> measurementMagnitudes = MeasurementMagnitude
					.getMeasurementMagnitudes();

			CompactMeasurementDetail manualDetail = new CompactMeasurementDetail(
					value, UUID.fromString(uuidUnit), measurementTypes,
					measurementMagnitudes);

			List<MeasurementType> measurementTypeList = MeasurementType
					.getMeasurementTypes();

			CompactMeasurementHeader header = new CompactMeasurementHeader(mFlukeApp, measurementTypeList,
					manualDetail, null, "Manual Entry");

			header.assetId = assetId;

			mManualMeasurementList.add(header);


			List<CaptureDevice> captureDeviceList = new ArrayList<CaptureDevice>();
			// The manual header is appended, tagged "manual", to the pairs returned for an empty
			// device list; extractMeasurementHeaders then turns the pairs into the header list the
			// group is built from.
			List<Pair<String, CompactMeasurementHeader>> headerAndDeviceList = CaptureDevice
					.getAllMeasurementHeaders(mFlukeApp, captureDeviceList);

			for (CompactMeasurementHeader manualHeader : mManualMeasurementList) {
				headerAndDeviceList.add(new Pair<String, CompactMeasurementHeader>(
						"manual", manualHeader));
			}
			List<CompactMeasurementHeader> headerList = CaptureDevice
					.extractMeasurementHeaders(headerAndDeviceList);
			CompactMeasurementGroup mMeasurementGroup = new CompactMeasurementGroup(
					headerList);


			// The group is assigned the application's first organization before it is inserted.
			mMeasurementGroup.organizationId = mFlukeApp.getFirstOrganizationId();
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext())
					.getWritableDatabase();
			mMeasurementGroup.create(db);

			// The sync is requested before the dialog is shown, so showSyncDialog can find it in
			// progress; the receiver reloads the list when it ends.
			mFlukeApp.requestSync();
			showSyncDialog();

		}	
		catch(Exception ex)
		{
			Crashlytics.logException(ex);
		}
	}	

	/**
	 * Matches the left action-bar item: leaves share mode if it is active, otherwise finishes.
	 */
	@Override
	public void onBackPressed() {
		mMeasurementHistoryList.clearSelected();
		mMeasurementHistoryList.getAdapter().notifyDataSetChanged();
		if (mEnableShare) {
			disableShare();
		} 
		else
		{
			finish();
		}

	}

	/**
	 * Appends the asset tree to childList in pre-order, parent before children. For A with
	 * children B (which holds C) and D it appends A, B, C, D. A null root appends nothing.
	 */
	public void fetchSubAssets(Asset root, ArrayList<Asset> childList)
	{
		if(root != null)
		{
			childList.add(root);
			if(root.subAssets != null && !root.subAssets.isEmpty())
			{
				for(Asset children : root.subAssets)
				{
					fetchSubAssets(children, childList);
				}
			}
		}
	}

}
