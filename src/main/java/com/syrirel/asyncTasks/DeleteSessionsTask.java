/*
 * onPreExecute shows a loading dialog, and doInBackground removes each session through its
 * NetworkManagedObject delete using the activity's database. onPostExecute then dismisses the
 * dialog and notifies the adapter. The activity is held weakly, and each step does nothing when it
 * has been collected.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.HistorySessionListAdapter;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 Deletes the given sessions from the database, requests a sync and refreshes the list adapter.
 */

public class DeleteSessionsTask extends AsyncTask<List<Session>, Void, Void> {

    private WeakReference<HistorySessionsListActivity> mWeakReference;
    private NetworkManagedObject mManagedObject;
    /**
     * Held strongly, unlike the activity, and notified only when the activity is still reachable.
     */
    private HistorySessionListAdapter mAdapter;

    public DeleteSessionsTask(HistorySessionsListActivity activity, HistorySessionListAdapter adapter) {
        mWeakReference = new WeakReference<>(activity);
        mAdapter = adapter;
    }

    @Override
    protected Void doInBackground(List<Session>... voids) {
        HistorySessionsListActivity activity = mWeakReference.get();
        List<Session> sessionLst = voids[0];
        if (activity != null) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
            for (Session session : sessionLst) {
                // The field is overwritten on each pass, so after the loop it holds only the last
                // session.
                mManagedObject = session;


                try {
                    mManagedObject.delete(db);
                } catch (Exception e) {
                    // A failed delete is recorded and the loop moves on. The sync is still
                    // requested for the sessions that were removed.
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            activity.getFlukeApplication().requestSync();
            // Paired with the openDatabase call at the start of this block.
            FlukeDatabaseHelper.getInstance(activity).closeDatabase();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        HistorySessionsListActivity activity = mWeakReference.get();
        if (activity != null ) {
            activity.dismissWaitDialog();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        HistorySessionsListActivity activity = mWeakReference.get();
        if (activity != null) {
            activity.startWaitDialog(R.string.loading);
        }
    }
}
