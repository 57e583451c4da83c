/*
 * Shows sensors in a RecyclerView with a checkbox and a signal-strength icon per row, and tracks
 * which device ids are checked. The ids live in devicesList, which every row's checkbox listener
 * and setChecked share. Each change hands that same list object to OnSensorSelectionListener. A
 * row shows checked when its id is in devicesList or selectAll is set. setData swaps the sensor
 * list, setChecked selects or clears all, and both redraw every row.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSensorListItemBinding
import com.syrirel.woc.model.WOCSensorModel

class WOCAddedSensorListAdapter(
        private val ctx: Context,
        private var modelList: List<WOCSensorModel>,
        private var listener: OnSensorSelectionListener
) : RecyclerView.Adapter<WOCAddedSensorListAdapter.ViewHolder>() {
    /**
     * When true, every row renders checked whatever devicesList holds.
     */
    private var selectAll = false

    /**
     * Ids of checked sensors; the contains check before each add keeps them free of duplicates.
     */
    private var devicesList = ArrayList<String>()

    inner class ViewHolder(private val itemRowBinding: WocSensorListItemBinding) :
            RecyclerView.ViewHolder(itemRowBinding.root) {

        fun bind(model: WOCSensorModel?) {
            itemRowBinding.model = model

            // The tag carries the device id to the checkbox listener. It is set before isChecked,
            // so a listener left from an earlier binding that fires on that assignment acts on
            // this row's id.
            itemRowBinding.sensorCheckbox.tag = model!!.deviceId
            itemRowBinding.sensorCheckbox.isChecked =
                    devicesList.contains(itemRowBinding.model!!.deviceId) || selectAll


            // Signal icon chosen by strength range
            when {
                // Branches are tested in order, so each later range only sees larger values: 0
                // hides the icon, 5 or a negative value gives one bar, 25 two, 45 three, and 60 or
                // more full. intValueExact throws if the value does not fit an Int.
                itemRowBinding.model!!.signalStrength.intValueExact() == 0 -> {
                    itemRowBinding.signalStrength.visibility = View.GONE
                }
                itemRowBinding.model!!.signalStrength.intValueExact() < 10 -> {
                    itemRowBinding.signalStrength.visibility = View.VISIBLE
                    itemRowBinding.signalStrength.setImageDrawable(ctx.getDrawable(R.drawable.line_signal_1))
                }
                itemRowBinding.model!!.signalStrength.intValueExact() >= 10 && itemRowBinding.model!!.signalStrength.intValueExact() < 30 -> {
                    itemRowBinding.signalStrength.visibility = View.VISIBLE
                    itemRowBinding.signalStrength.setImageDrawable(ctx.getDrawable(R.drawable.line_signal_2))
                }
                itemRowBinding.model!!.signalStrength.intValueExact() >= 30 && itemRowBinding.model!!.signalStrength.intValueExact() < 60 -> {
                    itemRowBinding.signalStrength.visibility = View.VISIBLE
                    itemRowBinding.signalStrength.setImageDrawable(ctx.getDrawable(R.drawable.line_signal_3))
                }
                else -> {
                    itemRowBinding.signalStrength.visibility = View.VISIBLE
                    itemRowBinding.signalStrength.setImageDrawable(ctx.getDrawable(R.drawable.full_signal))
                }
            }

            itemRowBinding.sensorCheckbox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->

                val deviceID = buttonView.tag.toString()

                // The id is added or removed only when that changes the list, yet the whole list
                // is reported even when nothing changed.
                if (isChecked && !devicesList.contains(deviceID)) {
                    devicesList.add(deviceID)
                } else if (!isChecked && devicesList.contains(deviceID)) {
                    devicesList.remove(deviceID)
                }
                listener.onSensorSelected(devicesList)
            }

        }

    }

    interface OnSensorSelectionListener {
        fun onSensorSelected(selectionMap: ArrayList<String>)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.woc_sensor_list_item, parent, false
        ) as WocSensorListItemBinding
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun setData(sensorModelList: List<WOCSensorModel>) {
        modelList = sensorModelList
        notifyDataSetChanged()
    }

    /**
     * Selecting all adds each missing id and notifies the listener; deselecting empties
     * devicesList without calling it. The !! throws for a sensor with a null deviceId.
     */
    fun setChecked(selectAll: Boolean) {
        this.selectAll = selectAll

        if (selectAll) {
            modelList.forEach {
                if (!devicesList.contains(it.deviceId!!)) {
                    devicesList.add(it.deviceId!!)
                }
            }
            listener.onSensorSelected(devicesList)
        } else {
            devicesList.clear()
        }

        notifyDataSetChanged()
    }

}
