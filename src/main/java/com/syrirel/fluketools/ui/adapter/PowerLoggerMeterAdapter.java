/*
 * Turns power-logger readings into list rows of R.layout.fluke173x_data_layout, each pairing a
 * voltage in column 1 with a current, a frequency or an invalid marker in column 2, under a
 * coloured channel tile. Data comes either from a stored PowerMeasurementDetail passed to the
 * second constructor or from a live FLKFluke173xData passed to setData. The constructor or setData
 * finds the Voltage, Current and Frequency vectors once, and getCount and getView read only those
 * cached vectors. Channel names select a tile background and a text colour from two static maps
 * that setChannelDrawable fills and that every instance shares.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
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

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.Fluke173xValue;
import com.syrirel.fluketools.database.PowerMeasurementDetail;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.util.HashMap;

/**
 * Adapter to format fluke 173x data for display
 * Converts FLKFluke173xData or a PowerMeasurementDetail into a list of View (R.layout.fluke173x_data_layout).
 */

public class PowerLoggerMeterAdapter extends BaseAdapter {
    /**
     * Shown when a value is NaN or exactly -1 after scaling, for a current whose channel differs
     * from the row's channel in a split-phase energy study, and as the voltage on split-phase
     * filler rows.
     */
    public static final String INVALID_READING = "----";
    /**
     * Returned by getFormattedValue when formatting throws, and written into column 1 at the start
     * of each getView so a recycled row does not keep old text.
     */
    public static final String BLANK_READING = "";
    /**
     * Returned for positive infinity; UNDER_RANGE_READING below is returned for negative infinity.
     */
    public static final String OVER_RANGE_READING = "OL";
    public static final String UNDER_RANGE_READING = "-OL";

    /**
     * Obtained once in each constructor from the context and then used by getView to inflate rows
     * that cannot be recycled.
     */
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Static, so all instances read and write the same maps, and each constructor puts the same
     * entries again. Keys are channel names and values are drawable resources for the tile
     * background.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
    /**
     * Channel name to colour resource for the reading text. getColor takes an int, so a channel
     * used for a column must map to a non-null entry.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<>();

    /**
     * Live snapshot from setData; it stays null when the adapter is built from a stored detail.
     */
    private FLKFluke173xData mData;
    /**
     * These three are taken from mData by setData and stay null when the snapshot has no vector
     * with that exact name.
     */
    private FLKFluke173xData.TypedValue mVoltage = null;
    private FLKFluke173xData.TypedValue mCurrent = null;
    private FLKFluke173xData.TypedValue mFrequency = null;

    /**
     * Stored measurement set only by the second constructor. When it is non-null, getView renders
     * it even if setData has also been called.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;
    /**
     * Vectors from the stored detail, found once in the constructor; each is null if no vector has
     * that name.
     */
    private Fluke173xTypedValues mDetailVoltage;
    private Fluke173xTypedValues mDetailCurrent;
    private Fluke173xTypedValues mDetailFrequency;

    /**
     * True for an ENERGY study on SPLIT_PHASE topology. It adds one row in getCount and turns the
     * rows past the currents into repeated-current rows.
     */
    private boolean isSplitPhaseEnergyStudy;

    /**
     * Leaves both data sources null, so getCount returns 0 and no row is drawn until setData is
     * called.
     */
    public PowerLoggerMeterAdapter(Context context)
    {
        mContext = context;

        // Cache the LayoutInflate to avoid asking for one each time
        // a view is created.
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setChannelDrawable();

        // Tells any attached list to read the count again; with no data it reads 0.
        notifyDataSetChanged();
    }

    /**
     * powerMeasurementDetail, its status and the status text fields must be non-null, since all of
     * them are read straight away.
     */
    public PowerLoggerMeterAdapter(Context context, PowerMeasurementDetail powerMeasurementDetail)
    {
        mContext = context;

        // Cache the LayoutInflate to avoid asking for one each time
        // a view is created.
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPowerMeasurementDetail = powerMeasurementDetail;

        // The stored status holds study type and topology as the text of the enum numeric values,
        // so they are compared with String.valueOf(getValue()), whereas setData compares the live
        // labels.
        isSplitPhaseEnergyStudy = mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue()))
                && mPowerMeasurementDetail.status.topology.equalsIgnoreCase(String.valueOf(Fluke173xData.Topology.SPLIT_PHASE.getValue()));

        // The lookups scan typedValues now; getCount and getView then use these references and
        // never search again.
        mDetailVoltage = getVoltage(mPowerMeasurementDetail);
        mDetailCurrent = getCurrent(mPowerMeasurementDetail);
        mDetailFrequency = getFrequency(mPowerMeasurementDetail);

        // Must run before any row is drawn, because getView reads both maps for every row.
        setChannelDrawable();

        notifyDataSetChanged();
    }

    /*
    Adapter Data Setter.
    Stores the data in mData and calls notifyDataSetChanged().
     */
    public void setData(FLKFluke173xData data)
    {
        // data must be non-null: its status and typed values are read on the next lines.
        mData = data;
        // ENERGY>SPLIT_PHASE Study is a special case: it gets one extra line, and the
        // lines past the current readings show an invalid voltage next to the current.
        isSplitPhaseEnergyStudy = mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) &&
                mData.getStatus().getTopology().getLabel().equalsIgnoreCase(Fluke173xData.Topology.SPLIT_PHASE.getLabel());
        // Every call replaces all three vectors, so a vector missing from the new snapshot becomes
        // null rather than keeping the old one.
        mVoltage = getVoltage(mData);
        mCurrent = getCurrent(mData);
        mFrequency = getFrequency(mData);
        // Makes the list call getCount and getView again against the new vectors.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the larger of the voltage entries and the current-plus-frequency entries,
        // plus one for split-phase energy. Example: 3 voltages, 3 currents and 1 frequency give
        // max(4, 3) = 4 rows. In split-phase energy, 2 voltages, 2 currents and 1 frequency give
        // max(3, 2) + 1 = 4.
        int count = 0;
        // Live data is checked before the stored detail here, while getView checks the stored
        // detail first.
        if(mData != null) {
            int voltageCount = 0;
            int currentFrequencyCount = 0;
            currentFrequencyCount += (mCurrent != null) ? mCurrent.getValues().length : 0;
            currentFrequencyCount += (mFrequency != null) ? mFrequency.getValues().length : 0;
            voltageCount += (mVoltage != null) ? mVoltage.getValues().length : 0;
            int max = Math.max(currentFrequencyCount, voltageCount);
            // The extra row lets getView show a repeated-current row before the final frequency
            // row; getView tests position < getCount() - 1 to tell them apart.
            if (isSplitPhaseEnergyStudy)
                max++;
            count = max;
        }
        else if(mPowerMeasurementDetail != null){
            // The stored branch counts list sizes with the same rule as the live branch counts
            // array lengths.
            int voltageCount = 0;
            int currentFrequencyCount = 0;
            currentFrequencyCount += (mDetailCurrent != null) ? mDetailCurrent.measValues.size() : 0;
            currentFrequencyCount += (mDetailFrequency != null) ? mDetailFrequency.measValues.size() : 0;
            voltageCount += (mDetailVoltage != null) ? mDetailVoltage.measValues.size() : 0;
            int max = Math.max(currentFrequencyCount, voltageCount);
            if (isSplitPhaseEnergyStudy)
                max++;
            count = max;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built directly from the cached vectors, so there is no item object and any
        // caller of getItem gets this exception.
        throw new UnsupportedOperationException("getItem is not supported");

    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused. Otherwise the row is inflated against parent for its
        // layout params but not attached, because the list adds it.
        final View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
        } else {
            view = convertView;
        }
        // Current-only and frequency rows leave column 1 unset, so a recycled row's text is
        // cleared first.
        ((TextView) view.findViewById(R.id.column1)).setText(BLANK_READING);

        // Each branch that fills a column overwrites channel. Its final value labels, colours and
        // sizes the tile at the end, so the last branch that runs decides the tile.
        String channel = BLANK_READING;
        // Branches below are separate ifs, not else-ifs, so more than one can run for the same
        // row; later ones overwrite column 2 and channel.
        if(mPowerMeasurementDetail != null){
            if (mDetailVoltage != null && position < mDetailVoltage.measValues.size()) {
                // Column 1 takes its channel from the voltage in an energy study and from the
                // current otherwise. The stored study type is compared with the enum's numeric
                // value as text, not with its label. Without a current entry at this position the
                // voltage channel is used.
                if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.ENERGY.getValue())) &&
                        mDetailVoltage != null)
                    channel = mDetailVoltage.measValues.get(position).channel;
                else if (mDetailCurrent != null && position < mDetailCurrent.measValues.size())
                    channel = mDetailCurrent.measValues.get(position).channel;
                else
                    channel = mDetailVoltage.measValues.get(position).channel;

            /* Set column 1 parameters */
                TextView column1 = (TextView) view.findViewById(R.id.column1);
                // The colour comes from the channel chosen above, so in an energy study a voltage
                // row is coloured by its own phase.
                column1.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                // The content description gives accessibility services the quantity and the
                // channel, since the text holds only the value and unit.
                column1.setContentDescription("Voltage " + channel);

                // Stored values are formatted by this class's static helper; the unit comes from
                // the prefix stored on the same entry.
                String value = getFormattedValue(mDetailVoltage.measValues.get(position));
                String unit = getUnit(mDetailVoltage, position);
                // The text is the value, one space and the unit, for example "230.1 V". The first
                // span makes the value bold and the second styles the part after the space
                // normally.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);

                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                column1.setText(spannableStringBuilder);

            /*
            * If the current is present for this line, set column 2 parameters.
            */
                if (mDetailCurrent != null && position < mDetailCurrent.measValues.size()) {
                    // In a LOAD study column 2 takes the current's own channel, so its colour can
                    // differ from column 1. Otherwise it keeps the channel chosen for column 1.
                    if (mPowerMeasurementDetail.status.studyType.equalsIgnoreCase(String.valueOf(Fluke173xData.StudyType.LOAD.getValue())) && mDetailCurrent != null)
                        channel = mDetailCurrent.measValues.get(position).channel;
                    // A blank channel falls back to the voltage channel of this row.
                    if (channel.length() == 0  && mDetailVoltage != null)
                        channel = mDetailVoltage.measValues.get(position).channel;

                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column2.setContentDescription("Current " + channel);
                    value = getFormattedValue(mDetailCurrent.measValues.get(position));
                    // In split-phase energy, a current whose channel differs from the row's
                    // channel is replaced by INVALID_READING, and the real value is shown on a
                    // later filler row.
                    value = (isSplitPhaseEnergyStudy && !channel.equalsIgnoreCase(mDetailCurrent.measValues.get(position).channel)) ? INVALID_READING : value;
                    unit = getUnit(mDetailCurrent, position);

                    spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    column2.setText(spannableStringBuilder);
                }
            }

        /*
        * No voltage for this line, but there is one current present.
        */
            if (mDetailVoltage != null && mDetailCurrent != null && position >= mDetailVoltage.measValues.size() && position < mDetailCurrent.measValues.size()) {
                // The voltage vector ended before this row. Column 1 stays blank from the reset at
                // the top, and column 2 shows this row's current under its own channel.
                channel = mDetailCurrent.measValues.get(position).channel;
                TextView column2 = (TextView) view.findViewById(R.id.column2);
                column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                column2.setContentDescription("Current " + channel);

                String value = getFormattedValue(mDetailCurrent.measValues.get(position));
                String unit = getUnit(mDetailCurrent, position);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                column2.setText(spannableStringBuilder);
            }

        /*
        * No voltage at all, just current readings.
        */
            if (mDetailVoltage == null && mDetailCurrent != null && position < mDetailCurrent.measValues.size()) {
                // With no voltage vector, each row up to the current count shows only a current in
                // column 2.
                channel = mDetailCurrent.measValues.get(position).channel;
                TextView column2 = (TextView) view.findViewById(R.id.column2);
                column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                column2.setContentDescription("Current " + channel);

                String value = getFormattedValue(mDetailCurrent.measValues.get(position));
                String unit = getUnit(mDetailCurrent, position);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                column2.setText(spannableStringBuilder);
            }

        /*
        * Lines past the current readings.
        * In an ENERGY>SPLIT_PHASE Study, every line but the last repeats the previous
        * current with an invalid voltage in column 1.
        * Otherwise column 2 shows the frequency.
        */
            if (mDetailCurrent != null && position >= mDetailCurrent.measValues.size()) {
                // getCount() - 1 is the extra split-phase row. Rows before it show the current at
                // position - 1. Example with 2 currents and a count of 4: position 2 repeats
                // current 1 with an invalid voltage, and position 3 shows the frequency.
                if (isSplitPhaseEnergyStudy && position < getCount() - 1) {
                    // The repeated row takes the previous current's channel for both columns and
                    // for the tile.
                    channel = mDetailCurrent.measValues.get(position - 1).channel;
                    TextView column1 = (TextView) view.findViewById(R.id.column1);
            /* Set column 1 parameters */
                    column1.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column1.setContentDescription("Voltage " + channel);


                    // The unit is read from mDetailVoltage at position - 1, so the voltage vector
                    // must be present and have an entry there.
                    String unit = getUnit(mDetailVoltage, position - 1);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(INVALID_READING + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, INVALID_READING.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), INVALID_READING.length() + 1, INVALID_READING.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column1.setText(spannableStringBuilder);

            /* Set column 2 parameters */
                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column2.setContentDescription("Current " + channel);

                    // This shows the same current value as the previous row, which is the one
                    // replaced by INVALID_READING in a split-phase energy study.
                    String value = getFormattedValue(mDetailCurrent.measValues.get(position - 1));
                    unit = getUnit(mDetailCurrent, position - 1);

                    spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2.setText(spannableStringBuilder);
                } else {
                    // The text colour of column 2 is not set here, so it keeps the view's current
                    // colour. channel is whatever an earlier branch left, or blank if none ran.
                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setContentDescription("Frequency " + channel);

                    // Only the first frequency entry is shown on every frequency row, so
                    // mDetailFrequency must be non-null and non-empty.
                    String value = getFormattedValue(mDetailFrequency.measValues.get(0));
                    String unit = getUnit(mDetailFrequency, 0);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2.setText(spannableStringBuilder);
                }
            }
        }
        else {
            // The live branch has the same structure as the stored branch but reads arrays from
            // the SDK objects.
            if ( mVoltage != null && position < mVoltage.getValues().length) {
                // Live data compares study type labels, while the stored detail compares numeric
                // values as text. Without a current entry at this position the voltage channel is
                // used.
                if (mData.getStatus().getStudyType().getLabel().equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mVoltage != null)
                    channel = mVoltage.getValues()[position].getChannel();
                else if (mCurrent != null && position < mCurrent.getValues().length)
                    channel = mCurrent.getValues()[position].getChannel();
                else
                    channel = mVoltage.getValues()[position].getChannel();

            /* Set column 1 parameters */
                TextView column1 = (TextView) view.findViewById(R.id.column1);
                column1.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                column1.setContentDescription("Voltage " + channel);

                // Live values format themselves through the SDK value's getFormattedValue, not the
                // static helper of this class.
                String value = mVoltage.getValues()[position].getFormattedValue();
                String unit = getUnit(mVoltage, position);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);

                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                column1.setText(spannableStringBuilder);

            /*
            * If the current is present for this line, set column 2 parameters.
            */
                if (mCurrent != null && position < mCurrent.getValues().length) {
                    // Unlike the stored branch, column 2 here always uses column 1's channel, with
                    // no LOAD-study switch and no fallback for a blank channel.
                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column2.setContentDescription("Current " + channel);
                    value = mCurrent.getValues()[position].getFormattedValue();
                    // As in the stored branch, a current on a different channel than the row
                    // becomes INVALID_READING in split-phase energy.
                    value = (isSplitPhaseEnergyStudy && !channel.equalsIgnoreCase(mCurrent.getValues()[position].getChannel())) ? INVALID_READING : value;
                    unit = getUnit(mCurrent, position);

                    spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    column2.setText(spannableStringBuilder);
                }
            }

        /*
        * No voltage for this line, but there is one current present.
        */
            if (mVoltage != null && mCurrent != null && position >= mVoltage.getValues().length && position < mCurrent.getValues().length) {
                // The voltages ended before this row, so only the current is shown, under its own
                // channel.
                channel = mCurrent.getValues()[position].getChannel();
                TextView column2 = (TextView) view.findViewById(R.id.column2);
                column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                column2.setContentDescription("Current " + channel);

                String value = mCurrent.getValues()[position].getFormattedValue();
                String unit = getUnit(mCurrent, position);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                column2.setText(spannableStringBuilder);
            }

        /*
        * No voltage at all, just current readings.
        */
            if (mVoltage == null && mCurrent != null && position < mCurrent.getValues().length) {
                // With no voltage vector, the current fills column 2 and its channel names the
                // tile.
                channel = mCurrent.getValues()[position].getChannel();
                TextView column2 = (TextView) view.findViewById(R.id.column2);
                column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                column2.setContentDescription("Current " + channel);

                String value = mCurrent.getValues()[position].getFormattedValue();
                String unit = getUnit(mCurrent, position);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                column2.setText(spannableStringBuilder);
            }

        /*
        * Lines past the current readings.
        * In an ENERGY>SPLIT_PHASE Study, every line but the last repeats the previous
        * current with an invalid voltage in column 1.
        * Otherwise column 2 shows the frequency.
        */
            if (mCurrent != null && position >= mCurrent.getValues().length) {
                // The rows before the extra split-phase row repeat the current at position - 1, as
                // in the stored branch.
                if (isSplitPhaseEnergyStudy && position < getCount() - 1) {
                    channel = mCurrent.getValues()[position - 1].getChannel();
                    TextView column1 = (TextView) view.findViewById(R.id.column1);
            /* Set column 1 parameters */
                    column1.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column1.setContentDescription("Voltage " + channel);


                    // mVoltage must be non-null and have an entry at position - 1 for the unit.
                    String unit = getUnit(mVoltage, position - 1);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(INVALID_READING + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, INVALID_READING.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), INVALID_READING.length() + 1, INVALID_READING.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column1.setText(spannableStringBuilder);

            /* Set column 2 parameters */
                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setTextColor(ContextCompat.getColor(mContext, mChannelValuesDrawable.get(channel)));
                    column2.setContentDescription("Current " + channel);

                    // The previous current is shown again, next to the invalid voltage in column
                    // 1.
                    String value = mCurrent.getValues()[position - 1].getFormattedValue();
                    unit = getUnit(mCurrent, position - 1);

                    spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2.setText(spannableStringBuilder);
                } else {
                    TextView column2 = (TextView) view.findViewById(R.id.column2);
                    column2.setContentDescription("Frequency " + channel);

                    // Every live frequency row shows the first frequency value, so mFrequency must
                    // be non-null with at least one value.
                    String value = mFrequency.getValues()[0].getFormattedValue();
                    String unit = getUnit(mFrequency, 0);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value + " " + unit);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), value.length() + 1, value.length() + unit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    column2.setText(spannableStringBuilder);
                }
            }
        }
        // The tile shows the last channel chosen above; for a row where no branch ran it is blank.
        TextView channelTextView = (TextView) view.findViewById(R.id.channel);
        channelTextView.setContentDescription("VA Tile " + channel);

        channelTextView.setText(channel);

        // The layout's size is kept on first bind, so a recycled tile can get it back.
        if (channelTextView.getTag() == null) channelTextView.setTag(channelTextView.getTextSize());
        // Channels longer than one character get a fixed 16 dp size, as density × 16 pixels;
        // single letters and blanks return to the size saved in the tag. Example: at density 2.0,
        // "L12" is drawn at 32 px.
        if ((channel != null) && (channel.length() > 1))
        {
            channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDisplayMetrics().density * 16);
        }
        else
        {
            // The tag holds the Float from getTextSize, which is already in pixels, so
            // COMPLEX_UNIT_PX restores the size exactly.
            channelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) channelTextView.getTag());
        }

        if (channel != null)
        {
            // A blank channel maps to 0, which clears the background; each channel that reaches
            // this line needs a non-null entry so the int can be unboxed.
            channelTextView.setBackgroundResource(mChannelDrawable.get(channel));
        }

        return view;
    }

    /**
     * Both maps get the same keys. Letter names, line-to-line pairs and L-numbered names of the
     * same phase share a colour. Putting the same keys again overwrites them with equal values, so
     * calling this from every constructor leaves the maps unchanged.
     */
    private void setChannelDrawable()
    {
        // The blank channel that getView starts with maps to 0, so the tile has no background.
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
        // These names have null entries in both maps, so getView cannot colour or tile them.
        mChannelDrawable.put("Total", null);
        mChannelDrawable.put("Dips", null);
        mChannelDrawable.put("Swells", null);
        mChannelDrawable.put("Interruptions", null);

        // A blank channel gives transparent text rather than a missing entry.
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
        mChannelValuesDrawable.put("Total", null);
        mChannelValuesDrawable.put("Dips", null);
        mChannelValuesDrawable.put("Swells", null);
        mChannelValuesDrawable.put("Interruptions", null);
    }

    /**
     *
     * @param data the full data object live streamed by the meter
     * @return the corresponding Voltage vector (typed values)
     *
     * Iterates through the passed data to find the Voltage vector.
     * If not found, return null.
     */
    private FLKFluke173xData.TypedValue getVoltage(FLKFluke173xData data)
    {
        // Returns the first vector whose name equals "Voltage" exactly and case-sensitively;
        // getTypedValues() must be non-null for the loop.
        for(FLKFluke173xData.TypedValue item : data.getTypedValues())
        {
            if(item.getName().equals("Voltage"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param powerMeasurementDetail the database data object
     * @return the corresponding Voltage vector (typed values)
     *
     * Iterates through the passed data to find the Voltage vector.
     * If not found, return null.
     */
    private Fluke173xTypedValues getVoltage(PowerMeasurementDetail powerMeasurementDetail)
    {
        // The stored vectors are matched by their name field in the same case-sensitive way;
        // typedValues must be non-null.
        for(Fluke173xTypedValues item : powerMeasurementDetail.typedValues)
        {
            if(item.name.equals("Voltage"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param powerMeasurementDetail the full data object read from the database
     * @return the corresponding Current vector (typed values from database)
     *
     * Iterates through the passed data to find the Current vector.
     * If not found, return null.
     */
    private Fluke173xTypedValues getCurrent(PowerMeasurementDetail powerMeasurementDetail)
    {
        // The first stored vector named exactly "Current" is returned, so a later duplicate is
        // ignored.
        for(Fluke173xTypedValues item : powerMeasurementDetail.typedValues)
        {
            if(item.name.equals("Current"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param powerMeasurementDetail the full data object read from database
     * @return the corresponding Frequency vector
     *
     * Iterates through the passed data to find the Frequency vector.
     * If not found, return null.
     */
    private Fluke173xTypedValues getFrequency(PowerMeasurementDetail powerMeasurementDetail)
    {
        // Only the name is checked, so an empty Frequency vector is still returned, and getView
        // then reads its first entry.
        for(Fluke173xTypedValues item : powerMeasurementDetail.typedValues)
        {
            if(item.name.equals("Frequency"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param data the full data object live streamed by the meter
     * @return the corresponding Current vector
     *
     * Iterates through the passed data to find the Current vector.
     * If not found, return null.
     */
    private FLKFluke173xData.TypedValue getCurrent(FLKFluke173xData data)
    {
        // The first live vector named exactly "Current" is returned.
        for(FLKFluke173xData.TypedValue item : data.getTypedValues())
        {
            if(item.getName().equals("Current"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param data the full data object live streamed by the device
     * @return the corresponding Frequency vector
     *
     * Iterates through the passed data to find the Frequency vector.
     * If not found, return null.
     */
    private FLKFluke173xData.TypedValue getFrequency(FLKFluke173xData data)
    {
        // The first live vector named exactly "Frequency" is returned.
        for(FLKFluke173xData.TypedValue item : data.getTypedValues())
        {
            if(item.getName().equals("Frequency"))
            {
                return item;
            }
        }
        return null;
    }

    /**
     *
     * @param vector an array representing a measurement as a vector (typed values)
     * @param index  the index of the measurement inside the vector
     * @return the formatted unit (prefix and base unit)
     */
    private String getUnit(FLKFluke173xData.TypedValue vector, int index)
    {
        // The prefix label is placed directly before the base unit, with no space. With no prefix,
        // only the base unit is returned. index must lie within the values array.
        String rval = null;
        FLKFluke173xData.UnitsPrefix prefix = vector.getValues()[index].getPrefix();
        if(prefix != null)
        {
            rval = prefix.getLabel() + vector.getUnit();
        }
        else
        {
            rval = vector.getUnit();
        }
        return rval;
    }

    private String getUnit(Fluke173xTypedValues vector, int index)
    {
        String rval = null;
        // Same result shape as the live overload, but the prefix is stored as text on the entry at
        // index and must be turned into a label.
        String prefix = vector.measValues.get(index).prefix;
        if(prefix != null && !prefix.isEmpty())
        {
            // The stored prefix is parsed with Integer.valueOf, so here it must be null, empty or
            // an integer string. Any other text throws NumberFormatException out of getView.
            rval = FLKFluke173xData.UnitsPrefix.getPrefixLabel(Integer.valueOf(prefix)) + vector.unit;
        }
        else
        {
            // An empty prefix string is treated like a missing one, so only the base unit is used.
            rval = vector.unit;
        }
        return rval;
    }

    /**
     * Builds a %.Nf pattern from prefixedPrecision and divides the raw value by 10 to the power of
     * the prefix. NaN, -1 and infinities become the reading constants. Example: value 1500, prefix
     * "3", precision 1 gives %.1f and 1500 / 10^3 = 1.5, so "1.5". String.format uses the default
     * locale, so the decimal separator can differ.
     */
    public static String getFormattedValue(Fluke173xValue fluke173xValue){

        try {
            String format = "%";
            // prefixedPrecision is pasted into the pattern as it is. If the pattern is invalid,
            // String.format throws and the catch returns BLANK_READING.
            format += "." + fluke173xValue.prefixedPrecision + "f";

            String prefix = fluke173xValue.prefix;
            double value;
            if (prefix == null || prefix.isEmpty()) {
                value = fluke173xValue.value;
            } else {
                value = fluke173xValue.value;
                // The prefix is parsed as a double here, while getUnit parses the same field with
                // Integer.valueOf.
                value = value / Math.pow(10, Double.parseDouble(prefix));
            }
            // -1 is compared after scaling, so it matches only a scaled value of exactly -1.
            if (Double.isNaN(value) || value == -1d) {
                return INVALID_READING;
            } else if (Double.POSITIVE_INFINITY == value) {
                return OVER_RANGE_READING;
            } else if (Double.NEGATIVE_INFINITY == value) {
                return UNDER_RANGE_READING;
            } else {
                return String.format(format, value);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return BLANK_READING;
    }
}
