/*
 * Pairs each standard-field constant with an identical string code: rawValue gives the code, and
 * safeValueOf turns a code back into a constant, defaulting to $UNKNOWN.
 */
package com.syrirel.integration.inspections.type;

public enum InspectionStandardTypeEnum {

    BS_EN("BS_EN"),
    CIRCUIT_DESCRIPTION("CIRCUIT_DESCRIPTION"),
    CPC_AREA("CPC_AREA"),
    FUSE("FUSE"),
    I_DELTA_N("I_DELTA_N"),
    LINE_CABLE("LINE_CABLE"),
    LIVE_WIRE_AREA("LIVE_WIRE_AREA"),
    MAX_DISC_TIME_PERMITTED("MAX_DISC_TIME_PERMITTED"),
    RATING("RATING"),
    RCD("RCD"),
    REFERENCE_METHOD("REFERENCE_METHOD"),
    WIRING_TYPE("WIRING_TYPE"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    InspectionStandardTypeEnum(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Scans values() with equals, so lookup is case-sensitive; null or "bs_en" returns $UNKNOWN,
     * and the literal "$UNKNOWN" matches the fallback constant itself.
     */
    public static InspectionStandardTypeEnum safeValueOf(String s) {
        for (InspectionStandardTypeEnum c : InspectionStandardTypeEnum.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
