/*
 * Shows one asset, passed in the launching intent under EXTRA_ASSET, with three tabs (info,
 * status, analysis) and a custom action bar with back and menu icons. Each tab click recolours the
 * tab strip and puts a new fragment, holding the current asset as an argument, into one shared
 * container. Deleting takes two confirmation dialogs in turn; the second one starts a
 * ManagedObjectAsyncTask on the asset and closes the screen. Editing opens EditAssetInfoActivity,
 * and its result replaces mAsset, the title and, if shown, the info tab. mAsset is saved in the
 * instance state so a recreated activity keeps the latest copy.
 */
package com.syrirel.deviceApp;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.deviceApp.fragments.AssetAnalysisFragment;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.fragments.AssetInfoFragment;
import com.syrirel.deviceApp.fragments.AssetStatusFragment;

public class AssetDetailsActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Key for the asset in the launching intent, the saved-state bundle and each tab fragment's
     * arguments; the edit screen is sent the asset under the separate key "extra_asset".
     */
    public static final String EXTRA_ASSET = "asset";
    private View mActionBar;
    private ImageView mActionBarLeftIcon;
    private TextView mActionBarTitle;
    /**
     * Holds only the most recent transaction; each tab switch overwrites it.
     */
    private FragmentTransaction mFragmentTransaction;
    private Asset mAsset;
    private View mAssetTabsLayout;
    private TextView mInfoTabText;
    private TextView mStatusTabText;
    private TextView mAnalysisTabText;
    private RelativeLayout mInfoTabLayout;
    private RelativeLayout mStatusTabLayout;
    private RelativeLayout mAnalysisTabLayout;
    private View mAnalysisTabHighlighter;
    private View mStatusTabHighlighter;
    private View mInfoTabHighlighter;
    /**
     * The deletion dialog currently shown; it is reassigned at each step, so deleteAssetListener1
     * can dismiss the first dialog through it before replacing it.
     */
    private AssetDialogFragment assetDialogFragment;

    /**
     * Confirm button of the second delete dialog: starts the task with operation code 2 on mAsset,
     * then closes this screen right after starting it.
     */
    private View.OnClickListener deleteAssetListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // operation 2 deletes the asset
            ManagedObjectAsyncTask<Asset> deleteAssetTask = new ManagedObjectAsyncTask<>(AssetDetailsActivity.this, null, mAsset, "dialog", R.string.please_wait, 2);
            deleteAssetTask.execute();
            AssetDetailsActivity.this.finish();

        }
    };
    /**
     * Confirm button of the first delete dialog: swaps it for a second, INFO_UNDONE dialog whose
     * message is formatted with the asset's adminDesc and whose confirm runs deleteAssetListener2.
     */
    private View.OnClickListener deleteAssetListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The first dialog is dismissed only while still attached to the fragment manager.
            if (assetDialogFragment.isAdded())
                assetDialogFragment.dismiss();
            String deleteConfMsg2 = String.format(getString(R.string.delete_asset_dialog_second_message), mAsset.adminDesc);
            String acBarTitle = getString(R.string.delete_asset);
            String okButtonText = getString(R.string.delete).toUpperCase();
            assetDialogFragment = new AssetDialogFragment(acBarTitle, deleteConfMsg2, okButtonText, AssetDialogFragment.DialogType.INFO_UNDONE, deleteAssetListener2, null);
            assetDialogFragment.show(getFragmentManager(), "delete_asset2");

        }
    };

    /**
     * Routes clicks from the three tab layouts by view id; any other id is ignored.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.info_tab_layout:
                    selectInfoTab();
                    break;
                case R.id.status_tab_layout:
                    selectStatusTab();
                    break;
                case R.id.analysis_tab_layout:
                    selectAnalysisTab();
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent copy is read first and the saved copy, if present, overrides it, so an asset
        // updated through onActivityResult survives recreation.
        mAsset = getIntent().getParcelableExtra(EXTRA_ASSET);
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_ASSET))
            mAsset = savedInstanceState.getParcelable(EXTRA_ASSET);
        // Must run before setContentView, because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_asset_details);
        // initViews reads mAsset.adminDesc for the title, so the asset must be non-null by now.
        initViews();
        // Info is the default tab; on recreation this also replaces whatever fragment was restored
        // in the container.
        selectInfoTab();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_ASSET, mAsset);
    }

    /**
     * Looks up the action bar and tab views and wires them: tab layouts go to mTabClickListener,
     * while the back and menu icons go to this activity's onClick.
     */
    private void initViews() {
        mAssetTabsLayout = findViewById(R.id.asset_tabs);
        mActionBar = findViewById(R.id.custom_actionbar);
        mActionBarLeftIcon = (ImageView) mActionBar.findViewById(R.id.action_bar_item_left);
        mActionBarTitle = (TextView) mActionBar.findViewById(R.id.action_bar_title);
        mInfoTabLayout = (RelativeLayout) mAssetTabsLayout.findViewById(R.id.info_tab_layout);
        mStatusTabLayout = (RelativeLayout) mAssetTabsLayout.findViewById(R.id.status_tab_layout);
        mAnalysisTabLayout = (RelativeLayout) mAssetTabsLayout.findViewById(R.id.analysis_tab_layout);
        mInfoTabText = (TextView) mAssetTabsLayout.findViewById(R.id.info_tab_text);
        mStatusTabText = (TextView) mAssetTabsLayout.findViewById(R.id.status_tab_text);
        mAnalysisTabText = (TextView) mAssetTabsLayout.findViewById(R.id.analysis_tab_text);
        mInfoTabHighlighter = mAssetTabsLayout.findViewById(R.id.info_tab_bottom_bar);
        mStatusTabHighlighter = mAssetTabsLayout.findViewById(R.id.status_tab_bottom_bar);
        mAnalysisTabHighlighter = mAssetTabsLayout.findViewById(R.id.analysis_tab_bottom_bar);
        mInfoTabLayout.setOnClickListener(mTabClickListener);
        mStatusTabLayout.setOnClickListener(mTabClickListener);
        mAnalysisTabLayout.setOnClickListener(mTabClickListener);
        mActionBarLeftIcon.setImageResource(R.drawable.back_white);
        mActionBarLeftIcon.setOnClickListener(this);
        mActionBarTitle.setText(mAsset.adminDesc);
        // The text menu item is hidden and the menu icon shown instead; the icon is looked up from
        // the whole layout, not only from mActionBar.
        mActionBar.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ImageView menuButton = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        menuButton.setVisibility(View.VISIBLE);
        menuButton.setOnClickListener(this);
    }

    /**
     * Builds a themed popup anchored to the menu icon. Delete opens the first confirmation dialog;
     * edit starts EditAssetInfoActivity for a result with code 1073, which onActivityResult
     * handles. The listener returns true for every item, marking each click handled.
     */
    private void showPopupMenu() {
        Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, findViewById(R.id.action_bar_item_menu_icon));
        popup.getMenuInflater().inflate(R.menu.menu_asset_info, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_asset:
                        String deleteConfMsg1 = getString(R.string.delete_asset_dialog_first_message);
                        String acBarTitle = getString(R.string.delete_asset);
                        String okButtonText = getString(R.string.delete).toUpperCase();
                        assetDialogFragment = new AssetDialogFragment(acBarTitle, deleteConfMsg1, okButtonText, AssetDialogFragment.DialogType.DELETE, deleteAssetListener1, null);
                        assetDialogFragment.show(getFragmentManager(), "delete_asset1");

                        break;
                    case R.id.edit_asset_info:
                        Intent intent = new Intent(AssetDetailsActivity.this, EditAssetInfoActivity.class);
                        // Sent under "extra_asset", the same key onActivityResult reads the edited
                        // asset back from.
                        intent.putExtra("extra_asset", mAsset);
                        startActivityForResult(intent, 1073);//EditAssetInfoActivity's requestCode
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Marks info as selected (yellow bar, main text colour) and the other two as unselected, then
     * shows a new AssetInfoFragment built from the current mAsset; a new fragment is made even
     * when info is already showing.
     */
    private void selectInfoTab() {
        mInfoTabHighlighter.setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
        mInfoTabText.setTextColor(getResources().getColor(R.color.section_text_color));

        mStatusTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mStatusTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        mAnalysisTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mAnalysisTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        AssetInfoFragment fragment = new AssetInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ASSET, mAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);
    }

    /**
     * Same colour pattern as selectInfoTab with status selected, then shows a new
     * AssetStatusFragment with the current asset.
     */
    private void selectStatusTab() {
        mInfoTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mInfoTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        mStatusTabHighlighter.setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
        mStatusTabText.setTextColor(getResources().getColor(R.color.section_text_color));

        mAnalysisTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mAnalysisTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        AssetStatusFragment fragment = new AssetStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ASSET, mAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);
    }

    /**
     * Same colour pattern with analysis selected, then shows a new AssetAnalysisFragment with the
     * current asset.
     */
    private void selectAnalysisTab() {
        mInfoTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mInfoTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        mStatusTabHighlighter.setBackgroundColor(getResources().getColor(R.color.asset_section_bottom_divider_color));
        mStatusTabText.setTextColor(getResources().getColor(R.color.section_secondary_text_color));

        mAnalysisTabHighlighter.setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
        mAnalysisTabText.setTextColor(getResources().getColor(R.color.section_text_color));

        AssetAnalysisFragment fragment = new AssetAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ASSET, mAsset);
        fragment.setArguments(bundle);
        deReplaceFragment(fragment);
    }

    /**
     * Replaces whatever fragment is in asset_details_layout; commit schedules the change instead
     * of applying it at once.
     */
    private void deReplaceFragment(Fragment fragment) {
        mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.asset_details_layout, fragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying no data intent are ignored, whatever the result code.
        if (data != null) {
            switch (requestCode) {
                // An edit result replaces mAsset and the title; the info tab is rebuilt only if it
                // is the one showing, so a visible status or analysis fragment keeps the asset it
                // was given.
                case 1073: {
                    mAsset = data.getParcelableExtra("extra_asset");
                    mActionBarTitle.setText(mAsset.adminDesc);
                    if (getFragmentManager().findFragmentById(R.id.asset_details_layout) instanceof AssetInfoFragment)
                        selectInfoTab();
                    break;
                }
                case 1080: {
                    // Results with code 1080 are passed on to the fragment in the container, which
                    // this cast expects to be the info fragment.
                    AssetInfoFragment fragment = (AssetInfoFragment) getFragmentManager().findFragmentById(R.id.asset_details_layout);
                    fragment.onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }

        }
    }

    /**
     * Handles the two action bar icons set up in initViews: the menu icon opens the popup and the
     * left icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_menu_icon:
                showPopupMenu();
                break;
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }
}
