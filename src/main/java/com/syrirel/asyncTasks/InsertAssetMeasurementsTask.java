/*
 * Stores a server measurement-group list in the local database in the background, then asks the
 * analysis fragment to refresh its graphs. Every server group id is added to the caller's list,
 * but groups changed locally are not overwritten.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.syrirel.asset.ui.AssetAnalysisFragment;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.MeasurementGroupListAPIResponse;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class InsertAssetMeasurementsTask<T> extends AsyncTask<T, Void, Void> {

    private WeakReference<AssetAnalysisFragment> mAnalysisFragmentWeakReference;
    private List<String> mServerDirtyMeasGroupIds;
    /**
     * Opened in the constructor on the calling thread and used later from doInBackground.
     */
    private SQLiteDatabase mSqlSqLiteDatabase;

    public InsertAssetMeasurementsTask(AssetAnalysisFragment assetAnalysisFragment, List<String> dirtyMeasList) {
        mSqlSqLiteDatabase = FlukeDatabaseHelper.getInstance(assetAnalysisFragment.getContext()).openDatabase();
        mAnalysisFragmentWeakReference = new WeakReference<AssetAnalysisFragment>(assetAnalysisFragment);
        mServerDirtyMeasGroupIds = dirtyMeasList;
    }

    @Override
    protected Void doInBackground(T... params) {

        try {
            // The first parameter must be a MeasurementGroupListAPIResponse, as the cast below
            // requires.
            APIResponse response = (APIResponse) params[0];

            // Skip if the fragment is gone or the response is not "OK"
            if (mAnalysisFragmentWeakReference == null ||
                    mAnalysisFragmentWeakReference.get() == null || !"OK".equalsIgnoreCase(response.status)) {
                return null;
            }

            for (CompactMeasurementGroup measurementGroup : ((MeasurementGroupListAPIResponse) response).measurementGroup) {
                // The id is recorded before the local-change check, so skipped groups are listed
                // too.
                if (mServerDirtyMeasGroupIds != null) {
                    mServerDirtyMeasGroupIds.add(measurementGroup.measGroupId);
                }

                // Locally modified groups are skipped so the server copy does not replace local
                // edits.
                if(measurementGroup.isModifiedLocally(mSqlSqLiteDatabase))
                    continue;

                measurementGroup.insertIntoDatabase(mSqlSqLiteDatabase);
            }
        } catch (Exception e) {
            // Nulling drops only this task's reference. Ids already added stay in the caller's
            // list.
            mServerDirtyMeasGroupIds = null;
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The refresh runs whether or not the inserts succeeded.
        if (mAnalysisFragmentWeakReference != null && mAnalysisFragmentWeakReference.get() != null) {
            mAnalysisFragmentWeakReference.get().updateGraphViewsWithServerData();
        }
    }
}
