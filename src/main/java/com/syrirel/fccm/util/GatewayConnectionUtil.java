/*
 * Drives a gateway device through getting online over Ethernet or Wi-Fi, then through a captive
 * portal check and a cloud connectivity check, and reports each outcome to a ConnectionObserver. A
 * connect call first reads both Ethernet ports and the Wi-Fi station configuration together and
 * decides whether the requested interface already has an address and is set to WAN. It then moves
 * the other WAN interfaces back to LAN. Next it either pushes a WAN configuration and polls until
 * the interface has an IP address, or goes straight to the captive portal check. That check either
 * opens portal login and hands back a URL, or starts polling cloud status. The polling steps share
 * one attempt counter that each phase resets before it starts, and the Activity and observer are
 * held weakly so callbacks are dropped once the reference they need is gone.
 */
package com.syrirel.fccm.util;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCaptivePortalStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWCloudStatus;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig.EthernetType;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWWiFiStationConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.StationNetworkConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.StationWiFiClient;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * The polling phases of an instance share mAttemptCount, so two connect flows running at once on
 * one instance would reset each other's count.
 */
public class GatewayConnectionUtil {

    /**
     * Receives the result of checkConnectionAndUpgradeStatus on the main thread: the gateway's
     * connected and upgrade flags, or false and false when the request fails.
     */
    public interface ConnectionAndUpgradeObserver {
        void onProcessGatewayResponse(boolean isInternetConnected, boolean isUpdateNeeded);
    }

    /**
     * Callbacks for one connect flow. onConnectionFailed receives a string resource ID, not text.
     * onCaptivePortal, onNetworkConnected and onCloudConnected are called from subscribers that
     * observe on the main thread, and onConnectionFailed is posted with runOnUiThread.
     */
    public interface ConnectionObserver {
        void onCaptivePortal(Uri capivePortalUrl);

        void onCloudConnected();

        void onConnectionFailed(int message);

        void onNetworkConnected();
    }

    /**
     * ETHERNET names a request for either port and is only passed into determineGatewayConnection
     * and isAlreadyConfigured; ETHERNET1, ETHERNET2 and WIFI are the keys of the discovered
     * configuration map, one per interface read from the gateway.
     */
    protected enum InterfaceType {
        ETHERNET,
        ETHERNET1,
        ETHERNET2,
        WIFI
    }

    /**
     * Network configs that carry only a status string; ConnectionConfig compares statuses against
     * the same "IPv4 WAN" literal, so the two must stay in step.
     */
    private static final StationNetworkConfig CONFIG_LAN = new StationNetworkConfig.Builder().status("IPv4 LAN").build();

    private static final StationNetworkConfig CONFIG_WAN = new StationNetworkConfig.Builder().status("IPv4 WAN").build();

    /**
     * Port payloads for updateEthernetConfiguration: the LAN one is sent to ports being taken off
     * WAN, the WAN one to the port chosen for the Internet.
     */
    private static final FlukeGWEthernetConfig ETHERNET_LAN = new FlukeGWEthernetConfig.Builder().networkConfig(CONFIG_LAN).build();

    private static final FlukeGWEthernetConfig ETHERNET_WAN = new FlukeGWEthernetConfig.Builder().networkConfig(CONFIG_WAN).build();

    /**
     * Sent to move the Wi-Fi station off WAN; its client is built without setting a network name,
     * password, security or channel.
     */
    private static final FlukeGWWiFiStationConfig WIFI_LAN = new FlukeGWWiFiStationConfig.Builder()
            .wiFiClient(new StationWiFiClient.Builder().build())
            .networkConfig(CONFIG_LAN)
            .build();

    /**
     * Handed to ConnectionObserver.onCaptivePortal once portal login has been allowed on the
     * gateway.
     */
    private static final Uri CAPTIVE_PORTAL_URL = Uri.parse("http://captive-portal-check.connect.syrirel.com/success.html");

    /**
     * Number of extra polls each verify step makes after its first one returns a negative result;
     * see mAttemptCount.
     */
    private static final int MAXIMUM_ATTEMPTS = 6;

    private static final String TAG = GatewayConnectionUtil.class.getSimpleName();

    /**
     * Five seconds in milliseconds (5000), cast to int; each poll result is held this long before
     * it is tested.
     */
    private static final int MAXIMUM_DELAY = (int) TimeUnit.SECONDS.toMillis(5);

    /**
     * Weak so that a pending request does not keep the Activity or observer alive; every callback
     * reads them again and skips its work when they are gone.
     */
    private final WeakReference<Activity> mActivity;
    private final WeakReference<ConnectionObserver> mObserver;
    private final FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Shared countdown for the three verify methods. Each phase sets it back to MAXIMUM_ATTEMPTS
     * before its first poll and decrements it on every negative poll, so a phase makes at most 1 +
     * 6 = 7 polls, each held about five seconds, before it fails.
     */
    private int mAttemptCount = MAXIMUM_ATTEMPTS;

    /**
     *
     * @param activity - The calling Activity
     * @param observer - The {@link ConnectionObserver} to monitor response
     */
    public GatewayConnectionUtil(Activity activity, ConnectionObserver observer) {
        checkNotNull(activity, "The Activity must not be null");
        checkNotNull(observer, "The observer must not be null");

        mObserver = new WeakReference<>(observer);
        mActivity = new WeakReference<>(activity);

        // The device is given the application context, so it holds no reference to the Activity;
        // only the weak reference above points to it.
        mGatewayDevice = new FlukeGWSensorsDevice(activity.getApplicationContext());
    }

    /**
     * Asks the gateway whether it is connected over WIFI and whether an upgrade is available.
     * The result is passed to the observer as long as the calling Activity is still alive;
     * on error both values are reported as false.
     * @param activity - The calling Activity
     * @param observer - The {@link ConnectionAndUpgradeObserver} to monitor response
     */
    public static void checkConnectionAndUpgradeStatus(Activity activity, final ConnectionAndUpgradeObserver observer) {
        checkNotNull(activity, "The Activity must not be null");
        checkNotNull(observer, "The observer must not be null");

        // Only the Activity is held weakly here; the observer is captured strongly by the
        // subscriber until the request ends, and it is called only while the Activity still
        // exists.
        final WeakReference<Activity> currentActivity = new WeakReference<>(activity);
        // Unlike the constructor, this passes the Activity itself to the device object.
        FlukeGWSensorsDevice gatewayDevice = new FlukeGWSensorsDevice(activity);
        gatewayDevice.isGatewayWiFiConnectedOrUpgradeAvailable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<FlukeGWSensorsDevice.Connected>() {
                    @Override
                    public void onSuccess(FlukeGWSensorsDevice.Connected response) {
                        if (currentActivity.get() != null) {
                            observer.onProcessGatewayResponse(response.getConnected(), response.getUpgrade());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (currentActivity.get() != null) {
                            observer.onProcessGatewayResponse(false, false);
                        }
                    }
                });
    }

    /**
     * Starts connecting the gateway to the Internet over whichever ethernet port has a cable
     * connected. Other interfaces configured for WAN are first reconfigured to LAN; failures
     * are reported to the observer.
     * @param ethernetPort - must not be null
     */
    public void connectToEthernet(EthernetType ethernetPort) {
        checkNotNull(ethernetPort, "Ethernet type must not be null");

        // The name is null for Ethernet; the Ethernet branch of isAlreadyConfigured never reads
        // it, and the port name is supplied later from the chosen config.
        determineGatewayConnection(null, InterfaceType.ETHERNET)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ConnectionStatus>() {
                    @Override
                    public void onSuccess(final ConnectionStatus status) {
                        // The casts hold because mapConfigurations keys each config by the
                        // interface type its own subclass sets.
                        final Ethernet1ConnectionConfig ethernet1Config =
                                (Ethernet1ConnectionConfig) status.map.get(InterfaceType.ETHERNET1);
                        final Ethernet2ConnectionConfig ethernet2Config =
                                (Ethernet2ConnectionConfig) status.map.get(InterfaceType.ETHERNET2);
                        // Port 1 wins when both ports have an IP address; null means neither port
                        // reported one.
                        final ConnectionConfig ethernetConfig = getEthernetInterfaceName(ethernet1Config, ethernet2Config);

                        if (ethernetConfig != null) {
                            // The chosen port's own type is passed, so only the other port and
                            // Wi-Fi can be moved to LAN.
                            reconfigureInterfacesToLAN(ethernetConfig.name, ethernetConfig.interfaceType, status.map)
                                    .subscribe(new DisposableCompletableObserver() {
                                        @Override
                                        public void onComplete() {
                                            Log.i(TAG, "Successfully reconfigured interfaces to LAN");
                                            // The skip happens only after the other interfaces
                                            // have been moved to LAN, so a second WAN interface is
                                            // cleared even when the chosen port needs no setup.
                                            if (status.isAlreadyConfigured) {
                                                Log.v(TAG, "Ethernet is already connected, skipping configuration setup");
                                                checkCaptivePortal();
                                            } else {
                                                Log.v(TAG, "Ethernet is not connected, reconfiguring gateway");
                                                // Same port-1-first order as
                                                // getEthernetInterfaceName, so the port configured
                                                // here is the one whose type drove the LAN
                                                // reconfiguration.
                                                if(ethernet1Config.isConnected()){
                                                    connectPortToInternet(ethernet1Config.ethernetType);
                                                } else if (ethernet2Config.isConnected()){
                                                    connectPortToInternet(ethernet2Config.ethernetType);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            Log.w(TAG, "An error occurred while requesting gateway to reconfigure interfaces to LAN");
                                            connectionFailed(R.string.network_connect_error_message, throwable);
                                        }
                                    });
                        } else {
                            Log.w(TAG, "No Ethernet cable is connected to either ethernet port");
                            // No throwable exists here, so connectionFailed logs a warning without
                            // a cause.
                            connectionFailed(R.string.network_connect_error_message, null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.w(TAG, "An error occurred while requesting gateway to connection to Ethernet");
                        connectionFailed(R.string.network_connect_error_message, throwable);
                    }
                });
    }

    /**
     * This connects the gateway to the given WIFI network
     * @param wifiNetwork - Has properties like SSID, security and channel
     * @param password - The password to the secured WIFI
     */
    public void connectToWifiNetwork(final FlukeGWSSID wifiNetwork, final String password) {
        checkNotNull(wifiNetwork, "Connection name must not be null");
        checkNotNull(password, "Password name must not be null");

        // Subscribes without switching to the main thread, so these callbacks run on whatever
        // thread the device requests signal on; the steps they start observe on the main thread
        // themselves, and connectionFailed posts to the UI thread.
        determineGatewayConnection(wifiNetwork.getSSID(), InterfaceType.WIFI)
                .subscribe(new DisposableSingleObserver<ConnectionStatus>() {
                    @Override
                    public void onSuccess(final ConnectionStatus status) {
                        // Wi-Fi is the requested type, so Wi-Fi itself is never moved to LAN here;
                        // an Ethernet port set to WAN is moved unless its name equals the SSID.
                        reconfigureInterfacesToLAN(wifiNetwork.getSSID(), InterfaceType.WIFI, status.map)
                                .subscribe(new DisposableCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        Log.i(TAG, "Successfully reconfigured interfaces to LAN");
                                        // True only when the gateway's Wi-Fi client already names
                                        // this SSID, has an address and is set to WAN.
                                        if (status.isAlreadyConfigured) {
                                            Log.v(TAG, wifiNetwork.getSSID() + " is already connected, skipping configuration setup");
                                            checkCaptivePortal();
                                        } else {
                                            Log.v(TAG, wifiNetwork.getSSID() + " is not connected, reconfiguring gateway");
                                            connectToWifi(wifiNetwork, password);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Log.w(TAG, "An error occurred while requesting gateway to reconfigure interfaces to LAN");
                                        connectionFailed(R.string.network_connect_error_message, throwable);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.w(TAG, "An error occurred while requesting gateway connection to WIFI");
                        connectionFailed(R.string.network_connect_error_message, throwable);
                    }
                });
    }

    /**
     * This checks whether or not the gateway is connected to a captive portal. If it is, the
     * captive portal login is allowed so the end user can log in; otherwise the cloud
     * connection is verified.
     */
    public void checkCaptivePortal() {
        // The status request is answered on the main thread, and each branch ends in one outcome
        // for the observer: through the firewall step, the cloud poll or connectionFailed.
        mGatewayDevice.getCaptivePortalStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableSingleObserver<FlukeGWCaptivePortalStatus>() {
                @Override
                public void onSuccess(FlukeGWCaptivePortalStatus response) {
                    // A portal was found, so the user must log in through it: portal login is
                    // opened first and the URL goes to the observer after that.
                    if (response.isConnectedToCaptivePortal()) {
                        enableGatewayFirewall();
                    } else {
                        // Resets the shared countdown because the network phase may have used some
                        // of it.
                        mAttemptCount = MAXIMUM_ATTEMPTS;
                        verifyCloudConnection();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // An HTTP error other than 404 is reported as a failure. A 404, or any
                    // non-HTTP error, is handled like a negative answer and the flow goes on to
                    // the cloud check.
                    if (supportsCaptivePortal(e)) {
                        Log.w(TAG, "The gateway was unable to unable to determine if it was connected to a captive portal or not.");
                        connectionFailed(R.string.network_connect_error_message, e);

                    } else {
                        mAttemptCount = MAXIMUM_ATTEMPTS;
                        verifyCloudConnection();
                    }
                }
            });
    }

    /**
     * Sets the given port to WAN, resending the request on error; on success it polls that port
     * for an IP address with a fresh countdown, and a final error goes to connectionFailed.
     */
    private void connectPortToInternet(final EthernetType ethernetType) {
        Log.i(TAG, "Connecting to Ethernet port: "+ethernetType);
        mGatewayDevice.updateEthernetConfiguration(ethernetType, ETHERNET_WAN)
                .retry(3)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mAttemptCount = MAXIMUM_ATTEMPTS;
                        verifyEthernetConnection(ethernetType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "An error occurred while requesting gateway for which ethernet port has an IP address");
                        connectionFailed(R.string.network_connect_error_message, e);
                    }
                });
    }

    /**
     * Builds a WAN station configuration from the chosen network's SSID, security and channel plus
     * the given password, then polls for a Wi-Fi IP address with a fresh countdown once the
     * gateway accepts it.
     */
    private void connectToWifi(final FlukeGWSSID wifi, final String password) {
        FlukeGWWiFiStationConfig configuration = new FlukeGWWiFiStationConfig.Builder()
                .wiFiClient(new StationWiFiClient.Builder()
                        .networkName(wifi.getSSID())
                        .wirelessPassword(password)
                        .wirelessSecurity(wifi.getSecurity())
                        .channel(new int[]{wifi.getChannel()})
                        .build())
                .networkConfig(CONFIG_WAN)
                .build();

        // retry(3) resubscribes after each error, so the update can be sent up to four times
        // before onError runs.
        mGatewayDevice.updateWiFiStationConfig(configuration)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        mAttemptCount = MAXIMUM_ATTEMPTS;
                        verifyWifiConnection();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "An error occurred while requesting gateway to connect to WIFI");
                        connectionFailed(R.string.network_connect_error_message, e);
                    }
                });
    }

    /**
     * Reports a failed connection attempt to the observer on the UI thread
     * @param message - string resource of the error message
     * @param throwable - cause of the failure, may be null
     */
    private void connectionFailed(int message, Throwable throwable) {
        // Only the message ID reaches the observer; the throwable is used only for logging, with a
        // stack trace when one is present.
        if (throwable != null) {
            Log.e(TAG, "Error while connecting Ethernet port", throwable);
        } else {
            Log.w(TAG, "Error while connecting Ethernet port");
        }

        // Nothing is reported unless both the observer and the Activity still exist, because the
        // Activity is needed to reach the UI thread.
        final ConnectionObserver observer = mObserver.get();
        if (observer != null) {
            final Activity activity = mActivity.get();
            if (activity != null) {
                // Posting through runOnUiThread lets this be called from any thread, including
                // callbacks that were not moved to the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        observer.onConnectionFailed(message);
                    }
                });
            }
        }
    }

    /**
     * This leverages the GateWay API in order to understand how the Gateway is currently connected
     * to various networks in order to determine what should be reconfigured next.
     * @param name - SSID of WIFI network
     * @param interfaceType - Ethernet / WIFI interface
     */
    private Single<ConnectionStatus> determineGatewayConnection(final String name, final InterfaceType interfaceType) {
        checkNotNull(interfaceType, "Connection Interface type must not be null");

        // Single.zip requests both ports and the Wi-Fi station config together and builds the
        // status only when all three succeed; if any one fails, the combined Single errors and the
        // caller reports a connection failure.
        return Single.zip(
                mGatewayDevice.getEthernetConnection(EthernetType.ETHERNET_PORT1)
                        .flatMap(new Function<FlukeGWEthernetConfig, SingleSource<ConnectionConfig>>() {
                            @Override
                            public SingleSource<ConnectionConfig> apply(FlukeGWEthernetConfig config) throws Exception {
                                // Each source is mapped to its ConnectionConfig subclass, which
                                // stores the reported status and IP address and fixes the
                                // interface type used as the map key.
                                return Single.just(Ethernet1ConnectionConfig.newInstance(config.getNetworkConfig()));
                            }
                        }),
                mGatewayDevice.getEthernetConnection(EthernetType.ETHERNET_PORT2)
                        .flatMap(new Function<FlukeGWEthernetConfig, SingleSource<ConnectionConfig>>() {
                            @Override
                            public SingleSource<ConnectionConfig> apply(FlukeGWEthernetConfig config) throws Exception {
                                return Single.just(Ethernet2ConnectionConfig.newInstance(config.getNetworkConfig()));
                            }
                        }),
                mGatewayDevice.getWiFiStationClientConfiguration()
                        .flatMap(new Function<FlukeGWWiFiStationConfig, SingleSource<ConnectionConfig>>() {
                            @Override
                            public SingleSource<ConnectionConfig> apply(FlukeGWWiFiStationConfig config) throws Exception {
                                // The Wi-Fi config also keeps the network name so that
                                // isAlreadyConfigured can compare it with the requested SSID.
                                return Single.just(WifiConnectionConfig.newInstance(
                                        config.getWiFiClient().getNetworkName(), config.getNetworkConfig()));
                            }
                        }),
                new Function3<ConnectionConfig, ConnectionConfig, ConnectionConfig, ConnectionStatus>() {
                    @Override
                    public ConnectionStatus apply(ConnectionConfig first, ConnectionConfig second, ConnectionConfig third) throws Exception {
                        // isAlreadyConfigured reads the map, so the map must be set first.
                        ConnectionStatus status = new ConnectionStatus();
                        status.map = mapConfigurations(first, second, third);
                        status.isAlreadyConfigured = isAlreadyConfigured(name, interfaceType, status.map);
                        return status;
                    }
                });
    }

    /**
     * Closes the gateway firewall by disallowing the captive portal login
     */
    public void disableGatewayFirewall() {
        // Sends false for portal login, the opposite of enableGatewayFirewall.
        mGatewayDevice.updateCaptivePortalAllowLogin(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        Log.i(TAG, "Gateway firewall has been closed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 404 or non-HTTP error is ignored here, so the observer hears only
                        // about other HTTP errors; success only logs.
                        if (supportsCaptivePortal(e)) {
                            Log.i(TAG, "The gateway was unable to unable to close the firewall.");
                            connectionFailed(R.string.network_connect_error_message, e);
                        }
                    }
                });
    }

    /**
     * Allows the captive portal login on the gateway and then hands the captive portal
     * URL to the observer
     */
    private void enableGatewayFirewall() {
        // Sending true opens portal login on the gateway; the observer gets the portal URL only
        // after the gateway accepts it.
        mGatewayDevice.updateCaptivePortalAllowLogin(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        ConnectionObserver observer = mObserver.get();
                        // Unlike connectionFailed, this needs only the observer, not the Activity.
                        if (observer != null) {
                            observer.onCaptivePortal(CAPTIVE_PORTAL_URL);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        connectionFailed(R.string.network_connect_error_message, e);
                    }
                });
    }

    /**
     * Provides the configuration of the first ethernet port that is connected
     * @param ethernet1Config - configuration of ethernet port 1
     * @param ethernet2Config - configuration of ethernet port 2
     * @return the connected port's configuration, or null if neither port is connected
     */
    private ConnectionConfig getEthernetInterfaceName(Ethernet1ConnectionConfig ethernet1Config,
                                                      Ethernet2ConnectionConfig ethernet2Config) {
        final ConnectionConfig ethernetConfig;
        // isConnected checks only for a reported IP address, so a port with an address counts as
        // connected here.
        if (ethernet1Config.isConnected()) {
            ethernetConfig = ethernet1Config;
        } else if (ethernet2Config.isConnected()) {
            ethernetConfig = ethernet2Config;
        } else {
            ethernetConfig = null;
        }
        return ethernetConfig;
    }

    /**
     * This determines if the (Ethernet or WIFI) Network interface has already been configured
     * @param name - Unique name of the WIFI network
     * @param interfaceType - Ethernet / WIFI interface
     * @param map - Saved Configurations
     * @return boolean, true if the interface is already connected and configured for WAN
     */
    private boolean isAlreadyConfigured(final String name, final InterfaceType interfaceType, final HashMap<InterfaceType, ConnectionConfig> map) {
        // Any interface type other than WIFI or ETHERNET falls through as false.
        boolean isAlreadyConfigured = false;
        if (interfaceType == InterfaceType.WIFI) {
            final ConnectionConfig wifiConnectionConfig = map.get(InterfaceType.WIFI);
            // Example: requesting SSID "Lab" while the station config names "Lab", has an address
            // and reports "IPv4 WAN" gives true; a different name, no address or "IPv4 LAN" gives
            // false.
            isAlreadyConfigured = name.equals(wifiConnectionConfig.name) &&
                    wifiConnectionConfig.isAlreadyConfigured();
        } else if (interfaceType == InterfaceType.ETHERNET) {
            final ConnectionConfig ethernet1Config = map.get(InterfaceType.ETHERNET1);
            final ConnectionConfig ethernet2Config = map.get(InterfaceType.ETHERNET2);
            // Only the port that connectToEthernet will use counts, in the same port-1-first
            // order: it must be connected and set to IPv4 WAN, otherwise it gets set up again.
            isAlreadyConfigured = ethernet1Config.isConnected() ?
                    ethernet1Config.isAlreadyConfigured() :
                            ethernet2Config.isAlreadyConfigured();
        }
        Log.d(TAG, String.format("Network port %s been configured.", isAlreadyConfigured ? "has already" : "has not"));
        return isAlreadyConfigured;
    }

    /**
     * Maps each ConnectionConfig (network interface) by its interface type
     */
    private static HashMap<InterfaceType, ConnectionConfig> mapConfigurations(ConnectionConfig one, ConnectionConfig two, ConnectionConfig three) {
        // Keys come from each config's own interfaceType, so argument order does not matter; the
        // three subclasses use ETHERNET1, ETHERNET2 and WIFI, which gives three entries and never
        // an ETHERNET key.
        HashMap<InterfaceType, ConnectionConfig> map = new HashMap<>();
        map.put(one.interfaceType, one);
        map.put(two.interfaceType, two);
        map.put(three.interfaceType, three);
        return map;
    }

    /**
     * Reconfigures to LAN (IPv4 LAN) every other interface that is currently configured for WAN
     * @param name - name of the interface or network being connected
     * @param interfaceType - Ethernet / WIFI
     * @param map - All the network configurations which have been discovered
     */
    private Completable reconfigureInterfacesToLAN(final String name, final InterfaceType interfaceType, final HashMap<InterfaceType, ConnectionConfig> map) {
        // Collects one update per interface to change and then runs them in sequence; nothing is
        // sent until the returned Completable is subscribed.
        List<Completable> completables = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the LAN updates does not follow
        // the enum order.
        for (InterfaceType key : map.keySet()) {
            final ConnectionConfig config = map.get(key);
            // An interface is moved to LAN only when it is not the one being connected, its status
            // is "IPv4 WAN" and its name differs from the requested name. Example: connecting port
            // 1 while port 2 and Wi-Fi both report WAN yields two updates; if only port 1 reports
            // WAN, there are none.
            if (key != interfaceType && config.isConfiguredForWAN() && !name.equals(config.name)) {
                Completable completable;
                switch (key) {
                    case WIFI:
                        Log.i(TAG, "Adding WIFI interface to be reconfigured to LAN");
                        completable = mGatewayDevice.updateWiFiStationConfig(WIFI_LAN);
                        break;
                    case ETHERNET1:
                    case ETHERNET2:
                        Log.i(TAG, String.format("Adding %s interface to be reconfigured to LAN", config.name));
                        // config.name holds String.valueOf of the port constant, and that string
                        // is what toEnum receives.
                        EthernetType ethernetType = EthernetType.toEnum(config.name);
                        completable = mGatewayDevice.updateEthernetConfiguration(ethernetType, ETHERNET_LAN);
                        break;
                    default:
                        // Not reached with maps from mapConfigurations, which never contain the
                        // ETHERNET key.
                        throw new InvalidParameterException("Unexpected interface type");
                }
                completables.add(completable);
            }
        }

        if (completables.size() > 0) {
            Log.v(TAG, String.format("Reconfiguring %d interfaces to LAN", completables.size()));
            // concat subscribes to each update only after the previous one completes and stops at
            // the first error, which then reaches the caller's onError; subscribeOn moves the
            // requests off the caller's thread.
            return Completable.concat(completables).subscribeOn(Schedulers.io());

        } else {
            Log.v(TAG, "No interfaces to be reconfigured to LAN");
            // An empty list still completes, so callers always continue to the next step.
            return Completable.complete();
        }
    }

    /**
     * This polls the Cloud status of the Gateway until it reports connected or the attempts run out
     */
    private void verifyCloudConnection() {
        // One poll: the status request is resent up to three times on error, held for
        // MAXIMUM_DELAY, then kept only if connected, which turns the result into a Maybe that is
        // empty on a negative answer.
        mGatewayDevice.getCloudStatus()
                .retry(3)
                .delay(MAXIMUM_DELAY, TimeUnit.MILLISECONDS)
                .filter(new Predicate<FlukeGWCloudStatus>() {
                    @Override
                    public boolean test(FlukeGWCloudStatus status) throws Exception {
                        return status.isConnected();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableMaybeObserver<FlukeGWCloudStatus>() {
                    @Override
                    public void onSuccess(FlukeGWCloudStatus success) {
                        // The toast needs a live Context; the observer is still called when the
                        // Activity is gone.
                        Context context = mActivity.get();
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.gateway_connection_cloud_success_msg), Toast.LENGTH_SHORT).show();
                        }
                        ConnectionObserver observer = mObserver.get();
                        if (observer != null) {
                            observer.onCloudConnected();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "An error occurred while requesting gateway for its cloud connectivity status.");
                        // An error left after the resends ends the phase at once with the
                        // cloud-specific message, without using up the countdown.
                        connectionFailed(R.string.cloud_status_error_message, null);
                    }

                    @Override
                    public void onComplete() {
                        if (mAttemptCount > 0) {
                            mAttemptCount--;
                            verifyCloudConnection();
                        } else {
                            Log.w(TAG, "The gateway was unable to unable to connect to the FC cloud.");
                            connectionFailed(R.string.network_connect_error_message, null);
                        }
                    }
                });
    }

    /**
     * Polls the given port until the gateway reports an IP address for it, with the same retry,
     * delay, filter and countdown pattern as verifyCloudConnection; a result without an address
     * empties the Maybe and triggers a repoll.
     */
    private void verifyEthernetConnection(final EthernetType ethernetType) {
        mGatewayDevice.getEthernetConnection(ethernetType)
                .retry(3)
                .delay(MAXIMUM_DELAY, TimeUnit.MILLISECONDS)
                .filter(new Predicate<FlukeGWEthernetConfig>() {
                    @Override
                    public boolean test(FlukeGWEthernetConfig config) throws Exception {
                        return config.getNetworkConfig().getIPAddressConfig().getIPAddress() != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableMaybeObserver<FlukeGWEthernetConfig>() {
                            @Override
                            public void onSuccess(FlukeGWEthernetConfig success) {
                                ConnectionObserver observer = mObserver.get();
                                if (observer != null) {
                                    observer.onNetworkConnected();
                                    // The captive portal check starts only if the observer is
                                    // still alive.
                                    checkCaptivePortal();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w(TAG, "An error occurred while requesting gateway for its ethernet IP address");
                                connectionFailed(R.string.network_connect_error_message, e);
                            }

                            @Override
                            public void onComplete() {
                                if (mAttemptCount > 0) {
                                    mAttemptCount--;
                                    verifyEthernetConnection(ethernetType);
                                } else {
                                    Log.w(TAG, "The gateway was unable to unable to acquire an IP address on the ethernet port " + ethernetType);
                                    connectionFailed(R.string.network_connect_error_message, null);
                                }
                            }
                        }
                );
    }

    /**
     * Same polling pattern as verifyEthernetConnection, but it reads the Wi-Fi station
     * configuration; an IP address on the station counts as connected, and the captive portal
     * check follows.
     */
    private void verifyWifiConnection() {
        mGatewayDevice.getWiFiStationClientConfiguration()
                .retry(3)
                .delay(MAXIMUM_DELAY, TimeUnit.MILLISECONDS)
                .filter(new Predicate<FlukeGWWiFiStationConfig>() {
                    @Override
                    public boolean test(FlukeGWWiFiStationConfig config) throws Exception {
                        return config.getNetworkConfig().getIPAddressConfig().getIPAddress() != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableMaybeObserver<FlukeGWWiFiStationConfig>() {
                    @Override
                    public void onSuccess(FlukeGWWiFiStationConfig response) {
                        ConnectionObserver observer = mObserver.get();
                        if (observer != null) {
                            observer.onNetworkConnected();
                            checkCaptivePortal();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "An error occurred while requesting gateway for its WIFI IP address");
                        connectionFailed(R.string.network_connect_error_message, e);
                    }

                    @Override
                    public void onComplete() {
                        if (mAttemptCount > 0) {
                            mAttemptCount--;
                            verifyWifiConnection();
                        } else {
                            Log.w(TAG, "The gateway was unable to unable to acquire an IP address on WIFI");
                            connectionFailed(R.string.network_connect_error_message, null);
                        }
                    }
                });
    }

    /**
     * True only for an HTTP error whose status is not 404; a 404 and every non-HTTP error give
     * false, which both callers use to avoid reporting a failure.
     */
    private boolean supportsCaptivePortal(Throwable e) {
        return e instanceof HttpException && ((HttpException) e).code() != 404;
    }

    /**
     * Result of determineGatewayConnection: the three discovered configs keyed by interface type,
     * and whether the requested interface needs no new WAN setup.
     */
    private static class ConnectionStatus {
        boolean isAlreadyConfigured;
        HashMap<InterfaceType, ConnectionConfig> map;
    }

    /**
     * Wi-Fi station state, named after the network name in the gateway's client config.
     */
    private static final class WifiConnectionConfig extends ConnectionConfig {
        static WifiConnectionConfig newInstance(String name, StationNetworkConfig stationNetworkConfig) {
            return new WifiConnectionConfig(name, stationNetworkConfig.getStatus(),
                    stationNetworkConfig.getIPAddressConfig().getIPAddress());
        }

        WifiConnectionConfig(String name, String status, InetAddress address) {
            super(InterfaceType.WIFI, name, status, address);
        }
    }

    /**
     * Tracks the configuration of Ethernet port 2.
     */
    private static final class Ethernet2ConnectionConfig extends ConnectionConfig {

        /**
         * Lets connectToEthernet pass the port straight to connectPortToInternet without mapping
         * it from the interface type.
         */
        final EthernetType ethernetType = EthernetType.ETHERNET_PORT2;

        static Ethernet2ConnectionConfig newInstance(StationNetworkConfig stationNetworkConfig) {
            return new Ethernet2ConnectionConfig(stationNetworkConfig.getStatus(),
                    stationNetworkConfig.getIPAddressConfig().getIPAddress());
        }

        private Ethernet2ConnectionConfig(String status, InetAddress address) {
            // The name is the port constant as a string, which reconfigureInterfacesToLAN passes
            // to toEnum.
            super(InterfaceType.ETHERNET2, String.valueOf(EthernetType.ETHERNET_PORT2), status, address);
        }
    }

    /**
     * Port 1 counterpart of Ethernet2ConnectionConfig, with the same name and port conventions.
     */
    private static final class Ethernet1ConnectionConfig extends ConnectionConfig {
        final EthernetType ethernetType = EthernetType.ETHERNET_PORT1;

        private Ethernet1ConnectionConfig(String status, InetAddress address) {
            super(InterfaceType.ETHERNET1, String.valueOf(EthernetType.ETHERNET_PORT1), status, address);
        }

        static Ethernet1ConnectionConfig newInstance(StationNetworkConfig stationNetworkConfig) {
            return new Ethernet1ConnectionConfig(stationNetworkConfig.getStatus(),
                    stationNetworkConfig.getIPAddressConfig().getIPAddress());
        }
    }

    /**
     * Snapshot of one interface taken when the status was read; all fields are final, so decisions
     * made from it use that moment's state.
     */
    private static abstract class ConnectionConfig {
        final InterfaceType interfaceType;
        final String name;
        final String status;
        final InetAddress address;

        ConnectionConfig(InterfaceType interfaceType, String name, String status, InetAddress address) {
            this.interfaceType = interfaceType;
            this.name = name;
            this.status = status;
            this.address = address;
        }

        /**
         * Requires both an address and WAN; a WAN status without an address counts as not
         * configured, so that interface is set up again.
         */
        boolean isAlreadyConfigured() {
            return this.isConnected() && "IPv4 WAN".equals(status);
        }

        /**
         * Status alone, without the address, decides whether an interface is moved to LAN.
         */
        boolean isConfiguredForWAN() {
            return "IPv4 WAN".equals(status);
        }

        public boolean isConnected() {
            // A reported IP address is the only sign of a connection that the connect flow uses.
            return address != null;
        }
    }
}
