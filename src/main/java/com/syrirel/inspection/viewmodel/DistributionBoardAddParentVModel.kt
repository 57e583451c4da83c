/*
 * Serves as the shared base for screens that create a distribution board under the current
 * inspection, binding its reference number, location and reference error text. Losing focus on the
 * reference field checks whether that number already exists in the inspection and only updates the
 * error. verifyDistributionBoard repeats the check in save mode, where a free number leads to
 * building a new board and writing it together with its notes. The write then requests a sync and
 * finishes with RESULT_OK. mRefErrorMsg is the shared error state: it is set on a duplicate or
 * empty reference and cleared on a free number, an empty field or any edit.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import com.syrirel.analytics.triggerDataEvent
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.inspection.database.DistributionBoard
import com.dorvalia.util.TimeUtil
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class DistributionBoardAddParentVModel (activity: BindingActivity<*, *>) :
    InspectionParentViewModel(activity), View.OnFocusChangeListener {

    var mReferenceNum: ObservableField<String> = ObservableField()
    var mLocation: ObservableField<String> = ObservableField()
    var mRefErrorMsg: ObservableField<String> = ObservableField()

    init {
        objectType = "distribution_board"
    }

    /**
     * Runs only when focus leaves a view, and v must be non-null. A reference field holding text
     * is checked without saving. Any view losing focus while the reference is empty clears the
     * error.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            if (v!!.id == R.id.reference_id && !TextUtils.isEmpty(mReferenceNum.get())) {
                val inspectionId = inspection.inspectionId
                checkReferenceNumExist(inspectionId, mReferenceNum.get()!!, false)
            }else if(TextUtils.isEmpty(mReferenceNum.get())) {
                mRefErrorMsg.set(null)
            }
        }
    }

    /**
     * The lookup result is computed before the observable is built. The observable then delivers
     * that value to the subscriber on the main thread.
     */
    protected fun checkReferenceNumExist(inspectionId: String, referenceNum: String, isOnsave: Boolean) {
        val distributionBoard = DistributionBoard.CREATOR
        val dbHelper = FlukeDatabaseHelper.getInstance(context)
        val database = dbHelper.openDatabase()
        val refNum = distributionBoard.findDistributionByReference(database, inspectionId, referenceNum)

        val observable: Observable<String> =
            Observable.just(refNum).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        observable.subscribe({ reference ->

            if(TextUtils.isEmpty(reference)){
                mRefErrorMsg.set(null)
                // Only the save path builds and stores a board; the focus path just clears the
                // error.
                if(isOnsave){
                    val board = updateDistributionBoard(inspection.inspectionId,
                        mReferenceNum.get()!!, mLocation.get())
                    saveDistributionBoard(board)
                }

            }else{
                // On a duplicate, the error is shown and nothing is saved.
                mRefErrorMsg.set(getString(R.string.reference_num_exists));
            }

        }, { e -> Log.e("Error", e.message) })
    }

    /**
     * Shows the wait dialog and writes the board and its notes before subscribing. On success it
     * logs an analytics event, sets RESULT_OK, requests a sync and finishes; on error it only
     * dismisses the dialog and logs.
     */
    open fun saveDistributionBoard(distributionBoard: DistributionBoard) {
        startWaitDialog(R.string.please_wait, true)

        saveDistributionBoardOnDB(distributionBoard)
        val observable = Observable.just(Unit).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        observable.subscribe({
            // Throws if the inspection has no type id.
            val inspectionTypeId = inspection.inspectionTypeId!!
            triggerDataEvent("Create Distribution Board", inspectionTypeId)
            dismissWaitDialog()
            activity.setResult(Activity.RESULT_OK)
            activity.flukeApplication.requestSync()
            finish()
        }, { e ->
            dismissWaitDialog()
            Log.e("Error", e.message)
        })

    }

    /**
     * The board row is created first, and the notes are then saved under the new board's id.
     */
    private fun saveDistributionBoardOnDB(distributionBoard: DistributionBoard) {
        val dbHelper = FlukeDatabaseHelper.getInstance(context)
        val database = dbHelper.openDatabase()
        distributionBoard.create(database)
        saveAllNotesOnDB(database, distributionBoard.distributionBoardId)
    }

    /**
     * Always builds a new board with a random UUID. Creator and organization come from the
     * application's first user and organization. The created and modified dates share one GMT
     * millisecond value, and the dirty flag and object status are fixed.
     */
    open fun updateDistributionBoard(inspectionId: String, referenceNum: String, location: String?): DistributionBoard {
        val distributionBoard = DistributionBoard()
        distributionBoard.distributionBoardId = UUID.randomUUID().toString()
        distributionBoard.referenceNum = referenceNum
        distributionBoard.inspectionId = inspectionId
        distributionBoard.adminDesc = location
        distributionBoard.createdBy = activity.flukeApplication.firstUserId
        distributionBoard.organizationId = activity.flukeApplication.firstOrganizationId
        distributionBoard.createdDate = TimeUtil.getGMTTimeInMillis()
        distributionBoard.modifiedDate = distributionBoard.createdDate
        // Stored as the ordinal of None, an Int.
        distributionBoard.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        distributionBoard.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        return distributionBoard
    }

    /**
     * Serves as the save entry point. An empty reference shows a prompt error; anything else runs
     * the existence check in save mode.
     */
    open fun verifyDistributionBoard() {
        if (TextUtils.isEmpty(mReferenceNum.get())) {
            mRefErrorMsg.set(getString(R.string.enter_reference_num))
        } else {
            checkReferenceNumExist(inspection.inspectionId, mReferenceNum.get()!!, true)
        }
    }

    /**
     * Any edit clears a shown error; the number is checked again on the next focus loss or save.
     */
    open fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if(!TextUtils.isEmpty(mRefErrorMsg.get())) {
            mRefErrorMsg.set(null)
        }
    }
}
