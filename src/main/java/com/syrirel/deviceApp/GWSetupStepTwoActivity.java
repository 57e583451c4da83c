/*
 * Runs the second step of gateway session setup. It shows the sensors chosen earlier, polls them
 * one after another for live readings, and lets the user attach each sensor to an asset before
 * moving on. onResume loads measurement units in the background, and that callback builds the list
 * adapter; it also starts an Rx chain that writes readings into the visible rows. Tapping a row's
 * asset area opens AssetListActivity, and the chosen asset comes back through onNewIntent, where a
 * background task builds the container and asset path for that row. Continue rejects duplicates,
 * turns each item into a Sensor on the session and starts step three.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.SensorDetailAdapter;
import com.syrirel.asyncTasks.FetchMeasurementUnitsDBAsyncTask;
import com.syrirel.database.Alarm;
import com.syrirel.database.Asset;
import com.syrirel.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.database.Sensor;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.ToggleSensorIndicator;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorReadingData;
import com.syrirel.util.HIGUtil;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.fest.util.Strings;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GWSetupStepTwoActivity extends Activity implements View.OnClickListener, FetchMeasurementUnitsDBAsyncTask.MeasurementUnitReceiver, SensorDetailAdapter.SensorLEDClickListener {
    private static final String TAG = GWSetupStepTwoActivity.class.getSimpleName();
    /**
     * Fixed once per process, so every new Random(mSeed) yields the same first value and each
     * onResume polls at the same interval of 1 to 5000 ms.
     */
    private static final long mSeed = System.currentTimeMillis();
    private ToggleSensorIndicator mSensorIndicator;
    private ArrayList<Alarm> mAlarmList;
    private ArrayList<FlukeSensorData> mSensorList;
    private ArrayList<FlukeSensorItem> mSensorItems;
    private SensorDetailAdapter mSensorDetailAdapter;
    private TextView mContinueBtn;
    private ListView mSensorListView;
    private Session mSession;
    private FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Kept so onPause can stop polling; onResume replaces it with a new subscription.
     */
    private Subscription mSensorReadingObserver;

    private FlukeGWSensorsDevice.SensorIndicator mCurrentStatus = FlukeGWSensorsDevice.SensorIndicator.SLOWBLINK;
    /**
     * Set just before the duplicate-sensor dialog is shown, so okButtonClickListener can dismiss
     * it.
     */
    private AssetDialogFragment mErrorDialog;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_setup_step2);

        TextView title = (TextView)this.findViewById(R.id.action_bar_title);
        title.setText(R.string.session_setup_title);
        this.findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        this.findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mContinueBtn = (TextView) findViewById(R.id.save_continue_btn);
        mSensorListView = (ListView) findViewById(R.id.sensor_list);

        // mSensorList and mSensorItems are both indexed with the same row position later, by the
        // Rx chain, the asset listeners and FetchAssetData.
        mSensorList = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        mSession = getIntent().getParcelableExtra("extra_session");
        mGatewayDevice = new FlukeGWSensorsDevice(this);

        mSensorItems = FlukeSensorItem.buildSensorData(mSensorList);
        mSensorIndicator  = new ToggleSensorIndicator(mGatewayDevice);
        setListeners();
    }

    private void setListeners() {
        mContinueBtn.setOnClickListener(this);
        this.findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override protected void onPause() {
        super.onPause();
        // Stops pending ticks and in-flight polls so no reading lands on views of a paused screen.
        if(mSensorReadingObserver != null) {
            mSensorReadingObserver.unsubscribe();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The adapter is built only when this task reports back; until then the list has no rows,
        // getSensorView returns null and readings are dropped.
        FetchMeasurementUnitsDBAsyncTask measurementUnits = new FetchMeasurementUnitsDBAsyncTask(this);
        measurementUnits.registerCallBack(this);
        measurementUnits.execute();

        // interval emits 0, 1, 2… each tick maps to the sensor at that index, and take stops after
        // the last index. For example, with 3 sensors and a 1200 ms period, polls start at 1.2,
        // 2.4 and 3.6 s. retry(3) resubscribes the whole upstream on error, which restarts the
        // ticks at index 0, so some sensors can be polled again.
        mSensorReadingObserver = Observable
                .interval(new Random(mSeed).nextInt(5000) + 1, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {
                    @Override public String call(Long i) {
                        // The tick count is always below mSensorList.size() because of the take
                        // that follows.
                        return mSensorList.get(i.intValue()).getSensorId();
                    }
                })
                .take(mSensorList.size())
                .flatMap(new Func1<String, Observable<FlukeSensorReadingData>>() {
                    @Override public Observable<FlukeSensorReadingData> call(String sensorId) {
                        Log.d(TAG, "Polling for sensor: " + sensorId);
                        // flatMap merges the poll observables, so readings can arrive in a
                        // different order from the polls.
                        return mGatewayDevice.pollSensorReading(2000, sensorId);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlukeSensorReadingData>() {
                    @Override public void call(FlukeSensorReadingData reading) {
                        Log.d(TAG, "Sensor Reading: " + reading);
                        // A null reading is logged and skipped, and polling continues.
                        if(reading != null) {
                            updateSensorReading(reading);
                        } else {
                            Log.e(TAG, "Sensor reading was (null)");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Reached only after the retries are used up; the subscription then ends
                        // and no further sensors are polled until the next onResume.
                        Log.e(TAG, "Error while getting sensor reading", throwable);
                    }
                });
    }

    /**
     * Only rows currently on screen are updated. Text is written only when the value is non-empty
     * and the unit is not the literal string "none" or "null"; only then does the row get its
     * asset listeners.
     */
    private void updateSensorReading(FlukeSensorReadingData reading) {
        View v = getSensorView(reading);
        if(null != v) {
            TextView readingView = (TextView) v.findViewById(R.id.sensor_reading);
            String value = reading.getValue();
            if(!TextUtils.isEmpty(value) && !reading.getUnit().equals("none") && !reading.getUnit().equals("null")) {
                String formattedValue = FlukeSensorReadingData.formatSensorValue(value) + " " + reading.getUnit();
                readingView.setText(formattedValue);

                // Attach Add Asset listener to second row as well
                attachListener(reading);
            }
        }
    }

    private void attachListener(FlukeSensorReadingData reading) {
        View v = getSensorView(reading);
        View assignAsset = v.findViewById(R.id.assign_asset_layout);
        View assetPathLayout = v.findViewById(R.id.asset_path_layout);
        // The row position is stored as a tag on the row view and parsed from its string form.
        int position = Integer.parseInt(v.getTag(R.id.sensor_position).toString());
        // The unit from this reading is forwarded to the asset screen together with the row's
        // sensor.
        AddAssetListener addAssetListener = new AddAssetListener(position, mSensorList.get(position), reading.getUnit());
        assignAsset.setOnClickListener(addAssetListener);
        assetPathLayout.setOnClickListener(addAssetListener);
    }

    /**
     * Scans only the ListView's current child views and matches the sensor_id tag. It returns null
     * when the row is scrolled off screen or the adapter has not been set yet.
     */
    @Nullable private View getSensorView(FlukeSensorReadingData reading) {
        View view = null;
        for (int i=0; i < mSensorListView.getChildCount(); i++) {
            View v = mSensorListView.getChildAt(i);
            if (v != null && reading.getSensorId().equals(v.getTag(R.id.sensor_id))) {
                view = v;
                break;
            }
        }
        return view;
    }

    @Override public void sensorLEDClicked(FlukeSensorData sensorData, View view) {
        String sensorId = sensorData.getSensorId();
        // The LED view's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) view.getBackground();
        mSensorIndicator.toggleIndicator(sensorId, animation);
    }

    /**
     * The asset chosen in AssetListActivity arrives here. The item updated is the one at
     * mSelectedPosition, which AddAssetListener set before launching. mAlarmList is replaced by
     * whatever list the intent carries.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        FlukeSensorItem flukeSensorItem = mSensorItems.get(mSensorDetailAdapter.mSelectedPosition);
        mAlarmList = intent.getParcelableArrayListExtra("alarm_list");
        Asset currentAsset = intent.getParcelableExtra("current_asset");
        Asset parentAsset = intent.getParcelableExtra("extra_parent_asset");

        // the asset path need to check the current asset container as well.
        FetchAssetData task = new FetchAssetData(currentAsset, parentAsset, flukeSensorItem);
        task.execute();
    }

    /**
     * Builds the display path from the database off the main thread, then applies the asset,
     * alarms and path to the item on the main thread.
     */
    private class FetchAssetData extends AsyncTask {
        private Asset asset;
        private Asset parentAsset;
        private String assetPath = "";
        private FlukeSensorItem sensorItem;

        FetchAssetData(Asset asset, Asset parentAsset, FlukeSensorItem sensorItem) {
            this.asset = asset;
            this.parentAsset = parentAsset;
            this.sensorItem = sensorItem;
        }

        @Override protected Object doInBackground(Object[] objects) {
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(GWSetupStepTwoActivity.this).getReadableDatabase();
            ArrayList<String> assetList = Asset.getParentAssetList(database, asset.assetId);
            // Reversing makes the join run from the last entry returned to the first.
            Collections.reverse(assetList);
            if(!assetList.isEmpty()) {
                assetPath = Joiner.on(" > ").join(assetList);
            }

            String containerPath = "";
            // The container chain starts from the parent asset's container, not from the selected
            // asset's own.
            ArrayList<String> containerList = Container.getParentContainerList(database, parentAsset.containerId);
            Collections.reverse(containerList);

            if(!containerList.isEmpty()) {
                containerPath = Joiner.on(" > ").join(containerList);
            }

            // An empty container chain is shown under the ungrouped-assets label instead.
            if(containerPath.isEmpty()) {
                containerPath = getString(R.string.ungrouped_assets);
            }

            // For example, containers "Site > Hall" and asset "Pump" give "Site > Hall > Pump". An
            // empty asset list leaves a trailing " > ".
            assetPath = containerPath + " > " + assetPath;
            return null;
        }

        @Override protected void onPostExecute(Object o) {
            sensorItem.getAlarm().clear();
            // asset.assetId must be a valid UUID string, or fromString throws
            // IllegalArgumentException.
            sensorItem.setAssetId(UUID.fromString(asset.assetId));
            sensorItem.setAlarm(mAlarmList);
            sensorItem.setAssetPath(assetPath);
            // Writes the item back at the adapter's selected position as it stands when the task
            // finishes.
            mSensorItems.set(mSensorDetailAdapter.mSelectedPosition, sensorItem);

            // Continue is enabled here only once every item has an asset id. Nothing in this task
            // disables it.
            if(isSensorsAssigned()) {
               mContinueBtn.setEnabled(true);
            }
        }
    }

    /**
     * A new adapter is built on each call, and each onResume triggers one, so the rows appear only
     * after the units are loaded.
     */
    @Override public void onMeasurementUnitReceived(Map<String, String> measUnitMap) {
        mSensorDetailAdapter = new  SensorDetailAdapter(this, R.layout.sensor_detail_item_layout, mSensorItems);
        mSensorListView.setAdapter(mSensorDetailAdapter);
        mSensorDetailAdapter.setMeasUnit(measUnitMap);
        mSensorDetailAdapter.setData(mSensorItems);
        mSensorDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the row position, sensor and unit as they were when a valid reading attached this
     * listener.
     */
    private class AddAssetListener implements View.OnClickListener {
        private int position;
        private FlukeSensorData sensorData;
        private String unit;

        AddAssetListener(int position, FlukeSensorData sensorData, String unit) {
            this.position = position;
            this.sensorData = sensorData;
            this.unit = unit;
        }

        @Override public void onClick(View view) {
            Intent intent = new Intent(GWSetupStepTwoActivity.this, AssetListActivity.class);
            // Records the row on the adapter so onNewIntent and FetchAssetData know which item
            // receives the chosen asset.
            mSensorDetailAdapter.mSelectedPosition = position;
            intent.putExtra("extra_sensor_position", position);
            intent.putExtra("extra_is_from_session_setup", true);
            intent.putExtra("extra_sensor_name", sensorData.getSensorName());
            intent.putExtra("extra_sensor_id", sensorData.getSensorId());
            intent.putExtra("extra_unit", unit);
            intent.putExtra("type_key", HIGUtil.getAlarmType(sensorData.getSensorModel()));
            startActivityForResult(intent, 1082);
        }
    }

    private View.OnClickListener okButtonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            mErrorDialog.dismiss();
        }
    };

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_continue_btn:
                // confirm duplicated sensor
                if(isDuplicatedSensors()) {
                    // Duplicates keep the user on this screen; the break skips building the
                    // session.
                    mErrorDialog = new AssetDialogFragment(getString(R.string.duplicated_sensors_dialog_title),
                            getString(R.string.duplicated_sensors_dialog_msg),
                            getString(R.string.ok).toUpperCase(),
                            AssetDialogFragment.DialogType.ERROR_INFO,
                            okButtonClickListener,
                            null);
                    mErrorDialog.show(getFragmentManager(), "duplicated_sensors_error_dialog");
                    break;
                }

                // Builds one Sensor per item, in list order, and replaces the session's sensor
                // list.
                ArrayList<Sensor> sensors = new ArrayList<>();
                for(FlukeSensorItem item : mSensorItems) {
                    Sensor sensor = new Sensor();
                    FlukeSensorData data = item.getSensorData();

                    sensor.assetDesc = item.getAssetPath();

                    sensor.adminDesc = data.getSensorName();
                    // Falls back to the sensor name when the model is null or empty.
                    if(Strings.isNullOrEmpty(data.getSensorModel())) {
                        sensor.model = data.getSensorName();
                    } else {
                        sensor.model = data.getSensorModel();
                    }

                    // String.valueOf gives the string "null" for an item without an asset.
                    sensor.assetId = String.valueOf(item.getAssetId());
                    sensor.sensorMacId = data.getSensorId();
                    // A fresh random id is made on every Continue press; the gateway's own id goes
                    // in sensorMacId.
                    sensor.sensorId = UUID.randomUUID().toString();
                    sensors.add(sensor);
                }
                mSession.sensors = sensors;

                Intent intent = new Intent(this, GWSetupStepThreeActivity.class);
                intent.putExtra("extra_session", mSession);

                if (mAlarmList != null) {
                    // only send the size of the alarm list
                    intent.putExtra("alarm_list_count", mAlarmList.size());
                }
                // The full item list travels along with the session so step three receives the
                // same selection.
                intent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
                startActivity(intent);
                break;

            case R.id.action_bar_item_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Compares each item with every earlier one using FlukeSensorItem.equals and returns true at
     * the first match. An empty or one-item list gives false.
     */
    private boolean isDuplicatedSensors() {
        boolean duplicated = false;
        for(int i=0; i<mSensorItems.size(); i++) {
            FlukeSensorItem sensorItem = mSensorItems.get(i);
            for(int j=0; j < i; j++) {
                if(sensorItem.equals(mSensorItems.get(j))) {
                    duplicated = true;
                    return duplicated;
                }
            }
        }
        return duplicated;
    }

    /**
     * Returns true for an empty list; otherwise it returns true only when no item has a null asset
     * id.
     */
    private boolean isSensorsAssigned() {
        for(FlukeSensorItem sensorItem : mSensorItems) {
            if(sensorItem.getAssetId() == null) {
                return false;
            }
        }
        return true;
    }
}
