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
        assertNotNull(((com.syrirel.application.FlukeApplication) home.getApplication()).getLoginAPIResponse().token);
        assertEquals(server.account("ana@example.com").token,
                ((com.syrirel.application.FlukeApplication) home.getApplication()).getLoginAPIResponse().token);
    }

    @Test
    public void wrongPasswordShowsTheFormError() {
        LoginActivity login = SignIn.loginForm();
        SignIn.submit(login, "ana@example.com", "wrong");

        assertTrue(SignIn.waitFor(() -> login.findViewById(R.id.login_error).getVisibility() == View.VISIBLE, SignIn.TIMEOUT_MS));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertTrue(server.requests().stream().anyMatch(r -> r.method.equals("POST") && r.path.startsWith("/service/login")));
    }
}
