/*
 * Shows the equipment list screen, where the user can add, open, search and multi-delete
 * equipment, and drives a chain of activity results that assigns chosen measurement headers to a
 * test point. onCreate registers the broadcast receivers and builds the EquipmentList helper.
 * onCreateView then wires the buttons, the delete-mode bars and the search box to that helper, and
 * onResume requests a sync and either refreshes or re-filters the list. Request code 401 covers
 * adding or editing equipment, 402 follows addData into choosing a test point, and 902 returns the
 * chosen header ids, which AssignHeadersToTestPointAsyncTask writes to the database. The shared
 * flag mDeleteMode decides whether a row tap toggles selection or opens the editor.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.TestPoint;
import com.syrirel.deviceApp.AddEquipmentActivity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.ui.EquipmentList;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail receiver is handed to the BroadcastReceiverFragment base through
 * addReceiverForRegistration, while the sync-finished receiver is registered and unregistered
 * directly by this class.
 */
public class EquipmentFragment extends BroadcastReceiverFragment implements IReceiverSupport {

    /**
     * Set in onCreate by casting the host activity, so the host must implement
     * IFlukeFragmentActivity or onCreate throws ClassCastException; populateFakeActionBar reads
     * the fake action bar through it.
     */
    private IFlukeFragmentActivity  mMainActivity;

    public static final String EXTRA_EQUIPMENT = "extra_equipment";

    private static final String TAG = EquipmentFragment.class.getSimpleName();

    private ThumbnailDownloadReceiver mThumbnailReceiver;

    private SyncFinishedReceiver mSyncFinished;

    private Equipment mSelectedEquipment;

    /**
     * Filled when the test point chooser returns under 402 and held until the history picker
     * returns under 902, when it is passed to the assignment task.
     */
    private TestPoint mSelectedTestPoint;

    /**
     * True while the delete action bar is shown, and row taps then toggle selection instead of
     * opening the editor. The trash icon sets it, and it is cleared by the cancel button, by the
     * dialog's cancel, and by deleteSelectedEquipment.
     */
    private boolean mDeleteMode;

    /**
     * Created in onCreate before any view exists; init(v) in onCreateView binds it to the inflated
     * layout, and its adapter holds the rows, the header positions and the selection list.
     */
    private EquipmentList mEquipmentListUI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receivers are registered in onCreate rather than onResume, so a sync that finishes while
        // the fragment is paused is still delivered; mSyncFinished is removed in onDestroy.
        registerReceivers();

        mEquipmentListUI = new EquipmentList(getActivity(), this, true);

        mMainActivity = (IFlukeFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportViewEquipmentUI();
        View v =  inflater.inflate(R.layout.equipment_layout, container, false);

        // Rebuilds the activity's fake action bar each time the view is created, and this is what
        // adds history_menu_button, so it has to run before the lookup of that button just below.
        populateFakeActionBar(inflater);

        // Found on the activity rather than on v, because the button sits in the activity's fake
        // action bar and not in this fragment's layout.
        ImageView menuButton = (ImageView) getActivity().findViewById(R.id.history_menu_button);
        menuButton.setOnClickListener(new MenuClickListener());
        Button addEquipmentButton = (Button) v.findViewById(R.id.add_equipment_button);
        addEquipmentButton.setOnClickListener(new AddEquipmentListener());

        ListView equipList = (ListView) v.findViewById(R.id.equipment_list);

        // init runs after inflation and before the list's click listener is set; later refresh
        // calls pass a view from this same layout.
        mEquipmentListUI.init(v);

        equipList.setOnItemClickListener(new EquipmentDetailsItemClickListener());

        TextView title = (TextView) getActivity().findViewById(R.id.home_text);
        title.setText(R.string.equipment);
        // These two bars swap with each other: the add/enter-delete bar and the delete action bar,
        // and the handlers below keep exactly one of them visible.
        final RelativeLayout deleteAddLayout = (RelativeLayout) v.findViewById(R.id.equipment_add_delete);
        final RelativeLayout deleteActionLayout = (RelativeLayout) v.findViewById(R.id.equipment_add_delete_action);

        ImageView enableDelete = (ImageView) v.findViewById(R.id.delete_select_mode);
        enableDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddLayout.setVisibility(View.GONE);
                deleteActionLayout.setVisibility(View.VISIBLE);
                mDeleteMode = true;
            }
        });

        Button cancelDelete = (Button) v.findViewById(R.id.delete_cancel_button);
        cancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is cleared before leaving delete mode so the next delete session
                // starts empty, and notifyDataSetChanged redraws the rows to drop their selection
                // marks.
                mEquipmentListUI.getAdapter().clearAllSelected();
                mDeleteMode = false;
                deleteActionLayout.setVisibility(View.GONE);
                deleteAddLayout.setVisibility(View.VISIBLE);
                mEquipmentListUI.getAdapter().notifyDataSetChanged();
            }
        });

        Button deleteSelected = (Button) v.findViewById(R.id.delete_selected_button);
        deleteSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the button does nothing, and delete mode stays on.
                if(!mEquipmentListUI.getAdapter().getSelectionList().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setMessage(getString(R.string.equipment_multi_delete_msg))
                            .setTitle(String.format("%s %s", getString(R.string.delete), getString(R.string.equipment)))
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog; leave delete mode
                                    dialog.dismiss();
                                    // Same steps as the cancel button: clear the selection, leave
                                    // delete mode, swap the bars back and redraw.
                                    mEquipmentListUI.getAdapter().clearAllSelected();
                                    mDeleteMode = false;
                                    deleteActionLayout.setVisibility(View.GONE);
                                    deleteAddLayout.setVisibility(View.VISIBLE);
                                    mEquipmentListUI.getAdapter().notifyDataSetChanged();
                                }
                            })
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User confirmed; delete the selected equipment
                                    dialog.dismiss();
                                    // Deletion runs in the background, so the bars are swapped
                                    // back right away, before the rows are actually removed.
                                    deleteSelectedEquipment();
                                    deleteActionLayout.setVisibility(View.GONE);
                                    deleteAddLayout.setVisibility(View.VISIBLE);
                                }
                            });

                    // Create the AlertDialog object and show it
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        Button addFirstEquipmentButton = (Button) v.findViewById(R.id.add_first_equipment_button);
        // Prefixes the label taken from the layout, so a label "X" becomes "+   X".
        addFirstEquipmentButton.setText("+   " + addFirstEquipmentButton.getText().toString());
        addFirstEquipmentButton.setOnClickListener(new AddEquipmentListener());

        final AutoCompleteTextView searchView = (AutoCompleteTextView) v.findViewById(R.id.search_text);
        searchView.addTextChangedListener(new TextWatcher() {
            // The clear icon is looked up in the search box's parent, so it has to be a sibling of
            // search_text in the layout.
            View parentView = (View)searchView.getParent();
            ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the clear icon, and afterTextChanged hides it again if the text
                // ends up empty; deleting the last character therefore shows the icon and then
                // hides it.
                clearText.setVisibility(View.VISIBLE);

                clearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting empty text fires this watcher again, which hides the icon and
                        // repopulates the list for an empty search.
                        searchView.setText("");
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clearText.setVisibility(View.GONE);
                }
                // Runs after every edit, clearing included, so the list follows the current search
                // text.
                mEquipmentListUI.populateAutoComplete(searchView);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();


        FlukeApplication app = (FlukeApplication)getActivity().getApplication();

        // Request a sync every time the screen is shown
        app.requestSync();

        if (getView()!=null) {
            final AutoCompleteTextView searchView = (AutoCompleteTextView) getView().findViewById(R.id.search_text);
            // When a search term is present, the filtered results are rebuilt instead of the full
            // list, so coming back to the screen keeps the user's filter.
            if (searchView.getText().toString().isEmpty()) {
                mEquipmentListUI.refresh(getView());
            } else {
                mEquipmentListUI.populateAutoComplete(searchView);
            }
        }

        // Checked on every resume, so while the asset feature stays locked the analytics report is
        // sent, the menu button is disabled and the lock dialog is placed again each time the
        // screen resumes.
        if (FeatureToggleManager.getInstance(getActivity()).isLicenseFeatureEnabled() &&
                FragmentSwitcherActivity.isAssetFeatureLocked()) {
            //Disable the menu button if the license for the asset feature is locked
            sendLocalyticsData();
            ((ImageView) getActivity().findViewById(R.id.history_menu_button)).setEnabled(false);
            showLockDialog();
        }
    }

    private void sendLocalyticsData() {
        ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportLockedFeatureName("Assets");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 401 is used for every AddEquipmentActivity start here (add button, first-equipment
        // button, menu item and row tap), so a successful add or edit reloads the list.
        if (requestCode == 401) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    mEquipmentListUI.refresh(getView());
                }
                catch(Exception ex) {
                    // Any exception from the reload is logged and not rethrown.
                    Log.e(TAG, "threw an exception returning from the equipment editor", ex);
                }
            }
        }
        else if (requestCode == 402) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The test point comes back as a bundle under the chooser's extra key and is
                    // kept in mSelectedTestPoint; the history picker is then started under 902.
                    Bundle bundle = data.getBundleExtra(ChooseTestPointActivity.EXTRA_TEST_POINT);
                    mSelectedTestPoint = TestPoint.staticReadFromBundle(bundle);

                    Intent selectHistoryIntent = new Intent(getActivity(), SelectHistoryActivity.class);
                    startActivityForResult(selectHistoryIntent, 902);
                }
                catch(Exception ex) {
                    Log.e(TAG, "threw an excepton starting the history selection activity", ex);
                }
            }
        }
        else if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK) {
               final String[] measHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
                AssignHeadersToTestPointAsyncTask asyncTask = new AssignHeadersToTestPointAsyncTask(mSelectedTestPoint);
                asyncTask.execute(measHeaderIds);
            }
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Only mSyncFinished is unregistered here, because registerReceivers registered it
        // directly; the thumbnail receiver was handed to the base class instead.
        lbm.unregisterReceiver(mSyncFinished);

        super.onDestroy();
    }

    /**
     * Starts the assignment chain for one piece of equipment. The equipment is put into the intent
     * under the chooser's extra key, and its result comes back as request 402. Any exception is
     * logged at debug level and no activity starts.
     */
    public void addData(Equipment equipment) {
        try {
            Intent activityIntent = new Intent(getActivity(), ChooseTestPointActivity.class);
            equipment.putExtra(activityIntent, ChooseTestPointActivity.EXTRA_EQUIPMENT);
            startActivityForResult(activityIntent, 402);
        }
        catch(Exception e){
            Log.d(TAG,e.toString());
        }
    }

    private void deleteSelectedEquipment() {

        // With an empty selection no task runs, but mDeleteMode is still cleared below.
        if(!mEquipmentListUI.getAdapter().getSelectionList().isEmpty()) {
            final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getWritableDatabase();
            final List<Integer> selectedPositions = mEquipmentListUI.getAdapter().getSelectionList();
            final FlukeApplication app = (FlukeApplication)getActivity().getApplication();
            final List<EquipmentDisplay> selectedItems = new ArrayList<EquipmentDisplay>();
            // Positions are turned into rows now, so later changes to the adapter, such as a
            // refresh, do not change which rows get deleted.
            for (int position : selectedPositions) {
                selectedItems.add((EquipmentDisplay) mEquipmentListUI.getAdapter().getItemFromIndex(position));
            }

            // doInBackground works from the captured selectedItems list; the selectedPositions
            // argument passed to execute is not read there.
            AsyncTask<List<Integer>, Void, Void> deleteAsyncTask = new AsyncTask<List<Integer>, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // The wait dialog opened here is closed in onPostExecute.
                    startWaitDialog(R.string.deleting_equipment);
                }

                @Override
                protected Void doInBackground(List<Integer>... selectedIndices) {

                    // Selections are adapter positions. They are resolved to rows through the
                    // adapter on the main thread before the task starts.
                    for (EquipmentDisplay ed : selectedItems) {
                        try {
                            // Each row is deleted on its own, and a failure is logged before the
                            // loop moves on. For example, if three rows are selected and the
                            // second throws, the first and third are still deleted.
                            Equipment equipment = Equipment.getFromDatabase(db, ed.equipmentId);
                            equipment.delete(db);
                        }
                        catch(Exception e){
                            Log.d(TAG,e.toString());
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    dismissWaitDialog();

                    // The fragment's view may be gone by the time the task ends; the list refresh
                    // is then skipped, but the sync below is still requested.
                    if (getView() != null) {
                        mEquipmentListUI.refresh(getView());
                    }

                    app.requestSync();
                }
            };
            deleteAsyncTask.execute(selectedPositions);
        }


        // Runs as soon as the task is queued, before any row is deleted, so taps made during the
        // deletion are handled as normal taps.
        mDeleteMode = false;
    }

    private void populateFakeActionBar(LayoutInflater inflater)  {
        // Uses mMainActivity, so this needs onCreate to have run first.
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[] {R.id.menu_button,R.id.fluke_small_logo,R.id.home_text,R.id.dirty_text,R.id.title_layout,R.id.notification_count});
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{R.layout.history_menu_button});
    }

    private void registerReceivers() {
        mThumbnailReceiver = new ThumbnailDownloadReceiver();
        // Both the success action and the error action go to the same receiver, which tells them
        // apart by the error_message extra.
        addReceiverForRegistration(mThumbnailReceiver, new String[]{"ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});

        mSyncFinished = new SyncFinishedReceiver();
        // Registered through LocalBroadcastManager, so it only receives broadcasts sent in-process
        // through that manager.
        mSyncFinished.register(getContext());
    }

    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(getActivity(), ((ImageView) v));
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.equipment_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    boolean status = false;
                    // Only the add_equipment item is handled; any other item returns false,
                    // meaning the click was not consumed.
                    if(item.getItemId() == R.id.add_equipment) {
                            Intent intent = new Intent(getActivity(), AddEquipmentActivity.class);
                            startActivityForResult(intent, 401);
                            status = true;
                    }
                    return status;
                }
            });
            popup.show();
        }
    }

    private class EquipmentDetailsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Header rows are ignored in both modes.
            if(!mEquipmentListUI.getAdapter().isHeaderIndex(position)) {
                if (mDeleteMode) {
                    // Toggles this adapter position in the selection list; deleteSelectedEquipment
                    // later maps the same positions back to rows.
                    mEquipmentListUI.getAdapter().toggleSelected(position);
                    mEquipmentListUI.getAdapter().notifyDataSetChanged();
                }
                else {
                    EquipmentDisplay ed = (EquipmentDisplay) mEquipmentListUI.getAdapter().getItem(position);
                    // Rows with no equipmentId show a toast instead of opening the editor.
                    if (ed!=null && ed.equipmentId != null) {
                        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getWritableDatabase();
                        try {
                            // The equipment row is read on the main thread before the editor
                            // starts; if no row is found, nothing happens.
                            Equipment equipment = Equipment.getFromDatabase(db, ed.equipmentId);
                            if (equipment != null) {
                                Intent activityIntent = new Intent(getActivity(), AddEquipmentActivity.class);
                                // The editor gets the equipment under the literal key
                                // "EXTRA_EQUIPMENT", whereas addData uses the chooser's
                                // EXTRA_EQUIPMENT constant.
                                equipment.putExtra(activityIntent, "EXTRA_EQUIPMENT");
                                startActivityForResult(activityIntent, 401);
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), R.string.no_equipment_id, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    private class AddEquipmentListener implements View.OnClickListener{
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), AddEquipmentActivity.class);
            startActivityForResult(intent, 401);
        }
    }

    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String file = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");
            String error = intent.getStringExtra("error_message");
            String prefix = intent.getStringExtra("prefix");

            // No error_message means a thumbnail arrived, so the list is refreshed to show it.
            if (error==null) {
                mEquipmentListUI.refresh(getView());
            }
            else {
                Exception ex = (Exception) intent.getSerializableExtra("error");
                if (ex!=null) {
                    // An error toast only appears when the list is empty. The thermal imager is
                    // checked first, so if both devices are connected only its message shows.
                    if (mEquipmentListUI.getAdapter().isEmpty()) {
                        if(FlukeApplication.isConnectedThermalImager(context)){
                            Toast.makeText(context,R.string.thermal_imager_disconnect_sync, Toast.LENGTH_LONG).show();
                        }
                        else if(FlukeApplication.isScopeMeterConnected(context)){
                            Toast.makeText(context,R.string.scope_meter_disconnect_sync, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {


        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again even though the filter in register already limits it to
            // this action.
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                Exception ex = (Exception) intent.getSerializableExtra("error");

                // An error with a non-empty list shows nothing and leaves the list as it is.
                if(ex!=null) {
                    if (mEquipmentListUI.getAdapter().isEmpty()) {
                        if(FlukeApplication.isConnectedThermalImager(context)){
                            Toast.makeText(context,R.string.thermal_imager_disconnect_sync, Toast.LENGTH_LONG).show();
                        }
                        else if(FlukeApplication.isScopeMeterConnected(context)){
                            Toast.makeText(context,R.string.scope_meter_disconnect_sync, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else{
                    mEquipmentListUI.refresh(getView());
                }

                // Runs on both success and error, so the list's refresh indicator always stops
                // when a sync finishes.
                mEquipmentListUI.stopRefreshing();
            }
        }
    }

    /**
     * FragmentDBAsyncTask supplies the database to doInBackground and tells onPostExecute whether
     * the fragment is still valid; the wait-dialog tag and message go to its constructor.
     */
    private class AssignHeadersToTestPointAsyncTask extends FragmentDBAsyncTask<String[]> {
        private TestPoint mTestPoint;

        public AssignHeadersToTestPointAsyncTask(TestPoint testPoint) {
            super(EquipmentFragment.this, "assignHeadersWaitDialog", R.string.assigning_test_points);
            mTestPoint = testPoint;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, String[] measHeaderIds) throws Exception {
            // The ids are spliced into the SQL through DBUtils.createInExpr rather than bound as
            // arguments, so rawQuery gets no selection arguments.
            String inExpr = DBUtils.createInExpr(measHeaderIds);
            String query = String.format("SELECT * FROM MeasurementHeader WHERE MeasurementHeader.measHeaderId IN %s", inExpr);
            Cursor cursor = db.rawQuery(query, null);
            try {
                // An empty result updates no rows, and the method returns normally.
                if (cursor.moveToFirst()) {
                    do {
                        CompactMeasurementHeader mh = new CompactMeasurementHeader();
                        mh.readFromCursor(cursor, db);
                        // Each header keeps the other fields read from the cursor, and only
                        // testPointId changes before update writes it back. For example, two
                        // matching rows give two updates with the same testPointId.
                        mh.testPointId = mTestPoint.testPointId;
                        mh.update(db);
                    } while (cursor.moveToNext());
                }
            }
            finally {
                // The cursor is closed even when readFromCursor or update throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public void onPostExecute(boolean fragmentValid, Boolean result) {
            // If the fragment is no longer valid, nothing is shown. Otherwise a false result shows
            // an error dialog, and a true result shows nothing.
            if (fragmentValid) {
                if (!result) {
                    String err = getResources().getString(R.string.assign_test_point_failed);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.assign_equipment, err);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    private void showLockDialog() {

        // The lock container is made visible before LockDialogFragment is placed into it. replace
        // under the tag "lockDialog" swaps out whatever the container already held, so repeated
        // resumes do not stack dialogs.
        FrameLayout lockLayout = ((FrameLayout) getActivity().findViewById(R.id.lock_dialog_layout));
        lockLayout.setVisibility(View.VISIBLE);

        LockDialogFragment lockDialog = new LockDialogFragment();
        FragmentManager fm = getFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.lock_dialog_layout, lockDialog, "lockDialog");

        ft.commit();

    }
}
