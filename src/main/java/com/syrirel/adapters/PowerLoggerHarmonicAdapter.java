/*
 * Feeds a list of harmonic readings, one row per position, with up to three value columns (THD
 * voltage, THD current and harmonic content current) beside a coloured channel tile. Rows come
 * either from a stored PowerMeasurementDetail passed to the second constructor or from a live
 * Fluke173xData given to setData. Each source is searched for its three series by exact name, and
 * the results are cached in fields. getCount reports the longest cached series, and getView fills
 * a column only while that column's own series reaches the position. Channel names pick the value
 * colours and tile backgrounds from two static maps that every constructor refills.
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
import android.widget.TextView;

import com.syrirel.database.Fluke173xTypedValues;
import com.syrirel.database.Fluke173xValue;
import com.syrirel.database.PowerMeasurementDetail;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;

import java.util.HashMap;

public class PowerLoggerHarmonicAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to resolve colour resources, drawables and display density in
     * getView.
     */
    private final Context mContext;
    /**
     * Maps a channel name to its tile background drawable. The map is static, so all instances
     * share it, and each constructor refills it with the same values. A null value, or a name
     * missing from the map, makes getView fall back to the white tile with black text. The empty
     * name maps to 0.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<String, Integer>();
    /**
     * Maps a channel name to the colour resource for the value columns. getView passes the
     * looked-up value straight to getColor, so any channel that reaches a column needs an entry
     * here.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<String, Integer>();

    /**
     * Live reading set by setData. When it is non-null, getCount sizes the list from it.
     */
    private Fluke173xData mData;
    /**
     * Stored measurement given to the second constructor. getView checks it before mData, so once
     * it is set the stored series are the ones drawn.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;

    /**
     * Series cached from mData by setData, so getCount and getView need not search the typed
     * values on each call. Each is null when the reading has no series of that name.
     */
    private Fluke173xData.TypedValue mTHDVoltage = null;
    private Fluke173xData.TypedValue mTHDCurrent = null;
    private Fluke173xData.TypedValue mTHCCurrent = null;

    /**
     * The same three series, cached once from mPowerMeasurementDetail in the second constructor
     * and not looked up again.
     */
    private Fluke173xTypedValues mDetailTHDVoltage;
    private Fluke173xTypedValues mDetailTHDCurrent;
    private Fluke173xTypedValues mDetailTHCCurrent;

    private final LayoutInflater mInflater;

    /**
     * Text size and colours read from the channel view of the most recently inflated row. getView
     * restores them on recycled rows whose tile was restyled for a multi-character or unmapped
     * channel. Both stay unset until getView inflates its first row.
     */
    private float mChannelTextSize;
    private ColorStateList mChannelTextColors;

    /**
     * Starts with no data, so getCount returns 0 until setData supplies a live reading.
     */
    public PowerLoggerHarmonicAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }

    /**
     * Binds a stored measurement for the adapter's lifetime. data must be non-null, because the
     * three lookups read its typedValues at once. Each lookup yields null for a series the
     * measurement lacks.
     */
    public PowerLoggerHarmonicAdapter(Context context,
            PowerMeasurementDetail data) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPowerMeasurementDetail = data;
        // The lookups run only here, so every later row reads these cached series.
        mDetailTHDVoltage = getTHDVoltage(mPowerMeasurementDetail);
        mDetailTHDCurrent = getTHDCurrent(mPowerMeasurementDetail);
        mDetailTHCCurrent = getTHCCurrent(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * Replaces the live reading and caches its three series before notifyDataSetChanged, so the
     * list redraws against the new references. data must be non-null, because the lookups read its
     * typed values straight away.
     */
    public void setData(Fluke173xData data) {
        mData = data;
        mTHDVoltage = getTHDVoltage(mData);
        mTHDCurrent = getTHDCurrent(mData);
        mTHCCurrent = getTHCCurrent(mData);
        notifyDataSetChanged();
    }

    /**
     * The row count is the length of the longest series, so shorter series leave trailing cells
     * blank. For example, 4 voltage values, 3 current values and no harmonic content series give 4
     * rows. With neither source set, the count is 0.
     */
    public int getCount() {
        int count = 0;
        // The live reading is checked before the stored detail here.
        if (mData != null) {
            count = Math
                    .max(Math.max((mTHDVoltage != null ? mTHDVoltage.getValues().length : 0),
                            (mTHDCurrent != null ? mTHDCurrent.getValues().length : 0)),
                            (mTHCCurrent != null ? mTHCCurrent.getValues().length : 0));
        } else if (mPowerMeasurementDetail != null) {
            // Stored series hold their values in lists and live ones in arrays, hence size() here
            // against length above.
            count = Math
                    .max(Math.max((mDetailTHDVoltage != null ? mDetailTHDVoltage.measValues.size()
                            : 0),
                            (mDetailTHDCurrent != null ? mDetailTHDCurrent.measValues.size() : 0)),
                            (mDetailTHCCurrent != null ? mDetailTHCCurrent.measValues.size() : 0));
        }
        return count;
    }

    /**
     * Rows have no item object. Any caller that asks for one, such as
     * AdapterView.getItemAtPosition, gets this exception.
     */
    public Object getItem(int position) {
        throw new UnsupportedOperationException("getItem is not supported");
    }

    /**
     * The position itself serves as the row id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is given and clears the three value columns. It then fills them
     * from the stored detail if present, otherwise from the live reading, and finally styles the
     * channel tile with the name picked up along the way.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Recycled rows keep any colour, visibility and text size that this call does not
        // overwrite. A column whose series is shorter than the position stays empty.
        if (vi == null) {
            // With attachToRoot false, the list adds the row itself, while passing parent still
            // applies its layout parameters.
            vi = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
            TextView newChannelView = (TextView) vi.findViewById(R.id.channel);
            // These are read from a freshly inflated view, so they hold the layout's own values
            // before any restyling below.
            mChannelTextSize = newChannelView.getTextSize();
            mChannelTextColors = newChannelView.getTextColors();
        }
        ((TextView) vi.findViewById(R.id.column1)).setText("");
        ((TextView) vi.findViewById(R.id.column2)).setText("");
        ((TextView) vi.findViewById(R.id.column3)).setText("");
        // Stays empty when no series reaches the position. The empty name maps to drawable 0, so
        // the tile's background is removed and its text is set to an empty string.
        String channelName = "";
        // Stored detail first. The live branch below mirrors this one, but it reads arrays through
        // getters and lets values format themselves.
        if (mPowerMeasurementDetail != null) {
            // A voltage value at this position selects the full layout, with voltage in column 1
            // and the other two columns beside it. Otherwise the else branch fills only the
            // current columns.
            if (mDetailTHDVoltage != null && position < mDetailTHDVoltage.measValues.size()) {
                // For an energy study, the tile shows the voltage channel. For any other study
                // type it shows the current series' channel at the same position. Either name then
                // colours all three columns.
                if (mPowerMeasurementDetail.status.studyType
                        .equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel())
                        && mDetailTHDVoltage != null) {
                    channelName = mDetailTHDVoltage.measValues.get(position).channel;
                } else {
                    channelName = mDetailTHDCurrent.measValues.get(position).channel;
                }
                // THD Voltage
                TextView column1THDVoltage = (TextView) vi.findViewById(R.id.column1);
                // The colour resource id is looked up by channel name and resolved through the
                // context's resources.
                column1THDVoltage.setTextColor(mContext.getResources().getColor(
                        mChannelValuesDrawable.get(channelName)));
                // Spoken label for accessibility, for example "THD Voltage A".
                column1THDVoltage
                        .setContentDescription(new StringBuilder().append("THD Voltage ")
                                .append(channelName).toString());
                // Same index as the channel, so each column shows the value at this row's position
                // in its own series.
                Fluke173xValue value = mDetailTHDVoltage.measValues.get(position);
                // Stored values are formatted by the shared helper in PowerLoggerMeterAdapter,
                // whereas live values format themselves.
                String tHDVoltage = PowerLoggerMeterAdapter.getFormattedValue(value);
                // The unit is rebuilt for each value because each value carries its own prefix.
                String unit = getUnit(mDetailTHDVoltage, position);
                // The text is the value, a space, then the prefixed unit. For value "1.5" and unit
                // "V", the text is "1.5 V", and the bold span below covers indices 0 to 3, which
                // is "1.5".
                SpannableStringBuilder stringBuilderTHDVoltage = new SpannableStringBuilder(
                        new StringBuilder().append(tHDVoltage).append(" ").append(unit).toString());
                stringBuilderTHDVoltage.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        tHDVoltage.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                stringBuilderTHDVoltage.setSpan(new StyleSpan(Typeface.NORMAL),
                        tHDVoltage.length() + 1,
                        tHDVoltage.length() + unit.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                column1THDVoltage.setText(stringBuilderTHDVoltage);

                // THD Current
                if (mDetailTHDCurrent != null && position < mDetailTHDCurrent.measValues.size()) {
                    TextView column2THDCurrent = (TextView) vi.findViewById(R.id.column2);
                    column2THDCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column2THDCurrent.setContentDescription(new StringBuilder()
                            .append("THD Current ").append(channelName).toString());
                    Fluke173xValue tHDCurrentValue = mDetailTHDCurrent.measValues.get(position);
                    String tHDCurrent = PowerLoggerMeterAdapter.getFormattedValue(tHDCurrentValue);
                    unit = getUnit(mDetailTHDCurrent, position);
                    SpannableStringBuilder stringBuilderTHDCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHDCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHDCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHDCurrent.length() + 1,
                            tHDCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2THDCurrent.setText(stringBuilderTHDCurrent);
                }

                // THC Current
                if (mDetailTHCCurrent != null && position < mDetailTHCCurrent.measValues.size()) {
                    TextView column3THCCurrent = (TextView) vi.findViewById(R.id.column3);
                    column3THCCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column3THCCurrent.setContentDescription(new StringBuilder()
                            .append("THC Current ").append(channelName).toString());
                    // Column 3 is made visible whenever it receives a value. Nothing in this
                    // adapter hides it.
                    column3THCCurrent.setVisibility(View.VISIBLE);
                    Fluke173xValue tHCCurrentValue = mDetailTHCCurrent.measValues.get(position);
                    String tHCCurrent = PowerLoggerMeterAdapter.getFormattedValue(tHCCurrentValue);
                    unit = getUnit(mDetailTHCCurrent, position);
                    SpannableStringBuilder stringBuilderTHCCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHCCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHCCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHCCurrent.length() + 1,
                            tHCCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column3THCCurrent.setText(stringBuilderTHCCurrent);
                }
            } else {
                // With no voltage value here, the channel comes from the current series. The
                // harmonic content block below may overwrite it, in which case the tile shows that
                // series' channel.
                if (mDetailTHDCurrent != null && position < mDetailTHDCurrent.measValues.size()) {
                    channelName = mDetailTHDCurrent.measValues.get(position).channel;
                    // THD Current
                    TextView column2THDCurrent = (TextView) vi.findViewById(R.id.column2);
                    column2THDCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column2THDCurrent.setContentDescription(new StringBuilder()
                            .append("THD Current ").append(channelName).toString());
                    Fluke173xValue tHDCurrentValue = mDetailTHDCurrent.measValues.get(position);
                    String tHDCurrent = PowerLoggerMeterAdapter.getFormattedValue(tHDCurrentValue);
                    String unit = getUnit(mDetailTHDCurrent, position);
                    SpannableStringBuilder stringBuilderTHDCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHDCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHDCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHDCurrent.length() + 1,
                            tHDCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2THDCurrent.setText(stringBuilderTHDCurrent);
                }

                // THC Current
                if (mDetailTHCCurrent != null && position < mDetailTHCCurrent.measValues.size()) {
                    TextView column3THCCurrent = (TextView) vi.findViewById(R.id.column3);
                    // Replaces any name taken from the current series. This colour applies to
                    // column 3 only.
                    channelName = mDetailTHCCurrent.measValues.get(position).channel;
                    column3THCCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column3THCCurrent.setContentDescription(new StringBuilder()
                            .append("THC Current ").append(channelName).toString());
                    column3THCCurrent.setVisibility(View.VISIBLE);
                    Fluke173xValue tHCCurrentValue = mDetailTHCCurrent.measValues.get(position);
                    String tHCCurrent = PowerLoggerMeterAdapter.getFormattedValue(tHCCurrentValue);
                    String unit = getUnit(mDetailTHCCurrent, position);
                    SpannableStringBuilder stringBuilderTHCCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHCCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHCCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHCCurrent.length() + 1,
                            tHCCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column3THCCurrent.setText(stringBuilderTHCCurrent);
                }
            }
        } else {
            // Reached only without a stored detail. getCount is 0 until setData runs, so mData is
            // set by the time rows are drawn here.
            if (mTHDVoltage != null && position < mTHDVoltage.getValues().length) {
                // The study type comes from the reading's status and is compared with the energy
                // label ignoring case, as in the stored branch.
                if (mData.getStatus().getStudyType().getLabel()
                        .equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel())
                        && mTHDVoltage != null) {
                    channelName = mTHDVoltage.getValues()[position].getChannel();
                } else {
                    channelName = mTHDCurrent.getValues()[position].getChannel();
                }

                // THD Voltage
                TextView column1THDVoltage = (TextView) vi.findViewById(R.id.column1);
                column1THDVoltage.setTextColor(mContext.getResources().getColor(
                        mChannelValuesDrawable.get(channelName)));
                column1THDVoltage
                        .setContentDescription(new StringBuilder().append("THD Voltage ")
                                .append(channelName).toString());
                Fluke173xData.Value value = mTHDVoltage.getValues()[position];
                // Live values carry their own formatting, unlike the stored branch.
                String tHDVoltage = value.getFormattedValue();
                // Chooses the overload that reads the live value's UnitsPrefix instead of parsing
                // a prefix string.
                String unit = getUnit(mTHDVoltage, position);
                SpannableStringBuilder stringBuilderTHDVoltage = new SpannableStringBuilder(
                        new StringBuilder().append(tHDVoltage).append(" ").append(unit).toString());
                stringBuilderTHDVoltage.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        tHDVoltage.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                stringBuilderTHDVoltage.setSpan(new StyleSpan(Typeface.NORMAL),
                        tHDVoltage.length() + 1,
                        tHDVoltage.length() + unit.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                column1THDVoltage.setText(stringBuilderTHDVoltage);

                // THD Current
                if (mTHDCurrent != null && position < mTHDCurrent.getValues().length) {
                    TextView column2THDCurrent = (TextView) vi.findViewById(R.id.column2);
                    column2THDCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column2THDCurrent.setContentDescription(new StringBuilder()
                            .append("THD Current ").append(channelName).toString());
                    Fluke173xData.Value tHDCurrentValue = mTHDCurrent.getValues()[position];
                    String tHDCurrent = tHDCurrentValue.getFormattedValue();
                    unit = getUnit(mTHDCurrent, position);
                    SpannableStringBuilder stringBuilderTHDCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHDCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHDCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHDCurrent.length() + 1,
                            tHDCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2THDCurrent.setText(stringBuilderTHDCurrent);
                }

                // THC Current
                if (mTHCCurrent != null && position < mTHCCurrent.getValues().length) {
                    TextView column3THCCurrent = (TextView) vi.findViewById(R.id.column3);
                    column3THCCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column3THCCurrent.setContentDescription(new StringBuilder()
                            .append("THC Current ").append(channelName).toString());
                    column3THCCurrent.setVisibility(View.VISIBLE);
                    Fluke173xData.Value tHCCurrentValue = mTHCCurrent.getValues()[position];
                    String tHCCurrent = tHCCurrentValue.getFormattedValue();
                    unit = getUnit(mTHCCurrent, position);
                    SpannableStringBuilder stringBuilderTHCCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHCCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHCCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.NORMAL), 
                            tHCCurrent.length() + 1,
                            tHCCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column3THCCurrent.setText(stringBuilderTHCCurrent);
                }
            } else {
                // Same current-only layout as in the stored branch, used for a position past the
                // end of the voltage series.
                if (mTHDCurrent != null && position < mTHDCurrent.getValues().length) {
                    channelName = mTHDCurrent.getValues()[position].getChannel();
                    // THD Current
                    TextView column2THDCurrent = (TextView) vi.findViewById(R.id.column2);
                    column2THDCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column2THDCurrent.setContentDescription(new StringBuilder()
                            .append("THD Current ").append(channelName).toString());
                    Fluke173xData.Value tHDCurrentValue = mTHDCurrent.getValues()[position];
                    String tHDCurrent = tHDCurrentValue.getFormattedValue();
                    String unit = getUnit(mTHDCurrent, position);
                    SpannableStringBuilder stringBuilderTHDCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHDCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHDCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHDCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHDCurrent.length() + 1,
                            tHDCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2THDCurrent.setText(stringBuilderTHDCurrent);
                }

                // THC Current
                if (mTHCCurrent != null && position < mTHCCurrent.getValues().length) {
                    TextView column3THCCurrent = (TextView) vi.findViewById(R.id.column3);
                    // As in the stored branch, this replaces the channel taken from the current
                    // series, so the tile shows the harmonic content channel.
                    channelName = mTHCCurrent.getValues()[position].getChannel();
                    column3THCCurrent.setTextColor(mContext.getResources().getColor(
                            mChannelValuesDrawable.get(channelName)));
                    column3THCCurrent.setContentDescription(new StringBuilder()
                            .append("THC Current ").append(channelName).toString());
                    column3THCCurrent.setVisibility(View.VISIBLE);
                    Fluke173xData.Value tHCCurrentValue = mTHCCurrent.getValues()[position];
                    String tHCCurrent = tHCCurrentValue.getFormattedValue();
                     String unit = getUnit(mTHCCurrent, position);
                    SpannableStringBuilder stringBuilderTHCCurrent = new SpannableStringBuilder(
                            new StringBuilder().append(tHCCurrent).append(" ").append(unit)
                                    .toString());
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            tHCCurrent.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    stringBuilderTHCCurrent.setSpan(new StyleSpan(Typeface.NORMAL),
                            tHCCurrent.length() + 1,
                            tHCCurrent.length() + unit.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column3THCCurrent.setText(stringBuilderTHCCurrent);
                }
            }
        }

        // Tile styling runs for every row, including rows where no column was filled.
        TextView channelView = (TextView) vi.findViewById(R.id.channel);
        // Accessibility label such as "Harmonic Tile B".
        channelView.setContentDescription(new StringBuilder().append("Harmonic Tile ")
                .append(channelName).toString());
        // A non-null mapped drawable gives a coloured tile. The empty name maps to 0, which
        // setBackgroundResource treats as removing the background.
        if (mChannelDrawable.get(channelName) != null) {
            channelView.setBackgroundResource(mChannelDrawable.get(channelName));
            // Restores the layout's colours on a recycled row that an unmapped channel may have
            // turned black.
            channelView.setTextColor(mChannelTextColors);
            // Multi-character names such as AB or L12 get 16 dp converted to pixels. At density
            // 2.0 that is 32 px. Single-letter names keep the layout's size.
            if (channelName != null && channelName.length() > 1) {
                float textsize = 16.0f;
                float density = mContext.getResources().getDisplayMetrics().density;
                textsize = textsize * density;
                channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            } else {
                // Restores the layout size on a recycled row that may have shown a longer name.
                channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mChannelTextSize);
            }
        } else {
            // Reached for names mapped to null, such as Total, Dips, Swells and Interruptions, and
            // for names missing from the map. Text size is left as the recycled row had it.
            channelView.setBackground(mContext.getResources().getDrawable(
                    R.drawable.channel_white));
            channelView.setTextColor(Color.BLACK);
        }
        // Set last, after the background, colour and size are settled.
        channelView.setText(channelName);
        return vi;
    }

    /**
     * Fills the two static maps. Repeated calls rewrite the same entries, so creating several
     * adapters leaves the maps unchanged. Channels share colours by group: A, AB, L1 and L12
     * black; B, BC, L2 and L23 red; C, CA, L3 and L31 blue; N grey.
     */
    private void setChannelDrawable() {
        // The entry is non-null, so getView takes the coloured branch for the empty name, and the
        // background call with 0 then clears the tile.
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
        // Null entries send these names to the white tile in getView.
        mChannelDrawable.put("Total", null);
        mChannelDrawable.put("Dips", null);
        mChannelDrawable.put("Swells", null);
        mChannelDrawable.put("Interruptions", null);

        // An empty channel name resolves to a transparent text colour.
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
        // Total values are drawn in black, while Total's tile falls back to white because its
        // drawable entry is null.
        mChannelValuesDrawable.put("Total", R.color.black);
        mChannelValuesDrawable.put("Dips", null);
        mChannelValuesDrawable.put("Swells", null);
        mChannelValuesDrawable.put("Interruptions", null);
    }

    /**
     * Linear scan for the first series whose name matches exactly, case included. It returns null
     * when none matches, which the row code treats as an absent column.
     */
    private Fluke173xData.TypedValue getTHDVoltage(Fluke173xData data) {
        for (Fluke173xData.TypedValue type : data.getTypedValues()) {
            if (type.getName().equals("THD Voltage")) {
                return type;
            }
        }
        return null;
    }

    /**
     * Same search over a stored measurement's typedValues, matching the name field.
     */
    private Fluke173xTypedValues getTHDVoltage(PowerMeasurementDetail detail) {
        for (Fluke173xTypedValues type : detail.typedValues) {
            if (type.name.equals("THD Voltage")) {
                return type;
            }
        }
        return null;
    }

    private Fluke173xData.TypedValue getTHDCurrent(Fluke173xData data) {
        for (Fluke173xData.TypedValue type : data.getTypedValues()) {
            if (type.getName().equals("THD Current")) {
                return type;
            }
        }
        return null;
    }

    private Fluke173xTypedValues getTHDCurrent(PowerMeasurementDetail detail) {
        for (Fluke173xTypedValues type : detail.typedValues) {
            if (type.name.equals("THD Current")) {
                return type;
            }
        }
        return null;
    }

    private Fluke173xData.TypedValue getTHCCurrent(Fluke173xData data) {
        for (Fluke173xData.TypedValue type : data.getTypedValues()) {

            // The harmonic content current series backs the third column.
            if (type.getName().equals("Harmonic Content Current")) {
                return type;
            }
        }
        return null;
    }

    private Fluke173xTypedValues getTHCCurrent(PowerMeasurementDetail detail) {
        for (Fluke173xTypedValues type : detail.typedValues) {

            if (type.name.equals("Harmonic Content Current")) {
                return type;
            }
        }
        return null;
    }

    /**
     * Builds the unit label for one stored value. Its prefix text is parsed as an integer code,
     * turned into a label by Fluke173xData.UnitsPrefix, and joined to the series unit with no
     * space. A null prefix gives the bare unit. A prefix that is not a decimal integer makes
     * parseInt throw NumberFormatException.
     */
    private String getUnit(final Fluke173xTypedValues valuables, int position) {
        Fluke173xValue value = valuables.measValues.get(position);
        final String prefix = value.prefix;
        if (prefix != null) {
            return Fluke173xData.UnitsPrefix
                    .getPrefixLabel(Integer.parseInt(prefix)) + valuables.unit;
        } else {
            return valuables.unit;
        }
    }

    /**
     * Live counterpart: the value already holds a UnitsPrefix, whose label is joined to the series
     * unit without a space. A null prefix leaves the unit alone. position must lie within the
     * value array.
     */
    private String getUnit(final Fluke173xData.TypedValue valuables, int position) {
        Fluke173xData.Value value = valuables.getValues()[position];
        final Fluke173xData.UnitsPrefix prefix = value.getPrefix();
        if (prefix != null) {
            return prefix.getLabel() + valuables.getUnit();
        } else {
            return valuables.getUnit();
        }
    }
}
