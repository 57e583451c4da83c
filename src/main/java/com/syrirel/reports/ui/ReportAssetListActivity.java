/*
 * Opens the asset picker for an asset report, first making sure the application holds the report
 * being built. A report already on the application is reused unless "extra_report_id" names a
 * different one. Otherwise the report is loaded from the database for editing, or a new asset
 * report is created when no id is given, and either is stored back on the application. The picker
 * is an AssetFragment told it is building an asset report, and container-list responses from the
 * broadcast base class are forwarded to it.
 */
package com.syrirel.reports.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.asset.ui.AssetFragment;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;

public class ReportAssetListActivity extends BroadcastReceiverActivity {

    private Report mReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String editReportId = getIntent().getStringExtra("extra_report_id");

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
        mReport = getFlukeApplication().getReport();
        // Example: the application holds report A and the extra names B, so A is dropped and B is
        // loaded; with no extra, A is reused as it is.
        if (editReportId != null && mReport != null && !mReport.reportId.equals(editReportId)) {
            mReport = null;
        }

        if (mReport == null) {
            if (editReportId != null) {
                // On any failure here the screen is closed and nothing is stored.
                try {
                    mReport = Report.getFromDatabase(db, editReportId);
                    // The editing user becomes modifiedBy, and the detail options are tied to the
                    // loaded report's id.
                    mReport.modifiedBy = getFlukeApplication().getFirstUserId();
                    mReport.reportDetailOptions.reportId = mReport.reportId;
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
            } else {
                // A new report starts as an asset report, with the first user as both creator and
                // modifier.
                mReport = Report.newReport(getFlukeApplication().getFirstOrganizationId(), null);
                mReport.reportTypeId = Report.ReportType.AssetReportId.getValue();
                mReport.createdBy = getFlukeApplication().getFirstUserId();
                mReport.modifiedBy = getFlukeApplication().getFirstUserId();
                mReport.reportDetailOptions.reportId = mReport.reportId;
            }

            // Stored on the application so later screens, such as ReportContentActivity, read the
            // same object through getReport.
            getFlukeApplication().setReport(mReport);
        }


        // Comes after the early finish() path, so a failed load never inflates the layout; it
        // still precedes setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_asset_group_list);

        setUpActionBar();
        switchToAssetFragment();
    }

    private void setUpActionBar() {
        View customActionbar = findViewById(R.id.custom_actionbar);
        // Set title
        TextView actionBarTitle = (TextView) customActionbar.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(R.string.assets);
        // Hide action bar menu text
        View actionBarMenuText = customActionbar.findViewById(R.id.action_bar_item_menu_text);
        actionBarMenuText.setVisibility(View.GONE);
        // Hide action bar menu icon
        View actionBarMenuIcon = customActionbar.findViewById(R.id.action_bar_item_menu_icon);
        actionBarMenuIcon.setVisibility(View.GONE);
        // Set up back arrow action bar
        ImageView backArrow = (ImageView) customActionbar.findViewById(R.id.action_bar_item_left);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void switchToAssetFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment assetFragment = new AssetFragment();
        Bundle bundle = new Bundle();
        // Tells the fragment it is picking assets for a report.
        bundle.putBoolean("extra_create_asset_report", true);
        assetFragment.setArguments(bundle);
        // replace removes whatever fragment the frame holds, so the frame ends with this one
        // AssetFragment.
        transaction.replace(R.id.container_list_frame, assetFragment);
        transaction.commit();
    }

    @Override
    public void updateUI(APIResponse response) {
        // Other response types are ignored; the fragment found in the frame is the AssetFragment
        // placed by switchToAssetFragment.
        if (response instanceof ContainerListAPIResponse ) {
            AssetFragment fragment =
                    (AssetFragment)getSupportFragmentManager().findFragmentById(R.id.container_list_frame);
            fragment.updateUI(response);
        }
    }
}
