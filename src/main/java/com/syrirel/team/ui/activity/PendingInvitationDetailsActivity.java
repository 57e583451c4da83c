/*
 * Shows one pending invitation's email and lets the user resend or revoke it. The invite arrives
 * as a bundle under SELECTED_INVITE. Resend first checks the network, then sends a fresh Invite
 * that carries only the same email through NetworkServiceHelper. The outcome comes back as a
 * broadcast that InviteReceiver routes to onInviteSuccess or onInviteError. Revoke deletes the
 * invite locally, posts the cancel and returns the POSITION extra to the caller, while repeated
 * responses are filtered through a static table shared by every instance.
 */
package com.syrirel.team.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Invite;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

public class PendingInvitationDetailsActivity extends BroadcastReceiverActivity {
    /**
     * Invite read from the launching intent; its email is shown and reused by both resend and
     * revoke.
     */
    private Invite mInvite;
    /**
     * Invites confirmed by successful responses, returned to the caller under INVITE_LIST.
     */
    private final ArrayList<Invite> mInvites = new ArrayList<>();
    /**
     * Counts distinct responses, success or error, and is compared against mInviteeList.size() to
     * decide when the screen finishes.
     */
    private int mInviteeCount = 0;

    public static final String POSITION = "position";
    public static final String SELECTED_INVITE = "selected_invite";

    private static final String ACTION_INVITE_CANCEL = PendingInvitationDetailsActivity.class.getName() + ".InviteCancel";
    /**
     * Has the same value as INVITE_ERROR_RECEIVER_TAG, so an intent with this action matches the
     * filter registered for invite errors.
     */
    private static final String INVITE_CANCEL_ERROR_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".ERROR";

    /**
     * Created empty in onCreate and not added to in this class, so size() is 0 and any response
     * that reaches the threshold check finishes the screen, since mInviteeCount >= 0 always holds.
     */
    private ArrayList<UserContact> mInviteeList;

    private static final String INVITE_USER_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".INVITE_USER";
    private static final String INVITE_ERROR_RECEIVER_TAG = PendingInvitationDetailsActivity.class.getName() + ".ERROR";

    /**
     * Static, so entries outlive this activity instance and a later screen in the same process
     * ignores an Invite already recorded. Keys compare by Invite's own equals and hashCode, and
     * Hashtable throws NullPointerException on a null email value, which the callers' catch blocks
     * record.
     */
    private static final Hashtable<Invite, String> mInviteTable = new Hashtable<>();

    private static final String INVITE_LIST = "invite_list";
    public static final String LICENSE_INFO = "license_info";
    public static final String LICENSE_EXPIRATION_DATE = "license_expiration_date";
    public static final String IS_FREE_TRIAL = "is_free_trial";
    public static final String SUBSCRIPTION_ID ="subscriptionId";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are added before the layout and the invite are set up, so they are in place
        // before any request is sent.
        registerReceivers();
        mInviteeList = new ArrayList<>();

        Bundle invite_bundle = getIntent().getBundleExtra(SELECTED_INVITE);
        // A failure here is recorded and setup carries on; the screen is not closed.
        try {
             mInvite = Invite.staticReadFromBundle(invite_bundle);
        } catch (Exception e)
        {
           FirebaseCrashlyticsUtil.recordException(e);
        }
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.license_pending_invitation_details);

        Button resendInvitationButton = findViewById(R.id.resend_invitation_button);
        Button revokeInvitationButton = findViewById(R.id.revoke_invitation_button);
        // Captured once for the revoke path, which returns its POSITION value.
        Bundle extras = getIntent().getExtras();
        TextView name = findViewById(R.id.mail_id);
        name.setText(mInvite.inviteeEmail);
        String prompt = getString(R.string.resend_invitation_dialog_message);
        // Resend asks for confirmation, then checks connectivity on the standard schedulers before
        // sending; errors from the check are recorded rather than shown.
        resendInvitationButton.setOnClickListener(view -> new AlertDialog.Builder(PendingInvitationDetailsActivity.this)
                .setTitle(getString(R.string.resend_invitation))
                .setMessage(String.format(prompt, mInvite.inviteeEmail))
                .setPositiveButton(getString(R.string.resend), (dialog, selection) -> {
                    FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
                            .subscribe(isAvailable -> {
                                if (isAvailable) {
                                    inviteUserServiceCall();
                                } else {
                                    showAlertMessage(getString(R.string.no_network_message));
                                }
                            }, FirebaseCrashlyticsUtil::recordException);
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                })
                .setIcon(null).show()
        );


        // On confirm the local delete and the remote cancel are started. Then, when the launching
        // intent had extras, POSITION is returned and the screen closes without waiting for the
        // cancel response.
        revokeInvitationButton.setOnClickListener(view -> new AlertDialog.Builder(PendingInvitationDetailsActivity.this)
                    .setTitle(getString(R.string.revoke_invitation))
                    .setMessage(String.format(getString(R.string.revoke_invitation_dialog_message), mInvite.inviteeEmail))
                    .setPositiveButton(getString(R.string.revoke), (dialog, selection) -> {
                        revokeInviteCall();
                        dialog.dismiss();
                        if (extras != null) {
                            setResult(extras);
                        }
                    })
                    .setNegativeButton(android.R.string.no, (dialog, selection) -> dialog.dismiss())
                    .show());

        LinearLayout backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> finish());
    }
    /**
     * Returns the caller's POSITION as RESULT_OK and finishes; Bundle.getInt yields 0 if POSITION
     * was absent.
     */
    private void setResult(Bundle extras)
    {
        Intent intentBack = new Intent();
        intentBack.putExtra(POSITION, extras.getInt(POSITION));
        setResult(Activity.RESULT_OK, intentBack);
        finish();
    }

    /**
     * Shows the wait dialog, then deletes the invite locally before posting the cancel, passing
     * null as the local delete's success action. An IllegalAccessException from either call is
     * recorded and skips whatever follows it.
     */
    private void revokeInviteCall() {
        NetworkServiceHelper helper = new NetworkServiceHelper(getFlukeApplication());
        try {
            startWaitDialog(R.string.cancelling_invite_message);
            helper.deleteInviteLocal(this, mInvite, null, INVITE_CANCEL_ERROR_RECEIVER_TAG);
            helper.postCancelInvite(this, mInvite, ACTION_INVITE_CANCEL, INVITE_CANCEL_ERROR_RECEIVER_TAG);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Sends a new Invite with a random UUID id, the same invitee email and every other field null
     * or 0. It runs under the progress dialog tagged login_dialog, which dismissDialog later looks
     * up.
     */
    private void inviteUserServiceCall() {
        //Progress Dialog
        new ProgressDialogFragment(PendingInvitationDetailsActivity.this, R.string.invite_sending_message).show(getSupportFragmentManager(), "login_dialog");
        Invite data = new Invite();
        data.inviteId = UUID.randomUUID().toString();
        data.organizationId = null;
        data.inviteeId = null;
        data.inviteeEmail = mInvite.inviteeEmail;
        data.requesterId = null;
        data.inviteStatusId = null;
        data.createdDate = 0;
        data.invitationDate = 0;
        data.modifiedDate = 0;

        NetworkServiceHelper helper = new NetworkServiceHelper(getApplication());
        try {
            // Success and error are reported back as broadcasts on the two receiver tags
            // registered in registerReceivers.
            helper.putInvite(PendingInvitationDetailsActivity.this, data, INVITE_USER_RECEIVER_TAG, INVITE_ERROR_RECEIVER_TAG);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void registerReceivers() {

        // A single receiver listens for both the success action and the error action;
        // processInviteResponse tells them apart.
        InviteReceiver inviteUserReceiver = new InviteReceiver();
        IntentFilter inviteUserIntentFilter = new IntentFilter();
        inviteUserIntentFilter.addAction(INVITE_USER_RECEIVER_TAG);
        inviteUserIntentFilter.addAction(INVITE_ERROR_RECEIVER_TAG);
        addReceiverForRegistration(inviteUserReceiver, inviteUserIntentFilter);
    }
    private void showAlertMessage(String msg) {
        new AlertDialog.Builder(PendingInvitationDetailsActivity.this)
                .setTitle(getString(R.string.message))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), (dialog, selection) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    private void processInviteResponse(Intent intent) {
        if (INVITE_USER_RECEIVER_TAG.equals(intent.getAction())) {
            onInviteSuccess(intent);
        } else if (INVITE_ERROR_RECEIVER_TAG.equals(intent.getAction())) {
            onInviteError(intent);
        }
    }
    /**
     * Reads the Invite from data_bundle: a new one is recorded in the static table and in mInvites
     * and is counted, while a repeat is ignored. Once the count reaches the threshold, the
     * collected invites are returned as RESULT_OK in a bundle under INVITE_LIST with the key list,
     * and the screen finishes. The progress dialog is dismissed afterwards in every case,
     * including when reading throws.
     */
    private void onInviteSuccess(Intent intent) {
        try {
            Bundle bundle = intent.getBundleExtra("data_bundle");
            Invite invite = Invite.staticReadFromBundle(bundle);
            if(invite != null) {
                if (!mInviteTable.containsKey(invite)) {
                    mInviteTable.put(invite, invite.inviteeEmail);
                    mInvites.add(invite);
                    mInviteeCount++;
                }
            }
            if (mInviteeCount >= mInviteeList.size()) {
                Intent inviteIntent = new Intent();
                Bundle inviteBundle = new Bundle();
                inviteBundle.putParcelableArrayList("list", mInvites);
                inviteIntent.putExtra(INVITE_LIST, inviteBundle);
                setResult(Activity.RESULT_OK, inviteIntent);
                finish();
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        dismissDialog();
    }

    /**
     * Counts a new failed Invite without adding it to mInvites. Reaching the threshold dismisses
     * the dialog and returns RESULT_OK with no data; below it the progress dialog stays up. The
     * error alert is shown on every path, after the threshold check.
     */
    private void onInviteError(Intent intent) {
        Bundle bundle = intent.getBundleExtra("data_bundle");
        try {
            Invite invite = Invite.staticReadFromBundle(bundle);
            if(invite != null) {
                if (!mInviteTable.containsKey(invite)) {
                    mInviteTable.put(invite, invite.inviteeEmail);
                    mInviteeCount++;
                }
            }
            if (mInviteeCount >= mInviteeList.size()) {
                dismissDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }
        } catch (Exception e) {
           FirebaseCrashlyticsUtil.recordException(e);
        }
        showAlertMessage(getString(R.string.send_invite_error_message));
    }
    private void dismissDialog() {
        // Finds the progress dialog by the tag used in inviteUserServiceCall; a null lookup means
        // none is showing, so nothing happens.
        ProgressDialogFragment progress = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (progress != null) progress.dismiss();
    }
    /**
     * Pairs a contact name with an email, both fixed at construction.
     */
    private class UserContact {
        final private String mContactName;
        final private String mContactEmail;

        public UserContact(String contactName, String contactEmail) {
            this.mContactName = contactName;
            this.mContactEmail = contactEmail;
        }
    }

    private class InviteReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the intent only when the base receiver's onMessageReceived returns true.
            if (super.onMessageReceived(context, intent)) {
                processInviteResponse(intent);
            }
        }
    }
}
