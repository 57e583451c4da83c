/*
 * Screen for adding a test point. It supplies activity_add_test_point and an
 * AddTestPointViewModel, and inherits the camera and photo-library launchers from
 * InspectionsParentActivity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.AddTestPointViewModel

class AddTestPointActivity :  InspectionsParentActivity() {

    override fun initModel(): AddTestPointViewModel {
        return  AddTestPointViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_test_point
    }

    override fun getVariable(): Int {
        return 147
    }
}
