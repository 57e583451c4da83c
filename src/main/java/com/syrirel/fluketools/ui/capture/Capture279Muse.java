/*
 * Capture variant for a 279 device ("Muse"). On construction it enables notifications on three
 * characteristics of one BLE service and, when no image download is running, gives the device a
 * device id and writes it to the device. ImageSavedReceiver reacts to notifications on one of
 * those characteristics. It keeps the value as mCapturedImageMD5, fetches the captured image into
 * mDownloadedFile and asks the capture to upload. createMeasurementHeaders turns a pending file
 * into one header and clears it. restore() either compares device image hashes with stored ones to
 * toggle bulk download, or resumes a running image fetch.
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
import android.widget.LinearLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Capture279Muse extends CaptureCNX {
    protected static final String TAG = "Capture279Muse";
    private Fluke279Device mDeviceInfo;
    /**
     * Non-null means a fetched image is waiting to become a measurement; set by a successful fetch
     * and cleared once createMeasurementHeaders uses it.
     */
    private File mDownloadedFile;
    /**
     * String form of the last value from the watched characteristic; copied into the next
     * measurement built from mDownloadedFile.
     */
    private String mCapturedImageMD5;

    public Capture279Muse(Capture capture,
                          CaptureFragment captureFragment,
                          IFlukeFragmentActivity mainActivity,
                          List<DeviceInfo> deviceInfos,
                          boolean fake) {
        super(capture, captureFragment, mainActivity, deviceInfos, fake);
        this.mDeviceInfo = (Fluke279Device) deviceInfos.get(0);

        try {
            // ImageSavedReceiver acts only on the first of these three characteristics; the other
            // two are enabled here but not examined in this class.
            mMainActivity.getService().setCharacteristicNotification(
                    mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982928-7562-11E2-B50D-00163E46F8FE", 2000, true);
            mMainActivity.getService().setCharacteristicNotification(
                    mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982925-7562-11E2-B50D-00163E46F8FE", 2000, true);
            mMainActivity.getService().setCharacteristicNotification(
                    mDeviceInfo.getDeviceAddress(),
                    "B698180A-7562-11E2-B50D-00163E46F8FE",
                    "B6982926-7562-11E2-B50D-00163E46F8FE", 2000, true);
            // The id is only reassigned while no image download is running. nextAvailableDeviceId
            // derives it from the address and the activity's device list, and it is written as one
            // unsigned byte at offset 0, so it must lie in 0 to 255.
            if (!FlukeTIDownloadService.mIsDownloading) {
                int devId = DeviceInfo.nextAvailableDeviceId(mDeviceInfo.getDeviceAddress(), mMainActivity.getDeviceList());
                mDeviceInfo.setDeviceId(devId);
                mMainActivity.getService().writeCharacteristicInt(
                        mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE",
                        "B6982902-7562-11E2-B50D-00163E46F8FE", devId, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            }
        } catch (RemoteException e) {
            // The exception is only printed; the capture is still built, possibly without
            // notifications or a device id.
            e.printStackTrace();
        }
    }

    @Override
    protected void populateTitleBar(View view) {
        super.populateTitleBar(view);
        ImageView loggingLink = (ImageView) view.findViewById(R.id.logging_link);
        loggingLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceInfo.cancelDownload();
                Intent intent = new Intent(mFragment.getActivity(), DeviceLoggingActivity.class);
                intent.putExtra("CurrentDevice", mDeviceInfo);
                mFragment.startActivity(intent);
            }
        });
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Registered for read, write and changed actions, but onReceive acts only on one service
        // and characteristic pair, so every other broadcast is ignored.
        mFragment.registerAndAddReceiver(mFragment.getContext(), new ImageSavedReceiver(),
                new String[] {
                        DeviceService.ACTION_CHARACTERISTIC_READ,
                        DeviceService.ACTION_CHARACTERISTIC_WRITE,
                        DeviceService.ACTION_CHARACTERISTIC_CHANGED
                });

    }

    @Override
    public void restore(final View view) {
        // No-data states are shown first; they stay if no chart view is found.
        showNoDataStates(view);

        if (getChartView(view) != null) {
            // mDeviceInfo is reloaded from the device list so the rest of restore uses the current
            // first device.
            mDeviceInfo = (Fluke279Device) getDeviceInfoList().get(0);
            final LinearLayout downloadviewLayout = (LinearLayout) view.findViewById(R.id.downloadBtnLayout);
            // Hidden until toggleDownloadMuseView shows it again after the hash comparison.
            downloadviewLayout.setVisibility(View.GONE);

            // With no download running, hashes are compared to decide whether to offer bulk
            // download. Otherwise the running image fetch is joined and shown as in progress.
            if (!FlukeTIDownloadService.mIsDownloading) {

                mDeviceInfo.getMD5ByteArray()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                md5List -> {

                                    // The hash list arrives asynchronously, so the view is only
                                    // touched if the fragment is still attached and its activity
                                    // is not finishing.
                                    if (mFragment != null &&
                                            mFragment.isAdded() &&
                                            mFragment.getActivity() != null &&
                                            !mFragment.getActivity().isFinishing()) {
                                        toggleDownloadMuseView(md5List, downloadviewLayout);
                                    }
                                },
                                FirebaseCrashlyticsUtil::recordException
                        );

            } else {
                // Progress is toggled through the capture stored in the view's tag, as
                // ImageSavedReceiver does.
                final Capture279Muse captureMuse = (Capture279Muse) view.getTag();
                captureMuse.showNoDataStatesImageProgress(view, true);

                mDeviceInfo.getCapturedImage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // Same completion steps as in ImageSavedReceiver: the file becomes
                                // pending for createMeasurementHeaders, the progress indicator is
                                // hidden and an upload is requested.
                                mDownloadedFile = new File(s);
                                captureMuse.showNoDataStatesImageProgress(view, false);
                                mCapture.uploadMeasurement();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only the progress indicator is hidden;
                                // mDownloadedFile stays as it was, so with no pending file
                                // createMeasurementHeaders falls back to the parent.
                                Log.d(TAG, "Retry Failed");
                                captureMuse.showNoDataStatesImageProgress(view, false);
                            }
                        });
            }
        }
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception{
        List<Pair<String, CompactMeasurementHeader>> headers = new ArrayList<>();
        // Data captured from Muse: build a BLETI measurement from the downloaded image
        if (mDownloadedFile != null) {
            BLETIMeasurementDetail cpBLETITemp = new BLETIMeasurementDetail(flukeApplication, mDownloadedFile);

            String captureModeUUId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();

            // getAndSetCPTemp must return a BLETIMeasurementDetail here, or the cast throws.
            BLETIMeasurementDetail cpBLETIWithTemp = (BLETIMeasurementDetail) CompactMeasurementHeader.getAndSetCPTemp(cpBLETITemp, mDownloadedFile);

            CompactMeasurementHeader cp = new CompactMeasurementHeader(flukeApplication, cpBLETIWithTemp,
                    captureModeUUId, "C70027DE-BC55-11E2-9678-15B654818C3B");

            // Device id and type are fixed for every header built here; the model name and the
            // pair's key come from the connected device.
            cp.deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
            cp.deviceType = "279FC";

            // Requires at least one BLETI detail in the header. The first one gets the stored hash
            // string and starts uploading the image file from its absolute path.
            cp.bleTiMeasurementDetails.get(0).imageMd5 = mCapturedImageMD5;
            cp.bleTiMeasurementDetails.get(0).uploadImagerFiles(flukeApplication, mDownloadedFile.getAbsolutePath(), null, UploadFiles.ACTION_UPLOAD_ERROR);

            String deviceAddress = mDeviceInfo.getDeviceAddress();
            cp.modelName = mDeviceInfo.getDeviceName();

            headers.add(new Pair<>(deviceAddress, cp));
            // Cleared so one image yields one header; the next call without a new image goes to
            // the parent implementation.
            mDownloadedFile = null;
            return headers;
        }
        else {
            return super.createMeasurementHeaders(flukeApplication);
        }
    }

    /**
     * Receives characteristic broadcasts for every device. Filtering by service, characteristic
     * and address leaves only notifications from this capture's own device.
     */
    private class ImageSavedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

            // The UUIDs come from the intent as strings and are compared without regard to case.
            if (serviceUUID.equalsIgnoreCase("B698180A-7562-11E2-B50D-00163E46F8FE")) {
                if (characteristicUUID.equalsIgnoreCase("B6982928-7562-11E2-B50D-00163E46F8FE")) {
                    // Only the capture whose device sent the broadcast handles it.
                    if (!mDeviceInfo.getDeviceAddress().equals(deviceAddress)) {
                        return;
                    }
                    // The layout is looked up by the broadcast's address, and its tag gives the
                    // capture for that device.
                    final ViewGroup layout = mCapture.getDeviceCaptureLayout(deviceAddress);
                    // The tag on the layout for this address gives the capture to update and the
                    // device to fetch from.
                    final Capture279Muse captureMuse = (Capture279Muse) layout.getTag();
                    captureMuse.showNoDataStatesImageProgress(layout, true);

                    // Stored before the fetch starts, so the measurement built after this fetch
                    // carries the value from this notification.
                    mCapturedImageMD5 = StringUtil.convertBytetoString(data);

                    final Fluke279Device device = (Fluke279Device) captureMuse.getDeviceInfoList().get(0);

                    device.getCapturedImage()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    // mDownloadedFile and mCapture are the outer instance's
                                    // fields, since this is an inner class, while progress is
                                    // shown through captureMuse.
                                    mDownloadedFile = new File(s);
                                    captureMuse.showNoDataStatesImageProgress(layout, false);
                                    mCapture.uploadMeasurement();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.d(TAG, "Retry Failed");
                                    captureMuse.showNoDataStatesImageProgress(layout, false);
                                }
                            });
                }
            }
        }
    }//ImageSavedReceiver

    /**
     * Show the download layout and enable the bulk download button unless
     * all images on the device have already been downloaded
     *
     * @param md5HashList MD5 hashes of the images on the device
     * @param downloadviewLayout layout of download image button
     */
    private void toggleDownloadMuseView(List<byte[]> md5HashList, LinearLayout downloadviewLayout) {
        // The database is opened on the calling thread; only the readMd5 query runs on the io
        // scheduler.
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFragment.getContext()).openDatabase();

        // Stored hashes are read for the first user id and compared with the list read from the
        // device.
        Observable
                .fromCallable(() ->
                        BLETIMeasurementDetail.readMd5(db, mFragment.getFlukeApplication().getFirstUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        md5Hashes -> {
                            // The query result arrives asynchronously, so the layout is changed
                            // only while the fragment is attached and its activity is not
                            // finishing.
                            if (mFragment != null &&
                                    mFragment.isAdded() &&
                                    mFragment.getActivity() != null &&
                                    !mFragment.getActivity().isFinishing()) {

                                downloadviewLayout.setVisibility(View.VISIBLE);
                                LinearLayout downloadImagesLayout = (LinearLayout) downloadviewLayout.findViewById(R.id.bulkimagedownload);
                                boolean allImagesDownloaded = CommonUtils.isAllMuseImagesDownloaded(md5HashList, md5Hashes);

                                // When every image on the device counts as downloaded, the bulk
                                // button is disabled and dimmed to half opacity; otherwise it is
                                // enabled at full opacity.
                                if (allImagesDownloaded) {
                                    downloadImagesLayout.setEnabled(false);
                                    downloadImagesLayout.setAlpha(0.5f);
                                } else {
                                    downloadImagesLayout.setEnabled(true);
                                    downloadImagesLayout.setAlpha(1);
                                }

                                mDeviceInfo.cancelDownload();
                                mDeviceInfo.getCapturedImage();
                            }
                },
                FirebaseCrashlyticsUtil::recordException
                );
    }
}
