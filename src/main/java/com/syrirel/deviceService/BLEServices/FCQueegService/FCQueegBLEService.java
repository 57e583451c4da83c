/*
 * Downloads a project data file from a BLE device over two characteristics of one GATT service,
 * and saves it to an export file. A caller first asks for a size (header or project), which the
 * device answers on the control point characteristic, then calls downloadBufferData, which
 * requests chunks by offset and length. Chunk data arrives on the buffer characteristic and is
 * appended to a ByteBuffer. Each completion notification on the control point triggers the next
 * chunk request until the buffer is full, when the bytes are written to disk. Results, errors and
 * progress reach callers through RxJava PublishSubjects, and all per-download state is cleared by
 * resetCurrentState after a save, a cancel or a disconnect.
 */
package com.syrirel.deviceService.BLEServices.FCQueegService;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.ArrayUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FCQueegBLEService extends FlukeBleService implements QueegServiceContract  {

    /**
     * One service object per device address, so repeated getInstance calls for the same device
     * share its download state and subjects.
     */
    private static final ConcurrentMap<String, FCQueegBLEService> mInstances =  new ConcurrentHashMap<>();

    /**
     * Objects rebuilt from a Parcel go through the superclass Parcel constructor and are not added
     * to mInstances.
     */
    public static final Parcelable.Creator<FCQueegBLEService> CREATOR = new Parcelable.Creator<FCQueegBLEService>() {
        @Override
        public FCQueegBLEService createFromParcel(Parcel in) {
            return new FCQueegBLEService(in);
        }

        @Override
        public FCQueegBLEService[] newArray(int size) {
            return new FCQueegBLEService[size];
        }
    };

    /**
     * Which command is awaiting a control point response; onCharacteristicChanged and
     * onConnectionStateChanged use it to decide which subject a response or disconnect belongs to.
     */
    private enum Request{
        None,
        GetHeaderAvroSize,
        GetProjectAvroSize,
        DownloadBuffer,
        CancelDownload
    }

    public interface Services{
        UUID Queeg_Service = UUID.fromString("B6981809-7562-11E2-B50D-00163E46F8FE");
    }

    public interface  Characteristics{
        UUID DownloadControlPoint = UUID.fromString("B698293F-7562-11E2-B50D-00163E46F8FE");
        UUID DownloadBuffer = UUID.fromString("B6982940-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Command opcodes written as the first byte of a control point write.
     */
    private static final byte GET_PROJECT_HEADERS_SIZE = (byte)0x80;
    private static final byte GET_PROJECT_AVRO_SIZE = (byte)0x84;
    private static final byte GET_BUFFER_DATA = (byte)0x82;
    private static final byte CANCEL_COMMAND = (byte)0x83;
    /**
     * Response codes, read from the first byte of a control point notification.
     */
    private static final byte RESPONSE_COMPLETE = (byte)0x02;
    private static final byte RESPONSE_FAILED = (byte)0x03;
    private PublishSubject<Integer> mGetMemorySize;
    private PublishSubject<String> mDownloadBuffer;
    private PublishSubject<Float> mGetProgress;
    private BluetoothGatt mGatt;
    /**
     * Chunk length requested per GET_BUFFER_DATA command; drops to 20 when the MTU request cannot
     * be issued.
     */
    private int maximumBufferSize = 500;
    private Context mContext;
    /**
     * Total size reported by the last size response; drives the remaining-bytes calculation and
     * the progress percentage.
     */
    private int mActualFileSize;
    private int mDownloadedSize;
    /**
     * Device offset for the next chunk request, advanced by the bytes actually stored from each
     * buffer notification.
     */
    private int mCurrentPosition;
    private Request mRequestedCommand = Request.None;
    /**
     * Destination for downloaded bytes, sized by the downloadBufferData argument; a download ends
     * when it has no space left, not when mActualFileSize is reached.
     */
    private ByteBuffer byteBuffer;
    /**
     * Placeholder name parts, used in the saved file name when no project size request has set
     * them.
     */
    private String mProjectName = "no_project";
    private String mProjectCode = "no_project_code";
    private static final String TAG = FCQueegBLEService.class.getSimpleName();

    private FCQueegBLEService(Parcel in) {
        super(in);
    }

    private FCQueegBLEService(IFlukeDeviceCommand deviceCommand, DeviceInfo deviceInfo) {
        super(deviceCommand, deviceInfo, Services.Queeg_Service);
    }

    /**
     * Looks up by device address; on a miss, putIfAbsent settles a race between two threads so
     * both receive the same stored instance and the losing new object is discarded.
     */
    public static FCQueegBLEService getInstance(IFlukeDeviceCommand deviceCommand, DeviceInfo deviceInfo){
        final String deviceAddressKey = deviceInfo.getDeviceAddress();
        FCQueegBLEService deviceService = mInstances.get(deviceAddressKey);
        if(deviceService == null) {
            deviceService = new FCQueegBLEService(deviceCommand, deviceInfo);
            FCQueegBLEService previous = mInstances.putIfAbsent(deviceAddressKey, deviceService);
            if (previous != null){
                deviceService = previous;
            }
        }
        return deviceService;
    }

    /**
     * Must be called before requestMtuSize, which uses this context for its permission checks.
     */
    public void setContext(Context context){
        mContext = context;
    }

    @Override
    protected void onServicesDiscovered(String deviceAddress, BluetoothGatt gatt) {
        // The GATT handle is kept for requestMtuSize; notifications are enabled on both
        // characteristics so size responses and chunk data are delivered to
        // onCharacteristicChanged.
        mGatt = gatt;
        Log.d(TAG, "onServicesDiscovered, set notification true for control point and buffer");
        try{
            setControlNotification();
            setBufferNotification();
        } catch (RemoteException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Needs mGatt from an earlier service discovery or connection callback; without the runtime
     * Bluetooth permission for the running SDK level it returns without changing the chunk size.
     */
    public void requestMtuSize(){
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.S) {
            // Without the Bluetooth permission required for this SDK level, the MTU request is skipped
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // A false return means the request was not started, so the chunk size falls to 20 bytes to
        // fit the default payload.
        final boolean requestMtuStatus = mGatt.requestMtu(500);
        if(!requestMtuStatus){
            maximumBufferSize = 20;
        }
    }

    @Override
    protected void onConnectionStateChanged(String deviceAddress, BluetoothGatt gatt, int state) {
        mGatt = gatt;
        if(state == BluetoothProfile.STATE_DISCONNECTED) {
            // Captured before the reset because resetCurrentState sets mRequestedCommand to None,
            // which would hide which subject needs the error.
            final Request interruptedRequest = mRequestedCommand;
            resetCurrentState();
            if (interruptedRequest == Request.DownloadBuffer){
                mDownloadBuffer.onError(new RemoteException("Download cancelled"));
            } else if(interruptedRequest == Request.GetProjectAvroSize || interruptedRequest == Request.GetHeaderAvroSize){
                mGetMemorySize.onError(new RemoteException("Download cancelled"));
            }
        }
    }

    @Override
    protected void onCharacteristicChanged(String deviceAddress, UUID serviceUUID, UUID characteristicUUID, byte[] data) throws RemoteException {
        Log.d(TAG, "characteristicId: " + characteristicUUID + " value size: " + data.length);
        if(characteristicUUID.equals(Characteristics.DownloadControlPoint)) {
            // Empty control point payloads carry no response code and are ignored.
            if (data.length == 0) {
                return;
            }
            byte response = data[0];
            if (response == RESPONSE_COMPLETE) {
                if (mRequestedCommand == Request.DownloadBuffer) {
                    // Example with a reported size of 1200 and a chunk size of 500: after the
                    // first chunk 700 remain and 500 are requested at offset 500; after the
                    // second, 200 remain and 200 are requested at offset 1000; after the third
                    // nothing is requested.
                    int remainingPosition = mActualFileSize - mDownloadedSize;
                    int nextChunkSize = Math.min(remainingPosition, maximumBufferSize);
                    Log.d(TAG, "currentPosition: " + mCurrentPosition + " remaining size: "+ remainingPosition + " request size: " + nextChunkSize);
                    if( remainingPosition > 0) {
                        startDownload(mCurrentPosition, nextChunkSize);
                    }
                }else if(mRequestedCommand == Request.GetProjectAvroSize || mRequestedCommand == Request.GetHeaderAvroSize){
                    // A size response needs the code byte, one more byte, and a four-byte size at
                    // offset 2, so at least 6 bytes.
                    if (data.length < 6) {
                        mGetMemorySize.onError(new RuntimeException("Failed to get memory size"));
                        return;
                    }
                    mActualFileSize = convertDownloadSize(data);
                    mGetMemorySize.onNext(mActualFileSize);
                    mGetMemorySize.onCompleted();
                }
            } else if (response == RESPONSE_FAILED){
                // Failures during a size request go to the size subject; any other failure goes to
                // the download subject if one exists.
                if(mRequestedCommand == Request.GetProjectAvroSize || mRequestedCommand == Request.GetHeaderAvroSize) {
                    mGetMemorySize.onError(new RuntimeException("Failed to get memory size"));
                }else if (mDownloadBuffer != null) {
                    mDownloadBuffer.onError(new RuntimeException("Failed to download buffer"));
                }
            }
        } else if (characteristicUUID.equals(Characteristics.DownloadBuffer)){
            // Chunk data arriving before downloadBufferData has allocated a buffer is dropped.
            if (byteBuffer == null) {
                return;
            }
            // Truncates a chunk that would overflow the buffer, so the stored bytes never exceed
            // the size passed to downloadBufferData.
            final int chunkSize = Math.min(data.length, byteBuffer.remaining());
            byteBuffer.put(data, 0, chunkSize);
            mCurrentPosition += chunkSize;
            // Downloaded size is taken from the buffer position, so it counts only bytes actually
            // stored.
            mDownloadedSize = byteBuffer.position();
            final float percentage = calculatePercentComplete();
            Log.d(TAG, "percentage - " +  percentage);
            if(mGetProgress != null) {
                mGetProgress.onNext(percentage);
            }
            // A full buffer ends the download: the file is saved, then the download subject and
            // any progress subject are completed.
            if(!byteBuffer.hasRemaining()) {
                // Name is built before saving because saveAvroFile resets the project name and
                // code to their defaults.
                final String fileName = mProjectName + "_" + mProjectCode;
                final File saveFile = saveAvroFile(fileName);
                if (saveFile == null) {
                    mDownloadBuffer.onError(new IOException("Failed to save downloaded data"));
                } else {
                    mDownloadBuffer.onNext(saveFile.getAbsolutePath());
                    mDownloadBuffer.onCompleted();
                }
                if(mGetProgress != null) {
                    mGetProgress.onCompleted();
                }
            }
        }
    }

    /**
     * Reads bytes 2 to 5 of the response as a little-endian int, so bytes 10 00 00 00 at those
     * positions give 16.
     */
    private int convertDownloadSize(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getInt();
    }

    private float calculatePercentComplete(){
        // Example: 250 of 1000 bytes gives 25.0.
        return ((float)mDownloadedSize / (float)mActualFileSize) * 100;
    }

    private File getFullFilePath(String projectName) {
        // Saved files get the ".F167x" extension in the location chosen by FileUtil.getExportFile.
        return FileUtil.getExportFile(projectName, ".F167x");
    }

    private void startDownload(int startPosition, int size) throws RemoteException {
        Log.d(TAG, "Start download: start " + startPosition + " size " + size);
        // Nine-byte command: the GET_BUFFER_DATA opcode, then the start offset and the chunk
        // length as little-endian ints, so offset 500 and length 200 become 82 F4 01 00 00 C8 00
        // 00 00.
        writeControlPointCommand(ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put(GET_BUFFER_DATA).putInt(startPosition).putInt(size).array());
    }

    @Override
    public Observable<Float> getProgress() {
        Log.d(TAG, "Get Progress");
        // Each call replaces the progress subject, so it must be subscribed before the download
        // produces data to receive updates.
        mGetProgress = PublishSubject.create();
        return mGetProgress;
    }

    @Override
    public Observable<Integer> getMemorySizeOfHeaderAvro() {
        mGetMemorySize = PublishSubject.create();
        // Set before the write so that a response arriving right after it is matched to this
        // request.
        mRequestedCommand = Request.GetHeaderAvroSize;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            writeControlPointCommand(GET_PROJECT_HEADERS_SIZE);
        } catch (RemoteException e){
            Log.e(TAG, "Remote Exception caught and swallowed", e);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return Observable.error(e);
        }
        // The subject is returned after the command is sent; the size arrives later through
        // onCharacteristicChanged.
        return mGetMemorySize;
    }

    @Override
    public Observable<Integer> getMemorySizeOfProjectAvro(String projectName, String projectCode) {
        mProjectName = projectName;
        mProjectCode = projectCode;
        mGetMemorySize = PublishSubject.create();
        mRequestedCommand = Request.GetProjectAvroSize;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            // Command is the opcode followed by the project code, one byte per char; casting keeps
            // only the low 8 bits of each char.
            final List<Byte> byteList = new ArrayList<>();
            byteList.add(GET_PROJECT_AVRO_SIZE);
            final char [] charByteArray = mProjectCode.toCharArray();
            for(char c: charByteArray){
                byteList.add((byte)c);
            }
            final Byte[] entriesByteArray =  byteList.toArray(new Byte[0]);
            byte[] primitives = ArrayUtils.toPrimitive(entriesByteArray);
            getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.Queeg_Service.toString(),
                    Characteristics.DownloadControlPoint.toString(), primitives);
        } catch (Exception e){
            Log.e(TAG, "Remote Exception caught and swallowed", e);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return Observable.error(e);
        }
        return mGetMemorySize;
    }

    @Override
    public Observable<String> downloadBufferData(int bufferSize) throws RemoteException {
        mDownloadBuffer = PublishSubject.create();
        // The first chunk is requested at mCurrentPosition, which is 0 after a reset, with the
        // full chunk size; later chunks are requested from onCharacteristicChanged.
        byteBuffer = ByteBuffer.allocate(bufferSize);
        mRequestedCommand = Request.DownloadBuffer;
        startDownload(mCurrentPosition, maximumBufferSize);
        return mDownloadBuffer;
    }

    private void resetCurrentState() {
        Log.d(TAG, "Resetting Current State");
        // Returns to the idle state so later control point responses are not routed to a finished
        // request.
        mRequestedCommand = Request.None;
        if(byteBuffer != null) {
            byteBuffer.clear();
        }
        mActualFileSize = 0;
        mDownloadedSize = 0;
        mCurrentPosition = 0;
        mProjectName = "no_project";
        mProjectCode = "no_project_code";
    }

    @Override
    public void cancelDownload() {
        // Reset runs whether or not the cancel write succeeded, so local state is always cleared;
        // the existing subjects are neither completed nor errored here.
        mRequestedCommand = Request.CancelDownload;
        Log.d(TAG, "Starting " + mRequestedCommand);
        try {
            writeControlPointCommand(CANCEL_COMMAND);
        }catch (RemoteException re){
            Log.e(TAG,"Remote Exception caught and swallowed",re);
            DeviceServiceFirebaseCrashlyticsUtil.recordException(re);
        }
        resetCurrentState();
    }

    private void writeControlPointCommand(byte command) throws RemoteException {
        // Sends a single opcode as a signed 8-bit value at offset 0 of the control point
        // characteristic.
        getDeviceService().writeCharacteristicInt(
                getDeviceAddress(),
                Services.Queeg_Service.toString(),
                Characteristics.DownloadControlPoint.toString(),
                command,
                BluetoothGattCharacteristic.FORMAT_SINT8,
                0);
    }

    /**
     * Sends a multi-byte command, used for chunk requests, to the control point characteristic.
     */
    private void writeControlPointCommand(byte[] commandArray) throws RemoteException {
        getDeviceService().writeCharacteristicByteArray(
                getDeviceAddress(),
                Services.Queeg_Service.toString(),
                Characteristics.DownloadControlPoint.toString(),
                commandArray
                );
    }

    /**
     * Enables notifications on the buffer characteristic, which carries the chunk data.
     */
    private void setBufferNotification() throws RemoteException {
        getDeviceService().setCharacteristicNotification(
                getDeviceAddress(),
                Services.Queeg_Service.toString(),
                Characteristics.DownloadBuffer.toString(),
                2000L,
                true);
    }

    /**
     * Enables notifications on the control point characteristic, which carries size and completion
     * responses.
     */
    private void setControlNotification() throws RemoteException {
        getDeviceService().setCharacteristicNotification(
                getDeviceAddress(),
                Services.Queeg_Service.toString(),
                Characteristics.DownloadControlPoint.toString(),
                2000L,
                true);
    }

    /**
     * Writes the bytes stored so far and returns the file, or null if opening or writing fails; in
     * every case the download state is reset.
     */
    private File saveAvroFile(String fileName){
        final File avroFile = getFullFilePath(fileName);
        Log.d(TAG, "AVRO file: " + avroFile.getAbsolutePath());
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(avroFile);
            // Only bytes up to the current position are written, so unused buffer space is not
            // saved.
            fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
            fileOutputStream.flush();
        }catch (IOException e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            return null;
        }finally {
            // Runs after the write, so the reset and the buffer clear it causes cannot affect the
            // bytes already written.
            resetCurrentState();
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }catch (IOException e){
                    Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                    resetCurrentState();
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        // Clears the buffer again on success so its position is back at 0.
        byteBuffer.clear();
        return avroFile;
    }
}
