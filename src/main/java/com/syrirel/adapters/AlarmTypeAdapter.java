/*
 * Shows each alarm type name as a row with a visible arrow. Rows are inflated from the layout id
 * passed to the constructor and bound through a per-row holder kept in the view's tag. The same
 * array goes to ArrayAdapter and to mAlarmTypeList, and getCount and getItem read mAlarmTypeList
 * directly.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;

public class AlarmTypeAdapter extends ArrayAdapter<String>
{
    /**
     * Holds only the holder of the row bound most recently; each row's own holder lives in its
     * view tag.
     */
    private ViewHolder mHolder = null;
    private String[] mAlarmTypeList;
    private final Context mContext;
    private int mResId;

    private class ViewHolder
    {
        TextView alarmTypeName;
        ImageView arrowImage;
    }

    public AlarmTypeAdapter(String[] alarmTypeList, Context context, int resourceId)
    {
        super(context, resourceId, alarmTypeList);
        mAlarmTypeList = alarmTypeList;
        mContext = context;
        mResId = resourceId;
    }

    @Override
    public int getCount()
    {
        return mAlarmTypeList.length;
    }

    @Override
    public String getItem(int position)
    {
        return mAlarmTypeList[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout given as resourceId must contain views with the ids container_name and
            // arrow. Otherwise the holder fields stay null and the binding below throws.
            convertView = inflater.inflate(mResId, parent, false);
            mHolder = new ViewHolder();
            mHolder.alarmTypeName = (TextView) convertView.findViewById(R.id.container_name);
            mHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(mHolder);
        } else
        {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.alarmTypeName.setText(mAlarmTypeList[position]);
        // Set on every bind, so the arrow shows whatever visibility the layout gives it by
        // default.
        mHolder.arrowImage.setVisibility(View.VISIBLE);

        return convertView;
    }
}
