/*
 * Turns a list of measurement headers into one series of graph points, with x in seconds since the
 * earliest header and y scaled to the graph unit's magnitude. The constructor sorts the headers by
 * capture date, so index 0 is the earliest for every method. The graph unit and its exponent steer
 * both the y values and the y-axis title. getX, getY and getItemCount flatten the headers the same
 * way: each header gives its detail rows, or its insulation series, or one point for any other
 * insulation or hermes header. A header with none of these gives nothing. A point index is
 * resolved by walking the sorted headers and subtracting each header's count until it lands inside
 * one.
 */
package com.syrirel.chart;

import android.content.Context;
import android.graphics.Color;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HermesMeasurementDetail;
import com.syrirel.fluketools.database.InsulationMeasurementDetail;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.StringUtil;
import com.dorvalia.util.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AnalysisScalarGraphData implements IGraphData, ITimeScaleGraph{
	
	protected Context mContext;
    protected List<CompactMeasurementHeader> mHeaderList;
    protected TimeConversion mXUnitConversion = TimeConversion.SECONDS;
    protected String mXTitle;
    
    
    public AnalysisScalarGraphData(Context context, List<CompactMeasurementHeader> measurementHeader, TimeConversion TimeConvers, AnalysisScalarGraphData.GraphUnit graphUnit) {
    	mXUnitConversion = TimeConvers;
    	mContext = context;
        mHeaderList = measurementHeader;
        mXTitle = mContext.getResources().getString(R.string.seconds);
        // Sorts the caller's list in place, not a copy; an empty list makes the next line throw
        // IndexOutOfBoundsException.
        Collections.sort(mHeaderList, new ByCaptureTime());
        mCaptureDate = mHeaderList.get(0).captureDate;
        // Without a graph unit or magnitude the exponent stays 0, so readings are plotted in base
        // units: 1.5 at exponent 3 becomes 1,500.
        if (graphUnit != null && graphUnit.unitMagnitude != null) {
        	mGraphUnitExponent = graphUnit.unitMagnitude.getExponent();
        }
        mGraphUnit = graphUnit;
    }
    
	/**
	 * The label comes from the chosen time unit.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public String getXTitle() {
        return mXUnitConversion.getLabel(mContext);
        
    }

    public void setXTitle(String title) {
        mXTitle = title;
    }

    @SuppressWarnings("deprecation")
	@Override
    public String getYTitle() {
    	// Only the earliest header sets the title. A non-null but empty detail list returns the
    	// none label without checking the other detail kinds.
    	if (mHeaderList.get(0).measurementDetail != null) {
			if (mHeaderList.get(0).measurementDetail.size() > 0) {
	            return mHeaderList.get(0).measurementDetail.get(0).unitsToString(mHeaderList.get(0).captureModeId);
			}
    	} else if (mHeaderList.get(0).insulationMeasurementDetail != null) {
    		MeasurementDetail detail = null;
    		// Series readings come before the primary reading, in the same order getY uses.
    		if (mHeaderList.get(0).insulationMeasurementDetail.seriesReading != null && !mHeaderList.get(0).insulationMeasurementDetail.seriesReading.isEmpty()) {
    			detail = mHeaderList.get(0).insulationMeasurementDetail.seriesReading.get(0);
    		} else {
    			detail = mHeaderList.get(0).insulationMeasurementDetail.primaryReading;
    		}
    		byte[] values = new byte[0];
    		// A decoding failure is only printed, and the empty byte array is then handed to
    		// FlukeReading.
    		try {
				values = InsulationMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		return new FlukeReading(values, TimeUtil.getGMTTimeInMillis()).unitToString();
    	} else if (mHeaderList.get(0).hermesMeasurementDetail != null) {
    		// The primary reading names the unit when it matches the graph unit, otherwise the
    		// secondary is tried; if neither matches, the none label is returned.
    		MeasurementDetail detail = mHeaderList.get(0).hermesMeasurementDetail.primaryReading;
    		if (detail != null && this.sameUnit(detail)) {
        		// With no magnitude the plain unit label is used; otherwise the label comes from a
        		// FlukeReading decoded from the metadata.
        		if (this.mGraphUnitExponent == FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE.getExponent()) {
        			return detail.getUnit().getLabel();
        		} else {
        			byte[] values = new byte[0];
        			values = HermesMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
        			return new FlukeReading(values, TimeUtil.getGMTTimeInMillis()).newUnitToString();
        		}
        	}
    		detail = mHeaderList.get(0).hermesMeasurementDetail.secondaryReading;
    		if (detail != null && this.sameUnit(detail)) {
        		if (this.mGraphUnitExponent == FlukeDevice.BLE_READING_MAGNITUDE.BLE_READING_MAGNITUDE_NONE.getExponent()) {
        			return detail.getUnit().getLabel();
        		} else {
        			byte[] values = new byte[0];
        			values = HermesMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
        			return new FlukeReading(values, TimeUtil.getGMTTimeInMillis()).newUnitToString();
        		}
        	}
    	}
        return mContext.getResources().getString(R.string.none);
    }
    
    /**
     * Earliest capture date, which getActualTime adds back. Field initializers run before the
     * constructor body, so declaring this below the constructor does not undo its assignment.
     */
    private long mCaptureDate = 0;
    
    /**
     * Matches on label only, ignoring case; the magnitude is not compared. Requires mGraphUnit and
     * its label to be non-null.
     */
    private boolean sameUnit(MeasurementDetail measDetail) {
    	if (mGraphUnit.unitLabel.equalsIgnoreCase(measDetail.getUnit().getLabel())) {
	    	return true;
    	}
    	return false;
    }
    
    @Override
    public float getX(int index, GraphView.GraphPointModes graphPointMode) {
    	// Example walk: a header with 3 detail rows, then one with 2 series readings; index 4
    	// passes the first (4 - 3 = 1) and lands on the second series reading. The counts must
    	// stay in step with getItemCount and getY.
    	Iterator<CompactMeasurementHeader> it = mHeaderList.iterator();
    	while (it.hasNext()) {
    		CompactMeasurementHeader header = it.next();
    		if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
    			if (index < header.measurementDetail.size()) {
    				// Detail rows hold an offset from their header's date. Every x is seconds from
    				// the earliest header, cast to float before dividing by 1000.
    				return (float) (header.captureDate + header.measurementDetail.get(index).captureTime - mHeaderList.get(0).captureDate) / 1000;
    			}
    			index -= header.measurementDetail.size();
    		} else if (header.insulationMeasurementDetail != null) {
    			if (header.insulationMeasurementDetail.seriesReading != null && !header.insulationMeasurementDetail.seriesReading.isEmpty()) {
    				if (index < header.insulationMeasurementDetail.seriesReading.size()) {
	    				return (float) (header.insulationMeasurementDetail.seriesReading.get(index).captureDate
	    						- mHeaderList.get(0).captureDate) / 1000;
    				}
    				index -= header.insulationMeasurementDetail.seriesReading.size();
    			} else {
    				// Without series readings an insulation header is one point at its primary
    				// reading.
    				if (index < 1) {
	    				return (float) (header.insulationMeasurementDetail.primaryReading.captureDate
	    						- mHeaderList.get(0).captureDate) / 1000;
    				}
    				index -= 1;
    			}
    		} else if (header.hermesMeasurementDetail != null) {
    			if (index < 1) {
					MeasurementDetail prim = header.hermesMeasurementDetail.primaryReading;
					MeasurementDetail sec = header.hermesMeasurementDetail.secondaryReading;
					// When both readings match the unit, the secondary's date wins. Otherwise the
					// date follows the reading that getY plots.
					long captureTime = 0;
					// Example: the primary matches and the secondary does not; the first test
					// takes the primary's date and the second fails because the primary matches.
					// With neither reading present captureTime stays 0.
					if (prim != null && (this.sameUnit(prim) || sec == null)) {
						captureTime = prim.captureDate;
					}
					if (sec != null && (this.sameUnit(sec) || !(prim != null && this.sameUnit(prim)))) {
						captureTime = sec.captureDate;
					}
					return (float)(captureTime - mHeaderList.get(0).captureDate) / 1000;
				}
				index -= 1;
    		}
    	}
    	// Reached only when index is at least the point count; what remains of index then selects
    	// a header directly.
    	return (float) (mHeaderList.get(index).captureDate - mHeaderList.get(0).captureDate) / 1000;
    }

    /**
     * Power of ten of the graph unit's magnitude. getY divides each value by 10^(this - reading
     * exponent): with 3 here, 2,500 at exponent 0 plots as 2.5.
     */
    private int mGraphUnitExponent = 0;
    /**
     * Unit that hermes readings are matched against in getX, getY and getYTitle; set by the
     * constructor.
     */
    private AnalysisScalarGraphData.GraphUnit mGraphUnit = null;
    @Override
    public float getY(int index, GraphView.GraphPointModes graphPointMode) {
    	// Uses the same header walk as getX, so one index gives both coordinates of the same
    	// reading.
    	for (CompactMeasurementHeader header : mHeaderList) {
    		if (header.measurementDetail != null && !header.measurementDetail.isEmpty()) {
    			if (index < header.measurementDetail.size()) {
    				// Detail values go through a string to the user's preferred measurement type
    				// before scaling.
    				return (float) (StringUtil.getFloatFromString(
							MeasurementUtils.getMeasValueInUserPreferenceType(mContext, false, header.measTypeId,
									String.valueOf(header.measurementDetail.get(index).getValue())))
							/ Math.pow(10, this.mGraphUnitExponent - header.measurementDetail.get(index).getMagnitude().getExponent()));
    			}
    			index -= header.measurementDetail.size();
    		} else if (header.insulationMeasurementDetail != null) {
    			if (header.insulationMeasurementDetail.seriesReading != null && !header.insulationMeasurementDetail.seriesReading.isEmpty()) {
    				if (index < header.insulationMeasurementDetail.seriesReading.size()) {
    					MeasurementDetail detail = header.insulationMeasurementDetail.seriesReading.get(index);
    					byte[] values = new byte[0];
    		    		try {
							// Insulation readings are decoded from their metadata; on failure the
							// error is printed and the empty byte array is used.
							values = InsulationMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
						} catch (Exception e) {
							e.printStackTrace();
						}
    		    		FlukeReading reading = new FlukeReading(values, TimeUtil.getGMTTimeInMillis());
    		    		return (float) (reading.getValue() / Math.pow(10,
    		    				this.mGraphUnitExponent - reading.getMagnitude().getExponent()));
    				}
    				index -= header.insulationMeasurementDetail.seriesReading.size();
    			} else {
    				if (index < 1) {
	    				MeasurementDetail detail = header.insulationMeasurementDetail.primaryReading;
	    				byte[] values = new byte[0];
			    		try {
			    			values = InsulationMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
						} catch (Exception e) {
							e.printStackTrace();
						}
			    		FlukeReading reading = new FlukeReading(values, TimeUtil.getGMTTimeInMillis());
			    		return (float) (reading.getValue() / Math.pow(10,
			    				this.mGraphUnitExponent - reading.getMagnitude().getExponent()));
    				}
    				index -= 1;
    			}
    		} else if (header.hermesMeasurementDetail != null) {
    			if (index < 1) {
	    			MeasurementDetail detail = header.hermesMeasurementDetail.primaryReading;
	    			// A primary in the graph unit is preferred.
	    			if (detail != null && this.sameUnit(detail)) {
	        			byte[] values = new byte[0];
			    		values = HermesMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
			    		FlukeReading reading = new FlukeReading(values, TimeUtil.getGMTTimeInMillis());
			    		return (float) (reading.getValue() / Math.pow(10,
			    				this.mGraphUnitExponent - reading.getMagnitude().getExponent()));
	        		}
	    			// The secondary is plotted without a unit check when the primary is absent or
	    			// its unit differs; with no secondary, the primary is plotted regardless.
	    			if (header.hermesMeasurementDetail.secondaryReading != null || detail != null) {
	    				if (header.hermesMeasurementDetail.secondaryReading != null) {
	    					detail = header.hermesMeasurementDetail.secondaryReading;
	    				}
	    				byte[] values = new byte[0];
			    		values = HermesMeasurementDetail.captureDataFromMetaData(detail, MeasurementMagnitude.getMeasurementMagnitudes(), detail.metaData);
			    		FlukeReading reading = new FlukeReading(values, TimeUtil.getGMTTimeInMillis());
			    		return (float) (reading.getValue() / Math.pow(10,
			    				this.mGraphUnitExponent - reading.getMagnitude().getExponent()));
	    			}
				}
				// A hermes header consumes one index even when it returned no value.
				index -= 1;
    		}
    	}
    	return (float) (StringUtil.getFloatFromString(
				MeasurementUtils.getMeasValueInUserPreferenceType(mContext, false, mHeaderList.get(index).measTypeId,
						String.valueOf(mHeaderList.get(index).measurementDetail.get(0).getValue()))) / Math.pow(10, mGraphUnitExponent - mHeaderList.get(index).measurementDetail.get(index).getMagnitude().getExponent()));
    }

    @Override
    public int getItemCount() {
    	// Counts points exactly as the getX and getY walks consume them. Non-empty detail lists
    	// add their size. Insulation series add their size, or 1 without one. Hermes headers add
    	// 1. All other headers add 0.
    	int loop = 0;
        for (CompactMeasurementHeader header : mHeaderList) {
        	if (header.measurementDetail == null || header.measurementDetail.isEmpty()) {
        		if (header.insulationMeasurementDetail == null) {
        			if (header.hermesMeasurementDetail == null) {
        				continue;
        			} else {
        				loop++;
        				continue;
        			}
        		}
        		if (header.insulationMeasurementDetail.seriesReading != null && !header.insulationMeasurementDetail.seriesReading.isEmpty()) {
        			loop += header.insulationMeasurementDetail.seriesReading.size();
        		} else {
        			loop++;
        		}
        	} else {
        		loop += header.measurementDetail.size();
        	}
        	
        }
        return loop;
    }

    @Override
    public void setConversion(TimeConversion conversion) {
        this.mXUnitConversion = conversion;
    }

    @Override
    public int getSeriesColor() {
        return mColor;
    }

    @Override
    public void setSeriesColor(int color) {
        mColor = color;
        // Lets isSeriesColorSet tell an explicitly chosen black from the default.
        mfColorSet = true;
    }

    protected int	mColor = Color.BLACK;
    protected boolean mfColorSet = false;
    
    /**
     * Inverts getX: 2.5 seconds becomes 2,500 added to the earliest capture date.
     */
    @Override
	public double getActualTime(double absoluteTimeX) {
		// the 1 second divisor in the X accounts for the divisor needed to get
		// from milliseconds to seconds.
        return absoluteTimeX * 1000f + mCaptureDate;
	}
    
    /**
     * Pairs a unit label, which sameUnit matches, with a magnitude whose exponent scales y values.
     */
    public static class GraphUnit {
    	public String unitLabel;
    	public FlukeDevice.BLE_READING_MAGNITUDE unitMagnitude;

    	@Override
    	public boolean equals(Object o) {
    		// self check
    		if (this == o)
    			return true;

    		GraphUnit graphUnit = (GraphUnit) o;

    		// Equal when both label and magnitude are equal, two nulls counting as equal; hashCode
    		// uses the same fields, so equal units hash alike.
    		if (Objects.equals(unitLabel, graphUnit.unitLabel) &&
    				Objects.equals(unitMagnitude, graphUnit.unitMagnitude))
    			return true;
    		else
    			return false;
    	}

    	@Override
    	public int hashCode() {
    		return Objects.hash(unitLabel, unitMagnitude);
    	}

    }
    
    /**
     * Orders headers by ascending captureDate. Comparing instead of subtracting keeps a large long
     * difference from overflowing the int result. Collections.sort is stable, so headers with
     * equal dates keep their input order.
     */
    public static class ByCaptureTime implements Comparator<CompactMeasurementHeader>
    {

        @Override
        public int compare(CompactMeasurementHeader enable1, CompactMeasurementHeader enable2)
        {
        	if (enable1.captureDate > enable2.captureDate)
        		return 1;
        	else if (enable1.captureDate < enable2.captureDate)
        		return -1;
        	else
        		return 0;
        }
    }

	@Override
	public boolean isSeriesColorSet() {
		return mfColorSet;
	}

	@Override
	public int getDetailPointCount() {
		return GraphType.NORMAL_GRAPH.getNumVal();

	}

}
