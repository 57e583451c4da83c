/*
 * Twenty-three rating options from RATING_2 to RATING_200, each with a fixed string id and its
 * label resource, declared in ascending order of the number in the name.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * The number a rating stands for appears only in the constant name and the resource name; there is
 * no numeric field, and adminDesc is an opaque resource id, so code that needs the number cannot
 * derive it from this enum's fields.
 */
enum class RatingEnum(val ratingId: String, val adminDesc: Int) {
    RATING_2("65def5d5-880d-4f41-b824-51232f494c1d", R.string.rating_2),
    RATING_3("66def5d5-880d-4f41-b824-51233f494c1d", R.string.rating_3),
    RATING_4("67def5d5-880d-4f41-b824-51234f494c1d", R.string.rating_4),
    RATING_5("68def5d5-880d-4f41-b824-51235f494c1d", R.string.rating_5),
    RATING_6("69def5d5-880d-4f41-b824-51236f494c1d", R.string.rating_6),
    RATING_10("70def5d5-880d-4f41-b824-51237f494c1d", R.string.rating_10),
    RATING_13("71def5d5-880d-4f41-b824-51238f494c1d", R.string.rating_13),
    RATING_15("72def5d5-880d-4f41-b824-51239f494c1d", R.string.rating_15),
    RATING_16("73def5d5-880d-4f41-b824-51240f494c1d", R.string.rating_16),
    RATING_20("74def5d5-880d-4f41-b824-51241f494c1d", R.string.rating_20),
    RATING_25("75def5d5-880d-4f41-b824-51242f494c1d", R.string.rating_25),
    RATING_30("76def5d5-880d-4f41-b824-51243f494c1d", R.string.rating_30),
    RATING_32("77def5d5-880d-4f41-b824-51244f494c1d", R.string.rating_32),
    RATING_40("78def5d5-880d-4f41-b824-51245f494c1d", R.string.rating_40),
    RATING_45("79def5d5-880d-4f41-b824-51246f494c1d", R.string.rating_45),
    RATING_50("80def5d5-880d-4f41-b824-51247f494c1d", R.string.rating_50),
    RATING_60("81def5d5-880d-4f41-b824-51248f494c1d", R.string.rating_60),
    RATING_63("82def5d5-880d-4f41-b824-51249f494c1d", R.string.rating_63),
    RATING_80("83def5d5-880d-4f41-b824-51250f494c1d", R.string.rating_80),
    RATING_100("84def5d5-880d-4f41-b824-51251f494c1d", R.string.rating_100),
    RATING_125("85def5d5-880d-4f41-b824-51252f494c1d", R.string.rating_125),
    RATING_160("86def5d5-880d-4f41-b824-51253f494c1d", R.string.rating_160),
    /**
     * RATING_200 is declared last, so values().last() returns it, and adding a higher rating after
     * it keeps the declared order ascending.
     */
    RATING_200("87def5d5-880d-4f41-b824-51254f494c1d", R.string.rating_200)
}
