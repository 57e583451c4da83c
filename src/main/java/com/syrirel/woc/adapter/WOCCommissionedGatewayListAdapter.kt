/*
 * Lists gateway devices by serial number and shows whether each is connected. Connected rows get a
 * blue Wi-Fi icon and no menu button. Other rows get an alert icon and an options button whose
 * popup offers a connect item. Choosing it starts WOCCheckGwInternetConnectionActivity with the
 * gateway's serial number and a reconnect flag. setData replaces the list and redraws every row.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.GatewayListItemBinding
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.woc.activity.WOCCheckGwInternetConnectionActivity
import com.syrirel.woc.model.Connection

class WOCCommissionedGatewayListAdapter(
    var gatewayList: List<GatewayListQuery.Device>
) : RecyclerView.Adapter<WOCCommissionedGatewayListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: GatewayListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: GatewayListQuery.Device) {
            val gatewayModel = device
            binding.gatewaySerialNumber.text = gatewayModel.serialNo()

            // Connection.isConnected picks the branch from the device's connection value. Both
            // branches set the icon and the menu button's visibility, so a recycled row does not
            // keep the other state's look.
            if (Connection.isConnected(gatewayModel.connection())) {
                binding.root.findViewById<ImageView>(R.id.img_option_menu_gw).visibility = View.GONE
                binding.root.findViewById<ImageView>(R.id.icon_signal_strength)
                    .setImageResource(R.drawable.ic_wifi_blue)
            } else {
                binding.root.findViewById<ImageView>(R.id.img_option_menu_gw).visibility = View.VISIBLE
                binding.root.findViewById<ImageView>(R.id.icon_signal_strength)
                    .setImageResource(R.drawable.ic_alert_grey)
                binding.root.findViewById<ImageView>(R.id.img_option_menu_gw).setOnClickListener {
                    // The themed wrapper styles the popup and is also used to build and start the
                    // Intent; startActivity passes through to the root view's context.
                    val wrapper: Context =
                        ContextThemeWrapper(binding.root.context, R.style.AssetPopupMenuStyle3)
                    val popup = PopupMenu(wrapper, it)
                    popup.menuInflater.inflate(R.menu.woc_menu_gw_connect, popup.menu)
                    popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                        if (menuItem.itemId == R.id.menu_item_connect) {
                            val intentCheckConnection =
                                Intent(wrapper, WOCCheckGwInternetConnectionActivity::class.java)
                            // The extra keys are plain string literals, so the receiving activity
                            // must read the same names.
                            intentCheckConnection.putExtra(
                                "INTENT_EXTRA_WOC_GATEWAY_NAME",
                                gatewayModel.serialNo()
                            )
                            intentCheckConnection.putExtra(
                                "INTENT_EXTRA_WOC_RECONNECT_COMMISSIONED_GATEWAY_FLOW",
                                true
                            )
                            wrapper.startActivity(intentCheckConnection)

                        }
                        // Returning true marks every menu click as handled, including items other
                        // than connect.
                        true
                    }
                    popup.show()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflated without a parent, so the item root's XML layout params are not applied.
        val viewBinding =
            GatewayListItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(gatewayList[position])
    }

    override fun getItemCount(): Int {
        return gatewayList.size
    }

    fun setData(gatewayList: List<GatewayListQuery.Device>) {
        // notifyDataSetChanged rebinds every row, without per-item change animations.
        this.gatewayList = gatewayList
        notifyDataSetChanged()
    }
}
