/*
 * Shows one team member's name, email, phone, user type, license and expiration, all taken from
 * the launching intent. An admin viewer can also change the member's type, assign a license, send
 * a password reset or remove the member. onCreate sets three flags: whether the member is the
 * logged-in user, whether the member has the fixed admin role id, and whether the viewer passes
 * LicenseUtil's admin check. setUserInfo reads those flags to decide which controls are visible
 * and to wire the click handlers. Type and license changes run in child activities started for
 * results; reset and removal send requests whose replies arrive as broadcasts handled by the inner
 * receivers.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.UserAccount;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.dorvalia.util.TimeUtil;

public class LicenseTeamMemberDetailsActivity extends BroadcastReceiverActivity {
	public static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";
	public static final String LICENSE_INFO = "license_info";
	public static final String LICENSE_EXPIRATION_DATE = "license_expiration_date";
	public static final String USER_TYPE = "type";
	public static final String IS_USER_ADMIN = "is_user_admin";
	/**
	 * Written into the shown account's objectStatusId just before the account is posted; this is
	 * how removal from the team is requested.
	 */
	private static final String DEACTIVATE_STRING = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
	/**
	 * The two request codes let onActivityResult tell a user-type result from a license-assignment
	 * result.
	 */
	private static final int LICENSE_USER_TYPE_REQUEST_CODE = 100;
	private static final int ASSIGN_LICENSE_REQUEST_CODE = 200;
	/**
	 * Result code set by UserUpdateReceiver after a removal succeeds, so the caller can tell a
	 * removal apart from the RESULT_OK sent after edits.
	 */
	public static final int REMOVED_MEMBER_SUCCESSFULLY = 1001;
	/**
	 * Viewer's admin status; in setUserInfo it gates the type row and the reset and remove
	 * buttons.
	 */
	private Boolean isLoggedInUserAdmin=false;
	public static final String PRODUCT_ID = "productId"; 
	public static final String LICENSE_TYPE_ID = "license_type_id"; 
	public static final String SUBSCRIPTION_ID = "subscriptionId";
	/**
	 * Broadcast actions handed to postUserAccount; prefixing the class name keeps them distinct
	 * from other activities' actions.
	 */
	protected static final String UPDATE_USER_RECEIVER = LicenseTeamMemberDetailsActivity.class.getName()
			+ ".UPDATE_USER";
	protected static final String UPDATE_USER_ERROR_RECEIVER = LicenseTeamMemberDetailsActivity.class.getName()
			+ ".UPDATE_USER_ERROR";
	private static final String TAG = LicenseTeamMemberDetailsActivity.class.getSimpleName();
	
	/**
	 * Static, so all instances share it; click handlers and receivers read whatever account is
	 * stored when they run, including one replaced by onActivityResult.
	 */
	private static UserAccount mUserAccount;
	private Context mContext;
	private Button mRemoveMemberButton;
	/**
	 * Set by onActivityResult when a child activity reports a change; back navigation turns it
	 * into RESULT_OK so the caller knows to reload.
	 */
	private boolean mNeedToRefreshList;
	/**
	 * True when the shown member's roleId equals the fixed id that setUserInfo labels with the
	 * admin string.
	 */
	private boolean isCurrentUserAdmin;
	private String mLicenseTypeId;
	/**
	 * True when the shown member's email contains the logged-in user's email.
	 */
	private boolean isLoggedInUser = false;
	private String mSubscriptionId;
	
	protected static final String ACTION_RESET_PASSWORD = LicenseTeamMemberDetailsActivity.class.getName() + ".RESET_PASSWORD";
    protected static final String ACTION_RESET_PASSWORD_ERROR = LicenseTeamMemberDetailsActivity.class.getName() + ".RESET_PASSWORD_ERROR";
	private AnalyticsManager mAnalyticsManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.license_activity_team_member_details);
		// The account arrives as a nested Bundle under EXTRA_SELECTED_USER_ACCOUNT; a read failure
		// is logged to Crashlytics and leaves mUserAccount as it was.
		Bundle b = getIntent().getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);
		try {
			mUserAccount = UserAccount.staticReadFromBundle(b);		
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}
		// Registered before any button is wired, so replies to reset or removal requests have a
		// receiver.
		registerReceivers();
		mRemoveMemberButton = (Button) findViewById(R.id.remove_from_team);
		
		 //add analytics
		((FlukeApplication)getApplication()).getAnalyticsManager().reportViewTeamMemberUI();
		//get the details of logged in user
		FlukeApplication flukeApp = (FlukeApplication) getApplication();

		// The first entry of the login response's user list is taken as the logged-in user.
		String adminemailAddr = flukeApp.getLoginAPIResponse().user.get(0).emailAddr;
		String roleId = flukeApp.getLoginAPIResponse().user.get(0).roleId;
		// A substring test on the email address decides whether the shown member is the viewer.
		if(mUserAccount.emailAddr.contains(adminemailAddr)){
			isLoggedInUser =true;
		}
		if(mUserAccount.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")){
			isCurrentUserAdmin = true;
		}		
		if (LicenseUtil.getInstance().isCurrentUserAdmin(this)){
			isLoggedInUserAdmin = true;			
		}
		if (mUserAccount != null) {
			setUserInfo();
		}
		// Same result handling as onBackPressed, so both ways out report pending changes.
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNeedToRefreshList) {
					setResult(RESULT_OK);
				}				
				finish();
			}
		});
		// Assigned here; onPause, onActivityResult and the receivers all use this reference.
		mAnalyticsManager = ((FlukeApplication)getApplication()).getAnalyticsManager();
	}
	
	@Override
	public void onBackPressed() {
		if (mNeedToRefreshList) {
			setResult(RESULT_OK);
		}				
		finish();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, this.getLocalClassName() + " inPause, about to submit analytics data");
		// Analytics captured while this screen was shown are uploaded each time it leaves the
		// foreground.
		mAnalyticsManager.stopCapturingAndUploadData();
	}
	private void setUserInfo() {
		if (mUserAccount != null) {
			// These intent extras are read once here; onActivityResult overwrites the license type
			// and subscription id later. A missing expiration extra defaults to 0.
			mLicenseTypeId = getIntent().getStringExtra(LICENSE_TYPE_ID);
			long mExpirationDate = getIntent().getLongExtra(LICENSE_EXPIRATION_DATE, 0);
			mSubscriptionId = getIntent().getStringExtra(SUBSCRIPTION_ID);
			TextView user_name= (TextView)findViewById(R.id.user_name);
			TextView user_id= (TextView)findViewById(R.id.user_id);
			Button reset_password = (Button)findViewById(R.id.reset_password_button);
			TextView mUserTypeTextView = (TextView) findViewById(R.id.user_type);
			TextView user_phone=(TextView) findViewById(R.id.user_phone);
			TextView licenseInfoT = (TextView) findViewById(R.id.license_info);
			TextView licenseExpirationDate = (TextView) findViewById(R.id.license_expiration_date);
			LinearLayout user_type_container = (LinearLayout) findViewById(R.id.user_type_container);
			LinearLayout license_info_view = (LinearLayout) findViewById(R.id.license_details);
			LinearLayout current_license_container = (LinearLayout) findViewById(R.id.current_license_container);
			user_name.setText(mUserAccount.fullName);
			user_id.setText(mUserAccount.emailAddr);			
			// The phone is shown only when it is neither a null reference nor the literal text
			// "null".
			if(mUserAccount.phoneNum!= null){
				if(!mUserAccount.phoneNum.equals("null")){
					user_phone.setText(mUserAccount.phoneNum);
				}
			}
			// Same role-id comparison as onCreate; it picks the label that
			// LicenseUserTypeListActivity later receives as USER_TYPE.
			if(mUserAccount.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")){
				mUserTypeTextView.setText(getString(R.string.user_admin));
			} else {
				mUserTypeTextView.setText(getString(R.string.user_standard));
			}
			// For an admin viewer looking at another non-admin member, the type row, reset and
			// remove buttons all show. For another admin, only reset shows. For the viewer's own
			// entry, reset shows and remove stays hidden. For non-admin viewers, the buttons keep
			// their layout visibility.
			if(isLoggedInUserAdmin){
				if(!isLoggedInUser){
					user_type_container.setVisibility(View.VISIBLE);
					if(!isCurrentUserAdmin){
						reset_password.setVisibility(View.VISIBLE);
						mRemoveMemberButton.setVisibility(View.VISIBLE);
					} else{
						mRemoveMemberButton.setVisibility(View.GONE);
						reset_password.setVisibility(View.VISIBLE);
					}
				}else{
					mRemoveMemberButton.setVisibility(View.GONE);
					reset_password.setVisibility(View.VISIBLE);
				}
			}
			String countryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();	
			String languageCode = LicenseUtil.getInstance().getLanguageCode(countryId);
			// A second pass overrides the block above. Non-admin viewers lose the license
			// container, bottom buttons, license details and type row. Admins see them all, but
			// the license container only when a language code is found for the first user's
			// country.
			if(!LicenseUtil.getInstance().isCurrentUserAdmin(this)){
				current_license_container.setVisibility(View.GONE);
				findViewById(R.id.bottom_buttons).setVisibility(View.GONE);
				license_info_view.setVisibility(View.GONE);
				user_type_container.setVisibility(View.GONE);
			} else {
				if (languageCode != null ) {
					current_license_container.setVisibility(View.VISIBLE);
				} else {
					current_license_container.setVisibility(View.GONE);
				}
				findViewById(R.id.bottom_buttons).setVisibility(View.VISIBLE);
				license_info_view.setVisibility(View.VISIBLE);
				user_type_container.setVisibility(View.VISIBLE);				
			}		
			// Viewing one's own entry hides the type row even after the admin branch made it
			// visible.
			if(isLoggedInUser) {
				user_type_container.setVisibility(View.GONE);
			}
			Bundle data = getIntent().getExtras();
			if (data != null) {
				// Without a LICENSE_INFO extra, the license name is not set and the license
				// container and bottom buttons are hidden.
				if (data.getString(LICENSE_INFO) != null) {
					licenseInfoT.setText(data.getString(LICENSE_INFO));
					String productId = data.getString(PRODUCT_ID);
					// Two fixed product ids show "does not expire". Any other product shows the
					// expiration label plus the formatted date, so a missing date extra formats
					// epoch 0.
					if (productId != null
							&& (productId
									.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB")
									|| productId
											.equals("16ECE06B-06A9-4D16-AD56-BDBE23587911"))) {
						licenseExpirationDate
								.setText(R.string.does_not_expire);
					} else {						
						String dateString = TimeUtil.getDateString(mExpirationDate, this);
						String licenseInfo = mContext
								.getString(R.string.expiration)
								+ " " + dateString;
						licenseExpirationDate.setText(licenseInfo);
					}
				} else {
					current_license_container.setVisibility(View.GONE);
					findViewById(R.id.bottom_buttons).setVisibility(View.GONE);
				}
			}
			// Re-checks admin status at tap time. It passes the current label texts so
			// AssignLicenseActivity can show the member's present subscription.
			license_info_view.setOnClickListener(new View.OnClickListener(){
			
				@Override
				public void onClick(View v) {
					FlukeApplication application = (FlukeApplication) getApplication();
						if(LicenseUtil.getInstance().isCurrentUserAdmin(
							LicenseTeamMemberDetailsActivity.this)) {
						Intent intent = new Intent(
								LicenseTeamMemberDetailsActivity.this,
								AssignLicenseActivity.class);
						intent.putExtra("user_account_id",
								mUserAccount.userAccountId);
						intent.putExtra(
								"user_license_type_id",
								mLicenseTypeId);
						intent.putExtra("user_name",
								mUserAccount.fullName);
						intent.putExtra(
								"subscription_name",
								licenseInfoT.getText().toString());
						intent.putExtra(
								"subscription_expiration",
								licenseExpirationDate.getText().toString());
						intent.putExtra(SUBSCRIPTION_ID, mSubscriptionId);
						startActivityForResult(intent, ASSIGN_LICENSE_REQUEST_CODE);
					}
				}
			});
			// Needs a network connection. It sends the current type label and the account,
			// serialized into the same nested-Bundle form that onCreate reads.
			mUserTypeTextView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(!FlukeApplication.isNetworkAvailable(LicenseTeamMemberDetailsActivity.this)) {
						LicenseTeamMemberDetailsActivity.this.showAlertMessage(getString(R.string.no_network_message));
					} 
					else {
						Intent i = new Intent(LicenseTeamMemberDetailsActivity.this, LicenseUserTypeListActivity.class);
						Bundle b = new Bundle();
						b.putString(USER_TYPE, mUserTypeTextView.getText().toString());
						try {
							mUserAccount.writeToBundle(b);
						} catch (IllegalAccessException e) {
							Crashlytics.logException(e);
						}
						i.putExtra(EXTRA_SELECTED_USER_ACCOUNT, b);
						startActivityForResult(i, LICENSE_USER_TYPE_REQUEST_CODE);
					}
				}
			});
			reset_password.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Confirming sends the reset request with the two reset actions;
					// ResetPasswordReciever or ResetPasswordErrorReciever handles the reply.
					// Exceptions are only printed, and the dialog is dismissed either way.
					new AlertDialog.Builder(LicenseTeamMemberDetailsActivity.this)
					.setTitle(getString(R.string.reset_password))
					.setMessage(getString(R.string.reset_password_dialog_message))
					.setPositiveButton(getString(R.string.reset),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							FlukeApplication flukeApp = (FlukeApplication) getApplication();

							NetworkServiceHelper ns = new NetworkServiceHelper(
									flukeApp);
							try {
								UserAccount a = new UserAccount();
								a.emailAddr = mUserAccount.emailAddr;
								ns.resetpassword(LicenseTeamMemberDetailsActivity.this, mUserAccount.emailAddr,
										ACTION_RESET_PASSWORD, ACTION_RESET_PASSWORD_ERROR);
							} catch (Exception e) {
								e.printStackTrace();
							}

							dialog.dismiss();
						}
					}).setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// do nothing
								}
							}).setIcon(null)
					.show();
					
				}
			});
			
			mRemoveMemberButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The member's email is formatted into the confirmation message.
					new AlertDialog.Builder(LicenseTeamMemberDetailsActivity.this)
						.setTitle(getString(R.string.remove_team_member))
						.setMessage(String.format(getString(R.string.remove_team_member_message), mUserAccount.emailAddr))
						.setPositiveButton(getString(R.string.remove),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// With no network, nothing is posted and an error dialog
									// fragment is shown instead of the progress dialog.
									if(FlukeApplication.isNetworkAvailable(LicenseTeamMemberDetailsActivity.this)) {
										// The status is changed on the shared static account, so
										// UserUpdateReceiver later stores this deactivated state
										// in the local database.
										mUserAccount.objectStatusId = DEACTIVATE_STRING;
										try {
											NetworkServiceHelper nsh = new NetworkServiceHelper(getApplication());
											nsh.postUserAccount(LicenseTeamMemberDetailsActivity.this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
										} catch (IllegalAccessException e) {
											Crashlytics.logException(e);
										}
										// This dialog is not dismissed here; the success receiver
										// finishes the activity instead.
										DialogFragment newFragment = new ProgressDialogFragment(LicenseTeamMemberDetailsActivity.this, R.string.removing_from_team);
										newFragment.show(getFragmentManager(), "wait_dialog");								
									} else {
										DialogFragment removeFromTeamError = new AlertDialogFragment(R.string.removing_from_team_error, getString(R.string.no_network_message));
										removeFromTeamError.show(getFragmentManager(), "error_dialog");
									}
									dialog.dismiss();
								}
						}).setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// do nothing
									}
								}).setIcon(null).show();
				}
			});
		}
	}
	
	/**
	 * Plain message dialog with an OK button; used when the type row is tapped without a network
	 * connection.
	 */
	private void showAlertMessage(String message) {
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.message))
			.setMessage(message)
			.setPositiveButton(getString(R.string.ok),	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setIcon(android.R.drawable.ic_dialog_alert)
			.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A user-type result sets the new label and replaces the shared account with the parcel
		// from the child activity. The remove button shows only when the new label equals the
		// standard-user string.
		if (requestCode == LICENSE_USER_TYPE_REQUEST_CODE && resultCode == RESULT_OK) {
			mNeedToRefreshList = true;
			// data is dereferenced without a null check in this branch, unlike the license branch
			// below.
			String result = data.getStringExtra(USER_TYPE);
			TextView user_type = (TextView) findViewById(R.id.user_type);
			mRemoveMemberButton = (Button) findViewById(R.id.remove_from_team);
			mUserAccount = (UserAccount)data.getParcelableExtra(EXTRA_SELECTED_USER_ACCOUNT);
			user_type.setText(result);
			if (result.equals(getString(R.string.user_standard))) {
				mRemoveMemberButton.setVisibility(View.VISIBLE);			
			} else {
				mRemoveMemberButton.setVisibility(View.GONE);
			}
			mAnalyticsManager.reportUserTypeChanged(result);
		} else if (requestCode == ASSIGN_LICENSE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			mNeedToRefreshList = true;
			TextView license_info = (TextView) findViewById(R.id.license_info);
			license_info.setText(data.getStringExtra(LICENSE_INFO));
			long longDate = data.getLongExtra(LICENSE_EXPIRATION_DATE, 0);
			mSubscriptionId = data.getStringExtra(SUBSCRIPTION_ID);
			mLicenseTypeId = data.getStringExtra(LICENSE_TYPE_ID);
			TextView license_expiration_date= (TextView)findViewById(R.id.license_expiration_date);
			// Two fixed license type ids show "does not expire"; any other id, including null,
			// shows the formatted expiration, with 0 if no date was returned.
			if(( mLicenseTypeId!=null && mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE"))
					|| (mLicenseTypeId!=null && mLicenseTypeId.equals("902225AF-974E-46E9-9386-F3F46D3D1A24")) ){
				license_expiration_date.setText(R.string.does_not_expire);
			}else {
				String dateString = TimeUtil.getDateString(longDate, mContext);
				final String licenseInfo = mContext.getString(R.string.expiration) + " " + dateString;
				license_expiration_date.setText(licenseInfo);
			}
			
			mAnalyticsManager.reportAssignLicense();
		}
	}

	/**
	 * Links each of the four action strings used by the reset and removal requests to the receiver
	 * that handles it.
	 */
	private void registerReceivers() {
		addReceiverForRegistration(new UserUpdateReceiver(), UPDATE_USER_RECEIVER);
		addReceiverForRegistration(new UserUpdateErrorReceiver(), UPDATE_USER_ERROR_RECEIVER);
		addReceiverForRegistration(new ResetPasswordReciever(), ACTION_RESET_PASSWORD);
		addReceiverForRegistration(new ResetPasswordErrorReciever(), ACTION_RESET_PASSWORD_ERROR);
	}

	private class ResetPasswordErrorReciever extends NetworkRequestReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The toast is shown only when the base class's onMessageReceived returns true.
			if (super.onMessageReceived(context, intent)) {
				
				Toast.makeText(LicenseTeamMemberDetailsActivity.this.mContext, R.string.invitation_error,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private class ResetPasswordReciever extends NetworkRequestReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Success is gated the same way; the reset is reported to analytics only after it
			// succeeds.
			if (super.onMessageReceived(context, intent)) {
				
				Toast.makeText(LicenseTeamMemberDetailsActivity.this.mContext, R.string.sent_mail_success,
						Toast.LENGTH_LONG).show();
				mAnalyticsManager.reportResetPassword();
			}

		}
	}
	
	private class UserUpdateErrorReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the failure toast without consulting onMessageReceived.
			Toast.makeText(LicenseTeamMemberDetailsActivity.this, R.string.team_member_remove_failed,Toast.LENGTH_LONG).show();
		}
	}

	private class UserUpdateReceiver extends NetworkRequestReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Saves the account, carrying the deactivation status set before posting, through the
			// database helper.
			SQLiteDatabase db = FlukeDatabaseHelper.getInstance(LicenseTeamMemberDetailsActivity.this).getReadableDatabase();
			UserAccount.updateUserAccount(db, mUserAccount);
			
			mAnalyticsManager.reportRemoveFromTeam();
			
			// setResult and finish are posted to the UI thread; the caller receives
			// REMOVED_MEMBER_SUCCESSFULLY instead of RESULT_OK.
			LicenseTeamMemberDetailsActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LicenseTeamMemberDetailsActivity.this.setResult(REMOVED_MEMBER_SUCCESSFULLY);
					LicenseTeamMemberDetailsActivity.this.finish();
				}
			});
		}
	}
}
