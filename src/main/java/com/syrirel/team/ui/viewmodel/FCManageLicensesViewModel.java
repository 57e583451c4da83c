/*
 * Builds the license management screen for one product, splitting the organization's paid
 * subscriptions into active and expired groups. Each time the screen resumes, the grouping runs on
 * a background thread: it reads subscriptions from the local database and merges them by formatted
 * expiry date into display models. It then updates the bound counts and the available total and
 * sorts both groups, and the adapter is shown the active group. The activity must have called
 * getAdapter before the first grouping completes, because the display methods write into that
 * adapter. Renewal either opens a license activity or shows a dialog that posts a renewal request
 * to the team API.
 */
package com.syrirel.team.ui.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCLicenseActivity;
import com.syrirel.team.ui.activity.FCTeamAssignLicenseActivity;
import com.syrirel.team.ui.adapter.ManageLicensesAdapter;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FCManageLicensesViewModel extends ActivityViewModel<BindingActivity> {

    /**
     * Sent as the renew mode of every renewal request built by createRenewRequest.
     */
    static final String INITIATE_CSM_RENEW_REQUEST = "INITIATE_CSM_RENEW_REQUEST";

    /**
     * Sum of totalUsages over non-expired subscriptions, not the number of grouped rows.
     */
    public ObservableField<Integer> mActiveLicenseCount = new ObservableField<>();

    public ObservableField<Integer> mExpiredLicenseCount = new ObservableField<>();

    /**
     * Tells bound views and the adapter which of the two groups is on screen.
     */
    public ObservableBoolean mIsExpiredLicensesSelected = new ObservableBoolean();

    private ManageLicensesAdapter mAdapter;

    private List<ManageLicenseDisplayModel> mActiveLicenses;

    private List<ManageLicenseDisplayModel> mExpiredLicenses;

    /**
     * Built once per view model against the service URI from the current environment.
     */
    private TeamAPIInterface mTeamApiInerface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);

    /**
     * Starts from the "available" extra, then is replaced by the summed available count after each
     * grouping.
     */
    private ObservableField<String> availableCount;
    private String productName;

    private AlertDialog alertDialog;

    /**
     * Sorts by expiry timestamp: ascending for active rows so the soonest to expire comes first,
     * descending for expired rows so the most recently expired comes first.
     */
    static class LicenseDateComparator implements Comparator<ManageLicenseDisplayModel> {
        
        boolean expired;

        LicenseDateComparator(boolean expired) { 
            this.expired = expired;
        }

        @Override
        public int compare(ManageLicenseDisplayModel l, ManageLicenseDisplayModel r) {
            Date d1 = new Date(l.getExpiryDateLong());
            Date d2 = new Date(r.getExpiryDateLong());
            
            if (expired) {
                return d2.compareTo(d1);
            }
            else {
                return d1.compareTo(d2);
            }
        }
    }

    private String productId;

    public FCManageLicensesViewModel(BindingActivity activity) {
        super(activity);
        // The three extras come from the launching activity; if any key is absent the field is
        // null, and a null product name would fail later in getSensorCountString.
        String available = getExtras().getString("available");
        availableCount = new ObservableField<>();
        availableCount.set(available);
        productName = getExtras().getString("product");
        productId = getExtras().getString("productId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // forceRefresh Data from local DB, Subscription
        updateGroupedLicensesData();
    }

    public ToolBarModel updateActionBar() {
        ToolBarModel activityToolbar = new ToolBarModel(productName, false,
                view -> finish(), null);
        return activityToolbar;
    }

    public void displayActiveLicenses() {
        // Both display methods hand the adapter the list built by the last grouping and flag
        // whether rows are expired.
        mIsExpiredLicensesSelected.set(false);
        mAdapter.setData(mActiveLicenses, false);
    }

    public void displayExpiredLicenses() {
        mIsExpiredLicensesSelected.set(true);
        mAdapter.setData(mExpiredLicenses, true);
    }

    private void updateGroupedLicensesData() {
        startWaitDialog(R.string.please_wait, true);
        // defer delays the database read until subscription, so subscribeOn moves it onto the IO
        // scheduler; results and both callbacks arrive on the main thread.
        Observable.defer(() -> Observable.just(groupActiveAndExpireSubscription()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(x -> {
                    // Dismisses the wait dialog started before the grouping on both success and
                    // error.
                    dismissWaitDialog();
                    // Always returns to the active tab after a refresh, even if expired was
                    // selected before.
                    displayActiveLicenses();
                }, e -> dismissWaitDialog());
    }

    public ManageLicensesAdapter getAdapter() {
        // Created lazily with an empty list; rows arrive later through setData.
        if (mAdapter == null) {
            mAdapter = new ManageLicensesAdapter(getContext(), R.layout.manage_license_item, new ArrayList<>(),
                    mIsExpiredLicensesSelected.get(), productName);
        }
        return mAdapter;
    }

    /**
     * Returns Void only so it can be wrapped by Observable.just; the real results are left in the
     * fields.
     */
    private Void groupActiveAndExpireSubscription() {
        mActiveLicenses = new ArrayList<>();
        mExpiredLicenses = new ArrayList<>();
        mActiveLicenseCount.set(0);
        mExpiredLicenseCount.set(0);

        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity())
                .openDatabase();

        // Keyed by the medium date string, so subscriptions whose expiry formats to the same date
        // collapse into one row.
        Map<String, ManageLicenseDisplayModel> activeLicenseListMap = new HashMap<>();
        Map<String, ManageLicenseDisplayModel> exptLicenseListMap = new HashMap<>();
        List<Subscription> subs = Subscription.readAllOrgPaidSubscriptions(db,
                getActivity().getFlukeApplication().getFirstOrganizationId(), LicenseUtil.getProductIds(getContext(), productName));

        for (Subscription sub : subs) {
            // Current GMT time is read per subscription; a subscription expiring exactly now
            // counts as active because the test is strictly less-than.
            long currentTime = TimeUtil.getGMTTimeInMillis();
            String expireDate = TimeUtil.getDateStringMedium(sub.expirationDate);

            if (sub.expirationDate < currentTime) {
                ManageLicenseDisplayModel licenseDisplayModel = exptLicenseListMap.get(expireDate);
                if (licenseDisplayModel == null) {
                    licenseDisplayModel = new ManageLicenseDisplayModel();
                }
                // Expired rows record totals and serial numbers but not subscription ids, unlike
                // active rows.
                exptLicenseListMap.put(expireDate, formatManagedLicense(sub, licenseDisplayModel, expireDate));
                mExpiredLicenseCount.set(mExpiredLicenseCount.get() + sub.totalUsages);
            } else {
                ManageLicenseDisplayModel licenseDisplayModel = activeLicenseListMap.get(expireDate);
                if (licenseDisplayModel == null) {
                    licenseDisplayModel = new ManageLicenseDisplayModel();
                }
                licenseDisplayModel = formatManagedLicense(sub, licenseDisplayModel, expireDate);
                // Active rows keep every merged subscription id, so one row can stand for several
                // subscriptions.
                licenseDisplayModel.getSubscriptionIds().add(sub.subscriptionId);
                activeLicenseListMap.put(expireDate, licenseDisplayModel);
                mActiveLicenseCount.set(mActiveLicenseCount.get() + sub.totalUsages);
            }
        }

        // Sums available seats across active groups only; expired seats never count as available.
        int avail = 0;
        for (ManageLicenseDisplayModel model : activeLicenseListMap.values()) {
            avail += model.getAvailable();
        }

        availableCount.set(String.valueOf(avail));
        // set may not notify observers when the new string equals the old, so notifyChange forces
        // bound views to refresh.
        availableCount.notifyChange();


        mActiveLicenses = new ArrayList<>(activeLicenseListMap.values());
        mExpiredLicenses = new ArrayList<>(exptLicenseListMap.values());
        Collections.sort(mActiveLicenses, new LicenseDateComparator(false));
        Collections.sort(mExpiredLicenses, new LicenseDateComparator(true));
        return null;
    }

    public ObservableField<String> getAvailableCount() {
        return availableCount;
    }

    /**
     * Empty when no serials were recorded or for the asset product; power products say tools,
     * others sensors, e.g. two serials on a sensor product give "2 " plus the plural sensor
     * string.
     */
    private String getSensorCountString(int size, String prodName) {
        if (size == 0 || prodName.equalsIgnoreCase(getString(R.string.asset_fc))) {
            return "";
        }
        if (prodName.equalsIgnoreCase(getString(R.string.power)) || prodName.equalsIgnoreCase(getString(R.string.power_logger))) {
            return size + " " + (size > 1 ? getString(R.string.tools) : getString(R.string.tool));
        }
        return size + " " + (size > 1 ? getString(R.string.sensors) : getString(R.string.sensor));
    }

    private ManageLicenseDisplayModel formatManagedLicense(Subscription subscription, ManageLicenseDisplayModel model, String expiryDate) {
        // Example: 10 total, 3 active users and 2 pending invites give 5 available and 5 used.
        int available = subscription.totalUsages - subscription.activeUsers - subscription.pendingInvites;//Available
        int used = subscription.totalUsages - available;//Used
        // Totals accumulate into the existing model, so a model shared by one expiry date ends up
        // holding the sums of all its subscriptions.
        model.setTotal(subscription.totalUsages + model.getTotal());
        model.setAvailable(available + model.getAvailable());
        model.setUsed(used + model.getUsed());
        model.setExpiryDate(expiryDate);
        // Last merged subscription wins; within a group all share the same formatted date, so
        // sorting still holds.
        model.setExpiryDateLong(subscription.expirationDate);
        if (subscription.device != null && subscription.device.serialNum != null) {
            model.getSerialNumbers().add(subscription.device.serialNum);
        }
        // Rebuilt on each merge from the running serial count, so the final text reflects all
        // merged devices.
        model.setSensorsString(getSensorCountString(model.getSerialNumbers().size(), productName));

        return model;
    }

    public void launchAssignTeam() {
        Intent intent = new Intent(getActivity(), FCTeamAssignLicenseActivity.class);
        // These extra keys must match what FCTeamAssignLicenseVModel reads in its constructor.
        intent.putExtra("name", productName);
        intent.putExtra("count", availableCount.get());
        getActivity().startActivity(intent);
    }

    public void launchRenewPopUp() {

        // With the address feature on, renewal is delegated to the license activity in
        // non-purchase mode; otherwise an in-app request dialog is used.
        if (FeatureToggleManager.getInstance(getActivity()).isSubscriptionAddressEnabled()) {
            Intent intent = new Intent(getActivity(), FCLicenseActivity.class);
            intent.putExtra("is_purchase", false);
            intent.putExtra("product_id", productId);
            getActivity().startActivity(intent);
        } else {
            final LoginAPIResponse loginAPIResponse = getActivity().getFlukeApplication()
                    .getLoginAPIResponse();
            // Uses the first user in the login response for both the account id and the prefilled
            // email.
            final String userAccountId = loginAPIResponse.user.get(0).userAccountId;

            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView.
            final View dialogView = inflater.inflate(R.layout.license_renewal_layout, null);

            alertDialog = new AlertDialog.Builder(getContext())
                    .setView(dialogView)
                    .create();

            ((TextView) dialogView.findViewById(R.id.title_popup)).setText(R.string.license_renewal_title);
            ((TextView) dialogView.findViewById(R.id.body_title_popup)).setText(R.string.license_renewal_contact_body);
            ((EditText) dialogView.findViewById(R.id.enter_email_text)).setText(loginAPIResponse.user.get(0).getEmailAddress());
            ((EditText) dialogView.findViewById(R.id.enter_email_text)).setEnabled(false);
            dialogView.findViewById(R.id.dialog_ok).setEnabled(true);
            // Reads the mobile field only when OK is tapped, so the value sent is whatever the
            // user typed.
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> createRenewRequest(((EditText) dialogView.findViewById(R.id.enter_mobile)).getText()
                    .toString(), userAccountId));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> alertDialog.dismiss());
            alertDialog.show();
        }
    }

    /**
     * The user agent string is the app version code after "flukeconnect-android/"; the request
     * covers the whole product id, not individual subscription ids.
     */
    private void createRenewRequest(final String mobile, final String userId) {
        startWaitDialog(R.string.sending, false);
        FlukeApplication application = getActivity().getFlukeApplication();
        String token = application.getLoginAPIResponse().token;
        PurchaseRenewalModel renewalModel = new PurchaseRenewalModel();
        renewalModel.addUserDetail(mobile, userId);
        renewalModel.addSubDetails(productId, null);
        renewalModel.setRenewMode(INITIATE_CSM_RENEW_REQUEST);
        Call<APIResponse> retrofitCall = mTeamApiInerface.purchaseRenewLicenses(token,
                application.getLanguageWithCountry(), String.format("flukeconnect-android/%s",
                        getActivity().getFlukeApplication().getAppVersionCode()), renewalModel);
        retrofitCall.enqueue(new Callback<APIResponse>() {

            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                if (response.isSuccessful()) {
                    showToast(getContext(), R.string.renew_request_sent);
                    // Only a successful response closes the renewal dialog; on error or failure it
                    // stays open with its entered text.
                    alertDialog.dismiss();
                    dismissWaitDialog();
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
}
