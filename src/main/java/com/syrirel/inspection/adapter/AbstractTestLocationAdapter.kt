/*
 * Adapts a list of NetworkManagedObject items for list or spinner views, with every row built from
 * one shared item layout. A row is inflated once, its name and icon views are stored in a
 * ViewHolder that the subclass creates, and that holder is kept as the view's tag. Recycled rows
 * reuse it. Subclasses fill each row through updateView. setData swaps in a new list and selected
 * id, then asks the view to redraw.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R

abstract class AbstractTestLocationAdapter<T : NetworkManagedObject>(private var items: List<T>, private var selectedId: String?, context: Context) : ArrayAdapter<T>(context, R.layout.inspections_test_mode_item) {

    /**
     * The count comes from the private items list, because the superclass constructor is given no
     * items and its own store stays empty.
     */
    override fun getCount(): Int {
        return items.size
    }

    open fun setData(list: List<T>, selectedId: String?) {
        this.items = list
        this.selectedId = selectedId
        this.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newView = convertView

        val item = items[position]
        val viewHolder: ViewHolder

        // With no recycled view, the row is inflated and its views are cached in a new holder.
        // Otherwise the holder saved in the tag is reused, so the view lookups run only once per
        // row view.
        if (newView == null) {
            viewHolder = getViewHolder()
            newView = LayoutInflater.from(context).inflate(R.layout.inspections_test_mode_item, null, false)
            viewHolder.name = newView!!.findViewById<View>(R.id.name) as TextView
            viewHolder.icon = newView.findViewById<View>(androidx.media.R.id.icon) as ImageView
            newView.tag = viewHolder
        } else {
            viewHolder = newView.tag as ViewHolder
        }

        this.updateView(viewHolder, item!!)
        return newView
    }

    /**
     * Subclasses return a fresh holder, and getView fills in name and icon before storing it as
     * the tag.
     */
    abstract fun getViewHolder(): ViewHolder

    abstract fun updateView(viewHolder: ViewHolder, item: T)

    abstract class ViewHolder {
        var name: TextView? = null
        var icon: ImageView? = null
    }
}
