/*
 * Hosts the power quality tool selection layout with SelectPQToolViewModel through
 * BindingActivity, and clears the analytics manager's FCCM properties whenever the screen resumes.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.SelectPowerQualityToolBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.SelectPQToolViewModel;

public class SelectPowerQualityTool extends BindingActivity<SelectPowerQualityToolBinding, SelectPQToolViewModel> {
    @Override
    public SelectPQToolViewModel initModel() {
        return new SelectPQToolViewModel(this);
    }

    @Override
    protected void onResume() {
        // super.onResume must run first; Android throws if an override of onResume skips it.
        super.onResume();

        // This runs on every resume, not just first creation, so the properties are cleared each
        // time the user comes back to this screen.
        FlukeApplication.getAnalyticsManager().clearFCCMProps();
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_power_quality_tool;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
