/*
 * Shows the serial numbers of one product and builds its toolbar. The constructor reads the
 * product name and a ManageLicenseDisplayModel from the activity's intent. When the model has
 * serial numbers, it binds them to the list view. updateActionBar then builds the toolbar title
 * from the product name.
 */
package com.syrirel.team.ui.viewmodel;

import android.view.View;
import android.widget.ListView;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.team.ui.adapter.DisplayToolSerialAdapter;

public class FCDisplaySerialViewModel extends ActivityViewModel<BindingActivity> {
    private String productName;
    public ManageLicenseDisplayModel model;
    private static final String POWER_MONITOR = "Power Monitor";
    private static final String POWER_LOGGER = "Power Logger";
    public FCDisplaySerialViewModel(BindingActivity activity) {
        super(activity);
        productName=getActivity().getIntent().getStringExtra("product");
        // Expects a bundle extra "displayModel" that holds the model under "data"; if the bundle
        // is absent, this line throws.
        model=(ManageLicenseDisplayModel)getActivity().getIntent().getBundleExtra("displayModel").getSerializable("data");
        // Show the serial numbers if present
        if (model.getSerialNumbers()!= null ) {
            DisplayToolSerialAdapter displayToolSerialAdapter = new DisplayToolSerialAdapter(activity, R.layout.display_tool_serial_item, model.getSerialNumbers());
            ListView listView = activity.findViewById(R.id.list_item);
            listView.setAdapter(displayToolSerialAdapter);
        }
    }

    public ToolBarModel updateActionBar(){
        String title;
        // Names containing either power label get the tools suffix, and any other name gets the
        // sensors suffix. For example, "Power Logger 1" becomes "Power Logger 1" followed by the
        // tools string. The toolbar's click listener finishes the activity.
        if(productName.contains(POWER_MONITOR) || productName.contains(POWER_LOGGER) ){
            title=productName+" "+getString(R.string.tools);
        }
        else {
            title = productName + " " + getString(R.string.sensors);
        }
        View.OnClickListener onClickListener= view -> finish();
        return new ToolBarModel(title,false,onClickListener,null);
    }
}
