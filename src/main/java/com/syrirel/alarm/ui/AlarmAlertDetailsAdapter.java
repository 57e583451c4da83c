/*
 * Binds a list of alarm and alert records to list rows, one row per record, and supplies a
 * comparator that orders records newest first. Rows are inflated once and then recycled through a
 * holder stored in the view tag, so every bind must set every field again. The adapter keeps the
 * caller's list by reference, and updateData refills that same list in place. Alarm records show a
 * value and an optional phase label, while other records show a description instead.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.ActiveMonitorAlarmAlertData;
import com.syrirel.fccm.BaseIOTGraph;
import com.dorvalia.util.TimeUtil;

import java.util.Comparator;
import java.util.List;

public class AlarmAlertDetailsAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied: updateData clears and refills this same list object, so
     * the caller's list changes too.
     */
    private List<ActiveMonitorAlarmAlertData> mAlarmAlertData;
    private Context mContext;

    public AlarmAlertDetailsAdapter(List<ActiveMonitorAlarmAlertData> alarmAlertData, Context context) {
        this.mAlarmAlertData = alarmAlertData;
        this.mContext = context;

    }

    @Override
        public int getCount()  {
        // A null list and an empty list both give zero rows, so the list view requests no rows
        // from getView.
        return (mAlarmAlertData != null && !mAlarmAlertData.isEmpty()) ? mAlarmAlertData.size() : 0;
        }

        @Override
        public Object getItem(int position)  {
        return position;
        }

        @Override
        public long getItemId(int position)  {
        return 0;
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AlarmDataHolder holder;
        // The position must be below getCount, which here is the list size.
        final ActiveMonitorAlarmAlertData alarmAlertData = mAlarmAlertData.get(position);
        // First use of a row slot: inflate the layout and cache its child views in a holder stored
        // as the view tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new AlarmDataHolder();
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.alarm_warning_details, parent, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.description = (TextView) view.findViewById(R.id.description);
            holder.value = (TextView) view.findViewById(R.id.value);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.channel = (TextView) view.findViewById(R.id.channelName);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AlarmDataHolder) view.getTag();
        }

        holder.title.setText(alarmAlertData.getTitle());
        holder.date.setText(TimeUtil.getDateStringWithTime(alarmAlertData.getTimeStamp(), mContext));
        // Both views are reset to visible because a recycled row may still have one of them hidden
        // from binding a record of the other kind.
        holder.value.setVisibility(View.VISIBLE);
        holder.description.setVisibility(View.VISIBLE);
        if (alarmAlertData.isAlarm()) {
            holder.icon.setImageResource(R.drawable.alarm_red_icon);
            // The triggered value is shown unless the reading state is OPEN, OL or OLN, in which
            // case that state's label replaces it; an OL reading, for example, shows the OL label
            // rather than the number.
            String value = alarmAlertData.getTriggeredValue();
            if (alarmAlertData.getReadingState() == BaseIOTGraph.ReadingState.OPEN)
                value = BaseIOTGraph.ReadingState.OPEN.getLabel();
            else if (alarmAlertData.getReadingState() == BaseIOTGraph.ReadingState.OL)
                value = BaseIOTGraph.ReadingState.OL.getLabel();
            else if (alarmAlertData.getReadingState() == BaseIOTGraph.ReadingState.OLN ) {
                 value = BaseIOTGraph.ReadingState.OLN.getLabel();
            }

            holder.value.setText(value);
            holder.description.setVisibility(View.GONE);
            // A phase name B gives the text "Phase B", but only when the name is present and
            // differs from the frequency unit's value; otherwise the text is cleared so a recycled
            // row keeps no old label.
            if (alarmAlertData.getPhaseName() != null && !alarmAlertData.getPhaseName().equals(BaseIOTGraph.Unit.Freq.value())) {
                holder.channel.setText(String.format("Phase %s", alarmAlertData.getPhaseName()));
            } else {
                holder.channel.setText("");
            }
        } else {
            // Non-alarm records swap the value for the description and clear the channel text.
            holder.icon.setImageResource(R.drawable.alert_red_icon);
            holder.description.setText(alarmAlertData.getDescription());
            holder.value.setVisibility(View.GONE);
            holder.channel.setText("");
        }
        return view;
    }

    private static class AlarmDataHolder {
        private TextView title;
        private TextView description;
        private TextView value;
        private TextView date;
        private ImageView icon;
        private TextView channel;
    }

    public void updateData(List<ActiveMonitorAlarmAlertData> list){
        mAlarmAlertData.clear();
        mAlarmAlertData.addAll(list);
    }

    /**
     * Sorts by descending timestamp: stamps 200 and 100 give -1, so 200 comes first; equal stamps
     * give 0 and leave their order to the sort.
     */
    public final static class SortData implements Comparator<ActiveMonitorAlarmAlertData> {
        @Override
        public int compare(ActiveMonitorAlarmAlertData first, ActiveMonitorAlarmAlertData second) {
            if (first.getTimeStamp() > second.getTimeStamp()) return -1;
            if (first.getTimeStamp() < second.getTimeStamp()) return 1;
            return 0;
        }
    }
}
