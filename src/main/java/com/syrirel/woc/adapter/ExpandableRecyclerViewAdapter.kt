/*
 * Each outer row is a vertical LinearLayout holding the subclass's parent view above a nested
 * RecyclerView. Binding a row attaches a ChildAdapter and shows the nested list only while the
 * group's isExpanded is true; otherwise the nested list loses its adapter and is hidden. A click
 * on the parent view calls onExpandableClick, then handleExpansion flips isExpanded and notifies
 * that row, which rebinds it. Subclasses create and bind both holder kinds and get child clicks
 * through onExpandedClick.
 */
package com.syrirel.woc.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups. Each row shows its group's parent view, and under it, while the group is
 * expanded, the group's items in a nested list laid out in the given direction. The expanded state
 * lives in the group, so a list rebuilt from new groups starts collapsed.
 */
abstract class ExpandableRecyclerViewAdapter<ExpandedType : Any,
        ExpandableType : ExpandableRecyclerViewAdapter.ExpandableGroup<ExpandedType>,
        PVH : ExpandableRecyclerViewAdapter.ExpandableViewHolder,
        CVH : ExpandableRecyclerViewAdapter.ExpandedViewHolder>(
    private val expandableList: ArrayList<ExpandableType>,
    private val expandingDirection: ExpandingDirection
) : RecyclerView.Adapter<ExpandableRecyclerViewAdapter.GroupViewHolder>() {

    enum class ExpandingDirection { HORIZONTAL, VERTICAL }

    abstract class ExpandableGroup<E> {
        var isExpanded = false

        abstract fun getExpandingItems(): List<E>
    }

    open class ExpandableViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    open class ExpandedViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    /**
     * Keeps the parent holder and nested list made with the row, so binding reaches both without
     * searching the layout.
     */
    class GroupViewHolder(container: LinearLayout, val parentHolder: ExpandableViewHolder, val childList: RecyclerView) :
        RecyclerView.ViewHolder(container)

    abstract fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): PVH

    abstract fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): CVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, expandableType: ExpandableType, position: Int)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType, position: Int)

    /** Called on a parent click before the group is toggled and its row rebound. */
    abstract fun onExpandableClick(position: Int, expandableViewHolder: PVH, expandableType: ExpandableType)

    abstract fun onExpandedClick(expandableViewHolder: PVH, expandedViewHolder: CVH, expandedType: ExpandedType, expandableType: ExpandableType)

    override fun getItemCount() = expandableList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val container = LinearLayout(parent.context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val parentHolder = onCreateParentViewHolder(container, viewType)
        container.addView(parentHolder.itemView)
        val childList = RecyclerView(parent.context)
        // HORIZONTAL lays the group's items out in a row under the parent view; VERTICAL stacks
        // them.
        val orientation = if (expandingDirection == ExpandingDirection.HORIZONTAL) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
        childList.layoutManager = LinearLayoutManager(parent.context, orientation, false)
        // Off so the nested list takes no part in nested scrolling; at its wrapped height it moves
        // with the outer list.
        childList.isNestedScrollingEnabled = false
        container.addView(childList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return GroupViewHolder(container, parentHolder, childList)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = expandableList[position]
        // The holder came from onCreateParentViewHolder, which returns PVH, so this cast holds.
        @Suppress("UNCHECKED_CAST")
        val parentHolder = holder.parentHolder as PVH
        onBindParentViewHolder(parentHolder, group, position)
        // A new ChildAdapter is built on each bind of an expanded row, and a collapsed row keeps
        // none.
        holder.childList.adapter = if (group.isExpanded) ChildAdapter(group, parentHolder) else null
        holder.childList.visibility = if (group.isExpanded) View.VISIBLE else View.GONE
        parentHolder.itemView.setOnClickListener {
            // Read at click time rather than taken from the bind, because the row may have moved
            // since; NO_POSITION means the row has no current position, and the click is ignored.
            val groupPosition = holder.adapterPosition
            if (groupPosition != RecyclerView.NO_POSITION) {
                onExpandableClick(groupPosition, parentHolder, expandableList[groupPosition])
                handleExpansion(expandableList[groupPosition], groupPosition)
            }
        }
    }

    /** Opens a closed group and closes an open one. */
    fun handleExpansion(expandableType: ExpandableType, position: Int) {
        expandableType.isExpanded = !expandableType.isExpanded
        // Example: tapping the collapsed group at position 2 sets isExpanded to true, and the
        // rebind of row 2 attaches a ChildAdapter and makes its nested list VISIBLE.
        notifyItemChanged(position)
    }

    private inner class ChildAdapter(val group: ExpandableType, val parentHolder: PVH) : RecyclerView.Adapter<CVH>() {
        /**
         * The items are fetched from the group on every count and every bind rather than kept, so
         * each call is expected to give the same list while the row is shown.
         */
        override fun getItemCount() = group.getExpandingItems().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CVH = onCreateChildViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: CVH, position: Int) {
            val item = group.getExpandingItems()[position]
            onBindChildViewHolder(holder, item, group, position)
            // The parent holder captured when this ChildAdapter was built goes with every child
            // click.
            holder.itemView.setOnClickListener { onExpandedClick(parentHolder, holder, item, group) }
        }
    }
}
