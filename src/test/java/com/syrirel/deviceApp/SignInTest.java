/*
 * Checks the sign-in screen against a CloudServer loaded from the "core-signin" fixture, or from
 * "signin-release" for the upgrade test. The cases are a seeded account reaching home with the
 * server's token, a wrong password, the forgot-password link, Google and Apple sign-in failing,
 * guest access with locked items, and a forced then optional upgrade dialog. Tests that depend on
 * feature toggles first send a CONNECTIVITY_ACTION broadcast and then poll with SignIn.waitFor
 * until the matching view or flag changes.
 */
package com.syrirel.deviceApp;

import android.view.View;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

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
    public void seededAccountSignsInToHome() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");

        assertFalse(home.isFinishing());
        // The token in the application's login response must be the one the server issued for this
        // account, not just any non-null value.
        assertNotNull(((com.syrirel.application.FlukeApplication) home.getApplication()).getLoginAPIResponse().token);
        assertEquals(server.account("ana@example.com").token,
                ((com.syrirel.application.FlukeApplication) home.getApplication()).getLoginAPIResponse().token);
    }

    @Test
    public void wrongPasswordShowsTheFormError() {
        LoginActivity login = SignIn.loginForm();
        // Only the password is wrong and the account exists, so the error comes from the server's
        // answer.
        SignIn.submit(login, "ana@example.com", "wrong");

        assertTrue(SignIn.waitFor(() -> login.findViewById(R.id.login_error).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        assertFalse(login.isFinishing());
        // No next activity and a recorded POST to /service/login together show that the form asked
        // the server and stayed put on the failure.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("POST") && r.path.startsWith("/service/login")));
    }

    @Test
    public void forgotPasswordOpensTheBrowserAtTheResetAddress() {
        // Registers an activity that accepts http VIEW intents, so the link's intent has something
        // to resolve to; the component is only registered in the package manager and never runs.
        android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        web.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(pm).addActivityIfNotPresent(browser);
        shadowOf(pm).addIntentFilterForActivity(browser, web);      // the device has a browser
        LoginActivity login = SignIn.loginForm();
        android.widget.TextView forgot = login.findViewById(R.id.forgot_password);
        android.text.Spanned text = (android.text.Spanned) forgot.getText();
        // The link is a ClickableSpan inside the TextView's text; the first span is clicked
        // directly, as a tap on that text would do.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(forgot);

        android.content.Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, opened.getAction());
        // The address is built from the server's own url, so the reset page follows whatever base
        // address the app is pointed at.
        assertEquals(server.url() + "/web/forgot-password", opened.getDataString());
    }

    @Test
    public void googleAndAppleSignInAnswerSignedOut() {
        LoginActivity login = SignIn.loginForm();
        login.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));  // the network comes up: toggles are read
        // The social buttons are pressed only once their container is visible, that is, once the
        // toggles have arrived.
        assertTrue(SignIn.waitFor(() -> login.findViewById(R.id.social_sign_in).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));

        login.findViewById(R.id.apple_login_btn).performClick();
        // The sign-in service refuses; the app's failure handler only logs it, and the form stays.
        assertTrue(SignIn.waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("Fail").stream()
                .anyMatch(l -> l.msg.equals("activitySignIn:onFailure")), SignIn.TIMEOUT_MS));
        // Nothing is started after the Apple failure.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.google_login_btn).performClick();
        // The Google button starts an activity for result; the captured intent is needed to
        // deliver the result back to it.
        org.robolectric.shadows.ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // The user picks an account in Google's sign-in; Firebase, signed out, refuses the credential.
        android.content.Intent picked = new android.content.Intent().putExtra("googleSignInAccount",
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.createDefault());
        // RESULT_OK comes back with a default account in the googleSignInAccount extra; the app's
        // credential step then fails and the error_dialog fragment appears.
        shadowOf(login).receiveResult(google.intent, android.app.Activity.RESULT_OK, picked);
        assertTrue(SignIn.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("error_dialog") != null, SignIn.TIMEOUT_MS));
        assertFalse(login.isFinishing());
        // No request reaches /service/login, so the failure stops before the app's own sign-in.
        assertFalse(server.requests().stream().anyMatch(r -> r.path.startsWith("/service/login")));
    }

    @Test
    public void guestAccessOpensHomeWithTheGuestItemsLocked() {
        LoginActivity login = SignIn.loginForm();
        login.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        View guest = login.findViewById(R.id.guestAccessText);
        assertTrue(SignIn.waitFor(() -> guest.getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        // Guest access also depends on the toggles, hence the broadcast and the wait for the text
        // to show.
        guest.performClick();

        FragmentSwitcherActivity home = (FragmentSwitcherActivity) SignIn.waitForNext(login);
        // waitFor returns the fragment as soon as it is non-null, so first is the screen home
        // opened with.
        androidx.fragment.app.Fragment first = SignIn.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_frame), SignIn.TIMEOUT_MS);
        assertNotNull(first);
        // Reports is locked for guests: opening it only shows a toast, and the same fragment must
        // stay in main_frame.
        SignIn.openDrawerItem(home, R.id.reports);
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(home.getString(R.string.login_for_feature), toast.getText().toString());
        assertEquals(first, home.getSupportFragmentManager().findFragmentById(R.id.main_frame));
        // Each of the three lock icons carries the locked string as its content description.
        for (int lock : new int[]{R.id.lock_unlock_team, R.id.lock_unlock_reports, R.id.lock_unlock_dashboard}) {
            assertEquals(home.getString(R.string.locked), home.findViewById(lock).getContentDescription());
        }
    }

    @Test
    public void newerReleaseAsksForTheUpgradeForcedForUpgradeType1() throws Exception {
        // The default server is closed before a second one is started from another fixture; the
        // field then holds the new server for @After.
        server.close();
        server = SignIn.server("signin-release");          // release 1080 (the app is 1079), forced; force_upgrade on
        LoginActivity login = SignIn.loginForm();
        login.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting for the force-upgrade toggle before submitting ensures the flag is already set
        // when home opens and checks the release.
        assertTrue(SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(login).isForceUpgeadeEnabled(), SignIn.TIMEOUT_MS));
        SignIn.submit(login, "ana@example.com", "s3cret-pass");
        FragmentSwitcherActivity home = (FragmentSwitcherActivity) SignIn.waitForNext(login);

        com.syrirel.deviceApp.fragments.CustomDialogFragment forced = SignIn.waitFor(() ->
                (com.syrirel.deviceApp.fragments.CustomDialogFragment) home.getSupportFragmentManager().findFragmentByTag("upgrade_dialog"), SignIn.TIMEOUT_MS);
        android.app.Dialog dialog = forced.getDialog();
        assertEquals("Upgrade", ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(home.getString(R.string.upgrade_forced), ((android.widget.TextView) dialog.findViewById(R.id.dialog_message_main)).getText().toString());
        assertEquals("UPGRADE", ((android.widget.TextView) dialog.findViewById(R.id.dialog_ok)).getText().toString());
        assertEquals("EXIT", ((android.widget.TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        // The forced dialog cannot be cancelled; UPGRADE opens the store page for the app's
        // package.
        assertFalse(forced.isCancelable());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("market://details?id=com.syrirel.deviceApp", shadowOf(home).getNextStartedActivity().getDataString());

        // Back from the store: a forced upgrade is checked again, and the release is now an optional one.
        server.collection(null, "releaseversion").values().iterator().next().addProperty("upgradeType", 0);
        // The single releaseversion entry was set to upgradeType 0 above; leaving home and
        // returning to it makes the app check the release again.
        SignIn.leaveAndReturn(home);
        // The poll returns null while the old forced dialog is still the one tagged
        // upgrade_dialog, so it ends only when a new dialog instance has replaced it.
        com.syrirel.deviceApp.fragments.CustomDialogFragment optional = SignIn.waitFor(() -> {
            androidx.fragment.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag("upgrade_dialog");
            return f == forced ? null : (com.syrirel.deviceApp.fragments.CustomDialogFragment) f;
        }, SignIn.TIMEOUT_MS);
        dialog = optional.getDialog();
        assertEquals(home.getString(R.string.upgrade_normal), ((android.widget.TextView) dialog.findViewById(R.id.dialog_message_main)).getText().toString());
        assertEquals("NOT NOW", ((android.widget.TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        assertTrue(optional.isCancelable());
        // NOT NOW dismisses the optional dialog; idle lets the dismissal run, and home stays open.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        SignIn.idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
