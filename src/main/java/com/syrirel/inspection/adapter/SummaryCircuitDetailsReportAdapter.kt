/*
 * Builds the data behind a summary table of inspected circuits, with one row per circuit followed
 * by rows for that circuit's test points. The constructor picks one of two column sets from the
 * inspection flag: 30 columns for UK electrical inspections, 18 otherwise. setData turns circuits,
 * test points, a characteristics lookup and reading maps into CircuitData rows, then gathers each
 * circuit and its test points into one TableGroup in familys. The inherited table machinery then
 * reads familys, dataRowCount, headers and widths back through getFirstBody, getHeight and
 * totalRowCount. The order of each header list must match the order of the matching CircuitData
 * constructor's data array, because columns are read by index.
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
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.InspectionTestPoint
import com.google.common.collect.LinkedListMultimap

class SummaryCircuitDetailsReportAdapter(val context: Context, private val isElectricalUKInspection : Boolean): SummaryTableAdapterParent(context) {
    /**
     * Counts every circuit row and test point row across all groups, but not the groups
     * themselves; setData resets it before refilling.
     */
    private var dataRowCount = 0
    init {
        // Header position i names data[i] of a row, so adding, removing or moving a header needs
        // the same change in addDataToMap and in the CircuitData constructor it calls.
        headers = when{
            isElectricalUKInspection ->{ ArrayList( arrayListOf(context.getString(R.string.circuit_number_description), context.getString(R.string.circuit_types_indication),
                    context.getString(R.string.type_of_wiring), context.getString(R.string.number_of_points_served),
                    context.getString(R.string.live_mm), context.getString(R.string.cpc_mm),
                    context.getString(R.string.max_disconnect_time), context.getString(R.string.bs_en),
                    context.getString(R.string.type),context.getString(R.string.rating),
                    context.getString(R.string.short_circuit),context.getString(R.string.delta_n),
                    context.getString(R.string.max_permitted), context.getString(R.string.live_to_live) ,
                    context.getString(R.string.live_to_neutral) ,context.getString(R.string.live_to_earth),
                    context.getString(R.string.neutral_to_earth),context.getString(R.string.r1_line),
                    context.getString(R.string.rn_neutral),context.getString(R.string.r2_cpc),
                    context.getString(R.string.r1_plus_r2),context.getString(R.string.continuty_r2),
                    context.getString(R.string.loop_test_zs),context.getString(R.string.loop_test_ze),
                    context.getString(R.string.loop_test_zmax),context.getString(R.string.i_delta_n),
                    context.getString(R.string.five_i_delta_n),context.getString(R.string.voltage),
                    context.getString(R.string.phase_rotation),context.getString(R.string.earth_resistance)) )
            }
            else -> ArrayList (arrayListOf( context.getString(R.string.circuit_number_description), context.getString(R.string.location),
                    context.getString(R.string.line_cable), context.getString(R.string.fuse),
                    context.getString(R.string.rcd), context.getString(R.string.live_to_live),
                    context.getString(R.string.live_to_neutral), context.getString(R.string.live_to_earth),
                    context.getString(R.string.neutral_to_earth), context.getString(R.string.continuty),
                    context.getString(R.string.loop_test_zs), context.getString(R.string.loop_test_ze),
                    context.getString(R.string.loop_test_zmax), context.getString(R.string.i_delta_n),
                    context.getString(R.string.five_i_delta_n), context.getString(R.string.voltage),
                    context.getString(R.string.phase_rotation), context.getString(R.string.earth_resistance)))
        }
        // Every column gets the 80dp width except index 0, the reference column, which is widened
        // to 130dp because it holds the reference plus a description.
        widths = ArrayList(headers.size)
        for (i in 0 until headers.size)
            widths.add(context.resources.getDimension(R.dimen.dimen_80dp).toInt())
        widths.set(0, context.resources.getDimension(R.dimen.dimen_130dp).toInt())
        addFamilyData()

    }

    override fun addFamilyData() {
        super.addFamilyData()
    }

    override fun getFirstBody(row: Int, column: Int, convertView: View?, parent: ViewGroup): View {
        // The view may be recycled, so both branches below set the drawable state explicitly.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.inspections_summary_item_table_first, parent, false);
        val text = view.findViewById<View>(R.id.table_item_text) as TextView
        val device = getDevice(row) as CircuitData
        // The column is shifted by one, so column -1 reads data[0], the reference text.
        text.text = device.data[column + 1]

        if (device.isTestPoint)
        {
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_inspection_test_point,0,0,0)
            text.compoundDrawablePadding = context.resources.getDimension(R.dimen.dimen_5dp).toInt()
        }
        else
        {
            // Clearing the icon here stops a recycled view from a test point row keeping the test
            // point icon on a circuit row.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        }

        return view


    }

    fun setData(circuitList: List<Circuit>, testPointList: List<InspectionTestPoint>,
                characteristicsMap: HashMap<String,String>, mapList: Map<String, Map<String, TestResultRecord?>?>?) {

        // Replaces all previous groups and resets the row count, so calling setData again rebuilds
        // the table instead of appending to it.
        familys = ArrayList<TableGroup>()
        dataRowCount = 0
        // LinkedListMultimap keeps keys in first-insertion order, so groups come out in the order
        // of circuitList, and each circuit's test points stay right after it.
        val dataGrouping = LinkedListMultimap.create<String, CircuitData>()
        for(circuit in circuitList)
        {
            val objectId = circuit.circuitId
            val refrenceNo: String = getCircuitReference(circuit, characteristicsMap)
            val circuitType = getCircuitType(circuit)
            // Readings for the circuit row come from the map keyed by circuitId; a test point row
            // further down uses the map keyed by its own testpointId.
            val map = mapList?.get(circuit.circuitId)

            addDataToMap(dataGrouping, objectId, refrenceNo, circuitType, false, characteristicsMap, map, circuit)
            dataRowCount++

            for(testPoint in testPointList)
            {
                if(testPoint.objectId == objectId)
                {
                    // A null referenceNum throws here. The adminDesc text is appended as it is,
                    // unlike the circuit description, which goes through characteristicsMap.
                    var referenceNUm: String = testPoint.referenceNum!!
                    if(testPoint.adminDesc != null &&
                            testPoint.adminDesc!!.length > 0)
                    {
                        referenceNUm = testPoint.referenceNum + " : " + testPoint.adminDesc
                    }
                    val testPointMap = mapList?.get(testPoint.testpointId)
                    // A test point row is filled from its parent circuit, but every circuit
                    // property becomes NOT_APPLICABLE through getValue, so only its reference and
                    // readings differ.
                    addDataToMap(dataGrouping, testPoint.objectId as String, referenceNUm, NOT_APPLICABLE, true, characteristicsMap, testPointMap, circuit)
                    dataRowCount++
                }

            }
        }

        // Example: circuit A with two test points and circuit B with none give groups [A, A1, A2]
        // and [B]. Two circuits sharing a circuitId would fall into the same group.
        for (key in dataGrouping.keySet())
        {
            var tg: TableGroup = TableGroup();
            tg.list.addAll(dataGrouping.get(key))
            familys.add(tg)
        }
    }

    override fun totalRowCount(): Int {
       // Each group adds one extra row, the thin separator row, on top of its data rows. For the
       // example above this gives 2 + 4 = 6.
       return familys.size + dataRowCount
    }

    /**
     * Treats the key as a characteristics id and returns its display text. It returns an empty
     * string when the key is null, empty or missing from the map, and NOT_APPLICABLE for every
     * test point row whatever the key.
     */
    private fun getValue(key: String?, characteristicsMap: HashMap<String, String>, isTestPoint: Boolean) : String
    {
        return when{
            isTestPoint -> NOT_APPLICABLE
            key != null && !TextUtils.isEmpty(key) && characteristicsMap.containsKey(key) -> {
                characteristicsMap.get(key)!!
            }
            else -> ""
        }
    }
    private fun addDataToMap(dataGrouping: LinkedListMultimap<String, CircuitData>, objectId: String?, refrenceNo: String,
                             circuitType: String, isTestPoint: Boolean, characteristicsMap: HashMap<String, String>,
                             map: Map<String, TestResultRecord?>?, circuit: Circuit) {
        // Arguments are positional and become the data array in this exact order, matching the
        // chosen header list. The reading labels are used as keys into the record map handed over
        // by the caller.
        if(isElectricalUKInspection)
        {
            // This 31-argument call selects the UK constructor of CircuitData.
            dataGrouping.put(objectId,
                CircuitData(
                    isTestPoint, refrenceNo, circuitType,
                    getValue(circuit.wiringType,characteristicsMap, isTestPoint),
                    getValue(circuit.pointsServed, isTestPoint),
                    getValue(circuit.liveWireArea,characteristicsMap, isTestPoint),
                    getValue(circuit.cpcArea,characteristicsMap, isTestPoint),
                    getValue(circuit.disconnectTime,characteristicsMap, isTestPoint),
                    getValue(circuit.BS_EN,characteristicsMap, isTestPoint),
                    getValue(circuit.rcdType, isTestPoint),
                    getValue(circuit.rating,characteristicsMap, isTestPoint),
                    getValue(circuit.shortCircuitCap, isTestPoint),
                    getValue(circuit.IdeltaN,characteristicsMap, isTestPoint),
                    getValue(circuit.maxPermZS, isTestPoint),
                    getReadingValue("Live/Live" , map),
                    getReadingValue("Live/Neutral" ,map),
                    getReadingValue("Live/Earth",map),
                    getReadingValue("Neutral/Earth",map),
                    getReadingValue("r1",map),
                    getReadingValue("rn",map),
                    getReadingValue("r2",map),
                    getReadingValue("R1+R2",map),
                    getReadingValue("R2",map),
                    getReadingValue("Zs",map),
                    getReadingValue("Ze",map),
                    getReadingValue("Zmax",map),
                    getReadingValue("I\u2206N",map),
                    getReadingValue("5 x I\u2206N", map),
                    getReadingValue("Voltage",map),
                    getReadingValue("Phase rotation",map) ,
                    getReadingValue("Earth resistance (RE)",map)
                )
            )
        }
        else
        {
            // This 19-argument call selects the shorter constructor with its 18 data values.
            dataGrouping.put(objectId,
                CircuitData(
                    isTestPoint, refrenceNo,
                    getValue(circuit.location,isTestPoint),
                    getValue(circuit.linecable,characteristicsMap, isTestPoint),
                    getValue(circuit.fuse,characteristicsMap, isTestPoint),
                    getValue(circuit.rcd,characteristicsMap, isTestPoint),
                    getReadingValue("Live/Live" , map),
                    getReadingValue("Live/Neutral" ,map),
                    getReadingValue("Live/Earth",map),
                    getReadingValue("Neutral/Earth",map),
                    getReadingValue("(\u2126)",map),
                    getReadingValue("Zs",map),
                    getReadingValue("Ze",map),
                    getReadingValue("Zmax",map),
                    getReadingValue("I\u2206N",map),
                    getReadingValue("5 x I\u2206N", map),
                    getReadingValue("Voltage",map),
                    getReadingValue("Phase rotation",map) ,
                    getReadingValue("Earth resistance (RE)",map)
                )
            )
        }

    }


    /**
     * Unlike the overload above, the value is shown raw, with no characteristics lookup. It is
     * used for free-text fields such as location, points served and RCD type.
     */
    private fun getValue(value: String?, isTestPoint: Boolean) : String {

        return when{
            isTestPoint -> NOT_APPLICABLE
            value != null && !value.isEmpty() -> value
            else -> ""
        }
    }

    override fun getHeight(row: Int): Int {
        // Row -1 is the header row at 143dp, group separator rows are 5dp, and data rows are 65dp.
        val h: Float = when {
            row == -1 -> context.resources.getDimension(R.dimen.dimen_143dp)
            isFamily(row) -> context.resources.getDimension(R.dimen.dimen_5dp)
            else -> context.resources.getDimension(R.dimen.dimen_65dp)
        }
        return h.toInt()

    }

    private fun getCircuitReference(circuit: Circuit, characteristicsMap: HashMap<String, String>) : String
    {
        // A null referenceNum throws. If circuitDesc is set but missing from characteristicsMap,
        // the result still ends with the separator, for example "C1 : ". When it is found, for
        // example "k" mapping to "Lighting", the result is "C1 : Lighting".
        var referenceNUm: String = circuit.referenceNum!!
        if(circuit.circuitDesc != null &&
                circuit.circuitDesc!!.length > 0)
        {
            referenceNUm = circuit.referenceNum + " : " + characteristicsMap[circuit.circuitDesc!!].orEmpty()
        }
        return referenceNUm
    }

    private fun getCircuitType(circuit: Circuit) : String
    {
        // Only the exact string "Final_Circuit" gives CIRCUIT_TYPE_F; null or any other value,
        // including a different letter case, gives CIRCUIT_TYPE_D.
        return  if (circuit.circuitType == "Final_Circuit" )
            CIRCUIT_TYPE_F else CIRCUIT_TYPE_D
    }
    /**
     * Because isTestPoint is the only primary constructor property, the generated equals and
     * hashCode compare only that flag and ignore the data array.
     */
    data class CircuitData(val isTestPoint : Boolean) : SummaryData()
    {
        /**
         * This constructor builds the 18 values for the non-UK column layout, in header order.
         */
        constructor(isTestPoint: Boolean, circuitDesc: String ,location: String ,lineCable: String ,fuse: String ,
                    rcd: String ,l_l: String ,l_n: String ,l_e: String ,n_e: String ,
                    line: String ,zs: String ,ze: String ,zMax: String ,
                    current: String ,current5: String ,voltage: String ,
                    phaseRotation: String ,re: String ) :this(isTestPoint){
            this.data = arrayOf(

                circuitDesc, location, lineCable, fuse, rcd, l_l, l_n, l_e, n_e,
                    line, zs, ze, zMax, current, current5, voltage, phaseRotation, re
            )
        }
        /**
         * This constructor builds the 30 values for the UK layout. It is told apart from the other
         * only by its argument count.
         */
        constructor(isTestPoint: Boolean, circuitDesc: String ,circuitType: String ,typeOfWiring: String ,pointsServed: String
                    ,liveArea: String ,cpcArea: String ,disconnectionTime: String, bsEn: String ,type: String
                    ,rating: String ,shortCircuitCapacity: String ,rcd: String ,maxPermittedZs: String ,l_l: String ,l_n: String ,l_e: String ,n_e: String ,line: String
                    ,neutral: String ,cpc: String ,r1r2: String ,r2: String ,zs: String ,ze: String
                    ,zMax: String ,current: String ,current5: String ,voltage: String ,phaseRotation: String
                    ,re: String ) :this(isTestPoint){
            this.data = arrayOf(

                circuitDesc, circuitType, typeOfWiring, pointsServed, liveArea,cpcArea, disconnectionTime, bsEn, type, rating,shortCircuitCapacity,
                rcd, maxPermittedZs, l_l, l_n, l_e, n_e, line, neutral, cpc, r1r2, r2, zs,
                ze, zMax, current, current5, voltage, phaseRotation, re
            )
        }
    }

}
