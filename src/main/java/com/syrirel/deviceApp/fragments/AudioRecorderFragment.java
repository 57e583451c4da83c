/*
 * Records a voice note from the microphone into a file named at creation, plays it back, and hands
 * that file name to cancel, delete or save listeners as the dialog closes. The record button
 * toggles between startRecording and stopRecording through onRecord. While a take runs, a
 * per-second VoiceNoteTimer counts elapsed seconds and the visualizer animates. The recorder's own
 * duration cap can also end a take, through InfoListener. mStartRecording and mStartPlaying decide
 * what the next press does, and mStartTimeMsec and mStopTimeMsec bracket the take for getDuration.
 * onPause releases any live recorder or player.
 */
package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.views.VoiceVisualizerView;

import java.io.File;
import java.io.IOException;

public class AudioRecorderFragment extends DialogFragment {

	private static final String LOG_TAG = AudioRecorderFragment.class.getSimpleName();
	/**
	 * Argument keys written by newInstance and read back in onCreateDialog.
	 */
	private static final String KEY_FILENAME = "FILENAME";
	private static final String KEY_MAX_RECORDS = "MAXRECORDS";
	private static final String KEY_IS_NEW = "NEW";

	private String mFileName = null;
	private int mMaxRecordSec = 30;
	private MediaRecorder mRecorder = null;
	private MediaPlayer mPlayer = null;
	/**
	 * True means the next press starts; each click handler flips its flag only after acting.
	 */
	private boolean mStartPlaying = true;
	private boolean mStartRecording = true;
	private VoiceNoteTimer timer;
	/**
	 * Uptime stamps of the latest take; a nonzero start with a zero stop marks a take still
	 * running, which the save handler checks.
	 */
	private long mStartTimeMsec;
	private long mStopTimeMsec;
	/**
	 * Whole seconds shown in the dialog; VoiceNoteTimer resets it to 0 when built and adds one per
	 * tick.
	 */
	private int mElapsedTime;

	private OnCancelListener mCancelListener = null;
	private OnDeleteListener mDeleteListener = null;
	private OnSaveListener mSaveListener = null;
	private boolean mIsNew;
	
	// ****************************

	protected class InfoListener implements MediaRecorder.OnInfoListener {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
            // Only the max-duration event is handled: it stops the recorder and restores the idle
            // UI just as a stop press would.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                onRecord(false);

        		final VoiceVisualizerView visView = ((VoiceVisualizerView) getDialog().findViewById(R.id.visualizer_view));
        		visView.stop();

                Button recordButton = (Button) getDialog().findViewById(R.id.record_btn);
                recordButton.setText(R.string.start_recording);
        		Button playbackButton = (Button) getDialog().findViewById(R.id.playback_btn);
        		playbackButton.setEnabled(true);
        		// Reset so that the next record press starts a new take instead of trying to stop
        		// one.
        		mStartRecording = true;
            }
		}

	}

	// ****************************

    /* This is a second clock that displays the elapsed recording time. */
	private class VoiceNoteTimer extends CountDownTimer {
		/**
		 * The constructor resets the shared counter, so every new take's display starts from 0.
		 */
		public VoiceNoteTimer(int milliseconds, int countDownInterval) {
			super(milliseconds, countDownInterval);
			mElapsedTime = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			incrementAndShow();
		}

		@Override
		public void onFinish() {
			// The final callback also counts, so the display reaches the cap as well as the
			// interval ticks.
			incrementAndShow();
		}

		private void incrementAndShow() {
			mElapsedTime++;
			// The timer can outlive the dialog after a dismiss, so the label is updated only while
			// a dialog exists.
			if (getDialog() != null) {
				TextView recordingTime = (TextView) getDialog().findViewById(R.id.recording_time);
				recordingTime.setText("" + mElapsedTime + " " + getString(R.string.seconds));
			}
		}
	}

	// ****************************

	public static AudioRecorderFragment newInstance(String fileName, int maxRecordSec, boolean isNew) {
		// Values go into the arguments Bundle so onCreateDialog can read them again when the
		// framework recreates the fragment.
		AudioRecorderFragment arf = new AudioRecorderFragment();
		Bundle args = new Bundle();
		args.putString(KEY_FILENAME, fileName);
		args.putInt(KEY_MAX_RECORDS, maxRecordSec);
		args.putBoolean(KEY_IS_NEW, isNew);
		arf.setArguments(args);
		return arf;
	}

	// ****************************

	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager().reportViewRecordAudioUI();

        // The arguments overwrite the field defaults, including the 30-second cap.
        mFileName = getArguments().getString(KEY_FILENAME);
        mMaxRecordSec = getArguments().getInt(KEY_MAX_RECORDS);
        mIsNew = getArguments().getBoolean(KEY_IS_NEW);
        LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LinearLayout captureLayout = (LinearLayout) inflater.inflate(R.layout.record_audio_dialog, null);
		builder.setView(captureLayout);
        builder.setTitle(R.string.voice_note);
		
        final VoiceVisualizerView visView = (VoiceVisualizerView) captureLayout.findViewById(R.id.visualizer_view);
		final Button recordButton = (Button) captureLayout.findViewById(R.id.record_btn);
		final Button playbackButton = (Button) captureLayout.findViewById(R.id.playback_btn);
		final Button cancelButton = (Button) captureLayout.findViewById(R.id.cancel_btn);
        final Button deleteButton = (Button) captureLayout.findViewById(R.id.delete_btn);
        final Button saveButton = (Button) captureLayout.findViewById(R.id.save_btn);

		// A new note can only be recorded, saved or cancelled; an existing one can be played,
		// re-recorded, deleted or cancelled.
		if (mIsNew) {
	        playbackButton.setEnabled(false);
	        cancelButton.setVisibility(View.VISIBLE);
	        deleteButton.setVisibility(View.GONE);
		} else {
	        playbackButton.setEnabled(true);
	        cancelButton.setVisibility(View.VISIBLE);
	        saveButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            recordButton.setText(getActivity().getResources().getString(R.string.re_record));
		}

		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRecord(mStartRecording);
				// startRecording leaves mRecorder null when prepare fails; returning before the
				// flag flips keeps the button in its start state so the next press retries.
				if (mStartRecording && mRecorder == null) {
					return;
				}
				if (mStartRecording) {
					// The timer length matches the recorder's cap, e.g. 30 s gives 30000 ms in
					// steps of 1000 ms.
					timer = new VoiceNoteTimer(mMaxRecordSec * 1000, 1000);
					timer.start();
					visView.start(getActivity());

					recordButton.setText(R.string.stop_recording);
					playbackButton.setEnabled(false);
					// Re-recording an existing note swaps Cancel for Save so the new take can be
					// kept.
					if (!mIsNew) {
				        cancelButton.setVisibility(View.GONE);
				        saveButton.setVisibility(View.VISIBLE);
					}
				} else {
					timer.cancel();
                    if (timer != null) {
                        timer = null;
                    }
					visView.stop();

					recordButton.setText(R.string.start_recording);
					playbackButton.setEnabled(true);
				}
				mStartRecording = !mStartRecording;
			}
		});

		playbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onPlay reads the flag before it flips, so the label set here matches the action
				// just taken.
				onPlay(mStartPlaying);
				if (mStartPlaying) {
					playbackButton.setText(R.string.stop_playback);
				} else {
					playbackButton.setText(R.string.start_playback);
				}
				mStartPlaying = !mStartPlaying;
			}
		});

	    cancelButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The dialog is dismissed first, then the listener receives the file name.
		    	dismiss();
		        if (mCancelListener != null) {
		            mCancelListener.onCancel(AudioRecorderFragment.this, mFileName);
		        }
		    }
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	dismiss();
		        if (mDeleteListener != null) {
		            mDeleteListener.onDelete(AudioRecorderFragment.this, mFileName);
		        }
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				// A start time with no stop time yet means the take is still running.
				// Stopping it finishes the file before the save listener gets it.
				if ((mStartTimeMsec > 0) && (mStopTimeMsec == 0)) {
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
        // Back press or an outside touch reaches the same cancel listener as the Cancel button.
        super.onCancel(dialog);
        dismiss();
        if (mCancelListener != null) {
            mCancelListener.onCancel(this, mFileName);
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here without stop() frees the microphone and player whenever the host pauses.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	// ****************************

	public long getDuration() {
		// Milliseconds between the last start and stop stamps, e.g. start 10000 and stop 25000
		// gives 15000.
		return (mStopTimeMsec - mStartTimeMsec);
	}

	public int getElapsedTime() {
        return mElapsedTime;
    }

    public String getFilename() {
		return mFileName;
	}

	public int getMaxRecordTime() {
		return mMaxRecordSec;
	}

	// ****************************

	public void setFilename(String filename) {
		mFileName = filename;
	}

	public void setMaxRecordTime(int maxRecordSec) {
		mMaxRecordSec = maxRecordSec;
	}

    public static interface OnCancelListener {
        public void onCancel(AudioRecorderFragment voiceDialogFragment, String filename);
    };

    public static interface OnDeleteListener {
        public void onDelete(AudioRecorderFragment voiceDialogFragment, String filename);
    };

    public static interface OnSaveListener {
        public void onSave(AudioRecorderFragment voiceDialogFragment, String filename);
    };

    public void setOnCancelListener(OnCancelListener l) {
        mCancelListener = l;
    }

    public void setOnDeleteListener(OnDeleteListener l) {
        mDeleteListener = l;
    }

    public void setOnSaveListener(OnSaveListener l) {
        mSaveListener = l;
    }

	// ****************************

	private void onPlay(boolean start) {
		if (start) {
			startPlaying();
		} else {
			stopPlaying();
		}
	}

	/**
	 * Dispatches on the caller's flag; the caller then flips mStartRecording.
	 */
	private void onRecord(boolean start) {
		if (start) {
			startRecording();
		} else {
			stopRecording();
		}
	}

	// ****************************

	private void startPlaying() {
		// A fresh player is built per playback; on completion it resets the label and flips
		// mStartPlaying so the next press starts again.
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				Button playbackButton = (Button) getDialog().findViewById(R.id.playback_btn);
				playbackButton.setText(R.string.start_playback);
				stopPlaying();
				mStartPlaying = !mStartPlaying;
			}
		});
		try {
			mPlayer.setDataSource(mFileName);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			TextView errorText = ((TextView)getDialog().findViewById(R.id.error_text));
            String errorFmt = getActivity().getResources().getString(R.string.playback_error);
            String errorString = String.format(errorFmt, mFileName);
			errorText.setText(errorString);
			errorText.setVisibility(View.VISIBLE);
			Log.e(LOG_TAG, "prepare() failed");
		}
	}

	private void startRecording() {
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// The same cap in milliseconds; reaching it fires InfoListener.
		mRecorder.setMaxDuration(mMaxRecordSec * 1000);
		mRecorder.setOnInfoListener(new InfoListener());
		// Stamps are set before prepare, so a new take always begins with the stop stamp cleared
		// to 0.
		mStartTimeMsec = SystemClock.uptimeMillis();
		mStopTimeMsec = 0;
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			mRecorder.release();
			mRecorder = null;
			return;
		}
		mRecorder.start();
	}

	private void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	private void stopRecording() {
		// The stop stamp and the enabled Save button are set before the null check, so they change
		// even when no recorder is live.
		mStopTimeMsec = SystemClock.uptimeMillis();
		Button saveButton = (Button) getDialog().findViewById(R.id.save_btn);
		saveButton.setEnabled(true);
		if (mRecorder == null) {
			return;
		}
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// Stop() can fail, e.g. if it's called immediately after start().
			// In this case, the output file is deleted.
			File outputFile = new File(mFileName);
			outputFile.delete();
		}
		// Released whether or not stop() succeeded, then cleared so onPause and later calls skip
		// it.
		mRecorder.release();
		mRecorder = null;
	}

	// ****************************

}
