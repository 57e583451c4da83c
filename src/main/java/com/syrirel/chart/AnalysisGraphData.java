/*
 * Plots one measurement header against time and picks a time unit for the x axis of analysis
 * graphs. getX places each point in seconds from a start capture date given to the constructor, so
 * instances built with the same start line up on one axis; getMinCaptureTime finds such a start
 * across a list. The getConversion overloads reduce a time span to a TimeConversion by taking the
 * first enum constant whose range fits. The span comes either from the graph's current x tick
 * range or from every reading in a header list. The stored conversion only changes the axis title
 * here.
 */
package com.syrirel.chart;

import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.XTick;
import com.syrirel.graph.view.GraphView;

import java.util.Iterator;
import java.util.List;

public class AnalysisGraphData extends DetailGraphData implements ITimeScaleGraph {
	
    /**
     * Absolute capture time, in captureDate's units, that maps to x = 0.
     */
    protected long		mStartCaptureDate = 0;
    /**
     * In this class only getXTitle reads it; getX returns seconds whatever the conversion.
     */
    protected IGraphData.TimeConversion mXUnitConversion = IGraphData.TimeConversion.SECONDS;

    public AnalysisGraphData(GraphView view, CompactMeasurementHeader measurementData, long startCaptureDate, IGraphData.TimeConversion conversion) {
        super(view, measurementData);
        mStartCaptureDate = startCaptureDate;
        mXUnitConversion = conversion;
    }
    
    @Override
    public String getXTitle() {
        return mXUnitConversion.getLabel(mContext);
    }
    
    @Override
    public float getX(int index, GraphView.GraphPointModes graphPointMode) {
		// An insulation header gives one point at its primary reading's date, whatever the index.
		// Other headers add the detail's captureTime offset to the header date. The long
		// difference is cast to float before dividing by 1000, so fractions survive: header
		// 10,000, start 4,000 and offset 500 give 6.5.
		return (float) (mHeader.insulationMeasurementDetail != null
				? mHeader.insulationMeasurementDetail.primaryReading.captureDate - mStartCaptureDate
				: mHeader.captureDate - mStartCaptureDate + mHeader.measurementDetail.get(index).captureTime) / 1000;
    }

    /**
     * Find the first time stamp among all the header data
     */
    public static long getMinCaptureTime(List<CompactMeasurementHeader> list) {
        // An empty list yields 0; otherwise the first header seeds the minimum, which keeps the
        // result right when every date is above 0.
        long minCaptureTime = 0;
        if (list.isEmpty()) {
        	return minCaptureTime;
        }
        minCaptureTime = list.get(0).captureDate;
        for (CompactMeasurementHeader messureHeader : list) {
            if (messureHeader.captureDate < minCaptureTime)
                minCaptureTime = messureHeader.captureDate;
        }
        return minCaptureTime;
    }

    public static IGraphData.TimeConversion getConversion(GraphView graphView) {
        // Only the first x tick set is consulted; without it the span counts as zero.
        XTick xTick = graphView.getXTicks(0);
        if(xTick != null)
            return getConversion((float) (xTick.getCurrMax()-xTick.getCurrMin()));
        return getConversion(0);
    }
    
    public void setConversion(IGraphData.TimeConversion conversion) {
    	mXUnitConversion = conversion;
    }

    public static IGraphData.TimeConversion getConversion(List<CompactMeasurementHeader> list) {
        // Measures the span between the earliest and latest reading across all headers. Detail
        // rows count as header date plus captureTime. Insulation headers use their series readings
        // or, lacking those, the primary reading. Other headers add nothing.
        double minCaptureTime = 0;
        double maxCaptureTime = 0;
        boolean init = false;
        for (CompactMeasurementHeader messureHeader : list) {
        	if (messureHeader.measurementDetail != null && !messureHeader.measurementDetail.isEmpty()) {
        		Iterator<CompactMeasurementDetail> it = messureHeader.measurementDetail.iterator();
        		while (it.hasNext()) {
        			CompactMeasurementDetail detail = it.next();
        			// The first reading seeds both bounds, so the else-if below misses nothing:
        			// with min <= max a value cannot be both below min and above max.
        			if (!init) {
        				minCaptureTime = messureHeader.captureDate + detail.captureTime;
        				maxCaptureTime = messureHeader.captureDate + detail.captureTime;
        				init = true;
        			}
        			if (messureHeader.captureDate + detail.captureTime < minCaptureTime) {
        				minCaptureTime = messureHeader.captureDate + detail.captureTime;
        			} else if (messureHeader.captureDate + detail.captureTime > maxCaptureTime) {
        				maxCaptureTime = messureHeader.captureDate + detail.captureTime;
        			}
        		}
        	} else if (messureHeader.insulationMeasurementDetail != null) {
        		if (messureHeader.insulationMeasurementDetail.seriesReading != null && !messureHeader.insulationMeasurementDetail.seriesReading.isEmpty()) {
        			Iterator<MeasurementDetail> it = messureHeader.insulationMeasurementDetail.seriesReading.iterator();
        			while (it.hasNext()) {
        				MeasurementDetail detail = it.next();
        				if (!init) {
        					minCaptureTime = detail.captureDate;
        					maxCaptureTime = detail.captureDate;
        					init = true;
        				}
        				if (detail.captureDate < minCaptureTime) {
        					minCaptureTime = detail.captureDate;
        				} else if (detail.captureDate > maxCaptureTime) {
        					maxCaptureTime = detail.captureDate;
        				}
        			}
        		} else {
        			MeasurementDetail detail = messureHeader.insulationMeasurementDetail.primaryReading;
        			if (detail != null) {
        				if (!init) {
        					minCaptureTime = detail.captureDate;
        					maxCaptureTime = detail.captureDate;
        					init = true;
        				}
						if (detail.captureDate < minCaptureTime) {
							minCaptureTime = detail.captureDate;
						} else if (detail.captureDate > maxCaptureTime) {
							maxCaptureTime = detail.captureDate;
						}
        			}
        		}
        	}
        }
        // With no readings at all the span stays 0. Example: readings at 1,000 and 61,000 give a
        // span of 60,000.
        return getConversion((float) (maxCaptureTime - minCaptureTime));
    }

    public static IGraphData.TimeConversion getConversion(float timeRange) {
        IGraphData.TimeConversion[] values = IGraphData.TimeConversion.values();
        IGraphData.TimeConversion timeConversion = null;
        // Constants are tried in declaration order and the first whose scaled range stays under
        // its maximum wins. For a constant with conversion 60 and maximum 120, a span of 3,600
        // scales to 60 and is chosen.
        for (IGraphData.TimeConversion tc : values)
        {
            if(timeRange / tc.getConversion() < tc.getMaxRange()){
                timeConversion = tc;
                break;
            }
        }
        // A span too large for every constant falls back to WEEKS.
        if(timeConversion != null)
            return timeConversion;
        else
            return IGraphData.TimeConversion.WEEKS;
    }
}
