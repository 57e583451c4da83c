/*
 * Updates or deletes one text note through the database-task base class. It keeps the group's
 * in-memory note list in step, requests a sync when allowed, then redraws the notes and sends a
 * modify-measurement analytics event.
 */
package com.syrirel.asyncTasks;

import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.util.AnalyticsUtils;

import java.lang.ref.WeakReference;

public class UpdateDeleteTextNoteAsyncTask extends ActivityDBAsyncTask<TextNote> {

    private final ViewGroup mGroupLayout;
    private final CompactMeasurementGroup mGroup;
    private final boolean mDelete;
    private SQLiteDatabase mDatabase;
    private WeakReference<MeasurementHistoryDetailActivity> mWeakReference;

    public UpdateDeleteTextNoteAsyncTask(MeasurementHistoryDetailActivity activity, ViewGroup groupLayout,
                                         CompactMeasurementGroup group, boolean delete) {
        // The superclass receives the wait-dialog tag and the message resource; its handling is
        // defined there.
        super(activity, "deleteTextNoteWaitDialog", R.string.updating_text_note);
        mWeakReference = new WeakReference<>(activity);
        mGroupLayout = groupLayout;
        mGroup = group;
        mDelete = delete;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The analytics timer starts before the base class schedules the database work.
        FlukeApplication.getAnalyticsManager().timeEvent("Modify Measurement");
    }

    @Override
    public void doInBackground(SQLiteDatabase database, TextNote textNote) throws Exception {
        MeasurementHistoryDetailActivity activity = mWeakReference.get();
        if(activity != null) {
            // Kept so showTextNotes can reuse the same handle on the UI thread.
            mDatabase = database;
            if (mDelete) {
                // Removes the first note with the same id. The break ends iteration right after
                // the removal, so the loop never continues over the modified list.
                for (TextNote loopTextNote: mGroup.textNotes) {
                    if (loopTextNote.hasSameId(textNote)) {
                        mGroup.textNotes.remove(loopTextNote);
                        break;
                    }
                }
                // The row is deleted even when no in-memory note matched.
                textNote.delete(database);
            } else {
                int textNoteIndex = -1;
                // No break here, so the last matching index wins. With no match, only the database
                // row is updated.
                for(int i = 0; i < mGroup.textNotes.size(); i++){
                    if(mGroup.textNotes.get(i).textNoteId.equals(textNote.textNoteId)){
                        textNoteIndex = i;
                    }
                }
                if(textNoteIndex != -1){
                    mGroup.textNotes.set(textNoteIndex,textNote);
                }
                textNote.update(database);
            }

            // A sync is requested only outside the downloaded-logs view and only when none is
            // already running.
            if (!activity.isDownloadedLogs() && !activity.getFlukeApplication().isSyncInProgress()) {
                activity.getFlukeApplication().requestSync();
            }
        }
    }

    @Override
    public void onPostExecute(boolean wasSuccessful, Boolean textNoteOperationSuccess) {
        MeasurementHistoryDetailActivity activity = mWeakReference.get();
        if(activity != null) {
            activity.dismissWaitDialog();
            // Notes are redrawn only when both the task and the note operation succeeded.
            if (wasSuccessful && textNoteOperationSuccess) {
                activity.showTextNotes(mGroupLayout, mGroup, mDatabase);
            }
            // The analytics event is sent for failures too, carrying the operation result.
            activity.sendMeasModifyEvent(mGroup, null,
                    textNoteOperationSuccess, AnalyticsUtils.buildBaseMeasProp(true, false, false, false));
        }
    }

}
