/*
 * A view model for a screen that adds or edits one custom visual inspection item typed into an
 * edit text. If the intent has a "visual_inspection" extra, init prefills the text and saving
 * updates that item, marks it Modified, writes it, requests a sync and finishes. Otherwise saving
 * opens a three-button dialog: the first button stores a new item linked to the current
 * inspection, the second stores it with a null inspectionId, and the third only closes the dialog.
 * visualInspectionTextSize tracks the text length through onTextNoteChanged and blocks saving
 * while it is zero.
 */
package com.syrirel.inspection.viewmodel

import com.dorvalia.util.TimeUtil
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.widget.AppCompatEditText
import com.syrirel.analytics.trackAddCustomVisualInspectionItem
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.ui.activities.AddVisualInspectionActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment

class AddVisualInspectionModel(activity: AddVisualInspectionActivity) :
    ActivityViewModel<AddVisualInspectionActivity>(activity) {
    val inspection: Inspection = extras["inspection"] as Inspection
    /**
     * Chooses the stored descType: "Functional" when true, "Checks" otherwise.
     */
    private val mFunctionalType: Boolean = extras.getBoolean("type")
    /**
     * Assigned in saveInspectionDialog before the dialog is shown; the button callbacks read it
     * only after that, when it is set.
     */
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    private lateinit var toolbar: ToolBarModel
    private var mVisualInspection: VisualInspection? = null
    /**
     * Looked up when the model is built, so the activity's content view must already contain this
     * id.
     */
    val visualInspectionText: AppCompatEditText = activity.findViewById(R.id.visual_inspection)
    /**
     * Mirrors the text length; zero makes saveInspectionDialog show an error instead of saving.
     */
    var visualInspectionTextSize = 0

    init {
        if (activity.intent.hasExtra("visual_inspection")) {
            mVisualInspection =
                extras["visual_inspection"] as VisualInspection
            visualInspectionText.setText(mVisualInspection!!.adminDesc)
            // Seeded from the existing description so a prefilled item can be saved without
            // typing.
            visualInspectionTextSize = mVisualInspection!!.adminDesc!!.length
        }
    }

    fun updateActionBar(): ToolBarModel {
        // The back action finishes the screen without saving; confirm goes to
        // saveInspectionDialog.
        toolbar = ToolBarModel(getString(R.string.add_inspection_item), false, true,
            getString(R.string.done), {
                finish()
            }, null) {
            saveInspectionDialog()
        }
        toolbar.backIcon = getDrawable(R.drawable.ic_inspection_cancel_icon)
        toolbar.isTitleCentered = true
        return toolbar
    }

    // add visual inspection text box item in database
    private fun addVisualInspectionInDB(
        database: SQLiteDatabase,
        inspectionId: String?
    ) {
        val inspectionType: String =
            if (mFunctionalType) "Functional" else "Checks"
        val flukeApplication =
            activity.application as FlukeApplication
        // Each call builds a new item for the first organization; the type id, status id and
        // descIndex "-1" are fixed values written as given.
        mVisualInspection = VisualInspection(flukeApplication.firstOrganizationId)
        mVisualInspection!!.inspectionTypeId =
            "57d3df92-07d2-4f28-8e93-294e7df2fdeb"
        mVisualInspection!!.adminDesc = visualInspectionText.text.toString()
        mVisualInspection!!.descType = inspectionType
        mVisualInspection!!.descIndex = "-1"
        mVisualInspection!!.inspectionId = inspectionId
        // Marked Created, then written with updateInDatabase and queued for upload through
        // requestSync.
        mVisualInspection!!.dirtyFlag = NetworkManagedObject.DirtyFlag.Created.ordinal
        mVisualInspection!!.objectStatusId = "5BBB9C16-BC4F-11E2-9678-15B654818C3B"
        mVisualInspection?.updateInDatabase(database, true, true)
        flukeApplication.requestSync()
        trackAddCustomVisualInspectionItem(
            mVisualInspection!!.adminDesc!!,
            inspectionType,
            inspectionId
        )
        // The activity finishes here, and the dialog callback dismisses the dialog afterwards.
        finish()
    }

    fun saveInspectionDialog() {
        // Only zero length is rejected, so text made only of spaces still saves.
        if (visualInspectionTextSize == 0) {
            visualInspectionText.error = context.getString(R.string.can_not_empty)
        } else {
            visualInspectionText.error = null
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            // The edit path is picked by the intent extra, the same test init used.
            if (activity.intent.hasExtra("visual_inspection")) {
                mVisualInspection?.adminDesc = visualInspectionText.text.toString()
                mVisualInspection!!.dirtyFlag = NetworkManagedObject.DirtyFlag.Modified.ordinal
                mVisualInspection!!.modifiedDate = TimeUtil.getGMTTimeInMillis()
                mVisualInspection?.updateInDatabase(database, true, true)
                (activity.application as FlukeApplication).requestSync()
                finish()
            } else {
                val title = getString(R.string.update_visual_inspection)
                val description = getString(R.string.add_visual_inspection_msg)
                val modifyTest = getString(R.string.update_only_inspection)
                val updateTestTemplate = getString(R.string.update_inspection_template)
                val done = getString(R.string.cancel)
                // Both saving buttons use the database opened above; they differ only in the
                // inspectionId passed, the current inspection's id or null.
                inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
                    title, description, modifyTest, updateTestTemplate, done,
                    InspectionCustomDialogFragment.DialogType.THREE_BUTTON, {
                        addVisualInspectionInDB(database, inspection.inspectionId)
                        inspectionCustomDialogFragment.dismiss()
                    }, {
                        addVisualInspectionInDB(
                            database, null
                        )
                        inspectionCustomDialogFragment.dismiss()
                    }, {
                        inspectionCustomDialogFragment.dismiss()
                    })
                // Set on the class rather than on this instance, before the dialog is shown.
                InspectionCustomDialogFragment.buttonVertical = true
                inspectionCustomDialogFragment.show(
                    activity.supportFragmentManager,
                    "save_visual_inspection"
                )
            }
        }
    }

    fun onTextNoteChanged(s: CharSequence) {
        // Only the length is kept; the text itself is read from visualInspectionText when saving.
        visualInspectionTextSize = s.length
    }

}
