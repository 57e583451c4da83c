/*
 * Shows one asset's sub-assets as a list and lets the user move through the asset tree. Tapping a
 * row makes that sub-asset the current one. The back button or the back key climbs to the parent,
 * which is loaded from the database by parentAssetId, and the activity finishes at the root.
 * mCurrentAsset and mSubAssets together hold the level being shown, and every change to them is
 * followed by refreshUI so the title, the empty-state panel and the adapter match the new level. A
 * popup menu starts the add, edit, image and delete flows, and add and edit results return through
 * onActivityResult.
 */
package com.syrirel.deviceApp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.AssetSimpleItemAdapter;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;

import java.util.List;

public class ComponentListActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent key for the Asset parcel that onCreate reads as the first level to show.
     */
    public static final String EXTRA_ASSET = "extra_asset";
    public static final String EXTRA_FROM_ASSET_INFO = "extra_from_asset_info";

    private ImageView mBackButton;
    private ImageView mMenuButton;
    private TextView mActionBarTitle;

    private ListView mComponentListView;
    private AssetSimpleItemAdapter mComponentAdapter;

    /**
     * The asset whose children are on screen; it changes on drill-down, on back navigation and
     * after an edit returns.
     */
    private Asset mCurrentAsset;
    /**
     * Every assignment points this at mCurrentAsset.subAssets, so it is the same list object, not
     * a copy, and adding to it also adds to the current asset.
     */
    private List<Asset> mSubAssets;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_component_list);
        // The caller must supply EXTRA_ASSET; with no parcel, mCurrentAsset is null and the next
        // line throws.
        mCurrentAsset = getIntent().getParcelableExtra(EXTRA_ASSET);
        mSubAssets = mCurrentAsset.subAssets;
        initView();
    }

    private void initView(){
        mBackButton = (ImageView)findViewById(R.id.action_bar_item_left);
        mBackButton.setImageResource(R.drawable.back_white);
        mBackButton.setOnClickListener(this);

        ((TextView)findViewById(R.id.action_bar_item_menu_text)).setVisibility(View.GONE);
        mActionBarTitle = (TextView)findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(mCurrentAsset.adminDesc);

        mMenuButton = (ImageView)findViewById(R.id.action_bar_item_menu_icon);
        mMenuButton.setOnClickListener(ComponentListActivity.this);

        mComponentListView = (ListView) findViewById(R.id.component_list_view);
        // Must come after mComponentListView is assigned, because checkForEmptyList sets that
        // view's visibility.
        checkForEmptyList();
        mComponentAdapter = new AssetSimpleItemAdapter(mCurrentAsset.subAssets, this);
        mComponentListView.setAdapter(mComponentAdapter);
        mComponentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drill-down: the tapped row's position indexes mSubAssets, because the adapter
                // was built from that same list.
                mCurrentAsset = mSubAssets.get(position);
                mSubAssets = mCurrentAsset.subAssets;
                refreshUI();
            }
        });
    }

    /**
     * Swaps the list for the empty_component_list panel when the current level has no children,
     * for example after tapping a leaf asset.
     */
    private void checkForEmptyList() {
        LinearLayout emptyComponentLayout = (LinearLayout) findViewById(R.id.empty_component_list);
        if (mSubAssets.isEmpty()) {
            mComponentListView.setVisibility(View.GONE);
            emptyComponentLayout.setVisibility(View.VISIBLE);
        } else {
            mComponentListView.setVisibility(View.VISIBLE);
            emptyComponentLayout.setVisibility(View.GONE);
        }
    }

    private void refreshUI() {
        checkForEmptyList();
        mActionBarTitle.setText(mCurrentAsset.adminDesc);
        // A fresh adapter is built for each level instead of updating the old one, because
        // mSubAssets may now be a different list object.
        mComponentAdapter = new AssetSimpleItemAdapter(mSubAssets, this);
        mComponentListView.setAdapter(mComponentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_menu_icon:
                addImagePopupMenu();
                break;
            case R.id.action_bar_item_left:
                // The database is opened even on the root path, where it is not needed, so the
                // lookup and the root check share one try block.
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).getReadableDatabase();
                try {
                    // A null parentAssetId marks the root. Back from the root leaves the activity;
                    // back from a deeper level only moves up one level.
                    if (mCurrentAsset.parentAssetId == null) {
                        finish();
                        return;
                    }
                    // Reloads the parent from storage instead of keeping a stack. The parent's
                    // subAssets are whatever the database returns, so in-memory additions to other
                    // levels are not carried over.
                    mCurrentAsset = Asset.getFromDatabase(database, mCurrentAsset.parentAssetId);
                    mSubAssets = mCurrentAsset.subAssets;
                    refreshUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same handler as the action-bar arrow, so both
        // climb one level at a time.
        mBackButton.performClick();
    }

    private void addImagePopupMenu() {
        Context wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, mMenuButton);
        popup.getMenuInflater().inflate(R.menu.menu_asset_component, popup.getMenu());
        // The image item opens compositeViews.get(0), so it is hidden when that list is empty to
        // keep the get from failing.
        if (mCurrentAsset.compositeViews.isEmpty()) {
            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
        }
        // At the root only add_sub_component stays visible; image, edit and delete are hidden for
        // the top asset.
        if (mCurrentAsset.parentAssetId == null) {
            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
            popup.getMenu().findItem(R.id.edit_component).setVisible(false);
            popup.getMenu().findItem(R.id.delete_component).setVisible(false);

        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.view_component_image:
                        Intent assetImageIntent = new Intent(ComponentListActivity.this, AssetImageActivity.class);
                        try {
                            // putExtra declares IllegalAccessException. If it is thrown, the stack
                            // trace is printed and the intent is still started without the extras
                            // it failed to add.
                            mCurrentAsset.putExtra(assetImageIntent, "extra_asset");
                            mCurrentAsset.compositeViews.get(0).putExtra(assetImageIntent, "extra_asset_image");
                            assetImageIntent.putExtra("extra_from_component", true);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        startActivityForResult(assetImageIntent, 1068);
                        break;
                    case R.id.add_sub_component:
                        Intent intent = new Intent(ComponentListActivity.this, AddComponentActivity.class);
                        // Request code 1072 is matched in onActivityResult, where the returned
                        // component is attached as a child.
                        startActivityForResult(intent, 1072);
                        break;
                    case R.id.edit_component:
                        Intent editComponentIntent = new Intent(ComponentListActivity.this, AddComponentActivity.class);
                        // Request code 1074 is matched in onActivityResult, where the edited asset
                        // replaces the current level.
                        editComponentIntent.putExtra(AddComponentActivity.EXTRA_COMPONENT, mCurrentAsset);
                        startActivityForResult(editComponentIntent, 1074);
                        break;
                    case R.id.delete_component:
                        String deleteConfMsg = getString(R.string.delete_component_confirm_msg);
                        String title = getString(R.string.delete_component);
                        String okButtonText = getString(R.string.delete).toUpperCase();
                        // Deletion goes through a confirmation dialog; deleteComponentListener
                        // runs only when its ok button is pressed.
                        AssetDialogFragment assetDialogFragment = new AssetDialogFragment(title, deleteConfMsg, okButtonText, AssetDialogFragment.DialogType.INFO, deleteComponentListener, null);
                        assetDialogFragment.show(getFragmentManager(), "delete_component");
                        break;
                }
                return true;
            }
        });

        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity that returns no data intent leaves the screen unchanged.
        if(data != null) {
            switch (requestCode) {
                case 1072:
                    Asset subAsset = data.<Asset>getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                    // The returned component has no parent yet, so it is linked to the level being
                    // shown before it is listed.
                    subAsset.parentAssetId = mCurrentAsset.assetId;
                    mSubAssets.add(subAsset);
                    refreshUI();
                    // The list is refreshed before the task starts, so the new row appears without
                    // waiting for the task.
                    new ManagedObjectAsyncTask<>(ComponentListActivity.this, null, subAsset,
                            "dialog", R.string.please_wait, 0).execute();
                    break;
                case 1074:
                    // The edited asset replaces the current level wholesale, including its
                    // subAssets list.
                    mCurrentAsset = (Asset) data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                    mSubAssets = mCurrentAsset.subAssets;
                    refreshUI();
                    break;
            }


        }

    }


    private View.OnClickListener deleteComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the current asset to the task and then finishes at once, so this screen does
            // not wait for the task's result.
            new ManagedObjectAsyncTask<>(ComponentListActivity.this, null, mCurrentAsset,
                    "dialog", R.string.please_wait, 2).execute();
            finish();
        }
    };
}
