/*
 * Drives the app's condition-monitoring screens under Robolectric against a local cloud server
 * from SignIn.server: sign in, run the sync adapter by hand, then open the history list, the
 * active sessions list, a session's graph and its notes. The server is opened in start and closed
 * in stop, and tests that edit its JSON collections do so before signing in or before a sync, so
 * the next sync brings the change into the local database. Most tests check both sides: what the
 * screens show and the local Session and SessionTextNote tables, and the server's recorded
 * requests or its collections after a sync sends changes.
 */
package com.syrirel.fccm;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.networkService.SyncAdapter;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Condition-monitoring sessions that the cloud holds for the organisation, from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class HistorySessionsListTest {

    /**
     * The cloud server for the current test; tests read its collections (JSON objects keyed by id)
     * and its recorded requests, each with a method, path and body.
     */
    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        // Opened before any activity starts, so the sign-in each test performs talks to this
        // server and its fixture data.
        mServer = SignIn.server("cm-sessions");
        // Granted on the shadow application before any screen is built, so app code that checks
        // the notification permission finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() {
        // Closes the server that start opened.
        mServer.close();
    }

    /** The host's part of requestSync, which Robolectric leaves undone: the app's sync adapter runs once. */
    static void sync(FlukeApplication app) {
        // Calls onPerformSync directly with an account named after the first user's email address
        // and of type "com.syrirel", the authority "com.syrirel.data", a provider client for that
        // authority and an empty extras Bundle; the SyncResult it fills is never read.
        new SyncAdapter(app, true).onPerformSync(new android.accounts.Account(app.getFirstUserEmailAddress(), "com.syrirel"),
                new android.os.Bundle(), "com.syrirel.data", app.getContentResolver().acquireContentProviderClient("com.syrirel.data"),
                new android.content.SyncResult());
        // SignIn.idle runs after the sync, so a caller's next step or assertion comes after that
        // settling step.
        SignIn.idle();
    }

    @Test
    public void completedSessionFromHistoryShowsItsSensorReadings() {
        // Signs in with the credentials the fixture accepts and returns the home screen.
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        // The waitFor result is not asserted: if the subscription feature never turns on, a later
        // wait for list rows is what fails.
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        // The sync has to run before the history screen opens, because the list is built from the
        // local database and not from the server.
        sync((FlukeApplication) home.getApplication());
        SignIn.openDrawerItem(home, R.id.history);
        ListView history = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> history.getChildCount() > 0, SignIn.TIMEOUT_MS));
        // The completed-sessions button sits inside the first history row, so the row must exist;
        // the wait just above ensures that.
        history.getChildAt(0).findViewById(R.id.completed_sessions_button).performClick();
        // Robolectric only records the intent that home started; SignIn.start launches it and
        // returns the new activity.
        Activity sessions = SignIn.start(shadowOf(home).getNextStartedActivity());

        // The supplier returns the ListView only once its adapter holds at least one item and
        // returns null before that, so waitFor yields the list itself.
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        // Only the completed session ending in 0002 is listed here; the running session ending in
        // 0001 is not among these rows.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("5E550000-0000-4000-8000-000000000002", ((com.syrirel.fccm.database.Session) list.getAdapter().getItem(0)).sessionId);
        // Without measure and layout the ListView creates no child views, so getChildAt(0) would
        // be null and the click below could not target a row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Returns the activity that sessions started, here the graph for the tapped session.
        Activity graph = SignIn.waitForNext(sessions);

        // The sensor's readings of that session, as the cloud holds them, are the graph's points.
        com.github.mikephil.charting.charts.LineChart chart = graph.findViewById(R.id.hig_chart);
        // Polled because the chart fills after the screen opens; with readings this matches three
        // points, in the order the cloud holds them.
        assertTrue(SignIn.waitFor(() -> readings(chart).equals(java.util.List.of(229.8f, 231.2f, 236.5f)), SignIn.TIMEOUT_MS));
        assertEquals("VAC", ((android.widget.TextView) graph.findViewById(R.id.test_point_unit)).getText().toString());

        // Back on the list the user deletes the session (menu, select it, delete, confirm): it leaves the list,
        // and the sync tells the cloud.
        graph.finish();
        // The menu icon opens a PopupMenu; its click listener is then invoked directly with the
        // delete item, which stands in for tapping that item.
        sessions.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        // With the list in delete mode, tapping row 0 selects the session rather than opening its
        // graph.
        list.performItemClick(list.getChildAt(0), 0, 0);
        sessions.findViewById(R.id.action_bar_item_menu_text).performClick();
        // Lets the confirm dialog fragment be committed, so findFragmentByTag("delete_sessions")
        // finds it below.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) sessions).getSupportFragmentManager()
                .findFragmentByTag("delete_sessions")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // The row disappears locally before any sync has run.
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));
        // This second sync carries the deletion: the server must log a DELETE whose path holds the
        // session id, and its sessions collection must lose that key.
        sync((FlukeApplication) home.getApplication());
        assertTrue(mServer.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.contains("5E550000-0000-4000-8000-000000000002")));
        assertFalse(mServer.collection("0C100000-0000-0000-0000-000000000001", "org/0C100000-0000-0000-0000-000000000001/sessions")
                .containsKey("5E550000-0000-4000-8000-000000000002"));
        // The next sync doesn't bring it back.
        sync((FlukeApplication) home.getApplication());
        // A third sync must not download the session again, so the Session table holds zero rows
        // for that id.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(com.syrirel.database.FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "Session", "sessionId = ?", new String[]{"5E550000-0000-4000-8000-000000000002"}));
    }

    @Test
    public void aCompletedSessionShowsNoAlarmIconForAnotherAssetsAlarmWhoseIdHoldsItsSensorsAssetId() {
        // Another asset, whose id begins with the session sensor's asset id, has a voltage alarm of its own.
        String other = "A5500000-0000-4000-8000-0000000000041";
        // The other asset's only alarm lists only that asset in assetIds; its id is the sensor's
        // asset id with one extra character appended, so a match by prefix or containment instead
        // of equality would attach this alarm to the session.
        mServer.collection("0C100000-0000-0000-0000-000000000001", "asset").put(other, com.google.gson.JsonParser.parseString("{\"assetId\":\"" + other + "\","
                + "\"organizationId\":\"0C100000-0000-0000-0000-000000000001\",\"adminDesc\":\"Pump 41\","
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\",\"createdDate\":1700000300000,\"modifiedDate\":1700000300000,"
                + "\"alarms\":[{\"alarmId\":\"A1A55000-0000-4000-8000-000000000041\",\"alarmTypeId\":\"1A421D24-17AD-4FC7-9F6D-55300ED34965\","
                + "\"alarmType\":1,\"adminDesc\":\"Voltage\",\"high\":400,\"assetIds\":[\"" + other + "\"],\"isAlarmEnabled\":true,"
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        sync((FlukeApplication) home.getApplication());
        SignIn.openDrawerItem(home, R.id.history);
        ListView history = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> history.getChildCount() > 0, SignIn.TIMEOUT_MS));
        history.getChildAt(0).findViewById(R.id.completed_sessions_button).performClick();
        Activity sessions = SignIn.start(shadowOf(home).getNextStartedActivity());

        // The completed session, with no alarm of its own, shows no alarm icon.
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        // getView(0, null, list) builds a fresh row view from the adapter, so no layout pass is
        // needed to inspect the alarm icon.
        assertEquals(android.view.View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_icon).getVisibility());
    }

    /** The values of the chart's points (its empty placeholder points aside), in order. */
    public static java.util.List<Float> readings(com.github.mikephil.charting.charts.LineChart chart) {
        // Returns an empty list, never null, when the chart has no data yet, so the waitFor above
        // can keep comparing until points arrive.
        java.util.List<Float> values = new java.util.ArrayList<>();
        if (chart.getData() == null) return values;
        for (Object set : chart.getData().getDataSets()) {
            for (Object entry : ((com.github.mikephil.charting.data.DataSet<?>) set).getEntries()) {
                float y = ((com.github.mikephil.charting.data.Entry) entry).getY();
                // Entries whose value is exactly 0 or NaN are dropped, whichever data set holds
                // them; data sets are walked in order, then entries in order, so for the graph
                // above the result is [229.8, 231.2, 236.5].
                if (y != 0 && !Float.isNaN(y)) values.add(y);
            }
        }
        return values;
    }

    @Test
    public void activeSessionsTileListsTheRunningSessionAndOpensItsGraphs() {
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        sync((FlukeApplication) home.getApplication());
        SignIn.openDrawerItem(home, R.id.home);

        // The home tile's active-sessions button opens the list straight away, without going
        // through the history screen.
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);

        assertTrue(sessions instanceof HistorySessionsListActivity);
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals(1, list.getAdapter().getCount());
        // The list holds the running session ending in 0001, unlike the history path, which showed
        // the completed one.
        assertEquals("5E550000-0000-4000-8000-000000000001", ((com.syrirel.fccm.database.Session) list.getAdapter().getItem(0)).sessionId);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity graph = SignIn.waitForNext(sessions);
        // Tapping a running session opens this graph screen, titled with the asset name from the
        // fixture.
        assertTrue(graph instanceof com.syrirel.fccm.ui.fc3501.VATGGraphActivity);
        assertEquals("Pump house", ((android.widget.TextView) graph.findViewById(R.id.custom_actionbar)
                .findViewById(R.id.action_bar_title)).getText().toString());

        // The graph's menu opens the session's activity, where the user adds a note; the sync sends it to the cloud.
        graph.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // Choosing the session-activity item opens the screen that lists the session's notes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_activity));
        Activity activity = SignIn.waitForNext(graph);
        // Tapping tv_notes brings up the note entry; the text is typed into new_session_note and
        // add_notes stores it.
        activity.findViewById(R.id.tv_notes).performClick();
        SignIn.type(activity, R.id.new_session_note, "Bearing noise after restart");
        activity.findViewById(R.id.add_notes).performClick();
        android.database.sqlite.SQLiteDatabase db = com.syrirel.database.FlukeDatabaseHelper.getInstance(activity).openDatabase();
        // The note is written to the local table first, polled here until exactly one row exists
        // for the session.
        assertTrue(SignIn.waitFor(() -> android.database.DatabaseUtils.longForQuery(db, "select count(*) from SessionTextNote where sessionId = ?",
                new String[]{"5E550000-0000-4000-8000-000000000001"}) == 1, SignIn.TIMEOUT_MS));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the screen reads the note back after a second
        ListView notes = activity.findViewById(R.id.list_session_notes);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Bearing noise after restart", ((com.syrirel.fccm.database.Notification) notes.getAdapter().getItem(0)).mSessionTextNote.textNote);
        sync((FlukeApplication) home.getApplication());
        // Any non-GET request whose path starts with /iot/textnote and whose body carries both the
        // text and the session id counts as the note being sent.
        assertTrue(mServer.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.path.startsWith("/iot/textnote")
                && r.body.contains("Bearing noise after restart") && r.body.contains("5E550000-0000-4000-8000-000000000001")));

        // The user taps the note to change it in the note editor; the list shows it changed, the sync sends it.
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        // Tapping the note opens the editor as a child activity of the notes screen, which
        // waitForChild returns.
        notes.performItemClick(notes.getChildAt(0), 0, 0);
        Activity editor = SignIn.waitForChild(activity);
        assertTrue(editor instanceof AddNewSessionNoteActivity);
        assertEquals("Bearing noise after restart", ((android.widget.TextView) editor.findViewById(R.id.new_session_note)).getText().toString());
        SignIn.type(editor, R.id.new_session_note, "Bearing noise gone after greasing");
        // The editor's action-bar text item saves the edit; the existing row's textNote changes,
        // and the row count stays at one.
        editor.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(() -> "Bearing noise gone after greasing".equals(android.database.DatabaseUtils.stringForQuery(db,
                "select textNote from SessionTextNote where sessionId = ?", new String[]{"5E550000-0000-4000-8000-000000000001"})), SignIn.TIMEOUT_MS));
        // Hands the editor's result back to the notes screen; the list then still shows one note,
        // now with the new text, not a second entry.
        SignIn.returnResult(activity, editor);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Bearing noise gone after greasing", ((com.syrirel.fccm.database.Notification) notes.getAdapter().getItem(0)).mSessionTextNote.textNote);
        sync((FlukeApplication) home.getApplication());
        // After the next sync the server must hold a non-GET /iot/textnote request with the
        // changed text.
        assertTrue(mServer.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.path.startsWith("/iot/textnote")
                && r.body.contains("Bearing noise gone after greasing")));
    }

    @Test
    public void theListLeftForAMomentAndThenClosedLeavesNoSyncReceiverBehind() {
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        // Signs in and syncs first so the list opens on synced data; the later sync ends the one
        // the list itself asked for.
        sync((FlukeApplication) home.getApplication());
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);
        sync((FlukeApplication) home.getApplication());   // the sync the list asked for ends
        // Pauses and resumes the list, which may register receivers again, before it is destroyed.
        SignIn.leaveAndReturn(sessions);   // a dialog covers the list for a moment
        SignIn.destroy(sessions);
        java.util.Map<?, ?> receivers = org.robolectric.util.ReflectionHelpers.getField(
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(home), "mReceivers");
        // Reads LocalBroadcastManager's private mReceivers map by reflection; no registered
        // receiver may be a class nested in HistorySessionsListActivity once it is destroyed.
        assertTrue(receivers.keySet().stream().noneMatch(r -> r.getClass().getEnclosingClass() == HistorySessionsListActivity.class));
    }

    /** The cloud holds a second running session of the gateway, started after the first. */
    private void aSecondSessionIsRunning() {
        // The organisation's sessions collection on the server; putting into this map changes what
        // the next sync downloads.
        java.util.Map<String, com.google.gson.JsonObject> sessions = mServer.collection("0C100000-0000-0000-0000-000000000001",
                "org/0C100000-0000-0000-0000-000000000001/sessions");
        // Copies the running session ending in 0001, so that session stays unchanged on the
        // server.
        com.google.gson.JsonObject second = sessions.get("5E550000-0000-4000-8000-000000000001").deepCopy();
        second.addProperty("sessionId", "5E550000-0000-4000-8000-000000000003");
        second.addProperty("sessionStartTime", 1765800000000L);
        // The copied first sensor gets its own sensorId and points at the new session, so it does
        // not share ids with the original session's sensor.
        com.google.gson.JsonObject sensor = second.getAsJsonArray("sensors").get(0).getAsJsonObject();
        sensor.addProperty("sensorId", "5E550000-0000-4000-8000-0000000000A3");
        sensor.addProperty("sessionId", "5E550000-0000-4000-8000-000000000003");
        sessions.put("5E550000-0000-4000-8000-000000000003", second);
    }

    @Test
    public void theListOpenedWhileASyncRunsShowsWhatThatSyncBrings() {
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        FlukeApplication app = (FlukeApplication) home.getApplication();
        sync(app);
        // requestSync is not carried out under Robolectric, so the sync stays in progress until
        // sync(app) runs the adapter below.
        app.requestSync();   // a sync is on its way when the user opens the list
        assertTrue(app.isSyncInProgress());
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        // While that sync is pending the list shows the one session synced before.
        assertEquals(1, list.getAdapter().getCount());

        aSecondSessionIsRunning();
        // Running the adapter ends the pending sync; the open list must reload on its own and
        // reach two rows.
        sync(app);   // that sync ends, bringing the second session
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
    }

    @Test
    public void aRowTappedWhileTheListReloadsAfterASyncOpensTheSessionTheRowShows() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        FlukeApplication app = (FlukeApplication) home.getApplication();
        sync(app);
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("5E550000-0000-4000-8000-000000000001", ((com.syrirel.fccm.database.Session) list.getAdapter().getItem(0)).sessionId);

        // The sync the list asked for ends with a second, newer session; the reload it starts has read the sessions on
        // its own thread, and the main thread has not yet taken them, when the user taps the first row.
        aSecondSessionIsRunning();
        java.util.List<Runnable> reloads = new java.util.ArrayList<>();
        // AsyncTasks started during this sync are collected instead of run; the finally block
        // restores the executor even if sync throws.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(reloads::add);
        try {
            sync(app);
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
        }
        // The sync must have started at least one reload for the interleaving below to mean
        // anything.
        assertFalse(reloads.isEmpty());
        // Runs the collected reloads on a thread of their own and joins it; their background part
        // has then run, while the work they post to the paused main looper stays queued.
        Thread loader = new Thread(() -> reloads.forEach(Runnable::run));
        loader.start();
        loader.join();
        // The adapter still holds the old rows, so the started intent's "session" extra must be
        // the session shown at row 0, not whatever the queued reload would put there.
        list.performItemClick(list.getChildAt(0), 0, 0);
        android.content.Intent graph = shadowOf(sessions).getNextStartedActivity();
        assertEquals("5E550000-0000-4000-8000-000000000001", ((com.syrirel.fccm.database.Session) graph.getExtras().get("session")).sessionId);

        // Then the list shows both.
        assertTrue(SignIn.waitFor(() -> list.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
    }

    @Test
    public void activeSessionAnsweredWithJsonNullsShowsMonitoringInProgress() {
        // The cloud answers the running session with JSON nulls for what it has no value for yet.
        com.google.gson.JsonObject held = mServer.collection("0C100000-0000-0000-0000-000000000001",
                "org/0C100000-0000-0000-0000-000000000001/sessions").get("5E550000-0000-4000-8000-000000000001");
        // Both fields are set to JSON null before sign-in, so the first sync downloads them that
        // way.
        held.add("endRequestorId", com.google.gson.JsonNull.INSTANCE);
        held.add("sessionStatus", com.google.gson.JsonNull.INSTANCE);
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        sync((FlukeApplication) home.getApplication());
        // A JSON null must be stored as SQL NULL, which stringForQuery returns as null, and not as
        // text.
        assertEquals(null, android.database.DatabaseUtils.stringForQuery(com.syrirel.database.FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "select endRequestorId from Session where sessionId = ?", new String[]{"5E550000-0000-4000-8000-000000000001"}));

        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // With a null status and requestor, the row's label must still read "Monitoring in
        // progress".
        assertEquals("Monitoring in progress",
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.monitoring_label)).getText().toString());
    }

    @Test
    public void aNoteOpenedAndLeftUnsavedStaysListedWhenTheUserAddsAnother() {
        FragmentSwitcherActivity home = SignIn.signIn("cm@example.com", "gw-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isSubscriptionFeatureEnabled(), SignIn.TIMEOUT_MS);
        sync((FlukeApplication) home.getApplication());
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.view_active_sessions).performClick();
        Activity sessions = SignIn.waitForNext(home);
        ListView list = SignIn.waitFor(() -> {
            ListView l = sessions.findViewById(R.id.active_sessions_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Same path as the note test above: row, graph menu, session activity, first note saved
        // and read back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity graph = SignIn.waitForNext(sessions);
        graph.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_activity));
        Activity activity = SignIn.waitForNext(graph);
        activity.findViewById(R.id.tv_notes).performClick();
        SignIn.type(activity, R.id.new_session_note, "Bearing noise after restart");
        activity.findViewById(R.id.add_notes).performClick();
        android.database.sqlite.SQLiteDatabase db = com.syrirel.database.FlukeDatabaseHelper.getInstance(activity).openDatabase();
        assertTrue(SignIn.waitFor(() -> android.database.DatabaseUtils.longForQuery(db, "select count(*) from SessionTextNote where sessionId = ?",
                new String[]{"5E550000-0000-4000-8000-000000000001"}) == 1, SignIn.TIMEOUT_MS));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // the screen reads the note back after a second
        ListView notes = activity.findViewById(R.id.list_session_notes);
        assertEquals(1, notes.getAdapter().getCount());

        // The user opens the note in the editor and leaves it without saving, then adds a second note: both are listed.
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        notes.performItemClick(notes.getChildAt(0), 0, 0);
        Activity editor = SignIn.waitForChild(activity);
        // The left action-bar item leaves the editor without saving.
        editor.findViewById(R.id.action_bar_item_left).performClick();
        // Returning the editor's result must not drop the unchanged note from the list.
        SignIn.returnResult(activity, editor);
        SignIn.type(activity, R.id.new_session_note, "Belt tension checked");
        activity.findViewById(R.id.add_notes).performClick();
        // Two rows for the session in SessionTextNote: the first note and the new one.
        assertTrue(SignIn.waitFor(() -> android.database.DatabaseUtils.longForQuery(db, "select count(*) from SessionTextNote where sessionId = ?",
                new String[]{"5E550000-0000-4000-8000-000000000001"}) == 2, SignIn.TIMEOUT_MS));
        // Advances the main looper by one second, the delay after which the screen reads the notes
        // back; after that the adapter must hold both.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, notes.getAdapter().getCount());
    }

    /** A session note response sent back in an intent's bundle, as the network service sends a response, is read back as such. */
    @Test
    public void sessionNoteResponseReadBackFromTheIntent() throws Exception {
        com.syrirel.fccm.database.SessionTextNoteAPIResponse response = new com.syrirel.fccm.database.SessionTextNoteAPIResponse();
        response.textNote = new com.syrirel.fccm.database.SessionTextNote();
        response.textNote.textNote = "Bearing noise after restart";
        android.os.Bundle bundle = new android.os.Bundle();
        // The response writes itself into a plain Bundle, which is stored as the intent extra
        // "response".
        response.writeToBundle(bundle);
        android.content.Intent intent = new android.content.Intent().putExtra("response", bundle);
        // getExtra returns Object, so the cast to SessionTextNoteAPIResponse is part of what is
        // checked; the nested note text must come back unchanged.
        Object back = com.syrirel.fccm.database.SessionTextNoteAPIResponse.getExtra(intent, "response");
        assertEquals("Bearing noise after restart", ((com.syrirel.fccm.database.SessionTextNoteAPIResponse) back).textNote.textNote);
    }
}
