/*
 * Shows and edits one sensor session's setup. It adds to the shared session setup screen a
 * sensor/gateway tab pair, vibration and temperature unit pickers, and firmware-update scheduling
 * for 3560 sensors. Add and delete actions go to the IoT REST clients. Their replies return
 * through the receiver callbacks here and update mSensorList, mSession and the local database.
 * While the screen is resumed, sensor status is polled, and each poll round asks for the latest
 * firmware version. That answer decides whether the update banner offers an update or shows a
 * scheduled time. On back press, changed units and the edited session go back to the caller.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.alarm.database.Alarm;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectVibrationUnitActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.ViewSessionSetupActivity;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.model.FC3560LatestFirmwareResponse;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.model.IOTRestClientRetro2;
import com.syrirel.fccm.model.UpdateFirmwareRequestBody;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.util.TimeUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.client.Response;

/**
 * Implements the REST client's sensor and firmware receivers, so those callbacks land here. It is
 * also the click listener for the tabs, the unit rows, the add button, the banner and the firmware
 * dialog's update button.
 */
public class FC3560ViewSessionSetupActivity extends ViewSessionSetupActivity implements IOTRestClient.FC3560SensorOpsReceiver, IOTRestClient.FC3560UpdateFirmwareReceiver, View.OnClickListener {

    private static final String TAG = FC3560ViewSessionSetupActivity.class.getSimpleName();

    /**
     * Request tag for adding sensors; onError matches it to choose the add-sensor error analytics
     * and toast.
     */
    protected static final String ADD_SENSOR_TAG = "add_sensor";
    /**
     * Tag passed with gateway delete requests.
     */
    private static final String DELETE_GATEWAY_TAG = "delete_gateway";

    /**
     * Per-row height handed to justifyListViewHeightBasedOnChildren while the gateway tab fills
     * the list.
     */
    protected static final int GATEWAY_LIST_ITEM_HEIGHT = 100;
    public static final String ADD_GATEWAY_TAG = "add_gateway";

    /**
     * Tag for the latest-firmware request, whose reply arrives in onLatestFirmwareResponse.
     */
    public static final String GET_LATEST_FIRMWARE = "latest_firmware_version";
    /**
     * Sent as modelName in every firmware update request.
     */
    public static final String SENSOR_MODEL_NAME = "fc3560";
    /**
     * Intent extras read for the starting units when isNocturneMerlinRelease8Enabled is off.
     */
    public static final String EXTRA_SELECTED_VIBRATION_UNIT = "selected_vibration_unit";
    public static final String EXTRA_SELECTED_TEMPERATURE_UNIT = "selected_temperature_unit";
    /**
     * Tag for the firmware update request, answered in onUpdateSensorFirmware.
     */
    public static final String START_FIRMWARE_UPDATE = "start_firmware_update";
    /**
     * Tag for sensor delete requests; onError matches it to choose the delete-sensor error
     * analytics and toast.
     */
    public static final String DELETE_SENSOR_TAG = "delete_sensor";
    /**
     * Row height for open sessions with isNocturneMerlinRelease8Enabled on; initView uses 350
     * otherwise.
     */
    protected static final int FC3560_SENSOR_LIST_ITEM_HEIGHT = 600;
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the latest schedule time accepted is now plus
     * this.
     */
    private static final int THREE_DAYS_IN_MILLIS = 259200000;

    /**
     * Version from the last latest-firmware reply. Each sensor's fwVersion is compared with it,
     * and it is sent as the target version. It stays null until a reply arrives.
     */
    private String mLatestFirmware;

    private TextView mVibrationUnitView;
    private TextView mTemperatureUnitView;
    /**
     * Current unit choices, replaced by picker results in onActivityResult and compared with the
     * starting units on back press.
     */
    private VibrationSubUnit mSelectedUnit;
    private VibrationSubUnit mSelectedTempUnit;
    // Units selected when the screen was opened. If they differ on back press, the new ones are returned.
    private VibrationSubUnit mInitialSelectedUnit;
    private VibrationSubUnit mInitialSelectedTempUnit;
    /**
     * Dialog from the latest selectFirmwareUpdateScheduleTime call; the date and time listeners
     * write into it, and onClick and updateFirmwareApiCall cancel it.
     */
    private AlertDialog mScheduleOTAUpdateTimeAlert;
    /**
     * Picker views captured by the listeners; validateOTAUpdateScheduledTime needs both to be
     * non-null and reads the chosen date and time from them.
     */
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * Now/later choice of the current dialog; onClick reads it when update is pressed.
     */
    private RadioGroup mUpdateNowLaterRadioGroup;
    /**
     * Battery must be strictly above this, so 30 qualifies for an update and 29.99 does not.
     */
    private static final float GOOD_SENSOR_BATTERY_LEVEL = 29.99f;
    /**
     * Signal must be strictly above this, so -80 qualifies and -85 or -90 do not.
     */
    private static final int GOOD_SENSOR_SIGNAL_STRENGTH = -85;
    /**
     * Sensor count at creation, raised by one on each add-sensors callback no matter how many
     * sensors that callback carried.
     */
    private int mInitialSensorCount;

    /**
     * Writes the picked date into the dialog's date label and keeps the picker view, so the later
     * check can read year, month and day from it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = (view, selectedYear, selectedMonth, selectedDay) -> {
        mDatePicker = view;
        //start_date_title
        if (mScheduleOTAUpdateTimeAlert != null) {
            TextView startDate
                    = mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_date_title);
            String dateFormat = getResources().getStringArray(R.array.date_format)[1];
            startDate.setText(TimeUtil.getFormattedDate(dateFormat, selectedYear,
                    selectedMonth, selectedDay));
        }
    };

    /**
     * Writes the picked time into the dialog's time label and keeps the picker view, so the later
     * check can read the hour and minute.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener
            = (view, selectedHour, selectedMinute) -> {
        mTimePicker = view;
        //start_time_value
        if (mScheduleOTAUpdateTimeAlert != null) {
            TextView startDate
                    = mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_time_value);
            String timeFormat = getResources().getStringArray(R.array.time_format)[0];
            startDate.setText(TimeUtil.getFormattedTime(timeFormat, selectedHour,
                    selectedMinute));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, which leaves mSensorList unset when no session could be read.
        if (mSensorList != null) {
            mInitialSensorCount = mSensorList.size();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling started in onResume stops here, so it runs only while the screen is visible.
        FC3560BluzoneManager.stopSensorStatusPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSensorList != null && FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
            pollDeviceJobAndSensorStatus();
        }
    }

    /**
     * Starts status polling for every sensor in mSensorList against the list view; the lambda runs
     * after each polling round.
     */
    public void pollDeviceJobAndSensorStatus() {
        if (mSensorList != null && FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
            FC3560BluzoneManager.pollDeviceJobAndSensorStatusForAll(mAlarmSensorListView, mSensorList, () -> {
                if (FeatureToggleManager.getInstance(FC3560ViewSessionSetupActivity.this).isNocturneFirmwareUpdateEnabled()) {
                    // Check for latest firmware each round: a sensor's job state comes after its
                    // beacon, so the first answer can come before any sensor is known completed.
                    getLatestFirmwareVersion();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both headers are looked up on each click because each tab click restyles both of them.
        TextView sensorAndAlarmText = (TextView) findViewById(R.id.sensor_and_alarm_text);
        TextView gatewayListHeader = (TextView) findViewById(R.id.gateway_list_header);
        switch (v.getId()) {

            case R.id.sensor_and_alarm: // Sensor & Alarm tab
                ((TextView) findViewById(R.id.add_sensor)).setText(getString(R.string.add_sensor));
                // deSelectHeader also hides the no-gateway message, so the sensor tab never shows
                // it.
                selectHeader(sensorAndAlarmText, findViewById(R.id.sensor_and_alarm_bottom_bar));
                deSelectHeader(gatewayListHeader, findViewById(R.id.gateway_bottom_bar));
                // The adapter is rebuilt because the gateway tab may have replaced it on the same
                // list view.
                setSensorListAdapter();
                ViewUtils.justifyListViewHeightBasedOnChildren(mListItemHeight, mAlarmSensorListView);
                notifySensorList();
                break;

            case R.id.gateway_list_layout: // Gateway List tab

                ((TextView) findViewById(R.id.add_sensor)).setText(getString(R.string.add_gateway));

                selectHeader(gatewayListHeader, findViewById(R.id.gateway_bottom_bar));
                deSelectHeader(sensorAndAlarmText, findViewById(R.id.sensor_and_alarm_bottom_bar));

                // This is set after deSelectHeader would hide it, so the result of this check is
                // what stays on screen.
                if (mSession.gatewayList != null && !mSession.gatewayList.isEmpty()) {
                    mNoGatewayMsg.setVisibility(View.GONE);
                } else {
                    mNoGatewayMsg.setVisibility(View.VISIBLE);
                }

                // A sessionEndTime of 0 marks an open session; the adapter receives this flag.
                boolean isSessionOpen = mSession.sessionEndTime == 0;
                // Built fresh from mSession.gatewayList on each tab click;
                // addExtraGatewayInGatewayList refreshes it only once it exists.
                mGatewayListadapter = new ExtraGatewayAdapter(this, R.layout.extra_gateway_item_layout, mSession.gatewayList, isSessionOpen);

                mAlarmSensorListView.setAdapter(mGatewayListadapter);

                ViewUtils.justifyListViewHeightBasedOnChildren(GATEWAY_LIST_ITEM_HEIGHT, mAlarmSensorListView);

                break;

            case R.id.vibration_unit_layout: // Sub-Unit layout

                Intent intent = new Intent(this, SelectVibrationUnitActivity.class);

                intent.putExtra("unit_type", "vibration_unit");
                intent.putExtra("selected_unit", mSelectedUnit);
                startActivityForResult(intent, Constants.RequestCodes.SELECT_VIBRATION_UNIT);
                break;

            case R.id.temperature_unit_layout: // Temperature layout
                Intent intentTempUnit = new Intent(this, SelectVibrationUnitActivity.class);
                intentTempUnit.putExtra("unit_type", "temperature_unit");
                intentTempUnit.putExtra("selected_unit", mSelectedTempUnit);
                startActivityForResult(intentTempUnit, Constants.RequestCodes.SELECT_TEMPERATURE_UNIT);
                break;

            case R.id.add_sensor: // adds what the selected tab lists, as its label says
                // The label set by the tab clicks decides the flow: the add-gateway label starts
                // gateway setup, and any other label starts sensor setup.
                if (getString(R.string.add_gateway).contentEquals(((TextView) v).getText())) {
                    launchAddGatewayFlow();
                } else {
                    launchAddSensorFlow();
                }
                break;

            case R.id.tv_update_scheduled_time:
                // Tapping the banner text opens the schedule dialog, whether it shows a scheduled
                // time or the update-all offer.
                selectFirmwareUpdateScheduleTime();
                break;
            case R.id.update_firmware:
                // Reached from the dialog's update button, which selectFirmwareUpdateScheduleTime
                // wires to this listener.
                if (mUpdateNowLaterRadioGroup.getCheckedRadioButtonId() == R.id.update_later) {
                    // update later case
                    validateOTAUpdateScheduledTime();
                } else {
                    // update now
                    mSession.fwUpdateDate = System.currentTimeMillis();
                    // For update now, the current time becomes the update date and is saved with
                    // the session before the request; a failed save is only printed.
                    try {
                        mSession.insertIntoDatabase(FlukeDatabaseHelper.getInstance(this)
                                .openDatabase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The time just taken is normally already past when setUpdateScheduledUI
                    // checks it, so the banner is hidden.
                    setUpdateScheduledUI(mSession.fwUpdateDate);
                    // A null instrument id makes a NEW request covering the outdated sensors that
                    // pass the signal and battery thresholds.
                    updateFirmwareApiCall(null, mSession.fwUpdateDate);
                    mScheduleOTAUpdateTimeAlert.cancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Open sessions with the toggle on get 600 per row, and every other case gets 350; the
        // list is sized with this value before the tabs are set up.
        mListItemHeight = FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled() &&
                mSession.sessionEndTime == 0 ? FC3560_SENSOR_LIST_ITEM_HEIGHT : 350;

        ViewUtils.justifyListViewHeightBasedOnChildren(mListItemHeight, mAlarmSensorListView);

        long sessionEndTime = mSession.sessionEndTime;
        if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
            // Also sets mNoGatewayMsg and wires the tab listeners; without the toggle the tabs are
            // never wired.
            setupSensorGatewayListTab();
        }
        View actionBar = findViewById(R.id.custom_actionbar);
        ((TextView) actionBar.findViewById(R.id.action_bar_title)).setText(R.string.session_setup_title);

        updateSelectedUnitsUI();
    }

    @Override
    public void onSensorDeleted(APIResponse response, String tag, Sensor deletedSensor) {
        dismissWaitDialog();

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
        try {
            // The sensor is removed from the database first, then from both in-memory lists; a
            // failed delete is only printed.
            deletedSensor.deleteFromDatabase(db);
        } catch (IllegalAccessException | ManagedObjectTypeException e) {
            e.printStackTrace();
        }
        // Removes the first entry whose sensorId matches, ignoring case. The break ends the
        // for-each right after the list it iterates has changed.
        for (Sensor sensor : mSensorList) {
            if (sensor.sensorId.equalsIgnoreCase(deletedSensor.sensorId)) {
                mSensorList.remove(sensor);
                break;
            }
        }
        // Same removal on the session's own list, which onBackPressed returns to the caller.
        for (Sensor sensor : mSession.sensors) {
            if (sensor.sensorId.equalsIgnoreCase(deletedSensor.sensorId)) {
                mSession.sensors.remove(sensor);
                break;
            }
        }

        // The adapter is rebuilt and polling restarted, so both use the shorter list.
        setSensorListAdapter();
        notifySensorList();
        pollDeviceJobAndSensorStatus();
        mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Removed Sensors");
        Toast.makeText(this, R.string.sensor_removed, Toast.LENGTH_LONG).show();

        // Re-check whether a firmware update is available.
        getLatestFirmwareVersion();
    }

    @Override
    public void onSensorsAdded(APIResponse response, String tag, Session session) {
        mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Added Sensors");
        // Writes the returned sensors and alarms off the main thread, then adds them to
        // mSensorList and closes the wait dialog opened in onNewIntent.
        new AddSensorAsyncTask(this, session).execute();
        mInitialSensorCount++;
        // Re-check whether a firmware update is available.
        getLatestFirmwareVersion();
    }

    @Override
    public void onBackPressed() {

        // Returns the vibration unit only if a starting unit existed and its unitId changed, for
        // example "a" to "b" or null to "b". From "a" to "a", or with no starting unit, nothing is
        // added.
        if (mInitialSelectedUnit != null &&
                ((mInitialSelectedUnit.unitId != null &&
                        !mInitialSelectedUnit.unitId.equals(mSelectedUnit.unitId)) ||
                        (mInitialSelectedUnit.unitId == null && mSelectedUnit.unitId != null))) {
            getIntent().putExtra("vibration_unit", mSelectedUnit); // Send vibration subunit back as a result.
        }
        // Same rule for the temperature unit, under the temperature_unit key.
        if (mInitialSelectedTempUnit != null &&
                ((mInitialSelectedTempUnit.unitId != null &&
                        !mInitialSelectedTempUnit.unitId.equals(mSelectedTempUnit.unitId)) ||
                        (mInitialSelectedTempUnit.unitId == null && mSelectedTempUnit.unitId != null))) {
            getIntent().putExtra("temperature_unit", mSelectedTempUnit);
        }

        // The session, with its sensor and gateway changes, is always returned with RESULT_OK;
        // setResult has to come before super.onBackPressed finishes the activity.
        getIntent().putExtra("extra_session", mSession);
        setResult(Activity.RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onError(Response response, String tag) {
        // Every error closes the wait dialog; only the add and delete sensor tags also record
        // analytics and show a toast.
        dismissWaitDialog();
        if (DELETE_SENSOR_TAG.equals(tag)) {
            mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Remove Sensor Errors");
            mAnalyticsManager.addFCCMProps("FLUKE 3560", "Remove Sensor Error Names", getString(R.string.delete_sensor_fail));
            Toast.makeText(this, getString(R.string.delete_sensor_fail), Toast.LENGTH_SHORT).show();
        } else if (ADD_SENSOR_TAG.equals(tag)) {
            mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Add Sensor Errors");
            mAnalyticsManager.addFCCMProps("FLUKE 3560", "Add Sensor Error Names", getString(R.string.add_sensor_fail));
            Toast.makeText(this, getString(R.string.add_sensor_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLatestFirmwareResponse(FC3560LatestFirmwareResponse latestFirmwareResponse, String tag) {
        // Stored for the outdated-sensor check in updateFirmwareApiCall and as the target version
        // in requestFirmwareUpdateAPI.
        mLatestFirmware = latestFirmwareResponse.firmwareDetails.version;

        // Offer the update if a sensor with a completed device job is not on the latest firmware
        // and no update is scheduled yet.
        for (Sensor sensor : mSensorList) {

            if (sensor.sensorMetaData != null
                    && FC3560Util.DeviceJobStatus.COMPLETED.name().equals(sensor.sensorMetaData.deviceJobStatus)
                    && sensor.sensorMetaData.fwVersion != null && mLatestFirmware != null
                    && !sensor.sensorMetaData.fwVersion.equalsIgnoreCase(mLatestFirmware)
                    && mSession.fwUpdateDate == 0) {
                setNewUpdateAvailableUI();
                return;
            }
            // Runs for each non-qualifying sensor before the first qualifying one; a qualifying
            // sensor returns early with the offer shown.
            findViewById(R.id.rl_update_scheduled).setVisibility(View.GONE);
        }
        // Without an offer, a stored schedule is shown, or hidden once it has passed. With
        // fwUpdateDate 0, for example when every sensor is current, the banner is hidden.
        if (mSession.fwUpdateDate != 0) {
            setUpdateScheduledUI(mSession.fwUpdateDate);
        } else {
            findViewById(R.id.rl_update_scheduled).setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateSensorFirmware(APIResponse response, String tag) {
        // The reply is only logged; the banner and stored date were set when the request was made.
        Log.v(TAG, response.status);
    }


    private void updateSelectedUnitsUI() {

        // With the toggle on, units come from the preferences that onActivityResult saves; with it
        // off, they come from the launching intent.
        if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {

            String vibUnit = PrefsManager.getInstance(this).getString("Vibration Unit", null);
            String tempUnit = PrefsManager.getInstance(this).getString("Temperature Unit", null);

            if (vibUnit != null) {
                try {
                    // The vibration unit id is resolved through the database; a failure is printed
                    // and reported, and the unit stays unset.
                    mSelectedUnit = mInitialSelectedUnit = VibrationSubUnit.getFromDatabase(
                            FlukeDatabaseHelper.getInstance(this).openDatabase(), vibUnit);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }

            if (tempUnit != null) {
                // The temperature unit is built from its stored id without a database lookup.
                mSelectedTempUnit = mInitialSelectedTempUnit = VibrationSubUnit.createTemperatureSubUnit(this, tempUnit);
            }

        } else {
            getVibrationUnit();
            getTemperatureUnit();
        }

        findViewById(R.id.vibration_settings_layout).setVisibility(View.VISIBLE); // Adding Vibration Sub-Unit to the Session View
        mVibrationUnitView = findViewById(R.id.vibration_unit);

        // "---" stands for no unit, or a unit without a name.
        if (mSelectedUnit != null && mSelectedUnit.name != null) {
            mVibrationUnitView.setText(mSelectedUnit.name);
        } else {
            mVibrationUnitView.setText("---");
        }

        mTemperatureUnitView = findViewById(R.id.temperature_unit);
        if (mSelectedTempUnit != null && mSelectedTempUnit.name != null) {
            mTemperatureUnitView.setText(mSelectedTempUnit.name);

        } else {
            mTemperatureUnitView.setText("---");
        }
        // The unit rows open the picker screens through onClick.
        findViewById(R.id.vibration_unit_layout).setOnClickListener(this);
        findViewById(R.id.temperature_unit_layout).setOnClickListener(this);
    }

    @Override
    public void onGatewayAdded(retrofit2.Response<Void> response, String tag, Gateway gateway) {
    }

    @Override
    public void onGatewayDeleted(retrofit2.Response<Void> response, String tag, Gateway gateway) {
        // The wait dialog closes either way; on failure the gateway and the list are left as they
        // are. The cast requires the gateway tab's adapter to be on the list.
        dismissWaitDialog();
        if (response.isSuccessful()) {
            mSession.gatewayList.remove(gateway);
            if (mNoGatewayMsg != null) {
                mNoGatewayMsg.setVisibility(mSession.gatewayList.isEmpty() ? View.VISIBLE : View.GONE);
            }
            ((ExtraGatewayAdapter) mAlarmSensorListView.getAdapter()).notifyDataSetChanged();
            try {
                gateway.deleteFromDatabase(FlukeDatabaseHelper.getInstance(this).openDatabase());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ManagedObjectTypeException e) {
                e.printStackTrace();
            }
        }
    }

    private void getVibrationUnit() {
        // Starting and current units begin as the same object; onActivityResult replaces only the
        // current one.
        mSelectedUnit = mInitialSelectedUnit = getIntent().getParcelableExtra(EXTRA_SELECTED_VIBRATION_UNIT);
    }

    private void getTemperatureUnit() {
        mSelectedTempUnit = mInitialSelectedTempUnit = getIntent().getParcelableExtra(EXTRA_SELECTED_TEMPERATURE_UNIT);
    }

    /**
     * Holds the activity weakly so a pending task does not keep a closed screen in memory;
     * onPostExecute does nothing once the activity is gone.
     */
    protected static class AddSensorAsyncTask extends AsyncTask {

        private WeakReference<Activity> weakReference;
        private Session session;

        protected AddSensorAsyncTask(ViewSessionSetupActivity activity, Session session) {
            this.weakReference = new WeakReference<>(activity);
            this.session = session;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread. Each sensor is rebound to this screen's session id before
            // insert, and a failed insert is printed and skipped.
            ViewSessionSetupActivity activity = (ViewSessionSetupActivity) weakReference.get();
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(activity).openDatabase();
            if (this.session != null && this.session.sensors != null && !this.session.sensors.isEmpty()) {

                for (Sensor sensor : this.session.sensors) {
                    sensor.sessionId = activity.mSession.sessionId;
                    try {
                        sensor.insertIntoDatabase(db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Alarms are written only inside the non-empty sensors check.
                for (Alarm alarm : this.session.alarms) {
                    try {
                        alarm.insertIntoDatabase(db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            ViewSessionSetupActivity activity = (ViewSessionSetupActivity) weakReference.get();
            if (activity == null) {
                return;
            }
            // Runs on the main thread after all inserts have been attempted.
            if (this.session != null && this.session.sensors != null) {
                activity.mSensorList.addAll(session.sensors);
            }
            Toast.makeText(activity, R.string.sensors_added, Toast.LENGTH_LONG).show();
            activity.dismissWaitDialog();

            // With isNocturneRelease5Enabled on, the list reloads from the database; otherwise
            // only the adapter is notified.
            if (FeatureToggleManager.getInstance(weakReference.get()).isNocturneRelease5Enabled()) {
                new ViewSessionSetupActivity.GetDataFromDataBase(activity).execute();
            } else {
                activity.notifySensorList();
            }
        }
    }

    private void launchAddGatewayFlow() {
        // Starts gateway setup with an empty list and this session's id.
        FC3560PlugGatewayActivity.launchActivityForResult(this, new ArrayList<>(), mSession.sessionId);
    }

    private void launchDetectBlufiActivity() {
    }

    private void launchAddSensorFlow() {
        // The add-sensor flow's sensors come back through onNewIntent.
        FC3560VibrationSensorListActivity.launchActivity(this, mSession);
    }

    /**
     * Builds the now/later dialog on each call, replacing mScheduleOTAUpdateTimeAlert and
     * mUpdateNowLaterRadioGroup. The date and time rows open pickers only while later is checked.
     */
    private void selectFirmwareUpdateScheduleTime() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        View scheduleOTAUpdateView = getLayoutInflater().inflate(R.layout.fc3560_update_firmware_schedule_popup, null);
        mUpdateNowLaterRadioGroup = scheduleOTAUpdateView.findViewById(R.id.update_now_or_later);
        scheduleOTAUpdateView.findViewById(R.id.start_date_layout).setOnClickListener(view -> {
            if (mUpdateNowLaterRadioGroup.getCheckedRadioButtonId() == R.id.update_later) {
                showStartDatePicker();
            }
        });
        scheduleOTAUpdateView.findViewById(R.id.start_time_layout).setOnClickListener(view -> {
            if (mUpdateNowLaterRadioGroup.getCheckedRadioButtonId() == R.id.update_later) {
                showStartTimePicker();
            }
        });
        mUpdateNowLaterRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.update_now:
                    onUpdateNowClick();
                    break;
                case R.id.update_later:
                    onUpdateLaterClick();
                    break;
                default:
                    break;
            }
        });
        mAlertDialog.setView(scheduleOTAUpdateView);

        // Created before the cancel lambda can run, so the lambda refers to this dialog. It is not
        // cancelable, so only the cancel and update buttons close it.
        mScheduleOTAUpdateTimeAlert = mAlertDialog.create();
        scheduleOTAUpdateView.findViewById(R.id.cancel).setOnClickListener(
                v -> mScheduleOTAUpdateTimeAlert.cancel());
        // Update goes through onClick, which reads the radio group to choose now or later.
        scheduleOTAUpdateView.findViewById(R.id.update_firmware).setOnClickListener(this);

        mScheduleOTAUpdateTimeAlert.setCancelable(false);
        mScheduleOTAUpdateTimeAlert.show();
    }

    private void onUpdateNowClick() {
        // Update Now case
        ((TextView) (mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_date_title)))
                .setText(getString(R.string.date_format_1));
        ((TextView) (mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_time_value)))
                .setText(getString(R.string.time_format_1));
        mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_date_layout).setActivated(false);
        mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_time_layout).setActivated(false);
        // Cleared, so switching back to later needs a fresh date and time pick.
        mDatePicker = null;
        mTimePicker = null;
    }

    private void onUpdateLaterClick() {
        // Only marks the rows as active; the pickers open when a row is tapped.
        mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_date_layout).setActivated(true);
        mScheduleOTAUpdateTimeAlert.findViewById(R.id.start_time_layout).setActivated(true);
    }

    private void showStartDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date; the pick goes to datePickerListener.
        DatePickerDialog startDate = new DatePickerDialog(getContext(), R.style.work_order_date_picker_theme,
                datePickerListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        startDate.show();
    }

    private void showStartTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        // The false argument shows a 12-hour clock; the pick goes to timePickerListener.
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(),
                R.style.work_order_time_picker_theme,
                timePickerListener,
                mcurrentTime.get(Calendar.HOUR_OF_DAY),
                mcurrentTime.get(Calendar.MINUTE),
                false);
        mTimePicker.show();
    }

    private void validateOTAUpdateScheduledTime() {
        /**
         * update later case
         * Updated date should not be early than current date
         */
        if (mDatePicker != null && mTimePicker != null) {
            Calendar calendar = Calendar.getInstance();
            // Fields come from the captured pickers, with seconds set to 0.
            calendar.set(mDatePicker.getYear(),
                    mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth(),
                    mTimePicker.getCurrentHour(),
                    mTimePicker.getCurrentMinute(),
                    00);
            // The accepted range is now through now plus 259,200,000 ms. At 10:00 on day 1, day 4
            // at 09:00 passes, while day 4 at 10:30 or day 1 at 09:00 both show the error.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                /**
                 * Please select time for future and must be within 3 days
                 */
                CustomDialogFragment.showErrorDialog(getContext(),
                        getContext().getString(R.string.error),
                        getContext().getString(R.string.error_msg_select_ota_update_time),
                        "error");
            } else if (calendar.getTimeInMillis() > (System.currentTimeMillis() + THREE_DAYS_IN_MILLIS)) {
                /**
                 * More than 3 days ahead
                 */
                CustomDialogFragment.showErrorDialog(getContext(),
                        getContext().getString(R.string.error),
                        getContext().getString(R.string.error_msg_select_ota_update_time),
                        "error");
            } else {
                // Stored, shown and saved, then sent as a NEW update for the qualifying outdated
                // sensors.
                mSession.fwUpdateDate = calendar.getTimeInMillis();
                setUpdateScheduledUI(mSession.fwUpdateDate);
                try {
                    mSession.insertIntoDatabase(FlukeDatabaseHelper.getInstance(this)
                            .openDatabase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateFirmwareApiCall(null, mSession.fwUpdateDate);
            }
        } else {
            // Shown when either picker has not been used since the dialog opened, or since update
            // now was chosen.
            CustomDialogFragment.showErrorDialog(getContext(),
                    getContext().getString(R.string.error),
                    getContext().getString(R.string.provide_all_fields),
                    "error");
        }
    }

    public void getLatestFirmwareVersion() {
        // Checked here as well, because onSensorDeleted and onSensorsAdded call this method
        // without the toggle check.
        if (FeatureToggleManager.getInstance(this).isNocturneFirmwareUpdateEnabled()) {
            new IOTRestClient(this, Constants.Environment.getFlukeIOTServiceUri())
                    .getLatestFirmwareVersion(GET_LATEST_FIRMWARE, this);
        }
    }

    /**
     * With an instrument id, this retries that one sensor at once. With null, it builds a NEW
     * request for the sensors whose firmware differs from mLatestFirmware.
     */
    public void updateFirmwareApiCall(String instrumentId, long fwUpdateTime) {
        if (mScheduleOTAUpdateTimeAlert != null) {
            mScheduleOTAUpdateTimeAlert.cancel();
        }
        UpdateFirmwareRequestBody.RequestAttemptMode attemptMode;
        List<String> instrumentIdList = new ArrayList<>();
        if (instrumentId != null) {
            instrumentIdList.add(instrumentId);
            attemptMode = UpdateFirmwareRequestBody.RequestAttemptMode.RETRY;
            // In retry mode fwUpdateTime is not used; the current time is sent instead.
            requestFirmwareUpdateAPI(instrumentIdList, System.currentTimeMillis(), attemptMode);

        } else {
            // goodSensorsCount counts every outdated sensor; the list keeps only those also above
            // both the signal and battery thresholds.
            int goodSensorsCount = 0;
            for (Sensor sensor : mSensorList) {
                if (sensor.sensorMetaData != null && sensor.sensorMetaData.fwVersion != null && !sensor.sensorMetaData.fwVersion.equalsIgnoreCase(mLatestFirmware)) {
                    goodSensorsCount++;
                    if (sensor.sensorMetaData.signalStrength > GOOD_SENSOR_SIGNAL_STRENGTH && sensor.sensorMetaData.batteryLevel > GOOD_SENSOR_BATTERY_LEVEL) {
                        instrumentIdList.add(sensor.instrumentId);
                    }
                }
            }
            attemptMode = UpdateFirmwareRequestBody.RequestAttemptMode.NEW;

            // Example: 4 outdated sensors with 3 above both thresholds gives 4 against 3. The
            // error dialog then shows 3 against mSensorList.size(), and the request still goes out
            // for the 3. With none qualifying, no request is sent.
            if (goodSensorsCount == instrumentIdList.size()) {
                requestFirmwareUpdateAPI(instrumentIdList, fwUpdateTime, attemptMode);
            } else {

                String errorMsg = String.format(getString(R.string.firmware_update_error_msg), String.valueOf(instrumentIdList.size()), String.valueOf(mSensorList.size()));
                CustomDialogFragment.showErrorDialog(this, getString(R.string.update_error),
                        errorMsg, "error", v -> CustomDialogFragment.dismissErrorDialog());

                if (instrumentIdList.size() > 0) {
                    requestFirmwareUpdateAPI(instrumentIdList, fwUpdateTime, attemptMode);
                } else{
                    // The schedule is cleared and saved, so the banner offers the update again
                    // instead of showing a time.
                    mSession.fwUpdateDate = 0;
                    try {
                        mSession.insertIntoDatabase(FlukeDatabaseHelper.getInstance(this)
                                .openDatabase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setNewUpdateAvailableUI();
                }
            }
        }
    }

    /**
     * The reply comes back to onUpdateSensorFirmware under START_FIRMWARE_UPDATE.
     */
    private void requestFirmwareUpdateAPI(List<String> instrumentIdList, long fwUpdateTime, UpdateFirmwareRequestBody.RequestAttemptMode attemptMode) {
        UpdateFirmwareRequestBody updateFirmwareRequestBody = new UpdateFirmwareRequestBody();
        updateFirmwareRequestBody.instrumentIds = instrumentIdList;
        updateFirmwareRequestBody.fwUpdateDate = fwUpdateTime;
        updateFirmwareRequestBody.attemptMode = attemptMode;
        updateFirmwareRequestBody.modelName = SENSOR_MODEL_NAME;
        // mLatestFirmware as last received in onLatestFirmwareResponse.
        updateFirmwareRequestBody.version = mLatestFirmware;
        updateFirmwareRequestBody.sessionId = mSession.sessionId;
        updateFirmwareRequestBody.userId = getFlukeApplication().getFirstUserId();

        new IOTRestClient(this, Constants.Environment.getFlukeIOTServiceUri()).updateSensorFirmware(START_FIRMWARE_UPDATE, updateFirmwareRequestBody, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Add sensor's verify installation comes back here: a gateway added on the way, and the sensors installed
        // with their alarms, which join the session.
        if (intent.hasExtra("EXTRA_FC3560_GATEWAY")) {
            addExtraGatewayInGatewayList((Gateway) intent.getParcelableExtra("EXTRA_FC3560_GATEWAY"));
        }
        if (intent.hasExtra("extra_sensor_list")) {
            // A fresh Session carries only the returned sensors and alarms plus this session's
            // ids, so the add request sends only the new sensors.
            Session session = new Session();
            session.sessionId = mSession.sessionId;
            session.organizationId = mSession.organizationId;
            session.sensors = intent.getParcelableArrayListExtra("extra_sensor_list");
            session.alarms = intent.getParcelableArrayListExtra("extra_alarm_list");
            // Closed by AddSensorAsyncTask.onPostExecute on success or by onError.
            startWaitDialog(R.string.please_wait);
            new IOTRestClient(this, Constants.Environment.getFlukeIOTServiceUri()).addSensors(session, ADD_SENSOR_TAG);
        }
    }

    private void setupSensorGatewayListTab() {
        // Hide the existing header and show the sensor/gateway tabs.
        findViewById(R.id.ll_alarm_detail_header).setVisibility(View.GONE);
        findViewById(R.id.sensor_gateway_list_tab_layout).setVisibility(View.VISIBLE);
        // Set only here; deSelectHeader and the gateway tab rely on it.
        mNoGatewayMsg = (TextView) findViewById(R.id.no_gateway_message);

        TextView sensorAndAlarmText = (TextView) findViewById(R.id.sensor_and_alarm_text);
        LinearLayout sensorAndAlarmLayout = (LinearLayout) findViewById(R.id.sensor_and_alarm);
        LinearLayout gatewayListLayout = (LinearLayout) findViewById(R.id.gateway_list_layout);

        // Set text to the header.
        sensorAndAlarmText.setText(getString(R.string.sensors_and_alarms).toUpperCase());
        // Set onclick listeners.
        sensorAndAlarmLayout.setOnClickListener(this);
        gatewayListLayout.setOnClickListener(this);
        findViewById(R.id.add_sensor).setOnClickListener(this);
    }

    private void selectHeader(TextView headerTextField, View headerSelectedView) {
        // Select header_text.
        headerTextField.setTextColor(ContextCompat.getColor(this, R.color.section_text_color));
        headerTextField.setTypeface(headerTextField.getTypeface(), Typeface.BOLD);
        // Select header_bottom_bar.
        headerSelectedView.setBackgroundResource(R.color.fluke_button_background);
    }

    private void deSelectHeader(TextView headerTextField, View headerSelectedView) {
        // Hidden on every deselect; the gateway tab click sets its final state afterwards.
        mNoGatewayMsg.setVisibility(View.GONE);
        // De select header_text.
        headerTextField.setTextColor(ContextCompat.getColor(this, R.color.session_step_label_color));
        headerTextField.setTypeface(headerTextField.getTypeface(), Typeface.NORMAL);
        // De select header_bottom_bar.
        headerSelectedView.setBackgroundResource(R.color.pure_white);
    }

    public void deleteSensor(Sensor sensor) {
        // The outcome arrives in onSensorDeleted, or in onError with DELETE_SENSOR_TAG.
        new IOTRestClient(this, Constants.Environment.getFlukeIOTServiceUri()).deleteSensor(sensor, DELETE_SENSOR_TAG);
    }

    public void deleteGateway(Gateway gateway) {

        // The outcome arrives in onGatewayDeleted.
        new IOTRestClientRetro2(this, Constants.Environment.getFlukeIOTServiceUri())
                .deleteGateway(gateway, DELETE_GATEWAY_TAG, mSession.organizationId, getFlukeApplication().getFirstUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored for every request code.
        if (data == null) {
            return;
        }

        if (requestCode == Constants.RequestCodes.SELECT_VIBRATION_UNIT) {

            // Applied without checking resultCode. The choice is saved to preferences only with
            // the toggle on, which is where updateSelectedUnitsUI reads it.
            VibrationSubUnit unit = data.getParcelableExtra("vibration_unit");
            mVibrationUnitView.setText(unit.name);
            mSelectedUnit = unit;
            if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
                PrefsManager.getInstance(this).put("Vibration Unit", unit.unitId);
            }
            mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Changed Vibration Unit");

        } else if (requestCode == Constants.RequestCodes.SELECT_TEMPERATURE_UNIT) {

            // The temperature picker also returns its unit under the vibration_unit key.
            VibrationSubUnit unit = data.getParcelableExtra("vibration_unit");
            mTemperatureUnitView.setText(unit.name);
            mSelectedTempUnit = unit;
            if (FeatureToggleManager.getInstance(this).isNocturneMerlinRelease8Enabled()) {
                PrefsManager.getInstance(this).put("Temperature Unit", unit.unitId);
            }
            mAnalyticsManager.incrementFCCMPropCount("FLUKE 3560", "Changed Temperature Unit");

        } else if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.SENSOR_INSTALLATION_DETAILS) {

            if (data.hasExtra("EXTRA_FC3560_GATEWAY")) {
                addExtraGatewayInGatewayList((Gateway) data.getParcelableExtra("EXTRA_FC3560_GATEWAY"));
            } else if (data.getBooleanExtra("extra_sensor_removed", false)) {
                // The position defaults to 0 when the extra is absent.
                Sensor sensor = mSensorList.get(data.getIntExtra("extra_sensor_position", 0));

                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(this).openDatabase();
                // The database delete is not awaited: the list entry is removed and redrawn at
                // once, and a failed delete is only printed.
                Single.fromCallable(() -> sensor.deleteFromDatabase(db))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> { }, Throwable::printStackTrace);
                mSensorList.remove(sensor);
                notifySensorList();
            }
        } else if (resultCode == RESULT_OK && requestCode == Constants.RequestCodes.FC3560_ADD_ANOTHER_GATEWAY) {
            if (data.hasExtra("EXTRA_FC3560_GATEWAY")) {
                Toast.makeText(getContext(), getString(R.string.gateway_added_success_message), Toast.LENGTH_SHORT).show();
                addExtraGatewayInGatewayList((Gateway) data.getParcelableExtra("EXTRA_FC3560_GATEWAY"));
            }
        }
    }

    private void addExtraGatewayInGatewayList(Gateway gatewayCreated) {
        // Appended to the session's list; if the gateway tab has built an adapter, it is given the
        // same list.
        mSession.gatewayList.add(gatewayCreated);

        if (mGatewayListadapter != null) {
            mGatewayListadapter.setData(mSession.gatewayList);
        }
        findViewById(R.id.no_gateway_message).setVisibility(View.GONE);
    }


    private void setUpdateScheduledUI(long scheduledTime) {

        RelativeLayout df = findViewById(R.id.rl_update_scheduled);
        // A time already past hides the banner; otherwise the formatted time is shown and can be
        // tapped to reschedule.
        if (scheduledTime < System.currentTimeMillis()) {
            df.setVisibility(View.GONE);
        } else {

            TextView tvUpdateScheduledTime = findViewById(R.id.tv_update_scheduled_time);
            df.setVisibility(View.VISIBLE);
            tvUpdateScheduledTime.setText(TimeUtil.getDateStringWithTime(scheduledTime, this));
            tvUpdateScheduledTime.setOnClickListener(this);

            TextView tvUpdateScheduledLbl = findViewById(R.id.tv_update_scheduled_lbl);
            tvUpdateScheduledLbl.setText(getString(R.string.update_scheduled));
        }
    }

    private void setNewUpdateAvailableUI() {
        // Reuses the banner rows with the update-all and new-updates texts; a tap opens the
        // schedule dialog.
        findViewById(R.id.rl_update_scheduled).setVisibility(View.VISIBLE);

        TextView tvUpdateScheduledTime = findViewById(R.id.tv_update_scheduled_time);
        tvUpdateScheduledTime.setText(getString(R.string.update_all));
        tvUpdateScheduledTime.setOnClickListener(this);

        TextView tvUpdateScheduledLbl = findViewById(R.id.tv_update_scheduled_lbl);
        tvUpdateScheduledLbl.setText(getString(R.string.new_updates_available));
    }

    public interface IGetLatestFirmwareVersion {
        void onComplete();
    }

}
