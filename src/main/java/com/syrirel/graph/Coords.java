package com.syrirel.graph;

/**
 * Plain holder of an axis range; fields are public and nothing checks that min is at or below max.
 */
public class Coords {

	/*  x and y min and max values */
	public double mXMin;
	public double mYMin;
	public double mXMax;
	public double mYMax;
	
	public Coords ()
	{
		mXMin = 0;
		mYMin = 0;
		mXMax = 0;
		mYMax = 0;
	}
	
	/*  creates a Coords object from another Coords object */
	public Coords(Coords src)
	{
		// Copies the four values, so later changes to src do not reach this object.
		mXMin = src.mXMin;
		mYMin = src.mYMin;
		mXMax = src.mXMax;
		mYMax = src.mYMax;
	}
	
	/*  sets the minimum x value*/
	public void setXMin(double xMin)
	{
		mXMin = xMin;
	}
	
	/*  sets the minimum y value*/
	public void setYMin(double yMin)
	{
		mYMin = yMin;
	}
	
	/*  sets the max x value*/
	public void setXMax(double xMax)
	{
		mXMax = xMax;
	}
	
	/*  sets the max y value*/
	public void setYMax(double yMax)
	{
		mYMax = yMax;
	}
}
