/*
 * Checks that a signed-in session survives a restart until the user signs out from settings, after
 * which a restart opens the login form. Signing out means confirming an AlertDialog and, when the
 * app asks, the sync_pending dialog. It must also send the CloudServer a DELETE request whose path
 * contains mobiledevice.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = SignIn.server("core-signin");
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void nextStartGoesHomeUntilSettingsSignsOut() {
        SignIn.signIn("ana@example.com", "s3cret-pass");

        // The restart comes straight after sign-in, so reaching home must come from the kept
        // session and not from a new sign-in.
        Activity next = SignIn.restart();
        assertTrue(String.valueOf(next), next instanceof FragmentSwitcherActivity);

        FragmentSwitcherActivity home = (FragmentSwitcherActivity) next;
        SignIn.openDrawerItem(home, R.id.settings);
        home.findViewById(R.id.settings_signout_button).performClick();
        SignIn.idle();
        // idle lets the dialog show; the latest AlertDialog is the sign-out confirmation.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Data not yet synced: the app asks whether to sign out anyway, and the user says yes.
        // The app decides in the background: it signs out or asks first.
        assertTrue(SignIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("sync_pending") != null
                || org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null, SignIn.TIMEOUT_MS));
        androidx.fragment.app.DialogFragment syncPending =
                (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sync_pending");
        // The background check can end either way; the dialog is confirmed only when it was shown.
        if (syncPending != null) {
            syncPending.getDialog().findViewById(R.id.dialog_ok).performClick();
        }
        Activity form = SignIn.waitForNext(home);
        assertTrue(String.valueOf(form), form instanceof LoginActivity && !form.isFinishing());
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.contains("mobiledevice")));

        // A second restart proves that the sign-out was persisted.
        Activity later = SignIn.restart();
        assertTrue(String.valueOf(later), later instanceof LoginActivity && !later.isFinishing());
    }
}
