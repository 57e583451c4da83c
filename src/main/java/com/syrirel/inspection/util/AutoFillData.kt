/*
 * Groups AutoFillMap entries into three lists, one per standard field.
 */
package com.syrirel.inspection.util

data class AutoFillData (val standardNonD: List<AutoFillMap>,
                         val standardD_5: List<AutoFillMap>,
                         val standardD_point4: List<AutoFillMap>
)
