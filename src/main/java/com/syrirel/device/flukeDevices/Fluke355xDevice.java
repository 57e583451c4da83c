/*
 * Wraps an FC3550 sensor as a DeviceInfo and splits its calls over three helpers. A state service
 * handles temperature, battery, disconnection and stopping live streaming. A Wi-Fi list service
 * handles the list size, selecting an entry by index, and the name, security type and signal
 * strength of an entry. A Wi-Fi config service handles connecting to an entry, the password,
 * sending the configuration, the connection status and the MQTT values. connect opens the link
 * using a timeout in seconds and returns the config service's connection-success observable. The
 * class also keeps a sensor name without its FC3550- text, and this is the only value it adds to
 * DeviceInfo's state in a Parcel.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xStateService;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xStateServiceContract;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWiFiListService;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWiFiListServiceContract;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWifiConfigService;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWifiConfigServiceContract;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class Fluke355xDevice extends DeviceInfo implements Fluke355xWiFiListServiceContract,
        Fluke355xStateServiceContract, Fluke355xWifiConfigServiceContract {

    /**
     * Broker host and port, exposed for callers; nothing in this class reads it.
     */
    public final static String FC3550_MQTT_BROKER_URL = "mqtt-broker.example:8883";

    private final Fluke355xStateService m355xStateService;
    private final Fluke355xWiFiListService m355xWiFiListService;
    private final Fluke355xWifiConfigService m355xWifiConfigService;
    /**
     * Sensor name with the prefix removed. It is null until setSensorName runs or a parcel
     * supplies a value.
     */
    private String mSensorName;

    private static final String FC3550_SENSOR_NAME_PREFIX = "FC3550-";

    public Fluke355xDevice(Context context, IFlukeDeviceCommand deviceService, BluetoothDevice srcDevice) {
        // fc355xDeviceState is the service identifier given to DeviceInfo. The three helpers are
        // built afterwards because they depend on getDeviceService().
        super(context, deviceService, srcDevice, Fluke355xStateService.Services.fc355xDeviceState);
        m355xWiFiListService = Fluke355xWiFiListService.getInstance(getDeviceService(), this);
        m355xStateService = Fluke355xStateService.getInstance(getDeviceService(), this);
        m355xWifiConfigService = Fluke355xWifiConfigService.getInstance(getDeviceService(), this);
    }

    // timeout is given in seconds
    public Observable<Boolean> connect(long timeout) throws RemoteException {
        // The seconds are converted to milliseconds before connectDevice is called, so a timeout
        // of 10 becomes 10000.
        connectDevice(TimeUnit.SECONDS.toMillis(timeout));
        // The success observable is fetched only after connectDevice returns. A RemoteException
        // from connectDevice leaves this method before this line is reached.
        return onConnectionSuccess();
    }

    @Override
    public Observable<Float> getCenterPointTemp() throws RemoteException {
        return m355xStateService.getCenterPointTemp();
    }

    @Override
    public Observable<Integer> getBatteryLevel() throws RemoteException {
        return m355xStateService.getBatteryLevel();
    }

    @Override
    public Observable<Integer> getBatterySource() throws RemoteException {
        return m355xStateService.getBatterySource();
    }

    @Override
    public Observable<Integer> getWiFiListSize() throws RemoteException {
        return m355xWiFiListService.getWiFiListSize();
    }

    @Override
    public Observable<Boolean> selectWiFiSSID(int index) throws RemoteException {
        // The index goes to the list service unchecked; nothing here ties it to the value from
        // getWiFiListSize.
        return m355xWiFiListService.selectWiFiSSID(index);
    }

    @Override
    public Observable<String> getSSIDName() throws RemoteException {
        return m355xWiFiListService.getSSIDName();
    }

    @Override
    public Observable<String> getSSIDSecurityType() throws RemoteException {
        return m355xWiFiListService.getSSIDSecurityType();
    }

    @Override
    public Observable<String> getSSIDSignalStrength() throws RemoteException {
        return m355xWiFiListService.getSSIDSignalStrength();
    }

    @Override
    public Observable<Boolean> onConnectionSuccess() {
        return m355xWifiConfigService.onConnectionSuccess();
    }

    @Override
    public Observable<Boolean> connectSSID(int position) throws RemoteException {
        return m355xWifiConfigService.connectSSID(position);
    }

    @Override
    public Observable<Boolean> setSSIDPassword(String password) throws RemoteException {
        return m355xWifiConfigService.setSSIDPassword(password);
    }

    @Override
    public Observable<Boolean> getConnectionStatus() throws RemoteException {
        return m355xWifiConfigService.getConnectionStatus();
    }

    @Override
    public Observable<Boolean> setWifiConfigData() throws RemoteException {
        return m355xWifiConfigService.setWifiConfigData();
    }

    @Override
    public Observable<String> getMQTTDeviceId() throws RemoteException {
        return m355xWifiConfigService.getMQTTDeviceId();
    }

    @Override
    public Observable<Boolean> getMQTTURLStatus() throws RemoteException {
        return m355xWifiConfigService.getMQTTURLStatus();
    }

    @Override
    public Observable<Boolean> requestDisconnection() throws RemoteException {
        return m355xStateService.requestDisconnection();
    }

    public String getSensorName() {
        return mSensorName;
    }

    public void setSensorName(String sensorName) {
        // Every occurrence of FC3550- is removed, not only a leading one. For example, FC3550-Lab1
        // becomes Lab1, and a name without that text is stored as is. A null name throws
        // NullPointerException from contains.
        mSensorName = sensorName.contains(FC3550_SENSOR_NAME_PREFIX) ? sensorName.replace(FC3550_SENSOR_NAME_PREFIX, "") : sensorName;
    }

    @Override
    public Observable<Boolean> stopLiveStreaming() throws RemoteException {
        return m355xStateService.stopLiveStreaming();
    }

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates an array
     * of the given size.
     */
    public static final Parcelable.Creator<Fluke355xDevice> CREATOR = new Parcelable.Creator<Fluke355xDevice>() {
        public Fluke355xDevice createFromParcel(Parcel in) {
            return new Fluke355xDevice(in);
        }

        @Override
        public Fluke355xDevice[] newArray(int size) {
            return new Fluke355xDevice[size];
        }
    };

    private Fluke355xDevice(Parcel in) {
        super(in);
        // The name is read right after super(in) because writeToParcel writes it right after the
        // superclass state. Changing either order would make the string be read from the wrong
        // position.
        mSensorName = in.readString();
        // The helpers are not stored in the parcel, so they are fetched again from the restored
        // command service.
        m355xStateService = Fluke355xStateService.getInstance(getDeviceService(), this);
        m355xWiFiListService = Fluke355xWiFiListService.getInstance(getDeviceService(), this);
        m355xWifiConfigService = Fluke355xWifiConfigService.getInstance(getDeviceService(), this);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null name is written as null, and readString returns null for it when the parcel is
        // read back.
        out.writeString(mSensorName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
