/*
 * Maximum disconnection time options, each a fixed string id with its label resource.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

enum class MaxDisconnectionTimeEnum(val maxDisconnectionId: String, val adminDesc: Int) {
    MAX_DISCONNECTION_POINT1("149defd5-880d-4f41-b824-51317f994c6d", R.string.max_disconnection_point1),
    MAX_DISCONNECTION_POINT2("150defd5-880d-4f41-b824-51318f994c6d", R.string.max_disconnection_point2),
    MAX_DISCONNECTION_POINT4("151defd5-880d-4f41-b824-51319f994c6d", R.string.max_disconnection_point4),
    MAX_DISCONNECTION_POINT8("229e838e-cd4e-4fed-88e4-2156b5f68b3e", R.string.max_disconnection_point8),
    /**
     * The trailing comma after the final constant is allowed in Kotlin, so new constants can be
     * added below this line without editing it.
     */
    MAX_DISCONNECTION_5("152defd5-880d-4f41-b824-51320f994c6d", R.string.max_disconnection_5),
}
