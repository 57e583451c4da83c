/*
 * Catalogue of protective-device standards, each constant pairing a fixed string id with the
 * R.string resource that supplies its display label.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * Each britishStandardId is a distinct hard-coded string, and adminDesc holds only a resource id,
 * so the label text is resolved later through a Context and can be translated without changing
 * this enum.
 */
enum class BritishStandardEnum(val britishStandardId: String, val adminDesc: Int) {
    BS_5419("41def5d5-880d-4f41-b824-51208f294c8d", R.string.bs_5419),
    BS_1361("42def5d5-880d-4f41-b824-51209f294c8d", R.string.bs_1361),
    BS_3036("43def5d5-880d-4f41-b824-51210f294c8d", R.string.bs_3036),
    BS_3871_1("44def5d5-880d-4f41-b824-51211f294c8d", R.string.bs_3871_1),
    BS_3871_2("45def5d5-880d-4f41-b824-51212f294c8d", R.string.bs_3871_2),
    BS_3871_3("46def5d5-880d-4f41-b824-51213f294c8d", R.string.bs_3871_3),
    BS_EN_B("47def5d5-880d-4f41-b824-51214f294c8d", R.string.bs_en_b),
    BS_EN_C("48def5d5-880d-4f41-b824-51215f294c8d", R.string.bs_en_c),
    BS_EN_D("49def5d5-880d-4f41-b824-51216f294c8d", R.string.bs_en_d),
    BS88("50def5d5-880d-4f41-b824-51217f294c8d", R.string.bs88),
    EN60947_ACB("51def5d5-880d-4f41-b824-51218f294c8d", R.string.en60947_acb),
    EN60947_ISOL("52def5d5-880d-4f41-b824-51219f294c8d", R.string.en60947_isol),
    EN60947_MCCB("53def5d5-880d-4f41-b824-51220f294c8d", R.string.en60947_mccb)
}
