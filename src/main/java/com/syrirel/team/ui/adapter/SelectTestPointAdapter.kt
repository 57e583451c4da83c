/*
 * Lists inspection test points for selection, with the selected point in bold and its icon shown.
 * The label combines the reference number and admin description through circuit_item_display, or
 * uses the reference number alone when there is no description.
 */
package com.syrirel.team.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import com.syrirel.deviceApp.R
import com.syrirel.inspection.adapter.AbstractTestLocationAdapter
import com.syrirel.inspection.database.InspectionTestPoint

class SelectTestPointAdapter(private var testPointsList: List<InspectionTestPoint>,
                             private var selectedTestPointId: String?,
                             context: Context)
    : AbstractTestLocationAdapter<InspectionTestPoint>(testPointsList, selectedTestPointId, context) {

    private class TestPointViewHolder : ViewHolder()

    override fun getViewHolder(): ViewHolder = TestPointViewHolder()

    /**
     * Every row gets the test point icon. A case-insensitive id match picks bold text and a
     * visible icon, and any other item gets normal text and a hidden icon.
     */
    override fun updateView(viewHolder: ViewHolder, item: InspectionTestPoint) {
        //Set icon
        viewHolder.name!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inspection_test_point, 0, 0, 0)

        if (selectedTestPointId.equals(item.testpointId, ignoreCase = true)) {
            viewHolder.name!!.setTypeface(null, Typeface.BOLD)
            viewHolder.icon!!.visibility = View.VISIBLE
        } else {
            viewHolder.name!!.setTypeface(null, Typeface.NORMAL)
            viewHolder.icon!!.visibility = View.GONE
        }

        /**
         * For example, an empty adminDesc gives just the reference number, while a non-empty one
         * fills both placeholders of the circuit_item_display format.
         */
        if (TextUtils.isEmpty(item.adminDesc)) {
            viewHolder.name!!.text = item.referenceNum
        } else {
            viewHolder.name!!.text = String.format(context.getString(R.string.circuit_item_display), item.referenceNum, item.adminDesc)
        }
    }

    /**
     * This class does not override setData, so getItem and the selection check use the list and id
     * given to the constructor.
     */
    override fun getItem(position: Int) = testPointsList[position]

}
