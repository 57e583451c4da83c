/*
 * Exercises 3560 gateway and session set-up under Robolectric, and provides the helpers
 * FC3560SensorListTest uses: tap, rows, shownRows, onAir, advertise, withText and
 * hostBeaconService. Tests sign in through SignIn against a per-test CloudServer and move through
 * screens by clicking views and awaiting the started activity. Beacons are put on the air by
 * feeding scan results into every registered LE scan callback. Multi-screen flows keep mPlug,
 * mPicker and mSetUp so that each finished child's result can be returned to its parent with
 * SignIn.returnResult, innermost first. Assertions read the server's collections and recorded
 * requests, intent extras and the local database.
 */
package com.syrirel.fccm.ui.fc3560;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.widget.ListView;

import com.bratavio.sdk.beacons.Blufi;
import com.bratavio.sdk.service.BeaconService;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SessionSetupOverviewActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.Gateway3560;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 3560 vibration sensors' set-up, from the home tile on, with stand-in gateways and sensors on the air. */
@RunWith(RobolectricTestRunner.class)
public class FC3560SetupTest {

    /**
     * One server per test: opened in start and closed in stop; tests read its collections and
     * recorded requests.
     */
    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        mServer = SignIn.server("fc3560");
        // Permissions are granted before any screen starts, so the app's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleAir.power(true);
        // a new process: no one is signed in to the beacon cloud yet
        org.robolectric.util.ReflectionHelpers.setStaticField(com.bratavio.sdk.cloud.User.class, "mCurrentUser", null);
    }

    @After
    public void stop() {
        mServer.close();
    }

    /** Signed in and synced (the organisation's countries, the user's licences), home's set-up tile, the vibration row: the 3560 set-up overview. */
    static Activity overview(String email, String password) throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn(email, password);
        // Waits for the gateway toggle after sign-in and before sync; the wait's result is not
        // asserted.
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.home);
        // Two taps: the home set-up tile opens the tools screen, whose 3560 row opens the
        // overview.
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        return tap(tools, R.id.fc3560_select_layout);
    }

    /**
     * Clicks the view, waits for the activity it starts, and starts that activity through
     * SignIn.start so the caller gets a live Activity. If the wait ends with null, it fails with
     * the screen's class name. The recorded intent is consumed, so a second read for the same
     * click finds nothing.
     */
    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = SignIn.waitFor(() -> shadowOf(activity).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        if (next == null) throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        return SignIn.start(next);
    }

    /**
     * The host's part of bindService for the beacon SDK's service: a bind reaches the real service, which the host
     * holds while it runs (its binder's handler holds it only weakly).
     */
    static void hostBeaconService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BeaconService.class);
        sBeaconService = Robolectric.setupService(BeaconService.class);
        // Any bindService for the BeaconService intent now receives the running service's onBind
        // binder, so the app talks to the real service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), sBeaconService.onBind(intent));
    }

    /**
     * Holds the service created by the latest hostBeaconService call; the scanner-update test also
     * sends to its binder directly.
     */
    private static BeaconService sBeaconService;

    /** The beacon advertises to the app's LE scan (once the app scans), and answers a connection: linked, then its services discovered. */
    static void advertise(Gateway3560 beacon) {
        BluetoothDevice device = BleAir.adapter().getRemoteDevice(beacon.address);
        shadowOf(device).setName(beacon.name);
        // Every connectGatt to this device is answered with "connected" and then "services
        // discovered". Both are posted in that order to the main looper, so they run after
        // connectGatt returns, once the looper idles.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            android.os.Handler air = new android.os.Handler(android.os.Looper.getMainLooper());
            air.post(() -> shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, android.bluetooth.BluetoothProfile.STATE_CONNECTED));
            air.post(() -> shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, 0));
        });
        android.bluetooth.le.BluetoothLeScanner scanner = BleAir.adapter().getBluetoothLeScanner();
        // The SDK's service stops its scan every 5 s and starts it again a second later: time passes until it scans.
        long end = System.currentTimeMillis() + SignIn.TIMEOUT_MS;
        while (shadowOf(scanner).getScanCallbacks().isEmpty() && System.currentTimeMillis() < end) SignIn.idle(200);
        // Each call builds a new ScanResult from the beacon's scan record at -58 dBm, stamped with
        // the current time.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(beacon.scanRecord()), -58, System.nanoTime());
        // Iterates over a copy of the callbacks, since a callback may stop or start a scan and
        // change the shadow's set while the loop runs.
        for (ScanCallback scan : new java.util.ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            // If no scan started within TIMEOUT_MS, the set is empty and the advertisement reaches
            // no one.
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * The beacons on the air until what the app heard shows: as beacons do, they advertise again and again (at each
     * look), so one advertisement that no scan of the app's took is not the last.
     */
    static <T> T onAir(java.util.function.Supplier<T> heard, Gateway3560... beacons) {
        // Each poll advertises every beacon once, then asks heard; the first non-null answer ends
        // the wait.
        return SignIn.waitFor(() -> {
            for (Gateway3560 beacon : beacons) advertise(beacon);
            return heard.get();
        }, SignIn.TIMEOUT_MS);
    }

    /** The list once it shows rows. */
    static ListView rows(Activity activity) {
        // Polls shownRows until it returns a list, i.e. until the list has an adapter with at
        // least one item.
        return SignIn.waitFor(() -> shownRows(activity), SignIn.TIMEOUT_MS);
    }

    /** The list if it shows rows, else null. */
    static ListView shownRows(Activity activity) {
        ListView list = find(activity.getWindow().getDecorView());
        // A missing list, a null adapter and zero items all count as "no rows shown".
        return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
    }

    /**
     * Depth-first search that returns the first ListView in child order; on a screen with two
     * lists, the earlier one wins.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The gateway on the air, chosen in the picker: the activation form for its serial. */
    private Activity chooseTheGateway(String email, String password) throws Exception {
        Activity overview = overview(email, password);
        assertTrue(overview instanceof SessionSetupOverviewActivity);
        // The plug-in screen is kept in mPlug, so the picker's result can be returned to it at the
        // end of the flow.
        mPlug = tap(overview, R.id.start_setup_button);
        return pickTheGateway(mPlug, new Gateway3560("C4:35:60:00:00:07", "BluFi-0007", 0x35600007L));
    }

    /** The plug-in screen's Continue, then the gateway on the air (beside a sensor) chosen in the picker: the activation form for its serial. */
    private Activity pickTheGateway(Activity plug, Gateway3560 gateway) {
        // Hosted before Continue, so the picker's bind to the beacon service receives the running
        // service.
        hostBeaconService();
        plug.findViewById(R.id.continue_button).performClick();
        Activity picker = SignIn.waitForChild(plug);
        assertTrue(picker instanceof FC3560SelectGatewayActivity);

        // A sensor advertises beside the gateway; exactly one row, named after the gateway, shows
        // that the picker lists gateways only.
        ListView list = onAir(() -> shownRows(picker), gateway, new Gateway3560("C4:35:60:00:01:01", "Sensor-0101", 0x35600101L, Gateway3560.SENSOR));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(gateway.name, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Kept so the activation form's and the network screen's results can later be returned to
        // the picker.
        mPicker = picker;
        return SignIn.waitForChild(picker);
    }

    private Activity mPicker, mPlug;

    /** Fills the activation form as a user does and taps Activate. */
    private static void activate(Activity form) {
        SignIn.type(form, R.id.tiet_company_name, "Ibsen Mills");
        SignIn.type(form, R.id.tiet_address_line1, "Mill Road 4");
        SignIn.type(form, R.id.tiet_address_line2, "Hall 2");
        SignIn.type(form, R.id.tiet_city, "Bergen");
        SignIn.type(form, R.id.tiet_state, "Vestland");
        SignIn.type(form, R.id.tiet_zip_code, "5003");
        SignIn.type(form, R.id.tiet_phone_number, "5550100");
        // Activate is found by its text and asserted enabled, which shows the typed fields satisfy
        // the form.
        android.view.View button = withText(form.getWindow().getDecorView(), form.getString(R.string.activate));
        assertTrue(button.isEnabled());
        button.performClick();
    }

    static android.view.View withText(android.view.View view, String text) {
        // contentEquals compares characters with the view's CharSequence, so styled text matches
        // too. Returns the first match depth-first, or null.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activated gateway's network set-up, with a Wi-Fi network the phone sees. */
    private Activity activateAndOpenItsNetworkSetUp(Activity form) {
        activate(form);
        // The form must finish before its result goes to the picker, which then opens the network
        // screen as its child.
        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(mPicker, form);
        Activity network = SignIn.waitForChild(mPicker);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) network.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        // Scan results are set before the broadcast, so the network screen reads Mill-WLAN when it
        // handles the broadcast.
        shadowOf(wifi).setScanResults(java.util.List.of(org.robolectric.shadows.ShadowScanResult.newInstance("Mill-WLAN", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        network.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        return network;
    }

    /** The phone's Wi-Fi network tapped: its password screen, where the user types the password and connects the gateway. */
    private static Activity joinMillWlan(Activity network, String password) {
        ListView networks = network.findViewById(R.id.network_list);
        // More than one row: the scanned network plus the add-other-network row.
        assertTrue(SignIn.waitFor(() -> networks.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        // Row 0 is the scanned network.
        networks.performItemClick(null, 0, 0);
        Activity join = SignIn.waitForChild(network);
        assertTrue(join instanceof FC3560AddOtherNetworkActivity);
        assertEquals("Mill-WLAN", ((android.widget.TextView) join.findViewById(R.id.network_name_text)).getText().toString());
        SignIn.type(join, R.id.wifi_password_view, password);
        join.findViewById(R.id.connect_fluke_cloud).performClick();
        return join;
    }

    @Test
    public void theChosenGatewayIsActivatedWithTheVibrationLicenceJoinsANetworkSavedInTheBeaconCloudAndIsAddedOnTheServer() throws Exception {
        Activity form = chooseTheGateway("vib@example.com", "vib-pass-1");
        assertTrue(form instanceof com.syrirel.fccm.fc3560.activities.FC3560ActivateSensorActivity);
        Activity network = activateAndOpenItsNetworkSetUp(form);
        // The activation is stored under the gateway identifier in decimal.
        com.google.gson.JsonObject activation = mServer.collection(null, "activation").get(String.valueOf(0x35600007L));
        assertEquals("0C356000-0000-0000-0000-000000000001", activation.get("organizationId").getAsString());
        // Body of the first /service/activate request; it is also the assertion message, so a
        // failure shows what was sent.
        String sent = mServer.requests().stream().filter(r -> r.path.startsWith("/service/activate")).findFirst().get().body;
        assertTrue(sent, sent.contains("\"companyName\":\"Ibsen Mills\"") && sent.contains("\"product\":\"vibration\""));
        assertTrue(network instanceof FC3560SelectNetworkActivity);
        assertEquals("FLUKE 3560", network.getIntent().getStringExtra("extra_model"));
        assertEquals(BigInteger.valueOf(0x35600007L), ((Blufi) network.getIntent().getParcelableExtra("extra_blufi")).getIdentifier());
        // the stand-in gateway's configuration read ends with COMMAND_UNSUPPORTED: the app's own MAC error shows
        android.widget.TextView mac = network.findViewById(R.id.tv_mac_address);
        assertTrue(SignIn.waitFor(() -> network.getString(R.string.mac_caps, network.getString(R.string.failed_to_fetch_mac_address_error_msg))
                .contentEquals(mac.getText()), SignIn.TIMEOUT_MS));

        Activity join = joinMillWlan(network, "mill-pass-9");
        assertTrue(SignIn.waitFor(join::isFinishing, SignIn.TIMEOUT_MS));
        // The joined network is saved as a template in the beacon cloud and found by its ssid; the
        // security key matches the WPA2 capability of the scanned network.
        com.google.gson.JsonObject template = mServer.collection(null, "bluzone/blufiTemplate").values().stream()
                .filter(t -> t.get("ssid").getAsString().equals("Mill-WLAN")).findFirst().get();
        assertEquals("mill-pass-9", template.get("passphrase").getAsString());
        assertEquals("WPA2", template.getAsJsonObject("securityType").get("securityTypeKey").getAsString());
        SignIn.returnResult(network, join);

        // Results unwind network, then picker, then plug, and each finishes in turn. The plug's
        // result intent carries the added gateway under EXTRA_FC3560_GATEWAY.
        assertTrue(SignIn.waitFor(network::isFinishing, SignIn.TIMEOUT_MS));
        com.google.gson.JsonObject added = mServer.collection("0C356000-0000-0000-0000-000000000001", "session/gateways").get(String.valueOf(0x35600007L));
        assertEquals("BluFi-0007", added.get("title").getAsString());
        // The added gateway is also written to the local Gateway table under its decimal
        // identifier.
        try (android.database.Cursor row = com.syrirel.database.FlukeDatabaseHelper.getInstance(network).openDatabase()
                .rawQuery("SELECT gwId FROM Gateway WHERE gwId = ?", new String[]{String.valueOf(0x35600007L)})) {
            assertEquals(1, row.getCount());
        }
        SignIn.returnResult(mPicker, network);
        assertTrue(mPicker.isFinishing());
        SignIn.returnResult(mPlug, mPicker);
        assertTrue(mPlug.isFinishing());
        assertEquals("BluFi-0007", ((com.syrirel.fccm.database.Gateway) shadowOf(mPlug).getResultIntent().getParcelableExtra("EXTRA_FC3560_GATEWAY")).gatewayTitle);
    }

    @Test
    public void aNetworkSavedForTheProjectsGatewaysIsListedAndChoosingItAddsTheGateway() throws Exception {
        Activity network = activateAndOpenItsNetworkSetUp(chooseTheGateway("vib@example.com", "vib-pass-1"));
        ListView saved = network.findViewById(R.id.template_list);
        // The one saved template must be loaded before the screen is used.
        assertTrue(SignIn.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        assertEquals("Office-WLAN", ((com.bratavio.sdk.cloud.Template) saved.getAdapter().getItem(0)).getName());
        saved.performItemClick(null, 0, 0);

        assertTrue(SignIn.waitFor(network::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals("BluFi-0007", mServer.collection("0C356000-0000-0000-0000-000000000001", "session/gateways").get(String.valueOf(0x35600007L)).get("title").getAsString());
        // Choosing an existing template adds the gateway without creating another template, so the
        // collection still holds one.
        assertEquals(1, mServer.collection(null, "bluzone/blufiTemplate").size());
    }

    @Test
    public void aNetworkThePhoneSeesOnlyAtItsSecondScanIsShownWithTheOtherNetworkRowInTheList() throws Exception {
        Activity form = chooseTheGateway("vib@example.com", "vib-pass-1");
        activate(form);
        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(mPicker, form);
        Activity network = SignIn.waitForChild(mPicker);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) network.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        ListView networks = network.findViewById(R.id.network_list);
        // the first scan finds no network: only the other-network row is listed
        shadowOf(wifi).setScanResults(java.util.List.of());
        network.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A count of 1 is the add-other-network row alone.
        assertTrue(SignIn.waitFor(() -> networks.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        shadowOf(wifi).setScanResults(java.util.List.of(org.robolectric.shadows.ShadowScanResult.newInstance("Mill-WLAN", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
        network.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(SignIn.waitFor(() -> networks.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        // the list is as high as its two rows, so Mill-WLAN is not hidden
        assertEquals(2 * com.syrirel.util.ViewUtils.convertToPx(network, 59), networks.getLayoutParams().height);
        // the beacon cloud's saved networks have come in too, so nothing of this screen is still on its way
        ListView saved = network.findViewById(R.id.template_list);
        assertTrue(SignIn.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
    }

    @Test
    public void aGatewayChosenBeforeThePhoneIsTurnedOpensItsNetworkSetUpOnceActivated() throws Exception {
        Activity form = chooseTheGateway("vib@example.com", "vib-pass-1");
        activate(form);
        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        // the phone turned meanwhile: the picker is made anew from its saved state, before any gateway is heard again
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(mPicker, state);
        // Both create and postCreate get the saved bundle, as when the system recreates an
        // activity.
        Activity picker = Robolectric.buildActivity(FC3560SelectGatewayActivity.class, mPicker.getIntent()).create(state).start().postCreate(state).get();
        // The form's recorded result code and intent are delivered directly to the rebuilt picker.
        shadowOf(picker).callOnActivityResult(1106, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Read without waiting, so the picker must start the network screen from within
        // onActivityResult.
        Intent network = shadowOf(picker).getNextStartedActivity();
        assertEquals(FC3560SelectNetworkActivity.class.getName(), network.getComponent().getClassName());
        assertEquals(BigInteger.valueOf(0x35600007L), ((Blufi) network.getParcelableExtra("extra_blufi")).getIdentifier());
    }

    @Test
    public void theGatewayPickerLetsGoOfTheBeaconServiceWhileTheActivationFormShowsAndBindsItAgainOnReturn() throws Exception {
        Activity form = chooseTheGateway("vib@example.com", "vib-pass-1");
        // While the form shows, no BeaconManager connection is bound.
        assertEquals(0, beaconBindings());
        form.finish();   // the user backs out of the form
        SignIn.returnResult(mPicker, form);
        // After the form returns, exactly one connection is bound again.
        assertEquals(1, beaconBindings());
    }

    private static long beaconBindings() {
        // Counts bound connections whose class is nested in BeaconManager, leaving out any other
        // bound service.
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getEnclosingClass() == com.bratavio.sdk.beacons.BeaconManager.class).count();
    }

    @Test
    public void aScannerUpdateSentToTheBeaconServiceLinksToNoBeacon() throws Exception {
        hostBeaconService();
        BluetoothDevice device = BleAir.adapter().getRemoteDevice("C4:35:60:00:00:07");
        boolean[] linked = {false};
        // The interceptor records any connectGatt to this device instead of connecting.
        shadowOf(device).setGattConnectionInterceptor(gatt -> linked[0] = true);
        android.os.Message update = android.os.Message.obtain(null, BeaconService.UPDATE_SCANNER);
        update.getData().putParcelable("device", device);
        // The message goes straight to the service's Messenger; idling then runs its handler
        // before the check.
        new android.os.Messenger(sBeaconService.onBind(null)).send(update);
        SignIn.idle();
        assertTrue(!linked[0]);
    }

    @Test
    public void aPasswordTheBeaconCloudRefusesForANewNetworkGetsTheAppsErrorAndNoGatewayIsAdded() throws Exception {
        Activity network = activateAndOpenItsNetworkSetUp(chooseTheGateway("vib@example.com", "vib-pass-1"));
        // Waits until the other-network view exists, since the lists load asynchronously.
        android.view.View addNew = SignIn.waitFor(() -> network.findViewById(R.id.other_network_view), SignIn.TIMEOUT_MS);
        assertEquals(network.getString(R.string.add_new_network), ((android.widget.TextView) network.findViewById(R.id.tv_other_network)).getText().toString());
        addNew.performClick();
        Activity join = SignIn.waitForChild(network);
        assertTrue(join instanceof FC3560AddOtherNetworkActivity);
        SignIn.type(join, R.id.wifi_name_view, "Lab-WLAN");
        SignIn.type(join, R.id.wifi_password_view, "short");
        join.findViewById(R.id.connect_fluke_cloud).performClick();

        androidx.fragment.app.DialogFragment error = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) join).getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        assertTrue(withText(error.getDialog().getWindow().getDecorView(), join.getString(R.string.network_error)) != null);
        // The private progress dialog is read by reflection to show it was dismissed after the
        // error.
        assertTrue(!((android.app.Dialog) org.robolectric.util.ReflectionHelpers.getField(join, "mProgressDialogWithImage")).isShowing());
        assertTrue(!join.isFinishing());
        // Still one template on the server, the one present before, and no session/gateways
        // request was made.
        assertEquals(1, mServer.collection(null, "bluzone/blufiTemplate").size());
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("session/gateways")));
    }

    @Test
    public void withoutTheVibrationLicenceTheActivationIsRefusedAndTheFormStays() throws Exception {
        Activity form = chooseTheGateway("novib@example.com", "novib-pass-1");
        activate(form);

        androidx.fragment.app.DialogFragment dialog = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        assertTrue(withText(dialog.getDialog().getWindow().getDecorView(), form.getString(R.string.activation_error_title)) != null);
        assertTrue(!form.isFinishing());
        // A refused activation leaves the server's activation collection empty.
        assertTrue(mServer.collection(null, "activation").isEmpty());
    }

    @Test
    public void theGraphOfACompletedVibrationSessionShowsTheBeaconCloudsReadingsOfItsSensor() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("vib@example.com", "vib-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneRelease3Enabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity completed = SignIn.waitForNext(home);
        ListView sessions = rows(completed);
        // The list is measured and laid out so getChildAt(0) is a real child that performItemClick
        // can use.
        sessions.measure(0, 0);
        sessions.layout(0, 0, 1080, 1920);
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        Activity graph = SignIn.waitForNext(completed);
        assertTrue(graph instanceof FC3560GraphActivity);

        // the app's key for the beacon cloud, its sign-in there, then the sensor's readings of the session
        com.github.mikephil.charting.charts.LineChart chart = SignIn.waitFor(() -> graph.findViewById(R.id.hig_chart), SignIn.TIMEOUT_MS);
        java.util.function.Supplier<java.util.List<Float>> shown = () -> com.syrirel.fccm.fc174x.FC174xJobTest.readings(chart);
        assertTrue(SignIn.waitFor(() -> shown.get().containsAll(java.util.List.of(0.12f, 0.18f, 0.25f)), SignIn.TIMEOUT_MS));
        // A value of 0.99 must not appear among the chart's points.
        assertTrue(!shown.get().contains(0.99f));
        assertEquals("http://127.0.0.1", System.getProperty("bluzone.server").replaceFirst(":\\d+/$", ""));

        // the X axis's max tile stands in the X axis's row, beside its label, in the column under MAX
        android.widget.TextView maxHeader = graph.findViewById(R.id.max_header);
        // Positions are only compared once the header has text and no layout is pending.
        assertTrue(SignIn.waitFor(() -> maxHeader.getText().length() > 0 && !maxHeader.isLayoutRequested(), SignIn.TIMEOUT_MS));
        android.view.View xMax = graph.findViewById(R.id.x_axis_max_data);
        assertTrue(xMax.getParent() == graph.findViewById(R.id.x_axis_row) && xMax.getParent() == graph.findViewById(R.id.x_axis_text).getParent());
        int[] header = new int[2], value = new int[2];
        maxHeader.getLocationOnScreen(header);
        xMax.findViewById(R.id.axis_data).getLocationOnScreen(value);
        // Equal on-screen x for the MAX header and the X value places the value in the header's
        // column.
        assertEquals(header[0], value[0]);
    }

    /**
     * The active vibration session's set-up (history, active sessions, its graph, whose menu opens the set-up view)
     * and its sensor's installation details, reached from the sensor's row once the beacon cloud knows the sensor.
     */
    private Activity installationDetails(int session) throws Exception {
        setUp(session);
        ListView sensors = mSetUp.findViewById(R.id.alarm_sensor_list);
        android.view.View button = SignIn.waitFor(() -> {
            // A freshly built row 0 is polled until its installation button is visible and has a
            // click listener, both of which appear only once the sensor's data is in.
            if (sensors.getAdapter() == null || sensors.getAdapter().getCount() == 0) return null;
            android.view.View row = sensors.getAdapter().getView(0, null, sensors);
            android.view.View installation = row.findViewById(R.id.installation_detail);
            return installation.getVisibility() == android.view.View.VISIBLE && installation.hasOnClickListeners() ? installation : null;
        }, SignIn.TIMEOUT_MS);
        button.performClick();
        return SignIn.waitForChild(mSetUp);
    }

    /** The active vibration session's set-up view (history, active sessions, its graph, whose menu opens it). */
    private void setUp(int session) throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("fix@example.com", "fix-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneMerlinRelease8Enabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.active_sessions_button).performClick();
        Activity active = SignIn.waitForNext(home);
        ListView sessions = rows(active);
        sessions.measure(0, 0);
        sessions.layout(0, 0, 1080, 1920);
        // session serves as both child index and position, so it must be a child laid out within
        // the 1080x1920 bounds.
        sessions.performItemClick(sessions.getChildAt(session), session, 0);
        Activity graph = SignIn.waitForNext(active);
        // The set-up menu is opened only once the beacon SDK's current project is 4712.
        assertTrue(SignIn.waitFor(() -> com.bratavio.sdk.cloud.User.getCurrentUser() != null
                && com.bratavio.sdk.cloud.User.getCurrentUser().getCurrentProject() != null
                && com.bratavio.sdk.cloud.User.getCurrentUser().getCurrentProject().getProjectId() == 4712, SignIn.TIMEOUT_MS));
        graph.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_setup));
        mSetUp = SignIn.waitForChild(graph);
        assertTrue(mSetUp instanceof FC3560ViewSessionSetupActivity);
    }

    @Test
    public void aGatewayAddedFromTheSessionSetUpsGatewayTabJoinsTheSessionOnTheServerAndIsListedBesideItsGateway() throws Exception {
        setUp(0);
        // Switches the set-up to its gateway tab; add_sensor there opens the plug-in screen for
        // another gateway.
        mSetUp.findViewById(R.id.gateway_list_layout).performClick();
        mSetUp.findViewById(R.id.add_sensor).performClick();
        mPlug = SignIn.waitForChild(mSetUp);
        assertTrue(mPlug instanceof FC3560PlugGatewayActivity);
        Activity form = pickTheGateway(mPlug, new Gateway3560("C4:35:60:00:00:09", "BluFi-0009", 0x35600009L));
        assertTrue(mPicker instanceof FC3560AddAnotherGatewayActivity);
        Activity network = activateAndOpenItsNetworkSetUp(form);
        Activity join = joinMillWlan(network, "mill-pass-9");
        assertTrue(SignIn.waitFor(join::isFinishing, SignIn.TIMEOUT_MS));
        // Results unwind join, network, picker, plug and set-up, innermost first, so each parent
        // receives its child's result.
        SignIn.returnResult(network, join);
        assertTrue(SignIn.waitFor(network::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(mPicker, network);
        SignIn.returnResult(mPlug, mPicker);
        SignIn.returnResult(mSetUp, mPlug);

        assertEquals(mSetUp.getString(R.string.gateway_added_success_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray onServer = mServer.collection("0C356000-0000-0000-0000-000000000003", "org/0C356000-0000-0000-0000-000000000003/sessions")
                .get("5E356000-0000-4000-8000-000000000003").getAsJsonArray("gatewayList");
        // The new gateway is appended to the session's gatewayList on the server, after the one
        // already there.
        assertEquals(2, onServer.size());
        assertEquals(String.valueOf(0x35600009L), onServer.get(1).getAsJsonObject().get("gwId").getAsString());
        ListView gateways = mSetUp.findViewById(R.id.alarm_sensor_list);
        assertEquals(2, gateways.getAdapter().getCount());
        assertEquals("BluFi-0009", ((android.widget.TextView) gateways.getAdapter().getView(1, null, gateways).findViewById(R.id.gateway_name)).getText().toString());
    }

    @Test
    public void anExtraGatewayRemovedFromTheSessionSetUpLeavesTheSessionOnTheServerAndDoesNotComeBack() throws Exception {
        setUp(0);
        mSetUp.findViewById(R.id.gateway_list_layout).performClick();
        ListView gateways = mSetUp.findViewById(R.id.alarm_sensor_list);
        // getChildCount counts laid-out children, so this waits for the list to lay out its one
        // gateway.
        assertTrue(SignIn.waitFor(() -> gateways.getChildCount() == 1, SignIn.TIMEOUT_MS));
        gateways.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        // Idling lets the confirm dialog be added before it is looked up by tag.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) mSetUp).getSupportFragmentManager()
                .findFragmentByTag("remove_sensor")).getDialog().findViewById(R.id.dialog_ok).performClick();

        // The wait dialog closes, the gateway leaves the list and the session on the server; a sync doesn't bring it back.
        assertTrue(SignIn.waitFor(() -> gateways.getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) mSetUp).getSupportFragmentManager().findFragmentByTag("wait_dialog") == null, SignIn.TIMEOUT_MS));
        String org = "0C356000-0000-0000-0000-000000000003";
        assertEquals(0, mServer.collection(org, "org/" + org + "/sessions").get("5E356000-0000-4000-8000-000000000003").getAsJsonArray("gatewayList").size());
        // After a sync, the removed gateway is still absent from the local Gateway table.
        SignIn.sync();
        try (android.database.Cursor row = com.syrirel.database.FlukeDatabaseHelper.getInstance(mSetUp).openDatabase()
                .rawQuery("SELECT gwId FROM Gateway WHERE gwId = ?", new String[]{"895483912"})) {
            assertEquals(0, row.getCount());
        }
    }

    private Activity mSetUp;

    @Test
    public void theInstallationDetailsOfAnActiveSessionsSensorShowItsStrongestGatewayAndItsJobFromTheBeaconCloud() throws Exception {
        Activity details = installationDetails(0);
        assertTrue(details instanceof com.syrirel.fccm.fc3560.activities.FC3560SensorInstallationDetailsActivity);

        // two gateways hear the sensor (-81 and -64 dBm): the stronger one counts; its job is completed
        assertTrue(SignIn.waitFor(() -> ("-64" + details.getString(R.string.rssi_unit)).contentEquals(((android.widget.TextView) details.findViewById(R.id.tv_signal_strength_dbm)).getText()), SignIn.TIMEOUT_MS));
        assertEquals(details.getString(R.string.good), ((android.widget.TextView) details.findViewById(R.id.tv_signal_strength)).getText().toString());
        assertTrue(SignIn.waitFor(() -> details.getString(R.string.bzc_state_active).contentEquals(
                ((android.widget.TextView) details.findViewById(R.id.tv_sensor_status)).getText()), SignIn.TIMEOUT_MS));
        // The sensor's title is found by text anywhere on the details screen.
        assertTrue(withText(details.getWindow().getDecorView(), "Beacon (DEF83)") != null);
        withText(details.getWindow().getDecorView(), details.getString(R.string.epoxy_instruction)).performClick();
        assertTrue(SignIn.waitForNext(details) instanceof com.syrirel.fccm.fc3560.activities.FC3560EpoxyInstructionsActivity);
    }

    @Test
    public void fixingASensorsConnectionByDeletingItTakesItOutOfTheSessionOnTheServerInTheAppAndOnTheSetUp() throws Exception {
        Activity details = installationDetails(0);
        details.findViewById(R.id.tv_fix_connection).performClick();
        Activity fix = SignIn.waitForChild(details);
        assertTrue(fix instanceof com.syrirel.fccm.fc3560.activities.FC3560FixSensorConnectionActivity);
        withText(fix.getWindow().getDecorView(), fix.getString(R.string.delete_sensor)).performClick();
        androidx.fragment.app.DialogFragment confirm = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) fix).getSupportFragmentManager().findFragmentByTag("delete_sensor"), SignIn.TIMEOUT_MS);
        withText(confirm.getDialog().getWindow().getDecorView(), fix.getString(R.string.delete).toUpperCase()).performClick();

        assertTrue(SignIn.waitFor(fix::isFinishing, SignIn.TIMEOUT_MS));
        String session = "5E356000-0000-4000-8000-000000000003", sensor = "5E356000-0000-4000-8000-0000000000B1";
        // The server recorded a DELETE on the deleteSensor path for this session and sensor.
        assertTrue(mServer.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.contains("/deleteSensor/" + session + "/" + sensor)));
        com.google.gson.JsonArray left = mServer.collection("0C356000-0000-0000-0000-000000000003",
                "org/0C356000-0000-0000-0000-000000000003/sessions").get(session).getAsJsonArray("sensors");
        // One sensor is left in the session on the server.
        assertEquals(1, left.size());
        assertEquals("Pump DE", left.get(0).getAsJsonObject().get("adminDesc").getAsString());
        // The deleted sensor is also gone from the local Sensor table.
        try (android.database.Cursor row = com.syrirel.database.FlukeDatabaseHelper.getInstance(fix).openDatabase()
                .rawQuery("SELECT sensorId FROM Sensor WHERE sensorId = ?", new String[]{sensor})) {
            assertEquals(0, row.getCount());
        }
        // Returning the result finishes the details screen; its own result then refreshes the
        // set-up list.
        SignIn.returnResult(details, fix);
        assertTrue(details.isFinishing());
        SignIn.returnResult(mSetUp, details);
        ListView sensors = mSetUp.findViewById(R.id.alarm_sensor_list);
        assertEquals(1, sensors.getAdapter().getCount());
        android.view.View row = sensors.getAdapter().getView(0, null, sensors);
        // The remaining sensor is the only row left in the set-up list.
        assertEquals("Beacon (DEF84)", ((android.widget.TextView) row.findViewById(R.id.fc3560_sensor_title)).getText().toString());
    }

    @Test
    public void theOnlySensorOfASessionCannotBeDeletedWhenFixingItsConnection() throws Exception {
        // Session 1 has a single sensor, so deleting it is refused.
        Activity details = installationDetails(1);
        details.findViewById(R.id.tv_fix_connection).performClick();
        Activity fix = SignIn.waitForChild(details);
        withText(fix.getWindow().getDecorView(), fix.getString(R.string.delete_sensor)).performClick();

        androidx.fragment.app.DialogFragment refusal = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) fix).getSupportFragmentManager().findFragmentByTag("error"), SignIn.TIMEOUT_MS);
        assertTrue(withText(refusal.getDialog().getWindow().getDecorView(), fix.getString(R.string.atleast_one_sensor_required_msg)) != null);
        assertTrue(!fix.isFinishing());
        // Refusal happens in the app: no deleteSensor request reaches the server, and the session
        // keeps its one sensor.
        assertTrue(mServer.requests().stream().noneMatch(r -> r.path.contains("/deleteSensor/")));
        assertEquals(1, mServer.collection("0C356000-0000-0000-0000-000000000003", "org/0C356000-0000-0000-0000-000000000003/sessions")
                .get("5E356000-0000-4000-8000-000000000004").getAsJsonArray("sensors").size());
    }
}
