/*
 * Shows the circuits of one distribution board with their test points as an expandable list and
 * routes every user action on it. The inspection and board come from the activity's extras, and
 * init starts an async load: descriptions are read on an io thread, then on the main thread the
 * adapter gets them and changeCursor reloads circuits and test points from the database. Other
 * activities are started for a result, and onActivityResult picks a reload path from the request
 * code. Expand state is kept twice, in the list view and in the adapter, so every expand or
 * collapse here updates both.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupMenu

import androidx.databinding.ObservableBoolean

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.CircuitsAdapter
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.ui.activities.AddCircuitActivity
import com.syrirel.inspection.ui.activities.AddTestPointActivity
import com.syrirel.inspection.ui.activities.CircuitsListActivity
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.ViewCircuitActivity
import com.syrirel.inspection.ui.activities.ViewTestPointActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.inspection.util.UIConstants
import com.syrirel.inspection.views.DragNDropExpandableListView
import com.syrirel.inspection.views.DragNDropListener
import com.syrirel.util.FirebaseCrashlyticsUtil

import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Needs the activity's extras to hold an Inspection under "inspection" and a DistributionBoard
 * under "distribution"; the launch methods below pass the same keys on.
 */
class CircuitsListViewModel(activity: CircuitsListActivity) : ActivityViewModel<CircuitsListActivity>(activity),
    CircuitsAdapter.ItemClickListener, DragNDropListener {

    private val mInspection = extras["inspection"] as Inspection
    private val mDistriButionBoard: DistributionBoard
    /**
     * Starts true, so the empty-board view shows until the first database load sets the real
     * value.
     */
    var mIsEmptyScreen = ObservableBoolean(true)
    private val mDescriptionMap = HashMap<String, String>()
    /**
     * Toggle flag for expandOrCollapseListView; it is also passed to the adapter as the
     * all-expanded or all-collapsed state.
     */
    val isCircuitListExpanded = ObservableBoolean(false)
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    /**
     * Assigned only in getAdapter, so getAdapter must run before the async load in init calls
     * back; an earlier callback would throw on this lateinit field.
     */
    private lateinit var mCircuitListAdapter: CircuitsAdapter
    val expandListView: DragNDropExpandableListView
    /**
     * Group position of the last clicked row, or -1 if none yet; onExpandItemClick ignores -1.
     */
    private var expandItemPosition = -1;
    private var expandCollapseArrow: ImageView? = null;
    /**
     * Compares against one fixed workflow status id; when equal, menu items and the empty-board
     * action are disabled.
     */
    val isInspectionCompleted =
        mInspection.workflowStatusId == "f99848fc-cef8-4473-a4ce-3e589da85338"

    init {

        mDistriButionBoard =
            extras["distribution"] as DistributionBoard
        expandListView =
            activity.findViewById<View>(R.id.circuits_list) as DragNDropExpandableListView

        // Passing true makes the load callback reset every group to collapsed instead of keeping
        // earlier expand state.
        getDescriptionMap(mDescriptionMap, true)
    }

    /**
     * Reloads the whole list from the database on the calling thread. Every path that calls it
     * runs on the main thread: the load callback, activity results and delete confirmations.
     */
    private fun changeCursor() {
        val mInspectionDatabase: SQLiteDatabase =
            FlukeDatabaseHelper.getInstance(context)
                .openDatabase()
        val circuitHelper = Circuit()
        // Only circuits whose distributionBoardId equals the current board's id are read.
        val circuits: List<Circuit?> = circuitHelper.readListFromDatabase(
            mInspectionDatabase,
            "Circuit.distributionBoardId = '" + mDistriButionBoard!!.distributionBoardId + "'",
            false
        )
        mIsEmptyScreen.set(circuits == null || circuits.isEmpty())
        val testPointList: MutableMap<String, List<InspectionTestPoint?>?> = HashMap()
        // Test points are matched to a circuit through objectId, and the resulting map is keyed by
        // circuitId, so a circuit with none maps to an empty list.
        for (circuit: Circuit? in circuits) {

            val testPoints: List<InspectionTestPoint> = InspectionTestPoint().readListFromDatabase(
                mInspectionDatabase,
                "InspectionTestPoint.objectId = '" + circuit!!.circuitId + "'",
                false
            )

            testPointList[circuit.circuitId] = testPoints

        }
        mCircuitListAdapter.setData(circuits as MutableList<Circuit>, testPointList as HashMap<String, List<InspectionTestPoint>>)

        expandListView.setViewModel(this)

        // Removes the built-in group indicator. The row's own arrow image is set separately, as in
        // the REQ_CODE_ADD_TEST_POINT result branch below.
        expandListView!!.setGroupIndicator(null);
    }

    /**
     * Carries the expand state along when a group is dragged to a new index. Example, moving group
     * 4 up to 1: groups 1, 2 and 3 become 2, 3 and 4, so map holds 2→state(1), 3→state(2),
     * 4→state(3), and index 1 gets group 4's old state.
     */
    fun moveItem(oriType: Int, oriGroupPos: Int, newType: Int, newGroupPos: Int) {
        // return if the item is moved to a different type
        if (oriType != newType) {
            return
        }
        if (oriType == 0) {

            // checked to ensure parent move only
            // ori: old position; new: new position
            val isExpanded = expandListView.isGroupExpanded(oriGroupPos)
            val map =
                HashMap<Int, Boolean>()  // new index -> expand status of each shifted group
            if (oriGroupPos > newGroupPos) {  // moved up: groups in between shift down by one
                for (i in newGroupPos until oriGroupPos) {
                    map[i + 1] = expandListView.isGroupExpanded(i)
                }
            } else {  // moved down: groups in between shift up by one
                // Example, moving group 1 down to 3: map holds 1→state(2) and 2→state(3), then
                // index 3 receives group 1's state.
                for (i in oriGroupPos + 1..newGroupPos) {
                    map[i - 1] = expandListView.isGroupExpanded(i)
                }


            }

            // re-arrange expand positions
            for ((key, value) in map) {
                if (value) {
                    expandListView!!.expandGroup(key)
                } else {
                    expandListView!!.collapseGroup(key)
                }
                this.mCircuitListAdapter.setExpandPositionValue(key, value)

            }


            // restore the expand status of the moved group
            if (isExpanded) {
                expandListView!!.expandGroup(newGroupPos)

                this.mCircuitListAdapter.setExpandPositionValue(newGroupPos, true)
            } else {
                expandListView!!.collapseGroup(newGroupPos)
                this.mCircuitListAdapter.setExpandPositionValue(newGroupPos, false)
            }
        }
    }


    /**
     * Creates a new adapter on every call and keeps the latest one, which is the one all later
     * updates go to.
     */
    fun getAdapter(): CircuitsAdapter {
        mCircuitListAdapter = CircuitsAdapter(context!!, this)
        return mCircuitListAdapter
    }

    /**
     * The title falls back to the board's referenceNum when adminDesc is null or empty. Back
     * navigation finishes the activity, and the toolbar menu icon opens test mode.
     */
    fun updateActionBar(): ToolBarModel {
        val adminDesc = mDistriButionBoard!!.adminDesc
        val title =
            if (TextUtils.isEmpty(adminDesc)) mDistriButionBoard.referenceNum else adminDesc
        val toolBarModel = ToolBarModel(title, true, { view -> finish() }, {
            launchTestMode()
        }
        )
        toolBarModel.setMenuIcon(R.drawable.inspections_test_mode_icon)
        toolBarModel.isTitleCentered = true
        return toolBarModel
    }

    /**
     * Builds the content shown when the board has no circuits; its action button opens the
     * add-circuit screen and is disabled once the inspection is completed.
     */
    fun emptyCircuitsBoard(): EmptyDataListViewModel {

        val title = getString(R.string.empty_circuit_title)
        val description = getString(R.string.empty_circuit_description)
        val addCircuit = getString(R.string.add_circuit)
        val icon =
            getDrawable(R.drawable.ic_empty_dashboard)
        return EmptyDataListViewModel(
            title,
            description,
            addCircuit,
            icon,
            isInspectionCompleted,
            { view: View? ->
                launchAddCircuitsActivity()
            }
        )
    }

    fun launchAddCircuitsActivity() {
        val intent = Intent(getActivity(), AddCircuitActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", mDistriButionBoard)
        // False makes the add screen create a new circuit; duplicateCircuit sends true along with
        // the source circuit.
        intent.putExtra("add_duplicate", false)
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_CIRCUIT)
    }

    /**
     * Flips the flag and then applies it to every group in the view and the adapter. With zero
     * groups only the flag changes.
     */
    fun expandOrCollapseListView() {
        isCircuitListExpanded.set(isCircuitListExpanded.get().not())
        if (mCircuitListAdapter.groupCount > 0) {


            for (i in 0 until mCircuitListAdapter.groupCount) {
                if (isCircuitListExpanded.get()) {
                    expandListView?.expandGroup(i);
                    mCircuitListAdapter.setExpandPositionValue(i, true)

                } else {
                    expandListView?.collapseGroup(i);
                    mCircuitListAdapter.setExpandPositionValue(i, false)
                }
            }
            mCircuitListAdapter.setAllGroupsAreCollapsedOrExpanded(isCircuitListExpanded.get())
        }

    }

    /**
     * Fills descMap with every DescriptionEnum's localized text first, then with the
     * organization's circuit descriptions from the database; an id found in both keeps the
     * database text. Returns the same map object it was given.
     */
    private fun getDescriptionsFromDB(descMap: HashMap<String, String>): Map<String, String> {
        val mInspectionDatabase = FlukeDatabaseHelper.getInstance(context)
            .openDatabase()!!
        val characteristics = CircuitCharacteristics()
        val organizationId =
            activity.flukeApplication.firstOrganizationId
        val descriptions = characteristics.readListFromDatabase(
            mInspectionDatabase,
            organizationId, "CIRCUIT_DESCRIPTION", false
        )
        for (de in DescriptionEnum.values()) {
            descMap[de.descriptionId] = activity.getString(de.adminDesc)
        }
        for (description in descriptions) {
            descMap[description.inspectionStandardId] = description.adminDesc!!
        }
        return descMap
    }

    /**
     * Both callbacks reload the list, so a failed description read still shows circuits with only
     * the enum defaults or earlier map contents. isFromInit decides whether all groups are set
     * collapsed (first load) or addExpandPotionValue is called instead (reload after a circuit
     * result).
     */
    private fun getDescriptionMap(
        descMap: HashMap<String, String>,
        isFromInit: Boolean
    ) { // loaded on an io thread, the cursor is changed on the main thread
        Single.fromCallable<Map<String, String>> { getDescriptionsFromDB(descMap) }
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleSubscriber<Map<String, String>>() {
                override fun onSuccess(result: Map<String, String>) {
                    mCircuitListAdapter.setDescriptionMap(result)
                    changeCursor()

                    if (isFromInit) {
                        mCircuitListAdapter.setAllGroupsAreCollapsedOrExpanded(false)
                    } else {
                        mCircuitListAdapter.addExpandPotionValue()
                    }
                }

                override fun onError(error: Throwable) {
                    // Records the error to crash reporting and then carries on exactly as
                    // onSuccess, minus the setDescriptionMap call.
                    FirebaseCrashlyticsUtil.recordException(error)
                    changeCursor()

                    if (isFromInit) {
                        mCircuitListAdapter.setAllGroupsAreCollapsedOrExpanded(false)
                    } else {
                        mCircuitListAdapter.addExpandPotionValue()
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Code REQ_CODE_CIRCUIT comes from adding, duplicating or viewing a circuit. It reloads descriptions
        // before the list.
        if (resultCode == RESULT_OK && requestCode == UIConstants.REQ_CODE_CIRCUIT) {
            getDescriptionMap(mDescriptionMap, false)
        } else if (resultCode == RESULT_OK && requestCode == UIConstants.REQ_CODE_TEST_POINT) {
            // Test point view and duplicate results only reload the list; expand state is not
            // touched.
            changeCursor()


        } else if (resultCode == RESULT_OK && requestCode == UIConstants.REQ_CODE_ADD_TEST_POINT) {
            // The list is reloaded before the group is expanded, so the new test point is already
            // in the data. If no row was clicked, expandItemPosition is still -1; the adapter
            // still gets that value but onExpandItemClick does nothing.
            changeCursor()
            mCircuitListAdapter.setExpandPositionValue(expandItemPosition, true)
            val isGroupExpand = true
            // Both flags are true, so this always takes the expand branch for a valid position.
            onExpandItemClick(expandItemPosition, isGroupExpand, isGroupExpand, expandCollapseArrow)
            expandCollapseArrow?.setImageResource(R.drawable.down_arrow_grey)
        }
        // Called for every request and result code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemClick(view: View, position: Int, expandCollapseArrow: ImageView?) {
        // Position and arrow are stored before dispatch so a later REQ_CODE_ADD_TEST_POINT result can re-expand this
        // group.
        expandItemPosition = position
        this.expandCollapseArrow = expandCollapseArrow
        // Which action runs depends on the id of the clicked view, and each view carries its model
        // object in its tags: test point rows use the keyed tags test_point and circuit_item,
        // while menu buttons use the plain tag.
        when (view.id) {
            R.id.test_point_item -> {
                val point: InspectionTestPoint =
                    view.getTag(R.id.test_point) as InspectionTestPoint
                val circuit =
                    view.getTag(R.id.circuit_item) as Circuit
                launchViewTestPointActivity(point, circuit)
            }
            R.id.circuit_menu -> showMenu(view, view.tag as Circuit)
            R.id.test_point_menu -> showMenuForTestPoint(view, view.tag as InspectionTestPoint)
            else -> {
                // Any other view id is treated as a circuit row, so its plain tag must hold a
                // Circuit or the cast throws.
                launchViewActivity(view.tag as Circuit)
            }
        }
    }


    /**
     * Expands only when the group is both requested expanded and has children; every other case
     * collapses it.
     */
    override fun onExpandItemClick(
        position: Int,
        isGroupExpand: Boolean,
        isHasChild: Boolean,
        expandCollapseArrow: ImageView?
    ) {
        if (position != -1) {

            if (isGroupExpand && isHasChild) {
                expandListView?.expandGroup(position);
            } else {
                expandListView?.collapseGroup(position);
            }
        }
    }

    private fun launchViewActivity(circuit: Circuit?) {
        val intent = Intent(getActivity(), ViewCircuitActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", mDistriButionBoard)
        intent.putExtra("circuit", circuit)
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_CIRCUIT)
    }

    /**
     * Items are disabled by index 0 to 2, so this depends on the item order in menu_circuit_list.
     */
    private fun showMenu(v: View, circuit: Circuit?) {
        val popup = PopupMenu(context, v, Gravity.END)
        popup.setOnMenuItemClickListener(MenuItemClickListener(circuit!!))
        popup.inflate(R.menu.menu_circuit_list)
        popup.menu.getItem(0).isEnabled = !isInspectionCompleted
        popup.menu.getItem(1).isEnabled = !isInspectionCompleted
        popup.menu.getItem(2).isEnabled = !isInspectionCompleted
        popup.show()
    }

    private fun duplicateCircuit(circuit: Circuit?) {
        val intent = Intent(getActivity(), AddCircuitActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", mDistriButionBoard)
        intent.putExtra("circuit", circuit)
        intent.putExtra("add_duplicate", true)
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_CIRCUIT)
    }


    /**
     * Returns false in every case, after starting the chosen action.
     */
    inner class MenuItemClickListener(val circuit: Circuit) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.add_test_point -> launchAddTestPointActivity(circuit)
                R.id.duplicate -> duplicateCircuit(circuit)
                R.id.delete -> deleteCircuit(circuit)
                else -> {
                }
            }
            return false
        }
    }

    /**
     * Unlike the circuit menu there is no add action; duplicate and delete are the only handled
     * ids.
     */
    inner class TestPointMenuItemClickListener(private val inspectionTestPoint: InspectionTestPoint) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.duplicate -> duplicateTestPoint(inspectionTestPoint)
                R.id.delete -> deleteTestPoint(inspectionTestPoint)
                else -> {
                }
            }
            return false
        }
    }

    /**
     * Disables items by index 0 and 1, matching the order in menu_test_point_list.
     */
    private fun showMenuForTestPoint(v: View, point: InspectionTestPoint) {
        val popup = PopupMenu(context, v, Gravity.END)
        popup.setOnMenuItemClickListener(TestPointMenuItemClickListener(point))
        popup.inflate(R.menu.menu_test_point_list)
        popup.menu.getItem(0).isEnabled = !isInspectionCompleted
        popup.menu.getItem(1).isEnabled = !isInspectionCompleted
        popup.show()
    }

    private fun launchAddTestPointActivity(circuit: Circuit) {
        val intent = Intent(getActivity(), AddTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("objectId", circuit.circuitId)
        // objectType "circuit" with objectId tells the add screen which circuit the new test point
        // belongs to.
        intent.putExtra("objectType", "circuit")
        intent.putExtra("add_duplicate", false)
        // Uses REQ_CODE_ADD_TEST_POINT, unlike duplicating a test point (REQ_CODE_TEST_POINT), so that only adding re-expands the
        // circuit on return.
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_ADD_TEST_POINT)
    }

    private fun launchViewTestPointActivity(
        point: InspectionTestPoint,
        circuit: Circuit?
    ) {
        val intent = Intent(getActivity(), ViewTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", mDistriButionBoard)
        intent.putExtra("testPoint", point)
        intent.putExtra("circuit", circuit)
        intent.putExtra("objectId", circuit!!.circuitId)
        intent.putExtra("objectType", "circuit")
        // Returns through REQ_CODE_TEST_POINT, so coming back reloads the list without changing
        // expand state.
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
    }

    private fun duplicateTestPoint(inspectionTestPoint: InspectionTestPoint) {
        val intent = Intent(getActivity(), AddTestPointActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("testPoint", inspectionTestPoint)
        // Keeps the source point's own owner id and type rather than forcing "circuit".
        intent.putExtra("objectId", inspectionTestPoint.objectId)
        intent.putExtra("objectType", inspectionTestPoint.objectType)
        intent.putExtra("add_duplicate", true)
        getActivity().startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
    }

    /**
     * The dialog goes into a shared field so both button lambdas can dismiss it; each delete
     * dialog replaces the field. Confirming deletes the circuit from the database, closes the
     * dialog and then reloads the list; cancel only closes it.
     */
    private fun deleteCircuit(circuit: Circuit) {

        val title = getString(R.string.delete_circuit)
        val description = getString(R.string.delete_circuit_confirmation_msg)
        val positiveButtonText = getString(R.string.delete)
        val negativeButtonText = getString(R.string.cancel)
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            title,
            description,
            positiveButtonText,
            negativeButtonText,
            InspectionCustomDialogFragment.DialogType.DELETE,
            { view ->
                circuit.delete(
                    FlukeDatabaseHelper
                        .getInstance(context)
                        .openDatabase()
                )
                inspectionCustomDialogFragment.dismiss()
                changeCursor()
            }
        ) { view: View? -> inspectionCustomDialogFragment.dismiss() }
        inspectionCustomDialogFragment.show(activity.supportFragmentManager, "delete_circuit")
    }


    /**
     * Same flow as deleteCircuit, but deletes one test point and shows the dialog under its own
     * tag.
     */
    private fun deleteTestPoint(inspectionTestPoint: InspectionTestPoint) {

        val title = getString(R.string.delete_test_point)
        val description = getString(R.string.delete_test_point_confirmation_msg)
        val positiveButtonText = getString(R.string.delete)
        val negativeButtonText = getString(R.string.cancel)
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            title,
            description,
            positiveButtonText,
            negativeButtonText,
            InspectionCustomDialogFragment.DialogType.DELETE,
            { view ->
                inspectionTestPoint.delete(
                    FlukeDatabaseHelper
                        .getInstance(context)
                        .openDatabase()
                )
                inspectionCustomDialogFragment.dismiss()
                changeCursor()
            }
        ) { view: View? -> inspectionCustomDialogFragment.dismiss() }
        inspectionCustomDialogFragment.show(activity.supportFragmentManager, "delete_test_point")
    }

    /**
     * Started without a result code, so returning from test mode does not reload the list.
     */
    fun launchTestMode() {
        val intent = Intent(activity, TestModeLiveActivity::class.java)
        intent.putExtra("distribution", mDistriButionBoard)
        intent.putExtra("inspection", mInspection)
        activity.startActivity(intent)
    }

    /**
     * The drag callbacks below only log; group reordering and its expand-state handling go through
     * moveItem.
     */
    override fun onStartDrag(itemView: View) {
        Log.d("CircuitListViewModel", "onStartDrag")
    }

    override fun onDrag(x: Int, y: Int, listView: ListView) {
        Log.d("CircuitListViewModel", "onDrag")
    }

    override fun onStopDrag(itemView: View) {
        Log.d("CircuitListViewModel", "onStopDrag")
    }

    /**
     * The flat positions are only logged here and are not used to move any data.
     */
    override fun onDrop(flatPosFrom: Int, flatPosTo: Int) {
        Log.d(
            "CircuitListViewModel",
            "onDrop flatPosFrom " + flatPosFrom + " flatPosTo " + flatPosTo
        )
    }
}
