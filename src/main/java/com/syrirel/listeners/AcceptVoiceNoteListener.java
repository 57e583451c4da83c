/*
 * After a recording is saved, points the voice note at the recorded file and starts uploading it
 * through the application. The stored path is the note id, a path separator and the file's base
 * name.
 */
package com.syrirel.listeners;

import com.syrirel.application.FlukeApplication;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.fragment.AudioRecorderFragment;

import java.io.File;

public class AcceptVoiceNoteListener implements AudioRecorderFragment.OnSaveListener {
    public static final String ERROR_RECEIVER_TAG = AcceptVoiceNoteListener.class.getName() + ".ERROR";
    public static final String ACTION_ERROR_VOICENOTE = AcceptVoiceNoteListener.class.getName() + ".ACTION_ERROR_VOICENOTE";

    protected VoiceNote mVoiceNote;

    public AcceptVoiceNoteListener(VoiceNote voiceNote) {
        this.mVoiceNote = voiceNote;
    }


    @Override
    public void onSave(AudioRecorderFragment fragment, String filename) {
        // For example, id "42" and filename "/cache/rec.m4a" give "42/rec.m4a".
        mVoiceNote.voiceNoteFile = mVoiceNote.voiceNoteId + File.separator + new File(filename).getName();
        // The full local path is passed for the upload, with `ACTION_ERROR_VOICENOTE` as the last
        // argument.
        mVoiceNote.uploadFile((FlukeApplication)fragment.getActivity().getApplication(), filename, null, ACTION_ERROR_VOICENOTE);
    }
}
