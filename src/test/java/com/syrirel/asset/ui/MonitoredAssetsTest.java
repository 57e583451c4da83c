/*
 * Signs a user into a CloudServer loaded with the "assets-monitored" data and walks the app's
 * screens under Robolectric, checking what each one shows. The two helpers read the drawn view
 * tree: one finds a view by its exact text, the other joins one text view from each drawn row.
 * Each step clicks a view, waits for the next activity, then checks its list once the adapter has
 * loaded. The try block closes the server even when an assertion fails.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.standin.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Equipment's condition-monitored tab: the monitored assets by severity, an asset's models and a model's sessions. */
@RunWith(RobolectricTestRunner.class)
public class MonitoredAssetsTest {

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null; a
     * view that is not a ViewGroup skips the loop.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the given view in each drawn row, "a|b|". */
    private static String rows(ViewGroup list, int id) {
        StringBuilder shown = new StringBuilder();
        // Counts only the drawn child rows, not the adapter's items, and a row without that id
        // throws a NullPointerException; an empty list yields "".
        for (int i = 0; i < list.getChildCount(); i++) shown.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
        return shown.toString();
    }

    @Test
    public void severitiesListTheirMonitoredAssetsWhoseModelOpensItsSessions() throws Exception {
        try (CloudServer server = SignIn.server("assets-monitored")) {
            FragmentSwitcherActivity home = SignIn.signIn("mona@example.com", "watch-4-mill");
            SignIn.sync();
            // Home's link counts the organisation's sessions that have not ended and opens their list.
            SignIn.openDrawerItem(home, R.id.home);
            TextView link = home.findViewById(R.id.view_active_sessions);
            // The link's text is the failure message, so a timeout shows what was drawn instead of
            // the expected count of 3.
            assertTrue(link.getText().toString(), SignIn.waitFor(() -> link.isEnabled()
                    && home.getString(R.string.view_active_monitoring_sessions_count, 3).equals(link.getText().toString()), SignIn.TIMEOUT_MS));
            link.performClick();
            Activity active = SignIn.waitForNext(home);
            ListView activeList = active.findViewById(R.id.active_sessions_list);
            assertTrue(SignIn.waitFor(() -> activeList.getAdapter() != null && activeList.getAdapter().getCount() == 3, SignIn.TIMEOUT_MS));
            // Finishing the sessions list leaves home in front for the drawer steps that follow.
            active.finish();

            SignIn.openDrawerItem(home, R.id.equipment_layout);
            withText(home.getWindow().getDecorView(), home.getString(R.string.condition_monitored)).performClick();
            ListView severities = SignIn.waitFor(() -> {
                ListView l = home.findViewById(R.id.severity_list_view);
                return l != null && l.getChildCount() == 2 ? l : null;
            }, SignIn.TIMEOUT_MS);
            String shown = rows(severities, R.id.severity_name);
            // Row order is not pinned here, so each severity is checked with contains; the index
            // of the Satisfactory row is found just below.
            assertTrue(shown, shown.contains("Unacceptable (1)|") && shown.contains("Satisfactory (2)|"));

            // A search that matches no asset's path, type or number leaves no severity.
            SignIn.type(home, R.id.asset_search_text, "Boiler");
            // Asserted at once with no wait, so the filter must empty the list as soon as the text
            // is typed.
            assertEquals(0, severities.getChildCount());
            assertTrue(withText(home.getWindow().getDecorView(), home.getString(R.string.matching_result_found, 0)).isShown());
            SignIn.type(home, R.id.asset_search_text, "");
            // Clearing the search must bring both severity rows back.
            assertTrue(SignIn.waitFor(() -> severities.getChildCount() == 2, SignIn.TIMEOUT_MS));

            // With exactly two rows, the Satisfactory row is at 0 if it comes first and at 1
            // otherwise.
            int satisfactory = rows(severities, R.id.severity_name).startsWith("Satisfactory") ? 0 : 1;
            severities.performItemClick(severities.getChildAt(satisfactory), satisfactory, 0);
            Activity assets = SignIn.waitForNext(home);
            RecyclerView assetRows = assets.findViewById(R.id.asset_list_recycler_view);
            assertTrue(SignIn.waitFor(() -> assetRows.getChildCount() == 2, SignIn.TIMEOUT_MS));
            // The Satisfactory count of 2 matches these two rows, given in this exact order.
            assertEquals("Vik Mill > Press hall > Kiln fan - 3550|Vik Mill > Feed conveyor - 3540|", rows(assetRows, R.id.asset_name));

            // The fan's detail: its serial, path and status, and the models on it; 3550 opens its sessions.
            assetRows.getChildAt(0).performClick();
            Activity detail = SignIn.waitForNext(assets);
            RecyclerView models = detail.findViewById(R.id.condition_monitoring_devices_recycler_view);
            assertTrue(SignIn.waitFor(() -> models.getChildCount() == 1, SignIn.TIMEOUT_MS));
            assertEquals("3550|", rows(models, R.id.name));
            // The asset id view shows the serial KF-210, while the model row shows 3550.
            assertEquals("KF-210", ((TextView) detail.findViewById(R.id.asset_id)).getText().toString());
            assertEquals("Vik Mill > Press hall > Kiln fan", ((TextView) detail.findViewById(R.id.asset_path)).getText().toString());
            assertEquals(detail.getString(R.string.satisfactory), ((TextView) detail.findViewById(R.id.asset_status)).getText().toString());
            models.getChildAt(0).performClick();
            Activity sessions = SignIn.waitForNext(detail);
            // The model's sessions open in the history activity, whose list uses the same
            // active_sessions_list id as the active sessions screen.
            assertTrue(sessions instanceof HistorySessionsListActivity);
            ListView list = sessions.findViewById(R.id.active_sessions_list);
            assertTrue(SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, SignIn.TIMEOUT_MS));
            assertEquals("5E470000-0000-4000-8000-000000000002", ((com.syrirel.fccm.database.Session) list.getAdapter().getItem(0)).sessionId);
        }
    }
}
