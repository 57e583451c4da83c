/*
 * Fills each row of a sensor list with one sensor's name, battery icon and percent, formatted
 * reading, asset path or assign-asset control, and a list of alarm limits. Rows come from
 * mSensorList rather than ArrayAdapter's own storage, so getCount and getItem read that list and
 * setData swaps it. Each inflated row keeps a SensorItemHolder under the R.id.sensor_holder tag,
 * and each bind resets the row's parts because rows are recycled. Tapping a row's action bar
 * reports the sensor data and LED view to the hosting activity when it implements
 * SensorLEDClickListener. setMeasUnit must supply the unit-name map before a row with alarms is
 * bound.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.database.Alarm;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.deviceApp.GWSetupStepTwoActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.StartRMSessionActivity;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorReadingData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorDetailAdapter extends ArrayAdapter<FlukeSensorItem>
{
    /**
     * Static lookup from battery level to its drawable, filled once when the class loads; LOW
     * alone uses a red icon.
     */
    private static HashMap<FlukeSensorData.BatteryLevel, Integer> mBatteryLevel =
            new HashMap<FlukeSensorData.BatteryLevel, Integer>();

    static {
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.LOW, R.drawable.batterylow_red);
        mBatteryLevel
                .put(FlukeSensorData.BatteryLevel.QUARTER, R.drawable.battery1qtr_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.HALF, R.drawable.batteryhalffull_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.THREE_QUARTER,
                R.drawable.battery3qtr_darkgray);
        mBatteryLevel.put(FlukeSensorData.BatteryLevel.FULL, R.drawable.batteryfull_darkgray);
    }

    private Context mContext;

    private List<FlukeSensorItem> mSensorList;

    /** Reference of SensorLEDClickListener to get clicked sensorData */
    private final SensorLEDClickListener mSensorLEDListener;

    public int mSelectedPosition;

    /**
     * Unit id to display text for alarm limits, set through setMeasUnit; setAlarmData reads it for
     * every alarm it draws.
     */
    private Map<String, String> mMeasUnit;

    /**
     * True only when built by the StartRMSessionActivity constructor; getView then hides both
     * right arrows on every row.
     */
    private boolean mIsStartRMSessionScreen = false;

    /**
     * The activity doubles as the LED click listener when it implements SensorLEDClickListener;
     * otherwise taps on the action bar do nothing. The list is kept by reference and ArrayAdapter
     * is given none, which is why getCount and getItem are overridden.
     */
    public SensorDetailAdapter(GWSetupStepTwoActivity context, int textViewResourceId,
            List<FlukeSensorItem> sensorList)
    {
        super(context, textViewResourceId);
        mContext = context;
        mSensorLEDListener =
                context instanceof SensorLEDClickListener ? (SensorLEDClickListener) context
                        : null;
        mSensorList = sensorList;
        mIsStartRMSessionScreen = false;
    }

    /**
     * Same as the other constructor, but sets mIsStartRMSessionScreen so rows drop their right
     * arrows.
     */
    public SensorDetailAdapter(StartRMSessionActivity context, int textViewResourceId,
            List<FlukeSensorItem> sensorList)
    {
        super(context, textViewResourceId);
        mContext = context;
        mSensorLEDListener =
                context instanceof SensorLEDClickListener ? (SensorLEDClickListener) context
                        : null;
        mSensorList = sensorList;
        mIsStartRMSessionScreen = true;
    }

    @Override
    public int getCount()
    {
        return mSensorList.size();
    }

    /**
     * Swaps the backing list without notifying the view; the caller must call notifyDataSetChanged
     * for rows to redraw.
     */
    public void setData(List<FlukeSensorItem> sensorList)
    {
        mSensorList = sensorList;
    }

    @Override
    public FlukeSensorItem getItem(int position)
    {
        return mSensorList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        SensorItemHolder itemHolder = null;

        // First use of a row: inflate against parent for layout params without attaching it, and
        // look up every child once.
        if (convertView == null) {

            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.sensor_detail_item_layout,
                            parent, false);

            itemHolder = new SensorItemHolder();
            itemHolder.assignAsset = (RelativeLayout) convertView
                    .findViewById(R.id.assign_asset_layout);
            itemHolder.itemActionBar = (RelativeLayout) convertView
                    .findViewById(R.id.sensor_item_action_bar);
            itemHolder.sensorName = (TextView) convertView.findViewById(R.id.sensor_name);
            itemHolder.sensorBattery = (ImageView) convertView.findViewById(R.id.sensor_battery);
            itemHolder.sensorBatteryPercent = (TextView) convertView
                    .findViewById(R.id.sensor_battery_percent);
            itemHolder.sensorReading = (TextView) convertView.findViewById(R.id.sensor_reading);
            itemHolder.assignAssetLabel = (TextView) convertView
                    .findViewById(R.id.assign_asset_label);
            itemHolder.sensorLed = (ImageView) convertView.findViewById(R.id.sensor_led);

            itemHolder.assetPathLayout =
                    (RelativeLayout) convertView.findViewById(R.id.asset_path_layout);
            itemHolder.assetPathText = (TextView) convertView.findViewById(R.id.asset_path_text);

            itemHolder.alarmParentLayout =
                    (LinearLayout) convertView.findViewById(R.id.alarm_parent_layout);
            // Stored under a keyed tag so the sensor_id and sensor_position tags set below can
            // share the same view.
            convertView.setTag(R.id.sensor_holder, itemHolder);
        }
        else {
            itemHolder = (SensorItemHolder) convertView.getTag(R.id.sensor_holder);
        }

        if (mIsStartRMSessionScreen) {
            convertView.findViewById(R.id.right_arrow_1).setVisibility(View.GONE);
            convertView.findViewById(R.id.right_arrow_2).setVisibility(View.GONE);
        }
        else {
            convertView.findViewById(R.id.right_arrow_1).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.right_arrow_2).setVisibility(View.VISIBLE);
        }

        // Row tags expose the sensor id and list position to code that later receives this view.
        final FlukeSensorData sensorData = mSensorList.get(position).getSensorData();
        convertView.setTag(R.id.sensor_id, sensorData.getSensorId());
        convertView.setTag(R.id.sensor_position, position);
        itemHolder.assignAssetLabel.setVisibility(View.GONE);
        itemHolder.sensorName.setText(sensorData.getSensorName());

        setBatteryLevel(itemHolder, sensorData);

        final String readingValue = sensorData.getSensorValue();
        // TextUtils.isEmpty treats null like an empty reading; either clears the text so a
        // recycled row shows no earlier value. Otherwise the formatted value is followed by a
        // space and the unit.
        if (!TextUtils.isEmpty(readingValue))
        {
            itemHolder.sensorReading.setText(FlukeSensorReadingData
                    .formatSensorValue(readingValue) + " " + sensorData.getSensorUnit());
        }
        else {
            itemHolder.sensorReading.setText("");
        }
        itemHolder.sensorLed.setTag(sensorData.getSensorId());
        itemHolder.itemActionBar.setTag(sensorData.getSensorId());

        final SensorItemHolder holder = itemHolder;
        // A new listener is attached on each bind so it captures this position's sensorData and
        // holder rather than those of the row's earlier use.
        itemHolder.itemActionBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSensorLEDListener != null) {
                    mSensorLEDListener.sensorLEDClicked(sensorData, holder.sensorLed);
                }
            }
        });

        // The assign and asset-path controls carry the whole FlukeSensorItem, so code reading
        // their tag gets this row's item.
        itemHolder.assignAsset.setTag(getItem(position));
        itemHolder.assetPathLayout.setTag(getItem(position));

        // A non-null asset id shows the asset path and hides the assign control; a null id does
        // the reverse.
        if (mSensorList.get(position).getAssetId() != null) {
            itemHolder.assignAsset.setVisibility(View.GONE);
            itemHolder.assetPathLayout.setVisibility(View.VISIBLE);
            itemHolder.assetPathText.setText(mSensorList.get(position).getAssetPath());
        }
        else {
            itemHolder.assignAsset.setVisibility(View.VISIBLE);
            itemHolder.assetPathLayout.setVisibility(View.GONE);
        }

        if (mSensorList != null) {
            // Clears alarm views left from the row's previous use, then adds one gw_alarm_layout
            // per alarm of this item; each is inflated against parent without attaching, then
            // placed in the alarm container.
            itemHolder.alarmParentLayout.removeAllViews();
            for (Alarm alarm : mSensorList.get(position).getAlarm()) {
                LinearLayout alarmView =
                        (LinearLayout) LayoutInflater.from(mContext).inflate(
                                R.layout.gw_alarm_layout, parent, false);
                itemHolder.alarmParentLayout.addView(alarmView);
                setAlarmData(alarm, alarmView);
            }

        }
        itemHolder.assignAsset.setContentDescription(sensorData.getSensorName());
        return convertView;
    }

    /**
     * Leaves the icon and percent text untouched when the sensor reports no battery level;
     * otherwise the icon comes from mBatteryLevel and the percent string is filled with the
     * level's value.
     */
    private void setBatteryLevel(final SensorItemHolder itemHolder,
                                 final FlukeSensorData sensorData) {
        final FlukeSensorData.BatteryLevel battery = sensorData.getSensorBattery();
        if(battery != null) {
            itemHolder.sensorBattery.setImageResource(mBatteryLevel.get(battery));
            itemHolder.sensorBatteryPercent
                    .setText(getContext().getString(R.string.percent, battery.getValue()));
        }
    }

    /**
     * The unit text comes from mMeasUnit by measUnitId and is appended once, after the last
     * number. If low prints as 5, high as 20 and the unit maps to C: type 1 gives "< 5 C", type 2
     * "5 - 20 C", type 3 "> 20 C", type 4 "< 5 > 20 C". Any other type leaves the text as
     * inflated.
     */
    private void setAlarmData(Alarm alarm, LinearLayout alarmLayout) {
        TextView alarmValue = (TextView) alarmLayout.findViewById(R.id.alarm_value);

        // alarm types: 1 below, 2 between, 3 above, 4 outside the range
        switch (alarm.alarmType) {

            case 1:
                String vlu =
                        String.valueOf(alarm.low) + " "
                                + mMeasUnit.get(alarm.measUnitId);
                alarmValue.setText(String.format("< %s", vlu));
                break;

            case 2:
                alarmValue.setText(String.format("%s - %s", String.valueOf(alarm.low),
                        String.valueOf(alarm.high) + " "
                                + mMeasUnit.get(alarm.measUnitId)));
                break;

            case 3:
                String unit =
                        String.valueOf(alarm.high) + " "
                                + mMeasUnit.get(alarm.measUnitId);
                alarmValue.setText(String.format("> %s", unit));
                break;

            case 4:
                alarmValue.setText(String.format("< %s > %s", String.valueOf(alarm.low),
                        String.valueOf(alarm.high) + " "
                                + mMeasUnit.get(alarm.measUnitId)));

        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class SensorItemHolder
    {

        RelativeLayout assetPathLayout;
        RelativeLayout assignAsset;
        RelativeLayout itemActionBar;
        TextView sensorBatteryPercent;
        TextView sensorName;
        ImageView sensorBattery;
        ImageView sensorLed;
        TextView sensorReading;
        TextView assetPathText;
        TextView assignAssetLabel;
        LinearLayout alarmParentLayout;

    }

    public void setMeasUnit(Map<String, String> measUnit){
        mMeasUnit = measUnit;
    }

    /**
     * Implemented by the hosting activity; receives the tapped row's sensor data and its LED image
     * view.
     */
    public interface SensorLEDClickListener
    {
        void sensorLEDClicked(final FlukeSensorData sensorData, final View view);
    }

}
