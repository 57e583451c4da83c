/*
 * Spinner adapter over an array of insulation measurement unit values that shows each value's
 * getLabel() text. getView and getDropDownView share createItemView and differ only in the layout
 * inflated for the closed spinner and for the drop-down list. Both layouts must contain a TextView
 * with id item_title.
 */
package com.syrirel.fluketools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;

public class InsulationMeasurementUnitAdapter extends ArrayAdapter<FlukeDevice.INSULATION_MEASUREMENT_UNIT> {

    private LayoutInflater mInflater;
    private FlukeDevice.INSULATION_MEASUREMENT_UNIT[] mInsulationMeasurementUnits;

    public InsulationMeasurementUnitAdapter(Context context,
                                            FlukeDevice.INSULATION_MEASUREMENT_UNIT[] insulationMeasurementUnits) {
        // The superclass gets the same array, so its count covers exactly the positions that
        // createItemView indexes.
        super(context, R.layout.spinner_item, insulationMeasurementUnits);

        this.mInsulationMeasurementUnits = insulationMeasurementUnits;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(R.layout.spinner_item, position, convertView, parent);
    }

    private View createItemView(int simpleSpinnerDropdownItem, int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the layout argument matters only for a new view;
        // the label is set on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(simpleSpinnerDropdownItem, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_title);
        textView.setText(mInsulationMeasurementUnits[position].getLabel());

        return convertView;
    }
}
