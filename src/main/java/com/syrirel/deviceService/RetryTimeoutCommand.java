package com.syrirel.deviceService;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;
import com.syrirel.util.ArrayUtilities;

/**
 * Class used to track a command issued to a specific BTLE device and to retry at the set interval
 * until either the command is retried too many times or the command is stopped/reset explicitly
 */
public class RetryTimeoutCommand {

    private static final String TAG = RetryTimeoutCommand.class.getSimpleName();
    /**
     * Rewrites allowed after start or reset. With 3, the command is rewritten up to three times
     * and the fourth firing reports onRetriesExceeded.
     */
    private static final int MAXIMUM_RETRY_COUNT = 3;
    private final BTLEDeviceManager mDeviceManager;
    private final String mAddress;
    private final RetryObserver mCallback;
    /**
     * Bound to the constructing thread's Looper, so that thread must have one. All retries and
     * callbacks run on it.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private final Runnable mRetry = new Runnable() {
        @Override
        public void run() {
            if (mRetryCount > 0) {
                if (mCommand != null) {
                    long lastRequestMillis = System.currentTimeMillis();
                    long diff = lastRequestMillis - mLastTime;
                    // Drops a firing that comes too soon after the last write. With interval 2000,
                    // a firing 800 ms later is ignored. Nothing is reposted, so the chain waits
                    // for reset or start.
                    if (diff >= (mInterval / 2)) {
                        Log.d(TAG, "Retrying. Current count: " + mRetryCount + " command: " + ArrayUtilities.bytesToHex(mCommand));
                        mCallback.onRetry();
                        // A false result means stop() already ran. Nothing is reposted and the
                        // count stays unchanged.
                        if (writeControlPointCommand(mCommand)) {
                            // we have a stable / consistent connection to the device
                            postRetry();
                            mRetryCount--;
                        }
                        mLastTime = lastRequestMillis;
                    } else {
                        Log.d(TAG, "Oops fired to soon");
                    }
                }
            } else {
                // Nothing is reposted, so this fires once per start or reset.
                mCallback.onRetriesExceeded();
            }
        }
    };
    private int mRetryCount = MAXIMUM_RETRY_COUNT;
    private long mInterval;
    private byte[] mCommand;
    private long mLastTime;

    /**
     * Construct a new RetryTimeoutCommand
     * @param deviceManager the BTLEDeviceManager to use for reads/writes
     * @param address the address of the device we should be reading/writing with
     * @param callback the callback to use
     */
    public RetryTimeoutCommand(BTLEDeviceManager deviceManager, String address, RetryObserver callback) {
        // Only the address is checked; deviceManager and callback are taken as given.
        if (!TextUtils.isEmpty(address)) {
            mDeviceManager = deviceManager;
            mAddress = address;
            mCallback = callback;
        } else {
            throw new IllegalArgumentException("Address can not be null or empty");
        }
    }

    /**
     * Call to stop the retry mechanism
     */
    public void stop() {
        mHandler.removeCallbacks(mRetry);
        // With mCommand null, reset() only clears the count and schedules nothing.
        mCommand = null;
    }

    /**
     * Call to start the retry mechanism
     * @param command the byte[] of the command to write to the basic control point
     * @param interval millisecond interval between retries
     */
    public void start(byte[] command, long interval) {
        // Pending posts are not removed here, so a second start without stop leaves two posts
        // queued. The half-interval check drops the early one.
        mRetryCount = MAXIMUM_RETRY_COUNT;
        mInterval = interval;
        mCommand = command;
        Log.d(TAG, "RetryTimeoutCommand staring to monitor. Command: " + ArrayUtilities.bytesToHex(mCommand));
        // The command is not written now; the first rewrite happens one interval later.
        postRetry();
    }

    /**
     * A notification or indication was received. Reset the retry count + schedule the next
     * retry
     */
    public void reset() {
        // Removing before reposting keeps a single pending retry.
        mHandler.removeCallbacks(mRetry);
        mRetryCount = MAXIMUM_RETRY_COUNT;
        if (mCommand != null) {
            postRetry();
        }
    }

    /**
     * Schedule the status retry
     */
    private void postRetry() {
        mHandler.postDelayed(mRetry, mInterval);
    }

    /**
     * Issue a control point command to the logging service
     * @param commandByte the byte[] of the command to write to the basic control point
     * @return boolean false if the device was found disconnected, true otherwise
     */
    private boolean writeControlPointCommand(byte[] commandByte) {

        boolean success = true;
        try {
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(mAddress);
            // CAPTURE_STARTED is handled exactly like STATE_CONNECTED.
            if (info != null &&
                    (info.getConnectionState() == BluetoothProfile.STATE_CONNECTED
                            || info.getConnectionState() == BTDeviceInfo.CAPTURE_STARTED)) {
                // The device has valid connection then write the command
                mDeviceManager.writeCharacteristic(mAddress, FlukeLoggingService.Services.DeviceLogging,
                                                   FlukeLoggingService.Characteristics.DownloadControlPoint, commandByte);
            } else if (info == null || info.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED ||
                       info.getConnectionState() == BluetoothProfile.STATE_DISCONNECTING) {
                // We are disconnected. Stop retrying
                Log.d(TAG, "Device BLE Connection State: " + (info != null ? info.getConnectionState() : 0));
                stop();
                mCallback.onDisconnected();
                success = false;
            }

        } catch (DeviceNameNotFoundException | DeviceManagerException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return success;
    }

    public interface RetryObserver {

        void onRetry();
        void onRetriesExceeded();
        void onDisconnected();
    }
}
