/*
 * Names the states of a report request by string code, and safeValueOf resolves a code to its
 * state or returns $UNKNOWN for anything unlisted.
 */
package com.syrirel.integration.inspections.type;

public enum ReportStatus {

    COMPLETED("COMPLETED"),
    ERROR("ERROR"),
    INPROGRESS("INPROGRESS"),
    REQUESTED("REQUESTED"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    ReportStatus(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Null input returns $UNKNOWN because equals(null) is false for every constant.
     */
    public static ReportStatus safeValueOf(String s) {
        for (ReportStatus c : ReportStatus.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
