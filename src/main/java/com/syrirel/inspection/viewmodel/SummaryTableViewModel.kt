/*
 * Shows an inspection's recorded test results as a table, picking one of four report adapters. It
 * reads distribution boards, circuits and test points from the local database and collects the ids
 * of whatever is in view. It then reads the measurements tied to those ids and groups them per
 * object under short labels. Loading runs getCircuits, then getTestPoints, then updateAdapter,
 * then getMeasurements, then mapTestResults, and finally an adapter. The selection dialog and the
 * report menu re-enter that chain after changing mDistributionBoard or summaryReportType.
 * Main-thread Rx callbacks fill the lateinit lists, objectList, mCharacteristicsMap and
 * baseTableAdapter.
 */
package com.syrirel.inspection.viewmodel

import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.database.TestConfiguration
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_CONTINUITY
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_EARTH_RESISTANCE
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_INSULATION
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_NO_TRIP
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_LOOP_TRIP
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_MFT_AUTO_TEST
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_PHASE_ROTATION
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_RAMP
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_RCD_TIME_AUTO
import com.syrirel.device.FlukeDevice.BLE_READING_FUNC.BLE_READING_FUNC_VAC
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fixedheadertable.adapter.BaseTableAdapter
import com.syrirel.fixedheadertable.views.TableFixHeaders
import com.syrirel.fluketools.database.CompactMeasurementGroup
import com.syrirel.fluketools.database.HudsonMeasurementDetail
import com.syrirel.fluketools.database.TestResultRecord
import com.syrirel.inspection.adapter.SummaryCircuitDetailsReportAdapter
import com.syrirel.inspection.adapter.SummaryCircuitReportAdapter
import com.syrirel.inspection.adapter.SummaryDistributionReportAdapter
import com.syrirel.inspection.adapter.SummaryTestPointsReportAdapter
import com.syrirel.inspection.database.Circuit
import com.syrirel.inspection.database.CircuitCharacteristics
import com.syrirel.inspection.database.DistributionBoard
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionAssociateMeasurement
import com.syrirel.inspection.database.InspectionTestPoint
import com.syrirel.inspection.enumarations.BritishStandardEnum
import com.syrirel.inspection.enumarations.CableLineEnum
import com.syrirel.inspection.enumarations.DeltaEnum
import com.syrirel.inspection.enumarations.DescriptionEnum
import com.syrirel.inspection.enumarations.FuseEnum
import com.syrirel.inspection.enumarations.LiveCpcEnum
import com.syrirel.inspection.enumarations.LiveWireAreaEnum
import com.syrirel.inspection.enumarations.MaxDisconnectionTimeEnum
import com.syrirel.inspection.enumarations.RCDEnum
import com.syrirel.inspection.enumarations.RatingEnum
import com.syrirel.inspection.enumarations.ReferenceMethodEnum
import com.syrirel.inspection.enumarations.WiringTypeEnum
import com.syrirel.inspection.ui.activities.SummaryTableActivity
import com.syrirel.inspection.ui.activities.TestModeLiveActivity
import com.syrirel.inspection.util.InspectionUtil
import com.syrirel.inspection.util.UIConstants
import com.syrirel.team.ui.adapter.SelectDistributionBoardAdapter
import com.syrirel.util.DBUtils
import com.syrirel.util.FirebaseCrashlyticsUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import rx.Observable

/**
 * Works in one of two modes, fixed by whether a "distribution" extra is present. With a board, it
 * shows reports for one distribution board at a time. Without one, it starts on the test points
 * recorded against the inspection itself. Every report build replaces baseTableAdapter and sets it
 * on the table view found in the activity.
 */
class SummaryTableViewModel(activity: SummaryTableActivity) : ActivityViewModel<SummaryTableActivity>(activity) {

    var summaryReportType = ObservableInt(UIConstants.SUMMARY_TABLE_TYPE_DISTRIBUTION) // 0 = distribution report, 1 = circuit report, 2 = circuit details, 3 = test points
    /**
     * Only this label is replaced with a new ObservableField in init. Everywhere else both
     * observables are changed with set, so anything bound to them is notified.
     */
    var summaryReportTypeName = ObservableField(getString(R.string.distribution_testresults))

    private lateinit var toolbar : ToolBarModel
    /**
     * The screen needs an Inspection under "inspection" in the extras; its inspectionId and
     * inspectionTypeId are used throughout.
     */
    private val mInspection : Inspection = extras.get("inspection") as Inspection
    /**
     * Holds the object ids for the next measurement lookup. updateAdapter clears and refills it
     * before each getMeasurements call.
     */
    private var objectList : ArrayList<String>

    private lateinit var mDistributionList: List<DistributionBoard>
    private lateinit var mCircuitList: List<Circuit>
    private lateinit var mTestPointList: List<InspectionTestPoint>
    private lateinit var mAdditionalTestPoints: List<InspectionTestPoint>
    /**
     * One map instance is handed to the circuit and test point adapters. getCharacteristicMap
     * fills it in place later, so adapters built earlier see the labels once they arrive.
     */
    private var mCharacteristicsMap: HashMap<String, String>
    private lateinit var distributionsAdapter : SelectDistributionBoardAdapter
    /**
     * Passed unchanged to every report adapter built in getMeasurements.
     */
    private val isElectricalUKInspection : Boolean = InspectionUtil.isUKCategoryInspection(mInspection.inspectionTypeId!!)
    private val isFromDistributionBoards : Boolean = extras.containsKey("distribution")
    /**
     * The board whose reports are shown. It is null in inspection mode until
     * selectTestPointAdapter or a dialog pick sets it, and several !! reads depend on that having
     * happened.
     */
    private var mDistributionBoard: DistributionBoard? = null
    private var tableFixHeaders: TableFixHeaders
    /**
     * The adapter of the most recent build. It is null until the first measurement callback and is
     * read again when the characteristic labels arrive.
     */
    private var baseTableAdapter: BaseTableAdapter? = null

    /**
     * The order matters. The starting ids and report type are set before getMeasurements runs, and
     * the table view is looked up before any callback can use it. In board mode, getCircuits,
     * getAdditionalTestPoints and the direct getMeasurements call each end in a build for the
     * current type. So the table may be built more than once during start-up, and the last
     * callback decides baseTableAdapter.
     */
    init {
        objectList = ArrayList()
        mCharacteristicsMap = HashMap()
        if (isFromDistributionBoards) {
            mDistributionBoard = extras.get("distribution") as DistributionBoard
            objectList.add(mDistributionBoard!!.distributionBoardId)
            getCircuits(mDistributionBoard!!)
        } else {
            // Inspection mode: the first build shows the inspection's own test points, keyed by
            // the inspection id.
            summaryReportTypeName = ObservableField(getString(R.string.test_results_header))
            objectList.add(mInspection.inspectionId)
            summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_ADDITIONAL_TEST_POINTS)
        }
         // Runs in both modes. Its callback also calls updateAdapter with the current type, which
         // in board mode rebuilds the distribution report.
         getAdditionalTestPoints(mInspection)
         getDistributionBoards(mInspection)
        tableFixHeaders = activity.findViewById<View>(R.id.table) as TableFixHeaders
        // Row selection is switched off once; the adapters swapped in later do not change it.
        tableFixHeaders.setRowSelectable(false)
        getMeasurements(objectList)
        getCharacteristicMap()
    }

    /**
     * Builds the toolbar with a board title in board mode, or the additional test points label
     * otherwise. Of its three callbacks, one starts test mode and two close the screen. Tapping
     * the title opens the selection dialog: type 1 lists distribution boards, and type 3 lists
     * boards plus the inspection-level entry. The returned model is kept in toolbar so later picks
     * can update its title.
     */
    fun updateActionBar() : ToolBarModel {
        val title = if (isFromDistributionBoards) {
            getTitle(mDistributionBoard!!)
        } else {
            getString(R.string.additional_test_points)
        }

            toolbar = ToolBarModel(title, true, false, getString(R.string.done), {
                activity.finish()
            }, {launchTestMode()}, {activity.finish()})

            toolbar.setMenuIcon(R.drawable.ic_yellow_fluke_connect)
            toolbar.setTitleCentered(true)
            toolbar.setShowEndCompact(true)
            toolbar.setBackIcon(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back_white))
            activity.findViewById<TextView>(R.id.action_bar_title_with_end_compact).setOnClickListener {
                if (isFromDistributionBoards) {
                    showSelectionsDialog(getString(R.string.select_distribution_board), 1)
                } else {
                    showSelectionsDialog(getString(R.string.select_option), 3)
                }
            }
            return toolbar

    }

    /**
     * Opens the live test screen with flags saying it came from the summary table and from an
     * additional test point. The current board is added in board mode, and an inspection test mode
     * flag otherwise.
     */
    private fun launchTestMode() {
        // setClass changes the activity's own intent and returns it, so extras this screen was
        // started with travel along with the ones added below.
        val intent = activity.intent.setClass(activity, TestModeLiveActivity::class.java)
        intent.putExtra("inspection", mInspection)
        intent.putExtra("is_from_additional_test_point", true)
        intent.putExtra("is_from_summary_table_view", true)
        if (isFromDistributionBoards) {
            intent.putExtra("distribution", mDistributionBoard)
        } else {
            intent.putExtra("is_from_inspection_test_mode", true)
        }
        activity.startActivity(intent)
    }

    private fun getCharacteristicMap(){
        // fromCallable defers the work, so the labels are read on an io thread into a map of their
        // own, which is copied into the field's map on the main thread (the report adapters read the
        // field's map there), and the current adapter is set again to redraw.
        Single.fromCallable { getCharacteristics(HashMap()) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : DisposableSingleObserver<HashMap<String, String>>() {
                override fun onSuccess(hashMap: HashMap<String, String>) {
                    // putAll into the existing map lets adapters already holding
                    // mCharacteristicsMap see the labels, so setting the current adapter again is
                    // enough to redraw.
                    mCharacteristicsMap.putAll(hashMap)
                    baseTableAdapter?.let { tableFixHeaders.setAdapter(it) }
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlyticsUtil.recordException(e)
                }
            })
    }

    /**
     * Maps characteristic ids to display text. DescriptionEnum entries are always added. When the
     * inspection type id equals the fixed id below, cable line, fuse and RCD enums are added;
     * otherwise the wiring, reference method, rating, disconnection time, live wire, live/cpc,
     * delta and standard enums are. Stored characteristics for the first organization are written
     * last, so a stored row whose inspectionStandardId matches an enum id replaces that enum's
     * text.
     */
    @Throws(Exception::class)
    private fun getCharacteristics(multimap: HashMap<String, String>): HashMap<String, String> {

        var database = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val characteristics = CircuitCharacteristics()
        val organizationId = activity.getFlukeApplication().getFirstOrganizationId()
        // The database read happens first, but its rows are only merged after the enum labels,
        // which gives them priority on equal keys.
        val circuitCharacteristicList: List<CircuitCharacteristics>? = characteristics.readListFromDatabase(database!!, organizationId, null, false)
        for (descriptionEnum in DescriptionEnum.values()) {
            multimap[descriptionEnum.descriptionId] = activity.getString(descriptionEnum.adminDesc)
        }
        // The comparison ignores case, and it is also false when inspectionTypeId is null.
        if ("57d3df92-07d2-4f28-8e93-294e7df2fdeb".equals(mInspection.inspectionTypeId, ignoreCase = true)) {
            for (e in CableLineEnum.values()) {
                multimap[e.lineId] = activity.getString(e.adminDesc)
            }
            for (e in FuseEnum.values()) {
                multimap[e.fuseId] = activity.getString(e.adminDesc)
            }
            for (e in RCDEnum.values()) {
                multimap[e.rcdId] = activity.getString(e.adminDesc)
            }
        } else {
            for (e in WiringTypeEnum.values()) {
                multimap[e.wiringTypeId] = activity.getString(e.adminDesc)
            }
            for (e in ReferenceMethodEnum.values()) {
                multimap[e.referenceMethodId] = activity.getString(e.adminDesc)
            }
            for (e in RatingEnum.values()) {
                multimap[e.ratingId] = activity.getString(e.adminDesc)
            }
            for (e in MaxDisconnectionTimeEnum.values()) {
                multimap[e.maxDisconnectionId] = activity.getString(e.adminDesc)
            }
            for (e in LiveWireAreaEnum.values()) {
                multimap[e.liveWireId] = activity.getString(e.adminDesc)
            }
            for (e in LiveCpcEnum.values()) {
                multimap[e.liveCpcId] = activity.getString(e.adminDesc)
            }
            for (e in DeltaEnum.values()) {
                multimap[e.deltaId] = activity.getString(e.adminDesc)
            }
            for (e in BritishStandardEnum.values()) {
                multimap[e.britishStandardId] = activity.getString(e.adminDesc)
            }
        }
        for (circuitCharacteristic in circuitCharacteristicList!!) {
            multimap[circuitCharacteristic.inspectionStandardId] = circuitCharacteristic.adminDesc!!
        }
        return multimap
    }


    /**
     * Uses adminDesc unless it is null or empty, then falls back to referenceNum. For example,
     * adminDesc "" with referenceNum "DB1" gives "DB1"; if both are missing, the !! throws.
     */
    private fun getTitle(mDistributionBoard: DistributionBoard): String {
        var title = mDistributionBoard.adminDesc
        if (TextUtils.isEmpty(title)) {
            title = mDistributionBoard.referenceNum!!
        }
        return title!!
    }

    /**
     * Builds a searchable list dialog. Type 1 lists boards under a header row holding the
     * inspection location. Type 3 lists boards plus an entry for the inspection's own test points,
     * with no header. A pick updates mDistributionBoard and the toolbar title, then reloads data;
     * every click, including the header, dismisses the dialog.
     */
    private fun showSelectionsDialog(titleText : String, selectionType : Int) {
        val view = LayoutInflater.from(activity).inflate(R.layout.select_inspection_test_type_layout, null)
        val dialog = AlertDialog.Builder(activity).setView(view).show()
        val displayRect = Rect()
        val window = dialog.window
        activity.window.decorView.getWindowVisibleDisplayFrame(displayRect)
        // Sizes the dialog from the activity's visible frame. For example, a 1080×1920 frame gives
        // a 972×1536 window (0.9 and 0.8 of each side, truncated to Int).
        window!!.setLayout((displayRect.width() * 0.9f).toInt(), (displayRect.height() * 0.8f).toInt())
        val title = view.findViewById<TextView>(R.id.title)
        title.text = (titleText)
        view.findViewById<ImageView>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        val listView = view.findViewById<ListView>(R.id.list)
        val editText = view.findViewById<AutoCompleteTextView>(R.id.search_text)
        // Any other selectionType leaves the list without an adapter, and the click handler below
        // would then fail on the uninitialised distributionsAdapter.
        when (selectionType) {
            1 -> selectDistributionAdapter(listView)
            3 -> selectTestPointAdapter(listView)
        }
        // In type 1, position 0 is the header row, so board n sits at position n+1 and a header
        // click only dismisses. Type 3 has no header, so the position indexes the adapter
        // directly.
        listView.onItemClickListener =  AdapterView.OnItemClickListener { _, view, position, id ->
            if (position > 0 && selectionType == 1) {
                mDistributionBoard = distributionsAdapter.getItem(position - 1)
                toolbar.setTitle(getTitle(mDistributionBoard!!))
                getCircuits(mDistributionBoard!!)
            } else if (selectionType == 3) {
                     mDistributionBoard = distributionsAdapter.getItem(position)
                     toolbar.setTitle(getTitle(mDistributionBoard!!))
                    // The entry added by selectTestPointAdapter carries the inspection id as its
                    // board id. Picking it switches to the inspection-level report; any real board
                    // switches to its distribution report via getCircuits.
                    if (mDistributionBoard!!.distributionBoardId == mInspection.inspectionId ){
                        summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_ADDITIONAL_TEST_POINTS)
                        summaryReportTypeName.set(getString(R.string.test_results_header))
                        updateAdapter(summaryReportType.get())
                    } else {
                        summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_DISTRIBUTION)
                        summaryReportTypeName.set(getString(R.string.distribution_testresults))
                        getCircuits(mDistributionBoard!!)
                    }

                }

            dialog.dismiss()
        }
        // Search typing refilters the list for both dialog types through
        // updateDistributionAdapter.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (selectionType == 1 || selectionType == 3) {
                    updateDistributionAdapter(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * An empty query restores the whole mDistributionList. Otherwise a board is kept when its
     * referenceNum or adminDesc contains the query, ignoring case; for example "db2" keeps a board
     * with referenceNum "DB2-A". A null field just fails that half of the test. The current board
     * id is always passed along with the data.
     */
    internal fun updateDistributionAdapter(option: CharSequence?) {
        val distributionsNew: List<DistributionBoard>
        if (TextUtils.isEmpty(option)) {
            distributionsAdapter.setData(mDistributionList, mDistributionBoard?.distributionBoardId)
        } else {
            distributionsNew = mDistributionList.filter { mList ->
                var referenceNum: String? = mList.referenceNum
                var name: String? = mList.adminDesc
                referenceNum?.contains(option!!, ignoreCase = true) == true || name?.contains(option!!, ignoreCase = true) == true
            }
            distributionsAdapter.setData(distributionsNew, mDistributionBoard?.distributionBoardId)
        }
    }


    /**
     * Needs mDistributionList loaded and mDistributionBoard set, which holds in board mode. The
     * header uses the inspection location and counts as an enabled list row, hence the position
     * offset in the click handler.
     */
    private fun selectDistributionAdapter(listView: ListView) {
        val layoutInflater = activity.layoutInflater
        val headerView = layoutInflater.inflate(R.layout.inspections_test_mode_item, listView, false)
        val textView = headerView.findViewById<TextView>(R.id.name)
        textView.text =  mInspection.location
        listView.addHeaderView(headerView, null, true)
        distributionsAdapter = SelectDistributionBoardAdapter(mDistributionList, mDistributionBoard!!.distributionBoardId, activity as Context)
        listView.adapter = distributionsAdapter

    }

    private fun selectTestPointAdapter(listView: ListView) {
        // Looks for an entry whose board id is the inspection id. The first time this runs, none
        // exists, so a DistributionBoard carrying the inspection id and the additional test points
        // label is appended and selected.
        val distributionList = mDistributionList.filter{ t -> t.distributionBoardId == mInspection.inspectionId }
        if (distributionList.isNullOrEmpty()){
            val distributionBoard = DistributionBoard()
            distributionBoard.distributionBoardId = (mInspection.inspectionId)
            distributionBoard.adminDesc = getString(R.string.additional_test_points)
            // The plus operator builds a new list and assigns it to the field. The added entry
            // stays in mDistributionList for later dialogs and search filtering, so it is added
            // only once.
            mDistributionList = mDistributionList + distributionBoard
            mDistributionBoard = distributionBoard
        }
        distributionsAdapter = SelectDistributionBoardAdapter(mDistributionList, mDistributionBoard!!.distributionBoardId, activity as Context)
        listView.adapter = distributionsAdapter
    }

    /**
     * Reads the boards of this inspection into mDistributionList, which both dialog types list and
     * filter. Observable.just is given the list already read when the chain is built, and the
     * callback then runs on the main thread.
     */
    private fun getDistributionBoards(inspection: Inspection) {
        val distributionBoard = DistributionBoard()
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val observable: Observable<List<DistributionBoard>> =
            Observable.just(distributionBoard.readListFromDatabase(
                database,
                "DistributionBoard.inspectionId = '" + inspection.inspectionId + "'",
                false
            ))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

        observable.subscribe({ observableValue: List<DistributionBoard> ->
            mDistributionList = observableValue
        }, { error: Throwable -> Log.d("Error", error.message!!) })
    }


    /**
     * Reads test points whose objectId is the inspection id into mAdditionalTestPoints, passing
     * "createdDate" as the extra argument the other reads omit. The callback then rebuilds the
     * report for the current type.
     */
    private fun getAdditionalTestPoints(inspection: Inspection) {

        val point = InspectionTestPoint()
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val observable : Observable<List<InspectionTestPoint>> =
            Observable.just(point.readListFromDatabase(
                database,
                "InspectionTestPoint.objectId = '" + inspection.inspectionId + "'",
                false, "createdDate"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

        observable.subscribe({observableValue : List<InspectionTestPoint> ->
            mAdditionalTestPoints = observableValue
            updateAdapter(summaryReportType.get())
        },{error: Throwable -> Log.d("Error", error.message!!)})
    }

    /**
     * Replaces mCircuitList with the chosen board's circuits, then continues to getTestPoints. A
     * board change therefore always ends in a rebuild for the current report type.
     */
    private fun getCircuits(distributionBoard: DistributionBoard) {
        val circuit = Circuit()
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()

        val observable : Observable<List<Circuit>> =
            Observable.just(circuit.readListFromDatabase(
                database,
                "Circuit.distributionBoardId = '" + distributionBoard.distributionBoardId + "'",
                false))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

        observable.subscribe({observableValue : List<Circuit> ->
            mCircuitList = observableValue
            getTestPoints(observableValue)
        },{error: Throwable -> Log.d("Error", error.message!!)})
    }

    /**
     * Copies objectList before handing it on, then picks the adapter from summaryReportType as it
     * is when the result arrives, not when the call was made. mapTestResults runs inside
     * fromCallable, so the lookup is deferred to the io scheduler and its result is handled on the
     * main thread.
     */
    private fun getMeasurements(objectIdList: List<String>) {

        val idList = ArrayList(objectIdList)
        val observable : Observable<Map<String, Map<String, TestResultRecord?>?>?> =
            Observable.fromCallable { mapTestResults(idList) }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())



        observable.subscribe({measurementMap : Map<String, Map<String, TestResultRecord?>?>? ->
            when (summaryReportType.get()) {
                UIConstants.SUMMARY_TABLE_TYPE_DISTRIBUTION -> {
                    // The distribution report receives only the inner map for the current board
                    // id; it is null when the board has no measurements or mDistributionBoard is
                    // null.
                    baseTableAdapter = SummaryDistributionReportAdapter(activity as Context, isElectricalUKInspection)
                    (baseTableAdapter as SummaryDistributionReportAdapter).setData(
                        mDistributionBoard?.let { db ->
                            measurementMap?.get(db.distributionBoardId)
                        })
                    // The distribution and test point reports are hidden when mapTestResults
                    // returned null or an empty map. The circuit reports stay visible as long as
                    // there are circuits, even with no measurements.
                    displayAdapter(measurementMap?.isNotEmpty() == true)
                }
                UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS -> {
                    baseTableAdapter = SummaryCircuitReportAdapter(activity as Context, isElectricalUKInspection)
                    (baseTableAdapter as SummaryCircuitReportAdapter).setData(mCircuitList, mTestPointList, mCharacteristicsMap, measurementMap)
                    displayAdapter(mCircuitList.isNullOrEmpty() == false )
                }
                UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS_DETAILS -> {
                    baseTableAdapter = SummaryCircuitDetailsReportAdapter(activity as Context, isElectricalUKInspection)
                    (baseTableAdapter as SummaryCircuitDetailsReportAdapter).setData(mCircuitList, mTestPointList, mCharacteristicsMap, measurementMap)
                    tableFixHeaders.setAdapter(baseTableAdapter)
                    displayAdapter(mCircuitList.isNullOrEmpty() == false )
                }
                UIConstants.SUMMARY_TABLE_TYPE_ADDITIONAL_TEST_POINTS -> {
                    baseTableAdapter = SummaryTestPointsReportAdapter(activity as Context, isElectricalUKInspection)
                    (baseTableAdapter as SummaryTestPointsReportAdapter).setData(mAdditionalTestPoints, mCharacteristicsMap, measurementMap)
                    tableFixHeaders.setAdapter(baseTableAdapter)
                    displayAdapter(measurementMap?.isNotEmpty() == true )
                }
            }
        },{error: Throwable -> Log.d("Error", error.message!!)})
    }

    /**
     * Only the visible branch sets baseTableAdapter on the table. Hiding it with GONE leaves
     * whichever adapter was set before.
     */
    private fun displayAdapter(isDisplayData : Boolean) {
        if(isDisplayData) {
            tableFixHeaders.visibility = View.VISIBLE
            tableFixHeaders.setAdapter(baseTableAdapter)
        } else {
            tableFixHeaders.visibility = View.GONE
        }
    }

    //club measurements with respect to objectId, i.e. distribution board, circuit, test point or inspection ids.
    private fun mapTestResults(objectIdList : List<String>): Map<String, Map<String, TestResultRecord?>?>? {
        // Returns null when no association row matches the ids. Otherwise it returns a map from
        // object id to a label→record map that getFinalMeasurementMap builds.
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val measurement = InspectionAssociateMeasurement()
        // Selects association rows whose inspectionAssetId is in the IN expression that
        // DBUtils.createInExpr builds from the ids.
        var associateMeasurement = measurement.readListFromDatabase(database!!, "AssociateMeasurement.inspectionAssetId IN " + DBUtils.createInExpr(objectIdList), false )
        if (associateMeasurement.isNotEmpty()){
            // This reuses the list passed in: it is cleared and refilled with measurement ids, so
            // the caller's list (a copy of objectList when reached through getMeasurements) no longer holds
            // object ids afterwards. updateAdapter clears objectList before every rebuild.
            val measurementIdList = objectIdList as MutableList<String> //just to change objectId list to measurementIds
            measurementIdList.clear()
            associateMeasurement.forEach { assoc ->
                measurementIdList.add(assoc.measurementId!!)
            }
            // Measurement groups are read for the association measurement ids.
            // measurementIdConfigurationMap keys them by measGroupId, and that key is matched
            // against measurementId below.
            val measurementGroupList : List<CompactMeasurementGroup>? = DBUtils.readMeasurementGroups(measurementIdList.toTypedArray(),activity )
            val measurementConfigurationMap = measurementIdConfigurationMap(measurementGroupList!!)

            return getFinalMeasurementMap(associateMeasurement, measurementConfigurationMap)
        }
        return null
    }

    /**
     * Here we club measurements in map in with respect to measurementId or measurement group id
     */
    private fun measurementIdConfigurationMap(measurementList: List<CompactMeasurementGroup>): Map<String, CompactMeasurementGroup> {
        // A later group with the same measGroupId replaces the earlier one.
        val map : MutableMap<String, CompactMeasurementGroup> = HashMap()
        for (c in measurementList) {
            map[c.measGroupId!!] = c
        }
        return map
    }

    /**
     * converting associateMeasurementList to set with respect to inspectionId = associateMeasurement.getInspectionAssetId(),
     * filtering measurement from measurementGrpMap using measurementId = associateMeasurement.getMeasurementId(),
     * getting all HudsonMeasurementDetail = measurement.getMeasurementHeader().get(0).getHudsonMeasurementDetail(),
     * which contains TestResultRecord list
     *
     * @param associateMeasurementList : List of InspectionAssociateMeasurement
     * @param measurementGrpMap        : measurementIdConfigurationMap
     */
    private fun getFinalMeasurementMap(
        associateMeasurementList: List<InspectionAssociateMeasurement>,
        measurementGrpMap: Map<String, CompactMeasurementGroup>,
    ): Map<String, LinkedHashMap<String, TestResultRecord?>?> {

        // A LinkedHashMap keeps object ids in the order their first association appears in the
        // list.
        val finalMap = LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>()

        // Associations whose measurementId has no matching group are skipped silently, as are
        // modes that fall to else.
        for (associateMeasurement in associateMeasurementList) {
            val measurementId = associateMeasurement.measurementId!!
            if (measurementGrpMap.containsKey(measurementId)) {
                val measurement: CompactMeasurementGroup = measurementGrpMap[measurementId]!!
                // Only the first header and first detail are read, and the first test result
                // decides how an ordinary measurement is filed. The auto test branch instead walks
                // every result of the detail.
                var measurementDetail : HudsonMeasurementDetail = measurement.measurementHeader[0].hudsonMeasurementDetail[0]
                var testMeasurement : TestResultRecord  = measurementDetail.testResult[0]
                // The association's status is copied onto the record before it is filed, so
                // adapters read the status from the record.
                testMeasurement.testResultStatus = associateMeasurement.testResultStatus
                // The branch is chosen from the detail's testMode. additionalTestsMapping then
                // picks the label from the configuration's testMode instead.
                var mode : BLE_READING_FUNC? = BLE_READING_FUNC.getEnum(measurementDetail.testMode)
                when(mode) {
                    BLE_READING_FUNC_INSULATION-> {
                        var testConfig : TestConfiguration? = testMeasurement.testConfiguration
                        insulationMapping(finalMap, testMeasurement, testConfig!!, associateMeasurement)
                    }
                    BLE_READING_FUNC_CONTINUITY-> {
                        continutyMapping(finalMap, testMeasurement, associateMeasurement)
                    }
                    BLE_READING_FUNC_LOOP_TRIP,
                    BLE_READING_FUNC_LOOP_NO_TRIP -> {
                        var testConfig : TestConfiguration? = testMeasurement.testConfiguration
                        loopTest(finalMap, testMeasurement, testConfig!!, associateMeasurement)
                    }
                    BLE_READING_FUNC_RCD_TIME,BLE_READING_FUNC_RCD_TIME_AUTO -> {
                        rcdTrippingTime(finalMap, testMeasurement, associateMeasurement)
                    }
                    BLE_READING_FUNC_RCD_RAMP-> {
                        var testConfig : TestConfiguration? = testMeasurement.testConfiguration
                        rcdTrippingCurrent(finalMap, testMeasurement,testConfig!!, associateMeasurement)
                    }
                    BLE_READING_FUNC_PHASE_ROTATION,BLE_READING_FUNC_EARTH_RESISTANCE,BLE_READING_FUNC_VAC-> {
                        var testConfig : TestConfiguration? = testMeasurement.testConfiguration
                        additionalTestsMapping(finalMap, testMeasurement, testConfig!!, associateMeasurement)
                    }
                    BLE_READING_FUNC_MFT_AUTO_TEST->{
                        autoTest(finalMap, measurementDetail, associateMeasurement)
                    }

                    else -> {}
                }

            }
        }
        return finalMap
    }

    /**
     * Here we are making map of with respect to the insulation connection.
     * i.e key = "Live/Live", value = respective measurement
     * key = "Live/Neutral", value = respective measurement
     * and so on
     * @param finalMap         : LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>
     * @param measurement      : TestResultRecord
     * @param associateMeasure Type: InspectionAssociateMeasurement
     */
    private fun insulationMapping(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        config: TestConfiguration,
        associateMeasure: InspectionAssociateMeasurement,
    ) {

        // Adds the record to the object's inner map under a label chosen by group1: -1 gives
        // Live/Live, 0 Live/Neutral, 1 Live/Earth and 2 Neutral/Earth. Any other value adds
        // nothing, but an empty map is still stored for the object.
        val objectId = associateMeasure.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> = if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()
        when (config.testModeSetup.group1) {
            -1 -> addMeasurementToMap(map, "Live/Live", measurement)
            0 -> addMeasurementToMap(map, "Live/Neutral", measurement)
            1 -> addMeasurementToMap(map, "Live/Earth", measurement)
            2 -> addMeasurementToMap(map, "Neutral/Earth", measurement)
            else -> {}
        }

        finalMap[objectId!!] = map
    }

    /**
     * Here we map the measurement under its configuration, or under "(Ω)" when there is no configuration.
     */
    private fun continutyMapping(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        associateMeasure: InspectionAssociateMeasurement,
    ) {
        // When there is no configuration text the record is filed under "(Ω)". Otherwise the
        // configuration text itself becomes the key, so each configuration gets its own column.
        val map =
            if (finalMap.containsKey(associateMeasure.inspectionAssetId)) finalMap[associateMeasure.inspectionAssetId]!! else LinkedHashMap()
        if (TextUtils.isEmpty(associateMeasure!!.configuration)) {
            addMeasurementToMap(map, "(\u2126)", measurement)
        } else {
            addMeasurementToMap(map,associateMeasure.configuration!!, measurement)
        }
        finalMap[associateMeasure.inspectionAssetId!!] = map
    }

    private fun loopTest(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        config: TestConfiguration,
        associateMeasure: InspectionAssociateMeasurement,
    ) {
        // group3 0 files the record as Ze and 256 as Zmax; other values add nothing. An empty map
        // is still stored, so the object id appears either way.
        val objectId = associateMeasure?.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> =
            if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()
        when (config.testModeSetup.group3) {
            0 -> addMeasurementToMap(
                map,
                "Ze",
                measurement
            )
            256 -> addMeasurementToMap(
                map,
                "Zmax",
                measurement
            )
            else -> {}
        }
        finalMap[objectId!!] = map
    }

    /**
     * Here we map the RCD tripping time measurement.
     */
    private fun rcdTrippingTime(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        associateMeasure: InspectionAssociateMeasurement,
    ) {

        // Every RCD time record goes under the single key ∆T, so only the first one seen per
        // object is kept.
        val objectId = associateMeasure?.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> =
            if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()
        addMeasurementToMap(map, "\u2206T", measurement)
        finalMap[objectId!!] = map
    }

    /**
     * Here we map the RCD tripping current measurement, separately for the multiple (5 x) setup.
     */
    private fun rcdTrippingCurrent(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        config: TestConfiguration,
        associateMeasure: InspectionAssociateMeasurement,
    ) {

        // group2 equal to 32 selects the "5 x I∆N" key; every other value uses "I∆N".
        val objectId = associateMeasure?.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> =
            if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()

        if (config.testModeSetup.group2 == 32) {
            addMeasurementToMap(map, "5 x I\u2206N", measurement)
        } else {
            addMeasurementToMap(map, "I\u2206N", measurement)
        }

        finalMap[objectId!!] = map
    }

    /**
     * Here we check measurement is for which mode by getting testMode from testConfiguration
     * from that testMode we find which approproate string to add in key
     */
    private fun additionalTestsMapping(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        measurement: TestResultRecord,
        config: TestConfiguration,
        associateMeasure: InspectionAssociateMeasurement,
    ) {

        val objectId = associateMeasure?.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> =
            if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()
        // Phase rotation, earth resistance and AC voltage each get a fixed label. A configuration
        // mode outside these three adds nothing even though the outer dispatch matched.
        val mode: BLE_READING_FUNC? = BLE_READING_FUNC.getEnum(config.testMode)
        when (mode) {
            BLE_READING_FUNC_PHASE_ROTATION -> addMeasurementToMap(map, "Phase rotation",measurement)
            BLE_READING_FUNC_EARTH_RESISTANCE-> addMeasurementToMap(map, "Earth resistance (RE)",measurement)
            BLE_READING_FUNC_VAC-> addMeasurementToMap(map, "Voltage",measurement)
            else -> {}
        }

        finalMap[objectId!!] = map
    }

    /**
     * The first record stored under a key wins and later ones are dropped. For example, two
     * insulation records for circuit c1, both with group1 0, leave only the first under
     * "Live/Neutral". Which record survives therefore follows the order of the association rows.
     */
    private fun addMeasurementToMap(
        map: LinkedHashMap<String, TestResultRecord?>,
        key: String,
        measurement: TestResultRecord,
    ) {
        if (!map.containsKey(key)) {
            map[key] = measurement
        }
    }

    /**
     * get all TestResultRecord from HudsonMeasurementDetail
     * @param finalMap :          result measurement map
     * @param hudsonMeasurementDetail: HudsonMeasurementDetail class
     */
    private fun autoTest(
        finalMap: LinkedHashMap<String, LinkedHashMap<String, TestResultRecord?>?>,
        hudsonMeasurementDetail: HudsonMeasurementDetail,
        associateMeasure: InspectionAssociateMeasurement,
    ) {
        // Each result of the detail is filed by its own configuration's mode. Only insulation,
        // loop without trip, RCD time and RCD ramp are handled; the mapping helpers write into
        // finalMap themselves. The local map is stored only when no helper created an entry for
        // the object, so the object appears with an empty inner map.
        val objectId = associateMeasure?.inspectionAssetId
        val map: LinkedHashMap<String, TestResultRecord?> =
            if (finalMap.containsKey(objectId)) finalMap[objectId]!! else LinkedHashMap()

        val mHudsonMeasuremetResultMap =
            hudsonMeasurementDetail.testResult
        for (measurement in mHudsonMeasuremetResultMap) {
            val mode: BLE_READING_FUNC? = BLE_READING_FUNC.getEnum(measurement.testConfiguration.testMode)
            when (mode) {
                BLE_READING_FUNC_INSULATION-> insulationMapping(finalMap, measurement, measurement.testConfiguration, associateMeasure)
                BLE_READING_FUNC_LOOP_NO_TRIP-> {
                    val config: TestConfiguration? = measurement.testConfiguration
                    loopTest(finalMap, measurement, config!!, associateMeasure)
                }

                BLE_READING_FUNC_RCD_TIME -> rcdTrippingTime(finalMap, measurement, associateMeasure)
            BLE_READING_FUNC_RCD_RAMP-> rcdTrippingCurrent(finalMap, measurement, measurement.testConfiguration, associateMeasure)

            else -> {}
            }
        }
        // keep the entries added by the mappings above
        if (!finalMap.containsKey(objectId)) {
            finalMap[objectId!!] = map
        }
    }

    /**
     * Gathers the ids of the given circuits and reads the test points attached to any of them into
     * mTestPointList. It then rebuilds the current report, which needs both lists in place.
     */
    private fun getTestPoints(circuitList: List<Circuit>) {
        val circuitIdList  = mutableListOf<String>()
        circuitList.forEach {cir ->
            circuitIdList.add(cir.circuitId)
        }
        val point = InspectionTestPoint()
        val database = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        val observable : Observable<List<InspectionTestPoint>> =
            Observable.just(point.readListFromDatabase(
                database,
                "InspectionTestPoint.objectId IN " + DBUtils.createInExpr(circuitIdList),
                false
            ))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

        observable.subscribe({observableValue : List<InspectionTestPoint> ->
            mTestPointList = observableValue
            updateAdapter(summaryReportType.get())
        },{error: Throwable -> Log.d("Error", error.message!!)})
    }

    /**
     * Shows the popup menu for choosing the summary report type.
     *
     * @param view : anchor view of the menu
     */
    fun showSummaryTypesMenu(view: View) {
        // Anchors the report type menu at the given view, aligned to its end.
        val menu = PopupMenu(activity, view, Gravity.END)
        menu.setOnMenuItemClickListener(MenuItemClickListener())
        menu.inflate(R.menu.inspection_summary_report)
        menu.show()
    }

    /**
     * The three items switch between the distribution, circuit and circuit detail reports. Each
     * one sets the type and its label before rebuilding, because getMeasurements reads
     * summaryReportType when its result arrives. The inspection-level report is not offered here,
     * and every click returns false.
     */
    inner class MenuItemClickListener : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item!!.itemId) {
                R.id.distribution_testresult -> {
                    summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_DISTRIBUTION)
                    summaryReportTypeName.set(getString(R.string.distribution_testresults))
                    updateAdapter(summaryReportType.get())
                }
                R.id.circuit_testresult -> {
                    summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS)
                    summaryReportTypeName.set(getString(R.string.circuit_testresults))
                    updateAdapter(summaryReportType.get())
                }
                R.id.circuit_detail_testresult -> {
                    summaryReportType.set(UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS_DETAILS)
                    summaryReportTypeName.set(getString(R.string.circuit_detail_testresults))
                    updateAdapter(summaryReportType.get())
                }
            }
            return false
        }
    }

    /**
     * Rebuilds objectList for the given report type and starts the measurement lookup. The
     * distribution report uses only the current board id. Both circuit reports use every circuit
     * id followed by the ids of their test points. The inspection report uses the inspection-level
     * test point ids. The circuit branch reads the lateinit mCircuitList and mTestPointList, so it
     * must run after getTestPoints has delivered; an unmatched or null type does nothing.
     */
    private fun updateAdapter(summaryReportType: Int?) {
        when (summaryReportType) {
            UIConstants.SUMMARY_TABLE_TYPE_DISTRIBUTION -> {
                objectList.clear()
                objectList.add(mDistributionBoard!!.distributionBoardId)
                getMeasurements(objectList)
            }
            UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS,
            UIConstants.SUMMARY_TABLE_TYPE_CIRCUITS_DETAILS-> {
                objectList.clear()
                getObjectIds(objectList, mCircuitList, mTestPointList)
                getMeasurements(objectList)
            }
            UIConstants.SUMMARY_TABLE_TYPE_ADDITIONAL_TEST_POINTS ->
            {
                objectList.clear()
                getObjectIds(objectList, mAdditionalTestPoints)
                getMeasurements(objectList)
            }

        }
    }

    /**
     * Appends circuit ids, then test point ids, without clearing; callers clear the list first.
     * Duplicate ids are kept.
     */
    private fun getObjectIds(objectIdList: MutableList<String>, circuitList: List<Circuit>, testpointList: List<InspectionTestPoint>) {
        circuitList.forEach {
            objectIdList.add(it.circuitId)
        }
        testpointList.forEach {
            objectIdList.add(it.testpointId)
        }
    }

    /**
     * Appends only the test point ids; measurements filed against the inspection id itself are not
     * looked up through this list.
     */
    private fun getObjectIds(objectIdList: MutableList<String>, testpointList: List<InspectionTestPoint>) {
        testpointList.forEach {
            objectIdList.add(it.testpointId)
        }
    }
}
