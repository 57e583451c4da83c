/*
 * Fluke device that talks to a BLE adapter-logging service, forwarding buffer reads, notification
 * requests and control commands to a FlukeBleAdapterService obtained from the shared remote
 * command service.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.deviceService.BLEServices.FlukeBleAdapterService.FlukeBleAdapterService;
import com.syrirel.deviceService.BLEServices.FlukeBleAdapterService.FlukeBleAdapterServiceContract;
import com.syrirel.deviceService.IFlukeDeviceCommand;

public class Fluke155xDevice extends DeviceInfo implements FlukeBleAdapterServiceContract {

    private final FlukeBleAdapterService mAdapterService;

    public Fluke155xDevice(Context context, IFlukeDeviceCommand service, BluetoothDevice device) {
        // Passes the fixed adapter-logging UUID to the base class as the advertised service, not
        // the UUID seen while scanning.
        super(context, service, device, FlukeBleAdapterService.Services.AdapterLogging);

        this.mAdapterService = FlukeBleAdapterService.getInstance(this.getDeviceService(), this);
    }

    private Fluke155xDevice(Parcel in) {
        super(in);

        // The adapter service is not written to the parcel; it is looked up again from the device
        // service that the base class restored.
        this.mAdapterService = FlukeBleAdapterService.getInstance(this.getDeviceService(), this);
    }

    @Override
    public void readBufferSize() throws RemoteException {
        mAdapterService.readBufferSize();
    }

    @Override
    public void requestAdapterLoggingBufferNotification(long period, boolean enable) throws RemoteException {
        mAdapterService.requestAdapterLoggingBufferNotification(period, enable);
    }

    @Override
    public void writeAdapterLoggingControlCommand(byte[] command) throws RemoteException {
        mAdapterService.writeAdapterLoggingControlCommand(command);
    }

    /**
     * Lets Parcel rebuild this exact subclass rather than the abstract base.
     */
    public static final Parcelable.Creator<Fluke155xDevice> CREATOR = new Parcelable.Creator<Fluke155xDevice>() {
        public Fluke155xDevice createFromParcel(Parcel in) {
            return new Fluke155xDevice(in);
        }

        public Fluke155xDevice[] newArray(int size) {
            return new Fluke155xDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
