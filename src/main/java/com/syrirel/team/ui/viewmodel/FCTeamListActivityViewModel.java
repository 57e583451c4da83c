/*
 * Backs a team screen with two tabs, team members and pending invites, fetched from a Retrofit
 * service and shown through two list adapters. Each resume checks connectivity, then loads members
 * and, once that reply arrives, pending invites. Both replies are cached in fields, so tab
 * switches, search text and sort/filter results rebuild the lists locally through updateTeam and
 * updateInvites without another request. Each rebuild keeps entries that pass the selected product
 * filter and a lowercase substring search, and the pending-invite flag decides which search text,
 * filter list and adapter are used. Removal posts each selected account with a changed status and
 * then reloads the team.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.networkService.SyncAdapter;
import com.syrirel.onboarding.builder.OnboardingWrapper;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.InviteListAPIResponse;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountAPIResponse;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCTeamInviteViewActivity;
import com.syrirel.team.ui.activity.FCTeamMemberDetailsActivity;
import com.syrirel.team.ui.activity.FCTeamSortFilterActivity;
import com.syrirel.team.ui.adapter.PendingInvitesAdapter;
import com.syrirel.team.ui.adapter.TeammemberAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the member adapter's listener, so row taps open the details screen and selection
 * changes update the removal map.
 */
public class FCTeamListActivityViewModel extends ActivityViewModel<BindingActivity>
        implements TeammemberAdapter.TeamMemberOperationsListener {

    /**
     * Request code matched in onActivityResult to read the sort/filter screen's result.
     */
    private static final int SORT_FILTER_REQUEST_CODE = 1000;
    /**
     * Request code for the invite screen; onActivityResult does not check it, so the lists refresh
     * through the reload in onResume.
     */
    private static final int INVITE_TEAM_MEMBER_REQUEST_CODE = 1;
    /**
     * Sort position that orders members by email address; any other position orders them by full
     * name.
     */
    private static final int DEFAULT_SORT_POSITION = 1;
    /**
     * Request code passed to the tutorial; an OK result marks it complete for this user and
     * suppresses one reload.
     */
    private static final int REQUEST_ONBOARD = 1001;
    /**
     * While typing, search text shorter than this, unless empty, is stored but does not trigger a
     * rebuild.
     */
    private static final int MINIMUM_SEARCH_LETTER_COUNT = 3;

    private SharedPreferences mPreferences;
    /**
     * Accounts selected for removal, as handed over by the member adapter; it is cleared on
     * resume, on tab switches and after removal.
     */
    private Map<String, UserAccount> mRemoveList;
    /**
     * Last member reply, reused by searches, filters, tab switches and the invite screen; null
     * until the first response.
     */
    private UserAccountListAPIResponse mTeamResponse;
    /**
     * Last invite reply; while it is null, updateInvites does nothing.
     */
    private InviteListAPIResponse mPendingInviteResponse;
    private TeammemberAdapter mTeamMemberAdapter;
    private PendingInvitesAdapter mInvitesAdapter;
    private TeamAPIInterface mTeamApiInerface;
    /**
     * Sort choice returned by the sort/filter screen; it applies only to the member tab.
     */
    private int mSortTeamPosition = DEFAULT_SORT_POSITION;
    /**
     * Both counts come from the server reply's count field, not from the size of the filtered
     * list.
     */
    public ObservableField<Integer> myTeamCount = new ObservableField<>();
    public ObservableField<Integer> myPendingCount = new ObservableField<>();
    /**
     * True while the pending-invites tab is shown; it selects which search text, filter list,
     * rebuild and label the shared handlers use.
     */
    public ObservableBoolean mIsPendingInviteSelected = new ObservableBoolean();
    /**
     * True while the removal map is non-empty; every member rebuild resets it to false.
     */
    public ObservableBoolean mIsRemoveSelected = new ObservableBoolean();
    public ObservableField<String> mSearchTeamText = new ObservableField<>();
    public ObservableField<String> mSearchInviteText = new ObservableField<>();
    private String mOrganizationName;
    /**
     * Number of accounts that are the current user or carry the fixed role id, recounted on each
     * rebuild and passed to the details screen.
     */
    private int mNoOfAdminsInOrg;
    /**
     * Product filter positions chosen on the sort/filter screen, one list per tab;
     * LicenseUtil.filteredProductIds turns them into product ids.
     */
    private ArrayList<Integer> mTeamFilterArray = new ArrayList<>();
    private ArrayList<Integer> mInviteFilterArray = new ArrayList<>();
    /**
     * Set when the tutorial returns OK, so the next onResume skips its reload once and then clears
     * the flag.
     */
    private boolean mIsFromOnBoarding;


    /**
     * Builds the Retrofit API from the configured service URI and opens the sync preferences
     * store, where the tutorial flag is kept; the invite tab starts unselected.
     */
    public FCTeamListActivityViewModel(BindingActivity activity) {
        super(activity);
        mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
        mIsPendingInviteSelected.set(false);
        mIsPendingInviteSelected.notifyChange();
        mPreferences = getActivity().getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
    }

    @Override
    public void removeList(Map<String, UserAccount> removeList) {
        // An empty map means nothing is selected, so the remove action is turned off.
        if (removeList.isEmpty())
            mIsRemoveSelected.set(false);
        else
            mIsRemoveSelected.set(true);
        // Keeps the reference itself, so clearing it here also empties the map the adapter passed
        // in.
        mRemoveList = removeList;
        mIsRemoveSelected.notifyChange();
    }

    @Override
    public void OnItemDetailSelected(TeamDisplayModel teamDisplayModel) {
        // Passes the account, the role count and organization name from the last rebuild, and the
        // resolved subscriptions; the cast requires the subscription list to be an ArrayList of
        // Parcelable items.
        Intent intent = new Intent();
        intent.setClass(getContext(), FCTeamMemberDetailsActivity.class);
        intent.putExtra("user", teamDisplayModel.getUserAccount());
        intent.putExtra("count", mNoOfAdminsInOrg);
        intent.putExtra("Org Name", mOrganizationName);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) teamDisplayModel.getSubscriptionList());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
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
                // The text is saved for the visible tab so the rebuild can read it; typing 'a' or
                // 'ab' only saves, 'abc' rebuilds, and clearing the field rebuilds so the full
                // list shows again.
                String searchString = s.toString();

                if (mIsPendingInviteSelected.get()) {
                    mSearchInviteText.set(searchString);
                } else {
                    mSearchTeamText.set(searchString);
                }

                if (searchString.length() >= MINIMUM_SEARCH_LETTER_COUNT
                        || searchString.isEmpty()) {
                    applySearchFilters();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selections from before the pause are dropped, since the lists are about to be rebuilt.
        if (mRemoveList != null)
            mRemoveList.clear();

        // A return from the tutorial with OK skips one reload; any other resume resets the role
        // count and refetches members and invites.
        if (mIsFromOnBoarding) {
            mIsFromOnBoarding = false;
        } else {
            mNoOfAdminsInOrg = 0;
            getOrganizationTeam();
        }
    }


    /**
     * Only the search key triggers a rebuild here, and it applies the text at any length, even
     * below three letters.
     */
    public boolean onEditorAction(View v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard(v);
            applySearchFilters();
        }
        return false;
    }

    /**
     * Rebuilds only the visible tab, from its cached reply.
     */
    private void applySearchFilters() {
        if (mIsPendingInviteSelected.get()) {
            updateInvites(mPendingInviteResponse);
        } else {
            updateTeam(mTeamResponse);
        }
    }

    /**
     * The first listener finishes the screen; the second replays the tutorial with its back button
     * shown.
     */
    public ToolBarModel updateActionBar() {
        ToolBarModel model = new ToolBarModel(getString(R.string.my_team),
                true, v -> finish(), v -> {
            showOnboardingTutorial(true);
        });
        model.setMenuIcon(R.drawable.ic_shape15x);
        return model;
    }


    /**
     * Checks connectivity on the application's standard schedulers; when offline it shows a dialog
     * instead of fetching, and errors from the check are recorded rather than shown.
     */
    private void getOrganizationTeam() {
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isConnected -> {
                    if (isConnected) {
                        fetchOrganizationTeamList();
                    } else {
                        showErrorMsg();
                    }
                }, FirebaseCrashlyticsUtil::recordException);
    }

    private void showErrorMsg() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.network_error)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Starts a wait dialog that the later rebuilds dismiss, and takes the organization id from the
     * first user in the login reply, so a login reply with at least one user must be present.
     */
    private void fetchOrganizationTeamList() {
        startWaitDialog(R.string.loading, false);

        LoginAPIResponse loginAPIResponse = activity.getFlukeApplication().getLoginAPIResponse();
        String orgId = loginAPIResponse.user.get(0).organizationId;
        String authToken = loginAPIResponse.token;

        Call<UserAccountListAPIResponse> call = mTeamApiInerface.getTeamMembersListForOrg(
                authToken, activity.getFlukeApplication().getLanguageWithCountry(), orgId);

        call.enqueue(new Callback<UserAccountListAPIResponse>() {

            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {

                // The member reply is cached before the invite request, so both rebuilds below use
                // the pair from this load.
                FCTeamListActivityViewModel.this.mTeamResponse = response.body();

                // The invite query is limited to one status id, which makeDisplayInvitesData
                // checks again on each invite.
                List<String> inviteStatusList = new ArrayList<>();
                inviteStatusList.add("invite.inviteStatus.id=f56b9530-5166-11e3-9430-fbcf1b1a2e9a");

                Call<InviteListAPIResponse> teamCall = mTeamApiInerface
                        .getInvitesListForOrg(authToken, activity.getFlukeApplication().getLanguageWithCountry(),
                                orgId, inviteStatusList);
                teamCall.enqueue(new Callback<InviteListAPIResponse>() {
                    @Override
                    public void onResponse(Call<InviteListAPIResponse> call, Response<InviteListAPIResponse> response) {
                        FCTeamListActivityViewModel.this.mPendingInviteResponse = response.body();
                        // Both lists are rebuilt only after the second reply, so the member tab
                        // waits for both requests.
                        updateTeam(mTeamResponse);
                        updateInvites(mPendingInviteResponse);
                    }

                    @Override
                    public void onFailure(Call<InviteListAPIResponse> call, Throwable t) {
                        // When either request fails, only the wait dialog is dismissed; replies
                        // cached by earlier loads stay in place.
                        dismissWaitDialog();
                    }
                });


            }

            @Override
            public void onFailure(Call<UserAccountListAPIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });
    }

    private void updateTeam(UserAccountListAPIResponse teamResponse) {
        // Any selection is dropped, because the adapter is about to get a new list.
        mIsRemoveSelected.set(false);
        mIsRemoveSelected.notifyChange();
        // makeDisplayTeammemberData runs when just() is called, on the calling thread; the
        // subscription then hands the finished list to the main thread.
        Observable.just(makeDisplayTeammemberData(teamResponse)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(
                        list -> {
                            dismissWaitDialog();
                            mTeamMemberAdapter.setData(list);
                            myTeamCount.set(teamResponse.count);
                            myTeamCount.notifyChange();

                            // The filter label is updated only while the member tab is visible, so
                            // this rebuild leaves the invite tab's label alone.
                            if (!mIsPendingInviteSelected.get()) {
                                updateFilterBy(mTeamFilterArray);
                            }
                        }, throwable -> dismissWaitDialog());
    }

    /**
     * Hides the label for an empty filter list and otherwise shows the names LicenseUtil formats;
     * the activity layout must contain the filter_text view.
     */
    private void updateFilterBy(List<Integer> checkedProductsFilter) {
        TextView filterTxt = (TextView) activity.findViewById(R.id.filter_text);
        if (checkedProductsFilter.isEmpty())
            filterTxt.setVisibility(View.GONE);
        else
            filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setText((LicenseUtil.formatFilterName(getContext(), checkedProductsFilter, 0)));
    }

    /**
     * Returns null for a null reply. Otherwise it splits accounts into the current user, the fixed
     * role group and everyone else, sorts the two groups, applies the product filter and search,
     * and refreshes the organization name from the local database.
     */
    private List<TeamDisplayModel> makeDisplayTeammemberData(UserAccountListAPIResponse teamList) {
        if (teamList == null) {
            return null;
        }
        // Admins are counted anew on every rebuild of the list
        mNoOfAdminsInOrg = 0;
        TeamDisplayModel currentUser = null;
        String organizationId = activity.getFlukeApplication().getFirstOrganizationId();
        String userId = activity.getFlukeApplication().getFirstUserId();
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        List<TeamDisplayModel> displayModels = new ArrayList<>();
        List<TeamDisplayModel> adminModels = new ArrayList<>();
        for (UserAccount account : teamList.user) {
            TeamDisplayModel model = new TeamDisplayModel();
            model.setUserAccount(account);
            // The parsed subscription ids are stored on the account, then resolved against the
            // local database for this organization.
            account.subscriptionList = UserAccount.getSubscriptionList(account.deviceSubscriptions);
            model.setSubscriptionList(Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial
                    (database, account.subscriptionList, organizationId));
            // The current user is matched by id, ignoring case, and counted with the fixed role
            // group whatever its own role.
            if (account.userAccountId.equalsIgnoreCase(userId)) {
                model.setCurrentUser(true);
                currentUser = model;
                mNoOfAdminsInOrg++;
            } else if (account.roleId.equalsIgnoreCase("66dd3a48-5185-11e3-9430-fbcf1b1a2e9a")) {
                adminModels.add(model);
                mNoOfAdminsInOrg++;
            } else {
                displayModels.add(model);
            }
        }

        // Comparison uses plain String order, which is case-sensitive, so 'Zed' sorts before
        // 'amy'.
        if (mSortTeamPosition == DEFAULT_SORT_POSITION) {
            Collections.sort(displayModels, (lhs, rhs) -> lhs.getUserAccount().emailAddr.compareTo(rhs.getUserAccount().emailAddr));
            Collections.sort(adminModels, (lhs, rhs) -> lhs.getUserAccount().emailAddr.compareTo(rhs.getUserAccount().emailAddr));
        } else {
            Collections.sort(displayModels, (lhs, rhs) -> lhs.getUserAccount().fullName.compareTo(rhs.getUserAccount().fullName));
            Collections.sort(adminModels, (lhs, rhs) -> lhs.getUserAccount().fullName.compareTo(rhs.getUserAccount().fullName));
        }
        // The final order is current user, then the role group, then the rest; sorting by email,
        // [me, b@x (role), a@x (role), c@x, a2@x] becomes [me, a@x, b@x, a2@x, c@x].
        displayModels.addAll(0, adminModels);
        displayModels.add(0, currentUser);

        Iterator<TeamDisplayModel> iter = displayModels.iterator();
        while (iter.hasNext()) {
            TeamDisplayModel model = iter.next();

            String searchFor = mSearchTeamText.get();
            if (!TextUtils.isEmpty(searchFor)) {
                searchFor = searchFor.toLowerCase();
            }

            if (isProductFiltered(model.getSubscriptionList()) &&
                    (TextUtils.isEmpty(searchFor) ||
                            model.getUserAccount().fullName.toLowerCase().contains(searchFor) ||
                            model.getUserAccount().emailAddr.toLowerCase().contains(searchFor) ||
                            isProductSearched(model.getSubscriptionList(), searchFor))) {

            } else {
                iter.remove();
            }
        }

        // The first stored organization supplies the name passed to the details screen, so the
        // table needs at least one row.
        List<Organization> organizationList = Organization.readOrganization(database);
        mOrganizationName = organizationList.get(0).name;
        return displayModels;
    }


    /**
     * Callers pass an already lowercased search string; product names come from LicenseUtil and
     * are lowercased here before the contains check.
     */
    private boolean isProductSearched(List<Subscription> subscription, String searchString) {
        for (Subscription s : subscription) {
            String productName = LicenseUtil.getProductName(activity, s);
            if (productName.toLowerCase().contains(searchString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the filter list by the visible-tab flag; an empty selection accepts every entry,
     * otherwise one subscription with a selected product id is enough.
     */
    private boolean isProductFiltered(List<Subscription> subscription) {

        List<String> selectedProductsList = LicenseUtil.filteredProductIds(mIsPendingInviteSelected.get() ? mInviteFilterArray : mTeamFilterArray, 0);

        if (selectedProductsList.isEmpty()) {
            return true;
        }

        //Else search
        for (Subscription s : subscription) {
            // Null entries in the subscription list are skipped.
            if (s != null && selectedProductsList.contains(s.productId)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Sends the visible tab's product selection; the sort position is sent only for the member
     * tab, because invites are always sorted by email.
     */
    public void launchSortAndFilterScreen() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FCTeamSortFilterActivity.class);
        intent.putIntegerArrayListExtra("productsSelected", mIsPendingInviteSelected.get() ? mInviteFilterArray : mTeamFilterArray);
        if (!mIsPendingInviteSelected.get())
            intent.putExtra("sortSelected", mSortTeamPosition);
        getActivity().startActivityForResult(intent, SORT_FILTER_REQUEST_CODE);
    }


    /**
     * Like updateTeam, the list is built on the calling thread and applied on the main thread,
     * where the tutorial is also shown if this user has not completed it.
     */
    private void updateInvites(InviteListAPIResponse mPendingInviteResponse) {

        if (mPendingInviteResponse != null) {
            Observable.just(makeDisplayInvitesData(mPendingInviteResponse)).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).
                    subscribe(
                            list -> {
                                mInvitesAdapter.setData(list);
                                myPendingCount.set(mPendingInviteResponse.count);
                                myPendingCount.notifyChange();
                                dismissWaitDialog();

                                // The key includes the first user id, e.g.
                                // 'adminMyTeamOnBoardingComplete_u1' for id u1, so each user on
                                // the device sees the tutorial until it returns OK.
                                if (!mPreferences.getBoolean(String.format("adminMyTeamOnBoardingComplete_%s",
                                        getActivity().getFlukeApplication().getFirstUserId()), false)) {
                                    showOnboardingTutorial(false);
                                }

                                if (mIsPendingInviteSelected.get()) {
                                    updateFilterBy(mInviteFilterArray);
                                }
                            }, throwable -> dismissWaitDialog());
        }
    }

    /**
     * Keeps invites whose status is null or the same fixed id used in the request, resolves their
     * subscriptions, keeps those matching the search on email or product name and passing the
     * product filter, and sorts them by invitee email.
     */
    private List<Invite> makeDisplayInvitesData(InviteListAPIResponse mPendingInviteResponse) {
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        List<Invite> listInvites = new ArrayList<>();

        String searchQuery = mSearchInviteText.get();
        for (Invite invite : mPendingInviteResponse.invite) {
            if (invite.inviteStatusId == null || "f56b9530-5166-11e3-9430-fbcf1b1a2e9a".equalsIgnoreCase(invite.inviteStatusId)) {

                invite.subscriptionsList = Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial
                        (database, invite.getSubscriptionList(), getActivity().getFlukeApplication().getFirstOrganizationId());


                boolean isQueryPresent = false;

                if (!TextUtils.isEmpty(searchQuery)) {
                    if (invite.inviteeEmail.toLowerCase().contains(searchQuery.toLowerCase()) ||
                            isProductSearched(invite.subscriptionsList, searchQuery.toLowerCase())) {
                        isQueryPresent = true;
                    }
                } else {
                    isQueryPresent = true;
                }

                if (isQueryPresent && isProductFiltered(invite.subscriptionsList)) {
                    listInvites.add(invite);
                }
            }
        }

        Collections.sort(listInvites, (lhs, rhs) -> lhs.inviteeEmail.compareTo(rhs.inviteeEmail));

        return listInvites;
    }

    /**
     * Switching tabs only rebuilds from the cached reply; updateTeam's subscriber dismisses the
     * wait dialog started here.
     */
    public void displayTeam() {
        mIsPendingInviteSelected.set(false);
        startWaitDialog(R.string.loading, false);
        if (mRemoveList != null)
            mRemoveList.clear();
        updateTeam(mTeamResponse);
    }

    /**
     * No wait dialog is started here, since updateInvites does nothing when no reply is cached.
     */
    public void displayInvites() {
        mIsPendingInviteSelected.set(true);
        if (mRemoveList != null)
            mRemoveList.clear();
        updateInvites(mPendingInviteResponse);
    }

    /**
     * The warning text uses the selected count, so 3 selected accounts put '3' followed by the
     * team-members string into the message. On confirm, each account is posted in turn on an io
     * thread with a blocking execute.
     */
    public void showRemovePopup() {
        String title = getString(R.string.remove);
        String subtail = getString(R.string.remove_team_member);
        String warningText = String.format(getString(R.string.remove_teammember_confirmation),
                (mRemoveList.size() + " " + getString(R.string.team_members)));

        View.OnClickListener primaryClickListener = v -> {
            dismissCustomDialog();
            startWaitDialog(R.string.please_wait, false);
            String authToken = activity.getFlukeApplication().getLoginAPIResponse().token;
            Observable.from(mRemoveList.values()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<UserAccount>() {

                        @Override
                        public void onCompleted() {
                            getActivity().runOnUiThread(() -> {
                                getOrganizationTeam();
                                mRemoveList.clear();
                                dismissWaitDialog();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            getActivity().runOnUiThread(() -> dismissWaitDialog());
                        }

                        @Override
                        public void onNext(UserAccount account) {
                            // The status field is set to a fixed value on the selected account
                            // object before it is posted.
                            account.objectStatusId = "5BBB9C8E-BC4F-11E2-9678-15B654818C3B";
                            final Call<UserAccountAPIResponse> call = mTeamApiInerface.postUserAccount(authToken, activity.getFlukeApplication().getLanguageWithCountry(), account);
                            try {
                                // The response itself is not inspected; an IOException only
                                // dismisses the dialog, and the remaining accounts are still
                                // posted.
                                call.execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(() -> dismissWaitDialog());
                            }
                        }
                    });
        };

        showInfoUndoneDialog(title, subtail, warningText, primaryClickListener, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == SORT_FILTER_REQUEST_CODE) {
            if (mIsPendingInviteSelected.get()) {
                mInviteFilterArray = data.getIntegerArrayListExtra("productsSelected");
            } else {
                mTeamFilterArray = data.getIntegerArrayListExtra("productsSelected");
                mSortTeamPosition = data.getIntExtra("sortSelected", DEFAULT_SORT_POSITION);
            }
        } else if (requestCode == REQUEST_ONBOARD && resultCode == Activity.RESULT_OK) {
            // Records completion for this user and skips the next reload, since the lists were
            // already loaded before the tutorial opened.
            mPreferences.edit().putBoolean(String.format("adminMyTeamOnBoardingComplete_%s",
                    getActivity().getFlukeApplication().getFirstUserId()), true).apply();
            mIsFromOnBoarding = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes every member email from the cached reply, unfiltered by search or product; with no
     * reply or a count of zero the list is empty.
     */
    public void launchInvite() {

        Intent intent = new Intent(getActivity(), FCTeamInviteViewActivity.class);

        ArrayList<String> arrayList = getOrgUserEmails(mTeamResponse);

        intent.putStringArrayListExtra("organisation_users", arrayList);
        getActivity().startActivityForResult(intent, INVITE_TEAM_MEMBER_REQUEST_CODE);

    }

    /**
     * Created once and reused, so each rebuild replaces the data of the adapter already bound to
     * the view.
     */
    public PendingInvitesAdapter getInviteAdapter() {
        if (mInvitesAdapter == null)
            mInvitesAdapter = new PendingInvitesAdapter(activity, R.layout.team_list_item_member, new ArrayList<>());
        return mInvitesAdapter;
    }


    /**
     * Created once with this view model as its listener, so selection and detail callbacks arrive
     * here.
     */
    public TeammemberAdapter getTeamMembersAdapter() {
        if (mTeamMemberAdapter == null)
            mTeamMemberAdapter = new TeammemberAdapter(new ArrayList<>(), activity, R.layout.team_list_item_member, this, false);
        return mTeamMemberAdapter;
    }


    /**
     * Shows four tutorial pages; backButton is false for the automatic first showing and true when
     * replayed from the toolbar.
     */
    private void showOnboardingTutorial(boolean backButton) {
        int[] images = new int[]{R.drawable.my_team_onboarding_1, R.drawable.my_team_onboarding_2,
                R.drawable.my_team_onboarding_3, R.drawable.my_team_onboarding_4};
        String[] headings = new String[]{getString(R.string.myteam_tutorial_heading_1), getString(R.string.myteam_tutorial_heading_2),
                getString(R.string.myteam_tutorial_heading_3), getString(R.string.myteam_tutorial_heading_4)};
        String[] descriptions = new String[]{getString(R.string.myteam_tutorial_desc_1), getString(R.string.myteam_tutorial_desc_2),
                getString(R.string.myteam_tutorial_desc_3), getString(R.string.myteam_tutorial_desc_4)};
        OnboardingWrapper onboardingWrapper = new OnboardingWrapper(getActivity(), images, headings, descriptions, backButton);
        onboardingWrapper.showOnboardingTutorial(REQUEST_ONBOARD);
    }

    private ArrayList<String> getOrgUserEmails(UserAccountListAPIResponse teamList) {

        ArrayList<String> listUsers = new ArrayList<>();

        if (teamList != null && teamList.count > 0) {
            for (UserAccount account : teamList.user) {
                listUsers.add(account.emailAddr);
            }
        }

        return listUsers;
    }

    /**
     * Clears only the visible tab's stored text and does not rebuild the list by itself.
     */
    public void clearSearch() {
        if (mIsPendingInviteSelected.get()) {
            mSearchInviteText.set("");
        } else {
            mSearchTeamText.set("");
        }
    }
}
