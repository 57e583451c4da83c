package com.syrirel.fccm.ui.fc3550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.SessionSetupOverviewActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.ThermalSensor3550;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

/** The 3550 thermal imaging sensor from the start: its set-up over Bluetooth joins it to the Wi-Fi network chosen. */
@RunWith(RobolectricTestRunner.class)
public class FC3550JobTest {
    private CloudServer server;

    @After
    public void stopServer() {
        server.close();
    }

    /** Waits for the activity to start one of the given type and starts it. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = SignIn.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        if (intent == null) throw new AssertionError(type.getSimpleName() + " not started");
        return SignIn.start(intent);
    }

    /** Lets time pass on the main looper's clock too, until the condition holds. */
    private static boolean after(java.util.function.BooleanSupplier condition) {
        return SignIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        }, 3 * SignIn.TIMEOUT_MS);
    }

    @Test
    public void setUpASensorOnTheWifiNetworkChosen() throws Exception {
        server = SignIn.server("fc3550");
        BleAir.start();
        ThermalSensor3550 sensor = new ThermalSensor3550("00:11:22:33:35:50", "FC3550-Kiln door",
                UUID.fromString("35500000-0000-4000-8000-0000000000a1"), 182.5f, 90);
        sensor.sees(new ThermalSensor3550.Network("Kiln-Office", 2), new ThermalSensor3550.Network("Kiln-Floor", 2));
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNightcrawlerEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync(); // the organisation's assets

        // home, the tools, the FC tools' set-up overview, then step one: the sensor is found and connected
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        Activity overview = next(tools, SessionSetupOverviewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity one = next(overview, FC3550Step1Activity.class);
        BleAir.advertise(sensor);
        ListView sensors = one.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> sensors.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        sensors.getAdapter().getView(0, null, sensors).performClick();

        // the sensor has no active session (its earlier one ended): it lists the networks it sees, and joins the one chosen
        Activity networks = next(one, SelectNetworkActivity.class);
        ListView list = networks.findViewById(R.id.network_list);
        assertTrue(after(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity password = SignIn.waitForChild(networks);
        SignIn.type(password, R.id.wifi_password_view, "ember-2026");
        password.findViewById(R.id.connect_fluke_cloud).performClick();
        SignIn.returnResult(networks, password);
        assertTrue(after(() -> sensor.broker() != null));
        assertEquals("Kiln-Floor", sensor.joined());
        assertEquals("ember-2026", sensor.password());
        assertTrue(after(() -> shadowOf(networks).peekNextStartedActivity() != null)); // once the sensor has its broker
        Activity two = next(networks, FC3550Step2Activity.class);
        two.findViewById(R.id.start_setup_button).performClick();
        Activity settings = next(two, FC3550SensorSettingsActivity.class);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("deviceId=35500000-0000-4000-8000-0000000000a1&")));

        // its settings screen asks the cloud to have the sensor stream live
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.startsWith("/iot/livestreaming")
                && r.body.contains("35500000-0000-4000-8000-0000000000a1") && r.body.contains("5BBB9C16-BC4F-11E2-9678-15B654818C3B")), SignIn.TIMEOUT_MS));

        // the asset it watches, no alarm, then step three starts its remote monitoring
        settings.findViewById(R.id.save_continue_btn).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(next(settings, com.syrirel.asset.ui.AssetListActivity.class), "Kiln hall", "Kiln 2 door");
        Activity alarm = SignIn.waitForChild(point);
        alarm.findViewById(R.id.saveB).performClick();
        Activity three = next(alarm, FC3550Step3Activity.class);
        three.findViewById(R.id.start_remote_monitoring).performClick();
        next(three, com.syrirel.fccm.SessionLiveMeasurementsActivity.class);
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains("\"gatewayId\":\"35500000-0000-4000-8000-0000000000a1\"")
                && r.body.contains("a3550000-0000-0000-0000-000000000001")), SignIn.TIMEOUT_MS));
    }
}
