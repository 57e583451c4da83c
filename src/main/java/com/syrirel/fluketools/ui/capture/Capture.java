/*
 * Builds and manages a vertical list of live-capture panels, one per connected instrument or
 * camera, and saves what they show as a measurement group. The constructor registers a
 * capture-button receiver and then fills mDeviceLayout: each panel view is tagged with its
 * CaptureDevice handler, and later refresh, restore, close and destroy calls find the handlers
 * again through those tags. Saving starts in uploadMeasurement; for 1555 panels it first fetches
 * results through a Fluke155xRemoteController per device and counts the replies down in
 * mNoOfEeVeeDevicesConnected. When the count reaches zero, or at once if there are no 1555 panels,
 * UploadMeasurementAsyncTask merges panel, manual and 1555 headers into a CompactMeasurementGroup,
 * writes it to the database and opens the detail screen.
 */
package com.syrirel.fluketools.ui.capture;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.interfaces.IVideoCaptureErrorListener;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.events.Fluke43xDeviceInfo;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.helper.Fluke155xRemoteController;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.CombineThreePhase;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.activity.EeVeeLogDownloadActivity;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.RemoteControlActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.inspection.ui.fragments.TestModeLiveFragment;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.views.CameraSurfaceView;
import com.syrirel.wifitools.WifiToolsHandler;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.util.WorkOrderUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Every child of mDeviceLayout is expected to carry a CaptureDevice tag, set by addCapture or
 * addCameraView before the view is added; destroy, refresh, restoreCapture and showNoData cast
 * that tag without checking its type.
 */
public class Capture {

    /**
     * Name paired with each manually entered header when the upload merges headers, in place of a
     * real device name or address.
     */
    public static final String MANUAL_NAME = "manual";
    static final int CLOSE_DELAY_MSEC = 3000;
    private LinearLayout mDeviceLayout;
    /**
     * Set from outside through setRecording; the capture-button receiver reads it to decide
     * between toggling the record button and saving a measurement.
     */
    private boolean mRecording;
    private BroadcastReceiverFragment mFragment;
    private CaptureFragment mCaptureFragment;
    /**
     * True only when the owning fragment is a CaptureFragment; mCaptureFragment is left null
     * otherwise, and this flag guards the CaptureFragment-only calls in close, the 1555 popup menu
     * and the upload result handling.
     */
    private boolean mIsCaptureFragment;
    /**
     * Set exactly when the fragment is not a CaptureFragment; add166xCaptureLayout then hides the
     * 166x panel's info button.
     */
    private boolean mIsShowSaveButtonFor166xDevice;
    /**
     * Non-null only while the camera panel is shown; its presence makes the capture button take a
     * picture and keeps the record button enabled in close.
     */
    private CaptureCamera mCaptureCamera = null;
    /**
     * Filled by addManualMeasurement, merged into the next upload, and replaced by a fresh list
     * only after that upload's database write succeeds.
     */
    private List<CompactMeasurementHeader> mManualMeasurementList;
    private IFlukeFragmentActivity mMainActivity;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Menu button of the most recently added 1555 panel; a second 1555 panel overwrites it, so
     * enable1555Menu affects only the last one.
     */
    private View m1555MenuView;
    private Capture1555.TestEndNotifyAble mTestEndNotifyAble;
    private Capture166xView mCapture166xView;
    /**
     * Set only by add1555CaptureLayout and exposed through getCapture1555.
     */
    private CaptureBLEDevice mCapture1555;
    /**
     * Set only when the Wi-Fi instrument type is ThermalImager; remote-control support checks and
     * image capture go through it.
     */
    private CaptureTI mCaptureTI;
    /**
     * Single slot for the dialog currently shown by this class; dismiss() closes only the one
     * stored here, so each new dialog replaces the reference to the previous one.
     */
    private CustomDialogFragment mUserInformPopUp;
    private PrefsManager mPrefsManager;
    /**
     * 1555 headers keyed by the address of each handler's first DeviceInfo; a second reply for the
     * same address overwrites the first. Cleared only after a successful database write.
     */
    private HashMap<String, CompactMeasurementHeader> mEeVeeHeaders;
    /**
     * Holds the in-flight result-fetch subscriptions of one save; a new one is created per save
     * that has 1555 panels, and clearDisposable disposes it.
     */
    private CompositeDisposable mGetConfigurationDisposable;
    /**
     * Front-panel lock subscription from lockFrontPanel; only the latest is kept, and destroy
     * disposes it.
     */
    private DisposableObserver mEeVeeLockObserver;
    /**
     * Countdown of pending 1555 result fetches: incremented once per 1555 handler in
     * uploadMeasurement, decremented once per reply in parseMeasurement, and set to zero when a
     * fetch fails. The upload starts when it reaches zero.
     */
    private int mNoOfEeVeeDevicesConnected;
    /**
     * Controllers created for result fetching, kept so clearDisposable can destroy them together
     * with their subscriptions.
     */
    private List<Fluke155xRemoteController> mFluke155xRemoteControllerList;

    /**
     * Every field the panel builders read (mCaptureFragment, mMainActivity,
     * mIsShowSaveButtonFor166xDevice and the header collections) is assigned before
     * populateDeviceCaptureLayout runs, so that call must stay last.
     */
    public Capture(BroadcastReceiverFragment fragment, IFlukeFragmentActivity mainActivity, LinearLayout deviceLayout) {
        mDeviceLayout = deviceLayout;
        mFragment = fragment;
        if (mFragment instanceof CaptureFragment) {
            mCaptureFragment = (CaptureFragment) mFragment;
            mIsCaptureFragment = true;
        } else {
            mIsShowSaveButtonFor166xDevice = true;
        }
        mMainActivity = mainActivity;
        mManualMeasurementList = new ArrayList<>();
        mEeVeeHeaders = new HashMap<>();
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        mPrefsManager = PrefsManager.getInstance(fragment.getActivity());
        registerReceivers();
        populateDeviceCaptureLayout(mDeviceLayout);
    }

    /**
     * Returns true only when a camera panel exists, it has a surface view, and beginRecordingVideo
     * returns without throwing; any exception is recorded and yields false.
     */
    public boolean beginVideoCapture(IVideoCaptureErrorListener videoCaptureErrorListener) {
        boolean success = false;
        if (mCaptureCamera != null) {
            CameraSurfaceView cameraSurfaceView = mCaptureCamera.getCameraSurfaceView();
            if (cameraSurfaceView != null) {
                try {
                    cameraSurfaceView.beginRecordingVideo(videoCaptureErrorListener);
                    // Placed after beginRecordingVideo so the camera is marked as recording video
                    // only once that call has succeeded.
                    mCaptureCamera.setVideo(true);
                    success = true;
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        return success;
    }

    /**
     * For every device in the activity's list that can capture and is in the connected state, asks
     * the service to capture with two fixed identifier strings and then sets the screen-capture
     * flag for that address. A RemoteException on one device is recorded and the loop moves on to
     * the next.
     */
    public void captureData(boolean isScreenCapture) {
        for (DeviceInfo deviceInfo : mMainActivity.getDeviceList()) {
            try {
                // 262 is the service's connected state
                if (deviceInfo.getCanCapture() && mMainActivity.getService() != null && mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress()) == 262) {
                    mMainActivity.getService().captureDevice(deviceInfo.getDeviceAddress(), "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE");
                    mMainActivity.getService().setCaptureVector(deviceInfo.getDeviceAddress(), isScreenCapture);
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Each add helper wraps the devices in a new handler that shares this Capture, the fragment
     * and the activity, then hands it to addCapture, which registers its receivers, builds its
     * view and wires its close control.
     */
    public void addCNXCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices, boolean isMeterSelected) {
        CaptureCNX captureCNXLive = new CaptureCNX(this, mCaptureFragment, mMainActivity, devices, isMeterSelected);
        addCapture(captureLayout, captureCNXLive);
    }

    private void addHermesCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices, boolean isMeterSelected) {
        CaptureHermes captureHermesLive = new CaptureHermes(this, mCaptureFragment, mMainActivity, devices, isMeterSelected);
        addCapture(captureLayout, captureHermesLive);
    }

    private void add1555CaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices, boolean isMeterSelected) {
        mCapture1555 = new Capture1555(this, mCaptureFragment, mMainActivity, devices, isMeterSelected);
        addCapture(captureLayout, mCapture1555);
    }

    private void add1587CaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices) {
        Capture1587 capture1587 = new Capture1587(this, mCaptureFragment, mMainActivity, devices, false);
        addCapture(captureLayout, capture1587);
    }

    /**
     * Under a guest login the 805FC panel is added and then at once closed and removed, with a
     * toast naming the restriction.
     */
    private void add805FCCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices) {
        CaptureBLEDevice capture805FC = new Capture805FC(this, mCaptureFragment, mMainActivity, devices);
        View capture805FCView = addCapture(captureLayout, capture805FC);
        if (mCaptureFragment.getFlukeApplication().isGuestLogin()) {
            Toast.makeText(mCaptureFragment.getContext(), mCaptureFragment.getString(R.string.guest_access_tool_restrict_msg), Toast.LENGTH_LONG).show();
            capture805FC.close(true);
            getDeviceLayout().removeView(capture805FCView);
            if (getDeviceLayout().getChildCount() <= 1) {
                //Single device disconnected, so load discovery screen.
                mMainActivity.switchToDiscoveryView();
            }
        }
    }

    /**
     * Unlike the other builders this one passes mFragment rather than mCaptureFragment, so a 166x
     * panel can live in a fragment that is not a CaptureFragment.
     */
    private void add166xCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices) {
        mCapture166xView = new Capture166xView(this, mFragment, mMainActivity, devices);
        addCapture(captureLayout, mCapture166xView);
        if (mIsShowSaveButtonFor166xDevice) {
            mCapture166xView.showInfoButton(View.GONE);
        }
    }

    private void add167xCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices) {
        Capture167x capture167x = new Capture167x(this, mCaptureFragment, mMainActivity, devices, false);
        addCapture(captureLayout, capture167x);
    }

    /**
     * The 166x pass-throughs below are no-ops when no 166x panel was built.
     */
    public void updatedCircuitRating(String circuitRating) {
        if (mCapture166xView != null) {
            mCapture166xView.updatedCircuitRating(circuitRating);
        }
    }

    public boolean isVoltageDropEnabled() {
        return mCapture166xView != null && mCapture166xView.isVoltageDropEnabled();
    }

    public void updateVoltageDropToggle(boolean isEnabled) {
        if (mCapture166xView != null) {
            mCapture166xView.updateVoltageDropToggle(isEnabled);
        }
    }

    /**
     * Returns an empty string when there is no 166x panel, so callers never receive null from this
     * method.
     */
    public String getVoltageDropValue() {
        if (mCapture166xView != null) {
            return mCapture166xView.getVoltageDropValue();
        } else {
            return "";
        }
    }

    /**
     * Collects the handlers from the child tags in display order, skipping any child whose tag is
     * not a CaptureDevice; the list capacity is sized to the child count.
     */
    private List<CaptureDevice> getCaptureHandlers(ViewGroup captureLayout) {
        List<CaptureDevice> captureHandlers = new ArrayList<>(captureLayout.getChildCount());
        for (int childNdx = 0; childNdx < captureLayout.getChildCount(); childNdx++) {
            View childView = captureLayout.getChildAt(childNdx);
            Object tag = childView.getTag();
            if (tag instanceof CaptureDevice) {
                captureHandlers.add((CaptureDevice) tag);
            }
        }
        return captureHandlers;
    }

    /**
     * Receivers are registered before the view is built. If createLayout returns null, nothing is
     * added, no close control is wired and null is returned. The close control depends on the
     * handler type: a disconnect button for 805FC, a popup menu for 1555, menu listeners on the
     * FCHermesView for Hermes, and the generic close button for every other handler.
     */
    public View addCapture(ViewGroup captureLayout, CaptureDevice captureDevice) {
        captureDevice.registerReceivers();
        View deviceCaptureLayout = captureDevice.createLayout();
        if (deviceCaptureLayout != null) {
            if (captureDevice instanceof Capture805FC) {
                ((Capture805FC) captureDevice).setOnDisconnectBtnClickListener(deviceCaptureLayout, new CloseCaptureListener(deviceCaptureLayout, captureDevice));
            } else if (captureDevice instanceof Capture1555) {
                m1555MenuView = captureDevice.getMenuButton(deviceCaptureLayout);
                // The lambda captures this panel's layout and handler, so menu actions act on the
                // panel that owns the button.
                m1555MenuView.setOnClickListener(menuButton -> showPopupMenu(menuButton, deviceCaptureLayout, captureDevice));
            } else if (captureDevice instanceof CaptureHermes) {
                ((FCHermesView) deviceCaptureLayout).setMenuListeners(new CloseCaptureListener(deviceCaptureLayout, captureDevice));
            } else {
                captureDevice.getCloseButton(deviceCaptureLayout).setOnClickListener(new CloseCaptureListener(deviceCaptureLayout, captureDevice));
            }
            // The tag must be set before addView so that any lookup over mDeviceLayout finds the
            // handler as soon as the view is present.
            deviceCaptureLayout.setTag(captureDevice);
            captureLayout.addView(deviceCaptureLayout);
        }
        return deviceCaptureLayout;
    }

    /**
     * Unlike addCapture, the camera handler's receivers are not registered here and the layout is
     * not checked for null; a "Camera" connect event is sent after the panel is added.
     */
    private void addCameraView(ViewGroup captureLayout) {
        mCaptureCamera = new CaptureCamera(this, mCaptureFragment, mMainActivity);
        View cameraLayoutView = mCaptureCamera.createLayout();
        cameraLayoutView.setTag(mCaptureCamera);
        mCaptureCamera.getCloseButton(cameraLayoutView).setOnClickListener(new CloseCaptureListener(cameraLayoutView, mCaptureCamera));
        captureLayout.addView(cameraLayoutView);
        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), "Camera");
    }

    /**
     * Lets every panel handler release its resources, then disposes the lock subscription;
     * clearDisposable also disposes any pending result fetches and destroys their controllers.
     */
    public void destroy() {
        for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
            View childView = mDeviceLayout.getChildAt(i);
            CaptureDevice captureDevice = (CaptureDevice) childView.getTag();
            captureDevice.destroy();
        }
        if (mEeVeeLockObserver != null) {
            mEeVeeLockObserver.dispose();
        }
        clearDisposable();
    }

    /**
     * Refreshes each panel through its tagged handler, in display order.
     */
    public void refresh() {
        for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
            View childView = mDeviceLayout.getChildAt(i);
            CaptureDevice device = (CaptureDevice) childView.getTag();

            if (device instanceof CaptureWifiTool) {
                ((CaptureWifiTool) device).refresh();
            } else {
                device.refresh();
            }
        }
    }

    /**
     * Builds the themed 1555 popup and colours the cancel entry's whole title. With the
     * remote-control feature on, remote mode leaves only stop_remote switched on among the listed
     * items; outside it, start_remote is switched on.
     */
    private void showPopupMenu(View view, View deviceCaptureLayout, CaptureDevice captureDevice) {
        Context wrapper = new ContextThemeWrapper(mFragment.getContext(), R.style.PopupMenuListView);
        PopupMenu popupMenu = new PopupMenu(wrapper, view, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.eevee_menu, popupMenu.getMenu());
        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.cancel);
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        // The span covers the title from index 0 to its full length, with no span flags.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mFragment.getContext(), R.color.color_E03D3D)), 0, spannableString.length(), 0);
        menuItem.setTitle(spannableString);
        if (FeatureToggleManager.getInstance(mFragment.getContext()).isEeVeeRCRelease1Enabled()) {
            if (mIsCaptureFragment && mCaptureFragment.isEeVeeRemoteControlMode()) {
                ViewUtils.toggleMenuItems(popupMenu.getMenu(), new int[]{R.id.stop_remote}, true);
                ViewUtils.toggleMenuItems(popupMenu.getMenu(), new int[]{R.id.start_remote, R.id.info, R.id.download, R.id.disconnect}, false);
            } else {
                ViewUtils.toggleMenuItems(popupMenu.getMenu(), new int[]{R.id.start_remote}, true);
            }
        }
        // Checked after the remote-control choices so it overrides them: with a pending firmware
        // update every listed item except disconnect is switched off.
        if (((Capture1555) captureDevice).isFirmwareShouldUpdate()) {
            // Firmware update should happen before all operation on tool.
            ViewUtils.toggleMenuItems(popupMenu.getMenu(), new int[]{R.id.start_remote, R.id.stop_remote, R.id.info, R.id.download, R.id.cancel}, false);
        }
        // Every item, including unknown ones, returns true, so the click is always treated as
        // handled.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.download:
                    menuDownloadClick(captureDevice);
                    break;
                case R.id.info:
                    // Info opens the logging screen for the first DeviceInfo only; an empty list
                    // makes the item do nothing.
                    List<DeviceInfo> deviceInfoList = ((Capture1555) captureDevice).mDeviceInfoList;
                    if (!deviceInfoList.isEmpty()) {
                        Intent intent = new Intent(mFragment.getActivity(), DeviceLoggingActivity.class);
                        intent.putExtra("CurrentDevice", deviceInfoList.get(0));
                        mFragment.startActivity(intent);
                    }
                    break;
                case R.id.disconnect:
                    // The panel is closed first, and only then is the CaptureFragment told that no
                    // 1555 is connected.
                    close(deviceCaptureLayout, captureDevice);
                    if (mIsCaptureFragment) {
                        mCaptureFragment.set1555Connected(false);
                    }
                    break;
                case R.id.start_remote:
                    startRemoteControlConfirmation(captureDevice);
                    break;
                case R.id.stop_remote:
                    // Leaving remote-control mode is done by a back press on the hosting activity.
                    mFragment.getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Starts the log download for this 1555 and stores 3 under the ON_BOARDING_SAVE preference.
     */
    private void menuDownloadClick(CaptureDevice captureDevice) {
        downloadEeVeeLogs(captureDevice, ((Capture1555) captureDevice).getEeVeeToolModelName());
        mPrefsManager.put("ON_BOARDING_SAVE", 3);
    }

    /**
     * On "yes", the confirmation dialog is dismissed before any follow-up; this order matters
     * because informUserDialog replaces mUserInformPopUp, and dismissing afterwards would close
     * the new dialog instead. A running test blocks remote control with an info dialog; otherwise
     * a wait dialog is shown and the front panel is locked.
     */
    private void startRemoteControlConfirmation(CaptureDevice captureDevice) {
        mUserInformPopUp = new CustomDialogFragment(null, mFragment.getString(R.string.remote_control_confirmation_message),
                mFragment.getString(R.string.yes), mFragment.getString(R.string.no),
                CustomDialogFragment.DialogType.TWO_BUTTONS,
                view -> {
                    if (((Capture1555) captureDevice).isTestAlreadyRunning()) {
                        dismiss();
                        informUserDialog(null, mFragment.getString(R.string.test_already_in_progress));
                    } else {
                        dismiss();
                        mFragment.startWaitDialog(R.string.starting_remote_control);
                        lockFrontPanel(captureDevice);
                    }
                },
                view -> dismiss(), true);
        mUserInformPopUp.show(mFragment.getFragmentManager(), "start_remote_dialog");
    }

    /**
     * The lock request is wrapped so that a 30-second timeout counts as an error and retry(3)
     * resubscribes up to three more times; four failed attempts therefore take about two minutes
     * before onError runs. Both subscription and callbacks run on the main thread.
     */
    private void lockFrontPanel(CaptureDevice captureDevice) {
        Fluke155xRemoteController fluke155xRemoteController = new Fluke155xRemoteController(mFragment.getActivity(), mMainActivity.getService(), ((Capture1555) captureDevice).mDeviceInfoList.get(0));
        Observable<Boolean> eeveeLockObservable = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_FRONT_PANEL_LOCK)
                .flatMap(eeVeeRCCommandState -> fluke155xRemoteController.lockFrontPanel())
                .timeout(30L, TimeUnit.SECONDS)
                .retry(3L);
        mEeVeeLockObserver = eeveeLockObservable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        // Only a true reply goes on to open RemoteControlActivity with the
                        // handler's DeviceInfo list and model name; a false reply is ignored.
                        if (response) {
                            mFragment.dismissWaitDialog();
                            fluke155xRemoteController.destroy();
                            mFragment.startActivity(RemoteControlActivity.makeIntent(mFragment.getActivity(), ((Capture1555) captureDevice).mDeviceInfoList, ((Capture1555) captureDevice).getEeVeeToolModelName()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After all retries fail, the wait dialog is closed, the controller is
                        // released and an error dialog is shown.
                        mFragment.dismissWaitDialog();
                        fluke155xRemoteController.destroy();
                        informUserDialog(mFragment.getString(R.string.error_title), mFragment.getString(R.string.unable_to_start_remote_control));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes only the dialog held in mUserInformPopUp, which is the one most recently created by
     * this class.
     */
    private void dismiss() {
        if (mUserInformPopUp != null) {
            mUserInformPopUp.dismiss();
        }
    }

    /**
     * Shown only while the fragment is added, since showing it needs the fragment's manager; the
     * title may be null, as the test-in-progress message uses.
     */
    private void informUserDialog(String title, String message) {
        if (mFragment.isAdded()) {
            mUserInformPopUp = new CustomDialogFragment(title, message, mFragment.getString(R.string.ok), null,
                    CustomDialogFragment.DialogType.SINGLE_BUTTON,
                    view -> dismiss(), null, true);
            mUserInformPopUp.show(mFragment.getFragmentManager(), "inform_dialog");
        }
    }

    /**
     * Passes the first DeviceInfo of the 1555 handler and the tool model name to the log download
     * screen.
     */
    private void downloadEeVeeLogs(CaptureDevice captureDevice, String toolModelName) {
        Intent intent = new Intent(mFragment.getContext(), EeVeeLogDownloadActivity.class);
        intent.putExtra("CurrentDevice", ((Capture1555) captureDevice).mDeviceInfoList.get(0));
        intent.putExtra("Model Name", toolModelName);
        mFragment.startActivity(intent);
    }

    /**
     * Tells the CaptureFragment a tool closed, closes the handler, and removes its view. A Wi-Fi
     * tool also hides its dialog and goes straight to discovery; a Wi-Fi device stops polling when
     * the connected instrument is a ThermalImager or PowerQualityAnalyzer and clears the
     * activity's Wi-Fi-connected flag. Remote or state failures there are recorded and do not stop
     * the rest of the close.
     */
    public void close(View layout, CaptureDevice captureDevice) {
        if (mIsCaptureFragment) {
            mCaptureFragment.toolClosed();
        }

        captureDevice.close(true);
        new CombineThreePhase().removeDeviceAddressFromList(layout);
        mDeviceLayout.removeView(layout);
        if (captureDevice instanceof CaptureWifiTool) {
            ((CaptureWifiTool) captureDevice).hideDialog();
            mMainActivity.switchToDiscoveryView();
        } else if (captureDevice instanceof CaptureWifiDevice) {
            IFlukeDeviceCommand serviceCommand = mMainActivity.getService();

            try {
                if (serviceCommand != null) {
                    WifiInstrumentType connectedInstrument = serviceCommand.getConnectedInstrument();
                    if (connectedInstrument == WifiInstrumentType.ThermalImager
                            || connectedInstrument == WifiInstrumentType.PowerQualityAnalyzer) {
                        serviceCommand.stopPollThermalImager();
                    }
                }

                // Wifi device disconnected, clear the connected flag
                ((FragmentSwitcherActivity) mFragment.getActivity()).setIsWifiInstrumentConnected(false);

            } catch (RemoteException | IllegalStateException cause) {
                cause.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(cause);
            }
        }
        if (mIsCaptureFragment) {
            // Recording stays enabled when there is a camera panel, or when captured devices
            // remain that are not just a lone 805. For example, one captured device that is the
            // 805 with no camera gives false, while two devices, or that 805 plus a camera, give
            // true.
            mCaptureFragment.enableRecordButton(!mMainActivity.getCapturedDeviceList().isEmpty() &&
                    (mMainActivity.getCapturedDeviceList().size() != 1 || !mCaptureFragment.is805Connected()) ||
                    mCaptureCamera != null);
        }

        // Checked after removeView, so closing the last panel returns to discovery.
        if (mDeviceLayout.getChildCount() == 0) {
            //No more devices connected, load discovery tab
            mMainActivity.switchToDiscoveryView();
        }
    }

    /**
     * Returns the first panel, in display order, whose BLE handler lists a DeviceInfo with this
     * address or whose Wi-Fi handler's name equals the identifier. Null DeviceInfo entries are
     * skipped, and null is returned when there is no layout or no match.
     */
    public ViewGroup getDeviceCaptureLayout(String deviceIdentifier) {
        if (mDeviceLayout != null) {
            for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
                final View captureLayout = mDeviceLayout.getChildAt(i);
                final Object tag = captureLayout.getTag();
                if (tag instanceof CaptureBLEDevice) {
                    CaptureBLEDevice capture = (CaptureBLEDevice) tag;
                    List<DeviceInfo> deviceInfoList = capture.getDeviceInfoList();
                    if (deviceInfoList != null) {
                        for (DeviceInfo insight : deviceInfoList) {
                            if (insight != null && insight.getDeviceAddress().equals(deviceIdentifier)) {
                                return (ViewGroup) captureLayout;
                            }
                        }
                    }
                } else if (tag instanceof CaptureWifiDevice) {
                    CaptureWifiDevice captureWifiDevice = (CaptureWifiDevice) tag;
                    if (captureWifiDevice.getName() != null && captureWifiDevice.getName().equals(deviceIdentifier)) {
                        return (ViewGroup) captureLayout;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Hands each panel its own view to restore from; panels with no handler tag and 1587 panels
     * are skipped.
     */
    public void restoreCapture() {
        for (int j = 0; j < mDeviceLayout.getChildCount(); j++) {
            View childView = mDeviceLayout.getChildAt(j);
            CaptureDevice captureDevice = (CaptureDevice) childView.getTag();

            if (!(childView.getTag() instanceof Capture1587) && (captureDevice != null)) {
                captureDevice.restore(childView);
            }
        }
    }

    /**
     * Does nothing unless the fragment is added. Any 1555 panel switches to the asynchronous path:
     * one result fetch per 1555 handler, with the counter raised once per handler. For example,
     * two 1555 panels raise it to 2, and the upload waits for both replies. Without 1555 panels
     * the upload task starts at once.
     */
    public void uploadMeasurement() {
        if (mFragment.isAdded()) {
            mFragment.dismissWaitDialog();
            mAnalyticsManager.timeEvent("Save Measurement");
            List<CaptureDevice> currentCapturedDevices = getCaptureHandlers(mDeviceLayout);
            List<CaptureDevice> eeveeDeviceList = new ArrayList<>();
            boolean is1555DevicesConnected = false;
            for (CaptureDevice captureDevice : currentCapturedDevices) {
                if (captureDevice instanceof Capture1555) {
                    eeveeDeviceList.add(captureDevice);
                    mNoOfEeVeeDevicesConnected += 1;
                    // EEVEE-EE, has to call different api so have to handle in different way
                    is1555DevicesConnected = true;
                }
            }
            if (is1555DevicesConnected) {
                mGetConfigurationDisposable = new CompositeDisposable();
                mFluke155xRemoteControllerList = new ArrayList<>();
                for (CaptureDevice captureDevice : eeveeDeviceList) {
                    getMeasurementData(captureDevice);
                }
            } else {
                // A null 1555 header makes the task show its own uploading wait dialog.
                new UploadMeasurementAsyncTask(mFragment.getFlukeApplication(), null).execute();
            }
        }
    }

    /**
     * Asks every panel to show its no-data state, passing each one its own view.
     */
    public void showNoData() {
        int childCount = mDeviceLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mDeviceLayout.getChildAt(i);
            CaptureDevice captureDevice = (CaptureDevice) childView.getTag();
            captureDevice.showNoData(childView);
        }
    }

    /**
     * Called after every upload attempt, success or failure; on an early failure the group may be
     * null, and the exception goes into the event properties.
     */
    private void sendMeasSaveEvent(CompactMeasurementGroup group, Exception e) {
        mAnalyticsManager.trackData("Save Measurement", AnalyticsUtils.buildSaveMeasurementProperties(group, e,
                AnalyticsUtils.buildBaseMeasProp(false, false, false, false)));
        mAnalyticsManager.incrementProperty("# of Saved Measurements");
    }

    /**
     * Each 1555 fetch shows the saving dialog and uses the same 30-second timeout and three
     * retries as the front-panel lock. The controller and subscription are stored so
     * clearDisposable can release them. A failure on any device zeroes the counter, cancels the
     * other pending fetches, shows an error, and starts no upload.
     */
    private void getMeasurementData(CaptureDevice captureDevice) {
        mFragment.startWaitDialog(R.string.saving_measurements);
        Fluke155xRemoteController fluke155xRemoteController = new Fluke155xRemoteController(mFragment.getActivity(), mMainActivity.getService(), ((Capture1555) captureDevice).mDeviceInfoList.get(0));
        Observable<String> getConfigurationObservable = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION)
                .flatMap(eeVeeRCCommandState -> fluke155xRemoteController.getResultsOrConfiguration())
                .timeout(30L, TimeUnit.SECONDS)
                .retry(3L);
        DisposableObserver<String> getConfigurationDisposable = getConfigurationObservable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        mFragment.dismissWaitDialog();
                        fluke155xRemoteController.destroy();
                        parseMeasurement(captureDevice, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mFragment.dismissWaitDialog();
                        fluke155xRemoteController.destroy();
                        mNoOfEeVeeDevicesConnected = 0;
                        clearDisposable();
                        informUserDialog(mFragment.getString(R.string.error_title), mFragment.getString(R.string.measurement_data_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mFluke155xRemoteControllerList.add(fluke155xRemoteController);
        mGetConfigurationDisposable.add(getConfigurationDisposable);
    }

    /**
     * The counter is decremented before parsing, so it still reaches zero on the last reply even
     * if that reply fails to parse. The header passed to the task only decides whether it shows a
     * wait dialog; the upload itself reads every stored header from mEeVeeHeaders. For example,
     * with two devices where the first parses and the second fails, the counter goes 2, 1, 0, and
     * the upload still includes the first device's stored header.
     */
    private void parseMeasurement(CaptureDevice captureDevice, String response) {
        try {
            mNoOfEeVeeDevicesConnected -= 1;
            CompactMeasurementHeader compactMeasurementHeader = FlukeEeVeeHelper.parseRCMeasurementData(response, (Capture1555) captureDevice, mFragment.getFlukeApplication());
            mEeVeeHeaders.put(((Capture1555) captureDevice).mDeviceInfoList.get(0).getDeviceAddress(), compactMeasurementHeader);
            if (mNoOfEeVeeDevicesConnected == 0) {
                clearDisposable();
                new UploadMeasurementAsyncTask(mFragment.getFlukeApplication(), compactMeasurementHeader).execute();
            }
        } catch (MeasurementDataException | IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            informUserDialog(mFragment.getString(R.string.error_title), mFragment.getString(R.string.measurement_data_error));
            // On a parse failure for the last outstanding reply the upload still runs, so panel,
            // manual and previously parsed 1555 headers are saved.
            if (mNoOfEeVeeDevicesConnected == 0) {
                clearDisposable();
                new UploadMeasurementAsyncTask(mFragment.getFlukeApplication(), null).execute();
            }
        }
    }

    /**
     * Disposes the current fetch subscriptions once, then destroys every controller still in the
     * list; it is called on completion, on error and from destroy.
     */
    private void clearDisposable() {
        if(mGetConfigurationDisposable != null && !mGetConfigurationDisposable.isDisposed()) {
            mGetConfigurationDisposable.dispose();
        }
        if (mFluke155xRemoteControllerList != null && !mFluke155xRemoteControllerList.isEmpty()) {
            for (Fluke155xRemoteController fluke155xRemoteController : mFluke155xRemoteControllerList) {
                fluke155xRemoteController.destroy();
            }
        }
    }

    /**
     * Parses the entered value against the known types and magnitudes, using the given type id,
     * and builds a header named after the device, with its model name copied from the device type.
     * A malformed or null typeId makes UUID.fromString throw; that exception, like any other here,
     * is only recorded, and the measurement is not added.
     */
    public void addManualMeasurement(String measurementString, String deviceName, String typeId) {
        try {
            List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(mFragment.getContext());
            List<MeasurementMagnitude> measurementMagnitudes = MeasurementMagnitude.getMeasurementMagnitudes();
            CompactMeasurementDetail detail = new CompactMeasurementDetail(measurementString, UUID.fromString(typeId), measurementTypes, measurementMagnitudes);
            List<MeasurementType> allMeasurementTypes = MeasurementType.getMeasurementTypes();
            CompactMeasurementHeader header = new CompactMeasurementHeader(mFragment.getFlukeApplication(), allMeasurementTypes, detail, null, deviceName);
            header.modelName = header.deviceType;
            mManualMeasurementList.add(header);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * As an inner class, the task reads mDeviceLayout and replaces the outer header collections
     * from its background thread; the annotation silences the lint warning for an inner AsyncTask
     * holding this reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Exception> {

        /**
         * Assigned only if doInBackground reaches group creation; onPostExecute reads it for the
         * detail screen and the analytics event.
         */
        private CompactMeasurementGroup mMeasurementGroup;
        private FlukeApplication mFlukeApp;
        /**
         * Device names taken from the merged header pairs and passed to the detail screen.
         */
        private ArrayList<String> mDeviceNames;
        /**
         * Non-null only on the 1555 path, where it just suppresses the uploading wait dialog.
         */
        private CompactMeasurementHeader mEeVeeMeasurementHeader;

        private UploadMeasurementAsyncTask(FlukeApplication flukeApplication, CompactMeasurementHeader eeVeeMeasurementHeader) {
            mFlukeApp = flukeApplication;
            mEeVeeMeasurementHeader = eeVeeMeasurementHeader;
        }

        @Override
        protected void onPreExecute() {
            if (mEeVeeMeasurementHeader == null) {
                mFragment.startWaitDialog(R.string.uploading_data);
            }
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                List<CaptureDevice> currentCapturedDevices = getCaptureHandlers(mDeviceLayout);

                List<Pair<String, CompactMeasurementHeader>> measurementHeaders = CaptureDevice.getAllMeasurementHeaders(mFlukeApp, currentCapturedDevices);

                // Add any manually entered measurement headers.
                for (CompactMeasurementHeader header : mManualMeasurementList) {
                    measurementHeaders.add(new Pair<>(MANUAL_NAME, header));
                }
                for (Map.Entry<String, CompactMeasurementHeader> entry : mEeVeeHeaders.entrySet()) {
                    measurementHeaders.add(new Pair<>(entry.getKey(), entry.getValue()));
                }
                List<CompactMeasurementHeader> extractedHeaders = CaptureDevice.extractMeasurementHeaders(measurementHeaders);

                mDeviceNames = CaptureDevice.extractDeviceNames(measurementHeaders);

                WorkOrderAssetTransferItem assetObj = WorkOrderUtil.getInstance().getWorkOrderAsset();
                if (assetObj != null) {
                    for (CompactMeasurementHeader header : extractedHeaders) {
                        if (assetObj.getAssetId() != null) {
                            header.assetId = assetObj.getAssetId();
                        }
                        if (assetObj.getWoId() != null) {
                            header.workOrderId = assetObj.getWoId();
                        }
                    }
                }

                mMeasurementGroup = new CompactMeasurementGroup(extractedHeaders);

                mMeasurementGroup.organizationId = mFlukeApp.getFirstOrganizationId();
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase();
                mMeasurementGroup.create(db);
                // Reset only after create succeeds, so a failed write leaves manual and 1555
                // headers in place for the next save.
                mManualMeasurementList = new ArrayList<>();
                mEeVeeHeaders = new HashMap<>();

                mFlukeApp.requestSync();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                return e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            if (mFragment != null) {
                try {
                    mFragment.dismissWaitDialog();
                    if (exception != null) {
                        //error
                        DialogFragment fragment = new AlertDialogFragment(R.string.data_upload_error, exception.getMessage());
                        FragmentManager fragmentManager = mFragment.getFragmentManager();
                        if (fragmentManager != null) {
                            fragment.show(fragmentManager, "error_dialog");
                        }
                    } else if (mFragment != null && mFragment.getFragmentManager() != null) {
                        // Pending fragment transactions are run first so that the following
                        // isAdded check reflects them.
                        mFragment.getFragmentManager().executePendingTransactions();
                        if (mFragment.isAdded()) {
                            if (mIsCaptureFragment) {
                                mCaptureFragment.mDownloadHelper.dismissProgressDialog();

                                HashMap<String, Integer> groupIdList = new HashMap<>();
                                // Maps the new group's id to its header count; this map has
                                // exactly one entry.
                                groupIdList.put(mMeasurementGroup.measGroupId, mMeasurementGroup.measurementHeaderCount);
                                Intent intent = new Intent(mFragment.getActivity(), MeasurementDetailActivity.class);
                                intent.putExtra("Capture", true);
                                intent.putExtra("current_captured_devices", mDeviceNames);
                                intent.putExtra("groupIdList", groupIdList);
                                intent.putParcelableArrayListExtra("device_list", mMainActivity.getDeviceList());
                                mCaptureFragment.setDetailLaunched();
                                mCaptureFragment.setManualMeasurement();
                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing detail
                                // activity forward instead of stacking another.
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                mFragment.getActivity().startActivity(intent);
                            }
                            // An inspection live fragment is told the new group id instead of
                            // opening the detail screen.
                            if (mFragment instanceof TestModeLiveFragment) {
                                ((TestModeLiveFragment) mFragment).getViewModel().inspectionMeasurementUploaded(mMeasurementGroup.measGroupId);
                            }
                            // Discovery loads only when there is no 166x panel, no 805 panel, and
                            // the CaptureFragment reports neither BLE nor Wi-Fi devices connected.
                            if ((getDeviceNameIfHudsonDeviceIsConnected(mDeviceLayout) == null) && mIsCaptureFragment && mCaptureFragment.isNotConnectedToDevices()
                                    && !is805DeviceConnected(mDeviceLayout) && mCaptureFragment.isWifiDeviceNotConnected()) {
                                // If no device is connected then load discovery tab.
                                mMainActivity.switchToDiscoveryView();
                            }
                        }
                    }
                    sendMeasSaveEvent(mMeasurementGroup, exception);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    /**
     * Binds one panel's view and handler at wiring time, so a click always closes that exact panel
     * through close().
     */
    private class CloseCaptureListener implements View.OnClickListener {
        private View mDeviceCaptureLayout;
        private CaptureDevice mCaptureDevice;

        private CloseCaptureListener(View deviceCaptureLayout, CaptureDevice captureDevice) {
            mDeviceCaptureLayout = deviceCaptureLayout;
            mCaptureDevice = captureDevice;
        }

        @Override
        public void onClick(View v) {
            close(mDeviceCaptureLayout, mCaptureDevice);
        }
    }

    /**
     * Handles the capture-button broadcast with a fixed priority. A ThermalImager that supports
     * remote control wins when a Wi-Fi instrument is connected on a FragmentSwitcherActivity. The
     * camera panel comes next and takes a picture. Otherwise, if the service reports the sending
     * device as capturing, the record button is toggled while recording, or a save is started. A
     * RemoteException is recorded and ignored.
     */
    private class CaptureButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(FlukeDeviceService.EXTRA_DEVICE_ADDRESS);
            try {
                if (mFragment.getActivity() instanceof FragmentSwitcherActivity
                        && ((FragmentSwitcherActivity) mFragment.getActivity()).getIsWifiInstrumentConnected()
                        && (!mIsCaptureFragment || mCaptureFragment.isThermalImagerConnected())
                        && supportsRemoteControlling()) {
                    captureTIImage();
                } else if (mCaptureCamera != null) {
                    mCaptureCamera.takePictureAndUpload();
                } else if (mMainActivity.getService().isCapturing(deviceAddress)) {
                    if (isRecording()) {
                        mCaptureFragment.toggleRecordButton();
                    } else {
                        uploadMeasurement();
                    }
                }
            } catch (RemoteException cause) {
                FirebaseCrashlyticsUtil.recordException(cause);
            }
        }
    }

    private void addMuseCaptureLayout(ViewGroup captureLayout, List<DeviceInfo> devices, boolean shouldGraph) {
        Capture279Muse captureMuseLive = new Capture279Muse(this, mCaptureFragment, mMainActivity, devices, shouldGraph);
        addCapture(captureLayout, captureMuseLive);
    }

    /**
     * The fragment owns registration; the receiver is only handed over with the capture-button
     * action here.
     */
    private void registerReceivers() {
        mFragment.addReceiverForRegistration(new CaptureButtonReceiver(), FlukeDeviceService.ACTION_CAPTURE_BUTTON);
    }

    /**
     * For each device with a non-zero id and non-zero connection state, the first matching branch
     * builds its panel and sends a connect event with the model number. The order is 1587, Muse,
     * 1555 (feature-gated), Hermes, Hercules or Voltron (each gated), CNX, 805FC, live-update
     * devices as 166x, and Queeg as 167x; a device matching none gets no panel. A Wi-Fi instrument
     * panel is then added by connected type. A RemoteException stops population, but panels
     * already added stay.
     */
    private void populateDeviceCaptureLayout(ViewGroup captureLayout) {
        try {
            IFlukeDeviceCommand fluke = mMainActivity.getService();
            for (DeviceInfo device : mMainActivity.getDeviceList()) {
                if (device != null && device.getDeviceId() != 0 && fluke != null &&
                        fluke.getConnectionState(device.getDeviceAddress()) != 0) {
                    if (device.is1587FC(fluke)) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        add1587CaptureLayout(captureLayout, devices);
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (device.isMuseTool()) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        addMuseCaptureLayout(captureLayout, devices, mCaptureFragment.isGraphSelected());
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (FeatureToggleManager.getInstance(mFragment.getContext()).isEeVeeEnabled() && device.is1555FC(fluke)) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        add1555CaptureLayout(captureLayout, devices, mCaptureFragment.isGraphSelected());
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (FeatureToggleManager.getInstance(mFragment.getContext()).isHermesEnabled() && device.isHermes() ||
                            FeatureToggleManager.getInstance(mFragment.getContext()).isHerculesEnabled() && device.isHercules() ||
                            FeatureToggleManager.getInstance(mFragment.getContext()).isVoltronEnabled() && device.isVoltron()) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        addHermesCaptureLayout(captureLayout, devices, mCaptureFragment.isGraphSelected());
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (device.isCNX(fluke)) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        addCNXCaptureLayout(captureLayout, devices, mCaptureFragment.isGraphSelected());
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (device.is805FC(fluke)) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        add805FCCaptureLayout(captureLayout, devices);
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (device instanceof FlukeLiveUpdateServiceContract) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        add166xCaptureLayout(captureLayout, devices);
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    } else if (device.isQueeg()) {
                        List<DeviceInfo> devices = new ArrayList<>();
                        devices.add(device);
                        add167xCaptureLayout(captureLayout, devices);
                        AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), device.getModelNumber());
                    }
                }
            }

            if (mFragment.getActivity() instanceof FragmentSwitcherActivity) {

                WifiToolsHandler wifiToolsHandler = mFragment.getFlukeApplication().getWifiToolHandler();

                // A Wi-Fi panel is built when the service exists and either a Wi-Fi instrument is
                // flagged connected with a non-empty SSID, or the Wi-Fi tools handler holds a
                // scanned device.
                if (fluke != null && (((FragmentSwitcherActivity) mFragment.getActivity()).getIsWifiInstrumentConnected() && !TextUtils.isEmpty(fluke.getSSID()) ||
                        (wifiToolsHandler != null && wifiToolsHandler.getScannedWifiDevice() != null))) {

                    IFlukeDeviceCommand service = fluke;
                    WifiInstrumentType connectedInstrument;
                    connectedInstrument = service.getConnectedInstrument();
                    Fluke43xDeviceInfo deviceInfo;
                    switch (connectedInstrument) {
                        case ThermalImager:
                            mCaptureTI = new CaptureTI(fluke.getSSID(), this, mCaptureFragment, mMainActivity);
                            addCapture(captureLayout, mCaptureTI);
                            break;
                        case PowerQualityAnalyzer:
                            CapturePQAnalyzer captureView = new CapturePQAnalyzer(fluke.getSSID(), this, mCaptureFragment, mMainActivity);
                            addCapture(captureLayout, captureView);
                            // The connect event is sent only when the service returns non-empty
                            // app info, which is parsed for the model name; the ThermalImager and
                            // ScopeMeter branches send no connect event here.
                            if (!TextUtils.isEmpty(mMainActivity.getService().getDeviceAppInfo())) {
                                deviceInfo = new Fluke43xDeviceInfo(mMainActivity.getService().getDeviceAppInfo());
                                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), deviceInfo.getmModelName());
                            }
                            break;
                        case ScopeMeter:
                            CaptureDevice captureDevice = new CaptureScopeMeter(fluke.getSSID(), this, mCaptureFragment, mMainActivity);
                            addCapture(captureLayout, captureDevice);
                            break;
                        case Unknown:
                            // An Unknown instrument becomes a 173x panel when the Wi-Fi tools
                            // handler says so; otherwise it becomes a generic Wi-Fi tool panel
                            // that shows its download layout once added.
                            if (wifiToolsHandler.isFc173x()) {
                                Capture173x capture173x = new Capture173x(fluke.getSSID(), this, mCaptureFragment, mMainActivity);
                                addCapture(captureLayout, capture173x);
                            } else {
                                CaptureWifiTool wifiTool = new CaptureWifiTool(fluke.getSSID(), this, mCaptureFragment, mMainActivity);
                                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), wifiToolsHandler.getModelNo());
                                addCapture(captureLayout, wifiTool);
                                wifiTool.displayDownloadLayout();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RemoteException cause) {
            FirebaseCrashlyticsUtil.recordException(cause);
        }
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /**
     * True exactly while a camera panel exists, since hideCameraPreview clears the field.
     */
    public boolean isCameraPreview() {
        return mCaptureCamera != null;
    }

    public CaptureCamera getCaptureCamera() {
        return mCaptureCamera;
    }

    public CaptureBLEDevice getCapture1555() {
        return mCapture1555;
    }

    public CameraSurfaceView getCameraSurfaceView() {
        CameraSurfaceView surfaceView = null;
        if (mCaptureCamera != null) {
            surfaceView = mCaptureCamera.getCameraSurfaceView();
        }
        return surfaceView;
    }

    public ViewGroup getDeviceLayout() {
        return mDeviceLayout;
    }

    /**
     * Starts timing the connect event before the camera panel is added to the device layout.
     */
    public void showCameraPreview() {
        mAnalyticsManager.timeEvent("Connect Tool");
        addCameraView(mDeviceLayout);
    }

    /**
     * Returns the first child whose tag is an instance of the given class or a subclass of it, or
     * null when no child matches.
     */
    private View getCaptureLayoutByType(Class<? extends CaptureDevice> cls) {
        int childCount = mDeviceLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mDeviceLayout.getChildAt(i);
            Object tag = childView.getTag();
            if (tag != null) {
                if (cls.isAssignableFrom(tag.getClass())) {
                    return childView;
                }
            }
        }
        return null;
    }

    /**
     * Stops the preview before removing the view and clears the field so isCameraPreview turns
     * false. The camera button icon is reset even when no camera panel was found.
     */
    public void hideCameraPreview() {
        View cameraLayout = getCaptureLayoutByType(CaptureCamera.class);
        if (cameraLayout != null) {
            mCaptureCamera.getCameraSurfaceView().stopCameraPreview();
            mDeviceLayout.removeView(cameraLayout);
            mCaptureCamera = null;
        }
        ImageView cameraButton = mFragment.getActivity().findViewById(R.id.camera_image);
        if (cameraButton != null) {
            cameraButton.setImageResource(R.drawable.ic_camera);
        }
    }

    /**
     * Hiding uses INVISIBLE so the buttons keep their space. When showing, a panel's close button
     * follows the fake action bar: if the bar is GONE, the close button stays GONE. Logging link
     * and text are changed only when the panel has a logging link. The camera header's close
     * button simply follows shouldShow.
     */
    public void showHideDeviceCaptureButtons(boolean shouldShow) {
        // Loop through the list of device layouts.
        for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
            View captureUnknownDevice = mDeviceLayout.getChildAt(i);
            if (captureUnknownDevice.getId() == R.id.capture_device_layout || captureUnknownDevice.getId() == R.id.imager_placeholder_for_capture_screen) {
                ViewGroup captureHermesDevice = (ViewGroup) captureUnknownDevice;
                View titleLayout = captureHermesDevice.findViewById(R.id.title_layout);

                // Loop through the sub views and hide buttons.
                for (int j = 0; j < captureHermesDevice.getChildCount(); j++) {
                    ImageView closeSpectro = titleLayout.findViewById(R.id.close);
                    TextView loggingTextSpectro = titleLayout.findViewById(R.id.device_logging);
                    ImageView calibrationLink = titleLayout.findViewById(R.id.logging_link);
                    if (shouldShow) {
                        if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE) {
                            closeSpectro.setVisibility(View.GONE);
                        } else {
                            closeSpectro.setVisibility(View.VISIBLE);
                        }
                        if (calibrationLink != null) {
                            calibrationLink.setVisibility(View.VISIBLE);
                            loggingTextSpectro.setVisibility(View.VISIBLE);
                        }
                    } else {
                        closeSpectro.setVisibility(View.INVISIBLE);
                        if (calibrationLink != null) {
                            calibrationLink.setVisibility(View.INVISIBLE);
                            loggingTextSpectro.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else if (captureUnknownDevice.getId() == R.id.camera_header_layout) {
                // The camera button does not get hidden with the action bar.
                ImageView closeSpectroCamera = captureUnknownDevice.findViewById(R.id.close);
                if (shouldShow) {
                    closeSpectroCamera.setVisibility(View.VISIBLE);
                } else {
                    closeSpectroCamera.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Static so it works on any layout; returns the shown device name of the first 166x panel, or
     * null when the layout is null or has no 166x panel.
     */
    public static String getDeviceNameIfHudsonDeviceIsConnected(ViewGroup deviceLayout) {
        if (deviceLayout != null) {
            for (int i = 0; i < deviceLayout.getChildCount(); i++) {
                View view = deviceLayout.getChildAt(i);
                if (view.getTag() instanceof Capture166xView) {
                    return ((TextView) view.findViewById(R.id.device_name)).getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * True if any child's tag is an 805FC handler; a null layout gives false.
     */
    private boolean is805DeviceConnected(ViewGroup deviceLayout) {
        if (deviceLayout != null) {
            for (int i = 0; i < deviceLayout.getChildCount(); i++) {
                View view = deviceLayout.getChildAt(i);
                if (view.getTag() instanceof Capture805FC) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when no ThermalImager panel was built.
     */
    public boolean supportsRemoteControlling() {
        return mCaptureTI != null && mCaptureTI.supportsRemoteControlling();
    }

    /**
     * The saving dialog is shown before the image capture is delegated; with no ThermalImager
     * panel, nothing happens.
     */
    public void captureTIImage() {
        if (mCaptureTI != null) {
            mFragment.startWaitDialog(R.string.saving_measurements);
            mCaptureTI.captureTIImage();
        }
    }

    /**
     * Stored only for handlers to read back through getTestEndNotifyAble; this class itself never
     * invokes it.
     */
    public void setTestEndNotifyAble(Capture1555.TestEndNotifyAble testEndListener) {
        mTestEndNotifyAble = testEndListener;
    }

    public Capture1555.TestEndNotifyAble getTestEndNotifyAble() {
        return mTestEndNotifyAble;
    }

    /**
     * Disabling both dims the 1555 menu button to half opacity and blocks clicks; with no 1555
     * panel added, this does nothing.
     */
    public void enable1555Menu(boolean isEnabled) {
        if (m1555MenuView != null) {
            if (isEnabled) {
                m1555MenuView.setAlpha(1);
            } else {
                m1555MenuView.setAlpha(0.5f);
            }
            m1555MenuView.setEnabled(isEnabled);
        }
    }
}
