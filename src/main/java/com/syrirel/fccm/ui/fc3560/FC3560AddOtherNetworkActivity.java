/*
 * Collects a Wi-Fi network name, security type and passphrase, and creates a BlufiTemplate from
 * them in the current user's current project. On success it returns the created template to the
 * caller with RESULT_OK and finishes. initUI has two paths. When an SSID arrives as an extra, the
 * name field and security picker are hidden and the security type comes from the intent; otherwise
 * the user types the name and the security type starts as WPA2. startProvisioning shows a
 * non-cancelable progress dialog, signs in with a stored token if no user is current, and then
 * hands the template to the shared callback, which closes the dialog.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavio.sdk.cloud.BlufiTemplate;
import com.bratavio.sdk.cloud.Template;
import com.bratavio.sdk.cloud.User;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkSecurityActivity;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.ui.AddOtherNetworkActivity;

import retrofit.client.Response;

public class FC3560AddOtherNetworkActivity extends AddOtherNetworkActivity implements IOTRestClient.FC3560SensorUpdateReceiver {
    /**
     * Starts this screen with request code 1101, so the caller matches that code in its own
     * onActivityResult and reads the created template from extra_blufi_template.
     */
    public static void launchActivityForResult(Activity context, BlufiTemplate blufiTemplate, boolean isAddAnotherGatewayFlow, String macAddress, boolean isNewGateway) {

        Intent intent = new Intent(context, FC3560AddOtherNetworkActivity.class);
        intent.putExtra("extra_blufi_template", blufiTemplate);
        intent.putExtra("extra_model", "FLUKE 3560");
        intent.putExtra("extra_mac_address", macAddress);
        context.startActivityForResult(intent, 1101);
    }

    @Override
    protected void setContinueButtonVisibility(int visibility) {
    }

    @Override
    protected void initUI() {
        // The layout must be set before any findViewById. setSecurityType at 47 writes to
        // mSecurityView, so it has to run after that view is looked up at 43.
        setContentView(R.layout.activity_wifi_password_enter_layout_3560);
        setTheme(R.style.SwitchCompatStyle);
        mPasswordView = findViewById(R.id.wifi_password_view);
        mSecurityView = findViewById(R.id.security_view);
        mNetworkNameView = findViewById(R.id.wifi_name_view);
        mPasswordLayoutView = findViewById(R.id.wifi_password_layout);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        setSecurityType();
        setListeners();

        TextView enterPasswordInfo = findViewById(R.id.enter_password_info);
        enterPasswordInfo.setText(R.string.other_network_desc);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        TextView actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.assign_wifi_network);
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
        // A non-null SSID extra means the network was already chosen, so the typed name and the
        // security picker are not used.
        mSSIDName = getIntent().getStringExtra("extra_ssid");
        mNetworkNameView = findViewById(R.id.wifi_name_view);
        mSSIDNameText = findViewById(R.id.network_name_text);
        //Set SSID
        if (mSSIDName != null) {
            mNetworkNameView.setVisibility(View.GONE);
            mSSIDNameText.setText(mSSIDName);
            findViewById(R.id.security_layout).setVisibility(View.GONE);
            // This replaces the WPA2 default that setSecurityType wrote at 47.
            mSecurityType = getIntent().getStringExtra("extra_security_type");
            // Only the exact string "[ESS]" hides the password field. Any other value shows it.
            if (mSecurityType.equals("[ESS]")){
                mPasswordLayoutView.setVisibility(View.GONE);
                setContinueButtonVisibility(View.VISIBLE);
            }
            else
                mPasswordLayoutView.setVisibility(View.VISIBLE);
        } else {
            mSSIDNameText.setVisibility(View.GONE);
        }
        findViewById(R.id.connect_fluke_cloud).setOnClickListener(view -> startProvisioning());
    }


    /**
     * Stores the enum constant's name, for example "WPA2", which FC3560Util.getSecurityType later
     * maps to the template's security type.
     */
    private void setSecurityType() {
        mSecurityType = SelectNetworkSecurityActivity.NetworkSecurityType.WPA2.name();
        mSecurityView.setText(mSecurityType);
    }

    @Override
    protected void launchSelectNetworkSecurityActivity() {
        Intent intent = SelectNetworkSecurityActivity.makeIntent(this);
        intent.putExtra("extra_model", "FLUKE 3560");
        startActivityForResult(intent, SELECT_SECURITY_REQUEST_CODE);
    }

    /**
     * The blocking dialog stays until the template is created or refused.
     */
    private void startProvisioning() {
        mProgressDialogWithImage = createProgressDialogWithImage(
                this,
                getString(R.string.loading),
                R.drawable.gateway_provisioning_loading_screen);
        mProgressDialogWithImage.show();

        // The dialog is not cancelable, so it stays up until the auth failure branch or the
        // template callback dismisses it.
        mProgressDialogWithImage.setCancelable(false);

        BlufiTemplate template = new BlufiTemplate();
        // One value serves as both the template's name and its SSID. The SSID extra wins over the
        // typed name.
        String ssidName = mSSIDName != null ? mSSIDName : mNetworkNameView.getText().toString();
        template.setName(ssidName);
        template.setSSID(ssidName);
        // The passphrase is read even when the password field is hidden.
        template.setPassphrase(mPasswordView.getText().toString());
        template.setSecurityType(FC3560Util.getSecurityType(mSecurityType));

        // With no current user, the app first authenticates with the token saved in shared
        // preferences, or an empty string if none is saved. If that fails, or still leaves no
        // user, a network error dialog is shown and no template is created.
        if (User.getCurrentUser() == null) {
            SharedPreferences sharedPrefs = getFlukeApplication().getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
            String mBluzoneAuthToken = sharedPrefs.getString("bluzone_auth_token", "");
            User.AuthenticateWithAPIToken(mBluzoneAuthToken, getFlukeApplication(),
                    (currentUser, e) -> {
                        if (e != null || User.getCurrentUser() == null) {
                            mProgressDialogWithImage.dismiss();
                            dismissWaitDialog();
                            showNetworkErrorDialog();
                        } else
                            User.getCurrentUser().getCurrentProject().createBlufiTemplate(template, callback);
                    });
        } else
            User.getCurrentUser().getCurrentProject().createBlufiTemplate(template, callback);
    }

    /**
     * Both provisioning paths share this callback. It dismisses the progress dialog before
     * branching on the error.
     */
    Template.TemplateCallback callback = (template, error) -> {
        mProgressDialogWithImage.dismiss();
        if (null != error) {
            trackGatewayError(error.getMessage());
            dismissWaitDialog();
            showNetworkErrorDialog();

        } else {
            Log.v(TAG, "template created");
            // the network set-up goes on with the created template
            mCreatedTemplate = template;
            // The result uses the same extra key the launcher used for its input template.
            setResult(RESULT_OK, new Intent().putExtra("extra_blufi_template", mCreatedTemplate));
            finish();
        }
    };

    private boolean isAddAnotherGatewayFlow() {
        return getIntent().getBooleanExtra("EXTRA_IS_ADD_ANOTHER_GATEWAY_FLOW", false);
    }

    @Override
    public void onSuccess(APIResponse response, String responseString) {
        Log.v(TAG, response.status);
    }

    /**
     * Handles a failed update reported through the IOTRestClient receiver by closing the wait
     * dialog and showing a short toast.
     */
    @Override
    public void onError(Response error, String responseString) {
        dismissWaitDialog();
        Toast.makeText(this, "Error while adding gateway.", Toast.LENGTH_SHORT).show();
    }

    private void trackGatewayError(String errorMessage) {
    }
}
