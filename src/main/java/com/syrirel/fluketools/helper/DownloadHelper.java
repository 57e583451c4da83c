/*
 * Shows download progress in a horizontal progress dialog for an activity, fed by a result
 * receiver that it registers with the application object. The constructor builds the dialog and
 * the receiver, then setActivity registers the receiver. When the activity changes, setActivity
 * builds a fresh dialog for the new activity and registers the same receiver again. Progress
 * arrives through onReceiveResult, which shows the dialog below 100 percent and dismisses it at
 * 100 or more, but only while a BroadcastReceiverActivity is attached and not paused.
 */
package com.syrirel.fluketools.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.receivers.DownloadResultReceiver;

public class DownloadHelper implements DownloadResultReceiver.Receiver {

    public static final int DOWNLOAD_RESULT_CODE = 1;

    private static final String TAG = DownloadHelper.class.getSimpleName();
    private ProgressDialog mProgressDialog;
    private DownloadResultReceiver mReceiver;
    private Activity mActivity;


    /**
     * C'tor.
     *
     * @param activity The parent activity.
     */
    public DownloadHelper(Activity activity) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setTitle(R.string.downloading_image);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // The receiver is created once and kept across setActivity calls, so results keep reaching
        // this helper after the activity changes.
        mReceiver = new DownloadResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        setActivity(activity);
    }

    /**
     * Helper method to return the activity.
     *
     * @return The activity this helper is attached to.
     */
    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity value) {
        // On the constructor's call mActivity is still null, so the dialog built there is kept. A
        // later, different activity gets its own dialog, because a dialog is tied to the context
        // it was created with.
        if (mActivity != null && mActivity != value) {
            mProgressDialog = new ProgressDialog(value);
            mProgressDialog.setTitle(R.string.downloading_image);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
        }
        // The activity's application must be a DeviceServiceApp, or the cast on the next line
        // fails.
        mActivity = value;
        ((DeviceServiceApp) mActivity.getApplication()).setReceiver(mReceiver);
    }

    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        Log.d(TAG, "Result received");
        if (resultCode == DOWNLOAD_RESULT_CODE && getActivity() instanceof BroadcastReceiverActivity) {
            // Updates that arrive while the activity is paused are dropped. Otherwise, a
            // percentage of 42 shows the dialog at 42, and 100 or more dismisses it.
            if (((BroadcastReceiverActivity) getActivity()).isPaused() == false) {
                int progressInt = resultData.getInt("download_percentage");
                if (progressInt < 100) {
                    mProgressDialog.show();
                    mProgressDialog.setProgress(progressInt);
                } else {
                    mProgressDialog.dismiss();
                }
            }
        }
    }
}
