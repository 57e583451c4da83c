/*
 * Lets the user pick a thermal imaging sensor, in one of two modes chosen by the
 * "extra_setup_config" intent extra. In scanning mode it binds the device service, which sets
 * mService. It scans over Bluetooth for one service UUID and lists what it finds, merging the
 * results of each timed scan cycle. A tap connects the sensor and reads its MQTT id, then asks the
 * server for an active session: an existing session gets a dialog, and none opens network
 * selection. In configuration mode it pages saved sensor configurations from the server into
 * SQLite, reads the filtered list back and shows it; a tap opens the edit screen.
 */
package com.syrirel.fccm.ui.fc3550;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.flukeDevices.DeviceFactory;
import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectNetworkActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xStateService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fccm.database.ActiveSessionAPIResponse;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.SensorConfigAPIResponse;
import com.syrirel.fccm.database.SessionToolDTO;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.DeviceAppUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * This activity is used to register Sensor to this device.
 */
public class FC3550Step1Activity extends BroadcastReceiverActivity implements View.OnClickListener, ProgressDialogFragment.EventListener {

    private final String TAG = "FC3550Step1Activity";
    /**
     * Seconds fetchMQTTDeviceId waits for the sensor's id before the timeout turns into a
     * connection error.
     */
    private static final int MQTT_ID_TIMEOUT = 10;
    /**
     * Page size for the configuration request, and also the step by which mRequestOffset advances
     * after each page.
     */
    private static final int NETWORK_REQUEST_COUNT = 20;
    /**
     * Remote service interface; null until onServiceConnected runs, and null again after
     * onServiceDisconnected or in configuration mode, where the service is never bound.
     */
    protected IFlukeDeviceCommand mService;
    /**
     * Created only in scanning mode; in configuration mode it stays null, which clearAdapterList
     * checks for.
     */
    private ThermalImagingSensorAdapter mThermalImagingSensorAdapter;
    /**
     * Used both as the action this activity's receiver listens for and as the tag handed to
     * getActiveSession, so the two strings must stay identical.
     */
    private final String ACTIVE_SESSION_RECEIVER_TAG = FC3550Step1Activity.class.getName() + ".ACTIVE_SESSION";
    private final String ACTIVE_SESSION_ERROR_RECEIVER_TAG = FC3550Step1Activity.class.getName() + ".ACTIVE_SESSION_ERROR";
    private RelativeLayout mLocationBanner;
    private DeviceServiceConnection mConnection;
    private boolean mIsLocationDialogShown;
    private boolean mIsLocationPermissionDenied;
    /**
     * Holds whichever session or network error dialog was shown last, so that
     * sessionErrorOkListener can dismiss it.
     */
    private CustomDialogFragment mSessionErrorDialog;
    /**
     * The sensor the user tapped; connectSensor, fetchMQTTDeviceId and the network selection
     * screen all read it.
     */
    private Fluke355xDevice mFC355xDevice;
    /**
     * Set by startScanning; onResume restarts scanning only while it is false, so it is cleared
     * when the location dialog interrupts and before leaving for network selection.
     */
    private boolean mIsScanning;
    /**
     * The sensor's MQTT id in dashed UUID form, passed on as "extra_mqtt_uuid".
     */
    private String mDeviceId;
    private PrefsManager mPrefsManager;
    /**
     * Seconds passed to the sensor's connect call; onCreate replaces it with the "connect_timeout"
     * preference.
     */
    private long mConnectTimeoutSeconds = 15;
    /**
     * Devices reported during a scan cycle while the list is already showing results;
     * DeviceStopScanReceiver merges them into the adapter when the cycle ends.
     */
    private List<DeviceInfo> mNewScanDevicesList = new ArrayList<>();
    /**
     * Set by stopDeviceScan so the end of the current scan cycle doesn't start a new one; onResume
     * clears it.
     */
    private boolean mIsStopScan;
    /**
     * True while discovered devices go straight into the adapter; false while they are buffered in
     * mNewScanDevicesList until the cycle ends.
     */
    private boolean mIsShowScanDevice = true;
    private boolean mIsFomSensorConfiguration;
    /**
     * Sent as ifModifiedSince so the server can return only configurations changed since the
     * stored time.
     */
    private long mLastModifiedTime;
    /**
     * Offset of the next configuration page; FetchConfigurationsDBAsyncTask adds
     * NETWORK_REQUEST_COUNT after each page.
     */
    private int mRequestOffset;
    /**
     * Total number of configurations the server reported; compared with mRequestOffset to decide
     * whether another page is needed.
     */
    private int mSensorConfigCount;
    /**
     * Static so the static FetchConfigurationsDBAsyncTask can reach it; initView assigns a new one
     * in configuration mode.
     */
    private static SensorConfigurationsAdapter mSensorConfigAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_session_setup1);
        mPrefsManager = PrefsManager.getInstance(this);
        // Same preference key that updateUI writes the server's lastModified value to after a
        // non-empty page.
        mLastModifiedTime = mPrefsManager.getLong("Sensor Configuration Last Modified", 0);
        mConnectTimeoutSeconds = mPrefsManager.getInt("connect_timeout", 15);
        // true when the screen lists the saved sensor configurations instead of scanning
        mIsFomSensorConfiguration = getIntent().getBooleanExtra("extra_setup_config", false);
        TextView deviceNameTv = (TextView) findViewById(R.id.action_bar_title);
        deviceNameTv.setText(R.string.sensor_setup);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        // Receivers and the service binding exist only in scanning mode; configuration mode uses
        // the network and database alone.
        if (!isFromSensorConfiguration()) {
            registerReceivers();
            initService();
        }
        // In configuration mode this also starts the first configuration request.
        initView();
    }

    @Override
    public void onBackPressed() {

        // Scanning mode then disconnects every listed sensor and stops the scan so nothing keeps
        // running once the screen is gone.
        super.onBackPressed();
        if (!isFromSensorConfiguration()) {
            disconnectDevices();
            stopDeviceScan();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFromSensorConfiguration()) {
            // A scan is restarted only after the service is bound and while the user hasn't denied
            // location; the first scan is started from onServiceConnected instead.
            if (!mIsScanning && mService != null && !mIsLocationPermissionDenied) {
                checkLocationRequest();
            }
            // Resets the scan-cycle flags so that devices found after returning go straight into
            // the list and the end of the scan restarts it again.
            mIsStopScan = false;
            mIsShowScanDevice = true;
        }
    }

    @Override
    protected void onDestroy() {

        // Unbinding matches initService, which only runs in scanning mode.
        if (!isFromSensorConfiguration()) {
            releaseService();
        }
        super.onDestroy();
    }

    /**
     * Called when back is pressed on the connect wait dialog, which connectSensor registers with
     * this listener; it restores cancelability and runs the normal back handling so the connection
     * and scan are torn down.
     */
    @Override
    public void onDialogBackPressed() {

        setCancelable(true);
        dismissWaitDialog();
        onBackPressed();
    }

    private void releaseService() {

        if (mConnection != null) {
            unbindService(mConnection);
            // Clearing the connection makes a second call a no-op instead of unbinding twice.
            mConnection = null;
            Log.d(TAG, "releaseService() unbound.");
        }
    }

    @Override
    public void updateUI(final APIResponse response) {

        try {
            if (response.statusOK()) {
                if (response instanceof SensorConfigAPIResponse) {
                    SensorConfigAPIResponse sensorConfigAPIResponse = (SensorConfigAPIResponse) response;
                    Log.d(TAG, "Sensor configurations list size : " + sensorConfigAPIResponse.count);
                    // A non-empty page stores the total count and lastModified, then writes to the
                    // database off the main thread. An empty page, such as when nothing changed
                    // since lastModified, goes straight to reading what is already stored.
                    if (sensorConfigAPIResponse != null && !sensorConfigAPIResponse.configurations.isEmpty()) {
                        mSensorConfigCount = sensorConfigAPIResponse.count;
                        mPrefsManager.put("Sensor Configuration Last Modified", sensorConfigAPIResponse.lastModified);
                        updateAPIResponseToDB(sensorConfigAPIResponse);
                    } else {
                        new FetchConfigurationsDBAsyncTask(this).execute();
                    }
                }
            } else {
                // A failed request ends the loading dialog and shows the network error dialog,
                // whose OK button finishes the activity.
                dismissWaitDialog();
                showNetworkError();
            }
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View vg) {

        int id = vg.getId();
        if (id == R.id.action_bar_item_left) {
            onBackPressed();
        } else if (id == R.id.more_location) {
            CustomDialogFragment.showPermissionDialog(this, getString(R.string.location_permission_info_dialog_title),
                    getString(R.string.location_permission_info_msg), null, "location_info_dialog", null);
        } else if (id == R.id.enable_location) {
            // The result comes back in onActivityResult, which shows or hides the location banner.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.RequestCodes.LOCATION_ACCESS);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The banner stays visible while location services are still off after the user returns
        // from settings.
        if (requestCode == Constants.RequestCodes.LOCATION_ACCESS) {
            if (PermissionUtils.isLocationServicesAvailable(this)) {
                mLocationBanner.setVisibility(View.GONE);
            } else {
                mLocationBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    private void disconnectDevices() {

        // Each listed sensor that is not already disconnected gets a disconnect request; a remote
        // failure is logged and the loop goes on to the next sensor.
        for (DeviceInfo info : mThermalImagingSensorAdapter.getDeviceList()) {
            try {
                if (mService.getConnectionState(info.getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED) {
                    mService.disconnectDevice(info.getDeviceAddress());
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to disconnect Sensor", e);
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    private void initService() {

        // BIND_AUTO_CREATE creates the service if needed; mService is filled in later,
        // asynchronously, by onServiceConnected.
        mConnection = new DeviceServiceConnection();
        boolean isConnected = bindService(new Intent(this, FlukeDeviceService.class),
                mConnection, android.content.Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound with " + isConnected);
    }

    private class DeviceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Wraps the binder in the AIDL proxy; every remote call in this activity goes through
            // it.
            mService = IFlukeDeviceCommand.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected() connected");
            // The first permission check and scan start here, because they need mService.
            checkLocationRequest();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            mService = null;
            Log.d(TAG, "onServiceDisconnected() disconnected");
        }
    }

    private void initView() {

        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        mLocationBanner = (RelativeLayout) findViewById(R.id.location_banner);
        TextView moreLocationTv = (TextView) findViewById(R.id.more_location);
        TextView enableLocationTv = (TextView) findViewById(R.id.enable_location);
        moreLocationTv.setOnClickListener(this);
        enableLocationTv.setOnClickListener(this);
        ListView sensorList = (ListView) findViewById(R.id.sensor_list);
        // Configuration mode hides the scan progress bar, relabels the screen and loads
        // configurations under a loading dialog.
        if (isFromSensorConfiguration()) {
            findViewById(R.id.scanning_progress_bar).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.sensor_list_title)).setText(R.string.connected_sensors);
            ((TextView) findViewById(R.id.step1_description)).setText(R.string.select_sensor_desc);
            sensorList.setAdapter(mSensorConfigAdapter = new SensorConfigurationsAdapter(this));
            // This dialog is dismissed by FetchConfigurationsDBAsyncTask.onPostExecute, by the
            // database thread's outer catch, or by the network error path.
            startWaitDialog(R.string.loading);
            getSensorConfigurations();
        } else {
            // The constructor writes the flag back into this activity's mIsFomSensorConfiguration
            // field.
            sensorList.setAdapter(mThermalImagingSensorAdapter = new ThermalImagingSensorAdapter(this, mIsFomSensorConfiguration));
        }
    }

    /**
     * Handles devices the service reports during a scan; only devices advertising the 355x state
     * service UUID are passed to DeviceFactory, which reports each created device to
     * mDeviceCallback.
     */
    private class DeviceDiscoveredReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(
                    DeviceService.EXTRA_DEVICE);
            String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_DEVICE_SERVICE_UUID);
            // The UUID string from the broadcast is parsed and compared with the one UUID that
            // scanDevices filters on.
            if (Fluke355xStateService.Services.fc355xDeviceState.equals(UUID.fromString(serviceUuid))) {
                DeviceFactory factory = new DeviceFactory(context, mService, device, UUID.fromString(serviceUuid));
                factory.newInstance(mDeviceCallback);
            }
        }
    }

    private void registerReceivers() {

        // Bluetooth and session request receivers
        addReceiverForRegistration(new DeviceDiscoveredReceiver(),
                DeviceService.ACTION_DEVICE_DISCOVERED);
        addReceiverForRegistration(new ActiveSessionReceiver(),
                ACTIVE_SESSION_RECEIVER_TAG);
        addReceiverForRegistration(new ActiveSessionErrorReceiver(),
                ACTIVE_SESSION_ERROR_RECEIVER_TAG);
        addReceiverForRegistration(new DeviceStopScanReceiver(),
                DeviceService.ACTION_STOP_DEVICE_SCAN);
        // One receiver handles both the reconnect failure and the generic error actions.
        String[] errorActionArr = {DeviceService.ACTION_RECONNECT_FAILED,
                DeviceService.ACTION_ERROR};
        addReceiverForRegistration(new DeviceErrorReceiver(), errorActionArr);
    }

    private void checkLocationRequest() {

        // PermissionUtils is built from the fragment currently in the main frame and this
        // activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        PermissionUtils permission = new PermissionUtils(fragment, this);
        // The runtime fine-location request is made only from API 23 up to, but not including, API
        // 31; on other versions, or once granted, scanning starts directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                && !permission.isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The user's answer arrives in onRequestPermissionsResult, which acts on request code
            // 0.
            CustomDialogFragment.showPermissionDialog(this,
                    getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "permission_dialog", permission);
        } else {
            startScanning();
        }
    }

    /**
     * Reacts to service errors: a failed reconnect shows the connection error, empties the list
     * and starts a fresh scan.
     */
    private class DeviceErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(DeviceService.ACTION_RECONNECT_FAILED)) {
                dismissWaitDialog();
                CustomDialogFragment.showErrorDialog(FC3550Step1Activity.this,
                        getString(R.string.sensor_connection_unsuccessful_title),
                        getString(R.string.sensor_connection_unsuccessful_msg),
                        "sensor_connect_error_dialog");
                clearAdapterList();
                scanDevices();
            } else if (action.equals(DeviceService.ACTION_ERROR)) {
                // A missing code defaults to 0 and is ignored; only code 123 retries fetching the
                // MQTT id of the selected sensor.
                int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
                if (errorCode == 123) {
                    fetchMQTTDeviceId(mFC355xDevice);
                }
            }
        }
    }

    /**
     * Handles the active session response for the connected sensor.
     */
    private class ActiveSessionReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Whatever the answer, the connecting dialog is closed first.
            dismissWaitDialog();
            Bundle bundle = intent.getBundleExtra("data_bundle");
            try {
                final SessionToolDTO sessionToolDTO = ActiveSessionAPIResponse.staticReadFromBundle(bundle);
                // A non-null session id means the sensor is already in an active session. OK then
                // finishes the screen, and the second button disconnects and opens the history
                // list on that session.
                if (sessionToolDTO.sessionId != null) {
                    mSessionErrorDialog = new CustomDialogFragment(
                            getString(R.string.cannot_start_new_session_title),
                            getString(R.string.fc3550_cannot_start_new_session_msg),
                            getString(R.string.ok), getString(R.string.view_active_session),
                            CustomDialogFragment.DialogType.TWO_BUTTONS, sessionErrorOkListener,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disconnectDevices();
                                    mSessionErrorDialog.dismiss();
                                    Intent sessionIntent = new Intent(FC3550Step1Activity.this, HistorySessionsListActivity.class);
                                    sessionIntent.putExtra("extra_is_active_session_list", true);
                                    sessionIntent.putExtra("extra_session_id", sessionToolDTO.sessionId);
                                    sessionIntent.putExtra("extra_is_ble_tool", true);
                                    startActivity(sessionIntent);
                                    finish();
                                }
                            }, true);
                    mSessionErrorDialog.show(getSupportFragmentManager(), "session_error_dialog");
                } else {
                    // With no active session the list is emptied and mIsScanning cleared, so
                    // onResume scans again after the user returns from network selection.
                    clearAdapterList();
                    mIsScanning = false;
                    Intent intentData = new Intent(FC3550Step1Activity.this, SelectNetworkActivity.class);
                    intentData.putExtra("device_info", mFC355xDevice);
                    intentData.putExtra("extra_mqtt_uuid", mDeviceId);
                    intentData.putExtra("extra_is_ble_tool", true);
                    startActivity(intentData);
                }
            } catch (IllegalAccessException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * A failed active session request shows the network error dialog, whose OK finishes the
     * activity.
     */
    private class ActiveSessionErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            showNetworkError();
        }
    }

    /**
     * Runs when a scan cycle ends. It reconciles the shown list with what this cycle found, then
     * starts the next cycle unless a stop was requested.
     */
    private class DeviceStopScanReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            List<DeviceInfo> filteredList = mThermalImagingSensorAdapter.getDeviceList();
            if (!filteredList.isEmpty()) {
                // Example: the list shows A and B, and this cycle buffered A and C. B is not in
                // the buffer and is removed; A is, so it is dropped from the buffer. C is then
                // added below, leaving A and C. Membership uses DeviceInfo equality.
                if (!mNewScanDevicesList.isEmpty()) {
                    for (Iterator<DeviceInfo> iterator = filteredList.iterator(); iterator.hasNext(); ) {
                        DeviceInfo info = iterator.next();
                        if (!mNewScanDevicesList.contains(info)) {
                            // Removing through the iterator edits the adapter's own list, which
                            // getDeviceList returns directly.
                            iterator.remove();
                            mThermalImagingSensorAdapter.notifyDataSetChanged();
                        } else {
                            mNewScanDevicesList.remove(info);
                        }
                    }
                } else {
                    // An empty buffer means this cycle found nothing. The list is cleared, except
                    // in the first cycle after a resume (mIsShowScanDevice still true, since those
                    // devices went straight in) or after a stop request.
                    if (!mIsStopScan) {
                        if (!mIsShowScanDevice) {
                            mThermalImagingSensorAdapter.clearDeviceList();
                        }
                    }
                }
                // Once the list has entries, later discoveries are buffered until the cycle ends;
                // an empty list lets them appear immediately.
                mIsShowScanDevice = false;
            } else {
                mIsShowScanDevice = true;
            }
            for (DeviceInfo deviceInfo : mNewScanDevicesList) {
                mThermalImagingSensorAdapter.addDeviceInfo(deviceInfo);
            }
            // The buffer is emptied so each cycle starts fresh.
            mNewScanDevicesList.clear();
            if (!mIsStopScan) {
                scanDevices();
            }
        }
    }

    /**
     * Called after the permission check. On API 23 and above with location services off, the first
     * call shows the location dialog and returns without scanning. mIsLocationDialogShown is never
     * reset, so later calls scan anyway.
     */
    private void startScanning() {

        if (DeviceAppUtils.getCurrentSDKVersion() >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isLocationServicesAvailable(this)) {
                if (!mIsLocationDialogShown) {
                    mIsScanning = false;
                    mIsLocationDialogShown = true;
                    showLocationDialog();
                    return;
                }
            }
        }
        mIsScanning = true;
        scanDevices();
    }

    private void getSensorConfigurations() {

        FlukeApplication application = getFlukeApplication();
        // Example: with offset 0 the request asks for configurations of model "ThermalImage" from
        // offset 0, 20 at a time, changed since mLastModifiedTime, for the first organization.
        String request = String.format("org/%s/sensors/config?model=%s&offset=%d&count=%d&ifModifiedSince=%d",
                application.getFirstOrganizationId(), "ThermalImage",
                mRequestOffset, NETWORK_REQUEST_COUNT, mLastModifiedTime);
        String url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), request);
        SensorConfigAPIResponse sensorConfigAPIResponse = null;
        try {
            // The empty response object is created by reflection; if that fails, null is passed to
            // the downloader.
            sensorConfigAPIResponse = SensorConfigAPIResponse.class.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // The result is delivered to updateUI.
        NetworkDownloader.downloadData(url, sensorConfigAPIResponse, this);
    }

    private void updateAPIResponseToDB(final SensorConfigAPIResponse response) {

        // Database work runs on a plain background thread so the main thread isn't blocked by the
        // lookups and inserts.
        new Thread(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(FC3550Step1Activity.this).openDatabase();
                try {
                    // All stored configurations are keyed to the application's first organization
                    // id.
                    String organizationId = getFlukeApplication().getFirstOrganizationId();
                    Configuration configuration;
                    for (Configuration configuration1 : response.configurations) {
                        configuration = configuration1;
                        // A configuration is inserted only when no row with the same gateway,
                        // model, organization, unit, visual-light flag, rate, mode and
                        // first-sensor asset exists. A configuration with no sensors throws here.
                        // The catch inside the loop then skips only that configuration.
                        try {
                            if (!Configuration.isConfigurationExistsInDatabase(database, configuration.gatewayId,
                                    "Fluke 3550 FC", organizationId, configuration.measurementUnit,
                                    configuration.viewVisualLight ? 1 : 0,
                                    configuration.samplingRate, configuration.operationMode,
                                    configuration.sensors.get(0).assetId)) {
                                configuration.insertIntoDatabase(database);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                            e.printStackTrace();
                        }
                    }
                    // Reading back the whole stored, filtered list means the screen shows every
                    // saved configuration, not just this page.
                    new FetchConfigurationsDBAsyncTask(FC3550Step1Activity.this).execute();
                } catch (Exception e) {
                    // On a database failure only the loading dialog is closed, on the main thread,
                    // and the list is left as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog();
                        }
                    });
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads the stored configurations off the main thread. It holds the activity only weakly, so a
     * task that outlives the activity does no work.
     */
    private static class FetchConfigurationsDBAsyncTask extends AsyncTask<Void, Void, List<Configuration>> {

        private WeakReference<FC3550Step1Activity> mWeakReference;

        FetchConfigurationsDBAsyncTask(FC3550Step1Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected List<Configuration> doInBackground(Void... voids) {

            // When the activity is gone, or the query throws, the task returns null; the adapter's
            // getCount treats null as an empty list.
            FC3550Step1Activity activity = mWeakReference.get();
            if (activity != null) {
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(activity).openDatabase();
                try {
                    String organizationId = activity.getFlukeApplication().getFirstOrganizationId();
                    List<Configuration> configurationList = Configuration.getConfigurationsFromDatabase(database, organizationId,
                            "Fluke 3550 FC");
                    Log.d(activity.TAG, "Sensor configuration size from database :" + configurationList.size());
                    // A second pass narrows the list by organization through
                    // Configuration.getFilteredConfigurations.
                    configurationList = Configuration.getFilteredConfigurations(database, organizationId, configurationList);
                    Log.d(activity.TAG, "Filtered Sensor configuration size from database :" + configurationList.size());
                    return configurationList;
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Configuration> configurations) {

            FC3550Step1Activity activity = mWeakReference.get();
            if (activity != null) {
                activity.dismissWaitDialog();
                mSensorConfigAdapter.setConfigurations(configurations);
                // The offset advances even when the result was null or the page was empty.
                activity.mRequestOffset += NETWORK_REQUEST_COUNT;
                // Example with 45 configurations: the offset goes to 20, then 40, fetching each
                // time, then 60 and stops. With 15 or fewer, one page is enough, since the count
                // must also exceed the page size.
                if ((activity.mRequestOffset < activity.mSensorConfigCount) && (activity.mSensorConfigCount > NETWORK_REQUEST_COUNT)) {
                    activity.getSensorConfigurations();
                }
            }
        }
    }

    /**
     * Keeps its own device list instead of ArrayAdapter's storage, so getItem and getCount are
     * overridden to read it.
     */
    private class ThermalImagingSensorAdapter extends ArrayAdapter<DeviceInfo> {

        /**
         * Removed from every place it appears in a device name before display, so "ABC-3550" is
         * shown as "ABC".
         */
        private final String NC_PREFIX = "-3550";
        private List<DeviceInfo> mDevicesList;

        public ThermalImagingSensorAdapter(Context context, boolean isFromSensorConfig) {
            super(context, 0);
            // Writes the flag into the enclosing activity's field rather than into the adapter.
            mIsFomSensorConfiguration = isFromSensorConfig;
            mDevicesList = new ArrayList<>();
        }

        /**
         * Devices already present, by equality, are skipped, so repeated discovery reports don't
         * add duplicate rows.
         */
        public void addDeviceInfo(DeviceInfo device) {

            if (!mDevicesList.contains(device)) {
                mDevicesList.add(device);
                notifyDataSetChanged();
            }
        }

        public void clearDeviceList() {

            if (!mDevicesList.isEmpty()) {
                mDevicesList.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the live list, not a copy; DeviceStopScanReceiver removes entries from it
         * directly.
         */
        public List<DeviceInfo> getDeviceList() {
            return mDevicesList;
        }

        @Override
        public DeviceInfo getItem(int position) {
            return mDevicesList.get(position);
        }

        /**
         * Reuses the row view and its holder when possible; only the name and info text are
         * filled, while the serial and asset fields are left untouched.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final DeviceInfo sensorDevice = getItem(position);
            final SensorItemHolder holderItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.thermal_imaging_sensor_layout, parent, false);
                holderItem = new SensorItemHolder();
                holderItem.sensorName = (TextView) convertView.findViewById(R.id.sensor_title);
                holderItem.sensorInfo = (TextView) convertView.findViewById(R.id.sensor_title_msg);
                holderItem.sensorSerial = (TextView) convertView.findViewById(R.id.sensor_serial);
                holderItem.sensorAssetDesc = (TextView) convertView.findViewById(R.id.asset_desc);
                convertView.setTag(holderItem);
            } else {
                holderItem = (SensorItemHolder) convertView.getTag();
            }
            String deviceName = sensorDevice.getDeviceName();
            deviceName = deviceName.replaceAll(NC_PREFIX, "");
            holderItem.sensorName.setText(deviceName);
            holderItem.sensorInfo.setText(R.string.ti_sensor);
            // A new listener is attached on every bind so that a recycled row always carries its
            // current device.
            convertView.setOnClickListener(new TISensorClickListener(getItem(position)));

            return convertView;
        }

        @Override
        public int getCount() {
            return mDevicesList.size();
        }
    }

    /**
     * Caches the row's text views so rebinding a recycled row skips the findViewById lookups.
     */
    private static class SensorItemHolder {

        TextView sensorName;
        TextView sensorInfo;
        TextView sensorSerial;
        TextView sensorAssetDesc;
    }

    /**
     * Selects the tapped device and starts the connection.
     */
    private class TISensorClickListener implements View.OnClickListener {

        private DeviceInfo mDeviceInfo;

        TISensorClickListener(DeviceInfo deviceInfo) {
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void onClick(View view) {

            // Stopping first sets mIsStopScan, so the end of the running scan cycle doesn't start
            // another while connecting.
            stopDeviceScan();
            // The cast assumes every listed item is the 355x device type.
            mFC355xDevice = (Fluke355xDevice) mDeviceInfo;
            ((Fluke355xDevice) mDeviceInfo).setSensorName(mDeviceInfo.getDeviceName());
            connectSensor();
        }
    }

    /**
     * Connects mFC355xDevice within mConnectTimeoutSeconds, with the result observed on the main
     * thread.
     */
    private void connectSensor() {

        if (mFC355xDevice != null) {
            try {
                mFC355xDevice.connect(mConnectTimeoutSeconds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isConnected) {

                                Log.d(TAG, "Device Connected " + isConnected);
                                // A successful connection goes on to read the MQTT id. A failure
                                // disconnects all listed sensors, shows the error, empties the
                                // list and starts a new scan.
                                if (isConnected) {
                                    fetchMQTTDeviceId(mFC355xDevice);
                                } else {
                                    disconnectDevices();
                                    dismissWaitDialog();
                                    CustomDialogFragment.showErrorDialog(FC3550Step1Activity.this,
                                            getString(R.string.sensor_connection_unsuccessful_title),
                                            getString(R.string.sensor_connection_unsuccessful_msg),
                                            "sensor_connect_error_dialog");
                                    clearAdapterList();
                                    scanDevices();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Stream errors show the connection error dialog without
                                // rescanning.
                                onCommunicationError(throwable);
                            }
                        });
            } catch (RemoteException e) {
                onCommunicationError(e);
                // Returning here skips the wait dialog, since no connection attempt is running.
                return;
            }
            // The wait dialog is shown after subscribing. Its back press goes to
            // onDialogBackPressed, and it can't be dismissed by touching outside it.
            startWaitDialog(R.string.connecting_sensor, true, this);
            setCancelable(false);
        }
    }

    private void scanDevices() {

        // The timeout is stored in seconds and converted to milliseconds; the default of 20
        // becomes 20000.
        int timeOut = mPrefsManager.getInt("scan_timeout", 20);
        String[] serviceUuids = new String[]{
                Fluke355xStateService.Services.fc355xDeviceState.toString(),
        };
        try {
            // Without a bound service the call quietly does nothing, so no scan starts and no
            // stop-scan broadcast follows.
            if (mService != null) {
                mService.scanDevices(serviceUuids, timeOut * 1000);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Error while scanning for sensors.", e);
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // An empty grantResults array, as when the request is interrupted, falls through without
        // any action.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Setting the flag stops onResume from asking again. When the system won't show a
                // rationale any more, a dialog sends the user to the app settings instead.
                mIsLocationPermissionDenied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    CustomDialogFragment.showAcceptPermissionDialog(this,
                            getString(R.string.permission),
                            getString(R.string.accept_permission_from_settings,
                                    getString(R.string.equipment_location)),
                            "accept_permission_dialog", true);
                }
            }
        }
    }

    /**
     * The first listener only closes the dialog and shows the location banner; the second opens
     * location settings, and onActivityResult updates the banner on return.
     */
    private void showLocationDialog() {

        CustomDialogFragment.showErrorDialog(this, getString(R.string.enable_location_title),
                getString(R.string.enable_location_message), "enable_location_service",
                getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CustomDialogFragment.dismissErrorDialog();
                        mLocationBanner.setVisibility(View.VISIBLE);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CustomDialogFragment.dismissErrorDialog();
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                Constants.RequestCodes.LOCATION_ACCESS);
                    }
                }
        );
    }

    /**
     * Can be reached from Rx error callbacks off the main thread, so dialog work is posted with
     * runOnUiThread.
     */
    private void onCommunicationError(Throwable throwable) {

        Log.e(TAG, "Failed to connect to the Sensor", throwable);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWaitDialog();
                CustomDialogFragment.showErrorDialog(FC3550Step1Activity.this,
                        getString(R.string.sensor_connection_unsuccessful_title),
                        getString(R.string.sensor_connection_unsuccessful_msg),
                        "sensor_connect_error_dialog");
            }
        });
    }

    /**
     * The flag is set before the remote call, so even with no bound service or no scan running,
     * the next stop-scan broadcast won't rescan.
     */
    private void stopDeviceScan() {

        mIsStopScan = true;
        try {
            if (mService != null && mService.isScanning()) {
                mService.stopDeviceScan();
            }
        } catch (RemoteException e) {
            onCommunicationError(e);
        }
    }

    /**
     * Reads the connected sensor's MQTT id, then checks the network and asks the server for that
     * sensor's active session.
     */
    private void fetchMQTTDeviceId(final Fluke355xDevice fc355xDevice) {

        // Any error, including no id within MQTT_ID_TIMEOUT seconds, shows the connection error.
        // When mFC355xDevice is null, an empty observable completes without calling the success
        // action.
        Observable.just(null)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Object, Observable<String>>() {
                    @Override
                    public Observable<String> call(Object o) {

                        Observable<String> observable = Observable.empty();
                        try {
                            // The null check is made on the field, while the id is read from the
                            // parameter.
                            if (mFC355xDevice != null) {
                                observable = fc355xDevice.getMQTTDeviceId();
                            }
                        } catch (RemoteException e) {
                            Log.e(TAG, e.toString());
                            FirebaseCrashlyticsUtil.recordException(e);
                            observable = Observable.error(e);
                        }
                        return observable;
                    }
                }).timeout(MQTT_ID_TIMEOUT, TimeUnit.SECONDS).subscribe(new Action1<String>() {
            @Override
            public void call(final String mqttuuid) {

                // convert the 32 char string like cb7fb8b695ae498b8fa04ec17ed5790f
                // to the uuid format cb7fb8b6-95ae-498b-8fa0-4ec17ed5790f
                final String fcMQTTUUID = mqttuuid.toLowerCase()
                        .replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})",
                                "$1-$2-$3-$4-$5");
                // Input with fewer than 32 word characters doesn't match the pattern and is stored
                // lowercased but without dashes.
                mDeviceId = fcMQTTUUID;
                Log.d(TAG, "Device UUID " + mDeviceId);
                // Network availability is checked before the request; with no network, the network
                // error dialog is shown and the screen finishes on OK.
                FlukeApplication.isNetworkAvailable().compose(FlukeApplication.<Boolean>standardSchedulers())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isConnected) {

                                if (isConnected) {
                                    // Get active session details for the devices
                                    NetworkServiceHelper networkHelper = new NetworkServiceHelper(getFlukeApplication());
                                    try {

                                        // The answer arrives as a broadcast on one of the two
                                        // tags: ActiveSessionReceiver on success,
                                        // ActiveSessionErrorReceiver on failure.
                                        networkHelper.getActiveSession(FC3550Step1Activity.this,
                                                fcMQTTUUID,
                                                ACTIVE_SESSION_RECEIVER_TAG,
                                                ACTIVE_SESSION_ERROR_RECEIVER_TAG);
                                    } catch (IllegalAccessException e) {
                                        FirebaseCrashlyticsUtil.recordException(e);
                                    }
                                } else {
                                    showNetworkError();
                                }
                            }
                        });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "Error while getting MQTT device id", throwable);
                onCommunicationError(throwable);
            }
        });
    }

    /**
     * Receives each device DeviceFactory builds from a discovery broadcast, and either lists it at
     * once or buffers it for DeviceStopScanReceiver, depending on mIsShowScanDevice.
     */
    private DeviceFactory.IDeviceCallback mDeviceCallback = new DeviceFactory.IDeviceCallback() {

        @Override
        public void onDeviceCreated(com.syrirel.device.flukeDevices.DeviceInfo deviceInfo) {
            if (mIsShowScanDevice) {
                mThermalImagingSensorAdapter.addDeviceInfo(deviceInfo);
            } else {
                mNewScanDevicesList.add(deviceInfo);
            }
        }
    };

    /**
     * Shared by the session and network error dialogs; it disconnects sensors only in scanning
     * mode, where mService and the device adapter exist, then closes the screen.
     */
    private final View.OnClickListener sessionErrorOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!isFromSensorConfiguration()) {
                disconnectDevices();
            }
            mSessionErrorDialog.dismiss();
            finish();
        }
    };

    private void showNetworkError() {

        dismissWaitDialog();
        // Replaces any earlier dialog in mSessionErrorDialog, so the OK listener always dismisses
        // the one just shown.
        mSessionErrorDialog = new CustomDialogFragment(getString(R.string.network_error),
                getString(R.string.graph_try_again_popup_text),
                getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_INFO,
                sessionErrorOkListener, null);
        mSessionErrorDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    /**
     * Posted to the main thread so callers on any thread can use it; the null check covers
     * configuration mode, where there is no device adapter.
     */
    private void clearAdapterList() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mThermalImagingSensorAdapter != null) {
                    mThermalImagingSensorAdapter.clearDeviceList();
                }
            }
        });
    }

    private boolean isFromSensorConfiguration() {
        return mIsFomSensorConfiguration;
    }

    /**
     * Static and holding the activity weakly, so the adapter doesn't keep the activity alive
     * through the static mSensorConfigAdapter field.
     */
    private static class SensorConfigurationsAdapter extends ArrayAdapter<Configuration> {

        private List<Configuration> mConfigurations;
        private WeakReference<FC3550Step1Activity> mWeakReference;

        public SensorConfigurationsAdapter(FC3550Step1Activity configurations) {
            super(configurations, 0);
            mWeakReference = new WeakReference<>(configurations);
            mConfigurations = new ArrayList<>();
        }

        /**
         * Replaces the list reference itself; the value may be null when the database read failed,
         * and getCount then reports zero rows.
         */
        public void setConfigurations(List<Configuration> configurations) {
            mConfigurations = configurations;
            notifyDataSetChanged();
        }

        @Override
        public Configuration getItem(int position) {
            return mConfigurations.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final FC3550Step1Activity activity = mWeakReference.get();
            final Configuration configuration = getItem(position);
            final SensorItemHolder holderItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.thermal_imaging_sensor_layout, parent, false);
                holderItem = new SensorItemHolder();
                holderItem.sensorName = (TextView) convertView.findViewById(R.id.sensor_title);
                holderItem.sensorInfo = (TextView) convertView.findViewById(R.id.sensor_title_msg);
                holderItem.sensorSerial = (TextView) convertView.findViewById(R.id.sensor_serial);
                holderItem.sensorAssetDesc = (TextView) convertView.findViewById(R.id.asset_desc);
                convertView.setTag(holderItem);
            } else {
                holderItem = (SensorItemHolder) convertView.getTag();
            }
            holderItem.sensorSerial.setVisibility(View.VISIBLE);
            holderItem.sensorAssetDesc.setVisibility(View.VISIBLE);
            // Each row describes a configuration by its first sensor only.
            Sensor sensor = configuration.sensors.get(0);
            holderItem.sensorSerial.setText(sensor.adminDesc);
            // The asset path is looked up once and cached on the sensor object, so later binds of
            // the same row skip the database query.
            if (TextUtils.isEmpty(sensor.assetDesc)) {
                sensor.assetDesc = Asset.getAssetFullPath(sensor.assetId,
                        FlukeDatabaseHelper.getInstance(activity).openDatabase());
            }
            holderItem.sensorAssetDesc.setText(sensor.assetDesc);
            // Every row uses the same fixed model title.
            holderItem.sensorName.setText("Fluke 3550 FC");
            holderItem.sensorInfo.setText(R.string.ti_sensor);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped configuration is passed whole to the edit screen as
                    // "extra_sensor_configuration".
                    Intent sensorConfigIntent = new Intent(activity, EditSensorSetupActivity.class);
                    sensorConfigIntent.putExtra("extra_sensor_configuration", configuration);
                    activity.startActivity(sensorConfigIntent);
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            return mConfigurations != null ? mConfigurations.size() : 0;
        }
    }
}
