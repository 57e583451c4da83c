/*
 * Lists circuits for selection, marking the selected one with bold text and a visible icon. Each
 * circuit's label is built from its reference number and a looked-up description. The base adapter
 * drives updateView and getItem. setData keeps this class's own list and selected id in step with
 * the base class.
 */
package com.syrirel.team.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import com.syrirel.deviceApp.R
import com.syrirel.inspection.adapter.AbstractTestLocationAdapter
import com.syrirel.inspection.database.Circuit

/**
 * mapDesc maps a circuit's circuitDesc key to the text that is shown; keys missing from the map
 * fall back to the plain reference number.
 */
class SelectCircuitAdapter(private var circuitsList: List<Circuit>,
                           private var mapDesc: Map<String, String>,
                           private var selectedCircuitId: String?,
                           context: Context)
    : AbstractTestLocationAdapter<Circuit>(circuitsList, selectedCircuitId, context) {

    private class CircuitViewHolder : ViewHolder()

    override fun getViewHolder(): ViewHolder = CircuitViewHolder()

    override fun updateView(viewHolder: ViewHolder, item: Circuit) {
        //Set icon
        viewHolder.name!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_socket, 0, 0, 0)

        /**
         * The id match ignores case. Both branches set the typeface and the icon visibility, so a
         * row's look depends only on the current item even if its holder showed another item
         * before.
         */
        if (selectedCircuitId.equals(item.circuitId, ignoreCase = true)) {
            viewHolder.name!!.setTypeface(null, Typeface.BOLD)
            viewHolder.icon!!.visibility = View.VISIBLE
        } else {
            viewHolder.name!!.setTypeface(null, Typeface.NORMAL)
            viewHolder.icon!!.visibility = View.GONE
        }

        /**
         * Both checks are needed: an empty key or a key missing from mapDesc leaves the label as
         * the reference number alone, instead of formatting it with a null description.
         */
        if (!TextUtils.isEmpty(item.circuitDesc) && mapDesc.containsKey(item.circuitDesc)) {
            viewHolder.name!!.text = String.format(context.getString(R.string.circuit_item_display),
                    item.referenceNum,
                    mapDesc[item.circuitDesc])
        } else {
            viewHolder.name!!.text = item.referenceNum
        }
    }

    override fun getItem(position: Int) = circuitsList[position]

    override fun setData(list: List<Circuit>, selectedId: String?) {
        // This list has to be replaced before the base class refreshes, because getItem reads
        // circuitsList and not the base adapter's copy.
        circuitsList = list
        // A null selectedId clears the selection here, before the base adapter sees the new list.
        selectedCircuitId = selectedId
        super.setData(list, selectedId)
    }

}
