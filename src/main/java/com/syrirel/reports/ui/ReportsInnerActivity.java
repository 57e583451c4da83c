/*
 * Hosts the report template chooser. On creation it can clear the application's current report,
 * then builds a ReportTemplateChooserFragment carrying the intent's not-asset-report flag and
 * places it in the content container. The chooser calls back through the listener methods to open
 * the thermal-image or basic report activity, passing whether measurements load by report id. This
 * activity then finishes, so it is not left beneath the report.
 */
package com.syrirel.reports.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;

public class ReportsInnerActivity extends BroadcastReceiverActivity implements ReportTemplateChooserFragment.ReportTemplateChooserFragmentListener
{
    public static String EXTRA_CREATE_REPORT = "extra_create_report";
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When EXTRA_CREATE_REPORT is true, the current report is cleared first. The flag defaults
        // to false, so callers that omit it keep the existing report.
        if(getIntent().getBooleanExtra(EXTRA_CREATE_REPORT, false))
        {
            getFlukeApplication().setReport(null);
        }
        // Must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reports_inner);

        boolean notAssetReport = getIntent().getBooleanExtra("extra_not_asset_report", false);
        ReportTemplateChooserFragment fragment = new ReportTemplateChooserFragment();
        // Tell the fragment whether the report is not tied to an asset
        Bundle args = new Bundle();
        args.putBoolean("extra_not_asset_report", notAssetReport);
        fragment.setArguments(args);
        addReportTemplateChooserFragment(fragment);
    }


    /**
     * Places the given template chooser fragment in the content container.
     * @param fragment
     */
    public void addReportTemplateChooserFragment(Fragment fragment)
    {
        FragmentManager mFM = getFragmentManager();
        FragmentTransaction mFT = mFM.beginTransaction();
        // Uses the platform fragment manager, not the support one. replace leaves a single chooser
        // in R.id.content even if this is called again.
        mFT.replace(R.id.content, fragment, TAG);
        mFT.commit();
    }

    @Override
    public void startThermalImageReportActivity(boolean isReportIds)
    {
        Intent intent = new Intent(ReportsInnerActivity.this, ThermalImageReportActivity.class);
        intent.putExtra("Load Report Measurements By Report ID", isReportIds);
        startActivity(intent);
        // Finishing here means Back from the report skips the chooser.
        finish();

    }

    @Override
    public void startBasicReportActivity(boolean isReportIds)
    {
        Intent intent = new Intent(ReportsInnerActivity.this, BasicReportActivity.class);
        intent.putExtra("Load Report Measurements By Report ID", isReportIds);
        startActivity(intent);
        finish();
    }

}
