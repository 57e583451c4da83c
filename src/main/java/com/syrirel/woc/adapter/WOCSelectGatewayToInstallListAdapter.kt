/*
 * Lists gateways from a GatewayListQuery result for installation, with a checkbox on connected
 * gateways and a Connect control on disconnected ones. selectedGateways holds the checked rows by
 * position. Checkbox clicks update it and then call onCheckBoxClick, and every bind restores the
 * checkbox from it. Connect clicks report the row position through onConnectBtnClick.
 */
package com.syrirel.woc.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSelectGwToInstallListItemBinding
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.woc.model.Connection

class WOCSelectGatewayToInstallListAdapter(var gatewayList: List<GatewayListQuery.Device>, val onGatewaySelectListener: OnGatewaySelectListener?) :
    RecyclerView.Adapter<WOCSelectGatewayToInstallListAdapter.ViewHolder>() {

    /**
     * Only checked positions are stored, because unchecking deletes the key; size() therefore
     * counts checked rows and get() returns false for all others.
     */
    var selectedGateways: SparseBooleanArray = SparseBooleanArray()

    interface OnGatewaySelectListener {
        fun onConnectBtnClick(position: Int)

        fun onCheckBoxClick()
    }

    inner class ViewHolder(val binding: WocSelectGwToInstallListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GatewayListQuery.Device, position: Int) {
            binding.gatewaySerialNumber.text = item.serialNo()
            // The row's layout binds the serial from this variable; unset, its next binding pass blanks it.
            binding.deviceViewModel = item
            binding.checkBoxSelectGateway.setOnClickListener {
                if (binding.checkBoxSelectGateway.isChecked) {
                    selectedGateways.put(position, true);
                } else {
                    selectedGateways.delete(position);
                }
                onGatewaySelectListener?.onCheckBoxClick()
            }
            // Disconnected gateways get no checkbox, so they cannot be added to selectedGateways
            // from this row.
            if (Connection.isConnected(gatewayList[position].connection()) == false) {
                binding.checkBoxSelectGateway.visibility = View.GONE
                binding.llConnect.visibility = View.VISIBLE
                binding.iconSignalStrength.setImageResource(R.drawable.ic_wifi_grey)
                binding.llConnect.setOnClickListener {
                    onGatewaySelectListener?.onConnectBtnClick(position)
                }
            } else {
                binding.checkBoxSelectGateway.visibility = View.VISIBLE
                binding.llConnect.visibility = View.GONE
                binding.iconSignalStrength.setImageResource(R.drawable.ic_wifi_blue)
            }
            // Each bind clears the check state and then reloads it from selectedGateways, so a
            // recycled view never shows the previous row's tick; setting isChecked in code does
            // not fire the click listener.
            binding.checkBoxSelectGateway.isChecked = false
            binding.checkBoxSelectGateway.isChecked = selectedGateways.get(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            WocSelectGwToInstallListItemBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        )
    }

    override fun getItemCount(): Int {
        return gatewayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(gatewayList[position], position)
    }

    /**
     * Replaces the list and redraws every row. selectedGateways is left as it is, so its marks now
     * apply to the same positions in the new list.
     */
    fun setData(gatewayList: List<GatewayListQuery.Device>) {
        this.gatewayList = gatewayList
        notifyDataSetChanged()
    }
}
