/*
 * Represents one Wi-Fi instrument found by a scanner. It holds the descriptive fields, can be sent
 * through an Android Parcel, and hands file listing and downloads to the instrument returned by
 * the scanner's getConnectedInstrument. A file list is first cached by saveInitialFileList and
 * shared through FlukeFileUtils. After that, a Timer-driven ScanFileTimerTask checks for changes
 * every three seconds, merges new files into the cache, downloads new image files and reports them
 * to the monitoring callback. Both listing paths share a one-permit semaphore, so only one listing
 * runs at a time, and batch downloads keep their queue and progress in instance fields, so one
 * batch request is tracked at a time.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.Fluke173xDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The bound on T lets the connected instrument, cast from the scanner's result, be used for
 * listing, change checks and downloads through one reference.
 */
public class FlukeWifiDevice<T extends FlukeWifiDeviceInterface & FlukeWifiEnabledDeviceInterface
        & Fluke173xDeviceInterface> implements FlukeWifiDeviceInterface, Parcelable {
    private static final String TAG = "FlukeWifiDevice";
    /**
     * Number of downloads started per round in startBatchDownload; the next round starts only
     * after this many callbacks or start failures of the current round.
     */
    private static final int DOWNLOAD_BATCH_SIZE = 100;
    /**
     * Period, in milliseconds, of the file-change polling started by startDeviceMonitoring; the
     * first check runs immediately.
     */
    private static final int TI_POLL_MSEC = 3000;

    private JSONObject mDeviceConfiguration;
    private FlukeDeviceScanner mScanner;

    private String mName;
    private String mModel;
    private String mDeviceId;
    private String mDeviceType;
    private FlukeConstants.FlukeWIFIDeviceCategory mDeviceCategory;
    private String mSerial;
    private String mFirmwareVersion;
    private String mDisplayName;
    private String mProtocolVersion;
    private String mHostAddress;
    private long mRemainingMemory;

    /**
     * Created on the first poll and set back to null on stop, because a cancelled Timer cannot
     * schedule new tasks.
     */
    private Timer mTimer = null;
    private ScanFileTimerTask mScanFileTimerTask = null;
    /**
     * Cached listing; it stays null until saveInitialFileList succeeds, and while it is null each
     * polling tick does nothing.
     */
    private List<FLKFileInterface> mCurrentFiles = null;
    /**
     * One permit, taken with tryAcquire by both the initial listing and each polling tick, so an
     * overlapping listing is skipped instead of waiting.
     */
    private Semaphore mLock = new Semaphore(1, false);
    /**
     * Single worker thread on which both listing chains are subscribed, so their start-up work
     * runs in order on one thread.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Size of the current batch request; it is the divisor for progress and the test for
     * forwarding intermediate progress of a single file.
     */
    private int mFilesCount;
    /**
     * Files asked for in the current batch; a finished file counts toward progress only if it
     * equals one of these.
     */
    private ArrayList<FLKFileInterface> mRequestedFiles;
    private ArrayList<FLKFileInterface> mCompleteFiles;
    /**
     * Files not yet started; startBatchDownload takes them from the front.
     */
    private ArrayList<FLKFileInterface> mQueuedFiles;
    /**
     * Files whose download could not be started because the instrument's downloadFile threw.
     */
    private ArrayList<FLKFileInterface> mFailedFiles;
    /**
     * Instrument taken from the scanner when the batch request begins and used for every round of
     * that request.
     */
    private T mDevice;
    private DeviceCallback mFileDownloadCallback;

    /**
     * Rebuilds instances through the Parcel constructor, which must read the fields in the same
     * order writeToParcel writes them.
     */
    public static final Creator<FlukeWifiDevice> CREATOR = new Creator<FlukeWifiDevice>() {
        @Override
        public FlukeWifiDevice createFromParcel(Parcel source) {
            return new FlukeWifiDevice(source);
        }

        @Override
        public FlukeWifiDevice[] newArray(int size) {
            return new FlukeWifiDevice[size];
        }
    };

    public FlukeWifiDevice() {
    }

    // Sets only the device category.
    FlukeWifiDevice(FlukeConstants.FlukeWIFIDeviceCategory mDeviceCategory) {
        this.mDeviceCategory = mDeviceCategory;
    }

    public FlukeWifiDevice(String mDeviceId, String mDeviceName, String mDeviceModel, String mDeviceType,
                           FlukeConstants.FlukeWIFIDeviceCategory mDeviceCategory, String mDeviceSerial,
                           String mDeviceFWVersion, String mDisplayName, String mProtocolVersion,
                           long mRemainingMemory, FlukeDeviceScanner mScanner, Context context,
                           JSONObject deviceConfiguration) {
        this.mDeviceId = mDeviceId;
        this.mName = mDeviceName;
        this.mModel = mDeviceModel;
        this.mDeviceType = mDeviceType;
        this.mDeviceCategory = mDeviceCategory;
        this.mSerial = mDeviceSerial;
        this.mFirmwareVersion = mDeviceFWVersion;
        this.mDisplayName = mDisplayName;
        this.mProtocolVersion = mProtocolVersion;
        this.mRemainingMemory = mRemainingMemory;
        this.mScanner = mScanner;
        if (mScanner != null) {
            // The host address comes from the gateway the scanner reports for this context, not
            // from the device fields.
            this.mHostAddress = mScanner.getGateway(context).getHostAddress();
        } else {
            this.mHostAddress = null;
        }
        this.mDeviceConfiguration = deviceConfiguration;
    }

    /**
     * Set the device name for the instrument
     *
     * @param devicename the common name to be assigned.
     */
    public void setDeviceName(String devicename) {
        this.mName = devicename;
    }

    @Override
    public String getDeviceName() {
        return mName;
    }

    @Override
    public String getDeviceModel() {
        return this.mModel;
    }

    @Override
    public String getDeviceId() {
        return this.mDeviceId;
    }

    @Override
    public String getDeviceType() {
        return this.mDeviceType;
    }

    @Override
    public FlukeConstants.FlukeWIFIDeviceCategory getDeviceCategory() {
        return this.mDeviceCategory;
    }

    @Override
    public String getDeviceSerial() {
        return this.mSerial;
    }

    @Override
    public String getDeviceFirmwareVersion() {
        return this.mFirmwareVersion;
    }

    @Override
    public String getDisplayName() {
        return this.mDisplayName;
    }

    @Override
    public String getHostAddress() {
        return this.mHostAddress;
    }

    @Override
    public String getProtocolVersion() {
        return this.mProtocolVersion;
    }

    @Override
    public long getRemainingMemory() {
        return this.mRemainingMemory;
    }

    @Override
    public void startDeviceMonitoring(DeviceCallback<Object> callback) {
        // Polls at the fixed TI_POLL_MSEC period; changes are seen only once a file list has been
        // cached.
        pollWiFiFlashAirDevice(TI_POLL_MSEC, callback);
    }

    @Override
    public void stopDeviceMonitoring() {
        // Cancel timer task and timer
        if (mTimer != null) {
            // Cancelling the timer also discards every task scheduled on it, including tasks from
            // repeated start calls.
            mTimer.cancel();
        }
        mTimer = null;
        mScanFileTimerTask = null;
    }

    @Override
    public void captureCurrentState(DeviceCallback<Object> deviceCallback) {
        throw new UnsupportedOperationException("Capture Current State is not available for this device.");
    }

    @Override
    public void disconnect() {
        // Disconnecting is handled entirely by the scanner given to the full constructor.
        this.mScanner.disconnect();
    }

    public JSONObject getDeviceConfiguration() {
        return this.mDeviceConfiguration;
    }

    protected FlukeDeviceScanner getScanner() {
        return mScanner;
    }

    /**
     * Returns the cached list of files available to download from the device. If no list is cached yet,
     * the initial list is loaded from the connected instrument instead and the callback is not called.
     *
     * @param deviceCallback a callback that will be used to report back the operation status
     */
    @Override
    public void getDeviceFileList(final DeviceCallback deviceCallback) {
        HashMap<String, Object> deviceResponse = new HashMap<>();

        // A null cache means no listing has completed yet; the else path starts one in the
        // background, and the caller must ask again later to receive it under the FileList key.
        if (mCurrentFiles != null) {
            deviceResponse.put("FileList", mCurrentFiles);
            deviceCallback.success(deviceResponse);
        } else {
            // Otherwise, load the initial list of files available.
            saveInitialFileList((T) this.mScanner.getConnectedInstrument());
        }
    }

    /**
     * Downloads the specific file from the instrument
     *
     * @param file     FlukeFileInterface object
     * @param callback callback to reflect operation status
     */
    @Override
    public void downloadFile(final FLKFileInterface file, final DeviceCallback callback) {

        // Fetches the file's full path as raw bytes; standardSchedulers runs the request on the
        // I/O scheduler and delivers the bytes, and any failure, on the Android main thread.
        FlukeNetworkUtils.getRequestAsBinary(file.getFullPath(), callback)
                .compose(FlukeWifiDevice.<byte[]>standardSchedulers())
                .onErrorResumeNext(e -> {
                    // An error is reported here and swapped for an empty stream, so the subscriber
                    // below needs no error handler and nothing is written.
                    if (callback != null) {
                        callback.failure(new CallbackError("Failed to download : " + file.getFilename()));
                    }

                    return Observable.empty();
                })
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] rawBytes) {
                        FileOutputStream fos = null;
                        try {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "File Downloaded : FileName - " + file.getFilename(), null);
                            // The bytes replace any existing content at the file's local path.
                            File destinationFile = new File(file.getLocalFilePath());
                            fos = new FileOutputStream(destinationFile);
                            fos.write(rawBytes);
                            fos.close();
                            if (callback != null) {
                                HashMap<String, Object> response = new HashMap<>();
                                // Success carries the same file object under ThermalImageFile, the
                                // key the batch and polling callbacks look for.
                                response.put("ThermalImageFile", file);
                                callback.success(response);
                            }
                        } catch (IOException e) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception during onNext.", null);

                            if (callback != null) {
                                // A write failure reaches the callback with the exception message
                                // instead of a success.
                                callback.failure(new CallbackError(e.getMessage()));
                            }
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Downloads all the files from the device for the paths passed in the param, in batches.
     * The callback receives a success with the download progress for each completed file.
     *
     * @param paths    list of paths of the files to be downloaded from the device
     * @param callback callback to return the operation success or error
     */
    @Override
    public void downloadAllFilesAtPaths(List<FLKFileInterface> paths, DeviceCallback callback) {
        // Starting a new request replaces all tracking lists and the callback of any earlier
        // request.
        this.mFilesCount = paths.size();
        this.mRequestedFiles = new ArrayList<>(paths);
        this.mCompleteFiles = new ArrayList<>();
        this.mFailedFiles = new ArrayList<>();
        // The queue is a separate copy, so removing from it leaves mRequestedFiles intact for the
        // membership and completion checks.
        this.mQueuedFiles = new ArrayList<>(mRequestedFiles);
        this.mDevice = (T) this.mScanner.getConnectedInstrument();
        this.mFileDownloadCallback = callback;

        // With no connected instrument nothing is queued for later; the request ends with this one
        // failure.
        if (this.mDevice == null) {
            if (callback != null) {
                callback.failure(new CallbackError("Device disconnected"));
            }
        } else {
            startBatchDownload();
        }
    }

    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(String rootPath) {
        return null;
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        return null;
    }

    private void startBatchDownload() {
        // A one-element array lets the anonymous callbacks increment a counter shared by this
        // round; each round gets its own counter.
        int[] currentCount = {0};
        int iterator = 0;

        // Starts at most DOWNLOAD_BATCH_SIZE downloads without waiting. Example: with 250 files
        // the first round starts 100; when the hundredth of them reports back the next 100 start,
        // then the last 50, whose round needs no follow-up because the queue is then empty.
        while (!mQueuedFiles.isEmpty() && iterator < DOWNLOAD_BATCH_SIZE) {
            final FLKFileInterface file = this.mQueuedFiles.remove(0);
            iterator++;

            try {
                this.mDevice.downloadFile(file, new DeviceCallback() {
                    @Override
                    public void success(HashMap response) {
                        // Two result keys are accepted, since an instrument may report the
                        // finished file under either name.
                        if (response.containsKey("ThermalImageFile") || response.containsKey("FLKAronFile")) {
                            FLKFileInterface downloadedFile;
                            if (response.containsKey("ThermalImageFile")) {
                                downloadedFile = (FLKFileInterface) response.get("ThermalImageFile");
                            } else {
                                downloadedFile = (FLKFileInterface) response.get("FLKAronFile");
                            }

                            // Results for files outside this request are not reported, but they
                            // still count toward the round below.
                            if (mRequestedFiles.contains(downloadedFile)) {
                                mCompleteFiles.add(downloadedFile);

                                // The final file is always reported as exactly 100.
                                if (mCompleteFiles.size() == mRequestedFiles.size()) {
                                    // completed all downloads
                                    response.put("FileDownloadProgress", 100);
                                } else {
                                    // Example: with 8 requested files, the third completion gives
                                    // 3 / 8 * 100 = 37.5, which rounds to 38.
                                    int percentage = Math.round(((float) mCompleteFiles.size() / (float) mFilesCount) * 100);
                                    response.put("FileDownloadProgress", percentage);
                                }

                                mFileDownloadCallback.success(response);
                            }
                            // Every result, reported or not, counts once toward the round;
                            // reaching the batch size starts the next round from inside this
                            // callback.
                            currentCount[0]++;
                            if (currentCount[0] == DOWNLOAD_BATCH_SIZE) {
                                startBatchDownload();
                            }
                        } else if (response.containsKey("FileDownloadProgress")) {
                            // forwarding the onNext only for single downloads
                            if (mFilesCount == 1) {
                                mFileDownloadCallback.success(response);
                            }
                        }
                    }

                    @Override
                    public void failure(CallbackError error) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Download Failed - File Name : " + file.getLocalFilePath(), null);

                        if (mFileDownloadCallback != null) {
                            mFileDownloadCallback.failure(error);
                        }
                        // Failures are passed on but still count toward the round, so one failed
                        // file does not stop later rounds.
                        currentCount[0]++;
                        if (currentCount[0] == DOWNLOAD_BATCH_SIZE) {
                            startBatchDownload();
                        }
                    }
                });
            } catch (Exception exception) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, String.format("Could not initiate file download for (%s)!", file.toString()), exception);

                // A file whose download could not start is logged and recorded here; the caller's
                // callback is not told about it.
                mFailedFiles.add(file);

                // Increments per-download accumulator
                currentCount[0]++;

                // Call next batch if batch limit has been reached
                if (currentCount[0] == DOWNLOAD_BATCH_SIZE) {
                    startBatchDownload();
                }
            }
        }
    }

    void saveInitialFileList(T device) {
        // Start time for the duration logged on completion.
        final long startTime = SystemClock.uptimeMillis();

        // The lock is non-blocking and shared with ScanFileTimerTask. With no device, or if a
        // listing is already running, this call does nothing.
        if (device != null && mLock.tryAcquire()) {
            // The whole listing from the root is gathered into one list, and it fails if it does
            // not finish within 60 seconds.
            device
                    .getAllFiles("/")
                    .toList()
                    .timeout(60, TimeUnit.SECONDS)
                    .doOnTerminate(new Action0() {
                        // Runs on completion or error, so the permit is returned either way.
                        @Override
                        public void call() {
                            // Release lock after loading file list
                            mLock.release();
                        }
                    })
                    .subscribeOn(Schedulers.from(mExecutor))
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new Action1<List<? extends FLKFileInterface>>() {
                        @Override
                        public void call(List<? extends FLKFileInterface> flukeFiles) {
                            // Cache initial file list
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Initial file list saved: ", null);

                            for (FLKFileInterface file : flukeFiles) {
                                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, file.getFullPath(), null);
                            }

                            // An empty listing still leaves a non-null cache, which lets polling
                            // begin.
                            mCurrentFiles = new ArrayList<>();

                            if (!flukeFiles.isEmpty()) {
                                mCurrentFiles.addAll(flukeFiles);
                            }

                            // Publishes the cache to FlukeFileUtils, which the polling task reads
                            // back before merging.
                            FlukeFileUtils.setCurrentFiles(mCurrentFiles);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error or timeout the cache stays as it was, possibly null, so
                            // polling keeps skipping.
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "WiFi FlashAir device connection error:", throwable);
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            final long stopTime = SystemClock.uptimeMillis();
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Pulled initial file list from WiFi device in " + (stopTime - startTime) + " msec", null);
                        }
                    });
        }
    }

    private void pollWiFiFlashAirDevice(long delay, DeviceCallback callback) {
        // One Timer is reused across calls; each call adds another task to it.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mScanFileTimerTask = this.new ScanFileTimerTask(callback);
        // Fixed-rate scheduling with no initial delay: the first check runs at once, then every
        // delay milliseconds.
        mTimer.scheduleAtFixedRate(mScanFileTimerTask, 0, delay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Note: if you add new members to this class, ensure that you add their Parcelable write
        //       methods down here.
        dest.writeString(this.mName);
        dest.writeString(this.mModel);
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mDeviceType);
        // The category is stored as its enum ordinal, with -1 for null; reading maps it back
        // through values(), so the enum order must match between writer and reader.
        dest.writeInt(this.mDeviceCategory == null ? -1 : this.mDeviceCategory.ordinal());
        dest.writeString(this.mSerial);
        dest.writeString(this.mFirmwareVersion);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mProtocolVersion);
        dest.writeLong(this.mRemainingMemory);
        // Only these descriptive fields are written; the scanner, configuration, file cache and
        // download state are not, so a rebuilt instance has none of them.
        dest.writeString(this.mHostAddress);
    }

    /**
     * Shared transformer: subscribe on the I/O scheduler and observe on the Android main thread.
     */
    static <T> Observable.Transformer<T, T> standardSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    public boolean isCaptureInProgress() {
        return false;
    }

    /**
     * Runs on the Timer thread once per period; it checks for changes, merges new files into the
     * shared cache and downloads new image files, reporting them to mCallback.
     */
    protected class ScanFileTimerTask extends TimerTask {
        private DeviceCallback mCallback;

        ScanFileTimerTask(DeviceCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void run() {
            final FlukeWifiDeviceInterface device = mScanner.getConnectedInstrument();

            // Skips the tick until an initial listing exists, when no instrument is connected, or
            // when another listing holds the permit.
            if (mCurrentFiles == null || device == null || !mLock.tryAcquire()) {
                return;
            }

            // The lock goes back once: when the check ends, or when the poll's own timeout below
            // unsubscribes the check without ending it.
            final AtomicBoolean released = new AtomicBoolean();
            final Action0 releaseLock = new Action0() {
                @Override
                public void call() {
                    if (released.compareAndSet(false, true)) {
                        mLock.release();
                    }
                }
            };
            device.haveFilesChanged()
                    .timeout(60, TimeUnit.SECONDS)
                    .doOnTerminate(releaseLock)
                    .doOnUnsubscribe(releaseLock)
                    .flatMap(new Func1<Boolean, Observable<? extends FLKFileInterface>>() {
                        @Override
                        public Observable<? extends FLKFileInterface> call(Boolean haveFilesChanged) {
                            // A full listing is fetched only when the instrument reports a change;
                            // otherwise the empty stream becomes an empty list below.
                            if (haveFilesChanged) {
                                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Files changed. Loading file listing.", null);
                                return device.getAllFiles("/");
                            }
                            return Observable.empty();
                        }
                    })
                    .toList()
                    .flatMap(new Func1<List<FLKFileInterface>, Observable<FLKFileInterface>>() {
                        @Override
                        public Observable<FLKFileInterface> call(List<FLKFileInterface> newFileList) {
                            // Reads the shared cache again rather than relying on the field, since
                            // saveInitialFileList publishes through FlukeFileUtils.
                            mCurrentFiles = FlukeFileUtils.getCurrentFiles();
                            if (mCurrentFiles == null) {
                                return Observable.empty();
                            }

                            List<FLKFileInterface> localList = new ArrayList<>(mCurrentFiles);
                            List<FLKFileInterface> diffList = new ArrayList<>(newFileList);

                            // Example: a cache of [a, b] and a new listing of [b, c] give diffList
                            // [c] and cache [a, b, c], so only c is emitted. Files absent from the
                            // new listing stay cached.
                            for (FLKFileInterface file : localList) {
                                if (diffList.contains(file)) {
                                    diffList.remove(file);
                                }
                            }

                            localList.addAll(diffList);
                            mCurrentFiles = localList;
                            FlukeFileUtils.setCurrentFiles(mCurrentFiles);

                            return Observable.from(diffList);
                        }
                    })
                    .timeout(60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.from(mExecutor))
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new Action1<FLKFileInterface>() {
                        @Override
                        public void call(FLKFileInterface d) {
                            // Uppercasing with Locale.ROOT makes the extension test
                            // case-insensitive, whatever the device locale.
                            String path = d.getFullPath().toUpperCase(Locale.ROOT);

                            // Only these four extensions are downloaded; other new files are
                            // cached but not fetched.
                            if (path.endsWith("IS2") || path.endsWith("BMP") || path.endsWith("JPG") || path.endsWith("IRB")) {
                                device.downloadFile(d, new DeviceCallback() {
                                    @Override
                                    public void success(HashMap response) {
                                        // Only final results under ThermalImageFile reach the
                                        // monitoring callback; progress updates are dropped.
                                        if (response.containsKey("ThermalImageFile")) {
                                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Ti polling success", null);
                                            mCallback.success(response);
                                        }
                                    }

                                    @Override
                                    public void failure(CallbackError error) {
                                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Ti polling failure - " + error.getMessage(), null);
                                        mCallback.failure(error);
                                    }
                                });
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Error new File download", throwable);

                            // Errors, including either timeout, reach the monitoring callback as a
                            // failure with the throwable's message.
                            mCallback.failure(new CallbackError(throwable.getLocalizedMessage()));
                        }
                    });
        }
    }

    FlukeWifiDevice(Parcel in) {
        this.mName = in.readString();
        this.mModel = in.readString();
        this.mDeviceId = in.readString();
        this.mDeviceType = in.readString();
        int tmpMWiFiDeviceCategory = in.readInt();
        // -1 restores null; any other value indexes the enum constants written by writeToParcel.
        this.mDeviceCategory = tmpMWiFiDeviceCategory == -1 ? null
                : FlukeConstants.FlukeWIFIDeviceCategory.values()[tmpMWiFiDeviceCategory];
        this.mSerial = in.readString();
        this.mFirmwareVersion = in.readString();
        this.mDisplayName = in.readString();
        this.mProtocolVersion = in.readString();
        this.mRemainingMemory = in.readLong();
        this.mHostAddress = in.readString();
    }
}
