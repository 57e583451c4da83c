/*
 * Turns a downloaded logging file into stored measurement groups on a background thread and then
 * sends the user onward. Each constructor fixes the source: the Flutter one supplies the file path
 * and parse parameters in mFlutterLogDownloadInfo, and the logging-activity one supplies
 * mDeviceInfo for the service lookup. The runtime type of the held activity picks the matching
 * branch in every callback. doInBackground reads the bytes, parses them into
 * CompactMeasurementGroup objects, can write each header's detail rows to an Avro file and
 * register it for upload, creates the groups in the database and fills mGroupIdsMap. onPostExecute
 * reads that map and mFwUpgradeFlow to finish, open the history detail screen or show an error
 * dialog.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.application.FlukeApplication;
import com.syrirel.avro.LoggingMeasurements;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.FlutterChannelHandlerActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail;
import com.syrirel.fluketools.model.FlutterLogDownloadInfo;
import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FileRecordAccessUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.avro.Schema;
import org.apache.avro.file.CodecFactory;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.reflect.ReflectData;
import org.apache.avro.reflect.ReflectDatumWriter;

public class ProcessAndSaveLoggingDataTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Raw WeakReference, so every use casts the result to Activity. Once the activity is
     * collected, get() returns null and each callback skips its work.
     */
    private WeakReference mWeakReference;
    /**
     * Set only by the DeviceLoggingActivity constructor and null on the Flutter path. It is used
     * only in branches taken when the activity is a DeviceLoggingActivity.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Maps each parsed group id to its header count. It is filled in doInBackground and handed to
     * MeasurementHistoryDetailActivity as the "groupIdList" extra.
     */
    private HashMap<String, Integer> mGroupIdsMap = new HashMap<String, Integer>();
    /**
     * Set only by the FlutterChannelHandlerActivity constructor. It supplies the downloaded file
     * path and the parse arguments.
     */
    private FlutterLogDownloadInfo mFlutterLogDownloadInfo;
    private FlukeApplication mFlukeApplication;
    /**
     * Read only in onPostExecute, so it must be set before the task completes. When true it takes
     * precedence over both the success and the error outcome.
     */
    private boolean mFwUpgradeFlow;

    public ProcessAndSaveLoggingDataTask(FlutterChannelHandlerActivity actHolder, FlutterLogDownloadInfo flutterLogDownloadInfo) {
        this.mFlutterLogDownloadInfo = flutterLogDownloadInfo;
        this.mWeakReference = new WeakReference<>(actHolder);
        mFlukeApplication = (FlukeApplication) actHolder.getApplication();
    }

    public ProcessAndSaveLoggingDataTask(DeviceLoggingActivity actHolder, DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
        this.mWeakReference = new WeakReference<>(actHolder);
        mFlukeApplication = actHolder.getFlukeApplication();
    }

    @Override
    protected void onPreExecute() {
        // A collected activity, or one of another type, gets no progress dialog.
        Activity activity = (Activity) mWeakReference.get();
        if (activity != null && activity instanceof DeviceLoggingActivity) {
            ((DeviceLoggingActivity) activity).showDialog(activity.getString(R.string.logging_download),
                    activity.getString(R.string.data_process_msg), false, 0);
        } else if (activity != null && activity instanceof FlutterChannelHandlerActivity) {
            ((FlutterChannelHandlerActivity) activity).showProgressDialog(activity.getString(R.string.data_process_msg));
        }
    }

    @Override
    protected void onPostExecute(Boolean hasError) {
        Activity activity = (Activity) mWeakReference.get();
        if (activity != null) {
            boolean isLoggingDownload = activity instanceof DeviceLoggingActivity;
            if (isLoggingDownload) {
                ((DeviceLoggingActivity) activity).dismissDialog();
            } else if (activity instanceof FlutterChannelHandlerActivity) {
                ((FlutterChannelHandlerActivity) activity).dismissProgressDialog();
            }

            // In the firmware-upgrade flow the activity returns LOG_DOWNLOADED and finishes even
            // when hasError is true, and no history screen or error dialog is shown.
            if (mFwUpgradeFlow) {
                activity.setResult(Constants.RequestCodes.LOG_DOWNLOADED);
                activity.finish();
            } else if (!hasError) {
                if (isLoggingDownload) {
                    ((DeviceLoggingActivity) activity).setShowDownloadPercentage(false);
                }

                Intent intent = new Intent(activity, MeasurementHistoryDetailActivity.class);
                // HashMap is Serializable, so the whole map travels as a Serializable extra.
                intent.putExtra("groupIdList", mGroupIdsMap);
                intent.putExtra("is_from_log_download", true);
                activity.startActivity(intent);
                // Only the logging activity closes itself, and the Flutter host activity stays
                // underneath the new screen.
                if (isLoggingDownload) {
                    activity.finish();
                }
            } else {
                // Shown only when no groups were parsed; the OK button does nothing beyond closing
                // the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.download_issue))
                        .setMessage(activity.getString(R.string.processing_error_msg))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }

        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Becomes true only when parsing yields no list. If the activity is already gone the
        // method returns false without doing any work.
        boolean hasError = false;
        Activity activity = (Activity) mWeakReference.get();
        if (activity != null) {

            ArrayList<CompactMeasurementGroup> compactHeaderList = null;
            byte[] logDataBytes = null;
            // A failed read is only recorded. logDataBytes then stays null and is still passed to
            // the parser, whose exception is caught below and leaves compactHeaderList null.
            try {
                if (activity instanceof FlutterChannelHandlerActivity) {
                    logDataBytes = FileUtils.readFileToByteArray(mFlutterLogDownloadInfo.getDownloadedFilePath());
                } else if (activity instanceof DeviceLoggingActivity) {
                    String downloadFile = ((DeviceLoggingActivity) activity).getService().getDownloadedLoggingDataFile(mDeviceInfo.getDeviceAddress());
                    logDataBytes = FileUtils.readFileToByteArray(downloadFile);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            boolean isLoggingDownload = activity instanceof DeviceLoggingActivity;
            if (isLoggingDownload) {
                ((DeviceLoggingActivity) activity).loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
                try {
                    compactHeaderList = ((DeviceLoggingActivity) activity).parseData(logDataBytes);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }

            } else if (activity instanceof FlutterChannelHandlerActivity) {
                try {
                    // The parser is given the block count, model number, a fixed identifier
                    // string, both POSIX times and the device name from the Flutter download info.
                    compactHeaderList = CompactMeasurementGroup.parseLoggingDataIntoJsonAndAvro(mFlukeApplication, logDataBytes, mFlutterLogDownloadInfo.getTotalBlocksLogged(), mFlutterLogDownloadInfo.getDeviceModelNum(),
                            "25F1A35E-B98F-11E2-9678-15B654818C3B", mFlutterLogDownloadInfo.getOriginalPosixTime(),
                            mFlutterLogDownloadInfo.getPosixResetTime(), mFlutterLogDownloadInfo.getDeviceName());
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }

            if (compactHeaderList != null) {
                // One database handle serves every group and every file record below.
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(activity).openDatabase();
                for (CompactMeasurementGroup compactGroup : compactHeaderList) {
                    // Each group has its own try, so a failure in one group's file writing or
                    // database work is recorded and the loop moves on to the next group.
                    try {
                        if (FeatureToggleManager.getInstance(activity).isLogDownloadImprovementEnabled()) {
                            for (CompactMeasurementHeader compactHeader : compactGroup.measurementHeader) {
                                // Example: header id 42 and first user id "u1" give "u1/42.avro".
                                // An empty user id leaves just "42.avro".
                                String newFileName = compactHeader.measHeaderId + ".avro";
                                String teamFolderID = mFlukeApplication.getFirstUserId();
                                if (!TextUtils.isEmpty(teamFolderID)) {
                                    newFileName = teamFolderID + File.separator + newFileName;
                                }
                                // writeToAvro returns false when the file already existed, even
                                // though it overwrote the contents. In that case the header keeps
                                // its in-memory details, gets no avroFilePath and is not
                                // registered for upload.
                                if (writeToAvro(compactHeader, newFileName)) {
                                    compactHeader.avroFilePath = newFileName;
                                    compactHeader.newLoggingMeasurementDetail.clear();

                                    // uploadFile returns the File whose absolute path and length
                                    // are stored as an "avro" file record. The length is cast to
                                    // int.
                                    File newAvroFile = FileRecordAccessUtil.Companion.uploadFile(mFlukeApplication, newFileName,
                                            UploadFiles.ACTION_UPLOAD_FILE, UploadFiles.ACTION_UPLOAD_ERROR);
                                    new FileRecordAccessUtil(database, newAvroFile.getAbsolutePath(), false, "avro",
                                            (int) newAvroFile.length()).doFileAccessAction(FileRecordAccessUtil.FileAccessAction.ADD);

                                    if (compactHeader.loggingMeasMetaDataDetails != null && !compactHeader.loggingMeasMetaDataDetails.isEmpty()) {
                                        // Each metadata entry's graph file is registered the same
                                        // way, typed "json".
                                        for (LoggingMeasMetaDataDetail metaDataDetail : compactHeader.loggingMeasMetaDataDetails) {

                                            File newJsonFile = FileRecordAccessUtil.Companion.uploadFile(mFlukeApplication, metaDataDetail.graphFilePath,
                                                    UploadFiles.ACTION_UPLOAD_FILE, UploadFiles.ACTION_UPLOAD_ERROR);
                                            new FileRecordAccessUtil(database, newJsonFile.getAbsolutePath(), false, "json",
                                                    (int) newJsonFile.length()).doFileAccessAction(FileRecordAccessUtil.FileAccessAction.ADD);
                                        }
                                    }
                                }
                            }
                        }

                        // The group is created whether or not the toggle is on and whether or not
                        // any Avro write succeeded.
                        compactGroup.create(database);
                        if (FeatureToggleManager.getInstance(activity).isLogDownloadImprovementEnabled()) {
                            // With the toggle on, the freshly created group is switched to the
                            // Hold dirty flag through a second write.
                            compactGroup.dirtyFlag = NetworkManagedObject.DirtyFlag.Hold.ordinal();
                            compactGroup.update(database);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }

                // Every parsed group is added, including any whose create threw above, so the
                // detail screen may receive ids that were not stored.
                for (CompactMeasurementGroup compactGroup : compactHeaderList) {
                    mGroupIdsMap.put(compactGroup.measGroupId, compactGroup.measurementHeaderCount);
                }
            } else {
                hasError = true;
            }

            // The device download is cancelled after processing on the logging path, including
            // when parsing failed.
            if (isLoggingDownload) {
                try {
                    ((DeviceLoggingActivity) activity).getService().cancelDownload(mDeviceInfo.getDeviceAddress());
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        return hasError;
    }

    /**
     * Writes the header's detail rows as one LoggingMeasurements record into an uncompressed Avro
     * container in memory, then copies it into the logging file named avroFile. Returns true only
     * when createNewFile made the file. An IOException is logged, and the result is then false.
     */
    private boolean writeToAvro(CompactMeasurementHeader compactMeasurementHeader, String avroFile) {
        // The whole container is built in memory first, so the target file is opened only once the
        // Avro encoding has completed.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // The schema is derived by reflection from LoggingMeasurements, and the same class drives
        // the datum writer.
        Schema avroSchema = ReflectData.get().getSchema(LoggingMeasurements.class);
        ReflectDatumWriter<LoggingMeasurements> userDatumWriter = new ReflectDatumWriter<LoggingMeasurements>(LoggingMeasurements.class);
        boolean fileCreated = false;
        LoggingMeasurements measurements = new LoggingMeasurements();
        // All of the header's detail rows go into a single record, so the container holds exactly
        // one datum.
        measurements.loggingMeasurementDetail.addAll(compactMeasurementHeader.newLoggingMeasurementDetail);

        try {
            DataFileWriter<LoggingMeasurements> dataFileWriter = new DataFileWriter<LoggingMeasurements>(userDatumWriter)
                    .setCodec(CodecFactory.nullCodec()).create(avroSchema, outputStream);

            dataFileWriter.append(measurements);
            // close flushes the encoded block into outputStream. It must come before writeTo, or
            // the copied bytes would be incomplete.
            dataFileWriter.close();

            File logDetailfile = FileUtil.getLoggingFile(avroFile);
            // createNewFile returns false when the file already exists. The write below still
            // replaces its contents, but the method then reports false.
            fileCreated = logDetailfile.createNewFile();
            FileOutputStream logDetailFOS = new FileOutputStream(logDetailfile);
            try {
                outputStream.writeTo(logDetailFOS);
            } finally {
                logDetailFOS.close();
            }

        } catch (IOException e) {
            Log.e("Avro", "Error writing avro data to output stream");
            fileCreated = false;
        }

        // Empties the record's list after writing. The header's own newLoggingMeasurementDetail
        // list is cleared separately by the caller.
        measurements.loggingMeasurementDetail.clear();
        return fileCreated;
    }

    /**
     * Must be called before the task completes, because onPostExecute is the only place that reads
     * the flag.
     */
    public void setFwUpgradeFlow(boolean fwUpgradeFlow) {
        this.mFwUpgradeFlow = fwUpgradeFlow;
    }
}
