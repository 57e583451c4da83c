/*
 * Final setup step for a remote monitoring session on a 3550 device: it shows one sensor row with
 * live battery and center-point temperature, then builds and saves a Session when the user starts
 * monitoring. onCreate reads intent extras and configures the adapter. Each onResume runs a chain:
 * FetchAssetData builds the asset path, fetchMeasurements loads unit symbols, and
 * onMeasurementUnitReceived fills the row and runs battery source, then battery level, then a
 * repeating center-point poll. mCurrentRequestStatus records the stage in flight so
 * DeviceErrorReceiver can reissue it. Starting monitoring stops the poll, disconnects the device
 * and saves the session; mHandler's message then deletes stream images, requests a sync and opens
 * the live screen.
 */
package com.syrirel.fccm.ui.fc3550;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.FetchMeasurementUnitsDBAsyncTask;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.flukeDevices.Fluke355xDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.fccm.BaseIOTGraph;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.SensorDetailAdapter;
import com.syrirel.fccm.SessionLiveMeasurementsActivity;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Activity and unit-symbol receiver whose fields are shared between the RxJava chains, the
 * broadcast receiver, the background tasks and the list adapter.
 */
public class FC3550Step3Activity extends BroadcastReceiverActivity implements View.OnClickListener, FetchMeasurementUnitsDBAsyncTask.MeasurementUnitReceiver {

    private final String TAG = FC3550Step3Activity.class.getSimpleName();
    /**
     * Sampling rate from the launch intent or the settings result; it goes into the adapter, the
     * saved Session and intentOfAssetListActivity.
     */
    private long mSampleRate;
    private int mRotation;
    private boolean mIsSaveEnergyModeEnabled;
    private SensorDetailAdapter mSensorDetailAdapter;
    /**
     * One of these two strings becomes Session.operationMode, picked by the save-energy flag in
     * buildAndSyncSession.
     */
    public static final String PERFORMANCE_OPERATION_MODE = "performance";
    public static final String BATTERY_OPERATION_MODE = "battery";
    /**
     * Also 100, like REQUEST_BATTERY_SOURCE, but the values never meet: this one is checked
     * against onActivityResult request codes and the other against mCurrentRequestStatus.
     */
    public static final int REQUEST_SENSOR_SETTINGS = 100;
    private String mDeviceName;
    private Asset mCurrentAsset;
    /**
     * Starts empty, so the row and the saved Sensor carry an empty path until FetchAssetData has
     * finished.
     */
    private String mAssetPath = "";
    private Session mSession;
    private String mMQTTDeviceId;
    private boolean mIsFomSensorConfiguration;
    /**
     * Passed to retry() in each device chain.
     */
    private static final int RETRY_COUNT = 3;
    private String mReadingUnit;
    private String mReadingUnitId;
    /**
     * Only the center-point chain is kept here, so unSubscribePolling and the error receiver can
     * cancel it; the battery chains are not stored.
     */
    private Subscription mReadingSubscription;
    private int mBatteryLevel;
    private String mTempCollectTime;
    private int mBatterySource;
    /**
     * Reading in mReadingUnit, converted when the unit is Fahrenheit; getSensorData treats 0 as no
     * reading yet, and it is handed to the live screen.
     */
    private float mSensorReading;
    /**
     * Gate for the polling loop: onResume sets it true and unSubscribePolling sets it false, and
     * fetchCenterPoint checks it before each request and before each restart.
     */
    private boolean mIsReadCenterPoint = true;
    private Fluke355xDevice mFC355xDevice;
    /**
     * Holds the stage most recently started, one of the three REQUEST_ codes below, so a device
     * error can restart the same stage.
     */
    private int mCurrentRequestStatus;
    private final static int REQUEST_BATTERY_SOURCE = 100;
    private final static int REQUEST_BATTERY_LEVEL = 101;
    private final static int REQUEST_CENTER_POINT_TEMP = 102;
    /**
     * In seconds: each battery request waits 1 s; each temperature result is delayed 3 s before it
     * reaches the UI, and a poll that yields nothing within 10 s fails by timeout.
     */
    private final static int BATTERY_DELAY = 1;
    private final static int CENTER_POINT_DELAY = 3;
    private final static int CENTER_POINT_TIMEOUT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_3550_session_setup_step3);
        // When this flag is true, onMeasurementUnitReceived fills the row but does not start the
        // battery and temperature requests.
        mIsFomSensorConfiguration = getIntent().getBooleanExtra("extra_setup_config", false);
        init();
        setListeners();
        registerReceivers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_remote_monitoring:
                try {
                    // Polling stops before the disconnect so the loop issues no more requests to a
                    // device being dropped; a RemoteException is only logged and the session is
                    // still built.
                    unSubscribePolling();
                    if (mFC355xDevice != null) {
                        mFC355xDevice.requestDisconnection();
                        mFC355xDevice.disconnectDevice(true);
                    }
                } catch (RemoteException e) {
                    Log.i(TAG, "Failed to disconnect BLE");
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
                buildAndSyncSession();
                break;

            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared this flag, so it must be set again before the chain below starts
        // polling.
        mIsReadCenterPoint = true;
        try {
            if (mFC355xDevice != null && mFC355xDevice.getDeviceService() != null) {
                // Drops commands still queued for this device address, so requests left from
                // before the pause do not run ahead of the new chain.
                mFC355xDevice.getDeviceService().clearCommandQueue(mFC355xDevice.getDeviceAddress());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        if (mCurrentAsset != null) {
            // Each resume reruns the whole chain from the asset path to the polling loop.
            new FetchAssetData(this, mCurrentAsset).execute();
        }
    }

    @Override
    protected void onPause() {
        unSubscribePolling();
        super.onPause();
    }

    private void registerReceivers() {
        // The base class registers the receiver; only DeviceService.ACTION_ERROR broadcasts reach
        // it.
        addReceiverForRegistration(new DeviceErrorReceiver(), DeviceService.ACTION_ERROR);
    }

    private class DeviceErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Defaults to 0 when the extra is absent, and 0 triggers no retry.
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            Log.i(TAG, "Error executing BLE characteristic with error code : " + errorCode + " and request status is : " + mCurrentRequestStatus);
            if (action.equals(DeviceService.ACTION_ERROR)) {
                // Re-issue the pending request for this error code
                if (errorCode == 123) {
                    if (mCurrentRequestStatus == REQUEST_BATTERY_SOURCE) {
                        fetchBatterySource();
                    } else if (mCurrentRequestStatus == REQUEST_BATTERY_LEVEL) {
                        fetchBatteryLevel();
                    } else if (mCurrentRequestStatus == REQUEST_CENTER_POINT_TEMP) {
                        // The current poll is cancelled first, so fetchCenterPoint starts a new
                        // loop and two loops never run at once.
                        if (mReadingSubscription != null) {
                            mReadingSubscription.unsubscribe();
                        }
                        fetchCenterPoint();
                    }
                }
            }
        }
    }

    private void unSubscribePolling() {
        // The flag is cleared before cancelling, so a reading already on its way does not call
        // fetchCenterPoint again, and a pending flatMap yields an empty stream.
        mIsReadCenterPoint = false;
        if (mReadingSubscription != null) {
            mReadingSubscription.unsubscribe();
        }
    }

    private void init() {
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        ListView sensorListView = findViewById(R.id.sensor_list);
        // Missing extras fall back to 0, 0 and false.
        mSampleRate = getIntent().getLongExtra("extra_sampling_rate", 0);
        mRotation = getIntent().getIntExtra("extra_rotation", 0);
        mCurrentAsset = getIntent().getParcelableExtra("current_asset");
        mFC355xDevice = getIntent().getParcelableExtra("device_info");
        mMQTTDeviceId = getIntent().getStringExtra("extra_mqtt_uuid");
        mIsSaveEnergyModeEnabled = getIntent().getBooleanExtra("extra_save_energy_mode", false);
        String deviceName = getIntent().getStringExtra("extra_sensor_name");
        // The device's own sensor name takes priority; the extra is used only without a device,
        // and the fixed name only when that extra is absent too.
        if (mFC355xDevice != null) {
            deviceName = mFC355xDevice.getSensorName();
        } else {
            if (deviceName == null) {
                deviceName = "Fluke 3550 FC";
            }
        }
        mDeviceName = deviceName;
        mSensorDetailAdapter = new SensorDetailAdapter(FC3550Step3Activity.this, false);
        mSensorDetailAdapter.setIsFrom3550Setup(true);
        mSensorDetailAdapter.setIsFromSensorConfiguration(mIsFomSensorConfiguration);
        mSensorDetailAdapter.setSampleRateValue(mSampleRate);
        mSensorDetailAdapter.setIsSaveEnergyModeEnabled(mIsSaveEnergyModeEnabled);
        mSensorDetailAdapter.setDeviceId(mMQTTDeviceId);
        mSensorDetailAdapter.setFC355xDevice(mFC355xDevice);
        mReadingUnitId = getIntent().getStringExtra("extra_3550_unit");
        // The display unit is derived from the unit id through HIGUtil; setTempAndUnit compares
        // against it to decide on conversion.
        mReadingUnit = HIGUtil.getUnitFromMeasurementUnit(mReadingUnitId).value();
        mSensorDetailAdapter.setReadingUnitId(mReadingUnitId);
        sensorListView.setAdapter(mSensorDetailAdapter);
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.start_remote_monitoring).setOnClickListener(this);
    }

    @Override
    public void onMeasurementUnitReceived(Map<String, String> unitSymbols) {
        // The list always holds a single item, built from getSensorData plus the alarms, asset id
        // and asset path.
        ArrayList<FlukeSensorItem> items = new ArrayList<>();
        mSensorDetailAdapter.setMeasUnit(unitSymbols);
        FlukeSensorItem dummyItem = new FlukeSensorItem(getSensorData());
        dummyItem.setAlarm(getIntent().getParcelableArrayListExtra("alarm_list"));
        // UUID.fromString throws IllegalArgumentException when assetId is not in UUID form.
        dummyItem.setAssetId(UUID.fromString(mCurrentAsset.assetId));
        dummyItem.setAssetFullPath(mAssetPath);
        items.add(dummyItem);

        mSensorDetailAdapter.setData(items);
        // A reading passed in the intent is parsed from a String; a non-numeric value would make
        // Float.valueOf throw NumberFormatException.
        String sensorReading = getIntent().getStringExtra("EXTRA_SENSOR_READING");
        if (sensorReading != null)
            setTempAndUnit(Float.valueOf(sensorReading));
        mTempCollectTime = getIntent().getStringExtra("EXTRA_CP_TEMP_COLLECT_TIME");
        if (mTempCollectTime != null)
            mSensorDetailAdapter.setTime(mTempCollectTime);
        if (!mIsFomSensorConfiguration)
            fetchBatterySource();
    }

     private void fetchBatterySource() {
         mCurrentRequestStatus = REQUEST_BATTERY_SOURCE;
         // Emits one null on the io scheduler, waits BATTERY_DELAY, then asks the device for its
         // battery source. With no device, or after a RemoteException, the inner stream is empty
         // and completes without a value, so the chain stops there. A value updates the field and
         // adapter on the main thread and starts fetchBatteryLevel.
         Observable.just(null)
                 .observeOn(Schedulers.io())
                 .delay(BATTERY_DELAY, TimeUnit.SECONDS)
                 .retry(RETRY_COUNT)
                 .flatMap(new Func1<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Object nullObj) {
                        Observable<Integer> observable = Observable.empty();
                        try {
                            if (mFC355xDevice != null) {
                                observable = mFC355xDevice.getBatterySource();
                            }
                        } catch (RemoteException e) {
                            // Called on the io thread, which is why onCommunicationError posts to
                            // the UI thread.
                            onCommunicationError();
                            Log.e(TAG, "Failed to fetch battery source", e);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer batterySource) {
                        mBatterySource = batterySource;
                        mSensorDetailAdapter.setBatterySource(batterySource);
                        fetchBatteryLevel();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCommunicationError();
                        Log.e(TAG, "Failed to fetch battery source", throwable);
                    }
                });
    }

    private void fetchBatteryLevel() {
        mCurrentRequestStatus = REQUEST_BATTERY_LEVEL;
         // Same shape as fetchBatterySource: a successful level moves on to fetchCenterPoint, and
         // an empty inner stream ends the chain there.
         Observable.just(null).
                 delay(BATTERY_DELAY, TimeUnit.SECONDS)
                 .observeOn(Schedulers.io())
                 .retry(RETRY_COUNT)
                .flatMap(new Func1<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Object nullObj) {
                        Observable<Integer> observable = Observable.empty();
                        try {
                            if (mFC355xDevice != null) {
                                observable = mFC355xDevice.getBatteryLevel();
                            }
                        } catch (RemoteException e) {
                            Log.e(TAG, "Failed to fetch battery level", e);
                            onCommunicationError();
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer batteryLevel) {
                        mBatteryLevel = batteryLevel;
                        mSensorDetailAdapter.setSensorBatteryLevel(batteryLevel);
                        fetchCenterPoint();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Failed to fetch battery level", throwable);
                        onCommunicationError();
                    }
                });
    }

    private void fetchCenterPoint() {
        mCurrentRequestStatus = REQUEST_CENTER_POINT_TEMP;
        // Each pass makes one device request and re-subscribes itself after a result or an error,
        // so the loop runs until mIsReadCenterPoint is false. The field is overwritten on each
        // pass, so it always refers to the latest subscription. The timeout sits after the 3 s
        // delay, so a reply must arrive about 7 s after subscription to fit in 10 s.
        mReadingSubscription = Observable.just(null).observeOn(Schedulers.io())
                .retry(RETRY_COUNT)
                .flatMap(new Func1<Object, Observable<Float>>() {
                    @Override
                    public Observable<Float> call(Object nullObj) {
                        Observable<Float> observable = Observable.empty();
                        try {
                            // With the flag cleared, the empty stream completes without a value,
                            // so neither handler restarts the loop.
                            if (mFC355xDevice != null && mIsReadCenterPoint) {
                                observable = mFC355xDevice.getCenterPointTemp();
                            }
                        } catch (RemoteException e) {
                            Log.e(TAG, "Failed to fetch sensor reading", e);
                            onCommunicationError();
                        }
                        return observable;
                    }
                }).delay(CENTER_POINT_DELAY, TimeUnit.SECONDS)
                .timeout(CENTER_POINT_TIMEOUT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new Action1<Float>() {
                    @Override
                    public void call(Float sensorReading) {
                        setTempAndUnit(sensorReading);
                        Calendar cal = Calendar.getInstance();
                        // The collection time is taken on the main thread when the value arrives,
                        // after the 3 s delay, and is later passed to the live screen.
                        mTempCollectTime = TimeUtil.getTimeString(cal.getTimeInMillis());
                        mSensorDetailAdapter.setTime(mTempCollectTime);
                        if (mIsReadCenterPoint) fetchCenterPoint();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "Failed to fetch sensor reading", throwable);
                        try {
                            if (mFC355xDevice != null) {
                                // A failure, timeout included, removes the last queued command for
                                // this address before the retry, so a command that got no answer
                                // is not left in the queue.
                                mFC355xDevice.getDeviceService().popLastCommand(mFC355xDevice.getDeviceAddress());
                            }
                            if (mIsReadCenterPoint) fetchCenterPoint();
                        } catch (RemoteException e) {
                           e.printStackTrace();
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                });
    }

    private void setTempAndUnit(float centerPointTemp) {
        // Only the TEMP_F unit goes through HIGUtil.getFahrenheitTemp; any other unit shows the
        // value as received. The adapter gets both the shown value and the raw input.
        if (mReadingUnit.equals(BaseIOTGraph.Unit.TEMP_F.value())) {
            mSensorReading = HIGUtil.getFahrenheitTemp(centerPointTemp);
        }
        else {
            mSensorReading  = centerPointTemp;
        }
        mSensorDetailAdapter.setSensorReading(mSensorReading, mReadingUnit);
        mSensorDetailAdapter.set3550CPTemp(centerPointTemp);
    }

    private void onCommunicationError() {
        // Both the io-thread flatMap code and the main-thread error handlers call this, so the
        // dialog is always posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialogFragment.showErrorDialog(FC3550Step3Activity.this, getString(R.string.error_title), getString(R.string.sensor_state_error_message), "sensor_data_error_dialog");
            }
        });
    }

    private FlukeSensorData getSensorData() {
        FlukeSensorData data = new FlukeSensorData();
        data.setSensorName("Fluke 3550 FC Thermal Imaging Sensor");
        data.setSensorBattery(FlukeSensorData.BatteryLevel.getEnum(75));
        data.setSensorId(mMQTTDeviceId);
        data.setSensorModel("3530FC");
        // A reading of exactly 0 is treated as absent, and it is also left out while the unit is
        // null.
        if(mSensorReading != 0 && mReadingUnit !=null) {
            data.setSensorReading(mSensorReading);
            data.setReadingUnit(mReadingUnit);
        }
        return data;
    }

    private String getAssetPath() {
        return mAssetPath;
    }

    private void setAssetPath(String path) {
        this.mAssetPath = path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the result is RESULT_OK with data. The rotation is stored but not given
        // to the adapter; the other settings are pushed and the list is redrawn.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SENSOR_SETTINGS && data != null) {
                mSampleRate = data.getLongExtra("extra_sampling_rate", 0);
                mRotation = data.getIntExtra("extra_rotation", 0);
                mIsSaveEnergyModeEnabled = data.getBooleanExtra("extra_save_energy_mode", false);
                mSensorDetailAdapter.setSampleRateValue(mSampleRate);
                mSensorDetailAdapter.setIsSaveEnergyModeEnabled(mIsSaveEnergyModeEnabled);
                mReadingUnitId = data.getStringExtra("extra_3550_unit");
                mReadingUnit = HIGUtil.getUnitFromMeasurementUnit(mReadingUnitId).value();
                mSensorDetailAdapter.setReadingUnitId(mReadingUnitId);
                String sensorReading = data.getStringExtra("EXTRA_SENSOR_READING");
                if (sensorReading != null)
                    setTempAndUnit(Float.valueOf(sensorReading));
                mSensorDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static, with a weak reference, so the task does not keep a closed activity alive; it does
     * nothing if the activity is gone.
     */
    private static class FetchAssetData extends AsyncTask<Void, Void, Void> {
        private final Asset mAsset;
        private WeakReference<FC3550Step3Activity> mWeakReference;

        FetchAssetData(FC3550Step3Activity activity, Asset asset) {
            mAsset = asset;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void[] voids) {
            FC3550Step3Activity activity = mWeakReference.get();
            if (activity != null) {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
                String parentPath = Asset.getContainerFullPath(mAsset.assetId, db);
                // The asset's own full path is set first and then prefixed with its container path
                // when that is not empty, e.g. container "Plant A" and asset path "Pump 3" give
                // "Plant A > Pump 3".
                activity.setAssetPath(Asset.getAssetFullPath(mAsset.assetId, db));
                if (TextUtils.isEmpty(parentPath)) {
                    activity.setAssetPath(activity.getAssetPath());
                } else {
                    activity.setAssetPath(parentPath + " > " + activity.getAssetPath());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            FC3550Step3Activity activity = mWeakReference.get();
            if (activity != null) {
                // Runs on the main thread once the path is known, so the unit callback sees the
                // finished mAssetPath.
                activity.fetchMeasurements();
            }
        }
    }

    private void fetchMeasurements() {
        FetchMeasurementUnitsDBAsyncTask mAsyncTask = new FetchMeasurementUnitsDBAsyncTask(this);
        // The callback registered here is onMeasurementUnitReceived, which continues the chain.
        mAsyncTask.registerCallBack(this);
        mAsyncTask.execute();
    }

    private void startFC3550Session() {
        ArrayList<Sensor> sensorList = new ArrayList<>();
        Sensor sensor = new Sensor();
        sensor.instrumentId = mMQTTDeviceId;
        sensor.assetDesc = mAssetPath;
        sensor.adminDesc = mDeviceName;
        sensor.model = "FC3550";
        sensor.assetId = mCurrentAsset.assetId;
        // Sensor MAC id and sensor id are both fresh random UUIDs on each start.
        sensor.sensorMacId = UUID.randomUUID().toString();
        sensor.sensorId = UUID.randomUUID().toString();
        sensor.rotation = mRotation;
        sensorList.add(sensor);
        // mSession must already exist; only buildAndSyncSession calls this, after creating it.
        mSession.sensors = sensorList;
        mSession.sessionStartTime = System.currentTimeMillis();

        // mHandler is handed to the save task, and a message on it starts the cleanup and hand-off
        // to the live screen.
        new ManagedObjectAsyncTask<>(FC3550Step3Activity.this, mHandler, mSession, "dialog", R.string.please_wait, 0).execute();
    }

    public void intentOfAssetListActivity(Intent intent) {
        // Copies the current settings and device into the caller's intent under the same keys init
        // reads.
        intent.putExtra("extra_is_ble_tool", true);
        intent.putExtra("extra_visual_light", getIntent().getBooleanExtra("extra_visual_light", false));
        intent.putExtra("extra_sampling_rate", mSampleRate);
        intent.putExtra("extra_rotation", mRotation);
        intent.putExtra("extra_save_energy_mode", mIsSaveEnergyModeEnabled);
        intent.putExtra("device_info", mFC355xDevice);
        intent.putExtra("extra_mqtt_uuid", mMQTTDeviceId);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message content is ignored; any message starts the deletion task.
            new DeleteStreamingImagesTask(FC3550Step3Activity.this).execute();
        }
    };

    private static class DeleteStreamingImagesTask extends AsyncTask {

        private WeakReference<FC3550Step3Activity> mActivityWeakRef;

        DeleteStreamingImagesTask(FC3550Step3Activity activity) {
            mActivityWeakRef = new WeakReference<>(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            FC3550Step3Activity activity = mActivityWeakRef.get();
            // Files in "live_stream" are deleted only while the activity is still referenced.
            if (activity != null)
                FileUtil.deleteFilesFromDir("live_stream");
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            FC3550Step3Activity activity = mActivityWeakRef.get();
            // If the activity is finishing, the wait dialog, the sync request and the navigation
            // are all skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.dismissWaitDialog();
                activity.getFlukeApplication().requestSync();
                activity.launchLiveSessionScreen();
            }
        }
    }

    private void launchLiveSessionScreen() {
        Toast.makeText(this, "Successfully started the Remote Monitoring Session", Toast.LENGTH_SHORT).show();
        Intent sessionIntent = new Intent(this, SessionLiveMeasurementsActivity.class);
        sessionIntent.putExtra("extra_is_ble_tool", true);
        sessionIntent.putExtra("extra_session", mSession);
        sessionIntent.putExtra("device_info", mFC355xDevice);
        // Battery source and level come from the last completed battery requests and stay 0 if
        // those never completed.
        sessionIntent.putExtra("EXTRA_SENSOR_READING", mSensorReading);
        sessionIntent.putExtra("EXTRA_SENSOR_READING_UNIT", mReadingUnit);
        sessionIntent.putExtra("EXTRA_CP_TEMP_COLLECT_TIME", mTempCollectTime);
        sessionIntent.putExtra("extra_battery_source", mBatterySource);
        sessionIntent.putExtra("extra_battery_level", mBatteryLevel);
        startActivity(sessionIntent);
    }

    private void buildAndSyncSession() {
        // Create database objects for FC session
        FlukeApplication app = (FlukeApplication) getApplication();
        // The session takes the first organization and user ids from the application, plus a new
        // random session id.
        mSession = new Session(app.getFirstOrganizationId(), app.getFirstUserId());
        mSession.sessionId = UUID.randomUUID().toString();
        mSession.sessionType = 1;
        mSession.adminDesc = getString(R.string.remote_monitoring_session_desc);
        mSession.gatewayId = mMQTTDeviceId;
        mSession.gatewayDesc = "Fluke 3550 FC";
        mSession.modelName = "ThermalImage";
        mSession.samplingRate = mSampleRate;
        // Save-energy mode maps to BATTERY_OPERATION_MODE; otherwise PERFORMANCE_OPERATION_MODE is
        // used.
        if (mIsSaveEnergyModeEnabled) {
            mSession.operationMode = BATTERY_OPERATION_MODE;
        } else {
            mSession.operationMode = PERFORMANCE_OPERATION_MODE;
        }
        mSession.viewVisualLight = getIntent().getBooleanExtra("extra_visual_light", false);
        // The unit shown: the one passed in, or the one chosen since in the sensor settings.
        mSession.measurementUnit = mReadingUnitId;
        // Adds the single Sensor and start time, then hands the session to the save task.
        startFC3550Session();
    }
}
