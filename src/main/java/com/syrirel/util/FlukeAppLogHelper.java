/*
 * Captures the app's own logcat output into one file while an ongoing notification shows the
 * file's size as a progress bar, and can send that file by email. startLog deletes the previous
 * file, clears the log buffer and launches a logcat process that writes to the file, then posts
 * the notification and starts a timer. pauseLog and resumeLog only hide or repost the notification
 * and stop or restart the timer, so the process keeps writing meanwhile. Every three seconds the
 * timer reads the file length and updates the progress bar; once the file reaches 10 MB it calls
 * stopLog and opens the log activity with a size-exceeded flag. One shared instance holds the
 * process, the timer, the notification builder and the most recently passed Context.
 */
package com.syrirel.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syrirel.deviceApp.FlukeAppLogActivity;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FlukeAppLogHelper {
	private static final String TAG = FlukeAppLogHelper.class.getSimpleName();

	private static final String NOTIFICATION_CHANNEL = "log_notification";
	private static final int LOG_NOTIFICATION_ID = 1;
	private static final String mClearCmd = "logcat -c";
	private static final int KB_SIZE = 1024;
	private static final int MAX_FILE_SIZE_MB = 10;
	/**
	 * 10 MB expressed in KB (10 × 1024 = 10240); it is the progress bar's maximum, so a 5120 KB
	 * file fills half the bar.
	 */
	private static final int MAX_FILE_SIZE_KB = MAX_FILE_SIZE_MB * KB_SIZE;
	private static final int PROGRESS_TIMER_PERIOD = 3000;
	private static final String mCmdBegin = "logcat -f ";
	private static FlukeAppLogHelper mInstance = null;

	private String mLogFileAbsolutePath;
	private Process mProcess;
	private Timer mTimer;

	private boolean mIsLogStarted = false;
	private static Context mContext;

	private NotificationCompat.Builder mBuilder;
	private NotificationManager mNotificationManager;

	private FlukeAppLogHelper() {

	}

	/**
	 * Creates the single instance on the first call. Every call, including later ones, replaces
	 * the shared Context with ctx, so the last caller's Context is used for notifications, strings
	 * and activity launches.
	 */
	public static FlukeAppLogHelper getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new FlukeAppLogHelper();
		}
		mContext = ctx;

		return mInstance;
	}

	public void startLog() {
		try {
			/* Keep track of log file name that we create */
			mLogFileAbsolutePath = FileUtil.getAppLogFile("logcat_fluke_app.txt").getAbsolutePath();

			/* Delete existing log file before we create new one */
			File file = new File(mLogFileAbsolutePath);
			// The result of delete is ignored, so a missing old file is not an error; deleting
			// first means the size checked by the timer counts only output from this session.
			file.delete();

			/* Clear any existing logcat data */
			Runtime.getRuntime().exec(mClearCmd);

			/* Start writing logcat output to the log file */
			mProcess = Runtime.getRuntime().exec(mCmdBegin + mLogFileAbsolutePath);

			// The started flag, notification and timer are set only after both exec calls return;
			// an IOException from either skips all three.
			mIsLogStarted = true;
			// true plays the default notification sound when logging starts; resumeLog passes
			// false.
			sendNotification(true);
			startTimer();


		} catch (IOException e) {
			Log.e(TAG, "initLogCat: failed");
			FirebaseCrashlyticsUtil.recordException(e);
		}
	}

	/**
	 * Reposts the notification without sound and restarts the progress timer; pauseLog never
	 * stopped the logcat process, so the file may have grown in the meantime.
	 */
	public void resumeLog() {
		sendNotification(false);
		startTimer();
	}

	public void pauseLog() {
		stopNotification(mContext);
		stopTimer();
	}

	/**
	 * The process is destroyed and the flag cleared only if a process exists, but the notification
	 * and timer are removed either way.
	 */
	public void stopLog() {
		if (null != mProcess) {
			mProcess.destroy();
			mIsLogStarted = false;
		}

		stopNotification(mContext);
		stopTimer();
	}

	public boolean isLogStarted() {
		return mIsLogStarted;
	}

	/**
	 * Attaches the file whose path startLog stored, so startLog must have run first. The stream
	 * extra is added only when FileUtil yields a URI; otherwise the mail is offered without an
	 * attachment.
	 */
	public void sendLogViaEmail() {
		File attachmentFile = new File(mLogFileAbsolutePath);
		Uri uri = FileUtil.getFileUri(attachmentFile);

		/* Send email */
		Intent mailSender = new Intent(Intent.ACTION_SEND);
		mailSender.setType("message/rfc822");
		mailSender.putExtra(Intent.EXTRA_EMAIL,
				new String[]{"support@vendor.example"});
		mailSender.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.fluke_app_error_report));
		if (null != uri) {
			mailSender.putExtra(Intent.EXTRA_STREAM, uri);
		}
		mailSender.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.error_report_message));
		mContext.startActivity(Intent.createChooser(mailSender, "Sending email..."));
	}

	/**
	 * Builds a fresh builder on each call and keeps it in mBuilder, so later progress updates
	 * reuse this title, icons and tap target. Progress starts at 0 of 10240 KB.
	 */
	public void sendNotification(boolean playSound) {
		mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL);
		Intent resultIntent = new Intent(mContext, FlukeAppLogActivity.class);
		PendingIntent resultPendingIntent;
		// From API 23 on, FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT; earlier versions
		// get FLAG_UPDATE_CURRENT alone.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		}
		mBuilder.setContentIntent(resultPendingIntent);

		/* Notification title */
		mBuilder.setSmallIcon(R.drawable.ic_fluke_notification_title);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_notification_drawer));
		mBuilder.setContentTitle(mContext.getString(R.string.log_notification_title));

		/* Notification progress bar */
		mBuilder.setProgress(MAX_FILE_SIZE_KB, 0, false);

		mBuilder.setOngoing(true);
		// FLAG_NO_CLEAR, the sound and the priority are set on the built Notification, not on the
		// builder, so progress updates rebuilt from mBuilder carry none of them.
		Notification logNotification = mBuilder.build();

		/* Set custom flag */
		logNotification.flags |= Notification.FLAG_NO_CLEAR;

		/* Play default notification sound if requested */
		if (playSound) {
			logNotification.sound =
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}

		/* Set custom priority */
		logNotification.priority = Notification.PRIORITY_DEFAULT;

		/* Show notification */
		mNotificationManager =
				(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        /* LOG_NOTIFICATION_ID allows to update the notification later on.*/
		mNotificationManager.notify(LOG_NOTIFICATION_ID, logNotification);
	}

	/**
	 * Cancels the fixed id 1. It uses the manager kept by the last sendNotification if there is
	 * one; otherwise it fetches one from the given context and keeps it for later calls.
	 */
	public void stopNotification(Context context) {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(LOG_NOTIFICATION_ID);
		} else {
			mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(LOG_NOTIFICATION_ID);
		}
	}

	/**
	 * Schedules the size check on the Timer's background thread, first after 3000 ms and then
	 * every 3000 ms. Each call creates a new Timer and stores it in mTimer.
	 */
	private void startTimer() {
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// Integer division truncates. 10,485,759 bytes gives 10239 KB and 9 MB, so logging
				// continues; 10,485,760 bytes gives 10240 KB and 10 MB, which triggers the stop.
				long logFileSizeKiloBytes = new File(mLogFileAbsolutePath).length() / KB_SIZE;
				long logFileSizeMegaBytes = logFileSizeKiloBytes / KB_SIZE;

				/* Update notification file size progress */
				FlukeAppLogHelper.this.updateNotificationProgress((int) logFileSizeKiloBytes);

				/* If we reached max file size, stop logging */
				stopLogIfFileSizeExceeds(logFileSizeMegaBytes);
			}
		}, PROGRESS_TIMER_PERIOD, PROGRESS_TIMER_PERIOD);
	}

	/**
	 * Cancelling drops the timer's pending runs, and nulling the field makes repeated stops do
	 * nothing.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Skips the update when no notification has been built yet. Otherwise it rebuilds from the
	 * stored builder and posts under the same id, so the existing notification is replaced rather
	 * than duplicated.
	 */
	private void updateNotificationProgress(int progress) {
		if (null != mBuilder) {
			mBuilder.setProgress(MAX_FILE_SIZE_KB, progress, false);
			Notification notification = mBuilder.build();
			mNotificationManager.notify(LOG_NOTIFICATION_ID, notification);
		}
	}

	/**
	 * The parameter is the current size in whole MB, not a limit. At 10 MB or more it calls
	 * stopLog, which cancels this same timer from the timer's own thread, and then opens the log
	 * activity with file_size_exceeds set to true.
	 */
	private void stopLogIfFileSizeExceeds(long maxFileSizeMB) {
		if (maxFileSizeMB >= MAX_FILE_SIZE_MB) {
			stopLog();

			/* Launch file size exceeds dialog */
			Intent docActIntent = new Intent(mContext, FlukeAppLogActivity.class);
			docActIntent.putExtra("file_size_exceeds", true);
			mContext.startActivity(docActIntent);
		}
	}
}
