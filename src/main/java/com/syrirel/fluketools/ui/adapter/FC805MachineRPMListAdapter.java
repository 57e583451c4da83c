/*
 * Lists machine RPM entries from an array, one row per entry with the entry's text and a tick icon
 * shown only on the selected entry. Rows are recycled through a holder kept in the view tag, and
 * the count and items come straight from the array.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;

public class FC805MachineRPMListAdapter extends BaseAdapter {
    private CompactMeasurementDetail805FC.FLKVibrationRPM [] mMachineRPMList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Compared with each entry's getIndex, not with its array position; it starts at 0 until
     * setSelectedPosition is called.
     */
    private int mSelectedPosition = 0;

    public FC805MachineRPMListAdapter(Context context, CompactMeasurementDetail805FC.FLKVibrationRPM [] machineRPMList){
        this.mContext = context;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMachineRPMList = machineRPMList;

    }
    @Override
    public int getCount() {
        return mMachineRPMList.length;

    }

    @Override
    public Object getItem(int position) {
        return mMachineRPMList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fc805_machine_rpm_list_item, parent, false
            );
            holder = new Holder();
            holder.tvMachineRPM = (TextView) convertView.findViewById(R.id.tv_machine_info);
            holder.mImgTick = (ImageView) convertView.findViewById(R.id.img_tick);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Text and tick are both set on every bind, so a recycled row shows nothing from its
        // previous entry; with a selection of 2, only the entry whose getIndex is 2 shows the
        // tick.
        holder.tvMachineRPM.setText(mMachineRPMList[position].getValue());

        //show the tick icon only for the selected entry
        holder.mImgTick.setVisibility(mSelectedPosition != mMachineRPMList[position].getIndex() ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Only stores the value; rows change after the caller refreshes the list, for example with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition){
        this.mSelectedPosition = selectedPosition;
    }
    static private class Holder {
        TextView tvMachineRPM = null;
        ImageView mImgTick = null;
    }
}
