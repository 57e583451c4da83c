/*
 * Scans for Wi-Fi power-logger instruments by starting a FlukeNetworkServiceDiscoverer and turning
 * each reported host into a device object. For each reported host, the callback picks a stored
 * configuration and writes the instrument's base URL into it. It then probes the instrument with a
 * blocking RxJava call for the 173x or 174x kind, chosen by EXTRA_MODEL_NUMBER. A device built
 * from a successful probe is stored by host name and passed to the ScannerCallback, and a lost
 * host is reported through deviceDisconnected. scan must run before reports arrive, since it sets
 * the ScannerCallback and enables probing; onDestroy stops discovery and clears all state.
 */
package fluke.com.flukewifisdk.scanner;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import fluke.com.flukewifisdk.device.FlukeDeviceBuilder;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDeviceData;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInfo;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.Fluke173xDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.interfaces.ScannerCallback;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public final class FlukeWifiAPDeviceScanner<T extends FlukeWifiDeviceInterface &
        FlukeWifiEnabledDeviceInterface & Fluke173xDeviceInterface> extends FlukeDeviceScanner<T> {

    public static final String TAG = "FlukeWifiAPDeviceScanner";

    /**
     * Passed to retry, so a probe whose presence request errors is subscribed up to three more
     * times before the error handler turns it into an empty result.
     */
    private static final int MAXIMUM_RETRY = 3;

    /**
     * Set by scan and cleared by stopCheckPresence; while false, checkPresence returns null
     * without probing.
     */
    private boolean mIsCheckPresence;

    private FlukeNetworkServiceDiscoverer mNetworkServiceDiscoverer;

    private ScannerCallback mCallback;

    /**
     * Maps host name to address. An entry marks a host as handled, so further reports of it are
     * ignored until failure or a failed probe removes it.
     */
    private HashMap<String, InetAddress> mWifiAPScanResult;

    /**
     * Built devices keyed by the host name held in mSSID when they were stored; looked up by
     * failure to report the disconnect.
     */
    private HashMap<String, T> mConnectedAPDevices;

    private String mConnectSSID;

    /**
     * Receives the discoverer's success and failure reports and turns them into ScannerCallback
     * calls.
     */
    private DeviceCallback<T> mFlukeNetworkServiceDiscovererCallBack = new DeviceCallback<T>() {
        @Override
        public void success(HashMap<T, T> wifiAccessPoint) {
            // Reports without an InetAddress under AronCommunicationEvent are dropped.
            if (wifiAccessPoint == null ||
                    !(wifiAccessPoint.get("AronCommunicationEvent")
                            instanceof InetAddress))
                return;

            InetAddress address = (InetAddress) wifiAccessPoint
                    .get("AronCommunicationEvent");

            // Only the first report for a host name is handled. Repeats are ignored until failure
            // or a probe that finds no device removes the name.
            if (mWifiAPScanResult.get(address.getHostName()) == null) {

                Log.i(TAG, "Wifi instrument AP service found: " + address.getHostName());

                mWifiAPScanResult.put(address.getHostName(), address);

                // The inherited mSSID is set to the host name before probing; the 174x builder
                // uses it as the display name, and getGateway uses it to look up the address.
                mSSID = address.getHostName();

                JSONObject configuration = null;

                // Takes the first configuration, in that map's iteration order, whose key contains
                // 10.10.10.1. If none matches, configuration stays null, no URL is written and the
                // probe is given null.
                for (Map.Entry<String, JSONObject> entry : getAvailableConfigurations().entrySet()) {
                    if (entry.getKey().contains("10.10.10.1")) {
                        configuration = entry.getValue();
                        break;
                    }
                }

                // Defaults to 173x; the extra key that the discoverer adds for HTTPS services with
                // TXT records switches it to 174x.
                FlukeConstants.FlukeWIFIDeviceCategory deviceCategory = FlukeConstants.
                        FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x;

                if (wifiAccessPoint.containsKey(FlukeNetworkServiceDiscoverer.EXTRA_MODEL_NUMBER)) {
                    deviceCategory = FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x;
                }

                if (configuration != null) {
                    String ipAddress = null;
                    if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x.equals(deviceCategory)) {
                        ipAddress = "http://" + address.getHostAddress();
                    } else if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x.equals(deviceCategory)) {
                        // syrirel.pq174x (host:port) points the logger at another address, e.g. a local stand-in
                        ipAddress = "https://" + System.getProperty("syrirel.pq174x", address.getHostAddress());
                    }

                    try {
                        configuration.put("ipAddress", ipAddress);
                    } catch (JSONException ex) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, ex.getMessage(), ex);
                    }
                }

                // Blocks this callback until the probe finishes. A null result is not stored or
                // passed to success, and the host name is dropped so a later report probes again.
                T instrument = checkPresence(configuration, deviceCategory);

                if (instrument == null) {
                    mWifiAPScanResult.remove(address.getHostName());
                    return;
                }
                // The inherited mConnectedInstrument is replaced by each new device, so it holds
                // the most recently found one.
                mConnectedInstrument = instrument;

                mConnectedAPDevices.put(mSSID, mConnectedInstrument);

                mCallback.success(mConnectedInstrument);
            }
        }

        @Override
        public void failure(CallbackError callbackError) {

            Log.i(TAG, "Wifi instrument communication failure : " + callbackError.getMessage());

            String wifiName = callbackError.getMessage();

            if (wifiName != null) {

                mWifiAPScanResult.remove(wifiName);

                FlukeWifiDeviceInterface flukeWifiAccessPoint = mConnectedAPDevices.get(wifiName);

                if (flukeWifiAccessPoint != null) {
                    mCallback.deviceDisconnected(flukeWifiAccessPoint);
                }

                mConnectedAPDevices.remove(wifiName);

            } else {
                mCallback.failure(callbackError);
            }

        }

        private boolean stillConnectedToBlondel() {
            boolean result = false;

            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String ssid = wifiInfo.getSSID();
                if (ssid != null && ssid.contains("FLUKE174")) {
                    result = true;
                    Log.i(TAG, "Wifi instrument - Still connected to Fluke174x tool.");
                }

            }
            return result;
        }

    };

    public FlukeWifiAPDeviceScanner(Context context, String scannerId) {
        super(context, scannerId);
        mWifiAPScanResult = new HashMap<>();
        mConnectedAPDevices = new HashMap<>();
    }

    /**
     * Case-insensitive match against mConnectSSID; returns false while it is null.
     */
    private boolean isConnected(String ssid) {
        if (mConnectSSID != null && mConnectSSID.equalsIgnoreCase(ssid)) {
            return true;
        }
        return false;
    }

    /**
     * Hosts reported after this are briefly recorded, but checkPresence returns null, so they are
     * removed again and never reach the ScannerCallback.
     */
    public void stopCheckPresence() {
        mIsCheckPresence = false;
    }

    /**
     * Clears per-scan state and stops discovery; scan sets a new ScannerCallback before further
     * reports are handled.
     */
    void onDestroy() {

        mCallback = null;

        mWifiAPScanResult.clear();

        mConnectedAPDevices.clear();

        if (mNetworkServiceDiscoverer != null) {
            mNetworkServiceDiscoverer.stopDiscovery();
        }

        restorePreviousWifiConnection();

        mFlukeNetworkServiceDiscovererCallBack = null;
    }

    @Override
    public boolean disconnect() {
        if ((mConnectSSID != null) && isConnected(mConnectSSID)) {
            mConnectSSID = null;
        }
        return true;
    }

    private void restorePreviousWifiConnection() {
        disconnect();
    }

    @Override
    public InetAddress getGateway(Context context) {
        if (mSSID != null && mWifiAPScanResult.size() > 0) {
            return mWifiAPScanResult.get(mSSID);
        }

        return null;
    }

    /**
     * Enables probing and clears results, so hosts seen in an earlier scan are probed and reported
     * again. The discoverer is created once and reused, and its discoverServices stops any running
     * discovery first.
     */
    public void scan(ScannerCallback callback) {
        mIsCheckPresence = true;
        mCallback = callback;
        mWifiAPScanResult.clear();
        mConnectedAPDevices.clear();
        if (mNetworkServiceDiscoverer == null) {
            mNetworkServiceDiscoverer = new FlukeNetworkServiceDiscoverer(mContext,
                    mFlukeNetworkServiceDiscovererCallBack);
        }
        mNetworkServiceDiscoverer.discoverServices();
    }

    /**
     * Blocks the calling thread until the probe emits or completes. firstOrDefault(null) turns the
     * empty result produced by the error handlers into null; disabled probing and any other
     * category also give null.
     */
    private T checkPresence(JSONObject configuration, FlukeConstants.FlukeWIFIDeviceCategory category) {
        T flukeDevice = null;

        if (mIsCheckPresence) {
            if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x.equals(category)) {
                flukeDevice = checkIsFluke173xDevice(configuration).toBlocking().firstOrDefault(null);
            } else if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x.equals(category)) {
                flukeDevice = checkIsBlondelDevice(configuration).toBlocking().firstOrDefault(null);
            }
        }

        return flukeDevice;
    }

    /**
     * Emits one device built from the 173x data when the instrument answers with a non-empty
     * serial number; any error, including a missing serial, is logged and ends as an empty stream.
     */
    private Observable<T> checkIsFluke173xDevice(final JSONObject configuration) {
        return FLKFluke173xDevice.isPresent(configuration)
                .retry(MAXIMUM_RETRY)
                .flatMap((powerLoggerData) -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for Fluke 173x Power logger"
                            , null);
                    FLKFluke173xDeviceData deviceData = powerLoggerData;
                    if (deviceData != null && (!TextUtils.isEmpty(deviceData.getSerialNumber()))) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke 173x Power logger Found"
                                , null);
                        FlukeDeviceBuilder<T> builder =
                                new FlukeDeviceBuilder<>("PowerLogger", configuration);
                        // The device id is a fixed prefix followed by the device name, so two
                        // loggers with the same name get the same id.
                        builder.setDeviceId("47A1874C-0B6E-4244-B8A2-C1830C483201".concat(deviceData.getName()));
                        builder.setDisplayName(deviceData.getName());
                        builder.setDeviceName(deviceData.getName());
                        builder.setDeviceType(deviceData.getDeviceType());
                        builder.setDeviceModel(deviceData.getDeviceType());
                        builder.setDeviceFirmware(deviceData.getFirmwareVersion());
                        builder.setDeviceSerial(deviceData.getSerialNumber());
                        builder.setProtocolVersion(deviceData.getProtocolVersion(0));
                        builder.setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x);
                        builder.setScanner(FlukeWifiAPDeviceScanner.this);
                        return builder.build(mContext);
                    }
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke 173x Power logger not Found", null);
                    return Observable.error(new Exception("Not Fluke 173x Power Logger"));
                }).onErrorResumeNext((error) -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke 173x Power Logger Error: ", error);

                    return Observable.empty();
                });
    }

    /**
     * Same shape as the 173x probe, but any non-null info is accepted, and the display name is the
     * host name in mSSID rather than a value from the device.
     */
    private Observable<T> checkIsBlondelDevice(final JSONObject configuration) {
        return Fluke174xDevice.isBlondelPresent(configuration)
                .retry(MAXIMUM_RETRY)
                .flatMap((device) -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for Fluke 174x tool", null);
                    Fluke174xDeviceInfo deviceData = device;
                    if (deviceData != null) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Blondel(174x) tool Found", null);
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, deviceData.toString(), null);
                        FlukeDeviceBuilder<T> builder =
                                new FlukeDeviceBuilder<>("PowerLogger", configuration);
                        // The instrument id is used as both the device id and the instrument id.
                        builder.setDeviceId(deviceData.getInstrumentId());
                        builder.setDeviceModel(deviceData.getType());
                        builder.setDisplayName(mSSID);
                        builder.setDeviceName(deviceData.getName());
                        builder.setDeviceFirmware(deviceData.getFirmwareVersion());
                        builder.setDeviceSerial(deviceData.getSerial());
                        builder.setProtocolVersion(deviceData.getLatestProtocolVersion());
                        builder.setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x);
                        builder.setFeatureList(deviceData.getFeatureList());
                        builder.setLicenseList(deviceData.getLicenseList());
                        builder.setInstrumentId(deviceData.getInstrumentId());
                        builder.setScanner(FlukeWifiAPDeviceScanner.this);

                        return builder.build(mContext);
                    }
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke 174x tool not Found", null);
                    return Observable.error(new Exception("Not Fluke 174x tool"));
                }).onErrorResumeNext((error) -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Fluke 174x tool Error: ", error);
                    return Observable.empty();
                });
    }


}
