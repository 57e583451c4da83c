/*
 * Circuit description options pairing fixed string ids with label resources; getAdminDescId turns
 * a stored id back into the matching label resource.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

enum class DescriptionEnum(val descriptionId: String, val adminDesc: Int) {
    EQUIPMENT_SINGLE_PHASE("54def5d5-880d-4f41-b824-51221f394c9d", R.string.equipment_single_phase),
    EQUIPMENT_THREE_PHASE("55def5d5-880d-4f41-b824-51222f394c9d", R.string.equipment_three_phase),
    GARAGE("56def5d5-880d-4f41-b824-51223f394c9d", R.string.garage),
    LIGHTING("57def5d5-880d-4f41-b824-51224f394c9d", R.string.lighting),
    POWER_RADIAL("58def5d5-880d-4f41-b824-51225f394c9d", R.string.power_radial),
    POWER_RING("59def5d5-880d-4f41-b824-51226f394c9d", R.string.power_ring),
    SHOWER("60def5d5-880d-4f41-b824-51227f394c9d", R.string.shower),
    SPARE("61def5d5-880d-4f41-b824-51228f394c9d", R.string.spare),
    SUBMAIN_SINGLE_PHASE("62def5d5-880d-4f41-b824-51229f394c9d", R.string.submain_single_phase),
    SUBMAIN_THREE_PHASE("63def5d5-880d-4f41-b824-51230f394c9d", R.string.submain_three_phase),
    WATER_HEATER("64def5d5-880d-4f41-b824-51231f394c9d", R.string.water_heater);

    companion object {
        /**
         * Scans values() in declaration order and returns the adminDesc of the first constant
         * whose descriptionId equals the argument, so WATER_HEATER's id yields
         * R.string.water_heater. An unknown or empty id falls through to 0, which is never a valid
         * resource id, so callers must check for it before resolving a string.
         */
        fun getAdminDescId(descriptionId: String): Int {
            for (de in values()) {
                if (descriptionId == de.descriptionId) {
                    return de.adminDesc
                }
            }
            return 0
        }
    }
}
