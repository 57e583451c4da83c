/*
 * Drives the visual inspection screen. On creation it reads the Inspection from the launching
 * intent and asks the inspections GraphQL service for status changes since the last stored sync
 * time. It writes those statuses into the local database, then loads this inspection's check items
 * and functional-test items from that database into one CheckListAdapter.
 * mIsFunctionalTestSelected decides which of the two lists the adapter shows. Network success,
 * network failure and onResume all end in getVisualInspectionList, which refills both lists and
 * dismisses the wait dialog. Item clicks and the toolbar's edit action open other activities with
 * the inspection as a Parcelable extra.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ObservableBoolean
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
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.VisualInspection
import com.syrirel.inspection.database.VisualInspectionStatus
import com.syrirel.inspection.ui.activities.CustomVisualInspectionListActivity
import com.syrirel.inspection.ui.activities.VisualInspectionActivity
import com.syrirel.inspection.ui.activities.VisualInspectionEditActivity
import com.syrirel.integration.inspections.GetVisualInspectionStatusByInspectionQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.gson.Gson
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class VisualInspectionViewModel(val visualInspectionActivity: VisualInspectionActivity) :
        ActivityViewModel<VisualInspectionActivity>(visualInspectionActivity),
        CheckListAdapter.OnItemClickListener {

    /**
     * Tab state for data binding: true shows functionalTestListItems, false shows checkListItems.
     * getVisualInspectionList reads it so a reload stays on the current tab, and
     * launchCustomVIList sends it as the "type" extra.
     */
    val mIsFunctionalTestSelected = ObservableBoolean(false)
    val inspection: Inspection
    /**
     * The adapter is built with this list instance. getVisualInspectionListFromDB clears and
     * refills it in place rather than replacing it.
     */
    private var checkListItems = ArrayList<VisualInspection>()
    var functionalTestListItems = ArrayList<VisualInspection>()
    private var mCheckListAdapter: CheckListAdapter


    init {
        // The cast has no null check, so construction throws if the intent has no "inspection"
        // extra.
        inspection = activity.intent.extras?.get("inspection") as Inspection
        mCheckListAdapter = CheckListAdapter(this, checkListItems, activity as Activity, inspection)
        // The sync starts during construction and must come after the adapter is built, because
        // the sync ends by filling the adapter.
        getVisualInspectionStatus()
    }


    fun updateActionBar(): ToolBarModel {
        // Back closes the activity, the middle listener does nothing, and the edit action opens
        // the custom list for the selected tab.
        val model = ToolBarModel(activity.getString(R.string.visual_inspection), false, true, activity.getString(R.string.edit),
                View.OnClickListener { activity.finish() },
                View.OnClickListener { },
                View.OnClickListener { launchCustomVIList() })
        model.setBackIcon(AppCompatResources.getDrawable(activity, R.drawable.back_white))
        model.setTitleCentered(true)
        return model
    }


    private fun getVisualInspectionStatus() {

        startWaitDialog(R.string.please_wait, true)

        val syncPreferences = context.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)

        // One key per inspection, so each inspection keeps its own last sync time.
        val syncKey = String.format("lastVisualInspectionsStatusSync_%s", inspection.inspectionId)
        // With no stored value, the query starts from this fixed default.
        val lastSync = syncPreferences.getLong(syncKey, 31429800000L)


        FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                activity.flukeApplication.loginAPIResponse.token, false, null)
                .query(GetVisualInspectionStatusByInspectionQuery(inspection.inspectionId, lastSync))
                .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
                .enqueue(object : ApolloCall.Callback<GetVisualInspectionStatusByInspectionQuery.Data>() {
                    override fun onResponse(response: Response<GetVisualInspectionStatusByInspectionQuery.Data>) {

                        val editor = syncPreferences.edit()
                        val syncKey = String.format("lastVisualInspectionsStatusSync_%s", inspection.inspectionId)

                        // The received statuses are written to the database before the lists are
                        // reread from it, so the reload below sees them.
                        handleVisualInspectionStatusResponse(response)

                        // The timestamp is saved only on a processed response with data, so after
                        // onFailure the next query asks from the same point again.
                        if (!response.hasErrors() && response.data != null) editor.putLong(syncKey, System.currentTimeMillis()).apply()

                        // Moves the reload onto the main thread. The error branch reloads too, so
                        // the screen shows local data either way.
                        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe({
                            getVisualInspectionList()
                        }, { throwable ->
                            Log.e("Error", throwable!!.message!!)
                            getVisualInspectionList()
                        })


                    }

                    override fun onFailure(e: ApolloException) {
                        FirebaseCrashlyticsUtil.recordException(e)
                        // On failure the stored sync time stays unchanged, so the next query asks
                        // from the same point, and the screen still loads what is already in the
                        // local database.
                        activity.runOnUiThread { getVisualInspectionList() }
                    }
                })

    }


    internal fun handleVisualInspectionStatusResponse(response: Response<GetVisualInspectionStatusByInspectionQuery.Data>) {
        val jackson = JsonFactory()
        // The Apollo result is turned back into JSON text with Gson so the Jackson-based
        // readArrayFromJson can parse it. When data is null, Gson writes the JSON literal null.
        val jsonString = Gson().toJson(response.data?.visualInspectionStatus())
        val parser = jackson.createParser(jsonString);
        val list = VisualInspectionStatus().readArrayFromJson(parser)
        for (status in list) {
            val database = FlukeDatabaseHelper.getInstance(context).openDatabase()
            // Each status is written to the database separately, with a database handle fetched
            // for every item.
            status.updateInDatabase(database, true, false)
        }
    }

    internal fun getVisualInspectionList() {
        // The database read runs synchronously on the calling thread. Only the dialog dismissal
        // and the tab refresh go through the main-thread observable.
        getVisualInspectionListFromDB()
        Observable.just(Unit).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe({
            dismissWaitDialog()
            // Reapplies the current tab so the adapter picks up the refilled list without
            // switching tabs.
            if (mIsFunctionalTestSelected.get()) onFunctionalTestClicked() else onChecksClicked()
        }, { throwable ->
            dismissWaitDialog()
            Log.e("Error", throwable!!.message!!)
        })
    }

    private fun getVisualInspectionListFromDB() {
        // Both lists are cleared first, so repeated loads never duplicate items.
        functionalTestListItems.clear()
        checkListItems.clear()
        val db = FlukeDatabaseHelper.getInstance(context).openDatabase()
        val vi = VisualInspection()
        // Matches rows of this inspection's type whose DescType is 'Checks' and that are either
        // shared by the type (inspectionId NULL) or belong to this inspection. sqlEscapeString
        // quotes each id, so type 5 and inspection 12 give inspectionTypeId = '5' AND ...
        // inspectionId ='12').
        val criteria = "inspectionTypeId = " + DatabaseUtils.sqlEscapeString(inspection.inspectionTypeId.toString()) + " AND DescType = 'Checks' AND (inspectionId is NULL OR inspectionId =" + DatabaseUtils.sqlEscapeString(inspection.inspectionId.toString()) + ")"
        val checkList = vi.readListFromDatabase(db!!, criteria, inspection.inspectionId, false)


        for (visualInspection in checkList) {
            checkListItems.add(visualInspection)
        }


        val vi1 = VisualInspection()
        // Same filter as the check list, but with DescType 'Functional'.
        val criteria1 = "inspectionTypeId = " + DatabaseUtils.sqlEscapeString(inspection.inspectionTypeId.toString()) + " AND DescType = 'Functional' AND (inspectionId is NULL OR inspectionId =" + DatabaseUtils.sqlEscapeString(inspection.inspectionId.toString()) + ")"
        val functionalTestList = vi1.readListFromDatabase(db, criteria1, inspection.inspectionId, false)


        for (visualInspection in functionalTestList) {
            functionalTestListItems.add(visualInspection)
        }
    }

    fun activityResult() {
        getVisualInspectionList()
        // Notifies after the synchronous refill. The tab reapply inside getVisualInspectionList
        // follows later on the main thread.
        mCheckListAdapter.notifyDataSetChanged()
    }

    fun getAdapter(): CheckListAdapter {
        return mCheckListAdapter
    }

    fun onChecksClicked() {
        mIsFunctionalTestSelected.set(false)
        // Hands the adapter the same list object that the reload refills in place.
        mCheckListAdapter.setVisualInspectionList(checkListItems)
    }

    fun onFunctionalTestClicked() {
        mIsFunctionalTestSelected.set(true)
        mCheckListAdapter.setVisualInspectionList(functionalTestListItems)
    }


    override fun onCheckListItemClick(view: View, item: VisualInspection, position: Int) {
        val bundle = Intent()
        // The edit screen receives both the inspection and the tapped item. The view and position
        // arguments are not used.
        bundle.putExtra("inspection", inspection as Parcelable)
        bundle.putExtra("checkList", item as Parcelable)
        bundle.setClass(activity, VisualInspectionEditActivity::class.java)
        activity.startActivity(bundle)
    }

    private fun launchCustomVIList() {
        val bundle = Intent(activity, CustomVisualInspectionListActivity::class.java)
        bundle.putExtra("inspection", inspection as Parcelable)
        // True when the functional-test tab is selected, false for checks.
        bundle.putExtra("type", mIsFunctionalTestSelected.get())
        activity.startActivity(bundle)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the database on every resume, including the first resume after construction
        // and each return from the screens opened here.
        activityResult()

    }

}
