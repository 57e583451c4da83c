/*
 * Lets a user pick teammates to receive a license for one product and submits the assignment. On
 * creation it checks connectivity and either asks the inherited fetch to load the organization
 * team or shows a network error dialog. Each team response becomes a background-built list of
 * display models: subscriptions are read from the local database, rows sorted by email and
 * filtered by the current search text. The list is then bound to the team list view. Selection
 * callbacks from the adapter drive multi-selection state and a confirmation dialog whose accept
 * path sends the assign request.
 */
package com.syrirel.team.ui.viewmodel;

import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.adapter.AssignedUserListAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCTeamAssignLicenseVModel extends FCAssignRevokeParentViewModel {

    public ObservableField<String> mSearchText = new ObservableField<>();
    /**
     * Keyed by a string id; its key set is what gets sent as the users to assign.
     */
    public ObservableField<Map<String, UserAccount>> mSelectedUsersMap = new ObservableField<>();
    /**
     * True while more than one selection step is in progress; shared with the adapter so its rows
     * react to the mode.
     */
    private ObservableBoolean mIsMultiselectionEnabled = new ObservableBoolean();
    private TeamAPIInterface mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);

    private String mProdName;
    public String mAvailableCount;

    public FCTeamAssignLicenseVModel(BindingActivity context) {
        super(context);
        // Extras written by FCManageLicensesViewModel.launchAssignTeam.
        this.mProdName = getActivity().getIntent().getStringExtra("name");
        this.mAvailableCount = getActivity().getIntent().getStringExtra("count");
        getOrganizationTeam();
    }

    public ToolBarModel updateActionBar() {
        ToolBarModel activityToolbar = new ToolBarModel(getString(R.string.assign) + " " + mProdName, false,
                view -> finish(), null);
        return activityToolbar;
    }

    private void getOrganizationTeam() {

        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(network -> {
                    // The false argument goes to the inherited fetch; the team arrives later
                    // through getUsersData.
                    if (network)
                        fetchOrganizationTeamList(false);
                    else {
                        showErrorMsg();
                    }
                }, FirebaseCrashlyticsUtil::recordException);
    }

    private void showErrorMsg() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.network_error).setMessage(R.string.no_network_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    void getUsersData(String orgId, UserAccountListAPIResponse response) {
        updateTeam(response);
    }

    private void updateTeam(UserAccountListAPIResponse response) {
        // fromCallable runs the database reads on the IO scheduler and delivers the list on the
        // main thread.
        Observable.fromCallable(() -> makeDisplayTeammemberData(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(x -> {
                    AssignedUserListAdapter adapter = new AssignedUserListAdapter(x, activity,
                            R.layout.revoke_license_item, false, mIsMultiselectionEnabled, mProdName, this);
                    // Passes the seat count received at launch; Integer.valueOf throws if that
                    // extra is not a number.
                    adapter.setAvailableCount(Integer.valueOf(mAvailableCount));
                    ((ListView) activity.findViewById(R.id.list_team)).setAdapter(adapter);
                    dismissWaitDialog();
                }, e -> dismissWaitDialog());

    }

    private List<TeamDisplayModel> makeDisplayTeammemberData(UserAccountListAPIResponse response) {
        String organizationId = activity.getFlukeApplication().getFirstOrganizationId();
        List<TeamDisplayModel> displayModelList = new ArrayList<>();
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity())
                .openDatabase();

        // Each user's device subscriptions are reduced to a subscription list, then resolved
        // against the local database including free trial ones.
        for (UserAccount userAccount : response.user) {
            TeamDisplayModel teamDisplayModel = new TeamDisplayModel();
            teamDisplayModel.setUserAccount(userAccount);
            userAccount.subscriptionList = UserAccount.getSubscriptionList(userAccount.deviceSubscriptions);
            teamDisplayModel.setSubscriptionList(Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial(db, userAccount.subscriptionList, organizationId));
            displayModelList.add(teamDisplayModel);
        }

        // Ordered by email before filtering, so filtered results keep that order.
        Collections.sort(displayModelList, (x, y) -> x.getUserAccount().emailAddr.compareTo(y.getUserAccount().emailAddr));
        // Closes the database opened above only after all per-user reads are done.
        FlukeDatabaseHelper.getInstance(getActivity()).closeDatabase();

        for (Iterator<TeamDisplayModel> modelIterator = displayModelList.iterator(); modelIterator.hasNext(); ) {
            final TeamDisplayModel userProduct = modelIterator.next();
            // Case-insensitive substring match on full name or email, e.g. search text "SMI" keeps
            // an account whose email contains "smi".
            if (!TextUtils.isEmpty(mSearchText.get())) {
                if (!userProduct.getUserAccount().fullName.toLowerCase().contains(mSearchText.get().toLowerCase())
                        && !userProduct.getUserAccount().emailAddr.toLowerCase().contains(mSearchText.get().toLowerCase())) {
                    modelIterator.remove();
                }
            }
        }
        return displayModelList;
    }

    private void applySearchFilters() {
        // Rebuilds from the team response already held rather than requesting the team again.
        updateTeam(mTeamResponse);
    }

    public TextWatcher getWatcher() {
        return new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                mSearchText.set(s.toString());
                // One or two characters do nothing; an empty box restores the full list and three
                // or more characters filter it.
                if (mSearchText.get().length() < 3 && !mSearchText.get().isEmpty()) {
                    return;
                }
                applySearchFilters();
            }
        };
    }

    @Override
    public void onUserSelected(Map<String, UserAccount> selectedUsers, boolean showConfirmationDialog) {
        mSelectedUsersMap.set(selectedUsers);
        if (showConfirmationDialog) {
            showConfirmationDialog();
        } else if (selectedUsers.isEmpty()) {
            mIsMultiselectionEnabled.set(false);
        } else {
            mIsMultiselectionEnabled.set(true);
        }
        // The adapter may pass the same map instance, which set would not treat as a change, so
        // observers are notified explicitly.
        mSelectedUsersMap.notifyChange();
    }

    public ObservableBoolean getIsMultiSelection() {
        return mIsMultiselectionEnabled;
    }

    public void showConfirmationDialog() {
        String message = "";
        // Needs a non-empty selection; the name shown is whichever entry the map iterates first.
        String fullName = mSelectedUsersMap.get().values().iterator().next().fullName;
        if (mSelectedUsersMap.get().size() == 1) {
            message = String.format(getString(R.string.assign_confirmation), mProdName)
                    + String.format(getString(R.string.assign_confirmation_single_user), fullName);
        } else {
            if (mSelectedUsersMap.get().size() > 1) {
                message = String.format(getString(R.string.assign_confirmation), mProdName)
                        + String.format(getString(R.string.assign_confirmation_multiple_users), fullName, mSelectedUsersMap.get().size() - 1);
            }
        }
        showConfirmationDialog(getString(R.string.confirm),
                getString(R.string.assign_license), message,
                v -> {
                    sendAssignRequest();
                    dismissCustomDialog();
                },
                v -> {
                    // Cancelling outside multi-selection drops the single pending choice; a
                    // multi-selection is kept.
                    if (!mIsMultiselectionEnabled.get())
                        mSelectedUsersMap.get().clear();
                    dismissCustomDialog();
                });
    }

    private void sendAssignRequest() {
        startWaitDialog(R.string.please_wait, false);
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity())
                .openDatabase();
        final String token = getActivity().getFlukeApplication().getLoginAPIResponse().token;
        final AssignRevokeModel assignRevokeModel = new AssignRevokeModel();
        // Maps each product id of this product to a count from local subscriptions for the first
        // organization; this goes with the selected user ids into the request body.
        Map<String, Integer> productDetailMap = Subscription.getProductIdCountMap(db,
                LicenseUtil.getProductIds(getContext(), mProdName),
                getActivity().getFlukeApplication().getFirstOrganizationId());
        FlukeDatabaseHelper.getInstance(getActivity()).closeDatabase();
        assignRevokeModel.addProductToAssign(mSelectedUsersMap.get().keySet(), productDetailMap);
        final Call<APIResponse> membersAssignCall = mTeamApiInerface.membersToRevokeOrAssign(token, getActivity().getFlukeApplication()
                .getLanguageWithCountry(), assignRevokeModel);
        membersAssignCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // Only HTTP 200 counts as success and triggers the inherited subscription refresh;
                // any other status just closes the wait dialog.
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

    public void clearSearch() {
        // Clears the stored text; the list only refilters when the watcher next fires.
        mSearchText.set("");
    }
}
