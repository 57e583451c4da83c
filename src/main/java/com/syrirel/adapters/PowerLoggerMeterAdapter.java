/*
 * Turns Fluke 173x power readings into channel tiles for an Android list. Each tile shows a
 * voltage in the first column, a current in the second and a coloured channel label. Readings come
 * from either a stored PowerMeasurementDetail passed to the first constructor or a live
 * Fluke173xData pushed through setData. Both paths keep the Voltage, Current and Frequency groups,
 * found by name, plus a split-phase energy flag. getCount and getView build the rows from these.
 * getCount checks the live data first, but getView checks the stored detail first.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.database.Fluke173xTypedValues;
import com.syrirel.database.Fluke173xValue;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;

import java.util.HashMap;

/**
 * Each position is one tile. Voltage rows come first, then current-only rows, then an optional
 * extra split-phase row, and the frequency tile is last.
 */
public class PowerLoggerMeterAdapter extends BaseAdapter {
	/**
	 * BLANK_READING clears column1 on each bind. INVALID_READING marks NaN, -1.0 or a split-phase
	 * channel mismatch. The two OL strings mark positive and negative infinity.
	 */
	public static final String BLANK_READING = "";
	public static final String INVALID_READING = "----";
	public static final String OVER_RANGE_READING = "OL";
	public static final String UNDER_RANGE_READING = "-OL";

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * These maps are static, so every adapter instance shares them. Each constructor refills them
	 * with the same keys, so the contents stay identical.
	 */
	private static HashMap<String, Integer> mChannelDrawable = new HashMap<String, Integer>();
	/**
	 * Maps a channel label to the text colour resource used for that channel's values.
	 */
	private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<String, Integer>();
	/**
	 * Live-mode groups, reassigned on every setData call. Each one is null when the snapshot has
	 * no group with that exact name.
	 */
	private Fluke173xData.TypedValue mVoltage = null;
	private Fluke173xData.TypedValue mCurrent = null;
	private Fluke173xData.TypedValue mFrequency = null;
	/**
	 * Once this is non-null, getCount sizes the list from the live groups. getView still prefers
	 * the detail fields whenever a detail was supplied.
	 */
	private Fluke173xData mData;

	/**
	 * Detail-mode state, set only by the detail constructor. In the live-only constructor these
	 * fields stay null, so getView takes the live branch.
	 */
	private PowerMeasurementDetail mPowerMeasurementDetail;
	private Fluke173xTypedValues mDetailVoltage;
	private Fluke173xTypedValues mDetailCurrent;
	private Fluke173xTypedValues mDetailFrequency;
	/**
	 * True only for an energy study on a split-phase topology. Both getCount and getView use it to
	 * add and fill one extra row.
	 */
	private boolean isSplitPhaseEnergyStudy;

	/**
	 * The detail constructor resolves the three measurement groups once, because a stored detail
	 * does not change after construction.
	 */
	public PowerLoggerMeterAdapter(Context context, PowerMeasurementDetail detail){
		this.mContext = context;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.mPowerMeasurementDetail = detail;
		
		// The stored status holds the study type and topology as strings. They are compared,
		// ignoring case, with each enum's numeric value written as a decimal string.
		isSplitPhaseEnergyStudy = (this.mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue())) && 
				this.mPowerMeasurementDetail.status.topology.equalsIgnoreCase(String.valueOf(Fluke173xData.Topology.SPLIT_PHASE.getValue())));
		
		// Any of these may be null when the detail has no group of that name. getView checks for
		// null before reading voltage or current.
		mDetailVoltage = getVoltage(mPowerMeasurementDetail);
		mDetailCurrent = getCurrent(mPowerMeasurementDetail);
		mDetailFrequency = getFrequency(mPowerMeasurementDetail);
		
		// The colour maps must be filled before the first getView, because every tile looks its
		// channel up in them.
		setChannelDrawable();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Until setData is called, mData and the detail are both null, so getCount returns 0 and no
	 * tiles are drawn.
	 */
	public PowerLoggerMeterAdapter(Context context){
		this.mContext = context;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		setChannelDrawable();
		this.notifyDataSetChanged();
	}	

	/**
	 * Replaces the live snapshot. The split-phase flag is worked out here by comparing enum
	 * labels, whereas the detail constructor compares numeric values.
	 */
	public void setData(Fluke173xData data) {
		mData = data;
		isSplitPhaseEnergyStudy = (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && 
				mData.getStatus().getTopology().getLabel().equalsIgnoreCase(Fluke173xData.Topology.SPLIT_PHASE.getLabel()));
		
		mVoltage = getVoltage(mData);
		mCurrent = getCurrent(mData);
		mFrequency = getFrequency(mData);
		
		// Asks the list to redraw, which calls getCount and getView again with the new groups.
		this.notifyDataSetChanged();
	}
		
	@Override
	public int getCount() {
		// The count is the larger of (currents plus frequencies) and voltages, plus one for split
		// phase. For example, 3 voltages, 3 currents and 1 frequency give max(4, 3) = 4 tiles,
		// with the frequency in the last one; with split phase the count is 5.
		int itemCount = 0;
		if (mData != null) {
			// make sure to split the current and frequency readings into their respective tiles
			itemCount = Math.max((mCurrent != null ? mCurrent.getValues().length : 0) + (mFrequency != null ? mFrequency.getValues().length : 0), (mVoltage != null ? mVoltage.getValues().length : 0));
			if (isSplitPhaseEnergyStudy) itemCount += 1;
		}
		else if (mPowerMeasurementDetail !=  null){
			itemCount = Math.max((mDetailCurrent != null ? mDetailCurrent.measValues.size() : 0) + (mDetailFrequency != null ? mDetailFrequency.measValues.size() : 0), (mDetailVoltage != null ? mDetailVoltage.measValues.size() : 0));
			if (isSplitPhaseEnergyStudy) itemCount += 1;
		}
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// Always throws, so callers must not ask this adapter for items. Tiles are built from the
		// positions alone.
		throw new UnsupportedOperationException("getItem is not supported");
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids change when the groups change size.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // A recycled row is reused when one is given; otherwise the tile layout is inflated
	    // without attaching it to the parent.
	    View vi=convertView;
	    if(convertView==null)
	        vi = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
	    ((TextView) vi.findViewById(R.id.column1)).setText(BLANK_READING);
	    
	    // The channel starts empty. Later blocks overwrite it, and the label, colour and
	    // background at the end all use whatever value it holds last.
	    String channel = "";
	    // The detail branch runs whenever a stored detail exists, even if setData has also been
	    // called.
	    if (mPowerMeasurementDetail != null){
	    	if (mDetailVoltage != null && position < mDetailVoltage.measValues.size()) {
				// For an energy study the tile is named after the voltage's channel. Otherwise it
				// takes the current's channel at the same index when one exists, and falls back to
				// the voltage's channel.
				if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue())) && mDetailVoltage != null){
					channel = mDetailVoltage.measValues.get(position).channel;
				} else if (mDetailCurrent != null && position < mDetailCurrent.measValues.size()) {
					channel = mDetailCurrent.measValues.get(position).channel;
				} else {
					channel = mDetailVoltage.measValues.get(position).channel;
				}
				TextView textViewVoltage = (TextView) vi.findViewById(R.id.column1);
				// Text colour comes from the static map keyed by the chosen channel label.
				textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
	        	textViewVoltage.setContentDescription("Voltage " + channel);
				Fluke173xValue fluke173xVoltage = mDetailVoltage.measValues.get(position);
				String sVoltage = getFormattedValue(fluke173xVoltage);
				String sVoltageUnit = getUnit(mDetailVoltage, position);

				// The value and unit are joined with one space. The bold span covers only the
				// value, and the normal span starts just after the space.
				SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewVoltage.setText(stringBuilderVoltage);
	
				// The current at the same index shares this tile and goes in column2.
				if (mDetailCurrent != null && position < mDetailCurrent.measValues.size()){
					// Only a load study switches the tile to the current's own channel. Other
					// studies keep the voltage's channel unless it is empty.
					if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.LOAD.getValue())) && mDetailCurrent != null){
						channel = mDetailCurrent.measValues.get(position).channel;
					}  
					if (channel.length() == 0 && mDetailVoltage != null) channel = mDetailVoltage.measValues.get(position).channel;
					
					TextView textViewCurrent = (TextView) vi.findViewById(R.id.column2);
					textViewCurrent.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
					textViewCurrent.setContentDescription("Current " + channel);
					String scurrent = getFormattedValue(mDetailCurrent.measValues.get(position));
					
					// In a split-phase study, a current whose own channel differs from the tile's
					// channel shows as invalid. This avoids pairing it with another phase's
					// voltage.
					if (isSplitPhaseEnergyStudy && !channel.equalsIgnoreCase(mDetailCurrent.measValues.get(position).channel)){
						scurrent = PowerLoggerMeterAdapter.INVALID_READING;
					}
					String sCurrentUnit = getUnit(mDetailCurrent, position);
					SpannableStringBuilder stringBuilderCurrent = new SpannableStringBuilder(scurrent + " " + sCurrentUnit);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, scurrent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), scurrent.length() + 1, scurrent.length() + sCurrentUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        textViewCurrent.setText(stringBuilderCurrent);
				}
			} 
	    	
			// Positions past the last voltage but still inside the current list become
			// current-only tiles. Column1 stays blank.
			if (mDetailVoltage != null && mDetailCurrent != null && position >= mDetailVoltage.measValues.size() && position < mDetailCurrent.measValues.size()) { // Splitting out current and frequency measurement to their own tiles
                channel = mDetailCurrent.measValues.get(position).channel;
                TextView textViewVoltage = (TextView)vi.findViewById(R.id.column2);
                textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
                textViewVoltage.setContentDescription("Current " + channel);
                String sVoltage = getFormattedValue(mDetailCurrent.measValues.get(position));
                String sVoltageUnit = getUnit(mDetailCurrent, position);
                SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewVoltage.setText(stringBuilderVoltage);
            }
			
			// With no voltage group at all, every current position becomes a current-only tile in
			// column2.
			if (mDetailVoltage == null && mDetailCurrent != null && position < mDetailCurrent.measValues.size()) {
				channel = mDetailCurrent.measValues.get(position).channel;
                TextView textViewCurrent = (TextView)vi.findViewById(R.id.column2);
                textViewCurrent.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
                textViewCurrent.setContentDescription("Current " + channel);
                String scurrent = getFormattedValue(mDetailCurrent.measValues.get(position));
                String sCurrentUnit = getUnit(mDetailCurrent, position);
                SpannableStringBuilder stringBuilderCurrent = new SpannableStringBuilder(scurrent + " " + sCurrentUnit);
		        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, scurrent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), scurrent.length() + 1, scurrent.length() + sCurrentUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewCurrent.setText(stringBuilderCurrent);
            }
			
			// Positions past the current list hold either the extra split-phase row or the
			// frequency tile.
			if (mDetailCurrent != null && position >= mDetailCurrent.measValues.size()) {
				
				// The extra row is any position before the last, and it reuses the entry at
				// position - 1. For example, with 2 voltages, 2 currents and 1 frequency the count
				// is max(3, 2) + 1 = 4. Position 2 shows current index 1 with voltage "----", and
				// position 3 is the frequency tile.
				if (isSplitPhaseEnergyStudy && position < this.getCount() - 1){
					
					channel = mDetailCurrent.measValues.get(position - 1).channel;
					TextView textViewVoltage = (TextView) vi.findViewById(R.id.column1);
					textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
		        	textViewVoltage.setContentDescription("Voltage " + channel);
					String sVoltage = PowerLoggerMeterAdapter.INVALID_READING;
					// Only the voltage unit at position - 1 is read here. The voltage value itself
					// is always the invalid marker.
					String sVoltageUnit = getUnit(mDetailVoltage, position - 1);
					
					SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
					stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewVoltage.setText(stringBuilderVoltage);
			
					TextView textViewCurrent = (TextView) vi.findViewById(R.id.column2);
					textViewCurrent.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
					textViewCurrent.setContentDescription("Current " + channel);
					
					String scurrent = getFormattedValue(mDetailCurrent.measValues.get(position - 1));
					String sCurrentUnit = getUnit(mDetailCurrent, position - 1);
	
					SpannableStringBuilder stringBuilderCurrent = new SpannableStringBuilder(scurrent + " " + sCurrentUnit);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, scurrent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), scurrent.length() + 1, scurrent.length() + sCurrentUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        textViewCurrent.setText(stringBuilderCurrent);
				} else {
					
					// The frequency tile always shows the first frequency value. The channel keeps
					// whatever earlier blocks assigned, which is empty if none ran, and no text
					// colour is set here.
					TextView textViewFrequency = (TextView)vi.findViewById(R.id.column2);
		        	textViewFrequency.setContentDescription("Frequency " + channel);
		        	String sFrequency = getFormattedValue(mDetailFrequency.measValues.get(0));
		        	String sFrequencyUnit = getUnit(mDetailFrequency, 0);
	                SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(sFrequency + " " + sFrequencyUnit);
	                stringBuilder2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sFrequency.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                stringBuilder2.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sFrequency.length() + 1, sFrequency.length() + sFrequencyUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                textViewFrequency.setText(stringBuilder2);
				}
	
			} 
	    }
	    else {
			// set the voltage for the associated channel
	        if (mVoltage != null && position < mVoltage.getValues().length) {
	        	// Live branch, same tile rules. For an energy study the voltage's channel names
	        	// the tile; otherwise the current's channel at this index does.
	        	if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mVoltage != null){
	        		channel = mVoltage.getValues()[position].getChannel();	
	        	} else {
	        		channel = mCurrent.getValues()[position].getChannel();
	        	}
	        	TextView textViewVoltage = (TextView) vi.findViewById(R.id.column1);
	        	textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
	        	textViewVoltage.setContentDescription("Voltage " + channel);
	        	// Live values format themselves through the Value class rather than the static
	        	// helper below.
	        	String sVoltage = mVoltage.getValues()[position].getFormattedValue();
	        	String sVoltageUnit = getUnit(mVoltage, position);
	        	
	            SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewVoltage.setText(stringBuilderVoltage);
	
			// The current in this row always uses the channel chosen above, with no load-study
			// override as in the detail branch.
			if (mCurrent != null && position < mCurrent.getValues().length) {
				TextView textViewCurrent = (TextView) vi.findViewById(R.id.column2);
				textViewCurrent.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
				textViewCurrent.setContentDescription("Current " + channel);
				String scurrent = mCurrent.getValues()[position].getFormattedValue();
				
				// Same split-phase rule as the detail branch: a current from another channel shows
				// as invalid.
				if (isSplitPhaseEnergyStudy && !channel.equalsIgnoreCase(mCurrent.getValues()[position].getChannel())){
					scurrent = PowerLoggerMeterAdapter.INVALID_READING;
				}
				
				String sCurrentUnit = getUnit(mCurrent, position);
			        
				SpannableStringBuilder stringBuilderCurrent = new SpannableStringBuilder(scurrent + " " + sCurrentUnit);
		        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, scurrent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), scurrent.length() + 1, scurrent.length() + sCurrentUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewCurrent.setText(stringBuilderCurrent);
			}
            }

	        // the number of voltage and current values may not always correspond to one another so we may have remaining current-only values
	        if (mVoltage != null && mCurrent != null && position >= mVoltage.getValues().length && position < mCurrent.getValues().length) {
                // Current-only tiles take their own channel for the label and colour.
                channel = mCurrent.getValues()[position].getChannel();
                TextView textViewVoltage = (TextView)vi.findViewById(R.id.column2);
                textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
                textViewVoltage.setContentDescription("Current " + channel);
                String sVoltage = mCurrent.getValues()[position].getFormattedValue();
                String sVoltageUnit = getUnit(mCurrent, position);
	
                SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewVoltage.setText(stringBuilderVoltage);
            }
            
            // When there is only Current with no channel Voltage. Then the Tile Must be only for Current.
            if (mVoltage == null && mCurrent != null && position < mCurrent.getValues().length) {
                // The current goes in column2 and column1 stays blank, matching the tile layout of
                // the other current rows.
                channel = mCurrent.getValues()[position].getChannel();
                TextView textViewVoltage = (TextView)vi.findViewById(R.id.column2);
                textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
                textViewVoltage.setContentDescription("Current " + channel);
                String sVoltage = mCurrent.getValues()[position].getFormattedValue();
                String sVoltageUnit = getUnit(mCurrent, position);
	
                SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textViewVoltage.setText(stringBuilderVoltage);
            }

	        // rows past the current values: the extra split phase row or the frequency tile
			if (mCurrent != null && position >= mCurrent.getValues().length) {
					
				// The row before the last is the extra split-phase row built from the current at
				// position - 1. The last row falls through to the frequency tile.
				if (isSplitPhaseEnergyStudy && position < this.getCount() - 1){
					channel = mCurrent.getValues()[position - 1].getChannel();
					TextView textViewVoltage = (TextView) vi.findViewById(R.id.column1);
					textViewVoltage.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
		        	textViewVoltage.setContentDescription("Voltage " + channel);
					String sVoltage = PowerLoggerMeterAdapter.INVALID_READING;
					// Only the unit is read from the voltage group. The voltage value shown is the
					// invalid marker.
					String sVoltageUnit = getUnit(mVoltage, position - 1);
	
					SpannableStringBuilder stringBuilderVoltage = new SpannableStringBuilder(sVoltage + " " + sVoltageUnit);
					stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sVoltage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					stringBuilderVoltage.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sVoltage.length() + 1, sVoltage.length() + sVoltageUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					textViewVoltage.setText(stringBuilderVoltage);
				
					TextView textViewCurrent = (TextView) vi.findViewById(R.id.column2);
					textViewCurrent.setTextColor(mContext.getResources().getColor(mChannelValuesDrawable.get(channel)));
					textViewCurrent.setContentDescription("Current " + channel);
					String scurrent = mCurrent.getValues()[position - 1].getFormattedValue();
					String sCurrentUnit = getUnit(mCurrent, position - 1);

			        SpannableStringBuilder stringBuilderCurrent = new SpannableStringBuilder(scurrent + " " + sCurrentUnit);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, scurrent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        stringBuilderCurrent.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), scurrent.length() + 1, scurrent.length() + sCurrentUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			        textViewCurrent.setText(stringBuilderCurrent);
		            } else {
					TextView textViewFrequency = (TextView)vi.findViewById(R.id.column2);
					textViewFrequency.setContentDescription("Frequency " + channel);
					// Only the first frequency value is shown, with no channel-specific colour.
					String sFrequency = mFrequency.getValues()[0].getFormattedValue();
					String sFrequencyUnit = getUnit(mFrequency, 0);

	                SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(sFrequency + " " + sFrequencyUnit);
	                stringBuilder2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sFrequency.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                stringBuilder2.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), sFrequency.length() + 1, sFrequency.length() + sFrequencyUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	                textViewFrequency.setText(stringBuilder2);
			}

		}
	    }         
	    
	    // The label and its accessibility text use the final channel, which is empty when no
	    // reading block ran for this position.
	    TextView textViewChannel = (TextView)vi.findViewById(R.id.channel);
	    textViewChannel.setContentDescription("VA Tile " + channel);
	    textViewChannel.setText(channel);
	    // The first bind stores the layout's original text size in the tag, so recycled views can
	    // restore it after being shrunk.
	    if (textViewChannel.getTag() == null) textViewChannel.setTag(textViewChannel.getTextSize());
	    // Labels longer than one character, such as "L12" or "AB", use 16 times the screen density
	    // in pixels (32 px at density 2.0). Single letters go back to the cached size.
	    if (channel != null && channel.length() > 1){
	   	 	float px = 16 * mContext.getResources().getDisplayMetrics().density;
	    	textViewChannel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px);
	   } else {
	    	textViewChannel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (Float) textViewChannel.getTag());
	   }
	    // The background comes from the channel map. The empty label maps to resource id 0.
	    if (channel != null)
	   	 	textViewChannel.setBackgroundResource(mChannelDrawable.get(channel));
			    
	    return vi;
	}
	
	/**
	 * Groups labels by phase: A, AB, L1 and L12 are black; B, BC, L2 and L23 are red; C, CA, L3
	 * and L31 are blue; N is grey. Total, Dips, Swells and Interruptions map to null in both maps.
	 */
	private void setChannelDrawable() {
	    mChannelDrawable.put("", 0);
	    mChannelDrawable.put("A", R.drawable.channel_black);
	    mChannelDrawable.put("AB", R.drawable.channel_black);
	    mChannelDrawable.put("L1", R.drawable.channel_black);
	    mChannelDrawable.put("L12", R.drawable.channel_black);
	    mChannelDrawable.put("B", R.drawable.channel_red);
	    mChannelDrawable.put("BC", R.drawable.channel_red);
	    mChannelDrawable.put("L2", R.drawable.channel_red);
	    mChannelDrawable.put("L23", R.drawable.channel_red);
	    mChannelDrawable.put("C", R.drawable.channel_blue);
	    mChannelDrawable.put("CA", R.drawable.channel_blue);
	    mChannelDrawable.put("L3", R.drawable.channel_blue);
	    mChannelDrawable.put("L31", R.drawable.channel_blue);
	    mChannelDrawable.put("N", R.drawable.channel_grey);
	    mChannelDrawable.put("Total", null);
	    mChannelDrawable.put("Dips", null);
	    mChannelDrawable.put("Swells", null);
	    mChannelDrawable.put("Interruptions", null);
	    mChannelValuesDrawable.put("", R.color.transparent_color);
	    mChannelValuesDrawable.put("A", R.color.black);
	    mChannelValuesDrawable.put("AB", R.color.black);
	    mChannelValuesDrawable.put("L1", R.color.black);
	    mChannelValuesDrawable.put("L12", R.color.black);
	    mChannelValuesDrawable.put("B", R.color.red);
	    mChannelValuesDrawable.put("BC", R.color.red);
	    mChannelValuesDrawable.put("L2", R.color.red);
	    mChannelValuesDrawable.put("L23", R.color.red);
	    mChannelValuesDrawable.put("C", R.color.blue);
	    mChannelValuesDrawable.put("CA", R.color.blue);
	    mChannelValuesDrawable.put("L3", R.color.blue);
	    mChannelValuesDrawable.put("L31", R.color.blue);
	    mChannelValuesDrawable.put("N", R.color.grey);
	    mChannelValuesDrawable.put("Total", null);
	    mChannelValuesDrawable.put("Dips", null);
	    mChannelValuesDrawable.put("Swells", null);
	    mChannelValuesDrawable.put("Interruptions", null);
	}
	
    /**
     * Linear scan that returns the first group whose name is exactly "Voltage", matching case. It
     * returns null if there is none.
     */
    private Fluke173xData.TypedValue getVoltage(Fluke173xData data) {
        Fluke173xData.TypedValue voltageType = null;
        // find voltage
		for (Fluke173xData.TypedValue typedValue : data.getTypedValues()) {
			if (typedValue.getName().equals("Voltage")) {
				voltageType = typedValue;
				break;
			}
		}
		return voltageType;
	}
    
    /**
     * Detail overload. It scans the stored typedValues list for the same exact name.
     */
    private Fluke173xTypedValues getVoltage(PowerMeasurementDetail data) {
    	Fluke173xTypedValues voltageType = null;
        // find voltage
		for (Fluke173xTypedValues typedValue : data.typedValues) {
			if (typedValue.name.equals("Voltage")) {
				voltageType = typedValue;
				break;
			}
		}
		return voltageType;
	}
    
    /**
     * Returns the first stored group named exactly "Current", or null.
     */
    private Fluke173xTypedValues getCurrent(PowerMeasurementDetail data) {
    	Fluke173xTypedValues currentType = null;
        // find current
		for (Fluke173xTypedValues typedValue : data.typedValues) {
			if (typedValue.name.equals("Current")) {
				currentType = typedValue;
				break;
			}
		}
		return currentType;
	}
    
    /**
     * Returns the first stored group named exactly "Frequency", or null.
     */
    private Fluke173xTypedValues getFrequency(PowerMeasurementDetail data) {
    	Fluke173xTypedValues frequencyType = null;
        // find frequency
		for (Fluke173xTypedValues typedValue : data.typedValues) {
			if (typedValue.name.equals("Frequency")) {
				frequencyType = typedValue;
				break;
			}
		}
		return frequencyType;
	}

	/**
	 * Returns the first live group named exactly "Current", or null.
	 */
	private Fluke173xData.TypedValue getCurrent(Fluke173xData data) {
		Fluke173xData.TypedValue currentType = null;
        // find current
		for (Fluke173xData.TypedValue typedValue : data.getTypedValues()) {
			if (typedValue.getName().equals("Current")) {
				currentType = typedValue;
				break;
			}
		}
		return currentType;
	}
	
	/**
	 * Returns the first live group named exactly "Frequency", or null.
	 */
	private Fluke173xData.TypedValue getFrequency(Fluke173xData data) {
		Fluke173xData.TypedValue frequencyType = null;
        // find frequency
		for (Fluke173xData.TypedValue typedValue : data.getTypedValues()) {
			if (typedValue.getName().equals("Frequency")) {
				frequencyType = typedValue;
				break;
			}
		}
		return frequencyType;
	}
	
	/**
	 * The prefix label of the value at index goes in front of the group's unit. Without a prefix
	 * the bare unit is returned. The index must be inside the values array.
	 */
	private String getUnit(Fluke173xData.TypedValue typedValue, int index){
		Fluke173xData.Value value = typedValue.getValues()[index];
		Fluke173xData.UnitsPrefix uPrefix = value.getPrefix();
		return uPrefix != null ? uPrefix.getLabel() + typedValue.getUnit() : typedValue.getUnit();
	}
	
	private String getUnit(Fluke173xTypedValues typedValue, int index){
		Fluke173xValue value = typedValue.measValues.get(index);
		String interval = value.prefix;
		// Stored prefixes are exponent strings. They are parsed as integers and mapped to a label
		// through UnitsPrefix, while null or empty gives the bare unit. A non-integer string makes
		// Integer.parseInt throw NumberFormatException out of this method.
		return interval != null && !interval.isEmpty() ? Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(interval)) + typedValue.unit : typedValue.unit;
	}
	
	/**
	 * Scales a stored value by its prefix exponent and formats it to its precision. NaN, -1.0 and
	 * the infinities map to the reading constants above.
	 */
	public static String getFormattedValue(Fluke173xValue v) {
		String sValue = "";
		try {
			// Fill format specifier. E.g. %.5f
			String formatSpecifier = String.format("%%.%sf", v.prefixedPrecision);
			
			// Apply prefix to numerical value to be displayed
			double displayValue = v.value;
			
			String prefixStr = v.prefix;
			if(prefixStr != null && !prefixStr.isEmpty()) {
				// The prefix is read here as a double exponent. For example, a value of 1500 with
				// prefix "3" becomes 1500 / 10^3 = 1.5, which formats as "1.50" at precision 2.
				double prefix = Double.parseDouble(prefixStr);			
				displayValue = displayValue / Math.pow(10, prefix);
			}
			
			// Check against over loads and under loads
			if(Double.isNaN(displayValue) || displayValue == -1.0) {
				sValue = INVALID_READING;
			}
			else {
				if(Double.POSITIVE_INFINITY == displayValue) {
					sValue = OVER_RANGE_READING;
				}
				else if(Double.NEGATIVE_INFINITY == displayValue) {
					sValue = UNDER_RANGE_READING;
				}
				else {
					sValue = String.format(formatSpecifier, displayValue);
				}
			}
		} catch(Exception ex) {
			// Any exception is swallowed, and the method returns what sValue held, which is the
			// empty initial string if the failure came before any assignment.
			ex.getMessage();
		}
		return sValue;
	}
	
}
