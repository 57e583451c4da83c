/*
 * Lists sensors for the verify step of an FC3560 set-up, showing each sensor's name, asset and
 * container path, with an instruction link on every row. The rows are served from a list held by
 * the adapter, and each row reuses a cached holder of its text views.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.asset.ui.AssetAssignOverviewActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Sensor;

import java.util.List;

public class FC3560InstallSensorAdapter extends ArrayAdapter<Sensor> {
    private List<Sensor> mSensorItemList;
    private Context mContext;

    public FC3560InstallSensorAdapter(Context context, List<Sensor> sensorItemList) {
        // The resource id is 0 and nothing goes into ArrayAdapter's own storage, because getItem
        // and getCount read mSensorItemList, the caller's list; call notifyDataSetChanged after
        // changing it.
        super(context, 0);
        mSensorItemList = sensorItemList;
        mContext = context;
    }

    private class SensorHolder {
        public TextView sensorName;
        public TextView assetName;
        public TextView assetContainerDetail;
        public TextView instruction;
    }

    @Override
    public Sensor getItem(int position) {
        return mSensorItemList.get(position);
    }

    @Override
    public int getCount() {
        return mSensorItemList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SensorHolder holder;
        Sensor item = getItem(position);

        // New rows inflate the item layout and cache their four views in a tag; recycled rows
        // reuse the tag, so the layout ids must stay matched to the holder fields.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fc3560_verify_session_adapter_item, parent, false);
            holder = new SensorHolder();
            holder.sensorName = (TextView) view.findViewById(R.id.sensor_name);
            holder.assetName = (TextView) view.findViewById(R.id.asset_name);
            holder.assetContainerDetail = (TextView) view.findViewById(R.id.container_path);
            holder.instruction = (TextView) view.findViewById(R.id.instruction);

            view.setTag(holder);
        } else {
            holder = (SensorHolder) view.getTag();
        }

        if (item != null) {
            holder.sensorName.setText(item.adminDesc);
            holder.assetContainerDetail.setText(item.containerHierarchyDesc);
            holder.assetName.setText(item.assetDesc);

            // The listener is set again on every bind because rows are recycled; it opens the
            // assign overview with the epoxy instruction flag.
            holder.instruction.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, AssetAssignOverviewActivity.class);
                intent.putExtra("epoxy_instruction", true);
                mContext.startActivity(intent);
            });
        }

        return view;
    }
}
