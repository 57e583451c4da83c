/*
 * Base for expandable list adapters whose groups and children can be reordered through moveItem.
 */
package com.syrirel.inspection.adapter

import android.widget.BaseExpandableListAdapter

abstract class DragNDropExpandableAdapter : BaseExpandableListAdapter() {

    /**
     * Type values and positions are read by subclasses.
     */
    abstract fun moveItem(oriType: Int, oriGroupPos: Int, oriChildPos: Int,
                          newType: Int, newGroupPos: Int, newChildPos: Int, down: Boolean)
}
