package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.TextView;

import com.syrirel.HostReceivers;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.WifiThermalImagerTest;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableSessionsActivity;
import com.syrirel.fluketools.ui.activity.DownloaderActivity;
import com.syrirel.fluketools.ui.activity.WifiFilesDownloaderActivity;
import com.syrirel.fluketools.ui.activity.Fluke43xInfoActivity;
import com.syrirel.fluketools.ui.activity.ScopeMeterInfoActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.wifi.FlashAirCard;
import com.syrirel.standin.wifi.InstrumentServer;
import com.syrirel.standin.wifi.Logger173x;
import com.syrirel.standin.wifi.ScopeMeter;
import com.syrirel.standin.wifi.WifiTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.InetAddress;
import java.util.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Signed in, the user opens Capture with the phone on a Wi-Fi instrument's network (a 43x power
 * quality analyzer, a ScopeMeter, a 173x power logger): Discovery lists the instrument, a tap
 * connects it, and what it captures or holds is fetched and saved to History. The instruments are the stand-ins of
 * stubs/com/syrirel/standin/wifi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostReceivers.class, HostReceivers.Delivery.class})
public class CaptureWifiInstrumentTest {

    private CloudServer mServer;
    private java.util.Set<String> mHosts;
    private InstrumentServer mInstrument;
    private Logger173x mLogger;
    private fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice mLoggerDevice;
    private NsdServiceInfo mLoggerService;
    private FragmentSwitcherActivity mHome;

    @Before
    public void setUp() throws Exception {
        // One process per test: the app's singletons left from an earlier test's application go.
        for (String[] singleton : new String[][]{{"com.syrirel.data.PrefsManager", "mPrefsManager"},
                {"com.syrirel.database.FlukeDatabaseHelper", "sInstance"}, {"fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner", "mScanner"}}) {
            java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        mHosts = WifiThermalImagerTest.watchHosts();
        mServer = SignIn.server("core-signin");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        if (mInstrument instanceof FlashAirCard) {
            mHome.getService().stopPollThermalImager();
        }
        if (mInstrument != null) {
            mInstrument.stop();
        }
        if (mLogger != null) {
            // The logger's heartbeat timer outlives the test's application: stop it as leaving Capture would.
            if (mLoggerDevice != null) {
                mLoggerDevice.onDestroy();
            }
            mLogger.stop();
        }
        mServer.close();
        // No request went anywhere but this machine: the instruments' fixed addresses were pointed at the stand-ins.
        WifiThermalImagerTest.assertLoopbackOnly(mHosts);
    }

    /**
     * Joins the instrument's network, signs in and opens Capture (Discovery, unless home shows it already), where
     * Discovery lists the instrument; a tap connects it.
     */
    private FragmentSwitcherActivity connect(String ssid) {
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), ssid);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        if (home.findViewById(R.id.device_scan_container) == null) {
            SignIn.openDrawerItem(home, R.id.capture);
        }
        View instrument = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(ssid), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the instrument", instrument);
        // Found: "connect", which an analyzer turns to "connected" once its card answers.
        assertTrue(SignIn.waitFor(() -> ((TextView) instrument.findViewById(R.id.device_state)).getText().toString()
                .startsWith(home.getString(R.string.connect)), SignIn.TIMEOUT_MS));
        instrument.performClick();
        return home;
    }

    /** The nearest view around this one (a tile, a row) that holds a view with this id. */
    private static View holding(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String status(FragmentSwitcherActivity home) {
        return ((TextView) home.findViewById(R.id.thermal_imager_status)).getText().toString();
    }

    /** The names of the instrument's files saved as measurements from an instrument of this model. */
    private static List<String> savedFiles(FragmentSwitcherActivity home, String modelName) {
        List<String> files = new ArrayList<>();
        for (CompactMeasurementHeader header : saved(home, modelName)) {
            files.add(header.measFileName);
        }
        return files;
    }

    /** The measurements saved from an instrument of this model. */
    private static List<CompactMeasurementHeader> saved(FragmentSwitcherActivity home, String modelName) {
        return CompactMeasurementHeader.getHeadersFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "select * from MeasurementHeader where modelName = ?", new String[]{modelName}, true);
    }

    /** A small picture as an instrument saves its screen (format "bmp", "png"). */
    static byte[] image(String format) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), format, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void analyzersScreensAreSavedAndDownloaded() throws Exception {
        FlashAirCard card = new FlashAirCard("Fluke_435-II V05.02");
        mInstrument = card;
        card.file("/Fluke/Screens/SCREEN00.BMP", image("bmp"), new Date(1699999940000L));
        card.file("/Fluke/Screens/SCREEN01.BMP", image("bmp"), new Date(1700000000000L));
        card.at("127.0.0.1", "192.168.0.1");
        FragmentSwitcherActivity home = connect("Fluke 435-II <30170012>");
        assertNotNull("the capture view shows the analyzer", SignIn.waitFor(() -> home.findViewById(R.id.thermal_imager_status), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> status(home).contains("Screen Capture"), SignIn.TIMEOUT_MS));

        // The info button shows the analyzer's model, software and serial number.
        home.findViewById(R.id.info).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Fluke43xInfoActivity.class.getName(), info.getComponent().getClassName());
        android.app.Activity infoScreen = SignIn.start(info);
        assertEquals("Fluke 435-II", ((TextView) infoScreen.findViewById(R.id.device_name)).getText().toString());
        assertEquals("V05.02", ((TextView) infoScreen.findViewById(R.id.device_software_version_value)).getText().toString());
        assertEquals("30170012", ((TextView) infoScreen.findViewById(R.id.device_serial_value)).getText().toString());

        // The user saves a screen on the analyzer: it is fetched and saved as a measurement.
        card.file("/Fluke/Screens/SCREEN02.BMP", image("bmp"), new Date(1700000060000L));
        assertTrue(SignIn.waitFor(() -> saved(home, "PowerQualityAnalyzer").size() == 1, SignIn.TIMEOUT_MS));

        // Choose some: the card's screens are listed; the one the user ticks is downloaded and saved.
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_some).performClick();
        android.app.Activity choose = SignIn.waitForChild(home);
        assertEquals(com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity.class, choose.getClass());
        android.widget.GridView grid = SignIn.waitFor(() -> {
            android.widget.GridView shown = choose.findViewById(R.id.grid_dw_images);
            return shown.getAdapter() == null || shown.getAdapter().getCount() < 3 ? null : shown;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the card's screens are listed", grid);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof com.syrirel.adapters.cameraItems.CameraFileItem) {
                String file = ((com.syrirel.adapters.cameraItems.CameraFileItem) item).getFileName();
                listed.add(file);
                if (file.equals("SCREEN01.BMP")) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                }
            }
        }
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("SCREEN00.BMP", "SCREEN01.BMP", "SCREEN02.BMP")));
        choose.findViewById(R.id.action_bar_item_menu_icon).performClick();
        assertEquals(DownloaderActivity.class, SignIn.waitForChild(choose).getClass());
        assertTrue(SignIn.waitFor(() -> savedFiles(home, "PowerQualityAnalyzer").contains("SCREEN01.BMP"), SignIn.TIMEOUT_MS));
        assertTrue(!savedFiles(home, "PowerQualityAnalyzer").contains("SCREEN00.BMP"));
        SignIn.returnResult(home, choose);

        // Download all: the screens kept on the card are saved too, each once by the download (capture, in the
        // background, saves none of them); the chosen one and the one saved from the analyzer again, as all takes
        // every screen on the card.
        home.findViewById(R.id.download).performClick();
        SignIn.idle();
        home.findViewById(R.id.btn_download_all).performClick();
        android.app.Activity downloader = SignIn.waitForChild(home);
        assertEquals(DownloaderActivity.class, downloader.getClass());
        assertTrue(SignIn.waitFor(() -> savedFiles(home, "PowerQualityAnalyzer").contains("SCREEN00.BMP"), SignIn.TIMEOUT_MS));
        assertTrue("the download is complete", SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) downloader)
                .getSupportFragmentManager().findFragmentByTag("downloaded") != null, SignIn.TIMEOUT_MS));
        List<String> files = savedFiles(home, "PowerQualityAnalyzer");
        files.sort(java.util.Comparator.nullsFirst(java.util.Comparator.naturalOrder()));
        assertEquals(Arrays.asList(null, "SCREEN00.BMP", "SCREEN01.BMP", "SCREEN01.BMP", "SCREEN02.BMP"), files);
    }

    @Test
    public void scopeMetersScreenIsSavedFromTheCaptureButtonAndItsSnapshotKey() throws Exception {
        ScopeMeter scopeMeter = new ScopeMeter("190-204 Scope", "ScopeMeter 190-204", "45120021", "V11.40");
        mInstrument = scopeMeter;
        scopeMeter.screen(image("png"));
        scopeMeter.at("127.0.0.1");
        FragmentSwitcherActivity home = connect("190-204 45120021");
        TextView title = SignIn.waitFor(() -> home.findViewById(R.id.scope_meter_stream_view) == null ? null
                : holding(home.findViewById(R.id.scope_meter_stream_view), R.id.device_name).findViewById(R.id.device_name), SignIn.TIMEOUT_MS);
        assertTrue(SignIn.waitFor(() -> title.getText().toString().endsWith("190-204 Scope"), SignIn.TIMEOUT_MS));

        // The info link shows the ScopeMeter's identity.
        ((View) title.getParent()).findViewById(R.id.logging_link).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(ScopeMeterInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("45120021", info.getStringExtra(CaptureScopeMeter.EXTRA_SERIAL_NUMBER));
        android.app.Activity infoScreen = SignIn.start(info);
        assertEquals("45120021", ((TextView) infoScreen.findViewById(R.id.device_serial_value)).getText().toString());
        assertEquals("V11.40", ((TextView) infoScreen.findViewById(R.id.firmware_version_value)).getText().toString());
        assertTrue(((TextView) infoScreen.findViewById(R.id.device_name)).getText().toString().endsWith("190-204 Scope"));
        infoScreen.finish();

        // Capture: the ScopeMeter takes a snapshot of its screen, which is saved as a measurement.
        home.findViewById(R.id.capture_button).performClick();
        assertTrue(SignIn.waitFor(() -> saved(home, title.getText().toString()).size() == 1, SignIn.TIMEOUT_MS));
        assertTrue(scopeMeter.getLog().stream().anyMatch(request -> request.startsWith("POST /snapshot")));
        // The user presses the ScopeMeter's own snapshot key: that snapshot is saved too.
        scopeMeter.takeSnapshot();
        assertTrue(SignIn.waitFor(() -> saved(home, title.getText().toString()).size() == 2, SignIn.TIMEOUT_MS));

        // History shows a saved snapshot: the ScopeMeter's picture, read from the saved file.
        SignIn.openDrawerItem(home, R.id.history);
        android.widget.ListView list = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 2, SignIn.TIMEOUT_MS)); // header, date, a snapshot
        list.performItemClick(list.getChildAt(2), 2, 0);
        android.app.Activity detail = SignIn.start(shadowOf(home).getNextStartedActivity());
        View picture = SignIn.waitFor(() -> {
            View wait = detail.findViewById(R.id.wait_layout);
            return wait != null && wait.getVisibility() != View.VISIBLE ? detail.findViewById(R.id.image_data) : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the snapshot's picture is shown", picture);
        // The picture's file is whole once the display's download of it has come.
        assertTrue("the picture is the saved snapshot", SignIn.waitFor(() -> {
            java.io.File file = ((com.syrirel.views.BitmapSizingView) picture).getImageFile();
            try {
                return file != null && file.length() > 0 && javax.imageio.ImageIO.read(file) != null;
            } catch (java.io.IOException e) {
                return false;
            }
        }, SignIn.TIMEOUT_MS));
        java.io.File shownFile = ((com.syrirel.views.BitmapSizingView) picture).getImageFile();

        // A tap on the picture opens it on the zoom screen, with its capture time.
        picture.performClick();
        android.app.Activity zoom = SignIn.start(shadowOf(detail).getNextStartedActivity());
        assertEquals(com.syrirel.deviceApp.util.ScopeMeterZoomActivity.class, zoom.getClass());
        assertEquals(shownFile, ((com.syrirel.views.BitmapSizingView) zoom.findViewById(R.id.image_data)).getImageFile());
        String captured = ((TextView) ((View) picture.getParent()).findViewById(R.id.capture_date_time)).getText().toString();
        assertTrue(!captured.isEmpty());
        assertEquals(captured, ((TextView) zoom.findViewById(R.id.capture_date_time)).getText().toString());
    }

    /**
     * The phone on a 173x logger's network: signed in, Capture's Discovery lists the logger once it answers the app's
     * service discovery at 127.0.0.1, and a tap shows it in Capture from its heartbeat. Returns home; the logger's
     * service is mLoggerService.
     */
    private FragmentSwitcherActivity openLogger(Logger173x logger) throws Exception {
        mLogger = logger;
        logger.at("127.0.0.1", "download.vendor.example");
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), "FLUKE1738<31240001>");
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        if (home.findViewById(R.id.device_scan_container) == null) {
            SignIn.openDrawerItem(home, R.id.capture);
        }
        // The logger answers the app's service discovery at 127.0.0.1; Discovery lists it by its name and a tap opens it.
        NsdManager nsd = (NsdManager) home.getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName("Fluke_PQConnect-31240001");
        service.setServiceType("_http._tcp.");
        assertTrue(SignIn.waitFor(() -> !shadowOf(nsd).getDiscoveryListeners("_http._tcp.").isEmpty(), SignIn.TIMEOUT_MS));
        for (NsdManager.DiscoveryListener listener : shadowOf(nsd).getDiscoveryListeners("_http._tcp.")) listener.onServiceFound(service);
        service.setHost(InetAddress.getByName("127.0.0.1"));
        service.setPort(logger.getPort());
        for (NsdManager.ResolveListener listener : shadowOf(nsd).getResolveListeners(service)) listener.onServiceResolved(service);
        View button = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag("Logger-1738"), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the logger", button);
        button.performClick();

        // Capture shows the logger from its heartbeat; its menu's Download lists the sessions it holds.
        TextView name = SignIn.waitFor(() -> {
            View menu = home.findViewById(R.id.logging_link);
            TextView shown = menu == null ? null : ((View) menu.getParent()).findViewById(R.id.device_name);
            return shown != null && shown.getText().toString().equals("Logger-1738") ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the capture view shows the logger", name);
        mLoggerDevice = (fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice) home.getFlukeApplication().getWifiToolHandler().getScannedWifiDevice();
        mLoggerService = service;
        return home;
    }

    @Test
    public void loggersSessionIsChosenDownloadedAndSaved() throws Exception {
        Logger173x logger = new Logger173x("Logger-1738", "1738", "31240001");
        byte[] recorded = new byte[3000];
        java.util.Arrays.fill(recorded, (byte) 7);
        logger.session("Feeder A", 1700000000000L, 1700003600000L, recorded).session("Feeder B", 1700010000000L, 1700013600000L, new byte[]{1, 2});
        logger.reading("Voltage", "V", "L1", 230.1).reading("Current", "A", "L1", 12.5).reading("Frequency", "Hz", "L1", 50.0);
        FragmentSwitcherActivity home = openLogger(logger);
        // Its menu's tool details show the logger's name, id, averaging interval and time zone from its heartbeat.
        home.findViewById(R.id.logging_link).performClick();
        android.widget.PopupMenu details = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(details).getOnMenuItemClickListener().onMenuItemClick(details.getMenu().findItem(R.id.action_tool_details));
        Intent infoIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(com.syrirel.fluketools.ui.activity.Fluke173xInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        android.app.Activity info = SignIn.start(infoIntent);
        assertEquals("Logger-1738", ((TextView) info.findViewById(R.id.logging_device_name)).getText().toString());
        assertEquals("60", ((TextView) info.findViewById(R.id.device_average_interval_value)).getText().toString());
        assertEquals("UTC", ((TextView) info.findViewById(R.id.device_time_zone_value)).getText().toString());
        assertEquals(36, ((TextView) info.findViewById(R.id.device_uuid_value)).getText().length());
        info.finish();

        home.findViewById(R.id.logging_link).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_download));
        android.app.Activity choose = SignIn.waitForChild(home);
        assertEquals(ChooseDownloadableSessionsActivity.class, choose.getClass());
        android.widget.ListView sessions = choose.findViewById(R.id.session_list);
        assertTrue(SignIn.waitFor(() -> sessions.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            Object row = sessions.getAdapter().getItem(i);
            if (((fluke.com.flukewifisdk.interfaces.FLKFileInterface) row).getFilename().equals("Feeder A")) {
                sessions.performItemClick(sessions.getAdapter().getView(i, null, sessions), i, i);
            }
        }
        shadowOf(choose).clickMenuItem(R.id.action_download);
        // The confirmation tells the time the chosen session takes at the speed the session list came at, in minutes to one decimal.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        String message = shadowOf(confirm).getMessage().toString();
        String[] around = choose.getString(R.string.fluke173x_session_download_dialog_message, 0f).split("0\\.0");
        assertTrue(message, message.matches(java.util.regex.Pattern.quote(around[0]) + "\\d+\\.\\d" + java.util.regex.Pattern.quote(around[1])));
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WifiFilesDownloaderActivity.class, SignIn.waitForChild(choose).getClass());

        // Only the chosen session is fetched, whole, and saved as a power logger session.
        List<CompactMeasurementHeader> saved = SignIn.waitFor(() -> {
            List<CompactMeasurementHeader> headers = CompactMeasurementHeader.getHeadersFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(),
                    "select * from MeasurementHeader where measTypeId = ?", new String[]{"C70027PL-BC55-11E2-9678-15B654818C3B"}, true);
            return headers.isEmpty() ? null : headers;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the session is saved", saved);
        assertEquals(1, saved.size());
        java.io.File file = fluke.com.flukewifisdk.util.FlukeFileUtils.getMeasurementsFile(java.util.UUID.nameUUIDFromBytes("Feeder A".getBytes()) + ".fel");
        assertArrayEquals(recorded, java.nio.file.Files.readAllBytes(file.toPath()));
        assertTrue(logger.getLog().stream().noneMatch(request -> request.contains(java.util.UUID.nameUUIDFromBytes("Feeder B".getBytes()).toString())));

        // Capture saves the logger's live reading from its heartbeat.
        SignIn.returnResult(home, choose);
        home.findViewById(R.id.capture_button).performClick();
        assertTrue(SignIn.waitFor(() -> !CompactMeasurementHeader.getHeadersFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "select * from MeasurementHeader where deviceType = ?", new String[]{"PowerLoggerLiveReadingMode"}, true).isEmpty(), SignIn.TIMEOUT_MS));

        // History lists the session and the reading; the session's detail shows what the logger told of it, the
        // reading's the values the heartbeat carried.
        SignIn.openDrawerItem(home, R.id.history);
        android.widget.ListView list = home.findViewById(R.id.measurement_list);
        // header, date, the reading, the session (rows below the screen's edge count too: a user scrolls to them)
        assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3, SignIn.TIMEOUT_MS));
        List<String> shown = new ArrayList<>();
        for (int row = 2; row < list.getAdapter().getCount(); row++) {
            if (!list.getAdapter().isEnabled(row)) continue;
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (opened == null) continue;
            android.app.Activity detail = SignIn.start(opened);
            View session = SignIn.waitFor(() -> {
                View named = detail.findViewById(R.id.session_name);
                android.widget.ListView values = detail.findViewById(R.id.listView);
                return named != null ? named : values != null && values.getAdapter() != null && values.getAdapter().getCount() > 0 ? values : null;
            }, SignIn.TIMEOUT_MS);
            assertNotNull("the detail shows the measurement", session);
            if (session.getId() == R.id.session_name) {
                shown.add("session " + ((TextView) session).getText() + ", "
                        + ((TextView) detail.findViewById(R.id.session_nominal_voltage)).getText().toString().trim());
            } else {
                android.widget.ListView values = (android.widget.ListView) session;
                View line = values.getAdapter().getView(0, null, values);
                shown.add("reading " + ((TextView) line.findViewById(R.id.column1)).getText() + ", " + ((TextView) line.findViewById(R.id.column2)).getText());
            }
            detail.finish();
        }
        assertTrue(shown.toString(), shown.contains("session Feeder A, 230 " + home.getString(R.string.voltage_unit)));
        assertTrue(shown.toString(), shown.contains("reading 230.1 V, 12.5 A"));
    }

    @Test
    public void aLoggersElapsedTimeOfMoreThanADayIsShownInFull() throws Exception {
        // 25 h 1 min 1 s of recording, as the logger's heartbeat tells it.
        FragmentSwitcherActivity home = openLogger(new Logger173x("Logger-1738", "1738", "31240001").energyDuration(90061));
        String elapsed = home.getString(R.string.fluke_173x_elapsed_time) + " 25:01:01";
        assertTrue(SignIn.waitFor(() -> {
            TextView shown = home.findViewById(R.id.header_elapsed_time);
            return shown != null && elapsed.equals(shown.getText().toString());
        }, SignIn.TIMEOUT_MS));
    }

    /**
     * Opens Capture and scans again (the scan that ran before the account's toggles arrived may not have taken the
     * tool); Discovery lists the tool by its model, a tap shows it in Capture, which offers its files once it has
     * listed them (it asks again every few seconds: time passes). Returns the "download all" button.
     */
    private View openTool(FragmentSwitcherActivity home, String model) {
        SignIn.openDrawerItem(home, R.id.capture);
        home.findViewById(R.id.rescan_button).performClick();
        View button = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag(model), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the tool", button);
        button.performClick();
        View downloadAll = SignIn.waitFor(() -> {
            SignIn.idle(500);
            return home.findViewById(R.id.btn_download_all);
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the tool's files are offered", downloadAll);
        return downloadAll;
    }

    /** A picture of a Rex pocket imager: an IS2 file with the Rex calibration entry and the asset tag the user scanned. */
    private static byte[] rexImage(String serialNumber, String assetTag) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(
                com.syrirel.openaccess.Is2Files.of(serialNumber, new float[][]{{30f, 31f}, {32f, 33f}})));
             java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                out.putNextEntry(new java.util.zip.ZipEntry(entry.getName()));
                in.transferTo(out);
            }
            out.putNextEntry(new java.util.zip.ZipEntry("CalTempDataRex.gpbenc"));
            out.putNextEntry(new java.util.zip.ZipEntry("metadata.json"));
            out.write(("{\"assetInfo\": {\"assetID\": \"" + assetTag + "\"}}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void wifiToolsPicturesAreDownloadedAndTheirAssetTagsUploaded() throws Exception {
        // The account's toggles let the app take the pocket imager, which tags its pictures with assets.
        CloudServer.putObject(mServer.collection(null, "featuretoggles"), "featuretoggles",
                com.google.gson.JsonParser.parseString("{\"feature\": \"Asset tagging mobile\", \"isVisible\": \"true\"}").getAsJsonObject());
        WifiTool tool = new WifiTool("PTi120", "PTi120-31000001", "1.2.0");
        mInstrument = tool;
        tool.file("IR_0001.IS2", "IS2", rexImage("PTi120-31000001", "PUMP-0007"), new Date(1700000000000L));
        tool.at("192.168.3.1");
        // The phone is on the tool's network, whose gateway is the tool (the Rex address of cameraipconfig.json).
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), "PTi120-31000001", 0x0103A8C0);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isAssetTaggingMobileEnabled(), SignIn.TIMEOUT_MS));
        View downloadAll = openTool(home, "PTi120");
        // The info button shows the tool's identity, kind and free memory.
        home.findViewById(R.id.info).performClick();
        android.app.Activity info = SignIn.start(shadowOf(home).getNextStartedActivity());
        assertEquals(com.syrirel.deviceApp.ToolInformationActivity.class, info.getClass());
        assertEquals("PTi120-31000001", ((TextView) info.findViewById(R.id.serial_number)).getText().toString());
        assertEquals("1.2.0", ((TextView) info.findViewById(R.id.firmware_version)).getText().toString());
        assertEquals("Pocket Thermal Imager", ((TextView) info.findViewById(R.id.device_type)).getText().toString());
        assertEquals("1.0 GB", ((TextView) info.findViewById(R.id.remaining_memory)).getText().toString()); // 0x40000000 bytes
        downloadAll.performClick();
        android.app.Activity downloader = SignIn.waitForChild(home);
        assertEquals(WifiFilesDownloaderActivity.class, downloader.getClass());
        assertTrue(SignIn.waitFor(() -> savedFiles(home, "PTi120").contains("IR_0001.IS2"), SignIn.TIMEOUT_MS));
        // The picture's asset tag waits for the cloud: the screen asks for a network.
        assertTrue(SignIn.waitFor(() -> downloader.findViewById(R.id.open_settings).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));

        // Back on a network with the cloud: the app syncs, and the uploader sends the tag; the server's asset is assigned.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertTrue(SignIn.waitFor(() -> downloader.findViewById(R.id.asset_tag_status).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        SignIn.sync();
        com.google.gson.JsonObject asset = SignIn.waitFor(() -> mServer.collection(mServer.account("ana@example.com").org(), "asset").values()
                .stream().filter(o -> o.get("serialNum").getAsString().equals("PUMP-0007")).findFirst().orElse(null), SignIn.TIMEOUT_MS);
        assertNotNull("the server holds the tagged asset", asset);
        assertTrue(SignIn.waitFor(() -> asset.get("assetId").getAsString().equals(saved(home, "PTi120").get(0).assetId), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> home.getString(R.string.assigned_measurement_status, "1")
                .equals(((TextView) downloader.findViewById(R.id.asset_tag_status)).getText().toString()), SignIn.TIMEOUT_MS));
    }

    @Test
    public void roverVideoscopesChosenPicturesAreDownloadedToHistory() throws Exception {
        WifiTool tool = new WifiTool("DS703FC", "DS703FC-42000001", "2.0.1");
        mInstrument = tool;
        tool.file("IMG_0001.JPG", "IMAGE", image("jpg"), new Date(1700000000000L));
        tool.file("IMG_0002.JPG", "IMAGE", image("jpg"), new Date(1700000060000L));
        tool.at("192.168.2.1");
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), "DS703FC-42000001", 0x0102A8C0);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        openTool(home, "DS703FC");
        // Choose some: the tool's files are listed, the user ticks one and downloads it; only that one is saved.
        home.findViewById(R.id.btn_download_some).performClick();
        tickAndDownload(home, "the tool's files are listed", "IMG_0002.JPG", WifiFilesDownloaderActivity.class);
        assertTrue(SignIn.waitFor(() -> savedFiles(home, "DS703FC").contains("IMG_0002.JPG"), SignIn.TIMEOUT_MS));
        assertEquals(Arrays.asList("IMG_0002.JPG"), savedFiles(home, "DS703FC"));
    }

    @Test
    public void aChosenFileTheToolFailsToSendEndsTheDownloadWithTheError() throws Exception {
        WifiTool tool = new WifiTool("DS703FC", "DS703FC-42000001", "2.0.1");
        mInstrument = tool;
        tool.file("IMG_0001.JPG", "IMAGE", image("jpg"), new Date(1700000000000L));
        tool.file("IMG_0002.JPG", "IMAGE", image("jpg"), new Date(1700000060000L));
        tool.at("192.168.2.1");
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), "DS703FC-42000001", 0x0102A8C0);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        openTool(home, "DS703FC");
        home.findViewById(R.id.btn_download_some).performClick();
        android.app.Activity choose = SignIn.waitForChild(home);
        android.widget.GridView grid = SignIn.waitFor(() -> {
            android.widget.GridView shown = choose.findViewById(R.id.grid_dw_images);
            return shown.getAdapter() == null || shown.getAdapter().getCount() < 2 ? null : shown;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("the tool's files are listed", grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof com.syrirel.adapters.cameraItems.CameraFileItem
                    && ((com.syrirel.adapters.cameraItems.CameraFileItem) item).getFileName().equals("IMG_0002.JPG")) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // The files are listed, then the tool goes away before it sends the chosen one.
        tool.stop();
        choose.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.app.Activity downloader = SignIn.waitForChild(choose);
        assertEquals(WifiFilesDownloaderActivity.class, downloader.getClass());

        // The download ends with the connection error instead of waiting for ever; nothing is saved.
        assertTrue("the download ends", SignIn.waitFor(downloader::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals(home.getString(R.string.connection_failed_failed_files), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(savedFiles(home, "DS703FC").isEmpty());
    }

    @Test
    public void aToolThatDoesNotListItsFilesShowsItCannotConnect() throws Exception {
        // The tool tells who it is (Discovery lists it) but drops every request for its files.
        WifiTool tool = new WifiTool("DS703FC", "DS703FC-42000001", "2.0.1").withoutListing();
        mInstrument = tool;
        tool.file("IMG_0001.JPG", "IMAGE", image("jpg"), new Date(1700000000000L));
        tool.at("192.168.2.1");
        WifiThermalImagerTest.joinNetwork(RuntimeEnvironment.getApplication(), "DS703FC-42000001", 0x0102A8C0);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        mHome = home;
        SignIn.openDrawerItem(home, R.id.capture);
        home.findViewById(R.id.rescan_button).performClick();
        View button = SignIn.waitFor(() -> home.getWindow().getDecorView().findViewWithTag("DS703FC"), SignIn.TIMEOUT_MS);
        assertNotNull("Discovery lists the tool", button);
        button.performClick();
        View progress = SignIn.waitFor(() -> {
            View shown = home.findViewById(R.id.progress_bar_rover);
            return shown != null && shown.getVisibility() == View.VISIBLE ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertNotNull("Capture shows the tool waiting for its files", progress);

        // The app's timer on the main looper asks again every 5 s and gives up after 25 s: its clock is moved on.
        String cannotConnect = String.format(home.getString(R.string.cannot_connect_to_tool), "DS703FC");
        TextView error = home.findViewById(R.id.connection_error);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(24));
        assertEquals("still waiting at 24 s", View.VISIBLE, progress.getVisibility());
        assertEquals("", error.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(cannotConnect, error.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(home.findViewById(R.id.btn_download_all));
        assertTrue("the app asked for the files", SignIn.waitFor(() -> tool.getLog().stream().anyMatch(r -> r.startsWith("GET /api/fileListMMC")), SignIn.TIMEOUT_MS));
    }

    @Test
    public void anAnalyzerWhoseCardStopsAnsweringShowsTheError() throws Exception {
        FlashAirCard card = new FlashAirCard("Fluke_435-II V05.02");
        mInstrument = card;
        card.file("/Fluke/Screens/SCREEN00.BMP", image("bmp"), new Date(1699999940000L));
        card.at("127.0.0.1", "192.168.0.1");
        FragmentSwitcherActivity home = connect("Fluke 435-II <30170012>");
        assertNotNull(SignIn.waitFor(() -> home.findViewById(R.id.thermal_imager_status), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> status(home).contains("Screen Capture"), SignIn.TIMEOUT_MS));
        assertEquals(View.VISIBLE, home.findViewById(R.id.download).getVisibility());

        // The card refuses every request: after its retries the app shows the failure instead of the ready state,
        // and downloads are no longer offered.
        card.stop();
        assertTrue(SignIn.waitFor(() -> status(home).contains("refused"), SignIn.TIMEOUT_MS));
        assertEquals(View.GONE, home.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void aScopeMeterThatStopsAnsweringReturnsToDiscovery() throws Exception {
        ScopeMeter scopeMeter = new ScopeMeter("190-204 Scope", "ScopeMeter 190-204", "45120021", "V11.40");
        mInstrument = scopeMeter;
        scopeMeter.screen(image("png"));
        scopeMeter.at("127.0.0.1");
        FragmentSwitcherActivity home = connect("190-204 45120021");
        View screen = SignIn.waitFor(() -> home.findViewById(R.id.scope_meter_stream_view), SignIn.TIMEOUT_MS);
        View tile = holding(screen, R.id.progress_bar);
        assertTrue("its live screen is shown", SignIn.waitFor(() -> tile.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, SignIn.TIMEOUT_MS));

        // The ScopeMeter refuses its live screen: after its retries the tile shows no data, and 5 s later the app
        // leaves the empty Capture for Discovery.
        scopeMeter.stop();
        assertTrue(SignIn.waitFor(() -> tile.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        assertNull(home.findViewById(R.id.device_scan_container));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNotNull("Discovery is shown", SignIn.waitFor(() -> home.findViewById(R.id.device_scan_container), SignIn.TIMEOUT_MS));
        assertNull(home.findViewById(R.id.scope_meter_stream_view));
    }

    @Test
    public void aLoggerThatGoesAwayReturnsToDiscovery() throws Exception {
        Logger173x logger = new Logger173x("Logger-1738", "1738", "31240001");
        logger.reading("Voltage", "V", "L1", 230.1).reading("Current", "A", "L1", 12.5);
        FragmentSwitcherActivity home = openLogger(logger);

        // The logger goes away: its failing heartbeat is only reported (Crashlytics); its lost service, not found
        // again within a second, takes the app back to Discovery.
        logger.stop();
        NsdManager nsd = (NsdManager) home.getSystemService(Context.NSD_SERVICE);
        for (NsdManager.DiscoveryListener listener : shadowOf(nsd).getDiscoveryListeners("_http._tcp.")) listener.onServiceLost(mLoggerService);
        assertNull(home.findViewById(R.id.device_scan_container));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull("Discovery is shown", SignIn.waitFor(() -> home.findViewById(R.id.device_scan_container), SignIn.TIMEOUT_MS));
        assertNull(home.findViewById(R.id.logging_link));
    }

    /**
     * On Choose some (opened from home): waits until the camera's or tool's files are listed, ticks the named one
     * and starts the download; the downloader that opens is of the given class.
     */
    static void tickAndDownload(FragmentSwitcherActivity home, String listed, String fileName, Class<?> downloader) {
        android.app.Activity choose = SignIn.waitForChild(home);
        assertEquals(com.syrirel.fluketools.ui.activity.ChooseDownloadableImagesActivity.class, choose.getClass());
        android.widget.GridView grid = SignIn.waitFor(() -> {
            android.widget.GridView shown = choose.findViewById(R.id.grid_dw_images);
            return shown.getAdapter() == null || shown.getAdapter().getCount() < 2 ? null : shown;
        }, SignIn.TIMEOUT_MS);
        assertNotNull(listed, grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof com.syrirel.adapters.cameraItems.CameraFileItem
                    && ((com.syrirel.adapters.cameraItems.CameraFileItem) item).getFileName().equals(fileName)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        choose.findViewById(R.id.action_bar_item_menu_icon).performClick();
        assertEquals(downloader, SignIn.waitForChild(choose).getClass());
    }
}
