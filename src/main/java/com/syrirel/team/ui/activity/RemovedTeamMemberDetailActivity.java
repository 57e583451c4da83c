/*
 * Shows a removed team member's name and email and offers to invite them again. The UserAccount
 * comes from a bundle under EXTRA_SELECTED_USER_ACCOUNT, as RemovedTeamMembersActivity writes it.
 * The invite button checks connectivity and opens TeamInviteActivity with the email. When that
 * screen returns RESULT_OK, this one passes RESULT_OK back and closes, which the list screen takes
 * as a successful re-invite.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FirebaseCrashlyticsUtil;

/**
 * This is responsible for showing details of removed team member
 *
 */
public class RemovedTeamMemberDetailActivity extends BroadcastReceiverActivity {

    /**
     * Key under which the caller puts the member's bundle; it is protected so the list screen in
     * this package can use it.
     */
    protected static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";
    /**
     * Request code matched in onActivityResult for the TeamInviteActivity launch.
     */
    protected static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
    private UserAccount mUserAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle user_account_bundle = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);
        // If reading the bundle throws, the exception is recorded and the screen closes.
        try{
            mUserAccount = UserAccount.staticReadFromBundle(user_account_bundle);
        }catch (Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
            finish();
            return;
        }

        String name = mUserAccount.fullName;
        String email = mUserAccount.emailAddr;

        setContentView(R.layout.activity_removed_team_member_detail);

        LinearLayout backButton = findViewById(R.id.back_button);
        TextView nameText = findViewById(R.id.name_text);
        TextView emailText = findViewById(R.id.email);
        Button inviteToTeam = findViewById(R.id.invite_to_team_button);

        nameText.setText(name);
        emailText.setText(email);

        backButton.setOnClickListener(view -> finish());

        inviteToTeam.setOnClickListener(view -> {

            // Connectivity is checked on the standard schedulers. Errors from the check are
            // recorded, and with no network only an alert is shown.
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(isAvailable -> {
                        if (isAvailable) {
                            Intent intent = new Intent(RemovedTeamMemberDetailActivity.this, TeamInviteActivity.class);
                            // The email is passed under the plain key email.
                            intent.putExtra("email", email);
                            startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);
                        } else {
                            showAlertMessage(getString(R.string.no_network_message));
                        }
                    }, FirebaseCrashlyticsUtil::recordException);
        });
    }

    private void showAlertMessage(String msg) {
        new AlertDialog.Builder(RemovedTeamMemberDetailActivity.this)
                .setTitle(getString(R.string.message))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), (dialog, selection) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Only RESULT_OK for the invite request closes this screen; a cancelled invite leaves the
     * member's details open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == INVITE_TEAM_MEMBER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
