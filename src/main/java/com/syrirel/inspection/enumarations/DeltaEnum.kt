/*
 * Four delta options, each a fixed string id plus the R.string resource for its label, returned by
 * values() in declaration order.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

enum class DeltaEnum(val deltaId: String, val adminDesc: Int) {
    DELTA_10("88def5d5-880d-4f41-b824-51255f594c2d", R.string.delta_10),
    DELTA_30("89def5d5-880d-4f41-b824-51256f594c2d", R.string.delta_30),
    DELTA_100("90def5d5-880d-4f41-b824-51257f594c2d", R.string.delta_100),
    DELTA_300("91def5d5-880d-4f41-b824-51258f594c2d", R.string.delta_300)
}
