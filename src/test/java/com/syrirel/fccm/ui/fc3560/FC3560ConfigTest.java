/*
 * Drives the app under Robolectric against a CloudServer, from sign-in through History's active
 * sessions into the first session's graph, and from there into its session set-up, its sensor's
 * alarms screen, its machine categories and its notifications. The private helpers build on one
 * another: graph() signs in and opens the graph, sessionSetup() takes the graph's menu to the
 * set-up, and fovsAlarms() goes on from the set-up to the alarms screen opened by the sensor row's
 * last alarm line. Each test checks what the screens show and, through the server's request log,
 * what the app sent. Screens that return a result are handed back with SignIn.returnResult,
 * innermost screen first.
 */
package com.syrirel.fccm.ui.fc3560;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A running 3560 session's set-up, its sensor's FOVS alarm configuration and its notifications, from the active sessions on. */
@RunWith(RobolectricTestRunner.class)
public class FC3560ConfigTest {

    /**
     * Sensor serial shared by the server's data and the assertions: the set-up title is built from
     * its hex form, and the notification request path uses it in decimal.
     */
    private static final String SENSOR = "894300043";

    /**
     * Opened in start() and closed in stop() around every test; tests read its request log and
     * write into its collections.
     */
    private CloudServer mServer;

    @Before
    public void start() throws Exception {
        // The assertions' serial, asset names and session id must match the data the server loads
        // under this name.
        mServer = SignIn.server("fc3560config");
        // Granting the notification permission on the shadow application means the app never has
        // to ask for it while the screens run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() {
        mServer.close();
    }

    /** Signed in and synced, History's active sessions, the 3560 session: its graph, once its sensor's graph shows. */
    private static Activity graph() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("cfg@example.com", "cfg-pass-1");
        // Sync and navigation go ahead only after this wait; its boolean result is not checked.
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneRelease5Enabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.active_sessions_button).performClick();
        Activity active = SignIn.waitForNext(home);
        // Rows are found through FC3560SetupTest.rows, the same lookup used below for the set-up
        // and notifications screens.
        ListView sessions = FC3560SetupTest.rows(active);
        // Row 0 is the session opened; the view passed is a new one built by row(), not a row the
        // list has on screen.
        sessions.performItemClick(row(sessions, 0), 0, 0);
        // waitForNext waits for the activity started after the active-sessions screen, and the
        // rest of the class assumes it is the 3560 graph.
        Activity graph = SignIn.waitForNext(active);
        assertTrue(graph instanceof FC3560GraphActivity);
        // The notification button appearing is taken as the sign that the sensor's graph has
        // loaded; the notifications test clicks it directly.
        assertTrue(SignIn.waitFor(() -> graph.findViewById(R.id.btn_show_notification) != null, SignIn.TIMEOUT_MS));
        return graph;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row view on every call, so
        // two calls give two separate views with the same data; a test that clicks inside a row
        // clicks the view it got here.
        return list.getAdapter().getView(position, null, list);
    }

    /** The graph's options, then View session set-up: the session's set-up screen. */
    private static Activity sessionSetup(Activity graph) {
        // Opening the action bar menu creates the popup that choose() then finds as the latest
        // one.
        graph.findViewById(R.id.action_bar_item_menu_icon).performClick();
        choose(R.id.menu_item_view_session_setup);
        // waitForChild waits for the activity the graph started from that menu item.
        Activity setup = SignIn.waitForChild(graph);
        assertTrue(setup instanceof FC3560ViewSessionSetupActivity);
        return setup;
    }

    /** Taps the item of the popup menu on screen. */
    private static void choose(int item) {
        // Takes the most recent popup, so choose() must follow the click that opened the menu, or
        // it would act on an older one.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener below is invoked directly and would run even for a hidden item, so
        // visibility is checked first; an id not in the menu fails here with a
        // NullPointerException.
        assertTrue(menu.getMenu().findItem(item).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Lets the work posted by the click run before the caller looks for the next screen.
        SignIn.idle();
    }

    /** A 3560 sensor row's alarm summary, its last alarm line. */
    private static View summary(View sensor) {
        // The summary is the last child of the row's alarm list; callers expect at least one line,
        // since an empty list gives a null child and text() then fails.
        android.view.ViewGroup alarms = sensor.findViewById(R.id.alarm_list);
        return alarms.getChildAt(alarms.getChildCount() - 1);
    }

    private static String text(View row, int id) {
        // The id must name a TextView in the row; the text comes back untrimmed.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSessionSetUpShowsTheSensorItsAssetAndItsFovsAlarmAndChangesItsTemperatureUnit() throws Exception {
        Activity setup = sessionSetup(graph());

        ListView sensors = FC3560SetupTest.rows(setup);
        // The set-up must list exactly one sensor.
        assertEquals(1, sensors.getAdapter().getCount());
        View sensor = row(sensors, 0);
        // The serial is read as decimal and written in upper-case hex, and the title keeps only
        // its last five hex digits; a serial whose hex form ended in ABCDE would be titled "Beacon
        // (ABCDE)".
        String hex = Long.toHexString(Long.parseLong(SENSOR)).toUpperCase();
        assertEquals("Beacon (" + hex.substring(hex.length() - 5) + ")", text(sensor, R.id.fc3560_sensor_title));
        // The asset name need only contain the expected name; the full text is the failure
        // message.
        assertTrue(text(sensor, R.id.asset_name), text(sensor, R.id.asset_name).contains("Press fan"));
        // Trimmed so surrounding whitespace in the line does not matter; the expected text is the
        // resource for active FOVS alarms.
        assertEquals(setup.getString(R.string.vibration_fovs_alarms_active), text(summary(sensor), R.id.alarm_data).trim());

        // its temperature unit, changed to °F, shows there and goes back to the graph
        setup.findViewById(R.id.temperature_unit_layout).performClick();
        Activity units = SignIn.waitForChild(setup);
        // Returning null until the list has an adapter keeps waitFor polling, so the list it hands
        // back can be expanded at once.
        ExpandableListView tree = SignIn.waitFor(() -> {
            ExpandableListView t = units.findViewById(R.id.machine_category_list);
            return t.getExpandableListAdapter() != null ? t : null;
        }, SignIn.TIMEOUT_MS);
        tree.expandGroup(0);
        // The flat position is computed after expandGroup, because a collapsed group's children
        // have none; child 1 of group 0 is the entry the next assertions expect as °F, and the
        // null view is enough because the click is resolved from the position.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // Delivers the chooser's result to the set-up, as its activity result.
        SignIn.returnResult(setup, units);
        assertEquals(setup.getString(R.string.degrees_f), ((TextView) setup.findViewById(R.id.temperature_unit)).getText().toString());
        // The back press sets the set-up's own result, which carries the chosen unit back as a
        // parcelable VibrationSubUnit whose name is the °F label.
        setup.onBackPressed();
        assertEquals(setup.getString(R.string.degrees_f), ((VibrationSubUnit) shadowOf(setup).getResultIntent().getParcelableExtra("temperature_unit")).name);
    }

    @Test
    public void theSessionSetUpAndTheSensorsAlarmsLeaveOutAnotherAssetsAlarmWhoseIdHoldsTheSensorsAssetId() throws Exception {
        // Another asset of the hall, whose id begins with the sensor's asset id, has a temperature alarm of its own.
        String other = "A3560000-0000-4000-8000-0000000000112";
        // Written before graph() signs in and syncs, so the new asset is part of the data the app
        // fetches; its alarm's assetIds names only the other asset.
        mServer.collection("0C356000-0000-0000-0000-000000000011", "asset").put(other, com.google.gson.JsonParser.parseString("{\"assetId\":\"" + other + "\","
                + "\"organizationId\":\"0C356000-0000-0000-0000-000000000011\",\"containerId\":\"C3560000-0000-4000-8000-0000000000C1\",\"adminDesc\":\"Spare fan\","
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\",\"createdDate\":1765000000000,\"modifiedDate\":1765000000000,"
                + "\"alarms\":[{\"alarmId\":\"A1A35600-0000-4000-8000-000000000112\",\"alarmTypeId\":\"7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8\",\"alarmType\":1,"
                + "\"adminDesc\":\"Temperature\",\"high\":80,\"assetIds\":[\"" + other + "\"],\"isAlarmEnabled\":true,"
                + "\"objectStatusId\":\"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject());

        // The set-up's sensor row names its FOVS alarm alone, and its alarms' screen lists that one alone.
        Activity setup = sessionSetup(graph());
        View sensor = row(FC3560SetupTest.rows(setup), 0);
        // The summary text is read before the click below opens the alarms screen.
        String shown = text(summary(sensor), R.id.alarm_data).trim();
        summary(sensor).performClick();
        Activity alarms = SignIn.waitForChild(setup);
        assertTrue(alarms instanceof FC3560AddAlarmActivity);
        // A count of zero keeps waitFor polling, so this waits until the alarms screen has loaded
        // at least one alarm.
        ListView list = SignIn.waitFor(() -> {
            ListView l = alarms.findViewById(R.id.alarm_list_view);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
        }, SignIn.TIMEOUT_MS);
        // Text and count are joined into one string so a failure shows both; expecting the FOVS
        // summary and a single row means the other asset's temperature alarm shows in neither
        // place.
        assertEquals(setup.getString(R.string.vibration_fovs_alarms_active) + ", 1", shown + ", " + list.getAdapter().getCount());
    }

    @Test
    public void theSensorsNotificationsInItsSessionShow() throws Exception {
        Activity graph = graph();
        graph.findViewById(R.id.btn_show_notification).performClick();
        // The notification list opens as the next activity after the graph.
        Activity notifications = SignIn.waitForNext(graph);
        assertTrue(notifications instanceof FC3560NotificationListActivity);

        ListView list = FC3560SetupTest.rows(notifications);
        // Exactly one notification is expected for this session.
        assertEquals(1, list.getAdapter().getCount());
        // texts() gathers every text in the row, so the message may sit in any child view; the
        // collected texts are the failure message.
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("Press fan: vibration above the learned level"));
        // The request log must hold a notifications call for this sensor whose query carries the
        // session's id; the "notifications?" prefix requires a query string.
        assertTrue(mServer.requests().stream().anyMatch(r -> r.path.startsWith("/iot/sensor/" + SENSOR + "/notifications?")
                && r.path.contains("sessionId=5E356000-0000-4000-8000-000000000011")));
    }

    /** The texts a view shows. */
    private static java.util.List<String> texts(View view) {
        // Collects depth-first, a view's own text before its children's, children in order; views
        // that are neither TextView nor ViewGroup add nothing.
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The session set-up's sensor alarm line: its alarms' screen, once it lists the sensor's FOVS alarm. */
    private static Activity fovsAlarms() throws Exception {
        Activity setup = sessionSetup(graph());
        ListView sensors = FC3560SetupTest.rows(setup);
        // The last alarm line of sensor row 0 opens the alarms screen.
        summary(row(sensors, 0)).performClick();
        Activity alarms = SignIn.waitForChild(setup);
        assertTrue(alarms instanceof FC3560AddAlarmActivity);
        // Passes only once the alarm list has rows, so callers can take row 0 directly.
        assertTrue(SignIn.waitFor(() -> {
            ListView l = alarms.findViewById(R.id.alarm_list_view);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        }, SignIn.TIMEOUT_MS));
        return alarms;
    }

    /** The sensor's metadata as the app last sent it to the server. */
    private CloudServer.Logged sentMetadata() {
        // Filters the log to the session's sensor-metadata path and keeps the last match with
        // reduce; with no match it gives null, which keeps waitFor polling until the app has sent
        // one.
        return SignIn.waitFor(() -> mServer.requests().stream()
                .filter(r -> r.path.startsWith("/iot/sessions/5E356000-0000-4000-8000-000000000011/sensor-metadata")).reduce((a, b) -> b).orElse(null), SignIn.TIMEOUT_MS);
    }

    @Test
    public void theFovsAlarmsMachineCategoryChosenInTheSessionSetUpReachesTheServerAndShows() throws Exception {
        Activity alarms = fovsAlarms();
        View fovs = row(alarms.findViewById(R.id.alarm_list_view), 0);
        // Before the edit the FOVS row shows the category the server's data starts with.
        assertEquals("Centrifugal pump", text(fovs, R.id.fovs_alarm));
        // The row's edit control opens a popup, and its Edit item starts the machine category
        // chooser.
        fovs.findViewById(R.id.edit_fovs_alarm).performClick();
        choose(R.id.edit);
        Activity categories = SignIn.waitForChild(alarms);
        assertTrue(categories instanceof SelectMachineCategory);

        ExpandableListView tree = SignIn.waitFor(() -> {
            ExpandableListView t = categories.findViewById(R.id.machine_category_list);
            return t.getExpandableListAdapter() != null ? t : null;
        }, SignIn.TIMEOUT_MS);
        // Scans every group and keeps the index of the last one named "Fans"; fans stays -1 if
        // none has that name.
        int fans = -1;
        for (int g = 0; g < tree.getExpandableListAdapter().getGroupCount(); g++) {
            if ("Fans".equals(((com.syrirel.fluketools.database.MachineCategory) tree.getExpandableListAdapter().getGroup(g)).name)) fans = g;
        }
        tree.expandGroup(fans);
        // Computed after expanding, since only an expanded group's children have flat positions;
        // the first child of Fans is the one picked.
        int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(fans, 0));
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(fans, 0, true, null, tree), flat, 0);
        // Picking a category opens one more screen.
        Activity users = SignIn.waitForChild(categories);
        // Its action bar text is clicked only once it has a click listener, since a click before
        // that would do nothing.
        SignIn.waitFor(() -> users.findViewById(R.id.action_bar_item_menu_text).hasOnClickListeners(), SignIn.TIMEOUT_MS);
        users.findViewById(R.id.action_bar_item_menu_text).performClick();
        // Results go back innermost first, users to categories and then categories to alarms, so
        // each screen holds its child's result before passing its own on.
        SignIn.returnResult(categories, users);
        SignIn.returnResult(alarms, categories);

        // the sensor's metadata with the new category goes to the server; the FOVS row shows it
        CloudServer.Logged sent = sentMetadata();
        // The body is searched as plain text for this exact JSON pair, quotes and spacing
        // included.
        assertTrue(String.valueOf(sent), sent != null && sent.body.contains("\"machineCategoryId\":\"21\""));
        // Polls until the FOVS row shows the new category's name.
        assertTrue(SignIn.waitFor(() -> "Belt-driven fan".equals(text(row((ListView) alarms.findViewById(R.id.alarm_list_view), 0), R.id.fovs_alarm)), SignIn.TIMEOUT_MS));
    }

    @Test
    public void deletingTheFovsAlarmTurnsFovsOffAtTheServerAndDropsItsRow() throws Exception {
        Activity alarms = fovsAlarms();
        row(alarms.findViewById(R.id.alarm_list_view), 0).findViewById(R.id.edit_fovs_alarm).performClick();
        // Delete comes from the same popup as Edit.
        choose(R.id.delete);
        // The confirmation dialog is found by its fragment tag; any other tag gives null and the
        // next line fails.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) alarms).getSupportFragmentManager().findFragmentByTag("delete_asset_group1");
        dialog.getDialog().findViewById(R.id.dialog_ok).performClick();

        CloudServer.Logged sent = sentMetadata();
        // Deleting sends the sensor's metadata with fovsEnabled false; the body is matched as
        // text.
        assertTrue(String.valueOf(sent), sent != null && sent.body.contains("\"fovsEnabled\":false"));
        // Polls until the alarm list has no rows left.
        assertTrue(SignIn.waitFor(() -> ((ListView) alarms.findViewById(R.id.alarm_list_view)).getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));
    }
}
