/*
 * Maps each wiring type constant to a fixed identifier string and a string resource for its
 * display label. No lookup helper is defined, so converting a stored wiringTypeId back to a
 * constant is left to callers.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * adminDesc is an Int resource id from R.string, so it must be resolved through Resources before
 * it is displayed.
 */
enum class WiringTypeEnum(val wiringTypeId: String, val adminDesc: Int) {
    WIRING_TYPE_A("31def5d5-880d-4f41-b824-51199z194g7q", R.string.wiring_type_a),
    WIRING_TYPE_B("32def5d5-880d-4f41-b824-51200z194g7q", R.string.wiring_type_b),
    WIRING_TYPE_C("33def5d5-880d-4f41-b824-51201z194g7q", R.string.wiring_type_c),
    WIRING_TYPE_D("34def5d5-880d-4f41-b824-51202z194g7q", R.string.wiring_type_d),
    WIRING_TYPE_E("35def5d5-880d-4f41-b824-51203z194g7q", R.string.wiring_type_e),
    WIRING_TYPE_F("36def5d5-880d-4f41-b824-51204z194g7q", R.string.wiring_type_f),
    WIRING_TYPE_G("37def5d5-880d-4f41-b824-51205z194g7q", R.string.wiring_type_g),
    WIRING_TYPE_H("38def5d5-880d-4f41-b824-51206z194g7q", R.string.wiring_type_h)
}
