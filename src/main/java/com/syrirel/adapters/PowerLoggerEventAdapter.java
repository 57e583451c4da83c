/*
 * Supplies list rows showing the event counts of a power logging session, either from live device
 * data passed to setData or from a stored measurement detail given to the second constructor. Each
 * source is searched for the typed value named "Number of events", and when it is found its values
 * drive getCount and getView directly. Live counts are also saved to shared preferences, so when a
 * later update lacks that typed value, setFinishedLoggingData rebuilds the rows from the last
 * saved counts. The live data, its event values and the channel-to-drawable map are static, so
 * every instance of the adapter shares them.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.syrirel.ui.Fluke173xLoggingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PowerLoggerEventAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Static, so it is shared by all adapter instances and survives between them. Only setData
     * assigns it, and getCount uses it to select live mode when no detail is set.
     */
    private static Fluke173xData mData;
    private PowerMeasurementDetail mPowerMeasurementDetail;

    /**
     * The "Number of events" entry of the stored detail, or null when the detail has none, in
     * which case rows come from the saved preference counts instead.
     */
    private Fluke173xTypedValues mDetailNumberofEvents;
    private static Fluke173xData.TypedValue mNumberofEvents = null;
    /**
     * Rows rebuilt from saved preference counts, used whenever the selected source has no events
     * value.
     */
    private ArrayList<Fluke173xLoggingData> mFluke173xLoggingData = new ArrayList<Fluke173xLoggingData>();
    /**
     * Maps a channel name to a tile background; keys mapped to null, and absent keys, both fall
     * through to the white tile styling in getView.
     */
    private static HashMap<String, Integer> mChannelDrawable = new HashMap<String, Integer>();
    SharedPreferences pref;
    SharedPreferences.Editor prefEditor;

    /**
     * Public constructor of the PowerLoggerEventAdapter
     * @param context Activity Context
     */
    public PowerLoggerEventAdapter(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = mContext.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
        prefEditor = pref.edit();
        // Refills the shared static map on each construction; put overwrites the same keys, so the
        // map does not grow.
        setChannelDrawable();
    }

    /**
     * Detail mode: a non-null detail takes priority over any live data in getCount and getView.
     */
    public PowerLoggerEventAdapter(Context context, PowerMeasurementDetail powerMeasurementDetail) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = mContext.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
        prefEditor = pref.edit();
        this.mPowerMeasurementDetail = powerMeasurementDetail;
        // The detail's typedValues must be non-null, since the search iterates it directly.
        this.mDetailNumberofEvents = getNumberofEvents(mPowerMeasurementDetail);
        setChannelDrawable();
    }

    /**
     * Set the measurement data
     *
     * @param data Measurement data from the Fluke173x
     */
    public void setData(Fluke173xData data) {
        mData = data;
        // A null result means this update carries no event counts, which is taken as the end of
        // logging.
        mNumberofEvents = getNumberofEvents(mData);
        if (mNumberofEvents == null) {
            // Rows come from the counts saved by an earlier update, or -1 where none were saved.
            setFinishedLoggingData();
        } else {
            if (pref == null) {
                pref = mContext.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
                prefEditor = pref.edit();
            }
            // Indexes 0 to 2 are read as dips, swells and interruptions in that order, so the
            // values array needs at least three entries or this throws
            // ArrayIndexOutOfBoundsException.
            prefEditor.putInt("dips", (int) mNumberofEvents.getValues()[0].getValue());
            prefEditor.putInt("swells", (int) mNumberofEvents.getValues()[1].getValue());
            prefEditor.putInt("interruptions", (int) mNumberofEvents.getValues()[2].getValue());
            // Only protocol "1.1.0" supplies a fourth value. For other versions the
            // "inrushCurrent" key is removed.
            if (mData.getProtocolVersion().equals("1.1.0")) {
                prefEditor.putInt("inrushCurrent", (int) mNumberofEvents.getValues()[3].getValue());
            } else {
                // Removing the key makes a later read return -1, so setFinishedLoggingData then
                // leaves out the inrush row.
                prefEditor.remove("inrushCurrent");
            }
            prefEditor.putInt("loggingStatus", mData.getStatus().getSessionState().getValue());
            // commit writes synchronously, so the counts are stored before this method returns.
            prefEditor.commit();
        }
        // Runs in both branches so the list redraws with either the live counts or the rebuilt
        // rows.
        notifyDataSetChanged();
    }
    /**
     * The dips, swells and interruptions rows are always added, showing -1 if nothing was saved,
     * while the inrush row appears only when a value was stored. Example: saved dips 3, swells 0,
     * interruptions 1 and no inrush key give three rows with 3, 0 and 1.
     */
    private void setFinishedLoggingData(){
        // Rebuild from scratch so repeated calls don't duplicate the rows
        mFluke173xLoggingData.clear();
        int lastDipsReading = pref.getInt("dips",-1);
        int lastSwellsReading = pref.getInt("swells",-1);
        int lastInterruptionsReading = pref.getInt("interruptions",-1);
        int lastInrushCurrentReading = pref.getInt("inrushCurrent",-1);

        Fluke173xLoggingData fluke173xLoggingDataDips = new Fluke173xLoggingData();
        fluke173xLoggingDataDips.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_dips));
        fluke173xLoggingDataDips.setmValue(lastDipsReading);
        mFluke173xLoggingData.add(fluke173xLoggingDataDips);

        Fluke173xLoggingData fluke173xLoggingDataSwells = new Fluke173xLoggingData();
        fluke173xLoggingDataSwells.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_swells));
        fluke173xLoggingDataSwells.setmValue(lastSwellsReading);
        mFluke173xLoggingData.add(fluke173xLoggingDataSwells);

        Fluke173xLoggingData fluke173xLoggingDataInterruptions = new Fluke173xLoggingData();
        fluke173xLoggingDataInterruptions.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_interruptions));
        fluke173xLoggingDataInterruptions.setmValue(lastInterruptionsReading);
        mFluke173xLoggingData.add(fluke173xLoggingDataInterruptions);

        if(lastInrushCurrentReading!=-1) {
            Fluke173xLoggingData fluke173xLoggingDataIC = new Fluke173xLoggingData();
            fluke173xLoggingDataIC.setmChannelName(mContext.getResources().getString(R.string.fluke_173x_logging_inrush_current));
            fluke173xLoggingDataIC.setmValue(lastInrushCurrentReading);
            mFluke173xLoggingData.add(fluke173xLoggingDataIC);
        }
    }

    @Override
    public int getCount() {
        // Live mode needs data and no detail, detail mode needs only a detail, and with neither
        // source the list is empty.
        int numberOfEvents = 0;
        if (mData != null && mPowerMeasurementDetail == null) {
            if(mNumberofEvents == null){
                // Builds the saved-count rows lazily when getCount is first asked and none exist
                // yet.
                if (mFluke173xLoggingData == null || mFluke173xLoggingData.size() == 0) {
                    setFinishedLoggingData();
                }
                numberOfEvents = mFluke173xLoggingData.size();
            } else {
                // One row per value, so four rows when the device supplied an inrush value as
                // well.
                numberOfEvents = mNumberofEvents.getValues().length;
            }
        } else if (mPowerMeasurementDetail != null) {
            if(mDetailNumberofEvents == null) {
                if (mFluke173xLoggingData == null || mFluke173xLoggingData.size() == 0) {
                    setFinishedLoggingData();
                }
                numberOfEvents = mFluke173xLoggingData.size();
            } else {
                numberOfEvents = mDetailNumberofEvents.measValues.size();
            }
        }
        return numberOfEvents;
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from the index inside getView, so no item object is exposed.
        throw new UnsupportedOperationException("getItem is not supported");
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses the recycled row when given, inflating only when none is available.
        if (vi == null)
            vi = mInflater.inflate(R.layout.fluke173x_data_layout, parent, false);
        String channelName = "";
        // The branch order matches getCount, so every position read here comes from the same
        // source that set the count.
        if (mPowerMeasurementDetail != null) {
            if(mDetailNumberofEvents == null) {
                // If the position is out of range, channelName stays empty and column1 is left
                // untouched.
                if (position < mFluke173xLoggingData.size()) {
                    channelName = mFluke173xLoggingData.get(position).getmChannelName();
                    TextView column1Logging = (TextView) vi.findViewById(R.id.column1);
                    column1Logging.setContentDescription("Logging " + channelName);
                    // Only one number per row is shown, so the second column is hidden.
                    vi.findViewById(R.id.column2).setVisibility(View.GONE);
                    int numberOfEvents = mFluke173xLoggingData.get(position).getmValue();
                    column1Logging.setText(Integer.toString(numberOfEvents));
                }
            } else {
                if (position < mDetailNumberofEvents.measValues.size()) {
                    channelName = mDetailNumberofEvents.measValues.get(position).channel;
                    TextView column1Logging = (TextView) vi.findViewById(R.id.column1);
                    column1Logging.setContentDescription("Logging " + channelName);
                    vi.findViewById(R.id.column2).setVisibility(View.GONE);
                    Fluke173xValue value = mDetailNumberofEvents.measValues.get(position);
                    // The cast drops any fraction, for example 2.9 becomes 2.
                    int numberOfEvents = (int) value.value;
                    column1Logging.setText(Integer.toString(numberOfEvents));
                }
            }
        } else {
            if(mNumberofEvents == null){
                if (position < mFluke173xLoggingData.size()) {
                    channelName = mFluke173xLoggingData.get(position).getmChannelName();
                    TextView column1Logging = (TextView) vi.findViewById(R.id.column1);
                    column1Logging.setContentDescription("Logging " + channelName);
                    vi.findViewById(R.id.column2).setVisibility(View.GONE);
                    int numberOfEvents = mFluke173xLoggingData.get(position).getmValue();
                    column1Logging.setText(Integer.toString(numberOfEvents));
                }
            } else if (mNumberofEvents != null) {
                if (position < mNumberofEvents.getValues().length) {
                    channelName = mNumberofEvents.getValues()[position].getChannel();
                    TextView column1Logging = (TextView) vi.findViewById(R.id.column1);
                    column1Logging.setContentDescription("Logging " + channelName);
                    vi.findViewById(R.id.column2).setVisibility(View.GONE);
                    Fluke173xData.Value value = mNumberofEvents.getValues()[position];
                    int numberOfEvents = (int) value.getValue();
                    column1Logging.setText(Integer.toString(numberOfEvents));
                }
            }
        }

        // Channel
        TextView channelView = (TextView) vi.findViewById(R.id.channel);
        channelView.setContentDescription("Event tile " + channelName);
        // The empty name maps to 0, and setBackgroundResource(0) removes the background. Names
        // mapped to null, such as "Dips", and names not in the map, such as "Voltage dips" or
        // "Inrush Current", take the white tile path.
        if (mChannelDrawable.get(channelName) != null) {
            channelView.setBackgroundResource(mChannelDrawable.get(channelName));
        } else {
            channelView.setBackground(mContext.getResources().getDrawable(R.drawable.channel_white));
            // Live data compares the pending state as an int, while the stored detail holds it as
            // text, so it is compared with that int turned to a string, ignoring case.
            if ((mData != null && mData.getStatus().getSessionState().getValue() == Fluke173xData.SessionState.PENDING.getValue())
                    || (mPowerMeasurementDetail != null && mPowerMeasurementDetail.status.sessionState.equalsIgnoreCase(String.valueOf(Fluke173xData.SessionState.PENDING.getValue())))) {
                channelView.setTextColor(mContext.getResources().getColor(R.color.power_logger_color2));
            } else {
                channelView.setTextColor(mContext.getResources().getColor(R.color.power_logger_color3));
            }
            // Converts 14 dp to pixels by hand, for example density 2.0 gives 28 px, because the
            // size is then set in pixel units.
            float size = 14 * mContext.getResources().getDisplayMetrics().density;
            channelView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
        // Maps both the long device names and the short names to the same localized label. Inrush
        // current and any other name show the raw name.
        switch (channelName) {
            case "Voltage dips":
            case "Dips":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_dips));
                break;
            case "Voltage swells":
            case "Swells":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_swells));
                break;
            case "Interruptions":
                channelView.setText(mContext.getResources().getString(R.string.fluke_173x_logging_interruptions));
                break;
            case "Inrush Current":
                channelView.setText(channelName);
                break;
            default:
                channelView.setText(channelName);
                break;
        }
        return vi;
    }

    /**
     * Single phases, line-to-line pairs and their L-numbered forms share one colour by first
     * phase, so "BC", "B", "L2" and "L23" are all red. Event names are mapped to null on purpose,
     * so they get the white tile.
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
    }

    /**
     * Linear search that returns the first entry whose name matches exactly, case included, or
     * null when none does.
     */
    private Fluke173xTypedValues getNumberofEvents(PowerMeasurementDetail powerMeasurementDetail) {
        Fluke173xTypedValues numberOfEvents = null;
        Iterator<Fluke173xTypedValues> typedValues = powerMeasurementDetail.typedValues.iterator();
        while(typedValues.hasNext()) {
            Fluke173xTypedValues value = typedValues.next();
            if(value.name.equals("Number of events")) {
                numberOfEvents = value;
                break;
            }
        }
        return numberOfEvents;
    }

    /**
     * Same search over the live data's typed values. A null result is what switches setData into
     * the finished-logging path.
     */
    private Fluke173xData.TypedValue getNumberofEvents(Fluke173xData data) {
        Fluke173xData.TypedValue numberOfEvents = null;
        for (Fluke173xData.TypedValue value : data.getTypedValues()) {
            if (value.getName().equals("Number of events")) {
                numberOfEvents = value;
                break;
            }
        }
        return numberOfEvents;
    }
}
