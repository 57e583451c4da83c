/*
 * Shows condition-monitoring model names in a RecyclerView, each row with a coloured circle, fed
 * from two parallel lists that share positions. setData swaps both lists at once and redraws every
 * row. A tap on a row hands that row's name and colour to the listener given at construction.
 */
package com.syrirel.asset.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.asset.ui.CircularView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ConditionMonitoringModelsListItemBinding

import java.util.ArrayList

/**
 * Row count comes from modelNamesList alone, so severityColorList must hold at least as many
 * entries, or binding a row past its end throws.
 */
class ConditionMonitoringModelsListAdapter(var modelNamesList : java.util.ArrayList<String>,
                                           var severityColorList : java.util.ArrayList<Int>,
                                           val itemClickListener : OnItemClickListener) :
        RecyclerView.Adapter<ConditionMonitoringModelsListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClicked(modelName : String, severityColor:Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ConditionMonitoringModelsListItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return modelNamesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modelNamesList[position], severityColorList[position])
    }

    fun setData(modelNamesList:ArrayList<String>, severityColorList : java.util.ArrayList<Int>) {
        this.modelNamesList = modelNamesList
        this.severityColorList =severityColorList
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding : ConditionMonitoringModelsListItemBinding) :
        RecyclerView.ViewHolder(binding.root){
        /**
         * Called again each time a recycled holder shows a new position, so every value set here
         * overwrites the previous row's.
         */
        fun bind(name: String, severityColor : Int) {
            binding.modelName = name
            binding.root.findViewById<CircularView>(R.id.severity_color).setCircleColor(severityColor)
            // The listener is replaced on every bind, so a tap reports the row's current name and
            // colour, not those of an earlier row.
            binding.root.setOnClickListener {
                itemClickListener.onItemClicked(name, severityColor)
            }
            // Applies the binding at once rather than on the next frame, so the row is complete
            // before it is measured.
            binding.executePendingBindings()
        }
    }
}
