/*
 * Binds the layout_view_circuit layout to a ViewCircuitViewModel created with this activity,
 * through the three InspectionsParentActivity hooks it overrides.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.ViewCircuitViewModel

class ViewCircuitActivity : InspectionsParentActivity() {

    override fun initModel(): ViewCircuitViewModel = ViewCircuitViewModel(this)
    override fun getLayoutId(): Int = R.layout.layout_view_circuit
    override fun getVariable(): Int = 147
}
