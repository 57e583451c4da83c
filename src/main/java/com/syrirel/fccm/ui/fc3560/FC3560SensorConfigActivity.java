/*
 * Shows and edits the configuration of one FC3560 sensor: its assigned asset path, its id in hex,
 * its machine category and its vibration and temperature units, then hands the config item on to
 * alarm set-up. Units start as defaults that are also written to prefs. Depending on the release 8
 * toggle, they are then replaced by the units saved in prefs earlier or by those in the config
 * item. Picker results update the fields and labels and, under that toggle, the prefs too. The
 * asset path label is filled by a background task.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectVibrationUnitActivity;
import com.syrirel.fluketools.database.MachineSubCategory;
import com.syrirel.util.FeatureToggleManager;

import java.math.BigInteger;

public class FC3560SensorConfigActivity extends Activity implements View.OnClickListener {

    /**
     * The request codes let onActivityResult tell the category picker apart from the two unit
     * pickers.
     */
    private static final int REQUEST_CODE_CHANGE_MACHINE_CATEGORY = 1090;

    private static final int REQUEST_CODE_SELECT_VIBRATION_UNIT = 1091;

    private static final int REQUEST_CODE_SELECT_TEMP_UNIT = 1101;

    private Asset mParentAsset;

    private Asset mCurrentAsset;

    private FC3560SensorConfigItem mFC3560SensorConfigItem;

    private MachineSubCategory mSelectedMachineCategory;

    /**
     * Temperature units also use VibrationSubUnit, and both unit pickers return their choice under
     * the "vibration_unit" key.
     */
    private VibrationSubUnit mSelectedTempUnit;

    private VibrationSubUnit mSelectedVibrationUnit;

    /**
     * Held as a decimal string and shown in upper-case hex, so "255" is displayed as "FF".
     */
    private String mSensorId;

    private TextView mDefaultTempUnit;

    private TextView mDefaultUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fc3560_sensor_config);

        mParentAsset = getIntent().getParcelableExtra("extra_parent_asset");
        mCurrentAsset = getIntent().getParcelableExtra("current_asset");
        mFC3560SensorConfigItem = getIntent().getParcelableExtra("fc3560_sensor_config_item");
        // A category carried by the config item is shown; otherwise a default is created below.
        if (mFC3560SensorConfigItem != null && mFC3560SensorConfigItem.getMachineSubCategory() != null) {
            mSelectedMachineCategory = mFC3560SensorConfigItem.getMachineSubCategory();
            ((TextView) findViewById(R.id.machine_category_title)).setText(mSelectedMachineCategory.name);
        }
        // Must run before initView, which reads the name of each selected unit for its label.
        setUnits();
        if (mSelectedMachineCategory == null) {
            mSelectedMachineCategory = new MachineSubCategory();
            mSelectedMachineCategory.setDefaultMachineCategory(this);
        }
        // The task reads mCurrentAsset.assetId, so the "current_asset" extra must be present.
        new FetchAssetData(this, mCurrentAsset,
                (TextView) findViewById(R.id.asset_group_text)).execute();
        initView();
    }

    private void setUnits() {
        String tempUnit, vibrationUnit;
        // Both saved units are read before setDefaultVibrationUnit and setDefaultTempUnit
        // overwrite the same keys with defaults.
        vibrationUnit = PrefsManager.getInstance(this).getString(
                "Vibration Unit", null);
        tempUnit = PrefsManager.getInstance(this).getString(
                "Temperature Unit", null);
        setDefaultVibrationUnit();
        setDefaultTempUnit();

        if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
            if (vibrationUnit != null) {
                // The saved value is written back over the default just stored, so prefs keep the
                // user's earlier choice.
                PrefsManager.getInstance(this).put("Vibration Unit", vibrationUnit);
                try {
                    // If the lookup throws, the default unit set above stays selected.
                    mSelectedVibrationUnit = VibrationSubUnit.getFromDatabase(FlukeDatabaseHelper.getInstance(this).openDatabase(), vibrationUnit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (tempUnit != null) {
                PrefsManager.getInstance(this).put("Temperature Unit", tempUnit);
                mSelectedTempUnit = VibrationSubUnit.createTemperatureSubUnit(this, tempUnit);
            }
        } else {
            // Without the release 8 toggle, the config item's units replace the defaults where
            // they are set, and prefs keep the defaults.
            if (mFC3560SensorConfigItem.getVibrationUnit() != null)
                mSelectedVibrationUnit = mFC3560SensorConfigItem.getVibrationUnit();
            if (mFC3560SensorConfigItem.getTemperatureUnit() != null)
                mSelectedTempUnit = mFC3560SensorConfigItem.getTemperatureUnit();
        }
    }

    private void setDefaultVibrationUnit() {
        mSelectedVibrationUnit = new VibrationSubUnit();
        mSelectedVibrationUnit.getDefaultVibrationUnit(this);
        PrefsManager.getInstance(this).put(
                "Vibration Unit", mSelectedVibrationUnit.unitId);
    }

    private void setDefaultTempUnit() {
        mSelectedTempUnit = new VibrationSubUnit();
        mSelectedTempUnit.setDefaultTemperatureUnit(this);
        PrefsManager.getInstance(this).put(
                "Temperature Unit", mSelectedTempUnit.unitId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // mCurrentAsset, mParentAsset and the label are refreshed. The mCurrentAsset field is what
        // later screens receive.
        mCurrentAsset = intent.getParcelableExtra("current_asset");
        mParentAsset = intent.getParcelableExtra("extra_parent_asset");
        // getIntent() is not replaced here, so extras read later through it (sensor id, alarm
        // list) still come from the first intent.
        new FetchAssetData(this, mCurrentAsset,
                (TextView) findViewById(R.id.asset_group_text)).execute();
    }

    private void initView() {
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.remote_monitoring_btn_layout).setOnClickListener(this);
        findViewById(R.id.machine_category_layout).setOnClickListener(this);
        // The vibration unit row is inert by default; the release 3 toggle makes both unit pickers
        // clickable.
        findViewById(R.id.select_unit).setClickable(false);
        findViewById(R.id.select_unit_arrow).setVisibility(View.GONE);

        if (FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled()) {
            findViewById(R.id.select_temp_unit).setVisibility(View.VISIBLE);
            findViewById(R.id.select_temp_unit).setOnClickListener(this);
            findViewById(R.id.select_unit).setOnClickListener(this);
            findViewById(R.id.select_unit_arrow).setVisibility(View.VISIBLE);
        }

        TextView actionBarTitleCenter = ((TextView) findViewById(R.id.action_bar_title_center));
        actionBarTitleCenter.setVisibility(View.VISIBLE);
        actionBarTitleCenter.setText(R.string.fc_3560_configure_sensor);

        findViewById(R.id.assigned_asset_layout).setOnClickListener(this);

        mSensorId = getIntent().getStringExtra("extra_sensor_id");
        if (mSensorId != null) {
            ((TextView) findViewById(R.id.sensor_id))
                    .setText(new BigInteger(mSensorId).toString(16).toUpperCase());
        }
        mDefaultUnit = (TextView) findViewById(R.id.default_meas);
        mDefaultTempUnit = (TextView) findViewById(R.id.default_temp_unit);
        mDefaultTempUnit.setText(mSelectedTempUnit.name);
        mDefaultUnit.setText(mSelectedVibrationUnit.name);

        if(FeatureToggleManager.getInstance(this).isNocturneRelease5Enabled()){
            // Under release 5 the category is not chosen here; the alarm-type screen leads to
            // category selection instead.
            findViewById(R.id.machine_category_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;

            case R.id.assigned_asset_layout:
                Intent intent = new Intent(this, AssetListActivity.class);
                intent.putExtra("extra_sensor_id", mSensorId);
                intent.putExtra("fc3560_sensor_config_item", mFC3560SensorConfigItem);
                intent.putExtra("extra_model", "FLUKE 3560");
                intent.putExtra("extra_sensor_configure", true);
                startActivity(intent);
                break;

            case R.id.machine_category_layout:
                Intent categoryIntent = new Intent(this, SelectMachineCategory.class);
                categoryIntent.putExtra("machine_category", Integer.parseInt(mSelectedMachineCategory.categoryId));
                startActivityForResult(categoryIntent, REQUEST_CODE_CHANGE_MACHINE_CATEGORY);
                break;
            case R.id.remote_monitoring_btn_layout:
                // The chosen units are copied into the config item before it is sent on, so the
                // next screens receive them.
                mFC3560SensorConfigItem.setTemperatureUnit(mSelectedTempUnit);
                mFC3560SensorConfigItem.setVibrationUnit(mSelectedVibrationUnit);

                if (FeatureToggleManager.getInstance(this).isNocturneRelease5Enabled()) {
                    Intent alarmTypeIntent = new Intent(this, FC3560SelectVibrationAlarmTypesActivity.class);
                    alarmTypeIntent.putExtra("current_asset", mCurrentAsset);
                    alarmTypeIntent.putExtra("extra_parent_asset", mParentAsset);
                    alarmTypeIntent.putExtra("fc3560_sensor_config_item", mFC3560SensorConfigItem);
                    // The alarm list is forwarded as received; a non-empty list puts the
                    // alarm-type screen into its edit flow.
                    alarmTypeIntent.putParcelableArrayListExtra("alarm_list", getIntent().getParcelableArrayListExtra("alarm_list"));
                    startActivity(alarmTypeIntent);
                }else {
                    // Under release 3, alarm configuration is blocked until a category other than
                    // the default has been picked.
                    if (FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled() &&
                            mSelectedMachineCategory.isDefaultSelection(this)) {
                        Toast.makeText(this, getString(R.string.select_machine_category_msg),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent alarmConfigIntent = new Intent(this, FC3560AlarmConfigActivity.class);
                    alarmConfigIntent.putExtra("current_asset", mCurrentAsset);
                    alarmConfigIntent.putExtra("extra_parent_asset", mParentAsset);
                    alarmConfigIntent.putExtra("extra_machine_category", mSelectedMachineCategory);
                    alarmConfigIntent.putExtra("fc3560_sensor_config_item", mFC3560SensorConfigItem);
                    startActivity(alarmConfigIntent);
                }
                break;

            case R.id.select_temp_unit:
                Intent tempUnitIntent = new Intent(this, SelectVibrationUnitActivity.class);
                tempUnitIntent.putExtra("unit_type", "temperature_unit");
                tempUnitIntent.putExtra("selected_unit", mSelectedTempUnit);
                startActivityForResult(tempUnitIntent, REQUEST_CODE_SELECT_TEMP_UNIT);
                break;

            case R.id.select_unit:
                Intent vibrationUnitIntent = new Intent(this, SelectVibrationUnitActivity.class);
                vibrationUnitIntent.putExtra("unit_type", "vibration_unit");
                vibrationUnitIntent.putExtra("selected_unit", mSelectedVibrationUnit);
                startActivityForResult(vibrationUnitIntent, REQUEST_CODE_SELECT_VIBRATION_UNIT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, such as when a picker is left with back, is ignored; resultCode
        // is not checked, so any returned data is applied.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHANGE_MACHINE_CATEGORY:
                MachineSubCategory subTypeCategory =
                        (MachineSubCategory) data.getParcelableExtra("machine_category");
                ((TextView) findViewById(R.id.machine_category_title)).setText(subTypeCategory.name);
                mSelectedMachineCategory = subTypeCategory;
                break;

            case REQUEST_CODE_SELECT_VIBRATION_UNIT:
                VibrationSubUnit vibrationSubUnit =
                        (VibrationSubUnit) data.getParcelableExtra("vibration_unit");
                mDefaultUnit.setText(vibrationSubUnit.name);
                mSelectedVibrationUnit = vibrationSubUnit;
                // Prefs change only under the release 8 toggle, the same condition under which
                // setUnits reads them back.
                if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
                    PrefsManager.getInstance(this).put("Vibration Unit", vibrationSubUnit.unitId);
                }
                break;

            case REQUEST_CODE_SELECT_TEMP_UNIT:
                VibrationSubUnit tempUnit = (VibrationSubUnit) data.getParcelableExtra("vibration_unit");
                mDefaultTempUnit.setText(tempUnit.name);
                mSelectedTempUnit = tempUnit;
                if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
                    PrefsManager.getInstance(this).put("Temperature Unit", tempUnit.unitId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the asset's location text off the main thread and stores it in mAssetPath;
     * onPostExecute then sets it on the label on the main thread.
     */
    private static class FetchAssetData extends AsyncTask {
        private Context mContext;
        private final Asset mAsset;
        private String mAssetPath = "";
        private TextView mAssetGroupText;

        FetchAssetData(Context context, Asset asset, TextView assetGroupText) {
            mContext = context;
            mAsset = asset;
            mAssetGroupText = assetGroupText;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
            mAssetPath = Asset.getAssetFullPath(mAsset.assetId, database);
            String assetGroupFullPath =
                    Asset.getContainerFullPath(mAsset.assetId, database);

            // An asset with no container path is labelled with the ungrouped-assets string
            // instead.
            if (assetGroupFullPath == null) {
                assetGroupFullPath = mContext.getString(R.string.ungrouped_assets);
            }
            // The label reads as the container path, then " > ", then the asset's own path.
            mAssetPath = assetGroupFullPath + " > " + mAssetPath;
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mAssetGroupText.setText(mAssetPath);
        }
    }
}
