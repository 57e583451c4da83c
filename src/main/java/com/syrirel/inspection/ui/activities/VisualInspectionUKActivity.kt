/*
 * Pairs the activity_uk_visual_inspection layout with a VisualInspectionUKViewModel built on this
 * activity. Like VisualInspectionActivity, it extends BindingActivity directly, typed with
 * ActivityUkVisualInspectionBinding, not InspectionsParentActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityUkVisualInspectionBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.VisualInspectionUKViewModel

class VisualInspectionUKActivity : BindingActivity<ActivityUkVisualInspectionBinding, VisualInspectionUKViewModel>() {
    override fun initModel(): VisualInspectionUKViewModel = VisualInspectionUKViewModel(this)
    override fun getLayoutId(): Int = R.layout.activity_uk_visual_inspection
    override fun getVariable(): Int = 147
}
