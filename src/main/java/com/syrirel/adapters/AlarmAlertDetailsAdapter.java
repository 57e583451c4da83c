/*
 * Shows alarm and alert entries, one row per ActiveMonitorAlarmAlertData, using the
 * alarm_warning_details layout. getView reuses recycled rows through a holder stored as the view's
 * tag, so each inflated row looks up its views only once. Alarm entries show the red alarm icon
 * and the triggered value. Other entries show the alert icon and the description, and the field
 * they don't use is hidden.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.ui.ActiveMonitorAlarmAlertData;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class AlarmAlertDetailsAdapter extends BaseAdapter
{

    private List<ActiveMonitorAlarmAlertData> mAlarmAlertData;
    private Context mContext;

    public AlarmAlertDetailsAdapter(final List<ActiveMonitorAlarmAlertData> alarmAlertData, Context context)
    {
        mAlarmAlertData = alarmAlertData;
        mContext = context;
    }

    @Override public int getCount()
    {
        // A null list and an empty list both report zero rows.
        return mAlarmAlertData != null && !mAlarmAlertData.isEmpty() ? mAlarmAlertData.size() : 0;
    }

    @Override public Object getItem(int position)
    {
        // Returns the position itself rather than the data entry, so a caller that needs the
        // record must index the list.
        return position;
    }

    @Override public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        final ActiveMonitorAlarmAlertData object = mAlarmAlertData.get(position);
        AlarmDataHolder alarmDataHolder;

        // A null convertView means there is no recycled row: inflate one, cache its views in a new
        // holder and store that holder as the tag, which the else branch reads back.
        if (convertView == null)
        {
            alarmDataHolder = new AlarmDataHolder();
            final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.alarm_warning_details, parent, false);
            alarmDataHolder.title = (TextView) convertView.findViewById(R.id.title);
            alarmDataHolder.description = (TextView) convertView.findViewById(R.id.description);
            alarmDataHolder.value = (TextView) convertView.findViewById(R.id.value);
            alarmDataHolder.date = (TextView) convertView.findViewById(R.id.date);
            alarmDataHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(alarmDataHolder);
        }
        else
        {
            alarmDataHolder = (AlarmDataHolder) convertView.getTag();
        }

        alarmDataHolder.title.setText(object.getTitle());
        // The date text is built from the entry's timestamp and the context by TimeUtil, showing
        // both date and time.
        alarmDataHolder.date.setText(TimeUtil.getDateStringWithTime(object.getTimeStamp(), mContext));
        // Recycled rows may have had the other field hidden, so restore visibility each time
        if (object.isAlarm())
        {
            alarmDataHolder.icon.setImageResource(R.drawable.alarm_red_icon);
            alarmDataHolder.value.setVisibility(View.VISIBLE);
            alarmDataHolder.value.setText(object.getTriggeredValue());
            alarmDataHolder.description.setVisibility(View.GONE);
        }
        else
        {
            alarmDataHolder.icon.setImageResource(R.drawable.alert_red_icon);
            alarmDataHolder.description.setVisibility(View.VISIBLE);
            alarmDataHolder.description.setText(object.getDescription());
            alarmDataHolder.value.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches one row's view references so that recycled rows skip findViewById.
     */
    private static class AlarmDataHolder
    {
        private TextView title;
        private TextView description;
        private TextView value;
        private TextView date;
        private ImageView icon;
    }
}
