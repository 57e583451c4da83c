/*
 * Runs the capture session for a connected 805FC vibration meter over Bluetooth LE, using two
 * state machines kept in fields. The constructor reads the firmware version and enables
 * notifications, and the broadcast receivers added in registerReceivers react to the reads, writes
 * and changes the device service reports. mDeviceState drives the measurement handshake on the
 * control point characteristic: save notice, buffer size request, download request, streamed data,
 * buffer clear, then an image capture or an upload. mDataRequestState keeps one command at a time
 * in flight through writeBytesToIGDebugService, and each reply handler stores the result and sends
 * the next request. createMeasurementHeaders later parses the downloaded file into headers linked
 * to assets.
 */
package com.syrirel.fluketools.ui.capture;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.activity.SelectMachineRPMActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This class manages the device capture state for connected 805FC device.
 */
public class Capture805FC extends CaptureBLEDevice
{
    /**
     * The NOTIFICATION strings are matched in a case-sensitive String switch in
     * ControlPointCharacteristicChangeReceiver, so their letter case must match what
     * StringUtil.byteArrayToHexString produces for the notification value.
     */
    public static final String BUFFER_CLEAR_COMPLETE_NOTIFICATION = "0281";
    public static final String BYTES_AVAILABLE_NOTIFICATION_WO = "028090000000";
    public static final String BYTES_AVAILABLE_NOTIFICATION_WO_V2 = "0280a4000000";
    public static final String DOWNLOAD_COMPLETE_NOTIFICATION = "0282";
    /**
     * Both request codes are written as one unsigned 8-bit value at offset 0 of the control point
     * characteristic, not as byte arrays.
     */
    public static final int REQUEST_BUFFER_SIZE = 0x80;
    public static final int REQUEST_CLEAR_BUFFER = 0x81;
    /**
     * The three download requests are written as byte arrays, and
     * ControlPointCharacteristicWriteReceiver accepts the echo of any of them, ignoring case.
     */
    public static final String REQUEST_DATA_DOWNLOAD_WO = "820000000090000000";
    public static final String REQUEST_DATA_DOWNLOAD_WO_V2 = "8200000000A4000000";
    private static final String BYTES_AVAILABLE_NOTIFICATION = "02805c000000";
    private static final String DOWNLOAD_START_NOTIFICATION = "0182";
    /**
     * Hex form of the write echo expected after REQUEST_BUFFER_SIZE is written; it is compared
     * with equals, not ignoring case.
     */
    private static final String REQUEST_BUFFER_SIZE_WRITE_RESPONSE = "80";
    private static final String REQUEST_DOWNLOAD_START = "82000000005C000000";
    /**
     * Both status codes are compared with the string that CompactMeasurementDetail805FC.getStatus
     * reads from a complete downloaded record.
     */
    private static final String TEST_RESULT_CHANGE_STATUS = "18";
    private static final String WO_DELETED_STATUS = "09";

    /**
     * States for the device during capture which are set by the service layer events, and are used to indicate the
     * current state of the device.
     */
    public enum DeviceStates
    {
        /**
         * Normal order is StateConnected, StateReceivedSavedRequest, StateRequestBufferSize,
         * StateReceivedBufferSize, StateRequestStartDownload, StateReceivedStartDownload,
         * StateDownloading, StateDownloadComplete, then back to StateConnected on the buffer clear
         * notice. Each receiver only moves on from its expected predecessor, so notices that
         * arrive out of order are ignored.
         */
        StateConnected, StateReceivedSavedRequest, StateRequestBufferSize, StateReceivedBufferSize, StateRequestStartDownload, StateReceivedStartDownload, StateDownloading, StateDownloadComplete
    }
    /**
     * Also forced back to StateConnected by updateRPM, updateMachineCategory and the status
     * handling in DownloadDataCharacteristicChangeReceiver, which lets the next save notice start
     * a new handshake.
     */
    private DeviceStates mDeviceState = DeviceStates.StateConnected;/// current state of the device during capture

    /**
     * Two request chains start from the firmware read: work order, asset count, test result count,
     * none; or, when the work order reply is FF05, machine category, RPM, memory space, none.
     * StateSetMachineCategory and StateSetRPM mark a pending setting write that the buffer clear
     * handler consumes.
     */
    public enum DataRequestState {
        StateNone, StateFirmWareRequested, StateWorkOrderRequested, StateTestResultCountRequested,  StateAssetCountRequested,  StateMachineCategoryRequested,  StateRPMRequested,  StateMemorySpaceRequested,  StateSetMachineCategory, StateSetRPM
    }
    /**
     * Each request method's caller sets this before sending the command, and that value decides
     * which case in IGDebugServiceReceiver handles the reply.
     */
    private DataRequestState mDataRequestState = DataRequestState.StateNone;// current state of the device data transfer request

    /// contains a reference to the fragment's view object
    private ViewGroup mDeviceCaptureLayout;
    /**
     * The first entry of mDeviceInfoList, cast once here. Every command and every cached value,
     * such as firmware, work order, counts and indices, goes through this single device.
     */
    private Fluke805Device mDeviceInfo;
    /**
     * Set when the firmware version is read. It selects a 164 or 144 byte record, status offset
     * 160 or 140, and the V2 download request.
     */
    private boolean mIs805WoV2;
    /**
     * Collects measurement data packets until a full record has arrived. It starts as null, is
     * passed to appendArrays as it is, and is set back to null after each full record.
     */
    private byte[] mStatusDataArray;
    /**
     * Collects work order reply chunks. It is reset to null once the final chunk has been parsed,
     * so each request starts empty.
     */
    private byte[] mWorkOrderData;

    /**
     * Creates a new instance.
     * @param capture Parent class which encapsulates state and presentation for device capturing.
     * @param captureFragment Fragment which contains the camera.
     * @param activity Activity which contains the capture fragment.
     * @param deviceInfoList List of DeviceTypes which are connected.
     */
    public Capture805FC(Capture capture, CaptureFragment captureFragment, IFlukeFragmentActivity activity, List<DeviceInfo> deviceInfoList)
    {
        // The base class stores the capture, fragments, activity and device list used below as
        // mCapture, mCaptureFragment, mMainActivity and mDeviceInfoList.
        super(capture, captureFragment, activity, deviceInfoList);

        // The list must be non-empty and its first entry must be a Fluke805Device, or the cast
        // below throws ClassCastException outside the try block.
        IFlukeDeviceCommand service = mMainActivity.getService();
        String address = mDeviceInfoList.get(0).getDeviceAddress();
        mDeviceInfo = (Fluke805Device) mDeviceInfoList.get(0);
        try
        {
            // Set before the read is sent, so DeviceCharacteristicsReadReceiver, which checks for
            // StateFirmWareRequested, starts the work order request when the version arrives.
            mDataRequestState = DataRequestState.StateFirmWareRequested;
            service.readCharacteristic(address, DeviceInfoService.Services.DeviceInfo.toString(), DeviceInfoService.Characteristics.SoftwareVersion.toString());
            // The receivers filter on these same UUID pairs: 291C changes start the save
            // handshake, 291A is the control point, 291B carries measurement data, and 2909 on the
            // second service carries command replies.
            service.setCharacteristicNotification(address, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291C-7562-11E2-B50D-00163E46F8FE", 0, true);
            service.setCharacteristicNotification(address, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", 0, true);
            service.setCharacteristicNotification(address, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291B-7562-11E2-B50D-00163E46F8FE", 0, true);
            service.setCharacteristicNotification(address, "B6981803-7562-11E2-B50D-00163E46F8FE", "B6982909-7562-11E2-B50D-00163E46F8FE", 0, true);
        }
        catch (Exception exception)
        {
            // A failure is only logged, so the instance is still built. Any setup calls after the
            // one that threw are skipped.
            Log.e(TAG, "threw an exception setting characteristics notifications on the 805FC device", exception);
        }
    }

    /**
     * Creates the layout specific to the 805FC device.
     * @return View object which represents the device layout
     */
    @Override
    public View createLayout()
    {

        // Every later cast of mDeviceCaptureLayout to FC805CaptureView depends on this assignment,
        // so createLayout must run before any receiver or method touches the view.
        mDeviceCaptureLayout = new FC805CaptureView(mFragment.getContext(), mDeviceInfo, mCaptureFragment);
        View titleBar = mDeviceCaptureLayout.findViewById(R.id.title_layout);

        // close sets this flag back to false.
        mCaptureFragment.set805ConnectionState(true);
        populateTitleBar(titleBar);

        return mDeviceCaptureLayout;
    }

    /**
     * Restores the data state of the device during activity on pause, and restarts the state machine which does the
     * data transfer.
     * @param generalData View which represents the general data in the capture fragment
     */
    @Override
    public void restore(View generalData)
    {
        super.restore(generalData);

        // With work-order firmware, the tool status shows true when a work order id is cached and
        // false otherwise. With other firmware the view is left as the base restore left it.
        if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo) && mDeviceInfo.getWorkOrderId() != null)
        {
            ((FC805CaptureView) mDeviceCaptureLayout).setToolStatus(true);
        }
        else if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo))
        {
            ((FC805CaptureView) mDeviceCaptureLayout).setToolStatus(false);
        }
    }

    /**
     * Generates and populates the title bar for the device with device specific graphic.
     * @param titleBar titlebar View object for the fragment.
     */
    @Override
    protected void populateTitleBar(View titleBar)
    {
        super.populateTitleBar(titleBar);

        // Replaces the base title bar image. The new wrap_content params with zero margins replace
        // whatever layout params the image had before.
        ImageView imageView = (ImageView) titleBar.findViewById(R.id.device_image);
        imageView.setImageResource(R.drawable.vibration_meter);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(params);
    }

    /**
     * Registers broadcast receivers for capture device events to be captured and used internally.
     */
    @Override
    public void registerReceivers()
    {
        // Four of the receivers share ACTION_CHARACTERISTIC_CHANGED. Each checks a different
        // service and characteristic pair, so every change broadcast reaches all four but at most
        // one of them acts.
        super.registerReceivers();

        Context context = mFragment.getContext();
        mFragment.registerAndAddReceiver(context, new DataSavedNotificationCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mFragment.registerAndAddReceiver(context, new ControlPointCharacteristicWriteReceiver(), DeviceService.ACTION_CHARACTERISTIC_WRITE);
        mFragment.registerAndAddReceiver(context, new DownloadDataCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mFragment.registerAndAddReceiver(context, new ControlPointCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mFragment.registerAndAddReceiver(context, new DeviceCharacteristicsReadReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        mFragment.registerAndAddReceiver(context, new IGDebugServiceReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    /**
     * Closes connections related to this device.
     * @param disconnect true if disconnecting from the device, false otherwise
     */
    @Override
    public void close(boolean disconnect)
    {
        // For each device this clears the fragment's connection flag, dismisses the popup menu,
        // disconnects only when asked, and zeroes the device id. A RemoteException from
        // disconnectDevice is logged and skips setDeviceId(0) for that device.
        for (DeviceInfo deviceInfo : mDeviceInfoList)
        {
            try
            {
                mCaptureFragment.set805ConnectionState(false);
                ((FC805CaptureView) mDeviceCaptureLayout).dismissPopupMenu();
                if (disconnect)
                {
                    mMainActivity.getService().disconnectDevice(deviceInfo.getDeviceAddress());
                }

                // clear the connected device IDs
                deviceInfo.setDeviceId(0);
            }
            catch (RemoteException e)
            {
                Log.d(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Sets the click listener for the disconnect button.
     * @param layout View which contains the disconnect button.
     * @param listener OnClickListener for the button.
     */
    public void setOnDisconnectBtnClickListener(View layout, View.OnClickListener listener)
    {
        ((FC805CaptureView) layout).setDisconnectBtnListener(listener);
    }

    /**
     * Generates measurement headers for the connected device.
     * @param flukeApplication for upload
     * @return List of Pairs of device address and compact measurement header.
     */
    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception
    {
        // One header is built per device whose service has a measurement data file for the 291B
        // characteristic. A device with no file, or whose data parses to no details, adds nothing
        // to the result.
        IFlukeDeviceCommand deviceCommand = mMainActivity.getService();

        List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes(flukeApplication.getApplicationContext());

        List<Pair<String, CompactMeasurementHeader>> measurementHeaders = new ArrayList<>();

        for (DeviceInfo deviceInfo : mDeviceInfoList)
        {
            String deviceAddress = deviceInfo.getDeviceAddress();

            String filename = deviceCommand.getMeasurementDataFile(deviceAddress, "B698291B-7562-11E2-B50D-00163E46F8FE");
            if (filename != null)
            {
                String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID();

                // Extra bytes are removed from the raw file before CompactMeasurementDetail parses
                // it into details.
                byte[] data = FileUtils.readFileToByteArray(filename);
                data = CompactMeasurementDetail805FC.removeExtraBytes805Measurement(data);
                List<CompactMeasurementDetail> measurementDetails = CompactMeasurementDetail.fromRawData("B698291B-7562-11E2-B50D-00163E46F8FE", data);

                if (measurementDetails != null && !measurementDetails.isEmpty()) {

                    // The unit is taken from the first detail's vibration units and used for the
                    // whole header.
                    FlukeDevice.BLE_READING_UNIT bleReadingUnit = CompactMeasurementDetail805FC.unitForVibrationUnit(CompactMeasurementDetail805FC.getVibrationUnits(measurementDetails.get(0)));

                    CompactMeasurementHeader compactMeasurementHeader = new CompactMeasurementHeader(flukeApplication, "25F1A2F0-B98F-11E2-9678-15B654818C3B", captureMode, measurementDetails, null, measurementTypes, bleReadingUnit);

                    SQLiteDatabase database = FlukeDatabaseHelper.getInstance(flukeApplication.getApplicationContext()).openDatabase();
                    // The asset is looked up by the first detail's LV1 name. If none is found, an
                    // asset is created under the first organization's base container, together
                    // with a test point named by the LV2 name. An existing asset gets no new test
                    // point.
                    String assetId = Asset.findAssetId(database, CompactMeasurementDetail805FC.getNameLV1(compactMeasurementHeader.measurementDetail.get(0)));
                    if (assetId == null) {
                        assetId = Asset.createAsset(flukeApplication.getFirstOrganizationId(), database, CompactMeasurementDetail805FC.getNameLV1(compactMeasurementHeader.measurementDetail.get(0)), Container.getBaseContainerId(database, ((FragmentSwitcherActivity) mMainActivity).getFlukeApplication().getFirstOrganizationId()));
                        Asset.createAssetTestPoint(flukeApplication.getFirstOrganizationId(), database, CompactMeasurementDetail805FC.getNameLV2(compactMeasurementHeader.measurementDetail.get(0)), assetId);
                    }
                    // The header records the resolved asset and the device's model number and name
                    // before it is paired with the device address.
                    compactMeasurementHeader.assetId = assetId;
                    compactMeasurementHeader.deviceType = deviceInfo.getModelNumber();
                    compactMeasurementHeader.modelName = deviceInfo.getDeviceName();
                    measurementHeaders.add(new Pair<>(deviceAddress, compactMeasurementHeader));

                    // The stored data is cleared only after its header is added, so an exception
                    // thrown earlier for this device leaves the file in place.
                    deviceCommand.clearMeasurementData(deviceAddress, "B698291B-7562-11E2-B50D-00163E46F8FE");
                }
            }
        }

        return measurementHeaders;
    }

    /**
     * The view is updated first, and mDeviceState is reset so the device's next save notice can
     * start the handshake. setRPM sends the index held in mDeviceInfo, not the rpm argument, and
     * the buffer clear handler later sees StateSetRPM, clears the data and dismisses the wait
     * dialog instead of uploading.
     */
    public void updateRPM(int rpm) {
        ((FC805CaptureView) mDeviceCaptureLayout).updateRPM(rpm);
        mDeviceState = DeviceStates.StateConnected;
        setRPM();
    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric categoryId. As with
     * updateRPM, setMachineCategory sends the index held in mDeviceInfo, and
     * StateSetMachineCategory makes the buffer clear handler discard the record instead of
     * uploading it.
     */
    public void updateMachineCategory(MachineSubCategory machineSubCategory) {
        ((FC805CaptureView) mDeviceCaptureLayout).updateMachineCategory(Integer.valueOf(machineSubCategory.categoryId));
        mDeviceState = DeviceStates.StateConnected;
        setMachineCategory();
    }

    /**
     * No close button is offered for this device; callers receive null.
     */
    @Override
    public View getCloseButton(View view)
    {
        return null;
    }

    /**
     * Left empty, so no no-data state is shown for this device.
     */
    @Override
    protected void showNoDataStates(View stateLayout)
    {
    }

    /// Private methods //

    private void getAssetCount()
    {
        // Sends command "0007", formatted by formatDC1CommandForIGDebugService and converted from
        // hex to bytes. The reply is handled in the StateAssetCountRequested case, and a
        // RemoteException is only printed, leaving mDataRequestState as the caller set it.
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0007")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends command "0002". The reply is handled in the StateTestResultCountRequested case, which
     * stores the count and ends the work order chain.
     */
    private void getTestResultsCount()
    {
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0002")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends command "000C". The StateRPMRequested case parses the reply as a base-16 RPM index and
     * then requests memory space.
     */
    private void getRPM()
    {
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("000C")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends command "000D". The StateMachineCategoryRequested case parses the reply as a base-16
     * category index and then requests the RPM.
     */
    private void getMachineCategoryInitiate()
    {
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("000D")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends command "0001". The reply can span several notifications, which IGDebugServiceReceiver
     * appends to mWorkOrderData before it parses them.
     */
    private void getWorkOrderId()
    {
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0001")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends command "0013". The StateMemorySpaceRequested case stores the parsed reply through
     * setTestResultCount and ends the non-work-order chain.
     */
    private void getMemorySpaceOn805FC()
    {
        byte [] data = null;
        try
        {
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0013")));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 3-byte payload, two command bytes then the category index, and sends it as hex
     * through formatDC1CommandForIGDebugService. The state is set first so the buffer clear
     * handler knows a setting was written.
     */
    private void setMachineCategory()
    {
        byte [] data = null;
        try
        {
            mDataRequestState = DataRequestState.StateSetMachineCategory;
            data = new byte[3];
            FC805ViewUtil.appendArrays(data, StringUtil.hexStringToByteArray("0011"));
            // The cast keeps only the low 8 bits; for example index 3 gives byte 03, and index 200
            // gives byte C8, which Java reads as -56.
            data[2] = (byte) mDeviceInfo.getMachineCategoryIndex();
            // The final payload is the bytes 00 11 followed by the index, for example 00 11 03 for
            // index 3.
            data[0] = 0x00;
            data[1] = 0x11;
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService(StringUtil.byteArrayToHexString(data))));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as setMachineCategory, but the command bytes are 00 10 and the third byte is
     * mDeviceInfo's RPM index.
     */
    private void setRPM()
    {
        byte [] data = null;
        try
        {
            mDataRequestState = DataRequestState.StateSetRPM;
            data = new byte[3];
            FC805ViewUtil.appendArrays(data, StringUtil.hexStringToByteArray("0010"));
            data[2] = (byte) mDeviceInfo.getRPMIndex();
            data[0] = 0x00;
            data[1] = 0x10;
            data = (StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService(StringUtil.byteArrayToHexString(data))));
            mDeviceInfo.writeBytesToIGDebugService(data);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives replies to the command requests and uses mDataRequestState to decide how to read
     * each one. Each case stores the parsed value in mDeviceInfo, moves the state on and sends the
     * next request, so the chains in DataRequestState run one reply at a time.
     */
    protected class IGDebugServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String service = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristic = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            // Only changes on the 1803 service's 2909 characteristic are handled. Other change
            // broadcasts fall through untouched.
            if ("B6981803-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(service) && "B6982909-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristic))
            {
                String value = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE));

                // While a work order is requested, a reply without "040404" is treated as a middle
                // chunk: its data is appended and the next packet is requested. A reply containing
                // it falls to the switch below, which appends the last chunk and parses the whole.
                if (mDataRequestState == DataRequestState.StateWorkOrderRequested && !value.contains("040404"))
                {
                    byte[] data = StringUtil.hexStringToByteArray(mDeviceInfo.extractDataHexFromformattedHex(value));
                    mWorkOrderData = FC805ViewUtil.appendArrays(mWorkOrderData, data);
                    FC805ViewUtil.getNextPacketCMD(mDeviceInfo);
                }
                else
                {
                    // A reply reaching this point with FF0B in any case only shows a toast;
                    // mDataRequestState stays as it was.
                    if(value.toUpperCase().contains("FF0B")) {
                        Toast.makeText(mFragment.getContext(), "Please disconnect and restart tool since previous workorder transfer was cancelled", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // StateNone, StateSetMachineCategory and StateSetRPM have no case here, so
                        // replies arriving in those states are ignored, as are replies in
                        // StateFirmWareRequested.
                        switch (mDataRequestState) {
                            case StateFirmWareRequested:
                                break;
                            case StateWorkOrderRequested:
                                byte[] data = StringUtil.hexStringToByteArray(mDeviceInfo.extractDataHexFromformattedHex(value));
                                mWorkOrderData = FC805ViewUtil.appendArrays(mWorkOrderData, data);
                                String hexData = StringUtil.byteArrayToHexString(mWorkOrderData);
                                // If the collected data is exactly FF05, work order parsing is
                                // skipped and the chain moves to machine category, RPM and memory
                                // space. Any other data is parsed as a work order, and the chain
                                // moves to asset and test result counts.
                                if ("FF05".equalsIgnoreCase(hexData)) {
                                    mDataRequestState = DataRequestState.StateMachineCategoryRequested;
                                    getMachineCategoryInitiate();
                                } else {

                                    // The hex is turned into text and split on commas: the first
                                    // field becomes the work order number and the second the id.
                                    // For example, "A7,42" sets number "A7" and id "42", and a
                                    // missing field leaves the earlier value in place.
                                    String[] str = StringUtil.hexToString(hexData).split(",");
                                    if(str.length>0)
                                    mDeviceInfo.setWorkOrderNumber(str[0]);
                                    if(str.length>1)
                                    mDeviceInfo.setWorkOrderId(str[1]);
                                    mDataRequestState = DataRequestState.StateAssetCountRequested;
                                    getAssetCount();
                                }
                                // Cleared in both branches so the next work order request starts
                                // from an empty buffer.
                                mWorkOrderData = null;
                                break;
                            case StateTestResultCountRequested:
                                data = StringUtil.hexStringToByteArray(mDeviceInfo.extractDataHexFromformattedHex(value));
                                // Ends the work order chain: the count is stored, the tool status
                                // shows true and the menu is enabled.
                                mDeviceInfo.setTestResultCount(CompactMeasurementDetail805FC.getTestResultCount(data));
                                mDataRequestState = DataRequestState.StateNone;
                                ((FC805CaptureView) mDeviceCaptureLayout).setToolStatus(true);
                                ((FC805CaptureView) mDeviceCaptureLayout).enableMenu(true);
                                break;
                            case StateMachineCategoryRequested:
                                // The extracted data hex is read as base 16, so "03" gives index
                                // 3. A non-hex value throws NumberFormatException out of
                                // onReceive.
                                mDeviceInfo.setMachineCategoryIndex(Integer.parseInt(mDeviceInfo.extractDataHexFromformattedHex(value), 16));
                                mDataRequestState = DataRequestState.StateRPMRequested;
                                getRPM();
                                break;
                            case StateRPMRequested:
                                mDeviceInfo.setRPMIndex(Integer.parseInt(mDeviceInfo.extractDataHexFromformattedHex(value), 16));
                                mDataRequestState = DataRequestState.StateMemorySpaceRequested;
                                getMemorySpaceOn805FC();
                                break;
                            case StateMemorySpaceRequested:
                                data = StringUtil.hexStringToByteArray(mDeviceInfo.extractDataHexFromformattedHex(value));
                                // Ends the chain that skips the work order: the reply goes through
                                // the same count parser and setter, the tool status shows false
                                // and the menu is enabled.
                                mDeviceInfo.setTestResultCount(CompactMeasurementDetail805FC.getTestResultCount(data));
                                mDataRequestState = DataRequestState.StateNone;
                                ((FC805CaptureView) mDeviceCaptureLayout).setToolStatus(false);
                                ((FC805CaptureView) mDeviceCaptureLayout).enableMenu(true);
                                break;
                            case StateAssetCountRequested:
                                // The extracted data hex is read as base 16, so "0A" gives 10
                                // asset test points. The chain then asks for the test result
                                // count.
                                mDeviceInfo.setAssetTestPointCount(Integer.parseInt(mDeviceInfo.extractDataHexFromformattedHex(value), 16));
                                mDataRequestState = DataRequestState.StateTestResultCountRequested;
                                getTestResultsCount();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the software version read from the device info service. Starts the measurement capture with a data size
     * that depends on the firmware, and starts the work order request when the firmware supports work orders.
     */
    protected class DeviceCharacteristicsReadReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String address = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            String serviceId = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicId = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

            // The service and characteristic are compared as parsed UUIDs, so letter case in the
            // extras does not matter. Reads from an address the activity does not know are
            // ignored.
            if (mMainActivity.getDeviceInfo(address) != null && DeviceInfoService.Services.DeviceInfo.equals(UUID.fromString(serviceId)) && DeviceInfoService.Characteristics.SoftwareVersion.equals(UUID.fromString(characteristicId)))
            {
                // The bytes are decoded with the platform default charset and trimmed before being
                // stored as the firmware version.
                String firmwareVersion = new String(value).trim();
                mDeviceInfo.setFirmwareversion805(firmwareVersion);
                // Must run after setFirmwareversion805, because the V2 check reads the firmware
                // from mDeviceInfo.
                mIs805WoV2 = FC805ViewUtil.workOrderEnabledFirmwareVersion_2(mDeviceInfo);
                try
                {
                    // Old data is cleared before capture restarts with the record size. For
                    // example, V2 work-order firmware uses 164 bytes, other work-order firmware
                    // 144, and any other firmware 92.
                    mMainActivity.getService().clearMeasurementData(address, "B698291B-7562-11E2-B50D-00163E46F8FE");
                    mMainActivity.getService().captureSimpleDevice(address, "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291B-7562-11E2-B50D-00163E46F8FE",
                            FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo) ? (mIs805WoV2 ? 164 : 144) : 92);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }

                // Clearing and capturing run on every version read. The command chain starts only
                // while the state is still StateFirmWareRequested and the value is non-empty, so
                // it starts at most once.
                if (value.length > 0 && mDataRequestState == DataRequestState.StateFirmWareRequested)
                {
                    mDataRequestState = DataRequestState.StateWorkOrderRequested;
                    // Firmware without work orders sends no command and only shows the tool status
                    // as false.
                    if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo))
                    {
                        getWorkOrderId();
                    }
                    else
                    {
                        ((FC805CaptureView) mDeviceCaptureLayout).setToolStatus(false);
                    }
                }
            }
        }
    }

    /**
     * Handles changes of the buffer saved characteristic. When the device saves a measurement, the handler requests
     * the size of the device's measurement buffer.
     */
    private class DataSavedNotificationCharacteristicChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String serviceId = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicId = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // Only the 291C characteristic's change is treated as the device's save notice.
            if (serviceId.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE") && characteristicId.equalsIgnoreCase("B698291C-7562-11E2-B50D-00163E46F8FE"))
            {
                try
                {
                    // Changes to buffer saved characteristic occurs when the 805FC device's internal measurement
                    // buffer saving processes is initiated. The driver requests for the buffer size occur only when the
                    // device has been connected. State is used to enforce this behavior.
                    if (mDeviceState == DeviceStates.StateConnected)
                    {
                        // The state moves on before the write, so a second save notice during the
                        // handshake is ignored until the state returns to StateConnected.
                        mDeviceState = DeviceStates.StateReceivedSavedRequest;
                        // Writes REQUEST_BUFFER_SIZE as UINT8 at offset 0 to the 291A control
                        // point of the first device. The write echo then advances the state in
                        // ControlPointCharacteristicWriteReceiver.
                        mMainActivity.getService().writeCharacteristicInt(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", REQUEST_BUFFER_SIZE, BluetoothGattCharacteristic.FORMAT_UINT8,
                                0);
                    }
                }
                catch (Exception exception)
                {
                    Log.d(TAG, "Exception: " + exception.getMessage());
                }
            }
        }
    }

    /**
     * Handler of write events on the 805FC device control point characteristic. The characteristic is used to request
     * the buffer size and the data download from the device. To be able to process this characteristic type, we track
     * state to indicate when a buffer size request was sent.
     */
    private class ControlPointCharacteristicWriteReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String serviceId = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicId = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceId.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE") && characteristicId.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE"))
            {
                // The echoed written value, in hex, identifies which request the write event
                // belongs to.
                String writeResponse = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE));
                if (mDeviceState == DeviceStates.StateReceivedSavedRequest && writeResponse.equals(REQUEST_BUFFER_SIZE_WRITE_RESPONSE))
                {
                    // We have received the notification that the device saved a measurement, and sent the device a
                    // request for the buffer's size. This write event indicates the request was written.
                    mDeviceState = DeviceStates.StateRequestBufferSize;
                }
                else
                {
                    // The echo of any of the three download requests is accepted, whichever of
                    // them was actually sent.
                    if (mDeviceState == DeviceStates.StateReceivedBufferSize && (writeResponse.equalsIgnoreCase(REQUEST_DATA_DOWNLOAD_WO) ||
                            writeResponse.equalsIgnoreCase(REQUEST_DATA_DOWNLOAD_WO_V2) ||
                            writeResponse.equalsIgnoreCase(REQUEST_DOWNLOAD_START)))
                    {
                        // We have received a buffer size from the driver, and issued a request to get measurement
                        // buffer. This write event indicates the request was written, and the download can start.
                        mDeviceState = DeviceStates.StateRequestStartDownload;
                    }
                }
            }
        }
    }

    /**
     * Handles changes in the control point characteristic after writing the request buffer size has been performed.
     * The device informs when it will initiate the download and when the download is complete. The handler flips between
     * states based on these notifications.
     */
    private class ControlPointCharacteristicChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String serviceId = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicId = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceId.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE") && characteristicId.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE"))
            {
                String writeResponse = StringUtil.byteArrayToHexString(intent.getByteArrayExtra(DeviceService.EXTRA_VALUE));
                // An exact String switch, so the notification hex must match a constant character
                // for character, including letter case.
                switch (writeResponse)
                {
                    // The three bytes-available forms share one handler, which acts only after the
                    // buffer size request has been written.
                    case BYTES_AVAILABLE_NOTIFICATION:
                    case BYTES_AVAILABLE_NOTIFICATION_WO:
                    case BYTES_AVAILABLE_NOTIFICATION_WO_V2:
                        if (mDeviceState == DeviceStates.StateRequestBufferSize)
                        {
                            // We have received the newly saved measurement data buffer after requesting the buffer
                            // size from the driver. Now begin the process of sending a command to download the data.
                            mDeviceState = DeviceStates.StateReceivedBufferSize;
                            try
                            {
                                // The work-order notices get REQUEST_DATA_DOWNLOAD_WO_V2 when
                                // mIs805WoV2 is set and REQUEST_DATA_DOWNLOAD_WO otherwise; the
                                // plain notice gets REQUEST_DOWNLOAD_START. The choice depends on
                                // mIs805WoV2, not on which of the two work-order notices arrived.
                                if (BYTES_AVAILABLE_NOTIFICATION_WO.equals(writeResponse) || BYTES_AVAILABLE_NOTIFICATION_WO_V2.equals(writeResponse))
                                {
                                    mMainActivity.getService().writeCharacteristicByteArray(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE",
                                            StringUtil.hexStringToByteArray(mIs805WoV2 ? REQUEST_DATA_DOWNLOAD_WO_V2 : REQUEST_DATA_DOWNLOAD_WO));
                                }
                                else
                                {
                                    mMainActivity.getService().writeCharacteristicByteArray(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE",
                                            StringUtil.hexStringToByteArray(REQUEST_DOWNLOAD_START));
                                }
                            }
                            catch (Exception exception)
                            {
                                Log.d(TAG, "Exception: " + exception.getMessage());
                            }
                        }
                        break;
                    // Moves on only once the download request echo has set
                    // StateRequestStartDownload. The first data packet then moves the state to
                    // StateDownloading.
                    case DOWNLOAD_START_NOTIFICATION:
                        if (mDeviceState == DeviceStates.StateRequestStartDownload)
                        {
                            // The driver received the command and is now downloading the data. So, now enter the
                            // downloading state.
                            mDeviceState = DeviceStates.StateReceivedStartDownload;
                        }
                        break;
                    // Acts only in StateDownloading, which is set when the first data packet
                    // arrives, so a completion notice with no data packets before it is ignored.
                    case DOWNLOAD_COMPLETE_NOTIFICATION:
                        if (mDeviceState == DeviceStates.StateDownloading)
                        {
                            // The driver has completed the data download. Request the device to clear the buffer, and
                            // perform further processing in the buffer cleared notification.
                            mDeviceState = DeviceStates.StateDownloadComplete;
                            try
                            {
                                // REQUEST_CLEAR_BUFFER is written as UINT8 at offset 0. The buffer
                                // clear notice then finishes the handshake.
                                mMainActivity.getService().writeCharacteristicInt(mDeviceInfoList.get(0).getDeviceAddress(), "B6981806-7562-11E2-B50D-00163E46F8FE", "B698291A-7562-11E2-B50D-00163E46F8FE", REQUEST_CLEAR_BUFFER, BluetoothGattCharacteristic.FORMAT_UINT8,
                                        0);
                            }
                            catch (Exception exception)
                            {
                                Log.d(TAG, "Exception: " + exception.getMessage());
                            }
                        }
                        break;
                    // Finishes the handshake only after the clear buffer request. The state
                    // returns to StateConnected before anything else runs, so a failure below
                    // cannot leave the handshake stuck.
                    case BUFFER_CLEAR_COMPLETE_NOTIFICATION:
                        if (mDeviceState == DeviceStates.StateDownloadComplete)
                        {
                            try
                            {
                                // The buffer has been cleared and the capture command can proceed.
                                mDeviceState = DeviceStates.StateConnected;
                                // Priority order: remote capture on a connected thermal imager
                                // that supports it, then a camera picture and upload, then setting
                                // cleanup or measurement upload. A failed cast or call is caught
                                // and only logged.
                                if (((FragmentSwitcherActivity) mFragment.getActivity()).getIsWifiInstrumentConnected() && mCaptureFragment.isThermalImagerConnected() &&
                                        mCaptureFragment.connectedTISupportsRemoteControlling())
                                {
                                    mCaptureFragment.captureTIImage();
                                }
                                else {
                                    if (mCapture.isCameraPreview()) {
                                        mCapture.getCaptureCamera().takePictureAndUpload();
                                    }
                                    else {
                                        // After a setting write, the saved record is cleared and
                                        // the wait dialog dismissed instead of uploading it, and
                                        // the request state returns to StateNone.
                                        if (mDataRequestState == DataRequestState.StateSetMachineCategory || mDataRequestState == DataRequestState.StateSetRPM){
                                            mDataRequestState = DataRequestState.StateNone;
                                            mMainActivity.getService().clearMeasurementData(mDeviceInfo.getDeviceAddress(), "B698291B-7562-11E2-B50D-00163E46F8FE");
                                            mFragment.dismissWaitDialog();
                                        }
                                        else {
                                            // On work-order firmware the cached test result count
                                            // is raised by one locally before the upload, without
                                            // asking the device.
                                            if (FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo)) {
                                                mDeviceInfo.setTestResultCount(mDeviceInfo.getTestResultCount() + 1);
                                            }
                                            mCapture.uploadMeasurement();
                                        }
                                    }
                                }
                            }
                            catch (Exception exception)
                            {
                                Log.d(TAG, "Exception: " + exception.getMessage());
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Collects packets from the 291B measurement data characteristic into mStatusDataArray. On
     * work-order firmware it reads a status from each complete record and restarts the matching
     * command chain.
     */
    private class DownloadDataCharacteristicChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String serviceId = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicId = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceId.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE") && characteristicId.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE"))
            {
                // We have begun downloading data. Set the state. Downloads come as a stream of data, several packets
                // to totally download the data. Concatenate the packets creating the complete data download.
                if (mDeviceState == DeviceStates.StateReceivedStartDownload)
                {
                    mDeviceState = DeviceStates.StateDownloading;
                }
                byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                // Packets are appended in any state, not only while downloading, so data that
                // arrives outside the handshake is collected too.
                mStatusDataArray = FC805ViewUtil.appendArrays(mStatusDataArray, value);

                // Records without work orders (92 bytes) carry no parsed status; the buffer is reset.
                if (!FC805ViewUtil.workOrderEnabledFirmwareVersion(mDeviceInfo))
                {
                    // Once at least 92 bytes have arrived, the buffer is dropped, along with any
                    // bytes past 92.
                    if (mStatusDataArray.length >= 92)
                    {
                        mStatusDataArray = null;
                    }
                    return;
                }
                // Check if we have the entire data packet.
                int MEASUREMENT_DATA_CHARACTERISTIC_DATA_SIZE = mIs805WoV2 ? 164: 144;
                // The download arrives as several notifications appended into mStatusDataArray. It
                // is parsed once the total reaches 164 bytes (V2 work-order firmware) or
                // 144 bytes, and only then is the buffer reset to null.
                if (mStatusDataArray.length >= MEASUREMENT_DATA_CHARACTERISTIC_DATA_SIZE)
                {
                    // The status is read four bytes before the end of a record: 164 - 4 = 160 for
                    // V2, and 144 - 4 = 140 otherwise. Bytes past the record size are ignored.
                    int test_result_position_in_data = mIs805WoV2 ? 160: 140;
                    String testResultStatus = CompactMeasurementDetail805FC.getStatus(mStatusDataArray, test_result_position_in_data);
                    // Status "18" asks again for the test result count, and "09" clears the work
                    // order id and requests the work order again. "16" resets the category to
                    // unknown and the RPM to its default, then requests memory space. Any other
                    // status changes neither state.
                    switch (testResultStatus) {
                        case TEST_RESULT_CHANGE_STATUS:
                            mDataRequestState = DataRequestState.StateTestResultCountRequested;
                            getTestResultsCount();
                            // Because mDeviceState goes back to StateConnected, a download
                            // complete notice arriving afterwards no longer matches
                            // StateDownloading, so this record is neither cleared nor uploaded by
                            // the handshake.
                            mDeviceState = DeviceStates.StateConnected;
                            break;
                        case WO_DELETED_STATUS:
                            mDataRequestState = DataRequestState.StateWorkOrderRequested;
                            mDeviceInfo.setWorkOrderId(null);
                            getWorkOrderId();
                            mDeviceState = DeviceStates.StateConnected;
                            break;
                        case "16":
                            mDeviceInfo.setMachineCategoryIndex(CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown.getIndex());
                            mDeviceInfo.setRPMIndex(SelectMachineRPMActivity.DEFAULT_RPM_POSITION);
                            mDataRequestState = DataRequestState.StateMemorySpaceRequested;
                            getMemorySpaceOn805FC();
                            mDeviceState = DeviceStates.StateConnected;
                            break;
                    }
                    // Reset after every complete record, whether or not its status matched, so the
                    // next record starts from an empty buffer.
                    mStatusDataArray = null;
                }
            }
        }
    }
}
