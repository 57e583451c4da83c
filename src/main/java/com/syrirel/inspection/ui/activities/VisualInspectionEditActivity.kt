/*
 * Gives InspectionsParentActivity a VisualInspectionEditStatusViewModel created with this activity
 * and the inspection_edit_vi_status layout, returning 147 from getVariable like the other
 * activities here.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel

class VisualInspectionEditActivity : InspectionsParentActivity() {
    override fun initModel(): VisualInspectionEditStatusViewModel = VisualInspectionEditStatusViewModel(this)
    override fun getLayoutId(): Int = R.layout.inspection_edit_vi_status
    override fun getVariable(): Int = 147
}
