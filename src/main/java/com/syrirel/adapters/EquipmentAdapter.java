/*
 * Lists EquipmentDisplay items in the equipment_item layout by passing the list, an
 * EquipmentItemHolder template and that layout to ManagedObjectAdapter.
 */
package com.syrirel.adapters;

import android.content.Context;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.EquipmentType;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EquipmentAdapter extends ManagedObjectAdapter<EquipmentDisplay, EquipmentItemHolder> {

    protected List<EquipmentType> mEquipmentTypeList;

    public EquipmentAdapter(Context context, List<EquipmentDisplay> equipmentList, EquipmentItemHolder itemHolder) {
        super(context, equipmentList, itemHolder, R.layout.equipment_item);
    }
}
