/*
 * Binds a list of sensors to session-setup rows, each showing a title, the sensor's asset path and
 * one line per alarm, taken from a map keyed by sensor id. getView decides whether a row is a 3560
 * row from the model of the sensor at position 0, not the sensor being bound. For those rows it
 * also fills signal, job status, battery and firmware from the sensor's metadata, wires the
 * delete, retry, contact-support and installation buttons, and adds a summary alarm line whose
 * text depends on the feature toggles that are on. The session flag and the sensor list are set
 * from outside and take effect at the next bind, and the button callbacks cast the context to
 * specific activity classes.
 */
package com.syrirel.fccm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.cognito.internal.util.StringUtils;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.asset.database.Asset;
import com.syrirel.asyncTasks.GraphDataAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.SensorMetaData;
import com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel;
import com.syrirel.fccm.ui.fc3560.FC3560AddAlarmActivity;
import com.syrirel.fccm.ui.fc3560.FC3560Util;
import com.syrirel.fccm.ui.fc3560.FC3560ViewSessionSetupActivity;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.HashMap;
import java.util.List;

public class SensorAlarmDetailAdapter extends BaseAdapter {

    /**
     * Compared with getCount() when opening installation details, so the details screen is told
     * whether this list holds exactly one sensor.
     */
    private static final int MAX_SENSOR = 1;
    /**
     * Alarm lists keyed by sensorId; the caller's map is kept as passed, and a sensor with no key
     * or an empty list gets the no-alarms treatment.
     */
    private final HashMap<String, List<Alarm>> mAlarmData;
    private final LayoutInflater mInflater;
    /**
     * Cast in callbacks to Activity, BroadcastReceiverActivity, FC3560ViewSessionSetupActivity and
     * ViewSessionSetupActivity, so it must be an instance of the class each path expects.
     */
    private final Context mContext;
    private List<Sensor> mSensorList;
    /**
     * Holds the delete dialog most recently shown, because its button lambdas dismiss it through
     * this field.
     */
    private CustomDialogFragment mCustomDialog = null;
    /**
     * Defaults to false, so until setSessionStatus(true) is called 3560 rows hide the status block
     * and installation button, and their summary line is not clickable.
     */
    private boolean mIsActiveSession;

    public SensorAlarmDetailAdapter(Context context, List<Sensor> sensorList, HashMap<String, List<Alarm>> alarmData) {
        mContext = context;
        mSensorList = sensorList;
        mAlarmData = alarmData;
        mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One row per sensor; the list is read by index in getView.
        return mSensorList.size();
    }

    @Override
    public Object getItem(final int i) {
        return null;
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        AlarmSensorHolder alarmHolder;
        // Taken from position 0 for every row; rows with other models are styled the same way as
        // the first sensor.
        String model = mSensorList.get(0).model;
        if (view == null) {
            alarmHolder = new AlarmSensorHolder();
            view = mInflater.inflate(R.layout.session_setup_item, viewGroup, false);/*find and set sensor title*/
            alarmHolder.mSensorTitle = view.findViewById(R.id.sensor_title);
            // The 3560 header replaces the unread-alarm header, and the title reference is moved
            // to the header's title view, so later setText calls reach the visible title.
            if (model.contains("3560")) {
                view.findViewById(R.id.fc3560_sensor_header).setVisibility(View.VISIBLE);
                view.findViewById(R.id.unread_alarm_header).setVisibility(View.GONE);
                alarmHolder.mSensorTitle = view.findViewById(R.id.fc3560_sensor_title);
            }
            alarmHolder.mAssetName = view.findViewById(R.id.asset_name);
            alarmHolder.mAlarmsLayout = view.findViewById(R.id.alarm_list);
            alarmHolder.mDeleteSensor = view.findViewById(R.id.delete_sensor);
            alarmHolder.mSignalStrength = view.findViewById(R.id.signal_strength);
            alarmHolder.mDeviceJobStatus = view.findViewById(R.id.sensor_status_value);
            alarmHolder.mSignalStrengthText = view.findViewById(R.id.connection_strength_value);
            alarmHolder.mInstallationDetailButton = view.findViewById(R.id.installation_detail);
            alarmHolder.mSensorConnectionStatusLayout = view.findViewById(R.id.sensor_connection_status);
            alarmHolder.mBatteryLevelText = view.findViewById(R.id.sensor_battery_percent);
            alarmHolder.mBatteryIcon = view.findViewById(R.id.sensor_battery);
            alarmHolder.mFirmwareVersion = view.findViewById(R.id.sensor_firmware_value);
            alarmHolder.mSensorFirmwareLayout = view.findViewById(R.id.sensor_firmware_layout);
            alarmHolder.mRetryFirmwareUpdate = view.findViewById(R.id.retry_firmware_update);
            alarmHolder.retryFirmware = view.findViewById(R.id.retry_firmware);
            alarmHolder.mContactSupport = view.findViewById(R.id.contact_support);
            alarmHolder.divider3 = view.findViewById(R.id.divider3);
            // Caches the looked-up views on the row so a recycled row skips findViewById.
            view.setTag(alarmHolder);
        } else {
            // Recycled views keep the header variant they were inflated with.
            alarmHolder = (AlarmSensorHolder) view.getTag();
        }

        // The delete listener reads the sensor back from this tag, so it stays correct when the
        // view is reused for another position.
        alarmHolder.mDeleteSensor.setTag(mSensorList.get(i));
        alarmHolder.mSensorTitle.setText(mSensorList.get(i).adminDesc);
        // Each bind opens the database and resolves the asset's full path from assetId.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mContext).openDatabase();
        String fullPath = Asset.getAssetFullPath(mSensorList.get(i).assetId, db);
        // This text is later tested for emptiness: a 3560 row with an empty asset path shows "no
        // alarms" in its summary line.
        alarmHolder.mAssetName.setText(fullPath);
        List<Alarm> alarmList = mAlarmData.get(mSensorList.get(i).sensorId);
        // Recycled rows still hold the previous sensor's alarm views; clearing first keeps lines
        // from piling up.
        alarmHolder.mAlarmsLayout.removeAllViews();

        // A null list covers sensors that have no entry in the alarm map.
        if (alarmList == null || alarmList.isEmpty()) {
            View viewAlarmItem = mInflater.inflate(R.layout.alarm_item, viewGroup, false);
            TextView alarmData = viewAlarmItem.findViewById(R.id.alarm_data);
            alarmData.setText(mContext.getString(R.string.no_alarms));
            // FC3560 rows state their alarms in the summary row added below instead.
            if (!model.contains("3560")) {
                alarmHolder.mAlarmsLayout.addView(viewAlarmItem);
            }
        } else {

            for (Alarm alarmItem : alarmList) {
                View viewAlarmItem = mInflater.inflate(R.layout.alarm_item, viewGroup, false);
                StringBuilder alarmDataString = new StringBuilder();
                TextView alarmData = viewAlarmItem.findViewById(R.id.alarm_data);
                // Read per row, unlike model, so unit choice follows this row's own sensor.
                String deviceModel = mSensorList.get(i).model;
                String unitName = "";
                // 3540FC, 174 and 3550 models take the unit from the alarm's own measurement unit;
                // all other models take the unit type of the device model.
                if (deviceModel.contains("Fluke3540FC") || (deviceModel.contains("Fluke174"))) {
                    unitName = HIGUtil.getUnitFromMeasurementUnit(alarmItem.measUnitId).value();
                } else if (deviceModel.contains("FC3550")) {
                    unitName = HIGUtil.getUnitFromMeasurementUnit(alarmItem.measUnitId).value();
                } else {
                    unitName = HIGUtil.getUnitType(deviceModel).value();
                }
                // Because && binds tighter than ||, this reads (unit not empty and (3550 or alarm
                // unit equals unitName)) or 3540 or 174, so other models skip any alarm whose own
                // unit differs from the model's unit type.
                if (!StringUtils.isEmpty(unitName) && (deviceModel.contains("FC3550") ||
                        HIGUtil.getUnitFromMeasurementUnit(alarmItem.measUnitId).value().equals(unitName))
                        || deviceModel.contains("3540") || deviceModel.contains("Fluke174")) {
                    // Types 1 to 4 pick the formatter; any other value leaves the string empty,
                    // and an empty line is still added.
                    switch (alarmItem.alarmType) {
                        case 1: // below value
                            // Below-value alarms show only low, and above-value alarms show only
                            // high; the range types show both.
                            alarmDataString.append(Alarm.formatBelowValueAlarm(String.valueOf(alarmItem.low), unitName));
                            break;
                        case 2: // within range
                            alarmDataString.append(Alarm.formatWithinRangeAlarm(String.valueOf(alarmItem.low), String.valueOf(alarmItem.high), unitName));
                            break;
                        case 3: // above value
                            alarmDataString.append(Alarm.formatAboveRangeAlarm(String.valueOf(alarmItem.high), unitName));
                            break;
                        case 4: // outside range
                            alarmDataString.append(Alarm.formatOutOfRangeAlarm(String.valueOf(alarmItem.low), String.valueOf(alarmItem.high), unitName));
                            break;
                    }
                    alarmData.setText(String.valueOf(alarmDataString));
                    alarmHolder.mAlarmsLayout.addView(viewAlarmItem);
                }
            }
        }

        if (model.contains("3560")) {
            // With the release-8 toggle off the whole connection status block is hidden and none
            // of the metadata is shown.
            if (!FeatureToggleManager.getInstance(mContext).isNocturneMerlinRelease8Enabled()) {
                alarmHolder.mSensorConnectionStatusLayout.setVisibility(View.GONE);
            } else {
                SensorMetaData metaData = mSensorList.get(i).sensorMetaData;
                if (metaData != null) {
                    alarmHolder.mSignalStrength.setBackground(ContextCompat.getDrawable(mContext, FC3560Util.getSignalStrengthImage(metaData.signalStrength, false)));
                    alarmHolder.mSignalStrengthText.setText(FC3560Util.getSensorSignalStrengthText(metaData.signalStrength, mContext));
                    // The status text is set before setRetryFirmwareLayout runs, because that
                    // method decides visibility by comparing this exact text.
                    if (metaData.deviceJobStatus != null) {
                        alarmHolder.mDeviceJobStatus.setText(FC3560Util.getSensorStatus(metaData.deviceJobStatus, metaData.deviceJobConfigType, mContext));
                        setRetryFirmwareLayout(alarmHolder, mSensorList.get(i));
                    } else {
                        alarmHolder.mDeviceJobStatus.setText("");
                        alarmHolder.mRetryFirmwareUpdate.setVisibility(View.GONE);
                    }
                    // The firmware block is only made visible here, when the firmware-update
                    // toggle is on.
                    if (FeatureToggleManager.getInstance(mContext).isNocturneFirmwareUpdateEnabled()) {
                        alarmHolder.mSensorFirmwareLayout.setVisibility(View.VISIBLE);
                        alarmHolder.divider3.setVisibility(View.VISIBLE);
                    }
                    if (metaData.fwVersion != null) {
                        alarmHolder.mFirmwareVersion.setText(metaData.fwVersion);
                    } else {
                        alarmHolder.mFirmwareVersion.setText("");
                    }
                }
                // Battery, status block and installation button show only while the session is
                // active.
                if (mIsActiveSession) {
                    setBatteryLevel(alarmHolder, i);
                    alarmHolder.mSensorConnectionStatusLayout.setVisibility(View.VISIBLE);
                    setInstallationButton(alarmHolder.mInstallationDetailButton, mSensorList.get(i), i);
                } else {
                    alarmHolder.mSensorConnectionStatusLayout.setVisibility(View.GONE);
                    alarmHolder.mInstallationDetailButton.setVisibility(View.GONE);
                }
            }
            // The delete button is wired only under the release-3 toggle; its visibility also
            // follows the session flag.
            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
                setDeleteSensorButton(alarmHolder.mDeleteSensor);
            }
            // The summary line carries the sensor in its tag so the click handler can read it
            // back.
            View viewAlarmItem = mInflater.inflate(R.layout.alarm_item, viewGroup, false);
            viewAlarmItem.setTag(mSensorList.get(i));
            // Overwrites the adminDesc title set above with a hex identifier built from
            // instrumentId.
            alarmHolder.mSensorTitle.setText(FC3560Util.getHexIdentifier(mSensorList.get(i).instrumentId, (Activity) mContext, R.string.beacon_identifier).toString());
            TextView alarmData = viewAlarmItem.findViewById(R.id.alarm_data);
            // Toggles are checked in order release 5, then release 3, then the fallback, so the
            // newest enabled one decides the summary text.
            if (FeatureToggleManager.getInstance(mContext).isNocturneRelease5Enabled()) {
                if (!TextUtils.isEmpty(alarmHolder.mAssetName.getText())) {
                    // getAlarmText may return an empty string when no condition matches, leaving
                    // the line blank apart from its icons.
                    alarmData.setText(getAlarmText(alarmList, mSensorList.get(i)));
                    alarmData.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.alarm_darkgray), null,
                            mContext.getDrawable(R.drawable.right_arrow_blue), null);
                    if (mIsActiveSession) {
                        // Clicking the summary line opens the add/edit alarm screen for the tagged
                        // sensor, only during an active session.
                        viewAlarmItem.setOnClickListener(summaryRow -> startAddEditAlarm((Sensor) summaryRow.getTag()));
                    }
                } else {
                    alarmData.setText(R.string.no_alarms);
                }
            } else if (FeatureToggleManager.getInstance(mContext).isNocturneRelease3Enabled()) {
                if (!TextUtils.isEmpty(alarmHolder.mAssetName.getText())) {
                    alarmData.setText(R.string.vibration_fovs_alarms_active);
                } else {
                    alarmData.setText(R.string.no_alarms);
                }
            } else {
                if ("LEARNING".equals(mSensorList.get(i).machineLearningStatus)) {
                    // Every space-newline pair is removed from the learning-status string before
                    // it is shown.
                    alarmData.setText(mContext.getString(R.string.machine_learning_status).replace(" \n", ""));
                } else {
                    alarmData.setText(R.string.vibration_alarms_active);
                }
            }
            alarmHolder.mAlarmsLayout.addView(viewAlarmItem);
        }
        return view;
    }

    private void setRetryFirmwareLayout(AlarmSensorHolder alarmSensorHolder, Sensor sensor) {
        // The retry row shows only when the status reads as update-failed and no retry has been
        // triggered for this sensor; callers reach here only with non-null metadata.
        alarmSensorHolder.mRetryFirmwareUpdate.setVisibility(alarmSensorHolder.mDeviceJobStatus.getText().
                equals(mContext.getString(R.string.bzc_state_update_failed)) &&
                !sensor.sensorMetaData.retryTriggered ? View.VISIBLE : View.GONE);

        // The instrument id in the tag becomes part of the support email, which also carries the
        // first user's full name from the application.
        alarmSensorHolder.mContactSupport.setTag(sensor.instrumentId);
        alarmSensorHolder.mContactSupport.setOnClickListener(view ->
                FC3560Util.launchContactSupportEmailIntent((String) view.getTag(), mContext,
                        ((BroadcastReceiverActivity) mContext).getFlukeApplication().getFirstUserFullName()));

        alarmSensorHolder.retryFirmware.setTag(sensor);
        // Clicks do nothing unless the context is the 3560 session setup activity.
        alarmSensorHolder.retryFirmware.setOnClickListener(view -> {
            if (mContext instanceof FC3560ViewSessionSetupActivity) {
                Sensor selectedSensor = (Sensor) view.getTag();
                // Hides the retry row and shows 0% progress at once, before the update call is
                // made.
                alarmSensorHolder.mRetryFirmwareUpdate.setVisibility(View.GONE);
                alarmSensorHolder.mDeviceJobStatus.setText(mContext.getString(R.string.firmware_update_progress, "0%"));
                // Setting retryTriggered keeps the retry row hidden on later binds of this sensor.
                sensor.sensorMetaData.retryTriggered = true;
                ((FC3560ViewSessionSetupActivity) mContext).updateFirmwareApiCall(selectedSensor.instrumentId, System.currentTimeMillis());
            }
        });
    }

    private void setBatteryLevel(AlarmSensorHolder alarmSensorHolder, int position) {
        // Integer.MIN_VALUE marks a missing battery reading; then the icon and percentage are
        // hidden.
        if (mSensorList.get(position).sensorMetaData != null && mSensorList.get(position).sensorMetaData.batteryLevel != Integer.MIN_VALUE) {
            alarmSensorHolder.mBatteryIcon.setVisibility(View.VISIBLE);
            alarmSensorHolder.mBatteryLevelText.setVisibility(View.VISIBLE);
            // The raw level is converted to a percentage and truncated to int; a converted 57.9
            // shows as 57, and the same int picks the icon.
            int batteryLevel = (int) FC3560Util.getBatteryLevelBeacon(mSensorList.get(position).sensorMetaData.batteryLevel);
            alarmSensorHolder.mBatteryIcon.setImageResource(FC3560Util.getBatteryLevelIcon(batteryLevel));
            alarmSensorHolder.mBatteryLevelText.setText(mContext.getString(R.string.percent, String.valueOf(batteryLevel)));
        } else {
            alarmSensorHolder.mBatteryLevelText.setVisibility(View.GONE);
            alarmSensorHolder.mBatteryIcon.setVisibility(View.GONE);
        }
    }

    private void setInstallationButton(TextView textView, Sensor sensor, final int position) {
        textView.setVisibility(View.VISIBLE);
        textView.setTag(sensor);
        // Shows a wait dialog and fetches the beacon by instrumentId; the callback dismisses the
        // dialog on every outcome.
        textView.setOnClickListener(view -> {
            ((BroadcastReceiverActivity) mContext).startWaitDialog(R.string.loading);
            Beacon.getBeacon(sensor.instrumentId, (beacon, e) -> {
                ((BroadcastReceiverActivity) mContext).dismissWaitDialog();
                // A null beacon is the only failure checked, and it gives a toast; the error
                // argument is not read.
                if (beacon != null) {
                    // Passes the row position and whether the list holds exactly MAX_SENSOR
                    // sensors, plus a fixed false flag.
                    FC3560SensorInstallationDetailsViewModel.launchActivity((Activity) mContext, beacon, sensor, position, getCount() == MAX_SENSOR, false);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.failed_fetch_installation_details), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private String getAlarmText(List<Alarm> alarmList, Sensor sensor) {
        StringBuilder alarmDataString = new StringBuilder();
        // The FOVS line is added only when metadata exists, FOVS is on, and the category id is
        // neither null nor the literal text "null".
        if (sensor.sensorMetaData != null && sensor.sensorMetaData.fovsEnabled &&
                sensor.sensorMetaData.machineCategoryId != null && !sensor.sensorMetaData.machineCategoryId.equals("null")) {
            alarmDataString.append(mContext.getString(R.string.vibration_fovs_alarms_active));
            alarmDataString.append("\n");
        }
        // With no alarms, only the FOVS line (or an empty string) is returned.
        if (alarmList == null) {
            return alarmDataString.toString();
        }
        for (Alarm alarmItem : alarmList) {
            // Each custom line is appended at most once: the contains check on the built text
            // skips repeats, so three alarms with the same asset type id still give one line.
            String customVibrationAlarmText = mContext.getString(R.string.custom_vibration_alarm_active);
            if (!alarmDataString.toString().contains(customVibrationAlarmText) &&
                    "8317C61C-0BCB-45CE-92AC-C1778077DE76".equalsIgnoreCase(alarmItem.alarmAssetTypeId)) {
                alarmDataString.append(mContext.getString(R.string.custom_vibration_alarm_active));
                alarmDataString.append("\n");
            }
            String customTemperatureAlarmText = mContext.getString(R.string.custom_temperature_alarm_active);
            if (!alarmDataString.toString().contains(customTemperatureAlarmText) &&
                    "7CBFAD56-7A43-4B74-8B1B-1A3A3FB6AAA8".equalsIgnoreCase(alarmItem.alarmAssetTypeId)) {
                alarmDataString.append(mContext.getString(R.string.custom_temperature_alarm_active));
                alarmDataString.append("\n");
            }
        }
        // The result keeps a trailing newline whenever any line was added.
        return alarmDataString.toString();
    }

    private void setDeleteSensorButton(ImageView deleteSensorButton) {
        // Visible only during an active session; the listener below is attached either way.
        if (mIsActiveSession) {
            deleteSensorButton.setVisibility(View.VISIBLE);
        } else {
            deleteSensorButton.setVisibility(View.GONE);
        }
        deleteSensorButton.setOnClickListener(view ->
                showDeleteConfirmationDialog(((Sensor) view.getTag()).adminDesc, view));
    }

    private void showDeleteConfirmationDialog(String sensorName, final View view) {
        // A session must keep at least one sensor, so with one left an error dialog shows and
        // nothing is deleted.
        if (mSensorList.size() == 1) {
            CustomDialogFragment.showErrorDialog(mContext, mContext.getString(R.string.delete_sensor),
                    mContext.getString(R.string.atleast_one_sensor_required_msg), "error");
        } else {
            mCustomDialog = new CustomDialogFragment(mContext.getString(R.string.delete_sensor),
                    mContext.getString(R.string.delete_sensor_confirmation, sensorName),
                    mContext.getString(R.string.delete).toUpperCase(), mContext.getString(R.string.cancel).toUpperCase(),
                    CustomDialogFragment.DialogType.INFO_UNDONE, deleteButton -> {
                // The dialog is dismissed before the wait dialog starts, then the activity's
                // deleteSensor is given the sensor from the button's tag.
                mCustomDialog.dismiss();
                ((ViewSessionSetupActivity) mContext).startWaitDialog(R.string.deleting);
                Sensor sensor = (Sensor) view.getTag();
                ((FC3560ViewSessionSetupActivity) mContext).deleteSensor(sensor);
            }, cancelButton -> mCustomDialog.dismiss(), true);
            mCustomDialog.show(((BroadcastReceiverActivity) mContext).getSupportFragmentManager(), "delete_sensor");
        }
    }

    public void setSessionStatus(boolean isActive) {
        // Only stores the flag; rows change at their next getView.
        this.mIsActiveSession = isActive;
    }

    public void startAddEditAlarm(Sensor sensor) {
        Asset mCurrentAsset = null;
        Asset parentAsset = null;
        try {
            // Each task is waited on with get(), so the caller blocks until the asset lookup ends.
            GraphDataAsyncTask currentAssetAsyncTask = new GraphDataAsyncTask((Activity) mContext, sensor.assetId);
            currentAssetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.GET_ASSET_OBJECT).get();
            mCurrentAsset = currentAssetAsyncTask.getAsset();

            // The parent lookup needs the current asset; a null current asset throws here, the
            // exception is recorded, and no screen opens.
            GraphDataAsyncTask parentAssetAsyncTask = new GraphDataAsyncTask((Activity) mContext, mCurrentAsset.parentAssetId);
            parentAssetAsyncTask.execute(BaseGraphActivity.AsyncDBAction.GET_ASSET_OBJECT).get();
            parentAsset = parentAssetAsyncTask.getAsset();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // The screen opens only with a current asset; a failed parent lookup still opens it with a
        // null parent.
        if (mCurrentAsset != null) {
            Intent intent = new Intent();
            intent.setClass(mContext, FC3560AddAlarmActivity.class);
            intent.putExtra("current_asset", mCurrentAsset);
            intent.putExtra("extra_parent_asset", parentAsset);
            intent.putExtra("from_active_monitoring", true);
            intent.putExtra("extra_sensor", sensor);
            ((Activity) mContext).startActivityForResult(intent, Constants.RequestCodes.EDIT_ALARM);
        }
    }

    public <T> void updateSensorData(List<T> sensorList) {
        // Stores the caller's list as given; its elements are read as Sensor in getView.
        mSensorList = (List<Sensor>) sensorList;
    }

    /**
     * Holds the views of one inflated row, stored in the row's tag and reused whenever that row is
     * recycled.
     */
    private static class AlarmSensorHolder { //viewHolder
        private TextView mSensorTitle;
        private TextView mAssetName;
        private LinearLayout mAlarmsLayout;
        private ImageView mDeleteSensor, mBatteryIcon;
        private ImageView mSignalStrength;
        private TextView mDeviceJobStatus;
        private TextView mSignalStrengthText;
        private TextView mInstallationDetailButton;
        private RelativeLayout mSensorConnectionStatusLayout;
        private TextView mBatteryLevelText;
        private TextView mFirmwareVersion;
        private LinearLayout mSensorFirmwareLayout;
        private RelativeLayout mRetryFirmwareUpdate;
        private TextView retryFirmware;
        private TextView mContactSupport;
        private View divider3;
    }
}
