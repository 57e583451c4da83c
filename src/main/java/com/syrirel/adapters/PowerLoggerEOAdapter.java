/*
 * Shows energy readings from a Fluke 173x as a three-column list (active, apparent and reactive
 * energy) with a unit header row and one row per measured element. Data comes either from live
 * Fluke173xData given through setData or from a stored PowerMeasurementDetail given to the second
 * constructor, and each source has its own overloads for finding the energy series, picking the
 * shared unit prefix and formatting values. getCount sizes the list from the longest of the three
 * series plus one header row. getView then fills a recycled row: row 0 gets the unit labels and
 * row n gets element n-1 of each series. A channel tile on each row is coloured from two static
 * lookup tables filled by setChannelDrawable.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.database.Fluke173xTypedValues;
import com.syrirel.database.Fluke173xValue;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;

import java.util.HashMap;

public class PowerLoggerEOAdapter extends BaseAdapter {
    /**
     * Live snapshot from the last setData call. The three fields below are the energy series found
     * in it by name, or null when the snapshot has no series of that name.
     */
    private Fluke173xData mData;
    private Fluke173xData.TypedValue mActiveEnergy = null;
    private Fluke173xData.TypedValue mApparentEnergy = null;
    private Fluke173xData.TypedValue mReactiveEnergy = null;
    //Attributes taken from a power measurement detail
    private PowerMeasurementDetail mPowerMeasurementDetail;
    /**
     * Energy series found by name in the stored detail, once at construction. Each is null when
     * the detail lacks that series.
     */
    private Fluke173xTypedValues mDetailActiveEnergy;
    private Fluke173xTypedValues mDetailApparentEnergy;
    private Fluke173xTypedValues mDetailReactiveEnergy;
    
    private final Context mContext;
    private final LayoutInflater mInflater;
    
    /**
     * Live-data constructor. Until setData is called, getCount returns 1 and row 0 stays blank
     * because all three series are null.
     */
    public PowerLoggerEOAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }
    
    /**
     * Stored-detail constructor. The three series are looked up once here and never refreshed.
     * Because mPowerMeasurementDetail is non-null from here on, getView always renders this
     * detail, even if setData is called later.
     */
    public PowerLoggerEOAdapter(Context context, PowerMeasurementDetail powerMeasurementDetail) {
    	mContext = context;
    	mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	mPowerMeasurementDetail = powerMeasurementDetail;

    	mDetailActiveEnergy = getActiveEnergy(mPowerMeasurementDetail);
    	mDetailApparentEnergy = getApparentEnergy(mPowerMeasurementDetail);
    	mDetailReactiveEnergy = getReactiveEnergy(mPowerMeasurementDetail);

    	setChannelDrawable();
    }
    
    /**
     * Resolves the three series once per snapshot, so getView does no name lookups per row.
     * notifyDataSetChanged then makes the list ask for the count and views again.
     */
    public void setData(Fluke173xData data) {
        mData = data;
        mActiveEnergy = getActiveEnergy(mData);
        mApparentEnergy = getApparentEnergy(mData);
        mReactiveEnergy = getReactiveEnergy(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
    	int elementCount = 0;
    	//Live data takes precedence over a measurement detail
    	if(mData != null) {
            int activeEnergyCardinality = 0;
            int apparentEnergyCardinality = 0;
            int reactiveEnergyCardinality = 0;

            if (mActiveEnergy != null) {
            	activeEnergyCardinality = mActiveEnergy.getValues().length;
            }

            if (mApparentEnergy != null) {
            	apparentEnergyCardinality = mApparentEnergy.getValues().length;
            }

            if (mReactiveEnergy != null) {
            	reactiveEnergyCardinality = mReactiveEnergy.getValues().length;
            }

            // Example: 4 active, 4 apparent and 3 reactive values give 4 here and 5 rows in all.
            // Row 4 then shows an empty reactive column.
            elementCount = Math.max(Math.max(activeEnergyCardinality, apparentEnergyCardinality), reactiveEnergyCardinality);
    	}
    	else if(mPowerMeasurementDetail != null) {
            int activeEnergyCardinality = 0;
            int apparentEnergyCardinality = 0;
            int reactiveEnergyCardinality = 0;

            if (mDetailActiveEnergy != null) {
            	activeEnergyCardinality = mDetailActiveEnergy.measValues.size();
            }

            if (mDetailApparentEnergy != null) {
            	apparentEnergyCardinality = mDetailApparentEnergy.measValues.size();
            }

            if (mDetailReactiveEnergy != null) {
            	reactiveEnergyCardinality = mDetailReactiveEnergy.measValues.size();
            }

            elementCount = Math.max(Math.max(activeEnergyCardinality, apparentEnergyCardinality), reactiveEnergyCardinality);
    	}

        //One extra row for the unit header
        return elementCount + 1;
    }

    @Override
    public Object getItem(final int position) {
    	// Rows are built straight from the series fields, so no item object is exposed; callers
    	// must not use getItem.
    	throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids are stable only as long as the series keep their
        // order.
        return position;
    }
    
    public static final int ENERGY_UNITS = 0;

    @Override
    public View getView(final int position, View itemView, final ViewGroup parent) {
        View vi = itemView;
        // Runs only when the list has no view to recycle. The channel tile's layout-defined text
        // colours and size are saved in its tag, so later rows can reset them before applying
        // per-channel overrides.
        if (vi == null) {
            vi = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
            TextView tile = (TextView) vi.findViewById(R.id.channel);
            tile.setTag(new Object[]{tile.getTextColors(), tile.getTextSize()});
        }
        TextView channelText;
        String channelName = "";
        LinearLayout parentLayout = (LinearLayout) vi.findViewById(R.id.parentLayout);
        TextView column1ActiveEnergy = (TextView) vi.findViewById(R.id.column1);
        TextView column2ApparentEnergy = (TextView) vi.findViewById(R.id.column2);
        TextView column3ReactiveEnergy = (TextView) vi.findViewById(R.id.column3);

        ViewGroup.LayoutParams parentLayoutParams = parentLayout.getLayoutParams();
        // Resets the reactive column's visibility, since a recycled row may arrive in any state.
        column3ReactiveEnergy.setVisibility(View.VISIBLE);

        // Picks the stored-detail path whenever a detail was given to the constructor. getCount
        // instead checks live data first.
        if(mPowerMeasurementDetail != null)
        {
        switch (position) {
        	case 0: {
        		// For a stored detail, the header is filled only when all three series exist. The
        		// live branch below fills it when any one exists.
        		if ((mDetailActiveEnergy != null)&&(mDetailApparentEnergy != null)&&(mDetailReactiveEnergy!=null)) {
        			//Setting Height
        			parentLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_height);
        			parentLayout.setLayoutParams(parentLayoutParams);

        			//Setting text size
        			column1ActiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
        			column2ApparentEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
        			column3ReactiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));

        			//Setting header color
        			column1ActiveEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
        			column2ApparentEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
        			column3ReactiveEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));

        			// Each header shows the prefix label and unit for the largest prefix in that
        			// column, which matches the scale the value rows are formatted with.
        			column1ActiveEnergy.setText(getUnit(mDetailActiveEnergy, getMaxUnitPrefix(mDetailActiveEnergy)));
        			column2ApparentEnergy.setText(getUnit(mDetailApparentEnergy, getMaxUnitPrefix(mDetailApparentEnergy)));
        			column3ReactiveEnergy.setText(getUnit(mDetailReactiveEnergy, getMaxUnitPrefix(mDetailReactiveEnergy)));
        		}

        		break;
        	}
        	default: {
        		// Row n shows element n-1 because row 0 is the unit header. Columns shorter than
        		// the longest series stay empty in later rows.
        		column1ActiveEnergy.setText("");
        		column2ApparentEnergy.setText("");
        		column3ReactiveEnergy.setText("");
        		// The column is skipped when its series is shorter than this row, so its text
        		// stays empty after the clear above.
        		if(mDetailActiveEnergy != null) {
        			if (position - 1 < mDetailActiveEnergy.measValues.size()) {
        				// Only the active-energy column sets the row height in this branch.
        				parentLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);
        				parentLayout.setLayoutParams(parentLayoutParams);

        				// The stored study type is a string holding the enum's numeric value. For
        				// an energy study the channel name comes from the active series; for other
        				// studies it stays empty unless the apparent block below sets it.
        				if(mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue())))

        				{
        					if (mDetailActiveEnergy != null) {
        						channelName = mDetailActiveEnergy.measValues.get(position-1).channel;
        					}
        				}
        				column1ActiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
        				column2ApparentEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
        				column3ReactiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
        				// The value colour follows the channel name. An empty name maps to the
        				// transparent colour, so such values are drawn invisibly.
        				column1ActiveEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
                        column1ActiveEnergy.setContentDescription("Active Energy " + channelName);
                        final Fluke173xValue value = mDetailActiveEnergy.measValues.get(position-1);
						// All rows use the series-wide maximum prefix and that value's precision,
						// so every row of the column is on one scale.
						final String activeEnergy = getFormattedValue(value, getMaxUnitPrefix(mDetailActiveEnergy), getMaxUnitPrecision(mDetailActiveEnergy));
    					SpannableStringBuilder energyReading = new SpannableStringBuilder(activeEnergy);
    					// Bold covers the whole string, and the inclusive flags extend it to any
    					// text added at either end.
    					energyReading.setSpan(new StyleSpan(Typeface.BOLD), 0, activeEnergy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    					column1ActiveEnergy.setText(energyReading);
        			}
        		}

        		if(mDetailApparentEnergy != null) {
        			if (position - 1 < mDetailApparentEnergy.measValues.size()) {
        				// For a load study the channel name comes from the apparent series
        				// instead. It overwrites any name the active block set.
        				if(mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.LOAD.getValue()))) {
        					if (mDetailApparentEnergy != null) {
        						channelName = mDetailApparentEnergy.measValues.get(position-1).channel;
        					}
        				}
        				column2ApparentEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
        				column2ApparentEnergy.setContentDescription("Apparent Energy " + channelName);
        				final Fluke173xValue apparentEnergy = mDetailApparentEnergy.measValues.get(position-1);
        				final String apparentEnergyValue = getFormattedValue(apparentEnergy, getMaxUnitPrefix(mDetailApparentEnergy), getMaxUnitPrecision(mDetailApparentEnergy));
        				SpannableStringBuilder apparentEnergyText = new SpannableStringBuilder(apparentEnergyValue);
        				apparentEnergyText.setSpan(new StyleSpan(Typeface.BOLD), 0, apparentEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        				column2ApparentEnergy.setText(apparentEnergyText);
        			}
        		}

        		if(mDetailReactiveEnergy != null) {
        			if (position - 1 < mDetailReactiveEnergy.measValues.size()) {
        				// The reactive column never chooses a channel name of its own. It reuses
        				// whatever name the active or apparent block left.
        				column3ReactiveEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
        				column3ReactiveEnergy.setContentDescription("Reactive Energy " + channelName);
        				final Fluke173xValue reactiveEnergy = mDetailReactiveEnergy.measValues.get(position-1);
        				final String reactiveEnergyValue = getFormattedValue(reactiveEnergy, getMaxUnitPrefix(mDetailReactiveEnergy), getMaxUnitPrecision(mDetailReactiveEnergy));
        				SpannableStringBuilder reactiveEnergyText = new SpannableStringBuilder(reactiveEnergyValue);
        				reactiveEnergyText.setSpan(new StyleSpan(Typeface.BOLD), 0, reactiveEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        				column3ReactiveEnergy.setText(reactiveEnergyText);
        			}
        		}

        		channelText = (TextView) vi.findViewById(R.id.channel);
        		channelText.setContentDescription("Energy Overview tile "+ channelName);
        		// Restores the tile defaults saved at inflation, so a colour or size set on this
        		// view for an earlier row does not carry over.
        		final Object[] tileDefaults = (Object[]) channelText.getTag();
        		channelText.setTextColor((ColorStateList) tileDefaults[0]);
        		channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
        		// Names mapped to a drawable id use that background. The empty name maps to 0,
        		// which clears the background. Names mapped to null, such as Total, and unknown
        		// names fall to the white tile below.
        		if (mChannelDrawable.get(channelName) != null) {
        			channelText.setBackgroundResource(mChannelDrawable.get(channelName));
        			// Multi-letter names like L12 get 16 times the display density in pixels (16
        			// dp). Single letters keep the saved default size.
        			if (channelName != null &&	channelName.length() > 1) {
        				final float sp = 16 * mContext.getResources().getDisplayMetrics().density;
        				channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
        			}
        		}
        		else {
        			// Fallback tile: a white background with black 14 dp text, used for names such
        			// as Total or any name absent from the table.
        			channelText.setBackground(mContext.getResources().getDrawable(R.drawable.channel_white));
        			channelText.setTextColor(Color.BLACK);
        			final float sp = 14 * mContext.getResources().getDisplayMetrics().density;
        			channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
        		}

        		channelText.setText(channelName);

        		break;
        	}
        }
        }
        else
        {
        switch (position) {
    	case 0: {
    		// The live header is drawn when at least one series exists, and each column gets a
    		// unit only if its own series is present.
    		if ((mActiveEnergy != null)||(mApparentEnergy != null)||(mReactiveEnergy!=null)) {

    			parentLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_height);
    			parentLayout.setLayoutParams(parentLayoutParams);

    			//Setting text size
    			column1ActiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
    			column2ApparentEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
    			column3ReactiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));

    			//Setting header color
    			column1ActiveEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
    			column2ApparentEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
    			column3ReactiveEnergy.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
    			if(mActiveEnergy!=null)
    		    	{ column1ActiveEnergy.setText(getUnit(mActiveEnergy, getMaxUnitPrefix(mActiveEnergy))); }              
	            	if(mApparentEnergy!=null)
	            	{  column2ApparentEnergy.setText(getUnit(mApparentEnergy, getMaxUnitPrefix(mApparentEnergy))); }
	            	if(mReactiveEnergy!=null)
	            	{    
	            		column3ReactiveEnergy.setText(getUnit(mReactiveEnergy, getMaxUnitPrefix(mReactiveEnergy)));
	            	}
	            }

    		break;
    	}
    	default: {
    		// Unlike the stored-detail branch, the live branch always sets row height and value
    		// text size before checking whether any series reaches this row.
    		parentLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);
    		parentLayout.setLayoutParams(parentLayoutParams);
    		column1ActiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
    		column2ApparentEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
    		column3ReactiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
    		column1ActiveEnergy.setText("");
    		column2ApparentEnergy.setText("");
    		column3ReactiveEnergy.setText("");
    		// The bounds check is part of the condition, so a series shorter than the longest one
    		// leaves this cell empty.
    		if (mActiveEnergy != null&&position - 1 < mActiveEnergy.getValues().length) {

    			parentLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);
    			parentLayout.setLayoutParams(parentLayoutParams);

    			// Live study types are compared by label, not by numeric value as in the
    			// stored-detail branch.
    			if(mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()))
    			{
    				if (mActiveEnergy != null) {
    					channelName = mActiveEnergy.getValues()[position-1].getChannel();
    				}
    			}
    			// getDimension returns the unrounded pixel size, while the other columns use
    			// getDimensionPixelSize, which rounds.
    			column1ActiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.aron_energy_text_size));
                column2ApparentEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
                column3ReactiveEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
                column1ActiveEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
                column1ActiveEnergy.setContentDescription("Active Energy " + channelName);
                Fluke173xData.Value value = mActiveEnergy.getValues()[position-1];
                // Formatting of live values is done by the Value itself, given the column's shared
                // prefix and that prefix's precision.
                final String energyValue = value.getFormattedValue(getMaxUnitPrefix(mActiveEnergy), getMaxUnitPrecision(mActiveEnergy));
                SpannableStringBuilder energyReading = new SpannableStringBuilder(energyValue);
                energyReading.setSpan(new StyleSpan(Typeface.BOLD), 0, energyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                column1ActiveEnergy.setText(energyReading);
    		}

    		if (mApparentEnergy != null&&position - 1 < mApparentEnergy.getValues().length) {
    			if(mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()))
    			{
    				if (mApparentEnergy != null) {
    					channelName = mApparentEnergy.getValues()[position-1].getChannel();
    				}
    			}
    			column2ApparentEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
    			column2ApparentEnergy.setContentDescription("Apparent Energy " + channelName);
    			final Fluke173xData.Value apparentEnergy = mApparentEnergy.getValues()[position-1];
    			final String apparentEnergyValue = apparentEnergy.getFormattedValue(getMaxUnitPrefix(mApparentEnergy), getMaxUnitPrecision(mApparentEnergy));
    			SpannableStringBuilder apparentEnergyText = new SpannableStringBuilder(apparentEnergyValue);
    			apparentEnergyText.setSpan(new StyleSpan(Typeface.BOLD), 0, apparentEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    			column2ApparentEnergy.setText(apparentEnergyText);
    		}

    		// As in the stored path, reactive values take their colour and description from the
    		// channel name chosen by the columns before them.
    		if (mReactiveEnergy != null&&position - 1 < mReactiveEnergy.getValues().length) {
    			column3ReactiveEnergy.setTextColor(mContext.getResources().getColor(getChannelValueColor(channelName)));
    			column3ReactiveEnergy.setContentDescription("Reactive Energy " + channelName);
    			final Fluke173xData.Value reactiveEnergy = mReactiveEnergy.getValues()[position-1];
    			final String reactiveEnergyValue = reactiveEnergy.getFormattedValue(getMaxUnitPrefix(mReactiveEnergy), getMaxUnitPrecision(mReactiveEnergy));
    			SpannableStringBuilder reactiveEnergyText = new SpannableStringBuilder(reactiveEnergyValue);
    			reactiveEnergyText.setSpan(new StyleSpan(Typeface.BOLD), 0, reactiveEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    			column3ReactiveEnergy.setText(reactiveEnergyText);
    		}

    		channelText = (TextView) vi.findViewById(R.id.channel);
    		// The live tile has a different accessibility prefix from the stored-detail tile.
    		channelText.setContentDescription("EO Tile "+ channelName);
    		final Object[] tileDefaults = (Object[]) channelText.getTag();
    		channelText.setTextColor((ColorStateList) tileDefaults[0]);
    		channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
    		if (mChannelDrawable.get(channelName) != null) {
    			channelText.setBackgroundResource(mChannelDrawable.get(channelName));
    			if (channelName != null &&	channelName.length() > 1) {
    				final float sp = 16 * mContext.getResources().getDisplayMetrics().density;
    				channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    			}
    		}
    		else {
    			channelText.setBackground(mContext.getResources().getDrawable(R.drawable.channel_white));
    			channelText.setTextColor(Color.BLACK);
    			final float sp = 14 * mContext.getResources().getDisplayMetrics().density;
    			channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
    		}

    		channelText.setText(channelName);

    		break;
    	}
    }
        }
        return vi;
    }
    
   //Private Methods for live data
    
    private Fluke173xData.TypedValue getActiveEnergy(final Fluke173xData data) {
        // Finds a series by an exact, case-sensitive match on its name, and the first match wins.
        // When none matches, the caller's column stays empty.
        for (Fluke173xData.TypedValue value : data.getTypedValues()) {
            if (value.getName().equals("Active Energy")) return value;
        }
        return null;
    }
    
    //Private Methods for a measurement detail
    
    private Fluke173xTypedValues getActiveEnergy(final PowerMeasurementDetail powerMeasDetail) {
        // Stored-detail twin of the lookup above, reading the public typedValues and name fields
        // directly.
        for (Fluke173xTypedValues value : powerMeasDetail.typedValues) {
            if (value.name.equals("Active Energy")) return value;
        }
        return null;
    }

    private Fluke173xTypedValues getApparentEnergy(final PowerMeasurementDetail powerMeasDetail) {
        for (Fluke173xTypedValues value : powerMeasDetail.typedValues) {
            if (value.name.equals("Apparent Energy")) return value;
        }
        return null;
    }

    private Fluke173xTypedValues getReactiveEnergy(final PowerMeasurementDetail powerMeasDetail) {
        for (Fluke173xTypedValues value : powerMeasDetail.typedValues) {
            if (value.name.equals("Reactive Energy")) return value;
        }
        return null;
    }

    private Fluke173xData.TypedValue getApparentEnergy(final Fluke173xData data) {
        for (Fluke173xData.TypedValue value : data.getTypedValues()) {
            if (value.getName().equals("Apparent Energy")) return value;
        }
        return null;
    }

    private Fluke173xData.TypedValue getReactiveEnergy(final Fluke173xData data) {
        for (Fluke173xData.TypedValue value : data.getTypedValues()) {
            if (value.getName().equals("Reactive Energy")) return value;
        }
        return null;
    }
    
    //Unit methods for live data
  
    private String getUnit(final Fluke173xData.TypedValue value, final Fluke173xData.UnitsPrefix prefix) {
        // With no prefix, only the bare unit is shown.
        return (prefix != null) ? prefix.getLabel() + value.getUnit() : value.getUnit();
    }
    
    /**
     * Uses the largest prefix among all values so every row in the column shares one scale.
     * Example: values at prefixes 0 and 3 are both shown at prefix 3, so a raw 500 at prefix 0
     * appears as 0.5. An empty array gives null, and values without a prefix are skipped.
     */
    private Fluke173xData.UnitsPrefix getMaxUnitPrefix(final Fluke173xData.TypedValue typedValue) {
        if (typedValue.getValues().length == 0) return null;
        Fluke173xData.UnitsPrefix maxPrefix = typedValue.getValues()[0].getPrefix();

        for (Fluke173xData.Value value : typedValue.getValues()) {
            if (maxPrefix != null && value.getPrefix() != null && value.getPrefix().getValue() > maxPrefix.getValue()) {
                maxPrefix = value.getPrefix();
            }
        }

        return maxPrefix;
    }

    private int getMaxUnitPrecision(final Fluke173xData.TypedValue typedValue) {
        // Reads index 0 without a length check. getView calls it only after confirming the series
        // holds an element for the row, so the array is non-empty there. A strict greater-than
        // keeps the earliest value among those that share the largest prefix.
        Fluke173xData.UnitsPrefix maxPrefix = typedValue.getValues()[0].getPrefix();
        Fluke173xData.Value valueTemp = typedValue.getValues()[0];
        for (Fluke173xData.Value value : typedValue.getValues()) {
            if (maxPrefix != null && value.getPrefix() != null && value.getPrefix().getValue() > maxPrefix.getValue()) {
                maxPrefix = value.getPrefix();
                valueTemp = value;
            }
        }
        return valueTemp.getPrecision();
    }

    //Unit methods for a measurement detail
    
    private String getUnit(final Fluke173xTypedValues value, final String prefix) {
        // The stored prefix is a numeric string, turned into its label through UnitsPrefix before
        // the unit is appended.
        return (prefix != null) ? Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(prefix)) + value.unit : value.unit;
    }
    
    /**
     * Prefixes are compared as integers but returned as the original string, which getUnit and
     * getFormattedValue parse again. An empty list gives null.
     */
    private String getMaxUnitPrefix(final Fluke173xTypedValues typedValue) {
        if (typedValue.measValues.isEmpty()) return null;
        String maxPrefix = typedValue.measValues.get(0).prefix;

        for (Fluke173xValue value : typedValue.measValues) {
            // Parsing before comparing makes the order numeric, so a prefix of 10 beats 9, where a
            // string comparison would not.
            if (Integer.valueOf(value.prefix) > Integer.valueOf(maxPrefix)) {
                maxPrefix = value.prefix;
            }
        }

        return maxPrefix;
    }

    private String getMaxUnitPrecision(final Fluke173xTypedValues typedValue) {
        // Same search as getMaxUnitPrefix, but returns the stored precision string of the first
        // value holding the largest prefix. It reads index 0 without checking and is reached only
        // for rows that have an element.
        String maxPrefix = typedValue.measValues.get(0).prefix;
        Fluke173xValue valueTemp = typedValue.measValues.get(0);
        for (Fluke173xValue value : typedValue.measValues) {
            if (Integer.valueOf(value.prefix) > Integer.valueOf(maxPrefix)) {
                maxPrefix = value.prefix;
                valueTemp = value;
            }
        }
        return valueTemp.prefixedPrecision;
    }

   
    /**
     * Both tables are static, so every adapter instance shares them. Each constructor refills them
     * with the same entries, which leaves their contents unchanged.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<String, Integer>();
    /**
     * Maps channel names to colour resources for value text. getChannelValueColor reads it.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<String, Integer>();
    
    private void setChannelDrawable() {
        // The empty channel maps to 0 rather than being absent, so getView's non-null test passes
        // and setBackgroundResource(0) clears the tile background.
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
        // These entries are null, which get() cannot tell apart from a missing key, so these names
        // take the white fallback tile in getView.
        mChannelDrawable.put("Total", null);
        mChannelDrawable.put("Dips", null);
        mChannelDrawable.put("Swells", null);
        mChannelDrawable.put("Interruptions", null);
        
        // The empty channel gets a transparent colour, so values in rows with no channel name are
        // not visible.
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
        mChannelValuesDrawable.put("Total", R.color.black);
        // Null entries here make getChannelValueColor fall back to black.
        mChannelValuesDrawable.put("Dips", null);
        mChannelValuesDrawable.put("Swells", null);
        mChannelValuesDrawable.put("Interruptions", null);
    }

    /**
     * A name missing from mChannelValuesDrawable, or mapped to null there, gets black text.
     */
    private int getChannelValueColor(final String channelName) {
        final Integer colorId = mChannelValuesDrawable.get(channelName);
        // Returns a resource id, not a colour, which callers resolve through getColor.
        return (colorId != null) ? colorId : R.color.black;
    }
    
    /**
     * Formats a stored value using the column's prefix string and precision string. Sentinel
     * values are shown as text: NaN or -1 after scaling gives ----, positive infinity gives OL and
     * negative infinity gives -OL. Any exception gives an empty string.
     */
    private static String getFormattedValue(Fluke173xValue pValue, String mPrefix, String mMaxUnitPrecision)
    {
	    String mValueNumberFormatterWithPrecision = null;
	    String mValueInFloat = ""; 
	    String stringFormattedValue = "";
	    try{	    	
	        // Builds a format pattern from the precision. Example: precision "2" gives %.2f, while
	        // a precision string that is not a number makes the later format call throw.
	        mValueNumberFormatterWithPrecision = String.format("%%.%sf", mMaxUnitPrecision);
	        double mValueInDouble = pValue.value;
	        
	        //Scale the raw value down by the power-of-ten prefix
	        if((mPrefix != null) && !(mPrefix.isEmpty())) {
	        	// Example: a raw 1234 with prefix "3" becomes 1.234, which %.2f prints as 1.23. A
	        	// null or empty prefix leaves the raw value as it is.
	        	mValueInDouble = (mValueInDouble / Math.pow(10, Double.parseDouble(mPrefix)));
	        }
	        
	        // The -1 test runs after scaling, so a raw -1000 at prefix 3 also shows as ----.
	        if (Double.isNaN(mValueInDouble) || mValueInDouble == -1d)
	        {
	            stringFormattedValue = "----";
	        }
	        else if (Double.POSITIVE_INFINITY == mValueInDouble)
	        {
	            stringFormattedValue = "OL";
	        }
	        else if (Double.NEGATIVE_INFINITY == mValueInDouble)
	        {
	            stringFormattedValue = "-OL";
	        }
	        else
	        {
	            // String.format uses the default locale, so the decimal separator follows the
	            // device settings.
	            mValueInFloat = String.format(mValueNumberFormatterWithPrecision, mValueInDouble);
	            stringFormattedValue = mValueInFloat;
	        }
	    } 
	    catch (Exception e)
	    {
	    	e.getMessage();
	    	// Any failure while parsing or formatting leaves the cell blank rather than ending the
	    	// row's rendering.
	    	stringFormattedValue = "";
	    }
	    return stringFormattedValue;
    }
}
