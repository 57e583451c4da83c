/*
 * Lets the user browse a tree of asset groups (Container rows in the local SQLite database),
 * create a new group inside the group being viewed, and return the chosen group to the calling
 * activity. Each resume, and each step into or out of a group, starts a FetchContainersTask that
 * loads the current container's children on a background thread and rebinds the list on the UI
 * thread. The fields mBaseContainer, mCurrentContainer and mCurrentContainerId hold the navigation
 * position and are shared by the task, the click handlers and the group creation path. The base
 * container is looked up once, as the first organization's container whose parent id matches the
 * string "null".
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ContainerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAssetGroupActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private final static String TAG = SelectAssetGroupActivity.class.getSimpleName();

    /**
     * Result extra key for the list built from Container.getParentContainerList, in reversed
     * order.
     */
    public final static String SELECTED_ASSET_GROUP = "SELECTED_ASSET_GROUP";

    /**
     * Result extra key for the id of the container being viewed when the user confirms.
     */
    public final static String SELECTED_ASSET_GROUP_ID = "SELECTED_ASSET_GROUP_ID";

    /**
     * Readable database opened in onCreate, queried both from the background task and from click
     * handlers on the UI thread.
     */
    private SQLiteDatabase mDB;
    private FlukeApplication mApp;
    /**
     * List bound to the adapter; each fetch replaces it with a new list, and createNewAssetGroup
     * appends to whichever list is current.
     */
    private List<Container> mContainers = new ArrayList<Container>();
    /**
     * mBaseContainer stays null until a fetch finds the root row; onClick checks for that null.
     */
    private Container mBaseContainer, mCurrentContainer;
    private ContainerAdapter mContainerAdapter;
    private String mContainerName, mCurrentContainerId;
    /**
     * Assets whose containerId is the base container's id, i.e. assets not placed in any
     * sub-group.
     */
    private List<Asset> mUnGroupedAssets;

    // Layout Views
    private TextView mActionBarTitle, mActionBarNavTxtRight;
    private ImageView mActionBarNavBtnLeft;
    private ListView mContainerListView;

    private AssetDialogFragment mAssetGrpDialog;
    private FetchContainersTask mFetchContainersAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_asset_group);

        // Opened before init so the database is ready when onResume starts the first fetch.
        mDB = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();

        mApp = (FlukeApplication) getApplication();

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is created every time, since an AsyncTask instance can execute only once;
        // running it in onResume also reloads the list after returning from another screen.
        mFetchContainersAsyncTask = new FetchContainersTask();
        mFetchContainersAsyncTask.execute();
        mApp.requestSync();
    }

    private class FetchContainersTask extends AsyncTask<Void, Void, List<Container>> {

        @Override
        protected void onPreExecute() {
            startWaitDialog(R.string.loading);
        }

        @Override
        protected List<Container> doInBackground(Void... params) {
            try {

                // Resolved only once; if the root query throws, the field stays null and the next
                // fetch tries again.
                if (mBaseContainer == null) {
                    String[] filter = new String[]{"null",
                            getFlukeApplication().getFirstOrganizationId()};
                    // get(0) throws when no root row exists; the catch below absorbs it and an
                    // empty list is returned.
                    mBaseContainer = (Container) Container
                            .selectListFromDatabase(
                                    mDB,
                                    "Select Container.* "
                                            + "from Container "
                                            + "where Container.parentContainerId=? AND Container.organizationId=?",
                                    filter, false).get(0);
                    // Navigation starts at the root, so the first load lists the base container's
                    // direct children.
                    mCurrentContainerId = mBaseContainer.containerId;
                    mCurrentContainer = mBaseContainer;
                }

                mContainers = Container
                        .selectListFromDatabase(
                                mDB,
                                "Select Container.* "
                                        + "from Container where Container.parentContainerId=?",
                                new String[]{mCurrentContainerId}, false);

                // Queried against the base container whatever level is being viewed; the result
                // only matters at the base level.
                mUnGroupedAssets = Asset.selectListFromDatabase(mDB,
                        "Select Asset.* " + "from Asset where Asset.containerId=?",
                        new String[]{mBaseContainer.containerId}, false);

                // If current container is base container and has ungrouped assets, then add ungrouped assets container to container list.
                if (!mUnGroupedAssets.isEmpty()
                        && mBaseContainer.containerId.equals(mCurrentContainerId)) {

                    // The Ungrouped Assets row is added only where the base container's children
                    // are listed, even when it has no sub-groups.
                    Container unGroupedAssetsContainer = Container.newContainer(
                            "Ungrouped Assets", null, getFlukeApplication()
                                    .getFirstOrganizationId());

                    // Sharing the base id means selecting this row makes the base container
                    // current again, so confirming from there returns the base container id.
                    unGroupedAssetsContainer.containerId = mBaseContainer.containerId;
                    mContainers.add(unGroupedAssetsContainer);
                }
            } catch (Exception e) {
                // On failure, an empty list is returned and shown.
                mContainers = new ArrayList<>();
                Log.e(TAG, "Unable to fetch Container list");
                Crashlytics.logException(e);
            }

            // The field itself is returned, so the adapter and click listener work on the same
            // list instance.
            return mContainers;
        }

        @Override
        protected void onPostExecute(List<Container> containers) {

            dismissWaitDialog();

            // Re-set after every load; position indexes into mContainers, which by now holds the
            // latest result.
            mContainerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    if (mContainers != null && mContainers.size() > 0) {
                        mCurrentContainer = mContainers.get(position);
                        mCurrentContainerId = mCurrentContainer.containerId;
                        // Title and back icon change at once, before the new level finishes
                        // loading.
                        mFetchContainersAsyncTask = new FetchContainersTask();
                        mFetchContainersAsyncTask.execute();
                        mContainerName = mCurrentContainer.adminDesc;
                        mActionBarTitle.setText(mContainerName);
                        mActionBarNavBtnLeft.setImageResource(R.drawable.back_white);
                    }
                }
            });

            // When the containers list is loaded with container list
            // from base container, show ( X ) icon.
            // Otherwise (when drilling down further) show ( < ) back icon.
            if (mContainers.size() > 0 && mContainers.get(0).parentContainerId != null
                    && mContainers.get(0).parentContainerId.equals(mBaseContainer.containerId)) {

                mActionBarNavBtnLeft.setImageResource(R.drawable.cancel_white);
            }

            // setData receives the latest list, replacing the instance the adapter was constructed
            // with in init.
            mContainerAdapter.setData(mContainers);
            mContainerListView.setAdapter(mContainerAdapter);
            mContainerListView.invalidate();
        }
    }

    private void init() {
        mActionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mActionBarTitle.setText(R.string.select_asset_group);
        mContainerListView = (ListView) findViewById(R.id.container_list);

        // Initialize layout views
        mActionBarNavBtnLeft = (ImageView) findViewById(R.id.action_bar_item_left);
        mActionBarNavBtnLeft.setImageResource(R.drawable.cancel_white);

        mActionBarNavTxtRight = (TextView) findViewById(R.id.action_bar_item_menu_text);
        mActionBarNavTxtRight.setText(R.string.asset_action_bar_menu_text);

        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);

        // Initialize layout views listener
        setListeners();

        // Built after the views and listeners; onPostExecute and mHandler both rebind through this
        // adapter.
        mContainerAdapter = new ContainerAdapter(getContext(),
                R.layout.container_list_item, mContainers);
    }

    private void setListeners() {
        mActionBarNavBtnLeft.setOnClickListener(this);
        mActionBarNavTxtRight.setOnClickListener(this);
        findViewById(R.id.add_asset_group_button).setOnClickListener(this);
    }

    /**
     * Confirms leaving from the top level; finishes without setting a result.
     */
    private View.OnClickListener closeAddAssetDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener createAssetGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the name typed into the create dialog held in mAssetGrpDialog.
            createNewAssetGroup(mAssetGrpDialog.getNameText());
        }
    };

    /**
     * Passed to the ManagedObjectAsyncTask in createNewAssetGroup; whatever message arrives, it
     * closes the dialog, requests a sync and rebinds mContainers, which already holds the new row.
     * A what of 1 also restores the title to mContainerName.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                mActionBarTitle.setText(mContainerName);
            }
            mAssetGrpDialog.dismiss();
            // Request sync of asset group records
            getFlukeApplication().requestSync();

            mContainerAdapter.setData(mContainers);
            mContainerListView.invalidate();
        }

    };

    private void createNewAssetGroup(String assetGroupName) {
        // An empty name keeps the dialog open with an error message, and nothing is created.
        if (!assetGroupName.isEmpty()) {

            // The new asset group is created inside the current container
            Container newContainer = Container.newContainer(assetGroupName,
                    mCurrentContainerId, getFlukeApplication()
                            .getFirstOrganizationId());

            // Add the new asset group to the list
            mContainers.add(newContainer);

            // Saves the new container in the background with a please-wait dialog, reporting back
            // through mHandler.
            ManagedObjectAsyncTask<Container> assetAsyncDialog = new ManagedObjectAsyncTask<Container>(
                    this, mHandler, newContainer, "dialog", R.string.please_wait, 0);
            assetAsyncDialog.execute();
        } else {
            mAssetGrpDialog.setErrorMessage(getString(R.string.msg_empty_asset_group));
        }
    }

    // ************************************************************************
    // View.onClickListener
    // ************************************************************************
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Show Dialog to add asset group
            case R.id.add_asset_group_button:
                // DialogType.CREATE for Assets/Asset Group
                mAssetGrpDialog = new AssetDialogFragment(null, AssetDialogFragment.DialogType.CREATE,
                        createAssetGroupListener);
                mAssetGrpDialog.show(getFragmentManager(), "ADD ASSET GROUP");
                break;

            // If not base container go one level up
            case R.id.action_bar_item_left:
                // Only if current container is base container, show the dialog
                if (mBaseContainer == null || mCurrentContainerId.equals(mBaseContainer.containerId)) {

                    // "info" type Confirm dialog
                    AssetDialogFragment dialog = new AssetDialogFragment(
                            getString(R.string.asset_add_asset_close_dialog_title),
                            getString(R.string.asset_add_asset_close_dialog_msg),
                            getString(R.string.ok), AssetDialogFragment.DialogType.INFO, closeAddAssetDialogListener,
                            null);
                    dialog.show(getFragmentManager(), "EXIT ADD ASSET DIALOG");
                } else {
                    try {
                        // Moves up one level; if the lookup throws, the current container is kept
                        // and the same level reloads.
                        mCurrentContainer = Container.getFromDatabase(mDB,
                                mCurrentContainer.parentContainerId);
                        mCurrentContainerId = mCurrentContainer.containerId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mContainerName = mCurrentContainer.adminDesc;
                    // A container with exactly this description is titled with the
                    // ungrouped-assets string instead of its own name.
                    if (mContainerName.equals("All Equipment")) {
                        mActionBarTitle.setText(R.string.ungrouped_assets);
                    } else {
                        mActionBarTitle.setText(mContainerName);
                    }

                    mFetchContainersAsyncTask = new FetchContainersTask();
                    mFetchContainersAsyncTask.execute();
                }
                break;

            // Return the selected group back to AddAsset
            case R.id.action_bar_item_menu_text:

                // Built from the current container id; reversed before being returned as the
                // selected group path.
                ArrayList<String> selectedAssetGrp = Container.getParentContainerList(mDB, mCurrentContainerId);
                Collections.reverse(selectedAssetGrp);

                Intent intentData = new Intent();
                intentData.putExtra(SELECTED_ASSET_GROUP_ID, mCurrentContainerId);
                intentData.putStringArrayListExtra(SELECTED_ASSET_GROUP, selectedAssetGrp);
                // RESULT_OK with both extras; leaving through the close dialog sets no result.
                setResult(RESULT_OK, intentData);
                finish();
                break;

            default:
                break;
        }
    }
}
