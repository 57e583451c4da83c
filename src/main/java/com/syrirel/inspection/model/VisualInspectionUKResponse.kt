/*
 * Wraps a response status and count around a list of top-level visual inspection items.
 */
package com.syrirel.inspection.model

import java.util.ArrayList

data class VisualInspectionUKResponse(
        val status: String,
        val count: Int,
        var data: ArrayList<VisualInspectionResponse>
)
