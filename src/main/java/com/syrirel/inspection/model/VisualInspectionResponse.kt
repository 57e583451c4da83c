/*
 * Describes one visual inspection item, which can nest further items of the same type in
 * subVisualInspections, forming a tree.
 */
package com.syrirel.inspection.model

import java.util.ArrayList

data class VisualInspectionResponse(
        val visualInspectionId: String,
        val adminDesc: String,
        val inspectionTypeId: String,
        val descIndex: String,
        var subVisualInspections: ArrayList<VisualInspectionResponse>
)
