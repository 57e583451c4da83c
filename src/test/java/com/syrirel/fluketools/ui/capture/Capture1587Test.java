package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Signed in, a 1587 insulation multimeter connects from capture and shows its insulation test with the test voltage; a
 * manual measurement is saved with it and listed in History.
 */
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

        // the clipboard adds a manual measurement (keys 1 2 . 5, Next, unit A AC, Done), which capture saves with the
        // meter's reading in one group (the types of the data files); the group is listed in History
        home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.clipboard_image).performClick();
        Activity manual = SignIn.waitForChild(home);
        assertEquals(ManualMeasurementActivity.class, manual.getClass());
        GridView keys = manual.findViewById(R.id.values_gridview);
        for (int key : new int[]{0, 1, 9, 4}) keys.performItemClick(null, key, key);
        manual.findViewById(R.id.action_textview).performClick();
        ((GridView) manual.findViewById(R.id.units_gridview)).performItemClick(null, 2, 2);
        manual.findViewById(R.id.action_textview).performClick();
        SignIn.returnResult(home, manual);
        List<String> saved = BleAir.saved(home);
        assertEquals(List.of("C7001B22-BC55-11E2-9678-15B654818C3B", "C7001B41-BC55-11E2-9678-15B654818C3B"), saved.subList(0, saved.size() - 1));
        // the resistance (type ohms), the insulation test's primary reading, keeps its magnitude: mega (of the data files)
        String magnitude = SignIn.waitFor(() -> {
            try (Cursor row = FlukeDatabaseHelper.getInstance(home).openDatabase().rawQuery("SELECT d.measurementMagnitudeId FROM " + ManagedObject.getTableName(MeasurementDetail.class)
                    + " d JOIN " + ManagedObject.getTableName(InsulationMeasurementDetail.class) + " i ON upper(d.measDetailId) = upper(i.primaryMeasDetailId)", null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }, SignIn.TIMEOUT_MS);
        assertEquals("C7100000-0000-4000-8000-000000000002", magnitude);
        Activity history = BleAir.openInHistory(home, saved.get(saved.size() - 1));
        assertEquals(MeasurementHistoryDetailActivity.class, history.getClass());
        // History's detail shows the insulation test's readings with their units
        assertEquals("M\u2126", ((TextView) history.findViewById(R.id.primary_value_unit)).getText().toString());
        assertEquals("500", ((TextView) history.findViewById(R.id.secondary_value)).getText().toString());
        assertEquals("V DC", ((TextView) history.findViewById(R.id.secondary_value_unit)).getText().toString());
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
