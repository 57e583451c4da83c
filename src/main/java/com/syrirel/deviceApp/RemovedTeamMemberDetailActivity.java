/*
 * Shows the name and email of one removed team member, read from a bundle in the launching intent,
 * and offers to invite them again. The reinvite button checks for a network connection and shows
 * an alert if there is none; otherwise it starts TeamInviteActivity with the email. A successful
 * invite result is passed back as RESULT_OK, which RemovedTeamMembersActivity uses to drop the
 * member from its lists.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.UserAccount;

public class RemovedTeamMemberDetailActivity extends BroadcastReceiverActivity {

	protected static final String EXTRA_SELECTED_USER_ACCOUNT =  "user_account";
	protected static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
	/**
	 * Static, so every instance of this screen shares it; each onCreate overwrites it.
	 */
	private static UserAccount mUserAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle b = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);

		// A failed read is logged and the screen closes.
		try {
			mUserAccount = UserAccount.staticReadFromBundle(b);
		} catch (Exception ex) {
			Crashlytics.logException(ex);
			finish();
			return;
		}

		// Copied into final locals so the click listener below can use the email after onCreate
		// returns.
		final String name = mUserAccount.fullName;
		final String email = mUserAccount.emailAddr;

		 setContentView(R.layout.activity_removed_team_member_detail);

		LinearLayout mBackButton = (LinearLayout)findViewById(R.id.back_button);
		TextView mNameText = (TextView) findViewById(R.id.name_text);
		TextView mEmailText = (TextView) findViewById(R.id.email);
		Button mReinviteButton = (Button) findViewById(R.id.invite_to_team_button);

		mNameText.setText(name);
		mEmailText.setText(email);

		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mReinviteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a connection the invite screen is not opened at all.
				if(!FlukeApplication.isNetworkAvailable(RemovedTeamMemberDetailActivity.this)){
					showAlertMessage(getString(R.string.no_network_message));
					return;
				}
				Intent intent = new Intent(RemovedTeamMemberDetailActivity.this,TeamInviteActivity.class);
				intent.putExtra("email", email);
				startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);
			}
		});
	}

	private void showAlertMessage(String message) {

		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.message))
		.setMessage(message)
		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other request code, or a cancelled invite, leaves this screen open with no result
		// set.
		if (requestCode == INVITE_TEAM_MEMBER_REQUEST_CODE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
