/*
 * Puts a failed file back into the upload queue when a local upload-error broadcast arrives.
 * onReceive reads the file, prefix and bucket extras and passes them to
 * UploadFiles.markFileForUpload, together with the camera metadata string and the value 1.
 */
package com.syrirel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.deviceApp.R;
import com.syrirel.upload.UploadFiles;

/**
 * This receiver subscribes to the upload file error intent to appropriately
 * handle the given error.
 *
 */
public class UploadErrorReceiver extends BroadcastReceiver {

    protected final String TAG = UploadErrorReceiver.class.getSimpleName();

    /**
     * Must be called before errors can be received; only local broadcasts of ACTION_UPLOAD_ERROR
     * reach this receiver.
     */
    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                new IntentFilter(UploadFiles.ACTION_UPLOAD_ERROR));
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String errorMessage = intent.getStringExtra("error_message");

        String file = intent.getStringExtra("file");

        String prefix = intent.getStringExtra("prefix");

        String bucket = intent.getStringExtra("bucket");

        // Missing extras are passed on as null.
        try {
            UploadFiles.markFileForUpload(context, prefix, file, context.getResources().getString(R.string.camera_meta_data), 1, bucket);
        } catch (Exception e) {
            // The exception is only logged, so the file is not queued again for this error.
            Log.e(TAG, "exeption while trying to mark file  for upload", e);
        }
    }
}
