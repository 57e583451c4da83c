/*
 * Browses an asset's component tree inside a single screen. Tapping a row makes that sub-asset
 * current, and back (button or hardware) reloads the parent from the database, or closes the
 * screen at the root. mCurrentAsset and mSubAssets together define the level shown, and refreshUI
 * rebuilds the title, the empty state and the adapter whenever they change. The popup menu starts
 * add, edit and image screens and confirms deletion. Their results update the current level, and a
 * background ManagedObjectAsyncTask persists new or deleted components.
 */
package com.syrirel.asset.ui;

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

import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.List;

public class ComponentListActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Key under which the starting asset must be passed; onCreate dereferences it without a null
     * check.
     */
    public static final String EXTRA_ASSET = "extra_asset";
    private ImageView mBackButton;
    private AssetSimpleItemAdapter mComponentAdapter;
    private TextView mActionBarTitle;
    /**
     * The level being shown; both drill-down and back navigation replace it.
     */
    private Asset mCurrentAsset;
    private ListView mComponentListView;
    private ImageView mMenuButton;
    /**
     * The rows of the current level; the item click handler indexes into this list, so it must
     * stay in step with the adapter.
     */
    private List<Asset> mSubAssets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which is why this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_component_list);

        Intent intent = getIntent();
        mCurrentAsset = (Asset) intent.getParcelableExtra(EXTRA_ASSET);
        mSubAssets = mCurrentAsset.subAssets;

        initView();
    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.action_bar_item_left);
        mBackButton.setImageResource(R.drawable.back_white);
        mBackButton.setOnClickListener(this);
        TextView menuText = (TextView) findViewById(R.id.action_bar_item_menu_text);
        menuText.setVisibility(View.GONE);

        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(mCurrentAsset.adminDesc);

        mMenuButton = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        mMenuButton.setOnClickListener(this);

        mComponentListView = (ListView) findViewById(R.id.component_list_view);
        // Runs before the adapter exists, because it only toggles visibility based on mSubAssets.
        checkForEmptyList();
        mComponentAdapter = new AssetSimpleItemAdapter(mCurrentAsset.subAssets, this);
        mComponentListView.setAdapter(mComponentAdapter);
        mComponentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field at click time, so the position always refers to the level
                // currently displayed.
                mCurrentAsset = mSubAssets.get(position);
                mSubAssets = mCurrentAsset.subAssets;
                refreshUI();
            }
        });
    }

    private void checkForEmptyList() {
        LinearLayout emptyContainer = (LinearLayout) findViewById(R.id.empty_component_list);
        // Only a non-null empty list shows the empty placeholder; a null list still shows the list
        // view.
        if (mSubAssets != null && mSubAssets.isEmpty()) {
            mComponentListView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            mComponentListView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    private void refreshUI() {
        checkForEmptyList();
        mActionBarTitle.setText(mCurrentAsset.adminDesc);
        // A fresh adapter is built for each level instead of mutating the old one.
        mComponentAdapter = new AssetSimpleItemAdapter(mSubAssets, this);
        mComponentListView.setAdapter(mComponentAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).openDatabase();
                try {
                    // At the root, back leaves the screen; below it, the parent is reloaded so its
                    // sub-assets reflect what is stored.
                    if (mCurrentAsset.parentAssetId == null) {
                        finish();
                    } else {
                        mCurrentAsset = Asset.getFromDatabase(database, mCurrentAsset.parentAssetId);
                        mSubAssets = mCurrentAsset.subAssets;
                        refreshUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                break;
            case R.id.action_bar_item_menu_icon:
                addImagePopupMenu();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Routes the hardware back key through the same level-by-level navigation, so it walks up
        // the tree before finishing.
        mBackButton.performClick();
    }

    private void addImagePopupMenu() {
        ContextThemeWrapper ctw;
        ctw = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(ctw, mMenuButton);
        popup.getMenuInflater().inflate(R.menu.menu_asset_component, popup.getMenu());

        // Image viewing is hidden when there are no composite views, which also keeps the get(0)
        // in the menu handler within bounds. compositeViews itself must not be null.
        if (mCurrentAsset.compositeViews.isEmpty())
            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
        // The root asset cannot be edited, deleted or have its image viewed from here; only adding
        // a sub-component stays available.
        if (mCurrentAsset.parentAssetId == null) {
            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
            popup.getMenu().findItem(R.id.edit_component).setVisible(false);
            popup.getMenu().findItem(R.id.delete_component).setVisible(false);
        }
        popup.setOnMenuItemClickListener(menuItemClickListener);
        popup.show();
    }

    PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.add_sub_component:
                    intent = new Intent(ComponentListActivity.this, AddComponentActivity.class);
                    startActivityForResult(intent, Constants.RequestCodes.ADD_COMPONENT);
                    break;
                case R.id.view_component_image:
                    intent = new Intent(ComponentListActivity.this, AssetImageActivity.class);
                    try {
                        mCurrentAsset.putExtra(intent, "extra_asset");
                        mCurrentAsset.compositeViews.get(0).putExtra(intent, "extra_asset_image");
                        intent.putExtra("extra_from_component", true);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(intent, Constants.RequestCodes.ASSET_IMAGE_DETAIL);
                    break;
                case R.id.edit_component:
                    intent = new Intent(ComponentListActivity.this, AddComponentActivity.class);
                    intent.putExtra(AddComponentActivity.EXTRA_COMPONENT, mCurrentAsset);
                    startActivityForResult(intent, Constants.RequestCodes.EDIT_COMPONENT);
                    break;
                case R.id.delete_component:
                    String message = getString(R.string.delete_component_confirm_msg);
                    String title = getString(R.string.delete_component);
                    String button = getString(R.string.delete).toUpperCase();
                    // The delete only runs when the dialog's button triggers
                    // deleteComponentListener; no handler is given for the other action.
                    CustomDialogFragment customDialog = new CustomDialogFragment(title, message, button, CustomDialogFragment.DialogType.INFO, deleteComponentListener, null);
                    customDialog.show(getSupportFragmentManager(), "delete_component");
                    break;
            }

            return true;
        }
    };

    private View.OnClickListener deleteComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the background task for the current asset, then closes the screen right away
            // without waiting for the task to finish.
            new ManagedObjectAsyncTask<>(ComponentListActivity.this, null, mCurrentAsset, "dialog", R.string.please_wait, 2).execute();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, for example a cancelled screen, changes nothing.
        if (data == null)
            return;
        switch (requestCode) {
            case Constants.RequestCodes.ADD_COMPONENT:
                Asset newComponent = (Asset) data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                // The new component is linked to the level it was added from. It is shown
                // immediately through mSubAssets, which must be non-null, and the background task
                // stores it afterwards.
                newComponent.parentAssetId = mCurrentAsset.assetId;
                mSubAssets.add(newComponent);
                refreshUI();
                new ManagedObjectAsyncTask<>(this, null, newComponent, "dialog",
                        R.string.please_wait, 0).execute();
                break;
            case Constants.RequestCodes.EDIT_COMPONENT:
                Asset edittedComponent = (Asset) data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                // The edited copy replaces the current level in memory only; no database write
                // happens in this branch.
                mCurrentAsset = edittedComponent;
                mSubAssets = mCurrentAsset.subAssets;
                refreshUI();
                break;
        }
    }
}
