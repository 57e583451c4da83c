/*
 * Circuit selection screen that pairs activity_select_circuits with a SelectCircuitsViewModel
 * built from this activity. It extends BindingActivity directly, so none of the parent's camera or
 * picker launchers exist here.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectCircuitsBindingImpl
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.SelectCircuitsViewModel

class SelectCircuitsActivity : BindingActivity<ActivitySelectCircuitsBindingImpl, SelectCircuitsViewModel>() {


    override fun initModel(): SelectCircuitsViewModel {
        return SelectCircuitsViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_circuits
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
