/*
 * Builds and maintains the list of voice-note rows for one measurement group inside a container
 * view. The constructor registers broadcast receivers for download and upload results, sorts the
 * group's notes newest first, starts each note's file download and inflates one row per note.
 * Receivers later find a row by its audio file name to enable it or show a download error. Tapping
 * the add button or a row's edit button opens an AudioRecorderFragment, whose save and delete
 * callbacks run background database tasks that keep the group's voiceNotes list, voiceNotesCount
 * and container rows in step.
 */
package com.syrirel.ui;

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

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ActivityDBAsyncTask;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.VoiceNote;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AudioRecorderFragment;
import com.syrirel.receivers.UploadErrorReceiver;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

/**
 * Not a view itself: it attaches listeners and receivers to views owned by the activity, and its
 * inner tasks and listeners call back into its instance methods to add, refresh or find rows.
 */
public class VoiceNoteEditor
{
    private static final String TAG = VoiceNoteEditor.class.getSimpleName();
    /**
     * Action names are prefixed with the full class name so they differ from actions built from
     * other class names; the download pair is handed to VoiceNote.downloadFile and the upload pair
     * to uploadFile.
     */
    private static final String ACTION_VOICE_NOTE = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_NOTE";
    private static final String ACTION_VOICENOTE_S3_DOWNLOAD_ERROR = VoiceNoteEditor.class.getName() + ".ACTION_VOICENOTE_S3_DOWNLOAD_ERROR";
    private static final String ACTION_VOICE_NOTE_UPLOAD = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_UPLOAD_NOTE";
    private static final String ACTION_VOICE_NOTE_UPLOAD_ERROR = VoiceNoteEditor.class.getName() + ".ACTION_VOICE_NOTE_UPLOAD_ERROR";
    /**
     * Passed as the second argument to every AudioRecorderFragment opened here, for both new and
     * edited notes.
     */
    private static final int MAX_VOICE_RECORD_SEC = 30;
    
    public VoiceNoteEditor(BroadcastReceiverActivity activity,
            ViewGroup voiceNoteContainer,
            CompactMeasurementGroup measurementGroup,
            View addVoiceNoteButton)
    {
        // Registration happens before the download loop below, so the receivers already exist when
        // any download result is broadcast.
        activity.registerAndAddReceiver(activity,
                new VoiceNoteReceiver(voiceNoteContainer),
                ACTION_VOICE_NOTE);

        activity.registerAndAddReceiver(activity,
                new VoiceNoteErrorReceiver(voiceNoteContainer),
                ACTION_VOICENOTE_S3_DOWNLOAD_ERROR);
        
        // Upload failures reported by VoiceNote.uploadFile in onSave are delivered to
        // UploadErrorReceiver under this action.
        activity.registerAndAddReceiver(activity, new UploadErrorReceiver(), 
        		ACTION_VOICE_NOTE_UPLOAD_ERROR);

        // Newest voice notes first
        Collections.sort(measurementGroup.voiceNotes, new Comparator<VoiceNote>() {
            @Override
            public int compare(VoiceNote lhs, VoiceNote rhs) {
                // Sorts by createdDate in descending order using comparisons rather than
                // subtraction, so no int overflow can occur; notes with equal dates compare as 0
                // and keep no defined order between them.
                return lhs.createdDate > rhs.createdDate ? -1 : (rhs.createdDate > lhs.createdDate ) ? 1 : 0;
            }
        });

        FlukeApplication flukeApp = (FlukeApplication) activity.getApplication();
        
        // Walks the sorted list from oldest to newest and inserts each row at index 0. For sorted
        // notes [C, B, A] it adds A, then B above it, then C on top, so the container shows C, B,
        // A.
        for (int i = measurementGroup.voiceNotes.size() - 1; i >= 0; i--)
        {
            VoiceNote voiceNote = measurementGroup.voiceNotes.get(i);
            // The download completes asynchronously; its success broadcast reaches
            // VoiceNoteReceiver, which enables the matching row.
            voiceNote.downloadFile(flukeApp, ACTION_VOICE_NOTE, ACTION_VOICENOTE_S3_DOWNLOAD_ERROR);
            addVoiceNoteLayout(flukeApp, activity, voiceNoteContainer, voiceNote, measurementGroup);
        }

        
        addVoiceNoteButton.setOnClickListener(
                new AddVoiceNoteListener(activity, 
                        voiceNoteContainer,
                        measurementGroup));
    }

    /**
     * Inflates one row, fills it, wires its edit button to open the recorder for this note, and
     * inserts it at the top of the container, returning the row so the save task can focus it.
     */
    private LinearLayout addVoiceNoteLayout(FlukeApplication flukeApp, 
            BroadcastReceiverActivity activity,
            ViewGroup voiceNoteContainer,             
            VoiceNote voiceNote,
            CompactMeasurementGroup measurementGroup)
    {
        // Add the voice note layout
        LinearLayout voiceNoteLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.text_note_view_layout, null);
        // The VoiceNote tag is how findViewByVoiceNoteFile and findViewWithTag locate this row
        // later.
        voiceNoteLayout.setTag(voiceNote);

        populateVoiceNoteLayout(flukeApp, voiceNoteLayout, voiceNote);

        // Add Edit button
        ImageView editButton = (ImageView) voiceNoteLayout.findViewById(R.id.edit_button);
        editButton.setOnClickListener(new EditVoiceNoteListener(activity, voiceNoteContainer, voiceNote, measurementGroup));

        // Index 0 puts the row at the top, matching the newest-first order of the group's
        // voiceNotes list.
        voiceNoteContainer.addView(voiceNoteLayout, 0);
        return voiceNoteLayout;
    }

    /**
     * Static and reusable: called both when a row is first built and when an edited note's row is
     * refreshed after saving.
     */
    private static void populateVoiceNoteLayout(FlukeApplication flukeApp, 
    		LinearLayout voiceNoteLayout, 
    		VoiceNote voiceNote)
    {
        TextView authorView = (TextView) voiceNoteLayout.findViewById(R.id.text_note_author);
        TextView dateView = (TextView) voiceNoteLayout.findViewById(R.id.text_note_date);
        TextView noteView = (TextView) voiceNoteLayout.findViewById(R.id.text_note_text);
        ImageView editButton = (ImageView) voiceNoteLayout.findViewById(R.id.edit_button);
        LinearLayout voiceNoteRow = (LinearLayout) voiceNoteLayout.findViewById(R.id.textnote_row);
        // Every view of a row carries the note's objectId as its content description.
        voiceNoteRow.setContentDescription(voiceNote.objectId);
                
        authorView.setContentDescription(voiceNote.objectId);
        dateView.setContentDescription(voiceNote.objectId);
        noteView.setContentDescription(voiceNote.objectId);

        // The author shown is the first user in the login response, not a value stored on the
        // voice note.
        String author = flukeApp.getLoginAPIResponse().user.get(0).fullName;
        authorView.setText(author);

        String createdDate = voiceNote.getCreatedDate(flukeApp.getApplicationContext());
        dateView.setText(createdDate);
        
        // The duration string goes into the text field, and the edit button shows the play icon.
        noteView.setText(voiceNote.getDuration());
        editButton.setImageResource(R.drawable.play);
    }

    /**
     * Linear scan of the container's children returning the first row whose tagged VoiceNote has
     * the given file name, or null when none matches. Every child scanned must carry a VoiceNote
     * tag, because each one is cast and queried until a match is found.
     */
    protected LinearLayout findViewByVoiceNoteFile(ViewGroup voiceNoteContainer, String filename)
    {
        LinearLayout layout = null;
        
        for (int i = 0; i < voiceNoteContainer.getChildCount(); i++)
        {
            View voiceNoteLayout = voiceNoteContainer.getChildAt(i);
            VoiceNote voiceNote = (VoiceNote) voiceNoteLayout.getTag();
            
            if (voiceNote.getVoiceNoteFileName().equals(filename))
            {
                layout = (LinearLayout) voiceNoteLayout;
                break;
            }
        }
        
        return layout;
    }

    private class VoiceNoteReceiver extends BroadcastReceiver
    {
        protected ViewGroup mVoiceNoteContainer;
        
        public VoiceNoteReceiver(ViewGroup voiceNoteContainer)
        {
            super();
            mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The "file" extra holds a full path; only its last segment is compared with
            // getVoiceNoteFileName.
            String filepath = intent.getStringExtra("file");
            String filename = new File(filepath).getName();

            LinearLayout voiceNoteLayout = findViewByVoiceNoteFile(mVoiceNoteContainer, filename);
            if (voiceNoteLayout != null) {
                // Enabling the row marks that its audio file has finished downloading.
                voiceNoteLayout.setEnabled(true);
            }
        }
    }

    private class VoiceNoteErrorReceiver extends BroadcastReceiver
    {
        protected ViewGroup mVoiceNoteContainer;
        
        public VoiceNoteErrorReceiver(ViewGroup voiceNoteContainer)
        {
            super();
            mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Unlike the success receiver, the "file" extra is compared as-is, without being
            // reduced to its last path segment.
            String filename = intent.getStringExtra("file");
            LinearLayout voiceNoteLayout = findViewByVoiceNoteFile(mVoiceNoteContainer, filename);

            if (voiceNoteLayout != null) {
                // The row's voice_note_text view is overwritten with the download error message;
                // the row stays in the container.
                TextView textView = (TextView) voiceNoteLayout.findViewById(R.id.voice_note_text);
                textView.setText(R.string.download_error);
            }
        }
    }
    
    /**
     * Save the new or edited voice note to SQLite DB
     */
    private class SaveVoiceNoteAsyncTask extends ActivityDBAsyncTask<VoiceNote>
    {
        /**
         * Set in doInBackground so onPostExecute knows which note was written.
         */
        private VoiceNote mVoiceNote;
        private ViewGroup mVoiceNoteContainer;
        private CompactMeasurementGroup mMeasurementGroup;
        /**
         * True inserts a new database row and adds a view; false updates the existing row and
         * refreshes its view.
         */
        private boolean mCreate;
        
        public SaveVoiceNoteAsyncTask(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                CompactMeasurementGroup measurementGroup,
                boolean create) {
            // The base class receives a dialog tag and message resource for its wait dialog.
            super(activity, "saveVoiceNoteWaitDialog", R.string.saving_voicenote);

            mVoiceNoteContainer = voiceNoteContainer;
            mMeasurementGroup = measurementGroup;
            mCreate = create;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, VoiceNote voiceNote)
                throws Exception {
            mVoiceNote = voiceNote;
            if (mCreate)
            {
                mVoiceNote.create(db);      
            }
            else
            {
                mVoiceNote.update(db);
            }
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            // When the activity is no longer valid, no toast is shown and no view is touched.
            if (!activityValid) {
                return;
            }
            BroadcastReceiverActivity activity = mActivityRef.get();
            FlukeApplication flukeApp = (FlukeApplication) activity.getApplication();
            if (result == false) {
                Toast.makeText(activity, R.string.error_saving_voicenote, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, R.string.voicenote_saved, Toast.LENGTH_LONG).show();

                // A new note gets its own row at the top of the container; an edited note reuses
                // its existing row.
                if (mCreate)
                {
                    // Add the layout to the container
                    LinearLayout voiceNoteLayout = addVoiceNoteLayout(flukeApp, activity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup);
                    // The container may have been hidden by the delete task when the group had no
                    // notes left, so it is shown again.
                    mVoiceNoteContainer.setVisibility(View.VISIBLE);
                    // Request focus
                    voiceNoteLayout.setFocusableInTouchMode(true);
                    // Making the new row focusable in touch mode lets requestFocus take effect on
                    // a touch device.
                    voiceNoteLayout.requestFocus();
                }
                else
                {
                    // findViewWithTag matches views by equality with the tagged VoiceNote, which
                    // is the same object set in addVoiceNoteLayout.
                    LinearLayout voiceNoteLayout = (LinearLayout) mVoiceNoteContainer.findViewWithTag(mVoiceNote);
                    populateVoiceNoteLayout(flukeApp, voiceNoteLayout, mVoiceNote);
                }
            }
        }
    }

    /**
     * Delete the edited voice note from SQLite DB
     */
    private class DeleteVoiceNoteAsyncTask extends ActivityDBAsyncTask<VoiceNote>
    {
        private VoiceNote mVoiceNote;
        private CompactMeasurementGroup mMeasurementGroup;
        private ViewGroup mVoiceNoteContainer;
        
        public DeleteVoiceNoteAsyncTask(BroadcastReceiverActivity activity,
        		ViewGroup voiceNoteContainer,
                CompactMeasurementGroup measurementGroup) {
            // The wait dialog reuses the saving_voicenote message string.
            super(activity, "deleteVoiceNoteWaitDialog", R.string.saving_voicenote);

            mMeasurementGroup = measurementGroup;
            mVoiceNoteContainer = voiceNoteContainer;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, VoiceNote voiceNote)
                throws Exception {
            mVoiceNote = voiceNote;
            mVoiceNote.delete(db);
            // The in-memory removal only runs after delete(db) returns without throwing, so a
            // failed delete leaves the list unchanged.
            mMeasurementGroup.voiceNotes.remove(mVoiceNote);
        }

        @Override
        public void onPostExecute(boolean activityValid, Boolean result) {
            if (activityValid) {
                BroadcastReceiverActivity activity = mActivityRef.get();
                if (result == false) {
                    // On failure, the toast uses the deleting_voicenote string and the row stays
                    // in the container.
                    Toast.makeText(activity, R.string.deleting_voicenote, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.voicenote_deleted, Toast.LENGTH_LONG).show();
                    // The count is decremented only on success, mirroring the increment made in
                    // onSave for a new note.
                    mMeasurementGroup.voiceNotesCount--;
                    View removeView = mVoiceNoteContainer.findViewWithTag(mVoiceNote);
                    mVoiceNoteContainer.removeView(removeView);

                    // Hides the container once the last note is gone, so no empty section is
                    // shown; otherwise it stays visible.
                    if (mMeasurementGroup.voiceNotes.isEmpty())
                    {
                        mVoiceNoteContainer.setVisibility(View.GONE);
                    }
                    else
                    {
                        mVoiceNoteContainer.setVisibility(View.VISIBLE);
                    }                    
                }
            }
        }
    }
    
    /**
     * Opens the recorder dialog on an existing note's local file and binds save and delete
     * callbacks to that same note.
     */
    protected class EditVoiceNoteListener implements View.OnClickListener
    {
        protected VoiceNote mVoiceNote;
        protected BroadcastReceiverActivity mActivity;
        protected ViewGroup mVoiceNoteContainer;
        protected CompactMeasurementGroup mMeasurementGroup;
        
        public EditVoiceNoteListener(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                VoiceNote voiceNote,
                CompactMeasurementGroup measurementGroup) {
            super();
            mVoiceNote = voiceNote;
            mActivity = activity;
            mVoiceNoteContainer = voiceNoteContainer;
            mMeasurementGroup = measurementGroup;
        }

        @Override
        public void onClick(View v)
        {
            try
            {
                File voiceNoteFile = FileUtils.getFileFromExternalStorage(mVoiceNote.getVoiceNoteFileName());
                // Resolves the note's file name in external storage and passes false as the third
                // argument, where AddVoiceNoteListener passes true.
                AudioRecorderFragment newFragment = AudioRecorderFragment.newInstance(voiceNoteFile.getAbsolutePath(), MAX_VOICE_RECORD_SEC, false);
                // Both listeners hold this note, so a save updates it and a delete removes it
                // rather than creating anything new.
                newFragment.setOnDeleteListener(new DeleteVoiceNoteListener(mActivity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup));
                newFragment.setOnSaveListener(new SaveVoiceNoteListener(mActivity, mVoiceNoteContainer, mVoiceNote, mMeasurementGroup));
                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog.
                newFragment.setCancelable(false);
                newFragment.show(mActivity.getFragmentManager(), "recorder_dialog");
            }
            catch (Exception ex)
            {
                // Any exception while looking up the file or showing the dialog is only logged to
                // Crashlytics; the dialog is not shown.
                Crashlytics.logException(ex);

            }
        }
    }

    /**
     * Receives the recorder's delete callback and starts the background task that removes the note
     * from the database, the group list and the container.
     */
    protected class DeleteVoiceNoteListener implements AudioRecorderFragment.OnDeleteListener
    {
        protected VoiceNote mVoiceNote;
        protected BroadcastReceiverActivity mActivity;
        protected CompactMeasurementGroup mMeasurementGroup;
        protected ViewGroup mVoiceNoteContainer;
        
        public DeleteVoiceNoteListener(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                VoiceNote voiceNote,
                CompactMeasurementGroup measurementGroup)
        {
            mVoiceNote = voiceNote;
            mActivity = activity;
            mMeasurementGroup = measurementGroup;
            mVoiceNoteContainer = voiceNoteContainer;
        }
        
        @Override
        public void onDelete(AudioRecorderFragment dialog, String filename)
        {
            // The filename argument is unused here; the task deletes the note held by this
            // listener.
            DeleteVoiceNoteAsyncTask asyncTask = new VoiceNoteEditor.DeleteVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup);
            asyncTask.execute(mVoiceNote);            
        }
    }
    
    /**
     * Opens the recorder for a brand-new note; the click listener is attached by the constructor
     * to the add button.
     */
    public class AddVoiceNoteListener implements View.OnClickListener {

        protected BroadcastReceiverActivity mActivity;
        protected CompactMeasurementGroup mMeasurementGroup;
        protected ViewGroup mVoiceNoteContainer;
        
        public AddVoiceNoteListener(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                CompactMeasurementGroup measurementGroup)
        {
            mActivity = activity;
            mMeasurementGroup = measurementGroup;
            mVoiceNoteContainer = voiceNoteContainer;
        }
        
        @Override
        public void onClick(View v)
        {
            // The new file name is built from the current date with an m4a extension and placed in
            // external storage.
            File voiceNoteFile = FileUtils.getFileFromExternalStorage(FileUtils.currentDateFilename("m4a").getName());
            AudioRecorderFragment newFragment = AudioRecorderFragment.newInstance(voiceNoteFile.getAbsolutePath(), MAX_VOICE_RECORD_SEC, true);
            // Only a save listener is set, with no VoiceNote, which puts SaveVoiceNoteListener in
            // create mode; no delete callback exists for an unsaved note.
            newFragment.setOnSaveListener(new SaveVoiceNoteListener(mActivity, mVoiceNoteContainer, mMeasurementGroup));
            newFragment.setCancelable(false);
            newFragment.show(mActivity.getFragmentManager(), "recorder_dialog");
        }
    }
    
    /**
     * The three-argument constructor leaves mVoiceNote null for a new recording; the four-argument
     * one binds an existing note for editing. onSave picks its path from that null check.
     */
    public class SaveVoiceNoteListener implements AudioRecorderFragment.OnSaveListener
    {
        protected CompactMeasurementGroup mMeasurementGroup;
        protected BroadcastReceiverActivity mActivity;
        protected ViewGroup mVoiceNoteContainer;
        protected VoiceNote mVoiceNote;

        public SaveVoiceNoteListener(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                CompactMeasurementGroup measurementGroup)
        {
            mMeasurementGroup = measurementGroup;
            mActivity = activity;
            mVoiceNoteContainer = voiceNoteContainer;
        }   
        
        public SaveVoiceNoteListener(BroadcastReceiverActivity activity,
                ViewGroup voiceNoteContainer,
                VoiceNote voiceNote,
                CompactMeasurementGroup measurementGroup)
        {
            mMeasurementGroup = measurementGroup;
            mActivity = activity;
            mVoiceNoteContainer = voiceNoteContainer;
            mVoiceNote = voiceNote;
        }     
        
        @Override
        public void onSave(AudioRecorderFragment dialog, String filename)
        {
            FlukeApplication flukeApp = (FlukeApplication) dialog.getActivity().getApplication();
            VoiceNote voiceNote;
            SaveVoiceNoteAsyncTask asyncTask;
            
            // Null means the recording came from AddVoiceNoteListener and a new note must be
            // created.
            if (mVoiceNote == null)
            {
                String title = dialog.getActivity().getResources().getString(R.string.voice_note);
                // The elapsed time is multiplied by 1000 before being passed to the constructor;
                // for example, 12 becomes 12000.
                voiceNote = new VoiceNote(mMeasurementGroup, title, filename, dialog.getElapsedTime() * 1000);
                // Upload starts before the database save, with both the success and error actions.
                voiceNote.uploadFile(flukeApp, filename, ACTION_VOICE_NOTE_UPLOAD, ACTION_VOICE_NOTE_UPLOAD_ERROR);
                // Inserting at index 0 keeps the list newest first, matching the sort done in the
                // constructor and the row placed on top by the save task.
                mMeasurementGroup.voiceNotes.add(0, voiceNote);
                mMeasurementGroup.voiceNotesCount++;
                
                asyncTask = new SaveVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup, true);
                asyncTask.execute(voiceNote);
            }
            else
            {
                // Rebuilds the stored path as the note id plus the recorded file's name; for
                // example, id 42 with filename /sdcard/x.m4a gives 42/x.m4a.
                mVoiceNote.voiceNoteFile = mVoiceNote.voiceNoteId + File.separator + new File(filename).getName();
                mVoiceNote.duration = dialog.getElapsedTime();
                asyncTask = new SaveVoiceNoteAsyncTask(mActivity, mVoiceNoteContainer, mMeasurementGroup, false);
                asyncTask.execute(mVoiceNote);
                // The edit upload starts after the update task is launched and passes null as its
                // success action, so only upload errors are broadcast.
                mVoiceNote.uploadFile(flukeApp, filename, null, ACTION_VOICE_NOTE_UPLOAD_ERROR);
            }            
        }
    }
}
