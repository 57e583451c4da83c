/*
 * Runs the device logging flow end to end under Robolectric and checks two of its pieces on their
 * own. The main test signs in against a server seeded as "ble-capture" and connects a CnxMeter
 * over BleAir. It sets a 90 s interval through the settings screen, runs a session of three logged
 * readings and downloads it. It then checks the detail screen the download opens and the rows
 * written to fluke.db. The other two tests pass a logging chunk through a Parcel and hand an
 * interval of over an hour straight to the settings screen.
 */
package com.syrirel.fluketools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;
import com.syrirel.util.TimeConversion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Signed in, a meter connected from capture: its logging screen sets the interval (LoggingSettingsActivity), starts and
 * stops a session on the meter, the meter
 * logs three readings, and the download brings them into fluke.db and opens them in History's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLoggingActivityTest {

    /**
     * Server for the current test: each test gets a new one from the seed before it runs, and it
     * is closed after the test.
     */
    private CloudServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("ble-capture");
    }

    @After
    public void stopServer() {
        // Closing here lets the next test start its own server from the seed.
        mServer.close();
    }

    @Test
    public void loggedSessionIsDownloadedIntoHistory() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:44:66", "Fluke 3000FC", "3000FC", "30000001");
        BleAir.connect(home, meter);
        // Repeats the meter's reading until the home screen shows 23.456, so the link is known to
        // be live before the logging link is tapped.
        BleAir.sendUntil(() -> meter.send(0, 23456, 3, 0, false, 2, 12, 60, 0), () -> BleAir.shows(home, R.id.device_value, "23.456"));
        home.findViewById(R.id.logging_link).performClick();
        // The logging screen is the activity that home starts next; the class check catches a tap
        // that opened some other screen.
        Activity logging = SignIn.waitForNext(home);
        assertEquals(DeviceLoggingActivity.class, logging.getClass());
        BleAir.settle();
        View start = logging.findViewById(R.id.start_logging_btn);
        assertTrue(SignIn.waitFor(() -> start.isShown(), SignIn.TIMEOUT_MS));

        // its settings: a reading every 1 min 30 s, stopped by hand
        logging.findViewById(R.id.logging_criteria_interval).performClick();
        // The settings screen is started by the logging screen as its child, so its result must be
        // handed back to the logging screen.
        Activity settings = SignIn.waitForChild(logging);
        assertEquals(LoggingSettingsActivity.class, settings.getClass());
        ((android.widget.EditText) settings.findViewById(R.id.logging_interval_minutes)).setText("1");
        ((android.widget.EditText) settings.findViewById(R.id.logging_interval_seconds)).setText("30");
        settings.findViewById(R.id.logging_setup_done).performClick();
        // Delivers the settings screen's result to the logging screen, which updates its interval
        // label.
        SignIn.returnResult(logging, settings);
        // 1 min and 30 s give 60 + 30 = 90 s; the label is compared with the app's own
        // readableFormat(90), so the check does not depend on the wording.
        assertEquals(TimeConversion.readableFormat(logging, 90), ((android.widget.TextView) logging.findViewById(R.id.logging_interval_val)).getText().toString());

        start.performClick();
        View stop = logging.findViewById(R.id.stop_logging_btn);
        // The stop button shows only once the session has started, so the readings below are
        // logged inside the session.
        assertTrue(SignIn.waitFor(() -> stop.isShown(), SignIn.TIMEOUT_MS));
        meter.log(2, 1200, 2, 0);   // 12.00 V DC
        meter.log(2, 1250, 2, 60);  // 12.50 V DC a minute later
        meter.log(2, -1190, 2, 120); // -11.90 V DC
        stop.performClick();
        View download = logging.findViewById(R.id.download_logging_btn);
        // Waits for the download button to become enabled after the stop.
        assertTrue(SignIn.waitFor(() -> download.isEnabled(), SignIn.TIMEOUT_MS));

        // download: the app locks the meter, fetches the four blocks and reports success; OK processes the log
        download.performClick();
        // Polls for the latest shown dialog that has an OK button and yields null until one
        // appears, so the wait ends only on a dialog with dialog_ok.
        Dialog done = SignIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_ok) != null ? d : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals(logging.getString(R.string.download_success_msg),
                ((android.widget.TextView) done.findViewById(R.id.dialog_message)).getText().toString());
        done.findViewById(R.id.dialog_ok).performClick();
        // Tapping OK processes the log and opens its detail screen from the logging screen.
        Activity detail = SignIn.waitForNext(logging);
        assertEquals(MeasurementHistoryDetailActivity.class, detail.getClass());
        assertEquals("Fluke 3000FC", ((android.widget.TextView) detail.findViewById(R.id.device_name)).getText().toString());
        // the logged readings' graph shows on the screen (a plain View beside it once took the detail's whole width)
        assertTrue(SignIn.waitFor(() -> {
            // A width and height above zero mean the chart was laid out with room of its own on
            // the detail screen.
            android.view.View graph = detail.findViewById(com.syrirel.chart.ChartView.CHART_ID);
            return graph != null && graph.getWidth() > 0 && graph.getHeight() > 0;
        }, SignIn.TIMEOUT_MS));

        // Reads the database the download wrote, through the same helper the app uses.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        try (Cursor group = db.query(ManagedObject.getTableName(CompactMeasurementGroup.class), null, null, null, null, null, null)) {
            // The whole session lands as exactly one group and one header.
            assertEquals(1, group.getCount());
        }
        try (Cursor header = db.query(ManagedObject.getTableName(CompactMeasurementHeader.class), null, null, null, null, null, null)) {
            assertEquals(1, header.getCount());
            header.moveToFirst();
            assertEquals("C7001B37-BC55-11E2-9678-15B654818C3B", header.getString(header.getColumnIndex("measTypeId")));
            assertEquals(90, header.getInt(header.getColumnIndex("loggingInterval"))); // as the meter logged it, from the settings sent
        }
        List<Double> values = new ArrayList<>();
        // Sorting by captureDate returns the readings in the order they were logged, so the list
        // compares in that order.
        try (Cursor row = db.query(ManagedObject.getTableName(LoggingMeasurementDetail.class), null, null, null, null, null, "captureDate")) {
            while (row.moveToNext()) values.add(row.getDouble(row.getColumnIndex("avgMeasDisplayValue")));
        }
        // Logged values of 1200, 1250 and -1190 come back as 12.0, 12.5 and -11.9.
        assertEquals(List.of(12.0, 12.5, -11.9), values);
    }

    @Test
    public void loggedChunkComesThroughAParcel() {
        // a chunk of a logged session to upload, with its header, through a parcel as an Intent extra goes
        com.syrirel.fluketools.database.MeasurementsLoggingData chunk = new com.syrirel.fluketools.database.MeasurementsLoggingData();
        chunk.header = new CompactMeasurementHeader();
        chunk.header.measVersion = 1;
        chunk.totalDetails = 3;
        chunk.loggingPayload = new ArrayList<>(List.of(new LoggingMeasurementDetail()));
        android.os.Parcel parcel = android.os.Parcel.obtain();
        chunk.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading
        // where writing ended.
        parcel.setDataPosition(0);

        com.syrirel.fluketools.database.MeasurementsLoggingData back = com.syrirel.fluketools.database.MeasurementsLoggingData.CREATOR.createFromParcel(parcel);
        // The count, the one-element payload and the nested header's measVersion must all survive
        // the trip.
        assertEquals(3, back.totalDetails);
        assertEquals(1, back.loggingPayload.size());
        assertEquals(1, back.header.measVersion);
    }

    @Test
    public void settingsKeepAnIntervalOfAnHourOrMore() {
        // the logging screen hands the meter's interval in seconds to its settings: 1 h 1 min 30 s
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoggingSettingsActivity.class)
                .putExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, 3690);
        // The interval reaches the settings screen as an extra of 3690 s, which is 61 × 60 + 30.
        Activity settings = org.robolectric.Robolectric.buildActivity(LoggingSettingsActivity.class, intent).setup().get();
        // Minutes hold the full 61 and do not wrap into an hours field, and the remaining 30 s go
        // to seconds.
        assertEquals("61", ((android.widget.EditText) settings.findViewById(R.id.logging_interval_minutes)).getText().toString());
        assertEquals("30", ((android.widget.EditText) settings.findViewById(R.id.logging_interval_seconds)).getText().toString());

        // Done unchanged gives back the same interval
        settings.findViewById(R.id.logging_setup_done).performClick();
        // Done with unchanged fields rebuilds 61 × 60 + 30 = 3690 in the result intent; a missing
        // extra would read as 0 and fail.
        assertEquals(3690, org.robolectric.Shadows.shadowOf(settings).getResultIntent().getIntExtra(DeviceLoggingActivity.EXTRA_LOGGING_INTERVAL, 0));
    }
}
