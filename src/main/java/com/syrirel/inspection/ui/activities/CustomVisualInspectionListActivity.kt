/*
 * Screen for the custom list of visual inspection items. It extends BindingActivity directly
 * rather than InspectionsParentActivity, so photo capture is not available here. The class adds
 * nothing beyond its layout, view model and variable overrides.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityCustomVisualInspectionListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel

/**
 * Custom list of visual inspection items activity
 * @see CustomVisualInspectionListViewModel
 */
class CustomVisualInspectionListActivity :
    BindingActivity<ActivityCustomVisualInspectionListBinding, CustomVisualInspectionListViewModel>() {

    override fun initModel(): CustomVisualInspectionListViewModel {
        return CustomVisualInspectionListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_visual_inspection_list
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
