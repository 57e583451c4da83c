/*
 * Exercises the History screen against one server shared by the whole class. Thermal images are
 * imported with ImportActivity.uploadMeasurement, or a meter reading is captured over the
 * simulated radio. The tests then wait until uploads and syncs land, and drive the list, detail,
 * share, delete, assign and sort screens. Checks read the app's SQLite rows, including their
 * dirtyFlag, and the server's collections and request log. Because the server outlives each test,
 * server checks look for matching objects rather than counts. The @After hook resets the app's
 * statics, so each sign-in starts like a new process.
 */
package com.syrirel.fluketools.ui.fragment;

import static com.syrirel.SignIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.fluketools.database.MeasurementHistory;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ImportActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.fluketools.ui.activity.ShareFormatChooserActivity;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.Is2Files;
import com.dorvalia.util.FileUtil;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * History: the saved measurements listed, a measurement's detail, note, share and delete; a meter reading shared as CSV and
 * XLS; assigning locked without
 * the account's feature; assign to an asset and to a work order, then sort by each and filter by kind.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * Static and started once for the class, so objects stored by one test are still on the server
     * in the next.
     */
    static CloudServer server;
    FlukeApplication app;
    /**
     * Both are set by signIn, which every test that touches the app calls first.
     */
    FragmentSwitcherActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignIn.server("history-signin");
    }

    /** Each test's app starts as a new process does: the sync adapter, fluke.db's helper and the preferences are kept in statics. */
    @After
    public void newProcess() throws Exception {
        com.syrirel.asset.ui.AssetsTest.newProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    /**
     * The application is taken from the signed-in activity, so later database and sync calls use
     * the same process state.
     */
    void signIn(String email, String password) {
        home = SignIn.signIn(email, password);
        app = (FlukeApplication) home.getApplication();
    }

    @Test
    public void detailNoteShareAndDelete() throws Exception {
        signIn("ana@example.com", "s3cret-pass");
        // The returned group id keys every later query on this measurement.
        String groupId = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00007.IS2")));
        // Saving uploads the image and its thumbnail; this waits for both to reach S3.
        assertTrue(uploaded(server, app, "IR_00007.IS2"));
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();
        SignIn.openDrawerItem(home, R.id.history);
        ListView list = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 2, SignIn.TIMEOUT_MS)); // header, date, the measurement
        // Ana's account has no equipment or work-order feature: assigning is locked.
        assertFalse(home.findViewById(R.id.assign_equipment).isEnabled());
        assertFalse(home.findViewById(R.id.assign_work_order).isEnabled());
        // Position 2 skips the header and date rows to reach the measurement.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // SignIn.start builds the activity from the intent the list click queued.
        MeasurementHistoryDetailActivity detail = (MeasurementHistoryDetailActivity) SignIn.start(next);
        // The max temperature text fills in only after the image is decoded, so the test waits for
        // it before reading other fields.
        assertTrue(SignIn.waitFor(() -> detail.findViewById(R.id.max_temp) != null && ((TextView) detail.findViewById(R.id.max_temp)).getText().length() > 0, SignIn.TIMEOUT_MS));
        assertEquals("Ti400 | IR_00007.IS2", ((TextView) detail.findViewById(R.id.thermal_imager)).getText().toString());

        // Notes wait until the sync that the new measurement started has ended.
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> !app.isSyncInProgress(), SignIn.TIMEOUT_MS));
        EditText note = detail.findViewById(R.id.add_text_note);
        note.setText("Hot joint on phase B");
        // The Done action is what saves the note.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Exactly one matching row means the note was saved once, tied to the group id.
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, "TextNote", "objectId = ? AND textNote = ?",
                new String[]{groupId, "Hot joint on phase B"}) == 1, SignIn.TIMEOUT_MS));
        // The image's hottest pixel, in the user's unit (which the sync brings down).
        String max = ((TextView) detail.findViewById(R.id.max_temp)).getText().toString();
        // Both strings are the same temperature: 75.0 °C * 9 / 5 + 32 = 167.0 °F, depending on the
        // unit the sync set.
        assertTrue(max, max.equals("Max :75.0 °C") || max.equals("Max :167.0 °F"));
        // The next sync posts the note with its measurement, which is then clean: a second sync posts nothing.
        String org = app.getLoginAPIResponse().user.get(0).organizationId;
        SignIn.sync();
        assertTrue(server.collection(org, "measurementgroup").values().stream()
                .anyMatch(g -> g.toString().contains(groupId) && g.toString().contains("Hot joint on phase B")));
        // Adding the two counts checks at once that the group and its note were both marked clean
        // by the sync.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "MeasurementGroup", "measGroupId = ? AND dirtyFlag <> 0", new String[]{groupId})
                + DatabaseUtils.queryNumEntries(db, "TextNote", "objectId = ? AND dirtyFlag <> 0", new String[]{groupId}));
        // Only requests made after this point are looked at, so the check sees only the second
        // sync.
        int sent = server.requests().size();
        SignIn.sync();
        // No POST, PUT or DELETE to the group path: a clean measurement is not sent again.
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().noneMatch(r -> !r.method.equals("GET") && r.path.contains("/measurementgroup")));

        // Shared as a JPEG picture of the image, then as its IS2 file.
        for (String name : new String[]{"IR_00007.jpg", "IR_00007.IS2"}) {
            detail.findViewById(R.id.menu_share).performClick();
            Intent shareIntent = shadowOf(detail).getNextStartedActivity();
            ShareFormatChooserActivity share = (ShareFormatChooserActivity) SignIn.start(shareIntent);
            ((Spinner) share.findViewById(R.id.thermal_images_format_spinner)).setSelection(name.endsWith(".jpg") ? 0 : 1);
            // Lets the spinner's selection be handled before Next reads it.
            idle();
            share.findViewById(R.id.next).performClick();
            Intent chooser = SignIn.waitFor(() -> shadowOf(share).getNextStartedActivity(), SignIn.TIMEOUT_MS);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
            ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Only the last stream is checked; it must be the chosen file under the images folder.
            assertTrue(files.toString(), files.get(files.size() - 1).getPath().endsWith("/images/" + name));
        }
        // The picture is the image as the app draws it, at twice its height.
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(FileUtil.getImageFile("IR_00007.jpg").getPath());
        // The shared JPEG is twice the height of the decoded IS2 image.
        assertEquals(2 * com.syrirel.is2reader.domain.IS2File.decodeFromFile(app.getResources(), FileUtil.getImageFile("IR_00007.IS2").getPath(), true).getHeight(),
                picture.getHeight());

        // The image's details, kept in a file of the app's measurements folder.
        File details = FileUtil.getMeasurementsFile(DatabaseUtils.stringForQuery(db, "SELECT measHeaderId FROM MeasurementHeader WHERE measGroupId = ?", new String[]{groupId}));
        assertTrue(details.exists());
        // A supplier reads the server again on every call, so the same check can be polled before
        // and after the delete.
        java.util.function.Supplier<Boolean> onServer = () -> server.collection(org, "measurementgroup").values().stream().anyMatch(g -> g.toString().contains(groupId));
        assertTrue(onServer.get());
        detail.findViewById(R.id.menu_delete).performClick();
        String title = app.getString(R.string.measurement_delete_title);
        // Polls until the latest dialog is showing and has the delete title; returning null
        // otherwise keeps the wait going.
        AlertDialog confirm = SignIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()) ? ShadowAlertDialog.getLatestAlertDialog() : null, SignIn.TIMEOUT_MS);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Marked deleted, for the sync to delete it on the server.
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, "MeasurementGroup", "measGroupId = ? AND dirtyFlag = ?",
                new String[]{groupId, String.valueOf(NetworkManagedObject.DirtyFlag.Deleted.ordinal())}) == 1, SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(detail::isFinishing, SignIn.TIMEOUT_MS));
        // The next sync deletes it on the server, then from fluke.db with its details file.
        SignIn.sync();
        // One wait covers all three effects of the delete sync: gone from the server, gone from
        // the table, and its details file removed.
        assertTrue(SignIn.waitFor(() -> !onServer.get() && DatabaseUtils.queryNumEntries(db, "MeasurementGroup", "measGroupId = ?", new String[]{groupId}) == 0
                && !details.exists(), SignIn.TIMEOUT_MS));
    }

    /** A meter reading saved from capture is shared from History as CSV, then as XLS: each file holds its value and unit. */
    @Test
    public void meterReadingSharedAsCsvAndXls() throws Exception {
        // The radio starts before sign-in so the app can find the meter.
        BleAir.start();
        signIn("ana@example.com", "s3cret-pass");
        CnxMeter meter = new CnxMeter("00:11:22:33:44:55", "Fluke 3000FC", "3000FC", "12345678");
        // connect goes straight to a linked meter and the capture screen, without the discovery
        // tap.
        BleAir.connect(home, meter);
        // 23.456 V DC: counts 23456 with 3 decimals, unit VDC (2), function VDC (12)
        BleAir.sendUntil(() -> meter.send(0, 23456, 3, 0, false, 2, 12, 60, 0), () -> BleAir.shows(home, R.id.device_value, "23.456"));
        home.findViewById(R.id.capture_button).performClick();
        // The saved measurement's intent is taken off the queue, so the next
        // getNextStartedActivity returns the one the list click starts.
        SignIn.waitFor(() -> shadowOf(home).getNextStartedActivity(), SignIn.TIMEOUT_MS);   // the saved measurement's screen
        SignIn.openDrawerItem(home, R.id.history);
        ListView list = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> list.getChildCount() > 2, SignIn.TIMEOUT_MS)); // header, date, the measurement
        list.performItemClick(list.getChildAt(2), 2, 0);
        Activity detail = SignIn.start(shadowOf(home).getNextStartedActivity());
        // Waits until some text view in the detail shows both the value and the unit.
        assertTrue(SignIn.waitFor(() -> shows(detail.getWindow().getDecorView(), "23.456") && shows(detail.getWindow().getDecorView(), "V DC"), SignIn.TIMEOUT_MS));
        for (String name : new String[]{"Measurements.csv", "Measurements.xls"}) {   // the format spinner's CSV (1), then XLS (3)
            // The share item may appear only after the detail has loaded, so it is waited for on
            // each pass.
            SignIn.waitFor(() -> detail.findViewById(R.id.menu_share) != null, SignIn.TIMEOUT_MS);
            detail.findViewById(R.id.menu_share).performClick();
            ShareFormatChooserActivity share = (ShareFormatChooserActivity) SignIn.start(shadowOf(detail).getNextStartedActivity());
            ((Spinner) share.findViewById(R.id.measurement_format_spinner)).setSelection(name.endsWith(".csv") ? 1 : 3);
            idle();
            share.findViewById(R.id.next).performClick();
            Intent chooser = SignIn.waitFor(() -> shadowOf(share).getNextStartedActivity(), SignIn.TIMEOUT_MS);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            Uri file = files.get(files.size() - 1);
            assertTrue(file.toString(), file.getPath().endsWith("/" + name));
            // Reads the file the share wrote, as UTF-8, and checks it holds the device type, value
            // and unit.
            String written = new String(java.nio.file.Files.readAllBytes(FileUtil.getMeasurementsShareFile(name).toPath()), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(written, written.contains("3000FC") && written.contains("23.456") && written.contains("V DC"));
        }
    }

    @Test
    public void readOnlyAccountWithTheFeaturesCannotAssign() throws Exception {
        // This account has the equipment and work-order features, but only read access.
        signIn("cai@example.com", "read-only-3");
        SignIn.openDrawerItem(home, R.id.history);
        assertTrue(SignIn.waitFor(() -> home.findViewById(R.id.measurement_list) != null, SignIn.TIMEOUT_MS));
        // Cai's account has the equipment and work-order features but may only read: assigning stays off.
        assertFalse(home.findViewById(R.id.assign_equipment).isEnabled());
        assertFalse(home.findViewById(R.id.assign_work_order).isEnabled());
    }

    @Test
    public void assignToAssetThenSortAndFilter() throws Exception {
        signIn("ben@example.com", "hot-spot-2");
        SignIn.sync();   // the organisation's assets
        File image = Is2Files.write(FileUtil.getImageFile("IR_00007.IS2"));
        // The center point temperature is read before import, for comparison with the analysis
        // screen at the end.
        float center = new IRImage(image).getCenterPointTemperature();
        String first = ImportActivity.uploadMeasurement(app, image);
        long savedAt = System.currentTimeMillis() / 1000;   // the first one's capture time is no later
        // Capture times are kept to the second: the second image is saved in a later one.
        SignIn.waitFor(() -> System.currentTimeMillis() / 1000 > savedAt, SignIn.TIMEOUT_MS);
        String second = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00008.IS2")));
        assertTrue(uploaded(server, app, "IR_00007.IS2") && uploaded(server, app, "IR_00008.IS2"));
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> !app.isSyncInProgress(), SignIn.TIMEOUT_MS));
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();
        SignIn.openDrawerItem(home, R.id.history);
        ListView list = home.findViewById(R.id.measurement_list);
        // Both new groups must be listed before assigning; rowOf gives adapter positions,
        // including header and date rows.
        assertTrue(SignIn.waitFor(() -> rowOf(list, second) >= 0 && rowOf(list, first) >= 0, SignIn.TIMEOUT_MS));

        home.findViewById(R.id.assign_equipment).performClick();
        for (String group : new String[]{first, second}) {   // both images, for the asset's trend
            int row = rowOf(list, group);
            // getChildAt counts from the first visible row, so the position is shifted by
            // getFirstVisiblePosition; the row has to be on screen.
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        }
        home.findViewById(R.id.done).performClick();
        Activity picker = SignIn.waitForChild(home);
        ListView groups = picker.findViewById(R.id.container_list);
        assertTrue(SignIn.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0, SignIn.TIMEOUT_MS));
        int pumpRoom = -1;
        // Picks the container whose adminDesc is "Pump room"; the loop keeps the last match.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            Object item = groups.getAdapter().getItem(i);
            if (item instanceof Container && "Pump room".equals(((Container) item).adminDesc)) pumpRoom = i;
        }
        groups.performItemClick(null, pumpRoom, 0);
        Activity group = SignIn.waitForChild(picker);
        ListView assets = group.findViewById(R.id.asset_listView);
        // The first item of the asset list that is an Asset, skipping any other kind of row; null
        // keeps polling while it loads.
        Integer pump = SignIn.waitFor(() -> {
            for (int i = 0; i < assets.getCount(); i++) if (assets.getItemAtPosition(i) instanceof Asset) return i;
            return null;
        }, SignIn.TIMEOUT_MS);
        assets.performItemClick(null, pump, 0);
        Activity testPoints = SignIn.waitForChild(group);
        ListView levels = testPoints.findViewById(R.id.sub_asset_list);   // the asset and its test points
        ((RadioButton) levels.getAdapter().getView(0, null, levels).findViewById(R.id.select_asset)).setChecked(true);
        assertTrue(testPoints.isFinishing());
        // Results are handed back from the innermost picker outwards, each to the activity that
        // started it, so the choice reaches the home screen.
        SignIn.returnResult(group, testPoints);
        assertTrue(group.isFinishing());
        SignIn.returnResult(picker, group);
        assertTrue(picker.isFinishing());
        SignIn.returnResult(home, picker);
        // Only the first group's header is checked for the asset id.
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, "MeasurementHeader", "measGroupId = ? AND assetId = ?",
                new String[]{first, "A5100000-0000-0000-0000-000000000001"}) == 1, SignIn.TIMEOUT_MS));
        SignIn.sync();
        // The sync must send a request to a measurement path whose body carries both the group id
        // and the asset id.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("/measurement") && r.body.contains(first)
                && r.body.contains("A5100000-0000-0000-0000-000000000001")));

        // The second image goes to the organisation's work order, picked from its list.
        home.findViewById(R.id.assign_work_order).performClick();
        // This time only the second group is selected.
        int row = rowOf(list, second);
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        home.findViewById(R.id.done).performClick();
        Activity workOrders = SignIn.waitForChild(home);
        ListView orders = workOrders.findViewById(R.id.workorderlist);
        // Finds the order by its number. The adapter check keeps the loop from failing while the
        // list is still empty, and null keeps polling.
        Integer survey = SignIn.waitFor(() -> {
            for (int i = 0; orders.getAdapter() != null && i < orders.getAdapter().getCount(); i++)
                if ("WO-31".equals(((com.syrirel.workorder.database.WorkOrder) orders.getAdapter().getItem(i)).woNum)) return i;
            return null;
        }, SignIn.TIMEOUT_MS);
        orders.performItemClick(null, survey, 0);
        assertTrue(workOrders.isFinishing());
        SignIn.returnResult(home, workOrders);
        assertTrue(SignIn.waitFor(() -> DatabaseUtils.queryNumEntries(db, "MeasurementHeader", "measGroupId = ? AND workOrderId = ?",
                new String[]{second, "B0100000-0000-0000-0000-000000000001"}) == 1, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertTrue(server.requests().stream().anyMatch(r -> r.path.contains("/measurement") && r.body.contains(second)
                && r.body.contains("B0100000-0000-0000-0000-000000000001")));
        sortFilter(R.id.sort_by_wo, R.id.filter_by_all);
        // Sorted by work order, the second group's row shows the order's number.
        assertTrue(SignIn.waitFor(() -> rowOf(list, second) >= 0
                && "WO-31".equals(((MeasurementHistoryGroup) list.getAdapter().getItem(rowOf(list, second))).workOrderDesc), SignIn.TIMEOUT_MS));

        sortFilter(R.id.sort_by_equipment, R.id.filter_by_all);
        // By asset: the assigned one shows its asset.
        assertTrue(SignIn.waitFor(() -> rowOf(list, first) >= 0
                && "Feed pump 3".equals(((MeasurementHistoryGroup) list.getAdapter().getItem(rowOf(list, first))).assetDesc), SignIn.TIMEOUT_MS));
        sortFilter(R.id.sort_by_date, R.id.filter_by_measurements_only);
        // With measurements only shown, neither thermal image group is listed.
        assertTrue(SignIn.waitFor(() -> rowOf(list, first) < 0 && rowOf(list, second) < 0, SignIn.TIMEOUT_MS));   // thermal images only
        sortFilter(R.id.sort_by_date, R.id.filter_by_thermal_images_only);
        // Newest first: the second image was saved a second later, so it sits above the first.
        assertTrue(SignIn.waitFor(() -> rowOf(list, first) > rowOf(list, second) && rowOf(list, second) >= 0, SignIn.TIMEOUT_MS));   // newest first

        // The asset's analysis lists its thermal images; TI analysis shows the earliest with its center point's temperature.
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        ListView containers = home.findViewById(R.id.container_list);
        Integer room = SignIn.waitFor(() -> positionOf(containers, "Pump room"), SignIn.TIMEOUT_MS);
        containers.performItemClick(null, room, 0);
        Activity groupScreen = SignIn.waitForNext(home);
        ListView roomAssets = groupScreen.findViewById(R.id.asset_listView);
        Integer feedPump = SignIn.waitFor(() -> positionOf(roomAssets, "Feed pump 3"), SignIn.TIMEOUT_MS);
        roomAssets.performItemClick(null, feedPump, 0);
        Activity details = SignIn.waitForChild(groupScreen);
        details.findViewById(R.id.analysis_tab_layout).performClick();
        // The thermal image row is the first analysis row whose view has a thumbnail. Views are
        // built from the adapter because the list may not have laid them out.
        android.view.View tiRow = SignIn.waitFor(() -> {
            ListView analysis = details.findViewById(R.id.asset_analysis_list);
            for (int i = 0; analysis != null && analysis.getAdapter() != null && i < analysis.getAdapter().getCount(); i++) {
                android.view.View view = analysis.getAdapter().getView(i, null, analysis);
                if (view != null && view.findViewById(R.id.thumbnail_image) != null) return view;
            }
            return null;
        }, SignIn.TIMEOUT_MS);
        tiRow.performClick();
        Activity ti = SignIn.waitForNext(details);
        // The analysis screen gets the group ids of both images assigned to the asset.
        assertTrue(ti.getIntent().getStringArrayListExtra("group_id_list").containsAll(java.util.Arrays.asList(first, second)));
        TextView centerPoint = ti.findViewById(R.id.centerPointTemp);
        String shown = SignIn.waitFor(() -> centerPoint.getText().length() > 0 ? centerPoint.getText().toString() : null, SignIn.TIMEOUT_MS);
        // The shown text must contain the center point in °C or in °F, formatted to one decimal
        // place.
        assertTrue(shown, shown != null && (shown.contains(String.format("%.1f", center)) || shown.contains(String.format("%.1f", center * 9 / 5 + 32))));
    }

    /** Two images shared from History, one of whose single header is on the server but not yet on the phone: it is fetched and the share screen opens. */
    @Test
    public void shareFetchesAHeaderNotYetOnThePhone() throws Exception {
        signIn("ana@example.com", "s3cret-pass");
        String first = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00007.IS2")));
        String second = ImportActivity.uploadMeasurement(app, Is2Files.write(FileUtil.getImageFile("IR_00008.IS2")));
        assertTrue(uploaded(server, app, "IR_00007.IS2") && uploaded(server, app, "IR_00008.IS2"));
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> !app.isSyncInProgress(), SignIn.TIMEOUT_MS));
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();
        SignIn.openDrawerItem(home, R.id.history);
        ListView list = home.findViewById(R.id.measurement_list);
        assertTrue(SignIn.waitFor(() -> rowOf(list, second) >= 0 && rowOf(list, first) >= 0, SignIn.TIMEOUT_MS));
        home.findViewById(R.id.share).performClick();
        for (String group : new String[]{first, second}) {
            int row = rowOf(list, group);
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        }
        // The first image's header is served under its group, as the app asks for a group's headers, and is gone from the phone.
        String org = app.getLoginAPIResponse().user.get(0).organizationId;
        JsonObject stored = server.collection(org, "measurementgroup").values().stream()
                .filter(g -> first.equalsIgnoreCase(g.get("measGroupId").getAsString())).findFirst().get();
        server.field("measurementgroup/[^/]+/measurementheader", "measurementHeader");
        for (JsonElement header : stored.getAsJsonArray("measurementHeader")) {
            server.collection(org, "measurementgroup/" + first + "/measurementheader").put(header.getAsJsonObject().get("measHeaderId").getAsString(), header.getAsJsonObject());
        }
        db.delete("MeasurementHeader", "measGroupId = ?", new String[]{first});
        home.findViewById(R.id.done).performClick();
        MeasurementHistoryDetailActivity detail = (MeasurementHistoryDetailActivity) SignIn.start(shadowOf(home).getNextStartedActivity());
        Intent share = SignIn.waitFor(() -> shadowOf(detail).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        assertNotNull(share);
        assertEquals(ShareFormatChooserActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "MeasurementHeader", "measGroupId = ?", new String[]{first}));
    }

    /** A stored-data history passed through a parcel, as the bundle helpers pass it, comes back with its flag and asset. */
    @Test
    public void storedDataHistoryThroughAParcel() {
        // A round trip through a parcel checks that the stored-data flag and the asset id are
        // written and read back.
        MeasurementHistory history = new MeasurementHistory();
        history.isStoredDataGroup = true;
        history.assetId = "asset-7";
        Parcel parcel = Parcel.obtain();
        history.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading; otherwise createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        MeasurementHistory back = MeasurementHistory.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(back.isStoredDataGroup);
        assertEquals("asset-7", back.assetId);
    }

    /** Whether a text view in the view's tree shows that text. */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The position of the group or asset of that name in the list, or null. */
    private static Integer positionOf(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Container && name.equals(((Container) item).adminDesc) || item instanceof Asset && name.equals(((Asset) item).adminDesc)) return i;
        }
        return null;
    }

    /**
     * Opens the sort and filter screen from the home screen and checks its title. It then checks
     * both radio buttons, confirms, and hands the result back to the home screen.
     */
    private void sortFilter(int sort, int filter) {
        home.findViewById(R.id.sortB).performClick();
        Activity options = SignIn.waitForChild(home);
        assertEquals(home.getString(R.string.sort_filter), ((TextView) options.findViewById(R.id.action_bar_title)).getText().toString());
        ((RadioButton) options.findViewById(sort)).setChecked(true);
        ((RadioButton) options.findViewById(filter)).setChecked(true);
        options.findViewById(R.id.action_bar_item_menu_text).performClick();
        SignIn.returnResult(home, options);   // the list is queried again at once
    }

    /** Saving a measurement uploads its image and the image's thumbnail (the stand-in's S3, under the user's id). */
    public static boolean uploaded(CloudServer server, FlukeApplication app, String name) {
        return SignIn.waitFor(() -> server.s3(app.getFirstUserId()).keySet().stream().filter(k -> k.startsWith(name)).count() == 2, SignIn.TIMEOUT_MS);
    }

    /**
     * Returns the adapter position of the history group with that id, or -1 if it is not listed,
     * so callers can compare rows or test for absence.
     */
    private static int rowOf(ListView list, String groupId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MeasurementHistoryGroup && groupId.equals(((MeasurementHistoryGroup) item).measGroupId)) return i;
        }
        return -1;
    }
}
