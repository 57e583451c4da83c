/*
 * Adds to the BLE base a routing step that sends each characteristic change to a radio handler or
 * an MSP handler, chosen by service UUID, and keeps the FirmwareFile that names the image files.
 * The start and process hooks return null or do nothing by default, so a subclass overrides only
 * the kind of update it performs, while cancelUpdate must be implemented. The image, request-byte
 * and progress constants are package-private and shared with subclasses.
 */
package com.syrirel.fluketools.firmwareupdate;

import android.app.Activity;

import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareFile;

import io.reactivex.Observable;

public abstract class CNXFirmwareUpdate extends BLEFirmwareUpdate
{
    // Firmware Image Type
    static final int IMAGE_A = 0;
    static final int IMAGE_B = 1;

    // Response String
    static final String RESP_CODE_FOR_IMAGE_A = "0000007c41414141";
    static final String RESP_CODE_FOR_IMAGE_B = "0100007c42424242";

    // Request Values
    static final int UPDATE_CANCELLED = -1;
    static final byte[] REQ_CODE_FOR_IMAGE_A = { 0 };
    static final byte[] REQ_CODE_FOR_IMAGE_B = { 1 };
    static final int PROGRESS_FULL_PERCENTAGE = 100;
    /**
     * Progress is reported only once the computed percent reaches this threshold.
     */
    static final float PROGRESS_START_PERCENTAGE = 0.005F;

    static final int TIME_OUT = 30;

    private FirmwareFile mFirmwareFile;

    CNXFirmwareUpdate(Activity activity, String deviceAddress, IFlukeDeviceCommand deviceService, FirmwareFile firmwareFile)
    {
        super(activity, deviceAddress, deviceService);
        mFirmwareFile = firmwareFile;
    }

    @Override
    protected void processResponse(byte[] response, String deviceAddress, String serviceUUIDString, String characteristicUUIDString)
    {
        // Changes from any other service are dropped.
        if("B6981804-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(serviceUUIDString))
            processRadioUpdate(response, deviceAddress, serviceUUIDString, characteristicUUIDString);
        else if("B6981801-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(serviceUUIDString))
            processMSPUpdate(response, deviceAddress, serviceUUIDString, characteristicUUIDString);
    }

    public abstract void cancelUpdate();
    /**
     * The default returns no stream, so callers get null from a subclass that does not do radio
     * updates.
     */
    public Observable<FirmWareUpdateProgress> startRadioUpdate() { return null; }
    protected void processRadioUpdate(byte[] response, String deviceAddress, String serviceUUIDString, String characteristicUUIDString) {}

    public Observable<FirmWareUpdateProgress> startMSPUpdate() { return null; }
    protected void processMSPUpdate(byte[] response, String deviceAddress, String serviceUUIDString, String characteristicUUIDString) {}

    public FirmwareFile getFirmwareFile()
    {
        return mFirmwareFile;
    }
}
