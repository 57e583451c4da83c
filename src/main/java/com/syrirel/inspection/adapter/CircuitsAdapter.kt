/*
 * Feeds an expandable list with circuits as groups and each circuit's test points as children, and
 * lets both be reordered. setData supplies the circuit list and a map from circuitId to that
 * circuit's test points. getGroupView and getChildView render rows from these, tag the row views
 * with their items and send clicks to ItemClickListener, while long presses go to the parent list.
 * Expansion flags are kept by group position and read with a non-null assertion, so
 * setAllGroupsAreCollapsedOrExpanded or addExpandPotionValue must cover every position before
 * group rows are drawn. moveItem moves an item in memory, gives it a sortOrder between its new
 * neighbours and calls its update with the opened database.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.InspectionTestPoint

class CircuitsAdapter(private val context: Context, val itemClickListener: ItemClickListener) : DragNDropExpandableAdapter() {

    /**
     * Group rows in display order; moveItem reorders this list in place, and getGroup and
     * getGroupCount read from it.
     */
    private var circuitList: MutableList<Circuit> = mutableListOf()
    /**
     * getChild and getChildrenCount require a key for every circuit in circuitList, while
     * getGroupView treats a missing key as no test points.
     */
    private var testPointList: HashMap<String, List<InspectionTestPoint>> = hashMapOf()
    /**
     * Display text looked up by a circuit's circuitDesc; a circuit whose circuitDesc is not a key
     * shows only its reference number.
     */
    private var descriptionMap: Map<String, String> = hashMapOf()
    /**
     * Flags are keyed by position, not by circuit, so after moveItem a flag stays with the slot
     * rather than with the circuit that moved.
     */
    private var expandedPositionsList: HashMap<Int, Boolean> = HashMap()
    private var isAllGroupsAreCollapsedOrExpanded = false
    /**
     * Set true by setAllGroupsAreCollapsedOrExpanded and false when one group's expand control is
     * tapped.
     */
    private var isUpdateCollapseExpandIcon = false

    fun setDescriptionMap(map: Map<String, String>) {
        this.descriptionMap = map
    }

    fun setAllGroupsAreCollapsedOrExpanded(isAllGroupsAreCollapsedOrExpanded: Boolean) {
        this.isAllGroupsAreCollapsedOrExpanded = isAllGroupsAreCollapsedOrExpanded
        // The range is inclusive, so three circuits write keys 0 through 3.
        for (i in 0..circuitList.size) {
            expandedPositionsList[i] = isAllGroupsAreCollapsedOrExpanded
        }
        isUpdateCollapseExpandIcon = true
        notifyDataSetChanged()
    }

    /**
     * Records one position's flag without redrawing, so the arrow changes only on the next draw.
     */
    fun setExpandPositionValue(position: Int, value: Boolean) {
        expandedPositionsList[position] = value
    }

    /**
     * Fills only from the current entry count upward and leaves existing flags alone, so it
     * assumes the keys so far are 0 to count-1; with 2 entries and 4 circuits it adds keys 2, 3
     * and 4.
     */
    fun addExpandPotionValue() {
        for (count in expandedPositionsList.count()..circuitList.size) {
            expandedPositionsList[count] = false
        }
    }

    /**
     * Expansion flags are not touched here, so if circuits were added, addExpandPotionValue must
     * run before rows are drawn or getGroupView throws on the new positions.
     */
    fun setData(circuitList: MutableList<Circuit>,
                testPointList: HashMap<String, List<InspectionTestPoint>>) {
        this.circuitList = circuitList
        this.testPointList = testPointList
        notifyDataSetChanged()
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): Any? {
        // A circuit with no entry in testPointList throws here rather than giving no child.
        return testPointList[circuitList[listPosition].circuitId]!![expandedListPosition]
    }

    override fun getChildView(listPosition: Int, expandedListPosition: Int,isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup): View? {
        val testPoint = getChild(listPosition, expandedListPosition) as InspectionTestPoint
        var convertItemView = convertView
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        if (convertItemView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertItemView = layoutInflater.inflate(R.layout.layout_test_point_item, null)
        }
        val referenceName = convertItemView?.findViewById<AppCompatTextView>(R.id.test_point_reference)
        val circuitItem = convertItemView?.findViewById<ConstraintLayout>(R.id.test_point_item)
        val circuitMenu = convertItemView?.findViewById<AppCompatImageView>(R.id.test_point_menu)
        val textNumber = testPoint.referenceNum
        // Shows the reference number plus adminDesc through circuit_item_display when adminDesc is
        // non-empty, otherwise the number alone.
        if (!TextUtils.isEmpty(testPoint.adminDesc)) {
            referenceName?.text = String.format(context.getString(R.string.circuit_item_display), textNumber, testPoint.adminDesc)
        } else {
            referenceName?.text = textNumber
        }

        // Tagging under two ids lets one row view yield both the parent circuit and the test
        // point; the menu icon carries only the test point.
        circuitItem?.setTag(R.id.circuit_item, circuitList[listPosition])
        circuitItem?.setTag(R.id.test_point, testPoint)
        circuitMenu?.tag = testPoint

        // Child clicks pass a null arrow, unlike group clicks, and report the group position
        // rather than the child position.
        circuitItem?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it, listPosition, null) })
        // The long press is handed to the parent list so the list's own long-click handling runs,
        // and its result decides whether the press is consumed.
        circuitItem?.setOnLongClickListener {
            val callOnLongClick = parent.performLongClick()
            callOnLongClick
        }
        circuitMenu?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it, listPosition, null) })

        return convertItemView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return testPointList[circuitList[listPosition].circuitId]!!.size
    }

    /**
     * Only same-type moves are handled: type 0 moves a group, and type 1 moves a child within
     * oriGroupPos, where newGroupPos is not read.
     */
    override fun moveItem(oriType: Int, oriGroupPos: Int, oriChildPos: Int,
                          newType: Int, newGroupPos: Int, newChildPos: Int, down: Boolean) {

        if (oriType != newType) {
            return
        }

        if (oriType == 0) {
            // Neighbours are read before the item is removed, so when moving down they sit one
            // index later. With sortOrders 1,2,3,4, moving index 0 to 2 reads 3 and 4, giving 3.5
            // and the order 2,3,3.5,4.
            val preGroupPos = if (oriGroupPos < newGroupPos) newGroupPos else newGroupPos - 1
            // Dropping at the front uses 0 as the lower bound, so moving index 3 to 0 gives
            // (0+1)/2 = 0.5.
            val preGroupValue = if (newGroupPos != 0) (getGroup(preGroupPos) as Circuit).sortOrder else 0f
            val curGroupPos = if (oriGroupPos < newGroupPos && newGroupPos < circuitList.size - 1) newGroupPos + 1 else newGroupPos
            val curGroupValue = (getGroup(curGroupPos) as Circuit).sortOrder
            var newValue: Float
            // Dropping at the end uses the last value plus one, so moving index 0 to 3 gives 4+1 =
            // 5.
            if (newGroupPos == circuitList.size - 1) {
                newValue = curGroupValue + 1
            } else {
                newValue = (preGroupValue + curGroupValue) / 2
            }

            val oriGroup = circuitList.removeAt(oriGroupPos)
            circuitList.add(newGroupPos, oriGroup)
            oriGroup.sortOrder = newValue
            oriGroup.update(FlukeDatabaseHelper.getInstance(context).openDatabase())
        }

        if (oriType == 1) {
            // A child dropped where it started returns before the redraw.
            if (oriChildPos == newChildPos) {
                return
            }

            val preChildPos = if (oriChildPos < newChildPos) newChildPos else newChildPos - 1
            val preChildValue = if (newChildPos != 0) (getChild(oriGroupPos,
                preChildPos) as InspectionTestPoint).sortOrder else 0f
            val curChildPos = if (oriChildPos < newChildPos && newChildPos < getChildrenCount(oriGroupPos) - 1) newChildPos + 1 else newChildPos
            val curChildValue = (getChild(oriGroupPos, curChildPos) as InspectionTestPoint).sortOrder
            var newValue: Float
            if (newChildPos == getChildrenCount(oriGroupPos) - 1) {
                newValue = curChildValue + 1
            } else {
                newValue = (preChildValue + curChildValue) / 2
            }

            val oriGroup = circuitList[oriGroupPos]
            // The stored list must support in-place removal and insertion, because the child is
            // moved inside it.
            val events = testPointList[oriGroup.circuitId] as MutableList<InspectionTestPoint>
            val oriChild = events.removeAt(oriChildPos)
            events.add(newChildPos, oriChild)
            oriChild.sortOrder = newValue
            oriChild.update(FlukeDatabaseHelper.getInstance(context).openDatabase())
        }
        notifyDataSetChanged()
    }

    override fun getGroup(listPosition: Int): Any? {
        return circuitList[listPosition]
    }

    override fun getGroupCount(): Int {
        return circuitList.size
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertItemView = convertView
        if (convertItemView == null) {
            val layoutinflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertItemView = layoutinflater.inflate(R.layout.circuit_list_item, null)
        }
        val referenceName = convertItemView?.findViewById<AppCompatTextView>(R.id.circuit_reference)
        val circuitItem = convertItemView?.findViewById<ConstraintLayout>(R.id.circuit_item)
        val circuitDragArea = convertItemView?.findViewById<LinearLayoutCompat>(R.id.circuit_drag_item)
        val circuitMenu = convertItemView?.findViewById<AppCompatImageView>(R.id.circuit_menu)
        val collapseExpandImage = convertItemView?.findViewById<AppCompatImageView>(R.id.expand_collapse_arrow)
        val expandCollapseLayout = convertItemView?.findViewById<LinearLayoutCompat>(R.id.expand_collapse_layout)

        val circuit = getGroup(listPosition) as Circuit

        val textNumber = circuit.referenceNum
        // A description shows only when circuitDesc is non-empty and is also a key in
        // descriptionMap.
        if (!TextUtils.isEmpty(circuit.circuitDesc) && descriptionMap.containsKey(circuit.circuitDesc)) {
            referenceName?.text = String.format(context.getString(R.string.circuit_item_display), textNumber, descriptionMap[circuit.circuitDesc])
        } else {
            referenceName?.text = textNumber
        }

        circuitDragArea?.tag = circuit
        circuitMenu?.tag = circuit
        // Group clicks pass the arrow view along so the listener can change it.
        circuitDragArea?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it, listPosition, collapseExpandImage) })
        circuitDragArea?.setOnLongClickListener {
            val callOnLongClick = parent.performLongClick()
            callOnLongClick
        }
        circuitMenu?.setOnClickListener(View.OnClickListener { itemClickListener.onItemClick(it, listPosition, collapseExpandImage) })

        var isOnClickAllowed = false
        // A missing key counts as no test points, and INVISIBLE keeps the arrow's space so the row
        // layout does not shift.
        testPointList[circuit.circuitId]?.let { isOnClickAllowed = it.isNotEmpty() }
        if (isOnClickAllowed) {
            collapseExpandImage?.visibility = View.VISIBLE
        } else {
            collapseExpandImage?.visibility = View.INVISIBLE
        }
        // check the groups expanded or not
        expandCollapseLayout?.setOnClickListener {
            // The stored flag is flipped from isExpanded even for a circuit without test points;
            // the listener gets the requested state and whether there are children to show.
            isUpdateCollapseExpandIcon = false
            expandedPositionsList[listPosition] = !isExpanded
            itemClickListener.onExpandItemClick(listPosition, !isExpanded, isOnClickAllowed, collapseExpandImage)
        }

        // The icon follows the stored flag, not the isExpanded parameter, and a position with no
        // entry throws here.
        if (expandedPositionsList[listPosition]!!) {
            collapseExpandImage?.setImageResource(R.drawable.accordion_open_gray)
        } else {
            collapseExpandImage?.setImageResource(R.drawable.accordion_closed_gray)
        }
        convertItemView?.isLongClickable = true
        return convertItemView
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Ids are positions, consistent with hasStableIds being false, so after a move an id
        // belongs to a slot rather than to an item.
        return expandedListPosition.toLong()
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    interface ItemClickListener {
        fun onItemClick(view: View, position: Int, expandCollapseArrow: ImageView?)
        fun onExpandItemClick(position: Int, isExpanded: Boolean, hasChild: Boolean, expandCollapseArrow: ImageView?)
    }
}
