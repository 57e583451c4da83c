/*
 * Shows a step-by-step session setup overview whose images and texts depend on the model string in
 * the launching intent, then sends the start button to a flow for that model. For FC3550 with
 * sensor configuration enabled, it first requests the configuration count; the answer comes back
 * as a broadcast on one of two action tags, which the inner receiver turns into the sensor
 * configuration screen or a network error. For the 3560 model, onCreate requests an auth token;
 * updateUI stores it in preferences or shows an error dialog that links to the website and is
 * shown again on resume. Any other or missing model checks the gateway connection and upgrade
 * status and opens gateway details or gateway setup.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.SensorConfigCountAPIResponse;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.fccm.ui.fc3501.GatewayDetailsActivity;
import com.syrirel.fccm.ui.fc3550.FC3550SensorConfigActivity;
import com.syrirel.fccm.ui.fc3550.FC3550Step1Activity;
import com.syrirel.fccm.ui.fc3560.FC3560BluzoneManager;
import com.syrirel.fccm.ui.fc3560.FC3560PlugGatewayActivity;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import rx.functions.Action1;

/**
 * Activity that displays information in a step-by-step guide for FC3501/FC3550/FC3560 Session Setup.
 */
public class SessionSetupOverviewActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final String TAG = SessionSetupOverviewActivity.class.getSimpleName();
    private PrefsManager mPrefsManager;
    private AnalyticsManager mAnalyticsManager;
    /**
     * Kept in a field so the OK listener can dismiss this exact instance; each call of
     * showNetworkError replaces it with a new dialog.
     */
    private CustomDialogFragment mErrorDialog;
    /**
     * Initial tool model number
     */
    private String mModelNumber;
    /**
     * Used to show the auth error dialog again on resume.
     */
    private boolean mAuthErrorDialogShowing;

    /**
     * Broadcast action for a successful count reply. The same string is given to registerReceivers
     * as a filter and to getConfigCount as the reply tag, so the reply reaches NetworkReceiver
     * only if both match.
     */
    private final String SESSION_CONFIG_COUNT_RECEIVER_TAG = FC3550SensorConfigActivity.class.getName() + ".SESSION_CONFIG_COUNT";
    /**
     * Broadcast action for a failed count request; NetworkReceiver shows the network error dialog
     * when it arrives.
     */
    private final String SESSION_CONFIG_COUNT_ERROR_RECEIVER_TAG = FC3550SensorConfigActivity.class.getName() + ".SESSION_CONFIG_COUNT_ERROR";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"Created");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_overview_setup);

        mPrefsManager = PrefsManager.getInstance(this);
        // Null when the extra is absent. The layout then keeps its default step texts, and the
        // start button takes the gateway connection branch.
        mModelNumber = getIntent().getStringExtra("extra_model");

        mAnalyticsManager = FlukeApplication.getAnalyticsManager();

        initView();
        setListeners();
        // Guard needed because a switch on a null String throws NullPointerException inside
        // setUIBasedOnToolModel.
        if (mModelNumber != null) {
            setUIBasedOnToolModel();
        }

        // Receivers are queued here, before the user can tap start, so a count reply cannot arrive
        // unhandled.
        registerReceivers();

        // Start timing the session setup events for the FLUKE 3560
        if ("FLUKE 3560".equals(mModelNumber)) {
            mAnalyticsManager.timeEvent("Setup Vibration Session");
            mAnalyticsManager.timeEvent("Setup Session");
            // the user's key for the beacon cloud, which the gateway's network set-up signs in with (updateUI keeps it)
            FC3560BluzoneManager.fetchBluzoneAuthToken(getFlukeApplication(), this);
        }
        // Runs for every model, after the 3560 timers have been started.
        mAnalyticsManager.clearFCCMProps();
    }

    /**
     * Receives the result of the token request made in onCreate. The wait dialog is dismissed
     * first so it does not cover the error. A status that is not OK, or an IllegalAccessException
     * while reading the key, leads to the auth error dialog; otherwise the key from
     * getBluzoneAPIKey is saved under "bluzone_auth_token".
     */
    @Override
    public void updateUI(APIResponse pResponse) {
        try {
            dismissWaitDialog();
            if (!pResponse.statusOK()) {
                showAuthErrorDialog();
                return;
            }

            String apiKey = FC3560BluzoneManager.getBluzoneAPIKey(pResponse, this);

            mPrefsManager.put("bluzone_auth_token", apiKey);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            showAuthErrorDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;

            case R.id.start_setup_button:
                // The literal is compared against the field, so a null model falls through to the
                // final else branch instead of throwing.
                if("FC3550".equals(mModelNumber)) {
                    // With the toggle off, no count is requested and the FC3550 flow opens
                    // directly at step 1.
                    if(FeatureToggleManager.getInstance(this).isSensorConfigEnabled()) {
                        getSensorConfigCount();
                    }else{
                        startActivity(new Intent(this, FC3550Step1Activity.class));
                    }
                } else if("FLUKE 3560".equals(mModelNumber)) {
                    FC3560PlugGatewayActivity.launchActivity(this);
                } else {
                    // Non-cancelable wait dialog prevents multiple taps
                    startWaitDialog(R.string.verifying_gateway_connection);
                    // Turning off cancel means the dialog stays until processGatewayResponse
                    // dismisses it when the check returns.
                    mProgressDialog.setCancelable(false);

                    // The callback only forwards both flags, so all handling of the result happens
                    // in processGatewayResponse.
                    GatewayConnectionUtil.checkConnectionAndUpgradeStatus(this, new GatewayConnectionUtil.ConnectionAndUpgradeObserver() {
                        @Override
                        public void onProcessGatewayResponse(boolean isConnected, boolean isUpgradeAvailable) {
                            processGatewayResponse(isConnected, isUpgradeAvailable);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Has two buttons. The website button sets mAuthErrorDialogShowing and opens the site in a
     * view intent, so onResume can show the dialog again when the user returns. The cancel button
     * dismisses the dialog and finishes this activity. Each showing also increments an analytics
     * count for the 3560 model.
     */
    private void showAuthErrorDialog() {

        View.OnClickListener openWebsite = new View.OnClickListener() {
            // Read once when the listener is built, which happens on every call of
            // showAuthErrorDialog.
            private String url = Constants.Environment.getFlukeConnectUrl();

            @Override
            public void onClick(View v) {
                // Set before leaving the app, because onResume checks it on return.
                mAuthErrorDialogShowing = true;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        };

        View.OnClickListener closeDialog = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogFragment.dismissErrorDialog();
                finish();
            }
        };

        final CustomDialogFragment fcErrorDialog = new CustomDialogFragment(getString(R.string.vibration_based_condition_monitoring), getString(R.string.visit_fc_web),
                getString(R.string.visit_website), getString(R.string.cancel), CustomDialogFragment.DialogType.ERROR_INFO, openWebsite, closeDialog, false);

        fcErrorDialog.show(getSupportFragmentManager(), "error");

        mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Error Connecting to FC Cloud");

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mAuthErrorDialogShowing){ // Show the popup again after returning from the website
            showAuthErrorDialog();
            // Cleared after showing again, so later resumes do nothing unless the website button
            // is pressed again.
            mAuthErrorDialogShowing = false;
        }

    }

    private void registerReceivers() {
        // Setting up receivers and filters
        String[] broadcastFilters = new String[] {
                SESSION_CONFIG_COUNT_RECEIVER_TAG,
                SESSION_CONFIG_COUNT_ERROR_RECEIVER_TAG
        };
        // One receiver instance handles both actions and branches on the action string.
        addReceiverForRegistration(new NetworkReceiver(), broadcastFilters);
    }

    /**
     * Initializes view with FC3550/FC3560 specific information for Session Setup steps.
     */
    private void setUIBasedOnToolModel(){
        // Only the two model strings listed change the layout; any other non-null value leaves the
        // defaults in place.
        switch (mModelNumber) {
            case "FLUKE 3560":
                ((ImageView) findViewById(R.id.step1_image)).setImageResource(R.drawable.connect_the_gateway_and_sensors);
                ((ImageView) findViewById(R.id.step2_image)).setImageResource(R.drawable.configure_and_install_the_sensor);
                ((ImageView) findViewById(R.id.step3_image)).setImageResource(R.drawable.verify_sensor_setup_and_start_remote_monitoring);

                ((TextView) findViewById(R.id.start_setup_button)).setText(R.string.start_setup);
                ((TextView) findViewById(R.id.step1_title)).setText(R.string.fc_3560_overview_step1_title);
                ((TextView) findViewById(R.id.step1_description)).setText(R.string.fc_3560_overview_step1_desc);
                ((TextView) findViewById(R.id.step2_title)).setText(R.string.fc_3560_overview_step2_title);
                ((TextView) findViewById(R.id.step2_description)).setText(R.string.fc_3560_overview_step2_desc);
                ((TextView) findViewById(R.id.step3_title)).setText(R.string.fc_3560_overview_step3_title);
                ((TextView) findViewById(R.id.step3_description)).setText(R.string.fc_3560_overview_step3_desc);

                // Step 4 is shown only for the 3560 model, with its own image and texts.
                findViewById(R.id.step4_layout).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.step4_image)).setImageResource(R.drawable.beacon_epoxy);
                ((TextView) findViewById(R.id.step4_title)).setText(R.string.fc3560_overview_step4_title);
                ((TextView) findViewById(R.id.step4_description)).setText(R.string.fc3560_overview_step4_description);

                findViewById(R.id.step4).setVisibility(View.GONE); // Hides the white space that step 4 holds in layout
                break;

            // FC3550 keeps three steps; step 4 stays as the layout defines it.
            case "FC3550":
                ((ImageView) findViewById(R.id.step1_image)).setImageResource(R.drawable.connect_tis);
                ((ImageView) findViewById(R.id.step2_image)).setImageResource(R.drawable.configure_tis);
                ((ImageView) findViewById(R.id.step3_image)).setImageResource(R.drawable.verify_sensor_setup);

                ((TextView) findViewById(R.id.start_setup_button)).setText(R.string.start_setup);
                ((TextView) findViewById(R.id.step1_title)).setText(R.string.fc3550_step1_title);
                ((TextView) findViewById(R.id.step1_description)).setText(R.string.fc3550_step1_desc);
                ((TextView) findViewById(R.id.step2_title)).setText(R.string.fc3550_step2_title);
                ((TextView) findViewById(R.id.step2_description)).setText(R.string.fc3550_step2_desc);
                ((TextView) findViewById(R.id.step3_title)).setText(R.string.fc3550_step3_title);
                ((TextView) findViewById(R.id.step3_description)).setText(R.string.fc3550_step3_desc);
        }
    }

    /**
     * Initializes views
     */
    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_overview_title);

        (findViewById(R.id.action_bar_item_menu_icon)).setVisibility(View.GONE);
        (findViewById(R.id.action_bar_item_menu_text)).setVisibility(View.GONE);
    }

    /**
     * Sets listeners for views
     */
    private void setListeners() {
        findViewById(R.id.start_setup_button).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    /**
     * Runs when the connection check completes. It dismisses the wait dialog first, then goes on
     * only while the activity is visible, so no message or new screen appears after the user has
     * left. With an upgrade available, processConnect waits for OK on the upgrade message;
     * otherwise it runs at once.
     */
    private void processGatewayResponse(final boolean wifiConnected, boolean isUpgradeAvailable) {
        dismissWaitDialog();

        if (FlukeApplication.isActivityVisible(this)) {
            if (isUpgradeAvailable) {
                GatewayUtil.displayUpgradeAvailableMessage(SessionSetupOverviewActivity.this, new GatewayUtil.OkObserver() {
                    @Override
                    public void onOkPressed() {
                        processConnect(wifiConnected);
                    }
                });
            } else {
                processConnect(wifiConnected);
            }
        }
    }

    /**
     * Connected: a toast, then gateway details with extra_is_ble_tool set to false. Not connected:
     * a toast, then the first gateway setup step.
     */
    private void processConnect(final boolean wifiConnected) {
        Intent intent = new Intent();

        if (wifiConnected) {
            Toast.makeText(SessionSetupOverviewActivity.this, getString(R.string.gateway_wifi_connected), Toast.LENGTH_SHORT).show();
            intent.putExtra("extra_is_ble_tool", false);
            intent.setClass(SessionSetupOverviewActivity.this, GatewayDetailsActivity.class);
        } else {
            Toast.makeText(SessionSetupOverviewActivity.this, getString(R.string.gateway_wifi_not_connected), Toast.LENGTH_SHORT).show();
            intent.setClass(SessionSetupOverviewActivity.this, GWSetupStepOneActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Shows a wait dialog, then checks network availability on the app's standard schedulers. With
     * a network, it asks for the count for the first organization and the "ThermalImage" type,
     * naming both action tags so the reply reaches NetworkReceiver, which dismisses the wait
     * dialog. With no network, or if the organization lookup throws IllegalAccessException, the
     * network error dialog is shown at once and it dismisses the wait dialog itself.
     */
    private void getSensorConfigCount(){
        startWaitDialog(R.string.sensor_setup_in_progress);
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result)
                    {
                        if (result)
                        {
                            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getFlukeApplication());
                            try
                            {
                                networkServiceHelper.getConfigCount(SessionSetupOverviewActivity.this, getFlukeApplication().getFirstOrganizationId(),
                                        "ThermalImage", SESSION_CONFIG_COUNT_RECEIVER_TAG, SESSION_CONFIG_COUNT_ERROR_RECEIVER_TAG);
                            }
                            catch (IllegalAccessException e)
                            {
                                FirebaseCrashlyticsUtil.recordException(e);
                                showNetworkError();
                            }
                        }
                        else {
                            showNetworkError();
                        }
                    }
                });
    }

    /**
     * The wait dialog is dismissed first, because this is also reached directly from
     * getSensorConfigCount while that dialog is still up.
     */
    private void showNetworkError() {
        dismissWaitDialog();

        mErrorDialog = new CustomDialogFragment(getString(R.string.network_error),
                getString(R.string.graph_try_again_popup_text), getString(R.string.ok).toUpperCase(),
                CustomDialogFragment.DialogType.ERROR_INFO, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorDialog.dismiss();
            }
        },null);

        mErrorDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    /**
     * Dismisses the wait dialog for either action. On success it reads the count from the
     * "data_bundle" extra and opens FC3550 sensor configuration with it; for example, a count of 3
     * becomes extra_sensor_config_count = 3. If the bundle cannot be read, the network error
     * dialog is shown instead.
     */
    private class NetworkReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            dismissWaitDialog();
            if(intent.getAction().equals(SESSION_CONFIG_COUNT_RECEIVER_TAG)){
                Bundle bundle = intent.getBundleExtra("data_bundle");
                try {
                    SensorConfigCountAPIResponse sensorConfigCountResponse = SensorConfigCountAPIResponse.staticReadFromBundle(bundle);
                    int count = sensorConfigCountResponse.count;
                    Log.d(TAG, "3550 Sensor configuration count - " + count);
                    Intent configIntent = new Intent(SessionSetupOverviewActivity.this, FC3550SensorConfigActivity.class);
                    configIntent.putExtra("extra_sensor_config_count", count);
                    startActivity(configIntent);
                } catch (IllegalAccessException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                    showNetworkError();
                }

            } else if (intent.getAction().equals(SESSION_CONFIG_COUNT_ERROR_RECEIVER_TAG)) {
                showNetworkError();
            }
        }
    }
}
