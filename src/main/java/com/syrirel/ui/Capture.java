/*
 * Builds and manages the capture panels inside a LinearLayout, one child view per connected
 * instrument or camera, each tagged with the CaptureDevice handler that drives it. The constructor
 * registers a receiver for the hardware capture button, then fills the layout from the activity's
 * device list and the service's Wi-Fi state. Later calls such as refresh, restore, showNoData,
 * destroy and the lookups find their handlers by walking the layout's children and reading each
 * child's tag, so that tag is the shared link between views and handlers. Uploading gathers
 * headers from every tagged handler plus queued manual entries and stores them as one group on a
 * background thread, then writes the group to a file and opens the detail activity. The optional
 * camera panel is tracked in mCaptureCamera, whose null or non-null state decides the preview,
 * video and capture-button behaviour.
 */
package com.syrirel.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementMagnitude;
import com.syrirel.database.MeasurementType;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.MeasurementDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.interfaces.IVideoCaptureErrorListener;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateServiceContract;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.ui.Fluke166x.Capture166xView;
import com.syrirel.ui.Fluke166x.Capture279Muse;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.CameraSurfaceView;
import com.dorvalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Capture
{
	/**
	 * Device name paired with each manual entry during upload, so manual headers are listed under
	 * this name beside real devices.
	 */
	public static final String MANUAL_NAME = "manual";
	protected static final String	UPLOADING_DATA_DIALOG = "uploading_data_dialog";
	private static final String TAG              = Capture.class.getSimpleName();
	protected static final int CLOSE_DELAY_MSEC = 3000;
	/**
	 * Passed as the screen-capture extra when the detail activity is started after an upload.
	 */
	private static final String SCREEN_CAPTURE_FILE = "measurement_screen_capture";

	private CaptureFragment mFragment;
	private IFlukeFragmentActivity mMainActivity;
	/**
	 * When true, the hardware capture button turns recording off instead of uploading a
	 * measurement.
	 */
	private boolean mRecording;
	private LinearLayout mDeviceLayout;
	/**
	 * Manual headers wait here until an upload stores them; the list is replaced with an empty one
	 * only after the group is created, so a failed upload keeps them for the next try.
	 */
	private List<CompactMeasurementHeader> mManualMeasurementList;
	/**
	 * Null while no camera panel is shown; set by addCameraView and cleared by hideCameraPreview.
	 */
	private CaptureCamera mCaptureCamera = null;

	/**
	 * All fields are assigned before populateDeviceCaptureLayout runs, because each handler built
	 * there receives this Capture, the fragment and the activity.
	 */
	public Capture( CaptureFragment fragment, IFlukeFragmentActivity mainActivity, LinearLayout deviceLayout)
	{
		mDeviceLayout = deviceLayout;
		mFragment = fragment;
		mMainActivity = mainActivity;
		mManualMeasurementList = new ArrayList<>();

		registerReceivers();
		populateDeviceCaptureLayout( deviceLayout);
	}

	/**
	 * Returns false in three cases: no camera panel exists, the panel has no surface view, or
	 * starting the recording throws. The video flag is set only after beginRecordingVideo returns
	 * normally.
	 */
	public boolean beginVideoCapture( IVideoCaptureErrorListener reportErrorListener)
	{
		boolean success = true;

		if (mCaptureCamera == null)
		{
			success = false;
		}
		else
		{
			CameraSurfaceView cameraSurfaceView =	mCaptureCamera.getCameraSurfaceView();

			if ( cameraSurfaceView != null)
			{
				try
				{
					cameraSurfaceView.beginRecordingVideo(reportErrorListener);
					mCaptureCamera.setVideo(true);
				}
				catch ( Exception ex)
				{
					Log.e(TAG, "threw an exception trying to start video recording", ex);
					success = false;
				}
			}
			else
			{
				success = false;
			}
		}

		return success;
	}

	/**
	 * Only devices that can capture and whose service connection state equals 262 are sent the
	 * capture request with the fixed pair of UUID strings, followed by the vector setting. A
	 * RemoteException for one device is logged, and the loop goes on to the next device.
	 */
	public void captureData( boolean enableVector)
	{
		List<DeviceInfo> deviceList = mMainActivity.getDeviceList();
		for (DeviceInfo deviceInfo : deviceList)
		{
			try
			{
				if (deviceInfo.getCanCapture())
				{
					if( mMainActivity.getService().getConnectionState( deviceInfo.getDeviceAddress() ) == 262 )
					{
						mMainActivity.getService().captureDevice(  deviceInfo.getDeviceAddress(), "B6981800-7562-11E2-B50D-00163E46F8FE", "B698290F-7562-11E2-B50D-00163E46F8FE");
						mMainActivity.getService().setCaptureVector(deviceInfo.getDeviceAddress(),enableVector);
					}
				}
			}
			catch ( RemoteException rex)
			{
				Log.e(TAG, rex.getMessage());
			}
		}
	}

	/**
	 * Like the other add*CaptureLayout methods, this builds the handler type for one device family
	 * and routes it through addCapture, which creates, tags and attaches the panel.
	 */
	public void addCNXCaptureLayout( ViewGroup deviceLayout, List<DeviceInfo> deviceInfoList , boolean isGraphSelected)
	{
		CaptureBLEDevice captureDevice;
		captureDevice = new CaptureCNX( this, mFragment, mMainActivity, deviceInfoList ,isGraphSelected);
		addCapture( deviceLayout, captureDevice);
	}

	public void add1587CaptureLayout( ViewGroup deviceLayout, List<DeviceInfo> deviceInfoList , boolean isGraphSelected)
	{
		CaptureBLEDevice captureDevice;
		captureDevice = new Capture1587( this, mFragment, mMainActivity, deviceInfoList ,isGraphSelected);
		addCapture( deviceLayout, captureDevice);
	}

	public void add805FCCaptureLayout( ViewGroup deviceLayout, List<DeviceInfo> deviceInfoList)
	{
		CaptureBLEDevice captureDevice;
		captureDevice = new Capture805FC( this, mFragment, mMainActivity, deviceInfoList );
		addCapture( deviceLayout, captureDevice);
	}

	public void add166xCaptureLayout( ViewGroup deviceLayout, List<DeviceInfo> deviceInfoList)
	{
		CaptureBLEDevice captureDevice;
		captureDevice = new Capture166xView( this, mFragment, mMainActivity, deviceInfoList );
		addCapture( deviceLayout, captureDevice);
	}

	/**
	 * Returns the handlers in child order and skips children whose tag is not a CaptureDevice,
	 * such as untagged views. An empty layout gives an empty list.
	 */
	public List<CaptureDevice> getCaptureHandlers( ViewGroup deviceLayout)
	{
		List<CaptureDevice> captureHandlers = new ArrayList<>( deviceLayout.getChildCount());

		for( int iView = 0; iView < deviceLayout.getChildCount(); iView++)
		{
			View captureLayout = deviceLayout.getChildAt( iView);
			Object tag = captureLayout.getTag();

			if ( tag != null && tag instanceof CaptureDevice)
			{
				CaptureDevice captureDevice = (CaptureDevice)tag;
				captureHandlers.add( captureDevice);
			}
		}
		return captureHandlers;
	}

	/**
	 * Receivers are registered before the layout is created. If createLayout returns null, nothing
	 * is attached and null is returned, but the receivers stay registered. The tag is set so that
	 * every later lookup by tag can find this handler.
	 */
	public View addCapture( ViewGroup deviceLayout, CaptureDevice captureDevice)
	{
		captureDevice.registerReceivers();

		View deviceCaptureLayout = captureDevice.createLayout();
		if ( deviceCaptureLayout != null)
		{
			captureDevice.getCloseButton( deviceCaptureLayout).setOnClickListener( new CloseCaptureListener( deviceCaptureLayout, captureDevice));
			deviceCaptureLayout.setTag( captureDevice);
			deviceLayout.addView( deviceCaptureLayout);
		}
		return deviceCaptureLayout;
	}

	/**
	 * Follows the same steps as addCapture but skips registerReceivers and the null check. It
	 * keeps the handler in mCaptureCamera so that camera-specific calls can reach it without
	 * searching the layout.
	 */
	private void addCameraView( ViewGroup deviceLayout)
	{
		mCaptureCamera = new CaptureCamera( this, mFragment, mMainActivity);
		View cameraLayout = mCaptureCamera.createLayout();
		cameraLayout.setTag( mCaptureCamera);
		mCaptureCamera.getCloseButton( cameraLayout).setOnClickListener( new CloseCaptureListener( cameraLayout, mCaptureCamera));
		deviceLayout.addView( cameraLayout);
	}

	/**
	 * Calls destroy on the handler of every child, so it expects each child to carry a
	 * CaptureDevice tag.
	 */
	public void destroy()
	{
		for ( int child = 0; child < mDeviceLayout.getChildCount(); child++)
		{
			View captureLayout = mDeviceLayout.getChildAt( child);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
			captureDevice.destroy();
		}
	}

	public void refresh()
	{
		for ( int child = 0; child < mDeviceLayout.getChildCount(); child++)
		{
			View captureLayout = mDeviceLayout.getChildAt( child);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();

			captureDevice.refresh();
		}
	}

	/**
	 * A BLE panel matches when any device in its list has this address. A Wi-Fi panel matches when
	 * its name equals the argument, and the Wi-Fi handlers here are built with the SSID as that
	 * name. Returns the first match, or null when nothing matches or the layout is null.
	 */
	public ViewGroup getDeviceCaptureLayout( String deviceAddress)
	{
		if ( mDeviceLayout != null)
		{
			for ( int iChild = 0; iChild < mDeviceLayout.getChildCount(); iChild++)
			{
				View v = mDeviceLayout.getChildAt( iChild);
				Object tag = v.getTag();

				if ( tag instanceof CaptureBLEDevice)
				{
					CaptureBLEDevice captureBLEDevice = (CaptureBLEDevice)tag;
					List<DeviceInfo> di = (ArrayList<DeviceInfo>)captureBLEDevice.getDeviceInfoList();

					if(di != null) {
						for (DeviceInfo deviceInfo : di)
						{
							if (deviceInfo != null && deviceInfo.getDeviceAddress().equals(deviceAddress))
								return (ViewGroup) v;
						}
					}
				}
				else if ( tag instanceof CaptureWifiDevice)
				{
					CaptureWifiDevice wifiDevice = (CaptureWifiDevice)tag;
					if ( wifiDevice.getName().equals( deviceAddress))
					{
						return (ViewGroup)v;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Every panel except a Capture1587 one is asked to restore its view.
	 */
	public void restoreCapture()
	{
		for ( int iChild = 0; iChild < mDeviceLayout.getChildCount(); iChild++)
		{
			View captureLayout = mDeviceLayout.getChildAt( iChild);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();

			Object tag = captureLayout.getTag();
			if (tag == null || !(tag instanceof Capture1587)) {
				captureDevice.restore(captureLayout);
			}
		}
	}

	/**
	 * Does nothing when the fragment is not attached; otherwise the store and navigation run
	 * through the async task below.
	 */
	public void uploadMeasurement()
	{
		if ( mFragment.isAdded())
		{
			UploadMeasurementAsyncTask asyncTask = new UploadMeasurementAsyncTask( mFragment.getFlukeApplication());
			asyncTask.execute();
		}
	}

	public void showNoData()
	{
		for ( int iChild = 0; iChild < mDeviceLayout.getChildCount(); iChild++)
		{
			View captureLayout = mDeviceLayout.getChildAt( iChild);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();

			captureDevice.showNoData( captureLayout);
		}
	}

	/**
	 * Looks the panel up by address twice, so a panel for this address must already exist.
	 */
	public void showNoDataImageCapture(boolean yes, String address) {
		final CaptureDevice captureDevice = (CaptureDevice) getDeviceCaptureLayout(address).getTag();
		captureDevice.showNoDataStatesImageProgress(getDeviceCaptureLayout(address), yes);
	}

	/**
	 * UUID.fromString throws on a malformed unit string such as "abc". That exception is caught
	 * and logged, and nothing is queued, so a bad entry is dropped silently.
	 */
	public void addManualMeasurement( String value, String unit, String uuidUnit)
	{
		try
		{
			List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes( mFragment.getContext());
			List<MeasurementMagnitude> measurementMagnitudes = MeasurementMagnitude.getMeasurementMagnitudes();
			CompactMeasurementDetail manualDetail = new CompactMeasurementDetail( value, UUID.fromString( uuidUnit), measurementTypes, measurementMagnitudes);
			List<MeasurementType> measurementTypeList = MeasurementType.getMeasurementTypes();
			CompactMeasurementHeader header = new CompactMeasurementHeader( mFragment.getFlukeApplication(), measurementTypeList, manualDetail, null, "Manual Entry");
			mManualMeasurementList.add( header);
		}
		catch ( Exception ex)
		{
			Log.e( TAG, "threw an exception while trying to add a manual measurement ", ex);
		}
	}

	private void registerReceivers()
	{
		mFragment.addReceiverForRegistration(new CaptureButtonReceiver(), FlukeDeviceService.ACTION_CAPTURE_BUTTON);
	}

	/**
	 * Each device with a nonzero id that is not disconnected gets at most one panel, chosen by the
	 * first matching branch: 1587 (only with beaker support enabled), Muse, CNX, 805, then a
	 * live-update contract device with Hudson support enabled. A device that matches no branch
	 * gets no panel. Branch order matters: a device passing both the 1587 and CNX checks gets a
	 * 1587 panel, and 1587 panels always start with graph selection false.
	 */
	private void populateDeviceCaptureLayout( ViewGroup deviceLayout)
	{
		try
		{
			IFlukeDeviceCommand service = mMainActivity.getService();

			for( DeviceInfo deviceInfo : mMainActivity.getDeviceList())
			{
				if ( deviceInfo != null && deviceInfo.getDeviceId() != 0)
				{
					if ( service.getConnectionState( deviceInfo.getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED)
					{
						if(FeatureToggleManager.getInstance(mFragment.getContext()).isBeakerSupportEnabled() && deviceInfo.is1587FC(service))
						{
							List<DeviceInfo> deviceInfoList = new ArrayList<>();
							deviceInfoList.add(deviceInfo);
							add1587CaptureLayout(deviceLayout, deviceInfoList, false);
						}
						else if(deviceInfo.isMuseTool())
						{
							List<DeviceInfo> deviceInfoList = new ArrayList<>();
							deviceInfoList.add(deviceInfo);
							addMuseCaptureLayout(deviceLayout, deviceInfoList, mFragment.isGraphSelected());
						}
						else if( deviceInfo.isCNX( service))
						{
							List<DeviceInfo> deviceInfoList = new ArrayList<>();
							deviceInfoList.add( deviceInfo);
							addCNXCaptureLayout( deviceLayout, deviceInfoList, mFragment.isGraphSelected());
						}
						else if( deviceInfo.is805FC( service))
						{
							List<DeviceInfo> deviceInfoList = new ArrayList<>();
							deviceInfoList.add( deviceInfo);
							add805FCCaptureLayout( deviceLayout, deviceInfoList);
						}
						else if( deviceInfo instanceof FlukeLiveUpdateServiceContract && FeatureToggleManager.getInstance(mFragment.getContext()).isHudsonSupportEnabled())
						{
							List<DeviceInfo> deviceInfoList = new ArrayList<>();
							deviceInfoList.add( deviceInfo);
							add166xCaptureLayout( deviceLayout, deviceInfoList);
						}
					}
				}
			}

			// A non-empty SSID adds one Wi-Fi panel chosen by instrument type. Thermal imagers are
			// always added, the other three types only when their feature toggle is on, and any
			// other type adds nothing. A RemoteException anywhere ends population, leaving the
			// panels already added in place.
			if (!TextUtils.isEmpty(service.getSSID()))
			{
				WifiInstrumentType instrument = service.getConnectedInstrument();
				switch (instrument) {
					case ThermalImager:
						CaptureTI captureTI = new CaptureTI(service.getSSID(), this, mFragment, mMainActivity);
						addCapture(deviceLayout, captureTI);
						break;
					case PowerQualityAnalyzer:
						if (FeatureToggleManager.getInstance(mFragment.getContext()).isDonarSupportEnabled()) {
							CapturePQAnalyzer donarCaptureCapturePQAnalyzer = new CapturePQAnalyzer(service.getSSID(), this, mFragment, mMainActivity);
							addCapture(deviceLayout, donarCaptureCapturePQAnalyzer);
						}
						break;
					case PowerLogger:
						if (FeatureToggleManager.getInstance(mFragment.getContext()).isAronSupportEnabled()) {
							Capture173x aronCaptureCapture173x = new Capture173x(service.getSSID(), this, mFragment, mMainActivity);
							addCapture(deviceLayout, aronCaptureCapture173x);
						}
						break;
					case ScopeMeter:
						if (FeatureToggleManager.getInstance(mFragment.getContext()).isPrismSupportEnabled()) {
							CaptureScopeMeter captureScopeMeter = new CaptureScopeMeter(service.getSSID(), this, mFragment, mMainActivity);
							addCapture(deviceLayout, captureScopeMeter);
						}
						break;
				}
			}


		}
		catch ( RemoteException rex)
		{
			Log.e( TAG, "threw an exception while trying to populate the device capture layout ", rex);
		}
	}

	private void addMuseCaptureLayout(ViewGroup deviceLayout, List<DeviceInfo> deviceInfoList, boolean graphSelected) {
		Capture279Muse captureDevice = new Capture279Muse(this, mFragment, mMainActivity, deviceInfoList,graphSelected);
		addCapture(deviceLayout, captureDevice);
	}

	public void setRecording( boolean recording)
	{
		mRecording = recording;
	}

	public boolean isRecording()
	{
		return mRecording;
	}

	/**
	 * True whenever a camera handler exists, which addCameraView and hideCameraPreview control.
	 */
	public boolean isCameraPreview()
	{
		return mCaptureCamera != null;
	}

	public CaptureCamera getCaptureCamera()
	{
		return mCaptureCamera;
	}

	public CameraSurfaceView getCameraSurfaceView()
	{
		return mCaptureCamera != null ? mCaptureCamera.getCameraSurfaceView() : null;
	}

	public ViewGroup getDeviceLayout()
	{
		return mDeviceLayout;
	}

	public void showCameraPreview()
	{
		addCameraView( mDeviceLayout);
	}

	/**
	 * Matches subclasses too: asking for CaptureBLEDevice.class returns the first CNX, 1587, 805FC
	 * or 166x panel in child order. Returns null when no child matches.
	 */
	public View getCaptureLayoutByType( Class<? extends CaptureDevice> cls)
	{
		View captureLayout = null;
		for ( int iChild = 0; iChild < mDeviceLayout.getChildCount(); iChild++)
		{
			captureLayout = mDeviceLayout.getChildAt( iChild);
			Object obj = captureLayout.getTag();
			if ( obj != null && cls.isAssignableFrom( obj.getClass()))
			{
				return captureLayout;
			}
		}
		return null;
	}

	/**
	 * The preview is stopped before the view is removed and the field cleared. The camera icon is
	 * reset even when no camera panel was found.
	 */
	public void hideCameraPreview()
	{
		View cameraLayout = getCaptureLayoutByType( CaptureCamera.class);
		if ( cameraLayout != null)
		{
			mCaptureCamera.getCameraSurfaceView().stopCameraPreview();
			mDeviceLayout.removeView( cameraLayout);
			mCaptureCamera = null;
		}

		// Reset the camera button icon.
		ImageView cameraButton = (ImageView)mFragment.getActivity().findViewById(R.id.camera_image);
		if ( cameraButton != null)
		{
			cameraButton.setImageResource(R.drawable.ic_camera);
		}
	}
	
	/**
	 * Device panels are recognised by view id. When shown, the close icon stays hidden if the fake
	 * action bar is GONE. The logging link and its label change together, and only when the link
	 * exists. Hiding uses INVISIBLE, so the header keeps its size.
	 */
	public void showHideDeviceCaptureButtons(boolean show) {
		for (int i = 0; i < mDeviceLayout.getChildCount(); i++) {
			final View view = mDeviceLayout.getChildAt(i);

			if (view.getId() == R.id.capture_device_layout || view.getId() == R.id.imager_placeholder_for_capture_screen) {
				final ViewGroup layout = (ViewGroup) view;

				final View headerView = layout.findViewById(R.id.title_layout);

				for (int j = 0; j < layout.getChildCount(); j++) {
					final ImageView closeImage = (ImageView) headerView.findViewById(R.id.close);
					final TextView tv = (TextView) headerView.findViewById(R.id.device_logging);
					final ImageView imageLogging = (ImageView) headerView.findViewById(R.id.logging_link);
					if (show) {
						if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE) {
							closeImage.setVisibility(View.GONE);
						} else {
							closeImage.setVisibility(View.VISIBLE);
						}
						if (imageLogging != null) {
							imageLogging.setVisibility(View.VISIBLE);
							tv.setVisibility(View.VISIBLE);
						}
					} else {
						closeImage.setVisibility(View.INVISIBLE);
						if (imageLogging != null) {
							imageLogging.setVisibility(View.INVISIBLE);
							tv.setVisibility(View.INVISIBLE);
						}
					}
				}
			} else if (view.getId() == R.id.camera_header_layout) {
				final ImageView closeImage = (ImageView) view.findViewById(R.id.close);

				if (show) {
					closeImage.setVisibility(View.VISIBLE);
				} else {
					closeImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	/**
	 * Returns the displayed name of the first 166x panel, or null when there is none; the upload
	 * task uses null to mean no such panel.
	 */
	public static String getDeviceNameIfHudsonDeviceIsConnected (ViewGroup layout) {
		if (layout != null) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				final View view = layout.getChildAt(i);
				if (view.getTag() instanceof Capture166xView) {
					final TextView tv = (TextView) view.findViewById(R.id.device_name);
					
					return tv.getText().toString();
				}
			}
		}
		
		return null;
	}

	/**
	 * True as soon as any child is tagged with an 805FC handler.
	 */
	public boolean is805DeviceConnected (ViewGroup layout) {
		if (layout != null) {
			for (int i = 0; i < layout.getChildCount(); i++) {
				final View view = layout.getChildAt(i);
				if (view.getTag() instanceof Capture805FC) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Handles the device's capture button in this order: with a camera panel it takes and uploads
	 * a picture. Otherwise, when the sending device is capturing, it turns recording off if
	 * recording is on; if not, it triggers a scope meter snapshot or uploads. When the device is
	 * not capturing, nothing happens.
	 */
	private class CaptureButtonReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent)
		{
			String deviceAddress = intent.getStringExtra( FlukeDeviceService.EXTRA_DEVICE_ADDRESS);
			try
			{
				if ( mCaptureCamera != null)
				{
					mCaptureCamera.takePictureAndUpload();
				}
				else if ( mMainActivity.getService().isCapturing( deviceAddress))
				{
					if ( isRecording())
					{
						mFragment.toggleRecordButton( false);
					}
					else
					{
						if(mFragment.isScopeMeterConnected)
						{
							final ScopeMeterDevice scopeMeterDevice = new ScopeMeterDevice(mFragment.getContext());
							scopeMeterDevice.triggerSnapshot();
						}
						else
						{
							uploadMeasurement();
						}
					}
				}
			}
			catch ( RemoteException rex)
			{
				Log.e( TAG, "threw a remote exception when the user hit the capture button on the device " + deviceAddress, rex);
			}
		}
	}

	/**
	 * Shows a wait dialog on the UI thread, builds and stores the group in the background, then
	 * dismisses the dialog and shows either an error or the detail screen. doInBackground returns
	 * the exception it caught, or null on success.
	 */
	private class UploadMeasurementAsyncTask extends AsyncTask<Void, Void, Exception>
	{
		private CompactMeasurementGroup mMeasurementGroup;
		private ArrayList<String> mDeviceNames;
		private FlukeApplication mFlukeApp;

		public UploadMeasurementAsyncTask( FlukeApplication flukeApp)
		{
			mFlukeApp = flukeApp;
		}

		@Override
		protected void onPreExecute()
		{
			mFragment.startWaitDialog( R.string.uploading_data);
		}
		
		@Override
		protected Exception doInBackground(Void... params)
		{
			Exception ex = null;
			try
			{
				List<CaptureDevice> captureDeviceList = getCaptureHandlers( mDeviceLayout);
				// Each header is paired with the name of its device, and manual entries are
				// appended under MANUAL_NAME.
				List<Pair<String, CompactMeasurementHeader>> headerAndDeviceList = CaptureDevice.getAllMeasurementHeaders( mFlukeApp, captureDeviceList);

				for( CompactMeasurementHeader manualHeader : mManualMeasurementList)
				{
					headerAndDeviceList.add( new Pair<>( MANUAL_NAME, manualHeader));
				}
				// Headers and device names come from the same pair list; the names are later
				// passed to the detail activity.
				List<CompactMeasurementHeader> headerList = CaptureDevice.extractMeasurementHeaders( headerAndDeviceList);
				mDeviceNames = CaptureDevice.extractDeviceNames( headerAndDeviceList);
				mMeasurementGroup = new CompactMeasurementGroup( headerList);
				// The organization id is set before create so that the stored group carries it.
				mMeasurementGroup.organizationId = mFlukeApp.getFirstOrganizationId();
				SQLiteDatabase db = FlukeDatabaseHelper.getInstance( mFlukeApp.getApplicationContext()).getWritableDatabase();
				
				mMeasurementGroup.create( db);
				
				// Reached only if create did not throw, so manual entries are cleared only after
				// they were stored; the sync request follows the store.
				mManualMeasurementList = new ArrayList<>();
				mFlukeApp.requestSync();
			}
			catch (Exception e)
			{
				ex = e;
				Log.e( TAG, "threw an exception attempting to upload the capture data", ex);
			}
			
			return ex;
		}
		
		@Override
		protected void onPostExecute( Exception ex)
		{
			if ( mFragment != null)
			{
				mFragment.dismissWaitDialog();

				// An error dialog is shown only when a fragment manager is available; otherwise
				// the failure is only logged.
				if (ex != null)
				{
					DialogFragment newFragment = new AlertDialogFragment( R.string.data_upload_error, ex.getMessage());
					Log.d(TAG, "In onPostExecute, error: " + ex.getMessage());

					FragmentManager fm = mFragment.getFragmentManager();
					if (fm != null) {
						newFragment.show(fm, "error_dialog");
					}
				}
				else if ( mFragment != null && mFragment.getFragmentManager() != null)
				{
					// Pending transactions are run first so that isAdded reflects any fragment
					// changes still queued.
					mFragment.getFragmentManager().executePendingTransactions();
					if ( mFragment.isAdded())
					{
						Intent intent = new Intent( mFragment.getActivity(), MeasurementDetailActivity.class);

						List<CompactMeasurementGroup> groupList = new ArrayList<>();
						groupList.add( mMeasurementGroup);

						try
						{
							// A failed write is logged and the detail activity is not started.
							File file =  FileUtils.getFileFromExternalStorage(MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
							// The group is sent to the detail activity as a one-element list in a
							// file whose name goes into the intent, not as an intent extra.
							mFragment.getFlukeApplication().writeManagedObjectListToLockedFile(file, groupList);
						}
						catch (Exception ex2) {
							Log.e( TAG, "threw an exception trying to write the measurement group list to a file", ex2);
							return;
						}

						intent.putExtra("measurement_group", MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
						intent.putExtra("is_not_from_downloadlogs", true);
						intent.putExtra("extra_screen_capture", SCREEN_CAPTURE_FILE);
						intent.putExtra("Capture", true);
						intent.putExtra( "current_captured_devices", mDeviceNames);
						intent.putParcelableArrayListExtra("device_list", mMainActivity.getDeviceList());
						// The three-phase list is added only when the helper returns one, copied
						// into an ArrayList.
						List<DeviceInfo> threePhaseDeviceList = CombineThreePhase.getThreePhasePowerDevices(mDeviceLayout);
						if( threePhaseDeviceList!=null ) {
							intent.putExtra("ThreePhaseDevices", new ArrayList(threePhaseDeviceList));
						}
						// These fragment flags are set before the activity starts.
						mFragment.setDetailLaunched(true);
						mFragment.setManualMeasurement(false);
						mFragment.getActivity().startActivity(intent);

						// Returns to discovery only when there is no 166x panel, the fragment
						// reports no connected devices and no 805 panel exists.
						if (Capture.getDeviceNameIfHudsonDeviceIsConnected(mDeviceLayout) == null
								&& mFragment.isNotConnectedToDevices()
								&& !is805DeviceConnected(mDeviceLayout)) {
							mMainActivity.switchToDiscoveryView();
						}
					}
					else
					{
						Log.e( TAG, "Fragment detached from Activity, can not upload data.");
					}
				}
			}
		}
	}

	/**
	 * Closes one panel: it closes its handler, removes its view, updates the record button and
	 * goes back to discovery once the layout is empty.
	 */
	private class CloseCaptureListener implements View.OnClickListener
	{
		private View mDeviceCaptureLayout;
		private CaptureDevice mCaptureDevice;

		public CloseCaptureListener( View deviceCaptureLayout, CaptureDevice captureDevice)
		{
			mDeviceCaptureLayout = deviceCaptureLayout;
			mCaptureDevice = captureDevice;
		}

		@Override
		public void onClick( View v)
		{
			mCaptureDevice.close( true);
			mDeviceLayout.removeView( mDeviceCaptureLayout);
			// Enabled when a camera exists, or when devices are captured and it is not the case of
			// exactly one device with an 805 connected. For example, one captured device with an
			// 805 connected and no camera disables the button, while two captured devices enable
			// it.
			mFragment.enableRecordButton( ( !mMainActivity.getCapturedDeviceList().isEmpty() &&
							( mMainActivity.getCapturedDeviceList().size() != 1 || !mFragment.is805Connected()) ) ||
							mCaptureCamera != null);
			
			if ( mDeviceLayout.getChildCount() == 0) {
				mMainActivity.switchToDiscoveryView();
			}

		}
	}
}
