/*
 * Shows the live state of one running sensor session, grouped by asset, and lets the user end that
 * session. onCreate reads the session and three mode flags from the intent, builds asset and
 * container path strings from the local database, and then takes one of three paths. Gateway
 * sessions poll readings with FlukeGWSensorReadingPolling between onResume and onPause and push
 * them into AssetSensorsListAdapter. 3550 sessions show a single centre-point reading passed in
 * through static fields, and 3560 vibration sessions fetch one Beacon per sensor before switching
 * the list to LiveReadings3560Adapter. Ending goes from the popup menu to a confirm dialog to
 * endSessionConfirmOnClick, which either asks the gateway through GatewaySessionUtil or records
 * the end locally at once.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.callbacks.BeaconCallback;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeGWSensorReadingPolling;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3550.ConfigureSensorOperationModeActivity;
import com.syrirel.fccm.ui.fc3560.FC3560BluzoneManager;
import com.syrirel.fccm.ui.fc3560.LiveReadings3560Adapter;
import com.syrirel.fccm.util.GatewaySessionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SessionLiveMeasurementsActivity extends BroadcastReceiverActivity implements View.OnClickListener, FlukeGWSensorReadingPolling.SensorReadingsObserver {

    private static final String TAG = SessionLiveMeasurementsActivity.class.getSimpleName();
    /**
     * Set when the user dismisses the gateway error dialog, so later polling errors stop reopening
     * it; onResume clears it again.
     */
    private boolean mIsErrorDialogCancelled;
    /**
     * Created only in gateway mode (neither 3550 nor 3560); every clear, start and stop call on it
     * is guarded by those same flags.
     */
    private FlukeGWSensorReadingPolling mSensorReadings;
    /**
     * Created for every mode except 3560, which uses mSensorDetailAdapter instead.
     */
    private AssetSensorsListAdapter mAssetSensorsListAdapter;
    private Session mSession;
    private CustomDialogFragment mEndSessionDialog;
    /**
     * One entry per session sensor, keyed by MAC id; given both to the poller and to the adapter
     * constructor.
     */
    private FlukeSensors mSensors;
    private boolean mIsFromGatewayScreen;
    /**
     * One map per distinct asset, each holding a single entry: the key is the (assetId,
     * parent-asset path) entry and the value is the container path. Both list adapters read this
     * list.
     */
    private final List<LinkedHashMap<Map.Entry, String>> mAssetDataForSession = new ArrayList<>();
    private SQLiteDatabase mDb;
    private ListView mAssetSensorsListView;
    private boolean mIsFrom3550Setup;
    private boolean mIsFrom3560Setup;
    /**
     * These three are static, so the nested static adapter can read them directly; they are only
     * assigned when the matching intent extras exist, so a later launch without those extras keeps
     * the earlier values.
     */
    private static String mTempCollectTime;
    private static float mCenterPointTemp;
    private static String mCenterPointTempUnit;
    private LiveReadings3560Adapter mSensorDetailAdapter;
    /**
     * Counts beacon callbacks received so far, compared against the session's sensor count to know
     * when all have arrived.
     */
    private int mMaxCount = 0;
    private List<FlukeSensorItem> mSensorItems;
    private ArrayList<Beacon> mBeaconList = new ArrayList<>();
    private AnalyticsManager mAnalyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read before setContentView because it picks between the vibration layout and the
        // standard one.
        mIsFrom3560Setup = getIntent().getBooleanExtra("extra_is_vibration_sensor", false);
        setContentView(mIsFrom3560Setup ? R.layout.live_measurements_3560_layout : R.layout.activity_session_live_measurements_layout);

        // Opened before init and getAssetDataOfSession, which both query it.
        mDb = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();

        Intent intent = getIntent();
        mIsFromGatewayScreen = intent.getBooleanExtra("extra_is_from_session_setup", false);
        mIsFrom3550Setup = intent.getBooleanExtra("extra_is_ble_tool", false);
        mSession = intent.getParcelableExtra("extra_session");
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        if (intent.hasExtra("EXTRA_SENSOR_READING")) {
            mCenterPointTemp = intent.getFloatExtra("EXTRA_SENSOR_READING", 0);
            mCenterPointTempUnit = intent.getStringExtra("EXTRA_SENSOR_READING_UNIT");
        }
        if (intent.hasExtra("EXTRA_CP_TEMP_COLLECT_TIME")) {
            mTempCollectTime = intent.getStringExtra("EXTRA_CP_TEMP_COLLECT_TIME");
        }
        // Order matters: init needs mSession and the flags, and getAssetDataOfSession must fill
        // mAssetDataForSession before the adapter's setData below.
        init();
        getAssetDataOfSession();
        mSensors = toSensorList(mSession.sensors);

        if (!mIsFrom3560Setup) {
            mAssetSensorsListAdapter = new AssetSensorsListAdapter(this, mSession.sensors, mSensors, mIsFrom3550Setup);
            mAssetSensorsListView.setAdapter(mAssetSensorsListAdapter);
            mAssetSensorsListAdapter.setData(mAssetDataForSession);
        }

        // The three modes split here: 3560 fetches beacons and starts timing the analytics event
        // that endSessionConfirmOnClick closes; gateway mode only builds the poller, which
        // onResume starts.
        if (mIsFrom3560Setup) {
            update3560SessionView();
            getBeaconList();
            mAnalyticsManager.timeEvent("End Vibration Session");
        } else if (!mIsFrom3550Setup) {
            mSensorReadings = new FlukeGWSensorReadingPolling(this, mSensors);
        }
    }

    /**
     * Without a current cloud user no requests are made, so populateBeaconData never runs and the
     * 3560 list stays without an adapter. Otherwise one request is sent per sensor, by instrument
     * id.
     */
    private void getBeaconList() {
        if (User.getCurrentUser() == null) {
            return;
        }
        for (Sensor sensor : mSession.sensors) {
            Beacon.getBeacon(sensor.instrumentId, new BeaconCallback() {
                @Override
                public void onComplete(Beacon beacon, com.bratavio.sdk.cloud.Error error) {
                    getBeaconOnComplete(beacon);
                }
            });
        }
    }

    /**
     * populateBeaconData runs once the count equals the sensor count; with 3 sensors the third
     * callback triggers it. If any callback never arrives, the list is never filled.
     */
    private void getBeaconOnComplete(Beacon beacon) {
        mMaxCount++;
        mBeaconList.add(beacon);

        if (mMaxCount == mSession.sensors.size()) {
            populateBeaconData(mBeaconList);
        }
    }

    /**
     * Hides the end-time, asset count, alarm, rename and divider views that do not apply to
     * vibration sessions, and shows the sensor count followed by the vibration sensor label.
     */
    private void update3560SessionView() {
        TextView gatewayNameView = findViewById(R.id.gateway_name);
        gatewayNameView.setText(mSession.gatewayDesc);
        TextView actionBarTitleView = findViewById(R.id.action_bar_title);
        actionBarTitleView.setText(R.string.active_session);
        findViewById(R.id.layout_session_details_end).setVisibility(View.GONE);
        findViewById(R.id.asset_count_layout).setVisibility(View.GONE);
        findViewById(R.id.layout_alarm).setVisibility(View.GONE);
        TextView voltageSensorCount = findViewById(R.id.voltage_sensor_count);
        voltageSensorCount.setVisibility(View.VISIBLE);
        voltageSensorCount.setText(String.format(Locale.getDefault(), "%d %s", mSession.sensors.size(), getString(R.string.vibration_sensor)));
        findViewById(R.id.gateway_rename).setVisibility(View.GONE);
        findViewById(R.id.divider_4).setVisibility(View.GONE);
    }

    /**
     * Each sensor is marked CONNECTED up front whatever its real state; only the MAC id and model
     * are copied.
     */
    private FlukeSensors toSensorList(Collection<? extends Sensor> sensors) {
        FlukeSensors sensorList = new FlukeSensors();
        for (Sensor sensor : sensors) {
            FlukeSensorData data = new FlukeSensorData();
            data.setSensorId(sensor.sensorMacId);
            data.setSensorModel(sensor.model);
            data.setConnectionState(FlukeGWSensorsDevice.SensorConnectionState.CONNECTED);
            sensorList.add(data);
        }
        return sensorList;
    }

    @Override
    public void onBackPressed() {
        // Setup flows close the whole affinity stack so the user cannot go back into setup
        // screens; plain viewing just closes this screen.
        if (mIsFromGatewayScreen || mIsFrom3550Setup || mIsFrom3560Setup) {
            finishAffinity();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_bar_item_left) {
            onBackPressed();
        } else if (id == R.id.goto_home_screen_button) {
            // WiFi is dropped only for gateway sessions, the only mode that polls readings.
            if (!mIsFrom3550Setup && !mIsFrom3560Setup) GatewayUtil.disconnectWiFi(getContext());
            finishAffinity();
        }
    }

    /** Held here while the screen lives: GatewaySessionUtil holds its observer only weakly. */
    private GatewaySessionUtil.EndSessionObserver mEndSessionObserver;

    private final View.OnClickListener endSessionConfirm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            endSessionConfirmOnClick();
        }
    };

    /**
     * Gateway path: polling stops before the end request so no reads run against a session being
     * closed.
     */
    private void endSessionConfirmOnClick() {
        mEndSessionDialog.dismiss();
        if (!mIsFrom3550Setup && !mIsFrom3560Setup) {
            startWaitDialog(R.string.loading);
            stopSensorPolling();
            GatewaySessionUtil util = new GatewaySessionUtil(this, mEndSessionObserver = new GatewaySessionUtil.EndSessionObserver() {
                @Override
                public void onFailure() {
                    dismissWaitDialog();
                    Toast.makeText(SessionLiveMeasurementsActivity.this, R.string.session_end_failed, Toast.LENGTH_SHORT).show();
                    // Polling restarts only if the screen is still resumed; if it was paused,
                    // onResume restarts it later, which avoids polling in the background.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        startSensorPolling();
                    }
                }

                @Override
                public void onSuccess(Long endTime) {
                    gatewaySessionUtilOnSuccess(endTime);
                }
            });
            // sessionId must be a UUID string; UUID.fromString throws IllegalArgumentException
            // otherwise.
            util.endSession(UUID.fromString(mSession.sessionId));
        } else {
            // Local path: the end time is the device clock, and vibration sessions also send the
            // analytics event timed since onCreate.
            if (mSession.modelName.equals("Vibration")) {
                mAnalyticsManager.sendEndSessionEvent("End Vibration Session", mSession);
                Session.endSession(String.valueOf(mSession.sessionId), getFlukeApplication(), System.currentTimeMillis(), mSession.modelName, false);
            } else {
                Session.endSession(String.valueOf(mSession.sessionId), getFlukeApplication(), System.currentTimeMillis(), false);
            }
            Toast.makeText(this, R.string.session_ended_toast_msg, Toast.LENGTH_SHORT).show();
            // Battery-powered 3550 sessions, behind a feature toggle, open the operation-mode
            // screen before the stack closes.
            if (FeatureToggleManager.getInstance(this).isNCMR2ReleaseEnabled() && mSession.gatewayDesc.equalsIgnoreCase("Fluke 3550 FC")
                    && mSession.operationMode.equalsIgnoreCase("battery")) {
                startConfigureSensorOperationModeActivity();
            }
            finishAffinity();
        }

    }

    /**
     * Extras copy the session's gateway id, power mode, unit, sampling rate and name into the
     * configuration screen.
     */
    private void startConfigureSensorOperationModeActivity () {
        Intent configureSensorModeIntent = new Intent(this, ConfigureSensorOperationModeActivity.class);
        configureSensorModeIntent.putExtra("extra_setup_config", true);
        configureSensorModeIntent.putExtra("extra_mqtt_uuid", mSession.gatewayId);
        if("battery".equals(mSession.operationMode)) {
            configureSensorModeIntent.putExtra("extra_save_energy_mode", true);
        } else {
            configureSensorModeIntent.putExtra("extra_save_energy_mode", false);
        }
        configureSensorModeIntent.putExtra("extra_3550_unit", mSession.measurementUnit);
        configureSensorModeIntent.putExtra("extra_sample_rate", mSession.samplingRate);
        configureSensorModeIntent.putExtra("extra_sensor_name", mSession.adminDesc);

        startActivity(configureSensorModeIntent);
    }

    /**
     * Uses the end time reported by the gateway rather than the device clock, so the stored end
     * matches the gateway.
     */
    private void gatewaySessionUtilOnSuccess(Long endTime) {
        dismissWaitDialog();
        Toast.makeText(SessionLiveMeasurementsActivity.this, R.string.session_ended, Toast.LENGTH_SHORT).show();
        Session.endSession(mSession.sessionId, getFlukeApplication(), endTime, false);
        Log.d(TAG, "Ending session: " + mSession.sessionId + ", End Time: " + endTime);
        finishAffinity();
    }

    private final View.OnClickListener mOptionMenuListener = v -> optionMenuListenerOnClick(v);

    /**
     * The popup is themed through a wrapper context; 3560 sessions hide the session-setup entry,
     * and the end-session title is coloured red across its whole length.
     */
    private void optionMenuListenerOnClick(View v) {
        final Context context = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_session_live_actions, popup.getMenu());

        if (mIsFrom3560Setup) {
            MenuItem menuItem = popup.getMenu().findItem(R.id.menu_item_view_session_setup);
            menuItem.setVisible(false);
        }

        MenuItem item = popup.getMenu().findItem(R.id.menu_item_end_session);
        item.setVisible(true);
        String source = getString(R.string.menu_end_session);
        SpannableString title = new SpannableString(source);
        title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), 0);
        item.setTitle(title);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_item_end_session) {
                    endSessionMenuClick();
                } else if (itemId == R.id.menu_item_view_session_setup) {
                    viewSessionSetupMenuClick();
                }
                // Returning true marks every click as handled, including ids matched by neither
                // branch.
                return true;
            }
        });

        popup.show();
    }

    private void viewSessionSetupMenuClick() {
        Intent assetIntent = new Intent();
        Bundle bundle = new Bundle();
        // writeToBundle can throw IllegalAccessException; it is reported to Crashlytics and no
        // screen opens.
        try {
            mSession.writeToBundle(bundle);
            assetIntent.setClass(this, ViewSessionSetupActivity.class);
            assetIntent.putExtra("session", bundle);
            startActivity(assetIntent);
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void endSessionMenuClick() {
        // The confirm button runs endSessionConfirm; no listener is given for the second button.
        mEndSessionDialog = new CustomDialogFragment(getString(R.string.menu_end_session),
                getString(R.string.end_session_dialog_msg), getString(R.string.menu_end_session),
                CustomDialogFragment.DialogType.INFO,
                endSessionConfirm, null);
        mEndSessionDialog.show(getSupportFragmentManager(), "end_session_dialog");
    }

    private void init() {
        TextView title = findViewById(R.id.action_bar_title);
        // Setup modes get the home button and the menu icon; plain live viewing hides the menu
        // icon, so ending a session is only reachable from setup flows.
        if (mIsFromGatewayScreen || mIsFrom3560Setup) {
            title.setText(mSession.gatewayDesc);
            updateHomeButtonListener();
        } else if (mIsFrom3550Setup) {
            title.setText(getString(R.string.active_session));
            updateHomeButtonListener();
        } else {
            title.setText(R.string.live_measurements);
            findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        }
        setStartTimeView();

        TextView monitoringLabel = findViewById(R.id.monitoring_label);
        // session type 1 is monitoring, 2 is logging
        if (mSession.sessionType == 1) {
            monitoringLabel.setText(R.string.monitoring_in_progress);
        } else if (mSession.sessionType == 2) {
            monitoringLabel.setText(R.string.logging_in_progress);
        }
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        mAssetSensorsListView = findViewById(R.id.asset_sensors_listview);

        // Puts the session id on the label as its content description.
        monitoringLabel.setContentDescription(mSession.sessionId);

        if(mIsFrom3550Setup) {
            int batteryStrength = getIntent().getIntExtra("extra_battery_level", 0);
            int batterySource = getIntent().getIntExtra("extra_battery_source", 0);
            // The default 0 stands for an absent extra, so the battery row appears only when both
            // level and source are positive.
            if (batterySource > 0 && batteryStrength > 0) {
                initBatteryViews(batteryStrength, batterySource);
            }
        }
    }

    private void initBatteryViews(int batteryStrength, int batterySource) {
        findViewById(R.id.sensor_battery_layout).setVisibility(View.VISIBLE);
        ImageView batteryIcon = findViewById(R.id.sensor_battery_icon);
        TextView batteryText = findViewById(R.id.sensor_battery_value);
        // The icon is chosen by SensorDetailAdapter's helper; the text is the level formatted
        // through the percent string, e.g. 80 gives the percent string filled with "80".
        SensorDetailAdapter.setBatteryLevelIcon(batteryIcon, batteryText, batteryStrength, batterySource, false);
        batteryText.setText(getString(R.string.percent, String.valueOf(batteryStrength)));
    }

    private void updateHomeButtonListener() {
        findViewById(R.id.goto_home_screen_button).setVisibility(View.VISIBLE);
        findViewById(R.id.goto_home_screen_button).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_icon).setOnClickListener(mOptionMenuListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling runs only while the screen is visible; onResume starts it again.
        if (!mIsFrom3550Setup && !mIsFrom3560Setup) {
            stopSensorPolling();
        }
        if (mIsFrom3560Setup) {
            // A null token removes every pending callback and message from the shared
            // FC3560BluzoneManager handler, not just ones posted here.
            FC3560BluzoneManager.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a new error after returning to the screen shows the dialog again.
        mIsErrorDialogCancelled = false;
        if (!mIsFrom3550Setup && !mIsFrom3560Setup) {
            startSensorPolling();
        }
    }

    /**
     * Pushes a cleared reading for each sensor through updateSensorReading, so old values are not
     * shown before the first poll answers.
     */
    private void clearSensorReadings() {
        for (FlukeSensorData sensorData : mSensors) {
            updateSensorReading(mSensorReadings.clearedSensorReading(sensorData.getSensorId()));
        }
    }

    private void startSensorPolling() {
        // Clearing first means the list is blank rather than stale until fresh readings arrive.
        clearSensorReadings();
        mSensorReadings.startPolling(this);
    }

    private void stopSensorPolling() {
        mSensorReadings.stopPolling();
    }

    // FlukeGWSensorReadingPolling.SensorReadingsObserver
    @Override
    public void communicationError(String sensorId, Throwable error) {
        // clear any sensor readings so we won't be displaying stale data
        updateSensorReading(mSensorReadings.clearedSensorReading(sensorId));

        // The button is labelled retry, but it only dismisses the dialog and suppresses further
        // dialogs; polling continues on its own.
        if (!mIsErrorDialogCancelled) {
            CustomDialogFragment.showErrorDialog(this,
                    getString(R.string.error_title),
                    getString(R.string.gateway_connection_error),
                    "gateway_error_dialog",
                    getString(R.string.retry_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mIsErrorDialogCancelled = true;
                            CustomDialogFragment.dismissErrorDialog();
                        }
                    }, null);
        }
    }

    // FlukeGWSensorReadingPolling.SensorReadingsObserver
    @Override
    public void updateSensorReading(FlukeSensorData sensorData) {
        // Every reading, cleared or live, goes through the adapter, which refreshes the whole
        // list.
        mAssetSensorsListAdapter.setSensorData(sensorData);
    }

    private void setStartTimeView() {
        String userName = UserAccount.getUserName(mDb, mSession.startRequestorId);
        // Shown as the formatted start date and time, then " | ", then the name of the user who
        // started the session.
        String str = TimeUtil.getDateStringWithTime(mSession.sessionStartTime, this) + " | " + userName;
        TextView startTimeView = findViewById(R.id.started_time_and_name);
        startTimeView.setText(str);
    }

    /**
     * Keyed by asset id, so sensors on the same asset give one entry; the insertion order of the
     * first sensor is kept. The parent list is reversed before joining, so [A, B, C] becomes "C >
     * B > A"; a null or empty list gives "".
     */
    private LinkedHashMap<String, String> getFilteredAssetList(List<Sensor> sensorList) {
        LinkedHashMap<String, String> filteredAssets = new LinkedHashMap<>(sensorList.size());

        for (Sensor sensor : sensorList) {
            List<String> assetNames = Asset.getParentAssetList(mDb, sensor.assetId);
            if (assetNames != null && !assetNames.isEmpty()) {
                Collections.reverse(assetNames);
                filteredAssets.put(sensor.assetId, Joiner.on(" > ").join(assetNames));
            } else {
                filteredAssets.put(sensor.assetId, "");
            }
        }

        return filteredAssets;
    }

    /**
     * Builds one single-entry map per asset, pairing the asset entry with its container path built
     * the same reversed, " > "-joined way.
     */
    private void getAssetDataOfSession() {
        LinkedHashMap<String, String> filteredAssets = getFilteredAssetList(mSession.sensors);

        Iterator<Map.Entry<String, String>> iterator = filteredAssets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            LinkedHashMap<Map.Entry, String> pathHashMap = new LinkedHashMap<>();//save containers for each asset
            // The asset id is first mapped to a container id, and that id is used for the
            // container lookup.
            String assetId = Asset.getValidContainerId(mDb, String.valueOf(entry.getKey()));
            List<String> containerNames = Container.getParentContainerList(mDb, assetId);
            // An asset with no container chain shows under the ungrouped-assets label instead of
            // an empty path.
            if (containerNames.isEmpty()) {
                containerNames.add(getString(R.string.ungrouped_assets));
            }
            if (containerNames.size() > 0) {
                Collections.reverse(containerNames);
                pathHashMap.put(entry, Joiner.on(" > ").join(containerNames));
            }
            mAssetDataForSession.add(pathHashMap);
        }
    }

    /**
     * Shows one row per asset, and inside it one inflated sub-row per sensor attached to that
     * asset.
     */
    private static final class AssetSensorsListAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<Sensor> mSensors;
        private final FlukeSensors mSensorReadings;
        private List<LinkedHashMap<Map.Entry, String>> mAssetDataForSession;
        private final boolean mIsFC3550;

        AssetSensorsListAdapter(Context context, List<Sensor> sensors, List<FlukeSensorData> sensorReadingList, boolean is3550Setup) {
            mContext = context;
            mSensors = sensors;
            // Readings are kept in their own FlukeSensors built from the given list; setSensorData
            // replaces entries in this one.
            mSensorReadings = new FlukeSensors(sensorReadingList);
            this.mIsFC3550 = is3550Setup;
        }

        public void setData(List<LinkedHashMap<Map.Entry, String>> assetData) {
            mAssetDataForSession = assetData;
            notifyDataSetChanged();
        }

        /**
         * The reading replaces the entry found by indexOf, which depends on FlukeSensorData's
         * equality; a reading with no match is dropped, but the list still refreshes.
         */
        public void setSensorData(FlukeSensorData sensorData) {
            int index = mSensorReadings.indexOf(sensorData);
            if (index >= 0) {
                mSensorReadings.set(index, sensorData);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero until setData is called, so the list draws nothing before the asset data is
            // set.
            if(mAssetDataForSession != null) {
                return mAssetDataForSession.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SensorDetailHolder holder;
            // Standard holder pattern: views are looked up once per inflated row and reused when
            // the row is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.asset_sensor_list_item_layout, parent, false);
                holder = new SensorDetailHolder();
                holder.containerPath = convertView.findViewById(R.id.container_path);
                holder.assetName = convertView.findViewById(R.id.asset_name);
                holder.warningText = convertView.findViewById(R.id.warning_text);
                holder.assetSensorContainerDetail = convertView.findViewById(R.id.sensors_reading_list_layout);
                convertView.setTag(holder);
            } else {
                holder = (SensorDetailHolder) convertView.getTag();
            }

            holder.warningText.setVisibility(View.GONE);
            // Recycled rows keep their earlier sensor sub-rows, so they are removed before new
            // ones are added.
            holder.assetSensorContainerDetail.removeAllViews();

            Iterator<Map.Entry<Map.Entry, String>> assetDataIterator = mAssetDataForSession.get(position).entrySet().iterator();
            while (assetDataIterator.hasNext()) {
                Map.Entry<Map.Entry, String> assetData = assetDataIterator.next();
                Map.Entry entryAsset = (Map.Entry) assetData.getKey();
                // The asset name line shows the joined parent-asset path stored as the entry
                // value, and the container line shows the container path.
                holder.assetName.setText(String.valueOf(entryAsset.getValue()));
                holder.containerPath.setText(assetData.getValue());
                addSensorDetail(holder, String.valueOf(entryAsset.getKey()));
            }
            return convertView;
        }

        private static final class SensorDetailHolder {
            private TextView containerPath;
            private TextView assetName;
            private TextView warningText;
            private LinearLayout assetSensorContainerDetail;
        }

        /**
         * Scans every session sensor for each row and adds a sub-row for each one whose assetId
         * matches.
         */
        private void addSensorDetail(SensorDetailHolder holder, String assetId) {
            for (Sensor sensor : mSensors) {
                if (!sensor.assetId.equals(assetId)) {
                    continue;
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.asset_sensor_list_item_sensor_reading_layout,
                        holder.assetSensorContainerDetail, false);
                TextView label = view.findViewById(R.id.text1);
                label.setText(sensor.adminDesc);
                TextView description = view.findViewById(androidx.media.R.id.text2);
                description.setVisibility(View.GONE);
                holder.assetSensorContainerDetail.addView(view);

                // Readings are looked up by MAC id, matching the ids set in toSensorList.
                if (mSensorReadings.size() > 0) {
                    setReading(view, mSensorReadings.find(sensor.sensorMacId));
                }

                // The collect time line is shown only in 3550 mode and only once a time was passed
                // in.
                if (mIsFC3550 && (mTempCollectTime != null)) {
                    TextView tempCollectTime = view.findViewById(R.id.collect_time);
                    tempCollectTime.setText(String.format("%s %s", mContext.getString(R.string.collected_at), mTempCollectTime));
                }
            }
        }

        /**
         * Null data leaves the layout's default text. In 3550 mode the polled data is ignored and
         * the centre-point value from the intent is shown; exactly 0 counts as no reading and
         * shows "----" with the unit left unchanged.
         */
        private void setReading(View sensorReadingLayout, FlukeSensorData data) {
            if (data != null) {
                TextView valueView = sensorReadingLayout.findViewById(R.id.sensor_reading_value);
                TextView unitView = sensorReadingLayout.findViewById(R.id.sensor_reading_unit);
                if (mIsFC3550) {
                    if (mCenterPointTemp != 0) {
                        valueView.setText(TempUtils.getTempString(mContext, mCenterPointTemp));
                        unitView.setText(mCenterPointTempUnit);
                    } else {
                        valueView.setText("----");
                    }
                } else {
                    valueView.setText(data.formattedValue(mContext));
                    unitView.setText(data.getUnit());
                }
            }
        }
    }

    /**
     * Binds a fresh 3560 adapter over an empty item list and the asset data, then refreshes each
     * non-null beacon; a null list shows the no-sensor error dialog instead.
     */
    private void populateBeaconData(List<Beacon> beacons) {
        if (beacons != null) {
            mSensorItems = new ArrayList<>();
            mSensorDetailAdapter = new LiveReadings3560Adapter(this, mSensorItems, mAssetDataForSession);
            mAssetSensorsListView.setAdapter(mSensorDetailAdapter);

            for (Beacon beacon : beacons) {
                if (beacon != null) {
                    beacon.refresh((device, error) -> beaconRefreshOnComplete(beacon));
                }
            }
        } else {
            CustomDialogFragment.showErrorDialog(this, "", getString(R.string.no_sensor_found), "error_msg");
        }
    }

    private void beaconRefreshOnComplete(Beacon beacon) {
    }
}
