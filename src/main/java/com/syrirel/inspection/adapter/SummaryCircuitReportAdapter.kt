/*
 * Feeds a summary table with one row per circuit and one row per test point attached to it, each
 * row showing that object's measured readings. The constructor picks the column set from the UK
 * flag, and that set must match the reading set addDataToMap builds so headers and cells line up.
 * setData groups rows by circuit id, so each circuit and its test points form one TableGroup, and
 * it counts data rows for totalRowCount. getFirstBody and getHeight then render rows from those
 * groups, and test point rows get an icon.
 */
package com.syrirel.inspection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrirel.deviceApp.R
import com.syrirel.fluketools.database.TestResultRecord
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.InspectionTestPoint
import com.google.common.collect.LinkedListMultimap

class SummaryCircuitReportAdapter(val context: Context, private val isElectricalUKInspection: Boolean) : SummaryTableAdapterParent(context) {
    /**
     * Number of circuit and test point rows added by the last setData call; group rows are counted
     * separately in totalRowCount.
     */
    private var dataRowCount = 0

    init {
        if (isElectricalUKInspection) {
            // UK layout: 18 columns, the description plus 17 readings, with continuity split into
            // r1, rn, r2, R1+R2 and R2.
            headers =arrayListOf(
                    context.getString(R.string.circuit_number_description),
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
                    context.getString(R.string.earth_resistance))
        } else {
            // Non-UK layout: 14 columns, with one combined continuity column.
            headers = arrayListOf(context.getString(R.string.circuit_number_description),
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
                    context.getString(R.string.earth_resistance))
        }
        // Every column starts at the 80dp dimension converted to pixels, and the list is sized to
        // the headers so each header has a width.
        widths = MutableList(headers.size) {context.resources.getDimension(R.dimen.dimen_80dp).toInt()}
        widths[0] = context.resources.getDimension(R.dimen.dimen_130dp).toInt() //first column is wider
        addFamilyData()
    }

    override fun addFamilyData() {
        super.addFamilyData()
        
    }

    fun setData(circuitList: List<Circuit>,testPointList: List<InspectionTestPoint>, characteristicsMap: HashMap<String, String>, mapList: Map<String, Map<String,TestResultRecord?>?>?){
        // Starts from an empty group list and a zero count, so each call replaces the previous
        // rows rather than adding to them.
        familys = ArrayList<TableGroup>()
        dataRowCount = 0

        // A LinkedListMultimap keeps each key's values in insertion order and its keySet in
        // first-insertion order, so a circuit row stays ahead of its test points and groups follow
        // circuitList order.
        val dataGrouping = LinkedListMultimap.create<String, CircuitData>()

        circuitList.forEach {circuit ->
            val circuitDesc = getCircuitReference(circuit, characteristicsMap)
            // Circuit readings are looked up by circuitId; a null mapList or a missing id passes
            // null on to getReadingValue.
            addDataToMap(dataGrouping, circuit.circuitId, circuitDesc, false, mapList?.get(circuit.circuitId))
            dataRowCount++

            testPointList.forEach {testPoint ->
                if(testPoint.objectId == circuit.circuitId) {
                    // referenceNum must be non-null or this throws; with an admin text, e.g. "TP2"
                    // and "Boiler", the label becomes "TP2 : Boiler".
                    var desc = testPoint.referenceNum!!
                    if (testPoint.adminDesc != null && testPoint.adminDesc!!.isNotEmpty()) {
                        desc = "${testPoint.referenceNum} : ${testPoint.adminDesc}"
                    }
                    // Keyed by objectId, which equals the circuit id here, so the point joins its
                    // circuit's group, while its readings are looked up by testpointId instead.
                    addDataToMap(dataGrouping, testPoint.objectId as String, desc, true, mapList?.get(testPoint.testpointId))
                    dataRowCount++
                }
            }
        }

        //add data to each family
        for (categoryName in dataGrouping.keySet()) {
            // One group per distinct circuit id; two circuits sharing an id would land in one
            // group.
            val tableGroup = TableGroup().apply { list.addAll(dataGrouping[categoryName]) }
            familys!!.add(tableGroup)
        }
    }


    /**
     * Builds one row from the reading map using fixed test type keys. The UK branch passes 18
     * strings and the other branch 14, which selects the matching CircuitData constructor by
     * argument count. The keys "r2" and "R2" differ only in case and fetch separate readings.
     */
    private fun addDataToMap(dataGrouping: LinkedListMultimap<String, CircuitData>, id: String, circuitDesc: String, isTestPoint: Boolean, mapData: Map<String, TestResultRecord?>?) {
        if(isElectricalUKInspection) {
            dataGrouping.put(id, CircuitData(isTestPoint, circuitDesc,
                    getReadingValue("Live/Live", mapData),
                    getReadingValue("Live/Neutral", mapData),
                    getReadingValue("Live/Earth", mapData),
                    getReadingValue("Neutral/Earth", mapData),
                    getReadingValue("r1", mapData),
                    getReadingValue("rn", mapData),
                    getReadingValue("r2", mapData),
                    getReadingValue("R1+R2", mapData),
                    getReadingValue("R2", mapData),
                    getReadingValue("Zs", mapData),
                    getReadingValue("Ze", mapData),
                    getReadingValue("Zmax", mapData),
                    getReadingValue("I\u2206N", mapData),
                    getReadingValue("5 x I\u2206N", mapData),
                    getReadingValue("Voltage", mapData),
                    getReadingValue("Phase rotation", mapData),
                    getReadingValue("Earth resistance (RE)", mapData)))
        }else {
            dataGrouping.put(id, CircuitData(isTestPoint, circuitDesc,
                    getReadingValue("Live/Live", mapData),
                    getReadingValue("Live/Neutral", mapData),
                    getReadingValue("Live/Earth", mapData),
                    getReadingValue("Neutral/Earth", mapData),
                    getReadingValue("(\u2126)", mapData),
                    getReadingValue("Zs", mapData),
                    getReadingValue("Ze", mapData),
                    getReadingValue("Zmax", mapData),
                    getReadingValue("I\u2206N", mapData),
                    getReadingValue("5 x I\u2206N", mapData),
                    getReadingValue("Voltage", mapData),
                    getReadingValue("Phase rotation", mapData),
                    getReadingValue("Earth resistance (RE)", mapData)))
        }
    }

    /**
     * One row per group plus one per data row; e.g. 2 circuits with 3 test points between them
     * give 2 groups + 5 rows = 7.
     */
    override fun totalRowCount(): Int  = 0 + familys!!.size+dataRowCount

    private fun getCircuitReference(circuit: Circuit, characteristicsMap: HashMap<String, String>): String {
        // referenceNum must be non-null. circuitDesc is used as a key into characteristicsMap, and
        // a missing key yields empty text, e.g. "C1 : ".
        var desc = circuit.referenceNum!!
        if (circuit.circuitDesc != null && circuit.circuitDesc!!.isNotEmpty()) {
            desc = "${circuit.referenceNum} : ${characteristicsMap[circuit.circuitDesc!!].orEmpty()}"
        }
        return desc
    }

    override fun getFirstBody(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_first, parent, false)
        val textView = view.findViewById<TextView>(R.id.table_item_text)
        // setData fills the groups only with CircuitData, which this cast relies on.
        val circuint = getDevice(row) as CircuitData

        // Reads data entry column+1, so the cell index is shifted by one from the column index.
        textView.text = circuint.data[column+1]

        // Views are recycled, so the icon is set or cleared on every bind; otherwise a reused test
        // point view would keep its icon on a circuit row.
        if (circuint.isTestPoint) { // add a testpoint icon
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_inspection_test_point, 0, 0, 0)
            textView.compoundDrawablePadding = context.resources.getDimension(R.dimen.dimen_5dp).toInt()
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        return view
    }

    override fun getHeight(row: Int): Int {
        // Row -1 is the header row and gets the tallest height; group rows act as thin 5dp
        // separators; data rows are 65dp.
        return if (row == -1) {
            context.resources.getDimension(R.dimen.dimen_143dp).toInt()
        } else if (isFamily(row)) {
            context.resources.getDimension(R.dimen.dimen_5dp).toInt()
        } else {
            context.resources.getDimension(R.dimen.dimen_65dp).toInt()
        }
    }

    /**
     * Only isTestPoint is a primary constructor property; the cell texts are stored through
     * SummaryData.setData in the same column order as the headers.
     */
    data class CircuitData(val isTestPoint: Boolean) : SummaryData() {
        /**
         * Non-UK row: description plus 13 readings, matching the 14 non-UK headers.
         */
        constructor(isTestPoint: Boolean, circuitDesc:String, l_l:String, l_n:String, l_e:String, n_e:String, line:String, zs:String, ze:String,
                    zMax:String, current: String, current5: String, voltage:String, phaseRotation:String, re:String): this(isTestPoint) {
            setData(circuitDesc, l_l, l_n, l_e, n_e, line, zs, ze, zMax, current, current5, voltage, phaseRotation, re)

        }

        /**
         * UK row: description plus 17 readings, matching the 18 UK headers.
         */
        constructor(isTestPoint: Boolean, circuitDesc:String, l_l:String, l_n:String, l_e:String, n_e:String, line:String, neutral:String, cpc:String,
                    r1r2:String, r2:String, zs:String, ze:String, zMax:String, current: String, current5: String, voltage:String, phaseRotation:String, re:String): this(isTestPoint) {
            setData(circuitDesc, l_l, l_n, l_e, n_e, line, neutral, cpc, r1r2, r2, zs, ze, zMax, current, current5, voltage, phaseRotation, re)

        }
    }
}
