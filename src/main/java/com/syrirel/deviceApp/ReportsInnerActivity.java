/*
 * Routes the user into report editing. When the "reportPrefs" preferences hold a currentReportId,
 * the stored report is reloaded, marked unmodified and saved back, and the screen hands off to the
 * thermal-image or basic report activity by report type. In every case onCreate then places the
 * template chooser fragment in the content container. The chooser reaches the same two start
 * methods through the listener interface implemented here.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.syrirel.database.Report;
import com.syrirel.deviceApp.fragments.ReportTemplateChooserFragment;
import com.syrirel.util.CurrentReport;

public class ReportsInnerActivity extends Activity implements View.OnClickListener,
        ReportTemplateChooserFragment.ReportTemplateChooserFragmentListener {

    /**
     * Simple class name, used as the tag under which the chooser fragment is added.
     */
    private final String TAG = getClass().getSimpleName();
    private SharedPreferences mPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reports_inner);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // Preferences come from the application context under a fixed name, so every screen
        // reading "reportPrefs" sees the same currentReportId.
        mPreferences = getPrefs(this);
        String id = mPreferences.getString("currentReportId", null);
        if (id != null) {
            Report report = CurrentReport.getInstance(this);
            // Only a type id equal to ThermalId goes to the thermal screen, and any other type
            // goes to the basic one. Both branches clear isModified and persist the report before
            // leaving, so the reopened report starts unmodified.
            final boolean isThermal = report.reportTypeId.equals(Report.ReportType.ThermalId.getValue());
            if (isThermal) {
                report.isModified = false;
                CurrentReport.saveInstance(this, report);
                startThermalImageReportActivity();
            }
            else {
                report.isModified = false;
                CurrentReport.saveInstance(this, report);
                startBasicReportActivity();
            }
        }

        ReportTemplateChooserFragment fragment = new ReportTemplateChooserFragment();
        addReportTemplateChooserFragment(fragment);
    }


    @Override
    public void onClick(View v) {
        switch ( v.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    public void addReportTemplateChooserFragment(Fragment frag) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment is in R.id.content, so repeated calls leave only the
        // newest one.
        ft.replace(R.id.content, frag, TAG);
        ft.commit();
    }


    @Override
    public void startThermalImageReportActivity() {
        Intent intentThermalReportsActivity = new Intent(this, ThermalImageReportActivity.class);
        // Finishing before the start call means this screen is not left beneath the report screen,
        // so pressing back there does not return here.
        finish();
        startActivity(intentThermalReportsActivity);
    }

    @Override
    public void startBasicReportActivity() {
        Intent intentBasicReportActivity = new Intent(this, BasicReportActivity.class);
        finish();
        startActivity(intentBasicReportActivity);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("reportPrefs", Context.MODE_PRIVATE);
    }
}
