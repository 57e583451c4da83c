/*
 * Checks that files handed to the app with a VIEW intent are imported into the measurement
 * history. It also checks that a power logger session saved through
 * ImportActivity.uploadMeasurement is stamped with the time it was saved. All tests in the class
 * share one server, seeded as "history-signin". Most tests sign in, write a file into the app's
 * external cache, and open ImportActivity on it until its progress bar goes. They then read the
 * status text and the MeasurementHeader and MeasurementDetail tables. The uploaded helper finds
 * the name the app kept an image under and polls the user's bucket for it and its thumbnail.
 */
package com.syrirel.fluketools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.openaccess.Is2Files;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** Opening a file with the app (the VIEW intent) imports it into the measurement history. */
@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {
    /**
     * Static because it is started once before all tests and closed after the last one.
     */
    static CloudServer server;
    FlukeApplication app;
    FragmentSwitcherActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignIn.server("history-signin");
    }

    /** Each test's app starts as a new process does (fluke.db's helper, the preferences, local broadcasts). */
    @After
    public void newProcess() throws Exception {
        com.syrirel.asset.ui.AssetsTest.newProcess();
        // Clearing the LocalBroadcastManager singleton makes the next getInstance build a new one,
        // so receivers registered during one test never hear the next test's broadcasts.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void signIn() {
        home = SignIn.signIn("ana@example.com", "s3cret-pass");
        app = (FlukeApplication) home.getApplication();
        // Grants read access to external storage so the import can read files from the external
        // cache directory.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ImportActivity open(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/octet-stream");
        // Resolves the intent through the package manager and asserts that ImportActivity is the
        // handler, so the manifest's intent filter for this data and type is checked too.
        android.content.pm.ActivityInfo handler = app.getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(ImportActivity.class.getName(), handler.name);
        // Makes the intent explicit so Robolectric builds exactly the resolved activity.
        view.setClassName(handler.packageName, handler.name);
        ImportActivity activity = org.robolectric.Robolectric.buildActivity(ImportActivity.class, view).setup().get();
        // The progress bar is hidden once the import has finished, so the status and tables are
        // read after that.
        SignIn.waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE, SignIn.TIMEOUT_MS);
        return activity;
    }

    @Test
    public void anImageFileIsImportedIntoHistory() throws Exception {
        // Is2Files writes a readable image to this path and returns the file.
        File image = Is2Files.write(new File(app.getExternalCacheDir(), "IR_00042.IS2"));

        ImportActivity activity = open(image);

        assertEquals(app.getString(R.string.imported), ((TextView) activity.findViewById(R.id.txt_status)).getText().toString());
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(app).openDatabase();
        // Joins each header to its detail by measHeaderId to read the model and the detail's
        // minimum and maximum for the one imported file.
        try (Cursor c = db.rawQuery("SELECT h.modelName, d.minMeasValue, d.maxMeasValue FROM MeasurementHeader h"
                + " JOIN MeasurementDetail d ON d.measHeaderId = h.measHeaderId WHERE h.measFileName = ?", new String[]{"IR_00042.IS2"})) {
            assertTrue(c.moveToFirst());
            assertEquals("Ti400", c.getString(0));
            // The image's coldest and hottest pixels, in degrees Fahrenheit.
            assertEquals(Is2Files.tempAt(0, 0) * 1.8 + 32, c.getDouble(1), 0.1);
            // The degree readings become Fahrenheit as °C × 1.8 + 32, so 20 °C must be stored as
            // 68 °F, within 0.1.
            assertEquals(Is2Files.tempAt(Is2Files.W - 1, Is2Files.H - 1) * 1.8 + 32, c.getDouble(2), 0.1);
        }

        // The app keeps the image under a name of its own, which it uploads with its thumbnail.
        assertTrue(uploaded("IR_00042.IS2"));
        activity.findViewById(R.id.btn_done).performClick();
        // Done does not show history itself; it starts the home activity with the switchToHistory
        // flag, checked before the screen is started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentSwitcherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("switchToHistory", false));
        FragmentSwitcherActivity history = (FragmentSwitcherActivity) SignIn.start(next);
        // Yields null until the measurement list exists, then returns its first device label.
        TextView listed = SignIn.waitFor(() -> history.findViewById(R.id.measurement_list) == null ? null
                : (TextView) history.findViewById(R.id.measurement_list).findViewById(R.id.measurement_device), SignIn.TIMEOUT_MS);
        assertEquals("Ti400 | IR_00042.IS2", listed.getText().toString());
    }

    @Test
    public void anImageNamedInCapitalsIsImportedOnATurkishPhone() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));   // where "IS2" lower-cases to "ıs2"
        try {
            ImportActivity activity = open(Is2Files.write(new File(app.getExternalCacheDir(), "IR_00045.IS2")));

            assertEquals(app.getString(R.string.imported), ((TextView) activity.findViewById(R.id.txt_status)).getText().toString());
            assertEquals(1, android.database.DatabaseUtils.queryNumEntries(FlukeDatabaseHelper.getInstance(app).openDatabase(), "MeasurementHeader",
                    "measFileName = ?", new String[]{"IR_00045.IS2"}));
        } finally {
            // Restoring the default in finally keeps later tests off the Turkish locale even when
            // an assertion fails.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aBundleOfImagesIsImportedIntoHistory() throws Exception {
        // Two images under a "survey/" folder in the zip; the check below matches them by file
        // name alone, without the folder.
        File zip = new File(app.getExternalCacheDir(), "survey.is2bundle");   // a zip of images
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            for (String name : new String[]{"IR_00043.IS2", "IR_00044.IS2"}) {
                out.putNextEntry(new java.util.zip.ZipEntry("survey/" + name));
                out.write(java.nio.file.Files.readAllBytes(Is2Files.write(new File(app.getExternalCacheDir(), name)).toPath()));
                out.closeEntry();
            }
        }

        ImportActivity activity = open(zip);

        assertEquals(app.getString(R.string.imported), ((TextView) activity.findViewById(R.id.txt_status)).getText().toString());
        // Both entries must give a header, each under its own file name.
        assertEquals(2, android.database.DatabaseUtils.queryNumEntries(FlukeDatabaseHelper.getInstance(app).openDatabase(), "MeasurementHeader",
                "measFileName IN (?, ?)", new String[]{"IR_00043.IS2", "IR_00044.IS2"}));
        // each with its thumbnail, uploaded
        assertTrue(uploaded("IR_00043.IS2"));
        assertTrue(uploaded("IR_00044.IS2"));
    }

    @Test
    public void aFileThatIsNoImageGetsTheError() throws Exception {
        File text = new File(app.getExternalCacheDir(), "notes.txt");
        try (FileWriter w = new FileWriter(text)) {
            w.write("no image");
        }

        // Counting headers before and after shows that the failed import added none.
        long before = headers();

        ImportActivity activity = open(text);

        assertEquals("ZIP contained no valid files.", ((TextView) activity.findViewById(R.id.txt_status)).getText().toString());
        assertEquals(before, headers());
    }

    @Test
    public void aLoggersSessionIsSavedWithTheTimeItWasSavedAt() throws Exception {
        File fel = new File(app.getExternalCacheDir(), "feeder.fel");
        // Two arbitrary bytes are enough for the file, because the session detail passed alongside
        // it is built from JSON.
        java.nio.file.Files.write(fel.toPath(), new byte[]{1, 2});
        fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail session = new com.google.gson.Gson().fromJson(
                "{\"name\": \"Logger-1738\", \"session\": {}}", fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail.class);

        long before = System.currentTimeMillis();
        // Calls the static save directly, with no activity, and the times taken on either side
        // bound the moment of saving.
        assertTrue(ImportActivity.uploadMeasurement(app, session, fel, "Logger-1738", "1738"));
        long after = System.currentTimeMillis();

        com.syrirel.fluketools.database.CompactMeasurementHeader header = com.syrirel.fluketools.database.CompactMeasurementHeader.getHeadersFromDatabase(
                FlukeDatabaseHelper.getInstance(app).openDatabase(), "select * from MeasurementHeader where deviceType = ?",
                new String[]{"PowerLoggerLogSessionType"}, true).get(0);
        long created = header.powerLoggerSessionMeasurementDetail.get(0).createdDate;
        // The session JSON carries no time, so createdDate must fall inside the window around the
        // call; the value is the failure message.
        assertTrue(String.valueOf(created), created >= before && created <= after);
    }

    /**
     * Whether the image that was imported from the named file reaches the S3 stand-in with its thumbnail, under the
     * name that the app keeps it by (the first slot of its detail's capture data). The other tests' images share the
     * bucket: only this one's keys are looked for.
     */
    private boolean uploaded(String measFileName) {
        // Name the app keeps the image under: the last path segment of the path stored in the
        // detail's captureData blob.
        String kept;
        try (Cursor c = FlukeDatabaseHelper.getInstance(app).openDatabase().rawQuery("SELECT d.captureData FROM MeasurementHeader h"
                + " JOIN MeasurementDetail d ON d.measHeaderId = h.measHeaderId WHERE h.measFileName = ?", new String[]{measFileName})) {
            assertTrue(c.moveToFirst());
            kept = new File(com.dorvalia.util.StringUtil.getString(c.getBlob(0), 0)).getName();
        }
        // Objects in the bucket are keyed by file name, and the bucket is looked up by the
        // signed-in user's id.
        java.util.Map<String, byte[]> bucket = server.s3(app.getFirstUserId());
        // Uploads finish asynchronously, so this polls until both the image and its ".thumb" key
        // appear, or returns false on timeout.
        return SignIn.waitFor(() -> bucket.containsKey(kept) && bucket.containsKey(kept + ".thumb"), SignIn.TIMEOUT_MS);
    }

    private long headers() {
        // Number of rows in MeasurementHeader, with no filter.
        return android.database.DatabaseUtils.queryNumEntries(FlukeDatabaseHelper.getInstance(app).openDatabase(), "MeasurementHeader");
    }
}
