package com.syrirel.team.ui;

import android.widget.ListView;

import com.syrirel.SignIn;
import com.syrirel.asset.ui.AssetsTest;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.standin.CloudServer;
import com.syrirel.team.database.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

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

    private static String shown(ListView list) {
        StringBuilder shown = new StringBuilder("|");
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof UserAccount) shown.append(((UserAccount) item).fullName).append('|');
            }
        }
        return shown.toString();
    }

    @Test
    public void teamListComesFromTheServer() {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));
    }
}
