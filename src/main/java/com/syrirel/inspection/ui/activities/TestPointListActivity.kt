/*
 * Test point list screen. It inflates layout_testpoint_list with a TestPointListViewModel built
 * from this activity and adds nothing beyond these three BindingActivity overrides.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutCircuitsListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.TestPointListViewModel

class TestPointListActivity : BindingActivity<LayoutCircuitsListBinding, TestPointListViewModel>() {

    override fun initModel(): TestPointListViewModel {
        return TestPointListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_testpoint_list
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
