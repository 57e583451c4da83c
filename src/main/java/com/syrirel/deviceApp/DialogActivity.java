/*
 * Sends the user back to LoginActivity with a forced re-login, optionally after a dialog that must
 * be acknowledged. onCreate either shows that dialog or goes straight to login(). login() fills
 * the Intent with credentials from the application, starts LoginActivity and finishes this
 * activity, so it does not stay on the back stack.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.syrirel.application.FlukeApplication;

public class DialogActivity extends Activity {

    public static final String SHOW_DIALOG = "showDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing SHOW_DIALOG extra defaults to true, so the dialog is skipped only when a
        // caller explicitly passes false.
        boolean showDialg = getIntent().getBooleanExtra(SHOW_DIALOG, true);
        if (showDialg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Because the dialog cannot be cancelled, OK is the only way out, and it always
            // continues to login().
            builder.setTitle(getString(R.string.team_change_title))
                    .setMessage(getString(R.string.team_change_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            login();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            login();
        }
    }

    private void login() {
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("just_die", true);
        login.putExtra("force_login", true);
        // NEW_TASK combined with CLEAR_TOP removes any activities above an existing LoginActivity
        // in its task before that LoginActivity is shown.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Stored credentials are chosen by precedence: the login response's first user (email,
        // password, provider) wins, otherwise the WOC account's email and password are used. If
        // neither exists, LoginActivity starts with only the just_die and force_login flags.
        if (((FlukeApplication) getApplication()).getLoginAPIResponse() != null) {
            login.putExtra("loginRequestCode", 700);
            login.putExtra("login", ((FlukeApplication) getApplication()).getFirstUserEmailAddress());
            login.putExtra("password", ((FlukeApplication) getApplication()).getFirstUserPassword());
            login.putExtra("provider", ((FlukeApplication) getApplication()).getFirstUserProvider());
        } else if (((FlukeApplication) getApplication()).getWOCUserAccount() != null) {
            login.putExtra("loginRequestCode", 700);
            login.putExtra("login", ((FlukeApplication) getApplication()).getWOCUserAccount().emailAddr);
            login.putExtra("password", ((FlukeApplication) getApplication()).getWOCUserAccount().pword);
        }
        startActivity(login);
        // Finishes right after starting login, so this transient activity does not remain behind
        // it.
        finish();
    }
}
