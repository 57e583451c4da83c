/*
 * Shows installed gateways as expandable parent rows and their sensors as child rows, on top of
 * ExpandableRecyclerViewAdapter, which calls the create, bind and click hooks here. openedGroups
 * records by parent position which gateways the user opened. onExpandableClick writes it,
 * onBindParentViewHolder reads it to pick the arrow, and expandOpenedGroup replays it through
 * handleExpansion, so it relies on parents keeping the same order as when it was written.
 * Disconnected gateway rows offer a popup that starts the gateway reconnect screen. Sensor rows
 * offer a popup to change the asset or, behind a feature toggle, to unpair through the listener.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import com.syrirel.deviceApp.R
import com.syrirel.util.FeatureToggleManager
import com.syrirel.woc.activity.WOCAssetGroupListActivity
import com.syrirel.woc.activity.WOCCheckGwInternetConnectionActivity
import com.syrirel.woc.model.WOCGateway
import com.syrirel.woc.model.WOCSensor
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils

import java.math.BigDecimal
import java.util.ArrayList

class WOCInstalledDevicesExpandableListAdapter(
    val parents: ArrayList<WOCGateway>,
    private var listener: onSensorUnpairListener
) :
    ExpandableRecyclerViewAdapter<WOCSensor, WOCGateway, WOCInstalledDevicesExpandableListAdapter.PViewHolder, WOCInstalledDevicesExpandableListAdapter.CViewHolder>(
        parents,
        ExpandableRecyclerViewAdapter.ExpandingDirection.VERTICAL
    ) {

    /**
     * Absent keys read as false, so every gateway starts closed. Entries are only ever set true or
     * false, never removed, and they follow positions rather than gateways.
     */
    var openedGroups: SparseBooleanArray = SparseBooleanArray()

    /**
     * Implemented by the host to carry out an unpair; the adapter only passes along sensor and
     * gateway fields and removes nothing itself.
     */
    interface onSensorUnpairListener {
        fun onSensorUnpair(
            sensorId: String,
            serialNumber: String?,
            gatewaySerial: String,
            testPointId: String?,
            assetPath: String
        )
    }

    class PViewHolder(v: View) : ExpandableRecyclerViewAdapter.ExpandableViewHolder(v)

    class CViewHolder(v: View) : ExpandableRecyclerViewAdapter.ExpandedViewHolder(v)

    override fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): PViewHolder {
        return PViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.woc_installed_gw_list_item, parent, false))
    }

    override fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): CViewHolder {
        return CViewHolder(LayoutInflater.from(child.context).inflate(R.layout.woc_installed_sensor_list_item, child, false))
    }

    override fun onBindParentViewHolder(
        parentViewHolder: PViewHolder,
        expandableType: WOCGateway,
        position: Int
    ) {
        parentViewHolder.itemView.findViewById<TextView>(R.id.tv_gw_name).text =
            expandableType.gatewayName

        // A gateway with no sensors has nothing to expand, so both arrows are hidden whatever
        // openedGroups says.
        if (expandableType.sensorList.isEmpty()) {
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_down).visibility =
                View.INVISIBLE
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility =
                View.INVISIBLE
        } else {
            // Down arrow means open and right arrow means closed; onExpandableClick later reads
            // the right arrow's visibility back to decide the new state.
            if (openedGroups.get(position)) {
                parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_down).visibility =
                    View.VISIBLE
                parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility =
                    View.INVISIBLE
            } else {
                parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_down).visibility =
                    View.INVISIBLE
                parentViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility =
                    View.VISIBLE
            }
        }

        // A null isConnected throws here, before the menu icon or the signal image is set.
        val isConnected = expandableType.isConnected!!
        if (isConnected) {
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_option_menu_gw).visibility =
                View.GONE
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_wifi_signal)
                .setImageResource(R.drawable.ic_wifi_blue)
        } else {
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_wifi_signal)
                .setImageResource(R.drawable.ic_alert_grey)

            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_option_menu_gw).visibility =
                View.VISIBLE

            // The listener is attached only for disconnected gateways; for connected ones the menu
            // icon is GONE.
            parentViewHolder.itemView.findViewById<ImageView>(R.id.img_option_menu_gw)
                .setOnClickListener {
                    // The wrapper applies AssetPopupMenuStyle3 to the popup and is also the
                    // context used to start the activity.
                    val contextThemeWrapper: Context = ContextThemeWrapper(
                        parentViewHolder.containerView.context,
                        R.style.AssetPopupMenuStyle3
                    )

                    val popup = PopupMenu(contextThemeWrapper, it)
                    popup.menuInflater.inflate(R.menu.woc_menu_gw_connect, popup.menu)
                    popup.setOnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == R.id.menu_item_connect) {
                            val intent =
                                Intent(contextThemeWrapper, WOCCheckGwInternetConnectionActivity::class.java).apply {
                                    // The reconnect screen receives only the gateway name plus a
                                    // flag marking this as the reconnect flow for an installed
                                    // gateway.
                                    putExtra(
                                        "INTENT_EXTRA_WOC_GATEWAY_NAME",
                                        expandableType.gatewayName
                                    )
                                    putExtra(
                                        "INTENT_EXTRA_WOC_RECONNECT_INSTALLED_GATEWAY_FLOW",
                                        true
                                    )
                                }
                            contextThemeWrapper.startActivity(intent)
                        }
                        // Returning true marks every menu click as handled, including items other
                        // than Connect.
                        return@setOnMenuItemClickListener true
                    }
                    popup.show()
                }
        }
    }

    override fun onBindChildViewHolder(
        childViewHolder: CViewHolder,
        expandedType: WOCSensor,
        expandableType: WOCGateway,
        position: Int
    ) {
        childViewHolder.itemView.findViewById<TextView>(R.id.tv_sensor_name).text =
            expandedType.sensorName
        childViewHolder.itemView.findViewById<TextView>(R.id.tv_asset_name).text =
            expandedType.assetPath
        childViewHolder.itemView.findViewById<TextView>(R.id.tv_sensor_title).text =
            expandedType.serialNumber
        // signalStrength must be non-null here; WOCUtils maps it to the icon drawable.
        val imageView = childViewHolder.itemView.findViewById<ImageView>(R.id.img_signal_strenght)
        imageView.setImageDrawable(
            WOCUtils.getSignalStrengthIcon(childViewHolder.containerView.context, expandedType.signalStrength!!)
        )

        childViewHolder.itemView.findViewById<ImageView>(R.id.img_option_menu).setOnClickListener {
            val contextThemeWrapper: Context = ContextThemeWrapper(
                childViewHolder.containerView.context,
                R.style.AssetPopupMenuStyle3
            )
            val popup = PopupMenu(contextThemeWrapper, it)
            popup.menuInflater.inflate(R.menu.woc_menu_sensor_change_asset, popup.menu)

            // Unpair is made visible, and the change-asset title replaced, only when the MVP-plus
            // toggle is on; otherwise the menu keeps what the menu resource declares.
            if (FeatureToggleManager.getInstance(contextThemeWrapper).isWOCMVPPlusEnabled) {
                popup.menu.findItem(R.id.menu_item_unpair_sensor).isVisible = true
                popup.menu.findItem(R.id.menu_item_change_asset).setTitle(R.string.change_asset)
            }
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_item_change_asset -> {
                        // Only serial number, device id, asset path, signal strength and test
                        // point come from the sensor; the remaining arguments are fixed at empty
                        // strings, zero and null.
                        val wocSensorModel = WOCSensorModel(
                            expandedType.serialNumber,
                            "",
                            BigDecimal(0),
                            expandedType.deviceId,
                            expandedType.assetPath,
                            expandedType.signalStrength,
                            expandedType.testPointId,
                            "",
                            null
                        )
                        val intent = Intent(contextThemeWrapper, WOCAssetGroupListActivity::class.java)

                        val featureToggleManager: FeatureToggleManager =
                            FeatureToggleManager.getInstance(contextThemeWrapper)
                        // The toggle is read again at click time, and isChangeAsset is added only
                        // when it is on, so the asset list receives no such extra otherwise.
                        if (featureToggleManager.isWOCMVPPlusEnabled) {
                            intent.putExtra("isChangeAsset", true)
                        }

                        intent.putExtra("data", wocSensorModel)
                        contextThemeWrapper.startActivity(intent)
                    }
                    R.id.menu_item_unpair_sensor -> {
                        // deviceId, the gateway name and assetPath are asserted non-null, so a
                        // sensor missing any of them throws instead of reaching the listener;
                        // serial number and test point may pass as null.
                        listener.onSensorUnpair(
                            expandedType.deviceId!!,
                            expandedType.serialNumber,
                            expandableType.gatewayName!!,
                            expandedType.testPointId,
                            expandedType.assetPath!!
                        )
                    }
                }
                return@setOnMenuItemClickListener true
            }
            popup.show()
        }
    }

    /**
     * Runs on a parent click and infers the new state from the arrow before the row is rebound: a
     * visible right arrow means the group was closed and is now opening. Example: tapping position
     * 2 while its right arrow shows stores 2 → true, so the next bind of that row shows the down
     * arrow.
     */
    override fun onExpandableClick(
        position: Int,
        expandableViewHolder: PViewHolder,
        expandableType: WOCGateway
    ) {
        if (expandableViewHolder.itemView.findViewById<ImageView>(R.id.img_arrow_right).visibility == View.VISIBLE) {
            openedGroups.put(position, true)
        } else {
            openedGroups.put(position, false)
        }
    }

    /**
     * Child-row taps do nothing; sensor actions go only through the row's option menu.
     */
    override fun onExpandedClick(
        expandableViewHolder: PViewHolder,
        expandedViewHolder: CViewHolder,
        expandedType: WOCSensor,
        expandableType: WOCGateway
    ) {
    }

    /**
     * Walks positions 0 until parents.size and passes each gateway marked open, with its index, to
     * handleExpansion; marks at positions beyond the list are ignored.
     */
    fun expandOpenedGroup() {
        for (i in 0 until parents.size) {

            if (openedGroups.get(i)) {
                val t = parents[i]
                handleExpansion(t, i)
            }
        }
    }
}
