/*
 * Runs the live test screen for one inspection. It keeps the user's current distribution board,
 * circuit and test point, loads their lists from the local database on an IO thread, and publishes
 * labels and flags through observable fields that the layout binds to. The screen opens either
 * under a distribution board, with the circuit and test point optionally preselected from the
 * intent extras, or in inspection test mode, where test points belong directly to the inspection.
 * A save first sets mSaveType and may detour through other activities whose results come back in
 * onActivityResult. After the capture uploads the reading, inspectionMeasurementUploaded receives
 * the new measurement id and writes association rows according to mSaveType. The saved-test count,
 * the save-button state and the circuit rating used for voltage drop are recomputed whenever the
 * selection changes.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt

import com.syrirel.analytics.trackAddManualInspectionTags
import com.syrirel.analytics.trackCaptureVoltageDrop
import com.syrirel.analytics.trackConnectInspectionTool
import com.syrirel.analytics.trackViewVisualInspectionList
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.device.DeviceInfo
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentTestLiveScreenLayoutBinding
import com.syrirel.deviceApp.databinding.SaveOptionsLayoutTestModeBinding
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment
import com.syrirel.deviceApp.fragments.CustomDialogFragment
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.fluketools.database.CompactMeasurementHeader
import com.syrirel.fluketools.ui.capture.Capture
import com.syrirel.fluketools.ui.capture.Capture166xView
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionAssociateMeasurement
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.database.PhotoNotes
import com.syrirel.inspection.database.TextNotes
import com.syrirel.inspection.enumarations.ContinuityTestConfigurationType
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.ui.activities.AddTestPointActivity
import com.syrirel.inspection.ui.activities.DistributionListActivity
import com.syrirel.inspection.ui.activities.ManualPassFailActivity
import com.syrirel.inspection.ui.activities.SelectCircuitsActivity
import com.syrirel.inspection.ui.activities.SelectTestPointActivity
import com.syrirel.inspection.ui.activities.SummaryTableActivity
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.ui.activities.TestPointListActivity
import com.syrirel.inspection.ui.activities.ViewCircuitActivity
import com.syrirel.inspection.ui.activities.ViewDistributionBoardActivity
import com.syrirel.inspection.ui.activities.ViewTestPointActivity
import com.syrirel.inspection.ui.activities.VisualInspectionActivity
import com.syrirel.inspection.ui.activities.VisualInspectionUKActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.inspection.ui.fragments.TestModeLiveFragment
import com.syrirel.inspection.util.InspectionUtil
import com.syrirel.inspection.util.UIConstants
import com.syrirel.integration.inspections.type.TestResultStatus
import com.syrirel.team.ui.adapter.SelectCircuitAdapter
import com.syrirel.team.ui.adapter.SelectDistributionBoardAdapter
import com.syrirel.util.DBUtils
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.Serializable

import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FragmentTestModeLiveViewModel(
    activity: TestModeLiveActivity,
    fragment: TestModeLiveFragment
) : FragmentViewModel<BindingFragment<*, *>>(fragment) {
    /**
     * Assigned only from the REQ_CODE_CIRCUIT result, and read only when mSaveType is
     * SAVE_TO_SELECTED_CIRCUITS.
     */
    private lateinit var mSelectedCircuitList: List<Circuit>
    /**
     * Filled asynchronously by getDistributionBoards. It must have arrived before the distribution
     * picker or its search reads it.
     */
    private lateinit var mDistributionList: List<DistributionBoard>
    /**
     * Replaced each time getCircuits completes. Previous/next navigation, save-to-all-circuits and
     * the multi-circuit dialog all read whichever list is current.
     */
    private lateinit var mCircuitList: List<Circuit>
    private lateinit var distributionsAdapter: SelectDistributionBoardAdapter
    private lateinit var circuitsAdapter: SelectCircuitAdapter
    /**
     * Holds one of the companion SAVE_* values. It decides how inspectionMeasurementUploaded
     * attaches the uploaded measurement, and it returns to SAVE_MEASUREMENT after every upload.
     */
    private var mSaveType = 0
    /**
     * Both flags are read once from the intent extras and decide which navigation and save paths
     * apply for the screen's whole life.
     */
    private val isFromInspectionTestMode: Boolean
    private val isFromAdditionalTestPoint: Boolean
    /**
     * Holds the test points of the current circuit, or of the inspection in test mode. Each reload
     * replaces it.
     */
    private lateinit var mTestPointsList: List<InspectionTestPoint>
    /**
     * The four current-selection fields form a hierarchy. Changing a higher level in the picker
     * clears the levels below it.
     */
    private var mInspection: Inspection? = null
    private var mDistributionBoard: DistributionBoard? = null
    private var mCircuit: Circuit? = null
    private var mTestPoint: InspectionTestPoint? = null
    private lateinit var toolbar: ToolBarModel
    /**
     * Maps a description id to display text. This single instance is handed to the circuit adapter
     * and to SelectCircuitsActivity, and getDescriptionMap fills it in place.
     */
    private val mDescriptionMap = HashMap<String, String>()
    var mIsCircuitsAvailable = ObservableBoolean()
    var mIsTestPointsAvailable = ObservableBoolean()
    var mIsDisplayTestPoints = ObservableBoolean()
    var mIsTestPointSelected = ObservableBoolean()
    /**
     * Counts the association rows stored for the most specific current selection. Each read of
     * savedTestCount refreshes it.
     */
    var mSavedTestCount = ObservableInt()
    var mCircuitName = ObservableField(getString(R.string.select_circuit))
    var mTestPointName = ObservableField(getString(R.string.select_add_test_point))
    val showConnectToolProgressDialog = ObservableBoolean(false)
    /**
     * Set through setTestFuntion. lastTestFunction and lastTestPoint record the function and test
     * point of the most recent upload.
     */
    var testFunction: BLE_READING_FUNC? = null
    var lastTestFunction: BLE_READING_FUNC? = null
    var lastTestPoint: InspectionTestPoint? = null
    var capture: Capture? = null
    var capture166xDevice: Capture166xView? = null
    /**
     * Kept in step with saveButtonAlpha: an enabled button is drawn at alpha 1.0, and a disabled
     * one at 0.5.
     */
    var isSaveButtonEnable = ObservableBoolean(false)
    var isInsulationTest = ObservableBoolean(false)
    /**
     * Set only outside inspection test mode, and true only for the insulation and RCD functions.
     * It is passed to ManualPassFailActivity as save_to_circuit.
     */
    var isSaveToCircuits = ObservableBoolean(false)
    /**
     * Chosen in the continuity dialog and stored on a single-target association row. It is cleared
     * after that upload and on every change of test function.
     */
    var continuityTestConfiguration: String? = null
    var saveButtonAlpha = ObservableFloat(0.5f)
    var insulationModeGroup = ObservableInt(0)
    /**
     * Stays $UNKNOWN until a manual pass/fail result arrives. Rows and toasts record an unknown
     * status as SAVED.
     */
    var testResultStatus = TestResultStatus.`$UNKNOWN`
    var is1664xToolViewAdded = false
    var isROEInspection = ObservableBoolean()
    /**
     * Taken from the activity intent. The init block asserts that the extras exist.
     */
    val extras: Bundle
    /**
     * The circuit's rating in amps as text, set by updateRatingForVoltageDrop. It is null whenever
     * no whole number could be parsed.
     */
    var circuitRating: String? = null
        private set
    private var ratingTextView: AppCompatTextView? = null
    private var isVoltageDropEnabled = false
    /**
     * A one-shot guard, so the enter-fuse-rating dialog appears at most once until a rating or
     * function change re-arms it.
     */
    private var isShowEnterFuseInfo = true
    /**
     * Analytics label for the deepest level the screen was opened at: "Distribution Board",
     * "Circuit", "Test Point" or the summary-table string.
     */
    var trackPageView = ""
    /**
     * Finds the bottom sheet through the activity's view hierarchy on each call and either expands
     * or collapses it.
     */
    private fun updateSheetView(visible: Boolean) {
        val bottomSheetLayout = getActivity().findViewById<ConstraintLayout>(R.id.bottom_sheet_layout)
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheetLayout)
        bottomSheetBehavior.state =
            if (visible) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The order matters. The inspection must be read before anything that uses it, and each deeper
     * extra upgrades trackPageView. For example, extras holding a distribution, a circuit and a
     * testPoint end with the label "Test Point", unless is_from_summary_table_view is also
     * present, which overrides it at the end.
     */
    init {
        extras = activity.intent.extras!!
        isFromInspectionTestMode = extras.getBoolean("is_from_inspection_test_mode", false)
        isFromAdditionalTestPoint = extras.getBoolean("is_from_additional_test_point", false)
        // The inspection extra is required. A missing value fails the cast here.
        mInspection = extras["inspection"] as Inspection
        // isROEInspection holds only when the inspection type id equals this fixed id, compared
        // ignoring case. It changes which circuit field updateRatingForVoltageDrop reads.
        isROEInspection.set(
            mInspection!!.inspectionTypeId.equals(
                "57d3df92-07d2-4f28-8e93-294e7df2fdeb", ignoreCase = true
            )
        )
        isShowEnterFuseInfo = true
        trackPageView = ""
        if (!isFromInspectionTestMode) {
            trackPageView = "Distribution Board"
            mDistributionBoard = extras["distribution"] as DistributionBoard
            // Both loads run on the IO thread and return later. Until then mDistributionList and
            // mCircuitList are not yet assigned.
            getDistributionBoards(mInspection)
            getCircuits(mDistributionBoard)
            if (extras.containsKey("circuit")) {
                trackPageView = "Circuit"
                mIsDisplayTestPoints.set(true)
                mCircuit = extras["circuit"] as Circuit
                getTestPoints(mCircuit)
                if (extras.containsKey("testPoint")) {
                    trackPageView = "Test Point"
                    mTestPoint = extras["testPoint"] as InspectionTestPoint
                    // The preselected test point is labelled at once, while its sibling list is
                    // still loading.
                    updateTestPoint()
                }
            }
            // Descriptions arrive later. If a circuit is selected by then, its label is rebuilt to
            // include the description.
            getDescriptionMap(mDescriptionMap)
        } else {
            // Test mode has no boards or circuits, so only the inspection's own test points are
            // loaded and the circuit row is hidden.
            getTestPointsFromInspection()
            mIsDisplayTestPoints.set(true)
            mIsCircuitsAvailable.set(false)
        }
        val showHideButton = activity.findViewById<View>(R.id.image_pull_button)
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(
            activity.findViewById<ConstraintLayout>(R.id.bottom_sheet_layout)
        )
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Flips the pull button to match the sheet state
                showHideButton.rotation = if (newState == BottomSheetBehavior.STATE_EXPANDED) 180f else 0f
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // A tap on an expanded sheet collapses it. In any other state, including mid-drag, the tap
        // expands it.
        showHideButton.setOnClickListener { v: View? ->
            updateSheetView(bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
        }
        if (extras.containsKey("is_from_summary_table_view")) {
            trackPageView = getString(R.string.summary_table)
        }
    }

    /**
     * In test mode the title comes from the inspection, otherwise from the current board. The
     * three lambdas are passed in this order: open the summary table, finish the activity, run
     * doneClickListener.
     */
    fun updateActionBar(): ToolBarModel {
        var title = titleFromInspection
        if (!isFromInspectionTestMode) {
            title = getTitle(mDistributionBoard)
        }
        toolbar = ToolBarModel(
            title,
            false,
            true,
            getString(R.string.done),
            { launchSummaryTableActivity() },
            { getActivity().finish() },
            { doneClickListener() }).also {
            it.setTitleCentered(true)
            // The tappable end-compact title exists only outside test mode, where boards can be
            // switched.
            it.isShowEndCompact = !isFromInspectionTestMode
            it.backIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_test_summary)
        }
        val actionItem = getActivity().findViewById<TextView>(R.id.action_bar_title_with_end_compact)
        if (!isFromInspectionTestMode) {
            // Tapping the title opens the distribution board picker. It is wired only when a board
            // exists to switch from.
            actionItem.setOnClickListener { showSelectionsDialog(getString(R.string.select_distribution_board), FragmentTestModeLiveViewModel.Companion.TYPE_DISTRIBUTION) }
        }
        return toolbar
    }

    /**
     * The board is forwarded only when one is selected, so in test mode the summary opens with
     * just the inspection.
     */
    private fun launchSummaryTableActivity() {
        val summaryTableActivity = Intent(getActivity(), SummaryTableActivity::class.java)
        summaryTableActivity.putExtra("inspection", mInspection)
        if (mDistributionBoard != null) {
            summaryTableActivity.putExtra("distribution", mDistributionBoard)
        }
        getActivity()!!.startActivity(summaryTableActivity)
    }

    /**
     * Prefers the board's adminDesc and falls back to referenceNum when adminDesc is empty. The
     * board must be non-null, and referenceNum must be set whenever adminDesc is empty.
     */
    private fun getTitle(distributionBoard: DistributionBoard?): String {
        var title = distributionBoard!!.adminDesc
        if (TextUtils.isEmpty(title)) {
            title = distributionBoard.referenceNum!!
        }
        return title!!
    }

    /**
     * With both customer name C and location L the title is "C\nL". With only L it is L, with only
     * C it is C, and with neither it is the inspection's referenceNum.
     */
    private val titleFromInspection: String
        private get() {
            var title = mInspection!!.customerName
            if ((TextUtils.isEmpty(mInspection!!.customerName)
                        && TextUtils.isEmpty(mInspection!!.location))
            ) {
                title = mInspection!!.referenceNum
            } else if (TextUtils.isEmpty(title)) {
                title = mInspection!!.location
            } else if (!TextUtils.isEmpty(mInspection!!.location)) {
                title += "\n" + mInspection!!.location
            }
            return title!!
        }

    /**
     * Runs on the IO thread. Built-in descriptions from DescriptionEnum go in first, and the
     * database rows for the first organization's CIRCUIT_DESCRIPTION list then overwrite any
     * matching ids, so stored text wins.
     */
    @Throws(Exception::class)
    private fun getDescriptionsFromDB(descMap: HashMap<String, String>): Map<String, String> {
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val characteristics = CircuitCharacteristics()
        val model = characteristics.readListFromDatabase(
            db,
            fragment.getFlukeApplication().getFirstOrganizationId(), "CIRCUIT_DESCRIPTION",
            false
        )
        for (descriptionEnum in DescriptionEnum.values()) {
            val descriptionId = descriptionEnum.descriptionId
            val description = getActivity()!!.getString(descriptionEnum.adminDesc)
            descMap[descriptionId] = description
        }
        for (characteristicsModel in model) {
            val inspectionStandardId = characteristicsModel.inspectionStandardId
            val adminDesc = characteristicsModel.adminDesc
            // Each database row must have an adminDesc. The result is copied on the main thread into
            // the map shared with the circuit adapter and the selected-circuits screen.
            descMap[inspectionStandardId] = adminDesc!!
        }
        return descMap
    }

    /**
     * Builds into a fresh map off the main thread and merges it into descMap only on the main
     * thread. The map shared with the adapters is therefore never written in the background.
     */
    private fun getDescriptionMap(descMap: HashMap<String, String>) {
        Single.fromCallable { getDescriptionsFromDB(HashMap()) }
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : SingleSubscriber<Map<String, String>>() {
                override fun onSuccess(map: Map<String, String>) {
                    descMap.putAll(map)
                    if (mCircuit != null) {
                        updateCircuit(map)
                    }
                }

                override fun onError(error: Throwable) {
                    // On failure the error goes to crash reporting and descMap keeps whatever it
                    // held, so circuit labels stay as bare reference numbers.
                    FirebaseCrashlyticsUtil.recordException(error)
                }
            })
    }

    /**
     * Requires mCircuit to be set. For a circuit with reference "C3" whose circuitDesc maps to
     * "Lighting", the label is circuit_item_display formatted with ("C3", "Lighting"). An empty or
     * unknown description gives plain "C3".
     */
    private fun updateCircuit(mapDesc: Map<String, String>) {
        if (!TextUtils.isEmpty(mCircuit!!.circuitDesc) && mapDesc.containsKey(mCircuit!!.circuitDesc)) {
            val circuitName = String.format(
                getString(R.string.circuit_item_display),
                mCircuit!!.referenceNum,
                mapDesc[mCircuit!!.circuitDesc]
            )
            mCircuitName.set(circuitName)
        } else {
            mCircuitName.set(mCircuit!!.referenceNum)
        }
        // A new circuit also means a new rating, a possible fuse-rating prompt and a new saved
        // count, in that order. The prompt therefore sees the freshly computed circuitRating.
        updateRatingForVoltageDrop()
        showOrHideEnterFuseInfo(true)
        // Reading this property starts an asynchronous count query that updates mSavedTestCount.
        // The property's value itself is Unit.
        savedTestCount
    }

    fun showCircuits() {
        showSelectionsDialog(getString(R.string.select_circuit), FragmentTestModeLiveViewModel.Companion.TYPE_CIRCUIT)
    }

    /**
     * subscribeOn puts the read on the IO thread wherever it sits in the chain, and observeOn
     * delivers the list to the main thread. A failure is only logged, which leaves
     * mDistributionList unassigned.
     */
    private fun getDistributionBoards(inspection: Inspection?) {
        val distributionBoard = DistributionBoard()
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val information = Observable.fromCallable {
            distributionBoard.readListFromDatabase(
                db,
                "DistributionBoard.inspectionId = '" + inspection!!.inspectionId + "'",
                false
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({ distributionBoards -> mDistributionList = distributionBoards }
        ) { error -> Log.e("Error", error.message) }
    }

    /**
     * Empty results clear mIsCircuitsAvailable. When a circuit is already selected, the test-point
     * row is shown only if the board still has circuits.
     */
    private fun getCircuits(distributionBoard: DistributionBoard?) {
        val circuit = Circuit()
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val information = Observable.fromCallable {
            circuit.readListFromDatabase(
                db,
                "Circuit.distributionBoardId = '" + distributionBoard!!.distributionBoardId + "'",
                false
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({ circuits ->
            mIsCircuitsAvailable.set(!circuits.isEmpty())
            if (mCircuit != null) {
                mIsDisplayTestPoints.set(!circuits.isEmpty())
            }
            mCircuitList = circuits
        }
        ) { error -> Log.e("Error", error.message) }
    }

    /**
     * The query matches test points whose objectId is the circuit id. The circuit must be non-null
     * when the background read runs.
     */
    private fun getTestPoints(circuit: Circuit?) {
        val testPoint = InspectionTestPoint()
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val information = Observable.fromCallable {
            testPoint.readListFromDatabase(
                db,
                "InspectionTestPoint.objectId = '" + circuit!!.circuitId + "'",
                false
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({
            testPoints: List<InspectionTestPoint> ->
                mIsDisplayTestPoints.set(true)
                mIsTestPointsAvailable.set(!testPoints.isEmpty())
                mTestPointsList = testPoints
                // An empty list offers "add a test point". A non-empty list with nothing selected
                // offers "select/add". A selected test point keeps the label updateTestPoint gave
                // it.
                if (testPoints.isEmpty()) {
                    mTestPointName.set(getString(R.string.add_a_test_point))
                } else if (mTestPoint == null) {
                    mTestPointName.set(getString(R.string.select_add_test_point))
                }
        }) { error -> Log.e("Error", error.message) }
    }

    /**
     * Same as getTestPoints, but keyed by the inspection id, because in test mode test points
     * attach to the inspection itself.
     */
    private fun getTestPointsFromInspection() {
        val testPoint = InspectionTestPoint()
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val information = Observable.fromCallable {
            testPoint.readListFromDatabase(
                db,
                "InspectionTestPoint.objectId = '" + mInspection!!.inspectionId + "'",
                false
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({ testPoints: List<InspectionTestPoint> ->
            mIsDisplayTestPoints.set(true)
            mIsTestPointsAvailable.set(!testPoints.isEmpty())
            mTestPointsList = testPoints
            if (testPoints.isEmpty()) {
                mTestPointName.set(getString(R.string.add_a_test_point))
            } else if (mTestPoint == null) {
                mTestPointName.set(getString(R.string.select_add_test_point))
            }
        }) { error -> Log.e("Error", error.message) }
    }

    /**
     * The dialog is sized to the activity's visible frame. A 1080x2000 frame gives a 972x1600
     * dialog, since each side is truncated after scaling by 0.90 and 0.80.
     */
    private fun showSelectionsDialog(title: String, type: Int) {
        val layoutInflater = LayoutInflater.from(getActivity())
        val dialogView = layoutInflater.inflate(R.layout.select_inspection_test_type_layout, null)
        val dialog = AlertDialog.Builder(
            getActivity()!!
        ).setView(dialogView).show()
        val rect = Rect()
        val window = getActivity()!!.getWindow()
        window.decorView
            .getWindowVisibleDisplayFrame(rect)
        dialog.window!!.setLayout(
            (rect.width() * 0.90f).toInt(),
            (rect.height() * 0.80f).toInt()
        )
        val titleTxtView = dialogView.findViewById<TextView>(R.id.title)
        titleTxtView.text = title
        val close = dialogView.findViewById<ImageView>(R.id.cancel)
        close.setOnClickListener { v: View? -> dialog.dismiss() }
        val items = dialogView.findViewById<ListView>(R.id.list)
        val searchEditText = dialogView.findViewById<AutoCompleteTextView>(R.id.search_text)
        // Any type other than the two TYPE_ constants leaves the list without an adapter.
        when (type) {
            FragmentTestModeLiveViewModel.Companion.TYPE_DISTRIBUTION -> selectDistributionAdapter(items)
            FragmentTestModeLiveViewModel.Companion.TYPE_CIRCUIT -> selectCircuitAdapter(items)
            else -> {
            }
        }
        // Position 0 is the header row, so adapter items start at position - 1. Tapping the
        // distribution header does nothing except dismiss the dialog.
        items.setOnItemClickListener { parent, view, position, id ->
            if (position > 0 && type == FragmentTestModeLiveViewModel.Companion.TYPE_DISTRIBUTION) {
                val distributionBoard = distributionsAdapter.getItem(position - 1)
                // Only a different board clears the circuit and test point. Re-picking the current
                // board keeps them, yet circuits and the count still reload.
                if (distributionBoard != mDistributionBoard) {
                    mDistributionBoard = distributionBoard
                    mCircuit = null
                    mTestPoint = null
                    mIsTestPointSelected.set(false)
                    mCircuitName.set(getString(R.string.select_circuit))
                    mIsDisplayTestPoints.set(false)
                }
                toolbar.title = getTitle(mDistributionBoard)
                getCircuits(mDistributionBoard)
                savedTestCount
            } else if (type == FragmentTestModeLiveViewModel.Companion.TYPE_CIRCUIT && position == 0) {
                mCircuit = null
                mTestPoint = null
                mIsTestPointSelected.set(false)
                mCircuitName.set(getString(R.string.select_circuit))
                mIsDisplayTestPoints.set(false)
                updateRatingForVoltageDrop()
            } else if (type == FragmentTestModeLiveViewModel.Companion.TYPE_CIRCUIT) {
                val circuit = circuitsAdapter.getItem(position - 1)
                // Re-picking the same circuit keeps its selected test point. The label, rating and
                // test-point list are refreshed either way.
                if (circuit != mCircuit) {
                    mCircuit = circuit
                    mTestPoint = null
                }
                updateCircuit(mDescriptionMap)
                getTestPoints(mCircuit)
            }
            dialog.dismiss()
        }
        // Each keystroke re-filters the open list, using the matching update method for this
        // dialog's type.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (type == FragmentTestModeLiveViewModel.Companion.TYPE_DISTRIBUTION) {
                    updateDistributionAdapter(s)
                } else if (type == FragmentTestModeLiveViewModel.Companion.TYPE_CIRCUIT) {
                    updateCircuitAdapter(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The header shows the inspection's customer name, else its location, else its referenceNum;
     * unlike the toolbar title it never joins the two. A board must already be selected, and
     * mDistributionList must be loaded.
     */
    private fun selectDistributionAdapter(items: ListView) {
        val layoutInflater = getActivity()!!.getLayoutInflater()
        val header = layoutInflater.inflate(R.layout.inspections_test_mode_item, items, false)
        val selectHeader = header.findViewById<TextView>(R.id.name)
        var title = mInspection!!.customerName
        if ((TextUtils.isEmpty(mInspection!!.customerName)
                    && TextUtils.isEmpty(mInspection!!.location))
        ) {
            title = mInspection!!.referenceNum
        } else if (TextUtils.isEmpty(title)) {
            title = mInspection!!.location
        }
        selectHeader.text = title
        items.addHeaderView(header, null, true)
        distributionsAdapter = SelectDistributionBoardAdapter(
            mDistributionList, mDistributionBoard!!.distributionBoardId,
            getActivity()
        )
        items.adapter = distributionsAdapter
    }

    /**
     * Empty input restores the full list. Otherwise a board matches when its referenceNum, or
     * failing that its adminDesc, contains the input ignoring case; for example, "db2" matches a
     * reference of "DB2-Main". Every board must have a referenceNum.
     */
    fun updateDistributionAdapter(inputStr: CharSequence?) {
        val isSearchClear = TextUtils.isEmpty(inputStr)
        if (isSearchClear) {
            distributionsAdapter.setData(
                mDistributionList,
                mDistributionBoard?.distributionBoardId
            )
            return
        }
        val filteredList = ArrayList<DistributionBoard>()
        for (database in mDistributionList) {
            var reference: String? = database.referenceNum
            var isFound = reference!!.contains(inputStr!!, ignoreCase = true)
            if (!isFound) {
                reference = database.adminDesc
                reference?.let { isFound = it.contains(inputStr, ignoreCase = true) }
            }
            if (isFound) {
                filteredList.add(database)
            }
        }
        distributionsAdapter.setData(filteredList, mDistributionBoard?.distributionBoardId)
    }

    /**
     * With no circuit selected the header's icon is shown, so the "no selection" row appears as
     * the current one. Otherwise the adapter gets the selected circuit id instead.
     */
    private fun selectCircuitAdapter(items: ListView) {
        val layoutInflater = getActivity()!!.getLayoutInflater()
        val header = layoutInflater.inflate(R.layout.inspections_test_mode_item, items, false)
        val selectHeader = header.findViewById<TextView>(R.id.name)
        val rightIcon = header.findViewById<ImageView>(R.id.icon)
        selectHeader.text = getString(R.string.no_selection)
        items.addHeaderView(header, null, true)
        if (mCircuit == null) {
            circuitsAdapter = SelectCircuitAdapter(mCircuitList, mDescriptionMap, null, getActivity())
            rightIcon.visibility = View.VISIBLE
        } else {
            circuitsAdapter =
                SelectCircuitAdapter(mCircuitList, mDescriptionMap, mCircuit!!.circuitId, getActivity())
        }
        items.adapter = circuitsAdapter
    }

    /**
     * Circuits are filtered by referenceNum only, ignoring case. Descriptions shown in the list
     * are not searched.
     */
    fun updateCircuitAdapter(inputStr: CharSequence?) {
        val selectedCircuitId = if (mCircuit == null) null else mCircuit!!.circuitId
        val isSearchClear = TextUtils.isEmpty(inputStr)
        if (isSearchClear) {
            circuitsAdapter.setData(mCircuitList, selectedCircuitId)
            return
        }
        val filteredList = ArrayList<Circuit>()
        for (database in mCircuitList) {
            val reference = database.referenceNum!!
            if (reference.contains(inputStr!!, ignoreCase = true)) {
                filteredList.add(database)
            }
        }
        circuitsAdapter.setData(filteredList, selectedCircuitId)
    }

    /**
     * The object the test point belongs to depends on mode: the inspection id in test mode,
     * otherwise the circuit id, which may be null when no circuit is selected.
     */
    fun selectAddTestPoint() {
        val intent = Intent()
        intent.putExtra("inspection", mInspection)
        intent.putExtra("circuit", mCircuit)
        // With no test points yet the user goes straight to adding one. Otherwise the selector
        // opens with the current one passed in. The result returns as REQ_CODE_TEST_POINT.
        if (mTestPointsList.isNullOrEmpty()) {
            intent.setClass(getActivity()!!, AddTestPointActivity::class.java)
            intent.putExtra("add_duplicate", false)
        } else {
            intent.setClass(getActivity()!!, SelectTestPointActivity::class.java)
            if (mTestPoint != null) {
                intent.putExtra("testPoint", mTestPoint)
            }
            intent.putExtra("add_duplicate", false)
        }
        intent.putExtra("is_from_inspection_test_mode", isFromInspectionTestMode)
        if (isFromInspectionTestMode) {
            intent.putExtra("objectType", "inspection")
            intent.putExtra("objectId", mInspection!!.inspectionId)
        } else {
            intent.putExtra("objectType", "circuit")
            intent.putExtra("objectId", mCircuit?.circuitId)
        }
        getFragment().startActivityForResult(intent, UIConstants.REQ_CODE_TEST_POINT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: REQ_CODE_TEST_POINT is select/add test point, REQ_CODE_SAVE_TEST_RESULT is add test point during a save, REQ_CODE_CIRCUIT
        // is circuit selection, and REQ_CODE_MANUAL_PASS_FAIL is manual pass/fail. Results other than RESULT_OK are
        // ignored.
        when {
            (resultCode == Activity.RESULT_OK && (requestCode == UIConstants.REQ_CODE_TEST_POINT
                    || requestCode == UIConstants.REQ_CODE_SAVE_TEST_RESULT)) -> {
                // A RESULT_OK reply must carry data. A missing testPoint extra clears the
                // selection instead of keeping the previous one.
                mTestPoint = data!!.getParcelableExtra("testPoint")
                if (mTestPoint == null) {
                    mTestPointName.set(getString(R.string.select_add_test_point))
                    mIsTestPointSelected.set(false)
                } else {
                    updateTestPoint()
                }
                // The list is reloaded so that a test point just added appears in navigation and
                // the availability flags.
                if (isFromInspectionTestMode) {
                    getTestPointsFromInspection()
                } else {
                    getTestPoints(mCircuit)
                }
                // Only REQ_CODE_SAVE_TEST_RESULT came from an interrupted save, so only that path continues into the
                // duplicate-result check.
                if (requestCode == UIConstants.REQ_CODE_SAVE_TEST_RESULT) {
                    checkMeasurementAvailabilityInTestPoint()
                }
            }
            (resultCode == Activity.RESULT_OK && requestCode == UIConstants.REQ_CODE_CIRCUIT) -> {
                // The circuit_list extra is required. The save then resumes with mSaveType still
                // set to SAVE_TO_SELECTED_CIRCUITS from before the detour.
                mSelectedCircuitList = data!!.getParcelableArrayListExtra<Circuit>("circuit_list")!!
                saveMeasurementToDB()
            }
            (resultCode == Activity.RESULT_OK && requestCode == UIConstants.REQ_CODE_MANUAL_PASS_FAIL) -> {
                // The inspection extra carries a TestResultStatus name, which must match an enum
                // constant exactly or valueOf throws.
                testResultStatus = TestResultStatus.valueOf(data?.getExtras()?.getString("inspection")!!)
                // A missing save_type defaults to SAVE_MEASUREMENT. A value outside the three
                // SAVE_ constants starts no save.
                val saveType = data!!.getExtras()?.getInt("save_type", SAVE_MEASUREMENT)
                when (saveType) {
                    SAVE_MEASUREMENT -> saveMeasurement()
                    SAVE_TO_ALL_CIRCUITS -> saveToAllCircuits()
                    SAVE_TO_SELECTED_CIRCUITS -> saveToSelectedCircuits()
                }
            }
        }
    }

    /**
     * The field becomes SAVED when the status is unknown, but the colour and text come from the
     * parameter. PASS shows "PASS - <saved message>" with a green dot. $UNKNOWN falls to the white
     * branch and shows only the saved message.
     */
    private  fun showToast(testResultStatus: TestResultStatus?) {
        this.testResultStatus =
            if (testResultStatus == TestResultStatus.`$UNKNOWN`) TestResultStatus.SAVED else testResultStatus!!
        val inflater = LayoutInflater.from(getActivity())
        val toastView = inflater.inflate(R.layout.custom_toast, null, false)
        val constraintLayout = toastView.findViewById<ConstraintLayout>(R.id.toast_layout)
        val message = toastView.findViewById<TextView>(R.id.text)
        val imageView = toastView.findViewById<ImageView>(R.id.image)
        val toast = Toast(getActivity())
        val metrics = DisplayMetrics()
        getActivity()!!.getWindowManager().defaultDisplay.getMetrics(metrics)
        val verticalOffset = metrics.heightPixels
        // The toast stretches across the width with a vertical offset equal to the screen height
        // in pixels, which pushes it toward the bottom edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, verticalOffset)
        toast.duration = Toast.LENGTH_SHORT
        // Both the layout background and the image drawable must be GradientDrawable instances for
        // these casts and recolouring to work.
        val backgroundDrawable = constraintLayout.background as GradientDrawable
        backgroundDrawable.setColor(ContextCompat.getColor(getActivity()!!, R.color.color_333333))
        val drawable = imageView.drawable
        val gradientDrawable = drawable as GradientDrawable
        message.text = java.lang.String.format("%s - %s", testResultStatus!!.name, knobName)
        when (testResultStatus) {
            TestResultStatus.PASS -> {
                gradientDrawable.setColor(
                    ContextCompat.getColor(getActivity()!!, R.color.color_68BC35)
                )
            }
            TestResultStatus.INVESTIGATE -> {
                gradientDrawable.setColor(
                    ContextCompat.getColor(getActivity()!!, R.color.color_FF8000)
                )
            }
            TestResultStatus.FAIL -> {
                gradientDrawable.setColor(
                    ContextCompat.getColor(getActivity()!!, R.color.color_E35154)
                )
            }
            else -> {
                gradientDrawable.setColor(
                    ContextCompat.getColor(getActivity()!!, R.color.color_FFFFFF)
                )
                message.text = knobName
            }
        }
        toast.view = toastView
        toast.show()
    }

    /**
     * Outside test mode the activity's own intent is retargeted, so its existing extras travel
     * along. CLEAR_TOP with SINGLE_TOP returns to an existing DistributionListActivity instead of
     * stacking a new one.
     */
    private fun doneClickListener() {
        if (!isFromInspectionTestMode) {
            val selectListActivity = getActivity()!!.intent.setClass(
                getActivity()!!, DistributionListActivity::class.java
            )
            // Passes true only when the board's circuits were loaded and non-empty.
            selectListActivity.putExtra("is_circuit_list", !mCircuitList.isNullOrEmpty())
            selectListActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            getActivity()!!.startActivity(selectListActivity)
        } else if (isFromAdditionalTestPoint) {
            val testPointList = getActivity()!!.intent.setClass(
                getActivity()!!, TestPointListActivity::class.java
            )
            testPointList.putExtra("is_from_inspection_test_mode", true)
            testPointList.putExtra("inspection", mInspection)
            testPointList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            getActivity()!!.startActivity(testPointList)
        } else {
            getActivity()!!.finish()
        }
    }

    /**
     * indexOfFirst returns -1 when the circuit is not in the current list. -1 minus 1 gives -2, so
     * no move happens, and the first circuit likewise stays put.
     */
    fun showPreviousCircuit() {
        if (mCircuit == null) {
            return  // return as default
        }
        var indexOfCircuit = mCircuitList.indexOfFirst { circuitsItem -> circuitsItem.circuitId == mCircuit!!.circuitId }
        indexOfCircuit -= 1
        if (indexOfCircuit > -1) {
            mCircuit = mCircuitList[indexOfCircuit]
            mTestPoint = null
            updateCircuit(mDescriptionMap)
            getTestPoints(mCircuit)
        }
    }

    /**
     * Not finding the circuit gives -1 + 1 = 0, which jumps to the first circuit. At the last
     * index of a three-item list, 2 + 1 = 3 is not below 3, so nothing changes.
     */
    fun showNextCircuit() {
        if (mCircuit == null) {
            return  // return as default
        }
        var indexOfCircuit = mCircuitList.indexOfFirst { circuitsItem -> circuitsItem.circuitId == mCircuit!!.circuitId }
        indexOfCircuit += 1
        if (indexOfCircuit < mCircuitList.size) {
            mCircuit = mCircuitList[indexOfCircuit]
            mTestPoint = null
            updateCircuit(mDescriptionMap)
            getTestPoints(mCircuit)
        }
    }

    /**
     * At either end the selection stays put, but updateTestPoint still runs and refreshes the
     * label and saved count.
     */
    fun showPreviousTestPoint() {
        if (mTestPoint == null) {
            return  // return as default
        }
        var indexOfTestPoint = mTestPointsList.indexOfFirst { testPointsItem -> testPointsItem.testpointId == mTestPoint!!.testpointId }
        indexOfTestPoint -= 1
        if (indexOfTestPoint > -1) {
            mTestPoint = mTestPointsList[indexOfTestPoint]
        }
        updateTestPoint()
    }

    fun showNextTestPoint() {
        if (mTestPoint == null) {
            return  // return as default
        }
        var indexOfTestPoint = mTestPointsList.indexOfFirst { testPointsItem -> testPointsItem.testpointId == mTestPoint!!.testpointId }
        indexOfTestPoint += 1
        if (indexOfTestPoint < mTestPointsList.size) {
            mTestPoint = mTestPointsList[indexOfTestPoint]
        }
        updateTestPoint()
    }

    /**
     * Requires mTestPoint. Reference "TP1" with description "Socket" gives "TP1 : Socket", and an
     * empty description gives "TP1".
     */
    private fun updateTestPoint() {
        if (TextUtils.isEmpty(mTestPoint!!.adminDesc)) {
            mTestPointName.set(mTestPoint!!.referenceNum)
            mIsTestPointSelected.set(true)
        } else {
            val title = mTestPoint!!.referenceNum + " : " + mTestPoint!!.adminDesc
            mTestPointName.set(title)
            mIsTestPointSelected.set(true)
        }
        savedTestCount
    }

    /**
     * Delegates to the activity's view model. With Bluetooth permission it switches to the connect
     * view and restarts scanning by stopping before scanning again. Without permission it only
     * requests it.
     */
    fun modeToSelectToolView() {
        val activity = getActivity() as TestModeLiveActivity?
        val viewModel =
            activity!!.viewModel
        if (viewModel!!.isBluetoothPermissionAccepted()) {
            viewModel.switchToConnectToolView()
            viewModel.stopScanning()
            viewModel.scanDevices()
        } else {
            viewModel.checkBluetoothScanPermission()
        }
    }

    /**
     * Any previous Capture is destroyed before a new one takes over deviceLayout, so only one
     * capture drives the layout. The save options row is added only when the capture placed at
     * least one view in deviceLayout.
     */
    fun add166xCaptureLayout(deviceLayout: ViewGroup, deviceInfoList: List<DeviceInfo>) {
        is1664xToolViewAdded = true
        deviceLayout.removeAllViews()
        val fragmentView = fragment as TestModeLiveFragment
        val testModeLiveFragmentBinding = fragmentView.binding as FragmentTestLiveScreenLayoutBinding?
        testModeLiveFragmentBinding!!.deviceCaptureScrollContainer.visibility = View.VISIBLE
        if (capture != null) {
            capture!!.destroy()
        }
        capture = Capture(
            fragment as BroadcastReceiverFragment?,
            getActivity() as TestModeLiveActivity as IFlukeFragmentActivity, deviceLayout as LinearLayout
        )
        capture!!.captureData(false)
        setShowConnectToolProgressDialog(false)
        testModeLiveFragmentBinding.connectToolLayout.visibility = View.GONE
        if (deviceLayout.getChildCount() > 0) {
            val mLayoutInflater = LayoutInflater.from(getActivity())
            val binding =
                DataBindingUtil.inflate<SaveOptionsLayoutTestModeBinding>(
                    mLayoutInflater,
                    R.layout.save_options_layout_test_mode,
                    null,
                    false
                )
            binding.setViewModel(this)
            testModeLiveFragmentBinding.deviceCaptureLayout.addView(binding.getRoot())
            savedTestCount
        }
        // The inspection must have a type id, which is used as the analytics prefix together with
        // trackPageView.
        val prefix = mInspection!!.inspectionTypeId!!
        trackConnectInspectionTool(prefix, trackPageView)
    }

    override fun onResume() {
        super.onResume()
        // Returning from another activity, such as a save detour or a results screen, refreshes
        // the count only while the tool view is shown.
        if (is1664xToolViewAdded) {
            savedTestCount
        }
    }

    fun setShowConnectToolProgressDialog(boolean: Boolean) {
        showConnectToolProgressDialog.set(boolean)
    }

    /**
     * Clears the application-wide tool-connected flag, restores the connect layout in place of the
     * capture area, and then closes the device view.
     */
    fun onClose1664xView() {
        (getActivity()!!.application as FlukeApplication).isQueegToolConected = false
        val fragmentView = fragment as TestModeLiveFragment
        val testModeLiveFragmentBinding = fragmentView.binding as FragmentTestLiveScreenLayoutBinding?
        testModeLiveFragmentBinding!!.deviceCaptureScrollContainer.visibility = View.GONE
        testModeLiveFragmentBinding.connectToolLayout.visibility = View.VISIBLE
        closeCaptureDevice()
    }

    /**
     * Closes capture166xDevice when it is set. The flag is cleared in every case, so onResume
     * stops refreshing the count.
     */
    fun closeCaptureDevice() {
        if (capture166xDevice != null) {
            capture166xDevice!!.close(true)
        }
        is1664xToolViewAdded = false
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Forwards the event to the activity's view model, which requires the hosting activity to
        // be a TestModeLiveActivity.
        val activity = getActivity() as TestModeLiveActivity?
        activity!!.viewModel.viewCreated()
    }

    /**
     * For UK-category inspections a continuity reading needs a configuration first. The dialog's
     * Save button then continues into saveMeasurementToDB, with mSaveType already set here.
     */
    fun saveMeasurement() {
        mSaveType = SAVE_MEASUREMENT
        if (InspectionUtil.isUKCategoryInspection(mInspection!!.inspectionTypeId!!)) {
            if (testFunction != null && testFunction == BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY) {
                showContinuityTestDialog()
                return
            }
        }
        saveMeasurementToDB()
    }

    fun saveToAllCircuits() {
        mSaveType = SAVE_TO_ALL_CIRCUITS
        saveMeasurementToDB()
    }

    /**
     * mSaveType is set before leaving, so the REQ_CODE_CIRCUIT result and the later upload attach
     * the reading to the chosen circuits.
     */
    fun saveToSelectedCircuits() {
        mSaveType = SAVE_TO_SELECTED_CIRCUITS
        val selectCircuitsIntent = Intent(getActivity() as Context?, SelectCircuitsActivity::class.java)
        selectCircuitsIntent.putExtra("distribution", toolbar.title)
        // The result comes back as request REQ_CODE_CIRCUIT. Here "distribution" carries the toolbar title
        // string, not a DistributionBoard.
        selectCircuitsIntent.putParcelableArrayListExtra("circuit_list", mCircuitList as ArrayList<out Parcelable?>?)
        // The shared description map goes along so the picker can label circuits the same way.
        selectCircuitsIntent.putExtra("circuit_desc", mDescriptionMap as Serializable?)
        fragment!!.startActivityForResult(
            selectCircuitsIntent,
            UIConstants.REQ_CODE_CIRCUIT
        )
    }

    private fun saveMeasurementToDB() {
        // In inspection test mode a result must belong to a test point. With none selected the
        // user first picks or adds one, and the save resumes from the REQ_CODE_SAVE_TEST_RESULT result in
        // onActivityResult.
        if (isFromInspectionTestMode && mTestPoint == null) {
            val intent = Intent()
            if (mTestPointsList.isNullOrEmpty()) {
                intent.setClass(getActivity()!!, AddTestPointActivity::class.java)
            } else {
                intent.setClass(getActivity()!!, SelectTestPointActivity::class.java)
            }
            intent.putExtra("add_duplicate", false)
            intent.putExtra("inspection", mInspection)
            intent.putExtra("add_duplicate", false)
            intent.putExtra("add_test_point_save_result", true)
            intent.putExtra("is_from_inspection_test_mode", isFromInspectionTestMode)
            intent.putExtra("objectType", "inspection")
            intent.putExtra("objectId", mInspection!!.inspectionId)
            getFragment().startActivityForResult(
                intent,
                UIConstants.REQ_CODE_SAVE_TEST_RESULT
            )
        } else if (isFromInspectionTestMode) {
            checkMeasurementAvailabilityInTestPoint()
        } else {
            // Outside test mode the capture uploads directly, and the toast reports the current
            // status.
            if (capture != null) {
                capture!!.uploadMeasurement()
            }
            showToast(testResultStatus)
        }
    }

    val manualPassState: TestResultStatus
        get() = testResultStatus

    /**
     * VAC and phase-rotation readings set the button state directly. Every other function dims the
     * button first, then enables it only if the background check finds no stored measurement with
     * this timestamp.
     */
    fun setSaveButtonEnabled(isEnabled: Boolean, timeStamp: Long) {
        if (testFunction === BLE_READING_FUNC.BLE_READING_FUNC_VAC || testFunction === BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION) {
            isSaveButtonEnable.set(isEnabled)
            if (isEnabled) {
                saveButtonAlpha.set(1.0f)
            } else {
                resetTestResultStatus()
                saveButtonAlpha.set(0.5f)
            }
        } else {
            saveButtonAlpha.set(0.5f)
            updateSaveButton(timeStamp, isEnabled)
        }
    }

    /**
     * Every function change clears the continuity configuration and closes any open fuse-rating
     * dialog, then re-arms it. In test mode isSaveToCircuits keeps its previous value.
     */
    fun setTestFuntion(testFuntion: BLE_READING_FUNC) {
        continuityTestConfiguration = ""
        testFunction = testFuntion
        isInsulationTest.set(testFuntion === BLE_READING_FUNC.BLE_READING_FUNC_INSULATION)
        if (!isFromInspectionTestMode) {
            isSaveToCircuits.set(
                testFuntion === BLE_READING_FUNC.BLE_READING_FUNC_INSULATION ||
                        testFuntion === BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME ||
                        testFuntion === BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP ||
                        testFuntion === BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO
            )
        }
        if (enterFuseInfoDialog != null && enterFuseInfoDialog!!.isAdded()) {
            enterFuseInfoDialog!!.dismissAllowingStateLoss()
        }
        isShowEnterFuseInfo = true
    }

    fun setInsulationModeGroup(modeGroup: Int) {
        insulationModeGroup.set(modeGroup)
    }

    /**
     * Notes are re-pointed to the new measurement first. Then association rows are written
     * according to mSaveType, and the screen state is reset for the next reading.
     */
    @Throws(Exception::class)
    fun inspectionMeasurementUploaded(measurementId: String) {
        updateMeasId(measurementId)
        when (mSaveType) {
            FragmentTestModeLiveViewModel.Companion.SAVE_MEASUREMENT -> {
                val application = getActivity()!!.application as FlukeApplication?
                val associateMeasurement = InspectionAssociateMeasurement(
                    application!!.firstOrganizationId,
                    application.firstUserId
                )
                associateMeasurement.measurementId = measurementId
                // A single-target save attaches to the most specific selection: the test point,
                // else the circuit, else the board, whose id may be null.
                if (mTestPoint != null) {
                    associateMeasurement.inspectionAssetId = mTestPoint!!.testpointId
                    associateMeasurement.inspectionAssetType = "test_point"
                } else if (mCircuit != null) {
                    associateMeasurement.inspectionAssetId = mCircuit!!.circuitId
                    associateMeasurement.inspectionAssetType = "circuit"
                } else {
                    associateMeasurement.inspectionAssetId = mDistributionBoard?.distributionBoardId
                    associateMeasurement.inspectionAssetType = "distribution_board"
                }
                associateMeasurement.configuration = continuityTestConfiguration

                // Voltage drop replaces the continuity configuration, but only when the capture
                // has it enabled and the circuit has a parsed rating.
                capture?.let {
                    if (it.isVoltageDropEnabled && circuitRating != null) {
                        associateMeasurement.configuration =
                            "VOLTAGE_DROP_ENABLED"
                        associateMeasurement.configurationValue = it.voltageDropValue
                    }
                }
                associateMeasurement.testResultStatus =
                    if (testResultStatus == TestResultStatus.`$UNKNOWN`) TestResultStatus.SAVED else testResultStatus
                val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
                associateMeasurement.create(db)
                if (testFunction != null) {
                    trackAddManualInspectionTags(
                        mInspection!!.inspectionTypeId!!,
                        measurementId,
                        associateMeasurement.testResultStatus!!.name,
                        testFunction!!.label
                    )
                }
                continuityTestConfiguration = ""
            }
            FragmentTestModeLiveViewModel.Companion.SAVE_TO_ALL_CIRCUITS -> {
                saveAssociateMeasurement(measurementId, mCircuitList)
            }
            FragmentTestModeLiveViewModel.Companion.SAVE_TO_SELECTED_CIRCUITS -> {
                saveAssociateMeasurement(measurementId, mSelectedCircuitList)
            }
        }
        // The voltage-drop analytics event depends on the flag pushed in through
        // isVoltageDropEnabled, not on the capture's own setting.
        if (isVoltageDropEnabled) {
            if (testFunction != null) {
                trackCaptureVoltageDrop(mInspection!!.inspectionTypeId!!, testFunction!!.label)
            }
        }
        // Passing false always disables the button: false && anything is false. That branch also
        // resets testResultStatus to $UNKNOWN, so the next reading starts without a manual status.
        updateSaveButton(0, false)
        mSaveType = FragmentTestModeLiveViewModel.Companion.SAVE_MEASUREMENT
        lastTestFunction = testFunction
        lastTestPoint = mTestPoint
        savedTestCount
    }

    /**
     * Text and photo notes whose objectId is this fixed id are moved onto measurementId. Each row
     * is updated on the calling thread.
     */
    @Throws(Exception::class)
    private fun updateMeasId(measurementId: String?) {
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val text = TextNotes()
        val textNotesList = text.readListFromDatabase(
            db,
            "objectId = 'abcdefgh-ijkl-mnop-qrst-uvwxyz123456'",
            false
        ) as List<TextNotes>
        for (textNotes in textNotesList) {
            textNotes.objectId = measurementId
            textNotes.update(db)
        }
        val photo = PhotoNotes()
        val photoNotesList = photo.readListFromDatabase(
            db,
            "objectId = 'abcdefgh-ijkl-mnop-qrst-uvwxyz123456'",
            false
        ) as List<PhotoNotes>
        for (photoNotes in photoNotesList) {
            photoNotes.objectId = measurementId
            photoNotes.update(db)
        }
    }

    /**
     * Writes one circuit-typed row per circuit. These rows carry no continuity or voltage-drop
     * configuration. An empty list writes nothing, but the count is still refreshed.
     */
    @Throws(Exception::class)
    private fun saveAssociateMeasurement(measurementId: String?, circuits: List<Circuit>) {
        for (circuit in circuits) {
            val application = getActivity()!!.application as FlukeApplication?
            val associateMeasurement = InspectionAssociateMeasurement(
                application!!.firstOrganizationId,
                application.firstUserId
            )
            associateMeasurement.measurementId = measurementId
            associateMeasurement.inspectionAssetId = circuit.circuitId
            associateMeasurement.inspectionAssetType = "circuit"
            associateMeasurement.testResultStatus =
                if (testResultStatus == TestResultStatus.`$UNKNOWN`) TestResultStatus.SAVED else testResultStatus
            val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
            associateMeasurement.create(db)
            if (testFunction != null) {
                trackAddManualInspectionTags(
                    mInspection!!.inspectionTypeId!!,
                    measurementId!!,
                    associateMeasurement.testResultStatus!!.name,
                    testFunction!!.label
                )
            }
        }
        savedTestCount
    }

    fun updateInsulationMode(modeGroup: Int) {
        insulationModeGroup.set(modeGroup)
    }

    /**
     * Assigned before show, so the button lambdas can dismiss this same instance.
     */
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    /**
     * The message is formatted with the number of circuits on the board and the board title. The
     * buttons run save-to-all, open the circuit picker, or cancel, and each one dismisses first.
     */
    fun showMultipleCircuitSelection() {
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            getString(R.string.save_to_multiple_circuits),
            String.format(
                getString(R.string.save_test_result_circuit_msg),
                mCircuitList.size,
                toolbar.title
            ),
            getString(R.string.save),
            getString(R.string.select_circuits),
            getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.THREE_BUTTON,
            { inspectionCustomDialogFragment.dismiss()
                saveToAllCircuits() },
            { inspectionCustomDialogFragment.dismiss()
                saveToSelectedCircuits() },
            { inspectionCustomDialogFragment.dismiss() })
        inspectionCustomDialogFragment.show(
            fragment!!.getParentFragmentManager(), "save_circuits"
        )
    }

    /**
     * The result returns as request REQ_CODE_MANUAL_PASS_FAIL with a status and save type. The save_to_circuit flag
     * decides whether multi-circuit options are offered.
     */
    fun manualPassFail() {
        val intent = Intent()
        intent.putExtra("inspection", mInspection)
        // isSaveToCircuits reflects the current test function, so it must be set through
        // setTestFuntion before this call.
        intent.putExtra("save_to_circuit", isSaveToCircuits.get())
        intent.setClass(getActivity()!!, ManualPassFailActivity::class.java)
        (fragment!!).startActivityForResult(
            intent,
            UIConstants.REQ_CODE_MANUAL_PASS_FAIL
        )
    }

    private fun showContinuityTestDialog() {
        val layoutInflater = LayoutInflater.from(getActivity())
        val dialogView = layoutInflater.inflate(
            R.layout.dialog_save_inspection_continuity_test, null
        )
        val dialog = AlertDialog.Builder(
            getActivity()!!
        ).setView(dialogView).show()
        val rect = Rect()
        val window = getActivity()!!.getWindow()
        window.decorView
            .getWindowVisibleDisplayFrame(rect)
        // The dialog takes 90% of the visible width and the full visible height.
        dialog.window!!.setLayout(
            (rect.width() * 0.90f).toInt(),
            rect.height()
        )
        val close = dialogView.findViewById<TextView>(R.id.cancel)
        close.setOnClickListener { v: View? -> dialog.dismiss() }
        val save = dialogView.findViewById<TextView>(R.id.save)
        // Save proceeds with whatever configuration was last tapped, or with the empty string from
        // setTestFuntion if none was.
        save.setOnClickListener { v: View? ->
            saveMeasurementToDB()
            dialog.dismiss()
        }
        val saveR1 = dialogView.findViewById<TextView>(R.id.save_r1)
        saveR1.text = ContinuityTestConfigurationType.R1.testName
        val saveRn = dialogView.findViewById<TextView>(R.id.save_rn)
        saveRn.text = ContinuityTestConfigurationType.RN.testName
        val saveR2 = dialogView.findViewById<TextView>(R.id.save_r2)
        saveR2.text = ContinuityTestConfigurationType.R2.testName
        saveR2.setOnClickListener { v: View? -> dialog.dismiss() }
        val saveR1R2 = dialogView.findViewById<TextView>(R.id.save_r1_r2)
        saveR1R2.text = ContinuityTestConfigurationType.R1_R2.testName
        saveR1R2.setOnClickListener { v: View? -> dialog.dismiss() }
        val saveCapR2 = dialogView.findViewById<TextView>(R.id.save_cap_r2)
        saveCapR2.text = ContinuityTestConfigurationType.CAP_R2.testName
        saveCapR2.setOnClickListener { v: View? -> dialog.dismiss() }
        // Tapping a configuration only records its value and moves the tick. Nothing is saved
        // until Save is pressed.
        saveR1.setOnClickListener { v: View? ->
            continuityTestConfiguration = ContinuityTestConfigurationType.R1.testValue
            setDrawableToContinuityTestTypes(saveR1, saveRn, saveR2, saveR1R2, saveCapR2)
        }
        saveRn.setOnClickListener { v: View? ->
            continuityTestConfiguration = ContinuityTestConfigurationType.RN.testValue
            setDrawableToContinuityTestTypes(saveRn, saveR1, saveR2, saveR1R2, saveCapR2)
        }
        saveR2.setOnClickListener { v: View? ->
            continuityTestConfiguration = ContinuityTestConfigurationType.R2.testValue
            setDrawableToContinuityTestTypes(saveR2, saveRn, saveR1, saveR1R2, saveCapR2)
        }
        saveR1R2.setOnClickListener { v: View? ->
            continuityTestConfiguration = ContinuityTestConfigurationType.R1_R2.testValue
            setDrawableToContinuityTestTypes(saveR1R2, saveRn, saveR2, saveR1, saveCapR2)
        }
        saveCapR2.setOnClickListener { v: View? ->
            continuityTestConfiguration = ContinuityTestConfigurationType.CAP_R2.testValue
            setDrawableToContinuityTestTypes(saveCapR2, saveRn, saveR2, saveR1R2, saveR1)
        }
    }

    /**
     * Puts the green tick as the end drawable of the chosen option and clears the drawables of all
     * the others passed in.
     */
    private fun setDrawableToContinuityTestTypes(
        currentSelection: TextView?, vararg textViews: TextView?
    ) {
        currentSelection!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_icon_green, 0)
        for (textView in textViews) {
            textView!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * The getter exists only for its effect: each read starts a background count and posts the
     * result to mSavedTestCount. A failure is logged and leaves the old count.
     */
    private val savedTestCount: Unit
        private get() {
            val information = Observable.fromCallable { savedTestCountFromDB }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            information.subscribe({ testCount -> mSavedTestCount.set(testCount) }
            ) { error -> Log.e("Error", error.message) }
        }
    /**
     * Counts rows for the most specific selection: the test point, else the circuit, else the
     * board. With nothing selected the count is 0.
     */
    private val savedTestCountFromDB: Int
        private get() {
            val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
            val objectId =
                if (mTestPoint != null) mTestPoint!!.testpointId else if (mCircuit != null) mCircuit!!.circuitId else mDistributionBoard?.distributionBoardId
            var testCount = 0
            if (objectId != null) {
                testCount = InspectionAssociateMeasurement.selectCount(db, objectId)
            }
            return testCount
        }

    fun launchVisualInspection() {
        updateSheetView(false)
        val intent: Intent
        // The choice of visual-inspection screen uses an exact string match on the same fixed type
        // id used for isROEInspection.
        intent = if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb" == mInspection!!.inspectionTypeId) {
            Intent(getActivity(), VisualInspectionActivity::class.java)
        } else {
            Intent(getActivity(), VisualInspectionUKActivity::class.java)
        }
        intent.putExtra("inspection", mInspection)
        getActivity()!!.startActivity(intent)
        val source = "Swipe Up"
        // The source is always "Swipe Up", since this is launched from the bottom sheet.
        trackViewVisualInspectionList(mInspection!!.inspectionTypeId!!, source)
    }

    /**
     * Opens the results view for the most specific selection. With no board, circuit or test point
     * selected, nothing is launched.
     */
    fun launchSavedTestResults() {
        updateSheetView(false)
        var goLive = false
        val intent = Intent()
        intent.putExtra("inspection", mInspection)
        intent.putExtra("distribution", mDistributionBoard)
        intent.putExtra("is_saved_test_result", true)
        if (mTestPoint != null) {
            goLive = true
            intent.setClass(getActivity()!!, ViewTestPointActivity::class.java)
            intent.putExtra("circuit", mCircuit)
            intent.putExtra("testPoint", mTestPoint)
            // The test point's owner is passed the same way as in selectAddTestPoint: the
            // inspection in test mode, otherwise the circuit.
            if (isFromInspectionTestMode) {
                intent.putExtra("objectId", mInspection!!.inspectionId)
                intent.putExtra("objectType", "inspection")
            } else {
                intent.putExtra("objectId", mCircuit?.circuitId)
                intent.putExtra("objectType", "circuit")
            }
        } else if (mCircuit != null) {
            goLive = true
            intent.setClass(getActivity()!!, ViewCircuitActivity::class.java)
            intent.putExtra("circuit", mCircuit)
        } else if (mDistributionBoard != null) {
            goLive = true
            intent.setClass(getActivity()!!, ViewDistributionBoardActivity::class.java)
        }
        if (goLive) {
            getActivity()!!.startActivity(intent)
        }
    }

    /**
     * Asks the database whether the first user already has a measurement with this timestamp.
     * Enabled true with an existing measurement gives a disabled, dimmed button and resets the
     * status to $UNKNOWN.
     */
    private fun updateSaveButton(timeStamp: Long, isEnabled: Boolean) {
        val application = getActivity()!!.application as FlukeApplication?
        val information = Observable.fromCallable {
            CompactMeasurementHeader.checkMeasurementAvailability(
                FlukeDatabaseHelper.getInstance((getActivity())).openDatabase(),
                application!!.firstUserId,
                timeStamp
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({ isAvailable ->
            isSaveButtonEnable.set(isEnabled && !isAvailable)
            if (isSaveButtonEnable.get()) {
                saveButtonAlpha.set(1.0f)
            } else {
                resetTestResultStatus()
                saveButtonAlpha.set(0.5f)
            }
        }) { error -> Log.e("Error", error.message) }
    }

    /**
     * A blocking wait dialog covers the background check, and it is dismissed on both success and
     * error. On error neither the upload nor the repeat dialog happens.
     */
    private fun checkMeasurementAvailabilityInTestPoint() {
        startWaitDialog(R.string.loading, true)
        val information = Observable.fromCallable { checkTestResultsOnTestPoint() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        information.subscribe({ isBlankTestPoint ->
            if (isBlankTestPoint!!) {
                val title = if (TextUtils.isEmpty(mTestPoint!!.adminDesc)) {
                    mTestPoint!!.referenceNum
                } else {
                    mTestPoint!!.referenceNum + " : " + mTestPoint!!.adminDesc
                }
                // testFunction must be set here for its label to appear in the prompt.
                showSaveTestResultDialog(
                    title,
                    testFunction!!.label
                )
            } else {
                if (capture != null) {
                    capture!!.uploadMeasurement()
                }
                showToast(testResultStatus)
            }
            dismissWaitDialog()
        }, { error ->
            dismissWaitDialog()
            Log.e("Error", error.message)
        })
    }

    /**
     * Reads the association rows for the selected test point. With none, the result is false.
     * Otherwise the measurement groups for their ids are loaded and checked for the current
     * function.
     */
    private fun checkTestResultsOnTestPoint(): Boolean {
        val db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase()
        val associateMeasurement = InspectionAssociateMeasurement()
        val associateMeasurementList = associateMeasurement.readListFromDatabase(
            db,
            "AssociateMeasurement.inspectionAssetId='" + mTestPoint?.testpointId + "'",
            false
        )
        return if (!associateMeasurementList.isNullOrEmpty()) {
            val compactMeasurementGroupList = DBUtils.readMeasurementGroups(
                measurementIdConfigurationMap(
                associateMeasurementList).keys.toTypedArray<String?>(), getActivity()
            )
            getFinalMeasurementMap(compactMeasurementGroupList)
        } else {
            false
        }
    }

    /**
     * Keys are measurement ids and values are configurations. Duplicate ids collapse to the last
     * row's configuration, and the caller uses only the keys.
     */
    private fun measurementIdConfigurationMap(
        associateMeasurements: List<InspectionAssociateMeasurement>
    ): Map<String, String?> {
        val testResultMap = HashMap<String, String?>()
        for (associateMeas in associateMeasurements) {
            val measId = associateMeas.measurementId
            testResultMap[measId!!] = associateMeas.configuration
        }
        return testResultMap
    }

    /**
     * Only the first header and its first detail in each group are examined. The detail's testMode
     * is mapped to a function and compared with testFunction, and the first match returns true.
     */
    private fun getFinalMeasurementMap(compactMeasureList: List<CompactMeasurementGroup>): Boolean {
        var isAdditionalTestPoint = false
        for (compactMeasurementGroup in compactMeasureList) {
            if (!compactMeasurementGroup.measurementHeader!!.isNullOrEmpty()) {
                if (!compactMeasurementGroup.measurementHeader!![0]!!.hudsonMeasurementDetail.isNullOrEmpty()
                    && BLE_READING_FUNC.getEnum(
                        compactMeasurementGroup.measurementHeader!![0]!!.hudsonMeasurementDetail[0].testMode
                    ) == testFunction
                ) {
                    isAdditionalTestPoint = true
                    break
                }
            }
        }
        return isAdditionalTestPoint
    }

    /**
     * Offers three choices: cancel, save again to this test point, or add a new test point. The
     * message is rendered as HTML, so the string resource can style the names.
     */
    private fun showSaveTestResultDialog(testPointName: String?, testFunctionName: String?) {
        val layoutInflater = LayoutInflater.from(getActivity())
        val dialogView = layoutInflater.inflate(R.layout.layout_repeat_test_result_dialog, null)
        val dialog = AlertDialog.Builder(
            getActivity()!!
        ).setView(dialogView).show()
        val close = dialogView.findViewById<TextView>(R.id.cancel)
        close.setOnClickListener { v: View? -> dialog.dismiss() }
        val save = dialogView.findViewById<TextView>(R.id.save)
        // Saving again uploads to the same test point without another check, then reports the
        // status.
        save.setOnClickListener { v: View? ->
            if (capture != null) {
                capture!!.uploadMeasurement()
            }
            dialog.dismiss()
            showToast(testResultStatus)
        }
        val saveTestPoint = dialogView.findViewById<TextView>(R.id.save_to_new_test_point)
        // The new test point is added under the inspection, and the save resumes from the REQ_CODE_SAVE_TEST_RESULT
        // result.
        saveTestPoint.setOnClickListener { v: View? ->
            val intent = Intent(getActivity(), AddTestPointActivity::class.java)
            intent.putExtra("add_duplicate", false)
            intent.putExtra("inspection", mInspection)
            intent.putExtra("add_duplicate", false)
            intent.putExtra("add_test_point_save_result", true)
            intent.putExtra("is_from_inspection_test_mode", isFromInspectionTestMode)
            intent.putExtra("objectType", "inspection")
            intent.putExtra("objectId", mInspection!!.inspectionId)
            getFragment().startActivityForResult(
                intent,
                UIConstants.REQ_CODE_SAVE_TEST_RESULT
            )
            dialog.dismiss()
        }
        val alertTextView = dialogView.findViewById<TextView>(R.id.save_test_result_msg)
        val message = String.format(
            getString(R.string.save_to_test_point_msg),
            testPointName,
            testFunctionName
        )
        alertTextView.text = HtmlCompat.fromHtml(message, 0)
    }

    fun resetTestResultStatus() {
        testResultStatus = TestResultStatus.`$UNKNOWN`
    }

    /**
     * Every function listed gives the saved message. Any other function, including a null
     * testFunction, gives an empty string.
     */
    private val knobName: String
        private get() {
            var knobName = ""
            when (testFunction) {
                BLE_READING_FUNC.BLE_READING_FUNC_VAC,
                BLE_READING_FUNC.BLE_READING_FUNC_INSULATION,
                BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY,
                BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP,
                BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP,
                BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME,
                BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP,
                BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION,
                BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE,
                BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST -> knobName =
                    getString(R.string.test_results_saved_msg)
                else -> {
                }
            }
            return knobName
        }

    /**
     * Registers the view that shows the rating and fills it at once from the current circuit.
     */
    fun ratingTextView(ratingVoltageView: AppCompatTextView) {
        ratingTextView = ratingVoltageView
        updateRatingForVoltageDrop()
    }

    /**
     * Runs its database lookups synchronously on the calling thread. A non-ROE circuit with a
     * rating uses that rating alone and never falls through to the RCD field, even when the rating
     * lookup fails.
     */
    private fun updateRatingForVoltageDrop() {
        run ratingUpdate@{
            if (!isROEInspection.get() && mCircuit != null && mCircuit!!.rating != null) {
                val characteristics = CircuitCharacteristics()
                val db = FlukeDatabaseHelper.getInstance((getActivity())).openDatabase()
                val model = characteristics.getCharacteristicByInspectionStandardId(db, mCircuit?.rating!!)
                if (model.isNullOrEmpty()) {
                    circuitRating = null
                    ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, "--")
                    return@ratingUpdate
                }
                try {
                    val rating = model[0].adminDesc
                    // A description such as "32" becomes circuitRating "32" and the text "32 A". A
                    // non-numeric description gives "--" and a null rating.
                    Integer.parseInt(rating) // ensure it is valid amps
                    circuitRating = rating
                    val ratingWithUnit = "$rating A"
                    ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, ratingWithUnit)
                    return@ratingUpdate
                } catch (e: NumberFormatException) {
                    circuitRating = null
                    ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, "--")
                    return@ratingUpdate
                }
            }
            // Reached for ROE inspections, or for circuits without a rating. The RCD
            // characteristic is read instead.
            if (mCircuit != null && mCircuit!!.rcd != null) {
                val characteristics = CircuitCharacteristics()
                val db = FlukeDatabaseHelper.getInstance((getActivity())).openDatabase()
                val model = characteristics.getCharacteristicByInspectionStandardId(db, mCircuit?.rcd!!)
                if (model.isNullOrEmpty()) {
                    circuitRating = null
                    ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, "--")
                    return@ratingUpdate
                }
                val rcdRating = model[0].adminDesc
                if (null != rcdRating && rcdRating.contains("RCD/FI ") && rcdRating.contains("/0,")) {
                    try {
                        // Index 7 is the length of "RCD/FI ". For a description of "RCD/FI
                        // 40/0,03", the substring is "40", so the rating becomes "40 A".
                        val rating = rcdRating.substring(7, rcdRating.indexOf("/0,"))
                        rating.toInt() // ensure it is valid amps
                        circuitRating = rating
                        val ratingWithUnit = "$circuitRating A"
                        ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, ratingWithUnit)
                        return@ratingUpdate
                    } catch (e: NumberFormatException) {
                    }
                }
                circuitRating = null
                ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, "--")
                return@ratingUpdate
            }
            circuitRating = null
            ratingTextView?.text = getActivity()!!.getString(R.string.voltage_rating, "--")
        }
        // Whatever the outcome, the fuse prompt is re-armed, and the capture receives the new
        // rating, which may be null.
        isShowEnterFuseInfo = true
        capture?.updatedCircuitRating(circuitRating)
    }

    fun isVoltageDropEnabled(isVoltageDropEnabled: Boolean) {
        this.isVoltageDropEnabled = isVoltageDropEnabled
    }

    fun updateIsShowEnterFuseInfo(isShowEnterFuseInfo: Boolean) {
        this.isShowEnterFuseInfo = isShowEnterFuseInfo
    }

    private var enterFuseInfoDialog: CustomDialogFragment? = null
    /**
     * Shows the prompt only when asked, when the guard is armed, when no rating is known and when
     * the function is loop trip or no-trip. It then disarms the guard, turns the capture's
     * voltage-drop toggle off and returns true. Otherwise it returns false and changes nothing.
     */
    fun showOrHideEnterFuseInfo(shouldShow: Boolean): Boolean {
        if (shouldShow && isShowEnterFuseInfo && circuitRating == null && (testFunction === BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP || testFunction === BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP)) {
            enterFuseInfoDialog = CustomDialogFragment(
                "", getActivity()!!.getString(
                    R.string.enter_fuse_rating_msg
                ),
                getActivity()!!.getString(R.string.ok),
                CustomDialogFragment.DialogType.DIALOG_WITHOUT_TITLE,
                { view -> enterFuseInfoDialog?.dismissAllowingStateLoss() },
                null,
                false
            )
            enterFuseInfoDialog!!.show(
                (getActivity() as TestModeLiveActivity?)!!.supportFragmentManager, "enter_fuse_info"
            )
            isShowEnterFuseInfo = false
            capture?.updateVoltageDropToggle(false)
            return true
        }
        return false
    }

    /**
     * TYPE_DISTRIBUTION and TYPE_CIRCUIT select the picker content. The SAVE_ values drive
     * mSaveType and match the save_type extra read back from ManualPassFailActivity.
     */
    companion object {
        const val TYPE_DISTRIBUTION = 1
        const val TYPE_CIRCUIT = 2
        const val SAVE_MEASUREMENT = 0
        const val SAVE_TO_ALL_CIRCUITS = 1
        const val SAVE_TO_SELECTED_CIRCUITS = 2
        const val TYPE_ADDITIONAL_TEST_POINTS = 3
    }
}
