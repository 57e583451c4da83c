/*
 * Shows one or more saved measurement groups in detail, reading them from the local database and,
 * when the intent carries a header count, first paging missing headers and details down from the
 * network service. LoadMeasurementData reads the local headers and either requests headers in
 * pages of 50 or hands off to CheckHeadersForDetails, which requests details in pages of 200.
 * MeasurementDataReceiver counts replies in mRequestReceiverPending, starts the next stage when
 * the count returns to zero, and the chain ends in ReadMeasurementDetailsTask, which sorts the
 * groups and builds the rows. Each row can link equipment or a work order, add or edit text notes,
 * or be picked for sharing, and these edits run in background tasks that save the headers and
 * request a sync. The asset and work order view fields point at whichever row setupListeners bound
 * last, so every UI update after an assignment rebinds the assigned row first.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.asyncTasks.ProcessHeaderDetailsDataTask;
import com.syrirel.asyncTasks.UpdateDeleteTextNoteAsyncTask;
import com.syrirel.asyncTasks.UpdateViewTask;
import com.syrirel.coachmark.ActionItem;
import com.syrirel.coachmark.QuickAction;
import com.syrirel.coachmark.QuickActionInterface;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.VoiceNoteEditor;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.graph.view.GraphView;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.openaccess.IRImage;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.ui.activity.SubscriptionActivity;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.TimeConversion;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.ui.AssetWorkOrderSavedDataActivity;
import com.syrirel.workorder.ui.WorkOrderListActivity;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeasurementHistoryDetailActivity extends BroadcastReceiverActivity implements QuickActionInterface {
    /**
     * Each action is the class name plus a suffix, which keeps these broadcasts apart from other
     * actions. The success and error actions are handed to uploadImagerFiles and matched by the
     * two thermal image receivers.
     */
    private static final String ACTION_UPLOAD_THERMAL_IMAGE =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_UPLOAD_THERMAL_IMAGE";
    private static final String ACTION_UPLOAD_THERMAL_IMAGE_ERROR =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_UPLOAD_THERMAL_IMAGE_ERROR";
    /**
     * Reply action for each page of headers; the error action below is shared by every header and
     * detail page request, so a failed page still reaches MeasurementDataReceiver and decrements
     * the pending counter.
     */
    private static final String ACTION_GET_HEADERS_FROM_GROUP_ID =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_GET_HEADERS_FROM_GROUP_ID";
    private static final String ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER";
    private static final String TAG = MeasurementHistoryDetailActivity.class.getSimpleName();
    /**
     * Intent extra keys. EXTRA_MEASUREMENT_GROUP_ID_LIST holds a HashMap from group id to that
     * group's header count, and the presence of EXTRA_MEASUREMENT_HEADER_COUNT switches onCreate
     * to the path that may download missing data.
     */
    public static final String EXTRA_IS_FROM_LOG_DOWNLOAD = "is_from_log_download";
    public static final String EXTRA_MEASUREMENT_GROUP_ID_LIST = "groupIdList";
    public static final String EXTRA_MEASUREMENT_HEADER_COUNT = "HeaderCount";
    public static final String EXTRA_IS_IN_EQUIPMENT = "is_in_equipment";
    public static final String EXTRA_CAPTURE = "Capture";
    public static final String EXTRA_DATA_EXCEEDED = "DataExceeded";
    public static final String EXTRA_START_SHARE = "StartShare";
    public static final String EXTRA_WORK_ORDER = "work_order";
    private static final String DELETE_DIALOG = "delete_dialog";
    /**
     * Values returned under EXTRA_OPERATION in the result intent: update when an asset was
     * reassigned through onNewIntent, delete after DeleteMeasurementAsyncTask succeeds.
     */
    public static final String OPERATION_UPDATE = "update";
    public static final String OPERATION_DELETE = "delete";
    public static final String EXTRA_OPERATION = "Operation";
    public static final String EXTRA_EDIT_NOTETEXT = "CurrentTextNote";


    /**
     * Joins Asset and MeasurementHeader on assetId to select the asset rows of the single header
     * whose id is bound to the placeholder; the three constants below hold the same query split
     * into tables, columns and where clause.
     */
    public static final String SELECT_ASSET_FMT = "Select Asset.* FROM Asset,MeasurementHeader WHERE "
            + "MeasurementHeader.assetId = Asset.assetId AND MeasurementHeader.measHeaderId = ?";
    private static final String ASSET_TABLES = "Asset,MeasurementHeader";
    private static final String ASSET_FIELDS = "Asset.*";
    private static final String ASSET_WHERE = "MeasurementHeader.assetId = Asset.assetId "
            + "AND MeasurementHeader.measHeaderId = ?";

    //Receivers
    private static final String ACTION_GET_DETAILS_FROM_HEADER_ID =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_GET_DETAILS_FROM_HEADER_ID";
    /**
     * Series and logging detail replies are not stored in mDetailMap; when the last pending reply
     * carries either action, the groups are simply re-read from the database.
     */
    private static final String ACTION_GET_SERIES_READINGS_FROM_HEADER_ID =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_GET_SERIES_READINGS_FROM_HEADER_ID";
    private static final String ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID =
            MeasurementHistoryDetailActivity.class.getName() +
                    ".ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID";
    /**
     * Delay in milliseconds before a coach mark appears.
     */
    private static final long DIALOG_DELAY = 500;
    /**
     * Each onboarding hint is shown while its stage counter is below 3, and isAssetAdded needs a
     * save count of at least 3.
     */
    private static final int FREQUENCY_COUNT = 3;
    
    /**
     * Group and its first header picked by the last link or note click; onActivityResult and
     * onNewIntent apply the returned asset, work order or note to them.
     */
    private CompactMeasurementGroup mAssignedGroup;
    private CompactMeasurementHeader mAssignedHeader;
    private DataUpdateReceiver mDataUpdateReceiver;
    private List<MeasurementDisplay> mDisplayMatchList;
    protected List<CompactMeasurementGroup> mMeasurementGroup;
    private View mGroupLayout;
    private LinearLayout mMainLayout;
    private NetworkServiceHelper mNetworkHelper;
    private RelativeLayout mSelectBar;
    private QuickAction mQuickAction;
    private PrefsManager mPrefsManager;
    /**
     * Views of one group row, re-pointed by every setupListeners call, so they always address the
     * row bound last.
     */
    private TextView mAssetPath, mContainerPath, mAssetTitle, mWorkOrderInfo, mWorkOrderTitle;
    private ImageView mEditedThermalImage, mAssetIcon, mWorkOrderIcon;
    protected boolean mIsCaptureFlow;
    private boolean mIsDownloadedLogs;
    /**
     * Plain measurement details collected per header id across paged replies, then handed whole to
     * ProcessHeaderDetailsDataTask.
     */
    private HashMap<String, ArrayList<MeasurementDetail>> mDetailMap;
    /**
     * Group ids picked while the share select bar is open; when non-empty, startShareActivity
     * shares these instead of every group.
     */
    private ArrayList<String> mSelectedGroupIds = new ArrayList<>();
    private SQLiteDatabase mDb;
    private ArrayList<CompactMeasurementHeader> mHeaderList;
    /**
     * Group id to header count, as read from the intent; may be null when the extra is absent.
     */
    private HashMap<String, Integer> mGroupIdList;
    /**
     * Raised once for every page request sent and lowered once for every reply of any action,
     * including errors; stage changes happen only when it is back at zero.
     */
    private int mRequestReceiverPending;
    /**
     * True when the screen was opened only to share: a blocking progress dialog is shown and the
     * activity finishes after launching the share screen.
     */
    private boolean mStartShare;
    private ProgressDialog mShareDialog;
    /**
     * True while the select bar is showing; group row clicks toggle selection only then.
     */
    private boolean isShareStarted;
    /**
     * Every display and its view built by populateMeasurements, polled by DisplayReadyListener to
     * know when all have rendered.
     */
    private List<DisplayView> mDisplayViewList;
    /**
     * Set by onNewIntent after an asset reassignment so the result intent reports
     * OPERATION_UPDATE.
     */
    private boolean mAssetUpdate;
    private ArrayList<View> mGroupLayouts = new ArrayList<>();
    View mShareButton;
    private FlukeApplication mFlukeApp;
    public AnalyticsManager mAnalyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which initView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFlukeApp = ((FlukeApplication) getApplication());
        mNetworkHelper = new NetworkServiceHelper(mFlukeApp);

        // Unchecked cast of the serializable extra; a missing extra leaves the map null.
        mGroupIdList = (HashMap<String, Integer>) getIntent().getSerializableExtra(EXTRA_MEASUREMENT_GROUP_ID_LIST);

        initView();
        mPrefsManager = PrefsManager.getInstance(this);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        mIsCaptureFlow = getIntent().getBooleanExtra(EXTRA_CAPTURE, false);
        mIsDownloadedLogs = getIntent().getBooleanExtra(EXTRA_IS_FROM_LOG_DOWNLOAD, false);
        mStartShare = getIntent().getBooleanExtra(EXTRA_START_SHARE, false);
        mDetailMap = new HashMap<>();
        // In share mode a non-cancelable dialog replaces the usual wait dialog; startShareActivity
        // dismisses it.
        if (mStartShare) {
            mShareDialog = new ProgressDialog(this);
            mShareDialog.setTitle(getString(R.string.share_measurement));
            mShareDialog.setMessage(getString(R.string.share_data_prepare));
            mShareDialog.setCancelable(false);
            mShareDialog.setIndeterminate(true);
            mShareDialog.show();
        } else {
            startWaitDialog(R.string.loading_measurement_details);
        }

        // With a header count, LoadMeasurementData compares it with the locally stored headers;
        // for example a count of 120 with 80 headers stored leads to a header download.
        if (getIntent().hasExtra(EXTRA_MEASUREMENT_HEADER_COUNT)) {
            int headerCount = getIntent().getIntExtra(EXTRA_MEASUREMENT_HEADER_COUNT, 1);
            mRequestReceiverPending = 0;
            new LoadMeasurementData(this, headerCount).execute();
        } else {
            readDataFromDatabase(null);
        }

        // Kept for later UI callbacks: sync checks before delete, link and note actions, note
        // saving and asset path lookups.
        mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();
    }


    private HashMap<String, Integer> getGroupIdList() {
        return mGroupIdList;
    }

    private ArrayList<CompactMeasurementHeader> getHeaderList() {
        return mHeaderList;
    }

    /**
     * Only the nullness of the list matters: null re-reads the groups directly, a list first
     * checks its headers for missing details.
     */
    private void readDataFromDatabase(List<CompactMeasurementHeader> headerList) {
        if (headerList == null) {
            new ReadMeasurementDetailsTask(this, false).execute(mGroupIdList);
        } else {
            new CheckHeadersForDetails(this, false).execute();
        }
    }

    /**
     * Linear search of the loaded headers; returns null when none are loaded or no id matches.
     */
    public CompactMeasurementHeader getHeader(String headerId) {
        if (mHeaderList != null) {
            for (CompactMeasurementHeader header : mHeaderList) {
                if (header.measHeaderId.equals(headerId)) {
                    return header;
                }
            }
        }
        return null;
    }

    /**
     * Reads measurement details from the database and updates the view
     */
    public void readMeasurementDetailsTask() {
        new ReadMeasurementDetailsTask(this, false).execute(mGroupIdList);
    }


    /**
     * Pages each group's headers 50 at a time, for example a count of 120 gives offsets 0, 50 and
     * 100, three requests. The do-while sends one request even for a count of 0.
     */
    private void getHeaderData(HashMap<String, Integer> groupIdList) {
        Set<Map.Entry<String, Integer>> entrySet = groupIdList.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {

            int headerCount = entry.getValue();
            int headerOffset = 0;
            do {
                // Counted before sending, so a reply can never bring the counter to zero while
                // more pages of this loop are still unsent.
                mRequestReceiverPending++;
                mNetworkHelper.getHeadersFromGroupID(MeasurementHistoryDetailActivity.this,
                        ACTION_GET_HEADERS_FROM_GROUP_ID,
                        ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER,
                        entry.getKey(), headerOffset,
                        50);
                headerOffset += 50;
            }
            while (headerOffset < headerCount);
        }
    }

    /**
     * Pages one header's details 200 at a time, for example 450 details give offsets 0, 200 and
     * 400. The flags pick the call and its reply action, isHermesLog taking precedence, then
     * series readings, then logging, then plain details.
     */
    private void getDetailsFromHeaderId(String headerId, int detailCount, boolean isSeriesReadings, boolean isLogging, boolean isHermesLog) {
        int detailOffset = 0;
        do {
            mRequestReceiverPending++;
            if (isHermesLog) {
                mNetworkHelper.getHermesLogData(this,
                        ACTION_GET_SERIES_READINGS_FROM_HEADER_ID,
                        ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER,
                        headerId, detailOffset,
                        200);
            } else if (isSeriesReadings) {
                mNetworkHelper.getDetailsFromHeaderID(this,
                        ACTION_GET_SERIES_READINGS_FROM_HEADER_ID,
                        ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER,
                        headerId, detailOffset,
                        200, true, false);
            } else if (isLogging) {
                mNetworkHelper.getDetailsFromHeaderID(this,
                        ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID,
                        ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER,
                        headerId, detailOffset,
                        200, false, true);
            } else {
                mNetworkHelper.getDetailsFromHeaderID(this,
                        ACTION_GET_DETAILS_FROM_HEADER_ID,
                        ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER,
                        headerId, detailOffset, 200,
                        false, false);
            }

            detailOffset += 200;
        }
        while (detailOffset < detailCount);
    }

    /**
     * Replaces mQuickAction with a new single-item coach mark, so it must be called before
     * showQuickAction for the hint to be the one shown.
     */
    private void initCoachMark(String header, String description, ActionItem.TYPE actionType, String btnText) {
        ActionItem onBoardingInfo = new ActionItem(header, description,
                R.layout.cm_on_boarding_item, actionType, btnText);
        mQuickAction = new QuickAction(this, R.layout.cm_on_boarding_bg);
        mQuickAction.addActionItem(onBoardingInfo, this);
    }

    public void initView() {
        // Runs before onCreate starts any data request.
        registerReceivers();

        if (getIntent().getBooleanExtra(EXTRA_DATA_EXCEEDED, false)) {
            AlertDialogFragment dialog = new AlertDialogFragment(R.string.measurements_exceeded,
                    getResources().getString(R.string.capture_exceeded));
            dialog.show(getSupportFragmentManager(), "error_dialog");
        }

        MeasurementDisplay.initializeDownloadCount();
        mDisplayMatchList = MeasurementDisplay.createMeasurementDisplayList(this);

        // setContentView triggers onContentChanged, which looks up the layout's views, so
        // mMainLayout and the buttons are bound from here on.
        setContentView(R.layout.measurement_detail);
        mSelectBar = (RelativeLayout) findViewById(R.id.select_bar);
    }

    @Override
    public void onContentChanged() {
        // Called by the framework after setContentView; wires the top bar buttons for the current
        // intent.
        mMainLayout = (LinearLayout) findViewById(R.id.measurement_data);

        mShareButton = findViewById(R.id.menu_share);
        mShareButton.setOnClickListener(view -> {
            if (mFlukeApp.isGuestLogin()){
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                return;
            }
            clearAllMeasurementGroupSelected();
            // With more than one group, share opens the select bar so the user picks groups first;
            // with one or none it shares straight away.
            if (mGroupIdList != null && mGroupIdList.size() > 1) {
                // Passing false enables and makes clickable each row while disabling its children,
                // so taps during selection reach the row and not the charts or controls inside it.
                enableOrDisableGroupLayout(false);
                enableSelectBar(new ShareClickListener(), new CancelClickListener(),
                        getResources().getString(R.string.share));
            } else {
                startShareActivity();
            }
        });
        View doneText = findViewById(R.id.done_text);

        // The Done action is offered when a work order asset is set and the screen was not reached
        // from capture or a log download; it clears that asset and returns to the saved data
        // screen, clearing activities above it.
        if (WorkOrderUtil.getInstance().getWorkOrderAsset() != null
                && !getIntent().getBooleanExtra(EXTRA_CAPTURE, false)
                && !getIntent().getBooleanExtra(EXTRA_IS_FROM_LOG_DOWNLOAD, false)) {
            doneText.setVisibility(View.VISIBLE);
            doneText.setOnClickListener(view -> {
                WorkOrderUtil.getInstance().setWorkOrderAsset(null);
                Intent intent = new Intent(this, AssetWorkOrderSavedDataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            });
        }

        final View deleteView = findViewById(R.id.menu_delete);
        // Hidden inside equipment views, dimmed without a listener for read-only accounts.
        if (getIntent().getBooleanExtra(EXTRA_IS_IN_EQUIPMENT, false)) {
            deleteView.setVisibility(View.INVISIBLE);
        } else if (getFlukeApplication().isReadOnlyAccount()) {
            deleteView.setAlpha(0.5f);
        } else {
            deleteView.setOnClickListener(view ->
                {
                    // The sync state of the first group decides; while a sync runs the delete is
                    // refused with a toast.
                    if (mMeasurementGroup != null && !mMeasurementGroup.isEmpty()) {
                        mMeasurementGroup.get(0).isMeasurementsSyncing(mDb, getFlukeApplication())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    if(aBoolean){
                                        Toast.makeText(getContext(),
                                                getString(R.string.sync_progress_toast),
                                                Toast.LENGTH_SHORT).show();
                                    }else {
                                        deleteMeasurement();
                                    }
                                });
                    }
                }
            );
        }

        View backView = findViewById(R.id.back_button);
        backView.setOnClickListener(view -> backButtonClick());

        // Reached from the send-work-order flow: the title shows the group count, for example
        // three groups give the view test results text followed by (3), and back, share and delete
        // are hidden.
        if (this.getIntent().hasExtra(FC805CaptureView.IS_FROM_SENDWO)) {
            TextView viewTestResult = (TextView) findViewById(R.id.save_text);
            viewTestResult.setText(String.format(Locale.getDefault(), "%s(%d)" , getString(R.string.view_test_results), mGroupIdList.size()));
            doneText.setVisibility(View.VISIBLE);
            // Done forwards the device info extra when present and passes the send flag as false
            // to the confirmation screen, then finishes.
            doneText.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), OverrideWOScreenConfirmation.class);

                if (MeasurementHistoryDetailActivity.this.getIntent().hasExtra(FC805CaptureView.FC_805_DEVICE_INFO))
                    intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, (Parcelable) MeasurementHistoryDetailActivity.this.getIntent().
                            getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));

                intent.putExtra(FC805CaptureView.IS_FROM_SENDWO, false);

                getContext().startActivity(intent);
                finish();
            });
            backView.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
            deleteView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        backButtonClick();
        super.onBackPressed();
    }

    /**
     * The first time the onboarding conditions hold, the flag is stored before the final
     * onboarding screen starts, so it appears once; otherwise RESULT_OK is set, carrying
     * OPERATION_UPDATE after an asset reassignment. The activity finishes in both cases.
     */
    private void backButtonClick() {
        if (isAssetAdded() && !mPrefsManager.getBoolean("ON_BOARDING_TRACK")) {
            mPrefsManager.put("ON_BOARDING_TRACK", true);
            Intent intent = new Intent(this, OnBoardingFinalActivity.class);
            if (mAssetUpdate)
                intent.putExtra(EXTRA_OPERATION, OPERATION_UPDATE);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            if (mAssetUpdate)
                intent.putExtra(EXTRA_OPERATION, OPERATION_UPDATE);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private boolean isAssetAdded() {
        // For example a save count of 2 returns false even with the asset flag set.
        int saveCount = mPrefsManager.getInt("ON_BOARDING_SAVE");
        boolean isAssetAdded = mPrefsManager.getBoolean("ON_BOARDING_ASSET_ADDED");
        return isAssetAdded && saveCount >= FREQUENCY_COUNT;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DataUpdateReceiver is registered directly with LocalBroadcastManager rather than through
        // addReceiverForRegistration, so it is removed here.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDataUpdateReceiver);
    }

    public ViewGroup findLayoutForGroup(ViewGroup parentGroup, CompactMeasurementGroup targetGroup) {
        // populateMeasurements tags each group view and its inner layout with the group object, so
        // the first view whose tag equals the group is returned, or null when no row shows it.
        return (ViewGroup) parentGroup.findViewWithTag(targetGroup);
    }

    public void startShareActivity() {
        // Picked groups take priority, then every group in the intent map; with neither, no group
        // id extra is sent.
        mPrefsManager.put("ON_BOARDING_SHARE_ADDED", true);
        Intent shareIntent = new Intent(this, ShareFormatChooserActivity.class);
        if (mSelectedGroupIds != null && !mSelectedGroupIds.isEmpty()) {
            shareIntent.putStringArrayListExtra("extra_group_ids", mSelectedGroupIds);
        } else if (mGroupIdList != null && !mGroupIdList.isEmpty()) {
            shareIntent.putStringArrayListExtra("extra_group_ids", new ArrayList<>(mGroupIdList.keySet()));
        }
        shareIntent.putExtra("extra_work_order",
                (Parcelable) getIntent().getParcelableExtra(EXTRA_WORK_ORDER));
        // The share dialog exists only in share mode and is dismissed before the activity might
        // finish.
        if (!isFinishing() && mShareDialog != null) {
            mShareDialog.dismiss();
        }
        startActivity(shareIntent);
        if (mStartShare) {
            finish();
        }
    }


    private void enableOrDisableGroupLayout(boolean shouldDisable) {
        // Passing true disables each row and hides its selection overlay, while its children are
        // set to the argument itself; each overlay is resized to its row.
        for (View layout : mGroupLayouts) {
            enableDisableChildView(layout, shouldDisable);
            layout.setEnabled(!shouldDisable);
            layout.setClickable(!shouldDisable);
            layout.findViewById(R.id.selected_layout).setLayoutParams
                    (new RelativeLayout.LayoutParams(layout.getWidth(), layout.getHeight()));
            if (shouldDisable) {
                layout.findViewById(R.id.selected_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Done starts disabled at half opacity; setActionOnGroupLayout enables it once at least one
     * group is picked.
     */
    private void enableSelectBar(View.OnClickListener doneHandler, View.OnClickListener cancelHandler, String actionName) {
        mSelectBar.setVisibility(View.VISIBLE);
        mShareButton.setVisibility(View.GONE);
        isShareStarted = true;
        TextView infoText = (TextView) mSelectBar.findViewById(R.id.action_info);
        infoText.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        infoText.setText(String.format(getString(R.string.history_action_info), actionName.toLowerCase()));
        Button doneButton = (Button) mSelectBar.findViewById(R.id.done);
        doneButton.setOnClickListener(doneHandler);
        doneButton.setText(actionName);
        doneButton.setEnabled(false);
        doneButton.setAlpha(0.5f);
        Button cancelButton = (Button) mSelectBar.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(cancelHandler);
    }

    private void disableSelectBar() {
        mSelectBar.setVisibility(View.GONE);
        mShareButton.setVisibility(View.VISIBLE);
        isShareStarted = false;
    }

    /**
     * No duplicate check here; the row click handler tests contains first, so a group id is held
     * at most once.
     */
    public void addMeasurementGroupSelection(CompactMeasurementGroup measGroup) {
        if (measGroup != null) {
            mSelectedGroupIds.add(measGroup.measGroupId);
        }
    }

    public void removeMeasurementGroupSelection(CompactMeasurementGroup measGroup) {
        if (measGroup != null) {
            mSelectedGroupIds.remove(measGroup.measGroupId);
        }
    }

    public void clearAllMeasurementGroupSelected() {
        mSelectedGroupIds.clear();
    }

    /**
     * One receiver takes all five download actions because a single counter tracks every pending
     * request regardless of type.
     */
    protected void registerReceivers() {
        addReceiverForRegistration(new EditedThermalImageSuccessReceiver(), ACTION_UPLOAD_THERMAL_IMAGE);
        addReceiverForRegistration(new EditedThermalImageErrorReceiver(), ACTION_UPLOAD_THERMAL_IMAGE_ERROR);

        IntentFilter measurementDownloadFilter = new IntentFilter();
        measurementDownloadFilter.addAction(ACTION_GET_HEADERS_FROM_GROUP_ID);
        measurementDownloadFilter.addAction(ACTION_GET_DETAILS_FROM_HEADER_ID);
        measurementDownloadFilter.addAction(ACTION_GET_SERIES_READINGS_FROM_HEADER_ID);
        measurementDownloadFilter.addAction(ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID);
        measurementDownloadFilter.addAction(ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER);
        addReceiverForRegistration(new MeasurementDataReceiver(), measurementDownloadFilter);

        mDataUpdateReceiver = new DataUpdateReceiver();
        mDataUpdateReceiver.register(getContext());
    }

    /*
    * fills the view with data from mMeasurementGroup
    * The view is emptied and repopulated
    */
    protected void populateMeasurements() {
        // remove all the views from mMainLayout.  we reattach them in the loop
        mMainLayout.removeAllViews();

        // Each pass rebuilds the display and row lists, so earlier views no longer count for
        // sharing or selection.
        LayoutInflater layoutInflater = getLayoutInflater();

        mDisplayViewList = new ArrayList<>();
        mGroupLayouts = new ArrayList<>();
        // "1" as the selection matches every work order. All are read once for all rows.
        List<WorkOrder> workOrders = new ArrayList<>();
        try {
            workOrders = WorkOrder.readListFromDatabase(FlukeDatabaseHelper.getInstance(this).openDatabase(), "1", false);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // The LinkedHashSet drops groups equal to an earlier one while keeping the date order set
        // by setMeasurementData.
        Set<CompactMeasurementGroup> groupSet = new LinkedHashSet<>(mMeasurementGroup);
        for (CompactMeasurementGroup group : groupSet) {
            View groupView = layoutInflater.inflate(R.layout.layout_measurement_group, null, true);
            LinearLayout groupLayout = (LinearLayout) groupView.findViewById(R.id.group_layout);
            // A display that matches the whole group renders it in one view; otherwise its headers
            // are matched display by display.
            MeasurementDisplay displayForGroup = MeasurementDisplay.getGroupMatch(mDisplayMatchList, group);
            if (displayForGroup != null) {
                // if there's a group match then put the various headers onto the group
                View view = displayForGroup.createDetailViewGroup(this, group);
                displayForGroup.populateDetailViewGroup(view, group);
                displayForGroup.registerReceivers(this);
                groupLayout.addView(view);
                mDisplayViewList.add(new DisplayView(displayForGroup, view));
            } else {
                // Each display is offered the remaining headers in turn and may claim several
                // batches until it matches none; claimed headers are removed, and headers no
                // display matches are not shown.
                List<CompactMeasurementHeader> headerList = new ArrayList<>(group.measurementHeader);
                for (MeasurementDisplay display : mDisplayMatchList) {
                    boolean first = true;
                    while (!headerList.isEmpty()) {
                        List<CompactMeasurementHeader> headers = display.getHeaderMatches(headerList);
                        if (headers.isEmpty()) {
                            break;
                        }
                        List<View> views = display.createDetailViewHeader(this, headers);
                        for (View view : views) {
                            groupLayout.addView(view);
                            mDisplayViewList.add(new DisplayView(display, view));
                        }
                        if (first) {
                            // register receivers only on the first headers found for this display
                            display.registerReceivers(this);
                        }
                        display.populateDetailViewHeader(views, headers);
                        headerList.removeAll(headers);
                        first = false;
                    }
                }
            }

            LinearLayout textNoteLayout = (LinearLayout) layoutInflater.inflate
                    (R.layout.measurement_group_layout, null);

            // setupListeners must follow the tagging and the list add, and it rebinds the shared
            // asset and work order fields to this row, so setAsset and setWorkOrder below write
            // into this row.
            mMainLayout.addView(groupView);
            groupLayout.setTag(group);
            groupLayout.addView(textNoteLayout);
            groupView.setTag(group);
            mGroupLayouts.add(groupView);
            setupListeners(textNoteLayout, group);
            setActionOnGroupLayout(groupView, group);
            ViewGroup textNotesContainer = (ViewGroup) groupLayout.findViewById(R.id.voice_note_container);
            View voiceNoteAddView = groupLayout.findViewById(R.id.voice_note_icon);

            new VoiceNoteEditor(this, textNotesContainer, group, voiceNoteAddView);

            // The asset is taken from the first header only, and only when it has an asset id.
            if (group.measurementHeader != null &&
                    !group.measurementHeader.isEmpty() &&
                    group.measurementHeader.get(0) != null &&
                    group.measurementHeader.get(0).assetId != null) {
                setAsset(group.measurementHeader.get(0).assetId);
            }
            setWorkOrder(group, workOrders);
        }
    }


    private void setActionOnGroupLayout(View groupLayout, CompactMeasurementGroup group) {
        // Outside selection mode the click does nothing; inside it, toggles the group's pick and
        // overlay, enabling Done only while at least one group is picked.
        groupLayout.setOnClickListener((view) -> {
            if (isShareStarted) {
                if (mSelectedGroupIds.contains(group.measGroupId)) {
                    removeMeasurementGroupSelection(group);
                    groupLayout.findViewById(R.id.selected_layout).setVisibility(View.GONE);
                } else {
                    addMeasurementGroupSelection(group);
                    groupLayout.findViewById(R.id.selected_layout).setVisibility(View.VISIBLE);
                }

                Button doneButton = (Button) mSelectBar.findViewById(R.id.done);
                if (mSelectedGroupIds.isEmpty()) {
                    doneButton.setEnabled(false);
                    doneButton.setAlpha(0.5f);
                } else {
                    doneButton.setEnabled(true);
                    doneButton.setAlpha(1);
                }
            }
        });
    }

    private void enableDisableChildView(View view, boolean enabled) {

        view.setEnabled(enabled);
        view.setClickable(enabled);
        // Charts take touch separately from the enabled flag, so it is switched too.
        if (view instanceof LineChart) {
            LineChart lineChart = (LineChart) view;
            lineChart.setTouchEnabled(enabled);
        }
        // Recurses through the whole subtree so every nested control follows the flag.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                enableDisableChildView(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Shows coach mark for cur action item.
     *
     * @param anchorView The view to be used to determine the anchor location for the coachmark.
     */
    private void showQuickAction(View anchorView) {
        // Shown after 500 ms only if the anchor is still visible and the activity is not
        // finishing; the animation style is set after show.
        new Handler().postDelayed(() -> {
            if (anchorView.getVisibility() == View.VISIBLE && !isFinishing()) {
                mAnalyticsManager.timeEvent("Coachmark");
                mQuickAction.show(anchorView);
                mQuickAction.setAnimStyle(3);
            }
        }, DIALOG_DELAY);
    }


    /**
     * Set the asset information on the target view group
     *
     * @param assetId the identifier of the asset used in the measurement header
     */
    private void setAsset(String assetId) {
        // Reads the asset rows with this id, then walks every header of every loaded group; each
        // header referencing a read asset fills the bound row through updateAssetUI, and the
        // header's container text is used only when that returns null.
        SQLiteDatabase mDb = FlukeDatabaseHelper.getInstance(this).openDatabase();

        try {
            ArrayList<String> assetIdList = new ArrayList<>();
            assetIdList.add(assetId);
            List<Asset> assets = Asset.readListFromDatabase(mDb, "assetId = ?", false, assetIdList);
            for (CompactMeasurementGroup group : mMeasurementGroup) {
                for (CompactMeasurementHeader header : group.measurementHeader) {
                    // First try to use the asset path
                    if (!assets.isEmpty()) {
                        for (Asset asset : assets) {
                            if (header.assetId != null && header.assetId.equals(asset.assetId)) {
                                // if the asset has a container path use it, otherwise use the container path set in the measurement header
                                if (updateAssetUI(asset) == null
                                        && !TextUtils.isEmpty(header.containerHierarchyDesc)) {
                                    mContainerPath.setVisibility(View.VISIBLE);
                                    mContainerPath.setText(header.containerHierarchyDesc);
                                }
                                break;
                            }
                        }
                    } else if (header.assetHierarchyDesc != null) {
                        mAssetTitle.setVisibility(View.VISIBLE);
                        mContainerPath.setVisibility(View.VISIBLE);
                        mAssetPath.setText(header.assetHierarchyDesc);
                        mContainerPath.setText(header.containerHierarchyDesc);
                        mAssetIcon.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failed read leaves the row's asset fields as they were.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void setWorkOrder(CompactMeasurementGroup group, List<WorkOrder> workOrders) {
        try {
            // Every header is compared with every work order; with several matches the last one
            // processed is what the row shows.
            for (CompactMeasurementHeader header : group.measurementHeader) {
                for (WorkOrder workOrder : workOrders) {
                    if (header.workOrderId != null && header.workOrderId.equals(workOrder.workOrderId)) {
                        updateWorkOrderUI(workOrder);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three-phase power groups get the picked asset on all headers; other groups only on the
        // header picked by the click. A null asset clears the link.
        if ((requestCode == Constants.RequestCodes.ASSET_LIST) && (resultCode == RESULT_OK)) {

            try {
                Asset asset = data.getParcelableExtra("current_asset");
                List<CompactMeasurementHeader> headerList = new ArrayList<>();

                if (mAssignedGroup.isThreePhasePower()) {
                    for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                        if (asset == null) {
                            header.assetId = null;
                        } else {
                            header.assetId = asset.assetId;
                        }
                        headerList.add(header);
                    }
                } else {
                    if (asset == null) {
                        mAssignedHeader.assetId = null;
                    } else {
                        mAssignedHeader.assetId = asset.assetId;
                    }
                    headerList.add(mAssignedHeader);
                }

                new UpdateTestPointAsyncTask(this, R.string.assigning_test_points, asset).execute(headerList);
            } catch (Exception e) {
                Log.e(TAG, "failed to retrieve equipment or test point for measurement assignment", e);
            }
        } else if (requestCode == Constants.RequestCodes.WORKORDER_LIST && resultCode == RESULT_OK) {
            // The picked work order, or none to clear, is applied to every header of the assigned
            // group.
            WorkOrder workOrder = data.getParcelableExtra("work_order");
            List<CompactMeasurementHeader> headerList = new ArrayList<>();

            if (mAssignedGroup != null) {
                for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                    if (workOrder == null) {
                        header.workOrderId = null;
                    } else {
                        header.workOrderId = workOrder.workOrderId;
                    }
                    headerList.add(header);
                }
            }
            new UpdateWorkOrderAsyncTask(this, R.string.assigning_work_orders, workOrder).execute(headerList);
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_NOTE_TEXT && resultCode == RESULT_OK) {
            // The edited note is updated or deleted inside the assigned group's row.
            TextNote textNote = TextNote.getExtra(data, "MeasurementTextNote");
            boolean isDelete = data.getBooleanExtra("MeasurementTextNoteDelete", false);
            ViewGroup viewGroup = findLayoutForGroup(mMainLayout, mAssignedGroup);
            new UpdateDeleteTextNoteAsyncTask(this, viewGroup, mAssignedGroup, isDelete).execute(textNote);
        } else if (requestCode == Constants.RequestCodes.EDIT_THERMAL_IMAGE && resultCode == RESULT_OK) {
            // The image view is found by the file path used as its tag; decoding runs on a worker
            // thread and the bitmap is set on the UI thread.
            String targetFile = data.getStringExtra("targetFile");
            String targetFileName = data.getStringExtra("fileName");
            ArrayList<View> viewArrayList = getViewsByTag(mMainLayout, targetFile);

            if (!viewArrayList.isEmpty()) {
                mEditedThermalImage = (ImageView) viewArrayList.get(0);
            }

            new Thread(() -> {
                try {
                    final Bitmap myBitmap = IS2File.decodeFromFile(getResources(), targetFile, true);
                    runOnUiThread(() -> {
                        if (mEditedThermalImage != null) {
                            mEditedThermalImage.setImageBitmap(myBitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Error while converting edited thermal image", e);
                }
            }).start();

            // Shown before the decode or upload finishes; their outcomes are reported separately.
            Toast.makeText(this, getString(R.string.thermal_image_edits_saved), Toast.LENGTH_LONG).show();

            //Upload thermal image to server
            uploadModifiedThermalImageFile(targetFile, targetFileName);
        }
    }


    /**
     * Depth-first: matches inside a child group are added before the child itself; a tag counts
     * only when it equals the string.
     */
    private static ArrayList<View> getViewsByTag(ViewGroup root, String tagToMatch) {
        ArrayList<View> result = new ArrayList<>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                result.addAll(getViewsByTag((ViewGroup) child, tagToMatch));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tagToMatch)) {
                result.add(child);
            }
        }
        return result;
    }

    private void updateAsset(Asset asset) {
        // Finds the row of the assigned header's group, rebinds the shared fields to it, then
        // refreshes the asset text; a null asset shows the unlinked state.
        View groupLayout;

        for (int i = 0; i < mMainLayout.getChildCount(); i++) {
            groupLayout = mMainLayout.getChildAt(i);
            CompactMeasurementGroup group = (CompactMeasurementGroup) groupLayout.getTag();

            if (group != null && mAssignedHeader != null) {
                if (mAssignedHeader.measGroupId.equals(group.measGroupId)) {
                    setupListeners((ViewGroup) groupLayout, group);

                    if (asset != null) {
                        updateAssetUI(asset);
                    } else {
                        updateAssetUI(null);
                    }
                    break;
                }
            }
        }
    }

    private String updateAssetUI(Asset asset){
        // Returns the container path, empty when the asset has no id or no container path, and
        // null only for a null asset; setAsset uses null to fall back to the header text.
        String containerPath = "";
        if (asset != null) {
            String fullAssetPath = Asset.getAssetFullPath(asset.assetId, mDb);
            mAssetPath.setText(fullAssetPath);
            mAssetIcon.setVisibility(View.GONE);
            mAssetTitle.setVisibility(View.VISIBLE);
            mContainerPath.setVisibility(View.VISIBLE);
            if(asset.assetId != null){
                containerPath = Asset.getContainerFullPath(asset.assetId, mDb);
            }
            if (!TextUtils.isEmpty(containerPath)) {
                mContainerPath.setText(containerPath);
            } else {
                mContainerPath.setVisibility(View.GONE);
            }
        } else {
            containerPath = null;
            mAssetIcon.setVisibility(View.VISIBLE);
            mAssetTitle.setVisibility(View.GONE);
            mContainerPath.setVisibility(View.GONE);
        }
        return containerPath;
    }

    private void updateWorkOrderUI(WorkOrder workOrder) {
        // Shows summary then number, for example summary Pump check and number 1042 give Pump
        // check (1042); null hides the title and shows the link icon.
        if (workOrder != null) {
            mWorkOrderIcon.setVisibility(View.GONE);
            mWorkOrderTitle.setVisibility(View.VISIBLE);
            mWorkOrderInfo.setText(String.format("%s (%s)", workOrder.summaryDesc, workOrder.woNum));
        } else {
            mWorkOrderTitle.setVisibility(View.GONE);
            mWorkOrderIcon.setVisibility(View.VISIBLE);
        }
    }

    private void deleteMeasurement() {
        AlertDialog.Builder delDlg = new AlertDialog.Builder(this);
        delDlg.setTitle(R.string.measurement_delete_title);
        delDlg.setMessage(R.string.measurement_delete_msg);
        delDlg.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // Confirming deletes every group on the screen, not just one row.
        delDlg.setPositiveButton(R.string.ok, (dialog, which) ->
                new DeleteMeasurementAsyncTask(this, DELETE_DIALOG, R.string.deleting_measurements).execute(mMeasurementGroup));
        if (!isFinishing()) {
            delDlg.show();
        }
    }

    /*
     * call when the group changes so we can attach listeners and show the correct asset info
     */
    private void setupListeners(final ViewGroup measurementGroup, final CompactMeasurementGroup group) {
        // Rebinding these fields points all later asset and work order updates at this row.
        mGroupLayout = measurementGroup;
        mAssetIcon = (ImageView) measurementGroup.findViewById(R.id.assetIcon);
        mAssetPath = (TextView) measurementGroup.findViewById(R.id.assetPath);
        mContainerPath = (TextView) measurementGroup.findViewById(R.id.containerPath);
        mAssetTitle = (TextView) measurementGroup.findViewById(R.id.assetTitle);
        mWorkOrderInfo = (TextView) measurementGroup.findViewById(R.id.workOderInfo);
        mWorkOrderTitle = (TextView) measurementGroup.findViewById(R.id.workOrderTitle);
        mWorkOrderIcon = (ImageView) measurementGroup.findViewById(R.id.workOrderIcon);
        EditText addNoteEditText = (EditText) measurementGroup.findViewById(R.id.add_text_note);
        addNoteEditText.setHorizontallyScrolling(false);
        addNoteEditText.setMaxLines(3);
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        // Only the keyboard Done action saves a note; other editor actions are left to the default
        // handling.
        addNoteEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mPrefsManager.put("ON_BOARDING_NOTE_ADDED", true);
                saveTextNote(v, measurementGroup, group);
                return true;
            }

            return false;
        });

        View assetLinkView = measurementGroup.findViewById(R.id.equipment_link);
        // The group tag lets other code tell which row a link view belongs to.
        assetLinkView.setTag(group);
        View workOrderLinkView = measurementGroup.findViewById(R.id.work_orders_row);
        workOrderLinkView.setTag(group);  // Work Order tag
        assetLinkView.setOnClickListener(new LinkEquipmentClickListener(group));
        workOrderLinkView.setOnClickListener(new LinkWorkOrderClickListener(group));

        // Coach marks appear only when at most one group is shown.
        if (mMeasurementGroup.size() < 2) {
            coachMarkInitialSetup(assetLinkView);
        }

        showTextNotes(measurementGroup, group, db);
        if(FlukeApplication.isWorkOrdersDisabled){
            workOrderLinkView.setVisibility(View.GONE);
        }
        // Read-only accounts see the row dimmed with links and note entry disabled.
        if(getFlukeApplication().isReadOnlyAccount()){
            measurementGroup.setAlpha(0.5f);
            assetLinkView.setEnabled(false);
            workOrderLinkView.setEnabled(false);
            addNoteEditText.setEnabled(false);
        }
    }

    private void coachMarkInitialSetup(View assetLinkView) {
        // Shows at most one hint per call, in the order asset, note, share. For example an asset
        // stage of 2 is stored as 3 and the asset hint shows; on the next visit 3 is not below 3,
        // so the note hint is tried.
        Resources resources = getResources();
        int assetStage = mPrefsManager.getInt("ON_BOARDING_ASSET");
        int shareStage = mPrefsManager.getInt("ON_BOARDING_SHARE");
        int noteStage = mPrefsManager.getInt("ON_BOARDING_NOTE");
        if (!mPrefsManager.getBoolean("ON_BOARDING_ASSET_ADDED") && assetStage < FREQUENCY_COUNT) {
            mPrefsManager.put("ON_BOARDING_ASSET", ++assetStage);
            initCoachMark(resources.getString(R.string.add_asset), resources.getString(R.string.add_asset_message), ActionItem.TYPE.ASSET, resources.getString(R.string.ok));
            showQuickAction(assetLinkView);
        } else if (!mPrefsManager.getBoolean("ON_BOARDING_NOTE_ADDED") && noteStage < FREQUENCY_COUNT) {
            mPrefsManager.put("ON_BOARDING_NOTE", ++noteStage);
            initCoachMark(resources.getString(R.string.add_note), resources.getString(R.string.add_note_message), ActionItem.TYPE.NOTE, resources.getString(R.string.ok));
            View voiceNoteView = mGroupLayout.findViewById(R.id.voice_and_text_header);
            showQuickAction(voiceNoteView);
        } else if (!mPrefsManager.getBoolean("ON_BOARDING_SHARE_ADDED") && shareStage < FREQUENCY_COUNT) {
            mPrefsManager.put("ON_BOARDING_SHARE", ++shareStage);
            initCoachMark(resources.getString(R.string.share), resources.getString(R.string.share_message), ActionItem.TYPE.SHARE, resources.getString(R.string.ok));
            showQuickAction(findViewById(R.id.menu_share));
        }
    }


    private void saveTextNote(final TextView view, final ViewGroup measurementGroup, final CompactMeasurementGroup group) {
        // Refused with a toast while the first group syncs. Otherwise the note is inserted at the
        // head of the list and the count before it is saved, and both are rolled back if the
        // insert throws.
        if (mMeasurementGroup != null && !mMeasurementGroup.isEmpty()) {
            mMeasurementGroup.get(0).isMeasurementsSyncing(mDb, getFlukeApplication())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            Toast.makeText(getContext(),
                                    getString(R.string.sync_progress_toast),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            mAnalyticsManager.timeEvent("Modify Measurement");
                            String userId = mFlukeApp.getFirstUserId();
                            TextNote textNote = TextNote.newTextNote(group, view.getText().toString(), userId);
                            group.textNotes.add(0, textNote);
                            group.textNotesCount++;
                            try {
                                textNote.create(mDb);
                                showTextNotes(measurementGroup, group, mDb);

                                Toast.makeText(getContext(), getContext().getString(R.string.textnote_saved_msg), Toast.LENGTH_LONG).show();
                                sendMeasModifyEvent(group, null, true, AnalyticsUtils.buildBaseMeasProp(true, false, false, false));
                            } catch (Exception e) {
                                group.textNotes.remove(textNote);
                                group.textNotesCount--;
                                sendMeasModifyEvent(group, e, false, AnalyticsUtils.buildBaseMeasProp(true, false, false, false));
                                Toast.makeText(getContext(), getContext().getString(R.string.error_textnote_save), Toast.LENGTH_LONG).show();
                                FirebaseCrashlyticsUtil.recordException(e);
                            }
                            // The input is cleared and the keyboard hidden whether or not the save
                            // succeeded.
                            view.setText("");

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    });
        }
    }

    public void showTextNotes(ViewGroup measurementGroup, CompactMeasurementGroup group, SQLiteDatabase db) {
        // Rebuilds the notes list from scratch, newest first by created date; notes flagged
        // Deleted are skipped, so the container can be visible yet empty.
        LinearLayout ll = (LinearLayout) measurementGroup.findViewById(R.id.text_notes_container);
        ll.removeAllViewsInLayout();
        if (group.textNotes != null && !group.textNotes.isEmpty()) {
            // Sorts the group's own list in place, which also changes the order other code sees.
            Collections.sort(group.textNotes, (textNote, textNote2) -> Long.compare(textNote2.createdDate, textNote.createdDate));
            ll.setVisibility(View.VISIBLE);
            LayoutInflater inflater = getLayoutInflater();
            for (TextNote textNote : group.textNotes) {
                if (textNote.getDirtyFlag() != NetworkManagedObject.DirtyFlag.Deleted) {
                    LinearLayout layout = addTextNoteUI(measurementGroup, inflater, textNote, group, db);
                    ll.addView(layout);
                }
            }
        } else {
            ll.setVisibility(View.GONE);
        }

    }

    public LinearLayout addTextNoteUI(ViewGroup measurementGroup,
                                      LayoutInflater inflater, final TextNote textNote, final CompactMeasurementGroup group, SQLiteDatabase db) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.text_note_view_layout, measurementGroup, false);
        TextView textNoteAuthor = (TextView) layout.findViewById(R.id.text_note_author);
        TextView textNoteDate = (TextView) layout.findViewById(R.id.text_note_date);
        TextView textNoteText = (TextView) layout.findViewById(R.id.text_note_text);

        // The note's object id labels every part of the note view.
        layout.setContentDescription(textNote.objectId);
        textNoteAuthor.setContentDescription(textNote.objectId);
        textNoteDate.setContentDescription(textNote.objectId);
        textNoteText.setContentDescription(textNote.objectId);
        // The author's name is filled in by a background task after the view is returned.
        new UpdateViewTask(UpdateViewTask.TaskType.USER_ACCOUNT, db, textNote.createdBy, textNoteAuthor).execute();
        textNoteDate.setText(TimeConversion.niceDayFormatted(this, textNote.createdDate));
        textNoteText.setText(textNote.textNote);

        // open the text note editor on click
        if(!getFlukeApplication().isReadOnlyAccount()) {
            layout.setOnClickListener(view -> {
                mAssignedGroup = group;
                Intent intent = new Intent(MeasurementHistoryDetailActivity.this, MeasurementTextNoteActivity.class);
                try {
                    textNote.putExtra(intent, EXTRA_EDIT_NOTETEXT);
                    startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_NOTE_TEXT);
                } catch (Exception e) {
                    Log.e(TAG, "threw an exception trying to put the text note in an intent", e);
                }
            });
        }
        return layout;
    }


    /**
     * Renames the header's file to the edited file name, keeping the original directory, for
     * example /data/img/a.is2 edited as b.is2 becomes /data/img/b.is2, and a path without a
     * directory becomes just b.is2.
     */
    private void uploadModifiedThermalImageFile(String targetFile, String targetFileName) {
        if (targetFile != null && mMeasurementGroup != null) {
            CompactMeasurementHeader compactMeasurementHeader = getThermalImageHeader();

            if (compactMeasurementHeader != null) {

                if (compactMeasurementHeader.measFileName != null) {
                    String originalFilePath = compactMeasurementHeader.measFileName;
                    File originalFile = new File(originalFilePath);
                    String originalFilePathParent = originalFile.getParent() == null ? "" : originalFile.getParent();
                    if (!targetFileName.equals(originalFile.getName())) {
                        compactMeasurementHeader.measFileName = (!TextUtils.isEmpty(originalFilePathParent)) ? (originalFilePathParent + "/" + targetFileName) :
                                targetFileName;
                    }
                } else {
                    compactMeasurementHeader.measFileName = targetFileName;
                }


                // Min and max are refreshed from the edited image only for headers with plain
                // details; the upload goes through the first plain detail or else the first BLE
                // detail.
                if (compactMeasurementHeader.measurementDetail != null && !compactMeasurementHeader.measurementDetail.isEmpty()) {
                    CompactMeasurementHeader.updateDetailWithMinMax(new IRImage(new File(targetFile)),
                            targetFile, this, compactMeasurementHeader, false);

                    compactMeasurementHeader.measurementDetail.get(0)
                            .uploadImagerFiles(mFlukeApp, targetFile, ACTION_UPLOAD_THERMAL_IMAGE, ACTION_UPLOAD_THERMAL_IMAGE_ERROR);
                } else if (compactMeasurementHeader.bleTiMeasurementDetails != null && !compactMeasurementHeader.bleTiMeasurementDetails.isEmpty()) {
                    compactMeasurementHeader.bleTiMeasurementDetails.get(0)
                            .uploadImagerFiles(mFlukeApp, targetFile, ACTION_UPLOAD_THERMAL_IMAGE, ACTION_UPLOAD_THERMAL_IMAGE_ERROR);
                }
                // The header with its new file name is saved whichever upload path ran.
                new ManagedObjectAsyncTask<>(this, null, compactMeasurementHeader,
                        "dialog", R.string.please_wait, 1).execute();
            }
        }
        // The groups are reloaded even when there was no file or no matching header.
        readDataFromDatabase(null);
    }

    private CompactMeasurementHeader getThermalImageHeader() {
        CompactMeasurementHeader compactMeasurementHeader = null;
        // Looks only at the first group and returns its first header whose type id equals the
        // fixed id, or null.
        List<CompactMeasurementHeader> list = mMeasurementGroup.get(0).measurementHeader;
        for (CompactMeasurementHeader header : list) {
            if (header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                compactMeasurementHeader = header;
                break;
            }
        }
        return compactMeasurementHeader;
    }

    /*
     * mGroupIdList is the map of group ids and header count being displayed - this method finds the headers for
     * all of the group ids.
     */
    private void readMeasurementHeaders(HashMap<String, Integer> groupIdList) throws Exception {
        // Runs on a background thread inside the tasks; replaces mMeasurementGroup and rebuilds
        // mHeaderList from all groups' headers.
        String[] paramArray = DBUtils.getParamsArray(groupIdList);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();

        String sql = "select * from MeasurementGroup where measGroupId in "
                + DBUtils.createPlaceHolder(paramArray.length);

        mMeasurementGroup = CompactMeasurementGroup.selectListFromDatabase(db, sql, paramArray, false);

        mHeaderList = new ArrayList<>();
        for (CompactMeasurementGroup group : mMeasurementGroup) {
            mHeaderList.addAll(group.measurementHeader);
        }
    }

    private List<CompactMeasurementGroup> readMeasurementGroups(HashMap<String, Integer> groupIdList) throws Exception {
        // Same query as readMeasurementHeaders, but returns the groups without touching any field.
        String[] groupArray = DBUtils.getParamsArray(groupIdList);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();

        return CompactMeasurementGroup.selectListFromDatabase(db,
                "select * from MeasurementGroup where measGroupId in "
                        + DBUtils.createPlaceHolder(groupArray.length),
                groupArray, false);
    }

    private void updateWorkOrderView(WorkOrder workOrder) {
        // Rebinds the assigned header's row, then shows the work order; a null work order leaves
        // the row's text unchanged.
        if (mMainLayout != null) {
            View groupLayout;
            for (int i = 0; i < mMainLayout.getChildCount(); i++) {
                groupLayout = mMainLayout.getChildAt(i);
                CompactMeasurementGroup group = (CompactMeasurementGroup) groupLayout.getTag();

                if (mAssignedHeader.measGroupId.equals(group.measGroupId)) {
                    setupListeners((ViewGroup) groupLayout, group);
                    if (workOrder != null) {
                        updateWorkOrderUI(workOrder);
                    }
                    break;
                }
            }
        }
    }

    private void setAssignedHeader(CompactMeasurementHeader assignedHeader) {
        mAssignedHeader = assignedHeader;
    }

    private CompactMeasurementGroup getAssignedGroup() {
        return mAssignedGroup;
    }

    /**
     * Calls analytics manager trackEvent method for tracking analytics
     *
     * @param group                    The modified measurement's group
     * @param ex                       The exception if the modify operation failed, otherwise null.
     * @param isSuccess                True : if modify operation succeeded, otherwise false
     * @param baseMeasModifyProperties The base measurement properties describing the modification
     */
    public void sendMeasModifyEvent(CompactMeasurementGroup group, Exception ex,
                                    boolean isSuccess, Map<String, Boolean> baseMeasModifyProperties) {
        Map<String, Object> measProperty = AnalyticsUtils.buildModifyMeasurementProperties(group, ex, isSuccess, baseMeasModifyProperties);
        mAnalyticsManager.trackData("Modify Measurement", measProperty);
        // The counter rises on failures as well as successes.
        mAnalyticsManager.incrementProperty("# of Modified Measurements");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The picked asset, or none, is applied to every header of the assigned group;
            // clearing the asset also clears each test point.
            Asset asset = intent.getParcelableExtra("current_asset");
            List<CompactMeasurementHeader> headerList = new ArrayList<>();

            for (CompactMeasurementHeader header : mAssignedGroup.measurementHeader) {
                if (asset == null) {
                    header.assetId = null;
                    header.testPointId = null;
                } else {
                    header.assetId = asset.assetId;
                }
                headerList.add(header);
            }
            mAssetUpdate = true;
            // Stage 4 is above the limit of 3, so the asset hint never shows again.
            mPrefsManager.put("ON_BOARDING_ASSET", 4);
            mPrefsManager.put("ON_BOARDING_ASSET_ADDED", true);

            new UpdateTestPointAsyncTask(this, R.string.assigning_test_points, asset).execute(headerList);
        } catch (Exception e) {
            Log.e(TAG, "failed to retrieve equipment or test point for measurement assignment", e);
        }
    }


    private void showLockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The more info button opens the subscription screen; the other only closes the dialog.
        builder.setMessage(getString(R.string.asset_lock_dailog_text))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lock_dialog_more_info_text), (dialog, id) -> startActivity(new Intent(this, SubscriptionActivity.class)))
                .setNegativeButton(getString(R.string.lock_dialog_ok_text), (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }


    private List<CompactMeasurementGroup> getMeasurementGroup() {
        return mMeasurementGroup;
    }

    private boolean isStartShare() {
        return mStartShare;
    }

    private LinearLayout getMainLayout() {
        return mMainLayout;
    }

    private void setMeasurementData(List<CompactMeasurementGroup> measurementGroups) {
        // Newest group first, with each group's headers sorted too; called from the background
        // step of ReadMeasurementDetailsTask.
        mMeasurementGroup = measurementGroups;
        Collections.sort(mMeasurementGroup, new CreatedDateComparator());
        for (CompactMeasurementGroup group : mMeasurementGroup) {
            group.sortHeadersByDate();
        }
    }

    public boolean isDownloadedLogs() {
        return mIsDownloadedLogs;
    }

    @Override
    public void onNext(ActionItem.TYPE actionType) {
        // Called when a coach mark is acknowledged, chaining to the next hint.
        initActionView(actionType);
    }

    private void initActionView(ActionItem.TYPE actionType) {
        // After the asset hint, the note hint shows if still due; otherwise the call repeats once
        // as NOTE, which checks the share hint. After SHARE nothing further shows.
        int noteStage = mPrefsManager.getInt("ON_BOARDING_NOTE");
        int shareStage = mPrefsManager.getInt("ON_BOARDING_SHARE");

        Resources resources = getResources();
        if (actionType == ActionItem.TYPE.ASSET) {
            if (!mPrefsManager.getBoolean("ON_BOARDING_NOTE_ADDED") && noteStage < FREQUENCY_COUNT) {
                initCoachMark(resources.getString(R.string.add_note), resources.getString(R.string.add_note_message), ActionItem.TYPE.NOTE, resources.getString(R.string.ok));
                mPrefsManager.put("ON_BOARDING_NOTE", ++noteStage);
                if (mGroupLayout != null) {
                    View voiceNoteView = mGroupLayout.findViewById(R.id.voice_and_text_header);
                    showQuickAction(voiceNoteView);
                }
            } else {
                actionType = ActionItem.TYPE.NOTE;
                initActionView(actionType);
            }
        } else if (actionType == ActionItem.TYPE.NOTE && !mPrefsManager.getBoolean("ON_BOARDING_SHARE_ADDED") && shareStage < FREQUENCY_COUNT) {
            initCoachMark(resources.getString(R.string.share), resources.getString(R.string.share_message), ActionItem.TYPE.SHARE, resources.getString(R.string.ok));
            mPrefsManager.put("ON_BOARDING_SHARE", ++shareStage);
            if (mGroupLayout != null) {
                mAnalyticsManager.timeEvent("Share Measurement");
                showQuickAction(findViewById(R.id.menu_share));
            }
        }
    }

    /**
     * Generates a view of the measurement group for rendering to a bitmap
     */
    public static
    @NonNull
    ViewGroup getViewForBitmap(Activity activity, CompactMeasurementGroup measurementGroup) {
        // The group must have at least one header. The view is measured exactly 1100 pixels wide
        // with the height unspecified, and laid out at that width and its measured height.
        // Editing controls are hidden, and a missing work order leaves the info empty.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Built from a fresh copy of the layout with only one notes row.
        LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout.measurement_detail, null);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.measurement_data);
        ll.setPadding(0, 0, 0, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        LinearLayout textNoteLayout = (LinearLayout) layoutInflater.inflate
                (R.layout.measurement_group_layout, null);
        ll.addView(textNoteLayout);

        View addTextNote = textNoteLayout.findViewById(R.id.add_text_note_layout);
        addTextNote.setVisibility(View.GONE);
        View voiceNote = textNoteLayout.findViewById(R.id.voice_note_icon);
        voiceNote.setVisibility(View.GONE);
        View voiceTextHeader = textNoteLayout.findViewById(R.id.voice_and_text_header);
        voiceTextHeader.setVisibility(View.GONE);

        View actionButton = convertView.findViewById(R.id.fake_action_bar);
        actionButton.setVisibility(View.GONE);
        convertView.setBackgroundColor(Color.WHITE);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
        // Asset and work order come from the first header only.
        String assetId = measurementGroup.measurementHeader.get(0).assetId;
        CompactMeasurementHeader header = measurementGroup.measurementHeader.get(0);
        updateAsset(assetId, header, db, textNoteLayout);
        String workOrderId = measurementGroup.measurementHeader.get(0).workOrderId;
        WorkOrder workOrder = null;
        try {
            workOrder = WorkOrder.getFromDatabase(db, workOrderId);
        } catch (Exception e) {
            Log.i(TAG, "Work Order Not Present");
        }
        updateWorkOrder(workOrder, textNoteLayout);
        convertView.measure(View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        convertView.layout(0, 0, 1100, convertView.getMeasuredHeight());
        return convertView;
    }

    private static void updateAsset(String assetId,
                                    CompactMeasurementHeader compactMeasurementHeader,
                                    SQLiteDatabase db, LinearLayout groupLayout) {
        ImageView assetIcon = (ImageView) groupLayout.findViewById(R.id.assetIcon);
        TextView assetPath = (TextView) groupLayout.findViewById(R.id.assetPath);
        TextView containerPath = (TextView) groupLayout.findViewById(R.id.containerPath);
        TextView assetTitle = (TextView) groupLayout.findViewById(R.id.assetTitle);
        assetTitle.setVisibility(View.VISIBLE);

        if (assetId != null) {
            String fullAssetPath = Asset.getAssetFullPath(assetId, db);
            if (!TextUtils.isEmpty(fullAssetPath)) {
                assetPath.setText(fullAssetPath);
            } else {
                assetPath.setText(compactMeasurementHeader.assetHierarchyDesc);
            }
            assetIcon.setVisibility(View.GONE);
            containerPath.setVisibility(View.VISIBLE);
            String fullContainerPath = Asset.getContainerFullPath(assetId, db);
            if (!TextUtils.isEmpty(fullContainerPath)) {
                containerPath.setText(fullContainerPath);
            } else if (!TextUtils.isEmpty(compactMeasurementHeader.containerHierarchyDesc)) {
                containerPath.setText(compactMeasurementHeader.containerHierarchyDesc);
            } else {
                containerPath.setVisibility(View.GONE);
            }
        } else {
            assetIcon.setVisibility(View.GONE);
            containerPath.setVisibility(View.GONE);
            assetPath.setText("");
        }
    }

    private static void updateWorkOrder(WorkOrder workOrder, LinearLayout groupLayout) {
        // The title is always shown and the link icon hidden, even when there is no work order.
        TextView workOrderInfo = (TextView) groupLayout.findViewById(R.id.workOderInfo);
        TextView workOrderTitle = (TextView) groupLayout.findViewById(R.id.workOrderTitle);
        ImageView workOrderIcon = (ImageView) groupLayout.findViewById(R.id.workOrderIcon);

        workOrderTitle.setVisibility(View.VISIBLE);
        workOrderIcon.setVisibility(View.GONE);

        if (workOrder != null) {
            workOrderInfo.setText(String.format("%s (%s)", workOrder.summaryDesc, workOrder.woNum));
        } else {
            workOrderInfo.setText("");
        }
    }

    /**
     * Both actions are registered, but only the graph rendered broadcast acts: it closes the wait
     * dialog that ReadMeasurementDetailsTask leaves open for groups with graph data.
     */
    private class DataUpdateReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            intentFilter.addAction(GraphView.ACTION_GRAPH_VIEW_RENDERED);
            localBroadcastManager.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), GraphView.ACTION_GRAPH_VIEW_RENDERED)) {
                dismissWaitDialog();
            }
        }
    }

    private static class ReadMeasurementDetailsTask extends ActivityDBAsyncTask<HashMap<String, Integer>> {
        /**
         * dataAvailable true re-sorts the groups already in memory; false re-reads them from the
         * database first.
         */
        private boolean dataAvailable;
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;

        private ReadMeasurementDetailsTask(MeasurementHistoryDetailActivity activity, boolean dataAvailable) {
            super(activity, "readDetailsWaitDialog", R.string.loading_measurement_details);
            this.dataAvailable = dataAvailable;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void doInBackground(SQLiteDatabase sqLiteDatabase, HashMap<String, Integer> params) throws Exception {
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null) {
                if (dataAvailable) {
                    mdActivity.setMeasurementData(mdActivity.getMeasurementGroup());
                } else {
                    mdActivity.setMeasurementData(mdActivity.readMeasurementGroups(params));
                }
            }
        }

        @Override
        public void onPostExecute(boolean hideDialog, Boolean success) {
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null && hideDialog) {
                // Failure shows an error dialog; success builds the rows and, in share mode, waits
                // for every display to render before sharing.
                if (success == false) {
                    String errMessage = mdActivity.getString(R.string.error_saving_measurements);
                    AlertDialogFragment dialog = new AlertDialogFragment(R.string.measurement_data, errMessage);
                    dialog.show(mdActivity.getSupportFragmentManager(), "error_dialog");
                } else {
                    mdActivity.populateMeasurements();
                    if (mdActivity.isStartShare()) {
                        ViewTreeObserver viewTreeObserver = mdActivity.getMainLayout().getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(mdActivity.new DisplayReadyListener());
                    }
                }
                // With graph data the wait dialog stays until a graph reports it has rendered.
                if (!CommonUtils.isGraphData(mdActivity.getMeasurementGroup())) {
                    mdActivity.dismissWaitDialog();
                }
            }
        }
    }

    /**
     * Reads local headers in the background, then compares with the expected count. For example an
     * expected 120 with 80 stored downloads headers, while a count of 1 never does. A null list
     * means the read failed, and only the dialog is closed.
     */
    private static class LoadMeasurementData extends AsyncTask<Void, Void, Void> {
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;
        private int headerCount;

        private LoadMeasurementData(MeasurementHistoryDetailActivity activity, int headerCount) {
            this.headerCount = headerCount;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null) {
                try {
                    mdActivity.readMeasurementHeaders(mdActivity.getGroupIdList());
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null) {
                if (mdActivity.getHeaderList() != null) {
                    int savedHeaderCount = mdActivity.getHeaderList().size();
                    if ((headerCount > 1) && (savedHeaderCount != headerCount)) {
                        mdActivity.getHeaderData(mdActivity.getGroupIdList());
                    } else {
                        mdActivity.readDataFromDatabase(mdActivity.getHeaderList());
                    }
                } else {
                    mdActivity.dismissWaitDialog();
                }
            }
        }
    }

    /**
     * fromHeaderRequest true re-reads the headers after a header download. Then every header is
     * checked: version 2 headers and those with at most one detail are skipped, others request
     * details when the local copy is short.
     */
    private static class CheckHeadersForDetails extends AsyncTask<Void, Void, Void> {
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;
        private boolean fromHeaderRequest;
        private boolean isDetailRequested;

        private CheckHeadersForDetails(MeasurementHistoryDetailActivity activity, boolean fromHeaderRequest) {
            this.fromHeaderRequest = fromHeaderRequest;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null && fromHeaderRequest) {
                try {
                    mdActivity.readMeasurementHeaders(mdActivity.getGroupIdList());
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            MeasurementHistoryDetailActivity mdActivity = mWeakReference.get();
            if (mdActivity != null) {
                for (CompactMeasurementHeader header : mdActivity.getHeaderList()) {
                    if (header != null) {
                        int detailCount = header.measurementDetailCount;
                        if (header.measVersion == 2) {
                            // nothing is requested for this header
                        } else if (detailCount > 1) {
                            // Local series readings fewer than the detail count; used only when
                            // the live trend feature is on.
                            boolean requestEeveeDetails = header.eeveeMeasurementDetail != null
                                    && header.eeveeMeasurementDetail.seriesReading != null
                                    && header.eeveeMeasurementDetail.seriesReading.size() < detailCount;
                            // Compares the logging list size, or the series readings when that
                            // list is absent or empty, with the count; for example 300 of 500
                            // requests offsets 0, 200 and 400. Version 1 uses the log data call.
                            if (header.hermesMeasurementDetail != null) {
                                int readingCount;
                                if (header.loggingMeasurementDetail != null) {
                                    readingCount = header.loggingMeasurementDetail.size();
                                    if (readingCount == 0)
                                        readingCount = header.hermesMeasurementDetail.seriesReading.size();
                                } else {
                                    readingCount = header.hermesMeasurementDetail.seriesReading.size();
                                }
                                if (readingCount < detailCount) {
                                    isDetailRequested = true;
                                    if (header.measVersion == 1) {
                                        mdActivity.getDetailsFromHeaderId(header.measHeaderId,
                                                detailCount, true, false, true);
                                    } else {
                                        mdActivity.getDetailsFromHeaderId(header.measHeaderId,
                                                detailCount, true, false, false);
                                    }
                                }
                            } else if (header.measurementDetail != null) {
                                // Any size difference, fewer or more, requests the plain details
                                // again.
                                if (header.measurementDetail.size() != detailCount) {
                                    isDetailRequested = true;
                                    mdActivity.getDetailsFromHeaderId(header.measHeaderId,
                                            detailCount, false, false, false);
                                }
                            } else if (header.measVersion == 1 && header.loggingMeasurementDetail != null) {
                                if (header.loggingMeasurementDetail.size() != detailCount) {
                                    isDetailRequested = true;
                                    mdActivity.getDetailsFromHeaderId(header.measHeaderId,
                                            detailCount, false, true, false);
                                }
                            } else if ((header.insulationMeasurementDetail != null
                                    && header.insulationMeasurementDetail.seriesReading != null
                                    && header.insulationMeasurementDetail.seriesReading.size() < detailCount) ||
                                    FeatureToggleManager.getInstance(mWeakReference.get())
                                            .isEeveeLiveTrendEnabled()
                                            && requestEeveeDetails) {
                                isDetailRequested = true;
                                mdActivity.getDetailsFromHeaderId(header.measHeaderId, detailCount, true, false, false);
                            }
                        }
                    }
                }
                // With nothing requested no reply will come, so the rows are built from the groups
                // in memory.
                if (!isDetailRequested) {
                    new ReadMeasurementDetailsTask(mdActivity, true).execute(mdActivity.getGroupIdList());
                }
            }
        }
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Passing true disables the rows and hides their overlays; the picked ids are kept for
            // startShareActivity.
            enableOrDisableGroupLayout(true);
            disableSelectBar();
            startShareActivity();
        }
    }

    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Same teardown as sharing, but the picks are dropped.
            enableOrDisableGroupLayout(true);
            disableSelectBar();
            clearAllMeasurementGroupSelected();
        }
    }

    private class DisplayView {
        MeasurementDisplay mDisplay;
        View mView;

        DisplayView(MeasurementDisplay display, View view) {
            mDisplay = display;
            mView = view;
        }
    }

    /**
     * Checked on every layout pass; once every display reports rendered, the listener removes
     * itself so sharing starts only once.
     */
    private class DisplayReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            boolean viewsReady = true;
            for (DisplayView displayView : mDisplayViewList) {
                if (!displayView.mDisplay.hasRendered(displayView.mView)) {
                    viewsReady = false;
                }
            }

            if (viewsReady) {
                getMainLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startShareActivity();
            }
        }
    }

    private class CreatedDateComparator implements Comparator<CompactMeasurementGroup> {

        @Override
        public int compare(CompactMeasurementGroup group1, CompactMeasurementGroup group2) {
            // Newest first; Long.compare avoids the overflow that subtracting the dates could
            // cause.
            return Long.compare(group2.createdDate, group1.createdDate);
        }
    }

    private class LinkWorkOrderClickListener implements View.OnClickListener {
        private CompactMeasurementGroup mGroup;

        private LinkWorkOrderClickListener(CompactMeasurementGroup measGroup) {
            mGroup = measGroup;
        }

        @Override
        public void onClick(View view) {

            // Refused for guests and, via the first group's sync state, while a sync runs; a
            // locked feature shows the lock dialog. Otherwise the group and its first header are
            // recorded and the list opens for a result.
            if (mFlukeApp.isGuestLogin()){
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                return;
            }

            if (mMeasurementGroup != null && !mMeasurementGroup.isEmpty()) {
                mMeasurementGroup.get(0).isMeasurementsSyncing(mDb, getFlukeApplication())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                Toast.makeText(getContext(),
                                        getString(R.string.sync_progress_toast),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (FragmentSwitcherActivity.isWorkOrderFeatureLocked()) {
                                    showLockDialog();
                                } else {
                                    mAssignedGroup = mGroup;
                                    if (mGroup != null && !mGroup.measurementHeader.isEmpty()) {
                                        mAssignedHeader = mGroup.measurementHeader.get(0);
                                        Intent intent = new Intent(MeasurementHistoryDetailActivity.this, WorkOrderListActivity.class);
                                        intent.putExtra("isAssignAsset", true);
                                        startActivityForResult(intent, Constants.RequestCodes.WORKORDER_LIST);
                                    }
                                }
                            }
                        });
            }
        }
    }

    private class LinkEquipmentClickListener implements View.OnClickListener {
        private CompactMeasurementGroup mGroup;

        private LinkEquipmentClickListener(CompactMeasurementGroup measGroup) {
            mGroup = measGroup;
        }

        @Override
        public void onClick(View view) {

            // Same gates as the work order link. Headers with a serial number cannot be reassigned
            // and show a toast instead.
            if (mFlukeApp.isGuestLogin()){
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                return;
            }

            if (mMeasurementGroup != null && !mMeasurementGroup.isEmpty()) {
                mMeasurementGroup.get(0).isMeasurementsSyncing(mDb, getFlukeApplication())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> {
                            if(aBoolean){
                                Toast.makeText(getContext(),
                                        getString(R.string.sync_progress_toast),
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                if (FragmentSwitcherActivity.isAssetFeatureLocked()) {
                                    showLockDialog();
                                } else {
                                    mAssignedGroup = mGroup;
                                    if (!mAssignedGroup.measurementHeader.isEmpty()) {
                                        mAssignedHeader = mGroup.measurementHeader.get(0);
                                        if (TextUtils.isEmpty(mAssignedHeader.serialNum)) {
                                            Intent intent = new Intent(MeasurementHistoryDetailActivity.this, AssetListActivity.class);
                                            intent.putExtra("isAssignAsset", true);
                                            intent.putExtra("isCaptureFlow", mIsCaptureFlow);
                                            // Started without a request code, so the ASSET_LIST
                                            // branch of onActivityResult gets nothing from here;
                                            // onNewIntent reads the same current_asset extra.
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(MeasurementHistoryDetailActivity.this, getString(R.string.cannot_assign_asset, mAssignedHeader.serialNum), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    private class EditedThermalImageErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the base receiver accepts the message.
            if (super.onMessageReceived(context, intent)) {
                Toast.makeText(MeasurementHistoryDetailActivity.this,
                        getString(R.string.edited_thermal_image_save_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    private class EditedThermalImageSuccessReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                // Success hides the save indicator and confirms with a toast.
                findViewById(R.id.ti_save).setVisibility(View.GONE);
                Toast.makeText(MeasurementHistoryDetailActivity.this,
                        getString(R.string.edited_thermal_image_saved), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static class UpdateWorkOrderAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementHeader>> {
        private WorkOrder mWorkOrder;
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;

        private UpdateWorkOrderAsyncTask(MeasurementHistoryDetailActivity activity, int messageId, WorkOrder workOrder) {
            super(activity, "updateWorkOrderDialog", messageId);
            mWorkOrder = workOrder;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FlukeApplication.getAnalyticsManager().timeEvent("Modify Measurement");
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<CompactMeasurementHeader> args) throws Exception {
            // The first header becomes the assigned header so updateWorkOrderView can find its
            // row; every header gets the work order id, or none, and is saved.
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.setAssignedHeader(args.get(0));
                for (CompactMeasurementHeader workOrderHeader : args) {
                    if (mWorkOrder != null) {
                        workOrderHeader.workOrderId = mWorkOrder.workOrderId;
                    } else {
                        workOrderHeader.workOrderId = null;
                    }
                    workOrderHeader.update(db);
                }
                // A sync is requested only when none is already running.
                if (!activity.getFlukeApplication().isSyncInProgress()) {
                    ((FlukeApplication) activity.getApplication()).requestSync();
                }
            }
        }

        @Override
        protected void onPostExecute(boolean hideDialog, Boolean result) {
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null && hideDialog) {
                // Analytics are sent for both outcomes; success refreshes the row, failure shows
                // an error dialog.
                activity.sendMeasModifyEvent(activity.mAssignedGroup, null, result, AnalyticsUtils.buildBaseMeasProp(false, false, true, false));
                if (result) {
                    activity.updateWorkOrderView(mWorkOrder);
                } else {
                    AlertDialogFragment dialog = new AlertDialogFragment(R.string.work_order, activity.getResources().getString(R.string.assign_work_order_failed));
                    dialog.show(activity.getSupportFragmentManager(), "error_dialog");
                }
            }
        }
    }

    private static class UpdateTestPointAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementHeader>> {
        private Asset mAsset;
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;

        private UpdateTestPointAsyncTask(MeasurementHistoryDetailActivity activity, int messageId, Asset asset) {
            super(activity, "updateTestPointWaitDialog", messageId);
            mAsset = asset;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FlukeApplication.getAnalyticsManager().timeEvent("Modify Measurement");
        }

        @Override
        public void doInBackground(SQLiteDatabase db, List<CompactMeasurementHeader> args) throws Exception {
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null) {
                // Every header gets the asset id, or none, and is saved; downloaded logs never
                // request a sync.
                for (CompactMeasurementHeader updatedHeader : args) {
                    if (mAsset != null) {
                        updatedHeader.assetId = mAsset.assetId;
                    } else {
                        updatedHeader.assetId = null;
                    }
                    updatedHeader.update(db);
                }
                if (!activity.isDownloadedLogs() && !activity.getFlukeApplication().isSyncInProgress()) {
                    activity.getFlukeApplication().requestSync();
                }
            }
        }

        @Override
        public void onPostExecute(boolean hideDialog, Boolean result) {
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null && hideDialog) {
                // The analytics flag records whether an asset was linked or cleared.
                boolean isAsset = mAsset != null ? true : false;
                activity.sendMeasModifyEvent(activity.mAssignedGroup, null, result, AnalyticsUtils.buildBaseMeasProp(false, false, false, isAsset));
                AnalyticsUtils.initAssetAnalytics(mAsset, "Assign Measurements to Asset", activity.getAssignedGroup(),
                        FlukeDatabaseHelper.getInstance(activity).openDatabase());
                if (result) {
                    activity.updateAsset(mAsset);
                } else {
                    AlertDialogFragment dialog = new AlertDialogFragment(R.string.test_point, activity.getResources().getString(R.string.assign_test_point_failed));
                    dialog.show(activity.getSupportFragmentManager(), "error_dialog");
                }
            }
        }
    }

    private class MeasurementDataReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Every reply lowers the counter, whatever its action; only plain detail replies are
            // stored in mDetailMap, appended under the header id of their first item.
            mRequestReceiverPending--;

            if (Objects.equals(intentAction, ACTION_GET_DETAILS_FROM_HEADER_ID)) {
                ArrayList<MeasurementDetail> detailList = MeasurementDetail.getListExtra(intent, "data_bundle");
                if (!detailList.isEmpty()) {
                    String headerId = detailList.get(0).measHeaderId;
                    ArrayList<MeasurementDetail> updatedDetailList = mDetailMap.get(headerId);

                    if (updatedDetailList == null) {
                        updatedDetailList = new ArrayList<>();
                    }

                    updatedDetailList.addAll(detailList);
                    mDetailMap.put(headerId, updatedDetailList);
                }
            }

            // The action of the reply that brings the counter to zero picks the next stage. For
            // example after the third of three header pages, CheckHeadersForDetails re-reads the
            // headers and looks for missing details.
            if (mRequestReceiverPending == 0) {
                if (Objects.equals(intentAction, ACTION_GET_HEADERS_FROM_GROUP_ID)) {
                    new CheckHeadersForDetails(MeasurementHistoryDetailActivity.this, true).execute();
                } else if (Objects.equals(intentAction, ACTION_GET_DETAILS_FROM_HEADER_ID)) {
                    new ProcessHeaderDetailsDataTask(MeasurementHistoryDetailActivity.this, mDetailMap).execute();
                } else if (Objects.equals(intentAction, ACTION_GET_SERIES_READINGS_FROM_HEADER_ID) ||
                        Objects.equals(intentAction, ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID)) {
                    new ReadMeasurementDetailsTask(MeasurementHistoryDetailActivity.this, false).execute(mGroupIdList);
                } else if (Objects.equals(intentAction, ACTION_GET_MEASUREMENT_DATA_ERROR_RECEIVER)) {
                    Toast.makeText(getContext(), "Error while loading data", Toast.LENGTH_SHORT).show();
                    dismissWaitDialog();
                }
            }
        }
    }

    private static class DeleteMeasurementAsyncTask extends ActivityDBAsyncTask<List<CompactMeasurementGroup>> {
        private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;

        private DeleteMeasurementAsyncTask(MeasurementHistoryDetailActivity activity, String tag, int messageId) {
            super(activity, tag, messageId);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<CompactMeasurementGroup> args) throws Exception {
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null) {
                for (CompactMeasurementGroup group : args) {
                    if (activity.isDownloadedLogs()) {
                        group.deleteFromDatabase(db);
                    } else {
                        group.delete(db);
                    }
                }
                if (!activity.isDownloadedLogs()) {
                    activity.getFlukeApplication().requestSync();
                }
            }
        }

        @Override
        protected void onPostExecute(boolean hideDialog, Boolean result) {
            MeasurementHistoryDetailActivity activity = mWeakReference.get();
            if (activity != null && hideDialog) {
                // Success returns OPERATION_DELETE and closes the screen; failure keeps it open
                // with an error dialog.
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_OPERATION, OPERATION_DELETE);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                } else {
                    String errMessage = activity.getResources().getString(R.string.delete_measurement_group_error);
                    AlertDialogFragment dialog = new AlertDialogFragment(R.string.deleting_measurements, errMessage);
                    dialog.show(activity.getSupportFragmentManager(), "error_dialog");
                }
            }
        }
    }
}
