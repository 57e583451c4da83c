/*
 * Records microphone audio as AAC in an MPEG-4 file at the path given in the arguments, plays it
 * back, and hands that path to the cancel, delete or save listener when the dialog closes. The
 * flags mStartRecording and mStartPlaying say whether the next press of the record or playback
 * button starts or stops, and each handler flips its own flag after acting. A recording starts
 * through the permission check and startRecord, which opens the recorder and only then starts the
 * seconds timer and the visualizer. A recording stops through the record button, the recorder's
 * max-duration callback or the save button. onPause first stops whatever is running by clicking
 * its button, then releases the recorder and the player.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.PermissionUtils;
import com.syrirel.views.VoiceVisualizerView;

import java.io.File;
import java.io.IOException;

/**
 * A dialog fragment that records and plays back a voice note,
 * showing a visualizer view while recording.
 */
public class AudioRecorderFragment extends DialogFragment {
    private static final String LOG_TAG = "AudioRecorderFragment";

    /**
     * Argument keys that newInstance writes and onCreateDialog reads back.
     */
    private static final String KEY_FILENAME = "FILENAME";
    private static final String KEY_MAX_RECORDS = "MAXRECORDS";
    private static final String KEY_IS_NEW = "NEW";

    private String mFileName = null;
    /**
     * Recording limit in seconds; onCreateDialog replaces the default with the argument, and
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int mMaxRecordSec = 30;

    private VoiceVisualizerView mVisView;
    private Button mRecordButton;
    private Button mPlaybackButton;
    private Button mCancelButton;
    private Button mSaveButton;
    private Button mDeleteButton;
    private TextView mRecordingTime;
    private TextView mErrorText;

    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * A new timer is built for each recording in startRecord, and a stop press on the record
     * button drops it.
     */
    private VoiceNoteTimer timer;

    /**
     * True when the next playback press starts playback; the playback handler and the completion
     * listener both flip it.
     */
    private boolean mStartPlaying = true;
    /**
     * True when no recording is running, so the next record press starts one.
     */
    private boolean mStartRecording = true;

    /**
     * Uptime stamps in milliseconds. mStopTimeMsec is 0 from each start until its stop, and the
     * save handler uses that to detect a recording still running.
     */
    private long mStartTimeMsec;
    private long mStopTimeMsec;
    /**
     * Whole seconds counted by VoiceNoteTimer; each new timer sets it back to 0.
     */
    private int mElapsedTime;
    /**
     * True for a note not yet recorded: playback stays disabled and delete is hidden. False shows
     * delete and hides save until a re-recording starts.
     */
    private boolean mIsNew;

    /**
     * Each listener receives this fragment and the file name current at the moment the dialog
     * closes.
     */
    public interface OnCancelListener {
        void onCancel(AudioRecorderFragment dialog, String fileName);
    }
    public interface OnDeleteListener {
        void onDelete(AudioRecorderFragment dialog, String fileName);
    }
    public interface OnSaveListener {
        void onSave(AudioRecorderFragment dialog, String fileName);
    }

    private OnCancelListener mCancelListener = null;
    private OnDeleteListener mDeleteListener = null;
    private OnSaveListener mSaveListener = null;

    /**
     * The values go into the argument bundle rather than fields, so a fragment the framework
     * re-creates still finds them in onCreateDialog.
     */
    public static AudioRecorderFragment newInstance(String filename,
                                                    int maxRecordSec,
                                                    boolean isNew) {
        AudioRecorderFragment f = new AudioRecorderFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILENAME, filename);
        args.putInt(KEY_MAX_RECORDS, maxRecordSec);
        args.putBoolean(KEY_IS_NEW, isNew);
        f.setArguments(args);
        return f;
    }

    /**
     * When the recorder reaches the setMaxDuration limit, this runs the same steps as a stop
     * press: stop the recorder, the visualizer and the label, then enable playback and flip the
     * flag. stopRecording itself re-enables save.
     */
    protected class InfoListener implements MediaRecorder.OnInfoListener {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
            // Every other info code is ignored.
            if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                onRecord(false);
                mVisView.stop();
                mRecordButton.setText(R.string.start_recording);
                mPlaybackButton.setEnabled(true);
                mStartRecording = true;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance.
        mFileName = getArguments().getString(KEY_FILENAME);
        mMaxRecordSec = getArguments().getInt(KEY_MAX_RECORDS);
        mIsNew = getArguments().getBoolean(KEY_IS_NEW);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout linearLayout = (LinearLayout) inflater.inflate( R.layout.record_audio_dialog, null);
        builder.setView(linearLayout);
        builder.setTitle(R.string.voice_note);

        mVisView = (VoiceVisualizerView) linearLayout.findViewById(R.id.visualizer_view);
        mRecordButton = (Button) linearLayout.findViewById(R.id.record_btn);
        mPlaybackButton = (Button) linearLayout.findViewById(R.id.playback_btn);
        mCancelButton = (Button) linearLayout.findViewById(R.id.cancel_btn);
        mDeleteButton = (Button) linearLayout.findViewById(R.id.delete_btn);
        mSaveButton = (Button) linearLayout.findViewById(R.id.save_btn);
        mErrorText = (TextView) linearLayout.findViewById(R.id.error_text);
        mRecordingTime = (TextView) linearLayout.findViewById(R.id.recording_time);

        if (mIsNew) {
            mPlaybackButton.setEnabled(false);

            mCancelButton.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.GONE);
        } else {
            mPlaybackButton.setEnabled(true);

            mCancelButton.setVisibility(View.VISIBLE);
            mSaveButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.VISIBLE);
            // An existing note keeps playback enabled and relabels the record button; startRecord
            // later swaps cancel for save.
            mRecordButton.setText(getActivity().getResources().getString(R.string.re_record));
        }

        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStartRecording){
                    // From Android M on, the microphone permission must be granted at runtime.
                    // When the helper reports that it is asking for a new permission, the press
                    // ends here, and a grant later reaches startRecord through
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils permissionUtils = new PermissionUtils(AudioRecorderFragment.this, getActivity());
                        if (permissionUtils.isRequestForNewPermission(new String[]{android.Manifest.permission.RECORD_AUDIO})) {
                            return;
                        }
                    }
                    startRecord();
                } else {
                    // mStartRecording is false in this branch, so onRecord stops and releases the
                    // recorder.
                    onRecord(mStartRecording);
                    timer.cancel();
                    if (timer != null) {
                        timer = null;
                    }
                    mVisView.stop();
                    mRecordButton.setText(R.string.start_recording);
                    mSaveButton.setEnabled(true);
                    mPlaybackButton.setEnabled(true);
                    // Back to true, so the next press starts a new recording over the same file.
                    mStartRecording = !mStartRecording;
                }
            }
        });
        mPlaybackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onPlay reads the flag before it is flipped: true starts playback, false releases
                // the player.
                onPlay(mStartPlaying);
                if (mStartPlaying) {
                    mPlaybackButton.setText(R.string.stop_playback);
                } else {
                    mPlaybackButton.setText(R.string.start_playback);
                }
                mStartPlaying = !mStartPlaying;
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // closed.
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onCancel(AudioRecorderFragment.this, mFileName);
                }
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mDeleteListener != null) {
                    mDeleteListener.onDelete(AudioRecorderFragment.this, mFileName);
                }
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A start stamp with a zero stop stamp means a recording is still running. It is
                // stopped so the file is finished before the listener gets the name.
                if (mStartTimeMsec > 0 && mStopTimeMsec == 0) {
                    stopRecording();
                }
                dismiss();
                if (mSaveListener != null) {
                    mSaveListener.onSave(AudioRecorderFragment.this, mFileName);
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        dismiss();
        if (mCancelListener != null) {
            mCancelListener.onCancel(AudioRecorderFragment.this, mFileName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This must run before the releases: its clicks reach stopRecording, which calls stop on
        // mRecorder only while it is non-null.
        resetButtonStates();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    //Stops a running recording or playback by toggling its button.
    private void resetButtonStates(){
        // The running state is read from the button labels. Only one button is clicked, because
        // startRecord already stops playback before a recording runs.
        if(mRecordButton.getText().equals(getString(R.string.stop_recording))){
            mRecordButton.performClick();
        }else if(mPlaybackButton.getText().equals(getString(R.string.stop_playback))) {
            mPlaybackButton.performClick();
        }
    }

    /**
     * Milliseconds of uptime between the last start and stop; 12000 to 27500 gives 15500. Before
     * the stop, mStopTimeMsec is 0 and the result is negative.
     */
    public long getDuration(){
        return mStopTimeMsec - mStartTimeMsec;
    }

    /**
     * Seconds shown on the label for the last recording; it counts timer callbacks, not recorder
     * time.
     */
    public int getElapsedTime(){
        return mElapsedTime;
    }

    public String getFilename() { return mFileName; }

    public void setFilename(String fileName) {
        mFileName = fileName; }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        mSaveListener = listener;
    }

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * A fresh player is created each time. On completion the listener restores the label, releases
     * the player and flips the flag, which is what a stop press would have done.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlaybackButton.setText(R.string.start_playback);
                stopPlaying();
                mStartPlaying = !mStartPlaying;
            }
        });

        // On failure, the error view shows the playback_error text formatted with the file name.
        try {
            mPlayer.setDataSource(mFileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            String error = String.format(getActivity().getResources().getString(R.string.playback_error), mFileName);
            mErrorText.setText(error);
            mErrorText.setVisibility(View.VISIBLE);

            Log.e(LOG_TAG, "prepare() failed");
        }
    }

    private void startRecording() {
        // MediaRecorder needs this order: source, then output format, then file and encoder, then
        // prepare. With 30 seconds, setMaxDuration gets 30000 ms.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setMaxDuration(mMaxRecordSec * 1000);
        mRecorder.setOnInfoListener(new InfoListener());

        // The stop stamp is cleared so the save handler sees a running recording.
        mStartTimeMsec = SystemClock.uptimeMillis();
        mStopTimeMsec = 0;

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
        // When start throws IllegalStateException, for example with the microphone busy, the
        // recorder is released and nulled. startRecord checks for null to leave the UI unchanged.
        try {
            mRecorder.start();
        } catch (java.lang.IllegalStateException e) {
            Log.e(LOG_TAG, "Other app is using MediaRecorder");
            mRecorder.release();
            mRecorder = null;

            Toast.makeText(getActivity(),
                    getString(R.string.unable_to_record_audio),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void stopRecording() {
        // The stop is stamped first, so getDuration and the save check see a stopped recording
        // even when mRecorder is already null.
        mStopTimeMsec = SystemClock.uptimeMillis();

        mSaveButton.setEnabled(true);
        // Delete the record file if stopping the recorder fails
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
            }
        } catch (RuntimeException e) {
            mRecorder.release();
            new File(mFileName).delete();
        }
        // Cleared in both paths, so later stops and onPause skip the released recorder.
        mRecorder = null;
    }

    private void startRecord(){
        // Only called while mStartRecording is true, so this starts the recorder.
        onRecord(mStartRecording);
        // A null recorder means start failed, and the buttons keep their idle state.
        if (mRecorder == null) {
            return;
        }

        // Counts down the limit in one-second steps; 30 seconds gives 30000 ms with a 1000 ms
        // interval.
        timer = new VoiceNoteTimer(mMaxRecordSec*1000, 1000);
        timer.start();
        mVisView.start(getActivity());
        mRecordButton.setText(R.string.stop_recording);

        // Forcing the flag to false makes the click take the handler's stop branch. It releases
        // any player and restores the label, and the handler flips the flag back to true.
        mStartPlaying = false;
        mPlaybackButton.performClick();

        // Playback and save stay disabled until a stop path enables them again.
        mPlaybackButton.setEnabled(false);
        mSaveButton.setEnabled(false);

        if(!mIsNew) {
            mCancelButton.setVisibility(View.GONE);
            mSaveButton.setVisibility(View.VISIBLE);
        }

        // Now false, so the next record press stops the recording.
        mStartRecording = !mStartRecording;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // On a grant, recording starts at once. On a denial where no rationale may be shown,
            // which means the user chose not to be asked again, a dialog points to the app
            // settings.
            case PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS_FRAGMENT: {
                // If request is canceled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    // permission denied,
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            getActivity(), android.Manifest.permission.RECORD_AUDIO)) {
                        // If user click don't ask again
                        CustomDialogFragment.showAcceptPermissionDialog(
                                getActivity(), getString(R.string.permission),
                                getString(R.string.accept_permission_from_settings, getString(R.string.micro_phone)),
                                "accept_permission_dialog", true);
                    }
                }
            }
        }
    }


    /**
     * Advances the elapsed-seconds label on each tick and once more on finish. It writes to the
     * label only while the dialog exists, so ticks after dismissal change only the counter.
     */
    private class VoiceNoteTimer extends CountDownTimer{

        public VoiceNoteTimer(int millisInFuture, int countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Each recording counts from zero again.
            mElapsedTime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            incrementAndShow();
        }

        @Override
        public void onFinish() {
            incrementAndShow();
        }

        private void incrementAndShow(){
            mElapsedTime++;
            if(getDialog() != null) {
                mRecordingTime.setText(mElapsedTime + " " + getString(R.string.seconds));
            }
        }
    }
}
