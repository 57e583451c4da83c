/*
 * Drives one power-quality chart and its data tiles for a single sensor of a session. Spinner
 * changes reach onSpinnerStateChanged, which calls getTopologyData. Each request to the
 * IOTRestClient carries a receiver tag, and onSuccess uses that tag to pick a handler: one
 * rebuilds the data sets, one appends or prepends points, one feeds live readings, and one fills
 * the min/max tiles. The handlers share mSelectedGraphType, mSelectedDataType, mFromToTime and the
 * base class's mDataSetIndex. createGraphView must run before any spinner or response callback,
 * because it creates mFC3540UIProvider and mFC3540DataTilesView, which those callbacks use without
 * null checks.
 */
package com.syrirel.fccm;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.ActiveMonitorStream;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.FC3540ActiveMonitorStream;
import com.syrirel.fccm.model.FC3540ChannelData;
import com.syrirel.fccm.model.FC3540GraphData;
import com.syrirel.fccm.model.FC3540PayloadData;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.fc3540.FC3540DataTilesView;
import com.syrirel.fccm.ui.fc3540.FC3540UIProvider;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * Represents the 3540graphs
 */
public class FC3540Graph extends BaseIOTGraph implements FC3540UIProvider.SpinnerState, IOTRestClient.ResponseReceiver{
    /**
     * Tags are sent with each request and come back in onSuccess, where they choose the branch
     * that handles the response.
     */
    private static final String DATA_RECEIVER_TAG = "DATA";
    private static final String LIVE_DATA_RECEIVER_TAG = "LIVE_DATA";
    private static final String HISTORICAL_DATA_RECEIVER_TAG = "HISTORICAL_DATA";
    private static final String TOPOLOGY_DATA_RECEIVER_TAG = "TOPOLOGY_DATA";
    private static final String MIN_MAX_DATA = "MIN_MAX_DATA";
    /**
     * Model name sent with every request: FC174X when the session model equals "PQLogger" ignoring
     * case, and FC3540 otherwise.
     */
    private static final String FC3540 = "fc3540";
    private static final String FC174X = "fc174x";
    private final IOTRestClient mIOTRestClient;
    /**
     * Label of the selected study type, set by the spinner callback and compared against StudyType
     * labels in onSuccess.
     */
    private String mSelectedGraphType = null;
    /**
     * Label of the selected data type, set by the spinner callback; onSuccess can overwrite it
     * with AMPERE or with the provider's current selection.
     */
    private String mSelectedDataType = null;
    /**
     * Start and end time in milliseconds, as {from, to}. It is first set in createGraphView and
     * must be set before getTopologyData runs, because that method indexes into it.
     */
    private long[] mFromToTime;
    private final String mAssetId;
    private FC3540UIProvider mFC3540UIProvider;
    private FC3540DataTilesView mFC3540DataTilesView;
    private CustomDialogFragment mErrorDialog;
    /**
     * Keeps the processing popup to one showing per instance; nothing here resets it.
     */
    private boolean mPopupShown = false;
    private GraphDuration mSelectedDuration;

    /**
     * Tagging the layout with the sensor id lets onSuccess drop responses meant for another
     * sensor. mSelectedDuration is assigned before initView, which highlights the tab for that
     * duration.
     */
    public FC3540Graph(LineChart lineChart, ViewGroup graphLayout, BaseGraphActivity context, Unit unit,
                       String assetId, SensorData sensor, Session session, final GraphDuration duration) {
        super(lineChart, graphLayout, context, unit, assetId, sensor, session, duration);
        mSession = session;
        mContext = context;
        mSensorData = sensor;
        this.graphLayout = graphLayout;
        mIOTRestClient = new IOTRestClient(mContext, this, Constants.Environment.getFlukeIOTServiceUri());
        mAssetId = assetId;
        mSelectedDuration = duration;
        this.graphLayout.setTag(R.id.hig_chart, mSensorData.sensorId);
        initView();
    }

    @Override
    public void initGraph() {
        super.initGraph();
        // Axis labels get the prefix label and unit appended, and each time a label is formatted,
        // updateUnits is posted to the UI thread with the current unit. Non-label values get only
        // the scaled number.
        YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis, boolean isLabel) {
                if (isLabel) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUnits(mUnitValue);
                        }
                    });
                    return HIGUtil.formatValue(value, mPrefix, mPrefixPrecision) +
                            HIGUtil.getPrefixLabel(mPrefix) + mUnitValue;
                } else {
                    return HIGUtil.formatValue(value, mPrefix, mPrefixPrecision);
                }
            }
        };
        mYAxisLeft.setValueFormatter(yAxisValueFormatter);
    }

    @Override
    public String getFormattedUnit(int prefix) {
        // Uses the given prefix but the graph-wide mUnitValue, so the result is the prefix label
        // followed by the unit text.
        return HIGUtil.getPrefixLabel(prefix) + mUnitValue;
    }


    @Override
    public ViewGroup createGraphView(boolean isOverview, SparseArray graphList, boolean isLiveView, AssetSessionGraphsAdapter.ViewHolder holder) {
        mFC3540UIProvider = new FC3540UIProvider();
        mFC3540UIProvider.init3540View(mContext, graphLayout);
        mFC3540UIProvider.setSpinnerStateCallBack(this);
        mFC3540DataTilesView = (FC3540DataTilesView) graphLayout.findViewById(R.id.channel_data_tiles_vew);
        graphLayout.findViewById(R.id.live_reading_layout).setVisibility(View.GONE);
        graphLayout.findViewById(R.id.spinner_divider).setVisibility(View.VISIBLE);
        graphList.append(graphList.size(), this);
        graphLayout.findViewById(R.id.test_point_unit).setVisibility(View.INVISIBLE);
        setAlarmListClickListener(graphLayout, this);
        LinearLayout rlSummaryLayout = (LinearLayout) graphLayout.findViewById(R.id.layout_asset_location);
        if (isOverview) {
            TextView sensorDesc = ((TextView) graphLayout.findViewById(R.id.test_point_name));
            sensorDesc.setText(mSensorData.sensorAssetDesc);
        } else {
            if (mAssetId != null) {
                setAssetInformation(graphLayout, mSensorData);
            }
        }
        rlSummaryLayout.setVisibility(View.GONE);
        if (!isOverview) {
            graphLayout.findViewById(R.id.test_point_channel_layout).setVisibility(View.GONE);
        }
        mSelectedDuration = mIsActiveSession ? GraphDuration.ONE_HOUR : GraphDuration.ALL;
        long currentTime = mIsActiveSession ? TimeUtil.getGMTTimeInMillis() : mSession.sessionEndTime;
        // With ALL, the start is the session start itself; otherwise HIGUtil derives the start
        // from the end time and the duration.
        long startTime = mSelectedDuration == GraphDuration.ALL ? mSession.sessionStartTime : HIGUtil.getFromToTime(currentTime, mSelectedDuration, true);
        long endTime = currentTime;
        mFromToTime = new long[] {startTime, endTime};
        // When an adapter holder is supplied, its views get the same visibility as the layout, and
        // the chart state, highlights and wait dialog are reset.
        if (holder != null) {
            holder.thermalImageLayout.setVisibility(View.GONE);
            holder.liveReadingLayout.setVisibility(View.GONE);
            holder.spinnerDivider.setVisibility(View.VISIBLE);
            holder.testPointUnit.setVisibility(View.INVISIBLE);
            holder.assetLayout.setVisibility(View.GONE);
            dismissWaitDialog();
            resetGraphValues();
            resetHighlightedLines();
        }
        return graphLayout;
    }

    @Override
    protected void setConnectionLayoutVisibility(DataPoint dataPoint) {

    }

    @Override
    public void updatePrefixPrecision(DataPoint data) {
        if (data != null) {
            if (mPrefix < data.prefix) {
                mPrefix = data.prefix;
            }
            if (mPrefixPrecision < data.prefixPrecision) {
                mPrefixPrecision = data.prefixPrecision;
            }
        }
    }

    @Override
    public String getFormattedValue(DataPoint data) {
        // Formats with the point's own prefix and precision, not with the accumulated mPrefix and
        // mPrefixPrecision.
        return HIGUtil.formatValue(data.value, data.prefix, data.prefixPrecision);
    }

    @Override
    protected void updateMinMaxForHistory(Entry e) {

    }

    @Override
    public void addLiveReadings(SensorData sensor, String lastEntryForNDuration) {

    }

    @Override
    public void updateHistoricalData(SensorData sensorData, String unitValueString) {
    }

    @Override
    public void getDataForVisibleGraph(List<Entry> values) {

    }

    @Override
    public void onSuccess(ActiveMonitorStream activeMonitorStream, String tag, String sensorId) {
        //Empty implementation
    }

    @Override
    public void onSuccess(FC3540ActiveMonitorStream fc3540ActiveMonitorStream, String tag, String sensorId) {
        // A response is dropped when the layout's sensor tag differs from sensorId, compared
        // ignoring case. When the tag is null, every response is accepted.
        if(graphLayout.getTag(R.id.hig_chart) != null && !graphLayout.getTag(R.id.hig_chart).toString().equalsIgnoreCase(sensorId)) {
            return;
        }
        List<FC3540GraphData> graphDataList = fc3540ActiveMonitorStream.data;
        // Only the first element of the response's data list is read.
        FC3540GraphData fc3540GraphData = graphDataList.get(0);
        int dataTypePosition = mFC3540UIProvider.getDataTypePosition();
        boolean isValid = false;
        int studyType = 0;
        // If the study type is null or not numeric, isValid stays false and studyType stays 0, so
        // the provider's study type is left unchanged.
        try {
            studyType = Integer.parseInt(fc3540GraphData.studyType);
            isValid = true;
        } catch (NumberFormatException | NullPointerException e) {
            isValid = false;
        }

        // For study type 2 with VAHZ and VOLTAGE selected, the data type switches to AMPERE and
        // topology is requested again. This response is discarded by the return.
        if (fc3540GraphData != null && isValid && studyType == 2 && FC3540DataTilesView.StudyType.VAHZ.getLabel().equals(mSelectedGraphType) && FC3540DataTilesView.FC3540DataType.VOLTAGE.getLabel().equals(mSelectedDataType)) {
            mSelectedDataType = FC3540DataTilesView.FC3540DataType.AMPERE.getLabel();
            getTopologyData(mSelectedGraphType);
            return;
        }
        if (isValid) {
            mFC3540UIProvider.updateStudyType(studyType);
        }
        // The spinner's channels are refreshed from the response first, and then mSelectedDataType
        // is read back, so it follows whatever the provider now selects.
        mFC3540UIProvider.updateDataTypeChannelsInSpinner(fc3540GraphData.dataTypeChannels);
        mSelectedDataType = mFC3540UIProvider.getSelectedDataType();

        List<FC3540PayloadData> fc3540Payloads = fc3540GraphData.fc3540Payload;
        List<FC3540ChannelData> channels = new ArrayList<>();
        String units = EMPTY_TEXT;

        /** updating the payLoad on the basis of study type */

        if(!MIN_MAX_DATA.equals(tag)) {
            // In power overview, one channel is taken from each payload, at the spinner's data
            // type position. The position must be below mChannelListSize and the payloads
            // present, otherwise the other branch runs.
            if (FC3540DataTilesView.StudyType.POWER_OVERVIEW.getLabel().equals(mSelectedGraphType)
                    && dataTypePosition < mFC3540UIProvider.mChannelListSize && fc3540Payloads != null) {
                for (FC3540PayloadData payLoad : fc3540Payloads) {
                    if (payLoad.channels != null && !payLoad.channels.isEmpty()) {
                        FC3540ChannelData data = payLoad.channels.get(dataTypePosition);
                        //Renaming type and sub-type of the channel to differentiate the data set in POWER OVERVIEW graph
                        data.keyName = payLoad.dataType + data.name;
                        channels.add(data);
                    }
                }
            } else {
                // Collects the channels of every payload whose dataType matches the selection. In
                // power overview, the first "PO_" is stripped from the provider's selection, so
                // "PO_abc" matches payloads of type "abc". units end up as the last matching
                // payload's units.
                String dataType = mSelectedDataType;
                if (FC3540DataTilesView.StudyType.POWER_OVERVIEW.getLabel().equals(mSelectedGraphType)) {
                    dataType = mFC3540UIProvider.getSelectedDataType().replaceFirst("PO_", "");
                }
                if (fc3540GraphData.fc3540Payload != null) {
                    for (FC3540PayloadData fc3540PayloadData : fc3540GraphData.fc3540Payload) {
                        if (fc3540PayloadData.dataType.equals(dataType)) {
                            units = fc3540PayloadData.units;
                            channels.addAll(fc3540PayloadData.channels);
                            for (FC3540ChannelData data : channels) {
                                data.keyName = data.name;
                            }
                        }
                    }
                }
            }
        }

        // For MIN_MAX_DATA the channel gathering above was skipped, so channels stays empty and
        // only the raw payload feeds the tiles.
        switch (tag) {
            case MIN_MAX_DATA:
                if (fc3540GraphData.payload != null && !fc3540GraphData.payload.isEmpty()) {
                    mFC3540DataTilesView.displayDataTilesForMaxMin(FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mFC3540UIProvider.getSelectedDataType()),
                            mIsActiveSession, fc3540GraphData.payload, mFC3540UIProvider.getDataTypeNameList(), FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
                }
                break;

            case TOPOLOGY_DATA_RECEIVER_TAG:
                handleTopologyDataReceiver(channels, fc3540GraphData, units);
                break;
            case DATA_RECEIVER_TAG:
            case HISTORICAL_DATA_RECEIVER_TAG:
            default:
                // The map is keyed by keyName, so a channel with a repeated key replaces the
                // earlier one. sensor.values ends up holding the last channel's values, so the
                // emptiness checks below look only at that channel.
                SensorData sensor = new SensorData();
                if (fc3540GraphData.fc3540Payload != null) {
                    sensor.dataType = fc3540GraphData.fc3540Payload.get(0).dataType;
                }
                sensor.assetId = mAssetId;
                HashMap<String, List<DataPoint>> dataForGraph = new HashMap<>();
                for (FC3540ChannelData data : channels) {
                    sensor.values = data.values;
                    dataForGraph.put(data.keyName, data.values);
                    addAlarmData(data.alarms);
                }
                int dataSetSize = channels.size();
                switch (tag) {
                    // The graph gets live readings only when the values are non-empty. The tiles
                    // are updated whenever the values are non-null, and null values leave both
                    // unchanged.
                    case LIVE_DATA_RECEIVER_TAG:
                        if (sensor.values != null && !sensor.values.isEmpty()) {
                            addLiveReadings(dataForGraph, getDuration());
                            if(mFC3540DataTilesView!=null) {
                                mFC3540DataTilesView.updateLiveData(fc3540GraphData.fc3540Payload, FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
                            }
                        } else if (sensor.values != null && sensor.values.isEmpty()) {
                            if(mFC3540DataTilesView!=null) {
                                mFC3540DataTilesView.updateLiveData(fc3540GraphData.fc3540Payload, FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
                            }
                        }
                        return;
                    // An ended session requests min/max for the tiles; an active session updates
                    // the tiles from this payload. Without values, each channel index gets
                    // placeholder empty points and the wait dialog is closed.
                    case HISTORICAL_DATA_RECEIVER_TAG:
                        if(!mIsActiveSession){
                            getMinMaxData(getFromToTime());
                        }else if(mFC3540DataTilesView!=null) {
                            mFC3540DataTilesView.updateLiveData(fc3540GraphData.fc3540Payload, FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
                        }
                        if (sensor.values != null && !sensor.values.isEmpty()) {
                            updateDataSetHistory(dataForGraph);
                        } else {
                            for (int i = 0; i < dataSetSize; i++) {
                                addEmptyDataPoints(true, i);
                            }
                            dismissWaitDialog();
                        }
                        break;
                    // Works like the historical branch, except that the data goes through
                    // updateDataSetEnd instead of updateDataSetHistory.
                    case DATA_RECEIVER_TAG:

                        if(!mIsActiveSession){
                            getMinMaxData(getFromToTime());
                        }else if(mFC3540DataTilesView!=null) {
                            mFC3540DataTilesView.updateLiveData(fc3540GraphData.fc3540Payload, FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
                        }
                        if (sensor.values != null && !sensor.values.isEmpty()) {
                            updateDataSetEnd(dataForGraph);
                        } else {
                            for (int i = 0; i < dataSetSize; i++) {
                                addEmptyDataPoints(true, i);
                            }
                            dismissWaitDialog();
                        }
                        break;
                    default:
                }
        }
    }

    @Override
    public void onSpinnerStateChanged(String graphType, String dataType) {
        // When data is present, the new window ends at the chart's current visible end time and
        // spans the current duration. The selection fields are set before getTopologyData because
        // onSuccess compares the response against them, and mDataSetIndex is cleared so the
        // topology response can rebuild the key-to-index map.
        mSelectedDuration = getDuration();

        // Reset old start and end time with new time based on the new selection
        if (hasData()){
            long toTime = getVisibleTimeRange()[1];
            mFromToTime = new long[]{HIGUtil.getFromToTime(toTime, mSelectedDuration, true), toTime};
            resetGraphValues();
        }
        cancelRunningTask();
        mDataSetIndex.clear();
        mSelectedGraphType = graphType;
        mSelectedDataType = dataType;
        getTopologyData(graphType);
        mFC3540DataTilesView.removeAllViews();
    }

    @Override
    public void onError(Response response) {
        // Only closes the wait dialog; it does not retry or change any graph state.
        dismissWaitDialog();
    }

    private void getLiveDataFor3540(long fromTime) {
        // A start time earlier than the session start is replaced by the current GMT time.
        // Exceptions are recorded and not rethrown.
        long from = fromTime < mSession.sessionStartTime ? TimeUtil.getGMTTimeInMillis() : fromTime;
        try {
            String modelName = "PQLogger".equalsIgnoreCase(mSession.modelName) ? FC174X : FC3540;
            mIOTRestClient.getLiveData(mAssetId, mSession.sessionId,
                mSelectedGraphType, from, 0, getDuration().toString(), mSession.sessionStartTime,
                LIVE_DATA_RECEIVER_TAG, mSensorData.sensorId, modelName);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void getDataFor3540(String dataDuration, long fromTime, long toTime,boolean isHistoricalData) {
        // An inverted window is ignored without a request, while equal start and end times still
        // go out.
        if(toTime < fromTime) {
            return;
        }
        try {
            String tag = isHistoricalData ? HISTORICAL_DATA_RECEIVER_TAG : DATA_RECEIVER_TAG;
            // Ended sessions send their end time; active sessions send 0.
            long sessionStartEndTime = mIsActiveSession?0:mSession.sessionEndTime;
            startWaitDialog();
            // The window is recorded on the graph before the request, so it is set even if the
            // request throws.
            setFromToTime(fromTime, toTime);
            String modelName = "PQLogger".equalsIgnoreCase(mSession.modelName) ? FC174X : FC3540;
            mIOTRestClient.getTopologyData(mAssetId, mSession.sessionId,
                    mSelectedGraphType, fromTime, toTime, dataDuration, mSession.sessionStartTime, sessionStartEndTime, tag,
                    mSensorData.sensorId, modelName);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void getMinMaxData(long[] fromToTime) {
        String modelName = "PQLogger".equalsIgnoreCase(mSession.modelName) ? FC174X : FC3540;
        // Always sends sessionEndTime and uses getDuration(), unlike getTopologyData, which uses
        // mSelectedDuration. This method has no try/catch, so exceptions reach the caller.
        mIOTRestClient.getMinMaxData(mAssetId, mSession.sessionId,
                mSelectedGraphType, fromToTime[0], fromToTime[1], getDuration().toString(), mSession.sessionStartTime, mSession.sessionEndTime,
                MIN_MAX_DATA, mSensorData.sensorId, modelName);
    }

    private void getTopologyData(String graphType) {
        // Uses the stored mFromToTime and mSelectedDuration. The response returns under the
        // topology tag and ends in handleTopologyDataReceiver.
        startWaitDialog();
        String modelName = "PQLogger".equalsIgnoreCase(mSession.modelName) ? FC174X : FC3540;
        mIOTRestClient.getTopologyData(mAssetId, mSession.sessionId,
                graphType, mFromToTime[0], mFromToTime[1], mSelectedDuration.toString(), mSession.sessionStartTime, mSession.sessionEndTime, TOPOLOGY_DATA_RECEIVER_TAG,
                mSensorData.sensorId, modelName);
    }

    @Override
    public void fetchLiveDataForSensor(String sensorTag, SensorData sensorData, long fromTime) {
        // Live polling applies only to active sessions; ended sessions ignore this call.
        if (mIsActiveSession) {
            getLiveDataFor3540(fromTime);
        }
    }

    @Override
    public void fetchDataForSensor(String sensorTag, SensorData sensorData, GraphDuration graphDuration, long fromTime, long toTime, boolean isHistoryData) {
        getDataFor3540(graphDuration.toString(),fromTime,toTime,isHistoryData);
    }

    @Override
    public void requestMinMaxDataForDataTiles(long[] fromToTime) {
        // Only ended sessions fetch min/max here; active sessions get their tiles from live
        // payloads instead.
        if(!mIsActiveSession){
            getMinMaxData(fromToTime);
        }
    }

    @Override
    public void updateNewData(SensorData sensorData, String strUnitValue) {

    }

    @Override
    public void onDrawCompleted(DataPoint lastPoint) {

    }

    @Override
    public void onTabClick(View view, BaseIOTGraph graph, boolean isActiveSession) {
        // Clicks are ignored while a request is pending or when the tab's duration is already
        // selected.
        if (graph.isRequestPending()) {
            return;
        }
        GraphDuration duration = getGraphDuration(view);
        if (graph.getDuration() == duration){
            return;
        }
        ViewGroup tabHolder = (ViewGroup) view;
        resetTabStyle((View)view.getParent(), mContext);
        enableTabStyle(tabHolder, Integer.parseInt(String.valueOf(view.getTag())));

        // The graph is cleared and its pending task cancelled before the new duration is set and
        // the chart rebuilt, so that no stale points or responses mix with the new window.
        graph.resetGraphValues();
        graph.getVisibleAlarmAlertList().clear();
        graph.cancelRunningTask();
        graph.setGraphDuration(getGraphDuration(view));
        graph.initGraph();
        graph.addDataSet();

        long[] fromToTime = getStartEndTime(graph);
        graph.setFromToTime(fromToTime[0], fromToTime[1]);
        // The window and reset apply to graph, but the request is built from this instance's
        // session and selection. mIsHistoricalData chooses between the historical tag and the data
        // tag.
        getDataFor3540(graph.getDuration().toString(), fromToTime[0], fromToTime[1], mIsHistoricalData);
        if(!mIsHistoricalData){
            graph.requestLiveData();
        }
        if (mGraphSensorDTO != null) {
            mGraphSensorDTO.setDuration(graph.getDuration());
        }
        mContext.setFCCMMixPanelProp("Zoomed Graph", true);
    }

    /**
     * Method to handle topology data received from FCCM
     */
    private void  handleTopologyDataReceiver(List<FC3540ChannelData> channels, FC3540GraphData fc3540GraphData, String units){

        int dataSetSize = channels.size();
        int channelListSize = channels.size();
        // Map data set according to channel data type and sub-type
        for(int i = 0; i < channelListSize; i++) {
            mDataSetIndex.put(channels.get(i).keyName, i);
        }
        // Init the graph based on new study type.
        initGraph();
        addDataSet();
        updateUnits(units);
        HashMap<String, List<DataPoint>> dataForGraph = new HashMap<>();
        SensorData sensor = new SensorData();
        sensor.assetId = mAssetId;
        for (int i = 0; i < dataSetSize; i++) {
            sensor.values = channels.get(i).values;
            addAlarmData(channels.get(i).alarms);
            if (sensor.values != null && !sensor.values.isEmpty()) {
                // The wait dialog is started or dismissed for each channel, so its final state
                // follows the last channel.
                startWaitDialog();
                dataForGraph.put(channels.get(i).keyName, sensor.values);
            }
            else {
                // For session type 2, the first empty channel shows the processing popup once per
                // instance. Empty channels get placeholder points at their index.
                if (mSession.sessionType == 2 && (sensor.values == null || sensor.values.isEmpty()) && !mPopupShown) {
                    showProcessingDialogPopup();
                    mPopupShown = true;
                }
                addEmptyDataPoints(false, i);
                dismissWaitDialog();
            }
        }
        setFromToTime(mFromToTime[0], mFromToTime[1]);
        updateDataSetEnd(dataForGraph);

        // for constructing the live data tiles
        if (mIsActiveSession) {
            // Active sessions start live polling and build the tiles from this payload. Ended
            // sessions instead request min/max, and that response fills the tiles through the
            // MIN_MAX_DATA branch.
            requestLiveData();
            if(fc3540GraphData.fc3540Payload != null && !fc3540GraphData.fc3540Payload.isEmpty()) {
                mFC3540DataTilesView.displayDataTiles(FC3540DataTilesView.StudyType.getEnum(mSelectedGraphType), FC3540DataTilesView.FC3540DataType.getEnum(mFC3540UIProvider.getSelectedDataType()),
                        mIsActiveSession, fc3540GraphData.fc3540Payload, mFC3540UIProvider.getDataTypeNameList(),FC3540DataTilesView.FC3540DataType.getEnum(mSelectedDataType));
            }
        } else {
            getMinMaxData(getFromToTime());
        }
    }

    private void initView() {
        // Relies on mSelectedDuration being set before it runs, since the tab highlighted is the
        // one for that duration.
        super.initTabs(graphLayout, this);
        highlightSelectedTab(mSelectedDuration, HIGUtil.getLineColor(mContext, getUnit()));
    }

    private final View.OnClickListener okButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mErrorDialog.dismiss();
        }
    };

    private void showProcessingDialogPopup() {
        // The dialog is built in every case, but it is shown only while the activity is not
        // finishing.
        mErrorDialog = new CustomDialogFragment(mContext.getString(R.string.processing), mContext.getString(R.string.processing_graph_data_msg), mContext.getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_INFO, okButtonClickListener, null);
        if (mContext != null && !mContext.isFinishing()) {
            mErrorDialog.show(mContext.getSupportFragmentManager(), "error_dialog1");
        }
    }

    /**
     * Method to return FC3540DataTilesView instance
     */
    public FC3540DataTilesView getFC3540DataTilesView() {
        return mFC3540DataTilesView;
    }

    /**
    * Show processing data message in banner
     */
    public void enableProcessingBanner() {
        // Shows the processing banner; nothing in this class hides it again.
        LinearLayout mStatusBarLayout = (LinearLayout) graphLayout.findViewById(R.id.machine_learning_status_layout);
        TextView mStatusMsgView = (TextView) graphLayout.findViewById(R.id.machine_learning_status_text);
        mStatusMsgView.setText(R.string.processing_graph_data_msg);
        mStatusBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected long getPollingFrequency() {
        // A "PQLogger" session polls at its own sampling rate when that is above 60000; otherwise
        // the duration table applies. For example, a sampling rate of 120000 gives 120000, while
        // 30000 with ONE_HOUR gives 6000.
        if ("PQLogger".equalsIgnoreCase(mSession.modelName)) {
            return (mSession.samplingRate > 60000) ? mSession.samplingRate :
                    getFrequencyForLowerTrend();
        }
        else {
            return getFrequencyForLowerTrend();
        }
    }

    private long getFrequencyForLowerTrend() {
        // Maps the current duration to an interval in milliseconds: ONE_HOUR gives 6000 and
        // ONE_DAY gives 24000. Every other duration returns 0.
        long frequency = 0;
        switch (mDuration) {
            case ONE_HOUR:
                frequency = 6000L;
                break;
            case ONE_DAY:
                frequency = 24000L;
                break;
            default:
                frequency = 0;
        }
        return frequency;
    }

    @Override
    public void onResume() {
    }
}
