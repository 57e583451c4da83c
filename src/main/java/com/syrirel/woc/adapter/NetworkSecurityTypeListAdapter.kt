/*
 * Supplies spinner rows from a list of strings, using one layout for the closed spinner and
 * another, with a border background, for the drop-down list. Both getView and getDropDownView go
 * through getRowView. It inflates a row only when no recycled view is passed and caches the row's
 * TextView in a ViewHolder held in the view's tag.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.syrirel.deviceApp.R

class NetworkSecurityTypeListAdapter(
    context: Context,
    resource: Int,
    objects: List<String>
) : ArrayAdapter<String>(context, resource, objects) {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = getRowView(position, convertView, R.layout.network_security_type_spinner_item, false)
        return rowView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = getRowView(position, convertView, R.layout.country_spinner_dropdown_item, true)
        return rowView
    }

    private fun getRowView(
        position: Int,
        convertView: View?,
        @LayoutRes layout: Int,
        isDropDownView: Boolean
    ): View {
        val holder: ViewHolder
        val rowView: View
        // A new row is inflated with a null parent, so the layout's root params are not applied.
        // Both layouts must contain tv_country_title, or the holder field stays null and the !!
        // below throws.
        if (convertView == null) {
            holder = ViewHolder()
            rowView = mLayoutInflater.inflate(layout, null, false)
            holder.tvCountryName = rowView.findViewById(R.id.tv_country_title)
            rowView.tag = holder
        } else {
            // A recycled view's tag is taken to be the ViewHolder set above; a view with any other
            // tag fails this cast.
            holder = convertView.tag as ViewHolder
            rowView = convertView
        }
        holder.tvCountryName!!.text = getItem(position)!!
        if (isDropDownView)
            holder.tvCountryName!!.setBackgroundResource(R.drawable.counter_spinner_item_border)
        return rowView
    }

    class ViewHolder {
        internal var tvCountryName: TextView? = null
    }
}
