/*
 * Shows the graphs of one vibration monitoring session, with one chart per sensor. onCreate lays
 * out the session and wires the menu. If the network is up, it makes sure a cloud API key exists:
 * a stored key is authenticated at once, otherwise a new one is requested through
 * FC3560BluzoneManager, and updateUI stores the key from a successful response and authenticates
 * with it. Charts are built only after authentication completes, and populateSensorsList reads the
 * key back from preferences, so it must be stored first. A result from session setup can swap in a
 * new session, which rebuilds the view, or new units, which reload data for every graph.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.callbacks.UserCallback;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asyncTasks.ActivityAsyncTask;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FC3560Graph;
import com.syrirel.fccm.IOTGraphOptionMenuListener;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.google.common.base.Joiner;
import com.dorvalia.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FC3560GraphActivity extends BaseGraphActivity {
    private static final String TAG = "FC3560GraphActivity";

    /**
     * Set true when a unit comes back from session setup and never cleared in this class; exposed
     * through isTempUnitChanged and isVibrationUnitChanged.
     */
    private boolean mIsTempUnitChanged;
    private boolean mIsVibrationUnitChanged;
    /**
     * Created in the constructor so the getters return an object before any unit is picked;
     * replaced by the parcel returned from session setup.
     */
    private VibrationSubUnit mSelectedUnit;
    private VibrationSubUnit mSelectedTempUnit;

    private PrefsManager mPrefsManager;
    /**
     * One-shot guard so a failed authentication triggers at most one fresh key request; it is only
     * ever set to true, so after a session reload a failure goes straight to building the charts.
     */
    private boolean mIsAuthTokenRefreshed;

    public FC3560GraphActivity() {
        mSelectedUnit = new VibrationSubUnit();
        mSelectedTempUnit = new VibrationSubUnit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mPrefsManager = PrefsManager.getInstance(this);

        setSessionView();
        handleTopRightMenu();
        registerNetworkBroadcast();

        // When offline, only the error dialog is shown: no authentication, charts, sensor count or
        // asset details are filled in.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetworkAvailable -> {
                    if (isNetworkAvailable) {
                        /* if BluZone authorization token is empty then
                           register User with BrataVio cloud for gateway discovery */
                        fetchBluZoneAuthToken();
                        updateSensorsCount();
                        setAssetInfo();
                    } else {
                        showNetworkErrorDialog();
                    }
                }, throwable -> {
                });

        initAnalyticsManager();
    }

    /**
     * Clears the accumulated session properties and starts timing the three event names for this
     * screen; sendViewSessionEvent sends one of them and clears the properties again.
     */
    private void initAnalyticsManager() {
        mAnalyticsManager.clearFCCMProps();
        mAnalyticsManager.timeEvent("View Vibration Session");
        mAnalyticsManager.timeEvent("View Session");
        mAnalyticsManager.timeEvent("End Vibration Session");
    }

    private void fetchBluZoneAuthToken() {
        // The dialog is made non-cancelable; the authentication callback dismisses it after the
        // charts are added, and updateUI dismisses it on a failed response.
        startWaitDialog(R.string.please_wait);
        setCancelable(false);

        // An empty default stands for "no key stored yet" and sends the flow to request a new one.
        String bluZoneAuthTokenString = mPrefsManager.getString("bluzone_auth_token", "");
        if (StringUtil.isEmptyOrNull(bluZoneAuthTokenString)) {
            // register new user for Bluzone
            FC3560BluzoneManager.fetchBluzoneAuthToken(getFlukeApplication(), this);
        } else {
            // populate sensors list with old token
            authenticateAndPopulateSensorList(bluZoneAuthTokenString);
        }
    }

    /**
     * When the callback reports an error, the stored token is cleared and a new one is requested
     * once. The dialog is dismissed only after all graph views are added.
     */
    private void authenticateAndPopulateSensorList(String bluZoneAuthTokenString) {
        User.AuthenticateWithAPIToken(bluZoneAuthTokenString, getFlukeApplication(), new UserCallback() {
            @Override
            public void onComplete(User user, com.bratavio.sdk.cloud.Error error) {
                if (error != null) {
                    // Clearing the stored key means a later fetchBluZoneAuthToken requests a fresh
                    // one instead of reusing the rejected key.
                    mPrefsManager.put("bluzone_auth_token", "");
                    if (!mIsAuthTokenRefreshed) {
                        mIsAuthTokenRefreshed = true;
                        FC3560BluzoneManager.fetchBluzoneAuthToken(getFlukeApplication(), FC3560GraphActivity.this);
                        return;
                    }
                }
                // Reached on success, or on a repeat failure when the guard is already set; in
                // that case the stored key is empty and each graph receives the empty string.
                populateSensorsList();
                dismissWaitDialog();
            }
        });
    }

    @Override
    public void updateUI(APIResponse apiResponse) {
        try {
            if (!apiResponse.statusOK()) {
                dismissWaitDialog();
                CustomDialogFragment.showErrorDialog(FC3560GraphActivity.this,
                        "", getString(R.string.no_sensor_found), "error_msg");
                return;
            }
            String authToken = FC3560BluzoneManager.getBluzoneAPIKey(apiResponse, this);
            mPrefsManager.put("bluzone_auth_token", authToken);
            // The key is stored before this call because populateSensorsList reads it from
            // preferences, not from this variable.
            runOnUiThread(() -> authenticateAndPopulateSensorList(authToken));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            dismissWaitDialog();
            CustomDialogFragment.showErrorDialog(FC3560GraphActivity.this,
                    "", getString(R.string.no_sensor_found), "error_msg");
        }
    }

    private void handleTopRightMenu() {
        // Read-only accounts get a half-transparent menu with no click listener, so tapping it
        // does nothing.
        if (getFlukeApplication().isReadOnlyAccount()) {
            mMoreAction.setAlpha(0.5f);
        } else {
            // Active sessions get the _END menu type, other sessions the plain setup type.
            IOTGraphOptionMenuListener.PopUpMenuTypes menuType =
                    mIsActiveSessionList ?
                            IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY_END :
                            IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_SESSION_SETUP_ACTIVITY;

            IOTGraphOptionMenuListener iotGraphOptionMenuListener =
                    new IOTGraphOptionMenuListener(FC3560GraphActivity.this, mSession, null, menuType, null);

            if (mMoreAction != null) {
                mMoreAction.setOnClickListener(iotGraphOptionMenuListener);
            }
        }

        // Sends the same view-session analytics as onBackPressed, so both ways of leaving report
        // the event.
        findViewById(R.id.action_bar_item_left).setOnClickListener(view -> {
            sendViewSessionEvent();
            finish();
        });
    }

    /**
     * Inflates one chart layout per sensor, in the order of mSession.sensors, and appends each
     * graph view to the graph display layout; createGraphView also receives mGraphList, which
     * loadGraphData later walks.
     */
    private void populateSensorsList() {

        String bluZoneAuthTokenString = mPrefsManager.getString("bluzone_auth_token", "");

        ViewGroup containingLayout = (LinearLayout) findViewById(R.id.graph_display_layout);
        for (int index = 0; index < mSession.sensors.size(); index++) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.high_chart_graph_layout, null);
            LineChart chart = (LineChart) layout.findViewById(R.id.hig_chart);
            Sensor sensor = mSession.sensors.get(index);

            SensorData sensorData = new SensorData();
            sensorData.assetId = sensor.assetId;
            sensorData.sensorId = sensor.sensorId;
            sensorData.instrumentId = sensor.instrumentId;
            sensorData.model = sensor.model;
            sensorData.dataType = GatewaySessionAdapter.getSensorType(sensorData.model).toString();

            // The hierarchy text is used unless it is "Unknown Asset" and a plain asset
            // description exists; for example "Unknown Asset" with assetDesc "Motor" shows
            // "Motor". A null hierarchy leaves the field unset.
            if (sensor.assetHierarchyDesc != null) {
                if (!"Unknown Asset".equals(sensor.assetHierarchyDesc) || sensor.assetDesc == null) {
                    sensorData.sensorAssetDesc = sensor.assetHierarchyDesc;
                } else {
                    sensorData.sensorAssetDesc = sensor.assetDesc;
                }
            }
            sensorData.containerDesc = sensor.containerHierarchyDesc;

            // With this toggle on, every chart uses G units and the sensor object is attached;
            // with it off, the unit follows the sensor model and the duration is always one hour.
            if (FeatureToggleManager.getInstance(getContext()).isNocturneRelease2Enabled()) {
                sensorData.units = BaseIOTGraph.Unit.G.value();
                sensorData.sensorTypeUnit = HIGUtil.getType(sensor.model).value();

                BaseIOTGraph.GraphDuration graphDuration;
                // An end time of zero is treated as a running session and shows the last hour; an
                // ended session shows ALL when the release-3 toggle is on, otherwise THREE_WEEK.
                if (mSession.sessionEndTime == 0) {
                    graphDuration = BaseIOTGraph.GraphDuration.ONE_HOUR;
                } else {
                    graphDuration = FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled()
                            ? BaseIOTGraph.GraphDuration.ALL : BaseIOTGraph.GraphDuration.THREE_WEEK;
                }
                FC3560Graph fc3560Graph = new FC3560Graph(chart, layout, this,
                        BaseIOTGraph.Unit.G, sensor.assetId, sensorData, mSession,
                        graphDuration, bluZoneAuthTokenString);

                fc3560Graph.setSensor(sensor);
                // A header is drawn only where the asset changes from the previous sensor; for
                // assets A, A, B the flags are true, false, true, so consecutive sensors on one
                // asset must be adjacent to share a header.
                boolean showHeader = (index == 0) || (index > 0 && !mSession.sensors.get(index - 1).assetId.equals(sensor.assetId));
                containingLayout.addView(fc3560Graph.createGraphView(false, mGraphList, showHeader, null));
            } else {
                sensorData.units = HIGUtil.getUnitType(sensor.model).value();
                sensorData.sensorTypeUnit = HIGUtil.getType(sensor.model).value();
                FC3560Graph fc3560Graph = new FC3560Graph(chart, layout, this,
                        HIGUtil.getUnitType(sensor.model), sensor.assetId, sensorData, mSession,
                        BaseIOTGraph.GraphDuration.ONE_HOUR, bluZoneAuthTokenString);

                boolean showHeader = (index == 0) || (index > 0 && !mSession.sensors.get(index - 1).assetId.equals(sensor.assetId));
                containingLayout.addView(fc3560Graph.createGraphView(false, mGraphList, showHeader, null));
            }
        }
    }

    private void updateSensorsCount() {
        TextView vibrationSensorCountTV = (TextView) findViewById(R.id.voltage_sensor_count);
        vibrationSensorCountTV.setVisibility(View.VISIBLE);
        // The label shows the total number of sensors in the session.
        vibrationSensorCountTV.setText(getString(R.string.vibration_sensor_count, mSession.sensors.size()));
    }

    private void setAssetInfo() {
        // The initial asset details come from the launching intent; without the extra, the count
        // and container details are left as laid out.
        HashMap<String, String> assetData = (HashMap<String, String>) getIntent().getSerializableExtra("asset_details");
        if (assetData != null) {
            TextView assetCountTextView = (TextView) findViewById(R.id.asset_count);
            assetCountTextView.setText(String.format(getResources().getString(R.string.asset_label_count),
                    assetData.size()));

            addContainerAssetDetail((LinearLayout) findViewById(R.id.container_details_layout), assetData);
        }
    }

    /**
     * Switches the label back to "in progress" on green only when it currently reads the
     * lost-connection text, found by comparing the displayed string with the resource.
     */
    public void updateGatewayStatus() {
        TextView monitoring = (TextView) findViewById(R.id.monitoring_label);
        String lostText = getString(R.string.gateway_connection_lost);
        String Txt = monitoring.getText().toString();
        if (Txt.equals(lostText)) {
            monitoring.setText(R.string.monitoring_in_progress);
            monitoring.setBackgroundResource(R.color.green_bar);
        }
    }

    /**
     * Maps each sensor's asset id to its parent asset names in reversed order joined by " > "; for
     * example a list C, B, A becomes "A > B > C". A missing or empty list maps to "", and sensors
     * sharing an asset produce one entry.
     */
    protected HashMap<String, String> getFilteredAssetList(List<Sensor> sensorList, SQLiteDatabase db) {
        HashMap<String, String> assetList = new HashMap<>(sensorList.size());
        for (Sensor sensor : sensorList) {
            List<String> assetNames = Asset.getParentAssetList(db, sensor.assetId);
            if (assetNames != null && !assetNames.isEmpty()) {
                Collections.reverse(assetNames);
                assetList.put(sensor.assetId, Joiner.on(" > ").join(assetNames));
            } else {
                assetList.put(sensor.assetId, "");
            }
        }
        return assetList;
    }

    /**
     * Rebuilds the asset details from the local database off the main thread after a session
     * reload: doInBackground fills assetData, and onPostExecute shows it.
     */
    private static class RefreshAssetInfo extends ActivityAsyncTask<Void, Void, Void> {
        HashMap<String, String> assetData = new HashMap<>();

        protected RefreshAssetInfo(BroadcastReceiverActivity activity) {
            super(activity);
        }

        @Override
        protected void onPostExecute(boolean success, Void result) {

            // The count and container rows are updated only when the background work reported
            // success.
            if (success) {
                FC3560GraphActivity activity = (FC3560GraphActivity) mActivityRef.get();

                if (assetData != null) {
                    TextView assetCountTextView = (TextView) activity.findViewById(R.id.asset_count);
                    assetCountTextView.setText(String.format(activity.getResources().getString(R.string.asset_label_count),
                            assetData.size()));

                    LinearLayout containerAssetLayout = (LinearLayout) activity.findViewById(R.id.container_details_layout);
                    activity.addContainerAssetDetail(containerAssetLayout, assetData);
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // For each asset path from getFilteredAssetList, it looks up the asset's container
            // chain and records the path mapped to the reversed, " > "-joined container names.
            FC3560GraphActivity activity = (FC3560GraphActivity) mActivityRef.get();
            FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(activity);
            SQLiteDatabase db = dbHelper.openDatabase();
            HashMap<String, String> tempAssetData = activity.getFilteredAssetList(activity.mSession.sensors, db);

            if (tempAssetData != null && !tempAssetData.isEmpty()) {
                for (Map.Entry<String, String> entry : tempAssetData.entrySet()) {
                    if (entry.getKey() != null) {
                        String assetId = entry.getKey().toString();
                        String validContainerId = Asset.getValidContainerId(db, assetId);
                        List<String> containerList = Container.getParentContainerList(db, validContainerId);
                        // An asset with no containers gets a placeholder group: if its path is
                        // also empty, the asset is labelled unknown and the group unknown;
                        // otherwise the group is ungrouped assets.
                        if (containerList.isEmpty()) {
                            if (entry.getValue().toString().isEmpty()) {
                                String unknownAssetName = activity.getString(R.string.unknown_asset);
                                // Replacing the value of a key already in the map does not change
                                // the map's structure, so the iteration continues, and the entry's
                                // value read below is now the unknown-asset label.
                                tempAssetData.put(assetId, unknownAssetName);
                                String unknownGroupName = activity.getString(R.string.unknown_group);
                                containerList.add(unknownGroupName);
                            } else {
                                containerList.add(activity.getString(R.string.ungrouped_assets));
                            }
                        }
                        if (!containerList.isEmpty()) {
                            Collections.reverse(containerList);
                            // The result is keyed by the asset path text, so two assets with
                            // identical paths collapse into one row, and the displayed count drops
                            // accordingly.
                            assetData.put(String.valueOf(entry.getValue()),
                                    Joiner.on(" > ").join(containerList));
                        }
                    }
                }
            }
            return null;
        }
    }

    public VibrationSubUnit getSelectedUnit() {
        return mSelectedUnit;
    }

    public VibrationSubUnit getSelectedTempUnit() {
        return mSelectedTempUnit;
    }

    public boolean isVibrationUnitChanged() {
        return mIsVibrationUnitChanged;
    }

    public boolean isTempUnitChanged() {
        return mIsTempUnitChanged;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from session setup is handled; a new session and new units can arrive
        // in the same result and are both applied.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCodes.VIEW_SESSION_SETUP) {
            boolean isUnitChange = false;

            // Repeats the onCreate sequence for the new session, except that asset details are
            // rebuilt from the database by RefreshAssetInfo instead of being read from the intent
            // extra.
            if(data.hasExtra("extra_session")) {
                mSession = (Session) data.getParcelableExtra("extra_session");
                setSessionView();
                handleTopRightMenu();
                registerNetworkBroadcast();

                FlukeApplication.isNetworkAvailable()
                        .compose(FlukeApplication.standardSchedulers())
                        .subscribe(isNetworkAvailable -> {
                            if (isNetworkAvailable) {
                                /* if BluZone authorization token is empty then
                                   register User with BrataVio cloud for gateway discovery */
                                fetchBluZoneAuthToken();
                                updateSensorsCount();
                                new RefreshAssetInfo(this).execute();
                            } else {
                                showNetworkErrorDialog();
                            }
                        }, throwable -> {
                        });
            }

            if (data.hasExtra("vibration_unit")) {
                mSelectedUnit = (VibrationSubUnit) data.getParcelableExtra("vibration_unit");
                mIsVibrationUnitChanged = true;
                isUnitChange = true;
            }

            if (data.hasExtra("temperature_unit")) {
                mSelectedTempUnit = (VibrationSubUnit) data.getParcelableExtra("temperature_unit");
                mIsTempUnitChanged = true;
                isUnitChange = true;
            }

            // Data is reloaded for a unit change only when not viewing the active session list.
            if (isUnitChange && !mIsActiveSessionList) {
                loadGraphData();
            }
        }
    }

    /**
     * Clears and re-initialises every graph, then refetches its data ending at the session end
     * time and starting at the session start for ALL, or at the time HIGUtil derives from the end
     * time and the graph's duration.
     */
    private void loadGraphData() {
        for (int i = 0; i < mGraphList.size(); i++) {
            BaseIOTGraph iotGraph = mGraphList.get(i);
            iotGraph.resetGraphValues();
            iotGraph.initGraph();
            long endTime = mSession.sessionEndTime;
            long startTime = iotGraph.getDuration() == BaseIOTGraph.GraphDuration.ALL ?
                    iotGraph.mSession.sessionStartTime :
                    HIGUtil.getFromToTime(endTime, iotGraph.getDuration(), true);
            iotGraph.fetchDataForSensor(iotGraph.getAssetId(), iotGraph.getSensorData(),
                    iotGraph.getDuration(), startTime, endTime, true);
        }
    }

    @Override
    public void setConnectionStatus() {
        TextView monitoring = (TextView) findViewById(R.id.monitoring_label);
        monitoring.setText(R.string.monitoring_in_progress);
        if (mSession.sessionStatus == null || mSession.sessionStatus.toLowerCase().contains("progress")) {
            return;
        }
        monitoring.setText(R.string.gateway_connection_lost);
        monitoring.setBackgroundResource(R.color.alarm_count_red);
    }

    @Override
    public void onBackPressed() {
        sendViewSessionEvent();
        super.onBackPressed();
    }

    private void sendViewSessionEvent() {
        // Sends the view event with the counted FCCM properties, then clears them so they do not
        // carry into a later event.
        mAnalyticsManager.sendViewSessionEvent("View Vibration Session", mSession,
                AnalyticsUtils.buildViewVibrationSessionProps(mAnalyticsManager.getFCCMPropCount(),
                        mAnalyticsManager.getFCCMProps(), getBaseFCCMMixPanelProps()));
        mAnalyticsManager.clearFCCMProps();
    }
}
