package com.syrirel.graph;

import java.util.ArrayList;

/** 
LineGraph class is used for storing and displaying 
multiple sets of x - y values on a graph. */

public class LineGraph {

	/** 
	 gets the current range of values*/
	public Coords getRange()
	{
		// All four values are 0 until setRange is called.
		return mRange;
	}
	
	/** 
	sets the range of values
	pass: newRange is the range to set */
	public void setRange(Coords newRange)
	{
		// The object is kept, not copied, so the caller's later changes show up here.
		mRange = newRange;
	}
	
	/** 
	 gets the string description of X axis */
	public String getXTitle()
	{
		return mXTitle;
	}
	
	/** 
	 sets the string description of X axis
	pass: newTitle - the new X description */
	public void setXTitle(String newTitle)
	{
		mXTitle = newTitle;
	}
	
	/** 
	 gets the string description of Y axis */
	public String getYTitle()
	{
		return mYTitle;
	}
	
	/** 
	 sets the string description of Y axis
	pass: newTitle - the new Y description */
	public void setYTitle(String newTitle)
	{
		mYTitle = newTitle;
	}
	
	/** 
	gets the points associated with the graph */
	public ArrayList<IGraphData> getGraphPoints()
	{
		return mGraphPoints;
	}
	
	/** 
	sets the points associated with the graph 
	pass: points - list of graph data series */
	public void setGraphPoints(ArrayList<IGraphData> points)
	{
		// The list is kept by reference; adding or removing series later changes this graph.
		mGraphPoints = points;
	}

	
	
	/**
	 * True If the Series Color has been set for all series
	 */
	public boolean areSeriesColorsSet()
	{
		// Throws NullPointerException if no list was set; an empty list returns true.
		for(IGraphData graphData : mGraphPoints)
		{
			if(!graphData.isSeriesColorSet())
			{
				return false;
			}
		}
		
		return true;
	}

	
	
	/** 
	the range associated with the graph points*/
	private Coords mRange = new Coords();

	/** 
	the description associated with the x values */
	private String mXTitle;

	/** 
	the description associated with the y values */
	private String mYTitle;

	/**
	store the points associated with the graph */
	private ArrayList<IGraphData> mGraphPoints;
}
