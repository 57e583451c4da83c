/*
 * Shows a list of inspections. Each bound row gets its inspection, the click listener, a status
 * icon and a readable type label. The status icon depends on whether workflowStatusId equals one
 * fixed id. The type label comes from a string array resource, using the Context captured in
 * onCreateViewHolder. setInspectionList supplies the data and listener and refreshes the whole
 * list.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutInspectionListItemBinding
import com.syrirel.inspection.database.Inspection

class InspectionsAdapter : RecyclerView.Adapter<InspectionsAdapter.InspectionHolder>() {

    /**
     * Set in onCreateViewHolder and read by getInspectionType during binding.
     */
    private var context: Context? = null
    private var inspectionsList: List<Inspection>? = null

    private var itemClickListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onInspectionClick(view: View, item: Inspection)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InspectionHolder {
        val layoutInspectionListItemBinding: LayoutInspectionListItemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context),
                R.layout.layout_inspection_list_item,
                viewGroup,
                false
            )
        context = viewGroup.context
        return InspectionHolder(layoutInspectionListItemBinding)
    }

    override fun onBindViewHolder(inspectionHolder: InspectionHolder, position: Int) {
        val inspection = inspectionsList!![position]
        inspectionHolder.layoutInspectionListItemBinding.inspectionDTO = inspection
        inspectionHolder.layoutInspectionListItemBinding.itemClickListener = itemClickListener
        // Only an exact match with the constant shows the in-progress icon; any other status,
        // including null, shows the completed icon.
        if (INSPECTION_IN_PROGRESS == inspection.workflowStatusId) {
            inspectionHolder.layoutInspectionListItemBinding.inspectionStatusIcon.setImageResource(R.drawable.ic_inspection_in_progress)
        } else {
            inspectionHolder.layoutInspectionListItemBinding.inspectionStatusIcon.setImageResource(R.drawable.ic_inspection_completed)
        }
        // Throws if inspectionTypeId is null.
        inspectionHolder.layoutInspectionListItemBinding.setInspectionType(
            getInspectionType(inspection.inspectionTypeId!!))
    }

    override fun getItemCount(): Int {
        return if (inspectionsList != null) {
            inspectionsList!!.size
        } else {
            0
        }
    }

    // Stable ids are always enabled, whatever the caller passes
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    fun setInspectionList(
        inspectionList: List<Inspection>,
        itemClickListener: OnItemClickListener
    ) {
        this.inspectionsList = inspectionList
        this.itemClickListener = itemClickListener
        notifyDataSetChanged()
    }


    /**
     * Compares the type id with two constants, ignoring case, so an upper-case copy of the first
     * id still yields typeArray[0]. The second id yields typeArray[1], and every other value falls
     * through to typeArray[2]. The resource array therefore needs at least three entries.
     */
    private fun getInspectionType(inspectionType: String): String {
        val typeArray = context!!.resources.getStringArray(R.array.inspection_type_options)
        return if (INSPECTION_TYPE_OPTION_A.equals(
                inspectionType,
                ignoreCase = true
            )
        ) {
            typeArray[0]
        } else if (INSPECTION_TYPE_OPTION_B.equals(
                inspectionType,
                ignoreCase = true
            )
        ) {
            typeArray[1]
        } else {
            typeArray[2]
        }
    }

    inner class InspectionHolder(val layoutInspectionListItemBinding: LayoutInspectionListItemBinding) :
        RecyclerView.ViewHolder(layoutInspectionListItemBinding.root)

    /**
     * With stable ids forced on, ids follow positions rather than inspections, so replacing the
     * list maps old row ids onto different items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Fixed ids that are compared with workflowStatusId and inspectionTypeId.
     */
    companion object {
        private const val INSPECTION_IN_PROGRESS = "b133e506-e78b-4a22-989e-4c501331d524"
        private const val INSPECTION_TYPE_OPTION_A = "57d3df92-07d2-4f28-8e93-294e7df2fdeb"
        private const val INSPECTION_TYPE_OPTION_B = "57db16f8-9c50-45db-b97b-e66d52a61d15"
    }
}
