/*
 * Lets the user set up the report held by the application through two tabs, a cover page and asset
 * options, and then saves it. onCreate takes the shared report from the application and initUI
 * picks the first fragment: the cover page when the report asks for a cover, otherwise the asset
 * options. The action-bar label moves from the cover page to the asset options, or saves the
 * report through a background task that either creates or updates it. When that task reports back
 * through mHandler, the report image is uploaded, the application's report is cleared and the
 * reports screen is reopened.
 */
package com.syrirel.reports.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.reports.database.Report;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.ImageHelperUtils;
import com.syrirel.util.ViewUtils;

import java.io.File;

public class ReportPageSettingsActivity extends BroadcastReceiverActivity
{
    /**
     * Bottom bars under the two tabs; the switch methods colour the active tab's bar with one
     * colour and the other tab's bar with a second.
     */
    private View mTab1HighLighter;
    private View mTab2Highlighter;

    private TextView mActionBarTitle;
    private TextView mActionLabel;

    /**
     * Holds only the most recent transaction; each switch method begins and commits a new one.
     */
    private FragmentTransaction mFragmentTransaction;

    /**
     * The same report object the application holds, so edits made by the fragments through
     * getReport are seen when it is saved.
     */
    private Report mReport;
    private ProgressDialog mProgressDialog;
    private FlukeApplication mFlukeApp;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_asset_report_page_setting);
        this.mFlukeApp = getFlukeApplication();

        // Must run before initUI, which reads the report's cover flag to decide which tab is
        // enabled and shown first.
        this.mReport = this.mFlukeApp.getReport();
        initUI();
    }

    /**
     * Shared by the back arrow and both tabs, routing on the clicked view's id; ids not listed
     * here are ignored.
     */
    private class TabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.action_bar_item_left:
                    ReportPageSettingsActivity.this.finish();
                    break;

                case R.id.layout_tab1:
                    switchToCoverpageFragment();
                    break;

                case R.id.layout_tab2:
                    switchToAssetReportOptionsFragment();
                    break;
            }
        }
    }

    private void initUI()
    {
        TabClickListener tabClickListener = new TabClickListener();
        initActionBar(tabClickListener);
        View tabsLayout = findViewById(R.id.tabs_layout);

        View tab1Layout = tabsLayout.findViewById(R.id.layout_tab1);
        // The cover tab responds only when a report exists and asks for a cover; otherwise it is
        // disabled and never gets this listener.
        if (this.mReport != null && this.mReport.showCover)
        {
            tab1Layout.setOnClickListener(tabClickListener);
        }
        else
        {
            tab1Layout.setEnabled(false);
            tab1Layout.setClickable(false);
        }
        this.mTab1HighLighter = tab1Layout.findViewById(R.id.tab1_bottom_bar);
        TextView tab1Text = (TextView) tab1Layout.findViewById(R.id.tab1_text);
        tab1Text.setText(R.string.cover_page);

        View tab2Layout = tabsLayout.findViewById(R.id.layout_tab2);
        TextView tab2Text = (TextView) tab2Layout.findViewById(R.id.tab2_text);
        tab2Text.setText(R.string.asset);
        tab2Layout.setOnClickListener(tabClickListener);
        this.mTab2Highlighter = tab2Layout.findViewById(R.id.tab2_bottom_bar);

        // Same condition as for the tab, so the first fragment shown always matches a tab that can
        // be used.
        if (this.mReport != null && this.mReport.showCover)
        {
            switchToCoverpageFragment();
            this.mReport.showCover = true;
        }
        else
        {
            switchToAssetReportOptionsFragment();
        }
        // Back from a header or footer choice: the asset's options show what it chose, with Save again.
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
        {
            // Only the header and footer fragment is put on the back stack, so the count reaches
            // zero when that fragment is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            {
                switchToAssetReportOptionsFragment();
            }
        });
    }

    private void initActionBar(View.OnClickListener tabClickListener)
    {
        ImageView imgBack = (ImageView) findViewById(R.id.action_bar_item_left);
        imgBack.setOnClickListener(tabClickListener);

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        this.mActionBarTitle = (TextView) findViewById(R.id.action_bar_title_center);
        this.mActionBarTitle.setVisibility(View.VISIBLE);
        this.mActionLabel = (TextView) findViewById(R.id.action_bar_item_menu_text);
        this.mActionLabel.setVisibility(View.VISIBLE);
        // The label's action depends on the fragment currently in the container: on the cover page
        // it acts as Next, otherwise it saves.
        this.mActionLabel.setOnClickListener(v ->
        {
            // With the header and footer fragment added on top, this returns that fragment rather
            // than the asset options underneath.
            Fragment reportSettingFragment = getSupportFragmentManager().findFragmentById(R.id.report_setting_fragment_layout);
            if (reportSettingFragment instanceof CoverPageFragment)
            {
                switchToAssetReportOptionsFragment();
            }
            else
            {
                if (reportSettingFragment instanceof ReportPageSettingFragment)
                {
                    // The header or footer chosen there is written into the report before it is saved.
                    ((ReportPageSettingFragment) reportSettingFragment).setHeaderAndFooterSettings();
                }
                // Whether the report already has a database row decides between the update task
                // and the create task.
                if (mReport.existsInDatabase(FlukeDatabaseHelper.getInstance(ReportPageSettingsActivity.this).openDatabase()))
                {
                    // The spinner appears only when saving from the asset options; saving from the
                    // header and footer screen relies on the task's own dialog settings.
                    if (reportSettingFragment instanceof AssetReportOptionsFragment)
                    {
                        this.mProgressDialog = ProgressDialog.show(ReportPageSettingsActivity.this, "", getString(R.string.please_wait), true);
                    }
                    // Cleared only on the update path; a new report is saved with this field as it
                    // is.
                    this.mReport.pdfDataFile = null;
                    // task type 1: update the existing report
                    new ManagedObjectAsyncTask<Report>(ReportPageSettingsActivity.this, this.mHandler, this.mReport, "dialog", R.string.please_wait, 1).execute();
                }
                else
                {
                    if (reportSettingFragment instanceof AssetReportOptionsFragment)
                    {
                        this.mProgressDialog = ProgressDialog.show(ReportPageSettingsActivity.this, "", getString(R.string.please_wait), true);
                    }
                    // task type 0: create a new report
                    new ManagedObjectAsyncTask<Report>(ReportPageSettingsActivity.this, this.mHandler, this.mReport, "dialog", R.string.please_wait, 0).execute();
                }
            }

        });
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Dismissed here so a dialog shown for a save does not stay attached to a window that is
        // going away.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing())
        {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * Passed to both save tasks; any message it receives, whatever its content, runs the upload
     * and navigation below.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            uploadToAWS(ImageHelperUtils.getImageFile(ReportPageSettingsActivity.this.mReport), ReportPageSettingsActivity.this.mReport.reportId);
            // Clearing the application's report ends this editing session, so the next screen does
            // not pick up the saved report.
            getFlukeApplication().setReport(null);
            Intent intent = new Intent(getContext(), FragmentSwitcherActivity.class);
            intent.putExtra("fragment", "reports");
            // CLEAR_TOP brings back an existing reports screen and removes the activities above
            // it, this one included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    };

    /**
     * Uses replace without the back stack, so switching tabs never builds up history.
     */
    private void switchToCoverpageFragment()
    {
        this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        this.mTab1HighLighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        this.mTab2Highlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        this.mActionBarTitle.setText(R.string.cover_page);
        // On the cover page the label reads Next; clicking it moves to the asset options instead
        // of saving.
        this.mActionLabel.setText(R.string.asset_add_asset_action_bar_next);
        this.mFragmentTransaction.replace(R.id.report_setting_fragment_layout, new CoverPageFragment());
        this.mFragmentTransaction.commit();
    }

    private void switchToAssetReportOptionsFragment()
    {
        this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides the keyboard that a cover-page text field may have left open.
        ViewUtils.hideKeyboard(this);
        this.mTab2Highlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        this.mTab1HighLighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        this.mActionBarTitle.setText(R.string.asset);
        // Here the label reads Save, which sends a click to the save branch of the label listener.
        this.mActionLabel.setText(R.string.save_caps);
        this.mFragmentTransaction.replace(R.id.report_setting_fragment_layout, new AssetReportOptionsFragment());
        this.mFragmentTransaction.commit();
    }

    /**
     * Adds the header and footer screen over the asset options and puts it on the back stack, so
     * Back removes it and the back-stack listener rebuilds the asset options. The header string
     * travels in the fragment's arguments.
     */
    public void switchToPageSettingFragment(String header)
    {
        // The label reads Next, but a click while this fragment is on top writes its header and
        // footer into the report and then saves.
        this.mActionLabel.setText(R.string.asset_add_asset_action_bar_next);
        this.mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ReportPageSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_report_page_settings_header", header);
        fragment.setArguments(bundle);
        this.mFragmentTransaction.add(R.id.report_setting_fragment_layout, fragment);
        this.mFragmentTransaction.addToBackStack(null);
        this.mFragmentTransaction.commit();
    }

    public Report getReport()
    {
        return this.mReport;
    }

    /**
     * Method uploads the report file to AWS.
     *
     * @param reportFile report file.
     * @param reportId   report id.
     */
    private void uploadToAWS(File reportFile, String reportId)
    {
        // Uploads through the application's S3 client with the report id as key; the last argument
        // names the action used for upload errors.
        this.mFlukeApp.getS3Client().uploadFile(this, reportId, reportFile,
                null, UploadFiles.ACTION_UPLOAD_ERROR);
    }
}
