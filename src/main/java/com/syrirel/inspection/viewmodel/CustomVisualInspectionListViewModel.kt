/*
 * Runs a screen listing the custom visual inspection items of one inspection, filtered to either
 * "Functional" or "Checks" rows. The adapter starts with whatever mCursor holds, and each onResume
 * calls changeCursor. changeCursor re-queries the database, updates the empty-screen and max-count
 * flags, and swaps the new cursor into the adapter. Tapping a row opens the edit screen, and
 * tapping its menu offers delete. A confirmed delete removes the row, requests a sync and reloads
 * through changeCursor. getAdapter must run before the first changeCursor, because changeCursor
 * uses the lateinit adapter.
 */
package com.syrirel.inspection.viewmodel

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.databinding.ObservableBoolean
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.CustomVisualInspectionListAdapter
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.ui.activities.AddVisualInspectionActivity
import com.syrirel.inspection.ui.activities.CustomVisualInspectionListActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment

class CustomVisualInspectionListViewModel(activity: CustomVisualInspectionListActivity) :
    ActivityViewModel<CustomVisualInspectionListActivity>(activity),
    CustomVisualInspectionListAdapter.ItemClickListener {
    /**
     * A missing or differently typed "inspection" extra makes construction throw here.
     */
    private val mInspection: Inspection = extras.get("inspection") as Inspection
    /**
     * True selects "Functional" rows in changeCursor and false selects "Checks". The same value is
     * forwarded to the add screen.
     */
    private val mFunctionalType: Boolean = extras.getBoolean("type")
    /**
     * Null until the first changeCursor, and replaced on every reload.
     */
    private var mCursor: Cursor? = null
    private lateinit var customVisualInspectionListAdapter: CustomVisualInspectionListAdapter
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    var mIsEmptyScreen: ObservableBoolean = ObservableBoolean()
    var maxCountReached: ObservableBoolean = ObservableBoolean()
    val isInspectionCompleted: Boolean

    /**
     * Set once, by comparing the inspection's workflow status with one fixed status id.
     */
    init {
        isInspectionCompleted =
            mInspection.workflowStatusId == "f99848fc-cef8-4473-a4ce-3e589da85338"
    }

    /**
     * Both listeners only call finish(), so leaving through the toolbar writes nothing to the
     * database.
     */
    fun updateActionBar(): ToolBarModel {
        val toolbarModel = ToolBarModel(
            getString(R.string.edit_visual_inspection),
            false,
            true,
            getString(R.string.done),
            View.OnClickListener {
                finish()
            },
            null,
            View.OnClickListener { finish() }
        )
        toolbarModel.setTitleCentered(true)
        return toolbarModel
    }

    /**
     * Each call builds and stores a new adapter. Before the first onResume, mCursor is still null,
     * so rows appear only once changeCursor swaps a cursor in.
     */
    fun getAdapter(): CustomVisualInspectionListAdapter {
        customVisualInspectionListAdapter = CustomVisualInspectionListAdapter(context, mCursor, true, this)
        return customVisualInspectionListAdapter
    }

    /**
     * The tapped view's tag must hold a VisualInspection or the cast throws. Ids other than the
     * two handled here are ignored.
     */
    override fun onItemClick(view: View) {
        val visualInspection = view.tag as VisualInspection
        when (view.id) {
            R.id.test_point_item -> {
                val intent = Intent(activity, AddVisualInspectionActivity::class.java)
                intent.putExtra("inspection", mInspection)
                intent.putExtra("visual_inspection", visualInspection)
                activity.startActivity(intent)
            }
            R.id.test_point_menu -> {
                showMenu(view, visualInspection)
            }
        }
    }

    private fun showMenu(v: View, visualInspection: VisualInspection) {
        val popup = PopupMenu(context, v, Gravity.END)
        popup.setOnMenuItemClickListener(MenuItemClickListener(visualInspection))
        popup.inflate(R.menu.menu_delete_notifications)
        popup.show()
    }

    inner class MenuItemClickListener(private val visualInspection: VisualInspection) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item!!.itemId) {
                R.id.menu_item_delete -> deleteVisualInspection(visualInspection)
            }
            return false
        }
    }

    /**
     * Nothing is deleted until the dialog's confirm button runs. That button deletes the row, asks
     * the application to sync and dismisses the dialog. It then reloads, so the list and both
     * flags reflect the removal.
     */
    private fun deleteVisualInspection(visualInspection: VisualInspection) {
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            getString(R.string.delete_visual_inspection_title),
            getString(R.string.delete_visual_inspection_msg),
            getString(R.string.delete),
            getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.DELETE, View.OnClickListener {
                val dbHelper = FlukeDatabaseHelper.getInstance(context)
                val database = dbHelper.openDatabase()
                visualInspection.delete(database)
                val flukeApplication: FlukeApplication = activity.application as FlukeApplication
                flukeApplication.requestSync()
                inspectionCustomDialogFragment.dismiss()
                changeCursor()
            }, View.OnClickListener {
                inspectionCustomDialogFragment.dismiss()
            }
        )
        // This is a class-level flag, so it affects every InspectionCustomDialogFragment, not only
        // this one.
        InspectionCustomDialogFragment.displayDeleteWarning = false
        inspectionCustomDialogFragment.show(activity.supportFragmentManager, "delete_inspection")
    }

    /**
     * Builds the empty-state model with a transparent image and an empty second text; its action
     * button opens the add screen.
     */
    fun emptyCustomList(): EmptyDataListViewModel {
        val drawable: Drawable = ColorDrawable(Color.TRANSPARENT)
        val title = context.getString(R.string.no_addition_inspection)
        val action = context.getString(R.string.add_inspection_item)
        return EmptyDataListViewModel(title, "", action, drawable, false,
            View.OnClickListener{addVisualInspection() })
    }

    /**
     * Forwards the same Functional/Checks flag that the list filters by.
     */
    fun addVisualInspection() {
        val intent = Intent(activity, AddVisualInspectionActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("type", mFunctionalType)
        activity.startActivity(intent)
    }

    /**
     * Example: with mFunctionalType false, the query asks for "Checks" rows.
     */
    private fun changeCursor(){
        val type = if (mFunctionalType) "Functional" else "Checks"
        val visualInspection = VisualInspection()
        val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
        mCursor = visualInspection.getCustomVisualInspections(database, mInspection.inspectionId, type)
        mIsEmptyScreen.set(mCursor == null || mCursor?.count == 0)
        // With 10 or more rows the flag is true; 9 rows leave it false.
        maxCountReached.set(mCursor?.count!! >= 10)
        // swapCursor hands back the previous cursor, which is closed here; on the first swap
        // nothing is returned, so nothing is closed.
        customVisualInspectionListAdapter.swapCursor(mCursor)?.close()
    }

    /**
     * Reloading on every resume makes items added or edited in the add screen show up on return.
     */
    override fun onResume() {
        super.onResume()
        changeCursor()
    }
}
