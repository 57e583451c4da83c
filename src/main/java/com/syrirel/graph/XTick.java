/*
 * Draws a horizontal numeric axis: the axis line, a tick and a decimal label at each tick position
 * inside the current range, and a centred title. isOLdrawing chooses whether ticks and labels go
 * below the line or above it. drawGrid adds vertical lines at the same positions, and getAxisSize
 * reports the vertical space those parts take. All positions come from tickPos, built by
 * Tick.refresh, and mCurrMax must differ from mCurrMin since each pixel position divides by their
 * difference.
 */
package com.syrirel.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syrirel.graph.view.GraphView;

public class XTick extends Tick
{
	public XTick(String name, double min, double max, int numShowTicks, int isOLdrawing)
	{
		super(name, min, max, numShowTicks, isOLdrawing);
	}

	@Override
	public void draw(Canvas canvas, GraphView owner, int titleIndex, int x, int y, int l, int height,
			int width, int lineOffset, int lineX, boolean isOLdrawing) {

		Paint textPaint = owner.getXYAxisTextPaint();
		Paint paint = owner.getXYAxisLinePaint();
		Paint titlePaint = owner.getTitlePaint(titleIndex);		
		
		canvas.drawLine(x, y, x + width, y, paint); 
			
		textPaint.setTextAlign(Paint.Align.CENTER);
		paint.setTextAlign(Paint.Align.CENTER);
		
		float TEXT_HEIGHT = paint.getTextSize();
		// One format serves every label: a range of 1 over 6 tick positions gives steps of about
		// 0.17, hence "%.1f".
		String format = decimalFormat();
		
		for (int i=0;i<tickPos.size();i++)
		{
			if ((tickPos.get(i) >= mCurrMin) 
					&& (tickPos.get(i) <= mCurrMax))
			{			
				// Linear map from value to pixel: with x 10, width 200 and a range of 0 to 100,
				// tick 25 lands at 10 + 200 * 25 / 100 = 60.
				float pos = x + (float)(width * (tickPos.get(i)-mCurrMin)/(mCurrMax-mCurrMin));
				String format2 = String.format(format, tickPos.get(i));
				if (isOLdrawing) 
				{
					int lineSize = owner.getTickSize();
					canvas.drawLine(pos, y, pos, y + lineSize, paint);
					canvas.drawText(format2, pos, y + lineSize + owner.getTickOffset() + TEXT_HEIGHT, textPaint);				
				}
				else 
				{					
					canvas.drawLine(pos, y, pos, y - owner.getTickSize(), paint);
					canvas.drawText(format2, pos, y - owner.getTickSize() - owner.getTickOffset() - TEXT_HEIGHT, textPaint);	
				}				
			}
		}
		
		
		float txt_wth = titlePaint.measureText(mTitle);
		float txt_hgt = Math.abs(titlePaint.getFontMetrics().descent);
		
		if (isOLdrawing) {
			// Centred horizontally on the axis; below the line the title baseline sits l below y,
			// raised by the title offset and the font descent.
			canvas.drawText(	
					mTitle, 
					x + width/2 - txt_wth/2,
					y + l - (owner.getTitleOffset() + (int)txt_hgt),
					titlePaint);
		}
		else 
		{
			canvas.drawText(	
					mTitle, 
					x + width/2 - txt_wth/2,
					y - l +  (owner.getTitleOffset() + (int)txt_hgt),
					titlePaint);
		}
	}

	@Override
	public void drawGrid(Canvas canvas, GraphView owner, Paint paint, 
			float x, float y, float width, float height)
	{
		for (int i=0;i<tickPos.size();i++)
		{
			if ((tickPos.get(i) >= mCurrMin) 
					&& (tickPos.get(i) <= mCurrMax))
			{			
				float pos = x + (float)(width * (tickPos.get(i)-mCurrMin)/(mCurrMax-mCurrMin));
				float lineTxtY = y + height ;
				canvas.drawLine(pos, y, pos, lineTxtY, paint);		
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
			int mSecHeight = bounds.bottom - bounds.top;
			if(mSecHeight > largestTextSize) {
				largestTextSize = mSecHeight;
			}				
		}
		
		// Worked sum: tick offset 4, tick size 8, tallest label 20, title offset 6 and title
		// height 24 give 62.
		int axisSize = owner.getTickOffset() + owner.getTickSize() 
		+ largestTextSize
		+ owner.getTitleOffset() + (int) textHeight;	
		
		return axisSize;
	}
}
