package com.syrirel.fccm.ui.fc3550;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.SessionSetupOverviewActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.ThermalSensor3550;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The 3550 thermal imaging sensor from the start: its set-up over Bluetooth joins it to the Wi-Fi network chosen, its
 * settings reach the session, which home counts and a new set-up of the sensor finds running; an existing sensor's set-up is changed; a completed session's graph and detail show the
 * readings and thermal images the cloud holds; ending a battery session sets the sensor's operation mode; without a
 * licence the FC tools are locked.
 */
@RunWith(RobolectricTestRunner.class)
public class FC3550JobTest {
    private CloudServer server;

    @After
    public void stopServer() {
        server.close();
    }

    /** Waits for the activity to start one of the given type and starts it. */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = SignIn.waitFor(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        if (intent == null) throw new AssertionError(type.getSimpleName() + " not started");
        return SignIn.start(intent);
    }

    /** Lets time pass on the main looper's clock too, until the condition holds. */
    private static boolean after(java.util.function.BooleanSupplier condition) {
        return SignIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        }, 3 * SignIn.TIMEOUT_MS);
    }

    /** The cloud gives the feature toggle too (the test's input, beside the seed's). */
    private void toggleOn(String feature) {
        com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
        toggle.addProperty("feature", feature);
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
    }

    /** The reading and unit that step three's sensor row shows. */
    private static String reading(ListView rows) {
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        return ((android.widget.TextView) row.findViewById(R.id.sensor_reading_value)).getText()
                + " " + ((android.widget.TextView) row.findViewById(R.id.sensor_reading_unit)).getText();
    }

    /** Picks the unit (as the seed's measurement units name it) in the sensor settings' spinner, once it has them. */
    private static void chooseUnit(Activity settings, String unit) {
        android.widget.Spinner units = settings.findViewById(R.id.alarm_unit_spinner);
        assertTrue(after(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2));
        int position = units.getAdapter().getItem(0).equals(unit) ? 0 : 1;
        units.setSelection(position);
        units.getOnItemSelectedListener().onItemSelected(units, null, position, position);
    }

    @Test
    public void setUpASensorOnTheWifiNetworkChosen() throws Exception {
        server = SignIn.server("fc3550");
        BleAir.start();
        ThermalSensor3550 sensor = new ThermalSensor3550("00:11:22:33:35:50", "FC3550-Kiln door",
                UUID.fromString("35500000-0000-4000-8000-0000000000a1"), 182.5f, 90);
        sensor.sees(new ThermalSensor3550.Network("Kiln-Office", 2), new ThermalSensor3550.Network("Kiln-Floor", 2));
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNightcrawlerEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync(); // the organisation's assets

        // home counts the organisation's running sessions (the seed's battery one); the tools, the FC tools' set-up
        // overview, then step one: the sensor is found and connected
        SignIn.openDrawerItem(home, R.id.home);
        android.widget.TextView link = home.findViewById(R.id.view_active_sessions);
        assertTrue(link.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.view_active_monitoring_sessions_count, 1).equals(link.getText().toString()), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        Activity overview = next(tools, SessionSetupOverviewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity one = next(overview, FC3550Step1Activity.class);
        BleAir.advertise(sensor);
        ListView sensors = one.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> sensors.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        sensors.getAdapter().getView(0, null, sensors).performClick();

        // the sensor has no active session (its earlier one ended): it lists the networks it sees, and joins the one chosen
        Activity networks = next(one, SelectNetworkActivity.class);
        ListView list = networks.findViewById(R.id.network_list);
        assertTrue(after(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity password = SignIn.waitForChild(networks);
        SignIn.type(password, R.id.wifi_password_view, "ember-2026");
        password.findViewById(R.id.connect_fluke_cloud).performClick();
        SignIn.returnResult(networks, password);
        assertTrue(after(() -> sensor.broker() != null));
        assertEquals("Kiln-Floor", sensor.joined());
        assertEquals("ember-2026", sensor.password());
        assertTrue(after(() -> shadowOf(networks).peekNextStartedActivity() != null)); // once the sensor has its broker
        Activity two = next(networks, FC3550Step2Activity.class);
        two.findViewById(R.id.start_setup_button).performClick();
        Activity settings = next(two, FC3550SensorSettingsActivity.class);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("deviceId=35500000-0000-4000-8000-0000000000a1&")));

        // its settings screen asks the cloud to have the sensor stream live
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.startsWith("/iot/livestreaming")
                && r.body.contains("35500000-0000-4000-8000-0000000000a1") && r.body.contains("5BBB9C16-BC4F-11E2-9678-15B654818C3B")), SignIn.TIMEOUT_MS));

        // the unit it reads in, the asset it watches, no alarm, then step three
        chooseUnit(settings, "°C");
        settings.findViewById(R.id.save_continue_btn).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(next(settings, com.syrirel.asset.ui.AssetListActivity.class), "Kiln hall", "Kiln 2 door");
        Activity alarm = SignIn.waitForChild(point);
        alarm.findViewById(R.id.saveB).performClick();
        Activity three = next(alarm, FC3550Step3Activity.class);

        // step three's sensor settings: the user reads in °F and has an image taken every 15 minutes; the step shows them
        ListView rows = three.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> rows.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        assertTrue(after(() -> reading(rows).equals("182.5 \u2103")));   // the sensor's centre-point temperature, read over Bluetooth
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.assign_asset_layout).performClick();
        Activity edit = SignIn.waitForChild(three);
        chooseUnit(edit, "°F");
        ((android.widget.SeekBar) edit.findViewById(R.id.sampling_rate_seekbar)).setProgress(30);
        edit.findViewById(R.id.save_continue_btn).performClick();
        SignIn.returnResult(three, edit);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Sample rate: 15 min", ((android.widget.TextView) row.findViewById(R.id.assign_asset)).getText().toString());
        assertTrue(after(() -> reading(rows).equals("360.5 \u2109")));

        // it starts the remote monitoring: the session the cloud gets has the sensor, its asset and its settings
        three.findViewById(R.id.start_remote_monitoring).performClick();
        next(three, com.syrirel.fccm.SessionLiveMeasurementsActivity.class);
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains("\"gatewayId\":\"35500000-0000-4000-8000-0000000000a1\"")
                && r.body.contains("a3550000-0000-0000-0000-000000000001") && r.body.contains("\"samplingRate\":900000")
                && r.body.contains("\"measurementUnit\":\"C7001AE6-BC55-11E2-9678-15B654818C3B\"") && r.body.contains("\"operationMode\":\"performance\"")), SignIn.TIMEOUT_MS));

        // back home, the cloud counts it too
        SignIn.leaveAndReturn(home);
        assertTrue(link.getText().toString(), SignIn.waitFor(() -> home.getString(R.string.view_active_monitoring_sessions_count, 2).equals(link.getText().toString()), SignIn.TIMEOUT_MS));

        // set up again, the sensor has that active session in the cloud: the app says so, and shows it, on the door
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        overview = next(tools, SessionSetupOverviewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity again = next(overview, FC3550Step1Activity.class);
        BleAir.advertise(sensor);
        ListView found = again.findViewById(R.id.sensor_list);
        assertTrue(SignIn.waitFor(() -> found.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        found.getAdapter().getView(0, null, found).performClick();
        androidx.fragment.app.DialogFragment busy = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("session_error_dialog"), 3 * SignIn.TIMEOUT_MS);
        assertEquals(again.getString(R.string.cannot_start_new_session_title), ((android.widget.TextView) busy.getDialog().findViewById(R.id.dialog_title)).getText().toString());
        busy.getDialog().findViewById(R.id.dialog_cancel).performClick();
        Activity running = next(again, com.syrirel.fccm.HistorySessionsListActivity.class);
        ListView shown = running.findViewById(R.id.active_sessions_list);
        assertTrue(SignIn.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        com.syrirel.fccm.database.Session session = (com.syrirel.fccm.database.Session) shown.getAdapter().getItem(0);
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.equals("/iot/session") && r.body.contains(session.sessionId)));
        assertEquals("a3550000-0000-0000-0000-000000000001", session.sensors.get(0).assetId);
    }

    /** A JPEG picture of a colour (as a plain image the app's decoders take). */
    static byte[] jpeg(int width, int height, int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * A thermal image as the sensor stores it, in the layout the app's NightcrawlerFile reads: the image's info (its
     * size and centre-point temperature), width x height bytes of IR energy (a left-to-right ramp), the camera's info
     * and its visible-light picture.
     */
    static byte[] thermalImage(int width, int height, float centre) throws IOException {
        byte[] energy = new byte[width * height];
        for (int i = 0; i < energy.length; i++) energy[i] = (byte) (i % width * 255 / width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("CameraInfo.json"));
            zip.write("[{\"devInfo\": {\"Model\": \"FC3550\"}, \"cameraFamily\": \"Nightcrawler\"}]".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("Images/Main/IRImageInfo.json"));
            zip.write(String.format(java.util.Locale.ROOT, "[{\"width\": \"%d\", \"height\": \"%d\", \"CenterPointTempC\": \"%.1f\"}]",
                    width, height, centre).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("Images/Main/IR.data"));
            zip.write(energy);
            zip.putNextEntry(new ZipEntry("Images/Main/VL.jpg"));
            zip.write(jpeg(width, height, 0x808080));
        }
        return bytes.toByteArray();
    }

    /** The list's item at the position, scrolled to and laid out as on a screen. */
    private static android.view.View thumbnail(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void completedSessionsGraphAndDetailShowItsReadingsAndThermalImages() throws Exception {
        server = SignIn.server("fc3550");
        // the sensor's images of the session's three readings, in the store under its folder (the seed's history names them)
        String folder = "35500000-0000-4000-8000-0000000000a1";
        float[] values = {171.4f, 176.9f, 182.5f};
        for (int n = 1; n <= 3; n++) {
            server.s3(folder).put("IR_000" + n + ".IS2", thermalImage(102, 77, values[n - 1]));
            server.s3(folder).put("IR_000" + n + ".jpg", jpeg(95, 72, 0x2040C0 + n));
        }
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNCMR2ReleaseEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();

        // history, its completed sessions, the sensor's session: its graph has the readings the cloud holds
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity sessions = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        Activity graph = graphOfTheOnlySession(sessions);
        com.github.mikephil.charting.charts.LineChart chart = graph.findViewById(R.id.hig_chart);
        assertTrue(SignIn.waitFor(() -> com.syrirel.fccm.HistorySessionsListTest.readings(chart).equals(List.of(171.4f, 176.9f, 182.5f)), SignIn.TIMEOUT_MS));
        // under it, in one row, the live reading and the min and max tiles, each of these under its label
        android.view.View live = (android.view.View) graph.findViewById(R.id.value_live).getParent();
        android.view.ViewGroup min = graph.findViewById(R.id.min_value_layout), max = graph.findViewById(R.id.max_value_layout);
        assertEquals(graph.getString(R.string.min), ((android.widget.TextView) min.getChildAt(0)).getText().toString());
        assertEquals(graph.getString(R.string.max), ((android.widget.TextView) max.getChildAt(0)).getText().toString());
        int[] at = new int[2], low = new int[2], high = new int[2];
        live.getLocationOnScreen(at);
        min.getLocationOnScreen(low);
        max.getLocationOnScreen(high);
        assertTrue(live.isShown() && min.isShown() && max.isShown() && at[1] == low[1] && low[1] == high[1] && at[0] < low[0] && low[0] < high[0]);

        // the last reading's thermal image, fetched from the store and decoded: its IR picture and centre-point temperature
        android.widget.TextView centre = graph.findViewById(R.id.centerPointTempValue);
        assertTrue(after(() -> "182.5 \u2103".equals(centre.getText().toString())));
        android.graphics.Bitmap ir = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) graph.findViewById(R.id.ir_image)).getDrawable()).getBitmap();
        assertEquals(102, ir.getWidth());    // the sensor's 102 x 77 image
        assertEquals(77, ir.getHeight());

        // its min and max tiles (whole degrees) are the readings' again after the 1h tab, then All, which sets no visible range
        android.widget.TextView lowest = graph.findViewById(R.id.value_min), highest = graph.findViewById(R.id.value_max);
        android.view.View loading = graph.findViewById(R.id.progressBarHolder);
        assertTrue(after(() -> loading.getVisibility() == android.view.View.GONE));
        assertEquals("171 / 183", lowest.getText() + " / " + highest.getText());
        graph.findViewById(R.id.one_hour_graph).performClick();
        assertTrue(after(() -> loading.getVisibility() == android.view.View.GONE));
        graph.findViewById(R.id.all_graph).performClick();
        assertTrue(after(() -> loading.getVisibility() == android.view.View.GONE));
        assertEquals("171 / 183", lowest.getText() + " / " + highest.getText());

        // its details list every reading with its thumbnail from the store
        graph.findViewById(R.id.view_more_layout).performClick();
        Activity detail = next(graph, FC3550DetailActivity.class);
        androidx.recyclerview.widget.RecyclerView thumbnails = detail.findViewById(R.id.ti_thumbnail_recycler_view);
        assertTrue(after(() -> thumbnails.getAdapter().getItemCount() == 3));
        for (int n = 0; n < 3; n++) {
            assertEquals(String.format(java.util.Locale.getDefault(), "%.1f \u2103", values[n]),
                    ((android.widget.TextView) thumbnail(thumbnails, n).findViewById(R.id.center_point_temp)).getText().toString());
        }
        assertTrue(after(() -> ((android.widget.ImageView) thumbnail(thumbnails, 2).findViewById(R.id.ti_image)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable));
        assertEquals(95, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) thumbnail(thumbnails, 2)
                .findViewById(R.id.ti_image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aThumbnailTheStoreLacksShowsNoImageAndIsNotFetchedAgainAndAgain() throws Exception {
        server = SignIn.server("fc3550");
        // the store holds the session's images but the second reading's thumbnail
        String folder = "35500000-0000-4000-8000-0000000000a1";
        for (int n = 1; n <= 3; n++) {
            server.s3(folder).put("IR_000" + n + ".IS2", thermalImage(102, 77, 170 + n));
            if (n != 2) server.s3(folder).put("IR_000" + n + ".jpg", jpeg(95, 72, 0x2040C0 + n));
        }
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNCMR2ReleaseEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity graph = graphOfTheOnlySession(next(home, com.syrirel.fccm.HistorySessionsListActivity.class));
        graph.findViewById(R.id.view_more_layout).performClick();
        Activity detail = next(graph, FC3550DetailActivity.class);
        androidx.recyclerview.widget.RecyclerView thumbnails = detail.findViewById(R.id.ti_thumbnail_recycler_view);
        assertTrue(after(() -> thumbnails.getAdapter().getItemCount() == 3));

        // its row says there is no image, and the store is asked for it no more
        assertTrue(after(() -> thumbnail(thumbnails, 1).findViewById(R.id.no_image_text_view).isShown()));
        java.util.function.LongSupplier asked = () -> server.requests().stream().filter(r -> r.path.contains("IR_0002.jpg")).count();
        long before = asked.getAsLong();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
        }
        assertEquals(before, asked.getAsLong());
        assertTrue(thumbnail(thumbnails, 1).findViewById(R.id.no_image_text_view).isShown());
    }

    /** The sessions list holds one session: tapping it opens its graph. */
    private static Activity graphOfTheOnlySession(Activity sessions) {
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals(1, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(sessions, FC3550GraphActivity.class);
    }

    @Test
    public void endingABatterySessionFromItsGraphSetsTheSensorsCheckInMode() throws Exception {
        server = SignIn.server("fc3550");
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNCMR2ReleaseEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();

        // home, the active sessions, the sensor that runs on battery: its graph's menu ends the session
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        Activity graph = graphOfTheOnlySession(sessions);
        graph.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_end_session));
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) graph).getSupportFragmentManager()
                .findFragmentByTag("end_session_dialog")).getDialog().findViewById(R.id.dialog_ok).performClick();

        Activity mode = next(graph, ConfigureSensorOperationModeActivity.class);
        assertTrue(server.requests().toString(), SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> !r.method.equals("GET")
                && r.body.contains("35505e55-0000-4000-8000-000000000002") && r.body.contains("sessionEndTime")), SignIn.TIMEOUT_MS));

        // the sensor's operation mode: it is to check in periodically, saving energy, once a day
        mode.findViewById(R.id.periodic_check_in_mode).performClick();
        Activity periodic = SignIn.waitForChild(mode);
        ((android.widget.CompoundButton) periodic.findViewById(R.id.save_energy_toggle)).setChecked(true);
        periodic.findViewById(R.id.save_continue_btn).performClick();
        SignIn.returnResult(mode, periodic);
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.endsWith("/instrument/35500000-0000-4000-8000-0000000000a2/status")
                && r.body.contains("\"checkInStatus\":1") && r.body.contains("\"checkInInterval\":86400000")), SignIn.TIMEOUT_MS));
    }

    @Test
    public void aCompletedSessionWithoutSensorsOpensItsGraphAndItsMenu() throws Exception {
        server = SignIn.server("fc3550");
        server.collection("0A355000-0000-0000-0000-000000000001", "org/0A355000-0000-0000-0000-000000000001/sessions")
                .get("35505e55-0000-4000-8000-000000000001").add("sensors", new com.google.gson.JsonArray());
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNCMR2ReleaseEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();

        // history, its completed sessions: the session's graph opens, and its menu offers the session's set-up
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity graph = graphOfTheOnlySession(next(home, com.syrirel.fccm.HistorySessionsListActivity.class));
        graph.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_icon).performClick();
        assertTrue(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_item_view_session_setup).isVisible());
    }

    @Test
    public void aPeriodicCheckInDraggedPastAStepsMiddleTakesTheNearerStep() throws Exception {
        server = SignIn.server("fc3550");
        Activity periodic = SignIn.start(new Intent(RuntimeEnvironment.getApplication(), ConfigureFC3550PeriodicModeActivity.class));
        // the bar's steps of ten are 1, 5, 10, 15 and 30 minutes and an hour: 37 is nearer 40 (30 minutes) than 30
        ((android.widget.SeekBar) periodic.findViewById(R.id.sampling_rate_seekbar)).setProgress(37);
        periodic.findViewById(R.id.save_continue_btn).performClick();
        assertEquals(1_800_000L, shadowOf(periodic).getResultIntent().getLongExtra(ConfigureSensorOperationModeActivity.EXTRA_CHECK_IN_INTERVAL, 0));
    }

    @Test
    public void reconfigureAnExistingSensorFromItsLastSetUp() throws Exception {
        server = SignIn.server("fc3550");
        toggleOn("Sensor Configuration");
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSensorConfigEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();

        // the FC tools' set-up: the cloud counts the organisation's sensor set-ups, the existing ones are listed
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        Activity overview = next(tools, SessionSetupOverviewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity config = next(overview, FC3550SensorConfigActivity.class);
        assertEquals("Configure existing sensors: 1", ((android.widget.TextView) config.findViewById(R.id.config_existing_sensors)).getText().toString());
        config.findViewById(R.id.config_existing_sensors).performClick();
        Activity one = next(config, FC3550Step1Activity.class);
        ListView sensors = one.findViewById(R.id.sensor_list);
        assertTrue(after(() -> sensors.getAdapter().getCount() == 1));
        sensors.getAdapter().getView(0, null, sensors).performClick();
        Activity edit = next(one, EditSensorSetupActivity.class);
        assertEquals("FC3550-Kiln door", ((android.widget.TextView) edit.findViewById(R.id.sensor_serial)).getText().toString());
        assertEquals("Kiln 2 door", ((android.widget.TextView) edit.findViewById(R.id.asset_desc)).getText().toString());

        // its settings, changed: °F and an image every 10 minutes; the same asset, no alarm; step three shows them
        edit.findViewById(R.id.edit_sensor_setup_btn).performClick();
        Activity settings = next(edit, FC3550SensorSettingsActivity.class);
        chooseUnit(settings, "°F");
        ((android.widget.SeekBar) settings.findViewById(R.id.sampling_rate_seekbar)).setProgress(20);
        settings.findViewById(R.id.save_continue_btn).performClick();
        Activity point = com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint(next(settings, com.syrirel.asset.ui.AssetListActivity.class), "Kiln hall", "Kiln 2 door");
        Activity alarm = SignIn.waitForChild(point);
        alarm.findViewById(R.id.saveB).performClick();
        Activity three = next(alarm, FC3550Step3Activity.class);
        ListView rows = three.findViewById(R.id.sensor_list);
        assertTrue(after(() -> rows.getAdapter().getCount() == 1 && "Sample rate: 10 min".equals(((android.widget.TextView)
                rows.getAdapter().getView(0, null, rows).findViewById(R.id.assign_asset)).getText().toString())));

        // the sensor's new session, with those settings, reaches the cloud
        three.findViewById(R.id.start_remote_monitoring).performClick();
        next(three, com.syrirel.fccm.SessionLiveMeasurementsActivity.class);
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains("\"gatewayId\":\"35500000-0000-4000-8000-0000000000a1\"")
                && r.body.contains("\"samplingRate\":600000") && r.body.contains("\"measurementUnit\":\"C7001AE6-BC55-11E2-9678-15B654818C3B\"")), SignIn.TIMEOUT_MS));
    }

    @Test
    public void anExistingSensorKeptAsSetUpCarriesNoAlarmOfAnotherAssetWhoseIdHoldsItsAssetsId() throws Exception {
        server = SignIn.server("fc3550");
        toggleOn("Sensor Configuration");
        // Another asset of the hall, whose id begins with the sensor's asset id, has a temperature alarm of its own.
        String other = "a3550000-0000-0000-0000-0000000000012";
        server.collection("0A355000-0000-0000-0000-000000000001", "asset").put(other, com.google.gson.JsonParser.parseString("{\"assetId\":\"" + other + "\","
                + "\"containerId\":\"C3550000-0000-0000-0000-000000000001\",\"organizationId\":\"0A355000-0000-0000-0000-000000000001\",\"adminDesc\":\"Kiln 3 door\","
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\",\"createdDate\":1700000300000,\"modifiedDate\":1700000300000,"
                + "\"alarms\":[{\"alarmId\":\"A1A35500-0000-4000-8000-000000000012\",\"alarmTypeId\":\"7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8\","
                + "\"alarmType\":1,\"adminDesc\":\"Temperature\",\"high\":60,\"assetIds\":[\"" + other + "\"],\"isAlarmEnabled\":true,"
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSensorConfigEnabled(), SignIn.TIMEOUT_MS));
        SignIn.sync();

        // The existing sensor, kept as it was set up: step three shows it without an alarm.
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        Activity overview = next(tools, SessionSetupOverviewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity config = next(overview, FC3550SensorConfigActivity.class);
        config.findViewById(R.id.config_existing_sensors).performClick();
        Activity one = next(config, FC3550Step1Activity.class);
        ListView sensors = one.findViewById(R.id.sensor_list);
        assertTrue(after(() -> sensors.getAdapter().getCount() == 1));
        sensors.getAdapter().getView(0, null, sensors).performClick();
        Activity edit = next(one, EditSensorSetupActivity.class);
        edit.findViewById(R.id.continue_with_sensors_btn).performClick();
        Activity three = next(edit, FC3550Step3Activity.class);
        ListView rows = three.findViewById(R.id.sensor_list);
        assertTrue(after(() -> rows.getAdapter().getCount() == 1));
        assertEquals(0, ((android.view.ViewGroup) rows.getAdapter().getView(0, null, rows).findViewById(R.id.alarm_parent_layout)).getChildCount());
    }

    @Test
    public void withoutTheSubscriptionFeatureOrAThermalLicenceTheFCToolsRowOpensTheLockDialog() throws Exception {
        server = SignIn.server("fc3550");
        server.collection(null, "featuretoggles").values().removeIf(t -> t.get("feature").getAsString().equals("subscription feature"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT); // granted earlier: no dialog asks
        toggleOn("Nocturne Release Three");  // the home screen's monitoring tiles, which a licence would show too
        FragmentSwitcherActivity home = SignIn.signIn("tove@example.com", "ti-sense-4");
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneRelease3Enabled(), SignIn.TIMEOUT_MS));
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.fc_tools_layout).performClick();
        androidx.fragment.app.DialogFragment lock = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) tools).getSupportFragmentManager().findFragmentByTag("error"), SignIn.TIMEOUT_MS);
        assertEquals(tools.getString(R.string.thermal_license_popup_title),
                ((android.widget.TextView) lock.getDialog().findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(null, shadowOf(tools).getNextStartedActivity());
    }
}
