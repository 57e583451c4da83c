/*
 * Lists added sensors, with an overflow menu on each row whose item deletes that sensor. setData
 * keeps the caller's list itself rather than a copy, so deletions made here also change the
 * caller's list. bind only sets the model on the binding and wires the menu. The sensor to delete
 * is read from the tapped view's tag, not from the bound model.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSensorItemBinding
import com.syrirel.woc.model.WOCSensorModel

class WOCSensorListAdapter (private val ctx: Context, private var modelList: MutableList<WOCSensorModel>) : RecyclerView.Adapter<WOCSensorListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemRowBinding: WocSensorItemBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.woc_sensor_item, parent, false
            )
        return ViewHolder(itemRowBinding)
    }

    /**
     * The same MutableList reference is stored, so the caller and the adapter share one list.
     */
    fun setData(sensorModelList: MutableList<WOCSensorModel>) {
        this.modelList = sensorModelList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * view holder class of this adapter class
     */
    inner class ViewHolder(private val itemRowBinding: WocSensorItemBinding) :
        RecyclerView.ViewHolder(itemRowBinding.root) {

        fun bind(model: WOCSensorModel?) {
            itemRowBinding.model = model
            // The popup is themed through a ContextThemeWrapper and anchored at the end of the
            // menu view.
            itemRowBinding.menu.setOnClickListener { pv: View ->
                val wrapper: Context = ContextThemeWrapper(ctx, R.style.AssetPopupMenuStyle3)
                val popup = PopupMenu(wrapper, pv, Gravity.END)
                popup.menuInflater.inflate(R.menu.menu_delete_notifications, popup.menu)
                // Every menu item deletes, because menuItem is not inspected. Returning true marks
                // the click as handled.
                popup.setOnMenuItemClickListener { menuItem ->
                    val selectedModel = pv.tag
                    // The cast throws unless the view's tag holds a WOCSensorModel.
                    deleteAddedSensor(selectedModel as WOCSensorModel)
                    true
                }
                popup.show()
            }

        }

        /**
         * Removes the first equal element and rebinds all rows; no caller is notified beyond
         * sharing the list.
         */
        private fun deleteAddedSensor(model: WOCSensorModel) {
            modelList.remove(model)
            notifyDataSetChanged()
        }
    }
}
