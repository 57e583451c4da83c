/*
 * Drives a screen that lists license requests for the signed-in user's organisation. On each
 * resume (except the one right after the tutorial finishes) it checks the network and then chains
 * three calls: team members into a map keyed by account id, then organisation subscriptions, which
 * are written to or removed from the local database and summarised as available counts per product
 * group, then the subscription requests. The stored request response is filtered by requester,
 * action, search text and product filter, sorted, and handed to the adapter with the user map and
 * the summary. Sort and filter choices come back from a separate screen through onActivityResult,
 * and a per-user preference flag stops the tutorial from opening on its own once it has been
 * completed. getAdapter must run before any load finishes, because updateLicenseRequests writes
 * into the adapter it created.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.database.UserSubscriptionRequest;
import com.syrirel.team.database.UserSubsriptionRequestListResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCTeamSortFilterActivity;
import com.syrirel.team.ui.adapter.RequestedLicensesAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseRequestOrganisationVModel extends ActivityViewModel<BindingActivity> {
    /**
     * Available license count per product group, keyed by localized group label; rebuilt by
     * getLicenseSummary on each load and passed to the adapter.
     */
    public Map<String, Integer> mLicenseSummary;
    /**
     * Current search phrase, written by the text watcher and read by updateLicenseRequests when
     * filtering.
     */
    public ObservableField<String> mSearchText = new ObservableField<>();
    /**
     * Request count from the latest response, held as a string for binding.
     */
    public ObservableField<String> mItemCount = new ObservableField<>();
    private TeamAPIInterface mTeamApiInerface;
    private static final int DEFAULT_SORT_POSITION = 1;
    /**
     * In SortLicenseRequests a value of 1 sorts by email address, and any other value sorts by
     * full name.
     */
    private int mSortPosition = DEFAULT_SORT_POSITION;
    /**
     * Product positions chosen on the sort/filter screen; when empty, isProductFiltered lets every
     * product through.
     */
    private ArrayList<Integer> mFilterArray = new ArrayList<>();
    private RequestedLicensesAdapter mAdapter;
    /**
     * Requester accounts keyed by userAccountId, rebuilt on every load; only requests whose
     * requester is a key here are shown.
     */
    private Map<String, UserAccount> mUsersMap;
    /**
     * Last successful request response, kept so that search and filter can run again locally
     * without a network call.
     */
    private UserSubsriptionRequestListResponse mRequestedLicenseResponse;
    /**
     * Set when the tutorial returns OK, so the following onResume skips one reload.
     */
    private boolean mIsFromOnBoarding;
    private SharedPreferences mPreferences;

    private static final int REQUEST_ONBOARD = 1001;
    private static final int SORT_FILTER_REQUEST_CODE = 1000;
    private static final int MINIMUM_SEARCH_LETTER_COUNT = 3;

    public LicenseRequestOrganisationVModel(final BindingActivity activity) {
        super(activity);
        // The API client is built once per view model against the service URI from Constants and
        // reused by all three fetch steps.
        mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
        mPreferences = getContext().getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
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
                // The search field is updated on every keystroke, but the list is filtered again
                // only at three or more characters or when the field is empty: "ab" leaves the
                // list as it was, "abc" filters it, and clearing the field restores every request.
                String searchPhrase = s.toString();
                mSearchText.set(searchPhrase);
                if (searchPhrase.length() >= MINIMUM_SEARCH_LETTER_COUNT || searchPhrase.isEmpty()) {
                    updateLicenseRequests(mRequestedLicenseResponse);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here, so only the first resume after the tutorial is skipped and
        // later resumes reload again.
        if (mIsFromOnBoarding) {
            mIsFromOnBoarding = false;
        } else {
            getOrganizationTeam();
        }
    }

    public ToolBarModel updateActionBar() {
        // The back action finishes the activity; the menu icon opens the tutorial with
        // isMenuOption true.
        ToolBarModel toolBarModel = new ToolBarModel(getString(R.string.requested_licenses), true, actionBarListener -> finish(),
                view -> showOnboardingTutorial(true));
        toolBarModel.setMenuIcon(R.drawable.ic_shape15x);
        return toolBarModel;
    }

    private void getOrganizationTeam() {
            // The network check runs on the app's standard schedulers; true starts the fetch chain
            // and false only shows the error dialog, so the list keeps its earlier contents.
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(isNetworkAvailable -> {
                if (isNetworkAvailable) {
                    fetchOrganizationTeamList();
                } else {
                    showErrorMsg();
                }
            });
    }

    private void fetchOrganizationTeamList() {
        // The wait dialog opened here is closed by whichever step fails, or at the end of the
        // request fetch.
        startWaitDialog(R.string.loading, false);

        LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication().getLoginAPIResponse();
        // The organisation id and token come from the first user entry of the login response.
        String organizationId = loginAPIResponse.user.get(0).organizationId;

        String token = loginAPIResponse.token;
        mTeamApiInerface.getTeamMembersListForOrg(token, activity.getFlukeApplication().getLanguageWithCountry(), organizationId).enqueue(new Callback<UserAccountListAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {
                if (response.isSuccessful()) {
                    // A fresh map on each load drops members who were removed; a null body leaves
                    // it empty but the chain still goes on.
                    mUsersMap = new HashMap<>();
                    if (response.body() != null) {
                        for (UserAccount user : response.body().user) {
                            mUsersMap.put(user.userAccountId, user);
                        }
                    }
                    // The next step starts only after the user map exists, because filtering and
                    // sorting read from it.
                    fetchOrganizationSubscriptionList();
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

    private void fetchOrganizationSubscriptionList() {
        FlukeApplication flukeApplication = getActivity().getFlukeApplication();
        LoginAPIResponse loginAPIResponse = flukeApplication.getLoginAPIResponse();
        String organizationId = loginAPIResponse.user.get(0).organizationId;
        String token = loginAPIResponse.token;
        mTeamApiInerface.getSubscriptionListForOrg(token, flukeApplication.getLanguageWithCountry(), organizationId, false, true).
                enqueue(new Callback<SubscriptionListAPIResponse>() {
                    @Override
                    public void onResponse(Call<SubscriptionListAPIResponse> call, Response<SubscriptionListAPIResponse> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Any exception from the summary step, including a null
                                // subscription list reaching its loop, is caught here; the dialog
                                // is closed and the request fetch does not run.
                                mLicenseSummary = getLicenseSummary(response.body() != null ? response.body().subscriptionlist : null, organizationId);
                                fetchOrganizationSubscriptionRequests();
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissWaitDialog();
                            }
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

    public boolean onEditorAction(View textView, int actionId) {
        // The search key filters at once, whatever the length threshold in the watcher. Returning
        // false leaves the event unconsumed, so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard(textView);
            updateLicenseRequests(mRequestedLicenseResponse);
        }
        return false;
    }

    private void updateFilterBy(List<Integer> filteredProduct) {
        TextView titleTextFitler = activity.findViewById(R.id.filter_text);
        // The label is hidden when no product is selected, but its text is still refreshed.
        if (filteredProduct.isEmpty()) {
            titleTextFitler.setVisibility(View.GONE);
        } else {
            titleTextFitler.setVisibility(View.VISIBLE);
        }
        titleTextFitler.setText(LicenseUtil.formatFilterName(getContext(), filteredProduct, 2));
    }

    public void launchSortAndFilterScreen() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FCTeamSortFilterActivity.class);
        // The current selections are passed so the sort/filter screen opens showing them; the
        // result returns under SORT_FILTER_REQUEST_CODE.
        intent.putIntegerArrayListExtra("productsSelected", mFilterArray);
        intent.putExtra("sortSelected", mSortPosition);
        intent.putExtra("isPaidOnly", true);
        getActivity().startActivityForResult(intent, SORT_FILTER_REQUEST_CODE);
    }

    /**
     * Makes the local database match the received subscriptions, then counts available licenses
     * for the organisation in each fixed product group. Exceptions from the database are thrown to
     * the caller.
     */
    private Map<String, Integer> getLicenseSummary(List<Subscription> subscriptionList, String orgId) throws Exception {

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        Map<String, Integer> licenseSummaryMap = new HashMap<>();
        //Condition Monitoring
        String[] productIdString = {"4381d1b6-13cf-4bc7-88d5-b775cefd127c"};
        //Asset
        String[] trialProductIdString = {"16ECE06B-06A9-4D16-AD56-BDBE23587911", "2E9A769B-0D87-4C93-9326-CE1DC87516B2", "14831503-4AE8-41CF-924F-12627CEE49E0", "C63FA8B8-AD85-40D5-B39C-4D51D0AD0813", "7AE2C906-FF65-4341-9731-ED6A045AF0E9", "A9DAAF19-2BDC-4CD7-B6F7-98627149988E", "E4FC6FB9-C438-4588-9CA3-B6E64BDF06D5"};
        //Vibrationteam
        String[] additionalProductIdString = {"20ed36da-fc0e-4a66-9fd2-c84870f0ff58"};
        //Thermal
        String[] thermalProduct = {"99341615-91e6-4e15-826a-7a7047a7fa82"};
        //Power
        String[] powerProduct = {"9a0a6b89-8fb1-4351-b633-c4f703fc2e56"};
        //Electrical
        String[] electricalProduct = {"355773a7-edcf-4887-a79e-731c0e179ad1"};
        //PowerLogger
        String[] powerLoggerProduct = {"185ca536-80e5-477f-af64-4a8da05074f7"};

        for (Subscription subscription : subscriptionList) {
            // Only a subscription whose device has a serial number copies its subscription id and
            // status onto that device before the write.
            if (subscription.device != null && subscription.device.serialNum != null) {
                subscription.device.subscriptionId = subscription.subscriptionId;
                subscription.device.objectStatusId = subscription.objectStatusId;
            }
            // Subscriptions with either of these two status ids are deleted locally; every other
            // subscription is updated in the database.
            if (!"5BBB9C8E-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(subscription.objectStatusId) &&
                    !"5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(subscription.objectStatusId)) {
                subscription.updateInDatabase(database, true, true);
            } else {
                subscription.deleteFromDatabase(database);
            }
        }
        // Counting starts only after every write or delete in the loop above, so the counts
        // reflect the list just received.
        int flukeConnectLicenseCount = Subscription.getLicensesAvailable(database, productIdString, orgId);
        licenseSummaryMap.put(getString(R.string.condition_monitoring), flukeConnectLicenseCount);
        int assetsLicenseCount = Subscription.getLicensesAvailable(database, trialProductIdString, orgId);
        licenseSummaryMap.put(getString(R.string.assets), assetsLicenseCount);
        int additionalLicenseCount = Subscription.getLicensesAvailable(database, additionalProductIdString, orgId);
        licenseSummaryMap.put(getString(R.string.vibration_team), additionalLicenseCount);
        int thermalLicensesAvailable = Subscription.getLicensesAvailable(database, thermalProduct, orgId);
        licenseSummaryMap.put(getString(R.string.thermal), thermalLicensesAvailable);
        int powerLicensesAvailable = Subscription.getLicensesAvailable(database, powerProduct, orgId);
        licenseSummaryMap.put(getString(R.string.power), powerLicensesAvailable);
        int electricalLicensesAvailable = Subscription.getLicensesAvailable(database, electricalProduct, orgId);
        licenseSummaryMap.put(getString(R.string.electrical), electricalLicensesAvailable);
        int powerLoggerLicensesAvailable = Subscription.getLicensesAvailable(database, powerLoggerProduct, orgId);
        licenseSummaryMap.put(getString(R.string.power_logger), powerLoggerLicensesAvailable);

        return licenseSummaryMap;
    }

    private void fetchOrganizationSubscriptionRequests() {
        LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication().getLoginAPIResponse();
        String organizationId = loginAPIResponse.user.get(0).organizationId;
        String token = loginAPIResponse.token;
        // Besides the token, language and organisation id, the call sends a client string built
        // from the app version code.
        mTeamApiInerface.getSubscriptionRequestsForOrg(token, getActivity().getFlukeApplication().getLanguageWithCountry(), String.format("flukeconnect-android/%s", getActivity().getFlukeApplication().getAppVersionCode()), organizationId).enqueue(new Callback<UserSubsriptionRequestListResponse>() {
            @Override
            public void onResponse(Call<UserSubsriptionRequestListResponse> call, Response<UserSubsriptionRequestListResponse> response) {
                // Only a successful response with a body replaces the stored response, so on
                // failure the previous list and count remain. The dialog is closed on both paths.
                if (response.isSuccessful() && response.body() != null) {
                    mRequestedLicenseResponse = response.body();
                    mItemCount.set(String.valueOf(mRequestedLicenseResponse.getCount()));
                    // ObservableField.set notifies only when the value changes, so this call
                    // forces a refresh even when the count string is unchanged.
                    mItemCount.notifyChange();
                    updateLicenseRequests(mRequestedLicenseResponse);
                }
                dismissWaitDialog();
            }

            @Override
            public void onFailure(Call<UserSubsriptionRequestListResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });
    }

    private void showErrorMsg() {
        // The network result can arrive after the activity is gone, and a dialog needs a live
        // activity.
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.network_error).setMessage(R.string.no_network_message).setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public RequestedLicensesAdapter getAdapter() {
        // Each call builds a new adapter with an empty list and replaces mAdapter; later updates
        // go only to the adapter returned last.
        mAdapter = new RequestedLicensesAdapter(getContext(), new ArrayList<>(), mUsersMap, mLicenseSummary);
        return mAdapter;
    }

    public void clearSearch() {
        mSearchText.set("");
    }

    /**
     * The parameter shadows the field of the same name, and every caller passes that field.
     */
    private void updateLicenseRequests(UserSubsriptionRequestListResponse mRequestedLicenseResponse) {
        if (mRequestedLicenseResponse != null && mRequestedLicenseResponse.getUserSubscriptionRequests() != null) {
            List<UserSubscriptionRequest> updatedList = new ArrayList<>();

            String searchText = mSearchText.get();

            // The search text is lowercased once, and names, emails and product labels are
            // lowercased before comparison, so matching ignores case.
            if (!TextUtils.isEmpty(searchText)) {
                searchText = searchText.toLowerCase();
            }
            for (UserSubscriptionRequest userSubscriptionRequest : mRequestedLicenseResponse.getUserSubscriptionRequests()) {
                UserAccount requester = mUsersMap.get(userSubscriptionRequest.getRequestorId());
                // A request is kept only if its requester is in the map, its action is not REJECT
                // in any case, the search is empty or matches the requester's name, email or
                // product label, and its product passes the filter. For example, the search "ann"
                // keeps a request from a user whose full name contains "Ann", unless that
                // request's action is "reject".
                if (mUsersMap.containsKey(userSubscriptionRequest.getRequestorId()) &&
                        !userSubscriptionRequest.getAction().equalsIgnoreCase("REJECT") &&
                        (TextUtils.isEmpty(searchText) || (requester != null && (requester.fullName.toLowerCase().contains(searchText) ||
                                requester.emailAddr.toLowerCase().contains(searchText) || isProductSearched(userSubscriptionRequest.getProductId(), searchText))))
                        && isProductFiltered(userSubscriptionRequest.getProductId())) {
                    updatedList.add(userSubscriptionRequest);
                }
            }
            // The filter label is refreshed on every pass so it always matches mFilterArray.
            updateFilterBy(mFilterArray);
            Collections.sort(updatedList, new SortLicenseRequests());
            mAdapter.setData(updatedList, mUsersMap, mLicenseSummary);
            // The tutorial opens on its own until the flag for the first user id has been saved in
            // onActivityResult.
            if (!mPreferences.getBoolean(String.format("adminLicenseRequest_%s", getActivity().getFlukeApplication().getFirstUserId()), false)) {
                showOnboardingTutorial(false);
            }
        } else {
            // When there is no response or no request list, the adapter is given an empty list.
            mAdapter.setData(new ArrayList<>(), mUsersMap, mLicenseSummary);
        }
    }

    private void showOnboardingTutorial(boolean isMenuOption) {
        // The image, title and message arrays are parallel: index i of each describes the same
        // tutorial page, four pages in order.
        int[] onboardingReqLicenseImages = {
                R.drawable.ic_request_license_onboarding_1,
                R.drawable.ic_request_license_onboaridng_2,
                R.drawable.ic_request_license_onboarding_3,
                R.drawable.ic_request_license_onboarding_4};

        String[] onboardingReqLicenseTitle = {
                getString(R.string.requested_licenses),
                getString(R.string.available_indicator),
                getString(R.string.unavailable_indicator),
                getString(R.string.request_details)};

        String[] onboardingReqLicenseMessage = {
                getString(R.string.request_license_onboarding_1_msg),
                getString(R.string.request_license_onboarding_2_msg),
                getString(R.string.request_license_onboarding_3_msg),
                getString(R.string.request_license_onboarding_4_msg)
        };
        OnboardingWrapper onboardingWrapper = new OnboardingWrapper(getActivity(), onboardingReqLicenseImages, onboardingReqLicenseTitle, onboardingReqLicenseMessage, isMenuOption);
        // REQUEST_ONBOARD sends the tutorial's result to onActivityResult, where completion is
        // recorded.
        onboardingWrapper.showOnboardingTutorial(REQUEST_ONBOARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new filter and sort replace the old ones without filtering again here; the next
        // onResume reloads and applies them. A missing sort extra falls back to 1.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == SORT_FILTER_REQUEST_CODE) {
            mFilterArray = data.getIntegerArrayListExtra("productsSelected");
            mSortPosition = data.getIntExtra("sortSelected", DEFAULT_SORT_POSITION);
        } else if (requestCode == REQUEST_ONBOARD && resultCode == Activity.RESULT_OK) {
            // The completion flag is keyed per first user id, so other users on the device still
            // get the tutorial automatically.
            mPreferences.edit().putBoolean(String.format("adminLicenseRequest_%s", getActivity().getFlukeApplication().getFirstUserId()), true).apply();
            mIsFromOnBoarding = true;
        }
    }

    private boolean isProductSearched(String productId, String searchText) {
        // Compares against the product's display label, not its id.
        return LicenseUtil.getLicenseName(getContext(), productId).toLowerCase().contains(searchText);
    }

    private boolean isProductFiltered(String productId) {
        // Turns the selected positions into product ids; an empty result means no filter, so every
        // request passes.
        List<String> filteredArray = LicenseUtil.filteredProductIds(mFilterArray, 2);
        if (filteredArray.isEmpty()) {
            return true;
        } else {
            return filteredArray.contains(productId);
        }
    }

    /**
     * Mode 1 compares email addresses and any other mode compares full names, both ignoring case;
     * if either requester is missing from the map the pair compares equal.
     */
    class SortLicenseRequests implements Comparator<UserSubscriptionRequest> {

        @Override
        public int compare(UserSubscriptionRequest requestOne, UserSubscriptionRequest requestTwo) {
            UserAccount userOne = mUsersMap.get(requestOne.getRequestorId());
            UserAccount userTwo = mUsersMap.get(requestTwo.getRequestorId());
            if (userOne != null && userTwo != null && mSortPosition == 1) {
                return userOne.emailAddr.compareToIgnoreCase(userTwo.emailAddr);
            } else if (userOne != null && userTwo != null) {
                return userOne.fullName.compareToIgnoreCase(userTwo.fullName);
            } else {
                return 0;
            }
        }
    }
}
