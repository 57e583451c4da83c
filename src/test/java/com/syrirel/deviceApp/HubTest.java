/*
 * Drives the signed-in main activity through its navigation drawer, home tiles, help link,
 * feedback dialog and new-UI module screen, against a local server seeded with the "core-signin"
 * data. Each test signs in through the SignIn helpers and opens drawer items. It then waits with
 * SignIn.waitFor until the fragment in R.id.main_frame, a dialog or the next activity is the
 * expected one. The server is started before every test and closed after it. Tests that check
 * network effects read its recorded requests, such as the feedback POST and the mobile-device
 * DELETE.
 */
package com.syrirel.deviceApp;

import androidx.fragment.app.Fragment;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * A new server is created for each test, so its recorded requests and accounts hold only what
     * the current test caused.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // The argument names the seed data the server starts with; the accounts signed in below
        // must exist in it.
        server = SignIn.server("core-signin");
    }

    @After
    public void stopServer() {
        // Runs after every test, including one whose assertion threw, so the server is always
        // closed.
        server.close();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // Ben's account has work orders: the drawer shows home (else it shows capture in its place).
        FragmentSwitcherActivity home = SignIn.signIn("ben@example.com", "s3cret-pass");
        // Each row pairs a drawer item's view id with the fragment class that must fill
        // R.id.main_frame once the item is tapped. The dashboard and inspection rows come after
        // home and other items, and they rely on the home visit made just before them.
        Object[][] items = {
                {R.id.help, com.syrirel.deviceApp.fragments.HelpFragment.class},
                {R.id.settings, com.syrirel.deviceApp.fragments.SettingsFragment.class},
                {R.id.reports, com.syrirel.reports.ui.ReportsFragment.class},
                {R.id.equipment_layout, com.syrirel.asset.ui.AssetFragment.class},
                {R.id.home, com.syrirel.deviceApp.fragments.HomeFragment.class},
                {R.id.history, com.syrirel.fluketools.ui.fragment.HistoryFragment.class},
                {R.id.workOrderParentView, com.syrirel.workorder.ui.WorkOrdersFragment.class},
                {R.id.team_layout, com.syrirel.team.ui.fragment.LicenseTeamFragment.class},
                {R.id.dashboard_layout, com.syrirel.dashboard.ui.AssetHealthDashboardFragment.class},
                {R.id.inspection_layout, com.syrirel.inspection.ui.fragments.InspectionFragment.class}};
        // Inspections show with the testing options' toggle.
        com.syrirel.util.FeatureToggleManager.getInstance(home).enableQueegBetaRelease(true);
        // For each row the item must be visible, is tapped, and the main frame is polled until it
        // holds the expected class. The class is the assertion message, so a failure names its
        // row.
        for (Object[] item : items) {
            // Only the two toggle-dependent rows reopen home first, so that the drawer re-reads
            // the beta toggle enabled above.
            if (item[0].equals(R.id.dashboard_layout) || item[0].equals(R.id.inspection_layout)) {
                SignIn.openDrawerItem(home, R.id.home);     // the drawer shows them once it has read the toggles
            }
            assertEquals(String.valueOf(item[1]), android.view.View.VISIBLE, home.findViewById((Integer) item[0]).getVisibility());
            SignIn.openDrawerItem(home, (Integer) item[0]);
            assertTrue(String.valueOf(item[1]), SignIn.waitFor(() -> item[1].equals(
                    home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass()), SignIn.TIMEOUT_MS));
        }
        // The user's name at the top of the drawer opens the profile, which shows the signed-in user.
        SignIn.openDrawerItem(home, R.id.username);
        // This check runs without waitFor, so the username tap must have committed the profile
        // fragment by the time openDrawerItem returns.
        assertEquals(com.syrirel.team.ui.fragment.UserProfileFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        android.widget.TextView name = home.findViewById(R.id.user_name_text);
        // The name text fills in later, so it is polled rather than read once; it must equal the
        // seeded account's full name.
        assertTrue(SignIn.waitFor(() -> "Ben Holm".equals(name.getText().toString()), SignIn.TIMEOUT_MS));
    }

    @Test
    public void helpOffersTheSupportEmail() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.help);
        android.widget.TextView email = home.findViewById(R.id.help_email_txt);
        // The address text is a Spanned; the first ClickableSpan found over its whole length is
        // the link that gets fired.
        android.text.Spanned text = (android.text.Spanned) email.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(email);   // the user taps the address

        // The link starts a chooser, so the actual send intent is taken from the chooser's
        // EXTRA_INTENT extra.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        // The first EXTRA_EMAIL recipient must be the help_email string resource.
        assertEquals(home.getString(R.string.help_email), send.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void lockedItemsOpenTheLockDialogAndCaptureTakesHomesPlace() {
        // The seeded user has no features and the subscription toggle is off: equipment is locked.
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        // This user lacks the equipment feature, so the tap brings up the lock dialog instead of
        // the equipment screen. The lock icon's content description reports the locked state.
        SignIn.openDrawerItem(home, R.id.equipment_layout);
        assertEquals(home.getString(R.string.locked), home.findViewById(R.id.lock_unlock_equipment).getContentDescription());
        // The lock dialog is found by its FRAGMENT_LOCK_DIALOG tag and polled, because it may
        // commit after the tap returns.
        Fragment lock = SignIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(FragmentSwitcherActivity.FRAGMENT_LOCK_DIALOG), SignIn.TIMEOUT_MS);
        assertEquals(com.syrirel.team.ui.fragment.LockDialogFragment.class, lock.getClass());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.lock_dialog_layout).getVisibility());

        // With work orders locked too, capture takes home's place in the drawer: with no instrument connected it opens Discovery.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.home).getVisibility());
        // The Discovery check follows without waiting, so the capture tap must switch the main
        // frame fragment synchronously.
        SignIn.openDrawerItem(home, R.id.capture);
        assertEquals(com.syrirel.fluketools.ui.fragment.DiscoveryFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
    }

    @Test
    public void homeTilesOpenTheirScreensAndFeedbackReachesTheServer() {
        FragmentSwitcherActivity home = SignIn.signIn("ben@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.home);
        // The capture tile exists only after the home fragment has inflated, so the view is polled
        // before the click. idle() then runs the main looper so that the fragment switch
        // completes.
        SignIn.<android.view.View>waitFor(() -> home.findViewById(R.id.capture_measurements), SignIn.TIMEOUT_MS).performClick();
        SignIn.idle();
        assertEquals(com.syrirel.fluketools.ui.fragment.DiscoveryFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());
        SignIn.openDrawerItem(home, R.id.home);
        android.widget.GridView statuses = home.findViewById(R.id.status_grid);     // the work orders by status
        // The status grid's adapter is set once the work orders load. It must be non-empty before
        // position 0, the first status, is clicked.
        assertTrue(SignIn.waitFor(() -> statuses.getAdapter() != null && statuses.getAdapter().getCount() > 0, SignIn.TIMEOUT_MS));
        // The item click passes a null view and id 0; only the position selects the status.
        statuses.performItemClick(null, 0, 0);
        SignIn.idle();
        assertEquals(com.syrirel.workorder.ui.WorkOrdersFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass());

        SignIn.openDrawerItem(home, R.id.feedback);
        // Feedback opens a plain Dialog rather than a fragment, so the latest dialog from
        // ShadowDialog gives access to its fields.
        android.app.Dialog feedback = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) feedback.findViewById(R.id.tool_name_body)).setText("Meter 87V");
        ((android.widget.EditText) feedback.findViewById(R.id.add_info_body)).setText("The display flickers");
        // OK must send a POST to the feedback email path whose body holds both typed texts. The
        // test then waits for the dialog to close before reading the toast.
        feedback.findViewById(R.id.dialog_ok).performClick();
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.method.equals("POST")
                && r.path.startsWith("/service/email/feedback") && r.body.contains("Meter 87V") && r.body.contains("The display flickers")), SignIn.TIMEOUT_MS));
        assertTrue(SignIn.waitFor(() -> !feedback.isShowing(), SignIn.TIMEOUT_MS));
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();     // the app's own toast view
        // The message is read from the R.id.message text view inside the toast's view.
        assertEquals(home.getString(R.string.email_success), ((android.widget.TextView) toast.getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void withTheNewUIHomeOpensTheNewUIScreen() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        com.syrirel.util.FeatureToggleManager.getInstance(home).enableNewUi(true);     // as the testing options set it
        SignIn.openDrawerItem(home, R.id.home);
        // With the new-UI toggle on, tapping home starts a separate activity instead of swapping
        // the fragment, so the next started activity is awaited.
        android.app.Activity next = SignIn.waitForNext(home);
        assertEquals(FlutterChannelHandlerActivity.class, next.getClass());
        assertTrue(!next.isFinishing());
        // The module's stand-in fills the screen; its sign-out call over the channel reaches the app.
        android.view.View module = ((android.view.ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        ((com.fc.flutter.modules.FlutterModuleView) module).invokeMethod("unRegisterMobileDevice", new java.util.HashMap<>());
        // The module's unregister call must reach the server as a DELETE on a mobiledevice path.
        // After it, the app is expected to move on to the login form.
        assertTrue(SignIn.waitFor(() -> server.requests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.contains("mobiledevice")), SignIn.TIMEOUT_MS));
        android.app.Activity form = SignIn.waitForNext(next);
        assertTrue(String.valueOf(form), form instanceof LoginActivity);
    }

    @Test
    public void aNewUIPhotoWhosePictureIsGoneIsNotSaved() throws Exception {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        com.syrirel.util.FeatureToggleManager.getInstance(home).enableNewUi(true);
        SignIn.openDrawerItem(home, R.id.home);
        android.app.Activity next = SignIn.waitForNext(home);
        // The module saves a photo whose picture file is no longer there: no group, and no crash.
        java.util.Map<String, Object> detail = new java.util.HashMap<>();
        // The detail's measFile points into the cache directory at a file that is never created.
        // measFileLocation names where the photo would be kept.
        detail.put("measDetailId", "D0000000-0000-0000-0000-000000000001");
        detail.put("measHeaderId", "40000000-0000-0000-0000-000000000001");
        detail.put("measFile", new java.io.File(next.getCacheDir(), "gone.jpg").getPath());
        detail.put("measFileLocation", new java.io.File(next.getFilesDir(), "photo.jpg").getPath());
        java.util.Map<String, Object> header = new java.util.HashMap<>();
        header.put("measHeaderId", "40000000-0000-0000-0000-000000000001");
        header.put("measTypeId", "C70027CA-BC55-11E2-9678-15B654818C3B");
        header.put("captureModeId", "FDAF3AE6-A57E-11E3-A8C9-9E2AF85EEB83");
        // The payload nests the detail inside the header, and the header inside a group listed
        // under "data".
        header.put("measurementDetail", java.util.List.of(detail));
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("data", java.util.List.of(java.util.Map.of("measGroupId", "60000000-0000-0000-0000-000000000001", "measurementHeader", java.util.List.of(header))));
        android.view.View module = ((android.view.ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        // The call must return null instead of throwing. Afterwards no compact group with the sent
        // group id may exist in the database.
        assertNull(((com.fc.flutter.modules.FlutterModuleView) module).invokeMethod("saveDataToCoreData", data));
        assertNull(com.syrirel.fluketools.database.CompactMeasurementGroup.getFromDatabase(
                com.syrirel.database.FlukeDatabaseHelper.getInstance(next).openDatabase(), "60000000-0000-0000-0000-000000000001"));
    }
}
