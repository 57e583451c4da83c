/*
 * Shows one asset in three tabs (info, status, analysis), each a fresh fragment placed in the same
 * container with the current root asset as its "asset" argument. Tapping the action-bar title
 * swaps the tab content for a breadcrumb list of parent containers. While the status tab is shown,
 * the title instead opens a tree of sub-assets, and picking one reloads the status fragment for
 * that sub-asset. A popup menu offers editing, a two-step delete and report actions, and edit
 * results come back through onActivityResult into mRootAsset. The root asset survives recreation,
 * and the caller gets back either an edit flag or a count taken from the tapped breadcrumb.
 */
package com.syrirel.asset.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetAPIResponse;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fluketools.database.MeasurementGroupListAPIResponse;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.integration.assetreg.AssetLocationSearchQuery;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.ui.ReportContentActivity;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.views.treeview.AndroidTreeView;
import com.syrirel.views.treeview.IconTreeItemHolder;
import com.syrirel.views.treeview.TreeNode;

import java.util.ArrayList;

public class AssetDetailsActivity extends BaseGraphActivity implements View.OnClickListener, OnTreeViewItemSelected, AssetInfoFragment.OnComponentAddedListener {

    /**
     * Key used both for the incoming intent extra and for the saved-instance-state entry that
     * holds mRootAsset.
     */
    public static final String EXTRA_ASSET = "asset";
    /**
     * Set to true in every result sent by sendActivityResult.
     */
    public static final String EXTRA_IS_ASSET_DETAILS = "asset_detail";
    public static final String INTENT_FINISH_ACTIVITY = "INTENT_FINISH_ACTIVITY";
    public static final String EXTRA_ASSET_TOOL_SETTINGS = "toolSettings";

    /**
     * Holds whichever delete-confirmation dialog is current; the first is dismissed through it
     * before the second replaces it.
     */
    private CustomDialogFragment customDialogFragment;

    /**
     * Starts as the intent's asset and is replaced only by a tree selection in onItemClick; after
     * onCreate, only refreshAssetStatusFragment reads it.
     */
    private Asset mAsset;
    /**
     * Asset used by the tabs, the menu actions, the tree and the saved state; replaced by an edit
     * result or by onComponentAdded.
     */
    private Asset mRootAsset;

    private TextView mInfoTabText;
    private TextView mStatusTabText;
    private TextView mAnalysisTabText;

    private View mInfoTabHighlighter;
    private View mStatusTabHighlighter;
    private View mAnalysisTabHighlighter;


    private ListView mAssetPathList;
    /**
     * Breadcrumb labels; the last entry is this screen's own container, which the click handler
     * counts on when working out how far back to go.
     */
    private ArrayList<String> mPathList = null;
    /**
     * Tree view currently attached to testPoint_list_parent, kept so onItemClick can remove it.
     */
    private View mTreeRootView;


    /**
     * Taken from the edit screen's result and passed back to the caller; stays false until an edit
     * result arrives.
     */
    private boolean mIsEdited;


    /**
     * Handles the popup menu items and returns true for every item, unknown ids included, so the
     * click always counts as consumed.
     */
    PopupMenu.OnMenuItemClickListener mPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.edit_asset_info:
                    Intent intent = new Intent(AssetDetailsActivity.this, EditAssetInfoActivity.class);
                    // Sent under "extra_asset", the same key onActivityResult reads the edited
                    // asset back from under the EDIT_ASSET request code.
                    intent.putExtra("extra_asset", mRootAsset);
                    AssetDetailsActivity.this.startActivityForResult(intent, Constants.RequestCodes.EDIT_ASSET);
                    break;
                case R.id.delete_asset:
                    String message = getString(R.string.delete_asset_dialog_first_message);
                    String title = getString(R.string.delete_asset);
                    String buttonText = getString(R.string.delete).toUpperCase();
                    // First of two confirmations; confirming runs deleteAssetListener1, which
                    // shows the second.
                    customDialogFragment = new CustomDialogFragment(title, message,
                            buttonText, CustomDialogFragment.DialogType.DELETE, deleteAssetListener1, null);
                    customDialogFragment.show(getSupportFragmentManager(), "delete_asset1");
                    break;
                case R.id.create_asset_report:
                    // The report is built in memory and stored on the application object; the
                    // intent itself carries only the flag saying it came from asset details.
                    Report newReport = Report.newReport(getFlukeApplication().getFirstOrganizationId(), null);
                    newReport.reportTypeId = Report.ReportType.AssetReportId.getValue();
                    newReport.createdBy = getFlukeApplication().getFirstUserId();
                    newReport.modifiedBy = getFlukeApplication().getFirstUserId();
                    // The options take the report's own id so they belong to the new report.
                    newReport.reportDetailOptions.reportId = newReport.reportId;
                    newReport.assetIds.add(mRootAsset.assetId);
                    getFlukeApplication().setReport(newReport);

                    intent = new Intent(getContext(), ReportContentActivity.class);
                    intent.putExtra("extra_from_asset_details", true);
                    startActivity(intent);
                    break;
                case R.id.add_asset_to_report:
                    intent = new Intent(getContext(), FragmentSwitcherActivity.class);
                    intent.putExtra("fragment", "reports");
                    intent.putExtra("current_asset", mRootAsset);
                    intent.putExtra("extra_add_asset_to_report", true);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Second step of deletion: closes the first dialog if it is still attached, then asks again
     * with a message naming the asset (an empty name when adminDesc is null); confirming runs
     * deleteAssetListener2.
     */
    private View.OnClickListener deleteAssetListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (customDialogFragment != null && customDialogFragment.isAdded())
                customDialogFragment.dismiss();
            String message = String.format(getString(R.string.delete_asset_dialog_second_message), mRootAsset.adminDesc != null ? mRootAsset.adminDesc : "");
            String title = getString(R.string.delete_asset);
            String buttonText = getString(R.string.delete).toUpperCase();
            customDialogFragment = new CustomDialogFragment(title, message,
                    buttonText, CustomDialogFragment.DialogType.INFO_UNDONE, deleteAssetListener2, null);
            customDialogFragment.show(getSupportFragmentManager(), "delete_asset2");
        }

    };

    private View.OnClickListener deleteAssetListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starts the background task on the root asset and finishes at once without waiting
            // for it; no result is set on this path, unlike the back actions, which call
            // sendActivityResult.
            ManagedObjectAsyncTask task = new ManagedObjectAsyncTask<>(AssetDetailsActivity.this, null, mRootAsset, "dialog", R.string.please_wait, 2);
            task.execute();
            finish();
        }

    };


    /**
     * Lets other code store a tool config on this activity; get155XToolConfig hands back the same
     * reference.
     */
    public void set155XToolConfig(ToolConfig toolConfig) {
        m155XToolConfig = toolConfig;
    }

    public ToolConfig get155XToolConfig() {
        return m155XToolConfig;
    }

    /**
     * Kept only in memory; onSaveInstanceState does not save it, so it is null again after
     * recreation until set.
     */
    private ToolConfig m155XToolConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mAsset always comes from the intent, while mRootAsset prefers the saved copy so an
        // earlier edit survives a configuration change.
        mAsset = getIntent().getParcelableExtra(EXTRA_ASSET);
        mRootAsset = mAsset;
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ASSET))
            mRootAsset = savedInstanceState.getParcelable(EXTRA_ASSET);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_details);

        // initViews must run before selectInfoTab, which colours the tab views that initViews
        // looks up.
        initViews();
        // Every creation opens the info tab; updateClickState is not called here, so all three
        // tabs start clickable.
        selectInfoTab();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mRootAsset is saved; a sub-asset chosen in the tree (mAsset) is not restored.
        outState.putParcelable(EXTRA_ASSET, mRootAsset);
    }

    /**
     * Looks up the tab views into fields and wires tab, back and menu clicks; these fields must be
     * set before any select*Tab call.
     */
    private void initViews() {
        populateActionbar(mRootAsset);

        populateAssetPathList();

        View assetTabs = findViewById(R.id.asset_tabs);
        View customActionBar = findViewById(R.id.custom_actionbar);
        ImageView leftIcon = (ImageView) customActionBar.findViewById(R.id.action_bar_item_left);

        RelativeLayout infoTab = (RelativeLayout) assetTabs.findViewById(R.id.info_tab_layout);
        RelativeLayout statusTab = (RelativeLayout) assetTabs.findViewById(R.id.status_tab_layout);
        RelativeLayout analysisTab = (RelativeLayout) assetTabs.findViewById(R.id.analysis_tab_layout);

        mInfoTabText = (TextView) assetTabs.findViewById(R.id.info_tab_text);
        mStatusTabText = (TextView) assetTabs.findViewById(R.id.status_tab_text);
        mAnalysisTabText = (TextView) assetTabs.findViewById(R.id.analysis_tab_text);

        mInfoTabHighlighter = (View) assetTabs.findViewById(R.id.info_tab_bottom_bar);
        mStatusTabHighlighter = (View) assetTabs.findViewById(R.id.status_tab_bottom_bar);
        mAnalysisTabHighlighter = (View) assetTabs.findViewById(R.id.analysis_tab_bottom_bar);

        infoTab.setOnClickListener(mTabClickListener);
        statusTab.setOnClickListener(mTabClickListener);
        analysisTab.setOnClickListener(mTabClickListener);

        leftIcon.setImageResource(R.drawable.back_white);
        leftIcon.setOnClickListener(this);

        View menuTitle = (View) customActionBar.findViewById(R.id.action_bar_item_menu_text);
        menuTitle.setVisibility(View.GONE);

        ImageView menuIcon = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        menuIcon.setVisibility(View.VISIBLE);
        // Read-only accounts see a dimmed menu icon with no listener, so the popup menu cannot
        // open.
        if (getFlukeApplication().isReadOnlyAccount()) {
            menuIcon.setAlpha(0.5f);
        } else {
            menuIcon.setOnClickListener(this);
        }
    }

    /**
     * Builds the breadcrumb list from the caller's path plus the current container name; with no
     * path the list holds only the asset-group label.
     */
    private void populateAssetPathList() {
        mAssetPathList = (ListView) findViewById(R.id.asset_path_list);

        mPathList = getIntent().getStringArrayListExtra("previous_container_path");
        if (mPathList == null) {
            mPathList = new ArrayList<>();
            mPathList.add(getString(R.string.asset_group_small));
        } else {
            mPathList.add(getIntent().getStringExtra("current_container_name"));
        }

        mAssetPathList.setAdapter(new AssetHyperLinkAdapter(mPathList, AssetDetailsActivity.this));
        mAssetPathList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // number of path levels between the selected entry and this screen
                int backBy = mPathList.size() - position;

                // Position runs from 0 to size-1, so backBy runs from size down to 1. With path
                // ["A","B"] plus current "C", tapping "A" gives backBy 3 and sends 2, and tapping
                // "C" gives backBy 1 and sends 0.
                if (backBy > 0) {
                    Intent intent = new Intent();
                    // this activity finishes itself, so the callers close one less
                    intent.putExtra("numberOfActiviesToKill", backBy - 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the asset name in the centred, clickable title with the open arrow and hides the plain
     * title; a null asset leaves both texts unchanged.
     */
    private void populateActionbar(Asset asset) {
        TextView title = (TextView) findViewById(R.id.action_bar_title_center);
        if (asset != null) {
            title.setText(asset.adminDesc);
        }

        title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open), null);
        title.setVisibility(View.VISIBLE);
        title.setOnClickListener(this);

        title = (TextView) findViewById(R.id.action_bar_title);
        if (asset != null) {
            title.setText(asset.adminDesc);
        }
        title.setVisibility(View.GONE);
    }

    /**
     * Builds the popup anchored on the menu icon; the feature toggle decides whether the report
     * menu or the plain info menu is inflated.
     */
    private void showPopupMenu() {
        ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(context, findViewById(R.id.action_bar_item_menu_icon));
        if (FeatureToggleManager.getInstance(this).isAssetReportEnabled())
            popup.getMenuInflater().inflate(R.menu.menu_asset_report, popup.getMenu());
        else
            popup.getMenuInflater().inflate(R.menu.menu_asset_info, popup.getMenu());

        popup.setOnMenuItemClickListener(mPopupMenuClickListener);
        // Skips showing while the activity is going away, since the popup needs a live window.
        if (!(isFinishing() || isDestroyed())) {
            popup.show();
        }
    }

    /**
     * Makes the chosen tab unclickable so tapping it again does not rebuild its fragment; the
     * other two stay clickable.
     */
    private void updateClickState(boolean isInfoTabClickable, boolean isStatusTabClickable,
                                  boolean isAnalysisTabClickable) {
        findViewById(R.id.info_tab_layout).setClickable(isInfoTabClickable);
        findViewById(R.id.status_tab_layout).setClickable(isStatusTabClickable);
        findViewById(R.id.analysis_tab_layout).setClickable(isAnalysisTabClickable);
    }

    /**
     * Each select*Tab method highlights its own tab and greys the others. It then replaces the
     * container with a new fragment built from mRootAsset, so any state of the earlier fragment is
     * discarded.
     */
    private void selectInfoTab() {
        mInfoTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        mInfoTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
        mStatusTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mStatusTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
        mAnalysisTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mAnalysisTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));

        AssetInfoFragment fragment = new AssetInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("asset", mRootAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);

        // Resets the title to the root asset, undoing a sub-asset name left by
        // refreshAssetStatusFragment.
        populateActionbar(mRootAsset);
    }

    private void selectStatusTab() {
        mInfoTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mInfoTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
        mStatusTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        mStatusTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
        mAnalysisTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mAnalysisTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));

        AssetStatusFragment fragment = new AssetStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("asset", mRootAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);

        populateActionbar(mRootAsset);
    }

    private void selectAnalysisTab() {
        mInfoTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mInfoTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
        mStatusTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.power_logger_divider));
        mStatusTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.small_label_text_color));
        mAnalysisTabHighlighter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        mAnalysisTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));

        // Analytics are recorded on every selection of the analysis tab, before its fragment is
        // created.
        AnalyticsUtils.initAssetAnalytics(mRootAsset, "Asset Analysis", null, FlukeDatabaseHelper.getInstance(this).openDatabase());


        AssetAnalysisFragment fragment = new AssetAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("asset", mRootAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);

        populateActionbar(mRootAsset);
    }

    /**
     * commit() is queued rather than run at once, so findFragmentById may still return the old
     * fragment until the transaction runs; commit() also throws if called after the state is
     * saved.
     */
    private void deReplaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.asset_details_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Maps each tab layout to its select method, then disables clicks on the tab just chosen.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.info_tab_layout:
                    selectInfoTab();
                    updateClickState(false, true, true);
                    break;
                case R.id.status_tab_layout:
                    selectStatusTab();
                    updateClickState(true, false, true);
                    break;
                case R.id.analysis_tab_layout:
                    selectAnalysisTab();
                    updateClickState(true, true, false);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a plain cancel, is ignored for every request code.
        if (data == null) {
            return;
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.asset_details_layout);
        switch (requestCode) {
            case Constants.RequestCodes.EDIT_ASSET:
                // The edited asset replaces mRootAsset; only the info fragment is updated in
                // place, while the status and analysis tabs pick it up when next selected.
                mRootAsset = data.getParcelableExtra("extra_asset");
                mIsEdited = data.getBooleanExtra("is_edited", false);

                if (fragment != null && fragment instanceof AssetInfoFragment) {
                    AssetInfoFragment assetInfoFragment = (AssetInfoFragment) fragment;
                    assetInfoFragment.updateAssetName(mRootAsset.adminDesc);
                }

                populateActionbar(mRootAsset);
                break;
            case Constants.RequestCodes.EDIT_ALARM:
                // Alarm-edit results are forwarded to whichever fragment is in the container.
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Routes an API response to the shown fragment only when the types match: asset responses go
     * to the info fragment and measurement-group lists to an attached analysis fragment. Nothing
     * happens for any other pairing.
     */
    @Override
    public void updateUI(APIResponse response) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.asset_details_layout);
        if (response instanceof AssetAPIResponse && fragment instanceof AssetInfoFragment) {
            AssetInfoFragment assetInfoFragment = (AssetInfoFragment) fragment;
            assetInfoFragment.updateUI(response);
        } else if (response instanceof MeasurementGroupListAPIResponse && fragment instanceof AssetAnalysisFragment) {
            if (fragment.isAdded()) {
                AssetAnalysisFragment assetAnalysisFragment = (AssetAnalysisFragment) fragment;
                assetAnalysisFragment.updateUI(response);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon sets the normal result before finishing, just as onBackPressed does.
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                sendActivityResult();
                finish();
                break;
            case R.id.action_bar_title_center:
                // The path list's visibility drives the toggle. When the list is shown, the tab
                // content comes back. Otherwise the path list opens, and while the status tab is
                // shown createTreeView replaces it with the tree or closes an open tree.
                if (mAssetPathList.getVisibility() == View.VISIBLE) {
                    findViewById(R.id.asset_details_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.asset_tabs).setVisibility(View.VISIBLE);
                    findViewById(R.id.asset_path_list).setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open), null);
                } else {
                    findViewById(R.id.asset_path_list).setVisibility(View.VISIBLE);
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.asset_details_layout);
                    findViewById(R.id.asset_details_layout).setVisibility(View.GONE);
                    findViewById(R.id.asset_tabs).setVisibility(View.GONE);
                    ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_close), null);
                    // Because createTreeView hides the path list, a second title tap lands here
                    // again, and createTreeView then closes the tree and restores the tabs.
                    if (fragment instanceof AssetStatusFragment)
                        createTreeView(v);
                }
                break;
            case R.id.action_bar_item_menu_icon:
                showPopupMenu();
                break;
        }
    }

    /**
     * Opens or closes the sub-asset tree depending on whether its container is hidden; each
     * opening builds a new tree from mRootAsset.
     */
    private void createTreeView(View v) {

        LinearLayout root = (LinearLayout) findViewById(R.id.testPoint_list_parent);
        findViewById(R.id.asset_path_list).setVisibility(View.GONE);
        if (root.getVisibility() == View.GONE) {
            TreeNode treeRoot = TreeNode.root();
            // createTreeNode returns the invisible root it was given, so the tree view shows the
            // root asset as its top node.
            TreeNode assetRoot = createTreeNode(mRootAsset, treeRoot);
            AndroidTreeView treeView = new AndroidTreeView(this, assetRoot);
            treeView.setDefaultAnimation(true);
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            treeView.setDefaultViewHolder(IconTreeItemHolder.class);
            mTreeRootView = treeView.getView();
            root.setVisibility(View.VISIBLE);
            root.addView(mTreeRootView);
        } else {
            root.removeAllViews();
            root.setVisibility(View.GONE);
            findViewById(R.id.asset_details_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.asset_tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.asset_path_list).setVisibility(View.GONE);
            ((TextView) v).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open), null);
        }

    }

    /**
     * Adds a node for asset under treeRoot and recurses so each sub-asset becomes a child of that
     * node, then returns treeRoot itself. A null asset adds nothing and returns null, and
     * subAssets must be non-null.
     */
    private TreeNode createTreeNode(Asset asset, TreeNode treeRoot) {
        if (asset == null)
            return null;

        TreeNode root = new TreeNode(new IconTreeItemHolder.IconTreeItem(R.drawable.arrow_down, asset), this);
        treeRoot.addChild(root);

        for (Asset subAsset : asset.subAssets) {
            // The call returns the parent it was passed, so root stays this asset's node for every
            // sub-asset; for A with children B and C, A goes under treeRoot and B and C go under
            // A.
            root = createTreeNode(subAsset, root);
        }
        return treeRoot;
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        sendActivityResult();
        super.onBackPressed();
    }

    /**
     * Result for leaving through back: RESULT_OK with the asset-details flag and whether the asset
     * was edited; breadcrumb navigation sends a count extra instead.
     */
    private void sendActivityResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_ASSET_DETAILS, true);
        intent.putExtra("is_edited", mIsEdited);
        setResult(RESULT_OK, intent);
    }


    /**
     * Called when a tree entry is chosen: removes the tree, shows the tabs again and reloads the
     * status fragment with the chosen asset, while mRootAsset stays unchanged.
     */
    @Override
    public void onItemClick(Asset asset) {

        ((ViewGroup) findViewById(R.id.testPoint_list_parent)).removeView(mTreeRootView);
        findViewById(R.id.testPoint_list_parent).setVisibility(View.GONE);
        mAsset = asset;
        findViewById(R.id.asset_details_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.asset_tabs).setVisibility(View.VISIBLE);
        refreshAssetStatusFragment();
    }

    @Override
    public void onLocClick(AssetLocationSearchQuery.Subtree_with_ancestor asset) {

    }

    /**
     * Acts only while the status fragment is shown; detaching and reattaching makes it rebuild its
     * view with the new "asset" argument, and the title shows the chosen asset.
     */
    private void refreshAssetStatusFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.asset_details_layout);
        if (fragment instanceof AssetStatusFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putParcelable("asset", mAsset);
            populateActionbar(mAsset);
            // a transaction can be committed only once, so the attach gets its own
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // With commitNow the detach is finished before setArguments and the attach run; on
                // older versions both transactions are queued and run in order.
                transaction.detach(fragment).commitNow();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            } else {
                transaction.detach(fragment).commit();
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().attach(fragment).commit();
            }

        }
    }

    /**
     * The info fragment reports a new root after a component is added, and later tab switches,
     * menu actions and the tree use it; the title is not refreshed here.
     */
    @Override
    public void onComponentAdded(Asset rootAsset) {
        mRootAsset = rootAsset;
    }
}
