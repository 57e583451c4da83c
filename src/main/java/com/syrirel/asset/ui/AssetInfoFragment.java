/*
 * Shows the details of one asset, received under the "asset" argument: its name, serial number,
 * group path, type, image count, a nested list of sub-components, its alarms and its tool configs.
 * FetchAssetDetailTask rereads the asset and its related rows from the local SQLite database on
 * every resume and after most edits, and its onPostExecute then fills the views on the main
 * thread. Edits are started in other activities launched for result. onActivityResult hands the
 * returned objects to ManagedObjectAsyncTask, and mHandler or mHandlerToolConfig refresh the
 * screen once that task reports back. Fields such as mAsset, mAlarmList and mToolConfigList are
 * written on the fetch task's background thread and read on the main thread.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.alarm.ui.SelectAlarmTypeActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetAPIResponse;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.database.Tools;
import com.syrirel.fluketools.ui.activity.FCToolSpecificSettingsActivity;
import com.syrirel.fluketools.ui.activity.SelectToolActivity;
import com.syrirel.fluketools.ui.views.FC155XToolSpecificSettingView;
import com.syrirel.fluketools.ui.views.FC805ToolSpecificSettingView;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.google.common.base.Joiner;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One click listener serves the fragment's own views and the tool settings views, and onClick
 * dispatches on the view id. The host activity must be a BroadcastReceiverActivity, because
 * several paths cast getActivity() to it.
 */
public class AssetInfoFragment extends BroadcastReceiverFragment implements View.OnClickListener {
    /**
     * Count label used when a list is null or empty, in the same "(n)" form that the other counts
     * are built in.
     */
    private static final String ZERO = "(0)";

    /**
     * Codes for getToolName only, not activity request codes: UPDATE_TOOL_CONFIG shows the config
     * in its settings view once the tool name is known, and EDIT_TOOL_CONFIG opens the editor with
     * that name.
     */
    private static final int UPDATE_TOOL_CONFIG = 1;
    private static final int EDIT_TOOL_CONFIG = 2;

    private TextView mAssetNameT;
    private TextView mAssetSerialNumText;
    private TextView mAssetGroupPath;
    private TextView mAssetTypeText;
    private TextView mImageCountT;
    private TextView mComponentCountT;
    private TextView mToolConfigText;
    private ImageView mAddSubComponent;
    private ImageView mArrowCollapseComponents;
    private ListView mSubComponentList;
    /**
     * Replaced by the fetch task, by the EDIT_COMPONENT and EDIT_ASSET results and by mHandler.
     * initView reads adminDesc straight away, so the fragment arguments must hold a non-null
     * asset.
     */
    private Asset mAsset;
    /**
     * Kept in the order the database call returns; setAssetGroupName reverses a copy before
     * showing it.
     */
    private List<String> mContainerList = new ArrayList<>();
    /**
     * Flattened sub-component tree: keys are in depth-first order and each value is the nesting
     * depth, starting at 0 for direct children. PopupAdapter indents each row by its depth.
     */
    private LinkedHashMap<Asset, Integer> mAssetList;
    private PopupAdapter mAdapter;
    private CustomDialogFragment mCustomDialogFragment;
    private CustomDialogFragment mDeleteToolConfigDialog;
    /**
     * Still null when initView builds the alarm adapter; onPostExecute passes the loaded map to
     * the adapter through setData.
     */
    private Map<String, String> mMeasUnitMap;
    private List<Alarm> mAlarmList = new ArrayList<>();
    private TextView mAlarmCount;
    private ListView mAlarmListView;
    private LinearLayout mAlarmListLayout;
    private ConfigAlarmAdapter mAlarmAdapter;
    private ImageView mAddAlarmB;
    /**
     * Loaded by the fetch task from rows whose rootAssetId matches the asset. onActivityResult and
     * updateToolConfig also change it in place until the next fetch replaces it.
     */
    private List<ToolConfig> mToolConfigList = new ArrayList<>();
    private LinearLayout mToolSpecificSettingsHeaderView = null;
    private FC805ToolSpecificSettingView m805ToolSettings = null;
    private FC155XToolSpecificSettingView m155XToolSettings = null;
    private LinearLayout m805ToolSettingsLayout = null;
    private LinearLayout m155XToolSettingsLayout = null;
    private ImageView mAddToolSpecificSettingsBtn = null;
    /**
     * Ids of the tools that already have a config. toggleToolSpecificSettingsView rebuilds it, and
     * it is sent to SelectToolActivity; it stays null until that method first runs.
     */
    private ArrayList<String> mToolIdList;
    private AssetType mAssetType;
    private Context mContext;
    private FlukeApplication mFlukeApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_asset_info, container, false);

        mFlukeApp = getFlukeApplication();
        // Must be set before initView, which reads the asset's name and serial number.
        mAsset = getArguments().getParcelable("asset");
        initView(view);
        mContext = getActivity();
        // Under the Mystique license this also starts a fetch, and onResume starts another one
        // right after creation.
        checkNetworkAvailability();
        return view;
    }

    private void initView(View view) {
        mAssetList = new LinkedHashMap<>();
        // Fills the tree from the argument's copy of the asset, before any database read has run.
        if (mAsset != null)
            fetchComponents(mAsset.subAssets, mAssetList);
        mAssetGroupPath = view.findViewById(R.id.asset_group_path);
        mAssetNameT = view.findViewById(R.id.asset_name_detail);

        //Turn off the text label menu item for asset detail page
        getActivity().findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ImageView menuIcon = getActivity().findViewById(R.id.action_bar_item_menu_icon);
        menuIcon.setVisibility(View.VISIBLE);
        mAssetNameT.setText(mAsset.adminDesc);
        mAssetTypeText = view.findViewById(R.id.asset_type_detail);
        LinearLayout imageView = view.findViewById(R.id.asset_image_detail_layout);
        imageView.setOnClickListener(this);
        TextView componentT = view.findViewById(R.id.componets_testpoints);
        mArrowCollapseComponents = view.findViewById(R.id.expand_collapse_arrow);
        mImageCountT = view.findViewById(R.id.asset_image_count);
        mComponentCountT = view.findViewById(R.id.component_count);
        mAddSubComponent = view.findViewById(R.id.add_component);
        mSubComponentList = view.findViewById(R.id.sub_component_list);
        // The adapter copies the map's keys when it is built, so later changes to mAssetList show
        // only after a new adapter is set.
        mAdapter = new PopupAdapter(getActivity(), R.layout.sub_asset_list_item, mAssetList);
        mSubComponentList.setAdapter(mAdapter);
        componentT.setOnClickListener(this);
        mArrowCollapseComponents.setOnClickListener(this);
        mAlarmCount = view.findViewById(R.id.alarm_count);
        mAlarmListView = view.findViewById(R.id.alarm_list_view);
        // Starts with the empty alarm list and the unset unit map; onPostExecute fills both in.
        mAlarmAdapter = new ConfigAlarmAdapter(getActivity(), mAlarmList, mMeasUnitMap, mAsset, false, true);
        mAlarmListView.setAdapter(mAlarmAdapter);
        // The alarm list starts collapsed; the alarm_list_layout click expands it.
        mAlarmListView.setVisibility(View.GONE);
        // Called again after each refill, so the list's height follows its number of rows.
        ViewUtils.justifyListViewHeightBasedOnChildren(mAlarmListView);
        mAlarmListLayout = view.findViewById(R.id.alarm_list_layout);
        mAlarmListLayout.setOnClickListener(this);
        mAssetSerialNumText = view.findViewById(R.id.serial_no_text);

        // The serial number section is shown only when this feature toggle is on; otherwise its
        // header and row keep their layout visibility.
        if (FeatureToggleManager.getInstance(mContext).isRexReleaseOneEnabled()) {
            // Show serial number field
            view.findViewById(R.id.serial_no_header).setVisibility(View.VISIBLE);
            view.findViewById(R.id.serial_no_layout).setVisibility(View.VISIBLE);
            // A serial number stored as the text "null" is not written to the label.
            if (!"null".equals(mAsset.serialNum)) {
                mAssetSerialNumText.setText(mAsset.serialNum);
            }
        }

        mAddAlarmB = view.findViewById(R.id.add_alarm);
        LinearLayout alarmLayout = view.findViewById(R.id.alarm_layout);

        // The whole alarm section is hidden unless either license check passes.
        if (FragmentSwitcherActivity.isIsAssetLicense() || FragmentSwitcherActivity.isMystiqueLicense()) {
            alarmLayout.setVisibility(View.VISIBLE);
        } else {
            alarmLayout.setVisibility(View.GONE);
        }
        // A read-only account gets a dimmed, disabled menu icon, and both add buttons are hidden
        // and get no click listener.
        if (mFlukeApp != null && mFlukeApp.isReadOnlyAccount()) {
            menuIcon.setAlpha(.5f);
            menuIcon.setEnabled(false);
            mAddAlarmB.setVisibility(View.GONE);
            mAddSubComponent.setVisibility(View.GONE);
        } else {
            /* Listeners only for users who may edit */
            mAddAlarmB.setOnClickListener(this);
            mAddSubComponent.setOnClickListener(this);
        }

        //Tool specific settings
        mToolSpecificSettingsHeaderView = view.findViewById(R.id.too_specific_settings_header_view);
        m805ToolSettingsLayout = view.findViewById(R.id.fc805_tool_settings);
        m805ToolSettings = new FC805ToolSpecificSettingView(getActivity(), m805ToolSettingsLayout);
        m155XToolSettingsLayout = view.findViewById(R.id.fc155x_tool_settings);
        m155XToolSettings = new FC155XToolSpecificSettingView(getActivity(), m155XToolSettingsLayout);
        mAddToolSpecificSettingsBtn = view.findViewById(R.id.add_tool_specific_settings_btn);

        // The header and the add button both go to onClick, and both toggle the section.
        mToolSpecificSettingsHeaderView.setOnClickListener(this);
        mAddToolSpecificSettingsBtn.setOnClickListener(this);
        mToolConfigText = view.findViewById(R.id.tool_specific_text);
    }

    /**
     * Without the Mystique license, this subscribes to the network check with the app's standard
     * schedulers, shows the offline banner when no network is available and sends errors to crash
     * reporting. With the license it starts a detail fetch instead.
     */
    private void checkNetworkAvailability() {
        if (!FragmentSwitcherActivity.isMystiqueLicense())
            FlukeApplication.isNetworkAvailable().compose(FlukeApplication.<Boolean>standardSchedulers())
                    .subscribe(available -> {
                                // The license is checked again when the result arrives, and the
                                // banner is touched only when it still does not apply.
                                if (!FragmentSwitcherActivity.isMystiqueLicense())
                                    ((RelativeLayout) getActivity().findViewById(R.id.asset_offline_message_with_data)).setVisibility(available ? View.GONE : View.VISIBLE);
                            },
                            FirebaseCrashlyticsUtil::recordException);
        else {
            FetchAssetDetailTask mFetchAssetDetailTask = new FetchAssetDetailTask(this);
            mFetchAssetDetailTask.execute();
        }

    }

    /**
     * Reloads on every resume, which includes the first display and each return from an activity
     * launched for result.
     */
    @Override
    public void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so this fetch also rereads any asset or component
        // changed by the activity that just returned.
        FetchAssetDetailTask mFetchAssetDetailTask = new FetchAssetDetailTask(this);
        mFetchAssetDetailTask.execute();
    }

    /**
     * The response must be an AssetAPIResponse, or the cast throws. An asset in the response
     * replaces mAsset, and a response without one keeps the current asset. Either way the fetch
     * then rereads the asset by mAsset.assetId from the database.
     */
    public void updateUI(APIResponse response) {
        AssetAPIResponse assetAPIResponse = (AssetAPIResponse) response;
        if (assetAPIResponse.asset != null) {
            mAsset = assetAPIResponse.asset;
        }
        dismissWaitDialog();
        FetchAssetDetailTask mFetchAssetDetailTask = new FetchAssetDetailTask(this);
        mFetchAssetDetailTask.execute();
    }

    /**
     * Sets only the detail label; the action bar title is set in onPostExecute.
     */
    public void updateAssetName(String assetName) {
        mAssetNameT.setText(assetName);
    }

    /**
     * A static class with a weak reference, so a pending task does not keep a closed fragment
     * alive. Each step runs only while the fragment is still referenced and added. doInBackground
     * writes straight into the fragment's fields, and onPostExecute reads them on the main thread.
     */
    private static class FetchAssetDetailTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<AssetInfoFragment> mWeakReference;

        private FetchAssetDetailTask(@NonNull AssetInfoFragment assetInfoFragment) {
            mWeakReference = new WeakReference<>(assetInfoFragment);
        }

        @Override
        protected void onPreExecute() {
            AssetInfoFragment assetInfoFragment = mWeakReference.get();
            if (assetInfoFragment != null && assetInfoFragment.isAdded()) {
                // Clears any wait dialog that is still showing before the reload starts.
                assetInfoFragment.dismissWaitDialog();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            AssetInfoFragment assetInfoFragment = mWeakReference.get();
            if (assetInfoFragment != null && assetInfoFragment.isAdded()) {
                // Uses the helper's shared database instance; this task does not close it.
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(assetInfoFragment.getActivity()).openDatabase();
                try {
                    if (assetInfoFragment.mAsset != null) {
                        ArrayList<String> assetIds = new ArrayList<>();
                        assetIds.add(assetInfoFragment.mAsset.assetId);
                        // If the asset's row is gone, get(0) throws. The catch below records the
                        // error, and all the fields loaded after this line keep their previous
                        // values.
                        assetInfoFragment.mAsset = Asset.readListFromDatabase(db, "assetId = ?", false, assetIds).get(0);
                        // Resolves the container chain for the asset's containerId, which
                        // setAssetGroupName turns into the group path.
                        assetInfoFragment.mContainerList = Container.getParentContainerList(db, assetInfoFragment.mAsset.containerId);
                        // Quotes are doubled so the id cannot end the SQL literal early
                        String assetId = "ToolConfig.rootAssetId ='"
                                + String.valueOf(assetInfoFragment.mAsset.assetId).replace("'", "''") + "'";
                        ArrayList<String> list = new ArrayList<>();
                        list.add(assetInfoFragment.mAsset.assetId);
                        // The second bound value leaves out alarms whose alarmType equals 5.
                        list.add(String.valueOf(5));
                        assetInfoFragment.mAlarmList = Alarm.readListFromDatabase(db, "Alarm.parentAssetId =? AND Alarm.alarmType <> ?", false, list);
                        // Uses the quoted literal clause built above instead of bound arguments.
                        assetInfoFragment.mToolConfigList = ToolConfig.readListFromDatabase(db, assetId, false);
                        // Passed as a where clause, "1" is true for every row, so all measurement
                        // units are read into the map.
                        assetInfoFragment.mMeasUnitMap = MeasurementUnit.readMapFromDatabase(db, "1", false);
                        Alarm.getPathList(db, assetInfoFragment.mAlarmList);
                        ToolConfig.getPathList(db, assetInfoFragment.mToolConfigList, assetInfoFragment.getActivity());
                        // Without a type id, mAssetType keeps its value from an earlier fetch, or
                        // null on the first fetch.
                        if (assetInfoFragment.mAsset.assetTypeId != null)
                            assetInfoFragment.mAssetType = AssetType.getFromDatabase(db, assetInfoFragment.mAsset.assetTypeId);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            AssetInfoFragment assetInfoFragment = mWeakReference.get();
            if (assetInfoFragment != null && assetInfoFragment.isAdded()) {
                ((BroadcastReceiverActivity) assetInfoFragment.getActivity()).dismissWaitDialog();
                assetInfoFragment.setAssetGroupName();
                // get asset type name
                if (assetInfoFragment.mAssetType != null) {
                    int resParamId;
                    String assetType = assetInfoFragment.mAssetType.adminDesc;

                    // "switch" maps to its own resource name. Any other type name has its
                    // whitespace removed and is lowercased, so "Air Handler" is looked up as the
                    // string resource "airhandler".
                    if ("switch".equalsIgnoreCase(assetType))
                        resParamId = AlertTextLocalizer.getResId("asset_type_switch", R.string.class);
                    else {
                        String assetTypeTrimmed = assetType.replaceAll("\\s+", "").toLowerCase();
                        resParamId = AlertTextLocalizer.getResId(assetTypeTrimmed, R.string.class);
                    }

                    assetInfoFragment.mAssetTypeText.setText(assetInfoFragment.getString(resParamId));
                } else {
                    assetInfoFragment.mAssetTypeText.setText("");
                }
                if (assetInfoFragment.mAsset != null) {

                    // Setting Serial Number
                    if (!"null".equals(assetInfoFragment.mAsset.serialNum)) {
                        assetInfoFragment.mAssetSerialNumText.setText(assetInfoFragment.mAsset.serialNum);
                    }

                    TextView actionBarTitle = assetInfoFragment.getActivity().findViewById(R.id.action_bar_title);
                    assetInfoFragment.mAssetNameT.setText(assetInfoFragment.mAsset.adminDesc);
                    // Keeps the activity's title in step with the reloaded name.
                    actionBarTitle.setText(assetInfoFragment.mAsset.adminDesc);
                    if (assetInfoFragment.mAsset.compositeViews != null && !assetInfoFragment.mAsset.compositeViews.isEmpty()) {
                        // For example, three composite views give "(3)"; a null or empty list
                        // gives ZERO.
                        assetInfoFragment.mImageCountT.setText("(" + assetInfoFragment.mAsset.compositeViews.size() + ")");
                    } else {
                        assetInfoFragment.mImageCountT.setText(ZERO);
                    }
                }

                // add dynamically sub-component
                assetInfoFragment.updateComponentsUi();

                // The adapter and the count label follow the loaded list, including an empty one.
                if (assetInfoFragment.mAlarmList != null) {
                    assetInfoFragment.mAlarmAdapter.setData(assetInfoFragment.mAlarmList, assetInfoFragment.mMeasUnitMap);
                    assetInfoFragment.mAlarmAdapter.setAsset(assetInfoFragment.mAsset);
                    assetInfoFragment.mAlarmListView.setAdapter(assetInfoFragment.mAlarmAdapter);
                    ViewUtils.justifyListViewHeightBasedOnChildren(assetInfoFragment.mAlarmListView);
                    assetInfoFragment.mAlarmCount.setText("(" + assetInfoFragment.mAlarmList.size() + ")");
                }
                // Update Tool configs
                if (assetInfoFragment.mAsset != null && assetInfoFragment.mAsset.toolConfigs != null) {
                    assetInfoFragment.mToolConfigText.setText(String.format(assetInfoFragment.getString(R.string.fc805_tool_specific_settings_caps)
                            , assetInfoFragment.mAsset.toolConfigs.size()));
                    assetInfoFragment.toggleToolSpecificSettingsView();
                }
            }

        }
    }

    private void setAssetGroupName() {
        // A null or empty container list shows the ungrouped label instead of a path.
        if (mContainerList != null && mContainerList.size() > 0) {
            // Reverses a copy of the list, so the loaded list keeps its order. For example,
            // ["Pump room", "Plant"] is shown as "Plant > Pump room".
            List<String> groupPath = new ArrayList<>(mContainerList);
            Collections.reverse(groupPath);
            mAssetGroupPath.setText(Joiner.on(" > ").join(groupPath));
        } else {
            mAssetGroupPath.setText(R.string.ungrouped_assets);
        }
    }

    @Override
    public void onClick(View view) {
        // All clickable views of this screen, and the tool settings views registered in
        // updateToolConfigUI, arrive here and are routed by id.
        switch (view.getId()) {
            case R.id.action_bar_item_menu_icon:
                showPopupMenu();
                break;
            case R.id.asset_image_detail_layout:
                launchAssetImageList();
                break;
            case R.id.componets_testpoints:
            case R.id.expand_collapse_arrow:
                showSubComponentList();
                break;
            case R.id.add_component:
                launchAddSubComponent(mAsset);
                break;
            // Sends the asset and the request code as extras; the result comes back to
            // onActivityResult under ASSET_ADD_ALARM.
            case R.id.add_alarm: {
                Intent intent = new Intent(getActivity(), SelectAlarmTypeActivity.class);
                intent.putExtra("type_key", "1A421D24-17AD-4FC7-9F6D-55300ED34965");
                intent.putExtra("current_asset", mAsset);
                intent.putExtra("request_code_key", Constants.RequestCodes.ASSET_ADD_ALARM);
                startActivityForResult(intent, Constants.RequestCodes.ASSET_ADD_ALARM);
                break;
            }
            // Toggles the add button, which stands for the section's open state, and then redraws
            // the settings views to match it.
            case R.id.too_specific_settings_header_view:
                enableToolSpecificSettingAddButton();
                toggleToolSpecificSettingsView();
                break;
            case R.id.add_tool_specific_settings_btn:
                enableToolSpecificSettingAddButton();
                toggleToolSpecificSettingsView();
                // toggleToolSpecificSettingsView has just run, so mToolIdList matches
                // mToolConfigList when it is sent to the tool picker.
                Intent addToolSettings = new Intent(getActivity(), SelectToolActivity.class);
                addToolSettings.putExtra("current_asset", mAsset);
                addToolSettings.putStringArrayListExtra("tool_id_list", mToolIdList);
                startActivityForResult(addToolSettings, Constants.RequestCodes.ADD_TOOL_SPECIFIC_SETTINGS);
                break;
            case R.id.alarm_list_layout:
                ImageView alarmCloseIcon = getActivity().findViewById(R.id.alarm_close);
                // The alarm accordion: the list's own visibility is the open/closed state, and the
                // background and icon follow it.
                if (mAlarmListView.getVisibility() == View.VISIBLE) {
                    mAlarmListView.setVisibility(View.GONE);
                    mAlarmListLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                    alarmCloseIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.accordion_closed));
                    mAddAlarmB.setVisibility(View.GONE);
                } else {
                    mAlarmListView.setVisibility(View.VISIBLE);
                    mAlarmListLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                    alarmCloseIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.accordion_open));
                    // On opening, the add button appears only for accounts that may edit.
                    if (!mFlukeApp.isReadOnlyAccount())
                        mAddAlarmB.setVisibility(View.VISIBLE);
                }
                break;
            // Comes from a settings view; that view's tag is later read as a ToolConfig, so the
            // settings views must set it.
            case R.id.tool_settings_menu:
                displayPopupMenu(view);
                break;

        }
    }

    private void showPopupMenu() {
        // The menu is anchored to the action bar icon, and the themed context sets its style.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, getActivity().findViewById(R.id.action_bar_item_menu_icon));
        popup.getMenuInflater().inflate(R.menu.menu_asset_info, popup.getMenu());
        //Popup menu item click listener
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.edit_asset_info:
                    launchEditAssetInfo();
                    break;
                case R.id.delete_asset:
                    showDeleteConfirmationPopup();
                    break;
                default:
                    break;
            }
            // Returning false leaves the click unconsumed; each action has already been started by
            // then.
            return false;
        });
        //displaying the popup
        popup.show();
    }

    private void launchEditAssetInfo() {
        Intent intent = new Intent(mContext, EditAssetInfoActivity.class);
        // The edited asset returns under the same "extra_asset" key and is handled in the
        // EDIT_ASSET result case.
        intent.putExtra("extra_asset", mAsset);
        startActivityForResult(intent, Constants.RequestCodes.EDIT_ASSET);
    }

    /**
     * This method shows the first confirmation popup.
     */
    private void showDeleteConfirmationPopup() {
        // First of two confirmations; its button opens the second dialog through
        // deleteAssetListener1.
        String message = getString(R.string.delete_asset_dialog_first_message);
        String title = getString(R.string.delete_asset);
        String buttonName = getString(R.string.delete).toUpperCase();
        CustomDialogFragment dialog = new CustomDialogFragment(title, message, buttonName,
                CustomDialogFragment.DialogType.DELETE, deleteAssetListener1, null);
        dialog.show(getFragmentManager(), "delete_asset1");
    }

    private View.OnClickListener deleteAssetListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The second confirmation puts the asset's name into the message, so it names the
            // asset about to be deleted.
            String message = String.format(getString(R.string.delete_asset_dialog_second_message), mAsset.adminDesc);
            String title = getString(R.string.delete_asset);
            String buttonName = getString(R.string.delete).toUpperCase();
            CustomDialogFragment dialog = new CustomDialogFragment(title, message, buttonName,
                    CustomDialogFragment.DialogType.INFO_UNDONE, deleteAssetListener2, null);
            dialog.show(getFragmentManager(), "delete_asset2");
        }
    };

    /**
     * Runs after the second confirmation. It starts the task with no handler and finishes the
     * activity at once, without waiting for the task to report back.
     */
    private View.OnClickListener deleteAssetListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new ManagedObjectAsyncTask(((BroadcastReceiverActivity) getActivity()), null, mAsset,
                    "dialog", R.string.please_wait, 2).execute();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether a result is handled depends only on data being present; resultCode is not read.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case Constants.RequestCodes.ADD_COMPONENT:
                // The activity returns the new component and its parent id separately; the parent
                // id is copied onto the asset before the asset is created.
                Asset asset = data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                asset.parentAssetId = data.getStringExtra("parentAssetId");
                //Create the asset
                ManagedObjectAsyncTask oAsyncTask =
                        new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), mHandler,
                                asset, "dialog", R.string.please_wait,
                                0);
                oAsyncTask.execute();

                break;
            case Constants.RequestCodes.EDIT_COMPONENT:
                // Rereads the root asset synchronously on the main thread. If no asset comes back,
                // the map stays cleared and the old adapter keeps the rows it copied earlier.
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
                try {
                    mAsset = Asset.getFromDatabase(db, mAsset.assetId);
                    mAssetList.clear();
                    if (mAsset != null) {
                        fetchComponents(mAsset.subAssets, mAssetList);
                        mAdapter = new PopupAdapter(getActivity(), R.layout.sub_asset_list_item, mAssetList);
                        mSubComponentList.setAdapter(mAdapter);
                        ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                break;
            case Constants.RequestCodes.EDIT_ASSET:
                // Replaced from the result; the onResume fetch that follows rereads it from the
                // database by id.
                mAsset = data.getParcelableExtra("extra_asset");
                break;
            case Constants.RequestCodes.ASSET_ADD_ALARM:
                Alarm newAlarm = data.getParcelableExtra("extra_alarm");
                // Analytics get the single new alarm as a one-element list.
                FlukeApplication.getAnalyticsManager().sendSetUpAlarms(false, Collections.singletonList(newAlarm));
                // The count is set from the list before the new alarm is created; the fetch below
                // replaces the list and sets the count again.
                mAlarmCount.setText("(" + mAlarmList.size() + ")");
                //Create the alarm
                ManagedObjectAsyncTask mAsyncTask = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), null, newAlarm, "dialog", R.string.please_wait, 0);
                mAsyncTask.execute();
                dismissWaitDialog();
                FetchAssetDetailTask mFetchAssetDetailTask = new FetchAssetDetailTask(this);
                mFetchAssetDetailTask.execute();
                break;
            case Constants.RequestCodes.EDIT_ALARM:
                Alarm alarm = data.getParcelableExtra("extra_alarm");
                //Update the alarm
                ManagedObjectAsyncTask mUpdateAsyncTask = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), null, alarm, "dialog", R.string.please_wait, 1);
                mUpdateAsyncTask.execute();
                FetchAssetDetailTask mAssetDetailTask = new FetchAssetDetailTask(this);
                mAssetDetailTask.execute();
                break;
            case Constants.RequestCodes.ADD_TOOL_SPECIFIC_SETTINGS:
                ToolConfig newToolConfig = data.getParcelableExtra("toolSettings");
                // Added to the local list at once; mHandlerToolConfig then refetches, and the
                // fetch replaces the list with the database rows.
                mToolConfigList.add(newToolConfig);
                //Create toolconfig
                ManagedObjectAsyncTask mAsyncTask1 = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), mHandlerToolConfig, newToolConfig, "dialog", R.string.please_wait, 0);
                mAsyncTask1.execute();
                break;
            case Constants.RequestCodes.EDIT_TOOL_CONFIG:
                ToolConfig editToolConfig = data.getParcelableExtra("toolSettings");
                // Removes the first config with the same toolId. The loop breaks right after
                // remove, so the for-each never advances over the changed list. With no match, the
                // edited config is only appended.
                for (ToolConfig toolConfig : mToolConfigList) {
                    if (toolConfig != null && toolConfig.toolId.equals(editToolConfig.toolId)) {
                        mToolConfigList.remove(toolConfig);
                        break;
                    }
                }
                mToolConfigList.add(editToolConfig);
                //Update toolconfig
                ManagedObjectAsyncTask updateTask = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), mHandlerToolConfig, editToolConfig, "dialog", R.string.please_wait, 1);
                updateTask.execute();
                break;
        }
    }


    /**
     * Shows the map's keys in their insertion order and keeps the map to look up each row's depth
     * for its indent.
     */
    class PopupAdapter extends ArrayAdapter<Asset> {

        LinkedHashMap<Asset, Integer> mMap;

        PopupAdapter(Context context, int resource, LinkedHashMap<Asset, Integer> objects) {
            // The key list is copied here, so each change to the tree needs a new adapter.
            super(context, resource, new ArrayList<>(objects.keySet()));
            mMap = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AssetHolder holder;
            // New rows get a holder. The menu listener is attached only at this point, because
            // recycled rows already have it.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.sub_asset_list_item, parent, false);
                holder = new AssetHolder();
                holder.mMenuItem = convertView.findViewById(R.id.image_menu);
                holder.mAssetName = convertView.findViewById(R.id.asset_name);
                convertView.findViewById(R.id.select_asset).setVisibility(View.GONE);
                convertView.findViewById(R.id.check_box).setVisibility(View.GONE);

                // In read-only accounts the menu icon is made INVISIBLE, so it keeps its space and
                // the names stay aligned.
                if (mFlukeApp.isReadOnlyAccount()) {
                    holder.mMenuItem.setVisibility(View.INVISIBLE);
                } else {
                    holder.mMenuItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addImagePopupMenu(v);
                        }
                    });
                }
                convertView.setTag(holder);
            } else {
                holder = (AssetHolder) convertView.getTag();
            }
            Asset asset = getItem(position);
            if (asset != null) {
                holder.mAssetName.setText(asset.adminDesc);
                // The tag is set on every bind, so the menu of a recycled row acts on the asset
                // now shown in it.
                holder.mMenuItem.setTag(asset);
                // The left padding is depth times the dimension; for example, depth 2 with a 16px
                // dimension gives 32px. Depth 0 gives no indent.
                holder.mAssetName.setPadding(mMap.get(asset) * (getResources().getDimensionPixelSize(R.dimen.asset_list_text_padding)), 0, 0, 0);
            }
            return convertView;
        }

        class AssetHolder {

            TextView mAssetName;
            ImageView mMenuItem;
        }
    }

    private void launchAssetImageList() {
        Intent intent = new Intent(getActivity(), SelectAssetImageActivity.class);
        // Flags the image screen as opened from the asset info page, together with the asset whose
        // images it lists.
        intent.putExtra(SelectAssetImageActivity.EXTRA_FROM_ASSET_INFO, true);
        intent.putExtra(SelectAssetImageActivity.EXTRA_ASSET, mAsset);
        startActivity(intent);
    }

    /**
     * This method is to expand and collapse sub-component list
     */
    private void showSubComponentList() {
        // The list's own visibility is the expanded state; expanding rotates the arrow by 90
        // degrees.
        if (mSubComponentList.getVisibility() == View.GONE) {
            mArrowCollapseComponents.setRotation(90);
            mSubComponentList.setVisibility(View.VISIBLE);
            if (!mFlukeApp.isReadOnlyAccount())
                mAddSubComponent.setVisibility(View.VISIBLE);
            ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
        } else {
            mArrowCollapseComponents.setRotation(0);
            mSubComponentList.setVisibility(View.GONE);
            // Collapsing hides the add button for every account type.
            mAddSubComponent.setVisibility(View.GONE);
        }
    }

    private void launchAddSubComponent(Asset asset) {
        Intent intent = new Intent(getActivity(), AddComponentActivity.class);
        // The parent is the asset that was clicked, which may be a sub-component, while
        // extra_root_asset is always the asset shown on this screen.
        intent.putExtra("parentAssetId", asset.assetId);
        intent.putExtra("extra_root_asset", mAsset);
        startActivityForResult(intent, Constants.RequestCodes.ADD_COMPONENT);
    }

    /**
     * This method is to add sub component dynamically into the component list.
     */
    void updateComponentsUi() {
        // The map is cleared first because fetchComponents only adds entries.
        mAssetList.clear();
        if (mAsset != null) {
            fetchComponents(mAsset.subAssets, mAssetList);
            // The count covers direct sub-assets only, while the list holds every depth. For
            // example, two children with one grandchild each give "(2)" and four rows.
            if (mAsset.subAssets != null && !mAsset.subAssets.isEmpty()) {
                mComponentCountT.setText("(" + mAsset.subAssets.size() + ")");
            } else {
                mComponentCountT.setText(ZERO);
            }
            mAdapter = new PopupAdapter(mContext, R.layout.sub_asset_list_item, mAssetList);
            mSubComponentList.setAdapter(mAdapter);
            ViewUtils.justifyListViewHeightBasedOnChildren(mSubComponentList);
        }
    }

    /**
     * This method is to expand all the sub-components
     */
    private void fetchComponents(List<Asset> subAssets, LinkedHashMap<Asset, Integer> map) {
        // A null or empty list leaves the map unchanged.
        if (subAssets == null || subAssets.isEmpty()) {
            return;
        }
        for (Asset list : subAssets) {
            // Each direct sub-asset starts at depth 0.
            fetchSubAssets(list, map, 0);
        }

    }

    /**
     * This method is to fetch sub-components list.
     */
    private void fetchSubAssets(Asset list, LinkedHashMap<Asset, Integer> map, int value) {
        // Puts the asset and then its descendants, one level deeper each time, in pre-order. For
        // children A (with child A1) and B, this gives A:0, A1:1, B:0. An asset equal to one
        // already in the map keeps its first position but takes the later depth.
        if (list == null) {
            return;
        }
        map.put(list, value);

        if (list.subAssets == null || list.subAssets.isEmpty()) {
            return;
        }
        value++;
        for (Asset asset : list.subAssets) {
            fetchSubAssets(asset, map, value);
        }

    }

    /**
     * This is to build sub-components popup menu
     */
    private void addImagePopupMenu(View view) {
        // The tag is the row's asset, set in getView.
        final Asset asset = (Asset) view.getTag();
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AssetPopupMenuStyle);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, view);
        popup.getMenuInflater().inflate(R.menu.menu_asset_component, popup.getMenu());
        // launchAssetImageActivity reads compositeViews.get(0), so the image item is hidden when
        // the component has no image.
        if (asset.compositeViews == null || asset.compositeViews.isEmpty()) {

            popup.getMenu().findItem(R.id.view_component_image).setVisible(false);
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.add_sub_component:
                        launchAddSubComponent(asset);
                        break;
                    case R.id.view_component_image:
                        launchAssetImageActivity(asset);
                        break;
                    case R.id.edit_component:
                        launchEditComponentActivity(asset);
                        break;
                    case R.id.delete_component:
                        showDeleteComponentDialog(asset);
                        break;
                }
                // Returns true for every item, so the menu treats each click as handled.
                return true;
            }
        });
        popup.show();
    }

    /**
     * This method is to open image activity of sub-component.
     */
    private void launchAssetImageActivity(Asset asset) {
        Intent intent = new Intent(getActivity(), AssetImageActivity.class);
        // If writing an extra throws IllegalAccessException, the stack trace is printed and the
        // activity still starts with the extras written so far.
        try {
            asset.putExtra(intent, "extra_asset");
            asset.compositeViews.get(0).putExtra(intent, "extra_asset_image");
            intent.putExtra("extra_from_component", true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * This is to launch AddComponentActivity for asset editing.
     */
    private void launchEditComponentActivity(Asset asset) {
        Intent intent = new Intent(getActivity(), AddComponentActivity.class);
        // Editing reuses the add screen, given the existing component; the result comes back as
        // EDIT_COMPONENT.
        intent.putExtra(AddComponentActivity.EXTRA_COMPONENT, asset);
        startActivityForResult(intent, Constants.RequestCodes.EDIT_COMPONENT);
    }

    /**
     * This is to launch delete asset dialog.
     */
    private void showDeleteComponentDialog(Asset asset) {
        String message = getString(R.string.delete_component_confirm_msg);
        String title = getString(R.string.delete_component);
        String buttonName = getString(R.string.delete).toUpperCase();
        // The dialog is kept in a field so that mHandler can dismiss it when the delete task
        // reports back.
        mCustomDialogFragment = new CustomDialogFragment(title, message, buttonName,
                CustomDialogFragment.DialogType.INFO, deleteComponentListener, null);
        Bundle bundle = new Bundle();
        // The component goes into the dialog's arguments under the same key the add screen uses.
        bundle.putParcelable(AddComponentActivity.EXTRA_COMPONENT, asset);
        mCustomDialogFragment.setArguments(bundle);
        mCustomDialogFragment.show(getFragmentManager(), "delete_component");
    }

    private View.OnClickListener deleteComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts the delete with mHandler, so the tree is rebuilt once the task reports back.
            // It then strips the deleted asset's id from the tool configs.
            Asset deletedAsset = (Asset) view.getTag();
            ManagedObjectAsyncTask mAsyncTask = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), mHandler, deletedAsset, "dialog", R.string.please_wait, 2);
            mAsyncTask.execute();
            updateToolConfig(deletedAsset.assetId);

        }
    };

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment. Any message dismisses the component dialog, requests a sync, rereads the
     * root asset and rebuilds the tree.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();
            }
            mFlukeApp.requestSync();
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
            try {
                mAsset = Asset.getFromDatabase(db, mAsset.assetId);
                fetchComponents(mAsset.subAssets, mAssetList);
                updateComponentsUi();
                // Only an AssetDetailsActivity host is told about the change, and it must
                // implement OnComponentAddedListener for the cast to work.
                if (getActivity() != null && getActivity() instanceof AssetDetailsActivity) {
                    ((OnComponentAddedListener) getActivity()).onComponentAdded(mAsset);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    };

    /**
     * Implemented by the host activity to receive the reread asset after a component changes.
     */
    public interface OnComponentAddedListener {
        void onComponentAdded(Asset asset);
    }

    /**
     * Any message from a tool config task reruns the full detail fetch; the message content is not
     * read.
     */
    private Handler mHandlerToolConfig = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FetchAssetDetailTask mFetchAssetDetailTask = new FetchAssetDetailTask(AssetInfoFragment.this);
            mFetchAssetDetailTask.execute();

        }
    };

    /**
     * The add button's visibility is the open state of the tool settings section. This toggles it
     * and sets the matching arrow drawable, and updateToolConfigUI copies that visibility to the
     * settings layouts.
     */
    private void enableToolSpecificSettingAddButton() {
        ImageView dropdownBtn = getActivity().findViewById(R.id.tool_specific_settings_drop_down_img);
        if (mAddToolSpecificSettingsBtn.getVisibility() == View.VISIBLE) {
            mAddToolSpecificSettingsBtn.setVisibility(View.GONE);
            dropdownBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.accordion_closed));
        } else {
            mAddToolSpecificSettingsBtn.setVisibility(View.VISIBLE);
            dropdownBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.accordion_open));
        }

    }

    public void toggleToolSpecificSettingsView() {
        // Both layouts are hidden first. Each name lookup below then shows its layout again once
        // it completes on the main thread.
        m805ToolSettingsLayout.setVisibility(View.GONE);
        m155XToolSettingsLayout.setVisibility(View.GONE);
        // Rebuilt on every call, so ids from removed configs drop out.
        mToolIdList = new ArrayList<>();
        if (!mToolConfigList.isEmpty()) {
            for (ToolConfig toolConfig : mToolConfigList) {
                mToolIdList.add(toolConfig.toolId);
                getToolName(toolConfig, UPDATE_TOOL_CONFIG);
            }
        } else {
            // With no configs, the add button is enabled at full opacity and the header turns
            // white; a non-empty list leaves these as they were.
            mAddToolSpecificSettingsBtn.setEnabled(true);
            mAddToolSpecificSettingsBtn.setAlpha(1f);
            mToolSpecificSettingsHeaderView.setBackgroundColor(ContextCompat
                    .getColor(getContext(), android.R.color.white));
        }
    }

    private void displayPopupMenu(@NonNull final View view) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.AssetPopupMenuStyle3);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, view);
        popup.getMenuInflater().inflate(R.menu.menu_tool_specific_settings, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        showDeleteToolConfigPopup(view);
                        break;
                    case R.id.edit:
                        // Editing first looks up the tool's name and only then opens the editor,
                        // through getToolName with EDIT_TOOL_CONFIG.
                        final ToolConfig selectedToolConfigModel = (ToolConfig) view.getTag();
                        getToolName(selectedToolConfigModel, EDIT_TOOL_CONFIG);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    private void showDeleteToolConfigPopup(@NonNull View view) {
        // The view's tag is the ToolConfig attached to this settings view.
        final ToolConfig deletedToolConfig = (ToolConfig) view.getTag();
        String title = mContext.getString(R.string.delete_toolConfig_title);
        String message = mContext.getString(R.string.delete_toolConfig_message);
        DeleteToolConfigListener okButtonListener = new DeleteToolConfigListener(deletedToolConfig, mHandlerToolConfig);
        mDeleteToolConfigDialog = new CustomDialogFragment(title, message, CustomDialogFragment.DialogType.DELETE, okButtonListener);
        // Shown through mContext's support fragment manager, so the context must be a
        // FragmentActivity.
        mDeleteToolConfigDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "delete_toolconfig");
    }

    /**
     * Holds the config chosen for deletion until the user confirms in the dialog.
     */
    private final class DeleteToolConfigListener implements View.OnClickListener {
        Handler mHandler;
        ToolConfig deletedToolConfig;


        DeleteToolConfigListener(ToolConfig deletedToolConfig,
                                 Handler handler) {
            this.deletedToolConfig = deletedToolConfig;
            this.mHandler = handler;
        }

        @Override
        public void onClick(View v) {
            mDeleteToolConfigDialog.dismiss();
            // This toolId string is the one updateToolConfigUI sends to the 155X view; that path
            // gave the host the config, so the host's copy is cleared here.
            if ("7d958549-660f-4528-9888-36bca7aa9005".equals(deletedToolConfig.toolId)) {
                ((AssetDetailsActivity) getActivity()).set155XToolConfig(null);
            }
            // Once the task reports back, mHandlerToolConfig reloads the screen.
            ManagedObjectAsyncTask deleteAsyncTask =
                    new ManagedObjectAsyncTask(((BroadcastReceiverActivity) mContext), mHandlerToolConfig,
                            deletedToolConfig, "dialog", R.string.please_wait, 2);
            deleteAsyncTask.execute();
        }
    }

    /**
     * The config is sent under the "edit_alarm" and "extra_alarm" keys, and the edited result
     * comes back under "toolSettings" with EDIT_TOOL_CONFIG.
     */
    private void editToolConfig(ToolConfig toolConfig, String toolName) {
        Intent intent = new Intent(getContext(), FCToolSpecificSettingsActivity.class);
        intent.putExtra("edit_alarm", true);
        intent.putExtra("extra_alarm", toolConfig);
        intent.putExtra("extra_root_asset", toolConfig.rootAssetId);
        intent.putExtra("current_asset", mAsset);
        intent.putExtra("request_code_key", Constants.RequestCodes.EDIT_TOOL_CONFIG);
        intent.putExtra("extra_tool_id", toolConfig.toolId);
        intent.putExtra("extra_tool_name", toolName);
        startActivityForResult(intent, Constants.RequestCodes.EDIT_TOOL_CONFIG);
    }

    /**
     * Builds a copy of each config without the given asset id, compares ids case-insensitively,
     * replaces the list's contents and starts an update for every config. A config that never held
     * the id is updated as well. For example, ["a1", "A2", "b"] with "a2" becomes ["a1", "b"].
     */
    private void updateToolConfig(String assetId) {
        if (mToolConfigList != null && !mToolConfigList.isEmpty()) {
            List<ToolConfig> updaetedToolConfigList = new ArrayList<>();
            for (ToolConfig toolConfig : mToolConfigList) {
                ToolConfig clonedToolConfig = new ToolConfig(toolConfig);
                clonedToolConfig.assetIds = new ArrayList<>();
                for (String id : toolConfig.assetIds) {
                    if (!id.equalsIgnoreCase(assetId)) {
                        clonedToolConfig.assetIds.add(id);
                    }
                }
                updaetedToolConfigList.add(clonedToolConfig);
            }
            mToolConfigList.clear();
            mToolConfigList.addAll(updaetedToolConfigList);
            for (ToolConfig toolConfig : mToolConfigList) {
                // Each task gets the config's own toolConfigId as its fourth argument and an extra
                // false argument, unlike the other task calls here.
                ManagedObjectAsyncTask mUpdateAsyncTask = new ManagedObjectAsyncTask((BroadcastReceiverActivity) getActivity(), mHandlerToolConfig, toolConfig, toolConfig.toolConfigId, R.string.please_wait, 1, false);
                mUpdateAsyncTask.execute();
            }
        }
    }

    private void updateToolConfigUI(final ToolConfig toolConfig, String toolName) {
        // The toolId decides which of the two views shows the config; any other tool id shows
        // nothing.
        if ("7efd979b-80b6-4934-89a0-2b146ef3778f".equals(toolConfig.toolId)) {
            // The layout takes the add button's visibility, so it is shown only while the section
            // is open.
            m805ToolSettingsLayout.setVisibility(mAddToolSpecificSettingsBtn.getVisibility());
            m805ToolSettings.setData(toolConfig, toolName);
            // Clicks on the view's menu come back to onClick under tool_settings_menu.
            m805ToolSettings.setClickListener(this);
        } else if ("7d958549-660f-4528-9888-36bca7aa9005".equals(toolConfig.toolId)) {
            m155XToolSettingsLayout.setVisibility(mAddToolSpecificSettingsBtn.getVisibility());
            m155XToolSettings.setData(toolConfig, toolName);
            m155XToolSettings.setClickListener(this);
            ((AssetDetailsActivity) getActivity()).set155XToolConfig(toolConfig);
        }
    }

    private void getToolName(final ToolConfig toolConfig, final int requestCode) {
        // The database is opened on the calling thread, and the query runs on the IO scheduler.
        final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        ArrayList<String> where = new ArrayList<>();
        where.add(toolConfig.toolId);
        // The result is delivered on the main thread, where the views may be changed.
        Single.fromCallable(() -> Tools.readListFromDatabase(db, "toolId = ?", false, where))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Tools>>() {
                    @Override
                    public void onSuccess(List<Tools> toolNameList) {
                        // With no matching tool row, nothing is shown or opened; with several, the
                        // first row's name is used.
                        if (toolNameList != null && !toolNameList.isEmpty()) {
                            final String toolName = toolNameList.get(0).name;
                            switch (requestCode) {
                                case UPDATE_TOOL_CONFIG:
                                    updateToolConfigUI(toolConfig, toolName);
                                    break;
                                case EDIT_TOOL_CONFIG:
                                    editToolConfig(toolConfig, toolName);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A failed lookup is only logged and recorded, and the config stays
                        // hidden.
                        FirebaseCrashlyticsUtil.recordException(ex);
                        Log.e(AssetInfoFragment.class.getName(), ex.toString());
                    }
                });
    }

}
