/*
 * Callbacks for list drag and drop: pointer moves, drops between flat positions, start and stop.
 */
package com.syrirel.inspection.views

import android.view.View
import android.widget.ListView

interface DragNDropListener {
    fun onDrag(x: Int, y: Int, listView: ListView)
    fun onDrop(flatPosFrom: Int, flatPosTo: Int)
    fun onStartDrag(itemView: View)
    fun onStopDrag(itemView: View)
}
