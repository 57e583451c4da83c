/*
 * Spinner adapter that shows each CircuitCharacteristics as its adminDesc text in the platform's
 * single-line list item. Each row's TextView is tagged with its characteristic, so a caller
 * holding the view can read back the item it shows.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.syrirel.inspection.database.CircuitCharacteristics

import java.util.concurrent.CopyOnWriteArrayList

class CharacteristicSpinnerAdapter(context: Context, private var items: CopyOnWriteArrayList<CircuitCharacteristics>) : ArrayAdapter<CircuitCharacteristics>(context, android.R.layout.simple_list_item_1, items) {

    /**
     * A recycled view is cast straight to TextView, which relies on every row coming from
     * simple_list_item_1, whose root is a TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)

        val text: TextView
        if (convertView == null) {
            text = inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        } else {
            text = convertView as TextView
        }

        // Reads from the same list passed to the superclass, so both sources agree on the items.
        val characteristic = items[position]
        text.tag = characteristic
        text.text = characteristic.adminDesc
        return text
    }

    override fun getCount(): Int {
        return items.size
    }
}
