/*
 * Base for firmware updates over BLE: the constructor registers a broadcast receiver for the
 * device service's error and characteristic-changed actions, and the receiver keeps only
 * broadcasts for the one device address it was given. Characteristic changes go to
 * processResponse, and three particular error codes go to disConnectError; subclasses implement
 * both. Subclasses send data through the write helpers, which forward to the IFlukeDeviceCommand
 * passed in, and they open image files through getBufferedSource. destroy must be called to
 * unregister the receiver from the Activity, and FirmWareUpdateProgress carries a percent and a
 * formatted time-remaining string to observers.
 */
package com.syrirel.fluketools.firmwareupdate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.File;
import java.io.FileNotFoundException;

import okio.BufferedSource;
import okio.Okio;

import org.apache.commons.lang3.ArrayUtils;

public abstract class BLEFirmwareUpdate
{
    /**
     * Null once unregistered, which makes later unregister calls do nothing.
     */
    private BLEFirmWareUpdateReceiver mBleFirmWareUpdateReceiver;
    private IFlukeDeviceCommand mDeviceService;
    String mDeviceAddress;
    Activity mActivity;
    protected String mDeviceName;

    /**
     * The receiver is live as soon as the object exists, so the caller must pair every instance
     * with destroy.
     */
    BLEFirmwareUpdate(Activity activity, String deviceAddress, IFlukeDeviceCommand deviceService)
    {
        mDeviceService = deviceService;
        mDeviceAddress = deviceAddress;
        mActivity = activity;
        registerReceiver();
    }

    private void registerReceiver()
    {
        mBleFirmWareUpdateReceiver = new BLEFirmWareUpdateReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(DeviceService.ACTION_ERROR);
        filter.addAction(DeviceService.ACTION_CHARACTERISTIC_CHANGED);

        // From API 33 on, the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps from
        // reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            mActivity.registerReceiver(mBleFirmWareUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            mActivity.registerReceiver(mBleFirmWareUpdateReceiver, filter);
    }

    private void unregisterReceiver()
    {
        // The guard lets destroy be called more than once without unregistering twice, which would
        // throw.
        if(mBleFirmWareUpdateReceiver != null)
        {
            mActivity.unregisterReceiver(mBleFirmWareUpdateReceiver);
            mBleFirmWareUpdateReceiver = null;
        }

    }

    public void destroy()
    {
        unregisterReceiver();
    }

    private class BLEFirmWareUpdateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(context == null || intent == null)
                return;

            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

            // Broadcasts for other devices are dropped, and the address match ignores letter case.
            if(deviceAddress.equalsIgnoreCase(mDeviceAddress))
            {
                byte[] value =  intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
                String serviceUUIDString = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
                String characteristicUUIDString = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

                // One receiver serves both actions, so the action string chooses between data
                // handling and error handling.
                if(DeviceService.ACTION_CHARACTERISTIC_CHANGED.equals(intent.getAction()))
                {
                    processResponse(value, deviceAddress, serviceUUIDString, characteristicUUIDString);
                }
                else if(DeviceService.ACTION_ERROR.equals(intent.getAction()))
                {
                    // A missing error code reads as 0, which is not in the list below, so that
                    // broadcast is ignored.
                    int error = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
                    // Only these three codes are handed to disConnectError; every other error code
                    // is ignored here.
                    if (ArrayUtils.contains(new int[] { 102, 122, 104}, error))
                        disConnectError();
                }
            }
        }
    }

    protected abstract void processResponse(byte[] response, String deviceAddress, String serviceUUIDString, String characteristicUUIDString);

    protected abstract void disConnectError();

    /**
     * The write helpers are thin wrappers, and RemoteException goes to the caller, which decides
     * whether the update fails.
     */
    void writeCharacteristicByteArray(String deviceAddress, String serviceUUID, String charUuid, byte[] valueByte) throws RemoteException
    {
        mDeviceService.writeCharacteristicByteArray(deviceAddress, serviceUUID, charUuid, valueByte);
    }

    void writeCharacteristicString(String deviceAddress, String serviceUUID, String charUuid, String valueStr) throws RemoteException
    {
        mDeviceService.writeCharacteristicString(deviceAddress, serviceUUID, charUuid, valueStr);
    }

    /**
     * Returns null when the file is missing or cannot be opened; a caller that gets a source owns
     * it and must close it.
     */
    BufferedSource getBufferedSource(File file)
    {
        BufferedSource bufferedSource = null;
        if(isValid(file))
        {
            try
            {
                bufferedSource = Okio.buffer(Okio.source(file));
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                FirebaseCrashlyticsUtil.recordException(fileNotFoundException);
            }
        }

        return bufferedSource;
    }

    boolean isValid(File file)
    {
        return file != null && file.exists();
    }

    long getSize(File file)
    {
        // A missing file counts as size 0, which callers treat as nothing to send.
        return isValid(file) ? file.length() : 0L;
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }

    /**
     * Immutable snapshot of progress, created only inside this package and read by observers
     * through its getters.
     */
    public static class FirmWareUpdateProgress
    {
        private float mPercent;
        private String mEstimatedTimeRemaining;

        FirmWareUpdateProgress(float percent, String estimatedTimeRemaining)
        {
            mPercent = percent;
            mEstimatedTimeRemaining = estimatedTimeRemaining;
        }

        public float getPercent()
        {
            return mPercent;
        }

        public String getEstimatedTimeRemaining()
        {
            return mEstimatedTimeRemaining;
        }
    }
}
