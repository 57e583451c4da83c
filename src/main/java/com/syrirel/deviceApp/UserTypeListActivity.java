/*
 * Lets the user pick a role, Standard or Admin, for a user account passed in by the launching
 * activity, posts the changed account to the server and returns the outcome through setResult.
 * onCreate reads the account from the intent bundle and finishes at once if it cannot be read. A
 * list click sets the account's roleId, shows a wait dialog and calls
 * NetworkServiceHelper.postUserAccount with two broadcast action names. The receivers registered
 * for those names end the wait: UserUpdateReceiver returns the server response, chosen type and
 * account, while ErrorReceiver returns only the error message.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.team.database.UserAccount;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;

public class UserTypeListActivity extends BroadcastReceiverActivity {
	
	/**
	 * These are the action names the network service broadcasts back on. registerReceivers listens
	 * for exactly these strings, and the same two are handed to postUserAccount, so they must stay
	 * in step.
	 */
	protected static final String ACTION_UPDATE_USER = TeamMemberDetailsActivity.class.getName() + ".UserInfo";
	protected static final String ERROR_RECEIVER_TAG = TeamMemberDetailsActivity.class.getName() + ".ERROR";
	public static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";
	
	/**
	 * These fields are static, so the chosen type and account are shared by all instances and
	 * outlive this one. UserUpdateReceiver reads them when the reply arrives.
	 */
	private static String mUserType;
	private static UserAccount mUserAccount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);

		try {
			mUserAccount = UserAccount.staticReadFromBundle(b);
		} catch (Exception ex) {
			Crashlytics.logException(ex);
			mUserAccount = null;
		}
		// A missing or unreadable account ends the activity before any view is built, so the click
		// handler can rely on mUserAccount being set.
		if (mUserAccount == null) {
			finish();
			return;
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_team_member_details);

		
		setContentView(R.layout.activity_user_type_list);
		

		
        // Adapter positions index this array, so the click handler maps a row position straight
        // back to its label.
        final String[] types = new String[]{"Standard","Admin"};
		final ListView typeList = (ListView)findViewById(R.id.user_types_list);
		
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(
	                this, android.R.layout.simple_list_item_1, types) {
	            // Rows use the platform one-line layout, and only its text1 view is restyled to
	            // white 20sp text.
	            @Override
	            public View getView(int position, View convertView, ViewGroup parent) {
	                // Get the Item from ListView
	                View view = super.getView(position, convertView, parent);

	                // Initialize a TextView for ListView each Item
	                TextView text = (TextView) view.findViewById(android.R.id.text1);

	                // Set the text color of TextView (ListView Item)
	                text.setTextColor(Color.WHITE);
	                text.setTextSize(20);

	                // Generate ListView Item using TextView
	                return view;
	            }
	        };
		typeList.setAdapter(adapter);
		
	     // Setup Receiver
        registerReceivers();
        
        
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				 startWaitDialog(R.string.changing_user_type_message);
				 mUserType = types[position];
				 // The match ignores case, so "Admin" picks the first fixed role id. Every other
				 // label, here only "Standard", picks the second.
				 if (mUserType.equalsIgnoreCase("admin"))
				 {
					 mUserAccount.roleId = "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a";
				 }
				 else
				 {
					 mUserAccount.roleId = "B5C42396-BC53-11E2-9678-15B654818C3B";
				 }
			 
			NetworkServiceHelper ns = new NetworkServiceHelper((FlukeApplication)getApplication());
			// If the post throws IllegalAccessException, the dialog is closed and the activity
			// ends with no result set.
			try {
				ns.postUserAccount(UserTypeListActivity.this, mUserAccount, ACTION_UPDATE_USER, ERROR_RECEIVER_TAG);
			} catch (IllegalAccessException e) {
				Crashlytics.logException(e);
				dismissWaitDialog();
				finish();
			}
			}
		});
		
		LinearLayout backButton = (LinearLayout)findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
}
	 private void registerReceivers() {
	        addReceiverForRegistration(new UserUpdateReceiver(), ACTION_UPDATE_USER);
	        addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
	    }
	 private class UserUpdateReceiver extends NetworkRequestReceiver {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            // super.onMessageReceived decides whether this broadcast is handled. Only when it
	            // returns true is the dialog dismissed and a result set.
	            if (super.onMessageReceived(context, intent)) {
	            	dismissWaitDialog();
	         
	            	
	            	try {
						Bundle b = intent.getBundleExtra("data_bundle");
					
						try {	
							// The caller gets RESULT_OK with the raw response bundle under
							// "response", the label under "type" and the updated account under
							// EXTRA_SELECTED_USER_ACCOUNT.
							Intent i = new Intent();
						    i.putExtra("response", b);
						    i.putExtra("type", mUserType);
						    i.putExtra(EXTRA_SELECTED_USER_ACCOUNT, mUserAccount);
						    setResult(Activity.RESULT_OK, i);
						    finish();
						} catch (Exception ex) {
							Crashlytics.logException(ex);
						}
						
					} catch (Exception ex) {
						Crashlytics.logException(ex);
					}
	            
	               
	            }
	        }
	 }
	 
	 private class ErrorReceiver extends NetworkRequestReceiver {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (super.onMessageReceived(context, intent)) {
	            	String message = intent.getStringExtra("error_message");
	            	// The code defaults to 0 when the extra is absent.
	            	int code = intent.getIntExtra("error_code", 0);
	            	
	            	if (code == 401) {
					}
	            	// Errors also return RESULT_OK. The caller tells them apart by an
	            	// "error_message" extra in place of "response".
	            	Intent i = new Intent();
					i.putExtra("error_message", message);
					setResult(Activity.RESULT_OK, i);		
					finish();
	            	
	            }
	        }
	    
	}


}
