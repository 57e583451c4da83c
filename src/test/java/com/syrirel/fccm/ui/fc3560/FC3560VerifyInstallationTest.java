/*
 * Robolectric tests of a running 3560 session's Add sensor flow, from the set-up screen through
 * the verify installation screen and back to the set-up. Before each test, start opens a
 * CloudServer seeded with a firmware release and a visible feature toggle, clears the SDK's static
 * user, grants permissions and powers BleAir; stop closes the server. verifyInstallation walks the
 * screens in order and stores the set-up activity in mSetUp, which backToTheSetUp and the
 * assertions reuse. Each test then taps Finish set-up and checks which dialog appears, the intent
 * sent back to the set-up, and what the server and local database hold.
 */
package com.syrirel.fccm.ui.fc3560;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.activities.FC3560SensorInstallationDetailsActivity;
import com.syrirel.fccm.fc3560.activities.FC3560VerifyInstallationActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.Gateway3560;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A running 3560 session's Add sensor, from its sensor list's Continue on: verifying the installation and finishing the set-up. */
@RunWith(RobolectricTestRunner.class)
public class FC3560VerifyInstallationTest {

    /**
     * Session the added sensor must join, checked in the server's sessions collection and in the
     * local Sensor table.
     */
    private static final String SESSION = "5E356000-0000-4000-8000-000000000021";

    /**
     * Opened in start and closed in stop; the assertions read its collections and its recorded
     * requests.
     */
    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        // Opened first, so the collections written below go into this server.
        mServer = SignIn.server("fc3560sensors");
        // the beacon cloud's signed-in user is the SDK's static: a new run of the app starts without one
        ReflectionHelpers.setStaticField(com.bratavio.sdk.cloud.User.class, "mCurrentUser", null);
        // this test's input: the sensors' latest firmware, and the firmware check switched on
        release("12");
        // The feature entry stores isVisible as the string "true", not a JSON boolean, under the
        // key "features" in a collection with no org.
        JsonObject toggle = new JsonObject();
        toggle.addProperty("feature", "3561 Firmware Update");
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(mServer.collection(null, "featuretoggles"), "features", toggle);
        // Granted to the application before any screen starts, so the scan and connect steps
        // already hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // With Bluetooth powered on, the Add sensor scan can hear the Gateway3560 that onAir
        // advertises.
        BleAir.power(true);
    }

    @After
    public void stop() {
        mServer.close();
    }

    /**
     * Puts one OPTIONAL fc3560 release of the given version; the second test calls it again with
     * "13" after start has put "12".
     */
    private void release(String version) {
        JsonObject release = new JsonObject();
        release.addProperty("modelName", "fc3560");
        release.addProperty("version", version);
        release.addProperty("firmwareUpdateType", "OPTIONAL");
        CloudServer.putObject(mServer.collection(null, "firmware-release"), "firmware-release", release);
    }

    /**
     * Set by verifyInstallation; backToTheSetUp delivers the returning intent to it, and the first
     * test reads its sensor list and uses it as the database context.
     */
    private Activity mSetUp;

    /**
     * History's active session, its graph, its set-up, Add sensor; the sensor heard is given a test point and an FOVS
     * alarm, and Continue: the verify installation screen, once it lists the sensor.
     */
    private Activity verifyInstallation() throws Exception {
        mSetUp = FC3560SensorListTest.sessionSetUp(com.syrirel.util.FeatureToggleManager::isNocturneFirmwareUpdateEnabled);
        Activity list = FC3560SetupTest.tap(mSetUp, R.id.add_sensor);

        // The rows are looked up while this gateway, of type SENSOR with id 894300301, is on the
        // air; the first row is that sensor.
        ListView rows = FC3560SetupTest.onAir(() -> FC3560SetupTest.shownRows(list), new Gateway3560("C4:35:60:00:03:01", "Sensor-0301", 894300301L, Gateway3560.SENSOR));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.assign_asset_layout).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(SignIn.waitForChild(list), "Saw hall", "Chip fan");
        Activity types = FC3560SetupTest.tap(SignIn.waitForNext(point), R.id.remote_monitoring_btn_layout);
        Activity categories = FC3560SetupTest.tap(types, R.id.continue_btn);
        // Returning null until the category list has an adapter makes waitFor retry.
        android.widget.ExpandableListView tree = SignIn.waitFor(() -> {
            android.widget.ExpandableListView t = categories.findViewById(R.id.machine_category_list);
            return t.getExpandableListAdapter() != null ? t : null;
        }, SignIn.TIMEOUT_MS);
        // Every group whose first child is named "Belt-driven fan" is expanded and that child
        // clicked; the loop does not stop at the first match.
        for (int g = 0; g < tree.getExpandableListAdapter().getGroupCount(); g++) {
            if ("Belt-driven fan".equals(((com.syrirel.fluketools.database.MachineSubCategory) tree.getExpandableListAdapter().getChild(g, 0)).name)) {
                tree.expandGroup(g);
                tree.performItemClick(tree.getExpandableListAdapter().getChildView(g, 0, true, null, tree),
                        tree.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, 0)), 0);
            }
        }
        Activity config = SignIn.waitForNext(categories);
        config.findViewById(R.id.continue_button).performClick();
        // Config's Continue starts an activity; its intent is caught and handed to the sensor list
        // through reflection, since Activity.onNewIntent is protected.
        Intent back = SignIn.waitFor(() -> shadowOf(config).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        ReflectionHelpers.callInstanceMethod(list, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        // Continue is clicked only after it becomes enabled, once the list has taken the assigned
        // sensor back.
        SignIn.waitFor(() -> list.findViewById(R.id.continue_button).isEnabled(), SignIn.TIMEOUT_MS);
        list.findViewById(R.id.continue_button).performClick();

        Activity verify = SignIn.waitForNext(list);
        assertTrue(verify instanceof FC3560VerifyInstallationActivity);
        // Called for its wait on the verify screen's list; the returned ListView is unused.
        FC3560SetupTest.rows(verify);
        return verify;
    }

    /** The first row, once the list is laid out again (a fresh bind of it). */
    private static View row(Activity verify) {
        ListView rows = FC3560SetupTest.rows(verify);
        // Measuring and laying out at a fixed 1080 by 1920 makes the list create its children from
        // the adapter's current data, so getChildAt(0) reflects any change since the last bind.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        SignIn.idle();
        return rows.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The dialog of the tag, once shown. */
    private static DialogFragment dialog(Activity activity, String tag) {
        // waitFor retries while no fragment with that tag is attached yet.
        return SignIn.waitFor(() -> (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag), SignIn.TIMEOUT_MS);
    }

    /** Taps the dialog's button of that text. */
    private static void tap(DialogFragment dialog, String button) {
        // The button is found by its text in upper case; idle then lets the click's effects run.
        FC3560SetupTest.withText(dialog.getDialog().getWindow().getDecorView(), button.toUpperCase()).performClick();
        SignIn.idle();
    }

    /** The set-up comes to the front again with the intent the verify screen sent it. */
    private Intent backToTheSetUp(Activity verify) {
        // The verify screen must start the set-up with exactly CLEAR_TOP and SINGLE_TOP and be
        // finishing; the intent is then delivered straight to mSetUp.
        Intent back = SignIn.waitFor(() -> shadowOf(verify).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(FC3560ViewSessionSetupActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(verify.isFinishing());
        ((FC3560ViewSessionSetupActivity) mSetUp).onNewIntent(back);
        return back;
    }

    @Test
    public void theAddedSensorIsListedMarkedInstalledAfterItsDetailsAndOnFinishJoinsTheSessionOnItsSetUp() throws Exception {
        Activity verify = verifyInstallation();
        // The label uses the last five hex digits of the instrument id: 894300301 is 354DF08D, so
        // the name is "Beacon (DF08D)".
        String hex = Long.toHexString(894300301L).toUpperCase();
        View row = row(verify);
        assertEquals("Beacon (" + hex.substring(hex.length() - 5) + ")", text(row, R.id.tv_sensor_name));
        assertEquals("Saw hall > Chip fan", text(row, R.id.tv_asset));
        // its signal and job state from the beacon cloud
        assertTrue(SignIn.waitFor(() -> verify.getString(R.string.bzc_state_active).equals(text(row, R.id.tv_sensor_status))
                && verify.getString(R.string.good).equals(text(row, R.id.tv_signal_strength)), SignIn.TIMEOUT_MS));
        // The installed mark stays hidden until the details screen marks the sensor installed.
        assertEquals(View.GONE, row.findViewById(R.id.sensor_installation_status).getVisibility());

        // its installation details: marked installed, the row shows it
        row.findViewById(R.id.installation_details_view).performClick();
        Activity details = SignIn.waitForChild(verify);
        assertTrue(details instanceof FC3560SensorInstallationDetailsActivity);
        FC3560SetupTest.withText(details.getWindow().getDecorView(), details.getString(R.string.mark_sensor_installed)).performClick();
        // The details result is handed back to verify, and the row is then re-read from a fresh
        // layout, since the old view may be stale.
        SignIn.returnResult(verify, details);
        assertEquals(View.VISIBLE, row(verify).findViewById(R.id.sensor_installation_status).getVisibility());

        // Finish set-up: the sensor's firmware is the latest, so the set-up is complete; OK goes back to the set-up
        verify.findViewById(R.id.finish_setup).performClick();
        tap(dialog(verify, "complete_installation"), verify.getString(R.string.ok));
        // The latest-release request shows the firmware check ran before the completion dialog;
        // with the release at "12" no update is offered.
        assertTrue(mServer.requests().stream().anyMatch(r -> r.path.startsWith("/iot/firmware-release/model/fc3560/version/_latest")));
        backToTheSetUp(verify);

        // the sensor joins the session: on the server, in fluke.db, on the set-up's list
        JsonArray sensors = SignIn.waitFor(() -> {
            JsonArray s = mServer.collection("0C356000-0000-0000-0000-000000000021", "org/0C356000-0000-0000-0000-000000000021/sessions")
                    .get(SESSION).getAsJsonArray("sensors");
            return s.size() == 2 ? s : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals("894300301", sensors.get(1).getAsJsonObject().get("instrumentId").getAsString());
        assertEquals("FOVS", mServer.collection("0C356000-0000-0000-0000-000000000021", "org/0C356000-0000-0000-0000-000000000021/sessions")
                .get(SESSION).getAsJsonArray("alarms").get(0).getAsJsonObject().get("adminDesc").getAsString());
        assertTrue(SignIn.waitFor(() -> ((ListView) mSetUp.findViewById(R.id.alarm_sensor_list)).getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        // The cursor is closed by try-with-resources; the stored row must carry SESSION as its
        // session id.
        try (android.database.Cursor stored = com.syrirel.database.FlukeDatabaseHelper.getInstance(mSetUp).openDatabase()
                .rawQuery("SELECT sessionId FROM Sensor WHERE instrumentId = ?", new String[]{"894300301"})) {
            assertTrue(stored.moveToFirst());
            assertEquals(SESSION, stored.getString(0));
        }
    }

    @Test
    public void aNewerFirmwareForACompletedSensorIsOfferedAndItsUpdateGoesToTheSetUpWithTheSensor() throws Exception {
        // A release newer than the "12" that start put, so Finish set-up offers a firmware update
        // instead of completing.
        release("13");
        Activity verify = verifyInstallation();
        // the row's job state from the beacon cloud (completed) is what the check asks for
        View row = row(verify);
        assertTrue(SignIn.waitFor(() -> verify.getString(R.string.bzc_state_active).equals(text(row, R.id.tv_sensor_status)), SignIn.TIMEOUT_MS));

        verify.findViewById(R.id.finish_setup).performClick();
        DialogFragment offer = dialog(verify, "update_sensor_firmware");
        // The update offer replaces the completion dialog; both are never shown together here.
        assertTrue(((FragmentActivity) verify).getSupportFragmentManager().findFragmentByTag("complete_installation") == null);
        tap(offer, verify.getString(R.string.update));
        Intent back = backToTheSetUp(verify);
        // The returning intent carries the sensor as the first entry of extra_sensor_list, so the
        // set-up can start its update.
        assertEquals("894300301", back.<com.syrirel.fccm.database.Sensor>getParcelableArrayListExtra("extra_sensor_list").get(0).instrumentId);
    }
}
