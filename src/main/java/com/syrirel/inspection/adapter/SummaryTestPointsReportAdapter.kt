/*
 * Builds the rows and column layout of a summary table of inspection test points, on top of
 * SummaryTableAdapterParent. The constructor picks one of two header sets, 30 columns for a UK
 * electrical inspection or 14 otherwise, and sets a width for each column. setData then turns each
 * InspectionTestPoint into a TestPointData whose data array lines up with those headers. It groups
 * them by objectId into TableGroup entries in familys. totalRowCount and getHeight count and size
 * one thin row per group plus one row per test point, using familys and dataRowCount as filled by
 * setData.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.TestResultRecord
import com.syrirel.inspection.database.InspectionTestPoint
import com.google.common.collect.LinkedListMultimap

/**
 * Adapter for test point table
 */
class SummaryTestPointsReportAdapter(val context: Context, private val isElectricalUKInspection: Boolean) : SummaryTableAdapterParent(context) {

    /**
     * Store row count of all the data contained in test point table.
     */
    private var dataRowCount = 0

    init {
        if (isElectricalUKInspection) {
            // The header count here must equal the length of the data array that addDataToMap
            // builds for the same flag. For UK that is 30: the description, 12 circuit columns and
            // 17 readings.
            headers = arrayListOf(
                    context.getString(R.string.circuit_number_description),
                    context.getString(R.string.circuit_types_indication),
                    context.getString(R.string.type_of_wiring),
                    context.getString(R.string.number_of_points_served),
                    context.getString(R.string.live_mm),
                    context.getString(R.string.cpc_mm),
                    context.getString(R.string.max_disconnect_time),
                    context.getString(R.string.bs_en),
                    context.getString(R.string.type),
                    context.getString(R.string.rating),
                    context.getString(R.string.short_circuit),
                    context.getString(R.string.delta_n),
                    context.getString(R.string.max_permitted),
                    context.getString(R.string.live_to_live),
                    context.getString(R.string.live_to_neutral),
                    context.getString(R.string.live_to_earth),
                    context.getString(R.string.neutral_to_earth),
                    context.getString(R.string.r1_line),
                    context.getString(R.string.rn_neutral),
                    context.getString(R.string.r2_cpc),
                    context.getString(R.string.r1_plus_r2),
                    context.getString(R.string.continuty_r2),
                    context.getString(R.string.loop_test_zs),
                    context.getString(R.string.loop_test_ze),
                    context.getString(R.string.loop_test_zmax),
                    context.getString(R.string.i_delta_n),
                    context.getString(R.string.five_i_delta_n),
                    context.getString(R.string.voltage),
                    context.getString(R.string.phase_rotation),
                    context.getString(R.string.earth_resistance)
            )
        } else {
            headers = arrayListOf(
                    context.getString(R.string.test_point_description),
                    context.getString(R.string.live_to_live),
                    context.getString(R.string.live_to_neutral),
                    context.getString(R.string.live_to_earth),
                    context.getString(R.string.neutral_to_earth),
                    context.getString(R.string.continuty),
                    context.getString(R.string.loop_test_zs),
                    context.getString(R.string.loop_test_ze),
                    context.getString(R.string.loop_test_zmax),
                    context.getString(R.string.i_delta_n),
                    context.getString(R.string.five_i_delta_n),
                    context.getString(R.string.voltage),
                    context.getString(R.string.phase_rotation),
                    context.getString(R.string.earth_resistance)
            )
        }

        // Keeps one width per header, 80dp each. Column 0 is then widened to 130dp because it
        // holds the description text.
        widths = ArrayList(headers!!.size)
        for (i in headers!!.indices) {
            widths!!.add(context.resources.getDimension(R.dimen.dimen_80dp).toInt())
        }
        widths!![0] = context.resources.getDimension(R.dimen.dimen_130dp).toInt()

        addFamilyData()
    }

    override fun addFamilyData() {

        super.addFamilyData()

    }

    override fun getFirstBody(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.inspections_summary_item_table_first, parent, false)
        }
        // A recycled convertView is reused as is, so only the text and drawables are reset below.
        val textView = convertView!!.findViewById<TextView>(R.id.table_item_text)
        val data = getDevice(row) as TestPointData
        // The data array is read at column + 1, so a column of -1 shows entry 0, the description,
        // and column 0 shows the first reading.
        textView.text = data.data[column + 1]
        // Clears any compound drawables, since a reused view may still carry them from an earlier
        // bind.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        return convertView
    }

    fun setData(testPointList: List<InspectionTestPoint>, characteristicsMap: HashMap<String, String>, readingsMap: Map<String, Map<String, TestResultRecord?>?>?) {
        // familys is replaced and dataRowCount is reset on each call.
        dataRowCount = 0
        // Replacing familys and zeroing the count means a second call rebuilds the table instead
        // of appending to it.
        familys = ArrayList()
        // LinkedListMultimap keeps keys in order of first insertion and values in insertion order,
        // so groups and rows follow testPointList order.
        val dataGrouping = LinkedListMultimap.create<String, TestPointData>()

        for (testPoint in testPointList) {
            // For example, referenceNum "C1" with adminDesc "Kitchen" gives "C1 : Kitchen". A null
            // or empty adminDesc leaves just "C1".
            var name = testPoint.referenceNum!!
            if (testPoint.adminDesc != null && testPoint.adminDesc!!.isNotEmpty()) {
                name = testPoint.referenceNum + " : " + testPoint.adminDesc
            }
            // Rows are grouped under the test point's objectId, while readings are looked up by
            // testpointId. A null outer map or a missing id passes null readings on.
            addDataToMap(dataGrouping, testPoint.objectId!!, name, NOT_APPLICABLE, true, characteristicsMap, readingsMap?.get(testPoint.testpointId))
            // Counts one table row per test point, separate from the group rows that familys adds.
            dataRowCount++
        }

        // Adding grouped data(circuits and test points grouping) to final array
        for (circuitId in dataGrouping.keySet()!!) {
            // Each distinct objectId becomes one TableGroup holding its rows in insertion order.
            val tableGroup = TableGroup()
            tableGroup.list.addAll(dataGrouping.get(circuitId))
            familys!!.add(tableGroup)
        }
    }

    override fun totalRowCount(): Int {
        // Each group adds one row of its own on top of its test-point rows. For example, 3 test
        // points under 2 objectIds give 2 + 3 = 5 rows.
        return familys!!.size + dataRowCount
    }

    /**
     * Retrieve characteristic value from map
     *
     * @param getTag Field for get
     * @param isTestPoint If item is test point then return NOT Applicable
     * @return String inspection characteristic value
     */
    private fun getValue(getTag: String?, characteristicsMap: HashMap<String, String>, isTestPoint: Boolean): String {

        // A test point always gets NOT_APPLICABLE. Otherwise a null, empty or unknown tag yields
        // an empty string, and a known tag yields its mapped value.
        return if (isTestPoint) {
            NOT_APPLICABLE
        } else {
            if (getTag != null && !TextUtils.isEmpty(getTag) && characteristicsMap.containsKey(getTag)) {
                characteristicsMap[getTag]!!
            } else {
                ""
            }
        }
    }

    private fun addDataToMap(dataGrouping: LinkedListMultimap<String, TestPointData>, testPointId: String, circuitDesc: String, circuitType: String, isTestPoint: Boolean, characteristicsMap: HashMap<String, String>?, readingsMap: Map<String, TestResultRecord?>?) {
        // Passes 17 reading labels, which selects the 19-parameter TestPointData constructor.
        // Their order must match the UK headers after the 12 circuit columns. Labels differing
        // only in case, such as "r2" and "R2", are distinct strings.
        if (isElectricalUKInspection) {
            dataGrouping.put(testPointId, TestPointData(isTestPoint, circuitDesc,
                    getReadingValue("Live/Live", readingsMap),
                    getReadingValue("Live/Neutral", readingsMap),
                    getReadingValue("Live/Earth", readingsMap),
                    getReadingValue("Neutral/Earth", readingsMap),
                    getReadingValue("r1", readingsMap),
                    getReadingValue("rn", readingsMap),
                    getReadingValue("r2", readingsMap),
                    getReadingValue("R1+R2", readingsMap),
                    getReadingValue("R2", readingsMap),
                    getReadingValue("Zs", readingsMap),
                    getReadingValue("Ze", readingsMap),
                    getReadingValue("Zmax", readingsMap),
                    getReadingValue("I\u2206N", readingsMap),
                    getReadingValue("5 x I\u2206N", readingsMap),
                    getReadingValue("Voltage", readingsMap),
                    getReadingValue("Phase rotation", readingsMap),
                    getReadingValue("Earth resistance (RE)", readingsMap)))
        } else {
            // Passes 13 reading labels, which selects the 15-parameter constructor and gives 14
            // entries, matching the 14 non-UK headers in order.
            dataGrouping.put(testPointId, TestPointData(isTestPoint, circuitDesc,
                    getReadingValue("Live/Live", readingsMap),
                    getReadingValue("Live/Neutral", readingsMap),
                    getReadingValue("Live/Earth", readingsMap),
                    getReadingValue("Neutral/Earth", readingsMap),
                    getReadingValue("(\u2126)", readingsMap),
                    getReadingValue("Zs", readingsMap),
                    getReadingValue("Ze", readingsMap),
                    getReadingValue("Zmax", readingsMap),
                    getReadingValue("I\u2206N", readingsMap),
                    getReadingValue("5 x I\u2206N", readingsMap),
                    getReadingValue("Voltage", readingsMap),
                    getReadingValue("Phase rotation", readingsMap),
                    getReadingValue("Earth resistance (RE)", readingsMap)))
        }
    }

    override fun getHeight(row: Int): Int {
        // Row -1 gets the 143dp header height, group rows a 5dp separator height, and test-point
        // rows 65dp.
        return if (row == -1) {
            context.resources.getDimension(R.dimen.dimen_143dp).toInt()
        } else {
            if (isFamily(row)) {
                context.resources.getDimension(R.dimen.dimen_5dp).toInt()
            } else {
                context.resources.getDimension(R.dimen.dimen_65dp).toInt()
            }
        }
    }

    /**
     * Data for test point
     */
    data class TestPointData(val isTestPoint: Boolean) : SummaryData() {

        /**
         * Stores the description and 13 readings in header order for the non-UK table, 14 entries
         * in all.
         */
        constructor(isTestPoint: Boolean, circuitDesc: String, l_l: String, l_n: String, l_e: String, n_e: String, line: String, zs: String, ze: String, zMax: String, current: String, current5: String, voltage: String, phaseRotation: String, re: String) : this(isTestPoint) {
            data = arrayOf(circuitDesc, l_l, l_n, l_e, n_e, line, zs, ze, zMax, current, current5, voltage, phaseRotation, re)
        }

        /**
         * Builds 30 entries, one per UK header. A test point has no circuit, so the 12
         * circuit-schedule columns hold "NA". equals and hashCode use only isTestPoint, because
         * data is not a primary-constructor property.
         */
        constructor(isTestPoint: Boolean, circuitDesc: String, l_l: String, l_n: String, l_e: String, n_e: String, line: String, neutral: String, cpc: String, r1r2: String, r2: String, zs: String, ze: String, zMax: String, current: String, current5: String, voltage: String, phaseRotation: String, re: String) : this(isTestPoint) {
            data = arrayOf(circuitDesc, *Array(12) { "NA" }, l_l, l_n, l_e, n_e, line, neutral, cpc, r1r2, r2, zs, ze, zMax, current, current5, voltage, phaseRotation, re)
        }
    }

}
