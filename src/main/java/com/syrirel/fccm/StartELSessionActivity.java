/*
 * Collects a logging duration in days, hours and minutes and starts an event logging session
 * through the gateway session utility, using the session and selected sensor items from the
 * launching intent. The utility is given a Handler. Any message it posts makes the activity
 * dismiss its wait dialog, open the live measurements screen for the same session and request a
 * sync. Cancel asks for confirmation, then closes every activity of the task affinity.
 */
package com.syrirel.fccm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.util.GatewaySessionUtil;

import java.util.ArrayList;

public class StartELSessionActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    private static final String TAG = StartELSessionActivity.class.getSimpleName();

    // The number of seconds in an hour.
    private final static int SECONDS_PER_HOUR = 3600;

    // The number of seconds in a minute.
    private final static int SECONDS_PER_MINUTE = 60;

    // The number of seconds in a day.
    private final static int SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;


    private static final int HOURS_PER_DAY = 24;
    private static final int MINUTES_PER_HOUR = 60;

    private EditText mNumberOfDays;
    private EditText mNumberOfHours;
    private EditText mNumberOfMinutes;

    /**
     * Read from the intent without a check, so it is null if the extra is missing, and it is
     * passed to the session utility as it is.
     */
    private ArrayList<FlukeSensorItem> mSensorItems;
    private Session mSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_logging_duration_layout);

        // The same session object goes to the start call and later to the live measurements
        // intent.
        mSession = getIntent().getParcelableExtra("extra_session");

        @SuppressWarnings("unchecked")
        ArrayList<FlukeSensorItem> pArray = getIntent().getParcelableArrayListExtra("extra_selected_sensor_items");
        mSensorItems = pArray;
        init();
        setListeners();

    }

    private void init() {
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.step_finalize);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mNumberOfDays = findViewById(R.id.days_edit_text);
        mNumberOfHours = findViewById(R.id.hours_edit_text);
        mNumberOfMinutes =  findViewById(R.id.minutes_edit_text);
    }

    private void setListeners() {
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.cancel_setup_button).setOnClickListener(this);
        findViewById(R.id.start_logging_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;

            case R.id.cancel_setup_button:
                CustomDialogFragment exitDialog = new CustomDialogFragment(getString(R.string.cancel_session_setup_title),
                        getString(R.string.cancel_session_setup_msg), getString(R.string.yes), CustomDialogFragment.DialogType.INFO, exitSessionSetup, null);

                // The dialog is shown only while the activity is still alive, so it never opens on
                // a screen that is closing.
                if (!isFinishing() && !isDestroyed()) {
                    exitDialog.show(getSupportFragmentManager(), "exit_session_setup_dialog");
                }

                break;

            case R.id.start_logging_button:

                // The duration is computed from the fields' current text at the moment of the tap.
                GatewaySessionUtil.startEventLoggingGatewaySession(getContext(),mSensorItems,getSessionDuration(),mHandler,mSession);

                break;
        }
    }

    /**
     * Gets total duration of the session in seconds
     * @return session duration in seconds
     */
    private long getSessionDuration(){
        // Multiplies each non-empty field by its seconds factor; an empty field counts as zero.
        // Example: 1 day, 2 hours and 30 minutes give 86400 + 7200 + 1800 = 97200. Text that is
        // not a whole number makes Long.valueOf throw NumberFormatException.
        long duration = 0;
        // Days
        duration += mNumberOfDays.getText().length() > 0 ? Long.valueOf(mNumberOfDays.getText().toString()) * SECONDS_PER_DAY : 0;

        // Hours
        duration += mNumberOfHours.getText().length() > 0 ? Long.valueOf(mNumberOfHours.getText().toString()) * SECONDS_PER_HOUR : 0;

        // Minutes
        duration += mNumberOfMinutes.getText().length() > 0 ? Long.valueOf(mNumberOfMinutes.getText().toString()) * SECONDS_PER_MINUTE : 0;

        return duration;
    }

    private View.OnClickListener exitSessionSetup = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes this activity and all activities below it in the same task affinity, leaving
            // the whole setup flow.
            finishAffinity();
        }
    };

    /**
     * Created on the thread that builds the activity. Every message counts as the session having
     * started, whatever its what value is.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handlerMessage();
        }
    };

    private void handlerMessage() {
        dismissWaitDialog();
        Intent intent =  new Intent(StartELSessionActivity.this, SessionLiveMeasurementsActivity.class).putExtra(
                "extra_is_from_session_setup", true).putExtra("extra_session", mSession);
        startActivity(intent);
        // The sync is requested after the live measurements screen has been started.
        getFlukeApplication().requestSync();
    }
}
