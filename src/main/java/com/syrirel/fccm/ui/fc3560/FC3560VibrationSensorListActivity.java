/*
 * Signs in to the beacon cloud if needed, finds the project's default velocity template by name
 * and takes its first location, and scans for sensors only after both are known and while resumed.
 * Each sensor heard for the first time is provisioned alone, and onComplete fetches the
 * provisioned beacons and appends rows to mSensorItems, a list the adapter shares. While resumed,
 * a poll refreshes every row's cloud status every ten seconds. Rows get their configuration in
 * onNewIntent when the asset flow ends. Continue is enabled once every row has an asset; it
 * uploads each row's metadata and, after all uploads succeed, builds the Sensor and Alarm records
 * for the installation check.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bratavio.sdk.beacons.BeaconManager;
import com.bratavio.sdk.beacons.Blufi;
import com.bratavio.sdk.beacons.SBeacon;
import com.bratavio.sdk.cloud.BulkProvisioner;
import com.bratavio.sdk.cloud.Error;
import com.bratavio.sdk.cloud.Project;
import com.bratavio.sdk.cloud.Template;
import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.bratavio.sdk.constants.Distance;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityVibrationSensorListBinding;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.fccm.FC356xSensorDetailAdapter;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.SensorMetaData;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The vibration sensors being added to a session (the session set-up's Add sensor). Each 3560 sensor heard over
 * Bluetooth is provisioned in the beacon cloud project, with the project's acceleration and velocity template and
 * its first location, and listed with its signal and job state from the cloud. A row takes its test point, machine
 * category and alarms (back through onNewIntent at the end of that flow); Continue saves each sensor's configuration
 * as its beacon's metadata and goes on to verifying the installation.
 */
public class FC3560VibrationSensorListActivity extends BroadcastReceiverActivity implements BeaconManager.BeaconListener,
        BulkProvisioner.BulkCompletion, FC356xSensorDetailAdapter.IRemoveBeaconListener {

    private static final String CONFIG_TYPE = "CM_AV";
    /**
     * Poll period in milliseconds for the cloud status of the listed rows.
     */
    private static final int STATUS_POLLING_INTERVAL = 10000;

    private ActivityVibrationSensorListBinding mBinding;
    private FC356xSensorDetailAdapter mAdapter;
    /**
     * Shared with the adapter through setData, so rows added here show after notifyDataSetChanged,
     * and the adapter's mSelectedPosition indexes this list.
     */
    private final ArrayList<FlukeSensorItem> mSensorItems = new ArrayList<>();
    /**
     * Identifiers already sent to provisioning; add returns false for a repeat, so each sensor is
     * provisioned at most once for the life of this activity.
     */
    private final Set<String> mHeardSensors = new HashSet<>();
    /** Sensors provisioned whose rows are not listed yet. */
    private final List<String> mProvisionedSensors = new ArrayList<>();
    private BeaconManager mBeaconManager;
    private Session mSession;
    private Template mTemplate;
    private int mLocationId;
    /**
     * Counts successful metadata uploads in the current saveConfiguration round; reaching the row
     * count opens verification.
     */
    private int mSavedCount;
    /**
     * The template callback can arrive after onPause, so this flag keeps it from starting a scan
     * while paused.
     */
    private boolean mResumed;
    private final Handler mStatusHandler = new Handler();
    /**
     * The task posts itself again, so it runs every STATUS_POLLING_INTERVAL until onPause removes
     * it; onResume posts it for an immediate first run.
     */
    private final Runnable mStatusPolling = new Runnable() {
        @Override
        public void run() {
            refreshSensorStatus();
            mStatusHandler.postDelayed(this, STATUS_POLLING_INTERVAL);
        }
    };

    /**
     * The session is read back from this extra in onCreate, and its id is stamped on every sensor
     * and alarm built for verification.
     */
    public static void launchActivity(Activity activity, Session session) {
        Intent intent = new Intent(activity, FC3560VibrationSensorListActivity.class);
        intent.putExtra("extra_session", session);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = ActivityVibrationSensorListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mSession = getIntent().getParcelableExtra("extra_session");
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(view -> finish());
        TextView actionBarTitleCenter = findViewById(R.id.action_bar_title_center);
        actionBarTitleCenter.setVisibility(View.VISIBLE);
        actionBarTitleCenter.setText(R.string.add_sensor);

        mAdapter = new FC356xSensorDetailAdapter(this, false);
        mAdapter.setModelNumber("FLUKE 3560");
        mAdapter.setRemoveBeaconListener(this);
        mAdapter.setData(mSensorItems);
        mBinding.vibrationSensorsList.setAdapter(mAdapter);
        // Any change to the rows, status refreshes included, checks again whether Continue may be
        // enabled.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateContinueButton();
            }
        });
        findViewById(R.id.continue_button).setOnClickListener(view -> saveConfiguration());
        // Run once here while the list is still empty, so Continue starts disabled.
        updateContinueButton();

        mBeaconManager = new BeaconManager(this, this);
        // With no signed-in user (or one whose project is still loading), it first signs in to the beacon cloud with
        // the stored token.
        if (User.getCurrentUser() == null || User.getCurrentUser().getCurrentProject() == null) {
            User.AuthenticateWithAPIToken(getSharedPreferences("FlukePrefs", MODE_PRIVATE).getString(FC3560BluzoneManager.BLUZONE_AUTHTOKEN, ""),
                    getFlukeApplication(), (user, error) -> {
                        // When sign-in fails, an error dialog shows and scanning never starts on
                        // this screen.
                        if (error != null) showError(error);
                        else loadTemplateAndLocation();
                    });
        } else {
            loadTemplateAndLocation();
        }
    }

    /**
     * Sensors are provisioned with the project's template and location, so scanning starts once both are known.
     */
    private void loadTemplateAndLocation() {
        Project project = User.getCurrentUser().getCurrentProject();
        project.getTemplates((templates, error) -> {
            // A null template list is treated as empty; if several templates carry the default
            // name, the last one wins.
            for (Template template : templates != null ? templates : new ArrayList<Template>()) {
                if (FC3560BluzoneManager.BEACON_DEFAULT_VELOCITY_TEMPLATE.equals(template.getName())) {
                    mTemplate = template;
                }
            }
            project.getLocations((locations, locationError) -> {
                // Locations are fetched even when the template lookup failed, so the error shown
                // prefers the template call's error. With no template or no location, scanning
                // never starts.
                if (mTemplate == null || locations == null || locations.isEmpty()) {
                    showError(error != null ? error : locationError);
                    return;
                }
                // Only the first location is used, and the adapter is given the same template and
                // location ids.
                mLocationId = locations.get(0).getLocationId();
                mAdapter.setTemplateId(mTemplate.getTemplateId());
                mAdapter.setLocationId(mLocationId);
                // Scanning starts here only if onResume already ran before the template was known;
                // otherwise onResume starts it.
                if (!isFinishing() && mResumed) {
                    mBeaconManager.startScanning();
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // Before the template is known, onResume cannot scan; loadTemplateAndLocation starts
        // scanning later.
        if (mTemplate != null) {
            mBeaconManager.startScanning();
        }
        mStatusHandler.post(mStatusPolling);
    }

    @Override
    protected void onPause() {
        mResumed = false;
        mBeaconManager.stopScanning();
        mStatusHandler.removeCallbacks(mStatusPolling);
        super.onPause();
    }

    /**
     * A sensor (not a gateway) heard for the first time is provisioned in the project.
     */
    @Override
    public void onFound(com.bratavio.sdk.beacons.Beacon beacon) {
        // Gateways are skipped, and nothing happens before the template is loaded. The identifier
        // is recorded in mHeardSensors as part of the test, so a repeat sighting falls through.
        if (beacon instanceof SBeacon && !(beacon instanceof Blufi) && mTemplate != null
                && mHeardSensors.add(((SBeacon) beacon).getIdentifier().toString())) {
            String deviceId = ((SBeacon) beacon).getIdentifier().toString();
            // Queued so that onComplete knows which ids to fetch; each provisioning request
            // carries a one-device list.
            mProvisionedSensors.add(deviceId);
            ArrayList<String> deviceIds = new ArrayList<>();
            deviceIds.add(deviceId);
            // The project id comes from the signed-in user, and the provisioner reports back to
            // this activity's onComplete.
            new BulkProvisioner(deviceIds, mLocationId, mTemplate.getTemplateId(), CONFIG_TYPE, "FLUKE 3561",
                    User.getCurrentUser().getProjectId()).provision(this, this);
        }
    }

    @Override
    public void onLost(com.bratavio.sdk.beacons.Beacon beacon) {
    }

    @Override
    public void onChange(com.bratavio.sdk.beacons.Beacon beacon, Distance distance) {
    }

    @Override
    public void onScanningFail(int errorCode) {
    }

    /**
     * The end of a provisioning (this screen's, or a row's retry): the newly provisioned sensors are fetched from
     * the cloud and listed.
     */
    @Override
    public void onComplete(boolean success, Error error) {
        dismissWaitDialog();
        // On failure the queued ids stay in mProvisionedSensors, so a later successful completion
        // fetches them too.
        if (!success) {
            showError(error);
            return;
        }
        // A copy is iterated because each id is removed inside the loop. Removing it before the
        // asynchronous fetch means the id is fetched only once, even if another completion arrives
        // first.
        for (String deviceId : new ArrayList<>(mProvisionedSensors)) {
            mProvisionedSensors.remove(deviceId);
            // Fetches answer asynchronously, so rows are appended in the order the answers arrive,
            // not the order the sensors were heard.
            Beacon.getBeacon(deviceId, (beacon, beaconError) -> {
                if (beacon == null) {
                    showError(beaconError);
                    return;
                }
                FlukeSensorData sensorData = new FlukeSensorData();
                sensorData.setSensorId(beacon.getDeviceId());
                sensorData.setSensorModel("FLUKE 3560");
                sensorData.setSensorName(FC3560Util.getHexIdentifier(beacon.getDeviceId(), this, R.string.beacon_identifier).toString());
                mSensorItems.add(new FlukeSensorItem(beacon, sensorData));
                // Refreshed for each row as it arrives, because the rows come in one at a time.
                refreshSensorStatus();
            });
        }
        // This runs before the fetches answer, so it updates only rows that are already listed.
        refreshSensorStatus();
    }

    @Override
    public void onBeaconRemoved(String deviceIdentifier) {
        // Only an analytics count is kept here.
        FlukeApplication.getAnalyticsManager().incrementFCCMPropCount("FLUKE 3560", "Removed Sensors");
    }

    /**
     * The end of a row's asset flow (test point, machine category, alarm types, run time and learning duration):
     * the chosen configuration goes to the row the flow started from.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mSelectedPosition is the row whose flow started. An intent without an asset, or a
        // position beyond the list, changes nothing.
        if (mAdapter.mSelectedPosition >= mSensorItems.size() || !intent.hasExtra("current_asset")) {
            return;
        }
        FlukeSensorItem item = mSensorItems.get(mAdapter.mSelectedPosition);
        Asset asset = intent.getParcelableExtra("current_asset");
        Asset parentAsset = intent.getParcelableExtra("extra_parent_asset");
        FC3560SensorConfigItem configItem = intent.getParcelableExtra("fc3560_sensor_config_item");
        // A machine category sent as its own extra replaces the one in the config item.
        if (intent.hasExtra("extra_machine_category")) {
            configItem.setMachineSubCategory(intent.getParcelableExtra("extra_machine_category"));
        }
        configItem.setIsSensorConfigured(true);
        item.setFC3560SensorConfigItem(configItem);
        // assetId must be UUID text, or fromString throws IllegalArgumentException.
        item.setAssetId(UUID.fromString(asset.assetId));
        item.setParentAssetId(parentAsset.assetId);
        ArrayList<Alarm> alarms = intent.getParcelableArrayListExtra("alarm_list");
        item.setAlarm(alarms != null ? alarms : new ArrayList<Alarm>());

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
        String containerPath = Asset.getContainerFullPath(asset.assetId, db);
        item.setAssetPath(Asset.getAssetFullPath(asset.assetId, db));
        // An asset with no container is shown under the ungrouped label. Example: container path
        // "Plant" and asset path "Pump 1" give "Plant > Pump 1".
        item.setContainerPath(containerPath != null ? containerPath : getString(R.string.ungrouped_assets));
        item.setAssetFullPath(item.getContainerPath() + " > " + item.getAssetPath());

        BeaconMetaData metaData = new BeaconMetaData();
        metaData.assetId = asset.assetId;
        metaData.assetPath = item.getAssetPath();
        metaData.containerPath = item.getContainerPath();
        MachineSubCategory category = configItem.getMachineSubCategory();
        metaData.machineCategoryId = category != null ? category.categoryId : null;
        metaData.vibrationUnitId = configItem.getVibrationUnit() != null ? configItem.getVibrationUnit().unitId : null;
        // Alarms are enabled when the flow returned any. The notification flags and notifier ids
        // come from the first alarm only, and the current user is the application's first user.
        metaData.alarmEnable = !item.getAlarm().isEmpty();
        if (metaData.alarmEnable) {
            metaData.alarmConfig.isAdminNotified = item.getAlarm().get(0).isAdminNotified;
            metaData.alarmConfig.isRequestorNotified = item.getAlarm().get(0).isRequestorNotified;
            metaData.alarmConfig.notifiers = item.getAlarm().get(0).teamMemberUserIds;
            metaData.alarmConfig.currentUserId = getFlukeApplication().getFirstUserId();
        }
        item.setBeaconMetaData(metaData);
        mAdapter.notifyDataSetChanged();
    }

    /** Continue needs at least one sensor, and each with its test point. */
    private void updateContinueButton() {
        // The flag is true only when there are rows, and each row without an asset id turns it
        // false. Example: with three rows and one unassigned, Continue stays disabled.
        boolean assigned = !mSensorItems.isEmpty();
        for (FlukeSensorItem item : mSensorItems) {
            assigned &= item.getAssetId() != null;
        }
        findViewById(R.id.continue_button).setEnabled(assigned);
    }

    /**
     * Each sensor's configuration is saved as its beacon's metadata; once all are, the installation is verified.
     */
    private void saveConfiguration() {
        startWaitDialog(R.string.please_wait);
        // The count is reset on each tap, so it reflects only this round of uploads.
        mSavedCount = 0;
        for (FlukeSensorItem item : mSensorItems) {
            JsonObject metaData;
            // The metadata is written with the platform JsonWriter and read back by Gson as a
            // JsonObject, the form updateMetadata takes. A failure shows the generic error and
            // stops the loop, while uploads already started keep running.
            try {
                StringWriter json = new StringWriter();
                android.util.JsonWriter writer = new android.util.JsonWriter(json);
                item.getBeaconMetaData().writeJson(writer);
                writer.flush();
                metaData = new Gson().fromJson(json.toString(), JsonObject.class);
            } catch (Exception e) {
                showError(null);
                return;
            }
            // Callbacks may arrive in any order. Only the one that brings the success count up to
            // the row count opens verification, and an error shows a dialog instead.
            item.getBeacon().updateMetadata(metaData, (saved, error) -> {
                if (error != null) {
                    showError(error);
                } else if (++mSavedCount == mSensorItems.size()) {
                    dismissWaitDialog();
                    launchVerifyInstallation();
                }
            });
        }
    }

    private void launchVerifyInstallation() {
        ArrayList<Sensor> sensors = new ArrayList<>();
        ArrayList<Alarm> alarms = new ArrayList<>();
        ArrayList<Beacon> beacons = new ArrayList<>();
        for (FlukeSensorItem item : mSensorItems) {
            Sensor sensor = new Sensor();
            // Each call gives the sensor a new random id, and its metadata shares that id.
            sensor.sensorId = UUID.randomUUID().toString();
            sensor.instrumentId = item.getBeacon().getDeviceId();
            sensor.adminDesc = item.getSensorData().getSensorName();
            sensor.model = "FLUKE 3560";
            sensor.sessionId = mSession.sessionId;
            sensor.assetId = item.getBeaconMetaData().assetId; // the asset's id as stored (a UUID's text is lower case)
            sensor.assetDesc = item.getAssetPath();
            sensor.assetHierarchyDesc = item.getAssetPath();
            sensor.containerHierarchyDesc = item.getContainerPath();
            sensor.sensorMetaData = new SensorMetaData();
            sensor.sensorMetaData.sensorId = sensor.sensorId;
            sensor.sensorMetaData.machineCategoryId = item.getBeaconMetaData().machineCategoryId;
            sensor.sensorMetaData.vibrationUnit = item.getBeaconMetaData().vibrationUnitId;
            FC3560SensorConfigItem configItem = item.getFC3560SensorConfigItem();
            sensor.sensorMetaData.temperatureUnit = configItem.getTemperatureUnit() != null ? configItem.getTemperatureUnit().unitId : null;
            sensor.sensorMetaData.deviceJobStatus = item.getDeviceJobStatus();
            for (Alarm alarm : item.getAlarm()) {
                // fovsEnabled is set when any of the row's alarms has that description. Every
                // alarm is stamped with the session and collected into one list covering all
                // sensors.
                sensor.sensorMetaData.fovsEnabled |= "FOVS".equals(alarm.adminDesc);
                alarm.sessionId = mSession.sessionId;
                alarms.add(alarm);
            }
            sensors.add(sensor);
            beacons.add(item.getBeacon());
        }
        FC3560VerifyInstallationViewModel.launchActivity(this, sensors, alarms, beacons);
    }

    private void refreshSensorStatus() {
        for (int i = 0; i < mSensorItems.size(); i++) {
            // The row index and list are passed so the manager can update that row; the rows are
            // redrawn once, after all requests are sent.
            FC3560BluzoneManager.refreshBeaconStatusForSensorItem(mSensorItems.get(i).getBeacon(), i, mSensorItems, mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showError(Error error) {
        dismissWaitDialog();
        // A null error, as after a JSON failure, shows the generic add-sensor failure text.
        CustomDialogFragment.showErrorDialog(this, getString(R.string.error),
                error != null ? error.getMessage() : getString(R.string.add_sensor_fail), "error");
    }
}
