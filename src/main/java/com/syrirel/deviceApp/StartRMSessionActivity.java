/*
 * Last step of remote-monitoring setup: lists the chosen sensors with live readings and starts an
 * open-ended session on the gateway. onCreate reads the session and sensor items from the intent,
 * fills in the header, and starts a database task whose callback builds the sensor list with
 * measurement units. While the screen is resumed, an Rx chain polls each sensor through the
 * gateway and writes formatted values into the visible rows, and onPause cancels it. The start
 * button fetches the gateway id, starts the session and saves it, and mHandler then warns about
 * inactive alarms or opens live measurements.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.adapters.SensorDetailAdapter;
import com.syrirel.asyncTasks.FetchMeasurementUnitsDBAsyncTask;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceApp.util.ToggleSensorIndicator;
import com.syrirel.deviceService.FlukeGWSensors.AssetSensorValuePair;
import com.syrirel.deviceService.FlukeGWSensors.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeSensorReadingData;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***
 * Start remote monitoring session Activity
 */
public class StartRMSessionActivity extends BroadcastReceiverActivity implements View.OnClickListener,
        FetchMeasurementUnitsDBAsyncTask.MeasurementUnitReceiver, SensorDetailAdapter.SensorLEDClickListener {

    private static final String TAG = StartRMSessionActivity.class.getSimpleName();
    /**
     * Set once when the class loads, so every new Random(mSeed) in onResume gives the same first
     * value and the stagger delay stays the same on each resume within a process.
     */
    private static final long mSeed = System.currentTimeMillis();
    private static final int SENSOR_POLL_FREQUENCY = 2000;
    /**
     * Upper bound for that delay: nextInt(5000) + 1 yields 1 to 5000 ms.
     */
    private static final int MAXIMUM_POLLING_INTERVAL_DELAY = 5000;
    private Session mSession;
    private ListView mSensorListView;
    private ArrayList<FlukeSensorItem> mSensorItems;
    private FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Holds the polling subscription made in onResume so onPause can cancel it.
     */
    private Subscription mSensorReadingObserver;
    private ToggleSensorIndicator mSensorIndicator;


    private View.OnClickListener exitSessionSetup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Exit
            finishAffinity();
        }
    };

    /**
     * Bound to the main thread's looper. After the session is saved, a positive alarm_list_count
     * extra shows a dialog whose button opens live measurements through confirmDialogListener. A
     * zero or missing extra navigates at once. The sync is requested in both branches, before the
     * user answers the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissWaitDialog();
            int alarmsCount = getIntent().getIntExtra("alarm_list_count", 0);
            if (alarmsCount > 0) {
                AssetDialogFragment alarmsNotActive = new AssetDialogFragment(
                        getString(R.string.alarms_not_active_dialog_title),
                        getString(R.string.alarms_not_active_dialog_msg),
                        getString(R.string.ok),
                        AssetDialogFragment.DialogType.ERROR_INFO,
                        confirmDialogListener, null);
                alarmsNotActive.show(getFragmentManager(), "alarms_not_active_dialog");
            } else {
                startActiveMonitoring();
            }
            getFlukeApplication().requestSync();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_setup_step2);

        //Get Sensor Items from Intent
        mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        //Get Session Object from Intent
        mSession = getIntent().getParcelableExtra("extra_session");
        // init reads mSession.gatewayDesc, so the session extra must be loaded before this call.
        init();
        mGatewayDevice = new FlukeGWSensorsDevice(this);

        // Fetch Measurement units from DB
        FetchMeasurementUnitsDBAsyncTask measurementUnits = new FetchMeasurementUnitsDBAsyncTask(this);
        measurementUnits.registerCallBack(this);
        measurementUnits.execute();

        // Built after mGatewayDevice, which it is given.
        mSensorIndicator = new ToggleSensorIndicator(mGatewayDevice);
        setListeners();
    }

    private void init() {
        //Set the action bar title
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.step_finalize);

        //Hide the menu icon for this screen
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);

        // Update the UI
        findViewById(R.id.save_continue_btn).setVisibility(View.GONE);
        findViewById(R.id.remote_monitoring_btn_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.gateway_name_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.gateway_name)).setText(mSession.gatewayDesc);
        ((TextView) findViewById(R.id.assign_asset_title)).setText(R.string.sensors_and_alarms);
        ((TextView) findViewById(R.id.step_title)).setText(R.string.almost_done);
        ((TextView) findViewById(R.id.step_title_msg)).setText(R.string.start_session);

    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        findViewById(R.id.cancel_setup_button).setOnClickListener(this);
        findViewById(R.id.start_remote_monitoring).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interval emits 0, 1, 2, ... every d ms, with d from 1 to 5000. map turns index i
        // into the id of sensor i, and take stops after one index per sensor, so polling starts
        // staggered. Example: d = 1200 with three sensors starts them at 1200, 2400 and 3600 ms.
        // flatMap merges every sensor's pollSensorReading stream, each called with
        // SENSOR_POLL_FREQUENCY (2000).
        mSensorReadingObserver = Observable.interval(new Random(mSeed).nextInt(MAXIMUM_POLLING_INTERVAL_DELAY) + 1, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long i) {
                        return mSensorItems.get(i.intValue()).getSensorData().getSensorId();
                    }
                })
                .take(mSensorItems.size())
                .flatMap(new Func1<String, Observable<FlukeSensorReadingData>>() {
                    @Override
                    public Observable<FlukeSensorReadingData> call(String sensorId) {
                        Log.d(TAG, "Polling for sensor: " + sensorId);
                        return mGatewayDevice.pollSensorReading(SENSOR_POLL_FREQUENCY, sensorId);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .retry(3L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FlukeSensorReadingData>() {
                               @Override
                               public void call(FlukeSensorReadingData data) {
                                   Log.d(TAG, "Sensor Reading: " + data);
                                   if (data != null) {
                                       updateSensorReading(data);
                                   } else {
                                       Log.e(TAG, "Sensor reading was (null)");
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Log.e(TAG, "Error while getting sensor reading name", e);
                            }
                        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null before the first onResume; unsubscribing stops the interval and every merged poll.
        if (mSensorReadingObserver != null) {
            mSensorReadingObserver.unsubscribe();
        }
    }

    /**
     * Drops the reading when the sensor's row is not a current child of the list or its value is
     * empty, which leaves the earlier text in place. Otherwise it shows the formatted value and
     * the unit, separated by a space.
     */
    private void updateSensorReading(FlukeSensorReadingData data) {
        View touchedView = getSensorView(data);
        if (touchedView != null) {
            TextView sensorReading = (TextView) touchedView.findViewById(R.id.sensor_reading);
            String sensorValue = data.getValue();
            //Update value only if value is valid
            if (!TextUtils.isEmpty(sensorValue)) {
                String value = FlukeSensorReadingData.formatSensorValue(sensorValue) + " " + data.getUnit();
                sensorReading.setText(value);
            }
        }
    }

    @Nullable
    private View getSensorView(FlukeSensorReadingData data) {
        View touchedView = null;
        // Child indexes are relative to the visible rows
        for (int i = 0; mSensorListView != null && i < mSensorListView.getChildCount(); i++) {
            View view = mSensorListView.getChildAt(i);
            if (view.getTag(R.id.sensor_id).equals(data.getSensorId())) {
                touchedView = view;
                break;
            }
        }
        return touchedView;
    }

    /**
     * No end time is set, in line with the null duration sent to startSession; the type, admin
     * description and start time are written before the save.
     */
    private void buildAndSyncSession(UUID id) {
        mSession.sessionId = String.valueOf(id);
        mSession.sessionType = 1;
        mSession.adminDesc = "Session Set Up Remote Monitoring";
        long currentTimeInMillis = System.currentTimeMillis();
        mSession.sessionStartTime = currentTimeInMillis;
        new ManagedObjectAsyncTask<>(this, mHandler, mSession,
                "dialog", R.string.please_wait,
                0).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_setup_button:
                AssetDialogFragment dialog = new AssetDialogFragment(
                        getString(R.string.cancel_session_setup_title),
                        getString(R.string.cancel_session_setup_msg),
                        getString(R.string.yes),
                        AssetDialogFragment.DialogType.INFO,
                        exitSessionSetup, null);
                dialog.show(getFragmentManager(), "exit_session_setup_dialog");
                break;
            case R.id.start_remote_monitoring:
                // The wait dialog stays up until mHandler or the error callback dismisses it.
                startWaitDialog(R.string.loading);
                final AssetSensors.Builder pairs = new AssetSensors.Builder();
                for (final FlukeSensorItem item : mSensorItems) {
                    pairs.add(new AssetSensorValuePair(item.getAssetId(), item.getSensorData().getSensorId()));
                }

                // Gateway info is fetched before startSession below. On failure gatewayId
                // keeps its previous value, only a log entry is written, and the session still starts.
                mGatewayDevice.getGatewayInfo()
                        .retry(3L)
                        .take(1)
                        .doOnNext(new Action1<FlukeGWInfoData>() {
                            @Override
                            public void call(FlukeGWInfoData info) {
                                Log.i(TAG, "Gateway ID : " + info.getId());
                                mSession.gatewayId = String.valueOf(info.getId());
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "Error while fetching Gateway Info", throwable);
                            }
                        })
                        .onErrorResumeNext(Observable.<FlukeGWInfoData>empty())
                        .ignoreElements()
                        .cast(UUID.class)
                        .concatWith(Observable.defer(new Func0<Observable<UUID>>() {
                            @Override
                            public Observable<UUID> call() {
                                return mGatewayDevice.startSession(FlukeGWSensorsDevice.SessionType.REMOTE_MONITORING, null, pairs.build())
                                        .retry(3L);
                            }
                        }))
                        .subscribe(new Action1<UUID>() {
                            @Override
                            public void call(UUID uuid) {
                                buildAndSyncSession(uuid);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissWaitDialog();
                                Log.e(TAG, "Error while starting Remote Monitoring session", throwable);
                                Toast.makeText(StartRMSessionActivity.this, R.string.remote_monitoring_session_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.action_bar_item_left:
                finish();
                break;
        }
    }

    /**
     * mHandler reads this field when a message arrives, after all field initializers have run, so
     * declaring it after mHandler does not matter.
     */
    private View.OnClickListener confirmDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActiveMonitoring();
        }
    };

    private void startActiveMonitoring() {
        Intent intent = new Intent(this, SessionLiveMeasurementsActivity.class);
        intent.putExtra("extra_is_from_session_setup", true);
        intent.putExtra("extra_session", mSession);
        startActivity(intent);
    }

    @Override
    public void onMeasurementUnitReceived(Map<String, String> measUnitMap) {
        SensorDetailAdapter sensorAdapter = new SensorDetailAdapter(this,
                R.layout.sensor_detail_item_layout, mSensorItems);
        sensorAdapter.setMeasUnit(measUnitMap);
        mSensorListView = (ListView) findViewById(R.id.sensor_list);
        mSensorListView.setAdapter(sensorAdapter);
    }

    @Override
    public void sensorLEDClicked(FlukeSensorData sensorData, View sensorView) {
        String sensorId = sensorData.getSensorId();
        AnimationDrawable frameAnimation = (AnimationDrawable) sensorView.getBackground();
        mSensorIndicator.toggleIndicator(sensorId, frameAnimation);
    }
}
