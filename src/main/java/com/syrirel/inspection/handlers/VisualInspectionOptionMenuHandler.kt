/*
 * Shows a popup menu for setting the status of one visual inspection checklist item and then
 * applies the chosen status. showMenu builds the PopupMenu, attaches a new handler holding the
 * item, its toggle button, the activity and the inspection, and tries to force menu icons to show.
 * When an entry is picked, onMenuItemClick stamps organization and inspection ids on the item,
 * creates a status record if none exists, sets the chosen status and button icon, and marks the
 * record modified. Only when isUpdateObject is true does it save the record, log an analytics
 * event and request a sync. It then opens VisualInspectionEditActivity unless that activity is
 * already the current one.
 */
package com.syrirel.inspection.handlers

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.ToggleButton
import com.syrirel.analytics.trackSetVisualInspectionItemStatus
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.database.VisualInspectionStatus
import com.syrirel.inspection.enumarations.VICheckListStatus
import com.syrirel.inspection.ui.activities.VisualInspectionEditActivity
import com.syrirel.util.FirebaseCrashlyticsUtil

/**
 * Class to display visual inspection menu
 * To display a menu to change Visual inspection status and update into database
 */

class VisualInspectionOptionMenuHandler(
    private val visualInspectionObj: VisualInspection,
    val button: ToggleButton,
    val activity: Activity,
    val inspection: Inspection,
    private val isUpdateObject: Boolean
) :
    PopupMenu.OnMenuItemClickListener {
    companion object {
        fun showMenu(
            v: View?,
            checkList: VisualInspection,
            button: ToggleButton,
            activity: Activity,
            inspection: Inspection,
            isUpdateObject: Boolean
        ) {
            // v!! throws before anything is shown if no anchor view is passed; Gravity.END aligns
            // the menu to the anchor's end edge.
            val popup = PopupMenu(v?.context, v!!, Gravity.END)
            // Each call registers a fresh handler, so the state it captures belongs to this popup
            // only.
            popup.setOnMenuItemClickListener(
                VisualInspectionOptionMenuHandler(
                    checkList,
                    button,
                    activity,
                    inspection,
                    isUpdateObject
                )
            )
            popup.inflate(R.menu.visual_inspection_status_change_menu)

            try {
                // PopupMenu has no public way to show item icons, so this reads its private mPopup
                // field and calls setForceShowIcon(true) on it through reflection. If the field or
                // method cannot be found, the exception is recorded and the menu still opens
                // without forced icons.
                val menuPopupHelper = PopupMenu::class.java.getDeclaredField("mPopup")
                menuPopupHelper.isAccessible = true
                val menuPopupHelperInstance = menuPopupHelper.get(popup)!!

                menuPopupHelperInstance::class.java.getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.java
                ).invoke(
                    menuPopupHelperInstance,
                    true
                )

            } catch (e: Exception) {
                FirebaseCrashlyticsUtil.recordException(e)
                // The early return means show() is called only once on either path.
                popup.show()
                return
            }
            popup.show()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {

        // The cast throws ClassCastException if the application object is not a FlukeApplication.
        val application = (activity.application as FlukeApplication)
        visualInspectionObj.organizationId = application.firstOrganizationId
        visualInspectionObj.inspectionId = inspection.inspectionId

        // A newly created status starts with PASS's id and label; the branch chosen below then
        // overwrites both.
        if (visualInspectionObj.visualInspectionStatus == null) {
            visualInspectionObj.visualInspectionStatus = VisualInspectionStatus(
                application.firstOrganizationId,
                visualInspectionObj.visualInspectionId, inspection.inspectionId,
                VICheckListStatus.PASS.statusId, VICheckListStatus.PASS.adminDesc
            )
        }
        // Menu ids not listed in this when leave the status values unchanged, but the record is
        // still marked modified below and saved when isUpdateObject is true.
        when (item!!.itemId) {
            R.id.pass -> {
                this.button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.PASS))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId =
                    VICheckListStatus.PASS.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc =
                    VICheckListStatus.PASS.adminDesc
            }

            R.id.fail -> {
                // getIcon gives FAIL the same ic_c1 drawable as C1.
                this.button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.FAIL))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId =
                    VICheckListStatus.FAIL.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc =
                    VICheckListStatus.FAIL.adminDesc
            }

            R.id.not_specified -> {
                this.button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_SPECIFIED))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId =
                    VICheckListStatus.NOT_SPECIFIED.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc =
                    VICheckListStatus.NOT_SPECIFIED.adminDesc
            }

            R.id.not_applicable -> {
                this.button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_APPLICABLE))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId =
                    VICheckListStatus.NOT_APPLICABLE.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc =
                    VICheckListStatus.NOT_APPLICABLE.adminDesc
            }

            R.id.not_verified -> {
                this.button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_VERIFIED))

                visualInspectionObj.visualInspectionStatus?.inspectionStatusId =
                    VICheckListStatus.NOT_VERIFIED.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc =
                    VICheckListStatus.NOT_VERIFIED.adminDesc
            }
        }
        // The null check above guarantees a status record exists here, so the !! cannot fail at
        // this point.
        visualInspectionObj.visualInspectionStatus!!.dirtyFlag =
            NetworkManagedObject.DirtyFlag.Modified.ordinal
        visualInspectionObj.visualInspectionStatus!!.objectStatusId =
            "5BBB9C16-BC4F-11E2-9678-15B654818C3B"

        // When isUpdateObject is false, the change is made only on the in-memory object passed to
        // the edit screen.
        if (isUpdateObject) {
            visualInspectionObj.visualInspectionStatus!!.updateInDatabase(
                FlukeDatabaseHelper.getInstance(application)
                    .openDatabase(), true, false
            )

            // inspectionTypeId and adminDesc are asserted non-null; if either is null, this throws
            // after the database write has already happened.
            trackSetVisualInspectionItemStatus(
                visualInspectionObj.inspectionTypeId!!,
                visualInspectionObj.adminDesc!!,
                visualInspectionObj.visualInspectionStatus!!.inspectionStatusAdminDesc!!,
                visualInspectionObj.descType
            )
            // A sync is requested only after the local save.
            application.requestSync()
        }

        // Open the edit screen unless it is already showing
        if (activity !is VisualInspectionEditActivity) {
            // The inspection and checklist item are passed as extras under the keys "inspection"
            // and "checkList".
            val intent = Intent()
            intent.putExtra("inspection", inspection)
            intent.putExtra("checkList", visualInspectionObj)
            intent.setClass(activity, VisualInspectionEditActivity::class.java)
            activity.startActivity(intent)
        }

        // Returning false reports the click to PopupMenu as not handled by this listener.
        return false
    }
}
