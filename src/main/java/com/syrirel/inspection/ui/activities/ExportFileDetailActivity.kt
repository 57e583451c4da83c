/*
 * Export file detail screen. It pairs activity_export_file_detail with an
 * ExportFileDetailViewModel created from this activity and adds nothing beyond these three
 * overrides to BindingActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityExportFileDetailBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.ExportFileDetailViewModel

class ExportFileDetailActivity :
    BindingActivity<ActivityExportFileDetailBinding, ExportFileDetailViewModel>() {
    override fun initModel(): ExportFileDetailViewModel {
        return ExportFileDetailViewModel(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_export_file_detail
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
