/*
 * Backs the screen that views and edits an existing distribution board passed in the distribution
 * extra. Its reference number and location are copied into the observable fields on creation. The
 * toolbar's right icon and the back key both run verifyDistributionBoard. That method either shows
 * an error, checks a changed reference number for duplicates, closes with no change, or writes a
 * new location through updateDistributionBoard and saveDistributionBoard. The middle toolbar icon
 * opens live test mode with the board.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.ObservableInt
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.ViewDistributionBoardActivity
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ViewDistributionBoardViewModel(activity: ViewDistributionBoardActivity) : DistributionBoardAddParentVModel(activity) {

    /**
     * The board as passed in; it is also the object that gets edited and saved.
     */
    private val mDistriButionBoard: DistributionBoard = extras.get("distribution") as DistributionBoard
    /**
     * Multi-line, sentence-capitalised text input, switched to TYPE_NULL when the inspection is
     * complete.
     */
    val mInputType = ObservableInt(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)

    init {
        updateObjectIdAndType(mDistriButionBoard.distributionBoardId, "distribution_board")
        mIsParentEntryAdded = true
        mReferenceNum.set(mDistriButionBoard.referenceNum)
        mLocation.set(mDistriButionBoard.adminDesc)
        if (isInspectionCompleted) {
            mInputType.set(InputType.TYPE_NULL)
        }

        mIsShowProgress.set(true)
        getNotesList()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focus changes reach the parent only while the typed reference differs from the stored
        // one, ignoring case; for example, "DB1" against "db1" skips the parent.
        if (!mDistriButionBoard.referenceNum.equals(mReferenceNum.get(), true))
            super.onFocusChange(v, hasFocus)
    }

    override fun verifyDistributionBoard() {
        if (TextUtils.isEmpty(mReferenceNum.get())) {
            mRefErrorMsg.set(getString(R.string.enter_reference_num))
        } else if (!mDistriButionBoard.referenceNum.equals(mReferenceNum.get(), true)) {
            checkReferenceNumExist((inspection).inspectionId, mReferenceNum.get()!!, true)
        } else if (mDistriButionBoard.referenceNum.equals(mReferenceNum.get(), true) &&
                mDistriButionBoard.adminDesc.equals(mLocation.get(), true)) {
            finish()
        } else {
            // Reaching this branch means the reference matches and only the location differs.
            saveDistributionBoard(updateDistributionBoard((mDistriButionBoard).inspectionId!!, mReferenceNum.get()!!, mLocation.get()))
        }
    }

    override fun updateDistributionBoard(inspectionId: String, referenceNum: String, location: String?): DistributionBoard {
        // The board is changed in place and the same instance is returned; when nothing differs it
        // is returned untouched.
        if (!mDistriButionBoard.referenceNum.equals(referenceNum, true) || !mDistriButionBoard.adminDesc.equals(location, true)) {
            mDistriButionBoard.referenceNum = referenceNum
            mDistriButionBoard.adminDesc = location
        }
        return mDistriButionBoard
    }

    override fun saveDistributionBoard(distributionBoard: DistributionBoard) {

        startWaitDialog(R.string.please_wait, true)

        // The update call runs here, before the Observable is built; the single Unit emission then
        // runs the success branch on the main thread.
        distributionBoard.update(FlukeDatabaseHelper.getInstance(context).openDatabase())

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

    fun updateActionBar(): ToolBarModel {
        val rightIcon = View.OnClickListener {
            verifyDistributionBoard()
        }

        val middleIcon = View.OnClickListener {
            launchTestMode()
        }

        // The title shows the location, or the reference number when the location is empty.
        val title = if(TextUtils.isEmpty(mDistriButionBoard.adminDesc)) mDistriButionBoard.referenceNum else mDistriButionBoard.adminDesc
        val toolBarModel = ToolBarModel(title, !extras.containsKey("is_saved_test_result"), rightIcon, middleIcon)
        toolBarModel.menuIcon = R.drawable.inspections_test_mode_icon
        toolBarModel.isTitleCentered = true
        return toolBarModel
    }

    override fun onBackKeyPress(): Boolean {
        verifyDistributionBoard()
        return true
    }

    private fun launchTestMode() {
        // Retargets the activity's own intent, so its extras are carried into test mode with the
        // board.
        val intent = (activity.intent).setClass(activity, TestModeLiveActivity::class.java)
        intent.putExtra("distribution", mDistriButionBoard)
        activity.startActivity(intent)
    }
}
