/*
 * Drives one capture panel for one or more Bluetooth LE meters. It builds the panel, listens for
 * device-service broadcasts, and turns each notified measurement into a scalar readout and a graph
 * series. Each receiver finds the panel by device address and hands the work to the controller
 * stored as that panel's view tag, so the panel decides which instance updates it. A connection
 * leads to service discovery; the discovery receiver assigns a device id, subscribes to
 * measurements and starts capture, and later notifications flow through updateData into
 * updateScalarText and updateGraph. The device list and the panel's scalar child views are kept in
 * the same order, since each view is found by its index in that list.
 */
package com.syrirel.ui;

import android.app.DialogFragment;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.InsulationMeasurementDetail;
import com.syrirel.database.MeasurementType;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.DeviceLoggingActivity;
import com.syrirel.deviceApp.Muse279DownloaderActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CaptureCNX extends CaptureBLEDevice {

    protected static final String TAG = CaptureCNX.class.getSimpleName();
    /**
     * Set once in the constructor; createLayout uses it to show or hide the graph, and resetGraph
     * only reloads stored data while the graph is visible.
     */
    protected boolean mDisplayGraph;

    /**
     * Guards populateTitleBar so the info icon background is applied only the first time for this
     * instance, not each time the title bar is rebuilt.
     */
    private boolean mIsInfoBackGroundSet;
    /**
     * True while the image-download progress view is shown; updateData then skips the status
     * overlay and hides the download button, so the progress view is not covered.
     */
    private boolean mIsProgressDialogShowing;

    /**
     * Every device starts at phase 0, then logging status is read for each device that is not
     * disconnected, so the title bar can show logging state from the start.
     */
    public CaptureCNX(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity, List<com.syrirel.device.DeviceInfo> deviceInfoList, boolean displayGraph) {
        super(capture, fragment, mainActivity, deviceInfoList);

        for (com.syrirel.device.DeviceInfo info : mDeviceInfoList) {
            info.setPhaseNumber(0);
        }

        mDisplayGraph = displayGraph;

        updateLoggingStatus(deviceInfoList);
    }

    /**
     * Adds five receivers on top of the base ones. The logging-status receiver listens to both
     * read results and notifications, so an explicit read and later pushed changes take the same
     * path.
     */
    public void registerReceivers() {
        super.registerReceivers();

        mFragment.registerAndAddReceiver(mFragment.getContext(), new CharacteristicChangedReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new DeviceLoggingStatusReceiver(), new String[]{DeviceService.ACTION_CHARACTERISTIC_READ, DeviceService.ACTION_CHARACTERISTIC_CHANGED});
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ServicesDiscoveredReceiver(), DeviceService.ACTION_SERVICES_DISCOVERED);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ConnectionStateReceiver(), DeviceService.ACTION_CONNECTION_STATE);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new LoggingDataDownloadProgress(), FlukeDeviceService.ACTION_LOG_DOWNLOAD_PROGRESS);
    }

    /**
     * Releases every device in the list from capture, optionally disconnecting it, and clears its
     * device id back to 0. A RemoteException for one device is logged and the loop moves on to the
     * next, so one failure does not stop the others from being released.
     */
    public void close(boolean fDisconnect) {
        com.syrirel.device.DeviceInfo deviceInfo;
        for (int iDevice = 0; iDevice < mDeviceInfoList.size(); iDevice++) {
            deviceInfo = mDeviceInfoList.get(iDevice);
            // The logging alert is shown inside the loop, once for each device that is logging and
            // has the clamp-meter logging flag, and only when the ZULU toggle is on.
            if(FeatureToggleManager.getInstance(mFragment.getContext()).isZULUSupportEnabled() &&
                    deviceInfo.isDeviceLogging() && deviceInfo.isClampMeterWithLogging()) {
                showLoggingAlert();
            }
            try {
                mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
                if (fDisconnect) {
                    mMainActivity.getService().disconnectDevice(deviceInfo.getDeviceAddress());
                }
                deviceInfo.setDeviceId(0);

                // Clears the image download service's static downloading flag, which is shared
                // across instances rather than held per device.
                if(FlukeTIDownloadService.mIsDownloading)
                    FlukeTIDownloadService.mIsDownloading = false;

            } catch (RemoteException rex) {
                Log.e(TAG, "threw an exception trying to disconnect from " + deviceInfo.getDeviceAddress(), rex);
            }
        }
        // Button state is refreshed only when no captured devices remain, or when one remains and
        // is805Connected is true.
        if (mMainActivity.getCapturedDeviceList().isEmpty() || (mMainActivity.getCapturedDeviceList().size() == 1 && mFragment.is805Connected())) {
            mFragment.setUIButtonsState();
        }
    }

    private void showLoggingAlert() {
        DialogFragment loggingAlert = new AlertDialogFragment(R.string.logging_alert_title, mFragment.getContext().getString(R.string.logging_alert_msg));
        loggingAlert.show(mFragment.getFragmentManager(), "logging_alert");
    }

    /**
     * Inflates one scalar view per device in list order; this order is the invariant that
     * updateScalarText, showNoDataStates and handleError rely on when they look views up by device
     * index.
     */
    public View createLayout() {
        View deviceCaptureLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.device_capture, null);
        View titleBar = deviceCaptureLayout.findViewById(R.id.title_layout);
        populateTitleBar(titleBar);
        ViewGroup deviceScalarLayoutList = (ViewGroup) deviceCaptureLayout.findViewById(R.id.device_scalar_layout);
        for (com.syrirel.device.DeviceInfo info : mDeviceInfoList) {
            View deviceScalarLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.device_scalar, null);
            deviceScalarLayoutList.addView(deviceScalarLayout);
        }

        GraphView graphView = getChartView(deviceCaptureLayout);
        graphView.setVisibility(mDisplayGraph ? View.VISIBLE : View.GONE);

        return deviceCaptureLayout;
    }

    public View getCloseButton(View deviceCaptureLayout) {
        return deviceCaptureLayout.findViewById(R.id.close);
    }

    /**
     * The logging button is bound to the first device in the list, so this needs a non-empty
     * device list.
     */
    protected void populateTitleBar(View titleBar) {
        super.populateTitleBar(titleBar);

        ImageView loggingBtn = (ImageView) titleBar.findViewById(R.id.logging_link);
        TextView loggingStatus = (TextView) titleBar.findViewById(R.id.device_logging);

        loggingBtn.setVisibility(View.VISIBLE);
        loggingStatus.setVisibility(View.VISIBLE);

        if(!mIsInfoBackGroundSet) {
            loggingBtn.setBackgroundResource(R.drawable.equipment_info_icon);
            mIsInfoBackGroundSet = true;
        }

        loggingBtn.setOnClickListener(new LoggingInitiateListener(mDeviceInfoList.get(0)));
    }

    /**
     * Returns true when the error code is one this class handles (122, 120 or 104) and false
     * otherwise, letting the caller fall back to other handling.
     */
    protected boolean handleError(Context context, View captureLayout, int errCode, String errorMessage, com.syrirel.device.DeviceInfo deviceInfo) {
        boolean result = true;

        if (errCode == 122) {
            showNoDataStates(captureLayout);
        } else if ((errCode == 120) || (errCode == 104)) {
            // The index must be taken before the device is removed from the list, because the
            // scalar child at that index belongs to this device.
            int removeIndex = getDeviceInfoList().indexOf(deviceInfo);
            ViewGroup deviceScalarLayoutList = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);
            deviceScalarLayoutList.removeViewAt(removeIndex);
            getDeviceInfoList().remove(deviceInfo);
            // When the last device is gone, the whole layout is removed and capture is closed
            // without disconnecting, with the device listed again for close to release it;
            // discovery is shown only if no other capture layouts remain.
            if (getDeviceInfoList().isEmpty()) {
                if (captureLayout != null) {
                    mCapture.getDeviceLayout().removeView(captureLayout);
                }
                getDeviceInfoList().add(deviceInfo);
                close(false);
                getDeviceInfoList().remove(deviceInfo);

                if (mCapture.getDeviceLayout().getChildCount() == 0) {
                    mMainActivity.switchToDiscoveryView();
                }
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * A disconnect only releases the device from capture when the broadcast marks it as requested.
     * Any other state asks the service to discover services; ServicesDiscoveredReceiver handles
     * the services-discovered broadcast.
     */
    protected void handleConnectionState(com.syrirel.device.DeviceInfo deviceInfo, int connectionState, boolean disconnectRequest) {
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            if (disconnectRequest) {
                try {
                    mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
                } catch (RemoteException rex) {
                    Log.e(TAG, "exception removing capture device " + deviceInfo.getDeviceAddress(), rex);
                }
            }
        } else {
            try {
                mMainActivity.getService().discoverServices(deviceInfo.getDeviceAddress());
            } catch (RemoteException rex) {
                Log.e(TAG, "exception discovering services for " + deviceInfo.getDeviceAddress(), rex);
            }
        }
    }

    /**
     * Handles one notified measurement: forwards the raw bytes to an open share-live session,
     * refreshes the status overlay, the scalar text and, if selected, the graph, then stores the
     * reading on the device.
     */
    protected void updateData(IFlukeDeviceCommand service, final ViewGroup captureLayout, final com.syrirel.device.DeviceInfo deviceInfo, byte[] value, long timestamp) {
        final FlukeReading reading = new FlukeReading(value, timestamp);
        int deviceIndex = mDeviceInfoList.indexOf(deviceInfo);

        if (mFragment.shareLiveSessionIsOpen()) {
            // The share-live index is found by device name in the share-live device list, not by
            // this panel's device index.
            int shareLiveDeviceIndex = mFragment.getShareLiveConnectedDeviceNames().indexOf(deviceInfo.getDeviceName());
            mFragment.getShareLiveSocketsHelper().sendInstrumentData(shareLiveDeviceIndex, value, reading.mTimestamp, null);
        }

        // The controller is taken from the layout's tag, so the status refresh runs on the
        // instance that owns this panel.
        CaptureCNX captureCNX = (CaptureCNX) captureLayout.getTag();
        if(!mIsProgressDialogShowing)
            captureCNX.showNoDataStates(captureLayout);


        ViewGroup deviceScalarLayoutList = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);
        if (deviceScalarLayoutList != null) {
            updateScalarText(captureLayout, deviceInfo, reading, deviceIndex);
        }
        if (mFragment.isGraphSelected()) {
            updateGraph(service, captureLayout, reading, deviceInfo, deviceIndex);
        }
        final LinearLayout downloadLayout =  (LinearLayout) captureLayout.findViewById(R.id.muse_tool_download_button);
        LinearLayout bulkimagedownload =  (LinearLayout) captureLayout.findViewById(R.id.bulkimagedownload);
        // A new click listener is set on every reading. Tapping it opens the image downloader
        // activity with this device's info as an extra and cancels the device's current download.
        bulkimagedownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(captureLayout.getContext(),Muse279DownloaderActivity.class);
                intent.putExtra("deviceinfo", deviceInfo);
                captureLayout.getContext().startActivity(intent);
                ((Fluke279Device)deviceInfo).cancelDownload();
            }
        });

        // The download button is shown only for Muse tools, only while no download progress is
        // shown, and only when the reading's unit label is degrees F or degrees C; any other case
        // hides it.
        if (deviceInfo.isMuseTool() && !mIsProgressDialogShowing && (reading.unitToString().equals(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF.getLabel()) || reading.unitToString().equals(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC.getLabel()))){
            downloadLayout.setVisibility(View.VISIBLE);
        }else{
            downloadLayout.setVisibility(View.GONE);
        }


        // This must come after updateGraph, which compares the new reading against the one stored
        // on the device to decide whether to reset the graph.
        deviceInfo.setFlukeReading(reading);
    }

    /**
     * For each device, the connection state defaults to disconnected if the service call fails.
     * Any state other than 262 shows the status layout with a centred progress bar and its text
     * hidden; state 262 hides the status layout.
     */
    protected void showNoDataStates(View captureLayout) {
        ViewGroup deviceScalarLayout = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);

        for (int iDevice = 0; iDevice < mDeviceInfoList.size(); iDevice++) {
            com.syrirel.device.DeviceInfo deviceInfo = mDeviceInfoList.get(iDevice);
            View statusLayout = deviceScalarLayout.getChildAt(iDevice).findViewById(R.id.status_layout);
            int connectionState = BluetoothProfile.STATE_DISCONNECTED;
            String deviceErrString = mFragment.getContext().getResources().getString(R.string.device_error);
            try {
                connectionState = mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());
                deviceErrString = com.syrirel.device.DeviceInfo.connectionStateToString(mFragment.getContext(), connectionState);
            } catch (RemoteException rex) {
                Log.e(TAG, "failed to get connection state for " + deviceInfo.getDeviceAddress(), rex);
            }

            if (connectionState != 262) {
                TextView errorText = (TextView) statusLayout.findViewById(R.id.status_text);
                ProgressBar progressBar = (ProgressBar) statusLayout.findViewById(R.id.progress_data);

                // move the progress bar to the center
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                progressBar.setLayoutParams(lp);

                errorText.setVisibility(View.GONE);

                statusLayout.setVisibility(View.VISIBLE);

            } else {
                statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches every device's scalar view between the download-progress display and the normal
     * value display, and sets the progress flag that updateData reads. With an empty device list,
     * the flag is left unchanged.
     */
    public void showNoDataStatesImageProgress(View captureLayout,boolean isshow) {
        ViewGroup deviceScalarLayout = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);
        for (int iDevice = 0; iDevice < mDeviceInfoList.size(); iDevice++) {
            com.syrirel.device.DeviceInfo deviceInfo = mDeviceInfoList.get(iDevice);
            View statusLayout = deviceScalarLayout.getChildAt(iDevice).findViewById(R.id.status_layout);
            TextView deviceDataText = (TextView) deviceScalarLayout.getChildAt(iDevice).findViewById(R.id.device_value);
            TextView deviceDataUnitText = (TextView) deviceScalarLayout.getChildAt(iDevice).findViewById(R.id.device_value_unit);
            final LinearLayout downloadLayout =  (LinearLayout) captureLayout.findViewById(R.id.muse_tool_download_button);
            final LinearLayout downloadProgress =  (LinearLayout) captureLayout.findViewById(R.id.download_progress_layout);
            if(isshow) {
                mIsProgressDialogShowing = true;
                downloadProgress.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                deviceDataText.setVisibility(View.GONE);
                deviceDataUnitText.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
            }
            else {
                mIsProgressDialogShowing = false;
                deviceDataText.setVisibility(View.VISIBLE);
                deviceDataUnitText.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
            }

        }
    }
    /**
     * Fills the value and unit text for the scalar view at deviceIndex. A null value shows the
     * invalid-data string, and a null unit shows an empty string.
     */
    private void updateScalarText(View captureLayout, com.syrirel.device.DeviceInfo deviceInfo, FlukeReading reading, int deviceIndex) {
        ViewGroup deviceScalarLayoutList = (ViewGroup) captureLayout.findViewById(R.id.device_scalar_layout);
        ViewGroup deviceScalarLayout = (ViewGroup) deviceScalarLayoutList.getChildAt(deviceIndex);
        TextView deviceDataText = (TextView) deviceScalarLayout.findViewById(R.id.device_value);
        TextView deviceDataUnitText = (TextView) deviceScalarLayout.findViewById(R.id.device_value_unit);

        deviceDataText.setTextColor(mFragment.getActivity().getResources().getColor(R.color.device_value_text_color));

        String dataValue = reading.valueToString();
        if (dataValue != null) {
            deviceDataText.setText(dataValue);
        } else {
            deviceDataText.setText(R.string.invalid_data);
        }

        String dataUnit = reading.unitToString();
        if (dataUnit != null) {
            deviceDataUnitText.setText(reading.unitToString());
        } else {
            deviceDataUnitText.setText("");
        }
    }

    /**
     * Creates a series for the device on first use. A valid reading whose unit or magnitude
     * differs from the stored previous reading clears the device's stored measurement data, resets
     * the record timer to 0 and restarts the series from this reading. For example, a previous
     * reading in V followed by one in mV triggers a reset; an invalid reading changes nothing on
     * the graph.
     */
    protected void updateGraph(IFlukeDeviceCommand service, ViewGroup captureLayout, FlukeReading reading, com.syrirel.device.DeviceInfo deviceInfo, int deviceIndex) {
        GraphView chartView = getChartView(captureLayout);
        FlukeGraphData flukeGraphData = FlukeGraphData.getSeriesForDevice(chartView, deviceInfo.getDeviceAddress());
        if (flukeGraphData == null) {
            flukeGraphData = addGraph(chartView, deviceInfo, deviceIndex, reading);
            chartView.invalidate();
        }

        if (reading.validState()) {
            FlukeReading previousFlukeData = deviceInfo.getFlukeReading();
            if ((previousFlukeData == null) || (!previousFlukeData.unitToString().equals(reading.unitToString()) || !reading.mMagnitude.equals(previousFlukeData.mMagnitude))) {
                try {
                    service.clearMeasurementData(deviceInfo.getDeviceAddress(), "B698290F-7562-11E2-B50D-00163E46F8FE");
                    mFragment.setRecordTimer(0);
                } catch (RemoteException rex) {
                    Log.e(TAG, "threw an exception clearing the measurement data for " + deviceInfo.getDeviceAddress(), rex);
                }
                flukeGraphData.resetSeries(chartView, reading);
                chartView.init(false);
            }

            // After any reset, the reading is still added, so the graph always ends with the
            // newest valid value.
            flukeGraphData.addValueToSeries(chartView, reading);
            chartView.invalidate();
        }
    }

    /**
     * The new series starts with this single reading and is keyed by device address, which is how
     * getSeriesForDevice finds it later.
     */
    protected FlukeGraphData addGraph(GraphView chartView, com.syrirel.device.DeviceInfo deviceInfo, int deviceIndex, FlukeReading reading) {
        List<FlukeReading> flukeReadings = new ArrayList<FlukeReading>();
        flukeReadings.add(reading);
        FlukeGraphData flukeGraphData = new FlukeGraphData(chartView.getContext(), flukeReadings, deviceInfo.getDeviceAddress());
        chartView.addSeries(flukeGraphData);
        chartView.init(false);

        return flukeGraphData;
    }

    /**
     * The status text is "<logging title>..." only when the state equals the LOGGING ordinal; any
     * other state clears it. The icon switches to the download image when any logged data exists,
     * so a size of 0 keeps the info icon.
     */
    private void updateLoggingStatus(int status, int loggedDataSize, com.syrirel.device.DeviceInfo deviceInfo) {
        String loggedStatus;
        ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceInfo.getDeviceAddress());
        if (captureLayout != null) {
            TextView loggingStatus = (TextView) captureLayout.findViewById(R.id.device_logging);
            ImageView loggingLink = (ImageView) captureLayout.findViewById(R.id.logging_link);

            if (loggingStatus != null) {
                if (status == DeviceLoggingActivity.LOGGING_STATE.LOGGING.ordinal()) {
                    loggedStatus = String.format("%s...", mFragment.getString(R.string.title_logging));
                } else {
                    loggedStatus = "";
                }
                loggingStatus.setText(loggedStatus);
                if(loggingLink != null) {
                    loggingLink.setVisibility(View.VISIBLE);
                    loggingStatus.setVisibility(View.VISIBLE);
                    if (loggedDataSize > 0) {
                        loggingLink.setBackgroundResource(R.drawable.logging_download);
                    } else {
                        loggingLink.setBackgroundResource(R.drawable.equipment_info_icon);
                    }
                }
            }
        }
    }

    public GraphView getChartView(View captureLayout) {
        return (GraphView) captureLayout.findViewById(R.id.graph);
    }

    /**
     * Does nothing when the layout has no graph view.
     */
    private void clearChart(View captureLayout) {
        GraphView chartView = getChartView(captureLayout);
        if (chartView != null) {
            FlukeGraphData.clearAllSeries(chartView);
        }
    }

    /**
     * Walks every capture panel in the device layout and clears graph series only for panels
     * tagged with this class or its subclasses other than Capture1587; panels with other tags are
     * skipped.
     */
    public static void clearCaptureData(ViewGroup deviceLayout) {
        for (int iLayout = 0; iLayout < deviceLayout.getChildCount(); iLayout++) {
            View captureLayout = deviceLayout.getChildAt(iLayout);
            Object tag = captureLayout.getTag();
            if (tag instanceof CaptureCNX && !(tag instanceof Capture1587)) {
                CaptureCNX captureCNX = (CaptureCNX) tag;
                captureCNX.clearChart(captureLayout);
            }
        }
    }

    /**
     * Rebuilds a panel after it is shown again: status overlays first, then each device's series
     * is reloaded from its stored data file in list order, and finally the logging status is read
     * again.
     */
    public void restore(View captureLayout) {
        showNoDataStates(captureLayout);

        GraphView chartView = getChartView(captureLayout);
        if (chartView != null) {
            List<com.syrirel.device.DeviceInfo> deviceInfoList = getDeviceInfoList();
            for (int iSeries = 0; iSeries < deviceInfoList.size(); iSeries++) {
                com.syrirel.device.DeviceInfo deviceInfo = deviceInfoList.get(iSeries);
                resetGraph(captureLayout, deviceInfo, iSeries);
            }
        }

        updateLoggingStatus(getDeviceInfoList());
    }

    public void showNoData(View captureLayout) {
        showNoDataStates(captureLayout);

    }

    // each stored record is an 8-byte timestamp followed by an 8-byte measurement
    private void resetGraph(View captureLayout, com.syrirel.device.DeviceInfo deviceInfo, int seriesIndex) {
        // startTime takes the first record's timestamp but is not otherwise used in this method.
        try {
            long startTime = 0;

            GraphView chartView = getChartView(captureLayout);
            if (chartView.getVisibility() == View.VISIBLE) {
                String measurementFile = mMainActivity.getService().getMeasurementDataFile(deviceInfo.getDeviceAddress(), "B698290F-7562-11E2-B50D-00163E46F8FE");
                if (measurementFile != null) {
                    byte[] measurementData = FileUtils.readFileToByteArray(measurementFile);
                    if (measurementData != null) {
                        byte[] measurement = new byte[8];
                        // Integer division drops any trailing partial record. For example, a
                        // 50-byte file gives 3 records at offsets 0, 16 and 32, and record 2 reads
                        // its timestamp from bytes 32..39 and its measurement from 40..47.
                        int numMeasurements = measurementData.length / 16;
                        boolean fUnitsSet = false;
                        for (int iMeasurement = 0; iMeasurement < numMeasurements; iMeasurement++) {
                            int iMeasurementByte = iMeasurement*16;
                            long timestamp = BitUtils.bytesToLong(measurementData, iMeasurementByte);
                            if (startTime == 0) {
                                startTime = timestamp;
                            }
                            for (int iByte = 0; iByte < 8; iByte++) {
                                measurement[iByte] = measurementData[iMeasurementByte + iByte + 8];
                            }

                            FlukeReading reading = new FlukeReading(measurement, timestamp);
                            if (reading.validState()) {
                                FlukeGraphData flukeGraphData = FlukeGraphData.getSeriesForDevice(chartView, deviceInfo.getDeviceAddress());

                                if (flukeGraphData != null) {
                                    // The first valid reading resets the series so that it takes
                                    // that reading's units, and later readings are appended. If
                                    // the device has no series yet, addGraph creates one seeded
                                    // with the reading, which also counts as setting the units.
                                    if (!fUnitsSet) {
                                        flukeGraphData.resetSeries(chartView, reading);
                                        fUnitsSet = true;
                                    } else {
                                            flukeGraphData.addValueToSeries(chartView, reading);
                                    }
                                } else {
                                    addGraph(chartView, deviceInfo, seriesIndex, reading);
                                    fUnitsSet = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "threw an exception trying to reset the graph for " + deviceInfo.getDeviceAddress(), ex);
        }
    }

    /**
     * Delegates the device-type test to the device info, passing the service it needs for the
     * check.
     */
    public boolean isCNX(com.syrirel.device.DeviceInfo deviceInfo) {
        return deviceInfo.isCNX(mMainActivity.getService());
    }

    private void readLoggingStatus(com.syrirel.device.DeviceInfo deviceInfo) throws RemoteException {
        mMainActivity.getService().readCharacteristic(deviceInfo.getDeviceAddress(), "B6981802-7562-11E2-B50D-00163E46F8FE", "B6982906-7562-11E2-B50D-00163E46F8FE");
    }

    private void readDeviceName(com.syrirel.device.DeviceInfo deviceInfo) throws RemoteException {
        mMainActivity.getService().readCharacteristic(deviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982903-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Subscribes to the same logging-status characteristic that readLoggingStatus reads, so later
     * changes arrive through DeviceLoggingStatusReceiver.
     */
    private void requestLoggingStatusNotification(com.syrirel.device.DeviceInfo deviceInfo) throws RemoteException {
        mMainActivity.getService().setCharacteristicNotification(deviceInfo.getDeviceAddress(), "B6981802-7562-11E2-B50D-00163E46F8FE", "B6982906-7562-11E2-B50D-00163E46F8FE", 2000L, true);
    }

    /**
     * Only devices that are not disconnected are queried. A RemoteException for one device is
     * logged and the loop continues with the rest.
     */
    private void updateLoggingStatus(List<com.syrirel.device.DeviceInfo> deviceInfoList) {
        for (com.syrirel.device.DeviceInfo deviceInfo : deviceInfoList) {
            try {
                if (mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED) {
                    readLoggingStatus(deviceInfo);
                    requestLoggingStatusNotification(deviceInfo);
                }
            } catch (RemoteException rex) {
                Log.e(TAG, "threw an exception trying to update the logging status", rex);
            }
        }
    }

    /**
     * After discovery, the panel's status overlay is refreshed, and then matching devices are set
     * up in a fixed order: a fresh device id is taken from the device list, two characteristics
     * are read, measurement notifications are enabled, the id is written to the device as one
     * unsigned byte at offset 0, and capture starts. A RemoteException stops the remaining steps
     * for that device.
     */
    private class ServicesDiscoveredReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            Log.d(TAG, "ServicesDiscoveredReceiver address = " + deviceAddress);

            ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
            if (captureLayout != null) {
                CaptureCNX captureCNX = (CaptureCNX)captureLayout.getTag();
                captureCNX.showNoDataStates(captureLayout);
            }

            com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo != null && isCNX(deviceInfo)) {
                int newDeviceId = com.syrirel.device.DeviceInfo.nextAvailableDeviceId(deviceAddress, mMainActivity.getDeviceList());
                deviceInfo.setDeviceId(newDeviceId);
                try {
                    IFlukeDeviceCommand command = mMainActivity.getService();
                    command.readCharacteristic(deviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB", "00002A24-0000-1000-8000-00805F9B34FB");
                    command.readCharacteristic(deviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB", "00002A25-0000-1000-8000-00805F9B34FB");
                    command.setCharacteristicNotification(deviceAddress, "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE", 2000L, true);
                    command.writeCharacteristicInt(deviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982902-7562-11E2-B50D-00163E46F8FE", newDeviceId, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    command.captureDevice(deviceAddress, "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE");
                } catch (RemoteException rex) {
                    Log.e(TAG, "threw an exception setting up device capture for " + deviceAddress, rex);
                }
            }
        }
    }

    private class DeviceLoggingStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loggingSupported stays true, so support is false only when the state equals the
            // LOGGING_NOT_SUPPORTED ordinal.
            boolean loggingSupported = true;

            if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("B6981802-7562-11E2-B50D-00163E46F8FE") && intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("B6982906-7562-11E2-B50D-00163E46F8FE")) {

                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

                if (deviceInfo != null && isCNX(deviceInfo)) {
                    byte[] loggingStatusData = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    if (loggingStatusData != null && loggingStatusData.length > 0) {
                        // Byte 0 is the logging state, compared against enum ordinals; bytes 1..4
                        // are a little-endian size. For example, bytes {1, 0x10, 0x27, 0, 0} give
                        // state 1 and size 0x2710 = 10000.
                        int loggingState = loggingStatusData[0];
                        int loggedDataSize = ByteBuffer.wrap(loggingStatusData, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();

                        // The title bar is left alone while recording, but the device's logging
                        // flags below are still updated from every message.
                        if (!mCapture.isRecording()) { 
                            updateLoggingStatus(loggingState, loggedDataSize, deviceInfo); 
                        }

                        deviceInfo.setIsDeviceLogging(loggingState == DeviceLoggingActivity.LOGGING_STATE.LOGGING.ordinal());
                        deviceInfo.setDoesSupportLogging(loggingState == DeviceLoggingActivity.LOGGING_STATE.LOGGING_NOT_SUPPORTED.ordinal() ? false : loggingSupported);
                    }
                }
            }
        }
    }

    /**
     * A missing state extra counts as disconnected and a missing disconnect-request extra counts
     * as true, so an incomplete broadcast is handled as a requested disconnect. Only panels whose
     * tag is this class or a subclass are handled.
     */
    private class ConnectionStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo != null) {
                ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                if (captureLayout != null && captureLayout.getTag() != null && captureLayout.getTag() instanceof CaptureCNX) {
                    CaptureCNX captureCNX = (CaptureCNX) captureLayout.getTag();
                    int connectionState = intent.getIntExtra(DeviceService.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    boolean disconnectRequest = intent.getBooleanExtra(DeviceService.EXTRA_DISCONNECT_REQUEST, true);
                    captureCNX.handleConnectionState(deviceInfo, connectionState, disconnectRequest);
                }
            }
        }
    }

    /**
     * Only notifications from the measurement service and characteristic reach updateData. The
     * device is marked as having data before the value is checked, and a missing timestamp falls
     * back to the current GMT time.
     */
    private class CharacteristicChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("B6981800-7562-11E2-B50D-00163E46F8FE") && intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("B698290F-7562-11E2-B50D-00163E46F8FE")) {
                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
                if (deviceInfo != null && isCNX(deviceInfo)) {
                    deviceInfo.setNoData(false);
                    byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    long timestamp = intent.getLongExtra(DeviceService.EXTRA_TIMESTAMP, TimeUtil.getGMTTimeInMillis());
                    if (deviceInfo != null && value != null) {
                        ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                        if (captureLayout != null) {
                            CaptureCNX captureCNX = (CaptureCNX)captureLayout.getTag();
                            captureCNX.updateData(mMainActivity.getService(), captureLayout, deviceInfo, value, timestamp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the download percentage in the logging status text: 42 becomes "42%..." and 100
     * becomes "100%" without the trailing dots.
     */
    private class LoggingDataDownloadProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent ) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

            int downloadPercentage = intent.getIntExtra(DeviceService.EXTRA_DOWNLOAD_PROGRESS, 0);

            ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
            if (captureLayout != null) {
                TextView loggingStatus = (TextView) captureLayout.findViewById(R.id.device_logging);
                loggingStatus.setText(String.format(downloadPercentage == 100 ? "%d%%" : "%d%%...", downloadPercentage));
            }
        }
    }

    /**
     * Builds one (device address, header) pair per device that has something to save, each header
     * with a fresh random id. Devices whose stored data is empty are left out, and any read or
     * service failure propagates to the caller.
     */
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp) throws Exception {
        IFlukeDeviceCommand service = mMainActivity.getService();
        List<MeasurementType> measurementTypeList = MeasurementType.getMeasurementTypes(flukeApp.getApplicationContext());
        List<Pair<String, CompactMeasurementHeader>> headerList = new ArrayList<Pair<String, CompactMeasurementHeader>>();

        for (com.syrirel.device.DeviceInfo deviceInfo : mDeviceInfoList) {
            String measHeaderId = UUID.randomUUID().toString();
            String modelNumber = deviceInfo.getModelNumber();
            String deviceAddress = deviceInfo.getDeviceAddress();
            // With the Beaker toggle on and is1587FC true, the header is built from the device's
            // last reading, the graph series readings if a series exists, and the selected
            // temperature.
            if(FeatureToggleManager.getInstance(mFragment.getContext()).isBeakerSupportEnabled() && deviceInfo.is1587FC(service)) {
                String temperature = mFragment.getSelectedTemperature();

                ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                GraphView chartView = getChartView(captureLayout);
                FlukeGraphData flukeGraphData = FlukeGraphData.getSeriesForDevice(chartView, deviceAddress);
                
                Fluke1587InsulationReading insulationData = (Fluke1587InsulationReading)deviceInfo.getFlukeReading();
                InsulationMeasurementDetail insulationDetail;
                if(flukeGraphData != null) {
                    insulationDetail = new InsulationMeasurementDetail(insulationData, measHeaderId, flukeGraphData.getFlukeReadings(), temperature);
                } else {
                    insulationDetail = new InsulationMeasurementDetail(insulationData, measHeaderId, null, temperature);
                }
                // When the insulation detail has no secondary reading and the stored file yields
                // more than one record, a header built from the raw record list is used instead,
                // and the loop skips the insulation header for this device.
                if(insulationDetail != null && insulationDetail.secondaryReading == null) {
                    byte[] capturedData = FileUtils.readFileToByteArray(service.getMeasurementDataFile(deviceAddress, "B698290F-7562-11E2-B50D-00163E46F8FE"));
                    List<CompactMeasurementDetail> detailList = CompactMeasurementDetail.fromRawData("B698290F-7562-11E2-B50D-00163E46F8FE", capturedData);
                    if(detailList != null && detailList.size() > 1) {
                        CompactMeasurementHeader mh = new CompactMeasurementHeader(flukeApp, "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, detailList, null, deviceAddress, modelNumber, measHeaderId);
                        headerList.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, mh));
                        continue;
                    }
                }
                if (insulationDetail != null) {
                    CompactMeasurementHeader mh = new CompactMeasurementHeader(flukeApp, "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, null, insulationDetail, deviceAddress, modelNumber, measHeaderId);
                    headerList.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, mh));
                }
            } else {
                // Other devices always save from the stored measurement file, and a header is
                // added only when that file parses to at least one record.
                byte[] capturedData = FileUtils.readFileToByteArray(service.getMeasurementDataFile(deviceAddress, "B698290F-7562-11E2-B50D-00163E46F8FE"));
                List<CompactMeasurementDetail> detailList = CompactMeasurementDetail.fromRawData("B698290F-7562-11E2-B50D-00163E46F8FE", capturedData);
                if (detailList != null && !detailList.isEmpty()) {
                    CompactMeasurementHeader mh = new CompactMeasurementHeader(flukeApp, "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, detailList, null, deviceAddress, modelNumber, measHeaderId);
                    headerList.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, mh));
                }
            }
        }

        return headerList;
    }
}
