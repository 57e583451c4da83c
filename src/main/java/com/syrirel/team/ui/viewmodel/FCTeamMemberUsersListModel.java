/*
 * Lists the signed-in user's organization team and lets that user leave it. Each resume checks
 * connectivity, fetches the member list from the server and caches the response, so that search
 * text changes rebuild the list from the cache without another request. The display list is built
 * from the cached response plus subscriptions and the organization name read from the local
 * database, then bound to a ListView through a TeammemberAdapter that calls back into leaveTeam.
 * Leaving posts the user's account with a changed status, deletes it locally on success and
 * restarts at the login screen with the task cleared.
 */
package com.syrirel.team.ui.viewmodel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityTeamMemberUsersListBinding;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountAPIResponse;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.adapter.TeammemberAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.exceptions.ManagedObjectTypeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FCTeamMemberUsersListModel extends ActivityViewModel<BindingActivity> implements TeammemberAdapter.LeaveTeamListener {
    /**
     * Number of rows shown after search filtering, not the size of the server list; it also feeds
     * the count shown in the action bar title.
     */
    public ObservableField<Integer> myTeamCount = new ObservableField<>();
    /**
     * Reset to false every time the list is rebuilt in updateTeam.
     */
    public ObservableBoolean mIsRemoveSelected = new ObservableBoolean();
    private TeamAPIInterface mTeamApiInerface;
    private String mSearchText;
    /**
     * Last successful server response; it stays null until the first fetch succeeds, and
     * applySearchFilters checks for that before rebuilding.
     */
    private UserAccountListAPIResponse mTeamResponse;
    private ObservableField<String> mCount = new ObservableField<>();
    /**
     * Taken from the first local organization row while the list is built; the leave dialog header
     * uses it, so it is null until a list has been built once.
     */
    private String mOrgName;


    /**
     * The layout must already contain R.id.search_text when this runs, because the search watcher
     * is attached here rather than in onResume.
     */
    public FCTeamMemberUsersListModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);

        final EditText editText = bindingActivity.findViewById(R.id.search_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchText = s.toString();
                // Filtering runs only for an empty field or three or more characters: typing "jo"
                // keeps the current list, "joh" filters it, and clearing the field restores every
                // member.
                if (mSearchText.length() >= 3 || mSearchText.length() == 0) {
                    applySearchFilters();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes the list reflect changes made while the screen was in
        // the background.
        getOrganizationTeam();

    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.my_team), false,
                view -> finish(), null);
    }

    private void getOrganizationTeam() {
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(aBoolean -> {
                    // A failed connectivity check is only recorded for crash reporting, with no
                    // dialog, while a false result shows the no-network dialog.
                    if (aBoolean) {
                        fetchOrganizationTeamList();
                    } else {
                        showErrorMsg();
                    }
                }, FirebaseCrashlyticsUtil::recordException);

    }

    /**
     * Shows the no network error dialog.
     */
    private void showErrorMsg() {
        new AlertDialog.Builder(getActivity()).
                setTitle(R.string.network_error).
                setMessage(R.string.no_network_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    private void fetchOrganizationTeamList() {
        startWaitDialog(R.string.fetching, false);
        LoginAPIResponse loginAPIResponse = activity.getFlukeApplication().getLoginAPIResponse();
        // Assumes a stored login response with at least one user; the organization id comes from
        // the first user.
        String orgId = loginAPIResponse.user.get(0).organizationId;
        String fcAuthToken = loginAPIResponse.token;
        Call<UserAccountListAPIResponse> call = mTeamApiInerface.getTeamMembersListForOrg(fcAuthToken, activity.getFlukeApplication().getLanguageWithCountry(), orgId);

        call.enqueue(new Callback<UserAccountListAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {
                // On an error status, an empty body or a failure, only the wait dialog closes; the
                // previous list and mTeamResponse stay as they were.
                if (response.isSuccessful() && (response.body() != null)) {
                    mTeamResponse = response.body();
                    // updateTeam takes over the wait dialog opened in fetchOrganizationTeamList
                    // and dismisses it on both of its paths.
                    updateTeam(mTeamResponse);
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
     * Updating the team of the member.
     *
     * @param checkResponse the team members returned by the server
     */
    private void updateTeam(UserAccountListAPIResponse checkResponse) {
        mIsRemoveSelected.set(false);
        mIsRemoveSelected.notifyChange();
        // Observable.just evaluates its argument at once, so makeDisplayTeammemberData runs on the
        // thread calling updateTeam before any scheduler applies; only the subscriber is delivered
        // on the main thread.
        Observable.just(makeDisplayTeammemberData(checkResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(displayTeammembers -> {
                    TeammemberAdapter teamAdapter = new TeammemberAdapter(displayTeammembers, activity, R.layout.team_list_item_member, null, true);
                    teamAdapter.setLeaveTeamListener(FCTeamMemberUsersListModel.this);
                    ListView listView = activity.findViewById(R.id.list_team);
                    listView.setAdapter(teamAdapter);
                    myTeamCount.set(displayTeammembers.size());
                    myTeamCount.notifyChange();
                    // For five visible rows the title reads like "My team (5)"; the count was set
                    // on the line above, so the "0" fallback is not reached from here.
                    mCount.set(getString(R.string.my_team) + " (" + (myTeamCount.get() != null ?myTeamCount.get(): "0") + ")");
                    ((ActivityTeamMemberUsersListBinding) getActivity().getBinding()).customActionBar.actionBarTitle.setText(getString(R.string.my_team) + " (" + (myTeamCount.get() != null ?myTeamCount.get(): "0") + ")");
                    dismissWaitDialog();
                }, throwable -> {
                    dismissWaitDialog();

                });
    }


    /**
     * Builds the display list: the current user first, then the members with the special role,
     * then the rest, each group sorted by e-mail and filtered by the search text.
     *
     * @param checkResponse the team members returned by the server
     * @return the list to display
     */
    private List<TeamDisplayModel> makeDisplayTeammemberData(UserAccountListAPIResponse checkResponse) {
        // Despite the names, this list gathers members whose roleId differs from the constant
        // below, and executors gathers those whose roleId matches it.
        List<TeamDisplayModel> admins = new ArrayList<>();
        List<TeamDisplayModel> executors = new ArrayList<>();
        String orgId = activity.getFlukeApplication().getFirstOrganizationId();
        String userId = activity.getFlukeApplication().getFirstUserId();
        SQLiteDatabase sqLiteDatabase = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        TeamDisplayModel fakeUser = null;

        for (UserAccount userAcc : checkResponse.user) {
            final TeamDisplayModel displayUser = new TeamDisplayModel();
            displayUser.setUserAccount(userAcc);
            // The account's subscription ids are parsed from its device subscriptions, then
            // resolved against the local database for the organization id from the application
            // object.
            userAcc.subscriptionList = UserAccount.getSubscriptionList(userAcc.deviceSubscriptions);
            List<Subscription> subscriptions = Subscription.readUserSubscriptionBySubscriptionIds(sqLiteDatabase, userAcc.subscriptionList, orgId);
            displayUser.setSubscriptionList(subscriptions);

            // The id match ignores case; the matching member is flagged as the current user and
            // kept out of both groups so it can be placed first.
            if (userAcc.userAccountId.equalsIgnoreCase(userId)) {
                //Getting own user from team members
                displayUser.setCurrentUser(true);
                fakeUser = displayUser;
            } else {
                // Members whose roleId equals this fixed value, ignoring case, go into the group
                // placed ahead of the other members.
                if (userAcc.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) {
                    executors.add(displayUser);
                } else {
                    admins.add(displayUser);
                }
            }
        }
        //Sorting Team member list
        Collections.sort(admins, (team1, team2) -> team1.getUserAccount().emailAddr.compareTo(team2.getUserAccount().emailAddr));
        Collections.sort(executors, (team1, team2) -> team1.getUserAccount().emailAddr.compareTo(team2.getUserAccount().emailAddr));
        // The inserts build the final order: the current user at index 0, then the executors
        // group, then the rest.
        admins.addAll(0, executors);
        admins.add(0, fakeUser);
        for (Iterator<TeamDisplayModel> iterator = admins.iterator(); iterator.hasNext(); ) {
            TeamDisplayModel teamMember = iterator.next();

            // A member is removed only when the search text is non-empty and is found in neither
            // the full name nor the e-mail, ignoring case; "SMI" keeps "Ann Smith". The current
            // user is filtered by the same rule.
            if (!TextUtils.isEmpty(mSearchText) &&
                    !teamMember.getUserAccount().fullName.toLowerCase().contains(mSearchText.toLowerCase()) &&
                    !teamMember.getUserAccount().emailAddr.toLowerCase().contains(mSearchText.toLowerCase())) {
                iterator.remove();
            }
        }

        // The first stored organization supplies the name shown in the leave dialog.
        List<Organization> organizationList = Organization.readOrganization(sqLiteDatabase);
        mOrgName = organizationList.get(0).name;

        return admins;
    }

    /**
     * Rebuilds the list from the cached response, so searching makes no network call.
     */
    private void applySearchFilters() {
        // Nothing to filter until the team list has been loaded
        if (mTeamResponse != null) {
            updateTeam(mTeamResponse);
        }
    }

    /**
     * Invoked when an action occurs from search view component.
     *
     * @param view     represent the view.
     * @param actionId represent the an unique id for action.
     * @return always false.
     */
    public boolean onEditorAction(View view, int actionId) {

        // Only the keyboard's search action is handled; returning false leaves the action
        // unconsumed for the caller.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard(view);
            applySearchFilters();

        }
        return false;
    }


    /**
     * Sets objectStatusId on the same account object the adapter handed over, then posts that
     * object to the server.
     */
    private void leaveTeamAPICalls(UserAccount userAccount) {
        userAccount.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
        startWaitDialog(R.string.please_wait, false);
        FlukeApplication flukeApplication = getActivity().getFlukeApplication();

        String fcAuthToken = flukeApplication.getLoginAPIResponse().token;
        final Call<UserAccountAPIResponse> call = mTeamApiInerface.postUserAccount(fcAuthToken, activity.getFlukeApplication().getLanguageWithCountry(), userAccount);

        call.enqueue(new Callback<UserAccountAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountAPIResponse> call, Response<UserAccountAPIResponse> response) {
                // The dialog closes before the status is checked, so a non-successful response
                // leaves the user on this screen with no message.
                dismissWaitDialog();
                if (response.isSuccessful()) {
                    SQLiteDatabase database = FlukeDatabaseHelper.getInstance(flukeApplication).openDatabase();
                    //Remove the user's account from the local database
                    try {
                        // Local delete failures are only printed, and the login screen is still
                        // launched.
                        userAccount.deleteFromDatabase(database);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ManagedObjectTypeException e) {
                        e.printStackTrace();
                    }
                    launchLogin();
                }

            }

            @Override
            public void onFailure(Call<UserAccountAPIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });

    }

    private void launchLogin() {

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("force_login", true);
        // CLEAR_TASK with NEW_TASK drops the current activity stack, so Back cannot return to the
        // team screen after leaving.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void leaveTeam(UserAccount userAccount) {
        String str = "";
        if(!(FeatureToggleManager.getInstance(getContext()).isSubscriptionFeatureEnabled())) {
            str = getActivity().getString(R.string.license_lost_team_leave_mesg, getLicenseNamesForUser());
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.leave_team_text))
                .setMessage(getActivity().getString(R.string.leave_team_header, mOrgName) + "\n\n" + str + getString(R.string.leave_team_msg))
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                })
                .setPositiveButton(getString(R.string.leave), (dialogInterface, which) -> {
                    leaveTeamAPICalls(userAccount);
                })
                .show();
        // The dialog's buttons exist only after show(), which is why they are recolored after it
        // rather than on the builder.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.color_B25252));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getActivity().getResources().getColor(R.color.session_button_text_color));

    }

    /**
     * Joins one entry per product id of the current user, each being a fixed string resource, a
     * space and the license name. Two ids give "N A,N B" once the trailing comma is cut, and no
     * ids give an empty string.
     */
    private String getLicenseNamesForUser() {
        StringBuilder licNames = new StringBuilder();

        List<String> userProductIds = getActivity().getFlukeApplication().getUserProductIds(getActivity().getFlukeApplication().getFirstUserId());

        for (String pid : userProductIds) {
            licNames.append(getString(R.string.fluke_connect) + " " + LicenseUtil.getLicenseName(getContext(), pid));
            licNames.append(",");
        }

        return licNames.length() > 0 ? licNames.substring(0, licNames.length() - 1) : "";
    }
}
