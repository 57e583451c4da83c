/*
 * Binds an equipment type row from an EquipmentDisplay: the type description becomes the text, and
 * the icon comes from the EquipmentType in the holder's list whose id matches the display's type
 * id. The holder given the list works as a template, and newInstance passes that list on to a new
 * holder bound to the row's two views.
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

public class EquipmentTypeItemHolder extends ManagedObjectHolder<EquipmentDisplay> {

    public ImageView typeImageView;
    public TextView typeTextView;
    public List<EquipmentType> mEquipmentTypeList;

    public EquipmentTypeItemHolder(List<EquipmentType> equipmentTypeList) {
        mEquipmentTypeList = equipmentTypeList;
    }

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentTypeItemHolder newInstance(View convertView) {
        EquipmentTypeItemHolder h = new EquipmentTypeItemHolder(mEquipmentTypeList);
        h.typeImageView = (ImageView) convertView.findViewById(R.id.equipment_type_image);
        h.typeTextView = (TextView) convertView.findViewById(R.id.equipment_type_name);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipment) {
        EquipmentType equipmentType = getEquipmentType(equipment.equipmentTypeId);
        // The text is set only for a non-null description and the icon only for a matched type;
        // otherwise a reused row keeps whatever it showed before.
        if (equipment.equipmentTypeDesc != null) {
            typeTextView.setText(equipment.equipmentTypeDesc);
        }
        if (equipmentType != null) {
            Drawable drawable = equipmentType.getIcon(typeImageView.getContext());
            typeImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Scans the list in order and returns the first type with an equal id, or null; a null
     * argument never matches.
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
