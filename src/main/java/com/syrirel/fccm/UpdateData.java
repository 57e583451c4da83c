package com.syrirel.fccm;

/**
 * Callbacks that push changed sensor details to a listener. Each method carries one new value for
 * a single field.
 */
public interface UpdateData
{
    /**
     * Will update the sensor status
     */
    void updateSensorStatus(String newState);

    /**
     * Will update the sensor Signal strength data
     */
    void updateSignalStrength(int rssi);

    /**
     * Will update the value of firmware version
     */
    void updateFirmwareVersion(String version);

    /**
     * Will update the JobConfigType of Sensor for Measurement
     */
    void updateDeviceJobConfigType(String jobConfigType);

    /**
     * Will update the Battery level of Sensor for Measurement
     */
    void updateBatteryLevel(double batteryPercentage);
}
