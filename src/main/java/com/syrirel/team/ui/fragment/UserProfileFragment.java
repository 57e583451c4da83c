/*
 * Shows the signed-in user's name, phone, email, team and role, and lets the user edit their
 * details or leave the team. When the view is created it reads the first user in the app's login
 * response, queues three broadcast receivers and, if the network is up, requests product, role and
 * organization data whose replies come back as broadcasts. Organization replies fill in the team
 * name and show the leave-team row. Role replies start a background role lookup whose callback
 * sets the role label and whether leaving is allowed. Editing and leaving both post the user
 * account, and mIsUserOrganizationChanged, set before each post, decides whether the update reply
 * opens the organization-changed dialog or refreshes the shown details.
 */
package com.syrirel.team.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.utils.Callback;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.GetUserRolesTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.DialogActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Product;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserRole;
import com.syrirel.team.ui.activity.UserProfileEditActivity;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Receivers are handed to the BroadcastReceiverFragment base through addReceiverForRegistration,
 * and all network replies reach this fragment through them.
 */
public class UserProfileFragment extends BroadcastReceiverFragment {

    // Request code.
    public static final int EDIT_USER_INFO = 1;

    //Network configs
    protected static final String UPDATE_USER_RECEIVER = UserProfileFragment.class.getName() + ".UPDATE_USER";
    /**
     * Each action is the class name plus a suffix, and success and error actions come in pairs
     * that registerReceivers gives to a single receiver; the receivers tell the two apart by
     * intent action.
     */
    protected static final String UPDATE_USER_ERROR_RECEIVER = UserProfileFragment.class.getName() + ".UPDATE_USER_ERROR";
    private static final String ACTION_USER_ROLES_RECEIVER = UserProfileFragment.class.getName() +".USER_ROLES_RECEIVER";
    private static final String ACTION_USER_ROLES_ERROR_RECEIVER = UserProfileFragment.class.getName() +".USER_ROLES_ERROR_RECEIVER";
    public static final String ACTION_ORG_INFO = UserProfileFragment.class.getName() + ".ORG_INFO";
    protected static final String ACTION_ORG_INFO_ERROR = UserProfileFragment.class.getName() + ".ORG_INFO_ERRO";

    /**
     * Set in onCreate by casting the host activity, so a host that does not implement
     * IFlukeFragmentActivity fails with ClassCastException.
     */
    protected IFlukeFragmentActivity mMainActivity;
    private TextView mTeamName;
    private TextView mUserNameView;
    private TextView mUserPhoneNumberView;

    private UserAccount mUserAccount;
    private TextView mLeaveTeam;
    private LinearLayout mLeaveTeamButton;
    private AlertDialog mAlertDialog;
    /**
     * Filled only by updateOrganizationInfo and used in the leave dialog header, so it stays null
     * until an organization reply arrives.
     */
    private String mOrganizationName;
    /**
     * Copied from the account, passed to the leave task and the role lookup, and compared against
     * a fixed identifier in UserRoleListener.
     */
    private String mRoleId;
    private TextView mUserRole;
    private NetworkServiceHelper mNetworkServiceHelper;
    private FlukeApplication mFlukeApp;
    /**
     * Set to true before a leave post and by organizationChanged, and set to false before an edit
     * post or after a failed update; processUserUpdateResponse and onResume branch on it.
     */
    private boolean mIsUserOrganizationChanged;
    // Account status held before a leave-team post, put back if that post does not succeed.
    private String mPreviousObjectStatusId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because populateFakeActionBar, which onCreateView calls, needs the
        // host's fake action bar.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.user_profile_layout, container, false);
        // The title view belongs to the host activity's layout, not to the inflated profile view.
        TextView ActionbarTxt = getActivity().findViewById(R.id.home_text);
        ActionbarTxt.setText(getString(R.string.user_account_screen_title));

        populateFakeActionBar(inflater);
        // Receivers are queued before getOrganizationAndUserRolesInfo sends any request, so the
        // reply actions already have a listener.
        registerReceivers();
        mFlukeApp = (FlukeApplication) getActivity().getApplication();
        mNetworkServiceHelper = new NetworkServiceHelper(mFlukeApp);
        //Initialize components.
        mUserAccount = mFlukeApp.getLoginAPIResponse().user.get(0);
        // mUserAccount, the first entry of the login response's user list, supplies the role id
        // and every field shown; an empty list throws before the view is returned.
        mRoleId = mUserAccount.roleId;
        mUserNameView = view.findViewById(R.id.user_name_text);
        mUserPhoneNumberView = (TextView) view.findViewById(R.id.user_phone_number_text);
        TextView userEmailView = (TextView) view.findViewById(R.id.user_email_text);

        userEmailView.setText(mUserAccount.emailAddr);
        mUserNameView.setText(mUserAccount.fullName);
        // The phone number is shown only when it is non-null and is not the text "null" in any
        // letter case; otherwise the view keeps its layout default.
        if(mUserAccount.phoneNum != null && !mUserAccount.phoneNum.equalsIgnoreCase("null") ){
            mUserPhoneNumberView.setText(mUserAccount.phoneNum);
        }

        mTeamName = view.findViewById(R.id.team_name_text);
        mUserRole = view.findViewById(R.id.user_type_text);
        mLeaveTeam = view.findViewById(R.id.leave_team);
        mLeaveTeamButton = view.findViewById(R.id.team_layout);
        // A click shows a wait dialog and checks the network. If the network is up,
        // LeaveUserFromTeamTask gets the product id and role id as params[0] and params[1].
        // Otherwise, or if the check fails, the dialog is dismissed and the user is alerted or the
        // error is recorded.
        mLeaveTeamButton.setOnClickListener(enableDesignatedAdmin -> {
            startWaitDialog(R.string.loading);
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).
                    subscribe(isAvailable -> {
                        if(isAvailable) {
                            new LeaveUserFromTeamTask(this).execute(mUserAccount.productId, mRoleId);
                        }
                        else {
                            dismissWaitDialog();
                            showAlertMessage(getString(R.string.no_network_message));
                        }
                    }, error -> {
                        dismissWaitDialog();
                        FirebaseCrashlyticsUtil.recordException(error);
                    });

        });
        // Hidden until updateOrganizationInfo receives a non-empty organization list.
        mLeaveTeamButton.setVisibility(View.GONE);

        getOrganizationAndUserRolesInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a leave post or an organization change. It re-reads the account from the
        // login response and refreshes the name and phone, then clears the flag before requesting
        // the data again.
        if(mIsUserOrganizationChanged) {
            mFlukeApp = (FlukeApplication) getActivity().getApplication();
            mUserAccount = mFlukeApp.getLoginAPIResponse().user.get(0);
            mRoleId = mUserAccount.roleId;
            mUserNameView.setText(mUserAccount.fullName);
            if(mUserAccount.phoneNum != null && !mUserAccount.phoneNum.equalsIgnoreCase("null") ) {
                mUserPhoneNumberView.setText(mUserAccount.phoneNum);
            }
            mIsUserOrganizationChanged = false;
            getOrganizationAndUserRolesInfo();
        }
    }

    /**
     * Strips the host's fake action bar down to the listed views and adds the team menu on the
     * right. It hides the info and done controls and makes the edit control open
     * UserProfileEditActivity, whose result returns to onActivityResult.
     */
    public void populateFakeActionBar(LayoutInflater inflater) {
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        ViewUtils.removeViewsExcept(fakeActionBar, new int[]{R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text,
                R.id.team_name, R.id.title_layout, R.id.notification_count});
        fakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{R.layout.team_actionbar_menu_layout});

        ImageView infoButton = fakeActionBar.findViewById(R.id.info_button);
        TextView editTeamView = fakeActionBar.findViewById(R.id.edit_team);
        TextView doneText = fakeActionBar.findViewById(R.id.done_text);
        infoButton.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        editTeamView.setOnClickListener(edit -> {
            Intent intent = new Intent(getActivity(), UserProfileEditActivity.class);
            startActivityForResult(intent, EDIT_USER_INFO);
        });
    }


    private void registerReceivers(){
        // Every receiver listens for both its success and its error action.
        addReceiverForRegistration(new UserUpdateReceiver(), new String[]{UPDATE_USER_RECEIVER, UPDATE_USER_ERROR_RECEIVER});
        addReceiverForRegistration(new OrganizationInfoReceiver(), new String[]{ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR});
        addReceiverForRegistration(new UserRolesReceiver(), new String[]{ACTION_USER_ROLES_RECEIVER, ACTION_USER_ROLES_ERROR_RECEIVER});
    }

    /**
     * Opens the wait dialog that processOrganisationInfo later dismisses. The organization id is
     * read before the asynchronous network check.
     */
    private void getOrganizationAndUserRolesInfo(){
        String orgId = mFlukeApp.getFirstOrganizationId();
        startWaitDialog(R.string.loading);
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(isAvailable -> {
            if(isAvailable) {
                // The product request passes null for both actions, unlike the role and
                // organization requests, whose replies go to UserRolesReceiver and
                // OrganizationInfoReceiver.
                mNetworkServiceHelper.getProductInformation(UserProfileFragment.this, null, null);
                mNetworkServiceHelper.getUserRoles(UserProfileFragment.this, ACTION_USER_ROLES_RECEIVER, ACTION_USER_ROLES_ERROR_RECEIVER);
                mNetworkServiceHelper.getOrganizationInfoRemote(UserProfileFragment.this, orgId, ACTION_ORG_INFO, ACTION_ORG_INFO_ERROR);
            }
            else {
                dismissWaitDialog();
                showAlertMessage(getString(R.string.no_network_message));
            }

        }, error -> {
            dismissWaitDialog();
            FirebaseCrashlyticsUtil.recordException(error);

        });

    }
    /**
     * display network support alert message
     *
     * @param message
     */
    private void showAlertMessage(String message) {
        // Only one alert shows at a time: a message that arrives while an alert is already showing
        // is dropped rather than stacked.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.message))
                    .setMessage(message).setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss()).setIcon(android.R.drawable.ic_dialog_alert).create();
            mAlertDialog.show();
        }

    }
    private class UserUpdateReceiver extends NetworkRequestReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the base class's onMessageReceived returns true; the wait dialog is
            // dismissed before the reply is processed.
            if(super.onMessageReceived(context, intent)){

                try {
                    dismissWaitDialog();
                    processUserUpdateResponse(intent);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    private class OrganizationInfoReceiver extends NetworkRequestReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes both the success and the error action on to processOrganisationInfo, which
            // tells them apart.
            if(super.onMessageReceived(context, intent)){
                processOrganisationInfo(intent);
            }
        }
    }

    private class UserRolesReceiver extends NetworkRequestReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent's action, so a success reply and an error reply both start a
            // database lookup for the current mRoleId.
            getUserRolesFromDB(new String[]{mRoleId});

        }
    }


    /**
     * The AsyncTask is to check if admin is there for the organization.
     */
    private static class LeaveUserFromTeamTask extends AsyncTask<String, Void, Void> {

        /**
         * Stays null when the fragment is gone or not added, or when the database read throws, and
         * onPostExecute then only dismisses the wait dialog.
         */
        private List<Product> mUserAssignedProductList;
        /**
         * Stays 0 unless the role matches the identifier checked in doInBackground.
         */
        private int mNoOfAdminsInOrg = 0;
        /**
         * A weak reference lets the fragment be collected while the task runs, so both task phases
         * check for null and isAdded before touching it.
         */
        private WeakReference<UserProfileFragment> mUserProfileFragmentWeakReference;

        LeaveUserFromTeamTask(UserProfileFragment userProfileFragment) {
            mUserProfileFragmentWeakReference = new WeakReference<>(userProfileFragment);
        }

        @Override
        protected Void doInBackground(String... params) {
            UserProfileFragment fragment = mUserProfileFragmentWeakReference.get();
            if(fragment!=null) {
                try {
                    if(fragment.isAdded()) {
                        String productId = params[0];
                        String roleId = params[1];
                        FlukeDatabaseHelper databaseHelper = FlukeDatabaseHelper.getInstance(fragment.getActivity());
                        SQLiteDatabase db = databaseHelper.openDatabase();
                        String orgId = fragment.getFlukeApplication().getFirstOrganizationId();
                        mUserAssignedProductList = Product.readListFromDatabase(db, productId, false);
                        // The admin count is read only when the role id equals this fixed
                        // identifier; for any other role the count stays 0.
                        if ("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a".equals(roleId)) {
                            mNoOfAdminsInOrg = UserAccount.getAdminCountFromDB(db, orgId);
                        }
                    }
                }
                catch(Exception exc){
                    FirebaseCrashlyticsUtil.recordException(exc);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute (Void result){
            UserProfileFragment fragment = mUserProfileFragmentWeakReference.get();
            if(fragment!=null && fragment.isAdded()) {
                if (mUserAssignedProductList != null && !mUserAssignedProductList.isEmpty()) {
                    fragment.dismissWaitDialog();
                    // A count of exactly 1 shows the designate-new-admin alert instead of the
                    // leave dialog. A count of 0 (role not matched) or 2 or more opens the leave
                    // dialog for the first product in the list.
                    if (mNoOfAdminsInOrg != 0 && mNoOfAdminsInOrg <= 1) {
                        AlertDialogFragment alert =  new AlertDialogFragment(R.string.designate_new_admin,
                                fragment.getString(R.string.admin_leave_team_message));
                        alert.show(fragment.getFragmentManager(), "info_dialog");
                    }
                    else{
                        fragment.showLeaveTeamDialog(mUserAssignedProductList.get(0));
                    }
                } else {
                    // With no products found, the wait dialog closes and nothing else appears.
                    fragment.dismissWaitDialog();
                }
            }
        }
    }

    /**
     * adminDesc is used when the license type equals the first fixed id, or when it equals the
     * second fixed id and the account's product id differs from the third. The license-loss
     * sentence is added only if adminDesc is non-empty and the subscription feature is off. The
     * message is the header with the team name, a blank line, the optional sentence, then the
     * leave text.
     */
    private void showLeaveTeamDialog(Product product) {
        String adminDesc = "";
        if (!TextUtils.isEmpty(product.licenseTypeId)) {
            if ("cf08d3ca-d1f8-4e98-8090-9bda435b60e3".equals(product.licenseTypeId)
                    || ("2CC701C3-0E55-45AD-BB1F-E20413DEB3C4".equals(product.licenseTypeId) && !"04A8D2E4-48A5-48B4-9213-4B48BF185179".equals(mUserAccount.productId))) {
                adminDesc = product.adminDesc;
            }
        }
        String temp = "";
        if (!TextUtils.isEmpty(adminDesc) && !FeatureToggleManager.getInstance(getContext()).isSubscriptionFeatureEnabled()) {
            temp = getString(R.string.license_lost_team_leave_mesg, adminDesc);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.leave_team_text))
                .setMessage(getString(R.string.leave_team_header, mOrganizationName)
                        + "\n\n" + temp + getString(R.string.leave_team_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> leaveTeamAPICalls());
        builder.show();
    }

    private void leaveTeamAPICalls() {
        // The current status is saved so it can be put back if the post throws here or comes back
        // on the error action.
        mPreviousObjectStatusId = mUserAccount.objectStatusId;
        mUserAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
        try {
            // Set before the post so that processUserUpdateResponse treats the reply as a leave
            // rather than a profile edit.
            mIsUserOrganizationChanged = true;
            new NetworkServiceHelper(mFlukeApp).postUserAccount(UserProfileFragment.this,
                    mUserAccount, UPDATE_USER_RECEIVER,
                    UPDATE_USER_ERROR_RECEIVER);
        } catch (IllegalAccessException e) {
            // Only the status is put back here; the flag stays true until an error reply or a
            // later update resets it.
            mUserAccount.objectStatusId = mPreviousObjectStatusId;
            FirebaseCrashlyticsUtil.recordException(e);
        }
        startWaitDialog(R.string.updating_user_account_info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EDIT_USER_INFO:
                // On RESULT_OK the full name is built as first name, a space, then last name, so
                // "Ana" and "Lee" give "Ana Lee".
                if (resultCode == Activity.RESULT_OK) {
                    mUserAccount.firstName = data.getStringExtra("first_name");
                    mUserAccount.lastName = data.getStringExtra("last_name");
                    mUserAccount.fullName = mUserAccount.firstName + " " + mUserAccount.lastName;
                    mUserAccount.phoneNum = data.getStringExtra("phone");
                    try {
                        // Cleared so that the update reply refreshes the shown details instead of
                        // opening the organization-changed dialog.
                        mIsUserOrganizationChanged = false;
                        new NetworkServiceHelper(mFlukeApp).postUserAccount(this,
                                mUserAccount, UPDATE_USER_RECEIVER,
                                UPDATE_USER_ERROR_RECEIVER);
                    } catch (IllegalAccessException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }

                    startWaitDialog(R.string.updating_user_account_info);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success after a leave, it hides the leave row and opens the organization-changed dialog.
     * On success after an edit, it reads the returned account from "data_bundle" and updates the
     * views, the host's username label, the user preferences and the application's login info. On
     * the error action, it restores the saved status if a leave was pending, clears the flag and
     * shows a toast.
     */
    private void processUserUpdateResponse(Intent intent) {
        try {
            if (UPDATE_USER_RECEIVER.equals(intent.getAction())) {
                if(mIsUserOrganizationChanged) {
                    mLeaveTeamButton.setVisibility(View.GONE);
                    organizationChanged();
                }else {
                    UserAccount userAccount = UserAccount.getExtra(intent, "data_bundle");
                    if (userAccount != null) {
                        mUserNameView.setText(userAccount.fullName);
                        mUserPhoneNumberView.setText(userAccount.phoneNum);
                        TextView usernameTextView = getActivity().findViewById(R.id.username);
                        usernameTextView.setText(userAccount.fullName);
                        try {
                            // Saving is wrapped separately so that a failure here still leaves the
                            // views updated.
                            CommonUtils.updateUserPreference(getContext(),userAccount);
                            getFlukeApplication().updateLoginUserInfo(userAccount);
                        }catch (Exception e){
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                }

            } else {
                if (mIsUserOrganizationChanged) {
                    mUserAccount.objectStatusId = mPreviousObjectStatusId;
                }
                mIsUserOrganizationChanged = false;
                Toast.makeText(getContext(),R.string.user_info_updated_failed, Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Dismisses the wait dialog opened in getOrganizationAndUserRolesInfo, whichever reply
     * arrives.
     */
    private void processOrganisationInfo(Intent intent){
        //Hide progress dialog.
        try{
            dismissWaitDialog();
            if (ACTION_ORG_INFO.equals(intent.getAction())) {
                List<Organization> data = Organization.readListFromBundle(intent.getBundleExtra("data_bundle"));
                updateOrganizationInfo(data);
            }else{
                // Only error code 403 is acted on, by opening the organization-changed dialog; any
                // other code, or a missing code (read as 0), is ignored.
                int mErrorCode = intent.getIntExtra("error_code",0);
                if(mErrorCode == 403){
                    organizationChanged();
                }
            }

        }catch(Exception e){
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void getUserRolesFromDB(String... roleId) {
        GetUserRolesTask getUserRolesTask = new GetUserRolesTask(getActivity(), new UserRoleListener());
        // THREAD_POOL_EXECUTOR lets this lookup run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        getUserRolesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roleId);
    }

    /**
     * Method to update UI with the organization information.
     * @param data
     */
    private void updateOrganizationInfo(List<Organization> data) {

        // Only the first organization is used; a null or empty list leaves the team name and the
        // hidden leave row unchanged.
        if (data != null && !data.isEmpty()) {
            Organization organization = data.get(0);
            mOrganizationName = organization.name;
            // Set team name.
            mTeamName.setText(mOrganizationName);
            mLeaveTeamButton.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Opens the dialog activity when the user's organization has changed.
     */
    private void organizationChanged(){
        // Setting the flag makes onResume reload the account and data once the user returns from
        // DialogActivity.
        mIsUserOrganizationChanged = true;
        Intent dialogIntent = new Intent(getActivity(), DialogActivity.class);
        dialogIntent.putExtra("showDialog", true);
        // FLAG_ACTIVITY_NEW_TASK starts the dialog activity in a new task.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialogIntent);
    }

    private class UserRoleListener implements Callback<List<UserRole>> {
        @Override
        public void onSuccess(List<UserRole> data) {
            if(!data.isEmpty()) {
                int leaveTeamTextColor = ContextCompat.getColor(getContext(), R.color.red);
                // The first role's adminDesc, with whitespace removed and lowercased, is the key
                // for AlertTextLocalizer.getResId, so "Team Member" becomes "teammember"; a result
                // of -1 shows the raw adminDesc instead.
                String dbString = data.get(0).adminDesc.replaceAll("\\s+", "").toLowerCase();
                int resId = AlertTextLocalizer.getResId(dbString, R.string.class);
                if (resId != -1) {
                    mUserRole.setText(getContext().getString(resId));
                } else {
                    mUserRole.setText(data.get(0).adminDesc);
                }

                // Leaving is enabled and shown in red by default, and disabled and greyed when
                // mRoleId matches this fixed identifier, ignoring case.
                mLeaveTeamButton.setEnabled(true);
                if (mRoleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B")) {
                        mLeaveTeamButton.setEnabled(false);
                        leaveTeamTextColor = ContextCompat.getColor(getContext(), R.color.light_grey);

                }
                mLeaveTeam.setTextColor(leaveTeamTextColor);
            }
        }

        /**
         * An error leaves the role label, the button state and the text colour as they were.
         */
        @Override
        public void onError(String errMessage) {
        }
    }


}
