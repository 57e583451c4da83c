/*
 * Lists distribution boards for selection, with the selected board in bold and its icon shown.
 * Rows are indented on the left, and each label shows the admin description, or the reference
 * number when there is none. setData updates this class's list and selected id before passing them
 * to the base adapter, so getItem and updateView see the new values.
 */
package com.syrirel.team.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import com.syrirel.deviceApp.R
import com.syrirel.inspection.adapter.AbstractTestLocationAdapter
import com.syrirel.inspection.database.DistributionBoard

class SelectDistributionBoardAdapter(private var distributionBoardList: List<DistributionBoard>,
                                     private var selectedDistributionId: String,
                                     context: Context)
    : AbstractTestLocationAdapter<DistributionBoard>(distributionBoardList, selectedDistributionId, context) {

    private class DistributionBoardViewHolder : ViewHolder()

    override fun getViewHolder(): ViewHolder = DistributionBoardViewHolder()

    override fun updateView(viewHolder: ViewHolder, item: DistributionBoard) {
        //Set padding
        viewHolder.name!!.setPadding(context.resources.getDimension(R.dimen.dimen_40dp).toInt(),
                viewHolder.name!!.compoundPaddingTop,
                viewHolder.name!!.compoundPaddingRight,
                viewHolder.name!!.compoundPaddingBottom)

        /**
         * The id match ignores case, and both branches reset the typeface and icon so no earlier
         * styling carries over.
         */
        if (selectedDistributionId.equals(item.distributionBoardId, ignoreCase = true)) {
            viewHolder.name!!.setTypeface(null, Typeface.BOLD)
            viewHolder.icon!!.visibility = View.VISIBLE
        } else {
            viewHolder.name!!.setTypeface(null, Typeface.NORMAL)
            viewHolder.icon!!.visibility = View.GONE
        }

        /**
         * For example, a board whose adminDesc is empty or null shows its referenceNum instead.
         */
        if (TextUtils.isEmpty(item.adminDesc)) {
            viewHolder.name!!.text = item.referenceNum
        } else {
            viewHolder.name!!.text = item.adminDesc
        }
    }

    override fun getItem(position: Int) = distributionBoardList[position]

    override fun setData(list: List<DistributionBoard>, selectedId: String?) {
        distributionBoardList = list
        // Callers must pass a non-null id here; a null throws before the base adapter receives the
        // new list.
        selectedDistributionId = selectedId!!
        super.setData(list, selectedId)
    }

}
