/*
 * Lists report export formats, each with a display name and file extension.
 */
package com.syrirel.inspection.enumarations

enum class ReportFormat(val formatName: String, val extension: String) {
    CSV("CSV", "csv"),
    DOCX("DOCX", "doc"),
    PDF("PDF", "pdf"),
    SER("SER", "ser"),
    XLSX("XLSX", "xlsx");
}
