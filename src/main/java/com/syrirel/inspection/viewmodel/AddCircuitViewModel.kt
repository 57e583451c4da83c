/*
 * Collects input for creating one or more circuits in a distribution board, either as new circuits
 * or as duplicates of an existing one, and writes them to the local database. In duplicate mode,
 * autoPopulateData loads the source circuit and remembers its id, so saveTestPoints can later copy
 * that circuit's test points. The toolbar's save action runs saveCircuit, which checks the
 * reference number and the count. saveAllCircuits then inserts one row per copy, reusing and
 * changing a single circuit object between inserts.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.databinding.ObservableField
import com.syrirel.analytics.trackCreateCircuit
import com.syrirel.analytics.trackDuplicateCircuit
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.ui.activities.AddCircuitActivity
import com.syrirel.inspection.util.InspectionUtil
import com.dorvalia.util.TimeUtil
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * AddCircuitViewModel is responsible to manage  userInput in [AddCircuitActivity].
 */
class AddCircuitViewModel(activity: AddCircuitActivity) : CircuitsParentViewModel(activity) {

    /**
     * Held as text because it is bound to an input field. onTextChanged keeps it at or below 100,
     * and saveCircuit rejects empty or non-positive values.
     */
    val mNumberOfCircuitsToAdd = ObservableField<String>("1")
    private val mIsAddDuplicate: Boolean
    /**
     * Id of the circuit being duplicated. It is set in autoPopulateData, read by saveTestPoints,
     * and stays null outside duplicate mode.
     */
    private var duplicateCircuitId: String? = null
    val noOfCircuitsAddText = ObservableField<String>()

    init {
        // Bundle.getBoolean gives false when the key is absent, so a plain add is the default. The
        // label for the count field follows this mode.
        mIsAddDuplicate = extras.getBoolean("add_duplicate")
        noOfCircuitsAddText.set(if (mIsAddDuplicate) getString(R.string.no_of_circuits_to_duplicate) else getString(R.string.no_of_circuits_to_add))
    }

    /**
     * Update and configure action bar
     */
    fun updateActionBar(): ToolBarModel {
        val titleString = if (mIsAddDuplicate) getString(R.string.duplicate_circuit) else getString(R.string.add_circuit)
        // Cancel finishes without a result. Save reads the current circuit property at click time,
        // so the copy put in place by autoPopulateData is the one that gets saved.
        val toolBarModel = ToolBarModel(titleString, false,
                true, getString(R.string.save),
                { finish() },
                null,
                { saveCircuit(circuit) })
        toolBarModel.setBackIcon(getDrawable(R.drawable.ic_inspection_cancel_icon))
        toolBarModel.setTitleCentered(true)
        return toolBarModel
    }

    private fun saveCircuit(circuit: Circuit) {
        val mNoOfCircuits = mNumberOfCircuitsToAdd.get()
        // Checks run in order, so a missing reference number is reported before a bad count, and
        // only one toast is shown.
        when {
            TextUtils.isEmpty(circuit.referenceNum) -> showToast(context, R.string.enter_reference_num)
            TextUtils.isEmpty(mNoOfCircuits) || mNoOfCircuits!!.toInt() <= 0 -> showToast(context, R.string.please_enter_number_of_circuits)
            else -> {
                // Only for the inspection type with this fixed id is the location taken from the
                // display model before saving.
                if (inspection.inspectionTypeId == "57d3df92-07d2-4f28-8e93-294e7df2fdeb") {
                    circuit.location = mCircuitDisplayModel.circuitLocation
                }
                startWaitDialog(R.string.please_wait, true)
                // The creator is the application's first user id. It is set once here and carried
                // by every copy, because the same object is inserted repeatedly.
                val listener = activity.flukeApplication.firstUserId
                circuit.createdBy = listener
                saveAllCircuits(circuit, mNumberOfCircuitsToAdd.get()!!.toInt())
                // Saving has already finished above. This stream only runs the completion steps on
                // the main thread: track the count, close the wait dialog, return RESULT_OK and
                // finish. On error only the dialog is closed, and the screen stays open.
                Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(
                                {
                                    val inspectionType = inspection.inspectionTypeId!!
                                    trackCreateCircuit(inspectionType, mNumberOfCircuitsToAdd.get())
                                    dismissWaitDialog()
                                    activity.setResult(Activity.RESULT_OK)
                                    finish()
                                },
                                { dismissWaitDialog() })

            }
        }
    }

    /**
     * Rejects any value above 100 by restoring the previous text, and notifyChange makes the bound
     * field redraw it. For example, with "15" shown, typing "150" leaves "15". Empty text is
     * accepted here and caught later by saveCircuit.
     */
    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        val text = s.toString()
        val lastText = mNumberOfCircuitsToAdd.get()
        if (!TextUtils.isEmpty(text) && text.toInt() > 100) {
            mNumberOfCircuitsToAdd.set(lastText)
            mNumberOfCircuitsToAdd.notifyChange()
        } else
            mNumberOfCircuitsToAdd.set(text)
    }

    private fun saveAllCircuits(circuit: Circuit, noOfCircuits: Int) {
        val sqLiteDb = FlukeDatabaseHelper.getInstance(context).openDatabase()
        // New circuits are placed after the board's existing ones. With 3 circuits already present
        // and 2 to add, the copies get sort orders 4 and 5.
        var sortOrder = Circuit().readListFromDatabase(sqLiteDb!!,
                "Circuit.distributionBoardId = '" + mDistributionBoard.distributionBoardId + "'",
                false).size
        var count = noOfCircuits
        while (count > 0) {
            ++sortOrder
            // A fresh id on each pass makes each create insert a new row, even though the same
            // object is reused.
            circuit.circuitId = UUID.randomUUID().toString()
            circuit.createdDate = TimeUtil.getGMTTimeInMillis()
            circuit.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            circuit.modifiedDate = circuit.createdDate
            circuit.sortOrder = sortOrder.toFloat()
            // saving to DB
            circuit.create(sqLiteDb)
            //Analytics
            // A custom description has no built-in text (0): its own text is the one picked.
            val descId = DescriptionEnum.getAdminDescId(circuit.circuitDesc ?: "")
            // The description is worked out on every pass but only reported for duplicates. Empty
            // becomes "NA", a known built-in id becomes its localized text, and otherwise the
            // display model's text is used.
            var circuitDesc = if (TextUtils.isEmpty(circuit.circuitDesc)) "NA" else if (descId != 0) activity.getString(descId) else mCircuitDisplayModel.circuitDesc
            if (mIsAddDuplicate)
                trackDuplicateCircuit(inspection.inspectionTypeId!!, circuitDesc)

            if (mIsAddDuplicate)
                // Test points are copied only when duplicating, while notes are saved for every
                // new circuit.
                saveTestPoints(circuit.circuitId)
            saveAllNotesOnDB(sqLiteDb, circuit.circuitId)

            //update the next Circuit ref number.
            circuit.referenceNum = InspectionUtil.getNextNumber(circuit.referenceNum)
            // Dates and the dirty flag are reset after the reference number is advanced, and the
            // top of the loop sets them again for the next copy.
            circuit.createdDate = TimeUtil.getGMTTimeInMillis()
            circuit.modifiedDate = circuit.createdDate
            circuit.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal

            --count
        }
    }

    /**
     * Reads the test points attached to duplicateCircuitId, so autoPopulateData must have run in
     * duplicate mode first. Each one is copied under a new id, moved to the new circuit and
     * inserted. If no rows match, nothing is written.
     */
    private fun saveTestPoints(circuitId: String?) {
        val sqLiteDb = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        InspectionTestPoint()
                .readListFromDatabase(sqLiteDb!!,
                        "InspectionTestPoint.objectId = '" + duplicateCircuitId + "'",
                        false)
                .forEach {
                    val inspectionTestPoint = it.copy() as InspectionTestPoint
                    inspectionTestPoint.objectId = circuitId
                    inspectionTestPoint.objectType = "circuit"
                    inspectionTestPoint.testpointId = UUID.randomUUID().toString()
                    inspectionTestPoint.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
                    inspectionTestPoint.create(sqLiteDb)
                }
    }

    /**
     * Clears the reference number before the parent implementation runs, so it starts from an
     * empty value.
     */
    override fun getReferenceNumber(db: SQLiteDatabase, distributionBoardId: String) {
        circuit.referenceNum = ""
        super.getReferenceNumber(db,distributionBoardId)
    }

    /**
     * In duplicate mode, the loaded circuit's id is kept as the source for test points, and
     * circuit becomes a copy with a cleared dirty flag. In both modes, the display model shows the
     * circuit's reference number.
     */
    override fun autoPopulateData() {
        if (mIsAddDuplicate) {
            populateData()
            val circuitDB : Circuit = circuit.copy() as Circuit
            circuitDB.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            duplicateCircuitId = circuit.circuitId
            circuit = circuitDB.copy() as Circuit
        }
        mCircuitDisplayModel.referenceNum = circuit.referenceNum
    }
}
