/*
 * Runs image downloads from a Bluetooth LE device over a control-point characteristic and a buffer
 * characteristic, keeping one instance per device address. Each public request creates a
 * PublishSubject, records itself in mRequestedCommand and writes a command.
 * onCharacteristicChanged then advances a state machine on each complete reply, chaining load,
 * size and read commands and appending buffer notifications to a ByteBuffer. A RetryCommand
 * watchdog starts with every control write, is reset while the device reports progress or sends
 * data, and calls back onRetry or onRetriesExceeded. Only one request can be pending at a time,
 * because each new call overwrites mRequestedCommand, and resetCurrentState clears the shared
 * state after every finish or failure.
 */
package com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.BLEServices.RetryCommand;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.flukeDeviceService.R;
import com.syrirel.util.ArrayUtilities;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Implements RetryCommand.Retry so the watchdog field, built with this instance, can report retry
 * attempts and final failure back to it.
 */
public class FlukeTIDownloadService extends FlukeBleService
        implements FlukeTIDownloadServiceContract,
                    RetryCommand.Retry
{
    private static final String TAG = "FlukeTIDownloadService";
    /**
     * Immutable snapshot emitted on the progress subject: percent across the whole batch, the
     * index of the image being fetched, and the batch size.
     */
    public class Progress{
        private float mPercent;
        private int mCurrentIndex;
        private int mTotalImages;

        public Progress(float percent, int currentIndex, int totalImages) {
            mPercent = percent;
            mCurrentIndex = currentIndex;
            mTotalImages = totalImages;
        }

        public float getPercent() {return mPercent;}
        public int getCurrentImageIndex() {return mCurrentIndex;}
        public int getTotalImagesCount() {return mTotalImages;}
    }
    /**
     * Pending request, read by onCharacteristicChanged to decide what a reply means, since the
     * same command codes such as GET_DOWNLOAD_SIZE answer several requests.
     */
    private enum Request
    {
        None,
        GetCapturedImage,
        StartDownload,
        GetMD5ByteArray,
        DeleteStoredMemory,
        CancelDownload,
        GetMemorySize
    }

    /**
     * Static, so one flag is shared by every instance whatever its device address; while true,
     * further NewImage notifications for a captured-image request are ignored.
     */
    public static boolean mIsDownloading = false;
    /**
     * Each subject is replaced by its public method on every call, so only the latest subscriber
     * of each kind receives events.
     */
    private PublishSubject<Progress> mGetProgress;
    private PublishSubject<Boolean> mDeleteStoredMemoryPublishSubject;
    private PublishSubject<List<byte[]>> mGetMD5ByteArray;
    private PublishSubject<String> mStartDownload;
    private PublishSubject<Integer> mGetMemorySize;
    private PublishSubject<String> mGetCapturedImage;
    private Context mContext;

    private Request mRequestedCommand = Request.None;

    public static final float ONE_HUNDRED_PERCENT = 100.0f;

    /**
     * Bytes requested per read in a batch download; a 2000-byte image is read as 750, 750 and 500.
     */
    private final int MAXIMUM_DOWNLOAD_REQUEST_SIZE = 750;
    private final int MAXIMUM_RETRY_INTERVAL = 1000;

    /**
     * Receives image bytes; its mark is set at the start of each read so onRetry can rewind to
     * that chunk.
     */
    private ByteBuffer mCurrentDownloadImage;
    private int mDownloadTotalSize;
    private int mDownloadSizeRemaining;
    private int mCurrentPosition = 0;
    private int mDownloadIndex = 0;
    private int mActualDownloadCount;
    /**
     * Image ids of 16 bytes each, filled by startDownload or by NewImage notifications; they also
     * name the output files.
     */
    private List<byte[]> mMd5List = new ArrayList<>();

    /**
     * Collects the id list during GetMD5ByteArray, sized from the reported download size.
     */
    private ByteBuffer mMD5Buffer;
    private final RetryCommand mCommandResponseWatchdog = new RetryCommand(this, this);

    private static final int MD5_LENGTH = 16;
    /**
     * Command codes written as the first byte to the control point; a complete reply echoes the
     * code in its second byte.
     */
    private static final byte GET_DOWNLOAD_SIZE = (byte)0x80;
    private static final byte GET_LIST_MD5 = (byte)0x84;
    private static final byte GET_RECORDS_DATA = (byte)0x82;
    private static final byte LOAD_IMAGE_DOWNLOAD = (byte)0x85;
    private static final byte CLEAR_DOWNLOAD_BUFFER = (byte)0x81;
    private static final byte ERASE_ALL_IMAGES = (byte)0x86;

    /**
     * Reply status codes, the first byte of each control-point notification.
     */
    private static final byte RESPONSE_IDLE = 0x00;
    private static final byte RESPONSE_IN_PROCESS = 0x01;
    private static final byte RESPONSE_COMPLETE = 0x02;
    private static final byte RESPONSE_FAILED = 0x03;
    private static final byte RESPONSE_CANCELED = 0x04;

    public static final float COMPLETE = 100.0f;

    /**
     * Private; callers go through getInstance so each device address maps to one object.
     */
    private FlukeTIDownloadService(IFlukeDeviceCommand id, DeviceInfo deviceInfo, Context context) {
        super(id, deviceInfo, Services.ImageDownload);
        mContext = context;
    }

    /**
     * Keyed by device address.
     */
    private static final ConcurrentMap<String, FlukeTIDownloadService> mInstances = new ConcurrentHashMap<>();

    /**
     * putIfAbsent makes racing callers share one instance and discards the loser; for an existing
     * address, the id and context passed to later calls are ignored.
     */
    public static FlukeTIDownloadService getInstance(IFlukeDeviceCommand id, DeviceInfo deviceInfo, Context context) {
        final String deviweIDAddress = deviceInfo.getDeviceAddress();
        FlukeTIDownloadService instance = mInstances.get(deviweIDAddress);
        if (instance == null) {
            instance = new FlukeTIDownloadService(id, deviceInfo, context);
            final FlukeTIDownloadService existing = mInstances.putIfAbsent(deviweIDAddress, instance);
            if (existing != null) {
                instance = existing;
            }
        }
        return instance;
    }

    @Override
    protected void onServicesDiscovered(String deviceAddress, BluetoothGatt gatt) {
        try {
            // Control-point replies and buffer data both arrive as notifications, so both must be
            // enabled before any request can progress.
            setControlNotification(true);
            setBufferNotification(true);
        }
        catch(RemoteException ex){
            ex.printStackTrace();
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);

        }
    }

    @Override
    protected void onConnectionStateChanged(String deviceAddress, BluetoothGatt gatt, int newState) {
        // The watchdog is stopped first so it cannot retry on a dead link; the pending subject is
        // then failed or completed, and the state cleared.
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            mCommandResponseWatchdog.stop();
            errorPendingRequest(new Throwable("Download failed, device disconnected."));
            resetCurrentState();
        }
    }

    @Override
    protected void onCharacteristicChanged(String deviceAddress, UUID service, UUID characteristic, byte[] value) throws RemoteException {
        if (characteristic.equals(Characteristics.DownloadControlPoint)){
            // Requires at least two bytes: reply status, then the command it answers.
            byte reply = value[0];
            byte command = value[1];

            if (reply == RESPONSE_IN_PROCESS) {
                // An in-process reply only pushes back the watchdog deadline.
                mCommandResponseWatchdog.reset();
            }
            else if (reply == RESPONSE_COMPLETE) {
                mCommandResponseWatchdog.stop();
                if(mRequestedCommand == Request.DeleteStoredMemory){
                    if(command == ERASE_ALL_IMAGES){
                        mDeleteStoredMemoryPublishSubject.onNext(true);
                        mDeleteStoredMemoryPublishSubject.onCompleted();

                    }
                }
                else if ((mRequestedCommand == Request.GetMD5ByteArray) || (mRequestedCommand == Request.GetMemorySize)){
                    List<byte[]> result = null;
                    switch (command){
                        case GET_DOWNLOAD_SIZE:
                            Log.d(TAG, "After get download size: " + ArrayUtilities.bytesToHex(value));
                            // Little-endian int from bytes 2 to 5 of the reply; -1 when the reply
                            // is too short.
                            int downloadSize = convertDownloadSize(value);
                            Log.d(TAG, "Download size: " + downloadSize);

                            if(mRequestedCommand == Request.GetMemorySize){
                                mGetMemorySize.onNext(downloadSize);
                                mGetMemorySize.onCompleted();
                            }
                            else if(mRequestedCommand == Request.GetMD5ByteArray) {
                                if(downloadSize < 0){
                                    abortOnInvalidDownloadSize(downloadSize);
                                }
                                else if(downloadSize == 0){
                                    // A zero size emits null, not an empty list.
                                    mGetMD5ByteArray.onNext(null);
                                    mGetMD5ByteArray.onCompleted();
                                }
                                else {
                                    // The whole list is read in one request of downloadSize bytes,
                                    // and buffer notifications append to mMD5Buffer.
                                    mMD5Buffer = ByteBuffer.allocate(downloadSize);
                                    startDownload(0, downloadSize);
                                }
                            }
                            break;
                        case GET_RECORDS_DATA:
                            Log.d(TAG, ArrayUtilities.bytesToHex(mMD5Buffer.array()));
                            if (mMD5Buffer != null) {
                                // 16 is the MD5 length;
                                result = splitArray(mMD5Buffer.array(), MD5_LENGTH);
                            }

                            if (mGetMD5ByteArray != null) {
                                mGetMD5ByteArray.onNext(result);
                                mGetMD5ByteArray.onCompleted();

                                resetCurrentState();
                            }

                            break;
                        case GET_LIST_MD5:
                            Log.d(TAG, "MD5 bytes: " + ArrayUtilities.bytesToHex(value));
                            getDownloadSize();
                            break;
                    }
                }
                else if(mRequestedCommand == Request.StartDownload){
                    switch (command){
                        case GET_DOWNLOAD_SIZE:
                            int downloadSize = convertDownloadSize(value);
                            if (downloadSize < 0) {
                                abortOnInvalidDownloadSize(downloadSize);
                                break;
                            }
                            mDownloadTotalSize = downloadSize;
                            mDownloadSizeRemaining = downloadSize;
                            mCurrentPosition = 0;
                            // The buffer is reused when it is large enough and reallocated only
                            // when an image is bigger.
                            if (mCurrentDownloadImage == null || mCurrentDownloadImage.capacity() < downloadSize) {
                                mCurrentDownloadImage = ByteBuffer.allocate(downloadSize);
                            }

                            // clear sets position 0, mark at 0 so a retry of the first chunk
                            // rewinds to the start, and limit to the image size, so any put beyond
                            // it throws BufferOverflowException.
                            mCurrentDownloadImage.clear().mark().limit(downloadSize);
                            // The first read always asks for 750 bytes whatever the image size;
                            // later reads use the smaller of the remaining size and 750.
                            startDownload(mCurrentPosition, MAXIMUM_DOWNLOAD_REQUEST_SIZE);
                            break;
                        case GET_RECORDS_DATA:
                            // For a 2000-byte image: 1250 remain at position 750, then 500 at 1500
                            // with a 500-byte read, then -250, which ends the image.
                            int newDownloadSize = mDownloadSizeRemaining - MAXIMUM_DOWNLOAD_REQUEST_SIZE;
                            int newPosition = mCurrentPosition + MAXIMUM_DOWNLOAD_REQUEST_SIZE;
                            Log.d(TAG, "Current image size: " + newDownloadSize +
                                    " Position: " + newPosition);
                            if(newDownloadSize > 0){
                                mDownloadSizeRemaining = newDownloadSize;
                                mCurrentPosition = newPosition;
                                // Marks the start of the next chunk so a retry discards only that
                                // chunk's partial bytes.
                                mCurrentDownloadImage.mark();
                                Log.d(TAG, "Current Image Position: " + mCurrentDownloadImage.position());
                                startDownload(newPosition, Math.min(newDownloadSize, MAXIMUM_DOWNLOAD_REQUEST_SIZE));
                            }
                            else{
                                // Digest of the received bytes, compared with the id the image was
                                // loaded by; calculateMd5 flips and drains the buffer, leaving
                                // position at the image length.
                                byte[] md5 = calculateMd5();
                                byte[] tempMd5 = mMd5List.get(mDownloadIndex);

                                // Checksum mismatch: download the same image again from the start
                                if (!Arrays.equals(md5, tempMd5)) {
                                    mCurrentDownloadImage.clear();
                                    mCurrentPosition = 0;
                                    // mDownloadIndex is unchanged, so the same id is loaded again
                                    // and the cycle repeats until the digest matches or the
                                    // watchdog gives up.
                                    getDownloadImage(mMd5List.get(mDownloadIndex));
                                } else {
                                    File outputFile = saveImageFile(ArrayUtilities.bytesToString(mMd5List.get(mDownloadIndex)));
                                    mCurrentDownloadImage.clear();
                                    // saveImageFile has already passed the error to the pending
                                    // subjects, so only the state is cleared and the batch stops.
                                    if (outputFile == null) {
                                        resetCurrentState();
                                        break;
                                    }

                                    mStartDownload.onNext(outputFile.getAbsolutePath());

                                    mDownloadIndex += 1;
                                    // Ids appended by NewImage notifications during the batch are
                                    // also reached here, since the list size is read on each pass.
                                    if (mDownloadIndex <= (mMd5List.size() - 1)) {
                                        Log.d(TAG, "Start next download");
                                        getDownloadImage(mMd5List.get(mDownloadIndex));
                                    }
                                    else {

                                        // A final 100 percent progress is emitted before both
                                        // streams complete.
                                        mGetProgress.onNext(new Progress(COMPLETE, mDownloadIndex, mActualDownloadCount));
                                        mStartDownload.onCompleted();
                                        mGetProgress.onCompleted();

                                        resetCurrentState();
                                    }
                                }
                            }
                            break;
                        case LOAD_IMAGE_DOWNLOAD:
                            getDownloadSize();
                            break;
                    }
                }
                else if(mRequestedCommand == Request.GetCapturedImage){
                    switch (command){
                        case GET_DOWNLOAD_SIZE:
                            int downloadSize = convertDownloadSize(value);
                            if (downloadSize < 0) {
                                abortOnInvalidDownloadSize(downloadSize);
                                break;
                            }
                            if (mCurrentDownloadImage == null || downloadSize > mCurrentDownloadImage.capacity()) {
                                mCurrentDownloadImage = ByteBuffer.allocate(downloadSize);
                            }
                            mCurrentDownloadImage.clear().mark().limit(downloadSize);
                            // Unlike the batch path, the whole image is requested in one read, so
                            // no chunk marks are set after the first.
                            startDownload(0, downloadSize);
                            break;
                        case GET_RECORDS_DATA:
                            // stop accepting all new images
                            mIsDownloading = false;
                            // Index 0 was set by the NewImage handler, so this is the id that
                            // triggered the download; the bytes are written without a digest
                            // check.
                            File outputFile = saveImageFile(ArrayUtilities.bytesToString(mMd5List.get(mDownloadIndex)));
                            if (outputFile == null) {
                                resetCurrentState();
                                break;
                            }

                            mGetCapturedImage.onNext(outputFile.getAbsolutePath());
                            mGetCapturedImage.onCompleted();

                            resetCurrentState();
                            break;
                        case LOAD_IMAGE_DOWNLOAD:
                            getDownloadSize();
                            break;
                    }
                }
            }
        }
        else if(characteristic.equals(Characteristics.DownloadBuffer)){
            // Every data notification resets the watchdog, so long transfers do not time out while
            // data keeps flowing.
            mCommandResponseWatchdog.reset();
            if(mRequestedCommand == Request.GetMD5ByteArray){
                // Appended in arrival order; more bytes than the reported size overflow the
                // buffer.
                mMD5Buffer.put(value);
                Log.d(TAG, "MD5 bytes: " + ArrayUtilities.bytesToHex(mMD5Buffer.array()));
            }
            else if ((mRequestedCommand == Request.StartDownload) || (mRequestedCommand == Request.GetCapturedImage)) {
                mCurrentDownloadImage.put(value);
                Log.d(TAG, "Current size: " + mCurrentDownloadImage.position());
                if(mRequestedCommand == Request.StartDownload) {
                    // Progress is emitted once per notification, for batch downloads only.
                    float percent = calculatePercentComplete();
                    mGetProgress.onNext(new Progress(percent, mDownloadIndex, mActualDownloadCount));
                }
            }

        }
        else if(characteristic.equals(Characteristics.NewImage)){
            // The notification payload is the id of a new image on the device.
            if(mRequestedCommand == Request.GetCapturedImage){
                // Only the first new image is taken while idle; others arriving during its
                // download are dropped.
                if (!mIsDownloading) {
                    mIsDownloading = true;
                    mDownloadIndex = 0;
                    mMd5List.add(value);
                    getDownloadImage(mMd5List.get(mDownloadIndex));
                }
            }
            else if(mRequestedCommand == Request.StartDownload){
                // During a batch, new ids are appended and counted, so they are fetched after the
                // ids already listed.
                Log.d(TAG, "Updating the list with image md5 id: " + ArrayUtilities.bytesToHex(value));
                mMd5List.add(value);
                mActualDownloadCount += 1;
            }
        }
    }

    /**
     * Returns null if the algorithm named by the string resource is unavailable; flip sets the
     * limit to the bytes written and position to 0, which is why callers clear the buffer
     * afterwards.
     */
    private byte[] calculateMd5() {
        MessageDigest digester = null;
        try {
            digester = MessageDigest.getInstance(mContext.getString(R.string.md5_key));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] tempBuff = null;
        if (mCurrentDownloadImage.hasArray()) {
            mCurrentDownloadImage.flip();
            tempBuff = new byte[mCurrentDownloadImage.remaining()];
            mCurrentDownloadImage.get(tempBuff);
        }

        byte[] md5 = null;
        if (digester != null) {
            digester.update(tempBuff);
            md5 = digester.digest();
        }

        return md5;
    }

    /**
     * Trace: a reply 02 80 00 10 00 00 reads bytes 00 10 00 00 little-endian as 4096; a value with
     * the top bit set comes out negative and is rejected by callers like -1.
     */
    private int convertDownloadSize(byte[] value) {
        if (value == null || value.length < 6) {
            return -1;
        }
        ByteBuffer buff = ByteBuffer.wrap(value, 2, 4);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        return buff.getInt();
    }

    /**
     * Fails the pending request and removes the files for every id in the list, including images
     * already saved in this batch.
     */
    private void abortOnInvalidDownloadSize(int downloadSize) {
        Log.w(TAG, "Invalid download size: " + downloadSize);
        Throwable ex = new Throwable("Download failed, invalid download size: " + downloadSize);
        if (mRequestedCommand == Request.StartDownload && mStartDownload != null) {
            mStartDownload.onCompleted();
        }
        if (mRequestedCommand == Request.GetMD5ByteArray && mGetMD5ByteArray != null) {
            mGetMD5ByteArray.onError(ex);
        }
        else if (mRequestedCommand == Request.StartDownload && mGetProgress != null) {
            mGetProgress.onError(ex);
        }
        else if (mRequestedCommand == Request.GetCapturedImage && mGetCapturedImage != null) {
            mGetCapturedImage.onError(ex);
        }

        mCommandResponseWatchdog.stop();
        deleteFileList();
        resetCurrentState();
    }

    @Override
    public void onRetriesExceeded() {
        Log.w(TAG, "Retry Failed.");
        Throwable ex = new Throwable("Download failed, maximum retries exceeded.");
        if (mRequestedCommand == Request.StartDownload) {
            mStartDownload.onCompleted();
            mGetProgress.onError(ex);
        }
        else if (mRequestedCommand == Request.GetCapturedImage) {
            mGetCapturedImage.onError(ex);
        }
        else {
            errorPendingRequest(ex);
        }

        mCommandResponseWatchdog.stop();
        deleteFileList();
        resetCurrentState();
    }

    @Override
    public void onRetry() {
        Log.v(TAG, "Retry Attempt");
        if ((mRequestedCommand == Request.StartDownload) || (mRequestedCommand == Request.GetCapturedImage)) {
            if ((mCurrentDownloadImage != null) && (mCurrentDownloadImage.position() > 0)) {
                mCurrentDownloadImage.reset();
            }
        }
    }

    /**
     * Writes bytes 0 up to the buffer position; on a write or close failure it reports the error
     * to the pending subjects and returns null.
     */
    private File saveImageFile(String filename) {
        File outputFile = getFullFilePath(filename);
        Log.d(TAG, "Image file: " + outputFile.getName());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
            Log.d(TAG, "Download complete");
            Log.d(TAG, "Current Image length: " + mCurrentDownloadImage.position());
            fileOutputStream.write(mCurrentDownloadImage.array(), 0, mCurrentDownloadImage.position());
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            errorPendingRequest(e);
            outputFile = null;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorPendingRequest(e);
                outputFile = null;
                resetCurrentState();
                DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            }
        }
        return outputFile;
    }

    /**
     * With 4 images, index 1, position 750 and size 2000: 25 plus 750 / 8000 * 100, giving 34.375;
     * the current image's size is used for every image, and the position is the start of the
     * current chunk.
     */
    private float calculatePercentComplete() {
        return (((float) mDownloadIndex / mActualDownloadCount) * ONE_HUNDRED_PERCENT)
                + ((((float) mCurrentPosition / (mDownloadTotalSize * mActualDownloadCount))) * ONE_HUNDRED_PERCENT);
    }

    /**
     * The return of delete is ignored, so ids without a file are passed over.
     */
    private void deleteFileList() {
        for (byte[] md5 : mMd5List) {
            File file = getFullFilePath(ArrayUtilities.bytesToString(md5));
            file.delete();
        }
    }

    /**
     * Appends the .IS2 extension; the directory comes from FileUtil.getImageFile.
     */
    private File getFullFilePath(String s) {
        return FileUtil.getImageFile(s + ".IS2");
    }

    /**
     * Nine little-endian bytes: the code, then offset and length as ints; offset 750 and length
     * 500 give 82 EE 02 00 00 F4 01 00 00.
     */
    private void startDownload(int offset, int readSize) throws RemoteException {
        ByteBuffer buffer = ByteBuffer.allocate(9);
        buffer.order(ByteOrder.LITTLE_ENDIAN).put(GET_RECORDS_DATA).putInt(offset).putInt(readSize);
        writeControlPointCommand(buffer.array());
    }

    private void getDownloadSize() throws RemoteException {
        writeControlPointCommand(GET_DOWNLOAD_SIZE);
    }

    /**
     * The code plus 16 id bytes; a shorter id leaves trailing zeros, and a longer one throws
     * BufferOverflowException.
     */
    private void getDownloadImage(byte[] md5Id) throws RemoteException {
        ByteBuffer buffer = ByteBuffer.allocate(17);
        buffer.order(ByteOrder.LITTLE_ENDIAN).put(LOAD_IMAGE_DOWNLOAD).put(md5Id);
        writeControlPointCommand(buffer.array());
    }

    /**
     * Trace: a 40-byte array with partSize 16 gives ranges 0–16, 16–32 and 32–40; an empty array
     * gives an empty list.
     */
    private List<byte[]> splitArray(byte[] array, int partSize) {

        List<byte[]> result = new ArrayList<>();
        int arrayLength = array.length;
        int startPos = 0;
        int curPartSize = (arrayLength < partSize) ? arrayLength : partSize;
        int endPos = startPos + curPartSize;

        while (startPos < arrayLength) {
            result.add(Arrays.copyOfRange(array, startPos, endPos));
            startPos += curPartSize;
            endPos = startPos + curPartSize;
            if (endPos > arrayLength) {
                endPos = arrayLength;
            }
        }

        return result;
    }

    /**
     * Position and remaining size are not reset here; the next size reply sets them. Subjects are
     * kept, and the static flag is cleared for every instance.
     */
    private void resetCurrentState() {
        Log.d(TAG, "Resetting Current State");
        mRequestedCommand = Request.None;
        mActualDownloadCount = 0;
        mDownloadIndex = 0;
        mDownloadTotalSize = 0;
        if (mCurrentDownloadImage != null) {
            mCurrentDownloadImage.clear();
        }
        mMD5Buffer = null;
        mMd5List.clear();

        mIsDownloading = false;
    }

    // The progress and captured-image subjects carry the error; the others are only completed,
    // because their subscribers take no error.
    private void errorPendingRequest(Throwable ex) {
        // For a batch, the path stream is completed while the progress stream carries the error.
        if (mRequestedCommand == Request.StartDownload) {
            if (mStartDownload != null) mStartDownload.onCompleted();
            if (mGetProgress != null) mGetProgress.onError(ex);
        }
        else if (mRequestedCommand == Request.GetCapturedImage && mGetCapturedImage != null) {
            mGetCapturedImage.onError(ex);
        }
        else if (mRequestedCommand == Request.GetMD5ByteArray && mGetMD5ByteArray != null) {
            mGetMD5ByteArray.onCompleted();
        }
        else if (mRequestedCommand == Request.GetMemorySize && mGetMemorySize != null) {
            mGetMemorySize.onCompleted();
        }
        else if (mRequestedCommand == Request.DeleteStoredMemory && mDeleteStoredMemoryPublishSubject != null) {
            mDeleteStoredMemoryPublishSubject.onCompleted();
        }
    }


    @Override
    public void cancelDownload() {
        // No command is sent to the device, and the subjects are neither completed nor errored;
        // later replies find Request.None and match no branch.
        mRequestedCommand = Request.CancelDownload;
        Log.d(TAG, "Starting " + mRequestedCommand);
        mCommandResponseWatchdog.stop();
        resetCurrentState();
    }

    @Override
    public Observable<String> getCapturedImage(){
        mGetCapturedImage = PublishSubject.create();
        mRequestedCommand = Request.GetCapturedImage;
        Log.d(TAG, "Starting " + mRequestedCommand);

        return mGetCapturedImage;
    }

    @Override
    public Observable<String> startDownload(List<byte[]> md5IdList) {
        mStartDownload = PublishSubject.create();
        mRequestedCommand = Request.StartDownload;
        mMd5List.addAll(md5IdList);
        mActualDownloadCount = md5IdList.size();
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            getDownloadImage(mMd5List.get(mDownloadIndex));
        }
        catch (IndexOutOfBoundsException | RemoteException ex) {
            Log.e(TAG, "Remote Exception caught and swallowed", ex);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
            mCommandResponseWatchdog.stop();
            errorPendingRequest(ex);
            resetCurrentState();
        }


        return mStartDownload;
    }

    @Override
    public Observable<List<byte[]>> getMD5ByteArray() {
        mGetMD5ByteArray = PublishSubject.create();
        mRequestedCommand = Request.GetMD5ByteArray;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            writeControlPointCommand(GET_LIST_MD5);
        } catch (RemoteException ex) {
            Log.e(TAG, "Remote Exception caught and swallowed", ex);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
            mCommandResponseWatchdog.stop();
            errorPendingRequest(ex);
            resetCurrentState();
        }
        return mGetMD5ByteArray;
    }

    @Override
    public Observable<Integer> getMemorySize() {
        mGetMemorySize = PublishSubject.create();
        mRequestedCommand = Request.GetMemorySize;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            writeControlPointCommand(GET_LIST_MD5);
        } catch (RemoteException ex) {
            Log.e(TAG, "Remote Exception caught and swallowed", ex);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
            mCommandResponseWatchdog.stop();
            errorPendingRequest(ex);
            resetCurrentState();
        }
        return mGetMemorySize;
    }

    @Override
    public Observable<Progress> getProgress(){
        Log.d(TAG, "Get Progress");
        mGetProgress = PublishSubject.create();
        return mGetProgress;
    }

    @Override
    public Observable<Boolean> deleteStoredMemory(){
        mDeleteStoredMemoryPublishSubject = PublishSubject.create();
        mRequestedCommand = Request.DeleteStoredMemory;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            eraseAllImages();
        } catch (RemoteException ex) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(ex);
            mCommandResponseWatchdog.stop();
            errorPendingRequest(ex);
            resetCurrentState();
        }
        return mDeleteStoredMemoryPublishSubject;

    }

    private void eraseAllImages() throws RemoteException {
        writeControlPointCommand(ERASE_ALL_IMAGES);
    }

    /**
     * The watchdog starts before the write, so callers stop it in their catch blocks when the
     * write throws; the code goes out as one UINT8 at offset 0.
     */
    private void writeControlPointCommand(byte command) throws RemoteException {
        mCommandResponseWatchdog.start(command, MAXIMUM_RETRY_INTERVAL);
        getDeviceService().writeCharacteristicInt(getDeviceAddress(),
                Services.ImageDownload.toString(),
                Characteristics.DownloadControlPoint.toString(),
                command,
                BluetoothGattCharacteristic.FORMAT_UINT8,
                0);
    }

    /**
     * Used for commands with arguments; the watchdog is given the full array, as in the
     * single-byte version.
     */
    private void writeControlPointCommand(byte[] command) throws RemoteException {
        mCommandResponseWatchdog.start(command, MAXIMUM_RETRY_INTERVAL);
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(),
                Services.ImageDownload.toString(),
                Characteristics.DownloadControlPoint.toString(),
                command);
    }

    /**
     * Turns notifications on the data buffer characteristic on or off.
     */
    private void setBufferNotification(boolean value) throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(),
                Services.ImageDownload.toString(),
                Characteristics.DownloadBuffer.toString(),
                2000L,
                value);
    }

    /**
     * Turns notifications on the control-point characteristic, which carries command replies, on
     * or off.
     */
    private void setControlNotification(boolean value) throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(),
                Services.ImageDownload.toString(),
                Characteristics.DownloadControlPoint.toString(),
                2000L,
                value);
    }

    /**
     * Instances built from a Parcel bypass the per-address map and have a null context.
     */
    public static final Parcelable.Creator<FlukeTIDownloadService> CREATOR = new Parcelable.Creator<FlukeTIDownloadService>() {
        @Override
        public FlukeTIDownloadService createFromParcel(Parcel source) {
            return new FlukeTIDownloadService(source);
        }

        @Override
        public FlukeTIDownloadService[] newArray(int size) {
            return new FlukeTIDownloadService[size];
        }
    };

    private FlukeTIDownloadService(Parcel in){
        super(in);
    }

    /**
     * The service UUID passed to each write and notification call.
     */
    public interface Services
    {
        UUID ImageDownload = UUID.fromString("B698180A-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Characteristic UUIDs matched in onCharacteristicChanged and passed to each write and
     * notification call.
     */
    public interface Characteristics
    {
        UUID DownloadControlPoint = UUID.fromString("B6982925-7562-11E2-B50D-00163E46F8FE");
        UUID DownloadBuffer = UUID.fromString("B6982926-7562-11E2-B50D-00163E46F8FE");
        UUID NewImage = UUID.fromString("B6982928-7562-11E2-B50D-00163E46F8FE");
    }
}
