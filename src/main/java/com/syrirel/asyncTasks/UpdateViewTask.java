/*
 * Looks up display text on a background thread and sets it on a TextView on the UI thread.
 * USER_ACCOUNT, the only task type, resolves mValue to a user name.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.TextView;

import com.syrirel.team.database.UserAccount;

public class UpdateViewTask extends AsyncTask<Void,Void,String> {

    public enum TaskType{
        USER_ACCOUNT,
    }

    private final TaskType mTaskType;
    private final SQLiteDatabase mDatabase;
    private final String mValue;
    private final TextView mView;

    public UpdateViewTask(TaskType taskType, SQLiteDatabase database, String value, TextView view) {
        mTaskType = taskType;
        mDatabase = database;
        mValue = value;
        mView = view;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays empty when no case matches.
        String text= "";
        switch (mTaskType){
            case USER_ACCOUNT:
                text = UserAccount.getUserName(mDatabase,mValue);
                break;
        }
        return text;
    }

    @Override
    protected void onPostExecute(String text) {
        // A null view is skipped and the looked-up text is discarded.
        if (null != mView) {
            mView.setText(text);
        }
    }
}
