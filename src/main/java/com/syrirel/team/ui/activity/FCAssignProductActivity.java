/*
 * Hosts the assign-product screen on the shared BindingActivity base. This class supplies a
 * FCAssignProductViewModel built on this activity, the activity_assign_product_layout resource,
 * and the fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityAssignProductLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCAssignProductViewModel;

public class FCAssignProductActivity extends BindingActivity<ActivityAssignProductLayoutBinding,
        FCAssignProductViewModel> {
    @Override
    public FCAssignProductViewModel initModel() {
        return new FCAssignProductViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assign_product_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }


}
