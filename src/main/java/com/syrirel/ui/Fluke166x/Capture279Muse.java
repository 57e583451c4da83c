/*
 * Extends the shared capture screen for a 279 device that sends captured images over BLE. The
 * constructor enables notifications on three characteristics and, when no image download is
 * running, assigns and writes a device id. ImageSavedReceiver reacts to a notification on one
 * characteristic by downloading the image into mDownloadedFile and asking mCapture to upload.
 * createMeasurementHeaders turns that file into a single header and clears it. The static
 * FlukeTIDownloadService.mIsDownloading flag decides whether restore starts afresh or follows a
 * download already running.
 */
package com.syrirel.ui.Fluke166x;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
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

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.DeviceLoggingActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.graph.view.GraphView;
import com.syrirel.ui.Capture;
import com.syrirel.ui.CaptureCNX;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Capture279Muse extends CaptureCNX {

    protected static final String TAG = Capture279Muse.class.getSimpleName();
    /**
     * Set by the download callbacks and consumed, then reset to null, by createMeasurementHeaders;
     * while null, header creation falls back to the base class.
     */
    private File mDownloadedFile;
    /**
     * Text made from the notification bytes in ImageSavedReceiver, copied into the image header's
     * imageMd5.
     */
    private String mCapturedImageMD5;
    private Fluke279Device mDeviceInfo;

    public Capture279Muse(Capture capture, CaptureFragment captureFragment, IFlukeFragmentActivity activity,
                          List<DeviceInfo> tempDeviceDataList, boolean isDropDevice) {
        super(capture, captureFragment, activity, tempDeviceDataList, isDropDevice);
        // The first entry of the device list must be a Fluke279Device, or this cast throws
        // ClassCastException.
        this.mDeviceInfo = (Fluke279Device) tempDeviceDataList.get(0);
        try {
            // All three notifications are on the same service; the one on the characteristic
            // ending 2928 is the one ImageSavedReceiver acts on.
            mMainActivity.getService().setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982928-7562-11E2-B50D-00163E46F8FE",
                    2000L, true);
            mMainActivity.getService().setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982925-7562-11E2-B50D-00163E46F8FE",
                    2000L, true);
            mMainActivity.getService().setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982926-7562-11E2-B50D-00163E46F8FE",
                    2000L, true);

            // While a download is running, the id is left untouched. Otherwise the next free id
            // for this address among the activity's devices is stored on the device and written to
            // it as an unsigned 8-bit value.
            if(!FlukeTIDownloadService.mIsDownloading) {
                int nextid = DeviceInfo.nextAvailableDeviceId(mDeviceInfo.getDeviceAddress(), mMainActivity.getDeviceList());
                mDeviceInfo.setDeviceId(nextid);
                mMainActivity.getService().writeCharacteristicInt(mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE",
                        "B6982902-7562-11E2-B50D-00163E46F8FE", nextid,
                        BluetoothGattCharacteristic.FORMAT_UINT8,
                        BluetoothGatt.GATT_SUCCESS);
            }
        } catch (RemoteException e) {
            // A RemoteException from any of these service calls skips the remaining calls after
            // it.
            e.printStackTrace();
        }
    }

    @Override
    protected void populateTitleBar(View view) {
        super.populateTitleBar(view);
        ImageView logging_btn = (ImageView) view.findViewById(R.id.logging_link);
        logging_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any download in progress is cancelled before the logging screen opens, and the
                // device itself is passed as the "CurrentDevice" extra.
                mDeviceInfo.cancelDownload();
                Intent loggingIntent = new Intent(mFragment.getActivity(), DeviceLoggingActivity.class);
                loggingIntent.putExtra("CurrentDevice", mDeviceInfo);
                mFragment.startActivity(loggingIntent);
            }
        });
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // The receiver gets read, write and changed broadcasts for all devices and filters them
        // itself in onReceive.
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ImageSavedReceiver(), new String[]{
                DeviceService.ACTION_CHARACTERISTIC_READ,
                DeviceService.ACTION_CHARACTERISTIC_WRITE,
                DeviceService.ACTION_CHARACTERISTIC_CHANGED}
        );
    }

    @Override
    public void restore(final View view) {
        showNoDataStates(view);
        GraphView graphView = getChartView(view);

        if (graphView != null) {
            // The device is fetched again from the list, so restore works on the current first
            // entry rather than the one cached by the constructor.
            mDeviceInfo = (Fluke279Device) getDeviceInfoList().get(0);
            final LinearLayout imageDownloadLayout = (LinearLayout) view.findViewById(R.id.downloadBtnLayout);
            imageDownloadLayout.setVisibility(View.GONE);
            // The download row starts hidden and is shown only when the memory size reported by
            // the device is non-zero; for example, 0 keeps it hidden and 3 shows it.
            if (!FlukeTIDownloadService.mIsDownloading) {
                mDeviceInfo.getMemorySize().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        if (count == 0) {
                            imageDownloadLayout.setVisibility(View.GONE);
                        } else {
                            imageDownloadLayout.setVisibility(View.VISIBLE);
                        }
                        // After updating the row, any download is cancelled and getCapturedImage
                        // is called again.
                        mDeviceInfo.cancelDownload();
                        mDeviceInfo.getCapturedImage();
                    }
                });

            } else {
                // A download is already running, so progress is shown on the Capture279Muse kept
                // as the view's tag, and the same image stream is followed until it yields a file
                // path or fails.
                final Capture279Muse captureMuse = ((Capture279Muse) view.getTag());
                captureMuse.showNoDataStatesImageProgress(view, true);
                mDeviceInfo.getCapturedImage().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String filepath) {
                        mDownloadedFile = new File(filepath);
                        captureMuse.showNoDataStatesImageProgress(view, false);
                        // Storing the file before the upload request lets createMeasurementHeaders
                        // build the image header from it.
                        mCapture.uploadMeasurement();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "Retry Failed");
                        captureMuse.showNoDataStatesImageProgress(view, false);
                    }
                });
            }
        }
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication application) throws Exception {
        List<Pair<String, CompactMeasurementHeader>> headers = new ArrayList<>();
        // With a downloaded file, exactly one image header is returned, keyed by this device's
        // address; the analytics call is skipped when no manager is set.
        if (mDownloadedFile != null) {
            if (application.getAnalyticsManager() != null) {
                application.getAnalyticsManager().museThermalImageTransferred();
            }
            BLETIMeasurementDetail imageDetail = new BLETIMeasurementDetail(application, mDownloadedFile);
            String measurementType = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
            String applicationType = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
            String measurementTypeUUID = "C70027DE-BC55-11E2-9678-15B654818C3B";
            CompactMeasurementHeader imageHeader = new CompactMeasurementHeader(application, imageDetail, measurementType, measurementTypeUUID, applicationType);
            imageHeader.deviceType = "279FC";
            // The header is expected to hold at least one detail entry; the first one gets the
            // notified image text and uploads the image file.
            imageHeader.bleTiMeasurementDetails.get(0).imageMd5 = mCapturedImageMD5;
            imageHeader.bleTiMeasurementDetails.get(0).uploadImagerFiles(application, mDownloadedFile.getAbsolutePath(), null, UploadFiles.ACTION_UPLOAD_ERROR);
            String imageDeviceAddress = mDeviceInfo.getDeviceAddress();
            headers.add(new Pair<>(imageDeviceAddress, imageHeader));
            // Clearing the file means the next call, without a new download, goes through the base
            // class headers instead.
            mDownloadedFile = null;
        }
        else {
            headers = super.createMeasurementHeaders(application);
        }
        return headers;
    }

    private class ImageSavedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
            // Only a broadcast for this service and characteristic, from this screen's own device
            // address, starts a download; everything else is ignored.
            if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("B698180A-7562-11E2-B50D-00163E46F8FE") &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("B6982928-7562-11E2-B50D-00163E46F8FE") &&
                    mDeviceInfo.getDeviceAddress().equals(deviceAddress)){
                final ViewGroup captureLayout = mCapture.getDeviceCaptureLayout(deviceAddress);
                // The layout's tag holds the Capture279Muse that drives that device's progress
                // indicator.
                final Capture279Muse captureMuse = ((Capture279Muse) captureLayout.getTag());
                captureMuse.showNoDataStatesImageProgress(captureLayout, true);
                // The notification value is converted to text and kept until
                // createMeasurementHeaders puts it in the header.
                mCapturedImageMD5 = StringUtil.convertBytetoString(data);
                // On success, the path becomes mDownloadedFile, progress is hidden and an upload
                // is requested; on failure, only the progress is hidden, so no upload happens.
                mDeviceInfo.getCapturedImage().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String filepath) {
                        mDownloadedFile = new File(filepath);
                        captureMuse.showNoDataStatesImageProgress(captureLayout, false);
                        mCapture.uploadMeasurement();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "Retry Failed");
                        captureMuse.showNoDataStatesImageProgress(captureLayout, false);
                    }
                });
            }
        }
    }
}
