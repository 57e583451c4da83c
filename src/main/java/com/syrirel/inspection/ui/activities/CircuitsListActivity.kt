/*
 * Circuit list screen built directly on BindingActivity, so it has none of the camera or picker
 * launchers. DistributionListActivity opens it when is_circuit_list is true.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutCircuitsListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.CircuitsListViewModel

class CircuitsListActivity : BindingActivity<LayoutCircuitsListBinding, CircuitsListViewModel>() {

    override fun initModel(): CircuitsListViewModel {
        return CircuitsListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_circuits_list
    }

    /**
     * Returns 147, as every activity in this group does.
     */
    override fun getVariable(): Int {
       return 147
    }
}
