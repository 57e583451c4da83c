/*
 * Drives one temperature sensor's line chart within a session. It builds the graph card, picks the
 * time window, asks the REST client for range, historical or live readings, and passes each reply
 * back into the base graph's data sets. Every request carries a receiver name, and onSuccess uses
 * it to choose the handler, after dropping replies whose sensor id differs from the one the
 * constructor tagged on the layout. A tab click changes the duration, refetches data and restarts
 * live polling when the session is active. The "C" or "F" unit text in each reply sets the unit
 * label, its colors and the y-axis suffix.
 */
package com.syrirel.fccm;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.ActiveMonitorSessionData;
import com.syrirel.fccm.model.ActiveMonitorStream;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.FC3540ActiveMonitorStream;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.dorvalia.util.TimeUtil;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class VATGGraph extends BaseIOTGraph {

    /**
     * The receiver names go out with each request and come back as requestFrom in onSuccess, where
     * the switch uses them to pick the handler, so the three values must stay distinct.
     */
    private final String LIVE_DATA_RECEIVER = "LIVE_SENSOR_DATA";
    private final String DATA_POINT_RECEIVER = "SENSOR_DATA";
    private final String HISTORICAL_DATA_POINT_RECEIVER = "SENSOR_HISTORICAL_DATA";
    /**
     * Device type string sent with every live and range request.
     */
    protected String DEVICE_TYPE = "fc3000";


    /**
     * Left empty, so no min/max tile data is requested for this graph.
     */
    @Override
    public void requestMinMaxDataForDataTiles(long[] startEndTime) {
        //  Do Nothing...
    }

    /**
     * Besides passing everything to the base class, stores the session, sensor and layout, creates
     * a REST client that reports back to this graph, and tags the layout with the sensor id that
     * onSuccess checks replies against.
     */
    public VATGGraph(LineChart lineChart, ViewGroup graphLayout, BaseGraphActivity context, Unit unit,
                     String assetId, SensorData sensorData, Session session, GraphDuration duration) {
        super(lineChart, graphLayout, context, unit, assetId, sensorData, session, duration);
        this.mSession = session;
        this.mSensorData = sensorData;
        this.graphLayout = graphLayout;
        mIOTRestClient = new IOTRestClient(context, this, Constants.Environment.getFlukeIOTServiceUri());
        this.graphLayout.setTag(R.id.hig_chart, mSensorData.sensorId);
    }

    @Override
    public ViewGroup createGraphView(boolean isTestPoint, SparseArray<BaseIOTGraph> graphs, boolean isActiveSession, AssetSessionGraphsAdapter.ViewHolder sensorListHolder) {
        // Stores this graph at index graphs.size() before the insert, so graphs added in turn get
        // indexes 0, 1, 2 and so on.
        graphs.put(graphs.size(), this);
        setAlarmListClickListener(graphLayout, this);
        initView();
        LinearLayout assetLocationLayout = graphLayout.findViewById(R.id.layout_asset_location);
        // A test point shows its asset description; otherwise asset details are shown only when
        // the sensor has an asset id.
        if (isTestPoint) {
            ((TextView) graphLayout.findViewById(R.id.test_point_name)).setText(mSensorData.sensorAssetDesc);
        } else if (mSensorData.assetId != null) {
            setAssetInformation(graphLayout, mSensorData);
        }
        ((TextView) graphLayout.findViewById(R.id.unit_live))
                .setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
        initGraph();
        if (isActiveSession) {
            assetLocationLayout.setVisibility(View.VISIBLE);
        } else {
            assetLocationLayout.setVisibility(View.GONE);
        }
        // Runs after the active-session check, so a test point hides the location row even in an
        // active session.
        if (isTestPoint) {
            assetLocationLayout.setVisibility(View.GONE);
        }
        // Only with a list holder: hides the multi-sensor controls and puts placeholder labels in
        // place until the first reading arrives.
        if (sensorListHolder != null) {
            sensorListHolder.unitTypeSpinner.setVisibility(View.GONE);
            sensorListHolder.studyTypeSpinner.setVisibility(View.GONE);
            sensorListHolder.thermalImageLayout.setVisibility(View.GONE);
            sensorListHolder.tilesView.setVisibility(View.GONE);
            sensorListHolder.liveReadingLayout.setVisibility(View.VISIBLE);
            sensorListHolder.testPointUnit.setVisibility(View.VISIBLE);
            sensorListHolder.liveValue.setText(INVALID_LABEL);
            sensorListHolder.maxValue.setText(INVALID_LABEL);
            sensorListHolder.minValue.setText(INVALID_LABEL);
            sensorListHolder.liveUnit.setText(EMPTY_TEXT);
            sensorListHolder.maxUnit.setText(EMPTY_TEXT);
            sensorListHolder.minUnit.setText(EMPTY_TEXT);
            sensorListHolder.maxTime.setVisibility(View.GONE);
            sensorListHolder.minTime.setVisibility(View.GONE);
            dismissWaitDialog();
            resetGraphValues();
            resetHighlightedLines();
        }
        // With resetGraph false, onTabClick skips its same-duration guard, so this first load
        // always fetches.
        onTabClick(graphLayout.findViewById(getGraphTab(mDuration)), VATGGraph.this, false);
        // Only one data set exists, so this sensor's unit key is mapped to index 0.
        mDataSetIndex.put(mSensorData.sensorTypeUnit, 0);
        return graphLayout;
    }

    @Override
    public void updateUnits(String unit) {
        // Any unit other than "C" or "F" keeps the previous mUnit, but the labels and colors are
        // still refreshed.
        if ("C".equals(unit)) {
            mUnit = Unit.TEMP_C;
        } else if ("F".equals(unit)) {
            mUnit = Unit.TEMP_F;
        }
        TextView mTestPointUnit = mLayoutView.findViewById(R.id.test_point_unit);
        mTestPointUnit.setText(mUnit.value());
        ((TextView) mLayoutView.findViewById(R.id.value_live))
                .setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
        mLiveUnitText.setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
        mTestPointUnit.setTextColor(HIGUtil.getLineColor(mContext, getUnit()));
    }

    @Override
    public void initGraph() {
        super.initGraph();
        // Formats with three decimals, e.g. 21.5 becomes "21.500"; when includeUnit is set, it
        // appends a space and the current text of the test point unit label.
        YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase yAxis, boolean includeUnit) {
                if (includeUnit) {
                    return new Formatter().format("%.3f", value)
                            + " " + ((TextView) mLayoutView.findViewById(R.id.test_point_unit)).getText().toString();
                } else {
                    return String.valueOf(new Formatter().format("%.3f", value));
                }
            }
        };
        mYAxisLeft.setValueFormatter(yAxisValueFormatter);
    }

    @Override
    public String getFormattedUnit(int index) {
        // Ignores index and always returns the current unit, since this graph draws a single data
        // set.
        return mUnit.value();
    }

    @Override
    public void fetchLiveDataForSensor(String assetId, SensorData sensorData, long fromTime) {
        // A start time before the session began is replaced by the current time.
        if (fromTime < mSession.sessionStartTime) {
            fromTime = TimeUtil.getGMTTimeInMillis();
        }
        long toTime = TimeUtil.getGMTTimeInMillis();
        // Caps the window at 600000 ms; e.g. a start 15 minutes before now is moved to exactly 10
        // minutes before now.
        if ((toTime - fromTime) > 600000L) {
            fromTime = toTime - 600000L; // Send 10 minutes before data
        }
        try {
            mIOTRestClient.getSensorLiveData(assetId, mSession.sessionId, DEVICE_TYPE, sensorData.dataType, mSession.sessionStartTime, fromTime, toTime, sensorData.sensorTypeUnit, LIVE_DATA_RECEIVER, mSensorData.sensorId);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void fetchDataForSensor(String assetId, SensorData sensorData, GraphDuration duration, long fromTime, long toTime, boolean isHistoricalData) {
        // Returns silently when either bound is zero or the range is inverted, before any wait
        // dialog is shown.
        if (fromTime == 0 || toTime == 0 || fromTime > toTime) {
            return;
        }
        try {
            String receiverName = DATA_POINT_RECEIVER;
            if (isHistoricalData) {
                receiverName = HISTORICAL_DATA_POINT_RECEIVER;
            }
            // An active session sends 0 as its end time; an ended session sends its stored end
            // time.
            long sessionEndTime = 0;
            if (!mIsActiveSession) {
                sessionEndTime = mSession.sessionEndTime;
            }
            // The wait dialog starts before the request; updateNewData and updateHistoricalData
            // dismiss it themselves when a reply has no values.
            startWaitDialog();
            setFromToTime(fromTime, toTime);
            mIOTRestClient.getSensorData(assetId, mSession.sessionId, DEVICE_TYPE, sensorData.dataType, duration.toString(), mSession.sessionStartTime, sessionEndTime, fromTime, toTime, sensorData.sensorTypeUnit, receiverName, mSensorData.sensorId);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void addLiveReadings(SensorData sensorData, String id) {
        // Readings without a units string are dropped; otherwise the values go in as a one-entry
        // map keyed by that unit.
        if (sensorData.units != null) {
            updateUnits(sensorData.units);
            HashMap<String, List<DataPoint>> dataPointMap = new HashMap<>();
            dataPointMap.put(sensorData.units, sensorData.values);
            addLiveReadings(dataPointMap, getDuration());
        }
    }

    @Override
    public void updateNewData(SensorData sensorData, String id) {
        if (sensorData.units != null) {
            updateUnits(sensorData.units);
            // With missing or empty values, no data set update runs, so empty points are drawn and
            // the dialog is dismissed here.
            if (sensorData.values == null || sensorData.values.isEmpty()) {
                addEmptyDataPoints(true, 0);
                dismissWaitDialog();
                return;
            }
            HashMap<String, List<DataPoint>> dataPointMap = new HashMap<>();
            dataPointMap.put(sensorData.units, sensorData.values);
            updateDataSetEnd(dataPointMap);
        }
    }

    @Override
    public void updateHistoricalData(SensorData sensorData, String id) {
        if (sensorData.units != null) {
            updateUnits(sensorData.units);
            // Same empty handling as updateNewData, but non-empty values go to the history update.
            if (sensorData.values == null || sensorData.values.isEmpty()) {
                addEmptyDataPoints(true, 0);
                dismissWaitDialog();
                return;
            }
            HashMap<String, List<DataPoint>> dataPointMap = new HashMap<>();
            dataPointMap.put(sensorData.units, sensorData.values);
            updateDataSetHistory(dataPointMap);
        }
    }

    @Override
    public void onTabClick(View tabLabel, BaseIOTGraph baseIOTGraph, boolean resetGraph) {
        // Ignores clicks while a request is pending; with resetGraph true, a click on the current
        // duration is ignored too.
        if (baseIOTGraph.isRequestPending()) {
            return;
        }
        GraphDuration newDuration = getGraphDuration(tabLabel);
        if (resetGraph && newDuration == baseIOTGraph.getDuration()) {
            return;
        }
        baseIOTGraph.startWaitDialog();
        resetTabStyle((View) tabLabel.getParent(), mContext);
        // The tab tag is parsed as an int, so every tab label needs a numeric tag.
        enableTabStyle((ViewGroup) tabLabel, Integer.parseInt(String.valueOf(tabLabel.getTag())));
        if (resetGraph) {
            baseIOTGraph.resetGraphValues();
        }
        // Alarms are cleared and the running task cancelled before the new duration is set, and
        // the duration is set before initGraph and getStartEndTime so the fetched window matches
        // it.
        baseIOTGraph.getVisibleAlarmAlertList().clear();
        baseIOTGraph.cancelRunningTask();
        baseIOTGraph.setGraphDuration(getGraphDuration(tabLabel));
        baseIOTGraph.initGraph();
        long[] fromToTime = getStartEndTime(baseIOTGraph);
        fetchDataForSensor(baseIOTGraph.getAssetId(), baseIOTGraph.getSensorData(), baseIOTGraph.getDuration(), fromToTime[0], fromToTime[1], mIsHistoricalData);
        // Live polling is requested only for an active session.
        if (mIsActiveSession) {
            baseIOTGraph.requestLiveData();
        }
        if (mGraphSensorDTO != null) {
            mGraphSensorDTO.setDuration(baseIOTGraph.getDuration());
        }
    }

    @Override
    public void onDrawCompleted(DataPoint lastDataPoint) {

    }

    @Override
    public void onResume() {

    }

    private void initView() {
        super.initTabs(graphLayout, this);
    }

    @Override
    public void onSuccess(ActiveMonitorStream streamData, String requestFrom, String reqSensorId) {
        // Replies for another sensor are dropped (case-insensitive compare); when no tag is set,
        // every reply is accepted.
        if (graphLayout.getTag(R.id.hig_chart) != null && !graphLayout.getTag(R.id.hig_chart).toString().equalsIgnoreCase(reqSensorId)) {
            return;
        }
        Pair<String, SensorData> parseData = getParseData(streamData);
        String id = null;
        SensorData sensorData = null;
        if (parseData.first != null) {
            id = parseData.first;
        }
        if (parseData.second != null) {
            sensorData = parseData.second;
        }
        // A failed parse gives nulls, so the reply is ignored.
        if (id == null || sensorData == null) {
            return;
        }
        switch (requestFrom) {
            case HISTORICAL_DATA_POINT_RECEIVER:
                updateHistoricalData(sensorData, id);
                addAlarmData(sensorData.alarms);
                break;
            case DATA_POINT_RECEIVER:
                updateNewData(sensorData, id);
                addAlarmData(sensorData.alarms);
                break;
            case LIVE_DATA_RECEIVER:
                // Live replies with no values are skipped, and so are their alarms.
                if (sensorData.values != null && !sensorData.values.isEmpty()) {
                    addLiveReadings(sensorData, id);
                    addAlarmData(sensorData.alarms);
                }
                break;
        }
    }

    @Override
    public void onSuccess(FC3540ActiveMonitorStream streamData, String requestFrom, String sensorId) {
        // Do Nothing
    }

    /**
     * Reads only the first session entry and its first payload item. An empty data list throws
     * inside the try, is recorded, and the method returns (null, null). Alarms in the payload are
     * added here, before onSuccess handles the reply.
     */
    protected Pair<String, SensorData> getParseData(ActiveMonitorStream streamData) {
        String id = null;
        SensorData sensorData = null;
        try {
            List<ActiveMonitorSessionData> streamDataList = streamData.data;
            ActiveMonitorSessionData activeMonitorSessionData = streamDataList.get(0);
            List<SensorData> payload = activeMonitorSessionData.payload;
            if (payload != null && !payload.isEmpty()) {
                sensorData = payload.get(0);
                addAlarmData(sensorData.alarms);
                id = activeMonitorSessionData.assetId;
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return new Pair<>(id, sensorData);
    }

    @Override
    public void onError(Response response) {
        // Do Nothing
    }

    @Override
    protected void setConnectionLayoutVisibility(DataPoint lastDataPoint) {
        // The connection notice shows only when the last point's alert title contains "Not
        // Detected".
        connectionLayoutVisible = lastDataPoint.alertTitle != null
                && lastDataPoint.alertTitle.contains("Not Detected") ? View.VISIBLE : View.GONE;
    }

    @Override
    public void getDataForVisibleGraph(List<Entry> mVisibleEntryList) {
        // Do Nothing
    }
}
