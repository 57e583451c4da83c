package com.syrirel.deviceService;

import android.content.Intent;
import android.util.Log;

import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Recorders specify which characteristic values to record from a device. When all values associated with a characteristic have been retrieved from a device,
 * those data values are made available to an application to process.
 */
public class SimpleCharacteristicRecorder implements ICharacteristicRecorder {
		
	/**
	 * Capture date is fixed when the recorder is built, not when the first data arrives.
	 */
	private final String TAG = SimpleCharacteristicRecorder.class.getSimpleName();
	private static final int RECORD_SIZE_805_WITHOUT_WO = 92;
	private BTLEDeviceManager mDeviceManager;
	private UUID mCharacteristicUuid;
	private String mDeviceAddress;
	private int mSize;
	private int mCurrSize;
	private UUID mServiceUuid;
	private long mCaptureDate;

	private OutputStream mDataStream;
	private File mDataFile;
	private FlukeDeviceService mService;

	/**
	 * Constructor.
	 * 
	 * @param service
	 *            - service providing the device manager and used for broadcasts
	 * @param aDeviceAddress
	 *            - MAC address of the device to be connected to
	 * @param aServiceUuid
	 *            - UUID of the service owning the characteristic
	 * @param aCharacteristicUuid
	 *            - UUID for the characteristic from which data is retrieved from
	 * @param size
	 *            - expected data size, or -1 if unknown
	 */
	public SimpleCharacteristicRecorder(FlukeDeviceService service, final String aDeviceAddress, final UUID aServiceUuid,
			final UUID aCharacteristicUuid, int size) {
		
		mCharacteristicUuid = aCharacteristicUuid;
		mDeviceAddress = aDeviceAddress;
		mServiceUuid = aServiceUuid;
		// GMT milliseconds at construction; a capture that restarts keeps this same date.
		mCaptureDate  = TimeUtil.getGMTTimeInMillis();
		mDeviceManager = service.getDeviceManager();
		mService = service;
		mSize = size;
		mCurrSize = 0;

	}

	
	/**
	 * Method used to clear cached files, used by the UX to ensure fresh data is retrieved
	 */
	@Override
	public void clear() {
		// Does nothing when no stream is open. Otherwise it closes and deletes the file and zeroes
		// the count, so the next notification starts a new file.
		if (mDataStream != null) {
			try {
				mDataStream.close();
			} catch (IOException e) {
				Log.e(TAG, "Data stream error", e);
			}

			mDataFile.delete();
			mDataStream = null;
			mDataFile = null;
			mCurrSize = 0;
		}
	}
	

	/**
	 * 
	 * @return timeStamp
	 */
	@Override
	public long getCaptureDate() {
		
		return mCaptureDate;
	}

	@Override
	public UUID[] getCharacteristics() {		
		return new UUID[] { mCharacteristicUuid };
	}

	@Override
	public String getDataFile() {
		// Only valid once data has arrived and before clear(); mDataFile is null otherwise.
		return mDataFile.getAbsolutePath();
	}

	public String getDeviceAddress() {
		return mDeviceAddress;
	}

	@Override
	public UUID getServiceUuid() {
		return mServiceUuid;
	}

	@Override
    public void handleData( UUID aCharacteristicUuid, byte[] aData)
	{
		mDeviceManager.getDeviceInfo(mDeviceAddress).setConnectionState(BTDeviceInfo.SERVICES_DISCOVERED);
	    

	    // Counts bytes received, not bytes written, so a chunk whose write fails still counts
	    // toward mSize.
	    mCurrSize += aData.length;
	    
	    synchronized (this) {
			// Opens the file on the first chunk, after clear() and after a restart. Any older file
			// under the same address_uuid name is deleted first.
			if (mDataStream == null) {
				FileUtil.deleteCaptureFile(mDeviceAddress + "_" + mCharacteristicUuid);
				mDataFile = FileUtil.getCaptureFile(mDeviceAddress + "_" + mCharacteristicUuid);
				try {
					mDataStream = new FileOutputStream(mDataFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			if (mDataStream != null) {
				try {
					mDataStream.write(aData, 0, aData.length);
					Log.d(TAG, "writing " + StringUtil.toHexCode(aData));
					mDataStream.flush();
				} catch (IOException e) {
					Log.e(TAG, "threw an exception trying to write to ", e);
				}
			}

		} 

	    // With mSize 92 and 20-byte chunks, the fifth chunk gives 100 >= 92 and ends the download.
	    if(mSize != -1 && mCurrSize >= mSize//If the size is -1, we're expecting more than 1 characteristic notification and one will notify the end of download  
	    ){			
	    	// For this characteristic, an expected size other than 92 plus a nonzero byte four
	    	// from the end of the last chunk discards the capture and starts over. Assumes that
	    	// chunk holds at least four bytes.
	    	if( "B698291B-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristicUuid.toString())
	    			&& RECORD_SIZE_805_WITHOUT_WO != mSize // Fluke Connect 805 Plus without wind
		    		&& (!"B698291B-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristicUuid.toString()) || aData[aData.length - 4] != 0x0)
	    	){ // Fluke Connect 805 Plus with optional wind
	    		//restart the capture file from scratch
	    		mCurrSize =0;
	    		// A null stream makes the next notification open a fresh file.
	    		if (mDataStream != null) {
	    			try {
	    				mDataStream.close();
	    			} catch (IOException e) {
	    				Log.e(TAG, "Data stream error", e);
	    			}
	    		}
	    		mDataStream = null;
	    		FileUtil.deleteCaptureFile(mDeviceAddress + "_" + mCharacteristicUuid);
	    	} else
	    	{
			    //Download complete, notify listeners
	    		final Intent broadcast = new Intent(FlukeDeviceService.ACTION_DOWNLOAD_COMPLETE);
				broadcast.putExtra(DeviceService.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
				mService.sendBroadcast(broadcast);			
		      }
		 }
	}

	@Override
	public boolean isComplete() {
		// Always true, whatever mSize or mCurrSize hold.
		boolean result = true;

		return result;
	}
	
	@Override
	public void setCaptureVector(final boolean aCapture) {
		
	}

	@Override
	public void stop() {
		try {
			// Failures only reach the log; stop() never throws.
			mDeviceManager.setCharacteristicNotification(mDeviceAddress, mServiceUuid, mCharacteristicUuid, 2000L, false);
		} catch (DeviceNameNotFoundException e) {
			Log.d(TAG, "Device not found ", e);
		} catch (DeviceManagerException e) {
			Log.d(TAG, "Device manager error ", e);
		}
	}
}
