package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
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

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.flukeDevices.DeviceFactory;
import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ReceiverSupport;
import com.syrirel.util.StyleUtil;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists discovered Bluetooth devices and Wi-Fi instruments as buttons, connects to one when
 * tapped, and moves to the capture view once every connected device is ready. The device list
 * belongs to the host activity and outlives this fragment, so onResume rebuilds the buttons from
 * it rather than rescanning.
 */
public class DiscoveryFragment extends BroadcastReceiverFragment
{
	public static final String CONNECT_DIALOG = "connect_dialog";
	/**
	 * Poll period handed to pollThermalImager when a thermal imager or power quality analyzer
	 * connects.
	 */
	private static final int TI_POLL_MSEC = 3000;

	public static final String EXTRA_DEVICE_ID =
		DiscoveryFragment.class.getName() + ".EXTRA_DEVICE_ID";

	private IFlukeFragmentActivity mMainActivity;

	private WifiInstrumentReceiver mWifiInstrumentReceiver;
	private CharacteristicChangedReceiver mCharacteristicChangedReceiver;

	/**
	 * Seconds, read from the "connect_timeout" preference in onCreate and multiplied by 1000 when
	 * connecting, e.g. 15 gives a 15000 ms connect timeout.
	 */
	private int mConnectTimeoutSeconds = 15;
	/**
	 * Set true only when a tap actually starts a Bluetooth connect. While false, the clipboard,
	 * camera and Wi-Fi handlers switch to the capture view without waiting for allDevicesReady.
	 */
	private boolean mfCaptureRequested = false;

	private Button mRescanButton;

	/**
	 * Count of Wi-Fi instrument rows on screen. It goes up only when addWifiDeviceButton really
	 * adds a row and down for each row removed. ScanStateReceiver reads it to decide whether to
	 * show "no devices discovered".
	 */
	private int mDiscoveredWifiInstruments;

	private static final String TAG = DiscoveryFragment.class.getSimpleName();
	/**
	 * True only between a rescan pressed during a scan and the next stop-scan broadcast, which
	 * then skips the "no devices" message and clears this flag.
	 */
	private boolean mRescanMode = false;
	/**
	 * Last scan action seen by ScanStateReceiver; starts as stopped, so a rescan before any
	 * broadcast does not enter rescan mode.
	 */
	private String mScanState = DeviceService.ACTION_STOP_DEVICE_SCAN;
	private static final boolean ENABLE_FAKE_DOWNLOAD_DIALOG = false;
	private Activity mParentActivity;

	/**
	 * Devices built asynchronously by DeviceFactory pass through internalAddDeviceButton, so a
	 * repeat discovery of the same address adds no second button.
	 */
	private DeviceFactory.IDeviceCallback mDeviceCallback = new DeviceFactory.IDeviceCallback()
	{
		@Override
		public void onDeviceCreated(DeviceInfo device)
		{
			internalAddDeviceButton(device);
		}
	};

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SharedPreferences settings = this.getActivity().getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
		mConnectTimeoutSeconds = (int)settings.getInt("connect_timeout", 15);

		// The host activity must implement IFlukeFragmentActivity and also be a
		// FragmentSwitcherActivity, because it is cast to both; any other host throws
		// ClassCastException.
		mMainActivity = (IFlukeFragmentActivity)getActivity();
		mReceiverSupport = new ReceiverSupport(getActivity());
		// mReceiverSupport has to exist before registerReceivers, which hands every receiver to
		// it.
		registerReceivers();

		// Each new instance starts with no pending capture, and the activity's copy of the flag is
		// reset to match.
		mfCaptureRequested = false;
		((FragmentSwitcherActivity)mMainActivity).setCaptureRequested(mfCaptureRequested);

		mParentActivity = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		RelativeLayout discoverLayout =
				(RelativeLayout)getActivity().getLayoutInflater().inflate(R.layout.discover_view, null);

		FlukeApplication application = (FlukeApplication)getActivity().getApplication();
		application.getAnalyticsManager().reportViewAddItemUI();

		populateFakeActionBar(inflater);

		// home_text belongs to the activity's shared action bar, not to this fragment's layout, so
		// it is looked up through the activity.
		TextView home = (TextView) getActivity().findViewById(R.id.home_text);
		home.setText(R.string.capture);

		application = (FlukeApplication) getActivity().getApplication();
		if (FlukeApplication.isWorkOrdersDisabled){
			ImageView workOrders = (ImageView)discoverLayout.findViewById(R.id.workorder_link_image);
			workOrders.setVisibility(View.GONE);
		}

		ImageView assignEquipment = (ImageView)discoverLayout.findViewById(R.id.equipment_link_image);
		assignEquipment.setVisibility(View.GONE);

		ImageView discover = (ImageView)discoverLayout.findViewById(R.id.discover_image);
		discover.setImageResource(R.drawable.ic_select_connect);

		setListeners(discoverLayout);

		return discoverLayout;
	}

	public void onPause()
	{
		super.onPause();

		//stop the bluetooth scan when this fragment pauses
		try {
			// A RemoteException here is only logged, so onPause always completes.
			if (mMainActivity.getService() != null
					&& mMainActivity.getService().isScanning()) {
				mMainActivity.getService().stopDeviceScan();
			}
		} catch (RemoteException rex){
			Crashlytics.logException(rex);
			Log.e(TAG, "threw a remote exception stopping the device scan on pause", rex);
		}
	}

	public void onResume() {
		super.onResume();
		if (mMainActivity.getFakeActionBar().getVisibility()==View.GONE) {
			mMainActivity.getFakeActionBar().setVisibility(View.VISIBLE);
		}

		IFlukeDeviceCommand service = mMainActivity.getService();
		try {
			boolean scanning = false;

			// With the adapter on, the buttons are rebuilt from the cached list after clearing the
			// layout, so no duplicates appear. With it off, the rescan click clears the list and
			// starts a fresh scan, and scanning = true keeps the code below from starting another.
			if (service.isAdapterEnabled()) {
				LinearLayout deviceLayout = (LinearLayout) getView().findViewById(R.id.device_layout);
				deviceLayout.removeAllViews();

				//add the cached device list to the view
				ArrayList <com.syrirel.device.DeviceInfo> mDeviceList = mMainActivity.getDeviceList();
				for (com.syrirel.device.DeviceInfo deviceInfo : mDeviceList) {
					addDeviceButton(deviceInfo);
				}
			} else {
				mRescanButton.performClick();
				scanning = true;
			}

			//if we're not already scanning and we don't have any devices, start the rescan logic
			if (!scanning && !service.isScanning() && mMainActivity.getDeviceList().isEmpty()) {
				mRescanButton.performClick();
				scanning = true;
			} else {
				((TextView) getView().findViewById(R.id.device_scan)).setVisibility(View.VISIBLE);
			}

			// Reached only when no rescan was triggered: scans again while keeping the cached
			// devices and their buttons.
			if (!scanning) {
				//scan for fluke instruments
				service.scan("fluke");
			}
		} catch (RemoteException rex){
			Crashlytics.logException(rex);
			Log.e(TAG, "Threw a remote exception rescanning for devices in onResume", rex);
		}
	}

	/**
	 * add this device only if it isn't already in the list
	 * @param deviceInfo
	 */
	private void internalAddDeviceButton(com.syrirel.device.DeviceInfo deviceInfo) {
		// Devices are matched by address with a linear search. A button is added only together
		// with a list entry, so the list and the buttons stay in step.
		boolean isExist = false;
		for (int j = 0; j < mMainActivity.getDeviceList().size(); j++) {
			if (mMainActivity.getDeviceList().get(j).getDeviceAddress().equals(deviceInfo.getDeviceAddress())) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			mMainActivity.getDeviceList().add(deviceInfo);
			addDeviceButton(deviceInfo);
		}
	}

	/**
	 * remember the current wifi connection, unless it is an instrument's
	 * network, so that it can be restored later
	 */
	private void saveWifiConnectionToPreferences()
	{
		// WifiInfo.getSSID() usually returns the name wrapped in double quotes, and that quoted
		// form is what gets stored. The substring test below is case-sensitive.
		WifiManager wifiManager = (WifiManager)this.getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		if (wifiInfo != null && !wifiInfo.getSSID().contains("fluke")) {
			SharedPreferences settings = this.getActivity().getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("previous_wifi_ssid", wifiInfo.getSSID());
			// commit() writes synchronously and returns only after the preference is stored.
			editor.commit();
			//TODO: we could save the hashcode to verify later when we disconnect that the user actually did connect
		}
	}

	//setup all of our broadcast receivers
	private void registerReceivers()
	{
		//register for when devices are discovered
		addReceiverForRegistration(new DeviceDiscoveredReceiver(), DeviceService.ACTION_DEVICE_DISCOVERED);

		//register for when the device scan starts or stops
		IntentFilter intentFilterScanState = new IntentFilter();
        intentFilterScanState.addAction(DeviceService.ACTION_START_DEVICE_SCAN);
		intentFilterScanState.addAction(DeviceService.ACTION_STOP_DEVICE_SCAN);
		addReceiverForRegistration(new ScanStateReceiver(), intentFilterScanState);

		//register receiver for connection state change
		addReceiverForRegistration(new ConnectionStateReceiver(), DeviceService.ACTION_CONNECTION_STATE);

		//register receiver for "services discovered" success
		addReceiverForRegistration(new ServicesDiscoveredReceiver(),
			DeviceService.ACTION_SERVICES_DISCOVERED);

		//register for wifi instrument receivers
		mWifiInstrumentReceiver = new WifiInstrumentReceiver();
		// A reference is kept because allDevicesReady and the Wi-Fi click listener read and set
		// its connect flags.
		addReceiverForRegistration(mWifiInstrumentReceiver,
			new String[]{
				FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND,
				FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED,
				FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED,
				FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY,
				FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND,
				FlukeDeviceService.ACTION_GEMINI_WIFI_INSTRUMENT_BUSY,
				FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT});

		//register receiver for errors
		addReceiverForRegistration(new ErrorReceiver(),
			DeviceService.ACTION_ERROR);

		//register receiver for characteristic changed
		mCharacteristicChangedReceiver = new CharacteristicChangedReceiver();
		addReceiverForRegistration(mCharacteristicChangedReceiver,
			DeviceService.ACTION_CHARACTERISTIC_CHANGED);

		//register receiver for characteristic reads
		addReceiverForRegistration(new DeviceCharacteristicsReadReceiver(),
			DeviceService.ACTION_CHARACTERISTIC_READ);

		// register receiver for connection retries
		addReceiverForRegistration(new RetryReconnectReceiver(), DeviceService.ACTION_RETRY_RECONNECT);

		addReceiverForRegistration(new RetryFailedReceiver(), DeviceService.ACTION_RECONNECT_FAILED);
	}

	//clip board and camera button go to the capture view, check first to see if devices are set up to capture
	private void setListeners(RelativeLayout discoverLayout) {

		//if the clipboard is clicked, go to the capture screen once the devices are ready
		ImageView clipboardButton = (ImageView)discoverLayout.findViewById(R.id.clipboard_image);
		// The manual-measurement flag is set even when the switch does not happen yet. A pending
		// device connect makes the view wait until allDevicesReady, and the receivers switch
		// later.
		clipboardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mMainActivity.setManualMeasurement(true);
				if (allDevicesReady() || !mfCaptureRequested) {
					mMainActivity.switchToCaptureView();
				}
			}
		});

		//if the camera is clicked, go to the capture screen once the devices are ready
		ImageView cameraButton = (ImageView)discoverLayout.findViewById(R.id.camera_image);
		cameraButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				mMainActivity.setCameraPreview(true);
				if (allDevicesReady() || !mfCaptureRequested) {
					mMainActivity.switchToCaptureView();
				}
			}
		});

		//set up the rescan behavior when the user hits the re-scan button
		mRescanButton = (Button)discoverLayout.findViewById(R.id.rescan_button);
		// Kept as a field because onResume, CaptureDeviceListener and ErrorReceiver trigger a full
		// rescan through performClick.
		mRescanButton.setOnClickListener(new RescanClickListener());
	}

	private void populateFakeActionBar(LayoutInflater inflater) {

		RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
		// Every view in the shared action bar except these ids is removed.
		int ids[] = {R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name,
			R.id.title_layout, R.id.notification_count};

		ViewUtils.removeViewsExcept(fakeActionBar, ids);
	}

	/**
	 * Returns false without changes when a view tagged with this SSID already exists, so repeated
	 * FOUND broadcasts for one instrument add a single row. An unhandled type leaves an empty
	 * label and resource id 0, which means no icon.
	 */
	private boolean addWifiDeviceButton(String ssid, WifiInstrumentType wifiInstrumentType)
	{
		boolean added = false;
		LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);
		String buttonLabel = "";
		RelativeLayout wifiDeviceButtonLayout = (RelativeLayout)getView().findViewWithTag(ssid);
		//TODO: figure out the scaled pixel values for the gemini icon and wrap in a getResources().getDisplayMetrics()
		//to map to our DPI

		//TODO: refactor this to use one Wifi add button view
		int deviceIconId = 0;
		if (wifiDeviceButtonLayout == null) {
			switch (wifiInstrumentType) {
			case ThermalImager:
				buttonLabel = getString(R.string.thermal_imager) + " " + ssid;
				deviceIconId = R.drawable.ti_icon_white;
				break;
			case PowerLogger:
				buttonLabel = ssid;
				deviceIconId = R.drawable.aron_light;
				break;
			case PowerQualityAnalyzer:
				buttonLabel = ssid;
				deviceIconId = R.drawable.donar_discovery_icon;
				break;
			case ScopeMeter:
				buttonLabel = ssid;
				deviceIconId = R.drawable.prism_icon;
				break;
			}

			RelativeLayout newButtonLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
				R.layout.ti_discover_button, null);

			TextView deviceButton = (TextView) newButtonLayout.findViewById(R.id.capture_button);
			deviceButton.setCompoundDrawablesWithIntrinsicBounds(deviceIconId, 0, 0, 0);
			deviceButton.setText(buttonLabel);
			// Both the text and its row carry the SSID tag and the same listener, so a tap on
			// either starts the connect.
			deviceButton.setTag(ssid);
			deviceButton.setOnClickListener(new WifiDeviceButtonClickListener(
				ssid, wifiInstrumentType, newButtonLayout));

			newButtonLayout.setTag(ssid);
			newButtonLayout.setOnClickListener(new WifiDeviceButtonClickListener(
				ssid, wifiInstrumentType, newButtonLayout));

			LinearLayout.LayoutParams lp =
				StyleUtil.layoutFromStyle(getActivity(), R.style.FlukeCaptureButton,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			lp.topMargin = (int) getResources().getDimension(R.dimen.fluke_capture_button_margin);

			//for a thermal imager, we'll specify the SSID of the TI
			TextView tvState = (TextView) newButtonLayout.findViewById(R.id.device_state);

			try {
				IFlukeDeviceCommand service = mMainActivity.getService();
				if (service.isInstrumentConnected(service.getSSID())) {
					tvState.setText(R.string.imager_connected);
				}
			} catch (RemoteException rex) {
				Crashlytics.logException(rex);
				Log.e(TAG, "threw an exception displaying the thermal imager button", rex);
			}

			// The counter is raised only after the row is really added, matching the decrements in
			// the remove methods.
			deviceLayout.addView(newButtonLayout, lp);
			mDiscoveredWifiInstruments++;

			deviceButton.setContentDescription(ssid.toString());
			tvState.setContentDescription(ssid.toString());
			added = true;
		}

		return added;
	}

	/**
	 * findViewById returns only the first match, so the search repeats until no instrument row is
	 * left, lowering the counter once per removal.
	 */
	private void removeWifiInstrumentButtons()
	{
		LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);
		View button;
		do {
			button = deviceLayout.findViewById(R.id.ti_discover_btn_layout);
			if (button != null) {
				deviceLayout.removeView(button);
				mDiscoveredWifiInstruments--;
			}
		} while (button != null);
	}

	private void removeWifiInstrumentButton(String ssid)
	{
		LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);
		// The tag search checks a parent before its children, so this finds the whole row layout
		// rather than the tagged text inside it.
		View button = deviceLayout.findViewWithTag(ssid);

		if (button != null) {
			deviceLayout.removeView(button);
			mDiscoveredWifiInstruments--;
		}
	}

	//add a device button to the fragment's view
	private void addDeviceButton(com.syrirel.device.DeviceInfo deviceInfo)
	{
		LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);
		RelativeLayout deviceBtnLayout =
			(RelativeLayout) getActivity().getLayoutInflater().inflate(
				R.layout.device_discover_button, null);

		deviceBtnLayout.setTag(deviceInfo);

		TextView deviceNameText = (TextView) deviceBtnLayout.findViewById(R.id.device_name);
		deviceNameText.setText(deviceInfo.getDeviceName());

		// The first matching branch wins. Logging-only adapters show the model number in place of
		// the device name.
		if (deviceInfo.isLoggingOnlyAdapter(mMainActivity.getService())) {
			deviceNameText.setText(deviceInfo.getModelNumber());
			deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_155x, 0, 0, 0);
			deviceNameText.setCompoundDrawablePadding(15);
		} else if(FeatureToggleManager.getInstance(getContext()).isZULUSupportEnabled() && deviceInfo.isZuluDevice()) {
			deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clamp, 0, 0, 0);
			deviceNameText.setPadding(com.syrirel.util.ViewUtils.convertToPx(getContext(),17), 0, 0, 0);
			deviceNameText.setCompoundDrawablePadding(30);
		} else if(deviceInfo instanceof FlukeLiveUpdateServiceContract) {
			deviceNameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hudson_icon, 0, 0, 0);
			deviceNameText.setCompoundDrawablePadding(15);
		}

		deviceBtnLayout.setOnClickListener(new CaptureDeviceListener(deviceInfo));

		LinearLayout.LayoutParams lp =
			StyleUtil.layoutFromStyle(getActivity(), R.style.FlukeCaptureButton,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.topMargin = (int) getResources().getDimension(R.dimen.fluke_capture_button_margin);

		deviceLayout.addView(deviceBtnLayout, lp);

		// Must run after addView: showWaitSpinner inside it finds the button by searching the
		// fragment's view tree.
		showConnectionState(deviceBtnLayout, deviceInfo);

		//set the content descriptions of this so that we can more easily find it
		TextView deviceStateText = (TextView) deviceBtnLayout.findViewById(R.id.device_state);
		deviceStateText.setContentDescription(deviceInfo.getDeviceAddress());
		deviceNameText.setContentDescription(deviceInfo.getDeviceAddress());
	}

	private class WifiDeviceButtonClickListener implements View.OnClickListener
	{
		private String mSSID;
		private RelativeLayout mDeviceButtonBtnLayout;
		private WifiInstrumentType mDeviceType;

		public WifiDeviceButtonClickListener(String SSID, WifiInstrumentType deviceType, RelativeLayout deviceBtnLayout)
		{
			mSSID = SSID;
			mDeviceButtonBtnLayout = deviceBtnLayout;
			mDeviceType = deviceType;
		}

		@Override
		public void onClick(View v)
		{
			try {
				// With airplane mode on or Wi-Fi unavailable, only a type-specific toast is shown
				// and no connect is attempted.
				if(FlukeApplication.isAirplaneModeON(mParentActivity)
						|| ! FlukeApplication.isWifiAvailable(mParentActivity)) {
					String deviceConnMsg = "";
					switch (mDeviceType) {
					case ThermalImager:
						deviceConnMsg = getString(R.string.thermalimage_connect_msg);
						break;
					case PowerLogger:
						deviceConnMsg = getString(R.string.powerlogger_connect_msg);
						break;
					case PowerQualityAnalyzer:
						deviceConnMsg = getString(R.string.powerquality_analyzer_connect_msg);
						break;
					case ScopeMeter:
						deviceConnMsg = getString(R.string.scope_meter_connect_msg);
						break;
					}

					Toast.makeText(mParentActivity,
							deviceConnMsg, Toast.LENGTH_LONG).show();

				} else {

					IFlukeDeviceCommand service = mMainActivity.getService();
					TextView statusText = (TextView) mDeviceButtonBtnLayout.findViewById(R.id.device_state);
					// A refused connect just leaves the "connect" text. An accepted one makes
					// allDevicesReady wait for the instrument, saves the current network for
					// restoring, and shows the spinner until a state broadcast hides it.
					if (!service.connect(mSSID)) {
						statusText.setText(R.string.connect);
					} else {
						//show the spinner while connecting
						mWifiInstrumentReceiver.setConnectRequested(true);
						saveWifiConnectionToPreferences();
						((ProgressBar) mDeviceButtonBtnLayout.findViewById(R.id.connect_spinner)).setVisibility(View.VISIBLE);

						statusText.setText(R.string.connect);
					}
				 }
			} catch (RemoteException rex) {
				Crashlytics.logException(rex);
				Log.e(TAG, "threw a remote exception attempting to connect to the Device with ssid" + mSSID, rex);
			}
		}
	}

	//connection state receiver
	private class ConnectionStateReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			int state = intent.getIntExtra(DeviceService.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);

			com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

			if (deviceInfo != null) {
				showConnectionState(deviceInfo);

				//if we get a disconnect message, remove the device object
				if (state == BluetoothProfile.STATE_DISCONNECTED) {
					//remove the capture device if necessary
					try {
						// Only plain discovery entries and Fluke279Device objects go through the
						// service here; other objects of the imported DeviceInfo type are skipped.
						if(!(deviceInfo instanceof DeviceInfo) || (deviceInfo instanceof Fluke279Device)  ) {
							mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
						}
					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception attempting to remove a capture device", rex);
					}

					// After a disconnect the remaining devices may all be ready, so the capture
					// view opens if the user had asked for capture.
					if (allDevicesReady() && mfCaptureRequested) {
						mMainActivity.switchToCaptureView();
					}
				} else {
					//we have a connect, start discovering services
					try
					{
						// Any state other than disconnected lands here, so service discovery is
						// requested for connecting states as well.
						if(!(deviceInfo instanceof DeviceInfo) || (deviceInfo instanceof Fluke279Device)  ) {
							mMainActivity.getService().discoverServices(deviceInfo.getDeviceAddress());
						}
					}
					catch (RemoteException rex)
					{
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception on connection state", rex);
					}
				}
			}
		}
	}

	/**
	 * returns true if at least one connected device is ready, no connected device
	 * is still not ready, and a requested wifi instrument is connected
	 */
	private boolean allDevicesReady()
	{
		// Disconnected devices are skipped, and the first connected device that is not ready
		// returns false at once. A RemoteException for one device is logged, and that device
		// neither blocks nor counts. An empty list, or one with nothing connected, gives false
		// even when a Wi-Fi instrument is connected. That is why several callers also accept
		// !mfCaptureRequested. Example: one disconnected and one ready device, no Wi-Fi connect
		// requested, gives true.
		boolean ready = false;

		boolean fAtLeastOneIsReady = false;
		IFlukeDeviceCommand command = mMainActivity.getService();

		for (com.syrirel.device.DeviceInfo deviceInfo : mMainActivity.getDeviceList()) {
			try {
				int state = command.getConnectionState(deviceInfo.getDeviceAddress());

				//if the state is disconnected, that means we weren't connected to begin with
				if (state == BluetoothProfile.STATE_DISCONNECTED) {
					continue;
				}
				if (!deviceInfo.isDeviceReady(command)) {
					return ready;
				}

				//there's at least one device in the list
				fAtLeastOneIsReady = true;
			} catch (RemoteException rex) {
				Crashlytics.logException(rex);
				Log.e(TAG, "threw an exception trying to get the connection state for "
						+ deviceInfo.getDeviceAddress(), rex);
			}
		}

		//we will have at least one device that is not in the disconnected state.
		//the wifi instrument is optional, however, if it was requested
		//we need it to be connected before the user goes to the image capture mode
		if (fAtLeastOneIsReady) {
			if (mWifiInstrumentReceiver.isConnected() || !mWifiInstrumentReceiver.isConnectRequested()) {
				ready = true;
			}
		}

		return ready;
	}

	/**
	 * Handles the model and serial number reads queued in ServicesDiscoveredReceiver. The two
	 * results arrive as separate broadcasts in either order.
	 */
	protected class DeviceCharacteristicsReadReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
			String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);

			Log.d(TAG, "discoveryFragment analytics characteristic onReceive deviceAddress: " + deviceAddress);
			Log.d(TAG, "discoveryFragment analytics characteristic onReceive serviceUUID: " + serviceUUID);
			Log.d(TAG, "discoveryFragment analytics characteristic onReceive characteristicUUID: " + characteristicUUID);

			byte [] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

			com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
			if (deviceInfo != null) {

				//read the device info service so we can grab the model and serial numbers
				if (DeviceInfoService.Services.DeviceInfo.equals(UUID.fromString(serviceUUID))) {

					//grab the serial number
					if (DeviceInfoService.Characteristics.SerialNumber.equals(UUID.fromString(characteristicUUID))) {
						// trim() removes every char up to U+0020, so trailing NUL padding goes
						// too. An empty value leaves the stored serial number unchanged.
						String serialNumber = new String(value).trim();
						if(value.length > 0) {
							Log.d(TAG, "Setting analytics serial number to: " + serialNumber);
							deviceInfo.setSerialNumber(serialNumber);
						}
					}
					//grab the model number
					else if (DeviceInfoService.Characteristics.ModelNumber.equals(UUID.fromString(characteristicUUID))) {
						String modelNumber = new String(value).trim();
						Log.d(TAG, "Setting analytics model number to: " + modelNumber);
						deviceInfo.setModelNumber(modelNumber);

						// The detached-adapter dialog is tied to the model number read, so it
						// shows once per model read.
						if(deviceInfo.isDetachedAdapter()) {
							DialogFragment newFragment = new AlertDialogFragment(R.string.detached_adapter,
									getResources().getString(R.string.adapter_is_detached));
							newFragment.show(getFragmentManager(), "error_dialog");
						}

						try {
							IFlukeDeviceCommand service = mMainActivity.getService();

							//logging only adapters can't be captured
							if (deviceInfo.isLoggingOnlyAdapter(service)) {
								deviceInfo.setCanCapture(false);
								showWaitSpinner(deviceInfo, false);

								if (allDevicesReady()){
									//all devices are now ready, we can head to the image capture screen
									mMainActivity.switchToCaptureView();
								}
							} else {
								// The first notification on the reading characteristic reaches
								// CharacteristicChangedReceiver, which then captures the device.
								if (!(deviceInfo instanceof DeviceInfo) || (deviceInfo instanceof Fluke279Device)) {
									//setup for characteristic notification of the live reading
									//service that will trigger a read, then an image capture
									service.setCharacteristicNotification(
										deviceAddress,
										FlukeReadingService.Services.Reading.toString(),
										FlukeReadingService.Characteristics.Reading.toString(),
										2000L,
										true
									);
								}
							}
						} catch (RemoteException rex) {
							Crashlytics.logException(rex);
							Log.e(TAG, "threw an exception trying to set the characteristic notification for "
									+ deviceAddress, rex);
						}
					}

					// Model, serial and name must all be known, so analytics normally fire on
					// whichever of the two reads finishes second.
					if (!TextUtils.isEmpty(deviceInfo.getModelNumber()) &&
							!TextUtils.isEmpty(deviceInfo.getSerialNumber()) &&
							!TextUtils.isEmpty(deviceInfo.getDeviceName())) {

						//once we have the model and serial numbers, let's send analytics
						BluetoothDevice device = deviceInfo.getDevice();
						device.getUuids();
						FlukeApplication application = (FlukeApplication)getActivity().getApplication();

						//TODO: report the battery level to analytics
						application.getAnalyticsManager().reportConnectToToolEvent("FLKReadingDevice", deviceInfo.getDeviceName(),
							"25F1A35E-B98F-11E2-9678-15B654818C3B", deviceInfo.getModelNumber(), deviceInfo.getSerialNumber());
					}
				}

				//mark capture as requested
				if (!((FragmentSwitcherActivity)mMainActivity).isCaptureRequested()) {
					((FragmentSwitcherActivity)mMainActivity).setCaptureRequested(true);
				}

			} else {
				Log.d(TAG, "device info was null for device address " + deviceAddress);
			}
		}
	}


	/**
	 * Returns null when the fragment has no view or no row carries a DeviceInfo with this address.
	 * Only the first match is returned.
	 */
	private RelativeLayout getDeviceButtonLayout(String deviceAddress)
	{
		RelativeLayout deviceButtonLayout = null;

		View v = getView();
		if (v != null) {
			LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);
			if (deviceLayout != null) {
				for (int iChild = 0; iChild < deviceLayout.getChildCount(); iChild++) {
					v = deviceLayout.getChildAt(iChild);

					Object tag = v.getTag();
					if (tag instanceof com.syrirel.device.DeviceInfo) {
						com.syrirel.device.DeviceInfo deviceInfo = (com.syrirel.device.DeviceInfo)tag;
						if (deviceInfo != null) {
							if (deviceInfo.getDeviceAddress().equals(deviceAddress)) {
								deviceButtonLayout = (RelativeLayout)v;
								break;
							}
						}
					}
				}
			}
		}

		return deviceButtonLayout;
	}

	/**
	 * A device without a button on screen is silently skipped.
	 */
	private void showConnectionState(com.syrirel.device.DeviceInfo deviceInfo)
	{
		String deviceAddress = deviceInfo.getDeviceAddress();
		RelativeLayout deviceBtnLayout = getDeviceButtonLayout(deviceAddress);

		if (deviceBtnLayout != null) {
			showConnectionState(deviceBtnLayout, deviceInfo);
		}
	}

	private void showConnectionState(RelativeLayout deviceBtnLayout, com.syrirel.device.DeviceInfo deviceInfo)
	{
		TextView statusText = (TextView) deviceBtnLayout.findViewById(R.id.device_state);

		try {
			int connectionState = mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());

			if (connectionState == BluetoothProfile.STATE_CONNECTED) {
				showWaitSpinner(deviceInfo, false);
				statusText.setText(R.string.connected);
			} else if (connectionState == 260 ||
						connectionState == 261 ||
						connectionState == 259) {
				statusText.setText(R.string.connected);
				showWaitSpinner(deviceInfo, false);
			} else if (connectionState == 262) {
				showWaitSpinner(deviceInfo, false);
				statusText.setText(R.string.connected);
			} else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
				// While the service is still retrying, the spinner stays visible under the
				// "connect" text. Otherwise the spinner is left as it is.
				if (mMainActivity.getService().isRetrying(deviceInfo.getDeviceAddress()))
				{
				   statusText.setText(R.string.connect);
				   showWaitSpinner(deviceInfo, true);
				}
				else
					statusText.setText(R.string.connect);
			}

			//non CNX devices are shown as connected in these states as well
			if (!deviceInfo.isCNX(mMainActivity.getService())) {
				if (connectionState == 260 ||
					connectionState == 262){
					showWaitSpinner(deviceInfo, false);
					statusText.setText(R.string.connected);
				}
			}
		} catch (RemoteException rex) {
			// On failure the row falls back to "connect". The text colour below is applied in
			// every case.
			Log.e(TAG, "threw an exception getting the connection state of device " + deviceInfo.getDeviceAddress(), rex);
			statusText.setText(R.string.connect);
		}

		statusText.setTextColor(getActivity().getResources().getColor(R.color.capture_button_text_color));
	}

	/**
	 * Only notifications on the reading service and characteristic are handled; others are
	 * ignored.
	 */
	private class CharacteristicChangedReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

			com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
			if (deviceInfo != null) {

				//if this is the 'reading' service
				if (FlukeReadingService.Services.Reading.equals(UUID.fromString(intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE))) &&
					FlukeReadingService.Characteristics.Reading.equals(UUID.fromString(intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)))) {

					Log.d(TAG, "CharacteristicChangedReceiver: device address = " + deviceAddress);

					//check to see if the device has an ID yet
					if (deviceInfo.getDeviceId() == 0) {
						int newDeviceId = com.syrirel.device.DeviceInfo.nextAvailableDeviceId(deviceAddress,
							mMainActivity.getDeviceList());
						deviceInfo.setDeviceId(newDeviceId);
					}

					try
					{
						IFlukeDeviceCommand service = mMainActivity.getService();

						// The capture call and the label change run only once the service reports
						// a notification for this characteristic.
						if (service.hasReceivedNotification(deviceAddress, intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC))) {

							//capture the device if this is the first time here
							service.captureDevice(deviceAddress,
								FlukeReadingService.Services.Reading.toString(),
								FlukeReadingService.Characteristics.Reading.toString());

							//set the connection state
							RelativeLayout deviceButtonLayout = getDeviceButtonLayout(deviceAddress);
							TextView statusText = (TextView)deviceButtonLayout.findViewById(R.id.device_state);
							if (statusText.getText() != getString(R.string.connected)) {
								showWaitSpinner(deviceInfo, false);
								statusText.setText(R.string.connected);
							}
						}

						//separate block to determine if all notifications are all checked in,
						//although we may not have received a notification yet above
						//if we are ready, let's go
						if (allDevicesReady() && ((FragmentSwitcherActivity)mMainActivity).isCaptureRequested()){
							//all devices are now ready, we can head to the image capture screen
							showWaitSpinner(deviceInfo, false);
							mMainActivity.switchToCaptureView();
						}  else {

							//if this is the first time the reading characteristic is firing and we aren't yet
							//a capture device
							if (!service.isCapturing(deviceAddress) && !deviceInfo.isTargetDevice(service)) {

								//check to see if we are disconnected from the device already ...
								int connectionState = service.getConnectionState(deviceAddress);
								if (connectionState != BluetoothProfile.STATE_DISCONNECTED) {
									//still connected, disconnect device
									service.disconnectDevice(deviceAddress);
								}
							}
						}
					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception on characteristic notification", rex);
					}
				}
			}
		}
	}

	/**
	 * Each services-discovered event assigns a fresh id and overwrites any earlier one. The id is
	 * written as one unsigned byte at offset 0, so only 0 to 255 fits. Objects of the imported
	 * DeviceInfo type are skipped entirely.
	 */
	private class ServicesDiscoveredReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

			Log.d(TAG, "ServicesDiscoveredReceiver address = " + deviceAddress);

			//grab the service from the device, save it in list
			com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

			//we already know about this device due to DeviceDiscovered bluetooth event
			//so grab it from the array and assign it a unique ID
			if (deviceInfo != null) {
				int newDeviceId = com.syrirel.device.DeviceInfo.nextAvailableDeviceId(deviceAddress, mMainActivity.getDeviceList());
				deviceInfo.setDeviceId(newDeviceId);

				if(!(deviceInfo instanceof DeviceInfo) ) {
					//read the characteristics for the serial and model number
					try {
						IFlukeDeviceCommand command = mMainActivity.getService();
						command.readCharacteristic(deviceAddress,
							DeviceInfoService.Services.DeviceInfo.toString(), DeviceInfoService.Characteristics.ModelNumber.toString());
						command.readCharacteristic(deviceAddress,
							DeviceInfoService.Services.DeviceInfo.toString(), DeviceInfoService.Characteristics.SerialNumber.toString());

						//and write the CNX Id Number
						command.writeCharacteristicInt(deviceAddress,
							FlukeCnxService.Services.Cnx.toString(), FlukeCnxService.Characteristics.CnxIdNumber.toString(),
							newDeviceId, BluetoothGattCharacteristic.FORMAT_UINT8, 0);

						//setup to display the connection state
						showConnectionState(deviceInfo);

						//if this device is CNX based, we need to enable live traffic
						if (deviceInfo.isCNX(command)) {
							// CNX devices are captured right away instead of waiting for a first
							// reading notification.
							command.captureDevice(deviceAddress,
								FlukeReadingService.Services.Reading.toString(),
								FlukeReadingService.Characteristics.Reading.toString());
						}

						//mark capture as requested
						if (!((FragmentSwitcherActivity)mMainActivity).isCaptureRequested()) {
							((FragmentSwitcherActivity)mMainActivity).setCaptureRequested(true);
						}

					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception reading/writing device charactertics", rex);
					}
				}
			}
		}
	}

	/**
	 * Clears all device and instrument buttons, disconnects devices still in a connected or
	 * connecting state, empties the shared list and starts a new scan.
	 */
	private class RescanClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			IFlukeDeviceCommand service = mMainActivity.getService();

			// This must be set before stopDeviceScan below, or the stop broadcast that follows
			// would show "no devices discovered" for a list that is about to refill.
			if (DeviceService.ACTION_START_DEVICE_SCAN.equals(mScanState))
			{
				//rescan mode is a transitory state that allows us to ignore the first
				//stop device scan message we get if we're currently scanning.
				//If this head on collision does happen, the rescan button was pressed and
				//a small number of identical devices like 289C in cnx mode can be discovered
				//that we don't want /need to show in the view.
				mRescanMode = true;
			}

			//remove any existing views and the cached list of discovered
			//devices
			removeWifiInstrumentButtons();

			LinearLayout deviceLayout = (LinearLayout)getView().findViewById(R.id.device_layout);

			//remove all devices
			ViewUtils.removeByTagType(deviceLayout,
				com.syrirel.device.DeviceInfo.class);
			try {

				service.stopDeviceScan();
				for (int i = mMainActivity.getDeviceList().size() - 1; i >= 0; i--) {
					com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceList().get(i);
					// 2 and 1 match BluetoothProfile.STATE_CONNECTED and STATE_CONNECTING; the
					// other values are states reported by the service.
					int connectionState = service.getConnectionState(deviceInfo.getDeviceAddress());

					if (connectionState == 262 &&
						(!(deviceInfo instanceof DeviceInfo) || (deviceInfo instanceof Fluke279Device)  ) ) {
						service.removeCaptureDevice(deviceInfo.getDeviceAddress());
					}
					//disconnect any previously connected devices
					if (connectionState == 262 ||
						connectionState == 2 ||
						connectionState == 1 ||
						connectionState == 260) {
						// Entries that are neither the imported DeviceInfo type nor Fluke279Device
						// are disconnected through the service; the rest disconnect themselves.
						if (!(deviceInfo instanceof DeviceInfo) && !(deviceInfo instanceof Fluke279Device)) {
							service.disconnectDevice(deviceInfo.getDeviceAddress());
						} else {
							((DeviceInfo)deviceInfo).disconnectDevice(true);
						}
					}
				}

				//clear all device info
				mMainActivity.getDeviceList().clear();

				//and rescan, indicate we are rescanning
				mMainActivity.scanDevices();

			} catch (RemoteException rex)
			{
				Crashlytics.logException(rex);
				Log.e(TAG, "threw a remote exception rescanning for devices", rex);
			}
		}
	}

	private class CaptureDeviceListener implements View.OnClickListener
	{
		protected com.syrirel.device.DeviceInfo mDeviceInfo;

		public CaptureDeviceListener(final com.syrirel.device.DeviceInfo deviceInfo)
		{
			mDeviceInfo = deviceInfo;
		}

		public void onClick(View v)
		{
			IFlukeDeviceCommand command = mMainActivity.getService();
			try {
				// Failures checking the adapter are ignored, and startDeviceCapture still runs
				// after a rescan has been triggered here.
				if (!command.isAdapterEnabled()) {
					Toast.makeText(getActivity(), getString(R.string.bluetooth_off_rescan), Toast.LENGTH_LONG).show();

					//if bluetooth has been turned off, rescan
					mRescanButton.performClick();
				}
			} catch (Exception e) { // failures checking the adapter state are ignored
			}

			try
			{
				startDeviceCapture(mDeviceInfo);
			} catch (RemoteException rex)
			{
				Crashlytics.logException(rex);
				Log.e(TAG, "threw an exception starting device capture", rex);
			}
		}
	}

	/**
	 * go to the capture view if the device is already a target device,
	 * otherwise connect to it
	 * @param deviceInfo
	 */
	private void startDeviceCapture(com.syrirel.device.DeviceInfo deviceInfo) throws RemoteException
	{
		//check the device info to see if the service says it's the target device
		if (deviceInfo.isTargetDevice(mMainActivity.getService())) {

			if (allDevicesReady()) {
				//we have the devices and we can move on to the image capture screen
				mMainActivity.switchToCaptureView();
			}
		} else {
			IFlukeDeviceCommand service = mMainActivity.getService();
			if (service != null) {
				boolean connect=true;

				// With six targets already, a new connect is refused. The same 6 fills the
				// placeholder in the error message.
				if (com.syrirel.device.DeviceInfo.numTargetDevices(service, mMainActivity.getDeviceList()) >= 6) {
					String maxDeviceError = String.format(getResources().getString(R.string.max_devices_exceeded), 6);
					DialogFragment newFragment = new AlertDialogFragment(R.string.max_devices, maxDeviceError);
					newFragment.show(getFragmentManager(), "error_dialog");
					connect = false;
				}else if(deviceInfo instanceof Fluke166xDevice && isOtherHudsonInstrumentConnected(deviceInfo)) {
					DialogFragment newFragment = new AlertDialogFragment(R.string.max_devices,
							getResources().getString(R.string.at_most_one_hudson_connection));
					newFragment.show(getFragmentManager(), "error_dialog");
					connect = false;
				}

				if(connect) {
					mfCaptureRequested = true;
					((FragmentSwitcherActivity)mMainActivity).setCaptureRequested(mfCaptureRequested);
					//stop scanning then connect to the device
					if (service.isScanning())
						service.stopDeviceScan();
					if(deviceInfo instanceof DeviceInfo) {
						((DeviceInfo) deviceInfo).connectDevice(mConnectTimeoutSeconds * 1000);
					} else {
						service.connectDevice(deviceInfo.getDeviceAddress(), (mConnectTimeoutSeconds * 1000));
					}
					showWaitSpinner(deviceInfo, true);
				}
			}
		}
	}

	/**
	 * Returns true when any Fluke166xDevice other than this one (compared by address) is connected
	 * or connecting; 2 and 1 are the BluetoothProfile connected and connecting values.
	 */
	private boolean isOtherHudsonInstrumentConnected(com.syrirel.device.DeviceInfo device) throws RemoteException {
		boolean connected = false;

		ArrayList<com.syrirel.device.DeviceInfo> list = mMainActivity.getDeviceList();
		for(com.syrirel.device.DeviceInfo info : list) {
			if(!(info instanceof Fluke166xDevice)
					|| (info.getDeviceAddress().equals(device.getDeviceAddress())))
				continue;
			int connectionState = ((Fluke166xDevice)info).getConnectionState();
			if (connectionState == 262 ||
					connectionState == 2 ||
					connectionState == 1  ||
					connectionState == 260 ) {
				connected = true;
				break;
			}
		}
		return connected;
	}

	//device scan state receiver
	private class ScanStateReceiver extends BroadcastReceiver
	{
		/**
		 * On a start broadcast the "no devices" text is hidden. A stop broadcast acts only while
		 * the scanning text is visible, so a repeated stop changes nothing.
		 */
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			mScanState = action;
			//show the device scan text
			TextView scanningText = (TextView)getView().findViewById(R.id.device_scan);
			TextView noDeviceText = (TextView)getView().findViewById(R.id.no_devices_discovered);

			if (scanningText != null) {

				if (action.equals(DeviceService.ACTION_START_DEVICE_SCAN)) {
					scanningText.setVisibility(View.VISIBLE);
					noDeviceText.setVisibility(View.INVISIBLE);

				} else if (scanningText.getVisibility() == View.VISIBLE) {
					scanningText.setVisibility(View.INVISIBLE);
					noDeviceText.setVisibility(View.INVISIBLE);

					List <com.syrirel.device.DeviceInfo> mDeviceList = mMainActivity.getDeviceList();

					IFlukeDeviceCommand service = mMainActivity.getService();

					try {
						service.getSSID();
					} catch (RemoteException rex) {
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception trying to get the thermal imager SSID", rex);
					}

					//if nothing was discovered and we're not rescanning, tell the user
					if (mDeviceList.isEmpty() && mDiscoveredWifiInstruments == 0 && !mRescanMode) {
						noDeviceText.setText(getString(R.string.no_devices_discovered));
						noDeviceText.setVisibility(View.VISIBLE);
					}

					//done transition in state, reset rescan mode so that
					//we can be ready for future rescan
					mRescanMode = false;
				}
			}
		}
	}

	/**
	 * Devices offering the LiveUpdate or ImageDownload service are built asynchronously by
	 * DeviceFactory and only when their feature toggle is on; otherwise they are dropped. Any
	 * other service UUID becomes a plain DeviceInfo added right away.
	 */
	private class DeviceDiscoveredReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			BluetoothDevice device = intent.getParcelableExtra(DeviceService.EXTRA_DEVICE);
			String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_DEVICE_SERVICE_UUID);

			com.syrirel.device.DeviceInfo deviceInfo = null;

			if(FlukeLiveUpdateService.Services.LiveUpdate.equals(java.util.UUID.fromString(serviceUUID))) {
				if(FeatureToggleManager.getInstance(getContext()).isHudsonSupportEnabled()) {
					DeviceFactory deviceFactory = new DeviceFactory(context,
							mMainActivity.getService(), device, java.util.UUID.fromString(serviceUUID));
					deviceFactory.newInstance(mDeviceCallback);
				}
			} else if (FlukeTIDownloadService.Services.ImageDownload.equals(java.util.UUID.fromString(serviceUUID))) {
				if (FeatureToggleManager.getInstance(getContext()).isMuseSupportEnabled()) {
					DeviceFactory deviceFactory = new DeviceFactory(context,
							mMainActivity.getService(), device, java.util.UUID.fromString(serviceUUID));
					deviceFactory.newInstance(mDeviceCallback);
				}
			} else {
				deviceInfo = new com.syrirel.device.DeviceInfo(device, serviceUUID);
			}

			if(deviceInfo != null)
				internalAddDeviceButton(deviceInfo);
		}
	}

	private class ErrorReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			final String errorMessage = intent.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE);
			int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

			// Errors without a device address are ignored.
			if (deviceAddress != null) {

				RelativeLayout deviceBtnLayout = getDeviceButtonLayout(deviceAddress);
				com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

				if (deviceBtnLayout != null && deviceInfo != null) {
					if (FeatureToggleManager.getInstance(getContext()).isZULUSupportEnabled()
							&& deviceInfo.getModelNumber() != null
							&& deviceInfo.isClampMeterWithLogging()
							&& deviceInfo.isDeviceLogging()
					) {
						//rescan for logging clamp meters
						mRescanButton.performClick();
					}

					TextView statusText = (TextView)deviceBtnLayout.findViewById(R.id.device_state);

					// hide the wait spinner
					showWaitSpinner(deviceInfo, false);

					//for these error codes we can continue
					if (errorCode == 122 ||
						errorCode == 102 ||
						errorCode == 104) {
						statusText.setText(R.string.connect);
					} else {
						//it's some other type of error,
						//remove the device from capture and report the error

						try {
							mMainActivity.getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
							mMainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress());
						} catch (RemoteException rex) {
							Crashlytics.logException(rex);
							Log.e(TAG, "threw an exception removing and disconnecting from the device", rex);
						}

						statusText.setText(R.string.connect);
						statusText.setOnLongClickListener(new View.OnLongClickListener()
						{
							public boolean onLongClick(View v)
							{
								InfoDialogFragment infoDialog =
									new InfoDialogFragment(R.string.connection_error, errorMessage);
								infoDialog.show(getFragmentManager(), "info_dialog");
								return false;
							}
						});
					}

					if (allDevicesReady() && mfCaptureRequested) {
						mMainActivity.switchToCaptureView();
					}
				} else {
					Log.e(TAG, "failed to find device info for address " + deviceAddress);
				}
			}
		}
	}

	private class RetryReconnectReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
			// -1 means the extra was missing; it is only logged.
			int retriesLeft = intent.getIntExtra(DeviceService.EXTRA_RETRIES_LEFT, -1);

			Log.d(TAG, "retry reconnect " + deviceAddress + " retries left = " + retriesLeft);

			com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);
			if (deviceInfo != null) {

				//display the retry message
				RelativeLayout deviceBtnLayout = getDeviceButtonLayout(deviceAddress);
				if (deviceBtnLayout != null) {
					TextView statusText = (TextView)deviceBtnLayout.findViewById(R.id.device_state);
					statusText.setText(R.string.connect);

					//and put the wheel back on it
					showWaitSpinner(deviceInfo, true);
				}
			}
		}
	}

   private class RetryFailedReceiver extends BroadcastReceiver  {
		 public void onReceive(Context context, Intent intent)
		 {
				String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

				com.syrirel.device.DeviceInfo deviceInfo = mMainActivity.getDeviceInfo(deviceAddress);

				if (deviceInfo != null) {
					 //display the connect message
					 RelativeLayout deviceBtnLayout = getDeviceButtonLayout(deviceAddress);
					 if (deviceBtnLayout != null) {
							TextView statusText = (TextView)deviceBtnLayout.findViewById(R.id.device_state);
							statusText.setText(R.string.connect);

							//and stop the spinner
							showWaitSpinner(deviceInfo, false);
					 }
				}
		 }
	}

	/**
	 * Tracks a single Wi-Fi instrument connect. A connect is requested from the click listener,
	 * and connected becomes true only on READY while a connect was requested. FOUND, DISCONNECTED
	 * and DIFFERENT_ACCESS_POINT reset connected to false.
	 */
	private class WifiInstrumentReceiver extends BroadcastReceiver
	{
		protected boolean mfConnectRequested = false;
		protected boolean mfConnected = false;

		public void setConnectRequested(boolean f)
		{
			mfConnectRequested = f;
		}

		public boolean isConnectRequested()
		{
			return mfConnectRequested;
		}

		public void setConnected(boolean f)
		{
			mfConnected  = f;
		}

		public boolean isConnected()
		{
			return mfConnected;
		}

		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			WifiInstrumentType type = intent.getParcelableExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE);
			String ssid = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME);
			String deviceInfo = intent.getStringExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_INFO);

			IFlukeDeviceCommand service = mMainActivity.getService();

			// FOUND is ignored while Wi-Fi is off. Thermal imagers need no feature toggle; the
			// other types do.
			if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_FOUND) && WifiDeviceScanner.isWiFiON()) {
				int messageId = -1;

				// when we discover the instrument, add its button and show
				// whether it is already connected
				try
				{
					switch (type) {
					case ThermalImager:

						if (addWifiDeviceButton(ssid, WifiInstrumentType.ThermalImager)) {
							if (service.isInstrumentConnected(ssid)) {
								messageId = R.string.imager_connected;
							} else {
								messageId = R.string.connect;
							}
						}
						break;
					case PowerLogger:
						if (FeatureToggleManager.getInstance(getContext()) .isAronSupportEnabled()) {
							if (addWifiDeviceButton(ssid, WifiInstrumentType.PowerLogger)) {
								if (service.isInstrumentConnected(ssid)) {
									messageId = R.string.power_logger_connected;
								} else {
									messageId = R.string.connect;
								}
							}
						}
						break;
					case PowerQualityAnalyzer:
						if (FeatureToggleManager.getInstance(getContext()).isDonarSupportEnabled()) {
							if (addWifiDeviceButton(ssid, WifiInstrumentType.PowerQualityAnalyzer)) {
								if (service.isInstrumentConnected(ssid)) {
									messageId = R.string.connected;
								} else {
									messageId = R.string.connect;
								}
							}
						}
						break;
					case ScopeMeter:
						if (FeatureToggleManager.getInstance(getContext()).isPrismSupportEnabled()) {
							if (addWifiDeviceButton(ssid, WifiInstrumentType.ScopeMeter)) {
								if (service.isInstrumentConnected(ssid)) {
									messageId = R.string.connected;
								} else {
									messageId = R.string.connect;
								}
							}
						}
						break;
					default:
						Log.w(TAG, "Unknown wifi instrument type");
						break;
					}
				} catch (RemoteException e) {
						 Crashlytics.logException(e);
						 Log.e(TAG, "threw a remote exception attempting to communicate with the instrument: " + ssid, e);
				}
				// Reset on every FOUND, even when the row already existed.
				setConnected(false);

				// -1 means no row was added (already present, or the toggle is off), so the
				// existing state text is left alone.
				if (messageId != -1) {
					showWifiInstrumentState(messageId, ssid);
				}
			} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_NOT_FOUND)) {

				//if we have an SSID, remove the instrument's button
				if (!TextUtils.isEmpty(ssid)) {
					//this handles out of range or battery removal of the gemini
					removeWifiInstrumentButton(ssid);
				}

			} else if (action.equals(FlukeDeviceService.ACTION_GEMINI_WIFI_INSTRUMENT_BUSY)) {
				if (!TextUtils.isEmpty(ssid)) {
					showWifiInstrumentState(R.string.device_inuse, ssid);

					//make sure to reconnect the user back to any saved connection
					//so they aren't surprised with no connection
					try
					{
						mMainActivity.getService().restorePreviousWifiConnection();
					}
					catch (RemoteException rex)
					{
						Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the thermal imager was disconnected", rex);
					}
				}
			} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {

				//the instrument is ready, show its state
				switch (type)
				{
				case ThermalImager:
					showWifiInstrumentState(R.string.imager_connected, ssid);
					break;
				case PowerLogger:
					//only show the power logger as connected if the service reports it connected
					try
					{
						if (service.isInstrumentConnected(ssid)) {
							showWifiInstrumentState(R.string.power_logger_connected, ssid);
						}
					}
					catch (RemoteException rex)
					{
						Crashlytics.logException(rex);
						Log.e(TAG, "threw a remote exception attempting to communicate with the instrument: " + ssid, rex);
					}
					break;
				case PowerQualityAnalyzer:
					showWifiInstrumentState(R.string.connected, ssid);
					break;
				case ScopeMeter:
					showWifiInstrumentState(R.string.connected, ssid);
					break;
				default:
					Log.w(TAG, "Unknown wifi instrument type");
					break;
				}

				// READY counts as connected only when this fragment requested the connect, so an
				// instrument connected elsewhere does not unblock allDevicesReady.
				if (mfConnectRequested) {
					setConnected(true);
					if (allDevicesReady() || !mfCaptureRequested) {
						mMainActivity.switchToCaptureView();
					}
				}
			} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
				switch (type)
				{
				case ThermalImager:
					showWifiInstrumentState(R.string.imager_disconnected, ssid);
					break;
				case PowerLogger:
					showWifiInstrumentState(R.string.wifi_instrument_disconnected, ssid);
					break;
				case PowerQualityAnalyzer:
					showWifiInstrumentState(R.string.wifi_instrument_disconnected, ssid);
					break;
				case ScopeMeter:
					showWifiInstrumentState(R.string.wifi_instrument_disconnected, ssid);
					break;
				default:
					Log.w(TAG, "Unknown wifi instrument type");
					break;
				}
				setConnected(false);
			} else if (action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
				showWifiInstrumentState(R.string.thermal_imager_different_ap, ssid);
				setConnected(false);
			} else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
				try {
					WifiInstrumentType instrument = service.getConnectedInstrument();
					// force an initial temperature capture
					if (instrument == WifiInstrumentType.ThermalImager
							|| instrument == WifiInstrumentType.PowerQualityAnalyzer) {
						service.pollThermalImager(TI_POLL_MSEC);
					}
					((FragmentSwitcherActivity) mMainActivity).setConnectedToolGateway(deviceInfo);
					Log.i(TAG, "Connected tool gateway - " + deviceInfo);

					if (allDevicesReady() || !mfCaptureRequested) {
						mMainActivity.switchToCaptureView();
					}
				} catch (RemoteException e) {
					Crashlytics.logException(e);
					Log.e(TAG, "threw a remote exception attempting to connect to the instrument", e);

				} catch (IllegalStateException e) {
					Crashlytics.logException(e);
					Log.w(TAG, "Unable to connect to instrument");
				}
			}
		}

		/**
		 * Does nothing when no view carries this SSID tag. The tag search meets the row layout
		 * before its tagged text, so the spinner and state lookups run on the row.
		 */
		protected void showWifiInstrumentState(int msgId, String ssid)
		{
			//hide the spinner and show the state text
			View rl = getView().findViewWithTag(ssid);
			if (rl != null) {

				//remove the wait spinner overlay
				ProgressBar pb = (ProgressBar)rl.findViewById(R.id.connect_spinner);
				if (pb != null) {
					pb.setVisibility(View.INVISIBLE);
				}

				TextView tvState = (TextView) rl.findViewById(R.id.device_state);
				if (tvState != null) {
					tvState.setText(msgId);
				}
			}
		}
	}

	/**
	 * Does nothing when the device has no button on screen.
	 */
	private void showWaitSpinner(com.syrirel.device.DeviceInfo deviceInfo, boolean fShow)
	{
		RelativeLayout deviceButtonLayout = getDeviceButtonLayout(deviceInfo.getDeviceAddress());
		if (deviceButtonLayout != null) {
			ProgressBar progressBar = (ProgressBar)deviceButtonLayout.findViewById(R.id.connect_spinner);
			progressBar.setVisibility(fShow ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
