/*
 * Tests the account registration form against a local server seeded with "core-countries". A valid
 * form creates the account and signs in to the main screen. Missing fields or a malformed email
 * show the error dialog and send nothing, and a country listed after an unknown entry is
 * registered with its own id. openForm opens the form from the login screen and waits for the
 * country list; fill types every field, picks a country and submits.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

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

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Holds the accounts the form creates and the requests it sends, which the tests read back.
     */
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = SignIn.server("core-countries");
    }

    @After
    public void stopServer() {
        server.close();
    }

    private RegistrationActivity openForm(LoginActivity login) {
        login.findViewById(R.id.create_account_text).performClick();
        // The form is opened from the login activity and looked up as its child.
        RegistrationActivity form = (RegistrationActivity) SignIn.waitForChild(login);
        Spinner country = form.findViewById(R.id.country);
        SignIn.waitFor(() -> country.getAdapter() != null, SignIn.TIMEOUT_MS);
        // Three entries are expected: the hint and the two seeded countries. A change to the seed
        // list breaks this count.
        assertEquals(3, country.getAdapter().getCount());
        return form;
    }

    private static void fill(RegistrationActivity form, String first, String email, String password) {
        SignIn.type(form, R.id.first_name, first);
        SignIn.type(form, R.id.last_name, "Berg");
        SignIn.type(form, R.id.email, email);
        SignIn.type(form, R.id.password, password);
        ((Spinner) form.findViewById(R.id.country)).setSelection(2);
        // Idling runs the spinner's selection handling before the submit click. Position 2 selects
        // the second country after the hint.
        SignIn.idle();
        form.findViewById(R.id.create_account_button).performClick();
    }

    @Test
    public void newAccountIsCreatedAndSignsInToHome() {
        LoginActivity login = SignIn.loginForm();
        RegistrationActivity form = openForm(login);
        fill(form, "Ola", "ola@example.com", "Newpass#1234");

        // The form finishes only after the account was accepted, so finishing is the signal to
        // check the server.
        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        CloudServer.Account account = server.account("ola@example.com");
        assertNotNull(account);
        // The typed first name must appear in the server's stored user under firstName.
        assertEquals("Ola", account.user.get("firstName").getAsString());

        // The form's result is handed back to the login activity, which opens the main screen. The
        // token in the app's login response must be one the server issued to the new account.
        SignIn.returnResult(login, form);
        Activity home = SignIn.waitForNext(login);
        assertTrue(String.valueOf(home), home instanceof FragmentSwitcherActivity);
        assertTrue(account.tokens.contains(((com.syrirel.application.FlukeApplication) home.getApplication()).getLoginAPIResponse().token));
    }

    @Test
    public void missingFieldsOrAMalformedEmailGetTheFormErrorAndSendNothing() {
        RegistrationActivity form = openForm(SignIn.loginForm());
        fill(form, "", "", "Newpass#1234");
        // Each missing field appears as "* " plus its label, the required text, a space and a
        // newline, first name before email.
        assertEquals("* " + form.getString(R.string.first_name) + " " + form.getString(R.string.required) + " \n* "
                + form.getString(R.string.registration_email) + " " + form.getString(R.string.required) + " \n", errorShown(form));
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("error_dialog")).dismiss();
        // The first error dialog is dismissed and the looper idled, so the next submit's
        // error_dialog is a new one.
        SignIn.idle();

        fill(form, "Ola", "ola-at-example", "Newpass#1234");
        assertEquals("* " + form.getString(R.string.enter_valid_email_msg) + " \n", errorShown(form));
        assertFalse(form.isFinishing());
        // Neither failed submit may have sent a request to a user/individual path.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("user/individual")));
    }

    @Test
    public void aCountryListedAfterAnUnknownEntryIsTheOneRegistered() {
        // The server's list also holds an "Unknown" entry, which sorts before Uruguay and is not offered.
        for (String[] c : new String[][]{{"C0000000-0000-4000-8000-000000000003", "UN", "Unknown"},
                {"C0000000-0000-4000-8000-000000000004", "UY", "Uruguay"}}) {
            // Both countries go into the server's country collection, keyed by their ids.
            com.google.gson.JsonObject country = new com.google.gson.JsonObject();
            country.addProperty("countryId", c[0]);
            country.addProperty("countryCode", c[1]);
            country.addProperty("adminDesc", c[2]);
            country.addProperty("continentCode", "SA");
            server.collection(null, "country").put(c[0], country);
        }
        LoginActivity login = SignIn.loginForm();
        login.findViewById(R.id.create_account_text).performClick();
        RegistrationActivity form = (RegistrationActivity) SignIn.waitForChild(login);
        Spinner spinner = form.findViewById(R.id.country);
        SignIn.waitFor(() -> spinner.getAdapter() != null, SignIn.TIMEOUT_MS);
        assertEquals(4, spinner.getAdapter().getCount());    // hint, Canada, Norway, Uruguay
        // Uruguay sits at index 3 only if the Unknown entry was left out. The registered countryId
        // must then be Uruguay's, not that of the entry sorted before it.
        assertEquals("Uruguay", spinner.getAdapter().getItem(3));

        SignIn.type(form, R.id.first_name, "Ola");
        SignIn.type(form, R.id.last_name, "Berg");
        SignIn.type(form, R.id.email, "ola@example.com");
        SignIn.type(form, R.id.password, "Newpass#1234");
        spinner.setSelection(3);
        SignIn.idle();
        form.findViewById(R.id.create_account_button).performClick();

        assertTrue(SignIn.waitFor(form::isFinishing, SignIn.TIMEOUT_MS));
        CloudServer.Account account = server.account("ola@example.com");
        assertNotNull(account);
        assertEquals("C0000000-0000-4000-8000-000000000004", account.user.get("countryId").getAsString());
    }

    private static String errorShown(RegistrationActivity form) {
        // The error dialog fragment is polled by its "error_dialog" tag, and its message is read
        // from the AlertDialog it holds.
        DialogFragment error = SignIn.waitFor(() -> (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("error_dialog"), SignIn.TIMEOUT_MS);
        assertNotNull(error);
        return String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) error.getDialog()).getMessage());
    }
}
