/*
 * Draws a logged measurement as a line chart. displayMeasDetails copies the logged file to a
 * temporary file and rewrites it so it parses as a JSON object with a "points" array. setupGraph
 * then sets up the chart's axes and label formatters, reads the points with Jackson and hands them
 * to the chart. A point whose y value is null becomes a NaN entry marked invalid. Temporary files
 * are kept in fileList and deleted when the view leaves the window.
 */
package com.syrirel.fluketools.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.syrirel.fccm.BaseIOTGraph
import com.syrirel.fluketools.database.LoggingMeasMetaDataDetail
import com.syrirel.fluketools.model.DisplayLoggingMetaData
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.dorvalia.util.FileUtil
import com.dorvalia.util.TimeUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlin.math.pow
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.json.JSONException

class LoggedDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Base time for x-axis labels; each x value is taken as seconds, so x = 90 is labelled
     * captureDate + 90000. The formatter reads this field at draw time, so every chart set up by
     * this view uses the date from the latest call.
     */
    private var captureDate: Long = 0
    /**
     * Temporary files created by this view, deleted in onDetachedFromWindow.
     */
    private val fileList = ArrayList<File>()

    /**
     * display Logged Data
     */
    fun displayMeasDetails(
        displayLoggingMetaData: DisplayLoggingMetaData,
        filePath: String,
        fromReport: Boolean
    ) {
        // Set before setupGraph so the x-axis formatter has the right base time.
        captureDate =
            displayLoggingMetaData.compactMeasurementHeader.captureDate
        // The name depends on the current millisecond, so two calls in the same millisecond get
        // the same name, and createTempFile deletes the earlier file. An IOException from the copy
        // is not caught here and reaches the caller.
        val tempFile: File = createTempFile(filePath, "${System.currentTimeMillis()}" + "_temp.json")
        fileList.add(tempFile)
        displayLoggingMetaData.secondaryGroup?.visibility = VISIBLE
        if (fromReport) {
            setupGraph(displayLoggingMetaData, tempFile)
        } else {
            // When not called from a report, parsing and chart setup are posted to the UI thread.
            // With fromReport they run on the caller's thread before this method returns.
            post {
                setupGraph(displayLoggingMetaData, tempFile)
            }
        }
    }

    /**
     * setUpLineChart runs first so the axes and formatters are in place before displayGraph sets
     * the data and calls invalidate.
     */
    private fun setupGraph(
        displayLoggingMetaData: DisplayLoggingMetaData,
        tempFile: File
    ) {
        val masMetaData: LoggingMeasMetaDataDetail = displayLoggingMetaData.loggingMeasMetaDataDetail
        setUpLineChart(displayLoggingMetaData.graph, masMetaData)
        displayGraph(displayLoggingMetaData.graph, tempFile, masMetaData, displayLoggingMetaData.color)
    }

    private fun createTempFile(src: String, dest: String): File {
        var file = File(src)
        val tempFile: File = FileUtil.getLoggingFile(dest)
        // Any earlier file with this name is deleted first, so the copy always starts from an
        // empty file.
        if (tempFile.exists()) {
            tempFile.delete()
        }
        tempFile.createNewFile()
        FileUtils.copyFile(file, tempFile)
        // Overwrite the start and append the end so the copy parses as {"points": ...}
        val f = RandomAccessFile(tempFile, "rw")
        // seek(0) then write overwrites the first 11 bytes of the copied content with the 11-byte
        // header; nothing is inserted, so the file keeps its length until the brace is appended.
        f.seek(0)
        f.write("{\"points\":\n".toByteArray())
        // Appends the closing brace after the last byte of the copy.
        f.seek(f.length())
        f.write("}".toByteArray())
        f.close()

        return tempFile
    }

    /**
     * diaplay Graph on screen using linechart for logged data
     */
    private fun displayGraph(lineChart: LineChart,file: File, loggingMetaData: LoggingMeasMetaDataDetail, color:Int) {
        var value: ArrayList<Entry> = ArrayList()
        var pointList: ArrayList<Array<Float?>>? = null
        // A parse or read failure leaves pointList null. Jackson's JsonProcessingException is an
        // IOException, so it is caught here.
        try {
            val points: Array<Array<Float?>> = readFromFile(file).points
            pointList = ArrayList(listOf(*points))
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var arrayPoint: Array<Float?>


        // If parsing failed, the chart keeps the setup from setUpLineChart and gets no data or
        // invalidate call.
        if (pointList == null) return
        // Each point is [x, y]; a null x throws a NullPointerException through the !! below.
        for (i in 0 until pointList.size) {
            arrayPoint = pointList[i]
            //If value is null then set it to NaN and Invalid

            if (arrayPoint[1] == null) {
                // NaN is written back into the array so the !! on arrayPoint[1] succeeds. The
                // entry carries the INVALID reading state.
                arrayPoint[1] = Float.NaN
                value.add(
                    Entry(
                        arrayPoint[0]!!,
                        arrayPoint[1]!!,
                        0,
                        BaseIOTGraph.ReadingState.INVALID.value,
                        null
                    )
                )
            } else
                value.add(Entry(arrayPoint[0]!!, arrayPoint[1]!!))
        }
        setDataToLineChart(value, lineChart, loggingMetaData, color)
    }

    /**
     * read logged data points from file
     */
    private fun readFromFile(file: File): Root {
        val inputStream: InputStream = FileInputStream(file)
        // The whole file is read into memory as UTF-8, and use closes the stream.
        val str: String = inputStream.use { IOUtils.toString(it, StandardCharsets.UTF_8) }
        val mapper = ObjectMapper()
        // Jackson fails by default on properties that Root does not declare.
        return mapper.readValue(str, Root::class.java)
    }

    /**
     * setup linechart  axis and values
     */
    private fun setUpLineChart(lineChart: LineChart, loggingMetaData: LoggingMeasMetaDataDetail) {
        // Forces exactly six evenly spaced labels between the axis minimum and maximum set in
        // setDataToLineChart.
        lineChart.axisLeft?.setLabelCount(6, true)

        val axisRight: YAxis = lineChart.axisRight
        axisRight.isEnabled = false

        val description: Description = lineChart.description
        description.isEnabled = false


        val xAxis: XAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Keeps x labels at least one unit, one second, apart.
        xAxis.granularity = 1f

        lineChart.xAxis.setDrawGridLines(true)
        lineChart.xAxis.setDrawAxisLine(true)
        lineChart.axisLeft?.setDrawGridLines(true)
        lineChart.legend.isEnabled = false


        // Example: x = 12.7 is truncated to 12 and labelled TimeUtil.format(captureDate + 12000).
        lineChart.xAxis.setValueFormatter(IAxisValueFormatter { value, _, _ -> TimeUtil.format(captureDate + (value.toLong() * 1000))})

        lineChart.axisLeft?.valueFormatter = IAxisValueFormatter { value, axis, _ ->
            when {
                // A label exactly at graphMaxValue, within 0.00001, shows "OL" when positiveOl is
                // set. graphMaxValue, graphMinValue and magnitude must be non-null or !! throws
                // here.
                loggingMetaData.positiveOl && isSame(value, loggingMetaData.graphMaxValue!!) -> {
                    "OL"
                }
                loggingMetaData.negativeOl && isSame(value, loggingMetaData.graphMinValue!!)-> {
                    "-OL"
                }
                else -> {
                    // Scales by the magnitude: value 2500 with magnitude 3 gives 2500 / 1000 =
                    // 2.50.
                    val factor = value / 10.0.pow(loggingMetaData.magnitude!!.toDouble())
                    val floatValue = factor.toFloat()
                    val displayValue =
                        if (loggingMetaData.graphMaxValue == 1f && loggingMetaData.graphMinValue == -1f) {
                            value
                        } else {
                            floatValue
                        }
                    // Two decimals, using the device locale's decimal separator.
                    String.format(Locale.getDefault(), "%.2f", displayValue)
                }
            }
        }

        lineChart.xAxis.setAvoidFirstLastClipping(false)
        lineChart.xAxis.labelRotationAngle = -45f
        // Forces exactly five x labels, rotated -45 degrees by the line above.
        lineChart.xAxis.setLabelCount(5, true)

        lineChart.xAxis.setDrawLimitLinesBehindData(true)

        lineChart.axisLeft?.setDrawLimitLinesBehindData(true)

    }

    /**
     * checks whether two float values are equal within a small tolerance
     */
    private fun isSame(a: Float, b: Float): Boolean {
        // Absolute tolerance, so it does not grow with the size of the values compared.
        val fOk = 0.00001f
        return Math.abs(a - b) <= Math.abs(fOk)
    }

    /**
     * diaplay logged data points on linechart in terms of x and y
     */
    private fun setDataToLineChart(
        values: ArrayList<Entry>,
        lineChart: LineChart,
        loggingMetaData: LoggingMeasMetaDataDetail,
        color:Int
    ) {
        // Both bounds must be non-null; the !! below throws otherwise.
        val yAxisMin = loggingMetaData.graphMinValue
        val yAxisMax = loggingMetaData.graphMaxValue
        val lineDataSet: LineDataSet = LineDataSet(values, null)

        val dataSets: ArrayList<LineDataSet> = ArrayList<LineDataSet>()

        dataSets.add(lineDataSet)

        val data: LineData = LineData(dataSets)

        // Setting data before the axis bounds is fine, because the chart is only redrawn by the
        // invalidate call at the end.
        lineChart.setData(data)

        // Adds 20 of extra offset at the bottom, below the rotated x labels.
        lineChart.setExtraOffsets(0f, 0f, 0f, 20f)


        // The y range is fixed to the logged min and max. With vertical scaling disabled below,
        // the user cannot zoom past it.
        lineChart.getAxisLeft().setAxisMinimum(yAxisMin!!)
        lineChart.getAxisLeft().setAxisMaximum(yAxisMax!!)

        lineChart.setScaleYEnabled(false)
        lineChart.setHighlightPerDragEnabled(false)
        lineChart.setHighlightPerTapEnabled(false)
        // color is a color resource id, resolved against this view's context.
        val lineColor = ContextCompat.getColor(context, color)
        // A single entry draws no line segment, so a circle is drawn to keep the point visible.
        if (values.size == 1) {
            lineDataSet.setDrawCircles(true)
            lineDataSet.setCircleColor(lineColor)
        } else {
            lineDataSet.setDrawCircles(false)
        }
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setColor(lineColor)
        lineDataSet.setLineWidth(2f)
        lineDataSet.setValueTextSize(9f)
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)

        //Y Axis Top Base Line =========================
       
        val llYAxis: LimitLine = LimitLine(yAxisMax!!, "")
        // Dashed line at the y maximum, added to the axis only when positiveOl is set.
        llYAxis.lineWidth = 2f
        llYAxis.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        llYAxis.enableDashedLine(10f, 5f, 0f)

        //Y Axis Bottom Base Line =========================

        val llYAxisLower: LimitLine = LimitLine(yAxisMin!!, "")
        // Dashed line at the y minimum, added only when negativeOl is set.
        llYAxisLower.lineWidth = 2f
        llYAxisLower.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
        llYAxisLower.enableDashedLine(10f, 5f, 0f)


        if (loggingMetaData.positiveOl) {
            lineChart.axisLeft.addLimitLine(llYAxis)
        }
        if (loggingMetaData.negativeOl) {
            lineChart.axisLeft?.addLimitLine(llYAxisLower)
        }
        // Redraws the chart with the new data, bounds and limit lines.
        lineChart.invalidate()


    }

    /**
     * delete temp file after usage
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Deletes every temporary file this view created, including ones whose posted setupGraph
        // may not have run yet. The result of delete is ignored.
        for (file in fileList) {
            if (file.exists()) {
                file.delete()
            }
        }
        fileList.clear()
    }

    /**
     * class to fit json data to specific pattern
     */
    class Root {
        /**
         * Set by Jackson from the "points" array; each inner array is [x, y]. If the JSON has no
         * "points", reading this throws UninitializedPropertyAccessException.
         */
        lateinit var points: Array<Array<Float?>>
    }
}
