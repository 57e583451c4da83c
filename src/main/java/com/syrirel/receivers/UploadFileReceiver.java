/*
 * Listens on the app-local broadcast bus for upload results. After a successful upload, normal or
 * last, a worker thread removes the file from the pending "UploadFile" table and records an upload
 * access for it in one transaction. After the last file it also flags uploads as done on the
 * application and sends the sync-completed action. For any non-error action whose "file" extra
 * names a .gz file, it queues a deletion job carrying the file, prefix and bucket extras.
 */
package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.upload.DeleteFileService;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.FileRecordAccessUtil;

/**
 * Receiver class for receiving uploaded file intent and upload last file intent.
 */
public class UploadFileReceiver extends BroadcastReceiver {
    protected static final String TAG = "UploadFileReceiver";
    /**
     * Fixed job id passed to enqueueWork for every deletion queued by this receiver.
     */
    private static final int SERVICE_JOB_ID = 1003;

    /**
     * Subscribes through LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach onReceive.
     */
    public void register(Context context) {
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(UploadFiles.ACTION_UPLOAD_FILE);
        filter.addAction(UploadFiles.ACTION_UPLOAD_LAST_FILE);
        filter.addAction(UploadFiles.ACTION_BACKGROUND_UPLOAD_ERROR);
        filter.addAction(UploadFiles.ACTION_BACKGROUND_UPLOAD_LAST_ERROR);
        lbm.registerReceiver(this, filter);
    }

    /**
     * Handle incoming intents
     *
     * @param context the intent context
     * @param intent  the intent
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The database work runs on a new thread so that onReceive itself returns without waiting
        // on it.
        if(intent.getAction().equals(UploadFiles.ACTION_UPLOAD_FILE) || intent.getAction().equals(UploadFiles.ACTION_UPLOAD_LAST_FILE)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(context).openDatabase();
                    String fileName = intent.getStringExtra("file");
                    if (fileName != null) {
                        Log.d(TAG, "uploaded file, deleting from pending table: ");
                        try {
                            // The delete and the access record commit together; if either throws,
                            // setTransactionSuccessful is skipped, so endTransaction rolls both
                            // back and the error is only printed.
                            db.beginTransactionNonExclusive();
                            db.delete("UploadFile", "fileName= ?", new String[]{fileName});
                            FileRecordAccessUtil fu = new FileRecordAccessUtil(db, fileName,
                                    true);
                            fu.doFileAccessAction(FileRecordAccessUtil.FileAccessAction.UPLOAD);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                    }
                    // This check sits outside the null test, so a last-file broadcast without a
                    // "file" extra still sets the uploaded flag and sends the sync-completed
                    // action.
                    if (intent.getAction().equals(UploadFiles.ACTION_UPLOAD_LAST_FILE)) {
                        ((FlukeApplication) context.getApplicationContext()).setFilesUploaded(true);
                        ((FlukeApplication) context.getApplicationContext()).sendSyncCompletedAction();
                    }
                }
            }).start();
        }

        // Both error actions skip deletion; the success actions reach it, and deletion is queued
        // at once, not after the worker thread finishes.
        if (!intent.getAction().equals(UploadFiles.ACTION_BACKGROUND_UPLOAD_ERROR) && !intent.getAction().equals(UploadFiles.ACTION_BACKGROUND_UPLOAD_LAST_ERROR)) {
            String file = intent.getStringExtra("file");
            // Matches ".gz" anywhere in the name, so "a.gz" and "a.gz.bak" both qualify while
            // "a.zip" does not.
            if (file != null && file.contains(".gz")) {
                Intent deleteIntent = new Intent(context, DeleteFileService.class);
                deleteIntent.putExtra("file", intent.getStringExtra("file"));
                deleteIntent.putExtra("prefix", intent.getStringExtra("prefix"));
                deleteIntent.putExtra("bucket", intent.getStringExtra("bucket"));
                DeleteFileService.enqueueWork(context, DeleteFileService.class, SERVICE_JOB_ID, deleteIntent);
            }
        }

    }
}
