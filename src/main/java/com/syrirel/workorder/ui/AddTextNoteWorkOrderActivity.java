/*
 * Screen where a user writes a text note, records one voice note, or both, for the WorkOrder
 * passed in the "workorderobj" intent extra, and then stores them in the local database. The DONE
 * menu text is enabled only while there is text or a recorded voice note is shown. The text
 * watcher, the voice save listener and the delete confirmation listener each update that state by
 * the same rule. A recorded note lives only in mVoiceNoteObject until DONE runs
 * SaveNotesAsyncTask, which writes both notes off the UI thread and then closes the screen.
 * Recording and playback happen in AudioRecorderFragment dialogs.
 */
package com.syrirel.workorder.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.fragment.AudioRecorderFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;

import java.io.File;

public class AddTextNoteWorkOrderActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private EditText mNoteText;
    private ImageView mVoiceNote;
    private ImageView mVoiceNoteIcon;
    private ImageView mActionBarLeftIcon;
    private ImageView mRemoveVoiceNote;
    private TextView mDuration;
    private TextView mActionBarTitle;
    private TextView mMenuText;
    private LinearLayout mVoiceLayout;
    /**
     * The most recently shown delete confirmation. deleteScheduleListener dismisses the dialog
     * through this field, so it is assigned before each show call.
     */
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Pending voice note. SaveVoiceNoteListener sets it, and the delete confirmation clears it.
     * The playback click and SaveNotesAsyncTask both read it.
     */
    private VoiceNote mVoiceNoteObject;
    private WorkOrder mWorkOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.add_new_workorder_text);
        mNoteText = findViewById(R.id.new_session_note);
        mVoiceNote = findViewById(R.id.voice_note);
        mVoiceNoteIcon = findViewById(R.id.voice_note_image);
        mVoiceNoteIcon.setOnClickListener(this);
        View mColorBar = findViewById(R.id.color_bar);
        mVoiceLayout = findViewById(R.id.voice_note_layout);
        mDuration = findViewById(R.id.duration);

        mActionBarTitle = findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(R.string.notes);

        mMenuText = findViewById(R.id.action_bar_item_menu_text);
        mMenuText.setText(getString(R.string.done_caps));
        // Starts disabled and dimmed to half opacity, since there is neither text nor a voice note
        // yet.
        mMenuText.setEnabled(false);
        mMenuText.setAlpha((float) 0.5);

        View mMenuIcon = findViewById(R.id.action_bar_item_menu_icon);
        mMenuIcon.setVisibility(View.GONE);

        mActionBarLeftIcon = findViewById(R.id.action_bar_item_left);
        mRemoveVoiceNote = findViewById(R.id.remove_voice_note);

        mVoiceNote.setOnClickListener(this);
        mRemoveVoiceNote.setOnClickListener(this);
        mActionBarLeftIcon.setOnClickListener(this);
        mMenuText.setOnClickListener(this);

        // The intent must carry a WorkOrder parcelable under this key. If it is absent, mWorkOrder
        // is null and the next line's field access throws.
        mWorkOrder = getIntent().getParcelableExtra("workorderobj");
        WorkOrderUtil.setWorkOrderStatusColor(mWorkOrder.woStatus2Id, AddTextNoteWorkOrderActivity.this, mColorBar);

        mNoteText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: erasing all text while a voice note is shown keeps DONE enabled,
                // because the voice layout is VISIBLE rather than GONE.
                if (s.toString().isEmpty() && mVoiceLayout.getVisibility() == View.GONE) {
                    mMenuText.setEnabled(false);
                    mMenuText.setAlpha((float) 0.5);
                } else {
                    mMenuText.setEnabled(true);
                    mMenuText.setAlpha((float) 1);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remove_voice_note: {
                String title = getString(R.string.delete_voice_note_title);
                String msg = getString(R.string.delete_voice_note_msg);
                String labelAccept = getString(R.string.delete);
                String labelCancel = getString(R.string.cancel);
                CustomDialogFragment.DialogType type = CustomDialogFragment.DialogType.INFO_UNDONE;
                // One listener serves both buttons; it tells accept from cancel by the clicked
                // view's id.
                View.OnClickListener acceptListener = deleteScheduleListener;
                View.OnClickListener cancelListener = deleteScheduleListener;

                mCustomDialogFragment = new CustomDialogFragment(title, msg, labelAccept, labelCancel, type,
                        acceptListener, cancelListener, true);
                mCustomDialogFragment.show(getSupportFragmentManager(), "delete_voice_note");
            }
            break;
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.action_bar_item_menu_text:
                (new SaveNotesAsyncTask()).execute();
                break;
            case R.id.voice_note: {
                File audioFile = FileUtil.getVoiceNoteFile(FileUtils.currentDateFilename("m4a").getName());
                int maxSize = 30;
                AudioRecorderFragment frag = AudioRecorderFragment.newInstance(audioFile.getAbsolutePath(), maxSize, true);
                frag.setOnSaveListener(new SaveVoiceNoteListener(mWorkOrder));
                // A non-cancelable DialogFragment is not dismissed by back or an outside touch, so
                // the user must leave through the recorder's own controls.
                frag.setCancelable(false);
                frag.show(getSupportFragmentManager(), "recorder_dialog");
            }
            break;
            case R.id.voice_note_image: {
                int maxSize = 30;
                // Depends on a voice note having been saved first, since mVoiceNoteObject is
                // dereferenced. Unlike the new-recording dialog, this one also gets a delete
                // listener and passes false instead of true.
                AudioRecorderFragment frag = AudioRecorderFragment.newInstance(mVoiceNoteObject.getLocalFile().getAbsolutePath(), maxSize, false);
                frag.setCancelable(false);
                frag.setOnDeleteListener(new DeleteVoiceNoteListener());
                frag.setOnSaveListener(new SaveVoiceNoteListener(mWorkOrder));
                frag.show(getSupportFragmentManager(), "recorder_dialog");
            }
            break;
        }

    }

    /**
     * Deleting from the recorder dialog shows the same confirmation as the remove icon and relies
     * on deleteScheduleListener for the outcome.
     */
    protected class DeleteVoiceNoteListener implements AudioRecorderFragment.OnDeleteListener {

        @Override
        public void onDelete(AudioRecorderFragment frag, String TAG) {

            String title = getString(R.string.delete_voice_note_title);
            String msg = getString(R.string.delete_voice_note_msg);
            String labelAccept = getString(R.string.delete);
            String labelCancel = getString(R.string.cancel);
            CustomDialogFragment.DialogType type = CustomDialogFragment.DialogType.INFO_UNDONE;
            View.OnClickListener acceptListener = deleteScheduleListener;
            View.OnClickListener cancelListener = deleteScheduleListener;

            mCustomDialogFragment = new CustomDialogFragment(title, msg, labelAccept, labelCancel, type,
                    acceptListener, cancelListener, true);
            mCustomDialogFragment.show(getSupportFragmentManager(), "delete_voice_note");
        }
    }

    /**
     * Keeps its own WorkOrder reference, which shadows the activity field. Both callers pass the
     * activity's mWorkOrder.
     */
    public class SaveVoiceNoteListener implements AudioRecorderFragment.OnSaveListener {

        private WorkOrder mWorkOrder;

        public SaveVoiceNoteListener(WorkOrder workOrder) {
            this.mWorkOrder = workOrder;
        }

        @Override
        public void onSave(AudioRecorderFragment fragment, String TAG) {

            // Replaces any earlier pending voice note, passing the recorder's TAG and the elapsed
            // time multiplied by 1000. Afterwards the record button is disabled, so a new
            // recording can only come from the playback dialog.
            mVoiceNoteObject = new VoiceNote(mWorkOrder, "Voice Note", TAG, fragment.getElapsedTime() * 1000,
                    getFlukeApplication().getFirstUserId());
            try {
                mVoiceLayout.setVisibility(View.VISIBLE);
                mDuration.setText(mVoiceNoteObject.getDuration());
                mVoiceNote.setEnabled(false);
                mVoiceNote.setAlpha((float) 0.5);

                mMenuText.setEnabled(true);
                mMenuText.setAlpha((float) 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On OK, hides the voice layout and re-enables recording. DONE is disabled only if the text is
     * also empty, which mirrors the text watcher's rule. Any other button only dismisses the
     * dialog.
     */
    private View.OnClickListener deleteScheduleListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.dialog_ok) {
                try {
                    mVoiceLayout.setVisibility(View.GONE);
                    mVoiceNote.setEnabled(true);
                    mVoiceNote.setAlpha((float) 1);
                    mCustomDialogFragment.dismiss();

                    if (mNoteText.getText().toString().isEmpty()) {
                        mMenuText.setEnabled(false);
                        mMenuText.setAlpha((float) 0.5);
                    }
                    // Clearing the object makes SaveNotesAsyncTask skip the voice step.
                    mVoiceNoteObject = null;
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            } else {
                mCustomDialogFragment.dismiss();
            }
        }

    };

    private class SaveNotesAsyncTask extends AsyncTask {

        String mTextNote;

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
            // The text is captured on the UI thread before the background work starts, so
            // doInBackground never reads the EditText.
            mTextNote = mNoteText.getText().toString();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            FlukeDatabaseHelper dbh = FlukeDatabaseHelper.getInstance(getContext());
            SQLiteDatabase db = dbh.openDatabase();
            try {
                // The voice note is stored and uploaded before the text note. An exception in
                // the voice note step does not skip the text note. The exception is
                // only recorded, and the screen still closes.
                if (mVoiceNoteObject != null) {
                    try {
                        mVoiceNoteObject.create(db);
                        mVoiceNoteObject.uploadFile(getFlukeApplication(), mVoiceNoteObject.getLocalFile().getAbsolutePath(),
                                null, UploadFiles.ACTION_UPLOAD_ERROR);
                    } catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }

                // An empty text is not stored; with only a voice note, only that note is saved.
                if (!mTextNote.isEmpty()) {
                    TextNote textNote = TextNote.newTextNote(mWorkOrder, mTextNote,
                            getFlukeApplication().getFirstUserId());
                    textNote.create(db);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Always reached, because doInBackground catches its exceptions and returns null. The
            // screen closes even if nothing was stored.
            dismissWaitDialog();
            finish();

        }
    }
}
