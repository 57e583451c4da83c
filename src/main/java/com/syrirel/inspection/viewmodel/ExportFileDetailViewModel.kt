/*
 * Shows a screen of export report files for one or two inspection export reports, where each file
 * can be opened, shared or deleted, alone or as a multi-selection. On creation it builds the
 * adapter rows from the reports passed in the intent, then fetches current download links in the
 * background, and those links are later matched to rows by file type. Files are found in the local
 * reports folder or downloaded before they are opened or sent through a share chooser. Deletes go
 * to the server as an update or a remove-all for each report, and once both reports have answered
 * the list is rebuilt. The share and delete flags, the selection list and the per-report deleted
 * flags are shared by these flows.
 */
package com.syrirel.inspection.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.ObservableBoolean

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.apollographql.apollo.rx2.Rx2Apollo
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.inspection.adapter.ExportFileDetailAdapter
import com.syrirel.inspection.database.InspectionExportReport
import com.syrirel.inspection.model.InspectionExportFile
import com.syrirel.inspection.ui.activities.ExportFileDetailActivity
import com.syrirel.inspection.ui.fragments.InspectionCustomDialogFragment
import com.syrirel.inspection.util.InspectionFileUtil
import com.syrirel.integration.inspections.GetReportLinksQuery
import com.syrirel.integration.inspections.UpdateReportMutation
import com.syrirel.integration.inspections.type.ReportFormat
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.util.Constants
import com.syrirel.util.FirebaseCrashlyticsUtil
import com.google.gson.Gson
import com.dorvalia.util.FileUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Acts as the adapter's click listener, so row taps, menu taps and checkbox changes all come back
 * here and act on selectedReportFormatURLS.
 */
class ExportFileDetailViewModel(activity: ExportFileDetailActivity) :
    ActivityViewModel<ExportFileDetailActivity>(activity),
    ExportFileDetailAdapter.OnItemClickListener {

    /**
     * The launching intent must carry a list under this key with at least one report; a missing
     * extra fails the !! and an empty list fails the index 0 read below. Only the first two
     * entries are ever shown or edited.
     */
    private val inspectionExportReportList: ArrayList<InspectionExportReport> = activity.intent.getParcelableArrayListExtra<InspectionExportReport>(
        "inspection_export_file")!!

    var toolbar: ToolBarModel? = null
    var exportFileDetailAdapter = ExportFileDetailAdapter(this, ArrayList())
    private lateinit var inspectionCustomDialogFragment: InspectionCustomDialogFragment
    /**
     * Download links fetched from the server in getReportLinks; getFileDownloadedURL searches this
     * list, so it stays empty until the fetch succeeds.
     */
    var reportLinksList = ArrayList<String>()
    /**
     * The share and delete flags are ObservableBoolean so bound views can react; at most one of
     * them is true at a time, and both false means normal browsing.
     */
    var shareButtonClicked = ObservableBoolean(false)
    var deleteButtonClicked = ObservableBoolean(false)
    /**
     * Report URLs the user has picked in share or delete mode, or the single URL chosen from a
     * row's popup menu.
     */
    var selectedReportFormatURLS = ArrayList<String>()

    /**
     * Files collected during one share run; completedReportFormatCount counts how many selected
     * URLs have reported a ready file so far.
     */
    var downloadedReportFormatFiles = ArrayList<File>()
    var completedReportFormatCount = 0
    /**
     * Set when the share chooser is launched, so the next onResume knows it returns from sharing
     * and closes the wait dialog.
     */
    private var isFromShare = false
    /**
     * Set after any successful delete; finishActivity then returns RESULT_OK so the caller can
     * refresh.
     */
    private var isDeleteActionPerformed = false
    private var firstExportItem: InspectionExportReport = inspectionExportReportList[0]
    private var secondExportItem: InspectionExportReport? = null
    /**
     * Each delete run waits for both of these before rebuilding the list; a missing second report
     * counts as done at once.
     */
    private var isFirstExportItemDeleted = false
    private var isSecondExportItemDeleted = false

    init {
        if (inspectionExportReportList.size > 1) {
            secondExportItem = inspectionExportReportList[1]
        }
        // Rows are built from the intent data right away; the link fetch runs after it, so rows
        // can show before any download URL is known.
        setDataToExportAdapter()
        getReportLinks()
    }

    override fun onResume() {
        super.onResume()
        // Closes the wait dialog left open by a share run once the user comes back from the
        // chooser, then redraws rows that may have changed.
        if (isFromShare) {
            activity.runOnUiThread { this.dismissWaitDialog() }
            isFromShare = false
        }
        exportFileDetailAdapter.notifyDataSetChanged()
    }

    fun updateActionBar(): ToolBarModel {
        // The Done action runs clickOnDoneButton; the back arrow starts hidden and is shown only
        // in share or delete mode, where it runs clickOnBackButton.
        toolbar =
            ToolBarModel(activity.intent.getStringExtra("export_file_detail_title"), false, true,
                getString(R.string.done), { clickOnBackButton() }, null, {
                    clickOnDoneButton()
                })
        toolbar?.isTitleCentered = true
        toolbar?.setBackIcon(getDrawable(R.drawable.ic_export_file_detail_close))
        toolbar?.isShowBackIcon(false)
        return toolbar!!
    }

    /**
     * Rows of the first report come before rows of the second; a null second report adds nothing.
     */
    fun setDataToExportAdapter() {
        val inspectionExportReportFileList = ArrayList<InspectionExportFile>()
        inspectionExportReportFileList.addAll(getInspectionExportFileList(firstExportItem))
        inspectionExportReportFileList.addAll(getInspectionExportFileList(secondExportItem))
        exportFileDetailAdapter.setInspectionExportReportFileList(
            inspectionExportReportFileList)
    }

    /**
     * Keeps a link only if its format, derived from the link text, is still listed in the report's
     * reportFormats. This is how formats removed by a delete drop out of the list. For example,
     * links ending .pdf and .csv with reportFormats holding only the PDF value give one row. Both
     * lists and createdDate must be non-null when a report is given.
     */
    private fun getInspectionExportFileList(exportReport: InspectionExportReport?): ArrayList<InspectionExportFile> {
        val mInspectionExportFileList = ArrayList<InspectionExportFile>()
        if (exportReport != null) {
            for (i in 0 until exportReport.reportLinks!!.size) {
                val reportFormat = getReportFormatFromLink(exportReport.reportLinks!![i]).rawValue()
                if (exportReport.reportFormats!!.contains(reportFormat)) {
                    mInspectionExportFileList.add(
                        InspectionExportFile(exportReport.createdDate!!,
                            reportFormat,
                            exportReport.reportLinks!![i]))
                }
            }
        }
        return mInspectionExportFileList
    }

    /**
     * Checks are done in this order and by substring, so a link holding ".xlsx" matches ".xls" and
     * gives XLSX, and any link with none of the three texts is treated as DOCX.
     */
    private fun getReportFormatFromLink(reportLink: String): ReportFormat {
        if (reportLink.contains(".csv")) {
            return ReportFormat.CSV
        } else if (reportLink.contains(".xls")) {
            return ReportFormat.XLSX
        } else if (reportLink.contains(".pdf")) {
            return ReportFormat.PDF
        }
        return ReportFormat.DOCX
    }

    /**
     * Enters share mode: Done becomes Share, the back arrow appears, the adapter shows checkboxes,
     * and any earlier selection is dropped and replaced by a new empty list.
     */
    fun shareButtonClicked(view: View) {
        shareButtonClicked.set(true)
        deleteButtonClicked.set(false)
        toolbar?.setMenuText(getString(R.string.share))
        toolbar?.isShowBackIcon(true)
        exportFileDetailAdapter.setShareOrDeleteButtonClicked(true)
        selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
        selectedReportFormatURLS = ArrayList()
    }

    /**
     * Same as share mode but for delete; setting the opposite flag to false keeps the two modes
     * exclusive.
     */
    fun deleteButtonClicked(view: View) {
        deleteButtonClicked.set(true)
        shareButtonClicked.set(false)
        toolbar?.setMenuText(getString(R.string.delete))
        toolbar?.isShowBackIcon(true)
        exportFileDetailAdapter.setShareOrDeleteButtonClicked(true)
        selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
        selectedReportFormatURLS = ArrayList()
    }

    /**
     * In share or delete mode, Done runs the chosen action on the selection or asks for at least
     * one item; in normal mode it closes the screen.
     */
    private fun clickOnDoneButton() {
        if (shareButtonClicked.get() || deleteButtonClicked.get()) {
            if (shareButtonClicked.get()) {
                if (!selectedReportFormatURLS.isEmpty()) {
                    shareReportFormatFiles()
                } else {
                    Toast.makeText(activity,
                        "Please select at least one item to share",
                        Toast.LENGTH_LONG).show()
                }
            } else {
                if (!selectedReportFormatURLS.isEmpty()) {
                    showDialogForDeleteReportFormatFiles()
                } else {
                    Toast.makeText(activity,
                        "Please select at least one item to delete",
                        Toast.LENGTH_LONG).show()
                }
            }

        } else {
            finishActivity()
        }
    }

    /**
     * In a selection mode, back leaves the mode and clears the selection without closing;
     * otherwise it closes the screen.
     */
    private fun clickOnBackButton() {
        if (shareButtonClicked.get() || deleteButtonClicked.get()) {

            deleteButtonClicked.set(false)
            shareButtonClicked.set(false)
            toolbar?.setMenuText(getString(R.string.done))
            toolbar?.isShowBackIcon(false)
            exportFileDetailAdapter.setShareOrDeleteButtonClicked(false)
            selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
            selectedReportFormatURLS = ArrayList()
        } else {
            finishActivity()
        }
    }

    private fun getReportLinks() {
        // Shown with false as its second argument here, unlike the share and open dialogs, which
        // pass true.
        startWaitDialog(R.string.download_progress, false)
        // The blocking network calls run on the io scheduler and the result is handled on the main
        // thread. On failure reportLinksList keeps its old value, so later opens and shares find
        // no download URL.
        Single.fromCallable {
            apiCallForRecentLinks()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<ArrayList<String>>() {
                override fun onSuccess(linkList: ArrayList<String>) {
                    reportLinksList = linkList
                    dismissWaitDialog()
                }

                override fun onError(e: Throwable) {
                    FirebaseCrashlyticsUtil.recordException(e)
                    dismissWaitDialog()
                    Toast.makeText(activity,
                        getString(R.string.load_file_try_again_msg),
                        Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Runs one blocking GraphQL query per report, in list order, and joins their links into one
     * list. If any query fails, or a response has no data and the !! throws, the whole call fails
     * and nothing is returned.
     */
    private fun apiCallForRecentLinks(): ArrayList<String> {
        val gson = Gson()
        val reportLinksList = ArrayList<String>()
        for (exportReport in inspectionExportReportList) {
            val linkQuery =
                FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                    activity.flukeApplication.loginAPIResponse.token,
                    false,
                    null)
                    .query(GetReportLinksQuery(exportReport.reportId))
                    .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
            val response = Rx2Apollo.from(linkQuery).blockingFirst()
            val reportLinks = response.data!!.reportLink()
            // The typed reportLink() result is turned into JSON with Gson and then read back with
            // a Jackson streaming parser, so only reportLink values are pulled out, whatever the
            // object shape.
            val gsonResponse = gson.toJson(reportLinks)
            val jsonFactory = JsonFactory()
            val jParser: JsonParser = jsonFactory.createParser(gsonResponse)
            reportLinksList.addAll(readArrayFromJson(jParser))
        }
        return reportLinksList
    }

    /**
     * Walks the top-level tokens. Each object start is handed to readFromJson, which consumes that
     * whole object, so the next token read here is the next array element or the closing bracket.
     * A JSON null, as Gson writes for a null result, stops at once and gives an empty list.
     */
    private fun readArrayFromJson(jParser: JsonParser): List<String> {
        val result = ArrayList<String>()
        var token: JsonToken
        do {
            token = jParser.nextToken()
            if (token === JsonToken.START_OBJECT) {
                result.add(readFromJson(jParser, true))
            }
        } while (token !== JsonToken.VALUE_NULL && token !== JsonToken.END_ARRAY)
        return result
    }

    // Reads one object and returns its top-level "reportLink" value, or "" if absent.
    private fun readFromJson(jParser: JsonParser, fStarted: Boolean): String {
        var result = ""
        // fStarted true means the opening brace was already consumed by the caller, so depth
        // starts at 1 and the matching closing brace brings it back to 0.
        var fieldCounter = if (fStarted) 1 else 0
        var arrayCounter = 0
        var fReturn = true
        while (true) {
            var token = jParser.nextToken()
            // Only the very first token may end the read as null; fReturn is cleared after the
            // first pass of the loop.
            if (fReturn && token === JsonToken.VALUE_NULL) {
                break
            }
            // Only fields directly inside the outer object count. For example, in
            // {"reportLink":"a","meta":{"reportLink":"b"}} the nested field sits at depth 2 and is
            // skipped, so "a" is returned; when the outer object repeats the field, the last value
            // wins.
            if (token === JsonToken.FIELD_NAME && fieldCounter == 1 && arrayCounter == 0) {
                if (jParser.text == "reportLink") {
                    token = jParser.nextToken()
                    result = jParser.text
                }
            } else if (token === JsonToken.START_OBJECT) {
                fieldCounter++
            } else if (token === JsonToken.END_OBJECT) {
                fieldCounter--
            } else if (token === JsonToken.START_ARRAY) {
                arrayCounter++
            } else if (token === JsonToken.END_ARRAY) {
                arrayCounter--
            }
            // Ends once the closing token that brings both counters back to zero has been read, so
            // the parser then stands just after this object.
            if ((token === JsonToken.END_OBJECT || token === JsonToken.END_ARRAY) && fieldCounter == 0 && arrayCounter == 0) {
                break
            }
            fReturn = false
        }
        return result
    }


    override fun onExportFileDetailItemClick(view: View, inspectionExportReportURL: String) {
        // Empty URLs are ignored. The menu icon opens the row menu, a tap on the row opens the
        // file, and a checkbox tap adds or removes the URL from the selection.
        if (inspectionExportReportURL.isNotEmpty()) {
            if (view.id == R.id.menu_icon_layout) {
                showPopupMenu(view, inspectionExportReportURL)
            } else if (view.id == R.id.export_file_layout) {
                checkIsFileExisted(inspectionExportReportURL, true)
            } else if (view.id == R.id.select_report_check_box) {
                if (selectedReportFormatURLS.contains(inspectionExportReportURL)) {
                    selectedReportFormatURLS.remove(inspectionExportReportURL)
                } else {
                    selectedReportFormatURLS.add(inspectionExportReportURL)
                }
            }
        }
    }

    /**
     * Called on checkbox state changes: unchecking removes the URL only if it is present, and
     * checking adds it.
     */
    override fun onSelectReportCheckBox(inspectionExportReportURL: String, isChecked: Boolean) {
        if (inspectionExportReportURL.isNotEmpty()) {
            if (!isChecked && selectedReportFormatURLS.contains(inspectionExportReportURL)) {
                selectedReportFormatURLS.remove(inspectionExportReportURL)
            } else if (isChecked) {
                selectedReportFormatURLS.add(inspectionExportReportURL)
            }
        }
    }

    private fun showPopupMenu(v: View, inspectionExportReportURL: String) {
        val popup = PopupMenu(activity, v, Gravity.END)
        popup.inflate(R.menu.menu_export_file_details)
        // Share or Delete from the menu replaces the whole selection with this one URL before
        // running the same flow that the multi-select Done button uses.
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.share) {
                selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
                selectedReportFormatURLS = ArrayList()
                selectedReportFormatURLS.add(inspectionExportReportURL)
                shareReportFormatFiles()
            } else if (item.itemId == R.id.delete) {
                selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
                selectedReportFormatURLS = ArrayList()
                selectedReportFormatURLS.add(inspectionExportReportURL)
                showDialogForDeleteReportFormatFiles()
            }
            false
        }
        popup.show()
    }

    fun getAdapter(): ExportFileDetailAdapter {
        return exportFileDetailAdapter
    }

    /**
     * Checks every selected URL for a fetched download link first, so one unmatched URL stops the
     * whole share before any dialog or download starts.
     */
    private fun shareReportFormatFiles() {
        // In share mode this dialog stays up until every selected file is found locally or
        // downloaded, or a download fails.
        if (selectedReportFormatURLS.any { getFileDownloadedURL(it) == null }) {
            Toast.makeText(activity,
                getString(R.string.load_file_try_again_msg),
                Toast.LENGTH_LONG).show()
            return
        }
        // Resets the counter and the file list so an earlier unfinished run cannot count toward
        // this one.
        completedReportFormatCount = 0
        downloadedReportFormatFiles = ArrayList()
        startWaitDialog(R.string.please_wait, true)
        // Each call either finds the file locally, and reports it at once, or starts a download
        // that reports later. The chooser therefore opens only after the last of them has
        // reported.
        for (reportLink in selectedReportFormatURLS) {
            checkIsFileExisted(reportLink, false)
        }
    }

    private fun showDialogForDeleteReportFormatFiles() {
        // The confirm callback closes the dialog, shows the wait dialog, clears both per-report
        // flags and then asks for deletes on both reports; cancel only closes the dialog.
        inspectionCustomDialogFragment = InspectionCustomDialogFragment.newInstance(
            getString(R.string.delete),
            getString(R.string.delete_file_confirmation_msg),
            getString(R.string.delete),
            getString(R.string.cancel),
            InspectionCustomDialogFragment.DialogType.DELETE,
            {
                inspectionCustomDialogFragment.dismiss()
                startWaitDialog(R.string.please_wait, false)
                isFirstExportItemDeleted = false
                isSecondExportItemDeleted = false
                deleteReportFormatFiles(firstExportItem)
                deleteReportFormatFiles(secondExportItem)
            }, { inspectionCustomDialogFragment.dismiss() })
        inspectionCustomDialogFragment.show(activity.supportFragmentManager,
            "delete_test_point")
    }

    /**
     * Splits the selection by report. If every link of the report is selected, it sends a
     * remove-all request with a fixed status string and empty lists. Otherwise it sends an update
     * that keeps the unselected links and their formats. For example, links [a.pdf, b.csv] with
     * a.pdf selected gives formats [CSV] and links [b.csv]. A report with no links takes the
     * remove-all path, since 0 equals 0.
     */
    private fun deleteReportFormatFiles(exportItem: InspectionExportReport?) {
        val tempReportLinks = ArrayList<String>()
        if (exportItem != null) {
            for (reportLink in exportItem.reportLinks!!) {
                if (selectedReportFormatURLS.contains(reportLink)) {
                    tempReportLinks.add(reportLink)
                }
            }
            if (tempReportLinks.size == exportItem.reportLinks!!.size) {
                deleteReportFormats("5BBB9CA2-BC4F-11E2-9678-15B654818C3B",
                    exportItem,
                    ArrayList(),
                    ArrayList(),
                    true)
            } else {
                val reportFormatList = ArrayList<ReportFormat>()
                val remainingReportLinks = ArrayList<String>()
                for (reportLink in exportItem.reportLinks!!) {
                    if (!tempReportLinks.contains(reportLink)) {
                        reportFormatList.add(getReportFormatFromLink(reportLink))
                        remainingReportLinks.add(reportLink)
                    }
                }
                // A report with no selected links still takes this path and sends an update that
                // keeps all of its links.
                deleteReportFormats(exportItem.objectStatusId!!,
                    exportItem,
                    reportFormatList,
                    remainingReportLinks,
                    false)
            }
        } else {
            // Reached only for a null report, the missing second one; since firstExportItem is
            // never null this marks the second report done, so the first report's callback can end
            // the run.
            if (exportItem == firstExportItem) {
                isFirstExportItemDeleted = true
            } else {
                isSecondExportItemDeleted = true
            }
        }
    }

    private fun deleteReportFormats(objectStatusId: String,
        exportReport: InspectionExportReport,
        reportFormats: List<ReportFormat>,
        reportLinks: List<String>,
        isDeleteAll: Boolean) {
        // The mutation runs on the io scheduler and its result is handled on the main thread; the
        // Boolean in onSuccess is always true, because the call returns true or throws.
        Single.fromCallable {
            apiCallForDeleteRecentFormats(objectStatusId, exportReport, reportFormats, reportLinks)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<Boolean?>() {
                override fun onSuccess(deleteExportResponse: Boolean) {
                    // Runs once for each report that had a request sent; it marks that report
                    // done, matched by equality against firstExportItem.
                    selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
                    isDeleteActionPerformed = true
                    selectedReportFormatURLS = ArrayList()
                    var deleteForFirstItem = true
                    if (exportReport == firstExportItem) {
                        isFirstExportItemDeleted = true
                    } else {
                        deleteForFirstItem = false
                        isSecondExportItemDeleted = true
                    }
                    // Removing everything when there is only one report closes the screen
                    // directly, with RESULT_OK because isDeleteActionPerformed is already set.
                    if (isDeleteAll && secondExportItem == null) {
                        finishActivity()
                    } else {
                        val reportFormatsRawValueList = ArrayList<String>()
                        for (reportFormat in reportFormats) {
                            reportFormatsRawValueList.add(reportFormat.rawValue())
                        }
                        val remainingReportLinks = ArrayList<String>()
                        for (reportLink in reportLinks) {
                            remainingReportLinks.add(reportLink)
                        }

                        // Writes the kept formats and links back into the report so the rebuilt
                        // rows match the server; for a remove-all both lists are emptied.
                        exportReport.reportFormats = reportFormatsRawValueList
                        exportReport.reportLinks = remainingReportLinks
                        if (isDeleteAll) {
                            exportReport.reportFormats?.removeAll(exportReport.reportFormats!!)
                            exportReport.reportLinks?.removeAll(exportReport.reportLinks!!)
                        }
                        if (deleteForFirstItem) {
                            firstExportItem = exportReport
                        } else {
                            secondExportItem = exportReport
                        }
                        // Only the second callback of a two-report run, or the only one when there
                        // is one report, gets here; it rebuilds rows from both reports and closes
                        // the screen if no row remains.
                        if (isFirstExportItemDeleted && isSecondExportItemDeleted) {
                            dismissWaitDialog()
                            setDataToExportAdapter()
                            if (exportFileDetailAdapter.itemCount == 0) {
                                finishActivity()
                            } else {
                                deleteButtonClicked.set(false)
                                shareButtonClicked.set(false)
                                toolbar?.setMenuText(getString(R.string.done))
                                toolbar?.isShowBackIcon(false)
                                selectedReportFormatURLS.removeAll(selectedReportFormatURLS)
                                selectedReportFormatURLS = ArrayList()
                            }
                        }
                    }
                }

                // On failure the report's done flag stays false, so the list is not rebuilt in
                // this run.
                override fun onError(e: Throwable) {
                    FirebaseCrashlyticsUtil.recordException(e)
                    dismissWaitDialog()
                }
            })

    }

    /**
     * Blocking call, run only from the io scheduler in deleteReportFormats. The mutation gets the
     * status id, report id, the formats to keep and the links to keep. A response without data
     * makes the !! throw, which reaches onError.
     */
    private fun apiCallForDeleteRecentFormats(objectStatusId: String,
        exportReport: InspectionExportReport,
        reportFormats: List<ReportFormat>,
        reportLinks: List<String>): Boolean {
        val updateReportMutation =
            FCApolloAPIClient.getApolloClient(Constants.Environment.getInspectionsUrl(),
                activity.flukeApplication.loginAPIResponse.token,
                false,
                null)
                .mutate(UpdateReportMutation(objectStatusId,
                    Input.fromNullable(exportReport.reportId),
                    Input.fromNullable(reportFormats),
                    Input.fromNullable(reportLinks)))
        val response = Rx2Apollo.from(updateReportMutation).blockingFirst()
        response.data!!.updateReport()
        return true
    }

    /**
     * Called once for each selected URL whose file is ready. When the count reaches the size of
     * the selection, it builds content URIs for all collected files through the app's FileProvider
     * and opens a chooser.
     */
    internal fun checkAllFilesDownloadedToShare(file: File) {
        completedReportFormatCount++
        downloadedReportFormatFiles.add(file)
        if (completedReportFormatCount == selectedReportFormatURLS.size) {
            completedReportFormatCount = 0
            // Callers already run on the main thread here; runOnUiThread keeps the dismissal on
            // the UI thread anyway.
            activity.runOnUiThread {
                this.dismissWaitDialog()
            }
            // The dialog was already dismissed above; the flag lets onResume dismiss it again once
            // the chooser returns.
            isFromShare = true
            val inspectionReportFileUris = ArrayList<Uri?>()
            var exportFileSize = 0.0
            for (file in downloadedReportFormatFiles) {
                // Each file adds its size in megabytes, fractions included.
                exportFileSize += file.length().toDouble() / 1024 / 1024
                inspectionReportFileUris.add(FileProvider.getUriForFile(context,
                    "com.syrirel.deviceApp.fileprovider",
                    file))
            }
            downloadedReportFormatFiles.removeAll(downloadedReportFormatFiles)
            downloadedReportFormatFiles = ArrayList()
            // At 10 MB or more in total the files are not attached; the fetched download links go
            // out as plain text instead. For example, two 6 MB files total 12 MB and send two
            // links separated by a blank line, while 4 MB and 5 MB total 9 MB and attach both
            // files.
            if (exportFileSize >= 10) {
                var dropBoxURL = ""
                for (url in selectedReportFormatURLS) {
                    val dropboxURL = getFileDownloadedURL(url)
                    // Links are joined with a blank line between them; a URL with no matching
                    // fetched link is skipped.
                    dropboxURL?.let { if (dropBoxURL.isEmpty()) {dropBoxURL = dropboxURL} else {dropBoxURL += "\n\n$dropboxURL"} }
                }
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Inspection Export Data")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, dropBoxURL)
                context.startActivity(Intent.createChooser(sharingIntent,
                    getString(R.string.send_mail)))
            } else {
                // Below the size limit all files are attached as streams with a wildcard type, so
                // the chooser offers apps that accept any mix of formats.
                val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                sharingIntent.type = "*/*"
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                    inspectionReportFileUris)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Inspection Export Data")
                context.startActivity(Intent.createChooser(sharingIntent,
                    context.getString(R.string.send_mail)))
            }
        }
    }

    /**
     * Does nothing for a null URL or one with no matching fetched link. The local file name comes
     * from the report URL, and only the download uses the fetched link. An existing local file is
     * opened or handed to the share counter without a download.
     */
    private fun checkIsFileExisted(url: String?, isOpenFile: Boolean) {
        if (url != null) {
            val fileDownloadedURL = getFileDownloadedURL(url)
            if (fileDownloadedURL != null) {
                val fileName = InspectionFileUtil.getFileName(url)
                val inspectionReportFile: File =
                    FileUtil.getInspectionReportsFile(fileName)
                if (inspectionReportFile.exists()) {
                    if (isOpenFile) {
                        InspectionFileUtil.openFile(inspectionReportFile, activity)
                    } else {
                        checkAllFilesDownloadedToShare(inspectionReportFile)
                    }
                } else {
                    downloadFile(fileDownloadedURL, fileName, isOpenFile)
                }
            }
        }
    }

    /**
     * Finds a fetched link by file type, taking the first match in reportLinksList order. A URL
     * containing "VI.csv" only matches links that also contain "VI.csv", so that CSV variant is
     * kept apart from other CSV links. Other URLs match the first link containing the extension
     * returned for the URL.
     */
    private fun getFileDownloadedURL(url: String): String? {
        val fileType = InspectionFileUtil.getFileExtension(url)
        for (downloadedFileURL in reportLinksList) {
            if (url.contains("VI.csv")) {
                if (downloadedFileURL.contains("VI.csv")) {
                    return downloadedFileURL
                }
            } else {
                if (downloadedFileURL.contains(fileType)) {
                    return downloadedFileURL
                }
            }
        }
        // This is also the result while reportLinksList is still empty, for example before or
        // after a failed link fetch. Opening then does nothing for that link; sharing refuses.
        return null
    }

    /**
     * The target file is in the same reports folder that checkIsFileExisted looks in, so a
     * finished download is found locally next time.
     */
    private fun downloadFile(url: String, fileName: String, isOpenFile: Boolean) {
        val inspectionReportFile: File =
            FileUtil.getInspectionReportsFile(fileName)
        // In share mode the dialog is already up from shareReportFormatFiles, so it is only
        // started here for a single open.
        if (isOpenFile) {
            startWaitDialog(R.string.please_wait, true)
        }
        Single.fromCallable {
            InspectionFileUtil.downloadFile(url,
                inspectionReportFile)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<Boolean?>() {
                override fun onSuccess(isFileDownloadedCompletely: Boolean) {
                    if (isFileDownloadedCompletely) {
                        if (isOpenFile) {
                            dismissWaitDialog()
                            InspectionFileUtil.openFile(inspectionReportFile, activity)
                        } else {
                            checkAllFilesDownloadedToShare(inspectionReportFile)
                        }
                    } else {
                        // A download that ends without completing, like an error, closes the
                        // dialog and asks the user to try again. In share mode that run is then
                        // never counted, so no chooser opens.
                        dismissWaitDialog()
                        Toast.makeText(activity,
                            getString(R.string.load_file_try_again_msg),
                            Toast.LENGTH_LONG).show()
                    }
                }

                override fun onError(e: Throwable) {
                    dismissWaitDialog()
                    Toast.makeText(activity,
                        getString(R.string.load_file_try_again_msg),
                        Toast.LENGTH_LONG).show()
                    FirebaseCrashlyticsUtil.recordException(e)
                }
            })
    }

    /**
     * Finishes with the same result rule as the Done and back buttons before passing the key to
     * the base class.
     */
    override fun onBackKeyPress(): Boolean {
        finishActivity()
        return super.onBackKeyPress()
    }

    private fun finishActivity() {
        // The result carries the launching intent back unchanged; without a successful delete no
        // result is set before finish.
        if (isDeleteActionPerformed) {
            activity.setResult(Activity.RESULT_OK, activity.intent)
        }
        finish()
    }
}
