/*
 * Draws a vertical temperature legend: a 10dp colour strip, with a column of 16 white labels to
 * its right. update(IRImage) repaints the strip from the image's scale bitmap and then refreshes
 * the labels. For Rex cameras with unusable palette boundaries, it first copies the image's
 * min/max statistics into the palette. updateNumbers chooses top and bottom values from the
 * palette's boundaries or alarm temperatures depending on the palette mode, and fills the labels
 * between them in equal steps.
 */
package com.syrirel.SmartView.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.openaccess.info.Palette;
import com.syrirel.openaccess.marker.RegionStatistics;

public class LevelSpan extends RelativeLayout {
	View scale;
	LinearLayout numbers;

	public LevelSpan(Context context) {
		super(context);
		initialize(context);
	}

	public LevelSpan(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public LevelSpan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	protected void initialize(Context context) {
		scale = new View(context);
		// Converts 10 density-independent pixels to real pixels, so the strip keeps the same
		// physical width on any screen density.
		int w = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scale.setLayoutParams(rlp);
		scale.setId(R.id.id_span_scale);
		addView(scale);

		numbers = new LinearLayout(context);
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, R.id.id_span_scale);
		numbers.setLayoutParams(rlp);
		// The weight sum of 16 matches the 16 weight-1 labels added by addNumbers, so each label
		// gets one sixteenth of the height. Indices 0 to 15 in updateNumbers depend on this count.
		numbers.setWeightSum(16);
		numbers.setOrientation(LinearLayout.VERTICAL);
		addView(numbers);
		addNumbers(context);
		// A null image hides the labels until update supplies an image.
		updateNumbers(null);

		scale.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow)));		
	}

	private void setBitmap(Bitmap bm)
	{
		scale.setBackground(new BitmapDrawable(getContext().getResources(), bm));
	}

	public void update(IRImage image)
	{
		// Before the view is laid out this height is 0, so the scale bitmap is requested with the
		// current on-screen height.
		int height = scale.getHeight();
		// level scale implemented with bitmap; plain color when no image is available
		if (image == null) {
			scale.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow)));
		}
		else {
			final Palette p = image.getPalette();
			if (image.getCameraFamily() == CameraFamily.Rex) {
				RegionStatistics stats = image.getStats();
				// Because of short-circuiting, setData is only checked when stats exist, and the
				// stats override the boundaries only in that case.
				if(stats !=null && setData(p) ){
					p.setLowBoundaryTemp(stats.getMinTemp());
					p.setHighBoundaryTemp(stats.getMaxTemp());
					image.setPalette(p);
				}
			}
			int color = getResources().getColor(R.color.temperature_map_clear_color_substitute_transparent);
			// The boundaries are truncated to int, for example 21.7 becomes 21.
			setBitmap(image.getScaleImage(height, (int)p.getLowBoundaryTemp(), (int)p.getHighBoundaryTemp(), color));
		}
		updateNumbers(image);
	}

	// true when the palette boundaries are unset or degenerate
	private boolean setData(Palette p)
	{
		float low = p.getLowBoundaryTemp();
		float high = p.getHighBoundaryTemp();
		
		// Equal boundaries count too, since they would give a zero-width scale.
		return (low == -1 || high == -1 || low == -273 || high == -273 || low == high)?true:false; 
	}
	
	private void addNumbers(Context context)
	{
		// The first label is pinned to the top edge and the last to the bottom, while the 14
		// labels between them are vertically centred in their slots.
		TextView item = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		lp.weight = 1;
		lp.gravity = Gravity.TOP;
		item.setLayoutParams(lp);
		item.setTextColor(Color.WHITE);
		numbers.addView(item);
		
		for (int i = 0; i < 14; i++) {
			item = new TextView(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			lp.weight = 1;
			lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			item.setLayoutParams(lp);
			item.setTextColor(Color.WHITE);
			numbers.addView(item);			
		}

		item = new TextView(context);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		lp.weight = 1;
		lp.gravity = Gravity.BOTTOM;
		item.setLayoutParams(lp);
		item.setTextColor(Color.WHITE);
		numbers.addView(item);
	}
	
	public void updateNumbers(IRImage image)
	{
		if (image == null || image.getCameraFamily() == CameraFamily.Muse || image.getCameraFamily() == CameraFamily.Nightcrawler) {
			numbers.setVisibility(View.GONE);		
			return;
		}
		
		numbers.setVisibility(View.VISIBLE);
		
		Palette palette= image.getPalette();
		TempUnit tmpUnit = image.getTempUnits();
		if (tmpUnit == null) {
			tmpUnit = TempUnit.Celsius;
		}
		// Palette temperatures are converted from Celsius into the display unit, which falls back
		// to Celsius when the image has none.
		float high = tmpUnit.tempValueFromCelsius(palette.getHighBoundaryTemp());
		float low = tmpUnit.tempValueFromCelsius(palette.getLowBoundaryTemp());
		
		float highAlarm = tmpUnit.tempValueFromCelsius(palette.getHighAlarmTemp());
		float lowAlarm = tmpUnit.tempValueFromCelsius(palette.getLowAlarmTemp());
		
		switch (palette.getMode()) {
			// ColorAlarmInside falls through into ColorAlarmAbove, so both bounds become alarm
			// temperatures. Above replaces only the low bound, and Below and DewPoint replace only
			// the high bound.
			case ColorAlarmInside:
				high = highAlarm;
			case ColorAlarmAbove:
				low = lowAlarm;
				break;
			case ColorAlarmBelow:
			case DewPoint:
				high = highAlarm;
				break;
			default:
				break;
		}
		
		String strHigh = TempUtils.getTempString(getContext(), high, tmpUnit);
		String strLow = TempUtils.getTempString(getContext(), low, tmpUnit);

		setTemperatureText(0, strHigh);
		setTemperatureText(15, strLow);
		
		// The 16 labels span 15 gaps. For example, high 40 and low 10 give a step of 2, so label i
		// shows 40 − 2i and the middle labels run from 38 down to 12.
		float scale = (high - low) / 15;
		for (int i = 1; i < 15; i++) {
			setTemperatureText(i, TempUtils.getTempString(getContext(), high - i * scale));
		}
	}
	
	private void setTemperatureText(int position, String value)
	{
		// The position must be 0 to 15. Outside that range getChildAt returns null and setText
		// would throw.
		TextView tv = (TextView)numbers.getChildAt(position);
		tv.setText(value);
	}
}
