/*
 * Turns a scanned Bluetooth device into the matching DeviceInfo subclass, chosen by the service
 * UUID it advertised. The constructor stores the context, the remote command service, the device
 * and the advertised UUID. newInstance then builds the object synchronously and hands it to the
 * callback before returning.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.syrirel.deviceService.BLEServices.FCQueegService.FCQueegBLEService;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xStateService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.UUID;

/**
 * Factory to create Devices
 */
public class DeviceFactory {

    @SuppressWarnings("unused")
    private static final String TAG = DeviceFactory.class.getSimpleName();
    private final Context mContext;
    private final IFlukeDeviceCommand mService;
    private final BluetoothDevice mDevice;
    /**
     * Must be non-null, because getDevice calls equals on it and a null UUID would throw
     * NullPointerException.
     */
    private final UUID mAdvertisedService;

    public DeviceFactory(Context context, IFlukeDeviceCommand service, BluetoothDevice device, UUID advertisedService) {
        this.mContext = context;
        this.mService = service;
        this.mDevice = device;
        this.mAdvertisedService = advertisedService;
    }

    /**
     * Create a new Device
     * @param callback called once DeviceInfo has been created
     */
    public void newInstance(IDeviceCallback callback) {
        // Built on the caller's thread; with a null callback the new object is created and then
        // dropped.
        DeviceInfo d = getDevice(mDevice);
        if (callback != null) {
            callback.onDeviceCreated(d);
        }
    }

    /**
     * Callback for once a DeviceInfo has been created.
     */
    public interface IDeviceCallback {
        /**
         * Receives the subclass picked by getDevice, typed as the common base class.
         */
        void onDeviceCreated(DeviceInfo deviceInfo);
    }

    /**
     * Get a Device based on the service UUID which was advertised
     * @param device the BLE device to create a Fluke Device from
     * @return a created DeviceInfo
     */
    private DeviceInfo getDevice(BluetoothDevice device) {
        // Checks run in order and the first match wins; three compare against literal UUIDs and
        // the rest against constants of the service classes.
        if(mAdvertisedService.equals(UUID.fromString("B6981805-7562-11E2-B50D-00163E46F8FE"))) {
            return new Fluke155xDevice(mContext, mService, device);
        } else if(mAdvertisedService.equals(UUID.fromString("B6981806-7562-11E2-B50D-00163E46F8FE"))) {
            return new Fluke805Device(mContext, mService, device);
        } else if(mAdvertisedService.equals(UUID.fromString("B698180A-7562-11E2-B50D-00163E46F8FE"))){
            return new Fluke279Device(mContext, mService, device);
        } else if(mAdvertisedService.equals(FlukeLiveUpdateService.Services.LiveUpdate)) {
            return new Fluke166xDevice(mContext, mService, device);
        } else if(mAdvertisedService.equals(FCQueegBLEService.Services.Queeg_Service)) {
            return new Fluke167xDevice(mContext, mService, device);
        } else if (mAdvertisedService.equals(Fluke355xStateService.Services.fc355xDeviceState)) {
            return new Fluke355xDevice(mContext, mService, device);
        } else {
            // Any UUID not matched above, including unknown ones, falls back to the generic Cnx
            // device, so this method never returns null.
            return new FlukeCnxDevice(mContext, mService, device);
        }
    }
}
