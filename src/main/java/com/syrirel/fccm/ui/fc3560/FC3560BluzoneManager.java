/*
 * Static helpers that connect the 3560 screens to the Bluzone cloud SDK. They pick the environment
 * base URL from a pre-prod feature toggle and a "China Build" preference. They sign in with a
 * saved API token before listing project beacons, request an account token from the IoT service,
 * and read the API key back from the response. The main piece is a polling loop on the static
 * mSensorStatusHandler: every 10 seconds it looks up each sensor's beacon and refreshes that list
 * item's firmware, signal, battery and job state, then notifies the adapter. Starting a new poll
 * cancels the previous one, and stopSensorStatusPolling ends it.
 */
package com.syrirel.fccm.ui.fc3560;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bratavio.sdk.cloud.BluzoneClient;
import com.bratavio.sdk.cloud.DeviceJob;
import com.bratavio.sdk.cloud.Project;
import com.bratavio.sdk.cloud.ScanData;
import com.bratavio.sdk.cloud.Template;
import com.bratavio.sdk.cloud.User;
import com.bratavio.sdk.cloud.callbacks.UserCallback;
import com.bratavio.sdk.cloud.domain.Beacon;
import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.fccm.SensorAlarmDetailAdapter;
import com.syrirel.fccm.UpdateData;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;

import java.util.List;
import java.util.Map;

public class FC3560BluzoneManager {
    private static final String BV_PROD_BASE_URL = "https://bluzone.io";
    private static final String BV_PROD_CHINA_BASE_URL = "https://bluzone.accelix.cn";

    private static final String BV_PRE_PROD_BASE_URL = "https://bztest.bluzone.io";
    private static final String BV_SENSOR_DATA_URL = "/portal/papis/v1";
    /**
     * Milliseconds, as passed to postDelayed: 10000 ms is a 10 second gap between polling rounds.
     */
    private static final int SENSOR_STATUS_POLLING_INTERVAL = 10000;

    public static final int PROVISIONING_ERROR_BLUFI_COULD_NOT_CONNECT_TO_CLOUD = -102;
    public static final int PROVISIONING_ERROR_BLE_CONNECTION_FAILED = -103;
    public static final int CONTACT_BLUZONE_SUPPORT_ERROR = -500;

    public static final String BLUZONE_AUTHTOKEN = "bluzone_auth_token";
    private static final String TAG = FC3560BluzoneManager.class.getSimpleName();
    private static CustomDialogFragment mCustomDialogFragment;
    public static final String BEACON_DEFAULT_TEMPLATE = "Default iBeek V2 Template - Condition Monitoring AI";
    public static final String BEACON_DEFAULT_VELOCITY_TEMPLATE = "Condition Monitoring - Acceleration and Velocity (no low speed)";
    public static final String BEACON_CONDITION_MONITORING_AI = "Condition Monitoring AI";
    public static final String BEACON_DEFAULT_NEW_TEMPLATE = "Default Beacon Template - Condition Monitoring AI";
    public static final int BLUFI_NOT_FOUND = 50404;

    public static final double DEFAULT_LATTITUDE = 47.979;
    public static final double DEFAULT_LONGITUDE = 122.2;

    /**
     * Public so other code can post to it; stopSensorStatusPolling also drops its pending
     * callbacks and messages.
     */
    public static Handler mHandler;
    /**
     * Drives the polling loop. Each call to pollDeviceJobAndSensorStatusForAll empties the old
     * handler's queue and then replaces it.
     */
    public static Handler mSensorStatusHandler;

    private static final int MAX_BATTERY_VALUE = 1000;

    /**
     * Updates the UpdateData item at position in place, so list elements must implement
     * UpdateData. A position past the end of the list is ignored. Scan data and device jobs are
     * fetched by two independent async requests; either may finish first, and each notifies the
     * adapter on its own.
     */
    public static <T> void refreshBeaconStatusForSensorItem(Beacon beacon, int position, final List<T> sensorDataList, final BaseAdapter adapter) {
        if (position < sensorDataList.size()) {
            UpdateData data = (UpdateData) sensorDataList.get(position);
            // Set synchronously, before either async request returns.
            data.updateFirmwareVersion( String.valueOf( beacon.getBleFirmware().getVersion() ) );

            beacon.getScanData((scanData, error) -> {
                if (scanData != null) {
                    // -100 acts as a floor, so readings at or below it leave it unchanged. With
                    // scans of -70 and -85 the result is -70; with no scan entries, -100 is
                    // reported.
                    int maxSignalStrengh = -100;
                    for (Map.Entry<String, ScanData> entrySet : scanData.entrySet()) {
                        int rssi = entrySet.getValue().getRssi();
                        if (rssi > maxSignalStrengh) {
                            maxSignalStrengh = rssi;
                        }
                        // Each non-null battery value overwrites the previous one, so the last one
                        // in map iteration order wins.
                        if (entrySet.getValue().getBattery() != null) {
                            data.updateBatteryLevel(entrySet.getValue().getBattery());
                        }
                    }
                    data.updateSignalStrength(maxSignalStrengh);
                    // Writes the same object back into its slot before the adapter re-reads the
                    // list.
                    sensorDataList.set(position, (T) data);
                    if (adapter != null) {
                        // This adapter type is handed the updated list before being notified;
                        // other adapters are only notified.
                        if (adapter instanceof SensorAlarmDetailAdapter) {
                            ((SensorAlarmDetailAdapter) adapter).updateSensorData(sensorDataList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // Only the first job returned supplies status and config type. A null or empty job
            // list leaves both unchanged.
            DeviceJob.jobsForBeacon(beacon.getDeviceId(), (jobs, error) -> {
                if (jobs != null && !jobs.isEmpty()) {
                    DeviceJob deviceJob = jobs.get(0);
                    data.updateSensorStatus(deviceJob.getState());
                    data.updateDeviceJobConfigType(deviceJob.getConfigType());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The token comes from the "FlukePrefs" preferences and defaults to an empty string. On an
     * auth error the caller's callback gets a null list plus the error. On success the callback is
     * passed straight to the current project's getBeacons.
     */
    public static void getBeaconList(FlukeApplication application,final Project.BeaconListCallback callback) {
        SharedPreferences sp = application.getSharedPreferences("FlukePrefs", Context.MODE_PRIVATE);
        String savedAccessToken = sp.getString(BLUZONE_AUTHTOKEN, "");
        User.AuthenticateWithAPIToken(savedAccessToken, application, new UserCallback() {
            @Override
            public void onComplete(User user, com.bratavio.sdk.cloud.Error error) {
                if (error != null) {
                    callback.onComplete(null, error);
                    Log.v("Error", error.getMessage());

                } else {
                    User.getCurrentUser().getCurrentProject().getBeacons(callback);
                }
            }
        });
    }

    /**
     * Builds the tenant path "org/<org id>/bluvisionaccount/<user email>" on top of the IoT
     * service URI. It then posts it with a fresh BluzoneCreateAccountAPIResponse as the response
     * object; the result reaches the caller through the activity.
     */
    public static void fetchBluzoneAuthToken(FlukeApplication application, BroadcastReceiverActivity activity) {
        String org = application.getFirstOrganizationId();
        String user = application.getFirstUserEmailAddress();
        String tenantId = String.format("org/%s/bluvisionaccount/%s", org, user);
        String URL = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), tenantId);

        APIResponse apiResponse = null;

        try {
            // A reflection failure is printed and recorded to Crashlytics, and the request is
            // still sent.
            apiResponse = BluzoneCreateAccountAPIResponse.class.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        NetworkDownloader.postRequest(URL, apiResponse, activity);
    }

    /**
     * Same request as the activity overload, but the result is delivered through the view model.
     */
    public static void fetchBluzoneAuthToken(FlukeApplication application, ActivityViewModel activityViewModel) {
        String org = application.getFirstOrganizationId();
        String user = application.getFirstUserEmailAddress();
        String tenantId = String.format("org/%s/bluvisionaccount/%s", org, user);
        String URL = NetworkUtil.getFullUrl(Constants.Environment.getFlukeIOTServiceUri(), tenantId);

        APIResponse apiResponse = null;

        try {
            apiResponse = BluzoneCreateAccountAPIResponse.class.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        }
        NetworkDownloader.postRequest(URL, apiResponse, activityViewModel);
    }

    /**
     * The response's concrete type must match the toggle. With Nocturne Release 3 enabled, the key
     * is read from the single integration point of a BluzoneCreateAccountAPIResponse. Otherwise it
     * comes from the first integration point of a BluzoneAuthTokenAPIResponse.
     */
    public static String getBluzoneAPIKey(APIResponse apiResponse, Activity activity){
        if (FeatureToggleManager.getInstance(activity).isNocturneRelease3Enabled()){
            return ((BluzoneCreateAccountAPIResponse) apiResponse).integrationPoint.apiKey;
        } else {
            return ((BluzoneAuthTokenAPIResponse) apiResponse).integrationPointsList.get(0).apiKey;
        }
    }

    /**
     * Logs under the "FLUKE 3560" analytics group: it increments one counter and appends the error
     * name to the matching list. The flag chooses the WiFi-reconfiguration buckets or the gateway
     * buckets.
     */
    private static void trackGatewayError(boolean isErrorFromReConfiguringWiFi, String errorName){
        AnalyticsManager analyticsManager = FlukeApplication.getAnalyticsManager();

        analyticsManager.incrementFCCMPropCount("FLUKE 3560", isErrorFromReConfiguringWiFi ? "Reconfiguring WiFi Error Count" : "Gateway Errors");
        analyticsManager.addFCCMProps("FLUKE 3560", isErrorFromReConfiguringWiFi ? "Reconfiguring WiFi Error Names" : "Gateway Error Names", errorName);
    }

    /**
     * Deletes asynchronously; the outcome is only logged.
     */
    public static void deleteTemplate(Template template){
        template.delete(new com.bratavio.sdk.cloud.callbacks.Callback() {
            @Override
            public void onComplete(boolean success, com.bratavio.sdk.cloud.Error error) {
                if (success) {
                    Log.v(TAG, "Template deleted");
                } else {
                    Log.v(TAG, error.getMessage());
                }
            }
        });
    }

    /**
     * Clearing the old handler first keeps a single loop running. new Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one. Items are cast to
     * Sensor here and to UpdateData in refreshBeaconStatusForSensorItem, so each must be both.
     */
    public static <T> void pollDeviceJobAndSensorStatusForAll(ListView listView, final List<T> sensorList, FC3560ViewSessionSetupActivity.IGetLatestFirmwareVersion getLatestFirmwareVersionCallback) {
        if (mSensorStatusHandler != null) {
            mSensorStatusHandler.removeCallbacksAndMessages(null);
        }

        mSensorStatusHandler = new Handler();
        Runnable getSensorDeviceJobAndScanDataRunnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sensorList.size(); i++) {
                    Object sensorItem = sensorList.get(i);
                    // With no signed-in user the lookups are skipped, but the loop still
                    // reschedules itself below.
                    if (User.getCurrentUser() != null) {
                        // Copied into a local so the lambda can capture this iteration's index.
                        int position = i;
                        Beacon.getBeacon(((Sensor) sensorItem).instrumentId, (beacon, error) -> {
                            if (beacon != null) {
                                refreshBeaconStatusForSensorItem(beacon, position, sensorList, (BaseAdapter) listView.getAdapter());
                            }
                            // Fires when the lookup for the last index returns, whether or not a
                            // beacon was found. Earlier lookups are async and may still be
                            // pending.
                            if (position == sensorList.size() - 1 && getLatestFirmwareVersionCallback != null) {
                                getLatestFirmwareVersionCallback.onComplete();
                            }
                        });
                    }
                }

                // Reschedules itself every 10 s until its callbacks are removed. A new round
                // starts even if the previous round's lookups have not returned.
                mSensorStatusHandler.postDelayed(this, SENSOR_STATUS_POLLING_INTERVAL);
            }
        };
        // The first round runs as soon as the looper reaches it, with no initial delay.
        mSensorStatusHandler.post(getSensorDeviceJobAndScanDataRunnable);
    }

    /**
     * The pre-prod toggle takes precedence over the China preference, with production as the
     * fallback; the same API path is appended in all three cases.
     */
    public static String getSensorDataUrl(Context context) {
        boolean isChinaBuild = PrefsManager.getInstance(context).getBoolean("China Build", false);
        if (FeatureToggleManager.getInstance(context).isbvPreProdEnabled()) {
            return BV_PRE_PROD_BASE_URL + BV_SENSOR_DATA_URL;
        } else if (isChinaBuild) {
            return BV_PROD_CHINA_BASE_URL + BV_SENSOR_DATA_URL;
        } else {
            return BV_PROD_BASE_URL + BV_SENSOR_DATA_URL;
        }
    }

    /**
     * Applies the same precedence as getSensorDataUrl to the SDK client, so both point at the same
     * environment when the settings are unchanged.
     */
    public static void setBvEnvironmentUrl(Context context) {
        boolean isChinaBuild = PrefsManager.getInstance(context).getBoolean("China Build", false);
        if (FeatureToggleManager.getInstance(context).isbvPreProdEnabled()) {
            BluzoneClient.getInstance().overrideBaseUrl(BV_PRE_PROD_BASE_URL);
        } else if (isChinaBuild) {
            BluzoneClient.getInstance().overrideBaseUrl(BV_PROD_CHINA_BASE_URL);
        } else {
            BluzoneClient.getInstance().overrideBaseUrl(BV_PROD_BASE_URL);
        }
    }

    /**
     * The handlers are cancelled but kept, so a later call to pollDeviceJobAndSensorStatusForAll
     * clears and replaces mSensorStatusHandler as usual.
     */
    public static void stopSensorStatusPolling() {
        if (mSensorStatusHandler != null) {
            mSensorStatusHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


}
