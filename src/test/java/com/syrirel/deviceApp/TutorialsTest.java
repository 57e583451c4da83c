/*
 * Opens Help's tutorial list after sign-in and checks that the server's two tutorials are listed,
 * the first titled "Capture a reading". It then opens that tutorial, whose slide pager must hold
 * two pages once its images are downloaded. The second image is checked on disk at 7 bytes, the
 * size the server hands out.
 */
package com.syrirel.deviceApp;

import com.syrirel.SignIn;
import com.syrirel.standin.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help's tutorials, from the S3 stand-in (a class of its own: the S3 client's transfer state lives in statics). */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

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
    public void tutorialsFromTheServerAreListedAndOneOpens() {
        FragmentSwitcherActivity home = SignIn.signIn("ana@example.com", "s3cret-pass");
        SignIn.openDrawerItem(home, R.id.help);
        home.findViewById(R.id.tutorial_list).performClick();
        android.app.Activity list = SignIn.waitForNext(home);
        android.widget.LinearLayout rows = list.findViewById(R.id.tutorial_layout);
        // The rows are added in the background, so the count is polled until it reaches 2.
        assertTrue(SignIn.waitFor(() -> rows.getChildCount() == 2, SignIn.TIMEOUT_MS));
        android.widget.TextView title = rows.getChildAt(0).findViewById(R.id.tutorial_title);
        assertEquals("Capture a reading", title.getText().toString());

        rows.getChildAt(0).performClick();
        android.app.Activity tutorial = SignIn.waitForNext(list);
        androidx.viewpager.widget.ViewPager slides = tutorial.findViewById(R.id.pager);
        java.io.File second = com.dorvalia.util.FileUtil.getTutorialsFile("en", "capture-2.png");
        // The adapter, the file's existence and its length are polled together, because the pager
        // and the download finish independently.
        assertTrue(SignIn.waitFor(() -> slides.getAdapter() != null && second.exists() && second.length() == 7, SignIn.TIMEOUT_MS));
        assertEquals(2, slides.getAdapter().getCount());
    }
}
