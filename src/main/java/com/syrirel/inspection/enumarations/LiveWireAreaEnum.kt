/*
 * Live wire options that match LiveCpcEnum one for one, seventeen constants each with the same
 * labels, but with a separate set of string ids.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * No liveWireId equals any liveCpcId, so ids from the two enums cannot be mixed up, yet adminDesc
 * values are equal pairwise: LIVE_WIRE_4 and LIVE_CPC_4 both use R.string.live_cpc_4.
 */
enum class LiveWireAreaEnum(val liveWireId: String, val adminDesc: Int) {
    /**
     * Editing any live_cpc_* string resource also changes the label shown for the matching
     * constant here.
     */
    LIVE_WIRE_1("115defd5-880d-4f41-b824-51283f794c4d", R.string.live_cpc_1),
    LIVE_WIRE_1_POINT_5("116defd5-880d-4f41-b824-51284f794c4d", R.string.live_cpc_1point5),
    LIVE_WIRE_2_POINT_5("117defd5-880d-4f41-b824-51285f794c4d", R.string.live_cpc_2point5),
    LIVE_WIRE_4("118defd5-880d-4f41-b824-51286f794c4d", R.string.live_cpc_4),
    LIVE_WIRE_6("119defd5-880d-4f41-b824-51287f794c4d", R.string.live_cpc_6),
    LIVE_WIRE_10("120defd5-880d-4f41-b824-51288f794c4d", R.string.live_cpc_10),
    LIVE_WIRE_16("121defd5-880d-4f41-b824-51289f794c4d", R.string.live_cpc_16),
    LIVE_WIRE_25("122defd5-880d-4f41-b824-51290f794c4d", R.string.live_cpc_25),
    LIVE_WIRE_35("123defd5-880d-4f41-b824-51291f794c4d", R.string.live_cpc_35),
    LIVE_WIRE_50("124defd5-880d-4f41-b824-51292f794c4d", R.string.live_cpc_50),
    LIVE_WIRE_70("125defd5-880d-4f41-b824-51293f794c4d", R.string.live_cpc_70),
    LIVE_WIRE_95("126defd5-880d-4f41-b824-51294f794c4d", R.string.live_cpc_95),
    LIVE_WIRE_120("127defd5-880d-4f41-b824-51295f794c4d", R.string.live_cpc_120),
    LIVE_WIRE_150("128defd5-880d-4f41-b824-51296f794c4d", R.string.live_cpc_150),
    LIVE_WIRE_185("129defd5-880d-4f41-b824-51297f794c4d", R.string.live_cpc_185),
    LIVE_WIRE_240("130defd5-880d-4f41-b824-51298f794c4d", R.string.live_cpc_240),
    LIVE_WIRE_999("131defd5-880d-4f41-b824-51299f794c4d", R.string.live_cpc_999)
}
