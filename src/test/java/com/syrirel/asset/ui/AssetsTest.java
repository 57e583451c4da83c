/*
 * Drives the app's equipment screens end to end under Robolectric and checks each outcome in three
 * places: what the screens show, what the local SQLite database holds, and what reached the
 * server's collections and file buckets. Each test puts its extra server data in first, then signs
 * in through SignIn, syncs, and taps through asset groups, assets, pictures, alarms, sessions or
 * the health dashboard. Taps are made in two ways: by calling listeners directly (performClick,
 * performItemClick, a popup's listener) or by dispatching real touch events where the screen's own
 * tap handling has to run. A screen opened from another is finished and its result handed back
 * with SignIn.returnResult, innermost screen first. startServer and stopServer give every test a
 * fresh server and fresh process-wide statics, before and after it runs.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.syrirel.SignIn;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.team.ui.fragment.LockDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts with no signed-in user, an unsorted and unfiltered asset list, and the server
 * state that SignIn.server builds for the name given; tests that need more put it on the server
 * before signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * The organisation whose server collections most assertions read; the dashboard tests read
     * another organisation's collections by their literal id.
     */
    private static final String ORG = "0A180000-0000-0000-0000-000000000001";
    /**
     * Made in startServer and closed in stopServer, so it is only valid while one test runs.
     */
    private CloudServer server;
    /**
     * The rows string that rowsShow built last, such as "Air compressor|Feed pump 3|". Tests pass
     * it as an assertion message and check its order. It is static because the static helpers
     * write it from inside waitFor lambdas, and each call overwrites it.
     */
    private static String lastShown;

    /**
     * Runs before each test: app logging goes to the console, a server is made, and the process
     * statics are cleared before any activity reads them.
     */
    @Before
    public void startServer() throws Exception {
        // Routes android.util.Log output to standard out, so the app's own log lines appear next
        // to a failing test's output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // SignIn.server returns the server the tests' app talks to, set up under the name given;
        // the tests then add to or change its collections directly.
        server = SignIn.server("assets-equipment");
        // Cleared here as well as in stopServer, so a test does not depend on the test before it
        // having ended cleanly.
        newProcess();
    }

    /**
     * The sync adapter, the preferences and the database helper are kept in statics, one per process on a device;
     * each test's app gets its own, as a new process does (Robolectric keeps the classes from test to test).
     */
    public static void newProcess() throws Exception {
        // Pairs of a class and the name of one of its static fields; each field is set back to
        // null below.
        Object[][] statics = {{com.syrirel.networkService.SyncService.class, "sSyncAdapter"},
                {com.syrirel.data.PrefsManager.class, "mPrefsManager"}, {FlukeDatabaseHelper.class, "sInstance"}};
        for (Object[] s : statics) {
            // getDeclaredField finds the field even when it is private, and setAccessible lets the
            // test write to it. A renamed field makes this throw NoSuchFieldException, which fails
            // every test in the class.
            java.lang.reflect.Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            // For a static field the receiver argument is ignored, so null serves as both the
            // receiver and the new value.
            field.set(null, null);
        }
        // The chosen sort and filters are kept statically as well. Without this reset, the
        // last-change sort picked in the sort test, or the Unacceptable filter picked in the
        // status test, would reorder or empty the lists of the test that runs next.
        com.syrirel.asset.util.AssetHierarchyUtil.setSortOption(0);
        com.syrirel.asset.util.AssetHierarchyUtil.setStatusFilterList(null);
        com.syrirel.asset.util.AssetHierarchyUtil.setAssetTypeFilterList(null);
    }

    /**
     * Runs after each test, even a failed one, so the server is closed and no static state leaks
     * into the next test.
     */
    @After
    public void stopServer() throws Exception {
        server.close();
        // Statics from this test's app are dropped again before Robolectric reuses the loaded
        // classes.
        newProcess();
    }

    /**
     * Joins the adminDesc of every adapter item, each followed by '|', and reports whether each
     * name given is among them. Called with no names, it only refreshes lastShown and returns true
     * once an adapter exists.
     */
    private static boolean rowsShow(ListView list, String... names) {
        // A list whose adapter is not set yet counts as not showing anything, so a waitFor around
        // this keeps polling instead of failing.
        if (list.getAdapter() == null) return false;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only Container and Asset items have a name here; any other item adds an empty entry,
            // so it still takes up a '|' slot in the order.
            shown.append(item instanceof Container ? ((Container) item).adminDesc : item instanceof Asset ? ((Asset) item).adminDesc : "").append('|');
        }
        // Stored before the names are checked, so a failed wait reports what the list actually
        // held when the last poll ran.
        lastShown = shown.toString();
        // The '|' after the name makes "Pump room" match a whole entry such as "Pump
        // room|Ungrouped Assets|" but not a prefix such as "Pump ro". A name in the middle of a
        // longer entry would still match.
        for (String name : names) if (!shown.toString().contains(name + "|")) return false;
        return true;
    }

    /**
     * Gives the adapter index of the first Container whose adminDesc equals the name exactly;
     * Asset items are skipped.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Container && name.equals(((Container) item).adminDesc)) return i;
        }
        // Failing here names the missing group, which is clearer than a bad index passed to
        // performItemClick.
        throw new AssertionError(name + " not in the list");
    }

    /**
     * Looks up a DialogFragment that the activity has shown under the given tag and returns its
     * Dialog, so the test can reach the dialog's views.
     */
    private static Dialog dialog(androidx.fragment.app.FragmentActivity activity, String tag) {
        // If no fragment has that tag, the cast of null passes and getDialog() throws a
        // NullPointerException. Callers idle the main looper first so that the fragment
        // transaction that adds the dialog has been committed.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * A new group is checked against an empty name and a duplicate name, a new asset is added to a
     * seeded group with a synced asset type, and then the group, the asset and its type id are
     * checked on the server.
     */
    @Test
    public void addGroupAndAssetSeededOnesShowAndAllReachTheServer() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ole@example.com", "pump-room-9");
        // Syncing before the equipment screen opens means the seeded groups are already stored
        // locally when the group list loads.
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        ListView groups = home.findViewById(R.id.container_list);
        // Both the seeded group and the built-in group for ungrouped assets must show before the
        // menu is used.
        assertTrue(SignIn.waitFor(() -> rowsShow(groups, "Pump room", "Ungrouped Assets"), SignIn.TIMEOUT_MS));

        // A new group: an empty name keeps the dialog open with the app's error, a name saves it.
        home.findViewById(R.id.more_icon).performClick();
        // Robolectric records the most recently shown PopupMenu; its click listener is called
        // directly, as a tap on the menu item would do.
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_item_add_container));
        // Lets the dialog fragment's transaction run, so the dialog can be found by its tag on the
        // next line.
        SignIn.idle();
        Dialog create = dialog(home, "create_asset_group");
        // The name field is still empty here, so this OK press must be refused.
        create.findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
        // Still showing means the app kept the dialog open instead of saving; the check that
        // follows reads its error text.
        assertTrue(create.isShowing());
        assertEquals(home.getString(R.string.msg_empty_asset_group), ((android.widget.TextView) create.findViewById(R.id.dialog_message_main)).getText().toString());
        // A name that a group has, in other case and with spaces, is a duplicate.
        ((EditText) create.findViewById(R.id.rename_group_ed)).setText(" pump ROOM ");
        // " pump ROOM " trims and lower-cases to the same text as the seeded "Pump room", so the
        // app must treat it as a duplicate.
        create.findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
        assertTrue(create.isShowing());
        assertEquals(home.getString(R.string.msg_duplicate_asset_group), ((android.widget.TextView) create.findViewById(R.id.dialog_message_main)).getText().toString());
        ((EditText) create.findViewById(R.id.rename_group_ed)).setText("Boiler house");
        create.findViewById(R.id.dialog_ok).performClick();
        // No idle call is needed after a valid name: the wait polls until the saved group appears
        // next to the seeded one.
        assertTrue(SignIn.waitFor(() -> rowsShow(groups, "Pump room", "Boiler house"), SignIn.TIMEOUT_MS));

        // The seeded group holds the seeded asset; a new asset is added to it.
        groups.performItemClick(null, position(groups, "Pump room"), 0);
        // Clicking a group row opens a new screen; the helper returns the activity started from
        // home.
        Activity group = SignIn.waitForNext(home);
        ListView assets = group.findViewById(R.id.asset_listView);
        // The seeded group already holds a seeded asset, which must show before a second one is
        // added.
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Feed pump 3"), SignIn.TIMEOUT_MS));
        group.findViewById(R.id.icon_add_asset).performClick();
        Activity add = SignIn.waitForNext(group);
        // A touch on the Next control while the name field is empty.
        tap(add, add.getString(R.string.next));
        // Refused with a blank-field error set on the name field itself, not a dialog.
        assertEquals(add.getString(R.string.error_field_blank), ((EditText) add.findViewById(R.id.asset_name_text)).getError().toString());
        // A name is typed before the type picker opens, so the form is no longer blank when Next
        // is tapped again.
        SignIn.type(add, R.id.asset_name_text, "Cooling fan");
        // The type: the picker lists the organisation's synced types; the one tapped shows on the form.
        add.findViewById(R.id.asset_type_text).performClick();
        // The type picker is started as a child of the add form, as a screen whose result the form
        // waits for.
        Activity types = SignIn.waitForChild(add);
        ListView typeList = types.findViewById(R.id.asset_type_list);
        // More than one row is needed because the synced types must be loaded before the test can
        // look for Chiller among them.
        assertTrue(SignIn.waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        int chiller = -1;
        List<com.syrirel.asset.database.AssetType> listed = ((AssetTypeAdapter) typeList.getAdapter()).getCurrentListItems();
        // Finds the row index of the type whose adminDesc is Chiller; if several match, the last
        // one wins, and -1 is left when none does.
        for (int i = 0; i < listed.size(); i++) if ("Chiller".equals(listed.get(i).adminDesc)) chiller = i;
        assertTrue(chiller >= 0);
        // A null view is enough for performItemClick, as the picker's listener reads the position
        // and not the view.
        typeList.performItemClick(null, chiller, 0);
        // The picker finishes in the same click call, before any result has been delivered.
        assertTrue(types.isFinishing());
        // Hands the picker's result to the add form; without this the form's type text would never
        // change.
        SignIn.returnResult(add, types);
        // The form shows the tapped type's name once the result has come back.
        assertEquals("Chiller", ((android.widget.TextView) add.findViewById(R.id.asset_type_text)).getText().toString());
        tap(add, add.getString(R.string.next));
        // Next now leads to the status screen, the last step of adding an asset.
        Activity status = SignIn.waitForNext(add);
        // The action bar's text item saves the new asset; the status screen finishes once the save
        // has been done.
        status.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(status::isFinishing, SignIn.TIMEOUT_MS));

        // The database the app wrote to, reached through the same helper the app uses; it was made
        // for this test's app by newProcess.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        List<Asset> stored = new java.util.ArrayList<>();
        // Only assets in the seeded group's container id are read, and of those only the ones
        // named "Cooling fan", so a duplicate save would show as a count of two.
        for (Asset a : Asset.readAssetsByContainerId("C1800000-0000-0000-0000-000000000002", db)) if ("Cooling fan".equals(a.adminDesc)) stored.add(a);
        assertEquals(1, stored.size());
        // The new asset belongs to the group whose screen it was added from.
        assertEquals("C1800000-0000-0000-0000-000000000002", stored.get(0).containerId);
        // The type id stored is the id of the type tapped in the picker.
        assertEquals("7A180000-0000-0000-0000-000000000005", stored.get(0).assetTypeId);

        // Pushes the local changes; the server's collections are read straight after it.
        SignIn.sync();
        // The new group is stored under the organisation's container collection on the server.
        assertTrue(server.collection(ORG, "organization/" + ORG + "/container").values().stream().anyMatch(c -> "Boiler house".equals(c.get("adminDesc").getAsString())));
        // The asset is looked up on the server by the id the app gave it locally, which shows that
        // the local and server records are the same object.
        JsonObject sent = server.collection(ORG, "asset").get(stored.get(0).assetId);
        assertNotNull(sent);
        assertEquals("Cooling fan", sent.get("adminDesc").getAsString());
        assertEquals("7A180000-0000-0000-0000-000000000005", sent.get("assetTypeId").getAsString());
    }

    /**
     * A user whose organisation has no groups downloaded still cannot create one: the dialog stays
     * open with the network message.
     */
    @Test
    public void withNoGroupsDownloadedANewGroupKeepsItsDialogOpenWithAMessage() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("kari@example.com", "monitor-3");
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        SignIn.sync();
        // The reload that the first sync starts may end before its end is delivered, and then shows the downloading
        // message; the next sync's reload comes after it and shows the empty list with its button.
        SignIn.sync();
        // The button belongs to the empty-list state of the group screen.
        View add = home.findViewById(R.id.add_asset_group_button);
        // The button's click listener is set only when the empty state is shown, so it doubles as
        // a readiness check.
        assertTrue(SignIn.waitFor(add::hasOnClickListeners, SignIn.TIMEOUT_MS));
        add.performClick();
        SignIn.idle();
        Dialog create = dialog(home, "create_asset_group");
        ((EditText) create.findViewById(R.id.rename_group_ed)).setText("Boiler house");
        create.findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
        // Still showing means the group was not created.
        assertTrue(create.isShowing());
        // The error text is the app's no-network message, not the empty-name or duplicate-name
        // message.
        assertEquals(home.getString(R.string.no_network_message), ((android.widget.TextView) create.findViewById(R.id.dialog_message_main)).getText().toString());
    }

    /**
     * Like position, but matches Asset items and goes through the ListView's own count and item
     * lookup.
     */
    private static int assetPosition(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Asset && name.equals(((Asset) item).adminDesc)) return i;
        }
        // A clear failure when the asset is not listed, instead of an index that the click would
        // misuse.
        throw new AssertionError(name + " not in the list");
    }

    /** Signed in as ole and synced, the equipment screen opens the Pump room group. */
    private static Activity pumpRoom() throws Exception {
        // Sync comes before the equipment screen opens, so the groups and assets are already
        // stored locally when the screens read them.
        FragmentSwitcherActivity home = SignIn.signIn("ole@example.com", "pump-room-9");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        ListView groups = home.findViewById(R.id.container_list);
        // Only this group's row is needed before clicking it; the lists inside it are checked by
        // each test.
        assertTrue(SignIn.waitFor(() -> rowsShow(groups, "Pump room"), SignIn.TIMEOUT_MS));
        groups.performItemClick(null, position(groups, "Pump room"), 0);
        // The group's own screen, whose asset list each caller waits on next.
        return SignIn.waitForNext(home);
    }

    /** A finger's tap at the centre of the list's row, where the row is drawn; the list's tap handling then runs. */
    private static void tapRow(ListView list, int position) {
        // Runs pending main-thread work first, so the row is laid out and its left and top are
        // set.
        SignIn.idle();
        // getChildAt counts only drawn rows, so the adapter position is shifted by the first
        // visible one; for example, position 1 with position 0 first visible is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Row left and top are relative to the list, which is the frame the touch events below are
        // dispatched in.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point, well under the long-press timeout, so the
        // list reads them as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The list runs its click a little after the up event; moving the main looper's clock 500
        // ms on lets that delayed click and whatever it starts run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** A finger's tap at the centre of the control that reads the text, where the window draws it. */
    private static void tap(Activity activity, String text) {
        // Idles first, so the screen is laid out and the control has a size and a place in the
        // window.
        SignIn.idle();
        View window = activity.getWindow().getDecorView();
        // The first view found whose text equals the given one, ignoring case.
        View control = withText(window, text);
        assertNotNull(text + " is not on the screen", control);
        int[] at = new int[2];
        // Window coordinates match the decor view, which is the view that receives the touch
        // events below.
        control.getLocationInWindow(at);
        // The centre of the control, for example (100, 60) for a 200 by 120 control at (0, 0).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The touches go through the whole window, so every handler on the way to the control
        // runs, as it does for a finger.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap started, such as starting the next screen, before the caller looks
        // for it.
        SignIn.idle();
    }

    /**
     * A sort by last change, the details tabs, an edit whose serial number is refused and then
     * accepted, and a new test point, with the edits checked locally and on the server.
     */
    @Test
    public void sortThenEditAnAssetAddATestPointAndOpenItsTabs() throws Exception {
        JsonObject serials = new JsonObject();   // the asset's serial number shows with this feature
        serials.addProperty("feature", "Rex Release One");
        serials.addProperty("isVisible", "true");
        // The feature is put on the server before sign-in, so the first sync brings it down and
        // the edit form shows the serial number field.
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", serials);
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor", "Feed pump 3"), SignIn.TIMEOUT_MS));
        // Before any sort is chosen, the air compressor comes just before the feed pump at the end
        // of the list.
        assertTrue(lastShown, lastShown.endsWith("|Air compressor|Feed pump 3|"));

        // Sorted by the last change, the newer asset comes first.
        group.findViewById(R.id.sortB).performClick();
        // The sort and filter screen, started from the group for its result.
        Activity sort = SignIn.waitForChild(group);
        // Checks that the screen that opened is the sort and filter screen, by its title.
        assertEquals(group.getString(R.string.sort_filter), ((android.widget.TextView) sort.findViewById(R.id.action_bar_title)).getText().toString());
        ListView options = sort.findViewById(R.id.sortListView);
        // Row 1 is the sort by last change; it is tapped with touches so the list's own click
        // handling runs.
        tapRow(options, 1);
        // The left action bar item closes the sort screen.
        sort.findViewById(R.id.action_bar_item_left).performClick();
        // The group only applies the new sort once the sort screen's result is handed back.
        SignIn.returnResult(group, sort);
        // The order is now reversed at the end of the list, with the feed pump before the air
        // compressor.
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Feed pump 3") && lastShown.endsWith("|Feed pump 3|Air compressor|"), SignIn.TIMEOUT_MS));

        // The asset's details open on the info tab; the status and analysis tabs open too.
        assets.performItemClick(null, assetPosition(assets, "Feed pump 3"), 0);
        // Asset details are a fragment activity, so its tab fragments can be read from its
        // fragment manager.
        androidx.fragment.app.FragmentActivity details = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(group);
        assertEquals("Feed pump 3", ((android.widget.TextView) details.findViewById(R.id.asset_name_detail)).getText().toString());
        // Each tab click swaps the fragment in the details layout; the idle call lets that swap
        // commit before the check.
        details.findViewById(R.id.status_tab_layout).performClick();
        SignIn.idle();
        assertTrue(details.getSupportFragmentManager().findFragmentById(R.id.asset_details_layout) instanceof AssetStatusFragment);
        details.findViewById(R.id.analysis_tab_layout).performClick();
        SignIn.idle();
        assertTrue(details.getSupportFragmentManager().findFragmentById(R.id.asset_details_layout) instanceof AssetAnalysisFragment);
        // The pump has no measurements and no sessions: the tab says so.
        android.widget.TextView noData = details.findViewById(R.id.no_data_text);
        // Both visible and showing the no-data text; the text alone could already be set on a view
        // that is still hidden.
        assertTrue(SignIn.waitFor(() -> noData.isShown() && noData.getText().toString().equals(details.getString(R.string.no_data)), SignIn.TIMEOUT_MS));
        // Back on the info tab, where the menu's edit item applies.
        details.findViewById(R.id.info_tab_layout).performClick();
        SignIn.idle();

        // Edit: a serial number that another asset holds on the server (given it on another device since the sync) is
        // refused with the app's message; a new name and a new serial number are saved and shown.
        server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000002").addProperty("serialNum", "AC-7001");
        // The server now gives AC-7001 to another asset, a change this device's last sync never
        // saw, so only a check against the server can refuse it.
        details.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The edit item is reached through the most recent popup's listener, as in the group
        // tests.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.edit_asset_info));
        Activity edit = SignIn.waitForChild(details);
        SignIn.type(edit, R.id.asset_name_text, "Feed pump 4");
        // The number that the other asset now has on the server.
        SignIn.type(edit, R.id.serial_no_text, "AC-7001");
        edit.findViewById(R.id.action_bar_item_menu_text).performClick();
        EditText serial = edit.findViewById(R.id.serial_no_text);
        // The error is set only after the app has heard back from the server, hence the wait.
        assertTrue(SignIn.waitFor(() -> serial.getError() != null, SignIn.TIMEOUT_MS));
        assertEquals(edit.getString(R.string.serial_number_exist), serial.getError().toString());
        // Refused: the edit screen stays open for the user to correct the number.
        assertFalse(edit.isFinishing());
        SignIn.type(edit, R.id.serial_no_text, "FP-4417");
        edit.findViewById(R.id.action_bar_item_menu_text).performClick();
        // With a free number, the save goes through and the edit screen finishes.
        assertTrue(SignIn.waitFor(edit::isFinishing, SignIn.TIMEOUT_MS));
        // The details screen refreshes from the edit screen's result.
        SignIn.returnResult(details, edit);
        // The new name shows in the action bar title at once; the serial number may come later, so
        // it is waited for.
        assertEquals("Feed pump 4", ((android.widget.TextView) details.findViewById(R.id.action_bar_title_center)).getText().toString());
        assertTrue(SignIn.waitFor(() -> "FP-4417".equals(((android.widget.TextView) details.findViewById(R.id.serial_no_text)).getText().toString()), SignIn.TIMEOUT_MS));

        // A test point: an empty name gets the app's message, a name adds it under the asset.
        details.findViewById(R.id.componets_testpoints).performClick();
        // The test points tab is opened first, and the add button is on that tab.
        details.findViewById(R.id.add_component).performClick();
        Activity component = SignIn.waitForChild(details);
        // Saving with no name gives a toast rather than a field error; Robolectric keeps the
        // latest toast text.
        component.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertEquals(component.getString(R.string.component_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SignIn.type(component, R.id.add_component_name, "Bearing DE");
        component.findViewById(R.id.action_bar_item_menu_text).performClick();
        // The saved test point comes back to the details screen as the form's result.
        SignIn.returnResult(details, component);
        ListView points = details.findViewById(R.id.sub_component_list);
        // Exactly one row, and it is the point just added.
        assertTrue(SignIn.waitFor(() -> points.getAdapter() != null && points.getAdapter().getCount() == 1
                && "Bearing DE".equals(((Asset) points.getAdapter().getItem(0)).adminDesc), SignIn.TIMEOUT_MS));

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        // The rename is stored locally under the pump's id.
        assertEquals("Feed pump 4", Asset.getFromDatabase(db, "A5180000-0000-0000-0000-000000000001").adminDesc);
        // The new point's id is taken before the sync, so it can be found on the server.
        String pointId = ((Asset) points.getAdapter().getItem(0)).assetId;
        SignIn.sync();
        // After the sync, the server holds both the new name and the new serial number.
        assertEquals("Feed pump 4", server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000001").get("adminDesc").getAsString());
        assertEquals("FP-4417", server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000001").get("serialNum").getAsString());
        JsonObject point = server.collection(ORG, "asset").get(pointId);
        assertNotNull(point);
        // The point was sent as a child of the pump.
        assertEquals("A5180000-0000-0000-0000-000000000001", point.get("parentAssetId").getAsString());
    }

    /**
     * Without the serial number feature the field is hidden; renaming then leaves the stored
     * serial number as it was, locally and on the server.
     */
    @Test
    public void withoutTheSerialFeatureRenamingAnAssetKeepsItsSerialNumber() throws Exception {
        // The serial field is hidden without "Rex Release One"; a new name alone is saved.
        server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000001").addProperty("serialNum", "FP-3300");
        // The serial number is set on the server before sign-in, so the first sync brings it down
        // with the pump.
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Feed pump 3"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Feed pump 3"), 0);
        androidx.fragment.app.FragmentActivity details = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(group);
        details.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.edit_asset_info));
        Activity edit = SignIn.waitForChild(details);
        SignIn.type(edit, R.id.asset_name_text, "Feed pump 4");
        // No serial number field is shown, so only the name is changed before saving.
        edit.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(edit::isFinishing, SignIn.TIMEOUT_MS));
        // Delivering the edit's result lets the details screen and its writes finish before the
        // database is read.
        SignIn.returnResult(details, edit);

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        Asset pump = Asset.getFromDatabase(db, "A5180000-0000-0000-0000-000000000001");
        assertEquals("Feed pump 4", pump.adminDesc);
        // The number from the first sync is still stored after the rename.
        assertEquals("FP-3300", pump.serialNum);
        SignIn.sync();
        // The sync after the rename does not clear the server's serial number.
        assertEquals("FP-3300", server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000001").get("serialNum").getAsString());
    }

    /**
     * Deleting a group through two confirmations removes it, its assets and their test points from
     * the server, and a later sync does not bring the group back.
     */
    @Test
    public void aDeletedGroupLeavesTheServerWithItsAssetsAndDoesNotComeBack() throws Exception {
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor", "Feed pump 3"), SignIn.TIMEOUT_MS));

        // The group's menu, Delete, and the second confirmation that names its assets.
        group.findViewById(R.id.action_bar_item_menu_icon).performClick();
        // The group screen's own menu, reached through the latest popup's listener.
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_group));
        SignIn.idle();
        // The first confirmation; the idle call before it let the dialog fragment commit.
        dialog((androidx.fragment.app.FragmentActivity) group, "delete_asset_group1").findViewById(R.id.dialog_ok).performClick();
        SignIn.idle();
        // The second confirmation, which names the group's assets; only after it does the group
        // screen finish.
        dialog((androidx.fragment.app.FragmentActivity) group, "delete_asset_group2").findViewById(R.id.dialog_ok).performClick();
        assertTrue(SignIn.waitFor(group::isFinishing, SignIn.TIMEOUT_MS));

        // The sync deletes it on the server, its assets and their test points too; the next sync brings none back.
        String pumpRoom = "C1800000-0000-0000-0000-000000000002";
        // This sync sends the delete.
        SignIn.sync();
        // The group is gone from the organisation's containers on the server.
        assertFalse(server.collection(ORG, "organization/" + ORG + "/container").containsKey(pumpRoom));
        // The server's asset collection is left empty, which also shows that the group's assets
        // and their test points went with it.
        assertTrue(server.collection(ORG, "asset").isEmpty());
        // A second sync would bring the group down again if the server still had it, or if the
        // delete had not been recorded.
        SignIn.sync();
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        // No local row remains for the group's container id.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "Container", "containerId = ?", new String[]{pumpRoom}));
    }

    /**
     * Two thermal images whose files alone are on the server are read by the analysis screen. It
     * graphs their centre values, stores each one's values in °F, and sends them to the server on
     * the next sync.
     */
    @Test
    public void theThermalAnalysisOfAnAssetListsTheValuesOfEachOfItsImages() throws Exception {
        // The air compressor's two images on the server (seed) came with their files only: the analysis reads their values.
        float[][] warmingRight = new float[61][81], warmingDown = new float[61][81];
        // Two 61 by 81 temperature grids. The first rises to the right, 20 °C at x 0 and 40 °C at
        // x 80. The second rises downward, 30 °C at y 0 and 60 °C at y 60.
        for (int y = 0; y < 61; y++) {
            for (int x = 0; x < 81; x++) {
                warmingRight[y][x] = 20 + x / 4f;   // 20 to 40 °C, 30 at the centre
                warmingDown[y][x] = 30 + y / 2f;    // 30 to 60 °C, 45 at the centre
            }
        }
        // One small PNG serves as the thumbnail of both images.
        java.io.ByteArrayOutputStream thumb = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, thumb);
        // Image files are kept in a bucket keyed by a user id.
        String ole = "A1800000-0000-0000-0000-000000000001";
        // Each image file's bytes are made from its grid, so the values the app reads are known in
        // advance.
        server.s3(ole).put("IR_00021.IS2", com.syrirel.openaccess.Is2Files.of("Ti400-12345", warmingRight));
        server.s3(ole).put("IR_00022.IS2", com.syrirel.openaccess.Is2Files.of("Ti400-12345", warmingDown));
        server.s3(ole).put("IR_00021.IS2.thumb", thumb.toByteArray());
        server.s3(ole).put("IR_00022.IS2.thumb", thumb.toByteArray());
        // The files are in place before sign-in, so the first sync and the screens can fetch them.
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Air compressor"), 0);
        Activity details = SignIn.waitForChild(group);
        details.findViewById(R.id.analysis_tab_layout).performClick();
        // Polls the drawn rows of the analysis list for the one that holds the thermal images
        // block; the wait hands back the row it found.
        View thermalImages = SignIn.waitFor(() -> {   // the drawn row of the thermal images
            ListView analysis = details.findViewById(R.id.asset_analysis_list);
            // The list may not be inflated yet on an early poll, so a null list simply means "not
            // yet".
            for (int i = 0; analysis != null && i < analysis.getChildCount(); i++) {
                if (analysis.getChildAt(i).findViewById(R.id.thermal_images_info) != null) return analysis.getChildAt(i);
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        thermalImages.performClick();
        // The image analysis screen, opened from the thermal images row.
        Activity analysis = SignIn.waitForNext(details);
        // Once the progress view is hidden, the images have been read and their values are in
        // place.
        assertTrue(SignIn.waitFor(() -> !analysis.findViewById(R.id.process_progress).isShown(), SignIn.TIMEOUT_MS));

        // Each image's center point, oldest first, on the graph, and under its picture and large once it is tapped; stored
        // with its min and max (°F).
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet points =
                ((com.github.mikephil.charting.charts.LineChart) analysis.findViewById(R.id.hig_chart)).getData().getDataSetByIndex(0);
        // The thumbnails strip; each item shows its image's centre value once the picture has
        // loaded.
        androidx.recyclerview.widget.RecyclerView pictures = analysis.findViewById(R.id.ti_thumbnail_recycler_view);
        // The values stored in °F as centre, min and max: 30, 20 and 40 °C give 86, 68 and 104;
        // 45, 30 and 60 °C give 113, 86 and 140.
        float[][] stored = {{86, 68, 104}, {113, 86, 140}};
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(analysis).openDatabase();
        // One graph point for each image.
        assertEquals(2, points.getEntryCount());
        for (int i = 0; i < 2; i++) {
            // The centre value of each image, oldest first: 30 °C at grid point (40, 30) of the
            // first image, and 30 + 15 = 45 °C for the second.
            assertEquals(30 + 15 * i, points.getEntryForIndex(i).getY(), 0.05f);
            int position = i;
            android.widget.TextView value = SignIn.waitFor(() -> {
                // A RecyclerView has a view holder only for a position it has laid out.
                androidx.recyclerview.widget.RecyclerView.ViewHolder picture = pictures.findViewHolderForAdapterPosition(position);
                if (picture == null) {
                    // Not laid out yet: the list is scrolled there and the next poll tries again.
                    pictures.scrollToPosition(position);
                    return null;
                }
                android.widget.TextView shown = picture.itemView.findViewById(R.id.center_point_temp);
                if (shown.length() == 0) picture.itemView.performClick();   // the value shows once the picture is in
                // The text view is handed back only once it holds a value, so the checks below
                // never read an empty text.
                return shown.length() > 0 ? shown : null;
            }, SignIn.TIMEOUT_MS);
            // The same value must show in the thumbnail and in the large view, which shows the
            // picture last tapped.
            for (android.widget.TextView shown : new android.widget.TextView[]{value, analysis.findViewById(R.id.centerPointTemp)}) {
                // The unit is stripped before parsing; for example "45.0 °C" reads as 45.0, with
                // 0.05 allowed either way.
                assertEquals(30 + 15 * i, Float.parseFloat(shown.getText().toString().replace(" °C", "")), 0.05f);
            }
            // The stored row is found by its measurement header id; the table name comes from the
            // managed-object helper for the compact measurement class.
            try (android.database.Cursor row = db.rawQuery("SELECT measValue, minMeasValue, maxMeasValue FROM "
                    + com.dorvalia.managedobject.ManagedObject.getTableName(com.syrirel.fluketools.database.CompactMeasurementDetail.class)
                    + " WHERE measHeaderId = ?", new String[]{"4e180000-0000-4000-8000-00000000000" + (i + 1)})) {
                // moveToFirst is false when no row matches, which fails here rather than on the
                // read below.
                assertTrue(row.moveToFirst());
                // Compares centre, min and max in that order against the same row of the °F table.
                for (int column = 0; column < 3; column++) assertEquals(stored[i][column], row.getFloat(column), 0.05f);
            }
        }

        // The next sync sends them to the server, into each image's group there.
        SignIn.sync();
        // The server field names, in the same column order as the local query.
        String[] values = {"measValue", "minMeasValue", "maxMeasValue"};
        // The image group collection under the compressor's asset id on the server.
        java.util.Collection<JsonObject> groups = server.collection(ORG, "asset/A5180000-0000-0000-0000-000000000002/measurementgroup").values();
        // One group per image, no more.
        assertEquals(2, groups.size());
        for (JsonObject held : groups) {
            // Groups are matched to images by the last character of their id: one ending in 1 is
            // the first image, any other is the second.
            int i = held.get("measGroupId").getAsString().endsWith("1") ? 0 : 1;
            // The first detail of the first header of each group holds the values.
            JsonObject detail = held.getAsJsonArray("measurementHeader").get(0).getAsJsonObject()
                    .getAsJsonArray("measurementDetail").get(0).getAsJsonObject();
            // The server holds the same °F values as the local database.
            for (int column = 0; column < 3; column++) assertEquals(stored[i][column], detail.get(values[column]).getAsFloat(), 0.05f);
        }
    }

    /**
     * A depth-first search that returns the first view, the given view or a descendant, whose text
     * equals the given one, ignoring case; null when none does.
     */
    private static View withText(View view, String text) {
        // Buttons and check boxes are text views too, so they can match as well as labels.
        if (view instanceof android.widget.TextView && text.equalsIgnoreCase(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A new Unacceptable status with a note is stored and synced, and filtering the group by that
     * status leaves only that asset.
     */
    @Test
    public void anAssetsNewStatusIsStoredAndSyncedAndTheListIsFilteredByIt() throws Exception {
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor", "Feed pump 3"), SignIn.TIMEOUT_MS));

        // The status tab: Normal, changed to Unacceptable with a note.
        assets.performItemClick(null, assetPosition(assets, "Air compressor"), 0);
        androidx.fragment.app.FragmentActivity details = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(group);
        details.findViewById(R.id.status_tab_layout).performClick();
        // The status tab's layout exists only after the tab fragment has been added, so it is
        // waited for.
        View set = SignIn.waitFor(() -> details.findViewById(R.id.set_status_layout), SignIn.TIMEOUT_MS);
        // The click listener is set once the tab's data has loaded, so a click before that could
        // do nothing.
        assertTrue(SignIn.waitFor(set::hasOnClickListeners, SignIn.TIMEOUT_MS));
        set.performClick();
        Activity status = SignIn.waitForChild(details);
        // withText finds the label; the loop below climbs its parents until one has a click
        // listener, the view a finger on the label would tap.
        View unacceptable = withText(status.findViewById(R.id.severity_list_layout), "Unacceptable");
        while (!unacceptable.hasOnClickListeners()) unacceptable = (View) unacceptable.getParent();
        unacceptable.performClick();
        // A note is typed before saving; the server's copy of the status is checked for it below.
        SignIn.type(status, R.id.text_note, "Bearing noise");
        // Saving the status makes the screen finish; the wait covers the case where the save runs
        // in the background.
        status.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(status::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(details, status);
        // The details screen's status text changes once the new status is back.
        assertTrue(SignIn.waitFor(() -> "Unacceptable".equalsIgnoreCase(((android.widget.TextView) details.findViewById(R.id.current_status_text)).getText().toString()), SignIn.TIMEOUT_MS));
        SignIn.sync();
        // Some server status record must have this asset, the severity id expected for
        // Unacceptable, and the note typed.
        assertTrue(server.collection(ORG, "assetseverity").values().stream().anyMatch(s -> "A5180000-0000-0000-0000-000000000002".equals(s.get("assetId").getAsString())
                && "52D4BD3C-BC52-11E2-9678-15B654818C3B".equals(s.get("severityId").getAsString()) && "Bearing noise".equals(s.get("note").getAsString())));
        // The details screen is finished and its result handed back, so the group screen is the
        // one in front again.
        details.finish();
        SignIn.returnResult(group, details);

        // Filtered by the status Unacceptable: only the air compressor is left.
        group.findViewById(R.id.sortB).performClick();
        // The sort and filter screen opens again, this time for a filter.
        Activity sort = SignIn.waitForChild(group);
        ListView filters = sort.findViewById(R.id.filterListView);
        // The first filter row opens the status choice; a freshly built row view is passed in case
        // the listener reads it.
        filters.performItemClick(filters.getAdapter().getView(0, null, filters), 0, 0);
        Activity select = SignIn.waitForChild(sort);
        ListView severities = select.findViewById(R.id.filterListView);
        // Five statuses are offered once they have loaded.
        assertTrue(SignIn.waitFor(() -> severities.getAdapter() != null && severities.getAdapter().getCount() == 5, SignIn.TIMEOUT_MS));
        for (int i = 0; i < severities.getAdapter().getCount(); i++) {
            // getView builds a new row for each status; its check box is the control whose text is
            // matched.
            android.widget.CheckBox box = severities.getAdapter().getView(i, null, severities).findViewById(R.id.filter_check_box);
            // Ticks only the Unacceptable box.
            if ("Unacceptable".equalsIgnoreCase(box.getText().toString())) box.performClick();
        }
        // Closing each screen, then handing its result back, applies the filter on the way out:
        // the status choice first, then the sort screen.
        select.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(sort, select);
        sort.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(group, sort);
        // Filtered, the list fills from the server's answers as the user scrolls it to its end.
        android.widget.AbsListView.OnScrollListener paging = shadowOf(assets).getOnScrollListener();
        // A scroll report whose visible rows cover the whole list tells the paging listener that
        // the end has been reached.
        paging.onScroll(assets, 0, assets.getCount(), assets.getCount());
        // The scroll stopping is what starts the next page's request.
        paging.onScrollStateChanged(assets, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Exactly one row: only the air compressor has the Unacceptable status.
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor") && "|Air compressor|".equals(lastShown), SignIn.TIMEOUT_MS));
    }

    /**
     * Typing in the group's search box finds assets beyond the rows drawn on screen, including one
     * named last by its order.
     */
    @Test
    public void searchingTheGroupFindsItsAssetsBelowTheRowsShown() throws Exception {
        // Sixteen copies of the feed pump, i from 10 to 25, so the group has more assets than the
        // screen shows.
        for (int i = 10; i < 26; i++) {   // more assets than the screen shows, the last by name a pump
            JsonObject asset = server.collection(ORG, "asset").get("A5180000-0000-0000-0000-000000000001").deepCopy();
            // Each copy gets its own id by appending i to a shared prefix.
            asset.addProperty("assetId", "A5180000-0000-0000-0000-0000000000" + i);
            // Only the last copy, i 25, has "pump" in its name; the others are named Valve 10 to
            // Valve 24.
            asset.addProperty("adminDesc", i == 25 ? "Zone pump" : "Valve " + i);
            server.collection(ORG, "asset").put(asset.get("assetId").getAsString(), asset);
        }
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        // More than 18 rows means the copies added on the server have been taken into the list.
        assertTrue(SignIn.waitFor(() -> assets.getCount() > 18, SignIn.TIMEOUT_MS));
        // Lets the page already requested come in and the list reload, so it cannot land after the
        // search and overwrite it.
        SignIn.settle();   // the server's page of the group taken in and the list reloaded
        // The search term matches both pumps but none of the valves.
        SignIn.type(group, R.id.asset_search_text, "pump");
        // Fewer than ten rows shows that the search has narrowed the list; rowsShow, given no
        // names, only records the rows.
        assertTrue(SignIn.waitFor(() -> assets.getCount() < 10, SignIn.TIMEOUT_MS) && rowsShow(assets));
        // Both pumps are found, next to each other, the copy that is last by name among them.
        assertTrue(lastShown, lastShown.contains("|Feed pump 3|Zone pump|"));
    }

    /**
     * Ticking all statuses and then unticking one keeps the other four in the filter.
     */
    @Test
    public void unTickingOneStatusAfterSelectAllKeepsTheOtherStatusesInTheFilter() throws Exception {
        Activity group = pumpRoom();
        group.findViewById(R.id.sortB).performClick();
        Activity sort = SignIn.waitForChild(group);
        ListView filters = sort.findViewById(R.id.filterListView);
        filters.performItemClick(filters.getAdapter().getView(0, null, filters), 0, 0);
        Activity select = SignIn.waitForChild(sort);
        ListView severities = select.findViewById(R.id.filterListView);
        assertTrue(SignIn.waitFor(() -> severities.getAdapter() != null && severities.getAdapter().getCount() == 5, SignIn.TIMEOUT_MS));

        // All five ticked with select-all, then the first one unticked: the other four stay.
        select.findViewById(R.id.check_box_all).performClick();
        // The first status row's check box is clicked after select-all, so only that one is
        // removed.
        severities.getAdapter().getView(0, null, severities).findViewById(R.id.filter_check_box).performClick();
        select.findViewById(R.id.action_bar_item_left).performClick();
        // Unticking the first row removes filter value 0, so values 1 to 4 stay in the filter kept
        // in AssetHierarchyUtil.
        assertEquals(List.of(1, 2, 3, 4), com.syrirel.asset.util.AssetHierarchyUtil.getStatusFilterList());
    }

    /**
     * A temperature alarm is set up on a test point, saved and synced. The asset's recent alarms
     * then show none until the server reports the alarm triggered, and then list it.
     */
    @Test
    public void configureATemperatureAlarmOnATestPointThenItsTriggeredAlarmIsListed() throws Exception {
        // The compressor's latest status is Unacceptable.
        JsonObject unacceptable = new JsonObject();
        // This status record makes Unacceptable the compressor's latest status.
        unacceptable.addProperty("assetSeverityId", "A5E18000-0000-0000-0000-000000000002");
        unacceptable.addProperty("assetId", "A5180000-0000-0000-0000-000000000002");
        unacceptable.addProperty("severityId", "52D4BD3C-BC52-11E2-9678-15B654818C3B");
        unacceptable.addProperty("modifiedBy", "A1800000-0000-0000-0000-000000000001");
        // The record's entry date, in epoch milliseconds.
        unacceptable.addProperty("entryDate", 1700000250000L);
        unacceptable.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        // Put before sign-in, so the first sync stores it.
        server.collection(ORG, "assetseverity").put("A5E18000-0000-0000-0000-000000000002", unacceptable);
        // Another asset's alarm has triggered: the first sync stores it.
        JsonObject feedPump = new JsonObject();
        feedPump.addProperty("notificationId", "4E180000-0000-0000-0000-000000000012");
        feedPump.addProperty("notificationType", "alarms");
        feedPump.addProperty("alarmId", "A1A18000-0000-0000-0000-000000000012");
        feedPump.addProperty("assetId", "A5180000-0000-0000-0000-000000000001");
        // Triggered two hours earlier, since 7,200,000 ms is two hours.
        feedPump.addProperty("triggeredDate", System.currentTimeMillis() - 7_200_000);
        feedPump.addProperty("severityId", "52D4BD3C-BC52-11E2-9678-15B654818C3B");
        feedPump.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        // This notification belongs to the other asset, so it must not show among the compressor's
        // alarms.
        server.collection(ORG, "notification").put("4E180000-0000-0000-0000-000000000012", feedPump);
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Air compressor"), 0);
        Activity details = SignIn.waitForChild(group);
        // The alarm section shows on the compressor's details.
        assertEquals(View.VISIBLE, details.findViewById(R.id.alarm_layout).getVisibility());

        // Add alarm: the type (temperature), its kind, the range (above a value), the limit, the test point, who is told.
        details.findViewById(R.id.add_alarm).performClick();
        // The alarm type screen, started as a child of the details.
        Activity type = SignIn.waitForChild(details);
        ListView types = type.findViewById(R.id.alarm_type_list);
        // Two alarm types are offered.
        assertTrue(SignIn.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        // The row order is not assumed: Temperature is chosen wherever it is.
        int temperature = "Temperature".equals(types.getAdapter().getItem(0)) ? 0 : 1;
        types.performItemClick(null, temperature, 0);
        Activity kind = SignIn.waitForChild(type);
        // The kind of temperature alarm.
        kind.findViewById(R.id.temperature_alarm).performClick();
        Activity range = SignIn.waitForChild(kind);
        ListView ranges = range.findViewById(R.id.alarm_type_list);
        // The first range row, used here as "above a value".
        ranges.performItemClick(null, 0, 0);
        Activity config = SignIn.waitForChild(range);
        // The screen loads the type's units in the background behind its loading dialog; the user goes on once they show.
        android.widget.Spinner units = config.findViewById(R.id.alarm_unit_spinner);
        // The spinner's adapter is set once the units have loaded in the background.
        assertTrue(SignIn.waitFor(() -> units.getAdapter() != null, SignIn.TIMEOUT_MS));
        config.findViewById(R.id.action_bar_item_menu_text).performClick();
        // Saving with no limit puts a blank-field error on the upper limit; String.valueOf turns a
        // missing error into "null", so the check fails with a readable message.
        assertEquals(config.getString(R.string.error_field_blank), String.valueOf(((EditText) config.findViewById(R.id.upper_limit_ed)).getError()));
        // An upper limit of 80, the value checked in the stored alarm below.
        SignIn.type(config, R.id.upper_limit_ed, "80");
        config.findViewById(R.id.action_bar_item_menu_text).performClick();
        Activity points = SignIn.waitForChild(config);
        ListView tree = points.findViewById(R.id.sub_asset_list);
        // The asset tree offers two points to choose from.
        assertTrue(SignIn.waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2, SignIn.TIMEOUT_MS));
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than read from the screen, so points not
            // drawn yet can be matched too.
            View row = tree.getAdapter().getView(i, null, tree);
            // Ticks only the Outlet valve's box; its id is the one the stored alarm must list.
            if ("Outlet valve".equals(((android.widget.TextView) row.findViewById(R.id.asset_name)).getText().toString())) row.findViewById(R.id.check_box).performClick();
        }
        // Going on to the screen that picks who is told.
        points.findViewById(R.id.action_bar_item_menu_text).performClick();
        Activity users = SignIn.waitForChild(points);
        View save = users.findViewById(R.id.action_bar_item_menu_text);
        // The save item's listener is set only once the team has loaded.
        assertTrue(SignIn.waitFor(save::hasOnClickListeners, SignIn.TIMEOUT_MS)); // the team is loaded
        // A team member is told too: picked from the names suggested as the user types part of one.
        users.findViewById(R.id.specific_team_member).performClick();
        // Typing part of a name is what makes the suggestion list show matches.
        SignIn.type(users, R.id.user_name_text, "Ma");
        ListView suggested = users.findViewById(R.id.drop_down_list);
        // One suggestion, and it is the member expected.
        assertTrue(SignIn.waitFor(() -> suggested.getChildCount() == 1
                && "Marit Lund".contentEquals(((android.widget.TextView) suggested.getChildAt(0)).getText()), SignIn.TIMEOUT_MS));
        // The suggested row itself is passed to performItemClick, as the listener reads the chosen
        // name from it.
        suggested.performItemClick(suggested.getChildAt(0), 0, 0);
        // Saving the recipients ends the chain of alarm screens.
        save.performClick();
        // Results go back innermost first: each screen gets its child's result before it finishes
        // and hands its own to the screen that started it, up to the details.
        SignIn.returnResult(points, users);
        SignIn.returnResult(config, points);
        SignIn.returnResult(range, config);
        SignIn.returnResult(kind, range);
        SignIn.returnResult(type, kind);
        SignIn.returnResult(details, type);

        // The alarm is read from the database the app wrote to.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        List<com.syrirel.alarm.database.Alarm> stored = new java.util.ArrayList<>();
        // Polled because the alarm may be written in the background after the screens close.
        assertTrue(SignIn.waitFor(() -> {
            stored.clear();
            try {
                // Read again on each poll from an empty list, so a partial write is not counted
                // twice.
                stored.addAll(com.syrirel.alarm.database.Alarm.readListFromDatabase(db, "1", false, null));
            } catch (Exception e) {
                // A read error fails the test at once, rather than waiting out the timeout.
                throw new AssertionError(e);
            }
            // Exactly one stored alarm.
            return stored.size() == 1;
        }, SignIn.TIMEOUT_MS));
        com.syrirel.alarm.database.Alarm alarm = stored.get(0);
        // The alarm type id stored for the choices made on the type screens.
        assertEquals("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8", alarm.alarmAssetTypeId);
        // The upper limit typed on the config screen.
        assertEquals(80.0, alarm.high, 0);
        // The unit the config screen had selected when it was saved.
        assertEquals("0C180000-0000-0000-0000-000000000002", alarm.measUnitId);
        // Only the Outlet valve point is covered.
        assertEquals(java.util.Collections.singletonList("A5180000-0000-0000-0000-000000000003"), alarm.assetIds);
        // Only the suggested team member is told.
        assertEquals(java.util.Collections.singletonList("A1800000-0000-0000-0000-000000000004"), alarm.teamMemberUserIds);

        // Sends the new alarm to the server.
        SignIn.sync();
        // Some request that is not a GET carries the alarm's id, its point's id and the member's
        // id; on failure, all requests are printed.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains(alarm.alarmId) && r.body.contains("A5180000-0000-0000-0000-000000000003")
                && r.body.contains("A1800000-0000-0000-0000-000000000004")));

        // No alarm of the asset has triggered yet (the feed pump's is stored): the asset's recent alarms, once the sync they ask for is done, say there are none.
        details.findViewById(R.id.status_tab_layout).performClick();
        // Lets the status tab's fragment commit before its views are looked for.
        SignIn.idle();
        // The recent alarms layout is on the status tab.
        View noAlarms = SignIn.waitFor(() -> details.findViewById(R.id.alarms_layout), SignIn.TIMEOUT_MS);
        // Clickable only once the tab's data has loaded.
        assertTrue(SignIn.waitFor(noAlarms::hasOnClickListeners, SignIn.TIMEOUT_MS));
        android.widget.TextView status = details.findViewById(R.id.current_status_text);
        // The status shown is the one from the status record put on the server first.
        assertTrue(status.getText().toString(), "Unacceptable".equalsIgnoreCase(status.getText().toString()));
        noAlarms.performClick();
        // The recent alarms screen for this asset.
        androidx.fragment.app.FragmentActivity empty = (androidx.fragment.app.FragmentActivity) SignIn.waitForNext(details);
        // This screen asks for a sync before it lists anything; the call runs that sync.
        SignIn.sync();
        // The empty-list view shows and the wait dialog is gone, so "none" is the answer after the
        // sync and not a loading state.
        assertTrue(SignIn.waitFor(() -> empty.findViewById(R.id.emptyElement).isShown()
                && empty.getSupportFragmentManager().findFragmentByTag("wait_dialog") == null, SignIn.TIMEOUT_MS));
        // Back out of the empty recent alarms screen.
        empty.findViewById(R.id.action_bar_item_left).performClick();
        // The back action finishes the screen at once.
        assertTrue(empty.isFinishing());
        // Notifications are fetched only while none is stored: the feed pump's is removed so that the next sync fetches.
        assertTrue(com.syrirel.fccm.database.Notification.deleteFromDatabase(db, "4E180000-0000-0000-0000-000000000012"));

        // The server reports the alarm triggered an hour ago, with its type, range and the asset's severity; after a sync the asset's recent alarms list it.
        JsonObject triggered = new JsonObject();
        // A triggered notification for the new alarm, with its type, limit and unit copied from
        // the stored alarm.
        triggered.addProperty("notificationId", "4E180000-0000-0000-0000-000000000011");
        triggered.addProperty("adminDesc", "Outlet valve over 80");
        triggered.addProperty("notificationType", "alarms");
        triggered.addProperty("alarmId", alarm.alarmId);
        triggered.addProperty("alarmTypeId", alarm.alarmAssetTypeId);
        triggered.addProperty("alarmType", alarm.alarmType);
        triggered.addProperty("high", alarm.high);
        triggered.addProperty("measUnitId", alarm.measUnitId);
        // The value that set the alarm off, over the limit of 80.
        triggered.addProperty("triggeredValue", "84.5");
        triggered.addProperty("assetHierarchyDesc", "Air compressor > Outlet valve");
        triggered.addProperty("assetId", "A5180000-0000-0000-0000-000000000002");
        // Triggered an hour earlier, since 3,600,000 ms is one hour.
        triggered.addProperty("triggeredDate", System.currentTimeMillis() - 3_600_000);
        triggered.addProperty("severityId", "52D4BD3C-BC52-11E2-9678-15B654818C3B");
        triggered.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        // Put after the local notification was deleted, so the next sync fetches it.
        server.collection(ORG, "notification").put("4E180000-0000-0000-0000-000000000011", triggered);
        // Brings the triggered alarm down to the device.
        SignIn.sync();
        details.findViewById(R.id.status_tab_layout).performClick();
        SignIn.idle();
        View alarms = SignIn.waitFor(() -> details.findViewById(R.id.alarms_layout), SignIn.TIMEOUT_MS);
        assertTrue(SignIn.waitFor(alarms::hasOnClickListeners, SignIn.TIMEOUT_MS));
        // Opens the recent alarms again, now with one alarm to list.
        alarms.performClick();
        Activity recent = SignIn.waitForNext(details);
        ListView recentList = recent.findViewById(R.id.recent_alarms_list);
        // One row, and it is the notification just put on the server.
        assertTrue(SignIn.waitFor(() -> recentList.getAdapter() != null && recentList.getAdapter().getCount() == 1
                && "Outlet valve over 80".equals(((com.syrirel.fccm.database.Notification) recentList.getAdapter().getItem(0)).adminDesc), SignIn.TIMEOUT_MS));
        // Its row's title names the alarm, readable on the unread row's colour; no sort, filter or select-all shows, as the screen has none.
        android.widget.TextView title = SignIn.waitFor(() -> recentList.getChildCount() == 1 ? recentList.getChildAt(0).findViewById(R.id.alarm_title) : null, SignIn.TIMEOUT_MS);
        // The title is built from the alarm's type, range and limit.
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Temperature alarm above (> 80.0"));
        // The unread header's background colour, read from its ColorDrawable.
        int behind = ((android.graphics.drawable.ColorDrawable) recentList.getChildAt(0).findViewById(R.id.unread_alarm_header).getBackground()).getColor();
        // A contrast ratio of at least 4.5 to 1, the WCAG minimum for normal text, between the
        // title and the unread row's colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), behind) >= 4.5);
        // These screens have no filter bar.
        assertFalse(recent.findViewById(R.id.filter_layout).isShown());
        assertFalse(recent.findViewById(R.id.check_box_select_all).isShown());
        // Its severity is the asset's.
        assertEquals("Unacceptable", ((android.widget.TextView) recentList.getChildAt(0).findViewById(R.id.asset_severity)).getText().toString());
    }

    /**
     * A picture picked from the gallery is stored with the asset, uploaded with a thumbnail, sent
     * on sync, opened from the grid and counted on the asset.
     */
    @Test
    public void aPictureFromTheGalleryIsStoredUploadedAndShownOnTheAsset() throws Exception {
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Feed pump 3"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Feed pump 3"), 0);
        Activity details = SignIn.waitForChild(group);
        android.widget.TextView count = details.findViewById(R.id.asset_image_count);
        // The count reads "(0)" before any picture has been added.
        assertTrue(SignIn.waitFor(() -> "(0)".equals(count.getText().toString()), SignIn.TIMEOUT_MS));

        // The asset's images: none; add one from the gallery, which hands back the picture the user picks.
        details.findViewById(R.id.asset_image_detail_layout).performClick();
        // The asset's pictures screen.
        Activity images = SignIn.waitForChild(details);
        images.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.from_gallery));
        // The gallery is started for a result; Robolectric records the intent instead of starting
        // it.
        android.content.Intent chooser = shadowOf(images).getNextStartedActivityForResult().intent;
        // The started intent is a chooser whose wrapped intent asks for content.
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getAction());
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A 64 by 48 JPEG made with the JVM's ImageIO, so that the upload can be compared byte for
        // byte.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        // Reading the picked URI through the content resolver now yields these bytes.
        shadowOf(images.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers the gallery's answer, as a picked URI, to the pictures screen.
        shadowOf(images).receiveResult(chooser, Activity.RESULT_OK, new android.content.Intent().setData(picked));
        android.widget.GridView grid = images.findViewById(R.id.asset_image_grid);
        // The grid shows the one picture.
        assertTrue(SignIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));

        // Stored with the asset, its picture and thumbnail uploaded under the asset, the image sent on sync.
        String pump = "A5180000-0000-0000-0000-000000000001";
        // The picture is stored with the asset in the app's database.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        List<com.syrirel.asset.database.AssetImage> stored = new java.util.ArrayList<>();
        assertTrue(SignIn.waitFor(() -> {
            stored.clear();
            try {
                // The pump's images, read again on each poll.
                stored.addAll(com.syrirel.asset.database.AssetImage.readListFromDatabase(db, "assetId = '" + pump + "'", false));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return stored.size() == 1;
        }, SignIn.TIMEOUT_MS));
        // The stored file name starts with the asset id and one more character; the rest is the
        // key in the asset's bucket.
        String name = stored.get(0).imageFile.substring(pump.length() + 1);
        // Both the picture and its thumbnail are uploaded under the asset, possibly in the
        // background, hence the wait.
        assertTrue(SignIn.waitFor(() -> server.s3(pump).containsKey(name) && server.s3(pump).containsKey(name + ".thumb"), SignIn.TIMEOUT_MS));
        // The upload is the picked bytes, unchanged.
        assertTrue(java.util.Arrays.equals(jpeg.toByteArray(), server.s3(pump).get(name)));
        // Sends the image record itself to the server.
        SignIn.sync();
        // Some request that is not a GET goes to the asset's composite view path and carries the
        // stored image's id.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> !r.method.equals("GET")
                && r.path.contains("asset/" + pump + "/compositeview") && r.body.contains(stored.get(0).compositeViewId)));

        // The picture opens from the grid; back on the asset, its images count it.
        grid.performItemClick(null, 0, 0);
        // The full picture screen.
        Activity picture = SignIn.waitForNext(images);
        // The picture shows; a null drawable would mean it failed to load.
        assertNotNull(((android.widget.ImageView) picture.findViewById(R.id.asset_image_detail_view)).getDrawable());
        // Leaving the pictures screen and handing its result back makes the details screen
        // refresh.
        images.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(details, images);
        // Now one picture is counted on the asset.
        assertTrue(SignIn.waitFor(() -> "(1)".equals(count.getText().toString()), SignIn.TIMEOUT_MS));
    }

    /**
     * Deleting a seeded picture removes it from the server with one request; the next sync neither
     * deletes it again nor brings it back.
     */
    @Test
    public void aDeletedPictureLeavesTheServerOnceAndDoesNotComeBack() throws Exception {
        // The seeded picture's file and its thumbnail, which the pictures screen downloads.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // An 8 by 6 JPEG, enough for the screens to load a picture.
        android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The picture's file and its thumbnail are put in the compressor's bucket before sign-in.
        server.s3("A5180000-0000-0000-0000-000000000002").put("intake.jpg", jpeg.toByteArray());
        server.s3("A5180000-0000-0000-0000-000000000002").put("intake.jpg.thumb", jpeg.toByteArray());
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Air compressor"), 0);
        Activity details = SignIn.waitForChild(group);
        android.widget.TextView count = details.findViewById(R.id.asset_image_count);
        // The seeded picture is counted on the details screen.
        assertTrue(SignIn.waitFor(() -> "(1)".equals(count.getText().toString()), SignIn.TIMEOUT_MS));

        // The picture opens from the asset's pictures; its menu deletes it.
        details.findViewById(R.id.asset_image_detail_layout).performClick();
        Activity images = SignIn.waitForChild(details);
        android.widget.GridView grid = images.findViewById(R.id.asset_image_grid);
        // One drawn cell whose thumbnail has loaded.
        assertTrue(SignIn.waitFor(() -> grid.getChildCount() == 1
                && ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.asset_image)).getDrawable() != null, SignIn.TIMEOUT_MS));
        grid.performItemClick(null, 0, 0);
        // The picture screen, whose menu has the delete item.
        androidx.fragment.app.FragmentActivity picture = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(images);
        picture.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete_image));
        SignIn.idle();
        // Confirms the delete.
        dialog(picture, "delete_image").findViewById(R.id.dialog_ok).performClick();
        // The picture screen closes once the delete has been done.
        assertTrue(SignIn.waitFor(picture::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(images, picture);
        // The pictures screen is empty after the result comes back.
        assertTrue(SignIn.waitFor(() -> grid.getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));

        // The sync deletes it on the server; the next sync neither sends the delete again nor brings it back.
        String compressor = "A5180000-0000-0000-0000-000000000002", view = "C0180000-0000-0000-0000-000000000002";
        // This sync sends the delete.
        SignIn.sync();
        // The compressor's server record no longer names the deleted picture's id.
        assertFalse(server.collection(ORG, "asset").get(compressor).toString(), server.collection(ORG, "asset").get(compressor).toString().contains(view));
        // The request count before the second sync, so only its own requests are checked below.
        int sent = server.requests().size();
        SignIn.sync();
        // The second sync sends no DELETE.
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().noneMatch(r -> r.method.equals("DELETE")));
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        // No local row for the deleted picture comes back after the second sync.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "AssetImage", "compositeViewId = ?", new String[]{view}));
    }

    /** The seeded picture of the compressor, and its thumbnail, which the picture list downloads; the compressor's new component form. */
    private Activity newComponentOfTheCompressor() throws Exception {
        // The same seeded picture as in the deletion test, so the asset has one picture to choose
        // from.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        server.s3("A5180000-0000-0000-0000-000000000002").put("intake.jpg", jpeg.toByteArray());
        server.s3("A5180000-0000-0000-0000-000000000002").put("intake.jpg.thumb", jpeg.toByteArray());
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor"), SignIn.TIMEOUT_MS));
        assets.performItemClick(null, assetPosition(assets, "Air compressor"), 0);
        Activity details = SignIn.waitForChild(group);
        // The components tab comes first, since the add button is on it.
        details.findViewById(R.id.componets_testpoints).performClick();
        details.findViewById(R.id.add_component).performClick();
        // The new component form, started from the details.
        return SignIn.waitForChild(details);
    }

    /** The asset's picture chosen for the component and Next tapped: the picture screen. */
    private static Activity pickTheAssetsPicture(Activity component) {
        component.findViewById(R.id.add_component_image).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing from the asset's own pictures opens a screen that lists them.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.select_from_asset_image));
        Activity select = SignIn.waitForChild(component);
        android.widget.GridView grid = select.findViewById(R.id.asset_image_grid);
        // Waits for the one cell and its loaded thumbnail.
        assertTrue(SignIn.waitFor(() -> grid.getChildCount() == 1
                && ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.asset_image)).getDrawable() != null, SignIn.TIMEOUT_MS));
        // Selects the cell, passing its drawn view.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Next is tapped with touches, so the screen's own tap path runs.
        tap(select, select.getString(R.string.next));
        // The selection screen is returned so that callers can read its result.
        return select;
    }

    @Test
    public void aNewComponentTakesItsPictureFromTheAssetsPictures() throws Exception {
        // A new component's picture, selected from the asset's pictures: Next hands it back to the component.
        Activity component = newComponentOfTheCompressor();
        // The picture screen after Next.
        Activity select = pickTheAssetsPicture(component);
        assertTrue(select.isFinishing());
        // The result is OK.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The parcelable image in the result is the seeded picture, by its id.
        assertEquals("C0180000-0000-0000-0000-000000000002", ((com.syrirel.asset.database.AssetImage) shadowOf(select).getResultIntent()
                .getParcelableExtra(SelectAssetImageActivity.EXTRA_ASSET_IMAGE)).compositeViewId);
        // The form takes the chosen picture from the result.
        SignIn.returnResult(component, select);
        android.widget.ImageView picture = component.findViewById(R.id.asset_image_view);
        assertTrue(picture.isShown());
        // The picture shows on the form with a loaded drawable.
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void aPictureRemovedFromANewComponentIsNotSavedWithIt() throws Exception {
        // The form is a fragment activity, so its remove confirmation dialog can be found by tag.
        androidx.fragment.app.FragmentActivity component = (androidx.fragment.app.FragmentActivity) newComponentOfTheCompressor();

        // A picture taken from the asset's pictures, then removed: the component is saved without it.
        Activity select = pickTheAssetsPicture(component);
        // The form takes the picture, which then shows.
        SignIn.returnResult(component, select);
        assertTrue(component.findViewById(R.id.asset_image_view).isShown());
        // Remove asks for a confirmation first.
        component.findViewById(R.id.remove_asset_image).performClick();
        SignIn.idle();
        // Confirms the removal.
        dialog(component, "EXIT_REMOVE_IMAGE").findViewById(R.id.dialog_ok).performClick();
        SignIn.type(component, R.id.add_component_name, "Bearing NDE");
        // Saves the component; a name was typed first, so the save is not refused.
        component.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(component.isFinishing());
        // The saved component comes back in the form's result under the form's extra key.
        Asset saved = shadowOf(component).getResultIntent().getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
        // No picture goes with it: no views, and no default view id.
        assertTrue(saved.compositeViews.isEmpty());
        assertNull(saved.defaultCompositeViewId);
    }

    /**
     * A component added on the new asset form is saved under the new asset, locally and on the
     * server.
     */
    @Test
    public void aComponentAddedOnTheNewAssetFormIsSavedUnderTheAssetAndReachesTheServer() throws Exception {
        Activity group = pumpRoom();
        group.findViewById(R.id.icon_add_asset).performClick();
        Activity add = SignIn.waitForNext(group);
        SignIn.type(add, R.id.asset_name_text, "Cooling fan");
        // The add form has no serial number field shown, so none is filled in.
        assertFalse(add.findViewById(R.id.serial_no_text).isShown());   // the form reads no serial
        // The add-component control is tapped through the window, as a finger would.
        tap(add, add.getString(R.string.add_component));
        Activity component = SignIn.waitForChild(add);
        SignIn.type(component, R.id.add_component_name, "Fan motor");
        // The save control's text is matched ignoring case.
        tap(component, component.getString(R.string.save).toUpperCase());
        assertTrue(component.isFinishing());
        SignIn.returnResult(add, component);
        // The component shows in the new asset form's list.
        assertTrue(rowsShow(add.findViewById(R.id.component_list_view), "Fan motor"));
        tap(add, add.getString(R.string.next));
        // The status screen, the last step of adding the asset.
        Activity status = SignIn.waitForNext(add);
        status.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(status::isFinishing, SignIn.TIMEOUT_MS));

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(group).openDatabase();
        // The new asset's id, found by its name; stringForQuery throws if no row matches.
        String asset = android.database.DatabaseUtils.stringForQuery(db, "SELECT assetId FROM Asset WHERE adminDesc = ?", new String[]{"Cooling fan"});
        // The component's parent is the new asset.
        assertEquals(asset, android.database.DatabaseUtils.stringForQuery(db, "SELECT parentAssetId FROM Asset WHERE adminDesc = ?", new String[]{"Fan motor"}));
        SignIn.sync();
        JsonObject sent = server.collection(ORG, "asset").get(asset);
        // On the server the component is sent inside the asset's subAssets; the first one is read.
        JsonObject sentComponent = sent.getAsJsonArray("subAssets").get(0).getAsJsonObject();
        assertEquals("Fan motor", sentComponent.get("adminDesc").getAsString());
        // The server's copy names the new asset as the component's parent.
        assertEquals(asset, sentComponent.get("parentAssetId").getAsString());
    }

    /**
     * A gallery picture whose reading fails is not put on the new component.
     */
    @Test
    public void aGalleryPictureThatCannotBeReadIsNotPutOnTheNewComponent() throws Exception {
        Activity group = pumpRoom();
        group.findViewById(R.id.icon_add_asset).performClick();
        Activity add = SignIn.waitForNext(group);
        tap(add, add.getString(R.string.add_component));
        Activity component = SignIn.waitForChild(add);
        component.findViewById(R.id.add_component_image).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Picks from the photo library, which is started for a result.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.from_photo_library));
        // The started intent is taken from Robolectric's record, to answer it below.
        android.content.Intent chooser = shadowOf(component).getNextStartedActivityForResult().intent;
        // The picked picture fails as it is read: no empty picture is put on the component.
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/8");
        // A stream whose every read throws an IOException, so loading the picked picture fails.
        shadowOf(component.getContentResolver()).registerInputStream(picked, new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("read failed");
            }
        });
        // The answer with the picked URI, which the form then tries to read.
        shadowOf(component).receiveResult(chooser, Activity.RESULT_OK, new android.content.Intent().setData(picked));
        SignIn.idle();
        // No picture view shows after the failure.
        assertFalse(component.findViewById(R.id.asset_image_view).isShown());
        // The add button stays, so the user can pick again.
        assertTrue(component.findViewById(R.id.add_component_image).isShown());
    }

    /** The drawn rows of an asset's analysis list: each section's title, "graph" for a session's graph, "row" for others. */
    private static String analysisRows(ListView list) {
        // Builds one entry per drawn row, each followed by '|'.
        StringBuilder shown = new StringBuilder();
        // Header views are skipped, so only the list's own rows count.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row holding the location layout is a session's graph; a plain text view is a
            // section title; anything else is a measurement row. For example
            // "CaptureMeasurements|TIMeasurements|row|Active Sessions|".
            shown.append(row.findViewById(R.id.layout_asset_location) != null ? "graph"
                    : row instanceof android.widget.TextView ? ((android.widget.TextView) row).getText() : "row").append('|');
        }
        return shown.toString();
    }

    /** The asset's details open on its analysis tab; returns its list once its rows are drawn as expected. */
    private static ListView analysis(Activity group, String asset, String rows) {
        // Opens the asset from the group's list.
        ListView assets = group.findViewById(R.id.asset_listView);
        assets.performItemClick(null, assetPosition(assets, asset), 0);
        Activity details = SignIn.waitForChild(group);
        details.findViewById(R.id.analysis_tab_layout).performClick();
        // The analysis list exists only after the tab's fragment is added.
        ListView analysis = SignIn.waitFor(() -> (ListView) details.findViewById(R.id.asset_analysis_list), SignIn.TIMEOUT_MS);
        // Waits for the exact rows; on failure the message is the expected string.
        assertTrue(rows, SignIn.waitFor(() -> analysisRows(analysis).equals(rows), SignIn.TIMEOUT_MS));
        return analysis;
    }

    /**
     * With multigraphing on, the analysis tab lists an asset's active session graphs after its
     * measurements, asks again when the user comes back, and graphs each sensor once.
     */
    @Test
    public void withMultigraphingTheAnalysisTabListsTheAssetsActiveSessionsGraphsAfterItsMeasurements() throws Exception {
        JsonObject multigraphing = new JsonObject();
        multigraphing.addProperty("feature", "Asset Based Multigraphing");
        multigraphing.addProperty("isVisible", "true");
        // The feature is put before sign-in, so the first sync brings it down.
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", multigraphing);
        // A running session with a sensor on the feed pump; the air compressor has none.
        JsonObject session = com.google.gson.JsonParser.parseString("{\"sessionId\": \"5E180000-0000-4000-8000-000000000001\","
                + " \"organizationId\": \"" + ORG + "\", \"adminDesc\": \"Pump heat\", \"sessionType\": 1, \"sessionStartTime\": 1765100000000,"
                + " \"sessionEndTime\": 0, \"modelName\": \"ThermalImage\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\","
                + " \"sensors\": [{\"sensorId\": \"5E180000-0000-4000-8000-0000000000A1\", \"adminDesc\": \"Pump casing\", \"model\": \"FC3550\","
                + " \"sessionId\": \"5E180000-0000-4000-8000-000000000001\", \"assetId\": \"A5180000-0000-0000-0000-000000000001\","
                + " \"assetDesc\": \"Feed pump 3\", \"objectStatusId\": \"5BBB9C16-BC4F-11E2-9678-15B654818C3B\"}]}").getAsJsonObject();
        // A session with an end time of 0 and one sensor on the feed pump's asset.
        server.collection(ORG, "org/" + ORG + "/sessions").put("5E180000-0000-4000-8000-000000000001", session);
        // Sign-in comes after the session is in place.
        Activity group = pumpRoom();
        ListView assets = group.findViewById(R.id.asset_listView);
        assertTrue(lastShown, SignIn.waitFor(() -> rowsShow(assets, "Air compressor", "Feed pump 3"), SignIn.TIMEOUT_MS));

        // The compressor's analysis: its two thermal images, then its active sessions' section, empty.
        ListView compressor = analysis(group, "Air compressor", "CaptureMeasurements|TIMeasurements|row|Active Sessions|");
        ((Activity) compressor.getContext()).finish();
        // The compressor's details are finished and handed back, so the group is in front for the
        // next asset.
        SignIn.returnResult(group, (Activity) compressor.getContext());
        // The pump has no measurements; its session's sensor is graphed in its active sessions' section.
        ListView pump = analysis(group, "Feed pump 3", "CaptureMeasurements|TIMeasurements|Active Sessions|graph|");
        // The user leaves the details and comes back while the session runs: the tab asks again and graphs its sensor once.
        java.util.function.IntSupplier asked = () -> (int) server.requests().stream().filter(r -> r.path.contains("sessions/asset/A5180000-0000-0000-0000-000000000001")).count();
        // A count of the sessions answers broadcast so far, read from a snapshot copy of the
        // application's sent broadcasts.
        java.util.function.IntSupplier answered = () -> (int) new java.util.ArrayList<>(shadowOf(group.getApplication()).getBroadcastIntents()).stream()
                .filter(i -> (com.syrirel.ui.AssetSessionsView.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_TAG").equals(i.getAction())).count();
        // The row and request counts, and the answers heard, before the user leaves.
        int rows = pump.getAdapter().getCount(), first = asked.getAsInt(), heard = answered.getAsInt();
        // Leaves the details and comes back, as the user would.
        SignIn.leaveAndReturn((Activity) pump.getContext());
        // Coming back asks the server again.
        assertTrue(SignIn.waitFor(() -> asked.getAsInt() > first, SignIn.TIMEOUT_MS));
        // Its rows are counted once the answer is in, not only the request.
        assertTrue(rows + " rows once answered", SignIn.waitFor(() -> answered.getAsInt() > heard && pump.getAdapter().getCount() == rows, SignIn.TIMEOUT_MS));
        // Lets any late answer land; a second graph would then show in the count below.
        SignIn.settle();
        // The row count is unchanged, so the sensor is graphed once and not twice.
        assertEquals(rows, pump.getAdapter().getCount());
        // The same rows as before leaving.
        assertEquals("CaptureMeasurements|TIMeasurements|Active Sessions|graph|", analysisRows(pump));
        // The session ends; the user comes back to the tab, which asks for the active sessions again: the list, laid out
        // anew, still shows its sections.
        session.addProperty("sessionEndTime", System.currentTimeMillis());
        // The request count before the user comes back again.
        int before = asked.getAsInt();
        SignIn.leaveAndReturn((Activity) pump.getContext());
        assertTrue(SignIn.waitFor(() -> asked.getAsInt() > before, SignIn.TIMEOUT_MS));
        SignIn.settle();
        // After the session ends, the sections still show in the list laid out anew.
        assertTrue(analysisRows(pump), analysisRows(pump).startsWith("CaptureMeasurements|TIMeasurements|Active Sessions|"));
    }

    /**
     * Without the asset feature, opening equipment shows the lock dialog and no groups.
     */
    @Test
    public void withoutTheAssetFeatureEquipmentOpensTheLockDialog() {
        FragmentSwitcherActivity home = SignIn.signIn("guro@example.com", "no-licence-1");
        SignIn.openDrawerItem(home, R.id.equipment_layout);

        // The asset feature is locked for this user.
        assertTrue(FragmentSwitcherActivity.isAssetFeatureLocked());
        // The lock dialog is shown as a fragment under its tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("lockDialog") instanceof LockDialogFragment);
        // The lock layout shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lock_dialog_layout).getVisibility());
        ListView groups = home.findViewById(R.id.container_list);
        // The group list is either not set up or empty.
        assertTrue(groups.getAdapter() == null || groups.getAdapter().isEmpty());
    }

    /** The texts of the given views in each row of a list, "a b|c d|". */
    private static String rows(androidx.recyclerview.widget.RecyclerView list, int... ids) {
        // Joins, for each adapter position, the texts of the views whose ids are given, separated
        // by spaces, one row per '|'; for example "Good 0|".
        StringBuilder shown = new StringBuilder();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A new view holder is made and bound for each position, so every row is read,
            // including any that are not drawn.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Rows that use data binding only set their texts once pending bindings run.
            androidx.databinding.ViewDataBinding binding = androidx.databinding.DataBindingUtil.getBinding(row.itemView);
            if (binding != null) binding.executePendingBindings();
            // The first id adds no leading space, so the row reads "a b" and not " a b"; an id
            // given twice would lose its space too.
            for (int id : ids) shown.append(id == ids[0] ? "" : " ").append(((android.widget.TextView) row.itemView.findViewById(id)).getText());
            shown.append('|');
        }
        return shown.toString();
    }

    /**
     * With the condition monitoring feature, equipment, work orders and the health dashboard
     * unlock, and the dashboard counts severities, lists alarms and activity, and filters alarms
     * by severity.
     */
    @Test
    public void theConditionMonitoringFeatureUnlocksEquipmentWorkOrdersAndTheHealthDashboard() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("kari@example.com", "monitor-3");
        SignIn.openDrawerItem(home, R.id.equipment_layout);

        // Neither asset nor work orders are locked.
        assertFalse(FragmentSwitcherActivity.isAssetFeatureLocked());
        assertFalse(FragmentSwitcherActivity.isWorkOrderFeatureLocked());
        assertTrue(FragmentSwitcherActivity.isMystiqueLicense());
        // No lock dialog is added.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("lockDialog"));

        // The health dashboard: the organisation's assets counted by their latest severity (the fan went from normal
        // to unacceptable), now and for each of the last four weeks; the seeded alarm and this week's activity.
        JsonObject renamed = com.google.gson.JsonParser.parseString("{\"assetActivityLogId\": \"AC180000-0000-0000-0000-000000000031\","
                + " \"assetId\": \"A5180000-0000-0000-0000-000000000032\", \"eventType\": \"ASSET_NAME\", \"operationType\": \"update\","
                + " \"eventCreatedBy\": \"A1800000-0000-0000-0000-000000000003\", \"assetDesc\": \"Gearbox\","
                + " \"assetModifiedDetails\": [{\"attribute\": \"adminDesc\", \"oldValue\": \"Gear box\", \"newValue\": \"Gearbox\"}]}").getAsJsonObject();
        // An activity entry made an hour earlier.
        renamed.addProperty("eventCreatedDate", System.currentTimeMillis() - 3_600_000);
        // This organisation's activity feed on the server, by its literal id.
        server.collection("0A180000-0000-0000-0000-000000000003", "assetfeed").put("AC180000-0000-0000-0000-000000000031", renamed);
        // the seeded alarm, raised two hours ago: the dashboard lists the last week's
        server.collection("0A180000-0000-0000-0000-000000000003", "notification").get("4E180000-0000-0000-0000-000000000031").addProperty("triggeredDate", System.currentTimeMillis() - 7_200_000L);
        // and a satisfactory one on the gearbox, an hour ago
        JsonObject gearbox = server.collection("0A180000-0000-0000-0000-000000000003", "notification").get("4E180000-0000-0000-0000-000000000031").deepCopy();
        // A copy of the seeded alarm with its own id and alarm id.
        gearbox.addProperty("notificationId", "4E180000-0000-0000-0000-000000000032");
        gearbox.addProperty("alarmId", "A1A18000-0000-0000-0000-000000000032");
        gearbox.addProperty("adminDesc", "Gearbox temperature high");
        // A different severity from the seeded alarm's.
        gearbox.addProperty("severityId", "52D4BD28-BC52-11E2-9678-15B654818C3B");
        gearbox.addProperty("assetId", "A5180000-0000-0000-0000-000000000032");
        gearbox.addProperty("assetDesc", "Gearbox");
        gearbox.addProperty("assetHierarchyDesc", "Gearbox");
        // An hour earlier, newer than the seeded alarm at two hours.
        gearbox.addProperty("triggeredDate", System.currentTimeMillis() - 3_600_000L);
        server.collection("0A180000-0000-0000-0000-000000000003", "notification").put("4E180000-0000-0000-0000-000000000032", gearbox);
        // The dashboard is opened before the sync, so it shows what the sync brings.
        SignIn.openDrawerItem(home, R.id.dashboard_layout);
        SignIn.sync();
        com.github.mikephil.charting.charts.BarChart trend = home.findViewById(R.id.health_trend_graph);
        com.github.mikephil.charting.charts.PieChart pie = home.findViewById(R.id.health_status_graph);
        // Both charts have data once the sync's results are in.
        assertTrue(SignIn.waitFor(() -> trend.getData() != null && pie.getData() != null, SignIn.TIMEOUT_MS));
        // Three assets in total.
        assertEquals(home.getString(R.string.total_assets, "3"), pie.getCenterText().toString());
        // Two assets at Unacceptable and one at Satisfactory; the other statuses count zero.
        assertEquals("Good 0|Satisfactory 1|Unsatisfactory 0|Unacceptable 2|Unassigned 0|",
                rows(home.findViewById(R.id.health_status_list), R.id.asset_severity_name, R.id.asset_severity_count));
        // Four weeks of trend.
        assertEquals(4, trend.getData().getDataSetByIndex(0).getEntryCount());
        // The latest week, entry 3, has 2 of 3 assets in its first value: 2 / 3 × 100 ≈ 66.67.
        assertEquals(2 / 3f * 100, trend.getData().getDataSetByIndex(0).getEntryForIndex(3).getYVals()[0], 0.01);
        // The hour-old gearbox alarm comes before the two-hour-old one.
        assertTrue(SignIn.waitFor(() -> "Gearbox Satisfactory|Cooling fan Unacceptable|".equals(
                rows(home.findViewById(R.id.recent_alarms_list), R.id.alarm_description, R.id.alarm_severity)), SignIn.TIMEOUT_MS));
        android.widget.TextView alarmCount = home.findViewById(R.id.recent_alarms_count);
        // Two alarms are counted.
        assertEquals("2", alarmCount.getText().toString());
        // The rename from the feed, with the user's name and the old and new names.
        assertTrue(SignIn.waitFor(() -> "Kari Nes Updated Gear box to Gearbox|".equals(
                rows(home.findViewById(R.id.recent_activities_list), R.id.user_name, R.id.user_activity_description)), SignIn.TIMEOUT_MS));

        // Recent alarms narrowed to the unacceptable ones: the sort button opens the severities, the one tapped is
        // applied as the sort button closes them.
        androidx.recyclerview.widget.RecyclerView severities = home.findViewById(R.id.alarms_sort_menu_list);
        // The severity menu is hidden until the sort button is pressed.
        assertFalse(severities.isShown());
        // Opens the severity menu.
        home.findViewById(R.id.alarms_sort_menu_option).performClick();
        // Lets the menu lay out, so its children exist.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Unacceptable is among the options.
        assertTrue(rows(severities, R.id.sorting_name).contains("|Unacceptable|"));
        // Taps the drawn Unacceptable option.
        for (int i = 0; i < severities.getChildCount(); i++) {
            android.view.View option = severities.getChildAt(i);
            if ("Unacceptable".equals(((android.widget.TextView) option.findViewById(R.id.sorting_name)).getText().toString())) option.performClick();
        }
        // Closing the menu applies the choice.
        home.findViewById(R.id.alarms_sort_menu_option).performClick();
        assertTrue(SignIn.waitFor(() -> "Cooling fan Unacceptable|".equals(
                rows(home.findViewById(R.id.recent_alarms_list), R.id.alarm_description, R.id.alarm_severity)), SignIn.TIMEOUT_MS));
        // One alarm is counted after the filter.
        assertEquals("1", alarmCount.getText().toString());
    }

    /**
     * A top asset that is its own root and is in no container gives null, and the lookup ends.
     */
    @Test
    public void aTopAssetInNoGroupHasNoContainerAndTheLookupEnds() throws Exception {
        // A top asset is its own root, as the server sends it; with no container the lookup stops there.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).openDatabase();
        // A new asset id, written straight to the database.
        String id = "A5180000-0000-0000-0000-0000000000F1";
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("assetId", id);
        // The asset is its own root, as the server sends a top asset.
        row.put("rootAssetId", id);
        row.put("organizationId", ORG);
        row.put("adminDesc", "Spare pump");
        // No container id is given for the row.
        db.insert("Asset", null, row);
        // The lookup runs on its own thread.
        java.util.concurrent.FutureTask<String> lookup = new java.util.concurrent.FutureTask<>(() -> Asset.getValidContainerId(db, id));
        Thread thread = new Thread(lookup);
        // A daemon thread does not keep the JVM alive if the lookup never ends.
        thread.setDaemon(true);
        thread.start();
        // A lookup that never ends fails here after 10 seconds, instead of hanging the run; a
        // result of null passes.
        assertNull(lookup.get(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    /**
     * A within-range alarm on the dashboard shows both of its bounds.
     */
    @Test
    public void theHealthDashboardShowsAWithinRangeAlarmBetweenItsBounds() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("kari@example.com", "monitor-3");
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        // An alarm added an hour ago on the gearbox: its temperature within 10 and 40 degrees Celsius.
        JsonObject alarm = com.google.gson.JsonParser.parseString("{\"assetActivityLogId\": \"AC180000-0000-0000-0000-000000000032\","
                + " \"assetId\": \"A5180000-0000-0000-0000-000000000032\", \"eventType\": \"ASSET_ALARM\", \"operationType\": \"add\","
                + " \"eventCreatedBy\": \"A1800000-0000-0000-0000-000000000003\", \"assetDesc\": \"Gearbox\","
                + " \"assetModifiedDetails\": [{\"alarmDesc\": \"Temperature\", \"alarmType\": 2, \"low\": 10, \"high\": 40,"
                + " \"measUnitId\": \"0C180000-0000-0000-0000-000000000001\"}]}").getAsJsonObject();
        // Added an hour earlier.
        alarm.addProperty("eventCreatedDate", System.currentTimeMillis() - 3_600_000);
        // Put in the activity feed of the organisation the dashboard reads.
        server.collection("0A180000-0000-0000-0000-000000000003", "assetfeed").put("AC180000-0000-0000-0000-000000000032", alarm);
        SignIn.openDrawerItem(home, R.id.dashboard_layout);
        SignIn.sync();
        androidx.recyclerview.widget.RecyclerView activities = home.findViewById(R.id.recent_activities_list);
        // The text expected, with both bounds and the unit in °C.
        String between = "Within-Range Temperature Alarm if 10.0\u00b0C < Temperature < 40.0\u00b0C|";
        // The wait's result is not checked here; the assertion below fails with the rows it read.
        SignIn.waitFor(() -> rows(activities, R.id.user_activity_description).contains(between), SignIn.TIMEOUT_MS);
        // The rows must contain the range text.
        assertTrue(rows(activities, R.id.user_activity_description), rows(activities, R.id.user_activity_description).contains(between));
    }
}
