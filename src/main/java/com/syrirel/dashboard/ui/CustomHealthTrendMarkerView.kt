/*
 * Chart marker for the health trend chart. When an entry whose data is a list of AssetHealthTrend
 * is highlighted, each list position colors one swatch and fills one percentage label. It then
 * draws the marker centered above the point.
 */
package com.syrirel.dashboard.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syrirel.dashboard.model.AssetHealthTrend
import com.syrirel.deviceApp.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.roundToInt

class CustomHealthTrendMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    /**
     * Arrays run from "four" to "one", so list index 0 fills the "four" views; both arrays hold
     * exactly 4 views.
     */
    private val severityColorAttributes: Array<View> =
            arrayOf(findViewById(R.id.asset_severity_color_four), findViewById(R.id.asset_severity_color_three), findViewById(R.id.asset_severity_color_two), findViewById(R.id.asset_severity_color_one))
    private val severityPercentageAttributes: Array<TextView> = arrayOf(findViewById(R.id.asset_severity_percentage_four), findViewById(R.id.asset_severity_percentage_three), findViewById(R.id.asset_severity_percentage_two), findViewById(R.id.asset_severity_percentage_one))

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // A list longer than 4 fails with an index error; elements that are not AssetHealthTrend
        // leave their slot unchanged.
        if (e.data is ArrayList<*>) {
            (e.data as ArrayList<*>).forEachIndexed { index, value ->
                if (value is AssetHealthTrend) {
                    severityColorAttributes[index].setBackgroundColor(value.severityColor)
                    // roundToInt rounds halves up, so 42.5 becomes "43" before being formatted
                    // through the percent string resource.
                    severityPercentageAttributes[index].text = "${context.getString(R.string.percent, value.severityPercentage.roundToInt().toString())}"
                }
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
