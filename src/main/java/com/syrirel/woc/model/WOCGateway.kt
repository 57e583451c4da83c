/*
 * Models a gateway as an expandable list group whose child rows are its sensors.
 */
package com.syrirel.woc.model

import com.syrirel.woc.adapter.ExpandableRecyclerViewAdapter

data class WOCGateway (
    val gatewayName: String?,
    val isConnected: Boolean?
): ExpandableRecyclerViewAdapter.ExpandableGroup<WOCSensor>() {

    /**
     * Declared in the class body, so equals, hashCode, toString and copy ignore the sensors.
     */
    val sensorList : ArrayList<WOCSensor> = arrayListOf()

    override fun getExpandingItems(): List<WOCSensor> {
        return sensorList
    }
}
