package fluke.com.flukewifisdk.interfaces;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xCloudConfig;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiSSID;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;

/**
 * Unlike Fluke173xDeviceInterface, this does not extend FlukeWifiDeviceInterface. Every
 * asynchronous method reports through DeviceCallback<Object>, so results arrive as
 * HashMap<Object,Object> and callers must cast the values.
 */
public interface Fluke174xDeviceInterface {

    /**
     * These four return directly without a callback, unlike every other method here.
     */
    String getCurrentUserName();

    boolean isAuthorized();

    String[] getLicenseList();

    String[] getFeatureList();

    /**
     * Get the list of access points available in the device.
     * @param deviceCallback
     */
    void getWiFiList(DeviceCallback<Object> deviceCallback);

    /**
     * Get the Fluke174x Wi-Fi station client.
     * @param deviceCallback
     */
    void getWifiStationClient(DeviceCallback<Object> deviceCallback);

    /**
     * Get current device configuration.
     * @param callback
     */
    void getCurrentConfiguration(DeviceCallback<Object> callback);

    /**
     * Create device configuration.
     * @param deviceConfiguration Configuration to create.
     * @param callback
     */
    void createConfiguration(Fluke174xDeviceConfiguration deviceConfiguration, DeviceCallback<Object> callback);

    /**
     * Get current topology of the device.
     * @param callback
     */
    void getCurrentTopology(DeviceCallback<Object> callback);

    /**
     * The topology is passed by name as a String, matching updateTopology.
     */
    void getInputs(String topologyName, DeviceCallback<Object> callback);

    void getSlidingReference(DeviceCallback<Object> callback);

    /**
     * Takes a topology name, so defaults can be read for a topology other than the current one.
     */
    void getNominalVoltageDefaultsForTopology(String topology, DeviceCallback<Object> callback);

    void getVoltageRatio(DeviceCallback<Object> callback);

    void getEthernetDetails(DeviceCallback<Object> deviceCallback);

    void getDeviceRTC(DeviceCallback<Object> deviceCallback);

    void getDeviceEvents(DeviceCallback<Object> deviceCallback);

    void getEventsMainsSignalling(DeviceCallback<Object> deviceCallback);

    void getMeasurementMainsSignalling(DeviceCallback<Object> deviceCallback);

    void getNominalFrequency(DeviceCallback<Object> deviceCallback);

    void getNominalVoltage(DeviceCallback<Object> deviceCallback);

    void getSession(String sessionId, DeviceCallback<Object> deviceCallback);

    void getAmpPolarity(DeviceCallback<Object> deviceCallback);

    /**
     * Download session.
     * @param sessionId Id of session.
     * @param targetFolder path where you want to download.
     * @param callback Callback function.
     */
    void downloadSession(String sessionId, String targetFolder, DeviceCallback<Object> callback);

    /**
     * Get list of input mappings.
     */
    void getInputMappings(DeviceCallback<Object> callback);

    /**
     * Perform a factory reset.
     */
    void doFactoryReset(DeviceCallback<Object> callback);

    /**
     * Update Wifi Station Client.
     */
    void updateWifiStationClient(Fluke174xWifiStationClient wifiStationClient, DeviceCallback<Object> callback);

    /**
     * Enable Ethernet.
     */
    void enableEthernetDetails(Fluke174xWifiStationClient wifiStationClient, DeviceCallback<Object> callback);

    /**
     * Connect to Wi-Fi.
     * @param wifiNameToBeConnect: SSID of Wi-Fi network.
     * @param wifiPassword: SSID password.
     * @param wifiSSID
     * @param callback
     */
    void connectToWiFi(String wifiNameToBeConnect, String wifiPassword, Fluke174xWifiSSID wifiSSID, DeviceCallback<Object> callback);

    /**
     * Upload session to cloud.
     * @param cloudService: type of cloud service.
     * @param sessionId: Id of the session.
     * @param token: authentication token for cloud service.
     * @param callback Callback function.
     */
    void uploadSessionToCloud(String cloudService, String sessionId, String token, DeviceCallback<Object> callback);

    /**
     * Delete session.
     * @param sessionId Id of session.
     * @param callback callback function
     */
    void deleteSession(String sessionId, DeviceCallback<Object> callback);

    /**
     * Get current session configuration.
     * @param callback Callback function.
     */
    void getCurrentSessionConfiguration(DeviceCallback<Object> callback);

    /**
     * Create session.
     * @param FlukeSessionConfiguration Session configuration to create the session with.
     */
    void createSession(Fluke174xSessionConfiguration FlukeSessionConfiguration, DeviceCallback<Object> callback);

    /**
     * Start session.
     * @param continuousRecord Continuous recording flag. If true, enables continuous recording.
     */
    void startSession(Boolean continuousRecord, DeviceCallback<Object> callback);

    /**
     * Get list of device indicators.
     */
    void getDeviceIndicators(DeviceCallback<Object> callback);

    /**
     * Paired with updateStudyType, which takes the study type as a plain String.
     */
    void getCurrentStudyType(DeviceCallback<Object> callback);

    void updateStudyType(String studyType, DeviceCallback<Object> callback);

    /**
     * Get service data.
     * @param callback
     */
    void getDeviceServiceData(DeviceCallback<Object> callback);

    void updateDeviceName(String deviceName, DeviceCallback<Object> callback);

    /**
     * Time and zone offset are both Strings. No format is fixed at this level.
     */
    void updateDeviceRTC(String time, String zoneOffset, DeviceCallback<Object> callback);

    /**
     * End session.
     */
    void endSession(String sessionId, DeviceCallback<Object> callback);

    /**
     * Boxed parameters such as Long, Boolean and Float accept null at compile time. How null is
     * treated is up to the implementation.
     */
    void getHeartbeat(Long status, DeviceCallback<Object> callback);

    /**
     * The authenticate flag is passed separately from the credentials.
     */
    void authenticateWithUserName(String userName, String password, boolean authenticate, DeviceCallback<Object> callback);

    /**
     * Both the current and the new password are required.
     */
    void updateUserCredentials(String userName, String currentPassword, String newPassword, DeviceCallback<Object> deviceCallback);

    void isAnySessionActiveOnDevice(DeviceCallback<Object> deviceCallback);

    void getFlickerLampModel(DeviceCallback<Object> deviceCallback);

    /**
     * The lamp model is a numeric code passed as Long, matching getFlickerLampModel.
     */
    void updateFlickerLampModel(Long flickerLampModel,DeviceCallback<Object> deviceCallback);

    /**
     * Get measurement from the device.
     */
    void getMeasurement(DeviceCallback<Object> deviceCallback);

    /**
     * The frequency is a Long, while updateNominalVoltage takes a Float.
     */
    void updateNominalFrequency(Long frequency, DeviceCallback<Object> deviceCallback);

    void getCloudConfiguration(DeviceCallback<Object> deviceCallback);

    void updateCloudConfiguration(Fluke174xCloudConfig cloudConfig, DeviceCallback<Object> deviceCallback);

    /**
     * The DSI, inrush, rapid voltage change and waveform deviation getters each have an update
     * method taking Fluke174xDeviceEvents.
     */
    void getDSIEvent(DeviceCallback<Object> deviceCallback);

    void updateDSIEvent(Fluke174xDeviceEvents deviceEvent, DeviceCallback<Object> deviceCallback);

    void getInrushCurrentEvent(DeviceCallback<Object> deviceCallback);

    void updateInrushCurrentEvent(Fluke174xDeviceEvents inrushCurrentEvent, DeviceCallback<Object> deviceCallback);

    void getRapidVoltageChangeEvent(DeviceCallback<Object> deviceCallback);

    void updateRapidVoltageChangeEvent(Fluke174xDeviceEvents rapidVoltageChangeEvent, DeviceCallback<Object> deviceCallback);

    void getWaveformDeviationEvent(DeviceCallback<Object> deviceCallback);

    void updateWaveformDeviationEvent(Fluke174xDeviceEvents waveformDeviationEvent, DeviceCallback<Object> deviceCallback);

    /**
     * Event mains signalling takes a single object, but measurement mains signalling below takes
     * an array.
     */
    void updateEventsMainsSignalling(Fluke174xDeviceEvents.MainsSignalling mainsSignalling, DeviceCallback<Object> deviceCallback);

    void updateMeasurementMainsSignalling(Fluke174xDeviceMeasurement.MainsSignalling[] mainsSignalling, DeviceCallback<Object> deviceCallback);

    void updateSlidingReference(Boolean slidingReference, DeviceCallback<Object> deviceCallback);

    /**
     * The ratio, polarity and probe updates take arrays, presumably one entry per input. Order
     * matters for each.
     */
    void updateAmpPolarity(Boolean[] ampPolarity, DeviceCallback<Object> deviceCallback);

    void getAmpRatio(DeviceCallback<Object> deviceCallback);

    void updateAmpRatio(Float[] values, DeviceCallback<Object> deviceCallback);

    void updateVoltageRatio(Float[] values, DeviceCallback<Object> deviceCallback);

    void getAmpProbes(DeviceCallback<Object> deviceCallback);

    /**
     * Probes are set by id, unlike updateAuxProbes, which takes a Fluke174xDeviceInputs object.
     */
    void updateAmpProbes(String[] ids, DeviceCallback<Object> deviceCallback);

    void getAuxProbes(DeviceCallback<Object> deviceCallback);

    void getAuxProbesFCList(DeviceCallback<Object> deviceCallback);

    void updateAuxProbes(Fluke174xDeviceInputs deviceInputs, DeviceCallback<Object> deviceCallback);

    void updateHarmonicsGrouping(String harmonicsGrouping, DeviceCallback<Object> deviceCallback);

    /**
     * Two parallel Integer arrays: input numbers and delta numbers.
     */
    void updateInputMapping(Integer[] inputNo, Integer[] deltaNos, DeviceCallback<Object> deviceCallback);

    void updateNominalVoltage(Float nominalVoltage, DeviceCallback<Object> deviceCallback);

    void getHarmonicsGrouping(DeviceCallback<Object> deviceCallback);

    /**
     * Topology is read through getCurrentTopology but written here as a String.
     */
    void updateTopology(String topology, DeviceCallback<Object> deviceCallback);

    /**
     * Takes a topology name, like getInputs and getNominalVoltageDefaultsForTopology.
     */
    void getInputCorrectionForEnergyFlow(String topology, DeviceCallback<Object> deviceCallback);
}
