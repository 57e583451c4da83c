/*
 * Adapts one device's list of FlukeReading objects to the IGraphData interface so a GraphView can
 * plot them. X is the time since the first reading divided by 1000, and y is the reading value.
 * Open readings yield NaN, and overload readings are pinned to a positive or negative bound placed
 * just past the highest or lowest real value seen so far. The bounds and running extremes are
 * static, so every instance shares them; getY both reads and updates them and pushes them to the
 * view. resetSeries and clearAllSeries zero that shared state and the view's overload flags, while
 * addValueToSeries appends a reading and asks the view to extend its range.
 */
package com.syrirel.chart;

import android.content.Context;
import android.graphics.Color;

import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.LineGraph;
import com.syrirel.graph.YTick;
import com.syrirel.graph.view.GraphView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * Represents a set of points on a 2D chart
 */
public class FlukeGraphData implements IGraphData {

    /**
     * Positive and negative overload bounds. Both start at 0, are recomputed inside getY, and are
     * then mirrored into the view with setOLValue and setOLNValue.
     */
    private static double mOLValue;            // Max Value
    private static double mOLNValue;        // Negative Value

    // Previous
    private static float mPreviousHighYValue;
    /**
     * Running highest and lowest real values, used as the base when an overload bound is placed;
     * resetSeries and clear set them back to 0.
     */
    private static float mPreviousLowYValue;

    /**
     * Gap between an extreme and its bound: 0.2 units for the first overload point, or this
     * fraction of the Y tick span when a later real value moves the bound.
     */
    private final static float OL_MARGIN_RANGE = 0.2f;

    private final Context mContext;
    private final GraphView mGraphView;
    /**
     * Kept by reference, so resetSeries and clear also empty the list the caller passed in.
     */
    private List<FlukeReading> mFlukeReadings;
    /**
     * Matched by getSeriesForDevice to find this series.
     */
    private final String mDeviceAddress;      // Owning device address

    private int mColor = Color.BLACK;
    /**
     * Becomes true on the first setSeriesColor call and is reported by isSeriesColorSet.
     */
    private boolean mfColorSet = false;

    public FlukeGraphData( GraphView graphView, List<FlukeReading> flukeReading, String deviceAddress ){
        mFlukeReadings = flukeReading;
        mContext = graphView.getContext();
        mDeviceAddress = deviceAddress;
        mGraphView = graphView;
    }

    @Override
    public int getItemCount() {
        return mFlukeReadings.size();
    }

    @Override
    public String getXTitle() {
        return mContext.getResources().getString(R.string.seconds);
    }

    @Override
    public String getYTitle() {
        // With no readings the title falls back to the "none" string; otherwise the first
        // reading's unit names the axis and also selects the Y ticks in getY.
        if( mFlukeReadings.size() > 0 )
        return mFlukeReadings.get(0).unitToString();

        else
            return mContext.getResources().getString(R.string.none);
    }

    @Override
    public int getDetailPointCount(){
        return GraphType.NORMAL_GRAPH.getNumVal();
    }

    @Override
    public float getX(int index,GraphView.GraphPointModes mode) {
        // Measured from the first reading, so the series always starts at 0; timestamps 1000 and
        // 3500 give 2.5.
        return (mFlukeReadings.get(index).mTimestamp - mFlukeReadings.get(0).mTimestamp) / 1000f;
    }

    @Override
    public float getY(int index,GraphView.GraphPointModes mode ) {

        try {
            NumberFormat numberFormat;
            // Without Y ticks for this unit the span stays 1, so a moved bound sits 0.2 past the
            // extreme.
            double span = 1;

            // Formatting and then parsing with the same locale rounds each bound to the format's
            // default fraction digits, so 5.23456 becomes 5.235.
            numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
            YTick yTick = mGraphView.getYTicks(getYTitle());
            if (yTick != null)
                span = yTick.getMax() - yTick.getMin();

             FlukeReading flukeReading = mFlukeReadings.get(index);

            if (flukeReading.isOpenState()) {
                // Open readings give the view NaN instead of a number.
                return Float.NaN;
            } else if (flukeReading.isOLState()) {
                // mSign selects the negative (OLN) bound, and unsigned overloads use the positive
                // one.
                if (flukeReading.mSign) {
                    // The flag is read before being set to true, so it still tells whether this is
                    // the first OLN point.
                    boolean olnWasInGraph = mGraphView.isOLNInGraph();
                    mGraphView.setOLNInGraph(true);
                    // The bound is recalculated on index 0 or on the first OLN point. Later OL
                    // points reuse the stored value, so every OLN point sits at the same height.
                    if (index == 0 || !olnWasInGraph) {
                        // With a lowest value of -3.0, this places the bound at -3.2.
                        mOLNValue = numberFormat.parse(numberFormat.format(mPreviousLowYValue - OL_MARGIN_RANGE)).doubleValue();
                        mGraphView.setOLNValue(mOLNValue);
                    }
                    return (float) mOLNValue;
                } else {
                    boolean olWasInGraph = mGraphView.isOLInGraph();
                    mGraphView.setOLInGraph(true);
                    if (index == 0 || !olWasInGraph) {
                        // With a highest value of 5.0, the bound lands at 5.2.
                        mOLValue = numberFormat.parse(numberFormat.format(mPreviousHighYValue + OL_MARGIN_RANGE)).doubleValue();
                        mGraphView.setOLValue(mOLValue);
                    }
                    return (float) mOLValue;
                }
            } else {
                float value = (float) flukeReading.getValue();
                // After a reset the bound is 0, so any signed value at or below zero lowers the
                // minimum; with span 10 and value -4, a shown OLN bound becomes -6.
                if (flukeReading.mSign && value <= mOLNValue) {
                    mPreviousLowYValue = Math.min(mPreviousLowYValue, value); // We need to hold the lowest value when we gets a OLN
                    if (mGraphView.isOLNInGraph()) {
                        mOLNValue = numberFormat.parse(numberFormat.format(mPreviousLowYValue - (span * OL_MARGIN_RANGE))).doubleValue();
                        mGraphView.setOLNValue(mOLNValue);
                    }

                } else if (!flukeReading.mSign && value >= mOLValue) {
                    // Mirror case for unsigned values at or above the positive bound: with a
                    // highest value of 8 and span 10, a shown OL bound moves to 10.
                    mPreviousHighYValue = Math.max(mPreviousHighYValue, value); // We need to hold the highest value when we gets a OL
                    if (mGraphView.isOLInGraph()) {
                        mOLValue = numberFormat.parse(numberFormat.format(mPreviousHighYValue + (span * OL_MARGIN_RANGE))).doubleValue();
                        mGraphView.setOLValue(mOLValue);
                    }
                }
                // Real values are returned unchanged; only the bounds move.
                return value;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is only logged, and the point is plotted at 0.
        return 0;
    }

    /**
     * Reset observations series by purging all previous and setting a new single FlukeReading
     */
    public void resetSeries(GraphView graphView,FlukeReading flukeReading) {

        // These fields are static, so resetting one series also resets the bounds that every other
        // series uses.
        mOLValue = 0;
        mOLNValue = 0;
        mPreviousHighYValue = 0;
        mPreviousLowYValue = 0;
        // The list ends up holding just the new reading, and the view's range is recomputed from
        // index 0.
        mFlukeReadings.clear();
        mFlukeReadings.add(flukeReading);

        mGraphView.setOLInGraph(false);
        mGraphView.setOLNInGraph(false);
        // extendRange goes to the graphView argument, while the overload flags go to the view
        // given at construction.
        graphView.extendRange(this,0);
    }

    /**
     * Add FlukeReading to observations series
     */
    public void addValueToSeries(GraphView graphView,FlukeReading flukeReading ) {
        mFlukeReadings.add(flukeReading);

        // Passes the index of the reading just appended.
        graphView.extendRange(this,mFlukeReadings.size()-1);
    }

    /**
     * Clear Fluke points.
     */
    private void clear() {
        // Same reset as resetSeries but leaves the list empty; only clearAllSeries calls it.
        mOLValue = 0;
        mOLNValue = 0;
        mPreviousHighYValue = 0;
        mPreviousLowYValue = 0;
        mFlukeReadings.clear();
        mGraphView.setOLInGraph(false);
        mGraphView.setOLNInGraph(false);
    }

    /**
     * Clear all Fluke points for the owner graph.
     */
    static public void clearAllSeries(GraphView graphView) {

        // Null graphs are skipped, and every entry in each graph's point list is cast to
        // FlukeGraphData, so all entries there must be of this type.
        for( int i = 0 ; i < graphView.getGraphCount() ; i++  ){
            LineGraph lineGraph = graphView.getGraph(i);
            if( lineGraph != null ){
                for( int j = 0; j < lineGraph.getGraphPoints().size() ; j++ ){
                    ((FlukeGraphData)(lineGraph.getGraphPoints().get(j))).clear();
                }
            }
        }
    }

    /**
     * Get series for a particular device if it exists.
     */
    static public FlukeGraphData getSeriesForDevice(GraphView graphView, String deviceAddress) {

        // Linear scan that returns the first series whose address equals deviceAddress, or null
        // when none matches; each entry is cast, so all must be FlukeGraphData.
        int graphDataCount = graphView.getGraphDataCount();

        // Compare all series with the device address
        for (int index = 0; index < graphDataCount; index++) {
            FlukeGraphData flukeGraphData = (FlukeGraphData)graphView.getGraphData( index );
            if (flukeGraphData.getDeviceAddress().equals(deviceAddress))
                return flukeGraphData;
        }

        return null;
    }

    @Override
    public int getSeriesColor() {
        return mColor;
    }

    @Override
    public void setSeriesColor(int color) {
        mColor = color;
        mfColorSet = true;
    }

    @Override
    public boolean isSeriesColorSet() {
        return mfColorSet;
    }

    private String getDeviceAddress(){
        return mDeviceAddress;
    }

    public List<FlukeReading> getFlukeReadings() {
        // Returns null, not an empty list, when there are no readings.
        if(mFlukeReadings != null && !mFlukeReadings.isEmpty())
            return mFlukeReadings;
        else
            return null;
    }

    @Override
    public double getActualTime(double x) {
        return 0;
    }

}
