/*
 * Cable line types as constants, each carrying a fixed string id and the R.string resource for its
 * label; this enum has no lookup from lineId back to a constant.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * Declaration order fixes each constant's ordinal and the order values() returns, so any list
 * built from values() shows the lines in this order, and reordering or inserting constants changes
 * every later ordinal.
 */
enum class CableLineEnum(val lineId: String, val adminDesc: Int) {
    NYA_3BY1("153defd5-880d-4f41-b824-51321f104d1d", R.string.nya_3by1),
    NYA_3BY2("154defd5-880d-4f41-b824-51322f104d1d", R.string.nya_3by2),
    NYA_5BY1("155defd5-880d-4f41-b824-51323f104d1d", R.string.nya_5by1),
    NYA_5BY2("156defd5-880d-4f41-b824-51324f104d1d", R.string.nya_5by2),
    NYCWY_4BY16("157defd5-880d-4f41-b824-51325f104d1d", R.string.nycwy_4by16),
    NYCWY_4BY35("158defd5-880d-4f41-b824-51326f104d1d", R.string.nycwy_4by35),
    NYCWY_4BY95("159defd5-880d-4f41-b824-51327f104d1d", R.string.nycwy_4by95),
    NYM_3BY1("160defd5-880d-4f41-b824-51328f104d1d", R.string.nym_3by1),
    NYM_3BY2("161defd5-880d-4f41-b824-51329f104d1d", R.string.nym_3by2),
    NYM_5BY16("162defd5-880d-4f41-b824-51330f104d1d", R.string.nym_5by16),
    NYM_5BY2("163defd5-880d-4f41-b824-51331f104d1d", R.string.nym_5by2),
    NYY_3BY1("164defd5-880d-4f41-b824-51332f104d1d", R.string.nyy_3by1),
    NYY_3BY2("165defd5-880d-4f41-b824-51333f104d1d", R.string.nyy_3by2),
    NYY_5BY10("166defd5-880d-4f41-b824-51334f104d1d", R.string.nyy_5by10),
    NYY_5BY2("167defd5-880d-4f41-b824-51335f104d1d", R.string.nyy_5by2),
    NYY_1BY240("168defd5-880d-4f41-b824-51336f104d1d", R.string.nyy_1by240)
}
