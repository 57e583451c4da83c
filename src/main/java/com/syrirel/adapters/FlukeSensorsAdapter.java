/*
 * Shows a list of Fluke sensors, where each row has a name, a model description and a checkbox,
 * and tracks which sensors are selected. setData merges an incoming sensor set into
 * mCurrentSensors, which backs getItem and getCount instead of ArrayAdapter's own storage. Each
 * newly seen sensor starts selected, and each sensor that has vanished is dropped from the
 * selection. Checkbox changes in getView update mSelectedSensors. Both paths report to the
 * optional SensorSelectedListener, so it hears about selection changes whether they come from new
 * data or from the user.
 */
package com.syrirel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensors;

import java.util.HashMap;

/**
 * performs data binding between a list view and the data that backs it
 *
 */
public class FlukeSensorsAdapter extends ArrayAdapter<FlukeSensorData> {
    private static final String TAG = FlukeSensorsAdapter.class.getSimpleName();

    /**
     * Maps a reported model string to a description string resource. Each model is keyed both with
     * and without the "FLUKE " prefix, so either form finds the same text.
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

    /**
     * Sensors currently listed. Their order here is the position order used by getItem and
     * getView.
     */
    private final FlukeSensors mCurrentSensors = new FlukeSensors();
    /**
     * Subset of the listed sensors whose checkbox is checked. setData keeps it in step with
     * mCurrentSensors, and getView keeps it in step with the checkboxes.
     */
    private final FlukeSensors mSelectedSensors;
    /**
     * Null when the constructing Context does not implement SensorSelectedListener, so every
     * callback site checks it first.
     */
    private final SensorSelectedListener mSensorSelected;

    /**
     * Listener for when a user selects a sensor listed in the list view
     */
    public interface SensorSelectedListener {
        /**
         * called when a sensor is selected or unselected
         *
         * @param sensorId id of sensor that was selected or unselected
         * @param isSelected true if sensor was selected, false if deselected
         */
        void sensorSelected(String sensorId, boolean isSelected);
    }

    /**
     * @param context if context is an instance of SensorSelectedListener, a callback will be
     *                given for when user selects sensors
     */
    public FlukeSensorsAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row view.
        super(context, 0);
        if (context instanceof SensorSelectedListener) {
            mSensorSelected = (SensorSelectedListener)context;
        } else {
            mSensorSelected = null;
        }
        mSelectedSensors = new FlukeSensors();
    }

    /**
     * Adds first, then removes, then refreshes the list. Example: listed {A, B}, incoming {B, C}.
     * C is added and selected (callback C, true), A is removed and unselected (callback A, false),
     * and B keeps whatever checkbox state the user gave it.
     */
    public void setData(FlukeSensors sensors) {
        newSensors(sensors);
        removedSensors(sensors);
        notifyDataSetChanged();
    }

    /**
     * Sensors already listed are skipped, so repeating setData with the same data fires no
     * callbacks and does not re-select a sensor the user unchecked.
     */
    private void newSensors(FlukeSensors newSensors) {
        for (FlukeSensorData data : newSensors) {
            if (! mCurrentSensors.contains(data) ) {
                mCurrentSensors.add(data);
                mSelectedSensors.add(data);
                if (mSensorSelected != null) {
                    mSensorSelected.sensorSelected(data.getSensorId(), true);
                }
            }
        }
    }

    private void removedSensors(FlukeSensors newSensors) {
        // The loop walks this separate FlukeSensors built from mCurrentSensors, not
        // mCurrentSensors itself, because it removes from mCurrentSensors as it goes.
        FlukeSensors sensors = new FlukeSensors(mCurrentSensors);
        for (FlukeSensorData data : sensors) {
            if (! newSensors.contains(data) ) {
                mCurrentSensors.remove(data);
                mSelectedSensors.remove(data);
                if (mSensorSelected != null) {
                    mSensorSelected.sensorSelected(data.getSensorId(), false);
                }
            }
        }
    }

    /**
     * Returns the adapter's own instance rather than a snapshot, so it reflects later checkbox
     * changes and setData calls.
     */
    public FlukeSensors getSelectedSensors() {
        return mSelectedSensors;
    }

    @Override
    public FlukeSensorData getItem(int position) {
        FlukeSensorData item = null;
        if (mCurrentSensors != null) {
            item = mCurrentSensors.get(position);
        }
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final FlukeSensorData sensor = getItem(position);
        final SensorItemHolder itemHolder;
        // Inflates a row only when there is no view to recycle. Its child views are cached in a
        // SensorItemHolder tag so recycled rows skip the lookups.
        if (convertView == null) {
            LayoutInflater layInflater = LayoutInflater.from(getContext());

            convertView = layInflater.inflate(R.layout.sensor_item_layout,
                                              viewGroup, false);

            itemHolder = new SensorItemHolder();

            final TextView sensorName = (TextView) convertView.findViewById(R.id.sensor_name);
            final TextView sensorModel = (TextView) convertView.findViewById(R.id.sensor_model);
            final CheckBox sensorCheckbox = (CheckBox) convertView.findViewById(R.id.sensor_checkbox);

            itemHolder.sensorName = sensorName;
            itemHolder.sensorModel = sensorModel;
            itemHolder.sensorCheckbox = sensorCheckbox;

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SensorItemHolder)convertView.getTag();
        }

        itemHolder.sensorCheckbox.setContentDescription(sensor.getSensorName());
        // The listener is replaced on every bind and set before setChecked below. setChecked fires
        // the current listener when the state changes, so setting it first makes any such call act
        // on this row's sensor, not on the sensor the recycled view last showed.
        itemHolder.sensorCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking adds only when the sensor is absent, so there is no duplicate entry or
                // repeated true callback. Unchecking always removes and reports false.
                if (isChecked) {
                    if (!mSelectedSensors.contains(sensor)) {
                        mSelectedSensors.add(sensor);
                        if (mSensorSelected != null) {
                            mSensorSelected.sensorSelected(sensor.getSensorId(), true);
                        }
                    }
                } else {
                    mSelectedSensors.remove(sensor);
                    if (mSensorSelected != null) {
                        mSensorSelected.sensorSelected(sensor.getSensorId(), false);
                    }
                }
            }
        });
        // The box takes its state from mSelectedSensors, which survives view recycling, rather
        // than from whatever state the reused checkbox still holds.
        itemHolder.sensorCheckbox.setChecked(mSelectedSensors.contains(sensor));

        itemHolder.sensorName.setText(sensor.getSensorName());
        // Unknown models get empty text, so a recycled row does not keep the previous sensor's
        // description.
        if (mModelDescription.containsKey(sensor.getSensorModel())) {
            itemHolder.sensorModel.setText(mModelDescription.get(sensor.getSensorModel()));
        } else {
            itemHolder.sensorModel.setText("");
        }

        return convertView;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mCurrentSensors != null) {
            size = mCurrentSensors.size();
        }
        return size;
    }

    private class SensorItemHolder {
        TextView sensorName, sensorModel;
        CheckBox sensorCheckbox;
    }
}
