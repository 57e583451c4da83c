/*
 * Pairs the inspection_visual_inspection layout with a VisualInspectionViewModel built on this
 * activity. Unlike the View screens in this package, it extends BindingActivity directly, typed
 * with InspectionVisualInspectionBinding, rather than InspectionsParentActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.InspectionVisualInspectionBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.VisualInspectionViewModel

class VisualInspectionActivity : BindingActivity<InspectionVisualInspectionBinding, VisualInspectionViewModel>() {

    override fun initModel(): VisualInspectionViewModel = VisualInspectionViewModel(this)
    override fun getLayoutId(): Int = R.layout.inspection_visual_inspection
    override fun getVariable(): Int = 147
}
