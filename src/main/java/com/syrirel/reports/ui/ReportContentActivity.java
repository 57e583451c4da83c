/*
 * Shows what an asset report will contain and leads on to page settings. The report comes from the
 * application, and its action button, labelled Next, copies the cover-page checkbox into the
 * report and opens ReportPageSettingsActivity. A long press in the asset list switches the action
 * bar into delete mode, where the same button asks for confirmation and removes that asset from
 * the shown list. Deleting or closing restores Next mode. When the screen was not opened from
 * asset details, an Add link reopens the asset picker for this report.
 */
package com.syrirel.reports.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetType;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Severity;
import com.syrirel.reports.database.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportContentActivity extends BroadcastReceiverActivity implements AssetAdapter.UpdateActionBarListener {

    private View mActionBar;
    private TextView mActionBarButton;
    private ImageView mBackArrow;
    private CheckBox mCoverPageCb;
    private Report mReport;
    private CustomDialogFragment mDialog;
    private ImageView mActionBarClose;
    /**
     * Assets shown in the list; a delete removes from here and the list is rebuilt from it.
     */
    private List<Asset> mAssetList = new ArrayList<Asset>();
    private List<Severity> mSeverityList;
    private List<AssetType> mAssetTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_content);

        mCoverPageCb = (CheckBox) findViewById(R.id.cover_page_checkbox);

        mReport = getFlukeApplication().getReport();
        // Must run before the checks below, because it assigns mActionBarButton.
        setUpActionBar();

        ArrayList<String> assets = getIntent().getStringArrayListExtra("extra_selected_assets");
        ArrayList<String> assetGroups = getIntent().getStringArrayListExtra("extra_selected_asset_groups");

        // With no asset IDs and no container data, the action button is disabled and gets no
        // listener. A null report also disables it.
        if (mReport == null || (mReport.assetIds.isEmpty() && mReport.containerData.isEmpty())) {
            mActionBarButton.setEnabled(false);
        } else {
            mActionBarButton.setClickable(true);
            mActionBarButton.setOnClickListener(new ActionButtonListener(null));
        }

        // getBoolean gives false when the extra is absent, so an intent without it counts as
        // coming from the list.
        boolean isFromDetails = false;
        if (getIntent().getExtras() != null) {
            isFromDetails = getIntent().getExtras().getBoolean("extra_from_asset_details");
        }

        // Add assets link only for report from list
        if (!isFromDetails && mReport != null) {
            findViewById(R.id.add_asset_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.add_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReportContentActivity.this, ReportAssetListActivity.class);
                    // ReportAssetListActivity reuses the application's report when this id matches
                    // it, so the picker adds to the same report.
                    intent.putExtra("extra_report_id", mReport.reportId);
                    startActivity(intent);
                }
            });
        }
    }

    private void setUpActionBar() {
        mActionBar = findViewById(R.id.custom_actionbar);
        // Set title
        TextView actionTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
        actionTitle.setText(R.string.asset_report);
        // Set action bar menu text hide
        View actionBarMenuText = mActionBar.findViewById(R.id.action_bar_item_menu_text);
        actionBarMenuText.setVisibility(View.GONE);
        // Set action bar menu icon hide
        View actionBarMenuIcon = mActionBar.findViewById(R.id.action_bar_item_menu_icon);
        actionBarMenuIcon.setVisibility(View.GONE);
        // Set up back arrow action bar
        mBackArrow = (ImageView) mActionBar.findViewById(R.id.action_bar_item_left);
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is the same view hidden at the top of this method; it is made visible again as the
        // action button, Next (as resetActionBar names it again).
        mActionBarButton = (TextView) mActionBar.findViewById(R.id.action_bar_item_menu_text);
        mActionBarButton.setText(R.string.asset_add_asset_action_bar_next);
        mActionBarButton.setVisibility(View.VISIBLE);
 
    }

    /**
     * Reached from the Next listener, which onCreate attaches only when mReport is non-null.
     */
    public void startAssetPageSetupActivity() {
        Intent intent = new Intent(ReportContentActivity.this, ReportPageSettingsActivity.class);
        if (mCoverPageCb.isChecked()) {
            mReport.showCover = true;
        } else {
            mReport.showCover = false;
        }
        startActivity(intent);
    }

    /**
     * A null asset means the button is in Next mode; a non-null asset means Delete mode for that
     * asset.
     */
    private class ActionButtonListener implements View.OnClickListener {
        private Asset mAsset;
        ActionButtonListener(Asset asset) {
            mAsset = asset;
        }
        @Override
        public void onClick(View v) {
            if (mAsset == null) {
                startAssetPageSetupActivity();
            } else {
                // Kept in mDialog so the delete listener can dismiss it after removing the asset.
                mDialog = new CustomDialogFragment(getString(R.string.delete_asset_title),
                        getString(R.string.delete_asset_msg), CustomDialogFragment.DialogType.DELETE, new DeleteAssetListener(mAsset));
                mDialog.show(getSupportFragmentManager(), "Delete_Asset");
            }
        }
    }

    private class DeleteAssetListener implements View.OnClickListener {
        private Asset mAsset;
        DeleteAssetListener(Asset asset) {
            mAsset = asset;
        }
        @Override
        public void onClick(View v) {
            // List.remove drops the first element equal to the asset, and the adapter is then
            // rebuilt so the list shows the change.
            mAssetList.remove(mAsset);
            showAssetList();
            mDialog.dismiss();
            // Leaves delete mode, restoring Next and the back arrow.
            resetActionBar();
        }
    }

    @Override
    public void updateActionBarOnLongPress(Asset asset) {
        // Enters delete mode: the back arrow is swapped for a close icon, and the button's text
        // and listener are replaced for the long-pressed asset.
        mBackArrow.setVisibility(View.GONE);

        mActionBarClose = (ImageView) mActionBar.findViewById(R.id.action_bar_item_close);
        mActionBarClose.setVisibility(View.VISIBLE);
        mActionBarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close leaves delete mode without removing anything.
                showAssetList();
                resetActionBar();
            }
        });

        // toUpperCase uses the default locale.
        mActionBarButton.setText(getString(R.string.delete).toUpperCase());
        mActionBarButton.setOnClickListener(new ActionButtonListener(asset));
    }

    public void showAssetList() {
        // Each call builds a new adapter over the current lists, with this activity as its
        // long-press listener.
        AssetAdapter adapter = new AssetAdapter(this, mAssetList, mSeverityList, mAssetTypeList, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.asset_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter (adapter);
    }

    /**
     * mActionBarClose is assigned only in updateActionBarOnLongPress, so this must run only after
     * a long press; both callers are reached from delete mode.
     */
    private void resetActionBar() {
        // Reset action bar
        mActionBarClose.setVisibility(View.GONE);
        mActionBarButton.setText(R.string.asset_add_asset_action_bar_next);
        mActionBarButton.setOnClickListener(new ActionButtonListener(null));
        mBackArrow.setVisibility(View.VISIBLE);
    }
}
