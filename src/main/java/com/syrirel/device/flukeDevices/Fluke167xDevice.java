/*
 * Wraps a Bluetooth device as a DeviceInfo that sends name and id reads and name writes to a
 * FlukeCnxService, and sends buffer downloads, Avro size queries, MTU requests and progress to an
 * FCQueegBLEService. Both helpers come from getInstance, using the command service held by
 * DeviceInfo and this object as their contract. Model id, device-id writes, POSIX time writes and
 * time notifications throw UnsupportedOperationException. Instances can be rebuilt from a Parcel
 * through CREATOR.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.deviceService.BLEServices.FCQueegService.FCQueegBLEService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import rx.Observable;

public class Fluke167xDevice extends DeviceInfo implements FlukeCnxServiceContract {

    private final FlukeCnxService mCnxService;
    private final FCQueegBLEService fcQueegBLEService;

    public Fluke167xDevice(Context context, IFlukeDeviceCommand deviceService, BluetoothDevice srcDevice) {
        // LiveUpdate is the service identifier handed to DeviceInfo. The helpers below read
        // getDeviceService(), so they can only be created after the superclass constructor has
        // run.
        super(context, deviceService, srcDevice, FlukeLiveUpdateService.Services.LiveUpdate);
        fcQueegBLEService = FCQueegBLEService.getInstance(getDeviceService(), this);
        fcQueegBLEService.setContext(context);
        mCnxService = FlukeCnxService.getInstance(getDeviceService(), this);
        // Capture is switched off for this model, and the Parcel constructor switches it off
        // again.
        setCanCapture(false);
    }

    @Override
    public String getModelIDNumber() {
        // Callers must not ask this model for a model id, because the call always throws.
        throw new UnsupportedOperationException("Not implemented for Hudson");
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
    public void requestPosixTimeNotification(long timeout, boolean persistConnection) {
        throw new UnsupportedOperationException("Not implemented for Queeg");
    }

    @Override
    public void writeDeviceId(int id) {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void writeDeviceName(String deviceName) throws RemoteException {
        mCnxService.writeDeviceName(deviceName);
    }

    @Override
    public void writePosixTime(byte[] dateTime) {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    @Override
    public void writePosixTime(int posixTime) {
        throw new UnsupportedOperationException("Not implemented for Hudson");
    }

    public Observable<Integer> getHeadersAvroLength() {
        return fcQueegBLEService.getMemorySizeOfHeaderAvro();
    }

    public Observable<Integer> getProjectAvroLength(String projectName, String projectID) {
        return fcQueegBLEService.getMemorySizeOfProjectAvro(projectName, projectID);
    }

    /**
     * The buffer index is passed on unchecked, so the Queeg service decides which indexes are
     * valid.
     */
    public Observable<String> downloadBufferData(int bufferIndex) throws RemoteException {
        return fcQueegBLEService.downloadBufferData(bufferIndex);
    }

    public void requestMtuSize() {
        fcQueegBLEService.requestMtuSize();
    }

    public Observable<Float> getProgress() {
        return fcQueegBLEService.getProgress();
    }

    /**
     * Rebuilds instances through the private Parcel constructor below; newArray only allocates an
     * array of the requested size.
     */
    public static final Parcelable.Creator<Fluke167xDevice> CREATOR = new Parcelable.Creator<Fluke167xDevice>() {
        public Fluke167xDevice createFromParcel(Parcel in) {
            return new Fluke167xDevice(in);
        }

        public Fluke167xDevice[] newArray(int size) {
            return new Fluke167xDevice[size];
        }
    };

    /**
     * Only DeviceInfo state comes from the parcel. The final helper fields are not stored in it,
     * so both helpers are fetched again here and capture is turned off again.
     */
    private Fluke167xDevice(Parcel in) {
        super(in);
        fcQueegBLEService = FCQueegBLEService.getInstance(getDeviceService(), this);
        mCnxService = FlukeCnxService.getInstance(getDeviceService(), this);
        setCanCapture(false);
    }
}
