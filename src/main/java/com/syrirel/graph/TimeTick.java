/*
 * Draws a horizontal axis with date labels. Each visible tick position from Tick.refresh is mapped
 * to a pixel x, turned into epoch milliseconds by the first series' getActualTime, and formatted
 * with the pattern given to setDateFormat. setDateFormat must run before draw, because draw reads
 * this class's own mDateFormat, which hides Tick's field of the same name.
 */
package com.syrirel.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.syrirel.graph.view.GraphView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTick extends XTick {
	protected SimpleDateFormat mDateFormat;
	
	public TimeTick(String title, double min, double max, int numShowTicks, int isOLdrawing)
	{		
		super(title, min, max, numShowTicks, isOLdrawing);		
	}
	
	@Override
	public void setDateFormat(String format) {
		mDateFormat = new SimpleDateFormat(format);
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
		
		for (int i=0;i<tickPos.size();i++)
		{
			if ((tickPos.get(i) >= mCurrMin) 
					&& (tickPos.get(i) <= mCurrMax))
			{			
				float pos = x + (float)(width * (tickPos.get(i)-mCurrMin)/(mCurrMax-mCurrMin));
				IGraphData rawGraphData = owner.getGraphData(0);				
				// The tick value is floored before the lookup, so a tick at 12.7 asks series 0 for
				// the time at 12.
				long realtime = (long)rawGraphData.getActualTime(Math.floor(tickPos.get(i)));
				String format = mDateFormat.format(new Date(realtime));

				if (isOLdrawing) 
				{
					int lineSize = owner.getTickSize();
					canvas.drawLine(pos, y, pos, y + lineSize, paint);		
					float lineTxtY = y + lineSize + owner.getTickOffset() + TEXT_HEIGHT + 20;
					// The label is turned 55 degrees about its anchor, then turned back so later
					// drawing on the canvas stays upright.
					canvas.rotate(55f, pos, lineTxtY);
					canvas.drawText(format, pos, lineTxtY, textPaint);
					canvas.rotate(-55f, pos, lineTxtY);			
				}
				else 
				{					
					canvas.drawLine(pos, y, pos, y - owner.getTickSize(), paint);
					canvas.drawText(format, pos, y - owner.getTickSize() - owner.getTickOffset() - TEXT_HEIGHT, textPaint);	
				}				
			}
		}
	}
		
}
