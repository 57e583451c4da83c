/*
 * Binds a list of FlukeSensorItem objects to list rows, showing each sensor's beacon name, a
 * monitoring status banner and an asset and container detail block. The adapter keeps its own list
 * and overrides getItem and getCount to read from it, so the list held by the ArrayAdapter base
 * class stays empty and is never used for rows. getView reuses rows through a SensorItemHolder
 * stored in the view tag. On each bind it sets the name and status and hides the alarm, sensor and
 * session sections. addContainerAssetDetail then replaces the row's detail container content with
 * a newly inflated child.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.FlukeSensorItem;

import java.util.List;

public class FC3560SensorListAdapter extends ArrayAdapter<FlukeSensorItem> {

    /**
     * Compared against the beacon status; any other value, including null, is shown as not
     * monitoring.
     */
    private final static String ACTIVE = "ACTIVE";

    /**
     * The caller's list is held by reference, and getCount and getItem both read it directly.
     */
    private List<FlukeSensorItem> mSensorItemList;
    private Context mContext;

    public FC3560SensorListAdapter(Context context, List<FlukeSensorItem> sensorItemList) {
        // A resource id of 0 is passed because getView inflates its own layout. Items added
        // through the base class's add methods are never shown, since getCount ignores them.
        super(context, 0);
        this.mSensorItemList = sensorItemList;
        this.mContext = context;
    }

    @Override
    public FlukeSensorItem getItem(int position) {
        return mSensorItemList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        FlukeSensorItem sensorItem = getItem(position);
        SensorItemHolder sensorItemHolder;

        // Views are inflated and looked up only for a new row. Recycled rows carry their holder in
        // the tag, which avoids repeating the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.active_monitoring_gateway_data, parent, false);
            sensorItemHolder = new SensorItemHolder();

            sensorItemHolder.sensorName = (TextView) convertView.findViewById(R.id.gateway_name);
            sensorItemHolder.assetName = (TextView) convertView.findViewById(R.id.asset_title);
            sensorItemHolder.monitoringLabel = (TextView) convertView.findViewById(R.id.monitoring_label);
            sensorItemHolder.startTimeAndName = (TextView) convertView.findViewById(R.id.started_time_and_name);
            sensorItemHolder.assetCount = (TextView) convertView.findViewById(R.id.asset_count);

            sensorItemHolder.layoutAlarm = (LinearLayout) convertView.findViewById(R.id.layout_alarm);
            sensorItemHolder.divider1 = convertView.findViewById(R.id.divider_1);

            sensorItemHolder.sensorLabel = (TextView) convertView.findViewById(R.id.sensor_label);
            sensorItemHolder.layoutSensor = (LinearLayout) convertView.findViewById(R.id.layout_sensor);
            sensorItemHolder.divider2 = convertView.findViewById(R.id.divider_2);

            sensorItemHolder.layoutSessionDetailsStart = (LinearLayout) convertView.findViewById(R.id.layout_session_details_start);
            sensorItemHolder.layoutSessionDetailsEnd = (LinearLayout) convertView.findViewById(R.id.layout_session_details_end);

            sensorItemHolder.assetContainerDetail = (LinearLayout) convertView.findViewById(R.id.container_details_layout);

            convertView.setTag(sensorItemHolder);
        } else {
            sensorItemHolder = (SensorItemHolder) convertView.getTag();
        }

        sensorItemHolder.sensorName.setText(sensorItem.getBeacon().getName());
        if (sensorItem.getAssetId() != null) {
            sensorItemHolder.assetCount.setText(R.string.asset);
        }
        addContainerAssetDetail(sensorItemHolder.assetContainerDetail, sensorItem);
        sensorItemHolder.monitoringLabel.setVisibility(View.VISIBLE);
        // Both branches set the text and the colour, so a recycled row never keeps the previous
        // item's status.
        if (!ACTIVE.equals(sensorItem.getBeacon().getStatus())) {
            sensorItemHolder.monitoringLabel.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.color_4D4D4D));
            sensorItemHolder.monitoringLabel.setText(R.string.not_monitoring);
        } else {
            sensorItemHolder.monitoringLabel.setText(R.string.monitoring_in_progress);
            sensorItemHolder.monitoringLabel.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.green_bar));
        }
        // These sections are hidden on every bind, so only the name, status banner, asset count
        // and asset detail can be visible in this list.
        sensorItemHolder.layoutAlarm.setVisibility(View.GONE);
        sensorItemHolder.sensorLabel.setVisibility(View.GONE);
        sensorItemHolder.layoutSensor.setVisibility(View.GONE);
        sensorItemHolder.layoutSessionDetailsStart.setVisibility(View.GONE);
        sensorItemHolder.divider2.setVisibility(View.GONE);
        sensorItemHolder.layoutSessionDetailsEnd.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        return mSensorItemList.size();
    }

    /**
     * Inflates a new detail view on each call. With an asset id, a null container path falls back
     * to the ungrouped_assets string; for example, an asset with path null shows that label.
     * Without an asset id, both fields show "Unknown".
     */
    private void addContainerAssetDetail(LinearLayout mAssetLayout, FlukeSensorItem item) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout assetDetail = (LinearLayout) inflater.inflate(R.layout.active_monitoring_asset_container_detail, mAssetLayout, false);
        TextView containerPathTX = (TextView) assetDetail.findViewById(R.id.container_path);
        TextView assetNameTX = (TextView) assetDetail.findViewById(R.id.asset_name);
        if (item.getAssetId() != null) {
            assetNameTX.setText(item.getAssetFullPath());
            String containerName = item.getContainerPath();
            containerPathTX.setText(containerName == null ? mContext.getString(R.string.ungrouped_assets) : containerName);
        } else {
            assetNameTX.setText("Unknown");
            containerPathTX.setText("Unknown");
        }
        // Clearing the container first keeps repeated binds of a recycled row from stacking detail
        // views, so it holds one child after each bind.
        mAssetLayout.removeAllViews();
        mAssetLayout.addView(assetDetail);
    }
}
