/*
 * Robolectric tests of the notification list screen, run against a CloudServer seeded with the
 * "alarms-notifications" data. Each test signs in through SignIn, opens the list from home's badge
 * and drives rows, popup menus, the filter screen and the delete dialog. It then polls both the
 * ListView and the server's notification collection until they agree. The @Before/@After pair
 * gives each test its own server and calls AssetsTest.newProcess on both sides, so one test's
 * changes to isRead, triggeredDate or deletions do not reach the next. The shown and unread
 * helpers turn the list into one pipe-delimited string, so a single equals checks both the rows
 * and their order.
 */
package com.syrirel.fccm.ui;

import android.app.Activity;
import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.asset.ui.AssetsTest;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Notification;
import com.google.gson.JsonObject;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationsTest {

    /**
     * First key passed to server.collection for every notification lookup below; the notification
     * ids asserted in the tests are looked up under it.
     */
    private static final String ORG = "0A180000-0000-0000-0000-000000000021";
    /**
     * Created in startServer and closed in stopServer. Tests read and edit its collections
     * directly to check what the app sent and to change what it will fetch next.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // Sends android.util.Log output to the test console, so a wait that times out can be read
        // against the app's own log.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The users, notifications and ids that the tests assert on all come from this named seed
        // set.
        server = SignIn.server("alarms-notifications");
        AssetsTest.newProcess();
    }

    @After
    public void stopServer() throws Exception {
        // The server is closed before the reset, so nothing left from this test talks to it in the
        // next one.
        server.close();
        AssetsTest.newProcess();
    }

    /**
     * Builds "|a|b|" from the adminDesc of each Notification item, in adapter order, and skips
     * items of any other type. With no adapter yet it returns "|", the same as an empty list, so a
     * wait for "|" cannot tell the two cases apart.
     */
    private static String shown(ListView list) {
        StringBuilder shown = new StringBuilder("|");
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof Notification) shown.append(((Notification) item).adminDesc).append('|');
            }
        }
        return shown.toString();
    }

    /** The rows shown as unread (their header not greyed as read). */
    private static String unread(ListView list) {
        // Inflates each row fresh with getView(i, null, list) and reads the background colour of
        // its unread_alarm_header. A row counts as unread when that colour differs from
        // gray_transparent. The casts require every header background to be a ColorDrawable and
        // every item to be a Notification; any other row type or background throws
        // ClassCastException.
        StringBuilder shown = new StringBuilder("|");
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            android.view.View header = list.getAdapter().getView(i, null, list).findViewById(R.id.unread_alarm_header);
            if (((android.graphics.drawable.ColorDrawable) header.getBackground()).getColor() != list.getContext().getColor(R.color.gray_transparent)) {
                shown.append(((Notification) list.getAdapter().getItem(i)).adminDesc).append('|');
            }
        }
        return shown.toString();
    }

    /** Edit mode of the list (the menu's first item, Edit when bulk actions are on). */
    private static void edit(Activity notifications) {
        // Opens the activity's overflow menu, then calls the listener of the popup that
        // Robolectric recorded last with the menu_item_delete item. In the tests this puts the
        // list into row-choosing mode instead of deleting anything, and the item clicks that
        // follow rely on that.
        notifications.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
    }

    @Test
    public void filterScreenAskedToShowNotesListsTheNotesOption() {
        // Starts the filter screen directly with the notes flag set, so no sign-in or server is
        // involved.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), NotificationFilterOptionsActivity.class)
                .putExtra(NotificationFilterOptionsActivity.EXTRA_SHOW_NOTES_FILTER_OPTION, true);
        Activity filter = org.robolectric.Robolectric.buildActivity(NotificationFilterOptionsActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView options = filter.findViewById(R.id.filter_sort_options_recycler_view);
        // All, alarms, alerts and notes (other notifications need the team toggle and a user type).
        assertEquals(4, options.getAdapter().getItemCount());
        // A holder is created and bound by hand to position 3, the last of the four, so its label
        // can be read without laying the RecyclerView out.
        androidx.recyclerview.widget.RecyclerView.ViewHolder notes = options.getAdapter().createViewHolder(options, 0);
        options.getAdapter().bindViewHolder(notes, 3);
        assertEquals(filter.getString(R.string.notes_only), ((android.widget.TextView) notes.itemView.findViewById(R.id.filter_option_name)).getText().toString());
    }

    @Test
    public void bulkMarkReadAndDeleteActOnTheChosenRowsOnly() throws Exception {
        // A visible feature toggle is put into the featuretoggles collection keyed by null before
        // sign-in, so the app loads it with the account. The edit helper's bulk menu depends on
        // it.
        JsonObject toggle = new JsonObject();
        toggle.addProperty("feature", "Merlin7");
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        FragmentSwitcherActivity home = SignIn.signIn("per@example.com", "alarm-bell-5");
        SignIn.openDrawerItem(home, R.id.home);
        home.findViewById(R.id.notification_count).performClick();
        Activity notifications = SignIn.waitForNext(home);
        ListView list = notifications.findViewById(R.id.list_view_notification);
        // Waits for both seeded rows, newest first. The first argument of assertTrue is the
        // failure message, so a timeout reports what the list actually showed.
        assertTrue(shown(list), SignIn.waitFor(() -> shown(list).equals("|Motor 2 over temperature|Note added to Pump 1|"), SignIn.TIMEOUT_MS));

        // The newest row chosen and marked read; reopened, the list shows the other one still unread.
        edit(notifications);
        // A freshly inflated view of row 0 is passed to performItemClick, which chooses the newest
        // row while the list is in edit mode.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        notifications.findViewById(R.id.mark_read_icon).performClick();
        // Taken once and re-read by the wait below, so the assertion passes only if the server
        // changes this stored object in place.
        JsonObject alarm = server.collection(ORG, "notification").get("4E180000-0000-0000-0000-000000000001");
        assertTrue(SignIn.waitFor(() -> alarm.get("isRead").getAsBoolean(), SignIn.TIMEOUT_MS));
        // Lets the app's pending work run out before the screen is left; the read state of the
        // reopened list depends on it.
        SignIn.settle();
        // Leaves through the action bar's back item, then reopens from the badge, so the rows come
        // from a new activity instead of the old adapter.
        notifications.findViewById(R.id.action_bar_item_left).performClick();
        home.findViewById(R.id.notification_count).performClick();
        Activity reopened = SignIn.waitForNext(home);
        ListView again = reopened.findViewById(R.id.list_view_notification);
        assertTrue(shown(again), SignIn.waitFor(() -> shown(again).equals("|Motor 2 over temperature|Note added to Pump 1|"), SignIn.TIMEOUT_MS));
        // Only the note is still unread; the alarm's header is greyed by the bulk mark-read.
        assertEquals("|Note added to Pump 1|", unread(again));

        // All chosen but the newest, and deleted: the server keeps the newest (and the colleague's).
        edit(reopened);
        // Select-all chooses every row, then clicking row 0 takes the newest back out, so only the
        // note is left chosen.
        reopened.findViewById(R.id.check_box_select_all).performClick();
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        reopened.findViewById(R.id.delete_icon).performClick();
        // Runs the main looper so the confirmation DialogFragment is attached before it is looked
        // up by its tag; without this, findFragmentByTag returns null and the cast fails.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) reopened).getSupportFragmentManager()
                .findFragmentByTag("delete_notifications")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // The note's id has to leave the server; the next lines check that the alarm and the third
        // seeded notification both remain.
        assertTrue(SignIn.waitFor(() -> !server.collection(ORG, "notification").containsKey("4E180000-0000-0000-0000-000000000002"), SignIn.TIMEOUT_MS));
        assertTrue(shown(again), SignIn.waitFor(() -> shown(again).equals("|Motor 2 over temperature|"), SignIn.TIMEOUT_MS));
        assertTrue(server.collection(ORG, "notification").containsKey("4E180000-0000-0000-0000-000000000001"));
        assertTrue(server.collection(ORG, "notification").containsKey("4E180000-0000-0000-0000-000000000003"));
    }

    @Test
    public void seededNotificationsListNewestFirstAreMarkedReadFilteredAndDeletedOnTheServer() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("per@example.com", "alarm-bell-5");
        SignIn.openDrawerItem(home, R.id.home);
        // The badge counts the user's unread notifications (not the colleague's).
        android.widget.TextView badge = home.findViewById(R.id.notification_count);
        // Polled because the count only appears after sign-in's fetch. The message argument shows
        // the badge text on a timeout.
        assertTrue(badge.getText().toString(), SignIn.waitFor(() -> "2".equals(badge.getText().toString()), SignIn.TIMEOUT_MS));
        badge.performClick();
        Activity notifications = SignIn.waitForNext(home);
        ListView list = notifications.findViewById(R.id.list_view_notification);
        assertTrue(shown(list), SignIn.waitFor(() -> shown(list).equals("|Motor 2 over temperature|Note added to Pump 1|"), SignIn.TIMEOUT_MS));
        assertFalse(notifications.findViewById(R.id.check_box_select_all).isShown()); // no select-all outside select mode

        // Narrowed to the last hour, the list holds only what was triggered in it: the alarm, now ten minutes old, not the note of 2023.
        server.collection(ORG, "notification").get("4E180000-0000-0000-0000-000000000001").addProperty("triggeredDate", System.currentTimeMillis() - 600_000L);
        ((android.widget.Spinner) notifications.findViewById(R.id.notification_sort)).setSelection(0);
        // Spinner position 0 is the last-hour range here. Selecting it makes the list fetch again,
        // and the server now holds the alarm's edited timestamp.
        assertTrue(shown(list), SignIn.waitFor(() -> shown(list).equals("|Motor 2 over temperature|"), SignIn.TIMEOUT_MS));

        // Marking the newest as read goes to the server, which then counts the user among its readers.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_mark_read));
        JsonObject alarm = server.collection(ORG, "notification").get("4E180000-0000-0000-0000-000000000001");
        // has("isRead") guards the first polls, which can run before the server has written the
        // field at all.
        assertTrue(SignIn.waitFor(() -> alarm.has("isRead") && alarm.get("isRead").getAsBoolean(), SignIn.TIMEOUT_MS));
        // alreadyReadUsers gets the signed-in user's id as its first element.
        assertEquals("A1800000-0000-0000-0000-000000000021", alarm.getAsJsonArray("alreadyReadUsers").get(0).getAsString());
        // The note stays unread: marking read acts on one notification, not on the whole list.
        assertFalse(server.collection(ORG, "notification").get("4E180000-0000-0000-0000-000000000002").get("isRead").getAsBoolean());

        // A push of a new alarm, delivered to the service that the manifest names for messaging events, as Play services do, shows a system notification that opens the list.
        android.content.Intent push = new android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(home.getPackageName());
        // The JSON under "message" carries type alarms, the title asserted later on the system
        // notification, and a body text.
        push.putExtra("google.message_id", "0:1700000400000");
        push.putExtra("from", "fcm-sender");
        push.putExtra("message", "{\"data\": {\"type\": \"alarms\", \"title\": \"Motor 2 alarm\", \"notificationMessage\": \"Temperature high\"}}");
        // Resolving the messaging action within the app's package finds whichever service the
        // manifest declares for it, so the test never names the class itself.
        android.content.pm.ResolveInfo service = home.getPackageManager().resolveService(push, 0);
        assertNotNull(service);
        // The service is built and created by Robolectric, then handed the intent with the RECEIVE
        // action, the form in which a delivered message reaches it.
        com.google.firebase.messaging.FirebaseMessagingService messaging = (com.google.firebase.messaging.FirebaseMessagingService)
                org.robolectric.Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(android.app.Service.class), push).create().get();
        messaging.handleIntent(push.setAction("com.google.android.c2dm.intent.RECEIVE"));
        android.app.NotificationManager manager = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one system notification must be posted.
        assertTrue(SignIn.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1, SignIn.TIMEOUT_MS));
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Motor 2 alarm", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The saved Intent inside the notification's content PendingIntent is started directly,
        // the same way tapping the notification would start it.
        Activity opened = SignIn.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(opened instanceof MyNotificationsActivity);
        ListView pushed = opened.findViewById(R.id.list_view_notification);
        // The reopened list shows both seeded rows again. The last-hour range chosen on the
        // earlier screen does not carry over, and the pushed title is not a row.
        assertTrue(shown(pushed), SignIn.waitFor(() -> shown(pushed).equals("|Motor 2 over temperature|Note added to Pump 1|"), SignIn.TIMEOUT_MS));

        // Filtered to alarms, the list holds the alarm only (the server answers the type asked for).
        opened.findViewById(R.id.filter_layout).performClick();
        // The filter screen is started for a result; returnResult later hands its answer back to
        // the list screen.
        Activity filter = SignIn.waitForChild(opened);
        assertEquals(opened.getString(R.string.filter), ((android.widget.TextView) filter.findViewById(R.id.action_bar_title)).getText().toString());
        androidx.recyclerview.widget.RecyclerView options = filter.findViewById(R.id.filter_sort_options_recycler_view);
        androidx.recyclerview.widget.RecyclerView.ViewHolder alarms = options.getAdapter().createViewHolder(options, 0);
        // Position 1 is bound and checked to be the alarms-only option before it is clicked.
        options.getAdapter().bindViewHolder(alarms, 1);
        assertEquals(opened.getString(R.string.alarms_only), ((android.widget.TextView) alarms.itemView.findViewById(R.id.filter_option_name)).getText().toString());
        alarms.itemView.performClick();
        // The action bar's text item applies the choice. Once the result is delivered, the list
        // fetches again, asking for alarms only.
        filter.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.returnResult(opened, filter);
        assertTrue(shown(pushed), SignIn.waitFor(() -> shown(pushed).equals("|Motor 2 over temperature|"), SignIn.TIMEOUT_MS));

        // Deleted: the menu's delete, the row chosen and the deletion confirmed; the server no longer holds it.
        opened.findViewById(R.id.action_bar_item_menu_icon).performClick();
        // The menu variable is reused for the list screen's own overflow menu.
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        // Row 0 is the only row left under the alarms filter.
        pushed.performItemClick(pushed.getAdapter().getView(0, null, pushed), 0, 0);
        // In this flow the action bar's text item asks for the deletion, where the bulk test used
        // delete_icon.
        opened.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) opened).getSupportFragmentManager()
                .findFragmentByTag("delete_notifications")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // The alarm leaves the server and the list empties to "|". The note was hidden only by the
        // filter, so it stays stored.
        assertTrue(SignIn.waitFor(() -> !server.collection(ORG, "notification").containsKey("4E180000-0000-0000-0000-000000000001"), SignIn.TIMEOUT_MS));
        assertTrue(shown(pushed), SignIn.waitFor(() -> shown(pushed).equals("|"), SignIn.TIMEOUT_MS));
        assertTrue(server.collection(ORG, "notification").containsKey("4E180000-0000-0000-0000-000000000002"));
    }
}
