/*
 * Body for postExport, sent as JSON: the report type and formats, the time zone, the recipient
 * email addresses, and the inspection, creator and organization ids.
 */
package com.syrirel.inspection.model

data class Export(
        var reportType : String,
        var reportFormats : MutableSet<String>,
        var timeZone : String,
        var emailIds : Array<String>,
        var inspectionId : String,
        var createdBy : String,
        var organizationId : String
)
