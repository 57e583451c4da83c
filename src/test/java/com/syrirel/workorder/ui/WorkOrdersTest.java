package com.syrirel.workorder.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.syrirel.SignIn;
import com.syrirel.asset.ui.AssetsTest;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderStatusTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {

    private static final String ORG = "0A180000-0000-0000-0000-000000000011";
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = SignIn.server("workorders-team");
        AssetsTest.newProcess();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        AssetsTest.newProcess();
    }

    private static boolean rowsShow(ListView list, String... titles) {
        if (list.getAdapter() == null) return false;
        StringBuilder shown = new StringBuilder("|");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WorkOrder) shown.append(((WorkOrder) item).summaryDesc).append('|');
        }
        for (String title : titles) if (!shown.toString().contains("|" + title + "|")) return false;
        return true;
    }

    @Test
    public void createWorkOrderStoredSyncedAndListed() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.workOrderParentView);
        ListView list = home.findViewById(R.id.workorderlist);
        assertTrue(SignIn.waitFor(() -> rowsShow(list, "Replace bearing"), SignIn.TIMEOUT_MS));

        home.findViewById(R.id.add_work_order).performClick();
        Activity add = SignIn.waitForNext(home);
        add.findViewById(R.id.save_button).performClick();
        EditText title = add.findViewById(androidx.media.R.id.title);
        assertEquals(add.getString(R.string.title_verify), String.valueOf(title.getError()));
        SignIn.type(add, androidx.media.R.id.title, "Check motor");
        add.findViewById(R.id.save_button).performClick();
        assertTrue(SignIn.waitFor(add::isFinishing, SignIn.TIMEOUT_MS));

        SignIn.sync();
        WorkOrder created = WorkOrder.readWorkOrder(ORG, FlukeDatabaseHelper.getInstance(home).openDatabase()).stream()
                .filter(o -> "Check motor".equals(o.summaryDesc)).findFirst().orElseThrow(AssertionError::new);
        JsonObject sent = server.collection(ORG, "organization/" + ORG + "/workorder").get(created.workOrderId);
        assertEquals("Check motor", sent.get("summaryDesc").getAsString());

        // The home tiles count the work orders assigned to the user by status; the new one has no assignee.
        SignIn.openDrawerItem(home, R.id.home);
        GridView tiles = home.findViewById(R.id.status_grid);
        assertTrue(SignIn.waitFor(() -> tiles.getAdapter() != null && "1".equals(countOf(tiles, "548EC5AF-0512-4B37-BDDA-4756E26A8C23")), SignIn.TIMEOUT_MS));
        assertEquals("1", countOf(tiles, "A4006178-BC54-11E2-9678-15B654818C3B"));
        assertEquals("0", countOf(tiles, "A4006179-BC54-11E2-9678-15B654818C3B"));
    }

    private static String countOf(GridView tiles, String statusId) {
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (statusId.equals(((WorkOrderStatusTypes) tiles.getAdapter().getItem(i)).workOrderStatusType)) {
                return ((TextView) tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.count)).getText().toString();
            }
        }
        return null;
    }
}
