/*
 * Manual pass/fail entry screen. It supplies inspection_manual_pass_fail_ui and a
 * ManualPassFailViewModel, and inherits the camera and photo-library flow of
 * InspectionsParentActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.ManualPassFailViewModel

class ManualPassFailActivity :  InspectionsParentActivity() {

    override fun initModel(): ManualPassFailViewModel {
        return  ManualPassFailViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.inspection_manual_pass_fail_ui
    }

    override fun getVariable(): Int {
        return 147
    }
}
