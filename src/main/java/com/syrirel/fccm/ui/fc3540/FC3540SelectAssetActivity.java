/*
 * Lets the user pick the asset that a new monitoring session belongs to, shows that asset's group
 * path and matching alarms, and then hands the choice on. The "extra_3540_session_setup" extra
 * selects one of two flows. In the 3540 flow the screen reads the device info, keeping the
 * protocol version and checking the license, and Save then looks up the asset's types, pushes the
 * configuration to the device and opens FC3540SessionSetupThree. Otherwise Save returns the asset
 * id, description and user id to the caller as a result. The picked asset arrives through
 * onNewIntent, which restarts AssetPathLoader, and onLoadFinished fills the views before it
 * enables Save.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.alarm.ui.ConfigAlarmAdapter;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetType;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;
import com.syrirel.deviceService.Fluke3540.FC3540Device;
import com.syrirel.fluketools.database.MeasurementUnit;
import com.syrirel.team.database.Organization;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FC3540SelectAssetActivity extends BroadcastReceiverActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks {
    private static final String TAG = FC3540SelectAssetActivity.class.getSimpleName();
    /**
     * Extra key under which the setup analytics properties travel to FC3540SessionSetupThree.
     */
    public static final String SETUP_3540_MIXPANEL_PROPS = "SetUp3540Props";

    /**
     * Result extra keys for the 174x flow; the caller reads the chosen asset from the returned
     * intent under these names, so they are public.
     */
    public static final String FC174x_ASSET_ID = "assetId";
    public static final String FC174x_ASSET_DESC = "adminDesc";
    public static final String FC174x_ORG = "orgId";
    private static final String FC174x_MODEL = "Fluke 174x";

    /**
     * Bundle keys used only between onCreateLoader, AssetPathLoader and onLoadFinished; the
     * class-name prefix keeps them apart from plain extra names.
     */
    private static final String EXTRA_ASSET = FC3540SelectAssetActivity.class.getName() + "extra_asset";
    private static final String EXTRA_PARENT_ASSET = FC3540SelectAssetActivity.class.getName() + "extra_parent_asset";
    private static final String EXTRA_ALARM_LIST = FC3540SelectAssetActivity.class.getName() + "extra_alarm_list";
    private static final String EXTRA_UNIT_MAP = FC3540SelectAssetActivity.class.getName() + "extra_unit_list";
    private static final String EXTRA_RESULT_LIST = FC3540SelectAssetActivity.class.getName() + "extra_result_list";
    private static final String FC3540_MODEL = "Fluke 3540";

    private Asset mAsset;
    private Asset mParentAsset;
    /**
     * Replaced by the loader result, which is null when the alarm query throws;
     * sendConfigurationToFC3540 therefore counts it as 0 alarms in that case.
     */
    private List<Alarm> mAlarmList = new ArrayList<>();
    /**
     * Filled by getAssetType just before the configuration is sent; it keeps its previous value,
     * empty at first, if that lookup fails.
     */
    private List<String> mAssetTypes = new ArrayList<>();
    private Map<String, String> mMeasUnitMap;
    private String mDeviceName;
    private ListView mAlarmListView;
    private TextView mSelectAssetT;
    private FC3540Device mFC3540Device;
    /**
     * Name of the first organization in the local database, set in onLoadFinished and sent with
     * the device configuration.
     */
    private String mOrgName;
    private Subscription mDeviceInfoSubscription;
    private Subscription mConfigSubscription;

    private CustomDialogFragment mWarningDialog;

    /**
     * True for the 3540 session setup; false, which is the default when the extra is missing,
     * selects the 174x flow.
     */
    private boolean is3540Flow;
    private DisposableSingleObserver mDisposableSingleObserver;

    private AnalyticsManager mAnalyticsManager;
    /**
     * Latest protocol version reported by the device; stays null if the device info never arrives,
     * and is passed to updateConfiguration as it is.
     */
    private String mProtocolVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3540_select_asset);
        // In the 174x flow this "type" extra becomes the header text and is passed on to
        // AssetListActivity.
        mDeviceName = getIntent().getStringExtra("type");
        is3540Flow = getIntent().getBooleanExtra("extra_3540_session_setup",false);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        initView();

    }

    private void initView() {

        // Hide the step nav panel for 174x
        if (is3540Flow) {
            findViewById(R.id.fc3540_setup_step_layout).setVisibility(View.VISIBLE);
            TextView headerTextView = findViewById(R.id.fc_3540_title);
            headerTextView.setText(FC3540_MODEL);

        } else {
            findViewById(R.id.fc3540_setup_step_layout).setVisibility(View.GONE);

            TextView headerTextView = findViewById(R.id.fc_3540_title);
            headerTextView.setText(mDeviceName);

            TextView assignAssetTV = findViewById(R.id.assign_asset_text);
            assignAssetTV.setText(R.string.assign_asset_174x);
        }

        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        mSelectAssetT = findViewById(R.id.save_continue_btn);
        // Save stays disabled, with no click listener, until onLoadFinished has shown an asset
        // path, so updateDataToFC3540 only runs once an asset has been picked and loaded.
        mSelectAssetT.setEnabled(false);

        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        TextView textView = findViewById(R.id.action_bar_title);
        textView.setText(R.string.session_setup_title);
        RelativeLayout relativeLayout = findViewById(R.id.assign_asset);
        relativeLayout.setOnClickListener(this);

        if (is3540Flow) {
            // The device object exists only in the 3540 flow; sendConfigurationToFC3540, its only
            // other user, is reached only from that flow.
            mFC3540Device = new FC3540Device(this);

            // retry(3) resubscribes up to three times after a failure, so the device is asked at
            // most four times before the error callback counts a gateway error.
            mDeviceInfoSubscription = mFC3540Device.getDeviceInfo().retry(3).subscribe(new Action1<Fluke173xDeviceData>() {
                @Override
                public void call(Fluke173xDeviceData fc173xDeviceData) {
                    mProtocolVersion = fc173xDeviceData.getLatestProtocolVersion();

                    // The license check runs only while the subscription feature toggle is off.
                    boolean isSubscriptionFeatureEnabled = FeatureToggleManager.getInstance(FC3540SelectAssetActivity.this).isSubscriptionFeatureEnabled();

                    if (!isSubscriptionFeatureEnabled) {
                        List userSubscriptionIds = getFlukeApplication().getUserSubscriptionIds(getFlukeApplication().getFirstUserId());

                        // subscribeOn applies to the callable wherever it stands in the chain, so
                        // the check runs on the io scheduler and its result is delivered on the
                        // main thread, where the dialog can be shown.
                        Observable.fromCallable(() -> LicenseUtil.isValidLicenseAvailable(getContext(), userSubscriptionIds, "9a0a6b89-8fb1-4351-b633-c4f703fc2e56", fc173xDeviceData.getSerialNumber(), getFlukeApplication().getFirstOrganizationId()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(b -> {
                                    if (!b) {
                                        // An invalid license shows the lock dialog over the
                                        // power-monitor layout.
                                        LicenseUtil.showLockDialog(FC3540SelectAssetActivity.this, R.id.three_phase_power_monitor_layout, true);
                                    }
                                });
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mAnalyticsManager.incrementFCCMPropCount("Fluke3540FC", "Gateway Errors");
                    Log.e(TAG, "Unable to get 3540 device information");
                }
            });
        }

        mAlarmListView = findViewById(R.id.alarm_list_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_continue_btn:
                updateDataToFC3540();
                break;
            case R.id.action_bar_item_left:
                FC3540SelectAssetActivity.this.finish();
                break;
            case R.id.assign_asset:
                lauchAssetList();
                break;
        }
    }

    private void lauchAssetList() {
        Intent intent = new Intent(FC3540SelectAssetActivity.this, AssetListActivity.class);
        // Passes on the logging mode and both flow flags so the asset list knows which setup it
        // serves; the picked asset comes back to this screen through onNewIntent.
        intent.putExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING,
                getIntent().getBooleanExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING, false));
        intent.putExtra("extra_3540_session_setup",is3540Flow);
        intent.putExtra("extra_174x_session_setup",!is3540Flow);
        intent.putExtra("type", mDeviceName);
        startActivityForResult(intent, Constants.RequestCodes.FC3540_SELECT_ASSET);
    }

    private void updateDataToFC3540() {
        // The 174x flow makes no device call: it returns the chosen asset to the caller and closes
        // at once.
        if (!is3540Flow) {
            Intent intent = new Intent();
            intent.putExtra(FC174x_ASSET_DESC, mAsset.adminDesc);
            intent.putExtra(FC174x_ASSET_ID, mAsset.assetId);
            // The 174x keeps the user's id as its team, as the 3540 does below; the stored
            // sessions list matches it against the team's user accounts.
            intent.putExtra(FC174x_ORG, getFlukeApplication().getFirstUserId());
            setResult(Activity.RESULT_OK, intent);

            FC3540SelectAssetActivity.this.finish();
        } else {
            // This query is asynchronous. The configuration update starts once it has finished,
            // so the analytics below see the types of this asset.
            getAssetType();
        }
    }

    private void sendConfigurationToFC3540() {
        // Sends the protocol version, asset id and description, user id and organization name;
        // retry(3) allows up to four attempts in total before the error callback runs.
        mConfigSubscription = mFC3540Device.updateConfiguration(mProtocolVersion, mAsset.assetId, mAsset.adminDesc, getFlukeApplication().getFirstUserId(),mOrgName).retry(3).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(FC3540SelectAssetActivity.this, FC3540SessionSetupThree.class);
                        intent.putExtra("flutter_ui", getIntent().getBooleanExtra("flutter_ui", false));
                        intent.putExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING,
                                getIntent().getBooleanExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING, false));

                        // The properties combine the asset types found by getAssetType, the alarm
                        // count, the logging mode and a snapshot of the counters kept since the
                        // overview screen cleared them.
                        Map<String, Object> setUpSessionProperties = AnalyticsUtils.buildSetUpPowerMonitorSessionProperties(
                                AnalyticsUtils.buildSensorTypes(1, "Power Monitor"),
                                "Fluke3540FC",
                                mAssetTypes,
                                mAlarmList != null ? mAlarmList.size() : 0,
                                getIntent().getBooleanExtra(FC3540SelectModeActivity.EXTRA_IS_START_LOCAL_LOGGING, false),
                                true,
                                mAnalyticsManager.getFCCMPropCount()
                        );
                        // The map is converted with AnalyticsUtils.convert so it can travel as an
                        // intent extra.
                        intent.putExtra(SETUP_3540_MIXPANEL_PROPS, AnalyticsUtils.convert(setUpSessionProperties));

                        startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // String.valueOf keeps a null message from throwing. A message that
                        // contains "409" (HTTP_CONFLICT) anywhere shows the cannot-start dialog,
                        // and any other error only raises the gateway error count.
                        if (String.valueOf(throwable.getMessage()).contains(String.valueOf(HttpURLConnection.HTTP_CONFLICT))) {

                            mWarningDialog = new CustomDialogFragment(getString(R.string.cannot_start_new_session_title), getString(R.string.cannot_start_power_monitor_session), getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, assetSyncClickListener, null);
                            mWarningDialog.show(getSupportFragmentManager(), "monitor_session_error_dialog");
                        } else {
                            mAnalyticsManager.incrementFCCMPropCount("Fluke3540FC", "Gateway Errors");
                        }
                    }
                });
    }


    // Receives the asset chosen in AssetListActivity and reloads its path and alarms
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The parent asset is needed as well, because the loader builds the group path from its
        // container.
        this.mAsset = intent.getParcelableExtra("current_asset");
        this.mParentAsset = intent.getParcelableExtra("extra_parent_asset");
        // restartLoader drops any earlier loader with id 0, so onCreateLoader reads the newly
        // picked assets; forceLoad is needed because an AsyncTaskLoader does not start loading by
        // itself.
        getLoaderManager().restartLoader(0, null, FC3540SelectAssetActivity.this).forceLoad();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Bundle bundle = new Bundle();
        // The assets are fixed in the loader at creation, which is why a new pick has to restart
        // the loader instead of reusing it.
        bundle.putParcelable(EXTRA_ASSET, mAsset);
        bundle.putParcelable(EXTRA_PARENT_ASSET, mParentAsset);
        return new AssetPathLoader(FC3540SelectAssetActivity.this, bundle);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Bundle bundle = (Bundle) data;
        ArrayList<String> resultList = bundle.getStringArrayList(EXTRA_RESULT_LIST);
        // If the alarm query threw, neither the alarm list nor the unit map is in the bundle, and
        // both fields become null here.
        mAlarmList = bundle.getParcelableArrayList(EXTRA_ALARM_LIST);
        if (mAlarmList != null && !mAlarmList.isEmpty()) {
            TextView assignAssetTV = findViewById(R.id.assign_asset_text);
            // The prompt text changes only when at least one matching alarm exists.
            assignAssetTV.setText(R.string.verify_session_settings);
        }
        mMeasUnitMap = (Map<String, String>) bundle.getSerializable(EXTRA_UNIT_MAP);
        ConfigAlarmAdapter configAlarmAdapter = new ConfigAlarmAdapter(this, mAlarmList, mMeasUnitMap, mAsset, true, true);
        mAlarmListView.setAdapter(configAlarmAdapter);

        // Positions 0, 1 and 2 must stay in the order in which loadInBackground adds the path, the
        // organization name and the organization id.
        String assetPathName = resultList.get(0);
        mOrgName = resultList.get(1);
        String orgID = resultList.get(2);

        TextView assetName = findViewById(R.id.asset_name_desc);
        assetName.setText(assetPathName);
        assetName.setTextColor(ContextCompat.getColor(FC3540SelectAssetActivity.this, android.R.color.black));
        mSelectAssetT.setEnabled(true);
        mSelectAssetT.setOnClickListener(this);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Runs the database reads off the main thread and returns one Bundle holding the display path,
     * the first organization and, when the reads succeed, the alarms and unit map.
     */
    private static class AssetPathLoader extends AsyncTaskLoader {
        private Asset mAsset;
        private Asset mParentAsset;
        private Context mContext;

        public AssetPathLoader(Context context, Bundle args) {
            super(context);
            mContext = context;
            mAsset = args.getParcelable(EXTRA_ASSET);
            mParentAsset = args.getParcelable(EXTRA_PARENT_ASSET);
        }

        @Override
        public Bundle loadInBackground() {
            ArrayList<String> resultList = new ArrayList<String>();
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
            ArrayList<String> parentAssetList = Asset.getParentAssetList(database, mAsset.assetId);
            Collections.reverse(parentAssetList); // re-arrange groups order
            String assetPathName = "";
            if (!parentAssetList.isEmpty()) {
                assetPathName = Joiner.on(" > ").join(parentAssetList);
            }
            String parentContainerName = "";
            ArrayList<String> containerList = Container.getParentContainerList(database, mParentAsset.containerId);
            Collections.reverse(containerList); // re-arrange groups order
            if (!containerList.isEmpty()) {
                parentContainerName = Joiner.on(" > ").join(containerList);
            }
            if (parentContainerName.isEmpty()) {
                parentContainerName = mContext.getString(R.string.ungrouped_assets);
            }
            assetPathName = parentContainerName + " > " + assetPathName;
            // Only the first organization row is used; its name and id go into the result list.
            List<Organization> list = Organization.readOrganization(database);
            String selectedOrgName = list.get(0).name;
            String selectedOrgID = list.get(0).organizationId;
            // sqlEscapeString quotes the pattern and doubles any single quote. assetIds is a list
            // of quoted ids ('a','b'), so the asset id is matched with its quotes.
            String sql = "Alarm.assetIds LIKE " + DatabaseUtils.sqlEscapeString("%'" + mAsset.assetId + "'%")
                    + " AND alarmTypeId IN ('E1B122AD-EB55-421A-85C3-403FBD57FCA1','8B1FB3E1-E9A9-4281-B638-7ED3C20AF85C','64734C33-0D8A-4599-824B-84729DECF6F1','5A0BAE50-582B-4B2E-8338-C2A045D8D5F8','38DAF09E-17ED-45B9-9146-DEF434BF82B2','1BC21E3B-1A82-4D60-BDB1-E43592D7999B','1A421D24-17AD-4FC7-9F6D-55300ED34965','') AND (measUnitId NOT IN ('C7001BA4-BC55-11E2-9678-15B654818C3B','C7001B37-BC55-11E2-9678-15B654818C3B') OR measUnitId IS NULL)";
            // The try block covers only the alarm and unit reads: on an exception the stack trace
            // is printed and the path and organization are still returned.
            List<Alarm> alarmList = null;
            Bundle bundle = new Bundle();
            try {
                alarmList = Alarm.readListFromDatabase(database, sql, false, null);
                bundle.putParcelableArrayList(EXTRA_ALARM_LIST, (ArrayList<Alarm>) alarmList);
                Map<String, String> measUnitMap = MeasurementUnit.readMapFromDatabase(database, "1", false);
                bundle.putSerializable(EXTRA_UNIT_MAP, (Serializable) measUnitMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            resultList.add(assetPathName);
            resultList.add(selectedOrgName);
            resultList.add(selectedOrgID);
            bundle.putStringArrayList(EXTRA_RESULT_LIST, resultList);
            return bundle;
        }
    }

    private void getAssetType() {
        // Reads the types of the one selected asset on the io scheduler and delivers them on the
        // main thread.
        Single<List<String>> mAssetType = Single.fromCallable(() -> AssetType.getAssetTypesFromAssetIds(FlukeDatabaseHelper.getInstance(getContext()).openDatabase(), new String[]{mAsset.assetId}));
        mDisposableSingleObserver = mAssetType
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> assetTypes) {
                        mAssetTypes = assetTypes;
                        sendConfigurationToFC3540();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is recorded, and the configuration is still sent, with
                        // mAssetTypes keeping its previous value.
                        FirebaseCrashlyticsUtil.recordException(e);
                        sendConfigurationToFC3540();
                    }
                });
    }

    /**
     * Only dismisses the conflict dialog; the user stays on this screen and can pick another asset
     * or press Save again.
     */
    private View.OnClickListener assetSyncClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWarningDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the three subscriptions stops their callbacks from touching views or starting
        // screens after this activity is gone.
        if (mDisposableSingleObserver != null) {
            mDisposableSingleObserver.dispose();
        }
        if (mDeviceInfoSubscription != null) {
            mDeviceInfoSubscription.unsubscribe();
        }
        if (mConfigSubscription != null) {
            mConfigSubscription.unsubscribe();
        }
    }
}
