package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in (the seed turns the 1555 toggle on), a 1555 insulation tester connects from capture and shows its test. */
@RunWith(RobolectricTestRunner.class)
public class Capture1555Test {

    private CloudServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("ble-capture");
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void insulationTestShowsResistanceAndTestVoltage() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter tester = new CnxMeter("00:11:22:33:15:55", "Fluke 1555 FC", "FLUKE 1555 FC", "15550001");
        BleAir.connect(home, tester);
        // 2.35 GΩ (giga = 1, ohms = 11) in a spot test (function 74) at 2500 V DC (unit 2)
        byte[] resistance = CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0);
        byte[] testVoltage = CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0);
        tester.send(resistance, testVoltage);
        BleAir.settle();
        tester.send(resistance, testVoltage);
        BleAir.settle();

        assertEquals("2.35", text(home, R.id.primaryValue));
        assertEquals("G\u2126", text(home, R.id.primaryUnit));
        assertEquals("2,500", text(home, R.id.secondaryValue));
        assertEquals("V DC", text(home, R.id.secondaryUnit));
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
