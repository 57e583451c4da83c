/*
 * Drives the capture flow for a measurement group already on screen. A device capture-button
 * broadcast or a new thermal image file from the bound device service fills in the matching
 * header's detail, and the whole group is then written to the local database and a sync is
 * requested. onCreate binds to FlukeDeviceService and keeps its command interface in mService,
 * which is used to read the last raw measurement; onDestroy unbinds it. Both receivers clear the
 * first header's asset and work order, then call uploadMeasurements, which assigns fresh ids and
 * starts UploadMeasurementAsyncTask. After a successful save the task finishes this screen and
 * opens a new instance carrying the device list and a map of saved group ids to header counts.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.Fluke1587InsulationReading;
import com.syrirel.device.FlukeHermesReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class MeasurementDetailActivity extends MeasurementHistoryDetailActivity {
    public static final String EXTRA_DEVICE_LIST = "device_list";
    public static final String EXTRA_CAPTURED_DEVICES = "current_captured_devices";

    protected static final String TAG = MeasurementDetailActivity.class.getSimpleName();
    /**
     * DeviceServiceConnection sets this once the binding completes and clears it on disconnect, so
     * it is null until the service has connected.
     */
    protected IFlukeDeviceCommand mService;
    protected DeviceServiceConnection mConnection;
    /**
     * Set when a thermal image starts a save, so further image broadcasts are ignored. It is
     * cleared only when the save fails, because a successful save replaces this activity with a
     * new instance.
     */
    private boolean mIsUploadingMeasurement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initService();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This device list is passed on unchanged to the next instance when a save succeeds.
        mDeviceList = getIntent().getParcelableArrayListExtra(EXTRA_DEVICE_LIST);
        mIsCaptureFlow = true;
    }

    private void initService() {
        mConnection = new DeviceServiceConnection();
        Intent i = new Intent(this, FlukeDeviceService.class);
        // bindService returns false when the service cannot be bound; the result is only logged,
        // and mService then stays null because onServiceConnected never runs.
        boolean ret = bindService(i, mConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound with " + ret);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseService();
    }

    private void releaseService() {
        // unbindService must receive the same connection object that was bound in initService.
        unbindService(mConnection);
        mConnection = null;
        Log.d(TAG, "releaseService() unbound.");
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        // These are added on top of the parent's receivers, and each action leads into one of the
        // two save paths below.
        addReceiverForRegistration(new ThermalImageFileReceiver(),
                FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE);
        addReceiverForRegistration(new CaptureButtonReceiver(),
                FlukeDeviceService.ACTION_CAPTURE_BUTTON);
    }

    /**
     * NOTE: if measHeaderId is provided, it will be used
     */
    private void uploadMeasurements(boolean isInsulation, String measHeaderId) {
        // Only the first group gets a new random group id and the None dirty flag, which makes the
        // background task insert it with create() rather than update(). Any other groups in the
        // list keep their own ids and flags.
        mMeasurementGroup.get(0).measGroupId = UUID.randomUUID().toString();
        mMeasurementGroup.get(0).dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal();

        for (CompactMeasurementHeader header : mMeasurementGroup.get(0).measurementHeader) {
            header.measGroupId = mMeasurementGroup.get(0).measGroupId;
            // A supplied id is given only to the header whose new detail carries it; every other
            // header gets its own random id.
            if (measHeaderId != null && ((header.insulationMeasurementDetail != null
                    && measHeaderId.equals(header.insulationMeasurementDetail.measHeaderId))
                    || (header.hermesMeasurementDetail != null
                    && measHeaderId.equals(header.hermesMeasurementDetail.measHeaderId)))) {
                header.measHeaderId = measHeaderId;
            } else {
                header.measHeaderId = UUID.randomUUID().toString();
            }
            // Each header is stamped with the current GMT time, so every header in the group
            // shares the save moment as its capture date.
            header.captureDate = TimeUtil.getGMTTimeInMillis();

            // For non-insulation saves, each compact detail is pointed at its header's new id and
            // given a fresh detail id. Insulation saves skip this step, because the insulation
            // detail was built with the header id that was passed in.
            if (!isInsulation) {
                if (header.measurementDetail != null) {
                    for (CompactMeasurementDetail detail : header.measurementDetail) {
                        // UUID.fromString can parse the header id here because it was just set
                        // either to a random UUID string or to the id supplied by the capture
                        // receiver, which also comes from UUID.randomUUID.
                        detail.measHeaderId = UUID.fromString(header.measHeaderId);
                        detail.measDetailId = UUID.randomUUID();
                    }
                }
            }
        }
        // The task holds this activity only weakly, so the save does not keep a destroyed activity
        // alive.
        new UploadMeasurementAsyncTask(this).execute();
    }

    private void resetAsset() {
        // Only the first header of the first group is cleared, and the other headers keep their
        // asset and work order ids.
        CompactMeasurementHeader header = mMeasurementGroup.get(0).measurementHeader.get(0);
        header.assetId = null;
        header.workOrderId = null;
    }

    private CompactMeasurementHeader getThermalImageHeader() {
        // Searches only the first group and returns the first header whose type id matches either
        // of two fixed values, or null when none does.
        for (CompactMeasurementHeader header : mMeasurementGroup.get(0).measurementHeader) {
            if (header.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")
                    || header.measTypeId.equals("C70027PQ-BC55-11E2-9678-15B654818C3B")) {
                return header;
            }
        }
        return null;
    }

    private void sendMeasSaveEvent() {
        // This event pairs with the timeEvent call made under the same event name when a save
        // starts. It sends the first group's properties with all base flags false.
        if (!mMeasurementGroup.isEmpty()) {
            mAnalyticsManager.trackData("Save Measurement",
                    AnalyticsUtils.buildSaveMeasurementProperties(
                            mMeasurementGroup.get(0), null,
                            AnalyticsUtils.buildBaseMeasProp(false, false,
                                    false, false)));

            mAnalyticsManager.incrementProperty("# of Saved Measurements");
        }
    }

    private static class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MeasurementDetailActivity> mWeakReference;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after the
         * background step has completed.
         */
        private boolean mSaveFailed;

        private UploadMeasurementAsyncTask(MeasurementDetailActivity handler) {
            mWeakReference = new WeakReference<MeasurementDetailActivity>(handler);
        }

        @Override
        protected void onPreExecute() {
            // Each callback re-reads the weak reference and does nothing if the activity has
            // already been collected.
            MeasurementDetailActivity handler = mWeakReference.get();
            if (handler != null) {
                handler.startWaitDialog(R.string.uploading_data);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the activity is gone by now, nothing is saved, and onPostExecute will also find
            // the reference empty.
            MeasurementDetailActivity handler = mWeakReference.get();
            if (handler != null) {
                try {
                    FlukeApplication application = handler.getFlukeApplication();
                    SQLiteDatabase db = FlukeDatabaseHelper
                            .getInstance(application.getApplicationContext()).openDatabase();
                    for (CompactMeasurementGroup entry : handler.mMeasurementGroup) {
                        // A group flagged None is treated as new and inserted, and any other flag
                        // updates the stored row. Because uploadMeasurements sets None on the
                        // first group just before execute, that group is inserted.
                        if (entry.getDirtyFlag().equals(NetworkManagedObject.DirtyFlag.None)) {
                            entry.create(db);
                        } else {
                            entry.update(db);
                        }
                    }
                    // A sync is requested only after every group has been written; an exception in
                    // any write skips the sync.
                    application.requestSync();
                } catch (Exception e) {
                    // Any exception lands here, including one raised while opening the database.
                    // It is recorded and then reported as a failure in onPostExecute.
                    mSaveFailed = true;
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MeasurementDetailActivity handler = mWeakReference.get();
            if (handler != null) {
                // On failure the screen stays open and the guard flag is reset, so a later image
                // broadcast can try the save again.
                if (mSaveFailed) {
                    handler.dismissWaitDialog();
                    handler.mIsUploadingMeasurement = false;
                    return;
                }
                handler.sendMeasSaveEvent();
                handler.dismissWaitDialog();
                HashMap<String, Integer> map = new HashMap<String, Integer>();

                // Maps each group id to its header count; for example, one group with three
                // headers gives a map of that group id to 3.
                for (CompactMeasurementGroup entry : handler.mMeasurementGroup) {
                    map.put(entry.measGroupId, entry.measurementHeaderCount);
                }

                Intent i = new Intent();
                i.putExtra("Capture", true);
                i.putParcelableArrayListExtra(MeasurementDetailActivity.EXTRA_DEVICE_LIST,
                        handler.mDeviceList);
                i.putExtra("groupIdList", map);
                i.setClass(handler, MeasurementDetailActivity.class);
                // finish only schedules teardown, so the replacement can still be started from
                // this context right after it.
                handler.finish();
                handler.startActivity(i);
            }
        }
    }

    private class ThermalImageFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Images that arrive while a save is in progress are dropped.
            if (!mIsUploadingMeasurement) {
                FlukeApplication application = getFlukeApplication();
                IS2File fileInfo = intent
                        .getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
                // The extension is taken from the upper-cased path, so a file named "img.is2"
                // yields "IS2" and the extension check works on the upper-case form.
                String slectedExtension = FilenameUtils.getExtension(fileInfo.getFullPath()
                        .toUpperCase());
                if (!Constants.STANDARD_IMAGE_EXTENSIONS.contains(slectedExtension)) {
                    return;
                }
                // Without a loaded group the file is ignored, and the guard flag is not set.
                if (mMeasurementGroup != null && !mMeasurementGroup.isEmpty()) {
                    mIsUploadingMeasurement = true;

                    mAnalyticsManager.timeEvent("Save Measurement");

                    CompactMeasurementHeader header = getThermalImageHeader();
                    // Image data is attached only when a thermal header with at least one detail
                    // exists; otherwise the group is still saved without it.
                    if (header != null && header.measurementDetail != null
                            && !header.measurementDetail.isEmpty()) {
                        String extension = FilenameUtils.getExtension(fileInfo.getFullPath()
                                .toUpperCase());
                        if ("IS2".equals(extension)) {
                            IRImage is2 = new IRImage(new File(fileInfo.getLocalFileName()));
                            is2.saveLowLevel();
                            // The centre-point temperature goes through HIGUtil.getFahrenheitTemp
                            // and is stored as the first detail's numeric value and as its display
                            // string.
                            float centerTemp = HIGUtil.getFahrenheitTemp(is2.getCenterPointTemperature());
                            header.measurementDetail.get(0).measValue = centerTemp;
                            header.measurementDetail.get(0).measDisplayValue = StringUtil
                                    .convertFloatToString(centerTemp);
                            // deviceType keeps the camera serial number up to its first hyphen, so
                            // "ABC-123" gives "ABC". With no hyphen the whole serial is kept, and
                            // with no camera info deviceType becomes null.
                            header.deviceType = is2.getCameraInfo() != null ?
                                    StringUtils.substringBefore(is2.getCameraInfo().serialNumber, "-")
                                    : null;
                        }
                        // The stored file name joins the first user id and the file's base name
                        // with the path separator, while the file location keeps the full local
                        // path.
                        header.measurementDetail.get(0).setMeasFile(
                                application.getFirstUserId() + File.separator
                                        + new File(fileInfo.getLocalFileName()).getName());
                        header.measurementDetail.get(0).setMeasFileLocation(
                                fileInfo.getLocalFileName());
                        // Both uploads are given UploadFiles.ACTION_UPLOAD_ERROR as their error
                        // action.
                        header.measurementDetail.get(0).uploadImagerData(application, fileInfo, null,
                                UploadFiles.ACTION_UPLOAD_ERROR);
                        header.measurementDetail.get(0).uploadImagerFiles(application,
                                fileInfo.getLocalFileName(), null,
                                UploadFiles.ACTION_UPLOAD_ERROR);
                    }
                    // Asset and work order are cleared before saving, so the captured image is
                    // stored without them.
                    resetAsset();
                    uploadMeasurements(false, null);
                }
            }
        }
    }

    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder so that calls on mService go through the AIDL
            // interface.
            mService = IFlukeDeviceCommand.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected() connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // This is called when the service connection is lost, not on a normal unbind.
            mService = null;
            Log.d(TAG, "onServiceDisconnected() disconnected");
        }
    }

    private class CaptureButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String deviceAddress = intent
                        .getStringExtra(FlukeDeviceService.EXTRA_DEVICE_ADDRESS);
                // deviceInfo may be null, in which case the capture falls through to the generic
                // parsing branch below.
                DeviceInfo deviceInfo = getDeviceInfo(deviceAddress);
                // only capture for a device that still has a header in the current group
                CompactMeasurementHeader dedicatedHeader = CompactMeasurementGroup
                        .getHeaderFromDeviceAddress(mMeasurementGroup, deviceAddress);
                // A capture is taken only for a device that still has a header in the current
                // group.
                if (dedicatedHeader != null) {
                    resetAsset();
                    mAnalyticsManager.timeEvent("Save Measurement");
                    // getLastMeasurement is a remote call. A RemoteException aborts the whole
                    // capture and is only recorded.
                    byte[] data = mService.getLastMeasurement(deviceAddress);
                    if (deviceInfo != null && deviceInfo.is1587FC(mService)) {
                        Fluke1587InsulationReading measData = new Fluke1587InsulationReading(
                                ArrayUtils.subarray(data, 8, data.length), TimeUtil.getGMTTimeInMillis());
                        // The same random id is given to the new detail and to uploadMeasurements,
                        // so the dedicated header ends up with the id its detail already holds.
                        String measHeaderId = UUID.randomUUID().toString();
                        dedicatedHeader.insulationMeasurementDetail = new InsulationMeasurementDetail(
                                measData, measHeaderId, null, null);
                        uploadMeasurements(true, measHeaderId);
                    } else if (deviceInfo != null
                            && (deviceInfo.isHermes() || deviceInfo.isHercules() || deviceInfo
                            .isVoltron())) {
                        String measHeaderId = UUID.randomUUID().toString();
                        // Only the trailing 18 bytes are kept; for example, a 30-byte buffer gives
                        // a start of 12 and copies bytes 12 to 29.
                        int length = data.length - 18;
                        data = Arrays.copyOfRange(data, length, length + 18);
                        FlukeHermesReading reading = new FlukeHermesReading(data,
                                TimeUtil.getGMTTimeInMillis());
                        dedicatedHeader.hermesMeasurementDetail = new HermesMeasurementDetail(reading,
                                measHeaderId, true);

                        uploadMeasurements(false, measHeaderId);
                    } else {
                        // Any other device, or one with no DeviceInfo, is parsed as compact detail
                        // data under a fixed type id. The header's detail count follows the parsed
                        // list and is 0 when parsing yields null.
                        dedicatedHeader.measurementDetail = CompactMeasurementDetail.fromRawData(
                                "B698290F-7562-11E2-B50D-00163E46F8FE", data);
                        dedicatedHeader.measurementDetailCount = dedicatedHeader.measurementDetail != null ? dedicatedHeader.measurementDetail
                                .size() : 0;
                        if (dedicatedHeader.measurementDetail != null
                                && !dedicatedHeader.measurementDetail.isEmpty()) {
                            // The first detail's reading unit is looked up among all known
                            // measurement types. When one matches, the header takes its type id;
                            // otherwise the header keeps its old one.
                            com.syrirel.device.FlukeDevice.BLE_READING_UNIT measTypeCode = dedicatedHeader.measurementDetail.get(0)
                                    .getReadingUnit();
                            MeasurementType type = MeasurementType
                                    .getMeasurementType(
                                            MeasurementType
                                                    .getMeasurementTypes(getApplicationContext()),
                                            measTypeCode);
                            if (type != null) {
                                dedicatedHeader.measTypeId = type.measTypeId;
                            }
                        }
                        // No header id is passed, so every header, including this one, gets a new
                        // random id.
                        uploadMeasurements(false, null);
                    }
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }
}
