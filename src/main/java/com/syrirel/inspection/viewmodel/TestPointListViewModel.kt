/*
 * Drives a screen listing the test points of one inspection, which is taken from the "inspection"
 * extra of the launching intent. The adapter getter builds a list adapter, and each onResume or
 * confirmed delete re-queries the database, swaps the new cursor into that adapter, closes the old
 * cursor and sets mIsEmptyScreen for the empty-state view. A tap on an item row opens the view
 * screen, while a tap on any other clickable view of the row opens a popup menu for duplicate or
 * delete. The first two menu entries are disabled once the inspection is completed. The add, view,
 * duplicate, summary and test-mode actions each start another activity with the inspection in its
 * extras.
 */
package com.syrirel.inspection.viewmodel

import android.content.Intent
import android.database.Cursor
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.databinding.ObservableBoolean

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.TestPointsListAdapter
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.ui.activities.AddTestPointActivity
import com.syrirel.inspection.ui.activities.SummaryTableActivity
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.TestPointListActivity
import com.syrirel.inspection.ui.activities.ViewTestPointActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.inspection.util.UIConstants

class TestPointListViewModel(activity: TestPointListActivity) : ActivityViewModel<TestPointListActivity>(activity),
    TestPointsListAdapter.ItemClickListener {

    /**
     * The cast throws if the launching intent has no Inspection under "inspection", so this screen
     * must be started with one.
     */
    private val mInspection: Inspection =
        extras["inspection"] as Inspection

    private lateinit var mTestPointListAdapter: TestPointsListAdapter
    /**
     * Stays null until the first changeCursor call, so an adapter read before onResume starts with
     * no data.
     */
    private var mCursor: Cursor? = null

    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment

    /**
     * Starts true, so the empty state shows until the first query reports rows.
     */
    var mIsEmptyScreen = ObservableBoolean(true)

    // Workflow status id of a completed inspection
    val isInspectionCompleted: Boolean =
        mInspection.workflowStatusId == "f99848fc-cef8-4473-a4ce-3e589da85338"

    /**
     * The adapter getter must have run before this, because mTestPointListAdapter is lateinit and
     * swapCursor would throw on it otherwise.
     */
    private fun changeCursor() {
        // The !! throws if openDatabase returns null, and the query is keyed by the inspection's
        // id.
        mCursor = InspectionTestPoint.getTestPointsByCircuitId(
            context.let { FlukeDatabaseHelper.getInstance(it).openDatabase() }!!,
            mInspection.inspectionId
        )
        // A null cursor and a cursor with zero rows both count as empty.
        val isCursorEmpty = mCursor == null || mCursor!!.count == 0
        mIsEmptyScreen.set(isCursorEmpty)
        // swapCursor hands back the previous cursor, which is closed here. The safe call skips the
        // close when there was no previous cursor, as on the first resume.
        mTestPointListAdapter.swapCursor(mCursor)?.close()
    }

    val adapter: TestPointsListAdapter
        get() {
            // Each read builds a new adapter and replaces the field, so later cursor swaps reach
            // only the most recently returned adapter.
            mTestPointListAdapter = TestPointsListAdapter(context, mCursor, true, this)
            return mTestPointListAdapter
        }

    fun updateActionBar(): ToolBarModel {

        // Only a null customerName falls back to the reference number, so an empty name still
        // becomes the title.
        val title = if (mInspection.customerName != null) {
            mInspection.customerName
        } else {
            mInspection.referenceNum
        }

        // The back action finishes the screen, and the menu action opens test mode.
        val toolBarModel = ToolBarModel(
            title,
            true,
            { finish() },
            { launchTestModeActivity() }
        )
        toolBarModel.setMenuIcon(R.drawable.inspections_test_mode_icon)
        toolBarModel.setTitleCentered(true)
        return toolBarModel
    }

    fun launchAddTestPointActivity() {
        // Request code REQ_CODE_ADD_TEST_POINT is used only for adding. Viewing and duplicating share REQ_CODE_TEST_POINT.
        val intent = Intent(activity, AddTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("objectId", mInspection.inspectionId)
        intent.putExtra("objectType", "inspection")
        intent.putExtra("add_duplicate", false)
        intent.putExtra("is_from_additional_test_point", true)
        // Any change made there shows up here when onResume runs again, whatever result is
        // returned.
        activity.startActivityForResult(intent, UIConstants.REQ_CODE_ADD_TEST_POINT)
    }

    fun launchViewTestPointActivity(inspectionTestPoint: InspectionTestPoint) {
        val intent = Intent(activity, ViewTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("is_from_inspection_test_mode", true)
        intent.putExtra("is_from_additional_test_point", true)
        intent.putExtra("objectId", mInspection.inspectionId)
        intent.putExtra("testPoint", inspectionTestPoint)
        intent.putExtra("objectType", "inspection")
        // Viewing and duplicating share REQ_CODE_TEST_POINT, so a result handler cannot tell them
        // apart by request code.
        activity.startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
    }

    fun launchSummaryTableActivity() {
        val summaryTableActivityLauncher = Intent(activity, SummaryTableActivity::class.java)
        summaryTableActivityLauncher.putExtra("inspection", mInspection)
        activity.startActivity(summaryTableActivityLauncher)
    }

    override fun onResume() {
        super.onResume()
        // Re-querying on every resume brings in test points that were added, duplicated or edited
        // in the child activities.
        changeCursor()
    }

    private fun showMenuForTestPoint(view: View, inspectionTestPoint: InspectionTestPoint) {
        val popup = PopupMenu(context, view, Gravity.END)
        popup.setOnMenuItemClickListener(
            TestPointMenuItemClickListener(
                inspectionTestPoint
            )
        )
        popup.inflate(R.menu.menu_test_point_list)

        // The first two entries of the inflated menu are turned off for a completed inspection,
        // while the menu itself still opens.
        popup.menu.getItem(0).isEnabled = !isInspectionCompleted
        popup.menu.getItem(1).isEnabled = !isInspectionCompleted

        popup.show()
    }

    inner class TestPointMenuItemClickListener(private val inspectionTestPoint: InspectionTestPoint) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.duplicate -> duplicateTestPoint(inspectionTestPoint)
                R.id.delete -> deleteTestPoint(inspectionTestPoint)
            }
            return false
        }
    }

    private fun duplicateTestPoint(testPoint: InspectionTestPoint) {
        val intent = Intent(activity, AddTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("testPoint", testPoint)
        // A duplicate keeps the source test point's own owner id and type. The add flow instead
        // always passes the inspection id with type "inspection".
        intent.putExtra("objectId", testPoint.objectId)
        intent.putExtra("objectType", testPoint.objectType)
        intent.putExtra("add_duplicate", true)
        activity.startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
    }

    private fun deleteTestPoint(inspectionTestPoint: InspectionTestPoint) {
        // The dialog is kept in a field so both button lambdas can dismiss it after construction.
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            getString(R.string.delete_test_point),
            getString(R.string.delete_test_point_confirmation_msg),
            getString(R.string.delete),
            getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.DELETE,
            {
                inspectionTestPoint.delete(context.let { FlukeDatabaseHelper.getInstance(it).openDatabase() })
                inspectionCustomDialogFragment.dismiss()
                // The refresh after the delete removes the row and switches to the empty state
                // when the last test point is gone.
                changeCursor()
            },
            { inspectionCustomDialogFragment.dismiss() }
        )
        inspectionCustomDialogFragment.show(
            activity.supportFragmentManager,
            "delete_test_point"
        )
    }

    override fun onItemClick(view: View) {
        // The clicked view's tag must hold an InspectionTestPoint, or this cast throws.
        val testPoint = view.tag as InspectionTestPoint
        if (R.id.test_point_item == view.id) {
            launchViewTestPointActivity(testPoint)
        } else {
            showMenuForTestPoint(view, testPoint)
        }
    }

    /**
     * The same string serves as both title and message. isInspectionCompleted goes to the empty
     * view alongside the add action.
     */
    fun emptyTestPoints(): EmptyDataListViewModel =
        EmptyDataListViewModel(
            getString(R.string.testpoint_list_empty),
            getString(R.string.testpoint_list_empty),
            getString(R.string.add_test_point),
            getDrawable(R.drawable.ic_empty_dashboard),
            isInspectionCompleted,
            { launchAddTestPointActivity() }
        )

    fun launchTestModeActivity() {
        // This is the activity's own intent object, retargeted in place, so every extra this
        // screen received is forwarded along with the flags added here.
        val intent = activity.intent
        intent.setClass(activity, TestModeLiveActivity::class.java)
        intent.putExtra("is_from_inspection_test_mode", true)
        intent.putExtra("is_from_additional_test_point", true)
        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.card_flip_right_out, R.anim.card_flip_left_in)
    }

}
