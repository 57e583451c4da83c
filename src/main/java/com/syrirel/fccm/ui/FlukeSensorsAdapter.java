/*
 * List adapter that shows the sensors from each scan with a checkbox and a model description, and
 * tracks which ones are selected. setData compares each new scan with the adapter's own copy:
 * sensors that appear are added and selected automatically, sensors that vanish are dropped and
 * deselected, and each change is reported to the hosting SensorSelectedListener. Checkbox toggles
 * update the same selection and report through the same listener. The rows come from
 * mCurrentSensors, not from ArrayAdapter's internal storage.
 */
package com.syrirel.fccm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;

import java.util.HashMap;

/**
 * This class will help support the list view of the Fluke Alarm Sensors. It will need to know
 * any additions and deletions from the last scan.
 */

public class FlukeSensorsAdapter extends ArrayAdapter<FlukeSensorData> {

    /**
     * Maps model names, with and without the brand prefix, to description strings; lookups are
     * exact and case-sensitive, and unknown models show blank text.
     */
    private static final HashMap<String, Integer> mModelDescription = new HashMap<>();

    static {
        mModelDescription.put("FLUKE 3510FC", R.string.sensor_model_desc_3510);
        mModelDescription.put("FLUKE 3511FC", R.string.sensor_model_desc_3511);
        mModelDescription.put("FLUKE 3520FC", R.string.sensor_model_desc_3520);
        mModelDescription.put("FLUKE 3521FC", R.string.sensor_model_desc_3521);
        mModelDescription.put("FLUKE 3530FC", R.string.sensor_model_desc_3530);

        mModelDescription.put("3510FC", R.string.sensor_model_desc_3510);
        mModelDescription.put("3511FC", R.string.sensor_model_desc_3511);
        mModelDescription.put("3520FC", R.string.sensor_model_desc_3520);
        mModelDescription.put("3521FC", R.string.sensor_model_desc_3521);
        mModelDescription.put("3530FC", R.string.sensor_model_desc_3530);
    }

    //local copy of sensors, to provide removed sensors in last scan
    private final FlukeSensors mCurrentSensors = new FlukeSensors();
    /**
     * Sensors currently checked; getSelectedSensors hands out this live collection, not a copy.
     */
    private final FlukeSensors mSelectedSensors;
    private final SensorSelectedListener mSensorSelected;

    /**
     * Precondition: the context must implement SensorSelectedListener, because setData and
     * checkbox changes call the listener without a null check.
     */
    public FlukeSensorsAdapter(Context context) {
        super(context, 0);
        if (context instanceof SensorSelectedListener) {
            mSensorSelected = (SensorSelectedListener) context;
        } else {
            mSensorSelected = null;
        }
        mSelectedSensors = new FlukeSensors();
    }

    /**
     * Additions run before removals, then the list is redrawn once. Example: with A and B shown, a
     * scan of B and C selects C and reports it as set, then drops A and reports it as unset.
     */
    public void setData(FlukeSensors sensors) {
        newSensors(sensors);
        removedSensors(sensors);
        notifyDataSetChanged();
    }

    private void newSensors(FlukeSensors sensors) {
        for (FlukeSensorData sensor : sensors) {
            if (!mCurrentSensors.contains(sensor)) {
                mCurrentSensors.add(sensor);
                mSelectedSensors.add(sensor);
                //notify the listener that this sensor was added
                mSensorSelected.sensorSelected(sensor.getSensorId(), true);
            }
        }
    }

    /**
     * Iterates a copy so that entries can be removed from mCurrentSensors during the loop.
     */
    private void removedSensors(FlukeSensors sensors) {
        //clone the local sensors, so we can remove things properly
        FlukeSensors cloneSensors = new FlukeSensors(mCurrentSensors);
        for (FlukeSensorData sensor : cloneSensors) {
            if (!sensors.contains(sensor)) {
                mCurrentSensors.remove(sensor);
                mSelectedSensors.remove(sensor);
                //notify the listener that this sensor was removed
                mSensorSelected.sensorSelected(sensor.getSensorId(), false);
            }
        }
    }

    public FlukeSensors getSelectedSensors() {
        return mSelectedSensors;
    }

    /**
     * Count and items come from mCurrentSensors because the super constructor is given no list.
     */
    @Override
    public int getCount() {
        return mCurrentSensors.size();
    }

    @Override
    public FlukeSensorData getItem(int position) {
        return mCurrentSensors.get(position);
    }

    /**
     * Reuses a recycled row's views through the SensorItemHolder stored in its tag.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        FlukeSensorData sensorData = getItem(position);
        SensorItemHolder rowHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.sensor_item_layout, parent, false);
            //allocate resources
            rowHolder = new SensorItemHolder();
            TextView nameText = (TextView) view.findViewById(R.id.sensor_name);
            TextView modelText = (TextView) view.findViewById(R.id.sensor_model);
            CheckBox sensorBox = (CheckBox) view.findViewById(R.id.sensor_checkbox);

            //assign to the holder
            rowHolder.sensorName = nameText;
            rowHolder.sensorModel = modelText;
            rowHolder.sensorCheckbox = sensorBox;

            //tag for the next use
            view.setTag(rowHolder);
        } else {
            view = convertView;
            //reuse previously allocated resources
            rowHolder = (SensorItemHolder) view.getTag();
        }

        if (sensorData != null) {
            rowHolder.sensorCheckbox.setContentDescription(sensorData.getSensorName());
            // The listener is replaced before setChecked because setChecked fires it whenever the
            // state changes, and with the old listener a recycled row would deselect its previous
            // sensor. With the new one, a checked row showing an unselected sensor removes nothing
            // but reports that sensor as unset.
            rowHolder.sensorCheckbox.setOnCheckedChangeListener((b, o) -> checkedChangeListener(o, sensorData));
            rowHolder.sensorCheckbox.setChecked(mSelectedSensors.contains(sensorData));
            rowHolder.sensorName.setText(sensorData.getSensorName());

            // An unknown model clears the model text.
            if (mModelDescription.containsKey(sensorData.getSensorModel())) {
                rowHolder.sensorModel.setText(mModelDescription.get(sensorData.getSensorModel()));
            } else {
                rowHolder.sensorModel.setText("");
            }
        }

        return view;
    }

    /**
     * Checking ignores sensors already selected, so only real additions are reported; unchecking
     * always reports, even when the sensor was not selected.
     */
    private void checkedChangeListener(boolean checked, FlukeSensorData data) {
        if (checked) {
            if (!mSelectedSensors.contains(data)) {
                mSelectedSensors.add(data);
                mSensorSelected.sensorSelected(data.getSensorId(), true);
            }
        } else {
            mSelectedSensors.remove(data);
            mSensorSelected.sensorSelected(data.getSensorId(), false);
        }
    }

    private class SensorItemHolder {
        CheckBox sensorCheckbox;
        TextView sensorModel;
        TextView sensorName;
    }

    /**
     * Receives the sensor id and whether it became selected (true) or deselected (false).
     */
    public interface SensorSelectedListener {
        void sensorSelected(String sensorId, boolean set);
    }
}
