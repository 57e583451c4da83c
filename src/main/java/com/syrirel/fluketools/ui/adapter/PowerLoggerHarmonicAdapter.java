/*
 * Feeds a list of harmonic readings from a power logger, one row per channel position, with up to
 * three columns: THD voltage, THD current and harmonic content current. Rows come either from a
 * live FLKFluke173xData snapshot passed to setData or from a stored PowerMeasurementDetail passed
 * to the second constructor. The three series are looked up by name once per data change and
 * cached in fields, and getCount and getView read only those cached series. When both sources are
 * set, getCount uses the live data while getView renders the stored detail. Both constructors fill
 * two static maps, shared by every instance, that turn a channel label into a tile background and
 * a value text colour.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.PowerMeasurementDetail;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.util.HashMap;

public class PowerLoggerHarmonicAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;

    /**
     * Live snapshot; once non-null, getCount counts rows from the live series instead of the
     * stored ones.
     */
    private FLKFluke173xData mData; //Online
    /**
     * Stored measurement; set only by the second constructor, and once non-null getView always
     * renders from the stored series.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail; //OffLine

    /**
     * Live series cached by setData and replaced on each call; a null field means the snapshot has
     * no entry with that name, so it adds nothing to the count and its column stays blank.
     */
    private FLKFluke173xData.TypedValue mTHDVoltage = null;
    private FLKFluke173xData.TypedValue mTHDCurrent = null;
    private FLKFluke173xData.TypedValue mTHCCurrent = null;

    /**
     * Stored series, resolved once in the constructor and never refreshed afterwards.
     */
    private Fluke173xTypedValues mDetailTHDVoltage = null;
    private Fluke173xTypedValues mDetailTHDCurrent = null;
    private Fluke173xTypedValues mDetailTHCCurrent = null;

    /**
     * Shared by all instances, keyed by channel label. The value is a drawable resource id, or
     * null for labels such as "Total", which getView draws as a white tile; the empty label maps
     * to 0 rather than null.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<String, Integer>();
    /**
     * Colour resource ids for the value text in each row, keyed by the same channel labels as the
     * tile map.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<String, Integer>();

    /**
     * Live-mode constructor: mData and mPowerMeasurementDetail both start null, so getCount
     * returns 0 until setData supplies a snapshot.
     */
    public PowerLoggerHarmonicAdapter(Context c) {
        super();
        mContext = c;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }

    /**
     * Stored-mode constructor; the argument must be non-null with a non-null typedValues list,
     * because all three lookups iterate over it right away.
     */
    public PowerLoggerHarmonicAdapter(Context c, PowerMeasurementDetail powerMeasurementDetail) {
        super();
        mContext = c;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPowerMeasurementDetail = powerMeasurementDetail;
        mDetailTHDVoltage = getTHDVoltage(mPowerMeasurementDetail);
        mDetailTHDCurrent = getTHDCurrent(mPowerMeasurementDetail);
        mDetailTHCCurrent = getTHCCurrent(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * The snapshot must be non-null, since each lookup calls getTypedValues on it. The three
     * series are resolved before notifyDataSetChanged so the list re-reads getCount and getView
     * against the new cache rather than the old one.
     */
    public void setData(FLKFluke173xData data) {
        mData = data;
        mTHDVoltage = getTHDVoltage(mData);
        mTHDCurrent = getTHDCurrent(mData);
        mTHCCurrent = getTHCCurrent(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the longest of the three series, so a channel present in only one
        // series still gets a row. For example, series of length 3, 4 and 0 give max(3, 4) = 4,
        // then max(4, 0) = 4.
        int count = 0;
        if (mData != null) {
            int THDvolt = (mTHDVoltage != null) ? mTHDVoltage.getValues().length : 0;
            int THDCurr = (mTHDCurrent != null) ? mTHDCurrent.getValues().length : 0;
            int THCCurr = (mTHCCurrent != null) ? mTHCCurrent.getValues().length : 0;
            count = Math.max(THDvolt, THDCurr);
            count = Math.max(count, THCCurr);
        } else if (mPowerMeasurementDetail != null) {
            int THDvolt = (mDetailTHDVoltage != null) ? mDetailTHDVoltage.measValues.size() : 0;
            int THDCurr = (mDetailTHDCurrent != null) ? mDetailTHDCurrent.measValues.size() : 0;
            int THCCurr = (mDetailTHCCurrent != null) ? mDetailTHCCurrent.measValues.size() : 0;
            count = Math.max(THDvolt, THDCurr);
            count = Math.max(count, THCCurr);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing item object, so any caller that reads items through the adapter
        // gets this exception and must work from the row position instead.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it names a slot rather than a particular channel.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row records the tile's original text colours and size in its
        // tag. Reused rows keep that tag, which lets the tile section below undo colour and size
        // changes left by an earlier channel.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
            TextView tile = (TextView) convertView.findViewById(R.id.channel);
            tile.setTag(new Object[]{tile.getTextColors(), tile.getTextSize()});
        }
        // A recycled row starts with empty cells, so a column whose series is shorter stays blank.
        ((TextView) convertView.findViewById(R.id.column1)).setText("");
        ((TextView) convertView.findViewById(R.id.column2)).setText("");
        ((TextView) convertView.findViewById(R.id.column3)).setText("");

        // Stays empty when no series covers this position. The empty label maps to background 0
        // and transparent text, so the tile shows nothing.
        String channel = "";

        // Stored data takes priority here whenever it was given, even if setData has also been
        // called.
        if (mPowerMeasurementDetail != null) {
            // When the voltage series reaches this position, all three columns share one channel
            // label, taken once below.
            if (mDetailTHDVoltage != null && position < mDetailTHDVoltage.measValues.size()) {
                // Study type labels are compared ignoring case. For an Energy study the label
                // comes from the voltage entry; otherwise it comes from the THD current entry at
                // the same position, so that series must then have at least position + 1 entries.
                if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mDetailTHDVoltage != null) {
                    channel = mDetailTHDVoltage.measValues.get(position).channel;
                } else {
                    channel = mDetailTHDCurrent.measValues.get(position).channel;
                }
                TextView tv = (TextView) convertView.findViewById(R.id.column1);
                // The colour is picked by channel label, and the other columns of this row reuse
                // the same label and therefore the same colour.
                tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                tv.setContentDescription("THD Voltage " + channel);
                // Formatting of the stored value is delegated to PowerLoggerMeterAdapter so both
                // adapters show numbers the same way.
                String value = PowerLoggerMeterAdapter.getFormattedValue(mDetailTHDVoltage.measValues.get(position));
                String unit = getUnit(mDetailTHDVoltage, position);
                // Builds "value unit" and styles the two parts separately. For value "3.2" and
                // unit "%", the text is "3.2 %", the bold span covers 0 to 3 and the normal span
                // covers 4 to 5. With an empty unit the normal span is the empty range 4 to 4.
                SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv.setText(ssb);

                // The current columns are filled only when their own series reaches this position,
                // but they take the channel label from above rather than from their own entry.
                if (mDetailTHDCurrent != null && position < mDetailTHDCurrent.measValues.size()) {
                    tv = (TextView) convertView.findViewById(R.id.column2);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THD Current " + channel);
                    value = PowerLoggerMeterAdapter.getFormattedValue(mDetailTHDCurrent.measValues.get(position));
                    unit = getUnit(mDetailTHDCurrent, position);
                    ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }

                if (mDetailTHCCurrent != null && position < mDetailTHCCurrent.measValues.size()) {
                    tv = (TextView) convertView.findViewById(R.id.column3);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THC Current " + channel);
                    // Column 3 is made visible every time it is filled; no branch here hides it
                    // again.
                    tv.setVisibility(View.VISIBLE);
                    value = PowerLoggerMeterAdapter.getFormattedValue(mDetailTHCCurrent.measValues.get(position));
                    unit = getUnit(mDetailTHCCurrent, position);
                    ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }
            } else { //Some measurements do not have THD Voltage column.
                // Without a voltage entry at this position, column 1 stays blank and the label
                // comes from the THD current entry.
                if (mDetailTHDCurrent != null && position < mDetailTHDCurrent.measValues.size()) {
                    channel = mDetailTHDCurrent.measValues.get(position).channel;
                    TextView tv = (TextView) convertView.findViewById(R.id.column2);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THD Current " + channel);
                    String value = PowerLoggerMeterAdapter.getFormattedValue(mDetailTHDCurrent.measValues.get(position));
                    String unit = getUnit(mDetailTHDCurrent, position);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }
                // If harmonic content also covers this position, its channel overwrites the one
                // from THD current, so the tile shows the harmonic content label whenever both
                // exist.
                if (mDetailTHCCurrent != null && position < mDetailTHCCurrent.measValues.size()) {
                    TextView tvColumn3 = (TextView) convertView.findViewById(R.id.column3);
                    channel = mDetailTHCCurrent.measValues.get(position).channel;
                    tvColumn3.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tvColumn3.setContentDescription("THC Current " + channel);
                    tvColumn3.setVisibility(View.VISIBLE);
                    String value = PowerLoggerMeterAdapter.getFormattedValue(mDetailTHCCurrent.measValues.get(position));
                    String unit = getUnit(mDetailTHCCurrent, position);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvColumn3.setText(ssb);
                }
            }
        } else { //ON Line
            // The live path mirrors the stored one, but it reads arrays through getValues, and
            // each entry formats its own value.
            if (mTHDVoltage != null && position < mTHDVoltage.getValues().length) {
                // The study type comes from the live snapshot's status. Outside an Energy study
                // the label is read from the THD current array at this position, which must be
                // long enough.
                if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mTHDVoltage != null) {
                    channel = mTHDVoltage.getValues()[position].getChannel();
                } else {
                    channel = mTHDCurrent.getValues()[position].getChannel();
                }
                TextView tv = (TextView) convertView.findViewById(R.id.column1);
                tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                tv.setContentDescription("THD Voltage " + channel);
                String value = mTHDVoltage.getValues()[position].getFormattedValue();
                // The unit here comes from the live entry's prefix enum rather than from a stored
                // prefix code.
                String unit = getUnit(mTHDVoltage, position);
                SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv.setText(ssb);

                if (mTHDCurrent != null && position < mTHDCurrent.getValues().length) {
                    tv = (TextView) convertView.findViewById(R.id.column2);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THD Current " + channel);
                    value = mTHDCurrent.getValues()[position].getFormattedValue();
                    unit = getUnit(mTHDCurrent, position);
                    ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }

                if (mTHCCurrent != null && position < mTHCCurrent.getValues().length) {
                    tv = (TextView) convertView.findViewById(R.id.column3);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THC Current " + channel);
                    tv.setVisibility(View.VISIBLE);
                    value = mTHCCurrent.getValues()[position].getFormattedValue();
                    unit = getUnit(mTHCCurrent, position);
                    ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }
            } else { //Some measurements do not have THD Voltage column.
                // With no voltage entry at this position, the label is read from the THD current
                // array, and harmonic content overwrites it below if present.
                if (mTHDCurrent != null && position < mTHDCurrent.getValues().length) {
                    channel = mTHDCurrent.getValues()[position].getChannel();
                    TextView tv = (TextView) convertView.findViewById(R.id.column2);
                    tv.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tv.setContentDescription("THD Current " + channel);
                    String value = mTHDCurrent.getValues()[position].getFormattedValue();
                    String unit = getUnit(mTHDCurrent, position);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(ssb);
                }
                if (mTHCCurrent != null && position < mTHCCurrent.getValues().length) {
                    TextView tvColumn3 = (TextView) convertView.findViewById(R.id.column3);
                    // The harmonic content channel replaces any label from THD current, matching
                    // the stored path.
                    channel = mTHCCurrent.getValues()[position].getChannel();
                    tvColumn3.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    tvColumn3.setContentDescription("THC Current " + channel);
                    tvColumn3.setVisibility(View.VISIBLE);
                    String value = mTHCCurrent.getValues()[position].getFormattedValue();
                    String unit = getUnit(mTHCCurrent, position);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(value + " " + unit);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + 1 + unit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvColumn3.setText(ssb);
                }
            }
        }

        // The tile is restyled on every call, because a reused row may still carry another
        // channel's background, colour or size.
        TextView channelTV = (TextView) convertView.findViewById(R.id.channel);
        channelTV.setContentDescription("Harmonic Tile " + channel);
        // A null lookup covers both labels missing from the map and labels mapped to null, such as
        // "Total". Both get the white tile below, while mapped labels, including the empty label
        // with resource 0, take this branch.
        if (mChannelDrawable.get(channel) != null) {
            int resId = mChannelDrawable.get(channel);
            channelTV.setBackgroundResource(resId);
            // A recycled tile gets the layout's colour and size back before any resizing below.
            final Object[] tileDefaults = (Object[]) channelTV.getTag();
            channelTV.setTextColor((ColorStateList) tileDefaults[0]);
            // The stored size is in pixels, as returned by getTextSize, so it is restored with the
            // pixel unit to avoid scaling it a second time.
            channelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
            if (channel != null && channel.length() > 1) {
                // Smaller text for multi-character channel names
                float sp = 16;
                // The target size is 16 times the display density in pixels, for example 32 px at
                // density 2.0. Single-character labels such as "A" keep the restored layout size.
                float scaledDensity = mContext.getResources().getDisplayMetrics().density;
                channelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp*scaledDensity);
            }
        } else {
            // This branch does not restore the tag defaults; it sets black text on a white tile,
            // so the next row drawn in this view must reset them through the branch above.
            channelTV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.channel_white));
            channelTV.setTextColor(Color.BLACK);
        }
        channelTV.setText(channel);

        return convertView;
    }

    /**
     * Both maps are static, and every constructor call runs put again with the same keys and
     * values, so later instances leave the contents unchanged. Labels are grouped by colour: A,
     * AB, L1 and L12 are black; B, BC, L2 and L23 are red; C, CA, L3 and L31 are blue; N is grey.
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

        // Text colours follow the same grouping as the tiles. "Total" has no tile but gets black
        // value text.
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
        mChannelValuesDrawable.put("Dips", null);
        mChannelValuesDrawable.put("Swells", null);
        mChannelValuesDrawable.put("Interruptions", null);
    }

    private FLKFluke173xData.TypedValue getTHDVoltage(FLKFluke173xData data) {
        // Scans the live typed values in order and returns the first entry whose name is exactly
        // "THD Voltage", compared with case, or null when none matches.
        FLKFluke173xData.TypedValue typedValue = null;
        for (FLKFluke173xData.TypedValue thdVolts : data.getTypedValues()) {
            if (thdVolts.getName().equals("THD Voltage")) {
                typedValue = thdVolts;
                break;
            }
        }
        return typedValue;
    }

    //OffLine data
    private Fluke173xTypedValues getTHDVoltage(PowerMeasurementDetail data) {
        // Same lookup over the stored typedValues list, returning the first entry named exactly
        // "THD Voltage" or null.
        Fluke173xTypedValues typedValue = null;
        for (Fluke173xTypedValues thdVolts : data.typedValues) {
            if (thdVolts.name.equals("THD Voltage")) {
                typedValue = thdVolts;
                break;
            }
        }
        return typedValue;
    }

    private FLKFluke173xData.TypedValue getTHDCurrent(FLKFluke173xData data) {
        // Returns the first live entry named exactly "THD Current", or null; it feeds column 2
        // and, outside Energy studies, the row label.
        FLKFluke173xData.TypedValue typedValue = null;
        for (FLKFluke173xData.TypedValue thdCurrent : data.getTypedValues()) {
            if (thdCurrent.getName().equals("THD Current")) {
                typedValue = thdCurrent;
                break;
            }
        }
        return typedValue;
    }

    //OffLine Data
    private Fluke173xTypedValues getTHDCurrent(PowerMeasurementDetail data) {
        // Stored counterpart of the THD current lookup, with the same exact name match and the
        // same null result when nothing matches.
        Fluke173xTypedValues typedValue = null;
        for (Fluke173xTypedValues thdCurrent : data.typedValues) {
            if (thdCurrent.name.equals("THD Current")) {
                typedValue = thdCurrent;
                break;
            }
        }
        return typedValue;
    }

    private FLKFluke173xData.TypedValue getTHCCurrent(FLKFluke173xData data) {
        // The series named "Harmonic Content Current" feeds column 3, which the rows describe as
        // THC Current.
        FLKFluke173xData.TypedValue typedValue = null;
        for (FLKFluke173xData.TypedValue thcCurrent : data.getTypedValues()) {
            if (thcCurrent.getName().equals("Harmonic Content Current")) {
                typedValue = thcCurrent;
                break;
            }
        }
        return typedValue;
    }

    //OffLine Data
    private Fluke173xTypedValues getTHCCurrent(PowerMeasurementDetail data) {
        // Stored counterpart of the harmonic content lookup, returning null when the measurement
        // has no such series.
        Fluke173xTypedValues typedValue = null;
        for (Fluke173xTypedValues thcCurrent : data.typedValues) {
            if (thcCurrent.name.equals("Harmonic Content Current")) {
                typedValue = thcCurrent;
                break;
            }
        }
        return typedValue;
    }

    /**
     * The unit is shared by the whole series, while the prefix belongs to each entry. A stored
     * prefix is a string holding an integer code: it is parsed, mapped to its label and put in
     * front of the unit, so label "m" and unit "A" give "mA". A null prefix yields the bare unit,
     * and a non-numeric string makes parseInt throw NumberFormatException.
     */
    private String getUnit(Fluke173xTypedValues typedValue, int position) {
        String unit = "";
        String prefix = typedValue.measValues.get(position).prefix;
        if(prefix != null){
            unit = Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(prefix)) + typedValue.unit;
        }else{
            unit = typedValue.unit;
        }
        return unit;
    }

    /**
     * The live entry already carries its prefix as an enum, so its label is put in front of the
     * series unit directly. A null prefix leaves the bare unit.
     */
    private String getUnit(FLKFluke173xData.TypedValue typedValue, int position) {
        String unit = "";
        FLKFluke173xData.UnitsPrefix prefix = typedValue.getValues()[position].getPrefix();
        if(prefix != null){
            unit = prefix.getLabel() + typedValue.getUnit();
        }else{
            unit = typedValue.getUnit();
        }
        return unit;
    }
}
