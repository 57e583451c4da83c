package com.syrirel.deviceService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.syrirel.deviceService.command.BTLECommand;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.flukeDeviceService.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

/**
 * These objects encapsulate the state information for each BTLE device
 * currently attached to this application as well as the BTLE command queue.
 */
public class BTDeviceInfo {
    protected static final String TAG = "BTDeviceInfo";
    // Connection State
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;
    /**
     * 259 is 0x0103. Together with the following values it forms a consecutive custom range
     * 0x0103–0x0107, well above the 0–3 connection states, so the two sets never collide.
     */
    public static final int CONNECTION_REQUESTED = 259;
    public static final int SERVICES_DISCOVERED = 0x0104;
    public static final int RETRYING_CONNECTION = 0x0105;
    // custom device manager connection state values
    public static final int CAPTURE_STARTED = 0x0106;
    public static final int READ_TIMEOUT = 0x0107;

    //=======================================//
    // M E M B E R  V A R I A B L E S
    //=======================================//
    private BluetoothDevice mDevice;
    private BluetoothGatt mGatt;
    private BTLEDeviceManager mDeviceManager;
    private int mConnectionState;
    private boolean mfDisconnectRequest;
    private int mRetryCount;
    private ArrayDeque<BTLECommand> mCommandQueue;
    private TimerTask mConnTimeout;
    private long mConnTimeoutMsec;
    private TimerTask mReadTimeout;
    private long mReadTimeoutMsec;
    private RetryDelayTask mRetryDelayTask;
    private boolean mfRetrying;
    private String mModelName;
    private String mSerialNumber;
    private List<UUID> mNotificationCharacteristicUuids;
    //=====================================================================//
    // C O N S T R U C T O R S / F I N A L I Z E R
    //=====================================================================//

    /**
     * BTDeviceInfo Constructor
     */
    public BTDeviceInfo(BTLEDeviceManager deviceManager, BluetoothDevice pBTDevice) {
        mDevice = pBTDevice;
        mGatt = null;
        mConnectionState = STATE_DISCONNECTED;
        mfDisconnectRequest = false;
        // Allows up to seven reconnect attempts, each scheduled 2000 ms after the previous
        // failure.
        mRetryCount = 7;
        mCommandQueue = new ArrayDeque<BTLECommand>();
        mConnTimeout = null;
        mConnTimeoutMsec = 0;
        mReadTimeout = null;
        mReadTimeoutMsec = 0;
        mfRetrying = false;
        mDeviceManager = deviceManager;
        mNotificationCharacteristicUuids = new ArrayList<>();
        mRetryDelayTask = null;

        mModelName = null;
        mSerialNumber = null;
    }


    //=====================================================================//
    // M E T H O D S - Getters / Setters
    //=====================================================================//

    /**
     * Sets the BluetoothGatt class.
     *
     * @param pGatt The new Gatt value.
     */
    public void setGatt(BluetoothGatt pGatt) {
        mGatt = pGatt;
    }

    /**
     * Gets the BluetoothGatt class.
     *
     * @return The BluetoothGatt value.
     */
    public BluetoothGatt getGatt() {
        return mGatt;
    }

    /**
     * Gets the BluetoothDevice.
     *
     * @return The BluetoothDevice value.
     */
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Gets the device address.
     *
     * @return The Device's hardware address.
     */
    public String getDeviceAddress() {
        // Requires a non-null device passed to the constructor.
        return this.mDevice.getAddress();
    }

    /**
     * Gets the connection state.
     *
     * @return The Connection state.
     */
    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Sets the connection state.
     *
     * @param connectionState new Connection state.
     */
    public void setConnectionState(int connectionState) {
        mConnectionState = connectionState;
    }

    /**
     * Checks if a disconnect request was initiated by the application.
     *
     * @return true, if disconnect request
     */
    public boolean isDisconnectRequest() {
        return mfDisconnectRequest;
    }

    /**
     * Sets the disconnect request flag.
     *
     * @param pfDisconnectRequest the new disconnect request
     */
    public void setDisconnectRequest(boolean pfDisconnectRequest) {
        this.mfDisconnectRequest = pfDisconnectRequest;
    }

    /**
     * Gets the retry counter.
     *
     * @return The Retry count.
     */
    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * Sets the retry counter.
     *
     * @param retryCount The new Retry count.
     */
    public void setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
    }

    /**
     * Decrements the retry counter.
     */
    public void decrementRetryCount() {
        mRetryCount--;
    }

    /**
     * Retrying flag.
     *
     * @return The retrying flag
     */
    public boolean isRetrying() {
        return mfRetrying;
    }

    /**
     * Sets the retrying flag.
     *
     * @param fRetrying The new retrying flag
     */
    public void setRetrying(boolean fRetrying) {
        this.mfRetrying = fRetrying;
    }

    /**
     * Gets the model name.
     *
     * @return The Model name.
     */
    public String getModelName() {
        return mModelName;
    }

    /**
     * Sets the model name.
     *
     * @param modelName The new Model name.
     */
    public void setModelName(String modelName) {
        this.mModelName = modelName;
    }

    /**
     * Gets the device serial number.
     *
     * @return The Serial number.
     */
    public String getSerialNumber() {
        return this.mSerialNumber;
    }

    /**
     * Sets the device serial number.
     *
     * @param serialNumber The new Serial number.
     */
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }


    //=====================================================================//
    // M E T H O D S - BTDevice Command Queue
    //=====================================================================//

    /**
     * Peek last command pushed into the queue.
     *
     * @return The BTLE command
     */
    public BTLECommand peekLastCommand() {
        // The queue is filled at the head (push) and drained from the tail. The tail is the oldest
        // entry, i.e. the command currently in flight.
        return mCommandQueue.peekLast();
    }

    /**
     * Pop last command from the queue.
     *
     * @return The BTLE command
     */
    public BTLECommand popLastCommand() {
        BTLECommand command = null;
        // Checked first because removeLast throws on an empty deque; an empty queue yields null
        // instead.
        if (!mCommandQueue.isEmpty()) {
            command = mCommandQueue.removeLast();
        }
        return command;
    }

    /**
     * Clear command queue.
     */
    public void clearCommandQueue() {
        if (!mCommandQueue.isEmpty()) {
            mCommandQueue.clear();
        }
    }

    /**
     * Pushes the command into the queue.
     *
     * @param command the command
     */
    public void pushCommand(BTLECommand command) {
        // Inserts at the head, so commands run in arrival order from the tail. ArrayDeque rejects
        // null with a NullPointerException.
        mCommandQueue.push(command);
    }

    /**
     * Wipes the command queue.
     */
    public void wipeCommandQueue() {
        mCommandQueue.clear();
    }

    /**
     * Removes the finished command from the queue and executes the next one.
     */
    public boolean executeNextCommand() {
        // Call only when the in-flight command (the tail) has finished. It is discarded, and the
        // next oldest starts while staying in the queue until its own completion.
        boolean result = false;

        BTLECommand finished;
        BTLECommand command;
        // The app's threads queue commands while a GATT callback takes the next one, so the
        // queue is read and changed under its lock.
        synchronized (mCommandQueue) {
            finished = popLastCommand();
            command = peekLastCommand();
        }
        if (finished != null) {
            Log.d(TAG, "execute: popping " + finished);
            if (command != null) {
                // peek the next command and execute it.
                Log.d(TAG, "execute: executing " + command);
                if (mGatt != null) {
                    try {
                        command.execute(mDeviceManager);
                    } catch (DeviceManagerException ex) {
                        Log.e(TAG, "Error executing command: " + command, ex);
                        mDeviceManager.getCallback().onError(101, ex.getMessage(), getDeviceAddress());
                    }
                } else {
                    mDeviceManager
                            .getCallback()
                            .onError(
                                    127,
                                    "Bluetooth Device has no GATT information ",
                                    getDeviceAddress());
                }
                // True whenever a next command existed, even if it could not run because GATT was
                // missing or execution threw.
                result = true;
            } else {
                Log.d(TAG, "execute: command queue is empty");
            }
        }
        return result;
    }


    /**
     * Enqueue the supplied BTLEDeviceCommand.
     *
     * @param command the command
     */
    public void enqueueCommand(BTLECommand command) {
        Log.d(TAG, "enqueue: queueing " + command);
        // An empty queue means nothing is in flight. The command is queued before executing so it
        // sits at the tail while it runs.
        boolean idle;
        synchronized (mCommandQueue) {
            idle = mCommandQueue.isEmpty();
            pushCommand(command);
        }
        if (idle) {
            // Nothing else executing, so execute this command now.
            Log.d(TAG, "enqueue: executing immediately " + command);
            if (mGatt != null) {
                try {
                    command.execute(mDeviceManager);
                } catch (DeviceManagerException ex) {
                    Log.e(TAG, "Error executing command: " + command, ex);
                    mDeviceManager.getCallback().onError(101, ex.getMessage(), getDeviceAddress());
                }
            } else {
                mDeviceManager
                        .getCallback()
                        .onError(
                                127,
                                "Bluetooth Device has no GATT information ",
                                getDeviceAddress());
            }
        } else {
            // relinquish control. command will be executed later.
            Log.d(TAG, "enqueue: " + mCommandQueue.size() + " commands outstanding");
        }
    }


    //=====================================================================//
    // M E T H O D S -BTDevice Timeouts
    //=====================================================================//

    /**
     * Gets the connection timeout.
     *
     * @return The connection timeout in msec.
     */
    public long getConnectionTimeout() {
        return mConnTimeoutMsec;
    }

    /**
     * Sets the connection timeout.
     *
     * @param connTimeoutMsec The new connection timeout.
     */
    public void setConnectionTimeout(long connTimeoutMsec) {
        this.mConnTimeoutMsec = connTimeoutMsec;
    }

    /**
     * Start the connection timeout timer.
     */
    public void startConnectionTimeout() {
        // A timeout of 0 disables the timer. Any pending timer is cancelled first, so at most one
        // connection timeout is scheduled.
        if (mConnTimeoutMsec != 0) {
            killConnectionTimeout();
            mConnTimeout = new ConnectionTimeoutTimerTask(this);
            BTLEDeviceManager.schedule(mConnTimeout, mConnTimeoutMsec);
        }
    }

    /**
     * Kill connection timeout timer.
     */
    public void killConnectionTimeout() {
        if (mConnTimeout != null) {
            mConnTimeout.cancel();
            mConnTimeout = null;
        }
    }

    /**
     * Gets the Timer task to handle read timeouts.
     *
     * @return The read timeout timer task
     */
    public TimerTask getReadTimeoutTimerTask() {
        return mReadTimeout;
    }

    /**
     * Gets the read timeout.
     *
     * @return The read timeout.
     */
    public long getReadTimeout() {
        return mReadTimeoutMsec;
    }

    /**
     * Sets the read timeout.
     *
     * @param readTimeoutMsec the new read timeout
     */
    public void setReadTimeout(long readTimeoutMsec) {
        this.mReadTimeoutMsec = readTimeoutMsec;
    }

    /**
     * Start the read timeout.
     */
    public void startReadTimeout() {
        // A timeout of 0 disables the read timer.
        if (mReadTimeoutMsec != 0) {
            killReadTimeout();
            mReadTimeout = new ReadTimeoutTimerTask(this);
            BTLEDeviceManager.schedule(mReadTimeout, mReadTimeoutMsec);
        }
    }

    /**
     * Kill read timeout timer.
     */
    public void killReadTimeout() {
        if (mReadTimeout != null) {
            mReadTimeout.cancel();
        }
    }


    //=====================================================================//
    // M E T H O D S - BTLE Retry Connection
    //=====================================================================//

    /**
     * Handles a Reconnect retry given the current number of retries.
     */
    public void handleRetry() {
        Log.d(TAG, "Retrying connect. Retry count: " + this.getRetryCount());
        // The count is decremented before the delayed reconnect. With the initial 7, the first
        // retry reports attempt 7 and the last reports 1. Once the count is 0 the next call gives
        // up and reports onReconnectFailed.
        if (this.getRetryCount() > 0) {

            this.setConnectionState(RETRYING_CONNECTION);
            this.setRetrying(true);
            this.decrementRetryCount();
            mRetryDelayTask = new RetryDelayTask();
            BTLEDeviceManager.schedule(mRetryDelayTask, 2000);
        } else {
            this.setConnectionState(BTDeviceInfo.STATE_DISCONNECTED);
            this.setRetrying(false);
            mRetryDelayTask = null;
            mDeviceManager.getCallback().onReconnectFailed(getDevice());
        }
    }

    public void killRetry() {
        // Cleared after cancelling so a later kill is a no-op.
        if (mRetryDelayTask != null) {
            mRetryDelayTask.cancel();
            mRetryDelayTask = null;
        }
    }

    public void addNotificationRecievedUuid(UUID uuid) {
        // Keeps each UUID once; lookups are linear in the number of UUIDs recorded.
        if (!mNotificationCharacteristicUuids.contains(uuid)) {
            mNotificationCharacteristicUuids.add(uuid);
        }
    }

    public boolean hasReceivedNotificationUuid(UUID uuid) {
        return mNotificationCharacteristicUuids.contains(uuid);
    }

    private class RetryDelayTask extends TimerTask {

        @Override
        public void run() {
            try {
                mDeviceManager
                        .getCallback()
                        .onRetryReconnect(BTDeviceInfo.this.getDevice(), BTDeviceInfo.this.getRetryCount() + 1);
                mDeviceManager.reconnect(BTDeviceInfo.this, BTDeviceInfo.this.getConnectionTimeout());
            } catch (DeviceManagerException ex) {
                mDeviceManager.getCallback().onError(
                        120,
                        ex.getMessage(),
                        BTDeviceInfo.this.getDeviceAddress());
            }
        }

    }

    //=====================================================================//
    // N E S T E D  C L A S S E S
    //=====================================================================//

    /**
     * The Class ConnectionTimeoutTimerTask.
     */
    protected class ConnectionTimeoutTimerTask extends TimerTask {
        /**
         * The Device info.
         */
        protected BTDeviceInfo mDeviceInfo;

        /**
         * Instantiates a new connection timeout timer task.
         *
         * @param pDeviceInfo the device info key
         */
        public ConnectionTimeoutTimerTask(BTDeviceInfo pDeviceInfo) {
            this.mDeviceInfo = pDeviceInfo;
        }

        /*
         * (non-Javadoc)
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            mDeviceInfo.setConnectionState(READ_TIMEOUT);
            String errorMsg = mDeviceManager.getContext().getResources().getString(R.string.connection_timeout);
            mDeviceManager
                    .getCallback()
                    .onError(
                            102,
                            errorMsg,
                            mDeviceInfo.getDeviceAddress());
            // A connection timeout spends one retry from the same budget as other failures.
            BTDeviceInfo.this.handleRetry();
        }
    }

    /**
     * The Class ReadTimeoutTimerTask.
     */
    protected class ReadTimeoutTimerTask extends TimerTask {

        /**
         * The Device info.
         */
        protected BTDeviceInfo mDeviceInfo;

        /**
         * Instantiates a new read timeout timer task.
         *
         * @param pDeviceInfo the device info
         */
        public ReadTimeoutTimerTask(BTDeviceInfo pDeviceInfo) {
            this.mDeviceInfo = pDeviceInfo;
        }

        /*
         * (non-Javadoc)
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            Log.d(TAG, "ReadTimeoutTimerTask executed for " + mDeviceInfo.getDeviceAddress());
            mDeviceInfo.setConnectionState(BTDeviceInfo.READ_TIMEOUT);
            String errorMsg = mDeviceManager.getContext().getResources().getString(R.string.read_timeout);
            mDeviceManager
                    .getCallback()
                    .onError(
                            122,
                            errorMsg,
                            mDeviceInfo.getDeviceAddress());
        }
    }
}
