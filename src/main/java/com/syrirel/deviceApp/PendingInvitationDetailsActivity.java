/*
 * Shows one pending invitation, with the invitee's email and its license, and lets the user
 * reassign that license (admins only), resend the invitation or revoke it. The invite comes in as
 * a bundle under SELECTED_INVITE, and the license text, expiry and subscription id come in as
 * plain extras. Reassignment goes through AssignLicenseActivity with request code 1054, and its
 * result updates the labels and sets isLicenseChanged. Resend hands a new Invite to
 * NetworkServiceHelper, whose replies come back through the two receivers registered under the
 * INVITE_USER and ERROR tags. Revoke deletes the invite locally, posts the cancellation and
 * returns the list position to the caller at once.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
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
import com.syrirel.database.Invite;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.util.LicenseUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class PendingInvitationDetailsActivity extends BroadcastReceiverActivity 
{
	/**
	 * The invite being shown, parsed from the SELECTED_INVITE bundle in onCreate; if parsing
	 * throws, it stays null.
	 */
	private Invite mInvite;
	private TextView licenseInfo;
	private TextView licenseExpirationT;
	/**
	 * licenseDesc, licenseExpDate and mSubscriptionId hold the incoming extras and are passed on
	 * to AssignLicenseActivity; mSubscriptionId is replaced by the id that activity returns.
	 */
	private String licenseDesc;
	private String licenseExpDate;
	private String mSubscriptionId;

	/**
	 * These extra keys are used both in the intent that starts this activity and in the result
	 * AssignLicenseActivity sends back.
	 */
	public static final String LICENSE_INFO = "license_info";
	public static final String SELECTED_INVITE = "selected_invite";
	public static final String IS_FREE_TRIAL = "is_free_trial";
	public static final String LICENSE_EXPIRATION_DATE = "license_expiration_date";
	public static final String SUBSCRIPTION_ID = "subscriptionId";
	public static final String INVITE_LICENSE_CHANGED = "invitelicensechanged";
	public static final String POSITION = "position";
	
	/**
	 * Pairs a display name with an email; mInviteeList holds these.
	 */
	private class UserContact 
	{
		public UserContact(String name, String email)
		{
			ContactName = name;
			ContactEmail = email;
		}
		public String ContactName;
		public String ContactEmail;
	}
	
    protected static final String INVITE_LIST = "invite_list";
    /**
     * Has the same string value as INVITE_ERROR_RECEIVER_TAG, which is the tag InviteErrorReceiver
     * is registered under.
     */
    protected static final String INVITE_CANCEL_ERROR_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".ERROR";
    /**
     * registerReceivers adds no receiver for this action, and the activity finishes right after
     * posting the cancel.
     */
    protected static final String ACTION_INVITE_CANCEL = PendingInvitationDetailsActivity.class.getName() + ".InviteCancel";
    
    /**
     * Static, so it is shared by every instance for the life of the process; an invite already
     * recorded here is not counted again, and Invite's equals/hashCode decide what counts as the
     * same invite.
     */
    private static Hashtable<Invite, String> mInviteTable = new Hashtable<Invite, String>();
	/**
	 * Static but recreated empty in every onCreate; its size is the count both receivers wait for
	 * before they finish.
	 */
	public static ArrayList<UserContact> mInviteeList;
	/**
	 * mInvites collects the invites confirmed by InviteReceiver for the result; mInviteeCount
	 * counts distinct invites seen by either receiver.
	 */
	private ArrayList<Invite> mInvites = new ArrayList<Invite>();
	private int mInviteeCount = 0;
	
    protected final String INVITE_USER_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".INVITE_USER";
    protected final String INVITE_ERROR_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".ERROR";
    
    /**
     * Set by a successful AssignLicenseActivity result; read when leaving so the caller learns the
     * license changed.
     */
    private boolean isLicenseChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Queues both response receivers with the base class before any request can be sent.
		registerReceivers();
		mInviteeList = new ArrayList<UserContact>();
		
		Bundle b = this.getIntent().getBundleExtra(SELECTED_INVITE);
		
		try
		{
			// A parse failure is only logged, and the later uses of mInvite rely on it being set.
			mInvite = Invite.staticReadFromBundle(b);
		}
		catch(Exception ex)
		{
			Crashlytics.logException(ex);
		}
		
        // Android requires this before setContentView; called after it, requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.license_pending_invitation_details);

        Button resend_invitation = (Button) findViewById(R.id.resend_invitation_button);
        Button revoke_invitation = (Button) findViewById(R.id.revoke_invitation_button);
        licenseInfo = (TextView) findViewById(R.id.license_info);
        licenseExpirationT = (TextView) findViewById(R.id.license_expiration_date);
        final LinearLayout licenseDetailLayout = (LinearLayout) findViewById(R.id.license_details);
        
        final Bundle data = this.getIntent().getExtras();
        
        if (data != null)
        {
	        licenseDesc = data.getString(LICENSE_INFO);
	        licenseExpDate = data.getString(LICENSE_EXPIRATION_DATE);
	        mSubscriptionId = data.getString(SUBSCRIPTION_ID);

	        licenseInfo.setText(licenseDesc);
	        licenseExpirationT.setText(licenseExpDate);
	        
	        // A free trial hides the expiry but keeps its space (INVISIBLE); the null-description
	        // case below uses GONE, and because it runs second it wins.
	        if(data.getBoolean(IS_FREE_TRIAL))
	        {
	        	licenseExpirationT.setVisibility(View.INVISIBLE);
	        }

	        // With no license assigned, the row becomes an "assign license" prompt: the expiry is
	        // removed, the info text takes the full width and gets an arrow drawable on its right
	        // side.
	        if(licenseDesc == null)
	        {
	        	licenseExpirationT.setVisibility(View.GONE);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        	licenseInfo.setLayoutParams(lp);
	        	licenseInfo.setText(getString(R.string.assign_license));
	        	licenseInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,
	        			R.drawable.new_disclosure_arrow, 0);
	        }
        }
        licenseDetailLayout.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				// Only admins get a response; for others the tap does nothing. The invite id is
				// sent as the account id and the email as the user name.
				if (LicenseUtil.getInstance().isCurrentUserAdmin(PendingInvitationDetailsActivity.this))
				{
					Intent intent = new Intent(PendingInvitationDetailsActivity.this,AssignLicenseActivity.class);
					intent.putExtra("user_account_id",mInvite.inviteId);
					intent.putExtra("user_name", mInvite.inviteeEmail);
					intent.putExtra("subscription_name", licenseDesc);
					intent.putExtra("subscription_expiration", licenseExpDate);
					intent.putExtra("is_from_invite",true);
					intent.putExtra(SUBSCRIPTION_ID,mSubscriptionId);
					// The same code 1054 is checked in onActivityResult.
					startActivityForResult(intent, 1054);//Intent for AssignLicenseActivity
				}
			}
        });
        TextView mail_id = (TextView) findViewById(R.id.mail_id);
        mail_id.setText(mInvite.inviteeEmail);
        resend_invitation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirmation dialog with the invitee email formatted into its message.
                AlertDialog.Builder alert = new AlertDialog.Builder(PendingInvitationDetailsActivity.this);
                alert.setTitle(getString(R.string.resend_invitation));
                alert.setMessage(String.format(getString(R.string.resend_invitation_dialog_message),
                        mInvite.inviteeEmail));
                alert.setPositiveButton(getString(R.string.resend), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Offline, only an alert is shown and no progress dialog is opened.
                        if (!FlukeApplication.isNetworkAvailable(PendingInvitationDetailsActivity.this)) {
                            showAlertMessage(getString(R.string.no_network_message));
                        } else {
                            DialogFragment newFragment = new ProgressDialogFragment(PendingInvitationDetailsActivity.this,
                                    R.string.invite_sending_message);
                            // The tag "login_dialog" is what dismissDialog looks up to close this
                            // fragment when a receiver finishes.
                            newFragment.show(getFragmentManager(), "login_dialog");

                            ((FlukeApplication)getApplication()).getAnalyticsManager().reportInvitationSentEvent(1, false, false);

                            // A new Invite with a fresh random id, carrying only the email of the
                            // shown invite; the other ids are null and the dates 0. The pending
                            // invite itself is not modified.
                            Invite invite = new Invite();
                            invite.inviteId = UUID.randomUUID().toString();
                            invite.organizationId = null;
                            invite.inviteeId = null;
                            invite.inviteeEmail = mInvite.inviteeEmail;
                            invite.requesterId = null;
                            invite.inviteStatusId = null;
                            invite.createDate = 0;
                            invite.invitationDate = 0;
                            invite.modifiedDate = 0;

                            NetworkServiceHelper nsh = new NetworkServiceHelper(getApplication());
                            try {
								// The reply comes back as a broadcast tagged
								// INVITE_USER_RECEIVER_TAG (to InviteReceiver) or
								// INVITE_ERROR_RECEIVER_TAG (to InviteErrorReceiver).
								nsh.putInvite(PendingInvitationDetailsActivity.this, invite, INVITE_USER_RECEIVER_TAG, INVITE_ERROR_RECEIVER_TAG);
							} catch (IllegalAccessException e) {
								Crashlytics.logException(e);
							}
                        }
                    }
                });

                alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {}
                });

                alert.setIcon(null).show();
            }
        });

        revoke_invitation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	
            	new AlertDialog.Builder(PendingInvitationDetailsActivity.this)
                    .setTitle(getString(R.string.revoke_invitation))
                    .setMessage(String.format(getString(R.string.revoke_invitation_dialog_message), mInvite.inviteeEmail))
                .setPositiveButton(getString(R.string.revoke), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	NetworkServiceHelper ns = new NetworkServiceHelper(getFlukeApplication());

                    	try {
                    		startWaitDialog(R.string.cancelling_invite_message);
                    		LicenseUtil.getInstance().setManageLicense(true);
                    		// The local delete runs first and passes a null success tag, so only
                    		// errors are reported; the server cancel follows.
                    		ns.deleteInviteLocal(PendingInvitationDetailsActivity.this, mInvite, null, INVITE_CANCEL_ERROR_RECEIVER_TAG);

                    		ns.postCancelInvite(PendingInvitationDetailsActivity.this, mInvite, ACTION_INVITE_CANCEL, INVITE_CANCEL_ERROR_RECEIVER_TAG);
                    	}
                    	catch(IllegalAccessException e) {
                    		Crashlytics.logException(e);
                    	}

                    	// The activity finishes without waiting for the cancel reply. The result
                    	// carries the list position from the starting extras (0 if it was absent),
                    	// so the caller can drop that row.
                    	dialog.dismiss();
						Intent i = new Intent();
						i.putExtra(POSITION, data.getInt(POSITION));
						setResult(RESULT_OK, i);
                    	finish();
						
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                        	dialog.dismiss();
                        }
                    }).show();

            }
        });
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_button);
        // Same result rule as onBackPressed, so both ways out report a license change.
        backButton.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if (isLicenseChanged)
				{
					Intent intent = new Intent();
					intent.putExtra(INVITE_LICENSE_CHANGED, true);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
        });
        // The license section is shown only when LicenseUtil finds a language code for the first
        // user's country id.
        String countryId = ((FlukeApplication)getApplication()).getFirstUserCountryId();
        String languageCode = LicenseUtil.getInstance().getLanguageCode(countryId);
        if (languageCode == null)
        {
        	View detailsLayout = findViewById(R.id.license_details_layout);
        	detailsLayout.setVisibility(View.GONE);
        	
        }else{
        	View detailsLayout = findViewById(R.id.license_details_layout);
        	detailsLayout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Does not call super. When no license changed, no result is set, so the caller gets the
	 * default RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed()
	{
		if (isLicenseChanged)
		{
			Intent intent = new Intent();
			intent.putExtra(INVITE_LICENSE_CHANGED, true);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Handles only the AssignLicenseActivity request, and only when it succeeded and returned
		// data.
		if ((requestCode==1054) && (resultCode == RESULT_OK) && data != null)
		{			
			licenseInfo = (TextView) findViewById(R.id.license_info);
			licenseInfo.setText(data.getStringExtra(LICENSE_INFO));
			// The expiry arrives as a long; if it is absent, 0 is used and formatted as a date
			// below.
			long longDate = data.getLongExtra(LICENSE_EXPIRATION_DATE, 0);
			mSubscriptionId = data.getStringExtra(SUBSCRIPTION_ID);
			String mLicenseTypeId = data.getStringExtra("license_type_id");

			licenseExpirationT = (TextView) findViewById(R.id.license_expiration_date);
			// Set on every successful result, even if the same license was chosen again.
			isLicenseChanged = true;
			// License types that never expire
			if (mLicenseTypeId != null && (mLicenseTypeId.equals("B3E3E5D5-EBCC-46AF-89E1-F18A8AB09BDE") || mLicenseTypeId.equals("902225AF-974E-46E9-9386-F3F46D3D1A24"))) {
				licenseExpirationT.setText(R.string.does_not_expire);
				
			} else {
				// Any other type shows the expiration label followed by the date TimeUtil formats
				// for this context.
				String dateString = getString(R.string.expiration) + " " + TimeUtil.getDateString(longDate, this);
				licenseExpirationT.setText(dateString);
			}
		}
	}
	
    private void registerReceivers()
    {
        addReceiverForRegistration(new InviteReceiver(), INVITE_USER_RECEIVER_TAG);
        addReceiverForRegistration(new InviteErrorReceiver(), INVITE_ERROR_RECEIVER_TAG);
    }
    
    /**
     * Counts failed invite replies the same way InviteReceiver counts successes, so that failures
     * also move the batch toward completion. The handler runs only when the base class's
     * onMessageReceived returns true.
     */
    private class InviteErrorReceiver extends NetworkRequestReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (super.onMessageReceived(context, intent))
            {
            	Bundle b = intent.getBundleExtra("data_bundle");
            	try 
            	{
            		Invite invite = Invite.staticReadFromBundle(b);
					// containsKey drops duplicates, so the same invite delivered twice adds 1 to
					// the count, not 2.
					if((invite != null) && !mInviteTable.containsKey(invite))
					{
						mInviteTable.put(invite, invite.inviteeEmail);
						mInviteeCount++;
					}
					
					// For example, with two entries in mInviteeList, the second distinct invite
					// makes the count 2 ≥ 2: the progress dialog closes and the activity finishes
					// with RESULT_OK and no data.
					if(mInviteeCount >= mInviteeList.size())
					{
	            		dismissDialog();
	            		setResult(RESULT_OK);
	            		finish();
					}
				}
            	catch (Exception ex) {
					Crashlytics.logException(ex);
				}
				
                String message = intent.getStringExtra("error_message");

                int code = intent.getIntExtra("error_code", 0);
                if (code == 401) {   
                    
                }
                // Runs for every handled error, whether or not the finish above happened; the
                // server message follows on a new line.
                showAlertMessage(getString(R.string.send_invite_error_message) + "\n" + message);
            }
        }
    }
    
    /**
     * Records each distinct confirmed invite and, once the count reaches mInviteeList's size,
     * returns all of them to the caller.
     */
    private class InviteReceiver extends NetworkRequestReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (super.onMessageReceived(context, intent))
            {
            	try 
            	{
            		Bundle b = intent.getBundleExtra("data_bundle");
            		
            		try 
            		{
            			Invite invite = Invite.staticReadFromBundle(b);
    					if((invite != null) && !mInviteTable.containsKey(invite))
    					{
    						mInviteTable.put(invite, invite.inviteeEmail);
    						mInvites.add(invite);
    						mInviteeCount++;
    					}
    					
    					if(mInviteeCount >= mInviteeList.size())
    					{
    	            		dismissDialog();
    	            		Intent i = new Intent();
    	            		Bundle _b = new Bundle();
    	            		// The invites are put under "list" inside a bundle, and that bundle
    	            		// goes under INVITE_LIST, so the caller must unpack both levels.
    	            		_b.putParcelableArrayList("list",mInvites);
    	            		i.putExtra(INVITE_LIST, _b);
    	            		setResult(RESULT_OK,i);
    	            		finish();
    					}
    				}
    				catch (Exception ex) {
    					Crashlytics.logException(ex);
    				}
					
				}
            	catch (Exception ex) 
				{
            		Crashlytics.logException(ex);
				}
            }
        }
    }
    /**
     * One-button alert used for the offline notice and for send errors.
     */
    private void showAlertMessage(String message)
    {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.message));
        alert.setMessage(message);
        alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton)
        {
        	dialog.dismiss();
        }
        });
        alert.setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    
    /**
     * Closes the resend progress fragment if it is showing; when it isn't, findFragmentByTag
     * returns null and nothing happens.
     */
    private void dismissDialog()
    {
    	ProgressDialogFragment loginDialog = (ProgressDialogFragment) getFragmentManager().findFragmentByTag("login_dialog");
        if (loginDialog != null)
        {
        	loginDialog.dismiss();
        }
    }
    
}
