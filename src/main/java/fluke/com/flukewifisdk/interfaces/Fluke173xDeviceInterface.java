package fluke.com.flukewifisdk.interfaces;

/**
 * 173x series device related interfaces will be declared in here
 */
public interface Fluke173xDeviceInterface extends FlukeWifiDeviceInterface {

    /**
     * Check whether or not there is new latest firmware available
     * @param deviceCallback Success() will be called if any new firmware is available
     * else Failure() will be called
     */
    void checkForLatestFirmwareAvailability(DeviceCallback deviceCallback);

    /**
     * Check whether data exists for download or not
     * @param deviceCallback Success() will be called if available
     * else Failure() will be called
     */
    void isDataAvailableForDownload(DeviceCallback deviceCallback);

    /**
     * Reset energy counter of device.
     * @param deviceCallback Success() will be called upon successful energy counter reset
     *                      else Failure() will be called
     */
    void resetEnergyCounter(DeviceCallback deviceCallback);
}
