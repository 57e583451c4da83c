/*
 * Builds the settings screen: it fills the shared toolbar, shows account details, and wires
 * controls for three-phase monitoring, Wi-Fi-only sync, log capture, temperature unit, sign-out
 * and account deletion. onCreateView calls setupUi, which must run before onResume, because
 * onResume uses the temperature row, log toggle and delete link that setup assigns. PreferenceTask
 * reads and writes the temperature unit on a background task. It shares the static
 * mTemperaturePreference with the radio group listener and, once a value is stored, pushes the
 * chosen unit to the global setting. A local broadcast receiver lives as long as the view and
 * refreshes the last sync time, and account deletion reports its result through
 * userAccountDeleteStatus.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LoginActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.helper.GoogleSignInClientObject;
import com.syrirel.deviceApp.service.FCNetworkService;
import com.syrirel.listeners.LegalDocClickableSpan;
import com.syrirel.networkService.SyncAdapter;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.database.UserPreferences;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FlukeAppLogHelper;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.util.ViewUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Settings for the phone, including temperature units and package version
 */
public class SettingsFragment extends BroadcastReceiverFragment
        implements FCNetworkService.UserAccountStatus {
    /**
     * Number of taps on the build version text that opens the testing options; the counter goes
     * back to zero when this is reached.
     */
    private static final int SHOW_ENVIRONMENT_CHANGE_CLICKS = 10;
    /**
     * Set in onCreate by casting the host activity; a host that does not implement the interface
     * makes that cast throw ClassCastException.
     */
    private IFlukeFragmentActivity mMainActivity;
    /**
     * Taps counted so far on the build version text; onPause zeroes it, so all the taps must
     * happen in one visible session.
     */
    private int mEnvironmentSettingCounter = 0;
    private PrefsManager mPrefsManager;
    /**
     * Static, so every instance of this fragment and the static PreferenceTask share it; it holds
     * the temperature unit row for the current account, or null until that row is loaded or
     * created.
     */
    private static UserPreferences mTemperaturePreference;
    private RadioGroup mTempToggleGroup;
    private static final int GET = 0;
    private static final int INSERT = 1;
    private static final int UPDATE = 2;
    /**
     * Assigned in setupSyncSettings; onResume sets its checked state from whether the log helper
     * is capturing.
     */
    private ToggleButton mCaptureLogToggle;
    private RelativeLayout mTemperatureToggle;
    private TextView mDeleteAccount;
    /**
     * Kept as a field so deleteAccountFromFC can dismiss the dialog after the user confirms.
     */
    private CustomDialogFragment mDeleteAccountDialog;
    /**
     * A new receiver is created and registered in each onCreateView and unregistered in
     * onDestroyView.
     */
    private SyncFinishedReceiver mSyncFinishedReceiver;

    /**
     * Chooses what PreferenceTask does on the background thread and how onPostExecute publishes
     * the result.
     */
    private enum PrefOperation {GET, INSERT, UPDATE}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        mPrefsManager = PrefsManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so sync-date broadcasts reach the
        // fragment only while it has a view.
        mSyncFinishedReceiver = new SyncFinishedReceiver();
        mSyncFinishedReceiver.register(getActivity());

        // The toolbar belongs to the activity and is shared by fragments, so it is reduced to the
        // common views before this screen's title is set.
        populateFakeActionBar();
        View view = inflater.inflate(R.layout.settings_layout, container, false);
        setupUi(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mTemperatureToggle.setVisibility(View.VISIBLE);
        // Reads the log helper's state on every resume, so the toggle shows whether capture is
        // running now, not the last state this screen saw.
        if (FlukeAppLogHelper.getInstance(getContext()).isLogStarted()) {
            mCaptureLogToggle.setChecked(true);
        } else {
            mCaptureLogToggle.setChecked(false);
        }

        // The delete link follows the feature toggle each time the screen resumes; mDeleteAccount
        // must already be set by setupDeleteAccount.
        setDeleteAccountVisibility();
    }

    @Override
    public void onPause() {
        // Taps toward the testing options do not carry over once the screen is paused.
        mEnvironmentSettingCounter = 0;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSyncFinishedReceiver);
        super.onDestroyView();
    }

    private void populateFakeActionBar() {
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        // Keeps only the listed ids in the toolbar; the notification count stays in the layout but
        // is hidden on this screen.
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[]{
                        R.id.menu_button,
                        R.id.fluke_small_logo,
                        R.id.home_text,
                        R.id.dirty_text,
                        R.id.team_name,
                        R.id.title_layout,
                        R.id.notification_count
                });
        fakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);
        // set title
        TextView title = (TextView) fakeActionBar.findViewById(R.id.home_text);
        title.setText(getString(R.string.settings));
    }

    private void setupTermsPrivacyPolicyTextView(View view) {

        TextView eula = view.findViewById(R.id.end_user_license_agreement);
        TextView pp = view.findViewById(R.id.privacy_policy);
        SpannableString ss = new SpannableString(getString(R.string.end_user_license_agreement));
        SpannableString spp = new SpannableString(getString(R.string.privacy_policy));
        // Each span covers its whole string, from index 0 to its length, and carries the document
        // file name its link opens.
        ss.setSpan(new LegalDocClickableSpan(getActivity(), "FC_EULA.pdf"), 0, getString(R.string.end_user_license_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spp.setSpan(new LegalDocClickableSpan(getActivity(), "FC_PP.pdf"), 0, getString(R.string.privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        eula.setText(ss);
        // Clickable spans react to taps only when the TextView has LinkMovementMethod set.
        eula.setMovementMethod(LinkMovementMethod.getInstance());

        pp.setText(spp);
        pp.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Runs the setup steps in order; setupSyncSettings assigns mCaptureLogToggle, and
     * setupGlobalTempButton and setupDeleteAccount assign the fields that onResume later uses.
     */
    private void setupUi(View view) {
        setupBuildInfoTextView(view);
        setupUserEmailTextView(view);

        setupUserPhoneNumberTextView(view);
        setupUserNameTextView(view);

        setupSignOutButton(view);
        setupThreePhaseMonitorToggleButton(view);
        setupTermsPrivacyPolicyTextView(view);
        setupSyncSettings(view);
        setupGlobalTempButton(view);
        setupDeleteAccount(view);
    }

    private void setupGlobalTempButton(View view) {
        // Without an attached activity the whole temperature setup is skipped and its fields stay
        // null.
        if (getActivity() != null) {
            mTemperatureToggle = (RelativeLayout) view.findViewById(R.id.temperature_toggle);
            mTempToggleGroup = (RadioGroup) view.findViewById(R.id.tempToggleGroup);

            // The listener below is attached before this task finishes. The check() in
            // onPostExecute therefore also runs the listener, which stores the same value again as
            // an UPDATE.
            // Reloaded for the user signed in now.
            mTemperaturePreference = null;
            // Because the field was just cleared, GET either loads the stored row or creates and
            // stores the default row when none exists.
            new PreferenceTask(this, PrefOperation.GET).execute();

            // Turns the checked radio id into a unit value, then creates the row with INSERT if
            // none is held yet, or changes the held row and saves it with UPDATE. Example: with a
            // Celsius row loaded, tapping the Fahrenheit switch sets the value and runs UPDATE,
            // and onPostExecute then publishes isFahrenheit as true.
            mTempToggleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any id other than the two switches keeps this value, the same one used for
                    // the Celsius switch.
                    String value = "C7001ABE-BC55-11E2-9678-15B654818C3B";
                    if (checkedId == R.id.celcius_switch) {
                        value = "C7001ABE-BC55-11E2-9678-15B654818C3B";
                    } else if (checkedId == R.id.fah_switch) {
                        value = "C7001AE6-BC55-11E2-9678-15B654818C3B";
                    }

                    // An exception here, such as a null activity after detach, is printed, and the
                    // tap leaves nothing stored.
                    try {
                        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
                        String accountId = application.getFirstUserId();

                        if (mTemperaturePreference == null) {
                            mTemperaturePreference = new UserPreferences(accountId, "TEMPERATURE_UNIT", value);
                            new PreferenceTask(SettingsFragment.this, PrefOperation.INSERT).execute();
                        } else {
                            mTemperaturePreference.preferenceValue = value;
                            new PreferenceTask(SettingsFragment.this, PrefOperation.UPDATE).execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setupThreePhaseMonitorToggleButton(View view) {
        // Defaults to true when nothing is stored; unlike the Wi-Fi sync key, this key has no
        // per-user suffix.
        final boolean enabled = mPrefsManager.getBoolean("enable_three_phase_monitor", true);
        final ToggleButton toggle = (ToggleButton) view.findViewById(R.id.toggle_three_phase_monitor_button);
        toggle.setChecked(enabled);
        // A click listener fires only on user taps, so the setChecked call above does not write
        // the preference back.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToggleButton button = (ToggleButton) view;
                mPrefsManager.put("enable_three_phase_monitor", button.isChecked());
            }
        });
    }

    private void navigateToSignInpage() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes the login page replace the whole back stack instead of
        // sitting on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Sets up the sign out button; for guest logins it becomes a sign in button
     * that opens the login page
     *
     * @param view view to retrieve buttons from
     */
    private void setupSignOutButton(View view) {
        Button signOutButton = (Button) view.findViewById(R.id.settings_signout_button);
        // The label is chosen once at setup, and the click handler checks the guest state again
        // when tapped.
        if (getFlukeApplication().isGuestLogin())
            signOutButton.setText(R.string.signin);
        // click listener
        signOutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getFlukeApplication().isGuestLogin()) {
                    navigateToSignInpage();
                } else {
                    SignoutDialogFragment signoutDialog = new SignoutDialogFragment(R.string.signout, getString(R.string.signout_confirm_message));
                    signoutDialog.show(getActivity().getSupportFragmentManager(), getString(R.string.signout));

                    // Removes the stored report company, filter, sort and query keys from the
                    // reportPrefs store; apply() writes the edit asynchronously.
                    SharedPreferences.Editor sharedPref = getActivity().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE).edit();
                    sharedPref.remove("repSettingsCmpName");
                    sharedPref.remove("repSettingsCmpInfo");

                    sharedPref.remove("reportFilterBy");
                    sharedPref.remove("reportSortBy");
                    sharedPref.remove("reportsOrderBy");
                    sharedPref.remove("reportsWhere");
                    ImageHelperUtils.deleteImage(getActivity(), null);

                    sharedPref.apply();
                }
            }
        });
    }

    private void setupUserEmailTextView(View view) {
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();

        String email = application.getFirstUserEmailAddress();
        TextView emailText = (TextView) view.findViewById(R.id.settings_email);
        emailText.setText(email);
    }

    private void setupUserPhoneNumberTextView(View view) {
        if (getFlukeApplication().isGuestLogin()) {
            return;
        }
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // Reached only by signed-in users, since guests return above; it takes the phone number of
        // the first user in the login response.
        String phoneNumber = application.getLoginAPIResponse().getUser().get(0).getPhoneNumber();
        TextView phoneNumberText = (TextView) view.findViewById(R.id.settings_phone_number);
        // An empty value or the literal text "null", in any letter case, counts as missing and
        // shows the placeholder string.
        if (phoneNumber != null && !phoneNumber.isEmpty() && !phoneNumber.equalsIgnoreCase("null"))
            phoneNumberText.setText(phoneNumber);
        else
            phoneNumberText.setText(R.string.settings_phone_number);
    }

    private void setupUserNameTextView(View view) {
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        String fullName = application.getFirstUserFullName();
        TextView userNameText = (TextView) view.findViewById(R.id.settings_name);
        userNameText.setText(fullName);
    }

    private void setupBuildInfoTextView(View view) {
        LinearLayout accountDetailsLayout = (LinearLayout) view.findViewById(R.id.account_details);
        // Guests lose the whole account details block, and the build version tap handler is never
        // attached for them.
        if (getFlukeApplication().isGuestLogin()) {
            accountDetailsLayout.setVisibility(View.GONE);
            return;
        }
        TextView buildInfo = (TextView) view.findViewById(R.id.settings_build_version_text);
        buildInfo.setText(String.format("v%s", ((FlukeApplication) getActivity().getApplication()).getAppVersionName()));
        buildInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the tenth tap shows the testing options and resets the count to zero,
                // so the twentieth tap shows them again.
                ++mEnvironmentSettingCounter;
                if (mEnvironmentSettingCounter == SHOW_ENVIRONMENT_CHANGE_CLICKS) {
                    ViewUtils.showTestingOptions(getActivity());
                    mEnvironmentSettingCounter = 0;
                }
            }
        });
    }

    private void setupSyncSettings(View view) {
        final FlukeApplication app = (FlukeApplication) getActivity().getApplication();

        showLastSyncTime(view);

        // The key ends with the first user id, so each account keeps its own Wi-Fi-only setting,
        // which defaults to false.
        final boolean enabled = mPrefsManager.getBoolean(String.format("enable_sync_on_wifi_only_%s", app.getFirstUserId()), false);
        final ToggleButton sw = (ToggleButton) view.findViewById(R.id.toggle_sync_wifi_only);
        sw.setChecked(enabled);

        Button syncNowButton = (Button) view.findViewById(R.id.sync_now);
        syncNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFlukeApplication().isGuestLogin()) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                    return;
                }
                // For signed-in users the sync request is handed to the application object; guests
                // only get a toast.
                app.requestSync();
            }
        });

        final FlukeAppLogHelper logHelper = FlukeAppLogHelper.getInstance(getActivity());
        mCaptureLogToggle = (ToggleButton) view.findViewById(R.id.toggle_capture_logs);
        // A running log is stopped and emailed; otherwise capture starts and a dialog asks the
        // user to reproduce the issue. setChecked makes the toggle match the helper's new state.
        mCaptureLogToggle.setOnClickListener(v -> {
            if (logHelper.isLogStarted()) {
                logHelper.stopLog();
                logHelper.sendLogViaEmail();
                mCaptureLogToggle.setChecked(false);
            } else {
                logHelper.startLog();
                mCaptureLogToggle.setChecked(true);
                CustomDialogFragment.showErrorDialog(getActivity(), getString(R.string.report_problem), getString(R.string.reproduce_issue_message), "report_problem");
            }
        });

        // For guests the change is undone and nothing is stored; otherwise the new state is saved
        // under the per-user key.
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getFlukeApplication().isGuestLogin()) {
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                buttonView.setChecked(false);
                return;
            }
            mPrefsManager.put(String.format("enable_sync_on_wifi_only_%s", app.getFirstUserId()), isChecked);
        });
    }

    private void showLastSyncTime(View view) {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        SharedPreferences store = getActivity().getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE);
        // The default of zero means no sync has been recorded, and then the date view keeps its
        // layout text.
        long lastSync = store.getLong(String.format("lastMeasurementSync_%s", app.getFirstUserId()), 0);
        if (lastSync > 0) {
            // show last sync date
            TextView sendReportDate = (TextView) view.findViewById(R.id.last_synced_date);
            sendReportDate.setText(TimeUtil.getDateStringWithTime(lastSync, sendReportDate.getContext()));
        }
    }

    private RadioGroup getRadioGroup() {
        return mTempToggleGroup;
    }

    /**
     * A static nested class with only a weak reference to the fragment, so a pending task does not
     * hold a destroyed fragment; both phases return early if the fragment is gone or no longer
     * added.
     */
    private static class PreferenceTask extends AsyncTask<Void, Void, Void> {
        private List<UserPreferences> mPrefList;
        private WeakReference<SettingsFragment> mWeakReference;
        private PrefOperation mPrefOperation;
        private boolean mFailed;

        PreferenceTask(SettingsFragment fragment, PrefOperation prefOperation) {
            mWeakReference = new WeakReference<>(fragment);
            mPrefOperation = prefOperation;
        }

        @Override
        protected Void doInBackground(Void... params) {
            SettingsFragment fragment = mWeakReference.get();
            if (fragment == null || !fragment.isAdded()) {
                return null;
            }

            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // Reads the account id and opens the database on the background thread; a finishing
            // activity skips all database work.
            String accountId = ((FlukeApplication) activity.getApplication()).getFirstUserId();
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
            try {

                switch (mPrefOperation) {
                    case GET:
                        // The account id is escaped with sqlEscapeString before it goes into the
                        // WHERE clause; String.valueOf turns a null id into the text null.
                        mPrefList = UserPreferences.readListFromDatabase(db, "userAccountId = " + DatabaseUtils.sqlEscapeString(String.valueOf(accountId)) + " AND preferenceType = 'TEMPERATURE_UNIT'", false);
                        // If no row is stored and no preference is held, a default row with the
                        // Celsius-switch value is created, so later taps run UPDATE, not INSERT.
                        if (mPrefList.isEmpty()) {
                            if (mTemperaturePreference == null) {
                                // no stored preference yet, default to Celsius
                                mTemperaturePreference = new UserPreferences(accountId, "TEMPERATURE_UNIT", "C7001ABE-BC55-11E2-9678-15B654818C3B");
                                mTemperaturePreference.create(db);
                            }
                        }
                        break;
                    case INSERT:
                        // INSERT and UPDATE rely on the radio listener to set
                        // mTemperaturePreference before it executes the task.
                        mTemperaturePreference.create(db);
                        break;
                    case UPDATE:
                        mTemperaturePreference.update(db);
                        break;
                }
            } catch (Exception e) {
                // Errors are printed and flagged so onPostExecute does not publish the unit.
                mFailed = true;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            SettingsFragment fragment = mWeakReference.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }

            boolean isFahrenheit;
            switch (mPrefOperation) {

                case GET:
                    // A stored row is adopted, and the matching radio is checked by comparing it
                    // with the Fahrenheit-switch value; any other value counts as Celsius.
                    if (mPrefList != null && !mPrefList.isEmpty()) {
                        mTemperaturePreference = mPrefList.get(0);
                        isFahrenheit = mTemperaturePreference.preferenceValue.equals("C7001AE6-BC55-11E2-9678-15B654818C3B");
                        if (isFahrenheit) {
                            fragment.getRadioGroup().check(R.id.fah_switch);
                        } else {
                            fragment.getRadioGroup().check(R.id.celcius_switch);
                        }
                        break;
                    }
                    // nothing stored was read: fall through and publish the current preference
                case INSERT:
                case UPDATE:
                    // Nothing is published when no preference is held or the database step failed.
                    if (mTemperaturePreference != null && !mFailed) {
                        isFahrenheit = mTemperaturePreference.preferenceValue.equals("C7001AE6-BC55-11E2-9678-15B654818C3B");
                        CommonUtils.updateGlobalSettingPref(fragment.getActivity(), isFahrenheit);
                    }
                    break;
            }
        }
    }

    /**
     * An inner class, so onReceive can reach the fragment's view and showLastSyncTime.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);

            IntentFilter filter = new IntentFilter();
            // Only broadcasts sent with this exact action string refresh the date.
            filter.addAction("flukeapplication.syncdate");
            manager.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts when the view is gone or there is no login response, for example
            // after sign-out.
            if (getView() == null ||
                    getFlukeApplication() == null ||
                    getFlukeApplication().getLoginAPIResponse() == null) {
                return;
            }
            showLastSyncTime(getView());
        }
    }

    private void setDeleteAccountVisibility() {
        // Casts the host to FragmentSwitcherActivity; any other host throws ClassCastException.
        if (FeatureToggleManager.getInstance((FragmentSwitcherActivity) getActivity()).isDeleteAccountEnabled()) {
            mDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            mDeleteAccount.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the delete account link; guest logins are sent to the login page instead
     *
     * @param view view to retrieve buttons from
     */
    private void setupDeleteAccount(View view) {
        mDeleteAccount = (TextView) view.findViewById(R.id.delete_account);
        // click listener
        mDeleteAccount.setOnClickListener(v -> {
            if (getFlukeApplication().isGuestLogin()) {
                navigateToSignInpage();
            } else {
                String deleteTitle = getString(R.string.delete_account);
                String deleteMessage = getString(R.string.delete_account_message);
                // On confirm: if a Google account is signed in, its access is revoked first and
                // the account is deleted only when that succeeds; otherwise deletion starts at
                // once.
                mDeleteAccountDialog = new CustomDialogFragment(deleteTitle, deleteMessage, CustomDialogFragment.DialogType.DELETE, v1 -> {
                    if (GoogleSignIn.getLastSignedInAccount(requireActivity()) != null) {
                        GoogleSignInClientObject.getInstance(getActivity())
                                .revokeAccess()
                                .addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        deleteAccountFromFC();
                                    } else {
                                        Toast.makeText(((FragmentSwitcherActivity) getActivity()), getString(R.string.delete_account_error_message), Toast.LENGTH_LONG).show();
                                    }
                                });
                    } else {
                        deleteAccountFromFC();
                    }
                });
                mDeleteAccountDialog.show(requireActivity().getSupportFragmentManager(), "delete_account");
            }
        });
    }

    private void deleteAccountFromFC() {
        // dismissAllowingStateLoss avoids an exception if the activity state has already been
        // saved, which can happen when this runs from the revoke callback.
        mDeleteAccountDialog.dismissAllowingStateLoss();
        ((FragmentSwitcherActivity) getActivity()).startWaitDialog(R.string.deleting);
        FCNetworkService service = new FCNetworkService();
        // Passes this fragment as the callback, so the outcome comes back through
        // userAccountDeleteStatus.
        service.deleteUserAccount(requireContext(), getFlukeApplication().getFirstUserId(), this);
    }


    @Override
    public void userAccountDeleteStatus(boolean status) {
        // On success it ends analytics tracking, signs out of Firebase and Google when social
        // sign-in is enabled, then calls the activity's device unregister and preference updates.
        if (status) {
            FlukeApplication.getAnalyticsManager().timeEvent("Sign Out");
            FlukeApplication.getAnalyticsManager().trackSignOut();
            FlukeApplication.getAnalyticsManager().reset();
            if (FeatureToggleManager.getInstance(getContext()).isSocialSignInEnabled()) {
                FirebaseAuth.getInstance().signOut();
                GoogleSignInClientObject.getInstance(getActivity()).signOut();
            }
            ((FragmentSwitcherActivity) getActivity()).unRegisterMobileDevice(false, false);
            ((FragmentSwitcherActivity) getActivity()).updateOnboardingPreferences();
            ((FragmentSwitcherActivity) getActivity()).updateNewFeaturesPreferences();

            showToast(getString(R.string.delete_account_success_message), Gravity.CENTER);
        } else {
            // A failure shows an error toast, and the user stays signed in.
            showToast(getString(R.string.delete_account_error_message), Gravity.CENTER);
        }
        ((FragmentSwitcherActivity) getActivity()).dismissWaitDialog();
    }
}
