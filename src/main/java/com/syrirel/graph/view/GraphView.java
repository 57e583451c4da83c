/*
 * Draws one or more data series as line graphs with tick-marked axes, optional grids, and
 * pinch-zoom and pan along X. Series given through setData or addSeries pass through init, which
 * merges series sharing both X and Y titles (case-insensitive) into one LineGraph with a combined
 * range, then builds one XTick per distinct X title and one YTick per distinct Y title. onDraw
 * places the axes alternately below/above and left/right of the plot, clips to the plot rectangle,
 * and calls drawGraph for each LineGraph; drawGraph uses getPtNearest to draw only the points near
 * the visible X window. Gestures change each XTick's current window and invalidate, and every
 * onDraw ends with a local broadcast of ACTION_GRAPH_VIEW_RENDERED.
 */
package com.syrirel.graph.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.graph.Coords;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.LineGraph;
import com.syrirel.graph.R;
import com.syrirel.graph.TimeTick;
import com.syrirel.graph.XTick;
import com.syrirel.graph.YTick;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View
{
	private static final String TAG = "GraphView";
	/**
	 * Built from the class name so receivers can register for it; it is sent at the end of each
	 * onDraw.
	 */
	public static final String ACTION_GRAPH_VIEW_RENDERED = GraphView.class.getName() + ".ACTION_GRAPH_RENDER_FINISHED";
	
	/**
	 * Default axis width in pixels, passed to every tick object; XML attributes or setAxisWidth
	 * override it before the next init.
	 */
	private static final int AXIS_WIDTH = 110;
	private static final int TITLE_OFFSET = 10;
	private static final int TICK_SIZE = 10;
	private static final int TICK_OFFSET = 5;
	private static final int AXIS_OFFSET = 10;
	/**
	 * Tick counts requested for each X and Y axis when ticks are created or refreshed.
	 */
	private static final int NUM_X_TICKS = 4;
	private static final int NUM_Y_TICKS = 6;
	private static final int TITLE_FONT_SIZE = 32;
	private static final int TICK_FONT_SIZE = 24;
	private static final int GRAPH_LINE_WIDTH = 5;
	private static final int GRID_LINE_WIDTH = 1;
	
	private int mAxisWidth = AXIS_WIDTH;
	private int mTitleOffset = TITLE_OFFSET;
	private int mTickOffset = TICK_OFFSET;
	private int mAxisOffset = AXIS_OFFSET;
	private int mNumXTicks = NUM_X_TICKS;
	private int mNumYTicks = NUM_Y_TICKS;
	
	/**
	 * Selectors passed to IGraphData.getX/getY: the RANGE modes are used when computing extents,
	 * the OCCURED modes when placing drawn points, and NONE for gap checks and extendRange.
	 */
	public enum GraphPointModes
	{
		RANGE_MIN,
		RANGE_MAX,
		POINT_FIRST_OCCURED,
		POINT_LAST_OCCURED,
		NONE
	}
	
	private List<XTick> mXTickMarks;
	private List<YTick> mYTickMarks;
	
	/**
	 * One entry per distinct (Y title, X title) pair; init replaces the whole list.
	 */
	private List<LineGraph> mLineGraphs;
	/**
	 * setData stores the caller's list itself, so later changes to that list show up at the next
	 * init.
	 */
	private List<IGraphData> mGraphDataList;
	
	private Paint mGraphPaint = null;

	private Paint mXAxisPaint = null;
	private Paint mTickTitlePaint = null;
	private Paint mGridPaint = null;
	private Paint mXYAxisTextPaint = null;

	/**
	 * Reused on every draw so onDraw does not allocate a rectangle.
	 */
	private RectF mClipRect;
		
	private int mTitleFontSize = TITLE_FONT_SIZE;
	private int mTickFontSize = TICK_FONT_SIZE;
	
	/**
	 * Remembered so init can reapply the grid setting to the tick objects it recreates.
	 */
	private boolean mfHorizontalGrid = false;
	private boolean mfVerticalGrid = false;
	
	/**
	 * When true, drawGraph spaces points evenly across the series' X span instead of using their
	 * own X values.
	 */
	private boolean mfEvenValues;
	private boolean mfAllowZoom = true;
		
	private CoordinateListener mCoordinateListener = null;
	
	private boolean mfTime = false;
	/**
	 * Largest X step between consecutive drawn points before the line is broken; only checked when
	 * mfSkipGap is set.
	 */
	private float mGap = 0;
	private boolean mfSkipGap = false;
	/**
	 * When true, gap breaks never flush the path, so every series is drawn as one connected line.
	 */
	private boolean mIsLogging = false;

	/** Local Broadcast Manager allow app to send/register events within app */
	private LocalBroadcastManager mLocalBroadcastManager;
	
	/** 
	 * Intent event that will notify the world that graph has been rendered
	 */
	private Intent mBroadcastIntent;
	
	
	private ScaleGestureDetector mScaleGestureDetector;
	private GestureDetector mGestureDetector;

	/**
	 * Added below the minimum and above the maximum of each Y axis, in data units.
	 */
	private double mYRangeMargin;
	private boolean mIsOLInGraph;
	private boolean mIsOLNInGraph;
	private double mOLValue;
	private double mOLNValue;
	
	public GraphView(Context context)
	{
		super(context);

		setDefaults(context);
	}

	/**
	 * Attributes are read after setDefaults so they override it; without the zoomable attribute
	 * zoom is off here, while the other constructors keep mfAllowZoom true.
	 */
	public GraphView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		
		setDefaults(context);

	    TypedArray graphViewAttrs = null;
	    
		if (attributeSet != null)
		{
			try
			{
			    // The TypedArray must be recycled, so the finally block does it even if a read
			    // throws.
			    graphViewAttrs = getContext().obtainStyledAttributes(attributeSet, R.styleable.GraphView);
			    mYRangeMargin = graphViewAttrs.getFloat(R.styleable.GraphView_yRangeMargin, 0f);
			    mAxisWidth = (int) graphViewAttrs.getDimension(R.styleable.GraphView_axisWidth, AXIS_WIDTH);
			    mTitleOffset = (int) graphViewAttrs.getDimension(R.styleable.GraphView_titleOffset, TITLE_OFFSET);
			    mTitleFontSize = (int) graphViewAttrs.getDimension(R.styleable.GraphView_titleSize, TITLE_FONT_SIZE);
			    mTickOffset = (int) graphViewAttrs.getDimension(R.styleable.GraphView_titleOffset, TICK_OFFSET);
			    mTickFontSize = (int) graphViewAttrs.getDimension(R.styleable.GraphView_titleSize, TICK_FONT_SIZE);
			    mAxisOffset = (int) graphViewAttrs.getDimension(R.styleable.GraphView_axisOffset, AXIS_OFFSET);
			    // axisSize is read after axisWidth and wins when both are set, falling back to the
			    // axisWidth value otherwise.
			    mAxisWidth = (int) graphViewAttrs.getDimension(R.styleable.GraphView_axisSize, mAxisWidth);
			    mfAllowZoom = graphViewAttrs.getBoolean(R.styleable.GraphView_zoomable,  false);
			    mGap = graphViewAttrs.getFloat(R.styleable.GraphView_gap, 0f);
			    // A nonzero gap attribute turns on line breaking; zero leaves it off.
			    if (mGap != 0f)
			    {
			    	mfSkipGap = true;
			    }
			}
			finally
			{
			    if (graphViewAttrs != null)
			    {
			    	graphViewAttrs.recycle();
			    }
			}
		}
	}

	/**
	 * setDefaults does not touch mIsLogging, so setting it before the call is kept.
	 */
	public GraphView(Context context, boolean isLogging)
	{
		super(context);
		mIsLogging = isLogging;
		setDefaults(context);
	}

	private void setDefaults(final Context context)
	{
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		mBroadcastIntent = new Intent(ACTION_GRAPH_VIEW_RENDERED);
		
		mYRangeMargin = 0.0;
		mfEvenValues = false;
		mfVerticalGrid = false;
		mfHorizontalGrid = false;

		mXTickMarks = new ArrayList<XTick>();
		mYTickMarks = new ArrayList<YTick>();
		mLineGraphs = new ArrayList<LineGraph>();
		mGraphDataList = new ArrayList<IGraphData>();
		
		mClipRect = new RectF();

		// Both gesture detectors need a Looper on the constructing thread, so one is prepared when
		// the view is built on a thread without one.
		if (Looper.myLooper() == null)
		{
			Looper.prepare();
		}

		mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
		mGestureDetector = new GestureDetector(getContext(), new PanListener());
		
		mIsOLInGraph = false;
		mIsOLNInGraph = false;

		mOLValue = 0;
		mOLNValue = 0;
	}

	/**
	 * Series with no items are skipped. A series joins an existing LineGraph when both titles
	 * match ignoring case, and that graph's range is widened through getRange; the titles are then
	 * overwritten with this series' spelling. Example: ("Time","Temp") and ("time","temp") share
	 * one graph, ("Time","Pressure") gets a second graph on the same X axis. Rebuilding the ticks
	 * at the end discards any zoom or pan window.
	 */
	public void init(final boolean fTime)
	{
		mfTime = fTime;
		mLineGraphs = new ArrayList<LineGraph>();
		for (IGraphData graphData : mGraphDataList)
		{
			if (graphData.getItemCount() > 0)
			{
				int graphIndex = -1;
				for (int i = 0; i < mLineGraphs.size(); i++)
				{
					if (mLineGraphs.get(i).getYTitle().equalsIgnoreCase(graphData.getYTitle()) &&
							mLineGraphs.get(i).getXTitle().equalsIgnoreCase(graphData.getXTitle()))
					{
						graphIndex = i;
						break;
					}
				}
				
				LineGraph lineGraph = null;
				Coords coords = null;
				
				if (graphIndex >= 0)
				{
					lineGraph = mLineGraphs.get(graphIndex);
					coords = lineGraph.getRange();
				}
				else
				{
					lineGraph = new LineGraph();
					coords = new Coords();
				}
				
				lineGraph.setXTitle(graphData.getXTitle());
				lineGraph.setYTitle(graphData.getYTitle());

				// Passing graphIndex makes getRange keep the existing extent as its start instead
				// of seeding from the first item.
				lineGraph.setRange(getRange(coords, graphData, graphIndex));
				
				if (graphIndex >= 0)
				{
					lineGraph.getGraphPoints().add(graphData);
					mLineGraphs.set(graphIndex, lineGraph);
				}
				else
				{
					ArrayList<IGraphData> pointList = new ArrayList<IGraphData>();
					pointList.add(graphData);
					lineGraph.setGraphPoints(pointList);
					mLineGraphs.add(lineGraph);
				}
			}
		}
		
		mXTickMarks = createXTickmarks(mLineGraphs, fTime);
		mYTickMarks = createYTickmarks(mLineGraphs);
		
		setVerticalGrid(mfVerticalGrid);
		setHorizontalGrid(mfHorizontalGrid);
	}
	
	public void setCoorindateListener(CoordinateListener coordinateListener)
	{
		mCoordinateListener = coordinateListener;
	}
	
	/**
	 * Each call rebuilds all graphs and ticks from the full series list.
	 */
	public void addSeries(IGraphData graphData)
	{
		mGraphDataList.add(graphData);
		init(mfTime);
	}
	
	public void setData(List<IGraphData> graphDataList)
	{
		mGraphDataList = graphDataList;
		init(mfTime);
	}
	
	/**
	 * Only affects Y ticks created by the next init.
	 */
	public void setYMargin(double margin)
	{
		mYRangeMargin = margin;
	}
	
	public void setAxisWidth(int width)
	{
		mAxisWidth = width;
	}
	
	/**
	 * Unlike the XML path, gap checking is enabled even for a gap of 0, in which case any forward
	 * X step breaks the line.
	 */
	public void setXGap(float gap)
	{
		mGap = gap;
		mfSkipGap = true;
	}
	
	public void setOLInGraph(boolean isOLInGraph)
	{
		mIsOLInGraph = isOLInGraph;
	}
	
	public boolean isOLInGraph()
	{
		return mIsOLInGraph;
	}
	
	public void setOLNInGraph(boolean isOLNInGraph)
	{
		mIsOLNInGraph = isOLNInGraph;
	}
	
	public boolean isOLNInGraph()
	{
		return mIsOLNInGraph;
	}
	
	public void setOLValue(double olValue)
	{
		mOLValue = olValue;
	}
	
	public double getOLValue()
	{
		return mOLValue;
	}
	
	public void setOLNValue(double olnValue)
	{
		mOLNValue = olnValue;
	}
	
	public double getOLNValue()
	{
		return mOLNValue;
	}

	/**
	 * With zoom allowed both detectors see every event and the view consumes it; otherwise
	 * returning false leaves the event to the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mfAllowZoom)
		{
			mScaleGestureDetector.onTouchEvent(event);
			mGestureDetector.onTouchEvent(event);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
	{
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector)
		{
		}

		/**
		 * Scales each X window about its midpoint. Example: window 0..100, factor 2 gives width 50
		 * and window 25..75. Each end is clamped to the full range on its own, so zooming out near
		 * an edge narrows the result rather than shifting it. Y windows are not changed.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			float scaleFactor = detector.getScaleFactor();
			
			for (XTick xTick : mXTickMarks)
			{
				double coordRangeDim = (xTick.getCurrMax() - xTick.getCurrMin()) / scaleFactor;
				
				double midPoint = xTick.getCurrMin() + (xTick.getCurrMax() - xTick.getCurrMin()) / 2.0;
				double newXMinVal = midPoint - (coordRangeDim / 2.0);
				if (newXMinVal < xTick.getMin())
				{
					newXMinVal = xTick.getMin();
				}
				double newXMaxVal = midPoint + (coordRangeDim / 2.0);
				if (newXMaxVal > xTick.getMax())
				{
					newXMaxVal = xTick.getMax();
				}
				
				xTick.setCurrMin(newXMinVal);
				xTick.setCurrMax(newXMaxVal);
			}
			
			// The listener sees the new window before tick labels are refreshed and the view
			// redrawn.
			if (mCoordinateListener != null)
			{
				mCoordinateListener.onZoom(GraphView.this);
			}

			updateTickmarks();
			invalidate();
			return true;
		}
	}

	private class PanListener extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * distanceX is the scroll distance in pixels since the previous event, so dividing by the
		 * view width gives a fraction of the view. Example: width 1000, distanceX 100, window
		 * 0..50 shifts by 5 to 5..55. The shift is applied only if both ends stay strictly inside
		 * the full range; otherwise that axis does not move at all for this event.
		 */
		@Override
		public boolean onScroll(MotionEvent eventFrom, MotionEvent eventTo, float distanceX, float distanceY)
		{
			float pixelsPerYUnit = distanceX / getMeasuredWidth();
			
			for (XTick xTick : mXTickMarks)
			{
				double deltaX = (xTick.getCurrMax() - xTick.getCurrMin()) * pixelsPerYUnit;
				
				double newXMaxVal = xTick.getCurrMax() + deltaX;
				double newXMinVal = xTick.getCurrMin() + deltaX;

				if ((newXMinVal > xTick.getMin()) && (newXMaxVal < xTick.getMax()))
				{
					xTick.setCurrMin(newXMinVal);
					xTick.setCurrMax(newXMaxVal);
				}
			}
			
			if (mCoordinateListener != null)
			{
				mCoordinateListener.onPan(GraphView.this);
			}
			
			updateTickmarks();
			invalidate();
			return true;
		}
	}

	/**
	 * Recomputes labels for every X axis from its current window; Y ticks are left as they are.
	 */
	private void updateTickmarks()
	{
		for (XTick xTick : mXTickMarks)
		{
			xTick.refresh(xTick.getCurrMin(), xTick.getCurrMax(), mNumXTicks);
		}
	}
	
	/**
	 * Applied to existing Y ticks now and kept for ticks built by later init calls.
	 */
	public void setHorizontalGrid(boolean fHorizontalGrid)
	{
		mfHorizontalGrid = fHorizontalGrid;

		for (YTick yTick : mYTickMarks)
		{
			yTick.setGrid(mfHorizontalGrid);
		}
	}

	public void setVerticalGrid(boolean fVerticalGrid)
	{
		mfVerticalGrid = fVerticalGrid;
		
		for (XTick xTick : mXTickMarks)
		{
			xTick.setGrid(mfVerticalGrid);
		}
	}
	
	/**
	 * Returns null only when there are no graphs; otherwise the index is not checked and a bad one
	 * throws.
	 */
	public LineGraph getGraph(int graphNum)
	{
		if (mLineGraphs.size() > 0)
		{
			return mLineGraphs.get(graphNum);
		}
		else
		{
			return null;
		}
	}
	
	public IGraphData getGraphData(int seriesNum)
	{
		return mGraphDataList.get(seriesNum);
	}
	
	public List<IGraphData> getGraphDataList()
	{
		return mGraphDataList;
	}
	
	public int getGraphDataCount()
	{
		return mGraphDataList.size(); 
	}
	
	public int getGraphCount()
	{
		return mLineGraphs.size();
	}
	
	/**
	 * Only sets the flag; it takes effect on the next draw and does not invalidate.
	 */
	public void setSmoothing(boolean fEvenValues)
	{
		mfEvenValues = fEvenValues;
	}
	
	/**
	 * For each distinct X title, takes the union of the X ranges of graphs with that title. The
	 * title list comes from the lineGraphs argument while the extent loop reads mLineGraphs; init
	 * passes the same list for both. TimeTick gets mDateFormat, so the format must be set before
	 * init runs.
	 */
	protected List<XTick> createXTickmarks(List<LineGraph> lineGraphs, boolean fTime)
	{
		List<String> uniqueXUnits = getUniqueXUnits(lineGraphs);
		List<XTick> tickMarkList = new ArrayList<XTick>();
		
		for (String xTitle : uniqueXUnits)
		{
			double min = 0.0;
			double max = 0.0;
			boolean isFirst = true;
					
			for (LineGraph graph : mLineGraphs)
			{
				if (graph.getXTitle().equals(xTitle))
				{
					if (isFirst)
					{
						min = graph.getRange().mXMin;
						max = graph.getRange().mXMax;
						isFirst = false;
					}
					else
					{
						if (graph.getRange().mXMin < min)
						{
							min = graph.getRange().mXMin;
						}
						if (graph.getRange().mXMax > max)
						{
							max = graph.getRange().mXMax;
						}
					}
				}
			}
			
			if (fTime)
			{
				TimeTick xTicks = new TimeTick(xTitle, min, max, mNumXTicks, mAxisWidth);
				xTicks.setDateFormat(mDateFormat);
				tickMarkList.add(xTicks);
			}
			else
			{
				XTick xTicks = new XTick(xTitle,  min, max, mNumXTicks, mAxisWidth);
				tickMarkList.add(xTicks);
			}
		}

		return tickMarkList;
	}

	/**
	 * Same union per Y title, then widened by the margin. Example: Y 10..20 with margin 2 gives an
	 * axis of 8..22; the margin is stored on the tick so extendRange can keep applying it.
	 */
	protected List<YTick> createYTickmarks(List<LineGraph> lineGraphs)
	{
		List<String> uniqueYUnits = getUniqueYUnits(lineGraphs);
		List<YTick> tickMarkList = new ArrayList<YTick>();
		
		for (String yTitle : uniqueYUnits)
		{
			double min = 0.0;
			double max = 0.0;
			boolean isFirst = true;
					
			for (LineGraph graph : mLineGraphs)
			{
				if (graph.getYTitle().equals(yTitle))
				{
					if (isFirst)
					{
						min = graph.getRange().mYMin;
						max = graph.getRange().mYMax;
						isFirst = false;
					}
					else
					{
						if (graph.getRange().mYMin < min)
						{
							min = graph.getRange().mYMin;
						}
						if (graph.getRange().mYMax > max)
						{
							max = graph.getRange().mYMax;
						}
					}
				}
			}
			
			YTick yTicks = new YTick(yTitle, min - mYRangeMargin, max + mYRangeMargin, mNumYTicks, mAxisWidth);
			yTicks.setRangeMargin(mYRangeMargin);
			tickMarkList.add(yTicks);
		}
		
		return tickMarkList;
	}

	/**
	 * Distinct titles in first-seen order using exact, case-sensitive matching, so two graphs
	 * titled "Time" and "time" on X get separate axes.
	 */
	protected static List<String> getUniqueXUnits(List<LineGraph> lineGraphs)
	{
		List<String> uniqueUnits = new ArrayList<String>();
		
		for (LineGraph graph : lineGraphs)
		{
			if (!uniqueUnits.contains(graph.getXTitle()))
			{
				uniqueUnits.add(graph.getXTitle());
			}
		}
		
		return uniqueUnits;
	}

	protected static List<String> getUniqueYUnits(List<LineGraph> lineGraphs)
	{
		List<String> uniqueUnits = new ArrayList<String>();
		
		for (LineGraph graph : lineGraphs)
		{
			if (!uniqueUnits.contains(graph.getYTitle()))
			{
				uniqueUnits.add(graph.getYTitle());
			}
		}
		
		return uniqueUnits;
	}

	/**
	 * Grows the axes for one new point of a series; index 0 restarts each range at that point
	 * alone. Axes whose title is not found are skipped. Labels are refreshed from the current
	 * window, not from the new min and max.
	 */
	public void extendRange(IGraphData graphPointData, int pointIndex)
	{
		XTick xTicks = getXTicks(graphPointData.getXTitle());
		if (xTicks != null)
		{
			double value = graphPointData.getX(pointIndex, GraphPointModes.NONE);
			
			if (pointIndex == 0)
			{
				xTicks.setMin(value);
				xTicks.setMax(value);
			}
			else
			{
				if (value < xTicks.getMin())
				{
					xTicks.setMin(value);
				}
				if (value > xTicks.getMax())
				{
					xTicks.setMax(value);
				}
			}
			
			xTicks.refresh(xTicks.getCurrMin(), xTicks.getCurrMax(), mNumXTicks);
		}
		
		YTick yTicks = getYTicks(graphPointData.getYTitle());
		if (yTicks != null)
		{
			double value = graphPointData.getY(pointIndex, GraphPointModes.NONE);
			
			if (pointIndex == 0)
			{
				// The first Y point starts a range of value plus and minus the margin, e.g. 15
				// with margin 2 gives 13..17.
				yTicks.setMin(value - yTicks.getRangeMargin());
				yTicks.setMax(value + yTicks.getRangeMargin());
			}
			else
			{
				// After the first point the margin is likewise applied in data units.
				// Example: max 20 with margin 2 means a value above 18 sets max to value +
				// 2.
				if (value < yTicks.getMin() + yTicks.getRangeMargin())
				{
					yTicks.setMin(value - yTicks.getRangeMargin());
				}
				if (value > yTicks.getMax() - yTicks.getRangeMargin())
				{
					yTicks.setMax(value + yTicks.getRangeMargin());
				}
			}
			
			yTicks.refresh(yTicks.getCurrMin(), yTicks.getCurrMax(), mNumYTicks);
		}
	}
	
	/**
	 * Scans every item for its X and Y extents. For a new graph the first item seeds all four
	 * bounds so the Coords defaults do not leak in; for an existing graph the scan starts from its
	 * current range, giving the union. Example: existing X 0..10 plus a series over 5..20 gives
	 * 0..20. With no items the coords come back unchanged.
	 */
	protected static Coords getRange(Coords coords, IGraphData graphData, int graphIndex)
	{
		for (int i = 0; i < graphData.getItemCount(); i++)
		{
			if ((i == 0) && (graphIndex == -1))
			{
				coords.mXMin = graphData.getX(i, GraphPointModes.RANGE_MIN);
				coords.mXMax = graphData.getX(i, GraphPointModes.RANGE_MAX);
				coords.mYMin = graphData.getY(i, GraphPointModes.RANGE_MIN);
				coords.mYMax = graphData.getY(i, GraphPointModes.RANGE_MAX);
			}
			
			if (graphData.getX(i, GraphPointModes.RANGE_MIN) < coords.mXMin)
			{
				coords.mXMin = graphData.getX(i, GraphPointModes.RANGE_MIN);
			}
			if (graphData.getX(i, GraphPointModes.RANGE_MAX) > coords.mXMax)
			{
				coords.mXMax = graphData.getX(i, GraphPointModes.RANGE_MAX);
			}
			
			if (graphData.getY(i, GraphPointModes.RANGE_MIN) < coords.mYMin)
			{
				coords.mYMin = graphData.getY(i, GraphPointModes.RANGE_MIN);
			}
			if (graphData.getY(i, GraphPointModes.RANGE_MAX) > coords.mYMax)
			{
				coords.mYMax = graphData.getY(i, GraphPointModes.RANGE_MAX);
			}
		}
		
		return coords;
	}
	
	/**
	 * First X axis whose title matches exactly, or null.
	 */
	public XTick getXTicks(String xTitle)
	{
		for (XTick xTicks : mXTickMarks)
		{
			if (xTicks.getTitle().equals(xTitle))
			{
				return xTicks;
			}
		}
		
		return null;
	}
	
	/**
	 * Same pattern as getGraph: null when empty, otherwise an unchecked index.
	 */
	public XTick getXTicks(int num)
	{
		if (mXTickMarks.size() > 0)
		{
			return mXTickMarks.get(num);
		}
		else
		{
			return null;
		}
	}
	
	public YTick getYTicks(String yTitle)
	{
		for (YTick yTicks : mYTickMarks)
		{
			if (yTicks.getTitle().equals(yTitle))
			{
				return yTicks;
			}
		}

		return null;
	}
	
	/**
	 * Plot size is the measured size minus the draw widths of all axes and offsets. Example: width
	 * 1000, two Y axes 110 wide, offset 10: 240 is reserved for Y axes, and axisWidth is 1000 -
	 * 240 - 20 = 740.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		float clipLeft;
		float clipTop;
		
		canvas.drawColor(Color.WHITE);

		int numYTitles = 0;
		for (YTick yTick : mYTickMarks)
		{
			numYTitles += yTick.mTickDrawWidth + mAxisOffset;
		}

		int numXTitles = 0;
		for (XTick xTick : mXTickMarks)
		{
			numXTitles += xTick.mTickDrawWidth + mAxisOffset;
		}
		
		int axisHeight = (getMeasuredHeight() - numXTitles) - (mAxisOffset * 2);
		int axisWidth = (getMeasuredWidth() - numYTitles) - (mAxisOffset * 2);
		
		// Top of the plot area: leaves room for the X tick marks drawn above it
		int xAxis = mAxisOffset;
		for (int i = 1; i < mXTickMarks.size(); i += 2)
		{
			xAxis += mXTickMarks.get(i).mTickDrawWidth;
		}
		
		// Left of the plot area: leaves room for the Y tick marks drawn left of it
		int yAxis = mAxisOffset;
		for (int i = 0; i < mYTickMarks.size(); i += 2)
		{
			yAxis += mYTickMarks.get(i).mTickDrawWidth;
		}
		
		clipLeft = yAxis;
		clipTop = xAxis;
		
		int currXViewPos = yAxis;
		int currYViewPos;
		int tickNum = 0;
		
		// Even-indexed X axes go below the plot, each further down by the widths of those before
		// it.
		for (int i = 0; i < mXTickMarks.size(); i += 2)
		{
			XTick xAxisTickMark = mXTickMarks.get(i);

			currYViewPos = xAxis + axisHeight + tickNum;
			xAxisTickMark.draw(canvas, this, Color.BLACK, currXViewPos, currYViewPos, mAxisWidth, axisHeight, axisWidth, xAxis, yAxis, true);
			tickNum += xAxisTickMark.mTickDrawWidth;
		}

		tickNum = 0;
		// Odd-indexed X axes go above the plot, each stacked further up.
		for (int i = 1; i < mXTickMarks.size(); i += 2)
		{
			XTick xAxisTickMark = mXTickMarks.get(i);
			
			currYViewPos = (xAxis - tickNum) - mAxisOffset - xAxisTickMark.mTickDrawWidth;
			xAxisTickMark.draw(canvas, this, Color.BLACK, currXViewPos, currYViewPos, mAxisWidth, axisHeight, axisWidth, xAxis, yAxis, false);
			tickNum += xAxisTickMark.mTickDrawWidth;
		}

		tickNum = 0;
		// Even-indexed Y axes go left of the plot, stacking outward.
		for (int i = 0; i < mYTickMarks.size(); i += 2)
		{
			YTick yTickMark = mYTickMarks.get(i);

			currXViewPos = yAxis - tickNum - mAxisOffset - yTickMark.mTickDrawWidth;
			currYViewPos = xAxis;
			yTickMark.draw(canvas, this, Color.BLACK, currXViewPos, currYViewPos, mAxisWidth, axisHeight, axisWidth, xAxis, yAxis, true);
			tickNum += yTickMark.mTickDrawWidth;
		}
		
		tickNum = 0;
		// Odd-indexed Y axes go right of the plot, stacking outward.
		for (int i = 1; i < mYTickMarks.size(); i += 2)
		{
			YTick yTickMark = mYTickMarks.get(i);

			currXViewPos = yAxis + axisWidth + tickNum + mAxisOffset;
			currYViewPos = xAxis;
			yTickMark.draw(canvas, this, Color.BLACK, currXViewPos, currYViewPos, mAxisWidth, axisHeight, axisWidth, xAxis, yAxis, false);
			tickNum += yTickMark.mTickDrawWidth;
		}

		// Axes are drawn before clipping so their labels outside the plot stay visible; save and
		// restore remove the clip afterward.
		canvas.save();

		mClipRect.top = clipTop;
		mClipRect.left = clipLeft;
		mClipRect.bottom = xAxis + axisHeight;
		mClipRect.right = yAxis + axisWidth;
		
		canvas.clipRect(mClipRect);
		
		for (int i = 0; i < mLineGraphs.size(); i++)
		{
			LineGraph graph = mLineGraphs.get(i);
			// All graphs share one Paint; drawGraph resets its color per series.
			Paint graphPaint = getGraphPaint(Color.BLACK);
			
			drawGraph(canvas, graph,
					 getXTicks(graph.getXTitle()),
					 getYTicks(graph.getYTitle()),
					 clipLeft, clipTop, axisWidth, axisHeight, graphPaint
			);
		}
		
		// Sent after all graphs are drawn, on every onDraw, including redraws caused by zoom and
		// pan.
		mLocalBroadcastManager.sendBroadcast(mBroadcastIntent);
		canvas.restore();
	}
	
	/**
	 * onDraw sizes everything from the measured width and height, so this sets them directly.
	 */
	public void setDimensions(int width, int height)
	{
		setMeasuredDimension(width, height);
	}
	
    /**
     * Converts data to pixels using the current windows. Example: width 740 over window 0..100 is
     * 7.4 px per unit, so X 25 lands 185 px right of viewXStart. Y is flipped so larger values are
     * higher.
     */
    private void drawGraph(final Canvas canvas,
    		   LineGraph graph,
    		   XTick xTicks,
    		   YTick yTicks,
    		   float viewXStart, 
    		   float viewYStart,
    		   float viewWidth,
    		   float viewHeight,
    		   Paint graphPaint)
    {
    	float viewXPos = 0.0F;
    	float viewYPos = 0.0F;
    	
    	Path path;
    	boolean fSkipPoint;
    	
        ArrayList<IGraphData> graphSeriesList = graph.getGraphPoints();
        
		int endPt = 0;
		int startPt = 0;
		int lineStartPoint = 0;

        float xPix = (float) (viewWidth / (xTicks.getCurrMax() - xTicks.getCurrMin()));
        float yPix = (float) (viewHeight / (yTicks.getCurrMax() - yTicks.getCurrMin()));
        
        Log.d(TAG, "range x = (" + xTicks.getCurrMin() + ", " + xTicks.getCurrMax() + ") " + 
        		   "y = (" + yTicks.getCurrMin() + ", " + yTicks.getCurrMax() + ")");

        for (IGraphData graphData : graphSeriesList)
        {
            if (graphData.isSeriesColorSet())
            {
                graphPaint.setColor(graphData.getSeriesColor());
            }
            else
            {
                graphPaint.setColor(Color.BLACK);
            }
            
            // The index range extends past the visible window on both sides, so segments crossing
            // the edges are still drawn and then clipped.
            startPt = getPtNearest(graphData, (float) xTicks.getCurrMin(), true);
	    	endPt = getPtNearest(graphData, (float) xTicks.getCurrMax(), false);
    		
	    	// A series with a single point draws nothing.
	    	if (graphData.getItemCount() > 1)
	    	{
	    		float graphEndX = graphData.getX(graphData.getItemCount() - 1, GraphPointModes.POINT_LAST_OCCURED); 
	    		float graphStartX = graphData.getX(0, GraphPointModes.POINT_FIRST_OCCURED);
	    		
	    		// graphXRange is used only for even spacing.
	    		float graphXRange = graphEndX - graphStartX;
	    		
	    		path = new Path();
	    		lineStartPoint = startPt;
	    		float lastXValue = 0.0F;
	    		
		    	for (int index = startPt; index < endPt; index++)
		    	{
		            // Detail point 0 is the first occurrence of a sample, detail point 1 the last
		            for (int pt = 0; pt < graphData.getDetailPointCount(); pt++)
		            {
		                if (mfEvenValues)
		                {
		                    // Even spacing divides by the item count. Example: start 0, range 90,
		                    // 10 items puts index 3 at X 27 and the last item at 81.
		                    viewXPos = (float) (viewXStart + (((graphStartX + index * graphXRange / graphData.getItemCount())
		                    		- xTicks.getCurrMin()) * xPix));
		                }
		                else
		                {
		                    if (pt == 0)
		                    {
		                        viewXPos = (float) (viewXStart + (graphData.getX(index, GraphPointModes.POINT_FIRST_OCCURED) - xTicks.getCurrMin()) * xPix);
		                    }
		                    else if (pt == 1)
		                    {
		                        viewXPos = (float) (viewXStart + (graphData.getX(index, GraphPointModes.POINT_LAST_OCCURED) - xTicks.getCurrMin()) * xPix);
		                    }
		                    else
		                    {
		                        viewXPos = 0.0F;
		                    }
		                }
		                
	                    if (pt == 0)
	                    {
	                        viewYPos = (float) ((viewYStart + viewHeight) - ((graphData.getY(index, GraphPointModes.POINT_FIRST_OCCURED) - yTicks.getCurrMin()) * yPix));
	                    }
	                    else if (pt == 1)
	                    {
	                        viewYPos = (float) ((viewYStart + viewHeight) - ((graphData.getY(index, GraphPointModes.POINT_LAST_OCCURED) - yTicks.getCurrMin()) * yPix));
	                    }
	                    else
	                    {
	                        viewYPos = 0.0F;
	                    }
	                    
		                fSkipPoint = false;
		                
		                // A NaN Y adds no point and does not update lastXValue, so the line joins
		                // across it unless the gap check breaks it.
		                if (!Float.isNaN(viewYPos))
		                {		                
		                	if (mfSkipGap)
		                	{
		                		// The gap test starts after the first index of the current run and
		                		// compares the plain X with the last drawn X. Example: gap 5, last
		                		// X 10, next X 16 breaks the line.
		                		if (index > lineStartPoint)
		                		{
		                			if ((graphData.getX(index, GraphPointModes.NONE) - lastXValue) > mGap)
		                			{
		                				fSkipPoint = true;
		                			}
		                		}
		                	}
		                	
							if (!mIsLogging && (fSkipPoint || index < lineStartPoint))
							{
								// The point that crossed the gap is left out, and the next index
								// begins a new subpath.
								canvas.drawPath(path, graphPaint);
								path.reset();	
								lineStartPoint = index + 1;
							}
							else if (
				                (	
				                	(index == lineStartPoint) && 
						            (graphData.getDetailPointCount() == IGraphData.GraphType.NORMAL_GRAPH.getNumVal())
				                ) ||
				                (
				                	(index == lineStartPoint) && 
						            (pt == 0) &&
				                    (graphData.getDetailPointCount() == IGraphData.GraphType.LOG_DATA_GRAPH.getNumVal())
				                )
		                	)
		                	{
		                		// A run starts with moveTo: at its first index for normal graphs,
		                		// and only at detail point 0 for log-data graphs so that their
		                		// second detail point connects to the first.
		                		path.moveTo(viewXPos, viewYPos);
		                	}
		                	else
		                	{
			                	path.lineTo(viewXPos, viewYPos);
		                	}
		                	
		                	lastXValue = graphData.getX(index, GraphPointModes.NONE);
		                }
		            }
		    	}

		    	// Draws the last, still open run of this series.
		    	canvas.drawPath(path, graphPaint);
	    	}
	    }
	    
	    // Grids are drawn after the lines and once per LineGraph, so an axis shared by several
	    // graphs has its grid drawn each time.
	    if (xTicks.hasGrid())
	    {
	    	xTicks.drawGrid(canvas, this, getGridPaint(Color.GRAY), viewXStart, viewYStart, viewWidth, viewHeight);
	    }
	    
	    if (yTicks.hasGrid())
	    {
	    	yTicks.drawGrid(canvas, this, getGridPaint(Color.GRAY), viewXStart, viewYStart, viewWidth, viewHeight);
	    }
    }

    /**
     * These Paints are created on first use and then shared; their text size is fixed at creation,
     * and the color is set again on each call because every caller gets the same instance.
     */
    public Paint getXYAxisLinePaint()
	{
	    if (mXAxisPaint == null)
		{
	    	mXAxisPaint = new Paint();
	    	mXAxisPaint.setTextSize(mTickFontSize);
	    	mXAxisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	    
		mXAxisPaint.setColor(Color.BLACK);
	    
	    return mXAxisPaint;
	}

	public Paint getTitlePaint(int color)
	{
	    if (mTickTitlePaint == null)
		{
	    	mTickTitlePaint = new Paint();
	    	mTickTitlePaint.setTextSize(mTitleFontSize);
	    	mTickTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	    
		mTickTitlePaint.setColor(color);
	    
	    return mTickTitlePaint;
	}

	public Paint getGraphPaint(int color)
	{
	    if (mGraphPaint == null)
		{
	    	mGraphPaint = new Paint();
	    	mGraphPaint.setStrokeWidth(GRAPH_LINE_WIDTH);
	    	mGraphPaint.setStyle(Paint.Style.STROKE);
		}

	    mGraphPaint.setColor(color);

	    return mGraphPaint;
	}

	private Paint getGridPaint(int color)
	{
	    if (mGridPaint == null)
		{
	    	mGridPaint = new Paint();
	    	mGridPaint.setStrokeWidth(GRID_LINE_WIDTH);
	    	mGridPaint.setStyle(Paint.Style.STROKE);
		}

	    mGridPaint.setColor(color);

	    return mGridPaint;
	}

	public Paint getXYAxisTextPaint()
	{
	    if (mXYAxisTextPaint == null)
		{
	    	mXYAxisTextPaint = new Paint();
	    	mXYAxisTextPaint.setTextSize(mTickFontSize);
	    	mXYAxisTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}

	    mXYAxisTextPaint.setColor(Color.parseColor("#999999"));

	    return mXYAxisTextPaint;
	}

    /**
     * Binary-searches the first-occurrence X values, then walks to include one point beyond the
     * edge. Example with X 0,10,20,30,40 and xVal 25: the search ends at first 3 and last 2; the
     * start branch steps back to 2, then 1 and returns 1; the end branch walks to 3, adds one and
     * returns 4, so drawing covers indexes 1 to 3. An empty series returns 0, so nothing is drawn.
     */
    public int getPtNearest(final IGraphData graphData, final float xVal, boolean fFindStart)
    {
        int mid;
        int first = 0;

        if (graphData.getItemCount() == 0)
    	{
            return 0;
    	}

        int last = graphData.getItemCount() - 1;

        while (first < last)
        {
        	mid = (first + last) / 2;
            if (graphData.getX(mid, GraphPointModes.POINT_FIRST_OCCURED) < xVal)
            {
                first = (mid + 1);
            }
            else
			{
                last = (mid - 1);
			}
		}

        if (fFindStart)
        {
	    	if (first >= graphData.getItemCount())
	    	{
	    		first = graphData.getItemCount() - 1;
	    	}
	    	else if (first < 0)
	    	{
	    		first = 0;
	    	}

	    	while ((graphData.getX(first, GraphPointModes.POINT_LAST_OCCURED) >= xVal) && (--first > 0));
	    	if (first > 0)
	    	{
	    		first--;
	    	}
	    	else
	    	{
	    		first = 0;
	    	}
	    	return first;
        }
        else
        {
	    	if (last >= graphData.getItemCount())
	    	{
	    		last = graphData.getItemCount();
	    	}
	    	else if (last < 0)
	    	{
	    		last = 0;
	    	}

	    	// Stops at the item count so the walk cannot run past the end.
	    	while (graphData.getX(last, GraphPointModes.POINT_FIRST_OCCURED) <= xVal)
	    	{
	    		last++;
	    		if (last >= graphData.getItemCount())
	    		{
	    			break;
	    		}
	    	}
	    	
	    	// The end index is used as an exclusive bound, so it is at most the item count.
	    	if (last < graphData.getItemCount() - 1)
	    	{
	    		last++;
	    	}
	    	else
	    	{
	    		last = graphData.getItemCount();
	    	}
	    	
	    	return last;
        }
    }

    /**
     * Tick length is fixed and not configurable.
     */
    public int getTickSize()
	{
	    return TICK_SIZE;
	}

	public int getTickOffset()
	{
		return mTickOffset;
	}

	public int getTitleOffset()
	{
		return mTitleOffset;
	}

	/**
	 * Read only when X ticks are created, so it must be set before init, setData or addSeries.
	 */
	private String mDateFormat;  
	public void setDateFormat(String dateformat)
	{
		mDateFormat = dateformat;
	}
	
	/**
	 * Both methods are called during each gesture event, after the X windows change and before
	 * labels are refreshed and the view is redrawn.
	 */
	public interface CoordinateListener
	{
		public void onPan(GraphView view);
		public void onZoom(GraphView view);
	}
}
