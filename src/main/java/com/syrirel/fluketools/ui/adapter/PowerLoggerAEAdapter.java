/*
 * Fills a list with up to three active energy rows, in the fixed order total, delivered (forward)
 * and received (reverse). Each row shows a label and a bold value followed by its unit. Rows come
 * from one of two sources: a stored PowerMeasurementDetail given to the constructor, or live
 * FLKFluke173xData passed to setData. When a detail is present it wins in both getCount and
 * getView. Each source's three typed values are looked up once by exact name and cached in fields,
 * so getCount and getView only test those fields for null, and toSlot maps list positions onto the
 * row constants so missing entries leave no gaps.
 */
package com.syrirel.fluketools.ui.adapter;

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

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.Fluke173xValue;
import com.syrirel.fluketools.database.PowerMeasurementDetail;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData.TypedValue;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData.UnitsPrefix;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData.Value;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class PowerLoggerAEAdapter extends BaseAdapter
{

    /**
     * Row slots in display order. toSlot maps list positions onto these, and the forward and
     * reverse branches of getView subtract the slot number again so they read index 0 of their
     * value list.
     */
    public final static int ACTIVE_ENERGY_TOTAL = 0;
    public final static int FORWARD_ACTIVE_ENERGY_TOTAL = 1;
    public final static int REVERSE_ACTIVE_ENERGY_TOTAL = 2;

    /**
     * Static, so it is shared by every adapter instance; each constructor re-puts the same keys
     * with the same values. Maps a channel name to a drawable resource id, with null for Total,
     * Dips, Swells and Interruptions and 0 for the empty name.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
    /**
     * Same channel keys as the map above, mapped to color resource ids instead of drawables.
     */
    private static HashMap<String, Integer> mChannelValuesDrawable = new HashMap<>();
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Live data from setData; it is only consulted when no detail was given.
     */
    private FLKFluke173xData mData;
    /**
     * Non-null puts the adapter in detail mode for its whole life, since no method clears it.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;

    /**
     * Entries found in the detail at construction; each is null when the detail has no entry of
     * that name.
     */
    private Fluke173xTypedValues mDetailActiveEnergy;
    private Fluke173xTypedValues mDetailFwdActiveEnergy;
    private Fluke173xTypedValues mDetailRevActiveEnergy;
    /**
     * Entries found in the last data passed to setData; all three are replaced on every setData
     * call.
     */
    private TypedValue mActiveEnergy = null;
    private TypedValue mFwdActiveEnergy = null;
    private TypedValue mRevActiveEnergy = null;

    /**
     * Live-mode constructor: the list stays empty, with a count of 0, until setData supplies data.
     */
    public PowerLoggerAEAdapter(Context context)
    {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }

    /**
     * Detail-mode constructor. pmd and its typedValues must be non-null, because the lookups
     * iterate them directly. The three entries are resolved once here, so entries added to pmd's
     * list later are not seen.
     */
    public PowerLoggerAEAdapter(Context context, PowerMeasurementDetail pmd)
    {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mPowerMeasurementDetail = pmd;
        mDetailActiveEnergy = getActiveEnergy(pmd);
        mDetailFwdActiveEnergy = getFwdActiveEnergy(mPowerMeasurementDetail);
        mDetailRevActiveEnergy = getRevActiveEnergy(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * Replaces the live data, re-resolves the three entries, then asks the list to redraw. data
     * and its typed values must be non-null. In detail mode this still stores the data, but
     * getCount and getView keep using the detail.
     */
    public void setData(FLKFluke173xData data)
    {
        mData = data;
        mActiveEnergy = getActiveEnergy(mData);
        mFwdActiveEnergy = getFwdActiveEnergy(mData);
        mRevActiveEnergy = getRevActiveEnergy(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Counts the non-null cached entries of the active source, from 0 to 3. For example, a
        // detail with only Active Energy and Reverse Active Energy gives 2. With neither a detail
        // nor data the count is 0.
        int count = 0;

        if (mPowerMeasurementDetail != null)
        {
            if (mDetailActiveEnergy != null)
            {
                count++;
            }
            if (mDetailFwdActiveEnergy != null)
            {
                count++;
            }
            if (mDetailRevActiveEnergy != null)
            {
                count++;
            }
        } else if (mData != null)
        {
            if (mActiveEnergy != null)
            {
                count++;
            }
            if (mFwdActiveEnergy != null)
            {
                count++;
            }
            if (mRevActiveEnergy != null)
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // There is no item object because rows are built from the cached fields inside getView;
        // callers must work with the position instead.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the raw list position, not the slot, so ids run from 0 to getCount() - 1.
        return position;
    }

    /**
     * Detail mode (a PowerMeasurementDetail was passed in) always takes precedence over live data
     * set through setData. The position counts only the non-null entries and is mapped to the
     * row of the three constants.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Converts the list position to a slot before any other use. For positions below getCount,
        // position now holds 0, 1 or 2.
        position = toSlot(position);

        // Recycled views are reused as they are, which is why both texts are cleared below before
        // they are filled.
        if (view == null)
        {
            view = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
        }
        TextView value = (TextView) view.findViewById(R.id.column2);
        // The same LayoutParams object is later set on the label as well, so value and label both
        // get weight 0.4.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) value.getLayoutParams();
        param.weight = 0.4f;
        value.setLayoutParams(param);
        value.setGravity(Gravity.LEFT);

        TextView label = (TextView) view.findViewById(R.id.channel);
        label.setLayoutParams(param);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        label.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
        label.setText("");
        value.setText("");

        TextView I = (TextView) view.findViewById(R.id.column1);
        LinearLayout.LayoutParams param2;
        param2 = (LinearLayout.LayoutParams) I.getLayoutParams();
        param2.weight = 0.2f;
        // INVISIBLE hides the column but keeps its 0.2 weight of space, so label and value stay in
        // place.
        I.setVisibility(View.INVISIBLE);
        I.setLayoutParams(param2);

        if (mPowerMeasurementDetail != null)
        {
            String strValue = "";
            String strLabel = "";
            String strUnit = "";

            switch (position)
            {
                case FORWARD_ACTIVE_ENERGY_TOTAL:
                    if (mDetailFwdActiveEnergy != null)
                    {
                        // position is 1 here, so this reads index 0; the forward entry must hold
                        // at least one value.
                        Fluke173xValue v =
                                mDetailFwdActiveEnergy.measValues.get(position - 1);
                        strValue = PowerLoggerMeterAdapter.getFormattedValue(v);
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_delivered);
                        strUnit = getUnit(mDetailFwdActiveEnergy, position - 1);
                    }
                    break;

                case REVERSE_ACTIVE_ENERGY_TOTAL:
                    if (mDetailRevActiveEnergy != null)
                    {
                        // position is 2 here, so this also reads index 0.
                        Fluke173xValue v =
                                mDetailRevActiveEnergy.measValues.get(position - 2);
                        strValue = PowerLoggerMeterAdapter.getFormattedValue(v);
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_received);
                        strUnit = getUnit(mDetailRevActiveEnergy, position - 2);
                    }
                    break;

                case ACTIVE_ENERGY_TOTAL:
                    if (mDetailActiveEnergy != null)
                    {
                        // The total row shows the last value of its list, while the other two rows
                        // show the first.
                        Fluke173xValue v =
                                mDetailActiveEnergy.measValues.get(mDetailActiveEnergy.measValues
                                        .size() - 1);
                        strValue = PowerLoggerMeterAdapter.getFormattedValue(v);
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_total);
                        strUnit = getUnit(mDetailActiveEnergy,
                                mDetailActiveEnergy.measValues.size() - 1);
                    }
                    break;
            }

            // With no formatted value, no text is set, so the row stays blank.
            if (!StringUtils.isEmpty(strValue))
            {
                // The value is bold and the unit follows after one space. For example, value 12.3
                // with unit kWh gives "12.3 kWh", with the first four characters bold.
                SpannableStringBuilder spannableStringBuilder =
                        new SpannableStringBuilder(strValue + " " + strUnit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, strValue.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), strValue.length() + 1,
                        strValue.length() + strUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                value.setText(spannableStringBuilder);
                // 14 times the display density in pixels equals 14 dp, so the label keeps the same
                // physical size on every screen.
                label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 14 *
                        mContext.getResources().getDisplayMetrics().density);
                label.setText(strLabel);
            }
        } else
        {
            // Same layout as the detail branch, but values come from the FLKFluke173xData typed
            // value arrays, which are read by array index.
            String strValue = "";
            String strLabel = "";
            String strUnit = "";
            Value[] values = null;

            switch (position)
            {
                case FORWARD_ACTIVE_ENERGY_TOTAL:
                    if (mFwdActiveEnergy != null)
                    {
                        values = mFwdActiveEnergy.getValues();
                        // Index 0, as in the detail branch; an empty values array throws
                        // ArrayIndexOutOfBoundsException.
                        strValue = values[position - 1].getFormattedValue();
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_delivered);
                        strUnit = getUnit(mFwdActiveEnergy, position - 1);
                    }
                    break;

                case REVERSE_ACTIVE_ENERGY_TOTAL:
                    if (mRevActiveEnergy != null)
                    {
                        values = mRevActiveEnergy.getValues();
                        strValue = values[position - 2].getFormattedValue();
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_received);
                        strUnit = getUnit(mRevActiveEnergy, position - 2);
                    }
                    break;

                case ACTIVE_ENERGY_TOTAL:
                    if (mActiveEnergy != null)
                    {
                        values = mActiveEnergy.getValues();
                        // Reads the last element of the array, matching the detail branch's total
                        // row.
                        strValue = values[values.length - 1].getFormattedValue();
                        strLabel = mContext.getResources()
                                .getString(R.string.fluke_173x_active_energy_total);
                        strUnit = getUnit(mActiveEnergy,
                                mActiveEnergy.getValues().length - 1);
                    }
                    break;
            }

            // An empty formatted value leaves the row blank, as in the detail branch.
            if (!StringUtils.isEmpty(strValue))
            {
                SpannableStringBuilder spannableStringBuilder =
                        new SpannableStringBuilder(strValue + " " + strUnit);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, strValue.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), strValue.length() + 1,
                        strValue.length() + strUnit.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 14 *
                        mContext.getResources().getDisplayMetrics().density);
                value.setText(spannableStringBuilder);
                label.setText(strLabel);
            }
        }

        return view;
    }

    /**
     * Walks the three slots in order and counts position down only on present ones, returning the
     * slot where it reaches zero. With only forward and reverse present, position 0 skips slot 0
     * without decrementing and returns 1. Position 1 decrements to 0 at slot 1 and returns 2. A
     * slot is always found for positions below getCount; otherwise the loop ends and the reduced
     * position is returned. The mode test matches getCount, so counts and slots agree.
     */
    private int toSlot(int position)
    {
        boolean[] present = mPowerMeasurementDetail != null
                ? new boolean[] {mDetailActiveEnergy != null, mDetailFwdActiveEnergy != null, mDetailRevActiveEnergy != null}
                : new boolean[] {mActiveEnergy != null, mFwdActiveEnergy != null, mRevActiveEnergy != null};
        for (int slot = 0; slot < present.length; slot++)
        {
            // && short-circuits, so absent slots neither match nor use up a position.
            if (present[slot] && position-- == 0)
            {
                return slot;
            }
        }
        return position;
    }

    /**
     * Called by both constructors. Names in the A, B and C families share black, red and blue
     * respectively, N is grey, and event names get null.
     */
    private void setChannelDrawable()
    {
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
     * Linear scan by exact, case-sensitive name; the first match wins, and null means the data has
     * no such entry. The three FLKFluke173xData lookups differ only in the name they match.
     */
    private TypedValue getActiveEnergy(FLKFluke173xData data)
    {
        for (TypedValue tv : data.getTypedValues())
        {
            if (tv.getName().equals("Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    /**
     * Detail-side counterpart that reads the name and typedValues fields directly. An entry with a
     * null name would throw a NullPointerException here.
     */
    private Fluke173xTypedValues getActiveEnergy(PowerMeasurementDetail pmd)
    {

        for (Fluke173xTypedValues tv : pmd.typedValues)
        {
            if (tv.name.equals("Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    private Fluke173xTypedValues getFwdActiveEnergy(PowerMeasurementDetail pmd)
    {
        for (Fluke173xTypedValues tv : pmd.typedValues)
        {
            if (tv.name.equals("Forward Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    private Fluke173xTypedValues getRevActiveEnergy(PowerMeasurementDetail pmd)
    {
        for (Fluke173xTypedValues tv : pmd.typedValues)
        {
            if (tv.name.equals("Reverse Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    private TypedValue getFwdActiveEnergy(FLKFluke173xData data)
    {
        for (TypedValue tv : data.getTypedValues())
        {
            if (tv.getName().equals("Forward Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    private TypedValue getRevActiveEnergy(FLKFluke173xData data)
    {
        for (TypedValue tv : data.getTypedValues())
        {
            if (tv.getName().equals("Reverse Active Energy"))
            {
                return tv;
            }
        }
        return null;
    }

    /**
     * Builds the display unit for the value at index. When that value has a prefix, its label is
     * prepended to the base unit; otherwise the base unit is used alone. For example, label k and
     * unit Wh give kWh. index must be the one used for the displayed value so the prefix matches
     * it.
     */
    private String getUnit(TypedValue value, int index)
    {
        String unit = "";
        UnitsPrefix prefix = null;
        prefix = value.getValues()[index].getPrefix();

        if (prefix != null)
        {
            unit = prefix.getLabel() + value.getUnit();
        } else
        {
            unit = value.getUnit();
        }

        return unit;
    }

    /**
     * The stored prefix is a numeric string converted with Integer.parseInt, so a non-numeric
     * prefix throws NumberFormatException. The number is then turned into its label by
     * Fluke173xData.UnitsPrefix.getPrefixLabel.
     */
    private String getUnit(Fluke173xTypedValues value, int index)
    {
        String unit = "";
        String prefix = null;
        prefix = value.measValues.get(index).prefix;
        if (prefix != null)
        {
            unit = Fluke173xData.UnitsPrefix
                    .getPrefixLabel(Integer.parseInt(prefix)) + value.unit;
        } else
        {
            unit = value.unit;
        }

        return unit;
    }

}
