package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultAvailabilityStatus;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.VoiceNote;
import com.syrirel.fluketools.ui.activity.Fluke166xAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xInfoActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xRCDAutoTestDetailActivity;
import com.syrirel.fluketools.ui.activity.Fluke166xViewMoreActivity;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Signed in, a 166x installation tester connects from discovery; capture shows the mains voltage and frequency its
 * dial reads and saves them; a text note and a voice note are added to the saved measurement, which History lists. An auto test's parts
 * open their detail screens; the tests saved on it are downloaded from its info screen.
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

        // the saved measurement is listed in History and opens there, with its value and unit
        String groupId = DatabaseUtils.stringForQuery(db, "SELECT measGroupId FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class), null);
        Activity history = BleAir.openInHistory(home, groupId);
        assertEquals(MeasurementHistoryDetailActivity.class, history.getClass());
        assertEquals("230.5", text(history, R.id.primary_value));
        assertEquals("V AC", text(history, R.id.primary_value_unit));
    }

    /**
     * An auto test on the tester ends in its parts' results (no-trip loop, RCD time and current, insulation L-N, L-PE,
     * N-PE): the capture screen lists the parts and each opens its detail screen with the part's values, the loop's
     * third reading behind its "view more"; with the RCD multiplier on auto, the parts open the RCD auto test screen,
     * whose RCD steps open their own detail. The info button opens the tester's information.
     */
    @Test
    public void autoTestPartsOpenTheirDetailScreens() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InstallationTester tester = new InstallationTester("00:11:22:33:16:65", "Fluke 1664 FC", "FLUKE 1664 FC", "16640002");
        BleAir.connect(home, tester);
        BleAir.openCapture(home);

        // auto test (72), RCD type AC at 30 mA, x 1
        tester.dial(72, 0x1010);
        byte[] loop = tester.record(60, 0x0001, ohms(35, 2, 60), CnxMeter.record(0, 657, 0, 0, false, 3, 60, 0, 0), ohms(34, 2, 60));
        tester.results(loop,
                tester.record(65, 0x1010, CnxMeter.record(0, 24, 0, 4, false, 14, 65, 0, 0), volts(12, 1, 65)),
                tester.record(67, 0x1000, CnxMeter.record(0, 21, 0, 4, false, 3, 67, 0, 0), volts(11, 1, 67)),
                tester.record(55, 0x3000, megohms(2995, 55), volts(512, 0, 55)),
                tester.record(55, 0x3001, megohms(3105, 55), volts(511, 0, 55)),
                tester.record(55, 0x3002, megohms(4200, 55), volts(509, 0, 55)));
        assertTrue("the auto test's parts are listed", SignIn.waitFor(() -> home.findViewById(R.id.auto_test_result_layout).isShown(), SignIn.TIMEOUT_MS));

        // insulation L-PE (the fifth part): 310.5 MΩ at 511 V, tested at 500 V
        home.findViewById(R.id.insulation_l_pe_test_item).performClick();
        Activity detail = SignIn.waitForNext(home);
        assertEquals(Fluke166xAutoTestDetailActivity.class, detail.getClass());
        assertEquals(detail.getString(R.string.insulation_test), text(detail, R.id.test_name_text_view));
        assertEquals(detail.getString(R.string.l_pe), text(detail, R.id.l_n_text_view));
        assertEquals("500 V", text(detail, R.id.voltage_value_text_view));
        assertEquals("310.5", text(detail, R.id.primary_value));
        assertEquals("M\u2126", text(detail, R.id.primary_value_unit));
        assertEquals("511", text(detail, R.id.secondary_value));
        // back through the parts to the no-trip loop: 0.35 Ω, 657 A, and its third reading behind "view more"
        for (int i = 0; i < 4; i++) detail.findViewById(R.id.left_arrow_view).performClick();
        assertEquals(detail.getString(R.string.no_trip_loop_test), text(detail, R.id.test_name_text_view));
        assertEquals("0.35", text(detail, R.id.primary_value));
        assertEquals("657", text(detail, R.id.secondary_value));
        detail.findViewById(R.id.view_more_text_layout).performClick();
        Activity more = SignIn.waitForNext(detail);
        assertEquals(Fluke166xViewMoreActivity.class, more.getClass());
        assertEquals("0.34", text(more, R.id.third_item_value));

        // the same auto test with the RCD multiplier on auto: 10 parts, the RCD steps (½, 1, 5 x at 0° and 180°) between
        tester.dial(72, 0x1030);
        byte[][] parts = new byte[10][];
        parts[0] = loop;
        for (int step = 1; step <= 6; step++) parts[step] = tester.record(65, (step - 1) / 2 * 0x10 + (step - 1) % 2 + 0x1000,
                CnxMeter.record(0, 10 * step, 0, 4, false, 14, 65, 0, 0), volts(10 + step, 1, 65));
        for (int line = 0; line < 3; line++) parts[7 + line] = tester.record(55, 0x3000 + line, megohms(5015 + 10 * line, 55), volts(520 + line, 0, 55));
        tester.results(parts);
        assertTrue("the RCD auto part is listed", SignIn.waitFor(() -> home.findViewById(R.id.rcd_time_test_auto_item).isShown(), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.insulation_l_n_test_item).performClick();
        Activity rcdAuto = SignIn.waitForNext(home);
        assertEquals(Fluke166xRCDAutoTestDetailActivity.class, rcdAuto.getClass());
        assertEquals("501.5", text(rcdAuto, R.id.primary_value));
        assertEquals("520", text(rcdAuto, R.id.secondary_value));
        rcdAuto.findViewById(R.id.left_arrow_view).performClick(); // the RCD steps
        assertTrue(rcdAuto.findViewById(R.id.rcd_auto_test_layout).isShown());
        rcdAuto.findViewById(R.id.one_x_180_degree_item).performClick();
        Activity step = SignIn.waitForNext(rcdAuto);
        assertEquals(Fluke166xAutoTestDetailActivity.class, step.getClass());
        assertEquals("x 1", text(step, R.id.x_multiplier_view));
        assertEquals(step.getString(R.string.degree_180), text(step, R.id.degree_layout));
        assertEquals("40", text(step, R.id.primary_value));
        assertEquals("msec", text(step, R.id.primary_value_unit));

        // the info button opens the tester's information
        View tester166x = home.findViewById(R.id.auto_test_result_layout);
        while (tester166x.findViewById(R.id.logging_link) == null) tester166x = (View) tester166x.getParent(); // the tester's capture layout
        View info = tester166x.findViewById(R.id.logging_link);
        assertTrue("the info button is enabled", SignIn.waitFor(info::isEnabled, SignIn.TIMEOUT_MS));
        info.performClick();
        Activity about = SignIn.waitForNext(home);
        assertEquals(Fluke166xInfoActivity.class, about.getClass());
        assertEquals("16640002", text(about, R.id.serial_number));
    }

    /** A result still downloading when the capture view is closed: closing ends the download, which no longer holds the view. */
    @Test
    public void cleanupEndsATransientResultsDownloadStillRunning() {
        PublishSubject<FlukeMFTResultAvailabilityStatus> status = PublishSubject.create();
        PublishSubject<Uri> download = PublishSubject.create();
        // a view and a device service that do nothing; the device's result streams are the test's
        Object nothing = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Capture166xContract.View.class, IFlukeDeviceCommand.class}, (proxy, method, args) -> null);
        Fluke166xDevice device = new Fluke166xDevice(RuntimeEnvironment.getApplication(), (IFlukeDeviceCommand) nothing,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:16:67")) {
            @Override public Observable<FlukeMFTResultAvailabilityStatus> getResultAvailabilityStatus() { return status; }
            @Override public Observable<Boolean> areStoredResultsAvailable() { return Observable.never(); }
            @Override public Observable<Uri> getTransientResultsData() { return download; }
        };
        Capture166xPresenter presenter = new Capture166xPresenter((Capture166xContract.View) nothing, device);
        status.onNext(new FlukeMFTResultAvailabilityStatus((byte) 0x11)); // counter 1, transient result available
        ShadowLooper.idleMainLooper();
        assertTrue("the download has not started", download.hasObservers());
        presenter.cleanup();
        assertFalse("the download outlives the view", download.hasObservers());
    }

    /**
     * Two tests saved on the tester (insulation, continuity) are downloaded from its stored memory on the info screen
     * (bulk download), kept on the tester, and saved as one group of two in fluke.db, which History lists.
     */
    @Test
    public void storedTestsAreDownloadedFromTheInfoScreen() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InstallationTester tester = new InstallationTester("00:11:22:33:16:66", "Fluke 1664 FC", "FLUKE 1664 FC", "16640003");
        tester.store(tester.record(55, 0x3000, megohms(2995, 55), volts(512, 0, 55)));
        tester.store(tester.record(39, 0, ohms(42, 2, 39)));
        BleAir.connect(home, tester);
        BleAir.openCapture(home);
        tester.dial(2);
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.live_update_layout) != null, SignIn.TIMEOUT_MS));
        View tester166x = home.findViewById(R.id.live_update_layout);
        while (tester166x.findViewById(R.id.logging_link) == null) tester166x = (View) tester166x.getParent();
        View info = tester166x.findViewById(R.id.logging_link);
        assertTrue("the tester's memory is not found", SignIn.waitFor(info::isEnabled, SignIn.TIMEOUT_MS));
        info.performClick();
        Activity about = SignIn.waitForNext(home);
        assertEquals(Fluke166xInfoActivity.class, about.getClass());
        assertTrue("download is not offered", about.getIntent().getBooleanExtra("is_download_enabled", false));

        // Download, confirmed: the stored memory comes through the bulk download service; the tests stay on the tester
        about.findViewById(R.id.download_button).performClick();
        android.app.Dialog ask = dialog(about.getString(R.string.download));
        // the question names the tester, and the bold falls on its name
        android.text.Spanned asked = (android.text.Spanned) ((TextView) ask.findViewById(R.id.dialog_message)).getText();
        Object bold = asked.getSpans(0, asked.length(), android.text.style.StyleSpan.class)[0];
        assertEquals(about.getString(R.string.download_data_message, "Fluke 1664 FC"), asked.toString());
        assertEquals("Fluke 1664 FC", asked.subSequence(asked.getSpanStart(bold), asked.getSpanEnd(bold)).toString());
        ask.findViewById(R.id.dialog_ok).performClick();
        dialog(about.getString(R.string.download_data)).findViewById(R.id.dialog_cancel).performClick();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        String headers = ManagedObject.getTableName(CompactMeasurementHeader.class);
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, headers, "deviceAddress = ?", new String[]{tester.address}) == 2, SignIn.TIMEOUT_MS));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(DISTINCT measGroupId) FROM " + headers, null));
        String groupId = DatabaseUtils.stringForQuery(db, "SELECT measGroupId FROM " + headers, null);
        Activity history = BleAir.openInHistory(home, groupId);
        assertEquals(MeasurementHistoryDetailActivity.class, history.getClass());
        // both tests with their values and units: continuity, then insulation
        // (the detail reads them from fluke.db in the background)
        SignIn.waitFor(() -> readings(history.getWindow().getDecorView()).size() == 2, SignIn.TIMEOUT_MS);
        assertEquals(java.util.List.of("0.42 \u2126", "299.5 M\u2126"), readings(history.getWindow().getDecorView()));
    }

    /** The app's dialog now showing whose OK button reads so (or whose title does). */
    private static android.app.Dialog dialog(String text) {
        android.app.Dialog shown = SignIn.waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_ok) != null
                    && (text.contentEquals(((TextView) d.findViewById(R.id.dialog_ok)).getText())
                    || text.contentEquals(((TextView) d.findViewById(R.id.dialog_title)).getText())) ? d : null;
        }, SignIn.TIMEOUT_MS);
        if (shown == null) throw new AssertionError("no dialog " + text);
        return shown;
    }

    private static byte[] ohms(long counts, int decimals, int function) {
        return CnxMeter.record(0, counts, decimals, 0, false, 11, function, 0, 0);
    }

    private static byte[] megohms(long counts, int function) {
        return CnxMeter.record(0, counts, 1, 2, false, 11, function, 0, 0);
    }

    private static byte[] volts(long counts, int decimals, int function) {
        return CnxMeter.record(0, counts, decimals, 0, false, 2, function, 0, 0);
    }

    /** The primary value and unit of each test the screen shows, in order. */
    private static java.util.List<String> readings(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view.getId() == R.id.primary_value && view.isShown()) {
            found.add(((TextView) view).getText() + " " + ((TextView) ((View) view.getParent()).findViewById(R.id.primary_value_unit)).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(readings(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
