/*
 * Shows one asset's details: its name, type, container path, image and component counts, a
 * collapsible tree of sub-components and a collapsible list of alarms. The asset comes from the
 * fragment arguments and drives the first render; each resume then reloads the asset, its
 * containers, its alarms and its type from SQLite in FetchAssetDetailTask. Adding, editing and
 * deleting components, alarms or the asset itself start other activities or confirmation dialogs,
 * and save through ManagedObjectAsyncTask. Results come back through onActivityResult or through
 * mHandler, which rebuilds the component tree from the database. All of these paths write to the
 * same fields: mAsset, mAssetList, mAlarmList and the adapters.
 */
package com.syrirel.deviceApp.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.adapters.ConfigAlarmAdapter;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.AssetType;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementUnit;
import com.syrirel.deviceApp.AddComponentActivity;
import com.syrirel.deviceApp.AssetImageActivity;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.EditAssetInfoActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectAlarmTypeActivity;
import com.syrirel.deviceApp.SelectAssetImageActivity;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for the add-component, add-alarm, image, expand arrow,
 * test-points and alarm-header views, and onClick tells them apart by view id.
 */
public class AssetInfoFragment extends BroadcastReceiverFragment implements View.OnClickListener {

    /**
     * Set only after initView returns, so initView itself cannot use it. The edit-asset menu item
     * reads it later to build its intent.
     */
    private Context mContext;
    private TextView mAssetNameT;
    private TextView mAssetTypeText;
    private TextView mAssetGroupPath;
    private TextView mComponentCountT;
    private TextView mImageCountT;
    private TextView mComponentsTestPoints;
    private TextView mAlarmCount;
    private ImageView mArrowCollapseComponets;
    private ImageView mAddSubComponent;
    private ImageView mAddAlarmB;
    private ListView mAlarmListView;
    private ListView mSubComponentList;
    private LinearLayout mAlarmListLayout;
    private Asset mAsset;
    private AssetType mAssetType;
    /**
     * Still null when initView hands it to the alarm adapter. FetchAssetDetailTask fills it, and
     * later setData calls pass it on.
     */
    private Map<String, String> mMeasUnitMap;
    private PopupAdapter mAdapter;
    private AssetDialogFragment mAssetDialogFragment;
    private ConfigAlarmAdapter mAlarmAdapter;
    /**
     * Starts as an empty list, so setAssetGroupName shows the ungrouped label until the task
     * replaces it with the loaded container names.
     */
    private List<String> mContainerList = new ArrayList<>();
    /**
     * The background task replaces this list object outright, while ADD_ALARM and EDIT_ALARM
     * append to whichever list is current.
     */
    private List<Alarm> mAlarmList = new ArrayList<>();
    /**
     * The keys are the whole component tree in depth-first order and each value is that node's
     * depth. A LinkedHashMap keeps that order for the list rows.
     */
    private LinkedHashMap<Asset, Integer> mAssetList;
    /**
     * Count text used when a collection is null or empty, matching the "(n)" format built for
     * non-empty counts.
     */
    private static final String ZERO = "(0)";

    // request codes
    private static final int ADD_COMPONENT = 1072;
    /**
     * onActivityResult switches on these codes, so each one must stay distinct from the others.
     */
    private static final int EDIT_ASSET_INFO = 1073;
    private static final int EDIT_COMPONENT = 1074;
    private static final int ADD_ALARM = 1078;
    private static final int EDIT_ALARM = 1080;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View fragmentLayout = layoutInflater.inflate(R.layout.fragment_asset_info, container, false);
        // The asset must be stored under "asset" before initView runs, because initView reads its
        // subAssets and adminDesc at once.
        mAsset = getArguments().getParcelable("asset");
        initView(fragmentLayout);
        mContext = getActivity();
        return fragmentLayout;
    }

    private void initView(View fragmentLayout) {
        mAssetList = new LinkedHashMap<>();

        // The tree has to be filled before the PopupAdapter below is built, because the adapter
        // copies the map's keys when it is constructed.
        fetchComponents(mAsset.subAssets, mAssetList);
        mAssetGroupPath = (TextView)fragmentLayout.findViewById(R.id.asset_group_path);
        mAssetNameT = (TextView) fragmentLayout.findViewById(R.id.asset_name_detail);

        // hide the menu text and show the menu icon in the action bar
        getActivity().findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ImageView menuButton = (ImageView) getActivity().findViewById(R.id.action_bar_item_menu_icon);
        menuButton.setVisibility(View.VISIBLE);

        mAssetNameT.setText(mAsset.adminDesc);
        mAssetTypeText = (TextView) fragmentLayout.findViewById(R.id.asset_type_detail);
        LinearLayout assetImageLayout = (LinearLayout) fragmentLayout.findViewById(R.id.asset_image_detail_layout);
        assetImageLayout.setOnClickListener(this);
        mComponentsTestPoints = (TextView) fragmentLayout.findViewById(R.id.componets_testpoints);
        mArrowCollapseComponets = (ImageView) fragmentLayout.findViewById(R.id.expand_collapse_arrow);
        mImageCountT = (TextView) fragmentLayout.findViewById(R.id.asset_image_count);
        mComponentCountT = (TextView) fragmentLayout.findViewById(R.id.component_count);
        mAddSubComponent = (ImageView) fragmentLayout.findViewById(R.id.add_component);
        mSubComponentList = (ListView) fragmentLayout.findViewById(R.id.sub_component_list);
        // Rows come from a snapshot of mAssetList, so later changes to the map only show up once a
        // new adapter is set.
        mAdapter = new PopupAdapter(getActivity(), R.layout.sub_asset_list_item, mAssetList);
        mSubComponentList.setAdapter(mAdapter);
        mAddSubComponent.setOnClickListener(this);
        mComponentsTestPoints.setOnClickListener(this);
        mArrowCollapseComponets.setOnClickListener(this);
        mAlarmCount = (TextView) fragmentLayout.findViewById(R.id.alarm_count);
        mAlarmListView = (ListView) fragmentLayout.findViewById(R.id.alarm_list_view);
        // mMeasUnitMap is still null at this point. The real map arrives through setData in
        // onPostExecute.
        mAlarmAdapter = new ConfigAlarmAdapter(getActivity(), mAlarmList, mMeasUnitMap, mAsset,
                false, true);
        mAlarmListView.setAdapter(mAlarmAdapter);
        // The alarm list starts collapsed. Its height is still set to fit its children, so that
        // expanding it later shows every row.
        mAlarmListView.setVisibility(View.GONE);
        ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmListView);

        mAlarmListLayout = (LinearLayout) fragmentLayout.findViewById(R.id.alarm_list_layout);
        mAlarmListLayout.setOnClickListener(this);
        mAddAlarmB = (ImageView) fragmentLayout.findViewById(R.id.add_alarm);
        mAddAlarmB.setOnClickListener(this);

        LinearLayout alarmLayout = (LinearLayout) fragmentLayout.findViewById(R.id.alarm_layout);
        // The whole alarm section is shown only when both checks pass. Otherwise it stays hidden,
        // although the views and listeners are still wired.
        if (FeatureToggleManager.getInstance(getActivity()).isAssetAlarmEnabled() &&
                FragmentSwitcherActivity.isMystiqueLicense()) {
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            alarmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the tree depth-first and records each node before its children. count is the node's
     * depth. It is raised once before the loop, so every child gets the same depth, and because it
     * is a local int, siblings higher up are not affected. Example: A has children B and C, and B
     * has child D; the map becomes A:0, B:1, D:2, C:1. If a node equal to an earlier key is
     * reached again, its depth is overwritten but its first position is kept.
     */
    private void fetchSubAssets(Asset root, LinkedHashMap<Asset, Integer> childList, int count) {
        if (root != null) {
            childList.put(root, Integer.valueOf(count));
            if (root.subAssets != null && !root.subAssets.isEmpty())  {
                count++;
                for (Asset children : root.subAssets) {
                    fetchSubAssets(children, childList, count);
                }
            }
        }
    }

    /**
     * components must not be null. Each top-level sub-asset starts at depth 0, so the asset itself
     * is never part of the tree.
     */
    private void fetchComponents(List<Asset> components, LinkedHashMap<Asset, Integer> assetList) {
        for (Asset root : components) {
            fetchSubAssets(root, assetList, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so changes made in screens launched from here
        // are read back from the database.
        new FetchAssetDetailTask().execute();
    }

    private void setAssetGroupName() {
        // A null or empty path shows the ungrouped label.
        if (mContainerList != null && mContainerList.size() > 0) {
            // This reverses a copy of mContainerList, so [A, B, C] is shown as "C > B > A".
            List<String> groupPath = new ArrayList<>(mContainerList);
            Collections.reverse(groupPath);
            mAssetGroupPath.setText(Joiner.on(" > ").join(groupPath));
        } else {
            mAssetGroupPath.setText(R.string.ungrouped_assets);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_component :
                launchAddSubComponent(mAsset);
                break;
            case R.id.add_alarm:
                // The alarm-type screen gets the current asset and gets ADD_ALARM both as an extra
                // and as the request code. The result then arrives in onActivityResult under
                // ADD_ALARM.
                Intent alarmIntent = new Intent(getActivity(), SelectAlarmTypeActivity.class);
                alarmIntent.putExtra("type_key", "1A421D24-17AD-4FC7-9F6D-55300ED34965");
                alarmIntent.putExtra("current_asset", mAsset);
                alarmIntent.putExtra("request_code_key", ADD_ALARM);
                startActivityForResult(alarmIntent, ADD_ALARM);
                break;
            case R.id.action_bar_item_menu_icon :
                showPopupMenu();
                break;
            case R.id.asset_image_detail_layout  :
                launchAssetImageList();
                break;
            case R.id.expand_collapse_arrow :
            case R.id.componets_testpoints :
                showSubComponentList();
                break;
            case R.id.alarm_list_layout:
                // The arrow image is looked up in the activity. Each click flips the list's
                // visibility, the header background, the arrow drawable and the add button
                // together.
                ImageView alarmClose = (ImageView) getActivity().findViewById(R.id.alarm_close);
                if (mAlarmListView.getVisibility() == View.VISIBLE) {
                    mAlarmListView.setVisibility(View.GONE);
                    mAlarmListLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    alarmClose.setBackground(getResources().getDrawable(R.drawable.accordion_closed));
                    mAddAlarmB.setVisibility(View.GONE);
                } else {
                    mAlarmListView.setVisibility(View.VISIBLE);
                    mAlarmListLayout.setBackgroundColor(getResources().getColor(R.color.transparent_color));
                    alarmClose.setBackground(getResources().getDrawable(R.drawable.accordion_open));
                    mAddAlarmB.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * show menu when clicked the edit button on custom  view
     */
    private void showPopupMenu() {
        // The theme wrapper sets the popup's look. The menu is anchored to the action-bar icon
        // that initView made visible.
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(wrapper, getActivity().findViewById(R.id.action_bar_item_menu_icon));
        popup.getMenuInflater().inflate(R.menu.menu_asset_info, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit_asset_info :
                        Intent assetInfoIntent = new Intent(mContext, EditAssetInfoActivity.class);
                        assetInfoIntent.putExtra("extra_asset", mAsset);
                        startActivityForResult(assetInfoIntent, EDIT_ASSET_INFO);
                        break;
                    case R.id.delete_asset :
                        String deleteConfMsg = getString(R.string.delete_asset_dialog_first_message);
                        String title = getString(R.string.delete_asset);
                        String okButtonText = getString(R.string.delete).toUpperCase();
                        // Deleting the asset takes two confirmations: this dialog's confirm button
                        // runs deleteAssetListener1, which opens the second dialog.
                        AssetDialogFragment assetDialogFragment = new AssetDialogFragment(title,
                                deleteConfMsg, okButtonText, AssetDialogFragment.DialogType.DELETE,
                                deleteAssetListener1, null);
                        assetDialogFragment.show(getFragmentManager(), "delete_asset1");
                        break;
                }
                // Returns false, while the component menu below returns true for the same kind of
                // handling.
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data is ignored for every request code, including results that carry
        // no intent.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case EDIT_ASSET_INFO :
                // Replaces the in-memory asset with the edited copy. The onResume reload then
                // overwrites it again from the database.
                mAsset = data.getParcelableExtra("extra_asset");
                break;
            case ADD_COMPONENT :
                // The parent id comes back from the add screen, which may have been launched for a
                // nested component rather than the root asset.
                Asset subAsset = data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                String parentAssetId = data.getStringExtra("parentAssetId");
                subAsset.parentAssetId = parentAssetId;
                // Passing mHandler makes the task report back to the handler, which dismisses the
                // dialog, requests a sync and rebuilds the component tree.
                ManagedObjectAsyncTask<Asset> managedObjectAsyncTask = new ManagedObjectAsyncTask<Asset>(
                        (BroadcastReceiverActivity) getActivity(), mHandler, subAsset, "dialog",
                        R.string.please_wait, 0);
                managedObjectAsyncTask.execute();
                break;
            case EDIT_COMPONENT :
                // Rebuilds the tree on the main thread from the database copy of the root asset. A
                // new adapter is needed because PopupAdapter copies its rows when it is
                // constructed.
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                try {
                    mAsset = Asset.getFromDatabase(database, mAsset.assetId);
                    mAssetList.clear();
                    fetchComponents(mAsset.subAssets, mAssetList);
                    mAdapter = new PopupAdapter(getActivity(), R.layout.sub_asset_list_item, mAssetList);
                    mSubComponentList.setAdapter(mAdapter);
                    ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
                } catch (Exception fe) {
                    fe.printStackTrace();
                    Crashlytics.logException(fe);
                }
                break;
            case ADD_ALARM :
                // The UI is updated before the save task finishes, so the count shows the new
                // alarm right away. Example: two alarms plus one new gives "(3)". The task gets no
                // handler, so nothing is rebuilt when it completes.
                Alarm alarm = data.getParcelableExtra("extra_alarm");
                mAlarmList.add(alarm);
                mAlarmAdapter.setData(mAlarmList, mMeasUnitMap);
                mAlarmAdapter.notifyDataSetChanged();
                ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmListView);
                mAlarmCount.setText("(" + mAlarmList.size() + ")");
                ManagedObjectAsyncTask<Alarm> managedObjectAlarmTask = new ManagedObjectAsyncTask<Alarm>(
                        (BroadcastReceiverActivity) getActivity(), null, alarm, "dialog",
                        R.string.please_wait, 0);
                managedObjectAlarmTask.execute();
                dismissWaitDialog();
                break;
            case EDIT_ALARM :
                // The edited alarm is saved with last argument 1 and a null handler, then appended
                // to the list and the adapter is set again.
                Alarm editedAlarm = data.getParcelableExtra("extra_alarm");
                ManagedObjectAsyncTask<Alarm> editAlarmAsyncTask = new ManagedObjectAsyncTask<Alarm>(
                    (BroadcastReceiverActivity) getActivity(), null, editedAlarm, "dialog",
                        R.string.please_wait, 1);

                editAlarmAsyncTask.execute();
                mAlarmList.add(editedAlarm);
                mAlarmAdapter.setData(mAlarmList, mMeasUnitMap);
                mAlarmListView.setAdapter(mAlarmAdapter);
                mAlarmAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Opened without a result code, so any image changes are only seen through the onResume
     * reload.
     */
    private void launchAssetImageList() {

        Intent assetImageIntent = new Intent(getActivity(), SelectAssetImageActivity.class);
        assetImageIntent.putExtra(SelectAssetImageActivity.EXTRA_FROM_ASSET_INFO, true);
        assetImageIntent.putExtra(SelectAssetImageActivity.EXTRA_ASSET, mAsset);
        startActivity(assetImageIntent);
    }

    /**
     * Expands or collapses the component tree. When expanded, the arrow is rotated 90 degrees and
     * the add button is shown. The height is fitted only on expand, while the list is visible.
     */
    private void showSubComponentList() {
        if (mSubComponentList.getVisibility() == View.GONE) {
            mArrowCollapseComponets.setRotation(90);
            mSubComponentList.setVisibility(View.VISIBLE);
            mAddSubComponent.setVisibility(View.VISIBLE);
            ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
        } else {
            mArrowCollapseComponets.setRotation(0);
            mSubComponentList.setVisibility(View.GONE);
            mAddSubComponent.setVisibility(View.GONE);
        }
    }

    /**
     * The given asset, the root or a nested component, becomes the parent. mAsset is always sent
     * as the root, so the add screen sees the whole tree.
     */
    private void launchAddSubComponent(Asset asset) {
        Intent intent = new Intent(getActivity(), AddComponentActivity.class);
        intent.putExtra("parentAssetId", asset.assetId);
        intent.putExtra("extra_root_asset", mAsset);
        startActivityForResult(intent, ADD_COMPONENT);
    }

    private void addImagePopupMenu(View view) {
        // getView stores each row's Asset as the menu icon's tag, so the popup always acts on the
        // component of the row that was tapped.
        final Asset asset = (Asset)view.getTag();

        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.getMenuInflater().inflate(R.menu.menu_asset_component, popup.getMenu());
        // Hides the view-image item when the component has no images. This also makes sure
        // compositeViews.get(0) below only runs on a non-empty list.
        if (asset.compositeViews == null || asset.compositeViews.isEmpty()) {
            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.view_component_image :
                        Intent assetImageIntent = new Intent(getActivity(), AssetImageActivity.class);
                        try {
                            // If putExtra throws IllegalAccessException, the error is printed and
                            // the activity is still started with whatever extras were already
                            // added.
                            asset.putExtra(assetImageIntent, "extra_asset");
                            asset.compositeViews.get(0).putExtra(assetImageIntent, "extra_asset_image");
                            assetImageIntent.putExtra("extra_from_component", true);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        startActivity(assetImageIntent);
                        break;
                    case R.id.add_sub_component :
                        launchAddSubComponent(asset);
                        break;
                    case R.id.edit_component:
                        Intent editComponentIntent = new Intent(getActivity(), AddComponentActivity.class);
                        editComponentIntent.putExtra(AddComponentActivity.EXTRA_COMPONENT, asset);
                        startActivityForResult(editComponentIntent, EDIT_COMPONENT);
                        break;
                    case R.id.delete_component:
                        String deleteConfMsg = getString(R.string.delete_component_confirm_msg);
                        String title = getString(R.string.delete_component);
                        String okButtonText = getString(R.string.delete).toUpperCase();
                        // Kept in a field so mHandler can dismiss it once the delete task reports
                        // back. The component goes into the dialog arguments under
                        // EXTRA_COMPONENT.
                        mAssetDialogFragment = new AssetDialogFragment(title,
                                deleteConfMsg, okButtonText, AssetDialogFragment.DialogType.INFO,
                                deleteComponentListener, null);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(AddComponentActivity.EXTRA_COMPONENT, asset);
                        mAssetDialogFragment.setArguments(bundle);
                        mAssetDialogFragment.show(getFragmentManager(), "delete_component");
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Lists the component tree flat, in the map's key order, and indents each row by the depth
     * stored in the map.
     */
    public class PopupAdapter extends ArrayAdapter<Asset> {

         LinkedHashMap<Asset, Integer> mMap;

        public PopupAdapter(Context context, int resourceId, LinkedHashMap<Asset, Integer> items) {
            // Copies the keys once, so later changes to the map do not reach this adapter. That is
            // why each rebuild creates a new PopupAdapter.
            super(context, resourceId, new ArrayList<Asset>(items.keySet()));
            mMap = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            View row = convertView;
            AssetHolder holder;

            // A row is inflated and its holder built only when there is no view to recycle. The
            // menu listener is attached once and reads the asset from the icon's tag at click
            // time, so a recycled row still opens its current component.
            if (row == null) {
                row = getActivity().getLayoutInflater().inflate(R.layout.sub_asset_list_item, null);
                holder = new AssetHolder();
                holder.mMenuItem = (ImageView)row.findViewById(R.id.image_menu);
                holder.mAssetName = (TextView)row.findViewById(R.id.asset_name);
                // Hides the selection views that sub_asset_list_item has but this list does not
                // use.
                row.findViewById(R.id.select_asset).setVisibility(View.GONE);
                row.findViewById(R.id.check_box).setVisibility(View.GONE);

                holder.mMenuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImagePopupMenu(v);
                    }
                });

                row.setTag(holder);
            } else {
                holder = (AssetHolder)row.getTag();
            }

            Asset asset = getItem(position);

            holder.mAssetName.setText(asset.adminDesc);
            // Refreshed for every bind, because a recycled row may have shown a different
            // component before.
            holder.mMenuItem.setTag(asset);

            // indent by the depth of the component in the tree
            Integer padding = mMap.get(asset);
            // The indent is depth times the padding dimension. Example: a depth-2 component with a
            // 16 px dimension gets 32 px of left padding, and a top-level one gets none.
            holder.mAssetName.setPadding(padding * getResources().getDimensionPixelSize(R.dimen.asset_list_text_padding),0,0,0);

            return row;
        }

        class AssetHolder {
            TextView mAssetName;
            ImageView mMenuItem;
        }
    }

    /**
     * Reloads the asset and everything shown about it off the main thread, then applies the
     * results to the views in onPostExecute.
     */
    private class FetchAssetDetailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Closes any wait dialog first, then opens the loading one.
            dismissWaitDialog();
            ((BroadcastReceiverActivity) getActivity()).startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a background thread and writes fields that onPostExecute then reads on the
            // main thread.
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();

            try {
                // The id is quoted and escaped with sqlEscapeString before it is put into the
                // where clause.
                String whereClause = "assetId = " + DatabaseUtils.sqlEscapeString(String.valueOf(mAsset.assetId));
                List<Asset> assetList = Asset.readListFromDatabase(database, whereClause, false);
                // When no row matches, mAsset keeps the copy from the arguments or from an earlier
                // result.
                if (!assetList.isEmpty()) {
                    mAsset = Asset.readListFromDatabase(database, whereClause, false).get(0);
                }
                mContainerList = Container.getParentContainerList(database, mAsset.containerId);

                // Alarms are matched on their parentAssetId column against the same escaped asset
                // id.
                String where = "Alarm.parentAssetId =" + DatabaseUtils.sqlEscapeString(String.valueOf(mAsset.assetId));
                mAlarmList = Alarm.readListFromDatabase(database, where, false);
                mMeasUnitMap = MeasurementUnit.readMapFromDatabase(database, "1", false);
                Alarm.getPathList(database, mAlarmList);
                // mAssetType is only set when the asset has a type id, so a null type id leaves
                // the value from any earlier load.
                if (mAsset.assetTypeId != null) {
                    mAssetType = AssetType.getFromDatabase(database, mAsset.assetTypeId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The fragment may have been detached while the query ran, so the activity is checked
            // before its dialog is closed and before the action-bar title is set.
            if (getActivity() != null) {
                ((BroadcastReceiverActivity) getActivity()).dismissWaitDialog();
            }
            setAssetGroupName();
            if (mAssetType != null) {
                mAssetTypeText.setText(mAssetType.adminDesc);
            } else {
                mAssetTypeText.setText(R.string.unknown);
            }

            if (mAsset != null) {
                mAssetNameT.setText(mAsset.adminDesc);
                if (getActivity() != null) {
                    TextView title = (TextView) getActivity().findViewById(R.id.action_bar_title);
                    title.setText(mAsset.adminDesc);
                }
            }

            // Counts only direct sub-assets. Example: two children with three grandchildren
            // between them shows "(2)", while the expanded tree lists five rows.
            if (mAsset.subAssets != null && !mAsset.subAssets.isEmpty()) {
                mComponentCountT.setText("(" + mAsset.subAssets.size() + ")");
            } else {
                mComponentCountT.setText(ZERO);
            }

            // The image count is the number of composite views on the reloaded asset, or "(0)"
            // when there are none.
            if (mAsset.compositeViews != null && !mAsset.compositeViews.isEmpty()) {
                mImageCountT.setText("(" + mAsset.compositeViews.size() + ")");
            } else {
                mImageCountT.setText(ZERO);
            }

            // The adapter and the count follow the loaded list, including an empty one.
            if (mAlarmList != null) {
                mAlarmAdapter.setData(mAlarmList, mMeasUnitMap);
                mAlarmListView.setAdapter(mAlarmAdapter);
                ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmListView);
                mAlarmCount.setText("(" + mAlarmList.size() + ")");
            }
        }
    }

    /**
     * Created on the thread that builds the fragment and handed to ManagedObjectAsyncTask for
     * component adds and deletes. When it receives a message, it closes the delete dialog,
     * requests a sync and rebuilds the component tree from the database.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mAssetDialogFragment != null) {
                mAssetDialogFragment.dismiss();
            }

            getFlukeApplication().requestSync();
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
            try {
                mAsset = Asset.getFromDatabase(database, mAsset.assetId);
                mAssetList.clear();
                // The map is cleared before it is refilled, so removed components drop out and
                // nothing is listed twice.
                fetchComponents(mAsset.subAssets, mAssetList);
                mAdapter = new PopupAdapter(getActivity(), R.layout.sub_asset_list_item, mAssetList);
                mSubComponentList.setAdapter(mAdapter);
                ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
            } catch (Exception fe) {
                fe.printStackTrace();
                Crashlytics.logException(fe);
            }
        }
    };

    /**
     * First confirmation for deleting the asset. Confirming opens a second, INFO_UNDONE dialog
     * that names the asset.
     */
    private View.OnClickListener deleteAssetListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The asset's adminDesc is inserted into the second message through String.format.
            String deleteConfMsg = String.format(getString(R.string.delete_asset_dialog_second_message), mAsset.adminDesc);
            String title = getString(R.string.delete_asset);
            String okButtonText = getString(R.string.delete).toUpperCase();
            AssetDialogFragment assetDialogFragment = new AssetDialogFragment(title,
                    deleteConfMsg, okButtonText, AssetDialogFragment.DialogType.INFO_UNDONE,
                    deleteAssetListener2, null);
            assetDialogFragment.show(getFragmentManager(), "delete_asset2");
        }
    };

    /**
     * Second confirmation: it starts the delete task with last argument 2 and no handler, then
     * finishes the activity right away without waiting for the task.
     */
    private View.OnClickListener deleteAssetListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManagedObjectAsyncTask<Asset> assetTask = new ManagedObjectAsyncTask<Asset>(
                    (BroadcastReceiverActivity) getActivity(), null, mAsset, "dialog",
                    R.string.please_wait, 2);
            assetTask.execute();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    private View.OnClickListener deleteComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the component from the tag of the clicked view. The delete also passes 2 as
            // its last argument, and it passes mHandler so the tree is rebuilt when the task
            // finishes.
            Asset asset = (Asset) v.getTag();
            ManagedObjectAsyncTask<Asset> managedObjectAsyncTask = new ManagedObjectAsyncTask<Asset>(
                    (BroadcastReceiverActivity) getActivity(), mHandler, asset, "dialog",
                    R.string.please_wait, 2);
            managedObjectAsyncTask.execute();
        }
    };
}
