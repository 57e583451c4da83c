/*
 * Chart marker for the health status chart. When an entry whose data is an AssetHealthStatus is
 * highlighted, it shows that severity's name and whole percentage and outlines its background in
 * the severity color. It then places itself centered above the point.
 */
package com.syrirel.dashboard.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.syrirel.dashboard.model.AssetHealthStatus
import com.syrirel.deviceApp.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class CustomHealthStatusMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    override fun refreshContent(e: Entry, highlight: Highlight) {
        if (e.data is AssetHealthStatus) {
            (e.data as AssetHealthStatus).run {
                val markerViewBackground = ContextCompat.getDrawable(context, R.drawable.health_status_marker_background) as LayerDrawable
                val shape = markerViewBackground.findDrawableByLayerId(R.id.shape) as GradientDrawable
                // Stroke width 2 is in pixels, colored by the entry's severity.
                shape.setStroke(2, severityColor)
                findViewById<ConstraintLayout>(R.id.health_marker_view_layout).background = markerViewBackground
                findViewById<TextView>(R.id.asset_severity_name).text = severityName
                // toInt truncates toward zero, so 42.9 is shown as "42%".
                findViewById<TextView>(R.id.asset_severity_percentage).text = "${severityPercentage.toInt()}%"
            }
        }
        // Entries with other data keep whatever text the views already held.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Centers the marker horizontally and lifts it by its full height, e.g. width 200 and
        // height 80 give (-100, -80).
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
