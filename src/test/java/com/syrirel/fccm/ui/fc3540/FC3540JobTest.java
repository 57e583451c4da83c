/*
 * Robolectric tests that drive the app's three-phase power monitor screens from start to finish.
 * They cover set-up with an alarm for an asset, download of a logged session as hourly gzip files,
 * upload on sync, graphs of running and completed sessions, and refusals for a running session or
 * a missing subscription feature. Four tests begin with signedIn, which starts the CloudServer and
 * the PowerMonitor3540 into the server and monitor fields that stopHosts closes after each test.
 * toTheAssetsAlarms must run before saveTheAsset because it sets mSelect, the asset step that
 * saveTheAsset returns to. Screens are advanced with next and waitForChild, and asynchronous
 * results are polled with SignIn.waitFor up to SignIn.TIMEOUT_MS.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.fc174x.FC174xJobTest;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.pq.PowerMonitor3540;
import com.syrirel.util.FeatureToggleManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.syrirel.fccm.fc174x.FC174xJobTest.next;
import static com.syrirel.fccm.ui.fc3501.GatewaySetupTest.filled;
import static com.syrirel.fccm.ui.fc3501.GatewaySetupTest.pickTestPoint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 3540 power monitor from the start: a session set up for an asset, then its stored data downloaded and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FC3540JobTest {
    /**
     * Info the PowerMonitor3540 is started with. Its protocol_versions list holds v1 and v2, and
     * toTheAssetsAlarms waits until the asset step has chosen v2, which then appears in the
     * monitor's request paths.
     */
    private static final String DEVICE = "{\"instrument_uuid\": \"35400000-0000-4000-8000-000000000001\", \"type\": \"FLUKE3540FC\","
            + " \"serial\": \"35400001\", \"fw_version\": \"1.4.0\", \"protocol_versions\": [\"v1\", \"v2\"], \"name\": \"Power monitor\"}";
    /**
     * The team id the monitor is expected to receive in its cloud config after the asset step
     * saves, as checked in the first test.
     */
    private static final String USER = "A3540000-0000-0000-0000-000000000001";
    /**
     * The chosen asset's id. It is lower case, and another test builds a second asset id by
     * appending a character to it.
     */
    private static final String ASSET = "a3540000-0000-0000-0000-000000000001";

    /**
     * Set either by signedIn or by a test itself; not every test sets it, so the teardown checks
     * for null.
     */
    private CloudServer server;
    /**
     * Started only by signedIn and by the direct download test, so it stays null in the tests that
     * never touch the monitor.
     */
    private PowerMonitor3540 monitor;

    @After
    public void stopHosts() {
        // Each host is released only if this test created it; otherwise the test would hit a
        // NullPointerException in teardown.
        if (monitor != null) monitor.stop();
        if (server != null) server.close();
    }

    @Test
    public void setUpASessionWithAnAlarmForAnAssetThenDownloadItsDataAndUploadIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FragmentSwitcherActivity home = signedIn();
        Activity alarms = toTheAssetsAlarms(home);
        // mSelect is assigned inside toTheAssetsAlarms, so it can only be read after that call.
        Activity select = mSelect;

        // an alarm for the asset: voltage above 250 V (once the screen shows the asset's alarms, none yet)
        ListView alarmList = alarms.findViewById(R.id.alarm_list_view);
        // The adapter is attached asynchronously, so the count can only be asserted after it
        // appears.
        assertTrue(SignIn.waitFor(() -> alarmList.getAdapter() != null, SignIn.TIMEOUT_MS));
        assertEquals(0, alarmList.getAdapter().getCount());
        alarms.findViewById(R.id.add_alarm).performClick();
        Activity type = SignIn.waitForChild(alarms);
        ListView types = filled(type, R.id.alarm_type_list);
        assertEquals("Voltage", types.getAdapter().getItem(0));
        types.performItemClick(null, 0, 0);
        Activity range = SignIn.waitForChild(type);
        ((ListView) range.findViewById(R.id.alarm_type_list)).performItemClick(null, 0, 0); // above a value
        Activity config = SignIn.waitForChild(range);
        SignIn.type(config, R.id.upper_limit_ed, "250");
        android.widget.Spinner unit = config.findViewById(R.id.alarm_unit_spinner);
        assertTrue(SignIn.waitFor(() -> unit.getAdapter() != null, SignIn.TIMEOUT_MS));
        // Index 0 of the unit spinner is chosen; the stored measUnitId asserted below pins which
        // unit that row maps to.
        unit.setSelection(0); // V
        config.findViewById(R.id.action_bar_item_menu_text).performClick();
        Activity users = SignIn.waitForChild(config);
        users.findViewById(R.id.action_bar_item_menu_text).performClick();
        // Results are handed back from the innermost screen outward (users to config, config to
        // range, range to type, type to alarms), so each parent receives its child's result only
        // after that child has got its own.
        SignIn.returnResult(config, users);
        SignIn.returnResult(range, config);
        SignIn.returnResult(type, range);
        SignIn.returnResult(alarms, type);
        // One row after the chain unwinds proves the alarms screen got the new alarm back from the
        // type screen's result.
        assertEquals(1, alarmList.getAdapter().getCount());
        saveTheAsset(alarms);

        // the alarm is kept for the asset; the monitor is told the team and asset it records for; the set-up ends on step 4
        java.util.List<com.syrirel.alarm.database.Alarm> kept = com.syrirel.alarm.database.Alarm.readListFromDatabase(
                com.syrirel.database.FlukeDatabaseHelper.getInstance(app).openDatabase(), "1", false, null);
        // The alarm list is read straight from the app's database rather than from the UI, so
        // these checks cover what was persisted, not what was drawn.
        assertEquals(1, kept.size());
        assertEquals("1A421D24-17AD-4FC7-9F6D-55300ED34965", kept.get(0).alarmAssetTypeId);
        assertEquals(250.0, kept.get(0).high, 0);
        assertEquals("0A354000-0000-0000-0000-0000000000F1", kept.get(0).measUnitId);
        assertEquals(java.util.Collections.singletonList(ASSET), kept.get(0).assetIds);
        // Step three opens only after the asset step's save has gone through, so the cloud config
        // checks below come after this wait.
        Activity three = next(select, FC3540SessionSetupThree.class);
        assertEquals(ASSET, monitor.cloudConfig().get("asset_id"));
        assertEquals("Main feeder", monitor.cloudConfig().get("asset_name"));
        assertEquals(USER, monitor.cloudConfig().get("team_id"));
        // Three taps on the continue button move through step three's pages before step four is
        // expected.
        for (int i = 0; i < 3; i++) three.findViewById(R.id.cont_btn).performClick();
        Activity four = next(three, FC3540SetupStep4Activity.class);
        four.findViewById(R.id.goto_home_screen_button).performClick();
        // The home-screen button ends the set-up, so the step four screen must be finishing.
        assertTrue(four.isFinishing());

        // on the monitor, the user starts logging and stops it 90 minutes later
        long start = 1765750000000L;
        String id = "35405e55-0000-4000-8000-000000000001";
        monitor.startSession(id, "Feeder study", "3P-WYE", start);
        monitor.record(new JSONObject().put("time", start + 600_000).put("V1", 229.8));
        monitor.record(new JSONObject().put("time", start + 4_200_000).put("V1", 231.5));
        monitor.stopSession(start + 5_400_000);

        // stored sessions, from the download tile: the monitor's session is listed and downloaded, an hour a file
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.download_logging_sessions).performClick();
        Activity downloads = next(home, SelectToolActivity.class);
        downloads.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        Activity instructions = next(downloads, com.syrirel.fluketools.ui.activity.PowerMonitorDownloadInstructions.class);
        instructions.findViewById(R.id.next).performClick();
        Activity stored = next(instructions, Stored3540SessionsActivity.class);
        ListView sessions = filled(stored, R.id.sessions_list);
        assertEquals(1, sessions.getAdapter().getCount());
        // The row is built through the adapter's getView rather than taken from a laid-out list,
        // so its download button exists without a layout pass.
        sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.download_button).performClick();
        Activity download = next(stored, Download3540SessionActivity.class);
        download.findViewById(R.id.action_bar_item_menu_text).performClick(); // start
        // The monitor's request log is the failure message, showing which calls the download made
        // if the completion dialog never shows.
        assertTrue(monitor.requests.toString(), SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) download)
                .getSupportFragmentManager().findFragmentByTag("download_complete") != null, SignIn.TIMEOUT_MS));
        // Downloaded files go to a folder named after the session id under the app's external
        // files dir, named id_N.gz for hour N.
        File folder = new File(app.getExternalFilesDir(null), id);
        // The 10-minute reading must be the first entry of file 1 and the 70-minute reading the
        // first of file 2, matching the hourly split.
        assertEquals(229.8, new JSONArray(gunzip(new File(folder, id + "_1.gz"))).getJSONObject(0).getDouble("V1"), 0);
        assertEquals(231.5, new JSONArray(gunzip(new File(folder, id + "_2.gz"))).getJSONObject(0).getDouble("V1"), 0);
        assertTrue(SignIn.waitFor(() -> {
            try {
                // The session row is written to the database after the files, so this is polled.
                // The organisation id here is the one the CloudServer's org collections use in the
                // other tests.
                return com.syrirel.fccm.database.Session.getSessionsFromDatabase(com.syrirel.database.FlukeDatabaseHelper.getInstance(app).openDatabase(),
                        "0A354000-0000-0000-0000-000000000001", false).stream().anyMatch(s -> id.equals(s.sessionId));
            } catch (Exception e) {
                // A query that fails before the row exists counts as not yet, so the wait keeps
                // polling instead of ending the test.
                return false;
            }
        }, SignIn.TIMEOUT_MS));

        // back on the network, the next sync uploads the session's files to the cloud's store (and the app then
        // deletes its local copies)
        java.util.Map<String, byte[]> local = new java.util.HashMap<>();
        // Bytes are read before the sync because the upload leads to the local files being
        // deleted, and the comparison below needs the originals.
        for (int n = 1; n <= 2; n++) local.put(id + "_" + n + ".gz", java.nio.file.Files.readAllBytes(new File(folder, id + "_" + n + ".gz").toPath()));
        SignIn.sync();
        // the session goes to the cloud, its files to the store (the bucket name is empty: the stand-in keeps
        // each object under its path's first segment, here the file's name)
        for (int n = 1; n <= 2; n++) {
            String name = id + "_" + n + ".gz";
            byte[] uploaded = SignIn.waitFor(() -> server.s3(name).get(""), SignIn.TIMEOUT_MS);
            // Byte-for-byte equality shows the app uploaded the gzip files unchanged; the server's
            // request log is printed on failure.
            assertTrue(server.requests().toString(), java.util.Arrays.equals(local.get(name), uploaded));
            // once the store holds it, the app's file deleter (DeleteFileService) removes the local copy
            assertTrue(SignIn.waitFor(() -> !new File(folder, name).exists(), SignIn.TIMEOUT_MS));
        }
        // The session record must reach /iot/session with both its id and the asset id in the
        // body.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/iot/session") && r.body.contains(id) && r.body.contains(ASSET)));
        // The alarm created earlier must be sent in some non-GET request that names both its
        // alarmId and the asset.
        assertTrue(server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains(kept.get(0).alarmId) && r.body.contains(ASSET)));

        // its graph, from the history's completed sessions, shows the readings the cloud holds for it
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity completed = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        ListView done = filled(completed, R.id.active_sessions_list);
        // A ListView creates its child views only after measure and layout, and getChildAt(0)
        // below would be null without them; 1080 by 1920 is just a size large enough for the first
        // row.
        done.measure(0, 0);
        done.layout(0, 0, 1080, 1920);
        done.performItemClick(done.getChildAt(0), 0, 0);
        Activity graph = next(completed, FC3540GraphActivity.class);
        com.github.mikephil.charting.charts.LineChart chart = graph.findViewById(R.id.hig_chart);
        // The chart's values are the failure message, and the wait ends once both logged readings
        // are among the plotted points.
        assertTrue(FC174xJobTest.readings(chart).toString(), SignIn.waitFor(() -> FC174xJobTest.readings(chart).containsAll(java.util.List.of(229.8f, 231.5f)), SignIn.TIMEOUT_MS));
        // and, beside it, the session's maximum and minimum for the range shown, as the cloud computed them
        String tiles = SignIn.waitFor(() -> {
            String shown = tileTexts(graph.getWindow().getDecorView());
            // The text is returned only once both values appear and null otherwise; the assertion
            // below checks for a non-null result and prints the current tiles if it fails.
            return shown.contains("231.5") && shown.contains("229.8") ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertTrue(tileTexts(graph.getWindow().getDecorView()), tiles != null);
    }

    /** The texts the 3540's data tiles show, row by row. */
    private static String tileTexts(android.view.View view) {
        // Walks the view tree depth first; only a FC3540DataTilesView contributes text, and views
        // outside it add nothing.
        StringBuilder texts = new StringBuilder();
        if (view instanceof FC3540DataTilesView) {
            // Only the tile view's direct ListView children are read, each row rendered through
            // its adapter, so rows not laid out on screen are included too; a '|' ends every row.
            for (ListView rows : children((ViewGroup) view, ListView.class)) {
                for (int i = 0; i < rows.getAdapter().getCount(); i++) texts.append(allText(rows.getAdapter().getView(i, null, rows))).append('|');
            }
        } else if (view instanceof ViewGroup) {
            // Any other container is searched child by child, so tiles nested anywhere under the
            // window's decor view are found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(tileTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Joins the text of every TextView under a view, each followed by a space, in child order. A
     * TextView subclass stops the descent, and a non-container view that is not a TextView yields
     * an empty string.
     */
    private static String allText(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(allText(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    /**
     * Collects the direct children of a group that are instances of the given type; grandchildren
     * are not searched.
     */
    private static <T> java.util.List<T> children(ViewGroup group, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) if (type.isInstance(group.getChildAt(i))) found.add(type.cast(group.getChildAt(i)));
        return found;
    }


    @Test
    public void theAssetsAlarmsLeaveOutAnotherAssetsAlarmWhoseIdHoldsTheAssetsId() throws Exception {
        FragmentSwitcherActivity home = signedIn();
        // Another asset of the substation, whose id begins with the chosen asset's id, has a voltage alarm of its own.
        String other = ASSET + "2";
        server.collection("0A354000-0000-0000-0000-000000000001", "asset").put(other, com.google.gson.JsonParser.parseString("{\"assetId\":\"" + other + "\","
                + "\"containerId\":\"C3540000-0000-0000-0000-000000000001\",\"organizationId\":\"0A354000-0000-0000-0000-000000000001\",\"adminDesc\":\"Spare feeder\","
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\",\"createdDate\":1700000300000,\"modifiedDate\":1700000300000,"
                + "\"alarms\":[{\"alarmId\":\"A1A35400-0000-4000-8000-000000000012\",\"alarmTypeId\":\"1A421D24-17AD-4FC7-9F6D-55300ED34965\","
                + "\"alarmType\":1,\"adminDesc\":\"Voltage\",\"high\":400,\"assetIds\":[\"" + other + "\"],\"isAlarmEnabled\":true,"
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());
        // The sync brings the second asset and its alarm into the app before the set-up starts.
        SignIn.sync();

        // The chosen asset's alarms screen, and then its asset step, list no alarm.
        Activity alarms = toTheAssetsAlarms(home);
        ListView alarmList = alarms.findViewById(R.id.alarm_list_view);
        assertTrue(SignIn.waitFor(() -> alarmList.getAdapter() != null, SignIn.TIMEOUT_MS));
        int onTheAlarmsScreen = alarmList.getAdapter().getCount();
        saveTheAsset(alarms);
        ListView onTheAssetStep = mSelect.findViewById(R.id.alarm_list_view);
        // Both counts go into one string so that a failure shows which screen leaked the alarm;
        // each must be zero.
        assertEquals("0, 0", onTheAlarmsScreen + ", " + onTheAssetStep.getAdapter().getCount());
    }

    @Test
    public void aRunningSessionsGraphShowsItsLiveReadings() throws Exception {
        // a session the monitor records for the asset, still running: the cloud holds its readings so far and its latest
        String running = "35405e55-0000-4000-8000-000000000002", org = "0A354000-0000-0000-0000-000000000001";
        // This test seeds the server itself and never starts a monitor, since the session is
        // already running and only its cloud data is viewed.
        server = SignIn.server("pq-3540");
        // sessionEndTime 0 with a sessionStartTime marks the session as still running, which puts
        // it under the active sessions list opened below.
        server.collection(org, "org/" + org + "/sessions").put(running, com.google.gson.JsonParser.parseString("{\"sessionId\": \"" + running + "\","
                + " \"organizationId\": \"" + org + "\", \"adminDesc\": \"Feeder study\", \"sessionType\": 1, \"sessionStartTime\": 1765750000000,"
                + " \"sessionEndTime\": 0, \"modelName\": \"FLUKE3540FC\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\", \"sensors\": [{"
                + " \"sensorId\": \"35405e55-0000-4000-8000-0000000000a1\", \"sessionId\": \"" + running + "\", \"model\": \"FLUKE3540FC\", \"assetId\": \"" + ASSET + "\","
                + " \"assetDesc\": \"Main feeder\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());
        // %s is filled with the readings list by String.format; the same template is used twice so
        // the second put differs only by one more value.
        String readings = "{\"sessionId\": \"" + running + "\", \"assetId\": \"" + ASSET + "\", \"studyType\": \"1\", \"topology\": \"1\","
                + " \"dataTypeChannels\": {\"V\": [\"A\"]}, \"fc3540Payload\": [{\"dataType\": \"VOLTAGE\", \"units\": \"V\", \"channels\": [{\"name\": \"A\", \"values\": [%s]}]}]}";
        // Captured times are taken from the current clock, one a minute earlier and one now,
        // rather than from the fixed start used elsewhere.
        String first = "{\"value\": 229.4, \"capturedTime\": " + (System.currentTimeMillis() - 60_000) + ", \"prefix\": 0, \"prefixPrecision\": 1, \"readingState\": \" \"}, "
                + "{\"value\": 230.1, \"capturedTime\": " + System.currentTimeMillis() + ", \"prefix\": 0, \"prefixPrecision\": 1, \"readingState\": \" \"}";
        server.collection(null, "history/" + ASSET + "/" + running).put(running, com.google.gson.JsonParser.parseString(String.format(readings, first)).getAsJsonObject());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ada@example.com", "pm-pass-1");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        ListView list = filled(sessions, R.id.active_sessions_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row is clicked with the laid-out child view, which exists only after the measure and
        // layout above.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity graph = next(sessions, FC3540GraphActivity.class);
        // a reading that reaches the cloud once the graph shows its history (the graph asks for it and for the live
        // readings at once; on a device the history is in long before the first poll, here time jumps at each look: so wait
        // until it draws the history's two readings)
        com.github.mikephil.charting.charts.LineChart chart = graph.findViewById(R.id.hig_chart);
        assertTrue(FC174xJobTest.readings(chart).toString(), SignIn.waitFor(() -> FC174xJobTest.readings(chart).containsAll(java.util.List.of(229.4f, 230.1f)), SignIn.TIMEOUT_MS));
        // the readings show in the 3540's own data tiles only: none of the base graph's live, max and min tiles shows
        for (int id : new int[] {R.id.value_live, R.id.value_max, R.id.value_min}) {
            android.widget.TextView tile = graph.findViewById(id);
            // Each base tile must be hidden; its text is the failure message so a wrongly shown
            // value is visible.
            assertTrue(tile.getText().toString(), !tile.isShown());
        }
        // The graph must have fetched the session's history under the asset and session path.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.startsWith("/iot/history/" + ASSET + "/" + running)));
        // Putting under the same key replaces the history document, now with a third reading of
        // 232.4 added after the first two.
        server.collection(null, "history/" + ASSET + "/" + running).put(running, com.google.gson.JsonParser.parseString(String.format(readings, first
                + ", {\"value\": 232.4, \"capturedTime\": " + System.currentTimeMillis() + ", \"prefix\": 0, \"prefixPrecision\": 1, \"readingState\": \" \"}")).getAsJsonObject());
        String tiles = SignIn.waitFor(() -> { // the graph asks for the live readings every 6 s; the next, empty, answer shows "----" again
            // Advancing the main looper by a second per look lets the graph's timed polls run,
            // since Robolectric's clock does not move on its own.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            String shown = tileTexts(graph.getWindow().getDecorView());
            return shown.contains("232.4") ? shown : null;
        }, SignIn.TIMEOUT_MS);
        assertTrue(tileTexts(graph.getWindow().getDecorView()) + server.requests(), tiles != null);
        // A live-readings request must also have been made under the asset and session path.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.startsWith("/iot/live/" + ASSET + "/" + running)));
    }

    @Test
    public void aSessionRunningOnTheMonitorStopsTheSetUpWithTheAppsWarning() throws Exception {
        FragmentSwitcherActivity home = signedIn();
        // Started before the set-up, so the monitor is already recording when the asset step sends
        // it the team and asset.
        monitor.startSession("35405e55-0000-4000-8000-000000000009", "Left running", "3P-WYE", 1765700000000L);
        saveTheAsset(toTheAssetsAlarms(home));
        // the monitor refuses the team and asset while it records (409): the app warns, and the set-up stays on the asset
        androidx.fragment.app.DialogFragment warning = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) mSelect).getSupportFragmentManager().findFragmentByTag("monitor_session_error_dialog"), SignIn.TIMEOUT_MS);
        assertEquals(mSelect.getString(R.string.cannot_start_power_monitor_session),
                ((android.widget.TextView) warning.getDialog().findViewById(R.id.dialog_message_main)).getText().toString());
        // The config request went out, on the v2 path the asset step chose, even though the
        // monitor refused it.
        assertTrue(monitor.requests.contains("POST /logger/v2/fc_cloud_config/"));
        // An empty cloud config confirms the refusal left nothing stored on the monitor.
        assertTrue(monitor.cloudConfig().isEmpty());
        // No next activity means the set-up did not move on to step three.
        assertEquals(null, shadowOf(mSelect).getNextStartedActivity());
        warning.getDialog().findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
        // After OK the dialog is either released or no longer showing; either state counts as
        // dismissed.
        assertTrue(warning.getDialog() == null || !warning.getDialog().isShowing());
        assertTrue(!mSelect.isFinishing());
    }

    /**
     * The asset step's activity, set by toTheAssetsAlarms and reused by saveTheAsset and the tests
     * after it, so it is only valid after toTheAssetsAlarms has run in the same test.
     */
    private Activity mSelect;

    /** From the start: the stand-in server and monitor up, the monitor's Wi-Fi joined, signed in, the assets synced. */
    private FragmentSwitcherActivity signedIn() throws Exception {
        server = SignIn.server("pq-3540");
        monitor = new PowerMonitor3540(DEVICE).start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The Wi-Fi name is wrapped in quotes, as Android reports SSIDs, and carries the serial
        // from DEVICE.
        FC174xJobTest.joinNetwork(app, "\"FLUKE3540FC-35400001\"");
        FragmentSwitcherActivity home = SignIn.signIn("ada@example.com", "pm-pass-1");
        // The flow needs the subscription feature on; without it the monitor row opens a lock
        // dialog instead, as the subscription test shows.
        assertTrue(SignIn.waitFor(() -> FeatureToggleManager.getInstance(app).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS));
        // Another sync after sign-in, so the organisation's assets are in the database before the
        // asset is picked.
        SignIn.sync(); // the organisation's assets
        return home;
    }

    /** Set-up: overview, local logging, the monitor's own screens, then the asset (mSelect) and its test point; the alarms screen. */
    private Activity toTheAssetsAlarms(FragmentSwitcherActivity home) {
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        Activity overview = next(tools, FC3540OverViewActivity.class);
        overview.findViewById(R.id.start_setup_button).performClick();
        Activity mode = next(overview, FC3540SelectModeActivity.class);
        mode.findViewById(R.id.local_logging).performClick();
        Activity one = next(mode, FC3540SessionSetupOne.class);
        // Four taps on continue page through set-up step one before the asset step is expected.
        for (int i = 0; i < 4; i++) one.findViewById(R.id.continue_btn).performClick();
        Activity select = mSelect = next(one, FC3540SelectAssetActivity.class);
        // the monitor's info is in (its protocol version names the paths of the calls that follow)
        assertTrue(SignIn.waitFor(() -> "v2".equals(ReflectionHelpers.getField(select, "mProtocolVersion")), SignIn.TIMEOUT_MS));
        select.findViewById(R.id.assign_asset).performClick();
        // The test point is picked under the Substation container and the Main feeder asset, the
        // same name the monitor is later checked to receive as asset_name.
        Activity point = pickTestPoint(SignIn.waitForChild(select), "Substation", "Main feeder");
        return next(point, FC3540AddAlarmActivity.class);
    }

    /** The alarms are saved: back on the asset step (mSelect), which then saves the asset to the monitor. */
    private void saveTheAsset(Activity alarms) {
        alarms.findViewById(R.id.save_continue_btn).performClick();
        // Robolectric records started activities instead of launching them, so the intent aimed
        // back at the asset step is captured here.
        Intent back = SignIn.waitFor(() -> shadowOf(alarms).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The captured intent is delivered by calling the private onNewIntent directly, which is
        // how the asset step receives the saved alarms.
        ReflectionHelpers.callInstanceMethod(mSelect, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        // The asset step's save button is enabled only once it has taken in the returned data, so
        // clicking earlier would do nothing.
        assertTrue(SignIn.waitFor(() -> mSelect.findViewById(R.id.save_continue_btn).isEnabled(), SignIn.TIMEOUT_MS));
        mSelect.findViewById(R.id.save_continue_btn).performClick();
    }

    @Test
    public void withoutTheSubscriptionFeatureOrALicenceTheMonitorRowOpensTheLockDialog() throws Exception {
        server = SignIn.server("pq-3540");
        // The subscription feature toggle is removed from the server before sign-in, so the app
        // never receives it.
        server.collection(null, "featuretoggles").values().removeIf(t -> t.get("feature").getAsString().equals("subscription feature"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT); // granted earlier: no dialog asks
        FragmentSwitcherActivity home = SignIn.signIn("ada@example.com", "pm-pass-1");
        // Waiting for a different toggle to turn on shows the toggles have loaded, so the lock
        // below comes from the missing feature and not from toggles that have not arrived yet.
        assertTrue(SignIn.waitFor(() -> FeatureToggleManager.getInstance(home).isNocturneRelease3Enabled(), SignIn.TIMEOUT_MS));
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.setup_logging_monitoring).performClick();
        Activity tools = next(home, SelectToolActivity.class);
        tools.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        androidx.fragment.app.DialogFragment lock = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) tools).getSupportFragmentManager().findFragmentByTag("error"), SignIn.TIMEOUT_MS);
        assertEquals(tools.getString(R.string.power_license_popup_title),
                ((android.widget.TextView) lock.getDialog().findViewById(R.id.dialog_title)).getText().toString());
        // No activity is started, so the lock blocks the way into the monitor's set-up.
        assertEquals(null, shadowOf(tools).getNextStartedActivity());
        lock.getDialog().findViewById(R.id.button_3).performClick(); // close
        SignIn.idle();
        assertTrue(lock.getDialog() == null || !lock.getDialog().isShowing());
    }

    private static String gunzip(File file) throws Exception {
        // The whole file is read into memory and inflated as gzip; try-with-resources closes the
        // stream, and the text is decoded as UTF-8.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(java.nio.file.Files.readAllBytes(file.toPath())))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aSessionsActivityOpenedFromItsGraphsAlarmRowListsItsAlarm() throws Exception {
        // a running session with an alarm (its count on the session), and the alarm the cloud holds for it and one of another session
        String running = "35405e55-0000-4000-8000-000000000003", org = "0A354000-0000-0000-0000-000000000001";
        server = SignIn.server("pq-3540");
        server.collection(org, "org/" + org + "/sessions").put(running, com.google.gson.JsonParser.parseString("{\"sessionId\": \"" + running + "\","
                + " \"organizationId\": \"" + org + "\", \"adminDesc\": \"Feeder study\", \"sessionType\": 1, \"sessionStartTime\": 1765750000000,"
                + " \"sessionEndTime\": 0, \"alarmsCount\": 1, \"modelName\": \"FLUKE3540FC\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\", \"sensors\": [{"
                + " \"sensorId\": \"35405e55-0000-4000-8000-0000000000a1\", \"sessionId\": \"" + running + "\", \"model\": \"FLUKE3540FC\", \"assetId\": \"" + ASSET + "\","
                + " \"assetDesc\": \"Main feeder\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());
        com.google.gson.JsonObject alarm = com.google.gson.JsonParser.parseString("{\"notificationId\":"
                + " \"4E354000-0000-0000-0000-000000000001\", \"sessionId\": \"" + running + "\", \"assetId\": \"" + ASSET + "\", \"adminDesc\": \"Main feeder\","
                + " \"notificationType\": \"alarms\", \"alarmId\": \"A1354000-0000-0000-0000-000000000001\", \"alarmTypeId\": \"1A421D24-17AD-4FC7-9F6D-55300ED34965\","
                + " \"alarmType\": 3, \"high\": 250, \"measUnitId\": \"C7001B2D-BC55-11E2-9678-15B654818C3B\", \"triggeredValue\": \"251.2\","
                + " \"triggeredDate\": " + System.currentTimeMillis() + ", \"alreadyReadUsers\": [], \"isRead\": false}").getAsJsonObject();
        // The notification is stored under its own id in the organisation's notification
        // collection.
        server.collection(org, "notification").put("4E354000-0000-0000-0000-000000000001", alarm);
        // A deep copy keeps the edits below from changing the first notification object, which is
        // already stored.
        com.google.gson.JsonObject another = alarm.deepCopy(); // of another session: not listed
        another.addProperty("notificationId", "4E354000-0000-0000-0000-000000000002");
        // Only the session id differs, so the list below must filter by session and not by asset
        // or alarm.
        another.addProperty("sessionId", "35405e55-0000-4000-8000-000000000004");
        server.collection(org, "notification").put("4E354000-0000-0000-0000-000000000002", another);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ada@example.com", "pm-pass-1");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = next(home, com.syrirel.fccm.HistorySessionsListActivity.class);
        ListView list = filled(sessions, R.id.active_sessions_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity graph = next(sessions, FC3540GraphActivity.class);
        // the graph's alarm row, drawn with the session's count, opens the session's alarms
        android.view.View alarmRow = graph.findViewById(R.id.layout_alarm);
        SignIn.idle();
        // The row must be both shown and laid out with a width, after idling lets the graph draw
        // it using the session's alarmsCount of 1.
        assertTrue(alarmRow.isShown() && alarmRow.getWidth() > 0);
        alarmRow.performClick();
        Activity alarms = next(graph, com.syrirel.fccm.ViewSessionsListActivity.class);
        ListView shown = alarms.findViewById(R.id.list_session_alarms);
        assertTrue(SignIn.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 0, SignIn.TIMEOUT_MS));
        // Exactly one row means the other session's alarm was left out.
        assertEquals(1, shown.getAdapter().getCount());
        String title = ((android.widget.TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.alarm_title)).getText().toString();
        // The title must start with the voltage wording and contain the limit of 250 as written
        // with its unit.
        assertTrue(title, title.startsWith("Voltage alarm above") && title.contains("> 250.0 V AC"));
    }

    @Test
    public void anHourOfTheLogThatFailsOnceIsFetchedAgainUnderItsOwnFileNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No sign-in or server here: the download class is called directly against the monitor.
        monitor = new PowerMonitor3540(DEVICE).start();
        long start = 1765750000000L;
        String id = "35405e55-0000-4000-8000-000000000005";
        monitor.startSession(id, "Feeder study", "3P-WYE", start);
        monitor.record(new JSONObject().put("time", start + 600_000).put("V1", 229.8));
        monitor.record(new JSONObject().put("time", start + 4_200_000).put("V1", 231.5));
        monitor.stopSession(start + 5_400_000);
        // With the second hour failing once, a retry that numbered files by attempt would write
        // the second hour as file 3.
        monitor.failLog(2); // the second hour's request, once

        // A one-element array lets the callback lambda write the count, since a lambda can only
        // capture effectively final locals.
        int[] lastFile = {0};
        // The callback receives the number of the last file written once the download ends, and
        // the test keeps only that count.
        new com.syrirel.deviceService.Fluke3540.FC3540Device(app, (session, lastFileCount, topology) -> lastFile[0] = lastFileCount)
                .downLoadLogFrom3540("v1", id, start, start + 5_400_000, "3P-WYE");
        // The count stays 0 until the callback runs, so any positive value marks the download as
        // finished.
        assertTrue(monitor.requests.toString(), SignIn.waitFor(() -> lastFile[0] > 0, SignIn.TIMEOUT_MS));

        // the retried hour is the session's second file; the first hour's file is kept
        assertEquals(2, lastFile[0]);
        File folder = new File(app.getExternalFilesDir(null), id);
        assertEquals(229.8, new JSONArray(gunzip(new File(folder, id + "_1.gz"))).getJSONObject(0).getDouble("V1"), 0);
        assertEquals(231.5, new JSONArray(gunzip(new File(folder, id + "_2.gz"))).getJSONObject(0).getDouble("V1"), 0);
    }

    @Test
    public void aSessionShorterThanAnHourDownloadsToAFullWheel() throws Exception {
        FragmentSwitcherActivity home = signedIn();
        saveTheAsset(toTheAssetsAlarms(home));
        // Waiting for step three ensures the monitor has accepted the team and asset before the
        // session starts.
        next(mSelect, FC3540SessionSetupThree.class); // the monitor records for the team and asset
        long start = 1765750000000L;
        String id = "35405e55-0000-4000-8000-000000000005";
        monitor.startSession(id, "Short study", "3P-WYE", start);
        monitor.record(new JSONObject().put("time", start + 600_000).put("V1", 230.2));
        // 1_800_000 ms is 30 minutes, so the whole session falls within its first hour.
        monitor.stopSession(start + 1_800_000); // half an hour: one file

        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.download_logging_sessions).performClick();
        Activity downloads = next(home, SelectToolActivity.class);
        downloads.findViewById(R.id.three_phase_power_monitor_layout).performClick();
        Activity instructions = next(downloads, com.syrirel.fluketools.ui.activity.PowerMonitorDownloadInstructions.class);
        instructions.findViewById(R.id.next).performClick();
        Activity stored = next(instructions, Stored3540SessionsActivity.class);
        ListView sessions = filled(stored, R.id.sessions_list);
        sessions.getAdapter().getView(0, null, sessions).findViewById(R.id.download_button).performClick();
        Activity download = next(stored, Download3540SessionActivity.class);
        download.findViewById(R.id.action_bar_item_menu_text).performClick(); // start
        assertTrue(monitor.requests.toString(), SignIn.waitFor(() -> ((androidx.fragment.app.FragmentActivity) download)
                .getSupportFragmentManager().findFragmentByTag("download_complete") != null, SignIn.TIMEOUT_MS));
        // the wheel shows the whole download done
        assertEquals(download.getString(R.string.percent, "100"), ReflectionHelpers.getField(download.findViewById(R.id.progress_wheel), "mText"));
    }
}
