/*
 * Builds a developer settings screen that reads feature flags and app settings from stored
 * preferences, shows each one as a widget, and writes the new value back when the user taps it.
 * onCreate sets up the title bar and then calls setupUi, which runs one binder method per setting.
 * Each binder reads the current value before it installs its click listener, so loading the screen
 * writes nothing. The environment picker passes the chosen environment id to
 * ClearAppDataAsyncTask. The reset button rebuilds the logged-in user with fresh ids, sends it
 * through NetworkServiceHelper and then forces a new login. Flag reads and writes go through the
 * FeatureToggleManager singleton and PrefsManager, which hold the state the rest of the app
 * shares.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ClearAppDataAsyncTask;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.IndividualUser;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.team.database.Organization;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every row is bound once, in onCreate, and never refreshed, so a flag changed elsewhere while
 * this screen is open shows its new value only after the activity is created again.
 */
public class FeatureToggleActivity extends BroadcastReceiverActivity {

    /**
     * Intent extra key read in onCreate; a caller that passes true for it turns off the user-data
     * reset for this instance of the screen.
     */
    public static final String EXTRA_FROM_LOGIN = "is_login";
    private PrefsManager mPrefsManager;
    private FeatureToggleManager mFeatureToggleManager;
    /**
     * Defaults to false and is set only from the intent extra. When true, the reset button shows a
     * "Can not reset" toast instead of opening the reset dialog, because the reset reads its user
     * from the login response stored in the application.
     */
    private boolean mResetNotAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; the screen
        // supplies its own action bar layout, which is configured below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feature_toggle_layout);
        // getBooleanExtra falls back to false when the extra is missing, so opening the screen
        // without it leaves the reset available.
        mResetNotAvailable = getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false);
        mPrefsManager = PrefsManager.getInstance(this);
        mFeatureToggleManager = FeatureToggleManager.getInstance(this);

        TextView title = this.findViewById(R.id.action_bar_title);
        title.setText(R.string.feature_toggle);
        // Only the left action bar item stays in use: it finishes this activity and returns to
        // whichever screen launched it.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(view -> finish());
        // setupUi must run after both managers are assigned above, because the binders read them
        // at once.
        setupUi();
    }

    /**
     * Each call looks up its own view and works on its own, so this order only sets the order in
     * which rows are bound; the on-screen order comes from the layout.
     */
    private void setupUi() {
        setupEnvironmentPicker();
        notificationsSetting();
        gatewayToggleSetting();
        eventLoggingToggleSetting();
        activeMonitoringToggleSetting();
        fc3550ToggleSetting();
        fcForceUpgradeSetting();
        emailVerificationToggleSetting();
        assetMultigraphingToggleSetting();
        memoryManagementToggleSetting();
        assetReportSetting();
        nocturneToggleSetting();
        sensorConfigToggleSetting();
        nocturneRelease1ToggleSetting();
        eeVeeToggleSetting();
        ncMR2ReleaseToggleSetting();
        nocturneRelease2ToggleSetting();
        nocturneRelease3ToggleSetting();
        eeVeeRemoteControlRelease1();
        roverReleaseOneToggleSetting();
        blondelToggleSetting();
        eeVeeRemoteControlRelease2();
        eeveeLiveTrendToggleSetting();
        compensationGraphToggleSetting();
        eeVeeIR3000FwUpdateToggleSetting();
        exclusiveSubscriptionToggleSetting();
        enableLocalHost();
        nocturneReleaseFiveToggleSetting();
        bvPreProdToggle();
        nocturneMacAddress();
        mixPanel2Toggle();
        nocturneMarlin6Toggle();
        nocturneMarlin7Toggle();
        nocturneMerlinRelease8();
        rexReleaseOne();
        nocturneFirmwareUpdate();
        conditionMonitoringChina();
        osprayMRTwoRelease();
        assetSeverityDashboard();
        teamDashboardRelease();
        assetHealthDashboard();
        assetPricing12Months();
        assetTaggingMobile();
        enableHermes();
        enableTeamReleaseThree();
        wocEnabled();
        queegBetaRelease();
        guestLogin();
        enableHercules();
        enableSocialSignIn();
        enableWOCMVPPlus();
        deleteAccount();
        subscriptionAddress();
        logDownloadImprovement();
        subscriptionFeature();
        newUIFeature();
        voltronFeature();
        queegPhaseOne();
    }

    /**
     * The stored id under "fluke_environment" defaults to 0 when nothing is saved. The spinner
     * labels come from getEnvironments and the first selection from getEnvironmentIdPosition. Both
     * walk the same map's keySet, so a label's spinner position matches its key position as long
     * as the map is not changed in between.
     */
    private void setupEnvironmentPicker() {
        final int currentEnvironmentId = mPrefsManager.getInt("fluke_environment", 0);

        final Map<String, Integer> environmentsMap = Constants.ENVIRONMENTS;
        final Spinner environmentPicker = (Spinner) findViewById(R.id.app_environment);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
            FeatureToggleActivity.this,
            android.R.layout.simple_spinner_dropdown_item,
            getEnvironments(environmentsMap));
        environmentPicker.setAdapter(adapter);
        environmentPicker.setSelection(getEnvironmentIdPosition(environmentsMap, currentEnvironmentId));

        Button setEnvironmentBtn = (Button) findViewById(R.id.set_environment_button);
        setEnvironmentBtn.setOnClickListener(v -> {
            // The chosen label is mapped back to its id through the same map; the spinner offers
            // only keys of that map, so the lookup finds a value.
            final int selectedEnvironmentId = environmentsMap.get(environmentPicker.getSelectedItem().toString());
            // A new task object is built on every click, because an AsyncTask instance can be
            // executed only once; the id is its single execute argument.
            new ClearAppDataAsyncTask(FeatureToggleActivity.this).execute(selectedEnvironmentId);
        });

        Button resetUserDataBtn = (Button) findViewById(R.id.reset_user_data_btn);
        resetUserDataBtn.setOnClickListener(v -> {
            if (mResetNotAvailable) {
                Toast.makeText(FeatureToggleActivity.this, "Can not reset", Toast.LENGTH_SHORT).show();
            } else {
                resetUserData();
            }
        });
    }

    /**
     * Copies the map's keys, in keySet iteration order, into an array for the spinner adapter; an
     * empty map gives an empty array and so an empty spinner.
     */
    private static String[] getEnvironments(Map<String, Integer> environmentMap) {
        List<String> environmentsList = new ArrayList<>();
        for (String e : environmentMap.keySet()) {
            environmentsList.add(e);
        }
        return environmentsList.toArray(new String[environmentsList.size()]);
    }

    /**
     * Returns the zero-based keySet index of the first key whose value equals environmentId.
     * Example: with keys A→0 and B→2 and an id of 2, A fails the test, position becomes 1, B
     * matches, and 1 is returned. If no key maps to the id, the loop runs to the end and returns
     * the number of keys.
     */
    private static int getEnvironmentIdPosition(Map<String, Integer> environmentsMap, int environmentId) {
        int position = 0;
        for (String key : environmentsMap.keySet()) {
            // The Integer from the map is unboxed for this comparison, so ids are compared by
            // numeric value, not by object identity.
            if (environmentsMap.get(key) == environmentId) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * Shows a confirmation dialog in which only OK runs the reset; Cancel just dismisses it.
     */
    private void resetUserData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.user_data_reset_confirm_msg))
            .setTitle(getString(R.string.user_data_reset))
            .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
            .setPositiveButton(getString(R.string.ok), null);

        final AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the positive button only after show has created the dialog's views,
        // which is why this lookup comes after dialog.show().
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(newButtonClickListener -> {
            NetworkServiceHelper nsHelper = new NetworkServiceHelper(this.getApplication());
            try {
                // Requires the application to still hold a login response with at least one user;
                // the first entry in that list is the one that gets reset.
                UserAccount user = ((FlukeApplication)this.getApplication()).getLoginAPIResponse().getUser().get(0);

                // reset individual user
                user.userAccountId = UUID.randomUUID().toString();
                // One new random UUID goes to both the user's organizationId and, below, the new
                // Organization, so the two records in the request refer to each other.
                String organizationId = user.organizationId = UUID.randomUUID().toString();
                // The password field is filled from the application's stored first-user password,
                // and the user's device list is cleared, before the request is built.
                user.pword = ((FlukeApplication)this.getApplication()).getFirstUserPassword();
                user.mobileDevices = null;

                Organization organization = new Organization();
                organization.name = "foo";
                organization.orgDesc = "bar";
                organization.organizationId = organizationId;

                IndividualUser individualUser = new IndividualUser();
                individualUser.user = user;
                individualUser.organization = organization;

                // The two trailing arguments are passed as null, and forceLogin is called as soon
                // as this call returns.
                nsHelper.resetIndividualUser(FeatureToggleActivity.this, individualUser, null, null);
                forceLogin();
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            dialog.dismiss();
        });
    }

    /**
     * Unlike the flag rows, this one stores its value directly in PrefsManager under
     * "EnableDisableNotifications", which defaults to false.
     */
    private void notificationsSetting() {
        boolean isChecked = mPrefsManager.getBoolean("EnableDisableNotifications", false);

        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.notifications_toggle);
        toggleButton.setChecked(isChecked);
        // setChecked above does not trigger an OnClickListener, and this listener is added after
        // it, so the first load writes nothing back. By the time onClick runs, ToggleButton has
        // already flipped its state, so isChecked gives the new value: tapping a button that shows
        // off stores true.
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            mPrefsManager.put("EnableDisableNotifications", button.isChecked());
        });
    }

    /**
     * Gateway row: shows isGatewayEnabled and stores each tap through enableGateway, calling
     * FeatureToggleManager.getInstance again for each access instead of using the field.
     */
    private void gatewayToggleSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.gateway_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isGatewayEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableGateway(toggleButton.isChecked()));
    }

    /**
     * Event-logging row: reads isEventLoggingEnabled and writes enableEventLogging, using the
     * toggle captured from this method inside the listener.
     */
    private void eventLoggingToggleSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.event_logging_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isEventLoggingEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableEventLogging(toggleButton.isChecked()));
    }

    /**
     * Active-monitoring row, following the same read-then-listen pattern with
     * isActiveMonitoringEnabled and enableActiveMonitoring.
     */
    private void activeMonitoringToggleSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.active_monitoring_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isActiveMonitoringEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableActiveMonitoring(toggleButton.isChecked()));
    }

    /**
     * Binds the nightcrawler_toggle view to the isNightcrawlerEnabled and enableNightcrawler pair;
     * the listener casts the clicked view v, which is this same toggle.
     */
    private void fc3550ToggleSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.nightcrawler_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNightcrawlerEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNightcrawler(button.isChecked());
        });
    }

    /**
     * Binds the force_upgrade view to isForceUpgeadeEnabled for its starting state and
     * enableForceUpgrade for each tap.
     */
    private void fcForceUpgradeSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.force_upgrade);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isForceUpgeadeEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableForceUpgrade(toggleButton.isChecked()));
    }

    /**
     * Ends the session on the device: the token and MOBILE_ID entries are removed from the
     * "authentication_token" preferences, first_run is set to true, and the application's
     * in-memory login response is cleared. apply writes to disk in the background, but the
     * preferences hold the edits in memory at once, so reads made after it see them.
     */
    private void forceLogin() {
        SharedPreferences.Editor editor = getSharedPreferences("authentication_token", MODE_PRIVATE).edit();
        editor.remove("authentication_token");
        editor.putBoolean("first_run", true);
        editor.remove("MOBILE_ID");
        ((FlukeApplication) this.getApplication()).setLoginAPIResponse(null);
        editor.apply();

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task before
        // LoginActivity starts, so Back cannot return to a screen that relied on the old session;
        // finish closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Email-verification row: reads isEmailVerificationEnabled and writes enableEmailVerification
     * with the clicked view's new state.
     */
    private void emailVerificationToggleSetting() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.email_verification);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isEmailVerificationEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableEmailVerification(button.isChecked());
        });
    }

    /**
     * Asset multigraphing row, read through isAssetMultiGraphingEnable and written through
     * enableAssetMultiGraphing.
     */
    private void assetMultigraphingToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.asset_multigraphing);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isAssetMultiGraphingEnable());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetMultiGraphing(button.isChecked());
        });
    }

    /**
     * Memory-management row with one extra step, described below.
     */
    private void memoryManagementToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.memory_management);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isMemoryManagementEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            // The changed marker is set only when switching on, and before the flag itself is
            // stored; switching off stores false and leaves the marker as it was.
            if(button.isChecked()){
                FeatureToggleManager.getInstance(FeatureToggleActivity.this).setMemoryManagementChanged(true);
            }
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableMemoryManagement(button.isChecked());
        });
    }

    /**
     * Asset report row: isAssetReportEnabled sets the starting state, and enableAssetReport stores
     * each tap.
     */
    private void assetReportSetting() {
        final ToggleButton toggleButton = findViewById(R.id.asset_report_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isAssetReportEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetReport(button.isChecked());
        });
    }

    /**
     * The nocturne view starts from isNocturneBeta1Enabled but writes through enableNocturne; the
     * getter and setter carry different names.
     */
    private void nocturneToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNocturneBeta1Enabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturne(button.isChecked());
        });
    }

    /**
     * Sensor configuration row, paired with isSensorConfigEnabled and enableSensorConfig.
     */
    private void sensorConfigToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.sensor_configuration_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isSensorConfigEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableSensorConfig(button.isChecked());
        });
    }

    /**
     * Nocturne release one row: isNocturneReleaseOneEnabled for its state,
     * enableNocturneReleaseOne on each tap.
     */
    private void nocturneRelease1ToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_release_one_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNocturneReleaseOneEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneReleaseOne(button.isChecked());
        });
    }

    /**
     * Binds the fc_1555 view to the EeVee flag, reading and writing through the
     * mFeatureToggleManager field.
     */
    private void eeVeeToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.fc_1555);
        toggleButton.setChecked(mFeatureToggleManager.isEeVeeEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            mFeatureToggleManager.enableEeVee(button.isChecked());
        });
    }

    /**
     * NC MR2 release row, read by isNCMR2ReleaseEnabled and written by enableNCMR2Release.
     */
    private void ncMR2ReleaseToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nc_mr2_release);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNCMR2ReleaseEnabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNCMR2Release(button.isChecked());
        });
    }

    /**
     * Nocturne release 2 row, using isNocturneRelease2Enabled and enableNocturneRelease2.
     */
    private void nocturneRelease2ToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_release_two_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNocturneRelease2Enabled());
        toggleButton.setOnClickListener(v -> {
            ToggleButton button = (ToggleButton) v;
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneRelease2(button.isChecked());
        });
    }

    /**
     * Nocturne release 3 row; the listener reads the captured toggle, not the clicked view.
     */
    private void nocturneRelease3ToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_release_three_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isNocturneRelease3Enabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneRelease3(toggleButton.isChecked()));
    }

    /**
     * First remote-control row, which uses the field for both isEeVeeRCRelease1Enabled and
     * enableEeVeeRCRelease1.
     */
    private void eeVeeRemoteControlRelease1() {
        final ToggleButton toggleButton = findViewById(R.id.remote_control1_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isEeVeeRCRelease1Enabled());
        toggleButton.setOnClickListener(v -> mFeatureToggleManager.enableEeVeeRCRelease1(toggleButton.isChecked()));
    }

    /**
     * Rover row: the getter is isRoverReleaseOneEnabled while the setter is enableRoverRelease1.
     */
    private void roverReleaseOneToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.rover_release_one_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isRoverReleaseOneEnabled());
        toggleButton.setOnClickListener(v -> mFeatureToggleManager.enableRoverRelease1(toggleButton.isChecked()));
    }

    /**
     * Second remote-control row, paired with isEeVeeRCRelease2Enabled and enableEeVeeRCRelease2
     * through the field.
     */
    private void eeVeeRemoteControlRelease2() {
        final ToggleButton toggleButton = findViewById(R.id.remote_control2_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isEeVeeRCRelease2Enabled());
        toggleButton.setOnClickListener(v -> mFeatureToggleManager.enableEeVeeRCRelease2(toggleButton.isChecked()));
    }

    /**
     * Live trend row: reads its state through the field but writes through
     * FeatureToggleManager.getInstance.
     */
    private void eeveeLiveTrendToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.eevee_live_trend_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isEeveeLiveTrendEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableEeveeLiveTrend(toggleButton.isChecked()));
    }

    /**
     * Blondel row, read with isBlondelEnabled and written with enableBlondel.
     */
    private void blondelToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.blondel_toggle);
        toggleButton.setChecked(FeatureToggleManager.getInstance(FeatureToggleActivity.this).isBlondelEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableBlondel(toggleButton.isChecked()));
    }

    /**
     * Compensation graph row: field read, getInstance write, like the live trend row.
     */
    private void compensationGraphToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.compensation_graph_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isCompensationGraphEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableCompensationGraph(toggleButton.isChecked()));
    }

    /**
     * IR3000 firmware update row, using isEeVeeIR3000FwUpdateEnabled and
     * enableEeVeeIR3000FwUpdate.
     */
    private void eeVeeIR3000FwUpdateToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.eevee_ir3000_fw_update);
        toggleButton.setChecked(mFeatureToggleManager.isEeVeeIR3000FwUpdateEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableEeVeeIR3000FwUpdate(toggleButton.isChecked()));
    }

    /**
     * Exclusive subscription row, using isExclusiveSubscriptionEnabled and
     * enableExclusiveSubscription.
     */
    private void exclusiveSubscriptionToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.exclusive_subscription_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isExclusiveSubscriptionEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableExclusiveSubscription(toggleButton.isChecked()));
    }

    /**
     * Only a click listener is installed here; the toggle's starting state comes from the layout,
     * not from FeatureToggleManager. Switching on shows a spinner of LocalHostModel choices, and
     * switching off hides it and stores enableLocalHost(false, null).
     */
    private void enableLocalHost() {

        final Spinner hostOptionsSpinner = findViewById(R.id.local_host_options);
        final ToggleButton localHostToggle = findViewById(R.id.local_host_toggle);
        localHostToggle.setOnClickListener(v -> {
            if (localHostToggle.isChecked()) {
                hostOptionsSpinner.setVisibility(View.VISIBLE);
                // Labels come from the enum constants' toString values. Arrays.toString gives "[X,
                // Y]", the regex removes the first and last character to leave "X, Y", and
                // splitting on ", " gives {"X", "Y"}. The labels keep values() order, so a spinner
                // position indexes straight back into values().
                String[] values = Arrays.toString(FeatureToggleManager.LocalHostModel.values()).replaceAll("^.|.$", "").split(", ");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(FeatureToggleActivity.this, android.R.layout.simple_spinner_dropdown_item, values);
                hostOptionsSpinner.setAdapter(adapter);
                // Each switch-on builds a new adapter and listener, replacing the ones set by
                // earlier taps.
                hostOptionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        hostOptionsSpinner.setSelection(position);
                        // Each selection stores enableLocalHost(true, model), where model is the
                        // constant at the same index the label had.
                        FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableLocalHost(true, FeatureToggleManager.LocalHostModel.values()[position]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // With nothing selected, the spinner is moved back to the first model.
                        hostOptionsSpinner.setSelection(0);
                    }
                });
            } else {
                hostOptionsSpinner.setVisibility(View.GONE);
                FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableLocalHost(false, null);
            }
        });
    }

    /**
     * Nocturne release five row, paired with isNocturneRelease5Enabled and enableNocturneRelease5.
     */
    private void nocturneReleaseFiveToggleSetting() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_release_five_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isNocturneRelease5Enabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneRelease5(toggleButton.isChecked()));
    }

    /**
     * Pre-prod row: the getter is spelled isbvPreProdEnabled and the setter enableBvPreProd.
     */
    private void bvPreProdToggle() {
        final ToggleButton toggleButton = findViewById(R.id.bv_preprod_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isbvPreProdEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableBvPreProd(toggleButton.isChecked()));
    }

    /**
     * Nocturne MAC address row, using isNocturneMacAddressEnabled and enableNocturneMacAddress.
     */
    private void nocturneMacAddress() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_mac_address_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isNocturneMacAddressEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneMacAddress(toggleButton.isChecked()));
    }

    private void mixPanel2Toggle() {
        final ToggleButton toggleButton = findViewById(R.id.mix_panel_2_0_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isMixPanel2Enabled());
        toggleButton.setOnClickListener(v -> {
            FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableMixPanel2(toggleButton.isChecked());
            // The flag is stored before the analytics manager is re-initialised, so reInit runs
            // after the new value is saved.
            FlukeApplication.getAnalyticsManager().reInit();
        });
    }

    /**
     * Marlin 6 row: the getter is isNocturne6Enabled, the setter enableNocturneMarlin6.
     */
    private void nocturneMarlin6Toggle() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_marlin6);
        toggleButton.setChecked(mFeatureToggleManager.isNocturne6Enabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneMarlin6(toggleButton.isChecked()));
    }

    /**
     * Marlin 7 row: the getter is isNocturne7Enabled, the setter enableNocturneMarlin7.
     */
    private void nocturneMarlin7Toggle() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_marlin7);
        toggleButton.setChecked(mFeatureToggleManager.isNocturne7Enabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneMarlin7(toggleButton.isChecked()));
    }

    /**
     * Release 8 row, using isNocturneMerlinRelease8Enabled and enableNocturneMerlinRelease8.
     */
    private void nocturneMerlinRelease8() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_merlin_8_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isNocturneMerlinRelease8Enabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneMerlinRelease8(toggleButton.isChecked()));
    }

    /**
     * Rex release one row, read by isRexReleaseOneEnabled and written by enableRexReleaseOne.
     */
    private void rexReleaseOne() {
        final ToggleButton toggleButton = findViewById(R.id.rex_release_one);
        toggleButton.setChecked(mFeatureToggleManager.isRexReleaseOneEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableRexReleaseOne(toggleButton.isChecked()));
    }

    /**
     * Nocturne firmware update row, using isNocturneFirmwareUpdateEnabled and
     * enableNocturneFirmwareUpdate.
     */
    private void nocturneFirmwareUpdate() {
        final ToggleButton toggleButton = findViewById(R.id.nocturne_firmware_update);
        toggleButton.setChecked(mFeatureToggleManager.isNocturneFirmwareUpdateEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNocturneFirmwareUpdate(toggleButton.isChecked()));
    }

    /**
     * Condition monitoring China row, using isConditionMonitoringChinaEnabled and
     * enableConditionMonitoringChina.
     */
    private void conditionMonitoringChina() {
        final ToggleButton toggleButton = findViewById(R.id.condition_monitoring_china);
        toggleButton.setChecked(mFeatureToggleManager.isConditionMonitoringChinaEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableConditionMonitoringChina(toggleButton.isChecked()));
    }

    /**
     * Binds the osprey_mr2_toggle view to isOspreyMR2ReleaseEnabled and enableOspreyMR2Release.
     */
    private void osprayMRTwoRelease() {
        final ToggleButton toggleButton = findViewById(R.id.osprey_mr2_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isOspreyMR2ReleaseEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableOspreyMR2Release(toggleButton.isChecked()));
    }

    /**
     * Asset severity dashboard row, read with isAssetSeverityDashboardEnabled and written with
     * enableAssetSeverityDashboard.
     */
    private void assetSeverityDashboard() {
        final ToggleButton toggleButton = findViewById(R.id.asset_severity_dashboard);
        toggleButton.setChecked(mFeatureToggleManager.isAssetSeverityDashboardEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetSeverityDashboard(toggleButton.isChecked()));
    }

    /**
     * Team dashboard row, paired with isTeamDashboardEnabled and enableTeamDashboard.
     */
    private void teamDashboardRelease() {
        final ToggleButton toggleButton = findViewById(R.id.team_dashboard_toggle);
        toggleButton.setChecked(mFeatureToggleManager.isTeamDashboardEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableTeamDashboard(toggleButton.isChecked()));
    }

    /**
     * Asset health dashboard row, paired with isAssetHealthDashboardEnabled and
     * enableAssetHealthDashboard.
     */
    private void assetHealthDashboard() {
        final ToggleButton toggleButton = findViewById(R.id.asset_health_dashboard);
        toggleButton.setChecked(mFeatureToggleManager.isAssetHealthDashboardEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetHealthDashboard(toggleButton.isChecked()));
    }

    /**
     * Twelve-month asset pricing row, using isAssetPricing12MonthsEnabled and
     * enableAssetPricing12Months.
     */
    private void assetPricing12Months() {
        final ToggleButton toggleButton = findViewById(R.id.asset_pricing_12_months);
        toggleButton.setChecked(mFeatureToggleManager.isAssetPricing12MonthsEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetPricing12Months(toggleButton.isChecked()));
    }

    /**
     * Mobile asset tagging row, using isAssetTaggingMobileEnabled and enableAssetTaggingMobile.
     */
    private void assetTaggingMobile() {
        final ToggleButton toggleButton = findViewById(R.id.asset_tagging_mobile);
        toggleButton.setChecked(mFeatureToggleManager.isAssetTaggingMobileEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableAssetTaggingMobile(toggleButton.isChecked()));
    }

    /**
     * Hermes row: the field gives the starting state, and getInstance is used for enableHermes on
     * each tap.
     */
    private void enableHermes() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.hermes);
        toggleButton.setChecked(mFeatureToggleManager.isHermesEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableHermes(toggleButton.isChecked()));
    }

    /**
     * Team release three row: the getter is isTeamReleaseThreeEnabled while the setter is spelled
     * enableTeamreleasethree.
     */
    private void enableTeamReleaseThree() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.teamrelease3);
        toggleButton.setChecked(mFeatureToggleManager.isTeamReleaseThreeEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableTeamreleasethree(toggleButton.isChecked()));
    }

    /**
     * WOC row, read by isWOCEnabled and written by enableWOC.
     */
    private void wocEnabled() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.woc_enabled);
        toggleButton.setChecked(mFeatureToggleManager.isWOCEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableWOC(toggleButton.isChecked()));
    }

    /**
     * Queeg beta release row, using isQueegBetaReleaseEnabled and enableQueegBetaRelease.
     */
    private void queegBetaRelease() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.queeg_beta_release);
        toggleButton.setChecked(mFeatureToggleManager.isQueegBetaReleaseEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableQueegBetaRelease(toggleButton.isChecked()));
    }

    /**
     * Guest login row, paired with isGuestLoginEnabled and enableGuestLogin.
     */
    private void guestLogin() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.guest_login);
        toggleButton.setChecked(mFeatureToggleManager.isGuestLoginEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableGuestLogin(toggleButton.isChecked()));
    }

    /**
     * Hercules row, paired with isHerculesEnabled and enableHercules.
     */
    private void enableHercules() {
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.hercules);
        toggleButton.setChecked(mFeatureToggleManager.isHerculesEnabled());

        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableHercules(toggleButton.isChecked()));
    }

    /**
     * Social sign-in row, bound to the socialSignIn view with isSocialSignInEnabled and
     * enableSocialSignIn.
     */
    private void enableSocialSignIn() {
        final ToggleButton toggleButton = findViewById(R.id.socialSignIn);
        toggleButton.setChecked(mFeatureToggleManager.isSocialSignInEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableSocialSignIn(toggleButton.isChecked()));
    }

    /**
     * WOC MVP plus row, using isWOCMVPPlusEnabled and enableWOCMVPPlus.
     */
    private void enableWOCMVPPlus() {
        final ToggleButton toggleButton = findViewById(R.id.woc_mvp_plus);
        toggleButton.setChecked(mFeatureToggleManager.isWOCMVPPlusEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableWOCMVPPlus(toggleButton.isChecked()));
    }

    /**
     * Delete account row: isDeleteAccountEnabled for its state, enableDeleteAccount on each tap.
     */
    private void deleteAccount() {
        final ToggleButton toggleButton = findViewById(R.id.delete_account);
        toggleButton.setChecked(mFeatureToggleManager.isDeleteAccountEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableDeleteAccount(toggleButton.isChecked()));
    }

    /**
     * Subscription address row, using isSubscriptionAddressEnabled and enableSubscriptionAddress.
     */
    private void subscriptionAddress() {
        final ToggleButton toggleButton = findViewById(R.id.subscription_address);
        toggleButton.setChecked(mFeatureToggleManager.isSubscriptionAddressEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableSubscriptionAddress(toggleButton.isChecked()));
    }

    /**
     * Log download improvement row, using isLogDownloadImprovementEnabled and
     * enableLogDownloadImprovement.
     */
    private void logDownloadImprovement() {
        final ToggleButton toggleButton = findViewById(R.id.log_download_improvement);
        toggleButton.setChecked(mFeatureToggleManager.isLogDownloadImprovementEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableLogDownloadImprovement(toggleButton.isChecked()));
    }

    /**
     * Subscription feature row, using isSubscriptionFeatureEnabled and enableSubscriptionFeature.
     */
    private void subscriptionFeature() {
        final ToggleButton toggleButton = findViewById(R.id.subscription_feature);
        toggleButton.setChecked(mFeatureToggleManager.isSubscriptionFeatureEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableSubscriptionFeature(toggleButton.isChecked()));
    }
    /**
     * New UI row: the getter is isNewUI, and the setter is spelled enableNewUi.
     */
    private void newUIFeature() {
        final ToggleButton toggleButton = findViewById(R.id.new_ui_feature);
        toggleButton.setChecked(mFeatureToggleManager.isNewUI());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableNewUi(toggleButton.isChecked()));
    }
    /**
     * Voltron row, read with isVoltronEnabled and written with enableVoltron.
     */
    private void voltronFeature() {
        final ToggleButton toggleButton = findViewById(R.id.voltron_feature);
        toggleButton.setChecked(mFeatureToggleManager.isVoltronEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableVoltron(toggleButton.isChecked()));
    }

    /**
     * Last row bound by setupUi, pairing the queeg_phase_one view with isQueegPhaseOneEnabled and
     * enableQueegPhaseOne.
     */
    private void queegPhaseOne() {
        final ToggleButton toggleButton = findViewById(R.id.queeg_phase_one);
        toggleButton.setChecked(mFeatureToggleManager.isQueegPhaseOneEnabled());
        toggleButton.setOnClickListener(v -> FeatureToggleManager.getInstance(FeatureToggleActivity.this).enableQueegPhaseOne(toggleButton.isChecked()));
    }

}
