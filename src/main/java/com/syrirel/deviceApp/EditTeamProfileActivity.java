/*
 * Edits the team's name and description and posts the change to the server. The intent extras
 * "org_name" and "org_desc" pre-fill the two fields. Tapping done first shows a progress dialog,
 * then takes the first stored organization, overwrites its name and description, and posts it
 * through NetworkServiceHelper. That call names two broadcast actions, and the receivers
 * registered in onCreate listen for them. The success receiver returns the entered text as the
 * activity result and finishes. The error receiver dismisses the dialog and shows a no-network
 * alert.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Organization;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;

import java.util.List;

public class EditTeamProfileActivity extends BroadcastReceiverActivity
{
	private static final String TAG = EditTeamProfileActivity.class.getSimpleName();
	/**
	 * Length at which the name field's watcher shows a toast. It only triggers the toast and does
	 * not cut the text.
	 */
	protected static final int TEAM_NAME_MAX_LENGTH = 100;
	/**
	 * Broadcast action given to postOrganization for a successful update, and the action
	 * UpdateOrganizationReceiver is registered for.
	 */
	protected static final String ACTION_UPDATE_ORGANIAZATION = EditTeamProfileActivity.class.getName()
			+ ".updateOrg";
	/**
	 * Broadcast action given to postOrganization for failures, and the action ErrorReceiver is
	 * registered for.
	 */
	protected static final String ERROR_RECEIVER_TAG = EditTeamProfileActivity.class.getName() + ".ERROR";
	private EditText mTeamNameEd;
	private EditText mTeamDescriptionEd;
	private String mOrgName;
	/**
	 * Result extra keys that carry the edited name and description back to the caller.
	 */
	public static String TEAM_NAME = "team_name";
	public static final String TEAM_DESC = "team_desc";
	/**
	 * Set in onCreate and used by UpdateOrganizationReceiver to set the result. Receivers only
	 * fire after a post, and by then onCreate has finished.
	 */
	private Activity mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_team_profile);

		mTeamNameEd = (EditText) findViewById(R.id.edit_team_name);
		mTeamDescriptionEd = (EditText) findViewById(R.id.team_info_text);
		mOrgName = getIntent().getStringExtra("org_name");
		mTeamNameEd.setText(mOrgName);
		mTeamDescriptionEd.setText(getIntent().getStringExtra("org_desc"));
		
		TextView mDoneB  = (TextView) findViewById(R.id.menu_done);
		mDoneB.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The progress dialog opens before the post. It is dismissed in
				// UpdateOrganizationReceiver or ErrorReceiver.
				showProgressDialog();
				// The dialog is shown before the post, so whichever receiver fires can find it
				// under the "wait_dialog" tag.
				updateOrganizationInfo();
				
			}
		});
		
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditTeamProfileActivity.this.finish();
			}
		});
		
		// Receivers are handed to the base activity together with the exact action strings that
		// updateOrganizationInfo passes to the network helper.
		registerReceivers();
		mContext = this;
		
		mTeamNameEd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Shows the toast on every change while the length is 100 or more.
				if (s.length() >= TEAM_NAME_MAX_LENGTH)
					Toast.makeText(EditTeamProfileActivity.this, R.string.team_name_length_toast, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
			
		});
		mTeamDescriptionEd.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The description uses a threshold of 45 characters and the same toast string as
				// the name field.
				if (s.length() >= 45)
					Toast.makeText(EditTeamProfileActivity.this, R.string.team_name_length_toast, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
			
		});
	}

	private void updateOrganizationInfo()
	{
		FlukeApplication flukeApp = (FlukeApplication) getApplication();
		NetworkServiceHelper ns = new NetworkServiceHelper(flukeApp);

		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();

		// Assumes at least one organization row exists; get(0) on an empty list throws. The name
		// and description are overwritten on that first row before it is posted.
		List<Organization> organizations = Organization.readOrganization(db);
		Organization organization = organizations.get(0);
		organization.name = mTeamNameEd.getText().toString();
		organization.orgDesc = mTeamDescriptionEd.getText().toString();
		try
		{
			ns.postOrganization(this, organization, ACTION_UPDATE_ORGANIAZATION, ERROR_RECEIVER_TAG);
		}
		catch(IllegalAccessException e)
		{
			// An IllegalAccessException from the post is only logged.
			Crashlytics.logException(e);
		}
	}
	
	private void registerReceivers(){
		
		addReceiverForRegistration(new UpdateOrganizationReceiver(), ACTION_UPDATE_ORGANIAZATION);
		addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
	}
	
	private void showProgressDialog()
	{
		DialogFragment newFragment = new ProgressDialogFragment(this, R.string.updating_team_info);
		// The tag must match the lookup in ErrorReceiver and the dismissal in
		// UpdateOrganizationReceiver.
		newFragment.show(getFragmentManager(), "wait_dialog");
	}
	
	private class UpdateOrganizationReceiver extends NetworkRequestReceiver {

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Returns early, with nothing dismissed or returned, when the base receiver's
			// onMessageReceived check returns false.
			if (!super.onMessageReceived(context, intent)){
				return;
			}
			dismissWaitDialog();
			Intent data = new Intent();
			// The result carries the current field text rather than values read back from the
			// server or the database.
			data.putExtra(TEAM_NAME, mTeamNameEd.getText().toString());
			data.putExtra(TEAM_DESC, mTeamDescriptionEd.getText().toString());
			mContext.setResult(Activity.RESULT_OK, data);
			finish();
		}
			
	}
	
	private class ErrorReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Looks up the dialog by tag and dismisses it only if it is still attached. Every
			// error broadcast produces the same no-network message.
			DialogFragment waitDialog = (DialogFragment) getFragmentManager().findFragmentByTag("wait_dialog");
			if (waitDialog != null)
				waitDialog.dismiss();
			new AlertDialog.Builder(EditTeamProfileActivity.this)
			.setTitle(EditTeamProfileActivity.this.getString(R.string.message))
			.setMessage(EditTeamProfileActivity.this.getString(R.string.no_network_message))
			.setPositiveButton(EditTeamProfileActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			}).setIcon(android.R.drawable.ic_dialog_alert).show();
		}
		
	}
}
