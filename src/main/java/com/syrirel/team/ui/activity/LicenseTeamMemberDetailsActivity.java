/*
 * Shows one team member's name, email, phone, role and licences, and lets the viewer change the
 * role, assign licences, reset the password or remove the member. What is offered depends on
 * whether the viewer is an admin and whether the member is the viewer. onCreate reads the member
 * from a bundle extra and the subscriptions from a parcelable list extra, then setUserInfo builds
 * the views and starts an async role lookup whose callback fills the role label. Network actions
 * post requests tagged with four broadcast action names, and receivers registered in onCreate
 * handle their success or failure. Child screens answer through onActivityResult, which sets
 * mNeedToRefreshList so that leaving reports RESULT_OK to the caller.
 */
package com.syrirel.team.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.utils.Callback;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.GetUserRolesTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserRole;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LicenseTeamMemberDetailsActivity extends BroadcastReceiverActivity {

    /**
     * Request code for AssignLicenseActivity; onActivityResult matches it to take back the updated
     * subscription list.
     */
    public static final int ASSIGN_LICENSE_REQUEST_CODE = 200;

    /**
     * Set once in onCreate from LicenseUtil and read by setUserInfo to decide which controls and
     * licence rows are shown.
     */
    private Boolean mIsLoggedInUserAdmin = false;

    private static final String TAG = LicenseTeamMemberDetailsActivity.class.getSimpleName();

    public static final String USER_TYPE = "type";
    public static final String EXTRA_SELECTED_USER_ACCOUNT = "user_account";
    private TextView mUserTypeTextView;
    public static final String LICENSE_INFO = "license_info";
    public static final String LICENSE_TYPE_ID = "license_type_id";
    /**
     * Status id that deActivateUserAccountCall writes into the member's objectStatusId before
     * posting the account, which is the whole of the remove action.
     */
    private static final String DEACTIVATE_STRING = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
    public static final String LICENSE_EXPIRATION_DATE = "license_expiration_date";
    public static final String SUBSCRIPTIONS = "subscriptions";
    public static final int LICENSE_USER_TYPE_REQUEST_CODE = 100;
    /**
     * These four action names are handed to NetworkServiceHelper as success and error tags, and
     * registerReceiver binds each one to its receiver, so the two places must use the same
     * constants.
     */
    protected static final String UPDATE_USER_RECEIVER = LicenseTeamMemberDetailsActivity.class.getName() + ".UPDATE_USER";
    protected static final String UPDATE_USER_ERROR_RECEIVER = LicenseTeamMemberDetailsActivity.class.getName() + ".UPDATE_USER_ERROR";
    protected static final String ACTION_RESET_PASSWORD = LicenseTeamMemberDetailsActivity.class.getName() + ".RESET_PASSWORD";
    protected static final String ACTION_RESET_PASSWORD_ERROR = LicenseTeamMemberDetailsActivity.class.getName() + ".RESET_PASSWORD_ERROR";

    /**
     * Result code sent to the caller after a successful removal, kept apart from RESULT_OK, which
     * here only means the caller's list needs refreshing.
     */
    public static final int REMOVED_MEMBER_SUCCESSFULLY = 1001;

    /**
     * Set when a child screen reports a change or a new intent arrives; both back paths then
     * return RESULT_OK.
     */
    private boolean mNeedToRefreshList;
    private ArrayList<Subscription> mSubscriptions;
    private Button mRemoveMemberButton;
    /**
     * True when the shown member is the logged-in user, found by a substring check on the email
     * addresses.
     */
    private boolean mIsCurrentUserLoggedInUser = false;
    private UserAccount mUserAccount;
    private AnalyticsManager mAnalyticsManager;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        //set the layout
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  // hides the title bar
        setContentView(R.layout.license_activity_team_member_details);
        Intent intent = getIntent();

        // If reading fails, the exception is recorded and mUserAccount stays null, so the member
        // details and licence list are never filled.
        Bundle extras = intent.getBundleExtra(EXTRA_SELECTED_USER_ACCOUNT);
        try {
            mUserAccount = UserAccount.staticReadFromBundle(extras);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // Receivers are queued with the base class here, before any action below can start a
        // request whose broadcast they must catch.
        registerReceiver();
        mRemoveMemberButton = findViewById(R.id.remove_from_team);
        String emailAddr = ((FlukeApplication) getApplication()).getLoginAPIResponse().user.get(0).emailAddr;
        if (mUserAccount != null && mUserAccount.emailAddr.contains(emailAddr)) {
            mIsCurrentUserLoggedInUser = true;
        }

        if (LicenseUtil.getInstance().isCurrentUserAdmin(this)) {
            mIsLoggedInUserAdmin = true;
        }

        if (mUserAccount != null) {
            // Subscriptions are read only when the account parsed, and may be null, in which case
            // setUserInfo hides the licence container.
            mSubscriptions = getIntent().getParcelableArrayListExtra(SUBSCRIPTIONS);
            setUserInfo();
        }
        // For Back Button
        LinearLayout backButton = findViewById(R.id.back_button);
        // Same exit rule as onBackPressed, so either way out reports a change.
        backButton.setOnClickListener(v -> {
            if (mNeedToRefreshList) {
                setResult(RESULT_OK);
            }
            finish();
        });

        // Assigned after setUserInfo and used by onPause to upload captured analytics.
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
    }

    @Override
    public void onBackPressed() {
        // super is not called; when no refresh is needed, the result is whatever was set earlier,
        // which by default is RESULT_CANCELED.
        if (mNeedToRefreshList) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, getLocalClassName() + " inPause, about to submit analytics data");
        mAnalyticsManager.stopCapturingAndUploadData();
    }

    /**
     * Called from onCreate and again after licences are assigned, so it clears and rebuilds the
     * licence rows, re-attaches every listener and starts a fresh role lookup each time.
     */
    private void setUserInfo() {
        if (mUserAccount != null) {

            TextView userNameTextView = findViewById(R.id.user_name);
            TextView userEmailTextView = findViewById(R.id.user_id);
            Button mResetPasswordButton = findViewById(R.id.reset_password_button);
            mUserTypeTextView = findViewById(R.id.user_type);
            TextView userPhoneTextView = findViewById(R.id.user_phone);
            LinearLayout userTypeContainer = findViewById(R.id.user_type_container);
            LinearLayout licenseLayout = findViewById(R.id.license_details);
            LinearLayout currentLicenseContainer = findViewById(R.id.current_license_container);
            LinearLayout licenseList = findViewById(R.id.license_list);

            // The lookup runs on the thread pool; UserRoleListener sets mUserTypeTextView later,
            // so the label keeps its layout text until then.
            GetUserRolesTask getUserRolesTask = new GetUserRolesTask(this, new UserRoleListener());
            getUserRolesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mUserAccount.roleId});

            userNameTextView.setText(mUserAccount.fullName);
            userEmailTextView.setText(mUserAccount.emailAddr);
            // add the user phone if has one
            if (mUserAccount.phoneNum != null && !mUserAccount.phoneNum.equals("null")) {
                userPhoneTextView.setText(mUserAccount.phoneNum);
            }

            // if the user is admin user then he see the all of the user info
            if (mIsLoggedInUserAdmin) {
                if (mIsCurrentUserLoggedInUser) {
                    userTypeContainer.setVisibility(View.GONE);
                    mRemoveMemberButton.setVisibility(View.GONE);
                }
            } else {
                // if the user is non admin then  he can only see the user list info
                userTypeContainer.setVisibility(View.GONE);
                mRemoveMemberButton.setVisibility(View.GONE);
                if (!mIsCurrentUserLoggedInUser) {
                    mResetPasswordButton.setVisibility(View.GONE);
                }
            }
            // The licence list is only touched when the intent carries extras; a null subscription
            // list then hides the whole licence container.
            if (getIntent().getExtras() != null) {
                if (mSubscriptions != null) {
                    // Cleared first so a rebuild after assignment does not duplicate rows.
                    licenseList.removeAllViews();
                    for (Subscription subscription : mSubscriptions) {
                        View view = LayoutInflater.from(this).inflate(R.layout.assign_license_item, null, false);
                        TextView licenseName = view.findViewById(R.id.license_name);
                        TextView licenseInfo = view.findViewById(R.id.license_info);
                        TextView tvExpiryDate = view.findViewById(R.id.expiryDate);
                        TextView deviceSerialNoView = view.findViewById(R.id.serial_no);
                        ImageView rightArrow = view.findViewById(R.id.item_right_arrow);
                        ImageView licenseInfoButton = view.findViewById(R.id.license_info_button);
                        licenseInfoButton.setVisibility(View.GONE);
                        licenseName.setText(subscription.description);
                        // One product id is shown as never expiring with no date; every other
                        // subscription shows the available-licence text and its formatted
                        // expiration date.
                        if ("358603F4-DC47-4C76-AC30-42B3EFA883CB".equals(subscription.productId)) {
                            licenseInfo.setText(R.string.does_not_expire);
                            tvExpiryDate.setVisibility(View.GONE);
                        } else {
                            licenseInfo.setText(LicenseUtil.getInstance().getAvailableLicenseInfoForSubscription(this, subscription));
                            String date = TimeUtil.getDateString(subscription.expirationDate, mContext);
                            tvExpiryDate.setVisibility(View.VISIBLE);
                            tvExpiryDate.setText(getString(R.string.expiration) + " " + date);
                        }
                        // The serial row appears only when the subscription is tied to a device
                        // that has a serial number.
                        if (subscription.device != null && subscription.device.serialNum != null) {
                            deviceSerialNoView.setVisibility(View.VISIBLE);
                            deviceSerialNoView.setText(String.format(mContext.getString(R.string.serial_name_pq), subscription.device.serialNum));
                        } else {
                            deviceSerialNoView.setVisibility(View.GONE);
                        }
                        // Set once per row with the same outcome each pass; a non-admin viewing
                        // self also loses the row arrow, since only admins can open assignment.
                        if (mIsLoggedInUserAdmin) {
                            currentLicenseContainer.setVisibility(View.VISIBLE);
                        } else {
                            if (mIsCurrentUserLoggedInUser) {
                                currentLicenseContainer.setVisibility(View.VISIBLE);
                                rightArrow.setVisibility(View.GONE);
                            } else {
                                currentLicenseContainer.setVisibility(View.GONE);
                            }
                        }
                        licenseList.addView(view);
                    }
                    // A member with no licence gets a row that leads the admin to assign one.
                    if (mSubscriptions.isEmpty() && mIsLoggedInUserAdmin) {
                        TextView assignLicense = new TextView(this);
                        assignLicense.setText(R.string.assign_license);
                        licenseList.addView(assignLicense);
                    }
                } else {
                    currentLicenseContainer.setVisibility(View.GONE);
                }
            }
            // One click handler on the whole container, not per row; the admin check is repeated
            // at tap time.
            licenseList.setOnClickListener(v -> {
                if (LicenseUtil.getInstance().isCurrentUserAdmin(this)) {
                    launchAssignLicenseActivity();
                }
            });

            // Tapping the role label first checks the network before opening the role list.
            mUserTypeTextView.setOnClickListener(v -> launchLicenseTeamMemberDetailsActivity());

            //Reset Password Button
            mResetPasswordButton.setOnClickListener(v -> resetPassword());

            mRemoveMemberButton.setOnClickListener(v -> removeMember());
        }
    }

    /**
     * User want to delete the member so show the alert dialog first.
     */
    private void removeMember() {
        // Asks for confirmation; on confirm the network check runs asynchronously and the dialog
        // is dismissed at once, without waiting for its outcome.
        new AlertDialog.Builder(this).setTitle(getString(R.string.remove_team_member)).setMessage(
                String.format(getString(R.string.remove_team_member_message), mUserAccount.emailAddr)).setPositiveButton(
                getString(R.string.remove), (dialog, which) -> {
                    FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
                            .subscribe(isAvailable -> {
                                if(isAvailable){
                                    deActivateUserAccountCall();
                                } else {
                                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(R.string.removing_from_team_error, getString(R.string.no_network_message));
                                    alertDialogFragment.show(getSupportFragmentManager(), "error_dialog");
                                }
                            }, FirebaseCrashlyticsUtil::recordException);

                    dialog.dismiss();
                }).setNegativeButton(android.R.string.no, (dialog, which) -> {

                }).setIcon(null).show();
    }

    /**
     * When user confirm alert dialog then this method is called for delete the user which status is Deactivated.
     */
    private void deActivateUserAccountCall() {
        // Changes the shared mUserAccount in place; the outcome arrives as a broadcast to
        // UserUpdateReceiver or UserUpdateErrorReceiver.
        mUserAccount.objectStatusId = DEACTIVATE_STRING;
        try {
            new NetworkServiceHelper(getApplication()).postUserAccount(this, mUserAccount, UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment(this, R.string.removing_from_team);
        progressDialogFragment.show(getSupportFragmentManager(), "wait_dialog");
    }

    /**
     * Confirmation step before reset(); cancelling does nothing.
     */
    private void resetPassword() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.reset_password)).setMessage(
                getString(R.string.reset_password_dialog_message)).setPositiveButton(getString(R.string.reset),
                (dialog, which) -> {
                    reset();
                    dialog.dismiss();
                }).setNegativeButton(android.R.string.no, (dialog, which) -> {

        }).setIcon(null).show();
    }

    /**
     * Sends a password reset for the member's email; the result comes back through the
     * ACTION_RESET_PASSWORD broadcasts, and any exception thrown here is only recorded.
     */
    private void reset() {
        FlukeApplication flukeApplication = (FlukeApplication) getApplication();
        NetworkServiceHelper mNetworkHelper = new NetworkServiceHelper(flukeApplication);
        try {
            UserAccount userAccount = new UserAccount();
            userAccount.emailAddr = this.mUserAccount.emailAddr;
            mNetworkHelper.resetPassword(this, mUserAccount.emailAddr, ACTION_RESET_PASSWORD, ACTION_RESET_PASSWORD_ERROR);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

    }

    /**
     * Opens the role list only when the network is available; otherwise shows the no-network
     * alert.
     */
    private void launchLicenseTeamMemberDetailsActivity() {
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
                .subscribe(isAvailable -> {
                    if(isAvailable){
                        licenseUserType();
                    } else {
                        showAlertMessage(getString(R.string.no_network_message));
                    }
                }, FirebaseCrashlyticsUtil::recordException);
    }


    /**
     * Opens the user type list for the selected user
     */
    private void licenseUserType() {
        // The current label and the member, written into a bundle under
        // EXTRA_SELECTED_USER_ACCOUNT, are what LicenseUserTypeListActivity reads back with
        // staticReadFromBundle.
        Intent intent = new Intent(this, LicenseUserTypeListActivity.class);
        Bundle b = new Bundle();
        b.putString(USER_TYPE, mUserTypeTextView.getText().toString());
        try {
            mUserAccount.writeToBundle(b);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        intent.putExtra(EXTRA_SELECTED_USER_ACCOUNT, b);
        startActivityForResult(intent, LICENSE_USER_TYPE_REQUEST_CODE);
    }

    /**
     * Passes the member id, name and current subscriptions; the updated list returns under
     * SUBSCRIPTIONS.
     */
    private void launchAssignLicenseActivity() {
        Intent intent = new Intent(this, AssignLicenseActivity.class);
        intent.putExtra("user_account_id", mUserAccount.userAccountId);
        intent.putExtra("user_name", mUserAccount.fullName);
        intent.putParcelableArrayListExtra(SUBSCRIPTIONS, mSubscriptions);
        startActivityForResult(intent, ASSIGN_LICENSE_REQUEST_CODE);
    }

    /*
 * Alert message
 */
    private void showAlertMessage(String message) {

        new AlertDialog.Builder(this).setTitle(getString(R.string.message)).setMessage(message).setPositiveButton(
                getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The role screen's back button finishes without data, so data is null and nothing
        // happens. RESULT_OK brings the new label under USER_TYPE and the member as a parcelable.
        if (requestCode == LICENSE_USER_TYPE_REQUEST_CODE && data != null) {
            if (resultCode == RESULT_OK) {
                mNeedToRefreshList = true;
                String userType = data.getStringExtra(USER_TYPE);
                TextView userTypeTextView = findViewById(R.id.user_type);
                mUserAccount = data.getParcelableExtra(EXTRA_SELECTED_USER_ACCOUNT);
                userTypeTextView.setText(userType);
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel carrying a non-empty error message, sent by the role screen's error
                // receiver, is shown in a dialog.
                String error = data.getStringExtra("error_message");
                if (!TextUtils.isEmpty(error)) {
                    showNetworkErrorDialog(getString(R.string.error_title), error);
                }
            }
        } else if (requestCode == ASSIGN_LICENSE_REQUEST_CODE) {
            // Only a successful assignment reloads the subscriptions and rebuilds the screen
            // through setUserInfo.
            if (resultCode == RESULT_OK && data != null) {
                mNeedToRefreshList = true;
                mSubscriptions = data.getParcelableArrayListExtra(SUBSCRIPTIONS);
                setUserInfo();
            }
        }
    }

    /**
     * Pairs each action name with its receiver; requests started elsewhere in this class rely on
     * these pairings.
     */
    private void registerReceiver() {
        this.addReceiverForRegistration(new UserUpdateReceiver(), UPDATE_USER_RECEIVER);
        this.addReceiverForRegistration(new UserUpdateErrorReceiver(), UPDATE_USER_ERROR_RECEIVER);
        this.addReceiverForRegistration(new ResetPasswordReceiver(), ACTION_RESET_PASSWORD);
        this.addReceiverForRegistration(new ResetPasswordErrorReceiver(), ACTION_RESET_PASSWORD_ERROR);
    }

    /**
     * Remove the activity if the user updated the successful
     */
    private class UserUpdateReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the base class's onMessageReceived returns true; the caller then gets
            // REMOVED_MEMBER_SUCCESSFULLY instead of RESULT_OK.
            if (super.onMessageReceived(context, intent)) {
                LicenseTeamMemberDetailsActivity.this.setResult(REMOVED_MEMBER_SUCCESSFULLY);
                finish();
            }
        }
    }

    /**
     * Show the failed message if Server return error
     */
    private class UserUpdateErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Leaves the screen open so the removal can be tried again.
            if (super.onMessageReceived(context, intent)) {
                Toast.makeText(LicenseTeamMemberDetailsActivity.this, R.string.team_member_remove_failed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private class ResetPasswordReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Confirms the reset request with a long toast; the screen stays open.
            if (super.onMessageReceived(context, intent)) {
                Toast.makeText(mContext, R.string.sent_mail_success, Toast.LENGTH_LONG).show();
            }
        }
    }

    private class ResetPasswordErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A failed reset shows the invitation_error text.
            if (super.onMessageReceived(context, intent)) {
                Toast.makeText(mContext, R.string.invitation_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only marks that the caller must refresh; the new intent's extras are not read.
        mNeedToRefreshList = true;
    }

    /**
     * Turns the first role's adminDesc into a resource name by removing whitespace and
     * lowercasing, so "Team Admin" becomes "teamadmin". A found string is shown localized; a
     * result of -1 shows the raw description. Errors and empty lists leave the label unchanged.
     */
    private class UserRoleListener implements Callback<List<UserRole>> {

        @Override
        public void onSuccess(List<UserRole> responseObject) {
            if (!responseObject.isEmpty()) {
                String roleDescription = responseObject.get(0).adminDesc.replaceAll("\\s+", "").toLowerCase();
                int stringId = AlertTextLocalizer.getResId(roleDescription, R.string.class);
                if (stringId != -1) {
                    mUserTypeTextView.setText(mContext.getString(stringId));
                } else {
                    mUserTypeTextView.setText(responseObject.get(0).adminDesc);
                }
            }
        }

        @Override
        public void onError(String message) {

        }
    }
}
