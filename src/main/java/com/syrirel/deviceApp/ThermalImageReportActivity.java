/*
 * Hosts the thermal image report screen: it places a ThermalImageReportFragment in the content
 * area and, as that fragment's listener, opens the editing activities it asks for. The save button
 * and the Save choice of the back dialog both write the shared CurrentReport to the database. A
 * report not yet stored is inserted along with its components, measurements and text notes. A
 * stored report instead has stale measurements and notes deleted, then the report and components
 * updated and each measurement and note updated or inserted. After a save the code requests a
 * sync, removes the two report keys from "reportPrefs" and finishes. Most methods re-read mReport
 * from CurrentReport.getInstance instead of trusting the field.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.TextNote;
import com.syrirel.deviceApp.fragments.ThermalImageReportFragment;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.views.SizingTextView;

import java.util.ArrayList;
import java.util.List;

public class ThermalImageReportActivity extends Activity implements View.OnClickListener, ThermalImageReportFragment.ThermalImageReportFragmentListener {

    /**
     * Built from the runtime class's simple name; addThermalImageReportFragment uses it as the
     * fragment tag.
     */
    private String TAG = getClass().getSimpleName();
    private SizingTextView mSaveTV;
    private SmartViewDatabaseHelper mDatabaseHelper;
    /**
     * Holds whatever CurrentReport.getInstance last returned; onResume, the save handlers,
     * finishActivity and startThermalImagesActivity each reassign it before use.
     */
    private Report mReport;
    /**
     * Private "reportPrefs" store; every exit path shown removes its "currentReportId" and
     * "currentEditedReport" keys before finishing.
     */
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_thermal_image_report);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        mSaveTV = (SizingTextView) findViewById(R.id.btn_save);
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());
        mSharedPreferences = getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at creation, so edits made in child activities
                // since onCreate are what gets saved.
                mReport = CurrentReport.getInstance(getApplicationContext());
                // Whether a stored row exists picks the path: a full insert of report and
                // children, or the diff-and-update path below.
                if (!mDatabaseHelper.checkIfReportExists(mReport)) {
                    // Condition when creating a new report - create the report, as well as rep comps, rep meas, text notes
                    mDatabaseHelper.insertReport(mReport);
                    for (ReportComponent reportComponent : mReport.reportComponents) {
                        mDatabaseHelper.insertReportComponent(reportComponent);
                    }
                    for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                        mDatabaseHelper.insertReportMeasurementGroup(reportMeasurement);
                    }
                    for (TextNote textNote : mReport.textNotes) {
                        mDatabaseHelper.insertTextNote(textNote);
                    }
                } else {
                    // This occurs if a report is edited/saved instead of being created. Updates report and updates/adds rep comps, rep meas, and text notes
                    if (mDatabaseHelper.getReport(mReport.reportId).dirtyFlag == 3) {
                        // The stored report is no longer available
                        Toast.makeText(ThermalImageReportActivity.this, R.string.report_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        // To delete all report measurements persisted in the database but updated to not persisted
                        List<ReportMeasurement> oldMeasurements = mDatabaseHelper.retrieveReportMeasurements(mReport);
                        mReport = CurrentReport.getInstance(getApplicationContext());
                        // Ids of measurements now in the report. Example: current A and B, stored
                        // A, B and C, so only C is a deletion candidate.
                        List<String> newMeasIds = new ArrayList<>();
                        for (ReportMeasurement meas : mReport.reportMeasurements) {
                            newMeasIds.add(meas.reportMeasId);
                        }
                        for (ReportMeasurement reportMeasurement : oldMeasurements) {
                            // If the report measurement is not in the current report and the dirty flag is not created...
                            if ((!newMeasIds.contains(reportMeasurement.reportMeasId)) && reportMeasurement.dirtyFlag != NetworkManagedObject.DirtyFlag.Created
                                    .ordinal()) {
                                mDatabaseHelper.deleteReportMeasurent(reportMeasurement);
                            }
                        }
                        // To delete all text notes persisted in the database but updated to not persisted
                        List<TextNote> oldTextNotes = mDatabaseHelper.retrieveTextNotes(mReport);
                        mReport = CurrentReport.getInstance(getApplicationContext());
                        List<String> newTextNoteIds = new ArrayList<>();
                        for (TextNote textNote : mReport.textNotes) {
                            newTextNoteIds.add(textNote.textNoteId);
                        }
                        for (TextNote textNote : oldTextNotes) {
                            if ((!newTextNoteIds.contains(textNote.textNoteId)) && textNote.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal()) {
                                mDatabaseHelper.deleteTextNote(textNote);
                            }
                        }
                        // Update the report, as well as rep comps, rep meas, and text notes
                        mDatabaseHelper.updateReport(mReport);
                        for (ReportComponent reportComponent : mReport.reportComponents) {
                            mDatabaseHelper.updateReportComponent(reportComponent);
                        }
                        for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                            // Measurements added during this edit have no stored row yet and are
                            // inserted; those already stored are updated.
                            if (mDatabaseHelper.checkIfReportMeasurementExists(reportMeasurement)) {
                                mDatabaseHelper.updateReportMeasurement(reportMeasurement);
                            } else {
                                mDatabaseHelper.insertReportMeasurementGroup(reportMeasurement);
                            }
                        }
                        for (TextNote textNote : mReport.textNotes) {
                            // Same upsert rule for text notes: update when a row exists, insert
                            // otherwise.
                            if (mDatabaseHelper.checkIfTextNoteExists(textNote)) {
                                mDatabaseHelper.updateTextNote(textNote);
                            } else {
                                mDatabaseHelper.insertTextNote(textNote);
                            }
                        }
                    }
                }
                // Cast to the app's Application subclass, which supplies the S3 client.
                FlukeApplication flukeApp = (FlukeApplication) getApplicationContext();
                AWSS3Client client = flukeApp.getS3Client();
                // Uploads the report's image file keyed by reportId; it runs after the database
                // work whichever branch was taken above.
                client.uploadFile(ThermalImageReportActivity.this, mReport.reportId, ImageHelperUtils.getImageFile(mReport), null, null);
                // The sync is requested only after all database writes for this save are done.
                requestSync();
                // Each key is removed in its own edit and committed synchronously, so both are
                // gone before finish runs.
                mSharedPreferences.edit().remove("currentReportId").commit();
                mSharedPreferences.edit().remove("currentEditedReport").commit();
                finish();
            }
        });
        mSaveTV.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));

        // A new fragment is made on every onCreate, and replace swaps out whatever already sits in
        // the content area.
        ThermalImageReportFragment fragment = new ThermalImageReportFragment();
        addThermalImageReportFragment(fragment);
    }

    @Override
    protected void onResume() {
        // Refreshes the cached report before the activity resumes, picking up changes made in
        // other activities.
        mReport = CurrentReport.getInstance(getApplicationContext());
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only back_button is registered with this listener; the save button uses its own
        // anonymous listener.
        switch (v.getId()) {
        case R.id.back_button:
            finishActivity();
            break;
        }
    }

    public void addThermalImageReportFragment(Fragment frag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in R.id.content; commit schedules the transaction
        // instead of running it immediately.
        ft.replace(R.id.content, frag, TAG);
        ft.commit();
    }

    /************************************************ Interface-defined methods ******************************************************/
    @Override
    public void startThermalImagesActivity() {
        // The next screen depends on whether the report already has measurements: with 0 it opens
        // ThermalImagesActivity, with 1 or more it opens SelectedMeasurementsActivity.
        mReport = CurrentReport.getInstance(getApplicationContext());
        if (mReport.reportMeasurements.size() > 0) {
            Intent intentToSelectedMeasurementsActivity = new Intent(this, SelectedMeasurementsActivity.class);
            startActivity(intentToSelectedMeasurementsActivity);
        } else {
            Intent intentToThermalImagesActivity = new Intent(this, ThermalImagesActivity.class);
            startActivity(intentToThermalImagesActivity);
        }
    }

    @Override
    public void startEditCoverPageActivity() {
        Intent intentToEditCoverPageActivity = new Intent(this, EditCoverPageActivity.class);
        startActivity(intentToEditCoverPageActivity);
    }

    @Override
    public void startFormatPageLayoutActivity() {
        Intent intentToFormatPageLayoutActivity = new Intent(this, FormatPageLayoutActivity.class);
        startActivity(intentToFormatPageLayoutActivity);
    }

    @Override
    public void startEditReportSummaryActivity() {
        Intent intentToEditReportSummaryActivity = new Intent(this, EditReportSummaryActivity.class);
        startActivity(intentToEditReportSummaryActivity);
    }

    @Override
    public void startPageSizeActivity() {
        Intent intentToPageSizeActivity = new Intent(this, PageSizeActivity.class);
        startActivity(intentToPageSizeActivity);
    }

    /**
     * The cast assumes the fake_action_bar view in the layout is a RelativeLayout; otherwise it
     * throws ClassCastException.
     */
    public RelativeLayout getFakeActionBar() {
        return (RelativeLayout) findViewById(R.id.fake_action_bar);
    }

    /**
     * Asks the application to request a sync
     */
    private void requestSync() {
        // The cast requires the manifest's application class to be FlukeApplication.
        FlukeApplication app = (FlukeApplication) getApplication();
        app.requestSync();
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the same prompt as the back button instead of finishing at once.
        finishActivity();
    }

    /**
     * Prompts when the report is modified or has never been stored; e.g. a new, unmodified report
     * still prompts, because its row does not exist yet.
     */
    private void finishActivity() {
        mReport = CurrentReport.getInstance(this);
        // A final local copy lets the dialog's anonymous listener use the helper.
        final SmartViewDatabaseHelper databaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());
        if (mReport.isModified || !mDatabaseHelper.checkIfReportExists(mReport))
        {
            // Save sits on the negative button, Discard on the neutral and Cancel on the positive,
            // so the roles do not match the labels.
            new AlertDialog.Builder(this).setMessage(R.string.save_or_discard_changes_to_report).setNegativeButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                        // The same write logic as the save button, except it has no dirtyFlag
                        // check and no S3 upload.
                        mReport = CurrentReport.getInstance(getApplicationContext());
                        if (!databaseHelper.checkIfReportExists(mReport)) {
                            databaseHelper.insertReport(mReport);
                            for (ReportComponent reportComponent : mReport.reportComponents) {
                                databaseHelper.insertReportComponent(reportComponent);
                            }
                            for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                                databaseHelper.insertReportMeasurementGroup(reportMeasurement);
                            }
                            for (TextNote textNote : mReport.textNotes) {
                                databaseHelper.insertTextNote(textNote);
                            }
                        } else {
                            List<ReportMeasurement> oldMeasurements = databaseHelper.retrieveReportMeasurements(mReport);
                            mReport = CurrentReport.getInstance(getApplicationContext());
                            List<String> newMeasIds = new ArrayList<>();
                            for (ReportMeasurement meas : mReport.reportMeasurements) {
                                newMeasIds.add(meas.reportMeasId);
                            }
                            for (ReportMeasurement reportMeasurement : oldMeasurements) {
                                // If the report measurement is not in the current report and the dirty flag is not created...
                                if (!newMeasIds.contains(reportMeasurement.reportMeasId) && reportMeasurement.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal()) {
                                    databaseHelper.deleteReportMeasurent(reportMeasurement);
                                }
                            }
                            // Stale text notes are found by the same id comparison; mReport is not
                            // re-read before this step.
                            List<TextNote> oldTextNotes = databaseHelper.retrieveTextNotes(mReport);
                            List<String> newTextNoteIds = new ArrayList<>();
                            for (TextNote textNote : mReport.textNotes) {
                                newTextNoteIds.add(textNote.textNoteId);
                            }
                            for (TextNote textNote : oldTextNotes) {
                                if (!newTextNoteIds.contains(textNote.textNoteId) && textNote.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal()) {
                                    databaseHelper.deleteTextNote(textNote);
                                }
                            }
                            databaseHelper.updateReport(mReport);
                            for (ReportComponent reportComponent : mReport.reportComponents) {
                                databaseHelper.updateReportComponent(reportComponent);
                            }
                            for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                                if (databaseHelper.checkIfReportMeasurementExists(reportMeasurement)) {
                                    databaseHelper.updateReportMeasurement(reportMeasurement);
                                } else {
                                    databaseHelper.insertReportMeasurementGroup(reportMeasurement);
                                }
                            }
                            for (TextNote textNote : mReport.textNotes) {
                                if (databaseHelper.checkIfTextNoteExists(textNote)) {
                                    databaseHelper.updateTextNote(textNote);
                                } else {
                                    databaseHelper.insertTextNote(textNote);
                                }
                            }
                        }
                    // Sync, preference removal and finish happen only after the Save choice has
                    // written the report.
                    requestSync();
                    mSharedPreferences.edit().remove("currentReportId").commit();
                    mSharedPreferences.edit().remove("currentEditedReport").commit();
                    finish();
                }
            }).setNeutralButton(getResources().getString(R.string.discard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Discard writes nothing to the database; it only clears the current-report
                    // keys and leaves.
                    mSharedPreferences.edit().remove("currentReportId").commit();
                    mSharedPreferences.edit().remove("currentEditedReport").commit();
                    finish();
                }
            }).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and leaves the activity and report as they were.
                    dialog.dismiss();
                }
            }).show();
        }
        else
        {
            // The report is stored and unmodified, so the activity exits without a prompt.
            mSharedPreferences.edit().remove("currentReportId").commit();
            mSharedPreferences.edit().remove("currentEditedReport").commit();
            finish();
        }
    }
}
