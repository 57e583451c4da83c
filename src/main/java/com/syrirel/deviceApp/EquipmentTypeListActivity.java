/*
 * Shows every equipment type sorted by description, with a not-assigned entry first, and returns
 * the tapped one to the caller as a result extra. The type passed in, if any, goes to the adapter
 * as the current selection. The back button finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrirel.adapters.EquipmentTypeAdapter2;
import com.syrirel.adapters.EquipmentTypeItemHolder2;
import com.syrirel.comparator.ManagedObjectComparator;
import com.syrirel.database.EquipmentType;

import java.util.Collections;
import java.util.List;

public class EquipmentTypeListActivity extends Activity {

    /**
     * The same key carries the incoming current type and the returned choice.
     */
    public static final String EXTRA_EQUIPMENT_TYPE = "equipmentType";
    private static String TAG = EquipmentTypeListActivity.class.getSimpleName();
    private EquipmentType mSelectedType;
    private List<EquipmentType> mEquipTypeList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without the extra there is no current selection, and the adapter receives null.
        if (getIntent().hasExtra(EXTRA_EQUIPMENT_TYPE)) {
            mSelectedType = EquipmentType.getExtra(getIntent(), EXTRA_EQUIPMENT_TYPE);
        } else {
            mSelectedType = null;
        }
        mEquipTypeList = EquipmentType.getEquipmentTypes(this);
        try {
            // A failed sort is logged, and the list is then shown in the order it was loaded.
            Collections.sort(mEquipTypeList, new ManagedObjectComparator(EquipmentType.class, "adminDesc", true));
        } catch (Exception ex) {
            Log.e(TAG, "failed to sort the equipment type list", ex);
        }
        // Inserted at position 0 after sorting, so this entry with a null first argument always
        // heads the list.
        EquipmentType notAssigned = new EquipmentType(null, getString(R.string.not_assigned));
        mEquipTypeList.add(0, notAssigned);
        setContentView(R.layout.activity_equipment_type_list);
    }

    @Override
    public void onContentChanged() {
        EquipmentTypeAdapter2 equipmentTypeAdapter =
                new EquipmentTypeAdapter2(this, mEquipTypeList, mSelectedType, new EquipmentTypeItemHolder2());
        ListView equipTypeListView = (ListView) findViewById(R.id.equipment_list);
        equipTypeListView.setAdapter(equipmentTypeAdapter);
        equipTypeListView.setOnItemClickListener(new EquipmentTypeItemClickListener());
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected class EquipmentTypeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            try {
                // Positions match mEquipTypeList because the adapter is built from that same list;
                // position 0 returns the not-assigned entry.
                EquipmentType equipmentType = mEquipTypeList.get(position);
                Intent intent = new Intent();
                equipmentType.putExtra(intent, EXTRA_EQUIPMENT_TYPE);
                setResult(Activity.RESULT_OK, intent);
            } catch (Exception ex) {
                Log.e(TAG, "failed to put the equipment as an extra", ex);
            }
            // finish runs even if building the result throws, and in that case no result is set.
            finish();
        }
    }
}
