/*
 * Wraps a Bluetooth device opened with the Cnx service, or with a UUID chosen by a caller in this
 * package. It serves three Fluke contracts by passing each contract call unchanged to a
 * connection, reading or logging service helper. The helpers are created by field initializers
 * bound to this device's device service, so every constructor, including the Parcel one, gets its
 * own set once DeviceInfo has been built. Parcelling carries only DeviceInfo's state.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingService;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingServiceContract;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.UUID;

public class FlukeCnxDevice extends DeviceInfo implements FlukeCnxServiceContract , FlukeReadingServiceContract,FlukeLoggingServiceContract {
    /**
     * Field initializers run after super(...) returns and before the constructor body, in
     * declaration order, so getDeviceService() is called on an already built DeviceInfo in all
     * three constructors.
     */
    private final FlukeCnxService mCnxService = FlukeCnxService.getInstance(this.getDeviceService(), this);
    private final FlukeReadingService mReadingService = FlukeReadingService.getInstance(this.getDeviceService(), this);
    private final FlukeLoggingService mLoggingService = FlukeLoggingService.getInstance(this.getDeviceService(), this);
    public FlukeCnxDevice(Context context, IFlukeDeviceCommand idc, BluetoothDevice device) {
        super(context, idc, device, FlukeCnxService.Services.Cnx);
    }

    /**
     * Package-private, so code in this package can open the device on a different service UUID
     * while reusing the helpers and forwarding below.
     */
    FlukeCnxDevice(Context context, IFlukeDeviceCommand idc, BluetoothDevice device, UUID service) {
        super(context, idc, device, service);
    }

    /**
     * Only DeviceInfo reads from the parcel here, because this class keeps no parcelled fields of
     * its own; the helpers are rebuilt by the field initializers.
     */
    protected FlukeCnxDevice(Parcel in) { super(in); }

    /**
     * Parcelable hook that rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FlukeCnxDevice> CREATOR = new Parcelable.Creator<FlukeCnxDevice>()
    {
        @Override public FlukeCnxDevice createFromParcel(Parcel in) { return new FlukeCnxDevice(in); }
        @Override public FlukeCnxDevice[] newArray(int size) { return new FlukeCnxDevice[size]; }
    };

    /**
     * Connection-service calls: the model ID, the name and ID reads and writes, and the POSIX time
     * calls all go to mCnxService.
     */
    @Override public String getModelIDNumber() { return mCnxService.getModelIDNumber(); }
    @Override public void readDeviceName() throws RemoteException { mCnxService.readDeviceName(); }
    @Override public void readDeviceId() throws RemoteException { mCnxService.readDeviceId(); }

    @Override
    public void requestPosixTimeNotification(long duration, boolean silently) throws RemoteException {
        mCnxService.requestPosixTimeNotification(duration, silently);
    }

    @Override public void writeDeviceId(int deviceId) throws RemoteException { mCnxService.writeDeviceId(deviceId); }
    @Override public void writeDeviceName(String deviceName) throws RemoteException { mCnxService.writeDeviceName(deviceName); }
    @Override public void writePosixTime(byte[] time) throws RemoteException { mCnxService.writePosixTime(time); }
    @Override public void writePosixTime(int time) throws RemoteException { mCnxService.writePosixTime(time); }

    /**
     * Reading-service calls go to mReadingService with their arguments unchanged, and their
     * results are returned as that helper gives them.
     */
    @Override
    public void captureFlukeReadingDevice() throws RemoteException {
        mReadingService.captureFlukeReadingDevice();
    }

    @Override
    public void clearMeasurementData() throws RemoteException {
        mReadingService.clearMeasurementData();
    }

    @Override public byte[] getLastMeasurement() throws RemoteException { return mReadingService.getLastMeasurement(); }

    @Override public String getMeasurementDataFile() throws RemoteException { return mReadingService.getMeasurementDataFile(); }

    @Override
    public void requestReadingChangeNotification(long duration, boolean silently) throws RemoteException {
        mReadingService.requestReadingChangeNotification(duration, silently);
    }

    /**
     * The logging methods from here on pass their arguments unchanged to mLoggingService and
     * return its results as they are.
     */
    @Override
    public void cancelDownload() throws RemoteException {
        mLoggingService.cancelDownload();
    }

    @Override
    public void downloadLog(int logNumber) throws RemoteException {
        mLoggingService.downloadLog(logNumber);
    }

    @Override
    public String getDownloadedLoggingDataFile() throws RemoteException {
        return mLoggingService.getDownloadedLoggingDataFile();
    }

    @Override
    public boolean isLoggingService() throws RemoteException {
        return mLoggingService.isLoggingService();
    }

    @Override
    public boolean isDownloadComplete() throws RemoteException {
        return mLoggingService.isDownloadComplete();
    }

    @Override
    public void readLoggingCapacity() throws RemoteException {
        mLoggingService.readLoggingCapacity();
    }

    @Override
    public void requestLoggingDataDownloadNotification(long duration, boolean silently) throws RemoteException {
        mLoggingService.requestLoggingDataDownloadNotification(duration, silently);
    }

    @Override
    public void requestLoggingStatusNotification(long duration, boolean silently) throws RemoteException {
        mLoggingService.requestLoggingStatusNotification(duration, silently);
    }

    @Override
    public void readLoggingSettings() throws RemoteException {
        mLoggingService.readLoggingSettings();
    }

    @Override
    public void readLoggingStatus() throws RemoteException {
        mLoggingService.readLoggingStatus();
    }

    @Override
    public void writeLoggingControlCommand(byte[] command) throws RemoteException {
        mLoggingService.writeLoggingControlCommand(command);
    }

    @Override
    public void writeLoggingSettings(byte[] settings) throws RemoteException {
        mLoggingService.writeLoggingSettings(settings);
    }
    /**
     * Returns 0, the flag value for a parcel with no special contents.
     */
    @Override public int describeContents() { return 0; }


}
