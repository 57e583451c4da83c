/*
 * Runs a per-device Bluetooth LE bulk-download protocol that checks for, downloads or deletes a
 * meter's stored or transient results and reports the outcome to callers through RxJava subjects.
 * Each public request queues a task on a single-thread executor. The task marks the request,
 * writes the first control point command and then blocks in a WatchdogTimer, so requests run one
 * at a time. onWriteResponseReceived and onCharacteristicChanged move mDeviceState forward step by
 * step, write the follow-up commands and stream buffer data into a capture file. Finished, failed
 * and cancelled paths call resetCurrentState, which releases the blocked task; if the watchdog
 * fires first, endTimedOutRequest reports the timeout instead.
 */
package com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds the protocol state for one device address; getInstance keeps one instance per address,
 * while the handler and lock are static and shared by all instances.
 */
public class FlukeBulkDownloadService extends FlukeBleService implements FlukeBulkDownloadServiceContract {

    /**
     * Milliseconds a request may go without an in-process status or buffer data before the
     * watchdog releases it; each such packet restarts the full window.
     */
    private static final int REQUEST_TIMEOUT = 15000;

    private static final String TAG = FlukeBulkDownloadService.class.getSimpleName();

    /**
     * Enum which keeps track of our internal state of our requested commands.
     */
    private enum Request {
        /**
         * While None holds, onWriteResponseReceived and onCharacteristicChanged ignore all control
         * point and buffer traffic.
         */
        None,
        AreStoredResultsAvailable,
        DeleteStoredMemory,
        GetTransientResults,
        GetStoredResults,
        /**
         * Set by cancelDownload over whichever request is active; the active watchdog still keeps
         * the name of the request it was created for.
         */
        CancelDownload
    }

    /**
     * Enum which describes the state a device typically is in.
     */
    private enum DeviceStates {
        /**
         * Downloads pass through Connected, OperateOnMemory, OperateOnMemoryComplete,
         * RequestBufferSize, ReceivedBufferSize and Downloading in that order; an availability
         * query stops at ReceivedBufferSize, and a delete goes from OperateOnMemoryComplete to
         * DeleteStoredMemory. resetCurrentState returns every request to StateConnected.
         */
        StateConnected,
        StateOperateOnMemory,
        StateOperateOnMemoryComplete,
        StateRequestBufferSize,
        StateReceivedBufferSize,
        StateDownloading,
        StateDeleteStoredMemory,
    }

    /**
     * Command opcodes written to the control point. A write response echoes the opcode in byte 0,
     * and a completion notification echoes it in byte 1 after the status byte.
     */
    public static final byte CLEAR_DOWNLOAD_BUFFER = (byte) 0x81;
    public static final byte GET_DOWNLOAD_SIZE = (byte) 0x80;
    public static final byte WRITE_RECORD_DATA = (byte) 0x83;
    public static final byte GET_RECORDS_DATA = (byte) 0x82;
    public static final byte DELETE_STORED_MEMORY = (byte) 0x84;
    public static final byte OPERATE_ON_STORED_MEMORY = (byte) 0x86;
    public static final byte OPERATE_ON_RESULTS_MEMORY = (byte) 0x85;

    /**
     * Status codes read from byte 0 of control point notifications; onCharacteristicChanged acts
     * on complete, failed and in-process.
     */
    public static final byte RESPONSE_IDLE = (byte) 0x00;
    public static final byte RESPONSE_IN_PROCESS = (byte) 0x01;
    public static final byte RESPONSE_COMPLETE = (byte) 0x02;
    public static final byte RESPONSE_FAILED = (byte) 0x03;
    public static final byte RESPONSE_CANCELED = (byte) 0x04;

    /**
     * Bytes still to request, counting the chunk in flight; each chunk completion lowers it by 500
     * until it reaches zero or below.
     */
    private int mDownloadSizeRemaining;
    /**
     * Size reported by the device, set only for stored downloads, where it is the denominator of
     * the progress percentage.
     */
    private int mDownloadTotalSize;
    /**
     * Running count of buffer bytes received, summed by calculatePercentComplete.
     */
    private int mDownloadCurrentBytes;
    /**
     * Start offset of the chunk in flight; each completed chunk advances it by 500.
     */
    private int mCurrentPosition;

    /**
     * One subject per request kind. Its public method replaces each subject, except the
     * availability subject, which follows the connection. Callbacks emit on whatever subject the
     * field holds when the response arrives.
     */
    private PublishSubject<Boolean> mStoredResultsAvailablePublishSubject;
    private PublishSubject<Uri> mResultsDataPublishSubject;
    private PublishSubject<BulkDownloadResults> mStoredDownloadProgressPublishSubject;
    private PublishSubject<Boolean> mDeleteStoredMemoryPublishSubject;
    private PublishSubject<Boolean> mCancelDownloadPublishSubject;

    /**
     * Single thread, so a queued request does not start until the previous task has returned from
     * its watchdog.
     */
    private final ExecutorService mCommandExecutor = Executors.newSingleThreadExecutor();

    /**
     * Together these form the state machine shared by the executor thread and the Bluetooth
     * callbacks; resetCurrentState returns both to idle under mLock.
     */
    private Request mRequestedCommand = Request.None;
    private DeviceStates mDeviceState = DeviceStates.StateConnected;

    /**
     * A Handler created with no Looper argument binds to the Looper of the thread that creates it,
     * here the thread that initializes this class; every watchdog timeout runs there, not on the
     * executor thread.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Static, so the instances for all devices share it; it guards the request marker and the
     * active watchdog.
     */
    private static final Object mLock = new Object();

    /**
     * Watchdog of the active request, or null when idle; endTimedOutRequest compares against it by
     * identity to tell a timeout from a normal end.
     */
    private WatchdogTimer mCommandWatchdog;

    /**
     * Capture file stream, opened by the first GET_RECORDS_DATA write response and closed on
     * completion or abort.
     */
    private FileOutputStream mStream;

    /**
     * Largest chunk asked for by one GET_RECORDS_DATA command; a download of n bytes takes ceil(n
     * / 500) chunk requests, and at least one.
     */
    private final int MAXIMUM_DOWNLOAD_REQUEST_SIZE = 500;

    /**
     * Maps each device address to its instance; getInstance fills it.
     */
    private static final ConcurrentMap<String, FlukeBulkDownloadService> mInstances = new ConcurrentHashMap<>();

    /**
     * Parcelable Interface for the Fluke Bulk Download Service
     */
    public static final Parcelable.Creator<FlukeBulkDownloadService> CREATOR = new Parcelable.Creator<FlukeBulkDownloadService>() {
        // Builds a new instance from the parcel without adding it to mInstances, so it is separate
        // from the one getInstance returns for that address.
        public FlukeBulkDownloadService createFromParcel(Parcel in) {
            return new FlukeBulkDownloadService(in);
        }

        public FlukeBulkDownloadService[] newArray(int size) {
            return new FlukeBulkDownloadService[size];
        }
    };

    /**
     * BLE Service Identifiers
     */
    public interface Services {
        /**
         * A unique id designating the download service offered by the host
         */
        UUID BulkDownload = UUID.fromString("B6981808-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * BLE Characteristic Identifiers
     */
    public interface Characteristics {
        /**
         * A unique id designating the download control point, used to issue commands and receive their responses
         */
        UUID DownloadControlPoint = UUID.fromString("B6982921-7562-11E2-B50D-00163E46F8FE");

        /**
         * A unique id designating the download buffer through which the record data is received
         */
        UUID DownloadBuffer = UUID.fromString("B6982922-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Private constructor called from parcel service
     * @param in Parcel
     */
    private FlukeBulkDownloadService(Parcel in) {
        super(in);
    }

    @Override
    protected void onServicesDiscovered(String btAddress, BluetoothGatt gatt) throws RemoteException {
        try {
            // Control point notifications carry statuses, echoed opcodes and sizes, and buffer
            // notifications carry record bytes. If enabling either fails, the exception is logged
            // and rethrown; a failure on the control point means the buffer notification is never
            // requested.
            setControlNotification(true);
            setBufferNotification(true);
        } catch (RemoteException e) {
            Log.e(TAG, "threw an exception trying to set the characteristic notification for " + btAddress, e);
            throw e;
        }
    }

    @Override
    protected void onConnectionStateChanged(String btAddress, BluetoothGatt gatt, int newState) {
        // The availability subject lives for the whole connection: areStoredResultsAvailable()
        // returns this subject and each query emits onto it; a failed query errors it and replaces
        // it with a new one. It is null before the first connect and after a disconnect.
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            mStoredResultsAvailablePublishSubject = PublishSubject.create();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (mStoredResultsAvailablePublishSubject != null) {
                mStoredResultsAvailablePublishSubject.onCompleted();
                mStoredResultsAvailablePublishSubject = null;
            }
        }
    }

    /**
     * Called when there is a response from writing a characteristic to the BluetoothGatt.
     *
     * @param btAddress - address of the device
     * @param serviceUUID - UUID of the service
     * @param characteristicUUID - UUID of the characteristic
     * @param value - value of characteristic
     * @throws RemoteException - Remote method is exception
     */
    @Override
    protected void onWriteResponseReceived(String btAddress, UUID serviceUUID, UUID characteristicUUID, byte[] value)
            throws RemoteException {
        // Byte 0 of a control point write response is the opcode just written; setting the state
        // from it lets the next notification match the right step.
        if (Characteristics.DownloadControlPoint.equals(characteristicUUID)) {
            if (mRequestedCommand != Request.None) {
                Log.d(TAG, "onWriteResponseReceived - address: " + btAddress + " " + bytesToHex(value));
                switch (value[0]) {
                    case GET_DOWNLOAD_SIZE:
                        mDeviceState = DeviceStates.StateRequestBufferSize;
                        break;
                    case DELETE_STORED_MEMORY:
                        mDeviceState = DeviceStates.StateDeleteStoredMemory;
                        break;
                    // Both memory opcodes lead to StateOperateOnMemory. For stored memory
                    // operateOnStoredMemory has already set it, while the transient path relies on
                    // this write response.
                    case OPERATE_ON_STORED_MEMORY:
                    case OPERATE_ON_RESULTS_MEMORY:
                        mDeviceState = DeviceStates.StateOperateOnMemory;
                        break;
                    // Only the first chunk request opens the file: later chunk writes arrive in
                    // StateDownloading and leave the stream alone, so all chunks go into one file,
                    // and opening truncates any earlier file at that path.
                    case GET_RECORDS_DATA:
                        if (mDeviceState == DeviceStates.StateReceivedBufferSize) {
                            mDeviceState = DeviceStates.StateDownloading;
                            try {
                                mStream = new FileOutputStream(getFullPath(btAddress, characteristicUUID));
                            } catch (IOException e) {
                                DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                                publishDownloadError(new Throwable("Error saving results data"));
                                resetCurrentState();
                                setLiveUpdateNotification(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "onWriteResponseReceived deviceState: " + mDeviceState);
            }
        }
    }

    /**
     * Called when a notification of a changed characteristic is received from the BluetoothGatt.
     *
     * @param btAddress - address of the device
     * @param serviceUUID - UUID of the service
     * @param characteristicUUID - UUID of the characteristic
     * @param value - value of characteristic
     * @throws RemoteException - Remote method is exception
     */
    @Override
    protected void onCharacteristicChanged(String btAddress, UUID serviceUUID, UUID characteristicUUID, byte[] value) throws RemoteException {
        // No request is active here, so stray status or buffer packets cannot move the state
        // machine.
        if (mRequestedCommand != Request.None) {
            Log.d(TAG, "onCharacteristicChanged - address: " + btAddress + " serviceId: " +
                    serviceUUID.toString() + " characteristicId: " + characteristicUUID.toString() + " value: " + bytesToHex(value));
            Log.d(TAG, "onCharacteristicChanged currentCommand: " + mRequestedCommand);
            Log.d(TAG, "onCharacteristicChanged deviceState: " + mDeviceState);
            if (Characteristics.DownloadControlPoint.equals(characteristicUUID)) {
                // A completion counts only when byte 1 echoes the opcode the current state waits
                // for; a mismatched echo leaves the state unchanged.
                if (value[0] == RESPONSE_COMPLETE) {
                    switch (mDeviceState) {
                        case StateOperateOnMemory:
                            if (value[1] == OPERATE_ON_STORED_MEMORY || value[1] == OPERATE_ON_RESULTS_MEMORY) {
                                mDeviceState = DeviceStates.StateOperateOnMemoryComplete;
                                // Once the memory step completes, downloads and availability
                                // queries ask for the size, a delete writes the delete command,
                                // and a pending cancel ends the request here.
                                switch (mRequestedCommand) {
                                    case GetStoredResults:
                                    case GetTransientResults:
                                    case AreStoredResultsAvailable:
                                        getDownloadSize();
                                        break;
                                    case DeleteStoredMemory:
                                        writeControlPointCommand(DELETE_STORED_MEMORY);
                                        break;
                                    case CancelDownload:
                                        publishCancelled();
                                        resetCurrentState();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case StateRequestBufferSize:
                            if (value[1] == GET_DOWNLOAD_SIZE) {
                                mDeviceState = DeviceStates.StateReceivedBufferSize;
                                // Bytes 2 to 5 hold the size as a little-endian int; for example
                                // 2C 01 00 00 gives 300.
                                int downloadSize  = ByteBuffer.wrap(value, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                                // An availability query needs only the size: it emits true when
                                // the size is above zero and ends. Transient downloads do not set
                                // mDownloadTotalSize, because no progress is published for them.
                                switch (mRequestedCommand) {
                                    case GetTransientResults:
                                        break;
                                    case GetStoredResults:
                                        mDownloadTotalSize = downloadSize;
                                        break;
                                    case AreStoredResultsAvailable:
                                        if (mStoredResultsAvailablePublishSubject != null) {
                                            mStoredResultsAvailablePublishSubject.onNext(downloadSize > 0);
                                        }
                                        resetCurrentState();
                                        return;
                                    case CancelDownload:
                                        publishCancelled();
                                        resetCurrentState();
                                        return;
                                    default:
                                        return;
                                }
                                // The first chunk starts at offset 0: a 1200-byte download asks
                                // for (0, 500), then (500, 500), then (1000, 200). A size of 0
                                // still sends one request with length 0.
                                mDownloadSizeRemaining = downloadSize;
                                Log.d(TAG, "Download size " + downloadSize);
                                startDownload(0, Math.min(downloadSize, MAXIMUM_DOWNLOAD_REQUEST_SIZE));
                            }
                            break;
                        case StateDeleteStoredMemory:
                            if (value[1] == DELETE_STORED_MEMORY) {
                                if (mDeleteStoredMemoryPublishSubject != null) {
                                    mDeleteStoredMemoryPublishSubject.onNext(true);
                                    mDeleteStoredMemoryPublishSubject.onCompleted();
                                }
                                resetCurrentState();
                            }
                            break;
                        case StateDownloading:
                            // While downloading, a cancel is noticed only when the chunk in flight
                            // completes; the partial file is then deleted.
                            if (mRequestedCommand != Request.CancelDownload) {
                                if (value[1] == GET_RECORDS_DATA) {
                                    // Each completion subtracts a full 500 even after a shorter
                                    // last chunk, so the remainder reaches zero or below exactly
                                    // when the last chunk is done: 200 - 500 = -300 ends the
                                    // download.
                                    int remainingSize = mDownloadSizeRemaining - MAXIMUM_DOWNLOAD_REQUEST_SIZE;
                                    int currentPosition = mCurrentPosition + MAXIMUM_DOWNLOAD_REQUEST_SIZE;
                                    if (remainingSize > 0) {
                                        mDownloadSizeRemaining = remainingSize;
                                        mCurrentPosition = currentPosition;

                                        Log.d(TAG, "Download size " + remainingSize + " Current Position " + currentPosition);
                                        startDownload(currentPosition, Math.min(remainingSize, MAXIMUM_DOWNLOAD_REQUEST_SIZE));
                                    } else {
                                        // The stream is closed before the Uri is published, and
                                        // the finally block resets the state on success and on
                                        // error, which releases the executor task.
                                        try {
                                            mStream.close();
                                            Uri filePath = createFileDescriptor(btAddress, characteristicUUID);
                                            if(mRequestedCommand == Request.GetTransientResults) {
                                                if(mResultsDataPublishSubject != null) {
                                                    mResultsDataPublishSubject.onNext(filePath);
                                                    mResultsDataPublishSubject.onCompleted();
                                                }
                                            }
                                            else if(mRequestedCommand == Request.GetStoredResults) {
                                                if(mStoredDownloadProgressPublishSubject != null) {
                                                    // The final stored emission carries 100 and the file
                                                    // Uri; the earlier progress emissions carry a null
                                                    // Uri.
                                                    mStoredDownloadProgressPublishSubject.onNext(new BulkDownloadResults(100, filePath));
                                                    mStoredDownloadProgressPublishSubject.onCompleted();
                                                }
                                                mDownloadCurrentBytes = 0;
                                                mDownloadTotalSize = 0;
                                            }
                                            mDownloadSizeRemaining = 0;
                                            mCurrentPosition = 0;
                                        } catch (IOException e) {
                                            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                                            publishDownloadError(new Throwable("Error saving results data"));
                                        } finally {
                                            resetCurrentState();
                                            setLiveUpdateNotification(true);
                                        }
                                    }
                                }
                            } else {
                                Log.d(TAG, "Download Canceled");
                                abortDownload(btAddress, characteristicUUID);
                                publishCancelled();
                                mDownloadSizeRemaining = 0;
                                mDownloadTotalSize = 0;
                                mDownloadCurrentBytes = 0;
                                mCurrentPosition = 0;
                                resetCurrentState();
                                setLiveUpdateNotification(true);
                            }
                            break;
                        default:
                            break;
                    }
                } else if (value[0] == RESPONSE_FAILED) {
                    switch (mRequestedCommand) {
                        case GetStoredResults:
                        case GetTransientResults:
                        case CancelDownload:
                            mDownloadSizeRemaining = 0;
                            mDownloadTotalSize = 0;
                            mDownloadCurrentBytes = 0;
                            mCurrentPosition = 0;
                            abortDownload(btAddress, characteristicUUID);
                            if(mRequestedCommand == Request.CancelDownload) {
                                if(mCancelDownloadPublishSubject != null) {
                                    mCancelDownloadPublishSubject.onNext(true);
                                }
                            }
                            else if(mRequestedCommand == Request.GetStoredResults) {
                                if(mStoredDownloadProgressPublishSubject != null) {
                                    mStoredDownloadProgressPublishSubject.onError(new Throwable(mRequestedCommand + " failed"));
                                }
                            }else {
                                if(mResultsDataPublishSubject != null) {
                                    mResultsDataPublishSubject.onError(new Throwable(mRequestedCommand + " failed"));
                                }
                            }
                            setLiveUpdateNotification(true);
                            break;
                        case DeleteStoredMemory:
                            if (mDeleteStoredMemoryPublishSubject != null) {
                                mDeleteStoredMemoryPublishSubject.onError(new Throwable(mRequestedCommand + " failed"));
                            }
                            break;
                        case AreStoredResultsAvailable:
                            if (mStoredResultsAvailablePublishSubject != null) {
                                mStoredResultsAvailablePublishSubject.onError(new Throwable(mRequestedCommand + " failed"));
                                // An errored subject can emit nothing more, so a new one is
                                // created for later queries; subscribers must call
                                // areStoredResultsAvailable again to receive it.
                                mStoredResultsAvailablePublishSubject = PublishSubject.create();
                            }
                            break;
                        default:
                            break;
                    }
                    resetCurrentState();
                } else if (value[0] == RESPONSE_IN_PROCESS) {
                    // The device is still working, so the timeout window restarts.
                    if(mCommandWatchdog != null) {
                        mCommandWatchdog.reset();
                    }
                }
            } else if (Characteristics.DownloadBuffer.equals(characteristicUUID)) {
                try {
                    // Buffer packets are written only while a capture file is open. Each packet
                    // restarts the watchdog, so a long transfer times out only if data stops for a
                    // whole window.
                    if(mStream != null) {
                        mCommandWatchdog.reset();
                        mStream.write(value);
                        if(mRequestedCommand == Request.GetStoredResults) {
                            // Progress uses the running byte count, for example 300 of 1200 bytes
                            // gives 25.
                            int percentage = calculatePercentComplete(value);
                            mStoredDownloadProgressPublishSubject.onNext(new BulkDownloadResults(percentage, null));
                        }
                    }
                } catch (IOException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    if(mRequestedCommand == Request.GetStoredResults) {
                        mStoredDownloadProgressPublishSubject.onError(new Throwable("Error saving results data"));
                    }
                    else if(mRequestedCommand == Request.GetTransientResults) {
                        mResultsDataPublishSubject.onError(new Throwable("Error saving results data"));
                    }
                    // The control point UUID is passed so that the deleted file is the one opened
                    // for this download, not a file named after the buffer characteristic.
                    abortDownload(btAddress, Characteristics.DownloadControlPoint);
                    resetCurrentState();
                    setLiveUpdateNotification(true);
                }
            }
        }
    }

    /**
     * Returns the instance for the given device, creating it if needed.
     *
     * @param deviceCommand - Application device command
     * @param deviceInfo - Device Information
     * @return the instance of the service for the device address
     */
    public static FlukeBulkDownloadService getInstance(final IFlukeDeviceCommand deviceCommand, final DeviceInfo deviceInfo) {
        String deviceAddress = deviceInfo.getDeviceAddress();
        final ConcurrentMap<String, FlukeBulkDownloadService> instances = mInstances;
        FlukeBulkDownloadService instance = instances.get(deviceAddress);
        if (instance == null) {
            instance = new FlukeBulkDownloadService(deviceCommand, deviceInfo);
            // putIfAbsent settles a race between two first callers for the same address: the loser
            // drops its new instance and returns the stored one.
            FlukeBulkDownloadService existingInstance = instances.putIfAbsent(deviceAddress, instance);
            if (existingInstance != null) {
                instance = existingInstance;
            }
        }
        return instance;
    }

    private FlukeBulkDownloadService(IFlukeDeviceCommand deviceCommand, DeviceInfo deviceInfo) {
        super(deviceCommand, deviceInfo, Services.BulkDownload);
    }

    /**
     * Returns a file Uri for the same capture path that getFullPath builds.
     */
    private Uri createFileDescriptor(String macAddress, UUID characteristicId) throws IOException {
        File file = getFullPath(macAddress, characteristicId);
        return Uri.fromFile(file);
    }

    /**
     * The name depends only on the device address and characteristic UUID. Every caller in this
     * class passes the control point UUID, so opening, publishing and deleting all use the same
     * file name.
     */
    private File getFullPath(String btAddress, UUID characteristicUUID) {
        String fileName = btAddress + "_" + characteristicUUID;
        return FileUtil.getCaptureFile(fileName);
    }

    /**
     * Adds this packet to the running total and returns that total as a truncated percentage of
     * mDownloadTotalSize; for example 999 of 1000 bytes gives 99.
     */
    private int calculatePercentComplete(byte[] value)
    {
        mDownloadCurrentBytes += value.length;
        return (int) ((float)mDownloadCurrentBytes/(float)mDownloadTotalSize*100.0f);
    }

    /**
     * Stopping the watchdog opens its latch and releases the blocked executor task. Nulling the
     * field makes that task's endTimedOutRequest see a mismatch and return without reporting a
     * timeout.
     */
    private void resetCurrentState() {
        Log.d(TAG, "Requesting reset of current state");
        synchronized (mLock) {
            Log.d(TAG, "Resetting Current State");
            mDeviceState = DeviceStates.StateConnected;
            mRequestedCommand = Request.None;
            if(mCommandWatchdog != null) {
                mCommandWatchdog.stop();
                mCommandWatchdog = null;
            }
            Log.d(TAG, "Current State Reset");
        }
    }

    /**
     * Closes and drops the stream, deletes the capture file and switches live-update notifications
     * back on; a close failure is recorded and the deletion still runs.
     */
    private void abortDownload(String macAddress, UUID characteristicUUID) throws RemoteException {
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
        }
        mStream = null;
        File file = getFullPath(macAddress, characteristicUUID);
        file.delete();
        setLiveUpdateNotification(true);
    }

    /**
     * Sends the error to the subscriber of the current stored or transient download.
     */
    private void publishDownloadError(Throwable error) {
        // Other request kinds receive nothing from this method.
        if (mRequestedCommand == Request.GetStoredResults) {
            if (mStoredDownloadProgressPublishSubject != null) {
                mStoredDownloadProgressPublishSubject.onError(error);
            }
        } else if (mRequestedCommand == Request.GetTransientResults) {
            if (mResultsDataPublishSubject != null) {
                mResultsDataPublishSubject.onError(error);
            }
        }
    }

    /**
     * The cancel subject receives true and a cancelled stored-results download is completed
     * without a file. Call before resetCurrentState(), which discards the watchdog holding the
     * cancelled request.
     */
    private void publishCancelled() {
        if (mCancelDownloadPublishSubject != null) {
            mCancelDownloadPublishSubject.onNext(true);
            mCancelDownloadPublishSubject.onCompleted();
        }
        // The watchdog's own field still names the request that was running when cancelDownload
        // overwrote mRequestedCommand, and that is how a cancelled stored download is recognized.
        if (mCommandWatchdog != null && mCommandWatchdog.mRequestedCommand == Request.GetStoredResults
                && mStoredDownloadProgressPublishSubject != null) {
            mStoredDownloadProgressPublishSubject.onCompleted();
        }
    }

    /**
     * Runs once the executor is released. If the watchdog is still the active one, the request
     * timed out: its subscriber is told and the state returns to StateConnected.
     */
    private void endTimedOutRequest(WatchdogTimer watchdog) throws RemoteException {
        synchronized (mLock) {
            // A changed or null field means resetCurrentState has already ended this request.
            if (mCommandWatchdog != watchdog) {
                return;
            }
        }
        Throwable error = new Throwable(mRequestedCommand + " timed out");
        // Download and cancel timeouts clear the counters and delete the capture file; a cancel is
        // reported as cancelled, not as an error.
        switch (mRequestedCommand) {
            case GetStoredResults:
            case GetTransientResults:
            case CancelDownload:
                mDownloadSizeRemaining = 0;
                mDownloadTotalSize = 0;
                mDownloadCurrentBytes = 0;
                mCurrentPosition = 0;
                abortDownload(getDeviceAddress(), Characteristics.DownloadControlPoint);
                if (mRequestedCommand == Request.CancelDownload) {
                    publishCancelled();
                } else {
                    publishDownloadError(error);
                }
                break;
            case DeleteStoredMemory:
                if (mDeleteStoredMemoryPublishSubject != null) {
                    mDeleteStoredMemoryPublishSubject.onError(error);
                }
                break;
            case AreStoredResultsAvailable:
                if (mStoredResultsAvailablePublishSubject != null) {
                    mStoredResultsAvailablePublishSubject.onError(error);
                    mStoredResultsAvailablePublishSubject = PublishSubject.create();
                }
                break;
            default:
                break;
        }
        resetCurrentState();
    }

    @Override
    public rx.Observable<Boolean> areStoredResultsAvailable() {
        // The task marks the request and creates the watchdog under mLock, writes the
        // stored-memory command, then blocks in start until resetCurrentState or the timeout
        // releases it; the other request methods follow the same sequence.
        mCommandExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "Starting " + Request.AreStoredResultsAvailable);
                    WatchdogTimer watchdog;
                    synchronized (mLock) {
                        mRequestedCommand = Request.AreStoredResultsAvailable;
                        mCommandWatchdog = new WatchdogTimer(REQUEST_TIMEOUT, mRequestedCommand, mHandler);
                        watchdog = mCommandWatchdog;
                    }
                    operateOnStoredMemory();
                    // The command is written before the watchdog starts; if the answer arrives
                    // first, stop has already opened the latch, so start returns at once.
                    watchdog.start();
                    endTimedOutRequest(watchdog);
                } catch (RemoteException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        // Returns the current connection-wide subject, so subscribers see the result of
        // every availability query, not only this one.
        return mStoredResultsAvailablePublishSubject.asObservable();
    }

    /**
     * Cancelling writes nothing to the device and does not go through the executor. It only marks
     * the request; it stops at the next memory or size response, or once downloading at the next
     * chunk completion in StateDownloading, where the file is deleted. This subject receives true.
     */
    @Override
    public rx.Observable<Boolean> cancelDownload()
    {
        Log.d(TAG, "Download Cancel");
        mCancelDownloadPublishSubject = PublishSubject.create();
        synchronized (mLock) {
            mRequestedCommand = Request.CancelDownload;
        }
        return mCancelDownloadPublishSubject.asObservable();
    }

    @Override
    public Observable<Boolean> deleteStoredMemory() {
        // The subject is created before the task is queued and returned at once, so the caller can
        // subscribe before any response is emitted.
        mDeleteStoredMemoryPublishSubject = PublishSubject.create();
        mCommandExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "Starting " + Request.DeleteStoredMemory);
                    WatchdogTimer watchdog;
                    synchronized (mLock) {
                        mRequestedCommand = Request.DeleteStoredMemory;
                        mCommandWatchdog = new WatchdogTimer(REQUEST_TIMEOUT, mRequestedCommand, mHandler);
                        watchdog = mCommandWatchdog;
                    }
                    operateOnStoredMemory();
                    watchdog.start();
                    endTimedOutRequest(watchdog);
                } catch (RemoteException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        return mDeleteStoredMemoryPublishSubject.asObservable();
    }

    @Override
    public Observable<BulkDownloadResults> getStoredResultsData() {
        // This subject receives percentages while buffer data arrives, and its last emission
        // carries the file Uri.
        mStoredDownloadProgressPublishSubject = PublishSubject.create();
        mCommandExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "Starting " + Request.GetStoredResults);
                    WatchdogTimer watchdog;
                    synchronized (mLock) {
                        mRequestedCommand = Request.GetStoredResults;
                        mCommandWatchdog = new WatchdogTimer(REQUEST_TIMEOUT, mRequestedCommand, mHandler);
                        watchdog = mCommandWatchdog;
                    }
                    operateOnStoredMemory();
                    watchdog.start();
                    endTimedOutRequest(watchdog);
                } catch (RemoteException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        return mStoredDownloadProgressPublishSubject.asObservable();
    }

    @Override
    public Observable<Uri> getTransientResultsData() {
        // Transient results use the results-memory opcode and emit only the file Uri, with no
        // progress.
        mResultsDataPublishSubject = PublishSubject.create();
        mCommandExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "Starting " + Request.GetTransientResults);
                    WatchdogTimer watchdog;
                    synchronized (mLock) {
                        mRequestedCommand = Request.GetTransientResults;
                        mCommandWatchdog = new WatchdogTimer(REQUEST_TIMEOUT, mRequestedCommand, mHandler);
                        watchdog = mCommandWatchdog;
                    }
                    operateOnResultsMemory();
                    watchdog.start();
                    endTimedOutRequest(watchdog);
                } catch (RemoteException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        return mResultsDataPublishSubject.asObservable();
    }

    private void getDownloadSize() throws RemoteException, IllegalStateException {
        // onCharacteristicChanged sets StateOperateOnMemoryComplete just before calling here, so
        // the guard holds on that path.
        if (mDeviceState == DeviceStates.StateOperateOnMemoryComplete) {
            writeControlPointCommand(GET_DOWNLOAD_SIZE);
        } else {
            throw new IllegalStateException("Expected control state is expected to be 'StateOperateOnMemoryComplete' but was " + mDeviceState);
        }
    }

    private void operateOnResultsMemory() throws RemoteException, IllegalStateException {
        // Unlike operateOnStoredMemory, this leaves the state at StateConnected until the write
        // response moves it to StateOperateOnMemory.
        if (mDeviceState == DeviceStates.StateConnected) {
            writeControlPointCommand(OPERATE_ON_RESULTS_MEMORY);
        } else {
            throw new IllegalStateException("Expected control state is expected to be 'StateConnected' but was " + mDeviceState);
        }
    }

    private void operateOnStoredMemory() throws RemoteException, IllegalStateException {
        // The state is set before writing, so a completion notification can be matched even if it
        // is handled before the write response.
        if (mDeviceState == DeviceStates.StateConnected) {
            mDeviceState = DeviceStates.StateOperateOnMemory;
            writeControlPointCommand(OPERATE_ON_STORED_MEMORY);
        } else {
            throw new IllegalStateException("Expected control state is expected to be 'StateConnected' but was " + mDeviceState);
        }
    }

    /**
     * Writes a single opcode as an unsigned 8-bit value at offset 0.
     */
    private void writeControlPointCommand(byte command) throws RemoteException {
        Log.d(TAG, "Control Point Command written: " + bytesToHex(new byte[]{command}));
        getDeviceService().writeCharacteristicInt(getDeviceAddress(),
                Services.BulkDownload.toString(),
                Characteristics.DownloadControlPoint.toString(),
                command,
                BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }

    /**
     * Writes a multi-byte command as given; the 9-byte chunk requests go through here.
     */
    private void writeControlPointCommand(byte[] command) throws RemoteException {
        Log.d(TAG, "Control Point Command written: " + bytesToHex(command));
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(),
                Services.BulkDownload.toString(),
                Characteristics.DownloadControlPoint.toString(),
                command);
    }

    /**
     * Live-update notifications are switched off only for the first chunk, while the state is
     * still StateReceivedBufferSize. The request is the opcode followed by two little-endian ints,
     * and callers pass the chunk length, at most 500, as endPos; for example (500, 500) gives 82
     * F4 01 00 00 F4 01 00 00.
     */
    private void startDownload(int startPos, int endPos) throws RemoteException, IllegalStateException {
        if (mDeviceState == DeviceStates.StateReceivedBufferSize) {
            setLiveUpdateNotification(false);
        }
        byte[] request = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put(GET_RECORDS_DATA).putInt(startPos).putInt(endPos).array();
        writeControlPointCommand(request);
    }

    /**
     * Toggles notifications on the buffer characteristic that carries the record bytes.
     */
    private void setBufferNotification(boolean enable) throws RemoteException{
        getDeviceService().setCharacteristicNotification(getDeviceAddress(),
                Services.BulkDownload.toString(),
                Characteristics.DownloadBuffer.toString(), 6000,
                enable);
    }

    /**
     * Toggles notifications on the control point, which carries statuses, echoed opcodes and
     * sizes.
     */
    private void setControlNotification(boolean enable) throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(),
                Services.BulkDownload.toString(),
                Characteristics.DownloadControlPoint.toString(), 6000,
                enable);
    }

    /**
     * Toggles all four live-update characteristics together; a download switches them off at its
     * first chunk request, and its completion, cancel, failure and timeout paths switch them back
     * on.
     */
    private void setLiveUpdateNotification(boolean enable) throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), FlukeLiveUpdateService.Services.LiveUpdate.toString(),
                FlukeLiveUpdateService.Characteristics.Reading.toString(), 6000,
                enable);
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), FlukeLiveUpdateService.Services.LiveUpdate.toString(),
                FlukeLiveUpdateService.Characteristics.ResultAvailabilityStatus.toString(), 6000,
                enable);
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), FlukeLiveUpdateService.Services.LiveUpdate.toString(),
                FlukeLiveUpdateService.Characteristics.Status.toString(), 6000,
                enable);
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), FlukeLiveUpdateService.Services.LiveUpdate.toString(),
                FlukeLiveUpdateService.Characteristics.TestConfiguration.toString(), 6000,
                enable);
    }

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte becomes two uppercase hex digits; masking with 0xFF stops sign extension, so
     * (byte) 0x86 gives "86" instead of a negative index.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Progress item for stored downloads: a percentage with a null path while data arrives, then
     * 100 with the file Uri at the end.
     */
    public static class BulkDownloadResults implements Parcelable {

        public final int PercentageComplete;
        public final Uri FilePath;

        public BulkDownloadResults(int percentageComplete, Uri filePath) {
            PercentageComplete = percentageComplete;
            FilePath = filePath;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as an int and then a Uri; the parcel constructor reads them back in the same
            // order.
            dest.writeInt(this.PercentageComplete);
            dest.writeParcelable(this.FilePath, 0);
        }

        protected BulkDownloadResults(Parcel in) {
            this.PercentageComplete = in.readInt();
            this.FilePath = in.readParcelable(Uri.class.getClassLoader());
        }

        public static final Parcelable.Creator<BulkDownloadResults> CREATOR = new Parcelable.Creator<BulkDownloadResults>() {
            @Override
            public BulkDownloadResults createFromParcel(Parcel source) {
                return new BulkDownloadResults(source);
            }

            @Override
            public BulkDownloadResults[] newArray(int size) {
                return new BulkDownloadResults[size];
            }
        };
    }

    /**
     * Blocks the executor thread until its request ends or stays quiet for the timeout. The latch
     * opens only once: after stop or a timeout, start returns immediately and further countDown
     * calls have no effect.
     */
    private static final class WatchdogTimer {
        private final int mTimeout;
        private final Handler mHandler;
        private Request mRequestedCommand;
        private CountDownLatch mLatch;

        public WatchdogTimer(int timeout, Request requestedCommand, Handler handler) {
            this.mTimeout = timeout;
            this.mHandler = handler;
            this.mRequestedCommand = requestedCommand;
            this.mLatch = new CountDownLatch(1);
        }

        // Blocks the calling thread until the command is stopped or times out
        public void start() {
            Log.d(TAG, "Request Command Started " + mRequestedCommand);
            // The timeout is posted before waiting, so the latch is released even if no response
            // ever arrives.
            mHandler.postDelayed(mTimedOut, mTimeout);
            try {
                mLatch.await();
            }
            catch (InterruptedException e){

            }
            Log.d(TAG, "Request Command Completed " + mRequestedCommand);
        }

        public void stop()
        {
            // Removes the pending timeout so it cannot fire for a request that has already ended,
            // then opens the latch.
            mHandler.removeCallbacks(mTimedOut);
            if (mLatch != null) {
                mLatch.countDown();
            }
        }

        /**
         * Moves the deadline a full timeout ahead of now and leaves the latch untouched.
         */
        public void reset() {
            Log.d(TAG, "Request Command In Progress " + mRequestedCommand);
            mHandler.removeCallbacks(mTimedOut);
            mHandler.postDelayed(mTimedOut, mTimeout);
        }

        /**
         * Runs on the handler's thread and only logs and opens the latch; endTimedOutRequest does
         * the state cleanup on the executor thread.
         */
        private final Runnable mTimedOut = new Runnable() {
            public void run() {
                String exceptionString = "The command request " + mRequestedCommand + "timed out";
                DeviceServiceFirebaseCrashlyticsUtil.logMessage( exceptionString);
                Log.d(TAG, "Request Command Timed out " + mRequestedCommand);
                if (mLatch != null) {
                    mLatch.countDown();
                }
            }
        };
    }
}
