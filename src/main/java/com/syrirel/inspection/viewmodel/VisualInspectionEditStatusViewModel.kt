/*
 * Drives the screen where a user sets the status of one visual inspection checklist item. The init
 * block reads the item from the launching intent under "checkList" and, if the item has no status,
 * creates a not-specified one and stores it. It then registers that status id with type
 * "visual_inspection", and sets up the toggle icon, the title and the option menu. Done saves the
 * status through setDataAndFinish. Back and the toolbar's other action return the item through
 * finishActivity without that update. Either way the caller gets the item back under the same
 * "checkList" key with RESULT_OK.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.content.res.AppCompatResources
import com.syrirel.analytics.trackSetVisualInspectionItemStatus
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.database.VisualInspectionStatus
import com.syrirel.inspection.enumarations.VICheckListStatus
import com.syrirel.inspection.handlers.VisualInspectionOptionMenuHandler
import com.syrirel.inspection.handlers.VisualInspectionUKOptionMenuHandler
import com.syrirel.inspection.ui.activities.VisualInspectionEditActivity
import com.syrirel.inspection.util.InspectionUtil

class VisualInspectionEditStatusViewModel(visualInspectionEditActivity: VisualInspectionEditActivity) :
    InspectionParentViewModel(visualInspectionEditActivity as BindingActivity<*, *>) {

    /*  Reference to the edit activity this view model was created for  */
    val editActivity = visualInspectionEditActivity

    /*  Reference of a visual inspection object to which the current status object is related */
    private val visualInspectionObj: VisualInspection

    /*  Reference to application provides a singleton reference to fluke assets  */
    val application: FlukeApplication

    init {
        val bundle = activity.intent.extras
        // The item is read from the "checkList" extra, and finishActivity returns it under that
        // same key, so the launching screen must use this key in both directions.
        visualInspectionObj = bundle?.get("checkList") as VisualInspection
        application = activity.flukeApplication
        if (visualInspectionObj.visualInspectionStatus == null) {

            // No status yet: create a "not specified" status and store it
            val visualInspectionStatus = VisualInspectionStatus(
                (activity.application as FlukeApplication).firstOrganizationId,
                visualInspectionObj.visualInspectionId,
                inspection.inspectionId,
                VICheckListStatus.NOT_SPECIFIED.statusId,
                VICheckListStatus.NOT_SPECIFIED.adminDesc
            )
            // The default status is written to the database right away, before the user picks
            // anything, so the row exists even if the screen is left without pressing Done.
            visualInspectionStatus.create(FlukeDatabaseHelper.getInstance(context).openDatabase())
            visualInspectionObj.visualInspectionStatus = visualInspectionStatus
        }
        // The status is non-null here because the block above assigns one whenever it was missing.
        // Its id becomes the object id for this view model.
        updateObjectIdAndType(
            visualInspectionObj.visualInspectionStatus!!.visualInspectionStatusId,
            "visual_inspection"
        )
        mIsParentEntryAdded = true
        val toggleButton = activity.findViewById<ToggleButton>(com.syrirel.deviceApp.R.id.toggle_button)
        // The toggle is not clickable; it only shows the current status icon, and the menu
        // handlers are given it.
        toggleButton.isClickable = false
        if (visualInspectionObj.visualInspectionStatus != null) {
            // The icon comes from mapping the stored admin description back to its enum. A status
            // created above carries NOT_SPECIFIED's adminDesc, so it shows the not-specified icon.
            var iconDrawable = VICheckListStatus.getIcon(
                VICheckListStatus.getEnumByAdminDesc(visualInspectionObj.visualInspectionStatus!!.inspectionStatusAdminDesc!!)
            )
            toggleButton.setButtonDrawable(iconDrawable)
        }
        // The title joins index and description with one space, for example "1.2" and "Cable" give
        // "1.2 Cable".
        activity.findViewById<TextView>(com.syrirel.deviceApp.R.id.check_list_name).text =
            java.lang.String.format("%s %s", visualInspectionObj.descIndex, visualInspectionObj.adminDesc)
        activity.findViewById<ImageView>(com.syrirel.deviceApp.R.id.menu).setOnClickListener { v ->
            if (InspectionUtil.isUKCategoryInspection(inspection.inspectionTypeId!!)) {
                VisualInspectionUKOptionMenuHandler.showMenu(
                    v,
                    visualInspectionObj,
                    toggleButton,
                    activity,
                    inspection,
                    false
                )
            } else
                VisualInspectionOptionMenuHandler.showMenu(
                    v,
                    visualInspectionObj,
                    toggleButton,
                    activity,
                    inspection,
                    false
                )
        }

    }

    /**
     * Function : updateActionBar
     *  Function for building the action bar model
     */
    fun updateActionBar(): ToolBarModel {
        // The first callback leaves without saving, the middle one does nothing, and the third
        // saves through setDataAndFinish.
        val toolbar = ToolBarModel(
            context.getString(com.syrirel.deviceApp.R.string.inspection_status),
            false,
            true,
            "Done",
            { finishActivity() },
            { },
            { setDataAndFinish() }
        )
        toolbar.backIcon = AppCompatResources.getDrawable(activity, com.syrirel.deviceApp.R.drawable.back_white)
        toolbar.isTitleCentered = true
        return toolbar
    }

    /**
     * Function : onBackKeyPress
     * function for listing on back key press
     * @return boolean
     */
    override fun onBackKeyPress(): Boolean {
        // The result is set and the activity finished before the base handling runs. The caller
        // still gets the item, but the database update in setDataAndFinish is skipped.
        finishActivity()
        return super.onBackKeyPress()
    }

    /**
     * Function : setDataAndFinish
     * function for setting values and finishing activity
     */
    private fun setDataAndFinish() {
        val visualInspectionStatus = visualInspectionObj.visualInspectionStatus!!
        // The status row is updated before tracking and before requestSync is called.
        visualInspectionStatus.updateInDatabase(
            FlukeDatabaseHelper.getInstance(application).openDatabase(),
            true,
            false
        )
        trackSetVisualInspectionItemStatus(
            inspection.inspectionTypeId!!,
            visualInspectionObj.adminDesc!!,
            visualInspectionObj.visualInspectionStatus!!.inspectionStatusAdminDesc!!,
            visualInspectionObj.descType
        )
        application.requestSync()
        finishActivity()
    }

    /**
     * Function : finishActivity
     * function for finishing activity with result code for passing visual inspection data
     */
    private fun finishActivity() {
        val intent = Intent()
        // The cast picks the Parcelable overload of putExtra. The item carries whatever status it
        // holds in memory at this point.
        intent.putExtra("checkList", visualInspectionObj as Parcelable)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
