/*
 * Sort and filter screen for inspections. It pairs activity_inspection_sort_filter with an
 * InspectionSortFilterViewModel built from this activity. Beyond these overrides it inherits
 * everything from BindingActivity and has no camera or picker launchers.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityInspectionSortFilterBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.viewmodel.InspectionSortFilterViewModel

/**
 * Inspection sorting and filter activity
 * @see InspectionSortFilterViewModel
 */
class InspectionSortFilterActivity :
    BindingActivity<ActivityInspectionSortFilterBinding, InspectionSortFilterViewModel>() {

    override fun initModel(): InspectionSortFilterViewModel {
        return InspectionSortFilterViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inspection_sort_filter
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }

}
