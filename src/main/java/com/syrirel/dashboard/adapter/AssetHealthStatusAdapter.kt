/*
 * Binds a list of AssetHealthStatus entries into data-bound rows, one layout per entry. The list
 * stays null until setAssetHealthStatusList is called, and until then getItemCount reports zero
 * rows.
 */
package com.syrirel.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.syrirel.dashboard.model.AssetHealthStatus
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutAssetStatusHealthItemBinding

class AssetHealthStatusAdapter() :
    RecyclerView.Adapter<AssetHealthStatusAdapter.AssetHealthStatusHolder>() {
    /**
     * Null until set; never modified by the adapter itself.
     */
    private var assetHealthStatus : ArrayList<AssetHealthStatus>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetHealthStatusHolder {
        val layoutAssetStatusHealthItemBinding: LayoutAssetStatusHealthItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_asset_status_health_item, parent, false)
        return AssetHealthStatusHolder(layoutAssetStatusHealthItemBinding)
    }

    override fun onBindViewHolder(holder: AssetHealthStatusHolder, position: Int) {
        // Safe to assert non-null: getItemCount returns 0 while the list is null, so no row is
        // bound.
        val assetHealthStatus : AssetHealthStatus = assetHealthStatus!![position]
        holder.layoutAssetStatusHealthItemBinding.setAssetHealthStatus(assetHealthStatus)
    }

    override fun getItemCount(): Int {
        return assetHealthStatus?.size ?: 0
    }


    inner class AssetHealthStatusHolder(val layoutAssetStatusHealthItemBinding: LayoutAssetStatusHealthItemBinding) :RecyclerView.ViewHolder(layoutAssetStatusHealthItemBinding.getRoot())

    /**
     * Keeps the given list reference and redraws every row.
     */
    fun setAssetHealthStatusList(assetHealthStatus : ArrayList<AssetHealthStatus>){
        this.assetHealthStatus = assetHealthStatus
        notifyDataSetChanged()
    }

}
