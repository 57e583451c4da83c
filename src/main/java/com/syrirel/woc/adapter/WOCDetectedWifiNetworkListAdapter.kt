/*
 * Shows Wi-Fi networks in a RecyclerView, one data-bound row per entry of wifiNetworkList. Each
 * row sets its model on the binding, and a tap passes that row's index back to the listener, which
 * can look the network up in the same list.
 */
package com.syrirel.woc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.databinding.WocSavedWifiListItemBinding
import com.syrirel.woc.model.WOCWifiNetworkModel

class WOCDetectedWifiNetworkListAdapter(
    var wifiNetworkList: List<WOCWifiNetworkModel>,
    val onSelectWifiNetworkListener: OnSelectDetectedWifiNetworkListener,
) :
    RecyclerView.Adapter<WOCDetectedWifiNetworkListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with no parent, so the binding's root is not attached to the RecyclerView here;
        // RecyclerView adds it later.
        val binding = WocSavedWifiListItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(wifiNetworkList[position], position)
    }

    override fun getItemCount(): Int {
        return wifiNetworkList.size
    }

    inner class ViewHolder(val binding: WocSavedWifiListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(wifiNetwork: WOCWifiNetworkModel, position: Int) {
            binding.viewModel = wifiNetwork
            // The position is captured when the row is bound, so the listener receives the index
            // the row had at that moment.
            binding.root.setOnClickListener { onSelectWifiNetworkListener.onDetectedWifiNetworkClick(position) }
        }
    }

    interface OnSelectDetectedWifiNetworkListener {
        fun onDetectedWifiNetworkClick(position: Int)
    }

}
