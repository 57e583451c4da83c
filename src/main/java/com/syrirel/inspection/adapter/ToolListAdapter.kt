/*
 * Feeds a RecyclerView with one row per DeviceInfo, inflating each row through data binding and
 * giving it the device plus a click listener. Devices are appended with addDeviceInfoItem and
 * wiped with clearDeviceInfoList, and each of these calls redraws the whole list through
 * notifyDataSetChanged. The fragment given to the constructor is the click listener for every row,
 * so taps on a tool go back to that fragment through OnItemClickListener.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.syrirel.device.DeviceInfo
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutInspectionSelectToolItemBinding
import com.syrirel.inspection.ui.fragments.SelectToolFragment

class ToolListAdapter(viewModel: SelectToolFragment) : RecyclerView.Adapter<ToolListAdapter.ToolListHolder>() {
    private var context: Context? = null
    /**
     * Backing data, where RecyclerView position n shows element n.
     */
    private var deviceInfoList: ArrayList<DeviceInfo> = ArrayList()
    private var itemClickListener: SelectToolFragment

    init {
        itemClickListener = viewModel
    }


    inner class ToolListHolder(val layoutInspectionSelectToolItemBinding: LayoutInspectionSelectToolItemBinding) :
        RecyclerView.ViewHolder(layoutInspectionSelectToolItemBinding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ToolListHolder {
        val layoutInspectionSelectToolItemBinding = DataBindingUtil.inflate<LayoutInspectionSelectToolItemBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.layout_inspection_select_tool_item, viewGroup, false
        )
        this.context = viewGroup.context
        return ToolListHolder(layoutInspectionSelectToolItemBinding!!)
    }

    override fun onBindViewHolder(inspectionHolder: ToolListHolder, position: Int) {
        deviceInfoList[position].also{
            it.let {
                inspectionHolder.layoutInspectionSelectToolItemBinding.deviceInfo = it

                // The cast requires the fragment to implement OnItemClickListener; if it does not,
                // binding the first row throws ClassCastException.
                inspectionHolder.layoutInspectionSelectToolItemBinding.itemClickListener = itemClickListener as OnItemClickListener
            }
        }
    }


    fun addDeviceInfoItem(deviceInfo: DeviceInfo) {
        this.deviceInfoList.add(deviceInfo)
        this.notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, not a copy, so adding to it directly changes the rows
     * without a notify call, and the view stays stale until the next notification.
     */
    fun getDeviceInfoList(): ArrayList<DeviceInfo> {
        return this.deviceInfoList
    }

    override fun getItemCount(): Int {
        return this.deviceInfoList.size
    }

    /**
     * Observers are notified once the list is cleared. A list obtained earlier from getDeviceInfoList is emptied
     * and then replaced by a fresh one.
     */
    fun clearDeviceInfoList() {
        this.deviceInfoList.removeAll(deviceInfoList)
        this.deviceInfoList = arrayListOf<DeviceInfo>()
        this.notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onToolConnectItemClick(view: View, deviceInfo: DeviceInfo)
    }


}
