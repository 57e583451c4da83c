package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;
import com.syrirel.standin.ble.InstallationTester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed in, a 166x installation tester connects from discovery; capture shows the mains voltage and frequency its
 * dial reads and saves them; a text note is added to the saved measurement.
 */
@RunWith(RobolectricTestRunner.class)
public class Capture166xViewTest {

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
    public void voltsModeShowsVoltageAndFrequency() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InstallationTester tester = new InstallationTester("00:11:22:33:16:64", "Fluke 1664 FC", "FLUKE 1664 FC", "16640001");
        BleAir.connect(home, tester);
        // the tester is ready: the capture arrow of the discovery screen opens capture
        home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.discover_image).performClick();
        BleAir.settle();
        tester.dial(2); // V AC
        BleAir.settle();
        // 230.5 V AC (unit 1, function 2) at 50.00 Hz (unit 5)
        tester.send(CnxMeter.record(0, 2305, 1, 0, false, 1, 2, 0, 0), CnxMeter.record(0, 5000, 2, 0, false, 5, 2, 0, 0));
        BleAir.settle();

        assertEquals("230.5", text(home, R.id.primary_value));
        assertEquals("V AC", text(home, R.id.primary_value_unit));
        assertEquals("50", text(home, R.id.secondary_value));

        // Save: the live reading becomes a header of the tester's type (V AC from the data files) in fluke.db
        home.findViewById(R.id.capture_button).performClick();
        Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        try (Cursor header = db.query(ManagedObject.getTableName(CompactMeasurementHeader.class), null, null, null, null, null, null)) {
            assertEquals(1, header.getCount());
            header.moveToFirst();
            assertEquals(tester.address, header.getString(header.getColumnIndex("deviceAddress")));
            assertEquals("C7001B2D-BC55-11E2-9678-15B654818C3B", header.getString(header.getColumnIndex("measTypeId")));
        }

        // a text note typed on the saved measurement's screen is stored with its group (once its sync has ended)
        MeasurementDetailActivity shown = (MeasurementDetailActivity) SignIn.start(detail);
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> !shown.getFlukeApplication().isSyncInProgress(), SignIn.TIMEOUT_MS));
        EditText note = shown.findViewById(R.id.add_text_note);
        note.setText("Socket 3 reads low");
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, "TextNote", "textNote = ? AND objectId IN (SELECT measGroupId FROM "
                + ManagedObject.getTableName(CompactMeasurementHeader.class) + ")", new String[]{"Socket 3 reads low"}) == 1, SignIn.TIMEOUT_MS));
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
