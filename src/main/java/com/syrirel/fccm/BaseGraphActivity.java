/*
 * Abstract activity base that builds a monitoring-session detail screen from a Session taken from
 * the launching Intent. It fills the header, sensor battery, alarm and alert indicators and
 * started/ended details, and shows a no-internet banner from connectivity broadcasts. Subclasses
 * fill mGraphList, which onCreate creates. Those graphs are reset on stop and refetched on restart
 * when the session is active, and their tasks are cancelled on destroy. Order matters: onReceive
 * relies on mConnManager from registerNetworkBroadcast and on mNoInternetLayout from
 * setSessionView. Analytics properties collect in a map that subclasses read through
 * getBaseFCCMMixPanelProps.
 */
package com.syrirel.fccm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.team.database.UserAccount;
import com.dorvalia.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity for session detail screens that show the graphs of a
 * monitoring session.
 */

public abstract class BaseGraphActivity extends BroadcastReceiverActivity {

    /**
     * Battery threshold: at or below 6 the percentage is only written when the session status
     * contains "progress". For example, level 5 with status "In Progress" shows the value, but
     * level 5 with any other status leaves the text unset; level 7 is always written.
     */
    public static final int LOW_BATTERY_VALUE = 6;
    public static final String ASSET_DETAILS = "asset_details";
    public static final String LOGGER_DETAILS = "logger_details";
    public static final String SESSION = "session";
    public static final String CONFIG_DETAILS = "config_details";
    /**
     * The key is prefixed with the class name; initSessionView reads it with a default of false,
     * so a missing extra is treated as a completed session.
     */
    public static final String EXTRA_IS_ACTIVE_SESSION_LIST = BaseGraphActivity.class
            .getName() + "extra_is_active_session_list";
    public static final String STARTED_BY = "started_by";
    public static final String ENDED_BY = "ended_by";
    private static final String TAG = BaseGraphActivity.class.getName();
    /**
     * Matched against the lowercased session status with contains, so "In Progress" and
     * "IN_PROGRESS" both count as in progress.
     */
    public final static String SESSION_PROGRESS = "progress";
    /**
     * The lifecycle methods below walk this collection by position, from 0 to size()-1, through
     * get(pos).
     */
    public SparseArray<BaseIOTGraph> mGraphList;
    public boolean mIsActiveSessionList;
    protected View mActionBar;
    protected ImageView mMoreAction;
    protected Session mSession;
    protected AnalyticsManager mAnalyticsManager;
    // Store the Mixpanel data here
    protected Map<String, Object> mBaseFCCMMixPanelProps = new HashMap<String, Object>();
    private Context mContext;
    private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

    private ConnectivityManager mConnManager;

    private RelativeLayout mNoInternetLayout;

    private CustomDialogFragment mErrorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal has to be requested before setContentView, which only happens later in
        // setSessionView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        /**
         * graph list handles the list of all graph been created
         */
        mGraphList = new SparseArray<BaseIOTGraph>();

        // okButtonClickListener is declared at the bottom, but field initializers run at
        // construction, before onCreate, so it is non-null here.
        mErrorDialog = new CustomDialogFragment(getString(R.string.network_error),
                getString(R.string.graph_try_again_popup_text),
                getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_INFO,
                okButtonClickListener, null);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
    }

    /**
     * Sets the session detail layout and initializes its views
     */
    public void setSessionView() {

        // The layout must be set first, because every findViewById in initSessionView depends on
        // it.
        setContentView(R.layout.activity_session_detail_layout);
        initSessionView();
    }

    private void initSessionView() {
        // A session already assigned, for example by a subclass, wins over the intent extra.
        // Everything below dereferences mSession, so it must be non-null after this step.
        if (mSession == null) {
            mSession = getIntent().getParcelableExtra(SESSION);
        }
        mIsActiveSessionList = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_SESSION_LIST, false);

        /**
         * Prevent the screen from locking when the viewing a graph
         */
        if (mIsActiveSessionList) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Show the sensor battery level for an active FC3550 session
         */
        if (!mSession.sensors.isEmpty()) {
            // Only the first sensor's battery is shown; an empty sensor list skips the whole
            // battery block.
            Sensor sensor = mSession.sensors.get(0);
            if (mIsActiveSessionList && HIGUtil.isFC3550Session(mSession)) {
                // A powerSource of 0 leaves the battery layout untouched, so it keeps whatever
                // visibility the layout file gives it.
                if (sensor.powerSource != 0) {
                    findViewById(R.id.sensor_battery_layout).setVisibility(View.VISIBLE);
                    // Update the battery level
                    TextView batteryLevel = (TextView) findViewById(R.id.sensor_battery_value);
                    boolean isBatteryValuePresent = false;
                    if (sensor.batteryLevel <= LOW_BATTERY_VALUE) {
                        /**
                         * show battery value if the session is in progress
                         */
                        if (mSession.sessionStatus != null
                                && mSession.sessionStatus.toLowerCase().contains(SESSION_PROGRESS)) {
                            batteryLevel.setText(mContext.getString(R.string.percent,
                                    String.valueOf(sensor.batteryLevel)));
                            isBatteryValuePresent = true;
                        }
                    } else {
                        batteryLevel.setText(mContext.getString(R.string.percent,
                                String.valueOf(sensor.batteryLevel)));
                        isBatteryValuePresent = true;
                    }
                    // Get and set the battery level icon
                    ImageView batteryLevelIcon = (ImageView)
                            findViewById(R.id.sensor_battery_icon);
                    // isBatteryValuePresent tells the adapter whether the text view received a
                    // percentage, so it can choose the icon for a low battery with no value shown.
                    SensorDetailAdapter.setBatteryLevelIcon(batteryLevelIcon, batteryLevel,
                            sensor.batteryLevel, sensor.powerSource, isBatteryValuePresent);
                }
            }
        }
        TextView alarmCount = (TextView) findViewById(R.id.alarm_count);
        TextView alertCount = (TextView) findViewById(R.id.alert_count);

        // Counts are written unconditionally here. The checks further down then hide or grey the
        // views when a count is zero.
        alarmCount.setText(String.valueOf(mSession.alarmsCount));
        alertCount.setText(String.valueOf(mSession.alertsCount));

        /**
         * Global layout which shows when connection is lost
         */
        mNoInternetLayout = (RelativeLayout) findViewById(R.id.connection_lostLayout);
        // Closing the banner only hides it until the next connectivity broadcast sets its
        // visibility again.
        View calloutContainer = mNoInternetLayout.findViewById(R.id.close_icon);
        calloutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoInternetLayout.setVisibility(View.GONE);
            }
        });

        mActionBar = findViewById(R.id.custom_actionbar);
        TextView title = mActionBar.findViewById(R.id.action_bar_title);
        title.setText(mSession.gatewayDesc);

        View actionBarText = mActionBar.findViewById(R.id.action_bar_item_menu_text);
        actionBarText.setVisibility(View.GONE);

        mMoreAction = mActionBar.findViewById(R.id.action_bar_item_menu_icon);
        mMoreAction.setVisibility(View.VISIBLE);

        // This database handle serves both the starter's user-name lookup and the Alarm.isAlarmSet
        // check below.
        SQLiteDatabase db =
                FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        // ENDED_BY is read only for completed sessions, while STARTED_BY is read for both kinds.
        Bundle details = getIntent().getExtras();
        LinearLayout endedByLayout = (LinearLayout) findViewById(R.id.layout_session_details_end);
        // An active session shows the in-progress label and hides the ended section. A completed
        // one shows a subheader with the start date and starter name and hides the label.
        if (mIsActiveSessionList) {
            TextView monitorInProgressLabel = findViewById(R.id.monitoring_label);
            monitorInProgressLabel.setText(R.string.monitoring_in_progress);
            endedByLayout.setVisibility(View.GONE);

        } else {
            String username = UserAccount.getUserName(db, mSession.startRequestorId);
            findViewById(R.id.completed_session_list_subheader).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sub_header_date)).setText(TimeUtil
                    .getDateStringWithTime(mSession.sessionStartTime, getContext()));
            ((TextView) findViewById(R.id.sub_header_username)).setText(username);
            findViewById(R.id.monitoring_label).setVisibility(View.GONE);
            String endedByAndTime = details.getString(ENDED_BY);
            ((TextView) findViewById(R.id.ended_time_and_name)).setText(endedByAndTime);
            endedByLayout.setVisibility(View.VISIBLE);
        }

        //Set the status text here
        setConnectionStatus();

        TextView gatewayName = (TextView) findViewById(R.id.gateway_name);
        gatewayName.setText(mSession.gatewayDesc);

        //Show the alarm and alert indicators
        ImageView alarmImage = (ImageView) findViewById(R.id.alarm_icon);
        ImageView alertImage = (ImageView) findViewById(R.id.alert_icon);

        // There are three cases. With a positive count the icon stays as laid out. With zero
        // alarms but an alarm configured on the sensors, or an FC3560 session, the icon and count
        // turn dark grey. Otherwise both are hidden.
        if (mSession.alarmsCount > 0) {
            alarmCount.setText(String.valueOf(mSession.alarmsCount));
        } else if (Alarm.isAlarmSet(db, mSession.sensors) || HIGUtil.isFC3560Session(mSession)) {
            alarmImage.setImageResource(R.drawable.alarm_darkgray);
            alarmCount.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
        } else {
            alarmImage.setVisibility(View.GONE);
            alarmCount.setVisibility(View.GONE);
        }


        // Unlike alarms, zero alerts always hides the alert indicator.
        if (mSession.alertsCount > 0) {
            alertCount.setText(String.valueOf(mSession.alertsCount));
        } else {
            alertImage.setVisibility(View.GONE);
            alertCount.setVisibility(View.GONE);
        }

        String startedByAndTime = details.getString(STARTED_BY);
        ((TextView) findViewById(R.id.started_time_and_name)).setText(startedByAndTime);

        View layoutAlarms = findViewById(R.id.layout_alarm);
        // Tapping the alarm area records an analytics property before opening the session list for
        // this session.
        layoutAlarms.setOnClickListener(view -> {
            setFCCMMixPanelProp("Viewed Alarms for an Asset", true);
            ViewSessionsListActivity.launchActivity(BaseGraphActivity.this, mSession);
        });
    }

    /**
     * Registers the broadcast for network change
     */
    public void registerNetworkBroadcast() {
        // Receive network status from broadcast
        mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
        // Registration goes through the base activity's helper. mConnManager is assigned after it,
        // and NetworkBroadcastReceiver.onReceive dereferences it.
        addReceiverForRegistration(mNetworkBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mConnManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Initializes the layout for the asset details which shows which asset in which container is
     * getting monitored
     *
     */
    public void addContainerAssetDetail(LinearLayout layout, HashMap<String, String> hashMap) {
        // Each map entry becomes one row, with the key as the asset name and the value as the
        // container path. HashMap iteration order is unspecified, so row order is not stable. Rows
        // are inflated without a parent and then added to the layout.
        for (Map.Entry pair : hashMap.entrySet()) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.active_monitoring_asset_container_detail, null);
            TextView containerView = linearLayout.findViewById(R.id.container_path);
            TextView assetView = linearLayout.findViewById(R.id.asset_name);
            containerView.setText(pair.getValue().toString());
            assetView.setText(pair.getKey().toString());
            layout.addView(linearLayout);
        }
    }


    /**
     * Returns the given from time, but not earlier than the session start time
     *
     * @param fromTime requested from time
     * @return valid from time
     */
    protected long getValidFromTime(long fromTime) {
        // Clamps to the session start. With a start time of 1000, a from time of 800 returns 1000,
        // while 1200 returns 1200 unchanged.
        if (fromTime < mSession.sessionStartTime) {
            return mSession.sessionStartTime;
        }
        return fromTime;
    }

    /**
     * <p>
     * This method is called when activity goes from resume state to stop state
     * <p/>
     * Clear all the scale values on stop
     */
    @Override
    protected void onStop() {
        // Only active sessions reset their graphs; completed-session graphs keep their values
        // across stop.
        if (mIsActiveSessionList) {
            for (int pos = 0; pos < mGraphList.size(); pos++) {
                BaseIOTGraph graph = mGraphList.get(pos);
                graph.resetGraphValues();
            }
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mIsActiveSessionList) {
            // Each graph is refetched up to the current GMT time. ALL durations start at the
            // session start, and other durations start at a point HIGUtil derives from toTime and
            // the duration. requestLiveData then resumes live updates.
            for (int pos = 0; pos < mGraphList.size(); pos++) {
                BaseIOTGraph graph = mGraphList.get(pos);
                long toTime = TimeUtil.getGMTTimeInMillis();
                long fromTime;
                if (graph.getDuration() == BaseIOTGraph.GraphDuration.ALL) {
                    fromTime = graph.mSession.sessionStartTime;
                } else {
                    fromTime = HIGUtil.getFromToTime(toTime, graph.getDuration(), true);
                }
                graph.fetchDataForSensor(graph.getAssetId(), graph.getSensorData(), graph.getDuration(), fromTime, toTime, false);
                graph.requestLiveData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel all running task
        for (int pos = 0; pos < mGraphList.size(); pos++) {
            mGraphList.get(pos).cancelRunningTask();
        }
        mGraphList.clear();
        super.onDestroy();
    }

    /**
     * Set the connection text according to the session status
     */
    public void setConnectionStatus() {
        TextView monitorInProgressLabel = findViewById(R.id.monitoring_label);
        // The in-progress text is the default. A null status keeps it, while a non-null status
        // without "progress", such as "Completed", switches it to the connection-lost text on a
        // red background.
        monitorInProgressLabel.setText(R.string.monitoring_in_progress);
        if (mSession.sessionStatus != null) {
            if (!mSession.sessionStatus.toLowerCase().contains(SESSION_PROGRESS)) {
                monitorInProgressLabel.setText(R.string.connection_lost);
                monitorInProgressLabel.setBackgroundResource(R.color.alarm_count_red);
            }
        }
    }

    /**
     * Sets the mixpanel prop
     */
    public void setFCCMMixPanelProp(String key, Object value) {
        // Putting an existing key overwrites its earlier value.
        mBaseFCCMMixPanelProps.put(key, value);
    }

    /**
     * Returns the mixpanel prop
     */
    public Map<String, Object> getBaseFCCMMixPanelProps() {
        // This returns the live map, so a caller's changes show up in later reads.
        return mBaseFCCMMixPanelProps;
    }

    /**
     * Broadcast receiver to notify network changes
     */
    protected class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each flag ends up holding the connected state of the last network of its type in the
            // array. For example, a connected mobile entry followed by a disconnected one leaves
            // mobile false.
            boolean mobile = false;
            boolean wifi = false;
            NetworkInfo[] allNetworkInfo = mConnManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (networkInfo.isConnected() != mobile) {
                        mobile = networkInfo.isConnected();
                    }
                    Log.d(TAG, networkInfo.getTypeName() + " is " + networkInfo.isConnected());
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (networkInfo.isConnected() != wifi) {
                        wifi = networkInfo.isConnected();
                    }
                    Log.d(TAG, networkInfo.getTypeName() + " is " + networkInfo.isConnected());
                }
            }
            // The banner appears only when neither mobile nor wifi is connected and the session is
            // active. In every other case the banner is hidden, and the monitoring label is
            // restored for active sessions.
            if (!mobile && !wifi && mIsActiveSessionList) {
                Log.e(TAG, "No Internet Connection");
                mNoInternetLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.monitoring_label).setVisibility(View.GONE);
            } else {
                mNoInternetLayout.setVisibility(View.GONE);
                if (mIsActiveSessionList) {
                    findViewById(R.id.monitoring_label).setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Async Action types which decides how to handle the response
     */
    public enum AsyncDBAction {
        FETCH_CONTAINER_LIST,
        FETCH_ASSET_LIST,
        GET_ASSET_OBJECT,
        GET_ALERT_LIST,
        GET_ROOT_ASSET
    }

    /**
     * This dialog button only dismisses the network-error dialog built in onCreate.
     */
    private final View.OnClickListener okButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorDialog.dismiss();
        }
    };
}
