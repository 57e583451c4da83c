/*
 * Covers the app's entry screens. On first launch, three onboarding pages lead to the login form.
 * A later start shows the form and refuses an empty submit with an alert. Starting on an
 * instrument's Wi-Fi network re-enables the saved network, and ten logo taps open the testing
 * options that switch the service environment. The new_user_onboarding_count preference decides
 * whether onboarding runs; tests set it to 1 to go straight to the form.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrirel.SignIn;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceService.WifiThermalImagerTest;
import com.syrirel.util.HttpUtils;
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
    public void firstRunShowsTheOnboardingPagesThatLeadToTheForm() {
        // Robolectric gives each test a fresh application with no onboarding count saved, so the
        // launch is expected to land on onboarding.
        Activity onboarding = SignIn.launch();
        assertTrue(String.valueOf(onboarding), onboarding instanceof OnboardingActivity);

        androidx.viewpager.widget.ViewPager pager = onboarding.findViewById(R.id.pager);
        // Each page must be current in turn. Its fragment is found by the tag ViewPager's fragment
        // pager adapter assigns, "android:switcher:" plus pager id and position. Its action button
        // advances, and the third tap leaves onboarding.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            View shown = ((OnboardingActivity) onboarding).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
            TextView title = shown.findViewById(R.id.title_label), text = shown.findViewById(R.id.title_desc);
            TextView button = shown.findViewById(R.id.actionBtn);
            assertTrue(title.length() > 0 && text.length() > 0 && button.length() > 0);
            assertTrue(title.getBottom() <= text.getTop() && text.getBottom() <= button.getTop()); // one below the other
            button.performClick();
            SignIn.idle();
        }
        Activity form = SignIn.waitForNext(onboarding);
        assertTrue(String.valueOf(form), form instanceof LoginActivity && !form.isFinishing());
        assertTrue(form.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void laterStartShowsLoginFormAndRefusesEmptyFields() {
        // A count of 1 marks onboarding as done, so the login activity stays open instead of
        // moving elsewhere.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).put("new_user_onboarding_count", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_button).performClick();
        // Idling the main looper lets the click's alert show before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals(login.getString(R.string.login_email_password), shadowOf(error).getMessage().toString());
        assertFalse(login.isFinishing());
        // An empty submit must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void startOnAnInstrumentsWifiReturnsToTheWifiUsedBefore() {
        Application app = RuntimeEnvironment.getApplication();
        // The saved SSID keeps its surrounding quotes, the form WifiManager uses, so it matches
        // office.SSID exactly.
        PrefsManager.getInstance(app).put("previous_wifi_ssid", "\"Office\"");
        WifiThermalImagerTest.joinNetwork(app, "fluke-ti400");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration instrument = new WifiConfiguration(), office = new WifiConfiguration();
        instrument.SSID = wifi.getConnectionInfo().getSSID();
        office.SSID = "\"Office\"";
        // Both networks are configured so the restore can find the saved SSID among them; officeId
        // is the id it must enable.
        wifi.addNetwork(instrument);
        int officeId = wifi.addNetwork(office);

        assertTrue(HttpUtils.restoreWifiConnection(app)); // as the app does at its start
        // The first element of getLastEnabledNetwork() is the network id passed to the last
        // enableNetwork call.
        assertEquals(officeId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void tenTapsOnTheLogoOpenTheTestingOptionsWhichSwitchTheEnvironment() {
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).put("new_user_onboarding_count", 1);
        LoginActivity login = SignIn.loginForm();
        for (int tap = 0; tap < 10; tap++) login.findViewById(R.id.logo).performClick();
        Activity options = SignIn.waitForNext(login);
        assertEquals(FeatureToggleActivity.class, options.getClass());

        android.widget.Spinner environments = options.findViewById(R.id.app_environment);
        // The spinner positions are assumed to follow the key order of Constants.ENVIRONMENTS, so
        // the index of "QA" among the keys selects it.
        environments.setSelection(java.util.Arrays.asList(com.syrirel.util.Constants.ENVIRONMENTS.keySet().toArray()).indexOf("QA"));
        options.findViewById(R.id.set_environment_button).performClick();
        assertTrue(SignIn.waitFor(options::isFinishing, SignIn.TIMEOUT_MS));

        // Choosing an environment replaces Constants.Environment, so it is read only after the
        // options activity has finished.
        com.syrirel.util.RuntimeEnvironment qa = com.syrirel.util.Constants.Environment;
        assertEquals(com.syrirel.util.RuntimeEnvironment.QA.class, qa.getClass());
        // Every service address of the selected QA environment must have the loopback host as its
        // host; the address itself is the failure message.
        for (String address : new String[]{qa.getFlukeServiceUri(), qa.getFlukeIOTServiceUri(), qa.getInspectionsUrl(),
                qa.getFlukeConnectUrl(), qa.getShareLiveSocketsServiceUri()}) {
            assertEquals(address, "127.0.0.1", android.net.Uri.parse(address).getHost());
        }
    }
}
