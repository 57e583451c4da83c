package com.syrirel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrirel.database.EquipmentType;
import com.syrirel.deviceApp.R;

import java.util.List;

/**
 * List of equipment types with a check mark on the selected one.
 */
public class EquipmentTypeAdapter2 extends ManagedObjectAdapter<EquipmentType, EquipmentTypeItemHolder2> {
    private EquipmentType mSelected = null;

    /**
     * mSelected must be non-null, because getView reads its id for every row.
     */
    public EquipmentTypeAdapter2(Context context, List<EquipmentType> equipmentList, EquipmentType mSelected, EquipmentTypeItemHolder2 itemHolder) {
        super(context, equipmentList, itemHolder, R.layout.equipment_type_item);
        this.mSelected = mSelected;
    }

    /**
     * Builds the view in the base adapter, then shows the checked image
     * only for the selected equipment type.
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent); // do super, then do special case
        // get the checked image and hide/show as necessary
        ImageView imageView = (ImageView) view.findViewById(R.id.equipment_type_checked);
        EquipmentType equipmentType = mMOList.get(position);
        // The id match ignores case. Every other row is hidden as INVISIBLE, so row layout does
        // not shift.
        if (equipmentType.equipmentTypeId != null &&  equipmentType.equipmentTypeId.equalsIgnoreCase(mSelected.equipmentTypeId)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // selected is "unassigned"
        if (equipmentType.equipmentTypeId == null && (mSelected.equipmentTypeId == null || mSelected.equipmentTypeId.equals("null"))){
            // A row with a null id stands for "unassigned". It is checked when the selected id is
            // null or the literal string "null".
            imageView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
