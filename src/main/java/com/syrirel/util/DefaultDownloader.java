/*
 * Downloads a list of files from a connected device and reports progress, remaining time, errors
 * and completion to a DownloaderListener. There are two paths. On the service path, files are
 * queued and requested one at a time through IFlukeDeviceCommand. A broadcast receiver hears each
 * success, failure or percentage update, and after a success it starts the next file. On the Wi-Fi
 * path, the whole list goes to WifiToolsHandler, which calls back through onFileDownloaded,
 * onFileDownloadFailed and updatePercentage. Finished files are uploaded either directly or
 * through a SynchronizedTaskManager, whose onTaskCompleted counts them. Counters, byte totals and
 * the start time are instance fields, so one instance serves one download run.
 */
package com.syrirel.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.interfaces.Downloader;
import com.syrirel.deviceApp.interfaces.DownloaderListener;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.ui.activity.ImportActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.wifitools.WifiToolsHandler;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files from the {@link FlukeDeviceService}.
 * The file downloads are done synchronously, one after the other.
 * The {@link FlukeDeviceService} must be bound and connected before downloads are initiated.
 */
public class DefaultDownloader implements Downloader, WifiToolsHandler.WifiFileDownloader,
        SynchronizedTaskManager.ExcecutionStatus {

    private static final String TAG = "DefaultDownloader";
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; free space below this turns a failure into an
     * INSUFFICIENT_LOCAL_STORAGE error instead of CONNECTION_FAILED.
     */
    private static final int TEN_MEGABYTES = 10 * 1024 * 1024;

    private Context mContext;

    private IFlukeDeviceCommand mService;

    private DownloaderListener mListener;

    /**
     * The full service-path request list; it is never shrunk, so it serves both for membership
     * checks on broadcasts and for the completion count.
     */
    private ArrayList<IS2File> mRequestedFiles;

    private ArrayList<IS2File> mCompleteFiles = new ArrayList<>();

    private ArrayList<IS2File> mFailedFiles = new ArrayList<>();

    private ThermalImageReceiver mReceiver;

    private boolean mIsStarted;

    private boolean mIsAborted;

    /**
     * Working copy of the requested files; the head is removed as each download is started.
     */
    private ArrayList<IS2File> mQueuedFiles;

    /**
     * Sum of getSize() over every requested file; it is the numerator base for the
     * byte-proportional time estimate.
     */
    private long mAllBytes;

    /**
     * Grows by each finished file's size and is the divisor in getRemainingTime.
     */
    private long mDownloadedBytes;

    private long mStartTime;

    // Wifi Files

    private ArrayList<FLKFileInterface> mQueuedWifiFiles;

    /**
     * Count of finished Wi-Fi files. For isFc173x handlers it is incremented in onFileDownloaded,
     * otherwise in onTaskCompleted after the queued upload runs.
     */
    private int mCompleteWifiFiles = 0;

    private ArrayList<FLKFileInterface> mFailedWifiFiles = new ArrayList<>();

    private ArrayList<FLKFileInterface> mRequestedWifiFiles = new ArrayList<>();

    private WifiToolsHandler mWifiToolsHandler;

    private String mDeviceName;

    /**
     * Runs the upload tasks for finished Wi-Fi files and reports each one back through
     * onTaskCompleted.
     */
    private SynchronizedTaskManager mQueueTaskManager;

    @Override
    public void startDownload(DownloaderListener listener, IFlukeDeviceCommand service, Context context, List<IS2File> files) {

        mService = service;

        // A second call on the same instance throws here, because the counters and lists below
        // would otherwise mix two runs.
        if (mIsStarted) {
            throw new IllegalStateException("Downloaders can not be re-used.");
        }

        mIsStarted = true;

        mListener = listener;
        mContext = context;
        mRequestedFiles = new ArrayList<>(files);

        // Must come after mRequestedFiles is set, since the receiver reads its size into
        // mTotalFiles when it is constructed.
        mReceiver = new ThermalImageReceiver();

        for (IS2File file : files) {
            mAllBytes += file.getSize();
        }

        // Initial progress is zero of n files at zero percent.
        listener.onProgress(0, mRequestedFiles.size(), 0);

        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts from
        // within the app; older releases use the flagless overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_FAILED), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_PERCENTAGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE));
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_FAILED));
            context.registerReceiver(mReceiver, new IntentFilter(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_PERCENTAGE));
        }

        // A separate copy, so dequeuing does not change mRequestedFiles, which later gates
        // contains() and the completion check.
        mQueuedFiles = new ArrayList<>(mRequestedFiles);

        mStartTime = System.nanoTime();

        // Only the first file is requested here; each later one is started by the receiver after
        // the previous file succeeds.
        startNextDownload();
    }

    @Override
    public void startDownload(DownloaderListener listener, WifiToolsHandler wifiToolsHandler, List<FLKFileInterface> files, String deviceName) {
        // The listener must be an Activity or this cast throws ClassCastException; it becomes the
        // context for remaining-time formatting and the application lookup.
        mContext = (Activity) listener;

        mIsStarted = true;

        mListener = listener;
        mQueuedWifiFiles = new ArrayList<>(files);

        mRequestedWifiFiles = new ArrayList<>(files);

        for (FLKFileInterface file : files) {
            mAllBytes += file.getSize();
        }

        listener.onProgress(0, files.size(), 0);

        mWifiToolsHandler = wifiToolsHandler;
        mStartTime = System.nanoTime();
        mDeviceName = deviceName;
        if (mWifiToolsHandler != null) {
            // Passing this as the status callback makes onTaskCompleted fire for each queued
            // upload.
            mQueueTaskManager = new SynchronizedTaskManager(this);
            // Registers this object for the handler's per-file callbacks before the download is
            // requested.
            mWifiToolsHandler.observeWifiFiles(this);
            startWifiFileDownload(files);
        }
    }

    @Override
    public void startSessionDownload(DownloaderListener listener, IFlukeDeviceCommand service, Context context, List<String> sessionDataIds, List<String> sessionIds, List<String> sessionPaths, String startDateTime, String endDataTime) {

    }

    /**
     * Starts downloading the next file in the queue (if there is one).
     */
    private void startNextDownload() {

        if (mQueuedFiles.size() > 0) {

            // The head is dequeued before the remote call, so a file that fails to start is not
            // retried.
            IS2File file = mQueuedFiles.remove(0);

            try {
                mService.downloadFile(file);
            } catch (RemoteException e) {
                Log.e(TAG, String.format("Could not initiate file download for (%s)!", file.toString()), e);
                // The file is recorded as failed; nothing here starts the next queued file.
                onFileFailed(file);
                mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
                onFinished();
            } catch (IllegalStateException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                onFileFailed(file);
                mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
                onFinished();
            }
        } else {
            Log.v(TAG, "No more files to download.");
        }
    }

    private void startWifiFileDownload(List<FLKFileInterface> files) {

        // After abort, no further Wi-Fi download is requested.
        if (mIsAborted) return;
        if (!mQueuedWifiFiles.isEmpty()) {
            // The whole list is passed in one call; per-file results come back through the
            // callbacks below.
            mWifiToolsHandler.downloadFiles(files);
        } else {
            Log.v(TAG, "No more files to download.");
        }
    }

    /**
     * Records a file that has failed to download.
     */
    private void onFileFailed(IS2File file) {
        mFailedFiles.add(file);
    }

    private void onFileFailed(FLKFileInterface file) {
        mFailedWifiFiles.add(file);
    }

    @Override
    public void abort() {
        // Sets the flag; callbacks check it and return early, and the receivers are unregistered.
        mIsAborted = true;
        onFinished();
    }

    /**
     * Must be called when the downloader has completed the download process (successfully or not).
     */
    private void onFinished() {

        // Null on the Wi-Fi path, where no receiver is created or registered, and once unregistered.
        if (mReceiver != null) {
            // One unregister removes all three filters registered for this receiver; nulling the
            // field makes later calls, such as abort after completion, do nothing.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onFileDownloaded(int percentage, FLKFileInterface file) {
        if (mIsAborted) return;
        // The queue only tracks how many files remain, so the head is dropped whatever file
        // actually arrived.
        if (!mQueuedWifiFiles.isEmpty()) {
            mQueuedWifiFiles.remove(0);
        }
        mDownloadedBytes += file.getSize();
        // The estimate is count-based here: completed files against the requested total, with the
        // service list taking precedence when it is set.
        if(mRequestedFiles != null && !mRequestedFiles.isEmpty()){
            mListener.notifyRemainingTime(CommonUtils.getRemainingTime(mContext, mStartTime, mCompleteWifiFiles, mRequestedFiles.size()));
        }else if(mRequestedWifiFiles != null && !mRequestedWifiFiles.isEmpty()){
            mListener.notifyRemainingTime(CommonUtils.getRemainingTime(mContext, mStartTime, mCompleteWifiFiles, mRequestedWifiFiles.size()));
        }
        FlukeApplication application = ((FlukeApplication) mContext.getApplicationContext());
        // For isFc173x handlers the file is counted and uploaded at once. Otherwise the upload is
        // queued and counted later in onTaskCompleted.
        if (mWifiToolsHandler.isFc173x()){
            mCompleteWifiFiles++;
            mListener.onProgress(mCompleteWifiFiles, mRequestedWifiFiles.size(), percentage);
            ImportActivity.uploadMeasurement(application, file.getSessionDetail(), new File(file.getLocalFilePath()),
                    mWifiToolsHandler.getToolName(), mDeviceName);
        } else {
            mQueueTaskManager.enQueueTask(uploadMeasurements(application, file));
        }
        // Once any Wi-Fi file has failed, every later success re-reports an error.
        boolean isFailed = !mFailedWifiFiles.isEmpty();
        if (isFailed) {
            long freeSpace = new File(file.getFullPath()).getFreeSpace();
            String ssid = getSSID();
            // A missing or unknown SSID means no network, so it is reported as a connection
            // failure before free space is considered.
            if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
                mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
            } else {
                if (freeSpace < TEN_MEGABYTES) {
                    mListener.onError(DownloaderListener.ErrorType.INSUFFICIENT_LOCAL_STORAGE);
                } else {
                    mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
                }
            }
        }
        if (mWifiToolsHandler.isFc173x()){
            // Only the isFc173x path signals done here; the queued path signals done from
            // onTaskCompleted.
            if (mRequestedWifiFiles.size() == mCompleteWifiFiles) {
                mListener.onProgress(mCompleteWifiFiles, mRequestedWifiFiles.size(), percentage);
                mListener.onDone(mCompleteWifiFiles);
            }
        }
    }


    @Override
    public void onFileDownloadFailed(String fileName, FLKFileInterface failedFile) {
        // The failed file is recorded and a queue slot dropped; the error is raised only when no
        // queued files remain.
        onFileFailed(failedFile);
        if (!mQueuedWifiFiles.isEmpty()) {
            mQueuedWifiFiles.remove(0);
        }
        if (mQueuedWifiFiles.isEmpty()) {
            mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
        }
    }

    @Override
    public void updatePercentage(int percentage) {
        // Reports the in-progress file's percentage against the files completed so far.
        mListener.onProgress(mCompleteWifiFiles, mRequestedWifiFiles.size(), percentage);
    }

    @Override
    public void onTaskCompleted() {
        // Example: with three requested Wi-Fi files, the third completed task makes the count 3,
        // which equals the list size, so onDone(3) is sent.
        mCompleteWifiFiles++;
        if(mRequestedFiles != null && !mRequestedFiles.isEmpty()){
            mListener.notifyRemainingTime(CommonUtils.getRemainingTime(mContext, mStartTime, mCompleteWifiFiles, mRequestedFiles.size()));
            mListener.onProgress(mCompleteWifiFiles, mRequestedFiles.size(), 0);
            if (mRequestedFiles.size() == mCompleteWifiFiles) {
                mListener.onDone(mCompleteWifiFiles);
            }
        }else if(mRequestedWifiFiles != null && !mRequestedWifiFiles.isEmpty()){
            mListener.notifyRemainingTime(CommonUtils.getRemainingTime(mContext, mStartTime, mCompleteWifiFiles, mRequestedWifiFiles.size()));
            mListener.onProgress(mCompleteWifiFiles, mRequestedWifiFiles.size(), 0);
            if (mRequestedWifiFiles.size() == mCompleteWifiFiles) {
                mListener.onDone(mCompleteWifiFiles);
            }
        }
    }

    /**
     * Broadcast receiver for thermal image broadcasts.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {

        /**
         * Used as the default when a percentage broadcast carries no percentage extra.
         */
        public static final int PERCENTAGE_DONE = 0;

        /**
         * Captured once at construction, so it reflects the request list as it was when the
         * receiver was created.
         */
        private int mTotalFiles = mRequestedFiles.size();

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mIsAborted) return;

            String action = intent.getAction();

            // Percentage broadcasts carry no file and only refresh progress; they never advance
            // the queue.
            if (action.equals(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_PERCENTAGE)) {
                int downloadPercentage = intent.getIntExtra("download_percentage", PERCENTAGE_DONE);
                mListener.onProgress(mCompleteFiles.size(), mTotalFiles, downloadPercentage);
                return;
            }

            IS2File file = intent.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
            FlukeApplication application = ((FlukeApplication) context.getApplicationContext());

            if (file != null) {

                // A file that was not requested is neither counted as complete nor as failed, but
                // it still falls through to byte counting, upload and starting the next download.
                if (mRequestedFiles.contains(file)) {
                    if (action.equals(FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE)) {
                        mCompleteFiles.add(file);
                    } else if (action.equals(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_FAILED)) {
                        onFileFailed(file);
                    }
                } else {
                    Log.i(TAG, "Received new file, but it wasn't requested: " + file.toString());
                }
            } else {
                Log.e(TAG, "Received thermal image broadcast, but no thermal image found.");
                return;
            }

            if (mIsAborted) return;

            boolean isFileFailed = action.equals(FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_FAILED);
            if (!isFileFailed) {
                // Failed files add no bytes, so the estimate reflects only data actually received.
                mDownloadedBytes += file.getSize();
            }

            mListener.notifyRemainingTime(getRemainingTime());
            mListener.onProgress(mCompleteFiles.size(), mTotalFiles, 0);

            if (!isFileFailed) {
                ImportActivity.uploadMeasurement(application, file, mService, null);
            }

            // Any earlier failure stops the chain: an error is reported and the receiver is
            // unregistered instead of requesting the next file.
            boolean isFailed = mFailedFiles.size() > 0;
            if (isFailed) {
                long freeSpace = new File(file.getLocalFileName()).getFreeSpace();
                String ssid = getSSID();
                if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
                    mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
                } else {
                    if (freeSpace < TEN_MEGABYTES) {
                        mListener.onError(DownloaderListener.ErrorType.INSUFFICIENT_LOCAL_STORAGE);
                    } else {
                        mListener.onError(DownloaderListener.ErrorType.CONNECTION_FAILED);
                    }
                }

                DefaultDownloader.this.onFinished();
            } else {
                mListener.onProgress(mCompleteFiles.size(), mTotalFiles, 0);
                startNextDownload();
            }

            // Example: two requested files; when the second success broadcast arrives, complete
            // size 2 equals request size 2, so onDone(2) is sent and the receiver is unregistered.
            if (mRequestedFiles.size() == mCompleteFiles.size()) {
                mListener.onDone(mCompleteFiles.size());
                DefaultDownloader.this.onFinished();
            }
        }
    }

    private Runnable uploadMeasurements(FlukeApplication application, FLKFileInterface flKFileInterface) {
        // Wraps the upload so the task manager can run it later in its own order.
        return () -> ImportActivity.uploadMeasurement(application, flKFileInterface);
    }

	/**
	 * Scales elapsed time by total bytes over downloaded bytes. Example: 100 MB total, 25 MB
	 * received after 20 s gives 80 s total, so 60 s remain. With nothing downloaded yet the
	 * division throws ArithmeticException, and the catch returns an empty string.
	 */
	private String getRemainingTime() {
        try {
            long nowNs = System.nanoTime();
            long elapsedNs = (nowNs - mStartTime);

            // Very approximate, but doesn't matter for this.
            long approxTotalElapsedNs = ((mAllBytes * elapsedNs) / mDownloadedBytes);
            long remainingNs = approxTotalElapsedNs - elapsedNs;
            long remainingSeconds = remainingNs / 1000000000;
            return CommonUtils.formatEstimatedRemainingDownloadTime(mContext, remainingSeconds);
        } catch (Exception e) {
            // Just want to return blank when no estimate can be made
            return "";
        }
    }

    private String getSSID() {
        try {
            // Returns null when the remote call fails, which callers treat as no network.
            return mService.getSSID();
        } catch (RemoteException e) {
            Log.e(TAG, "Could not get SSID.", e);
        }
        return null;
    }
}
