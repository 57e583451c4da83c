/*
 * An ExpandableListView whose rows can be reordered by long-press dragging. A long click packs the
 * row's type, group and child index into a DragInfo, hides the row and starts a drag carrying that
 * DragInfo as local state. onDrag, registered on this view, reads it back, auto-scrolls the view
 * model's list when the pointer nears its visible edges, and on drop passes source and target to
 * both the view model's and the adapter's moveItem. setViewModel must be called, and a
 * DragNDropExpandableAdapter set, before any drag begins. When the drag ends, the hidden row is
 * shown again.
 */
package com.syrirel.inspection.views

import android.content.ClipData
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import com.syrirel.deviceApp.R
import com.syrirel.inspection.adapter.DragNDropExpandableAdapter
import com.syrirel.inspection.viewmodel.CircuitsListViewModel

class DragNDropExpandableListView : ExpandableListView, AdapterView.OnItemLongClickListener, View.OnDragListener {
    /**
     * Flat position of the dragged row; -1 means not yet set, and it is filled on the first
     * location event.
     */
    var PositionOfDraggedItem = -1
    /**
     * Flat position under the pointer, refreshed on every location event; -1 when the pointer is
     * over no row.
     */
    var PositionOfItemDraggedOver = -1

    /**
     * Every constructor calls addListener, so the view is always its own long-click and drag
     * listener.
     */
    constructor(context: Context?) : super(context) {
        addListener()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        addListener()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        addListener()
    }

    /**
     * lateinit: a drag event before setViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var circuitsListViewModel: CircuitsListViewModel

    fun setViewModel(circuitsListViewModel: CircuitsListViewModel) {
        this.circuitsListViewModel = circuitsListViewModel
    }

    /**
     * Carries the dragged row's packed position and view, plus the last pointer point used to tell
     * drag direction.
     */
    private inner class DragInfo {
        var type = 0
        var view: View? = null
        var packedPositionGroup = 0
        var petPackedPositionChild = 0
        private var x0 = 0f
        private var y0 = 0f

        constructor() {}

        fun setPosition(v: View, type: Int, packedPositionGroup: Int, gidx: Int) {
            this.type = type
            view = v
            this.packedPositionGroup = packedPositionGroup
            // Holds the child index; getPackedPositionChild gives -1 when a group row was pressed.
            petPackedPositionChild = gidx
        }

        val isGroup: Boolean
            get() = ExpandableListView.PACKED_POSITION_TYPE_CHILD == type
        val isChild: Boolean
            get() = ExpandableListView.PACKED_POSITION_TYPE_GROUP == type
        val isNull: Boolean
            get() = ExpandableListView.PACKED_POSITION_TYPE_NULL == type

        fun setXY(x: Float, y: Float) {
            x0 = x
            y0 = y
        }

        /**
         * Compares against the previous point, then stores the new one, so each call reports
         * direction since the last call; previous y 100, new y 140 gives true, since screen y
         * grows downward.
         */
        fun isDragDown(x: Float, y: Float): Boolean {
            val r = y > y0
            x0 = x
            y0 = y
            return r
        }

    }

    override fun onDrag(v: View, event: DragEvent): Boolean {
        val x = event.x
        val y = event.y
        // The row under the pointer: the hovered row while dragging, the target row on drop.
        val pos = pointToPosition(x.toInt(), y.toInt())
        // The cast works only for drags started by onItemLongClick, whose local state is a
        // DragInfo.
        val tag: Any = event.localState
        val dragInfo = tag as DragInfo
        val exAdapter: DragNDropExpandableAdapter = getAdapter_2()
        val expandListView: ExpandableListView = circuitsListViewModel.expandListView
        when (event.action) {
            // Seeds the starting point for later isDragDown calls.
            DragEvent.ACTION_DRAG_STARTED -> dragInfo.setXY(x, y)
            DragEvent.ACTION_DRAG_LOCATION -> {
                if (PositionOfDraggedItem == -1) {
                    PositionOfDraggedItem = expandListView.getPositionForView(v)
                }
                PositionOfItemDraggedOver = pos

                val lastVisiblePosition = expandListView.getLastVisiblePosition()
                val firstVisiblePosition = expandListView.getFirstVisiblePosition()
                // Scrolls only while hovering a row other than the dragged one: with last visible
                // 20, hovering 19, 20 or 21 scrolls to 21; with first visible 5, hovering 4, 5 or
                // 6 scrolls to 4. The bottom edge is checked first.
                if (PositionOfItemDraggedOver != -1 && PositionOfItemDraggedOver != PositionOfDraggedItem) {
                    if (PositionOfItemDraggedOver == lastVisiblePosition - 1 || PositionOfItemDraggedOver == lastVisiblePosition || PositionOfItemDraggedOver == lastVisiblePosition + 1) {
                        expandListView.smoothScrollToPosition(lastVisiblePosition + 1)
                    } else if (PositionOfItemDraggedOver == firstVisiblePosition - 1 || PositionOfItemDraggedOver == firstVisiblePosition + 1 || PositionOfItemDraggedOver == firstVisiblePosition) {
                        expandListView.smoothScrollToPosition(firstVisiblePosition - 1)
                    }
                }
                // Result unused; the call just records the latest point so the drop is compared
                // against it.
                dragInfo.isDragDown(x, y)
            }

            DragEvent.ACTION_DROP -> {
                // Direction is relative to the last location event, not the start of the drag.
                val down = dragInfo.isDragDown(x, y)
                val packedPos = getExpandableListPosition(pos)
                val type = ExpandableListView.getPackedPositionType(packedPos)
                val group = ExpandableListView.getPackedPositionGroup(packedPos)
                val child = ExpandableListView.getPackedPositionChild(packedPos)
                // The view model gets only types and groups; the adapter below also gets child
                // indices and the direction.
                circuitsListViewModel.moveItem(
                    dragInfo.type,
                    dragInfo.packedPositionGroup,
                    type,
                    group
                )
                exAdapter.moveItem(
                    dragInfo.type, dragInfo.packedPositionGroup,
                    dragInfo.petPackedPositionChild, type, group, child, down
                )
            }

            DragEvent.ACTION_DRAG_EXITED -> Log.d("Action", "Act " + event.action)
            // Undoes onItemLongClick: the row becomes visible again and gets the color_F5F5F5
            // background in place of gray.
            DragEvent.ACTION_DRAG_ENDED -> {
                Log.d("Action", "Act " + event.action)
                dragInfo.view?.setVisibility(View.VISIBLE)
                dragInfo.view?.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_F5F5F5)
                )
            }

            else -> Log.d("Action", "Act " + event.action)
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the rest of the drag.
        return true
    }

    override fun onItemLongClick(parent: AdapterView<*>?, v: View, position: Int, id: Long): Boolean {
        val exPpos = getExpandableListPosition(position)
        val type = ExpandableListView.getPackedPositionType(exPpos)
        val group = ExpandableListView.getPackedPositionGroup(exPpos)
        val child = ExpandableListView.getPackedPositionChild(exPpos)
        val info = DragInfo()
        info.setPosition(v, type, group, child)
        // The clip text holds the flat position, but onDrag reads the DragInfo in local state
        // instead.
        val data = ClipData.newPlainText("dragging item no", position.toString() + "")
        v.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
        val shadow = DragShadowBuilder(v)
        // The row is hidden while its shadow is dragged, then the adapter is told to refresh.
        v.setVisibility(GONE)
        v.startDrag(data, shadow, info, 0)
        getAdapter_2().notifyDataSetChanged()
        // True marks the long press as consumed.
        return true
    }

    /**
     * Measures v unconstrained and draws it into a new ARGB_8888 bitmap of that size; the layout
     * call moves v's bounds to the origin.
     */
    fun getBitmapFromView(v: View): Bitmap {
        v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

        //Create a new bitmap with same width and height as view
        val bitmap = Bitmap.createBitmap(
            v.measuredWidth,
            v.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        //Attach bitmap to canvas
        val canvas = Canvas(bitmap)

        //Layout the view and draw it on canvas
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        v.draw(canvas)
        return bitmap
    }

    private fun addListener() {
        onItemLongClickListener = this
        setOnDragListener(this)
    }

    private fun getAdapter_2(): DragNDropExpandableAdapter {
        // Throws if no adapter is set or it is another type.
        return expandableListAdapter as DragNDropExpandableAdapter
    }
}
