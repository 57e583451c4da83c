package com.syrirel.deviceService;

import android.content.Intent;
import android.util.Log;

import com.syrirel.device.FlukeReading;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.TimerTask;
import java.util.UUID;

public class CNXCharacteristicRecorder implements ICharacteristicRecorder
{
    private final String TAG = CNXCharacteristicRecorder.class.getSimpleName();

    //region Fields

    private final int TIMESTAMP_SIZE = 8;
    private final String DMM_MODEL_NAME = "FLUKE 3000FC" + "\u0000";
    private File mDataFile;
    private boolean mIsVector;
    private OutputStream mDataStream;
    private String mDeviceAddress;
    private BTLEDeviceManager mDeviceManager;
    private UUID mCharacteristicUuid;
    private UUID mServiceUuid;
    private byte[] mTimedData;
    private long mCaptureDate;
    private FlukeDeviceService mService;
    private CaptureTimerTask mCaptureTimerTask;

    //endregion

    public CNXCharacteristicRecorder(FlukeDeviceService service, String deviceAddress, UUID serviceUuid, UUID characteristicUuid)
    {
        mCharacteristicUuid = characteristicUuid;
        mDeviceAddress = deviceAddress;
        mServiceUuid = serviceUuid;
        mCaptureDate = TimeUtil.getGMTTimeInMillis();

        // Get device manager
        mDeviceManager = service.getDeviceManager();
        mService = service;

    }

    public void clear()
    {
        if (mDataStream != null)
        {
            try
            {
                mDataStream.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "Data stream error", e);
            }
            mDataFile.delete();
            mDataStream = null;
            mDataFile = null;
        }
    }

    public long getCaptureDate() { return mCaptureDate; }

    public UUID[] getCharacteristics()
    {
        UUID[] chars = new UUID[1];
        chars[0] = mCharacteristicUuid;
        return chars;
    }

    public String getDataFile()
    {
        return mDataFile.getAbsolutePath();
    }


    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public byte[] getLastCapture()
    {
        return mTimedData;
    }

    public UUID getServiceUuid() {
        return mServiceUuid;
    }

    public void handleData(UUID characteristicUuid, byte[] value)
    {
        BTDeviceInfo info = mDeviceManager.getDeviceInfo(mDeviceAddress);
        info.setConnectionState(BTDeviceInfo.CAPTURE_STARTED);
        long time = TimeUtil.getGMTTimeInMillis();

        if (mTimedData == null || mTimedData.length != value.length + TIMESTAMP_SIZE)
        {
            mTimedData = new byte[value.length + TIMESTAMP_SIZE];
        }

        // Change time stamp to little endian
        for(int n = 0; n < TIMESTAMP_SIZE ; n++)
        {
            mTimedData[n] = (byte)(time & 0xFF);
            time >>= 8;
        }

        // Copy data to buffer
        for(int n = 0 ; n < value.length ; n++)
        {
            mTimedData[n + TIMESTAMP_SIZE] = value[n];
        }

        synchronized (this)
        {
            if (mIsVector)
            {
                if (mDataStream == null)
                {
                    mDataFile = FileUtil.getCaptureFile(mDeviceAddress + "_" + mCharacteristicUuid);
                    try
                    {
                        mDataStream = new FileOutputStream(mDataFile);
                    }
                    catch (FileNotFoundException e)
                    {
                        Log.e(TAG, "Unable to open capture file", e);
                        return;
                    }
                }
                try
                {
                    mDataStream.write(mTimedData, 0, value.length + TIMESTAMP_SIZE);
                }
                catch (IOException e)
                {
                    Log.e(TAG, "Data stream write error", e);
                    return;
                }
            }
            else // Normal data
            {
                mDataFile = FileUtil.getCaptureFile(mDeviceAddress + "_" + mCharacteristicUuid);
                try
                {
                    FileOutputStream nDataFileOutputStream = new FileOutputStream(mDataFile);
                    try
                    {
                        nDataFileOutputStream.write(mTimedData, 0, value.length + TIMESTAMP_SIZE);
                        nDataFileOutputStream.flush();
                    }
                    finally
                    {
                        nDataFileOutputStream.close();
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        try
        {
            if (FlukeReading.isCaptureFlag(value) && !mDeviceManager.isRetrying(mDeviceAddress))
            {
                String modelName = info.getModelName();
                if (modelName == null || modelName.equals(DMM_MODEL_NAME))
                {
                    synchronized (this)
                    {
                    if(mCaptureTimerTask != null)
                    {
                        mCaptureTimerTask.cancel();
                    }
                    // Schedule a data capture if a reading is sent and there is nothing new in the next twice the reading duration
                    // (this should be safe since we are ignoring retries so a few readings should have gone by)
                    mCaptureTimerTask = new CaptureTimerTask(mDeviceAddress);
                    BTLEDeviceManager.schedule(mCaptureTimerTask, info.getReadTimeout() * 2L);
                    }

                }
                else
                {

                    // Broadcast a capture/store button press
                    Intent intent = new Intent(FlukeDeviceService.ACTION_CAPTURE_BUTTON);
                    intent.putExtra(FlukeDeviceService.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
                    mService.sendBroadcast(intent);
                }
            }
        }
        catch (DeviceNameNotFoundException e)
        {
            Log.d(TAG, "Device not found ", e);
        }
    }

    public boolean isComplete() { return true; }

    /**
     * Set the recorder to operate in a vector capture mode
     * @param setCapture set to true to capture into vector form
     */
    public void setCaptureVector(boolean setCapture)
    {
        if (mIsVector)
        {
            clear();
        }
        mIsVector = setCapture;
    }

    public void stop()
    {
        try
        {
            mDeviceManager.setCharacteristicNotification(mDeviceAddress, mServiceUuid, mCharacteristicUuid, 2000L, false);
        }
        catch (DeviceNameNotFoundException e)
        {
            Log.d(TAG, "Device not found ", e);
        }
        catch (DeviceManagerException e)
        {
            Log.d(TAG, "Device manager error ", e);
        }
    }

    public class CaptureTimerTask extends TimerTask
    {
        private String mDeviceAddress;


        public CaptureTimerTask(String deviceAddress)
        {
            super();
            mDeviceAddress = deviceAddress;
        }

        public void run()
        {
            synchronized (CNXCharacteristicRecorder.this)
            {
                if (mCaptureTimerTask == this)
                {
                    mCaptureTimerTask = null;
                }
            }
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(mDeviceAddress);
            if(info != null && info.getConnectionState() == BTDeviceInfo.CAPTURE_STARTED)
            {
                // Broadcast a capture/store button press
                Intent intent = new Intent(FlukeDeviceService.ACTION_CAPTURE_BUTTON);
                intent.putExtra(FlukeDeviceService.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
                mService.sendBroadcast(intent);

            }
        }


    }


}
