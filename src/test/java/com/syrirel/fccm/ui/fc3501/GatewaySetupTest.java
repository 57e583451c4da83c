package com.syrirel.fccm.ui.fc3501;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SessionSetupOverviewActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.gateway.SensorGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 3501 gateway's session set-up, from the home tile to the gateway stand-in's sensors. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySetupTest {

    static final String GATEWAY = "{\"id\":\"6A7E3501-0000-4000-8000-000000000077\",\"name\":\"Pump house\","
            + "\"info\":{\"gateway_id\":\"6A7E3501-0000-4000-8000-000000000077\",\"model\":\"3501\",\"serial\":\"35017700\","
            + "\"firmware_version\":{\"platform_version\":\"2.1.0\",\"api_version\":{\"gw-config\":1,\"sensor\":2,\"session\":4}}},"
            + "\"sensors\":[{\"id\":\"S-3502-1\",\"name\":\"Feeder volts\",\"model\":\"FLUKE 3502FC\",\"serial\":\"1001\",\"battery\":\"full\","
            + "\"value\":231.4,\"decimal_places\":1,\"magnitude\":\"\",\"reading_state\":\"normal\",\"connection_state\":\"disconnected\"},"
            + "{\"id\":\"S-3520-2\",\"name\":\"Motor amps\",\"model\":\"FLUKE 3520FC\",\"serial\":\"1002\",\"battery\":\"full\",\"connection_state\":\"connected\"}]}";

    private CloudServer mServer;
    private SensorGateway mGateway;

    @Before
    public void start() throws Exception {
        mServer = SignIn.server("cm-gateway");
        mGateway = new SensorGateway(GATEWAY).start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        mGateway.stop();
        mServer.close();
    }

    /** Signs in, waits for the account's feature toggles and opens home's set-up tile, then the gateway row. */
    static Activity sessionSetup() {
        SignIn.openDrawerItem(signedIn(), R.id.home);
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        return tap(tools, R.id.gateway_sensors_layout);
    }

    static com.syrirel.deviceApp.FragmentSwitcherActivity home;

    static com.syrirel.deviceApp.FragmentSwitcherActivity signedIn() {
        home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled(), SignIn.TIMEOUT_MS);
        return home;
    }

    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = SignIn.waitFor(() -> shadowOf(activity).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        return SignIn.start(next);
    }

    @Test
    public void setupConnectsTheChosenSensorOfTheGatewayAndWaitsForItsAsset() {
        Activity overview = sessionSetup();
        assertTrue(overview instanceof SessionSetupOverviewActivity);
        Activity details = tap(overview, R.id.start_setup_button);

        assertTrue(details instanceof GatewayDetailsActivity);
        TextView name = details.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Pump house"), SignIn.TIMEOUT_MS));
        ListView sensors = details.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> sensors.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        sensors.measure(0, 0);
        sensors.layout(0, 0, 1080, 1920);
        ((CheckBox) sensors.getChildAt(1).findViewById(R.id.sensor_checkbox)).setChecked(false);
        assertEquals(details.getString(R.string.continue_with_sensors, 1),
                ((TextView) details.findViewById(R.id.continue_with_sensors)).getText().toString());

        Activity stepTwo = tap(details, R.id.continue_with_sensors);
        assertTrue(stepTwo instanceof GWSetupStepTwoActivity);
        assertEquals(1, ((ListView) stepTwo.findViewById(R.id.sensor_list)).getAdapter().getCount());
        assertFalse(stepTwo.findViewById(R.id.save_continue_btn).isEnabled());
        assertEquals("connected", sensor(0, "connection_state"));
        assertEquals("disconnected", sensor(1, "connection_state"));
        assertTrue(mGateway.requests().contains("POST /sensor/v2/id/S-3502-1/connect"));
    }

    @Test
    public void setupWithoutTheGatewaysWifiLeadsToItsWifiStep() throws Exception {
        String address = System.getProperty("gateway.address");
        mGateway.stop(); // the phone is on a network whose gateway does not answer
        System.setProperty("gateway.address", address);
        Activity overview = sessionSetup();
        Activity next = tap(overview, R.id.start_setup_button);

        assertTrue(next instanceof GWSetupStepOneActivity);
        assertEquals(overview.getString(R.string.gateway_wifi_not_connected), ShadowToast.getTextOfLatestToast());
        mGateway = new SensorGateway(GATEWAY).start();
    }

    private String sensor(int index, String field) {
        return mGateway.data().getAsJsonArray("sensors").get(index).getAsJsonObject().get(field).getAsString();
    }
}
