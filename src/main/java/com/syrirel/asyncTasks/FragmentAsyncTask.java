/*
 * Base class for tasks that report back to a fragment. The fragment is held weakly. On completion
 * the task checks whether UI work is still possible and always calls the subclass hook with that
 * flag and the result, even when the flag is false.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;

import java.lang.ref.WeakReference;

public abstract class FragmentAsyncTask<T, S, R> extends AsyncTask<T,S,R> {

    protected WeakReference<BroadcastReceiverFragment> mFragmentRef;

    public FragmentAsyncTask(BroadcastReceiverFragment fragment){
        mFragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected void onPostExecute(R result) {
        boolean shouldProceed = false;
        if(mFragmentRef.get() != null){
            BroadcastReceiverFragment fragment = mFragmentRef.get();
            Activity activity = fragment.getActivity();
            if(activity != null){
                // All three conditions are needed: the fragment is added and its activity is
                // neither destroyed nor finishing. A collected fragment or a detached activity
                // also gives false.
                if(!activity.isDestroyed() && !activity.isFinishing() && fragment.isAdded()){
                    shouldProceed = true;
                }
            }
        }
        onPostExecute(shouldProceed, result);
    }

    protected abstract void onPostExecute(boolean shouldProceed, R result);
}
