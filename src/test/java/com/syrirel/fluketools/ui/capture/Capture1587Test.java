package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** Signed in, a 1587 insulation multimeter connects from capture and shows its insulation test with the test voltage. */
@RunWith(RobolectricTestRunner.class)
public class Capture1587Test {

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
    public void insulationTestShowsResistanceTestVoltageAndRange() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:44:87", "Fluke 1587 FC", "FLUKE 1587 FC", "87654321");
        BleAir.connect(home, meter);
        // 550.0 MΩ (mega = 2, ohms = 11) while a PI test (function 76) runs at 500 V DC in the 5 x 100 V range
        byte[] resistance = CnxMeter.record(0, 5500, 1, 2, false, 11, 55, 0, 0);
        byte[] testVoltage = CnxMeter.record(0, 500, 0, 0, false, 2, 76, 5, 2);
        BleAir.sendUntil(() -> meter.send(resistance, testVoltage), () -> BleAir.shows(home, R.id.primary_value, "550"));

        assertEquals("550", text(home, R.id.primary_value));
        assertEquals("M\u2126", text(home, R.id.primary_value_unit));
        assertEquals("500", text(home, R.id.secondary_value));
        assertEquals("V DC", text(home, R.id.secondary_value_unit));
        assertEquals("500V", text(home, R.id.range_value));
        assertTrue(home.findViewById(R.id.pi_test).getVisibility() == View.VISIBLE);
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
