package com.syrirel.fccm.fc174x;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSessionSetup;
import com.syrirel.standin.CloudServer;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.activities.SelectPowerQualityTool;
import com.syrirel.standin.pq.Logger174x;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FC174xJobTest {
    private Logger174x logger;
    private CloudServer server;

    @After
    public void stopHosts() {
        if (logger != null) logger.stop();
        if (server != null) server.close();
    }

    @Test
    public void chooseAuthenticateConfigureStartStop() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner.enableLog(true);
        server = SignIn.server("pq-174x");
        Context app = RuntimeEnvironment.getApplication();
        logger = new Logger174x("{\"name\":\"Logger-1\",\"serial\":\"30104\",\"type\":\"1748\",\"fw_version\":\"1.2\","
                + "\"instrument_uuid\":\"inst-1\",\"protocol_versions\":[\"v1\"],\"feature_list\":[],\"license_list\":[\"Remote Monitoring\"]}",
                "admin", "secret").start();
        logger.put("indicators", "{\"battery_charge_state\":80,\"mains_connected\":true,\"session_state\":null}");
        joinNetwork(app, "\"FLUKE174x-30104\"");

        FragmentSwitcherActivity home = SignIn.signIn("per@example.com", "pq-pass-1");
        assertTrue(SignIn.waitFor(() -> FeatureToggleManager.getInstance(app).isBlondelEnabled(), SignIn.TIMEOUT_MS));
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        System.out.println("GW " + com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled() + " toast=" + ShadowToast.getTextOfLatestToast() + " reqs=" + server.requests());
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        Activity choose = next(tools, SelectPowerQualityTool.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        SignIn.idle();
        announce(app, "Fluke_PQConnect-30104");
        Activity auth = next(choose, FC174xLoggerAuthentication.class);

        SignIn.type(auth, R.id.enter_logger_name, "admin");
        SignIn.type(auth, R.id.enter_logger_pwd, "wrong");
        auth.findViewById(R.id.generate_config2).performClick();
        assertTrue(SignIn.waitFor(() -> auth.getString(R.string.wrong_username).equals(ShadowToast.getTextOfLatestToast()), SignIn.TIMEOUT_MS));
        SignIn.type(auth, R.id.enter_logger_pwd, "secret");
        auth.findViewById(R.id.generate_config2).performClick();
        Activity setup = next(auth, FC174xSessionSetup.class);
        System.out.println(logger.requests);
    }

    static void joinNetwork(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = 10 | 10 << 8 | 10 << 16 | 1 << 24; // the logger's access point, 10.10.10.1
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The logger answers the app's service discovery: found, then resolved at 127.0.0.1 with a TXT record. */
    void announce(Context context, String name) throws Exception {
        ShadowNsdManager nsd = shadowOf((NsdManager) context.getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_https._tcp.");
        for (NsdManager.DiscoveryListener l : nsd.getDiscoveryListeners("_https._tcp.")) l.onServiceFound(info);
        info.setHost(InetAddress.getByName("127.0.0.1"));
        info.setPort(logger.port());
        info.setAttribute("model", "1748");
        for (NsdManager.ResolveListener l : nsd.getResolveListeners(info)) l.onServiceResolved(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the activity to start one of the given class (passing over other intents) and starts it. */
    static Activity next(Activity from, Class<? extends Activity> type) {
        android.content.Intent intent = SignIn.waitFor(() -> {
            for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        if (intent == null) throw new AssertionError(type.getSimpleName() + " not started");
        return SignIn.start(intent);
    }
}
