package com.syrirel.deviceService;

import java.util.UUID;

/**
 * Interface Contract for all classes subscribable to BLE Characteristic
 * notifications. The Device Manager provides means for the registration and
 * unregistration of ICharacteristicRecorder implementations. An Android Service
 * should utilize this interface to receive data updates and recording services
 * for BLE characteristics.
 */
public interface ICharacteristicRecorder
{

    /**
     * Stop the recorder
     */
    void stop();

    /**
     * Return the data file
     */
    String getDataFile();

    /**
     * Returns the characteristics that should be recorded
     * 
     * @return The Characteristic UUIDs that should be recorded.
     */
    UUID[] getCharacteristics();

    /**
     * Signals the recorder that it should clear it's state.
     */
    void clear();

    /**
     * Signals the recorder that it should capture input. In some instances you
     * don't want to resume capturing input, for example when you continue to
     * receive data after a stop signal. Doing a stop/start will capture all
     * characteristic reads from a device and may not be suitable in some
     * situations.
     * 
     * @param fCapture
     */
    void setCaptureVector(boolean fCapture);

    /**
     * Check to see if the recording is finished
     */
    boolean isComplete();

    /**
     * Return the date the capture started
     */
    long getCaptureDate();

    /**
     * Called to handle the notification. The recorder may choose to process
     * incoming data synchronously or asynchronously. The handling of the
     * notification should be performed outside the context of the calling
     * thread.
     * 
     * 
     * @param characteristicUUID The UUID of the Characteristic that has
     *        generated a notification for a BLE device.
     * @param bytes Bytes of data from the notification
     */
    void handleData(UUID characteristicUUID, byte[] bytes);

    /**
     * Unlike getCharacteristics, this returns a single UUID.
     */
    UUID getServiceUuid();
}
