/*
 * Exercises the app's sync against a CloudServer started under the name "core-sync". Most tests
 * sign in through SignIn, run SignIn.sync() and then check the result in fluke.db via
 * FlukeDatabaseHelper, in the server's recorded requests and S3 store, in Robolectric's
 * notification manager, or in the next activity started. The server field is set before each test
 * and closed after it, and tests seed or read it directly. The last tests call the app's JSON
 * readers and writers directly, with Jackson parsers built over fixed strings.
 */
package com.syrirel.networkService;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrirel.SignIn;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** After sign-in the app's sync brings the seeded organisation's objects into fluke.db; once the server rejects the token, the app asks for a new sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /**
     * Reassigned before every test; tests reach into its collections, accounts, recorded requests
     * and S3 map to seed data or check what the app sent.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        // JUnit runs this before each test method, so each test gets the server returned by this
        // call rather than one left over from an earlier test.
        server = SignIn.server("core-sync");
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test fails, so the server is closed whatever the
        // outcome.
        server.close();
    }

    /**
     * The args bind to the ? placeholders in order; the result is column 0 of the first row, or
     * null when no row matches, and try-with-resources closes the cursor either way.
     */
    private static String one(SQLiteDatabase db, String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void syncBringsTheOrganisationsObjectsIn() throws Exception {
        SignIn.signIn("ana@example.com", "s3cret-pass");
        // Signed in, the app asks Android for a sync of its account and authority.
        android.accounts.Account account = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.syrirel")[0];
        // The shadow only records sync requests for this account and authority, so a count above
        // zero proves the request was made, and the test then runs the sync itself on the next
        // line.
        org.junit.Assert.assertTrue(org.robolectric.shadows.ShadowContentResolver.getStatus(account, "com.syrirel.data").syncRequests > 0);
        SignIn.sync();

        // Goes through the app's own helper so the test reads the same database the sync wrote to.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        // Each check looks one row up by its id; a null from one() means the sync never stored
        // that row or column.
        assertEquals("Check pump 4 bearings", one(db, "select summaryDesc from WorkOrder where workOrderId = ?", "B0000000-0000-4000-8000-000000000001"));
        assertEquals("Per Dahl", one(db, "select fullName from UserAccount where userAccountId = ?", "A1000000-0000-0000-0000-000000000002"));
        assertEquals("Pump house", one(db, "select adminDesc from Container where containerId = ?", "D0000000-0000-4000-8000-000000000001"));
        assertEquals("Pump 4", one(db, "select adminDesc from Asset where assetId = ?", "E0000000-0000-4000-8000-000000000001"));
        assertEquals("F1000000-0000-4000-8000-000000000001", one(db, "select productId from Subscription where subscriptionId = ?", "F0000000-0000-4000-8000-000000000001"));
        assertEquals("Pump 4 over temperature", one(db, "select adminDesc from Notification where notificationId = ?", "F2000000-0000-4000-8000-000000000001"));
        assertEquals("Bearing temperature", one(db, "select adminDesc from Alarm where alarmId = ?", "E1000000-0000-4000-8000-000000000001"));
        // The severity id found for the asset here differs from the one checked on the next line,
        // so the two asserts cover the link table and the Severity table separately.
        assertEquals("52D4BD28-BC52-11E2-9678-15B654818C3B", one(db, "select severityId from AssetSeverity where assetId = ?", "E0000000-0000-4000-8000-000000000001"));
        assertEquals("Good", one(db, "select adminDesc from Severity where severityId = ?", "52D4BCCE-BC52-11E2-9678-15B654818C3B"));
    }

    @Test
    public void aNotificationReadFromTheDatabaseKeepsTheUsersWhoReadIt() throws Exception {
        // A colleague has read the notification before the sync brings it in.
        server.collection("0A100000-0000-0000-0000-000000000001", "notification").get("F2000000-0000-4000-8000-000000000001")
                .add("alreadyReadUsers", com.google.gson.JsonParser.parseString("[\"A1000000-0000-0000-0000-000000000002\"]"));
        // The server is seeded before sign-in, so the first sync downloads the notification with
        // its read list already filled.
        SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();

        // Read back as the notification sync reads the stored ones.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        // Reads through the app's own reader rather than a raw query, so the check also covers how
        // the stored read list is decoded.
        java.util.List<com.syrirel.fccm.database.Notification> stored = com.syrirel.fccm.database.Notification.readListFromDatabase(db, "1", true, null);
        assertEquals(1, stored.size());
        // List.equals compares element by element, so the stored list must hold exactly that one
        // id and nothing else.
        assertEquals(java.util.Collections.singletonList("A1000000-0000-0000-0000-000000000002"), stored.get(0).alreadyReadUsers);
    }

    @Test
    public void aMeasurementMadeInTheAppGoesToTheServerAndItsFileToS3() throws Exception {
        com.syrirel.deviceApp.FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();
        // The user opens a thermal image with the app, which imports it as a measurement.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File image = com.syrirel.openaccess.Is2Files.write(new java.io.File(home.getExternalCacheDir(), "IR_00042.IS2"));
        android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(android.net.Uri.fromFile(image), "application/octet-stream")
                .setClass(home, com.syrirel.fluketools.ui.activity.ImportActivity.class);
        android.app.Activity imported = SignIn.start(view);
        // The hidden progress bar is taken as the end of the import; without this wait the
        // MeasurementHeader query below could run before the row exists.
        SignIn.waitFor(() -> imported.findViewById(com.syrirel.deviceApp.R.id.progress_bar).getVisibility() != android.view.View.VISIBLE, SignIn.TIMEOUT_MS);
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        // The group id found by file name is what the upload request body must carry.
        String groupId = one(db, "select measGroupId from MeasurementHeader where measFileName = ?", "IR_00042.IS2");

        SignIn.sync();
        // Any request other than a GET whose body contains the group id counts as the
        // measurement's upload.
        org.junit.Assert.assertTrue(server.requests().stream().anyMatch(r -> !r.method.equals("GET") && r.body.contains(groupId)));
        // The image and its thumbnail, under the user's id (the bucket name is empty).
        java.util.Map<String, byte[]> files = server.s3("A1000000-0000-0000-0000-000000000001");
        // The file uploads are polled for, because they may finish after sync() returns; both the
        // image and its thumbnail key must appear.
        org.junit.Assert.assertTrue(SignIn.waitFor(() -> files.keySet().stream().anyMatch(k -> k.endsWith(".IS2"))
                && files.keySet().stream().anyMatch(k -> k.endsWith(".IS2.thumb")), SignIn.TIMEOUT_MS));
    }

    @Test
    public void theSyncStatusIsPostedOnANotificationChannelTheAppCreated() throws Exception {
        com.syrirel.deviceApp.FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();
        // The user turns the sync notifications on in the testing options (ten taps on the version in Settings).
        SignIn.openDrawerItem(home, com.syrirel.deviceApp.R.id.settings);
        android.view.View version = home.findViewById(com.syrirel.deviceApp.R.id.settings_build_version_text);
        for (int i = 0; i < 10; i++) version.performClick();
        // The activity that the taps started from home, which holds the sync notification toggle.
        android.app.Activity options = SignIn.waitForNext(home);
        options.findViewById(com.syrirel.deviceApp.R.id.notifications_toggle).performClick();
        // A measurement waits to be uploaded.
        org.robolectric.Shadows.shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        java.io.File image = com.syrirel.openaccess.Is2Files.write(new java.io.File(home.getExternalCacheDir(), "IR_00043.IS2"));
        android.app.Activity imported = SignIn.start(new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(android.net.Uri.fromFile(image), "application/octet-stream")
                .setClass(home, com.syrirel.fluketools.ui.activity.ImportActivity.class));
        // Waits for the import to finish so there is a pending measurement when the sync runs.
        SignIn.waitFor(() -> imported.findViewById(com.syrirel.deviceApp.R.id.progress_bar).getVisibility() != android.view.View.VISIBLE, SignIn.TIMEOUT_MS);

        SignIn.sync();
        android.app.NotificationManager manager = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Polls until a notification with the sync status id is posted; the assertNotNull below
        // fails the test if none appears in time.
        android.app.Notification status = SignIn.waitFor(() -> org.robolectric.Shadows.shadowOf(manager).getNotification(com.syrirel.util.Constants.SYNC_STATUS_NOTIFICATION_ID), SignIn.TIMEOUT_MS);
        org.junit.Assert.assertNotNull(status);
        // From Android O the system drops a notification whose channel the app has not created.
        org.junit.Assert.assertNotNull(status.getChannelId());
        // getNotificationChannel gives null for an id the app never registered, so a non-null
        // channel shows the app created it.
        org.junit.Assert.assertNotNull(manager.getNotificationChannel(status.getChannelId()));
    }

    @Test
    public void aTokenTheServerRejectsLeadsToTheReLoginDialogAndBackToTheForm() throws Exception {
        com.syrirel.deviceApp.FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();
        // With the account's tokens gone, the token the app still holds is refused on its next
        // request.
        server.account("ana@example.com").tokens.clear();   // the server ends the session

        SignIn.leaveAndReturn(home);                         // home asks for the user's account again

        // getNextStartedActivity removes each intent as it returns it, so polling skips past other
        // activities until a DialogActivity intent turns up.
        android.content.Intent dialog = SignIn.waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("DialogActivity") ? next : null;
        }, SignIn.TIMEOUT_MS);
        // The endsWith match in the poll is loose; this pins the exact class.
        assertEquals(com.syrirel.deviceApp.DialogActivity.class.getName(), dialog.getComponent().getClassName());
        android.app.Activity dialogActivity = SignIn.start(dialog);
        // Starting the dialog must itself start the login form, with no user input.
        android.content.Intent form = org.robolectric.Shadows.shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(com.syrirel.deviceApp.LoginActivity.class.getName(), form.getComponent().getClassName());
        // The default false means a missing extra fails the test as well as a false one.
        org.junit.Assert.assertTrue(form.getBooleanExtra("force_login", false));
    }

    @Test
    public void aTokenTheServerRejectsDuringASyncLeadsToTheReLoginDialog() throws Exception {
        SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();
        server.account("ana@example.com").tokens.clear();   // the server ends the session

        // Unlike the previous test, home is never left and reopened; the refused downloads alone
        // must bring up the dialog.
        SignIn.sync();                                       // the downloads are refused

        android.content.Intent dialog = SignIn.waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("DialogActivity") ? next : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals(com.syrirel.deviceApp.DialogActivity.class.getName(), dialog.getComponent().getClassName());
    }

    @Test
    public void anAlarmsFieldAfterAFlagTheAppDoesNotKnowIsKept() throws Exception {
        // The server may send fields this version does not read; one that is true must not hide the next field.
        com.fasterxml.jackson.core.JsonParser jp = new com.fasterxml.jackson.core.JsonFactory().createParser(
                "[{\"alarmId\": \"E1\", \"isMuted\": true, \"severityId\": \"52D4BD3C-BC52-11E2-9678-15B654818C3B\"},"
                        + " {\"alarmId\": \"E2\"}]");
        // Places the parser on the opening bracket of the array before the reader is called.
        jp.nextToken();
        java.util.List<com.syrirel.alarm.database.Alarm> alarms = com.syrirel.alarm.database.Alarm.readArrayFromJson(jp);
        // Two alarms means the unknown true flag did not swallow the second object.
        assertEquals(2, alarms.size());
        // The field that follows the unknown flag in the first object must still be read.
        assertEquals("52D4BD3C-BC52-11E2-9678-15B654818C3B", alarms.get(0).severityId);
    }

    @Test
    public void aToolSettingsFieldAfterAFlagTheAppDoesNotKnowIsKept() throws Exception {
        com.fasterxml.jackson.core.JsonParser jp = new com.fasterxml.jackson.core.JsonFactory().createParser(
                "[{\"toolConfigId\": \"C1\", \"isDefault\": true, \"toolId\": \"T1\"}, {\"toolConfigId\": \"C2\"}]");
        jp.nextToken();
        java.util.List<com.syrirel.fluketools.database.ToolConfig> configs = com.syrirel.fluketools.database.ToolConfig.readArrayFromJson(jp);
        assertEquals(2, configs.size());
        // As with alarms, the field after the unknown isDefault flag must survive.
        assertEquals("T1", configs.get(0).toolId);
    }

    @Test
    public void aTestsAdditionalStatusKeepsItsKeyThroughJson() throws Exception {
        // A multifunction tester's status goes to the server in its test record and comes back in a sync; its key must too.
        com.syrirel.fluketools.database.AdditionalStatus sent = new com.syrirel.fluketools.database.AdditionalStatus("R1");
        java.io.StringWriter json = new java.io.StringWriter();
        // Written with Android's JsonWriter and read back with Jackson, the same mix as the record
        // sent to the server and the one returned by a sync.
        sent.writeJson(new android.util.JsonWriter(json));
        com.syrirel.fluketools.database.AdditionalStatus back = new com.syrirel.fluketools.database.AdditionalStatus();
        back.readFromJson(new com.fasterxml.jackson.core.JsonFactory().createParser(json.toString()), false);
        // Only the key is compared; it must come back equal after the round trip.
        assertEquals(sent.additionalStatusID, back.additionalStatusID);
    }

    @Test
    public void anEmptyMachineCategoryListEndsTheRead() throws Exception {
        // The sync reads the machine categories once; an empty answer must not keep it reading.
        com.syrirel.fluketools.database.MachineCategoryListAPIResponse response = new com.syrirel.fluketools.database.MachineCategoryListAPIResponse();
        // A daemon thread cannot keep the JVM alive if the read never returns after the timeout.
        java.util.concurrent.ExecutorService reader = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        // The 30-second get turns an endless read into a TimeoutException, so the test fails
        // instead of hanging; an empty input must return false.
        assertEquals(false, reader.submit(() -> response.readFromJson(new com.fasterxml.jackson.core.JsonFactory().createParser(""), false))
                .get(30, java.util.concurrent.TimeUnit.SECONDS));
        // The list must end up empty, not null, after the empty read.
        assertEquals(0, response.machineCategoryList.size());
    }
}
