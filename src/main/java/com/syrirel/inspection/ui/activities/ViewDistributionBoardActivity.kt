/*
 * Hooks a ViewDistributionBoardViewModel, created with this activity, and the
 * view_distribution_board layout into InspectionsParentActivity; getVariable returns the same 147
 * as the sibling activities.
 */
package com.syrirel.inspection.ui.activities

import com.syrirel.deviceApp.R
import com.syrirel.inspection.viewmodel.ViewDistributionBoardViewModel

class ViewDistributionBoardActivity : InspectionsParentActivity() {


    override fun initModel(): ViewDistributionBoardViewModel = ViewDistributionBoardViewModel(this)
    override fun getLayoutId(): Int = R.layout.view_distribution_board
    override fun getVariable(): Int = 147

}
