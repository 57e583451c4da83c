/*
 * Runs the live capture screen: it builds a Capture view over the device layout, wires the bottom
 * bar and the host activity's top bar, and keeps their enabled and visible states in step with
 * what is connected and what is running. Fragment arguments set the starting flags in onCreate,
 * onCreateView builds the views and listeners, and each onResume restores readings, replays a
 * stored activity result and, after a short delay, offers or reapplies three-phase combining.
 * Recording pairs startRecording and stopRecording with a countdown timer and, when the camera
 * preview is on, a video capture. A share live call goes from the contacts list to the sockets
 * helper and then to an OpenTok session, with a 30 s give-up timer and a 10 s keep-alive.
 * mShareLiveSessionIsOpen, mfCameraPreview and mIsGraphSelected are read by almost every click
 * handler to decide whether an action may run.
 */
package com.syrirel.fluketools.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.coachmark.ActionItem;
import com.syrirel.coachmark.QuickAction;
import com.syrirel.data.PrefsManager;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.ContactListActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.ContactingDialogFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.interfaces.IVideoCaptureErrorListener;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.helper.DownloadHelper;
import com.syrirel.fluketools.ui.CombineGraphs;
import com.syrirel.fluketools.ui.CombineThreePhase;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.activity.SelectMachineRPMActivity;
import com.syrirel.fluketools.ui.capture.Capture;
import com.syrirel.fluketools.ui.capture.Capture1555;
import com.syrirel.fluketools.ui.capture.Capture1587;
import com.syrirel.fluketools.ui.capture.Capture166xView;
import com.syrirel.fluketools.ui.capture.Capture805FC;
import com.syrirel.fluketools.ui.capture.CaptureBLEDevice;
import com.syrirel.fluketools.ui.capture.CaptureCNX;
import com.syrirel.fluketools.ui.capture.CaptureHermes;
import com.syrirel.graph.view.GraphView;
import com.syrirel.listeners.SetImageDismissListener;
import com.syrirel.openTok.OpenTokHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsHelper;
import com.syrirel.shareLiveSockets.ShareLiveSocketsServiceListener;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.TimeConversion;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;
import com.syrirel.views.TimerToggleButton;
import com.syrirel.wifitools.WifiToolsHandler;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays live readings from connected devices.
 */
public class CaptureFragment extends BroadcastReceiverFragment implements ShareLiveSocketsServiceListener,
        ContactingDialogFragment.IShareLiveContactingDialogCancelClickListener,
        IVideoCaptureErrorListener {

    /**
     * Log tag shared by every log call in this class, not only the share live ones.
     */
    private static final String TAG = CaptureFragment.class.getSimpleName() + " share live debug ";

    public static final String EXTRA_CURRENT_DEVICE = "CurrentDevice";
    /**
     * Boolean argument keys read once in onCreate; they are prefixed with the class name, while
     * the remote control flag and the model name use plain literal keys.
     */
    public static final String EXTRA_GRAPH_TOGGLE = CaptureFragment.class.getName() + ".EXTRA_GRAPH_TOGGLE";
    public static final String EXTRA_CAMERA_PREVIEW = CaptureFragment.class.getName() + ".EXTRA_CAMERA_PREVIEW";
    public static final String EXTRA_MANUAL_MEASUREMENT = CaptureFragment.class.getName() + ".EXTRA_MANUAL_MEASUREMENT";
    public static final String EXTRA_THREE_PHASE_POWER = CaptureFragment.class.getName() + ".EXTRA_THREE_PHASE_POWER";
    /**
     * Unit identifier compared with the unit extra of a manual measurement; when it matches,
     * setActualTemperature converts the value with (x − 32) / 1.8 before storing it.
     */
    private static final String F_UNIT = "C7001AE6-BC55-11E2-9678-15B654818C3B";
    /**
     * Request codes kept in mCurrentPermissionRequest so onRequestPermissionsResult knows which
     * flow (share live, camera preview or microphone) asked for the permission.
     */
    private static final int SHARE_LIVE_PERMISSION_REQUEST = 0;
    private static final int CAMERA_PERMISSION_REQUEST = 1;
    private static final int MICRO_PHONE_REQUEST = 2;
    private static final int FREQUENCY_COUNT = 3;

    /**
     * Milliseconds waited after onResume before deciding whether to show, reapply or clear
     * three-phase combining.
     */
    private static final long THREE_PHASE_DIALOG_DELAY = 500;
    /**
     * Fragment manager tag of the "turn on three phase" question dialog.
     */
    private static final String ENABLE_THREE_PHASE_DIALOG = "ENABLE_THREE_PHASE_DIALOG";

    /**
     * True while device tiles show graphs instead of numbers; read when recording starts, when the
     * popup menu is built and when onResume restores the graph button icon.
     */
    private boolean mIsGraphSelected = false;
    /**
     * Whether the camera preview should be showing. stopAndRemoveCameraPreview(true) hides the
     * preview but keeps this true, so the preview comes back when a share live call ends or the
     * fragment resumes.
     */
    private boolean mfCameraPreview = false;
    private boolean mHasManualMeasurement = false;
    /**
     * True from the moment a remote user accepts a call until the call is terminated; while set,
     * capture, record, menu, manual measurement and discovery clicks are ignored.
     */
    private boolean mShareLiveSessionIsOpen = false;
    /**
     * Cached device names for share live; nulled at the start of each invitation so they are
     * rebuilt from the current tiles.
     */
    private ArrayList<String> mShareLiveConnectedDeviceNames = null;
    /**
     * Set by startRecording and cleared by stopRecording or toolClosed; a call ending re-enables
     * the top headers only when this is false.
     */
    private boolean mIsRecordStarted;

    private OpenTokHelper mOpenTokHelper = null;

    /**
     * Size of the camera preview, saved just before it is removed for a call, so the OpenTok
     * publisher view can take the same space in the device layout.
     */
    private int mCameraPreviewHeight;
    private int mCameraPreviewWidth;


    /**
     * Main-thread handler that reposts the keep-alive runnable every 10 s while a call is open.
     */
    private Handler mShareLiveKeepAliveHandler = new Handler();

    private TimerToggleButton mRecordButton;
    /**
     * Current recording countdown; null when no recording is running.
     */
    private RecordingTimer mRecordingTimer;
    private ImageView mCallButton;
    private Button mCaptureButton;
    private Button mCombineButton;
    private ImageView mGraphButton;
    private ImageView mSettingsButton;
    private Capture mCaptureUI;
    private Activity mParentActivity;
    protected IFlukeFragmentActivity mMainActivity;
    /**
     * Set through setDetailLaunched; on the next onResume it makes the fragment clear readings and
     * graphs and restart capture, then resets to false.
     */
    private boolean mWasDetailActivityLaunched = false;
    private CustomDialogFragment mCustomDialogFragment;
    private LinearLayout mWorkOrderLayout,mAssetLayout;
    private CombineThreePhase mCombineThreePhase;
    private ShareLiveSocketsHelper mShareLiveSocketsHelper;
    private ContactingDialogFragment mContactingDialogFragment;
    /**
     * Holds the 30 s check that ends an invitation that was never accepted; cancelled on
     * disconnect, cancel, pause and remote termination.
     */
    private Handler mShareLiveConnectionVerifiedHandler = new Handler();
    /**
     * Preview state remembered when the contacts list opens, so the preview is shown again once a
     * contact has been picked.
     */
    private boolean mReenableCameraAfterShareLiveContactsList = false;
    /**
     * mIsCombineGraph is true while the user is choosing graphs to merge or has merged them; the
     * popup menu uses it to offer combine or uncombine.
     */
    private boolean mIsThreePhasePower, mIsCombineGraph = false;
    private boolean mIsFluke173xConnected = false;
    private boolean mIsThermalImagerConnected = false;
    /**
     * Set by isFromTemperatureCompensate so the next manual measurement result is read as the
     * reference temperature instead of being added and uploaded as a measurement.
     */
    private boolean mIsFromTemperatureCompensate = false;
    private boolean mIsDonarConnected;
    public boolean mIsScopeMeterConnected;
    private boolean mAudioEnabled, mIs166xConnected, mIs1555Connected, mIs805Connected;
    /**
     * Category codes sent with the device names, index for index.
     */
    private String[] mShareLiveConnectedDeviceCategories = null;
    private String mSelectedTemperature;
    /**
     * Reference temperature after conversion by setActualTemperature, used by
     * getCompensatedTemperature; reset to 0 when compensation is turned off.
     */
    private double mActualTemperature;
    /**
     * Set when the user answers No to the three-phase question; from then on this fragment
     * instance never asks again.
     */
    private boolean mThreePhaseTurnOff;
    /**
     * Which flow triggered the last permission request; checkAudioRecordPermission overwrites it
     * with MICRO_PHONE_REQUEST each time it runs.
     */
    private int mCurrentPermissionRequest;
    /**
     * Set by the video capture error callback and reset when a recording starts; when set, the
     * finished video is not uploaded.
     */
    private boolean mVideoCaptureErrorOccurred;
    private boolean mIsEeVeeRemoteControlMode;
    /**
     * Updated only through toggleGraphModeInPhaseToPhase; while true, enableRecordButton greys out
     * the record button.
     */
    private boolean mIsHermesPhaseToPhaseMode;
    private PrefsManager mPrefsManager;
    private String mModelName;

    private WorkOrderAssetTransferItem mWorkOrderData;
    private LinearLayout mWorkorderLayout;
    private LinearLayout mCaptureLayout;
    /**
     * OpenTok publisher view added to the device layout during a call; non-null means it is still
     * attached and blocks the camera preview from restarting in onResume.
     */
    private View mOpenTokPublisherCameraPreviewView;
    public DownloadHelper mDownloadHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host window keeps the screen on while it shows this screen, so live readings stay
        // visible.
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mOpenTokHelper = new OpenTokHelper(this, null, true);

        // Without arguments every flag stays false and the model name stays null.
        if (getArguments() != null) {
            mIsGraphSelected = getArguments().getBoolean(EXTRA_GRAPH_TOGGLE);
            mfCameraPreview = getArguments().getBoolean(EXTRA_CAMERA_PREVIEW);
            mHasManualMeasurement = getArguments().getBoolean(EXTRA_MANUAL_MEASUREMENT);
            mIsThreePhasePower = getArguments().getBoolean(EXTRA_THREE_PHASE_POWER);
            mIsEeVeeRemoteControlMode = getArguments().getBoolean("IS_REMOTE_CONTROL");
            mModelName = getArguments().getString("Tool Model Name");
        }

        // The host must implement IFlukeFragmentActivity, or this cast throws a
        // ClassCastException.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mParentActivity = getActivity();

        // A manual measurement launch opens its entry screen at once; the value comes back through
        // onActivityResult under MANUAL_MEASUREMENT.
        if (mHasManualMeasurement) {
            startActivityForResult(new Intent(getActivity(), ManualMeasurementActivity.class), Constants.RequestCodes.MANUAL_MEASUREMENT);
        }
        mDownloadHelper = new DownloadHelper(mParentActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Assigned again here because onCreateView can run again for the same fragment and needs
        // the current host.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mParentActivity = getActivity();
        View view = inflater.inflate(R.layout.capture_instrument, container, false);
        mCaptureLayout = (LinearLayout) view;
        mWorkOrderLayout = (LinearLayout) view.findViewById(R.id.work_order_layout);
        mAssetLayout = (LinearLayout) view.findViewById(R.id.asset_layout);
        // The work order and asset selection lives in a shared WorkOrderUtil item, so closing a
        // chip below edits the same object other screens read.
        mWorkOrderData = WorkOrderUtil.getInstance().getWorkOrderAsset();

        // The work order view is only built inside FragmentSwitcherActivity and only when a
        // selection already exists.
        if (getActivity() instanceof FragmentSwitcherActivity) {
            if (mWorkOrderData != null) {
                workOrderViewForDeviceCapture(mCaptureLayout, mWorkOrderData);
            }
        }
        ImageView mWorkorderImageView = (ImageView)view.findViewById(R.id.workorder_link_image);
        mWorkorderImageView.setOnClickListener(new AssignWorkOrderClickListener());
        mWorkOrderLayout.setOnClickListener(new AssignWorkOrderClickListener());
        ImageView mCloseWorkorderImageView=(ImageView)view.findViewById(R.id.close_workorder);
        // Closing the work order chip hides it and clears only the work order id and number; any
        // asset on the same item stays assigned.
        mCloseWorkorderImageView.setOnClickListener(view2 -> {
            mWorkOrderLayout.setVisibility(View.GONE);

            WorkOrderAssetTransferItem workOrderData = WorkOrderUtil.getInstance().getWorkOrderAsset();
            if (workOrderData != null) {
                workOrderData.setWoId(null);
                workOrderData.setWoNum(null);
            }
        });
        ImageView mAssetImageView=(ImageView)view.findViewById(R.id.equipment_link_image);
        mAssetImageView.setOnClickListener(new AssignAssetClickListener());
        mAssetLayout.setOnClickListener(new AssignAssetClickListener());
        ImageView mCloseEquipmentImageView=(ImageView)view.findViewById(R.id.close_asset);
        // Closing the asset chip clears only the asset id and path, leaving the work order part
        // untouched.
        mCloseEquipmentImageView.setOnClickListener(view2 -> {
            mAssetLayout.setVisibility(View.GONE);

            WorkOrderAssetTransferItem workOrderData = WorkOrderUtil.getInstance().getWorkOrderAsset();
            if (workOrderData != null) {
                workOrderData.setAssetId(null);
                workOrderData.setAssetPath(null);
            }
        });
        enableOrDisableAssetWordOrderIcons(mAssetImageView, mWorkorderImageView);


        // deviceLayout holds one child view per connected device; each child's tag is its Capture
        // object (Capture1587, Capture805FC, CaptureHermes and so on), which later loops find with
        // instanceof.
        LinearLayout deviceLayout = (LinearLayout) view.findViewById(R.id.device_capture_layout);

        // mCaptureUI must exist before setListeners and before the camera preview is enabled
        // below, since both read it.
        mCaptureUI = new Capture(this, mMainActivity, deviceLayout);
        FlukeApplication.getAnalyticsManager().timeEvent("Connect Tool");
        mCaptureUI.captureData(false);
        populateFakeActionBar(inflater);
        setListeners(mCaptureLayout, deviceLayout);

        // In remote control mode the activity title is left as it is.
        if (!mIsEeVeeRemoteControlMode) {
            TextView hometext = (TextView) getActivity().findViewById(R.id.home_text);
            hometext.setText(R.string.capture);
        }

        // This runs after setListeners because setCameraPreviewEnabledInUI ends in
        // setUIButtonsState, which uses the record and capture buttons assigned there.
        if (mfCameraPreview) {
            setCameraPreviewEnabledInUI(true);
        }
        // Needs mCaptureUI; the three-phase check in onResume and the settings menu both call into
        // this object.
        mCombineThreePhase = new CombineThreePhase(mMainActivity, this, mCaptureUI);
        if (mIsEeVeeRemoteControlMode) {
            remoteControlEeVeeMode(view);
        }
        mPrefsManager = PrefsManager.getInstance(getActivity());
        // The save coachmark is shown on at most three screen openings: the counter goes 0 → 1 → 2
        // → 3 and stops at 3, and a capture click jumps it straight to 3.
        int onBoardingSave = mPrefsManager.getInt("ON_BOARDING_SAVE");
        if (onBoardingSave < 3 && !mHasManualMeasurement && !mIsEeVeeRemoteControlMode) {
            mPrefsManager.put("ON_BOARDING_SAVE", onBoardingSave + 1);
            initQuickAction();
        }
        return view;
    }

    /**
     * Builds a one-item coachmark that points at the capture button to explain saving.
     */
    private void initQuickAction() {
        ActionItem actionItem = new ActionItem(getResources().getString(R.string.save_and_doc_title),
                getResources().getString(R.string.save_and_doc_message),
                R.layout.cm_on_boarding_item,
                ActionItem.TYPE.SAVE,
                getResources().getString(R.string.got_it));
        final QuickAction action = new QuickAction(getActivity(), R.layout.cm_on_boarding_bg);
        action.addActionItem(actionItem, null);
        // Delayed 500 ms so the capture button container is laid out; it is skipped if the
        // fragment is gone, hidden or the button container is not visible by then.
        new Handler().postDelayed(() -> {
            View captureButtonContainer = mCaptureLayout.findViewById(R.id.capture_button_container);
            if (isVisible() && isAdded() && captureButtonContainer != null
                    && captureButtonContainer.getVisibility() == View.VISIBLE) {
                FlukeApplication.getAnalyticsManager().timeEvent("Coachmark");
                action.show(captureButtonContainer);
            }
        }, 500);
    }

    /**
     * Hides the header, work order bar, download container, share live bar, combine button and
     * bottom bar, leaving only the device tiles for remote control.
     */
    private void remoteControlEeVeeMode(View view) {
        view.findViewById(R.id.capture_instrument_header).setVisibility(View.GONE);
        view.findViewById(R.id.work_order_layout).setVisibility(View.GONE);
        view.findViewById(R.id.fake_download_dialog_container).setVisibility(View.GONE);
        view.findViewById(R.id.share_live_disconnect_button_container).setVisibility(View.GONE);
        view.findViewById(R.id.combine).setVisibility(View.GONE);
        view.findViewById(R.id.capture_bottom_bar).setVisibility(View.GONE);
    }

    /**
     * Does nothing when the activity is missing or finishing, so a delayed call after leaving the
     * screen cannot show a dialog on a dead window.
     */
    private void createDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.three_phase_monitor),
                getString(R.string.turn_on_three_phase), getString(R.string.yes),
                getString(R.string.no), CustomDialogFragment.DialogType.TWO_BUTTONS,
                yesClickListener, noClickListener, true);
        mCustomDialogFragment.show(getFragmentManager(), ENABLE_THREE_PHASE_DIALOG);
    }

    /**
     * No remembers the refusal for this fragment instance, so waitCallForThreePhase stops offering
     * the dialog.
     */
    private final View.OnClickListener noClickListener = v -> {
        mThreePhaseTurnOff = true;
        dismiss();
    };

    /**
     * Yes combines the three phases and then closes the dialog.
     */
    private final View.OnClickListener yesClickListener = v -> {
        combineThreePhase();
        dismiss();
    };

    private void dismiss() {
        if (mCustomDialogFragment != null) {
            mCustomDialogFragment.dismiss();
        }
    }

    /**
     * The flag is set only when the combine call returns; on a RemoteException it is recorded and
     * three-phase stays off.
     */
    private void combineThreePhase() {
        try {
            mCombineThreePhase.combineThreePhase();
            setThreePhasePower(true);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * True when three-phase is off and the current device tiles allow combining, so the dialog is
     * offered only for a combination not yet applied.
     */
    private boolean isThreePhase() {
        return !mIsThreePhasePower
                && mCombineThreePhase.canEnableThreePhase(mCaptureUI.getDeviceLayout());
    }

    /**
     * After the delay: offer the dialog if not refused and combining is possible; if three-phase
     * is already on, combine again so rebuilt tiles are merged; otherwise report three-phase as
     * off. Example: first resume with eligible tiles shows the dialog, after Yes later resumes
     * reapply combining, after No resumes just clear the flag.
     */
    private void waitCallForThreePhase() {
        new Handler().postDelayed(() -> {
            if (!mThreePhaseTurnOff && isThreePhase()) {
                createDialog();
            } else if (mIsThreePhasePower) {
                combineThreePhase();
            } else {
                setThreePhasePower(false);
            }
        }, THREE_PHASE_DIALOG_DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wait dialog is dismissed before anything else so it does not cover the restored
        // capture view.
        dismissWaitDialog();
        waitCallForThreePhase();
        // The download helper is pointed at the current host again, since the activity may have
        // been recreated.
        mDownloadHelper.setActivity(mParentActivity);
        // Restores the selected graph icon and white numeric text in the activity bar when graph
        // mode survived a pause.
        if (mIsGraphSelected && !mIsEeVeeRemoteControlMode) {
            TextView view = (TextView) getActivity().findViewById(R.id.numeric_button);
            mGraphButton.setImageResource(R.drawable.ic_graph_selected);
            view.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        }
        setUIButtonsState();
        mCaptureUI.showNoData();

        // Back from a detail screen: numeric data is cleared and every Capture1587 graph is
        // emptied and hidden, then capture restarts without recording and the per-device buttons
        // come back.
        if (mWasDetailActivityLaunched) {
            ViewGroup deviceLayout = mCaptureUI.getDeviceLayout();
            CaptureCNX.clearCaptureData(deviceLayout);
            for (int i = 0; i < deviceLayout.getChildCount(); i++) {
                View child = deviceLayout.getChildAt(i);
                Object deviceObject = child.getTag();

                if (deviceObject instanceof Capture1587) {
                    GraphView graph = (GraphView) child.findViewById(R.id.graph);
                    if (graph != null) {
                        FlukeGraphData.clearAllSeries(graph);
                        graph.setVisibility(View.GONE);
                    }
                }
            }
            mCaptureUI.captureData(false);
            mWasDetailActivityLaunched = false;
            mCaptureUI.setRecording(false);
            mCaptureUI.showHideDeviceCaptureButtons(true);
        }
        // Restoring and refreshing run on every resume, after the detail-screen reset above.
        mCaptureUI.restoreCapture();
        mCaptureUI.refresh();

        // The camera preview is restarted only when it should show, no OpenTok publisher view is
        // still in the layout, and the capture UI reports a camera surface.
        if (mOpenTokPublisherCameraPreviewView == null && mfCameraPreview && mCaptureUI.getCameraSurfaceView() != null) {
            Log.d(TAG, "in capture fragment onResume, calling startAndShowCameraPreview()");
            startAndShowCameraPreview();
        }
        setRecordButtonEnabledState();
        // Replays an activity result parked on the application object, so results that arrived
        // while this fragment was not attached still reach onActivityResult.
        clearActivityResult();
        // With exactly one device and that device a Queeg, capture, manual measurement and camera
        // buttons are greyed out.
        if (mMainActivity.getDeviceList().size() == 1 && mMainActivity.getDeviceList().get(0).isQueeg()) {
            enableCaptureFunction(false);
        }
        // Falls back to discovery when the host is retrying and there are no tiles, instrument,
        // wifi tool or camera preview.
        if (nothingToDisplay()) {
            mMainActivity.switchToDiscoveryView();
        }
    }

    private void clearActivityResult() {
        // onActivityResult clears the parked result at its start, and the clear call after it runs
        // again in case that path did not.
        if (((FlukeApplication) getActivity().getApplication()).getActivityResultIntent() != null) {
            onActivityResult(((FlukeApplication) getActivity().getApplication()).getActivityRequestCode(),
                    ((FlukeApplication) getActivity().getApplication()).getActivityResultCode(),
                    ((FlukeApplication) getActivity().getApplication()).getActivityResultIntent());
            ((FlukeApplication) getActivity().getApplication()).clearActivityResult();
        }
    }

    /**
     * Public entry for the host to redraw tiles without the rest of the resume work.
     */
    public void refresh() {
        mCaptureUI.restoreCapture();
        mCaptureUI.refresh();
    }

    @Override
    public void onPause() {
        // Pausing ends the camera session and any share live call but keeps the media recorder,
        // which only onDestroy releases.
        endCameraMediaAndShareLive(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The preview flag is cleared after the share live teardown, so a destroyed fragment
        // leaves the host with the preview off.
        endCameraMediaAndShareLive(true);
        setCameraPreviewEnabledInUI(false);
        mCaptureUI.destroy();
        super.onDestroy();
    }

    /**
     * Shared teardown for pause and destroy: the pending give-up check is cancelled, the OpenTok
     * session and sockets are disconnected, and if a call was open the normal buttons and bottom
     * bar return.
     */
    private void endCameraMediaAndShareLive(boolean isDestroy) {
        CameraSurfaceView cameraSurfaceView = mCaptureUI.getCameraSurfaceView();

        if (cameraSurfaceView != null && isDestroy) {
            // Releasing the recorder only on destroy lets a paused fragment resume with the same
            // camera surface.
            cameraSurfaceView.releaseMediaRecorder();
        }
        cancelCallCompletedVerifyHandler();

        if (mOpenTokHelper != null) {
            mOpenTokHelper.disconnectSession();

            if (mShareLiveSessionIsOpen) {

                mCaptureUI.showHideDeviceCaptureButtons(true);
                setShareLiveBottomBarVisibility(false);
                mShareLiveSessionIsOpen = false;
            }
        }
        /*
         * Stop ShareLiveSockets
         */
        if (mShareLiveSocketsHelper != null) {
            mShareLiveSocketsHelper.disconnectFromSocket();
        }

    }

    /**
     * Update 805 connected flag
     *
     * @param connected true if 805 is connected
     */
    public void set805ConnectionState(boolean connected) {
        mIs805Connected = connected;
    }

    /**
     * @return true if 805 is connected
     */
    public boolean is805Connected() {
        return mIs805Connected;
    }

    /**
     * Update 166x connected flag
     *
     * @param connected true if 166x is connected
     */
    public void set166xConnectionState(boolean connected) {
        mIs166xConnected = connected;
    }

    /**
     * @return true if 166x is connected
     */
    public boolean is166xConnected() {
        return mIs166xConnected;
    }

    /**
     * Called when a tool has been closed: resets the recording flag and enables the layout headers again.
     */
    public void toolClosed() {
        mIsRecordStarted = false;
        setTopHeadersState(true);
    }

    /**
     * Sets the listener of the share live call button.
     *
     * @param view Root view for this fragment
     */
    private void callButtonListener(LinearLayout view) {
        // Guest users only get a toast; signed-in users go through the camera and microphone
        // permission checks before share live starts.
        mCallButton = (ImageView) view.findViewById(R.id.call);
        mCallButton.setOnClickListener(clickedView -> {
            if (getFlukeApplication().isGuestLogin()) {
                showToast(getString(R.string.login_for_feature),
                        Gravity.CENTER);
            } else {
                mCurrentPermissionRequest = SHARE_LIVE_PERMISSION_REQUEST;
                // Java binds && before ||, so below Android M share live starts at once, and from
                // M on it starts only when neither the camera nor the microphone check needs a new
                // request; otherwise onRequestPermissionsResult continues the flow.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || (!new PermissionUtils(getFragmentManager()
                        .findFragmentById(R.id.main_frame), getActivity())
                        .isRequestForNewPermission(new String[]{Manifest.permission.CAMERA}))
                        && !checkAudioRecordPermission()) {
                    startShareLive();
                }
            }
        });
    }

    /**
     * setListeners for capture record, capture, graph and settings buttons
     *
     * @param view         Root view for this fragment
     * @param deviceLayout ViewGroup containing CaptureCNX view(s)
     */
    protected void setListeners(LinearLayout view, LinearLayout deviceLayout) {
        // Wires bottom bar buttons from the fragment view and the graph and settings buttons from
        // the activity's action bar.
        callButtonListener(view);

        Button disconnectButton = (Button) view.findViewById(R.id.share_live_disconnect_button);
        // The disconnect button also cancels the 30 s give-up check so it cannot fire after the
        // call is already ended.
        disconnectButton.setOnClickListener(v -> {
            cancelCallCompletedVerifyHandler();
            terminateShareLiveConnection();
        });

        ImageView mMicrophoneIcon = (ImageView) mCaptureLayout.findViewById(R.id.speaker_or_microphone_icon);
        // Each tap flips the microphone between muted and open through setAudioState.
        mMicrophoneIcon.setOnClickListener(v -> setAudioState(!mAudioEnabled));

        ImageView deviceIcon = (ImageView) view.findViewById(R.id.discover_image);
        // Switching to discovery is blocked during a call so the call's device list stays valid.
        deviceIcon.setOnClickListener(clickedView -> {
            if (!mShareLiveSessionIsOpen) {
                mMainActivity.switchToDiscoveryView();
            }
        });

        ImageView cameraIcon = (ImageView) view.findViewById(R.id.camera_image);
        // The camera opens only when no recording or call is running and no camera surface exists;
        // on Android M and later it also waits for the camera permission result.
        cameraIcon.setOnClickListener(clickedView -> {
            if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
                mCurrentPermissionRequest = CAMERA_PERMISSION_REQUEST;
                if (mCaptureUI.getCameraSurfaceView() == null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity()).isRequestForNewPermission(new String[]{Manifest.permission.CAMERA}))) {
                    setCameraPreviewEnabledInUI(true);
                }
            }
        });
        ImageView manualMeasurementIcon = (ImageView) view.findViewById(R.id.clipboard_image);
        // Opens manual entry unless a call is open; the result returns under MANUAL_MEASUREMENT.
        manualMeasurementIcon.setOnClickListener(clickedView -> {
            if (!mShareLiveSessionIsOpen) {
                startActivityForResult(new Intent(getActivity(), ManualMeasurementActivity.class), Constants.RequestCodes.MANUAL_MEASUREMENT);

            }
        });

        mCaptureButton = (Button) view.findViewById(R.id.capture_button);
        mCaptureButton.setOnClickListener(new CaptureClickListener());

        // The record toggle's checked state drives recording through RecordCheckListener, and its
        // timer text view shows the elapsed time.
        mRecordButton = (TimerToggleButton) view.findViewById(R.id.record_button);
        TextView timer = (TextView) view.findViewById(R.id.record_time);
        mRecordButton.setTimerText(timer);
        mRecordButton.setOnCheckedChangeListener(new RecordCheckListener());

        // In remote control mode these activity buttons are never looked up, so mGraphButton and
        // mSettingsButton stay null and the methods that use them check the mode first.
        if (!mIsEeVeeRemoteControlMode) {
            TextView numericButton = (TextView) getActivity().findViewById(R.id.numeric_button);
            mGraphButton = (ImageView) getActivity().findViewById(R.id.graph_button);
            // Both the graph icon and the numeric text toggle the same mode, so either can switch
            // graph on or off.
            mGraphButton.setOnClickListener(clickedView -> toggleGraph(numericButton, mGraphButton, deviceLayout));

            numericButton.setOnClickListener(clickedView -> toggleGraph(numericButton, mGraphButton, deviceLayout));

            mSettingsButton = (ImageView) getActivity().findViewById(R.id.settings_button);
            // The settings icon shows the selected drawable while its menu is open and returns to
            // the normal icon when it closes.
            setPopupMenuButton(mSettingsButton, R.menu.capture_menu,
                    R.drawable.ic_select_settings,
                    new CaptureSettingsPopupMenuClickListener(deviceLayout),
                    new SetImageDismissListener(mSettingsButton, R.drawable.ic_settings));
        }
        mCombineButton = (Button) view.findViewById(R.id.combine);
        mCombineButton.setOnClickListener(new CombineChartListener());
    }

    private boolean checkAudioRecordPermission() {
        // Side effect: every call marks the microphone as the current request, even when no new
        // request is needed.
        mCurrentPermissionRequest = MICRO_PHONE_REQUEST;
        return new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame),
                getActivity()).isRequestForNewPermission(new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Starts a share live call, unless an 805, a wifi instrument, a 173x or a ScopeMeter is connected,
     * for which share live is not enabled. In that case an appropriate message is shown.
     */
    private void startShareLive() {
        // Donar here means any instrument connected on the current SSID; any exception while
        // asking the service is logged and treated as not connected.
        boolean isDonarConnected = false;
        try {
            IFlukeDeviceCommand deviceCommand = mMainActivity.getService();
            String ssid = deviceCommand.getSSID();
            if (ssid != null) {
                isDonarConnected = deviceCommand.isInstrumentConnected(deviceCommand.getSSID());
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            FirebaseCrashlyticsUtil.recordException(ex);
        }
        // These instruments cannot join share live, so only a limitation alert is shown; otherwise
        // the contacts list opens when no recording or call is running.
        if (mIs805Connected || isDonarConnected || mIsFluke173xConnected || mIsScopeMeterConnected) {
            showAlertMessage(getActivity().getString(R.string.live_share_limitation_message));
        } else if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
            startContactsListActivity();
        }
    }

    public void enableRecordButton(boolean hasCaptureContent) {
        // Safe to call late from device callbacks: it returns when the activity is gone, finishing
        // or destroyed.
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The 173x flag is refreshed from the wifi tool handler each time, because startShareLive
        // and setUIButtonsState read it.
        mIsFluke173xConnected = activity.getApplication() != null
                && ((FlukeApplication) activity.getApplication()).getWifiToolHandler() != null
                && ((FlukeApplication) activity.getApplication()).getWifiToolHandler().isFc173x();
        // Record is shown when there is capture content or one of these instruments is connected,
        // even if that instrument cannot record.
        boolean shouldShowVideoRecordingLayout = hasCaptureContent
                || is166xConnected() || mIsFluke173xConnected
                || is805Connected() || mIs1555Connected;
        mRecordButton.setVisibility(shouldShowVideoRecordingLayout ? View.VISIBLE : View.GONE);
        // The button is told whether capture is recording now, before the instrument checks below
        // may disable it.
        mRecordButton.enable(mCaptureUI.isRecording());

        // For these instruments recording is greyed out at half alpha; the call button is greyed
        // out too for a 1555 and restored to full alpha for the others.
        if (mIsFluke173xConnected || is805Connected() || is166xConnected()
                || mIs1555Connected || mIsHermesPhaseToPhaseMode) {
            mRecordButton.enable(false);
            mRecordButton.setClickable(false);
            mRecordButton.setAlpha(0.5f);
            if (mIs1555Connected) {
                mCallButton.setEnabled(false);
                mCallButton.setClickable(false);
                mCallButton.setAlpha(0.5f);
            } else {
                mCallButton.setEnabled(true);
                mCallButton.setClickable(true);
                mCallButton.setAlpha(1.0f);
            }
        } else {
            // In the normal case only clickability and alpha are restored; the enabled state from
            // the line before stays.
            mRecordButton.setClickable(true);
            mRecordButton.setAlpha(1.0f);
        }
    }

    public void setCaptureButtonEnabled(boolean enable) {
        // Applies only with exactly one device tile; with zero or several tiles the capture button
        // is left as it is.
        if (mCaptureUI != null && mCaptureUI.getDeviceLayout() != null
                && mCaptureUI.getDeviceLayout().getChildCount() == 1) {
            mCaptureLayout.findViewById(R.id.capture_button_container).setVisibility(View.VISIBLE);
            mCaptureLayout.findViewById(R.id.capture_button_container).setEnabled(enable);
            mCaptureButton.setEnabled(enable);
            if (enable) {
                mCaptureButton.setAlpha(1.0f);
            } else {
                mCaptureButton.setAlpha(0.5f);
            }
        }
    }

    public void setShareLiveButtonVisibility() {
        if (mCallButton != null) {
            mCallButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Preview start or stop comes first, then the host and the flag are updated, and the button
     * states are recomputed from the new flag.
     */
    public void setCameraPreviewEnabledInUI(boolean enabled) {
        if (enabled) {
            startAndShowCameraPreview();
        } else {
            stopAndRemoveCameraPreview(false);
        }
        mMainActivity.setCameraPreview(enabled);
        mfCameraPreview = enabled;
        setUIButtonsState();
    }

    private void startContactsListActivity() {
        Intent contactsListActivityIntent = new Intent(getActivity(), ContactListActivity.class);
        // If the preview is on, it is shown again once the user returns with a chosen contact.
        mReenableCameraAfterShareLiveContactsList = mfCameraPreview;
        startActivityForResult(contactsListActivityIntent, Constants.RequestCodes.CONTACTS_LIST);
    }

    public void set1555Connected(boolean connected) {
        mIs1555Connected = connected;
    }

    private void enableDisableGraphs(PopupMenu popupMenu) {
        // Preference default is true, so three-phase is offered unless the user turned it off.
        boolean combineThreePhase = PrefsManager.getInstance(getContext())
                .getBoolean("enable_three_phase_monitor", true);
        // Index 1 of capture_menu is treated as the three-phase item; changing the menu order
        // breaks this lookup.
        final MenuItem threePhaseMenuItem = popupMenu.getMenu().getItem(1);
        // When three-phase is on the item always reads as disable and stays enabled; otherwise it
        // is enabled, and tinted white instead of gray, only if combining is allowed.
        if (mIsThreePhasePower) {
            threePhaseMenuItem.setTitle(R.string.disable_three_phase);
        } else {
            threePhaseMenuItem.setTitle(R.string.three_phase_power);
            final boolean canCombineThreePhase = combineThreePhase && mCombineThreePhase.canEnableThreePhase(mCaptureUI.getDeviceLayout());
            threePhaseMenuItem.setEnabled(canCombineThreePhase);
            if (canCombineThreePhase) {
                updateMenuItemColor(threePhaseMenuItem, Color.WHITE);
            } else {
                updateMenuItemColor(threePhaseMenuItem, Color.GRAY);
            }
        }
    }

    public void setPopupMenuButton(final ImageView button, final int resourceId,
                                   final int selectedImage,
                                   final PopupMenu.OnMenuItemClickListener menuItemClickListener,
                                   final PopupMenu.OnDismissListener onDismissListener) {
        // A new PopupMenu is built on every click, so its titles and enabled states always reflect
        // the current tiles.
        button.setOnClickListener(clickedView -> {
            Context context = button.getContext();
            PopupMenu popupMenu = new PopupMenu(context, clickedView);
            popupMenu.getMenuInflater().inflate(resourceId, popupMenu.getMenu());
            if (menuItemClickListener != null) {
                popupMenu.setOnMenuItemClickListener(menuItemClickListener);
            }
            if (onDismissListener != null) {
                popupMenu.setOnDismissListener(onDismissListener);
            }
            popupMenu.show();
            // Items are adjusted after show(), which still takes effect because the items are
            // edited in place.
            enableDisableGraphs(popupMenu);
            boolean canCombineChartEnabled = CombineGraphs
                    .canCombineGraphEnabled(mMainActivity.getService(),
                            mCaptureUI.getDeviceLayout());
            // Item 0 toggles combining: it offers combine when graphs show, nothing is combined
            // yet and the service allows it; it offers uncombine when combined and a splittable
            // graph exists; otherwise it is disabled.
            MenuItem item = popupMenu.getMenu().getItem(0);
            if (mIsGraphSelected && !mIsCombineGraph && canCombineChartEnabled) {
                item.setTitle(R.string.combine_graphs);
                item.setEnabled(true);
            } else if (mIsCombineGraph
                    && CombineGraphs.anySplittableGraph(mCaptureUI.getDeviceLayout())) {
                item.setTitle(R.string.uncombine_graphs);
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
            button.setImageResource(selectedImage);
        });
    }

    private void updateMenuItemColor(MenuItem menuItem, int color) {
        // The title is rebuilt as a span so the color covers the whole text from 0 to its length.
        SpannableString spanString = new SpannableString(menuItem.getTitle().toString());
        spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
        menuItem.setTitle(spanString);
    }

    /**
     * Refreshed by setUIButtonsState from the service: true when an instrument is connected on the
     * current SSID.
     */
    public boolean isThermalImagerConnected() {
        return mIsThermalImagerConnected;
    }

    public boolean connectedTISupportsRemoteControlling() {
        return mCaptureUI.supportsRemoteControlling();
    }

    public void captureTIImage() {
        mCaptureUI.captureTIImage();
    }

    /**
     * Cancels the recording timer, ends the recording and uploads the measurement.
     */
    public void stopRecording() {
        // The timer is cancelled first so its onFinish cannot toggle the button again while
        // recording ends.
        if (mRecordingTimer != null) {
            mRecordingTimer.cancel();
            mRecordingTimer = null;
        }

        mCaptureUI.setRecording(false);
        setTopHeadersState(true);

        // With a camera, capture and record are disabled while the video is finalised, and the
        // measurement is uploaded only if ending the video succeeds and no start error was
        // reported.
        if (mCaptureUI.getCameraSurfaceView() != null) {
            mRecordButton.setEnabled(false);
            mCaptureButton.setEnabled(false);
            Log.d(TAG, "inRecordCheckListener, about to end video recording.");
            enableToolbarButtonsAfterVideoRecording();
            if (mCaptureUI.getCameraSurfaceView().endRecordingVideo() && !mVideoCaptureErrorOccurred) {
                mCaptureUI.uploadMeasurement();
            } else {
                Log.d(TAG, "in RecordCheckListener, video recording failed, skipping upload");
            }
        } else {
            // Without a camera the readings are uploaded straight away.
            mCaptureUI.uploadMeasurement();
            mCaptureUI.setRecording(false);
        }
        // Hiding the timer also brings back the capture container and call button.
        showRecordTimer(false);
        mIsRecordStarted = false;
    }

    public void startRecording() {
        // Top headers are disabled and the per-device buttons hidden before capture starts in
        // recording mode.
        setTopHeadersState(false);
        mCaptureUI.showHideDeviceCaptureButtons(false);
        mCaptureUI.setRecording(true);
        mCaptureUI.captureData(true);

        // Video recording runs only with the preview on: the timer text is reset, the error flag
        // cleared and the connect, manual measurement and equipment buttons greyed out.
        if (mfCameraPreview) {
            setRecordTimer();
            mVideoCaptureErrorOccurred = false;
            mCaptureUI.beginVideoCapture(this);
            disableToolbarButtonsForVideoRecording();
        }

        // Recording always shows graphs: if numeric mode was active it is toggled to graph mode,
        // which also clears old data.
        if (!mIsGraphSelected) {
            TextView numericButton = (TextView) getActivity().findViewById(R.id.numeric_button);
            toggleGraph(numericButton, mGraphButton, mCaptureUI.getDeviceLayout());
        }
        // Clears readings once more so the recording starts from an empty set in either mode.
        CaptureCNX.clearCaptureData(mCaptureUI.getDeviceLayout());

        showRecordTimer(true);
        // The countdown runs 601,200 ms (10 min 1.2 s) with 1,000 ms ticks; onFinish unchecks the
        // record button.
        mRecordingTimer = new RecordingTimer(601200L, 1000);
        mRecordingTimer.start();
        mIsRecordStarted = true;
    }

    public void toggleRecordButton() {
        // Unchecking runs RecordCheckListener, which calls stopRecording unless a call is open.
        mRecordButton.setChecked(false);
    }

    /**
     * Timer which finishes when max video record time has elapsed
     */
    private class RecordingTimer extends CountDownTimer {

        /**
         * onTick does nothing; the visible elapsed time comes from the record button's own timer
         * text.
         */
        RecordingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // When the limit is reached, a toast shows the maximum and the record button is
            // unchecked, which stops recording; it is skipped if the fragment is no longer
            // attached.
            if (isAdded() && getActivity() != null) {
                //end recording process by toggling the record button
                String timeout = TimeConversion.readableFormat(mParentActivity, 600L);
                showToast(String.format(getString(R.string.max_recording_time_msg), timeout));
                toggleRecordButton();
            }
        }
    }

    @Override
    public void onVideoCaptureInitializationError() {
        // Checked by stopRecording, which then skips the upload of the finished video.
        mVideoCaptureErrorOccurred = true;
    }


    public void setUIButtonsState() {
        Activity activity = getActivity();

        // Skipped in remote control mode, where the views it touches are hidden or never looked
        // up, and when no activity is attached.
        if (mIsEeVeeRemoteControlMode || activity == null) {
            return;
        }
        boolean isWifiInstrumentConnected = false;

        if (activity instanceof FragmentSwitcherActivity) {
            isWifiInstrumentConnected = ((FragmentSwitcherActivity) activity).getIsWifiInstrumentConnected();
        }

        // Recomputed here as well as in enableRecordButton so the branches below use the current
        // wifi tool state.
        mIsFluke173xConnected = ((FlukeApplication) activity.getApplication()).getWifiToolHandler() != null
                && ((FlukeApplication) activity.getApplication()).getWifiToolHandler().isFc173x();

        try {
            IFlukeDeviceCommand deviceCommand = mMainActivity.getService();
            // All three instrument flags are recomputed only when the service and an SSID exist;
            // otherwise the previous values stay.
            if (deviceCommand != null && deviceCommand.getSSID() != null) {
                mIsThermalImagerConnected = deviceCommand.isInstrumentConnected(deviceCommand.getSSID());
                // Donar is a thermal imager connection whose SSID contains "Fluke 43".
                mIsDonarConnected = mIsThermalImagerConnected
                        && deviceCommand.getSSID().contains("Fluke 43");
                // The ScopeMeter check matches on the app info joined with the SSID and also
                // requires that instrument to be connected.
                mIsScopeMeterConnected = WifiDeviceScanner.isScopeMeterSSID(deviceCommand.getDeviceAppInfo()
                        + deviceCommand.getSSID())
                        && deviceCommand.isInstrumentConnected(deviceCommand.getSSID());
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Device Service AIDL call failed horribly", e);
        }
        // Show/hide UI buttons depending on what camera view, device or no device is connected.
        if (mMainActivity.getCapturedDeviceList().isEmpty() && (mIsThermalImagerConnected || mIsFluke173xConnected
                || mIsScopeMeterConnected || mfCameraPreview || isWifiInstrumentConnected)) {
            setTopButtonsState(false);
        } else {
            setTopButtonsState(true);
        }

        updateCameraAndRecordButtons(isWifiInstrumentConnected);

        // Record and capture end enabled, whatever the branches above did.
        mRecordButton.setEnabled(true);
        mCaptureButton.setEnabled(true);
    }

    /**
     * With no preview and no tiles: show the bottom bar for 173x, Donar and ScopeMeter, hide it
     * for thermal imager, 805 and wifi instruments, and otherwise only hide the call button.
     * During recording the bar is hidden and the timer shown; otherwise the bar is shown.
     */
    private void updateCameraAndRecordButtons(boolean isWifiInstrumentConnected) {
        if (!mfCameraPreview && mMainActivity.getCapturedDeviceList().isEmpty()) {
            if (mIsFluke173xConnected || mIsDonarConnected || mIsScopeMeterConnected) {
                setBottomButtonsState(true);
            } else if (mIsThermalImagerConnected || mIs805Connected || isWifiInstrumentConnected) {
                setBottomButtonsState(false);
            } else {
                if (mCallButton != null) {
                    mCallButton.setVisibility(View.INVISIBLE);
                }
            }

        } else if (mCaptureUI.isRecording()) {
            setBottomButtonsState(false);
            showRecordTimer(true);

        } else {
            setBottomButtonsState(true);
        }
    }

    private void setTopButtonsState(boolean enable) {
        // INVISIBLE instead of GONE keeps the space of the hidden buttons, so the bar layout does
        // not jump.
        if (isAdded() && !mIsEeVeeRemoteControlMode) {
            LinearLayout numericGraphBar = (LinearLayout) getActivity().findViewById(R.id.top_numeric_graph_bar);
            int visibility;

            if (enable) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }
            mSettingsButton.setVisibility(visibility);
            numericGraphBar.setVisibility(visibility);
        }
    }

    private void setBottomButtonsState(boolean enable) {
        if (!mIsEeVeeRemoteControlMode) {
            // The capture container is looked up in the activity, so the call does nothing when it
            // is not in the current layout.
            RelativeLayout captureButtonLayout = (RelativeLayout) getActivity()
                    .findViewById(R.id.capture_button_container);
            if (captureButtonLayout != null) {
                captureButtonLayout.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);

                // A 173x can capture but not call; a Donar can do neither, and its capture button
                // background is tinted gray.
                if (mIsFluke173xConnected) {
                    mCaptureButton.setEnabled(true);
                    mCallButton.setEnabled(false);
                } else if (mIsDonarConnected) {
                    mCaptureButton.setEnabled(false);
                    mCallButton.setEnabled(false);
                    mCaptureButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
            }

            if (mCallButton != null) {
                // The call button shows only with the bar shown and no ScopeMeter connected.
                mCallButton.setVisibility(!mIsScopeMeterConnected && enable ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Methods for enabling/disabling top layout depending on video recording state.
     */
    private void setTopHeadersState(boolean state) {
        // Applies to the settings, menu and call buttons and to every direct child of the
        // numeric/graph bar and the title bar; disabled views are drawn at half alpha.
        if (isAdded() && !mIsEeVeeRemoteControlMode) {
            final LinearLayout numericGraphBar = (LinearLayout) getActivity().findViewById(R.id.top_numeric_graph_bar);
            final LinearLayout titleBar = (LinearLayout) getActivity().findViewById(R.id.capture_instrument_header);
            final View menuButton = getActivity().findViewById(R.id.menu_button);
            mSettingsButton.setEnabled(state);
            setStateForView(mSettingsButton, state);
            menuButton.setEnabled(state);
            setStateForView(menuButton, state);
            mCallButton.setEnabled(state);
            setStateForView(mCallButton, state);
            setChildViewsState(numericGraphBar, state);
            setChildViewsState(titleBar, state);
        }
    }

    private void setChildViewsState(final ViewGroup viewGroup, boolean state) {
        // A missing group is skipped; only direct children change, nested views keep their state.
        if (viewGroup == null) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(state);
            setStateForView(view, state);
        }
    }

    private void setStateForView(View view, boolean state) {
        // Alpha 1.0 for enabled and 0.5 for disabled is the dimming used across this screen.
        if (state) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.5f);
        }
    }

    /**
     * Changes type of view (graph or numeric) based on toggle state.
     * Clears all previous readings in the existing view(s).
     */
    private void toggleGraph(TextView numericButton, ImageView graphButton, ViewGroup deviceLayout) {
        // Old readings are cleared only when switching to graphs; going back to numbers keeps
        // them.
        if (!mIsGraphSelected) {
            mIsGraphSelected = true;
            graphButton.setImageResource(R.drawable.ic_graph_selected);
            numericButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            //clear previous views
            CaptureCNX.clearCaptureData(deviceLayout);
        } else {
            mIsGraphSelected = false;
            graphButton.setImageResource(R.drawable.ic_graph);
            numericButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow));
        }

        // Every toggle also resets combining: graphs are cleared, the combine button hidden and
        // the checkmark listeners turned off.
        mMainActivity.setCaptureGraphMode(mIsGraphSelected);
        CombineGraphs.toggleGraph(deviceLayout, mIsGraphSelected);
        CombineGraphs.clearGraph(deviceLayout);
        mCombineButton.setVisibility(View.GONE);
        CombineGraphs.setCheckmarkListeners(this, deviceLayout, false);
    }

    protected void showRecordTimer(boolean show) {
        // Does nothing before the view exists; it swaps the record time text with the capture
        // button container and call button.
        View view = getView();

        if (view != null) {
            TextView recordTime = (TextView) view.findViewById(R.id.record_time);
            RelativeLayout bottomLayout = (RelativeLayout) view.findViewById(R.id.capture_button_container);

            if (show) {
                recordTime.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                mCallButton.setVisibility(View.GONE);
            } else {
                recordTime.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                mCallButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRecordTimer() {
        // Resets the record button's elapsed time to 0 before a video recording starts.
        if (mRecordButton != null) {
            mRecordButton.setTime(0);
        }
    }

    private class CaptureClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
			// Any capture click marks the save coachmark as seen by jumping the counter to 3.
			mPrefsManager.put("ON_BOARDING_SAVE", 3);

            // Ignored during a recording or call; the buttons are disabled until the capture
            // result re-enables them through setUIButtonsState.
            if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
                mCaptureButton.setEnabled(false);
                mRecordButton.setEnabled(false);
                // With a connected wifi thermal imager that supports remote control, the image is
                // taken on the instrument; otherwise a camera photo is taken with the readings, or
                // the readings alone are uploaded.
                if (getActivity() instanceof FragmentSwitcherActivity && (((FragmentSwitcherActivity) getActivity()).getIsWifiInstrumentConnected()
                        && mIsThermalImagerConnected && connectedTISupportsRemoteControlling())) {
                    captureTIImage();
                } else {
                    if (mCaptureUI.isCameraPreview()) {
                        mCaptureUI.getCaptureCamera().takePictureAndUpload();
                    } else {
                        mCaptureUI.uploadMeasurement();
                    }
                }
            }
        }
    }

    /**
     * Callback when the record button is checked.
     * If button is checked then start recording.
     * If button is unchecked then stop recording.
     */
    private class RecordCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // During a call the listener does nothing, yet the button's checked state has still
            // changed.
            if (!mShareLiveSessionIsOpen) {
                if (!isChecked) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        }
    }

    private class CombineChartListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The combine button is hidden once the selected graphs are merged, until the menu
            // turns combining on again.
            CombineGraphs.combineGraphs(mMainActivity, CaptureFragment.this, mCaptureUI);
            mCombineButton.setVisibility(View.GONE);
        }
    }

    private class CaptureSettingsPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        private ViewGroup mDeviceLayout;

        CaptureSettingsPopupMenuClickListener(ViewGroup deviceLayout) {
            mDeviceLayout = deviceLayout;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Menu actions are ignored during a call; combining toggles checkmark selection or
            // splits merged graphs, and the three-phase item combines or splits and always clears
            // the combine flag.
            if (!mShareLiveSessionIsOpen) {
                int itemId = item.getItemId();
                if (itemId == R.id.combine_graphs_menuitem) {
                    mIsCombineGraph = !mIsCombineGraph;
                    if (mIsCombineGraph) {
                        mCombineButton.setVisibility(View.VISIBLE);
                        CombineGraphs.setCheckmarkListeners(CaptureFragment.this, mDeviceLayout, mIsCombineGraph);
                    } else {
                        CombineGraphs.splitGraphs(mDeviceLayout, mCaptureUI);
                    }
                } else if (itemId == R.id.three_phase_power_menuitem) {
                    // isThreePhase is false when three-phase is already on, so this item switches
                    // it off by splitting the merged graph.
                    if (isThreePhase()) {
                        combineThreePhase();
                    } else {
                        mCombineThreePhase.splitThreePhaseGraph(mDeviceLayout);
                        setThreePhasePower(false);
                    }
                    mIsCombineGraph = false;
                }
            }
            // Returning false reports the click as not consumed.
            return false;
        }
    }

    public void populateFakeActionBar(LayoutInflater inflater) {
        //Keep only the listed views in the action bar
        RelativeLayout actionBar = mMainActivity.getFakeActionBar();

        // Strips the host's fake action bar to its base views, then adds the settings button and
        // the graph toggle from the right; the host may have no such bar.
        if (actionBar != null) {
            int[] idsToLeave = {
                    R.id.menu_button,
                    R.id.fluke_small_logo,
                    R.id.home_text,
                    R.id.dirty_text,
                    R.id.team_name,
                    R.id.title_layout,
                    R.id.notification_count
            };

            ViewUtils.removeViewsExcept(actionBar, idsToLeave);

            // Must run before setListeners, which looks up the graph, numeric and settings buttons
            // added here.
            ViewUtils.addtoRelativeLayoutFromRight(actionBar, inflater, new int[]{
                    R.layout.settings_button,
                    R.layout.toggle_graph_buttons
            });

            //hide notification count icon
            actionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);
        }
    }

    public void setDetailLaunched() {
        // Read on the next onResume, which then clears graphs and restarts capture.
        mWasDetailActivityLaunched = true;
    }

    public void setManualMeasurement() {
        // Clears the manual measurement flag set by the launch arguments.
        mHasManualMeasurement = false;
    }

    public void setThreePhasePower(boolean enabled) {
        // The host is told every time, so its state follows the fragment.
        mIsThreePhasePower = enabled;
        mMainActivity.setThreePhasePower(enabled);
    }

    public boolean getIsThreePhaseEnabled() {
        return mIsThreePhasePower;
    }

    public boolean isGraphSelected() {
        return mIsGraphSelected;
    }

    public void setIsGraphSelected(boolean isGraphSelected) {
        mIsGraphSelected = isGraphSelected;
    }

    /**
     * @param inviteeAccount UserAccount object containing info about who to invite to a share live
     *                       session.
     */
    public void inviteToShareLive(UserAccount inviteeAccount) {
        // A new sockets helper is made for each invitation, replacing any earlier one.
        mShareLiveSocketsHelper = new ShareLiveSocketsHelper(this, true);
        UserAccount originatorAccount = ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse().user.get(0);
        String token = ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse().token;

        // Clearing the cache makes getShareLiveConnectedDeviceNames rebuild both names and
        // categories from the current tiles.
        mShareLiveConnectedDeviceNames = null;
        mShareLiveConnectedDeviceCategories = null;
        List<String> deviceNameList = getShareLiveConnectedDeviceNames();
        // The call sends the category array that the device name lookup just filled, so the two
        // stay index for index.
        String[] deviceNames = deviceNameList.toArray(new String[deviceNameList.size()]);

        mShareLiveSocketsHelper.initiateCall(originatorAccount.userAccountId, token, originatorAccount.fullName,
                inviteeAccount.userAccountId, deviceNames, mShareLiveConnectedDeviceCategories,
                Constants.Environment.getShareLiveSocketsServiceEnvironment(), "true");
        setShareLiveContactingDialogVisibility(inviteeAccount.fullName, true);

        //Start delayed handler to end the call if it has not been accepted in time
        mShareLiveConnectionVerifiedHandler.postDelayed(shareLiveCallCompletedVerifierRunnable, 30000);
    }

    /**
     * Collects the names and categories of connected devices, to be sent when initiating a share live call.
     *
     * @return names of all currently connected devices.
     */
    public List<String> getShareLiveConnectedDeviceNames() {
        // The result is cached until inviteToShareLive nulls it. Every device adds a name and a
        // category, so the two lists stay aligned.
        if (mShareLiveConnectedDeviceNames == null) {
            ArrayList<String> deviceNameList = new ArrayList<String>();
            ArrayList<String> deviceCategoryList = new ArrayList<String>();
            List<DeviceInfo> connectedDevicesList = mMainActivity.getCapturedDeviceList();
            String modelNumber;
            DeviceInfo deviceInfo;

            //Get names of devices in main device tiles.
            for (int i = 0; i < connectedDevicesList.size(); i++) {
                deviceInfo = connectedDevicesList.get(i);
                deviceNameList.add(deviceInfo.getDeviceName());
                modelNumber = deviceInfo.getModelNumber();
                if (modelNumber != null) {
                    modelNumber = modelNumber.toUpperCase();
                    // Model numbers are upper-cased before matching, so a case mismatch cannot
                    // change the category. Each match adds a fixed category code, and a missing or
                    // unmatched model adds the default 3.
                    if (modelNumber.contains("377FC") || modelNumber.contains("378FC")) {
                        deviceCategoryList.add(String.valueOf(513));
                    } else if (modelNumber.contains("FLUKE 1587")) {
                        deviceCategoryList.add(String.valueOf(17));
                    } else if (modelNumber.contains("FLUKE 279")) {
                        deviceCategoryList.add(String.valueOf(65));
                    } else if (modelNumber.contains("393FC")) {
                        deviceCategoryList.add(String.valueOf(1025));
                    } else if (modelNumber.contains("283FC")) {
                        deviceCategoryList.add(String.valueOf(2049));
                    } else {
                        deviceCategoryList.add(String.valueOf(3));
                    }
                } else {
                    deviceCategoryList.add(String.valueOf(3));
                }
            }

            //Get name of the Hudson device, if connected
            String plcdAemDeviceName = Capture.getDeviceNameIfHudsonDeviceIsConnected(mCaptureUI.getDeviceLayout());

            if (!TextUtils.isEmpty(plcdAemDeviceName)) {
                // The text after the last space is cut off, for example "Name Part 7" becomes
                // "Name Part", and the device is added with category code 33.
                plcdAemDeviceName = plcdAemDeviceName.substring(0, plcdAemDeviceName.lastIndexOf(" ")).trim();
                deviceNameList.add(plcdAemDeviceName);
                deviceCategoryList.add(String.valueOf(33));
            }

            mShareLiveConnectedDeviceNames = deviceNameList;
            mShareLiveConnectedDeviceCategories = deviceCategoryList.toArray(new String[deviceCategoryList.size()]);
        }

        return mShareLiveConnectedDeviceNames;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((FlukeApplication) getActivity().getApplication()).clearActivityResult();

        // Branches are tried in order and the first match wins, so a later branch on a result code
        // alone runs only when no earlier request code matched.
        if (requestCode == Constants.RequestCodes.CONTACTS_LIST && resultCode == Activity.RESULT_OK) {
            resultContacts(data);
        } else if (requestCode == Constants.RequestCodes.MANUAL_MEASUREMENT) {

            if (resultCode == Activity.RESULT_OK) {
                resultManualMeasurement(data);
            } else if (resultCode == Activity.RESULT_CANCELED && isNotConnectedToDevices()) {
                mMainActivity.switchToDiscoveryView();
            }
        } else if (requestCode == Constants.RequestCodes.FLUKE_166X_DEVICE_INFO_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            result166X(data);
        } else if ((requestCode == 5 || requestCode == 4 || requestCode == 3)
                && resultCode == 1 && isNotConnectedToDevices()) {
            mMainActivity.switchToDiscoveryView();
        } else if ((requestCode == Constants.RequestCodes.SELECT_805_MACHINE_RPM
                || requestCode == Constants.RequestCodes.SELECT_MACHINE_CATEGORY)
                && resultCode == Activity.RESULT_OK) {
            result805(data);
        } else if (resultCode == 3) {
            if (getActivity() instanceof FragmentSwitcherActivity) {
                new Handler().post(() -> ((FragmentSwitcherActivity) getActivity()).switchToHistoryView());
            }
        } else if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            result155x(data);
        } else if (requestCode == Constants.RequestCodes.LOG_DOWNLOAD_STATUS
                && resultCode == Constants.RequestCodes.LOG_DOWNLOADED) {
            //Hide the log download option of every Hermes capture view
            for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
                // Every Hermes tile hides its log download option, not only the first.
                View view = mCaptureUI.getDeviceLayout().getChildAt(i);
                Object deviceObject = view.getTag();

                if (deviceObject instanceof CaptureHermes) {
                    CaptureHermes captureHermes = (CaptureHermes) deviceObject;
                    captureHermes.hideLogDownload(view);
                }
            }
        } else if(data != null && requestCode == ASSIGN_ASSET_ACTION_REQ_CODE && resultCode == Activity.RESULT_OK){
            Asset mAsset = data.getParcelableExtra("current_asset");
            if(mAsset != null){
                assignAssetFromIntentData(mAsset);
                workOrderViewForDeviceCapture(mCaptureLayout, WorkOrderUtil.getInstance().getWorkOrderAsset());
            }

        } else if (data != null && requestCode == ASSIGN_WORK_ORDER_ACTION_REQ_CODE && resultCode == Activity.RESULT_OK) {
            WorkOrder workOrder = data.getParcelableExtra("work_order");
            if (workOrder != null) {
                assignWorkOrderFromIntentData(workOrder);
                workOrderViewForDeviceCapture(mCaptureLayout, WorkOrderUtil.getInstance().getWorkOrderAsset());

            }
        }
    }


    private void resultContacts(Intent data) {
        // A picked contact first restores the preview saved before the contacts list, then starts
        // the invitation; any failure is recorded and no call starts.
        if (data.hasExtra("selectedContactUserAccount")) {
            Bundle extraBundle = data.getBundleExtra("selectedContactUserAccount");
            try {
                if (mReenableCameraAfterShareLiveContactsList) {
                    startAndShowCameraPreview();
                }
                setRecordButtonEnabledState();
                UserAccount contactAccount = UserAccount.staticReadFromBundle(extraBundle);
                inviteToShareLive(contactAccount);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else if (data.hasExtra("loadTeamManagement")) {
            mMainActivity.switchToTeamView();
        }
    }

    /**
     * Method to handle return from ManualMeasurementActivity
     *
     * @param data result intent
     */
    private void resultManualMeasurement(Intent data) {
        final String valueMM = data.getStringExtra("value");
        final String unit = data.getStringExtra("unit");
        final String title = data.getStringExtra("text");
        // In temperature compensation mode the entry becomes the reference temperature: the label
        // and icon change, the value is stored and the first 1587 tile recalculates.
        if (mIsFromTemperatureCompensate) {
            ((TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview)).
                    setText(String.format("%s  %s", getString(R.string.temperature_compensated), title));
            ((ImageView) mCaptureLayout.findViewById(R.id.close_compensate)).setImageResource(R.drawable.temp_close);
            setActualTemperature(valueMM, unit, title);
            mIsFromTemperatureCompensate = false;
            for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
                View view = mCaptureUI.getDeviceLayout().getChildAt(i);
                Object deviceObject = view.getTag();
                if (deviceObject instanceof Capture1587) {
                    ((Capture1587) deviceObject).reCalculateTemperatureCompensate(false);
                    break;
                }
            }
        } else {
            // Otherwise the value is added as a manual measurement and uploaded with a photo or
            // alone, unless a recording or call is running.
            mCaptureUI.addManualMeasurement(valueMM, getString(R.string.manual_measurement), unit);
            if (!videoRecordingInProgress() && !mShareLiveSessionIsOpen) {
                if (mCaptureUI.isCameraPreview()) {
                    mCaptureUI.getCaptureCamera().takePictureAndUpload();
                } else {
                    mCaptureUI.uploadMeasurement();
                }
            }
        }
    }

    /**
     * Method to handle the 166x result
     *
     * @param data result intent
     */
    private void result166X(Intent data) {
        boolean memoryCleared = data.getBooleanExtra("memory_cleared", false);
        // A cleared memory swaps the logging icon, and the first 166x tile is told the result.
        if (memoryCleared) {
            ImageView loggingLinkImageView = (ImageView) mCaptureLayout.findViewById(R.id.logging_link);
            loggingLinkImageView.setBackgroundResource(R.drawable.equipment_info_icon);
        }
        for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
            View view = mCaptureUI.getDeviceLayout().getChildAt(i);
            Object deviceObject = view.getTag();
            if (deviceObject instanceof Capture166xView) {
                ((Capture166xView) deviceObject).setMemoryAvailableFalse(memoryCleared);
                break;
            }
        }
    }

    /**
     * Method to handle the 805 result: updates the selected RPM or machine category
     *
     * @param data result intent
     */
    private void result805(Intent data) {

        // Only the first 805 tile is updated, with an RPM position if the result carries one,
        // otherwise a machine category.
        for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
            View view = mCaptureUI.getDeviceLayout().getChildAt(i);
            Object deviceObject = view.getTag();
            if (deviceObject instanceof Capture805FC) {
                if (data.hasExtra(SelectMachineRPMActivity.INTENT_805_SELECTED_MACHINE_RPM)) {
                    int selectedRPM = data.getIntExtra(SelectMachineRPMActivity
                            .INTENT_805_SELECTED_MACHINE_RPM, SelectMachineRPMActivity
                            .DEFAULT_RPM_POSITION);
                    ((Capture805FC) deviceObject).updateRPM(selectedRPM);
                } else if (data.hasExtra("machine_category")) {
                    MachineSubCategory selectedCategory = data.getParcelableExtra("machine_category");
                    ((Capture805FC) deviceObject).updateMachineCategory(selectedCategory);
                }
                break;
            }
        }
    }

    /**
     * Return true if no devices are captured, no instrument is connected
     * and the camera preview is off
     */
    public boolean isNotConnectedToDevices() {
        // Starts false, so a RemoteException or a missing service reports the screen as connected
        // and keeps the user here.
        boolean notConnectedToDevices = false;
        try {
            IFlukeDeviceCommand deviceCommand = mMainActivity.getService();
            notConnectedToDevices = (mMainActivity.getCapturedDeviceList().isEmpty() &&
                    deviceCommand != null && !deviceCommand.isInstrumentConnected(deviceCommand.getSSID())
                    && !mfCameraPreview);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return notConnectedToDevices;
    }

    public boolean isWifiDeviceNotConnected() {
        // True when there is no wifi tool handler or it reports no connected device.
        WifiToolsHandler wifiToolManualHandler = getFlukeApplication().getWifiToolHandler();
        return wifiToolManualHandler == null || !wifiToolManualHandler.isWifiDeviceConnected();
    }

    /**
     * Return true if nothing to display - no devices captured, retrying,
     * no instrument or wifi tool connected and no camera preview
     */
    private boolean nothingToDisplay() {
        // Requires the host to be retrying; a RemoteException leaves the result false so the
        // screen stays open.
        boolean nothingToDisplay = false;
        try {
            IFlukeDeviceCommand deviceCommand = mMainActivity.getService();
            WifiToolsHandler wifiToolManualHandler = getFlukeApplication().getWifiToolHandler();
            nothingToDisplay = (mMainActivity.getCapturedDeviceList().isEmpty() &&
                    mMainActivity.isRetrying() && !deviceCommand.isInstrumentConnected(deviceCommand.getSSID())
                    && !mfCameraPreview &&
                    (wifiToolManualHandler == null
                            || !wifiToolManualHandler.isWifiDeviceConnected()));
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return nothingToDisplay;
    }

    private Runnable shareLiveKeepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself every 10,000 ms only while the call is open, so closing
            // the call ends the loop after at most one more run.
            if (mShareLiveSessionIsOpen) {
                mShareLiveSocketsHelper.sendHeartbeatKeepAlive();
                mShareLiveKeepAliveHandler.postDelayed(this, 10000);
            }
        }
    };

    private void startSendingShareLiveKeepAliveMessages() {
        // The first heartbeat goes 10 s after the start, not at once.
        mShareLiveKeepAliveHandler.postDelayed(shareLiveKeepAliveRunnable, 10000);
    }


    /**
     * The remote user accepted the Share Live call
     */
    @Override
    public void onShareLiveConnectionAccepted(String sessionId, String token) {
        mParentActivity.runOnUiThread(() -> {
            boolean hasVideo = true;

            // The local camera preview is given up for the call: its size is saved, it is removed
            // with its flag kept, and the call starts without video from this side.
            if (mCaptureUI.getCameraSurfaceView() != null) {
                saveCameraPreviewInformation();
                stopAndRemoveCameraPreview(true);
                hasVideo = false;
            }

            // The session opens only with a session id, a token and an OpenTok helper; only then
            // are the per-device buttons hidden and the disconnect bar shown.
            if (sessionId != null && token != null && mOpenTokHelper != null) {
                mOpenTokHelper.connectSession(getActivity(), sessionId, token, hasVideo, 0);
                mShareLiveSessionIsOpen = true;
                mCaptureUI.showHideDeviceCaptureButtons(false);
                setShareLiveBottomBarVisibility(true);
            }

            // Heartbeats are sent only when no device names are being shared.
            if (getShareLiveConnectedDeviceNames().isEmpty()) {
                startSendingShareLiveKeepAliveMessages();
            }
            setShareLiveContactingDialogVisibility(null, false);
            // The microphone starts open and the top headers are disabled for the whole call.
            setAudioState(true);
            setTopHeadersState(false);
        });
    }

    public boolean shareLiveSessionIsOpen() {
        return mShareLiveSessionIsOpen;
    }

    public void setShareLiveBottomBarVisibility(boolean shareLiveSessionIsOpen) {
        // Swaps the normal bottom bar with the disconnect bar; in remote control mode both are
        // hidden again afterwards.
        RelativeLayout normalBottomButtons = (RelativeLayout) mCaptureLayout
                .findViewById(R.id.capture_bottom_bar);
        LinearLayout shareLiveBottomButtons = (LinearLayout) mCaptureLayout
                .findViewById(R.id.share_live_disconnect_button_container);

        if (shareLiveSessionIsOpen) {
            normalBottomButtons.setVisibility(View.GONE);
            shareLiveBottomButtons.setVisibility(View.VISIBLE);
        } else {
            normalBottomButtons.setVisibility(View.VISIBLE);
            shareLiveBottomButtons.setVisibility(View.GONE);
        }
        if (mIsEeVeeRemoteControlMode) {
            remoteControlEeVeeMode(mCaptureLayout);
        }
    }

    /**
     * The remote user declined the Share Live call
     */
    @Override
    public void onShareLiveConnectionDeclined() {
        mParentActivity.runOnUiThread(() -> {
            // A declined call hides the contacting dialog, shows a toast and tears down the
            // sockets and OpenTok session.
            setShareLiveBottomBarVisibility(false);
            setShareLiveContactingDialogVisibility(null, false);
            showCallDeclinedToast();
            terminateShareLiveConnection();
            mShareLiveSessionIsOpen = false;
        });
    }

    @Override
    public void onShareLiveAddData(int device, String measurementType, String value, String units,
                                   int dataType) {

    }

    @Override
    public void onShareLiveConnectionTerminated() {
        // Runs on the UI thread; the "call ended" toast shows only if the call was open. The
        // publisher view is removed and the camera preview restored if its flag was kept.
        mParentActivity.runOnUiThread(() -> {
            if (mShareLiveSessionIsOpen) {
                showCallEndedToast();
            }

            mShareLiveSessionIsOpen = false;
            mCaptureUI.showHideDeviceCaptureButtons(true);
            // Headers are re-enabled only when no recording is running, since recording keeps them
            // disabled.
            if (getActivity() != null && !mIsRecordStarted) {
                setTopHeadersState(true);
            }
            cancelCallCompletedVerifyHandler();
            setShareLiveBottomBarVisibility(false);

            if (mShareLiveSocketsHelper != null) {
                mShareLiveSocketsHelper.disconnectFromSocket();
            }

            if (mOpenTokPublisherCameraPreviewView != null) {
                removeOpenTokVideo();
            }
            if (mfCameraPreview) {
                startAndShowCameraPreview();
            }
        });
    }

    @Override
    public void onShareLiveOpenTokPublisherConnected(boolean isPublisher) {
        // Only the publishing side adds the local camera feed to the layout.
        getActivity().runOnUiThread(() -> {
            if (isPublisher) {
                showOpenTokVideo();
            }
        });
    }

    @Override
    public void onShareLiveReceivedOpenTokStream() {

    }

    @Override
    public void onShareLiveSessionDescription(String sessionId, String opentokKey,
                                              ArrayList<String> deviceNames) {

    }

    public ShareLiveSocketsHelper getShareLiveSocketsHelper() {
        return mShareLiveSocketsHelper;
    }

    private void startAndShowCameraPreview() {
        // Does nothing when a camera surface already exists; otherwise it shows the preview,
        // selects the camera icon, sets the flag and recomputes the record button.
        if (mCaptureUI.getCameraSurfaceView() == null) {
            mCaptureUI.showCameraPreview();
            ImageView cameraIcon = (ImageView) mCaptureLayout.findViewById(R.id.camera_image);
            cameraIcon.setImageResource(R.drawable.ic_select_camera);
            mfCameraPreview = true;
            setRecordButtonEnabledState();
        }
    }

    /**
     * The three buttons greyed out while video records, restored by
     * enableToolbarButtonsAfterVideoRecording when recording stops.
     */
    private void disableToolbarButtonsForVideoRecording() {
        disableCaptureButton();
        disableManualMeasurementButton();
        disableEquipmentButton();
    }

    private void enableToolbarButtonsAfterVideoRecording() {
        enableCaptureButton();
        enableManualMeasurementButton();
        enableEquipmentButton();
    }

    private void disableCaptureButton() {
        // The button greyed out here is the connect icon (discover_image), not the capture button.
        ImageView captureButton = (ImageView) mCaptureLayout.findViewById(R.id.discover_image);
        captureButton.setImageResource(R.drawable.ic_gray_connect);
        captureButton.setEnabled(false);
    }

    private void enableCaptureButton() {
        ImageView captureButton = (ImageView) mCaptureLayout.findViewById(R.id.discover_image);
        captureButton.setImageResource(R.drawable.ic_connect);
        captureButton.setEnabled(true);
    }

    private void disableManualMeasurementButton() {
        ImageView mManualMeasurementButton = (ImageView) mCaptureLayout.findViewById(R.id.clipboard_image);
        mManualMeasurementButton.setImageResource(R.drawable.ic_gray_manual_measurement);
        mManualMeasurementButton.setEnabled(false);
    }

    private void enableManualMeasurementButton() {
        ImageView mManualMeasurementButton = (ImageView) mCaptureLayout.findViewById(R.id.clipboard_image);
        mManualMeasurementButton.setImageResource(R.drawable.ic_manual_measurement);
        mManualMeasurementButton.setEnabled(true);
    }

    private void disableEquipmentButton() {
        ImageView mWorkOrderButton = (ImageView) mCaptureLayout.findViewById(R.id.equipment_link_image);
        mWorkOrderButton.setImageResource(R.drawable.ic_gray_assign_equipment);
        mWorkOrderButton.setEnabled(false);

    }

    private void enableEquipmentButton() {
        ImageView mWorkOrderButton = (ImageView) mCaptureLayout.findViewById(R.id.equipment_link_image);
        mWorkOrderButton.setImageResource(R.drawable.ic_assign_equipment);
        mWorkOrderButton.setEnabled(true);
    }

    /**
     * @param isSwipeFallsBack true to keep the camera preview flag set, so the preview can be shown again later.
     *                         False to clear it.
     */
    public void stopAndRemoveCameraPreview(boolean isSwipeFallsBack) {
        // Without a camera surface nothing changes, including the flag.
        if (mCaptureUI.getCameraSurfaceView() != null) {
            final ImageView cameraIcon = (ImageView) mCaptureLayout.findViewById(R.id.camera_image);
            mCaptureUI.hideCameraPreview();
            if (!isSwipeFallsBack) {
                mfCameraPreview = false;
            }
            cameraIcon.setImageResource(R.drawable.ic_camera);
        }
    }

    private void saveCameraPreviewInformation() {
        // Run before the preview is removed for a call, because the sizes are read from the live
        // surface view.
        CameraSurfaceView cameraSurfaceView = mCaptureUI.getCameraSurfaceView();

        if (cameraSurfaceView != null) {
            mCameraPreviewHeight = cameraSurfaceView.getHeight();
            mCameraPreviewWidth = cameraSurfaceView.getWidth();
        }
    }

    @Override
    public void onShareLiveSocketConnectionClosed() {
        // Socket callbacks can arrive off the UI thread and after detach, so each one checks the
        // activity and posts its work to the UI thread.
        final Activity parentActivity = getActivity();

        if (parentActivity != null) {
            parentActivity.runOnUiThread(this::terminateShareLiveConnection);
        }
    }

    @Override
    public void onShareLiveSocketConnectionDegraded() {
        final Activity parentActivity = getActivity();

        if (parentActivity != null) {
            parentActivity.runOnUiThread(() -> Toast.makeText(parentActivity,
                    parentActivity.getString(R.string.share_live_connection_degraded), Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onShareLiveSocketConnectionInsufficient() {
        final Activity parentActivity = getActivity();

        if (parentActivity != null) {
            parentActivity.runOnUiThread(() -> Toast.makeText(parentActivity,
                    parentActivity.getString(R.string.share_live_connection_insufficient), Toast.LENGTH_SHORT).show());
        }
    }

    public boolean videoRecordingInProgress() {
        // False before the capture UI exists.
        return mCaptureUI != null && mCaptureUI.isRecording();
    }

    /**
     * Add OpenTok publisher preview (the camera feed) to the device layout.
     */
    private void showOpenTokVideo() {
        mOpenTokPublisherCameraPreviewView = mOpenTokHelper.getPublisherView();

        if (mOpenTokPublisherCameraPreviewView != null) {

            // The publisher view takes the saved preview width and height, centred in the device
            // layout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    mCameraPreviewWidth, mCameraPreviewHeight);
            layoutParams.gravity = Gravity.CENTER;
            mOpenTokPublisherCameraPreviewView.setLayoutParams(layoutParams);
            mCaptureUI.getDeviceLayout().addView(mOpenTokPublisherCameraPreviewView);
        }
    }

    private void removeOpenTokVideo() {
        // Clearing the field lets onResume restart the camera preview later.
        if (mOpenTokPublisherCameraPreviewView != null) {
            mCaptureUI.getDeviceLayout().removeView(mOpenTokPublisherCameraPreviewView);
            mOpenTokPublisherCameraPreviewView = null;
        }
    }

    @Override
    public void onContactingDialogCancelClicked() {
        // Cancelling the contacting dialog also cancels the 30 s check so it cannot show a second
        // toast.
        cancelCallCompletedVerifyHandler();
        terminateShareLiveConnection();
    }

    private void setShareLiveContactingDialogVisibility(String calleeName, boolean isVisible) {
        // Showing creates a new contacting dialog with this fragment as its cancel listener;
        // hiding dismisses it only if it is still added.
        if (isVisible) {
            mContactingDialogFragment = ContactingDialogFragment.getContactingDialogFragmentForCaller(calleeName);
            mContactingDialogFragment.setListener(this);
            mContactingDialogFragment.show(getFragmentManager(), "");
        } else {
            if (mContactingDialogFragment != null && mContactingDialogFragment.isAdded()) {
                mContactingDialogFragment.dismiss();
                mContactingDialogFragment = null;
            }
        }
    }


    public void toggleGraphModeInPhaseToPhase(boolean isHermesPhaseToPhaseMode) {
        // The graph button is disabled and dimmed in phase-to-phase mode, and the record button is
        // recomputed only when the mode really changes.
        if (getActivity() != null) {
            getActivity().findViewById(R.id.graph_button).setEnabled(!isHermesPhaseToPhaseMode);
            getActivity().findViewById(R.id.graph_button).setAlpha(isHermesPhaseToPhaseMode ? 0.5f : 1.0f);

            if (mIsHermesPhaseToPhaseMode != isHermesPhaseToPhaseMode) {
                mIsHermesPhaseToPhaseMode = isHermesPhaseToPhaseMode;
                enableRecordButton(true);
            }
        }
    }

    public void toggleBottomBar(boolean disableCaptureAndLogging) {
        // Disabling greys out record and capture directly; enabling hands back to
        // setUIButtonsState to pick the right state again.
        if (disableCaptureAndLogging) {
            mRecordButton.enable(false);
            mCaptureButton.setEnabled(false);
            mRecordButton.setClickable(false);
            mRecordButton.setAlpha(0.5f);
            mCaptureButton.setAlpha(0.5f);
        } else {
            setUIButtonsState();
        }
    }

    /**
     * Safe to call more than once: each part is guarded, and the "call ended" toast shows only
     * while the call was still open.
     */
    private void terminateShareLiveConnection() {
        if (mOpenTokHelper != null) {
            mOpenTokHelper.disconnectSession();
        }

        if (mShareLiveSocketsHelper != null) {
            mShareLiveSocketsHelper.disconnectFromSocket();
        }

        if (mShareLiveSessionIsOpen) {
            showCallEndedToast();
            mShareLiveSessionIsOpen = false;
        }

        setShareLiveBottomBarVisibility(false);
        setShareLiveContactingDialogVisibility(null, false);
        mCaptureUI.showHideDeviceCaptureButtons(true);
    }

    private void setAudioState(boolean isAudioEnabled) {
        // Updates the icon, the OpenTok audio publishing and the stored flag together, so the next
        // tap flips from the current state.
        ImageView mButton = (ImageView) mCaptureLayout.findViewById(R.id.speaker_or_microphone_icon);

        if (isAudioEnabled) {
            mButton.setImageResource(R.drawable.mic);
        } else {
            mButton.setImageResource(R.drawable.mic_mute);
        }

        if (mOpenTokHelper != null) {
            mOpenTokHelper.setPublishAudioEnabled(isAudioEnabled);
        }
        mAudioEnabled = isAudioEnabled;
    }

    private void showCallEndedToast() {
        showToast(getString(R.string.share_live_call_ended));
    }

    private void showCallDeclinedToast() {
        showToast(getString(R.string.share_live_call_declined));
    }

    private void showCallNotCompletedToast() {
        showToast(getString(R.string.share_live_call_not_completed));
    }

    private void showToast(String message) {
        // Toasts are skipped after detach, because delayed callbacks such as the timer and the
        // call check can fire late.
        if (isAdded() && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fires 30 s after an invitation; if the call was accepted meanwhile it does nothing.
     */
    private Runnable shareLiveCallCompletedVerifierRunnable = () -> {
        if (!mShareLiveSessionIsOpen) {
            showCallNotCompletedToast();
            terminateShareLiveConnection();
        }
    };

    private void cancelCallCompletedVerifyHandler() {
        if (mShareLiveConnectionVerifiedHandler != null) {
            mShareLiveConnectionVerifiedHandler.removeCallbacks(shareLiveCallCompletedVerifierRunnable);
        }
    }

    private void setRecordButtonEnabledState() {
        // Record counts as having content when there is at least one device tile or the camera
        // preview is on.
        boolean isCaptureTileLayoutEmpty = mMainActivity.getCapturedDeviceList().isEmpty() && !mfCameraPreview;
        enableRecordButton(!isCaptureTileLayoutEmpty);
    }

    private void showAlertMessage(String bodyMessage) {
        // Dismiss the progress dialog, if shown
        dismissDialog();
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.live_share_limitation))
                .setMessage(bodyMessage)
                .setPositiveButton(getString(R.string.ok),
                        (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void dismissDialog() {
        ProgressDialogFragment wifiDialog = (ProgressDialogFragment) getFragmentManager()
                .findFragmentByTag("login_dialog");

        if (wifiDialog != null) {
            wifiDialog.dismiss();
        }
    }

    public void isFromTemperatureCompensate() {
        // Marks the next manual measurement result as the reference temperature for compensation.
        mIsFromTemperatureCompensate = true;
    }

    public void setActualTemperature(String actualTemp, String unit, String selectedTemperature) {
        mSelectedTemperature = selectedTemperature;
        // Example: 98.6 in the matching unit gives (98.6 − 32) / 1.8 = 37.0; any other unit is
        // stored as parsed. A non-numeric value throws NumberFormatException.
        if (unit.equals(F_UNIT)) {
            mActualTemperature = ((Double.parseDouble(actualTemp) - 32) / 1.8);
        } else {
            mActualTemperature = Double.valueOf(actualTemp);
        }
    }

    public double getCompensatedTemperature() {
        // Returns 0.5^((40 − T) / 10) for the stored T: T = 30 gives 0.5, T = 40 gives 1.0, T = 50
        // gives 2.0, so each 10 degrees halves or doubles the factor.
        return Math.pow(0.5, ((40 - mActualTemperature) / 10));
    }

    public String getSelectedTemperature() {
        return mSelectedTemperature;
    }

    public void showTurnofTempCompensation() {
        // Yes restores the compensation label and icon, lets the first 1587 tile recalculate and
        // clears the reference; No only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.live_share_limitation))
                .setMessage(getString(R.string.turn_of_temperature_compensation_popup_message))
                .setPositiveButton(getString(R.string.yes),
                        (dialog, which) -> {
                            ((TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview))
                                    .setText(getString(R.string.compensate_for_temperature));
                            ((ImageView) mCaptureLayout.findViewById(R.id.close_compensate))
                                    .setImageResource(R.drawable.compenstate_arrow);
                            for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
                                View view = mCaptureUI.getDeviceLayout().getChildAt(i);
                                Object deviceObject = view.getTag();
                                if (deviceObject instanceof Capture1587) {
                                    ((Capture1587) deviceObject).reCalculateTemperatureCompensate(true);
                                    break;
                                }
                            }
                            mActualTemperature = 0;
                            mSelectedTemperature = null;

                        })
                .setNegativeButton(getString(R.string.no),
                        (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    public void resetTemperatureCompensation() {
        ((TextView) mCaptureLayout.findViewById(R.id.temperature_compensation_textview))
                .setText(getString(R.string.compensate_for_temperature));
        ((ImageView) mCaptureLayout.findViewById(R.id.close_compensate))
                .setImageResource(R.drawable.compenstate_arrow);
        mActualTemperature = 0;
        mSelectedTemperature = null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results under the camera request code are handled. A grant continues share live or
        // the camera preview depending on which flow asked, and a permanent denial, with no
        // rationale to show, points the user to settings.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A microphone grant, or a camera grant for share live whose audio check needs no
                // new request, continues to startShareLive.
                if (mCurrentPermissionRequest == MICRO_PHONE_REQUEST ||
                        (mCurrentPermissionRequest == SHARE_LIVE_PERMISSION_REQUEST
                                && !checkAudioRecordPermission())) {
                    startShareLive();
                } else if (mCurrentPermissionRequest == CAMERA_PERMISSION_REQUEST) {
                    setCameraPreviewEnabledInUI(true);
                }
            } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED) &&
                    mCurrentPermissionRequest != MICRO_PHONE_REQUEST &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                CustomDialogFragment.showAcceptPermissionDialog(getActivity(), getString(R.string.permission),
                        getString(R.string.accept_permission_from_settings, getString(R.string.camera)),
                        "accept_permission_dialog", true);
            } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED)
                    && mCurrentPermissionRequest == MICRO_PHONE_REQUEST &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.RECORD_AUDIO)) {
                CustomDialogFragment.showAcceptPermissionDialog(getActivity(), getString(R.string.permission),
                        getString(R.string.accept_permission_from_settings, getString(R.string.micro_phone)),
                        "accept_permission_dialog", true);
            }
        }
    }

    public boolean isEeVeeRemoteControlMode() {
        return mIsEeVeeRemoteControlMode;
    }

    public void setTestEndObservable(Capture1555.TestEndNotifyAble observable) {
        mCaptureUI.setTestEndNotifyAble(observable);
    }

    public void enableEeVeeMenu(boolean enable) {
        mCaptureUI.enable1555Menu(enable);
    }

    public List<FlukeReading> getSeriesReading() {
        // Returns the 1555 series readings, or null when no 1555 tile is present.
        final CaptureBLEDevice capture1555 = mCaptureUI.getCapture1555();
        if (capture1555 instanceof Capture1555) {
            return ((Capture1555) capture1555).getSeriesReading();
        }
        return null;
    }

    public void enableCaptureFunction(boolean enable) {

        mCaptureButton.setEnabled(enable);
        mCaptureButton.setAlpha(enable ? 1.0f : 0.5f);
        mCaptureLayout.findViewById(R.id.clipboard_image).setEnabled(enable);
        mCaptureLayout.findViewById(R.id.clipboard_image).setAlpha(enable ? 1.0f : 0.5f);
        mCaptureLayout.findViewById(R.id.camera_image).setEnabled(enable);
        mCaptureLayout.findViewById(R.id.camera_image).setAlpha(enable ? 1.0f : 0.5f);
    }

    private void result155x(Intent data) {
        // A disconnect result closes the 1555 tile whose first device address matches, then turns
        // capture functions back on.
        final boolean isDisconnect = data.getBooleanExtra("Disconnect 1555",
                false);
        final String fluke155xDeviceAddress = data.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
        if (isDisconnect && !TextUtils.isEmpty(fluke155xDeviceAddress)) {
            for (int i = 0; i < mCaptureUI.getDeviceLayout().getChildCount(); i++) {
                View view = mCaptureUI.getDeviceLayout().getChildAt(i);
                Object deviceObject = view.getTag();
                if (deviceObject instanceof Capture1555) {
                    Capture1555 capture155x = (Capture1555) deviceObject;
                    if (capture155x.getDeviceInfoList().get(0).getDeviceAddress().equals(fluke155xDeviceAddress)) {
                        mCaptureUI.close(view, capture155x);
                        break;
                    }
                }
            }
            enableCaptureFunction(true);
        }
    }

    public String getModelName() {
        return mModelName;
    }
}
