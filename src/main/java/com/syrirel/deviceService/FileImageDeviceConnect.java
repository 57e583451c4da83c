/*
 * Keeps a Wi-Fi instrument's file listing in step with the device and downloads newly appeared
 * images, announcing each stage by broadcast and by an EventBus state event.
 * onInitializeConnection takes the device from FileImageDeviceFactory and fetches a baseline
 * listing into the application object. After that, a Timer-driven ScanFileTimerTask asks the
 * device whether its files changed, merges the new listing into the stored baseline and downloads
 * only the files it had not seen, for a few image types. A one-permit Semaphore keeps the baseline
 * listing and the polls from overlapping, and every device request runs on one single-thread
 * executor. onDisconnected stops the timer and drops the device.
 */
package com.syrirel.deviceService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.events.WifiInstrumentStateEvent;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.receivers.DownloadResultReceiver;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Observer;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implementation to connect to WiFi network devices.
 * <p/>
 */
public class FileImageDeviceConnect implements IConnect {
    public final static String TAG = FileImageDeviceConnect.class.getSimpleName();
    /**
     * Result code passed to the device's download calls together with the progress receiver, both
     * for poll-driven downloads and for downloads requested through downloadFile(IS2File,
     * Handler).
     */
    public static final int DOWNLOAD_RESULT_CODE = 1; // this needs to be unique

    private final static int WIFI_FLASH_AIR_POLL_MSEC = 3000;

    private Context mContext;
    private WifiDeviceScanner mWifiDeviceScanner;
    /**
     * Created lazily by pollWiFiFlashAirDevice and set back to null by killScanTimers. A cancelled
     * java.util.Timer cannot schedule again, so the next poll call must build a fresh one.
     */
    private Timer mTimer = null;
    private ScanFileTimerTask mScanFileTimerTask = null;

    /**
     * Files already known on the device. Null until the baseline listing succeeds, and
     * ScanFileTimerTask skips every run while it is null. Each poll reloads it from the
     * application object before merging, so changes made there by other code are picked up.
     */
    private List<IS2File> mCurrentFiles = null;
    /**
     * Copy of the last file delivered by polling. It is also attached to error broadcasts, so it
     * may be null there if no file has arrived yet.
     */
    private IS2File mLatestFile = null;
    private String mSSID = null;

    /**
     * Set by onInitializeConnection and cleared by onDisconnected. The timer task does nothing
     * while it is false.
     */
    private boolean mWiFiFlashAirDeviceConnected = false;
    private IFileImageDevice mWiFiFlashAirDevice = null;
    private String mErrorMessage = null;

    /**
     * Every device request in this class subscribes on this executor, so network calls run one at
     * a time and off the caller's thread.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Holds one permit. The baseline listing and each poll start only if tryAcquire succeeds;
     * otherwise they return at once rather than wait.
     */
    private Semaphore mLock = new Semaphore(1, false);
    /**
     * Sent as EXTRA_WIFI_INSTRUMENT_INFO in every ready broadcast. It stays null when the
     * two-argument constructor is used.
     */
    private String mDeviceAppInfo;


    /**
     * Constructor
     *
     * @param context
     * @param wifiDeviceScanner
     */
    public FileImageDeviceConnect(Context context, WifiDeviceScanner wifiDeviceScanner) {
        mContext = context;
        mWifiDeviceScanner = wifiDeviceScanner;
    }

    /**
     * Constructor
     *
     * @param context
     * @param wifiDeviceScanner
     * @param appInfo
     */
    public FileImageDeviceConnect(Context context, WifiDeviceScanner wifiDeviceScanner, String appInfo) {
        mContext = context;
        mDeviceAppInfo = appInfo;
        mWifiDeviceScanner = wifiDeviceScanner;
    }

    /**
     * Stops polling the WiFi device.
     */
    public void onDestroy() {
        killScanTimers();
    }

    /**
     * Cancels the task before the timer and nulls both, so a later pollWiFiFlashAirDevice call
     * starts from scratch.
     */
    protected void killScanTimers() {
        if (null != mScanFileTimerTask) {
            mScanFileTimerTask.cancel();
            mScanFileTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }

        // A new one-permit semaphore lets the next baseline listing or poll start even if an
        // earlier request never gave its permit back.
        mLock = new Semaphore(1, false);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * @param msg
     */
    public void setErrorMessage(String msg) {
        mErrorMessage = msg;
    }

    /**
     * @param pollPeriod
     */
    public void pollWiFiFlashAirDevice(long pollPeriod) {
        // An existing timer is reused. Each call schedules another task, and only the newest is
        // kept in mScanFileTimerTask for killScanTimers to cancel.
        if (null == mTimer) {
            mTimer = new Timer();
        }
        mScanFileTimerTask = new ScanFileTimerTask();
        // The first run happens at once (delay 0), then one every pollPeriod milliseconds.
        // Fixed-rate scheduling runs late tasks in quick succession to catch up.
        mTimer.scheduleAtFixedRate(mScanFileTimerTask, 0, pollPeriod);
    }

    public void stopPollWiFiFlashAirDevice() {
        killScanTimers();
    }

    public IS2File getWiFiFlashAirDeviceFile() {
        return mLatestFile;
    }

    /***********************************************************************
     * IConnect interface
     */
    @Override
    public void onInitializeConnection(String ssid) {
        // The device must be assigned before saveInitialFileList, which skips the listing when the
        // device is null. The connected flag lets timer runs proceed once the baseline exists.
        mSSID = ssid;
        mWiFiFlashAirDeviceConnected = true;
        mWiFiFlashAirDevice = FileImageDeviceFactory.getInstance();
        saveInitialFileList(ssid);
    }

    @Override
    public boolean onDisconnected() {
        // Timer runs are stopped before the device is nulled, so no new run starts against a null
        // device. The method always returns true.
        stopPollWiFiFlashAirDevice();
        mWiFiFlashAirDeviceConnected = false;
        mWiFiFlashAirDevice = null;
        return true;
    }

    public String getSSID() {
        return mSSID;
    }

    /**
     * Get the file list at startup and remember it,
     * so that when we poll we don't pick up old files
     */
    protected void saveInitialFileList(final String ssid) {
        // The initializing state is announced before the permit is tried. If the permit is busy,
        // the method ends there, no ready broadcast follows for this call, and mCurrentFiles keeps
        // its previous value.
        final Intent initializing = new Intent(FlukeDeviceService.ACTION_THERMAL_IMAGER_INITIALIZING);
        setCurrentState(FlukeDeviceService.ACTION_THERMAL_IMAGER_INITIALIZING);
        mContext.sendBroadcast(initializing);
        final long startTime = SystemClock.uptimeMillis();
        if (mLock.tryAcquire()) {
            if (null != mWiFiFlashAirDevice) {
                String rootDir = "/";
                // PQAnalyzerDevice instances are listed from their own fixed directory; every
                // other device is listed from the root.
                if (mWiFiFlashAirDevice instanceof PQAnalyzerDevice)
                    rootDir = "/Fluke/Screens";
                // The recursive listing is gathered into one list and fails with a timeout after
                // 60 seconds. doOnTerminate returns the permit on both success and error, and the
                // subscriber callbacks run on the executor thread because the trampoline scheduler
                // queues on the current thread.
                mWiFiFlashAirDevice.getAllFiles(rootDir).toList().timeout(60, TimeUnit.SECONDS).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // when doing it asynchronously notification is not on the same thread
                        mLock.release();
                    }
                }).subscribeOn(Schedulers.from(mExecutor))
                        .observeOn(Schedulers.trampoline()).subscribe(new Action1<List<? extends IS2File>>() {
                    @Override
                    public void call(List<? extends IS2File> files) {
                        Log.v(TAG, "Initial file list saved: ");
                        for (IS2File file : files) {
                            Log.d(TAG, file.getFullPath());
                        }

                        // A new list is always built, so an empty listing still leaves a non-null,
                        // empty baseline and polling can begin.
                        mCurrentFiles = new ArrayList<>();
                        if (!files.isEmpty()) {
                            mCurrentFiles.addAll(files);
                        }
                        // The baseline lives in the application object, which is where each poll
                        // reads it back from.
                        DeviceServiceApp app = (DeviceServiceApp) mContext.getApplicationContext();
                        app.setCurrentFiles(mCurrentFiles);

                        Intent readyIntent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY);
                        setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY);
                        readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO, mDeviceAppInfo);
                        readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, ssid);
                        // The type extra comes from the scanner's connected instrument, or is
                        // WifiInstrumentType.Unknown when none is connected.
                        if (null != mWifiDeviceScanner.getConnectedInstrument())
                            readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) mWifiDeviceScanner.getWifiInstrumentType(mWifiDeviceScanner.getConnectedInstrument()));
                        else
                            readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.Unknown);
                        mContext.sendBroadcast(readyIntent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only recorded and logged. If this was the first listing,
                        // mCurrentFiles stays null and every timer run keeps returning early.
                        DeviceServiceFirebaseCrashlyticsUtil.recordException(throwable);
                        Log.e(TAG, "WiFi FlashAir device connection error:", throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Reports the time from the initializing broadcast to completion, measured
                        // with uptimeMillis, which does not count deep sleep.
                        long endTime = SystemClock.uptimeMillis();
                        Log.i(TAG, "pulled initial file list from WiFi FlashAir device in " +
                                (endTime - startTime) + " msec");
                    }
                });
            }
        }
    }

    /**
     * Download the file contents onto the local filesystem and wrap the RFile
     * instance with a new S2File instance pointing to the new local path.
     *
     * @param file            The RFile instance to download.
     * @param resultReceiver  The receiver to get progress updates from.
     * @param downloadingCode Code to pass to the receiver.
     * @return An observable containing the local S2File instance.
     */
    public Observable<IS2File> downloadFile(final IS2File file, DownloadResultReceiver resultReceiver, int downloadingCode) {
        // Writes the downloaded bytes to file.getLocalFileName(), then emits either the file
        // itself or file.convert(). Write or convert failures become an error of the returned
        // stream through OnErrorThrowable. The device field is dereferenced at once, so calling
        // this after onDisconnected throws NullPointerException.
        return mWiFiFlashAirDevice.downloadFile(file, resultReceiver, downloadingCode)
                .flatMap(new Func1<byte[], Observable<IS2File>>() {
                    @Override
                    public Observable<IS2File> call(byte[] bytes) {
                        try {
                            File localFile = new File(file.getLocalFileName());
                            FileOutputStream fos = new FileOutputStream(localFile);
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            // The case-insensitive check is on the local path. For example,
                            // "/DCIM/IMG_01.JPG.IS2" contains ".IS2" and is emitted unchanged,
                            // while "/DCIM/IMG_01.JPG" is emitted as its converted form.
                            if (!localFile.getPath().toUpperCase(Locale.ROOT).contains(".IS2")) {
                                return Observable.just((file.convert()));
                            }
                        } catch (Exception e) {
                            throw OnErrorThrowable.from(e);
                        }

                        return Observable.just((IS2File) file);
                    }
                });
    }

    /**
     * Calling this method will download the file to the local filesystem,
     * wrap it's local path in a S2File instance and call #newFileBroadcast() with it.
     *
     * @param file
     * @param resultReceiver
     * @return The request UUID
     */
    public String downloadFile(final IS2File file, Handler resultReceiver) {
        // The anonymous receiver throttles progress updates before rebroadcasting them under
        // ACTION_THERMAL_IMAGER_FILE_PERCENTAGE.
        DownloadResultReceiver receiver = new DownloadResultReceiver(resultReceiver) {
            public static final long BROADCAST_INTERVAL = 24;
            public long lastBroadcast;

            @Override
            protected void onReceiveResult(int resultCode, final Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);

                long currentTime = System.currentTimeMillis();
                // lastBroadcast starts at 0, so the first update always passes. After a broadcast
                // at time t, an update at t+10 ms is dropped and one at t+30 ms is sent.
                if (currentTime - lastBroadcast < BROADCAST_INTERVAL) {
                    return;
                }
                lastBroadcast = currentTime;

                // -1 marks a bundle without the percentage key; such results are not rebroadcast.
                int percentage = resultData.getInt("download_percentage", -1);
                if (percentage != -1) {
                    Intent progressBroadcast = new Intent((FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_PERCENTAGE));
                    progressBroadcast.putExtra("download_percentage", percentage);
                    mContext.sendBroadcast(progressBroadcast);
                }
            }
        };
        // The device is asked for the file by its full path. The request and write run later on
        // the executor, with a 20-second timeout, while the UUID is returned at once.
        Observable<byte[]> request = mWiFiFlashAirDevice.downloadFile(file.getFullPath(), receiver, DOWNLOAD_RESULT_CODE);
        // The same UUID goes into the success and failure broadcasts, so a caller can match them
        // to the value returned here.
        final String uuid = UUID.randomUUID().toString();

        request.timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.from(mExecutor)).observeOn(Schedulers.trampoline())
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure broadcast carries the exception's class name, not its
                        // message, along with the requested file.
                        Log.e(TAG, "WiFi FlashAir device image download failed:" + file.toString(), e);
                        // if there is a problem downloading, send a broadcast about the error
                        Intent downloadError = new Intent((FlukeDeviceService.ACTION_THERMAL_IMAGER_FILE_FAILED));
                        downloadError.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR, e.getClass().getName());
                        downloadError.putExtra(FlukeDeviceService.EXTRA_REQUEST_UUID, uuid);
                        downloadError.putExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE, file);
                        mContext.sendBroadcast(downloadError);
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        Log.i(TAG, "WiFi FlashAir device image downloaded: " + file.toString());
                        try {
                            File localFile = new File(file.getLocalFileName());
                            FileOutputStream fos = new FileOutputStream(localFile);
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            // The same ".IS2" path test as in the Observable-returning download
                            // decides between broadcasting the file as is or its converted form.
                            if (localFile.getPath().toUpperCase(Locale.ROOT).contains(".IS2")) {
                                newFileBroadcast(file);
                            } else {
                                newFileBroadcast(file.convert());
                            }
                        } catch (Exception e) {
                            // Calling onError directly sends the failure broadcast with the same
                            // UUID when writing or converting fails.
                            Log.e(TAG, "Exception during onNext.");
                            onError(e);
                        }
                    }

                    void newFileBroadcast(IS2File file) {
                        Intent newImgBroadcast = new Intent((FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE));
                        newImgBroadcast.putExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE, file);
                        newImgBroadcast.putExtra(FlukeDeviceService.EXTRA_REQUEST_UUID, uuid);
                        mContext.sendBroadcast(newImgBroadcast);
                    }
                });

        return uuid;
    }

    /**
     * @param currentState
     */
    private void setCurrentState(String currentState) {
        // The event carries mSSID as it is at call time. saveInitialFileList runs after
        // onInitializeConnection has set mSSID.
        EventBus.getDefault().post(new WifiInstrumentStateEvent(currentState, mSSID));
    }

    /**
     * @param device
     */
    public void setConnectedDeviceType(FileImageDeviceFactory.ConnectedDeviceType device) {
        // Forwards to the factory, whose getInstance is what onInitializeConnection uses to obtain
        // the device.
        FileImageDeviceFactory.setConnectedDeviceType(device);
    }

    /**
     * Timer task that queries WiFi device for the latest picture
     */
    protected class ScanFileTimerTask extends TimerTask {
        protected final static int ITERATIONS_BEFORE_RETRY = 5;

        protected int mWaitReconnectCount = ITERATIONS_BEFORE_RETRY;

        @Override
        public void run() {
            // Runs do nothing until both a connection and a baseline listing exist.
            if (!mWiFiFlashAirDeviceConnected || (null == mCurrentFiles))
                return; // not connected to wifi device

            // If the previous poll still holds the permit, this tick is skipped rather than
            // queued.
            if (!mLock.tryAcquire()) {
                return;
            }

            // Pass a scheduler to the subscribeOn/observeOn calls so that the
            // network request does not run on the UI thread.

            // The permit goes back once: when the check ends, or when the poll's own timeout below
            // unsubscribes the check without ending it.
            final AtomicBoolean released = new AtomicBoolean();
            final Action0 releaseLock = new Action0() {
                @Override
                public void call() {
                    // Terminate and unsubscribe can both fire for one check. The flag turns the
                    // second call into a no-op, so the semaphore never gains an extra permit.
                    if (released.compareAndSet(false, true)) {
                        mLock.release();
                    }
                }
            };
            // The 60-second timeout and the permit release are attached to the change-status
            // request alone. The permit therefore covers only that request, not the listing and
            // downloads chained after it.
            mWiFiFlashAirDevice.haveFilesChanged().timeout(60, TimeUnit.SECONDS).doOnTerminate(releaseLock).doOnUnsubscribe(releaseLock)
                    .flatMap(new Func1<Boolean, Observable<? extends IS2File>>() {
                        @Override
                        public Observable<? extends IS2File> call(Boolean changed) {
                            // An unchanged status yields an empty stream. toList turns it into an
                            // empty list, so the merge step below still runs and a ready broadcast
                            // goes out on every successful poll.
                            if (changed) {
                                Log.d(TAG, "Files changed. Loading file listing.");
                                String rootDir = "/";
                                if (mWiFiFlashAirDevice instanceof PQAnalyzerDevice)
                                    rootDir = "/Fluke/Screens";
                                return mWiFiFlashAirDevice.getAllFiles(rootDir);
                            }

                            return Observable.empty();
                        }
                    })
                    .toList().flatMap(new Func1<List<IS2File>, Observable<IS2File>>() {
                @Override
                public Observable<IS2File> call(List<IS2File> files) {
                    // The baseline is read back from the application object. If it is null there,
                    // the poll emits nothing and downloads nothing.
                    DeviceServiceApp app = (DeviceServiceApp) (mContext.getApplicationContext());
                    mCurrentFiles = app.getCurrentFiles();
                    if (null == mCurrentFiles) {
                        return Observable.empty();
                    }
                    // set union
                    List<IS2File> files_copy = new ArrayList<IS2File>(mCurrentFiles);
                    List<IS2File> updated_files = new ArrayList<IS2File>(files);
                    for (IS2File file : files_copy) {
                        if (updated_files.contains(file)) {
                            updated_files.remove(file);
                        }
                    }
                    files_copy.addAll(updated_files);
                    mCurrentFiles = files_copy;
                    app.setCurrentFiles(mCurrentFiles);
                    Intent readyIntent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY);
                    setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY);
                    readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO, mDeviceAppInfo);
                    readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
                    if (null != mWifiDeviceScanner.getConnectedInstrument())
                        readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) mWifiDeviceScanner.getWifiInstrumentType(mWifiDeviceScanner.getConnectedInstrument()));
                    else
                        readyIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.Unknown);
                    mContext.sendBroadcast(readyIntent);
                    // only the files that were not known before
                    return Observable.from(updated_files);
                }
            }).flatMap(new Func1<IS2File, Observable<IS2File>>() {
                @Override
                public Observable<IS2File> call(IS2File file) {
                    // The suffix test is case-insensitive and has no dot. For example,
                    // "/DCIM/a.jpg.is2" matches through "IS2", while a ".PNG" file does not.
                    String upperPath = file.getFullPath().toUpperCase();
                    if (upperPath.endsWith("IS2") ||
                            upperPath.endsWith("BMP") ||
                            upperPath.endsWith("JPG") ||
                            upperPath.endsWith("IRB")) {
                        Log.d(TAG, "Downloading new file: " + upperPath);
                        DeviceServiceApp app = (DeviceServiceApp) (mContext.getApplicationContext());
                        DownloadResultReceiver resultReceiver = app.getReceiver();
                        return downloadFile(file, resultReceiver, DOWNLOAD_RESULT_CODE);

                    }
                    return null;
                }
            }).timeout(60, TimeUnit.SECONDS).subscribeOn(Schedulers.from(mExecutor)).observeOn(Schedulers.trampoline())
                    .subscribe(new Action1<IS2File>() {
                        // Each downloaded file is copied into mLatestFile and broadcast as a new
                        // file. A successful delivery also resets mWaitReconnectCount.
                        @Override
                        public void call(IS2File file) {
                            if (null != file) {
                                mLatestFile = file.copy();
                                Intent broadcast = new Intent((FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE));
                                broadcast.putExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE, mLatestFile);
                                mContext.sendBroadcast(broadcast);
                                mWaitReconnectCount = ITERATIONS_BEFORE_RETRY;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error in the chain ends up here: the status request, the
                            // listing, a download, or the 60-second timeout set after the
                            // downloads. The error state, message and SSID are broadcast, and the
                            // next tick tries again because the connection flag and baseline are
                            // left as they were.
                            DeviceServiceFirebaseCrashlyticsUtil.recordException(throwable);
                            Intent errIntent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR);
                            setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR);
                            setErrorMessage(throwable.getMessage());
                            errIntent.putExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE, mLatestFile);
                            errIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR, throwable.getMessage());
                            errIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, getSSID());
                            mContext.sendBroadcast(errIntent);
                        }
                    });
        }
    }
}
