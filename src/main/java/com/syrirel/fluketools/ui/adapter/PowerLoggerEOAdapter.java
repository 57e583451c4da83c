/*
 * Fills a list with an energy table: a header row of units, then one row per index holding active,
 * apparent and reactive energy in three columns beside a coloured channel tile. Rows come either
 * from live meter data passed to setData or from a stored measurement detail passed to the second
 * constructor; getCount sizes the list from the live series whenever setData has given data, while
 * getView reads the stored series whenever a detail was given. For each series the largest unit
 * prefix among its values sets both the header unit and the scaling of every value, so a whole
 * column shares one prefix. Two static maps, refilled by each constructor, turn a channel name
 * into a tile background and a value text colour.
 */
package com.syrirel.fluketools.ui.adapter;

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

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.Fluke173xValue;
import com.syrirel.fluketools.database.PowerMeasurementDetail;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.util.HashMap;

/**
 * As a BaseAdapter, the list asks getCount for the row total and getView for each row; row 0 is
 * always the unit header.
 */
public class PowerLoggerEOAdapter extends BaseAdapter {

    /**
     * Index of the first value in a series; it only seeds the max-prefix and precision searches
     * below.
     */
    public static final int ENERGY_UNITS = 0;
    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Live series taken from the last setData call by exact name; each stays null when that name
     * is absent.
     */
    private FLKFluke173xData.TypedValue mActiveEnergy = null;
    private FLKFluke173xData.TypedValue mApparentEnergy = null;
    private FLKFluke173xData.TypedValue mReactiveEnergy = null;

    /**
     * When non-null, getView draws every row from the three detail series below instead of the
     * live ones.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;

    /**
     * Looked up once by name in the constructor; null when the detail has no series of that name.
     */
    private Fluke173xTypedValues mDetailActiveEnergy;
    private Fluke173xTypedValues mDetailApparentEnergy;
    private Fluke173xTypedValues mDetailReactiveEnergy;

    /**
     * When non-null, getCount sizes the list from the live series.
     */
    private FLKFluke173xData mData;

    /**
     * Static, so every adapter instance shares it. A key mapped to null reads the same as a
     * missing key in getView, while the empty channel maps to 0, which is non-null and so takes
     * the mapped branch.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();

    /**
     * Channel name to value text colour resource, read through getChannelValueColor with black as
     * the fallback.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<>();

    /**
     * No series exist until setData is called, so getCount returns 1 and the header row shows no
     * units.
     */
    public PowerLoggerEOAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setChannelDrawable();
    }

    /**
     * The three series are found here once, so the detail's typedValues must be non-null; a series
     * added to that list later is not looked up again.
     */
    public PowerLoggerEOAdapter(Context context, PowerMeasurementDetail mPowerMeasurementDetail) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mPowerMeasurementDetail = mPowerMeasurementDetail;

        mDetailActiveEnergy = getActiveEnergy(mPowerMeasurementDetail);
        mDetailApparentEnergy = getApparentEnergy(mPowerMeasurementDetail);
        mDetailReactiveEnergy = getReactiveEnergy(mPowerMeasurementDetail);

        setChannelDrawable();
    }

    /**
     * Replaces all three live series and calls notifyDataSetChanged so the list redraws. data must
     * be non-null because each lookup calls getTypedValues on it.
     */
    public void setData(FLKFluke173xData data) {
        mData = data;
        mActiveEnergy = getActiveEnergy(mData);
        mApparentEnergy = getApparentEnergy(mData);
        mReactiveEnergy = getReactiveEnergy(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the longest of the three series, so a shorter series leaves blank cells
        // in the last rows. For example, 3 active, 3 apparent and 2 reactive values give 3 data
        // rows and 4 rows in all; with no series only the header row remains.
        int count = 0;

        if(mData != null) {

            int max1 = mActiveEnergy != null ? mActiveEnergy.getValues().length : 0;
            int max2 = mApparentEnergy != null ? mApparentEnergy.getValues().length : 0;
            int max3 = mReactiveEnergy != null ? mReactiveEnergy.getValues().length : 0;
            count = Math.max(max1, Math.max(max2, max3));
        } else {

            if (mPowerMeasurementDetail != null){
                int max1 = mDetailActiveEnergy != null ? mDetailActiveEnergy.measValues.size() : 0;
                int max2 = mDetailApparentEnergy != null ? mDetailApparentEnergy.measValues.size() : 0;
                int max3 = mDetailReactiveEnergy != null ? mDetailReactiveEnergy.measValues.size() : 0;
                count = Math.max(max1, Math.max(max2, max3));
            }
        }

        // one extra row for the unit header
        ++count;

        return count;
    }

    @Override
    public Object getItem(int position) {

        // Rows have no backing item object, so any caller of getItem, such as
        // AdapterView.getItemAtPosition, gets this exception.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, header included.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Only a freshly inflated row runs this. The tile's starting text colours and size are
        // saved in its tag so later data rows can restore them after a tile was given black or
        // resized text.
        if (view == null) {
            view = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
            TextView tile = (TextView) view.findViewById(R.id.channel);
            tile.setTag(new Object[]{tile.getTextColors(), tile.getTextSize()});
        }

        LinearLayout llv = (LinearLayout) view.findViewById(R.id.parentLayout);
        TextView tv1 = (TextView)view.findViewById(R.id.column1);
        TextView tv2 = (TextView)view.findViewById(R.id.column2);
        TextView tv3 = (TextView)view.findViewById(R.id.column3);

        // Height changes go through these params and setLayoutParams so the row is laid out again
        // at header or data height.
        ViewGroup.LayoutParams params = llv.getLayoutParams();
        // The third column is made visible on every bind, whatever state a recycled row arrives
        // in.
        tv3.setVisibility(View.VISIBLE);

        // The channel starts empty and is set from the active and then the apparent column; the
        // reactive column and the tile use whatever value it holds by then.
        String channel = "";
        if (position != 0) {
            // A data row starts from the row defaults, so columns that a shorter series skips and
            // the channel tile do not keep a recycled row's text, colour, size or height.
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);
            llv.setLayoutParams(params);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
            tv1.setText("");
            tv2.setText("");
            tv3.setText("");
            tv1.setContentDescription(null);
            tv2.setContentDescription(null);
            tv3.setContentDescription(null);
            TextView tile = (TextView) view.findViewById(R.id.channel);
            final Object[] tileDefaults = (Object[]) tile.getTag();
            tile.setTextColor((ColorStateList) tileDefaults[0]);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
        }
        // A stored detail takes precedence here even if setData was also called. Position 0 is the
        // unit header and position n shows index n - 1 of each series.
        if (mPowerMeasurementDetail != null) {
            if (position != 0) {
                if (mDetailActiveEnergy != null) {
                    // position - 1 maps row 1 to index 0; a series shorter than the row leaves its
                    // column as reset above.
                    if (position - 1 < mDetailActiveEnergy.measValues.size()) {
                        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);

                        llv.setLayoutParams(params);

                        // The studyType string is matched against the ENERGY value turned into
                        // text; only an energy study takes the channel from the active value,
                        // otherwise it stays empty.
                        channel = mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue())) && mDetailActiveEnergy != null ? mDetailActiveEnergy.measValues.get(position - 1).channel : "";

                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
                        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));

                        // An empty channel gives transparent text, and a channel that is missing
                        // from the colour map or mapped to null gives black.
                        tv1.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv1.setContentDescription("Active Energy " + channel);
                        // Each value is scaled to the column's largest prefix and formatted with
                        // the precision of the first value holding that prefix, so the number
                        // matches the unit in the header.
                        String value = getFormattedValue(mDetailActiveEnergy.measValues.get(position - 1), getMaxUnitPrefix(mDetailActiveEnergy), getMaxUnitPrecision(mDetailActiveEnergy));
                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        // The whole string is bold; INCLUSIVE_INCLUSIVE lets the span grow with
                        // text inserted at either end.
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv1.setText(builderActualValue);
                    }
                }
                if (mDetailApparentEnergy != null) {
                    if (position - 1 < mDetailApparentEnergy.measValues.size()) {
                        // In a load study the apparent value supplies the channel, overwriting
                        // anything the active column set; the reactive column never sets it.
                        if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.LOAD.getValue())) && mDetailApparentEnergy != null) {
                            channel = mDetailApparentEnergy.measValues.get(position - 1).channel;
                        }

                        tv2.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv2.setContentDescription("Apparent Energy " + channel);
                        String value = getFormattedValue(mDetailApparentEnergy.measValues.get(position - 1), getMaxUnitPrefix(mDetailApparentEnergy), getMaxUnitPrecision(mDetailApparentEnergy));
                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv2.setText(builderActualValue);
                    }
                }
                if (mDetailReactiveEnergy != null) {
                    if (position - 1 < mDetailReactiveEnergy.measValues.size()) {
                        // Reactive values take the colour and label of the channel chosen by the
                        // earlier columns, so reordering these blocks would change both.
                        tv3.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv3.setContentDescription("Reactive Energy " + channel);
                        String value = getFormattedValue(mDetailReactiveEnergy.measValues.get(position - 1), getMaxUnitPrefix(mDetailReactiveEnergy), getMaxUnitPrecision(mDetailReactiveEnergy));

                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv3.setText(builderActualValue);
                    }
                }
                TextView channelTextView = (TextView) view.findViewById(R.id.channel);
                channelTextView.setContentDescription("Energy Overview tile " + channel);
                // The empty channel maps to 0, so it lands here and setBackgroundResource(0)
                // removes the tile background.
                if (mChannelDrawable.get(channel) != null) {
                    channelTextView.setBackgroundResource(mChannelDrawable.get(channel));
                    // Multi-character channels such as L12 get 16dp text; the density factor turns
                    // dp into pixels, so density 2.0 gives 32px. Single letters keep the size
                    // restored at the top of getView.
                    if (channel != null && channel.length() > 1) {
                        channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * mContext.getResources().getDisplayMetrics().density);
                    }
                } else {
                    // Channels with no drawable, that is Total, the three event names and any name
                    // absent from the map, get a white tile with black 14dp text.
                    channelTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.channel_white));
                    channelTextView.setTextColor(Color.BLACK);
                    channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * mContext.getResources().getDisplayMetrics().density);
                }
                channelTextView.setText(channel);
            } else {
                // The header is styled only when at least one series exists; otherwise the row
                // keeps the height, sizes and text it was inflated or recycled with.
                if (mDetailActiveEnergy != null || mDetailApparentEnergy != null || mDetailReactiveEnergy != null) {
                    params.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_height);

                    llv.setLayoutParams(params);

                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    tv2.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    tv3.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    if (mDetailActiveEnergy != null) {
                        // getMaxUnitPrefix returns null for an empty series, which leaves the bare
                        // unit in the header.
                        tv1.setText(getUnit(mDetailActiveEnergy, getMaxUnitPrefix(mDetailActiveEnergy)));
                    }
                    if (mDetailApparentEnergy != null) {
                        tv2.setText(getUnit(mDetailApparentEnergy, getMaxUnitPrefix(mDetailApparentEnergy)));
                    }
                    if (mDetailReactiveEnergy != null) {
                        tv3.setText(getUnit(mDetailReactiveEnergy, getMaxUnitPrefix(mDetailReactiveEnergy)));
                    }
                }
            }
        } else {
            // Mirrors the stored branch, but reads arrays through getValues and lets each Value
            // format itself.
            if (position != 0) {
                if (mActiveEnergy != null) {
                    if (position - 1 < mActiveEnergy.getValues().length) {
                        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_column_height);

                        llv.setLayoutParams(params);

                        // Here study types are matched by label rather than by numeric value.
                        channel = mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mActiveEnergy != null ? mActiveEnergy.getValues()[position - 1].getChannel() : "";

                        // getDimension gives the unrounded pixel size, while the other two columns
                        // use the rounded getDimensionPixelSize.
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.aron_energy_text_size));
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));
                        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_text_size));

                        tv1.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv1.setContentDescription("Active Energy " + channel);
                        // The value is formatted with the same largest prefix that the header row
                        // shows for this column.
                        String value = mActiveEnergy.getValues()[position - 1].getFormattedValue(getMaxUnitPrefix(mActiveEnergy), getMaxUnitPrecision(mActiveEnergy));
                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv1.setText(builderActualValue);
                    }
                }

                if (mApparentEnergy != null) {
                    if (position - 1 < mApparentEnergy.getValues().length) {
                        if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()) && mApparentEnergy != null) {
                            channel = mApparentEnergy.getValues()[position - 1].getChannel();
                        }

                        tv2.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv2.setContentDescription("Apparent Energy " + channel);
                        String value = mApparentEnergy.getValues()[position - 1].getFormattedValue(getMaxUnitPrefix(mApparentEnergy), getMaxUnitPrecision(mApparentEnergy));
                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv2.setText(builderActualValue);
                    }
                }
                if (mReactiveEnergy != null) {
                    if (position - 1 < mReactiveEnergy.getValues().length) {
                        tv3.setTextColor(ContextCompat.getColor(mContext, getChannelValueColor(channel)));
                        tv3.setContentDescription("Reactive Energy " + channel);
                        String value = mReactiveEnergy.getValues()[position - 1].getFormattedValue(getMaxUnitPrefix(mReactiveEnergy), getMaxUnitPrecision(mReactiveEnergy));
                        SpannableStringBuilder builderActualValue = new SpannableStringBuilder(value);
                        builderActualValue.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv3.setText(builderActualValue);
                    }
                }
                TextView channelTextView = (TextView) view.findViewById(R.id.channel);
                channelTextView.setContentDescription("EO Tile " + channel);
                if (mChannelDrawable.get(channel) != null) {
                    channelTextView.setBackgroundResource(mChannelDrawable.get(channel));
                    if (channel != null && channel.length() > 1) {
                        channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * mContext.getResources().getDisplayMetrics().density);
                    }
                } else {
                    channelTextView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.channel_white));
                    channelTextView.setTextColor(Color.BLACK);
                    channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * mContext.getResources().getDisplayMetrics().density);
                }
                channelTextView.setText(channel);
            } else {
                if (mActiveEnergy != null || mApparentEnergy != null || mReactiveEnergy != null) {
                    params.height = mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_height);

                    llv.setLayoutParams(params);

                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.aron_energy_header_text_size));
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    tv2.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    tv3.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
                    if (mActiveEnergy != null) {
                        tv1.setText(getUnit(mActiveEnergy, getMaxUnitPrefix(mActiveEnergy)));
                    }
                    if (mApparentEnergy != null) {
                        tv2.setText(getUnit(mApparentEnergy, getMaxUnitPrefix(mApparentEnergy)));
                    }
                    if (mReactiveEnergy != null) {
                        tv3.setText(getUnit(mReactiveEnergy, getMaxUnitPrefix(mReactiveEnergy)));
                    }
                }
            }
        }
        return view;
    }

    /**
     * Returns the first series whose name equals Active Energy exactly, case included, or null
     * when none matches; the array from getTypedValues must be non-null.
     */
    private FLKFluke173xData.TypedValue getActiveEnergy(FLKFluke173xData data) {
        FLKFluke173xData.TypedValue ret = null;
        FLKFluke173xData.TypedValue[] typedValues = data.getTypedValues();

        for(FLKFluke173xData.TypedValue val : typedValues) {
            if(val.getName().equals("Active Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    /**
     * Same exact-name search, over the stored detail's typedValues list.
     */
    private Fluke173xTypedValues getActiveEnergy(PowerMeasurementDetail data) {
        Fluke173xTypedValues ret = null;

        for (Fluke173xTypedValues val : data.typedValues) {
            if (val.name.equals("Active Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    private Fluke173xTypedValues getApparentEnergy(PowerMeasurementDetail data) {
        Fluke173xTypedValues ret = null;

        for (Fluke173xTypedValues val : data.typedValues) {
            if (val.name.equals("Apparent Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    private Fluke173xTypedValues getReactiveEnergy(PowerMeasurementDetail data) {
        Fluke173xTypedValues ret = null;

        for (Fluke173xTypedValues val : data.typedValues) {
            if (val.name.equals("Reactive Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    private FLKFluke173xData.TypedValue getApparentEnergy(FLKFluke173xData data) {
        FLKFluke173xData.TypedValue ret = null;
        FLKFluke173xData.TypedValue[] typedValues = data.getTypedValues();

        for(FLKFluke173xData.TypedValue val : typedValues) {
            if(val.getName().equals("Apparent Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    private FLKFluke173xData.TypedValue getReactiveEnergy(FLKFluke173xData data) {
        FLKFluke173xData.TypedValue ret = null;
        FLKFluke173xData.TypedValue[] typedValues = data.getTypedValues();

        for(FLKFluke173xData.TypedValue val : typedValues) {
            if(val.getName().equals("Reactive Energy")) {
                ret = val;
                break;
            }
        }
        return ret;
    }

    /**
     * Header text is the prefix label followed by the unit, or the unit alone when no prefix is
     * found, such as for an empty series or one whose first value has no prefix.
     */
    private String getUnit(FLKFluke173xData.TypedValue typedValue, FLKFluke173xData.UnitsPrefix unitsPrefix) {
        String ret = "";
        if(unitsPrefix != null) {
            ret = unitsPrefix.getLabel() + typedValue.getUnit();
        } else {
            ret = typedValue.getUnit();
        }
        return ret;
    }

    /**
     * Seeds from the value at index 0; an empty values array gives null. If the seed's prefix is
     * null, the guard below never passes and null is returned, which makes getUnit fall back to
     * the bare unit. Null elements and elements with a null prefix are skipped.
     */
    private FLKFluke173xData.UnitsPrefix getMaxUnitPrefix(FLKFluke173xData.TypedValue typedValue) {
        if (typedValue.getValues().length == 0) {
            return null;
        }
        FLKFluke173xData.UnitsPrefix maxPrefix = typedValue.getValues()[PowerLoggerEOAdapter.ENERGY_UNITS].getPrefix();

        for(FLKFluke173xData.Value value : typedValue.getValues()) {
            if(value != null && maxPrefix != null && value.getPrefix() != null) {
                if(value.getPrefix().getValue() > maxPrefix.getValue()) {
                    maxPrefix = value.getPrefix();
                }
            }
        }
        return maxPrefix;
    }

    /**
     * Runs the same search with the same null checks. It returns the precision of the first value
     * holding the largest prefix; because the comparison is strict, ties keep the earlier value.
     */
    private int getMaxUnitPrecision(FLKFluke173xData.TypedValue typedValue) {
        // Unlike getMaxUnitPrefix there is no empty check, so an empty values array throws here;
        // getView only calls it for rows inside the series, which guarantees at least one value.
        FLKFluke173xData.UnitsPrefix maxPrefix = typedValue.getValues()[PowerLoggerEOAdapter.ENERGY_UNITS].getPrefix();
        FLKFluke173xData.Value value = typedValue.getValues()[PowerLoggerEOAdapter.ENERGY_UNITS];

        for(FLKFluke173xData.Value tempValue : typedValue.getValues()) {
            if(tempValue != null && maxPrefix != null && tempValue.getPrefix() != null && tempValue.getPrefix().getValue() > maxPrefix.getValue()) {
                maxPrefix = tempValue.getPrefix();
                value = tempValue;
            }
        }
        // The precision belongs to the chosen value, not to the row being drawn.
        return value.getPrecision();
    }

    /**
     * The stored prefix is a number held as text and is parsed before getPrefixLabel maps it to a
     * label; a non-numeric prefix throws NumberFormatException.
     */
    private String getUnit(Fluke173xTypedValues values, String unitsPrefix) {
        String ret = "";
        if (unitsPrefix != null) {
            ret = Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(unitsPrefix)) + values.unit;
        } else {
            ret = values.unit;
        }
        return ret;
    }

    /**
     * Prefixes are compared as integers but kept as strings. For example, "0", "3", "6" gives "6".
     * An empty measValues gives null; a non-numeric prefix throws.
     */
    private String getMaxUnitPrefix(Fluke173xTypedValues typedValue) {
        if (typedValue.measValues.isEmpty()) {
            return null;
        }
        String maxPrefix = typedValue.measValues.get(PowerLoggerEOAdapter.ENERGY_UNITS).prefix;

        for(Fluke173xValue value : typedValue.measValues) {
            if (Integer.valueOf(value.prefix) > Integer.valueOf(maxPrefix)) {
                maxPrefix = value.prefix;
            }
        }
        return maxPrefix;
    }

    /**
     * Returns the prefixedPrecision string of the first value with the largest prefix. An empty
     * list throws at get(0), which getView avoids by calling it only for rows inside the list, and
     * a null or non-numeric prefix throws in Integer.valueOf.
     */
    private String getMaxUnitPrecision(Fluke173xTypedValues typedValue) {
        String maxPrefix = typedValue.measValues.get(PowerLoggerEOAdapter.ENERGY_UNITS).prefix;
        Fluke173xValue value = typedValue.measValues.get(PowerLoggerEOAdapter.ENERGY_UNITS);

        for(Fluke173xValue tempValue : typedValue.measValues) {
            if (Integer.valueOf(tempValue.prefix) > Integer.valueOf(maxPrefix)) {
                maxPrefix = tempValue.prefix;
                value = tempValue;
            }
        }
        return value.prefixedPrecision;
    }

    /**
     * A channel missing from mChannelValuesDrawable, or mapped to null there, gets black text.
     */
    private int getChannelValueColor(String channel) {
        Integer colorId = mChannelValuesDrawable.get(channel);
        return colorId != null ? colorId : android.R.color.black;
    }

    /**
     * Runs in every constructor; each put overwrites the same keys, so after the first call the
     * shared maps hold the same entries again.
     */
    private void setChannelDrawable(){
        // Mapped to 0 rather than null so the empty channel skips the white-tile fallback and ends
        // up with no tile background.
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
        // Null values make these names fall into the white-tile branch of getView.
        mChannelDrawable.put("Total", null);

        mChannelDrawable.put("Dips", null);
        mChannelDrawable.put("Swells", null);
        mChannelDrawable.put("Interruptions", null);

        // An empty channel gives transparent value text, so rows whose study type sets no channel
        // draw their numbers in transparent colour.
        mChannelValuesDrawable.put("", android.R.color.transparent);
        mChannelValuesDrawable.put("A", android.R.color.black);
        mChannelValuesDrawable.put("AB", android.R.color.black);
        mChannelValuesDrawable.put("L1", android.R.color.black);
        mChannelValuesDrawable.put("L12", android.R.color.black);
        mChannelValuesDrawable.put("B", R.color.red);
        mChannelValuesDrawable.put("BC", R.color.red);
        mChannelValuesDrawable.put("L2", R.color.red);
        mChannelValuesDrawable.put("L23", R.color.red);
        mChannelValuesDrawable.put("C", R.color.blue);
        mChannelValuesDrawable.put("CA", R.color.blue);
        mChannelValuesDrawable.put("L3", R.color.blue);
        mChannelValuesDrawable.put("L31", R.color.blue);
        mChannelValuesDrawable.put("N", R.color.grey);
        mChannelValuesDrawable.put("Total", android.R.color.black);

        // Null here makes getChannelValueColor fall back to black.
        mChannelValuesDrawable.put("Dips", null);
        mChannelValuesDrawable.put("Swells", null);
        mChannelValuesDrawable.put("Interruptions", null);
    }

    /**
     * Scales by ten to the power of the prefix string and formats with the given number of
     * decimals. For example, value 1500.0 with units "3" and precision "2" gives the format "%.2f"
     * and 1.5, shown as 1.50.
     */
    private static String getFormattedValue(Fluke173xValue value, String units, String precision) {
        try {
            // The doubled percent survives the first format as a literal, so precision "2" yields
            // "%.2f".
            String formatTemplate = "%%.%sf";
            String formatString = String.format(formatTemplate, precision);
            double afValue = value.value;
            // A null or empty prefix leaves the value unscaled.
            if (units != null && units.isEmpty() == false)
                afValue /= Math.pow(10, Double.parseDouble(units));
            // The -1 test runs on the scaled value: raw -1000 with prefix "3" shows dashes, while
            // raw -1 with that prefix does not.
            if (Double.isNaN(afValue) || afValue == -1)
                return "----";
            // Infinities are not formatted as numbers; they show as OL and -OL.
            if (Double.POSITIVE_INFINITY == afValue)
                return "OL";
            if (Double.NEGATIVE_INFINITY == afValue)
                return "-OL";
            // String.format uses the default locale, so the decimal separator may be a comma.
            return String.format(formatString,afValue);
        } catch (Exception e) {
            e.getMessage();
        }
        return "";
    }
}
