/*
 * Runs the discovery screen, where Bluetooth LE devices and Wi-Fi instruments reported by a remote
 * device service appear as buttons that the user taps to connect before the fragment moves to the
 * capture view. The lifecycle callbacks ask for location or Bluetooth permissions, start and stop
 * the BLE and Wi-Fi scans, and build the broadcast receivers. Those receivers turn service
 * broadcasts (discovery, connection state, services discovered, characteristic reads and changes,
 * errors and retries) into new buttons, model and serial reads, notification setup and state text.
 * Devices are shared with the host activity through its device list and service, and each button
 * is found again by its view tag: the DeviceInfo for BLE buttons and the SSID string for Wi-Fi
 * ones. Most moves to the capture view depend on allDevicesReady, the captureRequested flags and
 * the connect flags kept by the Wi-Fi receiver.
 */
package com.syrirel.fluketools.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.data.PrefsManager;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.flukeDevices.DeviceFactory;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.device.flukeDevices.Fluke167xDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.LearnMoreActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.fragments.InfoDialogFragment;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.BLEServices.FCQueegService.FCQueegBLEService;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingService;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationService;
import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.fluketools.ui.CombineThreePhase;
import com.syrirel.fluketools.ui.activity.BLETroubleShootActivity;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.ReceiverSupport;
import com.syrirel.util.StyleUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.wifitools.WifiToolsHandler;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Registers its receivers through the base fragment's addReceiverForRegistration, and implements
 * the Wi-Fi tool callbacks by sending broadcasts with the same actions that WifiInstrumentReceiver
 * is registered for, so SDK tools and service-found instruments share one path.
 */
public class DiscoveryFragment extends BroadcastReceiverFragment implements View.OnClickListener, WifiToolsHandler.WifiDeviceStateReceiver {
    private static final String TAG = DiscoveryFragment.class.getSimpleName();

    /**
     * Host activity, cast in onCreate; many methods also cast it to FragmentSwitcherActivity, so
     * the host must implement both types or those casts throw ClassCastException.
     */
    private IFlukeFragmentActivity mMainActivity;
    private LinearLayout mDeviceLayout;
    private RelativeLayout mLocationBanner;
    private TextView mScanningTV;
    private TextView mNoDeviceTV;
    /**
     * Kept as a field, unlike the other receivers, because its connectRequested and connected
     * flags are read by allDevicesReady, startScan, the Wi-Fi click listener and
     * CharacteristicChangedReceiver.
     */
    private WifiInstrumentReceiver mWifiInstrumentReceiver;
    /**
     * Number of Wi-Fi buttons on screen: addWifiDeviceButton adds one per new button and the two
     * removal methods subtract one per view they actually remove; ScanStateReceiver shows the
     * no-devices text only when this is zero and the BLE list is empty.
     */
    private int mDiscoveredWifiInstruments;
    private Activity mParentActivity;
    private Context mContext;
    /**
     * Set to true once startDeviceCapture begins a BLE connection. While it is false, the manual,
     * camera and Wi-Fi paths switch to the capture view without waiting for allDevicesReady; the
     * activity keeps its own copy, which some receivers set on their own.
     */
    private boolean captureRequested = false;
    /**
     * Set by startScan when a scan is already running, so the stop broadcast caused by the rescan
     * hides the labels without showing the no-devices text; ScanStateReceiver clears it after
     * handling that stop.
     */
    private boolean mRescanMode = false;
    /**
     * Compared with the extra info of a found thermal imager: when they match, the state text
     * stays at the in-use default instead of changing to connect.
     */
    private static final String INSTRUMENT_BUSY = "Instrument Busy";
    private static final boolean ENABLE_FAKE_DOWNLOAD_DIALOG = false;
    /**
     * RetryReconnectReceiver shows the troubleshooting dialog only on the broadcast whose
     * retries-left extra equals this value, not on every retry broadcast.
     */
    private static final int RETRIES_LEFT_FOR_UNSUPPORTED_DIALOG = 6;
    /**
     * Value in milliseconds passed to pollThermalImager after a thermal imager or power quality
     * analyzer connects over Wi-Fi.
     */
    private static final int TI_POLL_MSEC = 3000;
    /**
     * Last scan action seen by ScanStateReceiver; it starts at the stop action so the first
     * startScan does not enter rescan mode.
     */
    private String mScanState = DeviceService.ACTION_STOP_DEVICE_SCAN;

    /**
     * Taken from the WorkOrderUtil singleton in onCreateView and set to null when the user closes
     * the work order bar.
     */
    private WorkOrderAssetTransferItem mWorkOrderData;
    private LinearLayout mWorkorderLayout;
    private LinearLayout mWifiInfoLayout;
    /**
     * True only between onResume and onPause; on Android 12 and later the Wi-Fi found handler
     * drops broadcasts while it is false.
     */
    private boolean isOnResume;
    /**
     * Set by checkLocationPermission and by a startup location grant; on Android 8.1 to 11 both
     * the BLE scan and the Wi-Fi scan run only when it is true and location services are on.
     */
    private boolean isLocationPermissionGranted;
    /**
     * On Android 12 and later, RescanClickListener asks for the scan permission instead of
     * scanning while this is false, and a Wi-Fi triggered location result starts a scan only when
     * it is true.
     */
    private boolean isBluetoothPermissionGranted;
    private WifiToolsHandler mWifiToolsHandler;
    /**
     * Tells the location result handler whether the request came from the Wi-Fi found handler
     * (restart scanning) or from startup (mark granted and prompt for location services).
     */
    private boolean isWifiLocationPermissionRequest;
    /**
     * Once true, the Wi-Fi found handler never asks for location again for the life of this
     * fragment, because nothing in this class resets it.
     */
    private boolean isLocationPermissionRequested;
    private Button mRescanButton;
    private PrefsManager mPrefsManager;
    /**
     * Default of 15 seconds, replaced in onCreate by the saved connect_timeout value; it is
     * multiplied by 1000 before each connect call, so 15 becomes 15000.
     */
    private long mConnectTimeoutSeconds = 15;

    /**
     * Values stored in mCurrentPermissionRequest. Every permission result arrives with the shared
     * PermissionUtils request code, so only this stored value tells the handler which permission
     * was asked for.
     */
    private final int LOCATION_PERMISSION_REQUEST = 0;
    private final int CAMERA_PERMISSION_REQUEST = 1;
    private final int BLUETOOTH_SCAN_PERMISSION_REQUEST = 2;
    /**
     * Overwritten by each new request (camera click, startup check, Wi-Fi check), so a result that
     * arrives after a newer request is handled as the newer kind.
     */
    private int mCurrentPermissionRequest;
    /**
     * Set by showLocationDialog; afterwards checkLocationPermission no longer prompts to turn on
     * location services.
     */
    private boolean mIsLocationDialogShown;
    /**
     * Shared by the location dialog and the connection troubleshooting dialog; showLocationDialog
     * returns early while whichever dialog this holds is still added.
     */
    private CustomDialogFragment mCustomDialogFragment;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the connect timeout before any connection can be started, so startDeviceCapture
        // always uses the saved value.
        mPrefsManager = PrefsManager.getInstance(getContext());
        mConnectTimeoutSeconds = mPrefsManager.getInt("connect_timeout", 15);

        mMainActivity = (IFlukeFragmentActivity) getActivity();

        mReceiverSupport = new ReceiverSupport(getActivity());

        // Watches Wi-Fi tool connections; onConnected and onDisconnected below receive the events,
        // and the same handler is stored on the application object.
        mWifiToolsHandler = new WifiToolsHandler(getActivity());
        mWifiToolsHandler.observeWifiConnectionState(this);
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        application.setWifiToolHandler(mWifiToolsHandler);
        // Builds every receiver, including mWifiInstrumentReceiver; allDevicesReady dereferences
        // that field, so this must run before any readiness check can happen.
        registerReceivers();
        // Starts each new discovery screen with no pending capture, both locally and on the host
        // activity.
        captureRequested = false;
        ((FragmentSwitcherActivity) mMainActivity).setCaptureRequested(false);

        // Kept for toasts and for sending the Wi-Fi tool broadcasts in onConnected and
        // onDisconnected.
        mParentActivity = getActivity();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {

        // Handles taps on the location banner links and the work order bar; other view ids fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.enable_location:
                // Opens the system location settings for a result; onActivityResult then shows or
                // hides the banner depending on whether location is now on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Fragment.startActivityForResult throws IllegalStateException when the fragment
                // is not attached, so the call is skipped in that case.
                if (isAdded())
                    startActivityForResult(intent, Constants.RequestCodes.LOCATION_ACCESS);
                break;
            case R.id.more_location:
                CustomDialogFragment.showPermissionDialog(getActivity(),
                        getString(R.string.location_permission_info_dialog_title),
                        getString(R.string.location_permission_info_msg), null, "location_info_dialog", null);
                break;
            case R.id.back_to_workorder:
                // Clears the shared work order asset before finishing the host, so the next screen
                // does not find a stale asset.
                WorkOrderUtil.getInstance().setWorkOrderAsset(null);
                getActivity().finish();
                break;
            case R.id.close_workorder:
                ((FragmentSwitcherActivity) getActivity()).enableMenu();
                mWorkorderLayout.setVisibility(View.GONE);
                mWorkOrderData = null;
                break;

        }

    }

    /*
         * (non-Javadoc)
         *
         * @see
         * android.app.Fragment#onCreateView(android.view.LayoutInflater,
         * android.view.ViewGroup, android.os.Bundle)
         */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout parameters but not attached, as onCreateView must
        // return an unattached root.
        RelativeLayout rootView = (RelativeLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.discover_view, container, false);
        mDeviceLayout = (LinearLayout) rootView.findViewById(R.id.device_layout);
        mScanningTV = (TextView) rootView.findViewById(R.id.device_scan);
        mNoDeviceTV = (TextView) rootView.findViewById(R.id.no_devices_discovered);
        mLocationBanner = (RelativeLayout) rootView.findViewById(R.id.location_banner);
        TextView enableLocationText = (TextView) rootView.findViewById(R.id.enable_location);
        TextView infoText = (TextView) rootView.findViewById(R.id.more_location);
        enableLocationText.setOnClickListener(this);
        infoText.setOnClickListener(this);
        // Removes the previous screen's views from the shared action bar before this screen sets
        // its title.
        populateFakeActionBar();
        TextView homeTv = (TextView) getActivity().findViewById(R.id.home_text);
        homeTv.setText(R.string.capture);

        mWorkOrderData = WorkOrderUtil.getInstance().getWorkOrderAsset();

        ImageView viewWorkOrderImageView = (ImageView) rootView
                .findViewById(R.id.workorder_link_image);
        viewWorkOrderImageView.setOnClickListener(new AssignWorkOrderClickListener());

        ImageView assignEquipmentImageView = (ImageView) rootView
                .findViewById(R.id.equipment_link_image);
        assignEquipmentImageView.setOnClickListener(new AssignAssetClickListener());

        enableOrDisableAssetWordOrderIcons(assignEquipmentImageView, viewWorkOrderImageView);

        ImageView discoverImageView = (ImageView) rootView.findViewById(R.id.discover_image);
        discoverImageView.setImageResource(R.drawable.ic_select_connect);
        discoverImageView.setOnClickListener(v -> {
            // The icon only acts when every non-disconnected BLE device is ready or a Wi-Fi
            // instrument is marked connected; otherwise the tap is ignored with no message.
            if (allDevicesReady() || ((FragmentSwitcherActivity) getActivity()).getIsWifiInstrumentConnected())
                mMainActivity.switchToCaptureView();
        });

        mWifiInfoLayout = (LinearLayout) rootView.findViewById(R.id.wifi_info_layout);

        // set click listeners for buttons
        setListeners(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Android 6 to 11 need fine location for BLE and Wi-Fi scans, while Android 12 and later
        // use the Bluetooth scan permission; below Android 6 permissions are granted at install,
        // so nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S)) {
            checkLocationPermission();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            checkBluetoothScanPermission();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        // Stops both scans while the screen is not visible; a remote failure is recorded and the
        // Wi-Fi scan is still stopped.
        super.onPause();
        isOnResume = false;
        try {
            if (mMainActivity.getService() != null) {
                mMainActivity.getService().stopDeviceScan();
            }
        } catch (RemoteException rEx) {
            FirebaseCrashlyticsUtil.recordException(rEx);
            Log.e(TAG, "threw a remote exception stopping the device scan on pause", rEx);
        }
        mWifiToolsHandler.stopWifiScanning();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // make sure the action bar is visible
        if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE)
            mMainActivity.getFakeActionBar().setVisibility(View.VISIBLE);

        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // The Wi-Fi help panel stays hidden for good once the user closes it, because that flag
        // lives on the application object.
        if (!application.isWifiInfoCloseClicked()) {
            mWifiInfoLayout.setVisibility(View.VISIBLE);
        }
        isOnResume = true;
        // With no service yet, the host is asked to start it; with a service, the list and scan
        // are rebuilt right away.
        IFlukeDeviceCommand svc = mMainActivity.getService();
        if (svc == null) {
            ((FragmentSwitcherActivity) mMainActivity).initService();
        } else {
            initScanning(svc);
        }

        // On Android 8.1 to 11 the Wi-Fi tool scan needs both the location permission and location
        // services; on other versions it starts unconditionally.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            boolean locationAvailable = PermissionUtils.isLocationServicesAvailable(getActivity());
            if (locationAvailable && isLocationPermissionGranted) {
                mWifiToolsHandler.startScanWifiTools();
            }
        } else {
            mWifiToolsHandler.startScanWifiTools();
        }

    }

    private void checkLocationPermission() {
        // Zero is LOCATION_PERMISSION_REQUEST, so the result handler takes the location branch.
        mCurrentPermissionRequest = 0;
        // Marks this as the startup request, so a grant sets isLocationPermissionGranted instead
        // of only restarting the scan.
        isWifiLocationPermissionRequest = false;
        PermissionUtils permissionUtils = new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity());
        isLocationPermissionGranted = permissionUtils
                .isAppHasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the permission, an explanation dialog is shown; it carries the permission array
        // and the PermissionUtils used for the request.
        if (!isLocationPermissionGranted) {
            CustomDialogFragment.showPermissionDialog(getActivity(),
                    getString(R.string.location_permission_dialog_title),
                    getString(R.string.location_permission_msg),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "permission_dialog", permissionUtils);

        } else {
            // With the permission already granted, the user is asked once to turn on location
            // services if they are off.
            if (!mIsLocationDialogShown && !PermissionUtils.isLocationServicesAvailable(getActivity()))
                showLocationDialog();
        }
    }

    private void checkBluetoothScanPermission() {
        // Scan and connect are requested together, but only BLUETOOTH_SCAN is checked here, and
        // the result handler reads only the first grant result.
        mCurrentPermissionRequest = BLUETOOTH_SCAN_PERMISSION_REQUEST;
        PermissionUtils permissionUtils = new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity());
        isBluetoothPermissionGranted = permissionUtils
                .isAppHasPermission(Manifest.permission.BLUETOOTH_SCAN);
        if (!isBluetoothPermissionGranted) {
            CustomDialogFragment.showPermissionDialog(getActivity(), getString(R.string.bluetooth_permission_dialog_title),
                    getString(R.string.bluetooth_permission_msg),
                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, "bluetooth_scan_dialog", permissionUtils);
        }
    }

    /**
     * Rebuilds the device buttons from the host's list and makes sure some scan is running.
     * Example: Bluetooth on, service idle and list empty gives a rescan click, so svc.scan is not
     * called here; Bluetooth on with the service already scanning shows the scanning label and
     * calls svc.scan again.
     */
    public void initScanning(IFlukeDeviceCommand svc) {
        try {
            boolean btEnabled = svc.isAdapterEnabled();
            boolean scanning = false;

            if(btEnabled){
                if(mDeviceLayout!=null) {
                    // Buttons are rebuilt from the shared device list because the views are new
                    // after onCreateView, while the list lives on the activity.
                    mDeviceLayout.removeAllViews(); // toss out all available
                    // devices
                    // because scanning will
                    // rediscover them
                    for (DeviceInfo device : mMainActivity.getDeviceList()) {
                        // Devices without a name stay in the list but get no button.
                        if(!TextUtils.isEmpty(device.getDeviceName()))
                            addDeviceButton(device);
                    }
                }
            }else{
                // With Bluetooth off, the rescan click goes through startScan or the permission
                // check, and scanning is marked so no direct scan follows.
                if(mRescanButton!=null) {
                    mRescanButton.performClick();
                    scanning = true;
                }
            }
            if(mMainActivity == null)
                mMainActivity = (IFlukeFragmentActivity) getActivity();

            // Every so often, we seem to be "scanning" according to the service, but not scanning.
            // In this case, start a device scan so that the user can connect properly.

            if(!scanning && (svc != null && !svc.isScanning()) && (mMainActivity != null
                    && mMainActivity.getDeviceList().isEmpty())) {
                mRescanButton.performClick();
                scanning = true;
            } else if(mScanningTV!=null){
                mScanningTV.setVisibility(View.VISIBLE);
            }

            // Calls the service scan with a fixed name filter only when no rescan click was made,
            // using the same location rule as onResume on Android 8.1 to 11.
            if (!scanning) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                    boolean locationAvailable = PermissionUtils.isLocationServicesAvailable(getActivity());
                    if (locationAvailable && isLocationPermissionGranted) {
                        svc.scan("fluke");
                    }
                } else {
                    svc.scan("fluke");
                }
            }
        }
        catch (RemoteException rEx) {
            FirebaseCrashlyticsUtil.recordException(rEx);
            Log.e(TAG, "Threw a remote exception rescanning for devices in onResume", rEx);
        }
    }

    /**
     * Entry point for both plain discoveries and devices built by DeviceFactory; a device whose
     * address is already in the list is dropped, so repeated advertisements add no second button.
     */
    private void internalAddDeviceButton(DeviceInfo device) {
        boolean deviceFound = false;
        for(int i = 0; i < mMainActivity.getDeviceList().size(); i++)
            if(mMainActivity.getDeviceList().get(i).getDeviceAddress().equals(device.getDeviceAddress())) {
                deviceFound = true;
                break;
            }

        if(!deviceFound) {
            // The device is added to the shared list before its button is built, because
            // addDeviceButton and showConnectionState look devices up through that list and the
            // service.
            mMainActivity.getDeviceList().add(device);
            addDeviceButton(device);
        }
    }

    /**
     * Sends the tool details plus the retry and troubleshoot choices as the Unsupported Phone
     * analytics event whose timer RetryReconnectReceiver starts when it shows the dialog.
     */
    private void mixPanelEvent(String deviceName, int errorCode, boolean isRetry, boolean isTroubleshoot) {
        Map<String, String> deviceMap = AnalyticsUtils.getToolDetails(deviceName);
        Map<String, Object> map = new HashMap<>();
        map.put("Tool Name", deviceMap.get("Tool Name"));
        map.put("Tool Type", deviceMap.get("Tool Type"));
        map.put("Tool Category", deviceMap.get("Tool Category"));
        map.put("Troubleshoot", isTroubleshoot);
        map.put("Retry", isRetry);
        map.put("Error Code", errorCode);
        FlukeApplication.getAnalyticsManager().trackData("Unsupported Phone", map);
    }

    /**
     * Reads the current wifi connection from the device and saves its SSID
     * in the prefs manager.
     */
    private void saveWifiConnectionToPreferences() {

        // Uses the application context for the WifiManager, as the platform expects for this
        // service.
        WifiManager wifiMgr = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;

        if(wifiMgr != null) {
            wifiInfo = wifiMgr.getConnectionInfo();
        }

        // Only save the previous wifi connection info if it is not an instrument
        if(wifiInfo != null && !wifiInfo.getSSID().contains("fluke")) {
            mPrefsManager.put("previous_wifi_ssid", wifiInfo.getSSID());
        }
    }

    private void registerReceivers() {
        // Each receiver is handed to the base fragment with its actions; registration itself
        // happens in the base class.
        addReceiverForRegistration(new DeviceDiscoveredReceiver(), DeviceService.ACTION_DEVICE_DISCOVERED);

        // receive broadcasts when the scan begins or ends
        IntentFilter scanIntentFilter = new IntentFilter();
        scanIntentFilter.addAction(DeviceService.ACTION_START_DEVICE_SCAN);
        scanIntentFilter.addAction(DeviceService.ACTION_STOP_DEVICE_SCAN);
        addReceiverForRegistration(new ScanStateReceiver(), scanIntentFilter);

        // receive broadcasts when a device connects or disconnects
        addReceiverForRegistration(new ConnectionStateReceiver(), DeviceService.ACTION_CONNECTION_STATE);
        // receive broadcasts when services have been discovered on a connected
        // device
        addReceiverForRegistration(new ServicesDiscoveredReceiver(), DeviceService.ACTION_SERVICES_DISCOVERED);
        // receive broadcasts when wifi tools are detected and connected to
        mWifiInstrumentReceiver = new WifiInstrumentReceiver();
        addReceiverForRegistration(mWifiInstrumentReceiver, new String[]{
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY,
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND,
                FlukeDeviceService.ACTION_GEMINI_WIFI_INSTRUMENT_BUSY,
                FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT});

        // receive broadcasts when an error occurs
        addReceiverForRegistration(new ErrorReceiver(), DeviceService.ACTION_ERROR);
        // receive broadcasts when a characteristic changes state
        addReceiverForRegistration(new CharacteristicChangedReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        // receive broadcasts when a characteristic is read
        addReceiverForRegistration(new DeviceCharacteristicsReadReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        // receive broadcasts if the device retries to reconnect
        addReceiverForRegistration(new RetryReconnectReceiver(), DeviceService.ACTION_RETRY_RECONNECT);
        addReceiverForRegistration(new RetryFailedReceiver(), DeviceService.ACTION_RECONNECT_FAILED);

    }

    private void launchNativeWifiSettings() {
        Intent settingsIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);

        // resolveActivity guards against devices with no Wi-Fi picker, where startActivity would
        // throw ActivityNotFoundException; it uses mContext, which onAttach sets.
        if(settingsIntent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivity(settingsIntent);
        }
    }

    private void startLearnMoreActivity() {
        Intent learnMoreIntent = new Intent(getActivity(), LearnMoreActivity.class);
        startActivity(learnMoreIntent);
    }

    /**
     * Attaches listeners to the buttons on the Discover screen.
     *
     * @param rootView Relative layout containing the discover screen buttons
     */
    private void setListeners(RelativeLayout rootView) {

        // set click listener on the manual measurement button
        ImageView manualMeasButton = (ImageView) rootView.findViewById(R.id.clipboard_image);


        manualMeasButton.setOnClickListener(view -> {
            // Flags a manual measurement and switches at once unless a BLE capture is pending and
            // not yet ready; with captureRequested false it switches even with nothing connected.
            mMainActivity.setManualMeasurement(true);

            if (allDevicesReady() || !captureRequested)
                mMainActivity.switchToCaptureView();
        });

        ImageView cameraButton = (ImageView) rootView.findViewById(R.id.camera_image);

        // set click listener on the camera preview button
        cameraButton.setOnClickListener(view -> {
            // Marks camera as the current request before asking, so a later grant starts the
            // preview from the result handler.
            mCurrentPermissionRequest = CAMERA_PERMISSION_REQUEST;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PermissionUtils permissionUtils = new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity());
                boolean isAlreadyHasCameraPermission = permissionUtils
                        .isRequestForNewPermission(new String[]{Manifest.permission.CAMERA});
                // The preview starts here only when isRequestForNewPermission returns false;
                // otherwise it waits for a camera grant in onRequestPermissionsResult.
                if (!isAlreadyHasCameraPermission) {
                    startCameraPreview();
                }
            } else {
                startCameraPreview();
            }
        });

        // attach click listener to the wifi learn more link
        TextView wifiLearnMore = (TextView) rootView.findViewById(R.id.wifi_learn_more);
        wifiLearnMore.setOnClickListener(view -> startLearnMoreActivity());

        // attach click listener to the wifi settings button
        TextView wifiSettings = (TextView) rootView.findViewById(R.id.wifi_settings);
        wifiSettings.setOnClickListener(view -> launchNativeWifiSettings());


        ImageView wifiInfoClose = (ImageView) rootView.findViewById(R.id.wifi_info_close);
        wifiInfoClose.setOnClickListener(v -> {
            FlukeApplication application = (FlukeApplication) getActivity().getApplication();
            // Sets the application-wide flag that onResume, startScan and the Wi-Fi disconnect
            // handler check before showing the help panel again.
            application.setWifiInfoCloseClicked(true);
            mWifiInfoLayout.setVisibility(View.GONE);
        });

        mRescanButton = (Button) rootView.findViewById(R.id.rescan_button);
        mRescanButton.setOnClickListener(new RescanClickListener());

    }

    private void populateFakeActionBar() {
        final RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();

        int[] viewIdsToKeep = new int[] { R.id.menu_button, R.id.fluke_small_logo,
                R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout,
                R.id.notification_count};

        // The action bar is shared with other screens, so every child except the listed ids is
        // removed; the notification count is then hidden.
        ViewUtils.removeViewsExcept(fakeActionBar, viewIdsToKeep);

        fakeActionBar.findViewById(R.id.notification_count).setVisibility(View.GONE);
    }

    /**
     * Adds a button representing a wifi device to the screen.
     *
     * @param ssid the SSID of the instrument, also used as tag of the button
     * @param instrumentType the type of the instrument
     * @param extraInfo name shown instead of the SSID when the SSID is unknown
     * @return true if a button was added
     */
    private boolean addWifiDeviceButton(String ssid, WifiInstrumentType instrumentType, String extraInfo) {

        // do not add the button again if one with this tag is already visible
        RelativeLayout thermalImagerButton = (RelativeLayout) getView().findViewWithTag(ssid);
        // The lookup spans the whole fragment view, so an SSID that already has a button returns
        // false and the caller leaves the state text unchanged.
        if(thermalImagerButton != null)
            return false;

        View buttonLayout;
        LinearLayout.LayoutParams buttonLayoutParams;
        TextView wifiInstrumentText;
        TextView deviceConnectState;
        String displayText = "";
        int iconId = R.drawable.ti_icon;

        // An SSID containing unknown is treated as unresolved, so the label falls back to the
        // extra info, or for a thermal imager to the type name alone.
        boolean unknownName = ssid.contains("unknown");

        switch (instrumentType) {
            case ThermalImager:
                // Example: a thermal imager with SSID unknown-1 shows only the thermal imager text
                // plus a trailing space, while a known SSID is appended after that space.
                displayText = getString(R.string.thermal_imager) + " " + (unknownName ? "" : ssid);
                break;
            case PowerQualityAnalyzer:
                iconId = R.drawable.donar;
                displayText = unknownName ? extraInfo : ssid;
                break;
            case ScopeMeter:
                iconId = R.drawable.prism_cap;
                displayText = unknownName ? extraInfo : ssid;
                break;
            case WifiSDKSupportedTool:
                displayText = unknownName ? extraInfo : ssid;
                // The SDK tool icon is picked by the first matching model substring in the label;
                // the first test ignores case and the later ones do not.
                if (displayText != null && displayText.toLowerCase().contains("Fluke173".toLowerCase())) {
                    iconId = R.drawable.aron_dark;
                } else if (displayText != null && displayText.contains("PTi120")) {
                    iconId = R.drawable.ic_rex_tool_icon;
                } else if (displayText != null && (displayText.contains("TiS20+") || displayText.contains("TiS55+") || displayText.contains("TiS75+"))) {
                    iconId = R.drawable.ti_icon;
                } else {
                    iconId = R.drawable.ic_rover_tool_icon;
                }
                break;
            default:
                // Any other type gets no icon, since a resource id of 0 draws nothing, and its
                // label stays empty.
                iconId = 0;
                break;
        }

        // add device layout
        buttonLayout = getActivity().getLayoutInflater().inflate(R.layout.device_discover_button, mDeviceLayout, false);
        wifiInstrumentText = (TextView) buttonLayout.findViewById(R.id.device_name);
        wifiInstrumentText.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        wifiInstrumentText.setText(displayText);
        // Both the layout and its label carry the SSID tag; findViewWithTag checks a parent before
        // its children, so tag lookups return the whole button layout.
        wifiInstrumentText.setTag(ssid);

        buttonLayout.setTag(ssid);
        if (instrumentType == WifiInstrumentType.WifiSDKSupportedTool) {
            // SDK tools skip the service connect and go straight to the capture view; for guest
            // logins, SSIDs containing any of the listed model strings only get a toast.
            buttonLayout.setOnClickListener(v -> {
                FlukeApplication fApp = (FlukeApplication) getActivity().getApplication();
                if (fApp.isGuestLogin()) {
                    if (ssid != null && (ssid.contains("PTi120") || ssid.contains("TiS20+") || ssid.contains("TiS55+") || ssid.contains("TiS75+"))) {
                        Toast.makeText(getActivity(), getString(R.string.guest_access_restrict_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mMainActivity.switchToCaptureView();
            });

            wifiInstrumentText.setOnClickListener(v -> {
                FlukeApplication fApp = (FlukeApplication) getActivity().getApplication();
                if (fApp.isGuestLogin()) {
                    if (ssid != null && (ssid.contains("PTi120") || ssid.contains("TiS20+") || ssid.contains("TiS55+") || ssid.contains("TiS75+"))) {
                        Toast.makeText(getActivity(), getString(R.string.guest_access_restrict_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mMainActivity.switchToCaptureView();

            });
        } else {
            // Other types connect through the service; the same listener class is set on both the
            // label and the layout so either tap works.
            wifiInstrumentText.setOnClickListener(new WifiDeviceButtonClickListener(ssid, instrumentType));
            buttonLayout.setOnClickListener(new WifiDeviceButtonClickListener(ssid, instrumentType));

        }

        buttonLayoutParams = StyleUtil.layoutFromStyle(getActivity(), R.style.FlukeCaptureButton,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = (int) getResources().getDimension(
                R.dimen.fluke_capture_button_margin);
        deviceConnectState = (TextView) buttonLayout.findViewById(R.id.device_state);

        try {
            IFlukeDeviceCommand svc = mMainActivity.getService();
            // Checks the service's current SSID rather than this ssid; when that instrument is
            // connected the state text is set to the connect string, otherwise the layout's
            // default text remains.
            if(svc !=null && svc.isInstrumentConnected(svc.getSSID()))
                deviceConnectState.setText(R.string.connect);
        } catch(RemoteException rEx) {
            FirebaseCrashlyticsUtil.recordException(rEx);
            Log.e(TAG, "threw an exception displaying the thermal imager button", rEx);
        }
        mDeviceLayout.addView(buttonLayout, buttonLayoutParams);

        // Counted only after the view is added, matching the decrements in the removal methods.
        mDiscoveredWifiInstruments++;

        // set the device name as a content description so it can be accessed by UI testing software
        wifiInstrumentText.setContentDescription(ssid);
        deviceConnectState.setContentDescription(ssid);

        // The Wi-Fi help panel is hidden once any Wi-Fi instrument has a button.
        mWifiInfoLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Removes any wifi instrument buttons from the screen.
     */
    private void removeWifiInstrumentButtons() {

        View wifiDevice;

        // findViewById returns only the first match, so the loop repeats until no child with that
        // id is left, subtracting one from the counter per removed view.
        do {
            wifiDevice = mDeviceLayout.findViewById(R.id.ti_discover_btn_layout);
            if (wifiDevice != null) {
                mDeviceLayout.removeView(wifiDevice);
                mDiscoveredWifiInstruments--;
            }
        } while(wifiDevice != null);
    }

    /**
     * Removes a wifi instrument button from the screen if it exists.
     */
    private void removeWifiInstrumentButton(String tagValue) {

        // Looks only inside the device list; when no view has that tag nothing changes, so the
        // counter drops only for a real removal.
        View wifiDevice = mDeviceLayout.findViewWithTag(tagValue);

        if (wifiDevice != null) {
            mDeviceLayout.removeView(wifiDevice);
            mDiscoveredWifiInstruments--;
        }
    }

    /**
     * Adds a bluetooth device button to the screen.
     *
     * @param device the discovered device
     */
    private void addDeviceButton(DeviceInfo device) {

        RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.device_discover_button, mDeviceLayout, false);

        // The DeviceInfo tag is what getDeviceButtonLayout matches by address, and what
        // ViewUtils.removeByTagType uses to clear BLE buttons in startScan.
        layout.setTag(device);
        TextView button = (TextView) layout.findViewById(R.id.device_name);
        button.setText(device.getDeviceName());

        IFlukeDeviceCommand svc = mMainActivity.getService();
        // The icon comes from the first test that matches, in this order; two branches also depend
        // on feature toggles, and a device that matches none gets no icon.
        if(FeatureToggleManager.getInstance(getContext()).isEeVeeEnabled() && device.is1555FC(svc)) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_1555, 0, 0, 0);
            button.setCompoundDrawablePadding(50);
        } else if (device.isZulu() || device.isHermes() || (FeatureToggleManager.getInstance(getActivity()).isHerculesEnabled() && device.isHercules())) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clamp, 0, 0, 0);
            button.setPadding(ViewUtils.convertToPx(getContext(), 17), 0, 0, 0);
            button.setCompoundDrawablePadding(30);
        } else if (device instanceof FlukeLiveUpdateServiceContract || device.isQueeg()) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hudson_icon, 0, 0, 0);
            button.setCompoundDrawablePadding(15);
        } else if (device.is805FC(svc)) {
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vibration_meter, 0, 0, 0);
            button.setCompoundDrawablePadding(15);
        }

        layout.setOnClickListener(new CaptureDeviceListener(device));

        LinearLayout.LayoutParams deviceButtonParams = StyleUtil.layoutFromStyle(getActivity(), R.style.FlukeCaptureButton,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        deviceButtonParams.topMargin = (int)getResources().getDimension(R.dimen.dimen_12dp);

        // The button must be in the layout before showConnectionState, because that method's
        // spinner calls find the button again by address through getDeviceButtonLayout.
        mDeviceLayout.addView(layout, deviceButtonParams);

        showConnectionState(layout, device);

        View connectStateButton = layout.findViewById(R.id.device_state);
        // The device address is set as the content description of both the state text and the name
        // so either can be found by address.
        connectStateButton.setContentDescription(device.getDeviceAddress());

        button.setContentDescription(device.getDeviceAddress());

    }

    /**
     * Starts capture of data from a device.
     *
     * @param device the device to capture from
     * @throws RemoteException if the device service call fails
     */
    private void startDeviceCapture(DeviceInfo device) throws RemoteException {

        // A device the service already reports as a target is not connected again; the tap only
        // moves on when all devices are ready.
        if (device.isTargetDevice(mMainActivity.getService())) {
            // if targets are selected then proceed to measurement screen

            if (allDevicesReady())
                mMainActivity.switchToCaptureView();
        } else {
            IFlukeDeviceCommand service = mMainActivity.getService();
            if (service != null) {
                boolean canCapture = false;
                // At most 6 target devices are allowed; example: with 6 targets the max devices
                // dialog shows its message formatted with 6 and no connection starts.
                if(DeviceInfo.numTargetDevices(service, mMainActivity.getDeviceList()) >= 6) {
                    String msg = String.format(getResources()
                            .getString(R.string.max_devices_exceeded), 6);
                    AlertDialogFragment alert = new AlertDialogFragment(
                            R.string.max_devices, msg);
                    alert.show(getFragmentManager(), "error_dialog");

                } else if(device instanceof Fluke166xDevice && isOtherHudsonInstrumentConnected(device)) {
                    String msg = getResources().getString(R.string.at_most_one_hudson_connection);
                    AlertDialogFragment alert = new AlertDialogFragment(
                            R.string.max_devices, msg);
                    alert.show(getFragmentManager(), "error_dialog");
                } else
                    canCapture = true;

                if (canCapture) {

                    // From here the capture view waits for allDevicesReady instead of opening on a
                    // tap.
                    captureRequested = true;
                    ((FragmentSwitcherActivity) mMainActivity).setCaptureRequested(true);

                    // stop the BLE scan before connecting
                    if(service.isScanning()) {
                        service.stopDeviceScan();
                    }

                    // connect to the device
                    if(device instanceof com.syrirel.device.flukeDevices.DeviceInfo) {
                        com.syrirel.device.flukeDevices.DeviceInfo deviceInfo =
                                (com.syrirel.device.flukeDevices.DeviceInfo) device;
                        deviceInfo.connectDevice(mConnectTimeoutSeconds * 1000);
                    } else
                        service.connectDevice(device.getDeviceAddress(),
                                mConnectTimeoutSeconds * 1000);
                    // The spinner stays until showConnectionState, the retry-failed receiver or
                    // the error receiver hides it.
                    showWaitSpinner(device, true);
                }
            }
        }

    }

    /**
     * True when another listed device of the 166x device class (a different address) is in state
     * CAPTURE_STARTED, connected, connecting or SERVICES_DISCOVERED. startScan disconnects devices
     * in exactly this set of states.
     */
    private boolean isOtherHudsonInstrumentConnected(final DeviceInfo deviceInfo) throws RemoteException {
        // Skips the device being connected by address, so tapping the same 166x device again is
        // not counted as a second connection.
        for(DeviceInfo device: mMainActivity.getDeviceList()) {
            if(device instanceof Fluke166xDevice &&
                    !device.getDeviceAddress().equals(deviceInfo.getDeviceAddress())) {
                Fluke166xDevice fluke166xDevice = (Fluke166xDevice) device;
                int connectionState = fluke166xDevice.getConnectionState();
                // CAPTURE_STARTED and SERVICES_DISCOVERED are device service specific connection states
                if(connectionState == BTDeviceInfo.CAPTURE_STARTED ||
                        connectionState == BluetoothProfile.STATE_CONNECTED ||
                        connectionState == BluetoothProfile.STATE_CONNECTING ||
                        connectionState == BTDeviceInfo.SERVICES_DISCOVERED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the connection state for a device in the discover view.
     *
     * @param device the device whose state is shown
     */
    private void showConnectionState(DeviceInfo device) {
        // Does nothing when the device has no button, for example after the view is gone or before
        // the button is built.
        RelativeLayout buttonLayout = getDeviceButtonLayout(device.getDeviceAddress());
        if(buttonLayout != null)
            showConnectionState(buttonLayout, device);
    }

    /**
     * Converts the current connection state to a user friendly string.
     *
     * @param buttonLayout A relative layout containing the device connect button
     * @param device The device info object for the device
     */
    private void showConnectionState(RelativeLayout buttonLayout, DeviceInfo device) {
        TextView connectionStateText = (TextView) buttonLayout.findViewById(R.id.device_state);
        try {
            IFlukeDeviceCommand service = mMainActivity.getService();
            // The state comes from the service, not from the broadcast, so a stale intent cannot
            // set the text.
            int state = service.getConnectionState(device.getDeviceAddress());
            switch (state) {
                case BluetoothProfile.STATE_CONNECTED:
                    showWaitSpinner(device, false);
                    connectionStateText.setText(R.string.connected);
                    break;
                // device service specific connection states
                case 259:
                case 260:
                case 261:
                    connectionStateText.setText(R.string.connected);
                    showWaitSpinner(device, false);
                    break;
                case 262:
                    showWaitSpinner(device, false);
                    connectionStateText.setText(R.string.connected);
                    break;
                // While the service is retrying a disconnected device the spinner stays on;
                // otherwise the text is reset and the spinner is left as it was. Other states,
                // such as connecting, leave the text unchanged.
                case BluetoothProfile.STATE_DISCONNECTED:
                    if(mMainActivity.getService().isRetrying(device.getDeviceAddress())) {
                        connectionStateText.setText(R.string.connect);
                        showWaitSpinner(device, true);
                    } else {
                        connectionStateText.setText(R.string.connect);

                    }
                    break;
            }

            if (!device.isCNX(mMainActivity.getService())) {
                // if we're capturing or connected, no need to wait
                if (state == 260 || state == 262) {
                    showWaitSpinner(device, false);
                    connectionStateText.setText(R.string.connected);
                }
            }
        } catch (RemoteException rEx) {
            // A remote failure falls back to the connect text.
            Log.e(TAG, "threw an exception getting the connection state of device " + device.getDeviceAddress(), rEx);
            connectionStateText.setText(R.string.connect);
        }
        // The text colour is set to black on every path, including the error path.
        connectionStateText.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
    }

    private RelativeLayout getDeviceButtonLayout(String deviceAddress) {
        // Returns null once the view is destroyed, so receivers that fire after the screen has
        // gone skip their UI work.
        if(getView() == null || mDeviceLayout == null)
            return null;
        for(int i = 0; i < mDeviceLayout.getChildCount(); i++) {
            View deviceButton = mDeviceLayout.getChildAt(i);
            Object tag = deviceButton.getTag();
            // Only children tagged with a DeviceInfo are checked; Wi-Fi buttons carry a String tag
            // and are skipped.
            if(tag instanceof DeviceInfo) {
                DeviceInfo device = (DeviceInfo) tag;
                if(device.getDeviceAddress().equals(deviceAddress))
                    return (RelativeLayout) deviceButton;
            }
        }
        return null;
    }

    /**
     * True only when at least one listed device is not disconnected, every such device reports
     * ready, and the Wi-Fi receiver is connected or has no connect pending. Example: one
     * disconnected device plus one ready device with no Wi-Fi request gives true; an empty list
     * gives false.
     */
    private boolean allDevicesReady() {
        IFlukeDeviceCommand service = mMainActivity.getService();
        boolean deviceConnected = false;

        for (DeviceInfo device : mMainActivity.getDeviceList()) {
            try {
                if (service.getConnectionState(device.getDeviceAddress()) != BluetoothGatt.STATE_DISCONNECTED) {
                    if (!device.isDeviceReady(service))
                        return false;
                    deviceConnected = true;
                }
            } catch(RemoteException rEx) {
                FirebaseCrashlyticsUtil.recordException(rEx);
                Log.e(TAG, "threw an exception trying to get the connection state for " + device.getDeviceAddress(), rEx);
            }
        }

        if(deviceConnected) {
            // only if the wifi instrument is not busy
            if(mWifiInstrumentReceiver.isConnected() || !mWifiInstrumentReceiver.isConnectRequested())
                return true;
        }
        return false;
    }

    private void showLocationDialog() {
        // Avoids stacking dialogs while the shared dialog field holds one that is still added.
        if (mCustomDialogFragment != null && mCustomDialogFragment.isAdded())
            return;
        // Location services are only worth enabling after the permission is granted, so without it
        // no dialog is shown.
        if (isLocationPermissionGranted) {
            mIsLocationDialogShown = true;
            mCustomDialogFragment = new CustomDialogFragment(
                    getString(R.string.enable_location_title),
                    getString(R.string.enable_location_message), getString(R.string.ok),
                    getString(R.string.cancel), CustomDialogFragment.DialogType.TWO_BUTTONS, view -> {
                // The OK button dismisses with state loss allowed, then opens location settings
                // for a result if the fragment is still attached.
                if (mCustomDialogFragment != null)
                    mCustomDialogFragment.dismissAllowingStateLoss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                if (this.isAdded())
                    startActivityForResult(intent, Constants.RequestCodes.LOCATION_ACCESS);
            }, view -> {
                // Cancel leaves location off, so the banner with the enable link is shown instead.
                if (mCustomDialogFragment != null)
                    mCustomDialogFragment.dismiss();
                mLocationBanner.setVisibility(View.VISIBLE);
            }, false);
            mCustomDialogFragment.show(getFragmentManager(), "LOCATION_DIALOG");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RequestCodes.LOCATION_ACCESS) {
            // The banner matches whether location services are on after returning from settings.
            if (PermissionUtils.isLocationServicesAvailable(getActivity())) {
                mLocationBanner.setVisibility(View.GONE);
            } else {
                mLocationBanner.setVisibility(View.VISIBLE);
            }

        } else if ((data != null) && (requestCode == ASSIGN_ASSET_ACTION_REQ_CODE) && (resultCode == Activity.RESULT_OK)) {

            Asset asset = data.getParcelableExtra("current_asset");
            if(asset != null)
                assignAssetFromIntentData(asset);

        } else if (data != null && (requestCode == ASSIGN_WORK_ORDER_ACTION_REQ_CODE) && (resultCode == Activity.RESULT_OK)) {

            WorkOrder workOrder = data.getParcelableExtra("work_order");
            if(workOrder != null)
                assignWorkOrderFromIntentData(workOrder);

        }
    }


    /**
     * Tracks a Wi-Fi instrument connection: connectRequested is set when the user taps an
     * instrument and cleared by startScan, while connected is set on READY only when a connect was
     * requested and cleared on found, disconnect or a different access point.
     */
    private class WifiInstrumentReceiver extends BroadcastReceiver {
        protected boolean connectRequested;
        protected boolean connected;

        public void setConnectRequested(boolean request) {
            connectRequested = request;
        }

        public boolean isConnectRequested() {
            return connectRequested;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            WifiInstrumentType instrumentType = intent
                    .getParcelableExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE);
            String name = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME);
            String extraData = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO);
            IFlukeDeviceCommand service = mMainActivity.getService();
            // Defaults to the in-use text; each branch below either replaces it or sets -1 so no
            // state text is shown.
            int stateResource = R.string.device_inuse;

            // Found broadcasts are handled only while the scanner reports Wi-Fi on.
            if (Objects.equals(action, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND) && WifiDeviceScanner.isWiFiON()) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android 12 and later, found broadcasts that arrive while the screen is
                    // paused are dropped.
                    if (!isOnResume)
                        return;
                    if (!isLocationPermissionRequested && new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity()).isRequestForNewPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                        // Marks the location request, only when one is made, as wifi-triggered. On
                        // a grant the result handler then restarts the scan instead of prompting
                        // for location services; a camera or Bluetooth request pending keeps its own.
                        isWifiLocationPermissionRequest = true;
                        mCurrentPermissionRequest = LOCATION_PERMISSION_REQUEST;
                        isLocationPermissionRequested = true;
                        // The found broadcast that caused the request is dropped, so its button
                        // appears only on a later found broadcast.
                        return;
                    }
                }
                if (instrumentType != null) {
                    
                    // For service instruments the button tagged with the handler's host address is
                    // removed first; SDK tools keep theirs.
                    if (instrumentType != WifiInstrumentType.WifiSDKSupportedTool)
                        removeWifiInstrumentButton(mWifiToolsHandler.getHostAddress());

                    switch (instrumentType) {
                        case ThermalImager:
                            if (addWifiDeviceButton(name, WifiInstrumentType.ThermalImager, extraData)) {
                                // A new thermal imager button shows connect unless its extra info
                                // is the busy marker, which keeps the in-use text; an existing
                                // button gives -1 and its text is left alone.
                                stateResource = (extraData != null && extraData.equals(INSTRUMENT_BUSY)) ? stateResource : R.string.connect;
                            } else
                                stateResource = -1;
                            break;
                        case PowerQualityAnalyzer:
                            if (addWifiDeviceButton(name, WifiInstrumentType.PowerQualityAnalyzer, extraData))
                                stateResource = R.string.connect;
                            else
                                stateResource = -1;
                            break;
                        case ScopeMeter:
                            if (addWifiDeviceButton(name, WifiInstrumentType.ScopeMeter, extraData))
                                stateResource = R.string.connect;
                            else
                                stateResource = -1;
                            break;

                        case WifiSDKSupportedTool:
                            if (addWifiDeviceButton(name, WifiInstrumentType.WifiSDKSupportedTool, extraData))
                                stateResource = R.string.connect;
                            else
                                stateResource = -1;
                            break;

                        default:
                            Log.w(TAG, "Unknown wifi instrument type");
                            stateResource = -1;
                            break;
                    }
                } else
                    stateResource = -1;

                // A fresh discovery means the instrument is no longer marked connected.
                setConnected(false);

                if (stateResource != -1)
                    showWifiInstrumentState(stateResource, name);

            } else if (Objects.equals(action, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND)) {
                // Empty or null names are ignored so no untagged view is searched for.
                if (!TextUtils.isEmpty(name))
                    removeWifiInstrumentButton(name);
            } else if (Objects.equals(action, FlukeDeviceService.ACTION_GEMINI_WIFI_INSTRUMENT_BUSY)) {

                if (!TextUtils.isEmpty(name)) {
                    // show device is in use on the button so the user knows why it's not responding to them
                    showWifiInstrumentState(R.string.device_inuse, name);

                    // restore the previous wifi connection
                    try {
                        // The service is asked to restore the previous Wi-Fi network once a busy
                        // instrument is reported.
                        mMainActivity.getService().restorePreviousWifiConnection();
                    } catch(RemoteException rEx) {
                        Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the thermal imager was disconnected", rEx);
                    }
                }
            } else if (Objects.equals(action, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {

                // set the text on the side of the button correctly based on the instrument type
                if (instrumentType != null) {
                    // Thermal imagers show connect on READY while analyzers and scope meters show
                    // connected; SDK tools fall to the default and only log a warning.
                    switch (instrumentType) {
                        case ThermalImager:
                            showWifiInstrumentState(R.string.connect, name);
                            break;
                        case PowerQualityAnalyzer:
                            showWifiInstrumentState(R.string.connected, name);
                            break;
                        case ScopeMeter:
                            showWifiInstrumentState(R.string.connected, name);
                            break;
                        default:
                            Log.w(TAG, "Unknown wifi instrument type");
                            break;
                    }
                }


                // switch to the capture view if the user requested a connection
                if (connectRequested) {
                    setConnected(true);

                    // switch to the capture view if possible
                    if (allDevicesReady() || !captureRequested)
                        mMainActivity.switchToCaptureView();
                }

            } else if (Objects.equals(action, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
                // remove the instrument button and reset our state

                if (instrumentType != null) {
                    switch (instrumentType) {
                        case ThermalImager:
                            removeWifiInstrumentButton(name);
                            break;
                        case PowerQualityAnalyzer:
                            removeWifiInstrumentButton(name);
                            break;
                        case ScopeMeter:
                            removeWifiInstrumentButton(name);
                            break;
                        case WifiSDKSupportedTool:
                            removeWifiInstrumentButton(name);
                            break;
                        default:
                            Log.w(TAG, "Unknown wifi instrument type");
                            break;
                    }
                }

                // Once the instrument's button is gone, the help panel returns unless the user
                // closed it.
                FlukeApplication application = (FlukeApplication) getActivity().getApplication();
                if (!application.isWifiInfoCloseClicked()) {
                    mWifiInfoLayout.setVisibility(View.VISIBLE);
                }
                setConnected(false);

            } else if (Objects.equals(action, FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
                showWifiInstrumentState(R.string.thermal_imager_different_ap, name);
                setConnected(false);

            } else if (Objects.equals(action, FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
                try {
                    // Thermal imagers and analyzers are polled at TI_POLL_MSEC; the broadcast's
                    // extra info is stored as the connected tool gateway.
                    WifiInstrumentType type = service.getConnectedInstrument();
                    if(type == WifiInstrumentType.ThermalImager || type == WifiInstrumentType.PowerQualityAnalyzer) {
                        service.pollThermalImager(TI_POLL_MSEC);
                    }
                    // Remember app info
                    ((FragmentSwitcherActivity) mMainActivity)
                            .setConnectedToolGateway(extraData);
                    if (allDevicesReady() || !captureRequested)
                        mMainActivity.switchToCaptureView();
                } catch(RemoteException rEx) {
                    FirebaseCrashlyticsUtil.recordException(rEx);
                    Log.e(TAG, "threw a remote exception attempting to connect to the instrument", rEx);
                } catch(IllegalStateException ieEx) {
                    FirebaseCrashlyticsUtil.recordException(ieEx);
                    Log.w(TAG, "Unable to connect to instrument");
                }
            }
        }

        /**
         * Shows a text string next to the device button
         *
         * @param stateResource A string that indicates the state
         * @param tagName The tag of the device button
         */
        protected void showWifiInstrumentState(int stateResource, String tagName) {
            // The lookup by tag spans the whole fragment view. The spinner is hidden on every
            // state change.
            // A state that comes once Discovery's view is gone (the user has gone on to Capture) has no button to show on.
            if (getView() == null) return;
            // The tag lookup returns the button layout rather than its label, because the layout
            // is visited first; callers pass -1 never, since they skip it.
            View buttonNode = getView().findViewWithTag(tagName);

            if(buttonNode != null) {
                ProgressBar spinner = (ProgressBar) buttonNode.findViewById(R.id.connect_spinner);
                if(spinner != null)
                    spinner.setVisibility(View.INVISIBLE);
                TextView stateTextView = (TextView)buttonNode.findViewById(R.id.device_state);
                if(stateTextView != null)
                    stateTextView.setText(stateResource);
            }
        }

    }

    /**
     * Tap handler for service-connected Wi-Fi instruments; it holds the SSID and type the button
     * was built with.
     */
    private class WifiDeviceButtonClickListener implements View.OnClickListener {

        // The SSID of the device to reconnect to
        private String mSSID;
        // The type of instrument we want to reconnect to
        private WifiInstrumentType mDeviceType;

        WifiDeviceButtonClickListener(String ssid, WifiInstrumentType type) {
            mSSID = ssid;
            mDeviceType = type;
        }

        /* (non-Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            FlukeApplication fApp = (FlukeApplication) getActivity().getApplication();
            // Guest logins cannot connect to SSIDs containing any of the listed model strings;
            // they get a long toast.
            if (fApp.isGuestLogin() && mSSID != null && (mSSID.contains("PTi120") || mSSID.contains("TiS20+") || mSSID.contains("TiS55+") || mSSID.contains("TiS75+"))) {
                Toast.makeText(mParentActivity, getString(R.string.guest_access_restrict_msg), Toast.LENGTH_LONG).show();
                return;
            }
            // With airplane mode on or Wi-Fi unavailable, a type-specific message is shown and no
            // connection starts; types without a case here show an empty toast.
            if (FlukeApplication.isAirplaneModeON() || !FlukeApplication.isWifiAvailable()) {
                String connectMsg = "";
                switch (mDeviceType) {
                    case ThermalImager:
                        connectMsg = getString(R.string.thermalimage_connect_msg);
                        break;
                    case PowerQualityAnalyzer:
                        connectMsg = getString(R.string.powerquality_analyzer_connect_msg);
                        break;
                    case ScopeMeter:
                        connectMsg = getString(R.string.scope_meter_connect_msg);
                        break;
                    case PowerLogger:
                        connectMsg = getString(R.string.powerlogger_connect_msg);
                        break;
                }

                Toast.makeText(mParentActivity, connectMsg, Toast.LENGTH_LONG).show();
                return;
            }

            // Ignore clicks on a button that shows the device is in use
            View buttonNode = getView().findViewWithTag(mSSID);
            TextView stateTextView = (TextView)buttonNode.findViewById(R.id.device_state);

            // Taps are ignored while the state text equals the localized in-use string.
            if(!stateTextView.getText().equals(getString(R.string.device_inuse))) {

                IFlukeDeviceCommand service = mMainActivity.getService();

                try {
                    // The connect request comes first, and the flag is set only if it did not
                    // throw; the previous network is then saved and connectToWifiTool runs at once
                    // without waiting for the READY broadcast.
                    service.connect(mSSID);
                    mWifiInstrumentReceiver.setConnectRequested(true);

                    saveWifiConnectionToPreferences();
                    // poll the instrument and continue to the capture view if possible
                    connectToWifiTool(service);
                } catch (RemoteException rEx) {
                    FirebaseCrashlyticsUtil.recordException(rEx);
                    Log.e(TAG, "threw a remote exception attempting to connect to the instrument", rEx);
                } catch (IllegalStateException ieEx) {
                    FirebaseCrashlyticsUtil.recordException(ieEx);
                    Log.w(TAG, "Unable to connect to instrument");
                }
            }
        }
    }

    /**
     * Polls thermal imagers and analyzers, records the service's app info as the connected tool
     * gateway, and opens the capture view, marking the Wi-Fi instrument connected, when all
     * devices are ready or no BLE capture is pending.
     */
    private void connectToWifiTool(IFlukeDeviceCommand service) throws RemoteException {
        WifiInstrumentType type = service.getConnectedInstrument();
        if(type == WifiInstrumentType.ThermalImager || type == WifiInstrumentType.PowerQualityAnalyzer) {
            service.pollThermalImager(TI_POLL_MSEC);
        }
        // Remember app info
        ((FragmentSwitcherActivity) mMainActivity)
                .setConnectedToolGateway(service.getDeviceAppInfo());
        Log.i(TAG, "Connected tool gateway - " + service.getDeviceAppInfo());
        // Move into capture view if possible
        if (allDevicesReady() || !captureRequested) {
            ((FragmentSwitcherActivity) getActivity())
                    .setIsWifiInstrumentConnected(true);
            mMainActivity.switchToCaptureView();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // only request code 1 is handled; mCurrentPermissionRequest tells which permission was requested
        if (requestCode != PermissionUtils.REQUEST_CODE_SOME_FEATURES_PERMISSIONS_FRAGMENT)
            return;
        // Each case also re-checks the stored kind. In every case, empty grant arrays, which come
        // from a cancelled request, do nothing.
        switch (mCurrentPermissionRequest) {
            case CAMERA_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == CAMERA_PERMISSION_REQUEST) {
                    startCameraPreview();
                } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED) && mCurrentPermissionRequest == CAMERA_PERMISSION_REQUEST) {
                    // A denial with no rationale to show means never ask again, so the user is
                    // sent to grant the permission from app settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        CustomDialogFragment.showAcceptPermissionDialog(getActivity(),
                                getString(R.string.permission),
                                getString(R.string.accept_permission_from_settings, getString(R.string.camera)), "accept_permission_dialog", true);
                    }
                }
                break;
            }
            case LOCATION_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == LOCATION_PERMISSION_REQUEST) {
                    // A startup grant marks the permission granted and asks for location services
                    // if they are off; a Wi-Fi triggered grant restarts the scan if Bluetooth
                    // scanning is allowed, without setting isLocationPermissionGranted.
                    if (!isWifiLocationPermissionRequest) {
                        isLocationPermissionGranted = true;
                        if (!PermissionUtils.isLocationServicesAvailable(getActivity()))
                            showLocationDialog();
                    } else if (isBluetoothPermissionGranted) {
                        startScan();
                    }
                } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED) && mCurrentPermissionRequest == LOCATION_PERMISSION_REQUEST) {
                    // If the user has denied the permission and checked "never ask again",
                    // ask the user to grant it from the app settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // After a permanent denial, a startup request shows the settings dialog,
                        // while a Wi-Fi triggered one still restarts the scan when Bluetooth
                        // scanning is allowed.
                        if (!isWifiLocationPermissionRequest) {
                            CustomDialogFragment.showAcceptPermissionDialog(getActivity(),
                                    getString(R.string.permission),
                                    getString(R.string.accept_permission_from_settings, getString(R.string.equipment_location)), "accept_permission_dialog", true);
                        } else if (isBluetoothPermissionGranted) {
                            startScan();
                        }
                    }
                }
                break;
            }
            case BLUETOOTH_SCAN_PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mCurrentPermissionRequest == BLUETOOTH_SCAN_PERMISSION_REQUEST) {
                    // A Bluetooth grant is recorded before scanning, so later rescan taps skip the
                    // permission check.
                    isBluetoothPermissionGranted = true;
                    startScan();
                } else if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED) && mCurrentPermissionRequest == BLUETOOTH_SCAN_PERMISSION_REQUEST) {
                    // If the user has denied the permission and checked "never ask again",
                    // ask the user to grant it from the app settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.BLUETOOTH_SCAN)) {
                        CustomDialogFragment.showAcceptPermissionDialog(getActivity(),
                                getString(R.string.permission),
                                getString(R.string.accept_permission_from_settings, getString(R.string.nearby_devices)), "accept_permission_dialog", true);
                    }
                }
                break;
            }
        }
    }

    private void startCameraPreview() {
        // Flags camera preview mode, then switches under the same rule as the manual measurement
        // button.
        mMainActivity.setCameraPreview(true);

        if (allDevicesReady() || !captureRequested)
            mMainActivity.switchToCaptureView();
    }

    /**
     * Listener for starting a device capture from the discover view
     */
    private class CaptureDeviceListener implements View.OnClickListener {
        /**
         * The device this button was built for; clicks act on this object, not on a list lookup.
         */
        protected DeviceInfo mDeviceInfo;

        CaptureDeviceListener(DeviceInfo deviceInfo) {

            this.mDeviceInfo = deviceInfo;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            FlukeApplication fApp = getFlukeApplication();
            IFlukeDeviceCommand service = mMainActivity.getService();
            // Guest logins cannot use devices that report is805FC; they get a toast and nothing
            // else happens.
            if(fApp.isGuestLogin() && mDeviceInfo.is805FC(service)){
                Toast.makeText(mParentActivity, getString(R.string.guest_access_tool_restrict_msg), Toast.LENGTH_LONG).show();
                return;
            }
            // rescan if bluetooth is turned off
            try {
                // With Bluetooth off, a toast appears and a rescan starts, and startDeviceCapture
                // still runs afterwards. Any exception here is recorded so the capture attempt
                // still runs.
                boolean enabled = service.isAdapterEnabled();
                if (!enabled) {
                    Toast.makeText(getActivity(), getString(R.string.bluetooth_off_rescan), Toast.LENGTH_LONG).show();
                    mRescanButton.performClick();

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(ex);
            }
            try {
                startDeviceCapture(mDeviceInfo);
            } catch (RemoteException rEx) {
                FirebaseCrashlyticsUtil.recordException(rEx);
                Log.e(TAG, "threw an exception starting device capture", rEx);
            }
        }
    }

    /**
     * Creates and adds a button to the layout when the device has been
     * discovered.
     */
    private class DeviceDiscoveredReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the device from the broadcast
            BluetoothDevice device = intent
                    .getParcelableExtra(DeviceService.EXTRA_DEVICE);

            // The service UUID picks how the device object is built; UUID.fromString needs a
            // well-formed string.
            String serviceUuid = intent
                    .getStringExtra(DeviceService.EXTRA_DEVICE_SERVICE_UUID);
            DeviceInfo deviceInfo = null;

            // Four known service UUIDs are built by DeviceFactory, which hands the device to
            // mDeviceCallback; any other UUID becomes a plain DeviceInfo that is added at once.
            if (FlukeLiveUpdateService.Services.LiveUpdate.equals(UUID.fromString(serviceUuid))) {
                IFlukeDeviceCommand service = mMainActivity.getService();
                DeviceFactory deviceFactory = new DeviceFactory(context, service, device, UUID.fromString(serviceUuid));
                deviceFactory.newInstance(mDeviceCallback);

            } else if (FlukeTIDownloadService.Services.ImageDownload.equals(UUID.fromString(serviceUuid))) {
                IFlukeDeviceCommand service = mMainActivity.getService();
                DeviceFactory deviceFactory = new DeviceFactory(context, service, device, UUID.fromString(serviceUuid));
                deviceFactory.newInstance(mDeviceCallback);
            } else if (FlukeVibrationService.Services.VibrationMeter.equals(UUID.fromString(serviceUuid))) {
                IFlukeDeviceCommand service = mMainActivity.getService();
                DeviceFactory deviceFactory = new DeviceFactory(context, service, device, UUID.fromString(serviceUuid));
                deviceFactory.newInstance(mDeviceCallback);
            } else if (FCQueegBLEService.Services.Queeg_Service.equals(UUID.fromString(serviceUuid))) {
                IFlukeDeviceCommand service = mMainActivity.getService();
                DeviceFactory deviceFactory = new DeviceFactory(context, service, device, UUID.fromString(serviceUuid));
                deviceFactory.newInstance(mDeviceCallback);
            } else {
                deviceInfo = new DeviceInfo(device, serviceUuid);
            }

            // deviceInfo stays null for factory-built devices, because their buttons are added
            // from the callback.
            if (deviceInfo != null)
                internalAddDeviceButton(deviceInfo);
        }
    }

    /**
     * Sends factory-built devices through internalAddDeviceButton, so they get the same address
     * de-duplication as plain discoveries.
     */
    private DeviceFactory.IDeviceCallback mDeviceCallback = DiscoveryFragment.this::internalAddDeviceButton;

    /**
     * When service has been discovered on certain Bluetooth device, start reading the respective
     * characteristics for that service.
     */
    private class ServicesDiscoveredReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for addresses missing from the host's list are ignored.
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if (deviceInfo != null) {

                // Each connected device gets the next free id from the shared list before any
                // characteristic is written.
                int deviceId = DeviceInfo.nextAvailableDeviceId(deviceAddress,
                        mMainActivity.getDeviceList());
                deviceInfo.setDeviceId(deviceId);

                // Only plain DeviceInfo objects and 805 devices are set up here; other
                // flukeDevices subclasses handle their own setup.
                if (!(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo) || deviceInfo instanceof Fluke805Device) {
                    try {
                        IFlukeDeviceCommand svc = mMainActivity.getService();
                        // Model and serial reads come back through
                        // DeviceCharacteristicsReadReceiver, which uses the model to decide on
                        // notifications.
                        svc.readCharacteristic(deviceAddress,
                                DeviceInfoService.Services.DeviceInfo.toString(),
                                DeviceInfoService.Characteristics.ModelNumber.toString());

                        svc.readCharacteristic(deviceAddress,
                                DeviceInfoService.Services.DeviceInfo.toString(),
                                DeviceInfoService.Characteristics.SerialNumber.toString());

                        // Writes the device id as one unsigned byte at offset 0, so it must fit 0
                        // to 255; example: id 3 is written as the single byte 3.
                        svc.writeCharacteristicInt(deviceAddress,
                                FlukeCnxService.Services.Cnx.toString(),
                                FlukeCnxService.Characteristics.CnxIdNumber.toString(),
                                deviceId, BluetoothGattCharacteristic.FORMAT_UINT8, 0);

                        showConnectionState(deviceInfo);
                        // CNX devices begin capture as soon as their services are found.
                        if (deviceInfo.isCNX(svc)) {
                            svc.captureDevice(deviceAddress,
                                    FlukeReadingService.Services.Reading.toString(),
                                    FlukeReadingService.Characteristics.Reading.toString());
                        }

                        // The host's capture flag is set here; the fragment's own captureRequested
                        // flag is not changed.
                        if (!((FragmentSwitcherActivity) mMainActivity).isCaptureRequested()) {
                            ((FragmentSwitcherActivity) mMainActivity).setCaptureRequested(true);
                        }
                    } catch (RemoteException rEx) {
                        FirebaseCrashlyticsUtil.recordException(rEx);
                        Log.e(TAG,
                                "threw a remote exception reading/writing device charactertics",
                                rEx);
                    }
                }
            }
        }
    }

    /**
     * Shows the scanning and "no devices" texts based on the current scan state
     */
    private class ScanStateReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Stored so startScan can tell whether a rescan interrupts a running scan.
            mScanState = action;

            if(mScanningTV != null) {
                if (Objects.equals(action, DeviceService.ACTION_START_DEVICE_SCAN)) {
                    mScanningTV.setVisibility(View.VISIBLE);
                    mNoDeviceTV.setVisibility(View.INVISIBLE);
                } else {
                    // A stop is handled only while the scanning label is visible, so repeated stop
                    // broadcasts change nothing.
                    if (mScanningTV.getVisibility() == View.VISIBLE) {

                        mScanningTV.setVisibility(View.GONE);
                        mNoDeviceTV.setVisibility(View.INVISIBLE);

                        // Example: a rescan started during a scan sets mRescanMode, so the stop it
                        // causes hides both labels without showing no devices, and the flag is
                        // then cleared.
                        if ((mMainActivity.getDeviceList().isEmpty())
                                && (mDiscoveredWifiInstruments == 0) && (!mRescanMode)) {
                            mNoDeviceTV.setText(getString(R.string.no_devices_discovered));
                            mNoDeviceTV.setVisibility(View.VISIBLE);
                        }

                        mRescanMode = false;
                    }
                }
            }
        }
    }

    private class RetryReconnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            // A missing extra gives -1, which never equals RETRIES_LEFT_FOR_UNSUPPORTED_DIALOG, so
            // no dialog is shown.
            int retriesLeft = intent.getIntExtra(DeviceService.EXTRA_RETRIES_LEFT, -1);
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if(retriesLeft == RETRIES_LEFT_FOR_UNSUPPORTED_DIALOG) {
                // Starts the analytics timer for the event that mixPanelEvent sends when the user
                // chooses retry or troubleshoot.
                FlukeApplication.getAnalyticsManager().timeEvent("Unsupported Phone");
                mCustomDialogFragment = new CustomDialogFragment(getString(R.string.trouble_connecting_dialog_title),
                        getString(R.string.trouble_connecting_dialog_msg),
                        getString(R.string.retry_title).toUpperCase(), getString(R.string.troubleshoot).toUpperCase(),
                        CustomDialogFragment.DialogType.ERROR_INFO, view -> {
                    // Retry only logs the choice and closes the dialog; the service keeps retrying
                    // on its own.
                    if (deviceInfo != null) {
                        mixPanelEvent(deviceInfo.getDeviceName(), errorCode, true, false);
                    } else {
                        mixPanelEvent("", errorCode, true, false);
                    }
                    if (mCustomDialogFragment != null) {
                        mCustomDialogFragment.dismiss();
                        mCustomDialogFragment = null;
                    }
                }, view -> {
                    // Take the user to the troubleshoot screen
                    if (mContext != null) {
                        Intent customErrorIntent = new Intent(mContext, BLETroubleShootActivity.class);
                        if (deviceInfo != null) {
                            mixPanelEvent(deviceInfo.getDeviceName(), errorCode, false, true);
                            customErrorIntent.putExtra(DeviceService.EXTRA_DEVICE, deviceInfo.getDeviceName());
                        } else {
                            mixPanelEvent("", errorCode, false, true);
                            customErrorIntent.putExtra(DeviceService.EXTRA_DEVICE,
                                    getString(R.string.the_fluke_tool));
                        }
                        if (DiscoveryFragment.this.isAdded())
                            startActivity(customErrorIntent);
                        if (mCustomDialogFragment != null) {
                            mCustomDialogFragment.dismiss();
                            mCustomDialogFragment = null;
                        }
                    }
                }, true);
                mCustomDialogFragment.show(getFragmentManager(), "ble_troubleshoot_error");
            }

            // While retrying, the button shows connect with the spinner on.
            if (deviceInfo != null) {
                RelativeLayout buttonLayout = getDeviceButtonLayout(deviceAddress);

                if(buttonLayout != null) {
                    TextView connectionStateText = (TextView) buttonLayout.findViewById(R.id.device_state);
                    connectionStateText.setText(R.string.connect);

                    showWaitSpinner(deviceInfo, true);
                }
            }
        }
    }

    private class RetryFailedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if (deviceInfo != null) {
                RelativeLayout buttonLayout = getDeviceButtonLayout(deviceAddress);

                if(buttonLayout != null) {
                    TextView connectionStateText = (TextView) buttonLayout.findViewById(R.id.device_state);
                    // When retries run out, the button returns to connect and the spinner stops.
                    connectionStateText.setText(R.string.connect);

                    showWaitSpinner(deviceInfo, false);
                }
            }
        }
    }

    /**
     * Listener for rescanning BLE devices
     */
    private class RescanClickListener implements View.OnClickListener {
        /*
         * (non-Javadoc)
         *
         * @see
         * android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View view) {
            // On Android 12 and later without the scan permission, a tap asks for it, and the
            // grant then calls startScan.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isBluetoothPermissionGranted) {
                checkBluetoothScanPermission();
            } else {
                startScan();
            }
        }
    }

    /**
     * Clears every button, disconnects active BLE devices, empties the shared list and restarts
     * both scans; devices reappear only as the new scan finds them.
     */
    private void startScan() {
        IFlukeDeviceCommand service = mMainActivity.getService();

        // A scan already running marks rescan mode, so its stop broadcast does not show the
        // no-devices text.
        if(Objects.equals(mScanState, DeviceService.ACTION_START_DEVICE_SCAN)) {
            mRescanMode = true;
        }

        removeWifiInstrumentButtons();
        // BLE buttons are removed by their DeviceInfo tag type, Wi-Fi buttons by view id.
        ViewUtils.removeByTagType(mDeviceLayout, DeviceInfo.class);

        try {
            // stop scanning for wifi devices
            mWifiToolsHandler.stopWifiScanning();

            // stop scanning for BLE devices
            service.stopDeviceScan();

            // Only reads entries here; the whole list is cleared after the loop.
            for (int i = mMainActivity.getDeviceList().size() - 1; i >= 0; i--) {
                DeviceInfo deviceInfo = mMainActivity.getDeviceList().get(i);
                int state = service
                        .getConnectionState(deviceInfo.getDeviceAddress());
                // remove the capture of devices in the device service state 262
                if (state == 262 &&
                        (!(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo) ||
                                deviceInfo instanceof Fluke279Device ||
                                deviceInfo instanceof Fluke805Device)) {
                    service.removeCaptureDevice(deviceInfo.getDeviceAddress());
                }

                // A device that has had connect() called on it should be disconnected when rescanning
                if(state == 262 ||
                        state == BluetoothProfile.STATE_CONNECTED ||
                        state == BluetoothProfile.STATE_CONNECTING ||
                        state == 260) {
                    // flukeDevices subclasses disconnect themselves; other devices are
                    // disconnected through the service by address.
                    if(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo)
                        ((com.syrirel.device.flukeDevices.DeviceInfo) deviceInfo).disconnectDevice(true);
                    else
                        service.disconnectDevice(deviceInfo.getDeviceAddress());
                }
            }
            // Emptying the list also ends allDevicesReady's view of those devices until they are
            // found again.
            mMainActivity.getDeviceList().clear();

            CombineThreePhase mCombineThreePhase = new CombineThreePhase();
            mCombineThreePhase.clearDeviceInfoList();

            FlukeApplication application = (FlukeApplication) getActivity().getApplication();
            if (!application.isWifiInfoCloseClicked()) {
                mWifiInfoLayout.setVisibility(View.VISIBLE);
            }
            // Clearing the Wi-Fi connect flag means allDevicesReady no longer waits on a Wi-Fi
            // instrument.
            mWifiInstrumentReceiver.setConnectRequested(false);
            ((FragmentSwitcherActivity) getActivity()).setIsWifiInstrumentConnected(false);

            mMainActivity.scanDevices();

            // The Wi-Fi tool scan restarts under the same location rule as onResume.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                boolean locationAvailable = PermissionUtils.isLocationServicesAvailable(getActivity());
                if (locationAvailable && isLocationPermissionGranted) {
                    mWifiToolsHandler.startScanWifiTools();
                }
            } else {
                mWifiToolsHandler.startScanWifiTools();
            }

        } catch(RemoteException rEx) {
            FirebaseCrashlyticsUtil.recordException(rEx);
            Log.e(TAG,"threw a remote exception rescanning for devices", rEx);
        }
    }

    /**
     * Resets the device button when the service reports an error.
     */
    private class ErrorReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage = intent
                    .getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE);
            // A missing error code defaults to GATT_SUCCESS.
            int statusCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE,
                    BluetoothGatt.GATT_SUCCESS);
            String deviceAddress = intent
                    .getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            // Errors without a device address are ignored.
            if (deviceAddress != null) {
                RelativeLayout buttonLayout = getDeviceButtonLayout(deviceAddress);
                DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

                // Both the button and the device info are required; an error for a device without
                // a button returns early.
                if ((buttonLayout == null) || (deviceInfo == null)) {
                    Log.e(TAG, "failed to find device info for address ");
                    return;
                }

                // rescan if a logging clamp meter reports an error
                if(deviceInfo.getModelNumber() != null &&
                        deviceInfo.isClampMeterWithLogging() &&
                        deviceInfo.isDeviceLogging()) {
                    mRescanButton.performClick(); // hook up to rescan procedure
                }

                TextView connectionStateText = (TextView) buttonLayout.findViewById(R.id.device_state);
                // The spinner is hidden for every handled error.
                showWaitSpinner(deviceInfo, false);

                // these error codes only reset the button text
                if (statusCode == 122 || statusCode == 102 || statusCode == 104) {
                    connectionStateText.setText(R.string.connect);
                } else {
                    try {
                        mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
                    } catch(RemoteException rEx) {
                        FirebaseCrashlyticsUtil.recordException(rEx);
                        Log.e(TAG, "threw an exception removing and disconnecting from the device", rEx);
                    }

                    connectionStateText.setText(R.string.connect);
                    // Returning false leaves the long click unconsumed.
                    connectionStateText.setOnLongClickListener(arg0 -> {
                        InfoDialogFragment infoDialog = new InfoDialogFragment(
                                R.string.connection_error, errorMessage);
                        infoDialog.show(getActivity().getSupportFragmentManager(), "info_dialog");
                        return false;
                    });

                }

                // Once the failed device is dropped, the remaining devices may all be ready, so a
                // pending capture can continue.
                if (allDevicesReady() && captureRequested)
                    mMainActivity.switchToCaptureView();
            }
        }
    }

    /**
     * Handles characteristic values read from a device.
     */
    protected class DeviceCharacteristicsReadReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicUuid = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if (deviceInfo != null) {

                // Only Device Information service reads are handled; reads for other services only
                // set the host's capture flag below.
                if (DeviceInfoService.Services.DeviceInfo.equals(UUID.fromString(serviceUuid))) {
                    if (DeviceInfoService.Characteristics.SerialNumber.equals(UUID.fromString(characteristicUuid))) {
                        // Decoded with the platform default charset and trimmed; the serial is
                        // stored only when at least one byte was read.
                        String serialNumber = new String(value).trim();
                        // only set the serial number if a value was read
                        if(value.length > 0) {
                            deviceInfo.setSerialNumber(serialNumber);
                        }
                    } else if (DeviceInfoService.Characteristics.ModelNumber.equals(UUID.fromString(characteristicUuid))) {
                        String modelNumber = new String(value).trim();
                        // The model is always stored, even when empty, and later tests such as the
                        // detached and logging-only checks depend on it.
                        deviceInfo.setModelNumber(modelNumber);

                        // check if the adapter is detached
                        if(deviceInfo.isDetachedAdapter()) {
                            AlertDialogFragment dialog = new AlertDialogFragment(R.string.detached_adapter, getResources().getString(R.string.adapter_is_detached));
                            dialog.show(getFragmentManager(), "error_dialog");
                        }
                        try {
                            IFlukeDeviceCommand svc = mMainActivity.getService();
                            // For a logging only adapter, we don't need to set up the characteristic
                            // notifications or do any additional state verification - we can just go straight
                            // to the capture view and take a logging-capture only reading.
                            if (deviceInfo.isLoggingOnlyAdapter(svc)) {
                                deviceInfo.setCanCapture(false);
                                showWaitSpinner(deviceInfo, false);

                                if (allDevicesReady())
                                    mMainActivity.switchToCaptureView();
                            } else if(!(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo) || deviceInfo instanceof Fluke279Device
                                    || deviceInfo instanceof Fluke805Device) {
                                // Enable Characteristic Notifications for logging-capable adapters
                                svc.setCharacteristicNotification(deviceAddress,
                                        FlukeReadingService.Services.Reading.toString(), FlukeReadingService.Characteristics.Reading.toString(),
                                        2000, true);
                            }
                        } catch(RemoteException rEx) {
                            FirebaseCrashlyticsUtil.recordException(rEx);
                        }
                    }

                    if (!TextUtils.isEmpty(deviceInfo.getModelNumber()) &&
                            !TextUtils.isEmpty(deviceInfo.getSerialNumber()) &&
                            !TextUtils.isEmpty(deviceInfo.getDeviceName())) {
                        deviceInfo.getDevice().getUuids();
                    }

                }
                // is the capture view already launched?
                if(!((FragmentSwitcherActivity) mMainActivity).isCaptureRequested()) {
                    ((FragmentSwitcherActivity) mMainActivity).setCaptureRequested(true);
                }
            }
        }
    }

    /**
     * Handles connection state changes of a device.
     */
    private class ConnectionStateReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            // A missing state defaults to GATT_SUCCESS, which shares the value 0 with
            // STATE_DISCONNECTED, so it is handled as a disconnect.
            int connectionState = intent.getIntExtra(DeviceService.EXTRA_STATE,
                    BluetoothGatt.GATT_SUCCESS);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if (deviceInfo != null) {
                // The button is refreshed from the service state before the broadcast's own state
                // is acted on.
                showConnectionState(deviceInfo);

                if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                    // remove the device; we're no longer
                    // capturing from this device
                    try {
                        // Only plain DeviceInfo objects and 279 or 805 devices are removed from
                        // capture; other subclasses manage their own capture.
                        if(!(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo) ||
                                deviceInfo instanceof Fluke279Device || deviceInfo instanceof Fluke805Device) {
                            mMainActivity.getService().removeCaptureDevice(
                                    deviceInfo.getDeviceAddress());
                        }
                    } catch(RemoteException rEx) {
                        FirebaseCrashlyticsUtil.recordException(rEx);
                        Log.e(TAG,"threw a remote exception attempting to remove a capture device", rEx);
                    }

                    // With the disconnected device gone, the remaining devices may be ready, so a
                    // pending capture can continue.
                    if (allDevicesReady() && captureRequested)
                        mMainActivity.switchToCaptureView();
                } else {
                    // discover services
                    try {
                        // Every state other than disconnected, including connecting, starts
                        // service discovery for plain devices and 279, 805 and 167x devices;
                        // ServicesDiscoveredReceiver continues the setup.
                        if(!(deviceInfo instanceof com.syrirel.device.flukeDevices.DeviceInfo) || deviceInfo instanceof Fluke279Device ||
                                deviceInfo instanceof Fluke805Device || deviceInfo instanceof Fluke167xDevice) {
                            mMainActivity.getService().discoverServices(deviceInfo.getDeviceAddress());
                        }
                    } catch(RemoteException rEx) {
                        FirebaseCrashlyticsUtil.recordException(rEx);
                        Log.e(TAG,"threw a remote exception on connection state", rEx);
                    }
                }
            }
        }
    }

    /**
     * Handles reading notifications of a device.
     */
    private class CharacteristicChangedReceiver extends BroadcastReceiver {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent
                    .getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

            if (deviceInfo != null) {
                // Service and characteristic UUIDs are parsed only for known devices; only the
                // reading characteristic is acted on.
                final UUID service = UUID.fromString(intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE));
                final UUID characteristic = UUID.fromString(intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC));

                if (FlukeReadingService.Services.Reading.equals(service) &&
                        FlukeReadingService.Characteristics.Reading.equals(characteristic)) {

                    // Id 0 means no id yet, so one is assigned when a reading arrives before the
                    // services-discovered setup has run.
                    if (deviceInfo.getDeviceId() == 0) {
                        int deviceId = DeviceInfo.nextAvailableDeviceId(deviceAddress, mMainActivity.getDeviceList());
                        deviceInfo.setDeviceId(deviceId);
                    }

                    try {

                        // continue to capture at regular intervals
                        IFlukeDeviceCommand service1 = mMainActivity.getService();
                        // After each notification the service is asked to capture again, and the
                        // text is changed to connected only when it is not showing it yet.
                        if(service1.hasReceivedNotification(
                                deviceAddress,
                                intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC))) {

                            service1.captureDevice(deviceAddress,
                                    FlukeReadingService.Services.Reading.toString(),
                                    FlukeReadingService.Characteristics.Reading.toString());

                            RelativeLayout buttonLayout = getDeviceButtonLayout(deviceAddress);
                            if(buttonLayout != null) {
                                TextView connectionStateText = (TextView)buttonLayout.findViewById(R.id.device_state);
                                if (connectionStateText.getText() != getString(R.string.connected)) {
                                    showWaitSpinner(deviceInfo, false);
                                    connectionStateText.setText(R.string.connected);
                                }
                            }
                        }

                        // Once every device is ready and the host has a capture requested, the
                        // Wi-Fi flag follows the connect request and the capture view opens.
                        if (allDevicesReady() && (((FragmentSwitcherActivity) mMainActivity).isCaptureRequested())) {

                            showWaitSpinner(deviceInfo, false);
                            // mark the wifi instrument as connected if a connection to it was requested
                            if (!((FragmentSwitcherActivity)getActivity()).getIsWifiInstrumentConnected())
                                ((FragmentSwitcherActivity)getActivity()).setIsWifiInstrumentConnected(mWifiInstrumentReceiver.isConnectRequested());
                            mMainActivity.switchToCaptureView();
                        } else if (!service1.isCapturing(deviceAddress) &&
                                !deviceInfo.isTargetDevice(service1) &&
                                (service1.getConnectionState(deviceAddress) != BluetoothGatt.STATE_DISCONNECTED)) {
                            service1.disconnectDevice(deviceAddress);
                        }
                    } catch (RemoteException rEx) {
                        FirebaseCrashlyticsUtil.recordException(rEx);
                        Log.e(TAG,"threw a remote exception on characteristic notification", rEx);
                    }
                }
            }
        }
    }

    /**
     * Marks the Wi-Fi instrument connected and rebroadcasts the connection as a found SDK tool
     * named by SSID; no extra info is sent, so a label falling back to it is null.
     */
    @Override
    public void onConnected(String SSID, String SSLD) {
        ((FragmentSwitcherActivity) mMainActivity)
                .setIsWifiInstrumentConnected(true);
        Intent connectedInstrument = new Intent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND);
        connectedInstrument.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.WifiSDKSupportedTool);
        connectedInstrument.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, SSID);

        mParentActivity.sendBroadcast(connectedInstrument);
    }

    @Override
    public void onDisconnected(String SSID) {
        // Turns the tool disconnect into a disconnect broadcast, so the receiver removes the
        // button tagged with this SSID and shows the help panel again.
        Intent disconnectedInstrument = new Intent(
                FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED);
        disconnectedInstrument.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.WifiSDKSupportedTool);
        disconnectedInstrument.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, SSID);
        mParentActivity.sendBroadcast(disconnectedInstrument);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for launchNativeWifiSettings and the troubleshooting dialog, both of which need a
        // context.
        mContext = context;
    }

    /**
     * Shows/hides the progress bar next to a device button
     *
     * @param device The device whose button is updated
     * @param show True shows the progress bar, false hides it
     */
    private void showWaitSpinner(DeviceInfo device, boolean show) {
        // Does nothing when the device has no button; the button layout is expected to contain the
        // connect spinner.
        RelativeLayout buttonLayout = getDeviceButtonLayout(device.getDeviceAddress());

        if(buttonLayout != null) {
            ProgressBar spinner = (ProgressBar) buttonLayout.findViewById(R.id.connect_spinner);
            spinner.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
