package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentAsyncTask;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentSeverity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.EquipmentShareFormatChooserActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.ui.SetEquipmentSeverity;
import com.syrirel.util.DBUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddEquipmentAnalysisFragment extends BroadcastReceiverFragment {
	public static final String NEW_EQUIPMENT_SEVERITY = "new_equipment_severity";
    public static final String EQUIPMENT_SHARE_DATA_FILE = "MeasurementHeaders";

	/** The current displayed equipment. */
	private Equipment mEquipment;

    /** The view used to display the equipment severity. */
    private SetEquipmentSeverity mSetEquipmentSeverity;

    /** The list of measurement headers for the specified test point. */
    private List<CompactMeasurementHeader> mMeasurementHeaderList;

    /** When a spinner item is selected allow to access the selected test point to load the appropriate headers. */
    private TestPoint mSelectedTestPoint;

    /** Keeps track of the current spinner position so we can check the selected test point when the user clicks on 'Add data'. */
    private int mCurrentSpinnerPosition;

    /** Defines the 'All data' spinner entry. */
    private static final int SPINNER_POSITION_ALL_DATA = 0;

    /** The log tag for this class. */
    private static final String TAG = AddEquipmentAnalysisFragment.class.getSimpleName();

    /**
     * %s is filled with the parenthesised list built by DBUtils.createInExpr.
     */
    public static final String FMT_MEASUREMENT_HEADER_QUERY = "SELECT * FROM MeasurementHeader WHERE MeasurementHeader.measHeaderId IN %s";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mEquipment = Equipment.staticReadFromBundle(getArguments());
		} catch (IllegalAccessException iaex) {
			Log.e(TAG, "failed to parse equipment", iaex);
		}

		// When the equipment has test points, the default one is the initial selection. This
		// matches spinner position 0.
		if (mSelectedTestPoint == null && !mEquipment.testPoint.isEmpty()) {
			mSelectedTestPoint = TestPoint.getDefaultTestPoint(mEquipment.testPoint);
		}

        /** will create a member instance of SetEquipmentSeverity that will
         *  display the equipment and severity set on the Analysis screen */
        final EquipmentSeverity newSeverity = getArguments().getParcelable(NEW_EQUIPMENT_SEVERITY);
        mSetEquipmentSeverity = new SetEquipmentSeverity(this, mEquipment, newSeverity);
        mSetEquipmentSeverity.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.add_equipment_analysis_layout, container, false);

        mSetEquipmentSeverity.createView(v);
        populateSpinner(v);
        
        View addButton = v.findViewById(R.id.add_data);
        addButton.setOnClickListener(new AddDataListener());

        Button addNewButton = ((Button)v.findViewById(R.id.add_data_button));
        // Adds a plus sign and spaces in front of the button's label text.
        addNewButton.setText(String.format("+   %s", addNewButton.getText().toString()));
        addNewButton.setOnClickListener(new AddDataListener());

        ImageView shareImg = (ImageView) v.findViewById(R.id.share);
        final Spinner severitySpinner = (Spinner) v.findViewById(R.id.severity_spinner);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The severity is read from the spinner at click time. Only its adminDesc is
                // passed to the chooser.
                Severity severity = (Severity) severitySpinner.getItemAtPosition(severitySpinner.getSelectedItemPosition());
                // write mMeasurementHeaderList to file
                try {
                    // A failed write is logged and the share chooser is not started.
                    File headersFile = FileUtils.getFileFromExternalStorage(EQUIPMENT_SHARE_DATA_FILE);
                    // write the file
                    ((FlukeApplication)getActivity().getApplication()).writeManagedObjectListToLockedFile(headersFile, mMeasurementHeaderList);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to write sharing data to file", ex);
                    return;
                }
                Intent equipmentShareFormatItent = new Intent(getActivity(), EquipmentShareFormatChooserActivity.class);
                equipmentShareFormatItent.putExtra(EquipmentShareFormatChooserActivity.EXTRA_CURRENT_EQUIPMENT, mEquipment);
                equipmentShareFormatItent.putExtra(EquipmentShareFormatChooserActivity.EXTRA_CURRENT_TESTPOINT, mSelectedTestPoint);
                equipmentShareFormatItent.putExtra(EquipmentShareFormatChooserActivity.EXTRA_EQUIPMENT_SEVERITY, severity.adminDesc);
                startActivity(equipmentShareFormatItent);
            }
        });

        return v;

	}

    @Override
    public void onPause() {
        super.onPause();
        // The save button is clicked first so the edited severity is committed before it is copied
        // onto the activity's equipment.
        if (getActivity() instanceof AddEquipmentActivity) {
            View saveBtn = mSetEquipmentSeverity.getSaveButton();
            if (saveBtn != null) saveBtn.performClick();

            // store the new equipment severity on the activity
            if (getNewEquipmentSeverity() != null) {
                ((AddEquipmentActivity) getActivity()).getEditedEquipment().severityId = getNewEquipmentSeverity().severityId;
                ((AddEquipmentActivity) getActivity()).setNewEquipmentSeverity(getNewEquipmentSeverity());
            }
        }
    }

    public EquipmentSeverity getNewEquipmentSeverity() {
        return mSetEquipmentSeverity.getNewEquipmentSeverity();
    }

    public SetEquipmentSeverity getEquipmentSeverityView() {
		return mSetEquipmentSeverity;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 902
                && resultCode == Activity.RESULT_OK) {
            String[] measHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);

            // important - the Equipment must be created so this testpoint is found
            // right now only updating the test point - need to remove the header from the previous equipment
            MeasurementHeaderUploadTask mhut = new MeasurementHeaderUploadTask(mSelectedTestPoint.testPointId);
            // The header ids from the history screen become the task's parameters.
            mhut.execute(measHeaderIds);

        }
    }


    /**
     * Populates the spinner with possible test points to filter the measurements list.
     * @param parentView the parent view of the spinner.
     */
    private void populateSpinner(View parentView) {
        try {
            Spinner spinner = (Spinner)parentView.findViewById(R.id.testpoint_spinner);
            String[] spinnerNames = getTestPointSpinnerTitles(mEquipment);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                    R.layout.test_point_spinner_item, spinnerNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new TestPointItemSelectedListener());
        } catch (Exception ex) {
            Log.e(TAG, "failed to get test point names for the spinner ", ex);
        }
    }

    /**
     * Gets the current test point names to display on the spinner list.
     * @param equipment the equipment that has the test points.
     * @return the String[] of test point names.
     * @throws IllegalAccessException specific to the getStringArray method.
     * @throws ManagedObjectTypeException specific to the getStringArray method.
     */
    private String[] getTestPointSpinnerTitles(Equipment equipment) throws IllegalAccessException, ManagedObjectTypeException {
        String[] testPointNames = ManagedObject.getStringArray(TestPoint.excludeDefaultTestPoint(mEquipment.testPoint), "adminDesc");
        // One extra slot because index 0 holds the equipment data title. Test point i goes to slot
        // i + 1, which onItemSelected undoes with position - 1.
        String[] spinnerNames = new String[testPointNames.length + 1];
        spinnerNames[0] = getResources().getString(R.string.equipment_data);
        for (int i = 0; i < testPointNames.length; i++) {
            // Test points with a null or empty adminDesc still get a row, labelled as unassigned,
            // so the spinner indexes stay aligned with the test point list.
            if (testPointNames[i] == null || testPointNames[i].isEmpty()) {
                spinnerNames[i + 1] = getResources().getString(R.string.unassigned);
            } else {
                spinnerNames[i + 1] = testPointNames[i];
            }
        }
        return spinnerNames;
    }

    /**
     * Reassigns the headers picked in SelectHistoryActivity to a test point on the database task,
     * then reloads the header list. A failure shows an error dialog instead.
     */
    private class MeasurementHeaderUploadTask extends FragmentDBAsyncTask<String[]> {
        private String mTestPointId;

        public MeasurementHeaderUploadTask(String testPointId) {
            super(AddEquipmentAnalysisFragment.this, "uploadMeasurementsWaitDialog", R.string.loading_measurement_history);
            mTestPointId = testPointId;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, String[] measureHeaderIds) throws Exception {
            // need to make sure the Equipment has been created
            if (getActivity() instanceof AddEquipmentActivity) {
                AddEquipmentActivity addEquipment = (AddEquipmentActivity) getActivity();
                // The equipment is created only once. Setting the temporary flag stops a later
                // upload in the same session from calling create again.
                if (addEquipment.isNewEquipment() && !addEquipment.isTemporaryEquipment()) {
                    addEquipment.getEditedEquipment().create(db);
                    addEquipment.setTemporaryEquipment(true);
                }
            }

            String inExpression = DBUtils.createInExpr(measureHeaderIds);
            String query = String.format(FMT_MEASUREMENT_HEADER_QUERY, inExpression);
            Cursor cursor = db.rawQuery(query, null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CompactMeasurementHeader mh = new CompactMeasurementHeader();
                        mh.readFromCursor(cursor, db);
                        // Every header returned by the IN query is moved to this task's test point
                        // and written back one row at a time.
                        mh.testPointId = mTestPointId;
                        mh.update(db);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void onPostExecute(boolean fragmentValid, Boolean result) {
            if (!fragmentValid) {
                return;
            }
            // On failure the headers keep their previous test point and the list is not reloaded.
            if (!result) {
                String message = getResources().getString(R.string.measurement_testpoint_update_failed);
                DialogFragment newFragment = new AlertDialogFragment(R.string.measurement_data_error, message);
                newFragment.show(getActivity().getFragmentManager(), "error_dialog");
            } else {
                ReadHeadersAsyncTask asyncTask = new ReadHeadersAsyncTask(AddEquipmentAnalysisFragment.this);
                // The reload uses the test point selected when the update finishes, which may
                // differ from mTestPointId if the spinner changed in the meantime.
                asyncTask.execute(mSelectedTestPoint.testPointId);
            }
        }
    }

    /**
     * A private class which extends FragmentAsyncTask class. Used to read all
     * Measurement Header for the specified Test Point Id. I returns true of false.
     * String[] is the input param.
     */
    private class ReadHeadersAsyncTask extends FragmentAsyncTask<String, Void, Boolean> {

        public ReadHeadersAsyncTask(BroadcastReceiverFragment fragment) {
            super(fragment);
        }

		@Override
		protected void onPreExecute() {
			startWaitDialog(R.string.loading_measurement_history);
		}

        @Override
        protected Boolean doInBackground(String... testPointIds) {
            Boolean b;
            try {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
                String sql = String.format("select * from MeasurementHeader where MeasurementHeader.testPointId in %s", DBUtils.createInExpr(testPointIds));
                // Assigned on the background thread. It is read later by onPostExecute and by the
                // share click, which writes whatever list was last loaded.
                mMeasurementHeaderList = CompactMeasurementHeader.readTestPointMeasurements(db, sql);
                b = true;
            } catch (Exception ex) {
                // Only the first id is logged, even when 'All data' passed several.
                Log.e(TAG, "threw an exception trying read measurement headers for test point id " + testPointIds[0], ex);
                b = false;
            }
            return b;
        }

        @Override
        public void onPostExecute(boolean fragmentValid, Boolean result) {
            // Views are touched only while the fragment is still valid. getView() is used below
            // without a null check.
            if (fragmentValid) {
                dismissWaitDialog();
                if (result) {
                    View shareAddView = getView().findViewById(R.id.bottom_bar);
                    final RelativeLayout noDataLayout = (RelativeLayout) getView().findViewById(R.id.measurement_empty);
                    ViewGroup graphLayout = (ViewGroup) getView().findViewById(R.id.graph_container);
                    // The container is cleared before the data check, so the empty-data case
                    // leaves no stale graphs behind.
                    graphLayout.removeAllViews();

                    // check if there is more than just a single measurement or no measurement
                    int size = mMeasurementHeaderList.size();
                    Set<String> measurementTypeSet = new HashSet<>();
                    for (CompactMeasurementHeader header : mMeasurementHeaderList) {
                        measurementTypeSet.add(header.measTypeId);
                    }

                    // Data is shown only when there are at least two headers and at least one
                    // measTypeId repeats. For example, types {A, A, B} give 2 distinct types for 3
                    // headers, so the graphs show. A single header, or two headers of types {A,
                    // B}, shows the empty layout instead.
                    if (!(size > 1 && measurementTypeSet.size() < size)) {
                        shareAddView.setVisibility(View.INVISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        shareAddView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.INVISIBLE);
                        // drop the measurement headers without details
                        mMeasurementHeaderList = CompactMeasurementHeader.filterOutEmptyDetails(mMeasurementHeaderList);
                        createDataLayouts(graphLayout, mMeasurementHeaderList);
                    }
                    measurementTypeSet.clear();
                } else {
                    String message = getContext().getResources().getString(R.string.load_measurement_testpoint_failed);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.measurement_data_error, message);
                    newFragment.show(getActivity().getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * Creates the measurement data layouts.
     * @param graphContainer the view that will contain the graph layout.
     * @param measurementHeaderList the measurement header list that will be used to display the data.
     */
    private void createDataLayouts(ViewGroup graphContainer, List<CompactMeasurementHeader> measurementHeaderList) {
        // Receivers are reset and applied before the loop, where each display that yields a view
        // registers its own.
        graphContainer.removeAllViews();
        resetReceiverList();
        applyReceiverList();
        List<MeasurementDisplay> measurementDisplayList = MeasurementDisplay.createMeasurementDisplayListAnalysis(getActivity());

        // memory copy of measurementHeaderList so we can delete as we go
        List<CompactMeasurementHeader> headerListCopy = new ArrayList<>(measurementHeaderList);
        boolean enableShare = false;

        // Each header goes to the first display in list order that matches it. Matched headers are
        // removed from the copy, so later displays only see the rest.
        for (MeasurementDisplay measurementDisplay : measurementDisplayList) {
            List<CompactMeasurementHeader> matchHeaders = measurementDisplay.getHeaderMatches(headerListCopy);

            if (!matchHeaders.isEmpty()) {
                View displayView = measurementDisplay.getAnalysisViewHeaderList(matchHeaders);
                if (displayView != null) {
                    enableShare = true;
                    measurementDisplay.registerAnalysisReceivers(this);
                    graphContainer.addView(displayView);
                    measurementDisplay.populateAnalysisViewHeaderList(displayView, matchHeaders);
                }

                // purge the list for unprocessed headers
                headerListCopy.removeAll(matchHeaders);
            }
        }

        // activate the share view
        View bottomButtons = getView().findViewById(R.id.bottom_bar);
        // Share is shown only if at least one display produced a view.
        if (enableShare) {
            bottomButtons.findViewById(R.id.share).setVisibility(View.VISIBLE);
        } else {
            bottomButtons.findViewById(R.id.share).setVisibility(View.GONE);
        }

    }

    /**
     * Listener for when the test point is changed.
     */
    private class TestPointItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * The item can either be 'Equipment Data' or the name of the test point.
         * @param adapterView the calling adapter.
         * @param view the view that was selected.
         * @param position the position in the list where the selection occurred.
         * @param id the id of the spinner item.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            mCurrentSpinnerPosition = position;

            // the type of query depends on whether a test point was selected or not
            ReadHeadersAsyncTask asyncTask = new ReadHeadersAsyncTask(AddEquipmentAnalysisFragment.this);

            if (position == SPINNER_POSITION_ALL_DATA) {

                mSelectedTestPoint = TestPoint.getDefaultTestPoint(mEquipment.testPoint);
                // 'All data' queries every test point of the equipment, including the default one.
                String[] testPointIds = new String[mEquipment.testPoint.size()];
                for (int i = 0; i < testPointIds.length; i++) {
                    testPointIds[i] = mEquipment.testPoint.get(i).testPointId;
                }
                asyncTask.execute(testPointIds);
            } else {
                // Spinner index 0 is the 'All data' entry, so position p maps to entry p - 1 of
                // the list without the default test point. This relies on
                // getTestPointSpinnerTitles building its names from the same
                // excludeDefaultTestPoint list in the same order.
                mSelectedTestPoint = (TestPoint) TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).get(position - 1);
                asyncTask.execute(mSelectedTestPoint.testPointId);
            }
        }

        /**
         * Method called when no selection occurs.
         * @param adapterView the calling adapter.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Add the click listener for 'Add Data' buttons.
     */
    private class AddDataListener implements View.OnClickListener {

        /**
         * Fired for both 'Add Data' buttons.
         * @param v the view that was setup with this listener.
         */
        @Override
        public void onClick(View v) {
            // With more than two test points and 'All data' selected, there is no single target
            // test point, so the user is asked to pick one instead of opening the history screen.
            if (mEquipment.testPoint.size() > 2 &&
                    mCurrentSpinnerPosition == SPINNER_POSITION_ALL_DATA) {
                String message = getResources().getString(R.string.data_add_select_testpoint);
                DialogFragment newFragment = new AlertDialogFragment(R.string.saved_data, message);
                newFragment.show(getFragmentManager(), "error_dialog");
            } else {

                // With exactly two test points, the first entry left after excluding the default
                // test point becomes the target, even while 'All data' is selected.
                if (mEquipment.testPoint.size() == 2) {
                    mSelectedTestPoint = (TestPoint) TestPoint.excludeDefaultTestPoint(mEquipment.testPoint).get(0);
                }
                Intent selectHistoryIntent = new Intent(getActivity(), SelectHistoryActivity.class);
                // Request code 902 must match the check in onActivityResult, or the selected
                // headers are never assigned.
                startActivityForResult(selectHistoryIntent, 902);
            }
        }
    }
}
