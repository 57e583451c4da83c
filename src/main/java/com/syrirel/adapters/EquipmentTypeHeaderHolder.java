/*
 * Fills an equipment type header with the display's type description and the icon that
 * EquipmentType.getIcon picks for that description. newInstance returns a fresh holder bound to
 * the header's image and text views.
 */
package com.syrirel.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.EquipmentType;
import com.syrirel.deviceApp.R;

/**
 * View Holder for the equipment type header
 */
public class EquipmentTypeHeaderHolder extends ManagedObjectHolder<EquipmentDisplay> {

    public ImageView typeImageView;
    public TextView typeTextView;

    /**
     * Creates a new holder bound to the views of convertView.
     */
    public EquipmentTypeHeaderHolder newInstance(View convertView) {
        EquipmentTypeHeaderHolder h = new EquipmentTypeHeaderHolder();
        h.typeImageView = (ImageView) convertView.findViewById(R.id.equipment_type_image);
        h.typeTextView = (TextView) convertView.findViewById(R.id.equipment_type_name);
        return h;
    }

    /**
     * Assigns data in struct to UI element members of view.
     */
    public void assign(EquipmentDisplay equipment) {
        // Text and icon both depend only on equipmentTypeDesc, never on the type id; a null
        // description shows the unassigned string and clears the icon, so a reused header shows no
        // earlier image.
        if (equipment.equipmentTypeDesc != null) {
            typeTextView.setText(equipment.equipmentTypeDesc);
        }
        else {
            typeTextView.setText(R.string.unassigned);
        }

        if (equipment.equipmentTypeDesc != null) {
            Drawable drawable = EquipmentType.getIcon(typeImageView.getContext(), equipment.equipmentTypeDesc);
            typeImageView.setImageDrawable(drawable);
        }
        else {
            typeImageView.setImageDrawable(null);
        }
    }
}
