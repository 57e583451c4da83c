/*
 * Holds the outcome codes a test result can carry: rawValue yields the code and safeValueOf maps a
 * code back, falling back to $UNKNOWN.
 */
package com.syrirel.integration.inspections.type;

public enum TestResultStatus {

    FAIL("FAIL"),
    INVESTIGATE("INVESTIGATE"),
    PASS("PASS"),
    SAVED("SAVED"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    TestResultStatus(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Comparison is exact, so lower case or surrounding whitespace yields $UNKNOWN.
     */
    public static TestResultStatus safeValueOf(String s) {
        for (TestResultStatus c : TestResultStatus.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
