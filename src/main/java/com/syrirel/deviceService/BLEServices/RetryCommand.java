package com.syrirel.deviceService.BLEServices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.ArrayUtilities;

/**
 * Manages the resending of commands for the ImageDownloadService.  Allows a specified interval
 * (in milliseconds) to elapse and then re-sends a command if no response has been received.
 */
public class RetryCommand {

    private static final String TAG = RetryCommand.class.getSimpleName();
    /**
     * There are three resends after the first timeout. With a 1000 ms interval and no reset(),
     * onRetriesExceeded fires 4000 ms after start().
     */
    private static final int MAXIMUM_RETRY_COUNT = 3;

    public interface Retry {
        void onRetry();

        void onRetriesExceeded();
    }

    private final Retry mCallback;
    private final IFlukeDeviceCommand mService;
    private final String mAddress;
    private int mRetryCount = MAXIMUM_RETRY_COUNT;
    private int mInterval;
    private byte[] mCommand;
    private Byte mByteCommand;

    /**
     * Callbacks run on the looper of the constructing thread, so that thread must have a Looper.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Only the device service and address are taken from the service. Writes always target the
     * ImageDownload control point, whatever UUID the service has.
     */
    public RetryCommand(FlukeBleService service, Retry callback) {
        if (service == null) {
            throw new IllegalArgumentException("FlukeBleService can not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("RetriesExceeded can not be null");
        }
        this.mCallback = callback;
        this.mService = service.getDeviceService();
        this.mAddress = service.getDeviceAddress();
    }

    /**
     * Stops the current command from being resent if no responses are received.
     */
    public void stop() {
        // Clearing both commands makes a later reset() restore only the counter without re-arming
        // the timer.
        mHandler.removeCallbacks(mRetry);
        // setting the commands to null lets reset() know a resend is not wanted.
        mCommand = null;
        mByteCommand = null;
    }

    /**
     * Starts the timer that will determine if a re-send is needed.
     *
     * @param command  - Raw byte array of the command
     * @param interval - amount of time, in milliseconds that will elapse between attempts.
     */
    public void start(byte[] command, int interval) {
        // start() only arms the timer; the caller sends the first copy of the command.
        mRetryCount = MAXIMUM_RETRY_COUNT;
        mInterval = interval;
        mCommand = command;
        // Only one command form is kept at a time, so run() resends exactly one.
        mByteCommand = null;
        postRetry();
    }

    /**
     * Starts the timer that will determine if a re-send is needed.
     *
     * @param command  - Byte version of the command
     * @param interval - amount of time, in milliseconds that will elapse between attempts.
     */
    public void start(byte command, int interval) {
        mRetryCount = MAXIMUM_RETRY_COUNT;
        mInterval = interval;
        mCommand = null;
        mByteCommand = command;
        postRetry();
    }

    /**
     * Resets the current retry counter and starts the timer again.
     */
    public void reset() {
        // Stop the reoccurring timer.
        mHandler.removeCallbacks(mRetry);
        mRetryCount = MAXIMUM_RETRY_COUNT;
        // This is also true after onRetriesExceeded, because that path does not clear the
        // commands. Here reset() re-arms with a full count.
        if (mCommand != null || mByteCommand != null) {
            // We have already set a command to re-send, if one is not received in the time
            // interval.  i.e. We are already in a retry cycle.  We just want to reset the retry counter
            // and start the timer for the next iteration again.
            postRetry();
        }
    }

    private Runnable mRetry = new Runnable() {
        @Override
        public void run() {
            if (mRetryCount > 0) {
                // We have retries left.  Let the callback react before resending.
                if (mCommand != null) {
                    Log.d(TAG, "Retrying. Current count: " + mRetryCount + " command: " + ArrayUtilities.bytesToHex(mCommand));
                    mCallback.onRetry();
                    writeControlPointCommand(mCommand); // resend the command.
                } else if (mByteCommand != null) {
                    Log.d(TAG, "Retrying. Current count: " + mRetryCount + " command: " + ArrayUtilities.bytesToHex(new byte[]{mByteCommand}));
                    mCallback.onRetry();
                    writeControlPointCommand(mByteCommand); // resend the command.
                }
                // We have sent off a resend.  Decrement the counter and start the timer again.
                mRetryCount--;
                // Each run reposts itself, so at most one resend is pending per cycle.
                postRetry();
            } else {
                // no retries left
                mCallback.onRetriesExceeded();
            }
        }
    };

    private void postRetry() {
        // Start the timer to resend the command, if a reset() isn't called in time.
        // This ensures any commands sent to the device either receive a response or are resent.
        mHandler.postDelayed(mRetry, mInterval);
    }


    /**
     * Write a single byte value to the control point characteristic.
     *
     * @param command command to write.
     */
    private void writeControlPointCommand(byte command) {
        try {
            // The byte is written as a single unsigned 8-bit value at offset 0.
            mService.writeCharacteristicInt(mAddress,
                    FlukeTIDownloadService.Services.ImageDownload.toString(),
                    FlukeTIDownloadService.Characteristics.DownloadControlPoint.toString(),
                    command, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        } catch (RemoteException ex) {
            // A failed write is only logged; the attempt still uses up a retry.
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Write a byte array value to the control point characteristic.
     *
     * @param command command to write.
     */
    private void writeControlPointCommand(byte[] command) {
        try {
            mService.writeCharacteristicByteArray(mAddress,
                    FlukeTIDownloadService.Services.ImageDownload.toString(),
                    FlukeTIDownloadService.Characteristics.DownloadControlPoint.toString(),
                    command);
        } catch (RemoteException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }
}
