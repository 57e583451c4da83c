/*
 * Reads the user roles for the given ids on a background thread and delivers them through the
 * callback on the main thread. Both steps are skipped when the activity has been collected or is
 * finishing.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrirel.SmartView.utils.Callback;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.team.database.UserRole;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetUserRolesTask extends AsyncTask<String[], Void, List<UserRole>> {
    private Callback mCallback;
    private WeakReference<Activity> mWeakReference;

    public GetUserRolesTask(Activity activity, Callback<List<UserRole>> callback) {
        mWeakReference = new WeakReference<>(activity);
        mCallback = callback;
    }
    @Override
    protected List<UserRole> doInBackground(String[]... strings) {
        Activity activity = mWeakReference.get();
        // A null result here means the callback is never called, since onPostExecute passes on
        // only non-null lists.
        if(activity == null || activity.isFinishing()) return null;
        String[] idsArray = strings[0];
        return UserRole.readListFromDatabase(FlukeDatabaseHelper.getInstance(activity).openDatabase(), idsArray);
    }

    @Override
    protected void onPostExecute(List<UserRole> userRoles) {
        Activity activity = mWeakReference.get();
        if(activity == null || activity.isFinishing()) return;
        // Only onSuccess exists in this path. A null list, whether from the early return or from
        // the read, produces no callback at all.
        if(userRoles != null){
            mCallback.onSuccess(userRoles);
        }
    }
}
