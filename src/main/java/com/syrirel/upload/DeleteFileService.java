/*
 * Background job that deletes a local .gz file, or a whole directory tree, once the S3 client
 * reports that an object with the same base name exists in the bucket given in the intent. Any
 * exception is logged and sent to Crashlytics instead of being thrown.
 */
package com.syrirel.upload;

import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.syrirel.application.FlukeApplication;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.File;

public class DeleteFileService extends JobIntentService {
    public static final String EXTRA_FILE = "file";

    private static final String TAG = DeleteFileService.class.getSimpleName();

    @Override
    protected void onHandleWork(Intent intent) {

        FlukeApplication app = (FlukeApplication) getApplication();


        String file = intent.getStringExtra(EXTRA_FILE);
        String bucketName = intent.getStringExtra("bucket");
        try {
            // The .gz test matches anywhere in the path, so a name like a.gz.tmp also passes. A
            // missing file extra leaves file null, and the resulting exception lands in the catch.
            if (file.contains(".gz") &&
                    app.getS3Client().isFileAvailableInAWS(app, bucketName, new File(file).getName())) {
                File fileToUse = new File(file);
                if (fileToUse.exists()) {
                    deleteRecursive(fileToUse);
                }
                Log.i("Delete Successful", "done delete");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }
    /**
     * Depth-first, so children go before their parent, because File.delete fails on a non-empty
     * directory. The delete results are ignored.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }
}
