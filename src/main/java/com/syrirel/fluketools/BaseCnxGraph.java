/*
 * Plots live meter readings and stored measurement records on a line chart with a left (primary)
 * and an optional right (secondary) axis. Callers attach a chart through setCNXDataSet before
 * adding points, since every add path writes into mLineData and mGraphView. Readings and records
 * are converted into BaseCNXDataPoint objects and funnelled through addCNXGraphDataPoint, which
 * picks the primary or secondary fields, rescales the value and dispatches by reading state.
 * Per-axis running minimum and maximum, overload (OL) markers and the greater-than and less-than
 * flags are shared state that setMaxMin, setOLValue and the state handlers all read and rewrite.
 * resetGraphValues returns this state to its starting values before a new series.
 */
package com.syrirel.fluketools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.syrirel.device.FlukeDevice.BLE_READING_MAGNITUDE;
import com.syrirel.device.FlukeDevice.BLE_READING_STATE;
import com.syrirel.device.FlukeDevice.BLE_READING_UNIT;
import com.syrirel.device.FlukeDevice.INSULATION_MEASUREMENT_UNIT;
import com.syrirel.device.FlukeEeVeeReading;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.EeVeeMeasurementDetail;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.fluketools.model.BaseCNXDataPoint;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data set index 0 holds the primary series and index 1 the secondary series, matching
 * LEFT.ordinal() and RIGHT.ordinal(); the baseline and temperature-compensation series use the
 * indexes held in mBaseLineIndex and mTempCompensationIndex.
 */
public class BaseCnxGraph {
    protected static final String POSITIVE_OL_LABEL = "OL";
    protected static final String NEGATIVE_OL_LABEL = "-OL";
    protected static final int X_AXIS_LABEL_COUNT = 4;
    protected static final int Y_AXIS_LABEL_COUNT = 5;
    protected static final int MILLISECONDS_MULTIPLIER = 1000;
    protected Context mContext;
    protected LineChart mGraphView;
    public LineData mLineData;
    protected long mStartTime;
    protected XAxis mXAxis;
    protected YAxis mYAxisRight, mYAxisLeft;
    /**
     * Working y-range of the left axis, kept apart from the chart's own axis limits; the first
     * normal reading replaces these seed values, and setMaxMin widens them afterwards.
     */
    protected float mCurrYMinLeft = 0f, mCurrYMaxLeft = 0.1f;
    private float mCurrYMinRight = 0f, mCurrYMaxRight = 0.1f;
    /**
     * Smallest positive value seen in a greater-than reading on each axis; Float.MAX_VALUE means
     * no such reading yet.
     */
    protected float mLeftMinGreaterValue = Float.MAX_VALUE, mRightMinGreaterValue = Float.MAX_VALUE;
    protected BLE_READING_MAGNITUDE mPrimaryMagnitude;
    protected BLE_READING_MAGNITUDE mSecondaryMagnitude;
    protected BLE_READING_UNIT mPrimaryUnit, mSecondaryUnit;
    /**
     * Counts the normal-state points passed through addCNXGraphDataPoint, once per axis, so a
     * reading plotted on both axes counts twice.
     */
    private int mValidDataCount;
    public boolean mIsShowSecondaryAxis;
    protected int mWidthPx;
    protected boolean mHermesTool;
    protected boolean mIsSingleLineGraph;
    /**
     * Becomes true once the first normal reading on that axis has seeded the working min and max
     * with its own value.
     */
    private boolean mInitializedLeftAxisRealValue;
    private boolean mInitializedRightAxisRealValue;
    /**
     * Once an axis has had a greater-than reading, setMaxMin stops moving its maximum and OL
     * readings no longer show the positive OL label.
     */
    protected boolean mIsYAxisLeftStateGreaterThan, mIsYAxisRightStateGreaterThan;
    private boolean mIsYAxisLeftStateLessThan, mIsYAxisRightStateLessThan;
    private List<BLE_READING_UNIT> mPrimaryUnitList;
    private List<BLE_READING_UNIT> mSecondaryUnitList;
    /**
     * Public so that callers can set the span used by addBaseLineForAcceptableResistance before
     * the baseline is drawn.
     */
    public long mFirstDataPointCaptureTime, mLastDataPointCaptureTime;
    /**
     * Ensures that only one invalid anchor point is placed at the start of a stored-measurement
     * series; it also gates whether secondary-unit records are plotted at all.
     */
    private boolean mIsMeasurementDummyPointAdded;
    public boolean mIsTempCompensationEnabled;
    public boolean mIsBaseLineEnabled;
    protected int mBaseLineIndex;
    protected int mTempCompensationIndex;
    private ToolConfig m155XToolConfig;

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the display width in
     * pixels is passed to HIGUtil.longToFloat for every x-coordinate.
     */
    public BaseCnxGraph(Context context) {
        mContext = context;
        WindowManager wm = ((Activity) mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mWidthPx = size.x;
        mPrimaryUnitList = new ArrayList<>();
        mSecondaryUnitList = new ArrayList<>();
    }

    /**
     * Gives a line without circle markers, 2 px wide, whose value labels are drawn, bound to the
     * given axis.
     */
    public LineDataSet createSet(int color, YAxis.AxisDependency axisDependency) {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setColor(color);
        set.setLineWidth(2f);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setAxisDependency(axisDependency);
        return set;
    }

    /**
     * Touch is disabled and the right axis starts hidden, and the 20-unit bottom offset leaves
     * room below the plot.
     */
    public void initGraph(Context context, LineChart graph) {
        graph.getDescription().setEnabled(false);
        graph.getLegend().setEnabled(false);
        graph.setTouchEnabled(false);
        graph.setDragEnabled(true);
        graph.setDrawGridBackground(false);
        graph.setGridBackgroundColor(Color.WHITE);
        graph.setBackgroundColor(Color.WHITE);
        graph.setScaleEnabled(false);
        graph.setHighlightPerDragEnabled(false);
        graph.setHighlightPerTapEnabled(false);
        graph.setHorizontalScrollBarEnabled(true);
        graph.setExtraOffsets(0f, 0f, 0f, 20f);
        graph.getAxisRight().setEnabled(false);
    }


    /**
     * The chart is cleared only when it holds data, but the working ranges, OL flags and feature
     * switches are always reset. The working ranges go back to 0..1 and not to the 0..0.1 of the
     * field initialisers.
     */
    public void resetGraphValues() {
        if (!mGraphView.isEmpty()) {
            mGraphView.clear();
            if (mLineData != null) {
                mLineData.clearValues();
            }
            mGraphView.setPositiveOLValue(0f);
            mGraphView.setNegativeOLValue(0f);
            if (mYAxisLeft != null) {
                mYAxisLeft.setAxisMaximum(1f);
                mYAxisLeft.setAxisMinimum(-1f);
                mYAxisLeft.setOLNegative(false);
                mYAxisLeft.setOLPositive(false);
            }
            if (mYAxisRight != null) {
                mYAxisRight.setAxisMaximum(1f);
                mYAxisRight.setAxisMinimum(-1f);
                mYAxisRight.setOLNegative(false);
                mYAxisRight.setOLPositive(false);
            }
            mGraphView.notifyDataSetChanged();
        }
        mInitializedLeftAxisRealValue = false;
        mInitializedRightAxisRealValue = false;
        mCurrYMinLeft = mCurrYMinRight = 0f;
        mCurrYMaxLeft = mCurrYMaxRight = 1f;
        mIsShowSecondaryAxis = false;
        mIsMeasurementDummyPointAdded = false;
        mLeftMinGreaterValue = Float.MAX_VALUE;
        mRightMinGreaterValue = Float.MAX_VALUE;
        mIsTempCompensationEnabled = false;
        mIsBaseLineEnabled = false;
    }

    /**
     * Records with a unit in this list are plotted on the left axis by
     * addMeasurementDetailDataPoint unless the graph is single-line.
     */
    public void addPrimaryUnit(BLE_READING_UNIT unit) {
        mPrimaryUnitList.add(unit);
    }

    /**
     * Records with a unit in this list go to the right axis, and only after the primary series has
     * its anchor point.
     */
    public void addSecondaryUnit(BLE_READING_UNIT unit) {
        mSecondaryUnitList.add(unit);
    }

    /**
     * Adds the right-axis data set; it lands at index 1 only when the primary set is the only set
     * already present.
     */
    protected void showSecondaryAxisGraph() {
        mIsShowSecondaryAxis = true;
        int color;
        // Context.getColor exists from API 23; older versions fall back to the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = mContext.getColor(R.color.nc_ti_sensor_color);
        } else {
            color = mContext.getResources().getColor(R.color.nc_ti_sensor_color);
        }
        mLineData.addDataSet(createSet(color, YAxis.AxisDependency.RIGHT));
    }

    /**
     * Must be called before any add method, because it creates mLineData with the primary set at
     * index 0 and binds mGraphView.
     */
    public void setCNXDataSet(LineChart graph) {
        mLineData = new LineData();
        mGraphView = graph;
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = mContext.getColor(R.color.color_FF3D4FA6);
        } else {
            color = mContext.getResources().getColor(R.color.color_FF3D4FA6);
        }
        mLineData.addDataSet(createSet(color, YAxis.AxisDependency.LEFT));
        mGraphView.setData(mLineData);
        initGraph(mContext, mGraphView);
    }

    /**
     * Same as the other overload but with a caller-chosen colour for the primary line.
     */
    public void setCNXDataSet(LineChart graph, int color) {
        mLineData = new LineData();
        mGraphView = graph;
        mLineData.addDataSet(createSet(color, YAxis.AxisDependency.LEFT));
        mGraphView.setData(mLineData);
        initGraph(mContext, mGraphView);
    }

    /**
     * The anchor uses the reading's timestamp as mStartTime, so the first real point lands at the
     * origin of the time axis. Passing null keeps the previous mStartTime and only refreshes the
     * view. The anchor goes into the data set whose index equals the axis ordinal (LEFT 0, RIGHT
     * 1).
     */
    public void addFirstDataPoint(FlukeReading reading, YAxis.AxisDependency delegate) {
        if (reading != null) {
            mStartTime = reading.mTimestamp;
        }
        addDummyDataPointAtIndex(mStartTime, delegate.ordinal());
        if (reading != null) {
            addFlukeReadingDataPoint(reading);
        } else {
            notifyGraphView();
        }
    }

    /**
     * Setting the flag first makes later records skip this anchor, and it also lets secondary-unit
     * records be plotted.
     */
    private void addMeasurementDummyPoint(MeasurementDetail measurementDetail, YAxis.AxisDependency delegate) {
        mIsMeasurementDummyPointAdded = true;
        mStartTime = measurementDetail.captureDate;
        addDummyDataPointAtIndex(measurementDetail.captureDate, delegate.ordinal());
    }


    /**
     * Passes each record's stored value with no compensation scaling; the result is always true.
     */
    public boolean addMeasurementDataPoints(List<MeasurementDetail> measurementDetailList) {
        for (MeasurementDetail measurementDetail : measurementDetailList) {
            addMeasurementDetailDataPoint(measurementDetail, (float) measurementDetail.measValue, false);
        }
        return true;
    }

    /**
     * Each call refreshes the view, because both addCNXGraphDataPoint calls pass true. The right
     * axis gets the same point only when the secondary axis is shown, and reads its secondary
     * fields, which stay unset unless the reading carries a secondary reading.
     */
    public void addFlukeReadingDataPoint(FlukeReading reading) {
        BaseCNXDataPoint point = new BaseCNXDataPoint();
        point.setValue((float) reading.mValue);
        point.setTimeStamp(reading.mTimestamp);
        point.setState(reading.mState);
        point.setUnit(reading.mUnit);
        point.setMagnitude(reading.getMagnitude());
        point.setSign(reading.mSign);
        point.setIsFlukeReading(true);

        if (reading instanceof FlukeEeVeeReading) {
            FlukeReading secReading = ((FlukeEeVeeReading) reading).getSecondaryReading();
            if (secReading != null) {
                point.setSecondaryState(secReading.mState);
                point.setSecondaryValue((float) secReading.mValue);
                point.setSecondaryMagnitude(secReading.getMagnitude());
                point.setSecondaryUnit(secReading.mUnit);
                point.setSecondarySign(secReading.mSign);
            }
        }
        addCNXGraphDataPoint(point, YAxis.AxisDependency.LEFT, YAxis.AxisDependency.LEFT.ordinal(), true);
        if (mIsShowSecondaryAxis) {
            addCNXGraphDataPoint(point, YAxis.AxisDependency.RIGHT, YAxis.AxisDependency.RIGHT.ordinal(), true);
        }

    }

    /**
     * State, unit and magnitude come from the metadata map when it exists, otherwise from the
     * record's own fields, and the same values go into the primary and secondary slots. Any parse
     * or lookup failure is recorded and the point is still plotted with whatever fields were
     * already set.
     */
    public void addMeasurementDetailDataPoint(MeasurementDetail measurementDetail, float val, boolean isTempCompensation) {
        BaseCNXDataPoint point = new BaseCNXDataPoint();
        point.setTimeStamp(measurementDetail.captureDate);
        try {
            HashMap<String, String> map = measurementDetail.getMetaData();
            String stateVal;

            if (map != null) {
                // A map without a "state" key leaves the state unset, so the point is routed but
                // skipped by the plotting branches of addCNXGraphDataPoint.
                stateVal = map.get("state");
            } else {
                stateVal = String.valueOf(measurementDetail.maxState);
            }
            if (stateVal != null) {
                point.setState(BLE_READING_STATE.getEnum(Integer.parseInt(stateVal)));
                point.setSecondaryState(BLE_READING_STATE.getEnum(Integer.parseInt(stateVal)));
            }
            String unitVal;
            if (map != null) {
                unitVal = map.get("unit");
            } else {
                unitVal = String.valueOf(measurementDetail.unit);
            }
            if (unitVal != null) {
                point.setUnit(BLE_READING_UNIT.getEnum(Integer.parseInt(unitVal)));
                point.setSecondaryUnit(BLE_READING_UNIT.getEnum(Integer.parseInt(unitVal)));
            }
            String magnitudeVal;
            if (map != null) {
                magnitudeVal = map.get("magnitude");
            } else {
                magnitudeVal = String.valueOf(measurementDetail.getMagnitude().getValue());
            }
            if (magnitudeVal != null) {
                point.setMagnitude(BLE_READING_MAGNITUDE.getEnum(Integer.parseInt(magnitudeVal)));
                point.setSecondaryMagnitude(BLE_READING_MAGNITUDE.getEnum(Integer.parseInt(magnitudeVal)));

                // A compensated value arrives in base units scaled down by the magnitude, so it is
                // multiplied back; for example 2.5 with exponent 6 becomes 2,500,000.
                if (isTempCompensation) {
                    val *= Math.pow(10, point.getMagnitude().getExponent());
                }
            }
            point.setSign(MeasurementDetail.getMetaMapBoolean(map, "isNegative"));
            point.setSecondarySign(MeasurementDetail.getMetaMapBoolean(map, "isNegative"));
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        point.setValue(val);
        point.setSecondaryValue(val);
        // A single-line graph sends every record to the left axis; otherwise the unit must be in
        // one of the two unit lists, and records matching neither list are dropped.
        boolean isPrimaryUnit = false;
        if (!mIsSingleLineGraph && mPrimaryUnitList != null && mPrimaryUnitList.contains(point.getUnit())) {
            isPrimaryUnit = true;
        } else if (mIsSingleLineGraph) {
            isPrimaryUnit = true;
        }
        if (isPrimaryUnit) {
            // The first left-axis record anchors the time axis at its capture date through
            // addMeasurementDummyPoint.
            if (!mIsMeasurementDummyPointAdded) {
                addMeasurementDummyPoint(measurementDetail, YAxis.AxisDependency.LEFT);
            }
            // Compensated values go to their own series at mTempCompensationIndex; plain values go
            // to the primary series at index 0.
            addCNXGraphDataPoint(point, YAxis.AxisDependency.LEFT, isTempCompensation ? mTempCompensationIndex : 0, false);
        } else if (mSecondaryUnitList != null && mSecondaryUnitList.contains(point.getUnit())) {
            if (mIsMeasurementDummyPointAdded) {
                if (!mIsShowSecondaryAxis) {
                    enableSecondaryAxisGraph();
                }
                addCNXGraphDataPoint(point, YAxis.AxisDependency.RIGHT, YAxis.AxisDependency.RIGHT.ordinal(), false);
            }
        }
    }

    /**
     * Each header is plotted from its first non-null detail kind, checked in this order: compact
     * list, insulation, EeVee, Hermes. The insulation and EeVee kinds also add a
     * compensated-resistance point when compensation is on. The return value is always true.
     */
    public boolean addMeasurementHeaderDataPoints(List<CompactMeasurementHeader> headerList) {
        for (CompactMeasurementHeader header : headerList) {
            if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
                MeasurementDetail measurementDetail = new MeasurementDetail();
                // Only the first compact detail of a header is converted and plotted.
                header.measurementDetail.get(0).convert(measurementDetail, header);
                addMeasurementDetailDataPoint(measurementDetail, (float) measurementDetail.measValue, false);
                if (mIsTempCompensationEnabled) {
                    // The compensation point is passed 0 as its value, so only its metadata
                    // reaches the graph.
                    addMeasurementDetailDataPoint(measurementDetail, 0f, true);
                }
            } else if (header.insulationMeasurementDetail != null) {

                InsulationMeasurementDetail detail = header.insulationMeasurementDetail;

                if (detail.primaryReading != null) {
                    addMeasurementDetailDataPoint(detail.primaryReading, (float) detail.primaryReading.measValue, false);
                    if (mIsTempCompensationEnabled) {
                        float val = FlukeEeVeeHelper.getCompensationResistance(detail.primaryReading, detail.temperatureCompensation);
                        addMeasurementDetailDataPoint(detail.primaryReading, val, true);
                    }
                }
            } else if (header.eeveeMeasurementDetail != null) {
                EeVeeMeasurementDetail detail = header.eeveeMeasurementDetail;

                if (detail.primaryReading != null) {
                    float val = (float) detail.primaryReading.measValue;
                    addMeasurementDetailDataPoint(detail.primaryReading, val, false);
                    if (mIsTempCompensationEnabled) {
                        val = FlukeEeVeeHelper.getCompensationResistance(detail.primaryReading, detail.temperatureCompensation);
                        addMeasurementDetailDataPoint(detail.primaryReading, val, true);
                    }
                }
            } else if (header.hermesMeasurementDetail != null) {
                HermesMeasurementDetail detail = header.hermesMeasurementDetail;
                if (detail.primaryReading != null) {
                    float val = (float) detail.primaryReading.measValue;
                    addMeasurementDetailDataPoint(detail.primaryReading, val, false);
                }
            }
        }
        // The baseline is drawn only after all records, so it spans the stored first and last
        // capture times.
        if (mIsBaseLineEnabled && m155XToolConfig != null) {
            addBaseLineForAcceptableResistance();
        }
        return true;
    }

    public void set155XToolConfig(ToolConfig toolConfig) {
        m155XToolConfig = toolConfig;
    }

    public void setIsSingleLineGraph(boolean isSingleLineGraph) {
        this.mIsSingleLineGraph = isSingleLineGraph;
    }

    /**
     * Draws a flat line by adding the same value at two timestamps. The value is the configured
     * base value times ten to the unit's magnitude exponent; for example, base 2 with exponent 6
     * gives 2,000,000.
     */
    private void addBaseLineForAcceptableResistance() {
        INSULATION_MEASUREMENT_UNIT unit = INSULATION_MEASUREMENT_UNIT.getEnum(m155XToolConfig.unitId);
        BaseCNXDataPoint point = new BaseCNXDataPoint();
        point.setMagnitude(unit.getReadingMagnitude());
        point.setUnit(unit.getReadingUnit());
        point.setValue((float) ((float) m155XToolConfig.baseValue * Math.pow(10, unit.getReadingMagnitude().getExponent())));
        point.setState(BLE_READING_STATE.BLE_READING_STATE_NORMAL);
        point.setTimeStamp(mFirstDataPointCaptureTime);
        addCNXGraphDataPoint(point, YAxis.AxisDependency.LEFT, mBaseLineIndex, false);
        point.setTimeStamp(mLastDataPointCaptureTime);
        addCNXGraphDataPoint(point, YAxis.AxisDependency.LEFT, mBaseLineIndex, false);
    }

    /**
     * Shared entry point for every real point. It reads the primary or secondary fields according
     * to the axis, seeds the working range from the axis's first normal value, updates axis state
     * through updateUIBasedOnReadingState, then plots normal, greater-than and less-than readings
     * after rescaling. Last, it records the magnitude and unit the axis labels use.
     */
    protected void addCNXGraphDataPoint(BaseCNXDataPoint point, YAxis.AxisDependency dependency, int index, boolean notifyGraphView) {
        float val;
        long timestamp = point.getTimeStamp();
        BLE_READING_STATE state;
        BLE_READING_MAGNITUDE magnitude;
        BLE_READING_UNIT unit;
        int delegateIndex = 0;
        if (dependency == YAxis.AxisDependency.RIGHT) {
            val = point.getSecondaryValue();
            state = point.getSecondaryState();
            magnitude = point.getSecondaryMagnitude();
            unit = point.getSecondaryUnit();
            delegateIndex = 1;
        } else {
            val = point.getValue();
            state = point.getState();
            magnitude = point.getMagnitude();
            unit = point.getUnit();
        }

        if (BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(state)) {
            mValidDataCount++;
            if ((YAxis.AxisDependency.LEFT == dependency) && !mInitializedLeftAxisRealValue) {
                mInitializedLeftAxisRealValue = true;
                mCurrYMinLeft = val;
                mCurrYMaxLeft = val;
            } else if ((YAxis.AxisDependency.RIGHT == dependency) && !mInitializedRightAxisRealValue) {
                mInitializedRightAxisRealValue = true;
                mCurrYMinRight = val;
                mCurrYMaxRight = val;
                delegateIndex = 1;
            }
        }

        // Guarded because switching on a null enum in updateUIBasedOnReadingState would throw
        // NullPointerException.
        if (state != null) {
            updateUIBasedOnReadingState(point, dependency, index);
        }

        if (BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(state)
                || BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN.equals(state)
                || BLE_READING_STATE.BLE_READING_STATE_LESS_THAN.equals(state)) {
            // A tera-ohm reading with no magnitude is converted to base ohms; a zero or negative
            // value is replaced by exactly one tera-ohm.
            if (magnitude == BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE && BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.equals(unit)) {
                magnitude = BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_TERA;
                double teraOhms = Math.pow(10, 12);

                if (val > 0) {
                    val *= teraOhms;
                } else {
                    val = (float) teraOhms;
                }
            } else if (mHermesTool && mPrimaryMagnitude != null) {
                // Rescale the value to the primary magnitude
                double mag = Math.pow(10, point.getMagnitude().getExponent());
                double primeMag = Math.pow(10, mPrimaryMagnitude.getExponent());
                double newVal = val * (mag / primeMag);
                val = (float) newVal;
            }

            if (BLE_READING_STATE.BLE_READING_STATE_NORMAL.equals(state)) {
                addEntry(HIGUtil.longToFloat(timestamp, mStartTime, mWidthPx), val, index);
            } else if (BLE_READING_STATE.BLE_READING_STATE_GREATER_THAN.equals(state)) {
                handleStateGreaterReading(val, timestamp, delegateIndex, index);
            } else {
                handleStateLessReading(val, timestamp, delegateIndex, index);
            }
            // This second setMaxMin call uses the rescaled value; updateUIBasedOnReadingState has
            // already called it with the raw value.
            setMaxMin(val, dependency);
        }
        if (dependency == YAxis.AxisDependency.LEFT) {
            // On non-Hermes tools the left axis keeps the magnitude with the largest exponent
            // seen; on Hermes tools the first magnitude stays fixed, because later values were
            // already rescaled to it.
            if (mPrimaryMagnitude == null || (mPrimaryMagnitude.getExponent() < magnitude.getExponent() && !mHermesTool)) {
                mPrimaryMagnitude = magnitude;
            }
            mPrimaryUnit = unit;
            if (BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_TERA.equals(mPrimaryMagnitude)) {
                mPrimaryUnit = BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS;
            }
        } else {
            if (mSecondaryMagnitude == null || mSecondaryMagnitude.getExponent() < magnitude.getExponent()) {
                mSecondaryMagnitude = magnitude;
            }
            mSecondaryUnit = unit;
        }
        if (notifyGraphView) {
            notifyGraphView();
        }
    }

    /**
     * Returns the normal-state count, which resetGraphValues does not clear.
     */
    public int getNormalStateCount() {
        return mValidDataCount;
    }

    /**
     * Scrolls to the x-axis maximum, so mXAxis must be assigned before the first refresh.
     */
    public void notifyGraphView() {
        mGraphView.notifyDataSetChanged();
        mGraphView.invalidate();
        mGraphView.moveViewToX(mXAxis.getAxisMaximum());
        mGraphView.fitScreen();
    }

    private void addEntry(float time, float value, int index) {
        Entry point = new Entry(time, value, 0);
        mLineData.addEntry(point, index);
    }

    /**
     * Applies axis-level effects of a reading's state before the caller plots it. OL readings are
     * plotted here in full; empty or blank readings become invalid placeholder points;
     * greater-than and less-than readings widen the range and raise a sticky flag that hides the
     * matching OL label.
     */
    protected void updateUIBasedOnReadingState(BaseCNXDataPoint point, YAxis.AxisDependency dependency, int index) {
        BLE_READING_STATE state = point.getState();
        float val = point.getValue();
        if (dependency == YAxis.AxisDependency.RIGHT) {
            state = point.getSecondaryState();
            val = point.getSecondaryValue();
        }
        switch (state) {
            case BLE_READING_STATE_OL_RANGE:
            case BLE_READING_STATE_OL_A2D:
                handleStateOLReading(point, dependency, index);
                mGraphView.notifyDataSetChanged();
                break;
            case BLE_READING_STATE_GREATER_THAN:
                setMaxMin(val, dependency);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    mIsYAxisLeftStateGreaterThan = true;
                    mYAxisLeft.setShowOLPositive(false);
                } else {
                    mIsYAxisRightStateGreaterThan = true;
                    mYAxisRight.setShowOLPositive(false);
                }
                break;
            case BLE_READING_STATE_LESS_THAN:
                setMaxMin(val, dependency);
                if (dependency == YAxis.AxisDependency.LEFT) {
                    mIsYAxisLeftStateLessThan = true;
                    mYAxisLeft.setShowOLNegative(false);
                } else {
                    mIsYAxisRightStateLessThan = true;
                    mYAxisRight.setShowOLNegative(false);
                }
                break;
            case BLE_READING_STATE_EMPTY:
            case BLE_READING_STATE_BLANK:
                addDummyDataPointAtIndex(point.getTimeStamp(), index);
                break;
            case BLE_READING_STATE_NORMAL:
                setMaxMin(val, dependency);
                break;
            default:
                break;
        }
    }


    /**
     * Marks the axis as in positive overload. The axis maximum rises to the value if it exceeds
     * it; otherwise, on the left, the OL level is recomputed from the current maximum and becomes
     * the new maximum, while on the right the OL level is set to the current maximum.
     */
    private void handleStateGreaterReading(float val, long timestamp, int delegateIndex, int index) {
        if (delegateIndex == YAxis.AxisDependency.LEFT.ordinal()) {
            if (val > 0 && mLeftMinGreaterValue > val) {
                mLeftMinGreaterValue = val;
            }
            mYAxisLeft.setOLPositive(true);
            if (mYAxisLeft.getAxisMaximum() < val) {

                mYAxisLeft.setAxisMaximum(val);
                mGraphView.setPositiveOLValue(val);
            } else {
                setOLValue(false, mYAxisLeft.getAxisMaximum(), delegateIndex, false);
                mYAxisLeft.setAxisMaximum(mGraphView.getPositiveOLValue());
            }
        } else {
            if (val > 0 && mRightMinGreaterValue > val) {
                mRightMinGreaterValue = val;
            }
            mYAxisRight.setOLPositive(true);
            if (mYAxisRight.getAxisMaximum() < val) {
                mYAxisRight.setAxisMaximum(val);
                mGraphView.setPositiveOLValue(val);
            } else {
                mGraphView.setPositiveOLValue(mYAxisRight.getAxisMaximum());
            }
        }

        // The point is stored at its real value but tagged with the OL state.
        Entry entry = new Entry(HIGUtil.longToFloat(timestamp, mStartTime, mWidthPx), val, 0, BaseIOTGraph.ReadingState.OL.getValue(), 1, null);
        mLineData.addEntry(entry, index);
    }


    /**
     * The negative OL level becomes the value itself, and the axis minimum is pinned at 0.
     */
    private void handleStateLessReading(double val, long timestamp, int delegateIndex, int index) {
        mGraphView.setNegativeOLValue((float) val);

        if (delegateIndex == YAxis.AxisDependency.LEFT.ordinal()) {
            mYAxisLeft.setAxisMinimum(0);
            mYAxisLeft.setOLNegative(true);
        } else {
            mYAxisRight.setAxisMinimum(0);
            mYAxisRight.setOLNegative(true);
        }

        Entry entry = new Entry(HIGUtil.longToFloat(timestamp, mStartTime, mWidthPx), (float) val, 0, BaseIOTGraph.ReadingState.OLN.getValue(), 1, null);
        mLineData.addEntry(entry, index);
    }


    /**
     * Positive overload lifts the axis maximum to the positive OL level; both signs pin the axis
     * minimum at 0 before the OL point is added.
     */
    private void handleStateOLReading(BaseCNXDataPoint point, YAxis.AxisDependency dependency, int index) {
        float val = point.getValue();
        boolean isSign = point.isSign();
        boolean isShowPositiveOL = !mIsYAxisLeftStateGreaterThan;
        YAxis axis = mYAxisLeft;
        if (dependency == YAxis.AxisDependency.RIGHT) {
            val = point.getSecondaryValue();
            isSign = point.isSecondarySign();
            isShowPositiveOL = !mIsYAxisRightStateGreaterThan;
            axis = mYAxisRight;
        }

        setOLValue(isSign, val, dependency.ordinal(), isShowPositiveOL);
        setMaxMin(val, dependency);
        if (!isSign) {
            axis.setAxisMaximum(mGraphView.getPositiveOLValue());
        }
        axis.setAxisMinimum(0);
        addOLDataPoint(point, index);
    }

    private void setOLValue(boolean isSign, float val, int index, boolean isShowPositiveOL) {

        // The step comes from the left axis's working span; it is 0.15 when the value is at most 1
        // or the span is zero. For example, a span of 2..10 gives step 8 and an OL level of 10 + 8
        // × 0.15 = 11.2, which is applied only if it is higher than the current level.
        double step = ((val <= 1) || Float.compare(mCurrYMaxLeft, mCurrYMinLeft) == 0) ? 0.15f : (mCurrYMaxLeft - mCurrYMinLeft);
        YAxis axis = mYAxisLeft;
        float currYMax = mCurrYMaxLeft;

        if (index == YAxis.AxisDependency.LEFT.ordinal()) {
            axis = mYAxisLeft;
            currYMax = mCurrYMaxLeft;
        } else {
            axis = mYAxisRight;
            currYMax = mCurrYMaxRight;
        }
        if (!isSign) {
            if (!axis.isPositiveOL()) {
                axis.setOLPositive(true);
            }
            axis.setShowOLPositive(isShowPositiveOL);
            float OLval = (float) (currYMax + step * 0.15f);
            if (mGraphView.getPositiveOLValue() < OLval) {
                mGraphView.setPositiveOLValue(OLval);
                axis.setAxisMaximum(mGraphView.getPositiveOLValue());
            }
        } else {
            if (!axis.isNegativeOL()) {
                axis.setOLNegative(true);
            }
            // Negative overload always sets the negative OL level to 0 instead of using the value.
            axis.setOLNegative(true);
            mGraphView.setNegativeOLValue(0);
        }

    }

    private void addOLDataPoint(BaseCNXDataPoint point, int index) {
        Entry entry = null;
        // The sign is taken from the side of the axis the target data set is bound to, not from
        // the dependency the caller passed.
        boolean isSign = mLineData.getDataSetByIndex(index).getAxisDependency() == YAxis.AxisDependency.RIGHT ? point.isSecondarySign() : point.isSign();
        if (!isSign) {
            entry = new Entry(HIGUtil.longToFloat(point.getTimeStamp(), mStartTime, mWidthPx), mGraphView.getPositiveOLValue(), 0, BaseIOTGraph.ReadingState.OL.getValue(), 2, point);
        } else {
            entry = new Entry(HIGUtil.longToFloat(point.getTimeStamp(), mStartTime, mWidthPx), mGraphView.getNegativeOLValue(), 0, BaseIOTGraph.ReadingState.OLN.getValue(), 2, point);
        }
        mLineData.addEntry(entry, index);
    }

    /**
     * Adds an invalid-state point with value 0 that carries its FlukeReading as entry data; these
     * points anchor the series start and fill empty readings.
     */
    protected void addDummyDataPointAtIndex(long captured, int index) {
        FlukeReading reading = createDataPoint(captured);
        Entry entry =
                new Entry(
                        HIGUtil.longToFloat(reading.mTimestamp, mStartTime, mWidthPx), (float) reading.mValue, 0, BaseIOTGraph.ReadingState.INVALID.getValue(), reading);
        mLineData.addEntry(entry, index);
    }

    /**
     * Plots the point's primary value tagged with the given state, without attached data.
     */
    protected void addDataPointAtIndex(BaseCNXDataPoint point, int index, BLE_READING_STATE state) {
        Entry entry = new Entry(HIGUtil.longToFloat(point.getTimeStamp(), mStartTime, mWidthPx), point.getValue(), 0, state.getValue(), null);
        mLineData.addEntry(entry, index);
    }

    private FlukeReading createDataPoint(long mCurrentTimestamp) {
        FlukeReading reading = new FlukeReading();
        reading.mValue = 0.0;
        reading.mState = BLE_READING_STATE.BLE_READING_STATE_INVALID;
        reading.mTimestamp = mCurrentTimestamp;
        return reading;
    }

    /**
     * Widens the working range with 15% margins, then rounds wide ranges to label-friendly bounds
     * and spreads narrow ones. For example, a first normal value of 10 gives a span of 0.15,
     * bounds 9.9775..10.0225 and a span of 0.045; on a multi-line graph that span is multiplied by
     * 4 (0.18) and added on each side, giving 9.7975..10.2025.
     */
    protected void setMaxMin(float val, YAxis.AxisDependency dependency) {

        float range;
        float currMax = 0;
        float currMin = 0;
        YAxis axis = null;

        if (dependency == YAxis.AxisDependency.LEFT) {
            currMax = mCurrYMaxLeft;
            currMin = mCurrYMinLeft;
            axis = mYAxisLeft;
        } else {
            currMax = mCurrYMaxRight;
            currMin = mCurrYMinRight;
            axis = mYAxisRight;
        }

        if ((val <= 1) || (Float.compare(currMax, currMin) == 0)) {
            range = (float) 0.15;
        } else {
            range = currMax - currMin;
        }

        if (val < (currMin + (range * (double) 0.15f))) {
            currMin = (float) (val - (range * (double) 0.15f));
        }

        if (val > (currMax - (range * (double) 0.15f))) {
            currMax = (float) (val + (range * (double) 0.15f));

            // If the new maximum reaches the positive OL level, the OL level moves one range above
            // it, so OL markers stay above the data.
            if (axis.isPositiveOL() && mGraphView.getPositiveOLValue() <= currMax) {
                mGraphView.setPositiveOLValue((float) (currMax + (double) range));
                axis.setAxisMaximum(mGraphView.getPositiveOLValue());

            }
        }

        range = currMax - currMin;


        // For example, after rounding to 0..22 the range grows to 23 and then to 24, which divides
        // evenly by four intervals, so the maximum becomes 24. The loop adds at most four units.
        if (range > Y_AXIS_LABEL_COUNT) {
            currMax = HIGUtil.roundUp(currMax);
            currMin = HIGUtil.roundDown(currMin);
            range = currMax - currMin;
            // Grow the range until it divides evenly into the label intervals
            int count = 1;
            while (count < Y_AXIS_LABEL_COUNT) {
                if (Float.compare(range % (Y_AXIS_LABEL_COUNT - 1), 0) == 0) {
                    break;
                }
                range += 1;
                count += 1;
            }
            if (range > currMax - currMin) {
                currMax = range + currMin;
            }
        } else if (!mIsSingleLineGraph && range <= 1) {

            range = range * 4;
            currMax += range;
            currMin -= range;
        }

        if (dependency == YAxis.AxisDependency.LEFT) {
            mCurrYMaxLeft = currMax;
            mCurrYMinLeft = currMin;
        } else {
            mCurrYMaxRight = currMax;
            mCurrYMinRight = currMin;
        }

        // An axis in greater-than or OL-positive mode keeps the maximum already set by those
        // paths.
        if (((dependency == YAxis.AxisDependency.LEFT) && !mIsYAxisLeftStateGreaterThan)
                || ((dependency == YAxis.AxisDependency.RIGHT) && !mIsYAxisRightStateGreaterThan)) {
            if (!axis.isPositiveOL()) {
                axis.setAxisMaximum(currMax);
            }
        }
        if (((dependency == YAxis.AxisDependency.LEFT) && !mIsYAxisLeftStateLessThan)
                || ((dependency == YAxis.AxisDependency.RIGHT) && !mIsYAxisRightStateLessThan)) {
            if (mIsSingleLineGraph) {
                axis.setAxisMinimum(currMin);
            } else {
                // On multi-line graphs the minimum is clamped at 0, and a span under 8 shows a
                // fixed window below the maximum. For example, a range of 15..20 has a span of 5,
                // so the minimum becomes 12.
                float exceptedDiff = 8;
                float diff = currMax - currMin;
                if (currMin < 0) {
                    currMin = 0;
                }
                if (diff >= exceptedDiff) {
                    axis.setAxisMinimum(currMin);
                } else {

                    if ((currMax - exceptedDiff) > 0 && mGraphView != null && currMin != mGraphView.getPositiveOLValue()) {
                        axis.setAxisMinimum((currMax - exceptedDiff));
                    } else {
                        axis.setAxisMinimum(0);
                    }
                }
            }
        }
    }

    /**
     * Called when a secondary-unit record arrives and the secondary axis is not yet shown; this
     * body changes no state.
     */
    public void enableSecondaryAxisGraph() {

    }
}
