/*
 * Lists gateways by serial number, letting connected ones be ticked and offering a connect action
 * for the rest. Bind reads each device's connection state to pick which controls are visible, and
 * reads the tick state from selectedGateways by position. Clicks on either control go to the
 * optional listener with the row index; nothing in this class writes selectedGateways, so ticks
 * stay unset unless it is filled from outside.
 */
package com.syrirel.woc.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocInstallGwListItemBinding
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.woc.model.Connection

class WOCInstallGatewayListAdapter(
    var gatewayList: List<GatewayListQuery.Device>, val onGatewaySelectListener: OnGatewaySelectListener?
) : RecyclerView.Adapter<WOCInstallGatewayListAdapter.ViewHolder>() {

    /**
     * Tick state keyed by row position; keys that were never set read as false.
     */
    var selectedGateways = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WocInstallGwListItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return gatewayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(gatewayList[position], position)
    }

    inner class ViewHolder(val binding: WocInstallGwListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GatewayListQuery.Device, position: Int) {
            binding.gatewaySerialNumber.text = item.serialNo()

            // Passes the CheckBox itself so the listener can read the state it has just toggled
            // to.
            binding.checkBoxSelectGateway.setOnClickListener {
                onGatewaySelectListener?.onCheckBoxClick(
                    position, binding.checkBoxSelectGateway
                )
            }

            // Disconnected gateways hide the checkbox and installed label, show the connect
            // control and a grey signal icon; connected ones show the reverse with a blue icon.
            if (!Connection.isConnected(gatewayList[position].connection())) {
                binding.checkBoxSelectGateway.visibility = View.GONE
                binding.llConnect.visibility = View.VISIBLE
                binding.tvInstalled.visibility = View.GONE
                binding.iconSignalStrength.setImageResource(R.drawable.ic_wifi_grey)
                // Only set for disconnected rows; for connected rows the connect control is
                // hidden, so a listener left from an earlier bind cannot be tapped.
                binding.llConnect.setOnClickListener {
                    onGatewaySelectListener?.onConnectBtnClick(
                        position
                    )
                }
            } else {
                binding.checkBoxSelectGateway.visibility = View.VISIBLE
                binding.llConnect.visibility = View.GONE
                binding.tvInstalled.visibility = View.VISIBLE
                binding.iconSignalStrength.setImageResource(R.drawable.ic_wifi_blue)
            }

            binding.checkBoxSelectGateway.isChecked = false
            // A missing key returns false, so a reused row never keeps a tick from the gateway it
            // showed before.
            binding.checkBoxSelectGateway.isChecked = selectedGateways[position]
        }
    }

    /**
     * Keeps the given list itself and redraws all rows; selectedGateways is not cleared, so
     * existing ticks apply to whatever device now sits at the same index.
     */
    fun setData(gatewayList: List<GatewayListQuery.Device>) {
        this.gatewayList = gatewayList
        notifyDataSetChanged()
    }

    interface OnGatewaySelectListener {
        fun onConnectBtnClick(position: Int)
        fun onCheckBoxClick(position: Int, checkBox: CheckBox)
    }

}
