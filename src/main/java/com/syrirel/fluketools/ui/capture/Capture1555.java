/*
 * Drives the capture screen for one instrument kind over Bluetooth: it parses each raw
 * notification into a FlukeEeVeeReading, shows up to three scalar values, plots the primary
 * reading on a live trend graph and tracks test start and end through the previous test state.
 * While a test runs, the primary readings (and secondary ones in ramp mode) collect in
 * mSeriesReading, and test end resets the graph and calls an optional TestEndNotifyAble. When not
 * in remote-control mode and the firmware-update toggle is on, it also reads the adapter's battery
 * level, radio version and MSP version through IR3000VersionsAndBatteryLevelReceiver. Once all
 * three are known, it compares them with a downloaded firmware list and may show an update banner
 * that blocks capture. A 10 second timer restores the hidden menu button if those replies never
 * complete.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeEeVeeReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareInfo;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareUnit;
import com.syrirel.fluketools.firmwareupdate.network.FirmwareDownloadService;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.ui.Fluke1555Graph;
import com.syrirel.fluketools.ui.activity.EeVeeIR3000FirmwareUpdateActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Capture1555 extends CaptureCNX {

    /**
     * Update-type keys passed to the update banner, the click listener and the update activity's
     * "firmware_update_type" extra.
     */
    public static final String FIRMWARE_UPDATE_TYPE_RADIO = "radio";
    public static final String FIRMWARE_UPDATE_TYPE_MSP = "msp";
    /**
     * Text that valueToString can contain for an ADC reading; updateData swaps it for the
     * invalid-state label.
     */
    private static final String INFINITY = "Infinity";
    /**
     * Pause in milliseconds between storing the radio version and writing the command whose reply
     * is parsed as the MSP version.
     */
    private static final int DELAY_FOR_MSP_VERSION_MS = 200;
    /**
     * Seconds before startIR3000DetailsTimer gives up waiting for the versions and shows the menu
     * button again.
     */
    private static final int TIMEOUT_VERSIONS = 10;
    /**
     * The reading parsed from the latest notification; calculateTestStartTimeEndTime reads its
     * test state.
     */
    private FlukeEeVeeReading mEeVeeReading;
    /**
     * Graph bound to the chart through the chart's tag; null until the first updateGraph call, and
     * canDrawNewGraph needs it non-null.
     */
    private Fluke1555Graph mFluke155Graph;
    /**
     * True only when the latest reading's state is PROGRESS; a reading with a null state also
     * makes it false.
     */
    private boolean mIsTestAlreadyRunning;
    /**
     * Last non-null test function seen; decides the ramp secondary axis and the function icon.
     */
    private FlukeDevice.BLE_1555_TEST_FUNCTION mTestFunction;

    private DisposableObserver mTestDurationDisposableObserver;
    private TextView mDeviceNameText;
    /**
     * Readings collected for the current test: primary readings, each followed by its secondary
     * reading in ramp mode. Created in createLayout, so updateGraph must not run before it.
     */
    private List<FlukeReading> mSeriesReading;
    /**
     * Latest reading of type FIRST_16_BYTE; graph points always come from it, even when the
     * current notification is of another type.
     */
    private FlukeEeVeeReading mPrimaryData;
    private String mLocalIR3000RadioVersion;
    private String mLocalIR3000MspVersion;
    /**
     * Set while the update banner is shown; refresh uses it to keep capture disabled, and the
     * low-battery dialog clears it.
     */
    private boolean mIsFirmwareShouldUpdate;
    /**
     * Zero means the battery reply has not arrived yet, which blocks getIR3000FirmwareInfo.
     */
    private int mBatteryLevel;
    private FirmwareUnit mLatestFirmwareUnit;
    /**
     * Starts empty so that only the first model-name reply is accepted.
     */
    private String mModelName = "";
    /**
     * Last non-null test state, kept across notifications so start and end can be detected as
     * transitions.
     */
    private FlukeDevice.BLE_READING_TEST_STATE mOldTestState;
    private IFlukeDeviceCommand mIFlukeDeviceCommand;
    /**
     * Subscription of the firmware XML download, disposed in destroy.
     */
    private Disposable mDisposable;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Timeout subscription started in getIR3000Details and stopped once all versions arrive or in
     * destroy.
     */
    private Disposable mIR3000DetailsTimer;

    Capture1555(Capture capture, CaptureFragment captureFragment, IFlukeFragmentActivity mainActivity,
                List<DeviceInfo> deviceInfo, boolean showInfoPopup) {
        super(capture, captureFragment, mainActivity, deviceInfo, showInfoPopup);
        // Turns on notifications for the first device only; later code also always addresses
        // mDeviceInfoList.get(0), so the list must be non-empty here.
        mIFlukeDeviceCommand = mMainActivity.getService();
        FlukeEeVeeHelper.requestAdapterControlPointNotification(mIFlukeDeviceCommand,
                mDeviceInfoList.get(0).getDeviceAddress());
        FlukeEeVeeHelper.requestLoggingBufferCharacteristicNotification(mIFlukeDeviceCommand,
                mDeviceInfoList.get(0).getDeviceAddress(), 15000L, true);
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Both plain reads and change notifications go to the same receiver, so the version and
        // battery replies are handled whichever way the service delivers them.
        mFragment.addReceiverForRegistration(new IR3000VersionsAndBatteryLevelReceiver(),
                new String[]{DeviceService.ACTION_CHARACTERISTIC_READ, DeviceService.ACTION_CHARACTERISTIC_CHANGED});
    }

    @Override
    public void restore(View captureLayout) {
        // Restoring only marks the fragment as connected; the existing layout is reused as it is.
        mCaptureFragment.set1555Connected(true);
    }

    @Override
    void updateGraph(IFlukeDeviceCommand serviceInterface, ViewGroup captureLayout, FlukeReading data, DeviceInfo deviceInfo,
                     int index) {
        if (data == null) {
            return;
        }
        // The formatted value is used only to reject readings that have no printable value or
        // unit; the graph takes the FlukeReading itself.
        String value = data.valueToString();
        if (FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC.equals(data.mUnit) &&
                !FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.equals(data.mState)) {
            value = FlukeEeVeeHelper.formatApproximationValue(value);
        }
        String unit = data.unitToString();

        if (value == null || unit == null) {
            return;
        }

        LineChart chart = captureLayout.findViewById(R.id.graph);
        // The graph object lives in the chart's tag, so repeated calls reuse one graph. Clearing
        // the tag at test end makes the next call build a fresh graph that starts from this
        // reading.
        mFluke155Graph = (Fluke1555Graph) chart.getTag();
        if (mFluke155Graph == null) {
            mFluke155Graph = new Fluke1555Graph(mFragment.getActivity(), captureLayout);
            mFluke155Graph.setCNXDataSet(chart);
            mFluke155Graph.addFirstDataPoint(data, YAxis.AxisDependency.LEFT);
            chart.setTag(mFluke155Graph);
        } else {
            mFluke155Graph.addFlukeReadingDataPoint(data);
        }
        // The cast requires data to be a FlukeEeVeeReading; any other FlukeReading subclass would
        // throw ClassCastException here.
        FlukeEeVeeReading item = (FlukeEeVeeReading) data;
        mSeriesReading.add(item.getPrimaryReading());
        // In ramp mode each call appends two entries, so for n points the list holds 2n readings
        // in primary, secondary order.
        if (FlukeDevice.BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_RAMP.equals(mTestFunction)) {
            if (!mFluke155Graph.mIsShowSecondaryAxis)
                mFluke155Graph.enableSecondaryAxisGraph();
            mSeriesReading.add(item.getSecondaryReading());
        }
    }

    @Override
    public View createLayout() {
        // Inflated with attachToRoot false; the caller places the returned view.
        View captureLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.capture_1555_layout,
                (ViewGroup) mFragment.getView(), false);
        populateTitleBar(captureLayout);

        ViewGroup deviceScalarLayoutOuter = captureLayout.findViewById(R.id.device_scalar_layout);
        // One scalar row per device in list order, so child i matches the deviceIndex that
        // updateScalarText gets from mDeviceInfoList.indexOf.
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            ViewGroup deviceScalar = (ViewGroup) mFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.device_scalar_1555, (ViewGroup) mFragment.getView(), false);
            deviceScalarLayoutOuter.addView(deviceScalar);
        }
        mCaptureFragment.set1555Connected(true);
        mSeriesReading = new ArrayList<>();

        // Getting IR3000 details
        if (!mCaptureFragment.isEeVeeRemoteControlMode() && FeatureToggleManager.getInstance(mFragment.getContext()).isEeVeeIR3000FwUpdateEnabled()) {
            // The menu stays hidden until the firmware check finishes, fails, finds no units, or
            // the 10 second timer fires.
            captureLayout.findViewById(R.id.menu).setVisibility(View.INVISIBLE);
            getIR3000Details();
        }

        final LineChart chart = captureLayout.findViewById(R.id.graph);
        // Placeholder graph with no layout that only formats the empty chart; it is not stored in
        // the tag, so the first real point still builds mFluke155Graph.
        final Fluke1555Graph graph = new Fluke1555Graph(mFragment.getActivity(), null);
        graph.setCNXDataSet(chart);
        graph.addFirstDataPoint(null, YAxis.AxisDependency.LEFT);

        return captureLayout;
    }

    private void getIR3000Details() {
        try {
            // The timer starts before the reads so the menu comes back even if a read throws or
            // never gets an answer.
            startIR3000DetailsTimer();
            // The reply is routed by its service and characteristic pair in processResponse, which
            // stores it as the radio version and then asks for the MSP version.
            mIFlukeDeviceCommand.readCharacteristic(mDeviceInfoList.get(0).getDeviceAddress(),
                    "0000180A-0000-1000-8000-00805F9B34FB",
                    "00002A26-0000-1000-8000-00805F9B34FB");
            // The reply to this pair sets mBatteryLevel in processResponse.
            mIFlukeDeviceCommand.readCharacteristic(mDeviceInfoList.get(0).getDeviceAddress(),
                    "0000180F-0000-1000-8000-00805F9B34FB",
                    "00002A19-0000-1000-8000-00805F9B34FB");
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    protected void populateTitleBar(View captureLayout) {
        mDeviceNameText = captureLayout.findViewById(R.id.device_name);
        if (!TextUtils.isEmpty(mCaptureFragment.getModelName())) {
            // For example, model "X" and device id 3 give "X  #3"; the two spaces match the title
            // set later from the model-name reply.
            String titleText = String.format(Locale.getDefault(), "%s  #%d",
                    mCaptureFragment.getModelName(),
                    mDeviceInfoList.get(0).getDeviceId());
            mDeviceNameText.setText(titleText);
        } else {
            String deviceNames = CaptureBLEDevice.getDeviceModelName(mDeviceInfoList);
            // Without a model name the combined device names are shown, with one text line per
            // device.
            mDeviceNameText.setLines(mDeviceInfoList.size());
            mDeviceNameText.setText(deviceNames);
        }
    }

    @Override
    public View getMenuButton(View views) {
        return views.findViewById(R.id.menu);
    }


    private void calculateTestStartTimeEndTime(ViewGroup captureLayout) {
        // When this reading has no test state, the previous state is passed as both arguments.
        // This must run before updateData overwrites mOldTestState, or no transition could be
        // seen.
        boolean newTest = FlukeEeVeeHelper.isNewTestStarted(mEeVeeReading.getTestState() != null ? mEeVeeReading.getTestState() : mOldTestState, mOldTestState);
        if (newTest) {
            if (mCaptureFragment.isEeVeeRemoteControlMode() && FeatureToggleManager.getInstance(mFragment.getContext()).isEeVeeRCRelease2Enabled()) {
                // The duration counter starts only in remote-control mode with the release-2
                // toggle; updateTestDuration ignores repeated starts.
                updateTestDuration(captureLayout);
            }
            // A new test always starts from an empty series.
            mSeriesReading.clear();
            mSeriesReading = new ArrayList<>();
        } else if (FlukeEeVeeHelper.isTestEnded(mEeVeeReading.getTestState(), mOldTestState)) {
            //Test ended
            if(mFluke155Graph != null) {
                // Clearing the tag and resetting the old graph makes updateGraph build a new graph
                // on the next test; the placeholder redraws the empty chart meanwhile.
                captureLayout.findViewById(R.id.graph).setTag(null);
                mFluke155Graph.resetGraphValues();
                final Fluke1555Graph graph = new Fluke1555Graph(mFragment.getActivity(), null);
                graph.setCNXDataSet((LineChart) captureLayout.findViewById(R.id.graph));
                graph.addFirstDataPoint(null, YAxis.AxisDependency.LEFT);
            }
            // In remote-control release-2 mode the series is kept after the test ends and the
            // duration counter is stopped; in every other mode the series is emptied.
            if (mCaptureFragment.isEeVeeRemoteControlMode() && FeatureToggleManager.getInstance(mFragment.getContext()).isEeVeeRCRelease2Enabled()) {
                captureLayout.findViewById(R.id.test_duration).setVisibility(View.GONE);
                captureLayout.findViewById(R.id.test_duration_title).setVisibility(View.GONE);
                if (mTestDurationDisposableObserver != null) {
                    mTestDurationDisposableObserver.dispose();
                    mTestDurationDisposableObserver = null;
                }
            } else {
                mSeriesReading.clear();
                mSeriesReading = new ArrayList<>();
            }
            // The listener is optional and is called after the graph and series are handled.
            if (mCapture.getTestEndNotifyAble() != null) {
                mCapture.getTestEndNotifyAble().testEnded();
            }
        }
    }

    @Override
    protected void updateData(IFlukeDeviceCommand serviceInterface, ViewGroup group, DeviceInfo deviceInfo, byte[] data, long time) {
        // Every notification replaces the current reading; the state, function and primary-data
        // fields below keep their last non-null values across notifications.
        mEeVeeReading = new FlukeEeVeeReading(data, time);
        mIsTestAlreadyRunning = mEeVeeReading.getTestState() == FlukeDevice.BLE_READING_TEST_STATE.BLE_READING_TEST_STATE_PROGRESS;
        calculateTestStartTimeEndTime(group);

        if (mEeVeeReading.getTestState() != null) {
            mOldTestState = mEeVeeReading.getTestState();
        }

        if (mEeVeeReading.getTestFunction() != null) {
            mTestFunction = mEeVeeReading.getTestFunction();
        }

        if(FlukeEeVeeReading.ReadingType.FIRST_16_BYTE.equals(mEeVeeReading.getReadingType())) {
            mPrimaryData = mEeVeeReading;
        }

        // Gives -1 when deviceInfo is not in the list; updateScalarText would then get no child
        // view for that index.
        final int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);

        // Send instrument data from BLE to websockets
        if (mCaptureFragment.shareLiveSessionIsOpen()) {
            // The device's position among the share-live connected names is sent with the raw
            // bytes and the parsed timestamp.
            int connectedIndex = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
            mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(connectedIndex, data, mEeVeeReading.mTimestamp, null);
        }
        if (((ViewGroup) group.findViewById(R.id.device_scalar_layout)) != null)
            updateScalarText(group, mEeVeeReading, deviceIndex);

        LineChart chart = group.findViewById(R.id.graph);
        RelativeLayout unitLayout = group.findViewById(R.id.units_label_layout);
        boolean isEeveeLiveTrendEnabled = FeatureToggleManager.getInstance(mFragment.getActivity()).isEeveeLiveTrendEnabled();
        // The chart is shown only when the live-trend toggle is on and the user has picked the
        // graph view.
        chart.setVisibility(isEeveeLiveTrendEnabled && mCaptureFragment.isGraphSelected() ? View.VISIBLE : View.GONE);
        // The units label needs an existing graph, so it stays hidden until the first point has
        // been drawn.
        final boolean canDrawNewGraph = isEeveeLiveTrendEnabled && mCaptureFragment.isGraphSelected() && mFluke155Graph != null;
        // Points are added during a running test whether the graph is visible or not, and only
        // after a FIRST_16_BYTE reading has been seen.
        final boolean canDrawNewGraphPoint = isEeveeLiveTrendEnabled && mIsTestAlreadyRunning && mPrimaryData != null;
        if (canDrawNewGraph){
            unitLayout.setVisibility(View.VISIBLE);
        }else {
            unitLayout.setVisibility(View.GONE);
        }
        if (canDrawNewGraphPoint){
            updateGraph(serviceInterface,group, mPrimaryData.getEeVeePrimaryReading(), deviceInfo, deviceIndex);
        }
    }

    private void updateScalarText(View captureLayout, FlukeEeVeeReading data, int deviceIndex) {
        ViewGroup scalarLayout = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);
        // Child index equals device index because createLayout added one row per device in list
        // order.
        ViewGroup scalar = (ViewGroup) scalarLayout.getChildAt(deviceIndex);
        TextView primaryValue = scalar.findViewById(R.id.primaryValue);
        TextView secondaryValue = scalar.findViewById(R.id.secondaryValue);
        TextView tertiaryValue = scalar.findViewById(R.id.tertiaryValue);
        TextView primaryUnit = scalar.findViewById(R.id.primaryUnit);
        TextView secondaryUnit = scalar.findViewById(R.id.secondaryUnit);
        TextView tertiaryUnit = scalar.findViewById(R.id.tertiaryUnit);

        updateData(data.getEeVeePrimaryReading(), primaryValue, primaryUnit);
        updateData(data.getEeVeeSecondaryReading(), secondaryValue, secondaryUnit);
        updateData(data.getEeVeeTertiaryReading(), tertiaryValue, tertiaryUnit);
        // Icons are refreshed with every scalar update so they follow the latest test function.
        updateTestFunctionIcons(captureLayout);
    }

    private void updateTestFunctionIcons(View captureLayout){
        ImageView functionImageView = captureLayout.findViewById(R.id.function_icon);
        // The icon is shown only in remote-control mode for a known non-spot function; spot, null
        // or unlisted functions hide it.
        if(!mCaptureFragment.isEeVeeRemoteControlMode() || mTestFunction == null || mTestFunction == FlukeDevice.BLE_1555_TEST_FUNCTION.BLE_1555_READING_FUNCTION_SPOT) {
            functionImageView.setVisibility(View.GONE);
            return;
        }
        // Zero stays as the "no icon" marker for functions not handled in the switch.
        int rcId = 0;
        switch (mTestFunction){
            case BLE_1555_READING_FUNCTION_RAMP:
                rcId = R.drawable.ic_ramp_on;
                break;
            case BLE_1555_READING_FUNCTION_DAR:
                rcId = R.drawable.ic_dar_on;
                break;
            case BLE_1555_READING_FUNCTION_PI:
                rcId = R.drawable.ic_pi_on;
                break;
            case BLE_1555_READING_FUNCTION_DAR_CHINA:
                rcId = R.drawable.ic_dar_cn_on;
                break;
        }
        if(rcId != 0){
            functionImageView.setBackgroundResource(rcId);
            functionImageView.setVisibility(View.VISIBLE);
        } else {
            functionImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null reading leaves both views unchanged and keeps the previous value on screen.
     */
    private void updateData(FlukeReading data, TextView scalarTextView, TextView unitTextView) {
        if(data != null){
            String value = data.valueToString();
            String unit = data.unitToString();

            // ADC values get special text: "Infinity" becomes the invalid-state label, and other
            // values in a valid state go through approximation formatting.
            if (FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_ADC.equals(data.mUnit)) {
                if (value.contains(INFINITY)) {
                    value = value.replace(INFINITY, FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.getLabel());
                } else if (!FlukeDevice.BLE_READING_STATE.BLE_READING_STATE_INVALID.equals(data.mState)) {
                    value = FlukeEeVeeHelper.formatApproximationValue(value);
                }
            }

            if(value != null){
                scalarTextView.setText(value);
            } else {
                scalarTextView.setText(R.string.invalid_data);
            }
            if (unit != null){
                unitTextView.setText(unit);
            } else {
                // A missing unit clears the label so a stale unit is not left next to a new value.
                unitTextView.setText("");
            }
        }
    }

    public boolean isTestAlreadyRunning(){
        return mIsTestAlreadyRunning;
    }

    /**
     * Called from calculateTestStartTimeEndTime when a test ends, if Capture provides a listener.
     */
    public interface TestEndNotifyAble {
        void testEnded();
    }

    private void updateTestDuration(View captureLayout) {
        // Only one counter runs at a time; the field is cleared at test end so the next test can
        // start a new one.
        if(mTestDurationDisposableObserver != null) return;
        final TextView testDuration = captureLayout.findViewById(R.id.test_duration);
        final TextView testDurationTitle = captureLayout.findViewById(R.id.test_duration_title);
        testDuration.setText("");
        // The interval ticks on the io scheduler and updates views on the main thread; the first
        // tick, value 0, comes one second after subscription.
        mTestDurationDisposableObserver = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Each field subtracts the larger units. For aLong 3725: hours is 1, minutes is 62
                // - 60 = 2 and seconds is 3725 - 3720 = 5, shown through formatNumber.
                int days = (int) TimeUnit.SECONDS.toDays(aLong);
                long hours = TimeUnit.SECONDS.toHours(aLong) - (days * 24);
                long minutes = TimeUnit.SECONDS.toMinutes(aLong) - (TimeUnit.SECONDS.toHours(aLong) * 60);
                long seconds = TimeUnit.SECONDS.toSeconds(aLong) - (TimeUnit.SECONDS.toMinutes(aLong) * 60);
                // The labels become visible on the first tick, not when the counter starts.
                testDuration.setVisibility(View.VISIBLE);
                testDurationTitle.setVisibility(View.VISIBLE);
                testDuration.setText(String.format("%s:%s:%s",
                        CommonUtils.formatNumber(hours),
                        CommonUtils.formatNumber(minutes),
                        CommonUtils.formatNumber(seconds)));
            }

            @Override
            public void onError(Throwable e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            @Override
            public void onComplete() {
                captureLayout.findViewById(R.id.test_duration).setVisibility(View.GONE);
                captureLayout.findViewById(R.id.test_duration_title).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void destroy(){
        super.destroy();
        if(mTestDurationDisposableObserver != null)
            mTestDurationDisposableObserver.dispose();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        stopIR3000DetailsTimer();
    }

    /**
     * Collects the adapter's battery level, radio version, MSP version and model name from
     * characteristic broadcasts, then starts the firmware comparison once the first three are all
     * known.
     */
    private class IR3000VersionsAndBatteryLevelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // Only broadcasts for the first device's address are handled, and only while the
            // fragment is attached.
            if (mFragment != null && mFragment.isAdded() && data != null && !mDeviceInfoList.isEmpty() &&
                    data.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equals(mDeviceInfoList.get(0).getDeviceAddress())) {
                byte[] values = data.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                String deviceAddress = data.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                String serviceUUID = data.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
                String characteristicUUID = data.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
                processResponse(values, serviceUUID, characteristicUUID, deviceAddress);

            }
        }

        private void processResponse(byte[] values, String serviceUUID, String characteristicUUID, String deviceAddress) {
            // Empty or missing payloads are ignored, and so are pairs that match none of the three
            // branches.
            if (values != null && values.length > 0) {
                if ("0000180F-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(serviceUUID) && "00002A19-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicUUID)) {
                    // The battery level is taken from the first payload byte. This is one of the
                    // two places that can complete the data getIR3000FirmwareInfo needs.
                    mBatteryLevel = Integer.parseInt(String.valueOf(values[0]).trim());
                    getIR3000FirmwareInfo(deviceAddress);
                } else if ("0000180A-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(serviceUUID) && "00002A26-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicUUID)) {
                    mLocalIR3000RadioVersion = new String(values).trim();
                    // The write runs after a 200 ms pause on the receiver's thread. Its reply
                    // comes back on the third characteristic pair with -113 in the second byte.
                    delay();
                    FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mIFlukeDeviceCommand, deviceAddress, new byte[]{-113});
                } else if ("B6981805-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(serviceUUID) &&
                        "B6982918-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristicUUID)) {
                    // Replies on this pair are used only when they have at least two bytes and
                    // start with 0x03; the second byte says which command they answer.
                    if (values.length < 2 || values[0] != 0x03) {
                        return;
                    }
                    processMSPVersionAndModelName(values, deviceAddress);
                }
            }
        }

        private void processMSPVersionAndModelName(byte[] values, String deviceAddress) {
            // For a -113 reply, the text after the two header bytes is split on commas and the
            // first field is the MSP version. For example, "1.0.16,ABC" gives "1.0.16".
            if (values[1] == -113) {
                String val = new String(Arrays.copyOfRange(values, 2, values.length)).trim();
                String[] modelNameVersion = val.split(",");
                if (modelNameVersion.length > 0) {
                    mLocalIR3000MspVersion = modelNameVersion[0];
                }
                // Called before the model-name request so the firmware check does not wait for the
                // model name.
                getIR3000FirmwareInfo(deviceAddress);
                //Send request for model name only if MSP version is greater than or equals to 1.0.15
                if (CommonUtils.isEqualOrHigherThanMSPV010015(mLocalIR3000MspVersion)) {
                    FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mIFlukeDeviceCommand, deviceAddress, new byte[]{-107});
                }
            } else if (values[1] == -107 && TextUtils.isEmpty(mModelName)) {
                String val = new String(Arrays.copyOfRange(values, 2, values.length));
                mModelName = val;

                String modelNameDeviceId = String.format(Locale.getDefault(), "%s  #%d",
                        mModelName,
                        mDeviceInfoList.get(0).getDeviceId());
                mDeviceNameText.setText(modelNameDeviceId);

                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), mModelName);
            }
        }

        private void getIR3000FirmwareInfo(String deviceAddress) {
            // Both processResponse and the MSP branch call this, and only the call made once the
            // battery level and both versions are all set goes further.
            if (mBatteryLevel != 0 && !TextUtils.isEmpty(mLocalIR3000RadioVersion)
                    && !TextUtils.isEmpty(mLocalIR3000MspVersion)) {

                //Stop IR3000 version timeout timer
                stopIR3000DetailsTimer();

                Observable<FirmwareInfo> xmlDownloadObservable = FirmwareDownloadService.getInstance()
                        .getDownloadService(null)
                        .getIR3000FirmwareInfo("eeveeIR3000_fw_version.xml");
                mDisposable = xmlDownloadObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(firmwareInfo -> {
                            // The result is dropped when the fragment is no longer attached, so no
                            // views of a detached fragment are touched.
                            if (firmwareInfo != null && mFragment != null && mFragment.isAdded()) {
                                List<FirmwareUnit> firmwareUnitList = firmwareInfo.getFirmwareUnitList();
                                if (firmwareUnitList != null && !firmwareUnitList.isEmpty()) {
                                    checkFirmwareUpdate(firmwareUnitList.get(0), deviceAddress);
                                } else {
                                    mCapture.getDeviceCaptureLayout(deviceAddress).findViewById(R.id.menu).setVisibility(View.VISIBLE);
                                }
                            }
                        }, throwable -> {
                            mCapture.getDeviceCaptureLayout(deviceAddress).findViewById(R.id.menu).setVisibility(View.VISIBLE);
                            FirebaseCrashlyticsUtil.recordException(throwable);
                        });

            }
        }

        private void delay() {
            try {
                Thread.sleep(DELAY_FOR_MSP_VERSION_MS);
            } catch (InterruptedException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        private void checkFirmwareUpdate(FirmwareUnit firmwareUnit, String deviceAddress) {
            mLatestFirmwareUnit = firmwareUnit;
            String radioVersion = mLatestFirmwareUnit.getFirmware().getRadioFirmwareVersion();
            String mspVersion = mLatestFirmwareUnit.getFirmware().getMspFirmwareVersion();

            // Radio takes priority: the MSP version is compared only when the radio firmware is
            // not reported newer. A negative compareVersions result means the local version is
            // below the latest one.
            if (!TextUtils.isEmpty(radioVersion) && CommonUtils.compareVersions(mLocalIR3000RadioVersion, radioVersion) < 0) {
                showIR3000FwUpdateNotification(mCapture.getDeviceCaptureLayout(deviceAddress), FIRMWARE_UPDATE_TYPE_RADIO, radioVersion, deviceAddress);
            } else if (!TextUtils.isEmpty(mspVersion) && CommonUtils.compareVersions(mLocalIR3000MspVersion, mspVersion) < 0) {
                showIR3000FwUpdateNotification(mCapture.getDeviceCaptureLayout(deviceAddress), FIRMWARE_UPDATE_TYPE_MSP, mspVersion, deviceAddress);
            } else {
                mCapture.getDeviceCaptureLayout(deviceAddress).findViewById(R.id.menu).setVisibility(View.VISIBLE);
            }
        }
    }

    private void showIR3000FwUpdateNotification(View captureLayout, String type, String version, String deviceAddres) {
        View notificationLayout = captureLayout.findViewById(R.id.eevee_ir3000_fw_update_notification_layout);

        if (notificationLayout != null) {
            // At 50 or more battery, notifications are turned on for the characteristics of the
            // chosen update type: two for radio and one for MSP. Below 50 the banner still
            // appears, and the click then shows the low-battery popup.
            if (mBatteryLevel >= 50) {
                try {
                    if (FIRMWARE_UPDATE_TYPE_RADIO.equals(type)) {
                        mIFlukeDeviceCommand.setCharacteristicNotification(mDeviceInfoList.get(0).getDeviceAddress(),
                                "B6981804-7562-11E2-B50D-00163E46F8FE",
                                "B6982913-7562-11E2-B50D-00163E46F8FE",
                                15000L, true);

                        mIFlukeDeviceCommand.setCharacteristicNotification(mDeviceInfoList.get(0).getDeviceAddress(),
                                "B6981804-7562-11E2-B50D-00163E46F8FE",
                                "B6982914-7562-11E2-B50D-00163E46F8FE",
                                15000L, true);
                    } else if(FIRMWARE_UPDATE_TYPE_MSP.equals(type)) {
                        mIFlukeDeviceCommand.setCharacteristicNotification(mDeviceInfoList.get(0).getDeviceAddress(),
                                "B6981801-7562-11E2-B50D-00163E46F8FE",
                                "B6982911-7562-11E2-B50D-00163E46F8FE", 15000L, true);
                    }
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }

            // The menu is shown and capture is disabled whenever the banner appears; refresh
            // disables capture again while mIsFirmwareShouldUpdate stays true.
            mCapture.getDeviceCaptureLayout(deviceAddres).findViewById(R.id.menu).setVisibility(View.VISIBLE);
            notificationLayout.setVisibility(View.VISIBLE);
            TextView notificationText = notificationLayout.findViewById(R.id.eevee_ir3000_fw_update_notification_label);
            String firmwareType = FIRMWARE_UPDATE_TYPE_RADIO.equals(type) ?
                    mFragment.getString(R.string.ble_radio) : mFragment.getString(R.string.msp);

            notificationText.setText(String.format("%s - %s %s", mFragment.getString(R.string.eevee_ir3000_fw_update_notification), firmwareType, version));
            Button updateNow = notificationLayout.findViewById(R.id.update_now);
            updateNow.setOnClickListener(new EeVeeIR3000UpdateClickListener(type));
            mIsFirmwareShouldUpdate = true;

            mCaptureFragment.enableCaptureFunction(false);
        }
    }

    /**
     * Holds the update type chosen when the banner was shown and checks the battery level again at
     * click time.
     */
    private class EeVeeIR3000UpdateClickListener implements View.OnClickListener {

        private String mUpdateType;

        EeVeeIR3000UpdateClickListener(String type) {
            mUpdateType = type;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.update_now) {
                // Uses the battery level stored at click time, so a level read before the banner
                // decides between the update and the low-battery popup.
                if (mBatteryLevel >= 50) {

                    launchUpdateActivity(mUpdateType);

                } else {
                    showLowIR3000BatteryPopUp();
                }
            }
        }

        private void launchUpdateActivity(String updateType) {
            mCustomDialogFragment = new CustomDialogFragment(mFragment.getString(R.string.eevee_ir3000_fc_fw_update_alert_title),
                    mFragment.getString(R.string.eevee_ir3000_fc_fw_update_alert_msg), mFragment.getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON,
                    view -> {
                        dismiss(mCustomDialogFragment);
                        Intent intent = new Intent(mFragment.getContext(), EeVeeIR3000FirmwareUpdateActivity.class);
                        intent.putExtra("firmware_update_type", updateType);
                        intent.putExtra("firmware_unit", mLatestFirmwareUnit);
                        intent.putExtra(DeviceService.EXTRA_DEVICE_ADDRESS, mDeviceInfoList.get(0).getDeviceAddress());
                        mFragment.startActivityForResult(intent, 101);
                    }, null);
            mCustomDialogFragment.show(mFragment.getFragmentManager(), "info_dialog");
        }

        private void showLowIR3000BatteryPopUp() {
            mCustomDialogFragment = new CustomDialogFragment(mFragment.getString(R.string.eevee_ir3000_fc_fw_update_alert_title),
                    mFragment.getString(R.string.eevee_ir3000_low_battery), mFragment.getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON,
                    view -> {
                        // Closing the low-battery popup reverses showIR3000FwUpdateNotification:
                        // capture is enabled again, the flag is cleared, the banner is hidden and
                        // the menu stays visible.
                        mCaptureFragment.enableCaptureFunction(true);
                        mIsFirmwareShouldUpdate = false;
                        Capture1555.this.mCapture.getDeviceCaptureLayout(mDeviceInfoList.get(0).getDeviceAddress())
                                .findViewById(R.id.eevee_ir3000_fw_update_notification_layout).setVisibility(View.GONE);
                        Capture1555.this.mCapture.getDeviceCaptureLayout(mDeviceInfoList.get(0).getDeviceAddress())
                                .findViewById(R.id.menu).setVisibility(View.VISIBLE);
                        dismiss(mCustomDialogFragment);
                    }, null, false);
            mCustomDialogFragment.show(mFragment.getFragmentManager(), "info_dialog");
        }

        private void dismiss(CustomDialogFragment customDialogFragment) {
            if (customDialogFragment != null)
                customDialogFragment.dismiss();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Keeps capture disabled after the base refresh while a firmware update is still pending.
        if(mIsFirmwareShouldUpdate) {
            mCaptureFragment.enableCaptureFunction(false);
        }
    }

    /**
     * Gives the live list, which is replaced by a new list at each test start or end, so callers
     * holding the old reference keep the old readings.
     */
    public List<FlukeReading> getSeriesReading() {
        return mSeriesReading;
    }

    public boolean isFirmwareShouldUpdate() {
        return mIsFirmwareShouldUpdate;
    }

    public String getEeVeeToolModelName(){
        return mModelName;
    }

    private void startIR3000DetailsTimer() {
        // Fires once after TIMEOUT_VERSIONS seconds. Either outcome makes the menu visible, so the
        // screen is not left without its menu when the version replies stop.
        mIR3000DetailsTimer = Observable.timer(TIMEOUT_VERSIONS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mCapture.getDeviceCaptureLayout(mDeviceInfoList.get(0).getDeviceAddress())
                        .findViewById(R.id.menu).setVisibility(View.VISIBLE),
                        throwable -> mCapture.getDeviceCaptureLayout(mDeviceInfoList.get(0).getDeviceAddress())
                        .findViewById(R.id.menu).setVisibility(View.VISIBLE));
    }

    private void stopIR3000DetailsTimer() {

        // Disposing after the timer has fired has no further effect, so this can be called both
        // when the versions complete and in destroy.
        if (mIR3000DetailsTimer != null) {
            mIR3000DetailsTimer.dispose();
        }
    }
}
