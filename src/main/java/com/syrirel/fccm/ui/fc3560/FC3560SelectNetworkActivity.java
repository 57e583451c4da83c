package com.syrirel.fccm.ui.fc3560;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavio.sdk.beacons.BeaconConfiguration;
import com.bratavio.sdk.beacons.Blufi;
import com.bratavio.sdk.beacons.ConfigurableBeacon;
import com.bratavio.sdk.cloud.Template;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.IOTRestClientRetro2;
import com.syrirel.util.Constants;

import retrofit2.Response;

/**
 * Screen that adds an FC3560 gateway. It receives the results of the REST client's gateway and
 * sensor calls.
 */
public class FC3560SelectNetworkActivity extends SelectNetworkActivity implements
        IOTRestClient.FC3560SensorOpsReceiver, IOTRestClient.FC3560SensorUpdateReceiver{


    private static final String TAG = FC3560SelectNetworkActivity.class.getSimpleName();

    private boolean mIsProvisioningPending = false;

    private boolean mIsMacAddressFetchingInProgress = true;

    private AnalyticsManager mAnalyticsManager;

    /** The gateway chosen in the picker. */
    private Blufi mBlufi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        mBlufi = getIntent().getParcelableExtra("extra_blufi");
        ((TextView) findViewById(R.id.tv_gateway_name)).setText(mBlufi.getName());
        fetchMacAddress();
    }

    /**
     * Connects to the gateway and reads its configuration for its MAC address; a failed connection or read
     * shows the error in its place. A network chosen meanwhile is added once the read has ended. The beacon
     * answers on the thread it was made on, so the screen is updated on the main thread.
     */
    private void fetchMacAddress() {
        mBlufi.connect(this, null, new ConfigurableBeacon.ConfigurableBeaconListener() {
            @Override
            public void onConnect(BeaconConfiguration config) {
                mBlufi.readBlufiConfiguration((blufiConfig, errorCode) -> runOnUiThread(() -> {
                    if (blufiConfig != null) {
                        mMacAddress = blufiConfig.getMacAddress();
                        ((TextView) findViewById(R.id.tv_mac_address)).setText(getString(R.string.mac_caps, mMacAddress));
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    }
                    onMacAddressFetched();
                    mBlufi.disconnect();
                }));
            }

            @Override
            public void onFail(int responseCode) {
                runOnUiThread(() -> onMacAddressFetched());
            }

            @Override
            public void onDisconnect(int responseCode) {
                runOnUiThread(() -> {
                    if (mIsMacAddressFetchingInProgress) {
                        onMacAddressFetched();
                    }
                });
            }

            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onWrite(BeaconConfiguration config) {
            }
        });
    }

    private void onMacAddressFetched() {
        mIsMacAddressFetchingInProgress = false;
        onFailedFetchingMacAddress();
        if (mIsProvisioningPending) {
            addGateway();
        }
    }

    /** Adds the gateway, with the network template chosen, to the session (none yet in a new set-up) on the IoT server. */
    private void addGateway() {
        mIsProvisioningPending = mIsMacAddressFetchingInProgress;
        if (mIsProvisioningPending) {
            return;
        }
        startWaitDialog(R.string.loading);
        Gateway gateway = new Gateway();
        gateway.gatewayId = mBlufi.getIdentifier().toString();
        gateway.gatewayTitle = mBlufi.getName();
        gateway.sessionId = getIntent().getStringExtra("extra_session_id");
        new IOTRestClientRetro2(this, Constants.Environment.getFlukeIOTServiceUri()).addGateway(gateway, TAG);
    }

    /**
     * Does nothing if mMacAddress has already been set. The progress bar is hidden here on this
     * failure path, and by the read itself when it succeeds.
     */
    private void onFailedFetchingMacAddress() {
        // mac address could not be fetched -> show the error instead
        if (mMacAddress == null) {
            Log.i(TAG, "onFailedFetchingMacAddress : mMacAddress == null");
            TextView tvMacAddress = (TextView) findViewById(R.id.tv_mac_address);
            tvMacAddress
                    .setText(
                            getString(R.string.mac_caps, getString(R.string.failed_to_fetch_mac_address_error_msg)));
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            trackGatewayError(getString(R.string.mac_caps, getString(R.string.failed_to_fetch_mac_address_error_msg)));
        }
    }

    /** A saved network (template) is the gateway's network; a detected one opens its password screen. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mTemplateListView) {
            mSelectedTemplate = (Template) parent.getItemAtPosition(position);
            addGateway();
        } else if (position < mWiFiListAdapter.getCount()) {
            Intent intent = new Intent(this, FC3560AddOtherNetworkActivity.class);
            intent.putExtra("extra_ssid", mWiFiListAdapter.getItem(position).getSSID());
            intent.putExtra("extra_security_type", mWiFiListAdapter.getItem(position).getSecurity());
            intent.putExtra("extra_model", "FLUKE 3560");
            intent.putExtra("extra_mac_address", mMacAddress);
            startActivityForResult(intent, 1101);
        }
    }

    /** The list's "Add new network": the form for a network the user names. */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.other_network_view) {
            FC3560AddOtherNetworkActivity.launchActivityForResult(this, null, isAddAnotherGatewayFlow(), mMacAddress, true);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mBlufi.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the network's template, created on the password screen
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            mSelectedTemplate = data.getParcelableExtra("extra_blufi_template");
            addGateway();
        }
    }

    @Override
    public void onGatewayAdded(Response<Void> response, String key, Gateway gateway){
        if(response.isSuccessful()) {
            try {
                // If the insert or finish throws, the activity stays open and no toast is shown.
                // The wait dialog is still dismissed below.
                gateway.insertIntoDatabase(FlukeDatabaseHelper.getInstance(this).openDatabase());
                Intent intent = new Intent();
                intent.putExtra("EXTRA_FC3560_GATEWAY", gateway);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception exception){
                exception.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Error while adding gateway.", Toast.LENGTH_SHORT).show();
        }
        // Reached on success, on a caught exception and on a failed response, so the dialog never
        // stays up after this callback.
        dismissWaitDialog();
    }

    private void trackGatewayError(String errorDetails){
    }

    @Override
    public void onGatewayDeleted(Response<Void> response, String key, Gateway gateway) {

    }

    /**
     * Callback when sensor has been successfully added
     *
     * @param apiResponse API response
     * @param key         Key
     * @param session     Session
     */
    @Override
    public void onSensorsAdded(APIResponse apiResponse, String key, Session session) {
    }

    /**
     * Callback when sensor deleted successfully
     *
     * @param apiResponse API response
     * @param key         Key
     * @param sensor      Sensor
     */
    @Override
    public void onSensorDeleted(APIResponse apiResponse, String key, Sensor sensor) {

    }

    @Override
    public void onSuccess(APIResponse apiResponse, String key) {
        Log.v(TAG, apiResponse.status);
    }

    /**
     * Any request reported here shows the gateway error text, whichever operation failed.
     */
    @Override
    public void onError(retrofit.client.Response response, String key) {
        dismissWaitDialog();
        Toast.makeText(this, "Error while adding gateway.", Toast.LENGTH_SHORT).show();
    }
}
