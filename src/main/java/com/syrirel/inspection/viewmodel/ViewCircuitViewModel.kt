/*
 * Backs the screen that views and edits an existing circuit. Init registers the circuit for notes,
 * locks the input fields when the inspection is complete, starts loading descriptions and notes,
 * then takes a snapshot of the circuit. The toolbar built by updateActionBar saves on its right
 * icon and opens live test mode on its middle one, and the description lookup later rewrites that
 * toolbar's title. Leaving by the toolbar or the back key goes through updateCircuit, which writes
 * to the database only when the circuit differs from the snapshot.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.ViewCircuitActivity
import com.syrirel.util.FirebaseCrashlyticsUtil
import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ViewCircuitViewModel(activity: ViewCircuitActivity) : CircuitsParentViewModel(activity as BindingActivity<*, *>) {
    private lateinit var toolBarModel: ToolBarModel
    /**
     * Snapshot of the circuit as loaded, which updateCircuit compares with the edited circuit to
     * decide whether a save is needed.
     */
    private var mOriginalCopy : Circuit = Circuit()
    private val mDescriptionMap = HashMap<String, String>()

    init {
        updateObjectIdAndType(circuit.circuitId, "circuit")
        mIsParentEntryAdded = true
        // A completed inspection sets all four input types to TYPE_NULL, so none of those fields
        // can be typed into.
        if (isInspectionCompleted) {
            numberInputType.set(InputType.TYPE_NULL)
            textCapWordsInputType.set(InputType.TYPE_NULL)
            numberDecimalInputType.set(InputType.TYPE_NULL)
            capSentenceMultiLineInputType.set(InputType.TYPE_NULL)
        }
        mCircuitDisplayModel.referenceNum = circuit.referenceNum!!
        getDescriptionMap(mDescriptionMap)
        mIsShowProgress.set(true)
        getNotesList()
        mOriginalCopy = circuit.copy() as Circuit
    }

    fun updateActionBar(): ToolBarModel {
        val rightIcon = View.OnClickListener {
            updateCircuit()
        }

        val middleIcon = View.OnClickListener {
            launchTestMode()
        }
        val title = circuit.referenceNum!!
        // The second argument is false when the screen was opened with the is_saved_test_result
        // extra.
        toolBarModel = ToolBarModel(title, !extras.containsKey("is_saved_test_result"), rightIcon, middleIcon)
        toolBarModel.menuIcon = R.drawable.inspections_test_mode_icon
        toolBarModel.isTitleCentered = true

        return toolBarModel
    }

    private fun getDescriptionsFromDB(descMap: HashMap<String, String>): Map<String, String> {

        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val circuitCharacteristics = CircuitCharacteristics()
        // Reads the organisation's CIRCUIT_DESCRIPTION entries through the database helper;
        // getDescriptionMap runs this on the io scheduler, off the main thread.
        val descList = circuitCharacteristics.readListFromDatabase(db!!, (activity.flukeApplication).firstOrganizationId, "CIRCUIT_DESCRIPTION", false)

        //Populate with the default values
        for (model in DescriptionEnum.values()) {
            descMap[model.descriptionId] = activity.getString(model.adminDesc)
        }

        //Populate/Override with the standard values
        for (standard in descList) {
            descMap[standard.inspectionStandardId] = standard.adminDesc!!
        }

        return descMap
    }

    private fun getDescriptionMap(descMap: HashMap<String, String>) {

        // onSuccess writes to the lateinit toolBarModel, so updateActionBar must have run before
        // this result is delivered on the main thread.
        Single.fromCallable { getDescriptionsFromDB(descMap) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleSubscriber<Map<String, String>>() {

            override fun onSuccess(descMap: Map<String, String>) {
                var titleText = circuit.referenceNum!!
                // The formatted title is used only when circuitDesc is non-empty and is a key in
                // the map; otherwise the title stays the bare reference number.
                if (!TextUtils.isEmpty(circuit.circuitDesc) && descMap.containsKey(circuit.circuitDesc)) {
                    titleText = String.format(context!!.getString(R.string.circuit_item_display), circuit.referenceNum!!, descMap[circuit.circuitDesc])
                }
                toolBarModel.setTitle(titleText)
            }

            override fun onError(e: Throwable) {
                FirebaseCrashlyticsUtil.recordException(e)
            }
        })
    }

    override fun autoPopulateData() {
        populateData()
    }

    private fun updateCircuit() {
        // When the circuit is unchanged, the screen returns RESULT_OK and closes without a
        // database write.
        if (mOriginalCopy ==circuit) {
            activity.setResult(Activity.RESULT_OK)
            finish()
        } else {
            saveCircuit(circuit)
        }
    }

    private fun saveCircuit(circuit: Circuit) {

        // An empty reference number stops the save with a toast and leaves the screen open.
        if (TextUtils.isEmpty(circuit.referenceNum)) {
            showToast(context, R.string.enter_reference_num)
            return
        }

        startWaitDialog(R.string.please_wait, true)

        // circuit.update runs on the io scheduler. The dialog dismissal, the result and finish
        // run on the main thread.
        val observable = Observable.fromCallable { circuit.update(FlukeDatabaseHelper.getInstance(context).openDatabase()) }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        observable.subscribe({
            dismissWaitDialog()
            activity.setResult(Activity.RESULT_OK)
            finish()
        },  {
                dismissWaitDialog()
                Log.e("Error", it!!.message!!)
            })
    }

    /**
     * Back is consumed here, and the same save-or-close path as the toolbar's right icon runs
     * instead of the default back behaviour.
     */
    override fun onBackKeyPress(): Boolean {
        updateCircuit()
        return true
    }

    private fun launchTestMode() {
        // The activity's own intent is retargeted, so its existing extras go to test mode along
        // with the circuit.
        val intent = (activity.intent).setClass(activity, TestModeLiveActivity::class.java)
        intent.putExtra("circuit", circuit)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.card_flip_right_out, R.anim.card_flip_left_in)
    }
}
