/*
 * Fills a list with one row per measured channel: column1 shows active power with its unit,
 * column2 shows power factor with a capacitive or inductive icon, and a tile shows the channel
 * name on a background chosen by channel. Rows come either from live Fluke173xData passed to
 * setData, which finds the two typed values again and refreshes the list, or from a stored
 * PowerMeasurementDetail given to the second constructor. getCount checks the live data first,
 * while getView takes the stored branch whenever a detail was supplied. Both constructors fill the
 * static channel-to-drawable map that every instance shares.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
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

public class PowerLoggerPowerAdapter extends BaseAdapter {

	/**
	 * Shared by all instances and rewritten with the same entries by each constructor; keys whose
	 * value is null act like missing keys in getView, so those channels get the white tile.
	 */
	private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Live source; while it is null and a detail exists, getCount counts the detail's lists
	 * instead.
	 */
	private Fluke173xData mData;
	private PowerMeasurementDetail mPowerMeasurementDetail;
	/**
	 * Picked out of the stored detail once at construction; either may be null when the detail has
	 * no entry of that name.
	 */
	private Fluke173xTypedValues mDetailActivePower;
	private Fluke173xTypedValues mDetailPowerFactor;
	/**
	 * Set by setData from the live data; null when that data lacks the named entry, which leaves
	 * the matching column unfilled.
	 */
	private Fluke173xData.TypedValue mActivePower = null;
	private Fluke173xData.TypedValue mPowerFactor = null;

	/**
	 * Used for live data: getCount returns 0 until setData supplies data.
	 */
	public PowerLoggerPowerAdapter(Context context)
	{
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setChannelDrawable();
	}

    /**
     * Used for a stored measurement; the detail must be non-null because its typedValues are
     * scanned right away, and it is never replaced afterwards.
     */
    public PowerLoggerPowerAdapter(Context context, PowerMeasurementDetail powerMeasurementDetail){
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mPowerMeasurementDetail = powerMeasurementDetail;
        mDetailActivePower = getActivePower(powerMeasurementDetail);
        mDetailPowerFactor = getPowerFactor(powerMeasurementDetail);
        setChannelDrawable();
    }

	/**
	 * data must be non-null because both lookups iterate its typed values; notifyDataSetChanged
	 * makes the list ask getCount and getView again.
	 */
	public void setData(com.syrirel.deviceService.Fluke173x.Fluke173xData data)
	{
		mData = data;
		mActivePower = this.getActivePower(mData);
		mPowerFactor = this.getPowerFactor(mData);
		this.notifyDataSetChanged();
	}

	/**
	 * Rows are the longer of the two value lists, so with 3 active power values and 4 power factor
	 * values there are 4 rows, and the fourth fills neither column and shows an empty tile.
	 */
	public int getCount()
	{
		int count = 0;
		if (mData != null)
		{
			count = Math.max(mActivePower != null ? mActivePower.getValues().length : 0,  mPowerFactor != null ? mPowerFactor.getValues().length : 0);
		}
        else if(mPowerMeasurementDetail != null) {

            count = Math.max((mDetailActivePower != null ?mDetailActivePower.measValues.size(): 0),
                    (mDetailPowerFactor !=null ? mDetailPowerFactor.measValues.size(): 0));
        }
		return count;
	}

	/**
	 * Rows are built by index from the cached typed values, so callers must not rely on getItem;
	 * item ids are just positions.
	 */
	public Object getItem(int position)
	{
		throw new UnsupportedOperationException("getItem is not supported");
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * A newly inflated row records its tile's default text colours and size in the tile's tag, so
	 * later binds of a recycled row can restore them.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		if (vi == null)
		{
			vi = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
			final TextView tile = (TextView) vi.findViewById(R.id.channel);
			tile.setTag(new Object[]{tile.getTextColors(), tile.getTextSize()});
		}

		// Stays empty when the row has no active power value; the empty key maps to resource 0
		// below, which clears the tile background.
		String channel = "";

        // A stored detail takes precedence here even if setData was also called.
        if(mPowerMeasurementDetail != null) {

            // Both columns are filled only when an active power value exists at this row; the
            // power factor column also needs its own value at this row.
            if(mDetailActivePower != null && position < mDetailActivePower.measValues.size()) {

                // The tile label comes from active power in an energy study and otherwise from
                // power factor, if it has a value at this row.
                if(mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) &&  mDetailActivePower != null) {
                    channel = mDetailActivePower.measValues.get(position).channel;
                } else {
                    if (mDetailPowerFactor != null && position < mDetailPowerFactor.measValues.size()) {
                        channel = mDetailPowerFactor.measValues.get(position).channel;
                    }
                }

                TextView activePower = (TextView) vi.findViewById(R.id.column1);
                activePower.setContentDescription("Active Power " + channel);
                final Fluke173xValue value = mDetailActivePower.measValues.get(position);
                // Stored values are formatted by PowerLoggerMeterAdapter, while the live branch
                // uses each value's own formatter.
                final String formattedValue = PowerLoggerMeterAdapter.getFormattedValue(value);
                final String unit = getUnit(mDetailActivePower, position);

                // Value and unit are joined by one space, and the bold span covers exactly the
                // value's characters, e.g. offsets 0 to 4 for a four-character value.
                SpannableStringBuilder builder = new SpannableStringBuilder(formattedValue + " " + unit);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.NORMAL), formattedValue.length() + 1, formattedValue.length() + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                activePower.setText(builder);

                // This second choice overrides the tile label: a load study uses the power
                // factor's channel, and any other study uses the active power's channel.
                if (mDetailPowerFactor != null && position < mDetailPowerFactor.measValues.size()) {

                    if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()) && mDetailPowerFactor != null) {
                        channel = mDetailPowerFactor.measValues.get(position).channel;
                    } else {
                        if (mDetailActivePower != null) {
                            channel = mDetailActivePower.measValues.get(position).channel;
                        }
                    }

                    TextView powerFactor = (TextView) vi.findViewById(R.id.column2);
                    powerFactor.setContentDescription("Power Factor " + channel);
                    final Fluke173xValue powerFactorValue = mDetailPowerFactor.measValues.get(position);
                    final String powerFactorFormattedValue = PowerLoggerMeterAdapter.getFormattedValue(powerFactorValue);
                    // Stored symbols are strings, so each is matched against both the symbol's
                    // label and its numeric value written as text; an empty or unmatched symbol
                    // removes any icon.
                    final String powerFactorSymbol = getPowerFactorSymbol(mDetailPowerFactor, position);
                    powerFactor.setTypeface(powerFactor.getTypeface(), Typeface.BOLD);
                    if (powerFactorSymbol.equals(Fluke173xData.PowerFactorSymbol.CAPACITANCE.getLabel()) || powerFactorSymbol.equals(String.valueOf(Fluke173xData.PowerFactorSymbol.CAPACITANCE.getValue()))) {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.capacitive, 0);
                    } else if (powerFactorSymbol.equals(Fluke173xData.PowerFactorSymbol.INDUCTANCE.getLabel()) || powerFactorSymbol.equals(String.valueOf(Fluke173xData.PowerFactorSymbol.INDUCTANCE.getValue()))) {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inductive, 0);
                    } else {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    powerFactor.setText(powerFactorFormattedValue + " ");

                }
            }

        }else {

            // Same layout as the stored branch, reading arrays from the live typed values instead
            // of lists.
            if (mActivePower != null && position < mActivePower.getValues().length) {

                // getStatus and getStudyType must be non-null here; the label is compared with the
                // energy study label ignoring case.
                if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mActivePower != null) {
                    channel = mActivePower.getValues()[position].getChannel();
                } else {
                    if (mPowerFactor != null && position < mPowerFactor.getValues().length) {
                        channel = mPowerFactor.getValues()[position].getChannel();
                    }
                }

                final TextView activePower = (TextView) vi.findViewById(R.id.column1);
                activePower.setContentDescription("Active Power " + channel);
                final Fluke173xData.Value value = mActivePower.getValues()[position];
                final String formattedValue = value.getFormattedValue();
                final String unit = getUnit(mActivePower, position);

                SpannableStringBuilder builder = new SpannableStringBuilder(formattedValue + " " + unit);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedValue.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.NORMAL), formattedValue.length() + 1, formattedValue.length() + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                activePower.setText(builder);

                if (mPowerFactor != null && position < mPowerFactor.getValues().length) {

                    if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()) && mPowerFactor != null) {
                        channel = mPowerFactor.getValues()[position].getChannel();
                    } else {
                        if (mActivePower != null) {
                            channel = mActivePower.getValues()[position].getChannel();
                        }
                    }

                    final TextView powerFactor = (TextView) vi.findViewById(R.id.column2);
                    powerFactor.setContentDescription("Power Factor " + channel);
                    final Fluke173xData.Value powerFactorValue = mPowerFactor.getValues()[position];
                    final String powerFactorFormattedValue = powerFactorValue.getFormattedValue();
                    // Live symbols arrive as enum values and are reduced to their int value, with
                    // 0 when the value has no symbol.
                    int powerFactorSymbol = getPowerFactorSymbol(mPowerFactor, position);
                    powerFactor.setTypeface(powerFactor.getTypeface(), Typeface.BOLD);
                    if (powerFactorSymbol == Fluke173xData.PowerFactorSymbol.CAPACITANCE.getValue()) {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.capacitive, 0);
                    } else if (powerFactorSymbol == Fluke173xData.PowerFactorSymbol.INDUCTANCE.getValue()) {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inductive, 0);
                    } else {
                        powerFactor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    powerFactor.setText(powerFactorFormattedValue + " ");

                }
            }
        }

		final TextView channelView = (TextView) vi.findViewById(R.id.channel);
		channelView.setContentDescription("Power Tile " + channel);
		// Channels mapped to a drawable take this branch, including the empty channel, which maps
		// to 0; unmapped channels and those mapped to null fall through to the white tile.
		if (mChannelDrawable.get(channel) != null)
		{
			channelView.setBackgroundResource(mChannelDrawable.get(channel));
			// A recycled tile gets the layout's colour and size back before any resizing below.
			final Object[] tileDefaults = (Object[]) channelView.getTag();
			channelView.setTextColor((ColorStateList) tileDefaults[0]);
			channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
			// Multi-character names such as L12 or AB get a 16dp size, converted to pixels by
			// screen density: at density 2 that is 32 px.
			if(channel != null && channel.length() > 1) {
				final float textSize = 16 * mContext.getResources().getDisplayMetrics().density;
				channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}

		}
		else
		{
			// Colour and size are set outright here, so these tiles never need the tag's defaults;
			// 14dp is 28 px at density 2.
			channelView.setBackground(mContext.getResources().getDrawable(R.drawable.channel_white));
			channelView.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));
			final float textSize = 14 * mContext.getResources().getDisplayMetrics().density;
			channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		channelView.setText(channel);

		return vi;
	}

	private void setChannelDrawable()
	{
		// The empty channel maps to 0, so an empty tile loses any background left from a recycled
		// view.
		mChannelDrawable.put("", 0);
		// Letter, pair and numbered forms of a phase share one colour: A, AB, L1 and L12 black; B,
		// BC, L2 and L23 red; C, CA, L3 and L31 blue; N grey.
		mChannelDrawable.put("A", R.drawable.channel_black);
		mChannelDrawable.put("AB", R.drawable.channel_black);
		mChannelDrawable.put("L1", R.drawable.channel_black);
		mChannelDrawable.put("L12",  R.drawable.channel_black);
		mChannelDrawable.put("B",  R.drawable.channel_red);
		mChannelDrawable.put("BC", R.drawable.channel_red);
		mChannelDrawable.put("L2", R.drawable.channel_red);
		mChannelDrawable.put("L23",  R.drawable.channel_red);
		mChannelDrawable.put("C",  R.drawable.channel_blue);
		mChannelDrawable.put("CA", R.drawable.channel_blue);
		mChannelDrawable.put("L3", R.drawable.channel_blue);
		mChannelDrawable.put("L31",  R.drawable.channel_blue);
		mChannelDrawable.put("N",  R.drawable.channel_grey);
		// Summary and event rows are stored with null, so get returns null and they use the white
		// tile.
		mChannelDrawable.put("Total", null);
		mChannelDrawable.put("Dips", null);
		mChannelDrawable.put("Swells",null);
		mChannelDrawable.put("Interruptions", null);

	}
    /**
     * Returns the first typed value whose name matches exactly, or null; live data and a stored
     * detail each have their own overload.
     */
    private Fluke173xData.TypedValue getActivePower(Fluke173xData data)
    {
        for (Fluke173xData.TypedValue typedValue : data.getTypedValues())
        {
            if (typedValue.getName().equals("Active Power"))
            {
                return typedValue;
            }
        }
        return null;
    }
    private Fluke173xTypedValues getActivePower(PowerMeasurementDetail powerMeasurementDetail) {
        for (Fluke173xTypedValues typedValue : powerMeasurementDetail.typedValues) {
            if (typedValue.name.equals("Active Power")) {
                return typedValue;
            }
        }
        return null;

    }


    /**
     * Same exact-name search as the active power lookup, for the power factor entry.
     */
    private Fluke173xData.TypedValue getPowerFactor(Fluke173xData data)
	{
		for (Fluke173xData.TypedValue typedValue : data.getTypedValues())
		{
			if (typedValue.getName().equals("Power Factor"))
			{
				return typedValue;
			}
		}
		return null;
	}
    private Fluke173xTypedValues getPowerFactor(PowerMeasurementDetail powerMeasurementDetail) {
        for (Fluke173xTypedValues typedValue :  powerMeasurementDetail.typedValues) {
            if (typedValue.name.equals("Power Factor")) {
                return typedValue;
            }
        }
        return null;
    }

    /**
     * The stored prefix is a numeric code held in a string: it is parsed to an int, so a
     * non-numeric code throws NumberFormatException, and its label goes before the unit; a null
     * prefix gives the bare unit.
     */
    private String getUnit(Fluke173xTypedValues typedValue, int position){
        final Fluke173xValue measValue = typedValue.measValues.get(position);
        String unit = typedValue.unit;
        if (measValue.prefix != null) {
            unit = Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(measValue.prefix)) + typedValue.unit;
        }
        return unit;
    }
    /**
     * Never returns null, so callers can call equals on the result; a missing symbol becomes the
     * empty string.
     */
    private String getPowerFactorSymbol(Fluke173xTypedValues fluke173xTypedValues, int position){
        final Fluke173xValue measValue = fluke173xTypedValues.measValues.get(position);
        String powerFactorSymbol = "";
        powerFactorSymbol =measValue.symbol;
        if (powerFactorSymbol == null) {
            powerFactorSymbol = "";
        }
        return powerFactorSymbol;
    }

	/**
	 * Live prefixes are already enum values, so their label is prepended without parsing; no
	 * prefix leaves the plain unit.
	 */
	private String getUnit(Fluke173xData.TypedValue typedValue, int position)
	{
		final Fluke173xData.Value value = typedValue.getValues()[position];
		final Fluke173xData.UnitsPrefix unitsPrefix = value.getPrefix();
		String unit = typedValue.getUnit();
		if (unitsPrefix != null)
		{
			unit = unitsPrefix.getLabel() + typedValue.getUnit();
		}
		return unit;
	}
	/**
	 * Returns the symbol's int value, or 0 when the value carries no symbol.
	 */
	private int getPowerFactorSymbol(Fluke173xData.TypedValue typedValue, int position)
	{
		final Fluke173xData.Value value = typedValue.getValues()[position];
        int powerFactorValue = 0;
		final Fluke173xData.PowerFactorSymbol PowerFactorSymbol = value.getSymbol();
		if (PowerFactorSymbol != null)
		{
			powerFactorValue = PowerFactorSymbol.getValue();
		}
		return powerFactorValue;
	}
}
