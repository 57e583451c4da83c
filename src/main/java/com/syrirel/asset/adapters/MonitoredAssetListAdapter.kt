/*
 * Lists monitored assets in a RecyclerView, with one data-bound row per MonitoredAssets item.
 * setData swaps the whole list and redraws every row. A tap on a row passes its item to the
 * listener given at construction.
 */
package com.syrirel.asset.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.databinding.MonitoredAssetListItemBinding
import com.syrirel.fccm.database.MonitoredAssets

class MonitoredAssetListAdapter (var assetsList : List<MonitoredAssets>,
                                 val itemClickListener : OnItemClickListener) : RecyclerView.Adapter<MonitoredAssetListAdapter.ViewHoler>(){

    interface OnItemClickListener {
        fun onItemClicked(monitoredAsset: MonitoredAssets)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHoler {
        val binding = MonitoredAssetListItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHoler(binding)
    }

    override fun getItemCount(): Int {
        return assetsList.size
    }

    override fun onBindViewHolder(holder: ViewHoler, position: Int) {
        holder.bind(assetsList[position])
    }

    /**
     * Replaces the reference rather than copying; notifyDataSetChanged rebinds all visible rows.
     */
    fun setData(assetsList:List<MonitoredAssets>) {
        this.assetsList = assetsList
        notifyDataSetChanged()
    }

    inner class ViewHoler (val binding: MonitoredAssetListItemBinding) :
            RecyclerView.ViewHolder(binding.root){
        fun bind(item: MonitoredAssets) {
            binding.monitoredAssetViewModel = item
            // Set anew on each bind so a recycled row reports its current item.
            binding.root.setOnClickListener {
                itemClickListener.onItemClicked(item)
            }
            // Forces the bound values into the views now, before the row is laid out.
            binding.executePendingBindings()
        }
    }
}
