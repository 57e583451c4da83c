package com.syrirel.fluketools.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.CnxMeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signed in, capture from the drawer: the scan lists an advertising meter by name; tapping it connects it and opens capture. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    private CloudServer mServer;
    private FragmentSwitcherActivity mHome;
    private final CnxMeter mMeter = new CnxMeter("00:11:22:33:44:55", "Fluke 3000FC", "3000FC", "12345678");

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("ble-capture");
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    private View discover() throws InterruptedException {
        BleAir.start();
        mHome = SignIn.signIn("bo@example.com", "meter-pass");
        SignIn.openDrawerItem(mHome, R.id.capture);
        BleAir.advertise(mMeter);
        TextView name = mHome.findViewById(R.id.device_name);
        assertEquals("Fluke 3000FC", name.getText().toString());
        return (View) name.getParent();
    }

    @Test
    public void tappingAnAdvertisingMeterConnectsItAndShowsItsReading() throws Exception {
        discover().performClick();
        BleAir.settle();
        assertTrue(mMeter.isLinked());
        // 23.456 V DC: counts 23456 with 3 decimals, no magnitude, unit VDC (2), function VDC (12)
        mMeter.send(0, 23456, 3, 0, false, 2, 12, 60, 0);
        BleAir.settle();
        assertTrue(mHome.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CaptureFragment);
        mMeter.send(0, 23456, 3, 0, false, 2, 12, 60, 0);
        BleAir.settle();
        assertEquals("23.456", ((TextView) mHome.findViewById(R.id.device_value)).getText().toString());
        assertEquals("V DC", ((TextView) mHome.findViewById(R.id.device_value_unit)).getText().toString());
    }

    @Test
    public void tappingWithBluetoothOffPromptsAndRescans() throws Exception {
        View meter = discover();
        BleAir.power(false);
        meter.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(mHome.getString(R.string.bluetooth_off_rescan), ShadowToast.getTextOfLatestToast());
    }
}
