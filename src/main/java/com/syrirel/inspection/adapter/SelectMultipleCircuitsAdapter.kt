/*
 * Shows circuits as checkable rows, each labelled with its reference number and, when available, a
 * mapped description. Rows are ticked when they appear in a selection list that callers replace
 * through updateSelectionSet. Rows come from the constructor's items rather than ArrayAdapter's
 * own storage, which is why getCount is overridden.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.syrirel.deviceApp.R
import com.syrirel.inspection.database.Circuit

class SelectMultipleCircuitsAdapter(context: Context, private var items: List<Circuit>, val characterMap: Map<String, String>) :
    ArrayAdapter<Circuit>(context, R.layout.circuit_selection_item){
    private var selectedItems: ArrayList<Circuit> = ArrayList()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // The view is cast directly, so the item layout's root must be a CheckedTextView.
        val view: CheckedTextView = (convertView ?: inflater.inflate(R.layout.circuit_selection_item, parent, false)) as CheckedTextView
        val item: Circuit = items[position]
        // The description is shown only when it is non-empty and is a key in characterMap. The
        // mapped value, not the raw description, fills the format.
        if(!TextUtils.isEmpty(item.circuitDesc) && characterMap.containsKey(item.circuitDesc)) {
            view.text = String.format(context.getString(R.string.circuit_item_display),item.referenceNum, characterMap[item.circuitDesc])
        } else {
            view.text = item.referenceNum
        }
        // The check uses Circuit equality.
        view.isChecked = selectedItems.contains(item)
        return view
    }

    override fun getCount(): Int {
        return items.size
    }

    fun updateSelectionSet(selectedSet: ArrayList<Circuit>) {
        // Keeps the caller's list itself, not a copy, so later changes to it show at the next
        // redraw.
        this.selectedItems = selectedSet
        notifyDataSetChanged()
    }
}
