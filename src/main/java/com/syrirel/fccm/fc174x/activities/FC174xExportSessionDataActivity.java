/*
 * Opens the FC174x session data export screen by binding its layout to an
 * FC174xExportSessionVModel through BindingActivity; FC174xGraphActivity starts it with session
 * extras.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xExportSessionScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xExportSessionVModel;

public class FC174xExportSessionDataActivity extends BindingActivity<ActivityFc174xExportSessionScreenBinding, FC174xExportSessionVModel> {
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xExportSessionVModel initModel() {
        return new FC174xExportSessionVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_export_session_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
