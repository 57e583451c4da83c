/*
 * Finds a WiFi instrument reachable through the phone's current WiFi network and reports it
 * through a ScannerCallback. scan() reads the connected SSID and the DHCP gateway address, and
 * picks the stored device configuration whose key contains that address. It then reads the
 * configuration's family, and requestForCheckPresence runs a family-specific RxJava probe on a new
 * thread, blocking for its first result. The result is posted to the main looper, stored in
 * mConnectedInstrument, and dispatched by mCheckPresenceType to either the scan messages or
 * sendActionOfInstrument. A receiver registered in the constructor re-runs the same probe one
 * second after the network reconnects, and reports and clears the instrument when WiFi drops.
 * onDestroy must be called to unregister that receiver.
 */
package fluke.com.flukewifisdk.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import fluke.com.flukewifisdk.device.FlukeDeviceBuilder;
import fluke.com.flukewifisdk.device.FlukeFlashAirDevice;
import fluke.com.flukewifisdk.device.FlukeGeminiImagerDevice;
import fluke.com.flukewifisdk.device.FlukePQAnalyzerDevice;
import fluke.com.flukewifisdk.device.FlukeRexDevice;
import fluke.com.flukewifisdk.device.FlukeRomulusImagerDevice;
import fluke.com.flukewifisdk.device.FlukeRoverDevice;
import fluke.com.flukewifisdk.device.FlukeScopeMeterDevice;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.Fluke173xDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.interfaces.ScannerCallback;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;
import fluke.com.flukewifisdk.util.FlukeStringUtil;
import fluke.com.flukewifisdk.util.FlukeWifiInstrumentType;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * <code>FlukeWifiDeviceScanner&lt;T&gt;</code> scans for WiFi enabled devices in the network.
 * It checks that Whether we are connecting to the WiFi Enabled device.
 * @param <T> extends {@link FlukeWifiDeviceInterface}.
 */
public final class FlukeWifiDeviceScanner<T extends FlukeWifiDeviceInterface
        & FlukeWifiEnabledDeviceInterface & Fluke173xDeviceInterface> extends FlukeDeviceScanner<T> {

    /**
     * Used as the log tag and as the prefix of the exception message in getGateway.
     */
    public static final String TAG = FlukeWifiDeviceScanner.class.getSimpleName();
    /**
     * Delay in milliseconds between a network-connected broadcast and the re-probe, used by
     * sendBroadcastAfterNetworkStateChanged.
     */
    private static final int CHECK_PRESENCE_TIME_DELAY = 1000;
    /**
     * Sentinel stored in mDeviceAppInfo when the Gemini probe fails with an HTTP 409 message; both
     * result paths compare against it with equals to choose a busy failure over not-found.
     */
    private static final String INSTRUMENT_BUSY = "Instrument Busy";
    /**
     * retry(3) resubscribes to a presence request up to three times after an error, so each
     * request is attempted at most four times before the error handler runs.
     */
    private static final int MAXIMUM_RETRY = 3;
    /**
     * Registered in the constructor and unregistered in onDestroy; the two calls must stay paired.
     */
    private WifiStateReceiver mWifiStateReceiver;
    /**
     * Read and cleared by restorePreviousWifiConnection, so a saved connection is restored at most
     * once.
     */
    private WifiInfo mPreviousWifiConnection = null;
    /**
     * Set by scan(); the receiver also uses it for deviceDisconnected, so the callback from the
     * latest scan gets disconnect notices.
     */
    private ScannerCallback mCallback;
    /**
     * volatile because the probe thread reads it in checkPresence and in the Romulus fallback
     * while scan, stopCheckPresence and the receiver write it on the main thread.
     */
    private volatile boolean mIsCheckPresence;
    /**
     * Reset to null at the start of each probe thread, then set by a probe to a serial or app
     * name, or to INSTRUMENT_BUSY; the main thread reads it afterwards to pick the failure
     * message.
     */
    private String mDeviceAppInfo;
    /**
     * Chooses the reporting path in connectedInstrumentFound; scan sets SEND_ACTION_FOUND and the
     * delayed network-change check sets NETWORK_STATE_CHANGED.
     */
    private CheckPresenceType mCheckPresenceType;
    /**
     * Becomes true only when sendActionOfInstrument reports success, and gates the receiver's
     * disconnect handling for the network-state broadcast.
     */
    private boolean mInstrumentInitialized;
    /**
     * Gateway address as dotted text, or a fixed localhost URL in local mode; it selects the
     * device configuration and is compared again before a network-change re-probe.
     */
    private String mHostAddress;
    /**
     * Configuration picked by updateDeviceConfig; the network-change path reuses it without
     * searching again.
     */
    private JSONObject mDeviceConfigObject;
    /**
     * Family string from the chosen configuration that selects the probe in checkPresence; "WiFi"
     * when the configuration lacks a family, null when no configuration matched.
     */
    private String mFamily;

    /**
     * Registers for both network-state and WiFi radio-state broadcasts, so the receiver sees
     * reconnects as well as the radio being switched off.
     */
    public FlukeWifiDeviceScanner(final Context context, String configurationString) {
        super(context, configurationString);
        final IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiStateReceiver = new WifiStateReceiver();
        mContext.registerReceiver(mWifiStateReceiver, intentFilter);
    }

    /**
     * Returns true in local mode. Otherwise it needs a non-null SSID argument, a supplicant state
     * of COMPLETED, a non-null BSSID, and a connected instrument of a known type. The SSID
     * argument is only checked for null and is not compared with the current network's SSID.
     */
    private boolean isConnected(String SSID) {
        // isEmulator
        if (mLocalHost) {
            return true;
        }
        // check current connection
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        // With no connected instrument, the null passes no instanceof test, the type stays Unknown
        // and the method returns false.
        FlukeWifiDeviceInterface flukeWifiDeviceInterface = getConnectedInstrument();
        FlukeWifiInstrumentType wifiInstrumentType = getWifiInstrumentType(flukeWifiDeviceInterface);
        return (SSID != null
                && connectionInfo != null
                && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED
                && (connectionInfo.getBSSID() != null && wifiInstrumentType != FlukeWifiInstrumentType.Unknown));
    }

    /**
     * Unregistered the receiver and revert back to the previous connection.
     */
    void onDestroy() {
        // Without this, the context keeps delivering WiFi broadcasts to this scanner after it is
        // destroyed.
        mContext.unregisterReceiver(mWifiStateReceiver); // important!
        restorePreviousWifiConnection();
    }

    /**
     * Gets the type of the {@link FlukeWifiInstrumentType} connected with application.
     * @param flukeWifiDeviceInterface
     * @return {@link FlukeWifiInstrumentType}
     */
    private FlukeWifiInstrumentType getWifiInstrumentType(FlukeWifiDeviceInterface
                                                                  flukeWifiDeviceInterface) {
        // Tests the instance class in order; a null argument or an unlisted class stays Unknown.
        // For example, a FlashAir or Gemini device whose display name starts with "Fluke 43" maps
        // to PowerQualityAnalyzer, and any other name maps to ThermalImager.
        FlukeWifiInstrumentType wifiInstrumentType = FlukeWifiInstrumentType.Unknown;
        if (flukeWifiDeviceInterface instanceof FLKFluke173xDevice) {
            wifiInstrumentType = FlukeWifiInstrumentType.PowerLogger;
        } else if (flukeWifiDeviceInterface instanceof FlukeScopeMeterDevice) {
            wifiInstrumentType = FlukeWifiInstrumentType.ScopeMeter;
        } else if (flukeWifiDeviceInterface instanceof FlukeFlashAirDevice ||
                flukeWifiDeviceInterface instanceof FlukeGeminiImagerDevice) {
            if (flukeWifiDeviceInterface.getDisplayName().startsWith("Fluke 43")) {
                wifiInstrumentType = FlukeWifiInstrumentType.PowerQualityAnalyzer;
            } else {
                wifiInstrumentType = FlukeWifiInstrumentType.ThermalImager;
            }
        }
        return wifiInstrumentType;
    }

    private WifiInfo getPreviousWifiConnection() {
        return mPreviousWifiConnection;
    }

    @Override
    public boolean disconnect() {
        // Disconnect from instrument network
        if (mSSID != null && isConnected(mSSID)) {
            return restorePreviousWifiConnection();
        } else {
            return true;
        }
    }

    @Override
    public InetAddress getGateway(Context context) {
        // Reads the DHCP gateway from the passed context's WifiManager rather than from mContext.
        if (null == context) {
            throw new IllegalArgumentException(TAG + "context must not be null");
        }
        // DhcpInfo packs the IPv4 gateway into an int; FlukeNetworkUtils turns it into an
        // InetAddress.
        int gatewayInt = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway;
        return FlukeNetworkUtils.intToInetAddress(gatewayInt);
    }

    /**
     * Restores the previous wifi connection, if one was saved.
     * @return true if a previous connection was restored.
     */
    private boolean restorePreviousWifiConnection() {
        // Leaves the instrument network first, then re-enables the saved network. Passing true to
        // enableNetwork disables other configured networks, so the device moves to the saved one.
        // The saved connection is cleared before reconnect, so a second call returns false.
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        // Retrieves the saved connection, if any
        final WifiInfo previousWifiConnection = getPreviousWifiConnection();

        // Disconnect from the instrument network first
        if (isConnected(mSSID)) {
            wifiManager.disconnect();
        }
        // Restores the previous connection (if any)
        if (previousWifiConnection != null) {
            wifiManager.enableNetwork(previousWifiConnection.getNetworkId(), true);
            mPreviousWifiConnection = null;
            wifiManager.reconnect();
            return true;
        }
        return false;
    }

    /**
     * The network lookup runs on the caller's thread. A missing SSID or gateway fails
     * synchronously, while the probe runs on a background thread and its result arrives later on
     * the main thread.
     */
    public void scan(ScannerCallback callback) {
        // Setting the flag again undoes an earlier stopCheckPresence, so this scan's probe is not
        // skipped by checkPresence.
        this.mCallback = callback;
        mIsCheckPresence = true;
        checkPresenceOfConnectNetwork();
    }

    /**
     * Check whether we are connected with wifi.
     */
    private void checkPresenceOfConnectNetwork() {
        // Runs on the caller's thread. In local mode the address and SSID are fixed. Otherwise the
        // SSID is taken only when the supplicant state is COMPLETED, with the quotes Android puts
        // around SSIDs stripped. When getDhcpInfo returns null, mHostAddress keeps its value from
        // an earlier scan.
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String ssid;
        if (mLocalHost) {
            mHostAddress = "http://localhost:8080";
            ssid = "localhost:8080";
        } else {
            ssid = connectionInfo != null
                    && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED
                    ? FlukeStringUtil.stripQuotes(connectionInfo.getSSID(), '\"') : null;
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                mHostAddress = FlukeNetworkUtils.intToInetAddress(
                        dhcpInfo.gateway).getHostAddress();
            }
        }

        // Both are required; without them the failure is reported synchronously, before scan
        // returns.
        if (ssid != null && mHostAddress != null) {
            mCheckPresenceType = CheckPresenceType.SEND_ACTION_FOUND;
            mSSID = ssid;
            // Must run before the family is read, because it sets mDeviceConfigObject, which may
            // become null here.
            updateDeviceConfig();
            if (mDeviceConfigObject != null) {
                try {
                    // A configuration without "family" throws here and falls back to "WiFi", which
                    // sends checkPresence to the generic builder path.
                    mFamily = mDeviceConfigObject.getString("family");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mFamily = "WiFi";
                }
            } else {
                mFamily = null;
            }
            // With a null configuration requestForCheckPresence returns at once and starts no
            // thread, so this scan delivers neither success nor failure.
            requestForCheckPresence(mCallback, mDeviceConfigObject);
        } else {
            if (mCallback != null) {
                mCallback.failure(new CallbackError("Please connect to tool before scanning!"));
            }
        }
    }

    private void updateDeviceConfig() {
        Iterator iterator = getAvailableConfigurations().entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                mDeviceConfigObject = (JSONObject) entry.getValue();
                if (mLocalHost && mDeviceConfigObject.getString("family").equalsIgnoreCase(mLocalHostFamily)) {
                    mDeviceConfigObject.put("ipAddress", mHostAddress);
                    break;
                } else if (key.contains(mHostAddress)) {
                    break;
                }
                mDeviceConfigObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestForCheckPresence(ScannerCallback callback, JSONObject deviceConfig) {
        // For this gateway address no probe starts and the callback is not called.
        if ("10.10.10.1".equals(mHostAddress)) {
            return;
        }
        if (deviceConfig == null) {
            return;
        }
        // A fresh thread is needed because checkPresence blocks on toBlocking. Any exception,
        // including errors rethrown by toBlocking, becomes a null instrument and thus a not-found
        // or busy report.
        new Thread(() -> {
            T instrument;
            // Cleared so a busy or serial value from a previous probe cannot affect this result.
            mDeviceAppInfo = null;
            try {
                instrument = checkPresence(deviceConfig);
            } catch (Exception e) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Exception in CheckPresence.", e);
                instrument = null;
            }
            final T found = instrument;
            // Posting to the main looper keeps writes to mConnectedInstrument and all callback
            // calls on the main thread, the same thread the receiver uses.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Assigned even when null, so a failed probe also clears an instrument found
                // earlier.
                mConnectedInstrument = found;
                connectedInstrumentFound(callback);
            });
        }).start();

    }

    /**
     * Is WiFi connection initialized or not
     *
     * @param callback {@link ScannerCallback}
     */
    private void connectedInstrumentFound(ScannerCallback callback) {
        // A null type reports nothing. SEND_ACTION_FOUND gives "Device Not Found!" or
        // INSTRUMENT_BUSY. NETWORK_STATE_CHANGED gives "Not Found" or "Busy" and also marks the
        // instrument initialized on success.
        if (mCheckPresenceType != null) {
            switch (mCheckPresenceType) {
                case SEND_ACTION_FOUND:
                    if (mConnectedInstrument != null) {
                        callback.success(mConnectedInstrument);
                    } else if (INSTRUMENT_BUSY.equals(mDeviceAppInfo)) {
                        callback.failure(new CallbackError(INSTRUMENT_BUSY));
                    } else {
                        callback.failure(new CallbackError("Device Not Found!"));
                    }
                    break;
                case NETWORK_STATE_CHANGED:
                    sendActionOfInstrument(callback);
                    break;
            }
        }
    }

    /**
     * Retrieves the {@link T}.
     *
     * @param deviceConfig {@link JSONObject} contains the device Id and family of the connected instrument.
     * @return {@link T}.
     */
    private T checkPresence(JSONObject deviceConfig) {
        // Returns null when stopCheckPresence ran or no configuration matched. Each known family
        // calls its own probe; firstOrDefault(null) turns an empty stream into null. Any other
        // family, including the "WiFi" fallback, is built generically with the SSID as display
        // name.
        if (!mIsCheckPresence || mFamily == null) {
            return null;
        }
        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Starting to check for presence of Wifi instruments", null);
        if ("Flash Air".equals(mFamily)) {
            // The Romulus probe may fall back to the power quality analyzer probe, so this family
            // can yield either kind of device.
            return checkIsRomulusImagerDevice(deviceConfig).toBlocking().firstOrDefault(null);
        } else if ("Gemini".equals(mFamily)) {
            return checkIsGeminiImagerDevice(deviceConfig).toBlocking().firstOrDefault(null);
        } else if ("Prism".equals(mFamily)) {
            return checkIsScopeMeterDevice(deviceConfig).toBlocking().firstOrDefault(null);
        } else if ("Rover".equals(mFamily)) {
            return checkIsRoverDevice(deviceConfig).toBlocking().firstOrDefault(null);
        } else if ("Rex".equals(mFamily)) {
            return checkIsRexDevice(deviceConfig).toBlocking().firstOrDefault(null);
        }
        return new FlukeDeviceBuilder<T>(mFamily, deviceConfig)
                .setDisplayName(mSSID)
                .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryWiFiDevice)
                .setScanner(this)
                .build(mContext).toBlocking().firstOrDefault(null);
    }


    /**
     * The URL is ipAddress followed by the configured "deviceInfo" path, with no separator added.
     * The fetched JSON is parsed into CameraInfo. A parse or build exception becomes
     * Observable.error, which toBlocking rethrows into the probe thread's catch. A configuration
     * without ipAddress logs the JSONException and yields an empty stream, giving null.
     */
    private Observable<T> checkIsRexDevice(final JSONObject deviceData) {
            try {
                String urlFromDeviceConfig = FlukeFileUtils
                        .getResourcePathFromDeviceConfig(deviceData, "deviceInfo");
                String ip = deviceData.getString("ipAddress");
                urlFromDeviceConfig = ip + urlFromDeviceConfig;

                return FlukeNetworkUtils.getRequestAsString(urlFromDeviceConfig)
                        .flatMap(result -> {
                            try {
                                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, result, null);
                                JSONObject jsonObject = new JSONObject(result);
                                FlukeRexDevice.CameraInfo cameraInfo = new FlukeRexDevice.CameraInfo(jsonObject);
                                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Rex device Found", null);
                                mDeviceAppInfo = cameraInfo.getCameraSerialNumber();
                                return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                                        .setDeviceId(cameraInfo.getCameraId())
                                        .setDisplayName(mSSID)
                                        .setRemainingMemory(cameraInfo.getRemainingMemory())
                                        .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryRex)
                                        .setDeviceName(mSSID)
                                        .setDeviceSerial(cameraInfo.getCameraSerialNumber())
                                        .setDeviceModel(cameraInfo.getModel())
                                        .setDeviceFirmware(cameraInfo.getFirmwareVersion())
                                        .setProtocolVersion(cameraInfo.getProtocolVersion())
                                        .setDeviceId(cameraInfo.getCameraId())
                                        .setScanner(this)
                                        .build(mContext);
                            } catch (Exception e) {
                                return Observable.error(e);
                            }
                        });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }


    /**
     * Same steps as the Rex probe, differing only in the CameraInfo class parsed and the device
     * category set.
     */
    private Observable<T> checkIsRoverDevice(final JSONObject deviceData) {
        try {
            String urlFromDeviceConfig = FlukeFileUtils
                    .getResourcePathFromDeviceConfig(deviceData, "deviceInfo");
            String ip = deviceData.getString("ipAddress");
            urlFromDeviceConfig = ip + urlFromDeviceConfig;

            return FlukeNetworkUtils.getRequestAsString(urlFromDeviceConfig)
                    .flatMap(result -> {
                        try {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, result, null);
                            JSONObject jsonObject = new JSONObject(result);
                            FlukeRoverDevice.CameraInfo cameraInfo = new FlukeRoverDevice.CameraInfo(jsonObject);
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Rover device Found", null);
                            mDeviceAppInfo = cameraInfo.getCameraSerialNumber();
                            return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                                    .setDeviceId(cameraInfo.getCameraId())
                                    .setDisplayName(mSSID)
                                    .setRemainingMemory(cameraInfo.getRemainingMemory())
                                    .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryRover)
                                    .setDeviceName(mSSID)
                                    .setDeviceSerial(cameraInfo.getCameraSerialNumber())
                                    .setDeviceModel(cameraInfo.getModel())
                                    .setDeviceFirmware(cameraInfo.getFirmwareVersion())
                                    .setProtocolVersion(cameraInfo.getProtocolVersion())
                                    .setDeviceId(cameraInfo.getCameraId())
                                    .setScanner(this)
                                    .build(mContext);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * retry covers only the isPresent request; errors raised later in flatMap, such as the
     * rejection below, are not retried. Every error, rejection included, is logged and turned into
     * an empty stream, so checkPresence returns null rather than throwing. The device id is a
     * fixed prefix followed by the reported name.
     */
    private Observable<T> checkIsScopeMeterDevice(final JSONObject deviceData) {
        return FlukeScopeMeterDevice.isPresent(deviceData)
                .retry(MAXIMUM_RETRY)
                .flatMap(appInfo -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for Scope meter", null);
                    if (appInfo == null || TextUtils.isEmpty(appInfo.getName())) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Scope meter not found", null);
                        // Here we can create an Exception with custom error message you have choose
                        return Observable.error(new Exception("Not Scope meter"));
                    }
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Scope meter Analyzer Found", null);
                    mDeviceAppInfo = appInfo.getName();
                    return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                            .setDeviceId("BC0933EB-B083-43BF-A3A9-AD4A8E9B34D9" + appInfo.getName())
                            .setDisplayName(this.mSSID)
                            .setDeviceName(appInfo.getName())
                            .setDeviceType(appInfo.getDeviceType())
                            .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory12x)
                            .setDeviceFirmware(appInfo.getFirmwareVersion())
                            .setDeviceSerial(appInfo.getSerialNum())
                            .setScanner(this)
                            .build(mContext);
                }).onErrorResumeNext(t -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Scope meter Error: ", t);
                    return Observable.empty();
                });
    }

    /**
     * Reached only as the Romulus fallback. With && binding tighter than ||, the value is accepted
     * only when non-null and starting with "Fluke_43" or "Fluke 43". For example, "Fluke 434"
     * passes and "Fluke_190" is rejected. The app info string also serves as the serial and the
     * device id suffix.
     */
    private Observable<T> checkIsPQAnalyzerDevice(final JSONObject deviceData) {
        return FlukePQAnalyzerDevice.getAppInfo(deviceData)
                .retry(MAXIMUM_RETRY)
                .flatMap(appInfo -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for Power Quality Analyzer", null);
                    // Handle success response
                    if (appInfo == null || !appInfo.startsWith("Fluke_43") && !appInfo.startsWith("Fluke 43")) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Power Quality Analyzer not found", null);
                        // Here we can create an Exception with custom error message you have choose
                        return Observable.error(new Exception("Not Power Quality Analyzer"));
                    }
                    mDeviceAppInfo = appInfo;
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Power Quality Analyzer Found", null);
                    return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                            .setDeviceId("D9A67695-3B73-4AEF-8A45-12FA4A79B0BF" + appInfo)
                            .setDisplayName(this.mSSID)
                            .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory43x)
                            .setDeviceSerial(appInfo)
                            .setScanner(this)
                            .build(mContext);
                }).onErrorResumeNext(t -> {
                    // Handle error response
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Power Quality Analyzer Error: ", t);
                    return Observable.empty();
                });
    }

    /**
     * Accepts app info starting with "fluke_". Any error, including this rejection after retries,
     * moves on to the power quality analyzer probe with the same configuration, but only while
     * mIsCheckPresence is still true; otherwise it ends empty.
     */
    private Observable<T> checkIsRomulusImagerDevice(final JSONObject deviceData) {
        return FlukeRomulusImagerDevice.isPresent(deviceData)
                .retry(MAXIMUM_RETRY)
                .flatMap(appInfo -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for TI Romulus", null);
                    if (appInfo == null || !appInfo.startsWith("fluke_")) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Romulus not found", null);
                        return Observable.error(new Exception("Not Ti 125 Thermal Imager"));
                    }
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Romulus Found", null);
                    mDeviceAppInfo = appInfo;
                    return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                            .setDeviceId("8739050E-AA2B-41E5-A473-52970AD1374F" + appInfo)
                            .setDisplayName(mSSID)
                            .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryThermalImager)
                            .setDeviceSerial(appInfo)
                            .setScanner(this)
                            .build(mContext);
                }).onErrorResumeNext(t -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Romulus Error: ", t);
                    if (mIsCheckPresence) {
                        return checkIsPQAnalyzerDevice(deviceData);
                    }
                    return Observable.empty();
                });
    }

    /**
     * A missing serial ends the stream empty rather than with an error. The model is the serial
     * text before the first "-", so "ABC-123" gives model "ABC". The device id suffix is the
     * serial, just stored in mDeviceAppInfo.
     */
    private Observable<T> checkIsGeminiImagerDevice(final JSONObject deviceData) {
        return FlukeGeminiImagerDevice.isPresent(deviceData)
                .retry(MAXIMUM_RETRY)
                .flatMap(response -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Checking for TI Gemini", null);
                    if (response == null || TextUtils.isEmpty(response.getCameraSerialNumber())) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Gemini not found", null);
                        return Observable.empty();
                    }
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Gemini Found", null);
                    mDeviceAppInfo = response.getCameraSerialNumber();
                    final String cameraSerialNumber = response.getCameraSerialNumber();
                    return new FlukeDeviceBuilder<T>(mFamily, deviceData)
                            .setDeviceId("AA24B554-BF63-4832-89D1-A0DDF9280129" + this.mDeviceAppInfo)
                            .setDisplayName(mSSID)
                            .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryThermalImager)
                            .setDeviceSerial(cameraSerialNumber)
                            .setDeviceModel(cameraSerialNumber.split("-")[0])
                            .setScanner(this)
                            .build(mContext);
                }).onErrorResumeNext(t -> {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "TI Gemini Error: ", t);
                    // The check looks for "409" (HTTP_CONFLICT) in the error message; when found,
                    // the busy marker reaches the main thread through mDeviceAppInfo, since the
                    // instrument itself is null.
                    if (t.getMessage().contains(String.valueOf(HttpURLConnection.HTTP_CONFLICT))) {
                        mDeviceAppInfo = INSTRUMENT_BUSY;
                    }
                    return Observable.empty();
                });
    }

    /**
     * Stops the current checking if not needed.
     * This can be done when Instrument has been found.
     */
    public void stopCheckPresence() {
        // Only sets the flag: a probe already blocking is not interrupted. The flag is read when
        // checkPresence starts and before the Romulus fallback, and scan or a network reconnect
        // sets it true again.
        mIsCheckPresence = false;
    }

    /**
     * sends the action of instrument after WiFi has initialized.
     *
     * @param callback holds the callback response network changes.
     */
    private void sendActionOfInstrument(ScannerCallback callback) {
        // Success marks the instrument initialized, which enables the receiver's disconnect
        // handling for later network drops.
        if (mConnectedInstrument != null) {
            mInstrumentInitialized = true;
            callback.success(mConnectedInstrument);
        } else if (mDeviceAppInfo != null && mDeviceAppInfo.equals(INSTRUMENT_BUSY)) {
            callback.failure(new CallbackError("Busy"));
        } else {
            callback.failure(new CallbackError("Not Found"));
        }
    }

    /**
     * Registered without a handler, so Android calls onReceive on the main thread, the same thread
     * that posts probe results.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Radio going from enabled to disabled with an instrument present reports a
            // disconnect; the instrument and SSID are not cleared in this branch.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                int previousWifiState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "WifiStateReceiver: Wifi State Changed. Connected == " + extraWifiState, null);
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "WifiStateReceiver: Wifi Previous State. Connected == " + previousWifiState, null);
                if ((previousWifiState == WifiManager.WIFI_STATE_ENABLED) && (extraWifiState == WifiManager.WIFI_STATE_DISABLED) && mConnectedInstrument != null) {
                    mCallback.deviceDisconnected(mConnectedInstrument);
                }
            } else if (Objects.equals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // On connect the current SSID replaces mSSID; a non-null SSID schedules the
                // delayed re-probe. When stripQuotes yields null after a successful report, the
                // instrument is disconnected and cleared.
                final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "WifiStateReceiver: Network State Changed. State == " + networkInfo, null);
                if (networkInfo.isConnected()) {
                    final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    mSSID = FlukeStringUtil.stripQuotes(connectionInfo.getSSID(), '\"');
                    if (null != mSSID) {
                        sendBroadcastAfterNetworkStateChanged();
                    } else if (mInstrumentInitialized) {
                        mInstrumentInitialized = false;
                        if (null != mConnectedInstrument) {
                            mCallback.deviceDisconnected(mConnectedInstrument);
                            mConnectedInstrument.disconnect();
                            mConnectedInstrument = null;
                            mSSID = null;
                        }
                    }
                } else if (!networkInfo.isConnectedOrConnecting() && mInstrumentInitialized) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG,"WiFi connection disconnected for " + mSSID, null);
                    if (mConnectedInstrument != null) {
                        mCallback.deviceDisconnected(mConnectedInstrument);
                        mConnectedInstrument.disconnect();
                    }
                    mInstrumentInitialized = false;
                    mConnectedInstrument = null;
                    mSSID = null;
                }
            }
        }

        /**
         * Re-enables probing, then waits CHECK_PRESENCE_TIME_DELAY (1000 ms) before reading DHCP
         * info. new Handler() binds to the receiver's main-thread looper. Local mode skips the
         * gateway comparison.
         */
        private void sendBroadcastAfterNetworkStateChanged() {
            mIsCheckPresence = true;
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // mCheckPresenceType is shared with scan(), so a scan thread that finishes after
                // this point reports through sendActionOfInstrument instead of the scan messages.
                // The check reuses the config chosen by the last scan and runs only while the
                // gateway still matches that scan's gateway.
                final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (!mLocalHost && (dhcpInfo == null || !FlukeNetworkUtils.intToInetAddress(
                        dhcpInfo.gateway).getHostAddress().equals(mHostAddress))) {
                    return;
                }
                mCheckPresenceType = CheckPresenceType.NETWORK_STATE_CHANGED;
                // A null configuration from the last scan makes this return without probing, so no
                // callback follows the reconnect.
                requestForCheckPresence(mCallback, mDeviceConfigObject);
            }, CHECK_PRESENCE_TIME_DELAY);
        }
    }

    /**
     * <code>CheckPresenceType</code> holds the values for check presence type of the
     * network changes connections.
     * <li>{@link #SEND_ACTION_FOUND} when wifi connection found.
     * <li>{@link #NETWORK_STATE_CHANGED} when network changes.
     */
    private enum CheckPresenceType {
        /**
         * Result reported with the scan messages: success, INSTRUMENT_BUSY or "Device Not Found!".
         */
        SEND_ACTION_FOUND,
        /**
         * Result reported through sendActionOfInstrument, which marks the instrument initialized
         * on success and otherwise reports "Busy" or "Not Found".
         */
        NETWORK_STATE_CHANGED
    }

}
