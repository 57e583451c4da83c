/*
 * Shows one row per power channel, with the active power value and unit in the left column, the
 * power factor with a capacitive or inductive icon in the right column, and a coloured channel
 * tile. Rows come from one of two sources: a live FLKFluke173xData snapshot passed through
 * setData, or a stored PowerMeasurementDetail given to the second constructor. Both sources are
 * reduced to an "Active Power" and a "Power Factor" typed value, looked up once when the data
 * arrives. getCount and getView then index both lists by row position. A static map from channel
 * name to background drawable, shared by every instance, styles the tile.
 */
package com.syrirel.fluketools.ui.adapter;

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

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.PowerMeasurementDetail;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.util.HashMap;

/**
 * A {@link BaseAdapter} that represents the Active Power and Power
 * Factor values for each power channel.
 *
 */
public class PowerLoggerPowerAdapter extends BaseAdapter {
    /**
     * Static, so all adapters share one map, and each constructor re-puts the same entries. A name
     * that maps to null, or that is not in the map, gets the white tile styling in getView.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Live snapshot set by setData; getCount prefers it over the stored detail whenever it is
     * non-null.
     */
    private FLKFluke173xData mData;
    /**
     * Entry named exactly "Active Power" in mData, or null when the snapshot has none.
     */
    private FLKFluke173xData.TypedValue mActivePower = null;
    private FLKFluke173xData.TypedValue mPowerFactor = null;
    private PowerMeasurementDetail mPowerMeasurementDetail;
    /**
     * Stored-detail counterparts of mActivePower and mPowerFactor, resolved once in the
     * constructor and never refreshed.
     */
    private Fluke173xTypedValues mDetailActivePower;
    private Fluke173xTypedValues mDetailPowerFactor;

    /**
     * Live mode: the list stays empty until setData supplies a snapshot.
     */
    public PowerLoggerPowerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setChannelDrawable();
    }

    /**
     * Stored mode: getView renders from this detail whenever it is non-null, even if setData is
     * called later.
     */
    public PowerLoggerPowerAdapter(Context context, PowerMeasurementDetail data) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mPowerMeasurementDetail = data;
        this.mDetailActivePower = getActivePower(mPowerMeasurementDetail);
        this.mDetailPowerFactor = getPowerFactor(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * The lookups run before notifyDataSetChanged so that getCount and getView see the new typed
     * values.
     */
    public void setData(FLKFluke173xData data) {
        this.mData = data;
        mActivePower = getActivePower(this.mData);
        mPowerFactor = getPowerFactor(this.mData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the longer of the two lists, e.g. 4 power values and 3 power factors
        // give 4 rows; rows past the active power list get only a tile.
        if (mData != null) {

            int activePowerCount = mActivePower != null ? mActivePower.getValues().length : 0;
            int powerFactorCount = mPowerFactor != null ? mPowerFactor.getValues().length : 0;

            return Math.max(activePowerCount, powerFactorCount);
        } else if (mPowerMeasurementDetail != null) {

            int activePowerCount = mDetailActivePower != null ? mDetailActivePower.measValues.size() : 0;
            int powerFactorCount = mDetailPowerFactor != null ? mDetailPowerFactor.measValues.size() : 0;

            return Math.max(activePowerCount, powerFactorCount);
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from the typed values, so no item object is exposed.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        String channel = "";

        if (view == null) {
            // Only a freshly inflated tile has its layout colour and size recorded; a recycled
            // view keeps the tag from its own inflation.
            view = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
            TextView tile = view.findViewById(R.id.channel);
            tile.setTag(new Object[]{tile.getTextColors(), tile.getTextSize()});
        }


        // With no stored detail, the row comes from the live snapshot and is filled only while
        // position is inside the active power list.
        if (mPowerMeasurementDetail == null) {
            if (mActivePower != null &&
                    position < mActivePower.getValues().length) {
                String studyType = mData.getStatus().getStudyType().getLabel();

                // In an ENERGY study, the tile takes its channel name from the active power entry,
                // otherwise from the power factor entry if that list reaches this position; when
                // neither applies, channel stays "".
                if (studyType.equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mActivePower != null) {
                    channel = mActivePower.getValues()[position].getChannel();
                } else if (mPowerFactor != null && position < mPowerFactor.getValues().length) {
                    channel = mPowerFactor.getValues()[position].getChannel();
                }

                TextView left = view.findViewById(R.id.column1);
                left.setContentDescription("Active Power " + channel);
                String activePower = mActivePower.getValues()[position].getFormattedValue();
                String activePowerUnit = getUnit(mActivePower, position);

                String activePowerText = activePower + " " + activePowerUnit;
                // Bold covers just the number: for "1.23" and unit "kW" the text is "1.23 kW" and
                // characters 0 to 4 are bold, with the unit after the separating space.
                SpannableStringBuilder spannableLeft = new SpannableStringBuilder(activePowerText);
                spannableLeft.setSpan(new StyleSpan(Typeface.BOLD), 0, activePower.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableLeft.setSpan(new StyleSpan(Typeface.NORMAL), activePower.length() + 1,
                        activePower.length() + activePowerUnit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                left.setText(spannableLeft);

                if (mPowerFactor != null &&
                        position < mPowerFactor.getValues().length) {
                    // A LOAD study overrides the channel name with the power factor entry's
                    // channel; other studies take it from the active power entry.
                    if (studyType.equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()) && mPowerFactor != null) {
                        channel = mPowerFactor.getValues()[position].getChannel();
                    } else if (mActivePower != null) {
                        channel = mActivePower.getValues()[position].getChannel();
                    }

                    TextView right = view.findViewById(R.id.column2);
                    right.setContentDescription("Power Factor " + channel);
                    String powerFactor = mPowerFactor.getValues()[position].getFormattedValue();
                    // 0 means the value carried no symbol, which falls through to clearing the
                    // drawable.
                    int powerFactorSymbol = getPowerFactorSymbol(mPowerFactor, position);

                    // Re-applied on every bind because a recycled view may have had a different
                    // typeface.
                    right.setTypeface(right.getTypeface(), Typeface.BOLD);
                    if (powerFactorSymbol == Fluke173xData.PowerFactorSymbol.CAPACITANCE.getValue()) {
                        // Any drawable that was left on a recycled view is replaced or cleared in
                        // each case.
                        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.capacitive, 0);
                    } else if (powerFactorSymbol == Fluke173xData.PowerFactorSymbol.INDUCTANCE.getValue()) {
                        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inductive, 0);
                    } else {
                        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    right.setText(powerFactor + " ");
                }
            }
        } else if (mDetailActivePower != null &&
                position < mDetailActivePower.measValues.size()) {
            // Stored path: same layout and channel rules as the live path, but the study type is a
            // plain string and the values come from measValues lists.
            String studyType = mPowerMeasurementDetail.status.studyType;

            if (studyType.equalsIgnoreCase(Fluke173xData.StudyType.ENERGY.getLabel()) && mDetailActivePower != null) {
                channel = mDetailActivePower.measValues.get(position).channel;
            } else if (mDetailPowerFactor != null && position < mDetailPowerFactor.measValues.size()) {
                channel = mDetailPowerFactor.measValues.get(position).channel;
            }

            TextView left = view.findViewById(R.id.column1);
            left.setContentDescription("Active Power " + channel);
            // Formatting is delegated to PowerLoggerMeterAdapter's static helper so that stored
            // values read like live ones.
            String activePower = PowerLoggerMeterAdapter.getFormattedValue(mDetailActivePower.measValues.get(position));
            String activePowerUnit = getUnit(mDetailActivePower, position);

            String activePowerText = activePower + " " + activePowerUnit;
            SpannableStringBuilder spannableLeft = new SpannableStringBuilder(activePowerText);
            spannableLeft.setSpan(new StyleSpan(Typeface.BOLD), 0, activePower.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableLeft.setSpan(new StyleSpan(Typeface.NORMAL), activePower.length() + 1,
                    activePower.length() + activePowerUnit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            left.setText(spannableLeft);

            if (mDetailPowerFactor != null &&
                    position < mDetailPowerFactor.measValues.size()) {
                if (studyType.equalsIgnoreCase(Fluke173xData.StudyType.LOAD.getLabel()) && mDetailPowerFactor != null) {
                    channel = mDetailPowerFactor.measValues.get(position).channel;
                } else if (mDetailActivePower != null) {
                    channel = mDetailActivePower.measValues.get(position).channel;
                }

                TextView right = view.findViewById(R.id.column2);
                right.setContentDescription("Power Factor " + channel);
                String powerFactor = PowerLoggerMeterAdapter.getFormattedValue(mDetailPowerFactor.measValues.get(position));
                String powerFactorSymbol = getPowerFactorSymbol(mDetailPowerFactor, position);

                right.setTypeface(right.getTypeface(), Typeface.BOLD);
                // The stored symbol may hold either the enum label or its numeric value as text,
                // so both forms are compared; the empty string from getPowerFactorSymbol matches
                // neither and clears the drawable.
                if (powerFactorSymbol.equals(Fluke173xData.PowerFactorSymbol.CAPACITANCE.getLabel()) ||
                        powerFactorSymbol.equals(String.valueOf(Fluke173xData.PowerFactorSymbol.CAPACITANCE.getValue()))) {
                    right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.capacitive, 0);
                } else if (powerFactorSymbol.equals(Fluke173xData.PowerFactorSymbol.INDUCTANCE.getLabel()) ||
                        powerFactorSymbol.equals(String.valueOf(Fluke173xData.PowerFactorSymbol.INDUCTANCE.getValue()))) {
                    right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.inductive, 0);
                } else {
                    right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                right.setText(powerFactor + " ");
            }
        }


        // Set the channel name
        TextView channelView = view.findViewById(R.id.channel);
        channelView.setContentDescription("Power Tile " + channel);

        // "" maps to 0, not null, so a row with no channel takes this branch, and
        // setBackgroundResource(0) removes the background.
        if (mChannelDrawable.get(channel) != null) {
            channelView.setBackgroundResource(mChannelDrawable.get(channel));
            // A recycled tile gets the layout's colour and size back before any resizing below.
            final Object[] tileDefaults = (Object[]) channelView.getTag();
            // Colour and size are read back from the tag written at inflation, so a tile
            // previously styled by the white branch returns to the layout defaults.
            channelView.setTextColor((ColorStateList) tileDefaults[0]);
            channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tileDefaults[1]);
            // Multi-character names such as "L12" or "AB" are drawn at 16dp, 16 times the display
            // density in pixels, while single letters keep the layout size.
            if (channel != null && channel.length() > 1)
                channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * (mContext.getResources().getDisplayMetrics().density));
        } else {
            // Totals, event counters and unknown names get a white tile with section text colour
            // at 14dp.
            channelView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.channel_white));
            channelView.setTextColor(ContextCompat.getColor(mContext, R.color.section_text_color));
            channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * (mContext.getResources().getDisplayMetrics().density));
        }
        channelView.setText(channel);

        return view;
    }

    private void setChannelDrawable() {
        // The empty channel gets resource 0 so that it counts as mapped and its background is
        // cleared rather than replaced by the white tile.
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
        // Null values make these names fall into the white-tile branch of getView, just like names
        // absent from the map.
        mChannelDrawable.put("Total", null);
        mChannelDrawable.put("Dips", null);
        mChannelDrawable.put("Swells", null);
        mChannelDrawable.put("Interruptions", null);
    }

    /**
     * Returns the first typed value whose name equals "Active Power" exactly (case-sensitive), or
     * null if none matches.
     */
    private FLKFluke173xData.TypedValue getActivePower(FLKFluke173xData data) {

        for (FLKFluke173xData.TypedValue measurement :
                data.getTypedValues()) {
            if (measurement.getName().equals("Active Power")) {
                return measurement;
            }
        }

        return null;
    }

    /**
     * Stored-detail version of the same first-match lookup over typedValues.
     */
    private Fluke173xTypedValues getActivePower(PowerMeasurementDetail detail) {

        for (Fluke173xTypedValues measurement :
                detail.typedValues) {
            if (measurement.name.equals("Active Power")) {
                return measurement;
            }
        }

        return null;
    }

    private FLKFluke173xData.TypedValue getPowerFactor(FLKFluke173xData data) {

        for (FLKFluke173xData.TypedValue measurement :
                data.getTypedValues()) {
            if (measurement.getName().equals("Power Factor")) {
                return measurement;
            }
        }

        return null;
    }

    /**
     * First stored typed value named exactly "Power Factor", or null.
     */
    private Fluke173xTypedValues getPowerFactor(PowerMeasurementDetail detail) {

        for (Fluke173xTypedValues measurement :
                detail.typedValues) {
            if (measurement.name.equals("Power Factor")) {
                return measurement;
            }
        }

        return null;
    }

    private String getUnit(Fluke173xTypedValues typedValue, int position) {
        String prefixLabel;
        // The stored prefix is a decimal integer in text form; Integer.parseInt throws
        // NumberFormatException for anything else.
        String prefix = typedValue.measValues.get(position).prefix;

        if (prefix != null) {
            // The prefix label goes in front of the unit, so a prefix label "k" and unit "W" give
            // "kW"; with no prefix the bare unit is returned.
            prefixLabel = Fluke173xData.UnitsPrefix.getPrefixLabel(Integer.parseInt(prefix));
            return prefixLabel + typedValue.unit;
        }
        return typedValue.unit;
    }

    private String getPowerFactorSymbol(Fluke173xTypedValues typedValue, int position) {
        // A null symbol becomes "", so the comparisons in getView never see null.
        String symbol = typedValue.measValues.get(position).symbol;
        if (symbol == null)
            symbol = "";
        return symbol;
    }

    private String getUnit(FLKFluke173xData.TypedValue typedValue, int position) {
        // Live prefixes are already enum values, so no parsing is needed, unlike the stored
        // version.
        FLKFluke173xData.UnitsPrefix prefix = typedValue.getValues()[position].getPrefix();
        if (prefix != null) {
            return prefix.getLabel() + typedValue.getUnit();
        }
        return typedValue.getUnit();
    }

    private int getPowerFactorSymbol(FLKFluke173xData.TypedValue typedValue, int position) {
        // Returns the enum's numeric value, or 0 when the entry has no symbol.
        FLKFluke173xData.PowerFactorSymbol symbol = (typedValue.getValues()[position].getSymbol());
        if (symbol != null) {
            return symbol.getValue();
        }
        return 0;
    }
}
