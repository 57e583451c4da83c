/*
 * RCDEnum options, each constant holding a fixed string id and the R.string resource for its
 * label.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

enum class RCDEnum(val rcdId: String, val adminDesc: Int) {
    RCD_25_01_A("182defd5-880d-4f41-b824-51350f124d3d", R.string.rcd_25_01_a),
    RCD_25_03_A("183defd5-880d-4f41-b824-51351f124d3d", R.string.rcd_25_03_a),
    RCD_40_03_A("184defd5-880d-4f41-b824-51352f124d3d", R.string.rcd_40_03_a),
    /**
     * RCD_40_3_A and RCD_40_03_A are separate constants with separate ids and labels.
     */
    RCD_40_3_A("185defd5-880d-4f41-b824-51353f124d3d", R.string.rcd_40_3_a),
    RCD_63_03_A("186defd5-880d-4f41-b824-51354f124d3d", R.string.rcd_63_03_a),
    RCD_63_3_A("187defd5-880d-4f41-b824-51355f124d3d", R.string.rcd_63_3_a)
}
