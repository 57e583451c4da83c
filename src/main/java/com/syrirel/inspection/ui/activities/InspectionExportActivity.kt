/*
 * Export screen that pairs export_inspection_layout with an ExportInspectionViewModel created from
 * this activity. Apart from these three overrides it adds nothing to BindingActivity, so the view
 * model handles its work.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ExportInspectionLayoutBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.ExportInspectionViewModel

/**
 * Export selected inspection activity
 * @see ExportInspectionViewModel
 */
class InspectionExportActivity : BindingActivity<ExportInspectionLayoutBinding,ExportInspectionViewModel>() {
    override fun initModel(): ExportInspectionViewModel {
       return  ExportInspectionViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.export_inspection_layout
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
