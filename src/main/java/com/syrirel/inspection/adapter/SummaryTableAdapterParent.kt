/*
 * Lays out grouped summary rows in a table with a fixed header row and a fixed first column. The
 * fixed header row is row -1 and the fixed first column is column -1. In the body, each group gets
 * one grey, unselectable separator row followed by its item rows. getView picks one of five views
 * through getItemViewType, and the body builders map a flat row index back to a group item by
 * walking familys, so headers, familys and widths must be assigned before the table asks for any
 * cell. getReadingValue builds cell text whose trailing FAIL marker getBody strips and shows as a
 * red, bold cell.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrirel.device.FlukeDevice
import com.syrirel.deviceApp.R
import com.syrirel.fixedheadertable.adapter.BaseTableAdapter
import com.syrirel.fluketools.database.HudsonMeasurementDetail
import com.syrirel.fluketools.database.TestResultRecord
import com.syrirel.integration.inspections.type.TestResultStatus

abstract class SummaryTableAdapterParent(
    private val context: Context) : BaseTableAdapter() {

    val CIRCUIT_TYPE_F = "F"
    val CIRCUIT_TYPE_D = "D"
    val NOT_APPLICABLE = "NA"

    /**
     * Index 0 labels the fixed first column and index c+1 labels column c, which is why
     * getColumnCount subtracts one.
     */
    lateinit var headers: ArrayList<String>

    class TableGroup {
        val list = ArrayList<SummaryData>()
        fun size(): Int {
            return list.size
        }

        operator fun get(i: Int): SummaryData {
            return list[i]
        }
    }

    open class SummaryData {
        /**
         * Cell 0 fills the fixed first column and cell c+1 fills column c, so the array needs at
         * least as many cells as headers has entries.
         */
        lateinit var data: Array<String>

        /**
         * The JvmName keeps this vararg setter from clashing on the JVM with the property's
         * generated setData(Array<String>) setter.
         */
        @JvmName("setDataCells")
        fun setData(vararg cells: String) {
            data = arrayOf(*cells)
        }
    }

    /**
     * Each group takes one separator row plus one row per item, in list order, and the row walks
     * in isFamily and getDevice rely on that layout.
     */
    lateinit var familys: ArrayList<TableGroup>
    var density: Float = 0.toFloat()

    lateinit var widths: MutableList<Int>



    init {

        density = context.resources.displayMetrics.density
    }

    /**
     * Subclasses should return the sum of size()+1 over familys so that no row index runs past the
     * last group.
     */
    open fun totalRowCount(): Int {
        return 0
    }

    //region base table stuff
    override fun getRowCount(): Int {
        return totalRowCount()
    }

    override fun getColumnCount(): Int {
        return headers.size - 1
    }

    override fun getItem(row: Int, column: Int): Any? {
        return null
    }

    override fun getItemId(row: Int, column: Int): Long {
        return 0
    }

    // View types: 0 first header, 1 header, 2 first body, 3 body, 4 family
    override fun getView(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {

        var v: View

        // Header cells are routed first and separator rows next, so getDevice is only reached for
        // item rows.
        when (getItemViewType(row, column)) {

            0 -> v = getFirstHeader(row, column, convertView, parent)

            1 -> v = getHeader(row, column, convertView, parent)

            2 -> v = getFirstBody(row, column, convertView, parent)

            3 -> v = getBody(row, column, convertView, parent)

            4 -> v = getFamilyView(row, column, convertView, parent)

            else -> throw RuntimeException("wtf?")
        }

        return v
    }

    private fun getFirstHeader(row: Int, column: Int, _convertView: View?, parent: ViewGroup): View {

        var convertView: View? = _convertView
        // A recycled view is reused as it is, and only its text is rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inspection_summary_item_table_header_first, parent, false)
        }
        val view = convertView!!

        // if item type is change, subView should re-find
        val tv = convertView.findViewById<View>(R.id.table_item_text) as TextView
        tv.text = headers[0]

        return view
    }

    open fun getHeader(row: Int, column: Int, _convertView: View?, parent: ViewGroup): View {

        var convertView: View? = _convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_header, parent, false)
        }
        val view = convertView!!

        // if item type is change, subView should re-find
        val tv = convertView.findViewById<View>(R.id.table_item_text) as TextView
        tv.text = headers[column + 1]

        return view
    }

    open fun getFirstBody(row: Int, column: Int, _convertView: View?, parent: ViewGroup): View {

        var convertView: View? = _convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_first, parent, false)
        }
        val view = convertView!!

        // if item type is change, subView should re-find
        val tv = convertView.findViewById<View>(R.id.table_item_text) as TextView
        tv.text = getDevice(row).data[column + 1]

        return view
    }

    private fun getBody(row: Int, column: Int, _convertView: View?, parent: ViewGroup): View {

        var convertView: View? = _convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table, parent, false)
        }
        val view = convertView!!

        var text = getDevice(row).data[column + 1]

        // if item type is change, subView should re-find
        val tv = convertView.findViewById<View>(R.id.table_item_text) as TextView
        // getReadingValue appends FAIL to failing readings. For example, 0.5+FAIL is shown as 0.5+
        // in bold inside a red border.
        if (text.endsWith("FAIL")){
            view.background = ContextCompat.getDrawable(context, R.drawable.inspection_border_red)
            tv.setTypeface(null, Typeface.BOLD)
            text = text.removeSuffix("FAIL")
        }else{
            tv.setTypeface(null, Typeface.NORMAL)
            view.background = null
        }
        tv.text = text

        return view
    }

    /**
     * The separator view gets no text, and its grey comes from getBackgroundResId.
     */
    private fun getFamilyView(row: Int, column: Int, _convertView: View?, parent: ViewGroup): View {

        var convertView: View? = _convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_family, parent, false)
        }
        val view = convertView!!

        return view
    }

    override fun getWidth(column: Int): Int {

        return widths[column + 1]
    }

    override fun getHeight(row: Int): Int {

        val height: Float

        // getDimension returns pixels, and toInt truncates the fraction.
        if (row == -1) {
            height = context.resources.getDimension(R.dimen.dimen_124dp)
        } else if (isFamily(row)) {
            height = context.resources.getDimension(R.dimen.dimen_10dp)
        } else {
            height = context.resources.getDimension(R.dimen.dimen_65dp)
        }

        return height.toInt()
    }

    override fun getItemViewType(row: Int, column: Int): Int {

        // Type 3 (body) is the fallback. The family check comes before the column -1 check, so the
        // fixed-column cell of a separator row is also type 4.
        var type = 3

        if (row == -1 && column == -1) {
            type = 0
        } else if (row == -1) {
            type = 1
        } else if (isFamily(row)) {
            type = 4
        } else if (column == -1) {
            type = 2
        }

        return type
    }

    override fun getViewTypeCount(): Int {
        return 5
    }

    open fun isFamily(row: Int): Boolean {
        // The walk subtracts each group's rows until len reaches zero or below. Only a row that
        // lands exactly on zero starts a group. With sizes [2,3], rows 0 and 3 are separators. Row
        // 4 goes 4→1→-3, so it is an item row. Negative rows skip the loop and return false.
        var i = 0
        var len = row
        while (len > 0) {
            len -= familys[i].size() + 1
            i++
        }
        return len == 0
    }

    private fun getFamily(row: Int): TableGroup {
        var i = 0
        var len = row
        while (len >= 0) {
            len -= familys[i].size() + 1
            i++
        }

        i--
        return familys[i]
    }

    fun getDevice(row: Int): SummaryData {
        // This must be called only for item rows. After the walk, len is negative, and len + size
        // is the item's index in its group. With sizes [2,3], row 4 goes 4→1→-3, which gives group
        // 1 and index -3+3=0.
        var i = 0
        var len = row
        while (len >= 0) {
            len -= familys[i].size() + 1
            i++
        }

        i--
        return familys[i][len + familys[i].size()]
    }

    override fun getBackgroundHighlightResId(row: Int, column: Int): Int {
        return R.color.transparent
    }

    override fun getBackgroundResId(row: Int, column: Int): Int {
        if (getItemViewType(row, column) == 4)
            return R.color.gray_light
        else
            return R.color.transparent
    }

    override fun isRowSelectable(row: Int): Boolean {
        var selectable = true

        if (isFamily(row)) {
            selectable = false
        }

        return selectable
    }
    //endregion

    open fun addFamilyData(){

    }

    fun getReadingValue(key: String, mapData: Map<String, TestResultRecord?>?): String {
        // NA is returned when the map is null or has no entry for the key.
        var result = NOT_APPLICABLE
        var suffix = ""
        if (mapData != null) {
            if (mapData.containsKey(key)) {
                val trr = mapData[key]!!
                // Only the first reading of the record is formatted.
                result = HudsonMeasurementDetail.getHudsonReading(context, trr.readings[0], trr.testConfiguration.testMode, false)
                // For continuity tests, group3 values 512, 0 and 256 append ±, + and −. Any other
                // value appends nothing.
                if(trr.testConfiguration.testMode==FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY.value){
                    if (trr.testConfiguration.testModeSetup.group3==512){
                        result += "±"
                    }else if (trr.testConfiguration.testModeSetup.group3==0){
                        result += "+"
                    }else if (trr.testConfiguration.testModeSetup.group3==256){
                        result += "−"
                    }

                }
                // The marker goes after any sign, so getBody can strip it with removeSuffix.
                if (trr.testResultStatus == TestResultStatus.FAIL) suffix="FAIL"
            }
        }
        return result+suffix
    }
}
