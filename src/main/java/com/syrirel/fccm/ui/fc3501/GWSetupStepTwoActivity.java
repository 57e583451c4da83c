/*
 * Runs the second step of a session setup. It takes the session and the chosen sensors from the
 * launching intent, wraps the sensors as list items and shows them in an adapter whose readings a
 * poller refreshes while the screen is resumed. Each new intent names the selected item, gives it
 * alarms and an asset, and a background task builds that asset's path from the database. Once
 * every item has an asset, continue is enabled. Continue rejects duplicate items, then checks the
 * gateway's sensor list and, if all are connected, stores Sensor records in the session and opens
 * step three.
 */
package com.syrirel.fccm.ui.fc3501;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asyncTasks.FetchMeasurementUnitsDBAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeGWSensorReadingPolling;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.SensorDetailAdapter;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.util.ToggleSensorIndicator;
import com.google.common.base.Joiner;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.reactivestreams.Publisher;

/**
 * One object serves as the callback target for the unit lookup, the adapter's LED taps and the
 * reading poller, so all of their results reach the same adapter.
 */
public class GWSetupStepTwoActivity extends BroadcastReceiverActivity implements View.OnClickListener,
        FetchMeasurementUnitsDBAsyncTask.MeasurementUnitReceiver, SensorDetailAdapter.SensorLEDClickListener, FlukeGWSensorReadingPolling.SensorReadingsObserver {
    private static final String TAG = GWSetupStepTwoActivity.class.getSimpleName();

    private Session mSession;
    /**
     * Sensors exactly as received. verifySensorConnection also uses this list to filter the
     * gateway's report, comparing with FlukeSensorData equality.
     */
    private ArrayList<FlukeSensorData> mSensorList;
    /**
     * Items built from mSensorList. The adapter's mSelectedPosition indexes into this list, and
     * FetchAssetData replaces entries in place.
     */
    private ArrayList<FlukeSensorItem> mSensorItems;
    /**
     * Null until onNewIntent receives alarms. Only its size is passed to the next screen.
     */
    private ArrayList<Alarm> mAlarmList;
    private TextView mContinueBtn;
    private SensorDetailAdapter mSensorDetailAdapter;
    private FlukeGWSensorsDevice mGatewayDevice;
    private FlukeGWSensorReadingPolling mSensorListPolling;
    private ToggleSensorIndicator mSensorIndicator;
    /**
     * Reset on every resume. Once the user dismisses the connection error dialog, later polling
     * errors only clear readings and don't reopen it.
     */
    private boolean mIsErrorDialogCancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_setup_step2);
        mSession = getIntent().getParcelableExtra("extra_session");
        mSensorList = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        mSensorItems = FlukeSensorItem.buildSensorData(mSensorList);

        init();

        mContinueBtn = findViewById(R.id.save_continue_btn);
        ListView sensorList = findViewById(R.id.sensor_list);
        FetchMeasurementUnitsDBAsyncTask measurementUnitsDBAsyncTask = new FetchMeasurementUnitsDBAsyncTask(this);
        measurementUnitsDBAsyncTask.registerCallBack(this);
        measurementUnitsDBAsyncTask.execute();

        mGatewayDevice = new FlukeGWSensorsDevice(this);
        mSensorIndicator = new ToggleSensorIndicator(mGatewayDevice);

        // The poller gets the same sensor data as the items but doesn't start here. onResume
        // starts it, after the adapter below exists.
        mSensorListPolling = new FlukeGWSensorReadingPolling(this, toSensorList(mSensorItems));

        mSensorDetailAdapter = new SensorDetailAdapter(this, false);
        sensorList.setAdapter(mSensorDetailAdapter);
        mSensorDetailAdapter.setData(mSensorItems);
        setListeners();
    }

    /**
     * Copies each item's sensor data in list order. An empty collection gives an empty
     * FlukeSensors.
     */
    private FlukeSensors toSensorList(Collection<? extends FlukeSensorItem> sensors) {
        FlukeSensors sensorList = new FlukeSensors();

        for (FlukeSensorItem sensorItem : sensors) {
            sensorList.add(sensorItem.getSensorData());
        }

        return sensorList;
    }

    private void init() {
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.session_setup_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
    }

    private void setListeners() {
        mContinueBtn.setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling runs only while the screen is in the foreground, and onResume starts it again.
        stopSensorPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset here so that a connection error after returning to the screen shows the dialog
        // again.
        mIsErrorDialogCancelled = false;

        // Readings are cleared before polling starts, so values from before the pause don't stay
        // on screen until new ones arrive.
        clearSensorReadings();
        startSensorPolling();
    }

    private void clearSensorReadings() {
        for (FlukeSensorItem item : mSensorItems) {
            updateSensorReading(mSensorListPolling.clearedSensorReading(item.getSensorData().getSensorId()));
        }
    }

    private void startSensorPolling() {
        mSensorListPolling.startPolling(this);
    }

    private void stopSensorPolling() {
        mSensorListPolling.stopPolling();
    }

    @Override
    public void communicationError(String sensorId, Throwable e) {
        // The failing sensor's reading is cleared every time, whether or not the dialog is shown.
        updateSensorReading(mSensorListPolling.clearedSensorReading(sensorId));

        if (!mIsErrorDialogCancelled) {
            // The supplied listener sets the flag before dismissing, which stops later errors in
            // this resume from opening the dialog again.
            CustomDialogFragment.showErrorDialog(GWSetupStepTwoActivity.this,
                    getString(R.string.error_title),
                    getString(R.string.gateway_connection_error),
                    "gateway_error_dialog",
                    getString(R.string.retry_title),
                    view -> {
                        mIsErrorDialogCancelled = true;
                        CustomDialogFragment.dismissErrorDialog();
                    },
                    null);
        }
    }

    @Override
    public void updateSensorReading(FlukeSensorData sensorData) {
        mSensorDetailAdapter.setSensorData(sensorData);
    }

    @Override
    public void sensorLEDClicked(FlukeSensorData sensorData, View cell) {
        final String sensorId = sensorData.getSensorId();
        // The cast requires the cell's background to be an AnimationDrawable, otherwise it throws
        // ClassCastException.
        final AnimationDrawable bg = (AnimationDrawable) cell.getBackground();

        mSensorIndicator.toggleIndicator(sensorId, bg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An out-of-range selection makes the whole intent be ignored, so mAlarmList also stays
        // unchanged.
        if (mSensorDetailAdapter.mSelectedPosition < mSensorItems.size()) {
            final FlukeSensorItem selectedItem = mSensorItems.get(mSensorDetailAdapter.mSelectedPosition);
            // The name is applied right away on the main thread, but the asset and alarms are
            // applied only after the background path lookup finishes.
            selectedItem.getSensorData().setSensorName(intent.getStringExtra("extra_sensor_name"));
            mAlarmList = intent.getParcelableArrayListExtra("alarm_list");
            Asset asset = intent.getParcelableExtra("current_asset");
            Asset parentAsset = intent.getParcelableExtra("extra_parent_asset");

            new FetchAssetData(asset, parentAsset, selectedItem).execute();
        }
    }

    @Override
    public void onMeasurementUnitReceived(Map<String, String> unitList) {
        mSensorDetailAdapter.setMeasUnit(unitList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_continue_btn:
                // Verification runs asynchronously, and only when no sensor is assigned more than
                // once.
                // Warn about sensors assigned more than once
                if (isDuplicatedSensors()) {
                    // Nothing is verified here. The user has to change an assignment and press
                    // continue again.
                    CustomDialogFragment.showErrorDialog(this,
                            getString(R.string.duplicated_sensors_dialog_title),
                            getString(R.string.duplicated_sensors_dialog_msg),
                            "sensor_error_dialog");
                } else {
                    verifySensorConnection();
                }

                break;
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }

    private void verifySensorConnection() {
        // Both the success path and the error path dismiss this wait dialog.
        startWaitDialog(R.string.verify_sensor_connection);

        // get Sensor list
        Single<List<FlukeSensorData>> sensorListObservable = mGatewayDevice.getSensorList().retry(3).toFlowable()
                .flatMap(new Function<FlukeSensors, Publisher<FlukeSensorData>>() {
                    @Override
                    public Publisher<FlukeSensorData> apply(FlukeSensors flukeSensorDataList) throws Exception {
                        return Flowable.fromIterable(flukeSensorDataList);
                    }
                })
                .filter(new Predicate<FlukeSensorData>() {
                    @Override
                    public boolean test(FlukeSensorData flukeSensorData) throws Exception {
                        return mSensorList.contains(flukeSensorData);
                    }
                }).toList();

        // Subscribe to sensorListObservable
        sensorListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<FlukeSensorData>>() {
                    @Override
                    public void onSuccess(List<FlukeSensorData> value) {
                        sensorConnectionSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        Log.e(TAG, "Error while fetching Sensor list", e);
                        CustomDialogFragment.showErrorDialog(GWSetupStepTwoActivity.this,
                                getString(R.string.error_title),
                                getString(R.string.sensor_verification_failed),
                                "gateway_error_dialog");
                    }
                });
    }

    private void sensorConnectionSuccess(List<FlukeSensorData> sensorList) {
        // The loop stops at the first sensor that isn't connected, so a single one is enough to
        // block advancing.
        boolean sensorNotConnected = false;
        // Check if all sensors are connected
        for (FlukeSensorData sensor : sensorList) {
            if (!sensor.isSensorConnected()) {
                sensorNotConnected = true;
                break;
            }
        }
        dismissWaitDialog();
        if (sensorNotConnected) {
            // Cancel closes this screen. Retry only closes the dialog, so the user must press
            // continue again to check again.
            CustomDialogFragment.showErrorDialog(GWSetupStepTwoActivity.this,
                    getString(R.string.error_title),
                    getString(R.string.sensor_not_connected),
                    "gateway_error_dialog",
                    getString(R.string.retry_title),
                    errorDialogCancelListener,
                    errorDialogRetryListener);
        } else {
            launchNextScreen();
        }
    }

    private final View.OnClickListener errorDialogCancelListener = view -> finish();
    private final View.OnClickListener errorDialogRetryListener = view -> CustomDialogFragment.dismissErrorDialog();

    /**
     * Builds one Sensor per item, in item order. String.valueOf gives the text "null" for an item
     * without an asset. sensorId is a new random UUID on every call, so each press of continue
     * produces new IDs.
     */
    private void launchNextScreen() {
        final ArrayList<Sensor> sensorList = new ArrayList<>();
        for (FlukeSensorItem item : mSensorItems) {
            Sensor sensor = new Sensor();
            final FlukeSensorData sensorData = item.getSensorData();

            sensor.assetDesc = item.getAssetFullPath();
            sensor.adminDesc = sensorData.getSensorName();
            sensor.model = sensorData.getSensorModel();
            sensor.assetId = String.valueOf(item.getAssetId());
            sensor.sensorMacId = sensorData.getSensorId();
            sensor.sensorId = UUID.randomUUID().toString();

            sensorList.add(sensor);
        }
        // Replaces any sensors the session already had.
        mSession.sensors = sensorList;

        Intent intent = new Intent(this, GWSetupStepThreeActivity.class);
        intent.putExtra("extra_session", mSession);
        // The count is added only after an alarm list has arrived through onNewIntent.
        if (mAlarmList != null) {
            intent.putExtra("alarm_list_count", mAlarmList.size());
        }
        intent.putParcelableArrayListExtra("extra_selected_sensor_items", mSensorItems);
        startActivity(intent);
    }

    /**
     * Compares each item with every earlier item using FlukeSensorItem equality and returns at the
     * first match. Example: for [A, B, A], the check at i=2, j=0 matches and returns true. An
     * empty list or a single item returns false.
     */
    private boolean isDuplicatedSensors() {
        for (int i = 0; i < mSensorItems.size(); i++) {
            FlukeSensorItem item = mSensorItems.get(i);
            for (int j = 0; j < i; j++) {
                if (item.equals(mSensorItems.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The database queries run in doInBackground, off the main thread. onPostExecute then applies
     * the results on the main thread, and mAssetPath passes between the two.
     */
    private class FetchAssetData extends AsyncTask {
        private final Asset mAsset;
        private final Asset mParentAsset;

        private String mAssetPath = "";
        private final FlukeSensorItem mSensor;

        FetchAssetData(Asset asset, Asset parentAsset, FlukeSensorItem sensor) {
            mAsset = asset;
            mParentAsset = parentAsset;
            mSensor = sensor;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(GWSetupStepTwoActivity.this).openDatabase();
            ArrayList<String> assetList;
            ArrayList<String> containerList;

            // The list is reversed before joining, so the path reads in the opposite order to the
            // query's result. If the list is empty, mAssetPath stays "".
            assetList = Asset.getParentAssetList(db, mAsset.assetId);
            Collections.reverse(assetList);
            if (assetList.size() > 0) {
                mAssetPath = Joiner.on(" > ").join(assetList);
            }

            // The container path is looked up from the parent asset's containerId, not from the
            // asset itself.
            containerList = Container.getParentContainerList(db, mParentAsset.containerId);
            Collections.reverse(containerList);
            String containerPath = "";
            if (containerList.size() > 0) {
                containerPath = Joiner.on(" > ").join(containerList);
            }
            if (containerPath.isEmpty()) {
                containerPath = getString(R.string.ungrouped_assets);
            }
            containerPath += " > ";

            mAssetPath = containerPath + mAssetPath;
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The item's previous alarms are cleared before mAlarmList is set. UUID.fromString
            // throws if assetId isn't in UUID form.
            mSensor.getAlarm().clear();
            mSensor.setAssetId(UUID.fromString(mAsset.assetId));
            mSensor.setAlarm(mAlarmList);
            mSensor.setAssetFullPath(mAssetPath);

            // The item is written back at the adapter's current selection, which is read when the
            // task finishes and not when it started.
            mSensorItems.set(mSensorDetailAdapter.mSelectedPosition, mSensor);

            // This only enables continue. Nothing here disables it again.
            if (isSensorsAssigned()) {
                mContinueBtn.setEnabled(true);
            }
        }

        private boolean isSensorsAssigned() {
            for (FlukeSensorItem item : mSensorItems) {
                if (item.getAssetId() == null) {
                    return false;
                }
            }
            return true;
        }
    }
}
