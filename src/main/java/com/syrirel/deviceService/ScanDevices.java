/*
 * Runs a timed Bluetooth LE scan through the legacy BluetoothAdapter.startLeScan API and reports
 * to the device manager the devices whose advertised 128-bit service UUID matches a filter list.
 * scanLeDevice starts a HandlerThread once and waits for its handler, then schedules a ping task,
 * resets the manager's device list, posts the scan start onto that thread and schedules a kill
 * task. After the timeout, the kill task posts stopLeScan back onto the thread. stopLeScan stops
 * the adapter scan, notifies the manager's callback and cancels both timer tasks; terminate also
 * quits the thread.
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dorvalia.util.UUIDUtils;

import java.util.TimerTask;
import java.util.UUID;

public class ScanDevices {
    protected static final String TAG = ScanDevices.class.getSimpleName();
    protected BTLEDeviceManager mDeviceManager;
    /**
     * True from scanLeDevice until stopLeScan finishes. scanLeDevice uses it to stop a running
     * scan before starting another.
     */
    private boolean mfIsScanning = false;
    /**
     * Set only around the adapter stop call and cleared right after it, so it blocks nested calls
     * but not a later one.
     */
    private boolean mfStoppingScan = false;
    /**
     * stopLeScan must be given the same object that startLeScan received. It is replaced on every
     * scanLeDevice call, after any previous scan has been stopped.
     */
    private ScanDeviceCallback mScanDeviceCallback;
    private KillScanTimerTask mKillScanTimerTask;
    private ScanDeviceHandlerThread mScanThread;
    private PingTimerTask mPingTimerTask;

    public ScanDevices(BTLEDeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    /**
     * The uuids array must be non-null because ScanDeviceCallback reads its length. The method
     * returns true even when the adapter is not on and no scan starts.
     */
    public boolean scanLeDevice(UUID[] aUUIDs, int timeout) {
        if (mfIsScanning) {
            // The previous scan is stopped first so that its callback and timer tasks are
            // cancelled before these fields are overwritten.
            stopLeScan();
        }
        mfIsScanning = true;

        // This blocks until the thread's handler exists, and it schedules a new ping task on every
        // scan.
        startScanThread();

        mDeviceManager.getCallback().onDiscoveryStarted();
        // A fresh list lets devices from earlier scans pass addDevice and be reported again.
        mDeviceManager.newDeviceList();
        mScanDeviceCallback = new ScanDeviceCallback(aUUIDs);
        // startLeScan runs on the scan thread. If the adapter is not on at that moment, no scan
        // starts, but onDiscoveryStarted has already fired and the kill task will still call
        // stopLeScan.
        mScanThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter ba = mDeviceManager.getBluetoothAdapter();
                if (ba.getState() == BluetoothAdapter.STATE_ON) {
                    ba.startLeScan(mScanDeviceCallback);
                }
            }
        });
        mKillScanTimerTask = new KillScanTimerTask(mScanThread.getHandler());
        BTLEDeviceManager.schedule(mKillScanTimerTask, timeout);
        return true;
    }

    public void stopLeScan() {
        if (!mfStoppingScan) {
            mfStoppingScan = true;
            BluetoothAdapter ba = mDeviceManager.getBluetoothAdapter();
            if (ba != null && ba.getState() == BluetoothAdapter.STATE_ON) {
                ba.stopLeScan(mScanDeviceCallback);
            }
            mfStoppingScan = false;
        }
        // This is called on every call, even when nothing was scanning.
        mDeviceManager.getCallback().onDiscoveryStopped();

        synchronized (this) {
            if (mPingTimerTask != null) {
                mPingTimerTask.cancel();
                mPingTimerTask = null;
            }

            if (mKillScanTimerTask != null) {
                mKillScanTimerTask.cancel();
                mKillScanTimerTask = null;
            }
        }

        // The flag is cleared last, after both timer tasks have been cancelled.
        mfIsScanning = false;
    }

    public boolean isScanning() {
        return mfIsScanning;
    }

    protected void startScanThread() {
        // The thread is created once and reused by later scans.
        if (mScanThread == null) {
            mScanThread = new ScanDeviceHandlerThread("Scan Devices");
            mScanThread.start();
        }
        // Wait until the thread's looper is prepared and its handler exists
        Handler handler = null;
        // onLooperPrepared runs on the new thread, so the handler stays null until then. The loop
        // polls every 20 ms and ignores any exception from sleep, including interruption.
        while (handler == null) {
            handler = mScanThread.getHandler();
            try {
                Thread.sleep(20);
            } catch (Exception ex) {
            }
        }
        mPingTimerTask = new PingTimerTask(handler);
        // Runs every 250 ms starting at once, and each run posts to the scan thread. Because of
        // the modulo 20 in PingTimerTask, "ping!" is logged about every 5 s (20 × 250 ms).
        BTLEDeviceManager.scheduleAtFixedRate(mPingTimerTask, 0, 250);
    }

    public void terminate() {
        if (mfIsScanning) {
            stopLeScan();
        }
        if (mScanThread != null) {
            // quitSafely lets messages that are already due run, then stops the looper.
            mScanThread.quitSafely();
        }
    }

    private class ScanDeviceHandlerThread extends HandlerThread {
        protected Handler mHandler;

        public ScanDeviceHandlerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            // Handler() with no arguments binds to the current thread's looper, which is the scan
            // thread because onLooperPrepared runs there.
            mHandler = new Handler();
        }

        public Handler getHandler() {
            return mHandler;
        }
    }

    private class PingTimerTask extends TimerTask {
        protected Handler mHandler;
        /**
         * Changed only inside the runnable posted to the scan thread.
         */
        protected int mCount;

        public PingTimerTask(Handler handler) {
            mHandler = handler;
            mCount = 0;
        }

        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The message is logged when the count is 0, 20, 40 and so on.
                    if ((mCount++ % 20) == 0) {
                        Log.d(TAG, "ping!");
                    }
                }
            });
        }
    }

    private class KillScanTimerTask extends TimerTask {
        protected Handler mHandler;

        public KillScanTimerTask(Handler hd) {
            mHandler = hd;
        }

        @Override
        public void run() {
            // Posting rather than calling directly makes stopLeScan run on the scan thread instead
            // of the timer thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLeScan();
                }
            });
        }
    }

    private class ScanDeviceCallback implements BluetoothAdapter.LeScanCallback {
        private byte[][] mUUIDByteFilterList;
        /**
         * A single buffer is reused on every scan result this callback receives.
         */
        private byte[] mReversedUUIDBytes = new byte[16];
        private String[] mUUIDFilterList;

        /**
         * Both arrays use the same index as uuids, so a byte match at index u selects the string
         * at index u.
         */
        public ScanDeviceCallback(UUID[] uuids) {
            mUUIDFilterList = new String[uuids.length];
            for (int i = 0; i < uuids.length; i++) {
                mUUIDFilterList[i] = uuids[i].toString();
            }

            mUUIDByteFilterList = new byte[uuids.length][];
            for (int i = 0; i < uuids.length; i++) {
                // These arrays are compared byte for byte with mReversedUUIDBytes, so their byte
                // order has to match the reversed advertisement bytes.
                mUUIDByteFilterList[i] = UUIDUtils.toByteArray(uuids[i]);
            }
        }

        /**
         * aScanData must be at least 21 bytes long. Reversal puts aScanData[5] at index 15 and
         * aScanData[20] at index 0.
         */
        @Override
        public void onLeScan(BluetoothDevice aDevice, int rssi, byte[] aScanData) {
            // The advertised 128-bit service UUID starts at offset 5, little-endian
            for (int i = 0; i < 16; i++)
                mReversedUUIDBytes[15 - i] = aScanData[5 + i];

            if (mUUIDByteFilterList != null) {
                int matchIndex = -1;
                // The first filter that matches wins, and its index picks the UUID string passed
                // to onDeviceDiscovered.
                for (int u = 0; u < mUUIDByteFilterList.length; u++) {
                    boolean match = true;
                    // The inner loop exits at the first byte that differs.
                    for (int j = 0; j < 16 && match; j++) {
                        if (mReversedUUIDBytes[j] != mUUIDByteFilterList[u][j])
                            match = false;
                    }
                    if (match) {
                        matchIndex = u;
                        break;
                    }
                }
                if (matchIndex != -1) {
                    // A device is reported only when addDevice returns true; otherwise the scan
                    // result produces no callback.
                    if (mDeviceManager.addDevice(aDevice))
                        mDeviceManager.getCallback().onDeviceDiscovered(aDevice, mUUIDFilterList[matchIndex]);
                }
            } else {
                if (mDeviceManager.addDevice(aDevice))
                    mDeviceManager.getCallback().onDeviceDiscovered(aDevice, null);
            }
        }
    }
}
