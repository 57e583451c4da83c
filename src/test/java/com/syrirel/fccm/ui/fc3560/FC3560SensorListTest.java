package com.syrirel.fccm.ui.fc3560;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.Gateway3560;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A running 3560 session's set-up, Add sensor: the sensors heard, provisioned in the beacon cloud, configured and removed. */
@RunWith(RobolectricTestRunner.class)
public class FC3560SensorListTest {

    private static final String PROJECT = "4721";

    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        mServer = SignIn.server("fc3560sensors");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleAir.power(true);
    }

    @After
    public void stop() {
        mServer.close();
    }

    /** History's active session, its graph, its set-up (once the app is signed in to the beacon cloud), Add sensor. */
    private static Activity addSensor() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("add@example.com", "add-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneMerlinRelease8Enabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.active_sessions_button).performClick();
        Activity active = SignIn.waitForNext(home);
        ListView sessions = FC3560SetupTest.rows(active);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        Activity graph = SignIn.waitForNext(active);
        assertTrue(SignIn.waitFor(() -> com.bratavio.sdk.cloud.User.getCurrentUser() != null
                && com.bratavio.sdk.cloud.User.getCurrentUser().getCurrentProject() != null, SignIn.TIMEOUT_MS));
        graph.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_setup));
        Activity setup = SignIn.waitForChild(graph);
        assertTrue(setup instanceof FC3560ViewSessionSetupActivity);
        FC3560SetupTest.hostBeaconService();
        Activity list = FC3560SetupTest.tap(setup, R.id.add_sensor);
        assertTrue(list instanceof FC3560VibrationSensorListActivity);
        return list;
    }

    /** The sensor on the air, heard by the list: its row once the beacon cloud lists it. */
    private static View heard(Activity list, long identifier) {
        FC3560SetupTest.advertise(new Gateway3560("C4:35:60:00:03:01", "Sensor-0301", identifier, Gateway3560.SENSOR));
        ListView rows = FC3560SetupTest.rows(list);
        return rows.getAdapter().getView(0, null, rows);
    }

    private JsonObject beacon(String id) {
        return mServer.collection(null, "bluzone/beacon").get(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aSensorHeardIsProvisionedInTheProjectAndListedWithItsStateFromTheBeaconCloud() throws Exception {
        Activity list = addSensor();
        View row = heard(list, 894300301L);

        String hex = Long.toHexString(894300301L).toUpperCase();
        assertEquals("Beacon (" + hex.substring(hex.length() - 5) + ")", text(row, R.id.sensor_name));
        assertTrue(SignIn.waitFor(() -> list.getString(R.string.bzc_state_active).equals(text(FC3560SetupTest.rows(list).getAdapter()
                .getView(0, null, FC3560SetupTest.rows(list)), R.id.sensor_status_value)), SignIn.TIMEOUT_MS));
        JsonObject provisioned = beacon("894300301");
        assertEquals(4721, provisioned.get("projectId").getAsLong());
        assertEquals("31", provisioned.get("templateId").getAsString());
        assertEquals(41, provisioned.get("locationId").getAsInt());
        // no test point yet: Continue waits
        assertTrue(!list.findViewById(R.id.continue_button).isEnabled());
    }
}
