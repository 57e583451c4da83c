/*
 * Signs in against a local cloud server and a simulated Bluetooth radio, then drives the discovery
 * and capture screens as a user would. Every test starts with discover(), which signs in and
 * returns the list row of the one advertising meter. From there the tests cover several paths: tap
 * to connect and save a reading, add a manual value, take a photo, ask for the camera while a
 * Wi-Fi tool appears, lose the link, open the Wi-Fi note, or tap with Bluetooth off. Outcomes are
 * checked in the app's SQLite tables, in started intents, in toasts and in the server's stored
 * objects.
 */
package com.syrirel.fluketools.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvalia.managedobject.ManagedObject;
import com.syrirel.HostCamera;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LearnMoreActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.BLETroubleShootActivity;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;
import com.syrirel.views.CameraSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Signed in, capture from the drawer: the scan lists an advertising meter by name; tapping it connects it and opens capture,
 * whose Save stores the reading and lists it in History.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
public class DiscoveryFragmentTest {

    /**
     * Made new before each test and closed after it, so no saved measurement or upload carries
     * over between tests; the photo test reads the user's S3 objects from it.
     */
    private CloudServer mServer;
    /**
     * Only set by discover(), so it is null until a test calls that.
     */
    private FragmentSwitcherActivity mHome;
    /**
     * The one simulated meter every test finds. Its address must come back in the saved header's
     * deviceAddress, its name in the list row and the help text, and its type in the header's
     * deviceType.
     */
    private final CnxMeter mMeter = new CnxMeter("00:11:22:33:44:55", "Fluke 3000FC", "3000FC", "12345678");

    @Before
    public void startServer() throws Exception {
        // Each test gets its own named server instance, closed again in stopServer.
        mServer = SignIn.server("ble-capture");
    }

    @After
    public void stopServer() {
        // Closing after every test frees the server before the next test's startServer opens
        // another.
        mServer.close();
    }

    /**
     * The radio starts before sign-in, so the scan run by the home screen sees the meter. The
     * returned view is the meter's row, and the name check makes sure the right device was listed
     * before any test taps it.
     */
    private View discover() throws Exception {
        BleAir.start();
        mHome = SignIn.signIn("bo@example.com", "meter-pass");
        View button = BleAir.discover(mHome, mMeter);
        assertEquals("Fluke 3000FC", ((TextView) button.findViewById(R.id.device_name)).getText().toString());
        return button;
    }

    @Test
    public void tappingAnAdvertisingMeterConnectsItShowsItsReadingAndSavesIt() throws Exception {
        // Clicking the row starts the connection; waitFor polls isLinked until it holds or the
        // timeout passes.
        discover().performClick();
        assertTrue(SignIn.waitFor(mMeter::isLinked, SignIn.TIMEOUT_MS));
        // 23.456 V DC: counts 23456 with 3 decimals, no magnitude, unit VDC (2), function VDC (12)
        BleAir.sendUntil(() -> mMeter.send(0, 23456, 3, 0, false, 2, 12, 60, 0), () -> BleAir.shows(mHome, R.id.device_value, "23.456"));
        // Connecting swaps the main frame from discovery to the capture fragment.
        assertTrue(mHome.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CaptureFragment);
        assertEquals("23.456", ((TextView) mHome.findViewById(R.id.device_value)).getText().toString());
        assertEquals("V DC", ((TextView) mHome.findViewById(R.id.device_value_unit)).getText().toString());

        // Save: one group, one header of the meter's type (V DC from the data files), one detail with the reading
        mHome.findViewById(R.id.capture_button).performClick();
        // Save starts the saved measurement's screen; waitFor keeps polling the shadow's
        // started-activity queue until it returns a non-null intent.
        Intent detail = SignIn.waitFor(() -> shadowOf(mHome).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The same helper instance the app writes through, so the rows saved by Save are visible
        // here.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mHome).openDatabase();
        // All null arguments select the whole table; a count of one holds only because the server,
        // and so the account's data, is new for this test.
        try (Cursor group = db.query(ManagedObject.getTableName(CompactMeasurementGroup.class), null, null, null, null, null, null)) {
            assertEquals(1, group.getCount());
            group.moveToFirst();
            // The group carries the organisation of the signed-in account, as the server returned
            // it.
            assertEquals("0B100000-0000-0000-0000-000000000002", group.getString(group.getColumnIndex("organizationId")));
        }
        try (Cursor header = db.query(ManagedObject.getTableName(CompactMeasurementHeader.class), null, null, null, null, null, null)) {
            assertEquals(1, header.getCount());
            header.moveToFirst();
            assertEquals("C7001B37-BC55-11E2-9678-15B654818C3B", header.getString(header.getColumnIndex("measTypeId")));
            assertEquals("3000FC", header.getString(header.getColumnIndex("deviceType")));
            assertEquals(mMeter.address, header.getString(header.getColumnIndex("deviceAddress")));
        }
        try (Cursor row = db.query(ManagedObject.getTableName(CompactMeasurementDetail.class), null, null, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // The stored capture blob is parsed from offset 0 and printed as value and unit, so
            // the bytes written by Save round-trip to the reading shown on screen.
            assertEquals("23.456 V DC", new FlukeReading(row.getBlob(row.getColumnIndex("captureData")), 0).toString());
        }

        // it is listed in History, where it opens with the meter's name
        String groupId = DatabaseUtils.stringForQuery(db, "SELECT measGroupId FROM " + ManagedObject.getTableName(CompactMeasurementGroup.class), null);
        Activity history = BleAir.openInHistory(mHome, groupId);
        assertEquals(MeasurementHistoryDetailActivity.class, history.getClass());
        // The history detail takes the device name from the saved measurement, not from the live
        // connection.
        assertEquals("Fluke 3000FC", ((TextView) history.findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void manualMeasurementIsSavedWithTheMeterReading() throws Exception {
        discover().performClick();
        assertTrue(SignIn.waitFor(mMeter::isLinked, SignIn.TIMEOUT_MS));
        BleAir.sendUntil(() -> mMeter.send(0, 23456, 3, 0, false, 2, 12, 60, 0), () -> BleAir.shows(mHome, R.id.device_value, "23.456"));
        // the clipboard opens the manual measurement: the keys that show - 7 . 2 5, Next, unit A AC, Done
        mHome.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.clipboard_image).performClick();
        // waitForChild returns the activity started from the home screen once it is up.
        Activity manual = SignIn.waitForChild(mHome);
        assertEquals(ManualMeasurementActivity.class, manual.getClass());
        GridView keys = manual.findViewById(R.id.values_gridview);
        // Keys are found by their label, not by position, because tap skips cells that are hidden
        // or disabled.
        for (String label : new String[]{"-", "7", ".", "2", "5"}) tap(keys, label);
        assertEquals("-7.25", ((TextView) manual.findViewById(R.id.value)).getText().toString());
        // The first click on the action text moves on to units; position 2 of the units grid is A
        // AC, and the second click is Done.
        manual.findViewById(R.id.action_textview).performClick();
        ((GridView) manual.findViewById(R.id.units_gridview)).performItemClick(null, 2, 2);
        manual.findViewById(R.id.action_textview).performClick();
        // Done finishes the manual screen, and returnResult hands its result to the home activity
        // so capture can use the value.
        assertTrue(manual.isFinishing());
        SignIn.returnResult(mHome, manual);

        // the capture saves the meter's reading and the manual one together
        Intent detail = SignIn.waitFor(() -> shadowOf(mHome).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mHome).openDatabase();
        // Sets are compared because the query has no ORDER BY, so the two rows may come back in
        // either order.
        java.util.Set<String> types = new java.util.HashSet<>();
        try (Cursor header = db.query(ManagedObject.getTableName(CompactMeasurementHeader.class), null, null, null, null, null, null)) {
            while (header.moveToNext()) types.add(header.getString(header.getColumnIndex("measTypeId")));
        }
        // Two header types, one for the meter's V DC reading and one for the manual A AC value.
        assertEquals(java.util.Set.of("C7001B37-BC55-11E2-9678-15B654818C3B", "C7001B41-BC55-11E2-9678-15B654818C3B"), types);
        java.util.Set<String> readings = new java.util.HashSet<>();
        try (Cursor row = db.query(ManagedObject.getTableName(CompactMeasurementDetail.class), null, null, null, null, null, null)) {
            while (row.moveToNext()) readings.add(new FlukeReading(row.getBlob(row.getColumnIndex("captureData")), 0).toString());
        }
        assertEquals(java.util.Set.of("23.456 V DC", "-7.25 A AC"), readings);
    }

    /** Taps the keypad cell that shows the label. */
    private static void tap(GridView keys, String label) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView text = keys.getChildAt(i).findViewById(R.id.title);
            if (text.isShown() && label.contentEquals(text.getText()) && keys.getAdapter().isEnabled(i)) {
                // The position is passed as both position and id, as the keypad's click listener
                // receives them.
                keys.performItemClick(keys.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no key shows " + label);
    }

    @Test
    public void photoTakenInCaptureIsSavedWithTheMeterReading() throws Exception {
        discover().performClick();
        assertTrue(SignIn.waitFor(mMeter::isLinked, SignIn.TIMEOUT_MS));
        BleAir.sendUntil(() -> mMeter.send(0, 23456, 3, 0, false, 2, 12, 60, 0), () -> BleAir.shows(mHome, R.id.device_value, "23.456"));
        // the phone's back camera, a 64 x 48 picture before its lens
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registering a back-facing camera under id 0 gives the app a camera to open through the
        // shadow.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A blank 64 x 48 RGB image written as JPEG; the upload check below compares its pixel
        // count against this size.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        HostCamera.view = jpeg.toByteArray();
        // Granting the permission first means the camera icon opens the preview without a
        // permission prompt.
        shadowOf(mHome.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        // the camera icon opens the preview; once its surface is up, Save takes the picture and saves it with the reading
        View capture = mHome.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        capture.findViewById(R.id.camera_image).performClick();
        // Runs the tasks the click posted, so the preview view is in the capture layout before it
        // is searched.
        ShadowLooper.idleMainLooper();
        CameraSurfaceView preview = find(capture, CameraSurfaceView.class);
        // No real surface exists under Robolectric, so the listener is told by hand that an 800 x
        // 480 texture is ready.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 800, 480);
        mHome.findViewById(R.id.capture_button).performClick();
        Intent detail = SignIn.waitFor(() -> shadowOf(mHome).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mHome).openDatabase();
        try (Cursor header = db.rawQuery("SELECT measTypeId, deviceType FROM " + ManagedObject.getTableName(CompactMeasurementHeader.class)
                + " ORDER BY deviceType", null)) {
            // Two headers, one for the meter and one for the photo. ORDER BY deviceType puts
            // "3000FC" first and "Camera" second, since digits sort before letters.
            assertEquals(2, header.getCount());
            header.moveToFirst();
            assertEquals("3000FC", header.getString(1));
            header.moveToNext();
            assertEquals("C70027CA-BC55-11E2-9678-15B654818C3B", header.getString(0));
            assertEquals("Camera", header.getString(1));
        }
        // the picture goes to the user's S3 folder
        byte[] uploaded = SignIn.waitFor(() -> {
            for (java.util.Map.Entry<String, byte[]> o : mServer.s3("B1000000-0000-0000-0000-000000000002").entrySet()) {
                if (o.getKey().endsWith(".jpg")) return o.getValue();
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(uploaded));
        // Comparing width times height, 64 * 48 = 3072, accepts the picture both as 64 x 48 and
        // turned to 48 x 64.
        assertEquals(64 * 48, picture.getWidth() * picture.getHeight());
    }

    @Test
    public void aWifiToolFoundWhileTheCameraIsAskedForLeavesTheCameraGrantToOpenThePreview() throws Exception {
        // No tap here, so the main frame still holds the discovery fragment.
        discover();
        androidx.fragment.app.Fragment discovery = mHome.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // the camera icon asks for the camera; before the user answers, a Wi-Fi tool is found
        discovery.getView().findViewById(R.id.camera_image).performClick();
        ((android.net.wifi.WifiManager) mHome.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(true);
        // setPackage limits the broadcast to this app, where the receiver for found Wi-Fi tools
        // runs.
        mHome.sendBroadcast(new Intent(com.syrirel.deviceService.FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND).setPackage(mHome.getPackageName()));
        // Lets the broadcast be handled before the permission answer arrives, which is the order
        // this test checks.
        ShadowLooper.idleMainLooper();
        // the user allows the camera: its preview is asked for
        shadowOf(mHome.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric shows no permission dialog, so the grant result is passed to the fragment
        // directly with the request code it used.
        discovery.onRequestPermissionsResult(com.syrirel.util.PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS_FRAGMENT,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The camera grant still leads to a preview request after the Wi-Fi tool came in.
        assertTrue(mHome.getCameraPreview());
    }

    /**
     * Searches the tree depth first and returns the first view of that type, or null if there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMeterThatDropsTheLinkShowsConnectAgainAndTroubleshooting() throws Exception {
        View meter = discover();
        meter.performClick();
        TextView state = meter.findViewById(R.id.device_state);
        // The row's state text turns to the connected string once the link is up.
        assertTrue(SignIn.waitFor(() -> mHome.getString(R.string.connected).contentEquals(state.getText()), SignIn.TIMEOUT_MS));
        // the app retries the link every 2 s and shows "Connect" while the meter stays away
        mMeter.drop();
        // After the drop the same row shows the connect string while the app keeps retrying.
        assertTrue(SignIn.waitFor(() -> mHome.getString(R.string.connect).contentEquals(state.getText()), SignIn.TIMEOUT_MS));

        // with the retries running out (7, 2 s apart, in real time), the app offers its troubleshooting screen for the meter
        androidx.fragment.app.DialogFragment trouble = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                mHome.getSupportFragmentManager().findFragmentByTag("ble_troubleshoot_error"), 7 * 2000 + SignIn.TIMEOUT_MS);
        // The dialog's cancel-id button carries the troubleshoot label in upper case, and clicking
        // it opens the help screen.
        TextView troubleshoot = trouble.getDialog().findViewById(R.id.dialog_cancel);
        assertEquals(mHome.getString(R.string.troubleshoot).toUpperCase(), troubleshoot.getText().toString());
        troubleshoot.performClick();
        Activity help = SignIn.waitForNext(mHome);
        assertEquals(BLETroubleShootActivity.class, help.getClass());
        // The help screen's fourth step names the meter that dropped.
        assertTrue(((TextView) help.findViewById(R.id.step4_text)).getText().toString().contains("Fluke 3000FC"));
    }

    @Test
    public void learnMoreOpensFromTheWifiNote() throws Exception {
        discover();
        // The learn-more link sits on the discovery screen, which stays up because the row was not
        // tapped.
        mHome.findViewById(R.id.wifi_learn_more).performClick();
        Activity learnMore = SignIn.waitForNext(mHome);
        assertEquals(LearnMoreActivity.class, learnMore.getClass());
        // The help screen stays open rather than closing itself at once.
        assertFalse(learnMore.isFinishing());
    }

    @Test
    public void tappingWithBluetoothOffPromptsAndRescans() throws Exception {
        View meter = discover();
        // The radio is switched off only after the meter is listed, so its row is still there to
        // tap.
        BleAir.power(false);
        meter.performClick();
        // Runs the posted work so the toast is shown before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(mHome.getString(R.string.bluetooth_off_rescan), ShadowToast.getTextOfLatestToast());
    }
}
