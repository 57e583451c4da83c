/*
 * Fills a list with one row per entry in the session's asset data list, and takes each row's live
 * reading from the sensor item at the same index. getView inflates or reuses a row and clears it.
 * Then, for each asset entry in that position's map, it sets the name and container path and calls
 * updateReading. updateReading inflates a reading sub-row into the row's container and fills it
 * from the beacon statistics. The row count comes from the asset data list, but setData replaces
 * only the sensor list, so the two lists are paired purely by index.
 */
package com.syrirel.fccm.ui.fc3560;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.bratavio.sdk.cloud.domain.Statistics;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.FlukeSensorItem;
import com.dorvalia.util.TimeUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveReadings3560Adapter extends BaseAdapter {

    private static final String TAG = LiveReadings3560Adapter.class.getCanonicalName();
    private Context mContext;
    private List<FlukeSensorItem> mSensorList;
    /**
     * Each element maps an entry, whose value is shown as the asset name, to its container path
     * text; element i belongs to the sensor at index i.
     */
    private List<LinkedHashMap<Map.Entry, String>> mAssetDataForSession;

    public LiveReadings3560Adapter(Context aContext, List<FlukeSensorItem> sensorItemList,
                                   List<LinkedHashMap<Map.Entry, String>> assetDataForSession) {
        mContext = aContext;
        mSensorList = sensorItemList;
        mAssetDataForSession = assetDataForSession;
    }

    /**
     * Only the sensor list is swapped; rows still come from the asset data list and are matched to
     * the new sensors by index.
     */
    public void setData(List<FlukeSensorItem> sensorItemList) {
        mSensorList = sensorItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the asset data list, not the sensor list.
        return mAssetDataForSession.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SensorDetailHolder sensorDetailHolder;
        // The holder is stored in the view tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.asset_sensor_list_item_layout, parent, false);
            sensorDetailHolder = new SensorDetailHolder();
            sensorDetailHolder.containerPath = (TextView) convertView.findViewById(R.id.container_path);
            sensorDetailHolder.assetName = (TextView) convertView.findViewById(R.id.asset_name);
            sensorDetailHolder.warningText = (TextView) convertView.findViewById(R.id.warning_text);
            sensorDetailHolder.assetSensorContainerDetail = (LinearLayout) convertView.findViewById(R.id.sensors_reading_list_layout);
            convertView.setTag(sensorDetailHolder);
        } else {
            sensorDetailHolder = (SensorDetailHolder) convertView.getTag();
        }
        // Recycled rows carry the warning state, name, path and reading views of their previous
        // position, so all are reset before the row is rebound.
        sensorDetailHolder.warningText.setVisibility(View.GONE);
        sensorDetailHolder.assetName.setText("");
        sensorDetailHolder.containerPath.setText("");
        sensorDetailHolder.assetSensorContainerDetail.removeAllViews();
        // A position with no matching sensor item stays blank after the reset; for example, three
        // asset maps and two sensors leave the third row empty.
        if (position < mSensorList.size()) {
            FlukeSensorItem sensorItem = mSensorList.get(position);
            // Every map entry appends its own reading sub-row, while name and path are overwritten
            // each time; with two entries the row shows the second entry's name and path above two
            // readings.
            for (Map.Entry<Map.Entry, String> map : mAssetDataForSession.get(position).entrySet()) {
                Map.Entry asset = map.getKey();
                sensorDetailHolder.assetName.setText(String.valueOf(asset.getValue()));
                sensorDetailHolder.containerPath.setText(map.getValue());
                updateReading(sensorDetailHolder, sensorItem.getBeacon(), String.valueOf(asset.getValue()));
            }
        }
        return convertView;
    }

    /**
     * Builds one reading sub-row labelled with value, attaches it to the row's container, then
     * fills the time and reading from the beacon's statistics.
     */
    private void updateReading(SensorDetailHolder sensorDetailHolder, Beacon beacon, String value) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Passing false for attachToRoot takes layout params from the container and leaves
        // attaching to the addView call below.
        LinearLayout sensorLayout = (LinearLayout) layoutInflater.inflate(R.layout.asset_sensor_list_item_sensor_reading_layout,
                sensorDetailHolder.assetSensorContainerDetail, false);
        TextView textView1 = (TextView) sensorLayout.findViewById(R.id.text1);
        textView1.setVisibility(View.GONE);
        TextView textView2 = (TextView) sensorLayout.findViewById(androidx.media.R.id.text2);
        textView2.setText(value);
        sensorDetailHolder.assetSensorContainerDetail.addView(sensorLayout);
        TextView sensorReadingValue = (TextView) sensorLayout.findViewById(R.id.collect_time);
        TextView sensorReadingUnit = (TextView) sensorLayout.findViewById(R.id.sensor_reading_value);
        TextView tempUnit = (TextView) sensorLayout.findViewById(R.id.sensor_reading_unit);

        // An exception while reading statistics or formatting is logged and leaves this sub-row
        // partly filled, so one bad beacon does not stop the list from drawing.
        try {
            Statistics statistics3560 = beacon.getStats();
            if (statistics3560 != null) {

                sensorReadingValue.setText(String.format("%s %s", mContext.getString(R.string.collected_at),
                        TimeUtil.getDateStringWithTime(statistics3560.getDateUpdated(), mContext)));
                // RMS X is shown to three decimals in the device locale, e.g. 0.12345 becomes
                // "0.123", or "0,123" where the decimal separator is a comma.
                sensorReadingUnit.setText(String.format(mContext.getResources().getConfiguration().locale,
                        "%.3f", Double.valueOf(statistics3560.getRmsX())));
            } else {
                // Without statistics the reading shows "0.000" in the device locale and no
                // collected-at time.
                sensorReadingUnit.setText(String.format(mContext.getResources().getConfiguration().locale,
                        "%.3f", 0.0d));
            }
            // The unit label is set whether or not statistics were present.
            tempUnit.setText(mContext.getString(R.string.vibration_unit));
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    private static final class SensorDetailHolder {

        private TextView containerPath;
        private TextView assetName;
        private TextView warningText;
        private LinearLayout assetSensorContainerDetail;
    }
}
