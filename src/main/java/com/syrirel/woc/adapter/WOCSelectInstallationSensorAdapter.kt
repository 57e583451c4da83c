/*
 * Shows a flat RecyclerView list that mixes asset header rows and sensor rows, choosing the layout
 * for each row from the item's viewType. Checking an asset row stores its assetId in assetIdsList
 * and redraws the whole list. Sensor rows then take their checked state from that same list, so
 * the asset's sensors follow it. Each checked sensor is tracked in selectedList, and the whole
 * list is reported to the listener on every toggle. The assign and edit-path taps open
 * WOCAssetGroupListActivity with the sensor model as the "data" extra.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.WocSensorCommItemBinding
import com.syrirel.woc.activity.WOCAssetGroupListActivity
import com.syrirel.woc.model.WOCAssetSensorModel
import com.syrirel.woc.model.WOCSensorModel

class WOCSelectInstallationSensorAdapter(
    private val context: Context,
    assetSensorModelList: List<WOCAssetSensorModel>,
    private var listener: OnSensorSelectionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in display order; the viewType of each position picks both the layout and the binding
     * path.
     */
    var list: List<WOCAssetSensorModel>
     /**
      * Sensors currently checked. The listener receives this same mutable list, not a copy.
      */
     var selectedList: MutableList<WOCSensorModel> = mutableListOf()
    /**
     * Asset ids whose asset row is checked. A sensor row is also shown checked when its item's
     * assetId is in this list.
     */
    var assetIdsList: MutableList<String> = mutableListOf()
    /**
     * Copies the rows into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter. Existing selections in selectedList and assetIdsList are kept.
     */
    fun setData(compTestpointList: List<WOCAssetSensorModel>) {
        val newList = ArrayList<WOCAssetSensorModel>()
        list = newList
        newList.addAll(compTestpointList)
        notifyDataSetChanged()
    }

    interface OnSensorSelectionListener {
        fun onSensorSelected(modelList: List<WOCSensorModel>)
    }

    init {
        list = assetSensorModelList
    }

    /**
     * Any viewType other than VIEW_TYPE_ASSET gets a sensor row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ASSET) {
            val v =
                LayoutInflater.from(context).inflate(R.layout.asset_name_display_item, parent, false)
            return AssetViewHolder(v)

        }
        val commInfoBinding = DataBindingUtil.inflate<WocSensorCommItemBinding>(
            LayoutInflater.from(parent.context), R.layout.woc_sensor_comm_item, parent, false
        )
        return SensorViewHolder(commInfoBinding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on getItemViewType having returned this same viewType for the position.
        if (list[position].viewType == VIEW_TYPE_ASSET) {
            (holder as AssetViewHolder).bind(position)
        } else {
            (holder as SensorViewHolder).bind(position,list[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    /**
     * The id is the position itself, so an item that moves to another position gets a different
     * id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class SensorViewHolder(private val itemRowBinding: WocSensorCommItemBinding) :
        RecyclerView.ViewHolder(itemRowBinding.root) {
        fun bind(position: Int,model: WOCAssetSensorModel) {
            itemRowBinding.model = list[position].sensorModel
            // This listener is attached before isChecked is set, so restoring the state during
            // bind fires it. For example, checking an asset row calls notifyDataSetChanged. Each
            // matching sensor row then rebinds checked, adds its sensor to selectedList and calls
            // the listener once.
            itemRowBinding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && !selectedList.contains(list[position].sensorModel!!)){
                    selectedList.add(list[position].sensorModel!!)
                }else if(!isChecked && selectedList.contains(list[position].sensorModel!!)){
                    selectedList.remove(list[position].sensorModel!!)
                }
                listener.onSensorSelected(selectedList)
            }
            // The check box and path appear only for a sensor with a non-empty testPointPath.
            // Otherwise the assign text is shown instead.
            if (itemRowBinding.model != null && itemRowBinding.model!!.testPointPath != null && itemRowBinding.model!!.testPointPath!!.isNotEmpty()) {
                itemRowBinding.pathTextLayout.visibility = View.VISIBLE
                itemRowBinding.checkBox.visibility = View.VISIBLE
                itemRowBinding.checkBox.isChecked =
                    assetIdsList.contains(list[position].assetId)
                itemRowBinding.assignText.visibility = View.GONE
            } else {
                itemRowBinding.pathTextLayout.visibility = View.GONE
                itemRowBinding.checkBox.visibility = View.GONE
                itemRowBinding.assignText.visibility = View.VISIBLE
            }
            // strengthValue is matched ignoring case, so "GOOD" picks the three-line icon. A null
            // or unmatched value falls through to the grey alert icon.
            if ("Excellent".equals(itemRowBinding.model?.strengthValue, ignoreCase = true)) {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageDrawable(
                    context.getDrawable(
                        R.drawable.full_signal
                    )
                )
            } else if ("Good".equals(itemRowBinding.model?.strengthValue, ignoreCase = true)) {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageDrawable(
                    context.getDrawable(R.drawable.line_signal_3)
                )
            } else if ("Poor".equals(itemRowBinding.model?.strengthValue, ignoreCase = true)) {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageDrawable(
                    context.getDrawable(
                        R.drawable.connection_strength_poor
                    )
                )
            } else if ("Insufficient".equals(
                    itemRowBinding.model?.strengthValue,
                    ignoreCase = true
                )
            ) {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageDrawable(
                    context.getDrawable(R.drawable.connection_strength_insufficient_small)
                )
            } else {
                itemRowBinding.signalStrength.visibility = View.VISIBLE
                itemRowBinding.signalStrength.setImageResource(R.drawable.ic_alert_grey)
            }
            itemRowBinding.assignText.setOnClickListener {  //Click listeners on Assign and Edit Path on sensor items
                val assignAssetIntent = Intent(context, WOCAssetGroupListActivity::class.java)
                assignAssetIntent.putExtra("data", itemRowBinding.model);
                context.startActivity(assignAssetIntent)
            }
            // Editing the path opens the same screen, with the same extra as assigning.
            itemRowBinding.editPath.setOnClickListener {
                val assignAssetIntent = Intent(context, WOCAssetGroupListActivity::class.java)
                assignAssetIntent.putExtra("data", itemRowBinding.model);
                context.startActivity(assignAssetIntent)

            }
        }
    }

    /**
     * Header row showing the asset's name and a check box for selecting the whole asset.
     */
    private inner class AssetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView
        var selectionBox: AppCompatCheckBox

        init {
            name = itemView.findViewById<TextView>(R.id.assetName)
            selectionBox = itemView.findViewById<AppCompatCheckBox>(R.id.check_box)
        }

        fun bind(position: Int) {
            val assetModel = list[position]
            val strAssetName = if (assetModel.viewType == VIEW_TYPE_ASSET) {
                assetModel.assetName
            } else {
                ""
            }

            name.text = strAssetName
            selectionBox.visibility = View.VISIBLE
            // Removing the old listener first stops the restored state from changing assetIdsList
            // or calling notifyDataSetChanged while the row is being bound.
            selectionBox.setOnCheckedChangeListener(null)
            selectionBox.isChecked = assetIdsList.contains(assetModel.assetId)
            // Checking adds the assetId once and redraws only when it was new. Unchecking always
            // redraws, so the sensor rows clear their boxes.
            selectionBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (!assetIdsList.contains(list[position].assetId!!)) {
                        assetIdsList.add(list[position].assetId!!)
                        notifyDataSetChanged()
                    }
                } else {
                    if (assetIdsList.contains(list[position].assetId!!)) {
                        assetIdsList.remove(list[position].assetId!!)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        /**
         * These values are compared with each item's viewType to choose the row layout.
         */
        const val VIEW_TYPE_ASSET = 1
        const val VIEW_TYPE_SENSOR = 2
    }
}
