/*
 * Draws help captions over a layout. Each caption sits at a percentage of this view's size and is
 * joined to a target view in the parent by a straight line, an elbow connector or a circular arc,
 * ending at the target. Callers set the paint and line style through the setters and add captions
 * with addHelpText. onDraw then walks the captions in insertion order, reusing the shared paint
 * and scratch rectangles for each. Paint setters push their value into mPaint at once, while arrow
 * size and line type are read only at draw time.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HelpView extends View 
{
	/**
	 * Captions in the order they were added; onDraw draws them in this order and nothing here
	 * removes them.
	 */
	protected List<HelpText> mHelpTextList;
	
	protected int 	mLineWidth;
	protected int 	mLineColor;
	protected Typeface mTypeface;
	protected int	mTextSize;
	/**
	 * Offset of the arc's middle point from the chord midpoint, as a percentage of the chord
	 * length; only the BENT style reads it.
	 */
	protected int   mBendPercent;
	protected int   mArrowSize;
	protected LineType mLineType;
	
	/**
	 * Powers of two, so one horizontal and one vertical placement can be ORed into a single int.
	 */
	protected static final int   TO_LEFT = 1;
	protected static final int   TO_RIGHT = 2;
	protected static final int   CENTER_HORIZ = 4;
	protected static final int   ABOVE = 8;
	protected static final int   BELOW = 16;
	protected static final int   CENTER_VERT = 32;
	
	protected Paint mPaint;
	
	/**
	 * Scratch rectangles overwritten for each caption in onDraw. The first holds the target's hit
	 * rect in parent coordinates, the second the caption's text bounds relative to its baseline
	 * origin.
	 */
	protected Rect mTargetRect;
	protected Rect mTextRect;
	
	public enum LineType 
	{
		STRAIGHT(0),
		ANGLE(1),
		BENT(2);
		
		private int mValue;

		private LineType(int value) 
		{
			this.mValue = value;
		}
		
		public int getValue() 
		{
			return this.mValue;
		}
	}
	
	/**
	 * A caption: the id of the view it points at, its text, and its position as percentages of
	 * this view's measured width and height.
	 */
	protected class HelpText 
	{
		int mId;
		String mText;
		int mXPosPct;
		int mYPosPct;
		
		public HelpText(int id, String text, int x, int y)
		{
			this.mId = id;
			this.mText = text;
			this.mXPosPct = x;
			this.mYPosPct = y;
		}
	}
	
	public HelpView(Context context) 
	{
		super(context);
        init();
	}

	public HelpView(Context context, AttributeSet attrs) 
	{
        super(context, attrs);
        init();
    }
	
	/**
	 * Shared setup for both constructors. The paint must exist before refreshPaint copies the
	 * defaults into it: a white 1-pixel line, 24-pixel default-typeface text, 10-pixel arrows and
	 * straight lines.
	 */
	protected void init() 
	{
		mHelpTextList = new ArrayList<HelpText>();
		mLineWidth =  1;
		mLineColor = Color.argb(255, 255, 255, 255);
		mTypeface = Typeface.DEFAULT;
		mTextSize = 24;
		mArrowSize = 10;
		mPaint = new Paint();
		mLineType = LineType.STRAIGHT;
		mTargetRect = new Rect();
		mTextRect = new Rect();
		mBendPercent = 10;
		
		this.refreshPaint();
	}
	
	/**
	 * Copies the style fields into the one Paint used for both text and lines, so text and lines
	 * always share color and stroke width.
	 */
	protected void refreshPaint() 
	{
		mPaint.setStrokeWidth(mLineWidth);
		mPaint.setColor(mLineColor);
		mPaint.setTypeface(mTypeface);
		mPaint.setTextSize(mTextSize);
	}
	
	public void setTextSize(int textSize) 
	{
		this.mTextSize = textSize;
		this.refreshPaint();
	}
	
	public void setColor(int color) 
	{
		this.mLineColor = color;
		this.refreshPaint();
	}

	public void setLineWidth(int lineWidth) 
	{
		this.mLineWidth = lineWidth;
		this.refreshPaint();
	}
	
	public void setTypeface(Typeface tf) 
	{
		this.mTypeface = tf;
		this.refreshPaint();
	}
	
	/**
	 * Arrow size and line type are read directly in onDraw, so no paint refresh is needed.
	 */
	public void setArrowSize(int arrowSize) 
	{
		this.mArrowSize = arrowSize;
	}
	
	public void setLineType(LineType lineType) 
	{
		this.mLineType = lineType;
	}
	
	/**
	 * The id is looked up in the parent at draw time, so the target view must be reachable from
	 * the parent by then. x and y are percentages: 25 on an 800-pixel-wide view puts the text at x
	 * 200.
	 */
	public void addHelpText(int id, String text, int x, int y) 
	{
		HelpText helpText = new HelpText(id, text, x, y);
		this.mHelpTextList.add(helpText);
	}
    
    @Override
    protected void onDraw(Canvas canvas) 
    {
        // Caption and target positions line up only when this view shares the parent's coordinate
        // origin, because getHitRect reports the target in parent coordinates.
        View parentView = (View)this.getParent();
        
        for (HelpText helpText : mHelpTextList) 
        {
	        // Multiplying before dividing keeps integer precision; the y value is the text
	        // baseline.
	        int xPos = helpText.mXPosPct * this.getMeasuredWidth() / 100;
	        int yPos = helpText.mYPosPct * this.getMeasuredHeight() / 100;
	        canvas.drawText(helpText.mText, xPos, yPos, mPaint);
        
	        View targetView = parentView.findViewById(helpText.mId);
	        targetView.getHitRect(mTargetRect);

	        // Find out where the line starts and ends based on where the target view is located
	        mPaint.getTextBounds(helpText.mText, 0, helpText.mText.length(), mTextRect);
	        int xModifier = 0;
	        int fromX, fromY, toX, toY;
	        // A target wholly right of the text links its left edge to the text's right end. A
	        // target wholly left links its right edge to the text's start. Any horizontal overlap
	        // links the two horizontal centers.
	        if (mTargetRect.left > xPos + mTextRect.width()) 
	        {
	        	fromX = mTargetRect.left;
	        	toX = xPos += mTextRect.width();
	        	xModifier |= TO_RIGHT; 
	        }
	        else if (mTargetRect.right < xPos) 
	        {
	        	fromX = mTargetRect.right;
	        	toX = xPos;
	        	xModifier |= TO_LEFT;
	        }
	        else
	        {
	        	fromX = (mTargetRect.right + mTargetRect.left) / 2;
	        	toX = xPos + (mTextRect.width() / 2);
	        	xModifier |= CENTER_HORIZ;
	        }
	        // Text bounds are relative to the baseline, so top is negative. With baseline 300 and
	        // bounds top -18, bottom 5, the text spans 282 to 305, and a target whose top exceeds
	        // 305 counts as below it.
	        if (mTargetRect.top > yPos + mTextRect.bottom) 
	        {
	        	fromY = mTargetRect.top;
	        	toY = yPos + mTextRect.bottom;
	        	xModifier |= BELOW;
	        }
	        else if (mTargetRect.bottom < yPos + mTextRect.top) 
	        {
	        	fromY = mTargetRect.bottom;
	        	toY = yPos + mTextRect.top;
	        	xModifier |= ABOVE;
	        }
	        else
	        {
	        	fromY = (mTargetRect.bottom + mTargetRect.top) / 2;
	        	toY = yPos + (mTextRect.top + mTextRect.bottom) / 2;
	        	xModifier |= CENTER_VERT;
	        }
	        
	        // The from point always lies on the target and the to point on the text, so every
	        // arrowhead lands on the target.
	        if (this.mLineType == LineType.STRAIGHT) 
	        {
		        // Draw the line
		        canvas.drawLine(toX, toY, fromX, fromY, mPaint);
	        
		        // Draw an arrow at the target
		        final double angle = Math.atan2(fromY - toY, fromX - toX);
		        // The arrowhead is two strokes of length mArrowSize at 45 degrees either side of
		        // the reversed line direction. For a line pointing right (angle 0) they end near
		        // (fromX - 0.71·size, fromY ± 0.71·size).
		        canvas.drawLine(fromX, fromY, fromX - mArrowSize * (float)Math.cos(angle - (Math.PI / 4)), fromY - mArrowSize * (float)Math.sin(angle - (Math.PI / 4)), mPaint);
		        canvas.drawLine(fromX, fromY, fromX - mArrowSize * (float)Math.cos(angle + (Math.PI / 4)), fromY - mArrowSize * (float)Math.sin(angle + (Math.PI / 4)), mPaint);
	        }
	        else if (this.mLineType == LineType.ANGLE)
	        {
	        	// If horizontal travel dominates, the connector runs horizontal, then vertical at
	        	// middleX, then horizontal. Otherwise it runs vertical, horizontal at middleY,
	        	// vertical, so the last segment enters the target along the dominant axis.
	        	int middleX = (toX + fromX) / 2;
	        	int middleY = (toY + fromY) / 2;
	        	
	        	// Half the arrow size times √2 makes each 45-degree stroke mArrowSize long; a size
	        	// of 10 gives offsets of about 7.07 in x and y.
	        	float halfArrow = (float)(mArrowSize * Math.sqrt(2) / 2);
	        	if (Math.abs(fromX - toX) > Math.abs(fromY - toY)) 
	        	{
			    	canvas.drawLine(toX, toY, middleX, toY, mPaint);
			    	canvas.drawLine(middleX, toY, middleX, fromY, mPaint);
			    	canvas.drawLine(middleX, fromY, fromX, fromY, mPaint);

			    	// The arrowhead opens back toward the incoming segment, to the left when the
			    	// target is right of the text.
			    	if (fromX > toX) 
			    	{
				    	canvas.drawLine(fromX, fromY, fromX - halfArrow, fromY - halfArrow, mPaint);
				    	canvas.drawLine(fromX, fromY, fromX - halfArrow, fromY + halfArrow, mPaint);
			    	}
			    	else 
			    	{
				    	canvas.drawLine(fromX, fromY, fromX + halfArrow, fromY - halfArrow, mPaint);
				    	canvas.drawLine(fromX, fromY, fromX + halfArrow, fromY + halfArrow, mPaint);
			    	}
	        	}
	        	else 
	        	{
			    	canvas.drawLine(toX, toY, toX, middleY, mPaint);
			    	canvas.drawLine(toX, middleY, fromX, middleY, mPaint);
			    	canvas.drawLine(fromX, middleY, fromX, fromY, mPaint);

			    	if (fromY > toY) 
			    	{
				    	canvas.drawLine(fromX, fromY, fromX - halfArrow, fromY - halfArrow, mPaint);
				    	canvas.drawLine(fromX, fromY, fromX + halfArrow, fromY - halfArrow, mPaint);
			    	}
			    	else 
			    	{
				    	canvas.drawLine(fromX, fromY, fromX - halfArrow, fromY + halfArrow, mPaint);
				    	canvas.drawLine(fromX, fromY, fromX + halfArrow, fromY + halfArrow, mPaint);
			    	}
	        	}
	        }
	        else if (this.mLineType == LineType.BENT) 
	        {
	        	// The arc passes through the text point, a point pushed sideways from the
	        	// midpoint, and the target point.
	        	PointF thirdPoint = thirdPoint(toX, toY, fromX, fromY, mBendPercent);
	        	drawArc(canvas, mPaint, toX, toY, thirdPoint.x, thirdPoint.y, fromX, fromY);
	        }
        }
    }
    
    /**
     * Returns the midpoint shifted by bendPct percent of the segment length. For example, (0,0) to
     * (0,100) at 10 gives (10,50). Identical points give distance 0, so the result is that same
     * point.
     */
    protected PointF thirdPoint(float x1, float y1, float x2, float y2, float bendPct) 
    {
        float x3,y3;
        
        float averageX = (x2 + x1) / 2;
        float averageY = (y2 + y1) / 2;
        
        float distance = (float)Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
        
        // For a vertical chord the bend always goes toward larger x, and for a horizontal one
        // toward larger y.
        if (x1 == x2) 
        {
            x3 = averageX + distance * bendPct / 100;
            y3 = averageY;
        } 
        else if (y1 == y2) 
        {
            x3 = averageX;
            y3 = averageY + distance * bendPct / 100;
        }
        else 
        {
            // Passing the x difference first to atan2 turns the chord direction into its
            // perpendicular. For example, (0,0) to (100,100) at 10 gives an angle of -135 degrees
            // and the point (40,60), about 14.1 units off the midpoint.
            float angle = (float)Math.atan2(x1-x2, y1-y2);
            x3 = averageX + (float)Math.cos(angle) * (distance * bendPct) / 100;
            y3 = averageY - (float)Math.sin(angle) * (distance * bendPct) / 100; 
        }
        
        PointF result = new PointF(x3, y3);
        
        return result;
    }
    
    /**
     * Draws the arc of the circle through three points, from the first point to the third. The
     * stroke style is set only for this call and reset to FILL afterwards, so text drawn later in
     * onDraw is filled.
     */
    protected void drawArc(Canvas c, Paint p, float x1, float y1, float x2, float y2, float x3, float y3) 
    {
    	float radius, centerX, centerY;
    	
    	// Deltas of the two chords (1 -> 2 and 2 -> 3)
        float dy1 = y2 - y1;
        float dx1 = x2 - x1;
        float dy2 = y3 - y2;
        float dx2 = x3 - x2;

        // The center lies where the perpendicular bisectors of both chords meet;
        // zero deltas are handled separately because the slope math doesn't work there
        float x_mean = (x1 + x2)/2;
        float y_mean = (y1 + y2)/2;
        float bc_x_mean = (x2 + x3)/2;
        float bc_y_mean = (y2 + y3)/2;
        // A horizontal chord has a vertical bisector at its midpoint x, and a vertical chord a
        // horizontal bisector at its midpoint y. The other coordinate comes from the remaining
        // chord's bisector, whose slope is -1 over that chord's slope.
        if (dy1 == 0) 
        {
            centerX = x_mean;
            if (dx2 == 0) 
            {
                centerY = bc_y_mean;
            } 
            else 
            {
                float slope2 = dy2/dx2;
                centerY = bc_y_mean + (bc_x_mean - centerX) / slope2;
            }
        } 
        else if (dy2 == 0) 
        {
            centerX = bc_x_mean;
            if (dx1 == 0) 
            {
                centerY = y_mean;
            } 
            else 
            {
                float slope1 = dy1/dx1;
                centerY = y_mean + (x_mean - centerX) / slope1;
            }
        } 
        else if (dx1 == 0) 
        {
            centerY = y_mean;
            float slope2 = dy2/dx2;
            centerX = (bc_y_mean - centerY) * slope2 + bc_x_mean;
        }
        else if (dx2 == 0) 
        {
            centerY = bc_y_mean;
            float slope1 = dy1/dx1;
            centerX = (y_mean - centerY) * slope1 + x_mean;
        }
        else 
        {
            // Points (0,0), (1,1), (2,0) give slopes 1 and -1, center (1,0) and radius 1.
            float slope1 = dy1/dx1;
            float slope2 = dy2/dx2;
            centerX = (slope1*slope2*(y_mean - bc_y_mean) - slope1*bc_x_mean + slope2*x_mean)
                    / (slope2-slope1);
            centerY = y_mean - (centerX - x_mean) / slope1;
        }
        radius = (float)Math.sqrt( (x1-centerX)*(x1-centerX) + (y1-centerY)*(y1-centerY) );

        RectF orect = new RectF();
        orect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // atan2 angles converted to degrees match drawArc, which measures from the positive x axis
        // with y pointing down.
        float start = (float)Math.toDegrees(Math.atan2(y1 - centerY, x1 - centerX));
        float end =   (float)Math.toDegrees(Math.atan2(y3 - centerY, x3 - centerX));
        float sweep = end - start;
        // Wrapping the sweep into -180..180 takes the shorter way round: start 170 and end -170
        // give -340, wrapped to 20.
        if (sweep > 180) sweep -= 360;
        else if (sweep < -180) sweep += 360;
        p.setStyle(Paint.Style.STROKE);
        c.drawArc(orect, start, sweep, false, p);
        p.setStyle(Paint.Style.FILL);
    }
}
