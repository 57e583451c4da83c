/*
 * Drives a connected tool over the bound device service: the screen starts a remote test, stops
 * it, reads back the result, saves it to the local database and then opens the saved measurement's
 * detail screen. Once the service connects, DeviceServiceConnection builds a CaptureFragment and a
 * Fluke155xRemoteController for the first device in the list, then wires the start/stop button.
 * Each tool command runs as an RxJava chain on the main thread with a 30-second timeout and
 * retries, and every chain's observer is kept in a field so onDestroy can dispose it. Dialogs go
 * through the single mInformUserPopup slot, and a new popup always dismisses the previous one.
 * Test settings arrive either from the tool's initial configuration or from FunctionsActivity, and
 * are kept in fields that are copied into the saved record.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.MeasurementDataException;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.helper.Fluke155xRemoteController;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the IFlukeFragmentActivity host for CaptureFragment, and handles clicks for the back,
 * numeric, graph and functions controls through onClick.
 */
public class RemoteControlActivity extends BroadcastReceiverActivity implements IFlukeFragmentActivity, View.OnClickListener {

    /**
     * Argument key that onServiceConnected puts into the CaptureFragment bundle with the value
     * true.
     */
    public static final String IS_REMOTE_CONTROL = "IS_REMOTE_CONTROL";
    /**
     * Passed to retry() in every tool command chain, so a command that fails or times out is tried
     * at most four times in total.
     */
    public static final int MAX_RETRY_ATTEMPTS = 3;

    /**
     * Null until onServiceConnected runs, and set back to null in onServiceDisconnected.
     */
    private IFlukeDeviceCommand mService;
    private DeviceServiceConnection mDeviceServiceConnection;
    private Button mStartOrStopButton;
    private CaptureFragment mCaptureFragment;
    /**
     * The command observers are kept in fields so disposeAllObservables can cancel any chain still
     * running when the activity is destroyed; each field is overwritten when its command is sent
     * again.
     */
    private DisposableObserver<Boolean> mUnlockObserver;
    private DisposableObserver<Boolean> mStopTestObserver;
    private DisposableObserver<String> mGetResultsObserver;
    private DisposableObserver<Boolean> mStartTestObserver;
    private DisposableObserver<Boolean> mDisconnectObserver;
    private CustomDialogFragment mInformUserPopup;
    private DisposableSingleObserver mSaveResultsObserver;
    /**
     * Raw result string set by getTestResults on the main thread and parsed later by
     * insertTestResults on an io thread.
     */
    private String mTestResultOrConfiguration;

    private ImageView mBackButton;
    private Button mNumericButton;
    private Button mGraphButton;
    /**
     * Corner size in pixels for the numeric and graph toggle shapes, computed once in initUI by
     * ViewUtils.convertToPx from the value 3.
     */
    private int mBtnPixelValue;
    private DisposableObserver<String> mGetConfigurationObserver;
    /**
     * Set only from the FunctionsActivity result after parsing by FlukeEeVeeHelper, and null until
     * then; insertTestResults copies it into the saved measurement detail.
     */
    private String mTemperatureCompensation;
    private String mHumidity;
    /**
     * The three tool settings use -1 to mean unknown. They are filled from the initial
     * configuration or from FunctionsActivity, and they are handed back to FunctionsActivity on
     * each launch.
     */
    private int mToolTestVoltage = -1;
    private int mToolTestFunction = -1;
    /**
     * Time limit in whole minutes; only a value above zero starts the countdown in
     * updateRemainingTimer.
     */
    private int mToolTimeLimitInMin = -1;
    private TextView mFunctionsView;
    private ImageView mUpView;
    private Fluke155xRemoteController mFluke155xRemoteController;
    private ImageView mRemainingTimerIcon;
    private TextView mRemainingTimerTextView;
    private String mModelName;

    /**
     * Maps the saved measurement group id to its header count. A non-empty map means the current
     * result has been stored, which lets unlockPanel failures still open the details and lets
     * navigateToDetails proceed.
     */
    private HashMap<String, Integer> mGroupIds = new HashMap<>();
    /**
     * Countdown subscription; disposed by resetRemainingTimer before each new test and whenever
     * results are offered.
     */
    private DisposableObserver<Long> mRemainingTimerDisposableObserver;

    /**
     * The cast needs deviceInfos to actually be an ArrayList, otherwise it throws
     * ClassCastException. The extra keys must match the ones read in onCreate.
     */
    public static Intent makeIntent(@NonNull Context context, @NonNull List<DeviceInfo> deviceInfos, @NonNull String modelName) {
        Intent remoteControlIntent = new Intent(context, RemoteControlActivity.class);
        remoteControlIntent.putParcelableArrayListExtra("device_list", (ArrayList<? extends Parcelable>) deviceInfos);
        remoteControlIntent.putExtra("Tool Model Name", modelName);
        return remoteControlIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remote_control);

        // Only element 0 of this list is handed to the controller and the result parser; the whole
        // list is used for the capture queries below.
        mDeviceList = getIntent().getParcelableArrayListExtra("device_list");
        mModelName = getIntent().getStringExtra("Tool Model Name");

        // initUI must run first because onServiceConnected uses the views it finds; binding is
        // asynchronous, so that callback arrives later on the main thread.
        initUI();
        initService();
    }

    private void initUI() {
        mStartOrStopButton = findViewById(R.id.start_stop_test);

        mBackButton = findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);

        mNumericButton = findViewById(R.id.numeric);
        mNumericButton.setOnClickListener(this);

        mGraphButton = findViewById(R.id.graph);
        findViewById(R.id.graph_layout).setOnClickListener(this);

        // Numeric view is shown as selected at start; the graph side keeps its layout styling
        // until first toggled.
        mBtnPixelValue = ViewUtils.convertToPx(this, 3);
        enableNumericToggle(true, mBtnPixelValue);
        findViewById(R.id.functions).setOnClickListener(this);
        mFunctionsView = findViewById(R.id.functions_btn);
        mUpView = findViewById(androidx.appcompat.R.id.up);
        mRemainingTimerIcon = findViewById(R.id.remaining_timer_icon);
        mRemainingTimerTextView = findViewById(R.id.remaining_timer_textView);
        // With the release-2 toggle off, the functions control is hidden, and onServiceConnected
        // also skips fetching the initial configuration.
        if (!FeatureToggleManager.getInstance(this).isEeVeeRCRelease2Enabled()) {
            findViewById(R.id.functions).setVisibility(View.GONE);
        }
    }

    /**
     * Restyles the numeric half of the toggle: white fill with black text when selected,
     * bottom-bar colour with white text otherwise. The shape has nonzero entries only in the first
     * two and last two radius slots, which in the GradientDrawable corner order are the left
     * corners.
     */
    private void enableNumericToggle(boolean enable, int btnPixelValue) {
        if (enable) {
            mNumericButton.setBackground(ViewUtils.changePropOfShapeDrawable(this, R.drawable.button_rounded_border_white, new float[]{btnPixelValue, btnPixelValue, 0, 0, 0, 0, btnPixelValue, btnPixelValue}));
            GradientDrawable shape = (GradientDrawable) mNumericButton.getBackground();
            shape.setColor(ContextCompat.getColor(this, android.R.color.white));
            mNumericButton.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        } else {
            mNumericButton.setBackground(ViewUtils.changePropOfShapeDrawable(this, R.drawable.button_rounded_border_white, new float[]{btnPixelValue, btnPixelValue, 0, 0, 0, 0, btnPixelValue, btnPixelValue}));
            GradientDrawable shape = (GradientDrawable) mNumericButton.getBackground();
            shape.setColor(ContextCompat.getColor(this, R.color.bottom_bar_background));
            mNumericButton.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    /**
     * Restyles the graph half of the toggle. The radius array rounds the right corners, but
     * setBackgroundResource then replaces that shape with the dark or light graph icon, so the
     * selected state shows through graph_layout's white or transparent background.
     */
    private void enableGraphToggle(boolean enable, int btnPixelValue) {
        if (enable) {
            findViewById(R.id.graph_layout).setBackgroundColor(getResources().getColor(android.R.color.white));
            mGraphButton.setBackground(ViewUtils.changePropOfShapeDrawable(this, R.drawable.button_rounded_border_white, new float[]{0, 0, btnPixelValue, btnPixelValue, btnPixelValue, btnPixelValue, 0, 0}));
            GradientDrawable shape = (GradientDrawable) mGraphButton.getBackground();
            shape.setColor(ContextCompat.getColor(this, android.R.color.white));
            mGraphButton.setBackgroundResource(R.drawable.ic_graph_dark);
        } else {
            findViewById(R.id.graph_layout).setBackgroundColor(Color.TRANSPARENT);
            mGraphButton.setBackground(ViewUtils.changePropOfShapeDrawable(this, R.drawable.button_rounded_border_white, new float[]{0, 0, btnPixelValue, btnPixelValue, btnPixelValue, btnPixelValue, 0, 0}));
            GradientDrawable shape = (GradientDrawable) mGraphButton.getBackground();
            shape.setColor(ContextCompat.getColor(this, android.R.color.black));
            mGraphButton.setBackgroundResource(R.drawable.ic_graph_light);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
     * unInitializeResources.
     */
    protected void initService() {
        mDeviceServiceConnection = new DeviceServiceConnection();
        Intent intent = new Intent(this, FlukeDeviceService.class);
        bindService(intent, mDeviceServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public ArrayList<DeviceInfo> getDeviceList() {
        return mDeviceList;
    }

    /**
     * Keeps each device that can capture and that the service reports as capturing. A
     * RemoteException drops only that device after it is logged, and a null device list yields an
     * empty result.
     */
    @Override
    public List<DeviceInfo> getCapturedDeviceList() {
        List<DeviceInfo> capturedDevices = new ArrayList<>();

        if (mDeviceList != null) {
            for (DeviceInfo deviceInfo : mDeviceList) {
                try {
                    if (deviceInfo.getCanCapture() && mService.isCapturing(deviceInfo.getDeviceAddress())) {
                        capturedDevices.add(deviceInfo);
                    }
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        return capturedDevices;
    }

    /**
     * Returns the service's answer for the first device whose query does not throw, moving to the
     * next device only after a RemoteException; a null or empty list, or one where every query
     * throws, gives false.
     */
    @Override
    public boolean isRetrying() {
        boolean isRetrying = false;
        if (mDeviceList != null) {
            for (DeviceInfo deviceInfo : mDeviceList) {
                try {
                    return mService.isRetrying(deviceInfo.getDeviceAddress());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return isRetrying;
    }

    @Override
    public IFlukeDeviceCommand getService() {
        return mService;
    }

    /**
     * Linear search by address that returns the first match, or null when the list is null or
     * nothing matches.
     */
    @Override
    public @Nullable DeviceInfo getDeviceInfo(String deviceAddress) {
        if (mDeviceList != null) {
            for (DeviceInfo deviceInfo : mDeviceList) {
                if (deviceInfo.getDeviceAddress().equals(deviceAddress)) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * These IFlukeFragmentActivity callbacks do nothing on this screen; getCameraPreview always
     * reports false and getFakeActionBar returns null.
     */
    @Override
    public void scanDevices() {
        // No Implementation
    }

    @Override
    public void switchToTeamView() {
        // No Implementation
    }

    @Override
    public void switchToDiscoveryView() {
        // No Implementation
    }

    @Override
    public void switchToCaptureView() {
        // No Implementation
    }

    @Override
    public void setCameraPreview(boolean bShowPreview) {
        // No Implementation
    }

    @Override
    public boolean getCameraPreview() {
        return false;
    }

    @Override
    public void setManualMeasurement(boolean isManualMeasurement) {
        // No Implementation
    }

    @Override
    public void setThreePhasePower(boolean isThreePhasePower) {
        // No Implementation
    }

    @Override
    public void setCaptureGraphMode(boolean isGraphDisplayed) {
        // No Implementation
    }

    @Override
    public RelativeLayout getFakeActionBar() {
        return null;
    }


    /**
     * All disposal, unbinding and controller teardown happens in unInitializeResources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unInitializeResources();
    }

    /**
     * While a test runs the button reads stop_test and back is ignored. Otherwise the user is
     * asked to confirm, and the screen only closes after the front panel is unlocked.
     */
    @Override
    public void onBackPressed() {
        if (!mStartOrStopButton.getText().toString().equalsIgnoreCase(getString(R.string.stop_test))) {
            stopRemoteControl(getString(R.string.stopping_remote_control_confirmation));
        }
    }

    /**
     * Holds the whole command flow: start, stop, fetch results, save, unlock, and then navigate.
     * It is an inner class, so it reads and writes the activity's fields directly, and
     * stopRemoteControl reaches its unlockPanel through mDeviceServiceConnection.
     */
    private class DeviceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Every later command depends on this binder interface, so the fragment, controller
            // and button listener are only set up after this point.
            mService = IFlukeDeviceCommand.Stub.asInterface(service);

            // The fragment is replaced into main_frame under the tag "CaptureFragment", with the
            // remote-control flag and the model name in its arguments.
            mCaptureFragment = new CaptureFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_REMOTE_CONTROL, true);
            bundle.putString("Tool Model Name", mModelName);
            mCaptureFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_frame, mCaptureFragment, "CaptureFragment");
            transaction.commit();

            // The controller is built with the current mService reference and only the first
            // device; it is destroyed in unInitializeResources.
            mFluke155xRemoteController = new Fluke155xRemoteController(RemoteControlActivity.this, mService, mDeviceList.get(0));
            notifyDisconnections();
            // The initial configuration fills mToolTestFunction, mToolTestVoltage and
            // mToolTimeLimitInMin before the user opens the functions screen.
            if (FeatureToggleManager.getInstance(RemoteControlActivity.this.getContext()).isEeVeeRCRelease2Enabled()) {
                getInitialConfiguration();
            }
            // The listener is attached only after the service connects, so earlier taps do
            // nothing. The button text decides the action, and the button is disabled until the
            // command's result re-enables it, which blocks double sends.
            mStartOrStopButton.setOnClickListener(v -> {
                clearTestDetails();
                if (mStartOrStopButton.getText().toString().equalsIgnoreCase(getString(R.string.start_test))) {
                    resetRemainingTimer();
                    mStartOrStopButton.setEnabled(false);
                    notifyTestEnd();
                    startRemoteTest();
                } else if (mStartOrStopButton.getText().toString().equalsIgnoreCase(getString(R.string.stop_test))) {
                    // Removing the test-end callback first keeps the fragment's end signal from
                    // opening a second save prompt, since a successful stop already calls
                    // showGetResultsConfirmation.
                    mCaptureFragment.setTestEndObservable(null);
                    mStartOrStopButton.setEnabled(false);
                    stopRemoteTest();
                }
            });
        }

        /**
         * Hides the countdown and cancels its subscription; does nothing when the release-2 toggle
         * is off.
         */
        private void resetRemainingTimer() {
            if (FeatureToggleManager.getInstance(RemoteControlActivity.this).isEeVeeRCRelease2Enabled()) {
                mRemainingTimerIcon.setVisibility(View.GONE);
                mRemainingTimerTextView.setText("");
                mRemainingTimerTextView.setVisibility(View.GONE);
                dispose(mRemainingTimerDisposableObserver);
            }
        }

        /**
         * Counts down from the time limit once per second on an io scheduler and updates the text
         * on the main thread. For a 90-minute limit the chain emits 5400, 5399, down to 1, and
         * then onComplete shows zeros.
         */
        private void updateRemainingTimer() {
            if (mToolTimeLimitInMin > 0 && FeatureToggleManager.getInstance(RemoteControlActivity.this).isEeVeeRCRelease2Enabled()) {
                mRemainingTimerIcon.setVisibility(View.VISIBLE);
                mRemainingTimerTextView.setVisibility(View.VISIBLE);
                // Example: mToolTimeLimitInMin of 2 gives 120 seconds, so take(120) ends the
                // stream after two minutes.
                final long mTimeLimit = TimeUnit.MINUTES.toSeconds(mToolTimeLimitInMin);
                mRemainingTimerDisposableObserver = Observable
                        .interval(1L, TimeUnit.SECONDS, Schedulers.io())
                        .take(mTimeLimit)
                        .map(aLong -> mTimeLimit - aLong)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // Splits the remaining seconds into parts. For 5400: days 0, hours
                                // 1, minutes 90-60=30, seconds 5400-5400=0, so the hours branch
                                // formats the three parts 1, 30 and 0; for 125 it formats the
                                // minutes and seconds 2 and 5.
                                long d = aLong;
                                int days = (int) TimeUnit.SECONDS.toDays(d);
                                long hours = TimeUnit.SECONDS.toHours(d) - (days * 24);
                                long minutes = TimeUnit.SECONDS.toMinutes(d) - (TimeUnit.SECONDS.toHours(d) * 60);
                                long seconds = TimeUnit.SECONDS.toSeconds(d) - (TimeUnit.SECONDS.toMinutes(d) * 60);
                                if (hours > 0) {
                                    mRemainingTimerTextView.setText(String.format("%s:%s:%s", CommonUtils.formatNumber(hours),
                                            CommonUtils.formatNumber(minutes), CommonUtils.formatNumber(seconds)));
                                } else {
                                    mRemainingTimerTextView.setText(String.format("%s:%s",
                                            CommonUtils.formatNumber(minutes), CommonUtils.formatNumber(seconds)));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                FirebaseCrashlyticsUtil.recordException(e);
                            }

                            @Override
                            public void onComplete() {
                                // Shown once take() has emitted every second of the limit.
                                mRemainingTimerTextView.setText(String.format("%s:%s",
                                        CommonUtils.formatNumber(0L), CommonUtils.formatNumber(0L)));
                            }
                        });
            }
        }

        /**
         * Shows a wait dialog and asks the tool for its current results or configuration. A
         * failure after all retries shows a cancellable error that leaves the screen open.
         */
        private void getInitialConfiguration() {
            startWaitDialog(R.string.getting_initial_configuration);
            // Observable.just(state).flatMap defers the controller call to subscription time, so
            // each retry resubscribes and sends the command again. The timeout is placed before
            // retry, which gives every attempt its own 30-second window.
            mGetConfigurationObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION)
                    .flatMap(state -> mFluke155xRemoteController.getResultsOrConfiguration())
                    .timeout(30, TimeUnit.SECONDS)
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            dismissWaitDialog();
                            parseInitialConfiguration(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissWaitDialog();
                            informUser(getString(R.string.error_title), getString(R.string.initial_configuration_failed), false, true);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Reads the test function, test range and time limit from the first measurement header's
         * EeVee detail. An empty string leaves a setting at -1, while a missing group, header or
         * detail, or a parse exception, shows the configuration error.
         */
        private void parseInitialConfiguration(String data) {
            try {
                CompactMeasurementGroup compactMeasurementGroup = FlukeEeVeeHelper.parseRCResultsOrConfigurationData(data, mDeviceList.get(0), getFlukeApplication(), mModelName);
                if (compactMeasurementGroup != null && compactMeasurementGroup.measurementHeader != null && compactMeasurementGroup.measurementHeader.get(0) != null &&
                        compactMeasurementGroup.measurementHeader.get(0).eeveeMeasurementDetail != null) {
                    EeVeeMeasurementDetail measurementDetail = compactMeasurementGroup.measurementHeader.get(0).eeveeMeasurementDetail;
                    mToolTestFunction = !TextUtils.isEmpty(measurementDetail.eeveeTestFunction) ? FlukeEeVeeHelper.convertStringDecimalDigitsToInt(measurementDetail.eeveeTestFunction) : -1;
                    mToolTestVoltage = !TextUtils.isEmpty(measurementDetail.eeveeTestRange) ? FlukeEeVeeHelper.convertStringDecimalDigitsToInt(measurementDetail.eeveeTestRange) : -1;
                    // The tool's time limit is treated as seconds and truncated to whole minutes,
                    // so 600 becomes 10 and 150 becomes 2.
                    mToolTimeLimitInMin = !TextUtils.isEmpty(measurementDetail.timeLimit) ? (int) TimeUnit.SECONDS.toMinutes(FlukeEeVeeHelper.convertStringDecimalDigitsToInt(measurementDetail.timeLimit)) : -1;
                } else {
                    informUser(getString(R.string.error_title), getString(R.string.initial_configuration_failed), false, true);
                }
            } catch (MeasurementDataException | IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                informUser(getString(R.string.error_title), getString(R.string.initial_configuration_failed), false, true);
            }
        }

        /**
         * Both a disconnect event and a stream error show the same non-cancellable termination
         * dialog, whose OK button finishes the activity.
         */
        private void notifyDisconnections() {
            mDisconnectObserver = mFluke155xRemoteController.notifyToolDisconnections()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean data) {
                            informUser(getString(R.string.test_has_been_terminated), getString(R.string.interference_on_test_circuit), true, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            informUser(getString(R.string.test_has_been_terminated), getString(R.string.interference_on_test_circuit), true, false);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Registers a callback that CaptureFragment runs when the test ends on its own. It clears
         * stale details, disables the button and offers to save the result.
         */
        private void notifyTestEnd() {
            mCaptureFragment.setTestEndObservable(() -> {
                clearTestDetails();
                mStartOrStopButton.setEnabled(false);
                showGetResultsConfirmation();
            });
        }

        /**
         * On a true reply the button becomes Stop and back, menu and functions are disabled.
         * Completion of the chain starts the countdown, and a failure restores the controls
         * through handleError.
         */
        private void startRemoteTest() {
            mStartTestObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_START_TEST)
                    .flatMap(state -> mFluke155xRemoteController.startRemoteTest())
                    .timeout(30, TimeUnit.SECONDS)
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean data) {
                            if (data) {
                                informUser(null, getString(R.string.test_started_successfully), false, true);
                                mStartOrStopButton.setText(R.string.stop_test);
                                mStartOrStopButton.setEnabled(true);
                                toggleBackAndMenu(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_START_TEST);
                        }

                        @Override
                        public void onComplete() {
                            updateRemainingTimer();
                        }
                    });
        }

        /**
         * A true reply leads to the save prompt; an error goes to handleError, which unlocks the
         * panel and re-arms the test-end callback.
         */
        private void stopRemoteTest() {
            mStopTestObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_STOP_TEST)
                    .flatMap(state -> mFluke155xRemoteController.stopRemoteTest())
                    .timeout(30, TimeUnit.SECONDS)
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean data) {
                            if (data) {
                                showGetResultsConfirmation();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_STOP_TEST);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * With isCloseRemoteControl set, a successful unlock dismisses the wait dialog and
         * performs the real back navigation. Otherwise it restores the controls and opens the
         * saved details if there are any.
         */
        private void unlockPanel(final boolean isCloseRemoteControl) {
            mUnlockObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_FRONT_PANEL_UNLOCK)
                    .flatMap(state -> mFluke155xRemoteController.unLockFrontPanel())
                    .timeout(30, TimeUnit.SECONDS)
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean data) {
                            if (data) {
                                if (isCloseRemoteControl) {
                                    dismissWaitDialog();
                                    RemoteControlActivity.super.onBackPressed();
                                } else {
                                    enableStartOrStopButton();
                                    toggleBackAndMenu(true);
                                    navigateToDetails();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If results were already saved, an unlock failure still opens their
                            // details after a toast. Otherwise handleError shows a dialog whose OK
                            // button closes the screen.
                            if (!mGroupIds.isEmpty()) {
                                Toast.makeText(RemoteControlActivity.this, getString(R.string.unable_to_unlock_tool), Toast.LENGTH_LONG).show();
                                navigateToDetails();
                            } else {
                                handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_FRONT_PANEL_UNLOCK);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Skipped when the activity is going away. Save runs getTestResults, then saveResultsToFC,
         * insertTestResults, unlockPanel(false) and finally navigateToDetails. Cancel only
         * restores the controls and clears the details, so the panel unlock happens on the save
         * path.
         */
        private void showGetResultsConfirmation() {
            if (!isDestroyed() && !isFinishing()) {
                resetRemainingTimer();
                mStartOrStopButton.setText(R.string.start_test);
                dismiss(mInformUserPopup);
                mInformUserPopup = new CustomDialogFragment(getString(R.string.test_completed_successfully),
                        getString(R.string.do_you_want_save_test_result), getString(R.string.save), getString(R.string.cancel),
                        CustomDialogFragment.DialogType.TWO_BUTTONS, view -> {
                            dismiss(mInformUserPopup);
                            startWaitDialog(R.string.saving_measurements);
                            getTestResults();
                        }, view -> {
                    dismiss(mInformUserPopup);
                    enableStartOrStopButton();
                    toggleBackAndMenu(true);
                    clearTestDetails();
                }, false
                );
                mInformUserPopup.show(getSupportFragmentManager(), "save_test_results");
            }
        }

        /**
         * Fetches the final results with the same retry and timeout rules. An empty reply is
         * ignored, which leaves the wait dialog from the save prompt in place.
         */
        private void getTestResults() {
            mGetResultsObserver = Observable.just(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION)
                    .flatMap(state -> mFluke155xRemoteController.getResultsOrConfiguration())
                    .timeout(30, TimeUnit.SECONDS)
                    .retry(MAX_RETRY_ATTEMPTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                mTestResultOrConfiguration = s;
                                saveResultsToFC();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE.STATE_GET_RESULTS_OR_CONFIGURATION);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Parsing and the database write run on an io thread, and the outcome is handled on the
         * main thread. RxJava 2 does not accept null from fromCallable, so a null from
         * insertTestResults arrives in onError with the same save-failure dialog.
         */
        private void saveResultsToFC() {
            mSaveResultsObserver = Single.fromCallable(this::insertTestResults)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<CompactMeasurementGroup>() {
                        @Override
                        public void onSuccess(CompactMeasurementGroup compactMeasurementGroup) {
                            // Only the newest group is kept in mGroupIds before unlocking, so the
                            // detail screen opens for this result alone.
                            if (compactMeasurementGroup != null) {
                                mGroupIds.clear();
                                mGroupIds.put(compactMeasurementGroup.measGroupId, compactMeasurementGroup.measurementHeaderCount);
                                unlockPanel(false);
                            } else {
                                dismissWaitDialog();
                                informUser(getString(R.string.error_title), getString(R.string.unable_to_save_results), true, false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissWaitDialog();
                            informUser(getString(R.string.error_title), getString(R.string.unable_to_save_results), true, false);
                        }
                    });
        }

        /**
         * Parses the stored result string against the first device. It attaches the humidity and
         * temperature compensation chosen in FunctionsActivity, and the live-trend readings when
         * that toggle is on. Any exception is logged and gives null.
         */
        private CompactMeasurementGroup insertTestResults() {
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
            CompactMeasurementGroup compactMeasurementGroup;
            try {
                compactMeasurementGroup = FlukeEeVeeHelper.parseRCResultsOrConfigurationData(mTestResultOrConfiguration, mDeviceList.get(0), getFlukeApplication(), mModelName);
                if (compactMeasurementGroup == null) {
                    return null;
                }
                EeVeeMeasurementDetail measurementDetail = compactMeasurementGroup.measurementHeader.get(0).eeveeMeasurementDetail;
                measurementDetail.temperatureCompensation = mTemperatureCompensation;
                measurementDetail.humidity = mHumidity;
                if (FeatureToggleManager.getInstance(RemoteControlActivity.this).isEeveeLiveTrendEnabled()) {
                    measurementDetail.seriesReading = FlukeEeVeeHelper.getReadingMeasDetails(mCaptureFragment.getSeriesReading(), measurementDetail.measHeaderId);
                }
                // The transaction makes create() write the whole group or nothing, because
                // setTransactionSuccessful is reached only after create returns normally.
                database.beginTransaction();
                compactMeasurementGroup.create(database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                return null;
            } finally {
                database.endTransaction();
            }
            return compactMeasurementGroup;
        }

        /**
         * Restores the UI according to the command that failed and shows an error dialog. Only an
         * unlock failure finishes the screen on OK, and nothing happens once the activity is
         * finishing or destroyed.
         */
        private void handleError(Fluke155xRemoteController.EEVEE_RC_COMMAND_STATE state) {
            if (!isDestroyed() && !isFinishing()) {
                switch (state) {
                    case STATE_START_TEST:
                        toggleBackAndMenu(true);
                        enableStartOrStopButton();
                        clearTestDetails();
                        informUser(getString(R.string.error_title), getString(R.string.unable_to_start_test), false, true);
                        break;
                    // A failed stop still tries to unlock the panel, and re-registers the test-end
                    // callback so the tool's own end of test can still offer the save prompt.
                    case STATE_STOP_TEST:
                        unlockPanel(false);
                        clearTestDetails();
                        informUser(getString(R.string.error_title), getString(R.string.unable_to_stop_test), false, true);
                        notifyTestEnd();
                        break;
                    case STATE_GET_RESULTS_OR_CONFIGURATION:
                        toggleBackAndMenu(true);
                        enableStartOrStopButton();
                        clearTestDetails();
                        informUser(getString(R.string.error_title), getString(R.string.unable_to_save_results), false, true);
                        break;
                    case STATE_FRONT_PANEL_UNLOCK:
                        informUser(getString(R.string.error_title), getString(R.string.unable_to_unlock_tool), true, false);
                        break;
                    default:
                        break;
                }
            }
        }

        private void enableStartOrStopButton() {
            mStartOrStopButton.setEnabled(true);
            mStartOrStopButton.setText(R.string.start_test);
        }

        /**
         * Greys out and disables the back button, the fragment's EeVee menu and the functions
         * control together, so none of them can be used while a test runs.
         */
        private void toggleBackAndMenu(boolean isEnabled) {
            if (isEnabled) {
                mBackButton.setAlpha(1.0f);
            } else {
                mBackButton.setAlpha(0.5f);
            }
            mBackButton.setEnabled(isEnabled);
            mCaptureFragment.enableEeVeeMenu(isEnabled);
            toggleFunctions(isEnabled);
        }

        private void toggleFunctions(boolean isEnabled) {
            if (isEnabled) {
                mFunctionsView.setTextColor(getResources().getColor(android.R.color.white));
                mUpView.setAlpha(1.0f);
            } else {
                mFunctionsView.setTextColor(getResources().getColor(R.color.color_999999));
                mUpView.setAlpha(0.5f);
            }
            findViewById(R.id.functions).setEnabled(isEnabled);
        }

        /**
         * Only mService is cleared; mFluke155xRemoteController keeps the reference it was built
         * with, and onActivityResult checks mService before re-registering.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        /**
         * Replaces any open popup with a single-button dialog. When finishActivity is true, OK
         * also finishes the activity, and the guard prevents showing a dialog on an activity that
         * is going away.
         */
        private void informUser(String title, String message, final boolean finishActivity, boolean isCancellable) {
            if (!isDestroyed() && !isFinishing()) {
                dismissWaitDialog();
                dismiss(mInformUserPopup);
                mInformUserPopup = new CustomDialogFragment(title, message, getString(R.string.ok), null,
                        CustomDialogFragment.DialogType.SINGLE_BUTTON,
                        view -> {
                            dismiss(mInformUserPopup);
                            if (finishActivity) {
                                RemoteControlActivity.this.finish();
                            }
                        }, null, isCancellable);
                mInformUserPopup.show(getSupportFragmentManager(), "inform_dialog");
            }
        }

        /**
         * Opens the saved group's details and closes this screen. An empty mGroupIds, for example
         * after a stop failure has cleared it, leaves the user here.
         */
        private void navigateToDetails() {
            if (!mGroupIds.isEmpty()) {
                Intent intent = new Intent(getContext(), MeasurementHistoryDetailActivity.class);
                // HashMap is Serializable, so the whole id-to-count map travels as a single extra.
                intent.putExtra("groupIdList", mGroupIds);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Every observer field may still be null if its command never ran; the helpers below skip
     * those.
     */
    private void disposeAllObservables() {
        dispose(mUnlockObserver);
        dispose(mStopTestObserver);
        dispose(mGetResultsObserver);
        dispose(mStartTestObserver);
        dispose(mDisconnectObserver);
        disposeSingle(mSaveResultsObserver);
        dispose(mGetConfigurationObserver);
        dispose(mRemainingTimerDisposableObserver);
    }

    private void dispose(DisposableObserver observer) {
        if (observer != null) {
            observer.dispose();
        }
    }

    private void disposeSingle(DisposableSingleObserver observerObserver) {
        if (observerObserver != null) {
            observerObserver.dispose();
        }
    }

    /**
     * Called from onDestroy. It cancels all command chains before unbinding, so no callback runs
     * against a torn-down screen.
     */
    private void unInitializeResources() {
        disposeAllObservables();
        this.unbindService(mDeviceServiceConnection);
        mDeviceServiceConnection = null;
        clearTestDetails();
        // The controller only exists once the service has connected
        if (mFluke155xRemoteController != null) {
            mFluke155xRemoteController.destroy();
        }
    }

    /**
     * Drops the pending result string and the saved group ids. This runs before each start or
     * stop, at test end, and on teardown.
     */
    private void clearTestDetails() {
        mTestResultOrConfiguration = null;
        mGroupIds.clear();
    }

    private void dismiss(@Nullable CustomDialogFragment fragment) {
        if (null != fragment) {
            fragment.dismiss();
        }
    }

    /**
     * Asks the user to confirm leaving. Yes shows a wait dialog and unlocks the front panel, and
     * the activity closes only after the unlock succeeds.
     */
    private void stopRemoteControl(String message) {
        if (!isDestroyed() && !isFinishing()) {
            dismissWaitDialog();
            dismiss(mInformUserPopup);
            mInformUserPopup = new CustomDialogFragment(null, message, getString(R.string.yes), getString(R.string.no),
                    CustomDialogFragment.DialogType.TWO_BUTTONS, view -> {
                dismiss(mInformUserPopup);
                startWaitDialog(R.string.stopping_remote_control);
                mDeviceServiceConnection.unlockPanel(true);
            }, view -> dismiss(mInformUserPopup), true
            );
            mInformUserPopup.show(getSupportFragmentManager(), "inform_dialog");
        }
    }

    /**
     * Request code 100 matches the FunctionsActivity launch in onClick. The receiver that onClick
     * unregistered is registered again whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && mFluke155xRemoteController != null && mService != null) {
            mFluke155xRemoteController.registerReceiver();
            if (resultCode == Activity.RESULT_OK) {
                // An error flag from FunctionsActivity closes this screen; otherwise the returned
                // settings replace the stored ones.
                if (data.getBooleanExtra(DeviceService.ACTION_ERROR, false)) {
                    finish();
                } else {
                    if (data.hasExtra("Temperature Compensation")) {
                        mTemperatureCompensation = FlukeEeVeeHelper.parseEeVeeTempCompToCelsius(RemoteControlActivity.this, data.getStringExtra("Temperature Compensation"));

                    }
                    if (data.hasExtra("Humidity")) {
                        mHumidity = FlukeEeVeeHelper.parseEeVeeHumidity(data.getStringExtra("Humidity"));
                    }
                    // Each getIntExtra falls back to the current value, so a setting missing from
                    // the result keeps its old value instead of resetting to -1.
                    mToolTestVoltage = data.getIntExtra("Tool Test Voltage", mToolTestVoltage);
                    mToolTestFunction = data.getIntExtra("Tool Test Function", mToolTestFunction);
                    mToolTimeLimitInMin = data.getIntExtra("Tool Time Limit", mToolTimeLimitInMin);
                }
            }
        }
    }

    /**
     * Back goes through onBackPressed so the same confirmation applies. Functions opens the
     * settings screen for the first device, and the numeric and graph cases flip both toggles and
     * tell the fragment which view is selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.functions:
                // Cancelling a pending initial-configuration fetch stops it from later overwriting
                // the settings chosen in FunctionsActivity, since both write the same fields.
                dispose(mGetConfigurationObserver);
                mFluke155xRemoteController.unRegisterReceiver();
                startActivityForResult(FunctionsActivity.makeIntent(this, mDeviceList.get(0), mTemperatureCompensation, mHumidity, mToolTestVoltage, mToolTestFunction, mToolTimeLimitInMin, mModelName), 100);
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;
            case R.id.graph_layout:
                if (mCaptureFragment != null) {
                    mCaptureFragment.setIsGraphSelected(true);
                }
                enableGraphToggle(true, mBtnPixelValue);
                enableNumericToggle(false, mBtnPixelValue);
                break;
            case R.id.numeric:
                if (mCaptureFragment != null) {
                    mCaptureFragment.setIsGraphSelected(false);
                }
                enableNumericToggle(true, mBtnPixelValue);
                enableGraphToggle(false, mBtnPixelValue);
                break;
            default:
                break;
        }
    }
}
