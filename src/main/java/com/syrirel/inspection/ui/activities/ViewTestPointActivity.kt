/*
 * Supplies InspectionsParentActivity with a ViewTestPointViewModel built on this activity and the
 * activity_view_test_point layout to bind it to.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.ViewTestPointViewModel

class ViewTestPointActivity : InspectionsParentActivity() {

    override fun initModel(): ViewTestPointViewModel = ViewTestPointViewModel(this)
    override fun getLayoutId(): Int = R.layout.activity_view_test_point
    override fun getVariable(): Int = 147
}
