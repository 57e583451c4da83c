package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.HostReceivers;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.Muse279DownloaderActivity;
import com.syrirel.openaccess.Is2Files;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.ThermalMultimeter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signed in, a 279 connects from capture; a thermal image taken on the meter is downloaded, saved and uploaded; images
 * kept on it are downloaded through its downloader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostReceivers.class)
public class Capture279MuseTest {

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
    public void imageTakenOnTheMeterIsDownloadedAndSaved() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        ThermalMultimeter meter = new ThermalMultimeter("00:11:22:33:02:79", "Fluke 279 FC", "27900001");
        BleAir.connect(home, meter);
        // the meter reads 12.34 V DC (unit 2, function 1): capture opens
        // the capture screen has asked the meter for its images: its download button shows
        BleAir.sendUntil(() -> meter.send(0, 1234, 2, 0, false, 2, 1, 0, 0), () -> home.findViewById(R.id.downloadBtnLayout) != null
                && home.findViewById(R.id.downloadBtnLayout).getVisibility() == android.view.View.VISIBLE);
        float[][] temperatures = new float[Is2Files.H][Is2Files.W];
        for (int y = 0; y < Is2Files.H; y++)
            for (int x = 0; x < Is2Files.W; x++) temperatures[y][x] = Is2Files.tempAt(x, y);
        byte[] image = Is2Files.of("27900001", temperatures);
        meter.capture(image);
        BleAir.settle();

        Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        try (Cursor header = db.query(ManagedObject.getTableName(CompactMeasurementHeader.class), null, null, null, null, null, null)) {
            assertEquals(1, header.getCount());
            header.moveToFirst();
            assertEquals("279FC", header.getString(header.getColumnIndex("deviceType")));
            assertEquals("C70027DE-BC55-11E2-9678-15B654818C3B", header.getString(header.getColumnIndex("measTypeId")));
        }
        // the image, named by its MD5, goes to the user's S3 folder
        String name = String.format("%032x.IS2", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(image)));
        byte[] uploaded = SignIn.waitFor(() -> mServer.s3("B1000000-0000-0000-0000-000000000002").get(name), SignIn.TIMEOUT_MS);
        org.junit.Assert.assertArrayEquals(image, uploaded);
    }

    /**
     * Images taken on the meter before it connected are not yet on the phone: capture's bulk download opens the
     * downloader, which fetches them by their MD5 (not the one capture saved as it was taken); the user keeps them on
     * the meter, and Done saves them: one group an image.
     */
    @Test
    public void imagesKeptOnTheMeterAreDownloadedFromCapture() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        ThermalMultimeter meter = new ThermalMultimeter("00:11:22:33:02:80", "Fluke 279 FC", "27900002");
        float[][] temperatures = new float[Is2Files.H][Is2Files.W];
        for (int y = 0; y < Is2Files.H; y++)
            for (int x = 0; x < Is2Files.W; x++) temperatures[y][x] = Is2Files.tempAt(x, y) + 5;
        meter.capture(Is2Files.of("27900002", temperatures));
        BleAir.connect(home, meter);
        // the reading shows, and the bulk download is offered for the image not yet on the phone
        BleAir.sendUntil(() -> meter.send(0, 1234, 2, 0, false, 2, 1, 0, 0), () -> BleAir.shows(home, R.id.device_value, "12.34")
                && home.findViewById(R.id.bulkimagedownload).isShown() && home.findViewById(R.id.bulkimagedownload).isEnabled());
        // an image taken now, with the meter connected, is downloaded and saved at once
        temperatures[0][0] += 3;
        meter.capture(Is2Files.of("27900002", temperatures));
        BleAir.settle();
        Intent saved = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), saved.getComponent().getClassName());
        // the user comes back from it to capture, which offers the bulk download again
        SignIn.leaveAndReturn(home);
        org.junit.Assert.assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.bulkimagedownload).isShown()
                && home.findViewById(R.id.bulkimagedownload).isEnabled(), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.bulkimagedownload).performClick();
        Activity downloader = SignIn.waitForNext(home);
        assertEquals(Muse279DownloaderActivity.class, downloader.getClass());
        Dialog keep = SignIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialog_message_sub) != null ? d : null;
        }, SignIn.TIMEOUT_MS);
        keep.findViewById(R.id.dialog_cancel).performClick();
        downloader.findViewById(R.id.btn_done).performClick();
        Intent detail = SignIn.waitFor(() -> shadowOf(downloader).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(CompactMeasurementHeader.class), "measTypeId = ? AND deviceType = ?",
                new String[]{"C70027DE-BC55-11E2-9678-15B654818C3B", "279FC"}));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, ManagedObject.getTableName(com.syrirel.fluketools.database.CompactMeasurementGroup.class)));
    }

    /**
     * The meter goes out of reach while the downloader fetches an image kept on it: the downloader tells that the
     * images could not be downloaded.
     */
    @Test
    public void meterLostDuringTheDownloadShowsTheDownloadFailed() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        boolean[] armed = {false, false};
        ThermalMultimeter meter = new ThermalMultimeter("00:11:22:33:02:81", "Fluke 279 FC", "27900003") {
            @Override
            protected void onWrite(java.util.UUID characteristic, byte[] value) {
                // once the downloader has loaded an image (0x85), the meter is lost as it asks for a part (0x82)
                if (armed[0] && value.length > 0 && value[0] == (byte) 0x85) armed[1] = true;
                if (armed[1] && value.length > 0 && value[0] == (byte) 0x82) {
                    armed[0] = armed[1] = false;
                    later(this::drop);
                    return;
                }
                super.onWrite(characteristic, value);
            }
        };
        float[][] temperatures = new float[Is2Files.H][Is2Files.W];
        for (int y = 0; y < Is2Files.H; y++)
            for (int x = 0; x < Is2Files.W; x++) temperatures[y][x] = Is2Files.tempAt(x, y) + 7;
        meter.capture(Is2Files.of("27900003", temperatures));
        BleAir.connect(home, meter);
        BleAir.sendUntil(() -> meter.send(0, 1234, 2, 0, false, 2, 1, 0, 0), () -> BleAir.shows(home, R.id.device_value, "12.34")
                && home.findViewById(R.id.bulkimagedownload).isShown() && home.findViewById(R.id.bulkimagedownload).isEnabled());
        armed[0] = true;
        home.findViewById(R.id.bulkimagedownload).performClick();
        Activity downloader = SignIn.waitForNext(home);
        assertEquals(Muse279DownloaderActivity.class, downloader.getClass());
        String failed = downloader.getString(R.string.muse_download_failed, "");
        String shown = SignIn.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            android.widget.TextView message = d != null && d.isShowing() ? d.findViewById(R.id.dialog_message_main) : null;
            return message != null && message.getText().toString().startsWith(failed.substring(0, failed.length() - 1)) ? message.getText().toString() : null;
        }, SignIn.TIMEOUT_MS);
        org.junit.Assert.assertNotNull("the downloader does not tell that the download failed", shown);
    }
}
