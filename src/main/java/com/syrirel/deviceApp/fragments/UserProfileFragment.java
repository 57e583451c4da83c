/*
 * Shows the signed-in account, taken as the first user in the application's login response, with
 * its name, phone, email, role label and team name. It also offers two actions: editing the name
 * and phone in UserProfileEditActivity, and leaving the team. Server replies arrive through four
 * broadcast receivers, added through the base class, whose action names are handed to
 * NetworkServiceHelper with each request. Both the profile edit and the leave-team post share one
 * pair of update receivers, and mIsFromLeaveTeamRsponse tells them which request a reply belongs
 * to. The leave-team row stays hidden until organization info arrives, since its confirm message
 * needs the organization name.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.Organization;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.UserProfileEditActivity;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;

public class UserProfileFragment extends BroadcastReceiverFragment {

	/**
	 * This is the same object held in the login response, so field changes made here are also seen
	 * by other code that reads that response.
	 */
	private UserAccount mUserAccount;
	private String mRoleId;
	
	private TextView mTeamName;
	
	private String mOrganizationName;
	
	/**
	 * Set in onCreate by casting the host activity; populateFakeActionBar needs it to reach the
	 * shared action bar.
	 */
	protected IFlukeFragmentActivity mMainActivity;
	private FlukeApplication mFlukeApp;
	private LinearLayout mLeaveTeamButton;
	private TextView mUserNameView;
    private TextView mUserPhoneNumberView;
	
	/**
	 * Request code for the edit screen; onActivityResult acts only on this code together with
	 * RESULT_OK.
	 */
	public static final int EDIT_USER_INFO = 1;
	/**
	 * True while a leave-team post is outstanding and false for a profile-edit post; the update
	 * and error receivers branch on it.
	 */
	private boolean mIsFromLeaveTeamRsponse;
	/**
	 * Account status held before a leave-team post, put back if that post does not succeed.
	 */
	private String mPreviousObjectStatusId;
	
	/**
	 * Each action name is prefixed with this class's full name, so the broadcasts meant for these
	 * receivers have distinct action strings.
	 */
	protected static final String UPDATE_USER_RECEIVER = UserProfileFragment.class.getName() + ".UPDATE_USER";
	protected static final String UPDATE_USER_ERROR_RECEIVER = UserProfileFragment.class.getName() + ".UPDATE_USER_ERROR";
	protected static final String ACTION_ORG_INFO = UserProfileFragment.class.getName() + ".ORG_INFO";
	protected static final String ACTION_ORG_INFO_ERROR = UserProfileFragment.class.getName() + ".ORG_INFO_ERRO";
	
	private AlertDialog mAlertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement IFlukeFragmentActivity, or this cast throws
		// ClassCastException.
		mMainActivity = (IFlukeFragmentActivity)getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.user_profile_layout, container, false);
		
		// The title view belongs to the activity's layout, not this fragment's, so it is looked up
		// through getActivity().
		TextView titleText = (TextView) getActivity().findViewById(R.id.home_text);
		titleText.setText(getString(R.string.user_account_screen_title));
		populateFakeActionBar(inflater);
		
		mFlukeApp = (FlukeApplication) getActivity().getApplication();
		mUserAccount = mFlukeApp.getLoginAPIResponse().user.get(0);
		// The role id is read once per view creation; it decides the role label, the leave-row
		// colour and which leave-team path a click takes.
		mRoleId = mUserAccount.roleId;
		
		mUserNameView = (TextView)v.findViewById(R.id.user_name_text);
        mUserPhoneNumberView = (TextView)v.findViewById(R.id.user_phone_number_text);
		
		TextView email = (TextView)v.findViewById(R.id.user_email_text);
		email.setText(mUserAccount.emailAddr);
		
		mUserNameView.setText(mUserAccount.fullName);
		mUserPhoneNumberView.setText(mUserAccount.phoneNum);
		
		mTeamName = (TextView)v.findViewById(R.id.team_name_text);
		TextView userType = (TextView)v.findViewById(R.id.user_type_text);
		
		mLeaveTeamButton = (LinearLayout)v.findViewById(R.id.team_layout);
		// For the two fixed role ids, a click goes through showAdminLeaveTeamDialog, which checks
		// the admin count. For any other role, a click needs a network connection before the
		// confirm dialog appears.
		mLeaveTeamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// admin role
				if(mRoleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")){
					showAdminLeaveTeamDialog(getString(R.string.designate_new_admin), getString(R.string.admin_leave_team_message));
				}
				// individual role
				else if(mRoleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")){
					showAdminLeaveTeamDialog(getString(R.string.leave_team_text), getString(R.string.individual_user_leave_team_message));
				}
				else{
				    if(FlukeApplication.isNetworkAvailable(getActivity())){
				        showLeaveTeamDialog();
				    }
				    else{
				        showAlertMessage(getString(R.string.no_network_message));
				    }
				}
			}
		});
		
		if(mRoleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")){
			userType.setText(getString(R.string.user_admin));
			TextView leaveTeamText = (TextView)v.findViewById(R.id.leave_team);
			leaveTeamText.setTextColor(getResources().getColor(R.color.red));
		}
		else if(mRoleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")){
			userType.setText(getString(R.string.user_individual));
			mLeaveTeamButton.setEnabled(false);
            TextView leaveTeamText = (TextView)v.findViewById(R.id.leave_team);
            leaveTeamText.setTextColor(getResources().getColor(R.color.light_grey));
		}
		else{
			userType.setText(getString(R.string.user_standard));
			TextView leaveTeamText = (TextView)v.findViewById(R.id.leave_team);
			leaveTeamText.setTextColor(getResources().getColor(R.color.red));
		}
		// Hidden for every role regardless of the setup above; OrganizationInfoReceiver makes it
		// visible after the organization name is known.
		mLeaveTeamButton.setVisibility(View.GONE);
		// The receivers are queued with the base class before the organization request below is
		// sent, so the reply has a receiver waiting for it.
		registerReceivers();
		
		// Without a network the request is never sent, so no wait dialog is shown and the
		// leave-team row stays hidden.
		if(!FlukeApplication.isNetworkAvailable(getActivity())){
		    showAlertMessage(getString(R.string.no_network_message));
		}
		else{
		    startWaitDialog(R.string.loading);
	        getOrganizationInfo();
		}
		
		return v;
	}
	
	/**
	 * Strips the shared action bar down to the listed views, adds the team menu layout from the
	 * right, hides its info and done items, and makes its edit item open the profile editor.
	 */
	public void populateFakeActionBar(LayoutInflater inflater){
		RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
		ViewUtils.removeViewsExcept(fakeActionBar, new int[]{
				R.id.menu_button,
				R.id.fluke_small_logo,
				R.id.home_text,
				R.id.dirty_text,
				R.id.team_name,
				R.id.title_layout,
				R.id.notification_count
		});
		ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{
				R.layout.team_actionbar_menu_layout,
				
		});
		
		ImageView mInfoButton = (ImageView) fakeActionBar.findViewById(R.id.info_button);
		TextView mEditTeamButton = (TextView) fakeActionBar.findViewById(R.id.edit_team);
	    TextView mDoneText = (TextView) fakeActionBar.findViewById(R.id.done_text);
	    
	    mInfoButton.setVisibility(View.GONE);
       	mDoneText.setVisibility(View.GONE);
       	mEditTeamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserProfileEditActivity.class);
				// Started from the fragment rather than the activity, so the result comes back to
				// this fragment's onActivityResult with EDIT_USER_INFO.
				startActivityForResult(intent, EDIT_USER_INFO);
			}
		});
	}
	
	private void registerReceivers() {
		addReceiverForRegistration(new UserUpdateReceiver(), UPDATE_USER_RECEIVER);
        addReceiverForRegistration(new UserUpdateErrorReceiver(), UPDATE_USER_ERROR_RECEIVER);
        addReceiverForRegistration(new OrganizationInfoReceiver(), ACTION_ORG_INFO);
        addReceiverForRegistration(new OrganizationInfoReceiverErrorReceiver(), ACTION_ORG_INFO_ERROR);
	}
	
	private void getOrganizationInfo() {
		NetworkServiceHelper ns = new NetworkServiceHelper(mFlukeApp);
        String organizationId = mFlukeApp.getFirstOrganizationId();
        ns.getOrganizationInfoRemote(this, organizationId, ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR);
	}
	
	private void showAlertMessage(String message){
        // Only one alert is shown at a time; while an earlier alert is still on screen, a new
        // message is dropped.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.message))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert);
            mAlertDialog = alert.create();
            mAlertDialog.show();
        }
    }
	
	/**
	 * Counts the admins of the first organization in the local database. With 1 or fewer,
	 * including 0, it shows only an informational dialog with the given title and message. With 2
	 * or more admins it goes on to the normal confirm dialog.
	 */
	private void showAdminLeaveTeamDialog(String title, String message){
		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
    	String orgID=mFlukeApp.getFirstOrganizationId();
    	int adminCount = UserAccount.getAdminCountFromDB(db, orgID);
    	if(adminCount<=1){
    		new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
             .show();
    	}
    	else{
    		showLeaveTeamDialog();
    	}
	}
	
	private void showLeaveTeamDialog() {
		new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.leave_team_text))
        .setMessage(getString(R.string.standard_user_leave_team_message, mOrganizationName))
        .setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
        .setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveTeamAPICalls();
                    }
                })
        .show();
	}
	
	private void leaveTeamAPICalls() {
		// The status is changed on the shared account object before posting. It is put back if
		// the post fails, as the same object is later posted again by profile edits.
		mPreviousObjectStatusId = mUserAccount.objectStatusId;
		// The flag is set inside the try before posting, so the shared update receivers treat the
		// reply as a leave-team result.
		mUserAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
        try {
        	mIsFromLeaveTeamRsponse = true;
        	NetworkServiceHelper nsh = new NetworkServiceHelper(mFlukeApp);
            nsh.postUserAccount(this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
        } catch (IllegalAccessException e) {
            mUserAccount.objectStatusId = mPreviousObjectStatusId;
            Crashlytics.logException(e);
        }
        startWaitDialog(R.string.updating_user_account_info);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == EDIT_USER_INFO && resultCode == Activity.RESULT_OK){
			// The edited values from the extras "name" and "phone" are written into the shared
			// account object before it is posted.
			mUserAccount.fullName = data.getStringExtra("name");
            mUserAccount.phoneNum = data.getStringExtra("phone");
            try {
            	mIsFromLeaveTeamRsponse = false;
            	NetworkServiceHelper nsh = new NetworkServiceHelper(mFlukeApp);
                nsh.postUserAccount(this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
            } catch (IllegalAccessException e) {
                Crashlytics.logException(e);
            }
            startWaitDialog(R.string.updating_user_account_info);
		}
	}
	
	private class UserUpdateReceiver extends NetworkRequestReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the base class's onMessageReceived returns true for this broadcast.
            if(super.onMessageReceived(context, intent)){
            	// For a profile edit, both this fragment's views and the activity's username view
            	// are refreshed from the account object.
            	if(!mIsFromLeaveTeamRsponse){
            		mUserNameView.setText(mUserAccount.fullName);
            	    mUserPhoneNumberView.setText(mUserAccount.phoneNum);
            	    
                    TextView userNameView = (TextView)getActivity().findViewById(R.id.username);
                    userNameView.setText(mUserAccount.fullName);
            	    
                    dismissWaitDialog();
            	}
            	else{
            		try{
            			mLeaveTeamButton.setVisibility(View.GONE);
            			
            			Intent dialogIntent = new Intent(context,DialogActivity.class);
            			dialogIntent.putExtra("showDialog", true);
            			// The receiver's context may not be an Activity, and starting an activity
            			// from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            			context.startActivity(dialogIntent);
            			
            			dismissWaitDialog();
            		}
            		catch (Exception e) {
            			Crashlytics.logException(e);
            		}
            		
            	}
            }
        }
    }
	
	private class UserUpdateErrorReceiver extends NetworkRequestReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(super.onMessageReceived(context, intent)){
				// Only a leave-team failure puts back the saved status; a failed profile edit
				// leaves the new name and phone in the account object.
				if(mIsFromLeaveTeamRsponse){
					mUserAccount.objectStatusId = mPreviousObjectStatusId;
				}
				dismissWaitDialog();
				Toast.makeText(getContext(), R.string.user_info_updated_failed, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private class OrganizationInfoReceiver extends NetworkRequestReceiver{
		@Override
        public void onReceive(Context context, Intent intent) {
            if(super.onMessageReceived(context, intent)){
            	try{
            		// The reply is not read directly; the organization is read back from the local
            		// database and the first row is taken. An empty table makes get(0) throw,
            		// which the catch logs, and the leave row then stays hidden.
            		SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
        	        ArrayList<Organization> organizationInfo = Organization.readOrganization(db);
        	        mOrganizationName = organizationInfo.get(0).name;
        	        mTeamName.setText(mOrganizationName);
        	        
        	        mLeaveTeamButton.setVisibility(View.VISIBLE);
        	        dismissWaitDialog();
            	}
            	catch(Exception ex){
            		Crashlytics.logException(ex);
            	}
            }
		}
	}
	
	private class OrganizationInfoReceiverErrorReceiver extends NetworkRequestReceiver{
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if(super.onMessageReceived(context, intent)){
	            // On failure only the wait dialog is closed, so the team name stays blank and the
	            // leave-team row stays hidden.
	            Log.v(TAG,"Organization Info error received");
	            dismissWaitDialog();
	        }
	    }
	}
}
