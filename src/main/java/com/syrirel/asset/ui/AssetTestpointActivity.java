/*
 * Shows an asset and every sub-asset beneath it as one indented list, and lets the user pick
 * either one test point with a radio button or several with checkboxes, depending on flags in the
 * launching intent. onCreate flattens the tree depth-first into mAssetList, which maps each asset
 * to its depth. PopupAdapter renders that map and seeds mSelectedAssets from the id lists passed
 * in. customizeActionbar reads the intent flags and sets up the headers, buttons and breadcrumb
 * list, and onClick then sends the selection to the next screen for the active flow: alarm setup,
 * sensor session setup, tool settings or measurement detail. Adding, editing or deleting a
 * component goes through AddComponentActivity or ManagedObjectAsyncTask; afterwards mHandler or
 * onActivityResult reloads the root asset from the database and rebuilds the adapter.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectUserActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.FC3550Graph;
import com.syrirel.fccm.ui.fc3501.GWAddAlarmActivity;
import com.syrirel.fccm.ui.fc3540.FC3540AddAlarmActivity;
import com.syrirel.fccm.ui.fc3560.FC3560SensorConfigActivity;
import com.syrirel.fluketools.database.ToolConfig;
import com.syrirel.fluketools.ui.activity.MeasurementDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class AssetTestpointActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Insertion-ordered map from each asset in the tree to its depth (root is 0). The key order is
     * the row order, parents before their children, and the value sets each row's indentation.
     */
    private LinkedHashMap<Asset, Integer> mAssetList;
    /**
     * Breadcrumb names of the containers above this screen, with the current container name
     * appended. Its size is used to work out how many screens to unwind when a breadcrumb is
     * tapped.
     */
    private ArrayList<String> mPathList;
    /**
     * Breadcrumb list that the centre title toggles in and out of view in place of the asset list.
     */
    private ListView mCollapsePathLayout;
    private TextView mAssetAssetHeader;
    private ListView mListView;
    /**
     * Single selection made with a radio button; it stays null until a radio is checked, and the
     * save/continue button refuses to proceed while it is null.
     */
    private Asset mSelectedAsset;
    /**
     * Radio button checked most recently. It is unchecked when another row's radio is checked,
     * which gives single choice across rows whose radios sit in separate groups.
     */
    private CompoundButton mSelectedRadioButton;
    /**
     * Asset ids passed in as already selected. Ids are removed again when their row is unchecked,
     * so rebinding a row does not check it again.
     */
    private ArrayList<String> mSelectedAssetIdList;
    /**
     * Asset ids of the alarm being edited; read only when edit_alarm is set, and trimmed on
     * uncheck just like the passed-in selection list.
     */
    private ArrayList<String> mAssetIds;
    private boolean mIsCaptureFlow;
    private boolean mIsFromAsset;
    private boolean mIsEditAlarm;
    public static final String EXTRA_SELECTED_ASSETS_PATH_LIST = "extra_selected_asset_path_list";
    /**
     * Multi-selection from the checkboxes. Every new PopupAdapter replaces it and fills it with
     * the preselected assets.
     */
    private Set<Asset> mSelectedAssets;
    /**
     * Root asset of the list. It is read again from the database after each component change so
     * that its subAssets reflect the change.
     */
    private Asset mCurrentAsset;
    /**
     * The five setup flags below mark sensor session setup flows. If any of them is true, the
     * save/continue button and the sensor name layout are shown instead of the plain browsing
     * header.
     */
    private boolean mIsSessionSetup;
    private boolean mIs3540Setup;
    private boolean mIs3550Setup;
    private boolean mIs3560Setup;
    private boolean mIs174x;
    /**
     * Delete confirmation dialog, held so that mHandler can dismiss it once the delete task
     * reports back.
     */
    private CustomDialogFragment mCustomDialogFragment;
    public static final String EXTRA_PARENT_ASSET = "parentAssetId";
    /**
     * Tool settings object; when it is non-null, the checked assets are written into its assetIds
     * and it is returned as this activity's result.
     */
    private ToolConfig mToolConfigSettings;
    private String mSensorName;
    private String mModelNumber;
    private String mDeviceName;
    /**
     * In this flow, rows with an empty parent id get no checkbox, so root-level assets cannot be
     * picked.
     */
    private boolean mIs805AssetFlow;


    /**
     * Handed to ManagedObjectAsyncTask for sub-component adds and deletes. The message content is
     * ignored; every message dismisses the dialog, requests a sync and rebuilds the list from the
     * database.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(mCustomDialogFragment != null){
                mCustomDialogFragment.dismiss();
            }
            getFlukeApplication().requestSync();
            // The in-memory root still holds its old subAssets, so it is read again by id before
            // the tree is flattened.
            final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(AssetTestpointActivity.this).openDatabase();
            try {
                mCurrentAsset = Asset.getFromDatabase(db, mCurrentAsset.assetId);
                // fetchSubAssets only adds entries, so the map must be emptied first or deleted
                // components would stay in the list.
                mAssetList.clear();
                fetchSubAssets(mCurrentAsset, mAssetList, 0);
                // A new adapter is set instead of notifying the old one, because its constructor
                // rebuilds mSelectedAssets and its view type count follows the new item count.
                mListView.setAdapter(new PopupAdapter(AssetTestpointActivity.this,
                        R.layout.sub_asset_list_item, mAssetList));
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    };

    /**
     * Confirm button listener of the delete dialog; it casts the clicked view's tag to the Asset
     * to delete.
     */
    private View.OnClickListener deleteComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Asset asset = (Asset)v.getTag();
            // action 2 deletes the component
            if(mCurrentAsset.assetId.equals(asset.assetId)){
                // Deleting the root itself: no handler is given because nothing would be left to
                // show, and the activity finishes straight away without waiting for the task.
                new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, null,
                        asset, "dialog", R.string.please_wait, 2).execute();
                AssetTestpointActivity.this.finish();
            }else{
                // Deleting a sub-component: mHandler rebuilds the list once the task reports back.
                new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, mHandler,
                        asset, "dialog", R.string.please_wait, 2).execute();
                // In the setup flows, save/continue is disabled because the deleted row may be the
                // chosen test point; checking a radio enables it again.
                if(mIsSessionSetup||mIs3540Setup||mIs3550Setup||mIs3560Setup||mIs174x) {
                    AssetTestpointActivity.this.findViewById(R.id.save_continue_btn).setEnabled(false);
                }
            }
        }
    };

    /**
     * Order matters here: mCurrentAsset must be read before it is flattened and before
     * customizeActionbar uses its adminDesc, and customizeActionbar must set mIsFromAsset and
     * mAssetIds before the adapter is built, because the adapter constructor and getView read
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.asset_testpoint_levels_activity);
        mCurrentAsset = getIntent().getParcelableExtra("asset");
        mToolConfigSettings = getIntent().getParcelableExtra("toolSettings");
        mDeviceName=getIntent().getStringExtra("type");
        mSelectedAssetIdList = getIntent().getStringArrayListExtra(EXTRA_SELECTED_ASSETS_PATH_LIST);
        mAssetList = new LinkedHashMap<Asset, Integer>();
        // Flattens the tree starting at depth 0, so the root is always the first row.
        fetchSubAssets(mCurrentAsset, mAssetList, 0);
        mIs805AssetFlow= getIntent().getBooleanExtra("is805",false);
        mListView = (ListView) findViewById(R.id.sub_asset_list);
        mAssetAssetHeader = (TextView) findViewById(R.id.assign_asset);
        customizeActionbar();
        PopupAdapter popupAdapter = new PopupAdapter(this, R.layout.sub_asset_list_item, mAssetList);
        mListView.setAdapter(popupAdapter);
    }

    /**
     * Reads the flow flags from the intent and sets up the action bar and header for one of three
     * modes: adding or editing an alarm from an asset (checkboxes and a Next text button), sensor
     * session setup (radios and a save/continue button), or plain browsing (centre title with
     * breadcrumbs).
     */
    private void customizeActionbar() {
        mPathList = getIntent().getStringArrayListExtra("previous_container_path");
        String currentContainerName = getIntent().getStringExtra("current_container_name");
        mIsCaptureFlow = getIntent().getBooleanExtra("isCaptureFlow", false);
        if (currentContainerName != null) {
            // The current container name becomes the last breadcrumb. mPathList comes from the
            // intent and must be non-null whenever a container name is passed.
            mPathList.add(getIntent().getStringExtra("current_container_name"));
            mCollapsePathLayout = (ListView) findViewById(R.id.collapse_layout);
            mCollapsePathLayout.setAdapter(new AssetHyperLinkAdapter(mPathList, AssetTestpointActivity.this));
        }
        mIsFromAsset = getIntent().getBooleanExtra("is_from_asset", false);
        mIsEditAlarm = getIntent().getBooleanExtra("edit_alarm", false);
        if(mIsEditAlarm){
            // Preselection from the alarm's asset list only applies while an alarm is being
            // edited.
            mAssetIds=getIntent().getStringArrayListExtra("extra_alarm_list");
        }
        mIsSessionSetup = getIntent().getBooleanExtra("extra_is_from_session_setup", false);
        mIs3540Setup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
        mIs3550Setup = getIntent().getBooleanExtra("extra_is_ble_tool", false);
        mIs3560Setup = getIntent().getBooleanExtra("extra_is_vibration_sensor", false);
        mIs174x = getIntent().getBooleanExtra("extra_174x_session_setup", false);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        title.setVisibility(View.GONE);
        TextView centerTitle = (TextView) findViewById(R.id.action_bar_title_center);
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText(mCurrentAsset.adminDesc);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ImageView actionMenu = (ImageView) findViewById(R.id.action_bar_item_menu_icon);
        ImageView actionBarLeftItem = (ImageView) findViewById(R.id.action_bar_item_left);
        TextView actionBarRightItem = (TextView) findViewById(R.id.action_bar_item_menu_text);
        actionBarRightItem.setText(getString(R.string.asset_add_asset_action_bar_next));
        LinearLayout sensorNameLayout = (LinearLayout)findViewById(R.id.sensor_name_layout);
        mModelNumber = getIntent().getStringExtra("extra_model");
        if (mIsFromAsset) {
            String currentStepString = getString(R.string.setup_alarm_step4);
            // Header text is the step label, a space, then the prompt. The bold span covers only
            // the step label's characters; for example, a six-character label is bolded from index
            // 0 to 6.
            SpannableStringBuilder str = new SpannableStringBuilder(currentStepString + " " + getString(R.string.select_alarm_testpoint));
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, currentStepString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // When tool settings are present, their own header replaces the step prompt.
            if(mToolConfigSettings != null) {
                mAssetAssetHeader.setText(R.string.fc_805_select_asset);
            } else {
                mAssetAssetHeader.setText(str);
            }
            centerTitle.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            if (mIsEditAlarm) {
                title.setText(R.string.edit_alarm);
            } else {
                title.setText(R.string.add_alarm);
            }
            actionMenu.setVisibility(View.GONE);
            actionBarRightItem.setVisibility(View.VISIBLE);
        } else if (mIsSessionSetup||mIs3540Setup||mIs3550Setup||mIs3560Setup||mIs174x) {
            actionMenu.setVisibility(View.GONE);
            mAssetAssetHeader.setVisibility(View.GONE);
            sensorNameLayout.setVisibility(View.VISIBLE);
            mSensorName=getIntent().getStringExtra("extra_sensor_name");
            TextView sensorNameTextView = (TextView)sensorNameLayout.findViewById(R.id.sensor_name);
            sensorNameTextView.setText(mSensorName);
            // The 3540 and 174x flows use the test-point wording. The 3550 flow shows a fixed
            // sensor name and a prompt built from the root's name, and the 3560 model string gets
            // the same prompt.
            if(mIs3540Setup || mIs174x){
                ((TextView)sensorNameLayout.findViewById(R.id.assign_asset_text)).setText(R.string.assign_asset_test_points);
            } else if(mIs3550Setup){
                ((TextView)sensorNameLayout.findViewById(R.id.sensor_name)).setText("Fluke 3550 FC Thermal Imaging Sensor");
                ((TextView)findViewById(R.id.assign_asset_text)).setText(String.format(Locale.getDefault(),
                        getString(R.string.specify_test_point_to_sensor), mCurrentAsset.adminDesc));
            } else if("FLUKE 3560".equals(mModelNumber)){
                ((TextView)findViewById(R.id.assign_asset_text)).setText(String.format(Locale.getDefault(),
                        getString(R.string.specify_test_point_to_sensor), mCurrentAsset.adminDesc));
            }
            // Only the setup flows show save/continue; it leads onward through the
            // save_continue_btn case in onClick.
            findViewById(R.id.save_continue_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.save_continue_btn).setOnClickListener(this);
            title.setVisibility(View.VISIBLE);
            title.setText(R.string.assign_asset_or_test_point);
            centerTitle.setVisibility(View.GONE);
            findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        } else {
            title.setVisibility(View.GONE);
            centerTitle.setVisibility(View.VISIBLE);
            centerTitle.setText(mCurrentAsset.adminDesc);
            findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        }
        // Runs after the mode branches, so with tool settings the title and the right text button
        // always read as tool-specific settings and done. That button is only visible if the
        // alarm-from-asset branch made it visible.
        if(mToolConfigSettings != null) {
            title.setText(R.string.fc805_tool_specific_settings);
            TextView doneBtn = ((TextView) findViewById(R.id.action_bar_item_menu_text));
            doneBtn.setText(R.string.done_caps);
        }
        // These sensor names override what the setup branch set from extra_sensor_name.
        if(mIs3540Setup){
            ((TextView)sensorNameLayout.findViewById(R.id.sensor_name)).setText("Fluke 3540");
        }else if(mIs174x){
            ((TextView)sensorNameLayout.findViewById(R.id.sensor_name)).setText(mDeviceName);
        }

        // The open arrow marks the collapsed breadcrumb state; onClick swaps it each time the
        // centre title is tapped.
        Drawable arrowRight = ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open);
        centerTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowRight, null);
        actionBarLeftItem.setOnClickListener(this);
        actionMenu.setOnClickListener(this);
        actionBarRightItem.setOnClickListener(this);
        // Breadcrumb navigation and the title toggle are wired up only outside the
        // alarm-from-asset flow.
        if (!mIsFromAsset) {
            centerTitle.setOnClickListener(this);
            mCollapsePathLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Unwind count is the number of breadcrumbs from the tapped one to the end.
                    // With 4 breadcrumbs, tapping position 1 gives 3, and 2 is passed back because
                    // finishing this activity already closes one. Tapping the last one gives 1 and
                    // passes 0.
                    final int numberOfActiviesToKill = (mPathList.size() - position);
                    if (numberOfActiviesToKill > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("numberOfActiviesToKill", numberOfActiviesToKill - 1);
                        setResult(Activity.RESULT_OK, intent);
                        AssetTestpointActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Routes taps on the action bar and the save/continue button; each case follows the mode
     * chosen in customizeActionbar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_continue_btn:
                // A radio selection is required before continuing; without one, only the prompt is
                // shown.
                if(mSelectedAsset==null) {
                    Toast.makeText(getContext(), getResources().getString(R.string.select_alarm_testpoint), Toast.LENGTH_SHORT).show();
                }else {
                    // These re-read the same intent extras as mIs3540Setup and mIs174x.
                    boolean is3540SessionSetup = getIntent().getBooleanExtra("extra_3540_session_setup", false);
                    boolean is174xSessionSetup = getIntent().getBooleanExtra("extra_174x_session_setup", false);
                    Intent intent = new Intent();
                    // The 3540 and 174x flows go to the 3540 add-alarm screen; all others start
                    // with the gateway add-alarm screen, which the 3560 branch below may replace.
                    if (is3540SessionSetup || is174xSessionSetup) {
                        intent.setClass(this, FC3540AddAlarmActivity.class);
                        intent.putExtra("extra_174x_session_setup", is174xSessionSetup);
                        intent.putExtra("type", mDeviceName);
                    } else {
                        intent.setClass(this, GWAddAlarmActivity.class);
                        intent.putExtra("extra_is_ble_tool", mIs3550Setup);
                        if (mIs3550Setup) {
                            // 3550 capture settings are passed on unchanged, with defaults of 0 or
                            // false when an extra is missing.
                            final long mSamplingRate = getIntent().getLongExtra("extra_sampling_rate",0);
                            final int mSamplingPeriod = getIntent().getIntExtra("extra_rotation",0);
                            final boolean mInfraredLight = getIntent().getBooleanExtra("extra_visual_light",false);
                            final String unit=getIntent().getStringExtra("extra_3550_unit");
                            intent.putExtra("extra_visual_light",mInfraredLight);
                            intent.putExtra("extra_sampling_rate",mSamplingRate);
                            intent.putExtra("extra_rotation",mSamplingPeriod);
                            intent.putExtra("extra_save_energy_mode",getIntent().getBooleanExtra("extra_save_energy_mode",false));
                            intent.putExtra("extra_3550_unit",unit);
                            intent.putExtra("device_info",(Parcelable) getIntent().getParcelableExtra("device_info"));
                            intent.putExtra("extra_mqtt_uuid",getIntent().getStringExtra("extra_mqtt_uuid"));
                            // The FC3550Graph helper copies more 3550 data from the incoming
                            // intent into the outgoing one.
                            FC3550Graph.set3550DataToIntent(intent, getIntent());
                        }
                    }

                    // These extras are copied only when present, so the next screen sees them as
                    // missing rather than null.
                    if (getIntent().hasExtra("type_key")) {
                        intent.putExtra("type_key", getIntent().getStringExtra("type_key"));
                    }
                    final String unit = getIntent().getStringExtra("extra_unit");
                    if (unit != null) {
                        intent.putExtra("extra_unit", unit);
                    }
                    final String modelName = getIntent().getStringExtra("extra_model");
                    // Every destination gets the chosen test point and the root asset it belongs
                    // to.
                    intent.putExtra("current_asset", mSelectedAsset);
                    intent.putExtra("extra_parent_asset", mCurrentAsset);
                    intent.putExtra("from_active_monitoring", false);
                    intent.putExtra("extra_sensor_name", mSensorName);
                    // CLEAR_TOP brings back an instance of the target already on the back stack
                    // and finishes the screens above it, so setup resumes where it started instead
                    // of stacking a new copy.
                    if (is3540SessionSetup || is174xSessionSetup) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if("FLUKE 3560".equals(mModelNumber)){
                        intent.putExtra("extra_sensor_id", getIntent().getStringExtra("extra_sensor_id"));
                        intent.putExtra("fc3560_sensor_config_item", (Parcelable) getIntent().getParcelableExtra("fc3560_sensor_config_item"));
                        intent.putParcelableArrayListExtra("alarm_list",getIntent().getParcelableArrayListExtra("alarm_list"));
                        intent.setClass(this, FC3560SensorConfigActivity.class);
                        if(getIntent().getBooleanExtra("extra_sensor_configure",false)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        startActivity(intent);
                    } else {
                        // The remaining flows wait for a result from the add-alarm screen.
                        startActivityForResult(intent, Constants.RequestCodes.GW_ADD_ALARM);
                    }
                }
                break;
            // Swaps between the asset list and the breadcrumb list and flips the arrow to match.
            case R.id.action_bar_title_center:
                if (mCollapsePathLayout.getVisibility() == View.VISIBLE) {
                    mAssetAssetHeader.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    mCollapsePathLayout.setVisibility(View.GONE);
                    Drawable arrowRight = ContextCompat.getDrawable(this, R.drawable.arrow_yellow_open);
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowRight, null);
                } else {
                    mAssetAssetHeader.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mCollapsePathLayout.setVisibility(View.VISIBLE);
                    Drawable arrowBottomDrawable = ContextCompat.getDrawable(this, R.drawable.arrow_yellow_close);
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowBottomDrawable, null);
                }
                break;
            case R.id.action_bar_item_left:
                finish();
                break;
            // The overflow menu offers clearing the asset assignment. Any item opens a
            // confirmation dialog, and OK opens measurement history with no asset attached.
            case R.id.action_bar_item_menu_icon:
                final ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle2);
                PopupMenu popupMenu = new PopupMenu(wrapper, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_clear_asset_assignment, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        final Dialog dialog = new Dialog(AssetTestpointActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.assign_asset_custom_alert_dialog);
                        final Button okButtonItem = (Button) dialog.findViewById(R.id.dialog_ok);
                        Button cancelButtonItem = (Button) dialog.findViewById(R.id.dialog_cancel);
                        okButtonItem.setText(getString(R.string.ok));
                        dialog.setCancelable(false);
                        cancelButtonItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        okButtonItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                launchMeasurementHistoryDetail();
                            }
                        });
                        // The dialog is not shown once the activity is finishing, since showing a
                        // dialog for a finishing activity can fail with a bad window token.
                        if (!isFinishing()){
                            dialog.show();
                        }
                        // Returning false leaves the menu item unconsumed.
                        return false;
                    }
                });
                popupMenu.show();
                break;
            // The right text button acts in one of three ways: returning tool settings, moving on
            // to user selection for an alarm, or opening measurement history for the radio
            // selection.
            case R.id.action_bar_item_menu_text:
                if(mToolConfigSettings != null) {
                    // The tool's assetIds are replaced by the checked assets. HashSet order is
                    // unspecified, so the id order need not match the row order.
                    if (!mSelectedAssets.isEmpty()) {
                        mToolConfigSettings.assetIds.clear();
                        for (Asset asset : mSelectedAssets) {
                            mToolConfigSettings.assetIds.add(asset.assetId);
                        }

                        Intent data = new Intent();
                        data.putExtra("toolSettings", mToolConfigSettings);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.select_alarm_testpoint), Toast.LENGTH_SHORT).show();
                    }
                } else if (mIsFromAsset) {
                    // An alarm passed in has its assetIds overwritten with the checked assets
                    // before it is sent on to user selection.
                    if (!mSelectedAssets.isEmpty()) {
                        Intent intent = new Intent(this, SelectUserActivity.class);
                        intent.putExtra("edit_alarm",mIsEditAlarm);
                        intent.putParcelableArrayListExtra("asset_list", new ArrayList<Asset>(mSelectedAssets));
                        intent.putExtra("type_key", getIntent().getStringExtra("type_key"));
                        intent.putExtra("is_from_asset", mIsFromAsset);
                        Alarm alarm = getIntent().getParcelableExtra("extra_alarm");
                        if (alarm != null) {
                            alarm.assetIds.clear();
                            for (Asset asset : mSelectedAssets) {
                                alarm.assetIds.add(asset.assetId);
                            }
                        }
                        intent.putExtra("extra_alarm", alarm);
                        intent.putExtra("current_asset", mCurrentAsset);
                        intent.putExtra("edit_alarm",mIsEditAlarm);
                        // The caller's request code is passed along and reused as this launch's
                        // request code, so onActivityResult can recognise the reply and pass it
                        // back up.
                        final int requestCode = getIntent().getIntExtra("request_code_key", 0);
                        intent.putExtra("request_code_key", requestCode);
                        startActivityForResult(intent, requestCode);
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.select_alarm_testpoint), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(this, MeasurementHistoryDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("current_asset", mSelectedAsset);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens measurement history with no current_asset extra after the user confirms clearing the
     * assignment.
     */
    private void launchMeasurementHistoryDetail() {
        Intent intent = new Intent(AssetTestpointActivity.this, MeasurementHistoryDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Pre-order depth-first walk. A root with children A and B, where A has child A1, gives
     * root=0, A=1, A1=2, B=1 in that order. A null asset adds nothing. An asset put a second time
     * keeps its first position and takes the later depth.
     */
    public void fetchSubAssets(Asset asset, LinkedHashMap<Asset, Integer> assets, int level) {
        if (asset == null)
            return;
        assets.put(asset, level);
        if (asset.subAssets != null && !asset.subAssets.isEmpty()) {
            int currentLevel = level + 1;
            for (Asset subAsset : asset.subAssets) {
                fetchSubAssets(subAsset, assets, currentLevel);
            }
        }
    }

    /**
     * A null data intent is ignored, so results that return no data change nothing; resultCode is
     * not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Alarm results are passed straight back to this activity's caller and the activity
            // finishes, so a chain of these screens closes one after another.
            case Constants.RequestCodes.ASSET_ADD_ALARM:
            case 1145:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case Constants.RequestCodes.ADD_COMPONENT:
                // The new component's parent id is taken from the result before it is saved, so it
                // is attached to the row whose menu started the add.
                Asset component = data.getParcelableExtra(AddComponentActivity.EXTRA_COMPONENT);
                component.parentAssetId = data.getStringExtra(EXTRA_PARENT_ASSET);
                // action 0 adds the component
                new ManagedObjectAsyncTask<Asset>(AssetTestpointActivity.this, mHandler,
                        component, "dialog", R.string.please_wait, 0).execute();
                break;
            // After an edit the list is only reloaded from the database; no save happens here.
            case Constants.RequestCodes.EDIT_COMPONENT:
                final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
                try {
                    mCurrentAsset = Asset.getFromDatabase(db, mCurrentAsset.assetId);
                    mAssetList.clear();
                    fetchSubAssets(mCurrentAsset, mAssetList, 0);
                    mListView.setAdapter(new PopupAdapter(this,
                            R.layout.sub_asset_list_item, mAssetList));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                break;
        }
    }

    /**
     * Adapter over the flattened tree. The map is kept to look up each row's depth, and the
     * constructor also resets the activity's selection set.
     */
    public class PopupAdapter extends ArrayAdapter<Asset> {

        LinkedHashMap<Asset, Integer> map;
        ArrayList<Asset> components;

        public PopupAdapter(Context context, int resource, LinkedHashMap<Asset, Integer> mList) {
            // The superclass gets its own list copy of the map keys, which sets the row order and
            // count.
            super(context, resource, new ArrayList<Asset>(mList.keySet()));
            map = mList;
            components = new ArrayList<Asset>(map.keySet());
            // Rebuilding the adapter after an add, edit or delete starts a new selection set that
            // holds the pre-selected assets. mSelectedAssets is null until the first adapter is built.
            mSelectedAssets = new HashSet<Asset>();
            for (Asset asset : components) {
                if ((mAssetIds != null && mAssetIds.contains(asset.assetId))
                        || (mSelectedAssetIdList != null && mSelectedAssetIdList.contains(asset.assetId))) {
                    mSelectedAssets.add(asset);
                }
            }
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, ViewGroup parent) {
            // Holder pattern: listeners are attached once per inflated view and read the row's
            // Asset from the view tag when they fire, so they always act on the asset bound last.
            AssetHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.sub_asset_list_item, null);
                holder = new AssetHolder();
                holder.mMenuItem = (ImageView) convertView.findViewById(R.id.image_menu);
                holder.mAssetName = (TextView) convertView.findViewById(R.id.asset_name);
                holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.select_asset);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.check_box);
                // The alarm-from-asset flow uses checkboxes for multi-select and hides the radio
                // and the component menu.
                if (mIsFromAsset) {
                    holder.mRadioButton.setVisibility(View.GONE);
                    holder.mMenuItem.setVisibility(View.GONE);
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                }
                holder.mMenuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addImagePopupMenu(view);
                    }
                });

                // Radios in separate rows do not exclude each other, so checking one unchecks the
                // one remembered in mSelectedRadioButton. That nested setChecked(false) calls this
                // listener again with isChecked false, which only resets its drawable.
                holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (null != mSelectedRadioButton) {
                            if (mSelectedRadioButton.isChecked()) {
                                mSelectedRadioButton.setChecked(false);
                                mSelectedRadioButton.setButtonDrawable(R.drawable.radio_off);
                            }
                        }
                        if (isChecked) {
                            findViewById(R.id.save_continue_btn).setEnabled(true);
                            mSelectedRadioButton = buttonView;
                            mSelectedAsset = (Asset) buttonView.getTag();
                            buttonView.setButtonDrawable(R.drawable.radio_on);
                            // Selecting a radio moves on at once only in plain browsing: no setup
                            // flag and no model number. The setup flows wait for save/continue
                            // instead.
                            if (!mIsSessionSetup&&!mIs3540Setup&&!mIs3550Setup&&(mModelNumber==null)&&!mIs174x) {
                                // When opened from the capture fragment, the chosen asset is
                                // returned as the result rather than opening another screen.
                                if(getIntent().getBooleanExtra("isFromCaptureFragment",false)){
                                    Intent data=new Intent();
                                    data.putExtra("current_asset", mSelectedAsset);
                                    setResult(Activity.RESULT_OK, data);
                                    finish();
                                }else {
                                    final Intent intent;
                                    if (mIsCaptureFlow) {
                                        intent = new Intent(AssetTestpointActivity.this, MeasurementDetailActivity.class);

                                    } else {
                                        intent = new Intent(AssetTestpointActivity.this, MeasurementHistoryDetailActivity.class);
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("current_asset", mSelectedAsset);
                                    AssetTestpointActivity.this.startActivity(intent);
                                }
                            }
                        } else {
                            buttonView.setButtonDrawable(R.drawable.radio_off);
                        }
                        buttonView.setChecked(isChecked);
                    }
                });

                // Keeps mSelectedAssets in step with the checkboxes. Unchecking also removes the
                // id from both preselection lists, or the binding below would check the row again
                // the next time it is drawn.
                holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Asset selectedAsset = (Asset) buttonView.getTag();
                        if (isChecked) {
                            buttonView.setButtonDrawable(R.drawable.checkbox_on);
                            mSelectedAssets.add(selectedAsset);
                        } else {
                            buttonView.setButtonDrawable(R.drawable.checkbox_off);
                            if (mSelectedAssets.contains(selectedAsset)) {
                                mSelectedAssets.remove(selectedAsset);
                            }
                            if(mSelectedAssetIdList!=null) {
                                if (mSelectedAssetIdList.contains(selectedAsset.assetId)){
                                    mSelectedAssetIdList.remove(selectedAsset.assetId);
                                }
                            }
                            if(mAssetIds!=null){
                                if(mAssetIds.contains(selectedAsset.assetId))
                                    mAssetIds.remove(selectedAsset.assetId);
                            }
                        }
                    }
                });

                convertView.setTag(holder);

            } else {
                holder = (AssetHolder) convertView.getTag();
            }
            final Asset item = getItem(position);
            if(item!=null){
                holder.mAssetName.setText(item.adminDesc);
                holder.mMenuItem.setTag(item);
                holder.mRadioButton.setTag(item);
                holder.mCheckBox.setTag(item);
                // A row is pre-checked when its id is in the edit-alarm list or the passed-in
                // selection list. setChecked(true) fires the checkbox listener, which adds the
                // asset to mSelectedAssets; the adapter constructor has already added it, so rows
                // that are never bound still count. Rows are never unchecked here; the unique
                // view types keep a row's own state.
                if((mAssetIds!=null&&mAssetIds.contains(item.assetId))||(mSelectedAssetIdList!=null&&mSelectedAssetIdList.contains(item.assetId))){
                    holder.mCheckBox.setChecked(true);
                }
                // Indentation is depth times the padding dimension; for example, depth 2 with a
                // 16px dimension gives 32px of left padding.
                holder.mAssetName.setPadding((map.get(item) * getResources().getDimensionPixelSize(R.dimen.asset_list_text_padding)), 0, 0, 0);
                // In this flow root-level rows, which have an empty parent id, cannot be checked,
                // and visibility is set again on every bind.
                if (mIs805AssetFlow && TextUtils.isEmpty(item.parentAssetId)) {
                    holder.mCheckBox.setVisibility(View.GONE);
                } else if (mIs805AssetFlow) {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Each row gets its own view type, so a recycled view is only ever handed back to the same
         * position and keeps that row's radio and checkbox state.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Views of one row, kept in the row view's tag so they are looked up only once.
         */
        class AssetHolder {
            TextView mAssetName;
            ImageView mMenuItem;
            RadioButton mRadioButton;
            CheckBox mCheckBox;
        }
    }

    /**
     * The anchor view's tag holds the row's Asset, set during binding. The view-image item is
     * hidden, and the three remaining actions each lead to an edit, delete or add-sub-component
     * path.
     */
    private void addImagePopupMenu(View view) {
        final Asset asset = (Asset) view.getTag();
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_asset_component, popupMenu.getMenu());
        MenuItem viewParent = popupMenu.getMenu().findItem(R.id.view_component_image);
        viewParent.setVisible(false);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                final int itemId = item.getItemId();
                switch (itemId) {
                    case R.id.edit_component:
                        launchEditComponentActivity(asset);
                        break;
                    case R.id.delete_component:
                        showDeleteComponentPopup(asset);
                        break;
                    case R.id.add_sub_component:
                        launchAddComponentActivity(asset);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The result comes back to onActivityResult as EDIT_COMPONENT, which reloads the list.
     */
    private void launchEditComponentActivity(Asset component) {
        Intent intent = new Intent(this, AddComponentActivity.class);
        intent.putExtra(AddComponentActivity.EXTRA_COMPONENT, component);
        startActivityForResult(intent, Constants.RequestCodes.EDIT_COMPONENT);
    }

    /**
     * The parent's id travels out under EXTRA_PARENT_ASSET and is read back from the result to set
     * the new component's parentAssetId.
     */
    private void launchAddComponentActivity(Asset component){
        Intent intent = new Intent(this, AddComponentActivity.class);
        intent.putExtra(EXTRA_PARENT_ASSET, component.assetId);
        intent.putExtra("extra_root_asset", component);
        startActivityForResult(intent, Constants.RequestCodes.ADD_COMPONENT);
    }

    /**
     * The component is stored in the dialog's arguments under EXTRA_COMPONENT. The confirm button
     * runs deleteComponentListener, and the fragment is kept in a field so mHandler can dismiss it
     * later.
     */
    private void showDeleteComponentPopup(Asset component) {
        final String message = getString(R.string.delete_component_confirm_msg);
        final String title = getString(R.string.delete_component);
        final String buttonTitle = getString(R.string.delete).toUpperCase();
        mCustomDialogFragment = new CustomDialogFragment(title, message, buttonTitle,
                CustomDialogFragment.DialogType.INFO, deleteComponentListener, null);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AddComponentActivity.EXTRA_COMPONENT, component);
        mCustomDialogFragment.setArguments(bundle);
        mCustomDialogFragment.show(getSupportFragmentManager(), "delete_component");
    }

    /**
     * Default back handling; no result is set here, so the caller gets the last result set, or
     * RESULT_CANCELED if none was set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
