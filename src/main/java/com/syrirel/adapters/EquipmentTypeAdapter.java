/*
 * Passes EquipmentDisplay items, an EquipmentDisplayTypeItemHolder template and the
 * equipment_type_item layout to ManagedObjectAdapter, which builds the rows.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EquipmentTypeAdapter extends ManagedObjectAdapter<EquipmentDisplay, EquipmentDisplayTypeItemHolder> {

    public EquipmentTypeAdapter(Context context, List<EquipmentDisplay> equipmentList, EquipmentDisplayTypeItemHolder itemHolder) {
        super(context, equipmentList, itemHolder, R.layout.equipment_type_item);
    }
}
