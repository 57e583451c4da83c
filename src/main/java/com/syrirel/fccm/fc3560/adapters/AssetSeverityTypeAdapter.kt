/*
 * Adapts a list of asset severity entries to a list-style view, one data-bound row per entry.
 * getView inflates a row once and keeps its binding in the row's tag, so recycled rows reuse it
 * instead of rebinding the layout. setData swaps the list and notifies the view to redraw.
 */
package com.syrirel.fccm.fc3560.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.AssetSeverityDashboardItemBinding
import com.syrirel.fccm.database.AssetDashBoardSeverity

class AssetSeverityTypeAdapter(var severityList: List<AssetDashBoardSeverity>) : BaseAdapter() {

    /**
     * Holds whichever row getView handled last and is overwritten on each call, so it only stays
     * valid within one getView call.
     */
    private lateinit var binding : AssetSeverityDashboardItemBinding

    override fun getCount(): Int {
        return severityList.size
    }

    override fun getItem(position: Int): Any {
        return severityList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * Replaces the list outright; getCount and getView read the new list from the next redraw.
     */
    fun setData(severityMap: List<AssetDashBoardSeverity>) {
        this.severityList = severityMap
        notifyDataSetChanged()
    }

    /**
     * When convertView is null, a new row is inflated and its binding is stored in the tag;
     * otherwise the stored binding is reused, so only the bound entry changes per position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (convertView == null) {
            val rowView = LayoutInflater.from(parent.context).inflate(R.layout.asset_severity_dashboard_item,null)
            binding = DataBindingUtil.bind(rowView)!!
            rowView.tag = binding
        } else {
            binding = convertView.tag as AssetSeverityDashboardItemBinding
        }
        // Assigning the entry lets the layout's bindings fill the row; the position must be within
        // the current list or this throws.
        binding.assetSeverity = severityList[position]
        return binding.root
    }

}
