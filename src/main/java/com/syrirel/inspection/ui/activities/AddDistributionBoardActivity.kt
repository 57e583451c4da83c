/*
 * Screen for adding a distribution board. It inherits the permission-gated camera and photo-picker
 * flow from InspectionsParentActivity and hands its layout and an AddDistributionBoardViewModel,
 * built with this activity, to the base class.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.AddDistributionBoardViewModel

/**
 * Add Distribution Board activity
 * @see AddDistributionBoardViewModel
 */
class AddDistributionBoardActivity : InspectionsParentActivity() {

    override fun initModel(): AddDistributionBoardViewModel {
        return AddDistributionBoardViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_distribution_board
    }

    /**
     * Returns 147, the same value every activity in this group returns.
     */
    override fun getVariable(): Int {
        return 147
    }
}
