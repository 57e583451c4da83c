package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.syrirel.data.PrefsManager;
import com.syrirel.fluketools.ui.activity.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void firstRunOpensOnboarding() {
        // PrefsManager keeps its instance in a static field: a first run starts from the empty preferences of a new install
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        Activity login = Robolectric.buildActivity(LoginActivity.class).create().get(); // finishing in onCreate: no further lifecycle

        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartShowsLoginFormAndRefusesEmptyFields() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).put("new_user_onboarding_count", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(login.getString(R.string.login_email_password), shadowOf(error).getMessage().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
