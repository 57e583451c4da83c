/*
 * Finds out which supported instrument sits on the Wi-Fi network the device has joined, and
 * reports the result to the app as broadcasts. The constructor links the scanner to the service
 * and the application, then registers a receiver for Wi-Fi and network state changes and
 * subscribes to the event bus. Detection starts from scan() or from a completed connection. It
 * runs a blocking RxJava chain on a new thread that tries each instrument kind in a fixed order.
 * The chain stores the match in mConnectedInstrument and the extra text in mDeviceAppInfo, and
 * mCheckPresenceType then picks which broadcasts go out. When an initialised instrument's network
 * changes or drops, the instrument is disconnected and its state cleared.
 * restorePreviousWifiConnection puts the saved network back.
 */
package com.syrirel.deviceService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.Fluke173x.Fluke173xDevice;
import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;
import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDeviceData;
import com.syrirel.events.WifiCommunicationFailureEvent;
import com.syrirel.events.WifiInstrumentStateEvent;
import com.syrirel.is2reader.domain.GeminiImagerDevice;
import com.syrirel.is2reader.domain.RomulusImagerDevice;
import com.syrirel.is2reader.util.FileImageDeviceFactory;
import com.syrirel.util.NetworkUtils;
import com.dorvalia.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class WifiDeviceScanner extends BaseWifiDeviceScanner {
    public static final String TAG = "WifiDeviceScanner";
    private static final int CHECK_PRESENCE_TIME_DELAY = 1000;
    private static final String INSTRUMENT_BUSY = "Instrument Busy";
    /**
     * Static so that the static isWiFiON can reach it, which means isWiFiON needs a scanner to
     * have been constructed first; each construction overwrites it with the application context.
     */
    private static Context mContext;
    private final Fluke173xDevice mFluke173xDevice;
    private final ScopeMeterDevice mScopeMeterDevice;
    /**
     * Network to return to when restorePreviousWifiConnection runs; callers set it, and it is
     * cleared once re-enabled.
     */
    private WifiInfo mPreviousWifiConnection = null;
    private WifiStateReceiver mWifiStateReceiver = null;

    private FileImageDeviceConnect mImagerConnect;
    private FlukeDeviceService mService;

    /**
     * Gates detection: checkPresence returns null at once when false, and each step's error
     * handler ends the chain empty instead of trying the next probe.
     */
    private boolean mIsCheckPresence;
    /**
     * Chooses the outcome after detection: SendActionFound (set by scan) broadcasts only a found
     * instrument, while NetworkStateChanged broadcasts found, busy or not found.
     */
    private CheckPresenceType mCheckPresenceType;

    public WifiDeviceScanner(Context context) {
        super(context);
        // The context must be the FlukeDeviceService itself, or the cast throws
        // ClassCastException; the service and the application both get a reference back to this
        // scanner.
        mService = (FlukeDeviceService) context;
        mService.setWifiScanner(this);
        mContext = context.getApplicationContext();
        ((DeviceServiceApp) mContext).setWifiDeviceScanner(this);
        // "android.net.wifi.STATE_CHANGE" is the value of
        // WifiManager.NETWORK_STATE_CHANGED_ACTION, so the receiver sees both network connection
        // changes and Wi-Fi on/off changes.
        IntentFilter filter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mWifiStateReceiver = new WifiStateReceiver();
        // The overload that takes an export flag exists only from API 33; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mWifiStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mWifiStateReceiver, filter);
        }
        mFluke173xDevice = new Fluke173xDevice(mContext, this);
        mImagerConnect = new FileImageDeviceConnect(mContext,this);
        mScopeMeterDevice = new ScopeMeterDevice(mContext);
        // Needed for the onEvent handlers below to get instrument state and failure events;
        // onDestroy undoes it.
        mEventBus.register(this);
    }
    @Override
    public boolean isConnected(String ssid) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        WifiInstrumentType type = getWifiInstrumentType(getConnectedInstrument());
        return ssid != null && wifiInfo != null &&
                ((wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) &&
                        wifiInfo.getBSSID() != null && type != WifiInstrumentType.Unknown);
    }

    /**
     * Unregisters first so the disconnect caused by the restore does not reach the receiver or the
     * event handlers.
     */
    public void onDestroy() {
        mContext.unregisterReceiver(mWifiStateReceiver);
        mEventBus.unregister(this);
        restorePreviousWifiConnection();
    }
    public void setPreviousWifiConnection(WifiInfo conn) {
        mPreviousWifiConnection = conn;
    }

    public WifiInfo getPreviousWifiConnection() {
        return mPreviousWifiConnection;
    }

    /**
     * Stores the SSID even when no instrument has been detected, and returns false in that case;
     * otherwise the held instrument starts its session on that SSID.
     */
    public boolean connect(String ssid) {
        mSSID = ssid;
        if (mConnectedInstrument != null) {
            mConnectedInstrument.onInitializeConnection(ssid);
            return true;
        }
        return false;
    }
    /**
     * Returns true when there is nothing to drop (no SSID, or not connected); otherwise returns
     * the restore result, which is false when no previous network was saved.
     */
    public boolean disconnect() {
        if (mSSID != null && isConnected(mSSID)) {
            return restorePreviousWifiConnection();
        }
        return true;
    }
    /**
     * The DHCP gateway arrives as a packed int and is turned into an address by intToInetAddress.
     */
    public InetAddress getGateway(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(TAG + "context must not be null");
        }
        WifiManager mWiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return intToInetAddress(mWiFiManager.getDhcpInfo().gateway);

    }

    /**
     * Handles instrument state changes.
     * @param event The event data.
     */
    @SuppressWarnings("unused")
    public void onEvent(WifiInstrumentStateEvent event){
        // Keeps the base class state in step with what the instrument reports.
        setCurrentState(event.getStatus());
    }

    /**
     * Handles instrument communication failures.
     * @param event The error data.
     */
    @SuppressWarnings("unused")
    public void onEvent(WifiCommunicationFailureEvent event){
        Log.i(TAG, "Wifi instrument communication failure, disconnecting from: " + event.getSSID());
        // Only the state and the broadcast change here; mConnectedInstrument and
        // mInstrumentInitialized keep their values. The type extra is added only when an
        // instrument is held.
        setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
        Intent intent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, event.getSSID());
        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR, event.getError());
        if (mConnectedInstrument != null) {
            setInstrumentType(mConnectedInstrument, intent);
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Drops the current network only when isConnected holds, then re-enables the saved one,
     * disabling the others, and reconnects. The saved network is cleared, so a second call returns
     * false.
     */
    public boolean restorePreviousWifiConnection() {
        boolean restored = false;

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = getPreviousWifiConnection();
        if (isConnected(mSSID)) wifiManager.disconnect();
        // re-enable previous network
        if (wifiInfo != null) {
            wifiManager.enableNetwork(wifiInfo.getNetworkId(), true);
            setPreviousWifiConnection(null);
            wifiManager.reconnect();
            restored = true;
        }
        return restored;
    }

    /**
     * If the phone is not fully connected right now, nothing is probed here; detection then waits
     * for the receiver's next completed-connection broadcast, which finds mIsCheckPresence already
     * true.
     */
    public void scan(String ssid) {
        mIsCheckPresence = true;
        //Check if the network is already connected
        checkPresenceOfConnectNetwork();
    }

    private void checkPresenceOfConnectNetwork() {
        WifiManager mWiFiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = mWiFiManager.getConnectionInfo();
        String SSID = null;
        if(wifiinfo != null){
            boolean isConnected = (wifiinfo.getSupplicantState() == SupplicantState.COMPLETED);
            // getSSID returns the name in double quotes, e.g. "\"Scope1\"" becomes Scope1, which
            // later goes out as the instrument name.
            if(isConnected) SSID = StringUtil.stripQuotes(wifiinfo.getSSID(),'"');
        }
        if(SSID != null){
            mCheckPresenceType = CheckPresenceType.SendActionFound;
            mSSID = SSID;
            requestForCheckPresence();
        }
    }

    /**
     * Adds an unsecured configuration; addNetwork reports failure with a negative id, and
     * enableNetwork with true disables all other networks. Returns true only when both steps
     * succeed.
     */
    private boolean connectToOpenNetwork(WifiManager manager, String ssid) {
        boolean oneTimeOnly = true;
        int networkId = -1;
        boolean result = false;

        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        networkId = manager.addNetwork(wifiConfig);
        Log.d(TAG, "# add Network returned " + networkId);

        if (networkId < 0) return result;

        boolean networkEnabled = manager.enableNetwork(networkId, oneTimeOnly);
        Log.d(TAG, "# enableNetwork returned " + networkEnabled);
        if (!networkEnabled) return result;

        return true;
    }

    /**
     * Builds a WPA2 (RSN) pre-shared-key configuration allowing TKIP and CCMP. The passcode is
     * wrapped in quotes so it is read as an ASCII passphrase, e.g. abc12345 becomes
     * "\"abc12345\"".
     */
    private boolean connectToPskNetwork(WifiManager manager, String ssid, String psk) {
        boolean oneTimeOnly = true;
        int networkId = -1;
        boolean result = false;

        WifiConfiguration wc = new WifiConfiguration();
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wc.preSharedKey = "\"" + psk + "\"";
        wc.SSID = "\"" + ssid + "\"";
        networkId = manager.addNetwork(wc);
        Log.d(TAG, "# add Network returned " + networkId);

        if (networkId < 0) return result;

        boolean networkEnabled = manager.enableNetwork(networkId, oneTimeOnly);
        Log.d(TAG, "# enableNetwork returned " + networkEnabled);
        if (!networkEnabled) return result;

        return true;
    }
    /**
     * A saved configuration whose unquoted SSID equals the scan result's is enabled directly,
     * ignoring the passcode. Otherwise a new one is made for PSK or open networks, and any other
     * security type gives false.
     */
    private boolean connectToWifiNetwork(WifiManager manager, ScanResult scanResult, String passcode) {
        List<WifiConfiguration> configuredNetworks = manager.getConfiguredNetworks();
        WifiConfiguration network = null;

        for (WifiConfiguration configuration : configuredNetworks) {
            if (configuration.SSID != null && StringUtil.stripQuotes(configuration.SSID, '"').equals(scanResult.SSID)) {
                network = configuration;
                break;
            }
        }
        if (network == null) {  // if desired network is not saved, create it
            NetworkUtils.SecurityType security = NetworkUtils.getNetworkSecurityType(scanResult);
            if (security == NetworkUtils.SecurityType.PSK) {
                return connectToPskNetwork(manager, scanResult.SSID, passcode);
            } else if (security == NetworkUtils.SecurityType.OPEN) {
                return connectToOpenNetwork(manager, scanResult.SSID);
            }
        } else {
            return manager.enableNetwork(network.networkId, true);
        }

        return false;
    }
    private void requestForCheckPresence() {
        // A new thread is used because the chain blocks on network probes. mDeviceAppInfo is
        // cleared first so that text from an earlier run, such as the busy marker, is not reported
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDeviceAppInfo = null;
                mConnectedInstrument = checkPresence();
                // Only when an instrument was found is the service's access-point instrument set
                // to null.
                if (mService != null && mConnectedInstrument != null) {
                    mService.setWifiApConnectedInstrument(null);
                }
                connectedInstrumentFound();
            }
        }).start();
    }
    private void connectedInstrumentFound(){
        // With no type set, detection still updates mConnectedInstrument but sends no broadcast.
        if(mCheckPresenceType != null) {
            switch (mCheckPresenceType) {
                case SendActionFound:
                    if (mConnectedInstrument != null) sendActionFoundIntent();
                    break;
                case NetworkStateChanged:
                    sendActionOfInstrument();
                    break;
            }
        }
    }

    /**
     * The chain runs Fluke 173x power logger, then scope meter, then power quality analyzer, then
     * Romulus, then Gemini. Each
     * step is retried 3 times (4 attempts) before the next one is tried. firstOrDefault gives null
     * when the chain ends empty.
     */
    private IConnect checkPresence() {
        // toBlocking makes the calling worker thread wait for the whole chain, so the result is
        // ready before connectedInstrumentFound reads it.
        if (mIsCheckPresence) {
            Log.d(TAG, "Starting to check for presence of Wifi instruments");
            return checkIsFluke173xDevice().toBlocking().firstOrDefault(null);
        } else {
            return null;
        }
    }
    private Observable<IConnect> checkIsFluke173xDevice() {
        // The same pattern is used at each step. isPresent emits the probe answer, and retry(3)
        // resubscribes only when the probe itself fails, since it sits before flatMap. flatMap
        // turns a wrong answer into an error, and onErrorResumeNext then moves on to the next
        // probe.
        return Fluke173xDevice.isPresent(this)
                .retry(3)
                .flatMap(new Func1<Fluke173xDeviceData, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(Fluke173xDeviceData device) {
                        Log.d(TAG, "Checking for Fluke 173x Power logger");
                        if (device != null && !TextUtils.isEmpty(device.getSerialNumber())) {
                            Log.d(TAG, "Fluke 173x Power logger Found");
                            mDeviceAppInfo = getGateway(mContext).getHostAddress();
                            return Observable.just(mFluke173xDevice);
                        } else {
                            Log.d(TAG, "Fluke 173x Power Logger not found");
                            return Observable.error(new Exception("Not Fluke 173x Power Logger"));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(Throwable throwable) {
                        Log.d(TAG, "Fluke 173x Power Logger Error: " + throwable.getMessage());
                        if (mIsCheckPresence) {
                            return checkIsScopeMeterDevice();
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }
    private Observable<IConnect> checkIsScopeMeterDevice() {
        return ScopeMeterDevice.isPresent(this)
                .retry(3)
                .flatMap(new Func1<ScopeMeterDeviceData, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(ScopeMeterDeviceData device) {
                        Log.d(TAG, "Checking for Scope meter");
                        if (device != null && !TextUtils.isEmpty(device.getName())) {
                            // A device whose type contains "Fluke173" is rejected here even though
                            // it answered, so a power logger is never reported as a scope meter.
                            if (!device.getDeviceType().contains("Fluke173")) {
                                Log.d(TAG, "Scope meter Analyzer Found");
                                mDeviceAppInfo = device.getName();
                                return Observable.just(mScopeMeterDevice);
                            } else {
                                Log.d(TAG, "Scope meter not found");
                                return Observable.error(new Exception("Not Scope meter"));
                            }
                        } else {
                            Log.d(TAG, "Scope meter not found");
                            return Observable.error(new Exception("Not Scope meter"));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(Throwable throwable) {
                        Log.d(TAG, "Scope meter Error: " + throwable.getMessage());
                        if (mIsCheckPresence) {
                            return checkIsPQAnalyzerDevice();
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }
    private Observable<IConnect> checkIsPQAnalyzerDevice() {
        return PQAnalyzerDevice.getAppInfo(this)
                .retry(3)
                .flatMap(new Func1<String, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(String s) {
                        Log.d(TAG, "Checking for Power Quality Analyzer");
                        // A matching answer replaces mImagerConnect with a new instance built from
                        // that text. Later Romulus or Gemini matches reuse whatever instance the
                        // field holds and only overwrite its device type.
                        if (s != null && s.startsWith("Fluke_43")) {
                            mDeviceAppInfo = s;
                            Log.d(TAG, "Power Quality Analyzer Found");
                            mImagerConnect = new FileImageDeviceConnect(mContext, WifiDeviceScanner.this,s);
                            mImagerConnect.setConnectedDeviceType(FileImageDeviceFactory.ConnectedDeviceType.PQ_ANALYZER);
                            return Observable.just(mImagerConnect);
                        } else {
                            Log.d(TAG, "Power Quality Analyzer not found");
                            return Observable.error(new Exception("Not Power Quality Analyzer"));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(Throwable throwable) {
                        Log.d(TAG, "Power Quality Analyzer Error: " + throwable.getMessage());
                        if (mIsCheckPresence) {
                            return checkIsRomulusImagerDevice();
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }
    private Observable<IConnect> checkIsRomulusImagerDevice() {
        return RomulusImagerDevice.isPresent(this)
                .retry(3)
                .flatMap(new Func1<String, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(String s) {
                        Log.d(TAG, "Checking for TI Romulus");
                        // Any answer beginning with "F" is taken as this imager.
                        if (s != null && s.startsWith("F")) {
                            Log.d(TAG, "TI Romulus Found");
                            mDeviceAppInfo = s;
                            mImagerConnect.setConnectedDeviceType(FileImageDeviceFactory.ConnectedDeviceType.ROMULUS);
                            return Observable.just(mImagerConnect);
                        } else {
                            Log.d(TAG, "TI Romulus not found");
                            return Observable.error(new Exception("Not Ti 125 Thermal Imager"));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<IConnect>>() {
                    @Override
                    public Observable<IConnect> call(Throwable throwable) {
                        Log.d(TAG, "TI Romulus Error: " + throwable.getMessage());
                        if (mIsCheckPresence) {
                            return checkIsGeminiImagerDevice();
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }
    private Observable<IConnect> checkIsGeminiImagerDevice() {
        return GeminiImagerDevice.isPresent(this)
                .retry(3)
                .<IConnect>flatMap(imagerInfo -> {
                    if (imagerInfo != null && !TextUtils.isEmpty(imagerInfo.getCameraSerialNumber())) {
                        mDeviceAppInfo = imagerInfo.getCameraSerialNumber();
                        mImagerConnect.setConnectedDeviceType(FileImageDeviceFactory.ConnectedDeviceType.GEMINI);
                        return Observable.just(mImagerConnect);
                    } else {
                        return Observable.empty();
                    }
                })
                .onErrorResumeNext(error -> {
                    String errorMessage = error.getMessage();
                    // HTTP 409 Conflict means the imager is busy (an HTTP error's message starts with its
                    // status; a failed connection's names the port, which may hold 409)
                    if (errorMessage != null && errorMessage.startsWith(String.valueOf(409))) {
                        mDeviceAppInfo = INSTRUMENT_BUSY;
                        return Observable.just(mImagerConnect);
                    } else {
                        return Observable.empty();
                    }
                });
    }

    /**
     * A probe already running finishes its retries; the flag only stops the chain from moving to
     * the next step and blocks new runs in checkPresence.
     */
    public void stopCheckPresence() {
        mIsCheckPresence = false;
    }

    /**
     * The packed int keeps the first octet in its lowest byte, e.g. 0x0101A8C0 gives bytes 192,
     * 168, 1, 1, i.e. 192.168.1.1. getByAddress only rejects bad lengths, so four bytes never
     * reach the catch.
     */
    public static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = { (byte)(0xff & hostAddress),
                (byte)(0xff & (hostAddress >> 8)),
                (byte)(0xff & (hostAddress >> 16)),
                (byte)(0xff & (hostAddress >> 24)) };

        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }
    public static boolean isWiFiON() {
        // Uses the application context stored by the most recent construction.
        WifiManager wiFiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wiFiManager.isWifiEnabled();
    }
    private class WifiStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Both extras default to WIFI_STATE_UNKNOWN; these on/off changes are only logged.
                int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                int previousState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                Log.d(TAG, "WifiStateReceiver: Wifi State Changed. Connected == " + wifiStateExtra);
                Log.d(TAG, "WifiStateReceiver: Wifi Previous State. Connected == " + previousState);
            } else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
                // Network state broadcasts carry a NetworkInfo, and a completed connection is
                // checked here.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.isConnected()) {
                    WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // Kept so that a reconnection to the same SSID can be told apart from a move
                    // to another access point.
                    String previousSSID = mSSID;
                    if (wifiInfo != null) {
                        mSSID = StringUtil.stripQuotes(wifiInfo.getSSID(), '"');
                    }
                    // A completed connection reruns detection after a delay, so joining a network
                    // produces a found, busy or not-found broadcast; one to another access point
                    // while an instrument is initialised disconnects it instead.
                    if (mSSID != null && (!mInstrumentInitialized || mSSID.equals(previousSSID))) {
                        sendBroadcastAfterNetworkStateChanged();
                    } else if (mSSID != null && mInstrumentInitialized) {
                        // Cleared before broadcasting so a later connection is treated as fresh.
                        // The instrument, and mSSID with it, is cleared only when one is held.
                        mInstrumentInitialized = false;
                        setCurrentState(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT);
                        Intent newIntent = new Intent(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT);
                        newIntent.putExtra(FlukeDeviceService.EXTRA_ACCESS_POINT_NAME, mSSID);
                        if (mConnectedInstrument != null) {
                            setInstrumentType(mConnectedInstrument, newIntent);
                            mConnectedInstrument.onDisconnected();
                            mConnectedInstrument = null;
                            mSSID = null;
                        }
                        mContext.sendBroadcast(newIntent);
                    }
                } else if (!networkInfo.isConnectedOrConnecting() && mInstrumentInitialized) {
                    Log.d(TAG, "WiFi connection disconnected for " + mSSID);
                    setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
                    Intent instrumentIntent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
                    instrumentIntent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
                    if (mConnectedInstrument != null) {
                        setInstrumentType(mConnectedInstrument, instrumentIntent);
                        mConnectedInstrument.onDisconnected();
                    }
                    mContext.sendBroadcast(instrumentIntent);
                    // State is cleared after the broadcast so the intent still carries the old
                    // SSID and the instrument type.
                    mInstrumentInitialized = false;
                    mConnectedInstrument = null;
                    mSSID = null;
                }
            }
        }
    }
    /**
     * Setting mInstrumentInitialized here is what makes the receiver treat later network changes
     * as a switch or a drop for this instrument.
     */
    private void sendActionFoundIntent() {
        if (mConnectedInstrument != null) {
            mConnectedInstrument.onInitializeConnection(mSSID);
            mInstrumentInitialized = true;
            setCurrentState(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND);
            Intent intent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND);
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO, mDeviceAppInfo);
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
            setInstrumentType(mConnectedInstrument, intent);
            mContext.sendBroadcast(intent);
        }
    }
    private void sendBroadcastAfterNetworkStateChanged() {
        // Wait briefly before checking for the instrument
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCheckPresenceType = CheckPresenceType.NetworkStateChanged;
                mIsCheckPresence = true;
                requestForCheckPresence();
            }
        }, CHECK_PRESENCE_TIME_DELAY);
    }

    private void sendActionOfInstrument(){
        // Three outcomes in order: a held instrument is reported found; otherwise the busy marker
        // gives the busy broadcast; otherwise not found, each named with mSSID.
        if (mConnectedInstrument != null) {
            sendActionFoundIntent();
        } else if(mDeviceAppInfo != null && mDeviceAppInfo.equals(INSTRUMENT_BUSY)){
            Intent intent = new Intent(FlukeDeviceService.ACTION_GEMINI_WIFI_INSTRUMENT_BUSY);
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
            mContext.sendBroadcast(intent);
        }else {
            Intent intent = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND);
            intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
            mContext.sendBroadcast(intent);
        }
    }
    /**
     * Set by scan and by the delayed network-change run respectively, before detection starts.
     */
    private enum CheckPresenceType {
        SendActionFound,NetworkStateChanged
    }
}
