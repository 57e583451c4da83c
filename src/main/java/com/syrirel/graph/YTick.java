/*
 * Draws a vertical numeric axis at the left or right edge of a band of the given width. It draws a
 * rotated title, the axis line, and a tick with a label at each visible value, with the bottom of
 * length l standing for mCurrMin and the top for mCurrMax. When the owner reports overline values,
 * they are merged into the labels and values beyond them are dropped. Each overline value then
 * gets a red dashed line and the text "OL" or "-OL". drawGrid draws matching horizontal lines.
 */
package com.syrirel.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class YTick extends Tick
{
	//Overline values
	private static final String OLN_VALUE = "-OL";
	private static final String OL_VALUE = "OL";
	private static final int OL_GRAPH_LINE_WIDTH = 5;
	
	public YTick(String name, double min, double max, int numShowTicks, int isOLdrawing)
	{
		super(name, min, max, numShowTicks, isOLdrawing);		
	}
	
	@Override
	public void draw(Canvas canvas, GraphView owner, int index, int x, int y,
			int width, int l, int lineSize, int lineOffset, int lineX, boolean isRightAxis) {
		
		Paint textPaint = owner.getXYAxisTextPaint();
		Paint paint = owner.getXYAxisLinePaint();
		Paint titlePaint = owner.getTitlePaint(index);		
		
		drawText(canvas,x,y,l,titlePaint);
		
		if (isRightAxis) {
			int x2 = x + width;
			
			// Vertical Axis
			canvas.drawLine(x2, y, x2, y + l, paint);		
		}
		else {
			// Vertical Axis
			canvas.drawLine(x, y, x, y + l, paint);
		}
		
		if (isRightAxis) {
			// Right-aligned labels end just left of the inward tick on the right axis; on the left
			// they start just right of it, so labels stay inside the band.
			textPaint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextAlign(Paint.Align.RIGHT);
		}
		else {			
			textPaint.setTextAlign(Paint.Align.LEFT);
			paint.setTextAlign(Paint.Align.LEFT);
		}

		int TEXT_HEIGHT = (int) paint.getTextSize();
		String tickFormat = this.decimalFormat();
		
		List<Double> origTickPos = tickPos;
		List<Double> labelPos = null;

		// Red dashed stroke, 5 wide, with dashes of 10 units and gaps of 20, used for the overline
		// markers.
		Paint olPaint = new Paint();				
		olPaint.setStrokeWidth(OL_GRAPH_LINE_WIDTH);	 
		olPaint.setStyle(Paint.Style.STROKE);	
		olPaint.setColor(Color.RED);	
		DashPathEffect dashPath = new DashPathEffect(new float[] {10, 20}, 0);
		olPaint.setPathEffect(dashPath);
		
		// A copy, so adding overline values leaves tickPos, which drawGrid and getAxisSize read,
		// unchanged.
		labelPos = new ArrayList<Double>(origTickPos);
		// If label position is OL or OLN, then add it as a label
		if(owner.isOLNInGraph() || owner.isOLInGraph()) {			
			if(owner.isOLNInGraph()) {
				labelPos.add(owner.getOLNValue());
			}
			if(owner.isOLInGraph()) {
				labelPos.add(owner.getOLValue());
			}
			
			// remove duplicates
			HashSet<Double> doubleSet = new HashSet<Double>(labelPos);
			// The set drops an overline value equal to an existing tick, and since a HashSet has
			// no order the list is sorted ascending again.
			labelPos.clear();			
			// and re-sort
			labelPos.addAll(doubleSet);
			Collections.sort(labelPos);
			
		}
		
		for (int i=0;i<labelPos.size();i++)
		{
			double tickValue = labelPos.get(i).doubleValue();

			if (( tickValue  >= mCurrMin) 
					&& ( tickValue  <= mCurrMax))
			{			
				boolean isOverlineNeg = false;
				// Inverted because screen y grows downward: with y 0, l 300 and a range of 0 to
				// 10, value 2.5 lands at 300 - 75 = 225.
				float yLabelPos = y + l - (float) (l * ( tickValue - mCurrMin)/(mCurrMax - mCurrMin));
				
				String valStr = String.format(tickFormat, tickValue);
				if(owner.isOLNInGraph())
				{
					if(tickValue < owner.getOLNValue()) {
						// Values below the negative overline get neither a tick nor a label.
						continue;
					}					
					if(tickValue == owner.getOLNValue()) {
						isOverlineNeg = true;
												
						// The constant holds no format specifiers, so String.format returns it as
						// is and the empty argument is ignored.
						valStr = String.format(OLN_VALUE,"");
						float olPath = l + lineOffset
							- (float) (l * ( tickValue - mCurrMin)/(mCurrMax - mCurrMin));
						Path path = new Path();			
						path.moveTo(lineX, olPath);
						path.lineTo(lineX + lineSize, olPath);
						canvas.drawPath(path, olPaint);						
					}
				}
				
				// isOverlineNeg keeps a value already labelled "-OL" from being relabelled if it
				// also equals the OL value.
				if(!isOverlineNeg && owner.isOLInGraph())
				{
					if(tickValue > owner.getOLValue()) {
						continue;
					}					
					if(tickValue == owner.getOLValue()) {
						valStr = String.format(OL_VALUE,"");
						
						float olPath = l + lineOffset
							- (float) (l * ( tickValue - mCurrMin)/(mCurrMax - mCurrMin));
						Path path = new Path();			
						path.moveTo(lineX, olPath);
						path.lineTo(lineX + lineSize, olPath);
						canvas.drawPath(path, olPaint);
					}					
				}
					
				if(isRightAxis) {
					int x2 = width + x; // offset for drawing on right column
					canvas.drawLine(x2, yLabelPos, x2 - owner.getTickSize(), yLabelPos, paint); // Label lines	
					float lineTxtY = yLabelPos + TEXT_HEIGHT/2.0f;								
					canvas.drawText(valStr, x2 - owner.getTickSize() - owner.getTickOffset(), lineTxtY, textPaint);				
				}
				else {
					canvas.drawLine(x, yLabelPos, x + owner.getTickSize(), yLabelPos, paint);
					float lineTxtY = yLabelPos + TEXT_HEIGHT/2.0f;
					canvas.drawText(valStr, x + owner.getTickSize() + owner.getTickOffset(), lineTxtY, textPaint);				
				}
			}
		}
	}
	
	private void drawText(Canvas canvas, int x, int y, int l, Paint titlePaint) {
		
		canvas.save(); 
		// The title is turned -90 degrees so it reads bottom to top, anchored 40 units right of x
		// and 40 units plus half the axis length below y.
		float X = x + 40;
		float halfLen = l/2.0f;
		float Y = y  + 40 + halfLen;			
		canvas.rotate (-90f, X, Y);
		canvas.drawText (	mTitle, 
				X, 
				Y, 
				titlePaint);
		canvas.restore();
	}

	@Override
	public void drawGrid(Canvas canvas, GraphView owner, Paint paint,
			float x, float y, float width, float height) {
		for (int i=0;i<tickPos.size();i++)
		{
			if ((tickPos.get(i) >= mCurrMin) 
					&& (tickPos.get(i) <= mCurrMax))
			{			
				// the y position is in reverse
				float pos = y + height - 
				(float)(height * (tickPos.get(i)-mCurrMin)/(mCurrMax-mCurrMin));
				// Same inverted mapping as in draw, here over height, giving one horizontal line
				// per visible tick.
				canvas.drawLine(x, pos, x + width, pos, paint);		
			}
		}
	
	}
	
	@Override
	public int getAxisSize(GraphView owner, Paint titlePaint, Paint textPaint) {
		Rect bounds = new Rect();
		titlePaint.getTextBounds(mTitle, 0, mTitle.length(), bounds);
		int textHeight = bounds.bottom - bounds.top;

		bounds = new Rect();
		int largestTextSize = 0;
		for(Double tPos: tickPos)
		{
			String format2 = String.format(decimalFormat(), tPos);
			textPaint.getTextBounds(format2, 0, format2.length(),
					bounds);
			// Width is measured here, since these labels sit beside a vertical axis; the overline
			// labels are not included.
			int mSecWidth = bounds.right - bounds.left;
			if(mSecWidth > largestTextSize) {
				largestTextSize = mSecWidth;
			}				
		}

		int axisSize = owner.getTickOffset() + owner.getTickSize() 
		+ largestTextSize
		+ owner.getTitleOffset() + (int) textHeight;	

		return axisSize;
	}

}
