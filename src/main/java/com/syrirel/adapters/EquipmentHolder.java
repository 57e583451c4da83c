/*
 * Binds a row for a full Equipment record: its admin description as the name, plus the admin
 * description and icon of its type, found by id in the holder's type list. newInstance copies that
 * list from a template holder into a fresh holder bound to the row's three views. A type id with
 * no match leaves the type text and icon as they were.
 */
package com.syrirel.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.Equipment;
import com.syrirel.database.EquipmentType;
import com.syrirel.deviceApp.R;

import java.util.List;

public class EquipmentHolder extends ManagedObjectHolder<Equipment> {

    public ImageView typeImageView;
    public TextView nameTextView;
    public TextView typeTextView;
    public List<EquipmentType> mEquipmentTypeList;

    public EquipmentHolder(List<EquipmentType> equipmentTypes) {
        mEquipmentTypeList = equipmentTypes;
    }

    /**
     * Leaves the type list null; assign needs a holder built with a list, because getEquipmentType
     * iterates it.
     */
    public EquipmentHolder() {}

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentHolder newInstance(View convertView) {
        EquipmentHolder h = new EquipmentHolder(mEquipmentTypeList);
        h.typeImageView = (ImageView)convertView.findViewById(R.id.equipment_type_image);
        h.nameTextView = (TextView)convertView.findViewById(R.id.equipment_name);
        h.typeTextView = (TextView)convertView.findViewById(R.id.equipment_type);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(Equipment equipment) {
        nameTextView.setText(equipment.adminDesc);
        EquipmentType equipmentType = getEquipmentType(equipment.equipmentTypeId);
        if (equipmentType != null) {
            typeTextView.setText(equipmentType.adminDesc);

            Drawable drawable = equipmentType.getIcon(typeImageView.getContext());
            typeImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Returns the first type whose id equals the given id, or null when none does.
     */
    public EquipmentType getEquipmentType(String equipmentTypeUuid) {
        for(EquipmentType equipmentType : mEquipmentTypeList) {
            if (equipmentType.equipmentTypeId.equals(equipmentTypeUuid)) {
                return equipmentType;
            }
        }
        return null;
    }
}
