package com.syrirel.deviceService;

import android.content.Intent;
import android.util.Log;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;
import com.syrirel.util.ArrayUtilities;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Downloads a logged session from the DMM in attempts of at most 500 blocks of 18 bytes. Requests
 * go to the control point, data arrives on the download buffer, and each finished attempt is
 * appended to a file. Progress is broadcast, and the watchdog reports missing responses through
 * the RetryObserver callbacks.
 */
public class CNXLogCharacteristicRecorder implements ICharacteristicRecorder, RetryTimeoutCommand.RetryObserver
{
    private final String TAG = CNXLogCharacteristicRecorder.class.getSimpleName();
    
    // Command Response Codes Received From Control Point
    private static final byte RESPONSE_IDLE = 0;
    private static final byte RESPONSE_COMMAND_REJECTED = 1;
    private static final byte RESPONSE_DOWNLOAD_ACTIVE = 2;
    private static final byte RESPONSE_DOWNLOAD_COMPLETE = 3;
    private static final byte RESPONSE_CANCELED = (byte) 5;
    private static final byte RESPONSE_DOWNLOAD_FAILED_TO_START = (byte) 6;

    //region Fields

    // Number of bytes expected per data block
    private final int BYTES_PER_BLOCK = 18;
    // Max blocks to request in a single attempt
    private final int NUMBER_BLOCKS_PER_TRY = 500;
    // Max duration in milliseconds between download requests
    private final int MAXIMUM_RETRY_INTERVAL = 2000;
    private final UUID mControlPointCharacteristicId;
    private final String mDeviceAddress;
    private final BTLEDeviceManager mDeviceManager;
    private final FlukeDeviceService mService;
    // UUID of the download buffer characteristic
    private final UUID mBufferCharacteristicId;
    // Number of data blocks to be downloaded from the DMM
    private final int mBlocksToDownload;
    private final UUID mServiceUuid;
    private final RetryTimeoutCommand mCommandResponseWatchdog;
    private Object mLock = new Object();
    // Download state used to control logic in handling the responses from the control point
    private DownloadState mDownloadState;
    // Current start block currently being requested
    private int mCurrentStartBlock;
    // Total number of bytes downloaded
    private int mTotalDownloadedDataSize;
    // completely downloaded data
    private boolean mIsComplete;
    // Number of data blocks remaining to be requested
    private int mRemainingBlocksToDownload;
    // Number of data blocks to be requested in a single attempt
    private int mBlocksToDownloadInCurrentAttempt;
    // Buffer used to store the data blocks as they are received
    private ByteBuffer mCurrentAttemptDownloadedData;
    private File mDataFile;
    private OutputStream mDataStream;

    //endregion

    /**
     * Attempts to enable notifications for the control point and download buffer characteristics. On success the constructor
     * requests the 1st set of logging data blocks. The module's responses are received in handleData.
     *
     * @param flukeDeviceService      Reference to the FlukeDeviceService.
     * @param deviceAddress           The address of the device that hosts the log download service we are connecting to.
     * @param logServiceUUID          The Logging Service's UUID.
     * @param bufferCharacteristicUid The Download Buffer's UUID.
     * @param controlPointUid         The Control Point's UUID.
     * @param blocksToDownload        The number of logging data blocks we want to download.
     * @throws InstantiationException When failing to create a FileOutputStream for the data or failing to start the download.
     */
    public CNXLogCharacteristicRecorder(FlukeDeviceService flukeDeviceService, String deviceAddress, UUID logServiceUUID, UUID bufferCharacteristicUid,
                                        UUID controlPointUid, int blocksToDownload)
            throws InstantiationException
    {
        mBlocksToDownload = blocksToDownload;
        mBufferCharacteristicId = bufferCharacteristicUid;
        mControlPointCharacteristicId = controlPointUid;
        mDeviceAddress = deviceAddress;
        mServiceUuid = logServiceUUID;
        mService = flukeDeviceService;
        mRemainingBlocksToDownload = blocksToDownload;
        mDeviceManager = flukeDeviceService.getDeviceManager();
        // Block numbering starts at 1. writeDataToFile advances this by the size of each finished
        // attempt.
        mCurrentStartBlock = 1;
        mBlocksToDownloadInCurrentAttempt = NUMBER_BLOCKS_PER_TRY;
        // Sized for one full attempt: 18 * 500 = 9000 bytes. An attempt never asks for more than
        // 500 blocks, so one attempt always fits.
        mCurrentAttemptDownloadedData = ByteBuffer.allocate(BYTES_PER_BLOCK * NUMBER_BLOCKS_PER_TRY);
        mCommandResponseWatchdog = new RetryTimeoutCommand(mDeviceManager, deviceAddress, this);
        // clear() uses the buffer and the watchdog, so it must run after both are assigned. It
        // leaves mDataStream null, so the file below is always opened.
        clear();

        if (mDataStream == null)
        {
            // FileOutputStream truncates, so a new recorder for the same device and buffer
            // characteristic replaces any earlier file.
            mDataFile = FileUtil.getLoggingFile(mDeviceAddress + "_" + bufferCharacteristicUid + ".logging");
            try
            {
                mDataStream = new FileOutputStream(mDataFile);
            }
            catch (FileNotFoundException e)
            {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                // Broadcasts -1 so listeners learn of the failure even though the constructor then
                // throws.
                downloadFailed();
                throw new InstantiationException("Unable to create instance. File not found.");
            }
        }

        // start data retrieval from the DMM
        try
        {
            // Enable notifications on both the Control Point and Download Buffer
            setNotifications(true);
            // If blocksToDownload is 0 or less, no request is sent and the state stays None, so
            // every later notification is ignored.
            downloadData();
        }
        catch (DeviceManagerException | DeviceNameNotFoundException ex)
        {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
            downloadFailed();
            throw new InstantiationException("Unable to create instance. Download failed to start.");
        }
    }

    /*********************************************************************************************************************************************
     * ICharacteristicRecorder Implementation
     *********************************************************************************************************************************************/

    @Override
    public long getCaptureDate()
    {
        // NOT IMPLEMENTED
        return 0;
    }

    /**
     * Set the recorder to operate in a vector capture mode
     *
     * @param setCapture set to true to capture into vector form
     */
    @Override
    public void setCaptureVector(boolean setCapture)
    {
        // NOT IMPLEMENTED
    }

    /**
     * Clears current download progress
     */
    @Override
    public void clear()
    {
        Log.d(TAG, "Clearing state");

        // mLock guards the download state shared by handleData and the watchdog callbacks.
        synchronized (mLock)
        {
            // reset cumulative total of downloaded progress
            mTotalDownloadedDataSize = 0;
            // reset buffer that stores data progress as it is downloaded
            ((Buffer) mCurrentAttemptDownloadedData).clear();
            // stop monitor that watches for response codes
            mCommandResponseWatchdog.stop();
            // reset current download sequence state
            mDownloadState = DownloadState.None;

            // Closing and deleting the partial file leaves mDataFile null. This instance never
            // opens another file.
            if (mDataStream != null)
            {
                try
                {
                    mDataStream.close();
                }
                catch (IOException ex)
                {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
                }

                // delete the downloaded file
                mDataFile.delete();
                mDataStream = null;
                mDataFile = null;
            }
        }
    }

    /**
     * Gets the logging characteristics involved in data retrieval from the DMM
     */
    @Override
    public UUID[] getCharacteristics()
    {
        // Order matters: CaptureDevice matches recorders with Arrays.equals on this array.
        return new UUID[]{mBufferCharacteristicId, mControlPointCharacteristicId};
    }

    /**
     * Gets the location of the downloaded logging data file path
     */
    @Override
    public String getDataFile()
    {
        // Requires a data file; after clear() or a failed download mDataFile is null.
        return mDataFile.getAbsolutePath();
    }

    @Override
    public UUID getServiceUuid()
    {
        return mServiceUuid;
    }

    /**
     * Processes data received from the DMM
     *
     * @param characteristicUuid the UUID that the data sample originated
     * @param value              the data received (logging blocks or the control point response)
     */
    @Override
    public void handleData(UUID characteristicUuid, byte[] value)
    {
        // value must be non-null. Control point data must hold at least one byte because value[0]
        // is read below.
        Log.d(TAG, "Received " + value.length + " bytes: " + ArrayUtilities.bytesToHex(value) + " Download State: " + mDownloadState);

        // Reset the retry timer with every response
        mCommandResponseWatchdog.reset();

        // State None discards everything: before a request, after clear or disconnect, after an
        // unlock, or after an unexpected ACTIVE response.
        synchronized (mLock)
        {
            // only allow the processing of responses if they are originated from a download operation
            if (mDownloadState != DownloadState.None)
            {
                // Check where the data came from
                if (FlukeLoggingService.Characteristics.DownloadControlPoint.equals(characteristicUuid))
                {
                    // Flow through the various control point response codes
                    switch (value[0])
                    {
                        case RESPONSE_COMMAND_REJECTED:
                        {
                            break;
                        }
                        case RESPONSE_DOWNLOAD_ACTIVE:
                        {
                            // ACTIVE is accepted only right after a block request. In any other
                            // state it drops to None, and notifications are ignored until onRetry
                            // sets StartDownload again.
                            if (mDownloadState == DownloadState.StartDownload)
                            {
                                mDownloadState = DownloadState.DownloadActive;
                            }
                            else
                            {
                                mDownloadState = DownloadState.None;
                            }
                            break;
                        }
                        case RESPONSE_DOWNLOAD_COMPLETE:
                        {
                            // Requested blocks from the response code received
                            if (mDownloadState == DownloadState.RequestedBlocksReceived)
                            {
                                // COMPLETE is acted on only after the buffer holds the whole
                                // attempt. An earlier COMPLETE is ignored.
                                processDownLoadCompleteNotification();
                            }
                            break;
                        }
                        case RESPONSE_DOWNLOAD_FAILED_TO_START:
                        {
                            // ToDo: How should this be handled?
                            break;
                        }
                        case RESPONSE_CANCELED:
                        {
                            // Check if the user cancelled download has been acknowledged
                            if (mDownloadState == DownloadState.CancelDownload)
                            {
                                // Only a cancel this recorder asked for leads to the unlock.
                                processDownloadCanceledNotification();
                            }
                            break;
                        }
                        case RESPONSE_IDLE:
                        {
                            break;
                        }
                        default:
                        {
                            Log.e(TAG, "Unexpected status code returned from the Download Control Point");
                            break;
                        }
                    }
                }
                else if (FlukeLoggingService.Characteristics.DownloadBuffer.equals(characteristicUuid))
                {
                    // Buffer data counts only while active. Once the attempt is full the state
                    // moves on, so extra notifications are dropped.
                    if (mDownloadState == DownloadState.DownloadActive)
                    {
                        processDownloadBufferNotification(value);
                    }
                }
            }
        }
    }

    /**
     * Is the log download complete.
     * @return true if the download is successfully completed and false otherwise.
     */
    @Override
    public boolean isComplete()
    {
        return mIsComplete;
    }

    /**
     * Stop log data collection
     */
    @Override
    public void stop()
    {
        Log.d(TAG, "Stopping Recorder");

        // The cancel below uses the single-byte write, which does not start the watchdog, so a
        // lost cancel is not retried.
        mCommandResponseWatchdog.stop();
        // request a user cancellation of download blocks
        cancelDownload();
    }

    /**
     * Disconnected from DMM. Clear state. Do not unlock the module.
     */
    @Override
    public void onDisconnected()
    {
        // The link is gone, so nothing is written to the control point. clear() deletes the
        // partial file and resets the state to None.
        Log.w(TAG, "Device disconnected.");

        // Stop current retry attempts
        mCommandResponseWatchdog.stop();
        // clear the state
        clear();
    }

    /**
     * Apparently the DMM has not responded to the control point command.  Stop retry attempts and clear state.
     */
    @Override
    public void onRetriesExceeded()
    {
        // downloadFailed clears state, deletes the partial file and broadcasts -1.
        Log.w(TAG, "Retry Failed.");

        // Stop current retry attempts
        mCommandResponseWatchdog.stop();
        // tell listeners the download has failed
        downloadFailed();
    }

    /**
     * Apparently a response was not returned by the DMM for a control point command.  Keep current attempt and request download again.
     */
    @Override
    public void onRetry()
    {
        synchronized (mLock)
        {
            Log.d(TAG, "Retry Attempt");

            // reset total download data by the amount of the incomplete retry request (since it will be re-requested)
            mTotalDownloadedDataSize -= mCurrentAttemptDownloadedData.position();
            Log.d(TAG, "mTotalDownloadedDataSize: " + mTotalDownloadedDataSize);
            // dismiss in-progress retry download
            ((Buffer) mCurrentAttemptDownloadedData).clear();
            // download state should be set to request next logging blocks.
            mDownloadState = DownloadState.StartDownload;
        }
    }

    /**
     * Handles the control point's acknowledgement of a cancel request: unlocks the module and disables notifications.
     */
    private void processDownloadCanceledNotification()
    {
        // response received stop retry attempts
        mCommandResponseWatchdog.stop();

        // The user has cancel the download prematurely
        unlockModule(); // module needs to be unlocked.

        // Failures are ignored; the unlock has already been written.
        try
        {
            // Discontinue notifications to prevent state corruption
            setNotifications(false);
        }
        catch (DeviceManagerException e) { }
        catch (DeviceNameNotFoundException e) { }
    }


    /**
     * Processes data sent from the DMM over the Download Buffer.
     *
     * @param bufferData binary data that represents a sequential portion of the downloaded logging session.  This data is requested
     *                   using the control point and may send entire blocks or partial block chunks per notification.
     */
    private void processDownloadBufferNotification(byte[] bufferData)
    {
        // number of bytes expected in the current attempt
        final int remainingBlocksInCurrentFrame = (mBlocksToDownloadInCurrentAttempt * BYTES_PER_BLOCK);

        // Check if next download block in current frame is to be received
        if (mCurrentAttemptDownloadedData.position() < remainingBlocksInCurrentFrame)
        {
            // Cleared for every chunk and set again only when the whole session has been counted.
            mIsComplete = false;
            // only the bytes still expected in the current attempt are kept
            final int bytesToStore = Math.min(bufferData.length, remainingBlocksInCurrentFrame - mCurrentAttemptDownloadedData.position());
            // increment the total number of bytes received
            mTotalDownloadedDataSize += bytesToStore;
            // store the received data
            try
            {
                // On BufferOverflowException, ByteBuffer.put stores nothing and the position does
                // not move.
                mCurrentAttemptDownloadedData.put(bufferData, 0, bytesToStore);
            }
            catch (BufferOverflowException e)
            {
                Log.d(TAG, "Buffer Overflow  - current position " + mCurrentAttemptDownloadedData.position() + " capacity: " +
                        mCurrentAttemptDownloadedData.capacity() + " remaining: " + mCurrentAttemptDownloadedData.remaining());
            }

            // Update download progress
            int percentage = calculatePercentComplete();
            // Broadcast once per notification, so listeners receive many updates per attempt.
            broadcastDownloadProgress(percentage);

            // Exact equality ends the attempt. The control point's COMPLETE response then triggers
            // the write.
            if (mCurrentAttemptDownloadedData.position() == remainingBlocksInCurrentFrame)
            {
                mDownloadState = DownloadState.RequestedBlocksReceived;
            }
        }
    }

    /**
     * Control point notifies that all requested blocks have been received. Initiate a data write to the logging file with the current buffered file.
     */
    private void processDownLoadCompleteNotification()
    {
        // All requested blocks received. Persist the blocks of data.
        mDownloadState = DownloadState.RequestedBlocksWritten;

        // Store the fragment of data to disk (cache based).
        writeDataToFile();
        // A failed write has already cleared the state; request nothing more.
        if (mDownloadState == DownloadState.None)
        {
            return;
        }

        // determine if the download is complete
        final int fullFileSizeInBytes = mBlocksToDownload * BYTES_PER_BLOCK;
        // Compares byte counts, not blocks. Example: 1234 blocks need 22212 bytes.
        if (mTotalDownloadedDataSize < fullFileSizeInBytes)
        {// Download isn't complete.  More requests are needed.
            // writeDataToFile has already reduced mRemainingBlocksToDownload and advanced
            // mCurrentStartBlock, so this requests the next range.
            downloadData();
        }
        else if (mTotalDownloadedDataSize == fullFileSizeInBytes)
        {// Download complete.
            // Counters go back to their initial values, but the written file stays in place for
            // getDataFile.
            resetState();
            // Set after resetState so the flag is not touched by the reset.
            mIsComplete = true;
            mDownloadState = DownloadState.DownloadComplete;
        }
    }

    /**
     * Resets the state of the current download to its initial values.
     */
    private void resetState()
    {
        // done with watchdog. Reset its state
        mCommandResponseWatchdog.stop();
        mCurrentStartBlock = 1;
        mBlocksToDownloadInCurrentAttempt = NUMBER_BLOCKS_PER_TRY;
        mRemainingBlocksToDownload = mBlocksToDownload;
        // reset the download statistics
        mTotalDownloadedDataSize = 0;
    }

    /**
     * Toggle the notification flags of both download manager characteristics.
     *
     * @param enable whether to set the flags to enable notifications ( true ) or to disable
     *               notification flags (false).
     */
    private void setNotifications(boolean enable) throws DeviceManagerException, DeviceNameNotFoundException
    {
        Log.d(TAG, "Setting notifications. Enabled:" + enable);

        mDeviceManager.setCharacteristicNotification(mDeviceAddress, FlukeLoggingService.Services.DeviceLogging,
                FlukeLoggingService.Characteristics.DownloadControlPoint, 2000L, enable);

        mDeviceManager.setCharacteristicNotification(mDeviceAddress, FlukeLoggingService.Services.DeviceLogging,
                FlukeLoggingService.Characteristics.DownloadBuffer, 2000L, enable);
    }

    /**
     * Writes out the downloaded fragment associated with the requested blocks.
     */
    private void writeDataToFile()
    {
        Log.d(TAG, "mTotalDownloadedDataSize: " + mTotalDownloadedDataSize);

        // reduce the remaining blocks for the number just written to file
        mRemainingBlocksToDownload -= mBlocksToDownloadInCurrentAttempt;
        // increment current download blocks
        mCurrentStartBlock += mBlocksToDownloadInCurrentAttempt;

        try
        {
            // write our bytes out to the file
            Log.d(TAG, "Writing to file");
            // Writes only the filled part of the backing array. array() is available because the
            // buffer comes from ByteBuffer.allocate.
            mDataStream.write(mCurrentAttemptDownloadedData.array(), 0, mCurrentAttemptDownloadedData.position());
        }
        catch (IOException e)
        {
            // handle an error in writing to file
            downloadFailed();
        }

        // done handling data buffer. Prepare it for reuse.
        ((Buffer) mCurrentAttemptDownloadedData).clear();
    }

    /**
     * Broadcasts download progress.
     *
     * @param percentage percent of the downloaded byte count versus the complete size, or -1 on failure
     */
    private void broadcastDownloadProgress(int percentage)
    {
        // Broadcast download progress
        Intent intent = new Intent(FlukeDeviceService.ACTION_LOG_DOWNLOAD_PROGRESS);
        // -1 means failure; any other value is a percentage from 0 upward.
        intent.putExtra(DeviceService.EXTRA_DOWNLOAD_PROGRESS, percentage);
        intent.putExtra(DeviceService.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        mService.sendBroadcast(intent);
    }

    /**
     * Sets the sate and requests a set of blocks from the DMM.  The ability to request from the control point assumes an enabled notification for the
     * associated control point characteristic.
     */
    private void downloadData()
    {
        Log.d(TAG, "mRemainingBlocksToDownload: " + mRemainingBlocksToDownload);
        Log.d(TAG, "mBlocksToDownloadInCurrentAttempt: " + mBlocksToDownloadInCurrentAttempt);
        Log.d(TAG, "mCurrentStartBlock: " + mCurrentStartBlock);

        // Check if there are more data to download
        if (mRemainingBlocksToDownload > 0)
        {
            // State the transition to reflect the calling of a request to the DMM for blocks.
            mDownloadState = DownloadState.StartDownload;

            // Make sure not to size a request to more blocks than what are left needing to be downloaded.
            if (mBlocksToDownloadInCurrentAttempt > mRemainingBlocksToDownload)
            {
                // Only the last attempt shrinks. Example: 1234 blocks are requested as 500, 500
                // and 234, starting at blocks 1, 501 and 1001.
                mBlocksToDownloadInCurrentAttempt = mRemainingBlocksToDownload;
            }
            // initiate the request on the control point
            requestNextBlockCommand();
        }
    }


    /**
     * Write control point command
     *
     * @param command The control point command to write
     */
    private void writeControlPointCommand(byte command)
    {
        try
        {
            // The single-byte form is used for cancel and unlock. It does not start the watchdog,
            // and errors are only logged.
            mDeviceManager.writeCharacteristic(mDeviceAddress, FlukeLoggingService.Services.DeviceLogging, mControlPointCharacteristicId, command,
                    17, 0);
        }
        catch (DeviceNameNotFoundException | DeviceManagerException ex)
        {
            Log.e(TAG, "Unexpected exception caught", ex);

            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    /**
     * Write control point command
     *
     * @param value The control point command to write
     */
    private void writeControlPointCommand(byte[] value)
    {
        // start retry watchdog watching the current command
        mCommandResponseWatchdog.start(value, MAXIMUM_RETRY_INTERVAL);

        try
        {
            Log.d(TAG, "Requesting next " + mBlocksToDownloadInCurrentAttempt + " blocks");

            // The watchdog is started before the write and left running if the write throws, which
            // is only logged.
            mDeviceManager.writeCharacteristic(mDeviceAddress, FlukeLoggingService.Services.DeviceLogging, mControlPointCharacteristicId, value);
        }
        catch (DeviceNameNotFoundException | DeviceManagerException ex)
        {
            Log.e(TAG, "Unexpected exception caught", ex);

            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    /**
     * Catastrophic download failure message reporting.  This method is to be used in scenarios after the download has been driven to an impaired state
     * and is oblivious for the state of the DMM and can not elect an appropriate response to the control point commands.
     */
    private void downloadFailed()
    {
        Log.v(TAG, "Download Failed");
        // clear() also stops the watchdog and deletes the partial file before failure is reported.
        clear();
        broadcastDownloadProgress(-1);
    }

    private int calculatePercentComplete()
    {
        // Integer percentage. Example: 1000 blocks = 18000 bytes, and 9000 received gives 50. The
        // product stays within int while the total is below 21,474,837 bytes.
        return (mTotalDownloadedDataSize * 100) / (mBlocksToDownload * BYTES_PER_BLOCK);
    }

    /**
     * request the DMM to halt all download requests from the caller of the Control Point.  The State of Download is to change to reflect this change.  A
     * subsequent response is expected.
     */
    private void cancelDownload()
    {
        // The state is set before the write so the CANCELED response is accepted when it arrives.
        mDownloadState = DownloadState.CancelDownload;
        Log.d(TAG, "Canceling download");
        writeControlPointCommand((byte) FlukeDevice.LOGGING_CONTROL_POINT.CANCEL_DOWNLOAD_REQUEST.getValue());
    }

    /**
     * request the DMM to unlock the module.  The State of Download is reset.
     */
    private void unlockModule()
    {
        // None is set before the write, so responses that follow the unlock are ignored.
        mDownloadState = DownloadState.None;
        Log.d(TAG, "Unlocking module");
        writeControlPointCommand((byte) FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
    }

    /**
     * request the DMM for the next set of logging data blocks from the module.  A subsequent response is expected.
     */
    private void requestNextBlockCommand()
    {
        // wrap the index of blocks and request in a little endian byte array
        byte[] nextBlockReq = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) FlukeDevice.LOGGING_CONTROL_POINT.DOWNLOAD_REQUEST.getValue())
                .putInt(mCurrentStartBlock)
                .putInt(mBlocksToDownloadInCurrentAttempt)
                .array();
        // A 9-byte little-endian request: command byte, int32 start block, int32 block count.
        // Example: start 501 and count 500 become F5 01 00 00 and F4 01 00 00.
        writeControlPointCommand(nextBlockReq);
    }

    /**
     * States of the log download exchange with the DMM.
     */
    private enum DownloadState
    {
        /**
         * In None every notification is dropped.
         */
        None,
        StartDownload,
        DownloadActive,
        RequestedBlocksReceived,
        /**
         * Stays in this state only when no blocks remain but the byte total does not match the
         * full size.
         */
        RequestedBlocksWritten,
        CancelDownload,
        DownloadComplete
    }
}
