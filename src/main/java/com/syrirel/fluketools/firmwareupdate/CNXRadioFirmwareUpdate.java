/*
 * Runs the radio firmware update as a state machine driven by characteristic-change broadcasts.
 * startRadioUpdate writes REQ_CODE_FOR_IMAGE_A to ask which image is running. A matching reply
 * sets mRunningImage, while a zero reply on the index characteristic first triggers a second query
 * with REQ_CODE_FOR_IMAGE_B. writeImageData then picks the file for the other image, sends 8
 * header bytes and opens the file. Each new index reply makes sendNextImageBlockData write that
 * index plus the next 16 file bytes and report progress through the PublishSubject. A 30-second
 * timer restarted on every write fails a silent update, and a disconnect once all counted blocks
 * are written counts as success.
 */
package com.syrirel.fluketools.firmwareupdate;

import android.app.Activity;
import android.os.RemoteException;

import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.DeviceDisconnectException;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareFile;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.ArrayUtils;
import com.dorvalia.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

public class CNXRadioFirmwareUpdate extends CNXFirmwareUpdate
{
    /**
     * The header is the 8 bytes from offset 4 up to, but not including, offset 12.
     */
    private static final int IMAGE_HEADER_START_INDEX = 4;
    private static final int IMAGE_HEADER_END_INDEX = IMAGE_HEADER_START_INDEX + 8;
    /**
     * -1 until a reply names the running image, and getImageFileForOAD returns null while it is
     * -1.
     */
    private int mRunningImage = -1;
    private long mTotalNoOfBytesToWrite = -1;
    private int mCurrentImageBlockWritten;
    private int mTotalNoOfBlocksToWrite = -1;
    private long mFirmwareUpdateStartTime;
    /**
     * The last index reply: it is sent back in front of each block and used to drop repeated
     * notifications.
     */
    private byte[] mPreviousIndexResponse;
    private PublishSubject<FirmWareUpdateProgress> mRadioUpdatePublishSubject;
    /**
     * The state decides how each reply is read, and NONE makes processRadioUpdate ignore replies.
     */
    private EeVeeIR3000RadioFwUpdateRequestState mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.NONE;
    private BufferedSource mBufferedSource;
    private Disposable mTimer;

    public CNXRadioFirmwareUpdate(Activity activity, String deviceAddress, IFlukeDeviceCommand deviceService, FirmwareFile firmwareFile)
    {
        super(activity, deviceAddress, deviceService, firmwareFile);
    }

    @Override
    public Observable<FirmWareUpdateProgress> startRadioUpdate()
    {
        try
        {
            // Clears any earlier run and sets the start time used for the time-remaining estimate.
            reset();
            mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.REQ_FOR_IMAGE_A;
            // The timer starts before the write, so a reply that never comes still ends the
            // update.
            startTimer();
            writeCharacteristicByteArray(mDeviceAddress, "B6981804-7562-11E2-B50D-00163E46F8FE", "B6982913-7562-11E2-B50D-00163E46F8FE", REQ_CODE_FOR_IMAGE_A);
            mRadioUpdatePublishSubject = PublishSubject.create();
            // Progress, errors and completion are all delivered through this subject; a
            // RemoteException makes the method return null instead.
            return mRadioUpdatePublishSubject;
        }
        catch(RemoteException remoteException)
        {
            stopTimer();
            mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.NONE;
            FirebaseCrashlyticsUtil.recordException(remoteException);
        }
        return null;
    }

    private void reset()
    {
        stopTimer();
        mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.NONE;
        // The nanoTime start is what estimateRemainingDownloadTimeInSec measures elapsed time
        // against.
        mFirmwareUpdateStartTime = System.nanoTime();
        mRunningImage = -1;
        mTotalNoOfBytesToWrite = -1;
        mCurrentImageBlockWritten = 0;
        mTotalNoOfBlocksToWrite = -1;
        mPreviousIndexResponse = null;
        if(mBufferedSource != null)
        {
            try
            {
                mBufferedSource.close();
                mBufferedSource = null;
            }
            catch (IOException ioException)
            {
                FirebaseCrashlyticsUtil.recordException(ioException);
            }
        }
    }

    private void writeImageData()
    {
        try
        {
            File firmwareImageFile = getImageFileForOAD();
            if (isValid(firmwareImageFile))
            {
                mTotalNoOfBytesToWrite = getSize(firmwareImageFile);
                // Integer division by the 16-byte block size, so a 4096-byte image gives 256
                // blocks.
                mTotalNoOfBlocksToWrite = (int) mTotalNoOfBytesToWrite / 16;
                byte[] headerData = getImageHeaderData(firmwareImageFile);
                // This source starts at the beginning of the file, so the blocks include the bytes
                // the header was copied from; getImageHeaderData used its own source and closed
                // it.
                mBufferedSource = getBufferedSource(firmwareImageFile);
                if (headerData != null && headerData.length > 0 && mBufferedSource != null && mTotalNoOfBytesToWrite > 0)
                {
                    reStartTimer();
                    // The state is set before the write so the reply is routed to
                    // processImageBlockResponseIndex.
                    mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.REQ_TO_WRITE_IMAGE_HEADER_DATA;
                    writeCharacteristicByteArray(mDeviceAddress, "B6981804-7562-11E2-B50D-00163E46F8FE", "B6982913-7562-11E2-B50D-00163E46F8FE", headerData);
                }
                else
                    throwError(new Throwable());
            }
            else
                throwError(new Throwable());
        }
        catch (RemoteException remoteException)
        {
            FirebaseCrashlyticsUtil.recordException(remoteException);
            throwError(remoteException);
        }
    }

    @Override
    protected void processRadioUpdate(byte[] response, String deviceAddress, String serviceUUIDString, String characteristicUUIDString)
    {
        // Replies that come while idle or that carry no bytes are ignored.
        if(mEeVeeIR3000RadioFwUpdateRequestState == null || mEeVeeIR3000RadioFwUpdateRequestState == EeVeeIR3000RadioFwUpdateRequestState.NONE || response == null || response.length <= 0)
            return;

        switch (mEeVeeIR3000RadioFwUpdateRequestState)
        {
            case REQ_FOR_IMAGE_A:
            case REQ_FOR_IMAGE_B:
                processDeterminingCurrentRunningImage(response, characteristicUUIDString);
                break;
            case REQ_TO_WRITE_IMAGE_HEADER_DATA:
            case REQ_TO_WRITE_IMAGE_DATA:
                processImageBlockResponseIndex(response, characteristicUUIDString);
                break;
        }
    }

    /**
     * On the image characteristic, only a reply matching one of the two response codes moves the
     * update on. On the index characteristic, a reply starting with two zero bytes triggers the
     * image B query, but only while still in REQ_FOR_IMAGE_A, so B is asked once.
     */
    private void processDeterminingCurrentRunningImage(byte[] response, String characteristicUUIDString)
    {
        if("B6982913-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristicUUIDString))
        {
            String responseStr = StringUtil.byteArrayToHexString(response);
            if (RESP_CODE_FOR_IMAGE_A.equalsIgnoreCase(responseStr))
            {
                mRunningImage = 0;
                // Set to NONE while writeImageData runs; that method sets the header state only
                // after it has opened the file and read the header.
                mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.NONE;
                writeImageData();
            }
            else if (RESP_CODE_FOR_IMAGE_B.equalsIgnoreCase(responseStr))
            {
                mRunningImage = 1;
                mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.NONE;
                writeImageData();
            }
        }
        else if(mEeVeeIR3000RadioFwUpdateRequestState != EeVeeIR3000RadioFwUpdateRequestState.REQ_FOR_IMAGE_B)
        {
            if("B6982914-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristicUUIDString))
            {
                if(response.length >= 2 && response[0] == 0 && response[1] == 0)
                {
                    try
                    {
                        reStartTimer();
                        mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.REQ_FOR_IMAGE_B;
                        writeCharacteristicByteArray(mDeviceAddress, "B6981804-7562-11E2-B50D-00163E46F8FE", "B6982913-7562-11E2-B50D-00163E46F8FE", REQ_CODE_FOR_IMAGE_B);
                    }
                    catch (RemoteException remoteException)
                    {
                        FirebaseCrashlyticsUtil.recordException(remoteException);
                        throwError(remoteException);
                    }
                }
            }
        }
    }

    private void processImageBlockResponseIndex(byte[] response, String characteristicUUIDString)
    {
        if("B6982914-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristicUUIDString))
        {
            // The index is compared through its string form, so a repeat of the same index sends
            // nothing and only a changed index, such as 00 00 followed by 01 00, sends the next
            // block.
            if(mPreviousIndexResponse == null || !StringUtil.convertBytetoString(mPreviousIndexResponse).equals(StringUtil.convertBytetoString(response)))
            {
                mPreviousIndexResponse = response;
                sendNextImageBlockData();
                return;
            }
        }
        // Any notification on the image characteristic during the header or data phase fails the
        // update.
        if("B6982913-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(characteristicUUIDString))
            throwError(new Throwable());
    }

    private int getRunningImage()
    {
        return mRunningImage;
    }

    private void sendNextImageBlockData()
    {
        if(mBufferedSource != null)
        {
            try
            {
                // Once the file is exhausted nothing more is sent. The timer started at the last
                // write keeps running, so the device's disconnect must arrive within 30 seconds to
                // count as success.
                if (!mBufferedSource.exhausted())
                {
                    if(getCurrentImageBlockWritten() > 0)
                    {
                        // Computed before this block is counted, so it reflects blocks already
                        // sent; 128 of 256 gives 50.0.
                        float percent = (float)getCurrentImageBlockWritten() / getTotalNoOfBlocksToWrite() * 100.0f;
                        if (percent >= PROGRESS_START_PERCENTAGE)
                        {
                            String estimatedTimeRemaining = CommonUtils.formatEstimatedRemainingDownloadTime(mActivity, CommonUtils.estimateRemainingDownloadTimeInSec(mFirmwareUpdateStartTime, getTotalNoOfBlocksToWrite(), getCurrentImageBlockWritten()));
                            mRadioUpdatePublishSubject.onNext(new FirmWareUpdateProgress(percent, estimatedTimeRemaining));
                        }
                    }

                    // Reads exactly 16 bytes from the open image source.
                    byte[] imageBlockData = mBufferedSource.readByteArray(16);
                    mEeVeeIR3000RadioFwUpdateRequestState = EeVeeIR3000RadioFwUpdateRequestState.REQ_TO_WRITE_IMAGE_DATA;
                    reStartTimer();
                    // The packet is the last index followed by the data; with a two-byte index it
                    // is 18 bytes.
                    writeCharacteristicByteArray(mDeviceAddress, "B6981804-7562-11E2-B50D-00163E46F8FE", "B6982914-7562-11E2-B50D-00163E46F8FE", ArrayUtils.appendArrays(mPreviousIndexResponse, imageBlockData));
                    // Counted only after the write returns, so a failed write does not raise the
                    // count compared in disConnectError.
                    ++mCurrentImageBlockWritten;
                }
            }
            catch (IOException | RemoteException exception)
            {
                FirebaseCrashlyticsUtil.recordException(exception);
                throwError(exception);
            }
        }
        else
            throwError(new Throwable());
    }

    private void throwError(Throwable throwable)
    {
        // Resetting first stops the timer and closes the source, so nothing else is sent after the
        // error.
        reset();
        mRadioUpdatePublishSubject.onError(throwable);

    }

    public enum EeVeeIR3000RadioFwUpdateRequestState
    {
        NONE,
        REQ_FOR_IMAGE_A,
        REQ_FOR_IMAGE_B,
        REQ_TO_WRITE_IMAGE_HEADER_DATA,
        REQ_TO_WRITE_IMAGE_DATA
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // The receiver is unregistered before the state is cleared, so no broadcast reaches the
        // reset object.
        reset();
    }

    /**
     * The file chosen is for the image that is not running: image A running gives the image B
     * file, and image B running gives the image A file.
     */
    private File getImageFileForOAD()
    {
        if(getRunningImage() != -1)
        {
            if (getRunningImage() == IMAGE_A)
                return new File(FileUtil.getFolderFromCacheDir("IR3000 Firmware"), getFirmwareFile().getRadioImageBFileName());
            else if (getRunningImage() == IMAGE_B)
                return new File(FileUtil.getFolderFromCacheDir("IR3000 Firmware"), getFirmwareFile().getRadioImageAFileName());
        }
        return null;
    }

    private byte[] getImageHeaderData(File imageFile)
    {
        byte[] headerBuffer = null;
        BufferedSource bufferedSource;
        try
        {
            if (isValid(imageFile))
            {
                bufferedSource = getBufferedSource(imageFile);
                if (bufferedSource != null)
                {
                    // Reads the first 12 bytes and keeps offsets 4 to 11.
                    byte[] temp = bufferedSource.readByteArray(IMAGE_HEADER_END_INDEX);
                    headerBuffer = Arrays.copyOfRange(temp, IMAGE_HEADER_START_INDEX, IMAGE_HEADER_END_INDEX);
                    bufferedSource.close();
                }
            }
        }
        catch (IOException ioException)
        {
            FirebaseCrashlyticsUtil.recordException(ioException);
        }

        return headerBuffer;
    }

    public int getTotalNoOfBlocksToWrite()
    {
        return mTotalNoOfBlocksToWrite;
    }

    public int getCurrentImageBlockWritten()
    {
        return mCurrentImageBlockWritten;
    }

    @Override
    protected void disConnectError()
    {
        stopTimer();
        // A subject that has already ended is left as it is, so success or failure is reported
        // once.
        if(mRadioUpdatePublishSubject.hasThrowable() || mRadioUpdatePublishSubject.hasComplete())
            return;
        // A disconnect counts as success only when every counted block has been written, and
        // observers then get a final 100 percent.
        if(getTotalNoOfBlocksToWrite() == getCurrentImageBlockWritten())
        {
            mRadioUpdatePublishSubject.onNext(new FirmWareUpdateProgress(100, ""));
            mRadioUpdatePublishSubject.onComplete();
        }
        else
            throwError(new DeviceDisconnectException("Device connection lost"));
    }

    private void startTimer()
    {
        // Fires once after 30 seconds on the main thread; the timer firing and the timer failing
        // both fail the update.
        mTimer = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerValue -> {
                    throwError(new Throwable("Something wrong"));
                },throwable -> {
                    throwError(new Throwable("Something wrong"));
                });
    }

    private void stopTimer()
    {
        if(mTimer != null)
        {
            mTimer.dispose();
            mTimer = null;
        }
    }

    private void reStartTimer()
    {
        // Disposing the old timer first means only one timeout is pending at a time.
        stopTimer();
        startTimer();
    }

    @Override
    public void cancelUpdate()
    {
    }
}
