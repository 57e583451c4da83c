/*
 * Drives the live capture screen for a 173x power logger reached over Wi-Fi: it builds the layout,
 * takes heartbeat data from the device and shows it on six swipeable list tiles. createLayout
 * inflates the views and creates one adapter per tile. Through populateTitleBar it also starts
 * device monitoring with the mHeartBeat callback, and each heartbeat stores the newest data in
 * mData, which populateFluke173xData pushes into the header views and adapters. mCurrentTile is
 * the state shared by the swipe handlers, the page dots, the popup menu and the saved live
 * reading. A screenshot event stores a snapshot URI; while it is set, createMeasurementHeaders
 * builds a camera header, otherwise a live-reading header from mData. A firmware check runs once
 * the layout exists and may mark the device image and show an upgrade dialog a limited number of
 * times per device.
 */
package com.syrirel.fluketools.ui.capture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.ui.activity.ChooseDownloadableSessionsActivity;
import com.syrirel.fluketools.ui.activity.Fluke173xInfoActivity;
import com.syrirel.fluketools.ui.adapter.PowerLoggerAEAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEOAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerEventAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerHarmonicAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerMeterAdapter;
import com.syrirel.fluketools.ui.adapter.PowerLoggerPowerAdapter;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.CustomCaptureScrollView;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.views.TouchInterceptViewGroup;
import com.syrirel.wifitools.WifiToolsHandler;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xDevice;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xHeartbeatEvent;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSnapshotEvent;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xUpdateMetaData;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Registers itself with the Wi-Fi tools handler in the constructor, so connection-state changes
 * reach onConnected and onDisconnected for as long as that registration lasts.
 */
public class Capture173x extends CaptureWifiDevice implements WifiToolsHandler.WifiDeviceStateReceiver {

    /**
     * Keys for intent extras sent to the session chooser and the tool-details screen; the
     * receiving activities must read the same strings. The tool-details intent carries the UUID,
     * time zone, averaging interval and name, and the download intent carries only the name.
     */
    public static final String EXTRA_DEVICE_UUID = "DeviceUUID";
    public static final String EXTRA_DEVICE_TYPE_VERSION = "DeviceTypeProtocolVer";
    public static final String EXTRA_DEVICE_PROTOCOL_VERSION = "DeviceProtocolVer";
    public static final String EXTRA_DEVICE_TIME_ZONE = "DeviceTimeZone";
    public static final String EXTRA_DEVICE_SESSION_LIST = "DeviceSessionList";
    public static final String EXTRA_DEVICE_AVERAGE_INTERVAL = "DeviceAverageInterval";
    public static final String EXTRA_DEVICE_GATEWAY = "DeviceGateway";
    public static final String EXTRA_DEVICE_NAME = "DeviceName";

    /**
     * Compared with the protocol version in each heartbeat. Any other value, not only a higher
     * one, sets isFluke173xProtocol110 and enables the two energy tiles.
     */
    private static final String FLUKE173X_PROTOCOL_V100 = "1.0.0";
    /**
     * Limits used by checkFWUpdateAvail: at most 3 automatic dialogs per device serial, each at
     * least 24 hours (86,400,000 ms) after the previous one.
     */
    private static final int FW_UPDATE_DIALOG_MAX_COUNT = 3;
    private static final long TIME_24HR_MILLISECONDS = 24 * 60 * 60 * 1000;

    /**
     * Request code for the session chooser. Because the activity, not the fragment or this class,
     * starts it, the result is delivered to that activity's onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_FILES = 3;
    /**
     * Appended to the device serial to form the preference key for the time of the last dialog;
     * the bare serial is the key for the count.
     */
    private static final String FW_UPDATE_DIALOG_TIME_KEY_SUFFIX = "_time";
    private static final String TAG = "Capture173x";
    /**
     * Heights in density-independent pixels for the tile list container, converted to pixels on
     * each double tap. The tile view is used while the action bar and instrument header are shown,
     * the full-screen height while they are hidden.
     */
    private static final int TILE_VIEW_HEIGHT = 370;
    private static final int FULL_SCREEN_VIEW_HEIGHT = 470;

    private final String mName;
    private final Context mContext;
    private ViewGroup mLayout;
    /**
     * Taken from the Wi-Fi handler in the constructor. Monitoring, the energy reset, the firmware
     * query and the download query all go through it.
     */
    private FLKFluke173xDevice mDevice;
    /**
     * Latest heartbeat data. It is null until the first heartbeat that carries data, and the menu
     * actions, the logging-tile swipe gates and populateFluke173xData check for that.
     */
    private FLKFluke173xData mData;
    private TextView mStudyName;
    private TextView mElapsedTime;
    private ListView mListView;
    private TextView mEnergyTileHeader;
    private PowerLoggerMeterAdapter mAdapter;
    private PowerLoggerPowerAdapter mPAdapter;
    private PowerLoggerHarmonicAdapter mHAdapter;
    private PowerLoggerEventAdapter mLAdapter;
    private PowerLoggerAEAdapter mAEAdapter;
    private PowerLoggerEOAdapter mEOAdapter;
    private ImageView mBatteryLevel;
    private ImageView mLogging;
    private ImageView mCloseButton;
    private TouchInterceptViewGroup mParentView;
    private TextView mToolName;
    private ImageView mDeviceImage;
    /**
     * Set the first time data is shown, so the connect analytics event goes out only once per
     * instance.
     */
    private boolean mDataCapture;
    /**
     * True for any protocol version other than 1.0.0. It gates the active-energy and
     * energy-overview tiles in the swipe handlers and in populateFluke173xData.
     */
    private boolean isFluke173xProtocol110;
    private TextView mLoggingHeader;
    /**
     * Index of the shown tile: 0 meter, 1 power, 2 harmonic, 3 logging events, 4 active energy, 5
     * energy overview. It is also passed into the live-reading measurement detail and decides
     * whether the reset-energy menu item is shown.
     */
    private int mCurrentTile;
    /**
     * Page dots in layout order. setPageIndicator lights dot 1 for tile 0, dot 2 for tile 1, dot 3
     * for tile 4, dot 4 for tile 5, dot 5 for tile 2 and dot 6 for tile 3.
     */
    private ImageView mIndicator1;
    private ImageView mIndicator2;
    private ImageView mIndicator3;
    private ImageView mIndicator4;
    private ImageView mIndicator5;
    private ImageView mIndicator6;
    private PrefsManager mPrefsManager;
    /**
     * URI of a screenshot taken from a heartbeat. While it is set, the next
     * createMeasurementHeaders call builds a camera header and then clears it.
     */
    private Uri mSnapshotFile = null;

    /**
     * The handler's scanned device must be the 173x device type, or the cast throws
     * ClassCastException. Registering as the state observer here is what makes onDisconnected fire
     * later.
     */
    Capture173x(String name, Capture capture,
                CaptureFragment fragment, IFlukeFragmentActivity activity) {
        super(capture, fragment, activity);
        mName = name;
        mDataCapture = false;
        mContext = fragment.getContext();
        mPrefsManager = PrefsManager.getInstance(mContext);
        WifiToolsHandler wifiToolsHandler = fragment
                .getFlukeApplication().getWifiToolHandler();
        wifiToolsHandler.observeWifiConnectionState(this);
        mDevice = (FLKFluke173xDevice) wifiToolsHandler
                .getScannedWifiDevice();
    }

    /**
     * Connect events are ignored; the device is taken from the handler's scanned device in the
     * constructor instead.
     */
    @Override
    public void onConnected(String deviceName, String deviceAddress) {

    }

    @Override
    public void onDisconnected(String deviceName) {
        // Returns to discovery only while the fragment is attached, not paused and has an
        // activity. A disconnect while the screen is in the background or detached does nothing
        // here.
        if (mFragment != null && mFragment.isAdded() && !mFragment.isPaused()
                && mFragment.getActivity() != null) {
            mMainActivity.switchToDiscoveryView();
        }
    }

    /**
     * Sets up the title bar icons and menu button, then starts the heartbeat stream. createLayout
     * calls this before the adapters exist, so early heartbeats are dropped by the adapter null
     * check in mHeartBeat until the layout is complete.
     */
    private void populateTitleBar(View title) {
        mToolName = title.findViewById(R.id.device_name);
        mDeviceImage = title.findViewById(R.id.device_image);
        ImageView logging = title.findViewById(R.id.logging_link);
        mCloseButton = title.findViewById(R.id.close);
        mCloseButton.setImageResource(R.drawable.fluke173x_close_selector);
        mDeviceImage.setImageResource(R.drawable.aron_dark);
        logging.setBackgroundResource(R.drawable.fluke173x_menu_button_selector);

        // If the fake action bar is already hidden, the screen opens in the full-screen state, so
        // the close button is hidden to match what the double-tap toggle does.
        if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE) {
            mCloseButton.setVisibility(View.GONE);
        }

        logging.setVisibility(View.VISIBLE);
        logging.setOnClickListener(new Fluke173xMenuListener(logging));
        mToolName.setTypeface(mToolName.getTypeface(), Typeface.BOLD);
        // Monitoring begins only after mToolName and mDeviceImage are found, because the heartbeat
        // and firmware paths write to these views.
        mDevice.startDeviceMonitoring(mHeartBeat);
    }

    /**
     * No state is drawn from this call. Battery, logging state and tool name come from heartbeat
     * data in populateFluke173xData.
     */
    @Override
    protected void showWifiInstrumentState(String serialNo, String fwRev, String type, String state, String errorMessage, String logOwner) {

    }

    /**
     * Builds the whole capture view and returns it. If any step throws, for example because a view
     * id is missing, the exception is reported to the crash reporter and logged, and null is
     * returned.
     */
    @Override
    public View createLayout() {
        try {
            LayoutInflater inflater = mFragment.getActivity().getLayoutInflater();
            mLayout = (ViewGroup) inflater.inflate(
                    R.layout.device_capture, null);
            populateTitleBar(mLayout.findViewById(R.id.title_layout));
            // The 173x tile layout is inflated into the generic scalar area of the device capture
            // layout. attachToRoot is false, so it is added explicitly on the next line.
            ViewGroup layout = mLayout.findViewById(R.id.device_scalar_layout);
            final View layoutActual = mFragment
                    .getActivity().getLayoutInflater()
                    .inflate(R.layout.fluke173x_device_layout, layout, false);
            layout.addView(layoutActual);
            mParentView = layoutActual.findViewById(R.id.parent_view);
            // All four tile headers start hidden because tile 0, the meter list, has no header;
            // the swipe handlers show exactly one of them for the other tiles.
            final RelativeLayout parentListHeader = layoutActual.findViewById(R.id.tile_header);
            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

            // The logging status text sits inside the logging header. setLogging updates it even
            // while that header is hidden, so it is current when the logging tile is shown.
            mLoggingHeader = layoutActual.findViewById(R.id.tile_header_logging).
                    findViewById(R.id.logging_header_status);
            mIndicator1 = layoutActual.findViewById(R.id.page_indicator1);
            mIndicator2 = layoutActual.findViewById(R.id.page_indicator2);
            mIndicator3 = layoutActual.findViewById(R.id.page_indicator3);
            mIndicator4 = layoutActual.findViewById(R.id.page_indicator4);
            mIndicator5 = layoutActual.findViewById(R.id.page_indicator5);
            mIndicator6 = layoutActual.findViewById(R.id.page_indicator6);

            // Each swipe branch shows only the header for the new tile, swaps the list adapter and
            // updates mCurrentTile. mListView and the adapters are assigned further down, but
            // gestures can only arrive after createLayout has finished.
            mParentView.setOnTouchListener(new CustomCaptureScrollView(mFragment.getContext()) {
                @Override
                public void onSwipeRight() {
                    switch (mCurrentTile) {
                        case 0:
                            // The logging tile is only reachable when data has arrived and the
                            // session state is not INACTIVE. Otherwise a right swipe from the
                            // meter tile lands on harmonics.
                            if (mData != null && mData.getStatus().getSessionState().getValue() != FLKFluke173xData.SessionState.INACTIVE.getValue()) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mLAdapter);
                                mCurrentTile = 3;
                            } else {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mHAdapter);
                                mCurrentTile = 2;
                            }
                            break;
                        case 1:
                            parentListHeader.setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                            mListView.setAdapter(mAdapter);
                            mCurrentTile = 0;
                            break;
                        case 2:
                            // With the newer protocol, the energy overview tile sits between
                            // harmonics and power. Both energy tiles share one header text view,
                            // so its text is rewritten on each entry.
                            if (isFluke173xProtocol110) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                mEnergyTileHeader.setText(mContext.getResources().getString(R.string.fluke_173x_energy_overview));
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                mListView.setAdapter(mEOAdapter);
                                mCurrentTile = 5;
                            } else {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mPAdapter);
                                mCurrentTile = 1;
                            }
                            break;
                        case 3:
                            parentListHeader.setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                            mListView.setAdapter(mHAdapter);
                            mCurrentTile = 2;
                            break;
                        case 4:
                            // Tiles 4 and 5 are handled only while isFluke173xProtocol110 is true;
                            // otherwise the swipe leaves the tile unchanged.
                            if (isFluke173xProtocol110) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mPAdapter);
                                mCurrentTile = 1;
                            }
                            break;
                        case 5:
                            if (isFluke173xProtocol110) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                mEnergyTileHeader.setText(mContext.getResources().getString(R.string.fluke_173x_active_energy));
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                                mListView.setAdapter(mAEAdapter);
                                mCurrentTile = 4;
                            }
                            break;
                        default:
                            break;
                    }
                    // The dots are updated and the list redrawn after every swipe, including
                    // swipes that left the tile unchanged.
                    setPageIndicator(mCurrentTile);
                    mListView.invalidate();
                }

                @Override
                public void onSwipeLeft() {
                    switch (mCurrentTile) {
                        case 0:
                            parentListHeader.setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                            mListView.setAdapter(mPAdapter);
                            mCurrentTile = 1;
                            break;
                        case 1:
                            if (isFluke173xProtocol110) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                mEnergyTileHeader.setText(mContext.getResources().getString(R.string.fluke_173x_active_energy));
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                                mListView.setAdapter(mAEAdapter);
                                mCurrentTile = 4;
                            } else {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mHAdapter);
                                mCurrentTile = 2;
                            }
                            break;
                        case 2:
                            // Same gate as in onSwipeRight: without data, or with an INACTIVE
                            // session, the logging tile is skipped and the list wraps back to the
                            // meter tile.
                            if (mData != null && mData.getStatus().getSessionState().getValue() != FLKFluke173xData.SessionState.INACTIVE.getValue()) {
                                parentListHeader.setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mLAdapter);
                                mCurrentTile = 3;
                            } else {
                                parentListHeader.setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                                mListView.setAdapter(mAdapter);
                                mCurrentTile = 0;
                            }
                            break;
                        case 3:
                            parentListHeader.setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                            mListView.setAdapter(mAdapter);
                            mCurrentTile = 0;
                            break;
                        case 4:
                            // Leaving active energy forward goes to the energy overview, reusing
                            // the shared energy header with the overview text.
                            parentListHeader.setVisibility(View.VISIBLE);
                            mEnergyTileHeader.setText(mContext.getResources().getString(R.string.fluke_173x_energy_overview));
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);
                            mListView.setAdapter(mEOAdapter);
                            mCurrentTile = 5;
                            break;
                        case 5:
                            parentListHeader.setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);
                            layoutActual.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            layoutActual.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);
                            mListView.setAdapter(mHAdapter);
                            mCurrentTile = 2;
                            break;
                        default:
                            break;
                    }
                    setPageIndicator(mCurrentTile);
                    mListView.invalidate();
                }

                @Override
                public void onDoubleTapGesture() {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((Activity) mContext).getWindowManager().getDefaultDisplay()
                            .getMetrics(displaymetrics);
                    ViewGroup.LayoutParams layoutPar = mParentView.getLayoutParams();

                    // Toggle between the tile view and the full-screen view
                    if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE &&
                            mFragment.getView().findViewById(R.id.capture_instrument_header)
                                    .getVisibility() == View.GONE) {
                        mCloseButton.setVisibility(View.VISIBLE);
                        // applyDimension converts dp using the resource display metrics, and the
                        // int cast truncates any fraction. At a density of 2.0, 370 dp becomes 740
                        // px.
                        layoutPar.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                TILE_VIEW_HEIGHT, mContext.getResources().getDisplayMetrics());
                        mMainActivity.getFakeActionBar().setVisibility(View.VISIBLE);
                        mFragment.getView().findViewById(R.id.capture_instrument_header)
                                .setVisibility(View.VISIBLE);
                    } else {
                        // Any other combination goes to full screen, including the case where only
                        // one of the two bars is hidden. At a density of 2.0, 470 dp becomes 940
                        // px.
                        mCloseButton.setVisibility(View.GONE);
                        layoutPar.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                FULL_SCREEN_VIEW_HEIGHT, mContext.getResources().getDisplayMetrics());
                        mMainActivity.getFakeActionBar().setVisibility(View.GONE);
                        mFragment.getView().findViewById(R.id.capture_instrument_header)
                                .setVisibility(View.GONE);
                    }
                    // Changed layout params take effect only once they are set back on the view.
                    mParentView.setLayoutParams(layoutPar);
                }
            });

            // Starts on the meter tile. The six adapters are created empty and receive data in
            // populateFluke173xData.
            mListView = layoutActual.findViewById(R.id.listView);
            mCurrentTile = 0;
            setPageIndicator(mCurrentTile);
            mPAdapter = new PowerLoggerPowerAdapter(mContext);
            mAdapter = new PowerLoggerMeterAdapter(mContext);
            mHAdapter = new PowerLoggerHarmonicAdapter(mContext);
            mLAdapter = new PowerLoggerEventAdapter(mContext);
            mAEAdapter = new PowerLoggerAEAdapter(mContext);
            mEOAdapter = new PowerLoggerEOAdapter(mContext);
            mListView.setAdapter(mAdapter);
            mStudyName = layoutActual.findViewById(R.id.study_name);
            mBatteryLevel = layoutActual.findViewById(R.id.battery_level);
            mLogging = layoutActual.findViewById(R.id.logging);
            mElapsedTime = layoutActual.findViewById(R.id.header_elapsed_time);
            mEnergyTileHeader = layoutActual.findViewById(R.id.header_active_energy);
            // The firmware check runs last because its callback changes mDeviceImage and its click
            // handler, which populateTitleBar has already found.
            checkFWUpdate();

        } catch (Exception e) {
            // A failure anywhere in layout creation is reported and logged, and null is returned
            // instead of a partial view.
            FirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "Error creating 173x layout", e);
            return null;
        }
        return mLayout;
    }

    @Override
    public void close(boolean sendEvent) {
        ((FragmentSwitcherActivity) mMainActivity).setConnectedToolGateway(null);
    }

    @Override
    public View getCloseButton(View v) {
        return v.findViewById(R.id.close);
    }

    @Override
    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception {
        List<Pair<String, CompactMeasurementHeader>> headers = new ArrayList<>();
        long startTime = TimeUtil.getGMTTimeInMillis();
        String startDate = mMainActivity.getService().getSSID();
        // A new random session id is made on each call and given to both the detail and the header
        // so they carry the same id.
        String sessionId = UUID.randomUUID().toString();
        String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();

        if (mSnapshotFile != null) {
            // The snapshot URI's path is turned into a canonical file path. That call can throw
            // IOException, which leaves this method because it declares Exception.
            File imageFile = new File(mSnapshotFile.getPath());
            CompactMeasurementDetail imageDetails = new CompactMeasurementDetail(flukeApplication,
                    imageFile.getCanonicalPath());
            CompactMeasurementHeader imageHeader = new CompactMeasurementHeader(flukeApplication,
                    imageDetails, null, captureModeId,
                    "C70027PL-BC55-11E2-9678-15B654818C3B", "25F1A2F0-B98F-11E2-9678-15B654818C3B",
                    "PowerLoggerImageMode", startDate);
            // When no heartbeat data has arrived, the model name falls back to the mode string.
            if (mData != null) {
                imageHeader.modelName = mData.getToolName();
            } else {
                imageHeader.modelName = "PowerLoggerImageMode";
            }
            // Upload failures are reported and logged, but the header is still added and returned.
            try {
                imageHeader.measurementDetail.get(0)
                        .uploadCameraData(flukeApplication, false, null,
                                UploadFiles.ACTION_UPLOAD_ERROR);
            } catch (IOException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.d(TAG, "threw an exception trying to upload " + imageHeader
                        .measurementDetail.get(0).getMeasFileLocation(), e);
            }
            headers.add(new Pair<>("camera", imageHeader));
            // Cleared so that the next call builds a live reading, unless another screenshot
            // arrives first.
            mSnapshotFile = null;
        } else {
            List<PowerMeasurementDetail> measurementDetails = new ArrayList<>();
            // The detail receives the current data, the session id, the shown tile index and the
            // start time. mData can still be null here if no heartbeat has arrived.
            measurementDetails.add(new PowerMeasurementDetail(mData, sessionId, mCurrentTile, startTime));
            CompactMeasurementHeader header = new CompactMeasurementHeader(flukeApplication,
                    "25F1A2F0-B98F-11E2-9678-15B654818C3B", "PowerLoggerLiveReadingMode",
                    "C70027PL-BC55-11E2-9678-15B654818C3B", measurementDetails, null, startDate,
                    startTime, captureModeId, sessionId);
            if (mData != null) {
                header.modelName = mData.getToolName();
            } else {
                header.modelName = "PowerLoggerLiveReadingMode";
            }
            headers.add(new Pair<>(startDate, header));
        }
        return headers;
    }

    /**
     * Maps the battery enum to an icon. CAPACITY_POWERED shows the charging icon, and any value
     * not listed falls back to the empty-battery icon.
     */
    private void setBattery(FLKFluke173xData.BatteryCapacity capacity) {
        switch (capacity) {
            case CAPACITY_VERY_LOW:
                mBatteryLevel.setImageResource(R.drawable.battery_empty);
                break;
            case CAPACITY_LOW:
                mBatteryLevel.setImageResource(R.drawable.battery_twentyfive_percent);
                break;
            case CAPACITY_MEDIUM:
                mBatteryLevel.setImageResource(R.drawable.battery_fifty_percent);
                break;
            case CAPACITY_HIGH:
                mBatteryLevel.setImageResource(R.drawable.battery_seventyfive_percent);
                break;
            case CAPACITY_FULL:
                mBatteryLevel.setImageResource(R.drawable.battery_hundred_percent);
                break;
            case CAPACITY_POWERED:
                mBatteryLevel.setImageResource(R.drawable.charging);
                break;
            default:
                mBatteryLevel.setImageResource(R.drawable.battery_empty);
                break;
        }
    }

    /**
     * INACTIVE only hides the icon and leaves the logging header text unchanged. The three active
     * states set both the icon and the header text.
     */
    private void setLogging(FLKFluke173xData.SessionState sessionState) {
        switch (sessionState) {
            case INACTIVE:
                mLogging.setVisibility(View.GONE);
                break;
            case PENDING:
                mLogging.setVisibility(View.VISIBLE);
                mLogging.setImageResource(R.drawable.log_pending);
                mLoggingHeader.setText(mContext.getResources().getString(R.string.fluke_173x_logging_pending));
                break;
            case RUNNING:
                mLogging.setVisibility(View.VISIBLE);
                mLogging.setImageResource(R.drawable.log_inprogress);
                mLoggingHeader.setText(mContext.getResources().getString(R.string.fluke_173x_logging_running));
                break;
            case FINISHED:
                mLogging.setVisibility(View.VISIBLE);
                mLogging.setImageResource(R.drawable.log_complete);
                mLoggingHeader.setText(mContext.getResources().getString(R.string.fluke_173x_logging_completed));
                break;
        }
    }

    /**
     * Heartbeat callback started in populateTitleBar. Data is accepted only once the adapters
     * exist and the event carries data, and the protocol flag is recomputed on every accepted
     * heartbeat. A screenshot in the same map is handled separately, even when no data event is
     * present.
     */
    private DeviceCallback mHeartBeat = new DeviceCallback<Object>() {
        @Override
        public void success(HashMap<Object, Object> data) {
            if (data != null) {
                FLKFluke173xHeartbeatEvent event = (FLKFluke173xHeartbeatEvent) data.get("AronHeartbeatEvent");
                FLKFluke173xSnapshotEvent screenshot = (FLKFluke173xSnapshotEvent) data.get("AronScreenshotEvent");
                if (mAdapter != null && mPAdapter != null &&
                        mHAdapter != null && event != null && event.getData() != null) {
                    mData = event.getData();
                    // Any version other than 1.0.0 counts as the newer protocol, so both "1.1.0"
                    // and "2.0.0" set the flag to true.
                    isFluke173xProtocol110 = !mData.getProtocolVersion().equals(FLUKE173X_PROTOCOL_V100);
                    populateFluke173xData();
                }

                if (screenshot != null) {
                    // The URI is stored before the capture is asked to upload, because
                    // createMeasurementHeaders builds a camera header only while it is set.
                    mSnapshotFile = screenshot.getFileDescriptor();
                    mCapture.uploadMeasurement();
                }
            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            // Only errors that carry a throwable are reported; other failures are ignored.
            if (callbackError.getError() != null) {
                FirebaseCrashlyticsUtil.recordException(callbackError.getError());
            }
        }
    };

    /**
     * Re-applies the last heartbeat data to the views and does nothing if none has arrived yet.
     */
    @Override
    public void restore(View v) {
        populateFluke173xData();
    }

    /**
     * Skips the check when the activity is gone or finishing. Otherwise it waits for the
     * asynchronous network check on the app's standard schedulers and queries firmware only when
     * online; errors from that check are reported.
     */
    private void checkFWUpdate() {
        if (mFragment != null && mFragment.getActivity() != null &&
                !mFragment.getActivity().isFinishing()) {
            FlukeApplication.isNetworkAvailable()
                    .compose(FlukeApplication.standardSchedulers())
                    .subscribe(hasInternet -> {
                        if (hasInternet) {
                            checkFWUpdateAvail(mDevice.getDeviceType(), mDevice.getDeviceFirmwareVersion());
                        }
                    }, err -> {
                        FirebaseCrashlyticsUtil.recordException(err);
                    });
        }
    }

    /**
     * Refreshes every view from mData. It is called on each accepted heartbeat and on restore, and
     * does nothing when no data is present.
     */
    private void populateFluke173xData() {
        if (mData != null) {
            // The connect event is sent once per instance, on the first data shown.
            if (!mDataCapture) {
                mDataCapture = true;
                AnalyticsUtils.sendConnectEvent(mFragment.getActivity(), mData.getToolName());
            }
            mToolName.setText(mData.getToolName());
            // The study name is the topology label and the study type label joined by a single
            // space.
            mStudyName.setText(mData.getStatus().getTopology().getLabel() + " " + mData.getStatus().getStudyType().getLabel());
            mElapsedTime.setText(mContext.getResources().getString(R.string.fluke_173x_elapsed_time) + " " +
                    TimeUtil.timeDurationFormatter(mData.getEnergyDuration()));
            setBattery(mData.getStatus().getBatteryLevel());
            setLogging(mData.getStatus().getSessionState());
            mAdapter.setData(mData);
            mPAdapter.setData(mData);
            mHAdapter.setData(mData);
            // The two energy tiles' dots are made visible, and their adapters fed, only when the
            // newer protocol is in use.
            if (isFluke173xProtocol110) {
                mIndicator3.setVisibility(View.VISIBLE);
                mIndicator4.setVisibility(View.VISIBLE);
                mAEAdapter.setData(mData);
                mEOAdapter.setData(mData);
            }
            // While a session is not INACTIVE, a new event adapter is built with the latest data
            // and dot 6 is shown. Otherwise dot 6 is hidden and the previous event adapter is kept
            // as it was.
            if (mLAdapter != null && mData.getStatus().getSessionState().getValue() != FLKFluke173xData.SessionState.INACTIVE.getValue()) {
                mIndicator6.setVisibility(View.VISIBLE);
                mLAdapter = new PowerLoggerEventAdapter(mContext);
                mLAdapter.setData(mData);
            } else {
                mIndicator6.setVisibility(View.GONE);
            }
            // Re-attaches the current tile's adapter so the list picks up the new data and, on
            // tile 3, the newly built event adapter.
            switch (mCurrentTile) {
                case 0:
                    mListView.setAdapter(mAdapter);
                    break;
                case 1:
                    mListView.setAdapter(mPAdapter);
                    break;
                case 2:
                    mListView.setAdapter(mHAdapter);
                    break;
                case 3:
                    mListView.setAdapter(mLAdapter);
                    break;
                case 4:
                    mListView.setAdapter(mAEAdapter);
                    break;
                case 5:
                    mListView.setAdapter(mEOAdapter);
                    break;
                default:
                    break;
            }
            showData(mLayout);
        }
    }

    /**
     * Lights the dot for the given tile and resets the other five. Values outside 0 to 5 leave all
     * dots unchanged.
     */
    private void setPageIndicator(int currentTile) {
        switch (currentTile) {
            case 0:
                mIndicator1.setImageResource(R.drawable.page_indicator_active);
                mIndicator2.setImageResource(R.drawable.page_indicator_normal);
                mIndicator3.setImageResource(R.drawable.page_indicator_normal);
                mIndicator4.setImageResource(R.drawable.page_indicator_normal);
                mIndicator5.setImageResource(R.drawable.page_indicator_normal);
                mIndicator6.setImageResource(R.drawable.page_indicator_normal);
                break;
            case 1:
                mIndicator2.setImageResource(R.drawable.page_indicator_active);
                mIndicator1.setImageResource(R.drawable.page_indicator_normal);
                mIndicator3.setImageResource(R.drawable.page_indicator_normal);
                mIndicator4.setImageResource(R.drawable.page_indicator_normal);
                mIndicator5.setImageResource(R.drawable.page_indicator_normal);
                mIndicator6.setImageResource(R.drawable.page_indicator_normal);
                break;
            case 2:
                mIndicator5.setImageResource(R.drawable.page_indicator_active);
                mIndicator1.setImageResource(R.drawable.page_indicator_normal);
                mIndicator2.setImageResource(R.drawable.page_indicator_normal);
                mIndicator3.setImageResource(R.drawable.page_indicator_normal);
                mIndicator4.setImageResource(R.drawable.page_indicator_normal);
                mIndicator6.setImageResource(R.drawable.page_indicator_normal);
                break;
            case 3:
                mIndicator6.setImageResource(R.drawable.page_indicator_active);
                mIndicator1.setImageResource(R.drawable.page_indicator_normal);
                mIndicator2.setImageResource(R.drawable.page_indicator_normal);
                mIndicator3.setImageResource(R.drawable.page_indicator_normal);
                mIndicator4.setImageResource(R.drawable.page_indicator_normal);
                mIndicator5.setImageResource(R.drawable.page_indicator_normal);
                break;
            case 4:
                mIndicator3.setImageResource(R.drawable.page_indicator_active);
                mIndicator1.setImageResource(R.drawable.page_indicator_normal);
                mIndicator2.setImageResource(R.drawable.page_indicator_normal);
                mIndicator4.setImageResource(R.drawable.page_indicator_normal);
                mIndicator5.setImageResource(R.drawable.page_indicator_normal);
                mIndicator6.setImageResource(R.drawable.page_indicator_normal);
                break;
            case 5:
                mIndicator4.setImageResource(R.drawable.page_indicator_active);
                mIndicator1.setImageResource(R.drawable.page_indicator_normal);
                mIndicator2.setImageResource(R.drawable.page_indicator_normal);
                mIndicator3.setImageResource(R.drawable.page_indicator_normal);
                mIndicator5.setImageResource(R.drawable.page_indicator_normal);
                mIndicator6.setImageResource(R.drawable.page_indicator_normal);
                break;
            default:
                break;
        }
    }

    /**
     * Click listener for the title-bar menu button; the popup is anchored to the view given at
     * construction.
     */
    private class Fluke173xMenuListener implements View.OnClickListener {
        final View view;

        Fluke173xMenuListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View view) {
            showMenu(this.view);
        }
    }

    private void showMenu(View view) {
        // The PopupMenu style is applied through a themed context wrapper. Reflection then finds
        // the private mPopup helper and calls its setForceShowIcon(true). If the field or method
        // cannot be found or invoked, the error is logged and reported and the menu still opens.
        Context context = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        PopupMenu menu = new PopupMenu(context, view);
        // Force the popup menu to show its item icons
        try {
            Field[] fields = menu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(menu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating Fluke173x Pop up menu");
            FirebaseCrashlyticsUtil.recordException(e);
        }
        menu.inflate(R.menu.fluke173x_menu);
        Menu menu1 = menu.getMenu();
        // The reset energy counter item is shown only while an energy tile, 4 or 5, is current.
        if (mCurrentTile == 4 || mCurrentTile == 5) {
            MenuItem item = menu1.findItem(R.id.action_reset_energy_counter);
            item.setVisible(true);
        }
        // The download item's visibility is settled asynchronously by updateMenu, so it may appear
        // after the menu is already showing.
        final MenuItem downloadMenuItem = menu1.findItem(R.id.action_download);
        updateMenu(downloadMenuItem);
        menu.show();
        // Every action needs heartbeat data; without mData a tap only dismisses the menu.
        // Returning true marks each click as handled.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_download:
                    if (mData != null) {
                        // Started from the activity, so the result for REQUEST_CODE_CHOOSE_FILES
                        // goes to the activity.
                        Intent intent = new Intent(mFragment.getActivity(), ChooseDownloadableSessionsActivity.class);
                        intent.putExtra(EXTRA_DEVICE_NAME, mData.getToolName());
                        mFragment.getActivity().startActivityForResult(intent, REQUEST_CODE_CHOOSE_FILES);
                    }
                    break;
                case R.id.action_reset_energy_counter:
                    if (mData != null) {
                        showResetEnergyDialog();
                    }
                    break;
                case R.id.action_tool_details:
                    if (mData != null) {
                        Intent intent = new Intent(mFragment.getActivity() , Fluke173xInfoActivity.class);
                        // The tool-details screen receives the instrument id as a string plus the
                        // time zone, averaging interval and tool name from the last heartbeat.
                        intent.putExtra(EXTRA_DEVICE_UUID, mData.getInstrumentId().toString());
                        intent.putExtra(EXTRA_DEVICE_TIME_ZONE, mData.getTimezone());
                        intent.putExtra(EXTRA_DEVICE_AVERAGE_INTERVAL, mData.getAveragingInterval());
                        intent.putExtra(EXTRA_DEVICE_NAME, mData.getToolName());
                        mFragment.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Asks for confirmation first. Cancel only dismisses; the positive button sends the reset
     * command, whose success is only logged and whose failure is reported.
     */
    private void showResetEnergyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.fluke_173x_reset_energy_dialog_title);
        builder.setMessage(R.string.fluke_173x_reset_energy_dialog_message);
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton(R.string.fluke_173x_reset_energy_dialog_positive, (dialogInterface, i) ->
            mDevice.resetEnergyCounter(new DeviceCallback() {
                @Override
                public void success(HashMap hashMap) {
                    Log.i(TAG, "Fluke173x reset energy counter successful");
                }

                @Override
                public void failure(CallbackError callbackError) {
                    FirebaseCrashlyticsUtil.recordException(callbackError.getError());
                }
            })
        );
        builder.show();
    }

    /**
     * Asks the device for its newest firmware. Any version different from the installed one marks
     * the device image with a notification icon that opens the dialog on tap, and the automatic
     * dialog is limited by the two per-serial preference keys. When the versions match, or no
     * update data came back, and both keys exist, the normal image is restored and the keys are
     * removed.
     */
    private void checkFWUpdateAvail(String type, String currentFWVersion) {
        mDevice.checkForLatestFirmwareAvailability(new DeviceCallback() {
            @Override
            public void success(HashMap hashMap) {
                if (hashMap != null && !hashMap.isEmpty()) {
                    FLKFluke173xUpdateMetaData data = (FLKFluke173xUpdateMetaData)hashMap.get("AronLatestFirmwareEvent");
                    if (data != null && !mDevice.getDeviceFirmwareVersion().equals(data.getNewVersion())) {
                        mDeviceImage.setImageResource(R.drawable.notification_icon);
                        mDeviceImage.setOnClickListener(view -> showFWUpgradeDialog(data.getWebsiteURL()));
                        // Show the update dialog at most FW_UPDATE_DIALOG_MAX_COUNT times, once per 24 hours
                        int count = 0;
                        // Worked case: for a serial seen for the first time, count and prevTime
                        // are 0, so the time check passes and the dialog shows with the count
                        // stored as 1. With count 1 and a last showing 10 hours ago, nothing is
                        // shown; after 25 hours the count becomes 2. Once the count reaches 3, no
                        // automatic dialog appears, though tapping the icon still opens one.
                        boolean preferenceExists = mPrefsManager.contains(mDevice.getDeviceSerial());
                        if (preferenceExists) {
                            count = mPrefsManager.getInt(mDevice.getDeviceSerial(), 0);
                        }
                        long showTime = System.currentTimeMillis();
                        long prevTime = 0;
                        if (mPrefsManager.contains(mDevice.getDeviceSerial() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX)) {
                            prevTime = mPrefsManager.getLong(mDevice.getDeviceSerial() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX, 0);
                        }
                        if (count < FW_UPDATE_DIALOG_MAX_COUNT && ((showTime - prevTime) >= TIME_24HR_MILLISECONDS)) {
                            // The count and time are saved before the dialog opens, so a showing
                            // counts even if it is dismissed at once.
                            mPrefsManager.put(mDevice.getDeviceSerial(), count + 1);
                            mPrefsManager.put(mDevice.getDeviceSerial() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX, showTime);
                            showFWUpgradeDialog(data.getWebsiteURL());
                        }
                    } else if (mPrefsManager.contains(mDevice.getDeviceSerial()) &&
                            mPrefsManager.contains(mDevice.getDeviceSerial() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX)) {
                        // Clearing both keys means that a later different release starts again
                        // from count 0 with no waiting period.
                        mDeviceImage.setImageResource(R.drawable.aron_dark);
                        mDeviceImage.setOnClickListener(null);
                        mPrefsManager.remove(mDevice.getDeviceSerial());
                        mPrefsManager.remove(mDevice.getDeviceSerial() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX);
                    }
                }
            }

            @Override
            public void failure(CallbackError callbackError) {
                // Only logged; the device image and its click handler stay as they were.
                Log.e(TAG, "Failed to check latest firmware");
            }
        });
    }

    /**
     * Does nothing when the activity is gone or finishing. The dialog uses a custom layout whose
     * two text views act as its only buttons.
     */
    private void showFWUpgradeDialog(String url) {
        if (mFragment != null && mFragment.getActivity() != null &&
                !mFragment.getActivity().isFinishing()) {
            AlertDialog.Builder fwUpdateDialogBuilder = new AlertDialog.Builder(mFragment.getActivity());
            View infoView = mFragment.getActivity().getLayoutInflater().
                    inflate(R.layout.fw_upgrade_dialog, null);
            TextView fwUpgradeInfo = infoView.findViewById(R.id.btn_more_information);
            TextView fwUpgradeNow = infoView.findViewById(R.id.btn_not_now);
            fwUpdateDialogBuilder.setView(infoView);
            AlertDialog builderDialog = fwUpdateDialogBuilder.create();
            // Opens the firmware page in a browser through an ACTION_VIEW intent when the activity
            // still exists, then always dismisses the dialog.
            fwUpgradeInfo.setOnClickListener(view -> {
                if (mFragment.getActivity() != null) {
                    Intent beginBrowserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    mFragment.getActivity().startActivity(beginBrowserIntent);
                }
                builderDialog.dismiss();
            });
            fwUpgradeNow.setOnClickListener(view -> builderDialog.dismiss());
            builderDialog.show();
        }
    }

    /**
     * Asks the device whether session data can be downloaded. The item is only ever made visible
     * here and never hidden, so it keeps the visibility from the menu resource unless the answer
     * is true.
     */
    private void updateMenu(final MenuItem menuItem) {

        mDevice.isDataAvailableForDownload(new DeviceCallback() {
            @Override
            public void success(HashMap hashMap) {
                if (hashMap != null && !hashMap.isEmpty()) {
                    boolean isDataAvailable = (boolean) hashMap.get("AronDataAvailableEvent");
                    if (isDataAvailable)
                        menuItem.setVisible(true);
                    Log.i(TAG, "Aron data available for download : " + isDataAvailable);
                }
            }

            @Override
            public void failure(CallbackError callbackError) {
                // A failed query is only logged, leaving the download item as inflated.
                Log.e(TAG, "Error while - isDataAvailableForDownload : " + callbackError.getMessage());
            }
        });
    }
}
