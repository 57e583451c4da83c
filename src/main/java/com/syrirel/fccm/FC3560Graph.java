/*
 * Draws one sensor's vibration and temperature readings for a session as a line chart on top of
 * BaseIOTGraph, and receives IOTRestClient responses. Tab clicks and polling call
 * fetchDataForSensor or fetchLiveDataForSensor, which send a receiver tag with each request; the
 * matching callback parses the reply into per-series point lists and uses the tag to pick
 * updateDataSetEnd, updateDataSetHistory or addLiveReadings. Feature toggles choose either a
 * single series or x, y, z and t series with max, min and live tiles, where mDataSetIndex maps
 * series keys to dataset indexes and is filled in createGraphView. Machine-learning status lives
 * on mSensor, which setSensor supplies.
 */
package com.syrirel.fccm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavio.sdk.cloud.HistoryController;
import com.bratavio.sdk.cloud.User;
import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.exceptions.EnumNotFoundException;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.ActiveMonitorStream;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.FC3540ActiveMonitorStream;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.fc3560.BeaconPolicy;
import com.syrirel.fccm.ui.fc3560.FC3560GraphActivity;
import com.syrirel.fccm.ui.fc3560.FC3560NotificationListActivity;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit.client.Response;

/**
 * FC 3560 graph view implementation
 */
public class FC3560Graph extends BaseIOTGraph implements IOTRestClient.FC3560ResponseReceiver {

    private static final String TAG = "FC3560Graph";
    /**
     * Multiplier for the gap threshold in getMaxCaptureTimeDiffBetweenTwoDataPoints: 5 × 60 × 1000
     * = 300,000 ms for minute data, 5 × 60 × 60 × 1000 = 18,000,000 ms for hourly data and 5 × 24
     * × 60 × 60 × 1000 = 432,000,000 ms for daily data, all of which fit in an int.
     */
    private static final int MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP = 5;

    /**
     * Written to both mSensor and mSensorData by updateMachineLearningStatus when the learning
     * period has not run out and the status is not COMPLETED.
     */
    public static final String FC3560_MACHINE_STATUS_LEARNING = "LEARNING";
    /**
     * Intent extra key under which the notification button passes mSensorData.instrumentId to
     * FC3560NotificationListActivity.
     */
    public static final String SENSOR_ID = "SENSOR_ID";

    /**
     * Receiver tags sent with each request and handed back as where or receiverTag; the callbacks
     * switch on them, so DATA goes to updateDataSetEnd, HISTORY to updateDataSetHistory and LIVE
     * to addLiveReadings, while POLICY is used for the beacon policy request in
     * updateMachineLearningStatus.
     */
    private static final String FC3560_DATA_RECEIVER = "FC3560_DATA_RECEIVER";
    private static final String FC3560_HISTORY_DATA_RECEIVER = "FC3560_HISTORY_DATA_RECEIVER";
    private static final String FC3560_LIVE_DATA_RECEIVER = "FC3560_LIVE_DATA_RECEIVER";
    private static final String FC3560_POLICY_DATA_RECEIVER = "FC3560_POLICY_DATA_RECEIVER";

    /**
     * Aggregation intervals sent with release 2 data requests; getInterval picks one from the
     * graph duration and, for the all tab, from the session length.
     */
    private static final String ONE_HOUR = "1H";
    private static final String ONE_DAY = "1d";
    private static final String ONE_MINUTE = "1m";
    /**
     * Model status values compared with mSensor.machineLearningStatus and with the status copied
     * from a beacon policy; ERROR is also set locally when a policy response comes back empty.
     */
    private static final String FC3560_ML_ERROR = "ERROR";
    private static final String FC3560_ML_COMPLETED = "COMPLETED";

    /**
     * Kept as BaseGraphActivity but cast to FC3560GraphActivity in the aggregate onSuccess to read
     * settings-panel unit changes, so that callback needs this graph to be hosted by that
     * activity.
     */
    private BaseGraphActivity mActivity;
    /**
     * Null until setSensor is called; the unit helpers check for null, but
     * updateMachineLearningStatus and onPolicyReceived read it without a check, so setSensor has
     * to come first.
     */
    private Sensor mSensor;
    /**
     * Passed unchanged as the first argument of every IOTRestClient request made here.
     */
    private String mBlueZoneAuthToken = null;
    /**
     * Unit of the right axis and the temperature series; the aggregate onSuccess can replace it
     * from sensor metadata, saved preferences or the settings panel, and parsing converts
     * temperatures to Fahrenheit when it is TEMP_F.
     */
    private BaseIOTGraph.Unit mSecondaryUnit = BaseIOTGraph.Unit.TEMP_C;  // keeping default as Temp Celsius.
    /**
     * Vibration unit ID compared case-insensitively with three known IDs; this default maps to
     * Unit.G in the aggregate onSuccess and selects the hsRms fields in setSensorValueByUnit,
     * while an ID matching none of them leaves mUnit and the axis values as they were.
     */
    private String mVibrationUnitId = "4C2F2813-02E7-4A19-A483-0AD08C7D5B22";
    /**
     * Describes the four chart series: the key used in mDataSetIndex and as SensorData.units, the
     * line colour, and the Y axis the series plots against; only the temperature series uses the
     * right axis, whose formatter shows one decimal and mSecondaryUnit.
     */
    enum VibrationAxis {
        X_AXIS("x", Color.parseColor("#FF000000"), YAxis.AxisDependency.LEFT),
        Y_AXIS("y", Color.parseColor("#FFA64DB8"), YAxis.AxisDependency.LEFT),
        Z_AXIS("z", Color.parseColor("#FF456CE5"), YAxis.AxisDependency.LEFT),
        TEMPERATURE_AXIS("t", Color.parseColor("#FFB45757"), YAxis.AxisDependency.RIGHT);

        private String vibrationAxis;
        private int color;
        private YAxis.AxisDependency dependency;

        VibrationAxis(String vibrationAxis, int color, YAxis.AxisDependency dependency) {
            this.vibrationAxis = vibrationAxis;
            this.color = color;
            this.dependency = dependency;
        }

        public String getValue() {
            return vibrationAxis;
        }

        public int getColor() {
            return color;
        }

        public YAxis.AxisDependency getAxisDependency() {
            return dependency;
        }

        /**
         * Finds a key by linear search over the four constants, so addDataSet throws
         * EnumNotFoundException if mDataSetIndex holds any key other than x, y, z or t while
         * release 2 is enabled.
         */
        public static VibrationAxis getEnum(String chars) {
            for (VibrationAxis aValues : VibrationAxis.values()) {
                if (aValues.getValue().equals(chars)) {
                    return aValues;
                }
            }
            throw new EnumNotFoundException(chars);
        }
    }

    /**
     * Builds on the base graph, keeps the activity and auth token, creates the REST client with
     * this object as the response receiver and the sensor-data URL from the environment constants,
     * then highlights the tab for the starting duration.
     */
    public FC3560Graph(LineChart lineChart, ViewGroup graphLayout, BaseGraphActivity
            baseIOTActivity, BaseIOTGraph.Unit unit,
                       String assetId, SensorData sensorData, Session session, BaseIOTGraph
                               .GraphDuration duration, String blueZoneAuthToken) {
        super(lineChart, graphLayout, baseIOTActivity, unit, assetId, sensorData, session,
                duration);

        mActivity = baseIOTActivity;
        mSession = session;
        mSensorData = sensorData;
        this.graphLayout = graphLayout;
        this.mBlueZoneAuthToken = blueZoneAuthToken;
        mIOTRestClient = new IOTRestClient(baseIOTActivity, this,
                Constants.Environment.getFC3560SensorDataUrl(mContext));
        // Context.getColor(int) exists only from API 23, so older devices read the same colour
        // through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            highlightSelectedTab(duration, mContext.getColor(R.color.nc_ti_sensor_color));
        } else {
            highlightSelectedTab(duration, mContext.getResources().getColor(R.color.nc_ti_sensor_color));
        }
    }

    /**
     * Replaces the base alarm controls with a notification button: the alarm toggle and alarm
     * layout are hidden, and tapping the button opens the notification list with the session ID
     * and the sensor's instrument ID as extras.
     */
    @Override
    void setAlarmListClickListener(ViewGroup viewGroup, BaseIOTGraph baseIOTGraph) {
        super.setAlarmListClickListener(viewGroup, baseIOTGraph);
        mAlarmAlertListToggle.setVisibility(View.GONE);
        graphLayout.findViewById(R.id.layout_alarm).setVisibility(View.GONE);
        TextView btnShowNotification = (TextView) graphLayout.findViewById(R.id.btn_show_notification);
        btnShowNotification.setVisibility(View.VISIBLE);
        btnShowNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, FC3560NotificationListActivity.class);
                in.putExtra("INTENT_SESSION_ID_EXTRA", mSession.sessionId);
                in.putExtra(SENSOR_ID, mSensorData.instrumentId);
                mContext.startActivity(in);
            }
        });
    }

    /**
     * Prepares the shared graph layout for this sensor: registers the graph, sets up the header or
     * asset details, initialises the chart, selects the starting tab with showLoader false, and
     * finally fills mDataSetIndex according to the release 2 toggle.
     */
    @Override
    public ViewGroup createGraphView(boolean showHeader, SparseArray graphArr, boolean forMultiGraph, AssetSessionGraphsAdapter.ViewHolder holder) {

        // Uses the current size as the key, so graphs are stored in the order createGraphView is
        // called; with an empty array this graph gets key 0.
        graphArr.put(graphArr.size(), this);
        setAlarmListClickListener(graphLayout, this);
        graphLayout.findViewById(R.id.add_edit_alarm_menu_icon).setVisibility(View.INVISIBLE);
        LinearLayout mAssetLocationLayout = (LinearLayout) graphLayout.findViewById(R.id.layout_asset_location);

        // With a header the asset description goes into the test point label; without one, asset
        // details are filled only when the sensor data has an asset ID.
        if (showHeader) {
            TextView assetLocationText = (TextView) graphLayout.findViewById(R.id.test_point_name);
            assetLocationText.setText(mSensorData.sensorAssetDesc);
        } else {
            if (mSensorData.assetId != null) {
                setAssetInformation(graphLayout, mSensorData);
            }
        }

        ((TextView) graphLayout.findViewById(R.id.unit_live)).setTextColor(HIGUtil
                .getLineColor(mContext, getUnit()));
        initGraph();
        // The asset location layout ends up visible only for a multi-graph view without a header,
        // because the showHeader check below hides it again.
        if (forMultiGraph) {
            mAssetLocationLayout.setVisibility(View.VISIBLE);
        } else {
            mAssetLocationLayout.setVisibility(View.GONE);
        }
        if (showHeader) {
            mAssetLocationLayout.setVisibility(View.GONE);
        }

        if(!FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            grayOutUnimplementedTabs();
        }
        // select the tab for the current duration
        onTabClick(graphLayout.findViewById(getGraphTab(mDuration)), this, false);
        // Series keys map to dataset indexes x 0, y 1, z 2 and t 3, the same order in which
        // getParseDataForAllAxis returns its lists; without release 2 there is one series keyed by
        // Unit.G's value at index 0, the index that updateNewData and updateHistoricalData fill
        // with empty points.
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            mDataSetIndex.put(VibrationAxis.X_AXIS.getValue(), 0);
            mDataSetIndex.put(VibrationAxis.Y_AXIS.getValue(), 1);
            mDataSetIndex.put(VibrationAxis.Z_AXIS.getValue(), 2);
            mDataSetIndex.put(VibrationAxis.TEMPERATURE_AXIS.getValue(), 3);
        } else {
            mDataSetIndex.put(Unit.G.value(), 0);
        }
        return graphLayout;
    }

    /**
     * Extends the base chart setup with the right axis, the data tile layout and per-axis value
     * formatters; under release 2 onTabClick calls it again after each duration change.
     */
    @Override
    public void initGraph() {
        super.initGraph();
        // Release 3 plots temperature on the right axis, so that axis is switched on with the
        // current right-axis limits.
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
            mYAxisRight.setEnabled(true);
            mYAxisRight.setAxisMinimum(mCurrYMinRight);
            mYAxisRight.setAxisMaximum(mCurrYMaxRight);
        }
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            // In Release 2 - we are using live value tiles so hiding live reading view.

            graphLayout.findViewById(R.id.live_reading_layout).setVisibility(View.GONE);
            mLayoutView.findViewById(R.id.fc3560_data_tile_layout).setVisibility(View.VISIBLE);
            // Tabs are set up again here so the relabelled eight-hour and three-week tabs and the
            // hidden all tab from initTabs apply to this layout.
            initTabs(graphLayout, this);

        }

        // Left-axis labels show three decimals; only the label flagged as last gets a space and
        // the unit, picked by axis dependency, so 0.12345 on the left axis gives 0.123 followed by
        // mUnit.value(). java.util.Formatter with no locale uses the default locale, so the
        // decimal separator follows the device.
        YAxisValueFormatter mFormatterLeft = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis, boolean isLastValue) {
                YAxis leftRightAxis = (YAxis) axis;

                BaseIOTGraph.Unit unit = leftRightAxis.getAxisDependency() == YAxis.AxisDependency
                        .LEFT ? mUnit : mSecondaryUnit;
                if (isLastValue) {
                    return new Formatter().format("%.3f", value) + " " + unit.value();
                }
                return String.valueOf(new Formatter().format("%.3f", value));
            }
        };

        // Right-axis labels use one decimal with the same unit rule, so 23.46 on the right axis
        // gives 23.5, and the last label adds mSecondaryUnit.value().
        YAxisValueFormatter mFormatterRight = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis, boolean isLastValue) {
                YAxis yAxis = (YAxis) axis;
                BaseIOTGraph.Unit unit = yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ?
                        mUnit : mSecondaryUnit;
                if (isLastValue) {
                    return new Formatter().format("%.1f", value) + " " + unit.value();
                }
                return String.valueOf(new Formatter().format("%.1f", value));
            }
        };

        mYAxisLeft.setValueFormatter(mFormatterLeft);
        mYAxisRight.setValueFormatter(mFormatterRight);

    }

    /**
     * Relabels two base tabs to match getGraphDuration, where the one-day tab view means
     * EIGHT_HOUR and the one-month tab view means THREE_WEEK; without release 3 the all tab loses
     * its click listener and its label is hidden.
     */
    @Override
    public void initTabs(ViewGroup mLayoutView, BaseIOTGraph mIOTGraph) {
        super.initTabs(mLayoutView, mIOTGraph);

        TextView mOneDayGraphTextView = (TextView) mLayoutView.findViewById(R.id
                .tv_one_day_tab);

        TextView mOneMonthGraphTextView = (TextView) mLayoutView.findViewById(R.id
                .tv_one_month_tab);
        ((TextView) mOneDayGraphTextView).setText(mContext.getString(R.string.eight_hour));
        ((TextView) mOneMonthGraphTextView).setText(mContext.getString(R.string.three_week));
        if (!FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
            TextView mAllDayGraphTextView = (TextView) mLayoutView.findViewById(R.id.tv_all_tab);
            RelativeLayout mAllDayButton = (RelativeLayout) mLayoutView.findViewById(R.id.all_graph);
            mAllDayButton.setOnClickListener(null);
            mAllDayGraphTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Refreshes unit labels from mUnit and mSecondaryUnit; unitStr is not read. Both parsers call
     * this on every response, so labels follow unit changes made in the aggregate onSuccess.
     */
    @Override
    public void updateUnits(String unitStr) {
        TextView vibrationUnit = (TextView) mLayoutView.findViewById(R.id
                .vibration_unit);

        // Unit.G reads as acceleration; any other unit, such as IN_S or MM_S, reads as velocity.
        if (BaseIOTGraph.Unit.G.equals(mUnit)) {
            vibrationUnit.setText(String.format(mContext.getString(R.string.x_axis_vibration_unit),
                    mContext.getString(R.string.acceleration), mUnit.value()));
        } else {
            vibrationUnit.setText(String.format(mContext.getString(R.string.x_axis_vibration_unit),
                    mContext.getString(R.string.velocity), mUnit.value()));
        }

        ((TextView) mLayoutView.findViewById(R.id.value_live)).setTextColor(HIGUtil
                .getLineColor(mContext, getUnit()));
        mLiveUnitText.setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
        vibrationUnit.setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
        vibrationUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // The temperature tile label always uses the TEMP_F line colour, while its text shows the
        // current secondary unit.
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
            // update temperature unit on live value tile.
            TextView tempUnitText = (TextView) mLayoutView.findViewById(R.id
                    .test_point_unit);
            tempUnitText.setTextColor(HIGUtil.getLineColor(mContext, Unit.TEMP_F));
            tempUnitText.setText(String.format("%s - %s", mContext.getString(R.string.temperature), mSecondaryUnit.value()));
        }
    }


    /**
     * Requests readings from endTime up to now, so endTime is the start of the live window;
     * setFromToTime records the window before endTime is raised to the session start, which only
     * changes the request.
     */
    @Override
    public void fetchLiveDataForSensor(String assetId, SensorData sensorData, long endTime) {

        long currentTime = TimeUtil.getGMTTimeInMillis();
        setFromToTime(endTime, currentTime);
        if (endTime < mSession.sessionStartTime) {
            endTime = mSession.sessionStartTime;
        }
        Log.d(TAG, "Start Time : " + TimeUtil.getDateStringWithTime(endTime, mContext) + " - " +
                "" + "End Time : " + TimeUtil.getDateStringWithTime(currentTime, mContext));

        // Release 2 asks for aggregated data at getInterval() and passes the sensor ID; the other
        // request instead passes the end time before the start time, with fixed summary and
        // resolution arguments, and needs a current user.
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {

            User mCurrentUser = User.getCurrentUser();
            // The project ID is sent as null when User.getCurrentUser() returns null.
            mIOTRestClient.get3560SensorData(mBlueZoneAuthToken, mCurrentUser != null ? String.valueOf(mCurrentUser
                    .getCurrentProject().getProjectId()) : null, mSensorData.instrumentId, "json", getInterval(),
                    TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", endTime),
                    TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentTime), FC3560_LIVE_DATA_RECEIVER, mSensorData.sensorId);
        } else {
            mIOTRestClient.get3560SensorData(mBlueZoneAuthToken, String.valueOf(User.getCurrentUser().getCurrentProject().getProjectId()),
                    mSensorData.instrumentId, TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", currentTime), "json", "ssnssummary", TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", endTime), FC3560_LIVE_DATA_RECEIVER, "ALL", "HIGH_RES");
        }
    }

    /**
     * Loads a window of readings for a tab: starts the wait dialog, clamps the start to the
     * session start, and tags the request HISTORY or DATA so the reply is routed to
     * updateDataSetHistory or updateDataSetEnd. The dialog is closed by the empty-data paths in
     * the callbacks or by onError for these two tags.
     */
    @Override
    public void fetchDataForSensor(String assetId, SensorData sensorData, GraphDuration duration,
                                   long fromTime, long toTime, boolean isHistoricalData) {
        startWaitDialog();
        setFromToTime(fromTime, toTime);
        // A session that began at 10:00 with a fromTime of 09:00 gets a request from 10:00, while
        // setFromToTime above still holds 09:00.
        if (fromTime < mSession.sessionStartTime) {
            fromTime = mSession.sessionStartTime;
        }
        String where = (isHistoricalData) ? FC3560_HISTORY_DATA_RECEIVER : FC3560_DATA_RECEIVER;
        Log.d(TAG, "Start Time : " + TimeUtil.getDateStringWithTime(fromTime, mContext) + " - " +
                "" + "End Time : " + TimeUtil.getDateStringWithTime(toTime, mContext));
        User mCurrentUser = User.getCurrentUser();
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {

            mIOTRestClient.get3560SensorData(mBlueZoneAuthToken,
                    mCurrentUser != null ? String.valueOf(mCurrentUser.getCurrentProject().getProjectId()) : null,
                    mSensorData.instrumentId, "json", getInterval(),
                    TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", fromTime),
                    TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", toTime), where, mSensorData.sensorId);
            // Outside release 3, each fetch also refreshes the machine-learning status view.
            if (!FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
                updateMachineLearningStatus();
            }
        } else {
            mIOTRestClient.get3560SensorData(mBlueZoneAuthToken, mCurrentUser != null ? String.valueOf(User.getCurrentUser().getCurrentProject().getProjectId()) : null,
                    mSensorData.instrumentId, TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", toTime), "json", "ssnssummary",
                    TimeUtil.getFormattedDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", fromTime), where, "ALL", "HIGH_RES");
        }
    }

    /**
     * Drives the machine-learning status view for an active session only, choosing in order:
     * hidden when the sensor has no beacon policy, an error message when the status is ERROR, a
     * policy request once the learning period has passed without completion, hidden when
     * COMPLETED, and otherwise LEARNING shown.
     */
    private void updateMachineLearningStatus() {

        User mCurrentUser = User.getCurrentUser();
        String projectId = String.valueOf(mCurrentUser != null ? mCurrentUser.getProjectId() : null);
        long curTime = System.currentTimeMillis();

        // check for machine learning status when user is on session care details screen.
        LinearLayout mMachineLearningLayout = (LinearLayout) graphLayout.findViewById(R.id.machine_learning_status_layout);
        if (mIsActiveSession) {
            /** -
             * If there is no beaconPolicy for an FC3560 sensor, the machine learning status view
             * should not show up.
             */
            if (mSensor.beaconPolicyId == null) {
                mMachineLearningLayout.setVisibility(View.GONE);
            } else if (FC3560_ML_ERROR.equals(mSensor.machineLearningStatus)) {
                /**
                 * If the machine learning status is ERROR, display the error message.
                 */
                mMachineLearningLayout.setVisibility(View.VISIBLE);
                ((TextView) graphLayout.findViewById(R.id.machine_learning_status_text)).setText(R.string.machine_learning_error);
            } else {
                // STEP 1. Make call to policy API if the ML duration has passed since the
                //  session start time and ML is not completed yet
                if (curTime - mSession.sessionStartTime > mSensor.machineLearningDuration * 1000 && !FC3560_ML_COMPLETED.equals(mSensor.machineLearningStatus)) {
                    // machineLearningDuration is multiplied by 1000 before comparing with
                    // milliseconds, so it is held in seconds; a duration of 3600 with a session
                    // started 30 minutes ago gives 1,800,000 ms, not over 3,600,000, so the
                    // LEARNING branch runs instead of this request.
                    mIOTRestClient.getBeaconPolicy(mBlueZoneAuthToken, projectId, mSensor.beaconPolicyId, FC3560_POLICY_DATA_RECEIVER);
                } else if (FC3560_ML_COMPLETED.equals(mSensor.machineLearningStatus)) {

                    // STEP 2. If ML is completed, do nothing as we don't have to show anything
                    // on UI.
                    mMachineLearningLayout.setVisibility(View.GONE);
                } else {
                    // STEP 3. Otherwise mark the status as learning and show it on UI
                    mSensorData.machineLearningStatus = FC3560_MACHINE_STATUS_LEARNING;
                    // The status is set on both mSensorData and mSensor; only mSensor is written
                    // to the database, and only in onPolicyReceived.
                    mSensor.machineLearningStatus = FC3560_MACHINE_STATUS_LEARNING;
                    mMachineLearningLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Wraps live points in a one-entry map for the base addLiveReadings; release 2 keys it by the
     * incoming units, otherwise by this graph's own mSensorData.units.
     */
    @Override
    public void addLiveReadings(SensorData liveSensorData, String assetId) {
        HashMap<String, List<DataPoint>> readingsMap = new HashMap<>();
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            readingsMap.put(liveSensorData.units, liveSensorData.values);
        } else {
            readingsMap.put(mSensorData.units, liveSensorData.values);
        }
        addLiveReadings(readingsMap, getDuration());
    }

    /**
     * A null or empty reply puts empty points into dataset 0 and closes the wait dialog; otherwise
     * the points go through updateDataSetEnd under the same key rule as addLiveReadings.
     */
    @Override
    public void updateNewData(SensorData historicalSensorData, String assetId) {
        if (historicalSensorData.values == null || historicalSensorData.values.isEmpty()) {
            addEmptyDataPoints(true, 0);
            dismissWaitDialog();
        } else {
            HashMap<String, List<DataPoint>> readingsMap = new HashMap<>();
            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
                readingsMap.put(historicalSensorData.units, historicalSensorData.values);
            } else {
                readingsMap.put(mSensorData.units, historicalSensorData.values);
            }
            updateDataSetEnd(readingsMap);
        }
    }

    /**
     * Same as updateNewData except that non-empty data goes to updateDataSetHistory.
     */
    @Override
    public void updateHistoricalData(SensorData historicalSensorData, String assetId) {
        if (historicalSensorData.values == null || historicalSensorData.values.isEmpty()) {
            addEmptyDataPoints(true, 0);
            dismissWaitDialog();
        } else {

            HashMap<String, List<DataPoint>> readingsMap = new HashMap<>();
            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
                readingsMap.put(historicalSensorData.units, historicalSensorData.values);
            } else {
                readingsMap.put(mSensorData.units, historicalSensorData.values);
            }
            updateDataSetHistory(readingsMap);
        }
    }

    /**
     * Switches the graph to the duration of the tapped tab and reloads it; showLoader is true for
     * user taps and false when createGraphView selects the starting tab.
     */
    @Override
    public void onTabClick(final View v, final BaseIOTGraph iotGraph, boolean showLoader) {

        // Taps are ignored while a request is pending, and a user tap on the tab already shown
        // does nothing, so no second wait dialog is started.
        if (iotGraph.isRequestPending()) {
            return;
        }

        final GraphDuration duration = getGraphDuration(v);

        if (showLoader) {
            if (iotGraph.getDuration() == duration) {
                return;
            }
        }

        startWaitDialog();

        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            resetTabStyle((View) v.getParent(), mContext);
            // The tab's tag is parsed as an int, so each tab view must carry a numeric tag.
            enableTabStyle((ViewGroup) v, Integer.parseInt(String.valueOf(v.getTag())));
            // Values are reset only for user taps; the starting selection keeps them. The alarm
            // list is cleared and running work cancelled before the duration changes, and
            // initGraph runs again so the chart matches the new duration.
            if (showLoader) {
                iotGraph.resetGraphValues();
            }
            iotGraph.getVisibleAlarmAlertList().clear();
            iotGraph.cancelRunningTask();
            iotGraph.setGraphDuration(duration);
            iotGraph.initGraph();
        }

        // The window is computed before the network check, and mIsHistoricalData is false, so tab
        // loads always use the DATA receiver tag.
        final long[] fromToTime = getStartEndTime(iotGraph);
        mIsHistoricalData = false;

        // The network check runs asynchronously; with a connection the data is fetched and, for an
        // active session, live data is requested; without one an error dialog is shown and the
        // wait dialog closed. Errors from the check itself are dropped.
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(isNetworkAvailable -> {
            if (isNetworkAvailable) {
                fetchDataForSensor(iotGraph.getAssetId(), iotGraph.getSensorData(), iotGraph.getDuration(), fromToTime[0], fromToTime[1], mIsHistoricalData);
                if (mIsActiveSession) {
                    iotGraph.requestLiveData();
                }
            } else {
                mContext.showNetworkErrorDialog();
                dismissWaitDialog();
            }
        }, throwable -> {
        });

        // Only user taps set the zoomed graph property on the context.
        if (showLoader) {
            mContext.setFCCMMixPanelProp("Zoomed Graph", true);
        }
    }

    /**
     * These stream callbacks belong to other sensor types and do nothing here.
     */
    @Override
    public void onSuccess(ActiveMonitorStream params, String receiverTag, String assetId) {

    }

    @Override
    public void onSuccess(FC3540ActiveMonitorStream params, String receiverTag, String assetId) {

    }

    /**
     * Applies the first beacon policy to the sensor: its model status and duration replace the
     * stored ones and set the status view, with COMPLETED hiding it, ERROR showing the error text
     * and any other status showing the view as it is. An empty list counts as ERROR. The sensor is
     * saved to the database in every case, with exceptions printed and otherwise ignored.
     */
    @Override
    public void onPolicyReceived(List<BeaconPolicy> beaconPolicyList, String where) {
        // update machine learning status on UI.
        LinearLayout mMachineLearningLayout = (LinearLayout) graphLayout.findViewById(R.id.machine_learning_status_layout);
        SQLiteDatabase mWritableDatabase;
        if (!beaconPolicyList.isEmpty()) {
            BeaconPolicy beaconPolicy = beaconPolicyList.get(0);
            final String modelStatus = beaconPolicy.getModelStatus();
            final long duration = beaconPolicy.getDuration();
            Log.v(TAG, "modelStatus" + modelStatus);
            Log.v(TAG, "Duration" + duration);
            mSensorData.machineLearningStatus = modelStatus;
            mSensor.machineLearningStatus = modelStatus;
            mSensor.machineLearningDuration = duration;
            if (FC3560_ML_COMPLETED.equals(mSensorData.machineLearningStatus)) {
                mMachineLearningLayout.setVisibility(View.GONE);
            } else if (FC3560_ML_ERROR.equals(mSensorData.machineLearningStatus)) {
                mMachineLearningLayout.setVisibility(View.VISIBLE);
                ((TextView) graphLayout.findViewById(R.id.machine_learning_status_text)).setText(R.string.machine_learning_error);
            } else {
                mMachineLearningLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mSensor.machineLearningStatus = FC3560_ML_ERROR;
            mMachineLearningLayout.setVisibility(View.VISIBLE);
            ((TextView) graphLayout.findViewById(R.id.machine_learning_status_text)).setText(R.string.machine_learning_error);
            Log.v(TAG, "error in recieveing policy");
        }
        mWritableDatabase = FlukeDatabaseHelper.getInstance(mContext).getWritableDatabase();
        try {
            mSensor.insertIntoDatabase(mWritableDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawCompleted(DataPoint entry) {
    }

    /**
     * Three decimals, so 0.04567 becomes 0.046; updateReadingAndTime uses this for the tile
     * readings.
     */
    @Override
    public String getFormattedValue(DataPoint entry) {
        return String.valueOf(new Formatter().format("%.3f", entry.value));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError(Response error) {

    }


    /**
     * Only DATA and HISTORY requests open the wait dialog in fetchDataForSensor, so only their
     * errors close it; live and policy errors are just logged. where must not be null.
     */
    @Override
    public void onError(Response error, String where) {
        if (where.equals(FC3560_DATA_RECEIVER) || where.equals(FC3560_HISTORY_DATA_RECEIVER)) {
            dismissWaitDialog();
        }
        if (error != null) {
            Log.v(TAG, "Status code" + error.getStatus());
            Log.v(TAG, error.getBody() != null ? error.getBody().toString() : "Response body found null.");
        }
    }

    /**
     * Handles raw readings: each becomes an x RMS point, then the tag routes it. Empty live
     * results are dropped, but empty DATA or HISTORY results still reach the update methods, whose
     * empty-data path closes the dialog; any other tag is ignored, and a null tag throws because a
     * switch on a String calls hashCode.
     */
    @Override
    public void onSuccess(List<HistoryController.RawValue> rawDatumList, String where) {
        SensorData sensorData = getParseData(rawDatumList);
        switch (where) {
            case FC3560_LIVE_DATA_RECEIVER:
                if (sensorData.values != null && !sensorData.values.isEmpty()) {
                    addLiveReadings(sensorData, mSensorData.assetId);
                }
                break;
            case FC3560_HISTORY_DATA_RECEIVER:
                updateHistoricalData(sensorData, mSensorData.assetId);
                break;
            case FC3560_DATA_RECEIVER:
                updateNewData(sensorData, mSensorData.assetId);
                break;
        }

    }

    /**
     * Handles aggregated readings. Units are resolved first, in rising priority: sensor metadata,
     * saved preferences under release 8, then any change made in the settings panel; the vibration
     * unit ID then sets mUnit. The records are split into per-axis lists and routed by tag, with
     * empty non-live results filling each series with empty points and closing the wait dialog.
     */
    @Override
    public void onSuccess(List<HistoryController.AggregateValue> rawDatumList, String receiverTag, String assetId) {

        setVibrationUnit();
        setTemperatureUnit();

        // Getting values from prefs
        if (FeatureToggleManager.getInstance(mContext).isNocturneMerlinRelease8Enabled()) {
            // Preference values override metadata only when present; a missing key leaves the
            // metadata values in place.
            String prefsVibrationUnitID = PrefsManager.getInstance(mContext).getString("Vibration Unit", null);

            String prefsTemperatureUnitID = PrefsManager.getInstance(mContext).getString("Temperature Unit", null);
            if (prefsVibrationUnitID != null) {
                mVibrationUnitId = prefsVibrationUnitID;
            }

            if (prefsTemperatureUnitID != null) {
                // Only the one ID treated here as Fahrenheit gives TEMP_F; any other saved ID
                // gives TEMP_C. setTemperatureUnit and the settings-panel branch below use the
                // same test.
                mSecondaryUnit = "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(prefsTemperatureUnitID) ? Unit.TEMP_F : Unit.TEMP_C;
            }
        }

        // Temperature Unit Changed. Settings Panel
        if (((FC3560GraphActivity) mActivity).isTempUnitChanged()) {
            // With release 8 the changed temperature unit is read back from preferences, otherwise
            // from the activity's selected unit.
            if (FeatureToggleManager.getInstance(mContext).isNocturneMerlinRelease8Enabled()) {
                String prefsTemperatureUnitID = PrefsManager.getInstance(mContext).getString("Temperature Unit");
                mSecondaryUnit = "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(prefsTemperatureUnitID) ? Unit.TEMP_F : Unit.TEMP_C;
            } else {
                mSecondaryUnit = "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(((FC3560GraphActivity) mActivity).getSelectedTempUnit().unitId) ? Unit.TEMP_F : Unit.TEMP_C;
            }
        }

        // Vibration Unit Changed. Settings Panel
        if (((FC3560GraphActivity) mActivity).isVibrationUnitChanged()) {
            // With release 8 the changed vibration unit comes from preferences with a null
            // default, otherwise from the activity's selection.
            if (FeatureToggleManager.getInstance(mContext).isNocturneMerlinRelease8Enabled()) {
                mVibrationUnitId = PrefsManager.getInstance(mContext).getString("Vibration Unit",
                        null);
            } else {
                mVibrationUnitId = ((FC3560GraphActivity) mActivity).getSelectedUnit().unitId;
            }
        }

        // The three known IDs select G, IN_S or MM_S; setSensorValueByUnit and
        // getParseDataForAllAxis test the same IDs, so mUnit and the plotted fields stay in step.
        if (mVibrationUnitId.equalsIgnoreCase("4C2F2813-02E7-4A19-A483-0AD08C7D5B22")) {
            mUnit = Unit.G;
        } else if (mVibrationUnitId.equalsIgnoreCase("E90987F0-6090-4918-9EE2-EC8CFF0BAD5D")) {
            mUnit = Unit.IN_S;
        } else if (mVibrationUnitId.equalsIgnoreCase("C50A543C-E0A4-42D4-8B45-839AA3E185C4")) {
            mUnit = Unit.MM_S;
        }

        // The parser returns three or four lists in every case, so this test comes down to whether
        // the x series is empty.
        List<SensorData> sensorData = getParseDataForAllAxis(rawDatumList, receiverTag);
        if (sensorData.isEmpty() || sensorData.get(0).values.isEmpty()) {
            // Live polls with no data leave the chart untouched; for other tags each series index
            // gets empty points, indexes 0 to 3 under release 3 and 0 to 2 otherwise.
            if (!Objects.equals(receiverTag, FC3560_LIVE_DATA_RECEIVER)) {
                for (int i = 0; i < sensorData.size(); i++) {
                    addEmptyDataPoints(true, i);
                }

                dismissWaitDialog();
            }
        } else {
            // Keys are the series values x, y, z and t set on each SensorData, matching
            // mDataSetIndex.
            HashMap<String, List<DataPoint>> readingsMap = new HashMap<>();
            for (SensorData data : sensorData) {
                readingsMap.put(data.units, data.values);
            }

            switch (receiverTag) {
                case FC3560_HISTORY_DATA_RECEIVER:
                    updateDataSetHistory(readingsMap);
                    break;
                case FC3560_DATA_RECEIVER:
                    updateDataSetEnd(readingsMap);
                    break;
                case FC3560_LIVE_DATA_RECEIVER:
                    // Live data also refreshes gateway status on the hosting activity, which needs
                    // mContext to be an FC3560GraphActivity.
                    if (!readingsMap.isEmpty()) {
                        ((FC3560GraphActivity) mContext).updateGatewayStatus();
                    }
                    addLiveReadings(readingsMap, getDuration());
                    break;
            }
        }
    }

    /**
     * Metadata overrides the vibration unit only when it holds a value other than null or the text
     * "null".
     */
    private void setVibrationUnit() {
        if (mSensor != null && mSensor.sensorMetaData != null) {
            if (mSensor.sensorMetaData.vibrationUnit != null && !mSensor.sensorMetaData.vibrationUnit.equals("null")) {
                mVibrationUnitId = mSensor.sensorMetaData.vibrationUnit;
            }
        }
    }

    /**
     * Whenever metadata exists it decides the temperature unit: the Fahrenheit ID gives TEMP_F and
     * anything else, null included, gives TEMP_C.
     */
    private void setTemperatureUnit() {
        if (mSensor != null && mSensor.sensorMetaData != null) {
            mSecondaryUnit = "C7001AE6-BC55-11E2-9678-15B654818C3B".equals(mSensor.sensorMetaData.temperatureUnit) ? Unit.TEMP_F : Unit.TEMP_C;
        }
    }

    /**
     * Turns raw readings into a single series: each becomes a NORMAL point at its date key
     * carrying the x RMS value. The returned SensorData gets no units, and the values are also
     * logged as one comma-led string.
     */
    private SensorData getParseData(List<HistoryController.RawValue> rawDatumList) {
        updateUnits(mSensorData.units);
        SensorData sensorData = new SensorData();
        List<DataPoint> data = new ArrayList<>();
        String dataPointsValues = "";
        for (HistoryController.RawValue axisData : rawDatumList) {
            DataPoint dataPoint = new DataPoint();
            dataPoint.readingState = BaseIOTGraph.ReadingState.NORMAL;
            dataPoint.capturedTime = axisData.getDateKey();
            dataPoint.value = axisData.getxRms();
            data.add(dataPoint);
            dataPointsValues += ", " + dataPoint.value;
        }
        Log.d(TAG, "Data Points Values : " + dataPointsValues);
        sensorData.values = data;
        return sensorData;
    }

    /**
     * Splits aggregated records into x, y, z and temperature series and inserts INVALID_3560
     * marker points where the in-code comments call for a gap: before a point that comes more than
     * the duration's gap threshold after the previous kept point, or before the last point when it
     * lies that far before mEndTime. Records whose chosen unit reads all zero are dropped without
     * moving the previous time on. The temperature list is returned only under release 3.
     */
    private List<SensorData> getParseDataForAllAxis(List<HistoryController.AggregateValue> rawDatumList, String receiverTag) {
        updateUnits(mSensorData.units);
        List<SensorData> sensorDataList = new ArrayList<>();

        SensorData xSensorData = new SensorData();
        SensorData ySensorData = new SensorData();
        SensorData zSensorData = new SensorData();
        SensorData tSensorData = new SensorData();

        xSensorData.units = VibrationAxis.X_AXIS.getValue();
        ySensorData.units = VibrationAxis.Y_AXIS.getValue();
        zSensorData.units = VibrationAxis.Z_AXIS.getValue();
        tSensorData.units = VibrationAxis.TEMPERATURE_AXIS.getValue();

        List<DataPoint> xAxisData = new ArrayList<>();
        List<DataPoint> yAxisData = new ArrayList<>();
        List<DataPoint> zAxisData = new ArrayList<>();
        List<DataPoint> tAxisData = new ArrayList<>();

        long dataPointDiffForDisplayingGap = getMaxCaptureTimeDiffBetweenTwoDataPoints();
        long previous = 0;

        for (int index = 0; index < rawDatumList.size(); index++) {
            HistoryController.AggregateValue dataPoints = rawDatumList.get(index);
            ReadingState nReadingState = ReadingState.NORMAL;

            // Keys are in seconds and are turned into milliseconds to compare with mFromTime and
            // mEndTime.
            long capturedTime = dataPoints.getKey() * 1000L;

            // The first record's gap is measured from the request start held in mFromTime.
            if (previous == 0) {
                // If this is the first data point, strtTime is 'from time' in the request.
                previous = mFromTime;
            }

            // A record whose acceleration and velocity averages are all zero adds no gap marker
            // when it is an interior record, or any record of a live poll; first and last records
            // of other requests still go through the gap checks.
            if ((isDataPointValueZero(dataPoints) && isVelocityDataPointValueZero(dataPoints)) &&
                    ((index != 0 && index != rawDatumList.size() - 1) || receiverTag.equalsIgnoreCase(FC3560_LIVE_DATA_RECEIVER))) {
                // Do Nothing.
            } else if (index == rawDatumList.size() - 1 && mEndTime - capturedTime > dataPointDiffForDisplayingGap) {
                // Show a gap up to the end time if the last data point is older than the allowed gap.
                xAxisData.add(createDummyDataPoint(mEndTime));
                yAxisData.add(createDummyDataPoint(mEndTime));
                zAxisData.add(createDummyDataPoint(mEndTime));
                tAxisData.add(createDummyDataPoint(mEndTime));
            } else if (capturedTime - previous > dataPointDiffForDisplayingGap) {
                // Show a gap if the time difference between two data points is greater than
                // the allowed gap.
                xAxisData.add(createDummyDataPoint(previous));
                yAxisData.add(createDummyDataPoint(previous));
                zAxisData.add(createDummyDataPoint(previous));
                tAxisData.add(createDummyDataPoint(previous));
            }

            // A record is dropped when the fields for the chosen unit are all zero: acceleration
            // averages for the G ID, velocity averages for either velocity ID. capturedTime then
            // takes the previous time, so the next gap is measured from the last kept record; with
            // the 300,000 ms one-hour threshold, records at 10:00, 10:03 (all zero) and 10:06 give
            // 10:06 minus 10:00 = 6 minutes, so a marker goes in at 10:00.
            if (("4C2F2813-02E7-4A19-A483-0AD08C7D5B22".equalsIgnoreCase(mVibrationUnitId) && isDataPointValueZero(dataPoints)) ||
                    (("E90987F0-6090-4918-9EE2-EC8CFF0BAD5D".equalsIgnoreCase(mVibrationUnitId) || "C50A543C-E0A4-42D4-8B45-839AA3E185C4".equalsIgnoreCase(mVibrationUnitId)) && isVelocityDataPointValueZero(dataPoints))) {
                capturedTime = previous;
            } else {
                DataPoint xAxisDataPoint = new DataPoint();
                DataPoint yAxisDataPoint = new DataPoint();
                DataPoint zAxisDataPoint = new DataPoint();
                DataPoint tAxisDataPoint = new DataPoint();
                // Peaks replace averages only for the all tab on a session longer than
                // 1,814,400,000 ms (21 days), so a 30-day session under ALL shows peaks.
                boolean displayThreeWeekData = mDuration == GraphDuration.ALL && getSessionDuration() > 1814400000L;

                xAxisDataPoint.readingState = nReadingState;
                xAxisDataPoint.capturedTime = capturedTime;

                yAxisDataPoint.readingState = nReadingState;
                yAxisDataPoint.capturedTime = capturedTime;

                zAxisDataPoint.readingState = nReadingState;
                zAxisDataPoint.capturedTime = capturedTime;

                setSensorValueByUnit(xAxisDataPoint, yAxisDataPoint, zAxisDataPoint, dataPoints, displayThreeWeekData);

                xAxisData.add(xAxisDataPoint);
                yAxisData.add(yAxisDataPoint);
                zAxisData.add(zAxisDataPoint);

                tAxisDataPoint.readingState = nReadingState;
                tAxisDataPoint.capturedTime = capturedTime;

                // Temperature is converted once here when the secondary unit is TEMP_F, so tiles
                // later show the stored value without converting again.
                if(mSecondaryUnit.equals(Unit.TEMP_F)) {
                    tAxisDataPoint.value = TempUtils.getTempInFahrenheit(String.valueOf(dataPoints.getTempAvg()));
                } else {
                    tAxisDataPoint.value = dataPoints.getTempAvg();
                }


                // A temperature point is kept unless both its average and its sum are zero, so the
                // t series can hold fewer points than x, y and z, and tile lookups by timestamp
                // may then find no match.
                if (!(dataPoints.getTempAvg() == 0 && dataPoints.getTempSum() == 0)) {
                    tAxisData.add(tAxisDataPoint);
                }
            }
            // previous moves to the kept time, or stays put for a dropped record.
            previous = capturedTime;
        }

        Log.d(TAG, "Data Points count after removing zeros : " + xAxisData.size());
        Log.d(TAG, "Data Points Values X : " + Arrays.toString(xAxisData.toArray()));
        Log.d(TAG, "Data Points Values Y : " + Arrays.toString(yAxisData.toArray()));
        Log.d(TAG, "Data Points Values Z : " + Arrays.toString(zAxisData.toArray()));
        Log.d(TAG, "Data Points Values T : " + Arrays.toString(tAxisData.toArray()));
        xSensorData.values = xAxisData;
        ySensorData.values = yAxisData;
        zSensorData.values = zAxisData;
        tSensorData.values = tAxisData;
        sensorDataList.add(xSensorData);
        sensorDataList.add(ySensorData);
        sensorDataList.add(zSensorData);
        // The temperature series is returned only under release 3, so callers see three lists
        // otherwise.
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
            sensorDataList.add(tSensorData);
        }
        return sensorDataList;
    }

    /**
     * Configure the velocity data if the velocity selected by user and for 3 weeks aggregate peak
     * should be shown when duration is greater than 3 weeks.
     *
     * @param xSensorData    x axis data
     * @param ySensorData    ydata
     * @param zSensorData    z data
     * @param dataPoints     server side data
     * @param aggregatedPeak denotes if aggregated peak has to be shown
     */
    private void setSensorValueByUnit(DataPoint xSensorData, DataPoint ySensorData, DataPoint zSensorData,
                                      HistoryController.AggregateValue dataPoints,
                                      boolean aggregatedPeak) {

        // Read once for the two velocity branches; without release 3 a velocity ID matches no
        // branch and leaves all three values as constructed.
        boolean isNocturneRel3Enable = FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled();
        // The G ID plots the hsRms fields, peak or average according to aggregatedPeak.
        if ("4C2F2813-02E7-4A19-A483-0AD08C7D5B22".equalsIgnoreCase(mVibrationUnitId)) {
            xSensorData.value = aggregatedPeak ?
                    dataPoints.getXhsRmsPeak() : dataPoints.getXhsRmsAvg();

            ySensorData.value = aggregatedPeak ?
                    dataPoints.getYhsRmsPeak() : dataPoints.getYhsRmsAvg();

            zSensorData.value = aggregatedPeak ?
                    dataPoints.getZhsRmsPeak() : dataPoints.getZhsRmsAvg();
        } else if (isNocturneRel3Enable && ("E90987F0-6090-4918-9EE2-EC8CFF0BAD5D".equalsIgnoreCase(mVibrationUnitId))) {
            // The first velocity ID uses the velocity RMS fields as they are; the z peak is read
            // through getZvrmsPeak.
            xSensorData.value = aggregatedPeak ?
                    dataPoints.getXVelocityRmsPeak() : dataPoints.getXVelocityRmsAvg();

            ySensorData.value = aggregatedPeak ?
                    dataPoints.getYVelocityRmsPeak() : dataPoints.getYVelocityRmsAvg();

            zSensorData.value = aggregatedPeak ?
                    dataPoints.getZvrmsPeak() : dataPoints.getZVelocityRmsAvg();
        } else if (isNocturneRel3Enable && ("C50A543C-E0A4-42D4-8B45-839AA3E185C4".equalsIgnoreCase(mVibrationUnitId))) {
            // The second velocity ID uses the same velocity fields passed through
            // HIGUtil.getVelocityMmps.
            xSensorData.value = HIGUtil.getVelocityMmps(aggregatedPeak ?
                    dataPoints.getXVelocityRmsPeak() : dataPoints.getXVelocityRmsAvg());

            ySensorData.value = HIGUtil.getVelocityMmps(aggregatedPeak ?
                    dataPoints.getYVelocityRmsPeak() : dataPoints.getYVelocityRmsAvg());

            zSensorData.value = HIGUtil.getVelocityMmps(aggregatedPeak ?
                    dataPoints.getZvrmsPeak() : dataPoints.getZVelocityRmsAvg());
        }
    }

    /**
     * Gray out tabs that are not currently implemented.
     */
    private void grayOutUnimplementedTabs() {
        // Restyles the first child of four tab containers, one_day_graph through all_graph, with
        // the small label colour and normal weight; one_hour_graph is left alone. Each local name
        // is one tab ahead of its view, so oneHourGraph holds one_day_graph. Each first child must
        // be a TextView or the cast fails.
        RelativeLayout oneHourGraph = (RelativeLayout) graphLayout.findViewById(R.id.one_day_graph);
        RelativeLayout oneDayGraph = (RelativeLayout) graphLayout.findViewById(R.id.one_week_graph);
        RelativeLayout oneWeekGraph = (RelativeLayout) graphLayout.findViewById(R.id.one_month_graph);
        RelativeLayout oneMonthGraph = (RelativeLayout) graphLayout.findViewById(R.id.all_graph);
        TextView oneHourTextLabel = (TextView) oneHourGraph.getChildAt(0);
        TextView oneDayTextLabel = (TextView) oneDayGraph.getChildAt(0);
        TextView oneWeekTextLabel = (TextView) oneWeekGraph.getChildAt(0);
        TextView oneMonthTextLabel = (TextView) oneMonthGraph.getChildAt(0);
        oneHourTextLabel.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
        oneDayTextLabel.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
        oneWeekTextLabel.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
        oneMonthTextLabel.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
        oneHourTextLabel.setTypeface(null, Typeface.NORMAL);
        oneDayTextLabel.setTypeface(null, Typeface.NORMAL);
        oneWeekTextLabel.setTypeface(null, Typeface.NORMAL);
        oneMonthTextLabel.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Widens the left axis limits around the given value; the right axis uses the default
     * behaviour.
     *
     * @param quantity   value to fit on the axis
     * @param dependency axis the value belongs to
     */
    @Override
    protected void
    setMaxMin(float quantity, YAxis.AxisDependency dependency) {
        // Right-axis values keep the base behaviour.
        if (dependency == YAxis.AxisDependency.RIGHT) {
            super.setMaxMin(quantity, dependency);
            return;
        }

        float currMax = mCurrYMaxLeft;
        float currMin = mCurrYMinLeft;
        YAxis yAxis = mYAxisLeft;

        // Quantity is at most 1.0f or current max and min
        // values are equal.
        double marginRoom = (quantity <= 1.0f || Float.compare(currMax, currMin) == 0) ? 0.15f : (currMax - currMin);

        // The margin is 0.15 when the value is at most 1 or the limits are equal, else the current
        // range. Limits move only outward: a value within 15% of the margin of an edge pushes that
        // edge 15% of the margin beyond it. With min 0, max 2 and value 2.1 the margin is 2 and
        // 2.1 > 2 − 0.3, so max becomes 2.4; value 0.5 with min = max = 0 gives margin 0.15 and
        // max 0.5225.
        if (quantity < currMin + 0.15f * marginRoom) {
            currMin = (float) (quantity - 0.15f * marginRoom);

            // The negative overload marker is pulled down to the new minimum when it sits at or
            // above it.
            if (yAxis.isNegativeOL() && mChart.getNegativeOLValue() >= currMin) {
                mChart.setNegativeOLValue(currMin);
            }
        }

        if (quantity > currMax - 0.15f * marginRoom) {
            currMax = (float) (quantity + 0.15f * marginRoom);

            // The positive overload marker moves to the new maximum plus the margin when it sits
            // at or below the new maximum.
            if (yAxis.isPositiveOL() && mChart.getPositiveOLValue() <= currMax) {
                mChart.setPositiveOLValue((float) (currMax + marginRoom));
            }
        }

        // The stored limits feed the next call, so widening builds up across values before the
        // chart is redrawn.
        mCurrYMaxLeft = currMax;
        mCurrYMinLeft = currMin;

        yAxis.setAxisMaximum(currMax);
        yAxis.setAxisMinimum(currMin);
        mChart.notifyDataSetChanged();
    }

    /**
     * Maps a tab view to its duration; the one-day and one-month views mean EIGHT_HOUR and
     * THREE_WEEK here, and any unknown view gives ONE_HOUR.
     */
    @Override
    protected BaseIOTGraph.GraphDuration getGraphDuration(View view) {
        BaseIOTGraph.GraphDuration duration = BaseIOTGraph.GraphDuration.ONE_HOUR;
        switch (view.getId()) {
            case R.id.one_hour_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_HOUR;
                break;
            case R.id.one_day_graph:
                duration = BaseIOTGraph.GraphDuration.EIGHT_HOUR;
                break;
            case R.id.one_week_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_WEEK;
                break;
            case R.id.one_month_graph:
                duration = BaseIOTGraph.GraphDuration.THREE_WEEK;
                break;
            case R.id.all_graph:
                duration = BaseIOTGraph.GraphDuration.ALL;
                break;
        }
        return duration;
    }

    /**
     * Under release 2 one dataset is created per mDataSetIndex key, with that series' colour and
     * axis; otherwise the base datasets are used.
     */
    @Override
    public void addDataSet() {
        if (FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            for (Map.Entry<String, Integer> entry : mDataSetIndex.entrySet()) {
                VibrationAxis vibrationAxis = VibrationAxis.getEnum(entry.getKey().toString());
                mData.addDataSet(createSet(vibrationAxis.getColor(), vibrationAxis.getAxisDependency()));
            }
        } else {
            super.addDataSet();
        }
    }

    /**
     * Must be called before the machine-learning handling; the unit helpers tolerate null.
     */
    public void setSensor(Sensor sensor) {
        this.mSensor = sensor;
    }

    /**
     * Under release 2 the max and min of the visible x, y and z entries are collected per series
     * and shown in the tiles; temperature is skipped here and looked up by timestamp instead.
     * Nothing happens when the chart has no entries.
     */
    @Override
    protected void updateGraphMinMaxValue() {
        if (!FeatureToggleManager.getInstance(mContext).isNocturneRelease2Enabled()) {
            super.updateGraphMinMaxValue();
        } else {
            HashMap<String, Entry[]> axisMaxMinPair = new HashMap<>();

            if (mData != null && mData.getEntryCount() > 0) {

                for (String dataSet : mDataSetIndex.keySet()) {
                    if (dataSet.equalsIgnoreCase(VibrationAxis.TEMPERATURE_AXIS.getValue())){
                      continue;
                    }
                    List<Entry> allEntries = backUpCurrentEntries(mDataSetIndex.get(dataSet));
                    // The result array is read later as max at 0, min at 1 and live at 2.
                    Entry[] maxMinValues = HIGUtil.getMaxMinFromVisibleList(getVisibleEntriesList(dataSet, allEntries), allEntries);
                    axisMaxMinPair.put(dataSet, maxMinValues);
                    if (allEntries != null) {
                        allEntries.clear();
                    }
                }
                updateMaxMinToTitle(axisMaxMinPair);
            }
        }
    }


    /**
     * Updates max min live values to titles
     */
    private void updateMaxMinToTitle(HashMap<String, Entry[]> axisMaxMinPair) {

        // Fills the three axis tiles when any series gave values: swaps the single live reading
        // for the tile layout, upper-cases the headers and bolds the first letter of each axis
        // label, which needs each label to have at least one character.
        if (!axisMaxMinPair.isEmpty()) {
            // set visibility of vibration live data tiles
            graphLayout.findViewById(R.id.live_reading_layout).setVisibility(View.GONE);
            mLayoutView.findViewById(R.id.fc3560_data_tile_layout).setVisibility(View.VISIBLE);
            ((TextView) mLayoutView.findViewById(R.id.max_header)).setText(mContext.getString(R.string.max).toUpperCase());
            ((TextView) mLayoutView.findViewById(R.id.min_header)).setText(mContext.getString(R.string.min).toUpperCase());


            SpannableStringBuilder builderX = new SpannableStringBuilder(mContext.getString(R.string.x_axis));
            builderX.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) mLayoutView.findViewById(R.id.x_axis_text)).setText(builderX);

            SpannableStringBuilder builderY = new SpannableStringBuilder(mContext.getString(R.string.y_axis));
            builderY.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) mLayoutView.findViewById(R.id.y_axis_text)).setText(builderY);

            SpannableStringBuilder builderZ = new SpannableStringBuilder(mContext.getString(R.string.z_axis));
            builderZ.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) mLayoutView.findViewById(R.id.z_axis_text)).setText(builderZ);

            setMinMaxLiveValueToTextView(R.id.x_axis_max_data, R.id.x_axis_min_data, R.id.x_axis_live_data, axisMaxMinPair.get(VibrationAxis.X_AXIS.getValue()));
            setMinMaxLiveValueToTextView(R.id.y_axis_max_data, R.id.y_axis_min_data, R.id.y_axis_live_data, axisMaxMinPair.get(VibrationAxis.Y_AXIS.getValue()));

            // The y max reading colour is set here and again in setMinMaxLiveValueToTextView.
            TextView yAxisMaxDataTextView = (TextView) mLayoutView.findViewById(R.id.y_axis_max_data).findViewById(R.id.axis_data);
            yAxisMaxDataTextView.setTextColor(ContextCompat.getColor(mContext, R.color.y_axis_color));

            setMinMaxLiveValueToTextView(R.id.z_axis_max_data, R.id.z_axis_min_data, R.id.z_axis_live_data, axisMaxMinPair.get(VibrationAxis.Z_AXIS.getValue()));
        }
    }

    /**
     * Fills one axis's max, min and live tiles; a null array leaves them as they were. Temperature
     * for max and min is the visible temperature entry with the same timestamp, and for live the
     * entry HIGUtil.getLiveDataPoint picks from the temperature series.
     */
    private void setMinMaxLiveValueToTextView(int idMaxData, int idMinData, int idLiveData, Entry[] maxMinEntryArray) {

        if (maxMinEntryArray != null) {
            TextView maxDataText = (TextView) mLayoutView.findViewById(idMaxData).findViewById(R.id
                    .axis_data);
            TextView maxDataTemp = (TextView) mLayoutView.findViewById(idMaxData).findViewById(R.id
                    .tv_temp);
            TextView maxDataDate = (TextView) mLayoutView.findViewById(idMaxData).findViewById(R.id
                    .tv_date);
            TextView maxDataTime = (TextView) mLayoutView.findViewById(idMaxData).findViewById(R.id
                    .axis_data_time);

            TextView minDataText = (TextView) mLayoutView.findViewById(idMinData).findViewById(R.id
                    .axis_data);
            TextView minDataTemp = (TextView) mLayoutView.findViewById(idMinData).findViewById(R.id
                    .tv_temp);
            TextView minDataDate = (TextView) mLayoutView.findViewById(idMinData).findViewById(R.id
                    .tv_date);
            TextView minDataTime = (TextView) mLayoutView.findViewById(idMinData).findViewById(R.id
                    .axis_data_time);

            TextView liveDataText = (TextView) mLayoutView.findViewById(idLiveData).findViewById(R.id
                    .axis_data);

            TextView liveDataTemp = (TextView) mLayoutView.findViewById(idLiveData).findViewById(R.id
                    .tv_temp);
            TextView liveDataDate = (TextView) mLayoutView.findViewById(idLiveData).findViewById(R.id
                    .tv_date);
            TextView liveDataTime = (TextView) mLayoutView.findViewById(idLiveData).findViewById(R.id
                    .axis_data_time);

            // y and z readings get their axis colours; x keeps the layout's colour.
            if (idMaxData == R.id.y_axis_max_data) {
                maxDataText.setTextColor(ContextCompat.getColor(mContext, R.color.y_axis_color));
                minDataText.setTextColor(ContextCompat.getColor(mContext, R.color.y_axis_color));
                liveDataText.setTextColor(ContextCompat.getColor(mContext, R.color.y_axis_color));
            }

            if (idMaxData == R.id.z_axis_max_data) {
                maxDataText.setTextColor(ContextCompat.getColor(mContext, R.color.z_axis_color));
                minDataText.setTextColor(ContextCompat.getColor(mContext, R.color.z_axis_color));
                liveDataText.setTextColor(ContextCompat.getColor(mContext, R.color.z_axis_color));
            }

            Entry maxValueEntry = maxMinEntryArray[0] != null ? maxMinEntryArray[0] : null;

            // Needs the entry's data to be a DataPoint, as the parsers set it.
            Entry maxValueTemperatureEntry = (maxValueEntry != null && maxValueEntry.getData() != null) ?
                    getSpecificTimeStampEntryFromEntryList(((DataPoint) maxMinEntryArray[0].getData()).capturedTime) : null;

            Entry minValueEntry = maxMinEntryArray[1] != null ? maxMinEntryArray[1] : null;

            Entry minValueTemperatureEntry = (minValueEntry != null && minValueEntry.getData() != null) ?
                    getSpecificTimeStampEntryFromEntryList(((DataPoint) maxMinEntryArray[1].getData()).capturedTime) : null;

            Entry liveValueTemperatureEntry = HIGUtil.getLiveDataPoint(backUpCurrentEntries(mDataSetIndex.get(VibrationAxis
                    .TEMPERATURE_AXIS.getValue())));

            // MM_S readings use 12 sp text and all others 14 sp.
            if (BaseIOTGraph.Unit.MM_S.equals(mUnit)) {
                // as the data set will be long values, for fitting , setting text size to
                // lesser than original.
                maxDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                minDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                liveDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                maxDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                minDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                liveDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            updateReadingAndTime(maxDataText, maxDataTime, maxDataTemp, maxDataDate, maxMinEntryArray[0], maxValueTemperatureEntry);
            updateReadingAndTime(minDataText, minDataTime, minDataTemp, minDataDate, maxMinEntryArray[1], minValueTemperatureEntry);
            updateReadingAndTime(liveDataText, liveDataTime, liveDataTemp, liveDataDate, maxMinEntryArray[2], liveValueTemperatureEntry);

            // Under release 3 the temperature and date lines are shown as well.
            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
                maxDataTemp.setVisibility(View.VISIBLE);
                maxDataDate.setVisibility(View.VISIBLE);
                minDataTemp.setVisibility(View.VISIBLE);
                minDataDate.setVisibility(View.VISIBLE);
                liveDataTemp.setVisibility(View.VISIBLE);
                liveDataDate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes one tile: a reading with data shows the three-decimal value with the unit, its date
     * and time, and a one-decimal temperature with the secondary unit when a matching temperature
     * entry exists, else INVALID_LABEL; a missing reading shows INVALID_LABEL twice and clears
     * date and time.
     */
    private void updateReadingAndTime(TextView AxisData, TextView AxisTime, TextView TempData, TextView Date, Entry entry, Entry maxMinTemp) {

        if (entry != null && entry.getData() != null) {
            DataPoint dataPoint = (DataPoint) entry.getData();
            SpannableStringBuilder builder = getSpannableString(getFormattedValue(dataPoint), mUnit.value());
            AxisData.setText(builder);
            Date.setText(TimeUtil.getDateString(dataPoint.capturedTime, mContext));
            AxisTime.setText(TimeUtil.format(dataPoint.capturedTime));
            if (maxMinTemp != null) {
                DataPoint dataPointTemperature = (DataPoint) maxMinTemp.getData();
                SpannableStringBuilder builder1 = getSpannableString(String.valueOf(new Formatter().format("%.1f", dataPointTemperature.value)), mSecondaryUnit.value());
                TempData.setText(builder1);
            } else {
                TempData.setText(String.format("%s", BaseIOTGraph.INVALID_LABEL));
            }
        } else {
            AxisData.setText(String.format("%s", BaseIOTGraph.INVALID_LABEL));
            TempData.setText(String.format("%s", BaseIOTGraph.INVALID_LABEL));
            Date.setText(null);
            AxisTime.setText(null);
        }
    }

    /**
     * Returns the list of entries that is currently visible on the graph
     *
     * @return entries list that are visible on the graph view.
     */
    private List<Entry> getVisibleEntriesList(String setKey, List<Entry> entriesList) {
        // Returns the entries of entriesList whose X lies in the chart's visible range. Indexes
        // come from the dataset entries nearest each visible edge, the end made exclusive by
        // adding one and capped at count minus one when it runs past the count; the sublist is
        // then filtered by X, so a nearest entry just outside the range is dropped. Nearest
        // indexes 2 and 5 give subList(2, 6). entriesList must hold at least that end index of
        // entries or nothing is returned.
        int startXIndex = 0;
        int endXVisibleIndex = 0;
        List<Entry> visibleEntryList = new ArrayList<>();
        float lowerLeftPointX = mChart.getLowestVisibleX();
        float upperRightPointX = mChart.getHighestVisibleX();

        ILineDataSet iLineDataSet;
        iLineDataSet = mData.getDataSetByIndex(mDataSetIndex.get(setKey));

        if (iLineDataSet != null) {
            Entry lowerEntry = iLineDataSet.getEntryForXValue(lowerLeftPointX, Float.NaN);
            Entry upperEntry = iLineDataSet.getEntryForXValue(upperRightPointX, Float.NaN);
            int startEntryIndex = iLineDataSet.getEntryIndex(lowerEntry);
            int endEntryIndex = iLineDataSet.getEntryIndex(upperEntry);
            startXIndex = startEntryIndex;
            endXVisibleIndex = endEntryIndex + 1;

            if (endXVisibleIndex > iLineDataSet.getEntryCount()) {
                endXVisibleIndex = iLineDataSet.getEntryCount() - 1;
            }

            if (startXIndex >= 0 && endXVisibleIndex > startXIndex) {

                if (entriesList != null && entriesList.size() > endXVisibleIndex - 1) {
                    List<Entry> subObjects = entriesList.subList(startXIndex, endXVisibleIndex);

                    for (Entry entry : subObjects) {

                        if ((entry.getX() >= lowerLeftPointX && entry.getX() <= upperRightPointX)) {
                            //add entry to visible list
                            visibleEntryList.add(entry);
                        }
                    }
                }
            }
        }
        return visibleEntryList;
    }

    /**
     * Return entry of specific timestamp from the list of entries
     *
     * @param timeStamp timestamp required
     * @return entry
     */
    private Entry getSpecificTimeStampEntryFromEntryList(long timeStamp) {

        // Linear search of the visible temperature entries for an exact timestamp; null when none
        // matches, as when that record's temperature was dropped during parsing, and the tile then
        // shows INVALID_LABEL.
        List<Entry> temperatureVisibleEntriesList = getVisibleEntriesList(VibrationAxis.TEMPERATURE_AXIS.getValue(),
                backUpCurrentEntries(mDataSetIndex.get(VibrationAxis.TEMPERATURE_AXIS.getValue())));
        for (Entry entry : temperatureVisibleEntriesList) {
            if (((DataPoint) entry.getData()).capturedTime == timeStamp) {
                return entry;
            }

        }
        return null;
    }

    /**
     * Returns SpannableString object with reading and unit text.
     *
     * @param reading the reading that needs to be displayed
     * @param unit    associated unit.
     * @return a SpannableString object with bold value and not bold unit.
     */
    private SpannableStringBuilder getSpannableString(String reading, String unit) {
        // Only the reading is bold; "0.123" with unit u makes characters 0 to 5 of "0.123 u" bold.
        String originalString = reading + " " + unit;
        SpannableStringBuilder builder = new SpannableStringBuilder(originalString);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(reading).length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Get interval based on graph duration.
     *
     * @return interval (either 1d, 1H or 1m)
     */
    private String getInterval() {
        String interval;

        // ALL depends on session length; ONE_HOUR and EIGHT_HOUR use one-minute data; every other
        // duration uses hourly data.
        if (mDuration == GraphDuration.ALL) {
            interval = getIntervalForAll();
        } else if (mDuration == GraphDuration.ONE_HOUR || mDuration == GraphDuration.EIGHT_HOUR) {
            interval = ONE_MINUTE;
        } else {
            interval = ONE_HOUR;
        }
        return interval;
    }

    private String getIntervalForAll() {
        String interval;
        // Up to 28,800,000 ms (eight hours) uses 1m, up to 1,814,400,000 ms (21 days) 1H, and
        // longer 1d; a 10-day session of 864,000,000 ms gets 1H.
        if (getSessionDuration() <= 28800000L) {
            interval = ONE_MINUTE;
        } else if (getSessionDuration() <= 1814400000L) {
            interval = ONE_HOUR;
        } else {
            interval = ONE_DAY;
        }
        return interval;
    }

    private long getSessionDuration() {
        // An end time of 0 marks a session still running, so the current GMT time is used instead.
        long sessionEndTime = mSession.sessionEndTime == 0 ? TimeUtil.getGMTTimeInMillis() : mSession.sessionEndTime;
        return sessionEndTime - mSession.sessionStartTime;
    }

    /**
     * Gets max time difference between two consecutive data points.
     *
     * @return max time diff (5 mins or 5 hrs or 5 days based on active duration)
     */
    private long getMaxCaptureTimeDiffBetweenTwoDataPoints() {

        long dataPointDiffForDisplayingGap;

        // The threshold is five steps of the interval getInterval requests: 5 minutes for the
        // minute-level tabs, 5 hours for the week tabs, and for ALL the same session-length bands
        // as getIntervalForAll.
        if ((mDuration == GraphDuration.ONE_HOUR) || (mDuration == GraphDuration.EIGHT_HOUR)) {
            dataPointDiffForDisplayingGap = MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP * 60 * 1000;
        } else if ((mDuration == GraphDuration.ONE_WEEK) || (mDuration == GraphDuration.THREE_WEEK)) {
            dataPointDiffForDisplayingGap = MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP * 60 * 60 * 1000;
        } else {
            if (getSessionDuration() <= 28800000L) {
                dataPointDiffForDisplayingGap = MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP * 60 * 1000;
            } else if (getSessionDuration() <= 1814400000L) {
                dataPointDiffForDisplayingGap = MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP * 60 * 60 * 1000;
            } else {
                dataPointDiffForDisplayingGap = MAX_DIFF_BTWN_DATA_POINTS_TO_DISPLAY_GAP * 24 * 60 * 60 * 1000;
            }
        }
        return dataPointDiffForDisplayingGap;
    }

    @Override
    public void requestMinMaxDataForDataTiles(long[] times) {

    }

    /**
     * Marker point with value 0 and state INVALID_3560, added to all four series at each gap.
     */
    private DataPoint createDummyDataPoint(long time) {
        DataPoint dataPoint = new DataPoint();
        dataPoint.value = 0;
        dataPoint.readingState = ReadingState.INVALID_3560;
        dataPoint.capturedTime = time;
        return dataPoint;
    }

    /**
     * Checks the three acceleration averages only; peaks are not considered.
     */
    private boolean isDataPointValueZero(HistoryController.AggregateValue dataPoints) {
        return dataPoints.getXhsRmsAvg() == 0 && dataPoints.getYhsRmsAvg() == 0 && dataPoints.getZhsRmsAvg() == 0;
    }

    /**
     * Checks the three velocity averages only, as isDataPointValueZero does for acceleration.
     */
    private boolean isVelocityDataPointValueZero(HistoryController.AggregateValue dataPoints) {
        return dataPoints.getXVelocityRmsAvg() == 0 &&
                dataPoints.getYVelocityRmsAvg() == 0 && dataPoints.getZVelocityRmsAvg() == 0;
    }


    /**
     * Left empty, so these base hooks do nothing for this graph.
     */
    @Override
    protected void setConnectionLayoutVisibility(DataPoint entry) {

    }

    @Override
    public void getDataForVisibleGraph(List<Entry> visibleEntriesList) {

    }

    @Override
    public long getPollingFrequency() {
        // Polling period of 60,000 ms, one minute.
        return 60000L;
    }

}
