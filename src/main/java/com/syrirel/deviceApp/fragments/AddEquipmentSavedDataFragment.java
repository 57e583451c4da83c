/*
 * Shows the saved measurement history of one piece of equipment and lets the user attach
 * measurements to it or take them off it. onCreate reads the Equipment from the fragment arguments
 * and may preselect a test point. onCreateView and loadHistory give MeasurementHistoryList a group
 * query and a detail query, scoped either to every test point of the equipment or to the selected
 * one. Results from the selection, settings and detail screens come back through onActivityResult,
 * keyed by request codes 902, 903, 1023 and 1021. A local sync-finished broadcast resumes an
 * attach that was waiting for a sync, and mSelectedTestPoint and mLastSpinnerPosition are shared
 * by the listeners, the tasks and loadHistory.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentAsyncTask;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.EquipmentDataSettingsActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.DBUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sync receiver is registered through LocalBroadcastManager in onCreate and unregistered in
 * onDestroy, so any change to one of these must be matched in the other.
 */
public class AddEquipmentSavedDataFragment extends BroadcastReceiverFragment {

	protected static final String TAG = AddEquipmentSavedDataFragment.class.getSimpleName();
	/**
	 * Assigned only in onCreate, from the fragment arguments; every query, label and test point
	 * list in this fragment is derived from it.
	 */
	private Equipment mEquipment;
	/**
	 * A value of -1 means the spinner has not reported a selection yet, and 0 is the
	 * equipment-wide entry. A position n above 0 maps to mTestPointsWithoutDefault at n - 1;
	 * AddDataListener treats any value of 0 or less as "no specific test point chosen".
	 */
	private int mLastSpinnerPosition = -1;
	/**
	 * Holds the equipment's test points without the default one, in the same order the spinner
	 * lists them after its first entry.
	 */
	private List<TestPoint> mTestPointsWithoutDefault;
	/**
	 * Stays null after onCreate unless the equipment has exactly one or two test points;
	 * onCreateView then builds equipment-wide queries. Spinner selections replace it later.
	 */
	private TestPoint mSelectedTestPoint;
    /**
     * Name of the external storage file used to pass the selected group list to the detail screen;
     * only the file name travels in the intent.
     */
    public static final String MEASUREMENT_GROUP_FILE = "MEASUREMENT_GROUP_FILE";
    /**
     * Sent to and read back from EquipmentDataSettingsActivity under request 1023, like
     * mFilterMode; both start at 0, and 0 is also the fallback when the result lacks the extra.
     */
    private int mSortMode;
    private int mFilterMode;
    private MeasurementHistoryList mMeasurementHistoryList;
    /**
     * Holds the same text as the extra key that the detach listener writes literally when it sends
     * 903 to the selection screen.
     */
    public static final String ACTION_REQUEST_CODE = "ActionRequestCode";
    private SyncFinishedReceiver mSyncFinished;

	/**
	 * Non-null only while an attach is waiting for a sync to end. SyncFinishedReceiver uses a
	 * non-null value as its signal to open the selection screen, and AddDataListener does not
	 * create a second dialog while one is pending.
	 */
	private ProgressDialogFragment mDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate rather than with the view, so the receiver lasts for the
		// fragment's whole lifetime and is removed only in onDestroy.
		mSyncFinished = new SyncFinishedReceiver();
		mSyncFinished.register(getContext());

		try {
			mEquipment = Equipment.staticReadFromBundle(getArguments());
			mTestPointsWithoutDefault = TestPoint.excludeDefaultTestPoint(mEquipment.testPoint);
			// With one test point, that point is used directly. With two, removing the default
			// leaves exactly one, so for [default, A] the selection becomes A. With three or more,
			// nothing is preselected and the screen starts with data from all test points.
			if (mEquipment.testPoint.size() == 1) {
				mSelectedTestPoint = mEquipment.testPoint.get(0);
			} else if (mEquipment.testPoint.size() == 2) {
				mSelectedTestPoint = mTestPointsWithoutDefault.get(0);
			}
		} catch (Exception ex) {
			Log.e(TAG, "failed to read equipment and test points ", ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_equipment_saved_data_layout, container, false);

//      In the case of the equipment context add data button have a plus icon
		Button addDataBtn = (Button) view.findViewById(R.id.add_data_button);
		addDataBtn.setText(String.format("+   %s", addDataBtn.getText().toString()));
		// The header button and the footer add button both use AddDataListener, so they share the
		// same test point checks and the same wait-for-sync behaviour.
		addDataBtn.setOnClickListener(new AddDataListener());

		Button footerAddBtn = (Button) view.findViewById(R.id.add_button);
		footerAddBtn.setOnClickListener(new AddDataListener());

		Button footerDetachDataButton = (Button) view.findViewById(R.id.edit_button);
		footerDetachDataButton.setOnClickListener(new DetachDataButtonOnClickListener());

		ImageView sortButton = (ImageView)view.findViewById(R.id.sort_button);
		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settingsIntent = new Intent(getActivity(), EquipmentDataSettingsActivity.class);
				settingsIntent.putExtra(EquipmentDataSettingsActivity.EXTRA_SORT_MODE, mSortMode);
				settingsIntent.putExtra(EquipmentDataSettingsActivity.EXTRA_FILTER_MODE, mFilterMode);
				// The result comes back in onActivityResult under 1023, which applies the returned
				// sort and filter modes to the list.
				startActivityForResult(settingsIntent, 1023);
			}
		});


		// When no test point is preselected, the group query's IN list covers every test point of
		// the equipment, including the default one, and the detail query filters headers by
		// equipment id.
		if (mSelectedTestPoint == null) {
			List<String> testPointIds = getEquipmentTestPointIds();
			// The expression built from the ids fills the %s in the group query below; the else
			// branch builds its one-item list by hand.
			String whereInTestPointIds = DBUtils.createInExpr(testPointIds);


			mMeasurementHistoryList = new MeasurementHistoryList(
					this,
					false,
					String.format(
							"SELECT DISTINCT " +
									"MeasurementGroup.measGroupId AS _id, " +
									"MeasurementGroup.createdDate AS createdDate, " +
									"MeasurementHeader.assetId AS assetId, " +
									"MeasurementGroup.dirtyFlag AS dirtyFlag, " +
									"MAX(MeasurementHeader.captureDate) AS captureDate, " +
									"Equipment.equipmentId AS equipmentId, " +
									"Equipment.adminDesc AS equipmentDesc " +
									"FROM MeasurementGroup " +
									"LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
									"LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId " +
									"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
									"WHERE MeasurementHeader.testPointId IN %s " +
									"AND MeasurementGroup.dirtyFlag <> 3",
							whereInTestPointIds),
					new String[] {},
					"SELECT " +
							"MeasurementHeader.measHeaderId AS measHeaderId, " +
							"MeasurementHeader.measGroupId AS measGroupId, " +
							"MeasurementHeader.measTypeId AS measTypeId, " +
							"MeasurementHeader.captureDate AS captureDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementHeader.userAccountId AS userAccountId, " +
							"MeasurementHeader.phaseNum AS phaseNum, " +
							"MeasurementHeader.measurementDetailCount AS measurementDetailCount, " +
							"MeasurementHeader.captureModeId AS captureModeId, " +
							"MeasurementHeader.deviceType AS deviceType, " +
							"MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, " +
							"TestPoint.adminDesc AS testPointDesc, " +
							"TestPoint.testPointId AS testPointId, " +
							"TestPoint.equipmentId AS equipmentId, " +
							"TestPoint.testPointNum AS testPointNum, " +
							"Equipment.adminDesc AS equipmentName, " +
							"MeasurementTest.testDuration AS testDuration " +
							"FROM MeasurementHeader " +
							"LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
							"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid " +
							"LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId " +
							"WHERE MeasurementHeader.measGroupId = ? " +
							"AND Equipment.equipmentId = ? " +
							" ORDER BY MeasurementHeader.captureDate DESC",
					new String[] { mEquipment.equipmentId });

		} else {

			// When a test point is preselected, the group query is limited to that single quoted
			// id. The detail query filters headers by that test point instead of by equipment, and
			// the test point id is passed as its argument.
			mMeasurementHistoryList = new MeasurementHistoryList(
					this,
					false,
					String.format(
							"SELECT DISTINCT " +
									"MeasurementGroup.measGroupId AS _id, " +
									"MeasurementGroup.createdDate AS createdDate, " +
									"MeasurementHeader.assetId AS assetId, " +
									"MeasurementGroup.dirtyFlag AS dirtyFlag, " +
									"MAX(MeasurementHeader.captureDate) AS captureDate, " +
									"Equipment.equipmentId AS equipmentId, " +
									"Equipment.adminDesc AS equipmentDesc " +
									"FROM MeasurementGroup " +
									"LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
									"LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId " +
									"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
									"WHERE MeasurementHeader.testPointId IN %s " +
									"AND MeasurementGroup.dirtyFlag <> 3",
							"('" + mSelectedTestPoint.testPointId + "')"),
					new String[] {},
					"SELECT " +
							"MeasurementHeader.measHeaderId AS measHeaderId, " +
							"MeasurementHeader.measGroupId AS measGroupId, " +
							"MeasurementHeader.measTypeId AS measTypeId, " +
							"MeasurementHeader.captureDate AS captureDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementHeader.userAccountId AS userAccountId, " +
							"MeasurementHeader.phaseNum AS phaseNum, " +
							"MeasurementHeader.measurementDetailCount AS measurementDetailCount, " +
							"MeasurementHeader.captureModeId AS captureModeId, " +
							"MeasurementHeader.deviceType AS deviceType, " +
							"MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, " +
							"TestPoint.adminDesc AS testPointDesc, " +
							"TestPoint.testPointId AS testPointId, " +
							"TestPoint.equipmentId AS equipmentId, " +
							"TestPoint.testPointNum AS testPointNum, " +
							"Equipment.adminDesc AS equipmentName, " +
							"MeasurementTest.testDuration AS testDuration " +
							"FROM MeasurementHeader " +
							"LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
							"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid " +
							"LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId " +
							"WHERE MeasurementHeader.measGroupId = ? " +
							"AND MeasurementHeader.testPointId = ? " +
							" ORDER BY MeasurementHeader.captureDate DESC",
					new String[] { mSelectedTestPoint.testPointId });
		}

		// The spinner is filled and the list is set up before the adapter count is read, so the
		// choice between the empty view and the list reflects the queries built above.
		initHistoryList(view);

		// An empty result hides the list content and the bottom bar and shows the no-data message
		// instead; a non-empty result does the reverse.
		if (mMeasurementHistoryList.getAdapter().getCount() == 0) {
			noDataView(view);
		} else {
			showList(view);
		}



		return view;
	}

	/**
	 * Iterates the full test point list, including the default, so the result covers every test
	 * point of the equipment. An ArrayList is returned so it can go straight into an intent extra.
	 */
	private ArrayList<String> getEquipmentTestPointIds() {
		ArrayList<String> testPointIds = new ArrayList<>();
		for (TestPoint testPoint : mEquipment.testPoint) {
			testPointIds.add(testPoint.testPointId);
		}
		return testPointIds;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 902 is the attach flow: the chosen header ids are moved to this equipment and to
		// the selected test point. AddDataListener only starts this flow once mSelectedTestPoint
		// has been fixed for equipment with more than one test point.
		if ((requestCode == 902) && (resultCode == Activity.RESULT_OK)) {

			String[] measHeaderIds;
			measHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
			MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(mEquipment.equipmentId, mSelectedTestPoint.testPointId);
			mhut.execute(measHeaderIds);
			
		}else if ((requestCode == 903) && (resultCode == Activity.RESULT_OK)) {
			String[] measHeaderIds;
			measHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
			// Request 903 passes null for both ids, so the chosen headers get a null test point
			// and their groups a null equipment id; both are marked modified.
			MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(null, null);
			mhut.execute(measHeaderIds);		
		}else if ((requestCode == 1023) && (resultCode == Activity.RESULT_OK)) {
            mSortMode = data.getIntExtra(EquipmentDataSettingsActivity.EXTRA_SORT_MODE, 0);
            mFilterMode = data.getIntExtra(EquipmentDataSettingsActivity.EXTRA_FILTER_MODE, 0);
            mMeasurementHistoryList.setSortAndFilter(mSortMode, mFilterMode);
	    }else if ((requestCode == 1021) && (resultCode == Activity.RESULT_OK)) {
            // The detail screen reports what it did through the "Operation" extra; the history is
            // reloaded only after a delete, and any other result leaves the list as it is.
            String operation = data.getStringExtra("Operation");
            if (operation != null && operation.equals("delete")) {
                loadHistory();
            }
        }
	}

	/**
	 * Any failure while building the titles is logged, and the spinner is left without an adapter
	 * or listener.
	 */
	private void populateSpinner(View parentView) {
		try {
			Spinner spinner = (Spinner) parentView.findViewById(R.id.test_point_spinner);

			String[] spinnerNames = getTestPointSpinnerTitles(mEquipment);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.test_point_spinner_item, spinnerNames);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new TestPointSelectionListener());
			// Reapplies the last known position when the view is rebuilt.
			// TestPointSelectionListener ignores a callback for that same position, so this does
			// not trigger a second reload.
			spinner.setSelection(mLastSpinnerPosition);
			spinner.requestLayout();

		} catch (Exception ex) {
			Log.e(TAG, "failed to get test point names for the spinner " + ex);
		}
	}

	/**
	 * Entry 0 is the equipment-wide label, and test point name i goes to entry i + 1, which
	 * matches the position - 1 lookup in TestPointSelectionListener. For example, names ["Pump",
	 * ""] give [equipment_data, "test_point:Pump", "test_point:unassigned"], the label parts being
	 * the string resources; null or empty names use the unassigned string.
	 */
	private String[] getTestPointSpinnerTitles(Equipment equipment) throws IllegalAccessException, ManagedObjectTypeException {
		String[] testPointNames = ManagedObject.getStringArray(mTestPointsWithoutDefault, "adminDesc");

		String[] spinnerNames = new String[testPointNames.length + 1];
		spinnerNames[0] = getResources().getString(R.string.equipment_data);
		for (int i = 0; i < testPointNames.length; i++) {
			if (testPointNames[i] == null || testPointNames[i].isEmpty()) {
				spinnerNames[i + 1] = getResources().getString(R.string.test_point) +
						":" + getResources().getString(R.string.unassigned);
			} else {
				spinnerNames[i + 1] = getResources().getString(R.string.test_point) +
						":" + testPointNames[i];
			}
		}
		return spinnerNames;
	}

	private void initHistoryList(View view){
		ListView historyListView = (ListView) view.findViewById(R.id.measurement_list);
		// The spinner is filled before the list is initialised; its selection listener may call
		// loadHistory, which needs mMeasurementHistoryList, and onCreateView has already created
		// that before calling here.
		populateSpinner(view);
		mMeasurementHistoryList.init(historyListView);

		historyListView.setOnItemClickListener(new MeasurementItemClickListener());
	}

	/**
	 * Rebuilds both queries for the current spinner state and refreshes the list. A
	 * single-test-point equipment, or a spinner position above 0, is scoped to mSelectedTestPoint;
	 * everything else is equipment-wide. For example, with three test points, position 0 queries
	 * all of them, while position 2 queries only the second non-default point.
	 */
	private void loadHistory() {

		if(mEquipment.testPoint.size() == 1 || (mEquipment.testPoint.size() > 1 && (mLastSpinnerPosition > 0))) {
			mMeasurementHistoryList.setHistorySelect(String.format(
					"SELECT DISTINCT " +
							"MeasurementGroup.measGroupId AS _id, " +
							"MeasurementGroup.createdDate AS createdDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementGroup.dirtyFlag AS dirtyFlag, " +
							"MAX(MeasurementHeader.captureDate) AS captureDate, " +
							"Equipment.equipmentId AS equipmentId, " +
							"Equipment.adminDesc AS equipmentDesc " +
							"FROM MeasurementGroup " +
							"LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
							"LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"WHERE MeasurementHeader.testPointId IN %s " +
							"AND MeasurementGroup.dirtyFlag <> 3",
					"('" + mSelectedTestPoint.testPointId + "')"),
					new String[] {});

			mMeasurementHistoryList.setDetailSelect(
					"SELECT " +
							"MeasurementHeader.measHeaderId AS measHeaderId, " +
							"MeasurementHeader.measGroupId AS measGroupId, " +
							"MeasurementHeader.measTypeId AS measTypeId, " +
							"MeasurementHeader.captureDate AS captureDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementHeader.userAccountId AS userAccountId, " +
							"MeasurementHeader.phaseNum AS phaseNum, " +
							"MeasurementHeader.measurementDetailCount AS measurementDetailCount, " +
							"MeasurementHeader.captureModeId AS captureModeId, " +
							"MeasurementHeader.deviceType AS deviceType, " +
							"MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, " +
							"TestPoint.adminDesc AS testPointDesc, " +
							"TestPoint.testPointId AS testPointId, " +
							"TestPoint.equipmentId AS equipmentId, " +
							"TestPoint.testPointNum AS testPointNum, " +
							"Equipment.adminDesc AS equipmentName, " +
							"MeasurementTest.testDuration AS testDuration " +
							"FROM MeasurementHeader " +
							"LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
							"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid " +
							"LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId " +
							"WHERE MeasurementHeader.measGroupId = ? " +
							"AND MeasurementHeader.testPointId = ? " +
							" ORDER BY MeasurementHeader.captureDate DESC",
					new String[] { mSelectedTestPoint.testPointId }, true);

			// The queries are replaced first and refresh runs afterwards, so the new rows come
			// from the updated statements.
			mMeasurementHistoryList.refresh();

		}else {

			// The ids of every test point, default included, form the IN list, the same way
			// getEquipmentTestPointIds builds it.
			List<String> testPointIds = new ArrayList<>();
			for (TestPoint testPoint : mEquipment.testPoint) {
				testPointIds.add(testPoint.testPointId);
			}
			String whereInTestPointIds = com.syrirel.util.DBUtils.createInExpr(testPointIds);

			mMeasurementHistoryList.setHistorySelect(String.format(
					"SELECT DISTINCT " +
							"MeasurementGroup.measGroupId AS _id, " +
							"MeasurementGroup.createdDate AS createdDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementGroup.dirtyFlag AS dirtyFlag, " +
							"MAX(MeasurementHeader.captureDate) AS captureDate, " +
							"Equipment.equipmentId AS equipmentId, " +
							"Equipment.adminDesc AS equipmentDesc " +
							"FROM MeasurementGroup " +
							"LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
							"LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"WHERE MeasurementHeader.testPointId IN %s " +
							"AND MeasurementGroup.dirtyFlag <> 3",
					whereInTestPointIds),
					new String[] {});

			mMeasurementHistoryList.setDetailSelect(
					"SELECT " +
							"MeasurementHeader.measHeaderId AS measHeaderId, " +
							"MeasurementHeader.measGroupId AS measGroupId, " +
							"MeasurementHeader.measTypeId AS measTypeId, " +
							"MeasurementHeader.captureDate AS captureDate, " +
							"MeasurementHeader.assetId AS assetId, " +
							"MeasurementHeader.userAccountId AS userAccountId, " +
							"MeasurementHeader.phaseNum AS phaseNum, " +
							"MeasurementHeader.measurementDetailCount AS measurementDetailCount, " +
							"MeasurementHeader.captureModeId AS captureModeId, " +
							"MeasurementHeader.deviceType AS deviceType, " +
							"MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, " +
							"TestPoint.adminDesc AS testPointDesc, " +
							"TestPoint.testPointId AS testPointId, " +
							"TestPoint.equipmentId AS equipmentId, " +
							"TestPoint.testPointNum AS testPointNum, " +
							"Equipment.adminDesc AS equipmentName, " +
							"MeasurementTest.testDuration AS testDuration " +
							"FROM MeasurementHeader " +
							"LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
                            "LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId " +
							"LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId " +
							"LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid " +
							"LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId " +
							"WHERE MeasurementHeader.measGroupId = ? " +
							"AND Equipment.equipmentId = ? " +
							" ORDER BY MeasurementHeader.captureDate DESC",
					new String[] { mEquipment.equipmentId }, true);

			mMeasurementHistoryList.refresh();
		}

		// Uses the fragment's current root view, because loadHistory also runs from listeners and
		// tasks that have no view reference of their own.
		if (mMeasurementHistoryList.getAdapter().getCount() == 0) {
			noDataView(getView());
		} else {
			showList(getView());
		}
	}

	/**
	 * Tag of the dialog shown while an attach waits for a sync to end.
	 */
	private static final String DIALOG_TAG = "WaitForSyncDialog";

	private class AddDataListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// With more than two test points, the user must pick one in the spinner before
			// attaching; position 0 or no selection only shows an alert.
			if (mEquipment.testPoint.size() > 2 && mLastSpinnerPosition <= 0) {
				DialogFragment newFragment = new AlertDialogFragment(R.string.saved_data,
						getResources().getString(R.string.data_add_select_testpoint));
				newFragment.show(getFragmentManager(), "error_dialog");
				return;
			}

			// With exactly two test points, the non-default one is always the target, whatever the
			// spinner shows.
			if(mEquipment.testPoint.size() == 2){
				mSelectedTestPoint = TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).get(0);
			}
          
			// While a sync runs, the selection screen is not opened here. SyncFinishedReceiver
			// dismisses and clears the dialog and starts it with the same request code, 902, once
			// the sync ends.
			if (getFlukeApplication().isSyncInProgress() && mDialog == null) {
				mDialog = new ProgressDialogFragment(getContext(), R.string.waiting_on_sync);
				mDialog.setCancelable(true);
				mDialog.show(getFragmentManager(), DIALOG_TAG);

			} else {
				Intent selectHistoryIntent = new Intent(getActivity(),SelectHistoryActivity.class);
				startActivityForResult(selectHistoryIntent, 902);
			}
		}
	}

	/**
	 * Runs the header and group updates on a database supplied by FragmentDBAsyncTask, while a
	 * wait dialog shows the loading-history string. With both ids null, it clears the assignment
	 * instead of setting it.
	 */
	private class MeasurementHeaderUploadTask extends FragmentDBAsyncTask<String[]> {
		private String mEquipmentId;
		private String mTestPointId;

		public MeasurementHeaderUploadTask(String equipmentId, String testPointId) {
			super(AddEquipmentSavedDataFragment.this, "uploadMeasurementHeaderWaitDialog", R.string.loading_measurement_history);
			mEquipmentId = equipmentId;
			mTestPointId = testPointId;
		}

		@Override
		protected void doInBackground(SQLiteDatabase db, String[] measureHeaderIds) throws Exception {
			// A new equipment that has not yet been stored is created in the same database first,
			// and flagged as temporary so a later task does not create it again.
			if (getActivity() instanceof AddEquipmentActivity) {
				AddEquipmentActivity addEquipment = (AddEquipmentActivity) getActivity();
				if (addEquipment.isNewEquipment() && !addEquipment.isTemporaryEquipment()) {
					addEquipment.getEditedEquipment().create(db);
					addEquipment.setTemporaryEquipment(true);
				}
			}
			String inHeaderExpression = DBUtils.createInExpr(measureHeaderIds);

			Cursor cursor = null;
			try {

				// The header ids are placed into the statement as an IN expression, while the test
				// point id and the dirty flag are bound as arguments.
				String sqlUpdateHeader = "UPDATE MeasurementHeader SET testPointId = ?, dirtyFlag = ? WHERE measHeaderId IN " + inHeaderExpression;
				// The flag is written as the ordinal of Modified, turned into a string, in both
				// the header and the group updates.
				String modifiedFlag = Integer.toString(NetworkManagedObject.DirtyFlag.Modified.ordinal());
				db.execSQL(sqlUpdateHeader, new Object[] { mTestPointId, modifiedFlag });

				// Collects the distinct groups that own the updated headers, so each group can
				// take the same equipment id as its headers.
				String sqlSelectGroup = "SELECT DISTINCT measGroupId from MeasurementHeader where measHeaderId IN " + inHeaderExpression;
				cursor = db.rawQuery(sqlSelectGroup, null);
				List<String> measurementGroupIds = new ArrayList<String>();
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop is skipped and the group list stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String groupId = cursor.getString(0);
					measurementGroupIds.add(groupId);
					cursor.moveToNext();
				}
				String inGroupExpression = DBUtils.createInExpr(measurementGroupIds);
				String sqlUpdateGroup = "UPDATE MeasurementGroup SET equipmentId = ?, dirtyFlag = ? WHERE MeasurementGroup.measGroupId IN " + inGroupExpression;
				db.execSQL(sqlUpdateGroup, new Object[] { mEquipmentId, modifiedFlag });

			} finally {
				// Closes the cursor whether or not the updates succeed.
				cursor.close();
			}
		}

		@Override
		protected void onPostExecute(boolean fragmentValid, Boolean result) {
			if (fragmentValid) {
	            loadHistory();

	            if(!result) {
	                DialogFragment newFragment = new AlertDialogFragment(R.string.saved_data, getResources().getString(R.string.data_add_select_testpoint));
	                newFragment.show(getFragmentManager(), "error_dialog");
	            }
			}
		}
	}

	/**
	 * Fills the empty-state text with the equipment's adminDesc through a format string, and hides
	 * the content and bottom bar; showList is its exact inverse.
	 */
	private void noDataView(View v) {
		View noDataView = v.findViewById(R.id.equipment_measurements_empty);
		View bottomBar = v.findViewById(R.id.bottom_bar);
		View contentView = v.findViewById(R.id.saved_data_content);
		TextView noSavedDataText = (TextView) v.findViewById(R.id.no_data_text);
		noSavedDataText.setText(String.format(getString(R.string.equipment_no_saved_data), mEquipment.adminDesc));
		bottomBar.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void showList(View v) {
		View noDataView = v.findViewById(R.id.equipment_measurements_empty);
		noDataView.setVisibility(View.GONE);
		View contentView = v.findViewById(R.id.saved_data_content);
		contentView.setVisibility(View.VISIBLE);
		View bottomBar = v.findViewById(R.id.bottom_bar);
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the 903 flow; it requires at least one test point and at least one row in the current
	 * list, and otherwise shows the no-data alert.
	 */
	private class DetachDataButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (mEquipment.testPoint == null || mEquipment.testPoint.isEmpty()) {
				DialogFragment newFragment = new AlertDialogFragment(R.string.no_data,
						getResources().getString(R.string.no_data_available_to_detach));
				newFragment.show(getFragmentManager(), "error_dialog");
				return;
			}

			if (mMeasurementHistoryList.getAdapter().getCount() > 0) {
				Intent selectHistoryIntent = new Intent(getActivity(),SelectHistoryActivity.class);
				// When the default test point is selected, the selection screen is offered every
				// test point id of the equipment; otherwise it gets a one-item list with only the
				// selected id. Both use the "testPoint-ids" extra.
				if(mSelectedTestPoint.testPointId.equals(TestPoint.getDefaultTestPoint(mEquipment.testPoint).testPointId)) {
					ArrayList<String> testPointIds = getEquipmentTestPointIds();
					selectHistoryIntent.putExtra("testPoint-ids", testPointIds);
				}else{
					ArrayList<String> testPointIds = new ArrayList<>(1);
					testPointIds.add(mSelectedTestPoint.testPointId);
					selectHistoryIntent.putExtra("testPoint-ids", testPointIds);
				}
				selectHistoryIntent.putExtra("ActionRequestCode", 903);
				startActivityForResult(selectHistoryIntent, 903);
			} else {
				DialogFragment newFragment = new AlertDialogFragment(R.string.no_data, getResources().getString(R.string.no_data_available_to_detach));
				newFragment.show(getFragmentManager(), "error_dialog");
			}

		}
	}

	private class TestPointSelectionListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// Repeated callbacks for the position already shown are ignored, so re-selecting an
			// entry or restoring it in populateSpinner does not reload the history.
			if (position != mLastSpinnerPosition) {
				if (position > 0) {
					// Position n above 0 maps to mTestPointsWithoutDefault at n - 1; for example,
					// position 1 is the first non-default test point.
					mSelectedTestPoint = mTestPointsWithoutDefault.get(position - 1);
				} else {
					// index of 0 corresponds to "Equipment Data"
					mSelectedTestPoint = TestPoint.getDefaultTestPoint(mEquipment.testPoint);
				}
				mLastSpinnerPosition = position;
				loadHistory();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * On a click, reads one measurement group in the background and, unless the default test point
	 * is selected, keeps only the headers of the selected test point. It then writes the result to
	 * a file and opens the detail screen under request 1021.
	 */
	private class ReadMeasurementGroupAsyncTask extends FragmentAsyncTask<Void, Void, Boolean> {
		private String mMeasurementGroupId;
		private List<CompactMeasurementGroup> mFilteredGroupList;

		public ReadMeasurementGroupAsyncTask(String measurementGroupId) {
			super(AddEquipmentSavedDataFragment.this);
			mMeasurementGroupId = measurementGroupId;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Opens the shared helper's readable database directly, unlike the upload task,
				// which is given its database by FragmentDBAsyncTask.
				SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
				String sql = "select * from MeasurementGroup where measGroupId = ?";
				String[] sqlParams = { mMeasurementGroupId };
				List<CompactMeasurementGroup> groupList = CompactMeasurementGroup.selectListFromDatabase(db, sql, sqlParams, false);
				if(!mSelectedTestPoint.equals(TestPoint.getDefaultTestPoint(mEquipment.testPoint))){ // don't filter when Equipment Data is selected
					mFilteredGroupList = CompactMeasurementGroup.filterHeadersByTestPoint(groupList, mSelectedTestPoint.testPointId);
				}else{
					mFilteredGroupList = groupList;
				}
				// Returns false on any exception after logging it, and onPostExecute then does
				// nothing.
				return true;
			} catch (Exception ex) {
				Log.e(TAG, "threw an exception trying to read and filter measurement groups", ex);
				return false;
			}
		}

		@Override
		public void onPostExecute(boolean fragmentValid, Boolean result) {

			if (fragmentValid && result) {
				// The group list reaches the detail screen through this file; the intent carries
				// only the file name, so the file must be written before the activity starts.
				File measGroupFile = FileUtils.getFileFromExternalStorage(MEASUREMENT_GROUP_FILE);
				try {
					Intent newIntent = new Intent(getActivity(), MeasurementHistoryDetailActivity.class);
					FlukeApplication flukeApp = (FlukeApplication)getActivity().getApplication();
					flukeApp.writeManagedObjectListToLockedFile(measGroupFile, mFilteredGroupList);
					newIntent.putExtra("Capture", false);
					newIntent.putExtra("measurement_group", measGroupFile.getName());
					newIntent.putExtra("is_in_equipment", true);
					startActivityForResult(newIntent, 1021);
				} catch (Exception ex) {
					Log.e(TAG, "threw an exception writing the measurement group list to file " + measGroupFile.getAbsolutePath(), ex);
				}
			}
		}
	}

	private class SyncFinishedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the sync-finished action is handled; the register method subscribes to just
			// that action.
			if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
				// Nothing happens unless an attach is waiting. The dialog is dismissed and
				// cleared, and the selection screen is opened with 902, so its result takes the
				// same path in onActivityResult as a direct attach.
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
					Intent selectHistoryIntent = new Intent(getActivity(),SelectHistoryActivity.class);
					startActivityForResult(selectHistoryIntent, 902);
				}
			}
		}

		public void register(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
			lbm.registerReceiver(this, filter);
		}
	}

	private class MeasurementItemClickListener implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Header rows of the adapter are not groups, so clicks on them are ignored. Other rows
			// are MeasurementHistoryGroup items, and their measGroupId is what the read task
			// loads.
			if(!mMeasurementHistoryList.getAdapter().isHeaderIndex(position)) {
				MeasurementHistoryGroup mhg = (MeasurementHistoryGroup) mMeasurementHistoryList.getAdapter().getItem(position);
				ReadMeasurementGroupAsyncTask asyncTask = new ReadMeasurementGroupAsyncTask(mhg.measGroupId);
				asyncTask.execute();
			}
		}
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		// Unregistering here matches the registration in onCreate. Clearing mDialog drops the
		// reference to any dialog that was still waiting for a sync.
		lbm.unregisterReceiver(mSyncFinished);
		mDialog = null;
		super.onDestroy();
	}
}
