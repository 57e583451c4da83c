/*
 * Drives the WOC commissioning screens end to end under Robolectric, against one CloudServer that
 * the whole class shares and a WocGateway started fresh for each test. The helpers sign in through
 * the login form, pick a tenant and reach FragmentSwitcherActivity. Each test then taps views,
 * follows each screen the app opens through SignIn.waitForNext or waitForChild, and asserts on
 * laid-out text, on dialogs and on what the gateway or the server's collections recorded. Seeded
 * server data outlives a test, so tests that change it put it back in finally blocks. The
 * view-tree helpers at the end find rows and tap targets by their text.
 */
package com.syrirel.woc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.gateway.WocGateway;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.woc.activity.WOCAddNewGatewayActivity;
import com.syrirel.woc.activity.WOCEthernetAdvancedSettingsActivity;
import com.syrirel.woc.activity.WOCSelectAccountActivity;
import com.syrirel.woc.activity.WOCSelectTenantActivity;
import com.syrirel.woc.activity.WOCSensorListActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commissioning (WOC): an installer's account and tenant, the devices home, a gateway added over Ethernet or Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class WOCCommissioningTest {

    /**
     * Identity and status that the gateway reports: not yet commissioned, hotspot on, no internet,
     * no password error. Its eth0 and wlan0 MACs are the values the Ethernet and add-network
     * screens are expected to show. Some tests build variants with String.replace on exact
     * substrings of this text, so any change to its spacing or key order has to keep those
     * substrings intact.
     */
    static final String GATEWAY = "{\"info\":{\"serial\":\"35030001\",\"gwid\":\"GW-35030001\",\"FW_version\":\"1.4.2\","
            + "\"mac\":{\"eth0\":\"00:C0:17:35:03:01\",\"wlan0\":\"00:C0:17:35:03:02\"}},"
            + "\"status\":{\"commissioned\":false,\"hotspot\":true,\"internet_connection\":false,\"password_error\":false}}";

    /** One server for the class: the app keeps the WOC service addresses it first reads (WOCConstants.Endpoints). */
    private static CloudServer sServer;
    /**
     * The gateway for the current test. Tests that need another status stop it and assign a new
     * one built from GATEWAY, and stop() then stops whichever one is current.
     */
    private WocGateway mGateway;

    /**
     * Runs before every test: it makes sure the shared server exists, starts this test's gateway,
     * grants permissions and clears dialog state left by an earlier test.
     */
    @Before
    public void start() throws Exception {
        // The null check means the first test's server serves every later test, so any server-side
        // change a test makes carries into the next unless that test restores it.
        if (sServer == null) sServer = SignIn.server("woc");
        // Each test starts from the unmodified GATEWAY status.
        mGateway = new WocGateway(GATEWAY).start();
        // Granted up front so that screens don't stop at permission prompts; the location-refusal
        // test denies ACCESS_FINE_LOCATION again after it signs in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Resets the static field to null through reflection, so each test starts without the
        // instance an earlier test's activities may have left in it.
        ReflectionHelpers.setStaticField(com.syrirel.deviceApp.fragments.CustomDialogFragment.class, "mCustomDialogFragment", null);
        // A spinner reports a selection as on a device: after its layout, with the selected view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Stopping the gateway after every test, including one swapped in mid-test, keeps each gateway
     * from outliving its test.
     */
    @After
    public void stop() {
        mGateway.stop();
    }

    /** The login form once the network is up (the system's broadcast) and the toggles that it then fetches are in. */
    static LoginActivity loginForm() {
        // The form itself comes from SignIn; this method adds the network broadcast and the wait
        // for the WOC toggle.
        LoginActivity login = SignIn.loginForm();
        // The broadcast that the app treats as the network coming up, after which it fetches its
        // feature toggles.
        login.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Fails the test if the WOC toggle isn't enabled within SignIn.TIMEOUT_MS, so later steps
        // never run against a login without WOC.
        assertTrue(SignIn.waitFor(() -> FeatureToggleManager.getInstance(login).isWOCEnabled(), SignIn.TIMEOUT_MS));
        return login;
    }

    /** Signs in through the form, chooses the tenant by its name and continues to the devices home. */
    static FragmentSwitcherActivity signInToTenant(String email, String password, String tenant) {
        // Every sign-in goes through loginForm first, so the WOC toggle is already on when the
        // credentials are submitted.
        LoginActivity login = loginForm();
        SignIn.submit(login, email, password);
        // The account screen is started for a result from the login, so it is found as the login's
        // child and not as the next activity.
        Activity account = SignIn.waitForChild(login);
        assertTrue(String.valueOf(account), account instanceof WOCSelectAccountActivity);
        // Opens the tenant list as a child of the account screen.
        account.findViewById(R.id.rl_select_tenant).performClick();
        Activity tenants = SignIn.waitForChild(account);
        assertTrue(tenants instanceof WOCSelectTenantActivity);
        RecyclerView list = tenants.findViewById(R.id.rv_tenant_list);
        // A RecyclerView creates no row views until it is measured and laid out; the fixed
        // 1080x1920 bounds give it room for the rows. A measure spec of 0 is UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Every row whose text contains the tenant name is clicked. The match is a substring
        // match, so a row whose name merely contains the tenant's name would be clicked as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(tenant)) row.performClick();
        }
        // Hands the tenant list's result back to the account screen, which only then shows the
        // chosen tenant.
        SignIn.returnResult(account, tenants);
        TextView chosen = account.findViewById(R.id.tv_selected_account);
        // The name shows first; the wait below is for the tenant's user, which arrives later.
        assertTrue(SignIn.waitFor(() -> chosen.getText().toString().equals(tenant), SignIn.TIMEOUT_MS));
        // The tenant's user arrives after its name shows (which an earlier test's choice may already show).
        assertTrue(SignIn.waitFor(() -> ((WOCSelectAccountActivity) account).getViewModel().getSelectedAccount() != null, SignIn.TIMEOUT_MS));
        // Continues from the account screen; its result goes back to the login, which then starts
        // the devices home.
        account.findViewById(R.id.tv_update_to_gateway).performClick();
        SignIn.returnResult(login, account);
        return (FragmentSwitcherActivity) SignIn.waitForNext(login);
    }

    /** From the devices home to the gateway's network details: instructions, the gateway typed in, its hotspot joined. */
    private static Activity pushNetworkDetails(FragmentSwitcherActivity home) {
        // The commissioned-gateways count reads "1" only once the home has loaded its counts, so
        // the add-gateway tap comes after that.
        TextView commissioned = home.findViewById(R.id.tv_total_gw_commissioned_count);
        assertTrue(SignIn.waitFor(() -> commissioned.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.tv_add_new_gw).performClick();
        Activity instructions = SignIn.waitForNext(home);
        // The "start setup" text may not take taps itself, so tile climbs to its nearest clickable
        // ancestor.
        tile(withText(instructions.findViewById(android.R.id.content), instructions.getString(R.string.start_setup))).performClick();
        Activity scan = SignIn.waitForNext(instructions);
        // Takes the manual route, where serial, SSID and password are typed instead of scanned
        // from a label.
        scan.findViewById(R.id.tv_reconfigure_wifi).performClick();
        Activity add = SignIn.waitForNext(scan);
        assertTrue(add instanceof WOCAddNewGatewayActivity);
        // These are the same serial, hotspot SSID and password that the scanner test reads from a
        // gateway label.
        SignIn.type(add, R.id.tiet_serial_num, "35030001");
        SignIn.type(add, R.id.tiet_ssid, "FLUKE-3503-0001");
        SignIn.type(add, R.id.tiet_password, "gw-hotspot-1");
        add.findViewById(R.id.connect_to_gateway).performClick();

        // The phone joins the gateway's hotspot that the app asked for.
        ConnectivityManager connectivity = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first network callback registered with the ConnectivityManager shadow. This
        // relies on this screen's hotspot request being the only one registered;
        // reconnectFromCommissionedList instead skips callbacks that were there before its tap.
        ConnectivityManager.NetworkCallback joined = SignIn.waitFor(() -> shadowOf(connectivity).getNetworkCallbacks().stream()
                .findFirst().orElse(null), SignIn.TIMEOUT_MS);
        // Reports the requested network as available, as the system would once the phone has
        // joined the hotspot.
        joined.onAvailable(ShadowNetwork.newInstance(7));
        // Runs the work that the callback posted, so the confirmation dialog exists before its OK
        // is clicked.
        SignIn.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The network-details screen, where Ethernet or Wi-Fi is chosen.
        return SignIn.waitForNext(add);
    }

    /** The app's success dialog is confirmed and the devices home comes back. */
    private static FragmentSwitcherActivity confirmAndReturnHome(Activity from) {
        // The success dialog appears only after the gateway has answered, so the wait needs a
        // dialog that is showing and has an OK button, not just any latest dialog.
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null, SignIn.TIMEOUT_MS));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming returns to a new devices home, which the assertion checks.
        Activity home = SignIn.waitForNext(from);
        assertTrue(home instanceof FragmentSwitcherActivity);
        return (FragmentSwitcherActivity) home;
    }

    /**
     * Ethernet commissioning: the gateway's eth0 MAC is shown, and the gateway receives a lan/dhcp
     * network configuration.
     */
    @Test
    public void gatewayOfTheTenantIsCommissionedOverEthernet() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        Activity push = pushNetworkDetails(home);
        // The home's installed-gateway count is still the seeded one while the new gateway is
        // being set up.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_gw_count)).getText().toString());
        push.findViewById(R.id.radio_ethernet_connection).performClick();
        push.findViewById(R.id.tv_continue).performClick();
        Activity ethernet = SignIn.waitForNext(push);

        assertTrue(ethernet instanceof WOCEthernetAdvancedSettingsActivity);
        TextView mac = ethernet.findViewById(R.id.tv_mac_address_ethernet);
        // The Ethernet screen shows the eth0 MAC from GATEWAY once it has read the gateway's info.
        assertTrue(SignIn.waitFor(() -> mac.getText().toString().equals("00:C0:17:35:03:01"), SignIn.TIMEOUT_MS));
        ethernet.findViewById(R.id.tv_update_to_gateway).performClick();
        // The gateway's network() stays null until the app sends a configuration, which is what
        // the wait is for.
        assertTrue(SignIn.waitFor(() -> mGateway.network() != null, SignIn.TIMEOUT_MS));
        // Compared as the exact JSON text, so the key order and the absence of extra fields are
        // part of what is checked.
        assertEquals("{\"interface\":\"lan\",\"mode\":\"dhcp\"}", mGateway.network().toString());
        confirmAndReturnHome(ethernet);
    }

    /**
     * Wi-Fi commissioning from the phone's scan: only the secured network is offered, its security
     * is sent with the password, and the network saved for the tenant ends up in the server's
     * collection.
     */
    @Test
    public void gatewayJoinsADetectedWifiNetworkThatTheTenantSaves() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        Activity push = pushNetworkDetails(home);
        WifiManager wifi = (WifiManager) push.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Two scan results: a WPA2 network and an open one, whose flags are only [ESS].
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("Plant-WLAN", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Guest-Open", "00:11:22:33:44:56", "[ESS]", -60, 2437)));
        push.findViewById(R.id.radio_wifi_connection).performClick();
        push.findViewById(R.id.tv_continue).performClick();
        Activity select = SignIn.waitForNext(push);
        // The scan-results broadcast makes the screen read the shadow's results; the idle call
        // then lets it build the list.
        select.sendBroadcast(new android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        SignIn.idle();
        RecyclerView detected = select.findViewById(R.id.detected_wifi_network_list_recycler_view);
        detected.measure(0, 0);
        detected.layout(0, 0, 1080, 1920);
        // The open network is filtered out, so exactly one row remains.
        assertEquals("only the WPA2 network is offered", 1, detected.getChildCount());
        assertTrue(texts(detected.getChildAt(0)).contains("Plant-WLAN"));
        detected.getChildAt(0).performClick();
        Activity add = SignIn.waitForNext(select);

        SignIn.type(add, R.id.tiet_password, "plant-pass-9");
        // Ticking "save network" is what later puts the network into the tenant's networks
        // collection, which the test checks at its end.
        add.findViewById(R.id.check_box_save_network).performClick();
        add.findViewById(R.id.tv_update_to_gateway).performClick();
        assertTrue(SignIn.waitFor(() -> mGateway.network() != null, SignIn.TIMEOUT_MS));
        // The security sent is WPA2-PSK, taken from the scan result's [WPA2-PSK-CCMP][ESS] flags,
        // and the password is the one typed.
        assertEquals("{\"interface\":\"wifi\",\"mode\":\"dhcp\",\"ssid\":\"Plant-WLAN\",\"security\":\"WPA2-PSK\",\"password\":\"plant-pass-9\"}",
                mGateway.network().toString());
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null, SignIn.TIMEOUT_MS));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming the success dialog leads back to the devices home.
        assertTrue(SignIn.waitForNext(add) instanceof FragmentSwitcherActivity);
        // Reads the first entry of the networks collection under that tenant id; iterator().next()
        // throws if the app saved nothing.
        assertEquals("Plant-WLAN", sServer.collection("7E000000-0000-4000-8000-000000000002", "networks").values().iterator().next()
                .get("ssid").getAsString());
    }

    /**
     * Manual sensor entry: an unknown serial and an already held serial are refused with their
     * messages, a free serial is listed, and commissioning sets its tenant on the server. The
     * sensor list then filters down to sensors on a test point.
     */
    @Test
    public void sensorIsAddedByItsSerialAndCommissionedToTheTenant() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        TextView commissioned = home.findViewById(R.id.tv_total_gw_commissioned_count);
        assertTrue(SignIn.waitFor(() -> commissioned.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        // One sensor is commissioned before this test adds one.
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_total_sensor_commissioned_count)).getText().toString());
        home.findViewById(R.id.tv_add_new_sensor).performClick();
        Activity instructions = SignIn.waitForNext(home);
        withText(instructions.findViewById(android.R.id.content), instructions.getString(R.string.continue_text)).performClick();
        Activity addSensors = SignIn.waitForNext(instructions);
        addSensors.findViewById(R.id.manual_add).performClick();
        // The manual-entry screen is started for a result from the add-sensors screen.
        Activity manual = SignIn.waitForChild(addSensors);

        // A mistyped code, which no sensor has, gets the app's message; a free sensor's serial is listed.
        SignIn.type(manual, R.id.serialNum, "3563-9X9");
        manual.findViewById(R.id.add_serial).performClick();
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_main) != null, SignIn.TIMEOUT_MS));
        // The dialog's main message must be the app's "serial does not exist" string.
        assertEquals(manual.getString(R.string.serial_does_not_exist_sensor),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_main)).getText().toString());
        // Cancel closes the first dialog before the next serial is tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        // A sensor that a tenant already holds is refused.
        SignIn.type(manual, R.id.serialNum, "35630001");
        manual.findViewById(R.id.add_serial).performClick();
        // The previous dialog may still be the latest one, so the wait also requires the "already
        // commissioned" text before it accepts a dialog.
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_main) != null && manual.getString(R.string.sensor_already_commissioned)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_main)).getText().toString()), SignIn.TIMEOUT_MS));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // A serial that is free, so it gets listed instead of refused.
        SignIn.type(manual, R.id.serialNum, "35630002");
        manual.findViewById(R.id.add_serial).performClick();
        RecyclerView found = manual.findViewById(R.id.list_team);
        // One found sensor means the serial was verified and added to the list.
        assertTrue(SignIn.waitFor(() -> found.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
        manual.findViewById(R.id.menu_text_layout).performClick();
        // Returns the manual screen's result to the add-sensors screen, whose list then shows the
        // serial.
        SignIn.returnResult(addSensors, manual);

        RecyclerView added = addSensors.findViewById(R.id.list_team);
        assertTrue(SignIn.waitFor(() -> laidOut(added).contains("35630002"), SignIn.TIMEOUT_MS));
        // The row's checkbox selects this sensor for commissioning.
        rowWith(added, "35630002").findViewById(R.id.sensor_checkbox).performClick();
        addSensors.findViewById(R.id.continue_btn).performClick();
        Activity sensors = SignIn.waitForNext(addSensors);
        assertTrue(sensors instanceof WOCSensorListActivity);
        // The device record on the server now carries the tenant id, which is what commissioning
        // to the tenant does.
        assertEquals("7E000000-0000-4000-8000-000000000002", sServer.collection(null, "woc/devices")
                .get("DE000000-0000-4000-8000-000000000005").get("tenantId").getAsString());
        RecyclerView list = sensors.findViewById(R.id.list_sensors);
        // Two rows: the sensor commissioned before and the one just added.
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35630002"), SignIn.TIMEOUT_MS));

        // Filtered to the sensors assigned to a test point: the one the seed placed on the pump.
        sensors.findViewById(R.id.qrcode).performClick();
        Activity filter = SignIn.waitForChild(sensors);
        assertEquals(sensors.getString(R.string.filter), ((TextView) filter.findViewById(R.id.action_bar_title)).getText().toString());
        View assigned = filter.findViewById(R.id.assigned);
        // The view is pressed before the click, so the tap reaches it as a pressed view.
        assigned.setPressed(true);
        assigned.performClick();
        filter.findViewById(R.id.done).performClick();
        SignIn.returnResult(sensors, filter);
        // With the filter applied, only the sensor on a test point stays, which is the seeded
        // 35630001.
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35630001"), SignIn.TIMEOUT_MS));
    }

    /**
     * The serial shown in the list is the one that was sent for verification, even if the field's
     * text has changed before the answer arrives.
     */
    @Test
    public void sensorIsListedByTheSerialVerifiedThoughTheFieldChangesMeanwhile() {
        // A free sensor, which no tenant holds.
        java.util.Map<String, com.google.gson.JsonObject> devices = sServer.collection(null, "woc/devices");
        // Adds a device with no tenantId, so the app treats it as free; the finally block removes
        // it because the server is shared with later tests.
        devices.put("DE000000-0000-4000-8000-00000000000C", com.google.gson.JsonParser.parseString("{\"deviceId\":\"DE000000-0000-4000-8000-00000000000C\","
                + "\"serialNo\":\"35630011\",\"registeredAt\":\"2026-11-09T08:00:00Z\","
                + "\"deviceModel\":{\"make\":\"Fluke\",\"model\":\"3563\",\"type\":\"Sensor\"}}").getAsJsonObject());
        try {
            FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
            View addSensor = home.findViewById(R.id.tv_add_new_sensor);
            // Taps again on each check until the home has a pending activity start, so a tap that
            // came before the home was ready does not fail the test.
            assertTrue(SignIn.waitFor(() -> {
                addSensor.performClick();
                return shadowOf(home).peekNextStartedActivity() != null;
            }, SignIn.TIMEOUT_MS));
            Activity instructions = SignIn.waitForNext(home);
            withText(instructions.findViewById(android.R.id.content), instructions.getString(R.string.continue_text)).performClick();
            Activity addSensors = SignIn.waitForNext(instructions);
            addSensors.findViewById(R.id.manual_add).performClick();
            Activity manual = SignIn.waitForChild(addSensors);

            SignIn.type(manual, R.id.serialNum, "35630011");
            manual.findViewById(R.id.add_serial).performClick();
            // The user types on while the serial is verified.
            ((TextView) manual.findViewById(R.id.serialNum)).setText("3563");
            RecyclerView found = manual.findViewById(R.id.list_team);
            assertTrue(SignIn.waitFor(() -> found.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
            // The message shows the laid-out list when the serial is missing.
            assertTrue(laidOut(found), texts(found).contains("35630011"));
        } finally {
            devices.remove("DE000000-0000-4000-8000-00000000000C");
        }
    }

    /**
     * From the devices home, the commissioned gateway's "connect": the internet check screen (named after the gateway),
     * check again, the gateway typed in and its hotspot joined; the gateway's commissioning status is then asked for.
     */
    private static Activity reconnectFromCommissionedList(FragmentSwitcherActivity home) {
        // Goes from the devices home to a reconnect of the one commissioned gateway, then returns
        // the add-gateway screen where the app's status answer shows up.
        TextView count = home.findViewById(R.id.tv_total_gw_commissioned_count);
        assertTrue(SignIn.waitFor(() -> count.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        // The count's own TextView may not take taps, so tile climbs to its clickable tile.
        tile(count).performClick(); // the commissioned gateways tile
        Activity gateways = SignIn.waitForNext(home);
        RecyclerView list = gateways.findViewById(R.id.gateway_list_recycler_view);
        // The list must hold exactly one gateway before its row is laid out and used.
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list.getChildAt(0)).contains("35030001"));
        // Opens the row's option menu, which the shadow records as the latest popup.
        list.getChildAt(0).findViewById(R.id.img_option_menu_gw).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the connect item, which is how the test picks an
        // entry of a popup menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_connect));
        Activity check = SignIn.waitForNext(gateways);
        // The check screen's text includes woc_gateway formatted with this gateway's serial.
        assertTrue(texts(check.findViewById(android.R.id.content)).contains(check.getString(R.string.woc_gateway, "35030001")));
        withText(check.findViewById(android.R.id.content), check.getString(R.string.woc_check_again)).performClick();
        Activity scan = SignIn.waitForNext(check);
        scan.findViewById(R.id.tv_reconfigure_wifi).performClick();
        Activity add = SignIn.waitForNext(scan);
        SignIn.type(add, R.id.tiet_serial_num, "35030001");
        SignIn.type(add, R.id.tiet_ssid, "FLUKE-3503-0001");
        SignIn.type(add, R.id.tiet_password, "gw-hotspot-1");
        ConnectivityManager connectivity = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Snapshot of the callbacks that are already registered, for example by an earlier
        // screen's hotspot request, so the one this tap adds can be told apart from them.
        java.util.Set<ConnectivityManager.NetworkCallback> earlier = new java.util.HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        add.findViewById(R.id.connect_to_gateway).performClick();
        // Waits for the first callback that is not in the snapshot and reports the hotspot network
        // available to it.
        SignIn.waitFor(() -> shadowOf(connectivity).getNetworkCallbacks().stream().filter(c -> !earlier.contains(c)).findFirst().orElse(null),
                SignIn.TIMEOUT_MS).onAvailable(ShadowNetwork.newInstance(7)); // this screen's request for the hotspot
        SignIn.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Returns the add screen instead of a next activity, because after confirming, the
        // gateway's status answer shows as a dialog on that screen.
        return add;
    }

    /**
     * A network typed by hand is sent to the gateway; when the gateway is later checked and
     * reports a wrong password, the app says so and opens the Wi-Fi details prefilled with that
     * network.
     */
    @Test
    public void networkTypedByHandReachesTheGatewayWhoseCheckThenReportsAWrongPassword() throws Exception {
        mGateway.stop();
        // Variant status: password_error is true, ip_address is empty and the gateway's scan
        // result holds the hidden network the user then types.
        mGateway = new WocGateway(GATEWAY.replace("\"password_error\":false", "\"password_error\":true,\"ip_address\":\"\","
                + "\"scan_result\":{\"0\":{\"ssid\":\"Plant-Hidden\",\"flags\":\"[WPA2-PSK-CCMP][ESS]\",\"signal_level\":\"-48\"}}")).start();
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        Activity push = pushNetworkDetails(home);
        push.findViewById(R.id.radio_wifi_connection).performClick();
        push.findViewById(R.id.tv_continue).performClick();
        Activity select = SignIn.waitForNext(push);
        // Adds a network by hand instead of picking it from the detected list.
        select.findViewById(R.id.rl_add_network).performClick();
        Activity add = SignIn.waitForNext(select);
        assertTrue(add instanceof com.syrirel.woc.activity.WOCAddNetworkActivity);
        TextView mac = add.findViewById(R.id.tv_mac_address);
        // The add-network screen shows the wlan0 MAC from GATEWAY.
        assertTrue(SignIn.waitFor(() -> mac.getText().toString().equals("00:C0:17:35:03:02"), SignIn.TIMEOUT_MS));
        SignIn.type(add, R.id.tiet_ssid, "Plant-Hidden");
        SignIn.type(add, R.id.tiet_password, "hidden-pass-3");
        add.findViewById(R.id.tv_update_to_gateway).performClick();
        assertTrue(SignIn.waitFor(() -> mGateway.network() != null, SignIn.TIMEOUT_MS));
        // The security is WPA2-PSK here too, although it comes from no scan on the phone.
        assertEquals("{\"interface\":\"wifi\",\"mode\":\"dhcp\",\"ssid\":\"Plant-Hidden\",\"security\":\"WPA2-PSK\",\"password\":\"hidden-pass-3\"}",
                mGateway.network().toString());
        home = confirmAndReturnHome(add);

        // The gateway, now on that network, answers the check: it sees the network but its password is refused.
        Activity again = reconnectFromCommissionedList(home);
        // The wrong-password dialog is recognised by its tv_title view, whose text the next
        // assertion checks.
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null, SignIn.TIMEOUT_MS));
        assertEquals(again.getString(R.string.incorrect_wifi_pass),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick(); // view the Wi-Fi details
        // The Wi-Fi details screen is prefilled with the network that was sent.
        Activity details = SignIn.waitForNext(again);
        assertEquals("Plant-Hidden", ((TextView) details.findViewById(R.id.tiet_ssid)).getText().toString());
    }

    /**
     * A reconnected gateway that is commissioned on Ethernet without reaching the cloud leads to
     * the support screen. There, including the gateway logs attaches a zip file whose content is
     * the gateway's logs value.
     */
    @Test
    public void gatewayLogsGoToSupportWhenAReconnectedGatewayCannotReachTheCloud() throws Exception {
        mGateway.stop();
        // Variant status: commissioned on the ethernet interface, with a logs value that the
        // support screen is expected to write to its file.
        mGateway = new WocGateway(GATEWAY.replace("\"commissioned\":false", "\"commissioned\":true,\"network_interface\":\"ethernet\"")
                .replace("}}", "},\"logs\":\"gw 35030001: mqtt connect refused\"}")).start();
        Activity add = reconnectFromCommissionedList(signInToTenant("installer@example.com", "woc-pass-1", "South Plant"));

        // The gateway reports that it is commissioned on Ethernet without reaching the cloud: the app's error.
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_fluke_support) != null, SignIn.TIMEOUT_MS));
        TextView notify = ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_fluke_support);
        ((android.text.Spanned) notify.getText()).getSpans(0, notify.length(), android.text.style.ClickableSpan.class)[0].onClick(notify);
        Activity support = SignIn.waitForNext(add);
        ((android.widget.CheckBox) support.findViewById(R.id.check_box_include_gw_logs)).setChecked(true);
        support.findViewById(R.id.send_text).performClick();
        // The send starts a chooser, whose wrapped intent in EXTRA_INTENT is the mail.
        android.content.Intent chooser = SignIn.waitFor(() -> shadowOf(support).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        android.content.Intent mail = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("application/zip", mail.getType());
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("Gateway commissioning"));
        // The file is expected in the app's external files directory under this name.
        java.io.File logs = new java.io.File(support.getExternalFilesDir(null), "3563_Gateway_Logs.zip");
        // The file's bytes must equal the gateway's logs value.
        assertEquals("gw 35030001: mqtt connect refused", new String(java.nio.file.Files.readAllBytes(logs.toPath())));
    }

    /**
     * After the activity is recreated, the commissioning error dialog is shown again.
     */
    @Test
    public void commissioningErrorShowsAgainWhenTheScreenIsRecreated() throws Exception {
        mGateway.stop();
        mGateway = new WocGateway(GATEWAY.replace("\"commissioned\":false", "\"commissioned\":true,\"network_interface\":\"ethernet\"")).start();
        Activity add = reconnectFromCommissionedList(signInToTenant("installer@example.com", "woc-pass-1", "South Plant"));
        assertTrue(SignIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_fluke_support) != null, SignIn.TIMEOUT_MS));
        // Clearing the shadow's dialog record means that the latest dialog after recreate must be
        // a new one that the recreated screen shows.
        ShadowDialog.reset();
        add.recreate(); // e.g. the phone turned
        SignIn.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_notify_fluke_support) != null);
    }

    /**
     * An unpaired sensor is paired without choosing an asset. The connection screen's pair button
     * waits for its connection, the server records the pairing with the gateway that hears it
     * best, and the sensor then lists under that gateway with none left unpaired.
     */
    @Test
    public void unpairedSensorIsPairedWithTheGatewayThatHearsItBestAndListedUnderIt() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        TextView installed = home.findViewById(R.id.tv_gw_count);
        assertTrue(SignIn.waitFor(() -> installed.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        tile(installed).performClick(); // the installed gateways and sensors tile
        Activity devices = SignIn.waitForNext(home);
        assertTrue(devices instanceof com.syrirel.woc.activity.WOCInstalledDevicesListActivity);
        RecyclerView list = devices.findViewById(R.id.recycler_view_devices);
        TextView unpaired = devices.findViewById(R.id.tv_unpaired_sensors_count);
        // The gateway row and the unpaired count of 1 both have to be there before the gateway is
        // opened.
        assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35030002") && unpaired.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        openGateway(list);
        assertTrue(texts(list), texts(list).contains("35630003") && texts(list).contains("South Plant > Fan 2 > Bearing"));
        // Before pairing, 35630004 is not under the gateway.
        assertTrue(!texts(list).contains("35630004"));

        // The unpaired sensor, paired without choosing an asset: its connection, then the gateway that hears it best.
        tile(unpaired).performClick(); // the unpaired sensors tile
        Activity unpairedList = SignIn.waitForNext(devices);
        RecyclerView sensors = unpairedList.findViewById(R.id.rv_unpaired_sensor_list);
        assertTrue(SignIn.waitFor(() -> laidOut(sensors).contains("35630004"), SignIn.TIMEOUT_MS));
        // Opens the menu on the first row, which the wait above ensures holds 35630004.
        sensors.getChildAt(0).findViewById(R.id.img_option_menu).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_pair));
        SignIn.idle();
        // Cancel on the confirmation dialog skips choosing an asset and goes on to the connection
        // screen.
        dialog(unpairedList, "confirmation_dialog").findViewById(R.id.dialog_cancel).performClick();   // not now
        Activity connection = SignIn.waitForNext(unpairedList);
        RecyclerView strength = connection.findViewById(R.id.list_data);
        // The result is kept so that the assertion message can carry the view model's log lines
        // when the pair button never becomes enabled.
        boolean connected = SignIn.waitFor(() -> connection.findViewById(R.id.pair).isEnabled(), SignIn.TIMEOUT_MS);
        assertTrue("the screen's subscription log: " + org.robolectric.shadows.ShadowLog.getLogsForTag("WOCSensorConnectionStrengthVModel")
                .stream().map(l -> l.msg).toList(), connected);
        assertTrue(laidOut(strength).contains("35630004"));
        connection.findViewById(R.id.pair).performClick();
        assertTrue(SignIn.waitFor(() -> dialog(connection, "paired_done_dialog") != null, SignIn.TIMEOUT_MS));
        // Among the server's pairings, the first whose sensorId ends in 0007 and whose status is
        // Paired must name this gateway id; orElseThrow fails the test if there is none.
        assertEquals("DE000000-0000-4000-8000-000000000002", sServer.collection(null, "woc/pairings").values().stream()
                .filter(p -> p.get("sensorId").getAsString().endsWith("0007") && p.get("status").getAsString().equals("Paired"))
                .findFirst().orElseThrow().get("gatewayId").getAsString());
        dialog(connection, "paired_done_dialog").findViewById(R.id.dialog_ok).performClick();

        Activity listed = SignIn.waitForNext(connection);
        RecyclerView after = listed.findViewById(R.id.recycler_view_devices);
        TextView none = listed.findViewById(R.id.tv_unpaired_sensors_count);
        // After pairing, the gateway row is back and the unpaired count is 0.
        assertTrue(SignIn.waitFor(() -> laidOut(after).contains("35030002") && none.getText().toString().equals("0"), SignIn.TIMEOUT_MS));
        openGateway(after);
        assertTrue(texts(after), texts(after).contains("35630004") && texts(after).contains("35630003"));
    }

    /** The user taps the gateway's row: its sensors show under it. */
    private static void openGateway(RecyclerView list) {
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // Taps the first child of the first row, then lets the expansion's posted work run and
        // lays the list out again so that the new rows exist.
        SignIn.idle();
        laidOut(list);
    }

    /** The dialog that the activity shows under the tag, or null. */
    private static android.app.Dialog dialog(Activity activity, String tag) {
        // Finds the DialogFragment under the tag and returns its Dialog, or null when no fragment
        // has that tag. The cast requires a FragmentActivity and throws otherwise.
        androidx.fragment.app.DialogFragment shown = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null ? null : shown.getDialog();
    }

    /**
     * Measures (UNSPECIFIED) and lays the list out at 1080x1920 so that rows are bound, then
     * returns their text. Only rows that fit in that height are created, so text beyond it is
     * absent.
     */
    private static String laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    /** The row of a laid-out list whose texts hold the text. */
    private static View rowWith(RecyclerView list, String text) {
        // Returns the first laid-out row whose text contains the given text; a missing row fails
        // with an AssertionError that lists the visible text.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The user picks an orientation from the screen's list; the screen takes it once the list is laid out again. */
    private static void pickOrientation(Activity orientation, String name) {
        // The position is the name's index in the woc_asset_orientation array; the screen's view
        // model takes the choice only after the spinner's layout, as start() arranges.
        android.widget.Spinner spinner = orientation.findViewById(R.id.spinner_ip_settings);
        spinner.setSelection(java.util.Arrays.asList(orientation.getResources().getStringArray(R.array.woc_asset_orientation)).indexOf(name));
        // Waits for the view model to report the same orientation name, not just for the spinner's
        // position.
        assertTrue(SignIn.waitFor(() -> name.equals(((com.syrirel.woc.activity.WOCSelectAssetOrientationActivity) orientation).getViewModel()
                .getSelectedOrientation()), SignIn.TIMEOUT_MS));
    }

    /**
     * Physical installation for North Plant: the uninstalled gateway and its sensor are chosen,
     * the sensor is held back until the server reports a good signal, then the gateway and the
     * sensor, with its chosen orientation, are marked installed.
     */
    @Test
    public void gatewayAndSensorAreInstalledOnceTheSensorSignalIsGoodWithTheOrientationChosen() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "North Plant");
        TextView sensorsCount = home.findViewById(R.id.tv_total_sensor_commissioned_count);
        assertTrue(SignIn.waitFor(() -> sensorsCount.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        tile(home.findViewById(R.id.tv_physical_installation)).performClick(); // the physical installation tile
        Activity gateways = SignIn.waitForNext(home);
        RecyclerView gatewayList = gateways.findViewById(R.id.gateway_list_recycler_view);
        // The message carries the screen and its list text if 35030009 never shows.
        assertTrue(gateways + ": " + texts(gatewayList), SignIn.waitFor(() -> laidOut(gatewayList).contains("35030009"), SignIn.TIMEOUT_MS));
        assertTrue("an installed gateway is not offered", !texts(gatewayList).contains("35030008"));
        rowWith(gatewayList, "35030009").findViewById(R.id.check_box_select_gateway).performClick();
        gateways.findViewById(R.id.tv_continue).performClick();
        Activity gatewayInstructions = SignIn.waitForNext(gateways);
        gatewayInstructions.findViewById(R.id.tv_gw_installation).performClick();

        Activity sensors = SignIn.waitForNext(gatewayInstructions);
        RecyclerView sensorList = sensors.findViewById(R.id.list_data);
        assertTrue(SignIn.waitFor(() -> laidOut(sensorList).contains("35630008"), SignIn.TIMEOUT_MS));
        // The sensor's row names its asset, and 35630009 is not offered for installation.
        assertTrue(texts(sensorList).contains("Press 1") && !texts(sensorList).contains("35630009"));
        rowWith(sensorList, "35630008").findViewById(R.id.checkBox).performClick();
        sensors.findViewById(R.id.tv_continue).performClick();
        Activity instructions = SignIn.waitForNext(sensors);
        instructions.findViewById(R.id.tv_sensor_installation).performClick();

        // Its signal is poor: the connection screen holds it back until the sensor, fastened, reports a good one.
        Activity strength = SignIn.waitForNext(instructions);
        assertTrue(strength instanceof com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity);
        RecyclerView strengthList = strength.findViewById(R.id.list_data);
        assertTrue(SignIn.waitFor(() -> strengthList.getAdapter() != null && laidOut(strengthList).contains("35630008"), SignIn.TIMEOUT_MS));
        // The seeded connection has no good signal, so continue starts disabled.
        assertTrue(!strength.findViewById(R.id.continue_btn).isEnabled());
        // Gives the device a Connected status with a Good signal through gateway 35030008, which
        // the screen's subscription is expected to pick up.
        sServer.collection(null, "woc/devices").get("DE000000-0000-4000-8000-000000000009").add("connection", com.google.gson.JsonParser
                .parseString("{\"status\":\"Connected\",\"strength\":{\"signalStrength\":\"Good\",\"gatewaySerial\":\"35030008\"}}"));
        assertTrue(SignIn.waitFor(() -> strength.findViewById(R.id.continue_btn).isEnabled(), SignIn.TIMEOUT_MS));
        strength.findViewById(R.id.continue_btn).performClick();

        // The gateway fastened first: marked installed, then the sensors.
        Activity gatewayInstallation = SignIn.waitForNext(strength);
        RecyclerView toInstallGateways = gatewayInstallation.findViewById(R.id.gateway_list_recycler_view);
        assertTrue(SignIn.waitFor(() -> laidOut(toInstallGateways).contains("35030009"), SignIn.TIMEOUT_MS));
        rowWith(toInstallGateways, "35030009").findViewById(R.id.check_box_select_gateway).performClick();
        // Done becomes enabled once the gateway has been marked installed, and the server's record
        // is checked right after.
        assertTrue(SignIn.waitFor(() -> gatewayInstallation.findViewById(R.id.tv_done).isEnabled(), SignIn.TIMEOUT_MS));
        assertEquals("installed", sServer.collection(null, "woc/devices").get("DE000000-0000-4000-8000-000000000004")
                .getAsJsonObject("installation").get("type").getAsString());
        gatewayInstallation.findViewById(R.id.tv_done).performClick();

        Activity permanent = SignIn.waitForNext(gatewayInstallation);
        RecyclerView toInstall = permanent.findViewById(R.id.list_sensors);
        // Before orientation is chosen, the sensor's row shows the not-installed label.
        assertTrue(texts(rowWith(toInstall, "35630008")).contains(permanent.getString(R.string.not_installed_label)));
        rowWith(toInstall, "35630008").findViewById(R.id.assignText).performClick();
        Activity orientation = SignIn.waitForChild(permanent);
        android.widget.Spinner spinner = orientation.findViewById(R.id.spinner_ip_settings);
        // Position 2 is preselected from the test point's stored orientation.
        assertTrue("the test point's orientation is offered", SignIn.waitFor(() -> spinner.getSelectedItemPosition() == 2, SignIn.TIMEOUT_MS));
        pickOrientation(orientation, "Vertical");
        orientation.findViewById(R.id.done).performClick();
        // The orientation screen finishes on done; its result is then handed to the
        // permanent-installation screen.
        assertTrue(SignIn.waitFor(() -> orientation.isFinishing(), SignIn.TIMEOUT_MS));
        SignIn.returnResult(permanent, orientation);

        assertEquals("installed", sServer.collection(null, "woc/devices").get("DE000000-0000-4000-8000-000000000009")
                .getAsJsonObject("installation").get("type").getAsString());
        // The asset's test point now carries VERTICAL, the server's form of the chosen "Vertical".
        assertTrue(sServer.collection(null, "woc/assets").get("A5000000-0000-4000-8000-000000000003").toString()
                .contains("{\"id\":\"70000000-0000-4000-8000-000000000005\",\"name\":\"Input shaft\",\"orientation\":\"VERTICAL\""));
        assertTrue(texts(rowWith(toInstall, "35630008")).contains(permanent.getString(R.string.installed_label)));
        permanent.findViewById(R.id.continue_btn).performClick();
        confirmAndReturnHome(permanent);
    }

    /** The connection screen for the North Plant sensor 35630008, as the installation instructions open it. */
    private static Activity connectionScreenFor35630008() {
        // Signs in to North Plant and then starts the connection screen directly, with a one-item
        // "data" list for sensor 35630008, bypassing the installation lists.
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "North Plant");
        android.content.Intent intent = new android.content.Intent(home, com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity.class);
        intent.putParcelableArrayListExtra("data", new java.util.ArrayList<>(List.of(new com.syrirel.woc.model.WOCSensorModel("35630008",
                "WOC Sensor (35630008)", java.math.BigDecimal.ZERO, "DE000000-0000-4000-8000-000000000009", "", "", "", null, null))));
        return SignIn.start(intent);
    }

    /**
     * When the signal reported for a Good sensor turns Poor, continue is disabled again; the
     * seeded connection is put back in the finally block.
     */
    @Test
    public void continueIsDisabledAgainWhenTheSensorSignalDropsToPoor() {
        com.google.gson.JsonObject device = sServer.collection(null, "woc/devices").get("DE000000-0000-4000-8000-000000000009");
        com.google.gson.JsonElement seeded = device.get("connection");
        try {
            device.add("connection", com.google.gson.JsonParser
                    .parseString("{\"status\":\"Connected\",\"strength\":{\"signalStrength\":\"Good\",\"gatewaySerial\":\"35030008\"}}"));
            Activity strength = connectionScreenFor35630008();
            // Good first: continue must become enabled before the drop is tested.
            assertTrue(SignIn.waitFor(() -> strength.findViewById(R.id.continue_btn).isEnabled(), SignIn.TIMEOUT_MS));
            // Replacing the connection on the shared device record is what the screen's
            // subscription sees next.
            device.add("connection", com.google.gson.JsonParser
                    .parseString("{\"status\":\"Connected\",\"strength\":{\"signalStrength\":\"Poor\",\"gatewaySerial\":\"35030008\"}}"));
            assertTrue("a poor signal holds the sensor back again",
                    SignIn.waitFor(() -> !strength.findViewById(R.id.continue_btn).isEnabled(), SignIn.TIMEOUT_MS));
        } finally {
            device.add("connection", seeded);
        }
    }

    /**
     * A sensor removed from the connection screen because of its poor signal does not come back
     * when the user leaves and returns to the screen.
     */
    @Test
    public void aSensorRemovedForItsPoorSignalStaysRemovedWhenTheUserComesBack() {
        com.google.gson.JsonObject device = sServer.collection(null, "woc/devices").get("DE000000-0000-4000-8000-000000000009");
        com.google.gson.JsonElement seeded = device.get("connection");
        try {
            device.add("connection", com.google.gson.JsonParser
                    .parseString("{\"status\":\"Connected\",\"strength\":{\"signalStrength\":\"Poor\",\"gatewaySerial\":\"35030008\"}}"));
            Activity strength = connectionScreenFor35630008();
            RecyclerView list = strength.findViewById(R.id.list_data);
            assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35630008"), SignIn.TIMEOUT_MS));
            View remove = rowWith(list, "35630008").findViewById(R.id.removeLabel);
            // A poor signal is what makes the remove label visible.
            assertEquals(View.VISIBLE, remove.getVisibility());
            remove.performClick();
            // Idles for a second so that the row's removal animation completes before the list is
            // checked.
            SignIn.idle(1_000);   // the row's removal runs its animation
            assertTrue(!laidOut(list).contains("35630008"));
            SignIn.leaveAndReturn(strength);
            // The subscription answers at once when it starts again.
            assertTrue(texts(list), !SignIn.waitFor(() -> laidOut(list).contains("35630008"), 5_000));
        } finally {
            device.add("connection", seeded);
        }
    }

    /**
     * A tenant's sensor held by an asset without a test point still appears in the sensor
     * installation list under its asset's name.
     */
    @Test
    public void sensorOnAnAssetButOnNoTestPointIsListedForInstallation() {
        // A sensor of the tenant that its asset holds without a test point (the list's group entry has no testPointId).
        java.util.Map<String, com.google.gson.JsonObject> devices = sServer.collection(null, "woc/devices");
        // A connected sensor of the North Plant tenant whose asset assignment has a component
        // hierarchy but no test point; the finally block removes it.
        devices.put("DE000000-0000-4000-8000-00000000000B", com.google.gson.JsonParser.parseString("{\"deviceId\":\"DE000000-0000-4000-8000-00000000000B\","
                + "\"registeredAt\":\"2026-11-08T08:00:00Z\",\"serialNo\":\"35630010\",\"tenantId\":\"7E000000-0000-4000-8000-000000000001\","
                + "\"deviceModel\":{\"make\":\"Fluke\",\"model\":\"3563\",\"type\":\"Sensor\"},"
                + "\"connection\":{\"status\":\"Connected\",\"strength\":{\"signalStrength\":\"Good\",\"gatewaySerial\":\"35030008\"}},"
                + "\"deviceAssetAssignment\":[{\"unAssignedAt\":null,\"deviceAssetHierarchy\":{\"asset_id\":\"A5000000-0000-4000-8000-000000000003\","
                + "\"asset_name\":\"Press 1\",\"locations_hierarchy\":[{\"name\":\"North Plant\"}],"
                + "\"components_hierarchy\":[{\"name\":\"Gearbox\",\"arrangement\":\"DRIVEN\"}]}}]}").getAsJsonObject());
        try {
            FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "North Plant");
            // The physical installation tile, once the counts are in; its gateways skipped.
            View installation = tile(home.findViewById(R.id.tv_physical_installation));
            // Taps again until the home has a pending start, because the tile may ignore taps
            // until its counts are in.
            assertTrue(SignIn.waitFor(() -> {
                installation.performClick();
                return shadowOf(home).peekNextStartedActivity() != null;
            }, SignIn.TIMEOUT_MS));
            Activity gateways = SignIn.waitForNext(home);
            // Skip goes straight to the sensor list without choosing gateways.
            gateways.findViewById(R.id.tv_skip).performClick();

            Activity sensors = SignIn.waitForNext(gateways);
            assertTrue(sensors instanceof com.syrirel.woc.activity.WOCSensorInstallationListActivity);
            RecyclerView sensorList = sensors.findViewById(R.id.list_data);
            assertTrue(texts(sensorList), SignIn.waitFor(() -> laidOut(sensorList).contains("35630010"), SignIn.TIMEOUT_MS));
            assertTrue(texts(sensorList).contains("Press 1"));
        } finally {
            devices.remove("DE000000-0000-4000-8000-00000000000B");
        }
    }

    /**
     * An installed sensor is moved to another test point of the same asset with a new orientation,
     * and the list and the server's asset then show the new test point.
     */
    @Test
    public void installedSensorMovedToAnotherTestPointWithItsOrientationIsListedThere() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "North Plant");
        TextView installed = home.findViewById(R.id.tv_gw_count);
        assertTrue(SignIn.waitFor(() -> !installed.getText().toString().equals("0"), SignIn.TIMEOUT_MS)); // one, or two once the other is
        tile(installed).performClick(); // the installed gateways and sensors tile
        Activity devices = SignIn.waitForNext(home);
        RecyclerView list = devices.findViewById(R.id.recycler_view_devices);
        assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35030008"), SignIn.TIMEOUT_MS));
        // The installed list shows only this tenant's gateways.
        assertTrue("another tenant's gateway is not listed", !texts(list).contains("35030002"));
        openGateway(list);
        // The sensor's path before the move ends at Drive end.
        assertTrue(texts(list), texts(list).contains("North Plant > Press 1 > Driver Component : Motor > Drive end"));
        rowWith(list, "35630009").findViewById(R.id.img_option_menu).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Picks "change asset" from the sensor's popup menu through its listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_change_asset));

        // The asset chosen in the tree of locations, then another of its test points.
        Activity groups = SignIn.waitForNext(devices);
        View tree = groups.findViewById(R.id.group_parent);
        assertTrue(SignIn.waitFor(() -> withText(tree, "North Plant") != null, SignIn.TIMEOUT_MS));
        // Expands the North Plant node; the idle lets its children show before Press 1 is tapped.
        withText(tree, "North Plant").performClick();
        SignIn.idle();
        withText(tree, "Press 1").performClick();
        Activity points = SignIn.waitForNext(groups);
        RecyclerView testPoints = points.findViewById(R.id.listtestpoints);
        // (as the screen lays it out: its rows fill the height they are given)
        assertTrue(SignIn.waitFor(() -> texts(testPoints).contains("Non-drive end"), SignIn.TIMEOUT_MS));
        // The test point is found by its exact text within the list.
        withText(testPoints, "Non-drive end").performClick();
        points.findViewById(R.id.continue_btn).performClick();

        Activity orientation = SignIn.waitForNext(points);
        assertTrue(orientation instanceof com.syrirel.woc.activity.WOCSelectAssetOrientationActivity);
        TextView path = orientation.findViewById(R.id.tv_asset_name);
        assertTrue(SignIn.waitFor(() -> path.getText().toString().endsWith("Non-drive end"), SignIn.TIMEOUT_MS));
        android.widget.Spinner spinner = orientation.findViewById(R.id.spinner_ip_settings);
        // Position 1 is preselected from the target test point's stored orientation.
        assertTrue(SignIn.waitFor(() -> spinner.getSelectedItemPosition() == 1, SignIn.TIMEOUT_MS)); // as the test point has it
        pickOrientation(orientation, "Axial");
        orientation.findViewById(R.id.done).performClick();

        Activity listed = SignIn.waitForNext(orientation);
        RecyclerView after = listed.findViewById(R.id.recycler_view_devices);
        assertTrue(SignIn.waitFor(() -> laidOut(after).contains("35030008"), SignIn.TIMEOUT_MS));
        openGateway(after);
        assertTrue(texts(after), texts(after).contains("North Plant > Press 1 > Driver Component : Motor > Non-drive end"));
        // The new test point on the server now carries AXIAL.
        assertTrue(sServer.collection(null, "woc/assets").get("A5000000-0000-4000-8000-000000000003").toString()
                .contains("{\"id\":\"70000000-0000-4000-8000-000000000004\",\"name\":\"Non-drive end\",\"orientation\":\"AXIAL\""));
    }

    /**
     * When location permission is refused for good on the new-gateway screen, the app offers a
     * dialog that opens this app's settings page.
     */
    @Test
    public void locationRefusedForGoodOnTheNewGatewayScreenPointsToTheAppSettings() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        // Denied after sign-in, so that only the new-gateway screen meets the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TextView commissioned = home.findViewById(R.id.tv_total_gw_commissioned_count);
        assertTrue(SignIn.waitFor(() -> commissioned.getText().toString().equals("1"), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.tv_add_new_gw).performClick();
        Activity instructions = SignIn.waitForNext(home);
        tile(withText(instructions.findViewById(android.R.id.content), instructions.getString(R.string.start_setup))).performClick();
        Activity scan = SignIn.waitForNext(instructions);
        scan.findViewById(R.id.tv_reconfigure_wifi).performClick();
        Activity add = SignIn.waitForNext(scan);
        assertTrue(add instanceof WOCAddNewGatewayActivity);

        // The screen asks for location; the user refuses it for good ("don't ask again": no rationale is left to show).
        SignIn.idle();
        // OK on the app's explanation dialog makes the screen request the permission, which the
        // shadow records.
        dialog(add, "permission_dialog").findViewById(R.id.dialog_ok).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        // The result is fed in by hand as DENIED, since nothing answers the request in the test.
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        SignIn.idle();
        // The follow-up dialog under accept_permission_dialog must be showing.
        android.app.Dialog settings = dialog(add, "accept_permission_dialog");
        assertTrue("the user is pointed to the settings", settings != null && settings.isShowing());
        settings.findViewById(R.id.dialog_ok).performClick();
        android.content.Intent opened = shadowOf(add).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + add.getPackageName(), opened.getData().toString());
    }

    /**
     * A coupling added to Press 1 without connections or test points still appears among the
     * asset's test points, labelled with the component label; the finally block takes it off the
     * shared asset again.
     */
    @Test
    public void anAssetsCouplingWithoutItsConnectionIsListedAmongItsTestPoints() {
        // Press 1 gets a coupling whose connection is not yet entered (taken off again at the end).
        com.google.gson.JsonArray components = sServer.collection(null, "woc/assets").get("A5000000-0000-4000-8000-000000000003")
                .getAsJsonArray("components");
        // A component with an empty component_connections array and no test points of its own.
        com.google.gson.JsonElement coupling = com.google.gson.JsonParser.parseString("{\"id\":\"C0000000-0000-4000-8000-0000000000C1\","
                + "\"name\":\"Coupling\",\"arrangement\":\"COUPLING\",\"component_connections\":[],\"test_points\":[]}");
        components.add(coupling);
        try {
            FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "North Plant");
            TextView installed = home.findViewById(R.id.tv_gw_count);
            assertTrue(SignIn.waitFor(() -> !installed.getText().toString().equals("0"), SignIn.TIMEOUT_MS));
            tile(installed).performClick(); // the installed gateways and sensors tile
            Activity devices = SignIn.waitForNext(home);
            RecyclerView list = devices.findViewById(R.id.recycler_view_devices);
            assertTrue(SignIn.waitFor(() -> laidOut(list).contains("35030008"), SignIn.TIMEOUT_MS));
            openGateway(list);
            rowWith(list, "35630009").findViewById(R.id.img_option_menu).performClick();
            android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_change_asset));
            Activity groups = SignIn.waitForNext(devices);
            View tree = groups.findViewById(R.id.group_parent);
            assertTrue(SignIn.waitFor(() -> withText(tree, "North Plant") != null, SignIn.TIMEOUT_MS));
            withText(tree, "North Plant").performClick();
            SignIn.idle();
            withText(tree, "Press 1").performClick();
            Activity points = SignIn.waitForNext(groups);
            RecyclerView testPoints = points.findViewById(R.id.listtestpoints);
            // The list must show both an ordinary test point and the coupling's entry, its name
            // followed by the component_label string.
            assertTrue(texts(testPoints), SignIn.waitFor(() -> texts(testPoints).contains("Non-drive end")
                    && texts(testPoints).contains("Coupling " + points.getString(R.string.component_label)), SignIn.TIMEOUT_MS));
        } finally {
            components.remove(coupling);
        }
    }

    /**
     * The REST client reports an unassign as done with status 200 when the service removes the
     * assignment and answers with a body.
     */
    @Test
    public void unassigningATestPointThatTheServiceAnswersWithABodyIsReportedAsDone() {
        // The service removes the assignment and answers {"status":"OK"} (the stand-in's store).
        sServer.open("/iot/devices/D0000000-0000-4000-8000-0000000000D1/testpoints/.*");
        // Registers the pattern for this device's test point paths with sServer.open.
        java.util.Map<String, com.google.gson.JsonObject> assigned = sServer.collection(null, "devices/D0000000-0000-4000-8000-0000000000D1/testpoints");
        // One assignment in the server's store, which the call is expected to remove.
        assigned.put("70000000-0000-4000-8000-0000000000F1", new com.google.gson.JsonObject());
        // A one-element array, because the anonymous receiver can only assign into an effectively
        // final holder.
        String[] outcome = new String[1];
        // The client is built on the server's URL plus /iot and is called directly, without any
        // screen.
        new com.syrirel.fccm.model.IOTRestClient(sServer.url() + "/iot").unAssignDeviceTestPoint("Bearer none",
                "D0000000-0000-4000-8000-0000000000D1", "70000000-0000-4000-8000-0000000000F1",
                new com.syrirel.fccm.model.IOTRestClient.AssignTestPointReceiver() {
                    @Override
                    public void onSuccess(retrofit.client.Response response, String requestTag) {
                        outcome[0] = "done " + response.getStatus();
                    }

                    @Override
                    public void onError(retrofit.client.Response response, String requestTag) {
                        outcome[0] = "error";
                    }
                }, "unassign");
        assertTrue(SignIn.waitFor(() -> outcome[0] != null, SignIn.TIMEOUT_MS));
        // The server's store for the device is empty after the call.
        assertTrue(assigned.isEmpty());
        assertEquals("done 200", outcome[0]);
    }

    /**
     * The gateway scanner ignores a code that is no gateway label and acts on the next one,
     * starting the add screen with its serial, SSID and password.
     */
    @Test
    public void aCodeThatIsNoGatewayLabelLeavesTheScannerReadingTheNext() throws Exception {
        Activity scan = SignIn.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity.class));
        // The detector is taken from the screen's view model, where the screen set it up.
        com.google.android.gms.vision.barcode.BarcodeDetector detector =
                ((com.syrirel.woc.activity.WOCScanGatewayQRCodeActivity) scan).getViewModel().getBarcodeDetector();
        // The processor that the screen gave the detector, which the camera's frames reach.
        java.lang.reflect.Field field = java.util.Arrays.stream(com.google.android.gms.vision.Detector.class.getDeclaredFields())
                .filter(f -> f.getType() == com.google.android.gms.vision.Detector.Processor.class).findFirst().get();
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode> processor =
                (com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode>) field.get(detector);
        com.google.android.gms.vision.barcode.Barcode code = new com.google.android.gms.vision.barcode.Barcode();
        android.util.SparseArray<com.google.android.gms.vision.barcode.Barcode> seen = new android.util.SparseArray<>();
        // One detection under key 0; the same Barcode object is reused for both scans, with only
        // its rawValue changed.
        seen.put(0, code);

        code.rawValue = "https://www.example.com/manual";
        processor.receiveDetections(new com.google.android.gms.vision.Detector.Detections<>(seen, new com.google.android.gms.vision.Frame.Metadata(), true));
        // A URL starts no activity, so the scanner is still reading.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
        code.rawValue = "[0]FLUKE[1]35030001[2]3503[A]FLUKE-3503-0001[B]gw-hotspot-1";
        processor.receiveDetections(new com.google.android.gms.vision.Detector.Detections<>(seen, new com.google.android.gms.vision.Frame.Metadata(), true));
        // The label starts the add-gateway screen, whose extras carry the values asserted below.
        android.content.Intent add = shadowOf(scan).getNextStartedActivity();
        assertEquals("35030001", add.getStringExtra("SERIAL_NUMBER"));
        assertEquals("FLUKE-3503-0001", add.getStringExtra("SSID"));
        assertEquals("gw-hotspot-1", add.getStringExtra("PASS"));
    }

    /**
     * Contact us: the email text opens a chooser whose send intent is addressed to the support
     * address, and the phone text opens the dialer with that number.
     */
    @Test
    public void contactUsCallsOrMailsSupport() {
        FragmentSwitcherActivity home = signInToTenant("installer@example.com", "woc-pass-1", "South Plant");
        SignIn.openDrawerItem(home, R.id.rl_contact_us);
        Activity contact = SignIn.waitForNext(home);
        withText(contact.findViewById(android.R.id.content), contact.getString(R.string.contact_us_email)).performClick();
        // The email tap starts a chooser; the ACTION_SEND intent is the one wrapped in
        // EXTRA_INTENT.
        android.content.Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, mail.getAction());
        assertEquals(List.of(contact.getString(R.string.contact_us_email)), List.of(mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)));
        withText(contact.findViewById(android.R.id.content), contact.getString(R.string.help_phone)).performClick();
        android.content.Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is tel: followed by the help_phone string.
        assertEquals("tel:" + contact.getString(R.string.help_phone), dial.getData().toString());
    }

    /**
     * A wrong password makes the login error visible, and the server's request log shows that the
     * login POST was made.
     */
    @Test
    public void wrongPasswordShowsTheLoginError() {
        LoginActivity login = loginForm();
        SignIn.submit(login, "installer@example.com", "not-the-password");
        assertTrue(SignIn.waitFor(() -> login.findViewById(R.id.login_error).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        // Checks the text of the server's recorded requests, so the login request has to have
        // reached the server.
        assertTrue(sServer.requests().toString().contains("POST /adp/users/login"));
    }

    /**
     * Gathers a view's text depth first: a TextView (EditText and Button included) gives its own
     * text, a ViewGroup joins its children's texts with a newline after each, and any other view
     * gives "". The tests match its result with contains.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, in child
     * order; returns null when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tile that holds the view: its nearest ancestor that takes a tap. */
    private static View tile(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The loop stops only at a view that has a click listener; with none up the chain, it
        // fails with an exception instead of returning.
        return view;
    }
}
