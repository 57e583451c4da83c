/*
 * Maps each reference method constant to a fixed identifier string and an Android string resource
 * for its display label.
 */
package com.syrirel.inspection.enumarations

import com.syrirel.deviceApp.R

/**
 * referenceMethodId is kept as a literal string; adminDesc is an Int resource id from R.string
 * rather than text, so callers must resolve it through Resources.getString or a Context to show
 * the label. No lookup helper is defined here, so finding a constant from a stored id means
 * scanning values() and comparing referenceMethodId. Enum ordinal() and the order of values()
 * follow declaration order, so inserting or moving a constant changes both for any code that
 * relies on them.
 */
enum class ReferenceMethodEnum(val referenceMethodId: String, val adminDesc: Int) {
    REFERENCE_METHOD_11(
        "92def5d5-880d-4f41-b824-51259f694c3d",
        R.string.reference_method_11
    ),
    REFERENCE_METHOD_21(
        "106defd5-880d-4f41-b824-51273f694c3d",
        R.string.reference_method_21
    ),
    REFERENCE_METHOD_33(
        "108defd5-880d-4f41-b824-51275f694c3d",
        R.string.reference_method_33
    ),
    REFERENCE_METHOD_44(
        "109defd5-880d-4f41-b824-51277f694c3d",
        R.string.reference_method_44
    ),
    REFERENCE_METHOD_53(
        "110defd5-880d-4f41-b824-51278f694c3d",
        R.string.reference_method_53
    ),
    REFERENCE_METHOD_64(
        "111defd5-880d-4f41-b824-51279f694c3d",
        R.string.reference_method_64
    ),
    REFERENCE_METHOD_73(
        "112defd5-880d-4f41-b824-51280f694c3d",
        R.string.reference_method_73
    ),
    REFERENCE_METHOD_83(
        "113defd5-880d-4f41-b824-51281f694c3d",
        R.string.reference_method_83
    ),
    REFERENCE_METHOD_93(
        "114defd5-880d-4f41-b824-51282f694c3d",
        R.string.reference_method_93
    ),
    REFERENCE_METHOD_103(
        "93def5d5-880d-4f41-b824-51260f694c3d",
        R.string.reference_method_103
    ),
    REFERENCE_METHOD_154(
        "99def5d5-880d-4f41-b824-51266f694c3d",
        R.string.reference_method_154
    ),
    REFERENCE_METHOD_163(
        "100defd5-880d-4f41-b824-51267f694c3d",
        R.string.reference_method_163
    ),
    REFERENCE_METHOD_164(
        "101defd5-880d-4f41-b824-51268f694c3d",
        R.string.reference_method_164
    ),
    REFERENCE_METHOD_1111(
        "94def5d5-880d-4f41-b824-51261f694c3d",
        R.string.reference_method_1111
    ),
    REFERENCE_METHOD_1212(
        "95def5d5-880d-4f41-b824-51262f694c3d",
        R.string.reference_method_1212
    ),
    REFERENCE_METHOD_1313(
        "96def5d5-880d-4f41-b824-51263f694c3d",
        R.string.reference_method_1313
    ),
    REFERENCE_METHOD_1412(
        "97def5d5-880d-4f41-b824-51264f694c3d",
        R.string.reference_method_1412
    ),
    REFERENCE_METHOD_1413(
        "98def5d5-880d-4f41-b824-51265f694c3d",
        R.string.reference_method_1413
    ),
    REFERENCE_METHOD_1712(
        "102defd5-880d-4f41-b824-51269f694c3d",
        R.string.reference_method_1712
    ),
    REFERENCE_METHOD_1713(
        "103defd5-880d-4f41-b824-51270f694c3d",
        R.string.reference_method_1713
    ),
    REFERENCE_METHOD_1818(
        "104defd5-880d-4f41-b824-51271f694c3d",
        R.string.reference_method_1818
    ),
    REFERENCE_METHOD_1919(
        "105defd5-880d-4f41-b824-51272f694c3d",
        R.string.reference_method_1919
    ),
    /**
     * The semicolon ends the constant list, so members could follow inside the enum body.
     */
    REFERENCE_METHOD_2020(
        "107defd5-880d-4f41-b824-51274f694c3d",
        R.string.reference_method_2020
    );
}
