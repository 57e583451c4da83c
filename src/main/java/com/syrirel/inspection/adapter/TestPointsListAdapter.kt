/*
 * Fills a list of test points from a database Cursor: it inflates one item layout per row and
 * binds it to an InspectionTestPoint read from the cursor's current row. The row container and its
 * menu icon both carry that test point as their view tag and report clicks to the same
 * ItemClickListener. The listener can recover the test point from the clicked view's tag and tell
 * the two apart by view id.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrirel.deviceApp.R
import com.syrirel.inspection.database.InspectionTestPoint

/**
 * Cursor adapter for test points
 */
class TestPointsListAdapter(context: Context?, cursor: Cursor?, autoRequery: Boolean, val itemClickListener: ItemClickListener) : CursorAdapter(context, cursor, autoRequery) {

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_test_point_item, parent, false)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {

        // Reads the cursor's current row, which CursorAdapter has already moved to this item's
        // position.
        val testPoint = InspectionTestPoint(cursor!!)

        val testPointView = view!!.findViewById<AppCompatTextView>(R.id.test_point_reference)
        val containerView = view.findViewById<ConstraintLayout>(R.id.test_point_item)
        val menuView = view.findViewById<AppCompatImageView>(R.id.test_point_menu)

        val refString = testPoint.referenceNum

        // TextUtils.isEmpty treats null and "" alike. Either one shows only the reference number,
        // and otherwise both values go into the circuit_item_display format.
        if (!TextUtils.isEmpty(testPoint.adminDesc)) {
            testPointView?.text=String.format(context!!.getString(R.string.circuit_item_display), refString, testPoint.adminDesc)
        } else {
            testPointView?.text = refString
        }

        // Both views carry the test point so that a click handler receives it through view.tag
        // without querying the cursor again.
        containerView.tag = testPoint
        menuView.tag = testPoint

        // Listeners are set on every bind because views are recycled across rows. The lambdas read
        // no row data, and the tag carries the current test point.
        containerView.setOnClickListener { v -> itemClickListener.onItemClick(v) }

        menuView?.setOnClickListener {v -> itemClickListener.onItemClick(v)}
    }

    /**
     * Item click callback
     */
    interface ItemClickListener {
        fun onItemClick(view: View)
    }
}
