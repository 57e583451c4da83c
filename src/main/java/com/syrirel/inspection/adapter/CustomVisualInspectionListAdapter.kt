/*
 * Binds visual inspection rows from a cursor. Each row is built into a VisualInspection, shows
 * only its adminDesc and sends clicks to ItemClickListener.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrirel.deviceApp.R
import com.syrirel.inspection.database.VisualInspection

class CustomVisualInspectionListAdapter(context: Context?, c: Cursor?,
                                        autoRequery: Boolean,
                                        val itemClickListener: ItemClickListener) : CursorAdapter(context, c, autoRequery) {

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        // Uses the same row layout as circuit test points.
        return LayoutInflater.from(context).inflate(R.layout.layout_test_point_item, parent, false)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // Reads the cursor's current row, which CursorAdapter positions before each bind.
        val testPointItem = VisualInspection(cursor!!)
        val reference = view!!.findViewById<AppCompatTextView>(R.id.test_point_reference)
        val testPointLayout = view.findViewById<ConstraintLayout>(R.id.test_point_item)
        val testPointMenu = view.findViewById<AppCompatImageView>(R.id.test_point_menu)
        // Hides the row's icon, which this list does not show.
        view.findViewById<AppCompatImageView>(androidx.media.R.id.icon).visibility = View.GONE

        reference?.text = testPointItem.adminDesc

        // Set Tag.
        testPointLayout.tag = testPointItem
        testPointMenu.tag = testPointItem
        // Set Click Listeners.
        testPointMenu?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
        testPointLayout?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
    }

    interface ItemClickListener {
        fun onItemClick(view: View)
    }
}
