/*
 * Backs the screen that views and edits an existing test point taken from the testPoint extra.
 * Init registers the point for notes and fills the reference and description fields. The toolbar's
 * right icon and the back key both go through updateTestPoint, which copies the fields back onto
 * the point, writes it and closes the screen. The middle icon opens live test mode, forwarding the
 * two test-mode flags from the incoming extras.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.ViewTestPointActivity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ViewTestPointViewModel(activity: ViewTestPointActivity) : TestPointParentViewModel(activity) {

    private lateinit var toolBarModel: ToolBarModel

    init {
        // inspectionTestPoint must be set before the following lines read it.
        inspectionTestPoint = extras.get("testPoint") as InspectionTestPoint
        updateObjectIdAndType(inspectionTestPoint.testpointId, "test_point")
        mIsParentEntryAdded = true
        // The reference number must be non-null at this point.
        mReferenceNum.set(inspectionTestPoint.referenceNum!!)
        mDescription.set(inspectionTestPoint.adminDesc)
        if (isInspectionCompleted) {
            // Only the multi-line description field is locked when the inspection is complete.
            capSentenceMultiLineInputType.set(InputType.TYPE_NULL)
        }
        mIsShowProgress.set(true)
        getNotesList()
    }

    fun updateActionBar(): ToolBarModel {
        val rightIcon = View.OnClickListener {
            updateTestPoint()
        }

        val middleIcon = View.OnClickListener {
            launchTestMode()
        }

        val title = inspectionTestPoint.referenceNum!!
        toolBarModel = ToolBarModel(title, !extras.containsKey("is_saved_test_result"), rightIcon, middleIcon)
        toolBarModel.menuIcon = R.drawable.inspections_test_mode_icon
        toolBarModel.isTitleCentered = true
        return toolBarModel
    }

    private fun updateTestPoint() {
        // The empty check below is made on the value just copied from the field onto the point.
        inspectionTestPoint.referenceNum = mReferenceNum.get()

        if (TextUtils.isEmpty(inspectionTestPoint.referenceNum)) {
            showToast(context, R.string.enter_reference_num)
            return
        }

        startWaitDialog(R.string.please_wait, true)

        // Every pass through here writes the point, whether or not the fields changed.
        inspectionTestPoint.adminDesc = mDescription.get()

        // The database write happens on the calling thread, before the Observable below is built.
        inspectionTestPoint.update(FlukeDatabaseHelper.getInstance(context).openDatabase())

        val observable = Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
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

    private fun launchTestMode() {
        val intent = (activity.intent).setClass(activity, TestModeLiveActivity::class.java)
        // Both flags default to false when the incoming extras lack them.
        intent.putExtra("is_from_inspection_test_mode", extras.getBoolean("is_from_inspection_test_mode", false))
        intent.putExtra("is_from_additional_test_point", extras.getBoolean("is_from_additional_test_point", false))
        intent.putExtra("testPoint", inspectionTestPoint)
        activity.startActivity(intent)
    }

    override fun onBackKeyPress(): Boolean {
        // Back is consumed and replaced by the save-and-close path.
        updateTestPoint()
        return true
    }

    /**
     * No auto-population is done for test points.
     */
    override fun autoPopulateData() {
    }
}
