/*
 * Collects a password for a chosen Wi-Fi network and pushes it to the gateway device as its
 * station client configuration. Tapping Join shows a wait dialog, fetches the station list, takes
 * its first entry, fills in the SSID, password, security and network settings, and posts that
 * entry back. Both network calls retry before giving up. A failure shows an error dialog, and a
 * success forwards the session, selected sensor items and alarm count to the session-start screen.
 * Subscriptions are kept in fields so onDestroy can cancel whatever is still running.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSSID;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWWiFiStation;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWWiFiStationList;
import com.syrirel.deviceService.FlukeGWSensors.StationNetworkConfig;
import com.syrirel.deviceService.FlukeGWSensors.StationWiFiClient;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class WifiPasswordEnterActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private final static String TAG = WifiPasswordEnterActivity.class.getSimpleName();

    /**
     * Network chosen on the previous screen; its SSID, security and BSSID feed both the header
     * text and the posted configuration.
     */
    private FlukeGWSSID mSSID;
    private Session mSession;
    private ArrayList<FlukeSensorItem> mSensorItems;

    private FlukeGWSensorsDevice mGatewayDevice;
    /**
     * The fetched list and the one entry from it that is edited and posted back; joinWiFINetwork
     * fills them and postSSIDConfig reads them.
     */
    private FlukeGWWiFiStationList mWiFiStationClientList;
    private FlukeGWWiFiStation mWiFiStationClientConfig;
    private Subscription mFetchSubscription;
    private Subscription mPostSubscription;

    private EditText mPasswordView;
    private TextView mMenuJoin;

    /**
     * Rebuilt in each error path; the shared listener dismisses whichever dialog was created last.
     */
    private AssetDialogFragment mWiFiConnectErrorDialog;
    private final View.OnClickListener mWiFiConnectErrorDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWiFiConnectErrorDialog.dismiss();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wifi_password_enter_layout);

        // Session and sensor items are not used here; they are only passed on unchanged to the
        // next screen.
        mSSID = getIntent().getParcelableExtra("extra_ssid");
        mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        mSession = getIntent().getParcelableExtra("extra_session");

        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.session_setup_title);

        View menuIcon = findViewById(R.id.action_bar_item_menu_icon);
        menuIcon.setVisibility(View.GONE);
        mMenuJoin = findViewById(R.id.action_bar_item_menu_text);
        mMenuJoin.setText(R.string.menu_text_join);
        // Starts disabled because the password field starts empty; the watcher added in
        // setListeners toggles it afterwards.
        mMenuJoin.setEnabled(false);
        mPasswordView = findViewById(R.id.wifi_password_view);

        TextView networkName = findViewById(R.id.network_name_text);
        networkName.setText(getString(R.string.wifi_network_name, mSSID.getSSID()));

        mGatewayDevice = new FlukeGWSensorsDevice(this);

        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending requests stops their callbacks from touching dialogs or views of a
        // destroyed activity.
        if (mFetchSubscription != null) {
            mFetchSubscription.unsubscribe();
        }
        if (mPostSubscription != null) {
            mPostSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        // The Join text and the back item share this activity as listener; onClick tells them
        // apart by view id.
        findViewById(R.id.action_bar_item_menu_text).setOnClickListener(this);
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty password keeps Join disabled, so joinWiFINetwork can only be reached
                // with some text entered.
                if (editable.length() > 0) {
                    mMenuJoin.setEnabled(true);
                } else {
                    mMenuJoin.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.action_bar_item_menu_text:
                joinWiFINetwork();
                break;
        }
    }

    private void joinWiFINetwork() {
        startWaitDialog(R.string.loading);
        // retry(3) resubscribes on error, so the station list is requested up to four times before
        // the error callback fires.
        mFetchSubscription = mGatewayDevice.getWiFiStationList()
                .retry(3)
                .subscribe(new Action1<FlukeGWWiFiStationList>() {
                    @Override
                    public void call(FlukeGWWiFiStationList flukeGWWiFiStations) {
                        mWiFiStationClientList = flukeGWWiFiStations;
                        // Only the first station entry is configured; with an empty list the wait
                        // dialog is closed and nothing else happens.
                        if (!mWiFiStationClientList.isEmpty()) {
                            mWiFiStationClientConfig = mWiFiStationClientList.get(0);
                            postSSIDConfig();
                        } else {
                            dismissWaitDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissWaitDialog();
                        // The OK button uses mWiFiConnectErrorDialogListener, which only dismisses
                        // the dialog and leaves the user on this screen to tap Join again.
                        mWiFiConnectErrorDialog = new AssetDialogFragment(getString(R.string.error_title),
                                getString(R.string.wifi_connect_error_message),
                                getString(R.string.ok).toUpperCase(), AssetDialogFragment.DialogType.ERROR_INFO,
                                mWiFiConnectErrorDialogListener, null);
                        mWiFiConnectErrorDialog.show(getFragmentManager(), "wifi_station_error_dialog");
                        Log.e(TAG, "Error while fetching WiFi Station Client list");
                    }
                });

    }

    /**
     * Edits the entry picked in joinWiFINetwork in place and posts that same object, so it must
     * only run after the fetch has set mWiFiStationClientConfig.
     */
    private void postSSIDConfig() {
        StationWiFiClient wiFiClient = mWiFiStationClientConfig.getWiFiClient();
        StationNetworkConfig networkConfig = mWiFiStationClientConfig.getNetworkConfig();
        wiFiClient.setNetworkName(mSSID.getSSID());
        // The password is read when the fetch completes, so it is the field's text at that moment
        // rather than when Join was tapped.
        wiFiClient.setWirelessPassword(mPasswordView.getText().toString());
        wiFiClient.setWirelessSecurity(mSSID.getSecurity());

        networkConfig.setStatus("IPv4 WAN");

        // When the network has no BSSID, the BSSID flag is left as the gateway returned it.
        if (!mSSID.getBSSID().isEmpty()) {
            wiFiClient.setBSSID(true);
        }

        // Fixed placeholder address and mask sent with the station configuration
        StationNetworkConfig.IPAddressConfig ipAddressConfig = networkConfig.getIPAddressConfig();
        try {
            ipAddressConfig.setIPAddress(InetAddress.getByName("1.2.3.4"));
            ipAddressConfig.setSubnetMask(InetAddress.getByName("255.255.255.0"));
        } catch (UnknownHostException e) {
            // A failure here is only logged; the post still goes ahead with whatever address
            // settings the entry already held.
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // As with the fetch, the post is attempted up to four times, and the wait dialog stays up
        // until success or the final failure.
        mPostSubscription = mGatewayDevice.postWiFiStationConfig(mWiFiStationClientConfig)
                .retry(3)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.i(TAG, "Successfully configured WiFi Station client");
                        dismissWaitDialog();
                        // This activity is not finished, so backing out of the next screen returns
                        // here.
                        launchNextScreen();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissWaitDialog();
                        mWiFiConnectErrorDialog = new AssetDialogFragment(getString(R.string.error_title),
                                getString(R.string.wifi_connect_error_message),
                                getString(R.string.ok).toUpperCase(), AssetDialogFragment.DialogType.ERROR_INFO,
                                mWiFiConnectErrorDialogListener, null);
                        mWiFiConnectErrorDialog.show(getFragmentManager(), "wifi_connect_error_dialog");
                        Log.e(TAG, "Error while posting WiFi Station Client configuration");
                    }
                });
    }


    private void launchNextScreen() {
        Intent nextIntent = new Intent(WifiPasswordEnterActivity.this,
                StartRMSessionActivity.class);
        nextIntent.putExtra("extra_session", mSession);
        nextIntent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
        // The alarm count is forwarded from this screen's own intent, defaulting to 0 when absent.
        nextIntent.putExtra("alarm_list_count", getIntent().getIntExtra("alarm_list_count", 0));
        startActivity(nextIntent);
    }

}
