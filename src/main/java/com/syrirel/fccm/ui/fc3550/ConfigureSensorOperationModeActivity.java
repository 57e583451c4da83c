/*
 * Lets the user choose a sensor operation mode (always connect, periodic check-in or power down)
 * and posts it to the instrument status endpoint, or moves on to the next setup screen.
 * Always-connect and power-down post at once. Periodic check-in first opens
 * ConfigureFC3550PeriodicModeActivity for a result and posts only after it returns RESULT_OK with
 * an interval. mOperationMode and mCheckInInterval are set by the click and result handlers and
 * read when the JSON body is built. A successful post finishes the activity together with those
 * below it in the task; a failure only dismisses the wait dialog.
 */
package com.syrirel.fccm.ui.fc3550;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ConfigureSensorOperationModeActivity extends BroadcastReceiverActivity implements View.OnClickListener, NetworkUtil.PostRequestListener {

    /**
     * These integers are sent as "checkInStatus", so their values are part of the request body the
     * server reads.
     */
    private static final int POWER_DOWN_MODE = 0;
    private static final int PERIODIC_CHECK_IN_MODE = 1;
    private static final int ALWAYS_CONNECT_MODE = 2;
    /**
     * Matches the periodic screen's result in onActivityResult.
     */
    private static final int REQUEST_PERIODIC_CHECK_IN = 100;
	/**
	 * Key shared with ConfigureFC3550PeriodicModeActivity for the returned interval.
	 */
	public static final String EXTRA_CHECK_IN_INTERVAL = "check_in_interval";
    /**
     * Set only from a periodic-mode result and sent only in periodic mode.
     */
    private long mCheckInInterval ;
    private int mOperationMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sensor_operation_mode);

        TextView title = findViewById(R.id.action_bar_title);
        title.setText(R.string.configure_sensor_operation_mode);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.always_connect_mode).setOnClickListener(this);
        findViewById(R.id.periodic_check_in_mode).setOnClickListener(this);
        findViewById(R.id.power_down_mode).setOnClickListener(this);
        findViewById(R.id.start_new_session).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_item_left:
                finish();
                break;
            case R.id.always_connect_mode:
                mOperationMode = ALWAYS_CONNECT_MODE;
                postOperationMode();
                break;
            case R.id.periodic_check_in_mode:
                // The mode is stored before the result screen opens. If the user backs out,
                // nothing is posted and a later mode click overwrites the stored mode.
                mOperationMode = PERIODIC_CHECK_IN_MODE;
                startPeriodicCheckInModeActivity();
                break;
            case R.id.power_down_mode:
                mOperationMode = POWER_DOWN_MODE;
                postOperationMode();
                break;
            case R.id.start_new_session:
                startFC3550Step2Activity();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERIODIC_CHECK_IN:
                if (resultCode == Activity.RESULT_OK) {
					// A missing extra gives an interval of 0.
					mCheckInInterval = data.getLongExtra(EXTRA_CHECK_IN_INTERVAL, 0);
                    postOperationMode();

                }
                break;
        }
    }

    private void postOperationMode() {
        // The wait dialog is dismissed by onSuccess, onFailure or showNetworkError.
        startWaitDialog(R.string.please_wait);
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNetworkAvailable) {
                        if (isNetworkAvailable) {
                            // The URL is the service base followed by "/instrument/<uuid>/status",
                            // where the uuid is the launching intent's "extra_mqtt_uuid".
                            String apiPath = Constants.Environment.getFlukeIOTServiceUri() + "/" +
                                    String.format(Locale.getDefault(), "instrument/%s/status",
                                            getIntent().getStringExtra("extra_mqtt_uuid"));

                            JSONObject json = new JSONObject();
                            try {
                                json.put("checkInStatus", mOperationMode);
                                // The interval is added only for periodic mode, e.g.
                                // {"checkInStatus":1,"checkInInterval":N}; the other modes send
                                // checkInStatus alone.
                                if (mOperationMode == PERIODIC_CHECK_IN_MODE)
                                    json.put("checkInInterval", mCheckInInterval);
                            } catch (JSONException e) {
                                // The error is only recorded; the request is still sent with
                                // whatever fields were already put.
                                FirebaseCrashlyticsUtil.recordException(e);
                            }
                            NetworkUtil.postJSONData(getFlukeApplication(), apiPath, json, ConfigureSensorOperationModeActivity.this);
                        } else {


                            showNetworkError(ConfigureSensorOperationModeActivity.this);
                        }
                    }
                });
    }
    private void showNetworkError(ConfigureSensorOperationModeActivity activity) {
        dismissWaitDialog();
        CustomDialogFragment fragment = new CustomDialogFragment(
                activity.getString(R.string.network_error),
                activity.getString(R.string.graph_try_again_popup_text),
                activity.getString(R.string.ok).toUpperCase(),
                CustomDialogFragment.DialogType.ERROR_INFO, null, null);

        // A fragment shown on a finishing or destroyed activity can fail, so the dialog is skipped
        // then; the wait dialog has already been dismissed.
        if (!isFinishing() && !isDestroyed()) {
            fragment.show(activity.getSupportFragmentManager(), "error_dialog");
        }
    }

    /**
     * Navigate to Periodic Check In Mode Activity
     */
    private void startPeriodicCheckInModeActivity() {
        Intent periodicCheckIn = new Intent(this, ConfigureFC3550PeriodicModeActivity.class);
        startActivityForResult(periodicCheckIn, REQUEST_PERIODIC_CHECK_IN);
    }

    /**
     * Navigate to FC3550 Step 2 Activity
     */
    private void startFC3550Step2Activity() {
        // Forwards the launch extras unchanged; absent booleans become false and an absent sample
        // rate becomes 0.
        Intent intent = new Intent(this, FC3550Step2Activity.class);
        intent.putExtra("extra_mqtt_uuid", getIntent().getStringExtra("extra_mqtt_uuid"));
        intent.putExtra("extra_setup_config", getIntent().getBooleanExtra("extra_setup_config", false));
        intent.putExtra("extra_save_energy_mode", getIntent().getBooleanExtra("extra_save_energy_mode", false));
        intent.putExtra("extra_3550_unit", getIntent().getStringExtra("extra_3550_unit"));
        intent.putExtra("extra_sample_rate", getIntent().getLongExtra("extra_sample_rate", 0l));
        intent.putExtra("extra_sensor_name", getIntent().getStringExtra("extra_sensor_name"));
        startActivity(intent);
        // Runs after startActivity, so the new screen is already queued when this screen and those
        // below it are closed.
        finishAffinity();
    }

    @Override
    public void onSuccess() {
        dismissWaitDialog();
        finishAffinity();
    }

    @Override
    public void onFailure() {
        dismissWaitDialog();
    }
}
