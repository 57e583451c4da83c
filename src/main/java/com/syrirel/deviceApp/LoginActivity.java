/*
 * Runs the sign-in screen and decides where the app goes next. On create it sends a first run to
 * onboarding, skips ahead when a login response with a saved mobile id or a WOC account is already
 * stored, and otherwise shows a form with email and password, Google, Apple and guest options.
 * Email login goes either to the ADP endpoint through IOTRestClient callbacks or through
 * NetworkServiceHelper, whose replies come back as broadcasts to the inner receivers. Social
 * sign-in first authenticates with Firebase and then posts an ID token to the OAuth endpoint; a
 * 400 reply asks for a country and sends the request again. A finished FC login stores the
 * response, replaces the stored features, sends analytics and registers the messaging token as a
 * mobile device. That reply saves MOBILE_ID and leads to account selection or guest data import,
 * and then to launchNextActivity, which finishes this activity.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.comparator.ManagedObjectComparator;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.Feature;
import com.syrirel.database.FeatureToggle;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.LoginAuthUser;
import com.syrirel.database.MobileDevice;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.helper.GoogleSignInClientObject;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.ui.activity.OnboardingActivity;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.Country;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.woc.activity.WOCSelectAccountActivity;
import com.syrirel.woc.model.ADPLoginAPIResponse;
import com.syrirel.woc.model.ADPLoginCredentials;
import com.syrirel.woc.model.ADPTenantsListResponse;
import com.syrirel.woc.model.WOCAPIResponse;
import com.syrirel.woc.model.WOCLoginPermission;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <code>LoginActivity</code> handles user login with email and password, Google or Apple sign-in, and guest access.
 */
public class LoginActivity extends BroadcastReceiverActivity implements IOTRestClient.WOCAPIResponseReceiver, IOTRestClient.OAuthAPIResponseReceiver {
    private static final String                          FCM_SENDER_ID                                 = "YOUR_FCM_SENDER_ID";
    /**
     * Show environment selection dialog clicking on logo these many times
     */
    private static final int                             SHOW_ENVIRONMENT_CHANGE_CLICKS                = 10;
    /**
     * Maximum number of times the new user onboarding is shown after login
     */
    private static final int                             NEW_USER_ONBOARDING_TOTAL_COUNT               = 3;
    /**
     * Country description that CountryReceiver drops, ignoring case, from both mCountries and the
     * spinner labels.
     */
    private static final String                          UNKNOWN                                       = "Unknown";
    /**
     * Action tags for the broadcast receivers added in registerReceiver. Each is the class name
     * plus a suffix, and NetworkServiceHelper requests name one tag for the success reply and
     * another for the error reply.
     */
    private static final String                          LOGIN_RECEIVER_TAG                            = LoginActivity.class.getName() + ".LOGIN";
    private static final String                          REGISTER_DEVICE_TAG                           =
            LoginActivity.class.getName() + ".REGISTER_DEVICE";
    private static final String                          LOGIN_ERROR_RECEIVER_TAG                      =
            LoginActivity.class.getName() + ".LOGIN_ERROR";
    private static final String                          REGISTRATION_ERROR_RECEIVER_TAG               =
            LoginActivity.class.getName() + ".REGISTRATION_ERROR";
    private static final String                          ACTION_FEATURE_TOGGLE_RECEIVER                =
            LoginActivity.class.getName() + ".FEATURE_TOGGLE";
    private static final String                          ACTION_FEATURE_TOGGLE_RECEIVER_ERROR          =
            LoginActivity.class.getName() + ".FEATURE_TOGGLE.ERROR";
    private static final String                          COUNTRY_RECEIVER_TAG                          =
            LoginActivity.class.getName() + ".COUNTRY";
    private static final String                          COUNTRY_RECEIVER_ERROR_TAG                    =
            LoginActivity.class.getName() + ".COUNTRY_ERROR";
    /**
     * Tag given to postOAuthLogin. The four-argument onError checks it before it gives status
     * codes 400 and 409 their own handling.
     */
    private static final String                          OAUTH_LOGIN_TAG                               =
            LoginActivity.class.getName() + ".OAUTH_LOGIN";
    /**
     * When true, onCreate clears the stored login response, the saved MOBILE_ID and the WOC user.
     * launchSelectAccountActivity then fetches auth data again instead of opening the account
     * picker.
     */
    public static final String                           EXTRA_FORCE_LOGIN                             = "force_login";
    /**
     * Read in onPostResume. When it equals the registration request code it is removed and
     * autoLogin runs with the intent's extras.
     */
    public static final String                           EXTRA_REQUEST_CODE                            = "loginRequestCode";
    /**
     * When set, launchNextActivity starts no other screen and only finishes, so the calling
     * activity shows again after login.
     */
    public static final String                           EXTRA_JUST_DIE                                = "just_die";
    /**
     * When true, onCreate ignores any stored session and WOC account and shows the login form.
     */
    public static final String                           EXTRA_IS_FROM_AUTH_ERROR                      =
            "isFromAuthError";
    /**
     * Appended to the environment's base URL in moveToNextActivity; %s becomes the account's email
     * address.
     */
    public static final String                           EMAIL_VERIFICATION_WEB_PAGE_URL               = "/en/email_verification/pending/%s";
    /**
     * Value of isEmailVerified that, with the email verification toggle on, sends the user to the
     * browser page instead of finishing the login.
     */
    public static final String                           EMAIL_VERIFIED_FALSE                          = "F";
    private Button                                       mLoginBtn;
    private NetworkChangeReceiver                        mNetworkChangeReceiver;
    private TextView                                     mGuestAccess;
    private ImageView                                    mGoogleLogin;
    private LinearLayout                                 mSocialLoginLayout;
    /**
     * Scope for name in Apple sign-in
     */
    private static final String                          NAME_LABEL                                    = "name";
    /**
     * Scope for email in Apple sign-in
     */
    private static final String                          EMAIL_LABEL                                   = "email";
    private GoogleSignInClient                           mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult.
     */
    private int                                          GOOGLE_SIGN_IN                                = 1000;
    private FirebaseAuth                                 mAuth;
    private static final String                          GOOGLE_PROVIDER                               = "GOOGLE";
    private static final String                          APPLE_PROVIDER                                = "APPLE";
    private CustomDialogFragment                         mCustomDialogFragment;
    private AnalyticsManager                             mAnalyticsManager;
    private FlukeApplication                             mFlukeApp;
    /**
     * Set from the toggle only in moveToNextActivity, so it reads false before a login has reached
     * that point. The create-account click uses it to choose whether registration is started for a
     * result.
     */
    private boolean                                      mIsEmailVerification;
    private NetworkServiceHelper                         mNetworkHelper;

    /**
     * Countries sorted by adminDesc, without the Unknown entry. Spinner position i maps to index i
     * - 1 here, because countryDescriptionList starts with a hint row.
     */
    private ArrayList<Country>                           mCountries;
    private EditText                                     mUserNameEditText;
    private EditText                                     mPasswordEditText;
    /**
     * Spinner labels: the hint text followed by the adminDesc of each kept country.
     * CountryReceiver only ever appends to it.
     */
    private ArrayList<String>                            countryDescriptionList                        = new ArrayList<String>();
    /**
     * Logo taps since the last pause. Only the tap that makes it exactly
     * SHOW_ENVIRONMENT_CHANGE_CLICKS opens the testing options.
     */
    private int                                          mEnvironmentSettingCounter                    = 0;
    /**
     * countryId of the last real spinner choice. Picking the hint row later does not clear it, and
     * validateCountryPopup rejects it only while it is empty.
     */
    private String                                       mSelectedCountryUUID;
    private boolean                                      mJustDieAfterLogin;
    /**
     * Request code for WOCSelectAccountActivity.
     */
    private int                                          SELECT_ACCOUNT                                = 0;
    /**
     * Accounts taken from the ADP login reply by type: "FC" goes to fcUserAccount and every other
     * type goes to wocUserAccount. Both are cleared on the ADP onError and when the user backs out
     * of account selection.
     */
    UserAccount                                          wocUserAccount                                = null;
    UserAccount                                          fcUserAccount                                 = null;
    private PrefsManager                                 mPrefsManager;
    private FeatureToggleManager                         mFeatureToggleManager;
    /**
     * Three clients bound to different base URLs when the activity is created: ADP login, WOC
     * GraphQL for tenant lists and auth data, and the service URI for OAuth login.
     */
    private IOTRestClient                                mIOTRestClient;
    private IOTRestClient                                mIOTRestClientADP;
    private IOTRestClient                                mLoginRestClient;

    /**
     * Chooses one of three starts: onboarding on the first run, straight ahead when a session
     * exists, or the login layout. The country list is requested on every path, so it is ready if
     * a social sign-in needs the country popup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIOTRestClient = new IOTRestClient(Constants.Environment.getADPUrl());
        mIOTRestClientADP = new IOTRestClient(Constants.Environment.getWOCGraphQLUrl());
        mLoginRestClient = new IOTRestClient(Constants.Environment.getFlukeServiceUri());

        mIsFragmentSwitcherActivity = true;
        boolean forceLogin = getIntent().getBooleanExtra(EXTRA_FORCE_LOGIN, false);
        boolean isFromAuthError = getIntent().getBooleanExtra(EXTRA_IS_FROM_AUTH_ERROR, false);

        mFlukeApp = (FlukeApplication) getApplication();
        mNetworkHelper = new NetworkServiceHelper(mFlukeApp);

        // This preferences file holds MOBILE_ID. A missing or empty id makes onCreate show the
        // form even when a login response is stored.
        SharedPreferences preferences = getSharedPreferences("authentication_token", MODE_PRIVATE);
        mPrefsManager = PrefsManager.getInstance(LoginActivity.this);
        mFeatureToggleManager = FeatureToggleManager.getInstance(LoginActivity.this);
        mGoogleSignInClient = GoogleSignInClientObject.getInstance(this);
        mAuth = FirebaseAuth.getInstance();
        // A forced login clears the stored response and MOBILE_ID and signs out the WOC user
        // before the session checks below run.
        if (forceLogin) {
            mFlukeApp.setLoginAPIResponse(null);
            preferences.edit().remove("MOBILE_ID").apply();
            mFlukeApp.signOutWOCUser();
        }

        mAnalyticsManager=FlukeApplication.getAnalyticsManager();

        String mobileId = preferences.getString("MOBILE_ID", null);

        // Launch New user onboarding flow in 1st app run.
        if(!mPrefsManager.contains("new_user_onboarding_count")){
            // A missing counter key marks the first run. The onboarding flag is set, the counter
            // starts at 0 and the activity finishes without setting a layout.
            mPrefsManager.put("app_launch_new_user_onboarding", true);
            mPrefsManager.put("new_user_onboarding_count",0);
            Intent launchNewFlow = new Intent();
            launchNewFlow.setClass(LoginActivity.this, OnboardingActivity.class);
            startActivity(launchNewFlow);
            finish();
        } else {
            // A stored login response plus a saved mobile id counts as a full session. The
            // analytics identity is set, a sync is requested and the three-phase preference gets
            // its default before moving on.
            if (!isFromAuthError && mFlukeApp.getLoginAPIResponse() != null && !TextUtils.isEmpty(mobileId)) {
                String userId = mFlukeApp.getFirstUserId();
                mAnalyticsManager.setUser(userId);
                mAnalyticsManager.setUserEmail(mFlukeApp.getFirstUserEmailAddress());
                mFlukeApp.requestSync();
                setThreePhaseOn();
                launchNextActivity();
            } else if (!isFromAuthError && mFlukeApp.getWOCUserAccount() != null) {
                launchNextActivity();
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                // setContentView triggers onContentChanged, which binds the edit texts and sets up
                // all listeners. mLoginBtn, mGuestAccess and the other form views therefore exist
                // only on this branch.
                setContentView(R.layout.login_activity);
                mSocialLoginLayout = findViewById(R.id.social_sign_in);
                mGoogleLogin = findViewById(R.id.google_login_btn);
                mGoogleLogin.setOnClickListener(v -> googleSignIn());
                findViewById(R.id.apple_login_btn).setOnClickListener(v -> appleSignIn());
                // Receivers for the login, device registration, feature toggle and country replies
                // are added only on this branch.
                registerReceiver();
                mJustDieAfterLogin = getIntent().getBooleanExtra(EXTRA_JUST_DIE, false);
            }
            // Register for network connectivity change
            registerNetworkBroadCast();
            // Set to true only after a token has been handed to device registration. While it
            // reads false, each launch asks for the token again.
            boolean isTokenRegisterWithServer = mPrefsManager.getBoolean("PUSH_NOTIFICATION_TOKEN");
            if (!isTokenRegisterWithServer) {
                getToken();
            }
        }
        // The country request runs on every path, including after finish(). Its reply fills the
        // lists that launchCountyPopUp shows.
        try {
            mNetworkHelper.getCountryListRemote(this, COUNTRY_RECEIVER_TAG, COUNTRY_RECEIVER_ERROR_TAG);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Opens the Google account picker without animation. The result comes back to onActivityResult
     * under GOOGLE_SIGN_IN.
     */
    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        signInIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        overridePendingTransition(0, 0);
    }

    /**
     * Runs Apple sign-in through Firebase, asking for the email and name scopes. On success a
     * Firebase ID token is sent with an empty country, and the server may ask for a country
     * through the 400 path of the OAuth onError. A failure is only logged.
     */
    private void appleSignIn() {
        OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
        // Request email and name scopes.
        provider.setScopes(new ArrayList<String>() {
            {
                add(EMAIL_LABEL);
                add(NAME_LABEL);
            }
        });

        mAuth.startActivityForSignInWithProvider(LoginActivity.this, provider.build()).addOnSuccessListener(authResult -> {
            FirebaseUser user = authResult.getUser();
            if (user == null) {
                return;
            }
            // getIdToken(true) forces a refresh, so the server gets a current token rather than a
            // cached one.
            user.getIdToken(true).addOnCompleteListener(task2 -> {
                if (task2.isSuccessful() && task2.getResult() != null) {
                    // The first attempt sends no country. The display name goes as the first name
                    // and the last name is null.
                    sendLoginDataToServer("", task2.getResult().getToken(), user, APPLE_PROVIDER, user.getDisplayName(),
                            null);
                } else {
                    startAlertDialog("error_dialog", R.string.login_error, getString(R.string.error_during_login));
                }
            });

        }).addOnFailureListener(e -> Log.d("Fail", "activitySignIn:onFailure", e));

    }

    /**
     * get feature toggle information.
     */
    private void getFeatureToggle() {
        // Replies go to FeatureToggleReceiver or FeatureToggleReceiverError. The error receiver
        // calls this method again, so a failing request is sent again each time it fails.
        mNetworkHelper.getFeatureToggle(this, ACTION_FEATURE_TOGGLE_RECEIVER, ACTION_FEATURE_TOGGLE_RECEIVER_ERROR);

    }

    /**
     * The framework calls this after setContentView, so the views are looked up only once the
     * layout exists. init must run before setupListeners, which attaches listeners to the edit
     * texts that init binds.
     */
    @Override
    public void onContentChanged() {
        init();
        setupListeners();
    }

    private void init() {
        mUserNameEditText = (EditText) findViewById(R.id.login_name);
        mPasswordEditText = (EditText) findViewById(R.id.login_password);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restarts the count, so all ten logo taps must happen during one
        // visit.
        mEnvironmentSettingCounter = 0; //Reset the test environment off counter value

    }

    /**
     * The network receiver is unregistered only if registerNetworkBroadCast created it. Open wait
     * and error dialogs are dismissed by their tags.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
        dismissWaitDialog("login_dialog");
        dismissWaitDialog("error_dialog");
    }

    /**
     * Runs after onActivityResult, so a registration result copied into the intent by setIntent is
     * seen here. The extra is removed before autoLogin, so later resumes do not log in again.
     * Guest and social visibility then follow the stored toggles on every resume.
     */
    @Override
    public void onPostResume() {

        super.onPostResume();
        Intent intent = getIntent();
        int code = intent.getIntExtra(EXTRA_REQUEST_CODE, 0x0);
        if (code == Constants.RequestCodes.REGISTRATION) {
            intent.removeExtra(EXTRA_REQUEST_CODE);
            autoLogin(getIntent());
        }
        mGuestAccess.setVisibility(FeatureToggleManager.getInstance(getContext()).isGuestLoginEnabled() ?
                View.VISIBLE :
                View.GONE);
        mSocialLoginLayout.setVisibility(FeatureToggleManager.getInstance(getContext()).isSocialSignInEnabled() ?
                View.VISIBLE :
                View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // auto log in after registration if no verification step needed
        if (requestCode == Constants.RequestCodes.REGISTRATION && resultCode == RESULT_OK && (data != null)) {
            // Keeps the registration result, which carries login and password extras, as the
            // activity intent for onPostResume to pick up.
            setIntent(data);
        }
        if (requestCode == Constants.RequestCodes.FEATURE_TOGGLE_ACTIVITY && resultCode == RESULT_OK) {
            CommonUtils.relaunchApp(this);
        }

        if (requestCode == GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            if (resultCode == RESULT_OK) {
                // A cancelable wait while the result is read. handleSignInResult dismisses it at
                // once, and sendLoginDataToServer later opens a non-cancelable one.
                startWaitDialog(R.string.logging_in);
                mProgressDialog.setCancelable(true);
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }

        }
        // Result from WOCSelectAccountActivity. ACCOUNT_LIST continues as WOC with its first
        // entry, IS_ADP_WITH_NO_TENANT continues as WOC, IS_BACK_BUTTON_CLICKED undoes the login
        // state, and any other OK result goes on with the FC user.
        if (requestCode == SELECT_ACCOUNT && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("ACCOUNT_LIST")) {
                ArrayList<UserAccount> accountList = data.getParcelableArrayListExtra("ACCOUNT_LIST");
                // Only the first returned account is used.
                handleWOCLoginResponse(accountList.get(0));
            } else if (data != null && data.hasExtra("IS_ADP_WITH_NO_TENANT")) {
                mPrefsManager.put("IS_WOC_USER_SELECTED", true);
                launchNextActivity();
            } else if (data != null && data.hasExtra("IS_BACK_BUTTON_CLICKED")) {
                // Backing out clears the stored token, the login response and both chosen
                // accounts, then enables the button again so the user can retry.
                SharedPreferences preferences = getSharedPreferences("authentication_token", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("authentication_token");
                editor.apply();
                mFlukeApp.setLoginAPIResponse(null);
                Log.e("Testing", mFlukeApp.getLoginAPIResponse()+"");
                wocUserAccount = null;
                fcUserAccount = null;
                mFlukeApp.signOutWOCUser();
                mLoginBtn.setEnabled(true);
            } else {
                // Uses the first user of the stored login response and offers to move guest
                // measurements to it.
                importGuestModeData(getFlukeApplication().getLoginAPIResponse().user.get(0));
            }
        }
    }

    /**
     * getResult throws ApiException when Google sign-in failed, which shows the generic error. On
     * success the Google ID token becomes a Firebase credential. After Firebase sign-in, that
     * Google token, not a Firebase token, is posted with provider GOOGLE.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        dismissWaitDialog();
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String idToken = account.getIdToken();
            AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    FirebaseUser user = task.getResult().getUser();
                    if (user != null) {
                        sendLoginDataToServer("", account.getIdToken(), user, GOOGLE_PROVIDER, user.getDisplayName(),
                                null);
                    }
                } else {

                    startAlertDialog("error_dialog", R.string.login_error, "Error while login with Gmail");
                }
            });
        } catch (ApiException e) {
            FirebaseCrashlyticsUtil.logMessage(e.getMessage());
            startAlertDialog("error_dialog", R.string.login_error, getString(R.string.error_during_login));
        }

    }

    /**
     * Runs after registration returns. With a password it fills the form and clicks login, so the
     * normal email path runs. Without one it treats the account as social: the current Firebase
     * user's providers are scanned, and the last one whose id contains google or apple decides the
     * type, e.g. google.com gives GOOGLE. Failures show the generic error.
     */
    private void autoLogin(Intent intent) {
        String login = intent.getStringExtra("login");
        String password = intent.getStringExtra("password");

        if (TextUtils.isEmpty(password)) {
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                String userType = null;
                for (UserInfo profile : user.getProviderData()) {
                    // Id of the provider (ex: google.com)
                    String providerId = profile.getProviderId();
                    // Lower-cased constants are matched inside provider ids such as google.com or
                    // apple.com. A later match overwrites an earlier one.
                    if (providerId.contains(GOOGLE_PROVIDER.toLowerCase())) {
                        userType = GOOGLE_PROVIDER;
                    } else if (providerId.contains(APPLE_PROVIDER.toLowerCase())) {
                        userType = APPLE_PROVIDER;
                    }
                }
                if (userType != null) {
                    // Copied to an effectively final local so the lambda can use it.
                    String finalUserType = userType;
                    user.getIdToken(true).addOnCompleteListener(LoginActivity.this, task -> {
                        if (task.isSuccessful() && task.getResult().getToken() != null) {

                            sendLoginDataToServer("", task.getResult().getToken(), user, finalUserType, user.getDisplayName(),
                                    null);
                        } else {
                            startAlertDialog("error_dialog", R.string.login_error,
                                    getString(R.string.error_during_login));
                        }
                    });
                } else {
                    startAlertDialog("error_dialog", R.string.login_error, getString(R.string.error_during_login));
                }
            } else {
                startAlertDialog("error_dialog", R.string.login_error, getString(R.string.error_during_login));
            }
        } else {
            mUserNameEditText.setText(login);
            mPasswordEditText.setText(password);
            // performClick goes through login(), including its empty-field and network checks.
            mLoginBtn.performClick();
        }
    }

    /**
     * Shown when the OAuth login replies 400. The name fields appear only when Firebase has no
     * display name. OK validates the input and then sends the same token again with the chosen
     * country and names; Cancel only closes the dialog. For example, spinner position 3 selects
     * mCountries index 2.
     */
    private void launchCountyPopUp(String idToken, String userType, FirebaseUser firebaseUser) {
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        View introView = inflater.inflate(R.layout.layout_country_select, null);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(introView)
                .create();
        ((TextView) introView.findViewById(R.id.title_popup)).setText(
                TextUtils.isEmpty(firebaseUser.getDisplayName()) ? getString(R.string.select_name_country) : getString(R.string.select_country));
        introView.findViewById(R.id.name_layout).setVisibility(TextUtils.isEmpty(firebaseUser.getDisplayName()) ? View.VISIBLE : View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (this, R.layout.country_spinner_item, countryDescriptionList.toArray(new String[countryDescriptionList.size()]));
        ((Spinner) introView.findViewById(R.id.country_list)).setAdapter(adapter);
        ((Spinner) introView.findViewById(R.id.country_list)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the hint row and leaves the previous selection unchanged.
                if (i > 0) {
                    Country country = mCountries.get(i - 1);
                    mSelectedCountryUUID = country.countryId;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        introView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
        introView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            boolean isValid = validateCountryPopup(introView, firebaseUser, mSelectedCountryUUID);
            if (isValid) {
                dialog.dismiss();
                String firstName = null;
                String lastName = null;
                // Without a display name, the typed first and last names are sent. Otherwise the
                // display name is sent as the first name and the last name is null.
                if (TextUtils.isEmpty(firebaseUser.getDisplayName())) {
                    firstName = ((EditText) introView.findViewById(R.id.first_name)).getText().toString();
                    lastName = ((EditText) introView.findViewById(R.id.last_name)).getText().toString();
                } else {
                    firstName = firebaseUser.getDisplayName();
                }
                sendLoginDataToServer(mSelectedCountryUUID, idToken, firebaseUser, userType, firstName, lastName);
            }
        });
        dialog.show();

    }

    /**
     * Posts the OAuth login behind a non-cancelable wait dialog. The reply arrives at
     * onSuccess(LoginAPIResponse) or the four-argument onError. With a null token or user it only
     * dismisses the wait dialog.
     */
    private void sendLoginDataToServer(String selectedCountryUUID, String idToken, FirebaseUser firebaseUser, String userType,
                                       String firstName
            , String lastName) {

        if (idToken != null && firebaseUser != null) {
            startWaitDialog(R.string.logging_in);
            if(mProgressDialog!=null)
                mProgressDialog.setCancelable(false);
            // requireNonNull throws NullPointerException when the Firebase user has no email,
            // before any request is made.
            LoginAuthUser loginAuthUser=new LoginAuthUser(new LoginAuthUser.LoginOAUTH(Objects.requireNonNull(idToken),selectedCountryUUID,userType,Objects.requireNonNull(firebaseUser.getEmail()),firstName,lastName));
            mLoginRestClient.postOAuthLogin(loginAuthUser,this,OAUTH_LOGIN_TAG);
        } else {
            dismissWaitDialog();
        }
    }


    /**
     * Validation for country selection popup . Check if it is valid or not
     */
    private boolean validateCountryPopup(View view, FirebaseUser user, String selectedCountry) {
        // Valid input needs a country and either a typed first name or a Firebase display name;
        // the last name is never required. The error text is shown or hidden to match the result.
        String firstName = ((EditText) view.findViewById(R.id.first_name)).getText().toString();
        TextView errorTextView = view.findViewById(R.id.error);
        if ((TextUtils.isEmpty(firstName) && TextUtils.isEmpty(user.getDisplayName())) || TextUtils.isEmpty(selectedCountry)) {
            errorTextView.setVisibility(View.VISIBLE);
            return false;
        } else {
            errorTextView.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Tracks the sign-in event and registers super and people properties for the logged-in user.
     */
    private void sendSignInEvent(UserAccount account, String token) throws JSONException {

        // The account id becomes the analytics identity before any event is sent, so everything
        // below is attached to this user.
        mAnalyticsManager.setUser(account.userAccountId);

        mAnalyticsManager.registerSuperProperties(AnalyticsUtils.buildSuperProperties(getContext(), account, token));

        //Track "Sign In" event.
        Map<String,Object> properties=new HashMap<String, Object>();
        properties.put("Error",false);
        mAnalyticsManager.trackData("Sign In",properties);


        //Register people properties
        mAnalyticsManager.registerPeopleProperties(AnalyticsUtils.buildPeopleProperties(getContext(), account,account.emailOk));

        // The set-once call keeps the first date ever written, the second call overwrites it on
        // each sign-in, and the counter goes up by one per sign-in.
        mAnalyticsManager.setPeoplePropertyDateOnce("First Sign In", CommonUtils.getCurrentDate());
        mAnalyticsManager.setPeoplePropertyDate("Last Sign In", CommonUtils.getCurrentDate());
        mAnalyticsManager.incrementProperty("# of Sign Ins");


    }

    /**
     * Tracks a failed sign-in event with the entered email.
     */
    private void sendSignInErrorEvent() {
        //Track error sign-in event.
        Map<String,Object> properties=new HashMap<String, Object>();
        // The trimmed email field is sent with the failure, so the event shows which address was
        // tried.
        properties.put("$email",mUserNameEditText.getText().toString().trim());
        properties.put("Error",true);
        properties.put("Product ID","FC Android");
        mAnalyticsManager.trackData("Sign In",properties);

    }

    /**
     * A plain thread only asks Firebase Messaging for the token. The completion listener then runs
     * on the main thread by default.
     */
    private void getToken() {
        // Register the FCM token in a separate thread
        Thread t = new Thread(() -> {
            try {
                registerFCMIDToken();
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        });
        t.start();
    }

    /**
     * Groups with an empty organizationId are the measurements recorded in guest mode. If any
     * exist, a dialog offers to move them to the account and its button starts updateMeasurements.
     * With none, or when the query throws, login continues at once.
     */
    private void importGuestModeData(UserAccount userAccount) {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        List<CompactMeasurementGroup> oldMeasurementGroups = null;
        try {
            oldMeasurementGroups = (List) CompactMeasurementGroup.readListFromDatabase(db, "organizationId = ''", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (oldMeasurementGroups != null && !oldMeasurementGroups.isEmpty()) {
            dismissWaitDialog("login_dialog");
            mCustomDialogFragment =
                    new CustomDialogFragment(getString(R.string.import_data_alert),getString(R.string.import_data_message),
                            getString(R.string.ok),CustomDialogFragment.DialogType.ERROR_INFO,new UpdateGuestDataListener(userAccount, oldMeasurementGroups),
                            null);
            mCustomDialogFragment.show(getSupportFragmentManager(),"import_alert");
        } else {
            // Launch fragment activity
            launchNextActivity();
        }
    }

    /**
     * The button stays disabled for the whole attempt. Each failure path below, and each reply
     * handler, enables it again.
     */
    private void login(View view) {
        mLoginBtn.setEnabled(false);
        findViewById(R.id.login_error).setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String name = mUserNameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
        if(name.trim().isEmpty() || password.trim().isEmpty())
        {
            startAlertDialog("error_dialog", R.string.login_error, getString(R.string.login_email_password));
            mLoginBtn.setEnabled(true);
        }else{
            // The network check runs on the standard schedulers. Without a connection an error
            // dialog appears and the button is enabled again.
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(internet -> {
                if (internet) {
                    // Do not push test emails data
                    if (!AnalyticsUtils.isTestEmail(name)) {
                        // Set before the login api call so that the "Sign In" event
                        // shows up under correct user
                        mAnalyticsManager.setUserEmail(name);
                        mAnalyticsManager.timeEvent("Sign In");
                    }
                    // The WOC toggle picks the path. ADP login replies to onSuccess or onError
                    // with LOGIN_REQUEST_TAG; otherwise the reply arrives as a broadcast to
                    // LoginReceiver or LoginErrorReceiver.
                    if (FeatureToggleManager.getInstance(this).isWOCEnabled()) {
                        ADPLoginCredentials loginCredentials = new ADPLoginCredentials(name, password);
                        mIOTRestClient.postADPLogin(loginCredentials, this,"LOGIN_REQUEST_TAG");
                    } else {
                        mNetworkHelper.login(this, name, password, LOGIN_RECEIVER_TAG, LOGIN_ERROR_RECEIVER_TAG);
                    }
                    // The wait dialog is tagged login_dialog so the reply handlers can dismiss it
                    // by tag.
                    startWaitDialog("login_dialog", R.string.logging_in);
                    mProgressDialog.setCancelable(false);

                } else {
                    startAlertDialog("error_dialog", R.string.login_error, getString(R.string.no_network_message));
                    mLoginBtn.setEnabled(true);
                }
            }, e -> {
                mLoginBtn.setEnabled(true);
                FirebaseCrashlyticsUtil.recordException(e);
            });
        }
    }

    /**
     * Binds the login button and the focus listeners that hide the inline error. It also wires the
     * forgot-password link, account creation, guest access and the hidden logo-tap counter.
     */
    private void setupListeners() {

        mLoginBtn = (Button) findViewById(R.id.login_button);
        mLoginBtn.setOnClickListener(this::login);

        mUserNameEditText.setOnFocusChangeListener(new HideErrorOnFocus(findViewById(R.id.login_error)));
        mPasswordEditText.setOnFocusChangeListener(new HideErrorOnFocus(findViewById(R.id.login_error)));

        TextView forgetPassword = (TextView) findViewById(R.id.forgot_password);

        // The whole label is one clickable span. When no app can open the link, a toast is shown
        // instead.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Environment.getRegistrationForgotPasswordUri()));
                if (browserIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
                }
            }
        };
        SpannableString spannableString = new SpannableString(getString(R.string.forgot_password));
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetPassword.setText(spannableString);
        // LinkMovementMethod is what lets the span receive clicks.
        forgetPassword.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textView=(TextView)findViewById(R.id.create_account_text);

        textView.setOnClickListener((View view)->{
                startWaitDialog(R.string.loading);
                FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe( isConnected->{
                    dismissWaitDialog();
                    if(isConnected){
                        Intent intent = new Intent(LoginActivity.this,RegistrationActivity.class);
                        // With email verification on, registration starts without a result, so no
                        // auto login follows. Otherwise the result returns to onActivityResult and
                        // then to autoLogin.
                        if(mIsEmailVerification){
                            startActivity(intent);
                        }else{
                            startActivityForResult(intent,Constants.RequestCodes.REGISTRATION);
                        }
                    }else{
                        new AlertDialogFragment(R.string.registration_error,getResources().getString(R.string.no_network_message))
                                .show(getSupportFragmentManager(),"error_dialog");
                    }
                }, FirebaseCrashlyticsUtil::recordException);

        });

        mGuestAccess = findViewById(R.id.guestAccessText);
        // Opens the main screen with guestAccess set to true and finishes, skipping login
        // entirely.
        mGuestAccess.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, FragmentSwitcherActivity.class);
            intent.putExtra("guestAccess", true);
            startActivity(intent);
            finish();
        });
        mGoogleLogin = findViewById(R.id.google_login_btn);
        findViewById(R.id.logo).setOnClickListener(view -> {
            mEnvironmentSettingCounter++;
            // Because the check is for equality, only the tenth tap opens the options. Later taps
            // do nothing until onPause resets the count.
            if (mEnvironmentSettingCounter == SHOW_ENVIRONMENT_CHANGE_CLICKS) {
                ViewUtils.showTestingOptions(LoginActivity.this);
            }
        });
    }

    /**
     * Move to the onboarding or FragmentSwitcherActivity after login is complete.
     */
    private void launchNextActivity() {
        // A sync is requested only when a next screen will be started.
        if(!mJustDieAfterLogin) {
            mFlukeApp.requestSync();

            int onboardingCount = mPrefsManager.getInt("new_user_onboarding_count");
            int onBoardingSaveCount = mPrefsManager.getInt("ON_BOARDING_SAVE");
            boolean onboardingFlow = mPrefsManager.getBoolean("app_launch_new_user_onboarding");
            // Onboarding is offered again only when no WOC user was chosen, the onboarding flag is
            // not already set, and both counters are below 3. For example, a count of 2 shows it
            // once more and stores 3, and after that the main screen opens.
            if(!(mPrefsManager.getBoolean("IS_WOC_USER_SELECTED", false))&&!onboardingFlow && onboardingCount < NEW_USER_ONBOARDING_TOTAL_COUNT && onBoardingSaveCount < NEW_USER_ONBOARDING_TOTAL_COUNT){
                mPrefsManager.put("app_launch_new_user_onboarding", true);
                mPrefsManager.put("new_user_onboarding_count", onboardingCount + 1);
                Intent launchNewFlow = new Intent();
                launchNewFlow.setClass(LoginActivity.this, OnboardingActivity.class);
                launchNewFlow.putExtra("extra_is_from_login", true);
                startActivity(launchNewFlow);
            }else {
                Intent i = new Intent();
                i.setClass(LoginActivity.this, FragmentSwitcherActivity.class);
                startActivity(i);
            }
        }
        // Dialogs are dismissed and the activity finishes on every path, including just-die.
        dismissWaitDialog("login_dialog");
        dismissWaitDialog("error_dialog");
        finish();
    }
    /**
     * Splits the ADP users by type; with several users of one type, the last one wins. A non-CSM
     * WOC user with organizations first fetches the tenant list, whose reply in onSuccess calls
     * handleUserAccounts. Otherwise the accounts are handled at once.
     */
    private void handleLoginResponse(ADPLoginAPIResponse loginAPIResponse) {
        if(loginAPIResponse != null &&loginAPIResponse.getUsers() != null && !loginAPIResponse.getUsers().isEmpty()) {
            for (UserAccount account:loginAPIResponse.getUsers()) {
                if (account.type.equalsIgnoreCase("FC")) {
                    fcUserAccount = account;
                } else {
                    wocUserAccount = account;
                }
            }
        }

        if(wocUserAccount != null && !isCSMUser(wocUserAccount) && wocUserAccount.orgCount > 0) {
            startWaitDialog(R.string.logging_in);
            // The Authorization value is Bearer followed by the WOC user's token.
            mIOTRestClientADP.getTenantsList(String.format("Bearer %s", wocUserAccount.userToken), wocUserAccount.userId,
                    this,"LOGIN_TENANT_LIST_REQUEST_TAG");
        } else {
            handleUserAccounts();
        }
    }

    /**
     * FC takes priority. When both accounts exist the FC login proceeds, and a non-CSM WOC account
     * with no organizations is only saved alongside it. The WOC path runs only when there is no FC
     * account.
     */
    private void handleUserAccounts() {
        if (fcUserAccount != null) {
            if(wocUserAccount != null && !isCSMUser(wocUserAccount)&& wocUserAccount.orgCount == 0){
                saveWOCAccountUserData(wocUserAccount);
            }
            handleFCUserLogin(fcUserAccount);
        } else if (wocUserAccount != null) {
            handleWOCUserLogin(wocUserAccount);
        }
    }

    /**
     * A CSM user is refused with the inline error. Otherwise, no organizations means the WOC
     * account is saved and used directly, and with organizations the account picker opens.
     */
    private void handleWOCUserLogin(UserAccount wocUserAccount) {
        if(isCSMUser(wocUserAccount)) {
            mLoginBtn.setEnabled(true);
            findViewById(R.id.login_error).setVisibility(View.VISIBLE);
        } else {
            if(wocUserAccount.orgCount == 0) {
                saveWOCAccountUserData(wocUserAccount);
                mPrefsManager.put("IS_WOC_USER_SELECTED", true);
                launchNextActivity();
            } else {
                launchSelectAccountActivity(true);
            }
        }
        dismissWaitDialog("login_dialog");
    }

    /**
     * Copies the typed email and password into the account, then saves it as JSON through the
     * application object.
     */
    private void saveWOCAccountUserData(UserAccount wocUserAccount) {
        wocUserAccount.emailAddr = ((EditText) findViewById(R.id.login_name)).getText().toString();
        wocUserAccount.pword = mPasswordEditText.getText().toString();
        mFlukeApp.saveWOCUserInfoToPreferences(new Gson().toJson(wocUserAccount));
    }

    /**
     * Under a forced login with a saved tenant list, auth data is requested for the stored
     * WOC_SELECTED_ORG, or for the first organization when that preference is empty; the reply
     * finishes in onSuccess. Without a saved list, login just continues. Otherwise the picker
     * opens with the user id, email and tenant list, and reports back under SELECT_ACCOUNT.
     */
    private void launchSelectAccountActivity(boolean isADPOnly) {

        if (getIntent().getBooleanExtra(EXTRA_FORCE_LOGIN, false)) {
            if(mFlukeApp.getADPMultiTenantList() != null){
                startWaitDialog(R.string.logging_in);
                mIOTRestClientADP.getAuthData(mFlukeApp.getADPMultiTenantList().getUserToken(),
                        mFlukeApp.getADPMultiTenantList().getUserId(), "".equals(mPrefsManager.getString("WOC_SELECTED_ORG")) ? mFlukeApp.getADPMultiTenantList().getOrganizations().get(0).getOrgId() : mPrefsManager.getString("WOC_SELECTED_ORG"),
                        this,"LOGIN_AUTH_DATA_REQUEST_TAG");
            } else {
                launchNextActivity();
            }
        } else{
            Intent intent = new Intent(LoginActivity.this, WOCSelectAccountActivity.class);
            intent.putExtra("USER_ID", wocUserAccount.userId);
            intent.putExtra("EMAIL", mUserNameEditText.getText().toString());

            intent.putExtra("TENANT_LIST",mFlukeApp.getADPMultiTenantList());
            if(isADPOnly) {
                // The IS_ONLY_ADP extra is added only when the flag is true.
                intent.putExtra("IS_ONLY_ADP",isADPOnly);
            }

            startActivityForResult(intent,SELECT_ACCOUNT);
        }
    }

    /**
     * True when any permission has the resource Customer Success Manager with access A. Null or
     * empty permissions give false.
     */
    private boolean isCSMUser(UserAccount wocUserAccount) {
        boolean isCSM = false;
        if(wocUserAccount.permissions != null && !wocUserAccount.permissions.isEmpty()) {
            for (WOCLoginPermission wocLoginPermission:wocUserAccount.permissions) {
                if("Customer Success Manager".equals(wocLoginPermission.getResource()) && "A".equals(wocLoginPermission.getAccess())) {
                    isCSM = true;
                    break;
                }
            }
        }
        return isCSM;
    }

    /**
     * Wraps the single FC account and its token in a LoginAPIResponse, so the ADP path reuses the
     * same completion as the direct FC login.
     */
    private void handleFCUserLogin(UserAccount fcUserAccount) {
        ArrayList<UserAccount> userList = new ArrayList<>();
        userList.add(fcUserAccount);
        LoginAPIResponse loginAPIResponse = new LoginAPIResponse();
        loginAPIResponse.user = userList;
        loginAPIResponse.token = fcUserAccount.token;
        handleFCUserLoginResponse(loginAPIResponse);

    }

    /**
     * Any exception during completion enables the button again, closes the wait dialog and is
     * recorded, leaving the user on the form.
     */
    private void handleFCUserLoginResponse(LoginAPIResponse response) {
        try {
            moveToNextActivity(response);

        } catch (Exception e) {
            mLoginBtn.setEnabled(true);
            dismissWaitDialog("login_dialog");
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Used when the picker returns a WOC account. The account is saved and marked as selected,
     * which also stops launchNextActivity from showing onboarding.
     */
    private void handleWOCLoginResponse(UserAccount wocUserAccount) {
            saveWOCAccountUserData(wocUserAccount);
            mPrefsManager.put("IS_WOC_USER_SELECTED", true);
            launchNextActivity();
    }

    /**
     * A failure to get the token ends the login wait. With a token and a stored login response,
     * the flag is set and the device is registered under the first user id. Otherwise the flag is
     * stored false, so a later launch tries again.
     */
    private void registerFCMIDToken() throws IllegalAccessException {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                FirebaseCrashlyticsUtil.recordException(task.getException());
                dismissWaitDialog("login_dialog");
                if (mLoginBtn != null) {
                    // mLoginBtn is null when onCreate skipped the form layout.
                    mLoginBtn.setEnabled(true);
                }
                return;
            }

            // Get new FCM token
            try {
                String token = task.getResult();
                if (token != null && mFlukeApp.getLoginAPIResponse() != null && mPrefsManager != null) {
                    mPrefsManager.put("PUSH_NOTIFICATION_TOKEN", true);
                    MobileDevice mobileDevice = new MobileDevice(mFlukeApp.getFirstUserId(), token);
                    mNetworkHelper.registerMobileDevice(this, mobileDevice, REGISTER_DEVICE_TAG, REGISTRATION_ERROR_RECEIVER_TAG);
                } else {
                    mPrefsManager.put("PUSH_NOTIFICATION_TOKEN", false);
                    dismissWaitDialog("login_dialog");
                }
            } catch (IllegalAccessException e) {
                mPrefsManager.put("PUSH_NOTIFICATION_TOKEN", false);
               FirebaseCrashlyticsUtil.recordException(e);
            }

        });

    }

    /**
     * Handles the direct FC login broadcast. When the base check fails, the response is missing or
     * completion throws, the form is enabled again.
     */
    private class LoginReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                try {
                    LoginAPIResponse loginAPIResponse = LoginAPIResponse.getExtra(intent, "data_bundle");
                    if (loginAPIResponse != null) {
                        handleFCUserLoginResponse(loginAPIResponse);
                    } else {
                        mLoginBtn.setEnabled(true);
                        dismissWaitDialog("login_dialog");
                    }
                } catch (Exception e) {
                    mLoginBtn.setEnabled(true);
                    dismissWaitDialog("login_dialog");
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            } else {
                mLoginBtn.setEnabled(true);
                dismissWaitDialog("login_dialog");
            }
        }
    }

    /**
     * If http_send is true, a dialog shows the login error message, or the timeout text for
     * ERROR_TIMEOUT. If it is false, the inline error under the form is shown. A failed sign-in
     * event is tracked either way.
     */
    private class LoginErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog("login_dialog");
                sendSignInErrorEvent();

                boolean sendError = intent.getBooleanExtra("http_send", false);
                int errorCode = intent.getIntExtra("error_code", 0);
                if (sendError) {
                    String errorMessage = getString(R.string.login_error_message);
                    // 104 is the socket timeout error code
                    if (errorCode == Constants.ErrorCodes.ERROR_TIMEOUT) {
                        errorMessage = getString(R.string.timeout_error);
                    }
                    startAlertDialog("error_dialog", R.string.login_error, errorMessage);
                } else {
                    findViewById(R.id.login_error).setVisibility(View.VISIBLE);
                }
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(true);
                dismissWaitDialog("login_dialog");
            }
        }
    }

    /**
     * The wait dialog and button are reset before any check, so every reply ends the wait. A
     * non-empty returned device id is saved as MOBILE_ID, which onCreate needs to skip login next
     * time. WOC mode with a WOC account then goes to account selection; every other case goes to
     * the guest data import.
     */
    private class DeviceRegistrationReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLoginBtn.setEnabled(true);
            dismissWaitDialog("login_dialog");

            if (super.onMessageReceived(context, intent)) {
                MobileDevice mobileDevice = MobileDevice.getExtra(intent, "data_bundle");
                if (mobileDevice != null && !TextUtils.isEmpty(mobileDevice.mobileDeviceId)) {
                    saveMobileId(mobileDevice.mobileDeviceId);
                    if(FeatureToggleManager.getInstance(getContext()).isWOCEnabled()){
                        if(wocUserAccount == null) {
                            importGuestModeData(getFlukeApplication().getLoginAPIResponse().user.get(0));
                        }else {
                            launchSelectAccountActivity(false);
                        }
                    } else {
                        importGuestModeData(getFlukeApplication().getLoginAPIResponse().user.get(0));
                    }

                }
            }
        }

        /**
         * Writes to the same preferences file that onCreate reads MOBILE_ID from.
         */
        private void saveMobileId(String mobileId) {
            SharedPreferences preferences = getSharedPreferences("authentication_token", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("MOBILE_ID", mobileId);
            editor.apply();
        }
    }

    /**
     * Shows the server's error_message, or the timeout text for ERROR_TIMEOUT, and enables the
     * button again.
     */
    private class DeviceRegistrationErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                dismissWaitDialog("login_dialog");

                String errorMessage = intent.getStringExtra("error_message");
                int errorCode = intent.getIntExtra("error_code", 0);
                // 104 is the socket timeout error code
                if (errorCode == Constants.ErrorCodes.ERROR_TIMEOUT) {
                    errorMessage = getString(R.string.timeout_error);
                }
                startAlertDialog("error_dialog", R.string.login_error, errorMessage);
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(true);
                dismissWaitDialog("login_dialog");
            }
        }
    }

    /**
     * Stores the new toggles and switches the analytics instance, then shows the guest and social
     * options only when enabled. It never hides them; onPostResume is what hides them. Any
     * exception is recorded.
     */
    private class FeatureToggleReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getBundleExtra("data_bundle");
                mFeatureToggleManager.updateFeatureToggles(FeatureToggle.readListFromBundle(bundle));
                mAnalyticsManager.switchMixPanelInstance();

                if(FeatureToggleManager.getInstance(context).isGuestLoginEnabled()){
                    mGuestAccess.setVisibility(View.VISIBLE);
                }
                if(FeatureToggleManager.getInstance(context).isSocialSignInEnabled()){
                    mSocialLoginLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

        }
    }

    /**
     * Logs the error and requests the toggles again straight away.
     */
    private class FeatureToggleReceiverError extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "error in getting feature toggle information");
            getFeatureToggle();
        }
    }

    /**
     * Hides the given error view when its field gains focus; losing focus does nothing.
     */
    private static class HideErrorOnFocus implements View.OnFocusChangeListener {
        View mHideView;

        private HideErrorOnFocus(View hideView) {
            this.mHideView = hideView;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                this.mHideView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the account and the guest groups found by importGuestModeData until the dialog's
     * button is clicked.
     */
    private class UpdateGuestDataListener implements View.OnClickListener {
        private UserAccount userAccount;
        private List<CompactMeasurementGroup> measurementGroupList;

        UpdateGuestDataListener(UserAccount userAccount, List<CompactMeasurementGroup> measurementGroupList) {
            this.userAccount = userAccount;
            this.measurementGroupList = measurementGroupList;
        }

        @Override
        public void onClick(View view) {
            updateMeasurements(userAccount, measurementGroupList);
        }
    }

    /**
     * On success the next screen opens and the import dialog is dismissed. On failure the error
     * dialog appears and the user stays on this screen.
     */
    private void updateMeasurements(final UserAccount userAccount, final List<CompactMeasurementGroup> oldMeasurementGroup) {
        startWaitDialog("login_dialog", R.string.please_wait);
        // defer delays the database work until subscription, subscribeOn(io) runs it off the main
        // thread, and observeOn delivers the result on the main thread. updateMeasurementsInDB
        // returns null, so just emits a single null item to the success callback.
        rx.Observable.defer(() -> rx.Observable.just(updateMeasurementsInDB(userAccount, oldMeasurementGroup)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((rx.Observable<Void>  o) -> {
                    dismissWaitDialog();
                    // Launch fragment activity
                    launchNextActivity();
                    mCustomDialogFragment.dismiss();
                }, e -> {
                    dismissWaitDialog("login_dialog");
                    FirebaseCrashlyticsUtil.recordException(e);
                    startAlertDialog("error_dialog", R.string.login_error, getString(R.string.error_during_login));
                });

    }

    /**
     * Moves each group to the account's organization, sets the first header's user id and the
     * fixed status id below, and updates the group in place. Any failure is rethrown as a
     * RuntimeException for the Rx error path, and groups already updated stay updated.
     */
    private Observable<Void> updateMeasurementsInDB(UserAccount userAccount, List<CompactMeasurementGroup> oldMeasurementGroup) {
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        try {
            for (CompactMeasurementGroup mg : oldMeasurementGroup) {
                mg.organizationId = userAccount.organizationId;
                mg.measurementHeader.get(0).userAccountId = userAccount.userAccountId;
                mg.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B";
                mg.updateInDatabase(db, true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
return null;
    }


    /**
     * Completes an FC login. If verification is on and the account is flagged F, the browser opens
     * the pending-verification page and the activity ends without storing a session. Otherwise the
     * response is stored, the Feature table is replaced, analytics are sent, and getToken
     * continues to device registration.
     */
    private void moveToNextActivity(LoginAPIResponse response) throws Exception {
        mIsEmailVerification = FeatureToggleManager.getInstance(LoginActivity.this).isEmailVerificationEnabled();
        UserAccount userAccount = response.user.get(0);
        // The typed password is set on the account object inside response before that response is
        // stored.
        userAccount.pword = mPasswordEditText.getText().toString();
        if (mIsEmailVerification && userAccount.isEmailVerified.equals(LoginActivity.EMAIL_VERIFIED_FALSE)) {
            // Open web browser for verification
            String webPage = String.format(Constants.Environment.getFlukeConnectUrl() + LoginActivity.EMAIL_VERIFICATION_WEB_PAGE_URL,
                    userAccount.emailAddr);
            // For example, the base URL plus /en/email_verification/pending/ plus the account's
            // email address.
            Intent flukeConnect = new Intent(Intent.ACTION_VIEW, Uri.parse(webPage));
            startActivity(flukeConnect);
            finish();
        } else {
            FlukeApplication flukeApplication = (FlukeApplication) getApplication();
            flukeApplication.setLoginAPIResponse(response);
            // Reset the flag indicating that the wifi info close button was clicked
            flukeApplication.setWifiInfoCloseClicked(false);
            flukeApplication.saveUserInfoToPreferences(response.getJsonString());
            flukeApplication.setUserLoggedIn(true);
            List<Feature> features = userAccount.features;
            // Replace previously stored features with the logged-in user's features
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
            //enable WAL
            db.enableWriteAheadLogging();
            // Deleting all rows first means a previous user's features do not remain.
            db.delete("Feature", null, null);
                for (Feature feature : features) {
                    feature.userAccountId = userAccount.userAccountId;
                    feature.insertIntoDatabase(db);
                }
            CommonUtils.updateUserPreference(this, userAccount);
            // Analytics run before getToken, so a JSONException there skips device registration
            // and reaches the catch in handleFCUserLoginResponse.
            sendSignInEvent(userAccount, response.token);
            getToken();
        }

    }

    /**
     * Sorts the countries by adminDesc, then adds labels after the hint row while removing Unknown
     * entries from mCountries in place. This keeps spinner positions and list indexes one apart.
     */
    private class CountryReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (super.onMessageReceived(context, intent)) {
                Bundle bundle = intent.getBundleExtra("data_bundle");
                try {
                    mCountries = (ArrayList) Country.readListFromBundle(bundle);
                    ManagedObjectComparator comparator = new ManagedObjectComparator<Country>(Country.class, "adminDesc", true);
                    Collections.sort(mCountries, comparator);
                    countryDescriptionList.add(getString(R.string.country_hint_text));
                    for (int row = 0; row < mCountries.size(); row++) {
                        Country country = mCountries.get(row);
                        if (!UNKNOWN.equalsIgnoreCase(country.adminDesc)) {
                            countryDescriptionList.add(country.adminDesc);
                        } else {
                            mCountries.remove(row);
                            // Removal shifts the next country into this index, so stepping back
                            // checks it next. For example, removing row 4 moves row 5 to 4, and 4
                            // is checked again.
                            row--;
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }

            }
        }
    }

    /**
     * Only logs the failure, so the country lists keep whatever they held before.
     */
    private class CountryErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (super.onMessageReceived(context, intent)) {
                FirebaseCrashlyticsUtil.logMessage("Unable to load Country data.");
            }
        }
    }

    /**
     * Pairs each inner receiver with the action tag its requests reply on.
     */
    private void registerReceiver() {
        addReceiverForRegistration(new LoginReceiver(), LOGIN_RECEIVER_TAG);
        addReceiverForRegistration(new LoginErrorReceiver(), LOGIN_ERROR_RECEIVER_TAG);
        addReceiverForRegistration(new DeviceRegistrationReceiver(), REGISTER_DEVICE_TAG);
        addReceiverForRegistration(new DeviceRegistrationErrorReceiver(), REGISTRATION_ERROR_RECEIVER_TAG);
        addReceiverForRegistration(new FeatureToggleReceiver(), ACTION_FEATURE_TOGGLE_RECEIVER);
        addReceiverForRegistration(new FeatureToggleReceiverError(), ACTION_FEATURE_TOGGLE_RECEIVER_ERROR);
        addReceiverForRegistration(new CountryReceiver(), COUNTRY_RECEIVER_TAG);
        addReceiverForRegistration(new CountryErrorReceiver(), COUNTRY_RECEIVER_ERROR_TAG);
    }

    /**
     * RECEIVER_EXPORTED exists only from API 33, so older versions use the two-argument form.
     */
    private void registerNetworkBroadCast() {
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Each connectivity broadcast checks the network again and, when connected, fetches the
     * feature toggles and downloads tutorial metadata. CONNECTIVITY_ACTION is sticky, so
     * registering usually delivers one broadcast at once.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {


        private void downloadTutorialMetadata() {
            getFlukeApplication().getS3Client().downloadMetadata(getContext(),getFlukeApplication().getLanguageWithCountry(), null, null);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe((isConnected) -> {
                if (isConnected) {
                    getFeatureToggle();
                    downloadTutorialMetadata();
                }
            }, FirebaseCrashlyticsUtil::recordException);
        }
    }

    /**
     * Dispatches on the tag given when the request was made: the login reply, the tenant list, or
     * the auth data of a forced login.
     */
    @Override
    public void onSuccess(WOCAPIResponse  response, String tag) {
        dismissWaitDialog();

        if(tag == "LOGIN_REQUEST_TAG") {
            handleLoginResponse((ADPLoginAPIResponse) response);
        } else if(tag == "LOGIN_TENANT_LIST_REQUEST_TAG") {
            // The tenant list is saved with the Bearer token, user id, email and typed password,
            // so a later forced login can request auth data without the form.
            ADPTenantsListResponse adpTenantsListResponse= (ADPTenantsListResponse)response;
            adpTenantsListResponse.setUserToken(String.format("Bearer %s", wocUserAccount.userToken));
            adpTenantsListResponse.setUserId(wocUserAccount.userId);
            adpTenantsListResponse.setEmail(wocUserAccount.email);
            adpTenantsListResponse.setPwd(mPasswordEditText.getText().toString());
            mFlukeApp.saveADPMultiTenantList(new Gson().toJson(adpTenantsListResponse));
            dismissWaitDialog();
            handleUserAccounts();
        } else if(tag ==  "LOGIN_AUTH_DATA_REQUEST_TAG") {
            dismissWaitDialog();
            // The first returned user gets the display name of the organization that matches
            // WOC_SELECTED_ORG, ignoring case. With no match, its name stays as returned.
            UserAccount userAccount = ((ADPLoginAPIResponse) response).getUsers().get(0);
            String selectedOrgId =  mPrefsManager.getString("WOC_SELECTED_ORG");
            for (ADPTenantsListResponse.Organization organization : mFlukeApp.getADPMultiTenantList().getOrganizations()) {
                if(organization.getOrgId().equalsIgnoreCase(selectedOrgId)) {
                    userAccount.userName = organization.getDisplayName();
                    break;
                }
            }
            saveWOCAccountUserData(userAccount);
            launchNextActivity();
        }
    }

    /**
     * Any ADP failure clears both accounts and shows the inline error, so a retry starts the type
     * split again.
     */
    @Override
    public void onError(Response response, String tag) {
        wocUserAccount = null;
        fcUserAccount = null;
        mLoginBtn.setEnabled(true);
        findViewById(R.id.login_error).setVisibility(View.VISIBLE);
        dismissWaitDialog("login_dialog");
    }

    /**
     * A successful OAuth login goes through the same FC completion as email login.
     */
    @Override
    public void onSuccess(LoginAPIResponse response, String tag) {
        handleFCUserLoginResponse(response);
    }

    /**
     * A 400 means more data is needed, so the country popup opens with the same token and
     * provider. A 409 shows the already-exists message. Any other failure shows the inline error.
     * Every case except 400 signs out of both Firebase and Google.
     */
    @Override
    public void onError(String idToken, String userType, Response response, String tag) {
        if (tag.equals(OAUTH_LOGIN_TAG) && response != null) {
            if (response.getStatus() == 400) {
                dismissWaitDialog();
                launchCountyPopUp(idToken, userType, mAuth.getCurrentUser());
            } else if (response.getStatus() == 409) {
                findViewById(R.id.login_error).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.login_error)).setText(getString(R.string.email_exists_already_gmail));
                dismissWaitDialog();
                mAuth.signOut();
                mGoogleSignInClient.signOut();
            }else{
                findViewById(R.id.login_error).setVisibility(View.VISIBLE);
                dismissWaitDialog();
                mAuth.signOut();
                mGoogleSignInClient.signOut();
            }
        } else {
            findViewById(R.id.login_error).setVisibility(View.VISIBLE);
            dismissWaitDialog();
            mAuth.signOut();
            mGoogleSignInClient.signOut();
        }
    }
    /**
     * Set three phase monitor ON
     */
    private void setThreePhaseOn() {
        // The default is set only when the key is absent, so an earlier user choice is kept.
        if(!mPrefsManager.contains("enable_three_phase_monitor")){
            mPrefsManager.put("enable_three_phase_monitor",true);
        }
    }
}
