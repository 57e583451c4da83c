/*
 * Screen that supplies BindingActivity with its view model, a BLETroubleShootViewModel built
 * around this activity, plus the activity_ble_troubleshoot layout resource and the integer that
 * getVariable returns.
 */
package com.syrirel.fluketools.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityBleTroubleshootBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fluketools.ui.viewmodel.BLETroubleShootViewModel;

public class BLETroubleShootActivity extends BindingActivity<ActivityBleTroubleshootBinding, BLETroubleShootViewModel> {

    @Override
    public BLETroubleShootViewModel initModel() {
        return new BLETroubleShootViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_troubleshoot;
    }

    @Override
    public int getVariable() {
        return 147;
    }


}
