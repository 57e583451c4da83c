/*
 * Capture panel for a Bluetooth LE logging adapter, driven through the first entry of the device
 * list. createLayout shows the device name and a download button, whose confirm dialog launches
 * LogDownload155x for that device. The receiver added in registerReceivers answers one status code
 * by writing a request back to the adapter. It uses the record count in another reply to show
 * either the download button or a no-data label. close optionally disconnects every listed device
 * and resets each device id to zero.
 */
package com.syrirel.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.deviceApp.LogDownload155x;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.DeviceService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class Capture155x extends CaptureBLEDevice {

    /**
     * Only forwards to the superclass; the mFragment, mMainActivity, mCapture and mDeviceInfoList
     * fields used below are inherited.
     */
    public Capture155x(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity, List<com.syrirel.device.DeviceInfo> deviceInfoList ) {

        super(capture, fragment, mainActivity, deviceInfoList);

    }

    @Override
    public void registerReceivers() {
        // Characteristic updates reach this capture only through the receiver added here, and each
        // call creates a new receiver instance.
        mFragment.registerAndAddReceiver( mFragment.getContext(), new AdapterLoggingReadReceiver(), DeviceService.ACTION_CHARACTERISTIC_CHANGED);
    }

    @Override
    public View createLayout() {
        ViewGroup deviceCaptureLayout = (ViewGroup) mFragment.getActivity().getLayoutInflater().inflate(R.layout.capture_155x_layout, null);

        // Only the first device is shown, so the list must be non-empty; a model number X with id
        // 7 gives the label "X #7".
        com.syrirel.device.DeviceInfo device = mDeviceInfoList.get(0);
        TextView deviceNameText = (TextView)deviceCaptureLayout.findViewById( R.id.device_name );
        deviceNameText.setText(String.format("%s #%d", device.getModelNumber(), device.getDeviceId()));

        // Set up deviceCaptureLayout button
        Button btnDownloadLog = (Button)deviceCaptureLayout.findViewById(R.id.btn_download_log);
        btnDownloadLog.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new dialog is built on every click.
                Capture155x.this.downloadConfirmDialog().show();
            }
        });

        return  deviceCaptureLayout;
    }

    @Override
    public void close(boolean fDisconnect) {

        List<com.syrirel.device.DeviceInfo> fgDeviceInfoList = mDeviceInfoList;

        // Each device is handled in its own try, so a RemoteException from one disconnect is
        // logged and the loop goes on. The id reset for that device is then skipped, because it
        // comes after the failing call.
        for (com.syrirel.device.DeviceInfo deviceInfo : fgDeviceInfoList) {

            try {
                if (fDisconnect) {
                    mMainActivity.getService().disconnectDevice(deviceInfo.getDeviceAddress());
                }
                // The id is reset to zero whether or not a disconnect was requested.
                deviceInfo.setDeviceId(0);

            } catch (RemoteException rex) {
                Crashlytics.logException(rex);
            }
        }
    }

    @Override
    public View getCloseButton(View deviceCaptureLayout) {
        return deviceCaptureLayout.findViewById( R.id.close );
    }

    @Override
    protected void showNoDataStates(View captureLayout) {

    }


    public boolean is1550(com.syrirel.device.DeviceInfo deviceInfo) {
        // Passes the activity's service to the device's own isLoggingOnlyAdapter check; the
        // receiver ignores devices for which this is false.
        return deviceInfo.isLoggingOnlyAdapter(mMainActivity.getService());
    }

    private Dialog downloadConfirmDialog(){

        // Uses a shared custom layout and replaces its title, message and button colors; the title
        // and message both show the first device's model number.
        final Dialog dialog = new Dialog(mFragment.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        LinearLayout linlay = (LinearLayout) dialog.findViewById(R.id.confirmation_dialog_layout);
        linlay.setBackgroundColor(mFragment.getContext().getResources().getColor(R.color.white));

        TextView dialogTitle = (TextView)dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText(mDeviceInfoList.get(0).getModelNumber());

        TextView dialogMsg = (TextView)dialog.findViewById(R.id.dialog_message);
        dialogMsg.setText(String.format("%s %s", this.mFragment.getContext().getString(R.string.download_confirm), mDeviceInfoList.get(0).getModelNumber()));

        Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_cancel);
        cancelBtn.setBackgroundColor(mFragment.getContext().getResources().getColor(R.color.light_grey));

        Button okBtn = (Button)dialog.findViewById(R.id.dialog_ok);
        okBtn.setText(mFragment.getContext().getString(R.string.ok));
        okBtn.setTextColor(mFragment.getContext().getResources().getColor(R.color.black));
        okBtn.setBackgroundColor(mFragment.getContext().getResources().getColor(R.color.yellow));


        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent logDownloadIntent = new Intent(mFragment.getContext(),LogDownload155x.class);
                // The cast requires the first DeviceInfo to be Parcelable; otherwise pressing OK
                // throws a ClassCastException.
                logDownloadIntent.putExtra("CurrentDevice", (Parcelable) getDeviceInfoList().get(0));
                mFragment.startActivity(logDownloadIntent);
            }
        });
        return dialog;
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp) throws Exception {
        // Returns a new empty list on each call, so this capture contributes no measurement
        // headers.
        return new ArrayList<Pair<String, CompactMeasurementHeader>>();
    }

    /**
     * Shows or hides the download button depending on the record count
     * reported by the logging adapter.
     */
    public class AdapterLoggingReadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only updates from this one service and characteristic pair are handled, and the
            // write below targets the same pair.
            if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase( "B6981805-7562-11E2-B50D-00163E46F8FE" )
                    && intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase( "B6982918-7562-11E2-B50D-00163E46F8FE" )) {

                String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

                final com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

                // Unknown addresses and devices that are not logging-only adapters are ignored.
                if (deviceInfo != null && is1550(deviceInfo)) {
                    // Get the value and updated the capture layout
                    byte[] loggingStatusData = intent.getByteArrayExtra( DeviceService.EXTRA_VALUE );
                    Button btn_download_log = null;
                    TextView no_log_data = null;
                    ProgressBar downloadSpinner = null;

                    // A one-byte value is ignored. Otherwise byte 0 is the response code and byte
                    // 1 the request code, both signed Java bytes, which is why the comparisons
                    // below use negative numbers.
                    if (loggingStatusData.length != 1) {
                        int responseCode = loggingStatusData[0];
                        int requestCode = loggingStatusData[1];

                        if (requestCode == -127) {
                            // ask the adapter for the logged record count

                            try {
                                // Writes the single byte 0x86 back to the same characteristic of
                                // the same device; a RemoteException is only logged and the write
                                // is not retried.
                                mMainActivity.getService().writeCharacteristicByteArray(
                                        deviceAddress,
                                        "B6981805-7562-11E2-B50D-00163E46F8FE",
                                        "B6982918-7562-11E2-B50D-00163E46F8FE",
                                        new byte[] { (byte) 0x86 } );

                            } catch (RemoteException e) {
                                Crashlytics.logException(e);
                            }
                        }
                        // The count is read only when the request code is -122, the response code
                        // is 3 and at least four bytes arrived.
                        if(requestCode == -122)
                        {
                            if(responseCode == 3)
                            {
                                if(loggingStatusData.length >= 4 ) {
                                    // Bytes 2 and 3 are padded with two zero bytes and read
                                    // little-endian, so the count ranges from 0 to 65535 and is
                                    // never negative. For example, bytes 0x10 and 0x02 give
                                    // 0x0210, which is 528.
                                    byte[] recordsCountInBytes = {loggingStatusData[2], loggingStatusData[3], (byte) 0x00, (byte) 0x00};


                                    int records = ByteBuffer.wrap(recordsCountInBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();

                                    // The layout is looked up by device address, so each adapter's
                                    // panel is updated on its own.
                                    ViewGroup v = mCapture.getDeviceCaptureLayout(deviceAddress);
                                    btn_download_log = (Button) v.findViewById(R.id.btn_download_log);
                                    no_log_data = (TextView) v.findViewById(R.id.no_download_data);
                                    downloadSpinner = (ProgressBar) v.findViewById(R.id.download_spinner);

                                    // A positive count shows the download button and hides the
                                    // no-data label, and zero does the reverse. In both cases the
                                    // spinner is removed from the layout.
                                    if (records > 0) {
                                        btn_download_log.setVisibility(View.VISIBLE);
                                        no_log_data.setVisibility(View.INVISIBLE);

                                    } else {
                                        btn_download_log.setVisibility(View.INVISIBLE);
                                        no_log_data.setVisibility(View.VISIBLE);
                                    }
                                    downloadSpinner.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
