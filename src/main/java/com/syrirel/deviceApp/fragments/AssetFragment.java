/*
 * Lists the asset groups under the first organization's top-level container, loading them from the
 * local SQLite database on a background task and appending a display-only "Ungrouped Assets" entry
 * when assets sit directly under that container. onCreate opens the database and registers a local
 * sync-finished receiver. onResume starts a fetch and requests a sync, and an error-free
 * sync-finished broadcast starts another fetch. New groups come from a dialog whose listener
 * validates the name, appends the container to mContainers and saves it through a task given
 * mHandler, which refetches and syncs on any message. mContainers and mBaseContainer are read and
 * written by both the UI thread and the fetch task.
 */
package com.syrirel.deviceApp.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ContainerAdapter;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.AddAssetActivity;
import com.syrirel.deviceApp.AssetGroupDetailActivity;
import com.syrirel.deviceApp.AssetListActivity;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.util.AssetHierarchyUtil;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show Asset(Container) List
 */
public class AssetFragment extends BroadcastReceiverFragment implements IReceiverSupport {


    /**
     * Readable handle opened in onCreate; every query in FetchContainersTask runs against it.
     */
    private SQLiteDatabase mDB;

    private View mFragmentLayout;
    /**
     * Top-level container of the first organization, looked up lazily on the first fetch that
     * finds one and reused afterwards, so later fetches only query its children.
     */
    private Container mBaseContainer;
    /**
     * Backs the adapter and the item-click lookup; replaced wholesale in onPostExecute and
     * appended to by the create listener, and holds the dummy ungrouped entry last when one
     * exists.
     */
    private List<Container> mContainers = new ArrayList<>();//List of Asset Groups
    /**
     * Assets whose containerId equals the base container's id; used only to decide whether the
     * dummy entry is appended.
     */
    private List<Asset> mUnGroupedAssets;
    private ContainerAdapter mContainerAdapter;
    public static final String EXTRA_ASSET = "extra_asset";
    private ListView mContainerListView;
    private View mAssetGroupHeader;
    private FlukeApplication mApp;
    private View mDownloadingMsg;

    /**
     * Dialog last opened for creating a group; createAssetGroupListener reads its name text and
     * dismisses it, so it must point at the dialog that owns the clicked button.
     */
    private AssetDialogFragment mAssetDialogFragment;
    private View mAssetTabsLayout;
    private TextView mListTabText;
    private View mListTabHighlighter;
    private SyncFinishedReceiver mSyncFinished;
    //Popup Menu Listener
    private View.OnClickListener mMoreActionListener = new View.OnClickListener() {
        /**
         * Called by the more actions icon to show the popup menu
         */
        @Override
        public void onClick(View v) {
            // The themed wrapper gives the popup the asset popup style instead of the activity
            // theme.
            Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
            PopupMenu popup = new PopupMenu(wrapper, v);
            popup.getMenuInflater().inflate(R.menu.menu_container_list_actions, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent addAssetIntent;
                    switch (item.getItemId()) {
                        //Launch AddAssetActivity to create new Asset
                        case R.id.menu_item_add_asset:
                            addAssetIntent = new Intent(getActivity(), AddAssetActivity.class);
                            // The new asset is parented to the base container, so it appears under
                            // the ungrouped entry; mBaseContainer must already be set by a fetch
                            // here.
                            addAssetIntent.putExtra("NEW_ASSET_PARENT_CONTAINER_ID", mBaseContainer.containerId);
                            startActivity(addAssetIntent);
                            break;
                        //Launch Create Asset Group Dialog
                        case R.id.menu_item_add_container:
                            mAssetDialogFragment = new AssetDialogFragment(null,
                                    AssetDialogFragment.DialogType.CREATE, createAssetGroupListener);
                            mAssetDialogFragment.show(getFragmentManager(), "create_asset_group");
                            break;
                    }
                    // Returning true consumes every item click, including ids neither case
                    // handles.
                    return true;
                }
            });
            popup.show();
        }
    };
    //Click Listener for add Button
    private View.OnClickListener createAssetGroupListener = new View.OnClickListener() {
        public void onClick(View v) {
            String groupName = mAssetDialogFragment.getNameText();
            //Show error message
            if (groupName.isEmpty() || (AssetHierarchyUtil.isGroupNameAlreadyPresent(groupName, mContainers))) {
                String msg;
                if (groupName.isEmpty())
                    msg = getString(R.string.msg_empty_asset_group);
                else
                    msg = getString(R.string.msg_duplicate_asset_group);
                mAssetDialogFragment.setErrorMessage(msg);
            } else {
                // The new group is parented to the base container and tagged with the first
                // organization id.
                Container container = Container.newContainer(mAssetDialogFragment.getNameText(), mBaseContainer.containerId, getFlukeApplication().getFirstOrganizationId());
                // Appended locally before the save runs; the refetch triggered through mHandler
                // later replaces the list with database rows.
                mContainers.add(container);
                // The task receives mHandler, so any message it posts leads to a refetch and a
                // sync request.
                ManagedObjectAsyncTask<Container> asyncTask = new ManagedObjectAsyncTask<Container>((BroadcastReceiverActivity) getActivity(), mHandler, container, "dialog", R.string.please_wait, 0);
                asyncTask.execute();
                //Dismiss Dialog
                mAssetDialogFragment.dismiss();
            }
        }
    };
    /**
     * Ignores the message contents entirely: every message starts a fresh fetch and a sync
     * request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FetchContainersTask asyncTask = new FetchContainersTask();
            asyncTask.execute();
            getFlukeApplication().requestSync();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(getContext());
        mDB = helper.getReadableDatabase();
        mApp = (FlukeApplication) getActivity().getApplication();
        // Registered here and unregistered in onDestroy, so the receiver stays live while the
        // fragment is stopped; its onReceive touches views created in onCreateView.
        registerReceivers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Switches the old-history feature off each time the view is created.
        FeatureToggleManager.getInstance(getActivity()).enableShowOldHistory(false);
        mFragmentLayout = inflater.inflate(R.layout.container_list_layout, container, false);
        mAssetGroupHeader = mFragmentLayout.findViewById(R.id.asset_group_options);
        mDownloadingMsg = mFragmentLayout.findViewById(R.id.asset_download_progress);
        mContainerListView = (ListView)mFragmentLayout.findViewById(R.id.container_list);
        mAssetTabsLayout = mFragmentLayout.findViewById(R.id.container_list_tabs);
        View actionBarSeperator = mFragmentLayout.findViewById(R.id.action_bar_seperator);

        //If activity is a FragmentSwitcherActivity, then set up the fake action bar, else hide the tabs.
        if (getActivity() instanceof  FragmentSwitcherActivity) {
            // Only a FragmentSwitcherActivity host supplies the fake action bar; other hosts get
            // the tabs and separator hidden.
            populateFakeActionBar(inflater);
        } else {
            mAssetTabsLayout.setVisibility(View.GONE);
            actionBarSeperator.setVisibility(View.GONE);
        }
        // These lookups run for both host kinds, so the inflated layout must contain the tab views
        // even when hidden; they colour the list tab as selected.
        mListTabHighlighter = mAssetTabsLayout.findViewById(R.id.list_tab_bottom_bar);
        mListTabText = (TextView) mAssetTabsLayout.findViewById(R.id.list_tab_text);
        mListTabHighlighter.setBackgroundColor(getResources().getColor(R.color.tab_selected_yellow));
        mListTabText.setTextColor(getResources().getColor(R.color.section_text_color));
        return mFragmentLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Fetch Asset Data and show it in List View
        FetchContainersTask asyncTask = new FetchContainersTask();
        asyncTask.execute();

        //Request a sync
        mApp.requestSync();

        if (FeatureToggleManager.getInstance(getActivity()).isLicenseFeatureEnabled()) {
            // Stays false for hosts other than AssetListActivity, so only that host can skip the
            // lock dialog.
            boolean isFromSessionSetup = false;
            if (getActivity() instanceof AssetListActivity) {
                isFromSessionSetup = ((AssetListActivity)getActivity()).mIsFromSessionSetup;
            }

            //Show lock dialog when the asset feature is locked
            if (!isFromSessionSetup && FragmentSwitcherActivity.isAssetFeatureLocked()) {
                showLockDialog();
            }
        }
    }

    private void showLockDialog() {
        // Requires the host activity's layout to contain lock_dialog_layout; the frame is made
        // visible before the dialog fragment is placed into it.
        FrameLayout lockDialogLayout = (FrameLayout) getActivity().findViewById(R.id.lock_dialog_layout);
        lockDialogLayout.setVisibility(View.VISIBLE);
        LockDialogFragment dialog = new LockDialogFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps any fragment already in the frame, so repeated resumes do not stack lock
        // dialogs.
        transaction.replace(R.id.lock_dialog_layout, dialog, "lockDialog");
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Pairs with registerReceivers in onCreate.
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    /**
     * Prepares the fake action bar: keeps only the needed views and sets the assets title.
     * @param inflater layout inflater.
     */
    private void populateFakeActionBar(LayoutInflater inflater) {
        RelativeLayout fakeActionBar = (((IFlukeFragmentActivity)(getActivity())).getFakeActionBar());
        // Strips the shared action bar down to the listed ids, dropping any other views previously
        // added to it.
        ViewUtils.removeViewsExcept(fakeActionBar, new int[] {R.id.menu_button, R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count});
        TextView assetsTitle;
        assetsTitle = ((TextView) fakeActionBar.findViewById(R.id.home_text));
        assetsTitle.setText(getString(R.string.assets));
    }

    private void registerReceivers() {
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    /**
     *  AsyncTask to fetch ContainerList from database and populate it in UI
     */
    private class FetchContainersTask extends AsyncTask<Void, Void, List<Container>> {

        @Override
        protected void onPreExecute() {
            ((BroadcastReceiverActivity)getActivity()).startWaitDialog(R.string.loading);
        }

        @Override
        protected List<Container> doInBackground(Void... params) {
            // Fallback result: with no base container, or when a query throws first, the current
            // list object itself is returned and reassigned to mContainers unchanged.
            List<Container> containers = mContainers;
            try {
                if (mBaseContainer == null) {
                    String[] params2 = new String[2];
                    // Binds the four-letter text "null", so only rows whose parentContainerId
                    // holds that text match; an SQL NULL never compares equal to a bound value.
                    params2[0] = "null";
                    params2[1] = getFlukeApplication().getFirstOrganizationId();
                    //Select all containers whose parent Id is null (Top level Container)
                    if (! (Container.selectListFromDatabase(mDB, "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?", params2, false).isEmpty())) {
                        // The same query is run a second time and its first row becomes the base
                        // container; with several top-level rows the choice depends on row order.
                        mBaseContainer = Container.selectListFromDatabase(mDB, "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?", params2, false).get(0);
                    }
                }
                if (mBaseContainer != null) {
                    //Fetch base container's children(Asset Groups)
                    containers = Container.selectListFromDatabase(mDB, "Select Container.* from Container where Container.parentContainerId=?", new String[]{mBaseContainer.containerId}, false);
                    //Check for Un grouped assets and add a dummy container for them at the end of the list
                    mUnGroupedAssets = Asset.selectListFromDatabase(mDB, "Select Asset.* from Asset where Asset.containerId=?", new String[]{mBaseContainer.containerId}, false);
                    if (!mUnGroupedAssets.isEmpty()) {
                        //Show dummy Container, its not real container
                        Container ungroupedAssetsContainer = (Container) Container.newContainer("Ungrouped Assets", null, getFlukeApplication().getFirstOrganizationId());
                        ungroupedAssetsContainer.containerId = mBaseContainer.containerId;
                        containers.add(ungroupedAssetsContainer);
                    }
                }
            }catch (Exception e){
                // Any failure is only logged; the list built so far, or the previous one, is still
                // returned, and mUnGroupedAssets may keep an earlier value.
                Crashlytics.logException(e);
            }

            // Returns the fetched list; onPostExecute stores it in mContainers on the UI thread.
            return containers;
        }

        @Override
        protected void onPostExecute(List<Container> result) {
            mContainers = result;
            // The host activity can be gone when the task finishes, so the wait dialog is
            // dismissed only when one is attached.
            if(getActivity()!=null)
                 ((BroadcastReceiverActivity)getActivity()).dismissWaitDialog();
            RelativeLayout emptyContainerListLayout = (RelativeLayout) mFragmentLayout.findViewById(R.id.empty_asset_group);
            //If Container is empty but Sync is in-progress
            if (mContainers.isEmpty()) {
                 if (mApp.isSyncInProgress()) {
                    mDownloadingMsg.setVisibility(View.VISIBLE);
                }else {
                    mAssetGroupHeader.setVisibility(View.VISIBLE); //Show more option
                     //Show Add Asset Group button and other empty Message
                    emptyContainerListLayout.setVisibility(View.VISIBLE);
                    Button addGroupBtn = (Button) emptyContainerListLayout.findViewById(R.id.add_asset_group_button);
                    // Opens the same create dialog as the popup menu entry, sharing
                    // createAssetGroupListener.
                    addGroupBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mAssetDialogFragment = new AssetDialogFragment(null,
                                    AssetDialogFragment.DialogType.CREATE, createAssetGroupListener);
                            mAssetDialogFragment.show(getFragmentManager(), "create_asset_group");
                        }
                    });
                }
            }else {
                //If data is loaded then remove the end-points downloading message
                if (mDownloadingMsg.getVisibility() == View.VISIBLE)
                    mDownloadingMsg.setVisibility(View.GONE);
                //Asset Group data is present, remove the empty message
                if (emptyContainerListLayout.getVisibility() == View.VISIBLE)
                    emptyContainerListLayout.setVisibility(View.GONE);
                //Show Container List data
                mAssetGroupHeader.setVisibility(View.VISIBLE); //Show more option
                //Show Container List
                mContainerListView.setVisibility(View.VISIBLE);
                ImageView moreActionsIcon = (ImageView) mFragmentLayout.findViewById(R.id.more_icon);
                moreActionsIcon.setOnClickListener(mMoreActionListener);

                // position indexes mContainers directly, which matches the rows because the
                // adapter below is built from that same list; a later fetch replaces both
                // together.
                mContainerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        Intent intent = new Intent(getFlukeApplication().getApplicationContext(), AssetGroupDetailActivity.class);
                        // The selected container, possibly the dummy ungrouped entry, is handed
                        // over as a Parcelable.
                        intent.putExtra("parent_container", (Parcelable) mContainers.get(position));
                        // The extras below are copied from the host activity's intent only when
                        // present, passing the calling flow's context on to the group detail
                        // screen.
                        String alarmType = getActivity().getIntent().getStringExtra("type_key");
                        if (alarmType != null){
                            intent.putExtra("type_key", alarmType);
                        }
                        String unit = getActivity().getIntent().getStringExtra("extra_unit");
                        if (unit != null) {
                            intent.putExtra("extra_unit", unit);
                        }
                        boolean isFromSessionSetup = false;
                        if (getActivity() instanceof AssetListActivity) {
                            isFromSessionSetup = ((AssetListActivity) getActivity()).mIsFromSessionSetup;
                        }
                        intent.putExtra("extra_is_from_session_setup", isFromSessionSetup);
                        boolean is3540SessionSetup = getActivity().getIntent().getBooleanExtra("extra_3540_session_setup", false);
                        intent.putExtra("extra_3540_session_setup", is3540SessionSetup);
                        // Empty sensor name unless the host is AssetListActivity, which supplies
                        // its own.
                        String sensorName = "";
                        if (getActivity() instanceof AssetListActivity) {
                            sensorName = ((AssetListActivity) getActivity()).mSensorName;
                        }
                        intent.putExtra("extra_sensor_name", sensorName);
                        boolean isAssignAsset = getActivity().getIntent().getBooleanExtra("isAssignAsset", false);
                        intent.putExtra("isAssignAsset", isAssignAsset);
                        boolean isCaptureFlow = getActivity().getIntent().getBooleanExtra("isCaptureFlow", false);
                        intent.putExtra("isCaptureFlow", isCaptureFlow);
                        startActivity(intent);
                    }
                });

                //show the subContainers
                mContainerAdapter = new ContainerAdapter(getContext(), R.layout.container_list_item, mContainers);
                mContainerListView.setAdapter(mContainerAdapter);
            }
        }
    }

    /**
     * Broadcast receiver for SYNC_FINISHED action used to update the Container List UI
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {
        /**
         * Uses the local broadcast manager, so only broadcasts sent within this app reach the
         * receiver.
         */
        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against other actions even though the filter registers only this one.
            if(intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                //If data is loaded then remove the end-points downloading message
                if (mDownloadingMsg.getVisibility() == View.VISIBLE)
                    mDownloadingMsg.setVisibility(View.GONE);
                // The sync reports failure through a serializable "error" extra; a missing extra
                // means success.
                Exception exception = (Exception) intent.getSerializableExtra("error");
                if (exception != null) {
                    // On error no refetch happens; a toast appears only when a thermal imager or,
                    // failing that, a scope meter is connected.
                    if(FlukeApplication.isConnectedThermalImager(context)) {
                        Toast.makeText(context, R.string.thermal_imager_disconnect_sync, Toast.LENGTH_LONG).show();
                    } else if(FlukeApplication.isScopeMeterConnected(context)) {
                        Toast.makeText(context, R.string.scope_meter_disconnect_sync, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A successful sync reloads the list so newly downloaded groups replace the
                    // empty or downloading state.
                    FetchContainersTask asyncTask = new FetchContainersTask();
                    asyncTask.execute();
                }
            }
        }
    }
}
