package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import com.syrirel.fluketools.ui.activity.FC805ToolInfoActivity;
import com.syrirel.fluketools.ui.activity.SelectMachineRPMActivity;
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
 * stored under its asset, and the results stored on the meter are downloaded from the capture menu; its tool info shows
 * the meter's settings, and the machine's RPM chosen in capture is set on the meter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostReceivers.class)
public class Capture805FCTest {

    /**
     * Created before each test and closed after it, so server state is not shared between tests.
     */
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
        // Every test starts the air first, then signs in, and only then creates and connects its
        // meter.
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:5F", "Fluke 805 FC", "80500001");
        // Stored before connecting, this record sits in the meter's memory; the menu download
        // later brings it back as Fan 2. Its velocity of 0.002 is twice Pump 7's 0.001, so 19.61
        // mm/s is expected, twice 9.81.
        meter.store(VibrationMeter.record("Fan 2", "Bearing NDE", 0.5f, 0.002f, 0.00002f, 30f, VibrationMeter.VELOCITY_RMS_MMPS));
        BleAir.connect(home, meter);
        // capture has read what the meter holds (no work order: machine category, RPM, memory) and enables its menu
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.menu_button_parent) != null && home.findViewById(R.id.menu_button_parent).isEnabled(), SignIn.TIMEOUT_MS));

        // velocity RMS 0.001 m/s at sensitivity 1 is 9.81 mm/s: saved under the asset and test point the meter names
        meter.save(VibrationMeter.record("Pump 7", "Motor DE", 1.0f, 0.001f, 0.00001f, 41.5f, VibrationMeter.VELOCITY_RMS_MMPS));
        // Saving while connected makes capture start the measurement detail screen, which the test
        // polls for.
        Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        // The helper gives the unit symbol first and then the value rounded to two decimals, so
        // 9.8067 reads "mm/s 9.81".
        assertEquals("mm/s 9.81", measurement(db, "Pump 7"));
        // the saved measurement's screen shows its overall vibration
        Activity saved = SignIn.start(detail);
        // The screen shows four decimals and the unit after the value, while the helper gives two
        // decimals with the unit in front.
        assertEquals("9.8067 mm/s", reading(saved, R.id.vibration_measurement_layout));

        // the menu's download: both results the meter holds are stored, and History's detail opens for them
        home.findViewById(R.id.menu_button_parent).performClick();
        // The popup is taken from Robolectric's latest popup, and its item is fired through the
        // click listener instead of a tap on a rendered menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download_test_results));
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Download805TestResultsActivity.class.getName(), download.getComponent().getClassName());
        // Robolectric does not launch started activities, so the download screen is built from the
        // intent in order to run.
        Activity downloading = Robolectric.buildActivity(Download805TestResultsActivity.class, download).setup().get();
        // The download screen ends its work by starting History's detail, so the test polls for
        // that intent.
        Intent history = SignIn.waitFor(() -> shadowOf(downloading).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementHistoryDetailActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("mm/s 19.61", measurement(db, "Fan 2"));
        Activity downloaded = SignIn.start(history);
        assertEquals("19.6134 mm/s", reading(downloaded, R.id.vibration_measurement_layout));

        // History lists the saved measurement and opens it
        String groupId = android.database.DatabaseUtils.stringForQuery(db, "SELECT measGroupId FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class)
                + " WHERE assetId = ?", new String[]{Asset.findAssetId(db, "Pump 7")});
        Activity listed = com.syrirel.standin.ble.BleAir.openInHistory(home, groupId);
        assertEquals(MeasurementHistoryDetailActivity.class, listed.getClass());
        assertEquals("9.8067 mm/s", reading(listed, R.id.vibration_measurement_layout));
    }

    @Test
    public void toolInfoShowsTheMetersSettingsAndTheMachineRpmIsSetOnIt() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:60", "Fluke 805 FC", "80500002");
        BleAir.connect(home, meter);
        // The lambda gives null until the button exists and is enabled; the assert below fails if
        // no such button was ever obtained.
        View menuButton = SignIn.waitFor(() -> {
            View button = home.findViewById(R.id.menu_button_parent);
            return button != null && button.isEnabled() ? button : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull(menuButton);
        // the meter runs machines above 600 RPM
        assertEquals("RPM > 600", value(home.findViewById(R.id.view_rpm)));

        // the menu's tool info: the settings the meter reports
        menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.view_tool_info));
        Activity info = SignIn.waitForNext(home);
        assertEquals(FC805ToolInfoActivity.class, info.getClass());
        // The settings arrive after the screen opens, so the test waits for the language before it
        // reads the other rows at once.
        assertTrue(SignIn.waitFor(() -> "German".equals(value(info.findViewById(R.id.view_language))), SignIn.TIMEOUT_MS));
        // Only the serial number is trimmed before the comparison; the other values must match
        // exactly.
        assertEquals("80500002", value(info.findViewById(R.id.view_serial_number)).trim());
        assertEquals("V 3.00", value(info.findViewById(R.id.view_firmware_version)));
        assertEquals("2026-01-02", value(info.findViewById(R.id.view_date)));
        assertEquals("13:45", value(info.findViewById(R.id.view_time)));
        assertEquals("YYYY-MM-DD", value(info.findViewById(R.id.view_date_format)));
        assertEquals("24 hour", value(info.findViewById(R.id.view_time_format)));
        // The backlight and temperature texts are built from the app's own string resources, so
        // they match whatever those resources hold.
        assertEquals(info.getString(R.string.fc_805_backlight_timeout, "5"), value(info.findViewById(R.id.view_back_light_timeout)));
        assertEquals(info.getString(R.string.degrees_c), value(info.findViewById(R.id.view_temp_unit)));
        assertEquals("0.95", value(info.findViewById(R.id.view_emissivity)));
        assertEquals("mm/s", value(info.findViewById(R.id.view_overall_vib_unit)));
        // Tool info is closed before the RPM row on capture is used.
        info.finish();

        // the machine's RPM: the user picks below 600, which capture shows and sets on the meter
        home.findViewById(R.id.view_rpm).performClick();
        // The picker is started by capture as a child, and its result is later handed back with
        // returnResult.
        Activity rpm = SignIn.waitForChild(home);
        assertEquals(SelectMachineRPMActivity.class, rpm.getClass());
        android.widget.ListView list = rpm.findViewById(R.id.list_machine_rpm);
        // Item 1 is the second entry; the checks below show that it is below 600 and that the
        // meter then holds 0.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        // A pick must finish the picker by itself, with no further tap.
        assertTrue(rpm.isFinishing());
        SignIn.returnResult(home, rpm);
        assertEquals("RPM < 600", value(home.findViewById(R.id.view_rpm)));
        // The setting reaches the meter after the result comes back, so the test polls until the
        // meter's rpm() reads 0.
        assertTrue(SignIn.waitFor(() -> meter.rpm() == 0, SignIn.TIMEOUT_MS));
    }

    @Test
    public void leavingTheRpmPickerWithBackKeepsTheRpmChosenBefore() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:63", "Fluke 805 FC", "80500005");
        BleAir.connect(home, meter);
        // This waits for the RPM that capture first reads from the meter, so that the pick below
        // really changes it.
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.view_rpm) != null && "RPM > 600".equals(value(home.findViewById(R.id.view_rpm))), SignIn.TIMEOUT_MS));
        // the user picks below 600
        home.findViewById(R.id.view_rpm).performClick();
        Activity rpm = SignIn.waitForChild(home);
        android.widget.ListView list = rpm.findViewById(R.id.list_machine_rpm);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        SignIn.returnResult(home, rpm);
        assertEquals("RPM < 600", value(home.findViewById(R.id.view_rpm)));

        // opens the picker again and leaves it with back: below 600 stays
        home.findViewById(R.id.view_rpm).performClick();
        Activity again = SignIn.waitForChild(home);
        // Back still ends the picker with a result, and that result must leave the earlier choice
        // in place.
        again.onBackPressed();
        SignIn.returnResult(home, again);
        assertEquals("RPM < 600", value(home.findViewById(R.id.view_rpm)));
    }

    @Test
    public void aMeterHoldingAWorkOrderShowsItsNumberTestPointsAndResults() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:61", "Fluke 805 FC", "80500003");
        // sent to the meter earlier, with a result saved there for its one test point
        meter.workOrder = "WO-4,1,B0180000-0000-0000-0000-000000000004";
        meter.workOrderAssets.add("1,1,Plant,Fan 2/.1,Bearing NDE,A5180000-0000-0000-0000-000000000044");
        // The result is saved under the same "Fan 2/.1" asset and "Bearing NDE" point as the work
        // order's asset line, so one result is counted.
        meter.save(1, VibrationMeter.record("Fan 2/.1", "Bearing NDE", 0.5f, 0.002f, 0.00002f, 30f, VibrationMeter.VELOCITY_RMS_MMPS));
        BleAir.connect(home, meter);
        // The counts show only after capture has read the work order, so the test waits for the
        // results line before it checks the rest without waiting.
        assertTrue(SignIn.waitFor(() -> BleAir.shows(home, R.id.tv_test_results, home.getString(R.string.fc805_test_results, 1)), SignIn.TIMEOUT_MS));
        assertTrue(home.findViewById(R.id.capture_805fc_workorder_info_view).isShown());
        assertTrue(BleAir.shows(home, R.id.tv_workorder_name, home.getString(R.string.fc805_work_order_name, "WO-4")));
        assertTrue(BleAir.shows(home, R.id.tv_assets, home.getString(R.string.fc805_assets_test_points_count, 1)));
    }

    @Test
    public void disconnectToolLeavesTheMeterToConnectAgain() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:62", "Fluke 805 FC", "80500004");
        BleAir.connect(home, meter);
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.menu_button_parent) != null && home.findViewById(R.id.menu_button_parent).isEnabled(), SignIn.TIMEOUT_MS));
        // the menu's Disconnect tool: the link ends, and Discovery, where capture goes back, offers the meter to connect again
        home.findViewById(R.id.menu_button_parent).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.disconnect_tool));
        // Disconnecting returns to Discovery; the test polls until BleAir finds a row there for
        // this meter.
        View row = SignIn.waitFor(() -> BleAir.listed(home, meter), SignIn.TIMEOUT_MS);
        assertNotNull(row);
        TextView state = row.findViewById(R.id.device_state);
        // The row's state must fall back to the Connect text, which shows the link has really
        // ended.
        assertTrue(SignIn.waitFor(() -> home.getString(R.string.connect).contentEquals(state.getText()), SignIn.TIMEOUT_MS));
        // a tap links it again, and capture shows its RPM once more
        row.performClick();
        // A tap on the row must link the same meter again; it is checked on the meter's side
        // before capture's RPM is read.
        assertTrue(SignIn.waitFor(meter::isLinked, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.view_rpm) != null && "RPM > 600".equals(value(home.findViewById(R.id.view_rpm))), SignIn.TIMEOUT_MS));
    }

    /** The value and unit shown in a measurement's part (bearing, overall vibration). */
    private static String reading(Activity screen, int part) {
        // The part's own device_value and unit views are looked up, so each part's reading is read
        // from inside that part, e.g. "9.8067 mm/s".
        View shown = screen.findViewById(part);
        return ((TextView) shown.findViewById(R.id.device_value)).getText() + " " + ((TextView) shown.findViewById(R.id.unit)).getText();
    }

    /** The value shown in a row of label and value. */
    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    /** The unit of the asset's measurement and its value (two decimals) read from the record stored with it. */
    private static String measurement(SQLiteDatabase db, String asset) {
        // The assert fails with the asset's name when the asset was never stored, rather than
        // failing later in the query.
        String assetId = Asset.findAssetId(db, asset);
        assertNotNull(asset + " is not stored", assetId);
        // The header is joined to its measurement type for the symbol and to its detail for the
        // raw capture blob, all limited to this asset.
        try (Cursor header = db.rawQuery("SELECT t.symbol, d.captureData FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class)
                + " h JOIN MeasurementType t ON t.measTypeId = h.measTypeId JOIN MeasurementDetail d ON d.measHeaderId = h.measHeaderId"
                + " WHERE h.assetId = ?", new String[]{assetId})) {
            // Exactly one measurement is expected per asset, so any extra save under the same
            // asset fails here.
            assertEquals(1, header.getCount());
            header.moveToFirst();
            // Locale.ROOT keeps a dot as the decimal mark whatever the default locale, and %.2f
            // rounds, e.g. 19.6134 to "19.61".
            return header.getString(0) + String.format(java.util.Locale.ROOT, " %.2f", CompactMeasurementDetail805FC.overallVibrationForUnit(new CompactMeasurementDetail(header.getBlob(1), 0)));
        }
    }
}
