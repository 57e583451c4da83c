/*
 * Shows a RecyclerView list that mixes component header rows, selectable test point rows and a
 * placeholder row, choosing the row kind from each model's viewType. setData copies the models
 * into a fresh list, stores the currently assigned test point id and redraws every row. Test point
 * rows check their radio button by comparing against that id. When the user checks a row,
 * assetTestpointId is replaced and the listener gets the new id, with an empty string standing for
 * the "none" row.
 */
package com.syrirel.woc.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrirel.deviceApp.R
import com.syrirel.woc.viewmodel.ComponentTestPointModel

class WOCComponentTestPointAdapter(
    private val context: Context,
    var list: MutableList<ComponentTestPointModel>,
    private var listener: OnTestPointSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Id of the selected test point; null or empty means the "none" row counts as selected.
     */
    var assetTestpointId: String? = null

    companion object {
        /**
         * Matched against ComponentTestPointModel.viewType: 1 is a component header and 2 is a
         * test point row; any other value gets the no-test-point row.
         */
        const val VIEW_TYPE_ONE = 1
        const val VIEW_TYPE_TWO = 2
    }

    fun setData(compTestpointList: MutableList<ComponentTestPointModel>, assetTestpointId: String?) {
        // Builds a new list rather than keeping the caller's, so later changes to
        // compTestpointList's contents do not alter what the adapter shows.
        list = arrayListOf()
        this.list.addAll(compTestpointList)
        this.assetTestpointId = assetTestpointId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each branch inflates with the parent but attachToRoot false, so the row keeps the
            // parent's layout params and RecyclerView attaches it itself.
            VIEW_TYPE_ONE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.component_item, parent, false)
                ComponentViewHolder(view)
            }
            VIEW_TYPE_TWO -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.test_point_item, parent, false)
                TestPointViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.no_testpoint_available_item, parent, false)
                NoTestPointAvailableViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are not recycled to other rows.
        holder.setIsRecyclable(false)

        // Uses the same viewType that getItemViewType reported, so each cast meets the holder type
        // created for that value; the placeholder row needs no binding.
        if (list[position].viewType == 1) {
            val viewHolder = holder as ComponentViewHolder
            viewHolder.bind(position)
        } else if (list[position].viewType == 2) {
            val viewHolder = holder as TestPointViewHolder
            viewHolder.bind(position)
        } else {
            var viewHolder = holder as NoTestPointAvailableViewHolder
        }

    }

    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    /**
     * The row id is just its index, so it changes whenever the list is replaced with a different
     * order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class ComponentViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.componentName)

        fun bind(position: Int) {
            val model = list[position]

            val componentInformation = if (model.componentType != null) {
                // Lowercases the whole type and then uppercases its first letter, so "PUMP" with
                // name "P1" reads "Pump <label> : P1"; without a type the text is "<label>: P1".
                val componentType = model.componentType.toLowerCase().capitalize()
                "$componentType ${context.getString(R.string.component_label)} : ${model.componentName}"
            } else {
                context.getString(R.string.component_label) + ": " + model.componentName
            }
            name.text = componentInformation
        }
    }

    private inner class NoTestPointAvailableViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {


    }

    private inner class TestPointViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var name: RadioButton = itemView.findViewById(R.id.radio_btn)
        var inUse: TextView = itemView.findViewById(R.id.alreadyUse)

        fun bind(position: Int) {
            val model = list[position]

            name.text = model.testPointName
            // A non-empty deviceId marks the test point as taken: the radio button stops
            // responding to clicks and is drawn at half opacity.
            if (model.deviceId.length > 0) {
                inUse.text = context.getString(R.string.already_in_use)
                inUse.visibility = View.VISIBLE
                name.isClickable = false
                name.alpha = 0.5f
            } else {
                name.isClickable = true
                inUse.visibility = View.GONE
            }

            // Checked when nothing is selected and this is the "none" row, or when its id matches
            // assetTestpointId. A holder bound again (a layout measures the list more than once)
            // still has its last listener, which must not fire while the list is laid out.
            name.setOnCheckedChangeListener(null)
            name.isChecked =
                if ((assetTestpointId == null || TextUtils.isEmpty(assetTestpointId)) && model.testPointName.equals(
                        context.getString(R.string.none)
                    )
                ) {
                    true
                } else {
                    // Falls back to an exact id match, so a null selection leaves every row except
                    // "none" unchecked.
                    assetTestpointId != null && model.testPointId.equals(assetTestpointId)
                }

            name.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    // The "none" row is stored as an empty string, which keeps the first condition
                    // above true for it on the next bind.
                    assetTestpointId = if (model.testPointName.equals(context.getString(R.string.none)))
                        ""
                    else
                        model.testPointId
                    listener.onTestPointSelected(assetTestpointId!!)
                }
            }
        }
    }

    /**
     * Receives the id of the newly checked test point, or an empty string when the "none" row is
     * chosen.
     */
    interface OnTestPointSelectionListener {
        fun onTestPointSelected(testPointId: String)
    }
}
