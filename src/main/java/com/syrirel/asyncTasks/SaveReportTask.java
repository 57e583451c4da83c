/*
 * Saves a report on a background thread through the host activity, which reports whether the
 * report was deleted. Back on the UI thread, the task either shows an unavailable message or
 * refreshes the error message.
 */
package com.syrirel.asyncTasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.ui.ReportCommonActivity;

import java.lang.ref.WeakReference;

public class SaveReportTask extends AsyncTask<Void, Void, Void> {

    private Activity mActivity;
    private WeakReference<ReportCommonActivity> mWeakReference;
    private Report mReport;
    /**
     * Starts false, is passed to saveReport and is replaced by its result. onPostExecute reads it
     * on the UI thread.
     */
    private boolean mIsReportDeleted;

    public SaveReportTask(ReportCommonActivity activity, Report report) {
        mActivity = activity;
        mReport = report;
        mIsReportDeleted = false;
        this.mWeakReference = new WeakReference<>(activity);
    }

    /**
     * Saves the report.
     */
    @Override
    protected Void doInBackground(Void... params) {
        ReportCommonActivity activity = mWeakReference.get();
        if(activity != null) {
            mIsReportDeleted = activity.saveReport(mReport, mIsReportDeleted);
        }
        return null;
    }

    /**
     * Shows a message if the report is no longer available, otherwise updates the error message.
     *
     * @param result unused.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        final ReportCommonActivity activity = mWeakReference.get();
        // UI updates are skipped once the activity is gone, finishing or destroyed.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (mIsReportDeleted) {
                activity.dismissWaitDialog();
                activity.showMessage(mActivity.getString(R.string.report_unavailable));
            } else {
                activity.updateErrorMessage();
            }
        }
    }
}
