/*
 * Builds a fixed list of range options for one alarm type, each row showing a title, a description
 * and a three-segment bar. The constructor turns the type id into two string arrays read from
 * resources, descriptions first and titles second, before the list view asks for any rows. getView
 * binds the array entries at the row position, then colours the bar from that position alone. The
 * id is matched case-insensitively, and an id that matches no case yields empty arrays and so an
 * empty list.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;

/**
 * @description AlarmRangeAdapter displays the alarm range list.
 */
public class AlarmRangeAdapter extends BaseAdapter {
    /**
     * Row positions that setAlarmRangeBar switches on; the bar pattern follows the row index, so
     * the order of entries in the title resource decides which title gets which bar.
     */
    private static final int ALARM_ABOVE = 0;
    private static final int ALARM_BELOW = 1;
    private static final int ALARM_INRANGE = 2;
    private static final int ALARM_OUT_RANGE = 3;

    /**
     * Parallel arrays indexed by row position; the row count comes from the titles, so the
     * description array needs at least as many entries or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mTitleArray;
    private String[] mDescriptionArray;
    /**
     * Used to inflate rows, read the string arrays and resolve the bar colours.
     */
    public Context mContext;


    public AlarmRangeAdapter(Context context, String type){
        this.mContext = context;
        // Both lookups run only here, so the list content stays fixed for the adapter's lifetime;
        // a null type throws NullPointerException from toUpperCase.
        this.mDescriptionArray = getDescriptionArray(type);
        this.mTitleArray = getTitleArray(type);
    }

    @Override
    public int getCount() {
        // Zero when the type id matched no case, because the title array then stays empty.
        return mTitleArray.length;
    }

    @Override
    public Object getItem(int position) {
        return mTitleArray[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // First use of a row slot: inflate and cache the five child views in a holder stored as
        // the tag; a recycled view reuses that holder.
        if (convertView == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.alarm_range_item, parent, false);
            holder = new ViewHolder();
            holder.alarmRangeTitle = view.findViewById(R.id.alarm_range_title);
            holder.alarmRangeDescription = view.findViewById(R.id.alarm_range_description);
            holder.rangeItem1 = view.findViewById(R.id.range_item1);
            holder.rangeItem2 = view.findViewById(R.id.range_item2);
            holder.rangeItem3 = view.findViewById(R.id.range_item3);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.alarmRangeTitle.setText(mTitleArray[position]);
        holder.alarmRangeDescription.setText(mDescriptionArray[position]);

        // Runs on every bind, recycled rows included, so the bar reflects the current position and
        // not the row this view showed before.
        setAlarmRangeBar(position, holder);

        return view;
    }

    /**
     * Colours three bar segments with a highlight colour and a divider colour: position 0
     * highlights the third segment, 1 the first, 2 the middle, and 3 both outer segments. Each of
     * these cases sets all three segments, so no colour carries over from a recycled row; a
     * position above 3 matches no case and leaves the colours as they were.
     */
    private void setAlarmRangeBar(int position, ViewHolder holder) {
        switch (position) {
            case ALARM_ABOVE:  //ALARM ABOVE
                mContext.getResources();
                holder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
                holder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                holder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                break;

            case ALARM_BELOW:  //ALARM BELOW
                holder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
                holder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                holder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                break;

            case ALARM_INRANGE:  // ALARM INRANGE
                holder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
                holder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                holder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                break;

            case ALARM_OUT_RANGE:  //Alarm OUTRANGE
                holder.rangeItem1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
                holder.rangeItem2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.power_logger_divider));
                holder.rangeItem3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alarm_count_label_color));
        }
    }

    /**
     * Caches a row's child views after the single findViewById pass in getView.
     */
    private class ViewHolder {
        TextView alarmRangeTitle;
        TextView alarmRangeDescription;
        View rangeItem1;
        View rangeItem2;
        View rangeItem3;
    }

    /**
     * @param alarmId : Alarm id(GUID)
     * @return : Based on alarm id , it will return the Alarm range description
     */
    private String[] getDescriptionArray(String alarmId) {
        // Starts as an empty array so an unrecognised id gives no descriptions instead of null.
        String[] descriptionArrayValue = new String[0];
        // Upper-casing lets lower-case or mixed-case ids match the upper-case case labels.
        switch (alarmId.toUpperCase()) {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_voltage);
                break;
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_current);
                break;
            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_frequency);
                break;
            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_power_factor);
                break;
            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_active_power);
                break;
            // These four ids fall through to one shared array, so they all show the same
            // descriptions.
            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_temperature);
                break;
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_thd_v);
                break;
            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_thd_a);
                break;
            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_description_vibration);
                break;
        }
        return descriptionArrayValue;
    }

    /**
     * @param alarmId : Alarm id (GUID)
     * @return : Based on alarm id , it will return the Alarm range Title
     */
    private String[] getTitleArray(String alarmId) {
        // Accepts the same twelve ids as getDescriptionArray; an unknown id likewise leaves the
        // array empty, which makes getCount zero.
        String[] descriptionArrayValue = new String[0];
        switch (alarmId.toUpperCase()) {
            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_current);
                break;
            case "64734C33-0D8A-4599-824B-84729DECF6F1":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_thd_v);
                break;
            case "1BC21E3B-1A82-4D60-BDB1-E43592D7999B":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_thd_a);
                break;
            case "5A0BAE50-582B-4B2E-8338-C2A045D8D5F8":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_frequency);
                break;
            case "38DAF09E-17ED-45B9-9146-DEF434BF82B2":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_power_factor);
                break;
            case "E1B122AD-EB55-421A-85C3-403FBD57FCA1":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_active_power);
                break;
            // Same four-way grouping as in getDescriptionArray, here sharing one title array.
            case "2B5D4043-5542-4779-B11D-BC4A4C6FA932":
            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
            case "3DDC3648-5E50-45C8-9EE5-BA03B8B298CD":
            case "C694C702-252E-40DB-A1D4-6DCCA7654D70":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_temperature);
                break;
            case "8317C61C-0BCB-45CE-92AC-C1778077DE76":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_vibration);
                break;
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                descriptionArrayValue = mContext.getResources().getStringArray(R.array.alarm_range_title_voltage);
        }
        return descriptionArrayValue;

    }
}
