/*
 * Drives the 3560 Add sensor screen under Robolectric, from the active session's set-up down to
 * provisioning, alarm configuration and removal. Each test signs in through SignIn against its own
 * CloudServer and reaches the set-up with sessionSetUp. It then taps Add sensor and puts a sensor
 * on the air with FC3560SetupTest.onAir until the list shows its row. Child screens hand their
 * results back through SignIn.returnResult, or, for the screens that restart the list, through a
 * reflective onNewIntent call. Outcomes are read from the server's bluzone/beacon collection and
 * from the extras of the intent that opens installation verification.
 */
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

    /**
     * Opened in start and closed in stop, so each test has its own server; beacon() reads from it.
     */
    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        mServer = SignIn.server("fc3560sensors");
        // the beacon cloud's signed-in user is the SDK's static: a new run of the app starts without one
        org.robolectric.util.ReflectionHelpers.setStaticField(com.bratavio.sdk.cloud.User.class, "mCurrentUser", null);
        // Grants notification, location and Bluetooth scan/connect permissions before any screen
        // starts, so the app's permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleAir.power(true);
    }

    @After
    public void stop() {
        // JUnit runs this after every test, including failed ones, so the server is always closed.
        mServer.close();
    }

    /** History's active session, its graph, its set-up (once the app is signed in to the beacon cloud), Add sensor. */
    private static Activity addSensor() throws Exception {
        // The release-8 toggle is passed as a predicate, so sessionSetUp waits for it to report on
        // for the signed-in user before syncing.
        Activity setup = sessionSetUp(com.syrirel.util.FeatureToggleManager::isNocturneMerlinRelease8Enabled);
        assertTrue(setup instanceof FC3560ViewSessionSetupActivity);
        // tap throws an AssertionError if Add sensor starts no activity within TIMEOUT_MS.
        Activity list = FC3560SetupTest.tap(setup, R.id.add_sensor);
        assertTrue(list instanceof FC3560VibrationSensorListActivity);
        return list;
    }

    /**
     * Signed in (once the given feature toggle is on) and synced, History's active session, its graph, its set-up once
     * the app is signed in to the beacon cloud, with the beacon SDK's service hosted.
     */
    static Activity sessionSetUp(java.util.function.Predicate<com.syrirel.util.FeatureToggleManager> toggle) throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("add@example.com", "add-pass-1");
        // Waits for the caller's toggle after sign-in and before sync; the wait's result is not
        // asserted here.
        SignIn.waitFor(() -> toggle.test(com.syrirel.util.FeatureToggleManager.getInstance(home)), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.active_sessions_button).performClick();
        Activity active = SignIn.waitForNext(home);
        ListView sessions = FC3560SetupTest.rows(active);
        // Clicks row 0 with a view built straight from the adapter, so no layout pass is needed
        // for the click.
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        Activity graph = SignIn.waitForNext(active);
        // The set-up menu is opened only once the beacon SDK has a current user with a current
        // project, because the beacon-cloud sign-in completes asynchronously.
        assertTrue(SignIn.waitFor(() -> com.bratavio.sdk.cloud.User.getCurrentUser() != null
                && com.bratavio.sdk.cloud.User.getCurrentUser().getCurrentProject() != null, SignIn.TIMEOUT_MS));
        graph.findViewById(R.id.action_bar_item_menu_icon).performClick();
        // Robolectric records the last PopupMenu shown; its click listener is invoked with the
        // set-up item instead of tapping a menu view.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_setup));
        Activity setup = SignIn.waitForChild(graph);
        // Hosted after the set-up screen starts and before Add sensor, so the list's bindService
        // for BeaconService receives the running service's binder.
        FC3560SetupTest.hostBeaconService();
        return setup;
    }

    /** The sensor on the air, heard by the list: its row once the beacon cloud lists it. */
    private static View heard(Activity list, long identifier) {
        // Re-advertises the one sensor at each poll until shownRows returns a list with at least
        // one row. Only the identifier varies between callers; address and name stay the same.
        ListView rows = FC3560SetupTest.onAir(() -> FC3560SetupTest.shownRows(list), new Gateway3560("C4:35:60:00:03:01", "Sensor-0301", identifier, Gateway3560.SENSOR));
        return rows.getAdapter().getView(0, null, rows);
    }

    private JsonObject beacon(String id) {
        // Beacons are keyed by the identifier in decimal, e.g. "894300301" for 894300301L.
        return mServer.collection(null, "bluzone/beacon").get(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aSensorHeardIsProvisionedInTheProjectAndListedWithItsStateFromTheBeaconCloud() throws Exception {
        Activity list = addSensor();
        View row = heard(list, 894300301L);

        // The expected name is "Beacon (" plus the last five characters of the identifier's
        // uppercase hex. For 0x35600101 the hex is "35600101", so the name would be "Beacon
        // (00101)".
        String hex = Long.toHexString(894300301L).toUpperCase();
        assertEquals("Beacon (" + hex.substring(hex.length() - 5) + ")", text(row, R.id.sensor_name));
        // Row 0 is rebuilt from the adapter at each poll, because the status text only arrives
        // after the beacon cloud answers and a view built earlier would keep the old text.
        assertTrue(SignIn.waitFor(() -> list.getString(R.string.bzc_state_active).equals(text(FC3560SetupTest.rows(list).getAdapter()
                .getView(0, null, FC3560SetupTest.rows(list)), R.id.sensor_status_value)), SignIn.TIMEOUT_MS));
        JsonObject provisioned = beacon("894300301");
        // Provisioning moved the beacon into project 4721; the template and location ids are
        // compared with what the server stored.
        assertEquals(4721, provisioned.get("projectId").getAsLong());
        assertEquals("31", provisioned.get("templateId").getAsString());
        assertEquals(41, provisioned.get("locationId").getAsInt());
        // no test point yet: Continue waits
        assertTrue(!list.findViewById(R.id.continue_button).isEnabled());
    }

    /**
     * Depth-first collection of every TextView's text under view, in child order. Used where a
     * row's message has no fixed id to look up; a view with no TextView gives an empty list.
     */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Picks the child of the category tree by name. */
    private static void category(Activity categories, String name) {
        // Categories load asynchronously, so the tree is only used once it has an adapter.
        android.widget.ExpandableListView tree = SignIn.waitFor(() -> {
            android.widget.ExpandableListView t = categories.findViewById(R.id.machine_category_list);
            return t.getExpandableListAdapter() != null ? t : null;
        }, SignIn.TIMEOUT_MS);
        // Only each group's first child (index 0) is compared with name. Every matching group is
        // clicked, and a name that matches nothing clicks nothing and returns without error.
        for (int g = 0; g < tree.getExpandableListAdapter().getGroupCount(); g++) {
            if (name.equals(((com.syrirel.fluketools.database.MachineSubCategory) tree.getExpandableListAdapter().getChild(g, 0)).name)) {
                tree.expandGroup(g);
                // performItemClick on an ExpandableListView takes a flat position, so the packed
                // (group, child 0) position is converted after the group is expanded.
                int flat = tree.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, 0));
                tree.performItemClick(tree.getExpandableListAdapter().getChildView(g, 0, true, null, tree), flat, 0);
            }
        }
    }

    /** The picker's position-th entry, confirmed: its label as the alarm configuration shows it. */
    private static String pick(Activity config, int view, int position) {
        // Opens the picker, clicks the entry at position, confirms with the left action-bar item
        // and returns the picker's result to config. The row's tv_value is read only after that
        // return, so it shows the chosen label.
        config.findViewById(view).performClick();
        Activity picker = SignIn.waitForChild(config);
        ((ListView) picker.findViewById(R.id.list_machine_learning_duration)).performItemClick(null, position, 0);
        picker.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(config, picker);
        return text(config.findViewById(view), R.id.tv_value);
    }

    @Test
    public void theTestPointMachineCategoryRunTimeLearningDurationAndAlarmTypeChosenShowOnTheRowAndGoWithTheSensor() throws Exception {
        Activity list = addSensor();
        heard(list, 894300301L).findViewById(R.id.assign_asset_layout).performClick();
        Activity assets = SignIn.waitForChild(list);
        // pickTestPoint walks the asset tree to the named area and test point; the screen it
        // returns then starts the sensor configuration.
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(assets, "Saw hall", "Chip fan");
        Activity sensorConfig = SignIn.waitForNext(point);
        assertTrue(sensorConfig instanceof FC3560SensorConfigActivity);
        Activity types = FC3560SetupTest.tap(sensorConfig, R.id.remote_monitoring_btn_layout);
        assertTrue(types instanceof FC3560SelectVibrationAlarmTypesActivity);

        // no alarm type is refused; FOVS chosen goes on to the machine category, where Unassigned is refused
        types.findViewById(R.id.rl_fovs_alarm).performClick();
        types.findViewById(R.id.continue_btn).performClick();
        assertEquals(types.getString(R.string.select_alarm_type_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the recorded intent; null here shows Continue started
        // nothing.
        assertEquals(null, shadowOf(types).getNextStartedActivity());
        types.findViewById(R.id.rl_fovs_alarm).performClick();
        Activity categories = FC3560SetupTest.tap(types, R.id.continue_btn);
        assertTrue(categories instanceof SelectMachineCategory);
        category(categories, categories.getString(R.string.unassigned));
        assertEquals(categories.getString(R.string.select_machine_category_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(categories).getNextStartedActivity());
        category(categories, "Belt-driven fan");
        Activity config = SignIn.waitForNext(categories);
        assertTrue(config instanceof FC3560AlarmConfigActivity);

        // The label read back shows how a list position maps to its shown text: run-time entry 1
        // and learning-duration entry 2.
        assertEquals("1 to 3 hours", pick(config, R.id.select_machine_runtime_view, 1));
        assertEquals("4 Weeks", pick(config, R.id.select_machine_learning_duration_view, 2));
        config.findViewById(R.id.continue_button).performClick();
        // The alarm screen reports back by starting the list activity again. The test calls
        // onNewIntent by reflection on the list from addSensor, because the method is protected
        // and Robolectric does not deliver the intent to the existing instance.
        Intent back = SignIn.waitFor(() -> shadowOf(config).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(FC3560VibrationSensorListActivity.class.getName(), back.getComponent().getClassName());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, back));

        // the row shows the test point and the FOVS alarm; Continue saves the configuration as the beacon's metadata
        ListView rows = FC3560SetupTest.rows(list);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row's actual text is the assertion message, so a failure shows what the row held.
        assertTrue(text(row, R.id.asset_path_text), text(row, R.id.asset_path_text).equals("Saw hall > Chip fan"));
        assertTrue(texts(row).contains(list.getString(R.string.vibration_fovs_alarms_active)));
        assertTrue(list.findViewById(R.id.continue_button).isEnabled());
        list.findViewById(R.id.continue_button).performClick();
        Intent verify = SignIn.waitFor(() -> shadowOf(list).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(com.syrirel.fccm.fc3560.activities.FC3560VerifyInstallationActivity.class.getName(), verify.getComponent().getClassName());
        // Continue writes the configuration into the beacon's metaData on the server before the
        // verify screen starts.
        JsonObject metaData = beacon("894300301").getAsJsonObject("metaData");
        assertEquals("A3560000-0000-4000-8000-000000000022", metaData.get("assetId").getAsString());
        assertEquals("21", metaData.get("machineSubCategoryId").getAsString());
        assertEquals("e90987f0-6090-4918-9ee2-ec8cff0bad5d", metaData.get("vibrationUnitId").getAsString());
        assertTrue(metaData.get("alarmEnabled").getAsBoolean());

        // The verify intent carries parcelable lists; index 0 of each holds this test's only
        // sensor and alarm.
        com.syrirel.fccm.database.Sensor sensor = verify.<com.syrirel.fccm.database.Sensor>getParcelableArrayListExtra("extra_sensor_list").get(0);
        assertEquals("894300301", sensor.instrumentId);
        assertEquals("21", sensor.sensorMetaData.machineCategoryId);
        assertTrue(sensor.sensorMetaData.fovsEnabled);
        com.syrirel.alarm.database.Alarm alarm = verify.<com.syrirel.alarm.database.Alarm>getParcelableArrayListExtra("extra_alarm_list").get(0);
        assertEquals("FOVS", alarm.adminDesc);
        assertEquals(SelectMachineRunTimeActivity.MachineRunTime.ONE_TO_THREE_HOUR.value, alarm.machineRunTime);
        // The learning duration travels as the String of the enum's value, while the run time is
        // compared with its value directly.
        assertEquals(String.valueOf(SelectMachineLearningDurationActivity.MachineLearningDuration.FOUR_WEEK.value), alarm.machineLearningDuration);
        assertEquals(java.util.Collections.singletonList("A3560000-0000-4000-8000-000000000022"), alarm.assetIds);
        assertEquals("5E356000-0000-4000-8000-000000000021", alarm.sessionId);
    }

    @Test
    public void withoutReleaseFiveTheFovsAlarmConfiguredComesBackToTheRow() throws Exception {
        Activity list = addSensor();
        // With release 5 turned off after the list opens, the machine category is picked from the
        // sensor config screen. The monitoring button then opens the alarm configuration directly,
        // with no alarm-type screen.
        com.syrirel.util.FeatureToggleManager.getInstance(list).enableNocturneRelease5(false);
        heard(list, 894300301L).findViewById(R.id.assign_asset_layout).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(SignIn.waitForChild(list), "Saw hall", "Chip fan");
        Activity sensorConfig = SignIn.waitForNext(point);
        sensorConfig.findViewById(R.id.machine_category_layout).performClick();
        Activity categories = SignIn.waitForChild(sensorConfig);
        category(categories, "Belt-driven fan");
        // The category picker's result must reach sensorConfig before the monitoring button is
        // tapped.
        SignIn.returnResult(sensorConfig, categories);
        Activity config = FC3560SetupTest.tap(sensorConfig, R.id.remote_monitoring_btn_layout);
        assertTrue(config instanceof FC3560AlarmConfigActivity);

        // Continue is pressed with the run time and learning duration left unchanged.
        config.findViewById(R.id.continue_button).performClick();
        Intent back = SignIn.waitFor(() -> shadowOf(config).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(FC3560VibrationSensorListActivity.class.getName(), back.getComponent().getClassName());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, back));
        ListView rows = FC3560SetupTest.rows(list);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains(list.getString(R.string.vibration_fovs_alarms_active)));
    }

    @Test
    public void anAlarmConfiguredWithNoTeamMemberChosenGoesWithAnEmptyListOfMembers() throws Exception {
        Activity list = addSensor();
        com.syrirel.util.FeatureToggleManager.getInstance(list).enableNocturneRelease5(false);
        heard(list, 894300301L).findViewById(R.id.assign_asset_layout).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(SignIn.waitForChild(list), "Saw hall", "Chip fan");
        Activity sensorConfig = SignIn.waitForNext(point);
        sensorConfig.findViewById(R.id.machine_category_layout).performClick();
        Activity categories = SignIn.waitForChild(sensorConfig);
        category(categories, "Belt-driven fan");
        SignIn.returnResult(sensorConfig, categories);
        Activity config = FC3560SetupTest.tap(sensorConfig, R.id.remote_monitoring_btn_layout);
        assertTrue(config instanceof FC3560AlarmConfigActivity);

        config.findViewById(R.id.continue_button).performClick();
        Intent back = SignIn.waitFor(() -> shadowOf(config).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The returned intent carries alarms under "alarm_list"; with no team member chosen, the
        // id list is empty rather than null.
        com.syrirel.alarm.database.Alarm alarm = back.<com.syrirel.alarm.database.Alarm>getParcelableArrayListExtra("alarm_list").get(0);
        assertEquals(java.util.Collections.emptyList(), alarm.teamMemberUserIds);
    }

    @Test
    public void aCustomVibrationAlarmChosenInPlaceOfFovsComesBackToTheRowAndGoesWithTheSensor() throws Exception {
        Activity list = addSensor();
        heard(list, 894300301L).findViewById(R.id.assign_asset_layout).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(SignIn.waitForChild(list), "Saw hall", "Chip fan");
        Activity types = FC3560SetupTest.tap(SignIn.waitForNext(point), R.id.remote_monitoring_btn_layout);
        // FOVS is tapped off and Custom on, so Custom is the only type chosen.
        types.findViewById(R.id.rl_fovs_alarm).performClick();
        types.findViewById(R.id.rl_custom_alarm).performClick();
        Activity alarms = FC3560SetupTest.tap(types, R.id.continue_btn);
        assertTrue(alarms instanceof FC3560AddAlarmActivity);

        // above 0.5 in/s, for the team as the alarm screens offer
        ListView alarmList = alarms.findViewById(R.id.alarm_list_view);
        // Adding waits until the alarm list has an adapter, because the count is read from that
        // adapter after the results return.
        assertTrue(SignIn.waitFor(() -> alarmList.getAdapter() != null, SignIn.TIMEOUT_MS));
        alarms.findViewById(R.id.add_vibration_alarm).performClick();
        Activity range = SignIn.waitForChild(alarms);
        ((ListView) range.findViewById(R.id.alarm_type_list)).performItemClick(null, 0, 0);
        Activity config = SignIn.waitForChild(range);
        SignIn.type(config, R.id.upper_limit_ed, "0.5");
        android.widget.Spinner unit = config.findViewById(R.id.alarm_unit_spinner);
        // Saving waits until the unit spinner has entries, since units load asynchronously.
        assertTrue(SignIn.waitFor(() -> unit.getAdapter() != null && unit.getAdapter().getCount() > 0, SignIn.TIMEOUT_MS));
        // The team picker is confirmed with no change. Results are then returned innermost first
        // (users to config, config to range, range to alarms), so each parent gets its child's
        // result.
        config.findViewById(R.id.action_bar_item_menu_text).performClick();
        Activity users = SignIn.waitForChild(config);
        users.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.returnResult(config, users);
        SignIn.returnResult(range, config);
        SignIn.returnResult(alarms, range);
        assertEquals(1, alarmList.getAdapter().getCount());
        alarms.findViewById(R.id.saveB).performClick();
        Intent back = SignIn.waitFor(() -> shadowOf(alarms).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(FC3560VibrationSensorListActivity.class.getName(), back.getComponent().getClassName());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(list, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, back));

        ListView rows = FC3560SetupTest.rows(list);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains(list.getString(R.string.custom_vibration_alarm_active)));
        list.findViewById(R.id.continue_button).performClick();
        Intent verify = SignIn.waitFor(() -> shadowOf(list).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        com.syrirel.alarm.database.Alarm alarm = verify.<com.syrirel.alarm.database.Alarm>getParcelableArrayListExtra("extra_alarm_list").get(0);
        assertEquals("Vibration", alarm.adminDesc);
        assertEquals(0.5, alarm.high, 0);
        // Custom alone leaves fovsEnabled false, but the beacon's alarmEnabled is still true.
        assertTrue(!verify.<com.syrirel.fccm.database.Sensor>getParcelableArrayListExtra("extra_sensor_list").get(0).sensorMetaData.fovsEnabled);
        assertTrue(beacon("894300301").getAsJsonObject("metaData").get("alarmEnabled").getAsBoolean());
    }

    @Test
    public void theTemperatureUnitChosenEarlierIsTheOneTheSensorsConfigurationShows() throws Exception {
        Activity list = addSensor();
        // °F, as the set-up's unit picker remembers it
        com.syrirel.data.PrefsManager.getInstance(list).put("Temperature Unit", "C7001AE6-BC55-11E2-9678-15B654818C3B");
        heard(list, 894300301L).findViewById(R.id.assign_asset_layout).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(SignIn.waitForChild(list), "Saw hall", "Chip fan");
        Activity sensorConfig = SignIn.waitForNext(point);
        assertEquals(sensorConfig.getString(R.string.degrees_f), text(sensorConfig.getWindow().getDecorView(), R.id.default_temp_unit));
    }

    @Test
    public void aRemovedSensorLeavesTheProjectAndTheListWhichClosesWithoutSensors() throws Exception {
        Activity list = addSensor();
        heard(list, 894300301L).findViewById(R.id.remove_sensor_button).performClick();
        androidx.fragment.app.DialogFragment confirm = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("delete_sensor"), SignIn.TIMEOUT_MS);
        // The confirm button is found by its text, the Delete string in upper case.
        FC3560SetupTest.withText(confirm.getDialog().getWindow().getDecorView(), list.getString(R.string.delete).toUpperCase()).performClick();

        // Removing the only sensor finishes the list. The beacon's projectId drops to 0 and the
        // adapter holds no rows.
        assertTrue(SignIn.waitFor(list::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals(0, beacon("894300301").get("projectId").getAsLong());
        assertEquals(0, ((ListView) list.findViewById(R.id.vibration_sensors_list)).getAdapter().getCount());
    }

    @Test
    public void aSensorThatIsInAnotherProjectIsRefusedWithTheCloudsErrorAndNotListed() throws Exception {
        Activity list = addSensor();
        // Here the wait is for the "error" dialog instead of a row; the sensor stays on the air
        // until the dialog is added.
        androidx.fragment.app.DialogFragment error = FC3560SetupTest.onAir(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("error"),
                new Gateway3560("C4:35:60:00:03:02", "Sensor-0302", 894300302L, Gateway3560.SENSOR));
        assertTrue(error != null && FC3560SetupTest.withText(error.getDialog().getWindow().getDecorView(), "Not Found") != null);
        // The beacon keeps its other project on the server; nothing was moved.
        assertEquals(4777, beacon("894300302").get("projectId").getAsLong());
        assertEquals(0, ((ListView) list.findViewById(R.id.vibration_sensors_list)).getAdapter().getCount());
        assertTrue(!list.findViewById(R.id.continue_button).isEnabled());
    }
}
