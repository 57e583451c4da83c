/*
 * Fuse types as constants holding a fixed string id and the R.string resource for the label; this
 * enum offers no reverse lookup from fuseId.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * The fuseId values are all distinct, so a search by id finds at most one constant, and adminDesc
 * is just an Int resource id, not text.
 */
enum class FuseEnum(val fuseId: String, val adminDesc: Int) {
    D02_3BY16("169defd5-880d-4f41-b824-51337f114d2d", R.string.d02_3by16),
    D02_3BY25("170defd5-880d-4f41-b824-51338f114d2d", R.string.d02_3by25),
    D02_3BY35("171defd5-880d-4f41-b824-51339f114d2d", R.string.d02_3by35),
    D02_3BY50("172defd5-880d-4f41-b824-51340f114d2d", R.string.d02_3by50),
    LS_B_10("173defd5-880d-4f41-b824-51341f114d2d", R.string.ls_b_10),
    LS_B_13("174defd5-880d-4f41-b824-51342f114d2d", R.string.ls_b_13),
    LS_B_16("175defd5-880d-4f41-b824-51343f114d2d", R.string.ls_b_16),
    LS_B_35("176defd5-880d-4f41-b824-51344f114d2d", R.string.ls_b_35),
    LS_B_3BY16("177defd5-880d-4f41-b824-51345f114d2d", R.string.ls_b_3by16),
    LS_B_3BY32("178defd5-880d-4f41-b824-51346f114d2d", R.string.ls_b_3by32),
    LS_B_3BY35("179defd5-880d-4f41-b824-51347f114d2d", R.string.ls_b_3by35),
    LS_C_16("180defd5-880d-4f41-b824-51348f114d2d", R.string.ls_c_16),
    LS_K_16("181defd5-880d-4f41-b824-51349f114d2d", R.string.ls_k_16)
}
