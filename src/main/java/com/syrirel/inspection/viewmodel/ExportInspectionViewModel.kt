/*
 * Runs the inspection export screen: the user picks report formats, the inspection's sync state is
 * checked, one export request is sent for each non-empty format set, and the screen waits until
 * the server reports those exports as done. Checkbox changes fill two format sets, and the toolbar
 * action checks the network, then checks on an io thread that the inspection is synced, then posts
 * the exports through Retrofit. While the screen is resumed, a main-thread Handler polls the
 * recent-exports GraphQL query every two seconds and feeds the filtered results into the adapter.
 * The export callbacks and the poll share recentFileCount and latestExportReportIds: when every
 * returned report id is COMPLETED, the poll opens the detail screen and resets both. The flags
 * isExportWaitDialogShowing and isRequestInProgress keep pause/resume and overlapping polls from
 * stacking work.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.makeText

import androidx.databinding.ObservableBoolean

import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonFactory
import com.syrirel.application.FlukeApplication
import com.syrirel.database.FlukeDatabaseHelper
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.RecentExportsAdapter
import com.syrirel.inspection.database.Inspection
import com.syrirel.inspection.database.InspectionExportReport
import com.syrirel.inspection.database.InspectionExportResponse
import com.syrirel.inspection.enumarations.ReportFormat
import com.syrirel.inspection.enumarations.ReportStatus
import com.syrirel.inspection.interfaces.InspectionAPIInterface
import com.syrirel.inspection.model.Export
import com.syrirel.inspection.ui.activities.ExportFileDetailActivity
import com.syrirel.inspection.ui.activities.InspectionExportActivity
import com.syrirel.inspection.ui.fragments.InspectionExportWaitingDialog
import com.syrirel.inspection.util.UIConstants
import com.syrirel.integration.inspections.GetRecentExportsQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.networkService.FcRetrofitAPIClient
import com.syrirel.networkService.SyncAdapter
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.gson.Gson
import com.dorvalia.exceptions.ManagedObjectTypeException
import com.dorvalia.util.TimeUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.ParseException
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the adapter's item-click listener, and getRecentExports calls
 * onRecentExportItemClick directly once a requested export round completes.
 */
class ExportInspectionViewModel(activity: InspectionExportActivity) : ActivityViewModel<InspectionExportActivity>(activity), RecentExportsAdapter.OnItemClickListener {

    /**
     * One dialog instance is reused for every export round, and each dismiss path first looks it
     * up by the "export_waiting" tag.
     */
    private val inspectionExportWaitingDialog: InspectionExportWaitingDialog
    private val inspectionId: String
    /**
     * Holds the report ids returned by successful export POSTs in the current round; the poll
     * compares its size with recentFileCount.
     */
    var latestExportReportIds = ArrayList<String>()
    var latestExportReportList = ArrayList<InspectionExportReport>()
    private var isExportRequestInProgress = false
    private var isExportWaitDialogShowing = false
    /**
     * Holds the number of export requests sent in the current round: 0, 1 or 2, one per non-empty
     * format set.
     */
    private var recentFileCount = 0
    lateinit var export: Export
    /**
     * LinkedHashSet keeps formats in the order they were checked and ignores repeats, so
     * re-checking a box adds nothing twice.
     */
    var reportFormat: MutableSet<String> = LinkedHashSet()
    var photoNotesReportFormat: MutableSet<String> = LinkedHashSet()

    val adapter: RecentExportsAdapter

    /**
     * Guards getRecentExports so a poll that fires while the previous fetch is still running is
     * skipped rather than queued.
     */
    private var isRequestInProgress = false
    /**
     * Only the first fetch shows the "please wait" dialog; later polls run silently.
     */
    private var isFirstTimeExportFilesLoading = true
    var isShowExportReportList: ObservableBoolean = ObservableBoolean(false)
    var handler: Handler = Handler(Looper.getMainLooper()) // added for periodically calling export reports API with interval
    /**
     * Given in milliseconds and converted with toLong() where it is passed to postDelayed.
     */
    val delay = 2000 // 2 seconds
    var runnable: Runnable? = null // added for periodically calling export reports API with interval
    var isFirstTime: Boolean = true // keep this to true, in case we require complete/fresh sync

    /**
     * The back icon finishes the activity and the toolbar's export action starts inspectionExport.
     */
    fun updateActionBar(): ToolBarModel {
        val toolBarModel = ToolBarModel(getString(R.string.export_options), false, true, getString(R.string.export), { this.finish() }, null, { inspectionExport() })
        toolBarModel.backIcon = getDrawable(R.drawable.ic_inspection_cancel_icon)
        toolBarModel.isTitleCentered = true
        return toolBarModel
    }

    // Returning from the export waiting dialog does not restart the polling
    override fun onResume() {
        super.onResume()
        // onPause keeps the poll posted while the waiting dialog is up, so re-posting here would
        // run two polling chains at once.
        if (isExportWaitDialogShowing) {
            isExportWaitDialogShowing = false
        } else {
            getRecentExports()
            // A new Runnable is built on each resume, and runnable!! inside it reads the property
            // when it runs, so it re-posts itself.
            runnable = Runnable {
                // re-schedules itself so the recent exports are polled periodically
                handler.postDelayed(runnable!!, delay.toLong())
                getRecentExports()
            }
            handler.postDelayed(runnable!!, delay.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling stops only when the pause is not caused by the waiting dialog, meaning the flag
        // is false or the dialog is not attached. runnable!! assumes onResume has already set it.
        if (!isExportWaitDialogShowing || !inspectionExportWaitingDialog.isAdded) {
            isExportWaitDialogShowing = false
            handler.removeCallbacks(runnable!!)
        }
    }

    init {
        adapter = RecentExportsAdapter(this)
        inspectionExportWaitingDialog = InspectionExportWaitingDialog()
        // The "inspection" extra must be present, because !! throws if the activity was started
        // without it.
        inspectionId = extras.getString("inspection")!!
    }

    private fun inspectionExport() {
        // Both sets are empty only when no format checkbox is checked.
        if (reportFormat.isEmpty() && photoNotesReportFormat.isEmpty()) {
            makeText(context, getString(R.string.select_report_type), LENGTH_LONG).show()
        } else {
            //if no internet is available then stop the export process, otherwise internet is available then continue with export process
            FlukeApplication.isNetworkAvailable()
                    .compose<Boolean>(FlukeApplication.standardSchedulers<Boolean>())
                    .subscribe({ aBoolean ->
                        if (aBoolean!!) {
                            // Reached only after the connectivity check emits true on the main
                            // thread.
                            checkIsInspectionSynced()
                        } else {
                            makeText(context, getString(R.string.offline_check_connection_msg), LENGTH_LONG).show()
                        }
                    }) { throwable -> FirebaseCrashlyticsUtil.recordException(throwable) }
        }
    }

    private fun checkIsInspectionSynced() {
        // Stops a second export round from starting while an export POST is still pending.
        if (isExportRequestInProgress)
            return
        val timeZone = Calendar.getInstance().timeZone.id
        val emailIdArray = arrayOf(activity.flukeApplication.firstUserEmailAddress)
        // This is the same set object as reportFormat, not a copy, so the Export is built from the
        // live selection.
        val reportFormatArray = reportFormat
        val createdUser = activity.flukeApplication.firstUserId
        val organizationId = activity.flukeApplication.firstOrganizationId
        // The database is opened here on the main thread, and the callable below uses it on the io
        // thread.
        val sqLiteDatabase = FlukeDatabaseHelper.getInstance(activity).openDatabase()
        // Dismissing first avoids showing a fragment instance that is still attached.
        if (inspectionExportWaitingDialog.isAdded) {
            inspectionExportWaitingDialog.dismissAllowingStateLoss()
        }
        inspectionExportWaitingDialog.show(activity.supportFragmentManager, "export_waiting")
        isExportWaitDialogShowing = true
        // The sync check reads the local database on an io thread, and its result is delivered
        // back on the main thread.
        Single.fromCallable { Inspection().isInspectionSynced(sqLiteDatabase!!, inspectionId, false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<Boolean>() {
                    override fun onSuccess(isInspectionSynced: Boolean) {
                        if (isInspectionSynced) {
                            // The round state is cleared before counting, so ids left over from an
                            // earlier round cannot satisfy the new count.
                            recentFileCount = 0
                            latestExportReportList = ArrayList()
                            latestExportReportIds = ArrayList()

                            // For example, with CSV and PDF checked, reportFormat is {CSV, SER}
                            // and photoNotesReportFormat is {PDF}, so recentFileCount becomes 2
                            // and two POSTs are sent.
                            if (!reportFormat.isEmpty()) {
                                recentFileCount++
                                export = Export("INSPECTION_EXPORT", reportFormatArray, timeZone, emailIdArray, inspectionId, createdUser, organizationId)
                                exportInspectionCall(export)
                            }

                            if (!photoNotesReportFormat.isEmpty()) {
                                recentFileCount++
                                val notesPhotoExport = Export("PHOTO_NOTES_EXPORT", photoNotesReportFormat, timeZone, emailIdArray, inspectionId, createdUser, organizationId)
                                exportInspectionCall(notesPhotoExport)
                            }
                        } else {
                            // An unsynced inspection sends no export; the dialog closes, a sync is
                            // requested and the user is asked to try again later.
                            if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                                inspectionExportWaitingDialog.dismiss()
                            }
                            activity.flukeApplication.requestSync()
                            makeText(context, getString(R.string.sync_progress_try_after_msg), LENGTH_LONG).show()
                        }
                    }

                    // A failed sync check is handled like an unsynced inspection and is also
                    // recorded in Crashlytics.
                    override fun onError(e: Throwable) {
                        activity.flukeApplication.requestSync()
                        if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                            inspectionExportWaitingDialog.dismiss()
                        }
                        makeText(context, getString(R.string.sync_progress_try_after_msg), LENGTH_LONG).show()
                        FirebaseCrashlyticsUtil.recordException(e)
                    }
                })
    }

    private fun exportInspectionCall(export: Export) {
        isExportRequestInProgress = true
        val retrofitAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getInspectionsExportUrl()).create(InspectionAPIInterface::class.java)
        val token = activity.flukeApplication.loginAPIResponse.token
        val language = activity.flukeApplication.languageWithCountry
        // The identifier string sent with the request is built from the app's version code.
        val format = String.format("flukeconnect-android/%s", activity.flukeApplication.getAppVersionCode())
        retrofitAPIInterface.postExport(token, language, format, export).enqueue(object : Callback<InspectionExportResponse> {
            override fun onResponse(call: Call<InspectionExportResponse>, response: Response<InspectionExportResponse>) {

                // Success needs both an HTTP 2xx response and a body whose statusOK() is true.
                if (response.isSuccessful && response.body()!!.statusOK()) {
                    // Capping at recentFileCount keeps the id list no larger than the number of
                    // requests in this round, and an id is added only when data and reportId are
                    // both non-null.
                    if (latestExportReportIds.size < recentFileCount) {
                        if (response.body()!!.data != null && response.body()!!.data!!.reportId != null)
                            latestExportReportIds.add(response.body()!!.data!!.reportId!!)
                    }

                    (activity.findViewById(R.id.csv) as CheckBox).isChecked = false
                    (activity.findViewById(R.id.xls) as CheckBox).isChecked = false
                    (activity.findViewById(R.id.notes_photos_pdf) as CheckBox).isChecked = false
                    (activity.findViewById(R.id.notes_photos_docx) as CheckBox).isChecked = false

                    // The waiting dialog stays open on success; getRecentExports closes it once
                    // every requested report completes or one of them errors.
                    isExportRequestInProgress = false

                } else {
                    // A rejected export closes the dialog and shows a retry message.
                    if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                        inspectionExportWaitingDialog.dismiss()
                    }
                    makeText(activity, getString(R.string.export_failed_try_again_msg), LENGTH_LONG).show()
                    isExportRequestInProgress = false
                }
            }

            // Called for transport failures, where no HTTP response was received.
            override fun onFailure(call: Call<InspectionExportResponse>, t: Throwable) {
                isExportRequestInProgress = false
                if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                    inspectionExportWaitingDialog.dismiss()
                }
                makeText(activity, getString(R.string.export_failed_try_again_msg), LENGTH_LONG).show()
            }
        })
    }

    private fun getRecentExports() {
        if (isRequestInProgress) return
        if (isFirstTimeExportFilesLoading) {
            // The "please wait" dialog shown here is closed by dismissWaitDialog in both onSuccess
            // and onError.
            startWaitDialog(R.string.please_wait, true)
            isFirstTimeExportFilesLoading = false
        }

        isRequestInProgress = true
        // apiCallForRecentExports blocks while it pages through results, so it runs on an io
        // thread.
        Single.fromCallable { apiCallForRecentExports() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableSingleObserver<ArrayList<InspectionExportReport>>() {
                    override fun onSuccess(inspectionExportReportList: ArrayList<InspectionExportReport>) {

                        //To filter SER export report
                        val filteredInspectionExportReportList = ArrayList<InspectionExportReport>()
                        for (inspectionExportReport in inspectionExportReportList) {
                            // A report is kept only if it is not ERROR, has at least one format
                            // and lacks the excluded object status id; reportFormats!! assumes
                            // formats are never null.
                            if (inspectionExportReport.reportStatus != ReportStatus.ERROR.statusName) {
                                // reports with this object status id are left out of the list
                                if (inspectionExportReport.reportFormats!!.size > 0 && !("5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equals(inspectionExportReport.objectStatusId))) {
                                    // SER is stripped from the kept report, both as a format and
                                    // as a link. For example, formats [CSV, SER] become [CSV], and
                                    // a link containing SER's extension is dropped.
                                    if (inspectionExportReport.reportFormats!!.contains(ReportFormat.SER.formatName)) {
                                        inspectionExportReport.reportFormats!!.remove(ReportFormat.SER.formatName)
                                    }

                                    // Only the first link containing the SER extension is found
                                    // and removed.
                                    var serReportLink: String? = null
                                    if (inspectionExportReport.reportLinks != null) {
                                        for (reportLink in inspectionExportReport.reportLinks!!) {
                                            if (reportLink.contains(ReportFormat.SER.extension)) {
                                                serReportLink = reportLink
                                                break
                                            }
                                        }
                                    }
                                    if (serReportLink != null) {
                                        inspectionExportReport.reportLinks!!.remove(serReportLink)
                                    }
                                    filteredInspectionExportReportList.add(inspectionExportReport)
                                }
                            }
                            // Besides being left out of the new list, such a report is also
                            // removed from the adapter in case an earlier poll added it.
                            if ("5BBB9CA2-BC4F-11E2-9678-15B654818C3B".equals(inspectionExportReport.objectStatusId)) {
                                adapter.removeReportItem(inspectionExportReport.reportId)
                            }
                            // An ERROR report drops its earlier copy; a requested one ends the wait.
                            if (inspectionExportReport.reportStatus == ReportStatus.ERROR.statusName) {
                                adapter.removeReportItem(inspectionExportReport.reportId)
                                // The failure is shown only when the errored report belongs to
                                // this round; the round is then reset, so the poll stops waiting
                                // for it.
                                if (latestExportReportIds.contains(inspectionExportReport.reportId)) {
                                    if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                                        inspectionExportWaitingDialog.dismiss()
                                    }
                                    makeText(activity, getString(R.string.export_failed_try_again_msg), LENGTH_LONG).show()
                                    latestExportReportIds = ArrayList()
                                    recentFileCount = 0
                                }
                            }
                        }

                        var isReloadRequired = false
                        latestExportReportList = ArrayList()
                        // Only the filtered reports reach the adapter, and getReportItem below
                        // looks reports up by id among what the adapter holds.
                        adapter.addReportList(filteredInspectionExportReportList)

                        //get most recent report item in adapter using obtained reportId, check if its status is completed
                        //if so add it in another array. If all requested reports are completed, open the export file detail screen

                        if (recentFileCount > 0 && recentFileCount == latestExportReportIds.size) {
                            // For example, when two exports were requested and both ids have
                            // returned, one COMPLETED report and one not yet COMPLETED break the
                            // loop, leave isReloadRequired false, and the next poll checks again.
                            isReloadRequired = true
                            for (str in latestExportReportIds) {
                                var inspectionExportReport = adapter.getReportItem(str)
                                if (inspectionExportReport != null && inspectionExportReport.reportStatus == ReportStatus.COMPLETED.statusName) {
                                    latestExportReportList.add(inspectionExportReport)
                                } else {
                                    isReloadRequired = false
                                    break
                                }
                            }
                        }

                        // The ObservableBoolean switches the list's visibility depending on
                        // whether the adapter holds any reports.
                        if (adapter.getReportListCount() > 0) {
                            isShowExportReportList.set(true)
                        } else {
                            isShowExportReportList.set(false)
                        }
                        dismissWaitDialog()

                        if (isReloadRequired) {
                            if (activity.supportFragmentManager.findFragmentByTag("export_waiting") != null) {
                                inspectionExportWaitingDialog.dismiss()
                            }
                            makeText(activity, getString(R.string.export_report_generated_msg), LENGTH_LONG).show()
                            // A throwaway TextView fills the view parameter, because
                            // onRecentExportItemClick uses only the list.
                            val view = TextView(activity)
                            onRecentExportItemClick(view, latestExportReportList)

                            // The round is reset, so later polls do not reopen the detail screen
                            // for the same reports.
                            latestExportReportIds = ArrayList()
                            latestExportReportList = ArrayList()
                            recentFileCount = 0
                        }
                        // The guard is cleared only after all processing; onError clears it too,
                        // so polling continues after a failure.
                        isRequestInProgress = false
                    }

                    override fun onError(e: Throwable) {
                        dismissWaitDialog()
                        isRequestInProgress = false
                        FirebaseCrashlyticsUtil.recordException(e)
                    }
                })
    }

    /**
     * Fetches every page of recent exports for this inspection, blocking until done, then stores
     * the fetch start time as the next sync point for this inspection.
     */
    @Throws(ManagedObjectTypeException::class, IOException::class, ParseException::class)
    private fun apiCallForRecentExports(): ArrayList<InspectionExportReport> {
        val gson = Gson()
        val fcJsonFactory = JsonFactory()
        val lastRecentExportReportsSyncTime: Long
        val exportReportsData = ArrayList<InspectionExportReport>()
        val syncPrefs = context.getSharedPreferences(SyncAdapter.SYNC_PREFERENCES_STORE, Context.MODE_PRIVATE)

        // The first fetch in this view model ignores the stored time and uses the fixed fallback;
        // later fetches read the per-inspection preference, with the same fallback when the
        // preference is absent.
        lastRecentExportReportsSyncTime = if (isFirstTime)
            31429800000L
        else
            syncPrefs.getLong(String.format("lastRecentExportReportsSync_%s", inspectionId), 31429800000L)

        // The query takes the sync time as an ISO string.
        val lastSyncTime = TimeUtil.toISO(lastRecentExportReportsSyncTime)
        // The time is taken before the first request, so the next window starts no later than this
        // fetch began.
        val fetchStartTime = System.currentTimeMillis()
        var advancePage = 0
        // The do-while always requests page 0 and continues while advancePage < totalPages. For
        // example, totalPages 3 gives pages 0, 1 and 2, and totalPages 0 still gives page 0.
        do {

            val apolloClient = FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                    activity.flukeApplication.loginAPIResponse.token, false, null)

            val getInspectionsQuery = GetRecentExportsQuery(inspectionId, lastSyncTime, advancePage)
            // NETWORK_ONLY skips Apollo's cache, so every poll reads from the server.
            val recentExportReportDataCall = apolloClient.query(getInspectionsQuery).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
            val recentExportReportDataFlowable = Rx2Apollo.from(recentExportReportDataCall)
            // blockingFirst waits for the first emission, which is safe here only because the
            // caller subscribes on Schedulers.io().
            val recentExportReportDataResponse = recentExportReportDataFlowable.blockingFirst()
            val getInspectionsResponse = recentExportReportDataResponse.data
            val reportByInspectionIdData = getInspectionsResponse!!.reportByInspectionId()
            advancePage++
            val endPage = reportByInspectionIdData!!.totalPages()
            // The page content is serialized to JSON with Gson and then parsed with a Jackson
            // parser into InspectionExportReport objects.
            val jsonParser = fcJsonFactory.createParser(gson.toJson(reportByInspectionIdData.content()))
            exportReportsData.addAll(InspectionExportReport().readArrayFromJson(jsonParser))
        } while (advancePage < endPage)

        // This runs only after every page succeeds; an exception leaves both the stored time and
        // isFirstTime unchanged, so the next poll repeats the same window.
        val editor = syncPrefs.edit()
        editor.putLong(String.format("lastRecentExportReportsSync_%s", inspectionId), fetchStartTime).apply()
        isFirstTime = false
        return exportReportsData
    }

    fun onReportTypeChanged(checkBox: CompoundButton, isChecked: Boolean) {
        // The CSV box adds and removes both CSV and SER, while each other box controls a single
        // format.
        if (checkBox.id == R.id.csv && isChecked) {
            reportFormat.add("CSV")
            reportFormat.add("SER")

        } else if (checkBox.id == R.id.xls && isChecked) {
            reportFormat.add("XLSX")

        } else if (checkBox.id == R.id.csv && !isChecked) {
            reportFormat.remove("CSV")
            reportFormat.remove("SER")

        } else if (checkBox.id == R.id.xls && !isChecked) {
            reportFormat.remove("XLSX")
        } else if (checkBox.id == R.id.notes_photos_pdf && isChecked) {
            photoNotesReportFormat.add("PDF")
        } else if (checkBox.id == R.id.notes_photos_docx && isChecked) {
            photoNotesReportFormat.add("DOCX")
        } else if (checkBox.id == R.id.notes_photos_pdf && !isChecked) {
            photoNotesReportFormat.remove("PDF")
        } else if (checkBox.id == R.id.notes_photos_docx && !isChecked) {
            photoNotesReportFormat.remove("DOCX")
        }

    }


    /**
     * Only an OK result from the detail screen shows the wait dialog, which the next poll's
     * dismissWaitDialog closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // EXPORT_FILE_DETAIL_REQUEST_CODE matches the request code used when the detail screen is started below.
        if (requestCode == UIConstants.EXPORT_FILE_DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            startWaitDialog(R.string.please_wait, true)
        }
    }

    override fun onRecentExportItemClick(view: View, inspectionExportReport: java.util.ArrayList<InspectionExportReport>) {
        // Only the first item's status is checked, so the list must be non-empty; the whole list
        // is passed on as the extra.
        if (inspectionExportReport[0].reportStatus == ReportStatus.COMPLETED.statusName) {
            // setClass retargets the activity's own intent, so its existing extras, including
            // "inspection", go along to the detail screen.
            val exportFileDetailIntent = activity.intent.setClass(activity, ExportFileDetailActivity::class.java)
            exportFileDetailIntent.putExtra("inspection_export_file", inspectionExportReport)
            // The title is "Export" followed by the first report's modifiedDate formatted as
            // MM/dd/yyyy HH:mm.
            exportFileDetailIntent.putExtra("export_file_detail_title", "Export " + com.syrirel.inspection.util.TimeUtil.format(inspectionExportReport[0].modifiedDate, "MM/dd/yyyy HH:mm"))
            // The same request code is checked in onActivityResult when the detail screen returns.
            activity.startActivityForResult(exportFileDetailIntent, UIConstants.EXPORT_FILE_DETAIL_REQUEST_CODE)
        }

    }
}
