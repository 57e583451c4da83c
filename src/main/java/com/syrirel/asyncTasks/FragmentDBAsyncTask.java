/*
 * Runs subclass database work inside a transaction behind a wait dialog tied to a fragment.
 * onPreExecute shows the dialog. doInBackground opens the helper's database, runs the hook with
 * the first argument or null, commits on success, and always ends the transaction and closes the
 * database. onPostExecute dismisses the dialog only when the fragment is still usable, then passes
 * that flag and the success value to the subclass hook.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;

public abstract class FragmentDBAsyncTask <T> extends FragmentAsyncTask<T, Void, Boolean> {

    private static final String TAG = FragmentDBAsyncTask.class.getSimpleName();

    protected String mWaitDialogTag;
    protected int mWaitDialogResId;

    public FragmentDBAsyncTask(BroadcastReceiverFragment fragment, String waitDialogTag, int waitDialogResId){
        super(fragment);
        mWaitDialogTag = waitDialogTag;
        mWaitDialogResId = waitDialogResId;
    }

    @Override
    protected void onPreExecute() {
        // The fragment reference is used without a null check, so the task has to be executed
        // while the fragment is alive.
        mFragmentRef.get().startWaitDialog(mWaitDialogTag, mWaitDialogResId);
    }

    @Override
    protected Boolean doInBackground(T... inputArgs) {
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(mFragmentRef.get().getActivity());
        SQLiteDatabase db = helper.openDatabase();
        Boolean success = true;
        try {
            db.beginTransaction();
            if(inputArgs != null && inputArgs.length != 0)
                doInBackground(db, inputArgs[0]);
            else
                doInBackground(db, null);

            // The transaction is marked for commit only when the hook returns normally.
            // endTransaction in the finally block then commits, or rolls back otherwise.
            db.setTransactionSuccessful();
            return success;
        } catch (Exception e) {
            Log.e(TAG, "an exception was thrown executing a SQL expression", e);
            return false;
        } finally {
            db.endTransaction();
            helper.closeDatabase();
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        boolean shouldProceed = false;
        if(mFragmentRef.get() != null){
            BroadcastReceiverFragment fragment = mFragmentRef.get();
            Activity activity = fragment.getActivity();
            if(activity != null && !activity.isDestroyed() && !activity.isFinishing() && fragment.isAdded()) {
                fragment.dismissWaitDialog(mWaitDialogTag);
                shouldProceed = true;
            }
        }
        onPostExecute(shouldProceed, result);
    }

    /**
     * Runs the subclass's database work inside a transaction on the background thread; a thrown
     * exception rolls the transaction back and makes the task report failure.
     */

    protected abstract void doInBackground(SQLiteDatabase db, T baseData) throws Exception;
}
