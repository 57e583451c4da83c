package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syrirel.data.PrefsManager;
import com.syrirel.fluketools.ui.activity.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void firstRunOpensOnboarding() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).create().get(); // finishing in onCreate: no further lifecycle

        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterStartShowsLoginFormAndRefusesEmptyFields() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).put("new_user_onboarding_count", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get(); // finishing in onCreate: no further lifecycle
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_button).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment error = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("error_dialog");
        assertNotNull(error);
        TextView message = error.getDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.login_email_password), message.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
