/*
 * Base activity for report screens that stores the current report after fetching any measurement
 * headers or details the local database lacks. On leaving, finishActivity either exits or offers
 * save or discard. Saving runs loadMeasurementData, which requests missing headers in blocks of
 * 50, and then checkHeadersForDetails, which requests missing details in blocks of 500. Each
 * request raises mRequestReceiverPending, MeasurementDataReceiver lowers it per reply and picks
 * the next stage at zero, ending in SaveReportTask. ReportUpload drives PDF generation, fed by the
 * logo and thermal image receivers, and calls back pdfGenerated or error, both of which leave
 * through switchToReportsListView.
 */
package com.syrirel.reports.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.SmartView.report.cmn.ReportResults;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ProcessHeaderDetailsDataTask;
import com.syrirel.asyncTasks.SaveReportTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.database.TextNote;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportComponent;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.util.ReportUpload;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class ReportCommonActivity extends BroadcastReceiverActivity implements ReportUpload.PdfGenerationListener {
    private static final String TAG = ReportCommonActivity.class.getSimpleName();
    /**
     * Sends the server requests; each reply comes back as a broadcast carrying one of the action
     * strings passed with the request.
     */
    protected NetworkServiceHelper mNetworkHelper;
    protected SmartViewDatabaseHelper mDatabaseHelper;
    /**
     * Taken from the CurrentReport singleton in onCreate and taken from it again in
     * finishActivity, so edits made through the singleton are seen.
     */
    protected Report mReport;
    public static final String DOWNLOAD_REPORT_SUCCESS = "download_report_success";
    public static final String DOWNLOAD_REPORT_ERROR = "download_report_error";
    /**
     * Reply action for a block of headers. Every action here starts with the class name, so it
     * cannot clash with actions from other classes.
     */
    public static final String ACTION_GROUP_DATA_RECEIVER =
            ReportCommonActivity.class.getName() + ".ACTION_GROUP_DATA_RECEIVER";
    public static final String ACTION_GROUP_DATA_RECEIVER_ERROR =
            ReportCommonActivity.class.getName() + ".ACTION_GROUP_DATA_RECEIVER_ERROR";
    /**
     * Reply action for plain detail blocks. The plain, series and logging detail requests all
     * share ACTION_GROUP_DATA_RECEIVER_ERROR for failures.
     */
    public static final String ACTION_GET_DETAILS_FROM_HEADER_ID =
            ReportCommonActivity.class.getName() + ".ACTION_GET_DETAILS_FROM_HEADER_ID";
    public static final String ACTION_GET_SERIES_READINGS_FROM_HEADER_ID =
            ReportCommonActivity.class.getName() + ".ACTION_GET_SERIES_READINGS_FROM_HEADER_ID";
    private static final String ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID =
            ReportCommonActivity.class.getName() + ".ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID";
    /**
     * measGroupId of each report measurement. It is set before loadMeasurementData and
     * checkHeadersForDetails run, and both of them read it.
     */
    protected ArrayList<String> mGroupIdList;
    /**
     * Plain details collected per header id by ProcessDetailsData, then handed to
     * ProcessHeaderDetailsDataTask once all replies are in.
     */
    private HashMap<String, ArrayList<MeasurementDetail>> mDetailMap;
    /**
     * Count of requests still waiting for a reply. It is set to 0 in loadMeasurementData, raised
     * before each request and lowered in MeasurementDataReceiver.
     */
    private int mRequestReceiverPending;
    /**
     * Set when an error reply arrives during the current pass. It is reset in loadMeasurementData.
     */
    private boolean mRequestFailed;
    /**
     * Set when a plain detail reply arrives. It is reset with mDetailMap in checkHeadersForDetails.
     */
    private boolean mPlainDetailsReceived;
    /**
     * Headers read by the last checkHeadersForDetails. getHeader searches this list.
     */
    private ArrayList<CompactMeasurementHeader> mHeaderList;

    /**
     * Both logo actions go to CompanyLogoReceiver, which does not check the action and asks
     * ReportUpload to generate the PDF for either one.
     */
    public static final String COMPANY_LOGO_DOWNLOAD_FOR_PDF = ReportCommonActivity.class.getName() + "company_logo_download_for_pdf";
    public static final String COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF = ReportCommonActivity.class.getName() +
            "company_logo_download_error_receiver_for_pdf";
    /**
     * Success and download-error actions for thermal images. Both are handled by
     * ThermalImageReceiver, and each one lowers the download counters.
     */
    public static final String ACTION_THERMAL_IMAGE = ReportCommonActivity.class.getName() + ".ACTION_THERMAL_IMAGE";
    public static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = ReportCommonActivity.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
    /**
     * Kept in a protected field so subclasses can reach the thermal image receiver.
     */
    protected BroadcastReceiver mReceiverTI;
    /**
     * Replies to the report-id request sent from onCreate, handled by
     * ReportMeasurementGroupReceiver.
     */
    public static final String GET_REPORT_MEASUREMENT_GROUPS_SUCCESS = ReportCommonActivity.class.getName() + "GET_REPORT_MEASUREMENT_GROUPS_SUCCESS";
    public static final String GET_REPORT_MEASUREMENT_GROUPS_ERROR = ReportCommonActivity.class.getName() + "GET_REPORT_MEASUREMENT_GROUPS_ERROR";
    /**
     * Created in onCreate with this activity as its PDF listener. It is released in both
     * switchToReportsListView and onDestroy.
     */
    private ReportUpload mReportUpload;
    /**
     * Null until updateErrorMessage runs, which is why pdfGenerated and error check it before use.
     */
    private TextView mTextError;
    /**
     * Milliseconds that error() waits before leaving, so a message stays on screen for 2 seconds.
     */
    public static final int DELAY_BEFORE_DISMISS_DIALOG = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before a content view is set, so a
        // subclass must set its layout only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mIsFragmentSwitcherActivity = true;

        mNetworkHelper = new NetworkServiceHelper(getFlukeApplication());

        // Receivers are queued with the base class before the request below is sent, so its reply
        // has a handler.
        registerReceivers();

        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());
        // Shared report singleton. Subclasses and the save path read and change this same object.
        mReport = CurrentReport.getInstance(getApplicationContext());

        mReportUpload = new ReportUpload(this, getFlukeApplication(), false);
        // Routes the PDF outcome to pdfGenerated or error in this class.
        mReportUpload.setPdfGenerationListener(this);

        // When the launching intent sets this flag, the wait dialog stays up until
        // ReportMeasurementGroupReceiver gets a reply. It closes the dialog directly on error, or
        // after counting the groups on success. Without the flag, ReportUpload is told the report
        // is new.
        if (getIntent() != null && getIntent().getBooleanExtra("Load Report Measurements By Report ID", false)) {
            startWaitDialog(R.string.loading_measurement_details);
            try {
                mNetworkHelper.getReportMeasurementGroupsByReportID(this,
                        ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_SUCCESS,
                        ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_ERROR,
                        mReport.reportId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                // A failed send is only logged and recorded here.
                FirebaseCrashlyticsUtil.recordException(e);
            }
        } else {
            mReportUpload.setIsNewReport(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void saveReportTask() {

        // Runs the same save task that the data-loading chain runs as its last step, using the
        // current mReport.
        new SaveReportTask(this, mReport).execute();
    }

    /**
     * One MeasurementDataReceiver handles every header and detail reply plus the shared error
     * action. That lets a single pending counter track all of them.
     */
    private void registerReceivers() {
        IntentFilter multipleGroupsFilter = new IntentFilter();
        multipleGroupsFilter.addAction(ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER);

        multipleGroupsFilter.addAction(ReportCommonActivity.ACTION_GET_DETAILS_FROM_HEADER_ID);
        multipleGroupsFilter.addAction(ReportCommonActivity.ACTION_GET_SERIES_READINGS_FROM_HEADER_ID);
        multipleGroupsFilter.addAction(ReportCommonActivity.ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID);

        multipleGroupsFilter.addAction(ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER_ERROR);

        addReceiverForRegistration(new MeasurementDataReceiver(), multipleGroupsFilter);

        addReceiverForRegistration(new CompanyLogoReceiver(),
                new String[]{ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_FOR_PDF,
                        ReportCommonActivity.COMPANY_LOGO_DOWNLOAD_ERROR_RECEIVER_FOR_PDF});
        mReceiverTI = new ThermalImageReceiver();
        addReceiverForRegistration(mReceiverTI,
                new String[]{ReportCommonActivity.ACTION_THERMAL_IMAGE,
                        ReportCommonActivity.ACTION_THERMAL_S3_DOWNLOAD_ERROR
                });

        addReceiverForRegistration(new ReportMeasurementGroupReceiver(),
                new String[]{ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_SUCCESS,
                        ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_ERROR
                });
    }

    /**
     * Inflates the progress wheel layout with no parent and keeps its error text view, so later
     * PDF callbacks can show or hide messages. The view goes to ReportUpload, then PDF generation
     * starts for mReport.
     */
    public void updateErrorMessage(){
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View view = inflater.inflate(R.layout.progresswheel_dialog, null);

        mTextError = view.findViewById(R.id.txt_error);
        mReportUpload.initProgressWheel(view);
        mReportUpload.startPdfGeneration(mReport, true);
    }

    /**
     * Returns the pdfGenerated argument, except that it is forced to true when the stored copy is
     * marked deleted. A report not yet stored is inserted with all its parts. A stored,
     * non-deleted report is synced from the CurrentReport singleton. Example: the db holds
     * measurements A, B and C, with C flagged Created, and the current report holds A and D. Then
     * B is deleted, C is kept, A is updated and D is inserted. The image upload runs in every
     * branch.
     */
    @SuppressLint("StaticFieldLeak")
    public boolean saveReport(Report report, boolean pdfGenerated) {

        // Insert the current report into the db, but only if it doesn't already
        // exist in the db
        if (!mDatabaseHelper.checkIfReportExists(report)) {
            mDatabaseHelper.insertReport(report);

            // In report, we have all the report components, text notes and
            // measurements added. Insert them to db.
            for (ReportComponent component : report.reportComponents) {
                mDatabaseHelper.insertReportComponent(component);
            }

            for (ReportMeasurement reportMeasurement : report.reportMeasurements) {
                mDatabaseHelper.insertReportMeasurementGroup(reportMeasurement);
            }

            for (TextNote note : report.textNotes) {
                mDatabaseHelper.insertTextNote(note);
            }
        } else {

            // Don't update report, if exists an instance of report where the dirtyFlag equals to DirtyFlag.Deleted.ordinal()
            if (mDatabaseHelper.getReport(report.reportId).dirtyFlag == NetworkManagedObject.DirtyFlag.Deleted.ordinal()) {
                // A deleted report is left untouched in the db. Only the image upload below still
                // runs.
                pdfGenerated = true;
            } else {

                // Retrieve report measurements from db to be compared later with
                // report measurements added in current report
                List<ReportMeasurement> reportMeasurementListFromDb = mDatabaseHelper.retrieveReportMeasurements(report);
                // Get current report
                Report currentReport = CurrentReport.getInstance(getApplicationContext());

                // Ids come from the singleton, not from the report argument, because the sync
                // below writes the singleton's contents.
                List<String> currentReportMeasurementsIds = new ArrayList<>();
                for (ReportMeasurement reportMeasurement : currentReport.reportMeasurements) {
                    currentReportMeasurementsIds.add(reportMeasurement.reportMeasId);
                }
                // For every report measurement that is in db but not in current
                // report, delete that item from db

                for (ReportMeasurement reportMeasurement : reportMeasurementListFromDb) {
                    // Rows flagged Created are kept even when they are missing from the current
                    // report.
                    if (!currentReportMeasurementsIds.contains(reportMeasurement.reportMeasId) && reportMeasurement.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal()) {
                        mDatabaseHelper.deleteReportMeasurent(reportMeasurement);
                    }
                }

                // Report is modified, so update the db to reflect the changes
                mDatabaseHelper.updateReport(currentReport);

                // In this branch components are only updated, never inserted.
                for (ReportComponent component : currentReport.reportComponents) {
                    mDatabaseHelper.updateReportComponent(component);
                }

                for (ReportMeasurement reportMeasurement : currentReport.reportMeasurements) {
                    // Only add the measGroup if that measGroup is not already in
                    // the db, if it is, update the row

                    if (mDatabaseHelper.checkIfReportMeasurementExists(reportMeasurement)) {

                        // Update measurement group if one with the same id is
                        // already inserted in the db
                        mDatabaseHelper.updateReportMeasurement(reportMeasurement);
                    } else {

                        mDatabaseHelper.insertReportMeasurementGroup(reportMeasurement);
                    }
                }

                // Add the text notes to db, or update them if they were
                // previously added
                for (TextNote note : currentReport.textNotes) {
                    if (mDatabaseHelper.checkIfTextNoteExists(note)) {
                        mDatabaseHelper.updateTextNote(note);
                    } else {
                        mDatabaseHelper.insertTextNote(note);
                    }
                }

                // Reassigned so that the image upload below uses the singleton's report id and
                // image.
                report = currentReport;
            }

        }

        // Regardless if the report is updated or added, upload the image again,
        // overwriting the Amazon S3 key with the file provided
        ((FlukeApplication) getApplicationContext()).getS3Client().uploadFile(this,
                report.reportId, ImageHelperUtils.getImageFile(report), null, UploadFiles.ACTION_UPLOAD_ERROR);

        return pdfGenerated;
    }

    /**
     * Removes the two current-report keys from "reportPrefs", closes the wait dialog, releases
     * ReportUpload and finishes. The discard and empty-save choices, an unmodified stored report,
     * and both PDF callbacks end here.
     */
    private void switchToReportsListView() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "reportPrefs", Context.MODE_PRIVATE);

        prefs.edit().remove("currentReportId").apply();
        prefs.edit().remove("currentEditedReport").apply();

        dismissWaitDialog();
        // Switch to Reports List View
        mReportUpload.onDestroy();
        finish();

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-discard check as any other exit path that calls
        // finishActivity.
        finishActivity();
    }

    protected void finishActivity() {
        // Taken from the singleton again so the check sees the latest isModified state.
        mReport = CurrentReport.getInstance(getApplicationContext());
        // An unmodified report that is already stored leaves at once. A new or modified report
        // gets the dialog.
        if (!mReport.isModified
                && mDatabaseHelper.checkIfReportExists(mReport)) {
            switchToReportsListView();
        } else {
            // The button roles are swapped from their usual meaning: positive is labelled Cancel
            // and only closes the dialog, negative is Save, and neutral is Discard.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.save_or_discard_changes_to_report)
                    .setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //generate the new report.
                            if (!mReport.reportMeasurements.isEmpty()) {
                                // loadMeasurementData recomputes these ids itself, then starts the
                                // fetch chain that ends in SaveReportTask.
                                mGroupIdList = getGroupIds(mReport.reportMeasurements);
                                loadMeasurementData();
                            } else {
                                // With no measurements there is nothing to fetch, so the activity
                                // leaves without saving.
                                switchToReportsListView();
                            }
                        }
                    })
                    .setNeutralButton(getResources().getString(R.string.discard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchToReportsListView();
                        }
                    });

            final AlertDialog dialog = builder.create();
            // getButton returns the buttons only after show(), which is why show() runs before the
            // enable check.
            dialog.show();

            // Save is disabled when the report has no measurements, so saving is offered only when
            // there is data to fetch.
            if (mReport.reportMeasurements.size() > 0) {
                (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setEnabled(true);
            } else {
                (dialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setEnabled(false);
            }
        }
    }

    /**
     * One id per measurement in list order, duplicates included. Example: measurements in groups
     * G1, G2, G1 give [G1, G2, G1].
     */
    protected ArrayList<String> getGroupIds(List<ReportMeasurement> selectedList) {
        ArrayList<String> groupIds = new ArrayList<>();
        for (ReportMeasurement measurement : selectedList) {
            groupIds.add(measurement.measGroupId);
        }
        return groupIds;
    }

    /**
     * Clears the plain-detail state from any earlier pass, then compares each header's stored
     * details with measurementDetailCount. The first non-null store is used, in this order:
     * hermes, plain, logging (version 1 only), insulation. A mismatch requests all details from
     * index 0 for that header. If nothing is requested, including after an exception, the report
     * is saved directly.
     */
    protected void checkHeadersForDetails() {
        mDetailMap = new HashMap<>();
        mPlainDetailsReceived = false;
        boolean processPending = false;
        try {
            mHeaderList = readMeasurementHeaders(mGroupIdList);
            for (CompactMeasurementHeader header : mHeaderList) {
                if (header != null) {
                    int measDetailCount = header.measurementDetailCount;
                    // Headers with zero or one detail, or marked log version 2, are never
                    // refetched.
                    if (measDetailCount > 1 && !header.isLogVersion2() ) {
                        if (header.hermesMeasurementDetail != null) {
                            // The logging list's size is used when that list exists and is not
                            // empty; otherwise the hermes series size is used. Example: logging
                            // list empty, 120 series readings, count 300, so one request for 500
                            // from index 0 is sent.
                            int detailLength = 0;
                            if(header.loggingMeasurementDetail != null){
                                detailLength = header.loggingMeasurementDetail.size();
                                if(detailLength == 0){
                                    detailLength = header.hermesMeasurementDetail.seriesReading.size();
                                }
                            }
                            else{
                                detailLength = header.hermesMeasurementDetail.seriesReading.size();
                            }
                            // Unlike the other stores, hermes data triggers a request only when
                            // too few details are held, not when too many are.
                            if (detailLength < measDetailCount) {
                                // remaining data must be read
                                processPending = true;
                                // The series-reading reply action is used even when the length
                                // came from the logging list.
                                getDetailsFromHeaderId(header.measHeaderId, measDetailCount, true, false);
                            }
                        } else if (header.measurementDetail != null) {
                            if (header.measurementDetail.size() != measDetailCount) {
                                // remaining data must be read
                                processPending = true;
                                getDetailsFromHeaderId(header.measHeaderId, measDetailCount, false, false);
                            }
                        } else if (header.measVersion == 1 && header.loggingMeasurementDetail != null) {
                            if (header.loggingMeasurementDetail.size() != measDetailCount) {
                                // remaining data must be read
                                processPending = true;
                                getDetailsFromHeaderId(header.measHeaderId, measDetailCount, false, true);
                            }
                        } else if(header.insulationMeasurementDetail != null) {
                            if (header.insulationMeasurementDetail.seriesReading.size() != measDetailCount) {
                                // remaining data must be read
                                processPending = true;
                                getDetailsFromHeaderId(header.measHeaderId, measDetailCount, true, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // When no request was sent no reply will arrive, so saving has to start here.
        if (!processPending) {
            new SaveReportTask(this, mReport).execute();
        }
    }

    /**
     * Sends one request per block of 50 headers and adds each one to the pending count. Example:
     * headersTotal 120 sends blocks starting at 0, 50 and 100, so three requests and three more
     * pending.
     */
    protected void getHeaderData(String groupId, int headersTotal) {
        int next = 0;
        final int maxHeadersToFetch = 50;
        // Any total, including 0, sends at least one request because of the do-while.
        do {
            //fetch the rest of the headers from the server/db in blocks of maxHeadersToFetch
            ++mRequestReceiverPending;
            mNetworkHelper.getHeadersFromGroupID(this,
                    ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER,
                    ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER_ERROR,
                    groupId, next, maxHeadersToFetch);

            next += maxHeadersToFetch;
        } while (next < headersTotal);
    }

    /**
     * Starts a save pass. It resets the pending counter and failure flag, checks the network, and,
     * for each group whose stored header count differs from measurementHeaderCount, requests the
     * headers. Example: groups holding 30 of 30 and 80 of 120 headers request three blocks for the
     * second group only, and the third reply leads to checkHeadersForDetails.
     */
    protected void loadMeasurementData() {

        // Nothing to fetch, so no wait dialog and no save are started.
        if (mReport.reportMeasurements.isEmpty())
            return;

        mGroupIdList = getGroupIds(mReport.reportMeasurements);

        startWaitDialog(R.string.saving_report);
        if(mProgressDialog != null){
            // Made non-cancelable so the dialog cannot be closed while replies are still pending.
            mProgressDialog.setCancelable(false);
        }
        // Reset before any request is sent, because every increment in this pass must be matched
        // by a reply.
        mRequestReceiverPending = 0;
        mRequestFailed = false;
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication
                        .standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean networkAvailable) {
                        if (networkAvailable) {
                            try {
                                boolean headersPending = false;
                                // Group ids are bound as query arguments, one per placeholder.
                                List<CompactMeasurementGroup> measurementList = readMeasurementGroups(mGroupIdList);
                                for (CompactMeasurementGroup group : measurementList) {
                                    int headersTotal = group.measurementHeaderCount;
                                    if (headersTotal != group.measurementHeader.size()) {
                                        getHeaderData(group.measGroupId, headersTotal);
                                        headersPending = true;
                                    }
                                }
                                // When every group already holds all its headers there are no
                                // replies to wait for, so the detail check runs at once.
                                if (!headersPending) {
                                    checkHeadersForDetails();
                                }
                            } catch (Exception e) {
                                FirebaseCrashlyticsUtil.recordException(e);
                                // The dialog is closed so the user is not stuck behind a
                                // non-cancelable dialog.
                                dismissWaitDialog();
                            }
                        } else {
                            //notify the user that the network is not available
                            dismissWaitDialog();
                            // Without a network no request is sent; the dialog is closed and the
                            // user stays on the screen.
                            Toast.makeText(getApplicationContext(),getString(R.string.no_network_message),Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error from the network check closes the dialog and records the
                        // throwable.
                        dismissWaitDialog();
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
    }

    /**
     * Requests the details of a measurement from its header id, in blocks of 500
     *
     * @param headerId             the header id of the measurement we want to get values for
     * @param measurementDetailCount the number of values to get
     * @param seriesReading          whether the details are series readings
     * @param isLoggingDetail        whether the details are logging details
     */
    protected void getDetailsFromHeaderId(String headerId,
                                          int measurementDetailCount,
                                          boolean seriesReading,
                                          boolean isLoggingDetail) {
        // Example: measurementDetailCount 1200 sends blocks starting at 0, 500 and 1000, adding
        // three to the pending count. A count of 500 or less sends one request.
        int startIndex = 0;
        final int numberOfSeriesReadings = 500;
        do {
            ++mRequestReceiverPending;
            // seriesReading is checked first, so if both flags are true the series action is used.
            if (seriesReading) {
                mNetworkHelper.getDetailsFromHeaderID(ReportCommonActivity.this, ACTION_GET_SERIES_READINGS_FROM_HEADER_ID,
                        ACTION_GROUP_DATA_RECEIVER_ERROR, headerId, startIndex, numberOfSeriesReadings, true, false);
            } else if(isLoggingDetail){
                mNetworkHelper.getDetailsFromHeaderID(ReportCommonActivity.this, ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID,
                        ACTION_GROUP_DATA_RECEIVER_ERROR, headerId, startIndex, numberOfSeriesReadings, false, true);
            }
            else {
                mNetworkHelper.getDetailsFromHeaderID(ReportCommonActivity.this, ACTION_GET_DETAILS_FROM_HEADER_ID,
                        ACTION_GROUP_DATA_RECEIVER_ERROR, headerId, startIndex, numberOfSeriesReadings, false, false);
            }

            startIndex += numberOfSeriesReadings;
        } while (startIndex < measurementDetailCount);
    }

    /**
     * Linear search by header id over the headers from the last checkHeadersForDetails. Returns
     * null if no headers were read or none matches.
     */
    public CompactMeasurementHeader getHeader(String headerId) {
        if (mHeaderList != null) {
            for (CompactMeasurementHeader header : mHeaderList) {
                if (header.measHeaderId.equals(headerId)) {
                    return header;
                }
            }
        }
        return null;
    }

    /**
     * update the UI Selected count text view
     */
    protected void updateMeasurementsSelectedCount(int count) {
        //add function in sub classes
    }

    /**
     * Counts down replies to header and detail requests. Plain detail replies are merged into
     * mDetailMap, and the reply that empties the counter starts the next stage of the save pass.
     */
    private class MeasurementDataReceiver extends NetworkRequestReceiver {

        /**
         * Called upon the receipt of the measurement data intents.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // The action decides both the merge and which stage follows.
            String action = intent.getAction();

            // Every reply, including an error, takes one off the pending count. Only the reply
            // that brings the count to zero picks the next step.
            --mRequestReceiverPending;

            if (action.equals(ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER_ERROR)) {
                // The flag stays set for the rest of the pass, so one failed block keeps the pass
                // from saving.
                mRequestFailed = true;
            }

            if (action.equals(ReportCommonActivity.ACTION_GET_DETAILS_FROM_HEADER_ID)) {
                // Remembered so that, once all replies are in, the merged map is processed before
                // saving.
                mPlainDetailsReceived = true;
                ArrayList<MeasurementDetail> detailList = MeasurementDetail.getListExtra(intent, "data_bundle");
                // Each reply's details are appended to the shared map on a background task.
                new ProcessDetailsData(detailList, mDetailMap).execute();
            }

            // Any error in the pass dismisses the wait dialog. Otherwise header replies lead to the
            // detail check, any plain detail reply to processing the merged map, and series or
            // logging replies alone straight to saving.
            if (mRequestReceiverPending == 0) {
                if (mRequestFailed) {
                    dismissWaitDialog();
                } else if (action.equals(ReportCommonActivity.ACTION_GROUP_DATA_RECEIVER)) {
                    // A header reply emptied the counter, so all header blocks are in. The detail
                    // check now reads them and may raise the counter again for detail requests.
                    checkHeadersForDetails();
                } else if (mPlainDetailsReceived) {
                    new ProcessHeaderDetailsDataTask(ReportCommonActivity.this, mDetailMap).execute();
                } else if (action.equals(ReportCommonActivity.ACTION_GET_SERIES_READINGS_FROM_HEADER_ID)
                        || action.equals(ReportCommonActivity.ACTION_GET_LOGGING_DETAILS_FROM_HEADER_ID)) {
                    new SaveReportTask(ReportCommonActivity.this, mReport).execute();
                }
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; it works only on the list and the map it
     * is given.
     */
    private static class ProcessDetailsData extends AsyncTask<Void, Void, Void> {

        private ArrayList<MeasurementDetail> measurementDetails;
        private HashMap<String, ArrayList<MeasurementDetail>> detailMap;

        private ProcessDetailsData(ArrayList<MeasurementDetail> measurementDetails,
                                   HashMap<String, ArrayList<MeasurementDetail>> detailMap) {
            this.measurementDetails = measurementDetails;
            this.detailMap = detailMap;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // An empty reply leaves the map unchanged.
            if (!measurementDetails.isEmpty()) {
                ArrayList<MeasurementDetail> finalList;
                // All details in one reply are filed under the header id of the first detail, so
                // each reply is treated as belonging to one header.
                String measHeaderId = measurementDetails.get(0).measHeaderId;

                finalList = detailMap.get(measHeaderId);
                if (finalList == null) {
                    finalList = new ArrayList<>();
                }

                // Appends after details already held for that header. Example: replies of 500 and
                // 300 details for one header give a list of 800.
                for (MeasurementDetail detail : measurementDetails)
                    finalList.add(detail);

                detailMap.put(measHeaderId, finalList);
            }
            return null;
        }
    }

    /**
     * Reads every MeasurementHeader row for the given groups. The IN list built by
     * DBUtils.createInExpr is written into the SQL text, so no arguments are bound.
     */
    protected ArrayList<CompactMeasurementHeader> readMeasurementHeaders(ArrayList<String> groupIdList) throws Exception {

        ArrayList<CompactMeasurementHeader> measurementHeaders;

        String whereClause = DBUtils.createInExpr(groupIdList);

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).openDatabase();

        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("select * from MeasurementHeader where measGroupId in ");

        sqlStatement.append(whereClause);

        measurementHeaders = CompactMeasurementHeader.getHeadersFromDatabase(database, sqlStatement.toString(), null, false);

        return measurementHeaders;
    }

    /**
     * Reads the MeasurementGroup rows for the given ids. The SQL gets one placeholder per id, and
     * the ids are bound in list order.
     */
    protected List<CompactMeasurementGroup> readMeasurementGroups(ArrayList<String> groupIdList) throws Exception {

        List<CompactMeasurementGroup> measurementGroups;

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).openDatabase();

        String[] stringArray = groupIdList.toArray(new String[0]);

        StringBuilder sqlStatement = new StringBuilder();
        sqlStatement.append("select * from MeasurementGroup where measGroupId in ");

        String placeHolder = DBUtils.createPlaceHolder(groupIdList.size());
        sqlStatement.append(placeHolder);

        measurementGroups = CompactMeasurementGroup.selectListFromDatabase(database, sqlStatement.toString(), stringArray, false);

        return measurementGroups;
    }

    /**
     * Shows the message as a long toast.
     */
    public void showMessage(String message){
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
    }

    private class CompanyLogoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Replies arriving after the activity has started finishing, or after ReportUpload is
            // gone, are dropped.
            if (mReportUpload == null || isFinishing() || isDestroyed()) {
                return;
            }
            if (intent == null) {
                return;
            }
            // Logo success and logo error both continue PDF generation.
            mReportUpload.generatePdf();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissWaitDialog();
        if(mReportUpload != null)
        mReportUpload.onDestroy();
        super.onDestroy();
    }

    @Override
    public void pdfGenerated(ReportResults reportResults) {
        if(mTextError != null){
            mTextError.setVisibility(View.GONE);
        }
        switchToReportsListView();
    }

    @Override
    public void error(String message) {
        if(mTextError != null){
            mTextError.setVisibility(View.VISIBLE);
            mTextError.setText(message);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switchToReportsListView();
            }
        }, DELAY_BEFORE_DISMISS_DIALOG);
    }

    /**
     * Handles thermal image downloads. Success and failure both lower the download counters of
     * ReportUpload and MeasurementDisplay. When ReportUpload's counter reaches zero,
     * onReportChanged is called with the current report.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if(mReportUpload != null && !isFinishing() && !isDestroyed() && intent != null && intent.getAction().equals(ACTION_THERMAL_IMAGE)) {
                String filePath = intent.getStringExtra("file");
                // Decoding runs off the main thread; onPostExecute then writes the result and
                // updates the counter on the main thread.
                new AsyncTask<String, Void, Void>() {
                    // bitmap decoded from the thermal imager file
                    Bitmap result;
                    @Override
                    protected Void doInBackground(String... filePaths) {
                        String filePath = filePaths[0];
                        try {
                            result = IS2File.decodeFromFile(getResources(), filePath);
                        } catch (Exception e) {
                            Log.e(TAG, "failed to decode thermal imager file ", e);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // A file that could not be decoded still counts as a finished download, so
                        // the counter can still reach zero.
                        if (result == null) {
                            //decrement the download counter
                            mReportUpload.decrementDownloadCount();
                            if (mReportUpload.getDownloadCount() == 0) {
                                mReportUpload.onReportChanged(CurrentReport.getInstance(getApplicationContext()));
                            }
                        } else {

                            // The file name is fixed, so each decoded image overwrites the
                            // previous one.
                            String fileName = FileUtil.getImagePath("TEST_TI_DOWN.png");
                            File decodedImageFile = new File(fileName);
                            try {
                                FileOutputStream os = new FileOutputStream(decodedImageFile);
                                // PNG is lossless, so the quality value has no effect.
                                result.compress(Bitmap.CompressFormat.PNG, 100, os);
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //decrement the download counter
                            mReportUpload.decrementDownloadCount();
                            if (mReportUpload.getDownloadCount() == 0) {
                                mReportUpload.onReportChanged(CurrentReport.getInstance(getApplicationContext()));
                            }
                            // Releases the task's reference to the bitmap once it has been
                            // written.
                            result = null;
                        }
                    }
                }.execute(filePath);
                // The MeasurementDisplay counter is lowered at once, before decoding finishes,
                // while ReportUpload's counter is lowered in onPostExecute.
                MeasurementDisplay.decrementDownloadCount(context);
            } else  if(mReportUpload != null && !isFinishing() && !isDestroyed() && intent != null && intent.getAction().equals(ACTION_THERMAL_S3_DOWNLOAD_ERROR)){
                // A failed download lowers both counters immediately, because there is nothing to
                // decode.
                mReportUpload.decrementDownloadCount();
                MeasurementDisplay.decrementDownloadCount(context);
                if (mReportUpload.getDownloadCount() == 0) {
                    mReportUpload.onReportChanged(CurrentReport.getInstance(getApplicationContext()));
                }
            }
        }
    }

    private class ReportMeasurementGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the success broadcast triggers the count. The error action only dismisses the
            // wait dialog.
            if(!isFinishing()
                    && intent.getAction().equals(ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_SUCCESS)){
                // Counting runs on a background task, and the task closes the wait dialog when it
                // completes.
                new FetchReportMeasurementsByReportIDTask().execute();
            } else if (ReportCommonActivity.GET_REPORT_MEASUREMENT_GROUPS_ERROR.equals(intent.getAction())) {
                // The error action closes the dialog even while the activity is finishing.
                dismissWaitDialog();
            }
        }
    }

    /**
     * Counts the distinct measurement groups linked to the current report and passes the count to
     * updateMeasurementsSelectedCount.
     */
    private class FetchReportMeasurementsByReportIDTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
            Cursor cursor = null;
            int count = 0;
            // The report id is bound as a string argument.
            String selectCountQuery = "SELECT COUNT(DISTINCT measGroupId) from ReportMeasurement where reportId = ?";
            try {
                cursor = database.rawQuery(selectCountQuery, new String[]{String.valueOf(mReport.reportId)});
                if(cursor != null && cursor.moveToFirst()) {
                    count = 0;
                    // COUNT gives a single row, so the loop keeps that row's value. A failed query
                    // leaves the count at 0.
                    while(!cursor.isAfterLast()){
                        count = cursor.getInt(0);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            } finally {
                if(cursor != null){
                    cursor.close();
                }
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The result is ignored once the activity is finishing. Otherwise the dialog from
            // onCreate is closed and the subclass hook gets the count.
            if(!isFinishing()) {
                dismissWaitDialog();
                updateMeasurementsSelectedCount(integer);
            }
        }
    }

}
