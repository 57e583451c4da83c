/*
 * Robolectric tests drive the work-order screens end to end: each signs in, syncs with a
 * CloudServer, walks through child activities and then checks the screens, the local database and,
 * after another sync, what the server holds or received. Each screen is left through its own
 * button and its result is handed to its parent with SignIn.returnResult before the parent is read
 * again. Private helpers search the adapters of list, grid and expandable list views for rows by
 * title, status id, asset id or measurement group, and return false, null or -1 while nothing is
 * bound so they can be polled with SignIn.waitFor. Setup and teardown reset process state through
 * AssetsTest.newProcess, and teardown also clears the sort and filter options kept by the
 * WorkOrderUtil singleton.
 */
package com.syrirel.workorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syrirel.HostReceivers;
import com.syrirel.SignIn;
import com.syrirel.asset.ui.AssetsTest;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.ui.activity.Download805TestResultsActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.VibrationMeter;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderStatusTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on the Robolectric runner with HostReceivers installed as a shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostReceivers.class)
public class WorkOrdersTest {

    /**
     * Organization id passed to WorkOrder.readWorkOrder and used to build the server collection
     * path "organization/<ORG>/workorder".
     */
    private static final String ORG = "0A180000-0000-0000-0000-000000000011";
    /**
     * Status type id matched against WorkOrderStatusTypes.workOrderStatusType to find rows in the
     * status picker, the status filter and the home tiles, and compared with workOrderStatus2Id on
     * the server and woStatus2Id in the database.
     */
    private static final String IN_PROGRESS = "A4006178-BC54-11E2-9678-15B654818C3B";
    /**
     * Assigned in startServer and closed in stopServer, so each test gets its own server; tests
     * read its collections and requests after a sync.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // Sends Android log output to standard out so it appears with the test's output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The server starts before any test signs in, so the first SignIn.sync of each test
        // reaches this instance.
        server = SignIn.server("workorders-team");
        AssetsTest.newProcess();
    }

    @After
    public void stopServer() throws Exception {
        // Closed before the process reset so nothing left running in the app can still reach it.
        server.close();
        AssetsTest.newProcess();
        // The options live in a singleton and outlast the test; without clearing them, a status
        // filter ticked by one test would narrow the work-order list of the next.
        com.syrirel.workorder.util.WorkOrderUtil.getInstance().clearSortAndFilterOptions();
    }

    /**
     * True once the list has an adapter and every given title is a WorkOrder summaryDesc in it.
     * Titles are joined as "|a|b|" and each is searched with its bars, so "Check motor" does not
     * match inside "Check motor 2". Rows "Replace bearing" and "Vibration route" give "|Replace
     * bearing|Vibration route|". With no titles it is true as soon as an adapter is set.
     */
    private static boolean rowsShow(ListView list, String... titles) {
        // A null adapter means the list is not bound yet; false keeps waitFor polling.
        if (list.getAdapter() == null) return false;
        StringBuilder shown = new StringBuilder("|");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not WorkOrder objects are skipped.
            if (item instanceof WorkOrder) shown.append(((WorkOrder) item).summaryDesc).append('|');
        }
        // Returns false on the first title that is missing.
        for (String title : titles) if (!shown.toString().contains("|" + title + "|")) return false;
        return true;
    }

    /**
     * Creates a work order, puts another in progress with a note, then checks the server copy, the
     * activity stream, the status filter and the home tile counts.
     */
    @Test
    public void createWorkOrderChangeAStatusWithANoteStoredSyncedAndCounted() throws Exception {
        // Signing in and syncing puts the server's work orders in the local database before the
        // list opens.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        // The list fills asynchronously, so the test polls until the synced row is bound.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing"), SignIn.TIMEOUT_MS));

        // The add screen opens as the next activity after home.
        home.findViewById(R.id.add_work_order).performClick();
        Activity add = SignIn.waitForNext(home);
        // Saving with an empty title must keep the screen open and set the title_verify error on
        // the title field.
        add.findViewById(R.id.save_button).performClick();
        EditText title = add.findViewById(androidx.media.R.id.title);
        assertEquals(add.getString(R.string.title_verify), String.valueOf(title.getError()));
        // The title and long description are typed only after the empty-title check.
        SignIn.type(add, androidx.media.R.id.title, "Check motor");
        SignIn.type(add, R.id.longDescription, "Motor runs hot");
        // Its type, from the server's types.
        add.findViewById(R.id.worktypelayout).performClick();
        // The type picker is a child activity of the add screen.
        Activity types = SignIn.waitForChild(add);
        ListView typeList = types.findViewById(R.id.priority_list);
        // Waits for exactly one type row; its position is 0.
        assertTrue(SignIn.waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        // The row view is built through the adapter so the click gets a real view.
        typeList.performItemClick(typeList.getAdapter().getView(0, null, typeList), 0, 0);
        // The picker's result reaches the add screen only through returnResult; workTypeText is
        // read after it.
        SignIn.returnResult(add, types);
        // The one type shows as the unplanned string.
        assertEquals(add.getString(R.string.unplanned), ((TextView) add.findViewById(R.id.workTypeText)).getText().toString());
        add.findViewById(R.id.save_button).performClick();
        // A valid save finishes the add screen.
        assertTrue(SignIn.waitFor(add::isFinishing, SignIn.TIMEOUT_MS));

        // This sync sends the new work order to the server.
        SignIn.sync();
        // The new order is found locally by title; orElseThrow fails the test if it is absent. Its
        // workOrderId is the key in the server collection.
        WorkOrder created = WorkOrder.readWorkOrder(ORG, FlukeDatabaseHelper.getInstance(home).openDatabase()).stream()
                .filter(o -> "Check motor".equals(o.summaryDesc)).findFirst().orElseThrow(AssertionError::new);
        // Looks up the server record under the id the phone assigned.
        JsonObject sent = server.collection(ORG, "organization/" + ORG + "/workorder").get(created.workOrderId);
        assertEquals("Check motor", sent.get("summaryDesc").getAsString());
        assertEquals("Motor runs hot", sent.get("longDesc").getAsString());
        // This type id is the one type the picker offered.
        assertEquals("7B180000-0000-0000-0000-000000000001", sent.get("workOrderTypeId").getAsString());

        // The open work order is put in progress with a note, which its activity stream shows.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Check motor", "Replace bearing"), SignIn.TIMEOUT_MS));
        // positionOf gives the list position; the click needs no view.
        list.performItemClick(null, positionOf(list, "Replace bearing"), 0);
        // The work order's detail screen is a child activity of home.
        Activity order = SignIn.waitForChild(home);
        order.findViewById(R.id.status_layout).performClick();
        Activity status = SignIn.waitForChild(order);
        ListView statuses = status.findViewById(R.id.status_list);
        // Waits for more than one status, so the list is loaded before it is searched.
        assertTrue(SignIn.waitFor(() -> statuses.getAdapter() != null && statuses.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        // Stays -1 if no status matches; if several match, the last one wins.
        int inProgress = -1;
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (IN_PROGRESS.equals(((WorkOrderStatusTypes) statuses.getAdapter().getItem(i)).workOrderStatusType)) inProgress = i;
        }
        statuses.performItemClick(statuses.getAdapter().getView(inProgress, null, statuses), inProgress, 0);
        // The note is typed on the status screen and saved with the status.
        SignIn.type(status, R.id.text_note, "Bearing ordered");
        // The action bar text button saves the status and note and finishes the screen.
        status.findViewById(R.id.action_bar_item_menu_text).performClick();
        assertTrue(SignIn.waitFor(status::isFinishing, SignIn.TIMEOUT_MS));
        // The status screen's result is handed back before current_status is read.
        SignIn.returnResult(order, status);
        // Both sides are lowered so only the words are compared, not their case.
        assertEquals(order.getString(R.string.inprogress).toLowerCase(), ((TextView) order.findViewById(R.id.current_status)).getText().toString().toLowerCase());

        // The view id is spelled as the layout defines it.
        order.findViewById(R.id.activty_stream).performClick();
        Activity stream = SignIn.waitForChild(order);
        ListView entries = stream.findViewById(R.id.activity_stream_list);
        // Polls until a stream row shows the note exactly.
        assertTrue(SignIn.waitFor(() -> streamShows(entries, "Bearing ordered"), SignIn.TIMEOUT_MS));
        // Each screen is left through its back button and its result handed to its parent,
        // innermost first.
        stream.findViewById(R.id.back_left).performClick();
        SignIn.returnResult(order, stream);
        order.findViewById(R.id.back_left).performClick();
        assertTrue(SignIn.waitFor(order::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, order);

        // This sync sends the status change and note.
        SignIn.sync();
        // The server record of the work order that was changed.
        JsonObject changed = server.collection(ORG, "organization/" + ORG + "/workorder").get("B0180000-0000-0000-0000-000000000001");
        // The server now holds the in-progress status id.
        assertEquals(IN_PROGRESS, changed.get("workOrderStatus2Id").getAsString());
        // The whole record is the failure message, so a failing run shows what the server got.
        assertTrue(changed.toString(), changed.get("statuslog").toString().contains("Bearing ordered"));

        // Filtered by status, the list holds the work orders in progress only.
        home.findViewById(R.id.sortB).performClick();
        // The sort button opens the sort and filter screen.
        Activity filter = SignIn.waitForChild(home);
        filter.findViewById(R.id.status_layout).performClick();
        // Its status entry opens the list of statuses to filter by.
        Activity byStatus = SignIn.waitForChild(filter);
        ListView choices = byStatus.findViewById(R.id.filterListView);
        // Waits for more than one status before searching them.
        assertTrue(SignIn.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        android.widget.CheckBox all = byStatus.findViewById(R.id.check_box_all);
        // "All" is unticked first so that only the status ticked below remains.
        if (all.isChecked()) all.performClick();
        // Each row is built through the adapter and only the in-progress row's check box is
        // clicked.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            android.view.View row = choices.getAdapter().getView(i, null, choices);
            if (IN_PROGRESS.equals(((WorkOrderStatusTypes) choices.getAdapter().getItem(i)).workOrderStatusType)) row.findViewById(R.id.filter_check_box).performClick();
        }
        // The left action bar item leaves each screen, and each result is handed back in turn.
        byStatus.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(filter, byStatus);
        filter.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(home, filter);
        // titles sorts, so the order on screen does not matter; the newly created and the other
        // order drop out.
        assertTrue(SignIn.waitFor(() -> "|Replace bearing|Thermal survey|".equals(titles(list)), SignIn.TIMEOUT_MS));

        // The home tiles count the work orders assigned to the user by status; the new one has no assignee.
        SignIn.openDrawerItem(home, R.id.home);
        GridView tiles = home.findViewById(R.id.status_grid);
        // The in-progress tile must reach 2: the order just changed plus the other one already in
        // progress.
        assertTrue(SignIn.waitFor(() -> tiles.getAdapter() != null && "2".equals(countOf(tiles, IN_PROGRESS)), SignIn.TIMEOUT_MS));
        // These two status ids must each show 0.
        assertEquals("0", countOf(tiles, "548EC5AF-0512-4B37-BDDA-4756E26A8C23"));
        assertEquals("0", countOf(tiles, "A4006179-BC54-11E2-9678-15B654818C3B"));
    }

    /**
     * Sends a work order to a vibration meter over BLE, then downloads, cancels, downloads again
     * and deletes the results saved for it.
     */
    @Test
    public void sendAWorkOrderToAVibrationMeterThenDownloadAndDeleteTheResultsSavedForIt() throws Exception {
        // The BLE layer is started before the meter is connected.
        BleAir.start();
        // Notification permission is granted up front so showing notifications does not need a
        // prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        // Address, name and serial of the meter the app will connect to.
        VibrationMeter meter = new VibrationMeter("00:11:22:33:80:5F", "Fluke 805 FC", "80500001");
        // Connecting here lets home's capture menu offer the meter's actions.
        BleAir.connect(home, meter);

        // The meter's capture menu: send a work order, chosen from the list; its screen sends it.
        home.findViewById(R.id.menu_button_parent).performClick();
        // The popup is fetched from its shadow and its listener called with the item, the same as
        // a tap on the item.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.send_workorder));
        // The work-order list opens as a child of home.
        Activity orders = SignIn.waitForChild(home);
        ListView list = orders.findViewById(R.id.workorderlist);
        // Both the order without assets and the one with assets must be listed.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing", "Vibration route"), SignIn.TIMEOUT_MS));

        // A work order without assets is not sent: the app says so.
        list.performItemClick(null, positionOf(list, "Replace bearing"), 0);
        // Cast so its fragment manager can be searched for the error dialog.
        androidx.fragment.app.FragmentActivity empty = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(orders);
        empty.findViewById(R.id.save_button).performClick();
        // Idling lets the dialog fragment commit before it is looked up by tag.
        SignIn.idle();
        android.app.Dialog error = ((androidx.fragment.app.DialogFragment) empty.getSupportFragmentManager().findFragmentByTag("error_dialog")).getDialog();
        // The error text says that an order without assets cannot be sent.
        assertEquals(empty.getString(R.string.send_workorder_error_title_desc), ((TextView) error.findViewById(R.id.dialog_message_main)).getText().toString());
        // The dialog is dismissed before the screen is left.
        error.dismiss();
        empty.findViewById(R.id.back_left).performClick();
        assertTrue(SignIn.waitFor(empty::isFinishing, SignIn.TIMEOUT_MS));
        // The empty order's result goes back to the list before the next row is clicked.
        SignIn.returnResult(orders, empty);

        // The order with two assets.
        list.performItemClick(null, positionOf(list, "Vibration route"), 0);
        Activity order = SignIn.waitForChild(orders);
        // On this screen the save button opens the send screen.
        order.findViewById(R.id.save_button).performClick();
        Activity send = SignIn.waitForChild(order);
        assertEquals("Send work order", ((TextView) send.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals("Accept work order WO-9 on the tool; its assets are then sent to the tool.", ((TextView) send.findViewById(R.id.info_msg_1)).getText().toString());
        // Before any transfer, the instruction shows and the phone icon does not.
        assertTrue(send.findViewById(R.id.info_msg_1).isShown() && !send.findViewById(R.id.phone_icon).isShown());

        // Closing asks first; No keeps the screen.
        send.findViewById(R.id.action_bar_item_close).performClick();
        // Idling commits the confirmation dialog fragment.
        SignIn.idle();
        // The send screen is cast so the dialog can be found by its tag.
        android.app.Dialog cancel = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) send).getSupportFragmentManager().findFragmentByTag("CAN_NOT_SEND_WO_DIALOG")).getDialog();
        assertEquals("Cancel sending the work order to the tool?", ((TextView) cancel.findViewById(R.id.dialog_message_main)).getText().toString());
        // dialog_cancel is the No button.
        cancel.findViewById(R.id.dialog_cancel).performClick();
        SignIn.idle();
        // After No, the dialog is closed and the send screen stays open.
        assertTrue(!cancel.isShowing() && !send.isFinishing());

        // The meter shows the work order; the user accepts it there, and its two test points follow.
        String id = "B0180000-0000-0000-0000-000000000003";
        // waitFor returns the meter's offer once set; it holds the work order number, 2 and the
        // work order id, comma separated.
        assertEquals("WO-9,2," + id, SignIn.waitFor(() -> meter.offered, SignIn.TIMEOUT_MS));
        // Accepting on the meter starts the transfer of the assets.
        meter.acceptWorkOrder();
        // While the first one is sent, the phone and the arrow show in place of the instruction.
        TextView count = send.findViewById(R.id.tv_assets_count);
        // The progress text for the first of two assets.
        String sending = send.getString(R.string.fc_805_asset_transfer, "1/2", "WO-9");
        // Deadline for the step loop below.
        long end = System.currentTimeMillis() + SignIn.TIMEOUT_MS;
        while (!sending.contentEquals(count.getText()) && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // Fails here if the deadline passed without the 1/2 text.
        assertEquals(sending, count.getText().toString());
        // The phone and arrow images must be shown with a drawable of positive width.
        for (int art : new int[]{R.id.phone_icon, R.id.arrow_right}) {
            android.widget.ImageView image = send.findViewById(art);
            assertTrue(image.isShown() && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
        }
        // The instruction is hidden during the transfer.
        assertFalse(send.findViewById(R.id.info_msg_1).isShown());
        // The send screen starts another activity once the transfer is done; the test waits for
        // that intent.
        Intent back = SignIn.waitFor(() -> shadowOf(send).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The completed text counts 2/2.
        assertEquals(send.getString(R.string.fc_805_asset_transfer_complete, "2/2", "WO-9"), ((TextView) send.findViewById(R.id.tv_assets_count)).getText().toString());
        // Each asset row the meter receives starts with the unknown machine category index, then 1
        // and the location path.
        String unknown = CompactMeasurementDetail805FC.FLKVibrationMachineCategory.FLKVibrationMachineCategoryUnknown.getIndex() + ",1,Moe Maintenance > Pump room,";
        // The meter holds both rows in send order: test point name, component name and asset id.
        assertEquals(java.util.Arrays.asList(unknown + "Pump 7/.1,Motor DE,A5180000-0000-0000-0000-000000000012",
                unknown + "Pump 7/.2,Motor NDE,A5180000-0000-0000-0000-000000000013"), meter.workOrderAssets);

        // Created on the meter: the capture screen comes back and shows the work order it holds.
        assertEquals(FragmentSwitcherActivity.class.getName(), back.getComponent().getClassName());
        // The send screen is destroyed before its intent reaches home.
        SignIn.destroy(send);
        // The intent goes to the running home activity through onNewIntent, since it names
        // FragmentSwitcherActivity.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, back);
        // The list screen's result is handed back to home.
        SignIn.returnResult(home, orders);
        // Home's capture view names the work order and counts its 2 test points.
        assertEquals(home.getString(R.string.fc805_work_order_name, "WO-9"), ((TextView) home.findViewById(R.id.tv_workorder_name)).getText().toString());
        assertEquals(home.getString(R.string.fc805_assets_test_points_count, 2), ((TextView) home.findViewById(R.id.tv_assets)).getText().toString());

        // On the meter the user measures Motor DE twice and Motor NDE once; capture counts the results the meter holds.
        for (int i = 1; i <= 3; i++) {
            // Saves a record on the meter on each pass; the first argument is 1 on the first two
            // passes and 2 on the third, and the record's value grows with i: 0.001, 0.002, 0.003.
            meter.save(i < 3 ? 1 : 2, VibrationMeter.record("Pump 7/.1", "Motor DE", 1.0f, 0.001f * i, 0.00001f, 41.5f, VibrationMeter.VELOCITY_RMS_MMPS));
            // The expected results text after pass i: 1, then 2, then 3.
            String results = home.getString(R.string.fc805_test_results, i);
            // The test polls until home shows the meter's new count.
            assertTrue(SignIn.waitFor(() -> results.contentEquals(((TextView) home.findViewById(R.id.tv_test_results)).getText()), SignIn.TIMEOUT_MS));
        }

        // Capture's download, confirmed: cancelled on its screen while it runs, the meter stops it and the screen closes.
        org.robolectric.android.controller.ActivityController<Download805TestResultsActivity> screen = org.robolectric.Robolectric
                .buildActivity(Download805TestResultsActivity.class, download(home)).create().start().postCreate(null).resume();
        // Built with an ActivityController so the test owns its lifecycle and tears it down at the
        // end.
        androidx.fragment.app.FragmentActivity cancelled = screen.get();
        TextView downloaded = cancelled.findViewById(R.id.tv_assets_count);
        // The progress text for the second of three results; the test cancels at that point.
        String second = home.getString(R.string.fc_805_download_testresult_wo, "2/3", "WO-9");
        end = System.currentTimeMillis() + SignIn.TIMEOUT_MS;
        while (!second.contentEquals(downloaded.getText()) && System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // Fails here if the deadline passed before 2/3 showed.
        assertEquals(second, downloaded.getText().toString());
        // Close asks for confirmation during a download.
        cancelled.findViewById(R.id.action_bar_item_close).performClick();
        // Pending transactions are run so the dialog fragment can be found by its tag.
        cancelled.getSupportFragmentManager().executePendingTransactions();
        ((androidx.fragment.app.DialogFragment) cancelled.getSupportFragmentManager().findFragmentByTag("CANCEL_DOWNLOAD_DIALOG")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming cancels the download and the screen finishes.
        assertTrue(SignIn.waitFor(cancelled::isFinishing, SignIn.TIMEOUT_MS));
        // The controller takes the finished screen through pause, stop and destroy.
        screen.pause().stop().destroy();
        android.database.sqlite.SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        // After cancelling, no MeasurementHeader row refers to the work order.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "MeasurementHeader", "workOrderId = ?", new String[]{id}));

        // Run to its end, the results land under the work order's test points and its measurements open.
        Activity downloading = SignIn.start(download(home));
        // When the download ends, it starts the next screen.
        Intent measurements = SignIn.waitFor(() -> shadowOf(downloading).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The next screen lists the measurements added for the work order's assets.
        assertEquals(AddWorkOrderAssetMeasurementsActivity.class.getName(), measurements.getComponent().getClassName());
        // Destroyed before the measurements screen is started from its intent.
        SignIn.destroy(downloading);
        // Pairs of asset id and expected row count: 2 for the first test point, 1 for the second,
        // the three saved results.
        for (String[] point : new String[][]{{"A5180000-0000-0000-0000-000000000012", "2"}, {"A5180000-0000-0000-0000-000000000013", "1"}}) {
            // The asset id is the failure message, so a mismatch names the test point.
            assertEquals(point[0], Long.parseLong(point[1]), android.database.DatabaseUtils.queryNumEntries(db, "MeasurementHeader",
                    "workOrderId = ? AND assetId = ?", new String[]{id, point[0]}));
        }

        // Done there, the user deletes the results from the meter: once it reports them deleted, capture comes back.
        Activity results = SignIn.start(measurements);
        // Save here leads on to the next screen, where results are deleted.
        results.findViewById(R.id.save_button).performClick();
        androidx.fragment.app.FragmentActivity delete = (androidx.fragment.app.FragmentActivity) SignIn.waitForNext(results);
        // Deleting results on the meter asks for confirmation.
        delete.findViewById(R.id.delete_testresults).performClick();
        // Idling commits the confirmation dialog before it is looked up.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) delete.getSupportFragmentManager().findFragmentByTag("delete_test_result")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // Once the meter reports the results deleted, the screen starts the capture screen.
        Intent capture = SignIn.waitFor(() -> shadowOf(delete).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The capture screen is home's activity class.
        assertEquals(FragmentSwitcherActivity.class.getName(), capture.getComponent().getClassName());
    }

    /** Capture's menu: download test results, confirmed in its dialog; returns the download screen's intent. */
    private static Intent download(FragmentSwitcherActivity home) {
        // Each call opens a fresh popup and confirms again, so it can be used once per download.
        home.findViewById(R.id.menu_button_parent).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called with the menu item directly.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download_test_results));
        // Idling lets the confirmation dialog fragment commit.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("download_test_result")).getDialog().findViewById(R.id.dialog_ok).performClick();
        // OK starts the download screen; the intent is caught, not started.
        Intent download = SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The intent must target the download screen.
        assertEquals(Download805TestResultsActivity.class.getName(), download.getComponent().getClassName());
        // The caller decides how to start it: with a controller or through SignIn.start.
        return download;
    }

    /**
     * Links a measurement from the history to a work order's asset and checks the database row,
     * the server request and the counts shown.
     */
    @Test
    public void measurementsChosenForAWorkOrdersAssetAreLinkedSyncedAndShown() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        // The application is cast because ImportActivity.uploadMeasurement takes the app.
        com.syrirel.application.FlukeApplication app = (com.syrirel.application.FlukeApplication) home.getApplication();
        SignIn.sync();
        // A thermal image taken earlier is in the history.
        String image = com.syrirel.fluketools.ui.activity.ImportActivity.uploadMeasurement(app,
                com.syrirel.openaccess.Is2Files.write(com.dorvalia.util.FileUtil.getImageFile("IR_00007.IS2")));
        // Confirms the upload reached the server before the next sync.
        assertTrue(com.syrirel.fluketools.ui.fragment.HistoryFragmentTest.uploaded(server, app, "IR_00007.IS2"));
        // This sync brings the uploaded image into the local history.
        SignIn.sync();

        // The work order with two assets is started: its assets are listed, with no measurements yet.
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        // The work-order list after the drawer opens it.
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Vibration route"), SignIn.TIMEOUT_MS));
        // The order with two assets.
        list.performItemClick(null, positionOf(list, "Vibration route"), 0);
        Activity order = SignIn.waitForChild(home);
        // Start opens the list of the order's assets.
        order.findViewById(R.id.start_work_order).performClick();
        Activity assets = SignIn.waitForChild(order);
        android.widget.ExpandableListView tree = assets.findViewById(R.id.assetlist);
        // The motor's asset id, used to find its row here and in the database.
        String motor = "A5180000-0000-0000-0000-000000000012";
        // Polls until the motor's row is bound.
        assertTrue(SignIn.waitFor(() -> assetRow(tree, motor) != null, SignIn.TIMEOUT_MS));
        // With no measurements, the count shows an empty string, not 0.
        assertEquals("", ((TextView) assetRow(tree, motor).findViewById(R.id.count)).getText().toString());

        // The motor's measurements: none; Add measurements picks the image from the history.
        assetRow(tree, motor).findViewById(R.id.asset_measurement_count).performClick();
        // The motor's measurements screen is a child of the assets list.
        Activity saved = SignIn.waitForChild(assets);
        // The menu icon is searched within the custom action bar.
        saved.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // This item opens the history picker.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_schedule));
        // Cast so the confirmation dialog can be found through its fragment manager.
        androidx.fragment.app.FragmentActivity pick = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(saved);
        ListView history = pick.findViewById(R.id.measurement_list);
        // waitFor returns the row as soon as shownRow finds a child showing the image's group.
        android.view.View row = SignIn.waitFor(() -> shownRow(history, image), SignIn.TIMEOUT_MS);
        // The click carries both the row view and its position in the list.
        history.performItemClick(row, history.getPositionForView(row), 0);
        // The action bar text button asks to add the picked measurement.
        pick.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_text).performClick();
        // Polls until the confirmation fragment is attached under its tag.
        androidx.fragment.app.DialogFragment confirm = SignIn.waitFor(() ->
                (androidx.fragment.app.DialogFragment) pick.getSupportFragmentManager().findFragmentByTag("add_confirmation"), SignIn.TIMEOUT_MS);
        // OK adds the measurement and finishes the picker.
        confirm.getDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(SignIn.waitFor(pick::isFinishing, SignIn.TIMEOUT_MS));
        // The picker's result goes back to the measurements screen.
        SignIn.returnResult(saved, pick);

        // Linked to the work order and its asset in fluke.db, sent to the server, listed on the asset's measurements.
        android.database.sqlite.SQLiteDatabase db = FlukeDatabaseHelper.getInstance(home).openDatabase();
        // The work order's id, used below to find the linking row.
        String order9 = "B0180000-0000-0000-0000-000000000003";
        // Exactly one MeasurementHeader row must tie the image's group to this work order and the
        // motor.
        assertTrue(SignIn.waitFor(() -> android.database.DatabaseUtils.queryNumEntries(db, "MeasurementHeader",
                "measGroupId = ? AND workOrderId = ? AND assetId = ?", new String[]{image, order9, motor}) == 1, SignIn.TIMEOUT_MS));
        // The measurements screen lists the added group.
        ListView shown = saved.findViewById(R.id.measurement_list);
        // groupRow returns -1 until the group is bound.
        assertTrue(SignIn.waitFor(() -> groupRow(shown, image) >= 0, SignIn.TIMEOUT_MS));
        // This sync sends the link.
        SignIn.sync();
        // Any non-GET request to a measurement path whose body names the group, the work order and
        // the motor.
        assertTrue(server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.path.contains("/measurement")
                && r.body.contains(image) && r.body.contains(order9) && r.body.contains(motor)));

        // Back on the work order's assets, the motor counts its measurement.
        saved.findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_left).performClick();
        // The measurements screen finishes on back.
        assertTrue(SignIn.waitFor(saved::isFinishing, SignIn.TIMEOUT_MS));
        // Its result goes back to the assets list.
        SignIn.returnResult(assets, saved);
        // assetRow rebuilds the row on each poll, so the new count is read from fresh data.
        assertTrue(SignIn.waitFor(() -> assetRow(tree, motor) != null
                && "1".equals(((TextView) assetRow(tree, motor).findViewById(R.id.count)).getText().toString()), SignIn.TIMEOUT_MS));
    }

    /** Edit schedule lists the team; the member ticked there becomes the work order's assignee. */
    @Test
    public void editScheduleListsTheTeamAndTheMemberTickedIsAssigned() throws Exception {
        // Signs in and syncs so the team member is known locally.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Vibration route"), SignIn.TIMEOUT_MS));
        // Opens the order with two assets.
        list.performItemClick(null, positionOf(list, "Vibration route"), 0);
        Activity order = SignIn.waitForChild(home);
        // The schedule options popup holds edit schedule.
        order.findViewById(R.id.schedule_options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_schedule));
        // The team list opens as a child of the order screen.
        Activity contacts = SignIn.waitForChild(order);
        ListView team = contacts.findViewById(R.id.contactListView);
        // Measuring and laying out the list creates its child views; without it getChildAt returns
        // null.
        team.measure(0, 0);
        team.layout(0, 0, 1080, 1920);
        android.view.View jon = team.getChildAt(0); // the team member synced from the organisation
        assertEquals("Jon Lie", ((TextView) jon.findViewById(R.id.user_name)).getText().toString());
        // Ticking the member's check box makes them the assignee.
        jon.findViewById(R.id.check_assignee).performClick();
        // Save finishes the team list with the ticked member as result.
        contacts.findViewById(R.id.save_button).performClick();
        SignIn.returnResult(order, contacts);
        // The order screen shows the new assignee after the result.
        assertEquals("Jon Lie", ((TextView) order.findViewById(R.id.assignee)).getText().toString());
    }

    /** Edit schedule saved unchanged keeps the work order's assignee, though no row of the team was shown. */
    @Test
    public void editScheduleSavedUnchangedKeepsTheAssignee() throws Exception {
        // Signs in and syncs so the order's assignee is known.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing"), SignIn.TIMEOUT_MS));
        // The order that already has an assignee.
        list.performItemClick(null, positionOf(list, "Replace bearing"), 0);
        Activity order = SignIn.waitForChild(home);
        // The assignee before the team list opens.
        assertEquals("Ida Moe", ((TextView) order.findViewById(R.id.assignee)).getText().toString());
        order.findViewById(R.id.schedule_options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_schedule));
        Activity contacts = SignIn.waitForChild(order);
        // Saved at once: no row was laid out or ticked.
        contacts.findViewById(R.id.save_button).performClick();
        SignIn.returnResult(order, contacts);
        // The assignee is unchanged after the result.
        assertEquals("Ida Moe", ((TextView) order.findViewById(R.id.assignee)).getText().toString());
    }

    /** A work order deleted from its menu is deleted on the server with the next sync, and the sync after brings it not back. */
    @Test
    public void workOrderDeletedFromItsMenuStaysGoneAfterASync() throws Exception {
        // Signs in and syncs so the order to delete is listed.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Thermal survey"), SignIn.TIMEOUT_MS));
        // The order deleted below.
        list.performItemClick(null, positionOf(list, "Thermal survey"), 0);
        // Cast so the delete dialog can be found through its fragment manager.
        androidx.fragment.app.FragmentActivity order = (androidx.fragment.app.FragmentActivity) SignIn.waitForChild(home);
        // The order's own menu.
        order.findViewById(R.id.menu_icon).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit_schedule)); // Delete
        // Idling commits the delete confirmation fragment.
        SignIn.idle();
        ((androidx.fragment.app.DialogFragment) order.getSupportFragmentManager().findFragmentByTag("delete_work_order")).getDialog()
                .findViewById(R.id.dialog_ok).performClick();
        // OK deletes the order and finishes the screen.
        assertTrue(SignIn.waitFor(order::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, order);

        // This sync must remove the order on the server.
        SignIn.sync();
        // The server collection no longer holds the deleted order's id.
        assertTrue(!server.collection(ORG, "organization/" + ORG + "/workorder").containsKey("B0180000-0000-0000-0000-000000000002"));
        // A second sync must not bring it back into the database.
        SignIn.sync();
        assertTrue(WorkOrder.readWorkOrder(ORG, FlukeDatabaseHelper.getInstance(home).openDatabase()).stream().noneMatch(o -> "Thermal survey".equals(o.summaryDesc)));
        // Leaving and coming back makes the list read the data again.
        SignIn.leaveAndReturn(home);
        // The other two are listed and the deleted one is not; rowsShow is false on a null
        // adapter, so the first part keeps polling until the list is bound.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing", "Vibration route") && !rowsShow(list, "Thermal survey"), SignIn.TIMEOUT_MS));
    }

    /** A work order made on the phone gets the number after the org's last numbered one until the server numbers it. */
    @Test
    public void aNewWorkOrderIsNumberedAfterTheLastNumberedOne() throws Exception {
        // A server-side work order whose woNum, 1041, is the highest number the test puts in.
        JsonObject numbered = new JsonObject();
        numbered.addProperty("workOrderId", "B0180000-0000-0000-0000-000000000041");
        numbered.addProperty("organizationId", ORG);
        numbered.addProperty("createdBy", "A1800000-0000-0000-0000-000000000011");
        numbered.addProperty("summaryDesc", "Align shaft");
        numbered.addProperty("woNum", "1041");
        numbered.addProperty("workOrderStatus2Id", "548EC5AF-0512-4B37-BDDA-4756E26A8C23");
        numbered.addProperty("workOrderTypeId", "7B180000-0000-0000-0000-000000000001");
        numbered.addProperty("objectStatusId", "5BBB9C16-BC4F-11E2-9678-15B654818C3B");
        numbered.addProperty("woDate", 1700000200000L);
        numbered.addProperty("createdDate", 1700000200000L);
        numbered.addProperty("modifiedDate", 1700000200000L);
        // Put in the server collection before sign-in so the first sync brings it in.
        server.collection(ORG, "organization/" + ORG + "/workorder").put("B0180000-0000-0000-0000-000000000041", numbered);
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        // The list must show the numbered order before the new one is made.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Align shaft"), SignIn.TIMEOUT_MS));
        home.findViewById(R.id.add_work_order).performClick();
        Activity add = SignIn.waitForNext(home);
        // Only the title is typed; it is enough to save.
        SignIn.type(add, androidx.media.R.id.title, "Check motor");
        add.findViewById(R.id.save_button).performClick();
        // A valid save finishes the add screen.
        assertTrue(SignIn.waitFor(add::isFinishing, SignIn.TIMEOUT_MS));

        // The order just created, found by title; the test fails if it is absent.
        WorkOrder created = WorkOrder.readWorkOrder(ORG, FlukeDatabaseHelper.getInstance(home).openDatabase()).stream()
                .filter(o -> "Check motor".equals(o.summaryDesc)).findFirst().orElseThrow(AssertionError::new);
        // The temporary number is one above the highest: 1041 + 1 = 1042.
        assertEquals(add.getString(R.string.temp_wo_num, 1042L), created.woNum);
    }

    /**
     * A status ticked in the filter stays ticked when its row view is rebound, and the filter
     * keeps only that status.
     */
    @Test
    public void aStatusTickedInTheFilterStaysTickedWhenItsRowIsRedrawnBeforeGoingBack() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        // Waits for all three orders so the filter starts from the full list.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing", "Thermal survey", "Vibration route"), SignIn.TIMEOUT_MS));

        home.findViewById(R.id.sortB).performClick();
        // The sort and filter screen, then its status list.
        Activity filter = SignIn.waitForChild(home);
        filter.findViewById(R.id.status_layout).performClick();
        Activity byStatus = SignIn.waitForChild(filter);
        ListView choices = byStatus.findViewById(R.id.filterListView);
        // Waits for more than one status before searching them.
        assertTrue(SignIn.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 1, SignIn.TIMEOUT_MS));
        android.widget.CheckBox all = byStatus.findViewById(R.id.check_box_all);
        // "All" is unticked first so only one status will be ticked.
        if (all.isChecked()) all.performClick();
        // Stays -1 if none matches; the last match wins.
        int inProgress = -1;
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (IN_PROGRESS.equals(((WorkOrderStatusTypes) choices.getAdapter().getItem(i)).workOrderStatusType)) inProgress = i;
        }
        // Builds the in-progress row through the adapter.
        android.view.View row = choices.getAdapter().getView(inProgress, null, choices);
        // Ticks the status on that row.
        row.findViewById(R.id.filter_check_box).performClick();
        // The row scrolls off and back: the list binds the same view to the same status again.
        row = choices.getAdapter().getView(inProgress, row, choices);
        // Rebinding the same view must not clear the tick.
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.filter_check_box)).isChecked());
        // Leaves the status list, then the filter, handing each result back.
        byStatus.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(filter, byStatus);
        filter.findViewById(R.id.action_bar_item_left).performClick();
        SignIn.returnResult(home, filter);
        // Only one order is in progress in this data, so it alone remains.
        assertTrue(SignIn.waitFor(() -> "|Thermal survey|".equals(titles(list)), SignIn.TIMEOUT_MS));
    }

    /** Start on a draft work order, whose description was saved before, stores it in progress. */
    @Test
    public void aDraftWorkOrderStartedIsStoredInProgress() throws Exception {
        // Signs in and syncs so the draft order is listed.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Vibration route"), SignIn.TIMEOUT_MS));
        // Opens the draft order.
        list.performItemClick(null, positionOf(list, "Vibration route"), 0);
        Activity order = SignIn.waitForChild(home);
        // A description typed before leaving.
        SignIn.type(order, R.id.longDescription, "Both motors");
        // Back saves the description and finishes the screen.
        order.findViewById(R.id.back_left).performClick();
        assertTrue(SignIn.waitFor(order::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, order);

        // Waits for the list again before opening the same order.
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Vibration route"), SignIn.TIMEOUT_MS));
        list.performItemClick(null, positionOf(list, "Vibration route"), 0);
        Activity again = SignIn.waitForChild(home);
        // The saved description is shown when the order is opened again.
        assertEquals("Both motors", ((TextView) again.findViewById(R.id.longDescription)).getText().toString());
        // Start opens the assets list as a child screen.
        again.findViewById(R.id.start_work_order).performClick();
        SignIn.waitForChild(again);
        // Starting stored the in-progress status id on the order.
        assertEquals(IN_PROGRESS, WorkOrder.getFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(),
                "B0180000-0000-0000-0000-000000000003").woStatus2Id);
    }

    /** The actual start's time, set before its date, is kept when the date is picked and the work order saved. */
    @Test
    public void actualStartTimeSetBeforeItsDateIsKept() throws Exception {
        // Signs in and syncs so the order is listed.
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing"), SignIn.TIMEOUT_MS));
        // Opens the order whose start time is set.
        list.performItemClick(null, positionOf(list, "Replace bearing"), 0);
        Activity order = SignIn.waitForChild(home);
        // The time icon opens a TimePickerDialog, taken from the shadow as the latest dialog.
        order.findViewById(R.id.start_time_icon).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Twelve hours away from now keeps the chosen time apart from the current one: at 9 it
        // gives 21, at 20 it gives 8.
        int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 12) % 24;
        time.updateTime(hour, 17);
        // The positive button applies 17 minutes past the chosen hour.
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.idle();
        // The time text as the screen shows it, compared with the stored value below.
        String set = ((TextView) order.findViewById(R.id.start_time)).getText().toString();

        // The date is picked after the time, so the date change must keep it.
        order.findViewById(R.id.start_date_icon).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        // Tomorrow, so the date differs from today.
        tomorrow.add(java.util.Calendar.DATE, 1);
        // DATE is the day of month; MONTH is zero-based, as updateDate expects.
        date.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DATE));
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SignIn.idle();
        // Back saves the order.
        order.findViewById(R.id.back_left).performClick();
        assertTrue(SignIn.waitFor(order::isFinishing, SignIn.TIMEOUT_MS));
        // The stored actual start, read from the database.
        long start = WorkOrder.getFromDatabase(FlukeDatabaseHelper.getInstance(home).openDatabase(), "B0180000-0000-0000-0000-000000000001").actualStartDate;
        // Formatted back, it must equal the time shown before the date was picked.
        assertEquals(set, com.dorvalia.util.TimeUtil.getTimeString(start));
    }

    /** The row of a work order's asset in the list of its assets and measurements. */
    private static android.view.View assetRow(android.widget.ExpandableListView tree, String assetId) {
        // Stays null while the list is unbound; the loop then does not run and the method returns
        // null.
        android.widget.ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child is cast to WorkOrderAssetDisplayItem to compare its asset id.
                if (assetId.equals(((com.syrirel.workorder.model.WorkOrderAssetDisplayItem) adapter.getChild(g, c)).getAssetId())) {
                    // Builds a new child view with no convertView, so each call shows the current
                    // data; callers call again after a change instead of keeping a view.
                    return adapter.getChildView(g, c, false, null, tree);
                }
            }
        }
        // No group holds the asset yet.
        return null;
    }

    /** The row on screen that shows a measurement of the group. */
    private static android.view.View shownRow(ListView list, String groupId) {
        // Only children that are laid out are searched, so a row scrolled off is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Views tagged with a MeasurementHistory are compared by measGroupId; the whole list
            // child is returned, not the tagged view.
            for (android.view.View v : com.syrirel.util.ViewUtils.findViewsByTagType(list.getChildAt(i), com.syrirel.fluketools.database.MeasurementHistory.class)) {
                if (groupId.equals(((com.syrirel.fluketools.database.MeasurementHistory) v.getTag()).measGroupId)) return list.getChildAt(i);
            }
        }
        // Null keeps waitFor polling.
        return null;
    }

    /**
     * The adapter position of the MeasurementHistoryGroup with the given measGroupId, or -1 while
     * the adapter is null or no group matches.
     */
    private static int groupRow(ListView list, String groupId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.syrirel.fluketools.database.MeasurementHistoryGroup
                    && groupId.equals(((com.syrirel.fluketools.database.MeasurementHistoryGroup) item).measGroupId)) return i;
        }
        return -1;
    }

    /** The titles of the work orders listed, in title order: "|a|b|". */
    private static String titles(ListView list) {
        // Only WorkOrder items are collected; other items are skipped.
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof WorkOrder) titles.add(((WorkOrder) list.getAdapter().getItem(i)).summaryDesc);
        }
        // Sorting makes the result independent of the list's order.
        java.util.Collections.sort(titles);
        // An empty list gives "|"; two titles give "|Replace bearing|Thermal survey|".
        return "|" + String.join("|", titles) + (titles.isEmpty() ? "" : "|");
    }

    /**
     * The position of the first WorkOrder with the title, counted through the ListView itself,
     * which is the position performItemClick expects.
     */
    private static int positionOf(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof WorkOrder && title.equals(((WorkOrder) item).summaryDesc)) return i;
        }
        // A missing title fails the test with its name.
        throw new AssertionError(title + " not in the list");
    }

    /**
     * True when any stream row has a text_note showing exactly the note; each row is built through
     * the adapter, and rows without that view are skipped.
     */
    private static boolean streamShows(ListView list, String note) {
        // Null adapter means not bound yet; false keeps waitFor polling.
        if (list.getAdapter() == null) return false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(R.id.text_note);
            if (text != null && note.equals(text.getText().toString())) return true;
        }
        return false;
    }

    /**
     * The count text of the first tile with the status id, built through the adapter, or null if
     * no tile has it; the adapter must be set, which the first caller checks.
     */
    private static String countOf(GridView tiles, String statusId) {
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (statusId.equals(((WorkOrderStatusTypes) tiles.getAdapter().getItem(i)).workOrderStatusType)) {
                return ((TextView) tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.count)).getText().toString();
            }
        }
        return null;
    }
}
