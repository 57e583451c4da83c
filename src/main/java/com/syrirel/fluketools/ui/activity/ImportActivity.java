/*
 * Takes a file handed to the app through an intent, reads it, and stores its contents as local
 * measurement records that are then queued for sync. After the read-storage permission is held,
 * getUriData opens the URI as a stream into mTargetArchive and records its name. initListeners
 * then starts ImportTask, but only while a login response exists. The task either copies one IS2
 * file or extracts the .is2 and .irb entries of an .is2bundle zip into an app-private folder, and
 * passes each file to the static uploadMeasurement overloads. Those overloads build a detail, a
 * header and a group, write them to the database and request a sync; they are also public entry
 * points for files from Wi-Fi instruments and power-logger sessions.
 */
package com.syrirel.fluketools.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.AssetSerialNumber;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.events.Fluke43xDeviceInfo;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.PowerLoggerSessionMeasurementDetail;
import com.syrirel.is2reader.domain.GFFile;
import com.syrirel.is2reader.domain.GFile;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.networkService.NetworkService;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.file.PhantomFile;
import com.syrirel.openaccess.info.CameraInfo;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.PermissionUtils;
import com.syrirel.wifitools.WifiToolsHandler;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class ImportActivity extends BaseActivity implements IReceiverSupport {

    /**
     * Step used to back-date capture times. Each file in an import batch gets a time 10 s earlier
     * than the one before it, so files in a batch do not share a timestamp.
     */
    public static final int TEN_SECONDS_IN_MILLIS = 10000;

    private static final String TAG = "ImportActivity";
    private static final String CONTENT = "content";

    public static final String EXTENSION_IS2 = ".is2";
    public static final String EXTENSION_IRB = ".irb";

    /**
     * Entry endings that ImportTask extracts from an .is2bundle archive. Entries with any other
     * ending are skipped.
     */
    private static final String[] SUPPORTED_EXTENSIONS = new String[]{
            EXTENSION_IS2, EXTENSION_IRB
    };

    private TextView mTxtStatus;
    private ProgressBar mProgressBar;
    private Button mBtnDone;

    /**
     * Last path segment of the intent URI. ImportTask uses it to choose between the single-file
     * path and the bundle path; it stays null if no stream was opened.
     */
    private String fileName;
    /**
     * Opened by getUriData and read to its end by ImportTask. Closing the ZipInputStream that
     * wraps it also closes this stream.
     */
    private InputStream mTargetArchive;
    /**
     * Written on the task's background thread and read in the UI-thread runnable that
     * updateUploadsUi posts.
     */
    private boolean mAllUploadsStarted;

    /**
     * Compared in onRequestPermissionsResult. It is static, so setting it to 0 before the
     * rationale dialog also holds for any later instance in the same process.
     */
    private static int PERMISSION_REQUEST_CODE = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init sets the content view, because window features can only be
        // requested before content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        init(R.layout.activity_import);
    }

    @Override
    protected void initFields() {
        super.initFields();

        mTxtStatus = findViewById(R.id.txt_status);
        mProgressBar = findViewById(R.id.progress_bar);
        mBtnDone = findViewById(R.id.btn_done);

        // With no intent there is nothing to import, so no permission request is made and only the
        // status text is set.
        if (getIntent() == null) {
            mTxtStatus.setText(getString(R.string.intent_null));
        } else {
            PermissionUtils permissionUtils = new PermissionUtils(this);

            if (!permissionUtils.isAppHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The rationale dialog path sets the code to 0, so onRequestPermissionsResult
                    // accepts results only under that code afterwards.
                    PERMISSION_REQUEST_CODE = 0;
                    CustomDialogFragment.showPermissionDialog(this
                            , getString(R.string.storage_permission_dialog_title)
                            , getString(R.string.storage_permission_msg)
                            , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                            , "permission_dialog", permissionUtils);
                } else {
                    ActivityCompat.requestPermissions (this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_CODE);
                }
            } else {
                // Permission is already held, so the stream is opened at once. initListeners is
                // not called here, unlike in onRequestPermissionsResult.
                getUriData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results under any other code go to the superclass. This matters because the expected
        // code changes to 0 when the rationale dialog is shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The import task is started only when a stream was actually opened. On failure
                // the status text set by getUriData stays visible.
                if (getUriData()) {
                    initListeners();
                }

            } else {
                // A denial with no rationale to show leads to a dialog that points the user to the
                // system settings. A denial where a rationale can still be shown does nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission),
                            getString(R.string.accept_permission_from_settings, getString(R.string.storage)),
                            "accept_permission_dialog", false);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the intent's data URI and returns true only when mTargetArchive is non-null
     * afterwards. For "file" URIs the path must exist and is opened directly. For "content" URIs
     * the stream comes from the content resolver, and the name is the last segment of the URI
     * path. Any other scheme only writes an error into the status text.
     */
    private boolean getUriData() {
        final Intent startingIntent = getIntent();
        Uri data = startingIntent.getData();
        if (data == null) {
            mTxtStatus.setText(getString(R.string.intent_no_data));
        } else {
            if (data.getScheme().equals("file")) {
                if (!(new File(data.getPath())).exists()) {
                    mTxtStatus.setText(getString(R.string.file_not_exist));
                } else {
                    try {
                        fileName = new File(data.getPath()).getName();
                        mTargetArchive = new FileInputStream(data.getPath());


                    } catch (FileNotFoundException e) {
                        mTxtStatus.setText(getString(R.string.zip_file_not_open_file));
                        e.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(e);
                    } catch (SecurityException se) {
                        FirebaseCrashlyticsUtil.logMessage("SecurityException " + data.getPath());
                        FirebaseCrashlyticsUtil.recordException(se);
                    }
                }
            } else if (data.getScheme().equals(CONTENT)) {
                try {
                    fileName = new File(data.getPath()).getName();
                    mTargetArchive = getContentResolver().openInputStream(data);

                } catch (FileNotFoundException e) {
                    mTxtStatus.setText(getString(R.string.zip_file_not_open_content));
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
            } else {
                mTxtStatus.setText(String.format(getString(R.string.unknown_scheme) + getString(R.string.colon) + "'%s'.", data.getScheme()));
            }
        }
        return mTargetArchive != null;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // A login response must exist before anything is imported. Without one, the "log in first"
        // text stays and the status is turned yellow below.
        boolean isReady = (getFlukeApplication().getLoginAPIResponse() != null);
        if (!isReady) {
            mTxtStatus.setText(getString(R.string.log_in_first));
        }


        // Both conditions are needed. A missing stream or a missing login leaves the screen idle,
        // with the progress bar hidden.
        if (mTargetArchive != null && isReady) {
            new ImportTask().execute();
        } else {
            mTxtStatus.setTextColor(Color.YELLOW);
            mProgressBar.setVisibility(ProgressBar.INVISIBLE);
        }


        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Done button opens the main screen with the switchToHistory extra. It sets
                // FLAG_ACTIVITY_NEW_TASK and does not finish this activity.
                Intent intent = new Intent(ImportActivity.this, FragmentSwitcherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("switchToHistory", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Stores one locally extracted file as a measurement. It stamps the file with the current time
     * minus (i + 1) × 10 s: i = 0 gives 10 s ago, and i = 2 gives 30 s ago. It then copies the
     * file to the GFile's local name and deletes the source. Finally it hands the GFile to the
     * IS2File overload without an instrument connection.
     */
    public static void uploadMeasurement(FlukeApplication mApplication, File extractedFile, int i, FLKFileInterface imageFile) {
        Date date = new Date();
        date.setTime(System.currentTimeMillis() - ((i + 1) * TEN_SECONDS_IN_MILLIS));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        GFile extractedIS2File = null;
        try {
            // The size is passed as a hex string. A 4096-byte file gives "1000".
            String size = Long.toHexString(extractedFile.length());
            extractedIS2File = new GFile(extractedFile.getName(), size, dateFormat.format(date), timeFormat.format(date), "file");
        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }

        try {
            FileUtils.copy(extractedFile, new File(extractedIS2File.getLocalFileName()));
            Log.d(TAG, String.format("Extracted file copied to" + mApplication.getString(R.string.colon).trim() + " %s", extractedIS2File.getLocalFileName()));
        } catch (IOException ioe) {
            FirebaseCrashlyticsUtil.recordException(ioe);
            ioe.printStackTrace();
            // If the copy fails, the method returns before the delete, so the extracted file stays
            // where it is and no record is created.
            return;
        }
        // The delete call sits inside the log arguments, so removing this log line also stops the
        // extracted file from being deleted. It runs only when the copy above succeeded.
        Log.d(TAG, String.format("Original file deleted" + mApplication.getString(R.string.colon).trim() + " %s", extractedFile.delete()));

        uploadMeasurement(mApplication, extractedIS2File, null, imageFile);
    }

    /**
     * Wraps a file in a GFFile stamped 10 s before now and delegates to the two-argument IS2File
     * overload. It returns that overload's measurement group id.
     */
    public static String uploadMeasurement(FlukeApplication mApplication, File fileUri) {
        Date date = new Date();
        date.setTime(System.currentTimeMillis() - TEN_SECONDS_IN_MILLIS);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        GFFile extractedIS2File = null;
        try {
            String size = Long.toHexString(fileUri.length());
            extractedIS2File = new GFFile(fileUri.getName(), size, dateFormat.format(date), timeFormat.format(date), "file");
        } catch (ParseException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return uploadMeasurement(mApplication, extractedIS2File);
    }

    /**
     * Builds and stores one measurement group for an IS2 image. The type id is chosen from the
     * connected instrument, if there is one. Thumbnail, low-level save, temperature data, min/max
     * values, asset link and file name are then filled in, in that order. The group is written to
     * the database and a sync is requested whether or not any step failed.
     */
    public static void uploadMeasurement(FlukeApplication mApplication, final IS2File is2f, IFlukeDeviceCommand wifiTool, FLKFileInterface imageFile) {

        try {
            // A 128-pixel thumbnail with the ".thumb" suffix. A failure here is only logged and
            // does not stop the import.
            is2f.createThumbnail(mApplication.getResources(), 128, ".thumb");
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }

        String measTypeUUID = null;
        String deviceModel = null;
        // Only an instrument connection can select the second type id. Without a tool, the image
        // is always typed with the first id. If getConnectedInstrument throws, measTypeUUID stays
        // null.
        if (wifiTool != null) {
            try {
                if (wifiTool.getConnectedInstrument().equals(WifiInstrumentType.PowerQualityAnalyzer)) {
                    measTypeUUID = "C70027PQ-BC55-11E2-9678-15B654818C3B";
                    // Fallback model name, also kept when reading the device info fails
                    deviceModel = "PowerQualityAnalyzer";
                    // The model name is read from the device info only when the tool reports some.
                    // Otherwise the fallback set above remains.
                    if (!TextUtils.isEmpty(wifiTool.getDeviceAppInfo())) {
                        Fluke43xDeviceInfo device = new Fluke43xDeviceInfo(wifiTool.getDeviceAppInfo());
                        deviceModel = device.getmModelName();
                    }
                } else {
                    measTypeUUID = "C70027DE-BC55-11E2-9678-15B654818C3B";
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else {
            measTypeUUID = "C70027DE-BC55-11E2-9678-15B654818C3B";
        }
        //create measurement details
        CompactMeasurementDetail mesDetail = new CompactMeasurementDetail(mApplication, is2f);
        // The extension check works on the upper-cased path, so "/x/IMG1.is2" gives "IS2". Only
        // such files get the low-level save before the detail is adjusted.
        if ("IS2".equals(FilenameUtils.getExtension(is2f.getFullPath().toUpperCase()))) {
            IRImage irImage = new IRImage(new File(is2f.getLocalFileName()));
            irImage.saveLowLevel();
            CameraInfo camInfo = irImage.getCameraInfo();
            if (camInfo != null) {
                CameraFamily family = camInfo.cameraFamily;
                // Rex-family images hold an open file that is closed once the save is done.
                if (family == CameraFamily.Rex) {
                    irImage.closeRexFile();
                }
            }
        }

        // If getAndSetCPTemp throws, the detail built above is used unchanged.
        CompactMeasurementDetail finalMesdetail = mesDetail;
        try {
            finalMesdetail = (CompactMeasurementDetail) CompactMeasurementHeader.getAndSetCPTemp(mesDetail, is2f);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        //create measurement header
        CompactMeasurementHeader mesHeader = new CompactMeasurementHeader(
                mApplication,
                finalMesdetail,
                null,
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID(),
                measTypeUUID,
                "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                deviceModel);

        // The file is saved again and then re-read into a fresh IRImage, so the min/max and
        // camera-info reads below see the saved file.
        IRImage irImage = new IRImage(new File(is2f.getLocalFileName()));
        irImage.saveLowLevel();
        irImage = new IRImage(new File(is2f.getLocalFileName()));

        // Min/max values are added only for the thermal-image type id, and never for Muse-family
        // cameras.
        if ("C70027DE-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId) && !CameraFamily.Muse.equals(irImage.getCameraFamily())) {
            CompactMeasurementHeader.updateDetailWithMinMax(irImage, is2f.getLocalFileName(), mApplication, mesHeader, true);
        }

        // Uploaded once the file is saved for the last time, as in the overload below: an upload that reads the file
        // while it is saved again fails.
        if (finalMesdetail != null) {
            finalMesdetail.uploadImagerData(mApplication, is2f, null, UploadFiles.ACTION_UPLOAD_ERROR);
        }

        // The capture date comes from the file's own date, not from the time of import.
        mesHeader.captureDate = is2f.getDate().getTime();
        if ("C70027DE-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId)) {
            mesHeader.deviceType = "Thermal Imager";
            CameraInfo camInfo = irImage.getCameraInfo();
            if (camInfo != null) {
                // The model is taken as the serial number's text before the first "-". A serial of
                // "AB12-345" gives "AB12"; with no "-", the whole serial is used.
                mesHeader.modelName = (camInfo.serialNumber != null) ? StringUtils.substringBefore(camInfo.serialNumber, "-") : null;
            } else if (wifiTool != null) {
                try {
                    String serialN = wifiTool.getDeviceAppInfo();
                    // Without camera info, the device info text is split the same way. If that
                    // text is empty, the header's model is the device type, "Thermal Imager".
                    mesHeader.modelName = !TextUtils.isEmpty(serialN) ? StringUtils.substringBefore(serialN, "-") : mesHeader.deviceType;
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        } else if ("C70027PQ-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId)) {
            mesHeader.modelName = "PowerQualityAnalyzer";
        } else {
            mesHeader.modelName = deviceModel;
        }

        String serialNumber = irImage.getAssetSLNo();
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mApplication).openDatabase();
        boolean isMeasGroupClearDirtyFlag = false;
        try {
            // An empty serial skips asset matching. The header then keeps its model name, and its
            // dirty flag is not touched.
            if (!TextUtils.isEmpty(serialNumber)) {
                String assetId = Asset.getAssetId(serialNumber, database, mApplication.getFirstOrganizationId());
                // If the image has no camera info, this dereference throws, and the catch below
                // handles it like any other failure by setting the group's flag.
                String modelName = irImage.getCameraInfo().modelName;
                // A known asset links the header to its id and clears the raw serial. An unknown
                // serial is kept on the header and queued with addSerialNumberForUpload, and the
                // group's dirty flag is cleared after it is created.
                if (assetId != null) {
                    mesHeader.assetId = assetId;
                    mesHeader.serialNum = null;
                    mesHeader.modelName = modelName;
                } else {
                    mesHeader.clearDirtyFlag(database);
                    mesHeader.serialNum = serialNumber;
                    AssetSerialNumber.addSerialNumberForUpload(database, mesHeader.serialNum, modelName);
                    isMeasGroupClearDirtyFlag = true;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            isMeasGroupClearDirtyFlag = true;
        }

        // After all reads of the image are done, the Rex file opened by the re-read is closed.
        if (irImage.getCameraInfo() != null) {
            CameraFamily family = irImage.getCameraInfo().cameraFamily;
            if (family == CameraFamily.Rex) {
                irImage.closeRexFile();
            }
        }

        WifiToolsHandler toolsHandler = mApplication.getWifiToolHandler();
        if (toolsHandler != null) {
            // While an instrument is connected, the file name comes from imageFile, or is empty
            // when none was given. Otherwise it comes from the IS2 file; the name is trimmed
            // except when there is no tool handler.
            if (toolsHandler.isWifiDeviceConnected()) {
                if (imageFile == null) {
                    mesHeader.measFileName = "";
                } else {
                    mesHeader.measFileName = imageFile.getFilename().trim();
                }
            } else {
                mesHeader.measFileName = is2f.getFilename().trim();
            }
        } else
            mesHeader.measFileName = is2f.getFilename();


        //List of headers
        ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();
        // Each call produces a group with exactly one header.
        headers.add(mesHeader);

        //Add list of header to grouped measurements
        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(headers);
        measurementGroup.organizationId = mApplication.getFirstOrganizationId();
        try {
            // create must run before clearDirtyFlag, because the flag is cleared on the row that
            // create wrote. A failure in either step is only logged, and the sync below still
            // runs.
            measurementGroup.create(database);
            if (isMeasGroupClearDirtyFlag) {
                measurementGroup.clearDirtyFlag(database);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(exp);
        }
        mApplication.requestSync();
    }

    /**
     * Same flow as the four-argument overload, but with no instrument. The type id is always the
     * thermal-image one, the device model is null, and the untrimmed file name is stored. It
     * returns the group's measGroupId read after create.
     */
    public static String uploadMeasurement(FlukeApplication mApplication, IS2File is2f) {
        String measGrpId = null;

        //create measurement details
        CompactMeasurementDetail mesDetail = new CompactMeasurementDetail(mApplication, is2f);
        if ("IS2".equals(FilenameUtils.getExtension(is2f.getFullPath().toUpperCase()))) {
            IRImage irImage = new IRImage(new File(is2f.getLocalFileName()));
            irImage.saveLowLevel();
            if (irImage.getCameraInfo() != null) {
                CameraFamily family = irImage.getCameraInfo().cameraFamily;
                if (family == CameraFamily.Rex) {
                    irImage.closeRexFile();
                }
            }
        }
        CompactMeasurementDetail finalMesdetail = mesDetail;
        try {
            // As in the other overload, a failed temperature lookup keeps the original detail.
            finalMesdetail = (CompactMeasurementDetail) CompactMeasurementHeader.getAndSetCPTemp(mesDetail, is2f);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        //create measurement header
        CompactMeasurementHeader mesHeader = new CompactMeasurementHeader(
                mApplication,
                finalMesdetail,
                null,
                FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID(),
                "C70027DE-BC55-11E2-9678-15B654818C3B",
                "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                null);

        IRImage irImage = new IRImage(new File(is2f.getLocalFileName()));
        irImage.saveLowLevel();
        // Re-reads the file after the second save, so the min/max and serial-number reads use the
        // saved content.
        irImage = new IRImage(new File(is2f.getLocalFileName()));
        if ("C70027DE-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId) && !CameraFamily.Muse.equals(irImage.getCameraFamily())) {
            CompactMeasurementHeader.updateDetailWithMinMax(irImage, is2f.getLocalFileName(), mApplication, mesHeader, true);
        }

        if (finalMesdetail != null)
            finalMesdetail.uploadImagerData(mApplication, is2f, null, UploadFiles.ACTION_UPLOAD_ERROR);


        mesHeader.captureDate = is2f.getDate().getTime();
        if ("C70027DE-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId)) {
            mesHeader.deviceType = "Thermal Imager";
            if (irImage.getCameraInfo() != null) {
                mesHeader.modelName = (irImage.getCameraInfo().serialNumber != null) ? StringUtils.substringBefore(irImage.getCameraInfo().serialNumber, "-") : null;
            }
        } else if ("C70027PQ-BC55-11E2-9678-15B654818C3B".equals(mesHeader.measTypeId)) {
            mesHeader.modelName = "PowerQualityAnalyzer";
        } else {
            mesHeader.modelName = null;
        }


        String serialNumber = irImage.getAssetSLNo();
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mApplication).openDatabase();
        boolean isMeasGroupClearDirtyFlag = false;
        try {
            if (!TextUtils.isEmpty(serialNumber)) {
                // Asset matching follows the same rules as in the other overload: either an asset
                // link, or a queued serial plus a cleared dirty flag on the group.
                String assetId = Asset.getAssetId(serialNumber, database, mApplication.getFirstOrganizationId());
                String modelName = irImage.getCameraInfo().modelName;
                if (assetId != null) {
                    mesHeader.assetId = assetId;
                    mesHeader.serialNum = null;
                    mesHeader.modelName = modelName;
                } else {
                    mesHeader.clearDirtyFlag(database);
                    mesHeader.serialNum = serialNumber;
                    AssetSerialNumber.addSerialNumberForUpload(database, mesHeader.serialNum, modelName);
                    isMeasGroupClearDirtyFlag = true;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            isMeasGroupClearDirtyFlag = true;
        }

        if (irImage.getCameraInfo() != null) {
            CameraFamily family = irImage.getCameraInfo().cameraFamily;
            if (family == CameraFamily.Rex) {
                irImage.closeRexFile();
            }
        }

        mesHeader.measFileName = is2f.getFilename();

        //List of headers
        ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();
        headers.add(mesHeader);

        //Add list of header to grouped measurements
        CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(headers);
        measurementGroup.organizationId = mApplication.getFirstOrganizationId();
        try {
            measurementGroup.create(database);
            if (isMeasGroupClearDirtyFlag)
                measurementGroup.clearDirtyFlag(database);
        } catch (Exception exp) {
            exp.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(exp);
        }

        mApplication.requestSync();
        // Read after the try block, so it is returned even when create threw.
        measGrpId = measurementGroup.measGroupId;

        return measGrpId;
    }


    /**
     * Stores a file received from a Wi-Fi instrument. IS2 files go through the File overload with
     * index 0, so they are stamped 10 s before now. Other files are uploaded as camera data under
     * their own type id, with the handler's device type and model number. It returns false only
     * when writing the group fails.
     */
    public static boolean uploadMeasurement(FlukeApplication mApplication, FLKFileInterface imageFile) {
        WifiToolsHandler wifiToolHandler = mApplication.getWifiToolHandler();
        String deviceType = wifiToolHandler.getDeviceType();

        if ("IS2".equals(FilenameUtils.getExtension(imageFile.getFullPath().toUpperCase()))) {

            // On the IS2 path the result of the delegate is not checked, so true is returned and a
            // second sync is requested below.
            uploadMeasurement(mApplication, new File(imageFile.getLocalFilePath()), 0, imageFile);
        } else {
            CompactMeasurementDetail mesDetail = new CompactMeasurementDetail(mApplication, imageFile.getLocalFilePath());

            //Upload Non IS2 images
            try {
                // Raw camera data is uploaded before the header exists. An IOException here is
                // only printed, and the record is still created.
                mesDetail.uploadCameraData(mApplication, false, null, UploadFiles.ACTION_UPLOAD_ERROR);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //create measurement header
            CompactMeasurementHeader mesHeader = new CompactMeasurementHeader(mApplication,
                    mesDetail,
                    null,
                    FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID(),
                    "C70027CA-BC55-11E2-9678-15B654818C3B",
                    "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                    deviceType
            );

            mesHeader.captureDate = imageFile.getDate().getTime();

            // For non-IS2 files the model comes from the Wi-Fi handler, not from the image.
            mesHeader.modelName = wifiToolHandler.getModelNo();
            mesHeader.measFileName = imageFile.getFilename();

            //List of measurement headers
            ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();
            headers.add(mesHeader);

            //Add list of header to grouped measurements
            CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(headers);
            measurementGroup.organizationId = mApplication.getFirstOrganizationId();
            try {
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mApplication).openDatabase();
                measurementGroup.create(database);
            } catch (Exception exp) {
                exp.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(exp);
                return false;
            }
        }

        mApplication.requestSync();
        return true;
    }

    /**
     * Stores a power-logger file. Paths that contain ".fel" become a session record; all other
     * paths become an image-mode record. Any exception returns false without requesting a sync.
     */
    public static boolean uploadMeasurement(FlukeApplication mApplication, FLKFluke173xSessionDetail power, File file, String fileName, String modelname) {
        try {
            String headerCaptureMode = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
            CompactMeasurementHeader mesHeader = null;
            //List of measurement headers
            ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();

            // This is a substring test on the whole path, so "/d/run.fel" matches, and so does any
            // path with ".fel" in a folder name.
            if (file.getAbsolutePath().contains(".fel")) {
                long gmt = TimeUtil.getGMTTimeInMillis();
                // One random id is shared by the detail, the session detail and the header, so the
                // three records refer to each other. All three also share the same GMT time.
                String measurementDetailUUID = UUID.randomUUID().toString();
                List<PowerLoggerSessionMeasurementDetail> pqsessionDetail = new ArrayList<>();
                MeasurementDetail detail = new MeasurementDetail(mApplication, measurementDetailUUID, gmt, file.getCanonicalPath());
                pqsessionDetail.add(new PowerLoggerSessionMeasurementDetail(power, detail, measurementDetailUUID, gmt));
                mesHeader = new CompactMeasurementHeader(mApplication,
                        "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                        "PowerLoggerLogSessionType",
                        "C70027PL-BC55-11E2-9678-15B654818C3B",
                        null,
                        pqsessionDetail,
                        fileName,
                        gmt, headerCaptureMode, measurementDetailUUID);
                // The session file is uploaded through the header's first and only session detail.
                mesHeader.powerLoggerSessionMeasurementDetail.get(0).measurementDetail.uploadsessionFelData(mApplication, file, null, UploadFiles.ACTION_UPLOAD_ERROR);
                mesHeader.modelName = modelname;
                headers.add(mesHeader);


            } else {
                CompactMeasurementDetail mesDetail = new CompactMeasurementDetail(mApplication, file.getCanonicalPath());
                mesHeader = new CompactMeasurementHeader(mApplication,
                        mesDetail,
                        null,
                        headerCaptureMode,
                        "C70027PL-BC55-11E2-9678-15B654818C3B",
                        "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                        "PowerLoggerImageMode",
                        fileName);
                // The image is uploaded through the header's first detail, which is the one built
                // just above.
                mesHeader.measurementDetail.get(0).uploadCameraData(mApplication, false, null, UploadFiles.ACTION_UPLOAD_ERROR);
                mesHeader.modelName = modelname;
                headers.add(mesHeader);

            }
            //Add list of header to grouped measurements
            CompactMeasurementGroup measurementGroup = new CompactMeasurementGroup(headers);
            measurementGroup.organizationId = mApplication.getFirstOrganizationId();
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mApplication).openDatabase();
            measurementGroup.create(database);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
        mApplication.requestSync();
        return true;
    }

    /**
     * Can be called from the background task. The runnable reads mAllUploadsStarted when it runs,
     * not when it is posted, so any pending update that runs after the flag is set also shows the
     * finished state.
     */
    private void updateUploadsUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTxtStatus.setText(getString(R.string.uploading));
                if (mAllUploadsStarted) {
                    onUploadFinished();
                }
            }
        });
    }

    /**
     * Must run on the UI thread, because it changes views. It shows the Done button, which
     * initListeners already wired to open the history screen.
     */
    private void onUploadFinished() {
        mProgressBar.setVisibility(ProgressBar.INVISIBLE);
        mTxtStatus.setText(getString(R.string.imported));
        mTxtStatus.setTextColor(Color.WHITE);
        mBtnDone.setVisibility(Button.VISIBLE);
    }


    @Override
    public void makeRequest(Intent intent) {
        // Queues the intent as work for NetworkService under job id 1001.
        NetworkService.enqueueWork(getContext(), NetworkService.class, 1001, intent);
    }

    @Override
    public void addReceiverForRegistration(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FlukeApplication getFlukeApplication() {
        // Assumes the application object is a FlukeApplication. Any other application class makes
        // this cast throw.
        return (FlukeApplication) this.getApplication();
    }


    /**
     * Extracts files in doInBackground and stores each one through uploadMeasurement, so the file
     * and database work stays off the UI thread. Failures are reported through mDidFail and
     * mWithError, which AsyncTask makes visible to onPostExecute on the UI thread.
     */
    private class ImportTask extends AsyncTask<Void, Void, Void> {
        boolean mDidFail;
        String mWithError;

        /**
         * Writes the rest of the given stream to a file in zipDir, named after the last path
         * segment of the entry name. For a ZipInputStream, reading stops at the end of the current
         * entry, so only that entry is written. IRB files are converted and the converted file is
         * returned in their place; the written .irb is left in zipDir.
         */
        private File extractZipFile(String zippedFileNameOrig, byte[] buffer, String extension, InputStream zipFile, File zipDir) throws IOException {
            File extractedFile;
            String zippedFileName = zippedFileNameOrig;

            // Cutting at the last separator keeps it, so "dir/sub/a.is2" becomes "/a.is2". The
            // File constructor below still places it at zipDir/a.is2.
            if (zippedFileName.contains("/"))
                zippedFileName = zippedFileName.substring(zippedFileName.lastIndexOf("/"));
            if (zippedFileName.contains("\\"))
                zippedFileName = zippedFileName.substring(zippedFileName.lastIndexOf("\\"));

            File newFile = new File(zipDir, zippedFileName);
            FileOutputStream fOutputStream = new FileOutputStream(newFile);

            int count;
            try {
                while ((count = zipFile.read(buffer)) != -1) {
                    fOutputStream.write(buffer, 0, count);
                }
            } finally {
                // The output is closed even when a read or write fails. The IOException still
                // reaches doInBackground, which ends the import.
                fOutputStream.close();
            }

            Log.d(TAG, String.format("Completed %s.", zippedFileName));
            if (extension.equals(EXTENSION_IRB)) {
                PhantomFile pFile = new PhantomFile(newFile, new IRImage(newFile));
                pFile.convert();
                extractedFile = pFile.getConvertedFile();
            } else {
                extractedFile = newFile;
            }
            return extractedFile;
        }

        /**
         * Closing the ZipInputStream also closes the buffered stream and mTargetArchive beneath
         * it. A close failure is only logged.
         */
        private void closeArchive(ZipInputStream zipFile) {
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The zip wrapper is created for every input, but only the bundle path reads entries
            // through it.
            ZipInputStream zipFile = new ZipInputStream(new BufferedInputStream(mTargetArchive));

            File tempDir = new File(getFilesDir(), "import");
            // The folder is reused when it already exists. Failing to create it ends the task
            // before any file is read.
            if (!tempDir.exists() && !tempDir.mkdir()) {
                mDidFail = true;
                mWithError = "Could not create directory.";
                closeArchive(zipFile);
                return null;
            }


            ArrayList<File> extractedZipFiles = new ArrayList<>();

            byte[] buffer = new byte[1024];
            try {

                if (fileName != null) {

                    // Anything with an extension other than .is2 is only handled as an .is2bundle archive;
                    // otherwise the input is a single IS2 file
                    if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(EXTENSION_IS2) && fileName.contains(".")) {

                        if (fileName.toLowerCase(Locale.ENGLISH).endsWith(".is2bundle")) {
                            ZipEntry nextEntry = zipFile.getNextEntry();
                            while (nextEntry != null) {


                                if (!nextEntry.isDirectory()) {
                                    boolean okToExtract = false;
                                    String foundExtension = "";

                                    // The match ignores case, so "A/IMG_1.IRB" is taken as an .irb
                                    // entry. The two supported endings never both match one name.
                                    for (String extension : SUPPORTED_EXTENSIONS) {
                                        //case insensitive compare
                                        if (nextEntry.getName().toLowerCase(Locale.ENGLISH).endsWith(extension.toLowerCase(Locale.ENGLISH))) {
                                            okToExtract = true;
                                            foundExtension = extension;
                                        }
                                    }
                                    if (okToExtract) {
                                        extractedZipFiles.add(extractZipFile(nextEntry.getName(), buffer, foundExtension, zipFile, tempDir));
                                    }
                                }

                                nextEntry = zipFile.getNextEntry();
                            }
                        }
                    } else {
                        // A single IS2 file is copied directly from the raw stream, not through
                        // the zip wrapper.
                        extractedZipFiles.add(extractZipFile(fileName, buffer, EXTENSION_IS2, mTargetArchive, tempDir));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
                mDidFail = true;
                mWithError = "Error while reading ZIP file.";
                closeArchive(zipFile);
                return null;
            }

            // Also reached for a bundle that has no .is2 or .irb entries.
            if (extractedZipFiles.size() == 0) {
                mDidFail = true;
                mWithError = "ZIP contained no valid files.";
                closeArchive(zipFile);
                return null;
            }

            for (int i = 0; i < extractedZipFiles.size(); i++) {
                File f = extractedZipFiles.get(i);

                // The index sets how far back the capture time is dated: file 0 gets now − 10 s,
                // file 1 gets now − 20 s, and so on.
                uploadMeasurement(getFlukeApplication(), f, i, null);
                updateUploadsUi();
            }

            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }

            // Set only after every file has been handed to uploadMeasurement, so the last UI
            // update switches the screen to "imported".
            mAllUploadsStarted = true;
            updateUploadsUi();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only failures are shown here. On success the finished state has already been posted
            // by updateUploadsUi.
            if (mDidFail) {
                if (mWithError != null) {
                    mTxtStatus.setText(mWithError);
                    // Failure messages get a fixed ARGB text colour and the progress bar is
                    // hidden. The generic "failed" text below keeps the current colour and
                    // progress bar.
                    mTxtStatus.setTextColor(0xffffaaaa);
                    mProgressBar.setVisibility(ProgressBar.INVISIBLE);
                } else {
                    mTxtStatus.setText(getString(R.string.failed));
                }
            }
        }
    }

}
