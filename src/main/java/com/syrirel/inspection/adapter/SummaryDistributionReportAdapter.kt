/*
 * Shows a two-column test and result table for one set of readings, listing only tests whose value
 * is not NOT_APPLICABLE. The init block sets headers and widths, then addFamilyData creates the
 * single group that setData fills. totalRowCount and getHeight describe that one group and its
 * rows.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.TestResultRecord

class SummaryDistributionReportAdapter(val context: Context, private val isElectricalUKInspection: Boolean) : SummaryTableAdapterParent(context) {
    /**
     * Rows in the single group, copied from its size at the end of setData.
     */
    private var dataRowCount = 0

    init {
        headers = arrayListOf(context.getString(R.string.test), context.getString(R.string.test_results))

        val displayMetrics = context.resources.displayMetrics
        // Converts the pixel width to density-independent units, e.g. 1080 px at density 3 gives
        // 360, so the widths become 120 and 180.
        val screenWidth = (displayMetrics.widthPixels  / displayMetrics.density).toInt()
        widths = arrayListOf(screenWidth/3, screenWidth/2)
        addFamilyData()
    }

    override fun addFamilyData() {
        super.addFamilyData()
        // Replaces whatever the parent set with one empty group, which setData writes into at
        // index 0.
        familys = arrayListOf(TableGroup())
    }

    fun setData(mapList: Map<String, TestResultRecord?>?) {
        // A LinkedHashMap keeps insertion order, so rows appear in the order listed here; the keys
        // are the test type names looked up in the reading map.
        val typeDesc = LinkedHashMap<String, String>()
        typeDesc["Live/Live"] = context.getString(R.string.live_to_live)
        typeDesc["Live/Neutral"] = context.getString(R.string.live_to_neutral)
        typeDesc["Live/Earth"] = context.getString(R.string.live_to_earth)
        typeDesc["Neutral/Earth"] = context.getString(R.string.neutral_to_earth)
        if(isElectricalUKInspection) {
            typeDesc["r1"] = context.getString(R.string.r1_line)
            typeDesc["rn"] = context.getString(R.string.rn_neutral)
            typeDesc["r2"] = context.getString(R.string.r2_cpc)
            typeDesc["R1+R2"] = context.getString(R.string.r1_plus_r2)
            typeDesc["R2"] = context.getString(R.string.continuty_r2)
        }else{
            // Non-UK inspections have one continuity reading instead of the five UK ones.
            typeDesc["(\u2126)"] = context.getString(R.string.continuty)
        }
        typeDesc["Zs"] = context.getString(R.string.loop_test_zs)
        typeDesc["Ze"] = context.getString(R.string.loop_test_ze)
        typeDesc["Zmax"] = context.getString(R.string.loop_test_zmax)
        typeDesc["I\u2206N"] = context.getString(R.string.i_delta_n)
        typeDesc["5 x I\u2206N"] = context.getString(R.string.five_i_delta_n)
        typeDesc["Voltage"] = context.getString(R.string.voltage)
        typeDesc["Phase rotation"] = context.getString(R.string.phase_rotation)
        typeDesc["Earth resistance (RE)"] = context.getString(R.string.earth_resistance)

        for(item in typeDesc) {
            val value = getReadingValue(item.key, mapList)
            // Tests with no applicable value are dropped, so the table can have fewer rows than
            // there are keys.
            if(value != NOT_APPLICABLE) {
                // Rows are appended without clearing the group, so a second call adds to the rows
                // already there.
                familys[0].list.add(DistributionData(item.value, value))
            }
        }
        dataRowCount = familys[0].list.size
    }

    override fun getHeader(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_header_horizantal, parent, false)
        val textView = view.findViewById<TextView>(R.id.table_item_text)

        // Header text comes from index column+1 of headers.
        textView.text = headers[column+1]
        return view
    }

    /**
     * Data rows plus one row for the single group.
     */
    override fun totalRowCount(): Int = dataRowCount+familys.size

    override fun getHeight(row: Int): Int {
        return when {
            row == -1 -> context.resources.getDimension(R.dimen.dimen_65dp).toInt()
            // The group row is a 1dp line, while header and data rows are both 65dp.
            isFamily(row) -> context.resources.getDimension(R.dimen.dimen_1dp).toInt()
            else -> context.resources.getDimension(R.dimen.dimen_65dp).toInt()
        }
    }

    /**
     * Stores the test name and result as the row's two cells through SummaryData.setData.
     */
    class DistributionData(val testType:String, val testResult:String) : SummaryData() {
        init {
            setData(testType, testResult)
        }
    }
}
