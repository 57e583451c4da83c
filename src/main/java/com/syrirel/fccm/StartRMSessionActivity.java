/*
 * Shows the sensors chosen for a remote-monitoring session, polls their live readings while the
 * screen is in the foreground, and, when the user presses start, checks with the gateway that each
 * chosen sensor is present and connected before the session is created. onCreate reads the session
 * and sensor items from the intent built by makeIntent, starts an async fetch of measurement units
 * whose callback builds the list adapter, and prepares the gateway device, the polling helper and
 * the LED toggler. onResume clears the readings and starts polling, and onPause stops it.
 * Verification leads to createSession, which fetches the gateway ID and passes the session and
 * mHandler to GatewaySessionUtil; any message delivered to mHandler then either warns about
 * inactive alarms or opens live measurements. Rx subscriptions are collected in mDisposables and
 * disposed in onDestroy.
 */
package com.syrirel.fccm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.asyncTasks.FetchMeasurementUnitsDBAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeGWSensorReadingPolling;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.fc3501.GatewayDetailsActivity;
import com.syrirel.fccm.util.GatewaySessionUtil;
import com.syrirel.util.ToggleSensorIndicator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

public class StartRMSessionActivity extends BroadcastReceiverActivity implements View.OnClickListener,
        FetchMeasurementUnitsDBAsyncTask.MeasurementUnitReceiver, SensorDetailAdapter.SensorLEDClickListener,
        FlukeGWSensorReadingPolling.SensorReadingsObserver
{
    private static final String TAG = StartRMSessionActivity.class.getSimpleName();
    /**
     * Null until onMeasurementUnitReceived builds it; updateSensorReading drops any reading that
     * arrives before then.
     */
    private SensorDetailAdapter mSensorDetailAdapter;
    private FlukeGWSensorsDevice mGatewayDevice;
    /**
     * Sensor data taken from mSensorItems in the same order; it is polled by mSensorListPolling
     * and is the ID set that verifySensorConnection matches gateway sensors against.
     */
    private FlukeSensors mSensorList;
    private FlukeGWSensorReadingPolling mSensorListPolling;
    private Session mSession;
    private ToggleSensorIndicator mSensorIndicator;
    /**
     * Set once the user clicks the communication-error dialog, so repeated polling errors stop
     * reopening it; onResume resets it so each new visit can show the dialog again.
     */
    private boolean mIsErrorDialogCancelled;
    /**
     * Keeps the alarm warning dialog so that confirmDialogListener can dismiss it.
     */
    private CustomDialogFragment mErrorDialog;
    private ArrayList<FlukeSensorItem> mSensorItems;
    /**
     * Holds every gateway subscription so that onDestroy can cancel the ones still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * The extra keys must match the ones read in onCreate and handlerMessage; an alarmListCount
     * above zero makes handlerMessage show the inactive-alarms warning before live monitoring
     * starts.
     */
    public static Intent makeIntent(Context context, Session session, ArrayList<FlukeSensorItem> sensorItems,
                                    int alarmListCount)
    {
        Intent startRMSessionIntent = new Intent(context, StartRMSessionActivity.class);
        startRMSessionIntent.putExtra("extra_session", session);
        startRMSessionIntent.putParcelableArrayListExtra("extra_selected_sensor_items", sensorItems);
        startRMSessionIntent.putExtra("alarm_list_count", alarmListCount);
        return startRMSessionIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_session_setup_step2);

        mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        // mSession must be set before init, which reads its gatewayDesc into the gateway name
        // view.
        mSession = getIntent().getParcelableExtra("extra_session");
        init();

        // The adapter is built only when this task calls back, so the sensor list stays empty
        // until measurement units are loaded.
        FetchMeasurementUnitsDBAsyncTask fetchMeasurementUnits =
                new FetchMeasurementUnitsDBAsyncTask(StartRMSessionActivity.this);
        fetchMeasurementUnits.registerCallBack(this);
        fetchMeasurementUnits.execute();

        mGatewayDevice = new FlukeGWSensorsDevice(this);

        // Needs mSensorItems from the intent; a missing extra would make the loop in toSensorList
        // fail.
        mSensorList = toSensorList(mSensorItems);
        mSensorListPolling = new FlukeGWSensorReadingPolling(this, mSensorList);
        mSensorIndicator = new ToggleSensorIndicator(mGatewayDevice);
        setListeners();
    }

    /**
     * Creates a {@link FlukeSensors} container and adds given {@link FlukeSensorItem} to it.
     * @param sensors  {@link Collection} of {@link FlukeSensorItem}
     * @return {@link FlukeSensors}
     */
    private FlukeSensors toSensorList(Collection<? extends FlukeSensorItem> sensors)
    {
        FlukeSensors sensorList = new FlukeSensors();
        for (FlukeSensorItem sensor : sensors)
        {
            // Only each item's sensor data is kept; the item wrappers stay in mSensorItems for the
            // adapter and the session.
            sensorList.add(sensor.getSensorData());
        }
        return sensorList;
    }

    /**
     * Initialize all views.
     */
    private void init()
    {
        ((TextView) findViewById(R.id.action_bar_title)).setText(com.syrirel.deviceApp.R.string.step_finalize);
        // The layout's generic menu icon, menu text and save/continue button are hidden, and the
        // remote-monitoring buttons and gateway name are shown instead.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.save_continue_btn).setVisibility(View.GONE);

        findViewById(R.id.remote_monitoring_btn_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.gateway_name_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.gateway_name)).setText(mSession.gatewayDesc);

        ((TextView) findViewById(R.id.assign_asset_title)).setText(com.syrirel.deviceApp.R.string.sensors_and_alarms);
        ((TextView) findViewById(R.id.step_title)).setText(com.syrirel.deviceApp.R.string.almost_done);
        ((TextView) findViewById(R.id.step_title_msg)).setText(com.syrirel.deviceApp.R.string.start_session);
    }

    private void setListeners()
    {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.cancel_setup_button).setOnClickListener(this);
        findViewById(R.id.start_remote_monitoring).setOnClickListener(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with startSensorPolling in onResume, so the gateway is polled only while this
        // screen is visible.
        stopSensorPolling();
    }

    @Override
    protected void onDestroy()
    {
        // Disposing before super stops pending gateway callbacks, so they no longer reach dialogs
        // or toasts of a destroyed activity.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mIsErrorDialogCancelled = false;

        /* Clear Sensor Readings */
        clearSensorReadings();

        /* Start Sensor Polling Task */
        startSensorPolling();
    }

    /**
     * For each selected sensor, takes a blank reading from the polling helper and pushes it to the
     * adapter, so old values are not shown after a resume; if the adapter isn't built yet, these
     * updates are dropped.
     */
    private void clearSensorReadings()
    {
        for (FlukeSensorItem sensorItem : mSensorItems)
        {
            String sensorId = sensorItem.getSensorData().getSensorId();
            updateSensorReading(mSensorListPolling.clearedSensorReading(sensorId));
        }
    }

    private void startSensorPolling()
    {
        // This activity is the observer, so readings come back through updateSensorReading and
        // failures through communicationError.
        mSensorListPolling.startPolling(this);
    }

    private void stopSensorPolling()
    {
        mSensorListPolling.stopPolling();
    }

    @Override
    public void communicationError(String sensorIDWithError, Throwable error)
    {
        // The failing sensor's shown reading is cleared whether or not the dialog is shown.
        updateSensorReading(mSensorListPolling.clearedSensorReading(sensorIDWithError));

        // Shown on every polling error until the supplied listener sets the flag; after that,
        // errors only clear readings until the next onResume.
        if (mIsErrorDialogCancelled == false)
        {
            CustomDialogFragment.showErrorDialog(
                    StartRMSessionActivity.this,
                    getString(R.string.error_title),
                    getString(R.string.gateway_connection_error),
                    "gateway_error_dialog",
                    getString(R.string.retry_title),
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            mIsErrorDialogCancelled = true;
                            CustomDialogFragment.dismissErrorDialog();
                        }
                    },
                    null);
        }
    }

    @Override
    public void updateSensorReading(FlukeSensorData sensorData)
    {
        // Readings that arrive before the measurement units are loaded are dropped here.
        if (mSensorDetailAdapter != null)
        {
            mSensorDetailAdapter.setSensorData(sensorData);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.action_bar_item_left)
        {
            finish();
        } else if (id == R.id.cancel_setup_button)
        {
            // Only a confirmation runs exitSessionSetup; otherwise the user stays on this step.
            CustomDialogFragment cancelSetupDialog = new CustomDialogFragment(
                    getString(R.string.cancel_session_setup_title), getString(R.string.cancel_session_setup_msg),
                    getString(R.string.yes), CustomDialogFragment.DialogType.INFO, exitSessionSetup, null);
            cancelSetupDialog.show(getSupportFragmentManager(), "exit_session_setup_dialog");
        } else if (id == R.id.start_remote_monitoring)
        {
            verifySensorConnection();
        }
    }

    private final View.OnClickListener exitSessionSetup = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            // finishAffinity closes this activity and the ones below it in the task with the same
            // affinity, leaving the whole setup flow.
            finishAffinity();
        }
    };

    /**
     * Verifies that the selected sensors are connected to the gateway.
     */
    private void verifySensorConnection()
    {
        // The wait dialog is closed on every outcome: in onError below, in
        // verifySensorConnectionSuccess, or later by createSession.
        startWaitDialog(R.string.verify_sensor_connection);

        // retry(3) resubscribes up to three times, so the list fetch gets at most four tries; the
        // list is then split into single sensors, kept only where the ID matches a selected
        // sensor, and gathered back into one list. Example: selected A and B, gateway reports A
        // and C, result is [A].
        mDisposables.add(mGatewayDevice
                .getSensorList()
                .retry(3L)
                .toFlowable()
                .flatMap(new Function<FlukeSensors, Publisher<FlukeSensorData>>()
                {
                    @Override
                    public Publisher<FlukeSensorData> apply(FlukeSensors sensors) throws Exception
                    {
                        return Flowable.fromIterable(sensors);
                    }
                })
                .filter(new Predicate<FlukeSensorData>()
                {
                    @Override
                    public boolean test(FlukeSensorData sensorData) throws Exception
                    {
                        // Matched by id: the connection state and battery level may have changed since the sensor was chosen.
                        for (FlukeSensorData selected : mSensorList)
                        {
                            if (selected.getSensorId().equals(sensorData.getSensorId()))
                            {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<FlukeSensorData>>()
                {
                    @Override
                    public void onSuccess(@NonNull List<FlukeSensorData> flukeSensorDatas)
                    {
                        verifySensorConnectionSuccess(flukeSensorDatas);
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        // Reached only after all tries have failed; no session is created.
                        dismissWaitDialog();
                        Log.e(TAG, "Error while fetching Sensor list", e);
                        CustomDialogFragment.showErrorDialog(
                                StartRMSessionActivity.this,
                                getString(R.string.error_title),
                                getString(R.string.sensor_verification_failed),
                                "gateway_error_dialog");
                    }
                }));
    }

    private void verifySensorConnectionSuccess(@NonNull List<FlukeSensorData> onlineSensors)
    {
        // Fewer matches than selected sensors means some selected sensor is missing from the
        // gateway, e.g. 3 selected and 2 returned gives true; any match that reports itself not
        // connected also sets it.
        boolean canNotConnect = onlineSensors.size() < mSensorItems.size();
        for (FlukeSensorData sensorData : onlineSensors)
        {
            if (sensorData.isSensorConnected() == false)
            {
                canNotConnect = true;
                break;
            }
        }
        // Dismissed before either branch; createSession opens its own wait dialog.
        dismissWaitDialog();
        if (canNotConnect)
        {
            CustomDialogFragment.showErrorDialog(
                    this,
                    getString(R.string.error_title),
                    getString(R.string.sensor_not_connected),
                    "gateway_error_dialog",
                    getString(R.string.retry_title),
                    errorDialogCancelListener,
                    errorDialogRetryListener);
        } else
        {
            createSession();
        }
    }

    /**
     * Sends the user back to the gateway details screen through errorOnClickMethod.
     */
    private final View.OnClickListener errorDialogCancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            errorOnClickMethod();
        }
    };
    /**
     * Only closes the dialog; nothing is retried automatically, so the user has to press start
     * again.
     */
    private final View.OnClickListener errorDialogRetryListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            CustomDialogFragment.dismissErrorDialog();
        }
    };

    /**
     * Will initialize creation of {@link Session}
     */
    private void createSession()
    {
        // This dialog stays open until handlerMessage or onError below dismisses it.
        startWaitDialog(R.string.creating_monitoring_session);

        mDisposables.add(mGatewayDevice
                .getGatewayInfo()
                .retry(3L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<FlukeGWInfoData>()
                {
                    @Override
                    public void onSuccess(@NonNull FlukeGWInfoData flukeGWInfoData)
                    {
                        Log.i(TAG, "Gateway ID : " + flukeGWInfoData.getId());
                        // The gateway ID is stored on the session before it is handed over, so the
                        // started session carries it.
                        mSession.gatewayId = String.valueOf(flukeGWInfoData.getId());
                        // Completion is reported to mHandler, which runs handlerMessage.
                        GatewaySessionUtil.startRemoteMonitoringGatewaySession(getContext(), mSensorItems, mHandler, mSession);
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        dismissWaitDialog();
                        Log.e(TAG, "Error while fetching Gateway Info", e);
                        Toast.makeText(StartRMSessionActivity.this, R.string.remote_monitoring_session_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void errorOnClickMethod()
    {
        Intent intent = new Intent(StartRMSessionActivity.this, GatewayDetailsActivity.class);
        // With CLEAR_TOP, an existing GatewayDetailsActivity in the task is brought forward with
        // the activities above it removed; finish then closes this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Runs for any message sent to mHandler. It requests a sync in both branches right away,
     * without waiting for the user to confirm the alarm warning.
     */
    private void handlerMessage()
    {
        dismissWaitDialog();
        // The count comes from makeIntent and defaults to 0 when absent, which skips the warning.
        if (getIntent().getIntExtra("alarm_list_count", 0) > 0)
        {
            showErrorDialog(getString(R.string.alarms_not_active_dialog_title), getString(R.string.alarms_not_active_dialog_msg), confirmDialogListener);
        } else
        {
            startActiveMonitoring();
        }
        getFlukeApplication().requestSync(); // Explicit call for making Sync
    }

    /**
     * Built at field initialisation without an explicit Looper, so it uses the looper of the
     * thread creating the activity, and handlerMessage runs there.
     */
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            handlerMessage();
        }
    };

    private void showErrorDialog(String title, String message, View.OnClickListener okClickListner)
    {
        // The OK label is upper-cased before being passed to the dialog.
        mErrorDialog = new CustomDialogFragment(title, message, getString(com.syrirel.deviceApp.R.string.ok).toUpperCase(),
                CustomDialogFragment.DialogType.ERROR_INFO, okClickListner, null);
        mErrorDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    private final View.OnClickListener confirmDialogListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The dialog is dismissed before live monitoring is launched.
            mErrorDialog.dismiss();
            startActiveMonitoring();
        }
    };

    /**
     * This activity is not finished, so it stays on the back stack below the live measurements
     * screen.
     */
    private void startActiveMonitoring()
    {
        Intent intent = new Intent(StartRMSessionActivity.this, SessionLiveMeasurementsActivity.class);
        intent.putExtra("extra_is_from_session_setup", true);
        intent.putExtra("extra_session", mSession);
        startActivity(intent);
    }

    @Override
    public void onMeasurementUnitReceived(Map<String, String> measUnitMap)
    {
        ListView sensorList = (ListView) findViewById(R.id.sensor_list);
        // Building the adapter here is what lets updateSensorReading start showing polled values;
        // the polling helper may already be running by then.
        sensorList.setAdapter(mSensorDetailAdapter = new SensorDetailAdapter(this, true));
        mSensorDetailAdapter.setData(mSensorItems);
        mSensorDetailAdapter.setMeasUnit(measUnitMap);
    }

    @Override
    public void sensorLEDClicked(FlukeSensorData sensorData, View view)
    {
        String sensorid = sensorData.getSensorId();
        // The LED view's background must be an AnimationDrawable, or this cast throws; the toggler
        // gets the sensor ID and that drawable.
        AnimationDrawable indicatorDrawable = (AnimationDrawable) view.getBackground();
        mSensorIndicator.toggleIndicator(sensorid, indicatorDrawable);
    }
}
