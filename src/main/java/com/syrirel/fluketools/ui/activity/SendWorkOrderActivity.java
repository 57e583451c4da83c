/*
 * Screen that sends a work order to a connected 805 tool over two device-characteristic channels
 * and follows the tool's replies until it accepts, cancels or fails. On start, a background task
 * loads the root assets behind the order, fetching tool configurations from the network when some
 * are missing locally, then writes the start command and fills the tool-configuration map. Two
 * broadcast receivers react to characteristic changes. One writes text queues chunk by chunk and
 * moves through the asset records. The other runs a status-read handshake whose parsed result,
 * kept in mWOTransferState, drives the next step. Shared fields hold the current chunk queue, the
 * per-asset records with their pending keys, the handshake state and the partly received status
 * buffer.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.database.ToolConfigApiResponse;
import com.syrirel.fluketools.ui.capture.Capture805FC;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.Constants;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderAssets;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

/**
 * Activity that runs the send flow; it relies on mDeviceInfo, mReceiverSupport and mIs805WoV2 from
 * its parent, and handles its own close button.
 */
public class SendWorkOrderActivity extends Fc805ParentActivity implements View.OnClickListener{
    private static final String THREE_DOTS = "...";
    public static String INTENT_EXTRA_WORK_ORDER = "INTENT_EXTRA_WORK_ORDER";
    /**
     * Status codes compared with the value CompactMeasurementDetail805FC.getStatus reads from a
     * complete status buffer; any other code leaves the transfer state unchanged.
     */
    public static final String WO_ACCEPT = "01";
    public static final String WO_CANCEL = "02";
    public static final String STOP_WO_ASSET_TRANSFER = "04";
    public static final String ERROR_WO_CREATION = "07";
    public static final String WO_CREATION_SUCCESS = "08";
    /**
     * Maximum character lengths for the container, asset-name and test-point fields of an asset
     * record; the asset limit depends on mIs805WoV2.
     */
    public static final int FC_805_CONTAINER_PATH_SIZE = 30;
    public static final int FC_805_ASSET_PATH_SIZE_V2 = 21;
    public static final int FC_805_ASSET_PATH_SIZE_V1 = 11;
    public static final int FC_805_TESTPOINT_PATH_SIZE = 25;
    public static final int FC_805_WO_NUM_SIZE = 6;
    /**
     * Put between a possibly shortened asset name and its duplicate counter, so the first "Pump"
     * becomes "Pump/.1" and the second "Pump/.2".
     */
    private static String ASSET_NAME_POST_FIX = "/.";
    private static String EMPTY_TEST_POINT_TEXT_FOR_TOOL = "$@$";

    /**
     * Byte chunks of the text being sent; the head is the chunk most recently written and is
     * removed only when the tool's reply moves the transfer on.
     */
    private BlockingQueue<byte[]> mWoDataQueue = new LinkedBlockingQueue<>();

    private WorkOrder mWorkOrder;
    /**
     * Asset id to record text, kept in insertion order; it stays empty until the tool accepts the
     * work order, and the FF06 handler uses that emptiness to tell the header stage from the asset
     * stage.
     */
    private LinkedHashMap<String, String> mWoAssetMap = new LinkedHashMap<>();
    /**
     * Root asset id to the single matching ToolConfig; read only by createWoAssetMap.
     */
    private HashMap<String, ToolConfig> mToolConfigMap = new HashMap<>();
    private TextView mLayoutSendWOInfo;
    private LinearLayout mLayoutSendWOInstructions;
    private TextView mTvAssetCount;
    private ImageView mIvArrowRight, mIvPhoneIcon;
    /**
     * Asset ids still waiting to be sent; the head is the asset whose record is in flight.
     */
    private Queue<String> mAssetKeys;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Step of the status-read handshake; it starts at StateConnected and returns there once a
     * status has been handled.
     */
    private Capture805FC.DeviceStates mDeviceState = Capture805FC.DeviceStates.StateConnected;
    /**
     * Status bytes gathered across notifications until the expected length is reached, then reset
     * to null.
     */
    private byte[] mStatusDataArray;
    /**
     * Last status parsed from the tool; respondForStatusReceive acts on it and then sets it back
     * to StateNone.
     */
    private WorkOrderStatusState mWOTransferState = WorkOrderStatusState.StateNone;

    private enum WorkOrderStatusState{
        StateNone,
        WoAccept,
        WoCancel,
        HaltWOAssetTransfer,
        StopWOAssetTransfer,
        ResumeWOAssetTransfer,
        ErrorWoCreation,
        WoCreationSuccess
    }

    /**
     * Reads the work order from the launching intent before loadUI, because loadUI and the
     * background task both dereference mWorkOrder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_workorder);
        mWorkOrder = getIntent().getParcelableExtra(INTENT_EXTRA_WORK_ORDER);
        loadUI();
    }

    /**
     * Binds views, shows the work order number in the instruction text, hides unused action-bar
     * items and then starts the flow.
     */
    private void loadUI(){
        mLayoutSendWOInstructions = findViewById(R.id.layout_send_work_order_instructions);
        mLayoutSendWOInfo = findViewById(R.id.tv_assets_count);
        mTvAssetCount = findViewById(R.id.tv_assets_count);
        mIvArrowRight = findViewById(R.id.arrow_right);
        mIvPhoneIcon = findViewById(R.id.phone_icon);
        TextView tvTitle = findViewById(R.id.action_bar_title);
        tvTitle.setText(R.string.fc805_send_wo_label);

        TextView tvSendWOInfoOne = findViewById(R.id.info_msg_1);
        tvSendWOInfoOne.setText(String.format(getString(R.string.fc805_send_wo_to_tool_instruction_1),
                mWorkOrder.woNum));

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);

        ImageView imgClose = findViewById(R.id.action_bar_item_close);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(this);

        // Receivers are registered before the task starts, because the task's completion writes
        // the start command and the tool's replies arrive as characteristic broadcasts.
        registerReceivers();
        AsyncTaskToolConfigs asyncTaskToolConfigs = new AsyncTaskToolConfigs(this, mWorkOrder);
        asyncTaskToolConfigs.execute();
    }

    /**
     * Registers the receivers for characteristic changes reported by the tool
     */
    public void registerReceivers(){
        // Both receivers listen on the same action, so each receives every characteristic change
        // and filters it by service and characteristic UUID.
        mReceiverSupport.registerAndAddReceiver(this,
                new SendWorkOrderCharacteristicChangeReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_CHANGED);

        mReceiverSupport.registerAndAddReceiver(this,
                new CharacteristicChangeReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    /**
     * Turns on data-change notifications and then writes command 0003 through the debug service; a
     * RemoteException is only printed, so the screen keeps waiting.
     */
    private void initiateWO(){
        try {
            mDeviceInfo.requestDataChangeNotification();
            byte[] woStartByteCode = StringUtil.hexStringToByteArray(
                    mDeviceInfo.formatDC1CommandForIGDebugService("0003"));
            mDeviceInfo.writeBytesToIGDebugService(woStartByteCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the instruction layout for the progress text once the tool has accepted the order.
     */
    private void displaySendWOInProgressScreen(){
        mLayoutSendWOInstructions.setVisibility(View.GONE);
        mLayoutSendWOInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a green check and a count of total over total, for example "5/5", with the work order
     * number.
     */
    private void displaySendWOCompletedScreen(){
        mIvArrowRight.setImageResource(R.drawable.check_green);
        mTvAssetCount.setText(String.format(getString(R.string.fc_805_asset_transfer_complete),
                String.valueOf(mWoAssetMap.size()) + "/" + String.valueOf(mWoAssetMap.size()),
                mWorkOrder.woNum));
    }

    /**
     * Shows the arrow and phone icons and an "n/total" progress text, for example "2/5".
     */
    private void updateAssetCount(int assetCount, int totalAssetCount){
        mIvArrowRight.setVisibility(View.VISIBLE);
        mIvPhoneIcon.setVisibility(View.VISIBLE);
        mTvAssetCount.setText(String.format(getString(R.string.fc_805_asset_transfer),
                String.valueOf(assetCount) + "/" + String.valueOf(totalAssetCount),
                mWorkOrder.woNum));
    }

    /**
     * The close button asks for confirmation instead of leaving at once.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.action_bar_item_close) {
            displayCanNotSendWOPopUpDialog(getString(R.string.fc805_cancel_wo_in_tool_msg));
        }
    }

    /**
     * Two-button confirmation: Yes writes command 000E to the tool and closes the screen, No only
     * dismisses the dialog.
     */
    private void displayCanNotSendWOPopUpDialog(String msg){
        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.cancel_send_workorder)
                , msg
                , getString(R.string.yes)
                , getString(R.string.no)
                , CustomDialogFragment.DialogType.TWO_BUTTONS,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The screen finishes even if the write fails, because the exception is
                        // caught and printed.
                        try {
                            byte[] woStartByteCode = StringUtil.hexStringToByteArray(
                                    mDeviceInfo.formatDC1CommandForIGDebugService("000E"));
                            mDeviceInfo.writeBytesToIGDebugService(woStartByteCode);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        mCustomDialogFragment.dismiss();
                        finish();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialogFragment.dismiss();
            }
        }, false);

        mCustomDialogFragment.show(getSupportFragmentManager(), "CAN_NOT_SEND_WO_DIALOG");
    }

    /**
     * Turns text into chunked bytes for the tool and stores the result in mWoDataQueue, which is
     * also returned; the marker arrays and the start and end bytes are passed to
     * formatTextDataByteQueque as given.
     */
    private BlockingQueue createByteQueueForText(String text){
        // Converts the text to hex and back, which yields the text's bytes.
        final byte[] bText = StringUtil.hexStringToByteArray(StringUtil.stringToHex(text));
        final byte[] ff = StringUtil.hexStringToByteArray("010101");
        final byte[] empty = StringUtil.hexStringToByteArray("040404");
        final byte[] stx = StringUtil.hexStringToByteArray("02");
        final byte[] etx = StringUtil.hexStringToByteArray("03");
        mWoDataQueue = mDeviceInfo.formatTextDataByteQueque(bText, mWoDataQueue, ff, empty,
                stx[0], etx[0]);
        return mWoDataQueue;
    }

    /**
     *
     * createWoAssetMap for sending multiple asset info to 805
     */
    private HashMap<String, String> createWoAssetMap() {
        // Counts how many times each shortened asset name has been used, so records that share a
        // name get distinct suffixes.
        HashMap<String, Integer> sameToolHierarchy = new HashMap<>();
        mAssetKeys = new LinkedList<>();

        // Records are built in the order WorkOrderUtil.orderAssets returns, and that order is the
        // order in which they are sent.
        List<WorkOrderAssets> workOrderAssets = WorkOrderUtil.orderAssets(mWorkOrder.workOrderAssets);

        for (WorkOrderAssets workOrderAsset : workOrderAssets) {

            StringBuilder stringBuffer = new StringBuilder();
            // A record starts with the machine category and an rpm flag of 1 or 0, but only when
            // the asset's root has a stored config that lists this asset.
            if (mToolConfigMap.containsKey(workOrderAsset.rootAssetId) &&
                    mToolConfigMap.get(workOrderAsset.rootAssetId).assetIds.contains(workOrderAsset.assetId)) {

                ToolConfig toolConfig = mToolConfigMap.get(workOrderAsset.rootAssetId);
                stringBuffer.append(toolConfig.machineCategory);
                stringBuffer.append(",");
                if (toolConfig.rpm) {
                    stringBuffer.append(1);
                } else {
                    stringBuffer.append(0);
                }
                stringBuffer.append(",");
            } else {
                stringBuffer.append(CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown.getIndex());
                stringBuffer.append(",1,");
            }

            // When there is no container hierarchy, the record is only the category prefix, such
            // as "category,1,", with no names or asset id.
            if (!TextUtils.isEmpty(workOrderAsset.containerHierarchyDesc)) {
                String containerDesc;
                int containerLength = workOrderAsset.containerHierarchyDesc.length();

                // A 40-character container path becomes, on V2, "..." plus its last 27 characters
                // (40 - (30 - 3) = 13 is the start index), 30 characters in all; on V1 it becomes
                // its first 30 characters.
                if (containerLength <= FC_805_CONTAINER_PATH_SIZE) {
                    containerDesc = workOrderAsset.containerHierarchyDesc;
                } else if (mIs805WoV2) {
                    containerLength = containerLength - (FC_805_CONTAINER_PATH_SIZE - THREE_DOTS.length());
                    containerDesc = THREE_DOTS + workOrderAsset.containerHierarchyDesc.substring(containerLength);
                } else {
                    containerDesc = workOrderAsset.containerHierarchyDesc.substring(0, FC_805_CONTAINER_PATH_SIZE);
                }

                stringBuffer.append(containerDesc);
                stringBuffer.append(",");

                // The asset hierarchy is split once at " > ": the text before it is the asset name
                // and everything after it is the test point, and both parts must exist.
                String[] parts = workOrderAsset.assetHierarchyDesc.split(" > ", 2);
                String assetDesc;
                int assetNameLength = parts[0].length();
                int assetDescLength = parts[1].length();
                int maxAssetPathSize = (mIs805WoV2 ? FC_805_ASSET_PATH_SIZE_V2 : FC_805_ASSET_PATH_SIZE_V1);

                // With a V2 limit of 21, a 30-character name becomes "..." plus its last 18
                // characters (start index 30 - 18 = 12); on V1 it becomes its first 11 characters.
                if (assetNameLength <= maxAssetPathSize) {
                    assetDesc = parts[0];
                } else if (mIs805WoV2) {
                    assetNameLength = assetNameLength - (maxAssetPathSize - THREE_DOTS.length());
                    assetDesc = THREE_DOTS + parts[0].substring(assetNameLength);
                } else {
                    assetDesc = parts[0].substring(0, maxAssetPathSize);
                }

                // The counter is keyed on the shortened name, so two long names that shorten to
                // the same text are numbered 1 and 2.
                int same = 0;
                if (sameToolHierarchy.containsKey(assetDesc)) {
                    same = sameToolHierarchy.get(assetDesc);
                }

                same++;
                sameToolHierarchy.put(assetDesc, same);

                assetDesc = assetDesc + ASSET_NAME_POST_FIX + same;
                stringBuffer.append(assetDesc);
                stringBuffer.append(",");

                String testPointDesc;
                // A 40-character test point becomes, on V2, "..." plus its last 22 characters
                // (start index 40 - 22 = 18); on V1 it becomes its first 25 characters.
                if (assetDescLength <= FC_805_TESTPOINT_PATH_SIZE) {
                    testPointDesc = parts[1];
                } else if (mIs805WoV2) {
                    assetDescLength = assetDescLength - (FC_805_TESTPOINT_PATH_SIZE - THREE_DOTS.length());
                    testPointDesc = THREE_DOTS + parts[1].substring(assetDescLength);
                } else {
                    testPointDesc = parts[1].substring(0, FC_805_TESTPOINT_PATH_SIZE);
                }

                stringBuffer.append(testPointDesc);
                stringBuffer.append(",");
                stringBuffer.append(workOrderAsset.assetId);
            }

            // A full record reads "category,rpm,container,name/.n,testpoint,assetId"; the key
            // queue gets the same ids in the same order.
            mWoAssetMap.put(workOrderAsset.assetId, stringBuffer.toString());
            mAssetKeys.add(workOrderAsset.assetId);
        }

        return mWoAssetMap;
    }

    /**
     * Collects the distinct root asset ids of the order; duplicates collapse, and this count is
     * compared with the locally stored assets.
     */
    public Set<String> getRootAssetId(WorkOrder workOrder){
        Set<String> rootAssetIds = new HashSet<>();

        for(WorkOrderAssets workOrderAssets:workOrder.workOrderAssets){
            rootAssetIds.add(workOrderAssets.rootAssetId);
        }

        return rootAssetIds;
    }

    /**
     * Loads the root assets from the local database off the main thread, then either continues
     * with local tool configs or fetches them from the network.
     */
    public class AsyncTaskToolConfigs extends ActivityAsyncTask<Void, Void, Void> {
        private BroadcastReceiverActivity mActivity;
        private WorkOrder mWorkOrder;
        private Set<String> rootAssetIds;
        private List<Asset> rootAssetList;
        private CustomDialogFragment mCustomDialogFragment;

        AsyncTaskToolConfigs(BroadcastReceiverActivity activity, WorkOrder workOrder) {
            super(activity);
            this.mActivity = activity;
            this.mWorkOrder = workOrder;
        }

        @Override
        protected void onPreExecute() {
            // The wait dialog stays up until updateUI or the local branch dismisses it.
            mActivity.startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Both fields are set here and read in onPostExecute.
            this.rootAssetIds = getRootAssetId(mWorkOrder);
            this.rootAssetList = Asset.readAssetsByAssetIdList(this.rootAssetIds,
                    FlukeDatabaseHelper.getInstance(mActivity).openDatabase());
            return null;
        }

        /**
         * The boolean parameter comes from ActivityAsyncTask; when it is false, the local branch
         * runs even if some assets are missing.
         */
        @Override
        protected void onPostExecute(boolean canContinue, Void aVoid) {

            // Fewer stored assets than distinct root ids means at least one root asset is not
            // stored locally, so its configs must be downloaded.
            if(this.rootAssetList.size() < this.rootAssetIds.size() && canContinue){

                // The download starts only when online; a failed network check is only recorded
                // and leaves the wait dialog showing.
                FlukeApplication.isNetworkAvailable().compose(
                        FlukeApplication.standardSchedulers()).subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isOnline) {
                                if(isOnline){
                                    getAssetsToolConfig(mActivity, rootAssetIds);
                                }else {
                                    // Offline: an info dialog whose OK button runs
                                    // errorComponentListener, which closes the screen.
                                    mCustomDialogFragment = new CustomDialogFragment(
                                            getString(R.string.send_workorder_error_title),
                                            getString(R.string.send_workorder_no_network),
                                            getString(R.string.ok),
                                            CustomDialogFragment.DialogType.INFO,
                                            errorComponentListener, null);
                                    mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                FirebaseCrashlyticsUtil.recordException(throwable);
                            }
                        }
                );
            }else{
                // Local path: the start command is written first and the config map filled in the
                // same call; the map is read only once the tool reports acceptance.
                if(mActivity != null){
                    mActivity.dismissWaitDialog();
                    initiateWO();
                    getToolConfigMap(rootAssetList);
                }
            }
        }
    }

    /**
     * Builds the tool-config URL on the service base URI and hands an empty ToolConfigApiResponse
     * and the activity to NetworkDownloader.
     */
    public void getAssetsToolConfig(BroadcastReceiverActivity mActivity, Set<String> assetIds) {

        String path = String.format("asset/toolconfig",
                StringUtils.join(assetIds, ","));

        String uri = NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), path);

        // If the instance cannot be created, the exception is recorded and null is passed on.
        ToolConfigApiResponse toolConfigResponse = null;
        try {
            toolConfigResponse = ToolConfigApiResponse.class.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        NetworkDownloader.downloadData(uri, toolConfigResponse, mActivity);

    }

    /**
     * Continues the online path with the same steps as the local one, reading tool configs from
     * the response, which it casts to ToolConfigApiResponse.
     */
    @Override
    public void updateUI(APIResponse response) {
        dismissWaitDialog();
        initiateWO();
        getToolConfigMapInternal(((ToolConfigApiResponse)response).toolConfigs);
    }

    /**
     * Merges the configs of each locally stored root asset into mToolConfigMap.
     */
    private void getToolConfigMap(List<Asset> rootLevelAssets){

        for (Asset asset: rootLevelAssets) {
            getToolConfigMapInternal(asset.toolConfigs);
        }
    }

    /**
     * For each list, stores only the first config whose tool id matches the fixed id, keyed by its
     * root asset id; an empty list adds nothing, and a later list with the same root id replaces
     * the earlier entry.
     */
    private void getToolConfigMapInternal(List<ToolConfig> toolConfigs){

        if (!toolConfigs.isEmpty()) {
            for (ToolConfig toolConfig: toolConfigs) {
                if(toolConfig.toolId.equalsIgnoreCase("7efd979b-80b6-4934-89a0-2b146ef3778f")){
                    mToolConfigMap.put(toolConfig.rootAssetId, toolConfig);
                    break;
                }
            }
        }
    }

    /**
     * Drives the text transfer, and also starts a status read when the tool signals one on another
     * characteristic.
     */
    private class SendWorkOrderCharacteristicChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            final String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String uuidCharacteristic = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // Only notifications on this service and characteristic pair carry the command codes
            // handled below.
            if(uuidService.equalsIgnoreCase("B6981803-7562-11E2-B50D-00163E46F8FE")
                    && uuidCharacteristic.equalsIgnoreCase("B6982909-7562-11E2-B50D-00163E46F8FE")){
                final String deviceData = StringUtil.byteArrayToHexString(
                        intent.getByteArrayExtra(DeviceService.EXTRA_VALUE));

                // The command code is upper-cased so the case labels match whatever case the hex
                // conversion produces.
                String commandCode = mDeviceInfo.extractDC1CommandFromRecievedData(deviceData).toUpperCase();
                switch (commandCode) {
                    // FF04 drops the chunk just written and writes the next chunk of the same
                    // text.
                    case "FF04":{
                        if(!mWoDataQueue.isEmpty()){
                            mWoDataQueue.remove();
                            try {
                                mDeviceInfo.writeBytesToIGDebugService(mWoDataQueue.element());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // FF06 marks the end of a text: it either sends the work order header or
                    // advances to the next asset record.
                    case "FF06":{
                        // With no pending chunks and no asset records yet, the formatted work
                        // order text is queued and its first chunk written.
                        if(mWoDataQueue.isEmpty() && mWoAssetMap.isEmpty()){
                            String woText = WorkOrderUtil.getFormatted805WorkOrderString(mWorkOrder);
                            mWoDataQueue = createByteQueueForText(woText);
                            try {
                                mDeviceInfo.writeBytesToIGDebugService(mWoDataQueue.element());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // Otherwise the finished text's remaining chunk and the sent asset's
                            // key are dropped before the next record is chosen.
                            if(!mWoDataQueue.isEmpty()){
                                mWoDataQueue.remove();
                            }
                            if(!mWoAssetMap.isEmpty() && !mAssetKeys.isEmpty()){
                                mAssetKeys.remove();
                            }
                            if(!mWoAssetMap.isEmpty() && !mAssetKeys.isEmpty()){
                                mWoDataQueue = createByteQueueForText(mWoAssetMap.get(mAssetKeys.element()));
                                try {
                                    mDeviceInfo.writeBytesToIGDebugService(mWoDataQueue.element());
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                if(!mAssetKeys.isEmpty()){
                                    // With 5 assets and 4 keys left after removal, the count shows
                                    // 5 - 4 + 1 = 2, that is "2/5".
                                    updateAssetCount(mWoAssetMap.size() - mAssetKeys.size() + 1, mWoAssetMap.size());
                                }
                            }else if(!mWoAssetMap.isEmpty()){
                                displaySendWOCompletedScreen();
                            }
                        }
                        break;
                    }
                }
            }

            // A notification on this pair starts a status read, but only from StateConnected, so
            // repeats during a read are ignored.
            if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
                    && uuidCharacteristic.equalsIgnoreCase("B698291C-7562-11E2-B50D-00163E46F8FE")){
                try {
                    // Writes control value 128 and waits in StateRequestBufferSize for the size
                    // reply handled by CharacteristicChangeReceiver.
                    if(mDeviceState ==  Capture805FC.DeviceStates.StateConnected){
                        mDeviceState = Capture805FC.DeviceStates.StateRequestBufferSize;
                        mDeviceInfo.writeVibrationMeterControlPoint(128);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs the rest of the status-read handshake: size reply, data chunks and end of download,
     * then acts on the parsed status.
     */
    private class CharacteristicChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            final String uuidService = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String uuidCharacteristic = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // Control-point replies are matched as whole hex strings against fixed values.
            if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
                    && uuidCharacteristic.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE")){

                final String deviceData = StringUtil.byteArrayToHexString(
                        intent.getByteArrayExtra(DeviceService.EXTRA_VALUE));
                switch (deviceData) {
                    // 0282 ends a download; only from StateDownloading does it return to
                    // StateConnected and act on the parsed status.
                    case "0282":{
                        if(mDeviceState == Capture805FC.DeviceStates.StateDownloading){
                            mDeviceState = Capture805FC.DeviceStates.StateConnected;
                            respondForStatusReceive(mWOTransferState);
                        }
                        break;
                    }
                    // Either size reply moves on from StateRequestBufferSize and answers with the
                    // request string chosen by the firmware version check.
                    case "028090000000":
                    case "0280a4000000": {
                        if(mDeviceState == Capture805FC.DeviceStates.StateRequestBufferSize){
                            mDeviceState = Capture805FC.DeviceStates.StateReceivedBufferSize;
                            try {
                                String byteArray = (!FC805ViewUtil.workOrderEnabledFirmwareVersion_2(mDeviceInfo)?
                                        "820000000090000000":"8200000000A4000000");
                                mDeviceInfo.writeVibrationMeterControlPoint(StringUtil.hexStringToByteArray(byteArray));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // These echoes change state only from StateRequestStartDownload.
                    case "820000000090000000":
                    case "8200000000A4000000":{
                        if(mDeviceState == Capture805FC.DeviceStates.StateRequestStartDownload){
                            mDeviceState = Capture805FC.DeviceStates.StateReceivedStartDownload;
                        }
                        break;
                    }
                }

            }else if(uuidService.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")
                    && uuidCharacteristic.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE")){
                // Status data arrives in pieces and is appended until the expected total length is
                // reached.
                final byte[] deviceData = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

                mStatusDataArray = FC805ViewUtil.appendArrays(mStatusDataArray, deviceData);
                // The expected length and the offset of the status code depend on mIs805WoV2: 164
                // and 160, or 144 and 140.
                int size = (mIs805WoV2 ? 164 : 144);

                // Only an exact match of length is parsed; any other length marks the read as
                // downloading and waits for more.
                if(mStatusDataArray.length == size){
                    int index = (mIs805WoV2 ? 160 : 140);
                    String status = CompactMeasurementDetail805FC.getStatus(mStatusDataArray, index);
                    switch (status) {
                        case STOP_WO_ASSET_TRANSFER:
                            mWOTransferState = WorkOrderStatusState.StopWOAssetTransfer;
                            break;
                        case WO_ACCEPT:
                            mWOTransferState = WorkOrderStatusState.WoAccept;
                            break;
                        case WO_CANCEL:
                            mWOTransferState = WorkOrderStatusState.WoCancel;
                            break;
                        case ERROR_WO_CREATION:
                            mWOTransferState = WorkOrderStatusState.ErrorWoCreation;
                            break;
                        case WO_CREATION_SUCCESS:
                            mWOTransferState = WorkOrderStatusState.WoCreationSuccess;
                            break;
                    }

                    // Clearing the buffer lets the next status read start from empty.
                    mStatusDataArray = null;
                }else{
                    // Setting StateDownloading here is what lets the later 0282 reply trigger
                    // respondForStatusReceive.
                    mDeviceState = Capture805FC.DeviceStates.StateDownloading;
                }

            }

        }

        /**
         * Acts on the parsed status and always resets it to StateNone, so a later 0282 without a
         * new status does nothing.
         */
        private void respondForStatusReceive(WorkOrderStatusState state){
            switch (state) {
                // send the first asset of the work order to the device
                case WoAccept:{
                    // Asset records are built only now, after acceptance, so the tool configs
                    // loaded at start are already in the map; the first record is sent and the
                    // count shows 1 of the total.
                    createWoAssetMap();
                    String mWoAssetKey=mAssetKeys.element();
                    mWoDataQueue = createByteQueueForText(mWoAssetMap.get(mWoAssetKey));
                    try {
                        mDeviceInfo.writeBytesToIGDebugService(mWoDataQueue.element());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    displaySendWOInProgressScreen();
                    updateAssetCount(1, mWoAssetMap.size());
                    break;
                }
                // Cancel or stop from the tool closes the screen without sending command 000E.
                case WoCancel:
                case StopWOAssetTransfer: {
                    finish();
                    break;
                }
                // On success the work order id, number and asset count are stored in the device
                // info, the result count is set to zero, and that info is passed to
                // FragmentSwitcherActivity.
                case WoCreationSuccess:{
                    mDeviceInfo.setWorkOrderId(mWorkOrder.workOrderId);
                    mDeviceInfo.setWorkOrderNumber(mWorkOrder.woNum);

                    mDeviceInfo.setAssetTestPointCount(mWorkOrder.workOrderAssets.size());
                    mDeviceInfo.setTestResultCount(0);

                    // CLEAR_TOP with SINGLE_TOP brings back an existing FragmentSwitcherActivity
                    // and removes the activities above it.
                    final Intent intent = new Intent(SendWorkOrderActivity.this, FragmentSwitcherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, mDeviceInfo);
                    startActivity(intent);
                    break;
                }
                // Creation error: a dialog whose button runs errorComponentListener.
                case ErrorWoCreation:{
                    mCustomDialogFragment = new CustomDialogFragment(
                            getString(R.string.send_workorder_error_title),
                            getString(R.string.send_workorder_no_memory_title_desc),
                            getString(R.string.ok),
                            null,
                            CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                            errorComponentListener, null, false);
                    mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
                    break;
                }

                default:
                    break;
            }

            mWOTransferState = WorkOrderStatusState.StateNone;
        }

    }

    /**
     * Shared by the error dialogs: it finishes the screen and then dismisses the current dialog if
     * one exists.
     */
    public final View.OnClickListener errorComponentListener = new  View.OnClickListener(){

        @Override
        public void onClick(View view) {
            finish();
            if(mCustomDialogFragment !=  null){
                mCustomDialogFragment.dismiss();
            }
        }
    };

    /**
     * Back goes through the same cancel confirmation as the close button, so the tool can be told
     * before the screen closes.
     */
    @Override
    public void onBackPressed() {
        displayCanNotSendWOPopUpDialog(getString(R.string.fc805_cancel_wo_in_tool_msg));
    }
}
