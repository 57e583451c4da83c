/*
 * Summary table screen that pairs activity_summary_table with a SummaryTableViewModel built from
 * this activity. The class itself adds nothing beyond these BindingActivity overrides.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySummaryTableBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.SummaryTableViewModel

class SummaryTableActivity : BindingActivity<ActivitySummaryTableBinding, SummaryTableViewModel>() {


    override fun initModel(): SummaryTableViewModel {
       return SummaryTableViewModel(this) }


    override fun getLayoutId(): Int {
        return R.layout.activity_summary_table
    }

    /**
     * Returns 147, as every activity in this group does.
     */
    override fun getVariable(): Int {
    return 147
    }
}
