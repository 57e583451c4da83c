/*
 * Holds one series as parallel x and y float arrays with axis titles, an item count and a color,
 * served through IGraphData. The constructor and setters keep the caller's array references, so
 * later edits to those arrays show in the series. getX and getY index the arrays directly and
 * ignore the point mode. An index must be below the array length, and the stored item count is
 * never checked against the arrays.
 */
package com.syrirel.graph;

import android.graphics.Color;

import com.syrirel.graph.view.GraphView;

/**
 * Class containing display data for a range
 */
public class GraphData implements IGraphData
{
	private String mXTitle;
	private String mYTitle;

	private float[] mXValues;
	private float[] mYValues;

	private int mColor = Color.BLACK;
	/**
	 * Starts false and becomes true only in setSeriesColor, which lets
	 * LineGraph.areSeriesColorsSet tell a chosen color from the black default.
	 */
	private boolean mfColorSet = false;

	private int mItemCount;

	public GraphData( int itemCount,String xTitle, String yTitle, float[] xValues, float[] yValues )
	{
		mItemCount = itemCount;
		mXTitle = xTitle;
		mYTitle = yTitle;
		mXValues = xValues;
		mYValues = yValues;
	}

	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getItemCount()
	 */
	@Override
	public int getItemCount()
	{
		return mItemCount;
	}
	
	public void setItemCount(int value)
	{
		mItemCount = value;
	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getXTitle()
	 */
	@Override
	public String getXTitle()
	{
		return mXTitle;
	}
	
	public void setXTitle(String value)
	{
		mXTitle = value;
	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getYTitle()
	 */
	@Override
	public String getYTitle()
	{
		return mYTitle;
	}

	public void setYTitle(String value)
	{
		mYTitle = value;
	}

	public float[] getXValues()
	{
		return mXValues;
	}

	public void setXValues(float[] value)
	{
		mXValues = value;
	}

	public float[] getYValues()
	{
		return mYValues;
	}

	public void setYValues(float[] value)
	{
		mYValues = value;
	}
	
	@Override
	public float getX(int index, GraphView.GraphPointModes mode)
	{
		return mXValues[index];
	}
	
	@Override
	public float getY(int index, GraphView.GraphPointModes mode)
	{
		return mYValues[index];
	}

	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getSeriesColor()
	 */
	@Override
	public int getSeriesColor()
	{
		return mColor;
	}
	
	/**
	 * @return the mfColorSet
	 */
	public boolean isColorSet() {
		return mfColorSet;
	}


	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#setSeriesColor(int)
	 */
	@Override
	public void setSeriesColor( int value )
	{
		mColor = value;
		mfColorSet = true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#isSeriesColorSet()
	 */
	@Override
	public boolean isSeriesColorSet()
	{
		return mfColorSet;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getDetailPointCount()
	 */
	@Override
	public int getDetailPointCount() {
		// Each point here is a single x, y value, so this reports NORMAL_GRAPH's count of 1.
		return GraphType.NORMAL_GRAPH.getNumVal();
	}
	
	/* (non-Javadoc)
	 * @see com.syrirel.graph.IGraphData#getActualTime(double)
	 */
	@Override
	public double getActualTime(double tick)
	{
		// Returns 0 for any tick; this series holds no mapping from ticks to times.
		return 0;
	}
}
