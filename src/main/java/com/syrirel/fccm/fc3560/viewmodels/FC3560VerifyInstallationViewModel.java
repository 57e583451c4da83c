/*
 * Drives the FC3560 verify-installation screen, which lists each sensor with its beacon through
 * FC3560VerifyInstallationSensorListAdapter and then ends the set-up. It is opened either with a
 * new session, whose own sensors are used, or with sensors and alarms being added to an existing
 * session, and mSession tells the two cases apart throughout. Results from the
 * installation-details screen mark a sensor installed, remove it, or hand over a gateway.
 * Finishing, from the button or from back, can first check the latest firmware and wait for every
 * beacon to refresh. It then offers an update or shows the completion popup, which leads to live
 * readings or back to the session set-up.
 */
package com.syrirel.fccm.fc3560.viewmodels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.alarm.database.Alarm;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.SessionLiveMeasurementsActivity;
import com.syrirel.fccm.database.Gateway;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc3560.activities.FC3560VerifyInstallationActivity;
import com.syrirel.fccm.fc3560.adapters.FC3560VerifyInstallationSensorListAdapter;
import com.syrirel.fccm.model.FC3560LatestFirmwareResponse;
import com.syrirel.fccm.model.IOTRestClient;
import com.syrirel.fccm.ui.fc3560.FC3560Util;
import com.syrirel.fccm.ui.fc3560.FC3560ViewSessionSetupActivity;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Response;

public class FC3560VerifyInstallationViewModel extends ActivityViewModel<BindingActivity> implements IOTRestClient.FC3560UpdateFirmwareReceiver {

    public static final String TAG = "FC3560VerifyInstallationViewModel";

    /**
     * Value stored in sensorInstallationStatus when the details screen reports a sensor installed.
     */
    public static final int SENSOR_STATUS_INSTALLED = 1;

    private FC3560VerifyInstallationSensorListAdapter mFc3560VerifyInstallationSensorListAdapter;

    /**
     * Sensors being verified, index-aligned with mBeaconList
     */
    public List<Sensor> mSensorList;

    /**
     * Beacons of the sensors, index-aligned with mSensorList
     */
    public List<Beacon> mBeaconList;

    /**
     * Session passed on to the live measurements screen
     */
    public Session mSession;

    /**
     * Set when a refreshed beacon is below the latest firmware and its sensor's job has completed.
     */
    private boolean mIsFirmwareUpdateRequire;

    /**
     * Counts beacon refresh callbacks, so that the last one to answer decides which popup to show.
     */
    private int mSensorCount = 0;

    private CustomDialogFragment mCustomDialogFragment;

    /**
     * Gateway returned from the details screen, forwarded to the session set-up screen.
     */
    private Gateway mExtraGateway;

    public FC3560VerifyInstallationViewModel(BindingActivity activity) {
        super(activity);
        // What launchActivity put: a session with its sensors, or the sensors added to a session;
        // the beacons either way. The adapter is built here, before the layout binds it.
        mSession = activity.getIntent().getParcelableExtra("extra_session");
        // With a session, the session's own sensor list is used, so removals and status changes
        // made here reach the session passed on to live readings.
        mSensorList = mSession != null ? mSession.sensors : activity.getIntent().getParcelableArrayListExtra("extra_sensor_list");
        mBeaconList = activity.getIntent().getParcelableArrayListExtra("extra_beacon_list");
        // Sensors are sorted by instrumentId and beacons by deviceId; later code pairs
        // mSensorList.get(i) with mBeaconList.get(i).
        sortSensorAndBeaconList();
        // The last argument is true when sensors are being added to an existing session.
        mFc3560VerifyInstallationSensorListAdapter = new FC3560VerifyInstallationSensorListAdapter(activity,
                mSensorList, mBeaconList, mSession == null);
    }

    public ToolBarModel updateActionBar() {
        // The toolbar's back arrow runs the same finish flow as the button.
        return new ToolBarModel(getActivity().getString(R.string.verfy_install), false,
                v -> onFinishSetUpClick(v), null);
    }

    public FC3560VerifyInstallationSensorListAdapter getSensorListAdapter() {
        return mFc3560VerifyInstallationSensorListAdapter;
    }

    public void getLatestFirmwareVersion() {
        IOTRestClient iotRestClient = new IOTRestClient(this,
                Constants.Environment.getFlukeIOTServiceUri());
        iotRestClient.getLatestFirmwareVersion("latest_firmware_version", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mFc3560VerifyInstallationSensorListAdapter != null) {
            // The adapter's scanning flag follows the screen, on while resumed and off while
            // paused, and the list is rebound each time.
            mFc3560VerifyInstallationSensorListAdapter.setSensorDataScanningFlag(true);
            notifyList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mFc3560VerifyInstallationSensorListAdapter != null) {
            mFc3560VerifyInstallationSensorListAdapter.setSensorDataScanningFlag(false);
            notifyList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCodes.SENSOR_INSTALLATION_DETAILS) {
                if (data.hasExtra("EXTRA_FC3560_GATEWAY")) {
                    mExtraGateway = data.getParcelableExtra("EXTRA_FC3560_GATEWAY");
                }
                // A removed sensor is dropped from both lists at the same index, which keeps them
                // paired; when none remain the screen closes.
                if (data.hasExtra("extra_sensor_removed") && data.getBooleanExtra("extra_sensor_removed", false)) {
                    int removedSensorPosition = data.getIntExtra("extra_sensor_position", 0);
                    mSensorList.remove(removedSensorPosition);
                    mBeaconList.remove(removedSensorPosition);
                    if (mBeaconList.isEmpty()) {
                        finish();
                    }
                } else if (data.hasExtra("extra_sensor_position")) {
                    Sensor sensor = mSensorList.get(data.getIntExtra("extra_sensor_position", 0));
                    // For example, position 2 sets status 1 on mSensorList.get(2).
                    sensor.sensorInstallationStatus = SENSOR_STATUS_INSTALLED;
                }
                notifyList();
            }
        }
    }

    /**
     * Back press runs the finish set-up flow instead of leaving the screen.
     */
    @Override
    public boolean onBackKeyPress() {
        // Returning true tells the activity the key is handled, so the screen stays open until the
        // flow finishes it.
        onFinishSetUpClick(null);
        // already handled, do not call super function.
        return true;
    }

    private void notifyList() {
        if (mFc3560VerifyInstallationSensorListAdapter != null) {
            mFc3560VerifyInstallationSensorListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Function invoked when Finish set up button clicked.
     * Checks the latest sensor firmware when firmware updates are enabled,
     * otherwise shows the installation complete popup.
     * @param view
     */
    public void onFinishSetUpClick(View view) {
        // The firmware check is asynchronous: the wait dialog stays up until
        // onLatestFirmwareResponse or onError dismisses it.
        if (FeatureToggleManager.getInstance(getActivity()).isNocturneFirmwareUpdateEnabled()) {
            getActivity().startWaitDialog(R.string.loading);
            getLatestFirmwareVersion();
        } else {
            showCompleteInstallationPopup();
        }
    }

    /**
     * Navigate to Session Live Reading
     */
    private void startLiveReadingScreen() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SessionLiveMeasurementsActivity.class);
        intent.putExtra("extra_session", mSession);
        intent.putExtra("extra_is_vibration_sensor", true);
        getActivity().startActivity(intent);
    }

    /**
     * Launch for a new session, whose sensors are used on this screen.
     */
    public static void launchActivity(Activity activity, Session session, List<Beacon> beaconList) {
        Intent intent = new Intent(activity, FC3560VerifyInstallationActivity.class);
        intent.putExtra("extra_session", session);
        intent.putParcelableArrayListExtra("extra_beacon_list", (ArrayList<? extends Parcelable>) beaconList);
        intent.putExtra("extra_is_vibration_sensor", true);
        activity.startActivity(intent);
    }
    /**
     * Launch for sensors added to an existing session; the alarm list is only passed through to
     * the session set-up screen.
     */
    public static void launchActivity(Activity activity, ArrayList<Sensor> sensorList, ArrayList<Alarm> alarmList,
                                      List<Beacon> beaconList) {

        Intent intent = new Intent(activity, FC3560VerifyInstallationActivity.class);
        intent.putParcelableArrayListExtra("extra_alarm_list", alarmList);
        intent.putParcelableArrayListExtra("extra_sensor_list", sensorList);
        intent.putParcelableArrayListExtra("extra_beacon_list", (ArrayList<? extends Parcelable>) beaconList);
        intent.putExtra("extra_is_vibration_sensor", true);
        activity.startActivity(intent);
    }

    private void sortSensorAndBeaconList() {
        if (mSensorList != null) {
            Collections.sort(mSensorList, (sensor1,sensor2) -> sensor1.instrumentId.compareTo(sensor2.instrumentId));
        }

        if (mBeaconList != null) {
            Collections.sort(mBeaconList, (beacon1,beacon2) -> beacon1.getDeviceId().compareTo(beacon2.getDeviceId()));
        }
    }

    @Override
    public void onUpdateSensorFirmware(APIResponse response, String tag) {
    }

    @Override
    public void onError(Response response, String tag) {
        getActivity().dismissWaitDialog();
        // Only a failed latest-firmware request falls back to the completion popup, so the set-up
        // can still finish without the firmware check.
        if ("latest_firmware_version".equals(tag)) {
            showCompleteInstallationPopup();
        }
    }

    @Override
    public void onLatestFirmwareResponse(FC3560LatestFirmwareResponse response, String tag) {

        // Reset for each response, since each finish click starts a fresh round of refreshes.
        mSensorCount = 0;
        // A FORCE_UPGRADE response, or no signed-in user, skips the per-beacon check and completes
        // at once.
        if (!"FORCE_UPGRADE".equals(response.firmwareDetails.firmwareUpdateType)
                && User.getCurrentUser() != null) {
            for (int i = 0; i < mBeaconList.size(); i++) {
                Beacon beacon = mBeaconList.get(i);
                Sensor sensor = mSensorList.get(i);
                // Each beacon is refreshed so its BLE firmware version is current; the callbacks
                // can arrive in any order.
                beacon.refresh((device, e) -> {
                    mSensorCount++;
                    // The version text is parsed as a decimal integer, such as "12".
                    int latestVersion = Integer.parseInt(response.firmwareDetails.version);

                    // Only sensors whose job has completed count; with latest version 12, a
                    // COMPLETED sensor on version 10 requires an update, while one whose job is
                    // still running does not.
                    if ((beacon.getBleFirmware().getVersion() < latestVersion) &&
                            FC3560Util.DeviceJobStatus.COMPLETED.name().equalsIgnoreCase(sensor.sensorMetaData.deviceJobStatus)) {
                        mIsFirmwareUpdateRequire = true;
                    }
                    // The callback that brings the count to the list size, such as the third of
                    // three, closes the wait dialog and picks the popup.
                    if (mSensorCount == mSensorList.size()) {
                        getActivity().dismissWaitDialog();
                        if (mIsFirmwareUpdateRequire)   {
                            showUpdateSensorPopup();
                        } else {
                            showCompleteInstallationPopup();
                        }
                    }
                });
            }
        } else {
            getActivity().dismissWaitDialog();
            showCompleteInstallationPopup();
        }
    }

    /**
     * Offers the firmware update, which the session set-up schedules; not now completes the set-up.
     */
    private void showUpdateSensorPopup(){
        // Update returns to the session set-up; not now goes on to the completion popup.
        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.new_updates_available),
                getString(R.string.sensor_firmware_update_msg), getString(R.string.update), getString(R.string.not_now),
                CustomDialogFragment.DialogType.TWO_BUTTONS, v -> {
                    mCustomDialogFragment.dismiss();
                    goBackToViewSessionSetup();
                }, v -> {
                    mCustomDialogFragment.dismiss();
                    showCompleteInstallationPopup();
                }, false);
        mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "update_sensor_firmware");
    }

    /**
     * The installation is complete: a new session goes on to its live readings, added sensors back
     * to their session's set-up.
     */
    private void showCompleteInstallationPopup() {
        mCustomDialogFragment = new CustomDialogFragment(getString(R.string.verify_setup),
                getString(R.string.sensor_installation_complete_msg), getString(R.string.ok),
                CustomDialogFragment.DialogType.ERROR_INFO, v -> {
                    mCustomDialogFragment.dismiss();
                    // A new session goes on to live readings and this screen closes; added sensors
                    // return to their session's set-up.
                    if (mSession != null) {
                        startLiveReadingScreen();
                        finish();
                    } else {
                        goBackToViewSessionSetup();
                    }
                }, null, false);
        mCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "complete_installation");
    }

    /**
     * Back to the session's set-up screen, closing the screens above it.
     */
    private void goBackToViewSessionSetup() {
        Intent intent = new Intent(getActivity(), FC3560ViewSessionSetupActivity.class);
        // With SINGLE_TOP, a set-up screen already on top receives this intent instead of being
        // created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (mSession != null) {
            // A new session's set-up is not open yet: it opens with the session, as the graph opens it.
            Bundle bundle = new Bundle();
            try {
                mSession.writeToBundle(bundle);
            } catch (IllegalAccessException e) {
                // A failed write is only recorded, and the intent is still sent with whatever the
                // bundle holds.
                FirebaseCrashlyticsUtil.recordException(e);
            }
            intent.putExtra("session", bundle);
        } else {
            // The sensors verified here, with their alarms, join the session there.
            intent.putParcelableArrayListExtra("extra_sensor_list", new ArrayList<>(mSensorList));
            intent.putExtra("extra_alarm_list", getActivity().getIntent().getParcelableArrayListExtra("extra_alarm_list"));
        }
        if (mExtraGateway != null) {
            intent.putExtra("EXTRA_FC3560_GATEWAY", mExtraGateway);
        }
        getActivity().startActivity(intent);
        finish();
    }
}
