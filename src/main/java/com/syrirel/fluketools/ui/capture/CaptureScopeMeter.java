package com.syrirel.fluketools.ui.capture;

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

import com.syrirel.DeviceServiceApp;
import com.syrirel.application.FlukeApplication;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IConnect;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDevice;
import com.syrirel.deviceService.scopeMeter.ScopeMeterDeviceData;
import com.syrirel.deviceService.scopeMeter.ScopeMeterScreenshotData;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.activity.ScopeMeterInfoActivity;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Capture tile for a Wi-Fi scope meter. It listens on the default EventBus for device info, live
 * screen bitmaps and screenshot data, so it must be unregistered in close or destroy.
 */
public class CaptureScopeMeter extends CaptureWifiDevice {
    // Constants

    private static final String TAG = "CaptureScopeMeter";

    // Intent extras for the scope meter info activity
    public static final String EXTRA_SERIAL_NUMBER = "serial_num";
    public static final String EXTRA_DEVICE_TYPE = "device_type";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_FIRMWARE_VERSION = "device_firmware_version";

    // Member Variables
    private final String mName;
    private final EventBus mEventBus;
    private final Context mContext;
    private ViewGroup mLayout;
    private ImageView mLiveScreenView;
    private TextView mToolName;
    private ScopeMeterDeviceData mDeviceInfo;
    private String mSSID;
    private ScopeMeterScreenshotData mScopeMeterScreenshotData;
    private ScopeMeterDevice mScopeMeterDevice;
    private Bitmap mLiveScreenBitMap;
    private boolean mIsFirst;

    /**
     * Constructor
     */
    CaptureScopeMeter(final String theName, final Capture theCapture,
                      final CaptureFragment theFragment, final IFlukeFragmentActivity theMainActivity) {
        super(theCapture, theFragment, theMainActivity);

        mIsFirst = true;
        mEventBus = EventBus.getDefault();

        mName = theName;
        mContext = theFragment.getContext();

        // Set up the event bus
        mEventBus.register(this);
        // The connected instrument may be of another kind. Only a ScopeMeterDevice is kept;
        // otherwise the field stays null, and every later use checks for null.
        final IConnect connectedInstrument = ((DeviceServiceApp) mContext.getApplicationContext()).
                getWifiDeviceScanner().getConnectedInstrument();
        if (connectedInstrument instanceof ScopeMeterDevice) {
            mScopeMeterDevice = (ScopeMeterDevice) connectedInstrument;
        }
    }

    /**
     * Get the name of the device tile
     *
     * @return the name of the tile
     */
    @Override
    public String getName() {
        return mName;
    }

    /**
     * Get the layout of this device tile
     *
     * @return the tile's layout, or NULL
     */
    @Override
    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    /**
     * Returns null when the service reports no SSID or the remote call fails. The layout is built
     * only once an SSID is known, because that SSID later serves as the measurement's serial
     * number.
     */
    @Override
    public View createLayout() {
        try {
            if(mMainActivity.getService().getSSID() != null) {
                mSSID = mMainActivity.getService().getSSID();
                mLayout = (ViewGroup) mFragment.getActivity().getLayoutInflater().inflate(R.layout.scope_meter_capture_layout, null);
                // The tag lets code that holds only the view get back to this tile.
                mLayout.setTag(this);
                View mTitleBar = mLayout.findViewById(R.id.title_layout);
                mLiveScreenView = (ImageView) mLayout.findViewById(R.id.scope_meter_stream_view);
                populateTitleBar(mTitleBar);

                if (mScopeMeterDevice != null) {
                    // Starts the live screen. Frames arrive later as Bitmap events, handled by
                    // both onEvent and onEventMainThread.
                    mScopeMeterDevice.fetchLiveScreen();
                }

                return mLayout;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "failed to get the scope meter SSID from the service ", e);

            return null;
        }
        return null;
    }

    // Controls the display on the tiles title bar common to Scope Meter measurement types
    private void populateTitleBar(final View theTitleBar) {
        mToolName = theTitleBar.findViewById(R.id.device_name);
        final ImageView deviceImage = theTitleBar.findViewById(R.id.device_image);
        final ImageView logging = theTitleBar.findViewById(R.id.logging_link);
        final ImageView close = theTitleBar.findViewById(R.id.close);

        close.setImageResource(R.drawable.close_icon2);
        deviceImage.setImageResource(R.drawable.prism_cap);
        logging.setBackgroundResource(R.drawable.info_big);

        // Show the info icon
        logging.setVisibility(View.VISIBLE);
        logging.setOnClickListener(new ScopeMeterInfoListener());

        mToolName.setTypeface(mToolName.getTypeface(), Typeface.BOLD);
        // The instrument's identity may have come before this tile was made.
        if (mDeviceInfo == null) {
            mDeviceInfo = mEventBus.getStickyEvent(ScopeMeterDeviceData.class);
        }
        setToolName();
    }

    /**
     * Close this tile
     */
    @Override
    public void close(final boolean theRemoveFromUiFlag) {
        // Unregister this tile from the event bus
        mEventBus.unregister(this);
        if (mScopeMeterDevice != null) {
            mScopeMeterDevice.onDisconnected();
        }
    }

    /**
     * Refresh the tile's title and live screen image
     */
    private void refreshLiveCapture() {

        // Set the tool name in the tile's title
        setToolName();

        // The cached bitmap stays null until the first frame arrives, so restoring before then
        // leaves the view unchanged.
        if (mLiveScreenBitMap != null) {
            if (mLiveScreenView.getVisibility() == View.GONE) {
                mLiveScreenView.setVisibility(View.VISIBLE);
            }
            mLiveScreenView.setImageBitmap(mLiveScreenBitMap);
            showData(mLayout);
        }
    }

    // Set the tool name in the tile title
    private void setToolName() {
        if (mDeviceInfo != null) {
            if (mToolName != null) {
                mToolName.setText(mContext.getString(R.string.fluke) + " " + mDeviceInfo.getName());
            }
            // Sends the connect analytics event only once per tile, the first time device info is
            // available.
            if (mIsFirst) {
                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), mDeviceInfo.getName());
                mIsFirst = false;
            }
        }
    }

    /**
     * Main thread event message handler
     *
     * @param theEventData - the event data
     */
    public void onEventMainThread(Object theEventData) {
        // Runs on the main thread, so it may touch views. Screenshot data is stored before the
        // upload starts, so createMeasurementHeaders uses it instead of taking a new snapshot.
        if (theEventData instanceof ScopeMeterDeviceData) {
            mDeviceInfo = (ScopeMeterDeviceData) theEventData;
            setToolName();
        } else if (theEventData instanceof Bitmap && mLiveScreenView != null) {
            if (mLiveScreenView.getVisibility() == View.GONE) {
                mLiveScreenView.setVisibility(View.VISIBLE);
            }
            mLiveScreenView.setImageBitmap((Bitmap) theEventData);
            showData(mLayout);
        } else if (theEventData instanceof ScopeMeterScreenshotData) {
            mScopeMeterScreenshotData = (ScopeMeterScreenshotData) theEventData;
            mCapture.uploadMeasurement();
        }
    }

    /**
     * Posting thread event handler; keeps the latest live screen bitmap
     *
     * @param theEventData - the event data
     */
    public void onEvent(Object theEventData) {
        // Runs on the posting thread and touches no views. It only caches the latest frame so
        // refreshLiveCapture can redraw it.
        if (theEventData instanceof Bitmap) {
            mLiveScreenBitMap = (Bitmap) theEventData;
        }
    }

    /**
     * Handle a change of the Wifi instrument's state
     *
     * @param theAction         - the state action
     * @param theDeviceUniqueId - the device's unique ID
     */
    @Override
    protected void showWifiInstrumentState(final String theAction, final String theDeviceUniqueId,
                                           final String theDeviceSerialNum, final String theDeviceSecondaryId,
                                           final String theDeviceType, final String theDeviceName) {
        // Only these actions are acted on; any other action is ignored.
        final boolean update = theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED) ||
                theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED) ||
                theAction.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT) ||
                theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY) ||
                theAction.equals(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_ERROR);

        if (update) {
            if (theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
                // Replaces the device reference with the instrument that just connected.
                final IConnect connectedInstrument = ((DeviceServiceApp) mContext.getApplicationContext()).
                        getWifiDeviceScanner().getConnectedInstrument();
                mScopeMeterDevice = connectedInstrument instanceof ScopeMeterDevice
                        ? (ScopeMeterDevice) connectedInstrument : null;
            } else if (theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
                // Acts only if this device ID still has a tile in the capture screen.
                final ViewGroup layout = mCapture.getDeviceCaptureLayout(theDeviceUniqueId);
                if (layout != null) {
                    close(false);
                    // Disconnect, restore the previous Wifi connection and remove the tile
                    try {
                        if (mScopeMeterDevice != null) {
                            mScopeMeterDevice.onDisconnected();
                        }
                        mMainActivity.getService().disconnect();
                        mMainActivity.getService().restorePreviousWifiConnection();
                    } catch (RemoteException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                        Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the scope meter was disconnected", e);
                    } finally {
                        // The tile is removed even when the service calls throw.
                        removeViewLayout(layout);
                    }
                }
            } else if (theAction.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
                Log.i(TAG, "Different access point");
            } else if (theAction.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
                Log.i(TAG, "Wifi instrument ready");
            }
        }
    }

    /**
     * Get the view widget that should be used for the tile's close button
     *
     * @param theOuterLayout - the tile's layout
     * @return a view to be used as a close button
     */
    @Override
    public View getCloseButton(final View theOuterLayout) {
        return theOuterLayout.findViewById(R.id.close);
    }


    /**
     * Generate the measurement headers for the scope meter snapshot shown on this device tile.
     *
     * @param theApplication - the application instance
     * @return a list generated from the list of CompactMeasurementHeaders contained in this device
     */
    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(final FlukeApplication theApplication) throws Exception {
        final List<Pair<String, CompactMeasurementHeader>> measurementList = new ArrayList<>();

        // If no screenshot data has arrived yet, take a snapshot from the scope meter device;
        // if there is none, don't create the measurement
        if (mScopeMeterScreenshotData == null && mScopeMeterDevice != null) {
            mScopeMeterScreenshotData = mScopeMeterDevice.saveScopeMeterSnapshot();
        }

        // A snapshot without a URI or path produces no header, and the list comes back empty.
        if (mScopeMeterScreenshotData != null && mScopeMeterScreenshotData.getUri() != null &&
                mScopeMeterScreenshotData.getUri().getPath() != null) {

            // Create a CompactMeasurementHeaders
            final File snapshotFile = new File(mScopeMeterScreenshotData.getUri().getPath());
            // The network SSID is recorded as the device serial number.
            final String deviceSerialNumber = mSSID;
            final FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE mode =
                    FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD;
            final CompactMeasurementDetail detail =
                    new CompactMeasurementDetail(theApplication, snapshotFile);

            // Create the measurement headers for the Scope Meter
            final CompactMeasurementHeader cmh = new CompactMeasurementHeader(theApplication, detail, null,
                            mode.getUUID(), "C70027SM-BC55-11E2-9678-15B654818C3B",
                            "25F1A2F0-B98F-11E2-9678-15B654818C3B", "ScopeMeter",
                            deviceSerialNumber);

            // Upload the snapshot data of the snapshot file
            cmh.measurementDetail.get(0).uploadSnapshotData(theApplication, snapshotFile, null, UploadFiles.ACTION_UPLOAD_ERROR);
            // Uses the title text, for example "Fluke " plus the device name. If device info never
            // arrived, this is whatever text the layout started with.
            cmh.modelName = mToolName.getText().toString();
            // Generate a Pair consisting of the attribute to be passed in the measurement XML header, and a ref to the header
            final Pair<String, CompactMeasurementHeader> pair = new Pair<>("camera", cmh);
            measurementList.add(pair);
        }

        // Reset the stored off scope meter data
        mScopeMeterScreenshotData = null;

        // Never null; the list holds at most one pair. The stored screenshot is cleared in every
        // case, so each upload needs fresh data.
        return measurementList;
    }

    /**
     * Restore this tile by refreshing its live capture
     */
    @Override
    public void restore(final View theRestoredLayout) {
        // The layout passed in is not used; the tile redraws its own views from the cached frame.
        refreshLiveCapture();
    }

    /**
     * Destroy this measurement.
     */
    @Override
    public void destroy() {
        super.destroy();

        // Unregister this tile from the event bus
        mEventBus.unregister(this);

        if (mScopeMeterDevice != null) {
            mScopeMeterDevice.onDisconnected();
        }
    }

    // Click listener for the info icon; opens the scope meter info screen
    private class ScopeMeterInfoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks do nothing until device info has been received.
            if (mDeviceInfo != null) {
                final Intent intent = new Intent(mFragment.getActivity(), ScopeMeterInfoActivity.class);
                intent.putExtra(EXTRA_SERIAL_NUMBER, mDeviceInfo.getSerialNum());
                intent.putExtra(EXTRA_DEVICE_TYPE, mDeviceInfo.getDeviceType());
                intent.putExtra(EXTRA_DEVICE_NAME, mDeviceInfo.getName());
                intent.putExtra(EXTRA_DEVICE_FIRMWARE_VERSION, mDeviceInfo.getFirmwareVersion());
                mFragment.startActivity(intent);
            }
        }
    }
}
