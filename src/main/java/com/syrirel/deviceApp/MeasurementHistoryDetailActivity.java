/*
 * Shows one or more saved measurement groups in detail and lets the user share them, delete them,
 * edit their text notes and assign them to an asset or to equipment and test points. The groups
 * come either from a locked file named in the intent or from the database by group id. onCreate
 * builds the layout and starts a read task, which sorts the groups into mMeasurementGroup. Its
 * onPostExecute builds one tagged layout per group and then fills in asset or test-point labels.
 * Assignment flows keep the tapped group and header in mAssignedGroup and mAssignedHeader between
 * launching a picker and handling its result. Database writes run in ActivityDBAsyncTask
 * subclasses that refresh the UI only when told the activity is still valid.
 */
package com.syrirel.deviceApp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.TestPoint;
import com.syrirel.database.TextNote;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.ui.VoiceNoteEditor;
import com.syrirel.util.CaptureScreen;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.TimeConversion;
import com.syrirel.views.SizingTextView;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Receivers for thermal image upload results are handed to the BroadcastReceiverActivity base
 * through addReceiverForRegistration in registerReceivers.
 */
public class MeasurementHistoryDetailActivity extends BroadcastReceiverActivity {
    public static final String EXTRA_MEASUREMENT_GROUP = "measurement_group";
    public static final String MEASUREMENT_GROUP_FILE = MeasurementHistoryDetailActivity.class.getName() + ".MEASUREMENT_GROUP_FILE";
    public static final String EXTRA_MEASUREMENT_GROUP_ID_LIST = "groupIdList";
    public static final String EXTRA_EDIT_NOTETEXT = "CurrentTextNote";
    public static final String EXTRA_SCREEN_CAPTURE = "extra_screen_capture";
    public static final String EXTRA_ASSET_NAME = "asset_name";
    public static final String EXTRA_TITLE_OVERRIDE = "TitleOverride";
    public static final String EXTRA_START_SHARE = "StartShare";
    public static final String EXTRA_CAPTURE = "Capture";
    public static final String EXTRA_OPERATION = "Operation";
    public static final String OPERATION_DELETE = "delete";
    public static final String EXTRA_DATA_EXCEEDED = "DataExceeded";
    public static final String EXTRA_IS_IN_EQUIPMENT = "is_in_equipment";
    public static final String EXTRA_MEAS_HEADER_TESTPOINTID = "measurement_header_testpoint";
    public static final String EXTRA_MEAS_HEADER_ASSET_ID = "measurement_header_assetId";
    public static final String EXTRA_IS_NOT_FROM_DOWNLOAD_LOGS = "is_not_from_downloadlogs";
    private static final String DELETE_DIALOG = "delete_dialog";
    /**
     * Joins TestPoint to MeasurementHeader to return the test points used by the headers of the
     * group bound to the single ? argument. Without DISTINCT, a test point used by two headers of
     * the group comes back twice.
     */
    public static final String SELECT_TESTPOINT_FMT = "Select TestPoint.* FROM TestPoint,MeasurementHeader WHERE MeasurementHeader.testPointId = TestPoint.testPointId AND MeasurementHeader.measGroupId = ?";
    /**
     * Three-table join from a group's headers through their test points to the owning equipment;
     * the only argument is the group id.
     */
    public static final String SELECT_EQUIPMENT_FMT = "Select Equipment.* FROM Equipment,TestPoint,MeasurementHeader WHERE MeasurementHeader.testPointId = TestPoint.testPointId AND TestPoint.equipmentId = Equipment.equipmentId AND MeasurementHeader.measGroupId = ?";
    /**
     * Returns the assets referenced by the headers of one group, with the group id bound to the
     * single ? argument.
     */
    public static final String SELECT_ASSET_FMT = "Select Asset.* FROM Asset,MeasurementHeader WHERE MeasurementHeader.assetId = Asset.assetId AND MeasurementHeader.measGroupId = ?";
    /**
     * The same three queries split into projection, FROM list and WHERE clause; each WHERE clause
     * still takes the group id as its one ? argument.
     */
    private static final String TP_FIELDS = "TestPoint.*";
    private static final String TP_TABLES = "TestPoint,MeasurementHeader";
    private static final String TP_WHERE = "MeasurementHeader.testPointId = TestPoint.testPointId AND MeasurementHeader.measGroupId = ?";
    private static final String EQ_FIELDS = "Equipment.*";
    private static final String EQ_TABLES = "Equipment,TestPoint,MeasurementHeader";
    private static final String EQ_WHERE = "MeasurementHeader.testPointId = TestPoint.testPointId AND TestPoint.equipmentId = Equipment.equipmentId AND MeasurementHeader.measGroupId = ?";
    private static final String ASSET_FIELDS = "Asset.*";
    private static final String ASSET_TABLES = "Asset,MeasurementHeader";
    private static final String ASSET_WHERE = "MeasurementHeader.assetId = Asset.assetId AND MeasurementHeader.measGroupId = ?";
    /**
     * These two action strings go to uploadImagerFiles as the success and error broadcast actions,
     * and registerReceivers pairs each with its receiver, so the two places must use the same
     * constants.
     */
    private static final String ACTION_UPLOAD_THERMAL_IMAGE = MeasurementHistoryDetailActivity.class.getName() + ".ACTION_UPLOAD_THERMAL_IMAGE";
    private static final String ACTION_UPLOAD_THERMAL_IMAGE_ERROR = MeasurementHistoryDetailActivity.class.getName() + ".ACTION_UPLOAD_THERMAL_IMAGE_ERROR";
    private static final String TAG = MeasurementHistoryDetailActivity.class.getSimpleName();

    /**
     * The groups on screen, sorted newest first by setMeasurementData. The read tasks assign this
     * list on their background thread, and UI code reads it only after their onPostExecute.
     */
    protected List<CompactMeasurementGroup> mMeasurementGroup;
    /**
     * Candidate display renderers built in initView. populateMeasurements first tries to match a
     * whole group against them and then falls back to matching header by header, in list order.
     */
    private List<MeasurementDisplay> mDisplayMatchList;
    /**
     * Set from EXTRA_START_SHARE. When true, sharing starts by itself once every display has
     * rendered, and the activity finishes after the share chooser is launched.
     */
    private boolean mfStartShare = false;

    /**
     * Header that the next equipment, test point or asset result applies to. The link listener
     * sets it to the first header, and the popup listener sets it to the chosen header.
     */
    private CompactMeasurementHeader mAssignedHeader;
    /**
     * Group of the last tapped equipment link or text-note edit button, set before the picker or
     * editor is launched and read again when its result arrives.
     */
    private CompactMeasurementGroup mAssignedGroup;
    /**
     * Set from EXTRA_IS_IN_EQUIPMENT. It hides the delete button and stops UpdateGroupAsyncTask
     * from requesting a sync.
     */
    private boolean mIsFromEquipmentSavedData;
    /**
     * True for file-loaded data that lacks EXTRA_IS_NOT_FROM_DOWNLOAD_LOGS. Such groups are
     * removed with deleteFromDatabase rather than delete, and no write task requests a sync for
     * them.
     */
    private boolean mIsDownloadedLogs;

    /**
     * One entry per display view created in populateMeasurements; DisplayReadyListener checks
     * every entry before auto-sharing.
     */
    private List<DisplayView> mDisplayViewList;
    /**
     * Image view tagged with the path of the edited thermal image; it receives the re-decoded
     * bitmap after the editor returns.
     */
    private ImageView mEditedThermalImage;

    /**
     * Passed to AssetListActivity as isCaptureFlow whenever an asset picker is opened from this
     * screen.
     */
    public boolean mIsCaptureFlow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, which initView
        // calls on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initView calls setContentView, which triggers onContentChanged, so the buttons are wired
        // before any measurement data has loaded.
        initView();

        // Two load paths exist: a file of serialized groups named by EXTRA_MEASUREMENT_GROUP, or a
        // list of group ids read from the database.
        if (getIntent().hasExtra(EXTRA_MEASUREMENT_GROUP)) {
            try {
                // The mere absence of this extra marks the data as downloaded logs. A caller
                // passing a file of groups that should be synced and deleted normally must add
                // EXTRA_IS_NOT_FROM_DOWNLOAD_LOGS.
                if (!getIntent().hasExtra(MeasurementHistoryDetailActivity.EXTRA_IS_NOT_FROM_DOWNLOAD_LOGS)){
                    mIsDownloadedLogs = true;
                }
                String measGroupFileName = getIntent().getStringExtra(EXTRA_MEASUREMENT_GROUP);

                File measGroupFile = FileUtils.getFileFromExternalStorage(measGroupFileName);
                // The empty argument array is never read, because ReadMeasurementDetailsFileTask
                // replaces doInBackground and reads the file instead.
                new ReadMeasurementDetailsFileTask(measGroupFile).execute(new ArrayList[0]);
            } catch (Exception ex) {
                Log.e(TAG, "failed to read measurement group", ex);
            }
        } else {
            try {
                // The ids become the IN list in readMeasurementGroups.
                ArrayList<String> groupIdList = getIntent().getStringArrayListExtra(EXTRA_MEASUREMENT_GROUP_ID_LIST);
                new ReadMeasurementDetailsTask().execute(groupIdList);
            } catch (Exception ex) {
                Log.e(TAG, "failed to read measurement group", ex);
            }
        }
    }

    public void initView(){
        // Read first because both startShareActivity and the read task's onPostExecute consult it.
        mfStartShare = getIntent().getBooleanExtra(EXTRA_START_SHARE, false);
        registerReceivers();
        // The warning about exceeded capture data is shown right away, independently of whether
        // the measurement data loads.
        if (getIntent().getBooleanExtra(MeasurementHistoryDetailActivity.EXTRA_DATA_EXCEEDED, false)) {
            //set the alert dialog with the flag
            DialogFragment newFragment = new AlertDialogFragment(R.string.measurements_exceeded, getResources().getString(R.string.capture_exceeded));
            newFragment.show(getFragmentManager(), "error_dialog");
        }
        MeasurementDisplay.initializeDownloadCount();
        mDisplayMatchList = MeasurementDisplay.createMeasurementDisplayList(this);
        // setContentView fires onContentChanged; the measurement_data container stays empty until
        // populateMeasurements runs after the read.
        setContentView(R.layout.measurement_detail);
    }

    /**
     * Android calls this hook after each setContentView. Every lookup here assumes the
     * measurement_detail layout contains these ids; a missing id would give a null view and fail
     * on setOnClickListener.
     */
    public void onContentChanged() {
        final View shareButton = findViewById(R.id.menu_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareActivity();
            }
        });

        final View deleteButton = findViewById(R.id.menu_delete);

        // INVISIBLE keeps the delete button's space in the layout, so the toolbar does not shift
        // when deletion is disallowed.
        mIsFromEquipmentSavedData = getIntent().getBooleanExtra(EXTRA_IS_IN_EQUIPMENT, false);
        if (mIsFromEquipmentSavedData) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMeasurement();
                }
            });
        }

        View back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String titleOverride = getIntent().getStringExtra(EXTRA_TITLE_OVERRIDE);
        // The save_text title is replaced only when the caller supplied an override; otherwise the
        // layout's own text stays.
        if (titleOverride != null) {
            TextView saveText = (TextView) findViewById(R.id.save_text);
            saveText.setText(titleOverride);
        }
    }

    @Override
    public void onPause() {
        // Analytics capture is stopped and uploaded every time the screen leaves the foreground,
        // not only when it finishes.
        super.onPause();
        ((FlukeApplication)getApplication()).getAnalyticsManager().stopCapturingAndUploadData();
    }

    /**
     * Group layouts are tagged with their group object in populateMeasurements. findViewWithTag
     * compares tags with equals, so this returns that layout, or null if populateMeasurements has
     * not run yet.
     */
    public ViewGroup findLayoutForGroup(ViewGroup mainLayout, CompactMeasurementGroup group) {
        return (ViewGroup) mainLayout.findViewWithTag(group);
    }

    /**
     * Each menu item id is the header's index in group.measurementHeader, and
     * AssignEquipmentClickListener reads it back to pick the header. For example, a group with
     * three headers yields items 0, 1 and 2, titled by getMeasurementText.
     */
    public PopupMenu measurementPopupMenu(Activity activity, View v, CompactMeasurementGroup group) {
        PopupMenu popupMenu = new PopupMenu(activity, v);

        Menu menu = popupMenu.getMenu();

        List<CompactMeasurementHeader> headerList = group.measurementHeader;

        for (int iItem=0 ; iItem<headerList.size() ; iItem++) {
            CompactMeasurementHeader mh = headerList.get(iItem);
            menu.add(0, iItem, 0, mh.getMeasurementText(this));
        }
        return popupMenu;
    }

    /**
     * Sharing runs in two phases. The background step writes mMeasurementGroup to a locked file.
     * The UI step captures the screen and each group's graphs, then opens
     * ShareFormatChooserActivity with their paths.
     */
    public void startShareActivity() {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void> () {
            ProgressDialog shareProgress;

            @Override
            protected void onPreExecute () {
                shareProgress = new ProgressDialog(MeasurementHistoryDetailActivity.this);
                shareProgress.setTitle(getString(R.string.share_measurement));
                shareProgress.setMessage(getString(R.string.share_data_prepare));
                // The dialog is non-cancelable and indeterminate, which blocks the screen while
                // the file is being written.
                shareProgress.setCancelable(false);
                shareProgress.setIndeterminate(true);
                shareProgress.show();
            }

            @Override
            protected Void doInBackground(Void... param) {
                // The chooser's EXTRA_MEASUREMENT_FILE constant is used here as the file name in
                // external storage, not as an extra key.
                File measurementFile = FileUtils.getFileFromExternalStorage(ShareFormatChooserActivity.EXTRA_MEASUREMENT_FILE);
                try {
                    ((FlukeApplication)getApplication()).writeManagedObjectListToLockedFile(measurementFile, mMeasurementGroup);
                } catch (Exception ex) {
                    Log.e(TAG, "failed to write measurement group to file " + measurementFile.getAbsolutePath(), ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute (Void result) {
                // shareProgress is assigned in onPreExecute, so this check passes whenever
                // onPreExecute ran before this method.
                if (shareProgress != null) {
                    // Screen capture happens on the UI thread because it draws the live view
                    // hierarchy.
                    String screenCaptureFile = CaptureScreen.captureScreen((ViewGroup)findViewById(R.id.measurement_detail_container));

                    LinearLayout mainLayout = ((LinearLayout)findViewById(R.id.measurement_data));

                    ArrayList<String> allGraphFiles = new ArrayList<String>();
                    // Each child of measurement_data is one group layout added by
                    // populateMeasurements, and its graphs are captured with the prefix Graph_
                    // plus the child index, so the second group's files use "Graph_1".
                    for (int iChild=0 ; iChild<mainLayout.getChildCount() ; iChild++) {
                        ViewGroup captureLayout = (ViewGroup)mainLayout.getChildAt(iChild);
                        //capture the images
                        ArrayList <String> graphFiles = CaptureScreen.captureImages(captureLayout, new int[] {1000, R.id.three_phase_graph}, "Graph_" + iChild);
                        // Graph files from all groups are gathered into one list and passed to the
                        // chooser under extra_graphs.
                        allGraphFiles.addAll(graphFiles);
                    }

                    Intent aIntent = new Intent(MeasurementHistoryDetailActivity.this, ShareFormatChooserActivity.class);
                    aIntent.putExtra(EXTRA_SCREEN_CAPTURE, screenCaptureFile);
                    aIntent.putExtra("extra_graphs", allGraphFiles);
                    // The asset name is forwarded unchanged from the launching intent's extras.
                    aIntent.putExtra(MeasurementHistoryDetailActivity.EXTRA_ASSET_NAME,getIntent().getExtras().getString(MeasurementHistoryDetailActivity.EXTRA_ASSET_NAME));
                    shareProgress.dismiss();
                    startActivity(aIntent);

                    // In auto-share mode the detail screen closes as soon as the chooser is
                    // started, so the user returns to whatever opened it.
                    if (mfStartShare) {
                        finish();
                    }
                }
            }
        };
        // The null varargs array is fine because doInBackground never reads its parameter.
        task.execute((Void []) null);
    }

    /**
     * Called from initView during onCreate, before any upload can start, so both result actions
     * already have their receivers.
     */
    protected void registerReceivers() {
        addReceiverForRegistration(new EditedThermalImageSuccessReceiver(), ACTION_UPLOAD_THERMAL_IMAGE);
        addReceiverForRegistration(new EditedThermalImageErrorReceiver(), ACTION_UPLOAD_THERMAL_IMAGE_ERROR);
    }

    /**
     * Builds one vertical LinearLayout per group inside measurement_data. Each gets either a
     * whole-group display or views from several header displays, followed by a controls row. Each
     * layout is tagged with its group so later lookups can find it.
     */
    @SuppressLint("InflateParams") protected void populateMeasurements() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);

        // Recreated so DisplayReadyListener checks only the views built in this pass.
        mDisplayViewList = new ArrayList<DisplayView>();

        for (CompactMeasurementGroup group : mMeasurementGroup) {
            LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setOrientation(LinearLayout.VERTICAL);

            // A display that accepts the whole group takes priority, and header-by-header matching
            // is used only when no such display exists.
            MeasurementDisplay groupDisplay = MeasurementDisplay.getGroupMatch(mDisplayMatchList, group);
            if (groupDisplay != null) {
                View view = groupDisplay.createDetailViewGroup(this, group);
                groupDisplay.populateDetailViewGroup(view, group);
                groupDisplay.registerReceivers(this);
                groupLayout.addView(view);
                mDisplayViewList.add(new DisplayView(groupDisplay, view));
            } else {
                // Copy the list of headers
                List<CompactMeasurementHeader> copyHeaderList = new ArrayList<CompactMeasurementHeader>(group.measurementHeader);

                // Displays are tried in list order, and each one takes only the headers that
                // earlier displays left. For headers A, B and C, where the first display matches A
                // and C and the second matches B, the first gets [A, C] and the second gets [B].
                for (MeasurementDisplay display : mDisplayMatchList) {
                    boolean firstMatchingList = true;
                    // The same display is asked again after each batch is removed. The loop ends
                    // when the display matches nothing more or every header has been placed.
                    while (!copyHeaderList.isEmpty()) {
                        List<CompactMeasurementHeader> matchHeaderList = display.getHeaderMatches(copyHeaderList);
                        if (matchHeaderList.isEmpty()) {
                            break;
                        }
                        // A view of a PowerLoggerImageMode header is reported to analytics once
                        // per matched batch, stamped with the current GMT time in milliseconds.
                        if (matchHeaderList.get(0).deviceType!= null && matchHeaderList.get(0).deviceType.equals("PowerLoggerImageMode")) {
                            ((FlukeApplication)getApplication()).getAnalyticsManager().reportViewPowerLoggerScreenshot(String.valueOf(TimeUtil.getGMTTimeInMillis()));
                        }
                        List<View> viewList = display.createDetailViewHeader(this, matchHeaderList);
                        for (View view : viewList) {
                            groupLayout.addView(view);
                            mDisplayViewList.add(new DisplayView(display, view));
                        }
                        // Receivers are registered on the first batch of each display within a
                        // group, so later batches of the same display in that group do not
                        // register again.
                        if (firstMatchingList) {
                            display.registerReceivers(this);
                        }
                        firstMatchingList = false;
                        // Views are populated only after they have been added to the group layout
                        // and to mDisplayViewList.
                        display.populateDetailViewHeader(viewList, matchHeaderList);
                        copyHeaderList.removeAll(matchHeaderList);
                    }
                }
            }

            // Inflated with no parent, which is why the method suppresses InflateParams; addView
            // then supplies default layout params.
            LinearLayout controlsLayout = (LinearLayout)inflater.inflate(R.layout.measurement_group_layout, null);

            mainLayout.addView(groupLayout);
            // This tag lets findLayoutForGroup, updateTestPoint and updateAsset find the layout
            // and its group later.
            groupLayout.setTag(group);
            groupLayout.addView(controlsLayout);

            // The controls row holds the note input, the equipment link, the lock icon and the
            // work orders row, and setupListeners binds all of them to this group.
            setupListeners(controlsLayout, group);

            // These lookups go through groupLayout, so they find views in the controls row that
            // was just added.
            ViewGroup voiceNoteContainer = (ViewGroup) groupLayout.findViewById(R.id.voice_note_container);
            View addVoiceNoteButton = groupLayout.findViewById(R.id.add_voice_note_layout);
            new VoiceNoteEditor(this, voiceNoteContainer, group, addVoiceNoteButton);
            TextView assetTextView = (TextView) groupLayout.findViewById(R.id.equipment);
            // This is only the default prompt, which setAsset or showEquipmentAndTestPoints may
            // overwrite once populateMeasurements returns.
            if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()){
                assetTextView.setText(getString(R.string.assign_asset));
            }else{
                assetTextView.setText(getString(R.string.assign_equipment));
            }
        }
    }

    /**
     * Runs on the UI thread after populateMeasurements. It queries each group's equipment and test
     * points separately, and logs a failure for one group so the remaining groups are still
     * labelled.
     */
    private void showEquipmentAndTestPoints() {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();

        for (CompactMeasurementGroup group : mMeasurementGroup) {
            try {
                List<Equipment> equipmentList = Equipment.selectListFromDatabase(db, SELECT_EQUIPMENT_FMT, new String[] { group.measGroupId }, false);
                List<TestPoint> testPointList = TestPoint.selectListFromDatabase(db, SELECT_TESTPOINT_FMT, new String[] { group.measGroupId }, false);

                LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);
                View groupLayout = findLayoutForGroup(mainLayout, group);
                setTestPoint(groupLayout,group,equipmentList,testPointList);
            } catch (Exception ex) {
                Log.e(TAG, "failed to read equipment and test points for group " + group.measGroupId, ex);
            }
        }
    }

    /**
     * Finds the test point of each header and that test point's equipment. The label is the
     * equipment description plus the test point description, or the equipment description alone
     * when testPointNum is 0. For "Pump 3" and "Inlet" with number 2 the label is "Pump 3 Inlet",
     * and with number 0 it is "Pump 3". Every match writes the same TextView, so the last matching
     * header wins.
     */
    private void setTestPoint(View groupLayout, CompactMeasurementGroup group,List<Equipment> equipmentList,List<TestPoint> testPointList) {
        for (CompactMeasurementHeader header : group.measurementHeader) {

            for (TestPoint testPoint : testPointList) {

                // find associated TestPoint, if any
                if ((header.testPointId != null) && header.testPointId.equals(testPoint.testPointId)) {

                    for (Equipment equipment : equipmentList) {

                        // find associated equipment, if any
                        if (testPoint.equipmentId.equals(equipment.equipmentId)) {

                            String label = equipment.adminDesc + " " + testPoint.adminDesc;
                            if (testPoint.testPointNum ==0) {
                                label = equipment.adminDesc;
                            }

                            TextView equipmentTextView = (TextView)groupLayout.findViewById(R.id.equipment);
                            equipmentTextView.setText(label);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the asset list once and labels each group with the description of an asset referenced
     * by its headers; when several headers match, the last one wins. A failure for one group is
     * logged per group, while a failure reading the assets is also sent to Crashlytics.
     */
    private void setAsset() {
        SQLiteDatabase readableDatabase = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();

        try {
            List<Asset> assetList = Asset.readListFromDatabase(readableDatabase, "1", false);
            for (CompactMeasurementGroup group : mMeasurementGroup) {
                try {

                    LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);
                    View groupLayout = findLayoutForGroup(mainLayout, group);

                    for (CompactMeasurementHeader header : group.measurementHeader) {

                        for (Asset asset : assetList) {
                            // find associated Asset, if any
                            if ((header.assetId != null) && header.assetId.equals(asset.assetId)) {
                                TextView assetTextView = (TextView) groupLayout.findViewById(R.id.equipment);
                                assetTextView.setText(asset.adminDesc);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "failed to read Assets for group " + group.measGroupId, ex);
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG, "No assets found");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 501 is the EquipmentListActivity result. For a three-phase group the chosen test
        // point goes to every header; for any other group it goes only to mAssignedHeader.
        if (requestCode == 501 && resultCode == RESULT_OK) {
            TestPoint testPoint = null;
            Equipment equipment = null;

            try {
                // With no test point bundle, testPoint stays null and the chosen headers have
                // their test point cleared.
                if (data.getBundleExtra(ChooseTestPointActivity.EXTRA_TEST_POINT) != null) {
                    testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);
                }
                List<CompactMeasurementHeader> assignedHeaders = new ArrayList<CompactMeasurementHeader>();

                if (mAssignedGroup.isThreePhasePower()) {
                    for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                        if (testPoint == null) {
                            header.testPointId = null;
                        } else {
                            header.testPointId = testPoint.testPointId;
                        }
                        assignedHeaders.add(header);
                    }
                } else {
                    if (testPoint == null) {
                        mAssignedHeader.testPointId = null;
                    } else {
                        mAssignedHeader.testPointId = testPoint.testPointId;
                    }
                    assignedHeaders.add(mAssignedHeader);
                }

                if (testPoint != null) {
                    // Equipment is read only alongside a test point. When the assignment is
                    // cleared, it stays null and updateTestPoint shows the assign_equipment
                    // prompt.
                    equipment = Equipment.getExtra(data, "extra_equipment");
                }
                // The task writes the test point id to each header again, saves it, may request a
                // sync and then refreshes the label.
                UpdateTestPointAsyncTask asyncTask = new UpdateTestPointAsyncTask(this, R.string.assigning_test_points, equipment, testPoint);
                asyncTask.execute(assignedHeaders);
            } catch (Exception ex) {
                Log.e(TAG, "failed to retrieve equipment or test point for measurement assignment", ex);
            }
        } else if (requestCode == 1075 && resultCode == RESULT_OK) {
            try {
                Asset asset = data.getParcelableExtra("current_asset");
                List<CompactMeasurementHeader> assignedHeaders = new ArrayList<CompactMeasurementHeader>();

                if (mAssignedGroup.isThreePhasePower()) {
                    for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                        if (asset == null) {
                            header.assetId = null;
                        } else {
                            header.assetId = asset.assetId;
                        }
                        assignedHeaders.add(header);
                    }
                } else {
                    if (asset == null) {
                        mAssignedHeader.assetId = null;
                    } else {
                        mAssignedHeader.assetId = asset.assetId;
                    }
                    assignedHeaders.add(mAssignedHeader);
                }

                UpdateTestPointAsyncTask asyncTask = new UpdateTestPointAsyncTask(this, R.string.assigning_test_points, asset);
                asyncTask.execute(assignedHeaders);
            } catch (Exception ex) {
                Log.e(TAG, "failed to retrieve equipment or test point for measurement assignment", ex);
            }
        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            TextNote textNote = TextNote.getExtra(data, "MeasurementTextNote");
            boolean delete = data.getBooleanExtra("MeasurementTextNoteDelete", false);

            LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);

            ViewGroup groupLayout = findLayoutForGroup(mainLayout, mAssignedGroup);

            UpdateDeleteTextNoteAsyncTask asyncTask = new UpdateDeleteTextNoteAsyncTask(groupLayout, mAssignedGroup, delete);
            asyncTask.execute(textNote);
        } else if (requestCode == 602 && resultCode == RESULT_OK) {
            final String thermalImageFile = data.getStringExtra("targetFile");

            LinearLayout layout = ((LinearLayout)findViewById(R.id.measurement_data));
            // The search covers every group layout recursively, and the first view found is used.
            List<View> imageViews = getViewsByTag(layout, thermalImageFile);
            if (!imageViews.isEmpty()) {
                mEditedThermalImage = (ImageView) imageViews.get(0);
            }

            // Decoding runs on a worker thread to keep it off the main thread, and the bitmap is
            // posted back with runOnUiThread because views may only be touched there.
            Thread decodeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bmp = IS2File.decodeFromFile(getResources(), thermalImageFile, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mEditedThermalImage.setImageBitmap(bmp);
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Error while converting edited thermal image", e);
                    }
                }
            });
            decodeThread.start();
            Toast.makeText(this, getString(R.string.thermal_image_edits_saved), Toast.LENGTH_LONG).show();
            // The upload starts immediately and does not wait for the decode to finish.
            uploadModifiedThermalImagerFile(thermalImageFile);
        }
    }

    /**
     * Depth-first search in which a child's descendants are added before the child itself. Tags
     * are compared with equals, so a String tag matches any string with the same text.
     */
    private static ArrayList<View> getViewsByTag(ViewGroup root, String tag){
        ArrayList<View> views = new ArrayList<View>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }
        }
        return views;
    }

    /**
     * Finds the first group layout whose tagged group has the same measGroupId as mAssignedHeader,
     * sets its equipment label and stops there. Vibration meter captures also update
     * category_text.
     */
    private void updateTestPoint(CompactMeasurementHeader assignedHeader, Equipment equipment, TestPoint testPoint) {
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);

        for (int iChild=0 ; iChild<mainLayout.getChildCount() ; iChild++) {
            View groupLayout = mainLayout.getChildAt(iChild);
            CompactMeasurementGroup group = (CompactMeasurementGroup)groupLayout.getTag();

            if (!mAssignedHeader.measGroupId.equals(group.measGroupId)) {
                continue;
            }

            TextView equipmentTextView = (TextView)groupLayout.findViewById(R.id.equipment);

            // For vibration meter captures the category reads "equipment: test point", for example
            // "Pump 3: Inlet". It falls back to the equipment alone, then to unassigned.
            if (assignedHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()) ){
                // Looked up on the whole activity, so this is the first category_text in the
                // hierarchy rather than one inside groupLayout.
                SizingTextView categoryTextView = (SizingTextView)findViewById(R.id.category_text);

                if (testPoint != null) {
                    categoryTextView.setText(String.format("%s: %s", equipment.adminDesc, testPoint.adminDesc));
                } else if (equipment != null) {
                    categoryTextView.setText(equipment.adminDesc);
                } else if (testPoint == null && equipment == null) {
                    categoryTextView.setText(getString(R.string.unassigned));
                }
            }

            // This uses the same label rule as setTestPoint: with a testPointNum of 0 only the
            // equipment description is shown.
            if (testPoint != null) {
                String label = equipment.adminDesc + " " + testPoint.adminDesc;
                if (testPoint.testPointNum ==0) {
                    label = equipment.adminDesc;
                }
                equipmentTextView.setText(label);
            } else {
                equipmentTextView.setText(getString(R.string.assign_equipment));
            }
            break;
        }
    }

    /**
     * Same search as updateTestPoint, but the label is the asset description, or the assign_asset
     * prompt when the asset was cleared.
     */
    private void updateAsset(CompactMeasurementHeader assignedHeader, Asset asset) {
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.measurement_data);

        for (int iChild=0 ; iChild<mainLayout.getChildCount() ; iChild++) {
            View groupLayout = mainLayout.getChildAt(iChild);
            CompactMeasurementGroup group = (CompactMeasurementGroup)groupLayout.getTag();

            if (!mAssignedHeader.measGroupId.equals(group.measGroupId)) {
                continue;
            }

            TextView equipmentTextView = (TextView)groupLayout.findViewById(R.id.equipment);

            if (assignedHeader.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID()) ){
                SizingTextView categoryTextView = (SizingTextView)findViewById(R.id.category_text);

                if (asset != null) {
                    categoryTextView.setText(asset.adminDesc);
                } else {
                    categoryTextView.setText(getString(R.string.unassigned));
                }
            }

            if (asset != null) {
                equipmentTextView.setText(asset.adminDesc);
            } else {
                equipmentTextView.setText(getString(R.string.assign_asset));
            }
            break;
        }
    }

    /**
     * After confirmation, every group in mMeasurementGroup is deleted, not just one, and on
     * success the activity finishes with an OPERATION_DELETE result.
     */
    private void deleteMeasurement() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.measurement_delete_title);
        alertDialog.setMessage(R.string.measurement_delete_msg);
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DeleteMeasurementAsyncTask asyncTask = new DeleteMeasurementAsyncTask(MeasurementHistoryDetailActivity.this, DELETE_DIALOG, R.string.deleting_measurements);
                asyncTask.execute(mMeasurementGroup);
            }
        });

        alertDialog.show();
    }

    /**
     * Wires one group's controls row: saving notes, the save button's visibility, the equipment
     * link, the license lock icon and hiding work orders. It then draws the group's existing
     * notes.
     */
    private void setupListeners(ViewGroup groupLayout, CompactMeasurementGroup group) {
        final ImageView saveTextNote = (ImageView)groupLayout.findViewById(R.id.save_text_note);
        final EditText addTextNote = (EditText)groupLayout.findViewById(R.id.add_text_note);

        saveTextNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note goes to the front of the list and the count goes up before the database
                // insert. If the insert throws, both are undone so memory matches the database.
                // The insert runs on the UI thread.
                TextNote textNote = TextNote.newTextNote(group, addTextNote.getText().toString());
                group.textNotes.add(0, textNote);
                group.textNotesCount++;
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getWritableDatabase();
                try {
                    textNote.create(db);
                    showTextNotes(groupLayout, group);
                    Toast.makeText(getContext(), getContext().getString(R.string.textnote_saved_msg), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    group.textNotes.remove(textNote);
                    group.textNotesCount--;
                    Toast.makeText(getContext(), getContext().getString(R.string.error_textnote_save), Toast.LENGTH_LONG).show();
                    Crashlytics.logException(ex);
                }
                // The input is cleared whether or not the save succeeded.
                addTextNote.setText("");

                // Hides the soft keyboard after each save attempt.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addTextNote.getWindowToken(), 0);
            }
        });

        addTextNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The save button shows only while the input has text, so the button cannot save
                // an empty note.
                if (addTextNote.getText().length() > 0) {
                    saveTextNote.setVisibility(View.VISIBLE);
                } else {
                    saveTextNote.setVisibility(View.GONE);
                }
            }
        });

        View equipmentLink = groupLayout.findViewById(R.id.equipment_link);
        // The group is stored both as the view's tag and inside the listener.
        equipmentLink.setTag(group);
        equipmentLink.setOnClickListener(new LinkEquipmentClickListener(group));

        ImageView lockIcon = (ImageView)groupLayout.findViewById(R.id.lock_unlock_equipment);
        // The lock icon appears only when the license feature is on. It reflects the lock state
        // read here and is not refreshed later.
        if(FeatureToggleManager.getInstance(this).isLicenseFeatureEnabled()){
            lockIcon.setVisibility(View.VISIBLE);
            if(FragmentSwitcherActivity.isAssetFeatureLocked()){
                lockIcon.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                lockIcon.setContentDescription(getString(R.string.locked));
            }else{
                lockIcon.setImageDrawable(getResources().getDrawable(R.drawable.unlock));
                lockIcon.setContentDescription(getString(R.string.unlocked));
            }
        }



        // Draws the notes already stored on the group when its controls are first set up.
        showTextNotes(groupLayout, group);

        FlukeApplication application = (FlukeApplication) getApplication();
        //if Work orders are disabled remove Work Orders UI components
        if(application.isWorkOrdersDisabled) {
            LinearLayout workOrdersLayout = (LinearLayout) groupLayout.findViewById(R.id.work_orders_row);
            workOrdersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the notes container from group.textNotes, first sorting that list in place newest
     * first. Notes flagged Deleted are skipped. The container is hidden when the list is null or
     * empty, but stays visible and empty if every note is flagged Deleted.
     */
    private void showTextNotes(ViewGroup groupLayout, CompactMeasurementGroup group) {
        final LinearLayout textNotesContainer = (LinearLayout)groupLayout.findViewById(R.id.text_notes_container);
        textNotesContainer.removeAllViewsInLayout();

        if (group.textNotes == null || group.textNotes.size() <= 0) {
            textNotesContainer.setVisibility(View.GONE);
        } else {
            Collections.sort(group.textNotes, new Comparator<TextNote>() {
                public int compare(TextNote lhs, TextNote rhs) {
                    // The comparison avoids subtracting longs. With createdDate values 200 and 100
                    // it returns -1, so the note at 200 comes first.
                    return (lhs.createdDate > rhs.createdDate) ? -1 : ((rhs.createdDate > lhs.createdDate) ? 1 : 0);
                }
            });

            textNotesContainer.setVisibility(View.VISIBLE);

            LayoutInflater inflater = getLayoutInflater();
            for (TextNote textNote : group.textNotes) {
                if (textNote.getDirtyFlag() == NetworkManagedObject.DirtyFlag.Deleted) {
                    continue;
                }
                LinearLayout textNoteRow = addTextNoteUI(inflater, textNote, group);
                textNotesContainer.addView(textNoteRow);
            }
        }
    }

    /**
     * Builds one note row and uses the note's objectId as the content description of the row and
     * its three text views. The author is the first user's full name from the application, not a
     * field of the note. The edit button sets mAssignedGroup and opens the editor with request
     * 1020.
     */
    public LinearLayout addTextNoteUI(LayoutInflater inflater, final TextNote textNote, final CompactMeasurementGroup group) {
        LinearLayout textNoteRow = (LinearLayout)inflater.inflate(R.layout.text_note_view_layout, null);
        TextView authorView = (TextView)textNoteRow.findViewById(R.id.text_note_author);
        TextView dateView = (TextView)textNoteRow.findViewById(R.id.text_note_date);
        TextView noteView = (TextView)textNoteRow.findViewById(R.id.text_note_text);
        ImageView editButton = (ImageView)textNoteRow.findViewById(R.id.edit_button);

        textNoteRow.setContentDescription(textNote.objectId);
        authorView.setContentDescription(textNote.objectId);
        dateView.setContentDescription(textNote.objectId);
        noteView.setContentDescription(textNote.objectId);

        String author = ((FlukeApplication)getApplication()).getFirstUserFullName();
        authorView.setText(author);
        dateView.setText(TimeConversion.niceDayFormatted(this, textNote.createdDate));
        noteView.setText(textNote.textNote);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAssignedGroup = group;

                Intent textNotesIntent = new Intent(MeasurementHistoryDetailActivity.this, MeasurementTextNoteActivity.class);
                try {
                    // If putting the note into the intent throws, the error is logged and the
                    // editor does not open.
                    textNote.putExtra(textNotesIntent, EXTRA_EDIT_NOTETEXT);
                    startActivityForResult(textNotesIntent, 1020);
                } catch (Exception ex) {
                    Log.e(TAG, "threw an exception trying to put the text note in an intent", ex);
                }
            }
        });
        return textNoteRow;
    }

    /**
     * Uploads the edited file through the first detail of the first group's thermal header, trying
     * measurementDetail before bleTiMeasurementDetails. The outcome arrives later as a broadcast
     * with one of the two upload actions.
     */
    private void uploadModifiedThermalImagerFile(String thermalImagePath) {
        FlukeApplication flukeApp = (FlukeApplication)getApplication();

        if (thermalImagePath != null && mMeasurementGroup != null) {
            CompactMeasurementHeader thermalHeader = getThermalImagerHeader();
            if (thermalHeader != null) {
                if (thermalHeader.measurementDetail != null) {
                    thermalHeader.measurementDetail.get(0).uploadImagerFiles(flukeApp, thermalImagePath, ACTION_UPLOAD_THERMAL_IMAGE, ACTION_UPLOAD_THERMAL_IMAGE_ERROR);
                } else if (thermalHeader.bleTiMeasurementDetails != null) {
                    thermalHeader.bleTiMeasurementDetails.get(0).uploadImagerFiles(flukeApp, thermalImagePath, ACTION_UPLOAD_THERMAL_IMAGE, ACTION_UPLOAD_THERMAL_IMAGE_ERROR);
                }
            }
        }
    }

    private CompactMeasurementHeader getThermalImagerHeader() {
        // Needs to be a better way to get the Thermal Image CompactMeasurementHeader
        CompactMeasurementHeader header = null;
        // Only the first group is scanned, so this needs at least one group, and the first header
        // whose measTypeId equals the fixed identifier is returned.
        for (Iterator<CompactMeasurementHeader> headerIterator = mMeasurementGroup.get(0).measurementHeader.iterator(); headerIterator.hasNext();) {
            header = headerIterator.next();
            if (header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                break;
            } else {
                // Resetting here means the method returns null when the loop finishes without a
                // match.
                header = null;
            }
        }
        return header;
    }

    /**
     * DBUtils.createInExpr turns the ids into the IN list inside the SQL text, so the query runs
     * with no bound arguments.
     */
    private List<CompactMeasurementGroup> readMeasurementGroups(List<String> groupIdList) throws Exception {
        String inExpr = DBUtils.createInExpr(groupIdList);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();

        String sql = "select * from MeasurementGroup where measGroupId in " + inExpr;
        List<CompactMeasurementGroup> groupList = CompactMeasurementGroup.selectListFromDatabase(db, sql, null, false);
        return groupList;
    }

    /**
     * Asset assignment also returns through a new intent, handled like the 1075 result. Any new
     * intent is treated this way, so one without current_asset clears the asset on the assigned
     * headers.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Asset asset = intent.getParcelableExtra("current_asset");
            List<CompactMeasurementHeader> assignedHeaders = new ArrayList<CompactMeasurementHeader>();

            if (mAssignedGroup.isThreePhasePower()) {
                for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                    if (asset == null) {
                        header.assetId = null;
                    } else {
                        header.assetId = asset.assetId;
                    }
                    assignedHeaders.add(header);
                }
            } else {
                if (asset == null) {
                    mAssignedHeader.assetId = null;
                } else {
                    mAssignedHeader.assetId = asset.assetId;
                }
                assignedHeaders.add(mAssignedHeader);
            }

            UpdateTestPointAsyncTask asyncTask = new UpdateTestPointAsyncTask(this, R.string.assigning_test_points, asset);
            asyncTask.execute(assignedHeaders);
        } catch (Exception ex) {
            Log.e(TAG, "failed to retrieve equipment or test point for measurement assignment", ex);
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. The positive button opens
     * SubscriptionActivity, and the negative one just closes the dialog.
     */
    private void showLockDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.asset_lock_dailog_text))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lock_dialog_more_info_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(MeasurementHistoryDetailActivity.this, SubscriptionActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.lock_dialog_ok_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called on the read tasks' background thread. It sorts the groups newest first in place, then
     * asks each group to sort its own headers by date.
     */
    private void setMeasurementData(List<CompactMeasurementGroup> measurementGroup) {
        mMeasurementGroup = measurementGroup;

        Collections.sort(mMeasurementGroup, new CreatedDateComparator());

        for (CompactMeasurementGroup group : mMeasurementGroup) {
            group.sortHeadersByDate();
        }
    }

    /**
     * Reads groups by id and hands them to setMeasurementData. On success it builds the views and
     * labels, and arms auto-share; on failure it shows an error dialog.
     */
    private class ReadMeasurementDetailsTask extends ActivityDBAsyncTask<ArrayList<String>> {
        public ReadMeasurementDetailsTask() {
            super(MeasurementHistoryDetailActivity.this, "readDetailsWaitDialog", R.string.loading_measurement_details);
        }

        @Override
        public void onPreExecute() {
            // Shows the loading dialog before the read; onPostExecute dismisses it whatever the
            // result or activity state.
            startWaitDialog(R.string.loading_measurement_details);
        }

        @Override
        public void doInBackground(SQLiteDatabase db, ArrayList<String> groupIdList) throws Exception {
            setMeasurementData(readMeasurementGroups(groupIdList));
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            if (activityValid) {
                if (!result) {
                    String err=getResources().getString(R.string.error_saving_measurements);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.measurement_data, err);
                    newFragment.show(getFragmentManager(), "error_dialog");
                } else {
                    // populateMeasurements must run first, because setAsset and
                    // showEquipmentAndTestPoints find each group's layout by its tag.
                    populateMeasurements();
                    if(FeatureToggleManager.getInstance(MeasurementHistoryDetailActivity.this).isAssetEnabled()) {
                        setAsset();
                    }else {
                        showEquipmentAndTestPoints();
                    }

                    if (mfStartShare) {
                        // Start sharing once every display view has rendered
                        View mainView = findViewById(R.id.measurement_data);
                        // A global layout listener fires after every layout pass until it removes
                        // itself, which lets display views that render asynchronously report
                        // readiness.
                        ViewTreeObserver vto = mainView.getViewTreeObserver();

                        vto.addOnGlobalLayoutListener(new DisplayReadyListener());
                    }
                }
            }
            dismissWaitDialog();
        }
    }

    /**
     * Downloaded logs are removed with deleteFromDatabase and no sync; other data goes through
     * delete and then requests a sync. On success the caller receives RESULT_OK with
     * EXTRA_OPERATION set to delete.
     */
    private class DeleteMeasurementAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementGroup>> {
        public DeleteMeasurementAsyncTask(BroadcastReceiverActivity activity, String waitDialogTag, int waitDialogResId) {
            super(activity, waitDialogTag, waitDialogResId);
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<CompactMeasurementGroup> groupList) throws Exception {
            for (CompactMeasurementGroup group : groupList) {
                if(mIsDownloadedLogs){
                    group.deleteFromDatabase(db);
                }else{
                    group.delete(db);
                }
            }
            if(!mIsDownloadedLogs) {
                ((FlukeApplication) getApplication()).requestSync();
            }
        }

        @Override
        protected void onPostExecute(boolean activityValid, Boolean result) {
            if (activityValid) {
                if (result) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(EXTRA_OPERATION, OPERATION_DELETE);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    String err=getResources().getString(R.string.delete_measurement_group_error);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.deleting_measurements, err);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * One constructor carries equipment and a test point, the other an asset; the fields it does
     * not set stay null. The asset toggle is checked again in doInBackground and onPostExecute to
     * choose which id to write and which label to refresh.
     */
    private class UpdateTestPointAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementHeader>> {
        private Equipment mEquipment;
        private TestPoint mTestPoint;
        private Asset mAsset;
        private CompactMeasurementHeader mAssignedHeader;

        public UpdateTestPointAsyncTask(BroadcastReceiverActivity activity1, int dialogResId,Equipment equipment, TestPoint testPoint) {
            super(activity1, "updateTestPointWaitDialog", dialogResId);
            mEquipment = equipment;
            mTestPoint = testPoint;
        }

        public UpdateTestPointAsyncTask(BroadcastReceiverActivity activity1, int dialogResId,Asset asset) {
            super(activity1, "updateTestPointWaitDialog", dialogResId);
            mAsset = asset;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, List<CompactMeasurementHeader> headers) throws Exception {
            // The first header is kept for the label refresh in onPostExecute.
            mAssignedHeader = headers.get(0);

            for (CompactMeasurementHeader header : headers) {
                if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                    if (mAsset != null) {
                        header.assetId = mAsset.assetId;
                    } else {
                        header.assetId = null;
                    }
                    header.update(db);
                }else{
                    if (mTestPoint != null) {
                        header.testPointId = mTestPoint.testPointId;
                    } else {
                        header.testPointId = null;
                    }
                    header.update(db);
                }

            }

            // No sync is requested for downloaded logs or while a sync is already in progress.
            if(!mIsDownloadedLogs && !getFlukeApplication().isSyncInProgress()) {
                ((FlukeApplication) getApplication()).requestSync();
            }
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            if (activityValid) {
                if (result) {
                    if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                        updateAsset(mAssignedHeader,mAsset);
                    }else {
                        updateTestPoint(mAssignedHeader, mEquipment, mTestPoint);
                    }
                } else {
                    DialogFragment newFragment = new AlertDialogFragment(R.string.test_point, getResources().getString(R.string.assign_test_point_failed));
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * Applies the editor's result to the in-memory note list and then to the database. A delete
     * removes the first note with the same id; an edit replaces the note whose textNoteId matches.
     */
    private class UpdateDeleteTextNoteAsyncTask extends ActivityDBAsyncTask<TextNote> {
        private ViewGroup mGroupLayout;
        private CompactMeasurementGroup mGroup;
        private boolean mDelete;

        public UpdateDeleteTextNoteAsyncTask(ViewGroup groupLayout, CompactMeasurementGroup group, boolean delete) {
            super(MeasurementHistoryDetailActivity.this, "deleteTextNoteWaitDialog", R.string.updating_text_note);
            mGroupLayout = groupLayout;
            mGroup = group;
            mDelete = delete;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, TextNote textNote) throws Exception {
            if (mDelete) {
                for (TextNote tn : mGroup.textNotes) {
                    if (tn.hasSameId(textNote)) {
                        // The loop breaks right after removing, so the list is not iterated again
                        // after being changed, which would throw ConcurrentModificationException.
                        mGroup.textNotes.remove(tn);
                        break;
                    }
                }

                textNote.delete(db);
            } else {
                int replaceIndex = -1;
                // The loop has no break, so the last matching index is replaced. With no match the
                // list is left unchanged, but the database update still runs.
                for (int i = 0; i < mGroup.textNotes.size(); i++) {
                    if (mGroup.textNotes.get(i).textNoteId.equals(textNote.textNoteId)) {
                        replaceIndex = i;
                    }
                }

                if (replaceIndex != -1) {
                    mGroup.textNotes.set(replaceIndex, textNote);
                }

                textNote.update(db);
            }

            if(!mIsDownloadedLogs && !getFlukeApplication().isSyncInProgress()) {
                ((FlukeApplication) getApplication()).requestSync();
            }
        }

        @Override
        public void onPostExecute(boolean activityExists, Boolean result) {
            // The wait dialog is dismissed before the checks, so it closes even on failure.
            dismissWaitDialog();
            if (activityExists && result) {
                showTextNotes(mGroupLayout, mGroup);
            }
        }
    }

    /**
     * Reuses the parent's wait dialog and onPostExecute and only swaps the read: the groups come
     * from the locked file instead of the database.
     */
    private class ReadMeasurementDetailsFileTask extends ReadMeasurementDetailsTask {
        private File measGroupFile;

        public ReadMeasurementDetailsFileTask(File measGroupFile) {
            super();
            this.measGroupFile = measGroupFile;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, ArrayList<String> groupIdList) throws Exception {
            mMeasurementGroup = (List<CompactMeasurementGroup>)((FlukeApplication)getApplication()).readManagedObjectListFromLockedFile(measGroupFile, CompactMeasurementGroup.class);

            // setMeasurementData assigns the same list back to the field and sorts it in place.
            setMeasurementData(mMeasurementGroup);
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            super.onPostExecute(activityValid, result);
        }
    }

    private class CreatedDateComparator implements Comparator<CompactMeasurementGroup> {
        // newest first
        public int compare(CompactMeasurementGroup lhs, CompactMeasurementGroup rhs) {
            // Equal dates return 0, and Collections.sort is stable, so groups with the same date
            // keep their loaded order.
            return (lhs.createdDate > rhs.createdDate) ? -1 : ((rhs.createdDate > lhs.createdDate) ? 1 : 0);
        }
    }

    /**
     * The ti_save view is hidden and a confirmation toast is shown only when
     * super.onMessageReceived accepts the broadcast.
     */
    private class EditedThermalImageSuccessReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                findViewById(R.id.ti_save).setVisibility(View.GONE);
                Toast.makeText(MeasurementHistoryDetailActivity.this, getString(R.string.edited_thermal_image_saved), Toast.LENGTH_LONG).show();
            }
        }
    }

    private class EditedThermalImageErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the error toast only when the base receiver accepts the broadcast.
            if (super.onMessageReceived(context, intent)) {
                Toast.makeText(MeasurementHistoryDetailActivity.this, getString(R.string.edited_thermal_image_save_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks every display view after each layout pass. The listener removes itself before
     * sharing, so startShareActivity runs once. With an empty mDisplayViewList, sharing starts on
     * the first layout pass.
     */
    private class DisplayReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public void onGlobalLayout() {
            boolean fAllRendered = true;

            for (DisplayView displayView : mDisplayViewList) {
                if (! displayView.mDisplay.hasRendered(displayView.mView)) {
                    fAllRendered = false;
                }
            }

            if (fAllRendered) {
                findViewById(R.id.measurement_data).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startShareActivity();
            }
        }
    }

    /**
     * Saves each group and requests a sync unless the data came from equipment saved data, then
     * finishes on success or shows an error dialog on failure.
     */
    private class UpdateGroupAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementGroup>> {
        public UpdateGroupAsyncTask() {
            super(MeasurementHistoryDetailActivity.this, "updateGroupWaitDialog", R.string.saving_measurements);
        }

        @Override
        public void doInBackground(SQLiteDatabase db, List<CompactMeasurementGroup> groupList) throws Exception {
            for (CompactMeasurementGroup group : groupList) {
                group.update(db);
            }

            if(!mIsFromEquipmentSavedData) {
                ((FlukeApplication) getApplication()).requestSync();
            }
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            if(activityValid) {
                if(!result){
                    String err=getResources().getString(R.string.error_saving_measurements);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.measurement_data, err);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * Pairs a display with one view it created, so hasRendered can be asked per view.
     */
    protected class DisplayView {
        public MeasurementDisplay mDisplay;
        public View mView;

        public DisplayView(MeasurementDisplay display, View view) {
            this.mDisplay = display;
            this.mView = view;
        }
    }

    /**
     * When the license feature is on and assets are locked, the lock dialog shows and nothing is
     * assigned. Otherwise a single target is chosen directly when the group is three-phase, has at
     * most one header or has tests, using its first header. Any other group gets a popup with one
     * item per header. The asset picker is started without a result, and a returning current_asset
     * is handled in onNewIntent, while the equipment picker uses request 501.
     */
    protected class LinkEquipmentClickListener implements View.OnClickListener {
        protected CompactMeasurementGroup mGroup;

        public LinkEquipmentClickListener(CompactMeasurementGroup group) {
            mGroup = group;
        }

        @Override
        public void onClick(View v) {
            if((FeatureToggleManager.getInstance(MeasurementHistoryDetailActivity.this).isLicenseFeatureEnabled())){
                if(FragmentSwitcherActivity.isAssetFeatureLocked()){
                    showLockDialog();
                }else {
                    mAssignedGroup = mGroup;

                    if (mGroup.isThreePhasePower() || mGroup.measurementHeader.size() <= 1 || (mGroup.measurementTests != null && !mGroup.measurementTests.isEmpty())) {
                        // With no headers, mAssignedGroup is still set but no picker is launched.
                        if (!mGroup.measurementHeader.isEmpty()) {
                            mAssignedHeader = mGroup.measurementHeader.get(0);
                            if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                                Intent intent = new Intent(MeasurementHistoryDetailActivity.this, AssetListActivity.class);
                                intent.putExtra("isAssignAsset", true);
                                intent.putExtra("isCaptureFlow", mIsCaptureFlow);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MeasurementHistoryDetailActivity.this, EquipmentListActivity.class);
                                // The header's current test point and asset ids are passed to the
                                // equipment picker.
                                intent.putExtra(EXTRA_MEAS_HEADER_TESTPOINTID, mAssignedHeader.testPointId);
                                intent.putExtra(EXTRA_MEAS_HEADER_ASSET_ID, mAssignedHeader.assetId);
                                startActivityForResult(intent, 501);
                            }

                        }
                    } else {
                        PopupMenu popupMenu = measurementPopupMenu(MeasurementHistoryDetailActivity.this, v, mGroup);
                        popupMenu.setOnMenuItemClickListener(new AssignEquipmentClickListener());
                        popupMenu.show();
                    }
                }
            } else {
                mAssignedGroup = mGroup;

                if (mGroup.isThreePhasePower() || mGroup.measurementHeader.size() <= 1 || (mGroup.measurementTests != null && !mGroup.measurementTests.isEmpty())) {
                    if (!mGroup.measurementHeader.isEmpty()) {
                        mAssignedHeader = mGroup.measurementHeader.get(0);
                        if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                            Intent intent = new Intent(MeasurementHistoryDetailActivity.this, AssetListActivity.class);
                            intent.putExtra("isAssignAsset",true);
                            intent.putExtra("isCaptureFlow",mIsCaptureFlow);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(MeasurementHistoryDetailActivity.this, EquipmentListActivity.class);
                            intent.putExtra(EXTRA_MEAS_HEADER_TESTPOINTID, mAssignedHeader.testPointId);
                            intent.putExtra(EXTRA_MEAS_HEADER_ASSET_ID, mAssignedHeader.assetId);
                            startActivityForResult(intent, 501);
                        }
                    }
                } else {
                    PopupMenu popupMenu = measurementPopupMenu(MeasurementHistoryDetailActivity.this, v, mGroup);
                    popupMenu.setOnMenuItemClickListener(new AssignEquipmentClickListener());
                    popupMenu.show();
                }
            }
        }
    }

    protected class AssignEquipmentClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            final int headerIndex = item.getItemId();

            // The menu item id is the header's index, as set in measurementPopupMenu. It is
            // resolved against the group whose link was tapped.
            mAssignedHeader = mAssignedGroup.measurementHeader.get(headerIndex);
            // Opens the same picker as the link listener: the asset list when assets are enabled,
            // otherwise the equipment list with request 501.
            if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                Intent intent = new Intent(MeasurementHistoryDetailActivity.this, AssetListActivity.class);
                intent.putExtra("isAssignAsset",true);
                intent.putExtra("isCaptureFlow",mIsCaptureFlow);
                startActivity(intent);
            }else {
                Intent intent = new Intent(MeasurementHistoryDetailActivity.this, EquipmentListActivity.class);
                intent.putExtra(EXTRA_MEAS_HEADER_TESTPOINTID, mAssignedHeader.testPointId);
                intent.putExtra(EXTRA_MEAS_HEADER_ASSET_ID, mAssignedHeader.assetId);

                startActivityForResult(intent, 501);
            }
            return true;
        }
    }
}
