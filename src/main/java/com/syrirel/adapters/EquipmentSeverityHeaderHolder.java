package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.deviceApp.R;

/**
 * Group header showing the severity description of the group's equipment.
 */
public class EquipmentSeverityHeaderHolder extends ManagedObjectHolder<EquipmentDisplay> {

    public TextView groupTextView;

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentSeverityHeaderHolder newInstance(View convertView) {
        EquipmentSeverityHeaderHolder h = new EquipmentSeverityHeaderHolder();
        h.groupTextView = (TextView) convertView.findViewById(R.id.equipment_severity_header);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipmentDisplay) {
        // A null description sets empty text, so a recycled header shows no stale value.
        CharSequence c = equipmentDisplay.equipmentSeverityDesc;
        groupTextView.setText(c);
    }
}
