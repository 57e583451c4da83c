/*
 * Screen for adding a circuit entry. It gets the camera and photo-library flow from
 * InspectionsParentActivity and supplies its layout and an AddCircuitViewModel built with this
 * activity.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.AddCircuitViewModel

/**
 * Add circuit entries
 * @see AddCircuitViewModel
 */
class AddCircuitActivity : InspectionsParentActivity() {

    override fun initModel(): AddCircuitViewModel {
        return AddCircuitViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_add_circuit
    }

    override fun getVariable(): Int {
        return 147
    }
}
