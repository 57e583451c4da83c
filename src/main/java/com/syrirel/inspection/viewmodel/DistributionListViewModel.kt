/*
 * Backs the screen that lists an inspection's distribution boards, reading the inspection from the
 * activity extras and a cursor of its boards from the local database. A list adapter, created
 * through getAdapter, gets a fresh cursor on each resume and after any duplicate or delete. Item
 * clicks, a per-board popup menu and a side drawer route to other screens by intents that carry
 * the inspection and, where relevant, the chosen board. Duplication copies a board together with
 * its circuits and their test points under a new numbered reference.
 */
package com.syrirel.inspection.viewmodel

import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.PopupMenu

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.drawerlayout.widget.DrawerLayout

import com.syrirel.analytics.trackDuplicateDistributionBoard
import com.syrirel.analytics.trackViewVisualInspectionList
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.NetworkManagedObject
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.DistributionBoardAdapter
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.ui.activities.AddDistributionBoardActivity
import com.syrirel.inspection.ui.activities.CircuitsListActivity
import com.syrirel.inspection.ui.activities.DistributionListActivity
import com.syrirel.inspection.ui.activities.InspectionExportActivity
import com.syrirel.inspection.ui.activities.SummaryTableActivity
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.TestPointListActivity
import com.syrirel.inspection.ui.activities.ViewDistributionBoardActivity
import com.syrirel.inspection.ui.activities.VisualInspectionActivity
import com.syrirel.inspection.ui.activities.VisualInspectionUKActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment

import java.util.UUID

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the adapter's click listener, so every row click passes through onItemClick.
 */
class DistributionListViewModel(activity: DistributionListActivity) : ActivityViewModel<DistributionListActivity>(activity), DistributionBoardAdapter.ItemClickListener {

    /**
     * Read once at construction; the cast throws if the extra is missing or of another type.
     */
    private val mInspection: Inspection = extras.get("inspection") as Inspection

    private var mCursor: Cursor? = null
    /**
     * Assigned only in getAdapter, which must therefore run before onResume calls changeCursor.
     */
    private lateinit var mDistributionListAdapter: DistributionBoardAdapter
    /**
     * True while the list has no rows, so the layout can show the empty-state view instead.
     */
    var mIsEmptyScreen: ObservableBoolean = ObservableBoolean()
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    /**
     * Case-insensitive match against a fixed inspection type id.
     */
    var isROEInspection = ObservableBoolean(mInspection.inspectionTypeId.equals("57d3df92-07d2-4f28-8e93-294e7df2fdeb", true))
    /**
     * Looked up during construction, so the activity's layout must already be set.
     */
    private var distributionListView: ListView = activity.findViewById(R.id.distribution_list)
    var customerName = ObservableField<String>()
    var location = ObservableField<String>()
    /**
     * Computed once; while true, the popup disables duplicate and delete and the empty-state view
     * gets this flag.
     */
    val isInspectionCompleted = mInspection.workflowStatusId == "f99848fc-cef8-4473-a4ce-3e589da85338"

    init {
        updateCustomerNameAndLocation()
    }

    override fun onResume() {
        super.onResume()
        changeCursor()
    }

    /**
     * Update the cursor will run when on resume
     * */
    internal fun changeCursor() {
        // Requery every board of this inspection so changes made in other screens show up on
        // return.
        mCursor = DistributionBoard.getDistributionsByInspectionId(FlukeDatabaseHelper.getInstance(context).openDatabase(), mInspection.inspectionId)
        mIsEmptyScreen.set(mCursor == null || mCursor?.count == 0)
        // swapCursor hands back the previous cursor, which is closed here so each refresh leaves
        // only one open.
        mDistributionListAdapter.swapCursor(mCursor)?.close()
    }

    /**
     * Update action bar
     * */
    fun updateActionBar(): ToolBarModel {
        // Title rules: reference number when both name and location are empty, location when only
        // the name is empty, "name\nlocation" when both are set, else the name alone.
        var titleText = mInspection.customerName
        if (TextUtils.isEmpty(mInspection.customerName) && TextUtils.isEmpty(mInspection.location)) {
            titleText = mInspection.referenceNum
        } else if (TextUtils.isEmpty(titleText)) {
            titleText = mInspection.location
        } else if (!TextUtils.isEmpty(mInspection.location)) {
            val tempStr = titleText + "\n" + mInspection.location
            titleText = tempStr
        }

        // Back arrow finishes the activity; the menu icon opens the end-side drawer.
        val actionBar = ToolBarModel(titleText, true, View.OnClickListener { finish() }, View.OnClickListener { onMenuOptionsClick() })
        actionBar.setMenuIcon(R.drawable.ic_white_menu_icon)
        actionBar.isTitleCentered = true
        return actionBar
    }

    /**
     * Update customer name  and location  title
     * */
    private fun updateCustomerNameAndLocation() {
        // Splits the same title rules into two bound fields, e.g. name "X" with empty location
        // gives customerName "X" and location "".
        val titleText = mInspection.customerName
        customerName.set(titleText)
        location.set("")
        if (TextUtils.isEmpty(mInspection.customerName) && TextUtils.isEmpty(mInspection.location)) {
            customerName.set(mInspection.referenceNum)
            location.set("")
        } else {
            if (TextUtils.isEmpty(titleText)) {
                customerName.set("")
                location.set(mInspection.location)
            } else {
                if (!TextUtils.isEmpty(mInspection.location)) {
                    customerName.set(mInspection.customerName)
                    location.set(mInspection.location)
                }
            }
        }
        // Forces bound views to refresh even when set stored an equal value.
        customerName.notifyChange()
        location.notifyChange()
    }

    /**
     * Opens the slide menu
     * */
    private fun onMenuOptionsClick() {
        // Throws if the layout has no drawer_layout view.
        val drawer = activity?.findViewById<View>(R.id.drawer_layout) as DrawerLayout?
        drawer!!.openDrawer(Gravity.END)
    }

    fun closeDrawer() {
        val drawer = activity?.findViewById<View>(R.id.drawer_layout) as DrawerLayout?
        drawer!!.closeDrawer(Gravity.END)
    }

    /**
     * Several drawer entries only close the drawer; just visual inspection and export open another
     * screen.
     */
    fun onDBListClick() {
        closeDrawer()
    }

    fun onVisualInspectionClick() {
        launchVisualInspection()
        closeDrawer()
    }

    fun onFunctionalTestsClick() {
        closeDrawer()
    }

    fun onAdditionalTestPointsClick() {
        closeDrawer()
    }

    fun onInspectionSummaryClick() {
        closeDrawer()
    }

    fun onGenerateReportClick() {
        closeDrawer()
    }

    fun onExportDataClick() {
        launchExportActivity()
        closeDrawer()
    }

    fun onLeaveFeedbackClick() {
        closeDrawer()
    }

    private fun launchVisualInspection() {
        // Matches the same fixed type id as isROEInspection, here compared case-sensitively.
        val intent: Intent = if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb" == mInspection.inspectionTypeId) {
            Intent(activity, VisualInspectionActivity::class.java)
        } else {
            Intent(activity, VisualInspectionUKActivity::class.java)
        }

        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
        // Throws if the inspection has no type id.
        trackViewVisualInspectionList(mInspection.inspectionTypeId!!, "Slide View")
    }

    private fun launchExportActivity() {
        val intent = Intent(activity, InspectionExportActivity::class.java)
        // Unlike the other launches, this passes only the inspection id string under the
        // "inspection" key.
        intent.putExtra("inspection", mInspection.inspectionId)
        activity.startActivity(intent)
    }

    fun emptyDistributionBoard(): EmptyDataListViewModel {
        val title = getString(R.string.empty_distribution_board_title)
        val desc = getString(R.string.empty_distribution_board_description)
        val btnTitle = getString(R.string.add_distribution_board)
        val icon = getDrawable(R.drawable.ic_empty_dashboard)
        val listener = View.OnClickListener { launchAddDistributionActivity() }
        // The button on the empty-state view opens the add-board screen.
        return EmptyDataListViewModel(title, desc, btnTitle, icon, isInspectionCompleted, listener)
    }

    fun launchAddDistributionActivity() {
        val intent = Intent(activity, AddDistributionBoardActivity::class.java)
        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
    }

    /**
     * Target screens get both the inspection and the chosen board.
     */
    fun launchActivity(distributionBoard: DistributionBoard, classs: Class<*>) {
        val intent = Intent(activity, classs)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", distributionBoard)
        activity.startActivity(intent)
    }

    fun getAdapter(): DistributionBoardAdapter {
        // Starts with whatever mCursor holds, possibly null; onResume then swaps in the real
        // cursor.
        mDistributionListAdapter = DistributionBoardAdapter(context, mCursor, true, this)
        return mDistributionListAdapter
    }

    override fun onItemClick(view: View) {
        // Each clickable row view must carry its DistributionBoard as its tag, or the cast throws.
        val distributionBoard = view.tag as DistributionBoard
        when (view.id) {
            R.id.summary_layout -> launchActivity(distributionBoard, SummaryTableActivity::class.java)
            R.id.circuits_layout -> launchActivity(distributionBoard, CircuitsListActivity::class.java)
            // Any other view id, such as the row itself, opens the board's detail screen.
            R.id.distribution_menu -> showMenu(view, distributionBoard)
            else -> launchActivity(distributionBoard, ViewDistributionBoardActivity::class.java)
        }
    }

    /**
     * Shows the options menu of the given distribution board
     */
    private fun showMenu(v: View?, distributionBoard: DistributionBoard) {
        // Anchored to the clicked menu view, which must not be null.
        val popup = PopupMenu(context, v!!, Gravity.END)
        popup.setOnMenuItemClickListener(MenuItemClickListener(distributionBoard))
        popup.inflate(R.menu.menu_inspection)
        // Of the menu resource's items, the first and fourth are hidden and the second and third
        // are enabled only while the inspection is open.
        popup.menu.getItem(0).isVisible = false
        popup.menu.getItem(1).isEnabled = !isInspectionCompleted
        popup.menu.getItem(2).isEnabled = !isInspectionCompleted
        popup.menu.getItem(3).isVisible = false
        popup.show()
    }

    inner class MenuItemClickListener(private val distributionBoard: DistributionBoard) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item!!.itemId) {
                R.id.duplicate -> duplicateDistribution(distributionBoard)
                R.id.delete -> deleteDistributionBoard(distributionBoard)
                else -> return false
            }
            // Both handled items also return false, so no click is reported as consumed.
            return false
        }
    }

    /**
     * Asks for confirmation and deletes the given distribution
     * */
    private fun deleteDistributionBoard(distributionBoard: DistributionBoard) {
        val mTitle = getString(R.string.delete_distribution_board)
        val mMessage = getString(R.string.delete_distribution_board_confirmation_msg)
        val mPositiveTitle = getString(R.string.delete)
        val mNegativeTitle = getString(R.string.cancel)

        // The dialog is kept in a field so both button listeners can dismiss it.
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(mTitle, mMessage, mPositiveTitle, mNegativeTitle, InspectionCustomDialogFragment.DialogType.DELETE,
                View.OnClickListener {
                    // Deletion runs on the thread that handles the click, before the observable
                    // below is built.
                    distributionBoard.delete(FlukeDatabaseHelper.getInstance(context).openDatabase())
                    // Emits a single Unit whose handler runs on the main thread, where the dialog
                    // and list can be touched.
                    val deleteObservable = Observable.just(Unit)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())

                    deleteObservable.subscribe(
                            {
                                inspectionCustomDialogFragment.dismiss()
                                changeCursor()
                            },
                            { error -> Log.e("Error", error.message!!) }
                    )
                },
                View.OnClickListener {
                    inspectionCustomDialogFragment.dismiss()
                })
        // The tag names this dialog in the fragment manager.
        inspectionCustomDialogFragment.show(activity.supportFragmentManager, "delete_distribution")
    }

    /**
     * Duplicate the given distribution
     * */
    private fun duplicateDistribution(distributionBoard: DistributionBoard) {
        // The copy is written synchronously, so the requery below already sees it.
        duplicateDistributionOnDB(distributionBoard);
        val observable: Observable<Unit> = Observable.just(Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        observable.subscribe(
                {
                    changeCursor()
                    // Scrolls to the last row after the refresh.
                    distributionListView.setSelection(mDistributionListAdapter.count - 1)
                },
                { error -> Log.e("Error", error.message!!) }
        )
        // Throws if the inspection has no type id.
        trackDuplicateDistributionBoard(mInspection.inspectionTypeId!!, distributionBoard.adminDesc)
    }

    /**
     * Copies the board with its circuits and their test points under the next free reference number
     * */
    private fun duplicateDistributionOnDB(distributionBoard: DistributionBoard) {
        // All rows are created through this one database handle.
        val db = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        // The copy keeps every field of the source until ids, reference and flag are replaced
        // below.
        val copyDistributionBoard = distributionBoard.copy() as DistributionBoard
        val referenceNum = copyDistributionBoard.referenceNum as String
        // Drops the last "_" suffix so copies of copies share one base, e.g. "DB1_2" becomes
        // "DB1". Without a numeric "_" suffix, the whole reference is kept.
        val referenceNumWithoutCopyData = if (referenceNum.substringAfterLast("_", "").toIntOrNull() != null) referenceNum.substringBeforeLast("_") else referenceNum
        // Prefix LIKE query within the same inspection, with single quotes doubled so the
        // reference stays one SQL literal; "DB1" matches "DB1", "DB1_1" and also "DB10".
        val result = distributionBoard.readListFromDatabase(db, "DistributionBoard.referenceNum LIKE '" + referenceNumWithoutCopyData.replace("'", "''") + "%" + "' AND DistributionBoard.inspectionId = '" + distributionBoard.inspectionId + "'", false)

        // A fresh id keeps the copy from overwriting the source row.
        copyDistributionBoard.distributionBoardId = UUID.randomUUID().toString()

        // Starts at 1, so a board whose base has no numbered copies yet becomes "base_1".
        var endingNumber = 1
        if (!result.isEmpty()) {
            for (copyDistr in result) {
                // A row without "_" or with a non-numeric suffix counts as 0; rows "DB1", "DB1_1"
                // and "DB1_3" give 0, 1 and 3, so endingNumber ends at 4 and the copy is "DB1_4".
                val currentEndingNumber = copyDistr.referenceNum!!.substringAfterLast("_", "0").toIntOrNull() ?: 0
                if (currentEndingNumber >= endingNumber) {
                    endingNumber = currentEndingNumber + 1
                }
            }
        }

        copyDistributionBoard.referenceNum = referenceNumWithoutCopyData + "_" + endingNumber
        // Copies are stored with the None dirty flag, the same as their circuits and test points.
        copyDistributionBoard.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
        copyDistributionBoard.create(db)

        // Circuits are read by the source board's id and reattached to the copy.
        val circuitToCopy = Circuit().readListFromDatabase(db, "Circuit.distributionBoardId = '" + distributionBoard.distributionBoardId + "'", false)
        for (circuit in circuitToCopy) {
            val newCircuit = circuit.copy() as Circuit
            newCircuit.distributionBoardId = copyDistributionBoard.distributionBoardId
            newCircuit.circuitId = UUID.randomUUID().toString()
            newCircuit.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
            newCircuit.create(db)
            // Test points are looked up by the old circuit id and moved to the new circuit with
            // fresh ids.
            val inspTestPts = InspectionTestPoint().readListFromDatabase(db, "InspectionTestPoint.objectId = '" + circuit.circuitId + "'", false)
            for (testPt in inspTestPts) {
                val newTestPt = testPt.copy() as InspectionTestPoint
                newTestPt.objectId = newCircuit.circuitId
                // Copied test points are always typed as circuit points, whatever their source
                // type.
                newTestPt.objectType = "circuit"
                newTestPt.testpointId = UUID.randomUUID().toString()
                newTestPt.dirtyFlag = NetworkManagedObject.DirtyFlag.None.ordinal
                newTestPt.create(db)
            }
        }
    }

    /**
     * Launch test mode activity
     * */
    fun launchTestModeActivity(view: View) {
        // setClass changes and returns the activity's own intent, so its current extras, including
        // the inspection, travel along and that intent now names the target screen.
        val intent: Intent = activity.intent.setClass(activity, TestModeLiveActivity::class.java)
        intent.putExtra("is_from_inspection_test_mode", true)
        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
    }

    /**
     * Launch test point details activity
     * */
    fun launchTestPointDetailsActivity(view: View) {
        val intent: Intent = activity.intent.setClass(activity, TestPointListActivity::class.java)
        intent.putExtra("is_from_inspection_test_mode", true)
        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
    }
}
