/*
 * Fills the 805 tool settings panel from the ToolConfig handed to the base class's setData.
 * loadView shows machine category and RPM as read-only rows when a category is stored, then lists
 * the test points. setMachineInfo turns off clicks and arrows on both rows, so they only display
 * values.
 */
package com.syrirel.fluketools.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;

public class FC805ToolSpecificSettingView extends FCToolSpecificSettingView {


    public FC805ToolSpecificSettingView(Context context, LinearLayout toolSpecificSettingView) {
        super(context, toolSpecificSettingView);

    }

    @Override
    public void loadView() {
        // A null config leaves the panel untouched.
        if (mToolConfig != null) {
            // The category is stored as text. The literal "null", in any case, skips the machine
            // rows, and any other value is parsed by Integer.valueOf, so a non-numeric value
            // throws NumberFormatException.
            if (!"null".equalsIgnoreCase(mToolConfig.machineCategory)) {
                setMachineInfo(mContext.getString(CompactMeasurementDetail805FC.FLKVibrationMachineCategory.getEnum(Integer.valueOf(mToolConfig.machineCategory)).getDescription()), mToolConfig.rpm);
            }
            setTestPointsList();
        }

    }


    private void setMachineInfo(String machineCategory, boolean rpm) {
        View viewMachineCategory = mFCToolSpecificSettingView.findViewById(R.id.view_machine_category);
        viewMachineCategory.setClickable(false);
        mFCToolSpecificSettingView.findViewById(R.id.view_rpm).setClickable(false);
        mFCToolSpecificSettingView.findViewById(R.id.view_machine_category).findViewById(R.id.img_right_arrow).setVisibility(View.GONE);
        mFCToolSpecificSettingView.findViewById(R.id.view_rpm).findViewById(R.id.img_right_arrow).setVisibility(View.GONE);
        mFCToolSpecificSettingView.findViewById(R.id.view_rpm).findViewById(R.id.tv_value).setVisibility(View.VISIBLE);
        mFCToolSpecificSettingView.findViewById(R.id.view_machine_category).findViewById(R.id.tv_value).setVisibility(View.VISIBLE);
        TextView rpmTitleTextView = mFCToolSpecificSettingView.findViewById(R.id.view_rpm).findViewById(R.id.tv_label);
        rpmTitleTextView.setText(mContext.getString(R.string.fc805_rpm_label));
        TextView machineCategory_tv = mFCToolSpecificSettingView.findViewById(R.id.view_machine_category).findViewById(R.id.tv_value);
        machineCategory_tv.setText(machineCategory);
        TextView rpm_tv = mFCToolSpecificSettingView.findViewById(R.id.view_rpm).findViewById(R.id.tv_value);
        // The config's rpm flag is passed to formattedRPM negated.
        rpm_tv.setText(CompactMeasurementDetail805FC.formattedRPM(mContext, !rpm));
    }

}
