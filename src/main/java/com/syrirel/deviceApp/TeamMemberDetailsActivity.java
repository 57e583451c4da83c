/*
 * Shows one team member's name, email and role label from a UserAccount unpacked from the
 * launching intent's bundle. A signed-in user whose role id matches either of two fixed ids also
 * gets an edit popup and a clickable role label. The account is kept in a static field that the
 * click handlers, the popup listener and onActivityResult all read and replace. Removing a member
 * sets a status id on the account, posts it through NetworkServiceHelper and shows a wait dialog;
 * one of two receivers registered in onCreate then either finishes the screen or dismisses the
 * dialog and shows a toast.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.team.database.UserAccount;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.listeners.SetImageDismissListener;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;

public class TeamMemberDetailsActivity extends BroadcastReceiverActivity {

    private static final String TAG = TeamMemberDetailsActivity.class.getSimpleName();
    
    /**
     * Written into the account's objectStatusId when the member is removed from the team, and sent
     * with the account through postUserAccount.
     */
    private static final String DEACTIVATE_STRING="5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
    

    /**
     * One key carries two value types: a Bundle in the launch intent and in the intent sent to the
     * role list, but a Parcelable in the back-button result.
     */
    public final static String EXTRA_SELECTED_USER_ACCOUNT = "user_account";


    protected final static String ACTION_UPDATE_USER = TeamMemberDetailsActivity.class.getName() + ".UserInfo";
    /**
     * Passed to postUserAccount as the success action, and registered for UserUpdateReceiver;
     * UPDATE_USER_ERROR_RECEIVER pairs with UserUpdateErrorReceiver the same way.
     */
    protected final static String UPDATE_USER_RECEIVER = TeamMemberDetailsActivity.class.getName() + ".UPDATE_USER";
    protected final static String UPDATE_USER_ERROR_RECEIVER = TeamMemberDetailsActivity.class.getName() + ".UPDATE_USER_ERROR";


    /**
     * Static, so every instance of this activity shares one account; onCreate only replaces it
     * when reading the bundle succeeds.
     */
    private static UserAccount mUserAccount;

    /**
     * Set in onCreate before setUserInfo runs, because setUserInfo reads it to decide whether the
     * role label gets a click handler.
     */
    private Boolean isUserAdmin=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);

        try {

            // If reading throws, the exception is logged and the static field keeps its earlier
            // value, which may be null or an account from an earlier instance.
            mUserAccount = UserAccount.staticReadFromBundle(b);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        // Queued before the popup menu exists, so both receivers are in place before any remove
        // request can be posted.
        registerReceivers();

        // requestWindowFeature has to come before setContentView, which is why it follows
        // registerReceivers and not the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_team_member_details);

        ((FlukeApplication) getApplication()).getAnalyticsManager().reportViewTeamMemberUI();

        FlukeApplication flukeApp = ((FlukeApplication) getApplication());
        // Only the first user in the login response is checked; the comparison ignores case, so
        // upper and lower case ids match alike.
        String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
        if (roleId.equalsIgnoreCase(
                "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")
                || roleId
                        .equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
            isUserAdmin=true;
            final ImageView editIcon = (ImageView) findViewById(R.id.edit_icon);
            editIcon.setVisibility(View.VISIBLE);
           
            // Both the opened-menu image and the image restored on dismiss are ic_edit here.
            setPopupMenuButton(editIcon, R.menu.user_edit_menu, R.drawable.ic_edit, new EditPopupMenuClickListener(), new SetImageDismissListener(editIcon, R.drawable.ic_edit));
        } 

        // Runs after the role check so that isUserAdmin is already final when setUserInfo reads
        // it.
        if (mUserAccount != null) {
            setUserInfo();
        }



        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the current account, which onActivityResult may have replaced after a
                // role change.
                intent.putExtra(EXTRA_SELECTED_USER_ACCOUNT, mUserAccount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });



    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, this.getLocalClassName() + " inPause, about to submit analytics data");
        ((FlukeApplication) getApplication()).getAnalyticsManager().stopCapturingAndUploadData();

    }

    private void setUserInfo() {
        if (mUserAccount != null) {
            TextView user_name = (TextView) findViewById(R.id.user_name);
            TextView user_id = (TextView) findViewById(R.id.user_id);
            TextView user_type = (TextView) findViewById(R.id.user_type);

            user_name.setText(mUserAccount.fullName);
            user_id.setText(mUserAccount.emailAddr);
            // Only the first of the two ids accepted in onCreate is labelled "Admin"; the second
            // id, like any other, shows "Standard".
            if (mUserAccount.roleId.equalsIgnoreCase(
                    "66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) {
                user_type.setText("Admin");
            } else {
                user_type.setText("Standard");
            }
            
            
            // The role label is clickable only for signed-in users who passed the role check in
            // onCreate.
            if(isUserAdmin){

            user_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isNetworkAvailable = FlukeApplication.isNetworkAvailable(TeamMemberDetailsActivity.this);
                    if (!isNetworkAvailable) {
                        showAlertMessage(getString(R.string.no_network_message));
                    } else {
                        Intent i = new Intent(TeamMemberDetailsActivity.this, UserTypeListActivity.class);
                        Bundle b = new Bundle();
                        try {
                            // If writing fails, the exception is logged and the role list still
                            // starts with whatever the bundle holds.
                            mUserAccount.writeToBundle(b);
                        } catch (IllegalAccessException e) {
                            Crashlytics.logException(e);
                        }
                        i.putExtra(EXTRA_SELECTED_USER_ACCOUNT, b);

                        // onActivityResult does not check this request code; it handles any result
                        // by its result code alone.
                        startActivityForResult(i, 1);
                    }
                }
            });
            }
        }
    }

    private void showAlertMessage(String message) {

        new AlertDialog.Builder(this).setTitle(getString(R.string.message)).setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }
    
    /**
     * Handles both edit-menu items; an unknown item id skips the switch and, like the known ones,
     * returns false.
     */
    protected class EditPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            switch (itemId) {
                case R.id.remove_from_team: {
                    // Remove user from the team
                	boolean isNetworkAvailable  = FlukeApplication.isNetworkAvailable(TeamMemberDetailsActivity.this);
                    if (isNetworkAvailable) {
                    	// The shared account is changed before the post, so it stays marked even
                    	// if postUserAccount throws or the request later fails.
                    	mUserAccount.objectStatusId = DEACTIVATE_STRING;
                    	try {
	                        NetworkServiceHelper nsh = new NetworkServiceHelper(getApplication());
	                        nsh.postUserAccount(TeamMemberDetailsActivity.this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
                    	} catch (IllegalAccessException e) {
							Crashlytics.logException(e);
						}
                       
                        // The "wait_dialog" tag is what UserUpdateErrorReceiver looks up to close
                        // this dialog.
                        DialogFragment newFragment = new ProgressDialogFragment(TeamMemberDetailsActivity.this, R.string.removing_from_team);
                        newFragment.show(getFragmentManager(),"wait_dialog");
                      
                        
                       
                        
                    } else {
                        DialogFragment removeFromTeamError = new AlertDialogFragment(R.string.removing_from_team_error, getString(R.string.no_network_message));
                        removeFromTeamError.show(getFragmentManager(),"error_dialog");

                    }
                }
                    break;
                case R.id.reset_password: {
                    // Reset the password
                  	Intent forgetPasswordIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Environment.getResetPasswordUri()));
        			startActivity(forgetPasswordIntent); 
        			
                    
                }
                    break;
            }
            return false;
        }
    }

    /**
     * Builds a new PopupMenu on each click and inflates menuResource into it; both listeners are
     * optional and are skipped when null.
     */
    public void setPopupMenuButton(final ImageView button, final int menuResource, final int buttonSelectedDrawableResource, final PopupMenu.OnMenuItemClickListener itemListener, final PopupMenu.OnDismissListener dismissListener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = button.getContext();
                // Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(context, v);
                // Inflating the Popup using xml file
                popup.getMenuInflater().inflate(menuResource, popup.getMenu());
                // Register the listener if it was provided
                if (itemListener != null) {
                    popup.setOnMenuItemClickListener(itemListener);
                }

                if (dismissListener != null) {
                    popup.setOnDismissListener(dismissListener);
                }

                // Show the popup and mark the button as selected
                popup.show();
                // The button shows the selected image after the popup opens; only the dismiss
                // listener, when given, changes it back.
                button.setImageResource(buttonSelectedDrawableResource);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK reply must carry a "type" string and a Parcelable "user_account": the string
        // becomes the label and the account replaces the shared one.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("type");
            TextView user_type = (TextView) findViewById(R.id.user_type);
            
            mUserAccount = data.getParcelableExtra("user_account");
           
            user_type.setText(result);
        } else if (data != null) {
            String result = data.getStringExtra("error_message");
            new AlertDialog.Builder(this).setTitle(getString(R.string.message)).setMessage(result)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Each receiver is tied to one of the two actions passed to postUserAccount.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new UserUpdateReceiver(), UPDATE_USER_RECEIVER);
        addReceiverForRegistration(new UserUpdateErrorReceiver(), UPDATE_USER_ERROR_RECEIVER);
    }
    
    
    private class UserUpdateErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            
            // The remove request failed. The wait dialog is closed, the screen stays open and a toast is shown.
            DialogFragment waitDialog = (DialogFragment) getFragmentManager().findFragmentByTag("wait_dialog");
            if (waitDialog != null) {
                // dismissAllowingStateLoss lets the dialog close even when the broadcast arrives
                // after the activity has saved its state.
                waitDialog.dismissAllowingStateLoss();
            }
            Toast.makeText(TeamMemberDetailsActivity.this, R.string.team_member_remove_failed, Toast.LENGTH_LONG).show();
        }
    }
    
    private class UserUpdateReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	
            
            // setResult and finish are posted to the UI thread whichever thread delivers the
            // broadcast.
            TeamMemberDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	// Unlike the back button, this result carries no data intent, so the caller
                	// gets no account back.
                	setResult(RESULT_OK);
                	finish();
                }
            });
        }
    

    }

}
