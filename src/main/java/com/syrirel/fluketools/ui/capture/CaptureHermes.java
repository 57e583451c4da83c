/*
 * Runs the live capture screen for one BLE meter: it turns each incoming data packet into
 * on-screen values, an optional graph, share-live messages and, when saving, measurement headers.
 * In phase-to-phase mode it keeps a running set of L1-N, L2-N and L3-N readings in
 * mFlukeHermesPhaseToPhaseReading and derives the line-to-line values from them as each neutral
 * reading arrives. The first packet caches the device info and asks the device for its battery
 * level and software revision. Those replies arrive through VersionsAndBatteryLevelReceiver, which
 * may check a firmware server, download a newer MSP image and enable the upgrade view. Once
 * enabled, the view calls back into onUpgradeStarted and onCancel, and mDisposable holds whichever
 * Rx subscription was started last.
 */
package com.syrirel.fluketools.ui.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeHermesPhaseToPhaseReading;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.DeviceDisconnectException;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.HermesPhaseReading;
import com.syrirel.fluketools.database.HermesPhaseToPhaseDetail;
import com.syrirel.fluketools.firmwareupdate.BLEFirmwareUpdate.FirmWareUpdateProgress;
import com.syrirel.fluketools.firmwareupdate.CNXFirmwareUpdate;
import com.syrirel.fluketools.firmwareupdate.DownloadFirmware;
import com.syrirel.fluketools.firmwareupdate.FileType;
import com.syrirel.fluketools.firmwareupdate.FirmwareMetaData;
import com.syrirel.fluketools.firmwareupdate.MSPFirmwareUpdate;
import com.syrirel.fluketools.firmwareupdate.model.Firmware;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareFile;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareUnit;
import com.syrirel.fluketools.firmwareupdate.network.FirmwareDownloadService;
import com.syrirel.fluketools.firmwareupdate.network.ProgressResponseBody;
import com.syrirel.fluketools.helper.HermesUtil;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.networkService.NetworkService;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.gson.Gson;
import com.dorvalia.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

public class CaptureHermes extends CaptureCNX implements FCHermesView.FWUpgradeStatus, ProgressResponseBody.OnFileDownloadProgressListener {


    /**
     * Cached on the first updateData call and never replaced afterwards; the broadcast receiver
     * ignores every reply until it is set.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Set while phase-to-phase readings arrive with no share-live session open, so they can be
     * replayed once a session opens.
     */
    private boolean mHasCachedData;
    /**
     * Built by initFirmwareUnit after a firmware check succeeds; onUpgradeStarted reads it, so the
     * upgrade view is only enabled after it exists.
     */
    private FirmwareUnit mFirmwareUnit;
    /**
     * Field initializers run after the super constructor returns, so mMainActivity must already be
     * set by CaptureCNX when this line runs.
     */
    private final IFlukeDeviceCommand mService = mMainActivity.getService();
    /**
     * Readings recorded while mCapture is recording; created in createLayout and null before it,
     * cleared whenever the graph resets or headers are built.
     */
    private List<FlukeReading> mSeriesReading;
    /**
     * The reading decoded from the most recent packet; createMeasurementHeaders saves from it.
     */
    private FlukeHermesReading mLiveFlukeHermesReading;
    /**
     * Primary and secondary readings that were last plotted, compared with new ones to decide
     * whether the graph must restart.
     */
    private FlukeReading mPrePrimaryReading, mPreSecondaryReading;
    /**
     * The live reading as of the last graph update; isResetGraph compares its mode attribute with
     * the current one.
     */
    private FlukeHermesReading mPreLiveFlukeHermesReading;
    /**
     * Holds only the latest firmware-check, download or update subscription; each new one
     * overwrites the field, and close disposes whatever it holds then.
     */
    private Disposable mDisposable;
    private CNXFirmwareUpdate mCNXFirmwareUpdate;
    /**
     * Collects the neutral and line-to-line readings of one phase-to-phase session; reset whenever
     * a non-phase-to-phase reading arrives or the capture closes.
     */
    private final FlukeHermesPhaseToPhaseReading mFlukeHermesPhaseToPhaseReading;
    /**
     * Phase rotation kept between phase-to-phase packets, since only some packets report it;
     * stamped onto every phase-to-phase reading.
     */
    private FlukeDevice.BLE_37x_MODE_ATTR2 mPhaseToPhaseRotation = FlukeDevice.BLE_37x_MODE_ATTR2.NONE;

    /**
     * The same object as the activity argument, cast once so the view and firmware updater can use
     * it; a different activity type fails here with ClassCastException.
     */
    private final FragmentSwitcherActivity activity;

    CaptureHermes(Capture parent, CaptureFragment fragment, IFlukeFragmentActivity activity,
                  List<DeviceInfo> deviceInfoList, boolean isCompare) {
        super(parent, fragment, activity, deviceInfoList, isCompare);
        this.activity = (FragmentSwitcherActivity) activity;
        mFlukeHermesPhaseToPhaseReading = new FlukeHermesPhaseToPhaseReading();
    }

    /**
     * The graph restarts when there is no earlier reading or the unit, magnitude or live mode
     * attribute changed. The mode check only runs when oldReading is non-null, and by then
     * updateGraph has already set mPreLiveFlukeHermesReading.
     */
    private boolean isResetGraph(FlukeReading oldReading, FlukeReading newReading) {
        return oldReading == null || oldReading.mUnit != newReading.mUnit ||
                oldReading.mMagnitude != newReading.mMagnitude || mLiveFlukeHermesReading.getModeAttr2() != mPreLiveFlukeHermesReading.getModeAttr2();
    }

    /**
     * Returns null when the fragment is not attached or there is no device list; in that case
     * mSeriesReading stays unset.
     */
    @Override
    public View createLayout() {
        FCHermesView singleDeviceView = null;
        if (mFragment != null && mFragment.isAdded() && mFragment.getActivity() != null &&
                mDeviceInfoList != null) {
            singleDeviceView = (FCHermesView) mFragment.getActivity().getLayoutInflater().
                    inflate(R.layout.device_capture_hermes, mCapture.getDeviceLayout(), false);
            singleDeviceView.initCaptureView(mDeviceInfoList.get(0));
            singleDeviceView.setActivity(activity);
            populateTitleBar((View) singleDeviceView);
            // A copy-on-write list lets the saving code iterate the series while new readings may
            // still be appended.
            mSeriesReading = new CopyOnWriteArrayList<>();
        }

        return singleDeviceView;
    }

    /**
     * Shows display info built from the whole device list in the title bar, only while the
     * fragment is attached.
     */
    @Override
    protected void populateTitleBar(View deviceView) {
        if (mFragment != null && mFragment.isAdded() && mDeviceInfoList != null) {
            ((FCHermesView) deviceView).updateCaptureTitleBar(false,
                    CaptureBLEDevice.getDeviceDisplayInfo(mDeviceInfoList));
        }
    }

    /**
     * Entry point for every packet from the device; day holds the raw bytes, which are decoded
     * into a FlukeHermesReading and also forwarded unchanged to any share-live session.
     */
    @Override
    protected void updateData(IFlukeDeviceCommand service, ViewGroup view, DeviceInfo deviceInfo,
                              byte[] day, long timeReceived) {
        FCHermesView scalarView = (FCHermesView) view;

        // First packet only: cache the device and request battery level and software revision,
        // whose answers come back through the receiver.
        if (this.mDeviceInfo == null) {
            this.mDeviceInfo = deviceInfo;
            getBatteryPercentage();

            // Models whose number contains "393FC" get the alternate view layout, chosen once for
            // the lifetime of the capture.
            if (mDeviceInfo.getModelNumber().contains("393FC"))
                scalarView.setHerculesView();
        }

        mLiveFlukeHermesReading = new FlukeHermesReading(day, timeReceived);

        // The device's index in the share-live device list, used to tag every message sent for it.
        int position = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
        if (mCaptureFragment.shareLiveSessionIsOpen()) {
            mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(position, day, timeReceived, null);

            // Replays readings gathered while no session was open. This runs before
            // updateScalarViews handles the current packet, so the flag comes from earlier packets
            // and is cleared once they are sent.
            if (mLiveFlukeHermesReading.isPhaseToPhase() && mHasCachedData) {
                sendCachedData(position);
                mHasCachedData = false;
            }
        }

        // The view's tag holds the capture object that owns its no-data state; it is only
        // refreshed while no progress dialog is up.
        CaptureCNX captureCNX = (CaptureCNX) view.getTag();
        if (!mIsProgressDialogShowing) {
            captureCNX.showNoDataStates(view);
        }
        if ((ViewGroup) view.findViewById(R.id.device_scalar_layout) != null) {
            updateScalarViews(mLiveFlukeHermesReading, position, scalarView);
            // Phase-to-phase packets are never plotted even when the graph is selected; they only
            // update the scalar display.
            if (mCaptureFragment.isGraphSelected() && !mLiveFlukeHermesReading.isPhaseToPhase()) {
                updateGraph(mLiveFlukeHermesReading, deviceInfo, scalarView);
            }
        }
    }

    /**
     * Chooses how a packet is shown: field-sense phase-to-phase, plain field-sense, or
     * non-field-sense. Every path other than phase-to-phase discards the collected phase set.
     */
    private void updateScalarViews(FlukeHermesReading liveFlukeHermesReading, int position, FCHermesView scalarView) {
        if (liveFlukeHermesReading.isFieldSense()) {
            if (liveFlukeHermesReading.isPhaseToPhase()) {
                // Marks data as cached only while no share-live session is open; with a session
                // open the readings were already sent as they arrived.
                mHasCachedData = !mCaptureFragment.shareLiveSessionIsOpen();
                updatePhaseToPhase(liveFlukeHermesReading, position, scalarView);
            } else {
                scalarView.updateLiveFieldSenseData(liveFlukeHermesReading);
                mFlukeHermesPhaseToPhaseReading.reset();
            }
        } else {
            scalarView.updateLiveNonFieldSenseData(liveFlukeHermesReading);
            mFlukeHermesPhaseToPhaseReading.reset();
        }
        // Graph mode is turned off in the fragment while phase-to-phase readings arrive and back
        // on otherwise.
        mCaptureFragment.toggleGraphModeInPhaseToPhase(liveFlukeHermesReading.isPhaseToPhase());


        // For devices where isVoltron is true, the bottom bar follows the device's self-check
        // flag.
        if (mDeviceInfo.isVoltron()) {
            mCaptureFragment.toggleBottomBar(liveFlukeHermesReading.isSelfCheckInProgress());
        }
    }

    /**
     * Stores the packet in the phase set for its phase mode and, for L2-N and L3-N, derives the
     * line-to-line values the new neutral reading makes possible, then displays the packet itself.
     */
    private void updatePhaseToPhase(FlukeHermesReading liveFlukeHermesReading, int position, FCHermesView scalarView) {

        // Only packets reporting a definite rotation update the latched value; all other packets
        // keep the last one.
        if (liveFlukeHermesReading.getModeAttr2() == FlukeDevice.BLE_37x_MODE_ATTR2.CLOCKWISE
                || liveFlukeHermesReading.getModeAttr2() == FlukeDevice.BLE_37x_MODE_ATTR2.COUNTER_CLOCKWISE) {
            mPhaseToPhaseRotation = liveFlukeHermesReading.getPhaseRotation();
        }
        // The latched rotation is applied before the switch, so an L1-N packet still shows the
        // earlier rotation even though the L1_N case then clears it for later packets.
        liveFlukeHermesReading.setModeAttr2(mPhaseToPhaseRotation);
        FlukeDevice.BLE_37x_MODE_ATTR3 mode = liveFlukeHermesReading.getPhaseMode();

        switch (mode) {
            // L1-N starts a new measurement round, so the latched rotation is cleared to NONE.
            case L1_N:
                mPhaseToPhaseRotation = FlukeDevice.BLE_37x_MODE_ATTR2.NONE;
                mFlukeHermesPhaseToPhaseReading.setL1nReading(liveFlukeHermesReading);
                break;
            // With L2-N known, L1-L2 can be derived if L1-N exists and L2-L3 if L3-N exists. Each
            // result works on its own copy of the packet so the stored L2-N reading is not
            // overwritten.
            case L2_N:
                mFlukeHermesPhaseToPhaseReading.setL2nReading(liveFlukeHermesReading);
                FlukeHermesReading l1l2Result = new FlukeHermesReading(liveFlukeHermesReading);
                FlukeHermesReading l2l3Result = new FlukeHermesReading(liveFlukeHermesReading);
                updatePhaseValue(l1l2Result, FlukeDevice.BLE_37x_MODE_ATTR3.L1_L2, position, scalarView);
                updatePhaseValue(l2l3Result, FlukeDevice.BLE_37x_MODE_ATTR3.L2_L3, position, scalarView);
                break;
            // L3-N enables L2-L3 and L3-L1 in the same way, again from separate copies.
            case L3_N:
                mFlukeHermesPhaseToPhaseReading.setL3nReading(liveFlukeHermesReading);
                FlukeHermesReading l2l3Result2 = new FlukeHermesReading(liveFlukeHermesReading);
                FlukeHermesReading l3l1Result = new FlukeHermesReading(liveFlukeHermesReading);
                updatePhaseValue(l2l3Result2, FlukeDevice.BLE_37x_MODE_ATTR3.L2_L3, position, scalarView);
                updatePhaseValue(l3l1Result, FlukeDevice.BLE_37x_MODE_ATTR3.L3_L1, position, scalarView);
                break;
            // Packets that already carry a line-to-line value are stored directly without
            // calculation.
            case L1_L2:
                mFlukeHermesPhaseToPhaseReading.setL1l2Result(liveFlukeHermesReading);
                break;
            case L2_L3:
                mFlukeHermesPhaseToPhaseReading.setL2l3Result(liveFlukeHermesReading);
                break;
            case L3_L1:
                mFlukeHermesPhaseToPhaseReading.setL3l1Result(liveFlukeHermesReading);
                break;
        }

        scalarView.updateLivePhaseToPhase(liveFlukeHermesReading);
    }

    /**
     * Turns a copied packet into a derived line-to-line reading for mode. It runs only when both
     * neutral readings the mode needs are stored; otherwise nothing is stored, shown or sent.
     */
    private void updatePhaseValue(FlukeHermesReading hermesReading, FlukeDevice.BLE_37x_MODE_ATTR3 mode,
                                  int position, FCHermesView scalarView) {

        FlukeHermesReading l1nReading = mFlukeHermesPhaseToPhaseReading.getL1nReading();
        FlukeHermesReading l2nReading = mFlukeHermesPhaseToPhaseReading.getL2nReading();
        FlukeHermesReading l3nReading = mFlukeHermesPhaseToPhaseReading.getL3nReading();
        // The copy is relabelled with the target mode before the check, so it is relabelled even
        // when the calculation is skipped.
        hermesReading.setPhaseMode(mode.getValue());

        switch (mode) {
            case L1_L2:
                // The two neutral secondary values feed the calculation; the result replaces the
                // copy's secondary reading and is stored, shown and, with a session open, sent
                // stamped with the current time.
                if (l1nReading != null && l2nReading != null) {
                    FlukeReading value = calculateLineToLineVoltage(l1nReading.getSecondaryReading().mValue, l2nReading.getSecondaryReading().mValue, hermesReading.getSecondaryReading());
                    hermesReading.setSecondaryReading(value);
                    mFlukeHermesPhaseToPhaseReading.setL1l2Result(hermesReading);

                    scalarView.updateLivePhaseToPhase(hermesReading);
                    if (mCaptureFragment.shareLiveSessionIsOpen())
                        mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(position, hermesReading.getData(), System.currentTimeMillis(), null);
                }
                break;
            case L2_L3:
                if (l2nReading != null && l3nReading != null) {
                    FlukeReading value2 = calculateLineToLineVoltage(l2nReading.getSecondaryReading().mValue, l3nReading.getSecondaryReading().mValue, hermesReading.getSecondaryReading());
                    hermesReading.setSecondaryReading(value2);
                    mFlukeHermesPhaseToPhaseReading.setL2l3Result(hermesReading);

                    scalarView.updateLivePhaseToPhase(hermesReading);
                    if (mCaptureFragment.shareLiveSessionIsOpen())
                        mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(position, hermesReading.getData(), System.currentTimeMillis(), null);
                }
                break;
            case L3_L1:
                if (l3nReading != null && l1nReading != null) {
                    FlukeReading value3 = calculateLineToLineVoltage(l3nReading.getSecondaryReading().mValue, l1nReading.getSecondaryReading().mValue, hermesReading.getSecondaryReading());
                    hermesReading.setSecondaryReading(value3);
                    mFlukeHermesPhaseToPhaseReading.setL3l1Result(hermesReading);

                    scalarView.updateLivePhaseToPhase(hermesReading);
                    if (mCaptureFragment.shareLiveSessionIsOpen())
                        mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(position, hermesReading.getData(), System.currentTimeMillis(), null);
                }
                break;
        }
    }

    /**
     * Computes sqrt(a² + a·b + b²) as the sum of two perpendicular components, using the absolute
     * values of both inputs. The rounded result is written into the reading that was passed in,
     * and that same object is returned. Example: a = b = 230 gives value = 345, value3 ≈ 199.19,
     * result ≈ 398.37, which rounds to 398.
     */
    private FlukeReading calculateLineToLineVoltage(double firstPhaseValue, double secondPhaseValue, FlukeReading reading) {
        double value = Math.abs(firstPhaseValue) + Math.abs(secondPhaseValue) / 2.0;
        double value3 = Math.abs(secondPhaseValue) * (Math.sqrt(3.0) / 2.0);

        double result = Math.sqrt((value * value) + (value3 * value3));
        reading.mValue = roundOffValue(result);
        return reading;
    }

    /**
     * Plots up to two readings, keeping only those whose state HermesUtil accepts. If only the
     * secondary is valid it moves into the primary slot, so the graph's first series always holds
     * a valid reading when one exists.
     */
    private void updateGraph(FlukeHermesReading liveFlukeHermesReading, DeviceInfo deviceInfo, FCHermesView scalarView) {
        FlukeReading primaryReading = liveFlukeHermesReading.getPrimaryReading();
        FlukeReading secondaryReading = liveFlukeHermesReading.getSecondaryReading();
        boolean isPrimaryValid = HermesUtil.isValidState(primaryReading.mState);
        boolean isSecondaryValid = HermesUtil.isValidState(secondaryReading.mState);

        if (isPrimaryValid) {
            if (!isSecondaryValid) {
                secondaryReading = null;
            }
        } else {
            if (isSecondaryValid) {
                primaryReading = secondaryReading;
                secondaryReading = null;
            } else {
                primaryReading = null;
                secondaryReading = null;
            }
        }

        // Only a change in the primary reading clears the graph and the stored series; a change in
        // the secondary is only passed on to the view.
        boolean primaryStatusChanged = false, secondaryStatusChanged = false;
        if (primaryReading != null) {
            primaryStatusChanged = isResetGraph(mPrePrimaryReading, primaryReading);
            resetGraph(primaryStatusChanged, deviceInfo, scalarView);
            if (mCapture.isRecording()) {
                // Recorded readings are tagged "0" for the primary series and "1" for the
                // secondary before being kept for saving.
                primaryReading.mReadingIndex = "0";
                mSeriesReading.add(primaryReading);
            }
        }

        // The previous readings are stored even when null, so the next valid reading after a gap
        // counts as a change and restarts the graph.
        mPrePrimaryReading = primaryReading;
        if (secondaryReading != null) {
            secondaryStatusChanged = isResetGraph(mPreSecondaryReading, secondaryReading);
            if (mCapture.isRecording()) {
                secondaryReading.mReadingIndex = "1";
                mSeriesReading.add(secondaryReading);
            }
        }
        mPreSecondaryReading = secondaryReading;

        // Saved last, after both isResetGraph calls, so those calls compare against the live
        // reading from the previous update.
        mPreLiveFlukeHermesReading = mLiveFlukeHermesReading;

        scalarView.updateLiveGraph(primaryReading, primaryStatusChanged, secondaryReading, secondaryStatusChanged);
    }

    /**
     * On a reset, clears the on-screen graph, asks the service to clear the device's stored
     * measurement data, restarts the record timer and drops the recorded series; a failed remote
     * call is only reported to Crashlytics.
     */
    private void resetGraph(boolean resetGraph, DeviceInfo deviceInfo, FCHermesView scalarView) {
        if (resetGraph) {
            try {
                scalarView.resetGraph();
                mService.clearMeasurementData(deviceInfo.getDeviceAddress(),
                        "B698290F-7562-11E2-B50D-00163E46F8FE");
                mCaptureFragment.setRecordTimer();
                mSeriesReading.clear();
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Builds one saved header per device from the latest live reading. Devices are skipped when no
     * reading exists or it lacks a primary or secondary part, so the list can be empty.
     */
    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(
            FlukeApplication mFlukeApp) throws Exception {
        List<Pair<String, CompactMeasurementHeader>> measurementHeaders = new ArrayList<>();
        CompactMeasurementHeader measurementHeader = null;
        for (DeviceInfo info : mDeviceInfoList) {
            String measurementId = UUID.randomUUID().toString();

            String modelNumber = info.getModelNumber();
            String deviceAddress = info.getDeviceAddress();

            if (mLiveFlukeHermesReading == null || mLiveFlukeHermesReading.getPrimaryReading() == null ||
                    mLiveFlukeHermesReading.getSecondaryReading() == null)
                continue;

            // The last argument tells the detail whether it is a single-value capture (no recorded
            // series) or a series capture.
            HermesMeasurementDetail hermesMeasurementDetail = new HermesMeasurementDetail(mLiveFlukeHermesReading, measurementId, mSeriesReading.isEmpty());

            measurementHeader = new CompactMeasurementHeader(mFlukeApp,
                    "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE",
                    hermesMeasurementDetail,
                    deviceAddress, modelNumber, measurementId);
            measurementHeader.modelName = info.getDeviceName();

            // With a recorded series, every kept reading becomes a detail row, the header count is
            // set to the series size, and the single primary and secondary values are dropped.
            if (!mSeriesReading.isEmpty()) {
                for (FlukeReading reading : mSeriesReading) {
                    hermesMeasurementDetail.seriesReading.add(HermesUtil.getMeasurementDetail(reading, measurementId));
                }
                measurementHeader.measurementDetailCount = mSeriesReading.size();
                hermesMeasurementDetail.primaryReading = null;
                hermesMeasurementDetail.secondaryReading = null;
            }

            // Phase-to-phase captures also store the whole phase set as JSON, after stamping the
            // latched rotation onto the live reading.
            if (mLiveFlukeHermesReading.isPhaseToPhase()) {
                mLiveFlukeHermesReading.setModeAttr2(mPhaseToPhaseRotation);
                hermesMeasurementDetail.hermesPhaseToPhaseDetail = getPhaseToPhaseData(mFlukeHermesPhaseToPhaseReading, measurementId);
            }
            measurementHeaders.add(new Pair<>(deviceAddress, measurementHeader));
            // The series is cleared after each header, so a later device in the same loop sees an
            // empty series.
            mSeriesReading.clear();
        }

        return measurementHeaders;
    }

    /**
     * The menu view is the one the firmware-cancel path shows again.
     */
    @Override
    public View getMenuButton(View parent) {
        return parent.findViewById(R.id.menu);
    }

    /**
     * Updates the device's view with its log size and logging state; a logStatus is treated as
     * logging only when it equals the ordinal of LOGGING.
     */
    @Override
    void updateLoggingStatus(int logStatus, int logSize, DeviceInfo deviceInfo,
                             int currentLogIndex, int totalLogSize) {
        ViewGroup view = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
        if (view instanceof FCHermesView) {
            FCHermesView fcHermesView = (FCHermesView) view;
            fcHermesView.setLogSize(logSize);

            TextView loggingIndicator = view.findViewById(R.id.device_logging);
            // The indicator shows the localized logging title followed by "..." while logging and
            // is blank otherwise.
            boolean loggingEnabled = logStatus == DeviceLoggingActivity.LOGGING_STATE.LOGGING.ordinal();

            if (loggingIndicator != null) {
                if (loggingEnabled) {
                    loggingIndicator.setText(String.format("%s...",
                            mFragment.getString(R.string.title_logging)));
                    fcHermesView.setLoggingEnabled(true);
                } else {
                    loggingIndicator.setText("");
                    fcHermesView.setLoggingEnabled(false);
                }

                // The indicator is only made visible here, and only while three-phase mode is off;
                // it is never hidden in this method.
                if (mFragment != null && !mCaptureFragment.getIsThreePhaseEnabled()) {
                    loggingIndicator.setVisibility(View.VISIBLE);
                }
            }
            // Log download is allowed only when the device has logs, no firmware upgrade has
            // started and logging is not running.
            fcHermesView.enableLogButton(logSize != 0 && !mFWUpgradeStarted && !loggingEnabled);
        }
    }

    @Override
    public void restore(View singleDeviceView) {
        super.restore(singleDeviceView);
    }

    /**
     * Besides the base cleanup, leaves phase-to-phase graph mode, drops the collected phase set
     * and disposes the subscription currently held.
     */
    @Override
    public void close(boolean removeViews) {
        super.close(removeViews);
        mCaptureFragment.toggleGraphModeInPhaseToPhase(false);
        mFlukeHermesPhaseToPhaseReading.reset();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Serializes the phase set with Gson. L1-N, L2-N and L3-N keep both primary and secondary
     * detail, while each line-to-line result keeps only its secondary (the derived value). Missing
     * entries are left unset on the detail.
     */
    private String getPhaseToPhaseData(FlukeHermesPhaseToPhaseReading data, String measurementId) {

        HermesPhaseToPhaseDetail detail = new HermesPhaseToPhaseDetail();

        HermesPhaseReading l1nPhase = new HermesPhaseReading();

        if (data.getL1nReading() != null) {
            l1nPhase.primaryReading = HermesUtil.getMeasurementDetail(data.getL1nReading().getPrimaryReading(), measurementId);
            l1nPhase.secondaryReading = HermesUtil.getMeasurementDetail(data.getL1nReading().getSecondaryReading(), measurementId);
            detail.phaseL1N = l1nPhase;
        }

        if (data.getL2nReading() != null) {
            HermesPhaseReading l2n = new HermesPhaseReading();
            l2n.primaryReading = HermesUtil.getMeasurementDetail(data.getL2nReading().getPrimaryReading(), measurementId);
            l2n.secondaryReading = HermesUtil.getMeasurementDetail(data.getL2nReading().getSecondaryReading(), measurementId);

            detail.phaseL2N = l2n;
        }

        if (data.getL1l2Result() != null) {
            detail.l1l2 = HermesUtil.getMeasurementDetail(data.getL1l2Result().getSecondaryReading(), measurementId);
        }

        if (data.getL3nReading() != null) {
            HermesPhaseReading l3n = new HermesPhaseReading();
            l3n.primaryReading = HermesUtil.getMeasurementDetail(data.getL3nReading().getPrimaryReading(), measurementId);
            l3n.secondaryReading = HermesUtil.getMeasurementDetail(data.getL3nReading().getSecondaryReading(), measurementId);

            detail.phaseL3N = l3n;
        }

        if (data.getL2l3Result() != null) {
            detail.l2l3 = HermesUtil.getMeasurementDetail(data.getL2l3Result().getSecondaryReading(), measurementId);
        }

        if (data.getL3l1Result() != null) {
            detail.l3l1 = HermesUtil.getMeasurementDetail(data.getL3l1Result().getSecondaryReading(), measurementId);
        }


        Gson gson = new Gson();
        return gson.toJson(detail);
    }

    /**
     * Both reads are asynchronous; their values arrive later as broadcasts handled by
     * VersionsAndBatteryLevelReceiver.
     */
    private void getBatteryPercentage() {
        try {
            // Read the battery level and the software revision of the device
            mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180F-0000-1000-8000-00805F9B34FB",
                    "00002A19-0000-1000-8000-00805F9B34FB");
            mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB",
                    "00002A28-0000-1000-8000-00805F9B34FB");
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Adds the receiver for characteristic read and change broadcasts on top of the base
     * receivers, so the answers to getBatteryPercentage reach processResponse.
     */
    @Override
    public void registerReceivers() {
        super.registerReceivers();
        mFragment.addReceiverForRegistration(new VersionsAndBatteryLevelReceiver(), new String[] {
                DeviceService.ACTION_CHARACTERISTIC_READ,
                DeviceService.ACTION_CHARACTERISTIC_CHANGED
        });
    }

    /**
     * Marks the log as downloaded on the view and disables the log button.
     */
    public void hideLogDownload(View logDialog) {
        FCHermesView fcHermesView = (FCHermesView) logDialog;
        fcHermesView.mLogDownloaded = true;
        fcHermesView.enableLogButton(false);
    }

    /**
     * Called by the view once the user confirms an upgrade. It needs mFirmwareUnit, which
     * initFirmwareUnit sets before the upgrade view is enabled.
     */
    @Override
    public void onUpgradeStarted(FCHermesView fcHermesView) {
        mFWUpgradeStarted = true;
        // The MSP updater gets the device address, the service and the firmware file, then a delay
        // of 70 and the hex file named by the firmware file.
        mCNXFirmwareUpdate = new MSPFirmwareUpdate(activity, mDeviceInfo.getDeviceAddress(),
                mService, mFirmwareUnit.getFirmware().getFirmwareFile());
        ((MSPFirmwareUpdate) mCNXFirmwareUpdate).setDelay(70);
        ((MSPFirmwareUpdate) mCNXFirmwareUpdate).setHexFile(
                new File(mFirmwareUnit.getFirmware().getFirmwareFile().getMspFileName()));

        try {
            // Notifications are switched on before the update starts; if that remote call fails,
            // the started flag and updater are rolled back and the view shows an error.
            mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                    "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE",
                    60000l, true);
            startMSPUpdate(fcHermesView);

        } catch (RemoteException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            mFWUpgradeStarted = false;
            mCNXFirmwareUpdate = null;
            fcHermesView.setError();
        }
    }

    /**
     * Sets the cancel flag and hides the upgrade panel. A running updater is asked to cancel,
     * while with no updater and no started upgrade the menu is shown again.
     */
    @Override
    public void onCancel(FCHermesView fcHermesView) {
        mCancelPopUp = true;
        fcHermesView.findViewById(R.id.upgrade_layout).setVisibility(View.GONE);

        if (mCNXFirmwareUpdate != null) {
            // Firmware update is in progress: cancel it
            fcHermesView.setMsgClearMemory();
            mCNXFirmwareUpdate.setDeviceName(mDeviceInfo.getDeviceName());
            mCNXFirmwareUpdate.cancelUpdate();

        } else if (!mFWUpgradeStarted) {
            // No update was started: show the menu again
            fcHermesView.findViewById(R.id.status_layout).setVisibility(View.GONE);
            fcHermesView.findViewById(R.id.menu).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both subscribe and observe run on the main thread. A null stream from the updater starts
     * nothing, and errors other than a device disconnect put the view into its error state.
     */
    private void startMSPUpdate(FCHermesView fcHermesView) {
        Observable<FirmWareUpdateProgress> mUpgradeStatus = mCNXFirmwareUpdate.startMSPUpdate();
        if (mUpgradeStatus != null) {
            mDisposable = mUpgradeStatus.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            progress -> updateFirmwareUpdateProgressAndEstimateTime(progress.getPercent(), fcHermesView),
                            error -> {
                                if(!(error instanceof DeviceDisconnectException)) {
                                    fcHermesView.setError();
                                }
                            });
        }
    }

    /**
     * Only negative percentages are acted on: the status panel is hidden, the menu restored and
     * the held subscription disposed. Non-negative progress changes nothing here.
     */
    private void updateFirmwareUpdateProgressAndEstimateTime(float percent, FCHermesView fcHermesView) {
        if(percent < 0.0f) {
            // A negative percentage means the update failed: show the menu again
            // and dispose the subscription
            fcHermesView.findViewById(R.id.status_layout).setVisibility(View.GONE);
            fcHermesView.findViewById(R.id.menu).setVisibility(View.VISIBLE);
            mDisposable.dispose();
        }
    }

    /**
     * Replays the stored phase set to share-live in a fixed order: the three line-to-line results,
     * then L1-N, L2-N and L3-N, leaving out entries never received.
     */
    private void sendCachedData(int position) {
        final ArrayList<FlukeHermesReading> savedData = new ArrayList<>(6);
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL1l2Result());
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL2l3Result());
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL3l1Result());
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL1nReading());
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL2nReading());
        sendData(savedData, mFlukeHermesPhaseToPhaseReading.getL3nReading());

        if (!savedData.isEmpty()) {
            postData(position, savedData);
        }
    }

    /**
     * Appends result only when it is non-null, which is how sendCachedData leaves out missing
     * phases.
     */
    private void sendData(ArrayList<FlukeHermesReading> toSave, FlukeHermesReading result) {
        if (result != null) {
            toSave.add(result);
        }

    }

    /**
     * Sends one reading per run, each stamped with the time it is sent, with 500 ms between sends.
     * Three readings go out at about 0, 500 and 1000 ms. The caller passes a non-empty list
     * because the first run reads element 0.
     */
    private void postData(final int shareLiveDeviceIndex, final ArrayList<FlukeHermesReading> savedData) {
        final Handler handler;
        // The no-argument Handler binds to the calling thread's Looper, so the sends run on that
        // thread.
        handler = new Handler();
        // A one-element array acts as a counter the anonymous Runnable can change while the
        // variable itself stays final.
        final int[] count = {0};
        handler.post(new Runnable() {
            @Override
            public void run() {
                mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(shareLiveDeviceIndex,
                        savedData.get(count[0]).getData(), System.currentTimeMillis(), null);
                count[0]++;
                // After the last reading the runnable is not posted again, which ends the chain.
                if (count[0] == savedData.size()) {
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        });
    }

    /**
     * Asks the firmware server for the MSP image of this model and compares it with the version
     * the device reported. Guests and sessions without a login response are skipped.
     */
    private void checkAvailableFirmware(String majorVersion, FCHermesView polarisView) {
        FlukeApplication flukeApp = mFragment.getFlukeApplication();
        if (flukeApp.isGuestLogin()) {
            return;
        }
        // AtomicReference lets the lambda below extend the file name even though the captured
        // variable must be effectively final.
        AtomicReference<String> fileName = new AtomicReference<>(
                mDeviceInfo.getModelNumber() + "_update_fc");
        FirmwareDownloadService.DownloadFirmware downloadService = FirmwareDownloadService.getInstance(
                Constants.Environment.getFlukeServer()
        ).getDownloadService(this);

        if (mFragment.getFlukeApplication().getLoginAPIResponse() != null) {
            String token = flukeApp.getLoginAPIResponse().token;
            String userEmail = NetworkService.getUserAgent();


            // The firmware info is fetched on the IO scheduler and handled on the main thread;
            // only the first entry of the response is used.
            mDisposable = downloadService.getFirmwareInfo(
                    token, userEmail, mDeviceInfo.getModelNumber(), FileType.MSP.name()
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(firmwareInformation -> {
                                if (firmwareInformation != null && firmwareInformation.data != null && !firmwareInformation.data.isEmpty()) {
                                    FirmwareMetaData firmwareMetaData = firmwareInformation.data.get(0);

                                    // Builds "major.minor.patch"; for model number M and version
                                    // 1.2.3 the local file name becomes M_update_fc_1.2.3.hex.
                                    String firmwarePath = firmwareMetaData.majorVersion + "." + firmwareMetaData.minorVersion + "." + firmwareMetaData.patchVersion;

                                    fileName.set(fileName.get() + "_" + firmwarePath + ".hex");
                                    File file = FileUtil.getFirmwareFile(fileName.get());

                                    // When compareVersions returns 1, the file is downloaded if it
                                    // is not on disk yet, and the upgrade is enabled only after
                                    // the download reports completion.
                                    if (CommonUtils.compareVersions(firmwarePath, majorVersion) == 1) {
                                        if (!file.exists()) {
                                            // Zipping the single download stream through
                                            // DownloadFirmware writes it to the file path and
                                            // emits whether it finished; errors are only logged
                                            // and reported.
                                            mDisposable = Observable.zip(Collections.singletonList(downloadService.downloadFirmware(token, userEmail, firmwareMetaData.toolFirmwareId)),
                                                    new DownloadFirmware(file.getAbsolutePath())).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(downloadCompleted -> {
                                                        if (downloadCompleted) {
                                                            initFirmwareUnit(file, firmwarePath, polarisView);
                                                        } else {
                                                            Log.e(TAG, "Error in downloading firmware");
                                                            FirebaseCrashlyticsUtil.logMessage("Error in downloading firmware");
                                                        }
                                                    }, err -> {
                                                        Log.e(TAG, err.getMessage());
                                                        FirebaseCrashlyticsUtil.recordException(err);
                                                    });
                                        } else {
                                            // Firmware File is downloaded already. Enable upgrade
                                            initFirmwareUnit(file, firmwarePath, polarisView);
                                        }

                                    } else if (CommonUtils.compareVersions(firmwarePath, majorVersion) == 0) {
                                        // Device already runs this version: remove the downloaded file
                                        file.delete();
                                    }
                                }
                            },
                            error -> {
                                FirebaseCrashlyticsUtil.recordException(error);
                                Log.e(TAG, error.getMessage());
                            });
        }
    }

    /**
     * Handles the replies to the battery and revision reads for the cached device, dropping
     * broadcasts for other addresses or arriving before the first packet.
     */
    private class VersionsAndBatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

            if (mFragment != null && mFragment.isAdded() && !mDeviceInfoList.isEmpty() &&
                    deviceAddress != null && mDeviceInfo != null &&
                    deviceAddress.equals(mDeviceInfo.getDeviceAddress())) {
                byte[] responseValue = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
                String uuidCharUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
                FCHermesView fcHermesView = (FCHermesView) mCapture.getDeviceCaptureLayout(mDeviceInfo.getDeviceAddress());
                processResponse(responseValue, uuidService, uuidCharUUID, fcHermesView);
            }
        }

        /**
         * Ignores empty replies. The battery reply's first byte, read as a signed Java byte, sets
         * mLowBattery when below 50. The revision reply is decoded as text and used to check for
         * firmware.
         */
        private void processResponse(byte[] responseValue, String uuidService,
                                     String uuidCharUUID, FCHermesView hermesView) {
            if(responseValue != null && responseValue.length > 0) {
                if("0000180F-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuidService) &&
                        "00002A19-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuidCharUUID)) {
                    hermesView.mLowBattery = Integer.parseInt(String.valueOf(responseValue[0]).trim()) < 50;
                } else if ("0000180A-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuidService) &&
                        "00002A28-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuidCharUUID)) {
                    String majorVersion = new String(responseValue).trim();
                    checkAvailableFirmware(majorVersion, hermesView);
                }
            }
        }
    }

    /**
     * Registering this object as the view's listener is what routes the upgrade and cancel buttons
     * to onUpgradeStarted and onCancel.
     */
    private void enableUpgrade(FCHermesView fcHermesView) {
        fcHermesView.registerListener(this);
        fcHermesView.enableUpgradeView();
    }

    /**
     * Records the downloaded image path and its version in a new firmware unit for this model,
     * then enables the upgrade view.
     */
    private void initFirmwareUnit(File mspFile, String firmwarePath,
                                  FCHermesView polarisView) {
        FirmwareFile firmwareFile = new FirmwareFile();
        firmwareFile.setMsp(mspFile.getAbsolutePath());

        Firmware firmware = new Firmware();
        firmware.setFirmwareFile(firmwareFile);
        firmware.setMspFirmwareVersion(firmwarePath);
        mFirmwareUnit = new FirmwareUnit();
        mFirmwareUnit.setFirmware(firmware);
        mFirmwareUnit.setModel(mDeviceInfo.getModelNumber());

        enableUpgrade(polarisView);
    }

    /**
     * Download progress is not shown; the method is empty.
     */
    @Override
    public void onFileDownloadProgressUpdate(HttpUrl url, ProgressResponseBody.FileDownloadProgress fileDownloadProgress) {

    }

    /**
     * Rounds to the nearest whole number with halves away from zero: 398.37 becomes 3983.7, then
     * 3988 after adding 5 and truncating, then 398. A value of -2.5 becomes -25, then -30, then
     * -3.
     */
    private int roundOffValue(double value) {
        value = value * 10;
        int convertedValue = (int) ((value < 0) ? value - 5 : value + 5);
        convertedValue = convertedValue / 10;
        return convertedValue;

    }

}
