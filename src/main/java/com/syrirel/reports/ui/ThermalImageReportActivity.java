/*
 * Hosts the thermal image report settings screen. It puts a ThermalImageReportFragment into
 * R.id.content under a fixed tag, and the fragment's navigation requests come back here as
 * listener calls that start the matching screens. The save button is enabled only while the report
 * from CurrentReport has measurements. That state is checked again in onResume and onPostResume.
 * Selected counts reported through updateMeasurementsSelectedCount are passed to the fragment,
 * which is found again by its tag.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.alarm.ui.EditCoverPageActivity;
import com.syrirel.alarm.ui.EditReportSummaryActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectedMeasurementsActivity;
import com.syrirel.fluketools.ui.activity.ThermalImagesActivity;
import com.syrirel.util.CurrentReport;

public class ThermalImageReportActivity extends ReportCommonActivity implements View.OnClickListener,ThermalImageReportFragment.ThermalImageReportFragmentListener {
    /**
     * addThermalImageReportFragment adds the fragment under this tag and
     * updateMeasurementsSelectedCount looks it up by the same value, so the two must stay in step.
     */
    private static final String THERMAL_FRAGMENT_TAG = "Thermal Fragment";
    private TextView mSaveTV;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermal_image_report);
        findViewById(R.id.back_button).setOnClickListener(this);
        mSaveTV = (TextView) findViewById(R.id.btn_save);
        buttonStateUpdate();
        mSaveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is fetched again at click time, so loadMeasurementData sees the
                // report as CurrentReport returns it now, not the copy fetched at the last resume.
                mReport = CurrentReport.getInstance(getApplicationContext());
                loadMeasurementData();
            }
        });
        mSaveTV.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf"));
        addThermalImageReportFragment(new ThermalImageReportFragment());

    }

    @Override
    protected void onResume() {
        // The report is refetched on every resume so the button reflects changes made in the
        // screens started from here.
        mReport = CurrentReport.getInstance(getApplicationContext());
        buttonStateUpdate();
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Fragments have resumed by now and may have dropped measurements, so check again.
        mReport = CurrentReport.getInstance(getApplicationContext());
        buttonStateUpdate();
    }

    /**
     * Needs mReport to be set first. An empty measurement list dims save to 60% opacity and
     * disables it, and a non-empty list restores full opacity.
     */
    private void buttonStateUpdate(){
        if(mReport.reportMeasurements.isEmpty()){
            mSaveTV.setAlpha(0.6f);
            mSaveTV.setEnabled(false);
        }
        else{
            mSaveTV.setAlpha(1);
            mSaveTV.setEnabled(true);
        }
    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_button:
                finishActivity();
                break;
        }
    }

    public void addThermalImageReportFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever R.id.content already holds, so at most one fragment is found
        // under the tag.
        transaction.replace(R.id.content, fragment, THERMAL_FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void startThermalImagesActivity() {
        mReport = CurrentReport.getInstance(getApplicationContext());

        // If measurements are already chosen, the user goes to the selected list; with none, the
        // user goes straight to picking thermal images.
        if( !mReport.reportMeasurements.isEmpty()){
            startActivity(new Intent(this, SelectedMeasurementsActivity.class));
        }
        else{
            startActivity(new Intent(this, ThermalImagesActivity.class));
        }
    }

    @Override
    public void startEditCoverPageActivity() {
        startActivity(new Intent(this, EditCoverPageActivity.class));
    }

    @Override
    public void startFormatPageLayoutActivity() {
        startActivity(new Intent(this, FormatPageLayoutActivity.class));
    }

    @Override
    public void startEditReportSummaryActivity() {
        startActivity(new Intent(this, EditReportSummaryActivity.class));
    }

    @Override
    public void startPageSizeActivity() {
        startActivity(new Intent(this, PageSizeActivity.class));
    }

    public RelativeLayout getFakeActionBar() {
        return (RelativeLayout) findViewById(R.id.fake_action_bar);
    }

    @Override
    protected void updateMeasurementsSelectedCount(int size) {
        FragmentManager manager = getFragmentManager();
        Fragment fragment = manager.findFragmentByTag(THERMAL_FRAGMENT_TAG);
        // If no fragment is attached under the tag, the lookup returns null and the count is
        // dropped.
        if (fragment != null && fragment instanceof ThermalImageReportFragment) {
            ((ThermalImageReportFragment) fragment).updateMeasurementsSelectedCount(size);
        }
    }
}
