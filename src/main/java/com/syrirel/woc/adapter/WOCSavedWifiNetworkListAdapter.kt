/*
 * Lists saved Wi-Fi networks, one data-bound row per WOCWifiNetworkModel, and reports a tapped row
 * to the listener by its position.
 */
package com.syrirel.woc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.databinding.WocSavedWifiListItemBinding
import com.syrirel.woc.model.WOCWifiNetworkModel

/**
 * wifiNetworkList is a public var that getItemCount and binding read on each call, so replacing it
 * shows nothing new until the caller triggers a notify.
 */
class WOCSavedWifiNetworkListAdapter(
    var wifiNetworkList: List<WOCWifiNetworkModel>,
    val onSelectWifiNetworkListener: OnSelectWifiNetworkListener
) :
    RecyclerView.Adapter<WOCSavedWifiNetworkListAdapter.ViewHolder>() {
    interface OnSelectWifiNetworkListener {
        fun onWifiNetworkClick(position: Int)
    }

    inner class ViewHolder(itemView: WocSavedWifiListItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView

        /**
         * The click listener captures the position given at bind time, so the listener receives
         * the index into wifiNetworkList as of the last bind.
         */
        fun bind(wifiNetwork: WOCWifiNetworkModel, position: Int) {
            binding.viewModel = wifiNetwork
            binding.root.setOnClickListener {
                onSelectWifiNetworkListener.onWifiNetworkClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(WocSavedWifiListItemBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(wifiNetworkList[position], position)
    }

    override fun getItemCount(): Int {
        return wifiNetworkList.size
    }
}
