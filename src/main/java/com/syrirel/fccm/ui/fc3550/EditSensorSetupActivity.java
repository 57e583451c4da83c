/*
 * Shows a summary of one sensor's setup, taken from a configuration passed in the launching
 * intent, and lets the user either edit the sensor settings or go on to the alarm step. onCreate
 * reads the parcelable configuration, takes its first sensor, fills the header views and then
 * wires the click listeners. The continue button runs FetchAssetAlarmTask, which reads the asset's
 * alarms of one fixed alarm type, plus the asset itself, from the local database into static
 * fields. Only when that read succeeds does onPostExecute call launchStep3Activity, which copies
 * those fields into its intent. Both launch methods turn the configuration's operation mode into a
 * boolean energy-save flag.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for editing sensor setup
 */
public class EditSensorSetupActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Sensor shown in the header and forwarded to the next screens; it is element 0 of the
     * configuration's sensor list, so that list must not be empty.
     */
    private Sensor mSensor;

    /**
     * Static so that the static nested task can fill it from its background thread;
     * launchStep3Activity reads it after the task reports success. The value outlives this
     * instance until the next run overwrites it.
     */
    private static List<Alarm> mAlarmList;
    private static Asset mAsset;

    /**
     * Comes from the "extra_sensor_configuration" extra; onCreate dereferences it at once, so the
     * caller must always supply it.
     */
    private Configuration mSensorConfiguration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_sensor_setup_layout);
        mSensorConfiguration = getIntent().getParcelableExtra("extra_sensor_configuration");
        mSensor = mSensorConfiguration.sensors.get(0);
        initView();
        setListeners();
    }

    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title))
                .setText(R.string.sensor_setup);
        View action_bar_left = findViewById(R.id.action_bar_item_menu_icon);
        action_bar_left.setVisibility(View.GONE);

        View action_bar_right = findViewById(R.id.action_bar_item_menu_text);
        action_bar_right.setVisibility(View.GONE);

        TextView sensorSerial = findViewById(R.id.sensor_serial);
        TextView assetDesc = findViewById(R.id.asset_desc);

        sensorSerial.setVisibility(View.VISIBLE);
        assetDesc.setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.sensor_title)).setText("Fluke 3550 FC");
        ((TextView) findViewById(R.id.sensor_title_msg)).setText(R.string.ti_sensor);

        // The serial view shows the sensor's adminDesc, the same string later sent as
        // "extra_sensor_name".
        sensorSerial.setText(mSensor.adminDesc);
        assetDesc.setText(mSensor.assetDesc);

        findViewById(R.id.sensor_arrow).setVisibility(View.GONE);
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.edit_sensor_setup_btn).setOnClickListener(this);
        findViewById(R.id.continue_with_sensors_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left: {
                finish();
                break;
            }
            case R.id.edit_sensor_setup_btn: {
                launchSensorSettingsActivity();
                break;
            }
            case R.id.continue_with_sensors_btn: {
                // The database reads run off the UI thread; navigation waits for the task's
                // onPostExecute instead of happening here.
                new FetchAssetAlarmTask(EditSensorSetupActivity.this, mSensor).execute();
                break;
            }
            default:
        }
    }

    /**
     * Requires a successful FetchAssetAlarmTask run first, because it reads mAlarmList and mAsset.
     * The alarm list is copied into a new ArrayList since the parcelable-list extra takes that
     * type.
     */
    private void launchStep3Activity() {
        Intent intent = new Intent(EditSensorSetupActivity.this, FC3550Step3Activity.class);
        intent.putExtra("extra_setup_config", true);
        // With CLEAR_TOP, if a step 3 screen is already in the task, the activities above it are
        // closed rather than stacked below a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putParcelableArrayListExtra("alarm_list", new ArrayList<>(mAlarmList));
        intent.putExtra("current_asset", mAsset);
        intent.putExtra("extra_sensor_name", mSensor.adminDesc);
        intent.putExtra("extra_visual_light", mSensorConfiguration.viewVisualLight);
        intent.putExtra("extra_sampling_rate", mSensorConfiguration.samplingRate);
        // Only the exact mode "battery" gives true; any other non-null mode string gives false,
        // and operationMode must not be null.
        if (mSensorConfiguration.operationMode.equals("battery")) {
            intent.putExtra("extra_save_energy_mode", true);
        } else {
            intent.putExtra("extra_save_energy_mode", false);
        }
        intent.putExtra("extra_3550_unit", mSensorConfiguration.measurementUnit);
        intent.putExtra("extra_mqtt_uuid", mSensorConfiguration.gatewayId);
        startActivity(intent);
    }

    /**
     * Sends the same configuration values as step 3, but the sampling rate goes under
     * "extra_sample_rate" here and "extra_sampling_rate" there, so each receiving screen must read
     * its own key.
     */
    private void launchSensorSettingsActivity() {
        Intent intent = new Intent(EditSensorSetupActivity.this, FC3550SensorSettingsActivity.class);
        intent.putExtra("extra_setup_config", true);
        intent.putExtra("extra_mqtt_uuid", mSensorConfiguration.gatewayId);
        if (mSensorConfiguration.operationMode.equals("battery")) {
            intent.putExtra("extra_save_energy_mode", true);
        } else {
            intent.putExtra("extra_save_energy_mode", false);
        }
        intent.putExtra("extra_3550_unit", mSensorConfiguration.measurementUnit);
        intent.putExtra("extra_sample_rate", mSensorConfiguration.samplingRate);
        intent.putExtra("extra_sensor_name", mSensor.adminDesc);
        startActivity(intent);
    }

    /**
     * Static, holding the activity only weakly, so a pending task does not keep a closed activity
     * alive; when the reference is gone the UI steps are skipped.
     */
    private static class FetchAssetAlarmTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<EditSensorSetupActivity> mWeakReference;
        private Sensor mSensor;
        /**
         * Set only in doInBackground when a read throws. AsyncTask runs onPostExecute after
         * doInBackground, so the flag is settled before it is read.
         */
        private boolean mFailed;

        FetchAssetAlarmTask(EditSensorSetupActivity editSensorSetupActivity, Sensor sensor) {
            mWeakReference = new WeakReference<>(editSensorSetupActivity);
            mSensor = sensor;
        }

        @Override
        protected void onPreExecute() {
            EditSensorSetupActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.startWaitDialog(R.string.loading);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FlukeDatabaseHelper helper = FlukeDatabaseHelper.getInstance(mWeakReference.get());
            SQLiteDatabase database = helper.openDatabase();
            final ArrayList<String> params = new ArrayList<>();
            // The LIKE pattern matches any assetIds value that holds the sensor's asset id with its
            // quotes. For example, asset id A1 matches the stored text 'A0','A1','A2', but not 'A12'.
            params.add("%'" + mSensor.assetId + "'%");
            // Restrict alarm list in setup wizard for FC3550 Temperature Alarm.
            // Set pre-defined UUID for temperature alarm type
            params.add("7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8");
            try {
                // The first parameter binds the LIKE pattern and the second the fixed alarm type
                // id, which IS compares for equality.
                mAlarmList = Alarm.readListFromDatabase(database, "Alarm.assetIds LIKE ? AND alarmTypeId IS ?", false, params);
                mAsset = Asset.getFromDatabase(database, mSensor.assetId);
            } catch (Exception e) {
                // The failure is logged and recorded, and the flag stops navigation; the user
                // stays on this screen.
                mFailed = true;
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the activity has already been collected, nothing runs, not even the dialog
            // dismissal.
            EditSensorSetupActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.dismissWaitDialog();
                if (!mFailed) {
                    activity.launchStep3Activity();
                }
            }
        }
    }
}
