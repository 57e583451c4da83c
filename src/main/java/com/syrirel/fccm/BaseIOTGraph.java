package com.syrirel.fccm;

import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.AlarmAlertDetailsAdapter;
import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.asyncTasks.GraphDataAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.exceptions.EnumNotFoundException;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the abstract class that handles common functionality
 * across graphs like the Line Graph(FC3540) and Thermal Image(FC3550)
 */
public abstract class BaseIOTGraph extends IOTGraphViews implements
        OnChartGestureListener, GraphDataAsyncTask.AlarmListReceiver {
    /**
     * Value with which mXpx-mGestureStartPoint is compared for seeing if there had been a drag. If
     * the difference is more than DRAG_PX, drag has occurred.
     */
    private static final int DRAG_PX = 200;

    /**
     * Placeholder text shown in the live, max and min value fields whenever there is no valid
     * reading. It comes from the gateway sensor device's INVALID reading state, not from this
     * class's own ReadingState enum, whose INVALID label differs.
     */
    protected static final String INVALID_LABEL = FlukeGWSensorsDevice.ReadingState.INVALID.getLabel();

    /**
     * Card layout holding the graph; the unit, date and live value TextViews are looked up from it
     * by id each time they are needed rather than cached.
     */
    protected final ViewGroup mLayoutView;

    protected final LineChart mChart;
    private final String mAssetId;
    /**
     * Maps each server key to its data set index in mData. addDataSet adds one set per key in this
     * map's insertion order, so a lookup by these values only finds the matching set when the
     * values follow that same order. Keys that are not present fall back to index 0 in
     * getDataSetIndex.
     */
    public final Map<String, Integer> mDataSetIndex = new LinkedHashMap<>();
    /**
     * Alarm settings per key, merged in by addAlarmData and handed to every GraphDataAsyncTask
     * that rebuilds the alarm/alert list.
     */
    private final HashMap<String, AlarmData> mAlarmData = new HashMap<>();

    /**
     * Selected time window. ALL always spans the whole session and never fetches on scroll; only
     * ONE_HOUR and ONE_DAY poll for live data.
     */
    protected GraphDuration mDuration = GraphDuration.ALL;
    protected Unit mUnit;
    protected int mPrefix, mPrefixPrecision;
    /**
     * Time window in milliseconds the graph covers. The placeholder points are placed at these two
     * times, and for ALL mFromTime is always pinned back to the session start.
     */
    long mFromTime, mEndTime;
    /**
     * Running extremes of the visible normal readings, compared in updateMinMaxForHistory. They
     * start at the opposite integer limits so the first value compared replaces both.
     */
    private float mMaxValue = Integer.MIN_VALUE, mMinValue = Integer.MAX_VALUE;

    private XAxis mXAxis;
    protected YAxis mYAxisLeft, mYAxisRight;

    /**
     * Current Y-axis bounds per axis, widened by setMaxMin and seeded by the first normal reading.
     * The left pair also sizes the OL and -OL marker bands. resetGraphValues sets both maxima back
     * to 1, while these initial maxima are 0.1.
     */
    protected float mCurrYMinLeft = 0, mCurrYMaxLeft = .1f, mCurrYMinRight = 0, mCurrYMaxRight =
            .1f;
    /**
     * Set when a fetch for later data starts from a leftward drag, so addEmptyDataPoints appends
     * its placeholder at mEndTime instead of prepending one at mFromTime. addEmptyDataPoints
     * clears it after every call.
     */
    private boolean mIsLeftScroll = false;

    protected SensorData mSensorData;
    /**
     * Newest point added by the live or forward-loading path; the polling runnable asks for
     * readings starting one second after its capture time.
     */
    protected DataPoint mLastDataPoint;

    /**
     * Flag to represent if user has scrolled the graph
     */
    private boolean mHasUserScrolled;

    /**
     * Time at the center of the visible X axis
     */
    private long mCurrentXAxisCenterPoint;

    /**
     * Screen width in pixels, read once in initGraph. Every conversion between a time and a chart
     * X value passes it to HIGUtil, and it stays 0 until initGraph has run.
     */
    private int mWidthPx;

    /**
     * X position where the last chart gesture ended; compared with mGestureStartPoint for drag
     * direction and for whether the drag was longer than DRAG_PX.
     */
    private int mXpx;

    /**
     * Alarms and alerts for the visible range. onAlarmAlertReceived replaces it with a new list
     * each time, and the list view's adapter shows it.
     */
    private List<ActiveMonitorAlarmAlertData> mVisibleAlarmAlertList;
    /**
     * Whether each axis has taken its bounds from a first normal reading. While false,
     * addDataPoint seeds that axis's min and max from the reading instead of widening the
     * defaults; resetGraphValues clears both.
     */
    private boolean mInitializedLeftAxisRealValue, mInitializedRightAxisRealValue;

    /**
     * X position where the current chart gesture started
     */
    private int mGestureStartPoint;

    /**
     * Delay in milliseconds before updateAlarmInfo refreshes the date row, alarm list and min/max
     * labels.
     */
    private static final int ALARM_UPDATE_DELAY = 500;

    /**
     * Chart data created by initGraph, holding one LineDataSet per key of mDataSetIndex. Nearly
     * every method here dereferences it.
     */
    LineData mData;

    /**
     * Visibility applied to mSensorConnectionLost at the end of each updateAlarmInfo run; starts
     * as GONE.
     */
    protected int connectionLayoutVisible = View.GONE;

    /**
     * Posted one second after a drag ends without starting a fetch. It refreshes the date row,
     * min/max labels and alarm list for the new visible window. Drags longer than DRAG_PX also
     * pass the visible entries to getDataForVisibleGraph. Every run then requests tile min/max for
     * the visible time range.
     */
    protected Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {
            updateSecondRowDate();
            updateGraphMinMaxValue();
            populateAlarmAlertList();
            if (Math.abs(mGestureStartPoint - mXpx) > DRAG_PX) {
                getDataForVisibleGraph(getVisibleGraphEntryList());
            }

            long[] xAxisVisibleRange = getVisibleTimeRange();
            requestMinMaxDataForDataTiles(xAxisVisibleRange);
        }
    };

    /**
     * Stores the session context and fills the three value fields with INVALID_LABEL. It then sets
     * the window: an active session (end time 0) ends now, otherwise at the session end. ALL
     * starts at the session start; any other duration starts that duration's HIGUtil length before
     * the end. mDuration is assigned before this because getDuration() reads it.
     */
    public BaseIOTGraph(final LineChart chart, final ViewGroup layout,
            BaseGraphActivity context, final Unit unit,
            String assetId, SensorData sensor, Session session, GraphDuration duration) {
        super(context, session, assetId, sensor);

        mChart = chart;
        mLayoutView = layout;
        mContext = context;
        mUnit = unit;
        mAssetId = assetId;
        mSession = session;
        mDuration = duration;
        mSensorData = sensor;
        mVisibleAlarmAlertList = new ArrayList<>();
        initializeView(layout);
        mLiveValueText.setText(INVALID_LABEL);
        mMaxValueText.setText(INVALID_LABEL);
        mMinValueText.setText(INVALID_LABEL);

        mEndTime = mSession.sessionEndTime == 0 ? TimeUtil.getGMTTimeInMillis() :
                mSession.sessionEndTime;
        mFromTime = (duration == GraphDuration.ALL) ? mSession.sessionStartTime :
                (mEndTime - HIGUtil.getTimeInMillis(getDuration()));
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Records where the drag began so onChartGestureEnd can measure its length and direction.
        mGestureStartPoint = (int) me.getX();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener
            .ChartGesture lastPerformedGesture) {
        // A visible progress bar means a load is in flight; the gesture is then ignored
        // completely, including the delayed refresh and the scroll property.
        if (isRequestPending()) {
            return;
        }

        boolean requestInProgress = false;

        // Determine if scroll was right or not
        mXpx = (int) me.getX();
        // A finger moving right drags the chart right, which reveals earlier times.
        boolean scrollRight = (mXpx > mGestureStartPoint);

        float[] xMinMax = getXAxisMinMax();
        float[] visibleXMinMax = getVisibleXMinMax();

        int lowerBound = (int) visibleXMinMax[0], higherBound = (int) visibleXMinMax[1];
        int minX = (int) xMinMax[0], maxX = (int) xMinMax[1];

        // Ending within 20 chart X units of either end of the full axis range counts as reaching
        // that end.
        boolean closeToLeftLimit = Math.abs(lowerBound - minX) < 20;
        boolean closeToRightLimit = Math.abs(higherBound - maxX) < 20;

        // For ALL only the scroll property at the end is recorded; nothing is fetched or
        // refreshed.
        if (mDuration != GraphDuration.ALL) {
            if (Math.abs(mGestureStartPoint - mXpx) > DRAG_PX) {
                resetHighlightedLines();
                if (mData.getEntryCount() > 0) {
                    // Live polling stops once the user drags away from the newest data;
                    // requestLiveData restarts it when a leftward drag reaches the end with
                    // nothing left to load.
                    if (mDuration == GraphDuration.ONE_HOUR
                            || mDuration == GraphDuration.ONE_DAY) {
                        // Stop the live polling
                        mDataPollHandler.removeCallbacks(mDataPollingRunnable);
                    }

                    // closeToLeftLimit should be given more importance than right
                    if (closeToLeftLimit && scrollRight) {
                        // Get Data to the right hand side
                        float firstXValue = ((ILineDataSet) mData.getDataSetByIndex(0))
                                .getEntryForIndex(0).getX();
                        // Converts the first entry of data set 0 back to a time; that time becomes
                        // the end of the older window to fetch.
                        long px = HIGUtil.floatToLong(firstXValue, mSession.sessionStartTime,
                                mWidthPx);
                        long[] fromAndTo = getFromToTimeForRightScroll(px);

                        // An empty array means the session start is already loaded, so nothing is
                        // fetched and the delayed refresh runs instead.
                        if (fromAndTo.length > 0) {
                            requestInProgress = true;
                            mIsLeftScroll = false;
                            mHasUserScrolled = true;
                            // Flags the coming data as historical; updateUIBasedOnReadingState
                            // calls and the forward task's post-load reading update both read this
                            // field.
                            mIsHistoricalData = true;

                            fetchDataForSensor(mAssetId, mSensorData, mDuration, fromAndTo[0],
                                    fromAndTo[1], true);
                        }

                    } else if (closeToRightLimit && !scrollRight) {
                        // Get Data to the left hand side
                        long[] fromAndTo = getFromToTimeForLeftScroll();
                        // Anything other than a two-element range means no newer data remains, so
                        // live polling is scheduled instead of a fetch.
                        if (fromAndTo.length != 2) {
                            requestLiveData();
                        } else {
                            mIsLeftScroll = true;
                            requestInProgress = true;
                            mHasUserScrolled = true;
                            fetchDataForSensor(mAssetId, mSensorData, mDuration, fromAndTo[0],
                                    fromAndTo[1], false);
                        }
                    }
                }
            }
            // The delayed refresh is posted only when no fetch was started by this gesture; a
            // started fetch skips it.
            if (!requestInProgress) {
                Handler handler = new Handler();
                handler.postDelayed(updateDataRunnable, 1000);
            }
        }
        // Recorded for every gesture end that passes the pending check, including ALL and short
        // drags.
        mContext.setFCCMMixPanelProp("Scrolled Graph", true);
    }

    /**
     * Picks the icon stored as an entry's resId. Alarm wins over alert because it is assigned
     * last, and 0 means no icon. populateAlarmAlertList treats any non-zero resId as an
     * alarm/alert point, and updateGraphMinMaxValue skips entries carrying the alert icon.
     */
    private int getResourceIdToDisplay(DataPoint data) {
        int resourceId = 0;

        // Alarm icon takes precedence over alert icon
        if (data.alertTriggered) {
            resourceId = R.drawable.alert_red_icon;
        }

        if (data.alarmTriggered) {
            resourceId = R.drawable.alarm_red_icon;
        }

        return resourceId;
    }

    /**
     * Recreates the list when null, so callers always get a list.
     */
    public List<ActiveMonitorAlarmAlertData> getVisibleAlarmAlertList() {
        if (mVisibleAlarmAlertList == null) {
            mVisibleAlarmAlertList = new ArrayList<>();
        }

        return mVisibleAlarmAlertList;
    }

    /**
     * Adds one data set per mDataSetIndex key, in key order, coloured by the unit type HIGUtil
     * derives from the key; every set is created on the left axis.
     */
    protected void addDataSet() {
        for (Map.Entry<String, Integer> dataSet : mDataSetIndex.entrySet()) {
            int color = HIGUtil.getLineColor(mContext, HIGUtil.getUnitType(dataSet.getKey()));
            mData.addDataSet(createSet(color));
        }

    }

    /**
     * Replaces mData with an empty LineData and configures the chart: drag only, with no scaling,
     * pinch zoom or highlight by tap or drag, a bottom time-formatted X axis, a left Y axis with
     * five forced labels starting at the current left mCurrY bounds, and the right axis disabled.
     * It drops any existing data, so the loading tasks and addEmptyDataPoints call it only when
     * mData holds no entries.
     */
    public void initGraph() {
        //Initialize the chart with data
        mData = new LineData();
        mChart.setData(mData);

        int axisTextColor = ContextCompat.getColor(mContext, R.color.small_label_text_color);

        mChart.getDescription().setEnabled(false);

        // Do not display labels for the lines being ploted
        mChart.getLegend().setEnabled(false);

        // enable touch gestures for the chart
        mChart.setTouchEnabled(true);

        // enable dragging for the chart
        mChart.setDragEnabled(true);

        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.WHITE);

        // Add a gesture listener for the chart
        mChart.setOnChartGestureListener(this);

        // Set Background pf graph to white
        mChart.setBackgroundColor(Color.WHITE);

        // no 2-finger zoom
        mChart.setPinchZoom(false);

        mChart.setScaleEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        // disable autoScaleMinMax
        mChart.setAutoScaleMinMaxEnabled(false);

        mChart.setOnChartGestureListener(this);
        mChart.setHorizontalScrollBarEnabled(true);

        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 20;
        mChart.setExtraOffsets(left, top, right, bottom);

        mXAxis = mChart.getXAxis();
        mXAxis.setTextColor(axisTextColor);
        mXAxis.setDrawGridLines(true);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setEnabled(true);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setValueFormatter(new FormatXAxisValue());

        // Seven forced, evenly spaced X labels, eight for ONE_WEEK, each rotated by 55 degrees.
        int labelCount = 7;
        if (mDuration == GraphDuration.ONE_WEEK) {
            labelCount += 1;
        }
        mXAxis.setLabelCount(labelCount, true);
        mXAxis.setLabelRotationAngle(55);

        mYAxisLeft = mChart.getAxisLeft();
        mYAxisRight = mChart.getAxisRight();

        mYAxisLeft.setTextColor(axisTextColor);
        mYAxisRight.setTextColor(axisTextColor);

        mYAxisLeft.setDrawGridLines(true);
        mYAxisLeft.setDrawAxisLine(false);
        // Both Y axes start with five forced labels; the OL and -OL cases add one more label when
        // they switch their marker on.
        mYAxisLeft.setLabelCount(5, true);
        mYAxisRight.setLabelCount(5, true);
        mYAxisLeft.setAxisMaximum(mCurrYMaxLeft);
        mYAxisLeft.setAxisMinimum(mCurrYMinLeft);
        // Y labels come from YAxisValueFormatter, which shows the unit text rather than the tick
        // value.
        mYAxisLeft.setValueFormatter(new YAxisValueFormatter());
        mYAxisRight.setEnabled(false);

        // Get the width px once and use it instead of querying for every value change
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point mScreenSize = new Point();
        display.getSize(mScreenSize);
        // The width is read once here and passed to every time-to-X conversion afterwards.
        mWidthPx = mScreenSize.x;
    }

    /**
     * Returns the card to its empty state before new data loads. It remembers the visible centre
     * time, clears entries and OL markers, resets axis bounds, stops polling, zeroes counters and
     * labels, and empties the alarm/alert list. getCurrentXAxisCenterPoint reports the saved
     * centre only while mHasUserScrolled is set.
     */
    public void resetGraphValues() {
        mPrefixPrecision = 0;
        mPrefix = 0;

        if (!mChart.isEmpty()) {
            // Save the current center point of the Min Max of the XAxis
            float[] visibleXMinMax = getVisibleXMinMax();
            // Centre of the visible X range, e.g. visible 100..300 gives 200, which is then
            // converted to a time.
            float avg = (float) (visibleXMinMax[0] + visibleXMinMax[1]) / 2;
            mCurrentXAxisCenterPoint = HIGUtil.floatToLong(avg, mSession.sessionStartTime, mWidthPx);

            // Clear the graph
            mChart.clear();
            if (mData != null) {
                mData.clearValues();
            }

            // Reset OL values
            mChart.setPositiveOLValue(0);
            mChart.setNegativeOLValue(0);
            if (null != mYAxisLeft) {
                // The axes take the mCurrY values before those fields are reset further down, so
                // the axes keep the previous bounds until new data arrives.
                mYAxisLeft.setAxisMaximum(mCurrYMaxLeft);
                mYAxisLeft.setAxisMinimum(mCurrYMinLeft);
                mYAxisLeft.setOLNegative(false);
                mYAxisLeft.setOLPositive(false);
            }

            if (null != mYAxisRight) {
                mYAxisRight.setAxisMaximum(mCurrYMaxRight);
                mYAxisRight.setAxisMinimum(mCurrYMinRight);
                mYAxisRight.setOLNegative(false);
                mYAxisRight.setOLPositive(false);
            }

            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();
        }

        // For ALL the window always spans the whole session, so the scroll state is dropped and
        // the end is recomputed; other durations keep their scrolled window.
        if (getDuration() == GraphDuration.ALL) {
            mHasUserScrolled = false;
            mCurrentXAxisCenterPoint = 0;
            mEndTime = (mSession.sessionEndTime == 0) ? TimeUtil.getGMTTimeInMillis() :
                    mSession.sessionEndTime;
            mFromTime = mSession.sessionStartTime;
        }
        cancelRunningTask();
        mAlarmCountTextView.setText(String.valueOf(0));
        mAlertCountTextView.setText(String.valueOf(0));

        // Opposite limits so the next comparison accepts any real value.
        mMinValue = Integer.MAX_VALUE;
        mMaxValue = Integer.MIN_VALUE;

        mMaxValueText.setText(INVALID_LABEL);
        mMinValueText.setText(INVALID_LABEL);
        mMaxUnitText.setText(EMPTY_TEXT);
        mMinUnitText.setText(EMPTY_TEXT);
        mMaxTime.setText(EMPTY_TEXT);
        mMinTime.setText(EMPTY_TEXT);
        // The next normal reading on each axis seeds its bounds again in addDataPoint.
        mInitializedLeftAxisRealValue = false;
        mInitializedRightAxisRealValue = false;
        // Bounds fall back to 0..1 until that first reading arrives.
        mCurrYMinRight = 0;
        mCurrYMinLeft = 0;
        mCurrYMaxRight = 1;
        mCurrYMaxLeft = 1;

        // Cleared in place and pushed to the adapter so the list view matches the zero counters.
        mVisibleAlarmAlertList.clear();
        notifyAlarmAlertList(mVisibleAlarmAlertList);

        if (mAlarmAlertListToggle != null) {
            mAlarmAlertListToggle.setChecked(false);
        }

        TextView dateText = mLayoutView.findViewById(R.id.date);
        dateText.setText(EMPTY_TEXT);

    }

    /**
     * Removes any pending live poll; onPause and resetGraphValues stop polling through here.
     */
    public void cancelRunningTask() {
        mDataPollHandler.removeCallbacks(mDataPollingRunnable);
    }

    /**
     * This is the Runnable which is executed in the handlers to fetch the Live data
     */
    protected final Handler mDataPollHandler = new Handler();

    /**
     * One live-poll cycle. It schedules the next poll first through requestLiveData, then fetches
     * readings from one second after the last seen point. With no entries or no last point, the
     * start is the time at the current X-axis maximum.
     */
    protected final Runnable mDataPollingRunnable = new Runnable() {
        @Override
        public void run() {
            requestLiveData();
            long updatedTime;
            if (mData != null && (mData.getEntryCount() == 0 || mLastDataPoint == null)) {
                updatedTime = HIGUtil.floatToLong(mXAxis.getAxisMaximum(),
                        mSession.sessionStartTime, mWidthPx);
            } else {
                updatedTime = mLastDataPoint.capturedTime;
            }
            // The 1000 ms step keeps the last point already plotted out of the next fetch.
            fetchLiveDataForSensor(mAssetId, mSensorData, updatedTime + 1000);
        }
    };

    /**
     * Schedules one poll after getPollingFrequency milliseconds, and only for an active session
     * shown at ONE_HOUR or ONE_DAY; the polling runnable calls this again each cycle to keep
     * going.
     */
    public void requestLiveData() {
        if (mIsActiveSession && (mDuration == GraphDuration.ONE_HOUR
                || mDuration == GraphDuration.ONE_DAY)) {
            mDataPollHandler.postDelayed(mDataPollingRunnable, getPollingFrequency());
        }
    }

    /**
     * Returns 0 to mean not scrolled; otherwise the centre time saved by the last
     * resetGraphValues.
     */
    public long getCurrentXAxisCenterPoint() {
        if (mHasUserScrolled) {
            return mCurrentXAxisCenterPoint;
        } else {
            // No scroll. So return 0
            return 0;
        }
    }

    /**
     * Date format for first row in Chart
     */
    private class FormatXAxisValue implements IAxisValueFormatter {
        /**
         * Turns a chart X value back into a time and formats it with the code from
         * getDateFormatBasedOnDuration, which is 0 or 1.
         */
        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean hasDate) {
            long timeMillis = HIGUtil.floatToLong(value, mSession.sessionStartTime, mWidthPx);
            return HIGUtil.getXAxisFormattedValue(mContext, timeMillis,
                    getDateFormatBasedOnDuration());
        }
    }

    /**
     * Every Y label shows the unit text from the layout; the tick value argument is not used.
     */
    protected class YAxisValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean newLine) {
            TextView unitText = mLayoutView.findViewById(R.id.test_point_unit);
            return unitText.getText().toString();
        }
    }

    /**
     * This enum represents the state for the live reading
     */
    public enum ReadingState {

        /**
         * Each constant carries a numeric value, stored in chart entries as their state, and a
         * display label used for lookups and on screen; the SerializedName is the text Gson maps
         * from JSON.
         */
        @SerializedName("normal")
        NORMAL(0, "normal"),
        @SerializedName("invalid")
        INVALID(1, "invalid"),
        @SerializedName("Open")
        OPEN(2, "Open"),
        @SerializedName("OL")
        OL(3, "OL"),
        @SerializedName("-OL")
        OLN(4, "-OL"),
        @SerializedName("connecting")
        CONNECTING(5, "connecting"),
        /**
         * OPEN_TC serializes as "Open TC" but shares the label "Open" with OPEN, so
         * getEnum("Open") returns OPEN, the earlier constant.
         */
        @SerializedName("Open TC")
        OPEN_TC(6, "Open"),  // on Activity its just Open
        @SerializedName(" ")
        NORMAL_3540(7, " "),
        @SerializedName("NAN")
        NAN(8, "NAN"),
        @SerializedName("----")
        INVALID_DATA(9, "----"),
        /**
         * NC_ALERT_NORMAL serializes as an empty string but shares its label with INVALID_DATA, so
         * getEnum on that label yields INVALID_DATA.
         */
        @SerializedName("")
        NC_ALERT_NORMAL(10, "----"), // Not connected Alert but state is normal
        @SerializedName("INVALID_3560")
        INVALID_3560(11, "INVALID_3560");

        private final int mValue;
        private final String mLabel;

        private ReadingState(int value, String displayLabel) {
            mValue = value;
            mLabel = displayLabel;
        }

        public int getValue() {
            return mValue;
        }

        public String getLabel() {
            return mLabel;
        }

        /**
         * Matches on the display label, not the name or serialized value, and returns the first
         * matching constant in declaration order. An unknown or null label throws
         * EnumNotFoundException.
         */
        public static ReadingState getEnum(String unitValue) {

            for (ReadingState value : ReadingState.values()) {
                if (value.getLabel().equals(unitValue)) {
                    return value;
                }
            }

            // ENUM not found. Hence throw exception
            throw new EnumNotFoundException(unitValue);
        }
    }

    /**
     * This enum represents the units that need to be displayed on the layout. Please do not change
     * these units
     */
    public enum Unit {
        /**
         * Display string for each unit; TEMP_C and TEMP_F use the single degree-Celsius and
         * degree-Fahrenheit characters.
         */
        VAC("VAC"),
        VDC("VDC"),
        AAC("AAC"),
        ADC("ADC"),
        TEMP_C("\u2103"),
        TEMP_F("\u2109"),
        TEMP_UNIT_TYPE_F("F"),
        /**
         * TEMP_UNIT_TYPE_C and C both display "C", so getValue("C") returns TEMP_UNIT_TYPE_C, the
         * earlier constant.
         */
        TEMP_UNIT_TYPE_C("C"),
        NONE(""),
        A("A"),
        AB("AB"),
        L1("L1"),
        L12("L12"),
        B("B"),
        BC("BC"),
        L2("L2"),
        L23("L23"),
        C("C"),
        CA("CA"),
        L3("L3"),
        L31("L31"),
        HZ("Hz"),
        W("kW"),
        TOT("Tot"),
        APPARENT_POWERA("APPARENT_POWERA"),
        APPARENT_POWERB("APPARENT_POWERB"),
        APPARENT_POWERC("APPARENT_POWERC"),
        APPARENT_POWERTot("APPARENT_POWERTot"),
        NON_ACTIVE_POWERA("NON_ACTIVE_POWERA"),
        NON_ACTIVE_POWERB("NON_ACTIVE_POWERB"),
        NON_ACTIVE_POWERC("NON_ACTIVE_POWERC"),
        NON_ACTIVE_POWERTot("NON_ACTIVE_POWERTot"),
        ACTIVE_POWERA("ACTIVE_POWERA"),
        ACTIVE_POWERB("ACTIVE_POWERB"),
        ACTIVE_POWERC("ACTIVE_POWERC"),
        ACTIVE_POWERTot("ACTIVE_POWERTot"),
        Freq("Freq"),
        PERCENTAGE("%"),
        G("g"),
        IN_S("in/s"),
        MM_S("mm/s");

        private final String displayUnit;

        Unit(String displayValue) {
            displayUnit = displayValue;
        }

        public String value() {
            return displayUnit;
        }

        /**
         * First match by display string in declaration order; throws EnumNotFoundException when no
         * constant matches.
         */
        public static Unit getValue(String unitValue) {

            for (Unit value : Unit.values()) {
                if (value.value().equals(unitValue)) {
                    return value;
                }
            }

            // ENUM not found. Hence throw exception
            throw new EnumNotFoundException(unitValue);
        }
    }

    /**
     * UNKNOWN makes getSessionGraphView choose a default; ALL spans the whole session.
     */
    public enum GraphDuration {
        UNKNOWN,
        ONE_HOUR,
        ONE_DAY,
        ONE_WEEK,
        ONE_MONTH,
        EIGHT_HOUR,
        THREE_WEEK,
        ALL
    }

    /**
     * Clear any highlighted point in the graph
     */
    public void resetHighlightedLines() {

        //Before highlighting new value
        //Reset all highlighted values
        mChart.highlightValue(null);
    }

    /**
     * Called when the Activity is 'paused'
     */
    @Override
    public void onPause() {
        // Only live polling stops; the chart data is kept for when the card is shown again.
        cancelRunningTask();
    }

    public GraphDuration getDuration() {
        return mDuration;
    }

    /**
     * Does nothing in this class; DataLoadingAsyncTask calls it with the last loaded point after
     * each load.
     */
    @Override
    public void updatePrefixPrecision(final DataPoint latestDataPoint) {
    }

    /**
     * Reacts to one reading. Normal non-alert values widen the Y bounds through setMaxMin,
     * invalid, connecting, NAN, open and OL states write their label to the reading field, and OL
     * or -OL switch on a marker band beyond the left axis. The band sits 15% of the current left
     * range past the axis, or 0.15 * 0.15 when the value is at most 1 or the range is empty; e.g.
     * left range 0..100 puts the OL line at 115.
     */
    private void updateUIBasedOnReadingState(DataPoint dataPoint, boolean historicalData,
            YAxis.AxisDependency axis) {
        final double min = 0.15f;

        double diff;
        if (!(dataPoint.value <= 1) && Float.compare(mCurrYMaxLeft, mCurrYMinLeft) != 0) {
            diff = mCurrYMaxLeft - mCurrYMinLeft;
        } else {
            diff = min;
        }
        switch (dataPoint.readingState) {
            case NORMAL:
            case NORMAL_3540:
                if (dataPoint.alertTriggered) {
                    return;
                }
                setMaxMin((float) dataPoint.value, axis);
                break;
            case INVALID:
            case CONNECTING:
            case NAN:
                updateReadingLayout(INVALID_LABEL, historicalData);
                break;
            case NC_ALERT_NORMAL:
                break;
            case OPEN:
            case OPEN_TC:
                updateReadingLayout(ReadingState.OPEN.getLabel(), historicalData);
                break;
            case OL:
                updateReadingLayout(ReadingState.OL.getLabel(), historicalData);

                // The extra label slot is added only once, when the positive OL flag first turns
                // on; resetGraphValues turns the flag back off.
                if (!mYAxisLeft.isPositiveOL()) {
                    mYAxisLeft.setOLPositive(true);
                    mYAxisLeft.setLabelCount(mYAxisLeft.getLabelCount() + 1, true);
                }

                float posOLGraphVal = (float) (mCurrYMaxLeft + (diff * min));
                // The OL marker only ever moves up here, so a later smaller range keeps the higher
                // marker.
                if (mChart.getPositiveOLValue() < posOLGraphVal) {
                    mChart.setPositiveOLValue(posOLGraphVal);
                }

                mChart.notifyDataSetChanged();

                break;
            case OLN:
                updateReadingLayout(ReadingState.OLN.getLabel(), historicalData);

                if (!mYAxisLeft.isNegativeOL()) {
                    mYAxisLeft.setOLNegative(true);
                    mYAxisLeft.setLabelCount(mYAxisLeft.getLabelCount() + 1, true);
                    mChart.notifyDataSetChanged();
                }

                float negOLGraphVal = (float) (mCurrYMinLeft - (diff * min));
                // Mirrors the OL case: the -OL marker only ever moves down.
                if (mChart.getNegativeOLValue() > negOLGraphVal) {
                    mChart.setNegativeOLValue(negOLGraphVal);
                }
                break;
            default:
                updateReadingLayout(INVALID_LABEL, historicalData);
                break;
        }
    }

    public Unit getUnit() {
        return mUnit;
    }

    /**
     * Widens one axis so val sits at least 15% of the range inside each bound, then tidies the
     * bounds. A span over 5 is rounded out through HIGUtil and grown until it divides by 4; a span
     * of 1 or less gets padding of four times the span on each side. Results go back to the mCurrY
     * fields and onto the axis.
     */
    protected void setMaxMin(float val, YAxis.AxisDependency axis) {
        float maxY, minY;
        YAxis yAxisLeft;

        if (axis == YAxis.AxisDependency.LEFT) {
            maxY = mCurrYMaxLeft;
            minY = mCurrYMinLeft;
            // Despite its name, yAxisLeft holds the right axis when axis is RIGHT; it is simply
            // the axis being adjusted.
            yAxisLeft = mYAxisLeft;
        } else {
            maxY = mCurrYMaxRight;
            minY = mCurrYMinRight;
            yAxisLeft = mYAxisRight;
        }
        final double min = 0.15f;

        double diff;
        // Use the current axis range only for values above 1 with a non-empty range
        if (!(val <= 1) && Float.compare(maxY, minY) != 0) {
            diff = maxY - minY;
        } else {
            // At or below 1, or with an empty range, the margin is fixed at 0.15 * 0.15 = 0.0225.
            diff = min;
        }
        // Example: range 0..100 gives a margin of 15, so a value of 10 moves the minimum to -5.
        if (val < minY + (diff * min)) {
            minY = (float) (val - (diff * min));
            // An active -OL marker follows the new minimum down so it stays below the data.
            if (yAxisLeft.isNegativeOL() && mChart.getNegativeOLValue() >= minY) {
                mChart.setNegativeOLValue(minY);
            }
        }

        if (val > maxY - (diff * min)) {
            maxY = (float) (val + (diff * min));
            if (yAxisLeft.isPositiveOL() && mChart.getPositiveOLValue() <= maxY) {
                // An active OL marker moves to the new maximum plus a full range.
                mChart.setPositiveOLValue((float) (maxY + diff));
            }
        }

        float maxAxisDiff = maxY - minY;
        if (maxAxisDiff > 5) {
            float roundUpMaxVal = HIGUtil.roundUp(maxY);
            float roundDownMinVal = HIGUtil.roundDown(minY);
            float diffRoundUpMinVal = roundUpMaxVal - roundDownMinVal;
            int labelRange = 1;

            // Grows the span by 1 until it divides by 4, at most four times; e.g. a span of 10
            // becomes 12 after two steps.
            while (labelRange < 5) {
                if (Float.compare(diffRoundUpMinVal % 4, 0) != 0) {
                    diffRoundUpMinVal++;
                    labelRange++;
                } else {
                    break;
                }
            }

            // Set Axis Max Value
            if (val > roundUpMaxVal) {
                // Only when the value lies above the rounded max is the max moved to the rounded
                // min plus the grown span; otherwise the rounded max stays as it is.
                roundUpMaxVal = roundDownMinVal + diffRoundUpMinVal;
            }

            maxY = Math.round(roundUpMaxVal);
            minY = Math.round(roundDownMinVal);
        } else if (maxAxisDiff <= 1) {
            //Add padding for small values
            float temp = maxAxisDiff * 4;

            // Example: a span of 0.5 pads 2 on each side, so 1..1.5 becomes -1..3.5.
            maxY = maxY + temp;
            minY = minY - temp;
        }

        // Stored back in the mCurrY fields so the next reading widens from these bounds.
        if (axis == YAxis.AxisDependency.LEFT) {
            mCurrYMaxLeft = maxY;
            mCurrYMinLeft = minY;
        } else {
            mCurrYMaxRight = maxY;
            mCurrYMinRight = minY;
        }
        yAxisLeft.setAxisMaximum(maxY);
        yAxisLeft.setAxisMinimum(minY);
        mChart.notifyDataSetChanged();
    }

    /**
     * Appends polled readings per key, but only for ONE_HOUR and ONE_DAY. Placeholders are removed
     * first, each reading is plotted and written to the live value field, and the last one becomes
     * mLastDataPoint, which the next poll starts from.
     */
    public void addLiveReadings(HashMap<String, List<DataPoint>> newData, GraphDuration duration) {

        for (Map.Entry<String, List<DataPoint>> iter : newData.entrySet()) {
            if (duration == GraphDuration.ONE_HOUR || duration == GraphDuration.ONE_DAY) {
                // One Hour and One Day are the only interesting scenarios when we need to poll for
                // live data

                List<DataPoint> dataPoints = iter.getValue();

                int dataSetIndex = getDataSetIndex(iter.getKey());

                YAxis.AxisDependency axis;
                if (mChart.getLineData() == null
                        || mChart.getLineData().getDataSetByIndex(dataSetIndex) == null) {
                    // Keys whose data set does not exist yet are skipped, e.g. before initGraph
                    // and addDataSet have built the sets.
                    continue;
                }

                axis = mChart.getLineData().getDataSetByIndex(dataSetIndex).getAxisDependency();

                // HIGUtil clears the placeholder points from the set before the new readings are
                // appended.
                removeFirstAndLastDummyDataPoints(dataSetIndex);

                if (null != dataPoints && !dataPoints.isEmpty()) {
                    for (DataPoint dataPoint : iter.getValue()) {
                        addLiveDataToGraph(dataPoint, dataSetIndex, axis);
                        updateReadingLayout(dataPoint, false);
                        mLastDataPoint = dataPoint;
                    }
                }

                // Runs even when the batch was empty, refreshing with the previous last point.
                updateAlarmInfo(mLastDataPoint);
            }
        }
    }

    LineDataSet createSet(int color) {
        return createSet(color, YAxis.AxisDependency.LEFT);
    }

    /**
     * Line-only data set: no circles, values drawn at size 9, a vertical-only highlight and the
     * given axis; entries are added later through mData.
     */
    LineDataSet createSet(int color, YAxis.AxisDependency axis) {

        LineDataSet set = new LineDataSet(null, null);
        set.setHighLightColor(Color.rgb(226, 81, 83));
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setAxisDependency(axis);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        set.setDrawHorizontalHighlightIndicator(false);
        return set;
    }

    private View getView() {
        return mLayoutView;
    }

    /**
     * Counts alarms, and everything else as alerts, then sets the icons. A positive alarm count
     * shows the red icon with its count; with none, a grey icon shows if alarms are configured for
     * the session's sensors, otherwise both views are hidden. The alert icon and count show only
     * for a positive count.
     */
    private void updateAlarmAlertCount(List<ActiveMonitorAlarmAlertData> alarmAlertList) {
        int alert = 0, alarm = 0;

        for (ActiveMonitorAlarmAlertData obj : alarmAlertList) {
            if (obj.isAlarm()) {
                alarm++;
            } else {
                alert++;
            }
        }

        mAlarmCountTextView.setText(String.valueOf(alarm));
        mAlarmIconView.setVisibility(View.VISIBLE);
        mAlarmCountTextView.setVisibility(View.VISIBLE);

        if (alarm > 0) {
            mAlarmIconView.setImageResource(R.drawable.alarm_red_icon);
            mAlarmCountTextView.setTextColor(ContextCompat.getColor(mContext,
                    R.color.alarm_count_label_color));
        } else {
            // The database is queried for configured alarms only when no alarm fired in the
            // visible range.
            boolean alarmSet = Alarm.isAlarmSet(
                    FlukeDatabaseHelper.getInstance(mContext).openDatabase(), mSession.sensors);
            if (alarmSet) {
                mAlarmIconView.setImageResource(R.drawable.alarm_darkgray);
                mAlarmCountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey));
            } else {
                mAlarmIconView.setVisibility(View.INVISIBLE);
                mAlarmCountTextView.setVisibility(View.INVISIBLE);
            }
        }

        if (alert > 0) {
            mAlertIconView.setVisibility(View.VISIBLE);
            mAlertCountTextView.setVisibility(View.VISIBLE);
            mAlertCountTextView.setText(String.valueOf(alert));
        } else {
            mAlertIconView.setVisibility(View.INVISIBLE);
            mAlertCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only sets the field; the time window, label count and polling keep their old values until
     * recomputed elsewhere.
     */
    public void setGraphDuration(GraphDuration duration) {
        mDuration = duration;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public SensorData getSensorData() {
        return mSensorData;
    }

    /**
     * Forward load through DataLoadingAsyncTask, which appends the given points per data set key.
     */
    public void updateDataSetEnd(HashMap<String, List<DataPoint>> data) {
        // Run the async task
        new DataLoadingAsyncTask().execute(data);
    }

    /**
     * The visible progress bar doubles as the request-pending flag read by isRequestPending.
     */
    public void startWaitDialog() {
        progressBarHolder.setVisibility(View.VISIBLE);
    }

    /**
     * The bar is hidden 500 ms later, so gestures stay ignored for that half second after a load
     * ends.
     */
    public void dismissWaitDialog() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBarHolder.setVisibility(View.GONE);
            }
        }, 500);
    }

    /**
     * Copies one data set's entries into a new list, so the callers' slicing and clearing leave
     * the set's own list untouched; returns an empty list when mData has no sets.
     */
    protected List<Entry> backUpCurrentEntries(int index) {
        List<Entry> entries = new ArrayList<>();
        List<ILineDataSet> dataSets = mData.getDataSets();

        if (dataSets != null && !dataSets.isEmpty()) {
            ILineDataSet dataSet = dataSets.get(index);
            entries.addAll(dataSet.getEntries());
        }

        return entries;
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        //Do Nothing
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        //Do Nothing
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        //Do Nothing
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        //Do Nothing
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        //Do Nothing
    }

    /**
     * Translation is not tracked; fetch decisions wait for onChartGestureEnd.
     */
    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        //Do Nothing
    }

    /**
     * After ALARM_UPDATE_DELAY ms refreshes the date row, alarm list and min/max labels, passes
     * the point to onDrawCompleted (null when called from addEmptyDataPoints), and applies
     * connectionLayoutVisible.
     */
    private void updateAlarmInfo(final DataPoint dataPoint) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSecondRowDate();
                populateAlarmAlertList();
                updateGraphMinMaxValue();
                onDrawCompleted(dataPoint);
                mSensorConnectionLost.setVisibility(connectionLayoutVisible);
            }
        }, ALARM_UPDATE_DELAY);
    }

    /**
     * Backward load through DataHistoryAsyncTask, which adds older points ahead of the loaded
     * ones.
     */
    public void updateDataSetHistory(HashMap<String, List<DataPoint>> data) {
        new DataHistoryAsyncTask().execute(data);
    }

    /**
     * Add live data to the graph
     */
    private void addLiveDataToGraph(DataPoint dataPoint, int dataSetIndex,
            YAxis.AxisDependency axis) {
        // While a load is pending the live point is dropped, not queued.
        if (!isRequestPending()) {
            // Only add the data point if no request is pending
            addDataPoint(dataPoint, false, dataSetIndex, axis);
            mChart.notifyDataSetChanged();
            // Moves to the newest X, resets zoom, then caps the visible width at the duration's
            // span from getSpacing.
            mChart.moveViewToX(mXAxis.getAxisMaximum());
            mChart.fitScreen();
            mChart.setVisibleXRangeMaximum(getSpacing());
        }
    }

    /**
     * Turns one DataPoint into a chart entry at the X mapped from its capture time and adds it to
     * the given set, at index 0 when fromHistorical, otherwise at the end. Y is NaN for open,
     * invalid, connecting and NAN states, which breaks the line there; alert points keep their
     * value but are flagged. The first normal, non-alert point on each axis seeds that axis's
     * bounds.
     */
    private void addDataPoint(DataPoint dataPoint, boolean fromHistorical, int dataSetIndex,
            YAxis.AxisDependency axis) {

        // Points without a capture time are dropped.
        if (dataPoint.capturedTime == 0) {
            return;
        }

        // Open is recognised from the state string, case-insensitively, independent of
        // readingState.
        boolean isOpen = ReadingState.OPEN.getLabel().equalsIgnoreCase(dataPoint.state);
        if (!isOpen && ((dataPoint.readingState == ReadingState.NORMAL
                || dataPoint.readingState == ReadingState.NORMAL_3540)
                && !dataPoint.alertTriggered)) {
            if (YAxis.AxisDependency.LEFT == axis && !mInitializedLeftAxisRealValue) {
                mInitializedLeftAxisRealValue = true;
                // Only the left axis also seeds mMinValue and mMaxValue.
                mCurrYMinLeft = mMinValue = (float) dataPoint.value;
                mCurrYMaxLeft = mMaxValue = (float) dataPoint.value;

            } else if (YAxis.AxisDependency.RIGHT == axis && !mInitializedRightAxisRealValue) {
                mInitializedRightAxisRealValue = true;
                mCurrYMinRight = (float) dataPoint.value;
                mCurrYMaxRight = (float) dataPoint.value;
            }
        }

        if (!isOpen) {
            // Passes the field mIsHistoricalData rather than the fromHistorical argument.
            updateUIBasedOnReadingState(dataPoint, mIsHistoricalData, axis);
        }

        int resId = getResourceIdToDisplay(dataPoint);
        Entry entry;
        if (isOpen) {
            // Open entries carry NaN as Y and OPEN's value as state, whatever readingState says.
            entry = new Entry(HIGUtil.longToFloat(dataPoint.capturedTime, mSession
                    .sessionStartTime, mWidthPx), Float
                    .NaN, resId, ReadingState.OPEN.getValue(), dataPoint);
        } else if (dataPoint.alertTriggered) {
            entry = new Entry(
                    HIGUtil.longToFloat(dataPoint.capturedTime, mSession.sessionStartTime, mWidthPx),
                    (float) dataPoint.value, resId, dataPoint.readingState.getValue(),
                    dataPoint);
            entry.setAlert(true);

            // Alert points update connection state only when added live during an active session.
            if (mIsActiveSession && !fromHistorical) {
                setConnectionLayoutVisibility(dataPoint);
            }
        } else {
            float yValue = (float) dataPoint.value;
            //Do not show line for open circuit and invalid readings it will break the line
            if (dataPoint.readingState == ReadingState.OPEN
                    || dataPoint.readingState == ReadingState.INVALID
                    || dataPoint.readingState == ReadingState.CONNECTING
                    || dataPoint.readingState == ReadingState.NAN) {
                yValue = Float.NaN;
            }
            entry = new Entry(HIGUtil.longToFloat(dataPoint.capturedTime, mSession
                    .sessionStartTime, mWidthPx), yValue, resId, dataPoint.readingState.getValue(),
                    dataPoint);
            // Other live additions update connection state whether or not the session is active.
            if (!fromHistorical) {
                setConnectionLayoutVisibility(dataPoint);
            }
        }

        //Add entry to Dataset
        if (fromHistorical) {
            // Historical entries go through the index-taking addEntry at position 0; all others
            // are appended.
            mData.addEntry(0, entry, dataSetIndex);
        } else {
            mData.addEntry(entry, dataSetIndex);
        }
    }

    /**
     * Recomputes the min/max labels from the entries in the visible X range. Labels are reset
     * first, normal points go through updateMinMaxForHistory, and any OL or -OL point sets the max
     * or min label to that text. Entries with the alert icon are skipped; alarm entries still
     * count.
     */
    protected void updateGraphMinMaxValue() {
        if (mData != null && mData.getEntryCount() > 0) {
            //Reset the Min and Max for every update
            mMinValue = Integer.MAX_VALUE;
            mMaxValue = Integer.MIN_VALUE;
            List<Entry> entryList = getVisibleGraphEntryList();
            mMaxValueText.setText(INVALID_LABEL);
            mMinValueText.setText(INVALID_LABEL);
            mMinUnitText.setText(EMPTY_TEXT);
            mMaxUnitText.setText(EMPTY_TEXT);
            mMaxTime.setText(EMPTY_TEXT);
            mMinTime.setText(EMPTY_TEXT);

            for (Entry e : entryList) {
                DataPoint data = (DataPoint) e.getData();

                if (data != null) {
                    ReadingState state = data.readingState;

                    // Process if not an alert data
                    if (e.getResId() == R.drawable.alert_red_icon) {
                        continue;
                    }

                    switch (state) {
                        case NORMAL:
                        case NORMAL_3540:
                            updateMinMaxForHistory(e);
                            break;
                        case OL:
                            mMaxValueText.setText("OL");
                            mMaxUnitText.setText(EMPTY_TEXT);
                            break;
                        case OLN:
                            mMinValueText.setText("-OL");
                            mMinUnitText.setText(EMPTY_TEXT);
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * Collects, per key, the visible entries carrying an icon (non-zero resId) and hands their
     * DataPoints, with mAlarmData, to a GraphDataAsyncTask running GET_ALERT_LIST; results come
     * back through onAlarmAlertReceived.
     */
    private void populateAlarmAlertList() {
        if (mData != null && mData.getEntryCount() > 0) {
            HashMap<String, List<DataPoint>> dataPointMap = new HashMap<>();

            Map<String, List<Entry>> visibleEntryList = getEntryListForPhase();
            for (String phase : visibleEntryList.keySet()) {
                List<Entry> entryList = visibleEntryList.get(phase);
                List<DataPoint> dataPointList = new ArrayList<>();
                for (Entry e : entryList) {
                    int resId = e.getResId();
                    if (resId != 0) {
                        DataPoint dataPoint = (DataPoint) e.getData();
                        dataPointList.add(dataPoint);
                    }
                }

                dataPointMap.put(phase, dataPointList);
            }

            GraphDataAsyncTask task = new GraphDataAsyncTask(mContext, dataPointMap,
                    mAlarmData, mAssetId, BaseIOTGraph.this);
            task.execute(BaseGraphActivity.AsyncDBAction.GET_ALERT_LIST);
            task.registerAlarmAlertReceiver(BaseIOTGraph.this);
        }
    }

    /**
     * Gathers entries from every data set whose X lies inside the visible range. The entries
     * nearest the lowest and highest visible X give a start and end index, with end capped against
     * the set size, and that slice of the copied list is filtered by X again. Sets with no usable
     * slice contribute nothing.
     */
    public List<Entry> getVisibleGraphEntryList() {
        List<Entry> entryList = new ArrayList<>();
        for (Integer index : mDataSetIndex.values()) {
            List<Entry> entries = backUpCurrentEntries(index);
            float minXAxis = mChart.getLowestVisibleX();
            float maxXAxis = mChart.getHighestVisibleX();

            ILineDataSet dataSet = mData.getDataSetByIndex(index);
            if (dataSet != null) {
                // Float.NaN as the closest-Y argument makes the lookup go by X only.
                Entry lower = dataSet.getEntryForXValue(minXAxis, Float.NaN);
                int start = dataSet.getEntryIndex(lower);
                Entry high = dataSet.getEntryForXValue(maxXAxis, Float.NaN);
                int end = dataSet.getEntryIndex(high) + 1;

                if (end > dataSet.getEntryCount()) {
                    end = dataSet.getEntryCount() - 1;
                }

                // A failed lookup gives index -1, so such sets, and slices running past the copy,
                // are skipped.
                if (start >= 0 && end > start && entries != null && entries.size() > end - 1) {
                    List<Entry> visibleData = entries.subList(start, end);
                    for (Entry entry : visibleData) {
                        // The nearest-entry lookup can land just outside the range, so each
                        // entry's X is checked again.
                        if (entry.getX() >= minXAxis && entry.getX() <= maxXAxis) {
                            entryList.add(entry);
                        }
                    }
                    entries.clear();
                }
            }
        }
        return entryList;
    }

    /**
     * Same slicing as getVisibleGraphEntryList, but grouped by key and without the second X check,
     * so entries just past either edge can be included. Keys without a usable slice are absent
     * from the map.
     */
    private Map<String, List<Entry>> getEntryListForPhase() {
        Map<String, List<Entry>> entryList = new HashMap<>();

        for (String phase : mDataSetIndex.keySet()) {
            List<Entry> entries = backUpCurrentEntries(mDataSetIndex.get(phase));
            float minXAxis = mChart.getLowestVisibleX();
            float maxXAxis = mChart.getHighestVisibleX();

            ILineDataSet dataSet = mData.getDataSetByIndex(mDataSetIndex.get(phase));
            if (dataSet != null) {
                Entry lower = dataSet.getEntryForXValue(minXAxis, Float.NaN);
                int start = dataSet.getEntryIndex(lower);
                Entry high = dataSet.getEntryForXValue(maxXAxis, Float.NaN);
                int end = dataSet.getEntryIndex(high) + 1;

                if (end > dataSet.getEntryCount()) {
                    end = dataSet.getEntryCount() - 1;
                }

                if (start >= 0 && end > start
                        && entries != null && entries.size() > end - 1) {
                    List<Entry> visibleData = entries.subList(start, end);
                    entryList.put(phase, visibleData);
                }
            }
        }

        return entryList;
    }

    /**
     * Half the session sampling rate when one is set, e.g. 10000 gives a poll every 5000 ms;
     * otherwise 6000 ms for ONE_HOUR, 24000 ms for ONE_DAY and 0 for every other duration.
     */
    protected long getPollingFrequency() {

        long pollingFrequency = 0;
        if (mSession.samplingRate != 0) {
            return (mSession.samplingRate / 2);
        }

        switch (mDuration) {
            case ONE_HOUR:
                pollingFrequency = 6000;
                break;

            case ONE_DAY:
                pollingFrequency = 24000;
                break;

            default:
                break;
        }

        return pollingFrequency;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    private float[] getXAxisMinMax() {
        return new float[]{mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum()};
    }

    private float[] getVisibleXMinMax() {
        return new float[]{mChart.getLowestVisibleX(), mChart.getHighestVisibleX()};
    }

    /**
     * Visible X bounds converted to times, lower bound first.
     */
    public long[] getVisibleTimeRange() {
        long lowerBound;
        lowerBound = HIGUtil.floatToLong(mChart.getLowestVisibleX(), mSession.sessionStartTime,
                mWidthPx);
        long upperBound;
        upperBound = HIGUtil.floatToLong(mChart.getHighestVisibleX(), mSession.sessionStartTime,
                mWidthPx);
        long[] bounds = new long[2];
        bounds[0] = lowerBound;
        bounds[1] = upperBound;
        return bounds;
    }

    public String getFormattedUnit(int prefix) {
        return (HIGUtil.getPrefixLabel(prefix)) + mUnitValue;
    }

    /**
     * Unit text last passed to updateUnits; getFormattedUnit puts the label for a prefix code in
     * front of it.
     */
    public String mUnitValue;

    /**
     * Builds the older window that ends at px, the earliest loaded time, with the start taken from
     * HIGUtil for the current duration. Returns an empty array once px is at or before the session
     * start, which tells onChartGestureEnd there is nothing earlier.
     */
    private long[] getFromToTimeForRightScroll(long px) {
        long from = HIGUtil.getFromToTime(px, getDuration(), true);
        if (px <= mSession.sessionStartTime) {
            // We have reached the beginning.
            // Nothing to display
            return new long[]{};
        }

        return new long[]{from, px};
    }

    /**
     * This function determines the fromTime and toTime for data which needs to requested for the
     * given current viewable xAxis
     *
     * @return empty array if nothing needs to be requested, else
     * [0] : fromTime
     * [1] : toTime
     */
    private long[] getFromToTimeForLeftScroll() {
        // Get the toTime to be used to get the x Axis max value
        long xAxisMaxPx, from;
        // Milliseconds in one second.
        long SECONDS = 1000;

        // Upper limit for fetching: now for an active session, the session end otherwise.
        if (isActiveSession()) {
            xAxisMaxPx = TimeUtil.getGMTTimeInMillis();
        } else {
            xAxisMaxPx = mSession.sessionEndTime;
        }

        // Full axis range; its maximum is the newest loaded X.
        float[] volatileMinMax = getXAxisMinMax();

        // XAxis max
        long xMaxPx = HIGUtil.floatToLong(volatileMinMax[1], mSession.sessionStartTime, mWidthPx);

        // Add a delay of 1 second. Else it will be the same value
        xMaxPx += (SECONDS);

        // Get the fromTime to be used to get the range for X-Axis max value
        from = HIGUtil.getFromToTime(xMaxPx, getDuration(), false);
        //If live data is available and the data has scrolled until the latest live data don't fetch
        // more data
        if (isActiveSession() && xMaxPx >= TimeUtil.getGMTTimeInMillis()) {
            return new long[]{};
        }

        // Stops when the window collapses to one time or the loaded maximum already reaches the
        // limit.
        if (xMaxPx == from || xMaxPx >= xAxisMaxPx) {

            // Already displayed all data
            // Nothing To Display
            return new long[]{};

        }

        // is current time falls between fromPx and toPx
        if (from >= xAxisMaxPx) {
            // This can occur only at the end. Request should be live
            requestLiveData();
        } else {
            // The window ends at from, unless from reaches the limit; then the range is capped at
            // the limit and a live poll is scheduled too. Example with xMaxPx 1000 and limit 5000:
            // from 3000 gives [1000, 3000], while from 7000 gives [1000, 5000].
            xAxisMaxPx = from;
        }

        return new long[]{xMaxPx, xAxisMaxPx};

    }

    /**
     * Visible X span for each duration, as multiples of the screen width: one width for ONE_HOUR,
     * 24 for ONE_DAY, 24 * 7 for ONE_WEEK and so on, so with a 1080 px screen a day spans 25920
     * units. ALL multiplies by the entry count and UNKNOWN gives 0.
     */
    private int getSpacing() {
        switch (mDuration) {
            case ONE_HOUR:
                return mWidthPx;
            case ONE_DAY:
                return (mWidthPx * 24);
            case ONE_WEEK:
                return (mWidthPx * 24 * 7);
            case ONE_MONTH:
                return (mWidthPx * 24 * 30);
            case ALL:
                return mData.getEntryCount() * mWidthPx;
            case EIGHT_HOUR:
                return mWidthPx * 8;
            case THREE_WEEK:
                return mWidthPx * 24 * 7 * 3;
            default:
                return 0;
        }
    }

    /**
     * Format code 0 for hour, day and eight-hour views; 1 for week, month and three-week views, or
     * for any window of a day (86400000 ms) or longer; 0 otherwise. For ALL the window length
     * decides.
     */
    public int getDateFormatBasedOnDuration() {

        if (getDuration() == GraphDuration.ONE_HOUR || getDuration() == GraphDuration.ONE_DAY
                || getDuration() == GraphDuration.EIGHT_HOUR) {
            return 0;
        } else if (getDuration() == GraphDuration.ONE_WEEK
                || getDuration() == GraphDuration.ONE_MONTH
                || getDuration() == GraphDuration.THREE_WEEK
                || mEndTime - mSession.sessionStartTime >= 86400000L) {
            return 1;
        }
        return 0;
    }

    /**
     * Writes the date at the visible centre into the date view: format 1 for hour, day and
     * eight-hour views, 2 for week, month and three-week views, and for ALL 1 when the window is
     * under a week (604800000 ms) and 2 otherwise. Other durations leave the view unchanged.
     */
    private void updateSecondRowDate() {
        if (mData.getEntryCount() == 0) {
            return;
        }

        float graphCenterX = (mChart.getLowestVisibleX() + mChart.getHighestVisibleX()) / 2;

        long pt = HIGUtil
                .floatToLong(graphCenterX, mSession.sessionStartTime, mWidthPx);

        if (getDuration() == GraphDuration.ONE_HOUR || getDuration() == GraphDuration.ONE_DAY
                || getDuration() == GraphDuration.EIGHT_HOUR) {
            TextView txtView = mLayoutView.findViewById(R.id.date);
            txtView.setText(HIGUtil
                    .getXAxisFormattedValue(mContext, pt, 1));

        } else if (getDuration() == GraphDuration.ONE_WEEK
                || getDuration() == GraphDuration.ONE_MONTH
                || getDuration() == GraphDuration.THREE_WEEK) {
            TextView txtView = mLayoutView.findViewById(R.id.date);
            txtView.setText(HIGUtil.getXAxisFormattedValue(mContext, pt, 2));

        } else if (getDuration() == GraphDuration.ALL) {
            if (mEndTime - mSession.sessionStartTime < 604800000L) {
                TextView txtView = mLayoutView.findViewById(R.id.date);
                txtView.setText(HIGUtil.getXAxisFormattedValue(mContext, pt, 1));
            } else {
                TextView txtView = mLayoutView.findViewById(R.id.date);
                txtView.setText(HIGUtil.getXAxisFormattedValue(mContext, pt, 2));
            }
        }
    }

    public void highlightAlertAlarm(final String phaseLabel, final long time) {
        // Single-stack case: highlights on stack 0.
        highlightAlertAlarm(phaseLabel, time, 0);
    }

    /**
     * Default implementation for Highlight.
     * For multiple stack, differentiate by stackIndex
     */
    public void highlightAlertAlarm(final String phaseLabel, final long time, final int stackIndex) {
        final int datasetIndex = getDataSetIndex(phaseLabel);

        // Falls back to index 0, the first entry, when no entry's X equals the mapped time.
        int xIndex = 0;

        ILineDataSet set = mData.getDataSetByIndex(datasetIndex);

        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry != null) {
                    float xVal = entry.getX();
                    float actualTime = HIGUtil.longToFloat(time, mSession.sessionStartTime, mWidthPx);
                    // Exact float comparison: the time must map to the very X the entry was
                    // created with.
                    if (actualTime == xVal) {
                        xIndex = i;
                        break;
                    }
                }
            }
        }
        mChart.highlightPoint(xIndex, datasetIndex, stackIndex);
    }

    /**
     * >>>>>>> Graph ASYNC based data retriever <<<<<<<<<<<
     */
    private final class DataLoadingAsyncTask extends
            AsyncTask<HashMap<String, List<DataPoint>>, Void, Void> {
        /**
         * Indicates whether or not we need to refresh the UI
         */
        private boolean refresh;

        /**
         * The incoming data points
         */
        private HashMap<String, List<DataPoint>> mDataPoints;

        /**
         * On an empty graph builds the chart and data sets before loading and sets refresh, which
         * makes onPostExecute skip the visible-span cap.
         */
        @Override
        protected void onPreExecute() {
            // refresh if no data exists
            if (mData.getEntryCount() == 0) {
                refresh = true;
                initGraph();
                addDataSet();
            }
        }

        @Override
        protected Void doInBackground(HashMap<String, List<DataPoint>>... params) {

            mDataPoints = params[0];

            if (null != mDataPoints && !mDataPoints.isEmpty()) {
                // Time at the current X-axis maximum; once the user has scrolled, points captured
                // before it are skipped.
                float xAxisMax = getXAxisMinMax()[1];
                long timeXAxis = HIGUtil.floatToLong(xAxisMax, mSession.sessionStartTime,
                        mWidthPx);

                for (Map.Entry<String, List<DataPoint>> iter : mDataPoints.entrySet()) {

                    int datasetIndex = getDataSetIndex(iter.getKey());

                    YAxis.AxisDependency axis;
                    if (mChart == null || mChart.getLineData() == null ||
                            mChart.getLineData().getDataSetByIndex(datasetIndex) == null) {
                        // With no data set, axis stays null and addDataPoint's first-value seeding
                        // matches neither axis.
                        axis = null;
                    } else {
                        axis = mChart.getLineData().getDataSetByIndex(datasetIndex).getAxisDependency();
                    }

                    removeFirstAndLastDummyDataPoints(datasetIndex);

                    List<DataPoint> dataPoints = iter.getValue();
                    // Remember Last to update the Layout
                    for (int i = 0; i < dataPoints.size(); i++) {
                        DataPoint dataPoint = dataPoints.get(i);
                        // If scrolled don't add points if its less than current max
                        if (!mHasUserScrolled || dataPoint.capturedTime >= timeXAxis) {
                            addDataPoint(dataPoint, false, datasetIndex, axis);
                            mLastDataPoint = dataPoint;
                        }
                    }

                    // Re-adds placeholders at mFromTime and mEndTime when the data stops more than
                    // a minute short of either end.
                    validateAndCompleteGraphData(datasetIndex);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            // Redraws, resets zoom and scrolls to the highest visible X; the span cap applies only
            // when the graph already held data.
            mChart.notifyDataSetChanged();
            mChart.invalidate();
            mChart.fitScreen();
            mChart.moveViewToX(mChart.getHighestVisibleX());
            if (!refresh) {
                mChart.setVisibleXRangeMaximum(getSpacing());
            }
            updatePrefixPrecision(mLastDataPoint);
            // Historical loads leave the live reading field alone, except when the sensor model
            // string contains the thermal model code, which always updates it.
            if (!mIsHistoricalData || (mSensorData != null && mSensorData.model != null &&
                    mSensorData.model.contains("3550"))) {
                updateReadingLayout(mLastDataPoint, false);
            }

            updateGraphMinMaxValue();
            updateAlarmInfo(mLastDataPoint);
            dismissWaitDialog();
        }
    }

    /**
     * Adds older points. Each list arrives newest-first and is reversed in place, which also
     * changes the caller's lists, then every point goes through addDataPoint with fromHistorical
     * set. lastDataPoint is the first point after reversal, the oldest of the last key processed.
     */
    private final class DataHistoryAsyncTask extends
            AsyncTask<HashMap<String, List<DataPoint>>, Void, Void> {
        /**
         * The incoming data points
         */
        private HashMap<String, List<DataPoint>> mDataPoints;
        /**
         * Last DataPoint
         */
        private DataPoint lastDataPoint;

        @Override
        protected void onPreExecute() {
            // refresh if no data exists
            if (mData.getEntryCount() == 0) {
                initGraph();
                addDataSet();
            }
        }

        @Override
        protected Void doInBackground(HashMap<String, List<DataPoint>>... params) {

            mDataPoints = params[0];
            for (Map.Entry<String, List<DataPoint>> iter : mDataPoints.entrySet()) {
                int datasetIndex = getDataSetIndex(iter.getKey());


                YAxis.AxisDependency axis = null;

                if (mChart.getLineData() != null) {
                    axis = mChart.getLineData().getDataSetByIndex(datasetIndex)
                            .getAxisDependency();
                }

                // Reversing the array to add the points in ascending order since they come in
                // descending order
                Collections.reverse(iter.getValue());

                removeFirstAndLastDummyDataPoints(datasetIndex);

                List<DataPoint> dataPoints = iter.getValue();
                // Remember Last to update the Layout
                if (dataPoints != null && !dataPoints.isEmpty()) {
                    lastDataPoint = dataPoints.get(0);
                }

                for (int i = 0; i < dataPoints.size(); i++) {

                    DataPoint dataPoint = dataPoints.get(i);
                    {
                        addDataPoint(dataPoint, true, datasetIndex, axis);
                    }
                }

                validateAndCompleteGraphData(datasetIndex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            // Unlike the forward task it does not scroll to the newest X, and it always caps the
            // visible span.
            mChart.notifyDataSetChanged();
            mChart.invalidate();

            mChart.fitScreen();
            mChart.setVisibleXRangeMaximum(getSpacing());

            if (mSensorData != null && mSensorData.model != null &&
                    mSensorData.model.contains("3550")) {
                updateReadingLayout(lastDataPoint, false);
            }

            updateGraphMinMaxValue();
            updateAlarmInfo(lastDataPoint);
            dismissWaitDialog();
        }
    }

    /**
     * Pads the graph with INVALID placeholder points. An empty graph is built and gets
     * placeholders at mFromTime and mEndTime; an initial load not started by a leftward drag gets
     * one prepended at mFromTime; otherwise one is appended at mEndTime. requestId is passed on as
     * the data set index.
     */
    public void addEmptyDataPoints(boolean isInitialLoad, int requestId) {
        if (mData.getEntryCount() == 0) {
            initGraph();
            addDataSet();
            addDummyDataPointAtIndex(mFromTime, 0, requestId);
            addDummyDataPointAtIndex(mEndTime, 1, requestId);
        } else if (isInitialLoad && !mIsLeftScroll) {
            addDummyDataPointAtIndex(mFromTime, 0, requestId);
        } else {
            addDummyDataPointAtEnd(mEndTime, requestId);
        }

        mChart.notifyDataSetChanged();
        mChart.invalidate();
        mChart.fitScreen();
        mChart.setVisibleXRangeMaximum(getSpacing());
        // Updating the alarm attributes with moving x axis or no data is created for empty graph.
        updateAlarmInfo(null);
        mIsLeftScroll = false;
    }

    /**
     * Placeholder with value 0, no icon and INVALID state; index is passed to mData.addEntry with
     * the set index, 0 for a start placeholder and 1 for the end one on an empty set.
     */
    private void addDummyDataPointAtIndex(long capturedTime, int index, int dataSetIndex) {
        DataPoint dataPoint = createDataPoint(capturedTime);
        Entry e = new Entry(HIGUtil.longToFloat(dataPoint.capturedTime,
                mSession.sessionStartTime, mWidthPx),
                (float) dataPoint.value, 0, ReadingState.INVALID.getValue(),
                dataPoint);
        mData.addEntry(index, e, dataSetIndex);
    }

    private void addDummyDataPointAtEnd(long capturedTime, int dataSetIndex) {
        DataPoint dataPoint = createDataPoint(capturedTime);
        Entry e = new Entry(HIGUtil.longToFloat(dataPoint.capturedTime,
                mSession.sessionStartTime, mWidthPx),
                (float) dataPoint.value, 0, ReadingState.INVALID.getValue(),
                dataPoint);
        mData.addEntry(e, dataSetIndex);
    }

    /**
     * Example: with mFromTime 0 and the first entry at 90000 ms, 0 < 30000 holds, so a placeholder
     * is prepended; with the first entry at 50000 ms none is added. The end check works the same
     * way against mEndTime.
     */
    private void validateAndCompleteGraphData(int dataSetIndex) {
        ILineDataSet dataSet = mData.getDataSetByIndex(dataSetIndex);
        if (dataSet != null && !dataSet.getEntries().isEmpty()) {
            long firstPxValue = HIGUtil.floatToLong(dataSet
                            .getEntryForIndex(0).getX(),
                    mSession.sessionStartTime, mWidthPx);
            if (mFromTime < firstPxValue - 60000L) {
                addDummyDataPointAtIndex(mFromTime, 0, dataSetIndex);
            }

            long lastPxValue = HIGUtil.floatToLong(
                    dataSet.getEntryForIndex(dataSet
                                    .getEntryCount() - 1)
                            .getX(),
                    mSession.sessionStartTime, mWidthPx);
            if (mEndTime > lastPxValue + 60000L) {
                addDummyDataPointAtEnd(mEndTime, dataSetIndex);
            }
        }
    }

    /**
     * HIGUtil works on the set's own entry list, so the placeholders leave the data set itself.
     */
    private void removeFirstAndLastDummyDataPoints(int dataSetIndex) {
        ILineDataSet dataSet = mData.getDataSetByIndex(dataSetIndex);
        if (null != dataSet && dataSet.getEntryCount() > 0) {
            HIGUtil.removeDummyDataPoints(dataSet.getEntries());
        }
    }

    /**
     * Placeholder reading: value 0, neither alert nor alarm, INVALID state.
     */
    private DataPoint createDataPoint(long capturedTime) {
        DataPoint dataPoint = new DataPoint();
        dataPoint.value = 0.0;
        dataPoint.alertTriggered = false;
        dataPoint.alarmTriggered = false;
        dataPoint.readingState = ReadingState.INVALID;
        dataPoint.capturedTime = capturedTime;
        return dataPoint;
    }

    public void setFromToTime(long fromTime, long toTime) {
        this.mFromTime = fromTime;
        this.mEndTime = toTime;
        // ALL always starts at the session start, whatever fromTime is passed.
        if (mDuration == GraphDuration.ALL) {
            mFromTime = mSession.sessionStartTime;
        }
    }

    public long[] getFromToTime() {
        long[] fromTo = new long[2];
        fromTo[0] = mFromTime;
        fromTo[1] = mEndTime;
        return fromTo;
    }

    /**
     * Resolves mUnit through HIGUtil, keeps the raw text in mUnitValue, shows it after the current
     * prefix label, and colours the live value, live unit and unit text with the line colour for
     * that unit.
     */
    public void updateUnits(String units) {
        mUnit = HIGUtil.getFormattedTempUnit(units);
        TextView unitTextView = mLayoutView.findViewById(R.id.test_point_unit);
        mUnitValue = units;
        String unitWithPrefix = HIGUtil.getPrefixLabel(mPrefix) + units;
        unitTextView.setText(unitWithPrefix);
        ((TextView) mLayoutView.findViewById(R.id.value_live)).setTextColor(HIGUtil
                .getLineColor(mContext, getUnit()));
        mLiveUnitText.setTextColor(HIGUtil
                .getLineColor(mContext, getUnit()));
        unitTextView.setTextColor(HIGUtil
                .getLineColor(mContext, getUnit()));
    }

    /**
     * An end time of 0 marks a session that is still running.
     */
    private boolean isActiveSession() {
        return (mSession.sessionEndTime == 0);
    }

    /**
     * Unknown keys map to 0, the first data set, rather than failing.
     */
    protected int getDataSetIndex(String serverKey) {
        if (mDataSetIndex.containsKey(serverKey)) {
            return mDataSetIndex.get(serverKey);
        }

        return 0;
    }

    public boolean hasData() {
        return (mData != null && mData.getEntryCount() > 0);
    }

    /**
     * Flattens the per-key results, drops duplicates through a HashSet using the items' own
     * equality, sorts with the adapter's SortData, then refreshes the counters and the list. The
     * field is replaced by a new list, so a list obtained earlier from getVisibleAlarmAlertList no
     * longer changes.
     */
    @Override
    public void onAlarmAlertReceived(HashMap<String, List<ActiveMonitorAlarmAlertData>> results) {
        if (!mVisibleAlarmAlertList.isEmpty()) {
            mVisibleAlarmAlertList.clear();
        }

        for (List<ActiveMonitorAlarmAlertData> value: results.values()) {
            mVisibleAlarmAlertList.addAll(value);
        }

        HashSet<ActiveMonitorAlarmAlertData> hashSet = new HashSet<>(mVisibleAlarmAlertList);
        this.mVisibleAlarmAlertList = new ArrayList<>(hashSet);
        Collections.sort(mVisibleAlarmAlertList, new AlarmAlertDetailsAdapter.SortData());
        updateAlarmAlertCount(mVisibleAlarmAlertList);
        notifyAlarmAlertList(mVisibleAlarmAlertList);
    }

    /**
     * Clears the checked row before swapping the adapter's data; does nothing when there is no
     * list view.
     */
    @SuppressWarnings("unchecked")
    private void notifyAlarmAlertList(List<ActiveMonitorAlarmAlertData> alarmAlertList) {
        if (mAlarmAlertListView != null) {
            int pos = mAlarmAlertListView.getCheckedItemPosition();
            mAlarmAlertListView.setItemChecked(pos, false);
            AlarmAlertDetailsAdapter adapter =
                    (AlarmAlertDetailsAdapter) mAlarmAlertListView.getAdapter();
            adapter.updateData(alarmAlertList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar's visibility is the only pending-request flag.
     */
    public boolean isRequestPending() {
        return progressBarHolder.getVisibility() == View.VISIBLE;
    }

    /**
     * Writes the formatted value and unit to the live fields on the UI thread, only for
     * non-historical points. Open points (by state string) and NC_ALERT_NORMAL change nothing;
     * alert points show INVALID_LABEL with an empty unit. A magnitude other than null or the text
     * "null" goes in front of the unit, e.g. "k" with VAC gives "kVAC".
     */
    protected void updateReadingLayout(final DataPoint dataPoint, final boolean historicalData) {

        if (dataPoint == null) {
            return;
        }

        // Updating the layout for reading is done in the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dataPoint.readingState != ReadingState.NC_ALERT_NORMAL
                        && !ReadingState.OPEN.getLabel().equalsIgnoreCase(dataPoint.state)) {

                    String magnitude = dataPoint.magnitude;
                    String val = !dataPoint.alertTriggered
                            ? getFormattedValue(dataPoint)
                            : FlukeGWSensorsDevice.ReadingState.INVALID.getLabel();
                    String unit = magnitude != null && !magnitude.equals("null")
                            ? magnitude.concat(mUnit.value())
                            : mUnit.value();

                    if (!historicalData) {
                        mLiveValueText.setText(val);
                        if (val.equals(FlukeGWSensorsDevice.ReadingState.INVALID.getLabel())) {
                            mLiveUnitText.setText(EMPTY_TEXT);
                        } else {
                            mLiveUnitText.setText(unit);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the max or min label on the UI thread when the entry's Y ties or beats the running
     * extreme, so ties take the later entry's time. A label already showing OL or -OL is kept, and
     * alert points are ignored.
     */
    protected void updateMinMaxForHistory(Entry e) {

        final DataPoint data = (DataPoint) e.getData();

        // Validate alerttriggered once more
        if (data == null || data.alertTriggered) {
            return;
        }

        final float value = e.getY();

        // Updating the layout for reading is done in the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value >= mMaxValue) {
                    if (!mMaxValueText.getText().equals(ReadingState.OL.getLabel())) {

                        mMaxValue = value;
                        mMaxValueText.setText(getFormattedValue(data));
                        mMaxUnitText.setText(mUnit.value());
                        mMaxTime.setText(TimeUtil.format(data.capturedTime));
                    }
                }

                if (value <= mMinValue) {
                    if (!mMinValueText.getText().equals(ReadingState.OLN.getLabel())) {

                        mMinValue = value;
                        mMinValueText.setText(getFormattedValue(data));
                        mMinUnitText.setText(mUnit.value());
                        mMinTime.setText(TimeUtil.format(data.capturedTime));
                    }
                }
            }
        });
    }

    /**
     * addDataPoint calls this with each live point it plots.
     */
    protected abstract void setConnectionLayoutVisibility(final DataPoint dataPoint);

    /**
     * Merges into the shared map; a later call replaces settings stored under the same key, and
     * null is ignored.
     */
    protected void addAlarmData(HashMap<String, AlarmData> mAlarmData) {
        if (mAlarmData != null) {
            this.mAlarmData.putAll(mAlarmData);
        }
    }

    /**
     * Static Function for getting a new Session Graph View
     */
    public static ViewGroup getSessionGraphView(
            GraphSensorDTO graphSensorDTO, LinearLayout graphCardLayout, Session session,
            BaseGraphActivity context, boolean isCompactView,
            AssetSessionGraphsAdapter.ViewHolder viewHolder) {
        // Builds a SensorData from the DTO and picks the graph class by model string: FC3540Graph
        // for two of the checks, FC3550Graph with thermal-image units, VATGGraph otherwise.
        // Compact views show only running sessions and full views only finished ones; null is
        // returned otherwise. An UNKNOWN duration becomes ONE_HOUR for a running session and ALL
        // for a finished one.
        final LineChart chart =
                (LineChart) graphCardLayout.findViewById(R.id.hig_chart);
        SensorData sensor = new SensorData();
        sensor.assetId = graphSensorDTO.mAssetId;
        sensor.sensorId = graphSensorDTO.mSensorId;
        sensor.model = graphSensorDTO.mModel;
        sensor.dataType =
                GatewaySessionAdapter.getSensorType(sensor.model).toString();
        sensor.sensorAssetDesc = graphSensorDTO.mAssetHierarchyDesc;
        sensor.containerDesc = graphSensorDTO.mContainerHierarchyDesc;
        sensor.units = HIGUtil.getUnitType(graphSensorDTO.mModel).value();
        sensor.sensorTypeUnit = HIGUtil.getType(graphSensorDTO.mModel).value();
        // modelName is set before the null returns, so the session changes even when no view is
        // built.
        session.modelName = graphSensorDTO.mModel;
        // Compact view takes only running sessions (end time 0); the full view takes only finished
        // ones.
        if (isCompactView && session.sessionEndTime != 0) {
            return null;
        }
        if (!isCompactView && session.sessionEndTime == 0) {
            return null;
        }
        BaseIOTGraph multiIOTGraph;
        ViewGroup graphView;
        BaseIOTGraph.GraphDuration duration = GraphDuration.ALL;
        if (graphSensorDTO.mDuration != BaseIOTGraph.GraphDuration.UNKNOWN) {
            duration = graphSensorDTO.mDuration;
        } else if (session.sessionEndTime == 0) {
            duration = GraphDuration.ONE_HOUR;
        }
        viewHolder.alarmAlertListView.setAdapter(null);
        if (graphSensorDTO.mModel.contains("3540")) {
            multiIOTGraph = new FC3540Graph(chart, graphCardLayout, context, HIGUtil
                    .getUnitType("FC3540"), graphSensorDTO.mAssetId,
                    sensor, session, duration);
            graphView = multiIOTGraph.createGraphView(true, context.mGraphList, false,
                    viewHolder);
        } else if (graphSensorDTO.mModel.contains("Fluke174")) {
            multiIOTGraph = new FC3540Graph(chart, graphCardLayout, context, HIGUtil
                    .getUnitType("FC3540"), graphSensorDTO.mAssetId,
                    sensor, session, duration);
            graphView = multiIOTGraph.createGraphView(true, context.mGraphList, false,
                    viewHolder);
        } else if (graphSensorDTO.mModel.contains("3550")) {
            // Thermal-image graphs take units from the session measurement unit and the Fahrenheit
            // type code instead of the model.
            sensor.dataType = "THERMAL_IMAGE";
            sensor.units =
                    HIGUtil.getUnitFromMeasUnitId(session.measurementUnit).value();
            sensor.sensorTypeUnit = Unit.TEMP_UNIT_TYPE_F.value();
            multiIOTGraph = new FC3550Graph(chart, graphCardLayout, context,
                    HIGUtil.getUnitType("FC3550"),
                    graphSensorDTO.mAssetId, sensor, session, duration);
            graphView = multiIOTGraph.createGraphView(true, context.mGraphList, false,
                    viewHolder);
        } else {
            // VATG
            multiIOTGraph = new VATGGraph(chart, graphCardLayout, context,
                    HIGUtil.getUnitType(graphSensorDTO.mModel),
                    graphSensorDTO.mAssetId, sensor, session, duration);
            graphView = multiIOTGraph.createGraphView(true, context.mGraphList, false,
                    viewHolder);
        }
        // The DTO is attached after createGraphView returns, so it is not yet set while the view
        // is being built.
        multiIOTGraph.setGraphSensorDTOData(graphSensorDTO);
        return graphView;
    }

    protected void setGraphSensorDTOData(GraphSensorDTO mGraphSensorDTOData) {
        mGraphSensorDTO = mGraphSensorDTOData;
    }

    protected abstract ViewGroup createGraphView(boolean isActiveMonitor, SparseArray<BaseIOTGraph>
            graphList, boolean isDashboard, AssetSessionGraphsAdapter.ViewHolder viewHolder);

    /**
     * Applies only FETCH_CONTAINER_LIST results; an empty or null path shows the ungrouped-assets
     * text, and a layout without the path view is left alone.
     */
    public void updateContainerList(BaseGraphActivity.AsyncDBAction action, String containerText) {
        if (action == BaseGraphActivity.AsyncDBAction.FETCH_CONTAINER_LIST) {
            TextView containerPathView = graphLayout.findViewById(R.id.active_monitor_container_path);
            if (containerPathView == null) {
                return;
            }
            if (TextUtils.isEmpty(containerText)) {
                containerPathView.setText(mContext.getString(R.string.ungrouped_assets));
            } else {
                containerPathView.setText(containerText);
            }
        }
    }
}
