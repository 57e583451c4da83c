/*
 * Hosts the basic report screen: onCreate loads a fragment into the content area and wires up the
 * back and save buttons. Save reads the shared report from CurrentReport. If the database lacks
 * the report, it inserts the report with its components, measurements and text notes; otherwise it
 * reconciles and updates them. It then uploads the report image, requests a sync and finishes. The
 * back button and system back both go through finishActivity, which offers save or discard when
 * the report is modified or unsaved, and clears the stored report keys in "reportPrefs" before
 * finishing. The fragment calls back through its listener interface to open the measurement, cover
 * page, layout and page size screens.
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
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.aws.cognito.AWSS3Client;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Report;
import com.syrirel.database.ReportComponent;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.TextNote;
import com.syrirel.deviceApp.fragments.BasicReportFragment;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.views.SizingTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back button and as the fragment's listener, so both
 * navigation paths are handled here.
 */
public class BasicReportActivity extends Activity implements View.OnClickListener,
        BasicReportFragment.BasicReportFragmentListener{

    private SharedPreferences mSharedPreferences;
    /**
     * Obtained once in onCreate, then used by the save listener and by finishActivity's existence
     * check.
     */
    private SmartViewDatabaseHelper mDatabaseHelper;
    private SizingTextView mSaveTV;
    /**
     * Re-read from CurrentReport in onResume, on save and on leaving, so it reflects edits made in
     * the screens this activity launches.
     */
    private Report mReport;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView, since Android rejects window feature requests after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_basic_report);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        mSaveTV = (SizingTextView) findViewById(R.id.btn_save);

        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());
        this.mSharedPreferences = this.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);

        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than reused, so edits made in other activities through
                // the shared CurrentReport are included in the save.
                mReport = CurrentReport.getInstance(getApplicationContext());


                // This existence check chooses between a full insert of every child list and the
                // update path below.
                if (!mDatabaseHelper.checkIfReportExists(mReport)){ //report data doesn't exist in database, insert into database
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

                    ((FlukeApplication) getApplication()).getAnalyticsManager().reportBasicReportSaved();
                }else{  // update data that exists in database
                    // When the stored copy's flag equals 3, nothing is written and only a toast is
                    // shown; the upload, sync and finish after this block still run.
                    if (mDatabaseHelper.getReport(mReport.reportId).dirtyFlag == 3) {
                           Toast.makeText(BasicReportActivity.this,  R.string.report_unavailable, Toast.LENGTH_SHORT).show();
                   } else {

                       // Stored measurements are read before anything is updated, so those removed
                       // from the in-memory report can be found by comparing ids.
                       List<ReportMeasurement> oldMeasurements =
                               mDatabaseHelper.retrieveReportMeasurements(mReport);

                       mReport = CurrentReport.getInstance(getApplicationContext());

                       List<String> newReportIds = new ArrayList<String>();
                       for ( ReportMeasurement meas : mReport.reportMeasurements ) {
                           newReportIds.add(meas.reportMeasId);
                       }

                       // Deletes a stored measurement whose id is no longer in the report, unless
                       // its flag is the Created ordinal. Example: stored A, B, C and current A, C
                       // means B is deleted, unless B's flag is Created.
                       for ( ReportMeasurement reportMeasurement : oldMeasurements) {
                           if (!newReportIds.contains(reportMeasurement.reportMeasId) &&
                               (reportMeasurement.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal())) {
                                   mDatabaseHelper.deleteReportMeasurent(reportMeasurement);

                           }
                       }

                       // Components are only updated on this path, never inserted, so a component
                       // missing from the database stays missing.
                       mDatabaseHelper.updateReport(mReport);
                       for (ReportComponent reportComponent : mReport.reportComponents) {
                           mDatabaseHelper.updateReportComponent(reportComponent);
                       }
                       for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                           // Measurements and text notes are checked one by one, so items added
                           // during editing are inserted while existing ones are updated.
                           if(mDatabaseHelper.checkIfReportMeasurementExists(reportMeasurement)) {
                               mDatabaseHelper.updateReportMeasurement(reportMeasurement);
                           } else {
                               mDatabaseHelper.insertReportMeasurementGroup(reportMeasurement);
                           }
                       }
                       for (TextNote textNote : mReport.textNotes) {
                           if(mDatabaseHelper.checkIfTextNoteExists(textNote)) {
                               mDatabaseHelper.updateTextNote(textNote);
                           } else {
                               mDatabaseHelper.insertTextNote(textNote);
                           }
                       }

                    }

                }

                // The cast relies on the application object being a FlukeApplication, which
                // getApplicationContext returns here.
                FlukeApplication app = (FlukeApplication)getApplicationContext();
                AWSS3Client client = app.getS3Client();
                // Uploads the image file for this report under its report id, with the last two
                // arguments passed as null.
                client.uploadFile(BasicReportActivity.this, mReport.reportId, ImageHelperUtils.getImageFile(mReport),
                        null, null);
                // Run sync
                requestSync();

                // Simply finishes, returning to whichever screen started this one.
                switchToReportsListView();

            }
        });

        // Runs on every onCreate, including recreation, and replace drops any fragment already in
        // the content area.
        BasicReportFragment fragment = new BasicReportFragment();
        addBasicReportFragment(fragment);
    }

    @Override
    protected void onResume() {
        // Refreshes the report when returning from a child screen, before the superclass resume
        // runs.
        mReport = CurrentReport.getInstance(getApplicationContext());

        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button's id is handled; other views using this listener do nothing.
            case R.id.back_button: finishActivity(); break;
        }
    }

    public void addBasicReportFragment(Fragment frag) {
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is tagged "BasicReport", and commit schedules the transaction rather than
        // applying it immediately.
        ft.replace(R.id.content, frag, "BasicReport");
        ft.commit();
    }

    @Override
    public void startMeasurementsActivity() {
        Report report = CurrentReport.getInstance(getApplicationContext());
        SmartViewDatabaseHelper.getInstance(getApplicationContext());

        // The target depends on the measurement count: one or more opens the selected measurements
        // screen, and zero opens the thermal images screen so measurements can be picked.
        if (report.reportMeasurements.size() > 0) {
            Intent intentToSelectedMeasurementsActivity = new Intent(this, SelectedMeasurementsActivity.class);
            startActivity(intentToSelectedMeasurementsActivity);
        } else {
            Intent intentToThermalImagesActivity = new Intent(this, ThermalImagesActivity.class);
            startActivity(intentToThermalImagesActivity);
        }
    }

    @Override
    public void startEditCoverPageActivity() {
        // Each of these listener methods only starts its screen, which then edits the shared
        // CurrentReport that save reads.
        Intent intentToEditCoverPageActivity = new Intent(this, EditCoverPageActivity.class);
        startActivity(intentToEditCoverPageActivity);
    }

    @Override
    public void startFormatPageLayoutActivity() {
        Intent intentToFormatPageLayoutActivity = new Intent(this, FormatPageLayoutActivity.class);
        startActivity(intentToFormatPageLayoutActivity);
    }

    @Override
    public void startPageSizeActivity() {
        Intent intentToPageSizeActivity = new Intent(this, PageSizeActivity.class);
        startActivity(intentToPageSizeActivity);
    }

    private void switchToReportsListView() {
        finish();
    }

    private void requestSync() {
        // Sync itself is carried out by the application object; this activity only requests it.
        FlukeApplication app = (FlukeApplication)getApplication();
        app.requestSync();
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so system back offers the same save or discard
        // prompt as the back button.
        finishActivity();
    }

    private void finishActivity() {
        mReport = CurrentReport.getInstance(BasicReportActivity.this);

        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);

        // A prompt appears if the report is flagged modified or has never been stored; otherwise
        // the keys are cleared and the activity finishes at once.
        if (mReport.isModified || !mDatabaseHelper.checkIfReportExists(mReport)) {
            final SmartViewDatabaseHelper databaseHelper = SmartViewDatabaseHelper.getInstance(getApplicationContext());

            // Button roles differ from the usual slots: the positive button is labelled cancel and
            // only dismisses, the negative is labelled save and writes, and the neutral is
            // labelled discard.
            new AlertDialog.Builder(this).setMessage(R.string.save_or_discard_changes_to_report).
                    setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    mReport = CurrentReport.getInstance(getApplicationContext());

                    // This save repeats the save button's insert-or-update logic. It has no
                    // image upload or analytics call, and it also clears the
                    // stored report keys before finishing.
                    if (!databaseHelper.checkIfReportExists(mReport)) { //report data doesn't exist in database, insert into database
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
                    } else if (databaseHelper.getReport(mReport.reportId).dirtyFlag == 3) {
                        Toast.makeText(BasicReportActivity.this, R.string.report_unavailable, Toast.LENGTH_SHORT).show();
                    } else { // update data that exists in database

                        // Reconciles the stored measurements against the current ids exactly as
                        // the save button does, deleting dropped ones unless their flag is
                        // Created.
                        List<ReportMeasurement> oldMeasurements =
                                databaseHelper.retrieveReportMeasurements(mReport);

                        mReport = CurrentReport.getInstance(getApplicationContext());

                        List<String> newReportIds = new ArrayList<String>();
                        for ( ReportMeasurement meas : mReport.reportMeasurements ) {
                            newReportIds.add(meas.reportMeasId);
                        }

                        for ( ReportMeasurement reportMeasurement : oldMeasurements) {
                            if (!newReportIds.contains(reportMeasurement.reportMeasId) &&
                                (reportMeasurement.dirtyFlag != NetworkManagedObject.DirtyFlag.Created.ordinal())) {
                                databaseHelper.deleteReportMeasurent(reportMeasurement);

                            }
                        }

                        databaseHelper.updateReport(mReport);
                        for (ReportComponent reportComponent : mReport.reportComponents) {
                            databaseHelper.updateReportComponent(reportComponent);
                        }
                        for (ReportMeasurement reportMeasurement : mReport.reportMeasurements) {
                            if(databaseHelper.checkIfReportMeasurementExists(reportMeasurement)) {
                                databaseHelper.updateReportMeasurement(reportMeasurement);
                            } else {
                                databaseHelper.insertReportMeasurementGroup(reportMeasurement);
                            }
                        }
                        for (TextNote textNote : mReport.textNotes) {
                            if(databaseHelper.checkIfTextNoteExists(textNote)) {
                                databaseHelper.updateTextNote(textNote);
                            } else {
                                databaseHelper.insertTextNote(textNote);
                            }
                        }
                    }

                    // Reached from all three branches, so the sync request and key removal happen
                    // even when only the toast was shown.
                    requestSync();
                    // Each key is removed in its own edit and commit, which writes synchronously
                    // before finish is called.
                    sharedPreferences.edit().remove("currentReportId").commit();
                    sharedPreferences.edit().remove("currentEditedReport").commit();
                    finish();
                }
            })
                    .setNeutralButton(getResources().getString(R.string.discard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Discard writes nothing to the database; it only clears the stored
                            // report keys and leaves.
                            sharedPreferences.edit().remove("currentReportId").commit();
                            sharedPreferences.edit().remove("currentEditedReport").commit();
                            finish();
                        }
                    }).show();

        } else {
            // Nothing to save, so the stored keys are cleared and the activity closes without a
            // prompt.
            sharedPreferences.edit().remove("currentReportId").commit();
            sharedPreferences.edit().remove("currentEditedReport").commit();
            finish();
        }
    }

}
