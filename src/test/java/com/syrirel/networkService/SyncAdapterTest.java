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

    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = SignIn.server("core-sync");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static String one(SQLiteDatabase db, String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void syncBringsTheOrganisationsObjectsIn() throws Exception {
        SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDatabase();
        assertEquals("Check pump 4 bearings", one(db, "select summaryDesc from WorkOrder where workOrderId = ?", "B0000000-0000-4000-8000-000000000001"));
        assertEquals("Per Dahl", one(db, "select fullName from UserAccount where userAccountId = ?", "A1000000-0000-0000-0000-000000000002"));
    }

    @Test
    public void aTokenTheServerRejectsLeadsToTheReLoginDialogAndBackToTheForm() throws Exception {
        com.syrirel.deviceApp.FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.sync();
        server.account("ana@example.com").tokens.clear();   // the server ends the session

        SignIn.leaveAndReturn(home);                         // home asks for the user's account again

        android.content.Intent dialog = SignIn.waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("DialogActivity") ? next : null;
        }, SignIn.TIMEOUT_MS);
        assertEquals(com.syrirel.deviceApp.DialogActivity.class.getName(), dialog.getComponent().getClassName());
        android.app.Activity dialogActivity = SignIn.start(dialog);
        android.content.Intent form = org.robolectric.Shadows.shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(com.syrirel.deviceApp.LoginActivity.class.getName(), form.getComponent().getClassName());
        org.junit.Assert.assertTrue(form.getBooleanExtra("force_login", false));
    }
}
