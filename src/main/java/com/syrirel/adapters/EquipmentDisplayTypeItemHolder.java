/*
 * Binds an equipment type row: the display's type description as text, and the icon of the
 * EquipmentType whose id matches the display's type id. The holder built with the type list acts
 * as a template; newInstance hands that list to a fresh holder bound to the row's views, which
 * assign then fills.
 */
package com.syrirel.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.EquipmentType;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EquipmentDisplayTypeItemHolder extends ManagedObjectHolder<EquipmentDisplay> {

    public ImageView typeImageView;
    public TextView typeTextView;
    public List<EquipmentType> mEquipmentTypeList;

    public EquipmentDisplayTypeItemHolder(List<EquipmentType> equipmentTypeList) {
        mEquipmentTypeList = equipmentTypeList;
    }

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentDisplayTypeItemHolder newInstance(View convertView) {
        EquipmentDisplayTypeItemHolder h = new EquipmentDisplayTypeItemHolder(mEquipmentTypeList);
        h.typeImageView = (ImageView) convertView.findViewById(R.id.equipment_type_image);
        h.typeTextView = (TextView) convertView.findViewById(R.id.equipment_type_name);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipment) {
        EquipmentType equipmentType = getEquipmentType(equipment.equipmentTypeId);
        // A null description, or a type id with no match in the list, leaves that view untouched,
        // so a reused row keeps its earlier text or icon.
        if (equipment.equipmentTypeDesc != null) {
            typeTextView.setText(equipment.equipmentTypeDesc);
        }
        if (equipmentType != null) {
            Drawable drawable = equipmentType.getIcon(typeImageView.getContext());
            typeImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Linear search that returns the first type whose id equals the argument, or null when nothing
     * matches; a null argument never matches.
     */
    public EquipmentType getEquipmentType(String equipmentTypeId) {
        for(EquipmentType equipmentType : mEquipmentTypeList) {
            if (equipmentType.equipmentTypeId.equals(equipmentTypeId)) {
                return equipmentType;
            }
        }
        return null;
    }
}
