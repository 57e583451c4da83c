/*
 * Shows the team members who hold a given license and revokes it from the ones selected. The
 * constructor reads the product name and a serialized display model from the intent, then starts
 * the team fetch only when the network is available. getUsersData overrides the parent and builds
 * the list from the local database by the model's subscription ids, filtered by search text. The
 * adapter reports selections through onUserSelected. Saving opens a confirmation dialog whose
 * positive button posts the revoke request and, on HTTP 200, calls fetchSubscriptions.
 */
package com.syrirel.team.ui.viewmodel;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.ui.adapter.AssignedUserListAdapter;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FCTeamRevokeViewModel extends FCAssignRevokeParentViewModel {

    /**
     * Starts true and is recomputed after each filtering pass, becoming false when no member
     * survives.
     */
    public ObservableField<Boolean> mIsTeamMemberExist = new ObservableField<>();
    public ObservableField<String> mSearchText = new ObservableField<>();
    public String mProductName;
    public ManageLicenseDisplayModel model;
    /**
     * Holds the map object passed to onUserSelected as is, so clearing it on cancel empties that
     * same object.
     */
    private Map<String, UserAccount> mSelectedUsersMap;
    /**
     * Shared with the adapter through its constructor; it is true while the current selection is
     * non-empty.
     */
    private ObservableBoolean mIsMultiselectionEnabled = new ObservableBoolean();


    public FCTeamRevokeViewModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mIsTeamMemberExist.set(true);
        // The intent must carry a "displayModel" bundle whose "data" entry is a
        // ManageLicenseDisplayModel, because its subscription ids drive the whole list.
        mProductName = getActivity().getIntent().getStringExtra("product");
        Bundle bundle = getActivity().getIntent().getBundleExtra("displayModel");
        model = (ManageLicenseDisplayModel) bundle.getSerializable("data");

        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(aBoolean -> {
                    // When offline, nothing is fetched and no dialog is shown.
                    if (aBoolean) {
                        fetchOrganizationTeamList(false);
                    }
                }, FirebaseCrashlyticsUtil::recordException);

    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.assigned_members), false,
                view -> finish(), null);
    }

    /**
     * getting user data.
     *
     * @param orgId         the organization id used to look up the assigned users
     * @param checkResponse the team members returned by the server
     */
    @Override
    void getUsersData(String orgId, UserAccountListAPIResponse checkResponse) {

        // fetchDisplayTeamMemberData runs on the io thread when subscribed. Both subscriber
        // branches close the wait dialog opened here.
        startWaitDialog(R.string.please_wait, true);
        Observable.defer(() -> Observable.just(fetchDisplayTeamMemberData(orgId)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(displayTeammembers -> {
                    dismissWaitDialog();
                    // The adapter receives the shared multiselection flag and this view model as
                    // its selection listener.
                    AssignedUserListAdapter adapter = new AssignedUserListAdapter(displayTeammembers, activity, R.layout.revoke_license_item, true, mIsMultiselectionEnabled, null, FCTeamRevokeViewModel.this);
                    ListView listView = activity.findViewById(R.id.list_team);
                    listView.setAdapter(adapter);
                }, throwable -> {
                    dismissWaitDialog();
                });
    }

    /**
     * Builds the list of users holding the license, sorted by e-mail and filtered by the search text.
     *
     * @return the list to display
     */
    private List<TeamDisplayModel> fetchDisplayTeamMemberData(String orgId) {
        List<TeamDisplayModel> displayTeamMembers = new ArrayList<>();
        // Without subscription ids the list stays empty, which later sets mIsTeamMemberExist to
        // false.
        if (model.getSubscriptionIds() != null && !model.getSubscriptionIds().isEmpty()) {
            SQLiteDatabase sqLiteDatabase = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
            List<UserAccount> userAccounts = UserAccount.getUserAccountsForSubIDs(sqLiteDatabase, model.getSubscriptionIds(), orgId);
            for (UserAccount userAcc : userAccounts) {
                TeamDisplayModel displayUser = new TeamDisplayModel();
                displayUser.setUserAccount(userAcc);
                displayTeamMembers.add(displayUser);

            }
        }
        //Sorting Team member list
        Collections.sort(displayTeamMembers, (team1, team2) -> team1.getUserAccount().emailAddr.compareTo(team2.getUserAccount().emailAddr));
        for (Iterator<TeamDisplayModel> iterator = displayTeamMembers.iterator(); iterator.hasNext(); ) {
            TeamDisplayModel teamMember = iterator.next();

            // A member is dropped only when the search text is non-empty and appears in neither
            // the full name nor the e-mail, ignoring case.
            if (!TextUtils.isEmpty(mSearchText.get()) &&
                    !teamMember.getUserAccount().fullName.toLowerCase().contains(mSearchText.get().toLowerCase()) &&
                    !teamMember.getUserAccount().emailAddr.toLowerCase().contains(mSearchText.get().toLowerCase())) {
                iterator.remove();
            }
        }

        // These observables are updated on the io thread that runs this method, followed by
        // notifyChange.
        if (displayTeamMembers.isEmpty()) {
            mIsTeamMemberExist.set(false);
        } else {
            mIsTeamMemberExist.set(true);
        }
        mIsTeamMemberExist.notifyChange();
        return displayTeamMembers;
    }

    public TextWatcher getWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchText.set(s.toString());
                // Filtering uses the same rule as the search field: only at zero characters or at
                // three or more.
                if (mSearchText.get().length() >= 3 || mSearchText.get().isEmpty()) {
                    applySearchFilters();
                }

            }
        };
    }

    private void applySearchFilters() {
        // The organization id comes from the first user of the login response; the list is rebuilt
        // from the local database, because getUsersData does not read the response passed to it.
        getUsersData(getActivity().getFlukeApplication().getLoginAPIResponse().user.get(0).organizationId, mTeamResponse);
    }

    public ObservableBoolean getIsMultiSelection() {
        return mIsMultiselectionEnabled;
    }

    @Override
    public void onUserSelected(Map<String, UserAccount> selectedUsers, boolean save) {
        mSelectedUsersMap = selectedUsers;
        if (save) {
            showConfirmationDialog();
        } else {
            if (selectedUsers.isEmpty()) {
                mIsMultiselectionEnabled.set(false);
            } else {
                mIsMultiselectionEnabled.set(true);
            }
        }
    }

    private void sendRevokeRequest() {
        startWaitDialog(R.string.please_wait, false);

        String fcAuthToken = getActivity().getFlukeApplication().getLoginAPIResponse().token;


        AssignRevokeModel mAssignRevokeModel = new AssignRevokeModel();
        // The request body is built from every user in the stored selection map.
        mAssignRevokeModel.addProductToRevoke(mSelectedUsersMap);

        final Call<APIResponse> call = teamApiInerface.membersToRevokeOrAssign(fcAuthToken, getActivity().getFlukeApplication().getLanguageWithCountry(), mAssignRevokeModel);

        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // Only an exact 200 counts as success; any other code, even another 2xx, just
                // closes the wait dialog.
                if (response.code() == 200) {
                    fetchSubscriptions();

                } else {
                    dismissWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });
    }


    public void showConfirmationDialog() {
        // Requires a non-empty selection, since next() on an empty map's iterator throws
        // NoSuchElementException. With three users selected, the message names the first user the
        // iteration returns and passes 2 as the number of others.
        String userName = mSelectedUsersMap.values().iterator().next().fullName;
        String message = getString(R.string.revoke_confirmation);
        if (mSelectedUsersMap.size() == 1) {
            message = message + String.format(getString(R.string.revoke_confirmation_single_user),
                    userName, mProductName);
        } else {
            message = message + String.format(getString(R.string.revoke_confirmation_multiple_users),
                    userName, mSelectedUsersMap.size() - 1, mProductName);
        }
        showConfirmationDialog(getString(R.string.confirm), getString(R.string.revoke_license), message,
                view -> {// positive button click.
                    sendRevokeRequest();
                    dismissCustomDialog();
                }, view -> {// Negative button click.
                    // On cancel, the selection is cleared only outside multiselection mode; in
                    // multiselection mode it is kept so the user can adjust it and save again.
                    if (!mIsMultiselectionEnabled.get()) {
                        mSelectedUsersMap.clear();
                    }
                    dismissCustomDialog();
                });

    }

    public void clearSearch() {
        // notifyChange follows set so that bound views refresh even when the text was already
        // empty.
        mSearchText.set("");
        mSearchText.notifyChange();
    }
}
