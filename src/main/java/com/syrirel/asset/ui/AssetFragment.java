/*
 * Lists an organization's asset groups: the child containers of the organization's root container,
 * read from a local SQLite database, plus an "Ungrouped Assets" entry that reuses the root's id.
 * onResume either shows a lock dialog or picks a load path. When the network is up,
 * FetchBaseContainersTask finds the root and asks the server for containers; offline,
 * FetchContainersTask reads the database directly. updateUI takes a server response, writes it to
 * the database and reloads, and FetchContainersTask's onPostExecute rebuilds the adapter, toggles
 * the empty, downloading and offline views, and records the oldest createdDate for the next fetch
 * triggered by scrolling to the list end. The background tasks share mBaseContainer, mContainers
 * and mLastModifiedDate with the fragment through weak references, and they skip their work once
 * the fragment is detached.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.asset.fragments.AssetContainerFragment;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.team.ui.fragment.LockDialogFragment;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.ViewUtils;
import com.dorvalia.managedobject.ManagedObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * Shows the asset groups of the organization.
 */
public class AssetFragment extends BroadcastReceiverFragment implements IReceiverSupport {
    public static final String EXTRA_ASSET = "extra_asset";
    private static final String TAG = AssetFragment.class.getSimpleName();
    private static final String DIALOG_TAG = "fetch_container";
    /**
     * Static so the static nested tasks can use it in their queries; each onCreate overwrites it
     * with the application's first organization id, so every instance sees the latest value.
     */
    private static String mOrganizationId;
    private List<Container> mContainers = new ArrayList<>();
    private Container mBaseContainer;
    private SQLiteDatabase mDB;
    /**
     * Passed to Container.fetchContainer with the root id; it stays 0 until a database load sets
     * it to the smallest createdDate among the loaded containers.
     */
    private long mLastModifiedDate = 0;
    private ListView mContainerListView;
    private FlukeApplication mFlukeApp;
    private String mDeviceName;
    private View mDownloadingMsg;
    /**
     * Set when a scroll-triggered fetch starts and cleared in updateUI, so reaching the list end
     * again while a fetch is pending sends no second request.
     */
    private boolean mIsRequestInProgress;
    /**
     * Last result of the network check; onPostExecute uses it to show or hide the offline message.
     */
    private boolean mIsNetworkAvailable;
    private RelativeLayout mAssetOfflineMessageLayout;
    /**
     * This flag and mIsFrom174xSetup are set only in switchActivity, from the hosting intent, so
     * they stay false until the first item click.
     */
    private boolean mIsFrom3540Setup;
    private boolean mIsFrom174xSetup;
    /**
     * Read in onCreate from the "extra_is_ble_tool" extra and forwarded unchanged when a group is
     * opened.
     */
    private boolean mIsFrom3550Setup;
    private SyncUpdateReceiver mSyncFinished;
    private View mMoreIcon;
    private LinearLayout mProgressLayout;
    private RelativeLayout mEmptyContainerListLayout;
    private View mAssetGroupHeader;
    private CustomDialogFragment mCustomDialogFragment;
    private String mModelNumber;
    private boolean mIsAssetReportFlow;
    /**
     * Shared by the dialog opened from the more menu and the one opened from the empty-state
     * button, so both paths apply the same validation.
     */
    private View.OnClickListener createAssetGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String assetGroupName = mCustomDialogFragment.getNameText();
            // A blank name, one already in mContainers, or no base container loaded yet keeps the
            // dialog open with an error. Adding the new container to mContainers before saving
            // makes a second submit of the same name count as a duplicate.
            if (!assetGroupName.isEmpty() && !AssetHierarchyUtil.isGroupNameAlreadyPresent(assetGroupName, mContainers) && mBaseContainer != null) {
                // mBaseContainer becomes the parent of the new group.
                Container container = Container.newContainer(mCustomDialogFragment.getNameText(), mBaseContainer.containerId, mOrganizationId);
                mContainers.add(container);
                // The task is given mHandler, whose handleMessage reloads the list from the
                // database and requests a sync.
                new ManagedObjectAsyncTask<Container>((BroadcastReceiverActivity) (getActivity()), mHandler, container, "dialog", R.string.please_wait, 0).execute();
                mCustomDialogFragment.dismiss();
            } else {
                // An empty name takes precedence, then a missing root container, then a duplicate:
                // a blank name with no root shows the empty-name message, and "Pumps" when "Pumps"
                // is already listed shows the duplicate message.
                String message = assetGroupName.isEmpty() ? getString(R.string.msg_empty_asset_group)
                        : mBaseContainer == null ? getString(R.string.no_network_message) : getString(R.string.msg_duplicate_asset_group);
                mCustomDialogFragment.setErrorMessage(message);
            }
        }
    };

    /**
     * Built with the looper of the thread that constructs the fragment; the message's content is
     * ignored, so any message triggers a reload with the wait dialog followed by a sync request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            new FetchContainersTask(AssetFragment.this, true).execute();
            if (mFlukeApp != null) {
                mFlukeApp.requestSync();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened once and kept for the fragment's lifetime; the list-loading tasks read through
        // this handle via getDataBaseInstance.
        mDB = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        mFlukeApp = getFlukeApplication();
        // Read before any task runs, because both nested load tasks bind this id in their
        // root-container query.
        mOrganizationId = mFlukeApp.getFirstOrganizationId();
        // Forwarded as the "type" extra when a group is opened.
        mDeviceName = getActivity().getIntent().getStringExtra("type");
        // Registered here and unregistered in onDestroy, so sync broadcasts keep arriving while
        // the fragment is stopped but still exists.
        registerReceivers();
        mIsFrom3550Setup = getActivity().getIntent().getBooleanExtra("extra_is_ble_tool", false);
        if (this.getArguments() != null) {
            // Used both in the lock check in onResume and as an extra passed on to the group
            // detail screen.
            mIsAssetReportFlow = this.getArguments().getBoolean("extra_create_asset_report");
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.container_list_layout, paramViewGroup, false);
        mAssetGroupHeader = localView.findViewById(R.id.asset_group_options);
        mDownloadingMsg = localView.findViewById(R.id.asset_download_progress);
        mContainerListView = (ListView) localView.findViewById(R.id.container_list);
        View superLayoutContainer = (View) localView.findViewById(R.id.container_list_tabs);
        View seperator = (View) localView.findViewById(R.id.action_bar_seperator);
        mAssetOfflineMessageLayout = (RelativeLayout) localView.findViewById(R.id.asset_offline_message_with_data);
        mEmptyContainerListLayout = (RelativeLayout) localView.findViewById(R.id.empty_asset_group);
        mMoreIcon = localView.findViewById(R.id.more_icon);
        // Only a FragmentSwitcherActivity host provides the fake action bar; in any other host the
        // tab strip and its separator are hidden.
        if (getActivity() instanceof FragmentSwitcherActivity) {
            populateFakeActionBar();
        } else {
            superLayoutContainer.setVisibility(View.GONE);
            if (seperator != null) {
                seperator.setVisibility(View.GONE);
            }
        }
        // The tab views are styled even when their container has just been hidden, so this part
        // runs for every host.
        View overview_tab_bottom_bar = (View) superLayoutContainer.findViewById(R.id.list_tab_bottom_bar);
        TextView overview_tab_text = (TextView) superLayoutContainer.findViewById(R.id.list_tab_text);
        overview_tab_bottom_bar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.faq_text_color));
        overview_tab_text.setTextColor(ContextCompat.getColor(getContext(), R.color.section_text_color));
        superLayoutContainer.findViewById(R.id.overview_tab_layout).setVisibility(View.GONE);
        superLayoutContainer.findViewById(R.id.list_tab_layout).setVisibility(View.GONE);
        // Inflated with the parent only for layout params and not attached; it is added as a list
        // footer while a paged fetch runs and removed in updateUI.
        mProgressLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.loading_progress_layout, paramViewGroup, false);

        // Paging on scroll is enabled only under the same condition that selects the network path
        // in onResume: subscription feature off and the license check false.
        if (!FeatureToggleManager.getInstance(getActivity()).isSubscriptionFeatureEnabled()) {
            if (!FragmentSwitcherActivity.isMystiqueLicense()) {
                mContainerListView.setOnScrollListener(new OnScrollFinishListener() {
                    @Override
                    protected void onScrollFinished() {
                        if (!mIsRequestInProgress) {
                            // Adding the footer and then selecting the last row scrolls the
                            // progress row into view before the request goes out.
                            mContainerListView.addFooterView(mProgressLayout);
                            mContainerListView.invalidate();
                            mContainerListView.setSelection(mContainerListView.getCount() - 1);
                            // Asks for the root's containers with the current mLastModifiedDate;
                            // the reply is expected to reach updateUI, which clears
                            // mIsRequestInProgress.
                            Container.fetchContainer((BroadcastReceiverActivity) getActivity(), mBaseContainer.containerId, mLastModifiedDate);
                            mIsRequestInProgress = true;
                            // Opened under DIALOG_TAG so that onPostExecute can dismiss this exact
                            // dialog after the reload.
                            startWaitDialog(DIALOG_TAG, R.string.loading);
                        }
                    }
                });
            }
        }
        return localView;
    }

    public void updateUI(APIResponse result) {
        // Cleared first so the next scroll to the end may page again even if the steps below fail.
        mIsRequestInProgress = false;
        //remove the progress footer properly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainerListView.removeFooterView(mProgressLayout);
            }
        });
        // Both tasks go to AsyncTask's default serial executor, so the database write completes
        // before the reload reads the table; no dialog is shown because paging already opened one.
        new UpdateDBTask(this, result).execute();
        new FetchContainersTask(this, false).execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        // True only when the host is an AssetListActivity reached from session setup.
        boolean showAssetListFlow = (getActivity() instanceof AssetListActivity) && ((AssetListActivity) getActivity()).mIsFromSessionSetup;
        mModelNumber = getActivity().getIntent().getStringExtra("extra_model");
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.main_frame);

        // The lock applies when the feature is locked and either this is the plain asset screen
        // (no setup flow, no model extra, and main_frame holds this fragment or an
        // AssetContainerFragment) or the asset report flow is active. Example: locked, no extras,
        // this fragment in main_frame gives the lock dialog; the same with "extra_model" set loads
        // normally.
        if ((!showAssetListFlow && !mIsFrom3550Setup && !mIsFrom3540Setup && mModelNumber == null && FragmentSwitcherActivity.isAssetFeatureLocked()
                && ((fragment instanceof AssetFragment) || fragment instanceof AssetContainerFragment)) || (mIsAssetReportFlow && FragmentSwitcherActivity.isAssetFeatureLocked())) {
            showLockDialog();
        } else {

            if (!FeatureToggleManager.getInstance(getActivity()).isSubscriptionFeatureEnabled()
                    && !FragmentSwitcherActivity.isMystiqueLicense()) {
                // Covers the network check; the success callback dismisses it before starting a
                // load task that shows its own dialog.
                startWaitDialog(R.string.loading);
                FlukeApplication
                        .isNetworkAvailable()
                        .compose(FlukeApplication.<Boolean>standardSchedulers())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isNetworkAvailable) {
                                dismissWaitDialog();
                                // Online, the root is found and a server fetch follows; offline,
                                // whatever is already in the database is shown.
                                if (isNetworkAvailable) {
                                    new FetchBaseContainersTask(AssetFragment.this).execute();
                                } else {
                                    new FetchContainersTask(AssetFragment.this, true).execute();
                                }
                                mIsNetworkAvailable = isNetworkAvailable;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                FirebaseCrashlyticsUtil.recordException(throwable);
                            }
                        });
            } else {
                // In the subscription or license case no server paging happens; the list comes
                // only from the database.
                new FetchContainersTask(this, true).execute();
            }

            // A sync is requested on every resume except in the asset-assignment flow.
            if (!getActivity().getIntent().getBooleanExtra("isAssignAsset", false)) {
                mFlukeApp.requestSync();
            }
        }
    }

    /**
     * Shows the host's lock overlay frame and places a LockDialogFragment in it, replacing
     * anything already in that frame.
     */
    private void showLockDialog() {
        FrameLayout lockDialogFrameLayout = (FrameLayout) getActivity().findViewById(R.id.lock_dialog_layout);
        lockDialogFrameLayout.setVisibility(View.VISIBLE);
        LockDialogFragment lockDialogFragment = new LockDialogFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lock_dialog_layout, lockDialogFragment, "lockDialog");
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceivers in onCreate, so the receiver lives exactly as long as the
        // fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    /**
     * Fill the fake action bar with title related to the fragment.
     */
    private void populateFakeActionBar() {
        RelativeLayout fakeActionBarLayout = ((IFlukeFragmentActivity) getActivity()).getFakeActionBar();
        // Only the listed views are kept, and the title is then set to the assets label with the
        // notification count hidden.
        ViewUtils.removeViewsExcept(fakeActionBarLayout, new int[]{R.id.menu_button, R.id.fluke_small_logo, R.id.home_text,
                R.id.dirty_text, R.id.team_name, R.id.title_layout, R.id.notification_count});
        ((TextView) fakeActionBarLayout.findViewById(R.id.home_text)).setText(getString(R.string.assets));
        fakeActionBarLayout.findViewById(R.id.notification_count).setVisibility(View.GONE);
    }

    private void moreActionListener(View moreView) {
        // The theme wrapper applies the popup style to the menu without changing the activity's
        // theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
        PopupMenu popUpMenuView = new PopupMenu(wrapper, moreView);
        MenuInflater menuInflater = popUpMenuView.getMenuInflater();
        menuInflater.inflate(R.menu.menu_container_list_actions, popUpMenuView.getMenu());
        // With the add-asset item hidden, the click listener below ignores which item was chosen
        // and always opens the create-group dialog.
        popUpMenuView.getMenu().findItem(R.id.menu_item_add_asset).setVisible(false);
        popUpMenuView.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                mCustomDialogFragment = new CustomDialogFragment(null, CustomDialogFragment.DialogType.CREATE, createAssetGroupListener);
                mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "create_asset_group");
                return true;
            }
        });
        popUpMenuView.show();
    }

    /**
     * Registers the receiver for asset sync updates
     */
    private void registerReceivers() {
        mSyncFinished = new SyncUpdateReceiver();
        mSyncFinished.register(getContext());
    }

    /**
     * These private accessors let the static nested tasks reach the fragment's state through their
     * weak references.
     */
    private void setBaseContainer(Container baseContainer) {
        this.mBaseContainer = baseContainer;
    }

    private Container getBaseContainer() {
        return mBaseContainer;
    }

    /**
     * The handle opened in onCreate; FetchContainersTask and FetchBaseContainersTask query through
     * it from background threads.
     */
    private SQLiteDatabase getDataBaseInstance() {
        return mDB;
    }

    private long getLastModifiedDate() {
        return mLastModifiedDate;
    }

    private void setLastModifiedDate(long lastModifiedDate) {
        this.mLastModifiedDate = lastModifiedDate;
    }

    private List<Container> getContainers() {
        return mContainers;
    }

    /**
     * Replaces the list reference rather than its contents; the adapter built in onPostExecute is
     * given this new list.
     */
    private void setContainers(List<Container> containerList) {
        mContainers = containerList;
    }

    private ListView getContainerListView() {
        return mContainerListView;
    }

    private boolean isNetworkAvailable() {
        return mIsNetworkAvailable;
    }

    private boolean isFrom3540Setup() {
        return mIsFrom3540Setup;
    }

    private boolean isFrom174xSetup() {
        return mIsFrom174xSetup;
    }

    private void setIsFrom3540Setup(boolean isFrom3540Setup) {
        this.mIsFrom3540Setup = isFrom3540Setup;
    }

    private void setIsFrom174xSetup(boolean isFrom174xSetup) {
        this.mIsFrom174xSetup = isFrom174xSetup;
    }

    private boolean isFrom3550Setup() {
        return mIsFrom3550Setup;
    }

    private RelativeLayout getAssetOfflineMessageLayout() {
        return mAssetOfflineMessageLayout;
    }

    private View getMoreIconView() {
        return mMoreIcon;
    }

    private View getDownloadingMsg() {
        return mDownloadingMsg;
    }

    private RelativeLayout getEmptyContainerListLayout() {
        return mEmptyContainerListLayout;
    }

    private View getAssetGroupHeader() {
        return mAssetGroupHeader;
    }

    private View.OnClickListener getCreateAssetGroupListener() {
        return createAssetGroupListener;
    }

    private CustomDialogFragment getDialogFragmentInstance() {
        return mCustomDialogFragment;
    }

    private void setDialogFragmentInstance(CustomDialogFragment dialogFragment) {
        mCustomDialogFragment = dialogFragment;
    }

    /**
     * Writes a server response into the database in the background; updateUI queues it ahead of a
     * reload.
     */
    private static class UpdateDBTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<AssetFragment> mWeakReference;
        private APIResponse mApiResponse;

        private UpdateDBTask(AssetFragment fragment, APIResponse apiresponse) {
            this.mWeakReference = new WeakReference<>(fragment);
            this.mApiResponse = apiresponse;
        }

        @Override
        protected Void doInBackground(Void... params) {
            AssetFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                // Obtains its own handle from the helper instead of the fragment's, using the
                // activity as context.
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(fragment.getActivity()).openDatabase();
                try {
                    // The response is cast to ContainerListAPIResponse; a wrong type throws
                    // ClassCastException, which the catch below records like any other failure,
                    // and the database is left unchanged.
                    ManagedObject.updateListInDatabase(database, ((ContainerListAPIResponse) mApiResponse).containerList, true, true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(exception);
                }
            }
            return null;
        }
    }

    /**
     * Loads the root's child containers from the database in the background and rebuilds the list
     * UI on the main thread; the flag decides whether a wait dialog is shown first.
     */
    private static class FetchContainersTask extends AsyncTask<Void, Void, List<Container>> {
        private boolean mShowDialog;
        private WeakReference<AssetFragment> mWeakReference;

        private FetchContainersTask(AssetFragment fragment, boolean showWaitDialog) {
            this.mShowDialog = showWaitDialog;
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            AssetFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                if (mShowDialog) {
                    fragment.startWaitDialog(R.string.loading);
                }
            }
        }

        @Override
        protected List<Container> doInBackground(Void... voids) {
            AssetFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                List<Container> containers = null;
                try
                {
                    // The root is looked up only once per fragment. The text "null" is bound as
                    // the parent id, so this matches rows whose parentContainerId holds that text,
                    // not SQL NULL.
                    if(fragment.getBaseContainer() == null) {
                        final String[] args = {"null", mOrganizationId};
                        final String query = "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?";
                        if (!Container.selectListFromDatabase(fragment.getDataBaseInstance(), query, args, false).isEmpty()) {
                            // The query runs a second time here, and its first row becomes the
                            // root.
                            fragment.setBaseContainer(Container.selectListFromDatabase(fragment.getDataBaseInstance(), query, args, false).get(0));
                        }
                    }
                    if(fragment.getBaseContainer() != null) {
                        // Children of the root only; deeper levels are not loaded here.
                        List<Container> loaded = Container.selectListFromDatabase(fragment.getDataBaseInstance(), "Select Container.* from Container where Container.parentContainerId=?", new String[]{fragment.getBaseContainer().containerId}, false);
                        if(fragment.getFlukeApplication() != null) {
                            Container unGroupedContainer = Container.newContainer("Ungrouped Assets", null, mOrganizationId);
                            // The extra entry reuses the root's id, so opening it passes the root
                            // container itself. Example: root "R" with children A and B gives [A,
                            // B, Ungrouped(id R)].
                            unGroupedContainer.containerId = fragment.getBaseContainer().containerId;
                            loaded.add(unGroupedContainer);
                        }
                        containers = loaded;
                    }
                }catch (Exception exception) {
                    exception.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(exception);
                }
                // Null is returned after an exception or without a base container, so a failed
                // query leaves the previous containers on screen.
                return containers;
            }
            // Returning null when detached is harmless because onPostExecute keeps the
            // fragment's list when its argument is null.
            return null;
        }

        @Override
        protected void onPostExecute(List<Container> containers) {
            final AssetFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                mShowDialog = false;
                if (containers != null) {
                    fragment.setContainers(containers);
                }
                // Captured now for the item-click listener created further down.
                final Activity activity = fragment.getActivity();
                fragment.dismissWaitDialog();
                // The scroll position is saved only if an adapter already exists and is restored
                // after the new adapter is set, so a reload keeps the list where the user left it.
                Parcelable list = null;
                if (fragment.getContainerListView().getAdapter() != null) {
                    list = fragment.getContainerListView().onSaveInstanceState();
                }
                // An empty list shows the downloading message while a sync runs, or else the empty
                // state with a create button; read-only accounts get a dimmed button with no
                // listener.
                if (fragment.getContainers().isEmpty()) {
                    if (fragment.getFlukeApplication() != null && fragment.getFlukeApplication().isSyncInProgress()) {
                        fragment.getDownloadingMsg().setVisibility(View.VISIBLE);
                    } else {
                        fragment.getAssetGroupHeader().setVisibility(View.VISIBLE);
                        fragment.getEmptyContainerListLayout().setVisibility(View.VISIBLE);
                        Button createAssetButton = (Button) fragment.getEmptyContainerListLayout().findViewById(R.id.add_asset_group_button);
                        if (fragment.getFlukeApplication() != null && fragment.getFlukeApplication().isReadOnlyAccount()) {
                            createAssetButton.setAlpha(0.5F);
                        } else {
                            createAssetButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Uses the fragment's own manager, whereas the more menu shows
                                    // the same dialog through the activity's support manager.
                                    fragment.setDialogFragmentInstance(new CustomDialogFragment(null, CustomDialogFragment.DialogType.CREATE, fragment.getCreateAssetGroupListener()));
                                    fragment.getDialogFragmentInstance().show(fragment.getFragmentManager(),
                                            "create_asset_group");
                                }
                            });
                        }
                    }
                } else {
                    if (fragment.getDownloadingMsg().getVisibility() == View.VISIBLE) {
                        fragment.getDownloadingMsg().setVisibility(View.GONE);
                    }
                    if (fragment.getEmptyContainerListLayout().getVisibility() == View.VISIBLE) {
                        fragment.getEmptyContainerListLayout().setVisibility(View.GONE);
                    }
                    fragment.getAssetGroupHeader().setVisibility(View.VISIBLE);
                    fragment.getContainerListView().setVisibility(View.VISIBLE);
                    // Read-only accounts lose the more icon, so they cannot reach the create-group
                    // menu from here.
                    if (fragment.getFlukeApplication() != null && fragment.getFlukeApplication().isReadOnlyAccount()) {
                        fragment.getMoreIconView().setVisibility(View.GONE);
                    } else {
                        fragment.getMoreIconView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View moreView) {
                                fragment.moreActionListener(moreView);
                            }
                        });
                    }
                    fragment.getContainerListView().setOnItemClickListener(new ListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                            // The position indexes getContainers(), so the "Ungrouped" row at the
                            // end maps to the entry that carries the root's id.
                            fragment.switchActivity(activity, fragment, position);
                        }
                    });
                    ContainerAdapter containerAdapter = new ContainerAdapter(activity, R.layout.container_list_item, fragment.getContainers(), null, false);
                    fragment.getContainerListView().setAdapter(containerAdapter);
                    if (list != null) {
                        fragment.getContainerListView().onRestoreInstanceState(list);
                    }
                    // Closes the paging dialog opened under DIALOG_TAG; the untagged dialog was
                    // already dismissed above.
                    fragment.dismissWaitDialog(DIALOG_TAG);

                    if (!FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled()) {
                        if (!FragmentSwitcherActivity.isMystiqueLicense() && !fragment.getContainers().isEmpty()) {
                            // The offline note follows mIsNetworkAvailable from the last network
                            // check, which is false until a check has finished.
                            fragment.getAssetOfflineMessageLayout().setVisibility(fragment.isNetworkAvailable() ? View.GONE : View.VISIBLE);
                            List<Container> containersCopy = new ArrayList<>(fragment.getContainers());
                            // The copy is sorted so mContainers keeps its display order. Ascending
                            // createdDate puts the oldest first: dates 300, 100, 200 give 100,
                            // which becomes mLastModifiedDate for the next fetch.
                            Collections.sort(containersCopy, new Comparator<Container>() {
                                @Override
                                public int compare(Container a, Container b) {
                                    if (a.createdDate > b.createdDate)
                                        return +1;
                                    if (a.createdDate < b.createdDate)
                                        return -1;
                                    return 0;
                                }
                            });
                            if (!containersCopy.isEmpty()) {
                                fragment.setLastModifiedDate(containersCopy.get(0).createdDate);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped group, copying the setup and flow extras of the
     * hosting intent so that the chosen flow continues on the next screen.
     */
    private void switchActivity(Activity activity, AssetFragment fragment, int position) {
        final String keyType = "type_key";
        final String extraMqttUuid = "extra_mqtt_uuid";
        final String extraVisualLight = "extra_visual_light";
        final String extraUnit = "extra_unit";
        final String extra3540 = "extra_3540_session_setup";
        final String extra174x = "extra_174x_session_setup";
        final String extraisBleTool = "extra_is_ble_tool";
        final String extraSensorName = "extra_sensor_name";
        final String isAssignAsset = "isAssignAsset";
        final String isCaptureFlow = "isCaptureFlow";
        final String isInsideCaptureFlow = "isFromCaptureFragment";
        final String info3550 = "extra_3550_unit";
        // Read before the intent is built because it also decides, at the end, how the activity is
        // started.
        boolean isFromCaptureFragment = activity.getIntent().getBooleanExtra(isInsideCaptureFlow, false);
        Intent intent = new Intent(fragment.getFlukeApplication().getApplicationContext(), AssetGroupDetailActivity.class);
        // The tapped container is passed as a Parcelable; position must lie within mContainers.
        intent.putExtra("parent_container", (Parcelable) fragment.getContainers().get(position));
        intent.putExtra("extra_create_asset_report", mIsAssetReportFlow);
        final String typeKey = activity.getIntent().getStringExtra(keyType);
        if (typeKey != null) {
            intent.putExtra(keyType, typeKey);
        }
        String fc3540Unit = activity.getIntent().getStringExtra(extraUnit);
        if (fc3540Unit != null) {
            intent.putExtra(extraUnit, fc3540Unit);
        }
        intent.putExtra("extra_is_from_session_setup", (activity instanceof AssetListActivity) && ((AssetListActivity) activity).mIsFromSessionSetup);
        // The two setup flags are stored on the fragment first and then forwarded below.
        fragment.setIsFrom3540Setup(activity.getIntent().getBooleanExtra(extra3540, false));
        fragment.setIsFrom174xSetup(activity.getIntent().getBooleanExtra(extra174x, false));
        // In this flow the sensor settings are copied with defaults of 0 or false when missing,
        // and FC3550Graph adds its own data from the hosting intent.
        if (fragment.isFrom3550Setup()) {
            final long samplingRate = activity.getIntent().getLongExtra("extra_sampling_rate", 0);
            final int rotation = activity.getIntent().getIntExtra("extra_rotation", 0);
            final boolean visualLight = activity.getIntent().getBooleanExtra(extraVisualLight, false);
            final String extra3550unit = activity.getIntent().getStringExtra(info3550);
            intent.putExtra(extraVisualLight, visualLight);
            intent.putExtra("extra_sampling_rate", samplingRate);
            intent.putExtra("extra_rotation", rotation);
            intent.putExtra("extra_save_energy_mode", activity.getIntent().getBooleanExtra("extra_save_energy_mode", false));
            intent.putExtra(info3550, extra3550unit);
            intent.putExtra("device_info", (Parcelable) activity.getIntent().getParcelableExtra("device_info"));
            intent.putExtra(extraMqttUuid, activity.getIntent().getStringExtra(extraMqttUuid));
            FC3550Graph.set3550DataToIntent(intent, activity.getIntent());
        }
        // Comparing against the literal first means a null model number simply skips this block.
        if ("FLUKE 3560".equals(mModelNumber)) {
            intent.putExtra("extra_sensor_id", getActivity().getIntent().getStringExtra("extra_sensor_id"));
            intent.putExtra("extra_model", mModelNumber);
            intent.putExtra("fc3560_sensor_config_item", (Parcelable) getActivity().getIntent().getParcelableExtra("fc3560_sensor_config_item"));
            intent.putParcelableArrayListExtra("alarm_list", getActivity().getIntent().getParcelableArrayListExtra("alarm_list"));
        }
        intent.putExtra(extra3540, fragment.isFrom3540Setup());
        intent.putExtra("type", mDeviceName);
        intent.putExtra(extra174x, fragment.isFrom174xSetup());
        intent.putExtra(extraisBleTool, fragment.isFrom3550Setup());
        // An empty sensor name is sent when the host is not an AssetListActivity.
        intent.putExtra(extraSensorName, (activity instanceof com.syrirel.asset.ui.AssetListActivity) ? ((com.syrirel.asset.ui.AssetListActivity) activity).mSensorName : "");
        intent.putExtra(isAssignAsset, activity.getIntent().getBooleanExtra(isAssignAsset, false));
        intent.putExtra(isCaptureFlow, activity.getIntent().getBooleanExtra(isCaptureFlow, false));
        intent.putExtra(isInsideCaptureFlow, isFromCaptureFragment);
        // Inside the capture flow the result returns to the hosting activity under
        // CAPTURE_FLOW_SELECT_ASSET; otherwise the detail screen is started without a result.
        if (isFromCaptureFragment) {
            activity.startActivityForResult(intent, Constants.RequestCodes.CAPTURE_FLOW_SELECT_ASSET);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Finds the organization's root container in the background, then starts a server fetch for it
     * on the main thread; it shows no list itself.
     */
    private static class FetchBaseContainersTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<AssetFragment> mWeakReference;

        FetchBaseContainersTask(AssetFragment fragment) {
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void[] voids) {
            AssetFragment fragment = mWeakReference.get();
            if(fragment != null && fragment.isAdded()) {
                try {
                    // Same root query as in FetchContainersTask, but it runs every time and
                    // overwrites mBaseContainer when a row is found.
                    final String args[] = {"null", mOrganizationId};
                    final String query = "Select Container.* from Container where Container.parentContainerId=? AND Container.organizationId=?";
                    List<Container> list = Container.selectListFromDatabase(fragment.getDataBaseInstance(), query, args, false);
                    if(!list.isEmpty()) {
                        fragment.setBaseContainer(list.get(0));
                    }
                } catch(Exception exception) {
                    exception.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(exception);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AssetFragment fragment = mWeakReference.get();
            // Without a root no server request is made, and the screen keeps whatever it already
            // shows.
            if(fragment != null && fragment.isAdded() && fragment.getBaseContainer() != null) {
                fragment.startWaitDialog(R.string.loading);
                // On first load mLastModifiedDate is still 0, so the request carries 0 until a
                // database load has set it.
                Container.fetchContainer((BroadcastReceiverActivity) fragment.getActivity(), fragment.getBaseContainer().containerId , fragment.getLastModifiedDate());
            }
        }
    }


    // Listener Methods

    private abstract static class OnScrollFinishListener implements AbsListView.OnScrollListener {
        /**
         * mIsScrollEnded is set by onScroll when the last row is visible; mCurrentScrollState
         * keeps the latest state from onScrollStateChanged.
         */
        boolean mIsScrollEnded;
        int mCurrentScrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mCurrentScrollState = scrollState;
            // Fires only when the list has reached its end and is idle, so a fling that passes the
            // end fires once it stops.
            if (isScrollCompleted()) {
                onScrollFinished();
            }
            // Reset after every state change, so another trigger needs a fresh onScroll at the
            // end. Example: fling to the end sets the flag, IDLE fires and clears it; a later
            // tap-scroll starting at the end sets it again only through onScroll.
            mIsScrollEnded = false;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last row is on screen: first 10, visible 5, total 15 gives 15 == 15.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                mIsScrollEnded = true;
            }
        }

        /**
         * Scroll has reached end and is not animating
         *
         * @return true is scroll has reached end and is not animating, false otherwise.
         */
        private boolean isScrollCompleted() {
            return mIsScrollEnded && mCurrentScrollState == SCROLL_STATE_IDLE;
        }

        /**
         * Called when the list was scrolled to its end and came to rest.
         */
        protected abstract void onScrollFinished();
    }

    /**
     * Broadcast Receiver to handle status related to service to update cloud asset list
     */
    private class SyncUpdateReceiver extends BroadcastReceiver {

        /**
         * Listens only through LocalBroadcastManager, so only broadcasts sent in-process with this
         * action arrive.
         */
        public void register(Context context) {
            LocalBroadcastManager
                    .getInstance(context)
                    .registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_ASSETS"));
        }

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            String intentAction = paramIntent.getAction();
            if (intentAction.equals("fluke.syncadapter.action.SYNC_UPDATE_ASSETS")) {
                // Any sync update, including a failed one, hides the downloading message.
                if (mDownloadingMsg.getVisibility() == View.VISIBLE) {
                    mDownloadingMsg.setVisibility(View.GONE);
                }
                // The error extra is cast to Exception; when present the update is only logged and
                // the list is not reloaded.
                Exception syncException = (Exception) paramIntent.getSerializableExtra("error");
                if (syncException != null) {
                    Log.e(TAG, "Error occurred while syncing." + syncException);
                } else {

                    // Only a live, non-finishing activity with the subscription feature off can
                    // take the root-lookup path; otherwise the plain reload below runs.
                    if (getActivity() != null && !getActivity().isFinishing()
                            && !FeatureToggleManager.getInstance(paramContext).isSubscriptionFeatureEnabled()) {

                        // With no root yet, the network check decides between root lookup with a
                        // server fetch or a database reload, and the return skips the
                        // unconditional reload below.
                        if (!FragmentSwitcherActivity.isMystiqueLicense() && mBaseContainer == null) {
                            FlukeApplication
                                    .isNetworkAvailable()
                                    .compose(FlukeApplication.<Boolean>standardSchedulers())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean isNetworkAvailable) {

                                            if (isNetworkAvailable) {
                                                new FetchBaseContainersTask(AssetFragment.this).execute();
                                            } else {
                                                new FetchContainersTask(AssetFragment.this, true).execute();
                                            }
                                            mIsNetworkAvailable = isNetworkAvailable;
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            FirebaseCrashlyticsUtil.recordException(throwable);
                                        }
                                    });
                            return;
                        }
                    }

                    // Reached when the root is already known, in the subscription or license case,
                    // or when the activity is gone; the list is reloaded from the database with a
                    // wait dialog.
                    new FetchContainersTask(AssetFragment.this, true).execute();
                }
            }
        }
    }
}
