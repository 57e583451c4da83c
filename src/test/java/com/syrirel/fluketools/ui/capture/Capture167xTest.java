package com.syrirel.fluketools.ui.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.SignIn;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.Fluke166xInfoActivity;
import com.syrirel.standin.CloudServer;
import com.syrirel.standin.ble.BleAir;
import com.syrirel.standin.ble.ProjectTester;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Signed in, a 167x tester connects from capture; its projects are listed and one is downloaded and shared. */
@RunWith(RobolectricTestRunner.class)
public class Capture167xTest {

    /**
     * Set in startServer and closed in stopServer, so no test reuses a server that another test
     * left behind.
     */
    private CloudServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = SignIn.server("ble-capture");
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void projectsAreListedAndOneIsDownloaded() throws Exception {
        // The air is started before sign-in and before the tester exists, so the later scan and
        // connect have something to find.
        BleAir.start();
        FragmentSwitcherActivity home = SignIn.signIn("bo@example.com", "meter-pass");
        // The projects are added in this order, so the list's rows are expected in the same order:
        // Hall B, the second, is child 1.
        ProjectTester tester = new ProjectTester("00:11:22:33:16:74", "Fluke 1674 FC", "FLUKE 1674 FC", "16740001");
        tester.project("Hall A", "P-0001", "Open", "circuit 1: 0.42 ohm");
        tester.project("Hall B", "P-0002", "Done", "circuit 7: 0.35 ohm");
        // the toggle that lists project testers came with the sign-in: the user scans again
        SignIn.openDrawerItem(home, R.id.capture);
        // Without the rescan, the tester would not be offered, because the toggle that lists it
        // only came with the sign-in.
        home.findViewById(R.id.rescan_button).performClick();
        BleAir.connect(home, tester);
        BleAir.openCapture(home);

        // The button starts the info activity through an intent; Robolectric does not launch it,
        // so the test builds it from that intent.
        home.findViewById(R.id.download_projects).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Fluke166xInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity projects = Robolectric.buildActivity(Fluke166xInfoActivity.class, info).setup().get();
        RecyclerView list = projects.findViewById(R.id.projects_recyclerView);
        // The adapter fills after the screen opens, so the test polls until both projects are
        // counted.
        assertTrue("the projects are listed", SignIn.waitFor(() -> list.getAdapter().getItemCount() == 2, SignIn.TIMEOUT_MS));
        // The list gets an exact 1000 by 2000 pixel size and a layout pass, so that it creates
        // child views for getChildAt to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals("Hall B", ((TextView) list.getChildAt(1).findViewById(R.id.project_name)).getText().toString());
        assertEquals("Done", ((TextView) list.getChildAt(1).findViewById(R.id.project_status)).getText().toString());

        // share Hall B: its file is downloaded from the tester and offered to other apps
        list.getChildAt(1).findViewById(R.id.project_share).performClick();
        // The chooser starts only after the file has come from the tester, so the test polls for
        // it.
        Intent chooser = SignIn.waitFor(() -> shadowOf(projects).getNextStartedActivity(), SignIn.TIMEOUT_MS);
        // The chooser wraps the share intent in EXTRA_INTENT, and the file's Uri is that inner
        // intent's EXTRA_STREAM.
        Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The export name joins the project name and number with an underscore, as in "Hall
        // B_P-0002", with the .F167x extension.
        java.io.File saved = com.dorvalia.util.FileUtil.getExportFile("Hall B_P-0002", ".F167x");
        assertEquals(saved.getName(), file.getLastPathSegment());
        // The saved bytes, read as UTF-8, must equal the data given to Hall B when the tester was
        // set up.
        assertEquals("circuit 7: 0.35 ohm", new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
