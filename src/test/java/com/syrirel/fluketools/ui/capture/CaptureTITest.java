package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.SmartView.camera.service.CameraService;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.WifiThermalImagerTest;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.adapters.cameraItems.CameraFileItem;
import com.syrirel.adapters.cameraItems.Item;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity;
import com.syrirel.fluketools.ui.activity.DownloaderActivity;
import com.syrirel.fluketools.ui.activity.ThermalImagerControlActivity;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.openaccess.Is2Files;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.wifi.ThermalImager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * Signed in, the user opens Capture with the phone on a thermal imager's Wi-Fi: Discovery lists
 * the imager, a tap connects it, and the pictures the camera takes or holds are fetched, decoded
 * and saved to History.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTITest {

    private CloudServer mServer;
    private java.util.Set<String> mHosts;
    private ThermalImager mImager;
    private com.syrirel.standin.wifi.FlashAirCard mCard;
    private FragmentSwitcherActivity mHome;

    @Before
    public void setUp() throws Exception {
        // One process per test: the app's singletons left from an earlier test's application go.
        for (String[] singleton : new String[][]{{"com.syrirel.data.PrefsManager", "mPrefsManager"},
                {"com.syrirel.database.FlukeDatabaseHelper", "sInstance"}}) {
            java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        mHosts = WifiThermalImagerTest.watchHosts();
        mServer = SignIn.server("core-signin");
        mImager = new ThermalImager("TI400-12345");
        mImager.at("127.0.0.1", "172.31.32.33");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        WifiThermalImagerTest.joinNetwork(application, WifiThermalImagerTest.SSID);
        // The host's part of bindService for the camera service, as SignIn does for the device service.
        Intent camera = new Intent(application, CameraService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(camera, camera.getComponent(),
                Robolectric.setupService(CameraService.class).onBind(camera));
    }

    @After
    public void tearDown() throws Exception {
        // The imager's poll timer outlives the test's application: stop it as leaving Capture would.
        if (mHome != null) {
            mHome.getService().stopPollThermalImager();
        }
        mImager.stop();
        if (mCard != null) {
            mCard.stop();
        }
        mServer.close();
        // No request went anywhere but this machine: the instruments' fixed addresses were pointed at the stand-ins.
        WifiThermalImagerTest.assertLoopbackOnly(mHosts);
    }

    /** Signs in, opens Capture and taps the imager that Discovery lists; returns home on the capture view. */
    private FragmentSwitcherActivity connectImager() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        SignIn.openDrawerItem(home, R.id.capture);

        View imager = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(WifiThermalImagerTest.SSID), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the imager", imager);
        assertTrue(((TextView) imager.findViewById(R.id.device_name)).getText().toString().contains(WifiThermalImagerTest.SSID));
        assertTrue(SignIn.waitFor(() -> ((TextView) imager.findViewById(R.id.device_state)).getText().toString()
                .equals(home.getString(R.string.connect)), SignIn.TIMEOUT_MS));
        imager.performClick();

        assertNotNull("the capture view shows the imager", SignIn.waitFor(() -> home.findViewById(R.id.thermal_imager_status), SignIn.TIMEOUT_MS));
        return home;
    }

    private static CompactMeasurementHeader savedHeader(FragmentSwitcherActivity home, String fileName) {
        List<CompactMeasurementHeader> headers = CompactMeasurementHeader.getHeadersFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "select * from MeasurementHeader where measFileName = ?", new String[]{fileName}, true);
        return headers.isEmpty() ? null : headers.get(0);
    }

    @Test
    public void discoveredImagersPictureIsSavedAsAMeasurement() throws Exception {
        FragmentSwitcherActivity home = connectImager();

        mImager.file("eMMC/DCIM/IR_0002.IS2", Is2Files.of("TI400-12345", new float[][]{{21.5f, 22f, 23f}, {24f, 85.5f, 25f}, {20f, 20f, 20f}}), new Date());
        Intent detail = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertNotNull("the saved measurement opens", detail);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Saved in fluke.db with the centre point temperature (in F) the app read from the picture.
        CompactMeasurementHeader header = savedHeader(home, "IR_0002.IS2");
        assertEquals("Thermal Imager", header.deviceType);
        assertEquals(185.9f, header.measurementDetail.get(0).measValue, 0.2f);

        // The detail screen shows the picture and its temperatures (the user's unit, °C), read from the file by the app's display.
        android.app.Activity shown = SignIn.start(detail);
        android.widget.ImageView picture = SignIn.waitFor(() -> {
            android.widget.ImageView view = shown.findViewById(R.id.imager_data);
            return view != null && view.getDrawable() != null ? view : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the picture is shown", picture);
        assertTrue(SignIn.waitFor(() -> ((TextView) shown.findViewById(R.id.max_temp)).getText().length() > 0, SignIn.TIMEOUT_MS));
        String centre = ((TextView) shown.findViewById(R.id.centerPointTemp)).getText().toString();
        String max = ((TextView) shown.findViewById(R.id.max_temp)).getText().toString();
        String min = ((TextView) shown.findViewById(R.id.min_temp)).getText().toString();
        assertEquals("85.5 " + shown.getString(R.string.degrees_c), centre);
        assertTrue(max, max.endsWith("85.5 " + shown.getString(R.string.degrees_c)));
        assertTrue(min, min.endsWith("20.0 " + shown.getString(R.string.degrees_c)));
    }

    @Test
    public void chosenPicturesThenAllOnTheCameraAreDownloadedToHistory() throws Exception {
        mImager.file("eMMC/DCIM/IR_0003.IS2", Is2Files.of("TI400-12345", new float[][]{{30f, 30f}, {30f, 30f}}), new Date(1700000000000L));
        mImager.file("SD/DCIM/IR_0004.IS2", Is2Files.of("TI400-12345", new float[][]{{-5f, -5f}, {-5f, -5f}}), new Date(1700000060000L));
        FragmentSwitcherActivity home = connectImager();

        // Ready: the imager's pictures are listed and offered for download.
        assertTrue(SignIn.waitFor(() -> ((TextView) home.findViewById(R.id.thermal_imager_status)).getText().toString()
                .equals(home.getString(R.string.push_save_on_the_thermal_imager))
                && ((com.syrirel.DeviceServiceApp) home.getApplication()).getCurrentFiles() != null, SignIn.TIMEOUT_MS));

        // Choose some: the user ticks one picture of the list and downloads it; only that one is saved.
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_some).performClick();
        android.app.Activity choose = SignIn.waitForChild(home);
        assertEquals(ChooseDownloadableImagesActivity.class, choose.getClass());
        android.widget.GridView grid = SignIn.waitFor(() -> {
            android.widget.GridView shown = choose.findViewById(R.id.grid_dw_images);
            return shown.getAdapter() == null ? null : shown;
        }, SignIn.TIMEOUT_MS);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Item item = (Item) grid.getAdapter().getItem(i);
            if (item instanceof CameraFileItem && item.getFileName().equals("IR_0004.IS2")) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        choose.findViewById(R.id.action_bar_item_menu_icon).performClick();
        assertEquals(DownloaderActivity.class, SignIn.waitForChild(choose).getClass());
        assertTrue(SignIn.waitFor(() -> savedHeader(home, "IR_0004.IS2") != null, SignIn.TIMEOUT_MS));
        assertEquals(23f, savedHeader(home, "IR_0004.IS2").measurementDetail.get(0).measValue, 0.2f);
        assertNull(savedHeader(home, "IR_0003.IS2"));

        // Download all: the other picture is saved too. Each picture it takes is saved once (capture, in the
        // background, saves none of them); the chosen one again, as all takes every picture on the camera.
        SignIn.returnResult(home, choose);
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_all).performClick();
        android.app.Activity downloader = SignIn.waitForChild(home);
        assertEquals(DownloaderActivity.class, downloader.getClass());
        assertTrue(SignIn.waitFor(() -> savedHeader(home, "IR_0003.IS2") != null, SignIn.TIMEOUT_MS));
        assertEquals(86f, savedHeader(home, "IR_0003.IS2").measurementDetail.get(0).measValue, 0.2f);
        assertTrue("the download is complete", SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) downloader)
                .getSupportFragmentManager().findFragmentByTag("downloaded") != null, SignIn.TIMEOUT_MS));
        assertEquals(1, savedCount(home, "IR_0003.IS2"));
        assertEquals(2, savedCount(home, "IR_0004.IS2"));
        assertEquals(3, savedCount(home, null));
    }

    @Test
    public void aChosenPictureTheCameraFailsToSendIsNotSavedAndTheDownloadEnds() throws Exception {
        mImager.file("SD/DCIM/IR_0007.IS2", Is2Files.of("TI400-12345", new float[][]{{-5f, -5f}, {-5f, -5f}}), new Date(1700000060000L));
        FragmentSwitcherActivity home = connectImager();
        assertTrue(SignIn.waitFor(() -> ((TextView) home.findViewById(R.id.thermal_imager_status)).getText().toString()
                .equals(home.getString(R.string.push_save_on_the_thermal_imager))
                && ((com.syrirel.DeviceServiceApp) home.getApplication()).getCurrentFiles() != null, SignIn.TIMEOUT_MS));
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_some).performClick();
        android.app.Activity choose = SignIn.waitForChild(home);
        android.widget.GridView grid = SignIn.waitFor(() -> {
            android.widget.GridView shown = choose.findViewById(R.id.grid_dw_images);
            return shown.getAdapter() == null ? null : shown;
        }, SignIn.TIMEOUT_MS);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Item item = (Item) grid.getAdapter().getItem(i);
            if (item instanceof CameraFileItem && item.getFileName().equals("IR_0007.IS2")) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // The picture is listed, then the camera refuses to send it (another phone took it over).
        mImager.setBusy(true);
        choose.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.app.Activity downloader = SignIn.waitForChild(choose);
        assertEquals(DownloaderActivity.class, downloader.getClass());

        // After the app's retries the download ends with its error; the picture that never came is not saved.
        assertTrue("the download tells of the failure", SignIn.waitFor(() -> downloader.isFinishing()
                || ((TextView) downloader.findViewById(R.id.download_time_status)).getText().toString()
                .equals(downloader.getString(R.string.not_enough_free_storage)), SignIn.TIMEOUT_MS));
        SignIn.idle();
        assertNull(savedHeader(home, "IR_0007.IS2"));
    }

    /** The measurements saved from a file of this name (any, when null). */
    private static int savedCount(FragmentSwitcherActivity home, String fileName) {
        return (int) android.database.DatabaseUtils.queryNumEntries(FlukeDatabaseHelper.getInstance(home).openDatabase(), "MeasurementHeader",
                fileName == null ? null : "measFileName = ?", fileName == null ? null : new String[]{fileName});
    }

    @Test
    public void imagersCardPicturesAreChosenDownloadedDecodedAndSaved() throws Exception {
        // A thermal imager's Wi-Fi SD card: the card answers, but its application is no analyzer's.
        com.syrirel.standin.wifi.FlashAirCard card = new com.syrirel.standin.wifi.FlashAirCard("Ti125 V1.0");
        mCard = card;
        card.file("/DCIM/100FLUKE/IR000001.IS2", Is2Files.of("Ti125-10001", new float[][]{{30f, 30f}, {30f, 30f}}), new Date(1700000000000L));
        card.file("/DCIM/100FLUKE/IR000002.IS2", Is2Files.of("Ti125-10001", new float[][]{{-5f, -5f}, {-5f, -5f}}), new Date(1700000060000L));
        card.at("127.0.0.1", "192.168.0.1");
        FragmentSwitcherActivity home = connectImager();

        // Choose some: the card's pictures are listed; the one the user ticks is downloaded, decoded and saved.
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_some).performClick();
        CaptureWifiInstrumentTest.tickAndDownload(home, "the card's pictures are listed", "IR000002.IS2", DownloaderActivity.class);
        assertTrue(SignIn.waitFor(() -> savedHeader(home, "IR000002.IS2") != null, SignIn.TIMEOUT_MS));
        // Its centre temperature (in F), which the app read from the picture.
        assertEquals(23f, savedHeader(home, "IR000002.IS2").measurementDetail.get(0).measValue, 0.2f);
        assertNull(savedHeader(home, "IR000001.IS2"));
    }

    @Test
    public void aPictureThatIsNotIs2IsRefusedAndNotSaved() throws Exception {
        FragmentSwitcherActivity home = connectImager();
        assertTrue(SignIn.waitFor(() -> ((TextView) home.findViewById(R.id.thermal_imager_status)).getText().toString()
                .equals(home.getString(R.string.push_save_on_the_thermal_imager)), SignIn.TIMEOUT_MS));

        // The camera saves a JPEG: the app tells that it takes IS2 pictures only.
        mImager.file("eMMC/DCIM/IR_0006.JPG", CaptureWifiInstrumentTest.image("jpg"), new Date());
        androidx.fragment.app.DialogFragment refused = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        assertNotNull("the app refuses the picture", refused);
        refused.dismiss();
        SignIn.idle();

        // The user taps Save: the refused picture is not saved as a measurement.
        home.findViewById(R.id.capture_button).performClick();
        assertFalse(SignIn.waitFor(() -> savedHeader(home, "IR_0006.JPG") != null, 5000));
    }

    @Test
    public void aCameraInUseElsewhereIsListedInUse() throws Exception {
        // The camera answers that another phone holds it.
        mImager.setBusy(true);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        SignIn.openDrawerItem(home, R.id.capture);
        View imager = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(WifiThermalImagerTest.SSID), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the imager", imager);
        assertTrue(SignIn.waitFor(() -> ((TextView) imager.findViewById(R.id.device_state)).getText().toString()
                .equals(home.getString(R.string.device_inuse)), SignIn.TIMEOUT_MS));
    }

    @Test
    public void anImagerThatStopsAnsweringShowsTheError() throws Exception {
        FragmentSwitcherActivity home = connectImager();
        TextView status = home.findViewById(R.id.thermal_imager_status);
        assertTrue(SignIn.waitFor(() -> status.getText().toString().equals(home.getString(R.string.push_save_on_the_thermal_imager)), SignIn.TIMEOUT_MS));

        // The camera refuses every request: after its retries the app shows the failure in place of the ready state,
        // and hides the live picture.
        mImager.stop();
        assertTrue(SignIn.waitFor(() -> status.getText().toString().contains("refused"), SignIn.TIMEOUT_MS));
        assertEquals(View.GONE, home.findViewById(R.id.thermal_imager_stream).getVisibility());
    }

    @Test
    public void remoteCameraScreenSendsTheCaptureToTheCamera() throws Exception {
        // A model that the app controls remotely.
        mImager.stop();
        mImager = new ThermalImager("Ti400-23456");
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        mImager.picture(picture.toByteArray());
        mImager.at("127.0.0.1", "172.31.32.33");
        FragmentSwitcherActivity home = connectImager();
        assertTrue(SignIn.waitFor(() -> ((TextView) home.findViewById(R.id.thermal_imager_status)).getText().toString()
                .equals(home.getString(R.string.push_save_on_the_thermal_imager)), SignIn.TIMEOUT_MS));

        // The camera service has the camera's identity once it streams the live picture.
        assertTrue(SignIn.waitFor(() -> mImager.getLog().stream().anyMatch(r -> r.startsWith("GET /camera/streaming_data")), SignIn.TIMEOUT_MS));
        // Capture shows the camera's live picture; a tap on it opens the remote camera screen.
        android.widget.ImageView live = home.findViewById(R.id.thermal_imager_stream);
        assertTrue(SignIn.waitFor(() -> live.getVisibility() == View.VISIBLE && live.getDrawable() != null, SignIn.TIMEOUT_MS));
        live.performClick();
        Intent remote = shadowOf(home).getNextStartedActivity();
        assertEquals(ThermalImagerControlActivity.class.getName(), remote.getComponent().getClassName());
        android.app.Activity control = SignIn.start(remote);
        // The screen shows the camera's live picture.
        assertTrue(SignIn.waitFor(() -> ((android.widget.ImageView) control.findViewById(R.id.thermal_screen)).getDrawable() != null, SignIn.TIMEOUT_MS));
        // The screen reads the camera's settings, then its capture button presses the camera's trigger.
        assertTrue(SignIn.waitFor(() -> mImager.getLog().stream().anyMatch(r -> r.startsWith("GET /camera/settings")), SignIn.TIMEOUT_MS));
        control.findViewById(R.id.thermal_capture_button).performClick();
        assertTrue(SignIn.waitFor(() -> mImager.getLog().stream().anyMatch(r -> r.startsWith("POST /camera/GUI_event")
                && r.contains("\"event\":\"keypress\"") && r.contains("\"type\":\"press\"")), SignIn.TIMEOUT_MS));
        // The camera then asks whether to save; the app asks the user, and Save presses the camera's F1.
        android.app.AlertDialog save = SignIn.waitFor(() -> {
            android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest instanceof android.app.AlertDialog && latest.isShowing() ? (android.app.AlertDialog) latest : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the app asks whether to save", save);
        save.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SignIn.waitFor(() -> mImager.getLog().stream().anyMatch(r -> r.startsWith("POST /camera/GUI_event")
                && r.contains(com.syrirel.SmartView.camera.service.CameraButton.F1.hex)), SignIn.TIMEOUT_MS));
        // The camera saves the picture: the app fetches it, saves it as a measurement and opens it.
        mImager.file("eMMC/DCIM/IR_0005.IS2", Is2Files.of("Ti400-23456", new float[][]{{40f, 41f}, {42f, 43f}}), new Date());
        assertTrue(SignIn.waitFor(() -> savedHeader(home, "IR_0005.IS2") != null, SignIn.TIMEOUT_MS));
        Intent detail = SignIn.waitFor(() -> shadowOf(control).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertNotNull("the saved picture opens", detail);
        assertEquals(MeasurementDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
