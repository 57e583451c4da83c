/*
 * Drives the power-quality logger's screens end to end under Robolectric, checking what the logger
 * received through its resources and request log. Each test signs in, puts the phone on the
 * logger's Wi-Fi, answers the app's service discovery and authenticates, then taps through screens
 * the way a user would. The logger, server and home fields are set by authenticated and closed in
 * stopHosts. loggerData must be filled before authenticated runs, because it is copied into the
 * logger only once, when the logger is created. Helpers find views by their words, hint or place
 * beside an anchor, and wait for intents and background calls, since the app answers the logger
 * off the main thread.
 */
package com.syrirel.fccm.fc174x;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.fc174x.activities.FC174XSessionModeActivity;
import com.syrirel.fccm.fc174x.activities.FC174xCreateConfigActivity;
import com.syrirel.fccm.fc174x.activities.FC174xIntervalActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSavedConfigurationsActivity;
import com.syrirel.fccm.fc174x.activities.FC174xNewConfigurationTempActivity;
import com.syrirel.fccm.fc174x.activities.FC174xSessionSetup;
import com.syrirel.fccm.fc174x.activities.FC174xStartRemoteSessionActivity;
import com.syrirel.fccm.fc174x.activities.FC174xStopSessionActivity;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.ui.fc3540.Download3540SessionActivity;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.activities.SelectPowerQualityTool;
import com.syrirel.standin.pq.Logger174x;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies the shadows (Wi-Fi, discovery, dialogs, toasts, started intents)
 * that the helpers below read and drive.
 */
@RunWith(RobolectricTestRunner.class)
public class FC174xJobTest {
    /**
     * Created by authenticated for each test and stopped in stopHosts. Tests read its resources
     * map (JSON text keyed by path) and its requests list (entries such as "GET inputs/mapping")
     * to see what the app sent.
     */
    private Logger174x logger;
    /**
     * The cloud server the app signs in to and syncs with. listAndDownloadTheLoggersSessions reads
     * its stored uploads and its received requests.
     */
    private CloudServer server;
    /**
     * The activity returned by signing in. Tests that leave the logger's screens, such as the one
     * that opens the history, navigate from here.
     */
    private FragmentSwitcherActivity home;
    /** Resources the logger holds beside those of its file. */
    private final java.util.Map<String, String> loggerData = new java.util.HashMap<>();

    /** Each test starts the app afresh, as a new process: no logger client left from an earlier test. */
    @org.junit.Before
    public void freshClientManager() throws Exception {
        // The static singleton is cleared by reflection, so this setup depends on the field being
        // named exactly mInstance. If it is renamed, getDeclaredField throws NoSuchFieldException
        // and every test fails before it starts.
        java.lang.reflect.Field instance = FC174xClientManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The first argument is null because the field is static, so there is no instance to set
        // it on.
        instance.set(null, null);
    }

    /**
     * The null checks are needed because a test can fail before authenticated has created the
     * logger or the server.
     */
    @After
    public void stopHosts() {
        if (logger != null) logger.stop();
        if (server != null) server.close();
    }

    /**
     * Authenticates with a wrong password first, starts a session that logs to the logger's
     * memory, confirms what the logger stored, then stops the session and checks that the active
     * session is gone.
     */
    @Test
    public void chooseAuthenticateStartAndStopASession() throws Exception {
        Activity setup = authenticated(true);

        setup.findViewById(R.id.monitoring_layout).performClick();
        Activity mode = next(setup, FC174XSessionModeActivity.class);
        // Choosing a mode before the input correction readings arrive would race the client
        // manager's load, so the test waits for them first.
        assertTrue(SignIn.waitFor(() -> FC174xClientManager.getInstance().getDeviceConfig().getInputs().getCorrection() != null, SignIn.TIMEOUT_MS));
        tapDrawn(mode, R.string.local_logging_head); // logging to the logger's memory
        Activity start = next(mode, FC174xStartRemoteSessionActivity.class);
        // loaded (a user taps once the loading dialog is gone): the logger's session and cloud configurations are in
        com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel loaded = ((FC174xStartRemoteSessionActivity) start).getViewModel();
        // The view model's two observable fields are filled from the logger's answers. Tapping
        // generate before both are set would start a session from a partial configuration.
        assertTrue(SignIn.waitFor(() -> loaded.mSessionConfig.get() != null && loaded.mCloudConfig.get() != null, SignIn.TIMEOUT_MS));
        start.findViewById(R.id.generate_config3).performClick();
        Activity again = next(start, FC174xSessionSetup.class);
        // The app writes the new session to the logger under the "sessions/active" key, so that
        // JSON text holds exactly what was sent.
        JSONObject session = new JSONObject(logger.resources.get("sessions/active"));
        assertEquals("Feeder 3", session.getString("session_name"));
        assertEquals("None", session.getString("descr")); // the app fills an empty description
        assertFalse(session.getBoolean("cloud_active")); // a logging (not remote) session

        // the logger now reports the session: the set-up screen leads to the stop screen
        assertTrue(SignIn.waitFor(() -> "active".equals(FC174xClientManager.getInstance().getDeviceIndicator().getSessionState()), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS)); // loaded
        again.findViewById(R.id.monitoring_layout).performClick();
        Activity stop = next(again, FC174xStopSessionActivity.class);
        // The stop screen must ask for the session by the uuid the logger assigned. The request
        // log is printed on failure to show what was asked instead.
        assertTrue(logger.requests.toString(), SignIn.waitFor(() -> logger.requests.contains("GET sessions/" + session.optString("session_uuid")), SignIn.TIMEOUT_MS));
        stop.findViewById(R.id.stop_session).performClick();
        assertTrue(SignIn.waitFor(stop::isFinishing, SignIn.TIMEOUT_MS));
        // Stopping removes the "sessions/active" key altogether, so the check is on the key being
        // absent rather than on any value.
        assertFalse(logger.resources.containsKey("sessions/active"));
    }

    /**
     * Chooses remote monitoring, which first shows the logger's internet connections, and checks
     * that the session is flagged for the cloud and records into a circular buffer.
     */
    @Test
    public void startARemoteSessionOverTheLoggersInternetConnection() throws Exception {
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        setup.findViewById(R.id.monitoring_layout).performClick();
        Activity mode = next(setup, FC174XSessionModeActivity.class);
        assertTrue(SignIn.waitFor(() -> FC174xClientManager.getInstance().getDeviceConfig().getInputs().getCorrection() != null, SignIn.TIMEOUT_MS)); // its live readings
        tapDrawn(mode, R.string.remote_monitoring_btn_layout); // the logger's internet connection first
        Activity internet = next(mode, com.syrirel.fccm.fc174x.activities.FC174xSelectInternetLoggerActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS)); // Wi-Fi, then Ethernet
        // The connection status has no id of its own. It is the view just after ethernet_layout in
        // their shared parent, and it reads the Ethernet title and the connected word joined by "
        // : ".
        assertEquals(internet.getString(R.string.ethernet_title) + " : " + internet.getString(R.string.connected), text(beside(internet.findViewById(R.id.ethernet_layout), 1))); // below the Ethernet row
        internet.findViewById(R.id.continue_btn).performClick();
        Activity start = next(internet, FC174xStartRemoteSessionActivity.class);
        com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel loaded = ((FC174xStartRemoteSessionActivity) start).getViewModel();
        assertTrue(SignIn.waitFor(() -> loaded.mSessionConfig.get() != null && loaded.mCloudConfig.get() != null, SignIn.TIMEOUT_MS));
        start.findViewById(R.id.generate_config3).performClick();
        // the logger's clock is set by hand, so the app asks for its time sync as well
        assertEquals(com.syrirel.fccm.fc174x.activities.FC174xTimeSyncActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The dialog fragment is found by its tag. The session is read only after the dialog
        // appears, because the session is already on the logger by then.
        androidx.fragment.app.DialogFragment connect = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) start).getSupportFragmentManager().findFragmentByTag("connect_internet_title"), SignIn.TIMEOUT_MS);
        JSONObject session = new JSONObject(logger.resources.get("sessions/active"));
        assertTrue(session.getBoolean("cloud_active")); // a remote session, recorded round
        assertTrue(session.getBoolean("circular_buffer"));
        connect.getDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming the dialog leads on to the set-up screen. next fails if any other screen is
        // started instead.
        next(start, FC174xSessionSetup.class);
    }

    /**
     * Opens installation verification, checks the first channel's voltage and current against the
     * logger's correction readings, changes the voltage on the logger and waits for the screen to
     * follow.
     */
    @Test
    public void verifyTheInstallationOnTheLoggersLiveReadings() throws Exception {
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        setup.findViewById(R.id.install_verify_layout).performClick();
        Activity verify = SignIn.waitForChild(setup);
        // The screen asks for the input mapping and the amp probes' polarity. containsAll ignores
        // the order and any other requests.
        assertTrue(logger.requests.toString(), logger.requests.containsAll(java.util.List.of("GET inputs/mapping", "GET inputs/amp_polarity")));
        java.util.Map<String, com.syrirel.fccm.fc174x.models.FC174xChannelValues> channels =
                ((com.syrirel.fccm.fc174x.activities.FC174xInstallVerifyActivity) verify).getViewModel().mDataMap;
        assertEquals("230.4", channels.get("A").getVoltValue());
        assertEquals("12.5", channels.get("A").getCurrentValue());

        // the screen follows the logger's readings as they change (it asks every two seconds)
        logger.put("inputs/correction", logger.resources.get("inputs/correction").replace("230.4", "232.6"));
        assertTrue(SignIn.waitFor(() -> {
            // Robolectric's main looper only advances when told to. Each poll moves it 500 ms, so
            // the screen's two-second refresh runs after about four polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return "232.6".equals(channels.get("A").getVoltValue());
        }, SignIn.TIMEOUT_MS));

        verify.onBackPressed();
        assertTrue(verify.isFinishing());
        // returnResult hands the finished screen's result back to the set-up screen. Only then
        // does setup update the install_status text.
        SignIn.returnResult(setup, verify);
        assertEquals(setup.getString(R.string.verfy_install) + " " + setup.getString(R.string.done),
                ((android.widget.TextView) setup.findViewById(R.id.install_status)).getText().toString());
    }

    /**
     * Builds a new IEEE 519 configuration tile by tile, checking that each setting reaches the
     * logger and each tile's summary. It then pushes a different configuration to the logger and
     * re-sends the saved one from the saved list.
     */
    @Test
    public void createAConfigurationAndReuseIt() throws Exception {
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        tap(setup.findViewById(R.id.textConfigure)); // step 1, configure the logger
        Activity configure = SignIn.waitForChild(setup);
        // The new-configuration button has no id, so it is found as the first view after
        // current_temp in their parent. Index 2 is the saved configurations button.
        beside(configure.findViewById(R.id.current_temp), 1).performClick(); // new configuration
        Activity fresh = next(configure, FC174xNewConfigurationTempActivity.class);
        fresh.findViewById(R.id.generate_config).performClick();
        // A generate tap with no name is refused with a toast. The screen stays and the logger
        // gets no new template.
        assertEquals(fresh.getString(R.string.config_name_error), ShadowToast.getTextOfLatestToast());
        // the study type and topology shown are applied to the logger, which answers with its configuration
        assertTrue(SignIn.waitFor(() -> logger.requests.stream().filter("GET configuration"::equals).count() >= 3, SignIn.TIMEOUT_MS));
        // both are in flight at once: the first answer gives the button back before the second is in, so the
        // user waits until the logger's calls are all answered and the screen has taken them
        assertTrue(SignIn.waitFor(FC174xJobTest::loggerCallsAnswered, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> fresh.findViewById(R.id.generate_config).isEnabled(), SignIn.TIMEOUT_MS));
        SignIn.type(fresh, R.id.enter_config_name, "Feeder survey");
        android.widget.Spinner standard = fresh.findViewById(R.id.standard_drop_down);
        // getCount() - 1 picks the last entry, which is IEEE 519 in this list.
        standard.setSelection(standard.getCount() - 1); // IEEE 519, which the logger's licences allow
        fresh.findViewById(R.id.generate_config).performClick();
        Activity parameters = next(fresh, FC174xCreateConfigActivity.class);
        JSONObject sent = new JSONObject(logger.resources.get("configuration"));
        assertEquals("Feeder survey", sent.getJSONObject("metadata").getString("template_name"));
        assertEquals("IEEE519", sent.getJSONObject("metadata").getString("template_standard"));

        // The tiles are the children of config_tile's parent. The numbers used from here on, such
        // as 3 for topology and 10 for intervals, are child positions in that group, and value
        // reads the tile_value text of one of them.
        ViewGroup tiles = (ViewGroup) parameters.findViewById(R.id.config_tile).getParent();
        assertEquals(parameters.getString(R.string.sub_grouped), value(tiles, 7)); // IEEE 519 measures harmonic subgroups
        tiles.getChildAt(10).performClick(); // intervals
        Activity intervals = next(parameters, FC174xIntervalActivity.class);
        android.widget.Spinner trend = intervals.findViewById(R.id.standard_drop_down);
        android.widget.Spinner demand = intervals.findViewById(R.id.standard_drop_down1);
        assertEquals(intervals.getString(R.string.m_trend_interval_label), text(beside(trend, -1)));
        assertEquals(intervals.getString(R.string.m_demand_interval_label), text(beside(demand, -1)));
        // Item 2 of the trend spinner is 10 minutes. The logger stores it in milliseconds: 10 × 60
        // × 1000 = 600000, which is checked below.
        choose(trend, 2); // 10 min (the logger counts in ms)
        for (android.widget.Spinner spinner : new android.widget.Spinner[]{demand, trend}) { // 15 min and 10 min, drawn whole (1 px a character)
            android.widget.TextView chosen = (android.widget.TextView) spinner.getSelectedView();
            // The selected view's width, less its left and right padding, must be at least the
            // text's length. With one pixel per character, a shorter view would clip the
            // interval's text.
            assertTrue(text(chosen) + " " + chosen.getWidth() + " px", chosen.getWidth() - chosen.getTotalPaddingLeft() - chosen.getTotalPaddingRight() >= text(chosen).length());
        }
        intervals.onBackPressed();
        // Going back from the intervals screen is what sends the new interval, so the
        // configuration is read only after the screen has finished.
        assertTrue(SignIn.waitFor(intervals::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals(600000, new JSONObject(logger.resources.get("configuration")).getJSONObject("session").getJSONObject("trend_interval").getInt("value"));
        // The parameters screen redraws its tiles when it is resumed. Leaving it and coming back
        // makes tile 10 show the new interval.
        SignIn.leaveAndReturn(parameters);
        String shown = value(tiles, 10);
        assertTrue(shown, shown.startsWith(parameters.getString(R.string.trend) + " 10 " + parameters.getString(R.string.time_min)));

        // the topology: a delta system, applied to the logger at once
        tiles.getChildAt(3).performClick();
        Activity topology = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xTopologyPhaseActivity.class);
        // Two places before conn_diagram is the topology spinner. Item 2 is delta, and the
        // logger's measurement section should then read "delta".
        choose((android.widget.Spinner) beside(topology.findViewById(R.id.conn_diagram), -2), 2); // the topology, below the study type
        assertTrue(SignIn.waitFor(() -> "delta".equals(measured("topology")), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(FC174xJobTest::loggerCallsAnswered, SignIn.TIMEOUT_MS));
        topology.onBackPressed();
        assertTrue(topology.isFinishing());

        // ranges and scaling: the current probes' low range, 10:1 current and 100:1 voltage transformers
        tiles.getChildAt(5).performClick();
        Activity ranges = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xRangesScalingActivity.class);
        // The spinner right after the current label is the probes' range. Item 1 is the low range,
        // which becomes the first element of amp_probes.input_range.
        choose((android.widget.Spinner) beside(ranges.findViewById(R.id.current), 1), 1); // the current probes' range
        SignIn.type(ranges, R.id.current_ampratio, "10");
        SignIn.type(ranges, R.id.value_voltage, "100");
        ranges.onBackPressed();
        assertTrue(SignIn.waitFor(ranges::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken them
        // Each per-input setting is an array. Index 0 is the first input, where the range, the
        // 10:1 amp ratio and the 100:1 voltage ratio are checked.
        JSONObject inputs = configuration("inputs");
        assertEquals("low", inputs.getJSONObject("amp_probes").getJSONObject("input_range").getJSONArray("value").getString(0));
        assertEquals(10, inputs.getJSONObject("amp_ratio").getJSONArray("value").getInt(0));
        assertEquals(100, inputs.getJSONObject("voltage_ratio").getJSONArray("value").getInt(0));

        // nominal voltage and frequency: the logger's defaults for the topology offered (and a custom value), 400 V and 60 Hz chosen
        tiles.getChildAt(4).performClick();
        Activity nominal = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xNominalVoltageFreqActivity.class);
        android.widget.Spinner volts = nominal.findViewById(R.id.nominal_voltage_value);
        // The spinner fills from the logger's defaults for the topology. It is ready once it holds
        // four entries with position 2 (230 V) selected, and only then is position 3 (400 V)
        // chosen.
        assertTrue(SignIn.waitFor(() -> volts.getAdapter() != null && volts.getCount() == 4 && volts.getSelectedItemPosition() == 2, SignIn.TIMEOUT_MS)); // 230 V
        choose(volts, 3);
        // Item 1 of the frequency spinner is 60 Hz.
        choose(nominal.findViewById(R.id.nominal_frequency_value), 1);
        nominal.onBackPressed();
        assertTrue(SignIn.waitFor(nominal::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken them
        // The stored value may be an Integer or a Double, so it is read through Number.intValue
        // before comparing with 400.
        assertEquals(400, ((Number) measured("nominal_voltage")).intValue());
        // Because measured returns Object, this compares boxed objects. It passes only if the
        // stored frequency is an Integer 60, not 60.0.
        assertEquals(60, measured("nominal_frequency"));

        // IEEE 519 fixes the harmonics' grouping: leaving its screen applies it
        tiles.getChildAt(7).performClick();
        next(parameters, com.syrirel.fccm.fc174x.activities.FC174xHarmonicModesActivity.class).onBackPressed();
        // Only going back from the harmonics screen sends the grouping. The test waits for its PUT
        // before reading the configuration.
        assertTrue(SignIn.waitFor(() -> logger.requests.stream().anyMatch(r -> r.startsWith("PUT measurement/harmonics_grouping")), SignIn.TIMEOUT_MS));
        assertEquals("harmonic_subgroups_interharmonic_subgroups", measured("harmonics_grouping"));
        assertTrue(SignIn.waitFor(FC174xJobTest::loggerCallsAnswered, SignIn.TIMEOUT_MS));

        // the flicker meter's lamp model: 120 V
        tiles.getChildAt(8).performClick();
        Activity lamp = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xLampActivity.class);
        // The lamp model spinner is the view just before textView3. Its two entries come from the
        // logger, and item 1 is 120 V.
        android.widget.Spinner lamps = (android.widget.Spinner) beside(lamp.findViewById(R.id.textView3), -1);
        assertTrue(SignIn.waitFor(() -> lamps.getAdapter() != null && lamps.getCount() == 2, SignIn.TIMEOUT_MS));
        choose(lamps, 1);
        lamp.onBackPressed();
        // equals(120) matches only an Integer value. The wait polls until the logger's
        // configuration holds it.
        assertTrue(SignIn.waitFor(() -> measured("flicker_lamp_model").equals(120), SignIn.TIMEOUT_MS));

        // mains signalling: a frequency outside the logger's range is refused, then 1060 Hz and 316.67 Hz are sent
        tiles.getChildAt(6).performClick();
        Activity signalling = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xMainsSignallingActivity.class);
        SignIn.type(signalling, R.id.enter_logger_name, "5000");
        SignIn.type(signalling, R.id.enter_logger_name1, "316.67");
        signalling.onBackPressed();
        // 5000 Hz is above the 100 to 3000 Hz range, so going back shows the range toast and keeps
        // the screen open. Nothing is sent.
        assertEquals(signalling.getString(R.string.frenquency_entered_is_not_in_range) + "(100.0 : 3000.0)", ShadowToast.getTextOfLatestToast());
        assertFalse(signalling.isFinishing());
        SignIn.type(signalling, R.id.enter_logger_name, "1060");
        signalling.onBackPressed();
        assertTrue(SignIn.waitFor(signalling::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken them
        org.json.JSONArray frequencies = configuration("measurement").getJSONArray("mains_signalling");
        // The frequencies are stored as doubles, so the checks allow 0.01. The first entry holds
        // 1060 and the second 316.67, which is also enabled.
        assertEquals(1060, frequencies.getJSONObject(0).getDouble("frequency"), 0.01);
        assertEquals(316.67, frequencies.getJSONObject(1).getDouble("frequency"), 0.01);
        assertTrue(frequencies.getJSONObject(1).getBoolean("enabled"));
        assertTrue(SignIn.waitFor(FC174xJobTest::loggerCallsAnswered, SignIn.TIMEOUT_MS)); // the app has the logger's configuration back

        // event triggers: a swell limit outside the logger's range is refused, then 120 % is sent with the dips IEEE 519 fixes at 90 %
        tiles.getChildAt(9).performClick();
        Activity triggers = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xEventTriggerActivity.class);
        EditText swell = triggers.findViewById(R.id.event_trigger_swell).findViewById(R.id.value_edit_text);
        swell.setText("250");
        // Pressing Done on the soft keyboard is what submits the value. 250 % is outside 101 to
        // 200 %, so a toast appears and no events request is made.
        swell.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(triggers.getString(R.string.swell_range_invalid) + "(101.0 : 200.0)", ShadowToast.getTextOfLatestToast());
        assertFalse(logger.requests.stream().anyMatch(r -> r.startsWith("PUT events")));
        swell.setText("120");
        swell.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // 120 % is accepted and sent under events/dsi. The dip limit of 90 % is sent with it, as
        // IEEE 519 fixes it.
        assertTrue(SignIn.waitFor(() -> logger.requests.stream().anyMatch(r -> r.startsWith("PUT events/dsi")), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS)); // the logger's configuration is back
        JSONObject dsi = configuration("events").getJSONObject("dsi");
        assertEquals(120, dsi.getDouble("limit_percentage_swell"), 0.01);
        assertEquals(90, dsi.getDouble("limit_percentage_dip"), 0.01);
        assertEquals("120", swell.getText().toString());
        triggers.onBackPressed();
        assertTrue(triggers.isFinishing());

        // the first aux probe: a probe without a name is refused, then it is renamed with a gain of 2.5
        tiles.getChildAt(11).performClick();
        Activity auxes = next(parameters, com.syrirel.fccm.fc174x.activities.FC174xAuxSelectionScreenActivity.class);
        // tap climbs from the label to the tile that takes the click, which opens the first aux
        // probe.
        tap(auxes.findViewById(R.id.tile_label)); // the first probe's tile
        Activity aux = next(auxes, com.syrirel.fccm.fc174x.activities.FC174xAuxProbesActivity.class);
        android.widget.Spinner probes = aux.findViewById(R.id.standard_drop_down);
        assertTrue(SignIn.waitFor(() -> probes.getAdapter() != null && probes.getCount() == 2, SignIn.TIMEOUT_MS)); // the logger's FC probes, and wired
        // A new probe is named "Aux 1" by default. Clearing the name and going back must raise the
        // error dialog instead of leaving.
        assertEquals("Aux 1", ((EditText) aux.findViewById(R.id.enter_config_name)).getText().toString());
        SignIn.type(aux, R.id.enter_config_name, "");
        aux.onBackPressed();
        // The missing-name dialog is the fragment tagged "error_dialog". Its OK button closes it
        // and leaves the aux screen open for another try.
        androidx.fragment.app.DialogFragment missing = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) aux).getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        assertEquals(aux.getString(R.string.aux_name_missing), ((android.widget.TextView) missing.getDialog().findViewById(R.id.dialog_message_main)).getText().toString());
        missing.getDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(aux.isFinishing());
        SignIn.type(aux, R.id.enter_config_name, "Tank temp");
        // The gain field has no id of its own and is found by its hint. 2.5 reaches the logger as
        // gain.value of aux_probes[0].
        field(aux, R.string.gain).setText("2.5");
        aux.onBackPressed();
        assertTrue(SignIn.waitFor(aux::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken it
        JSONObject probe = configuration("inputs").getJSONArray("aux_probes").getJSONObject(0);
        assertEquals("Tank temp", probe.getString("name"));
        assertEquals(2.5, probe.getJSONObject("gain").getDouble("value"), 0.01);
        auxes.onBackPressed();
        assertTrue(SignIn.waitFor(FC174xJobTest::loggerCallsAnswered, SignIn.TIMEOUT_MS));
        SignIn.leaveAndReturn(parameters);
        // Each tile summarises what was set above. The topology reads as study type and phase
        // joined by ", ", and the nominal values read as "400V, 60Hz".
        assertEquals(parameters.getString(R.string.energy_study) + ", " + parameters.getString(R.string.delta_phase), value(tiles, 3));
        assertEquals("400V, 60Hz", value(tiles, 4));
        assertEquals("low", value(tiles, 5));
        // the mains signalling tile is filled once the logger has answered the screen's return
        assertTrue(value(tiles, 6), SignIn.waitFor(() -> "1,060Hz,316.67Hz".equals(value(tiles, 6)), SignIn.TIMEOUT_MS));
        assertEquals("120V", value(tiles, 8));
        assertEquals(parameters.getString(R.string.basic) + " + " + parameters.getString(R.string.custom), value(tiles, 9));
        assertEquals("Tank temp, Aux 2", value(tiles, 11));
        parameters.findViewById(R.id.generate_config3).performClick();
        assertTrue(parameters.isFinishing());

        // the saved configuration is sent again to a logger that has another one
        logger.put("configuration", new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/pq/logger-1748.json")),
                StandardCharsets.UTF_8)).getJSONObject("configuration").toString());
        beside(configure.findViewById(R.id.current_temp), 2).performClick(); // saved configurations
        Activity saved = next(configure, FC174xSavedConfigurationsActivity.class);
        androidx.recyclerview.widget.RecyclerView list = saved.findViewById(R.id.data_recycler_view);
        // The adapter's count shows the data has arrived, and the child count shows the row has
        // been drawn. Both are needed before reading row 0.
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, SignIn.TIMEOUT_MS)); // the row the list draws
        View row = list.getChildAt(0);
        assertEquals("Feeder survey", ((android.widget.TextView) row.findViewById(R.id.config_name)).getText().toString());
        row.findViewById(R.id.radio_btn).performClick();
        saved.findViewById(R.id.bottom_bar).performClick();
        // Selecting the radio button and tapping the bottom bar sends the saved configuration. The
        // screen finishes once the logger has taken it.
        assertTrue(SignIn.waitFor(saved::isFinishing, SignIn.TIMEOUT_MS));
        sent = new JSONObject(logger.resources.get("configuration"));
        assertEquals("Feeder survey", sent.getJSONObject("metadata").getString("template_name"));
        // 600000 ms is the 10-minute trend interval chosen earlier, showing the whole saved
        // template was re-sent, not just its name.
        assertEquals(600000, sent.getJSONObject("session").getJSONObject("trend_interval").getInt("value"));
        assertEquals(120, sent.getJSONObject("events").getJSONObject("dsi").getDouble("limit_percentage_swell"), 0.01);

        configure.findViewById(R.id.done_config).performClick();
        SignIn.returnResult(setup, configure);
        assertEquals(setup.getString(R.string.done_config_logger), ((android.widget.TextView) setup.findViewById(R.id.config_status)).getText().toString());
    }

    /**
     * Lists one finished session on the logger, downloads its data to a file, syncs it to the
     * cloud's store, opens its graph from the history and asks the cloud to email an export.
     */
    @Test
    public void listAndDownloadTheLoggersSessions() throws Exception {
        String id = "5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0001";
        String session = "{\"session_uuid\": \"" + id + "\", \"session_name\": \"Feeder 3\", \"desc\": \"Feeder 3:Main panel\", \"session_state\": \"done\","
                + " \"topology\": \"wye\", \"study_type\": \"energy\", \"trend_interval\": 1000, \"upload_state\": \"idle\","
                + " \"upload_bytes_available_for_upload\": 2048, \"start_time\": 1765750000000, \"end_time\": 1765753600000,"
                + " \"device_type\": \"Fluke1748\", \"device_serial_number\": \"30104\", \"asset_uuid\": \"B2100000-0000-0000-0000-000000000003\", \"team_uuid\": \"A2100000-0000-0000-0000-000000000001\"}";
        // Five characters of header plus forty copies of ten digits make 405 characters. The
        // downloaded file must match this text exactly.
        String data = "FEL1 " + "0123456789".repeat(40);
        // These entries go into loggerData before authenticated, which copies them into the logger
        // after the file's resources, so they add to or replace those keys.
        loggerData.put("sessions", "[" + session + "]");
        loggerData.put("sessions/" + id, session);
        loggerData.put("sessions/" + id + "/data", data);
        Activity list = authenticated(R.id.download_logging_sessions, false, Stored3540SessionsActivity.class);
        android.widget.ListView sessions = list.findViewById(R.id.sessions_list);
        assertTrue(logger.requests.toString(), SignIn.waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        // getView with a null convertView builds the row straight from the adapter. The button is
        // reachable without the list having been laid out.
        View row = sessions.getAdapter().getView(0, null, sessions);
        row.findViewById(R.id.download_button).performClick();
        Activity download = next(list, Download3540SessionActivity.class);
        download.findViewById(R.id.action_bar_item_menu_text).performClick(); // start
        assertTrue(logger.requests.toString(), SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) download)
                .getSupportFragmentManager().findFragmentByTag("download_complete") != null, SignIn.TIMEOUT_MS));
        // The download first asks for the data's size with a HEAD request, then fetches it.
        assertTrue(logger.requests.contains("HEAD sessions/" + id + "/data"));
        // The file is named after the session's uuid with a .fel extension. Its text must equal
        // the logger's data byte for byte.
        assertEquals(data, new String(Files.readAllBytes(fluke.com.flukewifisdk.util.FlukeFileUtils.getMeasurementsFile(id + ".fel").toPath()), StandardCharsets.UTF_8));
        assertTrue(SignIn.waitFor(() -> {
            try {
                return com.syrirel.fccm.database.Session.getSessionsFromDatabase(com.syrirel.database.FlukeDatabaseHelper.getInstance(download).openDatabase(),
                        "0A210000-0000-0000-0000-000000000001", false).stream().anyMatch(s -> id.equals(s.sessionId));
            } catch (Exception e) {
                // A failing database open or query counts as the session not being stored yet, so
                // waitFor keeps polling until its timeout instead of failing at once.
                return false;
            }
        }, SignIn.TIMEOUT_MS));

        // back on the network, the next sync uploads the session's data to the cloud's store
        // (the bucket names are empty: the key's first segment, the folder, names the stand-in's bucket)
        SignIn.sync();
        // The upload lands in the "pq_logger" bucket under the uuid plus .fel. waitFor polls until
        // the object exists.
        byte[] uploaded = SignIn.waitFor(() -> server.s3("pq_logger").get(id + ".fel"), SignIn.TIMEOUT_MS);
        assertEquals(data, new String(uploaded, StandardCharsets.UTF_8));

        // its graph, from the history's completed sessions, shows the readings the cloud holds for it
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity completed = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        // The list and its adapter appear only after the history loads, so the lambda returns the
        // list only once it holds exactly one row.
        android.widget.ListView done = SignIn.waitFor(() -> {
            android.widget.ListView l = completed.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1 ? l : null;
        }, SignIn.TIMEOUT_MS);
        // The list is measured and laid out at 1080 × 1920 so that it creates its child views.
        // Without this, getChildAt(0) would be null and nothing could be clicked.
        done.measure(0, 0);
        done.layout(0, 0, 1080, 1920);
        done.performItemClick(done.getChildAt(0), 0, 0);
        Activity graph = next(completed, com.syrirel.fccm.fc174x.activities.FC174xGraphActivity.class);
        com.github.mikephil.charting.charts.LineChart chart = graph.findViewById(R.id.hig_chart);
        // The chart fills on a background task, so the readings are polled. The six voltages must
        // all be present, in any order, among the chart's points.
        assertTrue(readings(chart).toString(), SignIn.waitFor(() -> readings(chart).containsAll(java.util.List.of(229.8f, 231.5f, 230.2f, 230.9f, 228.7f, 229.4f)), SignIn.TIMEOUT_MS));

        // its data exported for a range, to an address: the cloud is asked to send it
        graph.findViewById(R.id.export_Data).performClick();
        Activity export = next(graph, com.syrirel.fccm.fc174x.activities.FC174xExportSessionDataActivity.class);
        // Each picker opens an AlertDialog whose positive button is pressed. This keeps the
        // picker's preset date or time for all four ends of the range.
        for (int picker : new int[]{R.id.start_date_icon, R.id.start_time_icon, R.id.end_date_icon, R.id.end_time_icon}) {
            export.findViewById(picker).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        SignIn.type(export, R.id.email_text, "per@example.com");
        export.findViewById(R.id.send).performClick();
        assertTrue(SignIn.waitFor(export::isFinishing, SignIn.TIMEOUT_MS));
        // The first server request whose path names this session's send endpoint is taken. With
        // none, orElseThrow fails the test with an AssertionError.
        JSONObject asked = new JSONObject(server.requests().stream().filter(r -> r.path.contains("history/reports/send/" + id))
                .findFirst().orElseThrow(AssertionError::new).body);
        assertEquals("fel", asked.getString("reportType"));
        assertEquals("per@example.com", asked.getJSONArray("recipients").getString(0));
    }

    /**
     * The logger lists the session but holds no data for it, so the size check fails. After its
     * retries the download shows the failed dialog and leaves Retry enabled.
     */
    @Test
    public void aSessionWhoseDataTheLoggerNoLongerHoldsEndsInAFailedDownload() throws Exception {
        String id = "5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0001";
        String session = "{\"session_uuid\": \"" + id + "\", \"session_name\": \"Feeder 3\", \"desc\": \"Feeder 3:Main panel\", \"session_state\": \"done\","
                + " \"topology\": \"wye\", \"study_type\": \"energy\", \"trend_interval\": 1000, \"upload_state\": \"idle\","
                + " \"upload_bytes_available_for_upload\": 2048, \"start_time\": 1765750000000, \"end_time\": 1765753600000,"
                + " \"device_type\": \"Fluke1748\", \"device_serial_number\": \"30104\", \"asset_uuid\": \"B2100000-0000-0000-0000-000000000003\", \"team_uuid\": \"A2100000-0000-0000-0000-000000000001\"}";
        loggerData.put("sessions", "[" + session + "]");
        // Without a "sessions/<id>/data" resource, the HEAD request for the data's size is
        // answered with 404.
        loggerData.put("sessions/" + id, session); // listed, but its data is gone: the logger answers its size with 404
        Activity list = authenticated(R.id.download_logging_sessions, false, Stored3540SessionsActivity.class);
        android.widget.ListView sessions = list.findViewById(R.id.sessions_list);
        assertTrue(logger.requests.toString(), SignIn.waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.download_button).performClick();
        Activity download = next(list, Download3540SessionActivity.class);
        download.findViewById(R.id.action_bar_item_menu_text).performClick(); // start

        // after its retries the download ends as failed, and Retry can be tapped again
        assertTrue(logger.requests.toString(), SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) download)
                .getSupportFragmentManager().findFragmentByTag("download_failed") != null, SignIn.TIMEOUT_MS));
        assertTrue(logger.requests.contains("HEAD sessions/" + id + "/data"));
        // An enabled start button shows that a failed download can be started again.
        assertTrue(download.findViewById(R.id.action_bar_item_menu_text).isEnabled());
    }

    /**
     * Walks the logger's settings: rename, a password change refused then accepted, clock sync by
     * time server, service data shared as a file, and a factory reset that restores the logger's
     * first name and clears the app's device info.
     */
    @Test
    public void theLoggersSettingsItsNamePasswordClockServiceDataAndFactoryReset() throws Exception {
        // The service data resource is plain text, not JSON. It must reach the shared file
        // unchanged.
        loggerData.put("service_data", "uptime 86400\nlog ok");
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        setup.findViewById(R.id.settings).performClick();
        Activity settings = next(setup, com.syrirel.fccm.fc174x.activities.FC174xInstrumentSettingsActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS)); // loaded: interfaces, indicators
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.root_layout).getParent();
        // The memory picture has no id and is the view after the "memory" label. Sizes above 1
        // pixel show it was laid out with a real size.
        View memory = beside(shown(settings, settings.getString(R.string.memory)), 1); // its picture
        assertTrue(memory.getWidth() + "x" + memory.getHeight(), memory.getWidth() > 1 && memory.getHeight() > 1);
        rows.getChildAt(0).performClick(); // the logger's name
        Activity name = next(settings, com.syrirel.fccm.fc174x.activities.FC174xMonitorNameActivity.class);
        assertEquals("Logger-1", ((EditText) name.findViewById(R.id.monitor_text)).getText().toString());
        SignIn.type(name, R.id.monitor_text, "Feeder 3 logger");
        name.onBackPressed();
        assertTrue(SignIn.waitFor(name::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals("Feeder 3 logger", new JSONObject(logger.resources.get("name")).getString("name"));
        SignIn.leaveAndReturn(settings);
        // The name row's description reads from the logger again on return, so it must now contain
        // the new name.
        String shown = ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.step1_desc)).getText().toString();
        assertTrue(shown, shown.contains("Feeder 3 logger"));

        // the logger's password: an old one that is not the logger's is refused by the app, then it is changed
        rows.getChildAt(4).performClick();
        Activity credentials = next(settings, com.syrirel.fccm.fc174x.activities.FC174xCredentialsChangeActivity.class);
        beside(field(credentials, R.string.username), 1).performClick(); // change the password, below the user name
        Activity password = next(credentials, com.syrirel.fccm.fc174x.activities.FC174xPasswordChangeActivity.class);
        // The four values go into the fields found by these hints, in the same order. The old
        // password "wrong" is not the logger's.
        String[] typed = {"admin", "wrong", "n3w-secret", "n3w-secret"};
        int[] fields = {R.string.username, R.string.old_password, R.string.new_password, R.string.confirm_password};
        for (int i = 0; i < typed.length; i++) field(password, fields[i]).setText(typed[i]);
        password.onBackPressed();
        // idle lets any queued work run. If the app had accepted the wrong old password, the
        // screen would have finished.
        SignIn.idle();
        assertFalse(password.isFinishing());
        field(password, R.string.old_password).setText("secret");
        password.onBackPressed();
        assertTrue(SignIn.waitFor(password::isFinishing, SignIn.TIMEOUT_MS));
        // Exactly one PUT shows that the refused attempt sent nothing to the logger.
        assertEquals(1, logger.requests.stream().filter(r -> r.startsWith("PUT credentials")).count());
        // The credentials are sent as base64 of "user:password", here "admin:n3w-secret".
        assertTrue(logger.requests.contains("PUT credentials " + java.util.Base64.getEncoder().encodeToString("admin:n3w-secret".getBytes(StandardCharsets.UTF_8))));

        // the clock, set with the new password
        rows.getChildAt(6).performClick(); // date and time
        Activity clock = next(settings, com.syrirel.fccm.fc174x.activities.FC174xTimeSyncActivity.class);
        shown(clock, clock.getString(R.string.time_sync_ntp)).performClick(); // from a time server
        clock.findViewById(R.id.sync_time).performClick();
        assertTrue(SignIn.waitFor(() -> logger.requests.stream().anyMatch(r -> r.startsWith("PUT rtc")), SignIn.TIMEOUT_MS));
        assertEquals("ntp_daemon", new JSONObject(logger.resources.get("rtc")).getJSONObject("sync_method").getString("value"));

        // its service data, copied into a file that the user sends on
        tapDrawn(settings, R.string.service_data_label);
        Activity service = next(settings, com.syrirel.fccm.fc174x.activities.FC174xServiceDataActivity.class);
        service.findViewById(R.id.download_button).performClick();
        // The share goes through a chooser. The real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        android.content.Intent chooser = SignIn.waitFor(() -> shadowOf(service).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        java.io.File file = fluke.com.flukewifisdk.util.FlukeFileUtils.getServiceDataFile("service-30104.tgz");
        assertEquals("uptime 86400\nlog ok", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(send.getParcelableExtra(android.content.Intent.EXTRA_STREAM).toString().endsWith("service-30104.tgz"));
        service.finish();

        // a factory reset, once confirmed, returns the logger to its defaults (its first name) and ends the set-up
        tapDrawn(settings, R.string.factory_reset_label);
        Activity reset = next(settings, com.syrirel.fccm.fc174x.activities.FC174xFactoryResetActivity.class);
        // The reset button has no id. It is the view after the toolbar, which is the parent of
        // back_button_layout.
        beside((View) reset.findViewById(R.id.back_button_layout).getParent(), 1).performClick(); // below the toolbar
        androidx.fragment.app.DialogFragment confirm = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) reset).getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        confirm.getDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(SignIn.waitFor(reset::isFinishing, SignIn.TIMEOUT_MS));
        // The reset is posted for instrument inst-1. Afterwards the logger's deviceInfo holds its
        // first name again and the client manager holds no device info.
        assertTrue(logger.requests.stream().anyMatch(r -> r.startsWith("POST instrument/inst-1/factory_reset")));
        assertEquals("Logger-1", new JSONObject(logger.resources.get("deviceInfo")).getString("name"));
        assertEquals(null, FC174xClientManager.getInstance().getDeviceInfo());
    }

    /**
     * Reads the logger's connection details, gives its Ethernet a fixed address, joins it to a
     * Wi-Fi network it sees, and checks that the details screen shows the new state.
     */
    @Test
    public void theLoggersInternetConnectionsItsEthernetAddressAndWiFiNetwork() throws Exception {
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        setup.findViewById(R.id.settings).performClick();
        Activity settings = next(setup, com.syrirel.fccm.fc174x.activities.FC174xInstrumentSettingsActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        tapDrawn(settings, R.string.internet_conn_label);
        Activity internet = next(settings, com.syrirel.fccm.fc174x.activities.FC174xInternetDetailsActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS)); // Wi-Fi, then Ethernet
        // The status views have no ids and are counted from wifi_name_view. Position +1 is the
        // Wi-Fi status, +5 the Ethernet status, +6 its address and +10 the button that opens the
        // connection settings.
        View wifi = internet.findViewById(R.id.wifi_name_view);
        assertEquals(internet.getString(R.string.not_connected), text(beside(wifi, 1))); // Wi-Fi
        assertEquals(internet.getString(R.string.connected), text(beside(wifi, 5))); // Ethernet, at the address the logger has
        assertEquals("192.168.1.40", text(beside(wifi, 6)));

        // configured: Ethernet given a fixed address, sent to the logger as it took it
        beside(wifi, 10).performClick();
        Activity connections = SignIn.waitForChild(internet);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        assertEquals(connections.getString(R.string.done_caps), ((android.widget.TextView) connections.findViewById(R.id.continue_btn)).getText().toString());
        connections.findViewById(R.id.ethernet_layout).performClick();
        Activity ethernet = next(connections, com.syrirel.fccm.fc174x.activities.FC174xEthernetConfigActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        // The static-address checkbox is the view after the DNS field. It starts unchecked because
        // the logger uses DHCP, and one click checks it.
        android.widget.CheckBox fixed = (android.widget.CheckBox) beside(field(ethernet, R.string.dns_server), 1);
        assertFalse(fixed.isChecked()); // the logger takes its address by DHCP
        fixed.performClick();
        field(ethernet, R.string.ip_address).setText("192.168.1.50");
        field(ethernet, R.string.subnet_mask).setText("255.255.0.0");
        field(ethernet, R.string.dns_server).setText("192.168.1.2"); // DNS
        ethernet.onBackPressed();
        assertTrue(SignIn.waitFor(ethernet::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken it
        // The ethernet resource is a JSON array. Its first entry's network_config holds the dhcp
        // flag, the ip_config and the DNS list the app sent.
        JSONObject network = new org.json.JSONArray(logger.resources.get("ethernet")).getJSONObject(0).getJSONObject("network_config");
        assertFalse(network.getBoolean("dhcp"));
        assertEquals("192.168.1.50", network.getJSONObject("ip_config").getString("ip"));
        assertEquals("255.255.0.0", network.getJSONObject("ip_config").getString("subnetmask"));
        assertEquals("192.168.1.2", network.getJSONArray("dns").getString(0));

        // the logger joins a Wi-Fi network it sees, with its password
        SignIn.leaveAndReturn(connections);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        connections.findViewById(R.id.wifi_layout).performClick();
        Activity networks = SignIn.waitForChild(connections);
        android.widget.ListView list = networks.findViewById(R.id.network_list);
        // Two rows: the one network the logger reports, and the entry for joining another network.
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS)); // the logger's one network, and "other network"
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity password = SignIn.waitForChild(networks);
        SignIn.type(password, R.id.wifi_password_view, "floor-pass-7");
        password.findViewById(R.id.connect_fluke_cloud).performClick();
        assertTrue(password.isFinishing());
        // The password screen finishes on connect. Its result is passed back by hand, and only
        // then does the network list send the join and finish.
        SignIn.returnResult(networks, password);
        assertTrue(SignIn.waitFor(networks::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken it
        JSONObject station = new org.json.JSONArray(logger.resources.get("wifi/station")).getJSONObject(0).getJSONObject("wifi_client");
        assertEquals("Plant-floor", station.getString("ssid"));
        assertEquals("floor-pass-7", station.getString("password"));
        SignIn.returnResult(connections, networks);
        assertFalse(connections.isFinishing());
        connections.findViewById(R.id.continue_btn).performClick(); // done
        assertTrue(connections.isFinishing());

        // the details, read again from the logger, show its network and new address
        SignIn.returnResult(internet, connections);
        // The details are read from the logger again on return. The wait passes once the Wi-Fi
        // name and the new fixed address are both shown.
        assertTrue(SignIn.waitFor(() -> "Plant-floor".equals(text(wifi)) && "192.168.1.50".equals(text(beside(wifi, 6))), SignIn.TIMEOUT_MS));
    }

    /**
     * Checks that the gateway typed for a fixed Ethernet address reaches the logger as
     * ip_config.default_route.
     */
    @Test
    public void aFixedEthernetAddressIsSentWithTheGatewayTheUserTyped() throws Exception {
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        setup.findViewById(R.id.settings).performClick();
        Activity settings = next(setup, com.syrirel.fccm.fc174x.activities.FC174xInstrumentSettingsActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        tapDrawn(settings, R.string.internet_conn_label);
        Activity internet = next(settings, com.syrirel.fccm.fc174x.activities.FC174xInternetDetailsActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        beside(internet.findViewById(R.id.wifi_name_view), 10).performClick();
        Activity connections = SignIn.waitForChild(internet);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        connections.findViewById(R.id.ethernet_layout).performClick();
        Activity ethernet = next(connections, com.syrirel.fccm.fc174x.activities.FC174xEthernetConfigActivity.class);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        beside(field(ethernet, R.string.dns_server), 1).performClick(); // static IP
        field(ethernet, R.string.gateway_address).setText("192.168.1.254");
        ethernet.onBackPressed();
        assertTrue(SignIn.waitFor(ethernet::isFinishing, SignIn.TIMEOUT_MS));
        JSONObject network = new org.json.JSONArray(logger.resources.get("ethernet")).getJSONObject(0).getJSONObject("network_config");
        assertEquals("192.168.1.254", network.getJSONObject("ip_config").getString("default_route"));
    }

    /**
     * Throws ClassCastException for a view that is not a TextView, which fails the test at the
     * place it is used.
     */
    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /** The view N places after (N negative: before) ANCHOR in its row or column: one with no id or words of its own, found by the one beside it. */
    private static View beside(View anchor, int n) {
        ViewGroup parent = (ViewGroup) anchor.getParent();
        // ViewGroup.getChildAt returns null for an index outside the parent, so a wrong offset
        // shows up as a NullPointerException at the caller.
        return parent.getChildAt(parent.indexOfChild(anchor) + n);
    }

    /** Taps what a user taps: the view, or the row around it that takes the tap. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the view showing the words (or the row around it that takes the tap), drawn with a size a finger can hit. */
    private static void tapDrawn(Activity activity, int words) {
        View view = shown(activity, activity.getString(words));
        assertTrue(activity.getString(words) + " not shown", view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        assertTrue(activity.getString(words) + " drawn " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** The field a user finds by its hint. */
    private static EditText field(Activity activity, int hint) {
        return (EditText) shown(activity.findViewById(android.R.id.content), activity.getString(hint));
    }

    /** The view showing the words (as its text or hint), or null. */
    private static View shown(Activity activity, String words) {
        return shown(activity.findViewById(android.R.id.content), words);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text or hint equals
     * the words exactly. String.valueOf turns a missing hint into "null" so that equals can be
     * called on it.
     */
    private static View shown(View view, String words) {
        if (view instanceof android.widget.TextView && (words.equals(((android.widget.TextView) view).getText().toString())
                || words.equals(String.valueOf(((android.widget.TextView) view).getHint())))) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /** The readings a chart shows, of all its lines. */
    public static java.util.List<Float> readings(com.github.mikephil.charting.charts.LineChart chart) {
        java.util.List<Float> values = new java.util.ArrayList<>();
        if (chart.getData() == null) return values;
        try {
            for (Object line : chart.getData().getDataSets()) {
                for (com.github.mikephil.charting.data.Entry e : ((com.github.mikephil.charting.data.LineDataSet) line).getEntries()) values.add(e.getY());
            }
        } catch (java.util.ConcurrentModificationException adding) { // the graphs' history task adds on a background thread
            return readings(chart);
        }
        return values;
    }

    /** Chooses an item of a spinner once it is laid out (its first selection is taken as the screen's own); its selection then reaches the screen. */
    private static void choose(android.widget.Spinner spinner, int item) {
        assertTrue(SignIn.waitFor(() -> spinner.isLaidOut() && !spinner.isLayoutRequested(), SignIn.TIMEOUT_MS));
        spinner.setSelection(item);
        assertTrue(SignIn.waitFor(() -> !spinner.isLayoutRequested(), SignIn.TIMEOUT_MS));
        SignIn.idle();
    }

    /** A section of the logger's configuration. */
    private JSONObject configuration(String section) {
        try {
            return new JSONObject(logger.resources.get("configuration")).getJSONObject(section);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The value of a measurement setting in the logger's configuration. */
    private Object measured(String setting) {
        // Measurement settings are stored as objects holding a "value" member. Only that member is
        // returned, as Integer, Double or String as parsed.
        return configuration("measurement").optJSONObject(setting).opt("value");
    }

    /**
     * No call to the logger is under way: the app's REST client (Retrofit 1) makes each call on a pool thread,
     * named "Retrofit-..." while it runs, which hands the answer to the main looper and then waits in its pool.
     */
    static boolean loggerCallsAnswered() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Retrofit-"))
                .allMatch(t -> t.getState() == Thread.State.TIMED_WAITING || t.getState() == Thread.State.WAITING)
                && shadowOf(android.os.Looper.getMainLooper()).isIdle(); // and their answers taken on the main thread
    }

    private static String value(ViewGroup rows, int row) {
        return ((android.widget.TextView) rows.getChildAt(row).findViewById(R.id.tile_value)).getText().toString();
    }

    /** From the start: signed in, the 174x chosen at home and authenticated (first with a wrong password if asked). */
    private Activity authenticated(boolean wrongPasswordFirst) throws Exception {
        Activity setup = authenticated(R.id.setup_logging_monitoring, wrongPasswordFirst, FC174xSessionSetup.class);
        assertTrue(SignIn.waitFor(() -> FC174xClientManager.getInstance().getDeviceConfig() != null, SignIn.TIMEOUT_MS));
        return setup;
    }

    /** From the start: signed in, the 174x chosen from the home tile and authenticated; the next screen. */
    private Activity authenticated(int tile, boolean wrongPasswordFirst, Class<? extends Activity> then) throws Exception {
        server = SignIn.server("pq-174x");
        Context app = RuntimeEnvironment.getApplication();
        logger = logger("logger-1748", "admin", "secret");
        // putAll runs after the file's resources are loaded, so a key set by a test replaces the
        // file's entry of the same name.
        logger.resources.putAll(loggerData);
        // The SSID is given in double quotes, the form WifiInfo reports for named networks.
        joinNetwork(app, "\"FLUKE174x-30104\"");

        home = SignIn.signIn("per@example.com", "pq-pass-1");
        assertTrue(SignIn.waitFor(() -> FeatureToggleManager.getInstance(app).isBlondelEnabled(), SignIn.TIMEOUT_MS));
        // Only the download route syncs first, so that the team's accounts are in place before its
        // sessions are listed.
        if (tile == R.id.download_logging_sessions) SignIn.sync(); // the team's accounts, whose sessions are listed
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(tile).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        Activity choose = next(tools, SelectPowerQualityTool.class);
        tap(choose.findViewById(R.id.power_quality_logger_img)); // the power quality logger
        SignIn.idle();
        Activity joined = choose;
        // The download route adds an instructions screen whose Continue is found by its words and
        // tapped before the logger is announced.
        if (tile == R.id.download_logging_sessions) { // downloads first tell how to join the logger's Wi-Fi
            joined = next(choose, com.syrirel.fccm.fc174x.activities.Fc174xDownloadInstructionsActivity.class);
            tap(shown(joined, joined.getString(R.string.continue_text))); // Continue
            SignIn.idle();
        }
        announce(app, "Fluke_PQConnect-30104");
        Activity auth = next(joined, FC174xLoggerAuthentication.class);

        SignIn.type(auth, R.id.enter_logger_name, "admin");
        if (wrongPasswordFirst) {
            SignIn.type(auth, R.id.enter_logger_pwd, "wrong");
            tapDrawn(auth, R.string.fc174x_sign_in);
            // The toast text is compared, not just its presence, so a failed wrong-password
            // attempt must show the wrong_username message.
            assertTrue(SignIn.waitFor(() -> auth.getString(R.string.wrong_username).equals(ShadowToast.getTextOfLatestToast()), SignIn.TIMEOUT_MS));
        }
        SignIn.type(auth, R.id.enter_logger_pwd, "secret");
        tapDrawn(auth, R.string.fc174x_sign_in);
        return next(auth, then);
    }

    /** A logger stand-in with the resources of src/test/resources/pq/NAME.json. */
    static Logger174x logger(String name, String user, String password) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/pq", name + ".json")), StandardCharsets.UTF_8));
        Logger174x logger = new Logger174x(data.getJSONObject("deviceInfo").toString(), user, password);
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            logger.put(key, data.get(key).toString());
        }
        return logger.start();
    }

    public static void joinNetwork(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // COMPLETED makes the connection look fully associated. Together with the SSID and the
        // DHCP gateway, this is what the app reads from the WifiManager.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = 0x0100007F; // the logger's access point, here at 127.0.0.1: what the app opens at the gateway stays on this machine
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The logger answers the app's service discovery: found, then resolved at 127.0.0.1 with a TXT record. */
    void announce(Context context, String name) throws Exception {
        ShadowNsdManager nsd = shadowOf((NsdManager) context.getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_https._tcp.");
        for (NsdManager.DiscoveryListener l : nsd.getDiscoveryListeners("_https._tcp.")) l.onServiceFound(info);
        info.setHost(InetAddress.getByName("127.0.0.1"));
        // The port comes from the running logger, so announce may only be called after
        // authenticated has created it.
        info.setPort(logger.port());
        info.setAttribute("model", "1748");
        for (NsdManager.ResolveListener l : nsd.getResolveListeners(info)) l.onServiceResolved(info);
    }

    /** Waits for the activity to start one of the given class (passing over other intents) and starts it. */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        android.content.Intent intent = SignIn.waitFor(() -> {
            for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        // A null result from the wait means no matching intent appeared, which is reported with
        // the class's simple name.
        if (intent == null) throw new AssertionError(type.getSimpleName() + " not started");
        return SignIn.start(intent);
    }

    /**
     * A charge of 100 with mains disconnected must show the full-battery drawable, checked by the
     * resource id the image was created from.
     */
    @Test
    public void aFullyChargedLoggerOnItsBatteryShowsAFullBattery() throws Exception {
        // This replaces the file's indicators resource. The null session_state means no session is
        // running.
        loggerData.put("indicators", "{\"battery_charge_state\": 100, \"mains_connected\": false, \"storage_used_percentage\": 12.5, \"session_state\": null}");
        Activity setup = authenticated(false);
        assertTrue(SignIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), SignIn.TIMEOUT_MS));
        android.widget.ImageView battery = setup.findViewById(R.id.battery);
        assertEquals(R.drawable.battery_hundred_percent, shadowOf(battery.getDrawable()).getCreatedFromResId());
    }
}
