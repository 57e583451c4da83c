/*
 * Base class for tasks that report back to an activity. The activity is held weakly so a running
 * task does not keep it alive. On completion it computes whether the activity can still take UI
 * work, meaning it is reachable, not destroyed and not finishing, and passes that flag with the
 * result to the subclass hook.
 */
package com.syrirel.asyncTasks;

import android.os.AsyncTask;

import com.syrirel.deviceApp.BroadcastReceiverActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityAsyncTask<T, S, R> extends AsyncTask<T,S,R> {

    protected WeakReference<BroadcastReceiverActivity> mActivityRef;


    protected ActivityAsyncTask(BroadcastReceiverActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }


    @Override
    protected void onPostExecute(R result) {
        // If the reference itself is null, the subclass hook is never called.
        if (mActivityRef != null) {
            boolean shouldProceed =
                    (mActivityRef.get() != null && !mActivityRef.get().isDestroyed() &&
                            !mActivityRef.get().isFinishing());

            onPostExecute(shouldProceed, result);
        }

    }


    protected abstract void onPostExecute(boolean shouldProceed, R result);

}
