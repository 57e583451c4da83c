/*
 * One generated report: its format, a link to it and its creation date, kept as a Long.
 */
package com.syrirel.inspection.model

data class InspectionExportFile (
        var createdDate : Long,
        var reportFormat : String,
        var reportLink : String
)
