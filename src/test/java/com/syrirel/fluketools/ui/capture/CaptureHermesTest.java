package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;

/**
 * Signed in (the seed turns the clamp meters' feature toggle on), a 377FC connects from capture and shows volts and amps,
 * saved and listed in History;
 * the firmware that the server offers for it is fetched and written to the meter (a failed verification shows the app's error);
 * with none offered, the card's menu opens and its Disconnect leaves the meter to connect again.
 */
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
    public void clampMeterShowsItsTwoReadingsAndTakesTheServersFirmware() throws Exception {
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
        // Save stores the clamp meter's capture in one group (its header of type V AC, of the data files), listed in History (at the end)
        java.util.List<String> saved = BleAir.save(home, () -> meter.send(volts, amps, new byte[2]));
        assertEquals(java.util.List.of("C7001B2D-BC55-11E2-9678-15B654818C3B"), saved.subList(0, saved.size() - 1));

        // the server offers firmware 1.1.0 for the 377FC (the meter runs 1.0.0): capture fetches it and offers the update
        View update = SignIn.waitFor(() -> {
            View button = home.findViewById(R.id.update_button);
            return button != null && button.isShown() ? button : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("no update is offered", update);
        // the meter's flash fails the first verification: the app shows its update error, and Restart updates again
        meter.failVerifications(1);
        update.performClick();
        confirm(home, "upgrade");
        DialogFragment error = SignIn.waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("error"), SignIn.TIMEOUT_MS);
        assertNotNull("no update error is shown", error);
        assertEquals(home.getString(R.string.fw_update_error), ((TextView) error.getDialog().findViewById(R.id.dialog_title)).getText().toString());
        confirm(home, "error");
        assertTrue("the meter did not swap to the new image", SignIn.waitFor(meter::swapped, SignIn.TIMEOUT_MS));
        // the flash holds the file's records as the app sends them: colons and checksums left out
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (String line : new String[]{"104400000102030405060708090A0B0C0D0E0F10", "104410001112131415161718191A1B1C1D1E1F20", "04442000AABBCCDD", "00000001"}) {
            for (int i = 0; i < line.length(); i += 2) records.write(Integer.parseInt(line.substring(i, i + 2), 16));
        }
        assertArrayEquals(records.toByteArray(), meter.flash());
        android.app.Activity history = BleAir.openInHistory(home, saved.get(saved.size() - 1));
        assertEquals(com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity.class, history.getClass());
        // History's detail shows the saved readings with their units
        assertEquals("230.5", ((TextView) history.findViewById(R.id.primary_scalar_value)).getText().toString());
        assertEquals("Vac", ((TextView) history.findViewById(R.id.primary_scalar_unit)).getText().toString());
        assertEquals("Aac", ((TextView) history.findViewById(R.id.secondary_scalar_unit)).getText().toString());
    }

    @Test
    public void withNoFirmwareOfferedTheCardsMenuDisconnectsTheMeter() throws Exception {
        mServer.s3("fluke-service").put("v2/fluke.json/firmware/metadata", "{\"count\": 0, \"status\": \"success\", \"data\": []}".getBytes());
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:43:78", "Fluke 377FC", "377FC", "37700002");
        BleAir.connect(home, meter);
        byte[] volts = CnxMeter.record(0, 2305, 1, 0, false, 1, 2, 60, 0), amps = CnxMeter.record(0, 1234, 2, 0, false, 3, 14, 40, 0);
        BleAir.sendUntil(() -> meter.send(volts, amps, new byte[2]), () -> BleAir.shows(home, R.id.primary_scalar_value, "230.5"));
        // no upgrade buttons on the card, and its menu opens with Disconnect, which leaves the meter to connect again
        assertFalse(home.findViewById(R.id.update_button).isShown());
        assertFalse(home.findViewById(R.id.cancel_upgrade).isShown());
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("the card's menu did not open", menu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.disconnect));
        View row = SignIn.waitFor(() -> BleAir.listed(home, meter), SignIn.TIMEOUT_MS);
        assertNotNull(row);
        TextView state = row.findViewById(R.id.device_state);
        assertTrue(SignIn.waitFor(() -> home.getString(R.string.connect).contentEquals(state.getText()), SignIn.TIMEOUT_MS));
    }

    @Test
    public void phaseToPhaseShowsTheLineToLineVoltageOfTwoPhases() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:43:79", "Fluke 377FC", "377FC", "37700003");
        BleAir.connect(home, meter);
        // field sense in phase to phase (mode attributes: phase to phase, then the phase): 207.6 V on L1-N, then on L2-N
        byte[] volts = CnxMeter.record(0, 2076, 1, 0, false, 1, 87, 60, 0);
        BleAir.sendUntil(() -> meter.send(volts, volts, new byte[]{0, 0x11}), () -> home.findViewById(R.id.phase_1_reading) != null
                && text(home, R.id.phase_1_reading).contains("207.6"));
        BleAir.sendUntil(() -> meter.send(volts, volts, new byte[]{0, 0x12}), () -> BleAir.shows(home, R.id.l1_l2_value, "360"));
        // L1-L2 of two 207.6 V phases 120 degrees apart: 207.6 V x sqrt(3) = 359.6 V, shown in whole volts
        assertEquals("360", text(home, R.id.l1_l2_value));
    }

    @Test
    public void fieldSenseWithOnlyTheSecondReadingLeftHidesTheSecondRow() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:43:79", "Fluke 377FC", "377FC", "37700003");
        BleAir.connect(home, meter);
        // FieldSense (function 87): 230.5 V AC and 12.34 A AC, both shown
        byte[] volts = CnxMeter.record(0, 2305, 1, 0, false, 1, 87, 60, 0), amps = CnxMeter.record(0, 1234, 2, 0, false, 3, 87, 40, 0);
        BleAir.sendUntil(() -> meter.send(volts, amps, new byte[2]), () -> BleAir.shows(home, R.id.secondary_scalar_value, "12.34"));
        assertEquals("230.5", text(home, R.id.primary_scalar_value));
        assertEquals(View.VISIBLE, home.findViewById(R.id.secondary_scalar_group).getVisibility());
        // then the volts go blank (state 1): the amps, now 12.56, move to the first row and the second row goes
        byte[] blank = CnxMeter.record(1, 0, 1, 0, false, 1, 87, 60, 0), amps2 = CnxMeter.record(0, 1256, 2, 0, false, 3, 87, 40, 0);
        BleAir.sendUntil(() -> meter.send(blank, amps2, new byte[2]), () -> BleAir.shows(home, R.id.primary_scalar_value, "12.56"));
        assertEquals("12.56", text(home, R.id.primary_scalar_value));
        assertEquals(View.GONE, home.findViewById(R.id.secondary_scalar_group).getVisibility());
    }

    /** Taps OK in the app's dialog of that tag, once it shows. */
    private static void confirm(FragmentSwitcherActivity home, String tag) {
        DialogFragment dialog = SignIn.waitFor(() -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag), SignIn.TIMEOUT_MS);
        dialog.getDialog().findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
