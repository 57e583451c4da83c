/*
 * Loads the measurement unit map from the database on a background thread and hands it to a
 * receiver on the main thread. registerCallBack must be called before the task completes, because
 * onPostExecute calls the receiver without a null check. The context is held strongly for the
 * task's lifetime.
 */
package com.syrirel.asyncTasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.Map;

public class FetchMeasurementUnitsDBAsyncTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private MeasurementUnitReceiver mReceiver;
    private Map<String, String> mMeasUnitMap;

    public interface MeasurementUnitReceiver {
        void onMeasurementUnitReceived(Map<String, String> measurementUnitMap);
    }


    public FetchMeasurementUnitsDBAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).openDatabase();

        try {
            mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1", false);
        } catch (Exception e) {
            // On failure mMeasUnitMap stays null, and the receiver is then given null.
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mReceiver.onMeasurementUnitReceived(mMeasUnitMap);
    }


    public void registerCallBack(MeasurementUnitReceiver mReceiver) {
        this.mReceiver = mReceiver;
    }


}
