/*
 * Drives the capture screen for a Wi-Fi power logger. It inflates a swipeable tile view whose list
 * shows one of six adapters and refreshes those adapters from heartbeat events posted on the
 * EventBus. It also turns either the current reading or a pending snapshot file into measurement
 * headers for saving. The constructor registers with the bus and builds a REST client for the
 * connected gateway, and close() undoes the registration and disconnects. The latest heartbeat in
 * mData is shared by the gestures, the popup menu, the save path and the firmware check. On
 * connection a firmware list may be fetched in the background and compared with the tool's
 * version, which can raise a dialog limited in how often it appears.
 */
package com.syrirel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.PowerLoggerAEAdapter;
import com.syrirel.adapters.PowerLoggerEOAdapter;
import com.syrirel.adapters.PowerLoggerEventAdapter;
import com.syrirel.adapters.PowerLoggerHarmonicAdapter;
import com.syrirel.adapters.PowerLoggerMeterAdapter;
import com.syrirel.adapters.PowerLoggerPowerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.ChooseDownloadableSessionsActivity;
import com.syrirel.deviceApp.Fluke173xInfoActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.Fluke173x.Fluke173xClient;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.deviceService.Fluke173x.Fluke173xDevice;
import com.syrirel.deviceService.Fluke173x.Fluke173xScreenshotData;
import com.syrirel.deviceService.Fluke173x.Fluke173xSessionListData;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.events.Fluke173xHeartbeatEvent;
import com.syrirel.events.Fluke173xSnapshotEvent;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.StringUtil;
import com.syrirel.util.TimeConversion;
import com.syrirel.views.TouchInterceptViewGroup;
import com.dorvalia.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Capture handler for one connected power logger. Its view state (current tile, adapters,
 * indicators) exists only after createLayout() has run, and its data state (mData) exists only
 * after the first heartbeat arrives. Methods that touch both check for null or rely on the
 * caller's order.
 */
public class Capture173x extends CaptureWifiDevice {
    /**
     * Intent extra keys shared with the tool-details and download-selection activities started
     * from the popup menu. The receiving activities read the values under these exact strings, so
     * the strings must stay in step with those readers.
     */
    public static final String EXTRA_DEVICE_PROTOCOL_VERSION = "DeviceProtocolVer";
    public static final String EXTRA_DEVICE_TYPE_VERSION = "DeviceTypeProtocalVer";
    public static final String EXTRA_DEVICE_UUID = "DeviceUUID";
    public static final String EXTRA_DEVICE_TIME_ZONE = "DeviceTimeZone";
    public static final String EXTRA_DEVICE_GATEWAY = "DeviceGateway";
    public static final String EXTRA_DEVICE_AVERAGE_INTERVAL = "DeviceAverageInterval";
    public static final String EXTRA_DEVICE_NAME = "DeviceName";
    public static final String EXTRA_DEVICE_SESSION_LIST = "DeviceSessionList";

    /**
     * Request code passed to startActivityForResult when the download chooser opens, so the result
     * can be matched when it comes back to the activity.
     */
    private static final int REQUEST_CODE_CHOOSE_FILES = 3;

    private static final String TAG = Capture173x.class.getSimpleName();
    private static final String POWER_LOGGER_DEVICE_TYPE = "FLK_PQInstrument";
    /**
     * Tile-view and full-screen heights of the data panel, in dp. onDoubleTapGesture converts them
     * to pixels before applying them, so the on-screen size scales with display density.
     */
    private static final int TILE_VIEW_HEIGHT = 370;
    private static final int FULL_SCREEN_VIEW_HEIGHT = 470;

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). It is the minimum gap between two automatic
     * firmware-update dialogs for the same serial number.
     */
    private static final long TIME_24HR_MILLISECONDS = 86400000;
    private static final String FW_UPDATE_URL = "http://download.example/scripts/softwareupdate/updatesFW.xml";
    /**
     * The automatic firmware dialog appears at most this many times per serial number. The count
     * is stored in SharedPreferences under the serial number, and the time of the last showing is
     * stored under the serial number plus the time suffix.
     */
    private static final int FW_UPDATE_DIALOG_MAX_COUNT = 3;
    private static final String FW_UPDATE_DIALOG_TIME_KEY_SUFFIX = "_time";
    /* tags used in the XML */
    private static final String TAG_MESSAGE = "message";
    /**
     * Any XML tag whose name contains this text starts a new update record. The characters after
     * the first six of that tag name are later matched against the tool type.
     */
    private static final String TAG_FLUKE_173X = "fluke_173";
    private static final String TAG_WEBSITE_URL = "website_url";
    private static final String TAG_SHORT_MESSAGE = "short_message";
    private static final String TAG_NEW_VERSION = "new_version";

    /**
     * Gives access to the default bus. Heartbeat, snapshot and session-list events reach this
     * object through it.
     */
    private final EventBus mEventBus;
    private final String mName;
    private final Context mContext;
    private ViewGroup mLayout;
    private PowerLoggerMeterAdapter mAdapter;
    private PowerLoggerPowerAdapter mPAdapter;
    private PowerLoggerHarmonicAdapter mHAdapter;
    private PowerLoggerEventAdapter mLAdapter;
    private PowerLoggerAEAdapter mAEAdapter;
    private PowerLoggerEOAdapter mEOAdapter;

    /**
     * Index of the tile currently shown: 0 monitor, 1 power, 2 harmonic, 3 logging, 4 active
     * energy, 5 energy overview. The save path and the menu read it as well as the gesture
     * handlers.
     */
    private int mCurrentTile;
    private ListView mListView;

    private TextView mEnergyTileHeader;

    private TextView mLoggingHeader;
    /**
     * Page dots in left-to-right order: tiles 0, 1, 4, 5, 2, 3 light dots 1 through 6 in turn (see
     * setPageIndicator). The swipe handlers walk the tiles in this same order.
     */
    private ImageView mIndicator1;
    private ImageView mIndicator2;
    private ImageView mIndicator3;
    private ImageView mIndicator4;
    private ImageView mIndicator5;
    private ImageView mIndicator6;

    private ImageView mBatteryLevel;
    private ImageView mLogging;
    private TextView mElapsedTime;
    private TextView mStudyName;
    /**
     * Latest heartbeat snapshot from the device. It stays null until the first heartbeat event,
     * and the menu, gestures and save path guard on it.
     */
    private Fluke173xData mData;
    /**
     * Set by a snapshot event and cleared once createMeasurementHeaders has used it. While
     * non-null, the next save produces a camera header instead of a live reading.
     */
    private Uri mSnapshotFile;
    private TouchInterceptViewGroup mParentView;
    private TextView mToolName;
    private ImageView mDeviceImage;
    private SharedPreferences mSharedPreferences;
    private static boolean sIsFWUpdateChecked;
    /**
     * Enables the Download menu item. It is set when the device reports at least one session, or
     * when a screenshot query returns a positive screenshot time.
     */
    private boolean mIsDownloadItemsAvailable;
    private ImageView mMenuButton;
    private ImageView mCloseButton;
    /**
     * Last session list received, handed on to the download chooser as an intent extra.
     */
    private Fluke173xSessionListData mSessionListData;
    /**
     * Gateway of the connected tool. It is used both to build the REST client and as an extra for
     * the download chooser.
     */
    private String mGateway;

    // REST client for sending device commands
    private static Fluke173xClient mClient;
    /**
     * True only when the heartbeat protocol version is exactly "1.1.0". That enables the two
     * energy tiles, their page dots and the reset-energy menu item.
     */
    private boolean isFluke173xProtocol110;
    /**
     * Screenshot query retries remaining. Only the constructor sets it and only screenshot
     * failures lower it, so the budget is shared by every query this instance makes.
     */
    private int mRetryCount = 3;

    /**
     * Reads the gateway from the hosting activity, which must be a FragmentSwitcherActivity. It
     * then points the static REST client at that gateway, replacing any client an earlier instance
     * created. Registering with the bus last means events may arrive before createLayout(), which
     * is why the heartbeat handler checks its adapters for null.
     */
    public Capture173x(String name, Capture capture, CaptureFragment fragment, IFlukeFragmentActivity mainActivity) {
        super(capture, fragment, mainActivity);
        mEventBus = EventBus.getDefault();
        mSnapshotFile = null;

        mName = name;

        mContext = fragment.getContext();
        mSharedPreferences = mContext.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
        mGateway = ((FragmentSwitcherActivity) mMainActivity).getConnectedToolGateway();
        mClient = new Fluke173xDevice.RestClient(mGateway).getApiService();
        mRetryCount = 3;
        mEventBus.register(this);
    }

    /**
     * Binds the title bar views and wires the menu button to the popup menu. The close button
     * starts hidden if the action bar is already gone, which is the full-screen state left by a
     * double tap.
     */
    protected void populateTitleBar(View titleBar) {

        mToolName = (TextView)titleBar.findViewById(R.id.device_name);
        mDeviceImage = (ImageView)titleBar.findViewById(R.id.device_image);
        mMenuButton = (ImageView)titleBar.findViewById(R.id.logging_link);
        mCloseButton = (ImageView) titleBar.findViewById(R.id.close);
        mCloseButton.setImageResource(R.drawable.fluke173x_close_selector);
        mDeviceImage.setImageResource(R.drawable.aron_dark);
        mMenuButton.setBackgroundResource(R.drawable.fluke173x_menu_button_selector);

        if (mMainActivity.getFakeActionBar().getVisibility() == View.GONE) {
            mCloseButton.setVisibility(View.GONE);
        }

        mMenuButton.setVisibility(View.VISIBLE);
        mMenuButton.setOnClickListener(new Fluke173xMenuListener(mMenuButton));
        mToolName.setTypeface(mToolName.getTypeface(), Typeface.BOLD);
    }

    /**
     * Builds the whole capture view: the title bar, the tile area with the monitor list active,
     * the swipe and double-tap handlers, and the header fields that populateFluke173xData later
     * fills. Any exception is logged and reported and null is returned instead of a layout, so
     * callers must handle a null view.
     */
    public View createLayout() {
        try {
            mLayout = (ViewGroup)mFragment.getActivity().getLayoutInflater().inflate(R.layout.device_capture, null);
             View title = mLayout.findViewById(R.id.title_layout);
             populateTitleBar(title);
             // The device-specific layout is added to the generic scalar container inside
             // device_capture rather than inflated on its own.
             ViewGroup layoutList = (ViewGroup) mLayout.findViewById(R.id.device_scalar_layout);
             View dataLayout = mFragment.getActivity().getLayoutInflater().inflate(R.layout.fluke173x_device_layout, layoutList, false);
             layoutList.addView(dataLayout);

             mParentView = (TouchInterceptViewGroup) dataLayout.findViewById(R.id.parent_view);
             final RelativeLayout parentListHeader = (RelativeLayout) dataLayout.findViewById(R.id.tile_header);

             // Only the monitor tile is visible at start, and it has no header, so all four tile
             // headers begin hidden.
             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

             mLoggingHeader = (TextView)dataLayout.findViewById(R.id.tile_header_logging).findViewById(R.id.logging_header_status);
             mIndicator1 = (ImageView)dataLayout.findViewById(R.id.page_indicator1);
             mIndicator2 = (ImageView)dataLayout.findViewById(R.id.page_indicator2);
             mIndicator3 = (ImageView)dataLayout.findViewById(R.id.page_indicator3);
             mIndicator4 = (ImageView)dataLayout.findViewById(R.id.page_indicator4);
             mIndicator5 = (ImageView)dataLayout.findViewById(R.id.page_indicator5);
             mIndicator6 = (ImageView)dataLayout.findViewById(R.id.page_indicator6);

             // The gesture callbacks read mListView and mEnergyTileHeader, which are assigned
             // further down. This works because a gesture can only happen after this method
             // returns.
             mParentView.setOnTouchListener(new CustomCaptureScrollView(mFragment.getContext()) {
                 @Override
                 public void onSwipeRight() {
                     // Swiping right steps backward through the order 0, 1, 4, 5, 2, 3. Tiles 4
                     // and 5 are taken only with the 1.1.0 protocol, and tile 3 only while a
                     // logging session is not inactive. Each step shows at most one header and
                     // swaps the adapter.
                     switch(mCurrentTile) {
                     // Backward from the monitor wraps round to the last tile. That is logging
                     // when a session state other than INACTIVE is known, and harmonic otherwise;
                     // with mData still null the harmonic tile is chosen.
                     case 0:
                        /* On the monitor tile so jump one tile next */
                         // Check if logging is INACTIVE, as there is no data for logging tile.
                         if(mData != null && mData.getStatus().getSessionState().getValue()
                             != Fluke173xData.SessionState.INACTIVE.getValue()) {
                             parentListHeader.setVisibility(View.VISIBLE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                             mListView.setAdapter(mLAdapter);

                             mCurrentTile = 3;
                         } else {
                             parentListHeader.setVisibility(View.VISIBLE);
                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                             mListView.setAdapter(mHAdapter);

                             mCurrentTile = 2;
                         }
                         break;
                     case 1:
                         /* On the power tile, so jump to the monitor tile */
                         parentListHeader.setVisibility(View.GONE);

                         dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                         mListView.setAdapter(mAdapter);

                         mCurrentTile = 0;
                         break;
                     // Backward from harmonic: the energy overview comes before it with the 1.1.0
                     // protocol, and the power tile otherwise. The energy tiles share one header
                     // view, and only its text differs between them.
                     case 2:
                         /* On the harmonic tile, so jump to the energy overview
                            tile or, without energy support, to the power tile. */
                         if (isFluke173xProtocol110) {
                             parentListHeader.setVisibility(View.VISIBLE);

                             mEnergyTileHeader.setText(
                                     mContext.getResources().getString(R.string.fluke_173x_energy_overview));
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);

                             mListView.setAdapter(mEOAdapter);

                             mCurrentTile = 5;
                         } else {
                             parentListHeader.setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                             mListView.setAdapter(mPAdapter);

                             mCurrentTile = 1;
                         }
                         break;
                     case 3:
                         /* On the logging tile, so jump to the harmonic tile */
                         parentListHeader.setVisibility(View.VISIBLE);
                         dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);

                         dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                         mListView.setAdapter(mHAdapter);

                         mCurrentTile = 2;
                         break;
                     // The energy tiles can only be reached with the 1.1.0 protocol. If the flag
                     // has dropped since, these cases stay on the current tile, and only the
                     // indicator is redrawn.
                     case 4:
                         /* On the energy tile, so jump to the power tile */
                         if (isFluke173xProtocol110) {
                             parentListHeader.setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                             mListView.setAdapter(mPAdapter);
                             mCurrentTile = 1;
                         }
                         break;
                     case 5:
                         /* On the energy overview, so move to active energy */
                         if (isFluke173xProtocol110) {
                             parentListHeader.setVisibility(View.VISIBLE);

                             mEnergyTileHeader.setText(
                                     mContext.getResources().getString(R.string.fluke_173x_active_energy));
                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

                             mListView.setAdapter(mAEAdapter);
                             mCurrentTile = 4;
                         }
                         break;
                     default:
                         break;

                     }

                     // Runs after every case, including the default one, so the page dots always
                     // match mCurrentTile.
                     setPageIndicator(mCurrentTile);
                     mListView.invalidate();
                 }

                 @Override
                 public void onSwipeLeft() {
                     // Swiping left steps forward: 0 to 1, 1 to 4 or 2, 4 to 5, 5 to 2, 2 to 3 or
                     // back to 0, and 3 back to 0. The forward walk uses the same protocol and
                     // logging checks as the backward one.
                     switch(mCurrentTile) {
                     case 0:
                        /* On the monitor tile, so jump to the power tile */
                            parentListHeader.setVisibility(View.VISIBLE);
                            dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.VISIBLE);

                            dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                            dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                            dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                            mListView.setAdapter(mPAdapter);

                            mCurrentTile = 1;
                         break;
                     // From the power tile the next tile is active energy with the 1.1.0 protocol.
                     // Without it the next tile is harmonic.
                     case 1:
                         if (isFluke173xProtocol110) {
                             parentListHeader.setVisibility(View.VISIBLE);

                             mEnergyTileHeader.setText(
                                     mContext.getResources().getString(R.string.fluke_173x_active_energy));
                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

                             mListView.setAdapter(mAEAdapter);
                             mCurrentTile = 4;
                         } else {
                             parentListHeader.setVisibility(View.VISIBLE);
                             dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);

                             dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                             dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                             mListView.setAdapter(mHAdapter);
                             mCurrentTile = 2;
                         }
                         break;
                     // Harmonic leads to logging only while a session is pending, running or
                     // finished. Otherwise, or before any heartbeat, it wraps to the monitor tile
                     // and hides the shared header.
                     case 2:
                         if(mData != null && mData.getStatus().getSessionState().getValue()
                                 != Fluke173xData.SessionState.INACTIVE.getValue()) {
                                 parentListHeader.setVisibility(View.VISIBLE);
                                 dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.VISIBLE);

                                 dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                 dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                 dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                                 mListView.setAdapter(mLAdapter);
                                 mCurrentTile = 3;

                         } else { // no data is getting logged, so skip the logging tile
                                 parentListHeader.setVisibility(View.GONE);

                                 dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                                 dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                                 dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                                 dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                                 mListView.setAdapter(mAdapter);
                                 mCurrentTile = 0;
                         }

                         break;
                     case 3:
                         /* On the logging tile, so go to the monitor tile. */
                         parentListHeader.setVisibility(View.GONE);

                         dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                         mListView.setAdapter(mAdapter);

                         mCurrentTile = 0;
                         break;
                     // Cases 4 and 5 do not recheck the protocol flag, since those tiles can only
                     // be entered when it was set.
                     case 4:
                         /* On the active energy tile, so move to energy overview */
                         parentListHeader.setVisibility(View.VISIBLE);

                         mEnergyTileHeader.setText(
                                 mContext.getResources().getString(R.string.fluke_173x_energy_overview));
                         dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.VISIBLE);

                         mListView.setAdapter(mEOAdapter);
                         mCurrentTile = 5;
                         break;
                     case 5:
                         /* On the energy overview, so move to harmonic */
                         parentListHeader.setVisibility(View.VISIBLE);
                         dataLayout.findViewById(R.id.tile_header_harmonic).setVisibility(View.VISIBLE);

                         dataLayout.findViewById(R.id.tile_header_power).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_logging).setVisibility(View.GONE);
                         dataLayout.findViewById(R.id.tile_header_energy).setVisibility(View.GONE);

                         mListView.setAdapter(mHAdapter);
                         mCurrentTile = 2;
                         break;
                     default:
                         break;
                     }
                     setPageIndicator(mCurrentTile);
                     mListView.invalidate();
                 }

                 // Toggles between the tile layout and full screen. Full screen is detected by
                 // both the fake action bar and the instrument header being GONE. For example, a
                 // density of 2.0 gives 740 px for the tile height and 940 px for full screen. The
                 // mContext cast to Activity assumes the fragment's context is an activity.
                 public void onDoubleTapGesture() {
                     DisplayMetrics displaymetrics = new DisplayMetrics();
                     ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                     ViewGroup.LayoutParams params = mParentView.getLayoutParams();
                     // Despite its name, this flag is true when the screen is currently full
                     // screen. That case restores the tile view, and the other case enters full
                     // screen.
                     boolean mInstHeaderVisibility =  (mMainActivity.getFakeActionBar().getVisibility() == View.GONE) &&
                             (mFragment.getView().findViewById(R.id.capture_instrument_header).getVisibility() == View.GONE);
                     if(mInstHeaderVisibility) {
                         // restore the tile view
                         mCloseButton.setVisibility(View.VISIBLE);
                         params.height =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                 TILE_VIEW_HEIGHT, mContext.getResources().getDisplayMetrics());
                         mMainActivity.getFakeActionBar().setVisibility(View.VISIBLE);
                         mFragment.getView().findViewById(R.id.capture_instrument_header).setVisibility(View.VISIBLE);
                     } else {
                         // make it fullscreen
                         mCloseButton.setVisibility(View.GONE);
                         params.height =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                 FULL_SCREEN_VIEW_HEIGHT, mContext.getResources().getDisplayMetrics());

                         mMainActivity.getFakeActionBar().setVisibility(View.GONE);
                         mFragment.getView().findViewById(R.id.capture_instrument_header).setVisibility(View.GONE);
                     }
                     mParentView.setLayoutParams(params);
                 }
             });

             // The list starts on the monitor tile. All six adapters are built before any data
             // exists; populateFluke173xData fills them when heartbeats arrive.
             mListView = (ListView)dataLayout.findViewById(R.id.listView);
             mCurrentTile = 0;
             setPageIndicator(mCurrentTile);
             mPAdapter = new PowerLoggerPowerAdapter(mContext);
             mAdapter = new PowerLoggerMeterAdapter(mContext);
             mHAdapter = new PowerLoggerHarmonicAdapter(mContext);
             mLAdapter = new PowerLoggerEventAdapter(mContext);
             mAEAdapter = new PowerLoggerAEAdapter(mContext);
             mEOAdapter = new PowerLoggerEOAdapter(mContext);
             mListView.setAdapter(mAdapter);

             mStudyName = (TextView)dataLayout.findViewById(R.id.study_name);
             mBatteryLevel = (ImageView)dataLayout.findViewById(R.id.battery_level);
             mLogging = (ImageView)dataLayout.findViewById(R.id.logging);
             mElapsedTime = (TextView)dataLayout.findViewById(R.id.header_elapsed_time);
             mEnergyTileHeader = (TextView)dataLayout.findViewById(R.id.header_active_energy);
         } catch(Exception ex) {
             Crashlytics.logException(ex);
             Log.e(TAG, "Error creating 173x layout",  ex);
           return null;
       }

       return mLayout;
    }

    /**
     * Lights the dot for one tile and dims the other five. The dot order differs from the tile
     * numbers (2 maps to dot 5, 3 to dot 6, 4 to dot 3, 5 to dot 4) so that the dots follow the
     * swipe order. Unknown indices leave every dot unchanged.
     */
    private void setPageIndicator(int currentTile) {
      switch(currentTile) {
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
     * Unregisters from the bus first so that no further heartbeat touches views being torn down.
     * It then clears the stored gateway and asks the service to disconnect. A RemoteException is
     * only reported, and the userDisconnect flag is not consulted.
     */
    @Override
    public void close(boolean userDisconnect) {
        mEventBus.unregister(this);
        try {
            ((FragmentSwitcherActivity)mMainActivity).setConnectedToolGateway(null);
            mMainActivity.getService().disconnect();
        } catch (RemoteException rex) {
            Crashlytics.logException(rex);
        }
    }

    @Override
    public View getCloseButton(View view) {
        return view.findViewById(R.id.close);
    }

    @Override
    String getName() {
        return mName;
    }

    @Override
    ViewGroup getDeviceLayout() {
        return mLayout;
    }

    /**
     * Handles the asynchronous screenshot query made when the session list is empty. A reply
     * counts as a downloadable item only for HTTP 200 with a screenshot time above zero.
     */
    private Callback<Fluke173xScreenshotData> mScreenshotCallback = new Callback<Fluke173xScreenshotData>() {
        @Override
        public void success(Fluke173xScreenshotData result, Response response) {
            if (response.getStatus() == HttpURLConnection.HTTP_OK && result.getScreenshotTime() > 0) {
                mIsDownloadItemsAvailable = true;
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // With the budget at 3, the first three failures retry (leaving 2, 1 and 0), and the
            // fourth drops it to -1 and only logs. A retry is skipped silently if the client or
            // the data is missing.
            mRetryCount--;
            if (mRetryCount < 0) {
                /* retries are used up, so just report the error */
                Crashlytics.logException(error);
                Log.e(TAG, "Screenshot callback exception", error);
            } else {
                // retry only while the client and data are available
                if (mClient != null && mData != null) {
                    mClient.getScreenShot(mData.getProtocolVersion(), 0, mScreenshotCallback);
                    Log.v(TAG, "Screenshot callback retry: " + mRetryCount);
                }
            }
        }
    };


    /**
     * Builds the headers for a save. A pending snapshot yields one header keyed "camera", whose
     * file is pushed to upload immediately. Otherwise one live-reading header is built from mData
     * and the current tile, keyed by the device SSID. The method also reports the save to
     * analytics when data is present.
     */
    @Override
    public List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApp)
            throws Exception {
        List<Pair<String, CompactMeasurementHeader>> headerList = new ArrayList<Pair<String, CompactMeasurementHeader>>();
        // One GMT timestamp is used for both the detail and the header, so the two record the same
        // creation time.
        long createdDate = TimeUtil.getGMTTimeInMillis();
        String deviceAddress = mMainActivity.getService().getSSID();
        // Shared by the live-reading detail and its header so the two can be linked. The camera
        // path does not use it.
        String measHeaderId = UUID.randomUUID().toString();

        String deviceId = "25F1A2F0-B98F-11E2-9678-15B654818C3B";
        String measTypeId = "C70027PL-BC55-11E2-9678-15B654818C3B";

        String captureModeId = FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_STANDARD.getUUID();
        String deviceType;
        // Snapshot mode: the file path comes from the Uri set by the snapshot event.
        if (mSnapshotFile != null) {
            deviceType = "PowerLoggerImageMode";
            File file = new File(mSnapshotFile.getPath());
            CompactMeasurementDetail cameraDetail = new CompactMeasurementDetail(flukeApp, file.getAbsolutePath());

            CompactMeasurementHeader cameraHeader = new CompactMeasurementHeader(flukeApp, cameraDetail, null,
                    captureModeId, measTypeId, deviceId, deviceType, deviceAddress);
            try {
                // An IOException from the upload is only logged and reported, and the header is
                // still added, so the save goes on without that upload.
                cameraHeader.measurementDetail.get(0).uploadCameraData(flukeApp, false, null, UploadFiles.ACTION_UPLOAD_ERROR);
            } catch (IOException ioex) {
                Crashlytics.logException(ioex);
                Log.d(TAG,  "threw an exception trying to upload " +
                        cameraHeader.measurementDetail.get(0).getMeasFileLocation(), ioex);
            }
            headerList.add(new Pair<String, CompactMeasurementHeader>("camera", cameraHeader));
            // Clearing the snapshot Uri makes the next save fall back to the live-reading path
            // unless a new snapshot event arrives.
            mSnapshotFile = null;
            if (mData != null) {
                ((FlukeApplication) mFragment.getActivity().getApplication()).getAnalyticsManager().reportSavedPowerLoggerScreenshot(
                        StringUtil.getNumberFromString(mData.getDeviceType()),
                        mData.getDeviceFWVersion(),
                        mData.getStatus().getTopology().getLabel(),
                        mData.getStatus().getStudyType().getLabel());
            }
        } else {
            // Live mode: PowerMeasurementDetail takes mData and mCurrentTile, so what is saved
            // depends on the tile on screen when the save starts.
            deviceType = "PowerLoggerLiveReadingMode";

            List<PowerMeasurementDetail> powerMeasurementDetailList = new ArrayList<PowerMeasurementDetail>();
            PowerMeasurementDetail powerMeasurementDetail = new PowerMeasurementDetail(
                    mData, measHeaderId, mCurrentTile, createdDate);
            powerMeasurementDetailList.add(powerMeasurementDetail);

            if (powerMeasurementDetailList != null) {
                CompactMeasurementHeader mh = new CompactMeasurementHeader(
                            flukeApp, deviceId, deviceType, measTypeId, powerMeasurementDetailList, null,
                            deviceAddress, createdDate, captureModeId, measHeaderId);
                headerList.add(new Pair<String, CompactMeasurementHeader>(deviceAddress, mh));
            }
            if (mData != null) {
                ((FlukeApplication) mFragment.getActivity().getApplication()).getAnalyticsManager().reportSavedPowerLoggerMeasurement(
                        mCurrentTile,
                        StringUtil.getNumberFromString(mData.getDeviceType()),
                        mData.getDeviceFWVersion(),
                        mData.getStatus().getTopology().name(),
                        mData.getStatus().getStudyType().name(),
                        "" + createdDate);
            }
        }
        return headerList;
    }

    /**
     * Delivered on the posting thread. It records the snapshot file and then triggers a save, and
     * that save goes through createMeasurementHeaders' snapshot branch.
     */
    public void onEvent(Fluke173xSnapshotEvent event) {
        mSnapshotFile = event.getFileDescriptor();
        mCapture.uploadMeasurement();
    }

    /**
     * Delivered on the main thread so the views can be updated directly. mData is stored even
     * before the layout exists; the screen is only filled once all three core adapters have been
     * created by createLayout().
     */
    public void onEventMainThread(Fluke173xHeartbeatEvent event) {
        mData = event.getData();
        if(mAdapter != null && mPAdapter != null && mHAdapter != null) {
            // Exact string match: any protocol other than "1.1.0" turns the energy tiles off.
            isFluke173xProtocol110 = mData.getProtocolVersion().equals("1.1.0");
            populateFluke173xData();
        }
    }

    /**
     * Delivered on the posting thread. A non-empty session list enables Download directly. An
     * empty one clears the flag and asks the device for a screenshot, which the callback can use
     * to enable Download again. The query needs mData, so it assumes a heartbeat has already
     * arrived.
     */
    public void onEvent(Fluke173xSessionListData fluke173xSessionListData) {
        mSessionListData = fluke173xSessionListData;
        // The list conversion only counts the array's elements.
        int sessionListSize = Arrays.asList(mSessionListData.getSessionList()).size();
        if (sessionListSize > 0) {
            mIsDownloadItemsAvailable = true;
        } else {
            mIsDownloadItemsAvailable = false;

            // check if it has screen shot
            mClient.getScreenShot(mData.getProtocolVersion(), 0, mScreenshotCallback);
        }
    }

    /**
     * Reacts to Wi-Fi instrument broadcasts. Only six service actions are handled, and the others
     * are ignored. The connected action for this tool family starts a firmware check when a
     * network is available and reports the connection to analytics. A disconnect removes this
     * device's layout and restores the previous Wi-Fi network.
     */
    @Override
    protected void showWifiInstrumentState(String action, String wifiInstrumentName, String wifiInstrumentInfo, String toolType,
            String fwVersion, String errorMessage) {
        boolean isPowerLogger = false;
        // check to see if the action is on a Power Logger
        if(action.equals(FlukeDeviceService.ACTION_ARON_WIFI_INSTRUMENT_CONNECTED) || action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED) ||
                action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED) || action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT) ||
                action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY) || action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
            isPowerLogger = true;
        }

        if(isPowerLogger) {
            if(action.equals(FlukeDeviceService.ACTION_ARON_WIFI_INSTRUMENT_CONNECTED)) {
                Log.i(TAG, "Wifi instrument connected");

                // The firmware check and analytics need a live activity, so both are skipped if
                // the fragment has detached.
                if (mFragment != null && mFragment.getActivity() != null) {
                    if (FlukeApplication.isNetworkAvailable(mContext)) {
                        checkFWUpdateAvail(toolType, fwVersion);
                    }

                    ((FlukeApplication) mFragment.getActivity().getApplication()).getAnalyticsManager().reportConnectToPowerLogger(
                            StringUtil.getNumberFromString(toolType),
                            fwVersion);
                }
            } else if(action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_CONNECTED)) {
                Log.i(TAG, "Wifi instrument connected");
            } else if(action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_DISCONNECTED)) {
                // Acts only if a capture layout still exists under this instrument name, which
                // keeps a repeated disconnect broadcast from closing twice.
                ViewGroup layout = mCapture.getDeviceCaptureLayout(wifiInstrumentName);
                if(layout != null) {
                    close(false);
                    try {
                        mMainActivity.getService().restorePreviousWifiConnection();
                    } catch (RemoteException rex) {
                        Crashlytics.logException(rex);
                        Log.e(TAG, "threw a remote exception trying to restore the WIFI connection after the power logger was disconnected", rex);
                    }
                    removeViewLayout(layout);
                    Log.i(TAG, "Power logger disconnected " + errorMessage);
                }
            } else if(action.equals(FlukeDeviceService.ACTION_DIFFERENT_ACCESS_POINT)) {
                Log.i(TAG, "Different access point");
            } else if(action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY)) {
                Log.i(TAG, "Wifi instrument ready");
            } else if(action.equals(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_ERROR)) {
                Log.i(TAG, "Wifi instrument error: " + errorMessage);
            }
        }
    }

    /**
     * Maps the five capacity levels plus the external-power state to a battery icon. Any other
     * value falls back to the empty icon.
     */
    private void setBattery(Fluke173xData.BatteryCapacity batteryLevel) {
        switch(batteryLevel) {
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
     * Shows the logging icon and sets the logging tile header for pending, running and finished
     * sessions. For INACTIVE only the icon is hidden, and the header text keeps its last value.
     */
    private void setLogging(Fluke173xData.SessionState loggingStatus) {
        switch(loggingStatus) {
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
        default:
            break;
        }
    }

    /**
     * Redraws from the last stored heartbeat. Nothing happens if none has arrived yet.
     */
    @Override
    public void restore(View captureLayout) {
        populateFluke173xData();
    }


    /**
     * Pushes the latest heartbeat into the header views and adapters, then reattaches the adapter
     * for the current tile and calls showData. The energy dots 3 and 4 are only made visible here,
     * never hidden. Dot 6 tracks whether a logging session exists.
     */
    private void populateFluke173xData() {
        if(mData != null) {
            mToolName.setText(mData.getToolName());
            mStudyName.setText(mData.getStatus().getTopology().getLabel() + " " +
                    mData.getStatus().getStudyType().getLabel());

            // The elapsed time shown comes from the energy duration, formatted by TimeConversion
            // with the device context.
            mElapsedTime.setText(mContext.getResources().getString(R.string.fluke_173x_elapsed_time) + " " +  TimeConversion.timeDurationFormatter(mContext, mData.getEnergyDuration()));

            setBattery(mData.getStatus().getBatteryLevel());
            setLogging(mData.getStatus().getSessionState());

            mAdapter.setData(mData);
            mPAdapter.setData(mData);
            mHAdapter.setData(mData);

            // The energy adapters are fed only under the 1.1.0 protocol. With any other protocol
            // they keep whatever data they last held.
            if (isFluke173xProtocol110) {
                mIndicator3.setVisibility(View.VISIBLE);
                mIndicator4.setVisibility(View.VISIBLE);
                mAEAdapter.setData(mData);
                mEOAdapter.setData(mData);
            }

            // Each heartbeat with an active session builds a fresh event adapter. That is why the
            // switch below must reattach the adapter for tile 3 rather than rely on the old one.
            if(mLAdapter != null && mData.getStatus().getSessionState().getValue()
                    != Fluke173xData.SessionState.INACTIVE.getValue()) {
                mIndicator6.setVisibility(View.VISIBLE);
                mLAdapter = new PowerLoggerEventAdapter(mContext);
                mLAdapter.setData(mData);
            } else {
                mIndicator6.setVisibility(View.GONE);
            }

            // Reattaching the adapter makes the list show the newest data for whichever tile is on
            // screen.
            switch(mCurrentTile) {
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

            // Hands the refreshed layout to the base class so it is displayed.
            showData(mLayout);
        }
    }

    /**
     * Opens the popup menu anchored to the view given at construction rather than to the view that
     * was clicked.
     */
    private class Fluke173xMenuListener implements View.OnClickListener {
        View view;
        
        Fluke173xMenuListener(View v) {
            view = v;
        }
        
        @Override
        public void onClick(View v) {  
            showMenu(view);
        }
    }

    /**
     * Builds and shows the device popup menu. Reset energy appears only on the two energy tiles,
     * and Download only when items are available. The chosen item then opens tool details, asks to
     * reset the energy counter, or starts the download chooser. Every action does nothing until a
     * heartbeat has set mData.
     */
    private void showMenu(View view) {
        Context wrapper = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        // Reflection finds the PopupMenu's private "mPopup" helper and calls
        // setForceShowIcon(true) so item icons are drawn. Any failure is logged and the menu
        // simply shows without icons.
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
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
            Crashlytics.logException(e);
        }
        // The XML menu is inflated after the reflection step. The visibility changes below act on
        // items that this inflation creates.
        popupMenu.inflate(R.menu.fluke173x_menu);

        Menu menu = popupMenu.getMenu();
        if (mCurrentTile == 4
                || mCurrentTile == 5) {
            menu.findItem(R.id.action_reset_energy_counter).setVisible(true);
        }

        if (mIsDownloadItemsAvailable) {
            menu.findItem(R.id.action_download).setVisible(true);
        }

        // The click listener is attached after show(), which is fine because item clicks can only
        // happen after the menu is on screen.
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_tool_details:
                        if (mData != null) {
                            Intent toolInfoIntent = new Intent(mFragment
                                    .getActivity(), Fluke173xInfoActivity.class);
                            toolInfoIntent.putExtra(EXTRA_DEVICE_UUID, mData
                                    .getInstrumentId().toString());
                            toolInfoIntent.putExtra(EXTRA_DEVICE_TIME_ZONE, mData
                                    .getTimezone());
                            toolInfoIntent.putExtra(EXTRA_DEVICE_AVERAGE_INTERVAL, mData
                                    .getAveragingInterval());
                            toolInfoIntent.putExtra(EXTRA_DEVICE_NAME, mData
                                    .getToolName());
                            mFragment.startActivity(toolInfoIntent);
                        }
                        break;
                    case R.id.action_reset_energy_counter:
                        if (mData != null) {
                            showResetEnergyDialog();
                        }
                        break;

                    case R.id.action_download:
                        if (mData != null) {
                            Intent selectDownloadDataIntent = new Intent(mFragment
                                    .getActivity(), ChooseDownloadableSessionsActivity.class);
                            selectDownloadDataIntent.putExtra(EXTRA_DEVICE_SESSION_LIST,
                                    mSessionListData);
                            selectDownloadDataIntent.putExtra(EXTRA_DEVICE_GATEWAY,
                                    mGateway);
                            selectDownloadDataIntent.putExtra(EXTRA_DEVICE_PROTOCOL_VERSION,
                                    mData.getProtocolVersion());
                            // Packs four values into one string joined by underscores: the numeric
                            // part of the device type, the firmware version, the topology label
                            // and the study type label.
                            selectDownloadDataIntent.putExtra(EXTRA_DEVICE_TYPE_VERSION,
                                    StringUtil.getNumberFromString(mData.getDeviceType())
                                    + "_" + mData.getDeviceFWVersion() + "_"
                                    + mData.getStatus().getTopology().getLabel() + "_"
                                    + mData.getStatus().getStudyType().getLabel());
                            // Started from the activity, not the fragment, so the result comes
                            // back to the activity under this request code.
                            mFragment.getActivity().startActivityForResult(
                                    selectDownloadDataIntent,
                                    REQUEST_CODE_CHOOSE_FILES);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks for confirmation before resetting the energy counter. Cancel only dismisses the dialog.
     * Confirm sends the reset as a blocking REST call on a new thread, so the network call stays
     * off the UI thread.
     */
    private void showResetEnergyDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.fluke_173x_reset_energy_dialog_title);
        alertDialog.setMessage(R.string.fluke_173x_reset_energy_dialog_message);

        alertDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        alertDialog.setPositiveButton(
                R.string.fluke_173x_reset_energy_dialog_positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Send an empty body
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    // The device is sent the protocol version and an empty body.
                                    // Only a 200 reply is logged as success, and any other status
                                    // is ignored quietly.
                                    Response response = mClient.resetEnergyCounter(mData.getProtocolVersion(), "");
                                    if (response.getStatus() == HttpURLConnection.HTTP_OK) {
                                        Log.i(TAG, "Fluke173x reset energy counter successful");
                                    }
                                } catch (RetrofitError error) {
                                    Crashlytics.logException(error);
                                    Log.e(TAG, "Fluke173x reset energy counter failed", error);
                                }
                            }
                        }.start();
                    }
                });

        alertDialog.show();
    }

    /**
     * Runs the firmware lookup in an AsyncTask. The background step downloads and parses the
     * update list and picks the first record whose model suffix appears in the tool type and whose
     * version differs from the tool's. The UI step marks the device icon and may show the dialog,
     * or it clears the stored count and time when no update applies.
     */
    private void checkFWUpdateAvail(
            final String toolName, final String fwVersion) {
        AsyncTask<Void, Void, Fluke173xUpdateMetaData> fwUpdateData = new AsyncTask<Void, Void, Fluke173xUpdateMetaData>() {
            @Override
            protected Fluke173xUpdateMetaData doInBackground(Void... params) {
                try {
                    // A network or parse failure is reported and returns null, which onPostExecute
                    // treats as no update.
                    ArrayList<Fluke173xUpdateMetaData> updateFWList = parse(FW_UPDATE_URL);

                    for(Fluke173xUpdateMetaData updateFWItem : updateFWList) {

                        // Drops the first six characters of the matched tag name. For example, if
                        // the tag ends in "1736" after those six characters, the record applies to
                        // any tool type containing "1736".
                        String modelNumber = updateFWItem.getmModelName().substring(6);

                        if (toolName.contains(modelNumber)) {
                            // Any version difference counts as an update. The strings are not
                            // ordered, so a tool newer than the listed version also matches.
                            if(!fwVersion.equals(updateFWItem.getmNewVersion())){
                                return updateFWItem;
                            }
                        }
                    }
                } catch (IOException | XmlPullParserException e) {
                    Crashlytics.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Fluke173xUpdateMetaData updateFWItem) {
                // One editor collects the count and time writes (or removals), and commit() at the
                // end stores them synchronously.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // With an update found, the device image becomes a notification icon that opens
                // the dialog on every tap, whatever the rate limit says.
                if(updateFWItem != null && mData != null) {
                    mDeviceImage.setImageResource(R.drawable.notification_icon);
                    mDeviceImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFWUpgradeDialog(updateFWItem.getmWebsiteURL());
                        }
                    });
                    
                    // show the FW update dialog at most 3 times, at least 24 hours apart
                    int fwUpdateDialogCount = 0;
                    // A missing key counts as zero shows and a missing time as the epoch, so the
                    // first check after connection always shows the dialog.
                    if(mSharedPreferences.contains(mData.getSerialNumber())) {
                        fwUpdateDialogCount = mSharedPreferences.getInt(mData.getSerialNumber(), 0);
                    }
                    long currentTime = System.currentTimeMillis();
                    long lastSavedTime = 0;
                    if(mSharedPreferences.contains(mData.getSerialNumber() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX)) {
                        lastSavedTime = mSharedPreferences.getLong(mData.getSerialNumber() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX, 0);
                    }
                    // For example, with 2 earlier showings and the last one 30 hours ago, the
                    // dialog shows and the count becomes 3. After that the count check keeps it
                    // from showing again for this serial number.
                    if(fwUpdateDialogCount < FW_UPDATE_DIALOG_MAX_COUNT && (currentTime - lastSavedTime >= TIME_24HR_MILLISECONDS)) {
                        
                        editor.putInt(mData.getSerialNumber(), ++fwUpdateDialogCount);
                        editor.putLong(mData.getSerialNumber() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX, currentTime);
                        
                        showFWUpgradeDialog(updateFWItem.getmWebsiteURL());
                    }
                    
                } else if(mData != null && mSharedPreferences.contains(mData.getSerialNumber()) && mSharedPreferences.contains(mData.getSerialNumber() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX)) {
                    // No update applies, and earlier dialog state exists for this serial number.
                    // The normal icon comes back and both keys are removed, so a later update
                    // starts a fresh count of three.
                    mDeviceImage.setImageResource(R.drawable.aron_dark);
                    mDeviceImage.setOnClickListener(null);
                    
                    editor.remove(mData.getSerialNumber());
                    editor.remove(mData.getSerialNumber() + FW_UPDATE_DIALOG_TIME_KEY_SUFFIX);
                }
                editor.commit();
            }
        };
        fwUpdateData.execute();
    }

    /**
     * Downloads the XML at urlString and turns each element whose name contains the model marker
     * into one metadata record. Fields are filled from the text of child elements. The stream is
     * closed on every path. Errors while reading the body are reported and the records gathered so
     * far are returned, but setup errors are thrown to the caller.
     */
    private ArrayList<Fluke173xUpdateMetaData> parse(
            String urlString) throws IOException, XmlPullParserException
    {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        URL input = new URL(urlString);
        InputStream inputStream = input.openStream();
        // If setting the input fails, the stream is closed before rethrowing, because the finally
        // block below has not been entered yet.
        try {
            xpp.setInput(inputStream, null);
        } catch (XmlPullParserException | IOException e) {
            inputStream.close();
            throw e;
        }

        ArrayList<Fluke173xUpdateMetaData> metaDataResults
                = new ArrayList<Fluke173xUpdateMetaData>();
        // The current record is replaced at each matching start tag. A field tag that comes before
        // any record is seen would have nothing to write into.
        Fluke173xUpdateMetaData metaData = null;
        String text = null;
        try {
            int eventType = xpp.getEventType();
            // Holds the most recent TEXT event. An end tag for a field element takes it as that
            // field's value, so each field must hold text directly.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = xpp.getName();

                switch (eventType)
                {
                    case XmlPullParser.TEXT:
                        text = xpp.getText();
                        break;
                    // A record begins at the start tag and is only added to the results at the
                    // matching end tag, after its child fields have been set.
                    case XmlPullParser.START_TAG:
                        if (tagname.contains(TAG_FLUKE_173X)) {
                            metaData = new Fluke173xUpdateMetaData();
                            metaData.setmModelName(tagname);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (tagname.contains(TAG_FLUKE_173X)) {
                            metaDataResults.add(metaData);
                        } else if (tagname.equalsIgnoreCase(TAG_SHORT_MESSAGE)) {
                            metaData.setmShortMessage(text);
                        } else if (tagname.equalsIgnoreCase(TAG_NEW_VERSION)) {
                            metaData.setmNewVersion(text);
                        } else if (tagname.equalsIgnoreCase(TAG_WEBSITE_URL)) {
                            metaData.setmWebsiteURL(text);
                        } else if (tagname.equalsIgnoreCase(TAG_MESSAGE)) {
                            metaData.setmMessage(text);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException|IOException e) {
            // A parse or read error midway ends the loop, and the records completed so far are
            // still returned.
            Crashlytics.logException(e);
            e.printStackTrace();
        } finally {
            inputStream.close();
        }
        return metaDataResults;
    }

    /**
     * Shows a custom dialog with two buttons. "More information" opens the given URL in a browser
     * through ACTION_VIEW and dismisses the dialog, and "Not now" only dismisses it.
     */
    private void showFWUpgradeDialog(
            final String websiteUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mFragment.getActivity());
        View dialogView = mFragment.getActivity().getLayoutInflater().inflate(R.layout.fw_upgrade_dialog, null);
        TextView moreInfoButton = (TextView) dialogView.findViewById(R.id.btn_more_information);
        TextView notNowButton = (TextView) dialogView.findViewById(R.id.btn_not_now);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl));
                mFragment.getActivity().startActivity(browserIntent);
                alertDialog.dismiss();
            }
        });
        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
