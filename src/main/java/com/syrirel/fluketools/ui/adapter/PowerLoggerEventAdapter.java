/*
 * Shows per-channel event counts as list rows, each with a value cell and a channel tile whose
 * background and text depend on the channel name and session state. Live mode gets its data from
 * setData, which finds the "Number of events" entry in the device data and saves its counts to
 * PrefsManager. Detail mode gets the same entry from the PowerMeasurementDetail passed to the
 * second constructor. When neither source has that entry, four rows are rebuilt from the saved
 * counts. The device data, its event entry and the channel-to-drawable map are static, so every
 * instance of the adapter shares them.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.Fluke173x.Fluke173xData;
import com.syrirel.fluketools.database.Fluke173xTypedValues;
import com.syrirel.fluketools.database.PowerMeasurementDetail;
import com.syrirel.fluketools.model.Fluke173xLoggingData;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An adapter for the Fluke 173X Logging Data list.
 */
public class PowerLoggerEventAdapter extends BaseAdapter {

    /**
     * Maps a channel name to a tile drawable; this static map is refilled by each constructor. In
     * getView, a null value and a missing key both give the white tile, while the empty key maps
     * to 0.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<>();
    /**
     * Holds the last device data passed to setData by any instance; when it is non-null and no
     * detail was given, getCount treats the adapter as live mode.
     */
    private static FLKFluke173xData mData;
    /**
     * Holds the "Number of events" entry of mData, or null when mData has none, which switches the
     * rows to the saved-count fallback.
     */
    private static FLKFluke173xData.TypedValue mNumberofEvents;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Holds the fallback rows built by setFinishedLoggingData; they are read only while no "Number
     * of events" entry is available.
     */
    private ArrayList<Fluke173xLoggingData> mFluke173xLoggingData = new ArrayList<>();
    private PrefsManager mPrefsManager;
    /**
     * Set only by the second constructor; when it is non-null, it takes precedence over mData in
     * getCount and getView.
     */
    private PowerMeasurementDetail mPowerMeasurementDetail;
    /**
     * Holds the detail's "Number of events" entry, looked up once at construction; null selects
     * the fallback rows.
     */
    private Fluke173xTypedValues mDetailNumberofEvents;

    public PowerLoggerEventAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPrefsManager = PrefsManager.getInstance(context);
        setChannelDrawable();
    }

    /**
     * powerMeasurementDetail must be non-null, because its typedValues are iterated right away.
     */
    public PowerLoggerEventAdapter(Context context, PowerMeasurementDetail powerMeasurementDetail) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mPowerMeasurementDetail = powerMeasurementDetail;
        this.mDetailNumberofEvents = getNumberofEvents(powerMeasurementDetail);
        mPrefsManager = PrefsManager.getInstance(context);
        setChannelDrawable();
    }

    /**
     * Replaces the shared device data, then either rebuilds the fallback rows or saves the new
     * counts, and refreshes the list in both cases. Each count is cast to int, which drops any
     * fraction. For example, values 3, 1, 0, 2 with a protocol other than "1.0.0" store dips 3,
     * swells 1, interruptions 0 and inrushCurrent 2.
     */
    public void setData(FLKFluke173xData data) {
        mData = data;
        mNumberofEvents = getNumberofEvents(data);
        if(mNumberofEvents == null)
        {
            setFinishedLoggingData();
        }
        else
        {
            if(mPrefsManager == null) {
                mPrefsManager = PrefsManager.getInstance(mContext);
            }
            // Expects at least three values in the order dips, swells, interruptions; with fewer
            // values, an ArrayIndexOutOfBoundsException is thrown.
            mPrefsManager.put("dips", (int)mNumberofEvents.getValues()[0].getValue());
            mPrefsManager.put("swells", (int)mNumberofEvents.getValues()[1].getValue());
            mPrefsManager.put("interruptions", (int)mNumberofEvents.getValues()[2].getValue());
            // Index 3 is read only when the protocol is not "1.0.0". For "1.0.0", "inrushCurrent"
            // is removed, so an earlier session's count is not shown; it then reads as 0.
            if(!mData.getProtocolVersion().equals("1.0.0")) {
                mPrefsManager.put("inrushCurrent", (int)mNumberofEvents.getValues()[3].getValue());
            } else {
                mPrefsManager.remove("inrushCurrent");
            }
            // Saves the session state as its integer value next to the counts.
            mPrefsManager.put("loggingStatus", mData.getStatus().getSessionState().getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Builds exactly four rows in the fixed order dips, swells, interruptions, inrush current,
     * using counts saved by an earlier setData; a key that was never saved reads as 0.
     */
    private void setFinishedLoggingData() {
        int dips = mPrefsManager.getInt("dips", 0);
        int swells = mPrefsManager.getInt("swells", 0);
        int interruptions = mPrefsManager.getInt("interruptions", 0);
        int inrushCurrent = mPrefsManager.getInt("inrushCurrent", 0);
        // rebuild the list so repeated calls don't append duplicate rows
        mFluke173xLoggingData.clear();
        Fluke173xLoggingData fluke173xLoggingData = new Fluke173xLoggingData();
        fluke173xLoggingData.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_dips));
        fluke173xLoggingData.setmValue(dips);
        mFluke173xLoggingData.add(fluke173xLoggingData);

        fluke173xLoggingData = new Fluke173xLoggingData();
        fluke173xLoggingData.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_swells));
        fluke173xLoggingData.setmValue(swells);
        mFluke173xLoggingData.add(fluke173xLoggingData);

        fluke173xLoggingData = new Fluke173xLoggingData();
        fluke173xLoggingData.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_interruptions));
        fluke173xLoggingData.setmValue(interruptions);
        mFluke173xLoggingData.add(fluke173xLoggingData);

        fluke173xLoggingData = new Fluke173xLoggingData();
        fluke173xLoggingData.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_inrush_current));
        fluke173xLoggingData.setmValue(inrushCurrent);
        mFluke173xLoggingData.add(fluke173xLoggingData);
    }

    /**
     * In live mode the row count is the number of values in the event entry, and in detail mode it
     * is the size of measValues. When the entry is missing, the fallback list is built here if it
     * is empty, which gives 4 rows. With neither data nor detail, the count is 0.
     */
    @Override
    public int getCount() {
        if((mData != null) && (mPowerMeasurementDetail == null)) {
            if(mNumberofEvents == null)
            {
                // The fallback list is cleared only by setFinishedLoggingData, so once it is built
                // it is reused until the next rebuild.
                if(mFluke173xLoggingData == null || mFluke173xLoggingData.size() == 0) {
                    setFinishedLoggingData();
                }
                return mFluke173xLoggingData.size();
            }
            return mNumberofEvents.getValues().length;
        }
        else if(mPowerMeasurementDetail != null) {
            if(mDetailNumberofEvents == null){
                if(mFluke173xLoggingData == null || mFluke173xLoggingData.size() == 0) {
                    setFinishedLoggingData();
                }
                return mFluke173xLoggingData.size();
            }
            return mDetailNumberofEvents.measValues.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position inside getView, so no item object is exposed; callers must
        // not call this method.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String channel = "";

        // A recycled row keeps its old contents; the branches below overwrite column1 and hide
        // column2 only when the position is in range.
        if (view == null) {
            view = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
        }

        // The detail takes precedence here, as it does in getCount, so both methods pick the same
        // source.
        if (mPowerMeasurementDetail != null) {
            if(mDetailNumberofEvents == null) {
                if(position < mFluke173xLoggingData.size()) {
                    channel = mFluke173xLoggingData.get(position).getmChannelName();
                    TextView value = (TextView) view.findViewById(R.id.column1);
                    value.setContentDescription("Logging " + channel);
                    view.findViewById(R.id.column2).setVisibility(View.GONE);
                    value.setText(Integer.toString(mFluke173xLoggingData.get(position).getmValue()));
                }
            } else if (position < mDetailNumberofEvents.measValues.size()) {
                channel = mDetailNumberofEvents.measValues.get(position).channel;
                TextView value = (TextView) view.findViewById(R.id.column1);
                value.setContentDescription("Logging " + channel);
                view.findViewById(R.id.column2).setVisibility(View.GONE);
                value.setText(Integer.toString((int)mDetailNumberofEvents.measValues.get(position).value));
            }
        }
        else {
            if (mNumberofEvents == null) {
                if (position < mFluke173xLoggingData.size()) {
                    channel = mFluke173xLoggingData.get(position).getmChannelName();
                    TextView value = (TextView) view.findViewById(R.id.column1);
                    value.setContentDescription("Logging " + channel);
                    view.findViewById(R.id.column2).setVisibility(View.GONE);
                    value.setText(Integer.toString(mFluke173xLoggingData.get(position).getmValue()));
                }
            } else if ((mNumberofEvents != null) && (position < mNumberofEvents.getValues().length)) {
                channel = mNumberofEvents.getValues()[position].getChannel();
                TextView value = (TextView) view.findViewById(R.id.column1);
                value.setContentDescription("Logging " + channel);
                view.findViewById(R.id.column2).setVisibility(View.GONE);
                value.setText(Integer.toString((int)mNumberofEvents.getValues()[position].getValue()));
            }
        }

        // If the position was out of range, channel is still the empty string, which is the map
        // key that clears the tile background.
        TextView channelView = (TextView) view.findViewById(R.id.channel);
        channelView.setContentDescription("Event tile " + channel);
        // The empty key maps to 0, and setBackgroundResource(0) removes the background. Names
        // mapped to null and unknown names get the white tile, styled below.
        if (mChannelDrawable.get(channel) != null) {
            channelView.setBackgroundResource((mChannelDrawable.get(channel)).intValue());
        } else {
            channelView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.channel_white));
            // The tile text is dim gray unless a session is pending. A session counts as pending
            // when the shared mData is in PENDING state, or when the detail's sessionState string
            // equals PENDING's integer value, compared ignoring case. Because mData is static, a
            // pending live session also selects the label color in detail mode.
            if ((mData == null) || (mData.getStatus().getSessionState().getValue() !=
                                    Fluke173xData.SessionState.PENDING.getValue())) {
                if((mPowerMeasurementDetail == null) || (!mPowerMeasurementDetail.status.sessionState
                                        .equalsIgnoreCase(String.valueOf(Fluke173xData.SessionState.PENDING.getValue())))) {
                    channelView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dim));
                } else {
                    channelView.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
                }
            } else {
                channelView.setTextColor(ContextCompat.getColor(mContext, R.color.small_label_text_color));
            }
            // Scaling 14 by the screen density gives the size of 14dp in pixels; for example, a
            // density of 2.0 gives 28px.
            channelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (14 * mContext.getResources().getDisplayMetrics().density));
        }
        // Both spellings of dips and swells show the same localized label. Inrush current and any
        // other channel show the raw channel string.
        switch (channel) {
            case "Dips":
            case "Voltage dips":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_dips));
                break;
            case "Swells":
            case "Voltage swells":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_swells));
                break;
            case "Interruptions":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_interruptions));
                break;
            case "Inrush Current":
                channelView.setText(channel);
                break;
            default:
                channelView.setText(channel);
                break;
        }
        return view;
    }

    // set the drawable by channel color.
    private void setChannelDrawable() {
        // put replaces any earlier value for the same key, so calling this from every constructor
        // leaves the shared map with the same contents each time.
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

    }

    /**
     * Scans typedValues in order and returns the first entry named exactly "Number of events", or
     * null when there is none.
     */
    private Fluke173xTypedValues getNumberofEvents(PowerMeasurementDetail powerMeasurementDetail)
    {
        for(Fluke173xTypedValues typedValues : powerMeasurementDetail.typedValues) {
            if(typedValues.name.equals("Number of events")) {
                return typedValues;
            }
        }
        return null;
    }

    /**
     * Runs the same first-match search over the device data through its getters; a null result
     * makes setData fall back to the saved counts.
     */
    private FLKFluke173xData.TypedValue getNumberofEvents(FLKFluke173xData fluke173xData) {
        for (FLKFluke173xData.TypedValue typedValue1 : fluke173xData.getTypedValues()) {
            if (typedValue1.getName().equals("Number of events")) {
                return typedValue1;
            }
        }
        return null;
    }
}
