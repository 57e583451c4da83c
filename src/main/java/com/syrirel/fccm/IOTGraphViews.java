/*
 * Abstract base for the graph screen of one sensor within a monitoring session. It binds the
 * reading tiles, asset and group labels, duration tabs and alarm/alert list, and leaves data
 * fetching and live updates to subclasses. The constructor takes the session and builds the alarm
 * menu listener. initializeView must run before getFormattedValue, because it fills the magnitude
 * table. graphLayout is read by highlightSelectedTab but never assigned here, so a subclass must
 * set it before that call.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.ui.AlarmAlertDetailsAdapter;
import com.syrirel.asyncTasks.GraphDataAsyncTask;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.github.mikephil.charting.data.Entry;
import com.dorvalia.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

abstract public class IOTGraphViews implements IOTRestClient.ResponseReceiver {

    /**
     * Sentinel descriptions: when a sensor's asset or group description is null or equals one of
     * these, setAssetInformation looks the label up in the database instead.
     */
    public static final String UNKNOWN_ASSET_GROUP = "Unknown Asset Group";
    public static final String UNKNOWN_ASSET = "Unknown Asset";
    /**
     * Session being graphed; its sessionEndTime of 0 marks a session still running, and a positive
     * value marks an ended one.
     */
    public Session mSession;
    /**
     * Set by getStartEndTime: true when HIGUtil supplied an explicit range, false when the range
     * was derived from the session or the current time.
     */
    protected boolean mIsHistoricalData = true;
    protected BaseGraphActivity mContext;
    protected IOTGraphOptionMenuListener optionMenuListener;
    protected boolean mIsActiveSession;
    protected GraphSensorDTO mGraphSensorDTO;
    protected TextView mLiveUnitText;
    protected TextView mMinValueText;
    protected TextView mMaxValueText;
    protected TextView mLiveValueText;
    /**
     * Maps a magnitude prefix to a power of ten; getFormattedValue divides a reading by 10 to that
     * power.
     */
    private final Map<String, Integer> mMagnitudes = new HashMap<>();
    protected String mAssetId;
    protected IOTRestClient mIOTRestClient;
    /**
     * Written into unit views when the value text already stands alone, such as an overload label.
     */
    protected String EMPTY_TEXT = "";
    protected ToggleButton mAlarmAlertListToggle;
    protected ListView mAlarmAlertListView;
    protected TextView mAlarmCountTextView;
    protected TextView mAlertCountTextView;
    protected FrameLayout progressBarHolder;
    protected TextView mSensorConnectionLost;
    protected ImageView mAlarmIconView;
    protected ImageView mAlertIconView;
    protected ViewGroup graphLayout;
    protected TextView mMaxUnitText;
    protected TextView mMinUnitText;
    protected TextView mMaxTime;
    protected TextView mMinTime;

    IOTGraphViews(BaseGraphActivity context, Session session, String asset, SensorData sensorData) {
        mSession = session;
        // An end time of 0 means the session has not ended yet.
        mIsActiveSession = mSession.sessionEndTime == 0;
        mContext = context;
        mAssetId = asset;
        // Built once here and attached to the add/edit alarm icon in initTabs.
        optionMenuListener = new IOTGraphOptionMenuListener(mContext, session, asset,
            IOTGraphOptionMenuListener.PopUpMenuTypes.OPTION_ADD_EDIT_ALARM, sensorData);
    }

    protected void initializeView(ViewGroup viewGroup) {
        mLiveValueText = (TextView) viewGroup.findViewById(R.id.value_live);
        mLiveValueText.setContentDescription(mAssetId);
        mMaxValueText = (TextView) viewGroup.findViewById(R.id.value_max);
        mMinValueText = (TextView) viewGroup.findViewById(R.id.value_min);
        mLiveUnitText = (TextView) viewGroup.findViewById(R.id.unit_live);
        mMaxUnitText = (TextView) viewGroup.findViewById(R.id.unit_max);
        mMinUnitText = (TextView) viewGroup.findViewById(R.id.unit_min);
        mAlarmAlertListToggle = (ToggleButton) viewGroup.findViewById(R.id.hide_show_layout);
        mAlarmCountTextView = (TextView) viewGroup.findViewById(R.id.alarm_count);
        mAlertCountTextView = (TextView) viewGroup.findViewById(R.id.alert_count);
        progressBarHolder = (FrameLayout) viewGroup.findViewById(R.id.progressBarHolder);
        mSensorConnectionLost = (TextView) viewGroup.findViewById(R.id.sensor_connection_lost);
        mAlarmIconView = (ImageView) viewGroup.findViewById(R.id.alarm_icon);
        mAlertIconView = (ImageView) viewGroup.findViewById(R.id.alert_icon);
        mMaxTime = (TextView) viewGroup.findViewById(R.id.max_time);
        mMinTime = (TextView) viewGroup.findViewById(R.id.min_time);
        // The magnitude table is only filled here, so getFormattedValue with a non-null prefix
        // before this call finds no entry and fails unboxing the null exponent.
        populateMagnitude();
    }

    /**
     * Fills the test point, asset name and group labels, falling back to blocking database lookups
     * when the sensor carries no usable descriptions.
     */
    protected void setAssetInformation(final ViewGroup view, final SensorData sensorData) {
        TextView textTestPointName = (TextView) view.findViewById(R.id.test_point_name);
        TextView textAssetName = (TextView) view.findViewById(R.id.active_monitor_asset_name);
        String assetPath = null, assetName = sensorData.sensorAssetDesc, containerPath = sensorData.containerDesc;

        // The path is the text before the first '>', so "Pump A>Motor" gives "Pump A"; a name
        // without '>' is used whole.
        if (assetName != null && assetName.contains(">")) {
            assetPath = assetName.substring(0, assetName.indexOf(">"));
        } else {
            assetPath = assetName;
        }

        // Each task is created only inside its matching branch, so later reads of a task rely on
        // the same null or sentinel conditions holding.
        GraphDataAsyncTask groupAsyncTask = null, assetAsyncTask = null, rootAssetAsyncTask = null;
        // Two lookups run: the asset list for the sensor's asset id supplies the path, and the
        // root asset for mAssetId supplies the display name.
        if (assetName == null || UNKNOWN_ASSET.equals(assetName)) {
            assetAsyncTask = new GraphDataAsyncTask(mContext, sensorData.assetId);
            rootAssetAsyncTask = new GraphDataAsyncTask(mContext, mAssetId);

            try {
                // get() blocks until each task finishes, so their results are ready when read
                // below; a failure is recorded and logged, and the method carries on.
                assetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.FETCH_ASSET_LIST).get();
                rootAssetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.GET_ROOT_ASSET).get();
            } catch (InterruptedException | ExecutionException | IllegalArgumentException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.e(IOTGraphViews.class.getName(), e.getMessage());
            }
        }

        // The group path is looked up only when the container description is missing or the
        // sentinel.
        if (containerPath == null || UNKNOWN_ASSET_GROUP.equals(containerPath)) {
            try {
                groupAsyncTask = new GraphDataAsyncTask(mContext, sensorData.assetId);
                groupAsyncTask.execute(BaseGraphActivity.AsyncDBAction.FETCH_CONTAINER_LIST).get();
            } catch (InterruptedException | ExecutionException | IllegalArgumentException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.e(IOTGraphViews.class.getName(), e.getMessage());
            }
        }

        // When assetName is null or exactly the sentinel, assetPath holds the same value, so
        // assetAsyncTask was created above.
        if (assetPath == null || UNKNOWN_ASSET.equals(assetPath)) {
            assetPath = assetAsyncTask.getPath();
        }

        // The root asset's admin description replaces the name only if that lookup found an asset;
        // otherwise the null or sentinel name is shown as is.
        if ((assetName == null || UNKNOWN_ASSET.equals(assetName)) && rootAssetAsyncTask.getAsset() != null) {
            assetName = rootAssetAsyncTask.getAsset().adminDesc;
        }

        textTestPointName.setText(assetPath);
        textAssetName.setText(assetName);

        TextView textContainerPath = (TextView) view.findViewById(R.id.active_monitor_container_path);
        // Same condition as the lookup branch above, so groupAsyncTask exists here.
        if (containerPath == null || UNKNOWN_ASSET_GROUP.equals(containerPath)) {
            containerPath = groupAsyncTask.getPath();
        }

        // A null or empty group path means the sensor belongs to no group and is shown as
        // ungrouped.
        if (TextUtils.isEmpty(containerPath)) {
            textContainerPath.setText(mContext.getString(R.string.ungrouped_assets));
        } else {
            textContainerPath.setText(containerPath);
        }

        // An empty, non-null path overrides all three labels with the unknown strings, after
        // everything above has already been set.
        if (assetPath != null && assetPath.isEmpty()) {
            textTestPointName.setText(mContext.getString(R.string.unknown_asset));
            textAssetName.setText(mContext.getString(R.string.unknown_asset));
            textContainerPath.setText(mContext.getString(R.string.unknown_group));
        }
    }

    /**
     * Returns the graph duration based on the switch-cases
     *
     * @param selectedTab - the tab on which onClick method was called
     */
    protected BaseIOTGraph.GraphDuration getGraphDuration(View selectedTab) {

        // Ids outside the five tabs fall through to this one-hour default.
        BaseIOTGraph.GraphDuration duration = BaseIOTGraph.GraphDuration.ONE_HOUR;

        switch (selectedTab.getId()) {

            case R.id.one_hour_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_HOUR;
                break;

            case R.id.one_day_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_DAY;
                break;

            case R.id.one_week_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_WEEK;
                break;

            case R.id.all_graph:
                duration = BaseIOTGraph.GraphDuration.ALL;
                break;

            case R.id.one_month_graph:
                duration = BaseIOTGraph.GraphDuration.ONE_MONTH;
                break;

            default:
                break;
        }
        return duration;
    }

    /**
     * Returns the tab id based on the switch-cases
     *
     * @param graphDuration - the duration of the selected graph
     */
    protected int getGraphTab(BaseIOTGraph.GraphDuration graphDuration) {
        // Inverse of getGraphDuration; EIGHT_HOUR and THREE_WEEK have no tab of their own and
        // select the day and month tabs. ONE_HOUR keeps this default.
        int selectedTab = R.id.one_hour_graph;

        switch (graphDuration) {
            case ONE_HOUR:
                break;

            case EIGHT_HOUR:
            case ONE_DAY:
                selectedTab = R.id.one_day_graph;
                break;
            case THREE_WEEK:
            case ONE_MONTH:
                selectedTab = R.id.one_month_graph;
                break;

            case ONE_WEEK:
                selectedTab = R.id.one_week_graph;
                break;

            case ALL:
                selectedTab = R.id.all_graph;
                break;

            default:
                break;
        }
        return selectedTab;
    }

    abstract public void addLiveReadings(final SensorData selectedAsset, final String gatewayId);

    abstract public void updateNewData(SensorData sensorData, String highlightDateAsString);

    protected long[] getStartEndTime(BaseIOTGraph higChart) {
        // Reset on every call; cleared below only when HIGUtil gives no explicit range.
        mIsHistoricalData = true;
        long[] startAndEndTime = HIGUtil.calculateStartAndEndTime(higChart, mSession);
        long startTime = startAndEndTime[0];
        long endTime = startAndEndTime[1];

        // Both values zero means no explicit range. The window then ends at the current GMT time
        // for an active session, or at the session end time otherwise.
        if (startTime == 0 && endTime == 0) {
            mIsHistoricalData = false;
            endTime = mSession.sessionEndTime == 0 ? TimeUtil.getGMTTimeInMillis()
                : mSession.sessionEndTime;

            // ALL spans from the session start; any other duration gets its start from HIGUtil
            // counted back from the end time.
            if (higChart.getDuration() == BaseIOTGraph.GraphDuration.ALL) {
                startTime = mSession.sessionStartTime;
            } else {
                startTime = HIGUtil.getFromToTime(endTime, higChart.getDuration(), true);
            }
        }

        return new long[]{startTime, endTime};
    }

    abstract public void updateHistoricalData(SensorData selectedAsset,
                                              String highlightedDateAsString);

    protected void updateReadingLayout(final String value,
                                       final boolean isHistoricalData) {
        // Posted to the UI thread so callers on other threads can update the tiles.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The live tile changes only for live data; its unit is cleared because the value
                // string is shown alone.
                if (!isHistoricalData) {
                    mLiveValueText.setText(value);
                    mLiveUnitText.setText(EMPTY_TEXT);
                }
                // An OL label is also copied to the max tile and an OLN label to the min tile; any
                // other value leaves those tiles untouched.
                if (value.equals(BaseIOTGraph.ReadingState.OL.getLabel())) {
                    mMaxValueText.setText(value);
                    mMaxUnitText.setText(EMPTY_TEXT);

                } else if (value.equals(BaseIOTGraph.ReadingState.OLN.getLabel())) {
                    mMinValueText.setText(value);
                    mMinUnitText.setText(EMPTY_TEXT);
                }
            }
        });

    }

    /**
     * This method will be responsible for highlighting only the selected tab on the screen and
     * resetting the style for other tabs
     *
     * @param selectedGraphDuration The duration whose tab is highlighted
     * @param lineColor             The color used for the highlighted tab
     */
    void highlightSelectedTab(BaseIOTGraph.GraphDuration selectedGraphDuration, int lineColor) {
        //get reference of all tabs
        RelativeLayout oneHourTab = (RelativeLayout) graphLayout.findViewById(R.id.one_hour_graph);
        RelativeLayout oneDayTab = (RelativeLayout) graphLayout.findViewById(R.id.one_day_graph);
        RelativeLayout oneWeekTab = (RelativeLayout) graphLayout.findViewById(R.id.one_week_graph);
        RelativeLayout oneMonthTab = (RelativeLayout) graphLayout
            .findViewById(R.id.one_month_graph);
        RelativeLayout allGraphsTab = (RelativeLayout) graphLayout.findViewById(R.id.all_graph);

        // All five tabs are reset first so that only the one styled below ends up highlighted.
        resetTabStyle(graphLayout, mContext);

        RelativeLayout selectedTabView = null;

        // Uses the same duration-to-tab grouping as getGraphTab.
        switch (selectedGraphDuration) {
            case ONE_HOUR:
                selectedTabView = oneHourTab;
                break;

            case EIGHT_HOUR:
            case ONE_DAY:
                selectedTabView = oneDayTab;
                break;

            case THREE_WEEK:
            case ONE_MONTH:
                selectedTabView = oneMonthTab;
                break;

            case ONE_WEEK:
                selectedTabView = oneWeekTab;
                break;

            case ALL:
                selectedTabView = allGraphsTab;
                break;

            default:
                break;
        }

        enableTabStyle(selectedTabView, lineColor);

    }

    void resetTabStyle(View view, Context context) {
        //get reference of all tabs
        RelativeLayout oneHourTab = (RelativeLayout) view.findViewById(R.id.one_hour_graph);
        RelativeLayout oneDayTab = (RelativeLayout) view.findViewById(R.id.one_day_graph);
        RelativeLayout oneWeekTab = (RelativeLayout) view.findViewById(R.id.one_week_graph);
        RelativeLayout oneMonthTab = (RelativeLayout) view.findViewById(R.id.one_month_graph);
        RelativeLayout allGraphsTab = (RelativeLayout) view.findViewById(R.id.all_graph);

        disableTabStyle(oneHourTab, context);
        disableTabStyle(oneDayTab, context);
        disableTabStyle(oneWeekTab, context);
        disableTabStyle(oneMonthTab, context);
        disableTabStyle(allGraphsTab, context);
    }

    /**
     * Expects the tab's first child to be the label TextView and its second the underline view;
     * both take the line color and the label turns bold.
     */
    protected void enableTabStyle(ViewGroup tabLayout, int lineColor) {
        TextView textView = (TextView) tabLayout.getChildAt(0);
        textView.setTextColor(lineColor);
        textView.setTypeface(null, Typeface.BOLD);
        View view = tabLayout.getChildAt(1);
        view.setBackgroundColor(lineColor);
    }

    /**
     * Reverses enableTabStyle using the theme's section text and divider colors.
     */
    private void disableTabStyle(ViewGroup tabLayout, Context context) {
        TextView textView = (TextView) tabLayout.getChildAt(0);
        textView.setTextColor(ContextCompat.getColor(context, R.color.section_text_color));
        textView.setTypeface(null, Typeface.NORMAL);
        View view = tabLayout.getChildAt(1);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.power_logger_divider));
    }

    /**
     * Binds the alarm/alert list to the chart's visible entries and wires row clicks, scrolling
     * inside a parent and the show/hide toggle.
     */
    void setAlarmListClickListener(ViewGroup viewGroup, final BaseIOTGraph higChart) {
        ToggleButton toggleButton = (ToggleButton) viewGroup.findViewById(R.id.hide_show_layout);
        mAlarmAlertListView = (ListView) viewGroup.findViewById(R.id.alarm_alert_list);

        // Rows come from the chart's visible list, and the click handler indexes that same list,
        // so a row position matches an entry.
        AlarmAlertDetailsAdapter adapter = new AlarmAlertDetailsAdapter(
            higChart.getVisibleAlarmAlertList(), mContext);

        mAlarmAlertListView.setAdapter(adapter);

        mAlarmAlertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Marks the row checked so the current selection stays visible in the list.
                mAlarmAlertListView.setItemChecked(position, true);

                ActiveMonitorAlarmAlertData alarmAlertData = (ActiveMonitorAlarmAlertData) higChart
                    .getVisibleAlarmAlertList().get(position);

                // Highlights the chart at the selected entry's phase and timestamp.
                higChart.highlightAlertAlarm(alarmAlertData.getPhaseName(),
                    alarmAlertData.getTimeStamp());
            }
        });

        mAlarmAlertListView.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Stops the enclosing scroll container from taking the gesture; returning false
                // still lets the list handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The toggle listener also sets mAlarmAlertListView to this same list.
        toggleButton
            .setOnCheckedChangeListener(new IOTGraphViews.AlarmAlertListToggleBtnListener(
                higChart, mAlarmAlertListView));
    }

    public void initTabs(ViewGroup viewGroup, BaseIOTGraph higChart) {
        RelativeLayout oneHourTab = (RelativeLayout) viewGroup.findViewById(R.id.one_hour_graph);
        RelativeLayout oneDayTab = (RelativeLayout) viewGroup.findViewById(R.id.one_day_graph);
        RelativeLayout oneWeekTab = (RelativeLayout) viewGroup.findViewById(R.id.one_week_graph);
        RelativeLayout oneMonthTab = (RelativeLayout) viewGroup.findViewById(R.id.one_month_graph);
        RelativeLayout allGraphsTab = (RelativeLayout) viewGroup.findViewById(R.id.all_graph);

        GraphTabClickListener tabClickListener = new GraphTabClickListener(higChart);
        // Every tab gets the same color, derived from the chart's unit, stored as its tag.
        int lineColor = HIGUtil.getLineColor(mContext, higChart.getUnit());

        // Each tab carries the line color used when it gets highlighted
        oneHourTab.setOnClickListener(tabClickListener);
        oneHourTab.setTag(lineColor);
        oneDayTab.setOnClickListener(tabClickListener);
        oneDayTab.setTag(lineColor);
        oneWeekTab.setOnClickListener(tabClickListener);
        oneWeekTab.setTag(lineColor);
        oneMonthTab.setOnClickListener(tabClickListener);
        oneMonthTab.setTag(lineColor);
        allGraphsTab.setOnClickListener(tabClickListener);
        allGraphsTab.setTag(lineColor);

        // Opens the add/edit alarm menu, unless the checks below disable or hide it.
        ImageView addEditAlarmIcon = (ImageView) viewGroup.findViewById(R.id.add_edit_alarm_menu_icon);
        addEditAlarmIcon.setOnClickListener(optionMenuListener);

        // Read-only accounts get a dimmed, inactive alarm menu icon
        if (mContext.getFlukeApplication().isReadOnlyAccount()) {
            // The listener set just above is removed again, so the dimmed icon ignores clicks.
            addEditAlarmIcon.setAlpha(0.5f);
            addEditAlarmIcon.setOnClickListener(null);
        }

        // Ended sessions hide the alarm menu icon
        if (mSession.sessionEndTime > 0) {
            // INVISIBLE keeps the icon's space in the layout, so neighbouring views do not shift.
            addEditAlarmIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inner class: it reads and writes the outer class's list field and context rather than
     * keeping its own.
     */
    class AlarmAlertListToggleBtnListener implements CompoundButton.OnCheckedChangeListener {

        private BaseIOTGraph higChart;

        protected AlarmAlertListToggleBtnListener(BaseIOTGraph higChart, ListView alarmAlertListView) {

            this.higChart = higChart;
            // Overwrites the outer field, so the list passed here becomes the one every later
            // toggle acts on.
            mAlarmAlertListView = alarmAlertListView;
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView,
                                     final boolean isChecked) {
            // The params object is changed in place and is not passed back through
            // setLayoutParams.
            ViewGroup.LayoutParams params = mAlarmAlertListView.getLayoutParams();

            if (isChecked) {
                mAlarmAlertListView.setVisibility(View.VISIBLE);
                // An open list is 200 dp tall, converted to pixels for the layout params.
                params.height = ViewUtils.convertToPx(mContext, 200);
            } else {
                mAlarmAlertListView.setVisibility(View.GONE);
            }

            // An empty adapter collapses the height to zero whichever state the toggle is in.
            if (mAlarmAlertListView.getAdapter() != null
                && mAlarmAlertListView.getAdapter().isEmpty()) {
                params.height = ViewUtils.convertToPx(mContext, 0);
            }

            // Every toggle, open or closed, clears the chart's highlighted lines.
            higChart.resetHighlightedLines();
        }
    }

    private class GraphTabClickListener implements View.OnClickListener {

        private BaseIOTGraph mHigChart;

        private GraphTabClickListener(BaseIOTGraph higChart) {
            mHigChart = higChart;
        }

        @Override
        public void onClick(View view) {
            // Passes the tapped tab to the chart with resetAnimation set to true.
            mHigChart.onTabClick(view, mHigChart, true);
        }
    }

    abstract public void fetchLiveDataForSensor(String sensorToMonitor, final SensorData selectedAsset, final long endTime);

    abstract public void requestMinMaxDataForDataTiles(final long[] startAndEndTime);

    abstract public void getDataForVisibleGraph(List<Entry> entryList);

    abstract public void onTabClick(View nextTab, BaseIOTGraph higChart,
                                    boolean resetAnimation);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDrawCompleted(DataPoint dataPoint);

    public abstract void updatePrefixPrecision(DataPoint dataPoint);

    abstract public void fetchDataForSensor(String selectedAssetId, final SensorData selectedAsset,
                                            BaseIOTGraph.GraphDuration selectedGraphDuration, long choice1,
                                            long choice2, boolean isHistoricalData);

    /**
     * Returns a label instead of a number for a null, OL or OLN reading state; otherwise it scales
     * the value by its prefix and formats it to the point's decimal places.
     */
    public String getFormattedValue(DataPoint dataPoint) {

        // The point's decimal places set the precision, so 2 gives "%.2f".
        String DECIMAL_FORMAT = "%." + dataPoint.decimalPlaces + "f";
        String prefix = dataPoint.magnitude;
        double value = dataPoint.value;
        String newValue;
        BaseIOTGraph.ReadingState readingState = dataPoint.readingState;

        if (readingState == null) {
            // A missing state is shown with the sensor device's INVALID label.
            return FlukeGWSensorsDevice.ReadingState.INVALID.getLabel();
        }

        if (BaseIOTGraph.ReadingState.OL == readingState) {
            return BaseIOTGraph.ReadingState.OL.getLabel();
        }

        if (BaseIOTGraph.ReadingState.OLN == readingState) {
            return BaseIOTGraph.ReadingState.OLN.getLabel();
        }

        // For example, 2500 with prefix "k" and 2 decimal places becomes 2500 / 10^3 = 2.5 and
        // formats as "2.50". The divisor is narrowed to float first, and String.format uses the
        // default locale's decimal separator.
        newValue = String.format(DECIMAL_FORMAT,
            prefix != null ? value / (float) Math.pow(10, mMagnitudes.get(prefix)) : value);

        return newValue;
    }

    private void populateMagnitude() {
        // Blank, empty and the literal text "null" map to exponent 0, so they leave the value
        // unscaled.
        mMagnitudes.put(" ", 0);
        mMagnitudes.put("", 0);
        mMagnitudes.put("null", 0);
        mMagnitudes.put("E", 18);
        mMagnitudes.put("A", 18);
        mMagnitudes.put("F", 18);
        mMagnitudes.put("P", 15);
        mMagnitudes.put("T", 12);
        mMagnitudes.put("G", 9);
        mMagnitudes.put("M", 6);
        // For example, "k" maps to 3 and "m" to -3, so "m" multiplies the value by 1000.
        mMagnitudes.put("k", 3);
        mMagnitudes.put("m", -3);
        mMagnitudes.put("\u00b5", -6);
        mMagnitudes.put("n", -9);
        mMagnitudes.put("p", -12);
    }

    /**
     * Holder for one alarm's type, high and low bounds as text, and unit; it has no behavior of
     * its own.
     */
    public static class AlarmData {
        public int alarmType;
        public String highValue;
        public String lowValue;
        public String unit;
    }

}
