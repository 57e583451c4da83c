/*
 * Runs a live-capture card for one or more BLE meters. It builds the card's views, reacts to
 * broadcasts from the device service, and turns reading packets into scalar text, a live graph and
 * saved measurement headers. A connection-state broadcast leads to service discovery, and the
 * discovery broadcast assigns a device id and starts capture; each reading notification then goes
 * through updateData into updateScalarText and updateGraph. Views are matched to devices by
 * position: child i of the scalar layout belongs to entry i of mDeviceInfoList, and the capture
 * object that owns a card is found through the card layout's tag.
 */
package com.syrirel.fluketools.ui.capture;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.chart.FlukeGraphData;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.activity.Muse279DownloaderActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.graph.view.GraphView;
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
    protected static final int BATTERY_LEVEL_CHECK = 50;

    /**
     * Makes sure the title bar gets its default info icon only on the first populateTitleBar call,
     * so a later call does not replace an icon that updateLoggingStatus has since set.
     */
    private boolean mIsInfoBackGroundSet;
    /**
     * Set once by the constructor; createLayout uses it to show or hide (GONE) the graph view of
     * the new card.
     */
    boolean mDisplayGraph;
    /**
     * True while the image-download progress layout is shown; updateData then skips
     * showNoDataStates and keeps the download button hidden, so incoming readings do not bring
     * back the overlays.
     */
    boolean mIsProgressDialogShowing;

    public CaptureCNX(Capture capture, CaptureFragment captureFragment, IFlukeFragmentActivity mainActivity, List<DeviceInfo> deviceInfoList, boolean displayGraph) {
        super(capture, captureFragment, mainActivity, deviceInfoList);

        // Every device in the card starts at phase 0, and its logging status is queried straight
        // away so the title bar can show it once the layout exists.
        for (DeviceInfo di : mDeviceInfoList) {
            di.setPhaseNumber(0);
        }
        mDisplayGraph = displayGraph;
        updateLoggingStatus(deviceInfoList);
    }

    public void registerReceivers() {
        super.registerReceivers();

        // DeviceLoggingStatusReceiver listens for both read and changed actions, so the one-off
        // status read and later status notifications are parsed by the same code. Each receiver
        // checks the service and characteristic UUIDs itself, because
        // ACTION_CHARACTERISTIC_CHANGED reaches two receivers.
        mFragment.registerAndAddReceiver(mFragment.getContext(), new CharacteristicChangedReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new DeviceLoggingStatusReceiver(),
                                         new String[]{DeviceService.ACTION_CHARACTERISTIC_READ, DeviceService.ACTION_CHARACTERISTIC_CHANGED});
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ServicesDiscoveredReceiver(), DeviceService.ACTION_SERVICES_DISCOVERED);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ConnectionStateReceiver(), DeviceService.ACTION_CONNECTION_STATE);
        mFragment.registerAndAddReceiver(mFragment.getContext(), new LoggingDataDownloadProgress(), FlukeDeviceService.ACTION_LOG_DOWNLOAD_PROGRESS);
    }

    /**
     * Returns true when the status was handled here and false for any other status, which leaves
     * it to the caller. Status 122 only shows the no-data overlays, while 120 and 104 drop the
     * affected device from the card.
     */
    protected boolean handleError(Context context, View deviceView, int status, String address, DeviceInfo connectedDeviceInfo) {
        switch (status) {
            case 122: {
                showNoDataStates(deviceView);
                return true;
            }
            case 120:
            case 104: {
                // The device's list index is read before the device is removed, because the scalar
                // child views are kept in the same order as the device list. Removing the view
                // first keeps the two lists aligned.
                int deviceIndex = getDeviceInfoList().indexOf(connectedDeviceInfo);

                ViewGroup vg = deviceView.findViewById(R.id.device_scalar_layout);
                vg.removeViewAt(deviceIndex);

                getDeviceInfoList().remove(connectedDeviceInfo);
                // When the last device of this card goes, the whole card is removed and closed
                // without disconnecting, with the device listed again for close to release it;
                // the app returns to discovery only when no card is left.
                if (getDeviceInfoList().isEmpty()) {
                    mCapture.getDeviceLayout().removeView(deviceView);
                    getDeviceInfoList().add(connectedDeviceInfo);
                    close(false);
                    getDeviceInfoList().remove(connectedDeviceInfo);

                    if (mCapture.getDeviceLayout().getChildCount() == 0) {
                        mMainActivity.switchToDiscoveryView();
                    }
                }

                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Goes through every device of the card and removes it from the service's capture set, and
     * disconnects it only when asked. A RemoteException for one device is logged and the loop
     * moves on to the next, so one failure does not leave the rest still captured.
     */
    public void close(boolean disconnect) {

        for (DeviceInfo deviceInfo : mDeviceInfoList) {

            // The logging alert is only shown while the fragment is attached, because it needs the
            // fragment's context and fragment manager. It fires for a clamp meter that is still
            // logging on its own.
            if (mFragment.isAdded()) {
                if (deviceInfo.isDeviceLogging() && deviceInfo.isClampMeterWithLogging()) {
                    showLoggingAlert();
                }
            }
            try {
                mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
                if (disconnect) {
                    mMainActivity.getService().disconnectDevice(deviceInfo.getDeviceAddress());
                }

                // Setting the id back to 0 releases the id that ServicesDiscoveredReceiver gave
                // this device, so nextAvailableDeviceId can hand it out again.
                deviceInfo.setDeviceId(0);

                // Clears the shared static download flag whenever any device of this card is
                // closed.
                if (FlukeTIDownloadService.mIsDownloading) {
                    FlukeTIDownloadService.mIsDownloading = false;
                }

            } catch (RemoteException e) {
                Log.e(TAG, "threw an exception trying to disconnect from " + deviceInfo.getDeviceAddress(), e);
            }
        }

        // The UI buttons are refreshed only when no captured device is left, or when the single
        // remaining one is the device checked by is805Connected.
        if (mMainActivity.getCapturedDeviceList().isEmpty() || (mMainActivity.getCapturedDeviceList().size() == 1 && mCaptureFragment.is805Connected())) {
            mCaptureFragment.setUIButtonsState();
        }

    }

    private void showLoggingAlert() {
        AlertDialogFragment alertDialogFragment =
                new AlertDialogFragment(R.string.logging_alert_title, mFragment.getContext().getString(R.string.logging_alert_msg));
        alertDialogFragment.show(mFragment.getFragmentManager(), "logging_alert");

    }

    /**
     * Inflates one scalar view per device in list order; this is the order that updateScalarText,
     * showNoDataStates and handleError rely on when they pick a child by device index.
     */
    public View createLayout() {
        LayoutInflater inflater = mFragment.getActivity().getLayoutInflater();
        View captureView = inflater.inflate(R.layout.device_capture, null, false);

        populateTitleBar(captureView.findViewById(R.id.title_layout));

        ViewGroup vg = captureView.findViewById(R.id.device_scalar_layout);
        for (DeviceInfo deviceInfo : mDeviceInfoList) {
            inflater = mFragment.getActivity().getLayoutInflater();
            View scalarView = inflater.inflate(R.layout.device_scalar, null, false);
            vg.addView(scalarView);
        }
        View view = getChartView(captureView);
        // Uses GONE rather than INVISIBLE, so a card without a graph takes no space for it.
        // resetGraph also checks this visibility and skips rebuilding hidden graphs.
        view.setVisibility(mDisplayGraph ? View.VISIBLE : View.GONE);
        return captureView;
    }

    public View getCloseButton(View deviceView) {
        return deviceView.findViewById(R.id.close);
    }

    /**
     * Always shows the logging link and text. The click listener is tied to the first device only,
     * so on a card with several devices the link starts logging for entry 0.
     */
    protected void populateTitleBar(View titleLayout) {
        super.populateTitleBar(titleLayout);

        ImageView loggingLink = titleLayout.findViewById(R.id.logging_link);
        TextView loggingTextView = titleLayout.findViewById(R.id.device_logging);
        loggingLink.setVisibility(View.VISIBLE);
        loggingTextView.setVisibility(View.VISIBLE);
        if (!mIsInfoBackGroundSet) {
            loggingLink.setBackgroundResource(R.drawable.equipment_info_icon);
            mIsInfoBackGroundSet = true;
        }

        if (!mDeviceInfoList.isEmpty()) {
            loggingLink.setOnClickListener(new LoggingInitiateListener(mDeviceInfoList.get(0)));
        }
    }

    /**
     * A DISCONNECTED state removes the device from capture only when the broadcast says the
     * disconnect was requested. Any other state asks the service to discover services, and its
     * result arrives later in ServicesDiscoveredReceiver.
     */
    protected void handleConnectionState(DeviceInfo connectedDeviceInfo, int newState, boolean isDisconnect) {

        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (isDisconnect) {
                try {
                    mMainActivity.getService().removeCaptureDevice(connectedDeviceInfo.getDeviceAddress());
                } catch (RemoteException e) {
                    Log.e(TAG, "exception removing capture device " + connectedDeviceInfo.getDeviceAddress(), e);
                }
            }
        } else {
            try {
                mMainActivity.getService().discoverServices(connectedDeviceInfo.getDeviceAddress());
            } catch (RemoteException e) {
                Log.e(TAG, "exception discovering services for " + connectedDeviceInfo.getDeviceAddress(), e);
            }
        }
    }

    /**
     * Handles the end of service discovery: it resets the overlay of the card that owns the
     * address, then sets up capture for the device if it is a CNX device.
     */
    private class ServicesDiscoveredReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            ViewGroup deviceCaptureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
            if (deviceCaptureLayout != null) {
                // The capture object stored as the card layout's tag handles the view, not this
                // outer instance, because the layout for the address may belong to another card.
                CaptureCNX captureDevice = (CaptureCNX) deviceCaptureLayout.getTag();
                captureDevice.showNoDataStates(deviceCaptureLayout);
            }

            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
            if (deviceInfo != null && isCNX(deviceInfo)) {
                // Picks an id not used by any other device in the main activity's list. The same
                // id is written to the device below, and close sets it back to 0.
                int deviceId = DeviceInfo.nextAvailableDeviceId(deviceAddress, mMainActivity.getDeviceList());
                deviceInfo.setDeviceId(deviceId);

                try {
                    IFlukeDeviceCommand service = mMainActivity.getService();

                    // Two characteristic reads are queued first. Their results come back as
                    // ACTION_CHARACTERISTIC_READ broadcasts, and the ones in this file ignore them
                    // because the UUIDs do not match.
                    service.readCharacteristic(deviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB", "00002A24-0000-1000-8000-00805F9B34FB");
                    service.readCharacteristic(deviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB", "00002A25-0000-1000-8000-00805F9B34FB");

                    // Notification on the reading characteristic is turned on before captureDevice
                    // is called, so readings pushed once capture starts reach
                    // CharacteristicChangedReceiver. Any RemoteException in this setup is logged
                    // and the remaining steps are skipped.
                    service.setCharacteristicNotification(deviceAddress, "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE", 2000, true);
                    service.writeCharacteristicInt(deviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982902-7562-11E2-B50D-00163E46F8FE", deviceId, 0x11, 0x00);
                    service.captureDevice(deviceAddress, "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE");
                } catch (RemoteException e) {
                    Log.e(TAG, "threw an exception setting up device capture for ", e);
                }
            }
        }
    }

    private boolean isCNX(DeviceInfo deviceInfo) {
        return deviceInfo.isCNX(mMainActivity.getService());
    }

    /**
     * Shows the log-download progress in the logging text of the matching card. A missing progress
     * extra counts as 0.
     */
    private class LoggingDataDownloadProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            int downloadProgress = intent.getIntExtra(DeviceService.EXTRA_DOWNLOAD_PROGRESS, 0);
            ViewGroup deviceCaptureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);

            if (deviceCaptureLayout != null) {

                TextView loggingTextView = deviceCaptureLayout.findViewById(R.id.device_logging);
                // Trailing dots mark a download still in progress: 42 gives "42%..." and 100 gives
                // "100%". The doubled percent sign is the format escape for a literal %.
                String txt = String.format((downloadProgress == 100) ? "%d%%" : "%d%%...", downloadProgress);
                loggingTextView.setText(txt);
            }
        }
    }

    /**
     * Takes only notifications from the reading characteristic, marks the device as having data,
     * and hands the raw packet to the capture object that owns the card.
     */
    private class CharacteristicChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceUUID.equalsIgnoreCase("B6981800-7562-11E2-B50D-00163E46F8FE") && characteristicUUID.equalsIgnoreCase("B698290F-7562-11E2-B50D-00163E46F8FE")) {
                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

                if (deviceInfo != null) {
                    if (isCNX(deviceInfo)) {
                        // The no-data flag is cleared before the value is checked, so even a
                        // broadcast with no value counts as data received.
                        deviceInfo.setNoData(false);
                        byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                        // When the service sends no timestamp, the current GMT time in
                        // milliseconds is used.
                        long timestamp = intent.getLongExtra(DeviceService.EXTRA_TIMESTAMP, TimeUtil.getGMTTimeInMillis());

                        if (value != null) {
                            ViewGroup deviceCaptureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                            if (deviceCaptureLayout != null) {
                                CaptureCNX captureDevice = (CaptureCNX) deviceCaptureLayout.getTag();
                                captureDevice.updateData(mMainActivity.getService(), deviceCaptureLayout, deviceInfo, value, timestamp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the fragment is attached and the service is bound. For each device it
     * asks the service for the connection state and picks the overlay from it.
     */
    protected void showNoDataStates(View deviceView) {
        int connectionState;

        if (null != mFragment && mFragment.isAdded() && mMainActivity.getService() != null) {
            ViewGroup vg = deviceView.findViewById(R.id.device_scalar_layout);
            for (int i = 0; i < mDeviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = mDeviceInfoList.get(i);

                View container = vg.getChildAt(i);
                View statusContainerLayout = container.findViewById(R.id.status_layout);

                try {
                    // A RemoteException is treated as DISCONNECTED, so the device shows the
                    // waiting overlay instead of stale values.
                    connectionState = mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());
                } catch (RemoteException e) {
                    connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    Log.e(TAG, "failed to get connection state for " + deviceInfo.getDeviceAddress(), e);
                }

                // Any state other than CAPTURE_STARTED shows the status overlay with its progress bar
                // centred and the no-data text hidden.
                if (connectionState != BTDeviceInfo.CAPTURE_STARTED) {
                    TextView noDataTextView = statusContainerLayout.findViewById(R.id.status_text);
                    ProgressBar progressBarTextView = statusContainerLayout.findViewById(R.id.progress_data);
                    RelativeLayout.LayoutParams progressBarLayoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    progressBarTextView.setLayoutParams(progressBarLayoutParams);
                    noDataTextView.setVisibility(View.GONE);
                    statusContainerLayout.setVisibility(View.VISIBLE);
                } else if (!mFWUpgradeStarted) {
                    statusContainerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showNoDataStatesImageProgress(View deviceView, boolean is) {
        ViewGroup vg = deviceView.findViewById(R.id.device_scalar_layout);
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            View container = vg.getChildAt(i);
            View statusContainerLayout = container.findViewById(R.id.status_layout);
            TextView deviceValue = container.findViewById(R.id.device_value);
            TextView deviceValueUnit = container.findViewById(R.id.device_value_unit);
            LinearLayout downloadImageLayout = deviceView.findViewById(R.id.muse_tool_download_button);
            LinearLayout lyImagedownload = deviceView.findViewById(R.id.download_progress_layout);
            if (is) {
                mIsProgressDialogShowing = true;
                lyImagedownload.setVisibility(View.VISIBLE);
                downloadImageLayout.setVisibility(View.GONE);
                deviceValue.setVisibility(View.GONE);
                deviceValueUnit.setVisibility(View.GONE);
                statusContainerLayout.setVisibility(View.GONE);
            } else {
                mIsProgressDialogShowing = false;
                deviceValue.setVisibility(View.VISIBLE);
                deviceValueUnit.setVisibility(View.VISIBLE);
                lyImagedownload.setVisibility(View.GONE);
                statusContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does the work for one reading packet: it relays the packet to a live-share session,
     * refreshes the overlay and the scalar text, feeds the graph when it is selected, and sets up
     * the image-download button. The device's stored reading is replaced only at the end.
     */
    protected void updateData(IFlukeDeviceCommand service, ViewGroup deviceCaptureLayout, DeviceInfo connectedDeviceInfo, byte[] value, long timestamp) {
        FlukeReading flukeReading = new FlukeReading(value, timestamp);
        int index = mDeviceInfoList.indexOf(connectedDeviceInfo);

        if (mCaptureFragment.shareLiveSessionIsOpen()) {
            // The live-share slot is the position of the device name in the session's
            // connected-name list, not the device's index in this card.
            int idx = mCaptureFragment.getShareLiveConnectedDeviceNames().indexOf(connectedDeviceInfo.getDeviceName());
            mCaptureFragment.getShareLiveSocketsHelper().sendInstrumentData(idx, value, flukeReading.mTimestamp, null);
        }

        CaptureCNX deviceView = (CaptureCNX) deviceCaptureLayout.getTag();
        // While the image-download progress is showing, the overlay is left alone so readings do
        // not cover the progress layout.
        if (!mIsProgressDialogShowing) {
            deviceView.showNoDataStates(deviceCaptureLayout);
        }
        ViewGroup vg = deviceCaptureLayout.findViewById(R.id.device_scalar_layout);
        if (vg != null) {
            updateScalarText(deviceCaptureLayout, flukeReading, index);
        }

        if (mCaptureFragment.isGraphSelected()) {
            updateGraph(service, deviceCaptureLayout, flukeReading, connectedDeviceInfo, index);
        }
        LinearLayout downloadImagesLayout = deviceCaptureLayout.findViewById(R.id.muse_tool_download_button);
        LinearLayout lyImagedownload = deviceCaptureLayout.findViewById(R.id.bulkimagedownload);
        // The click listener is set again on every reading. It opens the bulk downloader for this
        // device and then cancels that device's current single download.
        lyImagedownload.setOnClickListener(v -> {
            Intent intent = new Intent(deviceCaptureLayout.getContext(), Muse279DownloaderActivity.class);
            intent.putExtra("device_info", connectedDeviceInfo);
            deviceCaptureLayout.getContext().startActivity(intent);
            ((Fluke279Device) connectedDeviceInfo).cancelDownload();
        });
        // The download button appears only for a Muse tool showing a temperature unit (°F or °C)
        // while no download progress is shown. Any other unit hides it again.
        if (connectedDeviceInfo.isMuseTool() && !mIsProgressDialogShowing && (flukeReading.unitToString().equals(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF.getLabel())
                || flukeReading.unitToString().equals(FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC.getLabel()))) {
            downloadImagesLayout.setVisibility(View.VISIBLE);
        } else {
            downloadImagesLayout.setVisibility(View.GONE);
        }
        // Must stay after updateGraph, because updateGraph compares the new reading with the
        // previous one kept in connectedDeviceInfo.
        connectedDeviceInfo.setFlukeReading(flukeReading);
    }

    /**
     * Finds or creates this device's series in the card's graph. Invalid readings never reach the
     * graph.
     */
    void updateGraph(IFlukeDeviceCommand service, ViewGroup deviceCaptureLayout, FlukeReading flukeReading, DeviceInfo connectedDeviceInfo, int index) {
        GraphView graphView = getChartView(deviceCaptureLayout);

        FlukeGraphData graphData = FlukeGraphData.getSeriesForDevice(graphView, connectedDeviceInfo.getDeviceAddress());

        // The first reading of a device creates its series, seeded with that reading, through
        // addGraph.
        if (null == graphData) {
            graphData = addGraph(graphView, connectedDeviceInfo, index, flukeReading);
            graphView.invalidate();
        }

        if (flukeReading.validState()) {
            FlukeReading previousReading = connectedDeviceInfo.getFlukeReading();
            // A first reading, a unit change or a magnitude change wipes the stored measurement
            // data, restarts the record timer and resets the series, so the graph and the stored
            // file only ever hold readings of one unit and magnitude.
            if (previousReading == null || !previousReading.unitToString().equals(flukeReading.unitToString())
                    || !flukeReading.mMagnitude.equals(previousReading.mMagnitude)) {
                // Example: a previous reading in V followed by one in A, or the same unit with a
                // different magnitude, clears the service's stored data for the reading
                // characteristic and restarts the record timer. The series is reset even when the
                // clear call throws.
                try {
                    service.clearMeasurementData(connectedDeviceInfo.getDeviceAddress(), "B698290F-7562-11E2-B50D-00163E46F8FE");
                    mCaptureFragment.setRecordTimer();
                } catch (RemoteException e) {
                    Log.e(TAG, "threw an exception clearing the measurement data for " + connectedDeviceInfo.getDeviceAddress(), e);
                }

                graphData.resetSeries(graphView, flukeReading);
                graphView.init(false);
            }

            // After a reset, the same reading is also added to the series, so it becomes the first
            // plotted point.
            graphData.addValueToSeries(graphView, flukeReading);
            graphView.invalidate();
        }
    }

    /**
     * Builds a series holding just the given reading, keyed by the device address so
     * getSeriesForDevice can find it later, adds it to the view and re-inits the view. The new
     * series is returned to the caller.
     */
    protected FlukeGraphData addGraph(GraphView graphView, DeviceInfo connectedDeviceInfo, int index, FlukeReading flukeReading) {
        List<FlukeReading> flukeReadings = new ArrayList<>();
        flukeReadings.add(flukeReading);

        FlukeGraphData graphData = new FlukeGraphData(graphView, flukeReadings, connectedDeviceInfo.getDeviceAddress());
        graphView.addSeries(graphData);
        graphView.init(false);
        return graphData;
    }

    /**
     * The child at index is the device's scalar view. The index comes from mDeviceInfoList, so the
     * view order from createLayout must match.
     */
    private void updateScalarText(View deviceView, FlukeReading flukeReading, int index) {
        ViewGroup vg = deviceView.findViewById(R.id.device_scalar_layout);

        ViewGroup container = (ViewGroup) vg.getChildAt(index);

        TextView deviceValue = container.findViewById(R.id.device_value);

        // Scalar Unit
        TextView deviceValueUnit = container.findViewById(R.id.device_value_unit);


        // Text is set to black only while the fragment is attached, because getActivity can be
        // null otherwise.
        if (mFragment != null && mFragment.isAdded()) {
            deviceValue.setTextColor(ContextCompat.getColor(mFragment.getActivity(), android.R.color.black));
        }

        String value = flukeReading.valueToString();
        // A reading that cannot be formatted shows the invalid-data string. A missing unit shows
        // an empty unit field, so an old unit does not stay on screen.
        if (value != null) {
            deviceValue.setText(value);
        } else {
            deviceValue.setText(R.string.invalid_data);
        }
        if (flukeReading.unitToString() != null) {
            deviceValueUnit.setText(flukeReading.unitToString());
        } else {
            String unit = "";
            deviceValueUnit.setText(unit);
        }
    }

    /**
     * Shows "<logging title>..." while the status is LOGGING and clears the text for any other
     * status. The icon turns into the download icon when uploadCount is above zero and into the
     * info icon otherwise.
     */
    void updateLoggingStatus(int status, int uploadCount, DeviceInfo connectedDeviceInfo, int downloadCount, int totalMeasurements) {
        ViewGroup deviceCaptureLayout = mCapture.getDeviceCaptureLayout(connectedDeviceInfo.getDeviceAddress());
        if (deviceCaptureLayout != null) {
            TextView loggingTextView = deviceCaptureLayout.findViewById(R.id.device_logging);
            ImageView loggingLink = deviceCaptureLayout.findViewById(R.id.logging_link);
            String statusString = "";

            if (loggingTextView != null) {

                if (status == DeviceLoggingActivity.LOGGING_STATE.LOGGING.ordinal()) {
                    statusString = mFragment.getString(R.string.title_logging);
                    statusString = String.format("%s...", statusString);

                    loggingTextView.setText(statusString);
                } else {
                    loggingTextView.setText(statusString);
                }


                if (loggingLink != null) {

                    if (mFragment != null) {
                        // With three-phase mode on, visibility and icons are left untouched,
                        // although the text above is still updated.
                        if (!mCaptureFragment.getIsThreePhaseEnabled()) {
                            loggingLink.setVisibility(View.VISIBLE);
                            loggingTextView.setVisibility(View.VISIBLE);
                            if (uploadCount > 0) {
                                loggingLink.setBackgroundResource(R.drawable.logging_download);
                            } else {
                                loggingLink.setBackgroundResource(R.drawable.equipment_info_icon);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns null when the card has no view with the graph id or that view is not a GraphView;
     * clearChart and restore check for this.
     */
    public GraphView getChartView(View deviceView) {
        View view = deviceView.findViewById(R.id.graph);
        if (view instanceof GraphView) {
            return (GraphView) view;
        }

        return null;
    }

    private void clearChart(View deviceView) {
        GraphView graphView = getChartView(deviceView);
        if (null != graphView) {
            FlukeGraphData.clearAllSeries(graphView);
        }
    }

    /**
     * Static, so it can clear the graphs of every card in the device layout whatever their capture
     * type. Each card is found through the capture object stored as its view's tag.
     */
    public static void clearCaptureData(ViewGroup deviceLayout) {
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View deviceView = deviceLayout.getChildAt(i);

            Object object = deviceView.getTag();

            if (object instanceof CaptureCNX) {
                // Capture1587 and Capture1555 cards keep their graphs here.
                if (!(object instanceof Capture1587) && !(object instanceof Capture1555)) {
                    ((CaptureCNX) object).clearChart(deviceView);
                }
            }
            // A CaptureHermes card's view is itself an FCHermesView, so the view is cast and asked
            // to reset its own graph.
            if (object instanceof CaptureHermes) {
                ((FCHermesView) deviceView).resetGraph();
            }
        }
    }

    /**
     * Brings a recreated card back in three steps: it refreshes the overlays, rebuilds each
     * device's graph from the service's stored measurement file, and queries the logging status
     * again.
     */
    public void restore(View deviceView) {
        showNoDataStates(deviceView);

        GraphView graphView = getChartView(deviceView);
        if (null != graphView) {
            List<DeviceInfo> deviceInfoList = getDeviceInfoList();
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                resetGraph(deviceView, deviceInfo, i);
            }
        }
        updateLoggingStatus(getDeviceInfoList());
    }

    public void showNoData(View deviceView) {
        showNoDataStates(deviceView);
    }

    /**
     * Refills the series from the measurement file only when the graph is visible. Any exception,
     * from file reading or from the service, is logged, and the graph is left as far as it got.
     */
    private void resetGraph(View deviceView, DeviceInfo deviceInfo, int index) {

        try {
            GraphView graphView = getChartView(deviceView);
            if (graphView.getVisibility() == View.VISIBLE) {
                String measurementFile = mMainActivity.getService().getMeasurementDataFile(deviceInfo.getDeviceAddress(), "B698290F-7562-11E2-B50D-00163E46F8FE");
                if (null != measurementFile) {
                    byte[] data = FileUtils.readFileToByteArray(measurementFile);
                    if (data != null) {
                        byte[] tempValue = new byte[8];

                        // Each record is an 8-byte timestamp followed by an 8-byte reading
                        int measurementCount = data.length / (8 + 8);

                        long startTime = 0;

                        boolean firstReading = true;
                        for (int i = 0; i < measurementCount; i++) {
                            int index2 = i * (8 + 8);
                            long timestamp = BitUtils.bytesToLong(data, index2);
                            if (startTime == 0) {
                                startTime = timestamp;
                            }

                            // The 8 reading bytes sit right after the record's 8-byte timestamp,
                            // so record i gives its reading from bytes i*16+8 to i*16+15.
                            for (int j = 0; j < 8; j++) {
                                tempValue[j] = data[index2 + j + 8];
                            }
                            FlukeReading flukeReading = new FlukeReading(tempValue, timestamp);
                            // Invalid readings are skipped and do not count as the first reading.
                            // The first valid one either resets an existing series or creates a
                            // new one, and every later one is appended.
                            if (flukeReading.validState()) {
                                FlukeGraphData graphData = FlukeGraphData.getSeriesForDevice(graphView, deviceInfo.getDeviceAddress());
                                if (graphData != null) {
                                    if (firstReading) {
                                        graphData.resetSeries(graphView, flukeReading);
                                        firstReading = false;
                                    } else {
                                        graphData.addValueToSeries(graphView, flukeReading);
                                    }
                                } else {
                                    addGraph(graphView, deviceInfo, index, flukeReading);
                                    firstReading = false;
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "threw an exception trying to reset the graph for " + deviceInfo.getDeviceAddress(), e);
        }

    }

    /**
     * Only queues a read on the logging status characteristic. The answer arrives as an
     * ACTION_CHARACTERISTIC_READ broadcast and is parsed by DeviceLoggingStatusReceiver.
     */
    private void readLoggingStatus(DeviceInfo deviceInfo) throws RemoteException {
        IFlukeDeviceCommand service = mMainActivity.getService();
        service.readCharacteristic(deviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(),
                                   FlukeLoggingService.Characteristics.Status.toString());
    }

    /**
     * Subscribes to status changes, which arrive as ACTION_CHARACTERISTIC_CHANGED and go through
     * the same receiver as the one-off read.
     */
    private void requestLoggingStatusNotification(DeviceInfo deviceInfo) throws RemoteException {
        IFlukeDeviceCommand service = mMainActivity.getService();
        service.setCharacteristicNotification(deviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(),
                                              FlukeLoggingService.Characteristics.Status.toString(), 2000, true);
    }

    /**
     * Called from the constructor and from restore. It skips everything when the service is not
     * bound, skips disconnected devices, and logs a RemoteException per device before going on to
     * the next.
     */
    private void updateLoggingStatus(List<DeviceInfo> deviceInfoList) {
        for (DeviceInfo deviceInfo : deviceInfoList) {

            try {
                if (mMainActivity.getService() != null && mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED) {
                    readLoggingStatus(deviceInfo);
                    requestLoggingStatusNotification(deviceInfo);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "threw an exception trying to update the logging status", e);
            }
        }
    }

    private class DeviceLoggingStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            if (serviceUUID.equalsIgnoreCase(FlukeLoggingService.Services.DeviceLogging.toString()) &&
                    characteristicUUID.equalsIgnoreCase(FlukeLoggingService.Characteristics.Status.toString())) {
                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

                DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

                if (deviceInfo != null) {

                    if (isCNX(deviceInfo)) {
                        byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                        // Packets shorter than 8 bytes are ignored, because the last field reads
                        // bytes 4 to 7.
                        if (value != null && value.length >= 8) {

                            // The status byte is signed, so values above 127 come out negative. It
                            // is matched against the ordinals of the LOGGING_STATE enum.
                            int status = value[0];

                            // Fields are little-endian ints taken at fixed offsets. Example: the
                            // bytes 01 02 00 00 00 05 00 00 give status 1, uploadCount 2 from
                            // bytes 1 to 4, and totalMeasurements 0x500 = 1280 from bytes 4 to 7.
                            int uploadCount = ByteBuffer.wrap(value, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            int downloadCount = ByteBuffer.wrap(value, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            int totalMeasurements = ByteBuffer.wrap(value, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();

                            // While a recording is running, the title bar is left as it is, but
                            // the device's logging flags below are still updated.
                            if (!mCapture.isRecording()) {
                                updateLoggingStatus(status, uploadCount, deviceInfo, downloadCount, totalMeasurements);
                            }

                            // Any status other than LOGGING_NOT_SUPPORTED marks the device as
                            // supporting logging. close uses isDeviceLogging to decide whether to
                            // warn.
                            deviceInfo.setIsDeviceLogging(status == DeviceLoggingActivity.LOGGING_STATE.LOGGING.ordinal());
                            deviceInfo.setDoesSupportLogging(status != DeviceLoggingActivity.LOGGING_STATE.LOGGING_NOT_SUPPORTED.ordinal());
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes connection-state changes to the capture object that owns the device's card. Unknown
     * addresses and cards owned by other capture types are ignored.
     */
    private class ConnectionStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

            DeviceInfo connectedDeviceInfo = mMainActivity.getDeviceInfo(address);
            if (connectedDeviceInfo == null) {
                return;
            }

            // A missing state extra counts as DISCONNECTED.
            int state = intent.getIntExtra(DeviceService.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            ViewGroup deviceCaptureLayout = mCapture.getDeviceCaptureLayout(address);

            if (deviceCaptureLayout != null && deviceCaptureLayout.getTag() != null && deviceCaptureLayout.getTag() instanceof CaptureCNX) {
                CaptureCNX captureDevice = (CaptureCNX) deviceCaptureLayout.getTag();

                // A missing disconnect-request extra counts as requested, so the device is removed
                // from capture.
                boolean isDisconnect = intent.getBooleanExtra(DeviceService.EXTRA_DISCONNECT_REQUEST, true);

                captureDevice.handleConnectionState(connectedDeviceInfo, state, isDisconnect);
            }
        }
    }

    /**
     * For the listed models, the header's device type becomes the full model string, and the model
     * name drops every "FLUKE " occurrence so only the number is left. Other devices use their
     * advertised device name as the model name.
     */
    private void setModelName(CompactMeasurementHeader measurementHeader, String truModelNumber, String deviceName, boolean isTruModel) {
        if (isTruModel) {
            measurementHeader.deviceType = truModelNumber;
            measurementHeader.modelName = truModelNumber.replaceAll("FLUKE ", "");
        } else {
            measurementHeader.modelName = deviceName;
        }
    }

    /**
     * Builds one header per device that has something to save, paired with its address. Devices
     * where is1555FC is true get none, and so do other devices whose stored data is empty.
     * Exceptions from reading the measurement file propagate to the caller.
     */
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication application) throws Exception {
        List<Pair<String, CompactMeasurementHeader>> headerList = new ArrayList<>();

        IFlukeDeviceCommand service = mMainActivity.getService();
        List<MeasurementType> measurementTypeList = MeasurementType.getMeasurementTypes(application.getApplicationContext());

        for (DeviceInfo deviceInfo : mDeviceInfoList) {
            // A fresh id per device per call; the header and the detail built for that device
            // share it.
            String measurementUUID = UUID.randomUUID().toString();

            String deviceModel = deviceInfo.getModelNumber();

            String deviceAddress = deviceInfo.getDeviceAddress();

            boolean isTruModel = false;

            // isTruModel only changes how the raw data is parsed, whether graph readings go into
            // the insulation detail, and how the model name is set.
            if ("FLUKE 289".equals(deviceModel) || "FLUKE 789".equals(deviceModel) || "FLUKE 287".equals(deviceModel)) {
                isTruModel = true;
            }

            if (deviceInfo.is1587FC(service)) {
                String insulationResponseTime = mCaptureFragment.getSelectedTemperature();

                GraphView graphView = getChartView(mCapture.getDeviceCaptureLayout(deviceAddress));
                FlukeGraphData graphData = FlukeGraphData.getSeriesForDevice(graphView, deviceAddress);

                Fluke1587InsulationReading flukeReading = (Fluke1587InsulationReading) deviceInfo.getFlukeReading();
                InsulationMeasurementDetail insulationMeasurementDetail;

                // Graph readings are attached to the insulation detail only for non-listed models
                // whose graph series exists.
                if (!isTruModel && graphData != null) {
                    insulationMeasurementDetail = new InsulationMeasurementDetail(flukeReading, measurementUUID, graphData.getFlukeReadings(), insulationResponseTime);
                } else {
                    insulationMeasurementDetail = new InsulationMeasurementDetail(flukeReading, measurementUUID, null, insulationResponseTime);
                }

                // An insulation reading with a secondary value is saved as it is. Otherwise the
                // stored file is used when it holds more than one measurement, and the insulation
                // detail is used as a fallback.
                if (!isTruModel && insulationMeasurementDetail.secondaryReading != null) {
                    CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(application,
                                                                                              "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, null,
                                                                                              insulationMeasurementDetail, deviceAddress, deviceModel, measurementUUID
                    );

                    setModelName(measurementHeader, deviceModel, deviceInfo.getDeviceName(), isTruModel);

                    headerList.add(new Pair<>(deviceAddress, measurementHeader));
                } else {
                    byte[] data = FileUtils.readFileToByteArray(service.getMeasurementDataFile(deviceAddress, "B698290F-7562-11E2-B50D-00163E46F8FE"));
                    List<CompactMeasurementDetail> measurements = CompactMeasurementDetail.fromRawData("B698290F-7562-11E2-B50D-00163E46F8FE", data, isTruModel);
                    if (measurements != null && measurements.size() > 1) {
                        CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(application,
                                                                                                  "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, measurements, null,
                                                                                                  deviceAddress, deviceModel, measurementUUID
                        );

                        setModelName(measurementHeader, deviceModel, deviceInfo.getDeviceName(), isTruModel);

                        headerList.add(new Pair<>(deviceAddress, measurementHeader));
                    } else {
                        CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(application,
                                                                                                  "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, null,
                                                                                                  insulationMeasurementDetail, deviceAddress, deviceModel, measurementUUID
                        );

                        setModelName(measurementHeader, deviceModel, deviceInfo.getDeviceName(), isTruModel);

                        headerList.add(new Pair<>(deviceAddress, measurementHeader));
                    }
                }
            } else if (!deviceInfo.is1555FC(service)) {
                // Other devices are saved only from the stored file, and only when it parses into
                // at least one measurement.
                byte[] data = FileUtils.readFileToByteArray(service.getMeasurementDataFile(deviceAddress, "B698290F-7562-11E2-B50D-00163E46F8FE"));
                List<CompactMeasurementDetail> measurements = CompactMeasurementDetail.fromRawData("B698290F-7562-11E2-B50D-00163E46F8FE", data);
                if (measurements != null && !measurements.isEmpty()) {
                    CompactMeasurementHeader measurementHeader = new CompactMeasurementHeader(application,
                                                                                              "25F1A35E-B98F-11E2-9678-15B654818C3B", "B698290F-7562-11E2-B50D-00163E46F8FE", measurementTypeList, measurements, null,
                                                                                              deviceAddress, deviceModel, measurementUUID
                    );

                    setModelName(measurementHeader, deviceModel, deviceInfo.getDeviceName(), isTruModel);

                    headerList.add(new Pair<>(deviceAddress, measurementHeader));

                }
            }
        }

        return headerList;
    }
}
