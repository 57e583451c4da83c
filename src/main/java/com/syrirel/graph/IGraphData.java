package com.syrirel.graph;

import android.content.Context;

import com.syrirel.graph.view.GraphView;

/**
 * Class containing display data for a range
 */
public interface IGraphData
{
	/**
	 * Each factor is the number of seconds in one unit, e.g. a day is 24 * 3600 = 86400.
	 */
	public final static float MILLI_SEC_TO_SEC = (float) 1;
	public final static float MILLI_SEC_TO_MIN = (float) 60;
	public final static float MILLI_SEC_TO_HR = (float) 3600;
	public final static float MILLI_SEC_TO_DAY = (float) 86400;
	public final static float MILLI_SEC_TO_WEEK = (float) 604800;
	
	/**
	 * Each constant pairs a unit factor with a label resource, a maximum range and a
	 * SimpleDateFormat pattern string.
	 */
	public enum TimeConversion {
		
		//				Conversion			Label				Max range		Date format
		SECONDS(MILLI_SEC_TO_SEC, 			R.string.time_sec, 	600000.0f, "mm:ss"),
		MINUTES(MILLI_SEC_TO_MIN, 			R.string.time_min, 	600000.0f, "HH:mm"),
		HOURS( 	MILLI_SEC_TO_HR, 			R.string.time_hr, 	120000.0f, "dd:HH"), 
		DAYS( 	MILLI_SEC_TO_DAY, 			R.string.time_day, 	35000.0f, "MM:dd"),
		WEEKS( 	MILLI_SEC_TO_WEEK,		 	R.string.time_week, 1E07f, "MM:dd");
		
		protected float mConversion;
		protected int mLabelId;
		protected String mFormat;
		
		protected float mMaxRange;
		
		private TimeConversion(float value, int labelId, float maxRange, String format) {
			mConversion = value;
			mLabelId = labelId;
			mMaxRange = maxRange;
			mFormat = format;
		}
		
		public float getConversion() {
			return mConversion;
		}
		
		/**
		 * Needs a Context because the label is a string resource looked up on each call.
		 */
		public String getLabel(Context context) {
			return context.getResources().getString(mLabelId);
		}
		
		public float getMaxRange() {
			return mMaxRange;
		}
		
		public String getFormat() {
			return mFormat;
		}
	}
	
	// number of points representing detailed min and max values on graph
	public enum GraphType {
		
		/**
		 * GraphData.getDetailPointCount returns NORMAL_GRAPH's value, so plain series count one
		 * point per entry.
		 */
		LOG_DATA_GRAPH (2),
		NORMAL_GRAPH (1); //one point refers to a single x, y value
		
		private int numVal;
		
		private GraphType(int value) {
			numVal = value;
		}
		
		public int getNumVal() {
			return numVal;
		}
	}

	/**
	 * @return the mItemCount
	 */
	public abstract int getItemCount();

	/**
	 * @return the mXTitle
	 */
	public abstract String getXTitle();

	/**
	 * @return the mYTitle
	 */
	public abstract String getYTitle();

	/**
	 * mode lets an implementation pick which value to return for an index; GraphData ignores it.
	 */
	public abstract float getX(int index, GraphView.GraphPointModes mode);

	public abstract float getY(int index, GraphView.GraphPointModes mode);

	/**
	 * @return the mColor
	 */
	public abstract int getSeriesColor();

	/**
	 * @param value the mColor to set
	 */
	public abstract void setSeriesColor( int value );

	/**
	 * @return true if the series color has been set
	 */
	public abstract boolean isSeriesColorSet();
	
	/**
	 * Points per entry, taken from a GraphType value.
	 */
	public abstract int getDetailPointCount();
	
	/**
	 * TimeTick floors each tick, passes it here and reads the result as milliseconds since the
	 * epoch.
	 */
	public abstract double getActualTime(double tick);
}
