/*
 * Runs on Robolectric against a logger served on a local HTTPS port. Each test gets a fresh logger
 * with an admin account and stops it afterwards. The session test reads the session list through
 * the client and converts each record. The screen tests save credentials, then call connect(),
 * which builds the device from the app's configuration file and waits until the client manager
 * holds the logger's configuration; they then drive a screen and check what the logger stored. The
 * remaining tests check cloud JSON parsing, a parcel round trip and a database round trip.
 */
package com.syrirel.fccm.fc174x;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.fasterxml.jackson.core.JsonFactory;
import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc174x.activities.FC174xNominalVoltageFreqActivity;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.database.FC174xConfigurationAPIResponse;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.database.FC174xMeasConfig;
import com.syrirel.fccm.fc174x.database.FC174xNominalFrequency;
import com.syrirel.fccm.fc174x.database.FC174xStudyType;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.models.PowerQualitytStoredSessionData;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.standin.pq.Logger174x;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.FlukeDeviceBuilder;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xClient;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSession;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the 174x jobs rest on: the logger's session records as the app parses them, configuration checks. */
@RunWith(RobolectricTestRunner.class)
public class FC174xRulesTest {
    /**
     * Replaced before every test, so no test sees resources or requests left by another.
     */
    private Logger174x logger;
    private Fluke174xClient client;

    @Before
    public void startLogger() throws Exception {
        // The account given here is the one each test later saves as the app's credentials, so
        // requests are accepted.
        logger = FC174xJobTest.logger("logger-1748", "admin", "secret");
        // Gives the file utilities the application context before credentials or configuration
        // files are written or read below.
        FlukeFileUtils.setContext(RuntimeEnvironment.getApplication());
        // The client talks to the logger started above, on its own port.
        client = FlukeInstrumentPresent.clientFactoryFor174x("https://127.0.0.1:" + logger.port(), Fluke174xClient.class);
    }

    @After
    public void stopLogger() {
        // Stopping after each test frees the port and the logger's state before the next test
        // starts its own.
        logger.stop();
    }

    @Test
    public void sessionListParsesIntoStoredSessions() {
        // Two records: a finished session with every field set, and an active one with no
        // trend_interval, start_time or upload byte count, and a lower-case upload state.
        logger.put("sessions", "[{\"session_uuid\": \"5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0001\", \"session_name\": \"Feeder 3\","
                + " \"session_state\": \"done\", \"topology\": \"delta\", \"study_type\": \"load\", \"trend_interval\": 5,"
                + " \"upload_state\": \"FINISHED\", \"upload_bytes_available_for_upload\": 0, \"start_time\": 1765750000},"
                + " {\"session_uuid\": \"5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0002\", \"session_name\": \"Main\","
                + " \"session_state\": \"active\", \"topology\": \"wye_it\", \"study_type\": \"energy\", \"upload_state\": \"idle\"}]");
        // Credentials are saved before the request is made, with the same account the logger was
        // started with.
        FlukeFileUtils.saveFluke174xUserCredentials("admin", "secret", false, "inst-1");

        List<Fluke174xSession> sessions = sessions();

        assertNotNull(sessions);
        PowerQualitytStoredSessionData done = PowerQualitytStoredSessionData.convertFrom174xSession(sessions.get(0));
        assertEquals("Feeder 3", done.getSessionName());
        // Topology is compared as the string form of the enum's numeric value, while study type is
        // compared as the enum's value directly.
        assertEquals(String.valueOf(Fc174xImageConfigurationDiagram.Topology.DELTA.getToplogyValue()), done.getTopology());
        assertEquals(Fc174xImageConfigurationDiagram.StudyTypes.LOAD_STUDY.getStateValue(), done.getStudyType());
        assertEquals(5, done.getTrendInterval());
        assertTrue(done.isDownloaded()); // upload state "finished", in any case
        assertEquals(Long.valueOf(1765750000L), done.getStartTime());

        PowerQualitytStoredSessionData active = PowerQualitytStoredSessionData.convertFrom174xSession(sessions.get(1));
        assertEquals(String.valueOf(Fc174xImageConfigurationDiagram.Topology.WYE_IT.getToplogyValue()), active.getTopology());
        assertEquals(Fc174xImageConfigurationDiagram.StudyTypes.ENERGY_STUDY.getStateValue(), active.getStudyType());
        assertEquals(0, active.getTrendInterval()); // missing trend interval
        assertFalse(active.isDownloaded());
    }

    @Test
    public void nominalVoltageOutsideTheLoggersRangeIsRefused() throws Exception {
        // Starts from the logger's current configuration and swaps in a nominal voltage with range
        // 50 to 500 and value 235.
        JSONObject configuration = new JSONObject(logger.resources.get("configuration"));
        configuration.getJSONObject("measurement").put("nominal_voltage", new JSONObject("{\"range\": {\"min\": 50, \"max\": 500}, \"value\": 235}"));
        logger.put("configuration", configuration.toString());
        // Three presets, which together with the custom entry give the four items the wait below
        // expects.
        logger.put("measurement/nominal_voltage/defaults", "{\"options\": [120, 230, 277], \"topology\": \"wye\"}");
        FlukeFileUtils.saveFluke174xUserCredentials("admin", "secret", false, "inst-1");
        // Must follow the credential save and the configuration edits, so that the configuration
        // it fetches already has the new range.
        connect();
        Activity screen = Robolectric.buildActivity(FC174xNominalVoltageFreqActivity.class).setup().get();
        Spinner voltages = screen.findViewById(R.id.nominal_voltage_value);
        assertTrue(SignIn.waitFor(() -> voltages.getCount() == 4, SignIn.TIMEOUT_MS)); // "Custom" and the logger's presets
        voltages.setSelection(0); // Custom
        SignIn.idle();
        // Takes the first EditText met in a depth-first walk of the window as the custom voltage
        // field.
        EditText custom = first(screen.getWindow().getDecorView(), EditText.class);
        // 900 is above the range maximum of 500, so leaving the screen must be refused with a
        // toast.
        custom.setText("900");
        screen.findViewById(R.id.back_button).performClick();
        SignIn.idle();
        assertEquals(screen.getString(R.string.voltage_entered_is_not_in_range), ShadowToast.getTextOfLatestToast());
        // Each recorded request starts with its method and path, so this checks that no
        // configuration PUT was sent for the refused value.
        assertFalse(logger.requests.stream().anyMatch(r -> r.startsWith("PUT configuration")));

        // 240 lies within 50 to 500, so leaving now saves it and the screen finishes.
        custom.setText("240");
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(SignIn.waitFor(screen::isFinishing, SignIn.TIMEOUT_MS));
        JSONObject sent = new JSONObject(logger.resources.get("configuration")).getJSONObject("measurement");
        assertEquals(240.0, sent.getJSONObject("nominal_voltage").getDouble("value"), 0.001);
        // The frequency was not edited on the screen and goes out as 50.
        assertEquals(50, sent.getJSONObject("nominal_frequency").getInt("value"));
    }

    /** The logger as the app's scanner builds it from its configuration file, with its configuration read. */
    private void connect() throws Exception {
        // Filled from the app's configuration file, keyed by device address.
        Map<String, JSONObject> configs = new HashMap<>();
        FlukeFileUtils.readConfigurationFileToHashMap(RuntimeEnvironment.getApplication(), configs, null);
        // JSONObject.put returns the same object, so the entry for the default address is pointed
        // at the local logger and kept in config.
        JSONObject config = configs.get("http://10.10.10.1").put("ipAddress", "https://127.0.0.1:" + logger.port());
        @SuppressWarnings({"unchecked", "rawtypes"}) Object device = new FlukeDeviceBuilder("PowerLogger", config)
                .setDeviceCategory(FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x).setProtocolVersion("v1")
                .setDeviceName("Logger-1").setInstrumentId("inst-1").build(RuntimeEnvironment.getApplication()).toBlocking().first();
        FC174xClientManager.getInstance().setDevice((Fluke174xDevice) device);
        // Clearing the configuration first means the wait below can only succeed once a fresh
        // configuration has been stored.
        FC174xClientManager.getInstance().setDeviceConfig(null);
        FC174xClientManager.getInstance().getConfigurationTemplate(new IFc174xDataHandler() {
            @Override
            public void success(HashMap<Object, Object> map) {
                // Stores the tool configuration that the template call puts under the
                // DeviceConfiguration key.
                FC174xClientManager.getInstance().setDeviceConfig((Fluke174xDeviceConfiguration) map.get("DeviceConfiguration"));
            }

            @Override
            public void failure(CallbackError error) {
            }
        });
        assertTrue(SignIn.waitFor(() -> FC174xClientManager.getInstance().getDeviceConfig() != null, SignIn.TIMEOUT_MS));
    }

    /**
     * Depth-first, pre-order search: the view itself is checked before its children, and null is
     * returned when nothing matches.
     */
    private static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Blocks the test until the callback has filled the reference.
     */
    private List<Fluke174xSession> sessions() {
        AtomicReference<Object> result = new AtomicReference<>();
        client.getSessionList("/api/v1/sessions", callback(result));
        assertTrue(SignIn.waitFor(() -> result.get() != null, SignIn.TIMEOUT_MS));
        // On failure the reference holds a RetrofitError, so this cast throws ClassCastException
        // and the test fails.
        @SuppressWarnings("unchecked") List<Fluke174xSession> list = (List<Fluke174xSession>) result.get();
        return list;
    }

    /**
     * Both outcomes fill the reference, so the wait ends on failure too; a null success body
     * leaves it empty and the wait runs to its timeout.
     */
    private static <T> Callback<T> callback(AtomicReference<Object> result) {
        return new Callback<T>() {
            @Override
            public void success(T value, Response response) {
                result.set(value);
            }

            @Override
            public void failure(RetrofitError error) {
                result.set(error);
            }
        };
    }

    @Test
    public void aConfigurationFromTheCloudParsesWhole() throws Exception {
        FC174xConfigurationAPIResponse response = new FC174xConfigurationAPIResponse();
        // Demand and trend intervals are nested objects with a value field, here 900000 and
        // 600000.
        response.readFromJson(new JsonFactory().createParser("{\"configs\": [{\"configId\": \"c-1\","
                + " \"session\": {\"demand_interval\": {\"value\": 900000}, \"trend_interval\": {\"value\": 600000}},"
                + " \"standard\": \"IEEE519\"}], \"count\": 1}"), false);

        FC174xDeviceConfigTemplate template = response.configs.get(0);
        assertEquals(900000, template.sessionConfig.demandInterval.value);
        // The JSON key trend_interval lands in the trendInt field.
        assertEquals(600000, template.sessionConfig.trendInt.value);
        assertEquals("IEEE519", template.standard);
    }

    @Test
    public void anFcProbeChosenForAnAuxInputReachesTheLoggerWithItsUnit() throws Exception {
        FlukeFileUtils.saveFluke174xUserCredentials("admin", "secret", false, "inst-1");
        connect();
        Activity screen = Robolectric.buildActivity(com.syrirel.fccm.fc174x.activities.FC174xAuxProbesActivity.class).setup().get();
        Spinner probes = screen.findViewById(R.id.standard_drop_down);
        // Waits for both entries and a settled layout before selecting, so the selection is not
        // undone by a pending layout pass.
        assertTrue(SignIn.waitFor(() -> probes.getCount() == 2 && probes.isLaidOut() && !probes.isLayoutRequested(), SignIn.TIMEOUT_MS)); // the logger's FC probe, and wired
        probes.setSelection(0); // the a3001, in amps
        // Selection requests a layout; waiting for it lets the selection listener run before the
        // screen is left.
        assertTrue(SignIn.waitFor(() -> !probes.isLayoutRequested(), SignIn.TIMEOUT_MS));
        SignIn.idle();
        // Leaving the screen sends the chosen probe, and the screen only finishes after the logger
        // has accepted it.
        screen.onBackPressed();
        assertTrue(SignIn.waitFor(screen::isFinishing, SignIn.TIMEOUT_MS)); // once the logger has taken it
        // The first aux probe entry in the configuration the logger now holds.
        JSONObject probe = new JSONObject(logger.resources.get("configuration")).getJSONObject("inputs").getJSONArray("aux_probes").getJSONObject(0);
        assertEquals("a3001", probe.getString("fc_model"));
        assertEquals("A", probe.optString("fc_unit"));
    }

    @Test
    public void aTemplateWithout3sMainsSignallingSendsTheValueItsStudyTypeGives() throws Exception {
        FlukeFileUtils.saveFluke174xUserCredentials("admin", "secret", false, "inst-1");
        connect();
        Fluke174xDeviceConfiguration tool = FC174xClientManager.getInstance().getDeviceConfig();
        // Builds a template from the configuration the logger sent during connect.
        FC174xDeviceConfigTemplate template = new FC174xDeviceConfigTemplate().convertFromToolObject(tool, null);
        template.sessionConfig.duration = 0L; // as a saved template reads back
        // Marks 3 s mains signalling as unsupported in the template, so its own value is not what
        // gets sent.
        template.sessionConfig.store3sMainsSignal.supported = false;
        // With the study type set to load, the tool object is expected to carry TRUE for the
        // signalling flag.
        template.measConfig.studyType.value = "load";

        assertEquals(Boolean.TRUE, template.convertToToolObject(tool).getSession().getStore3sMainsSignalling().getValue());
    }

    @Test
    public void aNominalFrequencyKeepsItsValueThroughAParcel() {
        FC174xNominalFrequency frequency = new FC174xNominalFrequency();
        frequency.configId = "c-1";
        frequency.value = 60;
        Parcel parcel = Parcel.obtain();
        frequency.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);

        assertEquals(60, FC174xNominalFrequency.CREATOR.createFromParcel(parcel).value);
        parcel.recycle();
    }

    @Test
    public void aStudyTypeKeepsItsOptionsThroughTheDatabase() throws Exception {
        // Uses the app's shared database helper.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        FC174xStudyType studyType = new FC174xStudyType();
        studyType.configId = "c-1";
        studyType.options = Arrays.asList("energy", "load");
        studyType.value = "energy";
        studyType.insertIntoDatabase(db);
        // Only the config id is set, because it is the key the study type is read back by.
        FC174xMeasConfig measurement = new FC174xMeasConfig();
        measurement.configId = "c-1";

        FC174xStudyType read = new FC174xStudyType();
        // Returns true when a row for the config id was found and read.
        assertTrue(read.readFromDatabase(db, measurement, false));
        assertEquals(Arrays.asList("energy", "load"), read.options);
        assertEquals("energy", read.value);
    }
}
