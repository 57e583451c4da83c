/*
 * Shows a Wi-Fi scope meter inside the capture screen and turns its screenshots into measurement
 * uploads. The constructor registers this object on the default EventBus, and close unregisters
 * it. On the main thread the bus delivers device details, which fill the title bar and analytics,
 * and live bitmaps, which are drawn. On the posting thread it caches bitmaps and screenshot data,
 * and a screenshot starts mCapture.uploadMeasurement. Device details are shared with the host
 * FragmentSwitcherActivity through its mScopemeterInfo field. createMeasurementHeaders reads
 * mSnapshotData and mSSID, so it needs a screenshot event and a successful createLayout first.
 */
package com.syrirel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ScopeMeterInfoActivity;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDeviceData;
import com.syrirel.deviceService.scopeMeter.ScopeMeterScreenshotData;
import com.syrirel.upload.UploadFiles;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureScopeMeter extends CaptureWifiDevice {

	private static final String TAG = CaptureScopeMeter.class.getSimpleName();

    /**
     * Intent extra keys that ScopeMeterInfoListener fills from mDeviceInfo when starting
     * ScopeMeterInfoActivity.
     */
    public static final String EXTRA_DEVICE_TYPE = "device_type";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_SERIAL_NUMBER = "serial_num";
    public static final String EXTRA_DEVICE_FIRMWARE_VERSION = "device_firmware_version";
	
	private final String mName;
	private final Context mContext;
	
	private final EventBus mEventBus;

    /**
     * Taken from the service in createLayout and used as the device address of the measurement
     * header; it stays null if no layout was built.
     */
    private String mSSID;

    private TextView mToolName;
    private ImageView mLiveScreenView;
    /**
     * Latest screenshot from onEvent; createMeasurementHeaders takes the snapshot file path from
     * its URI.
     */
    private ScopeMeterScreenshotData mSnapshotData;
    /**
     * Last live frame cached by onEvent, so refreshLiveCapture can redraw it after a restore.
     */
    private Bitmap mLiveScreenBitMap;
    private ViewGroup mLayout;
    private View titleBar;
    private ScopeMeterDevice scopeMeterDevice;
    /**
     * Starts with the value cached on the activity, so the info button can work before a new
     * ScopeMeterDeviceData event arrives.
     */
    private ScopeMeterDeviceData mDeviceInfo;

	
	public CaptureScopeMeter(final String name, final Capture capture, final CaptureFragment fragment,
			final IFlukeFragmentActivity activity) {
		super(capture, fragment, activity);
		
		mEventBus = EventBus.getDefault();	
		mName = name;
		mContext = fragment.getContext();
		// From here on, events posted to the default bus reach this object, until close
		// unregisters it.
		mEventBus.register(this);
        // The cast assumes the fragment's activity is a FragmentSwitcherActivity; any other
        // activity throws ClassCastException here.
        mDeviceInfo = ((FragmentSwitcherActivity)fragment.getActivity()).mScopemeterInfo;
	}

	@Override
	String getName() {
		return mName;
	}

	@Override
	ViewGroup getDeviceLayout() {
		return mLayout;
	}

	@Override
	public View createLayout() {
        try {
			// The layout is built only if the service reports a non-null SSID. Otherwise, or on
			// RemoteException, this returns null and mToolName, mLiveScreenView and mLayout stay
			// null.
			if (mMainActivity.getService().getSSID() != null) {
				mSSID = mMainActivity.getService().getSSID();
				mLayout = (ViewGroup) mFragment.getActivity().getLayoutInflater().inflate(R.layout.scope_meter_capture_layout, null);
				// Tags the root view with this object, so holders of the view can reach the
				// capture that owns it.
				mLayout.setTag(this);
				titleBar = mLayout.findViewById(R.id.title_layout);
				mLiveScreenView = (ImageView) mLayout.findViewById(R.id.scope_meter_stream_view);
				populateTitleBar(titleBar);
				return mLayout;
			}
		} catch (RemoteException rex) {
			Log.e(TAG, "failed to get the scope meter SSID from the service ", rex);
		}
		return null;
	}

	@Override

	protected void showWifiInstrumentState(String action, String wifiInstrumentName, String wifiInstrumentInfo, String toolType, String fwVersion, String errorMessage) {
        // Only these five actions are handled; any other action changes nothing. msg is only
        // written to the log.
        boolean show = (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED) ||
                        action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED) ||
                        action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)       ||
                        action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)        ||
                        action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR));
        String msg = "";

        if (show) {
            if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
                // Each CONNECTED action creates a new ScopeMeterDevice and overwrites the field.
                scopeMeterDevice = new ScopeMeterDevice(mContext);
                msg = "Wifi instrument connected";
                Log.i(TAG, msg);
            }
            else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
                // Teardown runs only if the capture still holds a layout for this instrument name,
                // so a repeated DISCONNECTED for a removed layout does nothing.
                ViewGroup layout = mCapture.getDeviceCaptureLayout(wifiInstrumentName);
                if (layout != null) {
                    // close(false) only unregisters from the bus, because the service disconnect
                    // is done explicitly below, after the device's onDisconnected.
                    close(false);
                    try {
                        if (scopeMeterDevice != null) {
                            scopeMeterDevice.onDisconnected();
                            scopeMeterDevice = null;
                        }
                        mMainActivity.getService().disconnect();
                        mMainActivity.getService().restorePreviousWifiConnection();
                    } catch (RemoteException rex) {
                        Crashlytics.logException(rex);
                        Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the scope meter was disconnected", rex);
                    }
                    finally {
                        // In finally, so the layout is removed even when a service call throws.
                        removeViewLayout(layout);
                        msg = "Scope Meter disconnected " + errorMessage;
                        Log.i(TAG, msg);
                    }
                }
            }
            else if (action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
                msg = "Different access point";
                Log.i(TAG, msg);
            }
            else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
                msg = "Wifi instrument ready";
                Log.i(TAG, msg);
            }
            else if (action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
                msg = "Wifi instrument error: " + errorMessage;
                Log.i(TAG, msg);
            }
        }
	}

    @Override
    public View getCloseButton(View deviceCaptureLayout) {
        return deviceCaptureLayout.findViewById(R.id.close);
    }

    @Override
    public void close(final boolean fDisconnect) {
        // Unregistering stops both onEvent and onEventMainThread, so no further frames or
        // screenshots are handled.
        mEventBus.unregister(this);

        // Only a true flag asks the service to disconnect; a RemoteException is sent to
        // Crashlytics and not rethrown.
        if (fDisconnect) {
            try {
                mMainActivity.getService().disconnect();
            } catch (RemoteException rex) {
                Crashlytics.logException(rex);
            }
        }
    }
	
	private void populateTitleBar(final View titleBar) {
		// Kept in a field so device-detail events can set the tool name later.
		mToolName = (TextView) titleBar.findViewById(R.id.device_name);
		ImageView deviceImage = (ImageView) titleBar.findViewById(R.id.device_image);
		ImageView infoBtn = (ImageView) titleBar.findViewById(R.id.logging_link);

		ImageView closeBtn = (ImageView) titleBar.findViewById(R.id.close);
		closeBtn.setImageResource(R.drawable.close_icon2);

		deviceImage.setImageResource(R.drawable.prism_cap);
		infoBtn.setBackgroundResource(R.drawable.info_big);
		infoBtn.setVisibility(View.VISIBLE);
		infoBtn.setOnClickListener(new ScopeMeterInfoListener());
		mToolName.setTypeface(mToolName.getTypeface(), Typeface.BOLD);
	}

	/**
	 * Does nothing until device details are known, either from the activity cache or from an
	 * event.
	 */
	private class ScopeMeterInfoListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mDeviceInfo != null) {
				Intent deviceInfoIntent = new Intent(mFragment.getActivity(), ScopeMeterInfoActivity.class);
				deviceInfoIntent.putExtra(EXTRA_SERIAL_NUMBER, mDeviceInfo.getSerialNum());
				deviceInfoIntent.putExtra(EXTRA_DEVICE_TYPE, mDeviceInfo.getDeviceType());
				deviceInfoIntent.putExtra(EXTRA_DEVICE_NAME, mDeviceInfo.getName());
				deviceInfoIntent.putExtra(EXTRA_DEVICE_FIRMWARE_VERSION, mDeviceInfo.getFirmwareVersion());
				mFragment.startActivity(deviceInfoIntent);
			}
		}
	}


	/**
	 * The bus calls this on the main thread, so views can be changed here. Because the parameter
	 * is Object, every posted event arrives and is filtered with instanceof.
	 */
	public void onEventMainThread(Object obj) {
		if (obj instanceof ScopeMeterDeviceData) {
			/* Cache the scopeMeter device details*/
			mDeviceInfo = (ScopeMeterDeviceData)obj;
            ((FragmentSwitcherActivity) mFragment.getActivity()).mScopemeterInfo = ((ScopeMeterDeviceData)obj);
			// mToolName is set by createLayout, so the name is shown only once the layout
			// exists.
			if (mToolName != null)
				mToolName.setText(mContext.getString(R.string.fluke) + " " +mDeviceInfo.getName());

		    // Analytics for the connection are sent only while the fragment is visible and
		    // attached, so a hidden capture screen reports nothing.
		    if (mFragment != null && mFragment.isVisible() && !mFragment.isDetached()) {
                ((FlukeApplication)mFragment.getActivity().getApplication()).getAnalyticsManager()
                        .reportConnectToScopeMeter(mDeviceInfo.getDeviceType(), mDeviceInfo.getName(), mDeviceInfo.getInstrumentId(), mDeviceInfo.getFirmwareVersion(), mDeviceInfo.getSerialNum());
                }
		} else if (obj instanceof Bitmap && mLiveScreenView != null) {
			// The first frame makes the image view visible if it was GONE; later frames only
			// replace the bitmap.
			if (mLiveScreenView.getVisibility() == View.GONE)
				mLiveScreenView.setVisibility(View.VISIBLE);
			mLiveScreenView.setImageBitmap((Bitmap)obj);
			showData(mLayout);
		}
	}
	
	public void onEvent(Object obj) {
		// Runs on the posting thread and touches no views; it only caches data for the main-thread
		// handler and for uploads.
		if (obj instanceof Bitmap) {
			mLiveScreenBitMap = (Bitmap)obj;
		} else if (obj instanceof ScopeMeterScreenshotData) {
			mSnapshotData = (ScopeMeterScreenshotData)obj;
			// The screenshot is stored before the upload is requested, so the upload path sees the
			// new data.
			mCapture.uploadMeasurement();
		}
	}

	/*
	 * to restore the live capture
	 */
	private void refreshLiveCapture() {
		// Assumes createLayout succeeded, because mToolName and mLiveScreenView are dereferenced
		// without null checks.
		if (mDeviceInfo != null )
			mToolName.setText(mContext.getString(R.string.fluke) + " " +mDeviceInfo.getName());
		if (mLiveScreenBitMap != null) {
			if (mLiveScreenView.getVisibility() == View.GONE)
				mLiveScreenView.setVisibility(View.VISIBLE);
			mLiveScreenView.setImageBitmap(mLiveScreenBitMap);
			showData(mLayout);
		}
	}
	
	@Override
	public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(final FlukeApplication app) throws Exception {
		final List<Pair<String, CompactMeasurementHeader>> headers = new ArrayList<>();
		
		// Throws NullPointerException if no ScopeMeterScreenshotData event has arrived yet.
		File snapshotFile = new File(mSnapshotData.getUri().getPath());
		final String deviceName = "ScopeMeter";
		final String deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
		final String deviceAddress = mSSID;
		//Measurement type UUID
		final String measurementTypeUUID = "C70027SM-BC55-11E2-9678-15B654818C3B";
		//Date created
		mSnapshotData.getmTimestamp();
		final String captureModeUUID = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
		
		final CompactMeasurementDetail compactMeasurementDetail =
				new CompactMeasurementDetail(app, snapshotFile);

		final CompactMeasurementHeader measurementHeader =
				new CompactMeasurementHeader(app, compactMeasurementDetail, null, captureModeUUID,
						measurementTypeUUID, deviceId, deviceName, deviceAddress);
		// Uploads the snapshot file through the header's first detail, which is the one passed to
		// the constructor, passing UploadFiles.ACTION_UPLOAD_ERROR.
		measurementHeader.measurementDetail.get(0).uploadSnapshotData(app, snapshotFile, null, UploadFiles.ACTION_UPLOAD_ERROR);

		// The list always holds exactly one header, labelled "camera".
		headers.add(new Pair<>("camera", measurementHeader));
		
		return headers;
	}

	@Override
	public void restore(View capture) {
		// The passed view is ignored; the display is rebuilt from the cached device info and the
		// last frame.
		refreshLiveCapture();
	}
}
