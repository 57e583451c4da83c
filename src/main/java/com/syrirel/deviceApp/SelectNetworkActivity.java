/*
 * Lets the user pick a Wi-Fi network for a device and then sends that choice to the device, along
 * one of four paths that onCreate chooses from intent extras. The 3560 model scans the phone's own
 * Wi-Fi through WifiReceiver and loads saved templates. The FC3550 BLE tool polls its SSID list
 * and then runs a chain of Rx steps: connectSSID, setSSIDPassword, a getConnectionStatus loop,
 * setWifiConfigData and getMQTTURLStatus. FC174x loggers read a list and update a station client
 * through FC174xClientManager, and other gateways go through GatewayConnectionUtil and
 * FlukeGWSSIDListPolling. All paths share mSSIDList and mWiFiListAdapter; mCurrentRequestStatus
 * records the current device step so that DeviceErrorReceiver can run it again.
 */
package com.syrirel.deviceApp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bratavio.sdk.cloud.BlufiTemplate;
import com.bratavio.sdk.cloud.Location;
import com.bratavio.sdk.cloud.Template;
import com.bratavio.sdk.cloud.User;
import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xSSIDListPolling;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xWiFiListService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWEthernetConfig;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSID;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWSSIDList;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSSIDListPolling;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.StartRMSessionActivity;
import com.syrirel.fccm.WifiListAdapter;
import com.syrirel.fccm.WifiPasswordEnterActivity;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.ui.AccessToNetworkActivity;
import com.syrirel.fccm.ui.AddOtherNetworkActivity;
import com.syrirel.fccm.ui.fc3550.FC3550Step2Activity;
import com.syrirel.fccm.ui.fc3560.TemplateAdapter;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.ViewUtils;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiSSID;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xWifiStationClient;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Besides the click listeners, the activity observes both SSID pollers and the gateway connection
 * utility, so their callbacks land directly on these methods rather than on separate listener
 * objects.
 */
public class SelectNetworkActivity extends BroadcastReceiverActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, FlukeGWSSIDListPolling.SSIDListObserver,
        Fluke355xSSIDListPolling.SSIDListObserver, GatewayConnectionUtil.ConnectionObserver, ProgressDialogFragment.EventListener {

    private static final String TAG = SelectNetworkActivity.class.getSimpleName();
    /**
     * Keys under which child screens return the chosen network to onActivityResult; onItemClick
     * also fills EXTRA_SSID and EXTRA_PASSWORD itself for an open FC174x network, so
     * connectWifiNetwork reads the same keys either way.
     */
    public static final String EXTRA_SSID = SelectNetworkActivity.class.getName() + ".extra.SSID";
    public static final String EXTRA_PASSWORD = SelectNetworkActivity.class.getName() + ".extra.PASSWORD";
    public static final String EXTRA_SECURITY_TYPE = SelectNetworkActivity.class.getName() + ".extra.SECURITY_TYPE";
    public static final String EXTRA_POSITION = SelectNetworkActivity.class.getName() + ".extra.EXTRA_POSITION";
    /**
     * Compared against the security type returned by AddOtherNetworkActivity; onItemClick tests
     * the same "NONE" value as a literal on list entries.
     */
    private static final String SECURITY_NONE = "NONE";
    /**
     * Row height that justifyListViewHeightBasedOnChildren multiplies by the adapter's row count,
     * after converting it through ViewUtils.convertToPx.
     */
    private static final int LIST_VIEW_HEIGHT = 59;
    /**
     * Request codes for startActivityForResult, each routed by onActivityResult; both
     * WIFI_CREDENTIALS codes end in connectWifiNetwork.
     */
    private static final int CAPTIVE_PORTAL_CREDENTIALS = 9001;
    private static final int WIFI_CREDENTIALS = 9002;
    private static final int WIFI_OTHER_NETWORK = 9003;
    private static final int WIFI_CREDENTIALS_FC355X = 9004;
    //request type status constants for device
    private static final int REQUEST_WIFI_STATUS = 100;
    private static final int REQUEST_MQTT_STATUS = 101;
    /**
     * REQUEST_WIFI_LIST_SIZE is set by startSSIDListPolling for the BLE tool; the other values are
     * set one after another by the connection steps, in the order CONNECT_SSID, SSID_PASSWORD,
     * WIFI_STATUS, MQTT_URL, MQTT_STATUS.
     */
    private static final int REQUEST_WIFI_LIST_SIZE = 102;
    private static final int REQUEST_CONNECT_SSID = 103;
    private static final int REQUEST_MQTT_URL = 104;
    private static final int REQUEST_SSID_PASSWORD = 105;
    /**
     * The progress timer first fires at once and then every 10000 ms, and its post-increment test
     * passes when the count reaches 9, so the tenth tick, 90 seconds in, ends the wait with the
     * failure message.
     */
    private static final int MAX_PROGRESS_TIMER_COUNT = 9;
    private static final int PROGRESSIVE_TEXT_INTERVAL = 10000;
    /**
     * Applied both to the outer Observable and to the device observables in writeMQTTUrl and
     * getMQTTStatus; a device answer slower than 10000 ms arrives as an error and opens the retry
     * dialog.
     */
    private static final int MQTT_STATUS_TIMEOUT = 10000;
    //Progress text list corresponding to polling
    private static ArrayList<Integer> mProgressiveTextList = new ArrayList<>();
    private final int FIVE_SECONDS = 5000;
    /**
     * Gate checked by startSSIDListPolling: onResume, the refresh icon and the timeout dialog's OK
     * button set it to true, and any RESULT_OK from a child screen sets it to false.
     */
    private boolean mPollSSIDList = true;
    /**
     * Carries the delayed scan start; because stopSSIDListPolling removes every callback on this
     * handler, stopping the polling also cancels a scan that has not begun.
     */
    private final Handler mHandler = new Handler();
    private Timer mProgressTimer;
    private TimerTask mProgressTimerTask;
    /**
     * Tick counter and message index for the progress timer; onResume and
     * dismissAndShowErrorDialog set both to zero, so a new attempt starts again at the first
     * message with the full 90 seconds.
     */
    private int mProgressTimerCount;
    private int mProgressTxtListIndex;
    private TimerTask mConnectWifiTimerTask;
    protected String mMacAddress = null;
    protected Template mSelectedTemplate;
    protected ListView mTemplateListView;
    /**
     * Last device step started; DeviceErrorReceiver switches on it to decide which step to send
     * again.
     */
    private int mCurrentRequestStatus;
    private String mModelNumber;
    /**
     * Set when connectWifiNetwork starts a BLE tool or FC174x connection, and cleared on
     * completion or on an error dialog; while it is set, onResume does not restart list polling,
     * so coming back from a dialog or child screen in the middle of a connection leaves the list
     * alone.
     */
    private boolean mIsConnectingWifi;
    /**
     * Set only when onCreate had to switch the phone's Wi-Fi on for the 3560 scan; WifiReceiver
     * then switches it off again once the first results are read.
     */
    private boolean mIsWifiForceEnabled;
    /**
     * Whether the setup is for an FC174x logger
     */
    private boolean mIs174x;
    /**
     * Whether the device is an FC3550 BLE tool
     */
    private boolean mIs3550;
    private Location mLocation;
    protected ProgressDialog mProgressDialogWithImage;
    private ImageView mRefreshWifiIcon;
    /**
     * Working network list that the adapter shows; updateSSIDList replaces it with the poller's
     * list, while WifiReceiver and startPollingWifi append to it and skip entries that contains()
     * already finds.
     */
    private FlukeGWSSIDList mSSIDList;
    private FlukeGWSSIDListPolling mSSIDListPolling;
    private String mSSIDName;
    /**
     * A null value stops connectFC355xWifiNetwork from doing anything; the WPS branch of
     * onItemClick stores an empty string so the chain still runs.
     */
    private String mSelectedWifiPassword;
    /**
     * Passed unchanged to mFC355xDevice.connectSSID; it is set either from the child screen's
     * EXTRA_POSITION or, for WPS, as the clicked row plus one.
     */
    private int mSelectedWifiPosition;
    private ArrayList<FlukeSensorItem> mSensorItems;
    private Session mSession;
    protected WifiListAdapter mWiFiListAdapter;
    private ProgressBar mWiFiProgressBar;
    private ListView mWifiList;
    private Fluke355xDevice mFC355xDevice;
    private Fluke355xSSIDListPolling mFC355xSSIDPolling;
    protected FC174xClientManager mFc174xClientManager;
    private GatewayConnectionUtil mGateway;

    static {
        // Progress text list when poll for MQTT status
        mProgressiveTextList.add(R.string.verifying_credentials);
        mProgressiveTextList.add(R.string.verifying_sensor_setup);
        mProgressiveTextList.add(R.string.verifying_internet_connectivity);
        mProgressiveTextList.add(R.string.verifying_sensor_connectivity);
        mProgressiveTextList.add(R.string.still_verifying_sensor_connectivity);
    }

    private WifiManager mWifiManager;
    private WifiReceiver mReceiverWifi;

    /**
     * Static, holding the activity only through a WeakReference, so the registered receiver does
     * not keep a closed activity in memory; a broadcast that arrives after the activity is gone
     * does nothing.
     */
    private static class WifiReceiver extends BroadcastReceiver {
        private WeakReference<SelectNetworkActivity> mWeakReference;

        public WifiReceiver(SelectNetworkActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            SelectNetworkActivity activity = mWeakReference.get();
            if (activity != null) {
                // Fills the list only while the adapter is still empty, so later scan broadcasts
                // in the same session do not rebuild rows the user is already looking at.
                if (activity.mWiFiListAdapter.isEmpty()) {
                    for (ScanResult scanResult : activity.mWifiManager.getScanResults()) {
                        FlukeGWSSID flukeScanResult = new FlukeGWSSID(scanResult.SSID);
                        flukeScanResult.setSecurity(scanResult.capabilities);
                        // Each result is wrapped with its capabilities string as the security
                        // value; entries already in the list and entries whose SSID is null or
                        // empty are skipped.
                        if (!activity.mSSIDList.contains(flukeScanResult)) {
                            if (scanResult.SSID != null && !scanResult.SSID.equals("")) {
                                activity.mSSIDList.add(flukeScanResult);
                            }
                        }
                    }
                    // Restores the phone's Wi-Fi to the off state that onCreate found, now that
                    // the scan results have been read.
                    if (activity.mIsWifiForceEnabled) {
                        activity.mWifiManager.setWifiEnabled(false);
                    }
                    activity.mWiFiListAdapter.setData(activity.mSSIDList);
                    activity.mWiFiListAdapter.notifyDataSetChanged();
                    // The list height is set by hand from the row count, so it has to be
                    // recomputed after every data change and again after the footer is added.
                    activity.justifyListViewHeightBasedOnChildren(activity.mWifiList);
                }

                // The footer is added once, here rather than in onCreate for the 3560 path, and
                // its click listener is attached here because setListeners skips
                // other_network_view for that model while the footer does not exist yet.
                if (activity.mWifiList.getFooterViewsCount() == 0) {
                    View footerView = activity.getLayoutInflater().inflate(R.layout.other_network_layout, null);
                    activity.mWifiList.addFooterView(footerView);

                    if ("FLUKE 3560".equals(activity.mModelNumber)) {
                        ((TextView) activity.findViewById(R.id.tv_other_network)).setText(R.string.add_new_network);
                        ((TextView) activity.findViewById(R.id.tv_other_network)).setTextColor(ContextCompat
                                .getColor(activity.getContext(), R.color.session_button_text_color));
                    }
                    activity.findViewById(R.id.other_network_view).setOnClickListener(activity);
                    activity.justifyListViewHeightBasedOnChildren(activity.mWifiList);

                }
            }
        }
    }

    /**
     * Cancel button of the connection error dialog: shows the refresh icon again so the user can
     * reload the list by hand.
     */
    private final View.OnClickListener errorDialogCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialogFragment.dismissErrorDialog();
            mRefreshWifiIcon.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Retry button: runs the whole BLE tool chain again from connectSSID, using the position and
     * password already stored.
     */
    private final View.OnClickListener errorDialogRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialogFragment.dismissErrorDialog();
            connectFC355xWifiNetwork();
        }
    };

    /**
     * Button of the 90-second timeout dialog: allows polling again and reloads the network list.
     */
    private final View.OnClickListener errorDialogOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CustomDialogFragment.dismissErrorDialog();
            mPollSSIDList = true;
            startSSIDListPolling();
        }
    };

    /**
     * Gives the list a fixed height of one LIST_VIEW_HEIGHT per adapter row; once a footer is
     * added, the adapter the ListView returns also counts that footer, so four networks and a
     * footer give five rows, five times the converted height. The method does nothing while no
     * adapter is set.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int h = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            h += ViewUtils.convertToPx(this, LIST_VIEW_HEIGHT);
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = h;
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    /**
     * Asks for fine location with a dialog only on API 23 to 30 when it is not yet granted; on
     * Android 12 and later, or once granted, it goes straight to startWifiScanning.
     */
    private void checkLocationRequest() {
        PermissionUtils permissionUtils = new PermissionUtils(getSupportFragmentManager().
                findFragmentById(R.id.main_frame), SelectNetworkActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                !permissionUtils.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            CustomDialogFragment.showPermissionDialog(this,
                    getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg),
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    "permission_dialog", permissionUtils);
        } else {
            startWifiScanning();
        }
    }

    /** The networks saved for gateways (the beacon cloud's Blufi templates), signed in there with the stored key when not yet. */
    private void fetchWifiTemplates() {
        // Builds a new TemplateAdapter for each reply; the isDestroyed check drops replies that
        // arrive after the screen has closed, and the rows are clickable through this activity's
        // onItemClick.
        Template.TemplateListCallback show = (templates, error) -> {
            if (templates != null && !isDestroyed()) {
                TemplateAdapter adapter = new TemplateAdapter(this);
                adapter.setBlufiTemplates(new ArrayList<>((List<BlufiTemplate>) templates));
                mTemplateListView.setAdapter(adapter);
                mTemplateListView.setOnItemClickListener(this);
                justifyListViewHeightBasedOnChildren(mTemplateListView);
            }
        };
        // With no signed-in user, it first authenticates with the stored token and issues the
        // template fetch from that callback, whatever the outcome of the sign-in; otherwise it
        // fetches at once.
        if (User.getCurrentUser() == null) {
            User.AuthenticateWithAPIToken(getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE).getString("bluzone_auth_token", ""),
                    getApplicationContext(), (user, error) -> Template.getBlufiTemplates(show));
        } else {
            Template.getBlufiTemplates(show);
        }
    }

    @SuppressLint("MissingPermission")
    public void startWifiScanning() {
        // Runs one second later through mHandler, so stopSSIDListPolling or onPause can still
        // cancel it; any earlier receiver is unregistered first so that repeated scans do not
        // stack receivers.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWifiManager = (WifiManager) getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                try {
                    if (mReceiverWifi != null) {
                        unregisterReceiver(mReceiverWifi);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                mReceiverWifi = new WifiReceiver(SelectNetworkActivity.this);
                // From API 33 the registration call takes an explicit export flag; older versions
                // use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(mReceiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                            Context.RECEIVER_EXPORTED);
                    } else {
                    registerReceiver(mReceiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                }
                mWifiManager.startScan();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts polling only when no connection is under way; FC174x fetches its list once
        // through startPollingWifi, and every other path goes through startSSIDListPolling.
        if (!mIsConnectingWifi) {
            mPollSSIDList = true;
            mProgressTxtListIndex = 0;
            mProgressTimerCount = 0;
            if (!mIs174x) {
                startSSIDListPolling();
            } else {
                startPollingWifi();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every poller and pending scan and drops the scan receiver; onResume sets them up
        // again through startSSIDListPolling.
        stopSSIDListPolling();
        try {
            if (mReceiverWifi != null) {
                unregisterReceiver(mReceiverWifi);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the status retry loop and the progress timer, which would otherwise keep running
        // and updating dialogs after the screen is gone.
        if (mWifiStatusSubscription != null) {
            mWifiStatusSubscription.unsubscribe();
        }
        killProgressTimer();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                CustomDialogFragment.showErrorDialog(SelectNetworkActivity.this,
                        getString(R.string.error_title),
                        getString(messageId),
                        "network_error_dialog");
            }
        });
        startSSIDListPolling();
    }

    @Override
    public void onNetworkConnected() {
        // Called by GatewayConnectionUtil once the gateway reaches the network; the wait dialog
        // stays up until onCloudConnected or onConnectionFailed.
        startWaitDialog(R.string.verifying_cloud_connection);
    }

    @Override
    public void onCloudConnected() {
        dismissWaitDialog();
        // Opens the session screen with the session and sensors received in the incoming intent,
        // and with its alarm count, which defaults to 0.
        startActivity(StartRMSessionActivity.makeIntent(this, mSession, mSensorItems, getIntent().getIntExtra("alarm_list_count", 0)));
    }

    @Override
    public void onCaptivePortal(Uri url) {
        // The credentials screen's RESULT_OK makes onActivityResult ask the gateway to check the
        // captive portal again.
        startActivityForResult(AccessToNetworkActivity.makeIntent(this, url), CAPTIVE_PORTAL_CREDENTIALS);
    }

    @Override
    public void onBackPressed() {
        // Disconnects the BLE tool, when there is one, before leaving the screen.
        disconnectDevice();
        super.onBackPressed();
        finish();
    }

    /**
     * The other-network footer does not exist yet for the BLE tool and the 3560 model, because
     * onCreate inflates it only on the FC174x and gateway paths, so its listener is set here only
     * for those.
     */
    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.ethernet_layout).setOnClickListener(this);
        if (!mIs3550 && !"FLUKE 3560".equals(mModelNumber)) {
            findViewById(R.id.other_network_view).setOnClickListener(this);
        }
        mRefreshWifiIcon.setOnClickListener(this);
    }

    private void registerReceivers() {
        // Lets DeviceErrorReceiver run a device step again when the service broadcasts
        // DeviceService.ACTION_ERROR.
        addReceiverForRegistration(new DeviceErrorReceiver(), DeviceService.ACTION_ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK disables the gateway firewall, when a gateway exists,
        // and closes the progress dialog before the request code is looked at.
        if (resultCode == RESULT_OK) {
            mPollSSIDList = false;
        } else {
            if (mGateway != null) {
                mGateway.disableGatewayFirewall();
            }
            dismissProgressDialog();
        }
        if (requestCode == CAPTIVE_PORTAL_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                mGateway.checkCaptivePortal();
            }
        } else if (requestCode == WIFI_CREDENTIALS || requestCode == WIFI_CREDENTIALS_FC355X) {
            if (resultCode == RESULT_OK) {
                connectWifiNetwork(data);
            }
        } else if (requestCode == WIFI_OTHER_NETWORK) {
            if (resultCode == RESULT_OK) {

                if (!mIs174x) {
                    connectOtherNetwork(data);
                } else {
                    // An open network from AddOtherNetworkActivity gets an empty password;
                    // connectWifiNetwork's FC174x success callback falls back to these string
                    // extras whenever the parcelable SSID is null.
                    if (data.getStringExtra(EXTRA_SECURITY_TYPE).equals(SECURITY_NONE)) {
                        data.putExtra(EXTRA_PASSWORD, "");
                        data.putExtra(EXTRA_SSID, data.getStringExtra(EXTRA_SSID));
                    }
                    connectWifiNetwork(data);
                }
            }
        } else if (requestCode == 1101) {
            fetchWifiTemplates();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                disconnectDevice();
                finish();
                break;

            case R.id.ethernet_layout:
                // Polling stops before the Ethernet connect so the list does not refresh
                // underneath the wait dialog.
                stopSSIDListPolling();
                startWaitDialog(R.string.connecting_to_fc_cloud_text);
                mGateway.connectToEthernet(FlukeGWEthernetConfig.EthernetType.ETHERNET_PORT1);
                break;

            case R.id.other_network_view:
                if (!"FLUKE 3560".equals(mModelNumber)) {
                    startActivityForResult(AddOtherNetworkActivity.makeIntent(this), WIFI_OTHER_NETWORK);
                }
                break;

            case R.id.refresh_wifi_list:
                mPollSSIDList = true;
                startSSIDListPolling();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
        stopSSIDListPolling();
        if (mIs3550) {
            // A WPS network needs no password screen: an empty password and the row plus one go
            // straight to the BLE connection chain; other networks ask for a password and get
            // their position back through EXTRA_POSITION.
            if (mWiFiListAdapter.getItem(position).getSecurity()
                    .equals(Fluke355xWiFiListService.WifiSecurityType.WPS.getSecurityName())) {
                mSelectedWifiPosition = position + 1;
                mSelectedWifiPassword = "";
                connectFC355xWifiNetwork();
            } else {
                startActivityForResult(WifiPasswordEnterActivity.makeIntent(this, mWiFiListAdapter.getItem(position), position),
                        WIFI_CREDENTIALS_FC355X);
            }
        } else if (mIs174x) {
            FlukeGWSSID item = mWiFiListAdapter.getItem(position);
            // An open FC174x network skips the password screen by building the same result Intent
            // that WifiPasswordEnterActivity would return.
            if (item.getSecurity().equals("NONE")) {
                Intent data = new Intent();
                data.putExtra(EXTRA_PASSWORD, "");
                data.putExtra(EXTRA_SSID, item);
                connectWifiNetwork(data);
            } else {
                startActivityForResult(WifiPasswordEnterActivity.makeIntent(this, item), WIFI_CREDENTIALS);
            }
        } else {
            FlukeGWSSID item = mWiFiListAdapter.getItem(position);
            if (item.getSecurity().equals("NONE")) {
                // An open gateway network connects directly, with no wait dialog shown first.
                mGateway.connectToWifiNetwork(item, "");
            } else {
                startActivityForResult(WifiPasswordEnterActivity.makeIntent(this, mWiFiListAdapter.getItem(position)), WIFI_CREDENTIALS);
            }
        }
    }

    @Override
    public void updateSSIDList(FlukeGWSSIDList ssidList) {
        if (!mSSIDList.equals(ssidList)) {
            if (ssidList == null) {
                mSSIDList.clear();
            } else {
                mSSIDList = ssidList;
            }
            mWiFiListAdapter.setData(mSSIDList);
        }
    }

    @Override
    public void updateSSID(FlukeGWSSID ssid) {
        // Adds a single entry to the adapter without recording it in mSSIDList.
        mWiFiListAdapter.addData(ssid);
    }

    @Override
    public void onCompletedSSIDList() {
        mWiFiProgressBar.setVisibility(View.GONE);
        mRefreshWifiIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void communicationError(Throwable throwable) {
        // Errors caused by a ConnectException are not shown; every other error opens the list
        // error dialog.
        if (!(throwable.getCause() instanceof ConnectException)) {
            CustomDialogFragment.showErrorDialog(this, getString(R.string.error_title),
                    getString(R.string.wifi_list_error_message), "wifi_list_error_dialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is the phone permission: once granted, the support number is called, and
        // a lasting denial, where no rationale is shown, leads to a dialog that points to the
        // settings.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ViewUtils.makePhoneCall(this, getString(R.string.fcsupport_phone));
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    CustomDialogFragment.showAcceptPermissionDialog(this,
                            getString(R.string.permission),
                            getString(R.string.accept_permission_from_settings, getString(R.string.phone)),
                            "accept_permission_dialog", true);
                }
            }
        }
    }

    /**
     * OnCreate method to initialize screen
     *
     * @param savedInstanceState Bundle containing saved data of activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mModelNumber = getIntent().getStringExtra("extra_model");
        mIs174x = getIntent().getBooleanExtra("extra_174x_session_setup", false);

        if ("FLUKE 3560".equals(mModelNumber)) {
            setTheme(R.style.SwitchCompatStyle);
            setContentView(R.layout.activity_session_setup_select_network_3560);
        } else {
            setContentView(R.layout.activity_session_setup_select_network);
        }

        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        TextView connectionStatus = (TextView) findViewById(R.id.saved_network);
        mWifiList = (ListView) findViewById(R.id.network_list);

        mWiFiProgressBar = (ProgressBar) findViewById(R.id.wifi_progress_bar);
        mRefreshWifiIcon = (ImageView) findViewById(R.id.refresh_wifi_list);

        mWifiList.setOnItemClickListener(SelectNetworkActivity.this);
        mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        mSession = (Session) getIntent().getParcelableExtra("extra_session");

        mIs3550 = getIntent().getBooleanExtra("extra_is_ble_tool", false);
        if (mIs174x) {
            mSSIDName = getIntent().getStringExtra("ssid_name");
            // FC174x uses the three-argument WifiListAdapter constructor with a null last
            // argument; every other path passes the BLE tool flag.
            mWiFiListAdapter = new WifiListAdapter(this, mIs174x,null);
            mWifiList.setAdapter(mWiFiListAdapter);
            mFc174xClientManager = FC174xClientManager.getInstance();
        } else {
            mWiFiListAdapter = new WifiListAdapter(this, mIs3550);
            mWifiList.setAdapter(mWiFiListAdapter);
        }

        // Starts empty; it has to exist before any receiver or poller delivers results into it.
        mSSIDList = new FlukeGWSSIDList.Builder().build();
        mModelNumber = getIntent().getStringExtra("extra_model");
        mTemplateListView = (ListView) findViewById(R.id.template_list);

        if ("FLUKE 3560".equals(mModelNumber)) {
            mWiFiListAdapter.setModelNumber(mModelNumber);
            findViewById(R.id.description).setVisibility(View.VISIBLE);
            findViewById(R.id.ethernet_layout).setVisibility(View.GONE);
            findViewById(R.id.ethernet_title).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.connect_gateway_to_cloud);
            mTemplateListView.setVisibility(View.VISIBLE);
            connectionStatus.setVisibility(View.VISIBLE);
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            mReceiverWifi = new WifiReceiver(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiverWifi, new IntentFilter(
                                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                        Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mReceiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }

            // The 3560 scan needs the phone's Wi-Fi on; the flag tells WifiReceiver to switch it
            // off again once the results are in.
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
                mIsWifiForceEnabled = true;
            }

            fetchWifiTemplates();
        } else if (mIs3550) {
            mFC355xDevice = (Fluke355xDevice) getIntent().getParcelableExtra("device_info");
            mFC355xSSIDPolling = new Fluke355xSSIDListPolling(this, mFC355xDevice);
            ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.sensor_setup);
            findViewById(R.id.ethernet_title).setVisibility(View.GONE);
            findViewById(R.id.ethernet_layout).setVisibility(View.GONE);
            findViewById(R.id.ti_sensor_info).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.wifi_title)).setText(R.string.choose_network);
            ((TextView) findViewById(R.id.wifi_title))
                    .setTextColor(ContextCompat.getColor(this, R.color.gray_dim));
            ((TextView) findViewById(R.id.wifi_title)).setTextSize(13f);
        } else if (mIs174x) {
            findViewById(R.id.ethernet_layout).setVisibility(View.GONE);
            findViewById(R.id.ethernet_title).setVisibility(View.GONE);
            // When the intent names a saved SSID, it is shown as the saved network.
            if (!TextUtils.isEmpty(mSSIDName)) {
                connectionStatus.setVisibility(View.VISIBLE);
                findViewById(R.id.text_Saved).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.text_Saved)).setText(mSSIDName);
            }
            View footerView = getLayoutInflater().inflate(R.layout.other_network_layout, null);
            mWifiList.addFooterView(footerView);
        } else {
            // The gateway path alone creates GatewayConnectionUtil and the gateway poller, so
            // mGateway and mSSIDListPolling are null on the other paths.
            mGateway = new GatewayConnectionUtil(this, this);
            mSSIDListPolling = new FlukeGWSSIDListPolling(this);
            View footerView = getLayoutInflater().inflate(R.layout.other_network_layout, null);
            mWifiList.addFooterView(footerView);
        }
        setListeners();
        registerReceivers();
    }

    private void connectOtherNetwork(Intent data) {
        // Builds the SSID by hand from the returned strings with channel 1; this method is used
        // only on the gateway path.
        FlukeGWSSID ssid = new FlukeGWSSID.Builder()
                .ssid(data.getStringExtra(EXTRA_SSID))
                .security(data.getStringExtra(EXTRA_SECURITY_TYPE))
                .channel(1)
                .build();
        String password = data.getStringExtra(EXTRA_PASSWORD);
        startWaitDialog(R.string.connecting_to_fc_cloud_text);
        mGateway.connectToWifiNetwork(ssid, password);
    }

    /**
     * Both the BLE tool and FC174x branches set mIsConnectingWifi; the BLE tool takes its position
     * from EXTRA_POSITION and starts the Rx chain, FC174x reads the current station client,
     * changes it and writes it back, and a gateway gets the SSID and password directly.
     */
    private void connectWifiNetwork(final Intent data) {

        final FlukeGWSSID ssid;
        final String password = data.getStringExtra(EXTRA_PASSWORD);
        mSelectedWifiPassword = password;
        if (mIs3550) {
            mIsConnectingWifi = true;
            mSelectedWifiPosition = data.getIntExtra(EXTRA_POSITION, 0);
            mSelectedWifiPassword = password;
            connectFC355xWifiNetwork();
        } else if (mIs174x) {
            mIsConnectingWifi = true;
            startWaitDialog(R.string.connecting_to_fc_cloud_text);
            ssid = (FlukeGWSSID) data.getParcelableExtra(EXTRA_SSID);

            mFc174xClientManager.getDeviceInfo().getWifiStationClient(new DeviceCallback<Object>() {
                @Override
                public void success(HashMap<Object, Object> object) {
                    dismissWaitDialog();

                    Fluke174xWifiStationClient clientNetwork = (Fluke174xWifiStationClient) object.get("wifiStationClient");
                    // The picked FlukeGWSSID supplies the SSID and security; when it is null the
                    // values come from the string extras that the other-network path returns.
                    clientNetwork.getWifiClient().setSSID(ssid != null ? ssid.getSSID() : data.getStringExtra(EXTRA_SSID));
                    clientNetwork.getWifiClient().setPassword(password);
                    clientNetwork.getWifiClient().setSecurity(ssid != null ?
                            ssid.getSecurity() : data.getStringExtra(EXTRA_SECURITY_TYPE));
                    startWaitDialog(R.string.connecting_logger_to_fc);
                    // The wait dialog cannot be dismissed while the updated client is written to
                    // the logger.
                    mProgressDialog.setCancelable(false);
                    update174xWifiStationClient(clientNetwork);
                }

                @Override
                public void failure(CallbackError error) {
                    dismissWaitDialog();
                    mIsConnectingWifi = false;
                    CustomDialogFragment.showErrorDialog(SelectNetworkActivity.this,
                            getString(R.string.wifi_connection_unsuccessful_title),
                            getString(R.string.wifi_connection_unsuccessful_msg_logger),
                            "wifi_list_error_dialog");
                }
            });

        } else {
            startWaitDialog(R.string.connecting_to_fc_cloud_text);
            ssid = (FlukeGWSSID) data.getParcelableExtra(EXTRA_SSID);
            mGateway.connectToWifiNetwork(ssid, password);
        }
    }

    private void update174xWifiStationClient(Fluke174xWifiStationClient clientWifi) {

        // Success returns RESULT_OK to the caller and closes the screen; on failure the error
        // dialog's try-again button also closes the screen.
        mFc174xClientManager.getDeviceInfo().updateWifiStationClient(clientWifi, new DeviceCallback<Object>() {
            @Override
            public void success(HashMap<Object, Object> object) {
                dismissWaitDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(CallbackError error) {
                dismissWaitDialog();
                CustomDialogFragment.showErrorDialog(getContext(), getString(R.string.wifi_connection_unsuccessful_title),
                        getString(R.string.wifi_connection_unsuccessful_msg_logger),
                        "wifi_list_error_dialog",
                        getString(R.string.try_again), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        });
    }

    @Override
    public void onDialogBackPressed() {
        // Called by ProgressDialogFragment on back: the dialog is made cancelable and closed, and
        // the normal back flow then disconnects the device.
        setCancelable(true);
        dismissProgressDialog();
        onBackPressed();
    }

    private void disconnectDevice() {
        // Only the BLE tool needs disconnecting; it first asks for disconnection and then
        // disconnects, and a RemoteException is logged and recorded.
        if (mIs3550) {
            try {
                mFC355xDevice.requestDisconnection();
                mFC355xDevice.disconnectDevice(true);
            } catch (RemoteException e) {
                Log.e(TAG, "Exception while disconnecting the device " + e.toString());
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Stops whichever pollers this path created; removing every mHandler callback also cancels a
     * scan start that is still pending.
     */
    protected void stopSSIDListPolling() {
        if (mSSIDListPolling != null) {
            mSSIDListPolling.stopPolling();
        }
        if (mFC355xSSIDPolling != null) {
            mFC355xSSIDPolling.stopPolling();
        }
        mHandler.removeCallbacksAndMessages(null);
        mWiFiProgressBar.setVisibility(View.GONE);
    }

    private void startSSIDListPolling() {
        // The BLE tool clears the rows and marks REQUEST_WIFI_LIST_SIZE so that
        // DeviceErrorReceiver can run this method again; the 3560 model goes through the location
        // check and a phone scan, and gateways use their poller.
        if (mPollSSIDList) {
            mWiFiProgressBar.setVisibility(View.VISIBLE);
            mRefreshWifiIcon.setVisibility(View.GONE);
            if (mIs3550) {
                if (mWiFiListAdapter != null) {
                    mWiFiListAdapter.clearSSIDList();
                }
                mCurrentRequestStatus = REQUEST_WIFI_LIST_SIZE;
                mFC355xSSIDPolling.startPolling(this, this);
            } else if ("FLUKE 3560".equals(mModelNumber)) {
                checkLocationRequest();
            } else {
                mSSIDListPolling.startPolling(this);
            }
        }
    }

    /**
     * Fetches the Wi-Fi list from the FC174x device and shows it in the list.
     */
    private void startPollingWifi() {
        // Does nothing while the client manager has no device info. An entry whose security array
        // is empty is stored as "NONE", and otherwise only its first security value is kept; a
        // failure just closes the dialog.
        if (mFc174xClientManager.getDeviceInfo() != null) {
            startWaitDialog(R.string.fetching_wifi_list);
            mFc174xClientManager.getDeviceInfo().getWiFiList(new DeviceCallback<Object>() {
                @Override
                public void success(HashMap<Object, Object> object) {
                    List<Fluke174xWifiSSID> resultList = (List<Fluke174xWifiSSID>) object.get("wifiList");
                    for (Fluke174xWifiSSID ssids : resultList) {
                        FlukeGWSSID flukeScanResult = new FlukeGWSSID(ssids.getSSID());
                        if (ssids.getSecurity().length == 0) {
                            flukeScanResult.setSecurity("NONE");
                        } else {
                            flukeScanResult.setSecurity(ssids.getSecurity()[0]);
                        }
                        if (!mSSIDList.contains(flukeScanResult)) {
                            mSSIDList.add(flukeScanResult);
                        }
                    }
                    dismissWaitDialog();
                    mWiFiListAdapter.setData(mSSIDList);
                }

                @Override
                public void failure(CallbackError error) {
                    dismissWaitDialog();
                }
            });
        }
    }

    /**
     * First step of the BLE tool chain; it runs only when a password is set. The progress dialog
     * opens inside flatMap, and on a RemoteException an empty Observable is returned, so the
     * subscriber gets no value and only the error dialog from wifiConfigurationError appears.
     */
    private void connectFC355xWifiNetwork() {
        mCurrentRequestStatus = REQUEST_CONNECT_SSID;

        if (mSelectedWifiPassword != null) {
            Observable.just(null)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Object, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Object aVoid) {
                            Observable<Boolean> wifiStatusObservable = Observable.empty();
                            showProgressDialog(R.string.sensor_setup_in_progress);
                            try {
                                Log.i(TAG, "Connecting to selected SSID");
                                wifiStatusObservable = mFC355xDevice.connectSSID(mSelectedWifiPosition);
                            } catch (RemoteException e) {
                                wifiConfigurationError(e);
                            }
                            return wifiStatusObservable;
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean response) {
                            Log.i(TAG, "Response of connect SSID with password is " +
                                    response);
                            // true moves on to writing the password, and false shows the retry
                            // dialog.
                            if (response) {
                                writeSSIDPassword();
                            } else {
                                dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "Error while connecting SSID", throwable);
                            wifiConfigurationError(throwable);
                        }
                    });
        }
    }

    /**
     * Second step: sends the stored password to the device; true moves on to the status loop, and
     * false or an error shows the retry dialog.
     */
    private void writeSSIDPassword() {
        //Write password to selected SSID.
        mCurrentRequestStatus = REQUEST_SSID_PASSWORD;
        Observable.just(null).
                subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object initiator) {
                        Observable<Boolean> writeSSIDPasswordStatusObservable =
                                Observable.empty();
                        try {
                            Log.i(TAG,
                                    "Write password to selected SSID");
                            writeSSIDPasswordStatusObservable =
                                    mFC355xDevice.setSSIDPassword(mSelectedWifiPassword);
                        } catch (RemoteException e) {
                            wifiConfigurationError(e);
                        }
                        return writeSSIDPasswordStatusObservable;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        Log.i(TAG, "Response of writing SSID password is " +
                                response);
                        if (response) {
                            writeConfigData();
                        } else {
                            dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while writing SSID password", throwable);
                        wifiConfigurationError(throwable);
                    }
                });
    }

    private Subscription mWifiStatusSubscription;

    private void writeConfigData() {
        Log.i(TAG, "writeConfigData");
        // Starts the 90-second progress timer, unless one is already running, before the status
        // loop begins.
        showTimerProgressDialog();
        mCurrentRequestStatus = REQUEST_WIFI_STATUS;
        // The first status read waits 3000 ms after the password write. The retry predicate always
        // returns true, so every error resubscribes and reads again. No error callback is given,
        // because retry keeps errors from reaching the subscriber. Only the progress timer, a
        // restart of this step or leaving the screen ends the loop, by unsubscribing this stored
        // subscription.
        if (mWifiStatusSubscription != null) {
            mWifiStatusSubscription.unsubscribe();
        }
        mWifiStatusSubscription = Observable.just(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(3000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object initiator) {
                        Observable<Boolean> wifiStatusObservable = Observable.empty();
                        try {
                            Log.i(TAG, "writeConfigData -> getConnectionStatus");
                            wifiStatusObservable = mFC355xDevice.getConnectionStatus();
                        } catch (RemoteException e) {
                            // A RemoteException here reaches communicationError and returns an
                            // empty Observable, so this attempt produces no status.
                            communicationError(e);
                        }
                        return wifiStatusObservable;
                    }
                }).retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        Log.i(TAG, "writeConfigData -> retry getConnectionStatus");
                        return true;
                    }
                }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        Log.i(TAG, "Response of getConnectionStatus is " +
                                response);
                        if (response) {
                            writeMQTTUrl();
                        } else {
                            killProgressTimer();
                            dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                        }
                    }
                });
    }

    /**
     * Fourth step: the progress timer stops here because the status loop has succeeded, and the
     * dialog moves to its final message before setWifiConfigData is sent.
     */
    private void writeMQTTUrl() {
        mCurrentRequestStatus = REQUEST_MQTT_URL;
        Observable.just(null).
                subscribeOn(AndroidSchedulers.mainThread())
                .timeout(MQTT_STATUS_TIMEOUT, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object initiator) {
                        Observable<Boolean> mqttUrlObservable = Observable.empty();
                        try {
                            Log.i(TAG, "writeConfigData -> setWifiConfigData");
                            killProgressTimer();
                            updateProgressDialog(R.string.completing_sensor_connection);
                            mCurrentRequestStatus = REQUEST_MQTT_URL;
                            mqttUrlObservable = mFC355xDevice.setWifiConfigData()
                                    .timeout(MQTT_STATUS_TIMEOUT, TimeUnit.MILLISECONDS);
                        } catch (RemoteException e) {
                            communicationError(e);
                        }
                        return mqttUrlObservable;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        if (response) {
                            getMQTTStatus();
                        } else {
                            dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while writing MQTT URL", throwable);
                        dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                    }
                });
    }

    /**
     * Last step: reads the MQTT URL status, with the same 10000 ms bound; true finishes the setup,
     * and false, an error or a timeout shows the retry dialog.
     */
    private void getMQTTStatus() {
        mCurrentRequestStatus = REQUEST_MQTT_STATUS;
        Observable.just(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .timeout(MQTT_STATUS_TIMEOUT, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object initiator) {
                        Observable<Boolean> mqttStatusObservable = Observable.empty();
                        try {
                            mqttStatusObservable = mFC355xDevice.getMQTTURLStatus()
                                    .timeout(MQTT_STATUS_TIMEOUT, TimeUnit.MILLISECONDS);
                        } catch (RemoteException e) {
                            wifiConfigurationError(e);
                        }
                        return mqttStatusObservable;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        if (response) {
                            completedWifiConfiguration();
                        } else {
                            dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Error while reading MQTT URL Status", throwable);
                        dismissAndShowErrorDialog(getString(R.string.wifi_connection_unsuccessful_msg));
                    }
                });
    }

    private void completedWifiConfiguration() {
        // Clears the connecting flag so onResume may poll again, then opens step two with the
        // device and the MQTT id passed on from the incoming intent; this screen stays in the back
        // stack.
        mIsConnectingWifi = false;
        dismissProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SelectNetworkActivity.this,
                        R.string.connection_successfully, Toast.LENGTH_SHORT).show();
            }
        });
        mWiFiListAdapter.clearSSIDList();
        Intent intent = new Intent(this, FC3550Step2Activity.class);
        intent.putExtra("device_info", mFC355xDevice);
        intent.putExtra("extra_mqtt_uuid", getIntent().getStringExtra("extra_mqtt_uuid"));
        startActivity(intent);
    }

    /**
     * Resets the timer counters for the next attempt; the 90-second timeout message gets a single
     * OK button that reloads the list, and any other message gets retry and cancel.
     */
    private void dismissAndShowErrorDialog(String errorMessage) {
        mIsConnectingWifi = false;
        mProgressTimerCount = 0;
        mProgressTxtListIndex = 0;
        if (errorMessage.equalsIgnoreCase(getString(R.string.wifi_failed_connection_msg))) {
            showErrorDialog(errorMessage, errorDialogOkListener, null);
        } else {
            showErrorDialog(errorMessage, errorDialogRetryListener, errorDialogCancelListener);
        }
    }

    private void wifiConfigurationError(Throwable throwable) {
        // The progress dialog always closes, but the dialog with retry and cancel appears only
        // when the cause is not a ConnectException.
        dismissProgressDialog();
        if (!(throwable.getCause() instanceof ConnectException)) {
            CustomDialogFragment.showErrorDialog(this,
                    getString(R.string.wifi_connection_unsuccessful_title),
                    getString(R.string.wifi_connection_unsuccessful_msg),
                    "wifi_list_error_dialog",
                    getString(R.string.try_again), errorDialogCancelListener, errorDialogRetryListener);
        }
    }

    /**
     * Posted to the UI thread because the Rx steps call it from inside flatMap; the dialog reports
     * back presses to onDialogBackPressed and cannot be dismissed otherwise.
     */
    private void showProgressDialog(final int dialogText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startWaitDialog(dialogText, true, SelectNetworkActivity.this);
                setCancelable(false);
            }
        });
    }

    private void updateProgressDialog(final int dialogText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWaitDialog(dialogText);
            }
        });
    }

    private void showTimerProgressDialog() {
        // A second call while a timer exists does nothing, so a status loop started again by
        // DeviceErrorReceiver keeps the original 90-second limit.
        if (mProgressTimer == null) {
            mProgressTimer = new Timer();
            mProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The message index stops at the list size, so after five ticks the last
                    // message stays while only the count keeps growing.
                    if (mProgressTxtListIndex < mProgressiveTextList.size()) {
                        updateProgressDialog(mProgressiveTextList.get(mProgressTxtListIndex++));
                    }

                    // On the timeout tick the failure dialog is queued for the UI thread, the
                    // status loop is unsubscribed, and the timer cancels itself.
                    if (mProgressTimerCount++ >= MAX_PROGRESS_TIMER_COUNT) {
                        dismissAndShowErrorDialog(getString(R.string.wifi_failed_connection_msg));
                        if (mWifiStatusSubscription != null) {
                            mWifiStatusSubscription.unsubscribe();
                        }
                        killProgressTimer();
                    }
                }
            };
            mProgressTimer.scheduleAtFixedRate(mProgressTimerTask, 0, PROGRESSIVE_TEXT_INTERVAL);
        }
    }

    /**
     * The field is set back to null so that the next showTimerProgressDialog can create a new
     * timer; a cancelled Timer cannot be scheduled again.
     */
    private void killProgressTimer() {
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
            mProgressTimer.purge();
            mProgressTimer = null;
        }
    }

    private void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Closes both the wait dialog and the image progress dialog before showing the error;
     * CustomDialogFragment takes the negative listener before the positive one, which is the
     * reverse of this method's parameter order.
     */
    private void showErrorDialog(final String errorMessage, final View.OnClickListener positiveButtonClickListener, final View.OnClickListener negativeButtonClickListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (mProgressDialogWithImage != null) {
                    mProgressDialogWithImage.dismiss();
                }
                CustomDialogFragment.showErrorDialog(SelectNetworkActivity.this,
                        getString(R.string.wifi_connection_unsuccessful_title),
                        errorMessage,
                        "wifi_list_error_dialog",
                        getString(R.string.try_again), negativeButtonClickListener, positiveButtonClickListener);
            }
        });
    }

    /**
     * Inner, non-static class, because it reads mCurrentRequestStatus and calls the step methods
     * directly.
     */
    private class DeviceErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            Log.i(TAG, "Error executing BLE characteristic with error code : " + errorCode + "and request status : " + mCurrentRequestStatus);
            if (action.equals(DeviceService.ACTION_ERROR)) {
                // Only error code 123 is acted on; it sends the step recorded in
                // mCurrentRequestStatus again, except for REQUEST_MQTT_STATUS, which is treated as
                // a finished setup.
                if (errorCode == 123) {
                    switch (mCurrentRequestStatus) {
                        case REQUEST_WIFI_LIST_SIZE:
                            startSSIDListPolling();
                            break;

                        case REQUEST_CONNECT_SSID:
                            connectFC355xWifiNetwork();
                            break;

                        case REQUEST_SSID_PASSWORD:
                            writeSSIDPassword();
                            break;

                        case REQUEST_WIFI_STATUS:
                            writeConfigData();
                            break;

                        case REQUEST_MQTT_URL:
                            writeMQTTUrl();
                            break;

                        case REQUEST_MQTT_STATUS:
                            completedWifiConfiguration();
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * True whenever the incoming intent has the "extra_gateway_list" extra at all, whatever its
     * value.
     */
    protected boolean isAddAnotherGatewayFlow() {
        return getIntent().hasExtra("extra_gateway_list");
    }
}
