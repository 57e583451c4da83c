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

import com.syrirel.deviceApp.R;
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
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FC174xJobTest {
    private Logger174x logger;

    @After
    public void stopLogger() {
        if (logger != null) logger.stop();
    }

    @Test
    public void chooseAuthenticateConfigureStartStop() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication(); fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner.enableLog(true);
        logger = new Logger174x("{\"name\":\"Logger-1\",\"serial\":\"30104\",\"type\":\"1748\",\"fw_version\":\"1.2\","
                + "\"instrument_uuid\":\"inst-1\",\"protocol_versions\":[\"v1\"],\"feature_list\":[],\"license_list\":[\"Remote Monitoring\"]}",
                "admin", "secret").start();
        logger.put("indicators", "{\"battery_charge_state\":80,\"mains_connected\":true,\"session_state\":null}");
        joinNetwork(app, "\"FLUKE174x-30104\"");

        Activity choose = Robolectric.buildActivity(SelectPowerQualityTool.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        idle();
        announce(app, "Fluke_PQConnect-30104");
        System.out.println("REQ " + logger.requests + " dev=" + com.syrirel.fccm.fc174x.utils.FC174xClientManager.getInstance().getDeviceInfo() + " next=" + shadowOf(choose).peekNextStartedActivity() + " app=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " dlg=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        Activity auth = waitFor(choose, FC174xLoggerAuthentication.class);

        ((EditText) auth.findViewById(R.id.enter_logger_name)).setText("admin");
        ((EditText) auth.findViewById(R.id.enter_logger_pwd)).setText("secret");
        auth.findViewById(R.id.generate_config2).performClick();
        Activity setup = waitFor(auth, com.syrirel.fccm.fc174x.activities.FC174xSessionSetup.class);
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

    static Activity waitFor(Activity from, Class<? extends Activity> next) throws InterruptedException {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return a;
    }
}
