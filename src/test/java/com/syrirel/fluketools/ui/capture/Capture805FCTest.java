package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.PopupMenu;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.HostReceivers;
import com.syrirel.SignIn;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.Download805TestResultsActivity;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.VibrationMeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Signed in, an 805FC vibration meter connects from capture: a measurement saved on the meter is downloaded and
 * stored under its asset, and the results stored on the meter are downloaded from the capture menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostReceivers.class)
public class Capture805FCTest {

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
    public void savedMeasurementAndStoredResultsLandInTheDatabase() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:5F", "Fluke 805 FC", "80500001");
        meter.store(VibrationMeter.record("Fan 2", "Bearing NDE", 0.5f, 0.002f, 0.00002f, 30f, VibrationMeter.VELOCITY_RMS_MMPS));
        BleAir.connect(home, meter);
        // capture has read what the meter holds (no work order: machine category, RPM, memory) and enables its menu
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.menu_button_parent) != null && home.findViewById(R.id.menu_button_parent).isEnabled(), SignIn.TIMEOUT_MS));

        // velocity RMS 0.001 m/s at sensitivity 1 is 9.81 mm/s: saved under the asset and test point the meter names
        meter.save(VibrationMeter.record("Pump 7", "Motor DE", 1.0f, 0.001f, 0.00001f, 41.5f, VibrationMeter.VELOCITY_RMS_MMPS));
        Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertEquals("mm/s 9.81", measurement(db, "Pump 7"));

        // the menu's download: both results the meter holds are stored, and History's detail opens for them
        home.findViewById(R.id.menu_button_parent).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download_test_results));
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Download805TestResultsActivity.class.getName(), download.getComponent().getClassName());
        Activity downloading = Robolectric.buildActivity(Download805TestResultsActivity.class, download).setup().get();
        Intent history = SignIn.waitFor(() -> shadowOf(downloading).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementHistoryDetailActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("mm/s 19.61", measurement(db, "Fan 2"));
    }

    /** The unit of the asset's measurement and its value (two decimals) read from the record stored with it. */
    private static String measurement(SQLiteDatabase db, String asset) {
        String assetId = Asset.findAssetId(db, asset);
        assertNotNull(asset + " is not stored", assetId);
        try (Cursor header = db.rawQuery("SELECT t.symbol, d.captureData FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class)
                + " h JOIN MeasurementType t ON t.measTypeId = h.measTypeId JOIN MeasurementDetail d ON d.measHeaderId = h.measHeaderId"
                + " WHERE h.assetId = ?", new String[]{assetId})) {
            assertEquals(1, header.getCount());
            header.moveToFirst();
            return header.getString(0) + String.format(java.util.Locale.ROOT, " %.2f", CompactMeasurementDetail805FC.overallVibrationForUnit(new CompactMeasurementDetail(header.getBlob(1), 0)));
        }
    }
}
