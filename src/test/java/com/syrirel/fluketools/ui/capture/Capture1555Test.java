package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.PopupMenu;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.EeVeeLogDownloadActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import android.widget.TextView;

import com.syrirel.HostReceivers;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;
import com.syrirel.standin.ble.InsulationTester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signed in (the seed turns the 1555 toggle on), a 1555 insulation tester connects from capture and shows its test; the tests it kept are downloaded from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostReceivers.class)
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
        InsulationTester tester = new InsulationTester("00:11:22:33:15:55", "Fluke 1555 FC", "FLUKE 1555 FC", "15550001");
        // two tests kept in its log: 500 V (hex 1F4) for 60 s (3C), 2350 Ω and 4700 Ω, PI and DAR
        tester.keep("1", "1", "Motor 1", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "0", "2350", "0", "0", "0", "1.5", "0", "1.2", "0", "1.3");
        tester.keep("1", "2", "Motor 2", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "0", "4700", "0", "0", "0", "1.6", "0", "1.1", "0", "1.4");
        BleAir.connect(home, tester);
        // 2.35 GΩ (giga = 1, ohms = 11) in a spot test (function 74) at 2500 V DC (unit 2)
        byte[] resistance = CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0);
        byte[] testVoltage = CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0);
        BleAir.sendUntil(() -> tester.send(resistance, testVoltage), () -> BleAir.shows(home, R.id.primaryValue, "2.35"));

        assertEquals("2.35", text(home, R.id.primaryValue));
        assertEquals("G\u2126", text(home, R.id.primaryUnit));
        assertEquals("2,500", text(home, R.id.secondaryValue));
        assertEquals("V DC", text(home, R.id.secondaryUnit));

        // the menu's download brings the tests the tester kept into fluke.db
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download));
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(EeVeeLogDownloadActivity.class.getName(), download.getComponent().getClassName());
        Robolectric.buildActivity(EeVeeLogDownloadActivity.class, download).setup();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(CompactMeasurementHeader.class)) == 2, SignIn.TIMEOUT_MS));
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
