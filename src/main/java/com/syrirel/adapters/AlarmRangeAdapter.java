/*
 * Shows a fixed set of alarm range rows, each with a title, a description and a three-segment bar.
 * The constructor picks a pair of string arrays from resources by the alarm type id string, and
 * getCount, getItem and getView all read those arrays. For each row, getView fills or reuses a
 * holder, sets the two texts, then hands the holder to setAlarmRangeBar, which colours the
 * segments by row position. Positions 0 to 3 map to the four range constants, so the order of the
 * resource arrays must follow them.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

/*
This is the adapter class that handles the display of the
alarm ranges. The type of alarm this adapter is handling
is determined by the instantiating class
*/
public class AlarmRangeAdapter extends BaseAdapter
{
    /**
     * Row positions double as range kinds, because setAlarmRangeBar switches on the position: row
     * 0 is above, 1 below, 2 in range and 3 out of range.
     */
    private static final int ALARM_ABOVE = 0;
    private static final int ALARM_BELOW = 1;
    private static final int ALARM_INRANGE = 2;
    private static final int ALARM_OUT_RANGE = 3;
    public Context mContext = null;
    /**
     * Parallel to mTitleArray, so entry n describes title n. It needs at least as many entries as
     * the titles, or getView throws ArrayIndexOutOfBoundsException for the later rows.
     */
    private String[] mDescriptionArray;
    private String[] mTitleArray;

    public AlarmRangeAdapter(Context context, String alarmTypeId)
    {
        // mContext must be set before the two lookups below, because both read resources through
        // it.
        mContext = context;
        // A null alarmTypeId throws NullPointerException from the string switch. An id that
        // matches no case leaves both arrays empty, so the list shows no rows.
        mDescriptionArray = getDescriptionArray(alarmTypeId);
        mTitleArray = getTitleArray(alarmTypeId);
    }

    @Override
    public int getCount()
    {
        // The title array alone sets the row count, so any extra descriptions are never shown.
        return mTitleArray.length;
    }

    @Override
    public Object getItem(int index)
    {
        return mTitleArray[index];
    }

    @Override
    public long getItemId(int index)
    {
        return 0;
    }

    private class ViewHolder
    {
        TextView alarmRangeTitle;
        TextView alarmRangeDescription;
        View rangeItem1;
        View rangeItem2;
        View rangeItem3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Inflate and look up the child views only for a new row; a recycled row brings its holder
        // back through the tag set below.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.alarm_range_item, parent, false);

            holder = new ViewHolder();

            holder.alarmRangeTitle = (TextView) convertView.findViewById(R.id.alarm_range_title);
            holder.alarmRangeDescription = (TextView) convertView.findViewById(R.id.alarm_range_description);
            holder.rangeItem1 = convertView.findViewById(R.id.range_item1);
            holder.rangeItem2 = convertView.findViewById(R.id.range_item2);
            holder.rangeItem3 = convertView.findViewById(R.id.range_item3);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.alarmRangeTitle.setText(mTitleArray[position]);
        holder.alarmRangeDescription.setText(mDescriptionArray[position]);

        // The bar is recoloured on every call, because a recycled row still carries the colours of
        // the position it showed before.
        setAlarmRangeBar(position, holder);

        return convertView;
    }

    private void setAlarmRangeBar(int pos, ViewHolder holder)
    {
        // Set the colors values for the alarm range image
        switch (pos)
        {
            // Every case sets all three segments, one or two with the header colour and the rest
            // with the divider colour, so no colour survives from a recycled row. Row 3, for
            // example, highlights segments 1 and 3 and dims segment 2. A position above 3 matches
            // no case and leaves the bar as it was.
            case ALARM_ABOVE:

                Resources res = mContext.getResources();
                holder.rangeItem3.setBackgroundColor(res.getColor(R.color.asset_alarm_header_color));
                holder.rangeItem1.setBackgroundColor(res.getColor(R.color.asset_section_bottom_divider_color));
                holder.rangeItem2.setBackgroundColor(res.getColor(R.color.asset_section_bottom_divider_color));

                break;

            case ALARM_BELOW:

                holder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                holder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_bottom_divider_color));
                holder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_bottom_divider_color));

                break;

            case ALARM_INRANGE:

                holder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                holder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_bottom_divider_color));
                holder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_bottom_divider_color));

                break;

            case ALARM_OUT_RANGE:

                holder.rangeItem1.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                holder.rangeItem3.setBackgroundColor(mContext.getResources().getColor(R.color.asset_alarm_header_color));
                holder.rangeItem2.setBackgroundColor(mContext.getResources().getColor(R.color.asset_section_bottom_divider_color));

                break;

        }
    }

    /**
     * Retrieves the String array for the correct alarm type
     * @param alarmTypeId the id of the alarm type
     * @return a string array of the descriptions
     */
    private String[] getDescriptionArray(String alarmTypeId)
    {
        // Starts as an empty array so that an unmatched id returns zero length rather than null,
        // which keeps getCount and getView working.
        String[] arrayDescriptions = new String[0];

        // The id is matched as an exact, case-sensitive string. Each known id selects the
        // description array named for voltage, current or temperature.
        switch (alarmTypeId)
        {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                arrayDescriptions = mContext.getResources().getStringArray(R.array.alarm_range_description_voltage);
                break;

            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                arrayDescriptions = mContext.getResources().getStringArray(R.array.alarm_range_description_current);
                break;

            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                arrayDescriptions = mContext.getResources().getStringArray(R.array.alarm_range_description_temperature);
                break;

        }

        return arrayDescriptions;
    }

    /**
     * Retrieves the String array for the correct alarm type
     * @param alarmTypeId the id of the alarm type
     * @return a string array of titles
     */
    private String[] getTitleArray(String alarmTypeId)
    {
        // Uses the same id cases as getDescriptionArray, so titles and descriptions always come
        // from the same alarm type. A new type has to be added to both switches.
        String[] arrayTitles = new String[0];

        switch (alarmTypeId)
        {
            case "1A421D24-17AD-4FC7-9F6D-55300ED34965":
                arrayTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_voltage);
                break;

            case "8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C":
                arrayTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_current);
                break;

            case "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8":
                arrayTitles = mContext.getResources().getStringArray(R.array.alarm_range_title_temperature);
                break;

        }

        return arrayTitles;
    }

}
