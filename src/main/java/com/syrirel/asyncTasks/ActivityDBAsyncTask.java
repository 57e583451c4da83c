package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;

/**
 * The basic idea behind this is to allow for an asynchronous query to the DB, with a waitDialog going up for show, using a WeakReference and checking
 * for the existence of the calling activity to make sure that the calling activity still exists, before the called activity calls back to it.
 * Basically, it prevents onPostExecute from crashing or quirking out if the caller undergoes some state change (such as being paused, destroyed, etc)
 * while the AsyncTask is running.
 */

public abstract class ActivityDBAsyncTask<T> extends ActivityAsyncTask<T, Void, Boolean> {

    private static final String TAG = ActivityDBAsyncTask.class.getSimpleName();

    private String mWaitDialogTag;
    private int mWaitDialogResId;
    /**
     * A subclass can set this to false before execute to skip showing the wait dialog.
     * onPostExecute still dismisses by tag.
     */
    protected boolean mIsShowWaitDialog = true;


    public ActivityDBAsyncTask(BroadcastReceiverActivity activity, String waitDialogTag, int waitDialogResId) {
        super(activity);
        mWaitDialogTag = waitDialogTag;
        mWaitDialogResId = waitDialogResId;
    }


    @Override
    protected void onPreExecute() {
        //null checking of mActivityRef probably not necessary, but play it safe and leave it in
        //for the time being.
        if (mActivityRef != null && mActivityRef.get() != null && mIsShowWaitDialog) {
            mActivityRef.get().startWaitDialog(mWaitDialogTag, mWaitDialogResId);
        }
    }


    @SafeVarargs
    @Override
    protected final Boolean doInBackground(T... params) {
        // This runs on the worker thread without a transaction, so writes made before an exception
        // are kept.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mActivityRef.get()).openDatabase();
        try {
            //this line will run the developer's DB code:
            if (params != null && params.length != 0) {
                // Only the first parameter is passed on and extra ones are ignored. With no
                // parameters the subclass gets null.
                doInBackground(db, params[0]);
            } else {
                doInBackground(db, null);
            }

            return true;

        } catch (Exception e) {
            Log.e(TAG, "an exception was thrown executing a SQL expression", e);
            // The exception is logged, not rethrown. The subclass sees it as a false result.
            return false;
        }
    }

    /**
     * Overrides the base onPostExecute, so the base class check does not run here. The wait dialog
     * is dismissed only while the activity is alive. The subclass callback always runs, with
     * okToCallBack telling it whether the activity is usable.
     */
    @Override
    public void onPostExecute(Boolean shouldProceed) {
        boolean okToCallBack = false;

        if (mActivityRef != null && mActivityRef.get() != null) {
            BroadcastReceiverActivity activity = mActivityRef.get();
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.dismissWaitDialog(mWaitDialogTag);
                okToCallBack = true;

            } else {
                Log.d(TAG, "activity was destroyed or finishing");

            }
        } else {
            Log.d(TAG, "activity reference was null!");
        }

        onPostExecute(okToCallBack, shouldProceed);
    }


    /**
     * Runs the subclass's database work on the background thread; a thrown exception makes the
     * task report failure.
     */

    protected abstract void doInBackground(SQLiteDatabase db, T data) throws Exception;
}
