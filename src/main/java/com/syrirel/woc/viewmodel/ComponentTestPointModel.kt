/*
 * Holds one component test point: its view type, the component's name and type, and the device and
 * test point identifiers.
 */
package com.syrirel.woc.viewmodel

data class ComponentTestPointModel(
        val viewType: Int,
        val componentName: String,
        val componentType: String?,
        val testPointName: String,
        val deviceId: String,
        val testPointId: String,
) {
}
