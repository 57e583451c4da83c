/*
 * Drives a team license screen. Construction rewrites the host's shared fake action bar and then
 * loads the organization's member count; only a successful count chains into the subscription
 * fetch, which also starts a parallel product-list fetch. Subscription rows are written to the
 * local database, re-read for the first user, and pushed into observable fields and the list
 * adapter that the bound layout reads. A 403 on the member fetch blocks the screen with a dialog
 * that restarts login. An onboarding tutorial is shown automatically after each subscription load
 * until its result marks it complete for the first user in sync preferences.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.TeamLicenseItemBinding;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment;
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.networkService.SyncAdapter;
import com.syrirel.onboarding.builder.OnboardingWrapper;
import com.syrirel.team.database.LicenseSummary;
import com.syrirel.team.database.Product;
import com.syrirel.team.database.ProductListAPIResponse;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.SubscriptionListAPIResponse;
import com.syrirel.team.database.UserAccountListAPIResponse;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCTeamMemberUserListActivity;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FCTeamMemberLicenseViewModel extends FragmentViewModel<BindingFragment> {
    protected IFlukeFragmentActivity mMainActivity;
    /**
     * Used both to launch the tutorial and to recognize its result in onActivityResult.
     */
    private static final int REQUEST_ONBOARD = 1001;
    /**
     * Set to 0 in the constructor so bindings show zero until the member count arrives.
     */
    public ObservableField<Integer> mOrgCount = new ObservableField<>();
    /**
     * Replaced, not mutated, after each subscription insert; the adapter starts out sharing this
     * same empty list.
     */
    private List<Subscription> mSubscriptionList = new ArrayList<>();
    public ObservableField<List<Subscription>> mSubList = new ObservableField<>();
    private ConditionMonitoringListAdapter conditionMonitoringListAdapter;
    /**
     * Decided from the first subscription in the re-read list only.
     */
    public ObservableBoolean isConditionMonitoringLicenseAvailable = new ObservableBoolean();
    /**
     * Sync preference store that holds the per-user tutorial-complete flag.
     */
    private SharedPreferences mPreferences;
    private TeamAPIInterface teamApiInerface;

    /**
     * The adapter and preferences are created before fetchOrganizationTeamList because its
     * callback chain later uses both.
     */
    public FCTeamMemberLicenseViewModel(BindingFragment fragment) {
        super(fragment);

        populateFakeActionBar();
        mOrgCount.set(0);

        // Built once here and reused by all three fetches.
        teamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);

        conditionMonitoringListAdapter = new ConditionMonitoringListAdapter(getFragment(), mSubscriptionList);
        isConditionMonitoringLicenseAvailable.set(false);
        mPreferences = getActivity().getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
        fetchOrganizationTeamList();
    }

    private void populateFakeActionBar() {
        // The host activity must implement IFlukeFragmentActivity, or this cast throws
        // ClassCastException.
        mMainActivity = ((IFlukeFragmentActivity) getActivity());
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();

        //remove views from here
        ViewUtils.removeViewsExcept(fakeActionBar, new int[]{
                R.id.menu_button,
                R.id.fluke_small_logo,
                R.id.home_text,
                R.id.dirty_text,
                R.id.team_name,
                R.id.title_layout,
                R.id.notification_count});

        // The notification count view is kept in the bar but hidden on this screen.
        fakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);

        TextView header = (TextView) getActivity().findViewById(R.id.home_text);
        header.setText(R.string.team);

        // Adds the history_menu_button layout on the right; its image and click handler are then
        // replaced to open the tutorial.
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, getFragment().getLayoutInflater(),
                new int[]{R.layout.history_menu_button});

        ImageView button = (ImageView) fakeActionBar.findViewById(R.id.history_menu_button);
        button.setImageResource(R.drawable.ic_shape15x);
        // Passing true makes the tutorial dismissible when opened by hand, unlike the automatic
        // showing, which passes false.
        button.setOnClickListener(v -> showOnboardingTutorial(true));
    }

    //Fetching Organization Team list
    private void fetchOrganizationTeamList() {
        // Not cancelable; it is closed on success, on a 403 and on network failure.
        startWaitDialog(R.string.fetching, false);
        LoginAPIResponse response = getFragment().getFlukeApplication().getLoginAPIResponse();
        // Requires a login response with at least one user entry; the organization id comes from
        // the first one.
        final String pOrgId = response.user.get(0).organizationId;
        String token = response.token;

        Call<UserAccountListAPIResponse> responseCall = teamApiInerface.getTeamMembersListForOrg(token, getFragment().getFlukeApplication().getLanguageWithCountry(), pOrgId);

        responseCall.enqueue(new Callback<UserAccountListAPIResponse>() {
            @Override
            public void onResponse(Call<UserAccountListAPIResponse> call, Response<UserAccountListAPIResponse> response) {
                if (response.isSuccessful()){
                    mOrgCount.set((response.body()).count);
                    mOrgCount.notifyChange();
                    dismissWaitDialog();
                    // The subscription fetch starts only here, so a 403 or a failure stops the
                    // whole chain.
                    fetchOrganizationSubscriptionList();
                } else {
                    // A 403 shows a non-cancelable dialog whose only button forces a fresh login.
                    if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        dismissWaitDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.team_change_title)).setMessage(getString(R.string.team_change_msg)).setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                                    launchLogin();
                                });
                        builder.create().show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserAccountListAPIResponse> call, Throwable e) {
                dismissWaitDialog();
            }
        });
    }

    private void launchLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("force_login", true);
        // Clearing the task removes this screen, so Back cannot return to it after login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Fetching Organization subscription list
     */
    private void fetchOrganizationSubscriptionList() {
        startWaitDialog(R.string.fetching, false);
        FlukeApplication application = getFragment().getFlukeApplication();
        LoginAPIResponse response = application.getLoginAPIResponse();
        final String pOrgId = response.user.get(0).organizationId;
        String token = response.token;
        // The last two boolean arguments are passed as fixed values on every call.
        Call<SubscriptionListAPIResponse> subscriptionCall = teamApiInerface.getSubscriptionListForOrg(token, application.getLanguageWithCountry(), pOrgId,
                false, true);
        subscriptionCall.enqueue(new Callback<SubscriptionListAPIResponse>() {
            @Override
            public void onResponse(Call<SubscriptionListAPIResponse> call, Response<SubscriptionListAPIResponse> response) {
                // Retrofit gives a null body for non-success responses; insertResponse skips null,
                // so the dialog is still dismissed and the tutorial check still runs.
                collectSummary(response.body());
            }

            @Override
            public void onFailure(Call<SubscriptionListAPIResponse> call, Throwable e) {
                dismissWaitDialog();
            }
        });
        // Enqueued right after the subscription call without waiting for it, so both requests run
        // at once.
        fetchProductList();
    }

    /**
     * Fetching Product List to store in product table
     */
    private void fetchProductList() {
        FlukeApplication application = getFragment().getFlukeApplication();
        LoginAPIResponse response = application.getLoginAPIResponse();
        String token = response.token;
        // Only the token and locale are sent; the product list is not scoped to the organization.
        Call<ProductListAPIResponse> productCall = teamApiInerface.getProductsList(token, application.getLanguageWithCountry());
        productCall.enqueue(new Callback<ProductListAPIResponse>() {
            @Override
            public void onResponse(Call<ProductListAPIResponse> call, Response<ProductListAPIResponse> response) {
                insertProductList(response.body());
            }

            @Override
            public void onFailure(Call<ProductListAPIResponse> call, Throwable e) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Collect Summary and update in view
     */
    private void collectSummary(final SubscriptionListAPIResponse response) {
        try {
            // insertResponse is evaluated as the argument before the Observable exists, so the
            // database work runs on the calling thread and an exception from it reaches the catch
            // block, not the error lambda.
            Observable.just(insertResponse(response))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> {
                        dismissWaitDialog();
                        // The key embeds the first user id, for example
                        // "adminStandardUserOnBoardingComplete_42" for id 42; a missing key reads
                        // as false, which shows the tutorial.
                        if (!mPreferences.getBoolean(String.format("adminStandardUserOnBoardingComplete_%s", getFragment().getFlukeApplication().getFirstUserId()), false)) {
                            // Shown non-dismissible so the user must go through it.
                            showOnboardingTutorial(false);
                        }
                    }, throwable -> {
                        dismissWaitDialog();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert product list in to product table
     */
    private void insertProductList(final ProductListAPIResponse response) {
        try {
            // As in collectSummary, insertProductResponse runs before the Observable is built; the
            // success lambda does nothing and the wait dialog is left to the subscription path.
            Observable.just(insertProductResponse(response))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aBoolean -> {

                    }, throwable -> {
                        dismissWaitDialog();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts each product with the two true flags; a null response, null list or empty list
     * writes nothing, and the result is true whenever no exception is thrown.
     */
    private boolean insertProductResponse(final ProductListAPIResponse response) throws Exception {
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        if ((response != null) && (response.productlist != null) && !response.productlist.isEmpty()) {
            List<Product> productlist = response.productlist;
            for (Product p : productlist) {
                p.updateInDatabase(database, true, true);
            }
        }
        return true;
    }

    /**
     * Returns null as its value so the result can be passed to Observable.just.
     */
    private Void insertResponse(final SubscriptionListAPIResponse response) throws Exception {
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        if ((response != null) && (response.subscriptionlist != null) && !response.subscriptionlist.isEmpty()) {
            List<Subscription> subscriptionList = response.subscriptionlist;
            for (Subscription s : subscriptionList) {
                // The device record copies the subscription id and status only when both the
                // device and its serial number are present.
                if (s.device != null && s.device.serialNum != null) {
                    s.device.subscriptionId = s.subscriptionId;
                    s.device.objectStatusId = s.objectStatusId;
                }
                // Subscriptions whose status id matches either of these two fixed ids are deleted
                // locally; any other status is upserted.
                if ("5BBB9C8E-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(s.objectStatusId) ||
                        "5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equalsIgnoreCase(s.objectStatusId)) {
                    s.deleteFromDatabase(database);
                } else {
                    s.updateInDatabase(database, true, true);
                }
            }

            // Summary rows are inserted only after every subscription row has been written.
            List<LicenseSummary> licenseSummaries = response.summary;
            for (LicenseSummary ls : licenseSummaries) {
                ls.insertIntoDatabase(database);
            }
            // Recomputed from the rows just written, so it must follow both loops.
            Subscription.upDateLicenseSummary(database);
            // Re-reads from the database rather than using the response: it filters by the first
            // user's subscription ids and by the organization id of the first subscription in the
            // response.
            mSubscriptionList = Subscription.readUserSubscriptionBySubscriptionIdsWithFreeTrial(database, getFragment().getFlukeApplication().getUserSubscriptionIds
                    (getFragment().getFlukeApplication().getFirstUserId()),
                    response.subscriptionlist.get(0).organizationId);
            // notifyChange forces a notification even when set received the same list reference
            // again.
            mSubList.set(mSubscriptionList);
            mSubList.notifyChange();
            // setData only swaps the reference, so notifyDataSetChanged is needed to redraw the
            // rows.
            conditionMonitoringListAdapter.setData(mSubscriptionList);
            conditionMonitoringListAdapter.notifyDataSetChanged();
            // Only the first subscription of the re-read list decides whether the license flag is
            // true.
            isConditionMonitoringLicenseAvailable.set(LicenseUtil.isConditionalMonitoringLicense(mSubscriptionList.get(0)));
            isConditionMonitoringLicenseAvailable.notifyChange();
        }
        return null;
    }

    public ConditionMonitoringListAdapter getAdapter() {
        return conditionMonitoringListAdapter;
    }

    /**
     * Opens the member list activity in the current task without finishing this screen.
     */
    public void launchTeamScreen() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FCTeamMemberUserListActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Holds its own list reference; setData replaces it without notifying, so callers must call
     * notifyDataSetChanged themselves.
     */
    public class ConditionMonitoringListAdapter extends BaseAdapter {
        private List<Subscription> listSubs;
        private BindingFragment fragment;

        ConditionMonitoringListAdapter(BindingFragment fragment, List<Subscription> list) {
            listSubs = list;
            this.fragment = fragment;
        }

        public void setData(List<Subscription> list) {
            listSubs = list;
        }

        @Override
        public int getCount() {
            return listSubs.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return listSubs.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TeamLicenseItemBinding mBinding;
            // On first use it inflates and binds the row and stores the binding in the view tag;
            // recycled rows reuse that binding instead of binding again.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.team_license_item, null);
                mBinding =  DataBindingUtil.bind(convertView);
                convertView.setTag(mBinding);
            } else {
                mBinding = (TeamLicenseItemBinding) convertView.getTag();
            }

            // Rebinding the subscription for each position makes recycled rows show current data.
            mBinding.setSubscription(listSubs.get(position));
            return mBinding.getRoot();
        }
    }

    private void showOnboardingTutorial(boolean isDismissible) {
        // The default tutorial has three pages; each page's drawable, heading and description
        // share one index across the three arrays.
        int[] drawableArray = new int[3];
        String[] headingArray = new String[3];
        String[] descriptionArray = new String[3];

        // Set resources in respective arrays
        drawableArray[0] = R.drawable.standard_user_onboarding_1;
        drawableArray[1] = R.drawable.standard_user_onboarding_2;
        drawableArray[2] = R.drawable.standard_user_onboarding_3;

        headingArray[0] = getString(R.string.admin_tutorial_heading_1);
        headingArray[1] = getString(R.string.my_team);
        headingArray[2] = getString(R.string.teamdetail_tutorial_heading_3);

        // The first page has an empty description; it still needs an entry so the three arrays
        // keep equal lengths.
        descriptionArray[0] = "";
        descriptionArray[1] = getString(R.string.standarduser_tutorial_desc_1);
        descriptionArray[2] = getString(R.string.standarduser_tutorial_desc_2);

        // With the subscription feature enabled, the arrays are rebuilt with two entries, dropping
        // the third page.
        if (FeatureToggleManager.getInstance(getActivity()).isSubscriptionFeatureEnabled()) {
            drawableArray = new int[2];
            headingArray = new String[2];
            descriptionArray = new String[2];

            drawableArray[0] = R.drawable.standard_user_onboarding_1;
            drawableArray[1] = R.drawable.standard_user_onboarding_2;

            headingArray[0] = getString(R.string.admin_tutorial_heading_1);
            headingArray[1] = getString(R.string.my_team);

            descriptionArray[0] = "";
            descriptionArray[1] = getString(R.string.standarduser_tutorial_desc_1);
        }

        OnboardingWrapper wrapper = new OnboardingWrapper(getActivity(), drawableArray, headingArray, descriptionArray, isDismissible);
        // Started with REQUEST_ONBOARD so its result comes back through onActivityResult.
        wrapper.showOnboardingTutorial(REQUEST_ONBOARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK sets the flag; any other result leaves it false, so the tutorial shows
        // again after the next subscription load.
        if (requestCode == REQUEST_ONBOARD && resultCode == Activity.RESULT_OK) {
            //Update onboarding completed data flag to true
            mPreferences.edit().putBoolean(String.format("adminStandardUserOnBoardingComplete_%s", getFragment().getFlukeApplication().getFirstUserId()), true).apply();
        }
    }
}
