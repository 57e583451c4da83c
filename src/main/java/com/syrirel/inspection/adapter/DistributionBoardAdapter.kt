/*
 * Binds distribution board rows from a cursor. Each row is turned into a DistributionBoard that
 * supplies the reference number and admin description. The whole row, its menu, its circuits area
 * and its summary area all carry the same board as their tag and report clicks to one listener.
 * The listener gets only the clicked view, so it must take the board from the view's tag and tell
 * the four targets apart by the view itself.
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
import com.syrirel.inspection.database.DistributionBoard

/**
 * Custom Cursoradapter for Distribution Board.
 */
class DistributionBoardAdapter(context: Context?,
                               c: Cursor?,
                               autoRequery: Boolean,
                               val itemClickListener: ItemClickListener) : CursorAdapter(context, c, autoRequery) {

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        // Inflates against the parent without attaching, so the row's layout parameters apply.
        return LayoutInflater.from(context).inflate(R.layout.distribution_item, parent, false)
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // Reads the cursor's current row, which CursorAdapter positions before each bind.
        val distributionBoardItem = DistributionBoard(cursor!!)
        val reference = view!!.findViewById<AppCompatTextView>(R.id.distribution_reference_num)
        val description = view.findViewById<AppCompatTextView>(R.id.distribution_reference_desc)
        val distributionItem = view.findViewById<ConstraintLayout>(R.id.distribution_item)
        val distributionMenu = view.findViewById<AppCompatImageView>(R.id.distribution_menu)
        val circuitLayout  = view.findViewById<ConstraintLayout>(R.id.circuits_layout)
        val summaryLayout  = view.findViewById<ConstraintLayout>(R.id.summary_layout)

        reference.text = distributionBoardItem.referenceNum
        description.text = distributionBoardItem.adminDesc

        // Set Tag.
        distributionItem.tag = distributionBoardItem
        distributionMenu.tag = distributionBoardItem
        circuitLayout.tag = distributionBoardItem
        summaryLayout.tag = distributionBoardItem

        // Set Click Listeners.
        distributionItem.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
        distributionMenu.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
        circuitLayout.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
        summaryLayout.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it) })
    }

    interface ItemClickListener {
        fun onItemClick(view: View)
    }
}
