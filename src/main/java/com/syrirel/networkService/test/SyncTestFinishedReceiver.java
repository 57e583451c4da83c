package com.syrirel.networkService.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Helper class provided to receive the sync finished message and notify the
 * test callback.
 */
public class SyncTestFinishedReceiver extends BroadcastReceiver {

    // private members
    private SyncTest mTest;
    private OnSyncTestResult mResult;

    /**
     * Creates a synchronization test receiver for the specified test and result.
     * @param test The test to run post-synchronization.
     * @param result The test result to be notified of post-synchronization results.
     */
    public SyncTestFinishedReceiver(SyncTest test, OnSyncTestResult result) {
        mTest = test;
        mResult = result;
    }

    /**
     * Registeres the receiver and waits for the synchronization to complete
     * before running the post-sync test.
     */
    public void register(Context context) {

        // LocalBroadcastManager delivers only broadcasts sent within this process, so the finish
        // message must be sent locally.
        LocalBroadcastManager lbm =
            LocalBroadcastManager.getInstance(context);

        IntentFilter syncFinishedFilter = new IntentFilter(
            "fluke.syncadapter.action.SYNC_FINISHED");

        lbm.registerReceiver(this , syncFinishedFilter);
    }

    /**
     * Launches the post-sync execution and responds to the async task complete
     * event to notify the test result callback.
     * @param context The application context.
     * @param intent The intent event (Sync Finished)
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Unregistering first makes each receiver one-shot: it handles a single sync finish, and a
        // new receiver is needed for every run.
        if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {

            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);

            IntentFilter syncFinishedFilter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.unregisterReceiver(this);

            // An exception carried in the "error" extra means the sync itself failed. onPostSync
            // is then skipped and the error is reported directly.
            Exception ex = (Exception)intent.getSerializableExtra("error");

            if (ex != null) {
                mResult.onError(mTest.getClass(), ex);

            } else {
                // onPostSync runs off the main thread; its outcome is delivered to the callback on
                // the main thread with the test's class, not the instance.
                AsyncTask<Void, Void, Exception> asyncTask =
                        new AsyncTask<Void, Void, Exception>() {

                    @Override
                    protected Exception doInBackground(Void... params) {

                        Exception result = null;

                        try {
                            mTest.onPostSync();
                        } catch (Exception ex) {
                            result = ex;
                        }

                        return result;
                    }

                    @Override
                    protected void onPostExecute(Exception result) {
                        if ( result == null) {
                            mResult.onSuccess(mTest.getClass());
                        } else {
                            mResult.onError(mTest.getClass(), result);
                        }
                    }
                };

                asyncTask.execute((Void[])null);
            }
        }
    }
}
