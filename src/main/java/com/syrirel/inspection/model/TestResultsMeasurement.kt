/*
 * Pairs an inspection associate measurement with a compact measurement group so both travel
 * together as one test result.
 */
package com.syrirel.inspection.model

import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.inspection.database.InspectionAssociateMeasurement

data class TestResultsMeasurement(

    var associateMeasurement: InspectionAssociateMeasurement,

    var compactMeasurementGroup: CompactMeasurementGroup

)
