/*
 * Downloads stored vibration test results from a connected meter and turns each downloaded record
 * into a measurement group in the local database. Commands go out through
 * writeBytesToIGDebugService, and replies come back as characteristic-change broadcasts. With a
 * work order id on the device info, the code walks the asset records one by one and saves each
 * asset's results to files named assetId_index. Without one, it asks for a total record count and
 * fetches records by a running counter. mDownLoadState decides how each notification in
 * DownloadTestResultCharacteristicChangeReceiver is read, and each handled reply sends the next
 * command, so the download is a chain of request and reply steps ending in UploadDataAsynTask,
 * which parses the files, stores the measurements and opens the next screen.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.capture.Capture805FC;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.ui.AddWorkOrderAssetMeasurementsActivity;
import com.syrirel.workorder.ui.WorkOrderListActivity;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Download805TestResultsActivity extends Fc805ParentActivity implements View.OnClickListener {

    /**
     * Status codes compared with the value CompactMeasurementDetail805FC.getStatus returns for a
     * complete status block; the first closes the screen, the second sets the state to
     * DownLoadCompleted.
     */
    private static final String DOWNLOAD_CANCELLED = "06";
    private static final String DOWNLOAD_SUCESS = "0E";

    private File mDataFile;
    /**
     * Output for the result being received in work order mode; null between results, and a null
     * stream makes the next data packet open a new file.
     */
    private OutputStream mDataStream;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Names of files written in the mode without a work order; being a set, writing the same
     * counter twice keeps one name.
     */
    private Set<String> mFileNames = new HashSet<>();
    /**
     * Downloaded file names per asset in work order mode. An asset without results gets a single
     * null value so it still counts among the distinct keys of asMap(), which gives both the next
     * asset index and the completion check; the upload skips null values.
     */
    private Multimap<AssetData, String> mAssetTestResultMap = ArrayListMultimap.create();
    /**
     * mTestResultRecordCount holds the current asset's results after the one being fetched;
     * mTestResultDownloadingCount is the 1-based progress number shown on screen.
     */
    private int mTestResultRecordCount, mTestResultDownloadingCount;

    /**
     * Handshake state for the control point exchange, moved by both receivers.
     */
    private Capture805FC.DeviceStates mDeviceState = Capture805FC.DeviceStates.StateConnected;
    /**
     * Buffers that gather multi-packet replies: an asset record, one record in the mode without a
     * work order, and the status block; each is reset to null once its content is used.
     */
    private byte[] mAssetDataBytes, mTestResultDataBytes, mStatusDataArray;
    private Fluke805Device mDeviceInfo;
    private DownLoadState mDownLoadState = DownLoadState.DownLoadingAsset;
    /**
     * Asset whose results are being fetched; its assetId and testResultCount form the file names.
     */
    private AssetData mCurrentAsset;
    private TextView mDownLoadCount;
    private ImageView mArrowIcon;
    /**
     * localCounter is the 1-based record number requested next without a work order; totalCount is
     * the record count the meter reported.
     */
    private int localCounter = 1, totalCount;
    /**
     * Measurement group id mapped to its header count, handed to the next screen as groupIdList.
     */
    private HashMap<String, Integer> mGroupIdsMap = new HashMap<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_workorder);
        // The device info extra must be present, because loadUI reads its work order id straight
        // away.
        mDeviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
        loadUI();
    }

    /**
     * method to load UI and initiate request for Record countt
     */
    private void loadUI() {
        findViewById(R.id.layout_send_work_order_instructions).setVisibility(View.GONE);
        findViewById(R.id.phone_icon).setVisibility(View.VISIBLE);
        mArrowIcon = (ImageView) findViewById(R.id.arrow_right);
        mArrowIcon.setVisibility(View.VISIBLE);
        mArrowIcon.setImageResource(R.drawable.arrow_left_green);
        mDownLoadCount = (TextView) findViewById(R.id.tv_assets_count);
        mDownLoadCount.setVisibility(View.VISIBLE);

        final TextView actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText(R.string.fc805_download_tests);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        final ImageView closeButton = (ImageView) findViewById(R.id.action_bar_item_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        // Receivers are registered before the first command is written so the meter's first reply
        // has a handler.
        registerReceivers();

        //Delete the temporary Measurement data files if present in local directory
        FileUtil.delete805MeasurementFiles();
        // A null work order id selects the counter-driven mode, whose status text gets two lines.
        // In both modes updateDownloadStatus runs once here, so the screen shows 1 of the total
        // before any result arrives.
        if (mDeviceInfo.getWorkOrderId() == null) {
            mDownLoadCount.setMaxLines(2);
            sendTestRecordCountInNonWOMode();
            updateDownloadStatus();
        } else {
            sendAssetTestResultCountCommand();
            updateDownloadStatus();
        }
    }

    /**
     * Register custom receivers
     */
    public void registerReceivers() {
        // Both receivers listen to the same action and each filters by service and characteristic
        // UUID, so every notification reaches both and only matching branches act.
        mReceiverSupport.registerAndAddReceiver(this, new DownloadTestResultCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mReceiverSupport.registerAndAddReceiver(this, new CharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    /**
     * Advances the progress number before showing it, so the first call from loadUI shows 1; with
     * 10 results on the device, the third call shows 3/10 along with the work order number.
     */
    private void updateDownloadStatus() {
        mTestResultDownloadingCount++;
        mDownLoadCount.setText(String.format(getString(R.string.fc_805_download_testresult_wo), mTestResultDownloadingCount + "/" + mDeviceInfo.getTestResultCount(), mDeviceInfo.getWorkOrderNumber()));
    }

    /**
     * Swaps the arrow for a check mark and starts the background parsing; the count shown is
     * whatever updateDownloadStatus last reached.
     */
    private void updateDownloadCompleted() {
        mArrowIcon.setImageResource(R.drawable.check_green);
        mDownLoadCount.setText(String.format(getString(R.string.fc_805_download_testresult_wo_completed), mTestResultDownloadingCount + "/" + mDeviceInfo.getTestResultCount(), mDeviceInfo.getWorkOrderNumber()));
        new UploadDataAsynTask(this).execute();
    }


    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.action_bar_item_close) {
            // The close button asks for confirmation rather than leaving, so the meter can be told
            // to cancel first.
            displayCancelDownloadPopUpDialog(getString(R.string.fc805_cancel_download_tr_msg));
        }
    }

    /**
     * Method to write downloaded data to file
     */
    private void writeTofile(byte[] data, int filecount) {
        if (mDataStream == null) {
            mDataFile = FileUtil.get805MeasurementFile("B6982909-7562-11E2-B50D-00163E46F8FE" + "_" + filecount);
            try {
                mDataStream = new FileOutputStream(mDataFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            mDataStream.write(data, 0, data.length);
            mDataStream.flush();
            mDataStream.close();
            mDataStream = null;
            mFileNames.add("B6982909-7562-11E2-B50D-00163E46F8FE" + "_" + filecount);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns whether the given name is a single file name without any directory part.
     */
    private static boolean isPlainFileName(final String name) {
        // Accepts a name only if File.getName returns it unchanged, so a name with a separator
        // such as a/b is rejected, as are null, empty, . and ..; the receiver and
        // createMeasurement both apply it to the same assetId_index names.
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * method which generates command for getting Asset and sub asset test result details
     */
    private void sendAssetTestResultCountCommand() {
        try {
            // Setting the state first makes the reply be parsed as an asset record.
            mDownLoadState = DownLoadState.DownLoadingAsset;
            // The (byte) cast keeps only the low 8 bits, so an index of 256 would go out as 00.
            final ByteBuffer bb = ByteBuffer.allocate(3);
            bb.put((byte) 0x00);
            bb.put((byte) 0x09);
            // The number of distinct assets already read plus one is sent as a single unsigned
            // byte. With two assets in the map this sends 03, asking the meter for the third
            // asset record.
            bb.put((byte) (mAssetTestResultMap.asMap().size() + 1));
            // The payload is turned into hex, wrapped by formatDC1CommandForIGDebugService and
            // turned back into bytes; a RemoteException is only logged, and then no reply arrives
            // to drive the next step.
            byte[] bytes = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService(StringUtil.byteArrayToHexString(bb.array())));
            mDeviceInfo.writeBytesToIGDebugService(bytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the mode without a work order by asking for the record count; the reply is read in
     * the GetTestResultCount branch.
     */
    private void sendTestRecordCountInNonWOMode() {
        try {
            mDownLoadState = DownLoadState.GetTestResultCount;
            byte[] crcBytes = {(byte) 0x00, (byte) 0x13};
            byte[] bytes = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService(StringUtil.byteArrayToHexString(crcBytes)));
            mDeviceInfo.writeBytesToIGDebugService(bytes);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the meter to prepare one record; an FF06 reply in the DownloadTestResultInNonWOMode
     * branch then triggers sending localCounter as the record number.
     */
    private void getTestResultCommand() {
        try {
            mDownLoadState = DownLoadState.DownloadTestResultInNonWOMode;
            byte[] crcBytes = {(byte) 0x00, (byte) 0x14};
            byte[] bytes = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService(StringUtil.byteArrayToHexString(crcBytes)));
            mDeviceInfo.writeBytesToIGDebugService(bytes);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * method which generates command give a request for prepare download of data
     */
    private void startTestResultDownLoadCMD() {
        try {
            // Clearing the stream makes the first data packet of the coming result open a new file
            // instead of writing into an earlier one.
            mDataStream = null;

            byte[] bytes = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("000A"));
            mDeviceInfo.writeBytesToIGDebugService(bytes);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the 1-based index of the current asset's result as text converted by
     * StringUtil.stringToHex, framed by formatTextDataByteQueque with the given markers; only the
     * head of the returned queue is written. For testResultCount 3 with 2 still pending, the index
     * is 3 - 2 = 1.
     */
    private void downloadRecordNumber() {
        try {
            final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();

            String recordNumber = StringUtil.stringToHex(String.valueOf(mCurrentAsset.testResultCount - mTestResultRecordCount));
            byte[] initialParam = StringUtil.hexStringToByteArray("010101");
            byte[] additionalParam = StringUtil.hexStringToByteArray("040404");
            byte[] _02 = StringUtil.hexStringToByteArray("02");
            byte[] _03 = StringUtil.hexStringToByteArray("03");
            final BlockingQueue packetQueue = mDeviceInfo.formatTextDataByteQueque(StringUtil.hexStringToByteArray(recordNumber), queue, initialParam, additionalParam, _02[0], _03[0]);
            mDeviceInfo.writeBytesToIGDebugService((byte[]) packetQueue.element());

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a measurement group from a downloaded data file and stores it in the database.
     */
    private void createMeasurement(final Download805TestResultsActivity activityFC805, final AssetData assetData, final String file) {
        // A name with a directory part is skipped before any file or database is touched.
        if (!isPlainFileName(file)) {
            return;
        }
        final SQLiteDatabase database = FlukeDatabaseHelper.getInstance(activityFC805.getContext()).openDatabase();
        final File dataFile = FileUtil.get805MeasurementFile(file);

        final String captureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_VIBRATION_METER.getUUID();
        final List<MeasurementType> types = MeasurementType.getMeasurementTypes(activityFC805);
        List<CompactMeasurementHeader> compactMeasurementHeaderList = new ArrayList<CompactMeasurementHeader>();
        try {
            byte[] measurementData;
            // Without a work order, the file content is trimmed by removeExtraBytes805Measurement.
            // With one, the raw download is copied into a 144-byte buffer according to the asset's
            // machine category and rpm, which serves as an ordinal into FLKVibrationRPM.values()
            // and so must lie within that enum's range.
            if (TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                measurementData = CompactMeasurementDetail805FC.removeExtraBytes805Measurement(FileUtils.readFileToByteArray(dataFile.getAbsolutePath()));
            } else {
                measurementData = new byte[144];
                byte[] data = FileUtils.readFileToByteArray(dataFile.getAbsolutePath());
                CompactMeasurementDetail805FC.copyDownloadDataToCaptureData(assetData.machineCategory, CompactMeasurementDetail805FC.FLKVibrationRPM.values()[assetData.rpm].getIndex(), measurementData, data);
            }
            List<CompactMeasurementDetail> compactMeasurementDetailList = CompactMeasurementDetail.fromRawData("B698291B-7562-11E2-B50D-00163E46F8FE", measurementData);

            // The reading unit is taken from the first parsed detail.
            final FlukeDevice.BLE_READING_UNIT bleReadingUnit = CompactMeasurementDetail805FC.unitForVibrationUnit(CompactMeasurementDetail805FC.getVibrationUnits(compactMeasurementDetailList.get(0)));

            if (compactMeasurementDetailList == null || compactMeasurementDetailList.isEmpty()) {
                return;
            }
            if (measurementData != null) {
                CompactMeasurementHeader compactMeasurementHeader = new CompactMeasurementHeader(activityFC805.getFlukeApplication(), "25F1A2F0-B98F-11E2-9678-15B654818C3B", captureMode, compactMeasurementDetailList, null, types, bleReadingUnit);
                // Without a work order, the asset is looked up by the level-one name stored in the
                // measurement; if none exists, an asset is created under the organization's base
                // container together with a test point named by the level-two name. With a work
                // order, the asset and work order ids come from the downloaded asset record.
                if (TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                    String assetId = Asset.findAssetId(database, CompactMeasurementDetail805FC.getNameLV1(compactMeasurementHeader.measurementDetail.get(0)));
                    if (assetId == null) {
                        assetId = Asset.createAsset(activityFC805.getFlukeApplication().getFirstOrganizationId(), database, CompactMeasurementDetail805FC.getNameLV1(compactMeasurementHeader.measurementDetail.get(0)), Container.getBaseContainerId(FlukeDatabaseHelper.getInstance(this).openDatabase(), getFlukeApplication().getFirstOrganizationId()));
                        Asset.createAssetTestPoint(activityFC805.getFlukeApplication().getFirstOrganizationId(), database, CompactMeasurementDetail805FC.getNameLV2(compactMeasurementHeader.measurementDetail.get(0)), assetId);
                    }
                    compactMeasurementHeader.assetId = assetId;
                } else {
                    compactMeasurementHeader.assetId = assetData.assetId;
                    compactMeasurementHeader.workOrderId = mDeviceInfo.getWorkOrderId();
                }
                compactMeasurementHeader.deviceType = mDeviceInfo.getModelNumber();
                compactMeasurementHeader.modelName = mDeviceInfo.getDeviceName();
                compactMeasurementHeaderList.add(compactMeasurementHeader);

                // Each file becomes its own group with one header; its id and header count are
                // recorded before the insert so the next screen can find it.
                CompactMeasurementGroup compactMeasurementGroup = new CompactMeasurementGroup(compactMeasurementHeaderList);
                compactMeasurementGroup.organizationId = activityFC805.getFlukeApplication().getFirstOrganizationId();
                mGroupIdsMap.put(compactMeasurementGroup.measGroupId, compactMeasurementGroup.measurementHeaderCount);
                compactMeasurementGroup.create(database);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also asks for confirmation, so the meter can be told to cancel before the screen
        // closes.
        displayCancelDownloadPopUpDialog(getString(R.string.fc805_cancel_download_tr_msg));
    }

    /**
     * Cancel download popup button click
     */
    private void displayCancelDownloadPopUpDialog(String message) {
        mCustomDialogFragment = new CustomDialogFragment(
                getString(R.string.cancel_download_results), message,
                getString(R.string.yes), getString(R.string.no),
                CustomDialogFragment.DialogType.TWO_BUTTONS, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Yes sends the cancel command and shows a wait dialog. The new state matches no
                // branch in the data receiver, so later data packets are ignored, and the screen
                // closes when the status block reports DOWNLOAD_CANCELLED. The dialog is dismissed
                // even if sending fails.
                try {
                    byte[] bytes = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("000F"));
                    mDeviceInfo.writeBytesToIGDebugService(bytes);

                    startWaitDialog(R.string.please_wait);
                    mDownLoadState = DownLoadState.CancelDownLoadTestResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCustomDialogFragment.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog; the download carries on from its current state.
                mCustomDialogFragment.dismiss();
            }
        }, false);
        mCustomDialogFragment.show(getSupportFragmentManager(), "CANCEL_DOWNLOAD_DIALOG");
    }

    /**
     * Shown when the work order cannot be found after the download. OK returns to the work order
     * list only when the screen was opened from the send-work-order flow, passing on the same
     * device info and flag, and closes this screen in every case.
     */
    private void displayWODeletedPopUpDialog(String workorderNumber) {
        mCustomDialogFragment = new CustomDialogFragment(
                getString(R.string.info), String.format(getString(R.string.fc805_wo_deleted), workorderNumber),
                getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, view -> {
            mCustomDialogFragment.dismiss();
            if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
                Intent woList = new Intent(Download805TestResultsActivity.this, WorkOrderListActivity.class);
                woList.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
                woList.putExtra(FC805CaptureView.IS_FROM_SENDWO, getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false));
                startActivity(woList);
            }
            finish();
        }, null, false);
        mCustomDialogFragment.show(getSupportFragmentManager(), "wo_deleted_dialog");
    }


    /**
     * Drives the download. Notifications on the data characteristic are read according to
     * mDownLoadState, and each branch sends the next request, so the order of states follows the
     * order of the exchange with the meter.
     */
    private class DownloadTestResultCharacteristicChangeReceiver extends BroadcastReceiver {
        public void onReceive(final Context context, final Intent intent) {
            final String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String characteristicUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            if (
                    serviceUuid.equalsIgnoreCase("B6981803-7562-11E2-B50D-00163E46F8FE")) {
                if (characteristicUuid.equalsIgnoreCase("B6982909-7562-11E2-B50D-00163E46F8FE")) {
                    final byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    final String dataHex = StringUtil.byteArrayToHexString(value);
                    if (mDownLoadState.equals(DownLoadState.DownLoadingAsset)) {
                        // A packet containing 040404 is treated as the last one of the asset
                        // record; earlier packets are appended and the next packet is requested.
                        if (dataHex.contains("040404")) {
                            final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                            byte[] resultData = StringUtil.hexStringToByteArray(data);
                            mAssetDataBytes = FC805ViewUtil.appendArrays(mAssetDataBytes, resultData);
                            String finalHexData = StringUtil.byteArrayToHexString(mAssetDataBytes);
                            // The gathered bytes are read as text and split on commas;
                            // Integer.valueOf throws on any non-numeric count, category or rpm
                            // field.
                            final String asciiData = StringUtil.hexToString(finalHexData);
                            final String[] assetTestResultstring = asciiData.trim().split(",");
                            mTestResultRecordCount = Integer.valueOf(assetTestResultstring[1]);
                            // Record fields: assetId, testResultCount, containerPath, assetName, testpointPath, machineCategory, rpm
                            mCurrentAsset = new AssetData(assetTestResultstring[0], assetTestResultstring[2], assetTestResultstring[3], assetTestResultstring[4], Integer.valueOf(assetTestResultstring[5]), Integer.valueOf(assetTestResultstring[6]), Integer.valueOf(assetTestResultstring[1]));
                            // For an asset with results, the count is decremented before the first
                            // request, so it then means results after the current one. With 3
                            // results, the first file name ends in _1, since 3 - 2 = 1.
                            if (Integer.valueOf(assetTestResultstring[1]) > 0) {
                                mTestResultRecordCount--;
                                mDownLoadState = DownLoadState.DownLoadingTestResult;
                                mAssetTestResultMap.put(mCurrentAsset, assetTestResultstring[0] + "_" + (mCurrentAsset.testResultCount - mTestResultRecordCount));

                                startTestResultDownLoadCMD();
                                // Counts only non-null entries, so the download's first result,
                                // already shown by loadUI, is not counted twice; the number never
                                // passes the device total.
                                if (mAssetTestResultMap.size() - Collections.frequency(mAssetTestResultMap.values(), null) > 1 && mTestResultDownloadingCount < mDeviceInfo.getTestResultCount()) {
                                    updateDownloadStatus();
                                }
                            } else {
                                // An asset without results is stored with a null value. Then
                                // either the next asset is requested or, once the number of
                                // distinct assets reaches the device's asset test point count, the
                                // download ends.
                                mAssetTestResultMap.put(mCurrentAsset, null);
                                if (mAssetTestResultMap.asMap().size() < mDeviceInfo.getAssetTestPointCount()) {
                                    mDownLoadState = DownLoadState.DownLoadingAsset;
                                    sendAssetTestResultCountCommand();
                                } else {
                                    mDownLoadState = DownLoadState.DownLoadCompleted;
                                    updateDownloadCompleted();
                                }
                            }
                            // Cleared so the next asset record starts from an empty buffer.
                            mAssetDataBytes = null;
                        } else {
                            final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                            byte[] resultData = StringUtil.hexStringToByteArray(data);
                            mAssetDataBytes = FC805ViewUtil.appendArrays(mAssetDataBytes, resultData);
                            FC805ViewUtil.getNextPacketCMD(mDeviceInfo);
                        }

                    } else if (mDownLoadState.equals(DownLoadState.DownLoadingTestResult)) {
                        // An FF06 reply to the prepare command is answered with the record index;
                        // any other reply is data for the current result.
                        if (mDeviceInfo.extractDataHexFromformattedHex(dataHex).toUpperCase().equals("FF06")) {
                            downloadRecordNumber();
                        } else {
                            final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                            byte[] resultData = StringUtil.hexStringToByteArray(data);
                            // The first data packet of a result opens a file named assetId_index,
                            // the same string stored in the map, so createMeasurement later reads
                            // this file. If the name fails isPlainFileName, no stream opens and
                            // the packets are dropped while the state machine still advances.
                            if (mDataStream == null) {
                                final String fileName = mCurrentAsset.assetId + "_" + (mCurrentAsset.testResultCount - mTestResultRecordCount);
                                if (isPlainFileName(fileName)) {
                                    mDataFile = FileUtil.get805MeasurementFile(fileName);
                                    try {
                                        mDataStream = new FileOutputStream(mDataFile);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                if (mDataStream != null) {
                                    mDataStream.write(resultData, 0, resultData.length);
                                    mDataStream.flush();
                                    // The last packet closes the file and clears the stream for
                                    // the next result.
                                    if (dataHex.contains("040404")) {
                                        mDataStream.close();
                                        mDataStream = null;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (dataHex.contains("040404")) {
                                // Trace for 3 results: after the first file the count goes from 2
                                // to 1 and the next name ends in _2; after the second, from 1 to 0
                                // and _3; after the third the count is 0 and the download moves to
                                // the next asset or finishes.
                                if (mTestResultRecordCount > 0) {
                                    mTestResultRecordCount--;
                                    mAssetTestResultMap.put(mCurrentAsset, mCurrentAsset.assetId + "_" + (mCurrentAsset.testResultCount - mTestResultRecordCount));

                                    startTestResultDownLoadCMD();
                                    // This size counts every entry, including nulls from assets
                                    // without results, and the number is capped at the device
                                    // total.
                                    if (mAssetTestResultMap.size() > 1 && mTestResultDownloadingCount < mDeviceInfo.getTestResultCount()) {
                                        updateDownloadStatus();
                                    }
                                } else {
                                    if (mAssetTestResultMap.asMap().size() < mDeviceInfo.getAssetTestPointCount()) {
                                        mDownLoadState = DownLoadState.DownLoadingAsset;
                                        sendAssetTestResultCountCommand();
                                    } else {
                                        mDownLoadState = DownLoadState.DownLoadCompleted;
                                        updateDownloadCompleted();
                                    }
                                }
                            } else {
                                FC805ViewUtil.getNextPacketCMD(mDeviceInfo);
                            }
                        }
                    } else if (mDownLoadState.equals(DownLoadState.GetTestResultCount)) {
                        // In this state the reply carries the total record count; with a count of
                        // 0, nothing more is sent.
                        final byte[] value2 = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                        final String dataHex2 = StringUtil.byteArrayToHexString(value2);
                        final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex2);
                        byte[] resultData = StringUtil.hexStringToByteArray(data);

                        totalCount = CompactMeasurementDetail805FC.getTestResultCount(resultData);
                        if (totalCount != 0) {
                            getTestResultCommand();
                        }

                    } else if (mDownLoadState.equals(DownLoadState.DownloadTestResultInNonWOMode)) {
                        final String data2 = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                        // FF06 means the meter is ready: localCounter is sent framed the same way
                        // as in downloadRecordNumber, and the state changes before the write so
                        // that the replies are read as record data.
                        if (data2.toUpperCase().equals("FF06")) {

                            String recordNumber = StringUtil.stringToHex(String.valueOf(localCounter));
                            final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
                            byte[] initialParam = StringUtil.hexStringToByteArray("010101");
                            byte[] additionalParam = StringUtil.hexStringToByteArray("040404");
                            byte[] _02 = StringUtil.hexStringToByteArray("02");
                            byte[] _03 = StringUtil.hexStringToByteArray("03");
                            final BlockingQueue packetQueue = mDeviceInfo.formatTextDataByteQueque(StringUtil.hexStringToByteArray(recordNumber), queue, initialParam, additionalParam, _02[0], _03[0]);
                            mDownLoadState = DownLoadState.ReceiveCaptureData;
                            try {
                                mDeviceInfo.writeBytesToIGDebugService((byte[]) packetQueue.element());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (mDownLoadState.equals(DownLoadState.ReceiveCaptureData)) {
                        // Packets are appended until one contains 040404; only then is the whole
                        // record written to a file.
                        if (!dataHex.contains("040404")) {
                            final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                            byte[] resultData = StringUtil.hexStringToByteArray(data);
                            mTestResultDataBytes = FC805ViewUtil.appendArrays(mTestResultDataBytes, resultData);
                            FC805ViewUtil.getNextPacketCMD(mDeviceInfo);
                        } else {
                            final String data = mDeviceInfo.extractDataHexFromformattedHex(dataHex);
                            byte[] resultData = StringUtil.hexStringToByteArray(data);
                            mTestResultDataBytes = FC805ViewUtil.appendArrays(mTestResultDataBytes, resultData);
                            // With totalCount 3, records 1, 2 and 3 go to files ending _1, _2 and
                            // _3, localCounter reaches 4 after the third, and the download
                            // completes; between records the buffer is cleared and the progress
                            // number advanced.
                            writeTofile(mTestResultDataBytes, localCounter);
                            localCounter++;
                            if (localCounter <= totalCount) {
                                mTestResultDataBytes = null;
                                getTestResultCommand();
                                updateDownloadStatus();
                            } else {
                                localCounter = 0;
                                updateDownloadCompleted();
                            }
                        }
                    }
                }
            }
            // A notification on the control service starts the buffer handshake, but only from
            // StateConnected, so repeats are ignored until the state returns there.
            if (serviceUuid.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")) {
                if (characteristicUuid.equalsIgnoreCase("B698291C-7562-11E2-B50D-00163E46F8FE")) {
                    try {
                        if (mDeviceState == Capture805FC.DeviceStates.StateConnected) {
                            mDeviceState = Capture805FC.DeviceStates.StateRequestBufferSize;
                            mDeviceInfo.writeVibrationMeterControlPoint(128);
                        }
                    } catch (final Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Steps of the download; the data receiver acts only on DownLoadingAsset,
     * DownLoadingTestResult, GetTestResultCount, DownloadTestResultInNonWOMode and
     * ReceiveCaptureData.
     */
    private enum DownLoadState {
        DownLoadingAsset, DownLoadingTestResult, DownLoadCompleted, ErrorDownLoadTestResult, CanceledDownLoadTestResult, CancelDownLoadTestResult, GetTestResultCount, DownloadTestResultInNonWOMode, ReceiveCaptureData
    }

    /**
     * Follows the control point handshake and the status block. Replies are matched as exact hex
     * strings, and each one moves mDeviceState only from the expected previous state.
     */
    private class CharacteristicChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String characteristicUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceUuid.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")) {
                if (characteristicUuid.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE")) {
                    final byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    final String dataHex = StringUtil.byteArrayToHexString(value);
                    switch (dataHex) {

                        // 0282 returns a downloading meter to the connected state.
                        case "0282":
                            if (mDeviceState == Capture805FC.DeviceStates.StateDownloading) {
                                mDeviceState = Capture805FC.DeviceStates.StateConnected;
                            }
                            break;
                        case "028090000000":
                        case "0280a4000000":
                            // Either buffer-size reply leads to sending the buffer command, whose
                            // form depends on mIs805WoV2.
                            if (mDeviceState == Capture805FC.DeviceStates.StateRequestBufferSize) {
                                mDeviceState = Capture805FC.DeviceStates.StateReceivedBufferSize;
                                try {

                                    mDeviceInfo.writeVibrationMeterControlPoint(StringUtil.hexStringToByteArray(mIs805WoV2 ? "8200000000A4000000" : "820000000090000000"));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        case "820000000090000000":
                        case "8200000000A4000000":

                            if (mDeviceState == Capture805FC.DeviceStates.StateRequestStartDownload) {
                                mDeviceState = Capture805FC.DeviceStates.StateReceivedStartDownload;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (characteristicUuid.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE")) {
                    final byte[] statusValue = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    mStatusDataArray = FC805ViewUtil.appendArrays(mStatusDataArray, statusValue);
                    // Status notifications are appended until the block reaches 164 bytes when
                    // mIs805WoV2 is set, 144 otherwise; getStatus is then given 160 or 140 and the
                    // buffer is cleared. A partial block marks the meter as downloading.
                    if (mStatusDataArray.length == (mIs805WoV2 ? 164 : 144)) {
                        final String status = CompactMeasurementDetail805FC.getStatus(mStatusDataArray, mIs805WoV2 ? 160 : 140);
                        switch (status) {
                            case DOWNLOAD_CANCELLED:
                                // Closes the wait dialog shown by the cancel confirmation before
                                // leaving the screen.
                                dismissWaitDialog();
                                finish();
                                break;
                            case DOWNLOAD_SUCESS:
                                mDownLoadState = DownLoadState.DownLoadCompleted;
                                break;
                            default:
                                break;
                        }
                        mStatusDataArray = null;
                    } else {
                        mDeviceState = Capture805FC.DeviceStates.StateDownloading;
                    }
                }
            }
        }
    }

    /**
     * Parses the downloaded files on a background thread, then moves on to the next screen; it
     * reaches the activity through mActivityRef.
     */
    private class UploadDataAsynTask extends ActivityAsyncTask<Void, Void, Void> {
        /**
         * Work order matched by id and organization; it stays null if none is found or the query
         * fails, which onPostExecute reports as a deleted work order.
         */
        private WorkOrder mWorkOrder;

        UploadDataAsynTask(Download805TestResultsActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a work order, every file recorded by writeTofile is parsed with no asset
            // data; with one, each asset's non-null file names are parsed with that asset's
            // record.
            if (TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                for (String file : mFileNames) {
                    if (file != null) {
                        createMeasurement(((Download805TestResultsActivity) mActivityRef.get()), null, file);
                    }
                }
            } else {
                // Create the measurements of each asset, then look up the work order
                for (AssetData assetData : mAssetTestResultMap.keySet()) {
                    for (String file : mAssetTestResultMap.get(assetData)) {
                        if (file != null) {
                            createMeasurement(((Download805TestResultsActivity) mActivityRef.get()), assetData, file);
                        }
                    }
                    final SQLiteDatabase database = FlukeDatabaseHelper.getInstance(Download805TestResultsActivity.this.getContext()).openDatabase();
                    try {
                        // The query runs after each asset, and the latest match found is kept.
                        List<WorkOrder> workOrderList = WorkOrder.readListFromDatabase(database, String.format("workOrderId = '%s' and organizationId = '%s'", mDeviceInfo.getWorkOrderId(), getFlukeApplication().getFirstOrganizationId()), false);
                        if (!workOrderList.isEmpty()) {
                            mWorkOrder = workOrderList.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(boolean status, Void result) {
            //Delete the Measurement data files from local directory after uploading to DB
            FileUtil.delete805MeasurementFiles();
            Intent intent;
            if (TextUtils.isEmpty(mDeviceInfo.getWorkOrderId())) {
                intent = new Intent(mActivityRef.get(), MeasurementHistoryDetailActivity.class);
            } else {
                // A missing work order shows the dialog and returns before any screen is started,
                // so this screen stays until the user confirms.
                if (mWorkOrder == null) {
                    //alert workorder deleted
                    displayWODeletedPopUpDialog(mDeviceInfo.getWorkOrderNumber());
                    return;
                } else {
                    intent = new Intent(mActivityRef.get(), AddWorkOrderAssetMeasurementsActivity.class);
                    intent.putExtra("workorderobj", mWorkOrder);
                    intent.putExtra(FC805CaptureView.IS_FROM_SENDWO, getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false));
                }
            }
            // The device info extra is passed on only when present; the group id map is passed in
            // every case.
            if (getIntent().hasExtra(FC805CaptureView.FC_805_DEVICE_INFO)) {
                intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
            }
            intent.putExtra("groupIdList", mGroupIdsMap);
            startActivity(intent);
            finish();
        }
    }

    /**
     * One asset record from the meter. Equality and hash use assetId alone, so two records with
     * the same id share one multimap key and count once in asMap().size(); assetId must not be
     * null, since both methods call it.
     */
    class AssetData {
        String assetId, containerPath, assetName, testpointPath;
        int machineCategory, rpm, testResultCount;

        AssetData(String assetId, String containerPath, String assetName, String testpointPath, int machineCategory, int rpm, int testResultCount) {
            this.assetId = assetId;
            this.containerPath = containerPath;
            this.assetName = assetName;
            this.testpointPath = testpointPath;
            this.machineCategory = machineCategory;
            this.rpm = rpm;
            this.testResultCount = testResultCount;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AssetData assetData = (AssetData) o;

            return assetId.equals(assetData.assetId);
        }

        @Override
        public int hashCode() {
            return assetId.hashCode();
        }
    }
}
