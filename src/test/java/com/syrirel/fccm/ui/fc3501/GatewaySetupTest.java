/*
 * Robolectric tests of the 3501 gateway flows from the home screen: session set-up through gateway
 * details, sensor choice, asset and alarm, then joining a network and starting a session. Further
 * tests cover renaming, listing and ending sessions, retrying an unreadable sensor list, and the
 * licence dialog. Each test starts a CloudServer seeded as "cm-gateway" and a SensorGateway
 * serving the GATEWAY JSON. The assertions read both sides: the gateway's recorded requests, data
 * and sessions, and the server's requests and collections. The static home is set by signedIn and
 * read by sessionSetup, answerBluetoothPermission and several tests, so signedIn has to run before
 * any of them.
 */
package com.syrirel.fccm.ui.fc3501;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SessionSetupOverviewActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.gateway.SensorGateway;
import com.google.gson.JsonObject;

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

    /**
     * Gateway data served to the app: the name shown on the details screen and two sensors. The
     * first starts disconnected with a 231.4 reading at one decimal place; the second starts
     * connected. Tests assert on these names, ids and the 231.4 value, so changing them changes
     * the tests' expectations.
     */
    static final String GATEWAY = "{\"id\":\"6A7E3501-0000-4000-8000-000000000077\",\"name\":\"Pump house\","
            + "\"info\":{\"gateway_id\":\"6A7E3501-0000-4000-8000-000000000077\",\"model\":\"3501\",\"serial\":\"35017700\","
            + "\"firmware_version\":{\"platform_version\":\"2.1.0\",\"api_version\":{\"gw-config\":1,\"sensor\":2,\"session\":4}}},"
            + "\"sensors\":[{\"id\":\"S-3502-1\",\"name\":\"Feeder volts\",\"model\":\"FLUKE 3510FC\",\"serial\":\"1001\",\"battery\":\"FULL\","
            + "\"value\":231.4,\"decimal_places\":1,\"magnitude\":\"\",\"reading_state\":\"normal\",\"connection_state\":\"disconnected\"},"
            + "{\"id\":\"S-3520-2\",\"name\":\"Motor amps\",\"model\":\"FLUKE 3520FC\",\"serial\":\"1002\",\"battery\":\"FULL\",\"connection_state\":\"connected\"}]}";

    /**
     * Both are created in start. One test replaces mGateway partway through, and stop closes
     * whichever instance is current at the end.
     */
    private CloudServer mServer;
    private SensorGateway mGateway;

    @Before
    public void start() throws Exception {
        // Each test's app is a new process: no preferences, database or shown error dialog of the one before.
        com.syrirel.asset.ui.AssetsTest.newProcess();
        // CustomDialogFragment keeps the shown dialog in a static field, which outlives the reset
        // above. If it were left set, this test's own dialogs could not show.
        com.syrirel.deviceApp.fragments.CustomDialogFragment.mCustomDialogFragment = null;
        mServer = SignIn.server("cm-gateway");
        // start() returns the running gateway, which is what gets kept.
        mGateway = new SensorGateway(GATEWAY).start();
        // Granted on the application's shadow before any screen starts, so the app's permission
        // checks for notifications and fine location pass.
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
        // signedIn sets the static home before tap(home, ...) reads it on the next line.
        SignIn.openDrawerItem(signedIn(), R.id.home);
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        return tap(tools, R.id.gateway_sensors_layout);
    }

    /**
     * Written only by signedIn. Because it is static, it keeps pointing at the last signed-in
     * activity until the next sign-in replaces it.
     */
    static com.syrirel.deviceApp.FragmentSwitcherActivity home;

    static com.syrirel.deviceApp.FragmentSwitcherActivity signedIn() {
        home = SignIn.signIn("cm@example.com", "gw-pass-1");
        // Waits until the gateway feature is enabled. The returned value is not checked here, so a
        // toggle that never arrives shows up later as a missing gateway row.
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled(), SignIn.TIMEOUT_MS);
        return home;
    }

    /** Home asks for the Bluetooth permission on sign-in; the user answers it if it is still shown (the app shows one of its dialogs at a time). */
    static void answerBluetoothPermission() {
        // Runs pending main-looper work so a dialog that home posted is attached before the tag
        // lookup.
        SignIn.idle();
        androidx.fragment.app.DialogFragment bluetooth = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bluetooth_scan_dialog");
        // Both checks are needed: the fragment may be absent, or still present after its dialog
        // has gone.
        if (bluetooth != null && bluetooth.getDialog() != null) bluetooth.getDialog().findViewById(R.id.dialog_ok).performClick();
    }

    /**
     * Clicks the view, polls until the activity has recorded a started Intent, then starts that
     * Intent's screen through SignIn and returns it. getNextStartedActivity removes the Intent it
     * returns, so each tap only sees what its own click started.
     */
    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = SignIn.waitFor(() -> shadowOf(activity).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        return SignIn.start(next);
    }

    /** From home to step three: the gateway's details, its first sensor chosen and connected, given its asset. */
    private Activity stepThree() throws Exception {
        // Without an alarm, so the alarm screen is saved with an empty list.
        return stepThree(false);
    }

    /** As above; with an alarm, the user adds one on the alarm screen: above 250 of the unit the screen offers. */
    private Activity stepThree(boolean withAlarm) throws Exception {
        Activity overview = sessionSetup();
        assertTrue(overview instanceof SessionSetupOverviewActivity);
        Activity details = tap(overview, R.id.start_setup_button);

        assertTrue(details instanceof GatewayDetailsActivity);
        TextView name = details.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Pump house"), SignIn.TIMEOUT_MS));
        ListView sensors = details.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> sensors.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        // Measuring and laying the ListView out in a 1080×1920 box makes it create child views;
        // without this, getChildAt returns null.
        sensors.measure(0, 0);
        sensors.layout(0, 0, 1080, 1920);
        ((CheckBox) sensors.getChildAt(1).findViewById(R.id.sensor_checkbox)).setChecked(false);
        // With the second sensor's box unchecked, one sensor is left chosen, so the continue label
        // is formatted with 1.
        assertEquals(details.getString(R.string.continue_with_sensors, 1),
                ((TextView) details.findViewById(R.id.continue_with_sensors)).getText().toString());

        Activity stepTwo = tap(details, R.id.continue_with_sensors);
        assertTrue(stepTwo instanceof GWSetupStepTwoActivity);
        // Step two lists only the one chosen sensor, and save stays disabled until that sensor has
        // an asset.
        assertEquals(1, ((ListView) stepTwo.findViewById(R.id.sensor_list)).getAdapter().getCount());
        assertFalse(stepTwo.findViewById(R.id.save_continue_btn).isEnabled());
        // The app sends the connect without waiting for its answer.
        assertTrue(SignIn.waitFor(() -> mGateway.requests().contains("POST /sensor/v2/id/S-3502-1/connect"), SignIn.TIMEOUT_MS));
        // The first sensor is now connected. The second, which GATEWAY lists as connected, now
        // reads disconnected, so the unchosen sensor has been disconnected during the flow.
        assertEquals("connected", sensor(0, "connection_state"));
        assertEquals("disconnected", sensor(1, "connection_state"));

        // The sensor's asset (the organisation's assets synced): the group, its asset, the asset itself as the
        // point, no alarm; back to step two.
        SignIn.sync();
        ListView rows = stepTwo.findViewById(R.id.sensor_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The first row's asset area opens the picker as a child screen.
        rows.getChildAt(0).findViewById(R.id.assign_asset_layout).performClick();
        // pickTestPoint returns the test point screen, and saving it opens the alarm screen as
        // that screen's child.
        Activity point = pickTestPoint(SignIn.waitForChild(stepTwo), "Pump station", "Feed pump");
        Activity alarm = SignIn.waitForChild(point);
        assertTrue(alarm instanceof GWAddAlarmActivity);
        if (withAlarm) {
            ListView alarmList = alarm.findViewById(R.id.alarm_list_view);
            // Waits for the alarm list's adapter so the count checked after adding is taken from a
            // loaded list.
            assertTrue(SignIn.waitFor(() -> alarmList.getAdapter() != null, SignIn.TIMEOUT_MS));
            alarm.findViewById(R.id.add_alarm).performClick();
            Activity range = SignIn.waitForChild(alarm);
            ((ListView) range.findViewById(R.id.alarm_type_list)).performItemClick(null, 0, 0); // above a value
            Activity config = SignIn.waitForChild(range);
            // 250 is typed into the upper-limit field. The unit spinner is waited for because its
            // entries are not there at once; then its first entry is chosen.
            SignIn.type(config, R.id.upper_limit_ed, "250");
            android.widget.Spinner unit = config.findViewById(R.id.alarm_unit_spinner);
            assertTrue(SignIn.waitFor(() -> unit.getAdapter() != null && unit.getAdapter().getCount() > 0, SignIn.TIMEOUT_MS));
            unit.setSelection(0);
            // Saving the configuration opens a users screen. Its save is returned to config, then
            // config's result to range, and range's to the alarm screen, innermost first, so the
            // alarm screen receives the new alarm.
            config.findViewById(R.id.action_bar_item_menu_text).performClick();
            Activity users = SignIn.waitForChild(config);
            users.findViewById(R.id.action_bar_item_menu_text).performClick();
            SignIn.returnResult(config, users);
            SignIn.returnResult(range, config);
            SignIn.returnResult(alarm, range);
            // Exactly one alarm. The other asset's alarm, seeded by the prefix test, must not
            // appear here.
            assertEquals(1, alarmList.getAdapter().getCount());
        }
        alarm.findViewById(R.id.saveB).performClick();
        // The alarm screen's save starts an Intent instead of returning a result. It is handed to
        // the existing step-two screen through onNewIntent, called by reflection because Activity
        // declares that method protected.
        Intent back = SignIn.waitFor(() -> shadowOf(alarm).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(stepTwo, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, back));
        // Save is enabled once step two has taken the asset from that Intent.
        assertTrue(SignIn.waitFor(() -> stepTwo.findViewById(R.id.save_continue_btn).isEnabled(), SignIn.TIMEOUT_MS));

        Activity stepThree = tap(stepTwo, R.id.save_continue_btn);
        assertTrue(stepThree instanceof GWSetupStepThreeActivity);
        return stepThree;
    }

    @Test
    public void setupStartsAnEventLoggingSessionOfTheChosenSensorAndItsAssetThatTheUserEnds() throws Exception {
        // stepThree(true) adds the 250 alarm; skip goes past the network step straight to the
        // start screen.
        Activity start = tap(stepThree(true), R.id.skip_button);
        assertTrue(start instanceof com.syrirel.fccm.StartELSessionActivity);
        SignIn.type(start, R.id.hours_edit_text, "2");
        start.findViewById(R.id.start_logging_button).performClick();
        Activity live = SignIn.waitForNext(start);
        assertTrue(live instanceof com.syrirel.fccm.SessionLiveMeasurementsActivity);
        // The gateway recorded the started session as event logging, pairing the chosen sensor
        // with the picked asset's id.
        JsonObject session = mGateway.sessions().get(0).getAsJsonObject();
        assertEquals("event_logging", session.get("type").getAsString());
        assertEquals("[{\"asset_id\":\"a3501000-0000-0000-0000-000000000001\",\"sensor_id\":\"S-3502-1\"}]", session.get("sensors").toString());
        // The alarm the user set is kept for the session's asset and reaches the cloud with the sync the start asks for.
        java.util.List<com.syrirel.alarm.database.Alarm> kept = com.syrirel.alarm.database.Alarm.readListFromDatabase(
                com.syrirel.database.FlukeDatabaseHelper.getInstance(live).openDatabase(), "1", false, null);
        // Read back from the app's database with the arguments shown: exactly one alarm, whose
        // high is 250 and whose only asset is the session's.
        assertEquals(1, kept.size());
        assertEquals(250.0, kept.get(0).high, 0);
        assertEquals(java.util.Collections.singletonList("a3501000-0000-0000-0000-000000000001"), kept.get(0).assetIds);
        String alarmId = kept.get(0).alarmId;
        SignIn.sync();   // the sync the start requested
        // Waits up to three timeouts for any request whose body holds both the alarm id and the
        // asset id. The failure message lists every non-GET request, so a miss shows what was
        // actually sent.
        assertTrue(alarmId + " " + mServer.requests().stream().filter(r -> !r.method.equals("GET")).map(r -> r.method + " " + r.path + " " + r.body)
                .collect(java.util.stream.Collectors.joining("\n")), SignIn.waitFor(() -> mServer.requests().stream().anyMatch(r -> r.body != null && r.body.contains(alarmId)
                && r.body.contains("a3501000-0000-0000-0000-000000000001")), 3 * SignIn.TIMEOUT_MS));
        // filled waits for rows to exist. The wait below lays the list out again on each poll,
        // because rows appear before their readings do, and stops once the first row shows the
        // 231.4 from GATEWAY.
        ListView readings = filled(live, R.id.asset_sensors_listview);
        boolean shown = SignIn.waitFor(() -> {
            readings.measure(0, 0);
            readings.layout(0, 0, 1080, 1920);
            return readings.getChildCount() > 0 && texts(readings.getChildAt(0)).contains("231.4");
        }, SignIn.TIMEOUT_MS);
        // On failure, the message is all the text in the list.
        assertTrue(texts(readings), shown);

        // The menu's session set-up lists the session's sensor with the alarm set for its asset.
        live.findViewById(R.id.action_bar_item_menu_icon).performClick();
        // The live screen's overflow menu opens the session set-up view.
        android.widget.PopupMenu setupMenu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(setupMenu).getOnMenuItemClickListener().onMenuItemClick(setupMenu.getMenu().findItem(R.id.menu_item_view_session_setup));
        Activity setup = SignIn.waitForNext(live);
        assertTrue(setup instanceof com.syrirel.fccm.ViewSessionSetupActivity);
        ListView sensors = filled(setup, R.id.alarm_sensor_list);
        sensors.measure(0, 0);
        sensors.layout(0, 0, 1080, 1920);
        String row = texts(sensors.getChildAt(0));
        // The row combines sensor, asset and alarm text; "> 250.0 VAC" is the limit with the unit
        // chosen on the alarm screen.
        assertTrue(row, row.contains("Feeder volts") && row.contains("Feed pump") && row.contains("> 250.0 VAC"));
        // Finished so that the live screen's menu is the one used next.
        setup.finish();

        // The user ends the session from the menu: the gateway ends it.
        live.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_end_session));
        // Attaches the end-session dialog before it is looked up by its tag.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) live).getSupportFragmentManager()
                .findFragmentByTag("end_session_dialog")).getDialog().findViewById(R.id.dialog_ok).performClick();
        System.gc(); // a collection while the gateway answers: the screen still hears the end
        // The gateway marks its recorded session as no longer in progress once the end request
        // arrives.
        assertTrue(SignIn.waitFor(() -> !mGateway.sessions().get(0).getAsJsonObject().get("in_progress").getAsBoolean(), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> ShadowToast.showedToast(live.getString(R.string.session_ended)), SignIn.TIMEOUT_MS));
        // EndSessionService tells the cloud the session's end.
        String id = mGateway.sessions().get(0).getAsJsonObject().get("id").getAsString();
        // The cloud gets a POST to a path ending in /session/status whose body names the gateway's
        // session id.
        assertTrue(SignIn.waitFor(() -> mServer.requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.endsWith("/session/status") && r.body.contains(id)), SignIn.TIMEOUT_MS));
    }

    @Test
    public void theAlarmScreenListsNoAlarmOfAnotherAssetWhoseIdHoldsTheChosenAssetsId() throws Exception {
        // Another asset of the group, whose id begins with the chosen asset's id, has a voltage alarm of its own.
        String org = "0C100000-0000-0000-0000-000000000001";
        // The chosen asset's id with one more digit appended, so any match of ids by prefix would
        // also pick up its Voltage alarm.
        String other = "a3501000-0000-0000-0000-0000000000012";
        // Put straight into the server's asset collection before sign-in, so the sync inside
        // stepThree brings it into the app.
        mServer.collection(org, "asset").put(other, com.google.gson.JsonParser.parseString("{\"assetId\":\"" + other + "\","
                + "\"containerId\":\"C3501000-0000-0000-0000-000000000001\",\"organizationId\":\"" + org + "\",\"adminDesc\":\"Spare pump\","
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\",\"createdDate\":1700000300000,\"modifiedDate\":1700000300000,"
                + "\"alarms\":[{\"alarmId\":\"A1A35010-0000-4000-8000-000000000012\",\"alarmTypeId\":\"1A421D24-17AD-4FC7-9F6D-55300ED34965\","
                + "\"alarmType\":1,\"adminDesc\":\"Voltage\",\"high\":400,\"assetIds\":[\"" + other + "\"],\"isAlarmEnabled\":true,"
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());

        // The user adds one alarm to the chosen asset: its alarm screen lists that one alone (stepThree counts them).
        assertTrue(stepThree(true) instanceof GWSetupStepThreeActivity);
    }

    @Test
    public void detailsRenameTheGatewayOnItsServiceAndTheSetupShowsTheNewNameAfter() {
        Activity overview = sessionSetup();
        Activity details = tap(overview, R.id.start_setup_button);
        TextView name = details.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Pump house"), SignIn.TIMEOUT_MS));
        details.findViewById(R.id.gateway_rename).performClick();
        SignIn.idle();
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) details)
                .getSupportFragmentManager().findFragmentByTag("rename_gateway_dialog")).getDialog();
        android.widget.EditText field = dialog.findViewById(R.id.rename_group_ed);
        assertEquals("Pump house", field.getText().toString());
        // Typed with spaces around it; both the screen and the gateway's stored name must hold the
        // trimmed name.
        field.setText(" Boiler room ");
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Boiler room"), SignIn.TIMEOUT_MS));
        // The new name reached the gateway's own data, not just the screen.
        assertEquals("Boiler room", mGateway.data().get("name").getAsString());

        // The user goes back and begins the set-up again: the details read the gateway's name from the gateway.
        details.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.leaveAndReturn(overview);
        // A new details screen, so the name below has to come from the gateway again.
        Activity again = tap(overview, R.id.start_setup_button);
        TextView shown = again.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> shown.getText().toString().equals("Boiler room"), SignIn.TIMEOUT_MS));
    }

    @Test
    public void stepThreeConnectsTheGatewayToTheCloudOverTheNetworkAndPasswordTheUserGives() throws Exception {
        // Two scanned networks for the gateway to report. The first holds the password the gateway
        // accepts, so only "floor-pass-9" lets it join.
        mGateway.data().add("ssids", com.google.gson.JsonParser.parseString("[{\"ssid\":\"Plant floor\",\"security\":\"WPA2\","
                + "\"rssi\":-48,\"channel\":6,\"password\":\"floor-pass-9\"},{\"ssid\":\"Office\",\"security\":\"WPA2\",\"rssi\":-70,\"channel\":1}]"));
        Activity networks = tap(stepThree(), R.id.connect_gateway_cloud_btn);
        assertTrue(networks instanceof com.syrirel.deviceApp.SelectNetworkActivity);
        ListView list = networks.findViewById(R.id.network_list);
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 3, SignIn.TIMEOUT_MS));   // the gateway's two, then "other network"

        // A wrong password first: the gateway gets no address on the network; after its attempts the app says so.
        answerBluetoothPermission();
        // Row 0 is "Plant floor"; clicking it opens the password screen as a child.
        list.performItemClick(null, 0, 0);
        Activity wrong = SignIn.waitForChild(networks);
        assertTrue(wrong instanceof com.syrirel.fccm.WifiPasswordEnterActivity);
        SignIn.type(wrong, R.id.wifi_password_view, "floor-pass-8");
        wrong.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.returnResult(networks, wrong);
        // Waits up to 60 000 ms, because the error only comes after the gateway's join attempts
        // have run out.
        androidx.fragment.app.DialogFragment error = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) networks).getSupportFragmentManager().findFragmentByTag("network_error_dialog"), 60_000);
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).contains(networks.getString(R.string.network_connect_error_message)));
        // The error is dismissed so the network list can be used again.
        error.getDialog().findViewById(R.id.dialog_ok).performClick();

        // The user tries again; the screen offers the password given before, which the user corrects.
        list.performItemClick(null, 0, 0);
        Activity password = SignIn.waitForChild(networks);
        // The password field comes prefilled with the earlier wrong entry.
        assertEquals("floor-pass-8", ((TextView) password.findViewById(R.id.wifi_password_view)).getText().toString());
        SignIn.type(password, R.id.wifi_password_view, "floor-pass-9");
        password.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.returnResult(networks, password);

        // The gateway joins the network and reaches the cloud: the remote monitoring session is next.
        Intent next = SignIn.waitFor(() -> shadowOf(networks).getNextStartedActivity(), 3 * SignIn.TIMEOUT_MS);
        // The network screen starts the next screen itself once the gateway reaches the cloud; its
        // class is checked by name before it is started.
        assertEquals(com.syrirel.fccm.StartRMSessionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mGateway.requests().contains("POST /gw-config/v1/network/wifi-station-client"));

        // The last step starts remote monitoring of the chosen sensor on the gateway; its live readings follow,
        // the session is kept in fluke.db and the sync sends it to the cloud.
        Activity start = SignIn.start(next);
        // The start screen shows the gateway's name from GATEWAY.
        assertEquals("Pump house", ((TextView) start.findViewById(R.id.gateway_name)).getText().toString());
        start.findViewById(R.id.start_remote_monitoring).performClick();
        Activity live = SignIn.waitForNext(start);
        assertTrue(live instanceof com.syrirel.fccm.SessionLiveMeasurementsActivity);
        assertEquals("Pump house", ((TextView) live.findViewById(R.id.action_bar_title)).getText().toString());
        JsonObject session = mGateway.sessions().get(0).getAsJsonObject();
        // Remote monitoring this time, with the same sensor and asset pair as the event-logging
        // test.
        assertEquals("remote_monitoring", session.get("type").getAsString());
        assertEquals("[{\"asset_id\":\"a3501000-0000-0000-0000-000000000001\",\"sensor_id\":\"S-3502-1\"}]", session.get("sensors").toString());
        String id = session.get("id").getAsString();
        // Exactly one stored Session row for the gateway's session id with the sessionType the
        // query names.
        assertEquals(1, android.database.DatabaseUtils.longForQuery(com.syrirel.database.FlukeDatabaseHelper.getInstance(live).openDatabase(),
                "select count(*) from Session where sessionId = ? and sessionType = 1", new String[]{id}));
        SignIn.sync();
        // After the sync, some non-GET request body carries the session id.
        assertTrue(mServer.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body != null && r.body.contains(id)));
    }

    @Test
    public void overEthernetTheGatewaysFirstCabledPortIsSetToReachTheInternetWhenTheSecondHadBeen() throws Exception {
        // Both ports cabled with addresses: port 1 on the local network, port 2 the one to the Internet.
        mGateway.data().add("network/ethernet/eth1", com.google.gson.JsonParser.parseString(
                "{\"NetworkConfiguration\":{\"Status\":\"IPv4 LAN\",\"IPAddressConfiguration\":{\"IPAddress\":\"192.168.1.20\"}}}"));
        mGateway.data().add("network/ethernet/eth2", com.google.gson.JsonParser.parseString(
                "{\"NetworkConfiguration\":{\"Status\":\"IPv4 WAN\",\"IPAddressConfiguration\":{\"IPAddress\":\"10.0.0.7\"}}}"));
        // Both ports are put into the gateway's data before step three, so the network screen
        // finds them when it asks.
        Activity networks = tap(stepThree(), R.id.connect_gateway_cloud_btn);
        answerBluetoothPermission();
        networks.findViewById(R.id.ethernet_layout).performClick();

        // Port 2 goes to the local network and port 1, the one the app uses, is set to reach the Internet.
        assertTrue(SignIn.waitFor(() -> mGateway.requests().contains("POST /gw-config/v1/network/ethernet/eth1"), SignIn.TIMEOUT_MS));
        // Checked without a wait, after the eth1 request has already been seen.
        assertTrue(mGateway.requests().contains("POST /gw-config/v1/network/ethernet/eth2"));
    }

    @Test
    public void anOtherNetworkBehindACaptivePortalReachesTheCloudOnceTheUserHasSignedInOnItsPage() throws Exception {
        // A WEP guest network is the gateway's only scan result, and the portal status says a
        // sign-in is needed.
        mGateway.data().add("ssids", com.google.gson.JsonParser.parseString("[{\"ssid\":\"Guest\",\"security\":\"WEP\",\"rssi\":-60,\"channel\":11}]"));
        mGateway.data().add("network/captive-portal/status", com.google.gson.JsonParser.parseString("{\"captive_portal_status\":true}"));
        Activity networks = tap(stepThree(), R.id.connect_gateway_cloud_btn);
        // waitFor returns the other-network view once the list has drawn it, and that view is
        // clicked.
        SignIn.<android.view.View>waitFor(() -> networks.findViewById(R.id.other_network_view), SignIn.TIMEOUT_MS).performClick();
        Activity other = SignIn.waitForChild(networks);
        assertTrue(other instanceof com.syrirel.fccm.ui.AddOtherNetworkActivity);
        other.findViewById(R.id.security_layout).performClick();   // the network's security, from the list the app shows
        Activity security = SignIn.waitForChild(other);
        ListView types = filled(security, R.id.security_list);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        // position finds the WEP row by its item's text, and the row's laid-out view is clicked.
        types.getChildAt(position(types, "WEP")).performClick();
        SignIn.returnResult(other, security);
        assertEquals("WEP", ((TextView) other.findViewById(R.id.security_view)).getText().toString());
        assertFalse(other.findViewById(R.id.wifi_password_view).isShown());   // shown once the network has a name
        SignIn.type(other, R.id.wifi_name_view, "Guest");
        assertTrue(other.findViewById(R.id.wifi_password_view).isShown());
        assertFalse(other.findViewById(R.id.wifi_username_view).isShown());
        other.findViewById(R.id.action_bar_item_menu_text).performClick();
        // The result Intent carries the chosen security type back to the network screen.
        assertEquals("WEP", shadowOf(other).getResultIntent().getStringExtra(com.syrirel.deviceApp.SelectNetworkActivity.EXTRA_SECURITY_TYPE));
        SignIn.returnResult(networks, other);

        // The gateway joins; the network's portal wants a sign-in, which its page offers.
        SignIn.waitFor(() -> shadowOf(networks).peekNextStartedActivityForResult(), 3 * SignIn.TIMEOUT_MS);
        // The peek above waits without removing the Intent, so waitForChild still finds the portal
        // screen started for a result.
        Activity portal = SignIn.waitForChild(networks);
        assertTrue(portal instanceof com.syrirel.fccm.ui.AccessToNetworkActivity);
        // The app asked the gateway to allow the portal sign-in before showing the page.
        assertTrue(mGateway.requests().contains("POST /gw-config/v1/network/captive-portal/allow-login"));
        android.webkit.WebView page = portal.findViewById(R.id.browser);
        // Five seconds of main-looper time let the WebView's load be recorded before its URL is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // The page loads the URL that the portal screen received as its Intent data.
        assertEquals(portal.getIntent().getDataString(), shadowOf(page).getLastLoadedUrl());
        // The portal status is cleared before onPageFinished is called by hand, so whatever the
        // app checks after the page finishes sees the sign-in as done.
        mGateway.data().add("network/captive-portal/status", com.google.gson.JsonParser.parseString("{\"captive_portal_status\":false}"));
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());   // the user has signed in
        portal.findViewById(R.id.button_continue).performClick();
        SignIn.returnResult(networks, portal);

        Intent next = SignIn.waitFor(() -> shadowOf(networks).getNextStartedActivity(), 3 * SignIn.TIMEOUT_MS);
        assertEquals(com.syrirel.fccm.StartRMSessionActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first text of a view tree. A TextView, or any subclass such as EditText or Button,
     * gives its text. A ViewGroup joins its children's texts, each followed by a newline, and any
     * other view gives an empty string. The callers use contains, so the order and separators only
     * show up in failure messages.
     */
    static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /** The list once its adapter holds rows. */
    /** In the asset picker: the group, its asset, the asset's first test point, saved. The test point's screen. */
    public static Activity pickTestPoint(Activity groups, String groupName, String assetName) {
        // Each level is waited for with filled and clicked at the position of its name. The group
        // screen is taken with waitForNext and the test point screen with waitForChild, which
        // matches how each is started.
        ListView groupList = filled(groups, R.id.container_list);
        groupList.performItemClick(null, position(groupList, groupName), 0);
        Activity group = SignIn.waitForNext(groups);
        ListView assets = filled(group, R.id.asset_listView);
        assets.performItemClick(null, position(assets, assetName), 0);
        Activity point = SignIn.waitForChild(group);
        ListView points = filled(point, R.id.sub_asset_list);
        points.measure(0, 0);
        points.layout(0, 0, 1080, 1920);
        ((android.widget.RadioButton) points.getChildAt(0).findViewById(R.id.select_asset)).setChecked(true);
        // The first test point's radio button is set directly, not clicked, then save continues.
        point.findViewById(R.id.save_continue_btn).performClick();
        return point;
    }

    /**
     * Polls until the view exists, has an adapter and holds at least one row, then returns it.
     * There is no assertion here, so callers only see a timeout through what waitFor returns.
     */
    public static ListView filled(Activity activity, int id) {
        return SignIn.waitFor(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        }, SignIn.TIMEOUT_MS);
    }

    /** The position of the row whose item or view shows the text. */
    static int position(ListView list, String text) {
        // Compares the text with an Asset's or Container's adminDesc, or with String.valueOf of
        // any other item. The first equal row wins; null items are skipped, and no match throws an
        // AssertionError naming the text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && String.valueOf(item instanceof com.syrirel.asset.database.Asset ? ((com.syrirel.asset.database.Asset) item).adminDesc
                    : item instanceof com.syrirel.asset.database.Container ? ((com.syrirel.asset.database.Container) item).adminDesc : item).equals(text)) return i;
        }
        throw new AssertionError(text + " not in the list");
    }

    @Test
    public void downloadTileListsTheGatewaysSessionsAndTheUserEndsOne() throws Exception {
        // A running event-logging session on the gateway, using the first sensor and the asset id
        // from the set-up tests.
        JsonObject running = com.google.gson.JsonParser.parseString("{\"id\":\"5E553501-0000-4000-8000-000000000009\",\"type\":\"event_logging\","
                + "\"in_progress\":true,\"start_time\":1796000000,\"sensors\":[{\"asset_id\":\"a3501000-0000-0000-0000-000000000001\",\"sensor_id\":\"S-3502-1\"}]}").getAsJsonObject();
        mGateway.sessions().add(running);     // a session the gateway runs, which the cloud holds (seed)
        SignIn.openDrawerItem(signedIn(), R.id.home);
        TextView link = home.findViewById(R.id.view_active_sessions);
        // The home link becomes enabled and shows a count of 1; polled because the count only
        // arrives after sign-in.
        assertTrue(link.getText().toString(), SignIn.waitFor(() -> link.isEnabled()
                && home.getString(R.string.view_active_monitoring_sessions_count, 1).equals(link.getText().toString()), SignIn.TIMEOUT_MS));
        Activity tools = tap(home, R.id.download_logging_sessions);
        Activity sessions = tap(tools, R.id.gateway_sensors_layout);
        assertTrue(sessions instanceof GatewaySessionsActivity);
        TextView name = sessions.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Pump house"), SignIn.TIMEOUT_MS));
        ListView list = filled(sessions, R.id.sessions_list);
        // The gateway's one session gives exactly one row.
        assertEquals(1, list.getAdapter().getCount());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row's menu shows the session's live readings, which the app polls from the gateway; the user goes back.
        list.getChildAt(0).findViewById(R.id.session_menu_button).performClick();
        android.widget.PopupMenu liveMenu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(liveMenu).getOnMenuItemClickListener().onMenuItemClick(liveMenu.getMenu().findItem(R.id.menu_item_view_live_measurements));
        Activity live = SignIn.waitForNext(sessions);
        assertTrue(live instanceof com.syrirel.fccm.SessionLiveMeasurementsActivity);
        ListView readings = filled(live, R.id.asset_sensors_listview);
        // Laid out again on each poll until the first reading row shows 231.4.
        assertTrue(SignIn.waitFor(() -> {
            readings.measure(0, 0);
            readings.layout(0, 0, 1080, 1920);
            return readings.getChildCount() > 0 && texts(readings.getChildAt(0)).contains("231.4");
        }, SignIn.TIMEOUT_MS));
        // The action bar's back item finishes the live screen.
        live.findViewById(R.id.action_bar_item_left).performClick();
        assertTrue(live.isFinishing());
        new android.app.Instrumentation().callActivityOnPause(live);   // as the system does for a finished screen: its polling stops

        // The same row view is reused; the list was laid out once above, and its child is still
        // there.
        list.getChildAt(0).findViewById(R.id.session_menu_button).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_end_session));
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) sessions).getSupportFragmentManager()
                .findFragmentByTag("end_session_dialog")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // running is the object the gateway holds, so the wait sees in_progress turn false on it.
        assertTrue(SignIn.waitFor(() -> !running.get("in_progress").getAsBoolean(), SignIn.TIMEOUT_MS));
        // The body is upper-cased before the match, so the session id is found whatever case the
        // app sends it in.
        assertTrue(SignIn.waitFor(() -> mServer.requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.endsWith("/session/status") && r.body.toUpperCase().contains("5E553501-0000-4000-8000-000000000009")), SignIn.TIMEOUT_MS));
        // The cloud's session takes the end and who ended it; back home, it is no longer counted among the active ones.
        String org = "0C100000-0000-0000-0000-000000000001";
        // held is read once and then polled, so sessionEndTime is seen when the server writes it
        // into this object.
        JsonObject held = mServer.collection(org, "org/" + org + "/sessions").get("5E553501-0000-4000-8000-000000000009");
        assertTrue(held.toString(), SignIn.waitFor(() -> held.get("sessionEndTime").getAsLong() > 0, SignIn.TIMEOUT_MS));
        assertEquals("C1000000-0000-0000-0000-000000000001", held.get("endRequestorId").getAsString());
        // Both screens are finished before home is left and brought back, so home shows its count
        // afresh.
        sessions.finish();
        tools.finish();
        SignIn.leaveAndReturn(home);
        // Disabled and showing 0 once the session is no longer counted as active.
        assertTrue(link.getText().toString(), SignIn.waitFor(() -> !link.isEnabled()
                && home.getString(R.string.view_active_monitoring_sessions_count, 0).equals(link.getText().toString()), SignIn.TIMEOUT_MS));
    }

    @Test
    public void setupWithoutTheGatewaysWifiLeadsToItsWifiStep() throws Exception {
        // Saved before stop and set back afterwards, so the app keeps the same gateway address
        // while nothing answers there.
        String address = System.getProperty("gateway.address");
        mGateway.stop(); // the phone is on a network whose gateway does not answer
        System.setProperty("gateway.address", address);
        Activity overview = sessionSetup();
        Activity next = tap(overview, R.id.start_setup_button);

        assertTrue(next instanceof GWSetupStepOneActivity);
        // The overview shows the not-connected toast as it moves to step one.
        assertTrue(ShadowToast.showedToast(overview.getString(R.string.gateway_wifi_not_connected)));

        // Step one: the user joins the gateway's Wi-Fi in the phone's settings and comes back; the gateway's details follow.
        next.findViewById(R.id.open_phone_settings).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(next).getNextStartedActivityForResult();
        // The settings screen is started for a result with ACTION_WIFI_SETTINGS.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        shadowOf(next).getNextStartedActivity(); // the same intent, also kept in the started list, before the details are waited for
        // A new gateway is started before the result comes back, so the details screen has
        // something to read.
        mGateway = new SensorGateway(GATEWAY).start();
        // Delivered as RESULT_CANCELED with no data, the way coming back from settings returns.
        shadowOf(next).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Activity details = SignIn.waitForNext(next);
        assertTrue(details instanceof GatewayDetailsActivity);
        TextView name = details.findViewById(R.id.gateway_name);
        assertTrue(SignIn.waitFor(() -> name.getText().toString().equals("Pump house"), SignIn.TIMEOUT_MS));
    }

    @Test
    public void aSensorListTheGatewayCannotReadShowsTheErrorAndIsAskedForAgainASecondLater() throws Exception {
        Activity overview = sessionSetup();
        Activity details = tap(overview, R.id.start_setup_button);
        assertTrue(details instanceof GatewayDetailsActivity);
        ListView sensors = details.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> sensors.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        answerBluetoothPermission();

        // (Screens that the tests before this one left open in this process show their own errors in the app's one
        // dialog slot; it is freed from them, so that this screen's error can show.)
        com.syrirel.deviceApp.fragments.CustomDialogFragment.mCustomDialogFragment = null;

        // The gateway now answers its sensor list with a sensor whose serial is not a text: the app says it cannot read it.
        mGateway.data().getAsJsonArray("sensors").get(0).getAsJsonObject().add("serial", new JsonObject());
        // The slot is cleared on every poll, because other open screens can take it again while
        // this one waits. The wait ends when the details screen holds its gateway_error_dialog.
        androidx.fragment.app.DialogFragment error = SignIn.waitFor(() -> {
            com.syrirel.deviceApp.fragments.CustomDialogFragment shown = com.syrirel.deviceApp.fragments.CustomDialogFragment.mCustomDialogFragment;
            if (shown != null && shown.getActivity() != null && shown.getActivity() != details) {
                com.syrirel.deviceApp.fragments.CustomDialogFragment.mCustomDialogFragment = null;
            }
            return (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) details)
                    .getSupportFragmentManager().findFragmentByTag("gateway_error_dialog");
        }, SignIn.TIMEOUT_MS);
        assertTrue(error != null);
        assertEquals(details.getString(R.string.sensor_list_error_message),
                ((TextView) error.getDialog().findViewById(R.id.dialog_message_main)).getText().toString());
        // It does not ask again at once: while the clock stands still, the gateway hears nothing more...
        long[] heard = {sensorListRequests(), System.currentTimeMillis()};
        // heard holds the sensor-list request count and the time it last changed; each new request
        // resets that time. The wait passes once 1500 ms go by with no new request. Example: count
        // 3 at 0 ms and a new request at 400 ms resets the time, so it passes at 1900 ms or later.
        // The one-element arrays let the lambda update both values.
        assertTrue(SignIn.waitFor(() -> {
            long now = System.currentTimeMillis();
            if (sensorListRequests() != heard[0]) {
                heard[0] = sensorListRequests();
                heard[1] = now;
            }
            return now - heard[1] >= 1500;
        }, SignIn.TIMEOUT_MS));
        // ...and a second later it asks again.
        SignIn.idle(1000);
        assertTrue(SignIn.waitFor(() -> sensorListRequests() > heard[0], SignIn.TIMEOUT_MS));
    }

    /**
     * Counts the gateway's recorded request lines that start with the sensor-list GET, so query
     * strings are counted too.
     */
    private long sensorListRequests() {
        return mGateway.requests().stream().filter(r -> r.startsWith("GET /sensor/v2/sensor_list")).count();
    }

    @Test
    public void withoutTheSubscriptionTheGatewayRowShowsTheElectricalLicenceDialog() {
        // The "subscription feature" toggle is removed from the server before sign-in, so the
        // signed-in app never gets it.
        mServer.collection(null, "featuretoggles").values().removeIf(t -> "subscription feature".equals(t.get("feature").getAsString()));
        SignIn.openDrawerItem(signedIn(), R.id.home);
        answerBluetoothPermission();
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        tools.findViewById(R.id.gateway_sensors_layout).performClick();
        SignIn.idle();
        // The licence dialog is found under the tag "error" on the tools screen, and its title
        // text is checked.
        android.app.Dialog lock = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) tools)
                .getSupportFragmentManager().findFragmentByTag("error")).getDialog();
        assertTrue(texts(lock.getWindow().getDecorView()).contains(tools.getString(R.string.electrical_license_popup_title)));
    }

    @Test
    public void vibrationRowOpensThe3560SetupThatBeginsWithPluggingInTheGateway() {
        SignIn.openDrawerItem(signedIn(), R.id.home);
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        Activity overview = tap(tools, R.id.fc3560_select_layout);

        assertTrue(overview instanceof SessionSetupOverviewActivity);
        // The overview shows the 3560 title for step one, not the 3501 one.
        assertEquals(overview.getString(R.string.fc_3560_overview_step1_title), ((TextView) overview.findViewById(R.id.step1_title)).getText().toString());
        Activity plug = tap(overview, R.id.start_setup_button);
        assertTrue(plug instanceof com.syrirel.fccm.ui.fc3560.FC3560PlugGatewayActivity);
        assertEquals(View.VISIBLE, plug.findViewById(R.id.step_title).getVisibility()); // a new set-up, not "add another gateway"

        // getClass is compared exactly, so a subclass of the select screen would not pass.
        assertEquals(com.syrirel.fccm.ui.fc3560.FC3560SelectGatewayActivity.class, tap(plug, R.id.continue_button).getClass());
    }

    private String sensor(int index, String field) {
        // Reads one field of the sensor at index from the gateway's current data, as a string; an
        // absent field makes get return null and the call throw NullPointerException.
        return mGateway.data().getAsJsonArray("sensors").get(index).getAsJsonObject().get(field).getAsString();
    }

    @Test
    public void anOtherNetworksPassphraseThatEndsInASpaceIsJoinedAsTyped() {
        // Started on its own, without sign-in or a gateway, because only its result Intent is
        // checked.
        Activity other = SignIn.start(new Intent(RuntimeEnvironment.getApplication(), com.syrirel.fccm.ui.AddOtherNetworkActivity.class));
        other.findViewById(R.id.security_layout).performClick();
        Activity security = SignIn.waitForChild(other);
        ListView types = filled(security, R.id.security_list);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(position(types, "WPA2")).performClick();
        SignIn.returnResult(other, security);
        SignIn.type(other, R.id.wifi_name_view, "Plant floor");
        // The passphrase ends in a space.
        SignIn.type(other, R.id.wifi_password_view, "floor pass 9 ");
        other.findViewById(R.id.action_bar_item_menu_text).performClick();
        // The result keeps the trailing space, so nothing trims the passphrase between typing and
        // the result.
        assertEquals("floor pass 9 ", shadowOf(other).getResultIntent().getStringExtra(com.syrirel.deviceApp.SelectNetworkActivity.EXTRA_PASSWORD));
    }

    @Test
    public void theSessionSetUpOfASensorWithoutAlarmsSaysItHasNone() throws Exception {
        // Without an alarm this time, so the set-up view has none to list.
        Activity start = tap(stepThree(), R.id.skip_button);
        SignIn.type(start, R.id.hours_edit_text, "2");
        start.findViewById(R.id.start_logging_button).performClick();
        Activity live = SignIn.waitForNext(start);
        filled(live, R.id.asset_sensors_listview);
        live.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_setup));
        Activity setup = SignIn.waitForNext(live);
        ListView sensors = filled(setup, R.id.alarm_sensor_list);
        sensors.measure(0, 0);
        sensors.layout(0, 0, 1080, 1920);
        String row = texts(sensors.getChildAt(0));
        // The row names the sensor and shows the no_alarms text.
        assertTrue(row, row.contains("Feeder volts") && row.contains(setup.getString(R.string.no_alarms)));
    }

    @Test
    public void aSessionSensorCopiedThroughItsBuilderKeepsItsReading() {
        // Parsed by Gson from JSON with a value of 231.4 and a decimal places setting.
        com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData sensor = new com.google.gson.Gson().fromJson(
                "{\"id\":\"S-3502-1\",\"model\":\"FLUKE 3510FC\",\"value\":231.4,\"decimal_places\":1,"
                        + "\"unit\":\"6A7E3501-0000-4000-8000-0000000000A1\",\"reading_state\":\"normal\"}",
                com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData.class);
        com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData copy =
                new com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData.Builder(sensor).build();
        // The Builder's copy keeps the value exactly as a float, with zero tolerance.
        assertEquals(231.4f, copy.getValue(), 0f);
        // The copy also has to equal the source, as far as SessionSensorData's equals compares
        // them.
        assertEquals(sensor, copy);
    }
}
