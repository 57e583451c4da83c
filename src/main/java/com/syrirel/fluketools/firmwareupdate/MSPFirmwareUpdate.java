package com.syrirel.fluketools.firmwareupdate;

import android.app.Activity;
import android.os.RemoteException;

import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.DeviceDisconnectException;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

/*
 * Firmware update for the MSP microcontroller; the update sequence is started with "startMSPUpdate".
 */

public class MSPFirmwareUpdate extends CNXFirmwareUpdate {

    /**
     * Largest number of bytes sent in one data packet; longer hex lines are split into packets of
     * this size.
     */
    private static final int DATA_LENGTH = 18;
    //Time in milliseconds
    private static int DELAY_BW_PACKETS_MS = 100;
    /**
     * The request awaiting a device answer; processMSPUpdate picks its handler from this value,
     * and STATE_BUFFER_WRITING has no handler, so answers in that state are only recorded in
     * mPreviousResponse.
     */
    public enum MSPFirmwareUpdateRequestState {
        STATE_NONE,
        STATE_ERASED,
        STATE_BUFFER_CLEAR,
        STATE_WRITE_AND_CLEAR_BUFFER,
        STATE_DO_VERIFY,
        STATE_BUFFER_WRITING,
        STATE_DO_SWAP
    }

    /**
     * Single-byte commands written to the characteristic ending 2911; hex line data goes to the
     * one ending 2912.
     */
    private static final byte[] FW_CMD_ERASE_FLASH_MEMORY = new byte[]{(byte) 0x80};
    private static final byte[] FW_CMD_WRITE_AND_CLEAR_BUFFER = new byte[]{(byte) 0x82};
    private static final byte[] FW_CMD_DO_VERIFY = new byte[]{(byte) 0x83};
    private static final byte[] FW_CMD_DO_SWAP = new byte[]{(byte) 0x84};

    /**
     * Single-byte notification values, each compared against the whole received array, so an
     * answer longer than one byte never matches.
     */
    private static final byte[] RESPONSE_STATE_ERASED = new byte[]{(byte) 0x02};
    private static final byte[] RESPONSE_STATE_BUFFER_CLEARED = new byte[]{(byte) 0x03};
    private static final byte[] RESPONSE_STATE_BUFFER_WRITING = new byte[]{(byte) 0x04};
    private static final byte[] RESPONSE_STATE_VERIFY_PASS = new byte[]{(byte) 0x06};
    private static final byte[] RESPONSE_STATE_VERIFY_FAIL = new byte[]{(byte) 0x07};
    private static final byte[] RESPONSE_STATE_ERROR = new byte[]{(byte) 0x09};
    private static final byte[] RESPONSE_STATE_SWAP_FAIL = new byte[]{(byte) 0x0B};
    /**
     * STATE_NONE makes processMSPUpdate drop every notification, including during the gap while
     * the hex file is being read.
     */
    private MSPFirmwareUpdateRequestState mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_NONE;
    private File mspFile;

    /**
     * Index into mHexLinesList of the line now being written; it advances only after the device
     * confirms the previous line.
     */
    private int mCurrentLineIndex;
    /**
     * First byte of the last notification that passed the guard in processMSPUpdate, used to
     * require a buffer-writing answer just before a buffer-cleared one.
     */
    private int mPreviousResponse;
    private List<String> mHexLinesList;
    private PublishSubject<BLEFirmwareUpdate.FirmWareUpdateProgress> mMSPUpdatePublishSubject;
    /**
     * System.nanoTime at start, passed to the remaining-time estimate on each progress event.
     */
    private long mFirmwareUpdateStartTime;

    /**
     * Set by cancelUpdate; it turns the next erase answer into a verify request and stops further
     * line writes.
     */
    private boolean mCancelled;
    /**
     * Watchdog subscription; null when no timer is running.
     */
    private Disposable mTimer;
    private DisposableSingleObserver mReadHexFileObserver;

    /**
     * @param activity          Application Context
     * @param deviceAddress     address of the connected device.
     * @param command           {@link IFlukeDeviceCommand} for the connected device.
     */
    public MSPFirmwareUpdate(Activity activity, String deviceAddress, IFlukeDeviceCommand command, com.syrirel.fluketools.firmwareupdate.model.FirmwareFile firmwareFile) {
        super(activity, deviceAddress, command, firmwareFile);
    }

    /**
     * Begins the MSP update process
     */
    @Override
    public Observable<BLEFirmwareUpdate.FirmWareUpdateProgress> startMSPUpdate() {
        try {
            reset();

            mFirmwareUpdateStartTime = System.nanoTime();

            // The state is set before the erase is written so that the erase answer is routed to
            // processEraseFlashMemoryResponse.
            mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_ERASED;

            startTimer();
            writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_ERASE_FLASH_MEMORY);
            mMSPUpdatePublishSubject = PublishSubject.create();
            return mMSPUpdatePublishSubject;
        } catch (RemoteException e) {
            stopTimer();
            mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_NONE;
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // Reached only when the erase write threw, so callers get null instead of a subject.
        return null;
    }

    /**
     * Sends the command to write data to buffer
     *
     * @param data
     * @param mStartIndex
     * @param endIndex
     * @return
     * @throws RemoteException
     * @throws InterruptedException
     */
    private int sendCommandToWriteData(final byte[] data, int mStartIndex, int endIndex) throws RemoteException, InterruptedException {
        // The state is set before the packet is written, so answers arriving meanwhile are only
        // recorded and not acted on.
        mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_BUFFER_WRITING;
        byte[] dataToWrite = Arrays.copyOfRange(data, mStartIndex, endIndex);
        reStartTimer();
        writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982912-7562-11E2-B50D-00163E46F8FE", dataToWrite);
        delay();
        // The returned index always advances by DATA_LENGTH, even for a shorter final packet; the
        // caller does not use it after that packet.
        mStartIndex += DATA_LENGTH;
        return mStartIndex;
    }

    /**
     * Sends command to write Whole buffer to MSP flash memory
     *
     * @throws RemoteException
     */
    private void sendCommandToWriteToFlashMemoryFromBuffer() throws RemoteException {
        // Restarting here gives the device a fresh 30 seconds to confirm the buffer write.
        reStartTimer();
        mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_WRITE_AND_CLEAR_BUFFER;
        writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_WRITE_AND_CLEAR_BUFFER);
    }

    private void sendCommandToDoSwapping() {
        // Ignores a repeat call once swap is already requested, so the command is sent only once.
        if (mMSPFirmwareUpdateRequestState == MSPFirmwareUpdateRequestState.STATE_DO_SWAP) {
            return;
        }
        try {
            mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_DO_SWAP;
            // The timer is stopped, not restarted, so no timeout can fire after the swap request.
            stopTimer();
            writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_DO_SWAP);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            throwError(e);
        }
    }

    private void sendCommandToVerifyMSPHexFileWrite() {
        // A second verify pass or repeated call while verifying sends no further verify command.
        if (mMSPFirmwareUpdateRequestState == MSPFirmwareUpdateRequestState.STATE_DO_VERIFY) {
            return;
        }
        try {
            mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_DO_VERIFY;
            reStartTimer();
            writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_DO_VERIFY);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            throwError(e);
        }
    }

    /**
     * Loads the .hex data to a local array for processing.
     */
    private void loadHexFile() {
        // Starts the line cursor at zero and drops any earlier list before the new read.
        mCurrentLineIndex = 0;
        mHexLinesList = new ArrayList<>();
        File hexFile = getHexFile();
        if (isValid(hexFile)) {

            // The file is read and parsed on the io scheduler; the result is handled on the main
            // thread, where line writing then starts.
            mReadHexFileObserver = Single.fromCallable(() -> parseFile(hexFile))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<List<String>>() {
                        @Override
                        public void onSuccess(List<String> list) {
                            mHexLinesList = list;
                            // An empty file, or one whose read failed and produced no lines, ends
                            // the update with an error.
                            if (mHexLinesList == null || mHexLinesList.isEmpty()) {
                                throwError(new Throwable());
                                return;
                            }
                            writeNextLineToBuffer();
                        }

                        @Override
                        public void onError(Throwable e) {
                            throwError(e);
                        }
                    });
        } else {
            throwError(new Throwable());
        }
    }

    /**
     * sends the command to write to Buffer
     */
    private void writeNextLineToBuffer() {
        if (mCancelled) {
            return;
        }
        try {
            final String mLine = mHexLinesList.get(mCurrentLineIndex);
            final double uploadingProgress = (float) mCurrentLineIndex / mHexLinesList.size() * 100;
            if ((Math.floor(uploadingProgress) >= 0.005)) {
                long lastDownloadTimeElapsed = mFirmwareUpdateStartTime;
                Activity context = mActivity;
                final long estEstimatedTime = CommonUtils.estimateRemainingDownloadTimeInSec(lastDownloadTimeElapsed, mHexLinesList.size(), mCurrentLineIndex);
                String timeRemaining = CommonUtils.formatEstimatedRemainingDownloadTime(context, estEstimatedTime);
                float progress = (float) (Math.floor(uploadingProgress));
                mMSPUpdatePublishSubject.onNext(new BLEFirmwareUpdate.FirmWareUpdateProgress(progress, timeRemaining));
            }
            // An empty or unconvertible line errors the update instead of sending an empty buffer
            // write.
            final byte[] data = StringUtil.hexStringToByteArray(mLine);

            if (data.length > 0) {
                int mStartIndex = 0;
                // Example with 40 bytes: the loop sends bytes 0 to 18 and 18 to 36, then the check
                // below sends the last 4; with 10 bytes the loop is skipped and one packet of 10
                // is sent.
                if (DATA_LENGTH <= data.length) {
                    while ((mStartIndex + DATA_LENGTH) <= data.length) {
                        mStartIndex = sendCommandToWriteData(data, mStartIndex, mStartIndex + DATA_LENGTH);
                    }
                }

                // Sends the remainder shorter than DATA_LENGTH, or the whole line when it is
                // shorter.
                if ((mStartIndex) < data.length) {
                    mStartIndex = sendCommandToWriteData(data, mStartIndex, data.length);
                }
                // Sending command to write buffer to mFlash memory of MSP.
                sendCommandToWriteToFlashMemoryFromBuffer();
            } else {
                throwError(new Throwable());
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            throwError(e);
        }
    }

    /**
     * Blocks the calling thread after each packet; the field is static, so setDelay changes it for
     * every instance.
     */
    private void delay() throws InterruptedException {
        Thread.sleep(DELAY_BW_PACKETS_MS);
    }

    /**
     * Strips every colon, then the last two characters, then spaces, so ":0A0B0C" becomes "0A0B";
     * a line shorter than two characters after removing colons throws, which reaches onError
     * through the Single.
     */
    private List<String> parseFile(final File file) {
        List<String> result = new ArrayList<>();
        List<String> linesList = getLinesFromFile(file);
        for (String s : linesList) {
            s = s.replace(":", "");
            s = s.substring(0, s.length() - 2);
            s = s.replace(" ", "");
            result.add(s);
        }
        return result;
    }

    private File getHexFile() {
        return mspFile;
    }

    public void setHexFile(File file) {
        mspFile = file;
    }

    private List<String> getLinesFromFile(final File file) {
        List<String> list = new ArrayList<>();
        try (BufferedSource buffer = getBufferedSource(file)) {
            while (true) {
                final String line = buffer.readUtf8Line();
                if (line != null) {
                    list.add(line);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            // On a read error no lines are returned. An empty result is rejected in
            // onSuccess.
            list.clear();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return list;
    }

    @Override
    protected void processMSPUpdate(byte[] value, String deviceAddress, String service, String characteristic) {
        // Notifications are ignored while idle, and an empty value has no first byte to read.
        if (mMSPFirmwareUpdateRequestState == null || mMSPFirmwareUpdateRequestState == MSPFirmwareUpdateRequestState.STATE_NONE
                || value == null || value.length <= 0) {
            return;
        }

        byte data = value[0];

        switch (mMSPFirmwareUpdateRequestState) {
            case STATE_ERASED:
                processEraseFlashMemoryResponse(value, characteristic);
                break;

            case STATE_BUFFER_CLEAR:
                processClearBufferResponse(value, characteristic);
                break;

            case STATE_WRITE_AND_CLEAR_BUFFER:
                processWriteAndClearBuffer(value, characteristic);
                break;

            case STATE_DO_VERIFY:
                processVerify(value, characteristic);
                break;

            case STATE_DO_SWAP:
                processDoSwap(value, characteristic);
                break;
        }

        // Recorded after the handler runs, so a handler sees the byte from the answer before the
        // current one.
        mPreviousResponse = data;
    }

    private void processDoSwap(byte[] value, String mCharacteristic) {
        if ("B6982911-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristic)) {
            // Only an explicit swap-fail answer errors; any other value leaves the update waiting
            // for the device.
            if (!Arrays.equals(RESPONSE_STATE_SWAP_FAIL, value)) {
                return;
            }
            throwError(new Throwable());
        }
    }

    private void processVerify(byte[] value, String mCharacteristic) {
        if ("B6982911-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristic)) {
            // A pass moves straight on to the swap, whether or not the update was cancelled.
            if (Arrays.equals(RESPONSE_STATE_VERIFY_PASS, value)) {
                sendCommandToDoSwapping();
                return;
            }
            // During a cancel a failed verify is the reported end: the device name is rewritten
            // and progress -1 is published before completion, instead of an error.
            if (Arrays.equals(RESPONSE_STATE_VERIFY_FAIL, value)) {
                if (mCancelled) {
                    writeDeviceName();
                    mMSPUpdatePublishSubject.onNext(new BLEFirmwareUpdate.FirmWareUpdateProgress(-1, ""));
                    mMSPUpdatePublishSubject.onComplete();
                } else {
                    throwError(new Throwable());
                }
            }
        }
    }

    private void processWriteAndClearBuffer(byte[] value, String mCharacteristic) {
        if ("B6982911-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristic)) {
            // Both answers are required in order, a buffer-writing answer directly followed by
            // buffer-cleared, before the line counts as stored.
            if (Arrays.equals(RESPONSE_STATE_BUFFER_WRITING, new byte[]{(byte) mPreviousResponse}) && Arrays.equals(RESPONSE_STATE_BUFFER_CLEARED, value)) {
                mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_NONE;
                // After the last line's buffer is written the image is verified; otherwise the
                // cursor advances and the next line is sent.
                if (isAllLinesWritten()) {
                    sendCommandToVerifyMSPHexFileWrite();
                } else {
                    mCurrentLineIndex++;
                    writeNextLineToBuffer();
                }
            }
        }
    }

    private void processClearBufferResponse(byte[] value, String mCharacteristic) {
        if ("B6982911-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(mCharacteristic)) {
            // The timer is stopped while the file loads and parses; it restarts with the first
            // data packet.
            if (Arrays.equals(RESPONSE_STATE_BUFFER_CLEARED, value)) {
                mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_NONE;
                stopTimer();
                loadHexFile();
            } else if (Arrays.equals(RESPONSE_STATE_ERROR, value)) {
                throwError(new Throwable());
            }
        }
    }

    private boolean isAllLinesWritten() {
        // True when the cursor is on the last line, for example index 199 of 200; the cursor never
        // moves past it.
        return mHexLinesList != null && (mCurrentLineIndex == mHexLinesList.size() - 1);
    }

    private void processEraseFlashMemoryResponse(byte[] value, String description) {
        if ("B6982911-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(description)) {
            // Only the erased answer moves on; other values on this characteristic are ignored.
            if (!Arrays.equals(RESPONSE_STATE_ERASED, value)) {
                return;
            }

            try {
                mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_BUFFER_CLEAR;
                reStartTimer();

                // A cancelled update skips the buffer clear and asks for verify, whose failure
                // processVerify reports as the cancel outcome.
                if (mCancelled) {
                    mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_DO_VERIFY;
                    writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_DO_VERIFY);
                } else {
                    writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", new byte[]{(byte) 0x81});
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                throwError(e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        reset();
        if (mReadHexFileObserver != null) {
            mReadHexFileObserver.dispose();
        }
    }

    @Override
    protected void disConnectError() {
        stopTimer();
        // A subject that has already errored or completed must not receive further events.
        if (mMSPUpdatePublishSubject.hasThrowable() || mMSPUpdatePublishSubject.hasComplete()) {
            return;
        }
        // Losing the link once the last line is reached counts as success and publishes 100;
        // earlier it is reported as a DeviceDisconnectException.
        if (isAllLinesWritten()) {
            mMSPUpdatePublishSubject.onNext(new BLEFirmwareUpdate.FirmWareUpdateProgress(100, ""));
            mMSPUpdatePublishSubject.onComplete();
        } else {
            throwError(new DeviceDisconnectException("Device connection lost"));
        }
    }

    /**
     * Clears all per-run state and stops the timer and file read but leaves the subject alone, so
     * throwError can still signal through it.
     */
    private void reset() {
        stopTimer();
        mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_NONE;
        mCurrentLineIndex = 0;
        mHexLinesList = new ArrayList<>();
        mPreviousResponse = 0;
        mCurrentLineIndex = 0;
        mCancelled = false;
        if (mReadHexFileObserver != null) {
            mReadHexFileObserver.dispose();
        }
    }

    private void startTimer() {
        // Fires once after 30 seconds unless disposed; both a tick and a timer error end the
        // update with the same error.
        mTimer = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    throwError(new Throwable("Something wrong"));
                }, throwable -> {
                    throwError(new Throwable("Something wrong"));
                });
    }

    private void throwError(Throwable throwable) {
        // Resetting first stops the timer; later events on the terminated PublishSubject are
        // ignored by RxJava.
        reset();
        mMSPUpdatePublishSubject.onError(throwable);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.dispose();
            mTimer = null;
        }
    }

    private void reStartTimer() {
        stopTimer();
        startTimer();
    }

    @Override
    public void cancelUpdate() {
        mCancelled = true;
        // In these states the erase answer has not yet been handled, and that handler checks
        // mCancelled, so no extra erase is sent.
        if (mMSPFirmwareUpdateRequestState == MSPFirmwareUpdateRequestState.STATE_ERASED
                || mMSPFirmwareUpdateRequestState == MSPFirmwareUpdateRequestState.STATE_BUFFER_CLEAR) {
            return;
        }
        // Otherwise the flow is rewound to the erase step, so the coming erase answer leads to the
        // cancel verify.
        mMSPFirmwareUpdateRequestState = MSPFirmwareUpdateRequestState.STATE_ERASED;
        reStartTimer();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The erase is sent from a new thread after 5 seconds, so an in-progress line
                    // write on the caller's thread is not blocked.
                    Thread.sleep(5000);
                    writeCharacteristicByteArray(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982911-7562-11E2-B50D-00163E46F8FE", FW_CMD_ERASE_FLASH_MEMORY);
                } catch (RemoteException | InterruptedException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        };
        thread.start();
    }

    private void writeDeviceName() {
        try {
            writeCharacteristicString(mDeviceAddress, "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982903-7562-11E2-B50D-00163E46F8FE", mDeviceName);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    public void setDelay(int delay) {
        // Writes a static field, so the new packet delay applies to all instances, including
        // updates already running.
        DELAY_BW_PACKETS_MS = delay;
    }
}
