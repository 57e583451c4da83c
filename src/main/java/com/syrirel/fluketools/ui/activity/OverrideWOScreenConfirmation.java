/*
 * Confirms whether to keep, download or delete the test results stored on an FC 805 meter, with
 * labels chosen by whether the screen was opened from the send-work-order flow. Confirming a
 * delete shows a wait dialog that cannot be cancelled and writes one of two delete commands,
 * picked by whether the device info carries a work-order id. Two broadcast receivers, registered
 * together for characteristic-change broadcasts, step the shared mDeviceState through a
 * buffer-size exchange and gather status notifications in mStatusDataArray. A 144-byte status
 * buffer with the success code zeroes the result count and moves to the next screen, while the
 * failure code shows an error dialog.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.ui.capture.Capture805FC;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.FC805ViewUtil;
import com.syrirel.util.StringUtil;
import com.syrirel.workorder.ui.WorkOrderListActivity;

public class OverrideWOScreenConfirmation extends Fc805ParentActivity implements View.OnClickListener {

    //Status Codes
    public static final String TEST_RESULT_DELETE_FAILURE = "17";

    /**
     * These codes are compared with the status string read at offset 140 of the gathered status
     * buffer and select the success and failure branches in CharacteristicChangeReceiver.
     */
    public static final String TEST_RESULT_DELETE_SUCCESS = "16";

    /**
     * Starts at StateConnected. DeleteTestResultsCharacteristicChangeReceiver moves it to
     * StateRequestBufferSize and CharacteristicChangeReceiver moves it to StateReceivedBufferSize,
     * so each write in that exchange happens only in its own state.
     */
    private Capture805FC.DeviceStates mDeviceState = Capture805FC.DeviceStates.StateConnected;

    /**
     * Read from the launching intent in onCreate and passed on to the next activity. loadUI and
     * the delete path use it without a null check, so the intent must carry it.
     */
    private Fluke805Device mDeviceInfo;
    private CustomDialogFragment mCustomDialogFragment;

    /**
     * Collects status notification chunks until it holds exactly 144 bytes. It is set back to null
     * after a 144-byte buffer is handled, so the next status starts a new buffer.
     */
    private byte[] mStatusDataArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download_delete_testresults);
        // mDeviceInfo must be set before loadUI, which reads its work order number in the
        // send-work-order case.
        mDeviceInfo = getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
        loadUI();
    }

    private void loadUI() {

        // The shared action bar layout is cut down to a title and a close icon.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        TextView testResultsForWO = (TextView) findViewById(R.id.test_result_for_wo);
        TextView infoMsg003 = (TextView) findViewById(R.id.info_msg_1);
        ImageView close = (ImageView) findViewById(R.id.action_bar_item_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        Button downLoad = (Button) findViewById(R.id.download_test_results);
        downLoad.setOnClickListener(this);

        Button delete = (Button) findViewById(R.id.delete_testresults);
        delete.setOnClickListener(this);
        delete.setText(getString(R.string.delete_test_result).toUpperCase());
        // The receivers are registered here, before any delete can be confirmed, so they are in
        // place when a delete command is written.
        registerReceivers();
        // IS_FROM_SENDWO picks the wording. From send-work-order, the screen names the meter's
        // work order and offers a download. Otherwise it offers to keep results already
        // downloaded.
        if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
            testResultsForWO.setText(String.format(getString(R.string.test_result_on_meter), mDeviceInfo.getWorkOrderNumber()));
            downLoad.setText(getString(R.string.download_tr).toUpperCase());
            title.setText(R.string.fc805_send_wo_label);
        } else {
            testResultsForWO.setText(getString(R.string.test_results_downloaded));
            downLoad.setText(getString(R.string.keep_test_result).toUpperCase());
            title.setText(R.string.view_test_results);
            infoMsg003.setText(getString(R.string.test_results_downloaded_msg));
        }
    }

    public void registerReceivers() {
        mReceiverSupport.registerAndAddReceiver(this,
                new DeleteTestResultsCharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mReceiverSupport.registerAndAddReceiver(this,
                new CharacteristicChangeReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_test_results:
                // Only the send-work-order flow starts Download805TestResultsActivity, and it
                // passes the device info and the flag on. In both flows this screen then finishes,
                // so outside that flow the button just closes it.
                if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
                    Intent downloadRawTestResultsIntent = new Intent(getContext(), Download805TestResultsActivity.class);
                    downloadRawTestResultsIntent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, mDeviceInfo);
                    downloadRawTestResultsIntent.putExtra(FC805CaptureView.IS_FROM_SENDWO, getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false));
                    getContext().startActivity(downloadRawTestResultsIntent);
                }
                finish();
                break;
            case R.id.delete_testresults:
                String title = getString(R.string.delete_test_result);
                String message = getString(R.string.delete_test_result_message);
                // The delete cannot be undone, so the user confirms first. The delete itself
                // starts from deleteTestResultsListener, which is passed to the dialog.
                mCustomDialogFragment = new CustomDialogFragment(title, message, getString(R.string.delete),
                        CustomDialogFragment.DialogType.INFO_UNDONE, deleteTestResultsListener, null);
                mCustomDialogFragment.show(getSupportFragmentManager(), "delete_test_result");
                break;

            case R.id.action_bar_item_close:
                finish();
                break;
        }
    }

    /**
     * Runs after the user confirms the delete. The wait dialog cannot be cancelled because only a
     * delete status from the meter, or a failed write of the delete command, dismisses it.
     */
    public final View.OnClickListener deleteTestResultsListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCustomDialogFragment != null)
                        mCustomDialogFragment.dismiss();
                    startWaitDialog(R.string.deleting);
                    mProgressDialog.setCancelable(false);
                    // A missing work-order id selects the non-work-order delete command. Otherwise
                    // the work-order command is sent.
                    if (mDeviceInfo.getWorkOrderId() == null)
                        deleteTestResultsInNonWOMode();
                    else
                        deleteTestResults();
                }
            };

    /**
     * Sends the work-order delete command. A RemoteException is logged and the caller's wait
     * dialog is dismissed.
     */
    private void deleteTestResults() {
        byte[] dc103AppendOrderInfo;
        try {
            // The device formats the command code into a hex string, which is converted to bytes
            // and written. On success the wait dialog stays up until a status reply arrives.
            dc103AppendOrderInfo = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0005"));
            mDeviceInfo.writeBytesToIGDebugService(dc103AppendOrderInfo);

        } catch (RemoteException e) {
            e.printStackTrace();
            dismissWaitDialog();
        }
    }

    /**
     * Works like deleteTestResults but with the other command code, for device info without a
     * work-order id. A RemoteException is logged and the wait dialog is dismissed.
     */
    private void deleteTestResultsInNonWOMode() {
        byte[] dc103AppendOrderInfo;
        try {
            dc103AppendOrderInfo = StringUtil.hexStringToByteArray(mDeviceInfo.formatDC1CommandForIGDebugService("0015"));
            mDeviceInfo.writeBytesToIGDebugService(dc103AppendOrderInfo);

        } catch (RemoteException e) {
            e.printStackTrace();
            dismissWaitDialog();
        }
    }

    /**
     * Listens for changes on one characteristic of the meter's service. Only while mDeviceState is
     * StateConnected, it writes 128 to the vibration meter control point and moves to
     * StateRequestBufferSize, which CharacteristicChangeReceiver waits for.
     */
    private class DeleteTestResultsCharacteristicChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry both UUID extras, because equalsIgnoreCase is called on
            // them directly.
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String charUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            if (serviceUUID.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")) {
                if (charUUID.equalsIgnoreCase("B698291C-7562-11E2-B50D-00163E46F8FE")) {
                    byte[] dataArrayBytes = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    String dataArray = StringUtil.byteArrayToHexString(dataArrayBytes);

                    try {
                        // Only the first matching notification in StateConnected triggers the
                        // write; later ones are ignored.
                        if (mDeviceState == Capture805FC.DeviceStates.StateConnected) {
                            mDeviceState = Capture805FC.DeviceStates.StateRequestBufferSize;
                            mDeviceInfo.writeVibrationMeterControlPoint(128);
                        }
                    } catch (Exception e) {
                        // A failed write is only logged. mDeviceState has already moved on, so
                        // later notifications do not retry it.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles two characteristics of the same service: replies to the buffer-size request on one,
     * and chunks of the delete status on the other.
     */
    private class CharacteristicChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] writeValue;
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String charUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            if (serviceUUID.equalsIgnoreCase("B6981806-7562-11E2-B50D-00163E46F8FE")) {
                if (charUUID.equalsIgnoreCase("B698291A-7562-11E2-B50D-00163E46F8FE")) {
                    byte[] dataArrayBytes = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    String dataArray = StringUtil.byteArrayToHexString(dataArrayBytes);

                    // Two reply values lead to the same step. The value written back is chosen by
                    // the firmware check, not by which reply arrived.
                    switch (dataArray) {
                        case "028090000000":
                        case "0280a4000000":
                            // Only a reply received in StateRequestBufferSize advances the state
                            // and answers; repeats are ignored.
                            if (mDeviceState == Capture805FC.DeviceStates.StateRequestBufferSize) {
                                mDeviceState = Capture805FC.DeviceStates.StateReceivedBufferSize;
                                try {
                                    writeValue = StringUtil.hexStringToByteArray(!FC805ViewUtil.workOrderEnabledFirmwareVersion_2(mDeviceInfo) ? "820000000090000000" : "8200000000A4000000");
                                    mDeviceInfo.writeVibrationMeterControlPoint(writeValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case "8200000000A4000000":
                        case "820000000090000000":
                            // These values only move the state on from StateRequestStartDownload;
                            // nothing is written.
                            if (mDeviceState == Capture805FC.DeviceStates.StateRequestStartDownload) {
                                mDeviceState = Capture805FC.DeviceStates.StateReceivedStartDownload;
                            }
                            break;
                    }
                } else if (charUUID.equalsIgnoreCase("B698291B-7562-11E2-B50D-00163E46F8FE")) {
                    byte[] dataArrayBytes = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    // Each notification's bytes are appended to what has arrived so far.
                    mStatusDataArray = FC805ViewUtil.appendArrays(mStatusDataArray, dataArrayBytes);

                    // Only an exactly 144-byte buffer is parsed, with the status read at offset
                    // 140. For example, chunks of 100 and 44 bytes complete it. After only the
                    // 100-byte chunk, the else branch runs and the bytes are kept.
                    if (mStatusDataArray.length == 144) {
                        String status = CompactMeasurementDetail805FC.getStatus(mStatusDataArray, 140);
                        // A status other than the two codes does nothing except clear the buffer
                        // below.
                        switch (status) {
                            case TEST_RESULT_DELETE_SUCCESS:
                                dismissWaitDialog();
                                // The result count is zeroed before mDeviceInfo is put into the
                                // next intent.
                                mDeviceInfo.setTestResultCount(0);
                                if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
                                    Intent workOrderListActivityIntent = new Intent(OverrideWOScreenConfirmation.this, WorkOrderListActivity.class);
                                    workOrderListActivityIntent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, mDeviceInfo);
                                    workOrderListActivityIntent.putExtra(FC805CaptureView.IS_FROM_SENDWO, OverrideWOScreenConfirmation.this.getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false));
                                    startActivity(workOrderListActivityIntent);
                                } else {
                                    Intent fragmentSwitcherActivityIntent = new Intent(OverrideWOScreenConfirmation.this, FragmentSwitcherActivity.class);
                                    // SINGLE_TOP with CLEAR_TOP returns to an existing
                                    // FragmentSwitcherActivity in the task and clears the
                                    // activities above it, rather than stacking a new one.
                                    fragmentSwitcherActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    fragmentSwitcherActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    fragmentSwitcherActivityIntent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO, mDeviceInfo);
                                    startActivity(fragmentSwitcherActivityIntent);
                                }
                                finish();
                                break;
                            case TEST_RESULT_DELETE_FAILURE:
                                dismissWaitDialog();
                                // On failure this screen stays open. The error dialog only
                                // dismisses itself through deleteTestResultsFailListener.
                                mCustomDialogFragment = new CustomDialogFragment(getString(R.string.error_title),
                                        getString(R.string.fc805_delete_test_results), getString(R.string.ok), null,
                                        CustomDialogFragment.DialogType.ERROR_INFO, deleteTestResultsFailListener, null, false);
                                mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
                                break;
                        }
                        // The buffer is cleared after any complete status, whatever its code.
                        mStatusDataArray = null;
                    } else {
                        // A buffer that is not yet 144 bytes marks the state as downloading and
                        // keeps the partial bytes for the next chunk.
                        mDeviceState = Capture805FC.DeviceStates.StateDownloading;
                    }
                }
            }
        }
    }

    //Dismisses the delete failure dialog
    public final View.OnClickListener deleteTestResultsFailListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCustomDialogFragment != null)
                        mCustomDialogFragment.dismiss();
                }
            };
}
