/*
 * Supplies a grid of manual measurement units built from parallel ID and label string arrays in
 * resources. The constructor picks the array pair by the temperature-compensation flag, drops the
 * temperature unit that does not match the preferred unit, and pairs the remaining IDs and labels
 * by index. getCount pads the total up to a multiple of three. Padding positions return null from
 * getItem, are disabled and draw as blank cells.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.deviceApp.R;
import com.syrirel.openaccess.TempUnit;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class ManualMeasurementUnitAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView text;
    }

    private ArrayList<UnitIDsLabelsTuple> mUnits;

    public ManualMeasurementUnitAdapter (Context context, boolean withTemperatureCompensation) {
        String[] IDs;
        String[] tempLabels;

        if (withTemperatureCompensation) {
            IDs = context.getResources().getStringArray(R.array.manual_measurement_unit_ids_for_temperature_compensation);
            tempLabels = context.getResources().getStringArray(R.array.manual_measurement_unit_labels_for_temperature_compensation);
        } else {
            IDs = context.getResources().getStringArray(R.array.manual_measurement_unit_ids);
            tempLabels = context.getResources().getStringArray(R.array.manual_measurement_unit_labels);
        }

        String[] labels;
        // Each ID and its label are removed from their own array by value. Both arrays must
        // therefore hold matching entries at matching indexes for the pairs built below to line
        // up.
        if (TempUtils.getPreferredTempUnit(context).value == TempUnit.Fahrenheit.value) {
            // Remove Celsius.
            IDs = ArrayUtils.removeElement(IDs, "C7001ABE-BC55-11E2-9678-15B654818C3B");
            labels = ArrayUtils.removeElement(tempLabels, context.getResources().getString(R.string.degrees_c));
        } else {
            // Remove Fahrenheit.
            IDs = ArrayUtils.removeElement(IDs, "C7001AE6-BC55-11E2-9678-15B654818C3B");
            labels = ArrayUtils.removeElement(tempLabels, context.getResources().getString(R.string.degrees_f));
        }

        this.mUnits = new ArrayList<>();
        // The loop length comes from IDs, so labels must be at least as long after the removal.
        for (int i = 0; i < IDs.length; i++) {
            this.mUnits.add(new UnitIDsLabelsTuple(IDs[i], labels[i]));
        }
    }

    @Override
    public int getCount() {
        // Pads the last row of three. Example: 7 units give 7 % 3 = 1, so 3 - 1 = 2 padding cells
        // and a count of 9; 6 units give 3 - 0 = 3, which is reset to 0, so the count stays 6.
        int itemsInColumn = 3;
        int lastRowItems = itemsInColumn - (mUnits.size() % itemsInColumn);
        if (lastRowItems == itemsInColumn) {
            lastRowItems = 0;
        }
        return (mUnits.size() + lastRowItems);
    }

    @Override
    public UnitIDsLabelsTuple getItem(int i) {
        // Positions from mUnits.size() to getCount() - 1 are padding and return null.
        if (i < mUnits.size()) {
            return mUnits.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        // Padding cells cannot be clicked; because some positions are disabled, areAllItemsEnabled
        // must return false.
        return (position < mUnits.size());
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.manual_measurement_unit_item, viewGroup, false);

            viewHolder.text = view.findViewById(androidx.media.R.id.title);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Padding cells get an empty string so a recycled view does not keep an old label.
        if (getItem(i) != null) {
            viewHolder.text.setText(getItem(i).getLabel());
        } else {
            viewHolder.text.setText("");
        }

        return view;
    }

    /**
     * Pairs a unit ID with its display label; only the enclosing adapter can create one.
     */
    public class UnitIDsLabelsTuple {
        private final String unit;
        private final String label;

        private UnitIDsLabelsTuple(String unit, String label){
            this.unit = unit;
            this.label = label;
        }

        public String getUnit() {
            return unit;
        }

        public String getLabel() {
            return label;
        }
    }
}
