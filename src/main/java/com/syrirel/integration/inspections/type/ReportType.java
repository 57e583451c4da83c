/*
 * Distinguishes the two export kinds by string code, converting both ways through rawValue and
 * safeValueOf with $UNKNOWN as the fallback.
 */
package com.syrirel.integration.inspections.type;

public enum ReportType {

    INSPECTION_EXPORT("INSPECTION_EXPORT"),
    PHOTO_NOTES_EXPORT("PHOTO_NOTES_EXPORT"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    ReportType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Unlike valueOf, an unmatched code never throws.
     */
    public static ReportType safeValueOf(String s) {
        for (ReportType c : ReportType.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
