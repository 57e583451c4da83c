/*
 * Shows an array of alarm type names as list rows built from a layout chosen by the caller, each
 * row with its name and a visible arrow image. The count and items come straight from the array
 * passed in, and rows are recycled through a holder kept in the view tag.
 */
package com.syrirel.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

/**
 * @description AlarmTypeAdapter displays the alarm type list.
 */
public class AlarmTypeAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private int mResId;
    private String[] mAlarmTypeList;
    /**
     * Reassigned on every getView call, so it refers only to the holder of the row being bound at
     * that moment.
     */
    private ViewHolder mHolder = null;

    /**
     * The layout res must contain views with the ids container_name and arrow, since getView uses
     * them without null checks.
     */
    public AlarmTypeAdapter(String[] alarmTypeList, Context context, int res) {
        super(context, res, alarmTypeList);
        this.mAlarmTypeList = alarmTypeList;
        this.mContext = context;
        this.mResId = res;
    }

    @Override
    public int getCount() {
        return mAlarmTypeList.length;
    }

    @Override
    public String getItem(int position) {
        return mAlarmTypeList[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(mResId, parent, false);
            mHolder = new ViewHolder();
            mHolder.alarmTypeName = view.findViewById(R.id.container_name);
            mHolder.arrowImage = view.findViewById(R.id.arrow);
            view.setTag(mHolder);

        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.alarmTypeName.setText(mAlarmTypeList[position]);
        // Set on every bind so a recycled row always shows the arrow.
        mHolder.arrowImage.setVisibility(View.VISIBLE);

        return view;

    }

    private class ViewHolder {
        TextView alarmTypeName;
        ImageView arrowImage;
    }
}
