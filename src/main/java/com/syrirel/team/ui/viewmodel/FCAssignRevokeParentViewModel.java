/*
 * Shared base for the assign and revoke screens. It loads the organization's subscriptions and
 * team members from the team API and stores them in the local SQLite database. fetchSubscriptions
 * saves each subscription and, on success, calls fetchOrganizationTeamList(true), which closes the
 * screen once the members are saved. Called with false instead, the member fetch keeps the screen
 * open, notifies observers and passes the response to the subclass through getUsersData. A 403
 * from the member request sends the user back to login.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.databinding.ObservableField;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.adapter.AssignedUserListAdapter;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parent view model which has common functionality to fetch API response team API response.
 * Parent is of Assign and Revoke view model
 */
abstract class FCAssignRevokeParentViewModel extends ActivityViewModel<BindingActivity> implements AssignedUserListAdapter.UserSelectionListner{


    /**
     * User Account List
     */
    private ObservableField<List<UserAccount>> mUserAccountList = new ObservableField<>();
    TeamAPIInterface teamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
    /**
     * This is set only when a member response is kept on screen, that is, when
     * executeFinishOnResponse is false.
     */
    UserAccountListAPIResponse mTeamResponse;

    /**
     * Constructor
     *
     * @param activity - activity for the view
     */
    FCAssignRevokeParentViewModel(BindingActivity activity) {
        super(activity);

    }

    /**
     * The wait dialog opened here is dismissed on every outcome: success, 403, any other error, or
     * failure. Login data must already be present, because the first user's organization id and
     * the token are read without checks.
     */
    void fetchOrganizationTeamList(boolean executeFinishOnResponse) {
        startWaitDialog(R.string.please_wait, true);
        LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication().getLoginAPIResponse();
        final String mOrganizationId = loginAPIResponse.user.get(0).organizationId;
        String token = loginAPIResponse.token;
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        // Requests the organization's members using the token and the language-with-country
        // string. The callback runs later, after this method has returned.
        teamApiInerface.getTeamMembersListForOrg(token, getActivity().getFlukeApplication().getLanguageWithCountry(), mOrganizationId).enqueue(new Callback<UserAccountListAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mUserAccountList.set(response.body().user);
                    // Each account's subscription list is derived before its insert. A failed
                    // insert is reported to Crashlytics, and the loop moves on to the next
                    // account.
                    for (UserAccount userAccount : mUserAccountList.get()) {
                        // Build the subscription list from the device subscriptions
                        userAccount.subscriptionList = UserAccount.getSubscriptionList(userAccount.deviceSubscriptions);
                        try {
                            userAccount.databaseInsert(db);
                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                    dismissWaitDialog();
                    // With true, the members are saved and the screen finishes without notifying
                    // observers or calling getUsersData.
                    if (executeFinishOnResponse) {
                        finish();
                    } else {
                        // set already notified observers before the loop filled each account's
                        // subscriptionList, so this repeats the notification with the completed
                        // data.
                        mUserAccountList.notifyChange();
                        mTeamResponse = response.body();
                        getUsersData(mOrganizationId, response.body());
                    }

                } else if (response.code() == 403) {
                    dismissWaitDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(FCAssignRevokeParentViewModel.this.getActivity());
                    builder.setTitle(getString(R.string.team_change_title)).setMessage(getString(R.string.team_change_msg)).setCancelable(false).
                            setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> launchLogin());
                    builder.create().show();
                } else {
                    dismissWaitDialog();
                }

            }

            @Override
            public void onFailure(Call<UserAccountListAPIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });

    }

    /**
     * NEW_TASK together with CLEAR_TASK replaces the whole task with LoginActivity, which receives
     * the force_login extra.
     */
    private void launchLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("force_login", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Subclass hook that receives the organization id and the full member response after the list
     * has been stored.
     */
    abstract void getUsersData(String mOrganizationId, UserAccountListAPIResponse body);

    /**
     * Opens no wait dialog itself but dismisses one on error or failure. Its organization id comes
     * from getFirstOrganizationId, not from the login response's first user as in the member
     * fetch.
     */
    void fetchSubscriptions() {
        String token = getActivity().getFlukeApplication().getLoginAPIResponse().token;
        teamApiInerface.getSubscriptionListForOrg(token,
                activity.getFlukeApplication().getLanguageWithCountry(),
                activity.getFlukeApplication().getFirstOrganizationId(), true, true).enqueue(new Callback<SubscriptionListAPIResponse>() {
            @Override
            public void onResponse(Call<SubscriptionListAPIResponse> call, Response<SubscriptionListAPIResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
                    for (Subscription subscription : response.body().subscriptionlist) {
                        // Only a subscription whose device has a serial number copies its
                        // subscription id and status onto that device before the save.
                        if (subscription.device != null && subscription.device.serialNum != null) {
                            subscription.device.subscriptionId = subscription.subscriptionId;
                            subscription.device.objectStatusId = subscription.objectStatusId;
                        }
                        try {
                            // Each save is attempted on its own, so one failure is reported and
                            // the remaining subscriptions are still saved.
                            subscription.updateInDatabase(db, true, true);
                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }

                    fetchOrganizationTeamList(true);

                } else {
                    dismissWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionListAPIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });

    }
}
