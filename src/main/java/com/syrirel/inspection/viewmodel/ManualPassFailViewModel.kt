/*
 * Drives a screen where the user rates a measurement as pass, investigate or fail with three radio
 * buttons, then either saves it as a new entry or rewrites the status of an existing one. The
 * constructor picks edit or new mode from isEditTestResultStatus, binds the object id used for
 * notes, and attaches a listener to each button that recolors it and records its view id in
 * buttonSelected. getTestResultStatus turns that id into a TestResultStatus for every save path. A
 * new entry stores notes under a fixed id and returns the status and a save type to the caller; an
 * edit updates every matching database row before returning the status.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.InspectionAssociateMeasurement
import com.syrirel.integration.inspections.type.TestResultStatus
import com.syrirel.util.ViewUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ManualPassFailViewModel(activity: BindingActivity<*, *>) :
    InspectionParentViewModel(activity) {
    /**
     * Required in edit mode: the init block dereferences it with !! there, so a missing extra
     * throws.
     */
    val inspectionAssociateMeasurement: InspectionAssociateMeasurement? =
        activity.intent.getParcelableExtra("inspection_associate_measurement")
    /**
     * Stays GONE unless the launching intent sets "save_to_circuit".
     */
    var enableSaveButtons = View.GONE
    /**
     * Starts at R.id.saved, which matches none of the three status buttons, so getTestResultStatus
     * returns $UNKNOWN until one of them is checked.
     */
    var buttonSelected = MutableLiveData(R.id.saved)

    init {
        // In edit mode the notes are tied to the existing measurement id, and are skipped entirely
        // if that id is null; a new entry uses a fixed id string that saveButtonClicked reuses
        // when saving notes.
        mIsParentEntryAdded = isEditTestResultStatus
        if (isEditTestResultStatus) {
            inspectionAssociateMeasurement!!.measurementId?.let {
                updateObjectIdAndType(
                    it,
                    "inspection_measurement"
                )
            }
        } else {
            updateObjectIdAndType(
                "abcdefgh-ijkl-mnop-qrst-uvwxyz123456",
                "inspection_measurement"
            )
        }
        if (extras.getBoolean("save_to_circuit")) {
            // Showing the extra save buttons also adds 200dp of bottom padding to the scroll view.
            enableSaveButtons = View.VISIBLE
            (activity.findViewById(R.id.scroll_view) as ScrollView).setPadding(
                0, 0, 0, ViewUtils.dpToPx(
                    activity as Context,
                    200F
                )
            )
        }

        val pass = activity.findViewById(R.id.pass) as RadioButton
        pass.setOnCheckedChangeListener { radioButton, isChecked ->
            toggleButtonClicked(
                radioButton as RadioButton,
                isChecked,
                R.color.color_68BC35
            )
        }
        val investigate = activity.findViewById(R.id.investigate) as RadioButton
        investigate.setOnCheckedChangeListener { radioButton, isChecked ->
            toggleButtonClicked(
                radioButton as RadioButton,
                isChecked,
                R.color.color_FF8000
            )
        }
        val fail = activity.findViewById(R.id.fail) as RadioButton
        fail.setOnCheckedChangeListener { radioButton, isChecked ->
            toggleButtonClicked(
                radioButton as RadioButton,
                isChecked,
                R.color.color_E35154
            )
        }
        if (isEditTestResultStatus) {
            // Restore the stored status after the listeners are attached
            Handler(Looper.getMainLooper()).postDelayed({
                // Calling setChecked fires the listener attached above, which colors the button
                // and posts its id, so a later save reports the stored status; any other stored
                // status leaves all three unchecked.
                if (inspectionAssociateMeasurement?.testResultStatus == TestResultStatus.PASS) {
                    pass.setChecked(true)
                } else if (inspectionAssociateMeasurement?.testResultStatus == TestResultStatus.INVESTIGATE) {
                    investigate.setChecked(true)
                } else if (inspectionAssociateMeasurement?.testResultStatus == TestResultStatus.FAIL) {
                    fail.setChecked(true)
                }
            }, 100)
        }
    }

    fun updateActionBar(): ToolBarModel {
        // Only the left action does anything; the trailing empty lambda is the right action.
        val leftAction = View.OnClickListener { finish() }
        val toolBarModel = ToolBarModel(
            "Save as...",
            false,
            true,
            null,
            leftAction,
            null
        ) {}
        toolBarModel.backIcon = getDrawable(R.drawable.ic_inspection_cancel_icon)
        toolBarModel.setTitleCentered(true)
        return toolBarModel
    }

    /**
     * A checked button gets its status color and white text and becomes the selection; an
     * unchecked one goes back to a white background with gray text. The radio group fires this for
     * both the newly checked and the previously checked button.
     */
    private fun toggleButtonClicked(view: RadioButton?, isChecked: Boolean, color: Int) {
        val white = ContextCompat.getColor(activity, R.color.pure_white)
        if (isChecked) {
            // postValue delivers the id to buttonSelected asynchronously on the main thread rather
            // than setting it immediately.
            buttonSelected.postValue(view?.id)
            view?.setBackgroundColor(ContextCompat.getColor(activity, color))
            view?.setTextColor(white)
        } else {
            view?.setBackgroundColor(white)
            view?.setTextColor(ContextCompat.getColor(activity, R.color.gray))
        }
    }

    fun getTestResultStatus(): TestResultStatus {
        var status: TestResultStatus
        val value = buttonSelected.value
        // For example, after tapping the fail button the value is R.id.fail and FAIL is returned;
        // the initial R.id.saved falls to the else branch.
        when (value) {
            R.id.pass -> {
                status = TestResultStatus.PASS
            }
            R.id.investigate -> {
                status = TestResultStatus.INVESTIGATE
            }
            R.id.fail -> {
                status = TestResultStatus.FAIL
            }
            else -> {
                status = TestResultStatus.`$UNKNOWN`
            }
        }
        return status
    }

    fun saveButtonClicked(view: View) {
        // The opened database is used only on the new-entry path below.
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        if (isEditTestResultStatus) {
            editStatusOfMeasurement()
        } else {
            saveAllNotesOnDB(db!!, "abcdefgh-ijkl-mnop-qrst-uvwxyz123456")
            val resultIntent = Intent()
            val rawValue = getTestResultStatus().rawValue()
            resultIntent.putExtra("inspection", rawValue)
            // Save type 0, 1 or 2 follows the tapped button; any other view id leaves "save_type"
            // out of the result.
            when (view.id) {
                R.id.save -> {
                    resultIntent.putExtra("save_type", 0)
                }
                R.id.save_to_all_circuit -> {
                    resultIntent.putExtra("save_type", 1)
                }
                R.id.save_to_circuit -> {
                    resultIntent.putExtra(
                        "save_type",
                        2
                    )
                }
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun editStatusOfMeasurement() {
        startWaitDialog(R.string.please_wait, true);
        // The database update runs here on the calling thread; the observable below only emits
        // once afterwards, on the main thread, to close the dialog and return the result.
        updateMeasurementStatus()
        val observable =
            Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(
                    Schedulers.io()
                )
        observable.subscribe({
            dismissWaitDialog()
            val resultIntent = Intent()
            resultIntent.putExtra("inspection", getTestResultStatus().rawValue())
            activity.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }, {
            dismissWaitDialog()
            Log.e("Error", it.message!!)
        })
    }

    private fun updateMeasurementStatus() {
        val measurementId = inspectionAssociateMeasurement?.measurementId
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        // Every row with this measurement id is rewritten, not just the first. A null id becomes
        // the string "null" through toString before escaping.
        val measurements = InspectionAssociateMeasurement().readListFromDatabase(
            db!!,
            "measurementId =${DatabaseUtils.sqlEscapeString(measurementId.toString())}",
            false
        )
        for (measurement in measurements) {
            measurement.testResultStatus = getTestResultStatus()
            measurement.update(db)
        }
    }

}
