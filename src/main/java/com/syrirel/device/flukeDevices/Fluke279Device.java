/*
 * Wraps a Bluetooth device as a DeviceInfo that forwards every call to one of two helpers. The
 * device naming, device id, model id and POSIX time calls go to a FlukeCnxService. The download
 * calls go to a FlukeTIDownloadService: memory-map download, MD5 list, memory size, deleting
 * stored memory, the captured image, cancel and progress. Both helpers come from getInstance,
 * using the command service kept by DeviceInfo and this object as their contract, and the download
 * helper also receives a Context. The class adds no logic beyond choosing the helper for each
 * call. It can be rebuilt from a Parcel through CREATOR.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxServiceContract;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.List;

import rx.Observable;

public class Fluke279Device extends DeviceInfo implements FlukeCnxServiceContract, FlukeTIDownloadServiceContract {

    private final FlukeCnxService mCnxService;
    private final FlukeTIDownloadService mTIDownloadService;
    /**
     * Context handed to the download service; both constructors set it before that service is
     * created.
     */
    private Context mContext = null;

    /**
     * This constructor is package-private, so outside this package CREATOR is the only way shown
     * here to build an instance.
     */
    Fluke279Device(Context context, IFlukeDeviceCommand deviceService, BluetoothDevice srcDevice) {
        // ImageDownload is the service identifier given to DeviceInfo. The helpers are created
        // after super returns because they depend on getDeviceService().
        super(context, deviceService, srcDevice, FlukeTIDownloadService.Services.ImageDownload);
        mContext = context;
        mCnxService = FlukeCnxService.getInstance(getDeviceService(), this);
        mTIDownloadService = FlukeTIDownloadService.getInstance(getDeviceService(), this, context);
    }

    @Override
    public String getModelIDNumber() {
        return mCnxService.getModelIDNumber();
    }


    @Override
    public void cancelDownload() {
        mTIDownloadService.cancelDownload();
    }

    @Override
    public void readDeviceName() throws RemoteException {
        mCnxService.readDeviceName();
    }

    @Override
    public void readDeviceId() throws RemoteException {
        mCnxService.readDeviceId();
    }

    @Override
    public void requestPosixTimeNotification(long timeout, boolean persistConnection) throws RemoteException {
        mCnxService.requestPosixTimeNotification(timeout, persistConnection);
    }

    @Override
    public void writeDeviceId(int id) throws RemoteException {
        mCnxService.writeDeviceId(id);
    }

    @Override
    public void writeDeviceName(String deviceName) throws RemoteException {
        mCnxService.writeDeviceName(deviceName);
    }

    @Override
    public void writePosixTime(byte[] dateTime) throws RemoteException {
        mCnxService.writePosixTime(dateTime);
    }

    @Override
    public void writePosixTime(int posixTime) throws RemoteException {
        mCnxService.writePosixTime(posixTime);
    }

    @Override
    public Observable<Boolean> deleteStoredMemory() {
        return mTIDownloadService.deleteStoredMemory();
    }

    @Override
    public Observable<String> getCapturedImage() {
        return mTIDownloadService.getCapturedImage();
    }

    /**
     * The memory map list is passed to the download service unchanged, and its entries are not
     * checked here.
     */
    @Override
    public Observable<String> startDownload(List<byte[]> memoryMapList) {
        return mTIDownloadService.startDownload(memoryMapList);
    }

    @Override
    public Observable<List<byte[]>> getMD5ByteArray() {
        return mTIDownloadService.getMD5ByteArray();
    }

    @Override
    public Observable<Integer> getMemorySize() {
        return mTIDownloadService.getMemorySize();
    }

    @Override
    public Observable<FlukeTIDownloadService.Progress> getProgress() {
        return mTIDownloadService.getProgress();
    }

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates an array
     * of the given size.
     */
    public static final Parcelable.Creator<Fluke279Device> CREATOR = new Parcelable.Creator<Fluke279Device>() {
        public Fluke279Device createFromParcel(Parcel in) {
            return new Fluke279Device(in);
        }

        public Fluke279Device[] newArray(int size) {
            return new Fluke279Device[size];
        }
    };


    private Fluke279Device(Parcel in) {
        super(in);
        // A Parcel cannot carry a Context, so the application context from DeviceServiceApp is
        // used. It is assigned before the download service that needs it is created.
        mContext = DeviceServiceApp.getAppContext();
        mCnxService = FlukeCnxService.getInstance(getDeviceService(), this);
        mTIDownloadService = FlukeTIDownloadService.getInstance(getDeviceService(), this, mContext);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }
}
