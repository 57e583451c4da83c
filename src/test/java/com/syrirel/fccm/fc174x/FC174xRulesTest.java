package com.syrirel.fccm.fc174x;

import com.syrirel.SignIn;
import com.syrirel.fccm.fc174x.models.PowerQualitytStoredSessionData;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.standin.pq.Logger174x;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xClient;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSession;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the 174x jobs rest on: the logger's session records as the app's client parses and stores them. */
@RunWith(RobolectricTestRunner.class)
public class FC174xRulesTest {
    private Logger174x logger;
    private Fluke174xClient client;

    @Before
    public void startLogger() throws Exception {
        logger = FC174xJobTest.logger("logger-1748", "admin", "secret");
        FlukeFileUtils.setContext(RuntimeEnvironment.getApplication());
        client = FlukeInstrumentPresent.clientFactoryFor174x("https://127.0.0.1:" + logger.port(), Fluke174xClient.class);
    }

    @After
    public void stopLogger() {
        logger.stop();
    }

    @Test
    public void sessionListParsesIntoStoredSessions() {
        logger.put("sessions", "[{\"session_uuid\": \"5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0001\", \"session_name\": \"Feeder 3\","
                + " \"session_state\": \"done\", \"topology\": \"delta\", \"study_type\": \"load\", \"trend_interval\": 5,"
                + " \"upload_state\": \"FINISHED\", \"upload_bytes_available_for_upload\": 0, \"start_time\": 1765750000},"
                + " {\"session_uuid\": \"5d0c8a52-7a55-4d1f-9b7e-3c1f5a9e0002\", \"session_name\": \"Main\","
                + " \"session_state\": \"active\", \"topology\": \"wye_it\", \"study_type\": \"energy\", \"upload_state\": \"idle\"}]");
        FlukeFileUtils.saveFluke174xUserCredentials("admin", "secret", false, "inst-1");

        List<Fluke174xSession> sessions = sessions();

        assertNotNull(sessions);
        PowerQualitytStoredSessionData done = PowerQualitytStoredSessionData.convertFrom174xSession(sessions.get(0));
        assertEquals("Feeder 3", done.getSessionName());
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

    private List<Fluke174xSession> sessions() {
        AtomicReference<Object> result = new AtomicReference<>();
        client.getSessionList("/api/v1/sessions", callback(result));
        assertTrue(SignIn.waitFor(() -> result.get() != null, SignIn.TIMEOUT_MS));
        @SuppressWarnings("unchecked") List<Fluke174xSession> list = (List<Fluke174xSession>) result.get();
        return list;
    }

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
}
