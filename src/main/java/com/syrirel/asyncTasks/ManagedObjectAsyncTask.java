/*
 * The operation code given at construction picks which NetworkManagedObject method doInBackground
 * calls. The same code is later sent to the Handler as the message's what value.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;

/**
 * Async task that creates, updates or deletes a {@link NetworkManagedObject} in the database on a
 * background thread. Shows a wait dialog on the activity if requested, requests a sync afterwards
 * and sends the operation to the Handler if one is set.
 */
public class ManagedObjectAsyncTask<T> extends ActivityDBAsyncTask<T>
{
    private NetworkManagedObject mManagedObject;
    private int mOperation;
    private BroadcastReceiverActivity mActivity;
    private Handler mHandler;

    /**
     * These codes also become the what value of the Handler message.
     */
    public static final int CREATE = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;
    public static final int CREATE_WITH_CONFLICT = 3;
    
    /**
     * This form always shows the wait dialog.
     */
    public ManagedObjectAsyncTask(BroadcastReceiverActivity activity, Handler handler,
                                  NetworkManagedObject managedObject, String progressText,
                                  int errorText, int operation)
    {
        super(activity, progressText, errorText);
        mManagedObject = managedObject;
        mOperation = operation;
        mActivity = activity;
        mHandler = handler;
        // mIsShowWaitDialog is an inherited field that onPreExecute reads.
        mIsShowWaitDialog = true;
    }

    public ManagedObjectAsyncTask(BroadcastReceiverActivity activity, Handler handler,
                                  NetworkManagedObject managedObject, String progressText,
                                  int errorText, int operation, boolean showWaitDialog)
    {
        super(activity, progressText, errorText);
        mManagedObject = managedObject;
        mOperation = operation;
        mActivity = activity;
        mHandler = handler;
        mIsShowWaitDialog = showWaitDialog;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is started only when an activity is present and the flag is set.
        if(mActivity != null && mIsShowWaitDialog)
            mActivity.startWaitDialog(com.syrirel.deviceApp.R.string.loading);
    }

    @Override
    protected void doInBackground(SQLiteDatabase database, T param) throws Exception
    {
        // A code outside the four constants does nothing, yet onPostExecute still runs its steps.
        switch(mOperation)
        {
            case CREATE:
                mManagedObject.create(database);
                break;
            case UPDATE:
                mManagedObject.update(database);
                break;
            case DELETE:
                mManagedObject.delete(database);
                break;
            case CREATE_WITH_CONFLICT:
                mManagedObject.createWithConflict(database);
                break;
        }
    }

    @Override
    protected void onPostExecute(boolean success, Boolean param)
    {
        if(mActivity != null)
        {
            // The dialog is dismissed and a sync is requested whatever the success value, even
            // when no dialog was shown.
            mActivity.dismissWaitDialog();
            mActivity.getFlukeApplication().requestSync();
        }
        // The handler gets only the operation code, not the success value.
        if(mHandler != null)
            mHandler.sendEmptyMessage(mOperation);
    }
}
