/*
 * Supplies the toolbar for the add-distribution-board screen, whose saving goes through the parent
 * view model's verifyDistributionBoard.
 */
package com.syrirel.inspection.viewmodel

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.ui.activities.AddDistributionBoardActivity

class AddDistributionBoardViewModel (activity: AddDistributionBoardActivity)
    : DistributionBoardAddParentVModel(activity) {

    /**
     * Cancel closes the screen without saving, and the save button runs verifyDistributionBoard,
     * whose checks live in the parent class.
     */
    fun updateActionBar(): ToolBarModel {
        val toolbarModel = ToolBarModel(getString(R.string.add_distribution_board),
                false, true, getString(R.string.save),
                { _ ->  finish() },
                null,
                { _ -> this.verifyDistributionBoard() }
        )
        toolbarModel.setBackIcon(getDrawable(R.drawable.ic_inspection_cancel_icon))
        toolbarModel.setTitleCentered(true)
        return toolbarModel
    }
}
