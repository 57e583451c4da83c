/*
 * Queues files for S3 upload by recording them as UploadFile rows in the local database, then
 * uploads every queued row through the application's S3 client. markFileForUpload inserts a row.
 * uploadFiles, called directly or on a new thread through startUploadThread, reads all rows and
 * starts one upload per row, giving the final row its own pair of action strings. When the table
 * is empty, it stops the AWS TransferService and marks the app as fully uploaded.
 * uploadMystiqueFile sends a single file to a separate bucket with action strings chosen by the
 * caller.
 */
package com.syrirel.upload;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.UploadFile;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.dorvalia.managedobject.ManagedObject;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;

public class UploadFiles {
    public static final String TAG = UploadFiles.class.getSimpleName();
    /**
     * Each action is the fully qualified class name plus a suffix, for example
     * com.syrirel.upload.UploadFiles.ACTION_UPLOAD_FILE.
     */
    public static final String ACTION_UPLOAD_FILE = UploadFiles.class.getName() + ".ACTION_UPLOAD_FILE";
    public static final String ACTION_UPLOAD_LAST_FILE = UploadFiles.class.getName() + ".ACTION_UPLOAD_LAST_FILE";
    public static final String ACTION_UPLOAD_ERROR = UploadFiles.class.getName() + ".ACTION_UPLOAD_ERROR";
    public static final String ACTION_BACKGROUND_UPLOAD_ERROR = UploadFiles.class.getName() + ".ACTION_BACKGROUND_UPLOAD_ERROR";
    public static final String ACTION_BACKGROUND_UPLOAD_LAST_ERROR = UploadFiles.class.getName() + ".ACTION_BACKGROUND_UPLOAD_LAST_ERROR";
    public static final String ACTION_UPLOAD_COMPLETE = UploadFiles.class.getName() + ".ACTION_UPLOAD_COMPLETE";

    public static final String EXTRA_FILE = "file";



    public static void markFileForUpload(Context context, String bucket, String prefix, String file,
                                         int disposition, String inventoryNumber) throws Exception {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
        UploadFile uploadFile = new UploadFile(bucket, prefix, file, disposition, inventoryNumber);
        // The new id is the table's current row count, so with three rows already queued, the new
        // row gets id 3.
        uploadFile.id = DBUtils.getRecordCount(db,
                "select count(*) from " + ManagedObject.getTableName(UploadFile.class), null);
        uploadFile.insertIntoDatabase(db);
    }

    /**
     * Runs uploadFiles off the calling thread. No handle to the thread is kept, so callers cannot
     * join or cancel it.
     */
    public static void startUploadThread(final FlukeApplication flukeApp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFiles(flukeApp);
            }
        }).start();
    }

    public static void uploadFiles(FlukeApplication flukeApp) {
        try {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(flukeApp.getApplicationContext()).openDatabase();
            List<UploadFile> list = (List<UploadFile>) UploadFile.
                    readListFromDatabase(db, UploadFile.class, false);
            AWSS3Client s3Client = flukeApp.getS3Client();
            if (!list.isEmpty()) {
                // The uploaded flag is false while rows remain and is set true only when the table
                // reads empty.
                flukeApp.setFilesUploaded(false);

                for (int i = 0; i < list.size(); i++) {
                    UploadFile uploadFile = list.get(i);
                    // Only the last element uses the LAST action pair. A one-row list therefore
                    // sends its single row through the else branch.
                    if (i < list.size() - 1) {
                        // Splitting the stored path and joining it again rebuilds the same file,
                        // for example /data/x/a.gz becomes parent /data/x and name a.gz.
                        s3Client.uploadFile(flukeApp.getApplicationContext(),
                                uploadFile.bucket, uploadFile.prefix,
                                new File(FilenameUtils.getFullPathNoEndSeparator(uploadFile.filename), FilenameUtils.getName(uploadFile.filename)),
                                ACTION_UPLOAD_FILE, ACTION_BACKGROUND_UPLOAD_ERROR);
                    } else {
                        s3Client.uploadFile(flukeApp.getApplicationContext(),
                                uploadFile.bucket, uploadFile.prefix,
                                new File(FilenameUtils.getFullPathNoEndSeparator(uploadFile.filename), FilenameUtils.getName(uploadFile.filename)),
                                ACTION_UPLOAD_LAST_FILE, ACTION_BACKGROUND_UPLOAD_LAST_ERROR);
                    }
                }
            } else {
                Context applicationContext = flukeApp.getApplicationContext();
                Log.i(TAG, "Stop AWS Transfer Service");
                // With nothing queued, the AWS transfer service is stopped.
                applicationContext.stopService(new Intent(applicationContext, TransferService.class));
                flukeApp.setFilesUploaded(true);
            }
        } catch (Exception ex) {
            // Any failure, including a database error, is only logged, so callers never see an
            // exception. This method deletes no rows.
            Log.e(TAG, "exception thrown when trying to background upload file ", ex);
        }
    }


    /**
     * Uploads to the bucket from Constants.Environment with a null prefix. Errors are logged with
     * the file's absolute path instead of being thrown.
     */
    public static void uploadMystiqueFile(FlukeApplication application, UUID testId, File file,
                                          String actionUpload, String actionUploadError, String Filename) {
        try {
            application.getS3Client().uploadFile(application,
                    Constants.Environment.getMystiqueAWSBucket(),
                    null, file, actionUpload, actionUploadError);
        } catch(Exception ex) {
            Log.e(TAG, "failed to upload file " + file.getAbsolutePath(), ex);
        }
    }
}
