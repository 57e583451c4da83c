/*
 * Screen for adding or editing a visual inspection entry. It supplies add_edit_visual_inspection
 * and an AddVisualInspectionModel, and inherits the permission-gated photo flow of
 * InspectionsParentActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.AddVisualInspectionModel

/**
 * Add visual inspection entry Activity
 * @see AddVisualInspectionModel
 */
class AddVisualInspectionActivity : InspectionsParentActivity() {

    override fun initModel(): AddVisualInspectionModel {
        return AddVisualInspectionModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.add_edit_visual_inspection
    }

    override fun getVariable(): Int {
        return 147
    }
}
