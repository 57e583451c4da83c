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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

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
    public void teamListComesFromTheServerAndAnInviteIsSent() {
        FragmentSwitcherActivity home = SignIn.signIn("ida@example.com", "wo-list-42");
        SignIn.openDrawerItem(home, R.id.team_layout);
        ListView members = home.findViewById(R.id.team_contact_listview);
        assertTrue(shown(members), SignIn.waitFor(() -> shown(members).equals("|Jon Lie|"), SignIn.TIMEOUT_MS));

        // An invite: an address that is not one adds no one and gets the app's message; a valid one is sent and pending.
        home.findViewById(R.id.invite_button).performClick();
        android.app.Activity invite = SignIn.waitForChild(home);
        SignIn.type(invite, R.id.user_names, "eva.example.com");
        invite.findViewById(R.id.invite).performClick();
        SignIn.idle();
        assertEquals(invite.getString(R.string.no_user_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        SignIn.type(invite, R.id.user_names, "eva@example.com");
        invite.findViewById(R.id.invite).performClick();
        assertTrue(SignIn.waitFor(invite::isFinishing, SignIn.TIMEOUT_MS));
        SignIn.returnResult(home, invite);
        assertTrue(server.collection(ORG, "organization/" + ORG + "/invite").values().stream().anyMatch(i -> "eva@example.com".equals(i.get("inviteeEmail").getAsString())));
        ListView pending = home.findViewById(R.id.pending_invites_listview);
        assertTrue(SignIn.waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getCount() == 1
                && "eva@example.com".equals(((com.syrirel.team.database.Invite) pending.getAdapter().getItem(0)).inviteeEmail), SignIn.TIMEOUT_MS));
    }
}
