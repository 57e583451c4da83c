/*
 * Backs a circuit edit form. It holds a Circuit, taken from the screen extras or created for the
 * distribution board, and a display model that the bound views read, and it copies each text edit
 * or picked option into both. At construction it loads the choice lists on the io thread: entries
 * built from enums plus stored organization rows, grouped by type key in a multimap. On the main
 * thread that multimap replaces the field's empty one, and then the subclass hook autoPopulateData
 * runs. populateData matches the circuit's stored ids against those lists and replays the
 * selection handlers. Picking a rating, a disconnection time or a device type recomputes max
 * permitted Zs from three lookup tables filled in init.
 */
package com.syrirel.inspection.viewmodel

import android.database.sqlite.SQLiteDatabase
import android.text.InputType
import android.text.TextUtils
import android.widget.RadioGroup

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.enumarations.BritishStandardEnum
import com.syrirel.inspection.enumarations.CableLineEnum
import com.syrirel.inspection.enumarations.DeltaEnum
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.enumarations.FuseEnum
import com.syrirel.inspection.enumarations.LiveCpcEnum
import com.syrirel.inspection.enumarations.LiveWireAreaEnum
import com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum
import com.syrirel.inspection.enumarations.RCDEnum
import com.syrirel.inspection.enumarations.RatingEnum
import com.syrirel.inspection.enumarations.ReferenceMethodEnum
import com.syrirel.inspection.enumarations.WiringTypeEnum
import com.syrirel.inspection.model.CircuitsDisplayModel
import com.syrirel.inspection.util.InspectionUtil
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.HashBasedTable
import com.google.common.collect.Multimap
import com.google.common.collect.Table

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Constructing requires an extras entry "distribution" holding a DistributionBoard, because the
 * cast to a non-null type throws otherwise. Subclasses implement autoPopulateData, which runs on
 * the main thread once the choice lists are in place.
 */
abstract class CircuitsParentViewModel(activity: BindingActivity<*, *>) : InspectionParentViewModel(activity) {
    /**
     * Only this device type, compared ignoring case, is looked up in the two D tables.
     */
    private val TYPE_D = "D"
    /**
     * The three tables map row device type and column rating id to a max permitted Zs value.
     * InspectionUtil fills them in init. This one serves the disconnection ids in
     * NON_D_TYPE_DISCONNECTION, the next serves MAX_DISCONNECTION_POINT4 for type D, and the last
     * serves MAX_DISCONNECTION_5 for type D.
     */
    private val tableTypeRatingMapNonD: Table<String, String, Float> = HashBasedTable.create<String, String, Float>()
    private val tableTypeRatingMapD: Table<String, String, Float> = HashBasedTable.create<String, String, Float>()
    private val tableTypeRatingMapD5s: Table<String, String, Float> = HashBasedTable.create<String, String, Float>()
    val mDistributionBoard: DistributionBoard = extras["distribution"] as DistributionBoard
    val isWireTypeVisible: ObservableBoolean = ObservableBoolean()
    val isReferenceMethodVisible: ObservableBoolean = ObservableBoolean()
    val mCircuitDisplayModel: CircuitsDisplayModel = CircuitsDisplayModel()
    /**
     * Keyed by standard type such as "RATING" or "FUSE", each key holding that list's options in
     * insertion order; the views read it through the field.
     */
    val mCharacteristicsMap: ObservableField<Multimap<String, CircuitCharacteristics>> = ObservableField<Multimap<String, CircuitCharacteristics>>()
    /**
     * Input types exposed so layouts can bind their edit fields' inputType.
     */
    val numberInputType: ObservableInt = ObservableInt(InputType.TYPE_CLASS_NUMBER)
    val textCapWordsInputType: ObservableInt = ObservableInt(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
    val numberDecimalInputType: ObservableInt = ObservableInt(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    val capSentenceMultiLineInputType: ObservableInt = ObservableInt(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    /**
     * Always assigned in init, either from the extras or as a new Circuit.
     */
    var circuit: Circuit

    init {
        // An existing circuit arrives under "circuit"; otherwise a new one is tied to the current
        // user, organization and this board and defaults to a final circuit, matching the radio
        // group's else branch.
        if (extras.containsKey("circuit"))
            this.circuit = extras["circuit"] as Circuit
        else {
            this.circuit = Circuit(activity.flukeApplication.firstUserId, activity.flukeApplication.firstOrganizationId, mDistributionBoard.distributionBoardId)
            circuit.circuitType = "Final_Circuit"
        }
        objectType = "circuit"
        // An empty map is set first so that addCustomeValueToDb and populateData find a non-null
        // value even before loading finishes.
        mCharacteristicsMap.set(ArrayListMultimap.create())
        // A map of its own for the io thread to fill: the bound views read the field's map on the main thread.
        updateCharacteristics(ArrayListMultimap.create())
        // These tables are filled on the calling thread, so they are ready for any selection
        // handler called later from the main thread.
        InspectionUtil.addDataToTypeRatingMaps(context, tableTypeRatingMapNonD, tableTypeRatingMapD5s, tableTypeRatingMapD)
    }

    fun isInspectionTypeUK(): Boolean {
        val inspectionTypeId = inspection.inspectionTypeId
        // Throws if the inspection has no type id.
        return InspectionUtil.isUKCategoryInspection(inspectionTypeId!!)
    }

    fun updateIsWireTypesDisplay() {
        // Each call flips visibility, so two calls restore the original state.
        isWireTypeVisible.set(!isWireTypeVisible.get())
    }

    fun updateReferenceMethodDisplay() {
        isReferenceMethodVisible.set(!isReferenceMethodVisible.get())
    }

    /**
     * Has the onTextChanged signature so a layout can bind it. The whole current text goes into
     * the display model and the circuit.
     */
    fun onNumberOfPointsServed(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.numOfPointsServed = s.toString()
        circuit.pointsServed = mCircuitDisplayModel.numOfPointsServed
    }

    fun onReferenceNumberChange(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.referenceNum = s.toString()
        circuit.referenceNum = mCircuitDisplayModel.referenceNum
    }

    fun onOverCurrentTypeChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.typeOverCurrent = s.toString()
        // A "-" entry means no device type, so the circuit gets null while the display model keeps
        // "-" and it is still passed on below.
        if ("-" == mCircuitDisplayModel.typeOverCurrent)
            circuit.rcdType = null
        else
            circuit.rcdType = mCircuitDisplayModel.typeOverCurrent
        // Recomputed on every text change, using the circuit's current rating and disconnection
        // ids.
        updateMaxPermittedZs(mCircuitDisplayModel.typeOverCurrent, circuit.rating, circuit.disconnectTime)
    }

    fun onShortCircuitCapacityChange(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.shortCircuitCapacity = s.toString()
        circuit.shortCircuitCap = mCircuitDisplayModel.shortCircuitCapacity
    }

    fun onLocationChange(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.circuitLocation = s.toString()
        circuit.location = mCircuitDisplayModel.circuitLocation
    }

    fun onMaxPermittedzs(s: CharSequence, start: Int, before: Int, count: Int) {
        mCircuitDisplayModel.maxPermittedZs = s.toString()
        circuit.maxPermZS = mCircuitDisplayModel.maxPermittedZs
    }

    /**
     * Sets only the display model's device type, from TYPE_MAP or to null when the standard id has
     * no entry; circuit.rcdType is written by onOverCurrentTypeChanged.
     */
    fun bsENSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.overcurrentBSEn = item.adminDesc
        circuit.BS_EN = item.inspectionStandardId
        var typeDesc: String? = null
        if (InspectionUtil.TYPE_MAP.containsKey(item.inspectionStandardId))
            typeDesc = InspectionUtil.TYPE_MAP[item.inspectionStandardId]
        mCircuitDisplayModel.typeOverCurrent = typeDesc
    }

    /**
     * Any id other than the distribution button counts as a final circuit.
     */
    fun onCircuitTypeChanged(radioGroup: RadioGroup?, id: Int) {
        if (id == R.id.distribution_circuit) {
            circuit.circuitType = "Distribution_Circuit"
            mCircuitDisplayModel.circuitType = R.id.distribution_circuit
        } else {
            circuit.circuitType = "Final_Circuit"
            mCircuitDisplayModel.circuitType = R.id.final_circuit
        }
    }

    /**
     * The circuit stores both the id and the label; the Zs lookup uses the id as the table column.
     */
    fun ratingSelected(item: CircuitCharacteristics) {
        circuit.rating = item.inspectionStandardId
        circuit.ratingDesc = item.adminDesc
        mCircuitDisplayModel.rating = item.adminDesc
        updateMaxPermittedZs(mCircuitDisplayModel.typeOverCurrent, circuit.rating, circuit.disconnectTime)
    }

    /**
     * The disconnection id selects which lookup table updateMaxPermittedZs consults.
     */
    fun maxDisconnectionSelected(item: CircuitCharacteristics) {
        circuit.disconnectTime = item.inspectionStandardId
        mCircuitDisplayModel.maxDisconnection = item.adminDesc
        updateMaxPermittedZs(mCircuitDisplayModel.typeOverCurrent, circuit.rating, circuit.disconnectTime)
    }

    /**
     * This and the following handlers follow one pattern: the label goes to the display model and
     * the inspectionStandardId to the circuit. autoSelectCustomValue and populateData call them by
     * type key.
     */
    fun circuitDescSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.circuitDesc = item.adminDesc
        circuit.circuitDesc = item.inspectionStandardId
    }

    fun circuitLineSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.circuitLine = item.adminDesc
        circuit.linecable = item.inspectionStandardId
    }

    fun circuitFuseSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.circuitFuse = item.adminDesc
        circuit.fuse = item.inspectionStandardId
    }

    fun circuitRCDSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.circuitRCD = item.adminDesc
        circuit.rcd = item.inspectionStandardId
    }

    fun circuitWiringTypeSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.typeOfWiring = item.adminDesc
        circuit.wiringType = item.inspectionStandardId
    }

    fun circuitReferenceMethodSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.referenceMethod = item.adminDesc
        circuit.referenceMethod = item.inspectionStandardId
    }

    fun circuitLiveAreaSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.liveArea = item.adminDesc
        circuit.liveWireArea = item.inspectionStandardId
    }

    fun circuitCPCAreaSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.CPCArea = item.adminDesc
        circuit.cpcArea = item.inspectionStandardId
    }

    fun circuitDeltaSelected(item: CircuitCharacteristics) {
        mCircuitDisplayModel.delta = item.adminDesc
        circuit.IdeltaN = item.inspectionStandardId
    }

    /**
     * Empty text is ignored. Otherwise the new option is scoped to the current organization and
     * inspection type and belongs to the list named by type.
     */
    fun customValueAdded(customValue: String, type: String) {
        if (TextUtils.isEmpty(customValue)) {
            return
        }
        val circuitCharacteristics = CircuitCharacteristics()
        circuitCharacteristics.organizationId = activity.flukeApplication.firstOrganizationId
        circuitCharacteristics.adminDesc = customValue
        circuitCharacteristics.inspectionStandardType = type
        circuitCharacteristics.inspectionTypeId = inspection.inspectionTypeId
        circuitCharacteristics.createdBy = activity.flukeApplication.firstUserId
        addCustomeValueToDb(circuitCharacteristics)
    }

    /**
     * Needs all three inputs non-empty. Example: with type "D", the MAX_DISCONNECTION_5 id, and a
     * D5s table holding 1.5 for (D, rating), the display shows "1.5". A failed lookup yields 0 and
     * leaves the shown value as it was. Only the display model changes here; circuit.maxPermZS
     * follows through onMaxPermittedzs.
     */
    private fun updateMaxPermittedZs(type: String?, rating: String?, maxDisconnection: String?) {

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(rating) && !TextUtils.isEmpty(maxDisconnection)) {
            // The D-specific tables are tried first. A type D with a disconnection id listed in
            // NON_D_TYPE_DISCONNECTION still falls through to the non-D table.
            val value: Float = if (type.equals(TYPE_D, ignoreCase = true) && maxDisconnection.equals(MaxDisconnectionTimeEnum.MAX_DISCONNECTION_5.maxDisconnectionId, ignoreCase = true) && tableTypeRatingMapD5s.contains(type, rating)) {
                tableTypeRatingMapD5s.get(type, rating)!!
            } else if (type.equals(TYPE_D, ignoreCase = true) && maxDisconnection.equals(MaxDisconnectionTimeEnum.MAX_DISCONNECTION_POINT4.maxDisconnectionId, ignoreCase = true) && tableTypeRatingMapD.contains(type, rating)) {
                tableTypeRatingMapD.get(type, rating)!!
            } else if (InspectionUtil.NON_D_TYPE_DISCONNECTION.contains(maxDisconnection) && tableTypeRatingMapNonD.contains(type, rating)) {
                tableTypeRatingMapNonD.get(type, rating)!!
            } else {
                0.0f
            }
            // Zero marks "no match", so a table entry of exactly 0 would also leave the field
            // untouched.
            if (value != 0.0f) {
                mCircuitDisplayModel.maxPermittedZs = java.lang.Float.toString(value)
            }
        }
    }

    /**
     * The insert runs on the io thread, while the map is updated at once on the caller's thread,
     * so the new option is listed and selected before the write completes.
     */
    private fun addCustomeValueToDb(circuitCharacteristics: CircuitCharacteristics) {
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        Single.fromCallable<Unit> { circuitCharacteristics.create(db) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        // Relies on init having set a map.
        val charactersticsMap = mCharacteristicsMap.get()!!
        charactersticsMap.put(circuitCharacteristics.inspectionStandardType, circuitCharacteristics)
        // ObservableField.set notifies only when the value is a different object; the same
        // instance is set back here, so notifyChange is what tells the views.
        mCharacteristicsMap.set(charactersticsMap)
        mCharacteristicsMap.notifyChange()

        /*
         * This method is the part of the custom values
         * selecting the recently added custom values
         */
        autoSelectCustomValue(circuitCharacteristics)
    }

    /**
     * Dispatches to the selection handler for the option's type key; an unknown or null type does
     * nothing.
     */
    private fun autoSelectCustomValue(circuitCharacteristics: CircuitCharacteristics) {
        when (circuitCharacteristics.inspectionStandardType) {
            "BS_EN" -> bsENSelected(circuitCharacteristics)
            "CPC_AREA" -> circuitCPCAreaSelected(circuitCharacteristics)
            "CIRCUIT_DESCRIPTION" -> circuitDescSelected(circuitCharacteristics)
            "REFERENCE_METHOD" -> circuitReferenceMethodSelected(circuitCharacteristics)
            "LINE_CABLE" -> circuitLineSelected(circuitCharacteristics)
            "I_DELTA_N" -> circuitDeltaSelected(circuitCharacteristics)
            "RATING" -> ratingSelected(circuitCharacteristics)
            "LIVE_WIRE_AREA" -> circuitLiveAreaSelected(circuitCharacteristics)
            "WIRING_TYPE" -> circuitWiringTypeSelected(circuitCharacteristics)
            "RCD" -> circuitRCDSelected(circuitCharacteristics)
            "FUSE" -> circuitFuseSelected(circuitCharacteristics)
            "MAX_DISC_TIME_PERMITTED" -> maxDisconnectionSelected(circuitCharacteristics)
        }
    }

    /**
     * updateEditFields runs first, so the text fields show the circuit's values before the lists
     * arrive.
     */
    private fun updateCharacteristics(charactersticsMap: Multimap<String, CircuitCharacteristics>) {
        updateEditFields()
        // The passed map is filled on the io thread, then takes the empty one's place in mCharacteristicsMap.
        Single.fromCallable<Multimap<String, CircuitCharacteristics>> { this.getCharacteristics(charactersticsMap) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<Multimap<String, CircuitCharacteristics>>() {
                    override fun onSuccess(result: Multimap<String, CircuitCharacteristics>) {
                        // The map is published before autoPopulateData runs, so the subclass hook
                        // sees the loaded lists.
                        mCharacteristicsMap.set(result)
                        mCharacteristicsMap.notifyChange()
                        autoPopulateData()
                    }

                    override fun onError(e: Throwable) {
                        // On failure the map stays empty and autoPopulateData is not called.
                        FirebaseCrashlyticsUtil.recordException(e)
                    }
                })
    }

    /**
     * For the hard-coded inspection type id only the location is shown. Other types show points
     * served, capacity, Zs and circuit type, and a blank rcdType keeps whatever type is already
     * displayed.
     */
    private fun updateEditFields() {
        if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb".equals(inspection.inspectionTypeId, ignoreCase = true))
            mCircuitDisplayModel.circuitLocation = circuit.location
        else {
            mCircuitDisplayModel.numOfPointsServed = circuit.pointsServed
            mCircuitDisplayModel.shortCircuitCapacity = circuit.shortCircuitCap
            if (!TextUtils.isEmpty(circuit.rcdType)) {
                mCircuitDisplayModel.typeOverCurrent = circuit.rcdType
            }
            mCircuitDisplayModel.maxPermittedZs = circuit.maxPermZS
            if ("Distribution_Circuit".equals(circuit.circuitType, ignoreCase = true))
                mCircuitDisplayModel.circuitType = R.id.distribution_circuit
        }
    }

    /**
     * Runs on the io thread. Enum options come first and then database rows, so in the
     * ArrayListMultimap built-in choices precede organization ones under each key, and duplicate
     * pairs are kept. It also sets the reference number before returning.
     */
    @Throws(Exception::class)
    private fun getCharacteristics(charactersticsMap: Multimap<String, CircuitCharacteristics>): Multimap<String, CircuitCharacteristics> {
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val circuitCharaList = CircuitCharacteristics().readListFromDatabase(db!!, activity.flukeApplication.firstOrganizationId, null, false)
        var circuitCharacteristics: CircuitCharacteristics
        var circuitDescEnum: DescriptionEnum
        // Circuit descriptions are added for every inspection type.
        for (circuitDescEnumIterate in DescriptionEnum.values()) {
            circuitDescEnum = circuitDescEnumIterate
            val inspectionStandardId = circuitDescEnum.descriptionId
            val adminDesc = activity.getString(circuitDescEnum.adminDesc)
            charactersticsMap.put("CIRCUIT_DESCRIPTION", CircuitCharacteristics(inspectionStandardId, adminDesc, "CIRCUIT_DESCRIPTION"))
        }
        var circuitFuseEnum: FuseEnum
        var rcdEnum: RCDEnum
        // The same hard-coded type id as updateEditFields decides the lists. That type gets
        // line/cable, fuse and RCD, and every other type gets the remaining eight lists.
        if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb".equals(inspection.inspectionTypeId, ignoreCase = true)) {
            var circuitLineEnum: CableLineEnum
            for (circuitLineEnumIterate in CableLineEnum.values()) {
                circuitLineEnum = circuitLineEnumIterate
                val inspectionStandardId = circuitLineEnum.lineId
                val adminDesc = activity.getString(circuitLineEnum.adminDesc)
                charactersticsMap.put("LINE_CABLE", CircuitCharacteristics(inspectionStandardId, adminDesc, "LINE_CABLE"))
            }

            for (circuitFuseEnumIterate in FuseEnum.values()) {
                circuitFuseEnum = circuitFuseEnumIterate
                val inspectionStandardId = circuitFuseEnum.fuseId
                val adminDesc = activity.getString(circuitFuseEnum.adminDesc)
                charactersticsMap.put("FUSE", CircuitCharacteristics(inspectionStandardId, adminDesc, "FUSE"))
            }

            for (rcdEnumIterate in RCDEnum.values()) {
                rcdEnum = rcdEnumIterate
                val inspectionStandardId = rcdEnum.rcdId
                val adminDesc = this.activity.getString(rcdEnum.adminDesc)
                charactersticsMap.put("RCD", CircuitCharacteristics(inspectionStandardId, adminDesc, "RCD"))
            }
        } else {
            var wiringTypeEnum: WiringTypeEnum
            for (wiringTypeEnumIterate in WiringTypeEnum.values()) {
                wiringTypeEnum = wiringTypeEnumIterate
                val inspectionStandardId = wiringTypeEnum.wiringTypeId
                val adminDesc = activity.getString(wiringTypeEnum.adminDesc)
                charactersticsMap.put("WIRING_TYPE", CircuitCharacteristics(inspectionStandardId, adminDesc, "WIRING_TYPE"))
            }

            var referenceMethodEnum: ReferenceMethodEnum
            for (referenceMethodEnumIterate in ReferenceMethodEnum.values()) {
                referenceMethodEnum = referenceMethodEnumIterate
                val inspectionStandardId = referenceMethodEnum.referenceMethodId
                val adminDesc = this.activity.getString(referenceMethodEnum.adminDesc)
                charactersticsMap.put("REFERENCE_METHOD", CircuitCharacteristics(inspectionStandardId, adminDesc, "REFERENCE_METHOD"))
            }

            var ratingEnum: RatingEnum
            for (ratingEnumIterate in RatingEnum.values()) {
                ratingEnum = ratingEnumIterate
                val inspectionStandardId = ratingEnum.ratingId
                val adminDesc = this.activity.getString(ratingEnum.adminDesc)
                charactersticsMap.put("RATING", CircuitCharacteristics(inspectionStandardId, adminDesc, "RATING"))
            }

            var maxDisTimePerEnum: MaxDisconnectionTimeEnum
            for (maxDisTimePerEnumIterate in MaxDisconnectionTimeEnum.values()) {
                maxDisTimePerEnum = maxDisTimePerEnumIterate
                val inspectionStandardId = maxDisTimePerEnum.maxDisconnectionId
                val adminDesc = this.activity.getString(maxDisTimePerEnum.adminDesc)
                charactersticsMap.put("MAX_DISC_TIME_PERMITTED", CircuitCharacteristics(inspectionStandardId, adminDesc, "MAX_DISC_TIME_PERMITTED"))
            }

            var liveWireAreaEnum: LiveWireAreaEnum
            for (liveWireAreaEnumIterate in LiveWireAreaEnum.values()) {
                liveWireAreaEnum = liveWireAreaEnumIterate
                val inspectionStandardId = liveWireAreaEnum.liveWireId
                val adminDesc = this.activity.getString(liveWireAreaEnum.adminDesc)
                charactersticsMap.put("LIVE_WIRE_AREA", CircuitCharacteristics(inspectionStandardId, adminDesc, "LIVE_WIRE_AREA"))
            }

            var liveCpcEnum: LiveCpcEnum
            for (liveCpcEnumIterate in LiveCpcEnum.values()) {
                liveCpcEnum = liveCpcEnumIterate
                val inspectionStandardId = liveCpcEnum.liveCpcId
                val adminDesc = this.activity.getString(liveCpcEnum.adminDesc)
                charactersticsMap.put("CPC_AREA", CircuitCharacteristics(inspectionStandardId, adminDesc, "CPC_AREA"))
            }

            var deltaEnum: DeltaEnum
            for (deltaEnumIterate in DeltaEnum.values()) {
                deltaEnum = deltaEnumIterate
                val inspectionStandardId = deltaEnum.deltaId
                val adminDesc = this.activity.getString(deltaEnum.adminDesc)
                charactersticsMap.put("I_DELTA_N", CircuitCharacteristics(inspectionStandardId, adminDesc, "I_DELTA_N"))
            }

            var britishStandardEnum: BritishStandardEnum
            for (britishStandardEnumIterate in BritishStandardEnum.values()) {
                britishStandardEnum = britishStandardEnumIterate
                val inspectionStandardId = britishStandardEnum.britishStandardId
                val adminDesc = this.activity.getString(britishStandardEnum.adminDesc)
                charactersticsMap.put("BS_EN", CircuitCharacteristics(inspectionStandardId, adminDesc, "BS_EN"))
            }
        }

        // Stored rows are appended under their own type key; a row with null description or type
        // throws, which fails the Single and reaches onError.
        for (charModel in circuitCharaList) {
            charactersticsMap.put(charModel.inspectionStandardType, CircuitCharacteristics(charModel.inspectionStandardId, charModel.adminDesc!!, charModel.inspectionStandardType!!))
        }

        // Called from getCharacteristics, so it runs on the io thread with the same database
        // handle.
        getReferenceNumber(db, mDistributionBoard.distributionBoardId)

        return charactersticsMap
    }

    /**
     * A reference number is generated only for an AddCircuitViewModel whose circuit has none, so
     * circuits being edited keep theirs. Subclasses may override this.
     */
    open fun getReferenceNumber(db: SQLiteDatabase, distributionBoardId: String) {
        if (TextUtils.isEmpty(circuit.referenceNum) && this is AddCircuitViewModel) {
            circuit.referenceNum = circuit.getNextCircuit(db, activity.flukeApplication.firstOrganizationId, distributionBoardId)
        }
    }

    /**
     * For each non-empty stored id, every option whose id matches ignoring case is replayed
     * through autoSelectCustomValue, and the last match's label wins. Order matters: rating and
     * disconnection are replayed before BS_EN, so their Zs lookup uses the type restored by
     * updateEditFields, and BS_EN then overwrites the displayed type from TYPE_MAP.
     */
    protected fun populateData() {
        // After a successful load this is the loaded map; before that it is the empty map from
        // init, and nothing is selected.
        val charactersticsMap = mCharacteristicsMap.get()!!

        if (!TextUtils.isEmpty(circuit.circuitDesc)) {
            // Guava's Multimap get returns an empty collection for a missing key, so the loop
            // simply does nothing.
            val descList = charactersticsMap["CIRCUIT_DESCRIPTION"]
            for (descone in descList) {
                if (descone.inspectionStandardId.equals(circuit.circuitDesc, ignoreCase = true)) {
                    autoSelectCustomValue(descone)
                }
            }
        }

        // The same type split as getCharacteristics, so only lists that were loaded are searched.
        if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb".equals(inspection.inspectionTypeId, ignoreCase = true)) {
            if (!TextUtils.isEmpty(circuit.linecable)) {
                val lineList = charactersticsMap["LINE_CABLE"]
                for (lineone in lineList) {
                    if (lineone.inspectionStandardId.equals(circuit.linecable, ignoreCase = true)) {
                        autoSelectCustomValue(lineone)
                    }
                }
            }

            if (!TextUtils.isEmpty(circuit.fuse)) {
                val fuseList = charactersticsMap["FUSE"]
                for (fuseone in fuseList) {
                    if (fuseone.inspectionStandardId.equals(circuit.fuse, ignoreCase = true)) {
                        autoSelectCustomValue(fuseone)
                    }
                }
            }

            if (!TextUtils.isEmpty(circuit.rcd)) {
                val rcdList = charactersticsMap["RCD"]
                for (rcdone in rcdList) {
                    if (rcdone.inspectionStandardId.equals(circuit.rcd, ignoreCase = true)) {
                        autoSelectCustomValue(rcdone)
                    }
                }
            }
        } else {
            //Auto select wiring type circuit page edit
            if (!TextUtils.isEmpty(circuit.wiringType)) {
                val wiringList = charactersticsMap["WIRING_TYPE"]
                for (wireone in wiringList) {
                    if (wireone.inspectionStandardId.equals(circuit.wiringType, ignoreCase = true)) {
                        autoSelectCustomValue(wireone)
                    }
                }
            }

            //Auto select reference method circuit page edit
            if (!TextUtils.isEmpty(circuit.referenceMethod)) {
                val referenceList = charactersticsMap["REFERENCE_METHOD"]
                for (referenceone in referenceList) {
                    if (referenceone.inspectionStandardId.equals(circuit.referenceMethod, ignoreCase = true)) {
                        autoSelectCustomValue(referenceone)
                    }
                }
            }

            //Auto select rating circuit page edit
            if (!TextUtils.isEmpty(circuit.rating)) {
                val ratingList = charactersticsMap["RATING"]
                for (ratingone in ratingList) {
                    if (ratingone.inspectionStandardId.equals(circuit.rating, ignoreCase = true)) {
                        autoSelectCustomValue(ratingone)
                    }
                }
            }

            //Auto select maximum disconnection time circuit page edit
            if (!TextUtils.isEmpty(circuit.disconnectTime)) {
                val maxDisList = charactersticsMap["MAX_DISC_TIME_PERMITTED"]
                for (maxone in maxDisList) {
                    if (maxone.inspectionStandardId.equals(circuit.disconnectTime, ignoreCase = true)) {
                        autoSelectCustomValue(maxone)
                    }
                }
            }

            //Auto select live wire area circuit page edit
            if (!TextUtils.isEmpty(circuit.liveWireArea)) {
                val areaList = charactersticsMap["LIVE_WIRE_AREA"]
                for (areone in areaList) {
                    if (areone.inspectionStandardId.equals(circuit.liveWireArea, ignoreCase = true)) {
                        autoSelectCustomValue(areone)
                    }
                }
            }

            //Auto select cpc area circuit page edit
            if (!TextUtils.isEmpty(circuit.cpcArea)) {
                val cpcList = charactersticsMap["CPC_AREA"]
                for (cpcone in cpcList) {
                    if (cpcone.inspectionStandardId.equals(circuit.cpcArea, ignoreCase = true)) {
                        autoSelectCustomValue(cpcone)
                    }
                }
            }

            //Auto select delta circuit page edit
            if (!TextUtils.isEmpty(circuit.IdeltaN)) {
                val deltaList = charactersticsMap["I_DELTA_N"]
                for (deltaone in deltaList) {
                    if (deltaone.inspectionStandardId.equals(circuit.IdeltaN, ignoreCase = true)) {
                        autoSelectCustomValue(deltaone)
                    }
                }
            }

            //Auto select bs en circuit page edit
            if (!TextUtils.isEmpty(circuit.BS_EN)) {
                val bsList = charactersticsMap["BS_EN"]
                for (bsone in bsList) {
                    if (bsone.inspectionStandardId.equals(circuit.BS_EN, ignoreCase = true)) {
                        autoSelectCustomValue(bsone)
                    }
                }
            }
        }
    }

    /**
     * Called on the main thread after the characteristics map is published; implementations can
     * call populateData here.
     */
    abstract fun autoPopulateData()
}
