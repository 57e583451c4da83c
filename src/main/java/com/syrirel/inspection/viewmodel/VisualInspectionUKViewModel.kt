/*
 * Drives a visual-inspection checklist screen for one Inspection. At start it shows a wait dialog
 * and queries inspection status records over GraphQL, writing them to the local database. Whether
 * that succeeds or fails, it then loads the top-level visual inspections for the inspection type,
 * from the application's cache or over REST. The entry picked by
 * currentVisualInspectionSelectPosition has its children flattened into CheckListAdapter rows,
 * with stored statuses attached. Arrow buttons, a selection dialog and the edit screen's result
 * all change that position or reload the list, then call updateVisualInspectionList again.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.fasterxml.jackson.core.JsonFactory
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.CheckListAdapter
import com.syrirel.inspection.adapter.SelectVisualInspectionUKAdapter
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.database.VisualInspectionStatus
import com.syrirel.inspection.interfaces.InspectionAPIInterface
import com.syrirel.inspection.model.VisualInspectionUKResponse
import com.syrirel.inspection.ui.activities.VisualInspectionEditActivity
import com.syrirel.inspection.ui.activities.VisualInspectionUKActivity
import com.syrirel.integration.inspections.GetVisualInspectionStatusByInspectionQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.networkService.FcRetrofitAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import retrofit2.Call
import retrofit2.Callback
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Serves as the click listener for both the selection dialog's adapter and the checklist adapter,
 * so row taps in either come back to the override methods below.
 */
class VisualInspectionUKViewModel(val ukActivity: VisualInspectionUKActivity) : ActivityViewModel<VisualInspectionUKActivity>(ukActivity), SelectVisualInspectionUKAdapter.OnItemClickListener, CheckListAdapter.OnItemClickListener {

    /**
     * Taken in init from the launching intent's "inspection" extra; the non-null cast throws if
     * the extra is absent.
     */
    val inspection: Inspection
    /**
     * Top-level visual inspections for the current inspection type, sorted by descIndex as floats.
     * Being lateinit, any read before the first list is assigned throws, which applies to the
     * arrow methods and the selection dialog.
     */
    private lateinit var visualInspectionUKList: List<VisualInspection>
    private var checkListAdapter: CheckListAdapter
    private var selectVisualInspectionAlertDialog: AlertDialog? = null
    /**
     * Index into visualInspectionUKList of the entry on screen; the arrow methods keep it between
     * 0 and size - 1.
     */
    private var currentVisualInspectionSelectPosition = 0
    private val visualInspectionSelectNameView: TextView
    private val visualInspectionGroupNameView: TextView
    private val selectVisualInspectionLayout: ConstraintLayout
    private val leftArrowIconView: ImageView
    private val rightArrowIconView: ImageView

    /**
     * Registered in init. Only a RESULT_OK from the edit screen triggers activityResult; any other
     * result is ignored.
     */
    private val mEditActivityLauncher: ActivityResultLauncher<Intent>

    val adapter: CheckListAdapter
        get() = checkListAdapter

    init {
        // The extra is cast without a null check, so this screen must be started with an
        // Inspection under this key.
        inspection = activity.intent.extras?.get("inspection") as Inspection
        checkListAdapter = CheckListAdapter(this, ArrayList(), activity, inspection)
        visualInspectionSelectNameView = activity.findViewById(R.id.visual_inspection_select_name)
        visualInspectionGroupNameView = activity.findViewById(R.id.visual_inspection_group_name)
        selectVisualInspectionLayout = activity.findViewById(R.id.select_visual_inspection)
        leftArrowIconView = activity.findViewById(R.id.left_arrow_icon)
        rightArrowIconView = activity.findViewById(R.id.right_arrow_icon)
        // Shows the wait dialog and starts the status sync. The list is loaded from this call's
        // callbacks, so it appears only after the network round trip.
        getVisualInspectionStatus()
        mEditActivityLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                activityResult()
            }
        }
    }

    /**
     * Builds a toolbar with a centred title and the white back icon; the back action finishes the
     * activity.
     */
    fun updateActionBar(): ToolBarModel {
        val checkSheet = ToolBarModel(
            activity.getString(R.string.visual_inspection),
            false,
            false, null, { activity.finish() }, null, {
            })
        checkSheet.setBackIcon(AppCompatResources.getDrawable(activity, R.drawable.back_white))
        checkSheet.setTitleCentered(true)
        return checkSheet
    }

    /**
     * Reloads after an edit or on resume. It empties the list first, so a reload that goes to the
     * network leaves it empty until the REST response arrives. The adapter is notified right away
     * either way.
     */
    fun activityResult() {
        visualInspectionUKList = emptyList()
        ukVisualInspectionList()
        checkListAdapter.notifyDataSetChanged()
    }

    private fun getVisualInspectionStatus() {
        startWaitDialog(R.string.please_wait, true)
        // The sync time is stored under a key that contains the inspection id, so each inspection
        // keeps its own last-sync value. A fixed default is used when none has been stored yet.
        val preferences = context.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)
        var previousSync =
            preferences.getLong(String.format("lastVisualInspectionsStatusSync_%s", inspection.inspectionId), 31429800000L)

        val apolloClient = FCApolloAPIClient.getApolloClient(
            Constants.Environment.getInspectionsUrl(),
            activity.flukeApplication.getLoginAPIResponse().token,
            false, null
        )

        // NETWORK_ONLY skips Apollo's cache, so each call goes to the server.
        apolloClient.query(GetVisualInspectionStatusByInspectionQuery(inspection.inspectionId, previousSync))
            .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
            .enqueue(object : ApolloCall.Callback<GetVisualInspectionStatusByInspectionQuery.Data>() {
                override fun onResponse(response: Response<GetVisualInspectionStatusByInspectionQuery.Data>) {
                    // The sync time is stored only after a response with data has had its statuses
                    // written. The next call passes it to the query as previousSync.
                    try {
                        if (!response.hasErrors() && response.data != null) {
                            handleVisualInspectionStatusResponse(response)
                            preferences.edit()
                                .putLong(
                                    String.format("lastVisualInspectionsStatusSync_%s", inspection.inspectionId),
                                    System.currentTimeMillis()
                                )
                                .apply()
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlyticsUtil.recordException(e)
                    }
                    // subscribeOn(io) with observeOn(main) runs the callbacks on the main thread.
                    // The list is loaded there whether or not the statuses were written, and the
                    // error handler loads it too.
                    Observable.just(Unit).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(
                            { o -> ukVisualInspectionList() },
                            { throwable ->
                                Log.e("Error", throwable.message!!)
                                ukVisualInspectionList()
                            })
                }

                // On failure the sync time stays unchanged, so the next call sends the same
                // previousSync. The list is still loaded, on the UI thread.
                override fun onFailure(e: ApolloException) {
                    FirebaseCrashlyticsUtil.recordException(e)
                    activity.runOnUiThread { ukVisualInspectionList() }
                }
            })

    }

    /**
     * Serializes Apollo's generated status objects to JSON with Gson, then reads that JSON back
     * with a Jackson parser into VisualInspectionStatus records. Each record is then written to
     * the local database.
     */
    internal fun handleVisualInspectionStatusResponse(response: Response<GetVisualInspectionStatusByInspectionQuery.Data>) {
        val data = response.data
        val visualInspectionStatus = data?.visualInspectionStatus()
        val factory = JsonFactory()
        val parser = factory.createParser(Gson().toJson(visualInspectionStatus))
        val statuses =
            VisualInspectionStatus().readArrayFromJson(parser)
        for (status in statuses) {
            // The database helper instance is fetched and opened once for each status.
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            status.updateInDatabase(database, true, false)
        }
    }

    /**
     * An inspection whose type id matches the first fixed id uses the application's UK list; any
     * other type uses the condition list and the second fixed id. With no cached list it fetches
     * one, which dismisses the wait dialog when it answers. Otherwise it shows and sorts the
     * cached list and dismisses the wait dialog itself.
     */
    internal fun ukVisualInspectionList() {
        var list: List<VisualInspection>? = null
        var type: String? = null
        if (inspection.inspectionTypeId == "57db16f8-9c50-45db-b97b-e66d52a61d15") {
            list = activity.flukeApplication.getUKVisualInspectionsList()
            type = "57db16f8-9c50-45db-b97b-e66d52a61d15"
        } else {
            list = activity.flukeApplication.getConditionVisualInspectionsList()
            type = "5cd31131-20a8-4f3c-b3fd-e59b158bca6c"
        }

        if (list == null) {
            getUkVisualInspectionList(type!!)
        } else {
            selectVisualInspectionLayout.visibility = View.VISIBLE
            visualInspectionGroupNameView.visibility = View.VISIBLE
            visualInspectionUKList = list
            // Sorts the very list object the application holds, in place. With split false,
            // descIndex is compared as a float, so "2" comes before "10".
            Collections.sort(visualInspectionUKList, VisualInspectionComparator(false))
            updateVisualInspectionList()
            dismissWaitDialog()

        }
    }

    /**
     * Requests the path "visualInspection?inspectionTypeId=<type>" and passes the login token, the
     * language with country, and a "flukeconnect-android/<versionCode>" string.
     */
    private fun getUkVisualInspectionList(type: String) {
        val apiInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getInspectionsExportUrl()).create(
            InspectionAPIInterface::class.java
        )
        val call = apiInterface.getVisualInspectionList(
            String.format("visualInspection?inspectionTypeId=%s", type),
            activity.flukeApplication.getLoginAPIResponse().token, activity.flukeApplication.languageWithCountry,
            String.format("flukeconnect-android/%s", activity.flukeApplication.appVersionCode)
        )
        call.enqueue(object : Callback<VisualInspectionUKResponse> {
            override fun onResponse(
                call: Call<VisualInspectionUKResponse>,
                response: retrofit2.Response<VisualInspectionUKResponse>
            ) {
                // Dismissed on every HTTP response, error codes included. A body without data
                // leaves the screen and the cache unchanged.
                dismissWaitDialog()
                val data = response.body()?.data
                if (data != null) {
                    val list =
                        data.map { visualInspectionResponse ->
                            VisualInspection(
                                visualInspectionResponse!!
                            )
                        }
                    // Sorted before caching, so later cache reads in ukVisualInspectionList start
                    // from the same order.
                    Collections.sort(list, VisualInspectionComparator(false))
                    // Stores the list through the setter matching the type. ukVisualInspectionList
                    // only passes one of these two ids, so one branch always matches.
                    if (type == "57db16f8-9c50-45db-b97b-e66d52a61d15") {
                        activity.flukeApplication.setVisualInspectionsList(list)
                    } else if (type == "5cd31131-20a8-4f3c-b3fd-e59b158bca6c") {
                        activity.flukeApplication.setVisualInspectionsListCondition(list)
                    }
                    visualInspectionUKList = list
                    selectVisualInspectionLayout.visibility = View.VISIBLE
                    visualInspectionGroupNameView.visibility = View.VISIBLE
                    updateVisualInspectionList()
                }
            }

            override fun onFailure(call: Call<VisualInspectionUKResponse>, t: Throwable) {
                dismissWaitDialog()
            }
        })
    }

    /**
     * Sizes the dialog to 90% of the visible frame's width and 80% of its height; a 1080x1920
     * frame gives 972x1536. Row taps come back through onSelectListItemClick.
     */
    fun showSelectionsDialog() {
        val inflater = LayoutInflater.from(getActivity())
        val contentView = inflater.inflate(R.layout.layout_show_visual_inspection_uk_list, null)
        selectVisualInspectionAlertDialog = AlertDialog.Builder(getActivity()).setView(contentView).show()
        val Rect = Rect()
        val window: Window = getActivity().getWindow()
        window.decorView.getWindowVisibleDisplayFrame(Rect)
        selectVisualInspectionAlertDialog?.window!!.setLayout(
            (Rect.width() * 0.9f).toInt(),
            (Rect.height() * 0.8f).toInt()
        )
        val cancelView = contentView.findViewById<LinearLayout>(R.id.cancel_layout)
        cancelView.setOnClickListener { view -> selectVisualInspectionAlertDialog?.dismiss() }

        val listView = contentView.findViewById<RecyclerView>(R.id.select_visual_inspection_list)
        listView.adapter = SelectVisualInspectionUKAdapter(this, visualInspectionUKList)
    }

    /**
     * At the first entry it returns and leaves the position unchanged.
     */
    fun showPreviousVisualInspection() {
        if (currentVisualInspectionSelectPosition == 0) {
            return
        }
        currentVisualInspectionSelectPosition = currentVisualInspectionSelectPosition - 1
        updateVisualInspectionSelectNameView()
        updateVisualInspectionList()
    }

    fun showNextVisualInspection() {
        // At the last entry it returns without moving.
        if (currentVisualInspectionSelectPosition == visualInspectionUKList.size - 1) {
            return
        }
        currentVisualInspectionSelectPosition = currentVisualInspectionSelectPosition + 1
        updateVisualInspectionSelectNameView()
        updateVisualInspectionList()
    }

    /**
     * Both views show "descIndex adminDesc" of the current entry, for example "3 Cables".
     */
    private fun updateVisualInspectionSelectNameView() {
        visualInspectionSelectNameView.setText(
            String.format(
                "%s %s",
                visualInspectionUKList[currentVisualInspectionSelectPosition].descIndex,
                visualInspectionUKList[currentVisualInspectionSelectPosition].adminDesc
            )
        )
        visualInspectionGroupNameView.setText(
            String.format(
                "%s %s",
                visualInspectionUKList[currentVisualInspectionSelectPosition].descIndex,
                visualInspectionUKList[currentVisualInspectionSelectPosition].adminDesc
            )
        )
    }

    /**
     * Flattens the selected entry's children into rows. A child with children of its own becomes a
     * parent row, followed right away by its sorted children; a child without any becomes a plain
     * row. Children "1.2" (holding "1.2.1" and "1.2.2") and "1.1" give the rows 1.1, 1.2, 1.2.1,
     * 1.2.2. Only two levels below the selected entry are shown.
     */
    private fun updateVisualInspectionList() {
        if (visualInspectionUKList.isEmpty()) {
            return
        }
        val parentInspection = visualInspectionUKList[currentVisualInspectionSelectPosition]
        val subVisualInspectionList = parentInspection.subVisualInspectionList
        if (subVisualInspectionList != null && !subVisualInspectionList.isEmpty()) {
            // split is true here because the float order misranks dotted indices. As floats "1.10"
            // is 1.1 and sorts before "1.9", while part-by-part comparison puts 10 after 9.
            Collections.sort(subVisualInspectionList, VisualInspectionComparator(true))
            val listContentItem = ArrayList<VisualInspection>()

            // Groups with children are followed directly by their children
            for (subListInspection in subVisualInspectionList) {
                val visualInspectionList = subListInspection.subVisualInspectionList
                if (visualInspectionList != null) {
                    Collections.sort(visualInspectionList, VisualInspectionComparator(true))
                }
                if (visualInspectionList != null && !visualInspectionList.isEmpty()) {
                    subListInspection.isParentVisualInspection = true
                    listContentItem.add(subListInspection)
                    listContentItem.addAll(visualInspectionList)
                    val groupIndex = visualInspectionList.size
                    continue
                } else {
                    subListInspection.isParentVisualInspection = false
                    listContentItem.add(subListInspection)
                }
            }
            checkListAdapter.setVisualInspectionList(updateVisualInspectionStatus(listContentItem))

        } else {
            // An entry without children clears the checklist, but the name views and arrows below
            // are still updated.
            checkListAdapter.setVisualInspectionList(ArrayList())
        }
        updateVisualInspectionSelectNameView()
        // At either end the arrow is dimmed to half alpha but stays clickable; the bounds checks
        // in the show methods stop any movement.
        if (currentVisualInspectionSelectPosition == 0) {
            leftArrowIconView.alpha = 0.5f
        } else {
            leftArrowIconView.alpha = 1f
        }
        if (currentVisualInspectionSelectPosition == visualInspectionUKList.size - 1) {
            rightArrowIconView.alpha = 0.5f
        } else {
            rightArrowIconView.alpha = 1f
        }
    }

    /**
     * Gives each row the first stored status whose inspectionId and visualInspectionId match, and
     * mutates the row objects themselves. Rows with no stored match keep whatever status they
     * already had.
     */
    private fun updateVisualInspectionStatus(listContentItem: ArrayList<VisualInspection>): ArrayList<VisualInspection> {
        var list = ArrayList<VisualInspection>()
        for (visual in listContentItem) {
            val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
            val databaseList = VisualInspectionStatus().readListFromDatabase(db,
                String.format(
                    "inspectionId ='%s' AND visualInspectionId ='%s'",
                    inspection.inspectionId.toString().replace("'", "''"),
                    visual.visualInspectionId.toString().replace("'", "''")
                ),
                false)
            if (!databaseList.isEmpty()) {
                visual.visualInspectionStatus = databaseList[0] as VisualInspectionStatus
            }
            list.add(visual)
        }
        return list
    }

    /**
     * Jumps to the tapped entry, refreshes the rows and closes the dialog.
     */
    override fun onSelectListItemClick(position: Int) {
        currentVisualInspectionSelectPosition = position
        updateVisualInspectionSelectNameView()
        updateVisualInspectionList()
        selectVisualInspectionAlertDialog?.dismiss()
    }

    /**
     * Passes the inspection and the tapped row to the edit screen as Parcelables. The launcher
     * handles the result and reloads the list on RESULT_OK.
     */
    override fun onCheckListItemClick(view: View, item: VisualInspection, position: Int) {
        val intent = Intent()
        val editActivityClass = VisualInspectionEditActivity::class.java
        intent.putExtra("inspection", inspection as Parcelable)
        intent.putExtra("checkList", item as Parcelable)
        intent.setClass(activity, editActivityClass)
        mEditActivityLauncher.launch(intent)
    }

    /**
     * Rebuilds the list whenever the base class forwards onResume.
     */
    override fun onResume() {
        activityResult()
    }

    // Orders by descIndex; with split, dotted indices are compared numerically part by part
    class VisualInspectionComparator(val split: Boolean) : Comparator<VisualInspection?> {


        /**
         * With split, descIndex is cut on dots and compared part by part as integers, and a
         * missing part counts as 0. So "1" equals "1.0" and sorts before "1.1". Without split the
         * whole index is parsed as a float. A null descIndex throws, and so does a part that is
         * not an integer.
         */
        override fun compare(o1: VisualInspection?, o2: VisualInspection?): Int {
            if (split) {
                val parent1 = o1!!.descIndex!!.split(".").toTypedArray()
                val parent2 = o2!!.descIndex!!.split(".").toTypedArray()

                // Looping to the longer length lets the zero padding decide cases such as "1"
                // against "1.2".
                val length = Math.max(parent1.size, parent2.size)
                for (i in 0 until length) {

                    var group1 = 0
                    var group2 = 0
                    if (i < parent1.size) {
                        group1 = Integer.parseInt(parent1[i])
                    }

                    if (i < parent2.size) {
                        group2 = Integer.parseInt(parent2[i])
                    }
                    if (group1 < group2)
                        return -1
                    if (group1 > group2)
                        return 1

                }
                return 0
            } else {
                return java.lang.Float.compare(
                    java.lang.Float.parseFloat(o1!!.descIndex!!),
                    java.lang.Float.parseFloat(o2!!.descIndex!!)
                )
            }
        }
    }

}
