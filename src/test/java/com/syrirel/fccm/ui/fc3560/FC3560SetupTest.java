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

    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        mServer = SignIn.server("fc3560");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BleAir.power(true);
    }

    @After
    public void stop() {
        mServer.close();
    }

    /** Signed in, home's set-up tile, the vibration row: the 3560 set-up overview. */
    static Activity overview(String email, String password) {
        FragmentSwitcherActivity home = SignIn.signIn(email, password);
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled(), SignIn.TIMEOUT_MS);
        SignIn.openDrawerItem(home, R.id.home);
        Activity tools = tap(home, R.id.setup_logging_monitoring);
        return tap(tools, R.id.fc3560_select_layout);
    }

    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = SignIn.waitFor(() -> shadowOf(activity).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        if (next == null) throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        return SignIn.start(next);
    }

    /** The host's part of bindService for the beacon SDK's service: a bind reaches the real service. */
    static void hostBeaconService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BeaconService.class);
        BeaconService service = Robolectric.setupService(BeaconService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** The beacon advertises to the app's LE scans (once the app scans). */
    static void advertise(Gateway3560 beacon) {
        BluetoothDevice device = BleAir.adapter().getRemoteDevice(beacon.address);
        shadowOf(device).setName(beacon.name);
        android.bluetooth.le.BluetoothLeScanner scanner = BleAir.adapter().getBluetoothLeScanner();
        SignIn.waitFor(() -> !shadowOf(scanner).getScanCallbacks().isEmpty(), SignIn.TIMEOUT_MS);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(beacon.scanRecord()), -58, System.nanoTime());
        for (ScanCallback scan : new java.util.ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            scan.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The list once it shows rows. */
    static ListView rows(Activity activity) {
        return SignIn.waitFor(() -> {
            ListView list = find(activity.getWindow().getDecorView());
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        }, SignIn.TIMEOUT_MS);
    }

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

    @Test
    public void theGatewayPickerListsTheGatewayOnTheAirAndChoosingItLeadsToItsNetworkSetUp() {
        Activity overview = overview("vib@example.com", "vib-pass-1");
        assertTrue(overview instanceof SessionSetupOverviewActivity);
        Activity plug = tap(overview, R.id.start_setup_button);
        hostBeaconService();
        Activity picker = tap(plug, R.id.continue_button);
        assertTrue(picker instanceof FC3560SelectGatewayActivity);

        Gateway3560 gateway = new Gateway3560("C4:35:60:00:00:07", "BluFi-0007", 0x35600007L);
        advertise(gateway);
        advertise(new Gateway3560("C4:35:60:00:01:01", "Sensor-0101", 0x35600101L, Gateway3560.SENSOR));
        ListView list = rows(picker);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("BluFi-0007", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        Intent network = shadowOf(picker).getNextStartedActivity();
        assertEquals(FC3560SelectNetworkActivity.class.getName(), network.getComponent().getClassName());
        assertEquals("FLUKE 3560", network.getStringExtra("extra_model"));
        assertEquals(BigInteger.valueOf(0x35600007L), ((Blufi) network.getParcelableExtra("extra_blufi")).getIdentifier());
    }
}
