/*
 * Test point selection screen that pairs activity_select_inspection_testpoint with a
 * SelectTestPointViewModel created from this activity. It adds nothing beyond these three
 * BindingActivity overrides.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectInspectionTestpointBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.SelectTestPointViewModel

class SelectTestPointActivity : BindingActivity<ActivitySelectInspectionTestpointBinding, SelectTestPointViewModel>() {


    override fun initModel(): SelectTestPointViewModel {
        return SelectTestPointViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_inspection_testpoint
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
