package com.syrirel.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syrirel.fccm.model.DataPoint;
import com.syrirel.fccm.model.SensorData;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the MPAndroidChart line chart. Responsible for displaying the graph
 */
public class HighChartGraph implements OnChartGestureListener {

    /**
     * Reference to the application context
     */
    private Activity mContext;

    /**
     * Reference to the chart
     */
    private LineChart mChart;

    /**
     * Max value on the graph
     */
    private float mMaxValue;

    /**
     * Min value on the graph
     */
    private float mMinValue;

    /**
     * Number of alarms detected in the graph
     */
    private int mAlarmCount;

    /**
     * Number of alerts detected in the graph
     */
    private int mAlertCount;

    /**
     * Min Y-Axis val
     */
    private float mCurrYMin = 0.0f;

    /**
     * Max Y-Axis val
     */
    private float mCurrYMax = 1.0f;
    /**
     * Unit to be displayed on the screen
     */
    private Unit mUnit;

    /**
     *  Start point of gesture mAsset for a swipe
     */
    private int mGestureStartPoint;

    /**
     * Asset id of the test point
     */
    private String mAssetId;

    /**
     * Sensor data for the test point
     */
    private SensorData mSensorData;

    /**
     * Duration of the last request
     */
    private GraphDuration mDuration;

    private TextView mAlarmCountTextView;

    private TextView mAlertCountTextView;

    /**
     * Max moving window to be displayed in the graph
     */
    private final int MAX_VISIBLE_POINT = 150;

    /**
     * Last captured time in case of moving graph
     */
    private long mLastCapturedTime;

    /**
     * Handler to provide moving graph effect for live data
     */
    private Handler mLiveReadingHandler = new Handler();

    /**
     * Runnable for the {@link #mLiveReadingHandler}
     */
    private final Runnable mLiveReadingRunnable = new Runnable() {

        @Override
        public void run() {
            updateLiveValue();
        }

    };

    /**
     * Poll for live data every 24 seconds.
     */
    private Handler mDataPollHandler = new Handler();

    /**
     * Runnable for the {@link #mDataPollHandler}
     */
    private final Runnable mDataPollingRunnable = new Runnable() {

        @Override
        public void run() {
            requestLiveData();
        }

    };

    /*
     * Request live data for every 24 seconds.
     */
    private final long POLLING_FREQUENCY = 1000 * 24;

    /**
     * Data received for the one hour graph
     */
    private List<DataPoint> mDataPointList;

    /**
     * List of alarms and alerts in the test point
     */
    private List<ActiveMonitorAlarmAlertData> mAlarmAlertList;

    /**
     * Text views showing the live, max and min readings
     */
    private TextView mLiveValueText;
    private TextView mMaxValueText;
    private TextView mMinValueText;

    /**
     * Graph Layout
     */
    private View mLayoutView;

    /**
     * Interface for callback to Activity
     */
    private RequestForNewData mRequestDataCallBack;

    /**
     * The list of Unit values supported by the application
     */
    public enum Unit {

        VAC("VAC"),
        VDC("VDC"),
        AAC("AAC"),
        ADC("ADC"),
        /**
         * Single Unicode degree-Celsius and degree-Fahrenheit signs.
         */
        TEMP_C("\u2103"),
        TEMP_F("\u2109"),
        NONE("NONE");

        private String displayUnit;

        Unit(String unit) {
            displayUnit = unit;
        }

        public String value() {
            return displayUnit;
        }
    }

    /**
     * List of a data types used for duration
     */
    public enum GraphDuration {
        LIVE,
        ONE_HOUR,
        ONE_DAY,
        ONE_WEEK,
        ONE_MONTH,
        ALL
    };

    /**
     * Constructor for the graph
     *
     * @param chart - Reference to Line Chart
     * @param layout - Reference to the layout tag containing graph meta info
     * @param context - Reference to application context
     * @param unit - Unit of the current setup
     */
    public HighChartGraph(LineChart chart, View layout,  Activity context, Unit unit, String assetId, SensorData sensorData) {
        this.mChart = chart;
        this.mLayoutView = layout;
        this.mContext = context;
        this.mUnit = unit;
        this.mAssetId = assetId;

        // initGraph reads mContext and mChart, so both must be assigned before this call.
        initGraph();
        mDuration = GraphDuration.ONE_HOUR;
        this.mDataPointList = new ArrayList<>();

        this.mSensorData = sensorData;
        this.mAlarmAlertList = new ArrayList<>();

        // The layout must contain the value, alarm and alert views looked up here, or the later
        // setText calls fail.
        mLiveValueText = (TextView) mLayoutView.findViewById(R.id.value_live);
        mLiveValueText.setContentDescription(mAssetId);
        mMaxValueText = (TextView) mLayoutView.findViewById(R.id.value_max);
        mMinValueText = (TextView) mLayoutView.findViewById(R.id.value_min);

        mAlarmCountTextView = (TextView) mLayoutView.findViewById(R.id.alarm_count);
        mAlertCountTextView = (TextView) mLayoutView.findViewById(R.id.alert_count);
    }

    /**
     * Get reference to alarm/alert list
     * @return List<ActiveMonitorAlarmAlertData>
     */
    public List<ActiveMonitorAlarmAlertData> getAlarmAlertList() {
        return mAlarmAlertList;
    }

    /**
     * Clear the chart and reset alarm and alert values
     */
    public void resetGraphValues() {
        // Clears the chart and the counters. mMinValue, mMaxValue and the y-axis range are not
        // reset here.
        mChart.clear();
        mChart.notifyDataSetChanged();
        mAlarmCount = 0;
        mAlertCount = 0;
        mAlarmCountTextView.setText(String.valueOf(mAlarmCount));
        mAlertCountTextView.setText(String.valueOf(mAlertCount));
    }

    /**
     * Get reference to the chart
     * @return reference to chart
     */
    public LineChart getChart() {
        return mChart;
    }

    /**
     * Set the duration for the graph
     * @param duration - Time duration
     */
    public void setGraphDuration(GraphDuration duration) {
        mDuration = duration;
    }

    /**
     * Get the time duration for the graph
     * @return Time duration in {@link GraphDuration}
     */
    public GraphDuration getDuration() {
        return mDuration;
    }

    /**
     * Get the test point asset id
     * @return test point asset id
     */
    public String getAssetId() {
        return mAssetId;
    }

    /**
     * Get the sensor data for the test point
     * @return Sensor data for the test point
     */
    public SensorData getSensorData() {
        return mSensorData;
    }

    /**
     * Get the alarm count
     * @return alarm count
     */
    public int getAlarmCount() {
        return mAlarmCount;
    }

    /**
     * Set the Alarm count
     * @param mAlarmCount -  alarm count
     */
    public  void setAlarmCount(int mAlarmCount) {
        this.mAlarmCount = mAlarmCount;
    }

    /**
     * Get the alert count
     * @return alert count
     */
    public int getAlertCount() {
        return mAlertCount;
    }

    /**
     * Set the Alert count
     * @param mAlertCount -  alert count
     */
    public void setAlertCount(int mAlertCount) {
        this.mAlertCount = mAlertCount;
    }

    /**
     * Initialize the chart
     */
    public void initGraph() {

        int mAxisColor = mContext.getResources().getColor(R.color.section_secondary_text_color);
        mChart.setDescription("");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.WHITE);

        //Listeners
        mChart.setOnChartGestureListener(this);

        //Background
        mChart.setBackgroundColor(Color.WHITE);

        // disable pinch-zoom
        mChart.setPinchZoom(false);

        // disable scaling
        mChart.setScaleEnabled(false);

        // disable highlight
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        // auto ranging of the y-axis
        mChart.setAutoScaleMinMaxEnabled(false);

        // add empty data
        final LineData data = new LineData();
        mChart.setData(data);

        //Typeface
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        //x-axis
        XAxis xl = mChart.getXAxis();
        xl.setTypeface(tf);
        xl.setTextColor(mAxisColor);
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setSpaceBetweenLabels(5);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        //y-axis
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setTextColor(mAxisColor);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        // Forces exactly 5 evenly spaced labels between the axis min and max.
        leftAxis.setLabelCount(5, true);
        leftAxis.setAxisMaxValue(mCurrYMax);
        leftAxis.setAxisMinValue(mCurrYMin);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }


    /**
     * Cancel running tasks if any
     */
    public void cancelRunningTask() {
        // Stops only the two handler loops. A DataLoadingAsyncTask already running in ONE_HOUR
        // will start polling again when it finishes.
        mLiveReadingHandler.removeCallbacks(mLiveReadingRunnable);
        mDataPollHandler.removeCallbacks(mDataPollingRunnable);
    }

    /**
     * Update the reading layout
     * @param value
     */
    private void updateReadingLayout(float value) {
        String data = String.format("%.2f", value);
        mLiveValueText.setText(data);
        // Because of else-if, a value updates either the max or the min, never both. The text uses
        // the default locale's decimal separator.
        if (value >= mMaxValue) {
            mMaxValue = value;
            mMaxValueText.setText(data);
        } else if (value <= mMinValue) {
            mMinValue = value;
            mMinValueText.setText(data);
        }
    }

    /**
     * Requires the chart to hold at least one data set. Only the first set is copied.
     */
    private List<Entry> backUpCurrentEntries() {
        List<Entry> entries = new ArrayList<>();
        LineData data = mChart.getData();
        ILineDataSet lineDataSet = data.getDataSets().get(0);
        for (int count = 0; count < lineDataSet.getEntryCount(); count++) {
            Entry entry = lineDataSet.getEntryForIndex(count).copy();
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Method to start the wait dialog
     */
    public void startWaitDialog() {
        DialogFragment newFragment = new ProgressDialogFragment(mContext, R.string.loading);
        // The tag must match the one dismissWaitDialog looks up.
        newFragment.show(mContext.getFragmentManager(), "wait_dialog");
    }

    /**
     * Method to stop the wait dialog
     */
    public void dismissWaitDialog() {
        if (mContext.getFragmentManager() != null) {
            ProgressDialogFragment waitDialog = (ProgressDialogFragment) mContext.getFragmentManager()
                    .findFragmentByTag("wait_dialog");
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    }

    /**
     * Alarm is checked last, so it wins over an alert. Returns 0 when neither is triggered.
     */
    private int getResourceIdToDisplay(DataPoint dataPoint) {
        int resId = 0;
        if (dataPoint.alertTriggered) {
            resId = R.drawable.alert_red_icon;
        }

        if (dataPoint.alarmTriggered) {
            resId = R.drawable.alarm_red_icon;
        }
        return resId;
    }

    public void updateDataSetEnd(List<DataPoint> dataPoints) {
        // Counters are shown before the batch is parsed, so they reflect the values set before
        // this call.
        mAlarmCountTextView.setText(String.valueOf(mAlarmCount));
        mAlertCountTextView.setText(String.valueOf(mAlertCount));
        new DataLoadingAsyncTask()
                .execute(dataPoints);
    }

    public void updateDataSetFront(List<DataPoint> dataPoints) {
        new HistoricalDataLoadingAsyncTask()
                .execute(dataPoints);
    }

    /**
     * Method to add live data points
     *
     * @param duration Data points fetch duration
     * @param dataPoints collection of data points
     */
    public void addLiveReadings(List<DataPoint> dataPoints, GraphDuration duration) {
        // ONE_HOUR replaces any queued points with the new batch and draws them one by one via
        // updateLiveValue. Other durations append the whole batch through DataLoadingAsyncTask.
        if (duration == GraphDuration.ONE_HOUR) {
            mDataPointList.clear();
            mDataPointList.addAll(dataPoints);

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateLiveValue();
                }
            });
        } else {
            updateDataSetEnd(dataPoints);
        }
    }

    /**
     * Method to add Live data point for the current sensor data
     *
     * @param dataPoint Data point to add
     */
    private void addLiveDataToGraph(DataPoint dataPoint) {
        LineData data = mChart.getData();
        // A point whose capture time equals mLastCapturedTime is not added. Each new entry takes
        // the next x index (the current entry count), so indices stay contiguous.
        if (data != null && mLastCapturedTime != dataPoint.captureTime) {
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createSet();
                data.addDataSet(set);
            }

            String date = HIGUtil.getXAxisFormattedValue(dataPoint.captureTime, mDuration);
            data.addXValue(date);
            float value = (float)dataPoint.value;
            updateReadingLayout(value);
            boolean isTriggered = dataPoint.alarmTriggered || dataPoint.alertTriggered;
            setMaxMin(value);
            data.addEntry(new Entry(value, set.getEntryCount(), isTriggered, dataPoint.captureTime,
                    getResourceIdToDisplay(dataPoint)), 0);

            mChart.setVisibleXRangeMaximum(MAX_VISIBLE_POINT);
            mChart.invalidate();
            // Scrolls so the newest 150 points are visible. With fewer than 150 points the target
            // is negative.
            mChart.moveViewToX(data.getXValCount() - MAX_VISIBLE_POINT);
            mChart.notifyDataSetChanged();

        }
    }

    /**
     * Method that creates the line set
     * @return set
     */
    private LineDataSet createSet() {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getLineColor());
        set.setLineWidth(2f);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        return set;
    }

    /**
     * Update live values for the chart
     */
    private void updateLiveValue() {
        mAlarmCountTextView.setText(String.valueOf(mAlarmCount));
        mAlertCountTextView.setText(String.valueOf(mAlertCount));
        // Records the capture time of the final queued point. requestLiveData then asks only for
        // data after that time.
        if (mDataPointList.size() == 1) {
            mLastCapturedTime = mDataPointList.get(0).captureTime;
        }
        // Drains the queue one point per second on the UI thread and stops rescheduling once the
        // queue is empty.
        if (mDataPointList == null || mDataPointList.isEmpty()) {
            mLiveReadingHandler.removeCallbacks(mLiveReadingRunnable);
        } else {
            addLiveDataToGraph(mDataPointList.get(0));
            mDataPointList.remove(0);
            mLiveReadingHandler.postDelayed(mLiveReadingRunnable, 1000);
        }
    }

    /**
     * Method to be called to request live data
     */
    private void requestLiveData() {
        // The +1 keeps the server from returning the last point already drawn. This re-posts
        // itself every POLLING_FREQUENCY until cancelRunningTask or a swipe removes it.
        // registerRequestForNewData must have been called first.
        mRequestDataCallBack.fetchLiveDataForSensor(mAssetId, mSensorData, mLastCapturedTime  + 1);
        mDataPollHandler.postDelayed(mDataPollingRunnable, POLLING_FREQUENCY);
    }

    /**
     * Reference to the Async Task executed everytime historical data is to be loaded to the chart
     */
    private final class DataLoadingAsyncTask extends AsyncTask<List<DataPoint>, Void, Void> {

        private LineData data;

        @Override
        protected void onPreExecute() {
            startWaitDialog();
            // Chart data is read here on the UI thread. doInBackground then fills this same
            // LineData through a runnable posted to the UI thread.
            data = mChart.getData();
            if (data == null) {
                data = new LineData();
                mChart.setData(data);
            }
        }

        /**
         * Method that does a background execution for updating line data set
         */
        @Override
        protected Void doInBackground(List<DataPoint>... params) {
            final List<DataPoint> dataPoints = params[0];
            if (data != null) {

                // The chart data and axis are updated on the UI thread, ahead of onPostExecute.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ILineDataSet set = data.getDataSetByIndex(0);

                        // A new set is seeded with the first point's value as both min and max, so
                        // dataPoints must not be empty on the first load.
                        if (set == null) {
                            set = createSet();
                            data.addDataSet(set);
                            mMinValue = (float) dataPoints.get(0).value;
                            mMaxValue = (float) dataPoints.get(0).value;
                            float firstValue = (float) dataPoints.get(0).value;
                        }

                        for (DataPoint dataPoint : dataPoints) {
                            String date = HIGUtil.getXAxisFormattedValue(dataPoint.captureTime, mDuration);
                            data.addXValue(date);
                            float value = (float)dataPoint.value;
                            boolean isTriggered = dataPoint.alarmTriggered || dataPoint.alertTriggered;
                            setMaxMin(value);
                            mMinValue = Math.min(mMinValue, value);
                            mMaxValue = Math.max(mMaxValue, value);
                            data.addEntry(new Entry(value, set.getEntryCount(), isTriggered, dataPoint.captureTime,
                                    getResourceIdToDisplay(dataPoint)), 0);
                        }
                    }
                });

                // Only ONE_HOUR switches to live mode after the initial load. It remembers the
                // newest capture time and starts polling.
                if (mDuration == GraphDuration.ONE_HOUR) {
                    mLastCapturedTime = dataPoints.get(dataPoints.size() - 1).captureTime;
                    // The first live request is made here, on the background thread. The re-posted
                    // polls run on the looper of the thread that created mDataPollHandler.
                    requestLiveData();
                }
            }
            return null;
        }

        /**
         * Once the data load is done refresh the chart
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            mMinValueText.setText(String.valueOf(mMinValue));
            mMaxValueText.setText(String.valueOf(mMaxValue));
            ILineDataSet lastSet = data.getDataSetByIndex(0);
            mLiveValueText.setText(String.valueOf(
                    lastSet.getEntryForIndex(lastSet.getEntryCount() - 1).getVal()));
            mChart.setVisibleXRangeMaximum(MAX_VISIBLE_POINT);
            mChart.invalidate();
            mChart.moveViewToX(data.getXValCount() - MAX_VISIBLE_POINT);
            mChart.notifyDataSetChanged();

            TextView dateText = (TextView) mLayoutView.findViewById(R.id.date);

            // The +75 is half of MAX_VISIBLE_POINT, so the date label reflects the entry at the
            // centre of a full 150-point window. It is always formatted with the ONE_WEEK pattern,
            // whatever the duration.
            String date = HIGUtil.getXAxisFormattedValue(mChart.getEntriesAtIndex(mChart
                    .getLowestVisibleXIndex() + 75).get(0).getXIndexValue(), GraphDuration.ONE_WEEK);
            dateText.setText(date);
            dismissWaitDialog();
        }
    }

    /**
     * Reference to the Async Task executed everytime historical data is to be loaded to the chart
     */
    private final class HistoricalDataLoadingAsyncTask extends AsyncTask<List<DataPoint>, Void, Void> {

        private LineData data;

        @Override
        protected void onPreExecute() {
            startWaitDialog();
            data = mChart.getData();
        }

        /**
         * Method that does a background execution for updating line data set
         */
        @SafeVarargs
        @Override
        protected final Void doInBackground(List<DataPoint>... params) {

            // The current entries are copied first because the x values and entries are then
            // cleared and rebuilt in time order: the new, older points first, then the copied
            // ones, each re-indexed from the running entry count.
            List<Entry> mEntries = backUpCurrentEntries();
            List<DataPoint> dataPoints = params[0];
            ILineDataSet set = data.getDataSetByIndex(0);

            int initialCount = set.getEntryCount();
            data.clearXValue();
            for (int count = 0; count < initialCount; count++) {
                data.removeEntry(count, 0);
            }

            if (data != null) {
                for (DataPoint dataPoint : dataPoints) {
                    String date = HIGUtil.getXAxisFormattedValue(dataPoint.captureTime, mDuration);
                    data.addXValue(date);
                    float value = (float)dataPoint.value;
                    boolean isTriggered = dataPoint.alarmTriggered || dataPoint.alertTriggered;
                    setMaxMin(value);
                    data.addEntry(new Entry(value, set.getEntryCount(), isTriggered, dataPoint.captureTime,
                            getResourceIdToDisplay(dataPoint)), 0);
                }

                // Copied entries keep their value, icon flag, drawable and stored capture time.
                // Only their x index changes, so they follow the prepended points.
                for (Entry entry : mEntries) {
                    String date = HIGUtil.getXAxisFormattedValue(entry.getXIndexValue(), mDuration);
                    data.addXValue(date);
                    setMaxMin(entry.getVal());
                    data.addEntry(new Entry(entry.getVal(), set.getEntryCount(), entry.showIcon(),
                            entry.getXIndexValue(), entry.getResDrawable()), 0);
                }
            }


            return null;
        }

        /**
         * Once the data load is done refresh the chart
         */
        @Override
        protected void onPostExecute(Void aVoid) {

            // Unlike DataLoadingAsyncTask, this does not move the view, so the visible index range
            // stays where it was.
            mChart.setVisibleXRangeMaximum(MAX_VISIBLE_POINT);
            mChart.notifyDataSetChanged();

            TextView dateText = (TextView) mLayoutView.findViewById(R.id.date);
            String date = HIGUtil.getXAxisFormattedValue(mChart.getEntriesAtIndex(mChart
                    .getLowestVisibleXIndex() + 75).get(0).getXIndexValue(), GraphDuration.ONE_WEEK);
            dateText.setText(date);

            dismissWaitDialog();
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Remembered so onChartGestureEnd can measure the horizontal drag distance.
        mGestureStartPoint = (int)me.getX();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        int INDEX_START = 0;
        int BUFFER_POINTS = 5;
        int DRAG_PX = 200;
        // Only a horizontal swipe of more than 200 px triggers paging. ALL never pages, and an
        // empty chart is ignored.
        if (Math.abs(mGestureStartPoint - (int)me.getX()) > DRAG_PX
                && mDuration != GraphDuration.ALL && mChart.getXValCount() > 0) {

            // In ONE_HOUR mode, paging stops both the one-second drain and the 24-second poll, so
            // live points are not appended while history is loaded.
            if (mDuration == GraphDuration.ONE_HOUR) {
                mLiveReadingHandler.removeCallbacks(mLiveReadingRunnable);
                mDataPollHandler.removeCallbacks(mDataPollingRunnable);
            }

            int lowestIndex = mChart.getLowestVisibleXIndex();
            int highestIndex = mChart.getHighestVisibleXIndex();

            // At the left edge, this asks for data ending 1 before the first visible capture time
            // (before = true). Within 5 points of the right edge, it asks for data starting 1
            // after the last visible time.
            if (lowestIndex == INDEX_START) {
                mRequestDataCallBack.fetchDataForSensor(mAssetId, mSensorData, mDuration,
                        mChart.getEntriesAtIndex(lowestIndex).get(0).getXIndexValue() - 1, true);
            } else if ((highestIndex + BUFFER_POINTS) > mChart.getXValCount()) {
                mRequestDataCallBack.fetchDataForSensor(mAssetId, mSensorData, mDuration,
                        mChart.getEntriesAtIndex(highestIndex).get(0).getXIndexValue() + 1, false);
            }

            TextView dateText = (TextView) mLayoutView.findViewById(R.id.date);
            String date = HIGUtil.getXAxisFormattedValue(mChart.getEntriesAtIndex(mChart
                    .getLowestVisibleXIndex() + 75).get(0).getXIndexValue(), GraphDuration.ONE_WEEK);
            dateText.setText(date);
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        // Not used at present
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // Not used at present
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // Not used at present
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
       // Not used at present
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        // Not used at present
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    public void registerRequestForNewData(RequestForNewData callback) {
        this.mRequestDataCallBack = callback;
    }

    public interface RequestForNewData {
        void fetchDataForSensor(String assetId,
                                SensorData sensorData,
                                GraphDuration duration,
                                long index,
                                boolean before);

        void fetchLiveDataForSensor(String assetId,
                                    SensorData sensorData,
                                    long capturedTime);
    }

    public int getLineColor() {
        // Black is the default, used for NONE.
        int color = ContextCompat.getColor(mContext, R.color.black);
        switch (mUnit) {
            case VAC:
            case VDC:
                color = ContextCompat.getColor(mContext, R.color.voltage_line_color);
                break;
            case AAC:
            case ADC:
                color = ContextCompat.getColor(mContext, R.color.ampere_line_color);
                break;
            case TEMP_C:
            case TEMP_F:
                color = ContextCompat.getColor(mContext, R.color.temperature_line_color);
                break;
        }
        return color;
    }

    /**
     * Get the unit to be displayed in the screen
     * @return unit
     */
    public Unit getUnit() {
        return mUnit;
    }

    /**
     * Set unit to be displayed on the screen
     * @param unit
     */
    public void setUnit(Unit unit) {
        this.mUnit = unit;
    }

    /**
     * Method to set the max and min graph values.
     * @param y - Y axis value
     */
    private void setMaxMin(float y) {
        // Widens the y-axis when a value comes within 20% of the current range of either edge.
        // With the axis at 0..1, y = 0.9 is above 1 - 0.2 = 0.8, so the max becomes 0.9 + 0.2 =
        // 1.1. Only one edge moves per call, and the range never shrinks.
        double range = mCurrYMax - mCurrYMin;
        final double MIN_MAX_RANGE_BUFFER_VALUE = 0.2f;
        if (y < mCurrYMin + range * MIN_MAX_RANGE_BUFFER_VALUE) {
            mCurrYMin = (float) (y - range * MIN_MAX_RANGE_BUFFER_VALUE);
        } else if (y > mCurrYMax - range * MIN_MAX_RANGE_BUFFER_VALUE) {
            mCurrYMax = (float) (y + range * MIN_MAX_RANGE_BUFFER_VALUE);
        }

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMaxValue(mCurrYMax);
        leftAxis.setAxisMinValue(mCurrYMin);
        mChart.notifyDataSetChanged();
    }

    /**
     * Update units and color on the graph screen.
     * Valid values "C", "F". Other values keep the current unit
     * @param unit
     */
    public void updateUnits(String unit){
        // Only "C" and "F" change the unit. Any other value still refreshes labels and colours
        // with the current unit.
        if ("C".equals(unit)) {
            this.mUnit = Unit.TEMP_C;
        } else if ("F".equals(unit)) {
            this.mUnit = Unit.TEMP_F;
        }

        TextView testPointUnit = (TextView) mLayoutView.findViewById(R.id.test_point_unit);
        TextView unitLiveText = (TextView) mLayoutView.findViewById(R.id.unit_live);
        String unitText = mUnit.value();
        unitLiveText.setText(unitText);
        testPointUnit.setText(unitText);
        ((TextView) mLayoutView.findViewById(R.id.unit_max)).setText(unitText);
        ((TextView) mLayoutView.findViewById(R.id.unit_min)).setText(unitText);
        ((TextView) mLayoutView.findViewById(R.id.value_live)).setTextColor(getLineColor());
        unitLiveText.setTextColor(getLineColor());
        testPointUnit.setTextColor(getLineColor());
    }

    /**
     * Method returns the layout view containing graph view data
     * @return layout view
     */
    public View getView() {
        return mLayoutView;
    }
}
