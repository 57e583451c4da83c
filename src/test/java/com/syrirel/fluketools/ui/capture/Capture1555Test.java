package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.firmwareupdate.network.FirmwareDownloadService;
import com.syrirel.fluketools.ui.activity.EeVeeIR3000FirmwareUpdateActivity;
import com.syrirel.fluketools.ui.activity.EeVeeLogDownloadActivity;
import com.syrirel.fluketools.ui.activity.FunctionsActivity;
import com.syrirel.fluketools.ui.activity.RemoteControlActivity;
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

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Signed in (the seed turns the 1555 toggle on), a 1555 insulation tester connects from capture and shows its test, saved and
 * listed in History; the
 * tests it kept are downloaded from the menu; its remote control sets up the tester's test; the IR3000 adapter firmware that the server offers (its microcontroller's,
 * its radio's) is written to it.
 */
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
        System.clearProperty("syrirel.firmware");
        mServer.close();
    }

    @Test
    public void insulationTestShowsResistanceAndTestVoltage() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InsulationTester tester = new InsulationTester("00:11:22:33:15:55", "Fluke 1555 FC", "FLUKE 1555 FC", "15550001");
        // two tests kept in its log: 500 V (hex 1F4) for 60 s (3C), 2350 Ω and 4700 Ω, PI and DAR (state 1: a value)
        tester.keep("1", "1", "Motor 1", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "2350", "0", "0", "1", "1.5", "1", "1.2", "1", "1.3");
        tester.keep("1", "2", "Motor 2", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "4700", "0", "0", "1", "1.6", "1", "1.1", "1", "1.4");
        BleAir.connect(home, tester);
        // 2.35 GΩ (giga = 1, ohms = 11) in a spot test (function 74) at 2500 V DC (unit 2)
        byte[] resistance = CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0);
        byte[] testVoltage = CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0);
        BleAir.sendUntil(() -> tester.send(resistance, testVoltage), () -> BleAir.shows(home, R.id.primaryValue, "2.35"));

        assertEquals("2.35", text(home, R.id.primaryValue));
        assertEquals("G\u2126", text(home, R.id.primaryUnit));
        assertEquals("2,500", text(home, R.id.secondaryValue));
        assertEquals("V DC", text(home, R.id.secondaryUnit));
        // Save stores the test in one group (type ohms, of the data files), listed in History (at the end)
        java.util.List<String> saved = BleAir.save(home);
        assertEquals(java.util.List.of("C7001B22-BC55-11E2-9678-15B654818C3B"), saved.subList(0, saved.size() - 1));

        // the menu's download brings the tests the tester kept into fluke.db
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download));
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(EeVeeLogDownloadActivity.class.getName(), download.getComponent().getClassName());
        Robolectric.buildActivity(EeVeeLogDownloadActivity.class, download).setup();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(CompactMeasurementHeader.class)) == 3, SignIn.TIMEOUT_MS));
        android.app.Activity history = BleAir.openInHistory(home, saved.get(saved.size() - 1));
        assertEquals(com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity.class, history.getClass());
        // History shows the saved test's resistance and test voltage
        android.app.Activity detail = history;
        SignIn.waitFor(() -> detail.findViewById(R.id.primaryValue) != null, SignIn.TIMEOUT_MS);
        assertEquals("2.35 G\u2126", text(history, R.id.primaryValue) + " " + text(history, R.id.primaryValueUnit));
        assertEquals("2,500 V DC", text(history, R.id.secondaryValue) + " " + text(history, R.id.secondaryValueUnit));
        // so are the tests downloaded from its log
        String logged = DatabaseUtils.stringForQuery(db, "SELECT measGroupId FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class)
                + " WHERE measGroupId <> ? LIMIT 1", new String[]{saved.get(saved.size() - 1)});
        history = BleAir.openInHistory(home, logged);
        assertEquals(com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity.class, history.getClass());
        android.app.Activity loggedDetail = history;
        SignIn.waitFor(() -> loggedDetail.findViewById(R.id.primaryValue) != null, SignIn.TIMEOUT_MS);
        assertTrue(java.util.List.of("2,350 \u2126", "4,700 \u2126").contains(text(history, R.id.primaryValue) + " " + text(history, R.id.primaryValueUnit)));
    }

    @Test
    public void testsKeptWithCrLfLineEndsAreAllDownloaded() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InsulationTester tester = new InsulationTester("00:11:22:33:15:59", "Fluke 1555 FC", "FLUKE 1555 FC", "15550005");
        // two tests kept in its log, each line ended by CR LF
        tester.keep("1", "1", "Motor 1", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "2350", "0", "0", "1", "1.5", "1", "1.2", "1", "1.3\r");
        tester.keep("1", "2", "Motor 2", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "4700", "0", "0", "1", "1.6", "1", "1.1", "1", "1.4\r");
        BleAir.connect(home, tester);
        BleAir.sendUntil(() -> tester.send(CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0), CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0)),
                () -> BleAir.shows(home, R.id.primaryValue, "2.35"));

        // the menu's download brings both tests into fluke.db
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download));
        Robolectric.buildActivity(EeVeeLogDownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(CompactMeasurementHeader.class)) == 2, SignIn.TIMEOUT_MS));
    }

    @Test
    public void aLogOfExactly143BytesIsDownloaded() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InsulationTester tester = new InsulationTester("00:11:22:33:15:5A", "Fluke 1555 FC", "FLUKE 1555 FC", "15550006");
        // two tests whose log is 143 bytes long
        tester.keep("1", "1", "Motor 1 east", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "2350", "0", "0", "1", "1.5", "1", "1.2", "1", "1.3");
        tester.keep("1", "2", "Motor 2 west wing", "3C", "3C", "1F4", "0", "0", "0", "0", "0", "0", "1", "4700", "0", "0", "1", "1.6", "1", "1.1", "1", "1.4");
        BleAir.connect(home, tester);
        BleAir.sendUntil(() -> tester.send(CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0), CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0)),
                () -> BleAir.shows(home, R.id.primaryValue, "2.35"));

        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download));
        Robolectric.buildActivity(EeVeeLogDownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(CompactMeasurementHeader.class)) == 2, SignIn.TIMEOUT_MS));
    }

    @Test
    public void remoteControlSetsUpTheTestOnTheTester() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        InsulationTester tester = new InsulationTester("00:11:22:33:15:58", "Fluke 1555 FC", "FLUKE 1555 FC", "15550004");
        BleAir.connect(home, tester);
        // no test runs: the tester shows its last result while it detects the circuit's voltage (function 73)
        BleAir.sendUntil(() -> tester.send(CnxMeter.record(0, 235, 2, 1, false, 11, 73, 0, 0), CnxMeter.record(0, 2500, 0, 0, false, 2, 73, 0, 0)),
                () -> BleAir.shows(home, R.id.primaryValue, "2.35"));

        // the menu's remote control, confirmed: the app locks the tester's front panel and opens remote control
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.start_remote));
        confirm(home, "start_remote_dialog");
        Activity remote = SignIn.waitForNext(home);
        assertEquals(RemoteControlActivity.class, remote.getClass());
        assertTrue(tester.locked());

        // its functions show the tester's set-up (a time-limited test at 500 V for 1 min); the user sets a PI test at 1000 V
        remote.findViewById(R.id.functions).performClick();
        Activity functions = SignIn.waitForChild(remote);
        assertEquals(FunctionsActivity.class, functions.getClass());
        Spinner voltage = functions.findViewById(R.id.test_voltage_spinner);
        Spinner function = functions.findViewById(R.id.test_function_spinner);
        Spinner limit = functions.findViewById(R.id.time_limit_spinner);
        assertTrue(SignIn.waitFor(() -> voltage.getSelectedItemPosition() == 2 && limit.getSelectedItemPosition() == 1, SignIn.TIMEOUT_MS));
        assertEquals(0, function.getSelectedItemPosition());
        function.setSelection(3);
        voltage.setSelection(3);
        SignIn.idle();
        functions.findViewById(R.id.done_button).performClick();
        assertTrue(SignIn.waitFor(functions::isFinishing, SignIn.TIMEOUT_MS));
        // PI tests run at least 10 min: the time limits start there
        assertArrayEquals(new int[]{3, 1000, 600}, tester.testSetup());
        SignIn.returnResult(remote, functions);
    }

    @Test
    public void adapterFirmwareFromTheServerIsWrittenToTheTester() throws Exception {
        InsulationTester tester = new InsulationTester("00:11:22:33:15:56", "Fluke 1555 FC", "FLUKE 1555 FC", "15550002");
        tester.adapterVersion("1.0.10");
        // the server's IR3000 list offers MSP 1.0.20 (the adapter runs 1.0.10)
        FragmentActivity update = offeredUpdate(tester, Capture1555.FIRMWARE_UPDATE_TYPE_MSP);
        View updateButton = update.findViewById(R.id.update);

        // the adapter's flash fails the first verification: the app shows its failure, and its retry writes the file
        tester.failVerifications(1);
        updateButton.performClick();
        confirm(update, "info_dialog");
        assertEquals(update.getString(R.string.ir3000_update_failed_title), title(update, "error_dialog"));
        confirm(update, "error_dialog");
        assertTrue("the adapter did not swap to the new image", SignIn.waitFor(tester::swapped, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> update.getString(R.string.eevee_ir3000_update_success_title).equals(title(update, "info_dialog")), SignIn.TIMEOUT_MS));
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (String line : new String[]{"104400000102030405060708090A0B0C0D0E0F10", "104410001112131415161718191A1B1C1D1E1F20", "04442000AABBCCDD", "00000001"}) {
            for (int i = 0; i < line.length(); i += 2) records.write(Integer.parseInt(line.substring(i, i + 2), 16));
        }
        assertArrayEquals(records.toByteArray(), tester.flash());
    }

    @Test
    public void radioFirmwareFromTheServerIsWrittenToTheAdapter() throws Exception {
        InsulationTester tester = new InsulationTester("00:11:22:33:15:57", "Fluke 1555 FC", "FLUKE 1555 FC", "15550003");
        tester.radioVersion("0.9.0");
        // the server's IR3000 list offers radio 1.0.0 (the adapter's radio runs 0.9.0, image A)
        FragmentActivity update = offeredUpdate(tester, Capture1555.FIRMWARE_UPDATE_TYPE_RADIO);

        // the radio refuses a block of the first transfer: the app shows its failure, and its retry writes image B
        tester.failTransfers(1);
        update.findViewById(R.id.update).performClick();
        confirm(update, "info_dialog");
        assertEquals(update.getString(R.string.ir3000_update_failed_title), title(update, "error_dialog"));
        confirm(update, "error_dialog");
        assertTrue("the radio did not restart on image B", SignIn.waitFor(() -> tester.runningImage() == 'B', SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> update.getString(R.string.eevee_ir3000_update_success_title).equals(title(update, "info_dialog")), SignIn.TIMEOUT_MS));
        assertArrayEquals(mServer.s3("SmartView").get("TUpdates/Eevee/IR3000/IR3000_RADIO_B_1_0_0.bin"), tester.radioImage());
    }

    @Test
    public void aFirmwareFileReportsItsProgressToItsOwnDownloadOnly() throws Exception {
        mServer.close();
        mServer = SignIn.server("ble-firmware");
        System.setProperty("syrirel.firmware", System.getProperty(CloudServer.SERVER_PROPERTY) + "/");
        org.robolectric.util.ReflectionHelpers.setStaticField(FirmwareDownloadService.class, "mFirmwareDownloadService", null);
        java.util.List<String> first = new java.util.ArrayList<>();
        FirmwareDownloadService.getInstance().getDownloadService((url, progress) -> first.add(url.encodedPath()))
                .downloadIR3000FirmwareFile("IR3000_RADIO_A_1_0_0.bin").blockingLast().body().bytes();
        first.clear();
        // a later download screen's file: the first screen hears nothing of it
        FirmwareDownloadService.getInstance().getDownloadService((url, progress) -> { })
                .downloadIR3000FirmwareFile("IR3000_RADIO_B_1_0_0.bin").blockingLast().body().bytes();
        assertEquals(java.util.List.of(), first);
    }

    /**
     * Signed in against the firmware seed (the IR3000 check on; the firmware host is the stand-in server), the tester
     * connects and shows its test; capture offers the server's update of that type, and its screen fetches the files.
     */
    private FragmentActivity offeredUpdate(InsulationTester tester, String type) throws Exception {
        mServer.close();
        mServer = SignIn.server("ble-firmware");
        System.setProperty("syrirel.firmware", System.getProperty(CloudServer.SERVER_PROPERTY) + "/");
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        BleAir.connect(home, tester);
        BleAir.sendUntil(() -> tester.send(CnxMeter.record(0, 235, 2, 1, false, 11, 74, 0, 0), CnxMeter.record(0, 2500, 0, 0, false, 2, 74, 0, 0)),
                () -> BleAir.shows(home, R.id.primaryValue, "2.35"));
        View updateNow = SignIn.waitFor(() -> {
            View button = home.findViewById(R.id.update_now);
            return button != null && button.isShown() && button.hasOnClickListeners() ? button : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("no update is offered", updateNow);
        updateNow.performClick();
        confirm(home, "info_dialog");
        Intent started = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(EeVeeIR3000FirmwareUpdateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra(EeVeeIR3000FirmwareUpdateActivity.FIRMWARE_UPDATE_TYPE));
        FragmentActivity update = Robolectric.buildActivity(EeVeeIR3000FirmwareUpdateActivity.class, started).setup().get();
        assertTrue("the firmware file is not fetched", SignIn.waitFor(update.findViewById(R.id.update)::isShown, SignIn.TIMEOUT_MS));
        return update;
    }

    /** Taps OK in the app's dialog of that tag, once it shows. */
    private static void confirm(FragmentActivity screen, String tag) {
        DialogFragment dialog = SignIn.waitFor(() -> {
            DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing() ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("no dialog " + tag, dialog);
        dialog.getDialog().findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
    }

    /** The title of the app's dialog of that tag once it shows, else null. */
    private static String title(FragmentActivity screen, String tag) {
        DialogFragment dialog = SignIn.waitFor(() -> {
            DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing() ? shown : null;
        }, 2000);
        return dialog == null ? null : ((TextView) dialog.getDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    private static String text(android.app.Activity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
