/*
 * Builds the row views of a tree of inspection test functions and their measurements. Each
 * TreeNode carries an ItemLoc, and an empty testFunction selects the measurement branch. There the
 * row is a panel of measurement header views whose menu icons pass taps to the ItemClickListener.
 * Otherwise the row is plain text: a bold leaf, or a gray submenu whose tap expands or collapses
 * its node.
 */
package com.syrirel.inspection.itemholders

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.fluketools.ui.MeasurementDisplay
import com.syrirel.inspection.database.InspectionAssociateMeasurement
import com.syrirel.views.treeview.AndroidTreeView
import com.syrirel.views.treeview.TreeNode

class TestFunctionItemHolder(context: Context) : TreeNode.BaseNodeViewHolder<TestFunctionItemHolder.ItemLoc>(context) {

    override fun createNodeView(node: TreeNode?, value: ItemLoc?): View {
        if (TextUtils.isEmpty(value!!.testFunction)) {
            val measurementDisplays = MeasurementDisplay.createMeasurementDisplayList(value.activity)
            val linear = LinearLayout(value.activity)
            linear.setPadding(30, 10, 30, 30)
            // This is a copy, so headers can be struck off as displays claim them without changing
            // the measurement itself; a header claimed by one display is never offered to a later
            // one.
            var applicableHeaderList = ArrayList(value.measurement!!.measurementHeader)
            for (measurementDisplay in measurementDisplays) {
                while (!applicableHeaderList.isEmpty()) {
                    val headerMatches = measurementDisplay.getHeaderMatches(applicableHeaderList)
                    // Without this break the while loop would never end, since nothing would be
                    // removed from the list.
                    if (headerMatches.isEmpty()) break
                    val menuViewList = measurementDisplay.createDetailViewHeader(value.activity, headerMatches)
                    for (menuViews in menuViewList) {
                        val tv: ImageView = menuViews.findViewById(R.id.menu)
                        tv.visibility = View.VISIBLE
                        val finalValue = value
                        // The listener reads measurement and inspectionAssociateMeasurement at tap
                        // time and force-unwraps them, so both must be set by then, as must
                        // clickListener.
                        tv.setOnClickListener({ v ->
                            finalValue.clickListener!!.onMeasurementMenuClick(v!!, treeView, value.objectId, node!!, value.measurement!!, value.inspectionAssociateMeasurement!!)
                        })
                        linear.addView(menuViews)
                    }
                    measurementDisplay.populateDetailViewHeader(menuViewList, headerMatches)
                    // Removing the matched headers lets the same display match again on what
                    // remains, e.g. two header groups for one display give two passes.
                    applicableHeaderList.removeAll(headerMatches)
                }

            }

            return linear
        } else {
            val inflater = LayoutInflater.from(context)
            // The layout is inflated without a parent, and its root is cast straight to TextView.
            val view = inflater.inflate(android.R.layout.simple_list_item_1, null, false) as TextView
            view.text = value.testFunction
            if (value.isSubMenu) {
                view.setTextColor(context.resources.getColor(R.color.gray, null))
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_right_black_24dp, 0, 0, 0)
                view.setOnClickListener({ v ->
                    val tv = v as TextView
                    // The arrow is chosen from the state before the toggle, so a collapsed node
                    // gets the drop-down arrow as it opens.
                    if (node!!.isExpanded)
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_right_black_24dp, 0, 0, 0)
                    else
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_black_24dp, 0, 0, 0)

                    // The tag holds the node this row was built for, set below once the listener
                    // is attached.
                    val clickedNode = tv.tag as TreeNode
                    if (clickedNode.isExpanded)
                        treeView.collapseNode(clickedNode)
                    else
                        treeView.expandNode(clickedNode)
                })
                view.tag = node
            } else {
                view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            return view
        }

    }

    /**
     * Holds the data for one node; measurement must be non-null when testFunction is empty,
     * because the header list is read with a force-unwrap.
     */
    class ItemLoc(var activity: Activity, var isSubMenu: Boolean, var objectId: String?, var testFunction: String?, var measurement: com.syrirel.fluketools.database.CompactMeasurementGroup?, var inspectionAssociateMeasurement: InspectionAssociateMeasurement?, var clickListener: ItemClickListener?)

    /**
     * The tree view and node come with each tap so the handler can change the tree around the
     * tapped measurement.
     */
    interface ItemClickListener {
        fun onMeasurementMenuClick(view: View, treeView: AndroidTreeView, objectId: String?, node: TreeNode, measurement: com.syrirel.fluketools.database.CompactMeasurementGroup, inspectionAssociateMeasurement: InspectionAssociateMeasurement?)
    }
}
