/*
 * Groups a measurement header, its logged-data view, chart, optional secondary layout and detail
 * record into one mutable object.
 */
package com.syrirel.fluketools.model

import android.widget.LinearLayout
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.CompactMeasurementHeader
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail
import com.syrirel.fluketools.ui.views.LoggedDataView
import com.github.mikephil.charting.charts.LineChart

/**
 * The default color is a color resource ID, not an ARGB value, so it must be resolved through
 * resources before drawing.
 */
data class DisplayLoggingMetaData(
     var compactMeasurementHeader: CompactMeasurementHeader,
     var loggedDataView: LoggedDataView,
     var graph: LineChart,
     var secondaryGroup: LinearLayout?,
     var loggingMeasMetaDataDetail: LoggingMeasMetaDataDetail,
     val color: Int = R.color.color_FF3D4FA6,
)
