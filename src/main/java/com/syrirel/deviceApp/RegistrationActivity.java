/*
 * Collects first name, last name, email, password and country for a new account, checks them, and
 * submits the account through NetworkServiceHelper. Replies come back as broadcasts to four
 * receivers, registered under the tag strings that are also passed with each request. onCreate
 * wires the password watcher and listeners, registers the receivers, then requests the country
 * list; CountryReceiver fills the spinner, whose position 0 is a hint, so position n maps to
 * mCountries index n-1. The create button builds a UserAccount and Organization with client-made
 * UUIDs, checks the network, and performRegister either shows validation errors or sends the
 * request under a "login_dialog" progress dialog. RegistrationReceiver then opens an
 * email-verification page or returns login data via setResult and finishes, while ErrorReceiver
 * re-enables the form and reports the failure.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.comparator.ManagedObjectComparator;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.IndividualUser;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.listeners.LegalDocClickableSpan;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Country;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class RegistrationActivity extends BroadcastReceiverActivity {

    /**
     * With matches(), the whole input must consist of one or more of these ASCII symbols. It is
     * applied after letters and digits are stripped, so "Abcdefg!1" becomes "!" and passes, while
     * "Abcdefgh1" becomes "" and fails because + needs at least one character.
     */
    private static final String SPECIAL_CHARACTER_PATTERN = "^[!\\\"#$%&'()*+,-./:;<=>?@\\[\\]\\\\^_`{|}~]+";
    /**
     * Used with matches(), so the whole password must match; the leading and trailing .* let any
     * single A-Z anywhere satisfy it.
     */
    private static final String UPPERCASE_PATTERN = ".*[A-Z]+.*";
    /**
     * Removes only ASCII letters and digits, so every character that remains must be one of the
     * listed symbols.
     */
    private static final String REPLACE_PATTERN = "[A-Za-z0-9]";
    private static final int MIN_LENGTH = 8;
    /**
     * EXTRA_LOGIN and EXTRA_LOGIN_KEY are the keys under which RegistrationReceiver puts the email
     * and password into the result intent.
     */
    public static final String EXTRA_LOGIN = "login";
    public static final String EXTRA_LOGIN_KEY = "password";
    public static final String EXTRA_PROVIDER = "provider";
    /**
     * These tags name the broadcasts for the register request and must match both the tags passed
     * to putUserIndividualUser and those given to registerReceivers.
     */
    protected static final String REGISTER_USER_RECEIVER_TAG = RegistrationActivity.class.getName() + ".REGISTER_USER";
    protected static final String ERROR_RECEIVER_TAG = RegistrationActivity.class.getName() + ".ERROR";
    /**
     * The country tags are built from LoginActivity's class name; the same constants are used for
     * the request and the receiver registration, so they stay paired.
     */
    private static final String COUNTRY_RECEIVER_TAG = LoginActivity.class.getName()
            + ".COUNTRY";
    private static final String COUNTRY_RECEIVER_ERROR_TAG = LoginActivity.class.getName()
            + ".COUNTRY_ERROR";
    private static final String COUNTRY_CHINA = "China";
    private static final String UNKNOWN = "Unknown";
    private EditText mFirstNameText;
    private EditText mLastNameText;
    private EditText mEmailText;
    private EditText mPasswordView;
    /**
     * Starts true and is updated only through onCheckboxClicked; it is sent as the account's
     * emailOk string and in people analytics.
     */
    private boolean mSendEmail = true;
    private boolean mIsChinaBuild;
    /**
     * Stays null until CountryReceiver runs; after that it is sorted with "Unknown" entries
     * removed, so index i lines up with spinner position i+1.
     */
    private ArrayList<Country> mCountries;
    private String mSelectedCountry;
    private String mSelectedCountryUUID;
    private AnalyticsManager mAnalyticsManager;
    private Button mCreateAccountButton;
    private Pattern mUppercasePattern;
    private Pattern mSpecialCasePattern;
    protected static final String TAG = RegistrationActivity.class.getSimpleName();
    private boolean mIsEmailVerification;
    private static final String JOB_ROLE_INDIVIDUAL = "df1c4b7f-dc72-482b-8099-577a54d50869";
    /**
     * True from onPause until onResume; dismissLoginDialog checks it so it never dismisses a
     * fragment after the activity state has been saved.
     */
    boolean mIsStateAlreadySaved = false;

    /**
     * Fills the country spinner from the country-list response: it sorts, drops "Unknown" entries,
     * and prepends the hint text at position 0.
     */
    private class CountryReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is read only when the base class's onMessageReceived returns true.
            if (super.onMessageReceived(context, intent)) {
                Bundle bundle = intent.getBundleExtra("data_bundle");

                try {
                    mCountries = (ArrayList<Country>) Country.readListFromBundle(bundle);
                    // Sorts by adminDesc, so the spinner labels and mCountries share one order.
                    ManagedObjectComparator comparator = new ManagedObjectComparator(Country.class, "adminDesc", true);
                    Collections.sort(mCountries, comparator);

                    ArrayList<String> countryList = new ArrayList<>();
                    int countrySelection = 0;
                    countryList.add(getString(R.string.country_hint_text));
                    for (int i = 0; i < mCountries.size(); i++) {
                        final Country country = mCountries.get(i);
                        // Entries named "Unknown" are not shown in the spinner and are removed
                        // from mCountries.
                        if (!UNKNOWN.equalsIgnoreCase(country.adminDesc)) {
                            countryList.add(country.adminDesc);
                        } else {
                            // Removing shifts the next country into index i, and i-- makes the
                            // loop's i++ revisit that index. For example, if "Unknown" is at index
                            // 3, the country formerly at 4 is checked next as index 3.
                            mCountries.remove(i--);
                            continue;
                        }
                        if (mIsChinaBuild && COUNTRY_CHINA.equalsIgnoreCase(country.adminDesc)) {
                            // Adds 1 because the hint holds position 0, so China at list index 40
                            // becomes spinner position 41. If China is missing, the selection
                            // stays 0 and validation later asks the user to choose a country.
                            countrySelection = i + 1;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(RegistrationActivity.this,
                            R.layout.country_spinner_item, countryList.toArray(new String[countryList.size()]));
                    Spinner sp_Country = (Spinner) findViewById(R.id.country);
                    sp_Country.setAdapter(adapter);

                    // China builds lock the spinner on China and dim it, so the user cannot change
                    // the country.
                    if (mIsChinaBuild) {
                        sp_Country.setSelection(countrySelection);
                        sp_Country.setSelected(false);
                        sp_Country.setEnabled(false);
                        sp_Country.setAlpha(0.5f);
                    }
                } catch (Exception e) {
                    // Any failure while reading or building is only recorded, which leaves the
                    // spinner without an adapter.
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    /**
     * Only logs the failure; the spinner stays unfilled and no message is shown to the user.
     */
    private class CountryErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                FirebaseCrashlyticsUtil.logMessage("Unable to load Country data.");
            }
        }

    }

    private class RegistrationReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-enables the button before the base check, so it becomes usable again even when
            // the message is not handled here.
            enableCreateAccountView(true);
            if (super.onMessageReceived(context, intent)) {
                dismissLoginDialog();

                Bundle bundle = intent.getBundleExtra("data_bundle");
                try {
                    UserAccount acct = UserAccount.staticReadFromBundle(bundle);

                    // If this or anything below throws, the catch records it and finish() is
                    // skipped, so the screen stays open.
                    sendRegistrationEvent(acct);
                    // Prompt email verification.
                    if (mIsEmailVerification) {
                        final String emailVerificationUrl = String.format(Constants.Environment.getFlukeConnectUrl()
                                + "/en/email_verification/pending/%s", acct.emailAddr);
                        final Intent verificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(emailVerificationUrl));
                        // No result is set on this path, so the caller receives Android's default
                        // RESULT_CANCELED when the screen finishes.
                        startActivity(verificationIntent);
                    } else {
                        // Re-reads the field and trims it the same way the submitted acct.pword
                        // was trimmed.
                        final String password = mPasswordView.getText().toString().trim();
                        // create return intent to pass the data back to login activity
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("loginRequestCode", Constants.RequestCodes.REGISTRATION);
                        returnIntent.putExtra(EXTRA_LOGIN, acct.emailAddr);
                        returnIntent.putExtra(EXTRA_LOGIN_KEY, password);
                        // Hands the new email and the trimmed password back so the caller can sign
                        // in.
                        RegistrationActivity.this.setResult(RESULT_OK, returnIntent);
                    }
                    finish();
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    /**
     * Records the sign-up: it aliases the analytics user to the new account id, registers super
     * properties, tracks "Register" (timed since the click), then sets people properties. One date
     * string is reused for both the event and the people record.
     */
    private void sendRegistrationEvent(UserAccount acct) throws JSONException {
        mAnalyticsManager.setAlias(acct.userAccountId);

        JSONObject customData = AnalyticsUtils.buildSuperProperties(getContext(), acct, null);

        mAnalyticsManager.registerSuperProperties(customData);

        String signUpDate = CommonUtils.getCurrentDate();
        Map<String, Object> customEvents = new HashMap<>();
        customEvents.put("Error", false);
        customEvents.put("Sign Up Date", signUpDate);
        mAnalyticsManager.trackData("Register", customEvents);

        customData = AnalyticsUtils.buildPeopleProperties(getContext(), acct, String.valueOf(mSendEmail));

        customData.put("Sign Up Date", signUpDate);
        customData.put("Fluke Country", mSelectedCountry);

        mAnalyticsManager.registerPeopleProperties(customData);
    }

    /**
     * Handles a failed registration: it closes the progress dialog, tracks "Register Error", and
     * shows either an inline unauthorized message or an error dialog, while the screen stays open.
     */
    private class ErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            enableCreateAccountView(true);
            if (super.onMessageReceived(context, intent)) {
                ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("login_dialog");
                if (dialog != null && dialog.isAdded() && !isFinishing()) {
                    dialog.dismiss();
                }
                sendRegistrationErrorEvent();

                // A missing error_code reads as 0; only ERROR_UNAUTHORIZED shows the inline
                // login_error view, and every other code shows the dialog.
                int errorCode = intent.getIntExtra("error_code", 0);
                if (errorCode == Constants.ErrorCodes.ERROR_UNAUTHORIZED) {
                    findViewById(R.id.login_error).setVisibility(View.VISIBLE);
                } else {
                    new AlertDialogFragment(R.string.registration_error, getString(R.string.registration_error_message))
                            .show(getSupportFragmentManager(), "error_dialog");
                }

                // create return intent to pass the data back to login activity
                Intent returnIntent = new Intent();
                // Sets RESULT_OK with no extras but does not finish, so the caller gets this
                // result whenever the user later leaves, unless a later success replaces it.
                RegistrationActivity.this.setResult(RESULT_OK, returnIntent);
            }
        }
    }

    /**
     * Reads the fields as they are now rather than the submitted values, so edits made during the
     * request show up in the event.
     */
    private void sendRegistrationErrorEvent() {
        Map<String, Object> customEvents = new HashMap<>();
        customEvents.put("$email", mEmailText.getText().toString().trim());
        customEvents.put("$first_name", mFirstNameText.getText().toString().trim());
        customEvents.put("$last_name", mLastNameText.getText().toString().trim());
        customEvents.put("IP Address", CommonUtils.getIpAddress(this));
        customEvents.put("Product ID", "FC Android");
        customEvents.put("Error", true);
        customEvents.put("$browser", "NA");
        customEvents.put("$browser_version", "NA");
        mAnalyticsManager.trackData("Register Error", customEvents);
    }

    /**
     * The receivers are registered before the country request is sent, so a reply always finds its
     * receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The email-verification toggle is read once here, and RegistrationReceiver uses that
        // value later.
        mIsEmailVerification = FeatureToggleManager.getInstance(this).isEmailVerificationEnabled();
        setContentView(R.layout.activity_registration_new);

        mFirstNameText = (EditText) findViewById(R.id.first_name);
        mLastNameText = (EditText) findViewById(R.id.last_name);
        mEmailText = (EditText) findViewById(R.id.email);
        mCreateAccountButton = (Button) findViewById(R.id.create_account_button);
        mIsFragmentSwitcherActivity = true;
        // The patterns are compiled once and reused on every keystroke by the password watcher.
        mUppercasePattern = Pattern.compile(UPPERCASE_PATTERN);
        mSpecialCasePattern = Pattern.compile(SPECIAL_CHARACTER_PATTERN);
        mPasswordView = (EditText) findViewById(R.id.password);
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Unimplemented
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Unimplemented
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called for its side effect of showing or hiding the inline password error; the
                // boolean result is ignored here.
                isValidPassword(s.toString());
            }
        });

        mIsChinaBuild = PrefsManager.getInstance(getContext()).getBoolean("China Build", false);

        mAnalyticsManager = FlukeApplication.getAnalyticsManager();

        setEventListeners();
        registerReceivers();

        // China builds never build the agreement text, here or on later country changes.
        if (!mIsChinaBuild) {
            buildAgreementMessage();
        }

        NetworkServiceHelper helper = new NetworkServiceHelper(getApplication());
        try {
            // If the request cannot be made, the exception is recorded and the spinner is never
            // filled.
            helper.getCountryListRemote(this, COUNTRY_RECEIVER_TAG, COUNTRY_RECEIVER_ERROR_TAG);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsStateAlreadySaved = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Marks the state as saved before any later dismissal can run, and stops analytics capture
        // and uploads it while the screen is in the background.
        mIsStateAlreadySaved = true;
        mAnalyticsManager.stopCapturingAndUploadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoginDialog();
    }

    /**
     * Wires cancel, country selection and create-account actions, and picks the free-trial message
     * text.
     */
    private void setEventListeners() {
        final Button cancelButton = (Button) findViewById(R.id.cancel_account_creation);
        final TextView freeTrialMessage = (TextView) findViewById(R.id.free_trial_date_msg);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            freeTrialMessage.setVisibility(View.GONE);
        }

        final Spinner spinnerCountry = (Spinner) findViewById(R.id.country);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hint, so choosing it leaves the previous country fields
                // unchanged.
                if (position > 0) {
                    final Country country = mCountries.get(position - 1);
                    mSelectedCountry = country.adminDesc;
                    mSelectedCountryUUID = country.countryId;
                    if (!mIsChinaBuild) {
                        buildAgreementMessage();
                    }
                    // The trial message is hidden when subscriptions are on, or outside China
                    // builds when LicenseUtil has no language code for the country; otherwise it
                    // is shown.
                    if (FeatureToggleManager.getInstance(RegistrationActivity.this).isSubscriptionFeatureEnabled() ||
                            (LicenseUtil.getInstance().getLanguageCode(mSelectedCountryUUID) == null && !mIsChinaBuild)) {
                        freeTrialMessage.setVisibility(View.GONE);
                    } else {
                        freeTrialMessage.setVisibility(View.VISIBLE);
                    }
                    final CheckBox emailCheckbox = (CheckBox) findViewById(R.id.send_email);
                    // EU countries default the marketing-email box to unchecked and all others to
                    // checked. setChecked does not trigger the click handler, so onCheckboxClicked
                    // is called directly to keep mSendEmail in step.
                    if ("EU".equals(country.continentCode)) {
                        emailCheckbox.setChecked(false);
                    } else {
                        emailCheckbox.setChecked(true);
                    }
                    onCheckboxClicked(emailCheckbox);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Unimplemented
            }

        });

        mCreateAccountButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling blocks double submission. Every later outcome re-enables the button:
                // no network, a thrown error, failed validation, a request exception, or either
                // receiver.
                enableCreateAccountView(false);
                final IndividualUser indvUser = new IndividualUser();
                final UserAccount acct = new UserAccount();
                acct.firstName = mFirstNameText.getText().toString().trim();
                acct.lastName = mLastNameText.getText().toString().trim();
                acct.emailAddr = mEmailText.getText().toString().trim();
                acct.pword = mPasswordView.getText().toString().trim();
                acct.roleId = "B5C423C8-BC53-11E2-9678-15B654818C3B";
                // The account and organization ids are generated on the device before the request
                // is sent.
                acct.userAccountId = UUID.randomUUID().toString();
                acct.emailOk = String.valueOf(mSendEmail);
                indvUser.user = acct;
                final Organization org = new Organization();
                org.organizationId = UUID.randomUUID().toString();
                acct.countryId = mSelectedCountryUUID;
                acct.jobRoleId = JOB_ROLE_INDIVIDUAL;
                acct.organizationId = org.organizationId;
                indvUser.organization = org;

                mAnalyticsManager.setUserEmail(acct.emailAddr);
                // Both events are timed, because only one of them, "Register" or "Register Error",
                // will be tracked.
                mAnalyticsManager.timeEvent("Register");
                mAnalyticsManager.timeEvent("Register Error");
                // The network check runs on the standard schedulers. A false result or an error
                // only re-enables the button, with no message shown.
                FlukeApplication.isNetworkAvailable()
                        .compose(FlukeApplication.standardSchedulers())
                        .subscribe(new Action1<Boolean>() {
                                       @Override
                                       public void call(Boolean isNetworkAvailable) {
                                           if (isNetworkAvailable) {
                                               performRegister(acct, indvUser);
                                           } else {
                                               enableCreateAccountView(true);
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        enableCreateAccountView(true);
                                        FirebaseCrashlyticsUtil.recordException(throwable);
                                    }
                                });
            }
        });
        if (FeatureToggleManager.getInstance(this).isAssetPricing12MonthsEnabled() ||
                mIsChinaBuild) {
            freeTrialMessage.setText(getString(R.string.free_12_months_asset_trail_msg));
        } else {
            freeTrialMessage.setText(getString(R.string.free_asset_trial_msg));
        }
    }

    /**
     * Validates the account, then either reports errors or sends the registration request and
     * shows the progress dialog.
     */
    private void performRegister(UserAccount acct, IndividualUser indvUser) {
        ArrayList<String> errorMsgs = validateRegistrationData(acct);

        if (!errorMsgs.isEmpty()) {

            final String passwordRequiredMsg =
                    String.format("%s %s", getString(R.string.registration_password), getString(R.string.required));
            // If the only problem is the password, the inline password error already explains it,
            // so the method returns without a dialog. For example, errors of just ["Password
            // required"] silently re-enable the button.
            if (errorMsgs.size() == 1 && passwordRequiredMsg.equalsIgnoreCase(errorMsgs.get(0))) {
                enableCreateAccountView(true);
                return;
            }

            final StringBuilder sb = new StringBuilder();

            // The password message is left out of the dialog list. With an empty first name and a
            // weak password, the dialog shows only "* First name required".
            for (final String msg : errorMsgs) {
                if (!passwordRequiredMsg.equalsIgnoreCase(msg)) {
                    sb.append(String.format("* %s \n", msg));
                }
            }

            enableCreateAccountView(true);
            new AlertDialogFragment(R.string.registration_error, sb.toString())
                    .show(getSupportFragmentManager(), "error_dialog");
        } else {
            NetworkServiceHelper helper = new NetworkServiceHelper(getApplication());

            try {
                // If the request cannot be made, the button is re-enabled and the exception
                // recorded, with no dialog and no progress shown.
                helper.putUserIndividualUser(this, indvUser, REGISTER_USER_RECEIVER_TAG, ERROR_RECEIVER_TAG);
            } catch (IllegalAccessException e) {
                enableCreateAccountView(true);
                FirebaseCrashlyticsUtil.recordException(e);
                return;
            }
            // The "login_dialog" tag is what dismissLoginDialog and ErrorReceiver look up to close
            // this dialog.
            new ProgressDialogFragment(RegistrationActivity.this, R.string.registration_wait_message)
                    .show(getSupportFragmentManager(), "login_dialog");
        }
    }

    /**
     * Returns messages in a fixed order: first name, country, email, password; an empty list means
     * the data is valid. The password check also updates the inline error as a side effect.
     */
    private ArrayList<String> validateRegistrationData(UserAccount acct) {
        ArrayList<String> errorMsgs = new ArrayList<>();
        if (TextUtils.isEmpty(acct.firstName)) {
            errorMsgs.add(String.format("%s %s", getString(R.string.first_name),
                    getString(R.string.required)));
        }
        final Spinner countrySpinner = (Spinner) findViewById(R.id.country);
        // Position 0 is the hint entry, so it counts as no country chosen.
        if (countrySpinner.getSelectedItemPosition() == 0) {
            errorMsgs.add(getString(R.string.please_choose_a_country));
        }
        if (TextUtils.isEmpty(acct.emailAddr)) {
            errorMsgs.add(String.format("%s %s", getString(R.string.registration_email),
                    getString(R.string.required)));
        } else if (!StringUtil.isEmailValid(acct.emailAddr)) {
            errorMsgs.add(getString(R.string.enter_valid_email_msg));
        }
        if (!isValidPassword(acct.pword)) {
            errorMsgs.add(String.format("%s %s", getString(R.string.registration_password),
                    getString(R.string.required)));
        }
        return errorMsgs;
    }

    /**
     * An empty message from validatePassword means valid; otherwise the message is shown in the
     * inline error layout.
     */
    private boolean isValidPassword(String password) {
        final LinearLayout errorPasswordLayout = (LinearLayout) findViewById(R.id.error_password_layout);
        final TextView errorPasswordText = (TextView) findViewById(R.id.error_password_text);
        String passwordValidationMessage = validatePassword(password);
        if (passwordValidationMessage.isEmpty()) {
            errorPasswordLayout.setVisibility(View.GONE);
            return true;
        } else {
            errorPasswordLayout.setVisibility(View.VISIBLE);
            errorPasswordText.setText(passwordValidationMessage);
            return false;
        }
    }


    /**
     * Each receiver is registered under the tag that its matching request uses.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new RegistrationReceiver(), REGISTER_USER_RECEIVER_TAG);
        addReceiverForRegistration(new ErrorReceiver(), ERROR_RECEIVER_TAG);
        addReceiverForRegistration(new CountryReceiver(), COUNTRY_RECEIVER_TAG);
        addReceiverForRegistration(new CountryErrorReceiver(), COUNTRY_RECEIVER_ERROR_TAG);
    }

    /**
     * Only the send_email checkbox updates mSendEmail; views with other ids are ignored.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        switch (view.getId()) {
            case R.id.send_email:
                mSendEmail = checked;
                break;
            default:
                break;

        }
    }

    /**
     * Dismisses the progress dialog only when it is attached, the activity is not finishing, and
     * the state has not yet been saved.
     */
    private void dismissLoginDialog() {
        ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (dialog != null && dialog.isAdded() && !isFinishing() && !mIsStateAlreadySaved) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the legal agreement sentence, and each span opens its PDF through
     * LegalDocClickableSpan.
     */
    private void buildAgreementMessage() {
        final String createAccount = getString(R.string.create_account_message_new);
        final String eula = getString(R.string.end_user_license_agreement_new);
        final String privacy = getString(R.string.privacy_policy_new);
        final String and = getString(R.string.and);
        final String premium = getString(R.string.premium_service_agreement_new);
        // Each clickable span is placed by indexOf, which takes the first occurrence, so the EULA,
        // premium and privacy phrases must first appear at their own places in the message.
        // One part a line: terms_of_service shrinks its text until its longest line fits its width.
        final String message = createAccount + "\n" + eula + ",\n" + premium + ",\n" + and.toLowerCase() + " " + privacy + ".";

        final SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new LegalDocClickableSpan(this,
                        "FC_EULA.pdf"),
                message.indexOf(eula), message.indexOf(eula) + eula.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LegalDocClickableSpan(this,
                        "FC_SLA.pdf"),
                message.indexOf(premium), message.indexOf(premium) + premium.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LegalDocClickableSpan(this,
                        "FC_PP.pdf"), message.indexOf(privacy),
                message.indexOf(privacy) + privacy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView tosLink = (TextView) findViewById(R.id.terms_of_service);
        tosLink.setText(spannableString);
        // Without LinkMovementMethod, the clickable spans would not react to taps.
        tosLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
    Password needs at least one upper case letter and at least one symbol,
    with a minimum of eight characters.
     */
    private String validatePassword(String password) {
        // Checks length, uppercase and symbols in turn, joining each failing message with a
        // newline. "abc" gets all three messages, "Abcdefgh" gets only the symbol message, and
        // "Password1!" returns "".
        Matcher uppercaseMatcher = mUppercasePattern.matcher(password);
        String errMsg = "";
        if (password.length() < MIN_LENGTH) {
            errMsg = getString(R.string.password_char_required);
        }
        if (!uppercaseMatcher.matches()) {
            if (errMsg.isEmpty()) {
                errMsg = getString(R.string.password_upper_case_required);
            } else {
                errMsg += "\n" + getString(R.string.password_upper_case_required);
            }
        }
        // After stripping letters and digits, any other leftover character, such as a space, makes
        // the symbol match fail even when a listed symbol is present: "Abcd efg!" leaves " !".
        String specialCharacters = password.replaceAll(REPLACE_PATTERN, "");
        Matcher specialCaseMatcher = mSpecialCasePattern.matcher(specialCharacters);
        if (!specialCaseMatcher.matches()) {
            if (errMsg.isEmpty()) {
                errMsg = getString(R.string.password_special_char_required);
            } else {
                errMsg += "\n" + getString(R.string.password_special_char_required);
            }
        }
        return errMsg;
    }

    /**
     * Dims the button to half opacity while disabled; the null check lets this run safely even if
     * the button was never found.
     */
    private void enableCreateAccountView(boolean enable) {
        if (mCreateAccountButton != null) {
            mCreateAccountButton.setEnabled(enable);
            mCreateAccountButton.setAlpha(enable ? 1f : 0.5f);
        }
    }
}
