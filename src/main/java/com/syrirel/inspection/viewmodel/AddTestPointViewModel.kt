/*
 * A view model for a screen that creates one or more test points and hands the last one back to
 * the calling activity. Extras pick the mode: in duplicate mode, init takes the passed test point
 * and autoPopulateData swaps in a copy and fills the description. The toolbar's confirm button
 * calls saveTestPoint, which checks the reference number and count and then calls
 * saveAllTestPoints. That method reuses a single object, giving it a new id, reference number and
 * sort order for each row, so the object ends up holding the last row written.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.View.OnClickListener
import androidx.databinding.ObservableField
import com.syrirel.analytics.trackDuplicateTestPoint
import com.syrirel.analytics.triggerDataEvent
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.ui.activities.AddTestPointActivity
import com.syrirel.inspection.util.InspectionUtil
import com.dorvalia.util.TimeUtil
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddTestPointViewModel(activity: AddTestPointActivity) :
    TestPointParentViewModel(activity as BindingActivity<*, *>) {
    /**
     * Bound count field, starting at "1"; onTextChanged keeps it at 100 or below and saveTestPoint
     * rejects it when empty or not positive.
     */
    val mNumberOfTestPointToAdd: ObservableField<String> = ObservableField("1")
    private val mIsAddDuplicate: Boolean = extras.getBoolean("add_duplicate")
    val mIsFromAdditionalTestPoint = extras.getBoolean("is_from_additional_test_point")
    val isSaveTestResult = extras.getBoolean("add_test_point_save_result")
    val noOfTestPointsAddText: ObservableField<String> = ObservableField()
    private var duplicateInspectionTestPointId: String? = null

    init {
        if (mIsAddDuplicate) {
            val duplicateInspectionTestPoint: InspectionTestPoint =
                extras.get("testPoint") as InspectionTestPoint
            // The passed test point becomes the one saved; autoPopulateData later replaces it with
            // a copy.
            inspectionTestPoint = duplicateInspectionTestPoint
        }
        val message =
            if (mIsAddDuplicate) R.string.no_of_test_point_duplicate else R.string.no_of_test_point_add
        noOfTestPointsAddText.set(getString(message))
    }

    fun updateActionBar(): ToolBarModel {
        // Duplicate mode wins over save-result mode for the title, yet the button label follows
        // isSaveTestResult only, so with both flags set the title is the duplicate one and the
        // button reads save.
        val title =
            if (mIsAddDuplicate) getString(R.string.duplicate_test_point) else if (isSaveTestResult) getString(
                R.string.save_test_result
            ) else getString(
                R.string.add_test_point
            )
        val confirmButtonLabel =
            if (isSaveTestResult) getString(R.string.save) else getString(R.string.add)
        val toolBarModel = ToolBarModel(
            title, false, true, confirmButtonLabel,
            OnClickListener {
                finish()
            }, null,
            OnClickListener {
                // The property is read when the button is clicked, so the copy made in
                // autoPopulateData is the object saved.
                saveTestPoint(
                    inspectionTestPoint
                )
            })
        toolBarModel.backIcon = getDrawable(R.drawable.ic_inspection_cancel_icon)
        toolBarModel.isTitleCentered = true
        return toolBarModel
    }

    private fun saveTestPoint(inspectionTestPoint: InspectionTestPoint) {
        val numberToAdd = mNumberOfTestPointToAdd.get()
        val referenceNumber = mReferenceNum.get()
        if (TextUtils.isEmpty(referenceNumber)) {
            showToast(context, R.string.enter_reference_num)
            return
        }
        // An empty, zero or negative count stops here with a toast, before any database write.
        if (TextUtils.isEmpty(numberToAdd) || Integer.valueOf(numberToAdd) <= 0) {
            showToast(context, R.string.please_enter_number_of_test_points)
            return
        }
        startWaitDialog(R.string.please_wait, true)
        // The typed reference number goes on the first row; each later row's number is derived
        // from the previous one inside saveAllTestPoints.
        inspectionTestPoint.createdBy = activity.flukeApplication.firstUserId
        inspectionTestPoint.referenceNum = referenceNumber
        // All rows and notes are written synchronously here; the Observable below only runs the
        // closing steps.
        saveAllTestPoints(inspectionTestPoint, mNumberOfTestPointToAdd.get()!!.toInt())
        // just(Unit) emits once, so the success block runs once, on the main thread, after which
        // the activity finishes.
        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()
        ).subscribe({
            // Only new (non-duplicate) test points whose objectType is "inspection" send this
            // event; duplicates are tracked below instead.
            if (inspectionTestPoint.objectType == "inspection" && !mIsAddDuplicate) {
                // track action for Add - Inspection
                triggerDataEvent(
                    "Create Floating Test Point",
                    inspection.inspectionTypeId!!
                )
            }
            dismissWaitDialog()
            val resultIntent = Intent()
            // Because the loop mutates one object, the intent carries the values of the last row
            // created.
            resultIntent.putExtra("testPoint", inspectionTestPoint as Parcelable)
            activity.setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }, {
            dismissWaitDialog()
        })
        // Sent on every duplicate save, using the description that saveAllTestPoints copied from
        // mDescription.
        if (mIsAddDuplicate) {
            // track action for floating test point add duplication.
            trackDuplicateTestPoint(inspection.inspectionTypeId!!, inspectionTestPoint.adminDesc)
        }
    }

    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val edtCall = s.toString()
        val temp = mNumberOfTestPointToAdd.get()
        // Input above 100 restores the previous value; notifyChange is needed because setting an
        // ObservableField to an equal value does not notify, and the edit text would otherwise
        // keep the rejected text. Example: value "12", user types "123", so "12" is put back.
        if (!TextUtils.isEmpty(edtCall) && edtCall.toInt() > 100) {
            mNumberOfTestPointToAdd.set(temp)
            mNumberOfTestPointToAdd.notifyChange()
        } else {
            mNumberOfTestPointToAdd.set(edtCall)
        }
    }

    private fun saveAllTestPoints(inspectionTestPoint: InspectionTestPoint, noOfTestPoint: Int) {
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        // Numbering continues after the test points already stored for testPointObjectId: with 4
        // existing, the first new row gets 5.0, the next 6.0.
        var sortOrder = InspectionTestPoint()
            .readListFromDatabase(
                db,
                "InspectionTestPoint.objectId = '" + testPointObjectId + "'",
                false
            ).size + 1
        var loopNumber = noOfTestPoint
        while (loopNumber > 0) {
            val uniqueId = UUID.randomUUID().toString()
            // A fresh UUID per round gives each row its own testpointId, so notes saved below
            // attach to that row alone.
            inspectionTestPoint.testpointId = uniqueId
            inspectionTestPoint.adminDesc = mDescription.get()
            inspectionTestPoint.createdDate = TimeUtil.getGMTTimeInMillis()
            inspectionTestPoint.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            inspectionTestPoint.modifiedDate = inspectionTestPoint.createdDate
            inspectionTestPoint.sortOrder = sortOrder.toFloat()
            inspectionTestPoint.create(db)
            saveAllNotesOnDB(db, inspectionTestPoint.testpointId)
            loopNumber--
            sortOrder++
            if (loopNumber > 0) {
                inspectionTestPoint.referenceNum = InspectionUtil.getNextNumber(
                    inspectionTestPoint.referenceNum
                )
                inspectionTestPoint.createdDate = TimeUtil.getGMTTimeInMillis()
                inspectionTestPoint.modifiedDate = inspectionTestPoint.createdDate
                inspectionTestPoint.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
                inspectionTestPoint.sortOrder = sortOrder.toFloat()
            }
        }
    }

    override fun autoPopulateData() {
        if (mIsAddDuplicate) {
            // Duplicate mode: the loaded test point is copied with its dirty flag reset to None,
            // so saving writes new rows.
            val inspectionTestPoint = inspectionTestPoint.copy() as InspectionTestPoint
            inspectionTestPoint.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            // The original id is recorded before the field is replaced by the copy.
            duplicateInspectionTestPointId = this.inspectionTestPoint.testpointId
            this.inspectionTestPoint = inspectionTestPoint.copy() as InspectionTestPoint
            mDescription.set(this.inspectionTestPoint.adminDesc)
        }
        // In both modes the reference number field is prefilled from the current test point.
        mReferenceNum.set(inspectionTestPoint.referenceNum)
    }
}
