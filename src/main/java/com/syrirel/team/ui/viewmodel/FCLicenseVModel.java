/*
 * Drives a screen where the signed-in user asks to buy or renew licenses for a product. On
 * creation it loads the country list from the local database. If the network is up, it fetches the
 * organization's company address and the user's billing address in parallel and binds them to
 * observable fields that the form edits. submit() can copy the company fields into billing, then
 * validates every field. It then adds or updates each address whose text no longer matches the
 * snapshot taken at load, and once those calls complete it posts the purchase or renewal request.
 * mCountries and countryList are kept in the same order, so an index in one addresses the other.
 */
package com.syrirel.team.ui.viewmodel;

import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.team.database.Country;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.activity.FCLicenseActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FCLicenseVModel extends ActivityViewModel<FCLicenseActivity> {

    /**
     * Sent as the renew mode of the request in sendEmail; isPurchase picks between this and the
     * renewal value below.
     */
    private static final String INITIATE_CSM_PURCHASE_REQUEST = "INITIATE_CSM_PURCHASE_REQUEST";
    private static final String INITIATE_CSM_RENEW_REQUEST = "INITIATE_CSM_RENEW_REQUEST";

    /**
     * Starts as a blank record built in the constructor and is replaced by the first address the
     * service returns, if any.
     */
    public ObservableField<CompanyDetails> companyDetails = new ObservableField<>();
    public ObservableField<BillingDetails> billingDetails = new ObservableField<>();
    public ObservableField<UserAccount> userAccount = new ObservableField<>();
    public ObservableBoolean sameAddress = new ObservableBoolean(true);
    public ObservableField<ArrayList<String>> countryList;

    /**
     * Text of the address as first loaded; null means none came back, so submit adds a new address
     * instead of updating or skipping.
     */
    private String companyAddressOriginal;
    private String billingAddressOriginal;
    private final TeamAPIInterface teamAPIInterface;
    private final String productId;
    /**
     * Starts at 1, and updateQuantity never steps it down from 1.
     */
    public ObservableInt noOfLicense = new ObservableInt();
    /**
     * Stays null if reading the database throws, in which case countryList is never given a value.
     */
    private List<Country> mCountries = null;
    /**
     * Chosen once from the launching intent and then selects the product, toolbar title, request
     * mode and success message.
     */
    public boolean isPurchase;

    /**
     * Order matters: the user account and API client must exist before getAddress can fetch
     * addresses, and mCountries must be loaded before any parse step looks up a country.
     */
    public FCLicenseVModel(FCLicenseActivity activity) {
        super(activity);
        noOfLicense.set(1);
        // A missing extra means renewal, and then the product id must come from the intent.
        isPurchase = getExtras().getBoolean("is_purchase", false);
        if (isPurchase) {
            productId = "14831503-4AE8-41CF-924F-12627CEE49E0";
        } else {
            productId = getExtras().getString("product_id");
        }

        // Only the first user in the stored login response is used for every request on this
        // screen.
        userAccount.set((UserAccount) activity.getFlukeApplication().getLoginAPIResponse().getUser().get(0));

        teamAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri())
                .create(TeamAPIInterface.class);

        getAddress();

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
        countryList = new ObservableField<>();

        try {
            mCountries = Country.getCountryList(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCountries != null) {
            // The names keep the order of mCountries, so a name's index in countryList indexes
            // mCountries.
            ArrayList<String> countryCodes = (ArrayList<String>) mCountries.stream()
                    .map(country -> country.adminDesc)
                    .collect(Collectors.toList());

            countryList.set(countryCodes);
        }

        UserAccount userAccount1 = Objects.requireNonNull(userAccount.get());
        // Both blank records get a fresh random UUID string together with the user's organization
        // and account ids, so an add call on submit has identifiers even when nothing was loaded.
        companyDetails.set(new CompanyDetails(UUID.randomUUID().toString(), userAccount1.organizationId, userAccount1.userAccountId));
        billingDetails.set(new BillingDetails(UUID.randomUUID().toString(), userAccount1.organizationId, userAccount1.userAccountId));
    }

    public ToolBarModel updateActionBar() {
        // The title follows the same purchase/renewal switch as the request mode.
        int resId = isPurchase ? R.string.buy_fc_asset : R.string.license_renewal_title;

        // Both click listeners passed here only close the screen without saving.
        return new ToolBarModel(getString(resId), false, false,
                getString(R.string.done_caps), v -> finish(), null, v -> {
            finish();
        });
    }

    /**
     * The form and submit button appear only when the network check emits true; otherwise both are
     * hidden and a dialog explains why, so the user can't submit while offline.
     */
    private void getAddress() {
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The fetch starts before the views are made visible, but results are
                        // bound later when the responses arrive.
                        getAddresses();
                        activity.findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.data_layout).setVisibility(View.VISIBLE);
                    } else {
                        activity.findViewById(R.id.submit_button).setVisibility(View.GONE);
                        activity.findViewById(R.id.data_layout).setVisibility(View.GONE);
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
     * Both lookups send the same token, locale and client string built from the app version code;
     * the company address is keyed by organization id and the billing address by user account id.
     */
    private void getAddresses() {

        String token = activity.getFlukeApplication().getLoginAPIResponse().token;

        UserAccount userAccount1 = Objects.requireNonNull(userAccount.get());

        List<Observable<?>> observables = new ArrayList<>();

        Observable<CompanyAddressList> getCompanyAddress = teamAPIInterface.getCompanyAddress(token, getActivity().getFlukeApplication().getLanguageWithCountry(),
                String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                userAccount1.organizationId
        );

        Observable<BillingAddressList> billingAddress = teamAPIInterface.getBillingAddress(token, getActivity().getFlukeApplication().getLanguageWithCountry(),
                String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                userAccount1.userAccountId
        );

        observables.add(getCompanyAddress);
        observables.add(billingAddress);

        // merge emits results in whatever order the two calls finish, so onNext dispatches on the
        // runtime type rather than on position.
        Observable.merge(observables).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object s) {

                        if (s instanceof CompanyAddressList) {
                            CompanyAddressList companyAddressList = (CompanyAddressList) s;
                            parseCompanyDetails(companyAddressList);
                        } else if (s instanceof BillingAddressList) {
                            BillingAddressList billingAddressList = (BillingAddressList) s;
                            parseBillingDetails(billingAddressList);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure in either call ends the stream here, so onComplete does not
                        // run and sameAddress keeps its initial value of true.
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after both calls have succeeded, so the comparison sees
                        // whatever both parsers bound.
                        sameAddress.set(isAddressContentSame());
                    }
                });

    }

    /**
     * Only the first entry of the list is used; a null or empty list leaves the blank record in
     * place and the snapshot null.
     */
    private void parseCompanyDetails(CompanyAddressList companyAddressList) {
        if (companyAddressList != null && !companyAddressList.getCompanyAddress().isEmpty()) {
            CompanyDetails companyDetails = companyAddressList.getCompanyAddress().get(0);
            // The snapshot is taken before the user can edit, so submit detects changes by
            // comparing the current record's toString with this string.
            companyAddressOriginal = companyDetails.toString();
            this.companyDetails.set(companyDetails);

            // The country name and calling code are filled directly into the views from the local
            // list, matched by id.
            Country country = getCountryFromId(companyDetails.getCountryId());
            AutoCompleteTextView autoCompleteTextView = activity.findViewById(R.id.company_country_text);
            // Passing false sets the text without filtering, so the drop-down does not pop open
            // while loading.
            autoCompleteTextView.setText(country.adminDesc, false);
            MaterialTextView country_code_company = activity.findViewById(R.id.country_code_company);
            country_code_company.setText(country.countryCallingCode);
        }
    }

    private void parseBillingDetails(BillingAddressList billingAddressList) {
        if (billingAddressList != null && !billingAddressList.getBillingAddress().isEmpty()) {
            BillingDetails billingDetails1 = billingAddressList.getBillingAddress().get(0);
            // Same snapshot rule as for the company address: submit compares against this text to
            // choose between update and no call.
            billingAddressOriginal = billingDetails1.toString();

            billingDetails.set(billingDetails1);

            Country country = getCountryFromId(billingDetails1.getCountryId());

            AutoCompleteTextView autoCompleteTextView = activity.findViewById(R.id.billing_country_text);
            autoCompleteTextView.setText(country.adminDesc, false);
            MaterialTextView country_code = activity.findViewById(R.id.country_code_billing);
            country_code.setText(country.countryCallingCode);
        }

    }

    /**
     * Checking copies the company fields over at once; unchecking leaves the billing fields as
     * they are for the user to edit.
     */
    public void onCheckedChanged(boolean isChecked) {
        sameAddress.set(isChecked);
        if (isChecked) {
            copyCompanyDetailToBilling();
        }
    }

    /**
     * Copies the same eight fields that isAddressContentSame compares; the billing record keeps
     * its own ids, so it still refers to the billing address.
     */
    private void copyCompanyDetailToBilling() {
        CompanyDetails company = Objects.requireNonNull(companyDetails.get());
        BillingDetails billing = billingDetails.get();

        billing.setPhoneNum(company.getPhoneNum());
        billing.setAddress1(company.getAddress1());
        billing.setAddress2(company.getAddress2());
        billing.setAddress3(company.getAddress3());
        billing.setEmailAddr(company.getEmailAddr());
        billing.setCountryId(company.getCountryId());
        billing.setFirstName(company.getFirstName());
        billing.setZipCode(company.getZipCode());

        billingDetails.set(billing);
    }

    /**
     * Case-insensitive, so a billing line "1 Main St" equals a company line "1 MAIN ST" and the
     * checkbox starts checked.
     */
    private boolean isAddressContentSame() {
        CompanyDetails company = Objects.requireNonNull(companyDetails.get());
        BillingDetails billing = billingDetails.get();


        return billing.getPhoneNum().equalsIgnoreCase(company.getPhoneNum()) &&
                billing.getAddress1().equalsIgnoreCase(company.getAddress1()) &&
                billing.getAddress2().equalsIgnoreCase(company.getAddress2()) &&
                billing.getAddress3().equalsIgnoreCase(company.getAddress3()) &&
                billing.getEmailAddr().equalsIgnoreCase(company.getEmailAddr()) &&
                billing.getCountryId().equalsIgnoreCase(company.getCountryId()) &&
                billing.getFirstName().equalsIgnoreCase(company.getFirstName()) &&
                billing.getZipCode().equalsIgnoreCase(company.getZipCode());
    }

    /**
     * A new adapter over the current country names is built on each call.
     */
    public ArrayAdapter<String> getAdapter() {
        return new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, countryList.get());
    }

    /**
     * The position refers to the drop-down's list as filtered by the text typed, so the country is
     * found by the name at that position.
     */
    public void onCountryChanged(int position, boolean isCompany) {

        AutoCompleteTextView countryText = activity.findViewById(isCompany ? R.id.company_country_text : R.id.billing_country_text);
        // Example: the user types "Ger", so the filtered list holds "Germany" at position 0. Its
        // index in countryList, say 57, then selects mCountries.get(57) and its countryId. With
        // duplicate names, indexOf picks the first one.
        String countryId = mCountries.get(countryList.get().indexOf(countryText.getAdapter().getItem(position))).countryId;
        if (isCompany) {
            Objects.requireNonNull(companyDetails.get()).setCountryId(countryId);
            MaterialTextView country_code_company = activity.findViewById(R.id.country_code_company);
            Country country = getCountryFromId(countryId);
            country_code_company.setText(country.countryCallingCode);
        } else {
            Objects.requireNonNull(billingDetails.get()).setCountryId(countryId);
            MaterialTextView country_code_billing = activity.findViewById(R.id.country_code_billing);
            Country country = getCountryFromId(countryId);
            country_code_billing.setText(country.countryCallingCode);
        }
        // Runs in live mode, so this only clears errors on fields that are filled and does not
        // flag empty ones.
        validateFields(false);
    }

    public void submit() {
        // The copy is repeated because the company fields may have been edited after the box was
        // checked.
        if (sameAddress.get()) {
            copyCompanyDetailToBilling();
        }

        if (validateFields(true)) {
            String token = activity.getFlukeApplication().getLoginAPIResponse().token;

            List<Observable<?>> observables = new ArrayList<>();

            // Null snapshot means add; changed text means update; unchanged text sends nothing for
            // this address.
            if (companyAddressOriginal == null) {
                observables.add(teamAPIInterface.addCompanyAddress(token, activity.getFlukeApplication().getLanguageWithCountry(),
                        String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                        companyDetails.get()));
            } else if (!companyAddressOriginal.equals(Objects.requireNonNull(companyDetails.get()).toString())) {
                observables.add(teamAPIInterface.updateCompanyAddress(token, activity.getFlukeApplication().getLanguageWithCountry(),
                        String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                        companyDetails.get()));
            }

            if (billingAddressOriginal == null) {
                observables.add(teamAPIInterface.addBillingAddress(token, activity.getFlukeApplication().getLanguageWithCountry(),
                        String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                        billingDetails.get()));
            } else if (!billingAddressOriginal.equals(Objects.requireNonNull(billingDetails.get()).toString())) {
                observables.add(teamAPIInterface.updateBillingAddress(token, activity.getFlukeApplication().getLanguageWithCountry(),
                        String.format("flukeconnect-android/%s", activity.getFlukeApplication().getAppVersionCode()),
                        billingDetails.get()));
            }

            // When neither address needs saving, the request goes out at once. Otherwise sendEmail
            // runs only from onComplete, which merge calls after every save has finished without
            // error.
            if (!observables.isEmpty()) {
                Observable.merge(observables).subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(Object o) {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onComplete() {
                                sendEmail();
                            }
                        });
            } else {
                sendEmail();
            }
        }
    }

    /**
     * Builds the request from the user's phone and id, the product id with the quantity text read
     * from the form, both address ids and the purchase or renewal mode.
     */
    private void sendEmail() {
        FlukeApplication flukeApplication = activity.getFlukeApplication();
        String token = flukeApplication.getLoginAPIResponse().token;

        PurchaseRenewalModel model = new PurchaseRenewalModel();
        UserAccount account = Objects.requireNonNull(userAccount.get());

        model.addUserDetail(account.phoneNum, account.userAccountId);
        // The quantity is taken as the raw text of the quantity field at the moment of sending.
        model.addSubDetails(productId, Objects.requireNonNull(((AppCompatEditText) activity.findViewById(R.id.license_quantity)).getText()).toString());
        model.setCompanyAddressId(Objects.requireNonNull(companyDetails.get()).getCompanyAddressId());
        model.setBillingAddressId(Objects.requireNonNull(billingDetails.get()).getBillingAddressId());
        model.setRenewMode(isPurchase ? INITIATE_CSM_PURCHASE_REQUEST : INITIATE_CSM_RENEW_REQUEST);

        teamAPIInterface.purchaseRenewLicenses(token, flukeApplication.getLanguageWithCountry(),
                String.format("flukeconnect-android/%s", getActivity().getFlukeApplication().getAppVersionCode()),
                model).enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // A response that is not successful leaves the screen open with no message, while
                // a transport failure below shows a toast and closes it.
                if (response.isSuccessful()) {
                    showToast(getContext(), isPurchase ? R.string.purchase_req_sent : R.string.renew_request_sent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                showToast(getContext(), R.string.share_live_call_not_completed);
                finish();
            }
        });
    }

    /**
     * With isSubmit true, the && chain stops at the first empty field, so only that field gets an
     * error and focus. With false, every field passes and only clears stale errors. The two email
     * checks run last and are reached in submit mode only when all fields are filled.
     */
    public boolean validateFields(boolean isSubmit) {
        CompanyDetails company = Objects.requireNonNull(companyDetails.get());
        BillingDetails billing = Objects.requireNonNull(billingDetails.get());

        return validateField(activity.findViewById(R.id.company_name), company.getFirstName(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_address_1), company.getAddress1(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_address_2), company.getAddress2(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_country), company.getCountryId(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_phone_num), company.getPhoneNum(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_zipcode), company.getZipCode(), isSubmit) &&
                validateField(activity.findViewById(R.id.company_email_address), company.getEmailAddr(), isSubmit) &&

                validateField(activity.findViewById(R.id.billing_address_name), billing.getFirstName(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_address_1), billing.getAddress1(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_address_2), billing.getAddress2(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_country), billing.getCountryId(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_phone), billing.getPhoneNum(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_zipcode), billing.getZipCode(), isSubmit) &&
                validateField(activity.findViewById(R.id.billing_email), billing.getEmailAddr(), isSubmit) &&
                isValidEmail(activity.findViewById(R.id.company_email_address), company.getEmailAddr()) &&
                isValidEmail(activity.findViewById(R.id.billing_email), billing.getEmailAddr());
    }

    public void afterTextChanged() {
        validateFields(false);
    }

    /**
     * An invalid address gets its error from isValidEmail itself; this only clears the error once
     * the text becomes valid.
     */
    public void afterEmailTextChanged(Editable s, boolean isCompany) {
        afterTextChanged();
        String email = s.toString();
        TextInputLayout emailLayout = isCompany ? activity.findViewById(R.id.company_email_address) :
                activity.findViewById(R.id.billing_email);
        if (isValidEmail(emailLayout, email)) {
            emailLayout.setError(null);
        }
    }

    /**
     * Empty text counts as valid here because emptiness is reported separately by validateField.
     */
    private boolean isValidEmail(TextInputLayout textInputLayout, String email) {
        if (!TextUtils.isEmpty(email)) {
            if (!StringUtil.isEmailValid(email)) {
                String emailErrorMsg = activity.getString(R.string.invalid_data);
                textInputLayout.setError(emailErrorMsg);
                return false;
            }
        }
        return true;
    }

    /**
     * Cases: live with text clears the error and passes; live and empty passes and leaves any
     * error as is; submit and empty sets an error, requests focus and fails; submit with text
     * clears the error and passes.
     */
    private boolean validateField(TextInputLayout textInputLayout, String value, boolean isSubmit) {
        if (!isSubmit && !TextUtils.isEmpty(value)) {
            textInputLayout.setError(null);
            return true;
        }

        if (isSubmit) {
            if (TextUtils.isEmpty(value)) {
                String message = activity.getString(R.string.can_not_empty);
                textInputLayout.setError(message);
                textInputLayout.requestFocus();
                return false;
            } else {
                textInputLayout.setError(null);
            }
        }

        return true;
    }

    /**
     * Example: decrementing from 3 gives 2, but decrementing from 1 leaves 1 unchanged.
     */
    public void updateQuantity(boolean isIncrement) {
        int count = noOfLicense.get();
        if (isIncrement) {
            noOfLicense.set(count + 1);
        } else {
            if (count != 1) {
                noOfLicense.set(count - 1);
            }
        }
    }

    /**
     * Linear search by exact id match; returns null when no country has that id.
     */
    public Country getCountryFromId(String countryId) {
        return mCountries.stream()
                .filter(country -> country.countryId.equals(countryId))
                .findFirst().orElse(null);
    }

    /**
     * Marks a label as required, turning "Name" into "Name *".
     */
    public String getString(String value) {
        return String.format("%s *", value);
    }
}
