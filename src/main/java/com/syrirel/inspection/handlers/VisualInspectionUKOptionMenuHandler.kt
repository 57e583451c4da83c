/*
 * Drives the status popup for one visual inspection checklist item. showMenu builds a PopupMenu
 * anchored to a view, shows or hides status entries by the inspection's type id, and registers a
 * fresh handler as the click listener. When an entry is picked, onMenuItemClick writes the
 * matching status id and description onto the item's status object, swaps the toggle button's icon
 * and marks the status modified. When isUpdateObject is set, it also saves the status, logs
 * analytics and requests a sync. Unless the host is already the edit activity, it then opens that
 * activity with the inspection and item.
 */
package com.syrirel.inspection.handlers

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.Menu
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
 * Click listener bound to one checklist item; visualInspectionObj is changed in place, so the
 * caller's reference sees the new status, and isUpdateObject decides whether the change is written
 * to the database here or left in memory.
 */
class VisualInspectionUKOptionMenuHandler(private val visualInspectionObj: VisualInspection, val button: ToggleButton,
                                          val activity: Activity, val inspection: Inspection, val isUpdateObject: Boolean) : PopupMenu.OnMenuItemClickListener {

    companion object {
        fun showMenu(v: View?, checkList: VisualInspection, button: ToggleButton, activity: Activity, inspection: Inspection,
                     isUpdateObject:Boolean) {

            // The anchor view must be non-null, because v!! throws otherwise; the popup's context
            // comes from that same view, and Gravity.END aligns the popup to the anchor's end
            // edge.
            val popupMenu = PopupMenu(v?.context, v!!, Gravity.END)
            // A new listener instance is made for every popup, capturing this item, button and
            // inspection for the click.
            popupMenu.setOnMenuItemClickListener(VisualInspectionUKOptionMenuHandler(checkList, button, activity, inspection, isUpdateObject))
            popupMenu.inflate(R.menu.visual_inspection_uk_status_change_menu)

            val menu = popupMenu.menu
            // Visibility is adjusted after inflate, which creates the items, and before show, so
            // hidden entries never appear.
            updateMenuItems(menu, inspection.inspectionTypeId)

            // Force the popup to show the item icons.
            try {
                // Reads the private mPopup field through reflection; if the field or method is
                // absent on a given platform, the exception is recorded to Crashlytics and the
                // menu still shows, only without icons.
                val fieldPopup = PopupMenu::class.java.getDeclaredField("mPopup")
                fieldPopup.isAccessible = true
                val mPopup = fieldPopup.get(popupMenu)!!
                mPopup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java).invoke(mPopup, true)
            } catch (e: Exception) {
                FirebaseCrashlyticsUtil.recordException(e)
            }

            popupMenu.show()

        }

        /**
         * Compares the type id by exact string equality. Pass is visible only for the first
         * constant; acceptable through not_verified, seven entries, are visible only for the
         * second; any other value, null included, hides all eight. For example, the second
         * constant gives pass hidden and the other seven shown. not_applicable and not_specified
         * are not touched, so they keep the visibility set in the menu resource.
         */
        fun updateMenuItems(menu: Menu, inspectionTypeId: String?) {
            menu.findItem(R.id.pass).isVisible = ("57db16f8-9c50-45db-b97b-e66d52a61d15" == inspectionTypeId)
            menu.findItem(R.id.acceptable).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.c1).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.c2).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.c3).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.further_investigation).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.limitation).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
            menu.findItem(R.id.not_verified).isVisible = ("5cd31131-20a8-4f3c-b3fd-e59b158bca6c" == inspectionTypeId)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val application = (activity.application as FlukeApplication)

        // Organization and inspection ids are reassigned on every click, tying the item to the
        // current inspection before anything is saved.
        visualInspectionObj.organizationId = application.firstOrganizationId
        visualInspectionObj.inspectionId = inspection.inspectionId

        // A missing status object is created with PASS as its default, so the branches below have
        // an object to update and the non-null assertions after the when hold.
        if (visualInspectionObj.visualInspectionStatus == null) {
            visualInspectionObj.visualInspectionStatus = VisualInspectionStatus(
                    application.firstOrganizationId, visualInspectionObj.visualInspectionId, inspection.inspectionId,
                    VICheckListStatus.PASS.statusId, VICheckListStatus.PASS.adminDesc)
        }

        // item must be non-null. An id that matches no branch leaves the status values as they
        // were, or as the PASS default just created.
        when (item!!.itemId) {
            R.id.pass -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.PASS))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.PASS.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.PASS.adminDesc
            }

            R.id.acceptable -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.ACCEPTABLE))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.ACCEPTABLE.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.ACCEPTABLE.adminDesc
            }

            R.id.c1 -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.C1))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.C1.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.C1.adminDesc
            }

            R.id.c2 -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.C2))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.C2.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.C2.adminDesc
            }

            R.id.c3 -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.C3))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.C3.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.C3.adminDesc
            }

            R.id.further_investigation -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.FURTHER_INVESTIGATION))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.FURTHER_INVESTIGATION.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.FURTHER_INVESTIGATION.adminDesc
            }

            R.id.limitation -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.LIMITATION))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.LIMITATION.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.LIMITATION.adminDesc
            }

            R.id.not_verified -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_VERIFIED))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.NOT_VERIFIED.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.NOT_VERIFIED.adminDesc
            }

            R.id.not_applicable -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_APPLICABLE))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.NOT_APPLICABLE.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.NOT_APPLICABLE.adminDesc
            }

            R.id.not_specified -> {
                button.setButtonDrawable(VICheckListStatus.getIcon(VICheckListStatus.NOT_SPECIFIED))
                visualInspectionObj.visualInspectionStatus?.inspectionStatusId = VICheckListStatus.NOT_SPECIFIED.statusId
                visualInspectionObj.visualInspectionStatus?.inspectionStatusAdminDesc = VICheckListStatus.NOT_SPECIFIED.adminDesc
            }
        }

        // Every click flags the status as modified and sets a fixed object status id, whichever
        // entry was chosen.
        visualInspectionObj.visualInspectionStatus!!.dirtyFlag = NetworkManagedObject.DirtyFlag.Modified.ordinal
        visualInspectionObj.visualInspectionStatus!!.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"

        // When isUpdateObject is false, the change stays only on the in-memory object and nothing
        // is saved or synced here.
        if (isUpdateObject) {
            visualInspectionObj.visualInspectionStatus!!.updateInDatabase(FlukeDatabaseHelper.getInstance(application).openDatabase(), true, false)

            // A null inspection type id is reported as "NA"; the item's adminDesc and the status
            // description must be non-null, or the assertions throw.
            trackSetVisualInspectionItemStatus(inspection.inspectionTypeId ?: "NA",
                    visualInspectionObj.adminDesc!!, visualInspectionObj.visualInspectionStatus!!.inspectionStatusAdminDesc!!, "NA")

            application.requestSync()
        }

        // Skips the launch when the popup is already inside the edit activity, so that screen does
        // not open a second copy of itself.
        if (activity !is VisualInspectionEditActivity) {
            // launch visual inspection edit activity
            val intent = Intent()
            // The edit screen receives the inspection and the just-updated item as extras under
            // the keys "inspection" and "checkList".
            intent.putExtra("inspection", inspection)
            intent.putExtra("checkList", visualInspectionObj)
            intent.setClass(activity, VisualInspectionEditActivity::class.java)
            activity.startActivity(intent)
        }

        // Returning false reports the click as not consumed to PopupMenu, even though all handling
        // above has already run.
        return false
    }
}
