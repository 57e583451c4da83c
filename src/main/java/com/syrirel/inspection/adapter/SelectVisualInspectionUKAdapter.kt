/*
 * Lists visual inspection entries, each row showing its descIndex and adminDesc separated by a
 * space. A tap reports the row's position to the supplied listener. The list is fixed at
 * construction, and the listener receives only an index, so it must resolve that index against the
 * same list.
 */
package com.syrirel.inspection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.LayoutVisualInspectionSelectListItemBinding
import com.syrirel.inspection.database.VisualInspection

class SelectVisualInspectionUKAdapter(
    private val clickListener: OnItemClickListener,
    visualInspectionList: List<VisualInspection>
) :
    RecyclerView.Adapter<SelectVisualInspectionUKAdapter.SelectVisualInspectionUKViewHolder>() {
    private var visualInspectionList: List<VisualInspection> = visualInspectionList
    private var itemClickListener: OnItemClickListener = clickListener

    inner class SelectVisualInspectionUKViewHolder(val binding: LayoutVisualInspectionSelectListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        fun onSelectListItemClick(position: Int)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectVisualInspectionUKViewHolder {
        val binding = DataBindingUtil.inflate<LayoutVisualInspectionSelectListItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_visual_inspection_select_list_item,
            parent, false
        )

        return SelectVisualInspectionUKViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectVisualInspectionUKViewHolder, position: Int) {
        holder.binding.visualInspectionSelectName.text =
            String.format(
                "%s %s",
                visualInspectionList[position].descIndex,
                visualInspectionList[position].adminDesc
            )

        // The position is captured when the row is bound, so it is the index into
        // visualInspectionList for the item shown.
        holder.binding.root.setOnClickListener {
            itemClickListener.onSelectListItemClick(position)
        }
    }

    /**
     * The row count follows the list given at construction.
     */
    override fun getItemCount(): Int {
        return visualInspectionList.size
    }
}
