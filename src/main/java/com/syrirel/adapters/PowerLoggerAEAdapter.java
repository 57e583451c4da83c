/*
 * Feeds an Android list with up to three energy rows (total, forward and reverse active energy).
 * The rows come either from live Fluke173xData passed to setData or from a stored
 * PowerMeasurementDetail passed to the second constructor. Both sources are reduced up front to
 * three cached series, each found by exact name, and a null cache means that row is absent.
 * getCount counts the non-null series of the active source, and getView maps each list position
 * onto its fixed slot with toSlot before formatting the value and its prefixed unit into a
 * bold-and-normal span. Detail mode wins whenever a measurement was given, so on such an instance
 * setData changes nothing that is displayed.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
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
import com.syrirel.deviceService.Fluke173x.Fluke173xData.TypedValue;
import com.syrirel.deviceService.Fluke173x.Fluke173xData.UnitsPrefix;
import com.syrirel.deviceService.Fluke173x.Fluke173xData.Value;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Rows are not backed by item objects: getItem is unsupported and every row is built from the
 * cached series plus its slot number.
 */
public class PowerLoggerAEAdapter extends BaseAdapter {

    /**
     * Fixed slot numbers, in display order, that toSlot returns and getView switches on; a row's
     * list position equals its slot only when all earlier series are present.
     */
    public static final int ACTIVE_ENERGY_TOTAL = 0;
    public static final int FORWARD_ACTIVE_ENERGY_TOTAL = 1;
    public static final int REVERSE_ACTIVE_ENERGY_TOTAL = 2;

    /**
     * Static, so both maps are shared by every instance and refilled with identical entries by
     * each constructor; keys are channel labels and values are drawable or color resource ids,
     * with some labels mapped to null.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<>();

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Live source; in live mode getCount reports no rows until setData has been called.
     */
    private Fluke173xData mData;
    /**
     * Cached live series found by name in setData; null when the current data has no series of
     * that name.
     */
    private TypedValue mActiveEnergy = null;
    private TypedValue mFwdActiveEnergy = null;
    private TypedValue mRevActiveEnergy = null;

    /**
     * When non-null this switches getCount, toSlot and getView into detail mode.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;
    /**
     * Stored series resolved once in the detail constructor and never refreshed afterwards.
     */
    private Fluke173xTypedValues         mDetailActiveEnergy      = null;
    private Fluke173xTypedValues         mDetailFwdActiveEnergy   = null;
    private Fluke173xTypedValues         mDetailRevActiveEnergy   = null;

    /**
     * Constructor
     * @param context
     */
    public PowerLoggerAEAdapter(Context context) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }

    /**
     * Constructor for detail view.
     *
     * @param context
     * @param measurement
     */
    public PowerLoggerAEAdapter(Context context, PowerMeasurementDetail measurement) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPowerMeasurementDetail = measurement;
        // Requires a non-null measurement whose typedValues collection is non-null, since each
        // lookup iterates it directly.
        mDetailActiveEnergy = getActiveEnergy(mPowerMeasurementDetail);
        mDetailFwdActiveEnergy = getFwdActiveEnergy(mPowerMeasurementDetail);
        mDetailRevActiveEnergy = getRevActiveEnergy(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * Set data and update the view through {@link #notifyDataSetChanged}.
     *
     * @param data
     */
    public void setData (Fluke173xData data) {
        // data must be non-null: the three lookups call getTypedValues on it without a check.
        mData = data;
        mActiveEnergy = getActiveEnergy (mData);
        mFwdActiveEnergy = getFwdActiveEnergy (mData);
        mRevActiveEnergy = getRevActiveEnergy (mData);
        // Makes the list call getCount and getView again so the new series are shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts 0 to 3 rows, one per present series; detail mode is tested first, so live data is
        // ignored once a measurement was given. Example: only forward and reverse present gives 2.
        int numValues = 0;
        if (mPowerMeasurementDetail != null) {
            numValues += mDetailActiveEnergy != null ? 1 : 0;
            numValues += mDetailFwdActiveEnergy != null ? 1 : 0;
            numValues += mDetailRevActiveEnergy != null ? 1 : 0;
        } else if (mData != null) {
            numValues += mActiveEnergy != null ? 1 : 0;
            numValues += mFwdActiveEnergy != null ? 1 : 0;
            numValues += mRevActiveEnergy != null ? 1 : 0;
        }
        return numValues;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item object, so nothing may rely on getItem for this adapter.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int i) {
        // The id is the list position, not the slot, so ids shift when a series appears or
        // disappears.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View retView = convertView;
        // Turns the list position into the slot constant of the series shown there, skipping
        // absent series; from here on position means slot.
        position = toSlot(position);
        // A recycled view is reused as it is, which is why every text is cleared below before
        // anything is filled in.
        if (retView == null) {
            retView = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
        }

        // The value text goes into the view with id column2, whose weight is set to 0.4 of the
        // row.
        TextView column1EnergyValue = (TextView) retView.findViewById(R.id.column2);
        LinearLayout.LayoutParams paramsEnergy 		= (LinearLayout.LayoutParams) column1EnergyValue.getLayoutParams();
        paramsEnergy.weight = (float) 0.4;
        column1EnergyValue.setLayoutParams(paramsEnergy);
        column1EnergyValue.setGravity(Gravity.LEFT);

        TextView channel = (TextView) retView.findViewById(R.id.channel);

        // channel gets the very same LayoutParams object, so it also takes weight 0.4, and a later
        // change to either view's params affects both.
        channel.setLayoutParams(paramsEnergy);
        channel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        String channelName = "";
        // Clearing is needed because a recycled row would otherwise keep the previous row's texts
        // when the series for this slot is missing.
        channel.setText("");
        column1EnergyValue.setText("");

        channel.setTextColor(mContext.getResources().getColor(R.color.power_logger_color1));

        TextView column1 = (TextView) retView.findViewById(R.id.column1);
        LinearLayout.LayoutParams paramsColun1 = (LinearLayout.LayoutParams) column1.getLayoutParams();
        paramsColun1.weight = (float) 0.2;
        // INVISIBLE rather than GONE, so the column still takes its 0.2 weight share of the row.
        column1.setVisibility(View.INVISIBLE);
        column1.setLayoutParams(paramsColun1);

        String activeEnergyValue = "";
        String activeEnergyUnit = "";

        if (mPowerMeasurementDetail != null) {
            switch (position) {

                case ACTIVE_ENERGY_TOTAL:
                    if (mDetailActiveEnergy != null) {
                        // The total row shows the last stored value; measValues must be non-empty
                        // or get throws.
                        Fluke173xValue value = mDetailActiveEnergy.measValues.get(mDetailActiveEnergy.measValues.size() - 1);
                        activeEnergyValue = PowerLoggerMeterAdapter.getFormattedValue(value);
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_total);
                        activeEnergyUnit = getUnit(mDetailActiveEnergy, mDetailActiveEnergy.measValues.size() - 1);
                    }
                    break;
                case FORWARD_ACTIVE_ENERGY_TOTAL:
                    if (mDetailFwdActiveEnergy != null) {
                        // Here position is the slot, 1, so position - 1 reads the first value,
                        // index 0, rather than the last one as the total row does.
                        Fluke173xValue value = mDetailFwdActiveEnergy.measValues.get(position - 1);
                        activeEnergyValue = PowerLoggerMeterAdapter.getFormattedValue(value);
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_delivered);
                        activeEnergyUnit = getUnit(mDetailFwdActiveEnergy, position - 1);
                    }
                    break;
                case REVERSE_ACTIVE_ENERGY_TOTAL:
                    if (mDetailRevActiveEnergy != null) {
                        // Slot 2 minus 2 again reads index 0 of the reverse series, and the unit
                        // is taken from the prefix of that same value.
                        Fluke173xValue value = mDetailRevActiveEnergy.measValues.get(position - 2);
                        activeEnergyValue = PowerLoggerMeterAdapter.getFormattedValue(value);
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_received);
                        activeEnergyUnit = getUnit(mDetailRevActiveEnergy, position - 2);
                    }
                    break;
            }
            // An empty formatted value leaves the row blank, with every text cleared above,
            // including the channel label.
            if (!StringUtils.isEmpty(activeEnergyValue)) {
                SpannableStringBuilder stringBuilderActiveEnergy =
                        new SpannableStringBuilder(activeEnergyValue +
                                " " + activeEnergyUnit);
                // Bold covers only the number, from 0 to its length. Example: value 12.5 and unit
                // kWh give "12.5 kWh" with bold over the first four characters.
                stringBuilderActiveEnergy
                        .setSpan(new StyleSpan(Typeface.BOLD), 0,
                                activeEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The normal span starts just after the separating space, at value length + 1, and
                // ends at value length + unit length; for 12.5 and kWh that is 5 to 7.
                stringBuilderActiveEnergy.
                        setSpan(new StyleSpan(Typeface.NORMAL),
                                activeEnergyValue.length() + 1,
                                activeEnergyValue.length() + activeEnergyUnit.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                column1EnergyValue.setText(stringBuilderActiveEnergy);

                // Text size is 14 times the display density, applied in pixels, which equals 14
                // dp; for example density 2.0 gives 28 px.
                float m = mContext.getResources().getDisplayMetrics().density;
                int rapportChannelText = 14;
                float chanelTextSize = rapportChannelText * m;
                channel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, chanelTextSize);
                channel.setText(channelName);
            }

        } else {
            // Live branch: same three slots as the detail branch, but the values are arrays of
            // Value that format themselves.
            switch (position) {

                case ACTIVE_ENERGY_TOTAL:
                    if (mActiveEnergy != null) {
                        // Reads the last array element; an empty values array would throw
                        // ArrayIndexOutOfBoundsException.
                        Value value = mActiveEnergy.getValues()[mActiveEnergy.getValues().length - 1];
                        activeEnergyValue = value.getFormattedValue();
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_total);
                        activeEnergyUnit = getUnit(mActiveEnergy, mActiveEnergy.getValues().length - 1);
                    }
                    break;
                case FORWARD_ACTIVE_ENERGY_TOTAL:
                    if (mFwdActiveEnergy != null) {
                        // As in detail mode, slot 1 minus 1 reads element 0 of the forward series.
                        Value value = mFwdActiveEnergy.getValues()[position - 1];
                        activeEnergyValue = value.getFormattedValue();
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_delivered);
                        activeEnergyUnit = getUnit(mFwdActiveEnergy, position - 1);
                    }
                    break;
                case REVERSE_ACTIVE_ENERGY_TOTAL:
                    if (mRevActiveEnergy != null) {
                        Value value = mRevActiveEnergy.getValues()[position - 2];
                        activeEnergyValue = value.getFormattedValue();
                        channelName = mContext.getResources().getString(R.string.fluke_173x_active_energy_received);
                        activeEnergyUnit = getUnit(mRevActiveEnergy, position - 2);
                    }
                    break;
            }
            // Same span and sizing as the detail branch; only the order of the setText calls
            // differs.
            if (!StringUtils.isEmpty(activeEnergyValue)) {
                SpannableStringBuilder stringBuilderActiveEnergy = new SpannableStringBuilder(activeEnergyValue + " " + activeEnergyUnit);
                stringBuilderActiveEnergy.setSpan(new StyleSpan(Typeface.BOLD), 0, activeEnergyValue.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                stringBuilderActiveEnergy.setSpan(new StyleSpan(Typeface.NORMAL), activeEnergyValue.length() + 1, activeEnergyValue.length() + activeEnergyUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                float m = mContext.getResources().getDisplayMetrics().density;
                int rapportChannelText = 14;
                float chanelTextSize = rapportChannelText * m;
                channel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, chanelTextSize);
                column1EnergyValue.setText(stringBuilderActiveEnergy);
                channel.setText(channelName);
            }
        }

        return retView;
    }

    /**
     * Walks the three slots in order and counts position down only on present ones, so the n-th
     * present series is returned. Example: present {false, true, true} maps position 0 to slot 1
     * and position 1 to slot 2. The && short-circuits, so absent slots never decrement position.
     */
    private int toSlot(int position) {
        // The presence flags must follow the order of the slot constants 0, 1 and 2.
        boolean[] present = mPowerMeasurementDetail != null
                ? new boolean[] {mDetailActiveEnergy != null, mDetailFwdActiveEnergy != null, mDetailRevActiveEnergy != null}
                : new boolean[] {mActiveEnergy != null, mFwdActiveEnergy != null, mRevActiveEnergy != null};
        for (int slot = 0; slot < present.length; slot++) {
            if (present[slot] && position-- == 0) {
                return slot;
            }
        }
        // Reached only when position is at least the number of present series; the value returned
        // is position minus that count.
        return position;
    }

    /**
     * Fills both shared maps with the same channel keys; HashMap.put replaces existing entries, so
     * repeat calls leave the contents unchanged.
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
        // Total and the event labels hold null instead of a resource id, just as get does for any
        // label not listed.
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
     * Gets the active energy TypedValue.
     *
     * @param data
     * @return
     */
    private TypedValue getActiveEnergy (Fluke173xData data) {
        // Linear search by exact, case-sensitive name; the first match wins, and null means the
        // series is absent, which hides its row.
        TypedValue activeEnergy = null;
        for (TypedValue type : data.getTypedValues()) {
            if (type.getName().equals("Active Energy")) {
                activeEnergy = type;
                break;
            }
        }

        return activeEnergy;
    }

    /**
     * This detail version of the getActiveEnergy function closely tracks the live delivery version.
     * Except we have to drill down to the correct Fluke173xTypedValues, given a measurement.
     *
     * @param measurement incoming power measurement detail
     * @return the total active energy for a particular measurement
     */
    private Fluke173xTypedValues getActiveEnergy (PowerMeasurementDetail measurement) {
        // Same lookup over the stored typedValues, comparing the public name field.
        Fluke173xTypedValues activeEnergy = null;
        for (Fluke173xTypedValues type : measurement.typedValues) {
            if (type.name.equals("Active Energy")) {
                activeEnergy = type;
                break;
            }
        }

        return activeEnergy;
    }

    /**
     * This detail version of the getActiveEnergy function closely tracks the live delivery version.
     * Except we have to drill down to the correct Fluke173xTypedValues, given a measurement.
     *
     * @param measurement incoming power measurement detail
     * @return the forward active energy for a particular measurement
     */
    private Fluke173xTypedValues getFwdActiveEnergy (PowerMeasurementDetail measurement) {
        // Only the searched name differs from the total lookup; the first match wins and null
        // hides the forward row.
        Fluke173xTypedValues activeEnergy = null;
        for (Fluke173xTypedValues type : measurement.typedValues) {
            if (type.name.equals("Forward Active Energy")) {
                activeEnergy = type;
                break;
            }
        }

        return activeEnergy;
    }

    /**
     * This detail version of the getActiveEnergy function closely tracks the live delivery version.
     * Except we have to drill down to the correct Fluke173xTypedValues, given a measurement.
     *
     * @param measurement incoming power measurement detail
     * @return the reverse active energy for a particular measurement
     */
    private Fluke173xTypedValues getRevActiveEnergy (PowerMeasurementDetail measurement) {
        // Reverse counterpart of the two detail lookups above; null hides the reverse row.
        Fluke173xTypedValues activeEnergy = null;
        for (Fluke173xTypedValues type : measurement.typedValues) {
            if (type.name.equals("Reverse Active Energy")) {
                activeEnergy = type;
                break;
            }
        }

        return activeEnergy;
    }

    /**
     * Live forward lookup; data must be non-null, as in setData.
     */
    private TypedValue getFwdActiveEnergy (Fluke173xData data) {
        TypedValue fwdActiveEnergy = null;
        for (TypedValue type : data.getTypedValues()) {
            if (type.getName().equals("Forward Active Energy")) {
                fwdActiveEnergy = type;
                break;
            }
        }

        return fwdActiveEnergy;
    }

    /**
     * Live reverse lookup with the same first-match and null-when-absent rules.
     */
    private TypedValue getRevActiveEnergy (Fluke173xData data) {
        TypedValue revActiveEnergy = null;
        for (TypedValue type : data.getTypedValues()) {
            if (type.getName().equals("Reverse Active Energy")) {
                revActiveEnergy = type;
                break;
            }
        }

        return revActiveEnergy;
    }

    /**
     * Builds the unit text from the prefix of element i rather than from the series as a whole, so
     * the prefix can differ between values. Example: prefix label k and unit Wh give kWh; a null
     * prefix yields just the unit.
     */
    private String getUnit(TypedValue values, int i) {
        String retValue = "";
        Value value = values.getValues()[i];
        UnitsPrefix prefix = value.getPrefix();
        if (prefix != null) {
            retValue +=  prefix.getLabel() + values.getUnit();
        } else {
            retValue = values.getUnit();
        }
        return retValue;
    }

    /**
     * This function tracks the live data version except we have a different value type: Fluke173xValue
     * instead of Fluke173xData.Value. The two are same sort of thing however.
     * @param values Fluke173xTypedValue from the database
     * @param i index
     * @return string representation of the enumerated units-prefix and unit combination
     */
    private String getUnit(Fluke173xTypedValues values, int i) {
        // Stored prefixes are strings holding an integer code, and the label is looked up from
        // that code.
        String retValue = "";
        Fluke173xValue value = values.measValues.get(i);
        String prefix = value.prefix;
        if (prefix != null) {
            // Integer.parseInt throws NumberFormatException for a prefix that is not an integer;
            // only a null prefix falls back to the bare unit.
            retValue += UnitsPrefix.getPrefixLabel(Integer.parseInt(prefix)) + values.unit;
        } else {
            retValue = values.unit;
        }
        return retValue;
    }
}
