/*
 * Drives the settings screen end to end under Robolectric, against a CloudServer started from the
 * "core-signin" fixture before each test and closed after it. The tests check four things: a
 * temperature unit and two toggles survive a restart, a unit held on the server replaces the local
 * one on a forced sign-in, a deleted account is refused at its next sign-in, and log capture
 * starts, stops and hands its file to a send chooser. Each test signs in through SignIn's helpers
 * and polls with SignIn.waitFor wherever the app works in the background.
 */
package com.syrirel.deviceApp;

import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void temperatureUnitSyncOnWifiAndThreePhaseMonitorAreReadBackAfterARestart() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.settings);
        // The stored unit is read in the background (none yet: Celsius is stored), then shown.
        assertTrue(SignIn.waitFor(() -> temperatureUnit(home) != null, SignIn.TIMEOUT_MS));
        // The clicks come after the wait, so they act on a screen that already shows the stored
        // unit: one picks the Fahrenheit radio button, one turns Wi-Fi-only sync on and one turns
        // the three-phase monitor off from its default.
        home.findViewById(R.id.fah_switch).performClick();
        home.findViewById(R.id.toggle_sync_wifi_only).performClick();
        home.findViewById(R.id.toggle_three_phase_monitor_button).performClick();     // on by default
        // The unit is written in the background.
        assertTrue(SignIn.waitFor(() -> "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(temperatureUnit(home)), SignIn.TIMEOUT_MS));

        // SignIn.restart returns the activity the app opens on a fresh start; with the session
        // kept that is home again, so the cast holds and every value checked below has to come
        // from storage, not from the old views.
        FragmentSwitcherActivity again = (FragmentSwitcherActivity) SignIn.restart();
        SignIn.openDrawerItem(again, R.id.settings);
        RadioGroup readBack = again.findViewById(R.id.tempToggleGroup);
        // The radio group is filled in the background as before, so the check polls until
        // Fahrenheit is checked instead of reading it once.
        assertTrue(SignIn.waitFor(() -> readBack.getCheckedRadioButtonId() == R.id.fah_switch, SignIn.TIMEOUT_MS));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.fah_switch)).isChecked());
        // The toggles are read once: Wi-Fi-only sync must be on and the three-phase monitor off,
        // the reverse of its default.
        assertTrue(((ToggleButton) again.findViewById(R.id.toggle_sync_wifi_only)).isChecked());
        org.junit.Assert.assertFalse(((ToggleButton) again.findViewById(R.id.toggle_three_phase_monitor_button)).isChecked());
    }

    @Test
    public void theTemperatureUnitChosenOnAnotherDeviceIsStoredWhenTheUserSignsInAgain() {
        // The first sign-in stores the default unit, Celsius, under an id of the app's own.
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        // The wait is also a barrier: the default row must exist before the server is changed, so
        // the later check proves a replacement and not a first write.
        assertTrue(SignIn.waitFor(() -> "C7001ABE-BC55-11E2-9678-15B654818C3B".equals(temperatureUnit(home)), SignIn.TIMEOUT_MS));

        // Fahrenheit chosen on another device: the server holds it under an id of its own.
        com.google.gson.JsonObject fahrenheit = new com.google.gson.JsonObject();
        // The JSON carries the same four fields the app stores; its preferenceValue is the value
        // the first test finds stored after Fahrenheit is picked.
        fahrenheit.addProperty("preferenceId", "9F100000-0000-0000-0000-000000000001");
        fahrenheit.addProperty("userAccountId", "A1000000-0000-0000-0000-000000000001");
        fahrenheit.addProperty("preferenceType", "TEMPERATURE_UNIT");
        fahrenheit.addProperty("preferenceValue", "C7001AE6-BC55-11E2-9678-15B654818C3B");
        com.google.gson.JsonArray preferences = new com.google.gson.JsonArray();
        preferences.add(fahrenheit);
        // The array is added to the account's user object on the server, so the next sign-in
        // response carries it.
        server.account("ana@example.com").user.add("preferences", preferences);

        // Asked to sign in again (as after a change of team), she does: Fahrenheit is the unit stored.
        LoginActivity login = (LoginActivity) SignIn.start(new android.content.Intent(home, LoginActivity.class).putExtra(LoginActivity.EXTRA_FORCE_LOGIN, true));
        // The login activity was started above with EXTRA_FORCE_LOGIN while a session is still
        // live; submitting the same credentials signs in again and brings back the server's
        // preferences.
        SignIn.submit(login, "ana@example.com", "s3cret-pass");
        // Waits for the activity the form opens next, so the sign-in has finished before the unit
        // is polled.
        SignIn.waitForNext(login);
        // Polled again, because the preference row is written in the background after the sign-in.
        assertTrue(SignIn.waitFor(() -> "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(temperatureUnit(home)), SignIn.TIMEOUT_MS));
    }

    /**
     * Returns the value of the first UserPreferences row of type TEMPERATURE_UNIT, or null when
     * there is none yet. The query has no user filter, so it relies on only one account being
     * signed in. try-with-resources closes the cursor on every path, including an empty result.
     */
    private static String temperatureUnit(android.content.Context context) {
        try (android.database.Cursor c = com.syrirel.database.FlukeDatabaseHelper.getInstance(context).openDatabase().rawQuery(
                "select preferenceValue from UserPreferences where preferenceType = ?", new String[]{"TEMPERATURE_UNIT"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void aDeletedAccountCanNoLongerSignIn() {
        // The Delete Account toggle goes into the server's featuretoggles collection before
        // sign-in, so it is in place whenever the app loads its toggles; isVisible is the string
        // "true", not a boolean.
        com.google.gson.JsonObject toggle = new com.google.gson.JsonObject();
        toggle.addProperty("feature", "Delete Account");
        toggle.addProperty("isVisible", "true");
        CloudServer.putObject(server.collection(null, "featuretoggles"), "featuretoggles", toggle);
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.settings);
        home.findViewById(R.id.delete_account).performClick();
        // idle lets the confirmation dialog show before ShadowDialog.getLatestDialog looks for it.
        SignIn.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

        // The server deletes the account and the app signs out (asking first when data waits to be synced).
        assertTrue(SignIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("sync_pending") != null
                || org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null, SignIn.TIMEOUT_MS));
        // Either outcome of the background check is accepted: when sync_pending appeared it is
        // confirmed, otherwise the login form has already been started.
        androidx.fragment.app.DialogFragment syncPending = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sync_pending");
        if (syncPending != null) syncPending.getDialog().findViewById(R.id.dialog_ok).performClick();
        // waitForNext returns the activity home started next, here the login form after the
        // sign-out.
        LoginActivity login = (LoginActivity) SignIn.waitForNext(home);
        SignIn.submit(login, "ana@example.com", "s3cret-pass");
        // The credentials that worked before now show the form error and start nothing; this is
        // how the deletion is observed.
        assertTrue(SignIn.waitFor(() -> login.findViewById(R.id.login_error).getVisibility() == android.view.View.VISIBLE, SignIn.TIMEOUT_MS));
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theAppLogStartsStopsAndIsOfferedForEmail() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.settings);
        ToggleButton capture = home.findViewById(R.id.toggle_capture_logs);
        // The first click starts capture synchronously: the started flag and the checked state are
        // asserted without waiting, and only the log file is awaited.
        capture.performClick();
        com.syrirel.util.FlukeAppLogHelper log = com.syrirel.util.FlukeAppLogHelper.getInstance(home);
        assertTrue(log.isLogStarted() && capture.isChecked());
        java.io.File file = com.dorvalia.util.FileUtil.getAppLogFile("logcat_fluke_app.txt");
        assertTrue(SignIn.waitFor(file::exists, SignIn.TIMEOUT_MS));

        // The second click stops capture and, as the assertions show, starts a chooser from the
        // application context that wraps an ACTION_SEND intent.
        capture.performClick();
        org.junit.Assert.assertFalse(log.isLogStarted() || capture.isChecked());
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        android.net.Uri attached = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The URI's string is the failure message, so a wrong attachment shows up in the report.
        assertTrue(String.valueOf(attached), attached.getPath().endsWith("logcat_fluke_app.txt"));
    }
}
