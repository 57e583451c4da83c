/*
 * Drives the product activation form for a list of gateway serials passed in by launchActivity.
 * Each text-change handler checks its field against a pattern, sets its own error flag and
 * message, and then recomputes whether the activate button is enabled. The country spinner is
 * filled from the local Country table. Choosing a country sets the calling code and picks the
 * postcode pattern from a JSON asset, which is loaded when the toolbar is built. Pressing activate
 * checks the network, builds one request carrying every serial and the form values, and posts it.
 * The reply in onSuccess either shows per-serial errors or closes the screen with RESULT_OK.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.syrirel.application.FlukeApplication;
import com.syrirel.comparator.ManagedObjectComparator;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc3560.activities.FC3560ActivateSensorActivity;
import com.syrirel.fccm.fc3560.adapters.CountryListSpinnerAdapter;
import com.syrirel.fccm.ui.fc3560.ActivateProductAPIResponse;
import com.syrirel.fccm.ui.fc3560.DeviceSerial;
import com.syrirel.fccm.ui.fc3560.FC3560Util;
import com.syrirel.team.database.Country;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkDownloader.NetworkCallback so that the activation POST started in
 * onActivityButtonClick reports back through onSuccess on this instance.
 */
public class FC3560ActivateSensorViewModel extends ActivityViewModel<BindingActivity> implements NetworkDownloader.NetworkCallback  {

    /**
     * Sorted by adminDesc in getCountryListAdapter; onCountrySelected indexes it by spinner
     * position, so the spinner adapter must be built from this same list.
     */
    private List<Country> mCountryList = null;
    /**
     * Maps a country name, the same value as Country.adminDesc, to that country's postcode regex.
     * It stays null until updateActionBar runs.
     */
    private Map<String, String> mCountryZipCodeMap = null;

    /**
     * Accepts only ASCII digits. It also matches the empty string, so the phone handler rejects
     * empty text separately.
     */
    private static String MOBILE_NUMBER_MATCHER = "^[0-9]*$";
    private static String COMPANY_NAME_MATCHER = "^[\\u4E00-\\u9FA5A-Za-z0-9 ]*[\\u4E00-\\u9FA5A-Za-z0-9][\\u4E00-\\u9FA5A-Za-z0-9 ]*$";
    /**
     * Same as the company pattern without digits: letters, CJK ideographs and spaces, with at
     * least one non-space character. "New York" passes and "NY 1" fails.
     */
    private static String STATE_MATCHER = "^[\\u4E00-\\u9FA5A-Za-z ]*[\\u4E00-\\u9FA5A-Za-z][\\u4E00-\\u9FA5A-Za-z ]*$";

    /**
     * Stays null until a country is selected. It is the lookup key into mCountryZipCodeMap and is
     * sent as request.countryName.
     */
    private String mCountryName = null;

    public ObservableField<String> mAsteristicString;
    public final ObservableField<String> mCompanyName;
    public final ObservableField<String> mCustomerNumber;
    public final ObservableField<String> mAddressLine1;
    public final ObservableField<String> mAddressLine2;
    public final ObservableField<String> mCity;
    public final ObservableField<String> mState;
    public final ObservableField<String> mZipCode;
    public final ObservableField<String> mPhoneNumber;

    /**
     * Holds the calling code of the selected country and is sent as request.countryCallingCode.
     */
    public ObservableField<String> mSelectedCountryCode;

    /**
     * Starts as null rather than false. checkForActivateButtonEnable sets it to true only when all
     * seven validity flags are true.
     */
    public ObservableField<Boolean> mIsActivateButtonEnabled;

    public ObservableInt mSelectedCountryPosition;

    /**
     * All seven flags start false, and only each field's own text handler sets them. A field that
     * never got a text-change event therefore keeps the button disabled.
     */
    private boolean mIsCompanyNameValid;
    private boolean mIsAddressLine1Valid;
    private boolean mIsAddressLine2Valid;
    private boolean mIsStateValid;
    private boolean mIsZipCodeValid;
    private boolean mIsPhoneNumberValid;
    private boolean mIsCityValid;

    /**
     * These flags control whether each field shows its error. The message fields below keep their
     * last text even after the error is hidden.
     */
    public ObservableField<Boolean> mDisplayCompanyNameError;
    public ObservableField<Boolean> mDisplayAddressLine1Error;
    public ObservableField<Boolean> mDisplayAddressLine2Error;
    public ObservableField<Boolean> mDisplayZipCodeError;
    public ObservableField<Boolean> mDisplayPhoneNumberError;
    public ObservableField<Boolean> mDisplayStateError;
    public ObservableField<Boolean> mDisplayCityError;

    public ObservableField<String> mCompanyNameValidationErrorString;
    public ObservableField<String> mAddressLine1ValidationErrorString;
    public ObservableField<String> mAddressLine2ValidationErrorString;
    public ObservableField<String> mZipCodeValidationErrorString;
    public ObservableField<String> mPhoneNumberValidationErrorString;
    public ObservableField<String> mStateValidationErrorString;
    public ObservableField<String> mCityValidationErrorString;


    /**
     * Every text field starts as "" rather than null, so get() returns a string before the user
     * types.
     */
    public FC3560ActivateSensorViewModel(BindingActivity activity) {
        super(activity);

        mAsteristicString = new ObservableField<>();

        mAsteristicString.set("*");

        mCustomerNumber = new ObservableField<>("");
        mCompanyName = new ObservableField<>("");
        mAddressLine1 = new ObservableField<>("");
        mAddressLine2 = new ObservableField<>("");
        mZipCode = new ObservableField<>("");
        mPhoneNumber = new ObservableField<>("");
        mState = new ObservableField<>("");
        mCity = new ObservableField<>("");

        mSelectedCountryCode = new ObservableField<>();

        mIsActivateButtonEnabled = new ObservableField<>();

        mSelectedCountryPosition = new ObservableInt(66);

        mDisplayCompanyNameError = new ObservableField<>(false);
        mDisplayAddressLine1Error = new ObservableField<>(false);
        mDisplayAddressLine2Error = new ObservableField<>(false);
        mDisplayZipCodeError = new ObservableField<>(false);
        mDisplayPhoneNumberError = new ObservableField<>(false);
        mDisplayStateError = new ObservableField<>(false);
        mDisplayCityError = new ObservableField<>(false);

        mCompanyNameValidationErrorString = new ObservableField<>();
        mAddressLine1ValidationErrorString = new ObservableField<>();
        mAddressLine2ValidationErrorString = new ObservableField<>();
        mZipCodeValidationErrorString = new ObservableField<>();
        mPhoneNumberValidationErrorString = new ObservableField<>();
        mStateValidationErrorString = new ObservableField<>();
        mCityValidationErrorString = new ObservableField<>();

    }

    /**
     * Also loads the postcode pattern map as a side effect. Postcode checks made before this call
     * use the company-name pattern as the fallback.
     */
    public ToolBarModel updateActionBar() {
        mCountryZipCodeMap = getCountryZipCodeRegex();
        return new ToolBarModel(getActivity().getString(R.string.activate_product), false, view -> finish(), null);
    }

    /**
     * The serial list travels in "extra_gateway_list", which onActivateButtonClick reads back.
     * After a successful activation the caller receives RESULT_OK under request code 1106.
     */
    public static void launchActivity(Activity activity, ArrayList<String> gatewaySerials) {
        Intent intent = new Intent(activity, FC3560ActivateSensorActivity.class);
        intent.putStringArrayListExtra("extra_gateway_list", gatewaySerials);
        activity.startActivityForResult(intent, 1106);
    }

    /**
     * Has the onTextChanged signature. start, before and count are ignored, and the whole current
     * text is checked again each time.
     */
    public void onCompanyNameTextChanged(CharSequence s, int start, int before, int count) {
        String errorMessage;
        if (!(s.length() != 0 && s.toString().matches(COMPANY_NAME_MATCHER))) {
            mDisplayCompanyNameError.set(true);
            errorMessage = getString(R.string.company_name_validation_error_msg);
            mCompanyNameValidationErrorString.set(errorMessage);
            mIsCompanyNameValid = false;
        }else{
            mDisplayCompanyNameError.set(false);
            mIsCompanyNameValid = true;
        }
        // ObservableField.set does not notify when the same value is set again, so notifyChange
        // forces bound views to refresh even when the flag or message has not changed.
        mDisplayCompanyNameError.notifyChange();
        mCompanyNameValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    public void onAddressLine1TextChanged(CharSequence s, int start, int before, int count) {
        String errorMessage;

        // Address lines reuse the company-name pattern, so punctuation is rejected: "12 Main St"
        // passes and "12 Main St." fails.
        if (!(s.length() != 0 && s.toString().matches(COMPANY_NAME_MATCHER))) {
            mDisplayAddressLine1Error.set(true);
            errorMessage = getString(R.string.address_validation_error_msg);
            mAddressLine1ValidationErrorString.set(errorMessage);
            mIsAddressLine1Valid = false;
        }else{
            mDisplayAddressLine1Error.set(false);
            mIsAddressLine1Valid = true;
        }
        mDisplayAddressLine1Error.notifyChange();
        mAddressLine1ValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    public void onAddressLine2TextChanged(CharSequence s, int start, int before, int count) {
        String errorMessage;

        if (!(s.length() != 0 && s.toString().matches(COMPANY_NAME_MATCHER))) {
            mDisplayAddressLine2Error.set(true);
            errorMessage = getString(R.string.address_validation_error_msg);
            mAddressLine2ValidationErrorString.set(errorMessage);
            mIsAddressLine2Valid = false;
        }else{
            mDisplayAddressLine2Error.set(false);
            mIsAddressLine2Valid = true;
        }
        mDisplayAddressLine2Error.notifyChange();
        mAddressLine2ValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    public void onStateTextChanged(CharSequence s, int start, int before, int count) {
        String errorMessage;

        if (!(s.length() != 0 && s.toString().matches(STATE_MATCHER))) {
            mDisplayStateError.set(true);
            errorMessage = getString(R.string.state_validation_error_msg);
            mStateValidationErrorString.set(errorMessage);
            mIsStateValid = false;
        }else{
            mDisplayStateError.set(false);
            mIsStateValid = true;
        }
        mDisplayStateError.notifyChange();
        mStateValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    public void onCityTextChanged(CharSequence s, int start, int before, int count) {
        String errorMessage;

        // City uses the state pattern, so digits are rejected here as well.
        if (!(s.length() != 0 && s.toString().matches(STATE_MATCHER))) {
            mDisplayCityError.set(true);
            errorMessage = getString(R.string.city_validation_error_msg);
            mCityValidationErrorString.set(errorMessage);
            mIsCityValid = false;
        }else{
            mDisplayCityError.set(false);
            mIsCityValid = true;
        }
        mDisplayCityError.notifyChange();
        mCityValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    /**
     * Picks the postcode pattern for the selected country and falls back to the company-name
     * pattern when the map is not loaded, no country is selected, or the country has no entry.
     */
    public void onZipCodeTextChanged(CharSequence s, int start, int before, int count) {

        String errorMessage;
        String zipCodeRegex = null;

        if (mCountryZipCodeMap != null) {
            zipCodeRegex = mCountryZipCodeMap.get(mCountryName);
        }

        if (zipCodeRegex == null) {
            zipCodeRegex = COMPANY_NAME_MATCHER;
        }

        // There is no separate empty check here. Empty text is valid only when the chosen pattern
        // matches "", and the fallback pattern never does.
        if(!s.toString().matches(zipCodeRegex)) {
            mDisplayZipCodeError.set(true);
            errorMessage = getString(R.string.zip_code_validation_error_msg);
            mZipCodeValidationErrorString.set(errorMessage);
            mIsZipCodeValid = false;
        }else{
            mDisplayZipCodeError.set(false);
            mIsZipCodeValid = true;
        }

        mDisplayZipCodeError.notifyChange();
        mZipCodeValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    public void onPhoneNumberTextChanged(CharSequence s , int start, int before, int count){
        String errorMessage;

        // Only plain digits pass: "5551234" is valid, while "+1 555" fails because of the plus
        // sign and the space.
        if(!(s.length() != 0 && s.toString().matches(MOBILE_NUMBER_MATCHER))) {
            mDisplayPhoneNumberError.set(true);
            errorMessage = getString(R.string.phone_num_validation_error_msg);
            mPhoneNumberValidationErrorString.set(errorMessage);
            mIsPhoneNumberValid = false;
        }else{
            mDisplayPhoneNumberError.set(false);
            mIsPhoneNumberValid = true;
        }

        mDisplayPhoneNumberError.notifyChange();
        mPhoneNumberValidationErrorString.notifyChange();
        checkForActivateButtonEnable();
    }

    /**
     * Must run before any spinner selection, because onCountrySelected ignores selections while
     * mCountryList is null.
     */
    public CountryListSpinnerAdapter getCountryListAdapter() {
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        try {
            mCountryList = Country.getCountryListFromDatabase(database,false);
            ManagedObjectComparator<Country> comparator = new ManagedObjectComparator<>(
                    Country.class, "adminDesc", true);
            Collections.sort(mCountryList, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CountryListSpinnerAdapter(getContext(), R.layout.country_spinner_item_new, mCountryList);
    }

    public void onCountrySelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (mCountryList != null) {
            mCountryName = mCountryList.get(position).adminDesc;
            String zipCode = mZipCode.get();
            // Checks the postcode again under the new country's pattern if it was valid or is
            // non-empty. For example, a postcode that passed for one country is re-tested when the
            // country changes.
            if (zipCode != null && (mIsZipCodeValid || !zipCode.isEmpty())) {
                onZipCodeTextChanged(zipCode, 0, 0, 0);
            }
            mSelectedCountryCode.set(mCountryList.get(position).countryCallingCode);
            mSelectedCountryCode.notifyChange();
        }
    }

    /**
     * Shows the customer number label and input. The No handler below hides them both again.
     */
    public void onYesRadioButtonSelected(View view) {
        getActivity().findViewById(R.id.tv_customer_number).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.til_customer_number).setVisibility(View.VISIBLE);

    }

    public void onNoRadioButtonSelected(View view) {
        getActivity().findViewById(R.id.tv_customer_number).setVisibility(View.GONE);
        getActivity().findViewById(R.id.til_customer_number).setVisibility(View.GONE);

    }

    /**
     * The network check completes asynchronously on the standard schedulers. The wait dialog
     * opened here is closed only in onSuccess.
     */
    public void onActivateButtonClick(View view) {
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication
                .standardSchedulers()).subscribe((networkAvailable) -> {
            if (networkAvailable) {
                startWaitDialog(R.string.loading, false);
                // The serials to activate, for the company and address of the form.
                ActivateProductAPIResponse request = new ActivateProductAPIResponse();
                // Adds one DeviceSerial per serial from the launch extra. The request is an
                // ActivateProductAPIResponse object used as the request body.
                for (String serial : getActivity().getIntent().getStringArrayListExtra("extra_gateway_list")) {
                    DeviceSerial deviceSerial = new DeviceSerial();
                    deviceSerial.serialNumber = serial;
                    request.deviceSerials.add(deviceSerial);
                }
                request.companyName = mCompanyName.get();
                request.companyAddrLine1 = mAddressLine1.get();
                request.companyAddrLine2 = mAddressLine2.get();
                request.city = mCity.get();
                request.state = mState.get();
                request.countryName = mCountryName;
                request.zipCode = mZipCode.get();
                request.phoneNum = mPhoneNumber.get();
                request.countryCallingCode = mSelectedCountryCode.get();
                // The customer number is sent even when the No option has hidden its input, so any
                // text typed earlier is still included.
                request.customerId = mCustomerNumber.get();
                request.product = "vibration";
                request.emailAddr = getActivity().getFlukeApplication().getFirstUserEmailAddress();
                // The reply arrives in onSuccess because this view model is passed as the
                // callback.
                NetworkDownloader.postRequest(NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(),
                        Constants.Endpoints.POST_ACTIVATE), request, this);
            } else {
                showErrorDialog(getContext().getString(R.string.network_error), getContext().getString(R.string.graph_try_again_popup_text));
            }
        });
    }

    /**
     * The customer number is not part of this check. Only the seven validated fields decide
     * whether the button is enabled.
     */
    void checkForActivateButtonEnable(){

        if(mIsCompanyNameValid && mIsAddressLine1Valid && mIsAddressLine2Valid && mIsStateValid && mIsZipCodeValid && mIsPhoneNumberValid && mIsCityValid){
            mIsActivateButtonEnabled.set(true);
        }else{
            mIsActivateButtonEnabled.set(false);
        }

        mIsActivateButtonEnabled.notifyChange();
    }

    /**
     * Passing null to setError clears the error shown on the layout.
     */
    public static void setErrorMessage(TextInputLayout view, String string) {
        view.setError(string);
    }

    /**
     * Only an ActivateProductAPIResponse with an OK status closes the screen. Any other reply only
     * dismisses the wait dialog and leaves the form open.
     */
    @Override
    public void onSuccess(APIResponse response) {
        dismissWaitDialog();
        try {
            if(response instanceof ActivateProductAPIResponse){
                if (response.statusOK()) {
                    // When showActivationError returns true for the returned serials, the screen
                    // stays open and no result is set.
                    if (FC3560Util.showActivationError(((ActivateProductAPIResponse) response).deviceSerials, getActivity()) ) {
                       return;
                    }

                    // The analytics activation event is sent only when the first user's product
                    // ids do not yet include a vibration license.
                    if (!LicenseUtil.isVibrationLicenseAvailable(getActivity().getFlukeApplication().getUserProductIds
                            (getActivity().getFlukeApplication().getFirstUserId()))) {
                        FlukeApplication.getAnalyticsManager().sendSensorActivationEvent("Activation", (ActivateProductAPIResponse) response);
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    finish();
                }
            }

        } catch (IllegalAccessException iae) {
            FirebaseCrashlyticsUtil.recordException(iae);
        }
    }

    /**
     * Copies every key of the asset's top-level JSON object into the map. A JSON parse failure
     * returns whatever entries were copied before the failure.
     */
    Map<String, String> getCountryZipCodeRegex() {
        Map<String, String> countryZipCodeRegexMap = new HashMap<>();
        try {

            JSONObject obj = new JSONObject(loadJSONFromAsset());

            Iterator<String> iterator = obj.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Every value in the asset must be a JSON string, because the cast fails for any
                // other type.
                countryZipCodeRegexMap.put(key, (String) obj.get(key));
            }

            for (Map.Entry<String, String> mapEntry: countryZipCodeRegexMap.entrySet()) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryZipCodeRegexMap;
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("country_zipcode_regex.json");
            // The buffer is sized from available() and filled by a single read. The bytes are then
            // decoded as UTF-8, and null is returned on an IOException.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Appends " *" to the given text, so "City" becomes "City *". The validation messages above
     * call the resource-id getString, not this overload.
     */
    public String getString(String string){
        return String.format("%s *", string);
    }
}
