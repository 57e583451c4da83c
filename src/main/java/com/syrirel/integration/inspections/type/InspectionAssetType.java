/*
 * Maps lowercase wire strings such as "test_point" to asset-type constants and back, and sends
 * unrecognized strings to $UNKNOWN instead of throwing.
 */
package com.syrirel.integration.inspections.type;

public enum InspectionAssetType {

    CIRCUIT("circuit"),
    DISTRIBUTION_BOARD("distribution_board"),
    INSPECTION("inspection"),
    TEST_POINT("test_point"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    InspectionAssetType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Matching is exact and case-sensitive, so "CIRCUIT" returns $UNKNOWN, and null also yields
     * $UNKNOWN.
     */
    public static InspectionAssetType safeValueOf(String s) {
        for (InspectionAssetType c : InspectionAssetType.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
