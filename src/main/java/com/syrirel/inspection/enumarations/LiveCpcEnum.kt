/*
 * Live/cpc options, each constant bearing a fixed string id and the R.string resource for its
 * label; LiveWireAreaEnum reuses these same label resources with its own ids.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * Because the labels are shared, adminDesc alone cannot tell a LiveCpcEnum choice from a
 * LiveWireAreaEnum one; use liveCpcId when the source of a value matters.
 */
enum class LiveCpcEnum(val liveCpcId: String, val adminDesc: Int) {
    LIVE_CPC_1("76f56eae-3d09-40a6-b79e-1b1ec1e6d4f0", R.string.live_cpc_1),
    LIVE_CPC_1_POINT_5("132defd5-880d-4f41-b824-51300f794c5d", R.string.live_cpc_1point5),
    LIVE_CPC_2_POINT_5("133defd5-880d-4f41-b824-51301f794c5d", R.string.live_cpc_2point5),
    LIVE_CPC_4("134defd5-880d-4f41-b824-51302f794c5d", R.string.live_cpc_4),
    LIVE_CPC_6("135defd5-880d-4f41-b824-51303f794c5d", R.string.live_cpc_6),
    LIVE_CPC_10("136defd5-880d-4f41-b824-51304f794c5d", R.string.live_cpc_10),
    LIVE_CPC_16("137defd5-880d-4f41-b824-51305f794c5d", R.string.live_cpc_16),
    LIVE_CPC_25("138defd5-880d-4f41-b824-51306f794c5d", R.string.live_cpc_25),
    LIVE_CPC_35("139defd5-880d-4f41-b824-51307f794c5d", R.string.live_cpc_35),
    LIVE_CPC_50("140defd5-880d-4f41-b824-51308f794c5d", R.string.live_cpc_50),
    LIVE_CPC_70("141defd5-880d-4f41-b824-51309f794c5d", R.string.live_cpc_70),
    LIVE_CPC_95("142defd5-880d-4f41-b824-51310f794c5d", R.string.live_cpc_95),
    LIVE_CPC_120("143defd5-880d-4f41-b824-51311f794c5d", R.string.live_cpc_120),
    LIVE_CPC_150("144defd5-880d-4f41-b824-51312f794c5d", R.string.live_cpc_150),
    LIVE_CPC_185("145defd5-880d-4f41-b824-51313f794c5d", R.string.live_cpc_185),
    LIVE_CPC_240("146defd5-880d-4f41-b824-51314f794c5d", R.string.live_cpc_240),
    /**
     * LIVE_CPC_999 is declared last, so it is the final entry of values().
     */
    LIVE_CPC_999("147defd5-880d-4f41-b824-51315f794c5d", R.string.live_cpc_999)
}
