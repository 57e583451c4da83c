/*
 * Shows the voice notes of one measurement group as rows in a container view, and lets the user
 * record, re-record or delete them through a recorder dialog. The constructor registers broadcast
 * receivers for download results, sorts the group's notes newest first, asks each note to download
 * its file, inflates one row per note, and attaches click handlers unless the account is
 * read-only. Each row's tag holds its VoiceNote, which is how the receivers and async tasks find
 * that row again. Saving runs from the recorder's save callback to an upload plus a database task,
 * which then adds or refreshes the row. Deleting runs a database task, removes the row, and hides
 * the container when the group has no notes left.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.asyncTasks.UpdateViewTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.fluketools.ui.fragment.AudioRecorderFragment;
import com.syrirel.receivers.UploadErrorReceiver;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.Collections;

import org.apache.commons.io.FilenameUtils;

public class VoiceNoteEditor {
    /**
     * The action names are prefixed with this class's name. The download pair is passed to
     * VoiceNote.downloadFile and the upload pair to uploadFile. The constructor registers
     * receivers for three of the four; none is registered for ACTION_VOICE_NOTE_UPLOAD.
     */
    private static final String ACTION_VOICE_NOTE = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_NOTE";
    private static final String ACTION_VOICE_NOTE_UPLOAD = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_UPLOAD_NOTE";
    private static final String ACTION_VOICE_NOTE_UPLOAD_ERROR = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_NOTE_UPLOAD_ERROR";
    private static final String ACTION_VOICE_NOTE_S3_DOWNLOAD_ERROR = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_NOTE_S3_DOWNLOAD_ERROR";
    /**
     * Recording limit in seconds, passed to the recorder dialog for both new and edited notes.
     */
    private static final int MAX_VOICE_RECORD_SEC = 30;

    /**
     * In the outer class this is used only to open the database in populateVoiceNoteLayout; the
     * inner classes keep their own mActivity fields, which shadow it.
     */
    private Activity mActivity;

    private FlukeApplication mFlukeApp;

    /**
     * measurementGroup.voiceNotes is sorted in place, so the caller's list comes back ordered
     * newest first.
     */
    public VoiceNoteEditor(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, CompactMeasurementGroup measurementGroup, View addVoiceNoteButton) {
        this.mActivity = activity;

        // The receivers are registered before the downloads are started below, so a completion or
        // error broadcast sent early already has a listener.
        activity.registerAndAddReceiver(activity, new VoiceNoteReceiver(voiceNoteContainer), ACTION_VOICE_NOTE);
        activity.registerAndAddReceiver(activity, new VoiceNoteErrorReceiver(voiceNoteContainer), ACTION_VOICE_NOTE_S3_DOWNLOAD_ERROR);
        activity.registerAndAddReceiver(activity, new UploadErrorReceiver(), ACTION_VOICE_NOTE_UPLOAD_ERROR);

        // newest voice notes first
        Collections.sort(measurementGroup.voiceNotes, (voiceNote1, voiceNote2) -> {
            // Descending by createdDate. For dates 9 and 5 this returns -1, so 9 comes first.
            // Equal dates return 0 and keep their relative order, because Collections.sort is
            // stable.
            if(voiceNote1.createdDate > voiceNote2.createdDate){
                return -1;
            }

            if(voiceNote2.createdDate > voiceNote1.createdDate){
                return 1;
            }

            return 0;
        });

        // Cached for the read-only checks here and in addVoiceNoteLayout.
        mFlukeApp = (FlukeApplication) activity.getApplication();

        // Rows are inserted at the top, so the list is walked oldest first to leave the newest on top.
        for(int i = measurementGroup.voiceNotes.size() - 1; i >= 0; i--) {
            VoiceNote voiceNote = measurementGroup.voiceNotes.get(i);
            // The receivers below expect a "file" extra on these broadcasts. The row is built
            // straight away, without waiting for the download, and is found again later by its
            // file name.
            voiceNote.downloadFile(mFlukeApp, ACTION_VOICE_NOTE, ACTION_VOICE_NOTE_S3_DOWNLOAD_ERROR);
            addVoiceNoteLayout(mFlukeApp, activity, voiceNoteContainer, voiceNote, measurementGroup);
        }

        // Read-only accounts get no add handler here and no row handler in addVoiceNoteLayout, so
        // recording and editing cannot start from this class.
        if(!mFlukeApp.isReadOnlyAccount()) {
            addVoiceNoteButton.setOnClickListener(new AddVoiceNoteListener(activity, voiceNoteContainer, measurementGroup));
        }
    }

    /**
     * The row is inflated without attaching to the parent (false), so it can be inserted at index
     * 0. The VoiceNote tag is the key that findViewWithTag and findViewByVoiceNoteFile rely on.
     * The row is returned so the create path can focus it.
     */
    private LinearLayout addVoiceNoteLayout(FlukeApplication flukeApp, BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, VoiceNote voiceNote, CompactMeasurementGroup measurementGroup) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.text_note_view_layout, voiceNoteContainer, false);
        layout.setTag(voiceNote);

        populateVoiceNoteLayout(flukeApp, layout, voiceNote);

        if(!mFlukeApp.isReadOnlyAccount()) {
            layout.setOnClickListener(new EditVoiceNoteListener(activity, voiceNoteContainer, voiceNote, measurementGroup));
        }

        // Index 0 puts the row on top. This matches voiceNotes.add(0, …) in the save listener and
        // the newest-first display.
        voiceNoteContainer.addView(layout, 0);
        return layout;
    }

    /**
     * Only sets values and adds no listeners, so SaveVoiceNoteAsyncTask can call it again to
     * refresh a row after an edit.
     */
    private void populateVoiceNoteLayout(FlukeApplication flukeApp, LinearLayout layout, VoiceNote voiceNote) {
        TextView authorView = layout.findViewById(R.id.text_note_author);
        TextView textNoteDate = layout.findViewById(R.id.text_note_date);
        TextView voiceNoteView = layout.findViewById(R.id.text_note_text);
        ImageView playButton = layout.findViewById(R.id.play_button);

        LinearLayout voiceNoteRow = layout.findViewById(R.id.text_note_row);
        // Each view in the row gets the note's objectId as its content description, so every part
        // of the row carries the note's id.
        voiceNoteRow.setContentDescription(voiceNote.objectId);
        authorView.setContentDescription(voiceNote.objectId);
        textNoteDate.setContentDescription(voiceNote.objectId);
        voiceNoteView.setTextColor(flukeApp.getResources().getColor(R.color.color_5582BA));
        voiceNoteView.setContentDescription(voiceNote.objectId);

        // The author name is not set directly. UpdateViewTask is given the database, the createdBy
        // value and authorView, and is started with execute().
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mActivity).openDatabase();

        UpdateViewTask updateViewTask = new UpdateViewTask(UpdateViewTask.TaskType.USER_ACCOUNT, db, voiceNote.createdBy, authorView);
        updateViewTask.execute();

        textNoteDate.setText(voiceNote.getCreatedDate(flukeApp.getApplicationContext()));
        // The duration goes into the row's main text view, and the play button is shown on every
        // row built here.
        voiceNoteView.setText(voiceNote.getDuration());
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * A linear scan that compares each child's tagged VoiceNote local file name with filename. It
     * assumes every child of the container is a row made by addVoiceNoteLayout, and returns null
     * when nothing matches; both receivers check for that null.
     */
    private LinearLayout findViewByVoiceNoteFile(ViewGroup voiceNoteContainer, String filename) {
        for(int i=0;i<voiceNoteContainer.getChildCount();i++) {
            View child = voiceNoteContainer.getChildAt(i);
            VoiceNote vn = (VoiceNote)child.getTag();
            String childFilename = vn.getVoiceNoteLocalFileName();
            if(childFilename.equals(filename))  {
                return (LinearLayout)child;
            }
        }
        return null;
    }

    /**
     * Marks a row enabled once a download broadcast arrives. The "file" extra is reduced to its
     * bare name with FilenameUtils.getName, mapped to the local voice-note file, and matched on
     * that file's name. For example, "abc/rec.m4a" becomes "rec.m4a".
     */
    private class VoiceNoteReceiver extends BroadcastReceiver {
        protected ViewGroup mVoiceNoteContainer;

        public VoiceNoteReceiver(ViewGroup voiceNoteContainer) {
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("file");
            File voiceNoteFile = FileUtil.getVoiceNoteFile(FilenameUtils.getName(intent.getStringExtra("file")));
            LinearLayout layout = findViewByVoiceNoteFile(mVoiceNoteContainer, voiceNoteFile.getName());
            if(layout != null) {
                layout.setEnabled(true);
            }
        }
    }

    /**
     * On a download error, replaces the matching row's text with the download-error string. This
     * receiver matches the "file" extra exactly as given, without stripping a path.
     */
    private class VoiceNoteErrorReceiver extends BroadcastReceiver {
        protected ViewGroup mVoiceNoteContainer;

        public VoiceNoteErrorReceiver(ViewGroup voiceNoteContainer) {
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent.getStringExtra("file");
            LinearLayout voiceNoteLayout = findViewByVoiceNoteFile(mVoiceNoteContainer, file);

            if(voiceNoteLayout != null) {
                TextView textView = voiceNoteLayout.findViewById(R.id.voice_note_text);
                textView.setText(R.string.download_error);
            }
        }
    }

    /**
     * Opens the recorder for a new note. The target is a date-based m4a file name placed in the
     * voice-note directory. The third argument is true here and false on the edit path.
     */
    private class AddVoiceNoteListener implements View.OnClickListener {
        protected BroadcastReceiverActivity mActivity;
        CompactMeasurementGroup mMeasurementGroup;
        ViewGroup mVoiceNoteContainer;

        AddVoiceNoteListener(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, CompactMeasurementGroup measurementGroup) {
            this.mActivity = activity;
            this.mMeasurementGroup = measurementGroup;
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onClick(View v) {
            File voiceFile = FileUtil.getVoiceNoteFile(FileUtils.currentDateFilename("m4a").getName());

            AudioRecorderFragment dialogFragment = AudioRecorderFragment.newInstance(voiceFile.getAbsolutePath(), MAX_VOICE_RECORD_SEC, true);
            dialogFragment.setOnSaveListener(new SaveVoiceNoteListener(mActivity, mVoiceNoteContainer, mMeasurementGroup));
            // Not cancelable, so a back press or an outside touch cannot dismiss the dialog.
            dialogFragment.setCancelable(false);
            dialogFragment.show(mActivity.getSupportFragmentManager(), "recorder_dialog");
        }
    }

    /**
     * Reopens the recorder on the note's existing local file. The delete and save listeners are
     * both bound to the same VoiceNote, and any exception is recorded through
     * FirebaseCrashlyticsUtil instead of leaving the click handler.
     */
    private class EditVoiceNoteListener implements View.OnClickListener {
        VoiceNote mVoiceNote;
        protected BroadcastReceiverActivity mActivity;
        ViewGroup mVoiceNoteContainer;
        CompactMeasurementGroup mMeasurementGroup;

        EditVoiceNoteListener(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, VoiceNote voiceNote, CompactMeasurementGroup measurementGroup) {
            this.mVoiceNote = voiceNote;
            this.mActivity = activity;
            this.mVoiceNoteContainer = voiceNoteContainer;
            this.mMeasurementGroup = measurementGroup;
        }

        @Override
        public void onClick(View v) {
            try {
                String filename = mVoiceNote.getVoiceNoteLocalFileName();
                File voiceFile = FileUtil.getVoiceNoteFile(filename);
                AudioRecorderFragment dialogFragment = AudioRecorderFragment.newInstance(voiceFile.getAbsolutePath(), MAX_VOICE_RECORD_SEC, false);
                dialogFragment.setOnDeleteListener(new DeleteVoiceNoteListener(mActivity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup));
                dialogFragment.setOnSaveListener(new SaveVoiceNoteListener(mActivity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup));
                dialogFragment.setCancelable(false);
                dialogFragment.show(mActivity.getSupportFragmentManager(), "recorder_dialog");
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Writes one note to the database in the background, then updates the UI. mCreate chooses both
     * insert or update and whether a new row is added or the existing row refreshed. mVoiceNote is
     * set in doInBackground because the constructor is not given it, and onPostExecute reads it.
     */
    private class SaveVoiceNoteAsyncTask extends ActivityDBAsyncTask<VoiceNote> {
        private VoiceNote mVoiceNote;
        private ViewGroup mVoiceNoteContainer;
        private CompactMeasurementGroup mMeasurementGroup;
        private boolean mCreate;

        private SaveVoiceNoteAsyncTask(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, CompactMeasurementGroup measurementGroup, boolean create) {
            super(activity, "saveVoiceNoteWaitDialog", R.string.saving_voicenote);
            this.mVoiceNoteContainer = voiceNoteContainer;
            this.mMeasurementGroup = measurementGroup;
            this.mCreate = create;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the analytics timer named "Modify Measurement" before the database work runs.
            FlukeApplication.getAnalyticsManager().timeEvent("Modify Measurement");
        }

        @Override
        public void doInBackground(SQLiteDatabase db, VoiceNote voiceNote) throws Exception {
            this.mVoiceNote = voiceNote;

            if (mCreate) {
                voiceNote.create(db);
            } else {
                voiceNote.update(db);
            }
        }

        @Override
        public void onPostExecute(boolean success, Boolean result) {
            // The activity comes from the base task's reference. It supplies the context for the
            // toasts and the application passed to the row builders.
            BroadcastReceiverActivity activity = mActivityRef.get();
            FlukeApplication flukeApp = ((FlukeApplication) activity.getApplication());

            // When result is false, only the error toast is shown and the rows are left unchanged.
            if (!result) {
                Toast.makeText(activity, R.string.error_saving_voicenote, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.voicenote_saved, Toast.LENGTH_LONG).show();
                if (mCreate) {
                    // The container is made visible because the delete task sets it GONE when the
                    // last note is removed. The new row is then focused.
                    LinearLayout voiceNoteLayout = addVoiceNoteLayout(flukeApp, activity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup);
                    mVoiceNoteContainer.setVisibility(View.VISIBLE);
                    voiceNoteLayout.setFocusableInTouchMode(true);
                    voiceNoteLayout.requestFocus();
                } else {
                    // The row is found by tag equality with the same VoiceNote instance that
                    // EditVoiceNoteListener captured, then filled again with the edited values.
                    LinearLayout textNoteLayout = mVoiceNoteContainer.findViewWithTag(mVoiceNote);
                    populateVoiceNoteLayout(flukeApp, textNoteLayout, mVoiceNote);
                }
            }

            // The modify event is sent only when the host is a MeasurementHistoryDetailActivity,
            // and it is sent for both success and failure results.
            if(activity instanceof MeasurementHistoryDetailActivity) {
                ((MeasurementHistoryDetailActivity)activity).sendMeasModifyEvent(mMeasurementGroup, null, result,
                        AnalyticsUtils.buildBaseMeasProp(false, true, false, false));
            }
        }
    }

    /**
     * Ignores the fragment and localFile it receives, and deletes the VoiceNote captured when the
     * row was clicked.
     */
    private class DeleteVoiceNoteListener implements AudioRecorderFragment.OnDeleteListener {
        VoiceNote mVoiceNote;
        protected BroadcastReceiverActivity mActivity;
        ViewGroup mVoiceNoteContainer;
        CompactMeasurementGroup mMeasurementGroup;

        DeleteVoiceNoteListener(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, VoiceNote voiceNote, CompactMeasurementGroup measurementGroup) {
            this.mVoiceNote = voiceNote;
            this.mActivity = activity;
            this.mMeasurementGroup = measurementGroup;
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onDelete(AudioRecorderFragment fragment, String localFile) {
            DeleteVoiceNoteAsyncTask task = new DeleteVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup);
            task.execute(mVoiceNote);
        }
    }

    /**
     * The three-argument constructor leaves mVoiceNote null, which onSave treats as a new note;
     * the four-argument one, used from an existing row, takes the update path.
     */
    private class SaveVoiceNoteListener implements AudioRecorderFragment.OnSaveListener {
        protected BroadcastReceiverActivity mActivity;
        CompactMeasurementGroup mMeasurementGroup;
        ViewGroup mVoiceNoteContainer;
        VoiceNote mVoiceNote;

        SaveVoiceNoteListener(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, CompactMeasurementGroup measurementGroup) {
            this.mMeasurementGroup = measurementGroup;
            this.mActivity = activity;
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        SaveVoiceNoteListener(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, VoiceNote voiceNote, CompactMeasurementGroup measurementGroup) {
            this.mMeasurementGroup = measurementGroup;
            this.mActivity = activity;
            this.mVoiceNoteContainer = voiceNoteContainer;
            this.mVoiceNote = voiceNote;
        }

        @Override
        public void onSave(AudioRecorderFragment fragment, String localFile) {
            FlukeApplication flukeApp = ((FlukeApplication) fragment.getActivity().getApplication());
            if(mVoiceNote == null) {
                // Elapsed time is multiplied by 1000 for the new note; for example, 12 becomes
                // 12000.
                VoiceNote newVoiceNote = new VoiceNote(mMeasurementGroup, "Voice Note", localFile, fragment.getElapsedTime() * 1000);
                // The upload starts before the database insert, and reports through the two upload
                // actions.
                newVoiceNote.uploadFile(flukeApp, localFile, ACTION_VOICE_NOTE_UPLOAD, ACTION_VOICE_NOTE_UPLOAD_ERROR);

                // Adding at index 0 keeps the list newest first, matching the row that goes to the
                // top. voiceNotesCount is raised alongside.
                mMeasurementGroup.voiceNotes.add(0, newVoiceNote);
                mMeasurementGroup.voiceNotesCount = mMeasurementGroup.voiceNotesCount + 1;

                SaveVoiceNoteAsyncTask task = new SaveVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup, true);
                task.execute(newVoiceNote);
            } else {
                // The stored path becomes voiceNoteId, the separator, and the new local file's
                // bare name. For example, id 42 and "/x/rec.m4a" give "42/rec.m4a" where the
                // separator is "/".
                mVoiceNote.voiceNoteFile = mVoiceNote.voiceNoteId + File.separator + new File(localFile).getName();
                mVoiceNote.duration = fragment.getElapsedTime();

                SaveVoiceNoteAsyncTask task = new SaveVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup, false);
                task.execute(mVoiceNote);

                // On the edit path the database update is started before the upload, and only the
                // error action is passed, with null for the success action.
                mVoiceNote.uploadFile(flukeApp, localFile, null, ACTION_VOICE_NOTE_UPLOAD_ERROR);
            }
        }
    }

    /**
     * Deletes one note from the database and from the group's list in the background; the UI is
     * updated only when the base task reports success.
     */
    private class DeleteVoiceNoteAsyncTask extends ActivityDBAsyncTask<VoiceNote> {
        private VoiceNote mVoiceNote;
        private CompactMeasurementGroup mMeasurementGroup;
        private ViewGroup mVoiceNoteContainer;

        private DeleteVoiceNoteAsyncTask(BroadcastReceiverActivity activity, ViewGroup voiceNoteContainer, CompactMeasurementGroup measurementGroup) {
            super(activity, "deleteVoiceNoteWaitDialog", R.string.saving_voicenote);
            this.mMeasurementGroup = measurementGroup;
            this.mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FlukeApplication.getAnalyticsManager().timeEvent("Modify Measurement");
        }

        @Override
        public void doInBackground(SQLiteDatabase db, VoiceNote voiceNote) throws Exception {
            this.mVoiceNote = voiceNote;

            voiceNote.delete(db);
            // The note is removed from the list here, before onPostExecute runs, so the isEmpty
            // check there already sees the shorter list.
            mMeasurementGroup.voiceNotes.remove(mVoiceNote);
        }

        @Override
        public void onPostExecute(boolean success, Boolean result) {
            if(success) {
                BroadcastReceiverActivity activity = mActivityRef.get();

                if (!result) {
                    Toast.makeText(activity, R.string.deleting_voicenote, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.voicenote_deleted, Toast.LENGTH_LONG).show();

                    // voiceNotesCount is lowered only when result is true, the same case that
                    // removes the row.
                    mMeasurementGroup.voiceNotesCount = mMeasurementGroup.voiceNotesCount - 1;

                    View voiceNoteView = mVoiceNoteContainer.findViewWithTag(mVoiceNote);
                    mVoiceNoteContainer.removeView(voiceNoteView);

                    // Hides the container once the last note is gone; the create path in
                    // SaveVoiceNoteAsyncTask makes it visible again.
                    if(mMeasurementGroup.voiceNotes.isEmpty()) {
                        mVoiceNoteContainer.setVisibility(View.GONE);
                    } else {
                        mVoiceNoteContainer.setVisibility(View.VISIBLE);
                    }
                }

                if(activity instanceof MeasurementHistoryDetailActivity) {
                    ((MeasurementHistoryDetailActivity)activity).sendMeasModifyEvent(mMeasurementGroup, null, result,
                            AnalyticsUtils.buildBaseMeasProp(false, true, false, false));
                }
            }
        }
    }
}
