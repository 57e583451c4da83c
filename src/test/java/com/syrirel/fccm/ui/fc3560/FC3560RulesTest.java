/*
 * Checks the 3560 rules in two ways: some tests drive screens under Robolectric against a
 * CloudServer, and others call FC3560Util directly with tables of inputs and expected outputs. The
 * activation tests sign in, wait for the gateway toggle, sync and launch the activation form for
 * one serial. fillIn() makes every field valid so that check() can break one field at a time and
 * read back both its error and the Activate button. The completed-session test goes from History
 * to a graph, changes the unit in its set-up and reads the chart's values again. The table tests
 * use only the application's resources, with no sign-in.
 */
package com.syrirel.fccm.ui.fc3560;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel;
import com.syrirel.standin.CloudServer;
import com.syrirel.team.database.Country;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the running 3560 jobs rest on: the activation form's checks and its refusal of a gateway that another
 * organisation activated, the graph's temperature unit, and how a sensor's signal, job state and battery are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FC3560RulesTest {

    private CloudServer mServer;
    /**
     * Source of strings and colours for the table tests, and the application granted the
     * notification permission in start().
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // The serials, countries, sessions and readings the screen tests expect must be in the
        // data the server loads under this name.
        mServer = SignIn.server("fc3560");
        shadowOf(mApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stop() {
        SignIn.settle(); // the beacon cloud's answers to this test's screens are taken before the next test starts
        mServer.close();
    }

    /** Signed in and synced (the organisation's countries), the activation form of a gateway serial as the app opens it. */
    private static Activity activationForm(String serial) throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("vib@example.com", "vib-pass-1");
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isGatewayEnabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        // Launches the form the way the app does, with a one-element list holding the serial; the
        // form is the activity started from home.
        FC3560ActivateSensorViewModel.launchActivity(home, new ArrayList<>(List.of(serial)));
        return SignIn.waitForChild(home);
    }

    /**
     * Gives every field a valid value; Activate must be enabled afterwards, and "5003" is the zip
     * code accepted once Norway is chosen.
     */
    private static void fillIn(Activity form) {
        SignIn.type(form, R.id.tiet_company_name, "Ibsen Mills 2");
        SignIn.type(form, R.id.tiet_address_line1, "Mill Road 4");
        SignIn.type(form, R.id.tiet_address_line2, "Hall 2");
        SignIn.type(form, R.id.tiet_city, "Bergen");
        SignIn.type(form, R.id.tiet_state, "Vestland");
        SignIn.type(form, R.id.tiet_zip_code, "5003");
        SignIn.type(form, R.id.tiet_phone_number, "5550100");
    }

    private static android.view.View activateButton(Activity form) {
        // Finds the Activate button by its label anywhere in the form's view tree, not by id.
        return FC3560SetupTest.withText(form.getWindow().getDecorView(), form.getString(R.string.activate));
    }

    /** Types the text into the field: whether its layout shows the error, and whether Activate is enabled after it. */
    private static String check(Activity form, int field, int layout, String text) {
        SignIn.type(form, field, text);
        TextInputLayout til = form.findViewById(layout);
        // An error counts only when the layout has errors enabled and an error set; both halves go
        // into one string such as "error/disabled", so one assertEquals checks the field and the
        // button together.
        return (til.isErrorEnabled() && til.getError() != null ? "error" : "ok") + "/" + (activateButton(form).isEnabled() ? "enabled" : "disabled");
    }

    /** Chooses a country of the form's list by name, once the spinner is laid out. */
    private static void chooseCountry(Activity form, String name) {
        Spinner spinner = form.findViewById(R.id.spinner_country);
        // Waits until the spinner has been laid out, so its adapter and selection are in place
        // before an item is chosen.
        assertTrue(SignIn.waitFor(() -> spinner.isLaidOut() && !spinner.isLayoutRequested(), SignIn.TIMEOUT_MS));
        int position = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Keeps the index of the last country whose adminDesc equals the name; position stays
            // -1 if none does.
            if (name.equals(((Country) spinner.getAdapter().getItem(i)).adminDesc)) position = i;
        }
        spinner.setSelection(position);
        // Waits for the layout pass that the selection asks for, then idles so the selection's
        // listeners, including the zip code's recheck, have run before the caller checks anything.
        assertTrue(SignIn.waitFor(() -> !spinner.isLayoutRequested(), SignIn.TIMEOUT_MS));
        SignIn.idle();
    }

    @Test
    public void theActivationFormTakesEachFieldOnlyInItsFormAndTheZipCodeInTheChosenCountrysForm() throws Exception {
        Activity form = activationForm("895000001");
        // An empty form keeps Activate disabled.
        assertFalse(activateButton(form).isEnabled());
        fillIn(form);
        assertTrue(activateButton(form).isEnabled());

        // required fields, letters and digits for the company and address, letters only for city and state, digits only for the phone
        assertEquals("error/disabled", check(form, R.id.tiet_company_name, R.id.til_company_name, ""));
        // Each bad value is followed by a good one for the same field before the next field is
        // tried, so every "error/disabled" comes from that field alone; "Ibsen & Sons" fails on
        // the ampersand, while "Ibsen Mills 2" with its digit passes.
        assertEquals("error/disabled", check(form, R.id.tiet_company_name, R.id.til_company_name, "Ibsen & Sons"));
        assertEquals("ok/enabled", check(form, R.id.tiet_company_name, R.id.til_company_name, "Ibsen Mills 2"));
        assertEquals("error/disabled", check(form, R.id.tiet_address_line2, R.id.til_address_line2, "Hall #2"));
        assertEquals("ok/enabled", check(form, R.id.tiet_address_line2, R.id.til_address_line2, "Hall 2"));
        assertEquals("error/disabled", check(form, R.id.tiet_city, R.id.til_city, "Area 51"));
        assertEquals("ok/enabled", check(form, R.id.tiet_city, R.id.til_city, "Bergen"));
        assertEquals("error/disabled", check(form, R.id.tiet_state, R.id.til_state, ""));
        assertEquals("ok/enabled", check(form, R.id.tiet_state, R.id.til_state, "Vestland"));
        // Both the plus sign with a space and an empty field fail; digits alone are typed last,
        // leaving the field valid again.
        assertEquals("error/disabled", check(form, R.id.tiet_phone_number, R.id.til_phone_number, "+47 5550100"));
        assertEquals("error/disabled", check(form, R.id.tiet_phone_number, R.id.til_phone_number, ""));
        assertEquals("ok/enabled", check(form, R.id.tiet_phone_number, R.id.til_phone_number, "5550100"));

        // the zip code follows the pattern of the chosen country; its calling code shows beside the phone number
        chooseCountry(form, "Norway");
        // Only checks that the text "+74" shows somewhere in the form once Norway is chosen.
        assertTrue(FC3560SetupTest.withText(form.getWindow().getDecorView(), "+74") != null);
        // For Norway four digits pass and five fail; after Canada the same "5003" fails and "K1A
        // 0B1" passes, so the pattern changes with the country.
        assertEquals("error/disabled", check(form, R.id.tiet_zip_code, R.id.til_zip_code, "50031"));
        assertEquals("ok/enabled", check(form, R.id.tiet_zip_code, R.id.til_zip_code, "5003"));
        chooseCountry(form, "Canada");
        assertEquals("error/disabled", check(form, R.id.tiet_zip_code, R.id.til_zip_code, "5003"));
        assertEquals("ok/enabled", check(form, R.id.tiet_zip_code, R.id.til_zip_code, "K1A 0B1"));
    }

    @Test
    public void aGatewayThatAnotherOrganisationActivatedIsRefusedAndTheRefusalMailsSupport() throws Exception {
        // another organisation activated the gateway before (the stand-in keeps activations by serial)
        com.google.gson.JsonObject other = new com.google.gson.JsonObject();
        other.addProperty("activationId", "895000002");
        other.addProperty("organizationId", "0C356000-0000-0000-0000-000000000003");
        other.addProperty("product", "vibration");
        // Keyed by the serial in the collection that has no organisation, and holding another
        // organisation's id.
        mServer.collection(null, "activation").put("895000002", other);
        Activity form = activationForm("895000002");
        fillIn(form);
        activateButton(form).performClick();

        // Polls until a fragment tagged "error" exists, then casts it to the dialog the refusal
        // shows.
        androidx.fragment.app.DialogFragment dialog = SignIn.waitFor(() -> (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("error"), SignIn.TIMEOUT_MS);
        android.view.View window = dialog.getDialog().getWindow().getDecorView();
        assertTrue(FC3560SetupTest.withText(window, form.getString(R.string.activation_error_sensor_already_active)) != null);
        FC3560SetupTest.withText(window, form.getString(R.string.str_send_email)).performClick();
        // Send email starts a chooser, and the mail intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(form).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The recipients must be exactly the help address, and the subject the same already-active
        // message the dialog shows.
        assertArrayEquals(new String[]{form.getString(R.string.fc_help_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(form.getString(R.string.activation_error_sensor_already_active), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The form stays open after the refusal.
        assertFalse(form.isFinishing());
        // The record still names the other organisation, so the refused activation changed nothing
        // on the server.
        assertEquals("0C356000-0000-0000-0000-000000000003", mServer.collection(null, "activation").get("895000002").get("organizationId").getAsString());
    }

    @Test
    public void theTemperatureUnitChosenInACompletedSessionsSetUpConvertsItsGraphsReadings() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("vib@example.com", "vib-pass-1");
        // This test waits on the release-3 toggle, not the gateway one.
        SignIn.waitFor(() -> com.syrirel.util.FeatureToggleManager.getInstance(home).isNocturneRelease3Enabled(), SignIn.TIMEOUT_MS);
        SignIn.sync();
        SignIn.openDrawerItem(home, R.id.history);
        home.findViewById(R.id.completed_sessions_button).performClick();
        Activity completed = SignIn.waitForNext(home);
        ListView sessions = FC3560SetupTest.rows(completed);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        Activity graph = SignIn.waitForNext(completed);
        // Polls until the chart view exists.
        com.github.mikephil.charting.charts.LineChart chart = SignIn.waitFor(() -> graph.findViewById(R.id.hig_chart), SignIn.TIMEOUT_MS);
        // Before any change the chart holds the readings as stored: the vibration value 0.12 and
        // the Celsius values 31.5 and 33.5.
        assertTrue(SignIn.waitFor(() -> readings(chart).containsAll(List.of(0.12f, 31.5f, 33.5f)), SignIn.TIMEOUT_MS));

        graph.findViewById(R.id.action_bar_item_menu_icon).performClick();
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item's listener is invoked directly on the latest popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_view_session_setup));
        Activity setup = SignIn.waitForChild(graph);
        setup.findViewById(R.id.temperature_unit_layout).performClick();
        Activity units = SignIn.waitForChild(setup);
        ExpandableListView tree = SignIn.waitFor(() -> {
            ExpandableListView t = units.findViewById(R.id.machine_category_list);
            return t.getExpandableListAdapter() != null ? t : null;
        }, SignIn.TIMEOUT_MS);
        tree.expandGroup(0);
        // Child 1 of group 0 is the same °F entry the other class in this package picks.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        // The unit goes to the set-up; the back press sets the set-up's result and returnResult
        // hands it to the graph, which must receive it before the chart shows the converted
        // values.
        SignIn.returnResult(setup, units);
        setup.onBackPressed();
        SignIn.returnResult(graph, setup);

        // 31.5, 32.0 and 33.5 °C are 88.7, 89.6 and 92.3 °F; the vibration readings stay as they were
        assertTrue(readings(chart).toString(), SignIn.waitFor(() -> readings(chart).containsAll(List.of(88.7f, 89.6f, 92.3f)), SignIn.TIMEOUT_MS));
        // No Celsius value remains after the change.
        assertFalse(readings(chart).contains(31.5f));
        // The vibration readings are unchanged by the unit.
        assertTrue(readings(chart).containsAll(List.of(0.12f, 0.18f, 0.25f)));
    }

    /** The chart's values, rounded to a tenth of a thousandth. */
    private static List<Float> readings(com.github.mikephil.charting.charts.LineChart chart) {
        List<Float> rounded = new ArrayList<>();
        // Math.round gives an integer and dividing by 1000f gives a float with three decimals, so
        // 88.70001 becomes 88700 and then 88.7, equal to the literal 88.7f in containsAll.
        for (float value : com.syrirel.fccm.fc174x.FC174xJobTest.readings(chart)) rounded.add(Math.round(value * 1000f) / 1000f);
        return rounded;
    }

    @Test
    public void aSensorsSignalStrengthFallsInOneBandForItsTextItsIconsAndItsAdvice() {
        // Adjacent rows sit on both sides of a band edge: -85 is the last unavailable value and
        // -84 the first poor one, -75 and -74 split poor from good, -60 and -59 good from
        // excellent, and 0 is unavailable too; good bands show the excellent advice.
        Object[][] bands = {
                // rssi, text, icon, large icon, advice
                {0, R.string.unavailable, R.drawable.connection_strength_unavailable, R.drawable.connection_strength_unavailable_large, R.string.unavailable_info},
                {-85, R.string.unavailable, R.drawable.connection_strength_unavailable, R.drawable.connection_strength_unavailable_large, R.string.unavailable_info},
                {-84, R.string.poor, R.drawable.connection_strength_poor, R.drawable.connection_strength_poor_large, R.string.poor_info},
                {-75, R.string.poor, R.drawable.connection_strength_poor, R.drawable.connection_strength_poor_large, R.string.poor_info},
                {-74, R.string.good, R.drawable.connection_strength_good, R.drawable.connection_strength_good_large, R.string.excellent_info},
                {-60, R.string.good, R.drawable.connection_strength_good, R.drawable.connection_strength_good_large, R.string.excellent_info},
                {-59, R.string.excellent, R.drawable.connection_strength_excellent, R.drawable.connection_strength_excellent_large, R.string.excellent_info},
        };
        for (Object[] band : bands) {
            int rssi = (int) band[0];
            // The advice is looked up from this text, not from the rssi, so the same text is
            // passed back in the last assertion.
            String text = FC3560Util.getSensorSignalStrengthText(rssi, mApp);
            assertEquals("rssi " + rssi, mApp.getString((int) band[1]), text);
            // false asks for the small icon, true for the large one.
            assertEquals("rssi " + rssi, (int) band[2], FC3560Util.getSignalStrengthImage(rssi, false));
            assertEquals("rssi " + rssi, (int) band[3], FC3560Util.getSignalStrengthImage(rssi, true));
            assertEquals("rssi " + rssi, mApp.getString((int) band[4]), FC3560Util.getSensorSignalStrengthAlertInfoMessage(text, mApp));
        }
    }

    @Test
    public void aSensorsJobStateGivesItsStatusTextAndItsProgress() {
        // For the CM_AV job type the states fall into initializing, configuring, active and
        // failed; the lowercase "completed" is expected to give initializing, not active.
        String[][] monitoring = {
                {"PENDING", mApp.getString(R.string.initializing)}, {"SCHEDULED", mApp.getString(R.string.initializing)},
                {"RETRYING", mApp.getString(R.string.initializing)}, {"CONNECTING", mApp.getString(R.string.configuring)},
                {"CONNECTED", mApp.getString(R.string.configuring)}, {"COMPLETED", mApp.getString(R.string.bzc_state_active)},
                {"FAILED", mApp.getString(R.string.failed_status)}, {"TIMEDOUT", mApp.getString(R.string.failed_status)},
                {"CANCELLED", mApp.getString(R.string.failed_status)}, {"completed", mApp.getString(R.string.initializing)},
        };
        // The state is the failure message, so a mismatch names the state at fault.
        for (String[] state : monitoring) assertEquals(state[0], state[1], FC3560Util.getSensorStatus(state[0], "CM_AV", mApp));

        // a firmware update shows its progress until it ends: completed is active, any other end failed
        String[][] update = {
                {"PENDING", "0%"}, {"SCHEDULED", "10%"}, {"CONNECTING", "45%"}, {"CONNECTED", "65%"}, {"FW_DOWNLOADING", "65%"}, {"RETRYING", "0%"},
        };
        // These calls pass the job type in lower case and the end states below pass it in upper
        // case, and both are expected to count as a firmware update; FW_DOWNLOADING stays at
        // CONNECTED's 65% and RETRYING drops back to 0%.
        for (String[] state : update) {
            // The expected text is the progress format string filled with the percentage.
            assertEquals(state[0], mApp.getString(R.string.firmware_update_progress, state[1]), FC3560Util.getSensorStatus(state[0], "firmware_update", mApp));
        }
        assertEquals(mApp.getString(R.string.bzc_state_active), FC3560Util.getSensorStatus("COMPLETED", "FIRMWARE_UPDATE", mApp));
        for (String end : new String[]{"FAILED", "CANCELLED", "TIMEDOUT"}) {
            assertEquals(end, mApp.getString(R.string.bzc_state_update_failed), FC3560Util.getSensorStatus(end, "FIRMWARE_UPDATE", mApp));
        }

        // the bar: the same steps; an ended job fills it, green when completed, red when it failed
        ProgressBar bar = new ProgressBar(mApp, null, android.R.attr.progressBarStyleHorizontal);
        // A horizontal bar is used so it keeps a determinate progress; the steps expect 0, 10, 45,
        // 65 and 100.
        String[][] steps = {{"PENDING", "0"}, {"SCHEDULED", "10"}, {"CONNECTING", "45"}, {"CONNECTED", "65"}, {"COMPLETED", "100"}};
        for (String[] step : steps) {
            FC3560Util.setSensorStatusOnProgressBar(step[0], bar);
            assertEquals(step[0], Integer.parseInt(step[1]), bar.getProgress());
        }
        // Read right after COMPLETED, before the later calls change the tint, and compared with
        // the green colour at the end.
        int completed = bar.getProgressTintList().getDefaultColor();
        // RETRYING empties the bar again.
        FC3560Util.setSensorStatusOnProgressBar("RETRYING", bar);
        assertEquals(0, bar.getProgress());
        // TIMEDOUT fills the bar and turns it red.
        FC3560Util.setSensorStatusOnProgressBar("TIMEDOUT", bar);
        assertEquals(100, bar.getProgress());
        assertEquals(mApp.getColor(R.color.color_FFE98491), bar.getProgressTintList().getDefaultColor());
        assertEquals(mApp.getColor(R.color.color_FF7ACC5A), completed);
    }

    @Test
    public void aBeaconsBatteryVoltageGivesItsPercentAndItsIcon() {
        // 2500 gives exactly 0 and 3700 exactly 100; 2850 giving 25 and 3100 giving 50 means the
        // scale is not one straight line, which would put 2850 near 29%.
        assertEquals(0f, FC3560Util.getBatteryLevelBeacon(2500f), 0f);
        assertEquals(25f, FC3560Util.getBatteryLevelBeacon(2850f), 0.001f);
        assertEquals(50f, FC3560Util.getBatteryLevelBeacon(3100f), 0.001f);
        assertEquals(100f, FC3560Util.getBatteryLevelBeacon(3700f), 0f);

        // Pairs such as 6 and 7 or 15 and 16 sit on both sides of a band edge; 41 is the first
        // half-full level and 61 the first three-quarter one.
        int[][] icons = {
                {0, R.drawable.battery_nc_empty}, {6, R.drawable.battery_nc_empty}, {7, R.drawable.batterylow_red}, {15, R.drawable.batterylow_red},
                {16, R.drawable.battery1qtr_darkgray}, {40, R.drawable.battery1qtr_darkgray}, {41, R.drawable.batteryhalffull_darkgray},
                {61, R.drawable.battery3qtr_darkgray}, {80, R.drawable.battery3qtr_darkgray}, {81, R.drawable.batteryfull_darkgray}, {100, R.drawable.batteryfull_darkgray},
        };
        // The level is the failure message, so a mismatch names the level at fault.
        for (int[] icon : icons) assertEquals("level " + icon[0], icon[1], FC3560Util.getBatteryLevelIcon(icon[0]));
    }

    @Test
    public void aZipCodeIsCheckedAgainWhenAnotherCountryIsChosen() throws Exception {
        Activity form = activationForm("895000001");
        fillIn(form);
        chooseCountry(form, "Norway");
        assertEquals("ok/enabled", check(form, R.id.tiet_zip_code, R.id.til_zip_code, "5003"));
        // a Norwegian code is no Canadian one: the field shows the error and Activate is disabled
        chooseCountry(form, "Canada");
        // No text is typed after the country changes, so the error must come from the form
        // checking the field's existing text again.
        TextInputLayout zip = form.findViewById(R.id.til_zip_code);
        assertTrue(zip.isErrorEnabled() && zip.getError() != null);
        assertFalse(activateButton(form).isEnabled());
    }
}
