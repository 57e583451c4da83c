/*
 * Shows the alphabetical group letter on an equipment header row, taken as the first character of
 * the upper-cased equipment description; newInstance builds a fresh holder bound to the header's
 * TextView.
 */
package com.syrirel.adapters;

import android.view.View;
import android.widget.TextView;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.deviceApp.R;
import com.dorvalia.util.StringUtil;

public class EquipmentAlphabeticalHeaderHolder extends ManagedObjectHolder<EquipmentDisplay> {

    public TextView groupTextView;

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentAlphabeticalHeaderHolder newInstance(View convertView) {
        EquipmentAlphabeticalHeaderHolder h = new EquipmentAlphabeticalHeaderHolder();
        h.groupTextView = (TextView) convertView.findViewById(R.id.equipment_alphabetical_header);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipmentDisplay) {
        if (!StringUtil.isEmptyOrNull(equipmentDisplay.equipmentDesc)) {
            // The whole description is upper-cased before its first character is taken, so "valve
            // 3" gives "V".
            String firstLetter = equipmentDisplay.equipmentDesc.toUpperCase();
            CharSequence c = firstLetter.subSequence(0, 1);
            groupTextView.setText(c);

        } else {
            // Any description that StringUtil.isEmptyOrNull rejects falls under the none string
            // instead.
            groupTextView.setText(R.string.none);
        }
    }
}
