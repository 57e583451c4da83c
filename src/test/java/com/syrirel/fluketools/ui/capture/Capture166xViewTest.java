package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.fragment.AudioRecorderFragment;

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
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Signed in, a 166x installation tester connects from discovery; capture shows the mains voltage and frequency its
 * dial reads and saves them; a text note and a voice note are added to the saved measurement.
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
        BleAir.openCapture(home);
        // dial on V AC (2): 230.5 V AC (unit 1, function 2) at 50.00 Hz (unit 5)
        BleAir.sendUntil(() -> {
            tester.dial(2);
            tester.send(CnxMeter.record(0, 2305, 1, 0, false, 1, 2, 0, 0), CnxMeter.record(0, 5000, 2, 0, false, 5, 2, 0, 0));
        }, () -> BleAir.shows(home, R.id.primary_value, "230.5"));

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

        // a voice note of 3 s recorded there is stored with the group, and its sound goes to S3 under the note's id
        shadowOf(shown.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        shown.findViewById(R.id.voice_note_icon).performClick();
        AudioRecorderFragment recorder = SignIn.waitFor(() -> (AudioRecorderFragment) shown.getSupportFragmentManager().findFragmentByTag("recorder_dialog"), SignIn.TIMEOUT_MS);
        recorder.getDialog().findViewById(R.id.record_btn).performClick();
        byte[] sound = "what the microphone heard".getBytes(StandardCharsets.US_ASCII); // the microphone's part: the recorder's file
        Files.write(Paths.get(recorder.getFilename()), sound);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        recorder.getDialog().findViewById(R.id.record_btn).performClick();
        recorder.getDialog().findViewById(R.id.save_btn).performClick();
        String key = SignIn.waitFor(() -> {
            try (Cursor voice = db.rawQuery("SELECT voiceNoteFile FROM " + ManagedObject.getTableName(VoiceNote.class) + " WHERE duration >= 3 AND objectId IN (SELECT measGroupId FROM "
                    + ManagedObject.getTableName(CompactMeasurementHeader.class) + ")", null)) {
                return voice.moveToFirst() ? voice.getString(0) : null;
            }
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the voice note is not stored with the measurement", key);
        String[] folderAndName = key.split("/", 2); // the note's id, then the file's name
        assertArrayEquals(sound, SignIn.waitFor(() -> mServer.s3(folderAndName[0]).get(folderAndName[1]), SignIn.TIMEOUT_MS));
    }

    private static String text(FragmentSwitcherActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
