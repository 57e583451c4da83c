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

/** Signed in (the seed turns the clamp meters' feature toggle on), a 377FC connects from capture and shows volts and amps. */
@RunWith(RobolectricTestRunner.class)
public class CaptureHermesTest {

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
    public void clampMeterShowsItsTwoReadings() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:43:77", "Fluke 377FC", "377FC", "37700001");
        BleAir.connect(home, meter);
        byte[] volts = CnxMeter.record(0, 2305, 1, 0, false, 1, 2, 60, 0);   // 230.5 V AC (unit 1, function 2)
        byte[] amps = CnxMeter.record(0, 1234, 2, 0, false, 3, 14, 40, 0);  // 12.34 A AC (unit 3, function 14), no mode attributes
        BleAir.sendUntil(() -> meter.send(volts, amps, new byte[2]), () -> BleAir.shows(home, R.id.primary_scalar_value, "230.5"));
        assertEquals("230.5", text(home, R.id.primary_scalar_value));
        assertEquals("Vac", text(home, R.id.primary_scalar_unit));
        assertEquals("12.34", text(home, R.id.secondary_scalar_value));
        assertEquals("Aac", text(home, R.id.secondary_scalar_unit));
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
