package com.syrirel.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.managedobject.ManagedObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.inspection.database.DistributionBoard;
import com.syrirel.inspection.database.Inspection;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fixedheadertable.views.TableFixHeaders;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.CnxMeter;
import com.syrirel.standin.ble.InstallationTester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        server = SignIn.server("inspections");
        // A new app process: no 166x tester's Bluetooth services, kept per device address with the device service that made them.
        for (Class<?> service : List.of(com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService.class,
                com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService.FlukeBulkDownloadService.class,
                com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService.class)) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(service, "mInstances")).clear();
        }
    }

    @After
    public void stopServer() {
        SignIn.settle(); // the server's answers to this test are taken before the next test's app starts
        server.close();
    }

    @Test
    public void aNoteOnAnInspectionWithoutATypeIsTrackedWithoutACrash() {
        // The view model hands on the inspection's type id, which may be null; the event then reports "NA".
        com.syrirel.analytics.InspectionAnalyticsKt.trackNotesEvent(false, "C1", null, "circuit");
    }

    /** Signs in after switching the inspections beta on in the testing options, as a tester does, and opens Inspections. */
    private FragmentSwitcherActivity openInspections() {
        LoginActivity login = SignIn.loginForm();
        for (int i = 0; i < 10; i++) login.findViewById(R.id.logo).performClick();
        Activity toggles = SignIn.waitForNext(login);
        ((ToggleButton) toggles.findViewById(R.id.queeg_beta_release)).performClick();
        toggles.finish();
        SignIn.submit(login, "ivo@example.com", "board-check-9");
        FragmentSwitcherActivity home = (FragmentSwitcherActivity) SignIn.waitForNext(login);
        // Home asks for the Bluetooth permission first; the tester declines.
        DialogFragment bluetooth = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bluetooth_scan_dialog");
        if (bluetooth != null) tapText(bluetooth.getDialog().getWindow().getDecorView(), home.getString(R.string.cancel));
        SignIn.openDrawerItem(home, R.id.inspection_layout);
        return home;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Lets the screens draw their next frames, where data binding fills the views. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            view.performClick();
            SignIn.idle();
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps a button of the dialog fragment on screen. */
    private static void tapDialog(FragmentActivity activity, int button) {
        SignIn.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                ((DialogFragment) f).getDialog().findViewById(button).performClick();
                SignIn.idle();
                return;
            }
        }
        throw new AssertionError("no dialog on " + activity);
    }

    /** Starts the screen that the activity asked for with a result, as Android does. */
    private static Activity next(Activity from, Intent[] request) {
        ShadowActivity.IntentForResult started = SignIn.waitFor(() -> shadowOf(from).getNextStartedActivityForResult(), SignIn.TIMEOUT_MS);
        if (started == null) throw new AssertionError(from + " started nothing");
        request[0] = started.intent;
        return SignIn.start(started.intent);
    }

    /** Back from a finished screen: its caller gets the result and comes to the front again. */
    private static void back(Activity to, Activity from, Intent request) {
        assertTrue(SignIn.waitFor(from::isFinishing, SignIn.TIMEOUT_MS));
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        SignIn.idle();
    }

    /** The object of a type that the server holds for the account, once one holds the text. */
    private JsonObject stored(String type, String text) {
        Map<String, JsonObject> objects = server.collection(server.account("ivo@example.com").org(), "inspections/" + type);
        JsonObject[] found = new JsonObject[1];
        SignIn.waitFor(() -> {
            synchronized (objects) {
                for (JsonObject o : objects.values()) if (o.toString().contains(text)) found[0] = o;
            }
            return found[0] != null;
        }, SignIn.TIMEOUT_MS);
        if (found[0] == null) throw new AssertionError("no " + type + " with " + text + " in " + objects.values());
        return found[0];
    }

    private boolean received(String operation) {
        return SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.body.contains("\"operationName\":\"" + operation + "\"")), SignIn.TIMEOUT_MS);
    }

    /** The texts that a list shows in the given view of each row. */
    private static List<String> rows(Activity activity, int list, int field) {
        return rows((RecyclerView) activity.findViewById(list), field);
    }

    private static List<String> rows(RecyclerView recycler, int field) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            texts.add(((TextView) bound(recycler, i).itemView.findViewById(field)).getText().toString());
        }
        return texts;
    }

    /** A row of a list as its adapter binds it. */
    private static RecyclerView.ViewHolder bound(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) binding.executePendingBindings();
        return holder;
    }

    /** Taps the first inspection of the list: it opens on its distribution boards. */
    private static Activity openFirstInspection(FragmentSwitcherActivity home) {
        RecyclerView list = home.findViewById(R.id.inspection_list);
        ((ViewGroup) bound(list, 0).itemView).getChildAt(0).performClick();
        Activity boards = SignIn.start(SignIn.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started == null || !started.getComponent().getClassName().endsWith("DistributionListActivity") ? null : started;
        }, SignIn.TIMEOUT_MS));
        frames();
        return boards;
    }

    /**
     * With the seed's inspections on the server, signs in, opens Inspections and syncs; once the list shows the given
     * inspections, opens the first one and the circuits of its one distribution board.
     */
    private Activity firstBoardCircuits(String seed, List<String> inspections) throws Exception {
        server.close();
        server = SignIn.server(seed);
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(inspections), SignIn.TIMEOUT_MS));
        Activity boards = openFirstInspection(home);
        ListView boardList = boards.findViewById(R.id.distribution_list);
        assertTrue(SignIn.waitFor(() -> boardList.getAdapter() != null && boardList.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        boardList.getAdapter().getView(0, null, boardList).findViewById(R.id.circuits_layout).performClick();
        return SignIn.waitForNext(boards);
    }

    /** Opens the visual inspection from the side menu of the board list. */
    private static Activity openVisualInspection(Activity boards) {
        SignIn.leaveAndReturn(boards);
        ((ViewGroup) boards.findViewById(R.id.custom_action_bar)).getChildAt(3).performClick(); // the menu icon
        assertTrue(tapText(boards.findViewById(R.id.drawer_layout), boards.getString(R.string.visual_inspection)));
        return SignIn.waitForNext(boards);
    }

    private static String column(ManagedObject object, String column) {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + object.getTableName(), null)) {
            StringBuilder values = new StringBuilder();
            while (c.moveToNext()) values.append(values.length() == 0 ? "" : ",").append(c.getString(0));
            return values.toString();
        }
    }

    @Test
    public void createAnInspection() throws Exception {
        BleAir.start();
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(received("GetOrgInspections"));
        Intent[] request = new Intent[1];
        home.findViewById(R.id.add_inspection_icon).performClick();
        AppCompatActivity add = (AppCompatActivity) next(home, request);
        SignIn.type(add, R.id.customer, "Harbour Dairy");
        SignIn.type(add, R.id.site_address, "Quay 4");

        // Saving without an inspection type gets the app's error and saves nothing.
        add.findViewById(R.id.menu_text_layout).performClick();
        SignIn.idle();
        DialogFragment error = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("save_inspection_error");
        assertTrue(texts(error.getDialog().getWindow().getDecorView()).toString(),
                texts(error.getDialog().getWindow().getDecorView()).contains(add.getString(R.string.please_select_inspection_type)));
        error.dismiss();
        assertEquals("", column(new Inspection(), "customerName"));

        AutoCompleteTextView type = first(add.getWindow().getDecorView(), AutoCompleteTextView.class);
        type.getOnItemClickListener().onItemClick(null, type, 1, 1);
        add.findViewById(R.id.menu_text_layout).performClick();
        tapDialog(add, R.id.dialog_pos_btn);
        back(home, add, request[0]);
        assertEquals("Harbour Dairy", column(new Inspection(), "customerName"));
        SignIn.sync();
        JsonObject stored = stored("Inspection", "Harbour Dairy");
        assertEquals("Harbour Dairy", stored.get("customerName").getAsString());
        assertEquals("Quay 4", stored.get("location").getAsString());
        assertEquals("57db16f8-9c50-45db-b97b-e66d52a61d15", stored.get("inspectionTypeId").getAsString());

        // After a restart the list shows it from fluke.db.
        FragmentSwitcherActivity again = (FragmentSwitcherActivity) SignIn.launch();
        SignIn.openDrawerItem(again, R.id.inspection_layout);
        assertTrue(SignIn.waitFor(() -> rows(again, R.id.inspection_list, R.id.customer_name).contains("Harbour Dairy"), SignIn.TIMEOUT_MS));

        // The inspection opens on its distribution boards, empty; a board is added to it.
        Activity boards = openFirstInspection(again);
        assertTrue(texts(boards.getWindow().getDecorView()).toString(), tapText(boards.getWindow().getDecorView(), boards.getString(R.string.add_distribution_board)));
        Activity addBoard = SignIn.waitForNext(boards);
        // Saved without its reference, the board gets the app's error; nothing is stored or sent.
        addBoard.findViewById(R.id.menu_text_layout).performClick();
        SignIn.idle();
        assertTrue(texts(addBoard.getWindow().getDecorView()).toString(),
                texts(addBoard.getWindow().getDecorView()).contains(addBoard.getString(R.string.enter_reference_num)));
        assertTrue(!addBoard.isFinishing());
        assertEquals("", column(new DistributionBoard(), "referenceNum"));
        SignIn.sync();
        assertTrue(server.collection(server.account("ivo@example.com").org(), "inspections/DistributionBoard").isEmpty());
        SignIn.type(addBoard, R.id.reference_id, "DB-1");
        addBoard.findViewById(R.id.menu_text_layout).performClick();
        assertTrue(SignIn.waitFor(addBoard::isFinishing, SignIn.TIMEOUT_MS));
        assertEquals("DB-1", column(new DistributionBoard(), "referenceNum"));
        SignIn.sync();
        JsonObject board = stored("DistributionBoard", "DB-1");
        assertEquals(stored("Inspection", "Harbour Dairy").get("inspectionId").getAsString(), board.get("inspectionId").getAsString());

        // The visual inspection from the side menu of the board list: the seed's checklist of the inspection's type. One
        // item is ticked (pass), another set not applicable from its menu and its status screen; both reach the server.
        Activity visual = openVisualInspection(boards);
        assertTrue(SignIn.waitFor(() -> rows(visual, R.id.visual_inspection_recycler_view, R.id.check_list_name)
                .equals(List.of("1.1 Service cable", "1.2 Service head")), SignIn.TIMEOUT_MS));
        RecyclerView checklist = visual.findViewById(R.id.visual_inspection_recycler_view);
        bound(checklist, 0).itemView.findViewById(R.id.toggle_button).performClick();
        bound(checklist, 1).itemView.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.not_applicable));
        Activity status = SignIn.waitForNext(visual);
        status.findViewById(R.id.menu_text_layout).performClick();
        assertTrue(SignIn.waitFor(status::isFinishing, SignIn.TIMEOUT_MS));
        visual.finish();
        SignIn.sync();
        assertEquals("7A000000-0000-0000-0000-000000000002", stored("VisualInspectionStatus", "ab44cd71").get("visualInspectionId").getAsString());
        assertEquals("7A000000-0000-0000-0000-000000000003", stored("VisualInspectionStatus", "kb44cd71").get("visualInspectionId").getAsString());

        // The board's circuits: empty; a circuit is added (not without its reference number), then a test point on it.
        SignIn.leaveAndReturn(boards);
        ListView boardList = boards.findViewById(R.id.distribution_list);
        boardList.getAdapter().getView(0, null, boardList).findViewById(R.id.circuits_layout).performClick();
        Activity circuits = SignIn.waitForNext(boards);
        frames();
        assertTrue(texts(circuits.getWindow().getDecorView()).toString(), tapText(circuits.getWindow().getDecorView(), circuits.getString(R.string.add_circuit)));
        Activity addCircuit = next(circuits, request);
        frames();
        EditText reference = first(addCircuit.getWindow().getDecorView(), EditText.class);
        reference.setText("");
        addCircuit.findViewById(R.id.menu_text_layout).performClick();
        SignIn.idle();
        assertEquals(addCircuit.getString(R.string.enter_reference_num), ShadowToast.getTextOfLatestToast());
        reference.setText("C-7");
        addCircuit.findViewById(R.id.menu_text_layout).performClick();
        back(circuits, addCircuit, request[0]);
        ExpandableListView circuitList = circuits.findViewById(R.id.circuits_list);
        assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter().getGroupCount() == 1, SignIn.TIMEOUT_MS));
        View circuitRow = circuitList.getExpandableListAdapter().getGroupView(0, false, null, circuitList);
        assertEquals("C-7", ((TextView) circuitRow.findViewById(R.id.circuit_reference)).getText().toString());
        circuitRow.findViewById(R.id.circuit_menu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.add_test_point));
        Activity addPoint = next(circuits, request);
        frames();
        first(addPoint.getWindow().getDecorView(), EditText.class).setText("TP-1");
        addPoint.findViewById(R.id.menu_text_layout).performClick();
        back(circuits, addPoint, request[0]);
        assertEquals(1, circuitList.getExpandableListAdapter().getChildrenCount(0));
        View pointRow = circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList);
        assertEquals("TP-1", ((TextView) pointRow.findViewById(R.id.test_point_reference)).getText().toString());
        SignIn.sync();
        JsonObject circuit = stored("Circuit", "C-7");
        assertEquals(board.get("distributionBoardId").getAsString(), circuit.get("distributionBoardId").getAsString());
        JsonObject point = stored("InspectionTestpoint", "TP-1");
        assertEquals(circuit.get("circuitId").getAsString(), point.get("objectId").getAsString());
        assertEquals("circuit", point.get("objectType").getAsString());

        // A live test on the test point, from its screen: the test mode lists the 166x tester found, the user connects
        // it; its dial is on V AC and the reading it sends is saved as the test point's result.
        pointRow.findViewById(R.id.test_point_item).performClick();
        Activity viewPoint = next(circuits, request);
        // A photo note on the test point: the camera (the test stands for the camera app, permission granted) writes its
        // picture where the app asks; a note is added to it on the photo screen, and it is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        viewPoint.findViewById(R.id.photo_note_icon).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(viewPoint).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(8, 8, 24, 16);
        javax.imageio.ImageIO.write(picture, "jpg", photo);
        android.net.Uri shot = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = viewPoint.getContentResolver().openOutputStream(shot)) {
            out.write(photo.toByteArray());
        }
        // Taking the picture takes the user a moment: the app names its picture files by the second, the camera's too.
        SignIn.waitFor(() -> !shot.getLastPathSegment().startsWith(new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.getDefault()).format(new java.util.Date())), SignIn.TIMEOUT_MS);
        shadowOf(viewPoint).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent[] photoRequest = new Intent[1];
        Activity photoNote = next(viewPoint, photoRequest);
        frames();
        photoNote.findViewById(R.id.add_note_button).performClick();
        android.app.Dialog noteDialog = ShadowDialog.getLatestDialog();
        ((EditText) noteDialog.findViewById(R.id.note)).setText("Scorched terminal");
        noteDialog.findViewById(R.id.dialog_ok).performClick();
        photoNote.findViewById(R.id.save_button).performClick();
        back(viewPoint, photoNote, photoRequest[0]);
        SignIn.sync();
        JsonObject note = stored("PhotoNote", "Scorched terminal");
        assertEquals(point.get("inspectionTestpointId").getAsString(), note.get("objectId").getAsString());
        assertTrue(SignIn.waitFor(() -> java.util.Arrays.equals(photo.toByteArray(), server.s3(note.get("photoNoteId").getAsString()).get(note.get("path").getAsString())), SignIn.TIMEOUT_MS));
        // The note is listed on the test point; tapped, it opens on its picture, and its text is changed on the way back.
        RecyclerView notes = (RecyclerView) ((ViewGroup) viewPoint.findViewById(R.id.photo_note_icon).getParent()).getChildAt(7); // the notes' list
        assertTrue(SignIn.waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1, SignIn.TIMEOUT_MS));
        bound(notes, 0).itemView.performClick();
        Activity editNote = next(viewPoint, photoRequest);
        frames();
        ((EditText) editNote.findViewById(R.id.note_edit_text)).setText("Scorched terminal, L2");
        editNote.findViewById(R.id.back_image_view).performClick();
        back(viewPoint, editNote, photoRequest[0]);
        SignIn.sync();
        assertEquals(note.get("photoNoteId").getAsString(), stored("PhotoNote", "Scorched terminal, L2").get("photoNoteId").getAsString());
        ((ViewGroup) viewPoint.findViewById(R.id.custom_action_bar)).getChildAt(3).performClick(); // the test mode icon
        FragmentActivity live = (FragmentActivity) SignIn.waitForNext(viewPoint);
        frames();
        assertTrue(tapText(live.getWindow().getDecorView(), live.getString(R.string.connect)));
        InstallationTester tester = new InstallationTester("00:11:22:33:16:64", "Fluke 1664 FC", "FLUKE 1664 FC", "16640001");
        BleAir.advertise(tester);
        DialogFragment tools = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("select_tool_fragment");
        RecyclerView toolList = tools.getDialog().findViewById(R.id.tool_list);
        assertEquals(List.of(tester.name), rows(toolList, R.id.device_name));
        bound(toolList, 0).itemView.performClick();
        testerReady(live);
        tester.dial(2); // V AC
        BleAir.settle();
        tester.send(CnxMeter.record(0, 2301, 1, 0, false, 1, 2, 0, 0), CnxMeter.record(0, 5000, 2, 0, false, 5, 2, 0, 0));
        BleAir.settle();
        frames();
        // The save options stand below the tester's view.
        ((ViewGroup) live.findViewById(R.id.device_capture_layout)).getChildAt(1).findViewById(R.id.save_test_results).performClick();
        SignIn.idle();
        SignIn.sync();
        JsonObject result = stored("InspectionMeasurement", point.get("inspectionTestpointId").getAsString());
        assertEquals("SAVED", result.get("testResultStatus").getAsString());
        // The next reading, the voltage held steady, is marked as passed by hand before it is saved.
        tester.send(CnxMeter.record(0, 2301, 1, 0, false, 1, 2, 0, 0), CnxMeter.record(0, 5000, 2, 0, false, 5, 2, 0, 0));
        BleAir.settle();
        frames();
        ((ViewGroup) live.findViewById(R.id.device_capture_layout)).getChildAt(1).findViewById(R.id.save_to_circuits).performClick();
        Activity passFail = next(live, request);
        frames();
        passFail.findViewById(R.id.pass).performClick();
        SignIn.idle();
        passFail.findViewById(R.id.save).performClick();
        back(live, passFail, request[0]);
        SignIn.sync();
        assertEquals(point.get("inspectionTestpointId").getAsString(), stored("InspectionMeasurement", "\"testResultStatus\":\"PASS\"").get("inspectionAssetId").getAsString());
        live.finish();
        viewPoint.finish();

        // After a restart the inspection's board, its circuit and the circuit's test point are listed again.
        circuits.finish();
        boards.finish();
        again.finish();
        FragmentSwitcherActivity restarted = (FragmentSwitcherActivity) SignIn.restart();
        SignIn.openDrawerItem(restarted, R.id.inspection_layout);
        assertTrue(SignIn.waitFor(() -> rows(restarted, R.id.inspection_list, R.id.customer_name).contains("Harbour Dairy"), SignIn.TIMEOUT_MS));
        RecyclerView listAfter = restarted.findViewById(R.id.inspection_list);
        Activity boardsAfter = openFirstInspection(restarted);
        ListView boardListAfter = boardsAfter.findViewById(R.id.distribution_list);
        assertTrue(SignIn.waitFor(() -> boardListAfter.getAdapter() != null && boardListAfter.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        assertEquals("DB-1", ((TextView) boardListAfter.getAdapter().getView(0, null, boardListAfter).findViewById(R.id.distribution_reference_num)).getText().toString());
        boardListAfter.getAdapter().getView(0, null, boardListAfter).findViewById(R.id.circuits_layout).performClick();
        Activity reopened = SignIn.waitForNext(boardsAfter);
        ExpandableListView reopenedList = reopened.findViewById(R.id.circuits_list);
        assertTrue(SignIn.waitFor(() -> reopenedList.getExpandableListAdapter() != null && reopenedList.getExpandableListAdapter().getGroupCount() == 1
                && reopenedList.getExpandableListAdapter().getChildrenCount(0) == 1, SignIn.TIMEOUT_MS));
        assertEquals("C-7", ((TextView) reopenedList.getExpandableListAdapter().getGroupView(0, false, null, reopenedList)
                .findViewById(R.id.circuit_reference)).getText().toString());
        assertEquals("TP-1", ((TextView) reopenedList.getExpandableListAdapter().getChildView(0, 0, true, null, reopenedList)
                .findViewById(R.id.test_point_reference)).getText().toString());

        // Edit and delete: the circuit is renamed on its own screen, then deleted from its menu.
        reopenedList.getExpandableListAdapter().getGroupView(0, false, null, reopenedList).findViewById(R.id.circuit_drag_item).performClick();
        Activity viewCircuit = next(reopened, request);
        frames();
        first(viewCircuit.getWindow().getDecorView(), EditText.class).setText("C-8");
        viewCircuit.findViewById(R.id.back_button).performClick();
        back(reopened, viewCircuit, request[0]);
        assertTrue(SignIn.waitFor(() -> "C-8".equals(((TextView) reopenedList.getExpandableListAdapter().getGroupView(0, false, null, reopenedList)
                .findViewById(R.id.circuit_reference)).getText().toString()), SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertEquals(circuit.get("circuitId").getAsString(), stored("Circuit", "C-8").get("circuitId").getAsString());
        // The board's summary lists the circuit and its test point in the reopened' table.
        SignIn.leaveAndReturn(boardsAfter);
        boardListAfter.getAdapter().getView(0, null, boardListAfter).findViewById(R.id.summary_layout).performClick();
        Activity summary = SignIn.waitForNext(boardsAfter);
        TableFixHeaders table = summary.findViewById(R.id.table);
        // The board's circuits and test points are read before the user picks a summary.
        Object summaryModel = ((com.syrirel.deviceApp.support.mvvm.activities.BindingActivity<?, ?>) summary).getViewModel();
        assertTrue(SignIn.waitFor(() -> ReflectionHelpers.getField(summaryModel, "mTestPointList") != null, SignIn.TIMEOUT_MS));
        summary.findViewById(R.id.menu_title).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.circuit_testresult));
        assertTrue(SignIn.waitFor(() -> table.getAdapter() != null && table.getAdapter().getRowCount() > 0, SignIn.TIMEOUT_MS));
        // The table: a heading row, then a row per circuit and test point; the test point's row shows the voltage of the
        // live result saved on it (the newer by the server's date, to the second: both results read 230.1 V), the circuit,
        // which has none, NA.
        Map<String, List<String>> tableRows = new java.util.HashMap<>();
        List<String> headings = texts(table.getAdapter().getView(-1, -1, null, table));
        for (int c = 0; c < table.getAdapter().getColumnCount(); c++) headings.addAll(texts(table.getAdapter().getView(-1, c, null, table)));
        for (int r = 0; r < table.getAdapter().getRowCount(); r++) {
            List<String> row = new ArrayList<>();
            for (int c = -1; c < table.getAdapter().getColumnCount(); c++) row.addAll(texts(table.getAdapter().getView(r, c, null, table)));
            if (!row.isEmpty()) tableRows.put(row.get(0), row);
        }
        int voltage = headings.indexOf("Voltage");
        assertTrue(tableRows.toString(), tableRows.keySet().equals(java.util.Set.of("C-8", "TP-1")) && voltage > 0);
        assertEquals("NA", tableRows.get("C-8").get(voltage));
        assertTrue(tableRows.toString(), tableRows.get("TP-1").get(voltage).trim().startsWith("230"));
        summary.finish();

        // Export as CSV and XLSX, and the photo notes as PDF and DOCX, from the inspection's menu: the server makes the two
        // reports from the inspection's data; the app lists their four files and downloads them.
        RecyclerView.ViewHolder inspectionRow = bound(listAfter, 0);
        inspectionRow.itemView.findViewById(R.id.inspection_menu_item).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.export));
        Activity export = SignIn.waitForNext(restarted);
        export.findViewById(R.id.csv).performClick();
        export.findViewById(R.id.xls).performClick();
        export.findViewById(R.id.notes_photos_pdf).performClick();
        export.findViewById(R.id.notes_photos_docx).performClick();
        export.findViewById(R.id.menu_text_layout).performClick();
        Intent detailStarted = SignIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started == null || started.getComponent() == null || !started.getComponent().getClassName().endsWith("ExportFileDetailActivity") ? null : started;
        }, SignIn.TIMEOUT_MS);
        JsonObject report = stored("Report", "\"INSPECTION_EXPORT\"");
        JsonObject photoReport = stored("Report", "PHOTO_NOTES_EXPORT");
        assertEquals("COMPLETED", photoReport.get("reportStatus").getAsString());
        assertEquals(stored("Inspection", "Harbour Dairy").get("inspectionId").getAsString(), report.get("inspectionId").getAsString());
        Activity detail = SignIn.start(detailStarted);
        RecyclerView files = first(detail.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(SignIn.waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 4, SignIn.TIMEOUT_MS));
        // A file opens once the links of the reports are known (the app's wait dialog stands until then).
        com.syrirel.inspection.viewmodel.ExportFileDetailViewModel detailModel = (com.syrirel.inspection.viewmodel.ExportFileDetailViewModel)
                ((com.syrirel.deviceApp.support.mvvm.activities.BindingActivity<?, ?>) detail).getViewModel();
        assertTrue(SignIn.waitFor(() -> detailModel.getReportLinksList().size() == 4, SignIn.TIMEOUT_MS));
        for (int i = 0; i < 4; i++) bound(files, i).itemView.performClick();
        List<byte[]> downloads = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        JsonArray links = report.getAsJsonArray("reportLinks").deepCopy();
        links.addAll(photoReport.getAsJsonArray("reportLinks"));
        for (com.google.gson.JsonElement link : links) {
            java.io.File downloaded = com.dorvalia.util.FileUtil.getInspectionReportsFile(link.getAsString().substring(link.getAsString().lastIndexOf('/') + 1));
            // written whole once the app opens it
            assertTrue(SignIn.waitFor(() -> {
                for (Intent open; (open = shadowOf(detail).getNextStartedActivity()) != null; ) opened.add(String.valueOf(open.getData()));
                return opened.stream().anyMatch(uri -> uri.endsWith("/" + downloaded.getName()));
            }, SignIn.TIMEOUT_MS));
            downloads.add(java.nio.file.Files.readAllBytes(downloaded.toPath()));
        }
        String csv = new String(downloads.get(0), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Harbour Dairy") && csv.contains("DB-1") && csv.contains("C-8") && csv.contains("Test point,TP-1,,,SAVED PASS"));
        try (java.util.zip.ZipInputStream xlsx = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(downloads.get(1)))) {
            String sheet = "";
            for (java.util.zip.ZipEntry e = xlsx.getNextEntry(); e != null; e = xlsx.getNextEntry()) {
                if (e.getName().equals("xl/worksheets/sheet1.xml")) sheet = new String(xlsx.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            assertTrue(sheet, sheet.contains("<t>Test point</t></is></c><c t=\"inlineStr\"><is><t>TP-1</t>") && sheet.contains("<t>SAVED PASS</t>"));
        }
        // The photo notes' PDF: a page with the test point, the note and its picture; the DOCX: the same, the picture as its media.
        String pdf = new String(downloads.get(2), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.contains("(Test point TP-1) Tj") && pdf.contains("(Scorched terminal, L2) Tj")
                && pdf.contains("/Subtype /Image /Width 64 /Height 48") && pdf.contains("/Count 1"));
        try (java.util.zip.ZipInputStream docx = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(downloads.get(3)))) {
            Map<String, byte[]> parts = new java.util.HashMap<>();
            for (java.util.zip.ZipEntry e = docx.getNextEntry(); e != null; e = docx.getNextEntry()) parts.put(e.getName(), docx.readAllBytes());
            String document = new String(parts.get("word/document.xml"), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(document, document.contains("<w:t>Test point TP-1</w:t>") && document.contains("<w:t>Scorched terminal, L2</w:t>") && document.contains("r:embed=\"rId1\""));
            assertEquals(64, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(parts.get("word/media/image1.jpeg"))).getWidth());
        }
        detail.finish();
        export.finish();
        reopenedList.getExpandableListAdapter().getGroupView(0, false, null, reopenedList).findViewById(R.id.circuit_menu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        tapDialog((FragmentActivity) reopened, R.id.dialog_pos_btn);
        assertEquals(0, reopenedList.getExpandableListAdapter().getGroupCount());
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.collection(server.account("ivo@example.com").org(), "inspections/Circuit").isEmpty(), SignIn.TIMEOUT_MS));

        // The board is renamed on its own screen, opened from the board list.
        reopened.finish();
        SignIn.leaveAndReturn(boardsAfter);
        boardListAfter.getAdapter().getView(0, null, boardListAfter).findViewById(R.id.distribution_item).performClick();
        Activity viewBoard = SignIn.waitForNext(boardsAfter);
        frames();
        SignIn.type(viewBoard, R.id.reference_id, "DB-2");
        viewBoard.findViewById(R.id.back_button).performClick();
        assertTrue(SignIn.waitFor(viewBoard::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertEquals(board.get("distributionBoardId").getAsString(), stored("DistributionBoard", "DB-2").get("distributionBoardId").getAsString());

        // The board is deleted from its menu in the board list.
        SignIn.leaveAndReturn(boardsAfter);
        boardListAfter.getAdapter().getView(0, null, boardListAfter).findViewById(R.id.distribution_menu).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        tapDialog((FragmentActivity) boardsAfter, R.id.dialog_pos_btn);
        assertTrue(SignIn.waitFor(() -> boardListAfter.getAdapter().getCount() == 0, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.collection(server.account("ivo@example.com").org(), "inspections/DistributionBoard").isEmpty(), SignIn.TIMEOUT_MS));

        // The inspection is edited from its menu in the list, then deleted.
        boardsAfter.finish();
        listAfter.getAdapter().bindViewHolder(inspectionRow, 0);
        DataBindingUtil.getBinding(inspectionRow.itemView).executePendingBindings();
        inspectionRow.itemView.findViewById(R.id.inspection_menu_item).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit));
        AppCompatActivity edit = (AppCompatActivity) next(restarted, request);
        SignIn.type(edit, R.id.customer, "Harbour Dairy North");
        edit.findViewById(R.id.menu_text_layout).performClick();
        back(restarted, edit, request[0]);
        assertTrue(SignIn.waitFor(() -> rows(restarted, R.id.inspection_list, R.id.customer_name).contains("Harbour Dairy North"), SignIn.TIMEOUT_MS));
        SignIn.sync();
        JsonObject edited = stored("Inspection", "Harbour Dairy North");
        assertEquals("57db16f8-9c50-45db-b97b-e66d52a61d15", edited.get("inspectionTypeId").getAsString());
        listAfter.getAdapter().bindViewHolder(inspectionRow, 0);
        inspectionRow.itemView.findViewById(R.id.inspection_menu_item).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        SignIn.idle();
        ((DialogFragment) restarted.getSupportFragmentManager().findFragmentByTag("delete_inspection")).getDialog().findViewById(R.id.dialog_pos_btn).performClick();
        // No inspection left: the empty screen takes the list's place.
        assertTrue(SignIn.waitFor(() -> {
            frames();
            return restarted.findViewById(R.id.inspection_list).getVisibility() == View.GONE;
        }, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.collection(server.account("ivo@example.com").org(), "inspections/Inspection").isEmpty(), SignIn.TIMEOUT_MS));
    }

    /**
     * The electrical inspection's checklist (the seeded check) is edited on its custom list: an item is added (not while
     * empty) for this inspection only, listed, renamed, then deleted from its menu; each change reaches the server.
     */
    @Test
    public void customVisualInspectionItems() throws Exception {
        server.close();
        server = SignIn.server("inspections-electrical");
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(List.of("Kiln Lane Bakery")), SignIn.TIMEOUT_MS));
        Activity visual = openVisualInspection(openFirstInspection(home));
        assertTrue(SignIn.waitFor(() -> rows(visual, R.id.check_list_recycler_view, R.id.check_list_name).equals(List.of("1 Consumer unit labelled")), SignIn.TIMEOUT_MS));
        visual.findViewById(R.id.menu_text_layout).performClick(); // Edit
        Activity custom = SignIn.waitForNext(visual);
        frames();
        assertTrue(tapText(custom.getWindow().getDecorView(), custom.getString(R.string.add_inspection_item)));
        Activity add = SignIn.waitForNext(custom);
        EditText text = add.findViewById(R.id.visual_inspection);
        add.findViewById(R.id.menu_text_layout).performClick();
        assertEquals(add.getString(R.string.can_not_empty), String.valueOf(text.getError()));
        text.setText("Bonding to gas main");
        add.findViewById(R.id.menu_text_layout).performClick();
        tapDialog((FragmentActivity) add, R.id.dialog_pos_btn); // this inspection only
        assertTrue(SignIn.waitFor(add::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.leaveAndReturn(custom);
        ListView items = custom.findViewById(R.id.distribution_list);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("Bonding to gas main", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.test_point_reference)).getText().toString());
        SignIn.sync();
        JsonObject item = stored("VisualInspection", "Bonding to gas main");
        assertEquals("1D600000-0000-0000-0000-000000000001", item.get("inspectionId").getAsString());
        assertEquals("Checks", item.get("descType").getAsString());

        // Renamed on its screen, from the list.
        items.getAdapter().getView(0, null, items).findViewById(R.id.test_point_item).performClick();
        Activity edit = SignIn.waitForNext(custom);
        ((EditText) edit.findViewById(R.id.visual_inspection)).setText("Bonding to gas and water mains");
        edit.findViewById(R.id.menu_text_layout).performClick();
        assertTrue(SignIn.waitFor(edit::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertEquals(item.get("visualInspectionId").getAsString(), stored("VisualInspection", "gas and water mains").get("visualInspectionId").getAsString());
        // The checklist shows it after the seeded check, numbered next.
        SignIn.leaveAndReturn(visual);
        assertTrue(rows(visual, R.id.check_list_recycler_view, R.id.check_list_name).toString(), SignIn.waitFor(() -> rows(visual, R.id.check_list_recycler_view,
                R.id.check_list_name).equals(List.of("1 Consumer unit labelled", "2 Bonding to gas and water mains")), SignIn.TIMEOUT_MS));

        // Deleted from its menu: the list is empty again, and the server holds the item as deleted.
        SignIn.leaveAndReturn(custom);
        items.getAdapter().getView(0, null, items).findViewById(R.id.test_point_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete));
        tapDialog((FragmentActivity) custom, R.id.dialog_pos_btn);
        assertEquals(0, items.getAdapter().getCount());
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> "5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equals(stored("VisualInspection", "gas and water mains").get("objectStatusId").getAsString()), SignIn.TIMEOUT_MS));
    }

    /** A checklist item ticked as passed shows ticked when its row is drawn again, so a tap there clears it to not specified. */
    @Test
    public void aPassedChecklistItemIsClearedByATapWhenItsRowIsDrawnAgain() throws Exception {
        server.close();
        server = SignIn.server("inspections-electrical");
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(List.of("Kiln Lane Bakery")), SignIn.TIMEOUT_MS));
        Activity visual = openVisualInspection(openFirstInspection(home));
        RecyclerView checks = visual.findViewById(R.id.check_list_recycler_view);
        assertTrue(SignIn.waitFor(() -> rows(checks, R.id.check_list_name).equals(List.of("1 Consumer unit labelled")), SignIn.TIMEOUT_MS));
        com.syrirel.inspection.database.VisualInspectionStatus status = new com.syrirel.inspection.database.VisualInspectionStatus();
        bound(checks, 0).itemView.findViewById(R.id.toggle_button).performClick();
        assertEquals("Pass", column(status, "adminDesc"));
        // The row is drawn anew, as when the list scrolls back to it.
        bound(checks, 0).itemView.findViewById(R.id.toggle_button).performClick();
        assertEquals("Not specified", column(status, "adminDesc"));
    }

    /** A dialog shown when its screen is made anew (the phone turned) has lost its buttons' actions: it closes, and the screen stands. */
    @Test
    public void aDialogOnAScreenMadeAnewClosesWithoutACrash() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> screen = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup();
        com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment.Companion.newInstance("Delete", "Delete it?", "Delete", "Cancel",
                com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment.DialogType.DELETE, v -> { }, v -> { })
                .show(screen.get().getSupportFragmentManager(), "delete");
        SignIn.idle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("delete") != null);
        screen.recreate();
        SignIn.idle();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("delete") == null);
    }

    /** Waits until the app has the tester chosen: its info button turns on once the app has read the tester's memory. */
    private static void testerReady(Activity live) {
        assertTrue(SignIn.waitFor(() -> live.findViewById(R.id.logging_link) != null && live.findViewById(R.id.logging_link).isEnabled(), SignIn.TIMEOUT_MS));
    }

    /** The save options of the test mode, below the tester's view. */
    private static View saveOption(Activity live, int id) {
        return ((ViewGroup) live.findViewById(R.id.device_capture_layout)).getChildAt(1).findViewById(id);
    }

    /** The tester ends a triggered test; the app downloads its result and shows its first reading, then offers to save it. */
    private static void triggered(Activity live, InstallationTester tester, String shown, byte[]... readings) {
        tester.result(readings);
        boolean saveable = SignIn.waitFor(() -> {
            frames();
            return BleAir.shows(live, R.id.primary_value, shown) && saveOption(live, R.id.save_test_results).isEnabled();
        }, SignIn.TIMEOUT_MS);
        assertTrue(((TextView) live.findViewById(R.id.primary_value)).getText() + " " + saveOption(live, R.id.save_test_results).isEnabled(), saveable);
    }

    /**
     * Insulation and continuity tests on a seeded test point, from its screen: the 166x tester's results of each are
     * downloaded and saved as the test point's results; an insulation result is then marked passed and saved to the
     * board's two circuits, chosen on their list.
     */
    @Test
    public void insulationAndContinuityTests() throws Exception {
        BleAir.start();
        Activity circuits = firstBoardCircuits("inspections-electrical", List.of("Kiln Lane Bakery"));
        ExpandableListView circuitList = circuits.findViewById(R.id.circuits_list);
        assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter() != null && circuitList.getExpandableListAdapter().getGroupCount() == 2, SignIn.TIMEOUT_MS));
        Intent[] request = new Intent[1];
        circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList).findViewById(R.id.test_point_item).performClick();
        Activity viewPoint = next(circuits, request);
        InstallationTester tester = new InstallationTester("00:11:22:33:16:64", "Fluke 1664 FC", "FLUKE 1664 FC", "16640001");
        FragmentActivity live = insulationSaved(viewPoint, tester);
        SignIn.sync();
        String testPoint = "4D600000-0000-0000-0000-000000000001";
        JsonObject insulation = stored("InspectionMeasurement", testPoint);
        assertEquals("SAVED", insulation.get("testResultStatus").getAsString());

        // The next insulation result is marked passed and saved to the circuits chosen: both.
        triggered(live, tester, "310.5", CnxMeter.record(0, 3105, 1, 2, false, 11, 55, 0, 0), CnxMeter.record(0, 511, 0, 0, false, 2, 55, 0, 0));
        saveOption(live, R.id.save_to_circuits).performClick();
        Activity passFail = next(live, request);
        frames();
        passFail.findViewById(R.id.pass).performClick();
        SignIn.idle();
        passFail.findViewById(R.id.save_to_circuit).performClick();
        back(live, passFail, request[0]);
        Activity select = next(live, request);
        frames();
        ListView choices = select.findViewById(R.id.list);
        assertEquals(2, choices.getAdapter().getCount());
        for (int i = 0; i < 2; i++) choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
        select.findViewById(R.id.menu_text_layout).performClick();
        back(live, select, request[0]);
        SignIn.sync();
        JsonObject first = stored("InspectionMeasurement", "3D600000-0000-0000-0000-000000000001");
        JsonObject second = stored("InspectionMeasurement", "3D600000-0000-0000-0000-000000000002");
        assertEquals("PASS", first.get("testResultStatus").getAsString());
        assertEquals(first.get("measurementId").getAsString(), second.get("measurementId").getAsString());
        assertTrue(!first.get("measurementId").equals(insulation.get("measurementId")));

        // Continuity: 0.42 Ω, saved on the test point beside the insulation result.
        tester.dial(39);
        triggered(live, tester, "0.42", CnxMeter.record(0, 42, 2, 0, false, 11, 39, 0, 0));
        saveOption(live, R.id.save_test_results).performClick();
        SignIn.idle();
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.collection(server.account("ivo@example.com").org(), "inspections/InspectionMeasurement").values().stream()
                .filter(m -> m.toString().contains(testPoint)).count() == 2, SignIn.TIMEOUT_MS));
    }

    /**
     * From the test point's screen, its test mode connects the 166x tester found, whose insulation result at 500 V
     * (299.5 MΩ at 512 V) is saved on the test point.
     */
    private static FragmentActivity insulationSaved(Activity viewPoint, InstallationTester tester) throws Exception {
        ((ViewGroup) viewPoint.findViewById(R.id.custom_action_bar)).getChildAt(3).performClick(); // the test mode icon
        FragmentActivity live = (FragmentActivity) SignIn.waitForNext(viewPoint);
        frames();
        assertTrue(tapText(live.getWindow().getDecorView(), live.getString(R.string.connect)));
        BleAir.advertise(tester);
        DialogFragment tools = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("select_tool_fragment");
        bound(tools.getDialog().findViewById(R.id.tool_list), 0).itemView.performClick();
        testerReady(live);
        tester.dial(55, 0x3000);
        triggered(live, tester, "299.5", CnxMeter.record(0, 2995, 1, 2, false, 11, 55, 0, 0), CnxMeter.record(0, 512, 0, 0, false, 2, 55, 0, 0));
        saveOption(live, R.id.save_test_results).performClick();
        SignIn.idle();
        return live;
    }

    /** The first view, the given one or one inside it, that the condition takes; null when none does. */
    private static View find(View view, java.util.function.Predicate<View> condition) {
        if (condition.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), condition);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A saved insulation result, on the test point's Test results under Insulation resistance, opens on its reading;
     * Delete from its menu takes it off the test point, in fluke.db and on the server.
     */
    @Test
    public void savedResultOpensOnTheTestResultsAndIsDeletedFromItsMenu() throws Exception {
        BleAir.start();
        Activity circuits = firstBoardCircuits("inspections-electrical", List.of("Kiln Lane Bakery"));
        ExpandableListView circuitList = circuits.findViewById(R.id.circuits_list);
        assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter() != null && circuitList.getExpandableListAdapter().getGroupCount() == 2, SignIn.TIMEOUT_MS));
        circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList).findViewById(R.id.test_point_item).performClick();
        FragmentActivity viewPoint = (FragmentActivity) next(circuits, new Intent[1]);
        insulationSaved(viewPoint, new InstallationTester("00:11:22:33:16:64", "Fluke 1664 FC", "FLUKE 1664 FC", "16640001")).finish();
        SignIn.sync();
        String testPoint = "4D600000-0000-0000-0000-000000000001";
        assertEquals("SAVED", stored("InspectionMeasurement", testPoint).get("testResultStatus").getAsString());

        SignIn.leaveAndReturn(viewPoint);
        View tab = find(viewPoint.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(viewPoint.getString(R.string.test_results)));
        ((View) tab.getParent()).performClick();
        ViewGroup results = viewPoint.findViewById(R.id.test_result);
        assertTrue(SignIn.waitFor(() -> find(results, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(viewPoint.getString(R.string.insulation_resistance))) != null, SignIn.TIMEOUT_MS));
        find(results, v -> v.getTag() instanceof com.syrirel.views.treeview.TreeNode).performClick(); // its Live/Neutral row
        frames();
        assertEquals("299.5", ((TextView) results.findViewById(R.id.primary_value)).getText().toString());
        results.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        tapDialog(viewPoint, R.id.dialog_pos_btn);
        assertTrue(SignIn.waitFor(() -> results.findViewById(R.id.menu) == null, SignIn.TIMEOUT_MS));
        SignIn.sync();
        // The server holds it as deleted; fluke.db holds it no more.
        assertTrue(SignIn.waitFor(() -> "5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equals(stored("InspectionMeasurement", testPoint).get("objectStatus").getAsString()), SignIn.TIMEOUT_MS));
        assertEquals("", column(new com.syrirel.inspection.database.InspectionAssociateMeasurement(), "measurementId"));
    }

    /** A seeded test point is renamed on its screen (not to nothing), then deleted from its menu; both reach the server. */
    @Test
    public void editAndDeleteATestPoint() throws Exception {
        Activity circuits = firstBoardCircuits("inspections-electrical", List.of("Kiln Lane Bakery"));
        ExpandableListView circuitList = circuits.findViewById(R.id.circuits_list);
        assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter() != null && circuitList.getExpandableListAdapter().getGroupCount() > 0 && circuitList.getExpandableListAdapter().getChildrenCount(0) == 1, SignIn.TIMEOUT_MS));
        Intent[] request = new Intent[1];
        circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList).findViewById(R.id.test_point_item).performClick();
        Activity viewPoint = next(circuits, request);
        frames();
        EditText reference = first(viewPoint.getWindow().getDecorView(), EditText.class);
        assertEquals("TP-K1", reference.getText().toString());
        reference.setText("");
        viewPoint.findViewById(R.id.back_button).performClick();
        SignIn.idle();
        assertEquals(viewPoint.getString(R.string.enter_reference_num), ShadowToast.getTextOfLatestToast());
        reference.setText("TP-K1 spur");
        viewPoint.findViewById(R.id.back_button).performClick();
        back(circuits, viewPoint, request[0]);
        assertTrue(SignIn.waitFor(() -> "TP-K1 spur".equals(((TextView) circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList)
                .findViewById(R.id.test_point_reference)).getText().toString()), SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertEquals("4D600000-0000-0000-0000-000000000001", stored("InspectionTestpoint", "TP-K1 spur").get("inspectionTestpointId").getAsString());

        circuitList.getExpandableListAdapter().getChildView(0, 0, true, null, circuitList).findViewById(R.id.test_point_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        tapDialog((FragmentActivity) circuits, R.id.dialog_pos_btn);
        assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter().getChildrenCount(0) == 0, SignIn.TIMEOUT_MS));
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> server.collection(server.account("ivo@example.com").org(), "inspections/InspectionTestpoint").values().stream()
                .noneMatch(p -> p.toString().contains("TP-K1")), SignIn.TIMEOUT_MS));
    }

    /** The binding of the view or of the first view inside it that has one of the given type. */
    private static <T extends ViewDataBinding> T binding(View view, Class<T> type) {
        if (type.isInstance(DataBindingUtil.getBinding(view))) return type.cast(DataBindingUtil.getBinding(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = binding(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Picks the characteristic with the given id from the spinner's items, as a tap on its row of the popup does (the
     * popup, an AlertDialog given its own content view, gets the platform's action bar under Robolectric and fails).
     */
    private static void pick(View spinner, String inspectionStandardId) {
        for (com.syrirel.inspection.database.CircuitCharacteristics item
                : ReflectionHelpers.<List<com.syrirel.inspection.database.CircuitCharacteristics>>getField(spinner, "items")) {
            if (inspectionStandardId.equals(item.inspectionStandardId)) {
                ((TextView) spinner).setText(item.adminDesc);
                ReflectionHelpers.<com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener>getField(spinner, "mListener").onItemSelected(item);
                SignIn.idle();
                return;
            }
        }
        throw new AssertionError("no " + inspectionStandardId);
    }

    /**
     * The maximum permitted Zs that a new circuit of a UK inspection gets from its breaker's type and rating and its
     * disconnection time: 0.95 × 230 V over the instantaneous trip current (5 × In for type B; 20 × In for type D at
     * 0.4 s, 10 × In at 5 s).
     */
    @Test
    public void maxPermittedZsFollowsTheBreakerAndDisconnectionTime() throws Exception {
        Activity circuits = firstBoardCircuits("inspections-sorting", List.of("Orchard School", "Tide Works", "Quarry Mill"));
        frames();
        assertTrue(tapText(circuits.getWindow().getDecorView(), circuits.getString(R.string.add_circuit)));
        Activity addCircuit = next(circuits, new Intent[1]);
        frames();
        com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding form = binding(addCircuit.getWindow().getDecorView(),
                com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding.class);
        View bsEn = ReflectionHelpers.getField(form, "mboundView16"), rating = ReflectionHelpers.getField(form, "mboundView18");
        View disconnection = ReflectionHelpers.getField(form, "mboundView15");
        TextView maxZs = ReflectionHelpers.getField(form, "mboundView21");
        pick(bsEn, com.syrirel.inspection.enumarations.BritishStandardEnum.BS_EN_B.getBritishStandardId());
        pick(rating, com.syrirel.inspection.enumarations.RatingEnum.RATING_32.getRatingId());
        pick(disconnection, com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4.getMaxDisconnectionId());
        frames();
        assertEquals("1.37", maxZs.getText().toString());
        pick(bsEn, com.syrirel.inspection.enumarations.BritishStandardEnum.BS_EN_D.getBritishStandardId());
        frames();
        assertEquals("0.34", maxZs.getText().toString());
        pick(disconnection, com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5.getMaxDisconnectionId());
        frames();
        assertEquals("0.68", maxZs.getText().toString());
    }

    /** A UK circuit's description typed in its picker's own field is saved with the circuit and offered for the next one. */
    @Test
    public void aCustomCircuitDescriptionIsSavedAndOfferedForTheNextCircuit() throws Exception {
        Activity circuits = firstBoardCircuits("inspections-sorting", List.of("Orchard School", "Tide Works", "Quarry Mill"));
        Intent[] request = new Intent[1];
        for (int circuit = 0; circuit < 2; circuit++) {
            frames();
            assertTrue(tapText(circuits.getWindow().getDecorView(), circuits.getString(R.string.add_circuit)));
            Activity addCircuit = next(circuits, request);
            frames();
            View description = ReflectionHelpers.getField(binding(addCircuit.getWindow().getDecorView(),
                    com.syrirel.deviceApp.databinding.LayoutAddCircuitUkBinding.class), "mboundView5");
            description.performClick();
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            if (circuit == 1) {
                ListView offered = picker.findViewById(R.id.listview);
                assertTrue(texts(offered).toString(), SignIn.waitFor(() -> texts(offered).contains("Boiler feed"), SignIn.TIMEOUT_MS));
                break;
            }
            EditText custom = picker.findViewById(R.id.custom_value);
            assertEquals(View.VISIBLE, custom.getVisibility());
            custom.setText("Boiler feed");
            custom.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            SignIn.idle();
            assertEquals("Boiler feed", ((TextView) description).getText().toString());
            addCircuit.findViewById(R.id.menu_text_layout).performClick();
            back(circuits, addCircuit, request[0]);
            ExpandableListView circuitList = circuits.findViewById(R.id.circuits_list);
            assertTrue(SignIn.waitFor(() -> circuitList.getExpandableListAdapter().getGroupCount() == 1 && ((TextView) circuitList.getExpandableListAdapter()
                    .getGroupView(0, false, null, circuitList).findViewById(R.id.circuit_reference)).getText().toString().contains("Boiler feed"), SignIn.TIMEOUT_MS));
        }
    }

    /** A circuit description marked deleted is no longer offered among the organisation's descriptions. */
    @Test
    public void aCircuitDescriptionMarkedDeletedIsNotListed() throws Exception {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        com.syrirel.inspection.database.CircuitCharacteristics kept = new com.syrirel.inspection.database.CircuitCharacteristics("kept", "Boiler feed", "CIRCUIT_DESCRIPTION");
        com.syrirel.inspection.database.CircuitCharacteristics gone = new com.syrirel.inspection.database.CircuitCharacteristics("gone", "Old shed", "CIRCUIT_DESCRIPTION");
        kept.organizationId = gone.organizationId = "org";
        kept.insertIntoDatabase(db);
        gone.insertIntoDatabase(db);
        gone.delete(db);
        List<String> listed = new ArrayList<>();
        for (com.syrirel.inspection.database.CircuitCharacteristics c : kept.readListFromDatabase(db, "org", "CIRCUIT_DESCRIPTION", false)) listed.add(c.adminDesc);
        assertEquals(List.of("Boiler feed"), listed);
    }

    /** A circuit dragged down onto the next one is saved between its new neighbours, so it keeps the place shown. */
    @Test
    public void aCircuitDraggedDownIsSavedInThePlaceShown() {
        List<com.syrirel.inspection.database.Circuit> circuits = new ArrayList<>();
        java.util.HashMap<String, List<com.syrirel.inspection.database.InspectionTestPoint>> testPoints = new java.util.HashMap<>();
        for (int i = 1; i <= 3; i++) {
            com.syrirel.inspection.database.Circuit circuit = new com.syrirel.inspection.database.Circuit();
            circuit.referenceNum = "C-" + i;
            circuit.sortOrder = i;
            circuits.add(circuit);
            testPoints.put(circuit.circuitId, new ArrayList<>());
        }
        com.syrirel.inspection.adapter.CircuitsAdapter adapter = new com.syrirel.inspection.adapter.CircuitsAdapter(RuntimeEnvironment.getApplication(),
                new com.syrirel.inspection.adapter.CircuitsAdapter.ItemClickListener() {
                    @Override public void onItemClick(View view, int position, android.widget.ImageView arrow) { }
                    @Override public void onExpandItemClick(int position, boolean isExpanded, boolean hasChild, android.widget.ImageView arrow) { }
                });
        adapter.setData(circuits, testPoints);
        // C-1 is dropped on C-2; the drop comes where the pointer rests, so the list reports no downward move.
        adapter.moveItem(0, 0, -1, 0, 1, -1, false);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) shown.add(((com.syrirel.inspection.database.Circuit) adapter.getGroup(i)).referenceNum);
        assertEquals(List.of("C-2", "C-1", "C-3"), shown);
        circuits.sort((a, b) -> Float.compare(a.sortOrder, b.sortOrder));
        List<String> saved = new ArrayList<>();
        for (com.syrirel.inspection.database.Circuit circuit : circuits) saved.add(circuit.referenceNum);
        assertEquals(shown, saved);
    }

    /** A board whose name holds an underscore, renamed so on its screen, is duplicated from its menu under its whole name. */
    @Test
    public void aBoardNamedWithAnUnderscoreIsDuplicatedUnderItsWholeName() throws Exception {
        server.close();
        server = SignIn.server("inspections-electrical");
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(List.of("Kiln Lane Bakery")), SignIn.TIMEOUT_MS));
        Activity boards = openFirstInspection(home);
        ListView boardList = boards.findViewById(R.id.distribution_list);
        assertTrue(SignIn.waitFor(() -> boardList.getAdapter() != null && boardList.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
        boardList.getAdapter().getView(0, null, boardList).findViewById(R.id.distribution_item).performClick();
        Activity viewBoard = SignIn.waitForNext(boards);
        frames();
        SignIn.type(viewBoard, R.id.reference_id, "Main_Board");
        viewBoard.findViewById(R.id.back_button).performClick();
        assertTrue(SignIn.waitFor(viewBoard::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.leaveAndReturn(boards);
        boardList.getAdapter().getView(0, null, boardList).findViewById(R.id.distribution_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.duplicate));
        SignIn.idle();
        assertEquals("Main_Board,Main_Board_1", column(new DistributionBoard(), "referenceNum"));
    }

    /** A downloaded DOCX report opens with the DOCX type, so a viewer that takes only that type is offered it. */
    @Test
    public void aDocxReportOpensAsADocxDocument() throws Exception {
        java.io.File docx = com.dorvalia.util.FileUtil.getInspectionReportsFile("Kiln Lane Bakery.docx");
        java.nio.file.Files.write(docx.toPath(), new byte[] {'P', 'K'});
        com.syrirel.inspection.util.InspectionFileUtil.Companion.openFile(docx, RuntimeEnvironment.getApplication());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    /** The seeded inspections sync down and show newest first; sorted oldest first and filtered to those in progress. */
    @Test
    public void sortAndFilterInspections() throws Exception {
        server.close();
        server = SignIn.server("inspections-sorting");
        FragmentSwitcherActivity home = openInspections();
        SignIn.sync();
        assertTrue(rows(home, R.id.inspection_list, R.id.customer_name).toString(),
                SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(List.of("Orchard School", "Tide Works", "Quarry Mill")), SignIn.TIMEOUT_MS));
        Intent[] request = new Intent[1];
        home.findViewById(R.id.sort_filter_icon).performClick();
        Activity sort = next(home, request);
        sort.findViewById(R.id.oldest).performClick();
        sort.findViewById(R.id.in_progress_filter_option).performClick();
        assertTrue(tapText(sort.getWindow().getDecorView(), sort.getString(R.string.apply)));
        back(home, sort, request[0]);
        assertTrue(rows(home, R.id.inspection_list, R.id.customer_name).toString(),
                SignIn.waitFor(() -> rows(home, R.id.inspection_list, R.id.customer_name).equals(List.of("Quarry Mill", "Orchard School")), SignIn.TIMEOUT_MS));
    }

    /** A visual inspection item without sub-items (an empty list) is written to JSON with an empty array. */
    @Test
    public void aVisualInspectionItemWithoutSubItemsIsWrittenToJson() throws Exception {
        com.syrirel.inspection.database.VisualInspection item = new com.syrirel.inspection.database.VisualInspection();
        item.adminDesc = "Earthing arrangements";
        item.subVisualInspectionList = new ArrayList<>();
        String json = item.getJsonString();
        assertTrue(json, json.contains("\"adminDesc\":\"Earthing arrangements\"") && json.contains("\"subVisualInspections\":[]"));
    }
}
