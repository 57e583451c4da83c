/*
 * Collects an event-logging duration from day, hour and minute fields and starts a timed session
 * on the gateway for the sensors picked earlier. The session object and the selected sensor items
 * come from intent extras in onCreate. The start button turns the fields into seconds, sends asset
 * and sensor id pairs to the gateway, and on success fills in the session's id and time window and
 * saves it through ManagedObjectAsyncTask. That task is handed mHandler, whose handleMessage
 * requests a sync and opens the live measurements screen.
 */
package com.syrirel.deviceApp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeSensorItem;
import com.syrirel.database.Session;
import com.syrirel.deviceApp.fragments.AssetDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.AssetSensorValuePair;
import com.syrirel.deviceService.FlukeGWSensors.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import java.util.ArrayList;
import java.util.UUID;

import rx.functions.Action1;

public class StartELSessionActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final String TAG = StartELSessionActivity.class.getSimpleName();
    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOURS_PER_DAY = 24;
    private static final int SECONDS_PER_MINUTE = 60;
    /**
     * Derived seconds: 60 * 60 = 3600 per hour and 3600 * 24 = 86400 per day; getSessionDuration
     * multiplies each field's value by one of these.
     */
    private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
    private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * HOURS_PER_DAY;
    private Session mSession;
    private EditText mNumberOfDays, mNumberOfHours, mNumberOfMinutes;
    private FlukeGWSensorsDevice mGatewayDevice;
    private ArrayList<FlukeSensorItem> mSensorItems;

    /**
     * Confirm action of the cancel dialog; finishAffinity closes this activity and the activities
     * beneath it in the task that share its affinity, so the whole setup flow is left.
     */
    private View.OnClickListener exitSessionSetup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Exit
            finishAffinity();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, the
     * main thread, so handleMessage may touch views. It never reads msg, so any message sent to it
     * moves on to the live measurements screen with the updated mSession.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissWaitDialog();
            getFlukeApplication().requestSync();
            Intent intent = new Intent(StartELSessionActivity.this, SessionLiveMeasurementsActivity.class);
            intent.putExtra("extra_is_from_session_setup", true);
            intent.putExtra("extra_session", mSession);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_logging_duration_layout);

        //Get Session Object from Intent
        mSession = getIntent().getParcelableExtra("extra_session");
        // Both extras are needed: mSensorItems is iterated on every start click, and mSession is
        // filled in once the gateway replies.
        mSensorItems = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        init();
        mGatewayDevice = new FlukeGWSensorsDevice(this);

        setListeners();
    }

    private void init() {
        //Set the action bar title
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.step_finalize);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mNumberOfDays = (EditText) findViewById(R.id.days_edit_text);
        mNumberOfHours = (EditText) findViewById(R.id.hours_edit_text);
        mNumberOfMinutes = (EditText) findViewById(R.id.minutes_edit_text);
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        findViewById(R.id.cancel_setup_button).setOnClickListener(this);
        findViewById(R.id.start_logging_button).setOnClickListener(this);
    }

    /**
     * Runs only after the gateway has returned a session id, so the window starts at this call
     * rather than at the click. With a 95400 second duration the end time is start + 95,400,000
     * ms.
     */
    private void buildAndSyncSession(UUID id, Long durationLengthInSec) {
        mSession.sessionId = String.valueOf(id);
        mSession.sessionType = 2;
        mSession.adminDesc = "Session Set Up Event Logging";
        long currentTimeInMillis = System.currentTimeMillis();
        mSession.sessionStartTime = currentTimeInMillis;
        mSession.sessionEndTime = currentTimeInMillis + (durationLengthInSec * 1000);
        // The save is handed mHandler, which does the navigation in handleMessage.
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
            case R.id.start_logging_button:
                // Read once and kept final so the success callback stamps the same duration that
                // was sent to the gateway.
                final long durationInSec = getSessionDuration();
                AssetSensors.Builder pairs = new AssetSensors.Builder();
                for (final FlukeSensorItem item : mSensorItems) {
                    pairs.add(new AssetSensorValuePair(item.getAssetId(), item.getSensorData().getSensorId()));
                }
                // retry(3L) resubscribes up to three more times after a failure, so there are at
                // most four start attempts before the error callback logs the error and shows the
                // toast.
                mGatewayDevice.startSession(FlukeGWSensorsDevice.SessionType.EVENT_LOGGING, durationInSec, pairs.build())
                        .retry(3L)
                        .subscribe(new Action1<UUID>() {
                            @Override
                            public void call(UUID uuid) {
                                buildAndSyncSession(uuid, durationInSec);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissWaitDialog();
                                Log.e(TAG, "Error while starting Event Logging session", throwable);
                                Toast.makeText(StartELSessionActivity.this, R.string.event_logging_session_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case R.id.action_bar_item_left:
                finish();
                break;
        }

    }

    /**
     * Adds up the three fields in seconds, and an empty field counts as zero. Example: 1 day, 2
     * hours and 30 minutes gives 86400 + 7200 + 1800 = 95400 seconds, and all fields empty gives
     * 0.
     */
    private long getSessionDuration() {
        final long days;
        final long hours;
        final long minutes;
        if (mNumberOfDays.getText().length() > 0) {
            days = Long.valueOf(mNumberOfDays.getText().toString()) * SECONDS_PER_DAY;
        } else {
            days = 0;
        }

        if (mNumberOfHours.getText().length() > 0) {
            hours = Long.valueOf(mNumberOfHours.getText().toString()) * SECONDS_PER_HOUR;
        } else {
            hours = 0;
        }

        if (mNumberOfMinutes.getText().length() > 0) {
            minutes = Long.valueOf(mNumberOfMinutes.getText().toString()) * SECONDS_PER_MINUTE;
        } else {
            minutes = 0;
        }

        return days + hours + minutes;
    }
}
