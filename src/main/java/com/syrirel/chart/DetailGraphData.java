/*
 * Adapts one CompactMeasurementHeader to the IGraphData interface that GraphView reads. Points
 * come from whichever detail source the header carries: logging details, compact measurement
 * details, or insulation series readings. The constructor sorts the logging or compact list by
 * time in place, so item indexes follow time order for getX and getY. X values are seconds, and Y
 * values are converted to the user's preferred unit outside the capture flow; open readings become
 * NaN and overload readings sit just past the extremes seen so far. That overload placement keeps
 * state across getY calls and writes the limits back to the view's Y ticks, so results depend on
 * the order in which items are requested.
 */
package com.syrirel.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.LoggingMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.YTick;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.dorvalia.util.TimeUtil;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DetailGraphData implements IGraphData {
    /**
     * Offset in Y units placed beyond the last extreme for a first overload point; when the level
     * moves later, this factor is scaled by the Y tick range.
     */
    private static final float OL_MARGIN_RANGE = 0.2F;
    /**
     * Point count reported by getDetailPointCount; replaced by LOG_DATA_GRAPH's value when the
     * header has logging details.
     */
    private int mNumberGraphPoints = GraphType.NORMAL_GRAPH.getNumVal();
    protected Context mContext;
    CompactMeasurementHeader mHeader;
    private boolean mIsCaptureFlow;
    /**
     * Y positions where positive (mOLValue) and negative (mOLNValue) overload points are drawn;
     * both start at 0.
     */
    private double mOLValue, mOLNValue;
    /**
     * Capture date of insulation reading 0, set only when getX is asked for item 0 and used as the
     * zero for later X values.
     */
    private long initialCaptureDate;
    private long mCaptureTime;
    /**
     * Lowest negative and highest positive non-overload Y seen so far, both starting at 0; the
     * overload levels are derived from them.
     */
    private float mPreviousLowYValue, mPreviousHighYValue;
    private String mXTitle;
    private GraphView mGraphView;
    private int mColor = Color.BLACK;
    private boolean mfColorSet = false;

    /**
     * The view's context must be an Activity, because its intent is read. The "Capture" extra
     * takes precedence over "is_from_log_download", and with neither present the capture flow
     * stays false. Sorting mutates the header's own list, so other holders of it see the new
     * order.
     */
    DetailGraphData(GraphView graphView, CompactMeasurementHeader header) {
        mContext = graphView.getContext();
        if (((Activity) mContext).getIntent().hasExtra("Capture")) {
            mIsCaptureFlow = ((Activity) mContext).getIntent().getBooleanExtra("Capture", false);
        } else if (((Activity) mContext).getIntent().hasExtra("is_from_log_download")) {
            mIsCaptureFlow = ((Activity) mContext).getIntent().getBooleanExtra("is_from_log_download", false);
        }
        mHeader = header;
        mXTitle = mContext.getResources().getString(R.string.seconds);
        mGraphView = graphView;

        if (header.loggingMeasurementDetail != null) {
            Collections.sort(header.loggingMeasurementDetail, new CaptureDateComparator());
            mNumberGraphPoints = GraphType.LOG_DATA_GRAPH.getNumVal();
        } else if (mHeader.measurementDetail != null) {
            Collections.sort(header.measurementDetail, new CaptureTimeComparator());
        }

        mCaptureTime = header.captureDate;
    }


    /**
     * Checks sources in the same order as the other methods (logging, then compact details, then
     * insulation readings) and returns 0 when none is present.
     */
    @Override
    public int getItemCount() {
        if (mHeader.loggingMeasurementDetail != null) {
            return mHeader.loggingMeasurementDetail.size();
        } else if (mHeader.measurementDetail != null) {
            return mHeader.measurementDetail.size();
        } else if (mHeader.insulationMeasurementDetail != null && mHeader.insulationMeasurementDetail.seriesReading != null) {
            return mHeader.insulationMeasurementDetail.seriesReading.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getXTitle() {
        return mXTitle;
    }

    /**
     * Returns seconds. The logging branch is chosen by measVersion == 1 rather than by a null
     * check, so such headers must carry logging details. For a logging item, isMinimumXRequired
     * picks the min capture time or the regular one. Insulation X values are relative to item 0;
     * for example, readings at 10,000 and 12,500 ms give 0 and 2.5.
     */
    @Override
    public float getX(int itemPosition,GraphView.GraphPointModes graphPointModeForTriplet) {
        if (mHeader.measVersion == 1) {
            LoggingMeasurementDetail detail = mHeader.loggingMeasurementDetail.get(itemPosition);
            if(isMinimumXRequired(graphPointModeForTriplet,isMinOccurredFirst(detail)))
                return detail.getMinCaptureTime(mHeader) / 1000.0F;
            else
                return detail.getCaptureTime(mHeader)/1000.0F;
        } else if (mHeader.measurementDetail != null) {
            CompactMeasurementDetail detail = mHeader.measurementDetail.get(itemPosition);
            return detail.captureTime / 1000.0F;
        } else {
            MeasurementDetail detail = mHeader.insulationMeasurementDetail.seriesReading.get(itemPosition);
            if (itemPosition == 0) {
                initialCaptureDate = detail.captureDate;
                return 0;
            } else {
                return Math.abs(detail.captureDate - initialCaptureDate) / 1000F;
            }
        }
    }

    /**
     * Derives the axis label from the first item of the chosen source, so an empty list falls
     * through to the none string. In the logging branch outside capture flow, a preferred unit
     * matching one of the two fixed ids overwrites that detail's unit with the paired BLE
     * temperature unit before the label is looked up. The insulation branch assumes
     * insulationMeasurementDetail is not null.
     */
    @Override
    public String getYTitle() {
         String measApiUnitId = MeasurementUtils.getMeasUnitInUserPreferenceType(mContext, mIsCaptureFlow, mHeader.measTypeId);
        if (mHeader.loggingMeasurementDetail != null) {
            if (!mHeader.loggingMeasurementDetail.isEmpty()) {
                LoggingMeasurementDetail detail = mHeader.loggingMeasurementDetail.get(0);
                if (measApiUnitId.equals("C7001AE6-BC55-11E2-9678-15B654818C3B") && !mIsCaptureFlow) {
                    detail.unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGF.getValue();
                } else if (measApiUnitId.equals("C7001ABE-BC55-11E2-9678-15B654818C3B") && !mIsCaptureFlow) {
                    detail.unit = FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_DEGC.getValue();

                }
                return FlukeDevice.BLE_READING_UNIT.getEnum(detail.unit).getLabel();
            }
        } else if (mHeader.measurementDetail != null) {
            if (!mHeader.measurementDetail.isEmpty()) {
                CompactMeasurementDetail detail = mHeader.measurementDetail.get(0);
                return MeasurementUtils.getUnitLabel(mContext, mIsCaptureFlow, measApiUnitId, detail, mHeader.captureModeId);
            }
        } else if (!mHeader.insulationMeasurementDetail.seriesReading.isEmpty()) {
            MeasurementDetail detail = mHeader.insulationMeasurementDetail.seriesReading.get(0);
            // If captureDataFromMetaData throws, the exception is recorded and the empty array is
            // passed on to FlukeReading.
            byte captureData[] = new byte[0];
            try {
                captureData = InsulationMeasurementDetail.captureDataFromMetaData(detail,
                        MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            FlukeReading flukeReading = new FlukeReading(captureData, TimeUtil.getGMTTimeInMillis());
            return flukeReading.unitToString();
        }

        return mContext.getResources().getString(R.string.none);
    }

    /**
     * Builds a FlukeReading for the item, converts it to the preferred unit outside capture flow,
     * then maps open and overload states to special Y values. The YTick is looked up by the
     * current Y title on every call.
     */
    @Override
    public float getY(int itemPosition, GraphView.GraphPointModes graphPointModeForTriplet) {
        FlukeReading flukeReading;

        // Locale-aware parser for converted values, so a comma decimal separator in the converted
        // text is read correctly.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        if (mHeader.measVersion == 1) {
            LoggingMeasurementDetail detail = mHeader.loggingMeasurementDetail.get(itemPosition);
            flukeReading = new FlukeReading();
            // For a logging item, isMinimumYRequired decides whether the min reading or the
            // regular reading is used.
            if(isMinimumYRequired(graphPointModeForTriplet,isMinOccurredFirst(detail)))
                detail.convertLogDetailToFlukeReading(flukeReading,true);
            else
                detail.convertLogDetailToFlukeReading(flukeReading,false);
            try {
                if (!mIsCaptureFlow) {
                    // The value is formatted with the reading's decimal places, converted by
                    // MeasurementUtils and parsed back. Any failure is recorded and the
                    // unconverted value is kept.
                    String unitValue = String.format("%." + CommonUtils.getDecimalPlaces(flukeReading) + "f", flukeReading.mValue);
                    Number number = nf.parse(MeasurementUtils.getMeasValueInUserPreferenceType(mContext, false, mHeader.measTypeId, unitValue));
                    flukeReading.mValue = number.doubleValue();
                }
                // Here the sign is reset from the value even in capture flow; in the compact
                // branch below it is reset only after a conversion.
                if (flukeReading.mValue < 0) {
                    flukeReading.mSign = true;
                } else {
                    flukeReading.mSign = false;
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else if (mHeader.measurementDetail != null) {
            CompactMeasurementDetail detail = mHeader.measurementDetail.get(itemPosition);
            flukeReading = new FlukeReading(detail.captureData, detail.captureTime);
            try {
                if (!mIsCaptureFlow) {
                    String unitValue = String.format("%"+"." + CommonUtils.getDecimalPlaces(flukeReading) + "f", flukeReading.mValue);
                    Number number = nf.parse(MeasurementUtils.getMeasValueInUserPreferenceType(mContext, false, mHeader.measTypeId, unitValue));
                    flukeReading.mValue = number.doubleValue();
                    if (flukeReading.mValue < 0) {
                        flukeReading.mSign = true;
                    } else {
                        flukeReading.mSign = false;
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }


        } else {
            MeasurementDetail detail = mHeader.insulationMeasurementDetail.seriesReading.get(itemPosition);
            byte captureData[] = new byte[0];
            try {
                captureData = InsulationMeasurementDetail.captureDataFromMetaData(detail,
                        MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
            flukeReading = new FlukeReading(captureData, detail.captureDate);
        }
        // Open readings return NaN, so no point is drawn for them.
        if (flukeReading.isOpenState()) {
            return Float.NaN;
        }

        YTick ticks = mGraphView.getYTicks(getYTitle());
        float value;
        // Without Y ticks the range defaults to 1, so later level moves use a flat 0.2 margin.
        double range = 1;
        if (ticks != null) {
            range = ticks.getMax() - ticks.getMin();
        }

        // Overload points are drawn just beyond the last extreme. The first item, or the first
        // overload while none is shown yet, sets the OL level at the previous high plus 0.2 (or
        // the previous low minus 0.2); later items reuse it. For example, a previous high of 5.0
        // gives 5.2.
        if (flukeReading.isOLState()) {
            if (flukeReading.mSign) {
                if (itemPosition == 0 || !mGraphView.isOLNInGraph()) {
                    mOLNValue = mPreviousLowYValue - OL_MARGIN_RANGE;
                }
                mGraphView.setOLNInGraph(true);
                try {
                    // Round-trips through the locale formatter to trim fraction digits. Where the
                    // formatted text can't be read by Double.parseDouble, such as with a comma
                    // separator, the exception is recorded and the unrounded level is kept.
                    mOLNValue = Double.parseDouble(nf.format(mOLNValue));
                } catch (NumberFormatException nfException) {
                    FirebaseCrashlyticsUtil.recordException(nfException);
                }
                setYTickMin(ticks);
                return (float) mOLNValue;
            } else {
                if (itemPosition == 0 || !mGraphView.isOLInGraph()) {
                    mOLValue = mPreviousHighYValue + OL_MARGIN_RANGE;
                }
                mGraphView.setOLInGraph(true);
                try {
                    mOLValue = Double.parseDouble(nf.format(mOLValue));
                } catch (NumberFormatException nfException) {
                    FirebaseCrashlyticsUtil.recordException(nfException);
                }
                setYTickMax(ticks);
                return (float) mOLValue;
            }
        }
        // A normal reading at or beyond the current overload level on its own side widens the
        // running extreme. If an overload point is already shown, the level moves to the new
        // extreme plus 0.2 times the tick range; for example, a high of 8 with a range of 10 gives
        // 10. Values between the levels leave the extremes unchanged.
        value = (float) flukeReading.getValue();
        if (flukeReading.mSign && (value <= mOLNValue)) {
            mPreviousLowYValue = Math.min(mPreviousLowYValue, value);
            if (mGraphView.isOLNInGraph()) {
                try {
                    mOLNValue = Double.parseDouble(nf.format(mPreviousLowYValue - OL_MARGIN_RANGE * range));
                } catch (NumberFormatException nfException) {
                    FirebaseCrashlyticsUtil.recordException(nfException);
                }
                setYTickMin(ticks);
            }
        } else if ((!flukeReading.mSign) && (value >= mOLValue)) {
            mPreviousHighYValue = Math.max(mPreviousHighYValue, value);
            if (mGraphView.isOLInGraph()) {
                try {
                    mOLValue = Double.parseDouble(nf.format(mPreviousHighYValue + OL_MARGIN_RANGE * range));
                } catch (NumberFormatException nfException) {
                    FirebaseCrashlyticsUtil.recordException(nfException);
                }
                setYTickMax(ticks);
            }
        }
        try {
            String floatNum = String.format(Locale.getDefault(), "%.f", value);
            value = NumberFormat.getInstance(Locale.getDefault()).parse(floatNum).floatValue();
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * Records the positive overload level on the view and makes it the Y ticks' maximum, so the
     * overload point lies at the top of the axis.
     */
    private void setYTickMax(YTick ticks) {
        mGraphView.setOLValue(mOLValue);
        if (ticks != null) {
            ticks.setMax(mOLValue);
        }

    }

    /**
     * Records the negative overload level on the view and makes it the Y ticks' minimum.
     */
    private void setYTickMin(YTick ticks) {
        mGraphView.setOLNValue(mOLNValue);
        if (ticks != null) {
            ticks.setMin(mOLNValue);
        }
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

    /**
     * Turns an X in seconds back into milliseconds offset by the header's captureDate; for
     * example, 2.5 with a captureDate of 1,000,000 gives 1,002,500.
     */
    @Override
    public double getActualTime(double time) {
        return (time * 1000) + mCaptureTime;
    }

    @Override
    public boolean isSeriesColorSet() {
        return mfColorSet;
    }

    @Override
    public int getDetailPointCount() {
        return mNumberGraphPoints;
    }

    /**
     * Decides whether Y comes from the min reading. RANGE_MIN always uses it, POINT_FIRST_OCCURED
     * uses it when the min came first, and POINT_LAST_OCCURED uses it when the min came last.
     * Other modes use the regular reading.
     */
    private boolean isMinimumYRequired(GraphView.GraphPointModes graphPointMode, boolean isMinOccurred) {
        return (graphPointMode.ordinal() == GraphView.GraphPointModes.RANGE_MIN.ordinal()) ||
               ((graphPointMode.ordinal() == GraphView.GraphPointModes.POINT_FIRST_OCCURED.ordinal()) && isMinOccurred) ||
               ((graphPointMode.ordinal() == GraphView.GraphPointModes.POINT_LAST_OCCURED.ordinal()) && !isMinOccurred );
    }

    /**
     * Same as isMinimumYRequired, except that RANGE_MIN uses the min time only when the min came
     * first. In that mode X and Y can therefore come from different readings.
     */
    private boolean isMinimumXRequired(GraphView.GraphPointModes graphPointMode, boolean isMinOccurred) {
        return ((graphPointMode.ordinal() == GraphView.GraphPointModes.RANGE_MIN.ordinal()) && isMinOccurred) ||
               ((graphPointMode.ordinal() == GraphView.GraphPointModes.POINT_FIRST_OCCURED.ordinal()) && isMinOccurred) ||
               ((graphPointMode.ordinal() == GraphView.GraphPointModes.POINT_LAST_OCCURED.ordinal()) && !isMinOccurred );
    }

    /**
     * True only when the min was captured strictly before the regular reading; equal dates count
     * as not first.
     */
    private boolean isMinOccurredFirst(LoggingMeasurementDetail detail) {
        return detail.minCaptureDate < detail.captureDate;
    }

    /**
     * Orders logging details by captureDate, oldest first; Collections.sort is stable, so equal
     * dates keep their order.
     */
    private static class CaptureDateComparator implements Comparator<LoggingMeasurementDetail> {

        public int compare(LoggingMeasurementDetail a, LoggingMeasurementDetail b) {
            if (a.captureDate > b.captureDate) {
                return 1;
            } else if (a.captureDate < b.captureDate) {
                return -1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Orders compact details by captureTime, earliest first, with the same tie handling.
     */
    private static class CaptureTimeComparator implements Comparator<CompactMeasurementDetail> {

        public int compare(CompactMeasurementDetail a, CompactMeasurementDetail b) {
            if (a.captureTime > b.captureTime) {
                return 1;
            } else if (a.captureTime < b.captureTime) {
                return -1;
            } else {
                return 0;
            }
        }

    }
}
