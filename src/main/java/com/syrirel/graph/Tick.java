package com.syrirel.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.syrirel.graph.view.GraphView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
Tick class is used among other things for drawing the 
ticks and lines on the x-y axes of the graph*/
public abstract class Tick
{
	public double mMin;
	public double mCurrMin;
	public double mMax;
	public double mCurrMax;
	public String mTitle;
	public double mRangeMargin;
	public boolean mfCurrMinSet;
	public boolean mfCurrMaxSet;
	public boolean mfDrawGrid;
	public int nDecimal;
	public List<Double> tickPos;
	
	public int mTickDrawWidth;
	
	public SimpleDateFormat mDateFormat;

	/** 
	constructs a Tick 
	pass: title - the description of the axis
	min - minimum value of the axis
	max - maximum value of the axis
	numShowTicks - number of ticks per axis
	isOLdrawing - the tick draw width */
	public Tick(String title,double min, double max, int numShowTicks, int isOLdrawing)
	{
		mMin = min;
		mfCurrMinSet = false;
		mMax = max;
		mfCurrMaxSet = false;
		mTitle = title;
		mRangeMargin = 0.0;
		mfDrawGrid = false;
		mTickDrawWidth = isOLdrawing;
		
		// Fills tickPos and nDecimal before any draw can run.
		refresh(min, max, numShowTicks);
	}

	/** 
	Resets the number of ticks to display between min and max
	pass: min - the new minimum value
	max - the new maximum value
	numShowTicks - number of ticks to display */
	public void refresh(double min, double max, int numShowTicks)
	{
		mCurrMin = min;
		mCurrMax = max;

		//nice numbers algo:
		double range = niceNum(mCurrMax - mCurrMin, false);
		// Nice-number spacing. Example: 0..10 with 6 ticks gives range 10, spacing niceNum(2) = 2,
		// ticks 0, 2, ... 10. numShowTicks must exceed 1; when max equals min, d is 0 and tickPos
		// stays empty.
		double d = niceNum(range/(numShowTicks-1), true);
		// Bounds snap outward to multiples of d, so end ticks can fall outside min..max; the draw
		// code skips those.
		double gmin = Math.floor(mCurrMin/d) * d;
		double gmax = Math.ceil(mCurrMax/d) * d;

		// Digits after the point for d, never negative: d = 0.2 gives 1, d = 20 gives 0.
		nDecimal = (int) (-Math.floor(Math.log10(d)) > 0 ? -Math.floor(Math.log10(d)):0);

		tickPos = new ArrayList<Double>();
		// The half-step bound keeps gmax itself despite rounding drift from repeated adds.
		for (double pos = gmin; pos < (gmax + 0.5*d) ; pos += d)
			tickPos.add(new Double(pos));
	}

	/*  Function: Get/SetMin
	gets/sets the min*/
	public double getMin()
	{
		return mMin;
	}
	public void setMin(double min)
	{
		mMin = min;
		// A current min pinned by setCurrMin is kept when the data min changes.
		if (!mfCurrMinSet) mCurrMin = min;
	}

	/*  Function: Get/CurrMin
	gets/sets the current min */
	public double getCurrMin()
	{
		return mCurrMin;
	}

	/** 
	sets the minimum value*/
	public void setCurrMin(double min)
	{
		// Pins the current min against later setMin calls; refresh still overwrites it.
		mCurrMin = min;
		mfCurrMinSet = true;
	}

	/*  Function: Get/SetMax
	gets/sets the max*/
	public double getMax()
	{
		return mMax;
	}
	public void setMax(double max)
	{
		mMax = max;
		if (!mfCurrMaxSet) mCurrMax = max;
	}

	/*  Function: Get/SetCurrMax
	currMax function */
	public double getCurrMax()
	{
		return mCurrMax;
	}

	/** 
	sets the maximum value*/
	public void setCurrMax(double max)
	{
		mCurrMax = max;
		mfCurrMaxSet = true;
	}

	/*  Function: Get/SetRangeMargin
	gets/sets the range margin */
	/*TODO Implement range margin to add a bit of space above and below the range.
	 *Or consider removing it*/
	public void setRangeMargin(double range)
	{
		mRangeMargin = range;
	}
	public double getRangeMargin()
	{
		return mRangeMargin;
	}

	/*  Function: Get/SetTitle
	gets/sets the title*/
	public String getTitle()
	{
		return(mTitle);
	}
	public void setTitle(String name)
	{
		mTitle = name;
	}

	/*  Function: Get/SetGrid
	gets/sets the grid flag*/
	public void setGrid(boolean show)
	{
		mfDrawGrid = show;
	}
	public boolean hasGrid()
	{
		return mfDrawGrid;
	}

	public void setDateFormat(String format) {
		mDateFormat = new SimpleDateFormat(format);
	}
	
	/** 
	rounds the value to a "nice" number (1, 2 or 5 times a power of ten) */
	double niceNum(double value, boolean round)
	{
		// exp is the power of ten and x the mantissa. With round, x below 1.5 gives 1, below 3
		// gives 2, below 7 gives 5, else 10;
		// without, up to 1 gives 1, up to 2 gives 2, above gives 5. E.g. 25 rounded gives 20.
		double exp = (int) Math.floor(Math.log10(value));
		double x = value/Math.pow(10,exp);
		double n = 2;
		if (round)
		{
			if (x < 1.5) n = 1;
			else if (x < 3) n = 2;
			else if (x < 7) n = 5;
			else n = 10;
		}
		else
			if (x <= 1) n = 1;
			else
				if (!(x <= 2)) n = 5;
		return (n*Math.pow(10,exp));
	}
	
	public void drawVerticalText(Canvas canvas, Paint paint, String text, int x, int y, boolean isRotateeftwards)
	{
		paint.setTextAlign(Paint.Align.CENTER);
		float textSize = paint.getTextSize();
		// The pivot moves half a text size left or right of x, while the text is still drawn at x,
		// y.
		float x1 = x + (isRotateeftwards ? -textSize/2 : textSize/2);
		int y1 = y;

		// save and restore keep the rotation from affecting later drawing.
		canvas.save();
		canvas.rotate ( 90f, x1, y1 );
		canvas.drawText(text, x, y, paint);
		canvas.restore();
	}
	
	public String decimalFormat() {	

		// Decimals come from the mean spacing per tick, e.g. range 1 over 10 ticks gives exp -1
		// and "%.1f". An empty tickPos gives "%.0f".
		int exp = (int) Math.floor(Math.log10(
				(mCurrMax - mCurrMin) / tickPos.size()));
		return exp < 0 ? "%." + (-exp) + "f" : "%.0f";
	}
	/** 
	draws the axis line, ticks and labels */
	public abstract void draw(Canvas canvas, GraphView owner, int titleIndex, 
			int x, int y, 
			int width, int l, 
			int lineSize, int lineOffset, 
			int lineX, 
			boolean isRightAxis);

	public abstract int getAxisSize(GraphView owner, Paint titlePaint, Paint textPaint);
	
	public abstract void drawGrid(Canvas canvas, GraphView owner, Paint paint,
			float x, float y, float width, float height);
}
