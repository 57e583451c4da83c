/*
 * Lists report output formats keyed by upper-case codes, with safeValueOf mapping an incoming code
 * to a constant or to $UNKNOWN when none matches.
 */
package com.syrirel.integration.inspections.type;

public enum ReportFormat {

    CSV("CSV"),
    DOCX("DOCX"),
    PDF("PDF"),
    SER("SER"),
    XLSX("XLSX"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    ReportFormat(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return rawValue;
    }

    /**
     * Case-sensitive, so "pdf" gives $UNKNOWN.
     */
    public static ReportFormat safeValueOf(String s) {
        for (ReportFormat c : ReportFormat.values()) {
            if (c.rawValue.equals(s)) {
                return c;
            }
        }
        return $UNKNOWN;
    }

}
