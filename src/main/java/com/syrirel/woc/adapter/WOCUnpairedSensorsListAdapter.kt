/*
 * Lists sensors in a RecyclerView, binding each row to its WOCSensor. Every row shows a grey alert
 * icon in its signal slot, plus an options button only while the WOC MVP Plus toggle is on.
 * Choosing pair in that button's popup passes the bound sensor's fields to the listener given at
 * construction. setData replaces the whole list and redraws every row.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocUnpairedSensorsListItemBinding
import com.syrirel.util.FeatureToggleManager
import com.syrirel.woc.model.WOCSensor

class WOCUnpairedSensorsListAdapter(
    var ctx: Context,
    var sensorList: List<WOCSensor>,
    private var listener: onSensorPairListener
) : RecyclerView.Adapter<WOCUnpairedSensorsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: WocUnpairedSensorsListItemBinding =
            WocUnpairedSensorsListItemBinding
                .inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return sensorList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sensorList[position], position)
    }

    fun setData(sensorList: List<WOCSensor>) {
        this.sensorList = sensorList
        // No per-item diff is made, so every row is rebound; the list is kept by reference, not
        // copied.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: WocUnpairedSensorsListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WOCSensor, position: Int) {
            binding.viewModel = item
            // The icon is the same for every row, whatever the sensor's signalStrength holds.
            binding.imgSignalStrenght.setImageDrawable(
                ctx
                    .getDrawable(R.drawable.ic_alert_grey)
            )
            // The toggle is read on each bind, so a change to it shows once a row is bound again.
            if (FeatureToggleManager.getInstance(ctx).isWOCMVPPlusEnabled) {
                binding.imgOptionMenu.visibility = View.VISIBLE
            } else {
                binding.imgOptionMenu.visibility = View.GONE
            }
            // The handler reads binding.viewModel at click time, so a recycled holder pairs the
            // sensor it shows now.
            binding.imgOptionMenu.setOnClickListener {
                val wrapper = ContextThemeWrapper(binding.root.context, R.style.AssetPopupMenuStyle3)
                val popupMenu = PopupMenu(wrapper, it)
                popupMenu.menuInflater.inflate(R.menu.woc_pair_gateway_menu_item, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.menu_item_pair -> {
                            // deviceId, assetPath and signalStrength are unwrapped with !!, so a
                            // null in any of them throws NullPointerException here; serialNumber
                            // and testPointId pass through as they are.
                            listener.onSensorPair(
                                binding.viewModel!!.deviceId!!,
                                binding.viewModel!!.serialNumber,
                                binding.viewModel!!.assetPath!!,
                                binding.viewModel!!.testPointId,
                                binding.viewModel!!.signalStrength!!
                            )
                        }
                    }
                    // Every menu item counts as handled, including ones other than pair.
                    true
                }
                popupMenu.show()
            }
        }
    }

    interface onSensorPairListener {
        fun onSensorPair(
            sensorId: String,
            serialNumber: String,
            assetPath: String,
            testPointId: String?,
            signalStrength: String
        )
    }
}
