package com.syrirel.deviceService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.Is2Files;
import com.syrirel.standin.wifi.ThermalImager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/**
 * The phone joins a thermal imager's Wi-Fi network (Robolectric's Wi-Fi shadows, the gateway at
 * 127.0.0.1); FlukeDeviceService finds the imager behind it and fetches the pictures it takes.
 * The imager is the local stand-in ThermalImager.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiThermalImagerTest {

    public static final String SSID = "Ti400-12345";

    private Application mApplication;
    private ThermalImager mImager;
    private IFlukeDeviceCommand mCommand;
    private java.util.Set<String> mHosts;

    /** Joins the instrument's network: its SSID, and the gateway (the instrument) at 127.0.0.1. */
    public static void joinNetwork(Application application, String ssid) {
        joinNetwork(application, ssid, 0x0100007F);
    }

    /** Joins the instrument's network, whose gateway (the instrument) is at this IPv4 address, as DhcpInfo packs it. */
    public static void joinNetwork(Application application, String ssid, int gateway) {
        WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static final java.net.ProxySelector SYSTEM_PROXY_SELECTOR = java.net.ProxySelector.getDefault();

    /**
     * From now on, keeps the host of every URL that the app's HTTP clients open: HttpURLConnection and OkHttp ask the
     * default ProxySelector for each, before any name lookup. {@link #assertLoopbackOnly} checks them.
     */
    public static java.util.Set<String> watchHosts() {
        java.util.Set<String> hosts = java.util.concurrent.ConcurrentHashMap.newKeySet();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public List<java.net.Proxy> select(java.net.URI uri) {
                hosts.add(String.valueOf(uri.getHost()));
                return List.of(java.net.Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
            }
        });
        return hosts;
    }

    /** The app reached some host, and each was this machine's loopback (the fixed addresses pointed at it). */
    public static void assertLoopbackOnly(java.util.Set<String> hosts) {
        java.net.ProxySelector.setDefault(SYSTEM_PROXY_SELECTOR);
        org.junit.Assert.assertTrue("the app reached " + hosts, !hosts.isEmpty()
                && hosts.stream().allMatch(host -> host.equals("127.0.0.1") || host.equals("localhost")));
    }

    /** Tells the app the network changed, as Android does when it joins one. */
    public static void announceNetwork(Application application) {
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        application.sendBroadcast(changed);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Waits for the next broadcast of this action after the given count of broadcasts. */
    public static Intent awaitBroadcast(Application application, String action, int after) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            List<Intent> sent = shadowOf(application).getBroadcastIntents();
            for (int j = after; j < sent.size(); j++) {
                if (action.equals(sent.get(j).getAction())) {
                    return sent.get(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no broadcast " + action);
    }

    @Before
    public void setUp() {
        mHosts = watchHosts();
        mApplication = RuntimeEnvironment.getApplication();
        mImager = new ThermalImager("TI400-12345");
        mImager.at("127.0.0.1", "172.31.32.33");
        joinNetwork(mApplication, SSID);
        FlukeDeviceService service = Robolectric.setupService(FlukeDeviceService.class);
        mCommand = IFlukeDeviceCommand.Stub.asInterface(service.onBind(new Intent(mApplication, FlukeDeviceService.class)));
    }

    @After
    public void tearDown() {
        mImager.stop();
        assertLoopbackOnly(mHosts);
    }

    @Test
    public void imagerIsFoundAndEachNewPictureIsDownloaded() throws Exception {
        mImager.file("eMMC/DCIM/IR_0001.IS2", new byte[]{1, 2, 3}, new Date(1700000000000L));

        mCommand.scan("fluke");
        Intent found = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND, 0);
        assertEquals(SSID, found.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME));
        assertEquals("TI400-12345", found.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO));
        assertEquals(WifiInstrumentType.ThermalImager, found.getParcelableExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE));
        awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY, 0);
        assertEquals(WifiInstrumentType.ThermalImager, mCommand.getConnectedInstrument());

        // The user takes a picture: only this one is new, and it is fetched and kept.
        byte[] picture = Is2Files.of("TI400-12345", new float[][]{{21.5f, 22f, 23f}, {24f, 85.5f, 25f}});
        mImager.file("eMMC/DCIM/IR_0002.IS2", picture, new Date(1700000060000L));
        int before = shadowOf(mApplication).getBroadcastIntents().size();
        mCommand.pollThermalImager(200);
        Intent fetched = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_NEW_THERMAL_IMAGER_FILE, before);
        mCommand.stopPollThermalImager();
        IS2File file = fetched.getParcelableExtra(FlukeDeviceService.EXTRA_THERMAL_IMAGER_FILE);
        assertEquals("eMMC/DCIM/IR_0002.IS2", file.getFullPath().replace("//", "/"));
        assertArrayEquals(picture, Files.readAllBytes(new File(file.getLocalFileName()).toPath()));
        // The app's own reader decodes it: the temperatures the camera measured.
        IRImage image = new IRImage(new File(file.getLocalFileName()));
        assertEquals(85.5f, image.getSensorTemp(1, 1), 0.1f);
        assertEquals(21.5f, image.getSensorTemp(0, 0), 0.1f);
    }

    @Test
    public void silentOrBusyImagerShowsTheAppsState() throws Exception {
        mImager.stop();
        announceNetwork(mApplication);
        Intent notFound = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND, 0);
        assertEquals(SSID, notFound.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME));

        // A camera in use elsewhere is listed as in use (the Discovery button shows "in use").
        mImager = new ThermalImager("TI400-12345");
        mImager.setBusy(true);
        mImager.at("127.0.0.1", "172.31.32.33");
        int before = shadowOf(mApplication).getBroadcastIntents().size();
        announceNetwork(mApplication);
        Intent busy = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND, before);
        assertEquals(SSID, busy.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME));
        assertEquals("Instrument Busy", busy.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO));
    }

    @Test
    public void aCameraOnceInUseThatIsNoLongerThereIsNotFound() throws Exception {
        mImager.setBusy(true);
        announceNetwork(mApplication);
        Intent busy = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND, 0);
        assertEquals("Instrument Busy", busy.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO));

        // The camera is switched off: at the next network change the app finds nothing there, rather than a camera in use.
        mImager.stop();
        int before = shadowOf(mApplication).getBroadcastIntents().size();
        announceNetwork(mApplication);
        Intent notFound = awaitBroadcast(mApplication, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND, before);
        assertEquals(SSID, notFound.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME));
    }
}
