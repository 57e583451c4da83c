/*
 * Starts and ends measurement sessions on a gateway through FlukeGWSensorsDevice, and records each
 * started session locally. A start request first calls the organization-scoped startSession, and
 * an HTTP 404 there falls back to the V3 call without an organization id. Once the gateway returns
 * a session id, its configuration is read for the start time. The Session object is then filled in
 * and a ManagedObjectAsyncTask saves it. Ending a session is done per instance: endSession tries
 * the current endpoint, falls back to endSessionV3 on a 404, and reports the outcome to a weakly
 * held EndSessionObserver. All results are delivered on the Android main thread because the
 * callbacks touch dialogs, toasts and the observer.
 */
package com.syrirel.fccm.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.AssetSensorValuePair;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.AssetSensors;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionConfig;
import com.syrirel.fccm.FlukeSensorItem;
import com.syrirel.fccm.database.Session;
import com.google.common.base.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

/**
 * For starting and ending the sessions on the gateway.
 */
public class GatewaySessionUtil {
    private static final String TAG = GatewaySessionUtil.class.getSimpleName();
    /**
     * Held weakly so this helper does not keep the observer alive; if the observer has been
     * collected, end results are dropped without a callback.
     */
    private final WeakReference<EndSessionObserver> mObserver;
    private final FlukeGWSensorsDevice mGatewayDevice;

    public GatewaySessionUtil(Context context, EndSessionObserver observer) {
        Preconditions.checkNotNull(context, "The context must not be null");
        Preconditions.checkNotNull(observer, "The observer must not be null");

        mObserver = new WeakReference<>(observer);
        // Uses the application context rather than the caller's context, so this instance does not
        // hold on to an activity.
        mGatewayDevice = new FlukeGWSensorsDevice(context.getApplicationContext());
    }

    /**
     * For stopping session on the gateway.
     * @param sessionId the id of the current session.
     */
    public void endSession(UUID sessionId) {
        endGatewaySession(sessionId);
    }

    /**
     * For calling {@link #startGatewaySession} with session type
     * Remote Monitoring
     * @param context the context of the activity.
     * @param assetSensorDataList the list of Asset Sensors list
     * @param sessionStartTime the handler passed to the task that saves the session.
     * @param session the Session object
     */
    public static void startRemoteMonitoringGatewaySession(Context context,
                                                           ArrayList<FlukeSensorItem> assetSensorDataList,
                                                           Handler sessionStartTime, Session session) {
        // Remote monitoring passes false and a null duration; syncSessionData reads the duration
        // only on the event-logging path.
        startGatewaySession(context, false, assetSensorDataList, null,
                sessionStartTime, session, FlukeGWSession.SessionType.REMOTE_MONITORING);
    }

    /**
     * For calling {@link #startGatewaySession} with Session type
     * Event Logging
     * @param context the context of the activity.
     * @param assetSensorDataList the list of Asset Sensors list
     * @param logDuration the duration of the event logging session.
     * @param sessionStartTime the handler passed to the task that saves the session.
     * @param session the Session object
     */
    public static void startEventLoggingGatewaySession(Context context,
                                                       ArrayList<FlukeSensorItem> assetSensorDataList,
                                                       long logDuration, Handler sessionStartTime, Session session) {
        // logDuration is boxed to Long here, and syncSessionData treats it as seconds when it
        // computes the end time.
        startGatewaySession(context, true, assetSensorDataList, logDuration,
                sessionStartTime, session, FlukeGWSession.SessionType.EVENT_LOGGING);
    }

    /**
     * Fallback start that omits the organization id, reached only from startGatewaySession after a
     * 404. Unlike that path, retry(3) resubscribes up to three times on any error, 404 included. A
     * final failure goes straight to the error toast with no further fallback.
     */
    private static void startGatewaySessionV3(Context context, boolean isEventLogging,
                                              ArrayList<FlukeSensorItem> assetSensorList,
                                              Long sessionDuration, final Handler sessionStartTime,
                                              Session session, FlukeGWSession.SessionType sessionType) {

        AssetSensors assetSensors = buildAssetSensors(assetSensorList);
        final FlukeGWSensorsDevice gatewayDevice = new FlukeGWSensorsDevice(context);
        gatewayDevice
                .startSession(sessionType, sessionDuration, assetSensors)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<UUID>() {
                    @Override
                    public void onSuccess(UUID sessionId) {
                        getSessionConfiguration(sessionId, gatewayDevice, isEventLogging, context, sessionDuration, sessionStartTime, session);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The context must be a BroadcastReceiverActivity or the cast throws; the
                        // wait dialog is dismissed before the failure toast is shown.
                        BroadcastReceiverActivity activity = (BroadcastReceiverActivity) context;
                        activity.dismissWaitDialog();
                        Log.e(TAG, "Error while starting Event Logging session", e);
                        Toast.makeText(context, R.string.event_logging_session_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * For starting session on the gateway.
     * @param context the context of the activity.
     * @param isEventLogging if it isEventLogging then true or false.
     * @param sessionDuration the duration of the session.
     * @param sessionStartTime the handler passed to the task that saves the session.
     * @param sessionType the type of the session.
     */
    private static void startGatewaySession(final Context context, final boolean isEventLogging,
                                            final ArrayList<FlukeSensorItem>assetSensorData,
                                            final Long sessionDuration, final Handler sessionStartTime,
                                            final Session session, final FlukeGWSession.SessionType sessionType) {

        // The asset/sensor pairs are built here, but the raw list is still passed on so the V3
        // fallback can build them again.
        AssetSensors assetSensorList = buildAssetSensors(assetSensorData);
        // A one-element array lets the anonymous predicate decrement a counter that is shared
        // across resubscriptions, which a captured local variable could not do.
        final int[] retryCount = { 3 };
        final FlukeGWSensorsDevice gatewayDevice = new FlukeGWSensorsDevice(context);

        // The application context must be a FlukeApplication, and its first organization id must
        // parse as a UUID; otherwise UUID.fromString throws before any request is made.
        FlukeApplication application = (FlukeApplication) context.getApplicationContext();
        String organizationId = application.getFirstOrganizationId();
                gatewayDevice
                .startSession(UUID.fromString(organizationId), sessionType, sessionDuration, assetSensorList)
                .retry(new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        // Post-decrement passes 3, 2, 1 and then 0 on successive failures, so at
                        // most three retries happen. A 404 stops retrying at once so that onError
                        // can fall back.
                        return shouldRetry(throwable, retryCount[0]--);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<UUID>() {
                    @Override
                    public void onSuccess(UUID sessionId) {
                        getSessionConfiguration(sessionId, gatewayDevice, isEventLogging, context, sessionDuration, sessionStartTime, session);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 404 switches to the V3 start call with the same arguments. Any other
                        // error, once the retries are used up, dismisses the wait dialog and shows
                        // a toast.
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            startGatewaySessionV3(context, isEventLogging, assetSensorData, sessionDuration, sessionStartTime, session, sessionType);
                        } else {
                            BroadcastReceiverActivity activity = (BroadcastReceiverActivity) context;
                            activity.dismissWaitDialog();
                            Log.e(TAG, "Error while starting Event Logging session", e);
                            Toast.makeText(context, R.string.event_logging_session_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * For stopping the session on the gateway.
     */
    private void endGatewaySession(final UUID sessionId) {
        // Same shared countdown as in startGatewaySession, allowing up to three retries for
        // non-404 errors.
        final int[] retryCount = { 3 };
        mGatewayDevice
                .endSession(sessionId)
                .retry(new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        return shouldRetry(throwable, retryCount[0]--);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Long>() {
                    @Override
                    public void onSuccess(Long sessionEndTime) {
                        sessionEndSucceeded(sessionEndTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 404, which shouldRetry never retries, falls back to endSessionV3;
                        // other errors reach the observer as a failure.
                        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
                            endGatewaySessionV3(sessionId);
                        } else {
                            sessionEndFailed(e);
                        }
                    }
                });
    }

    /**
     * Fallback end call: retry(3) retries any error up to three times, and a failure after that is
     * final.
     */
    private void endGatewaySessionV3(UUID sessionId) {
        mGatewayDevice
                .endSessionV3(sessionId)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Long>() {
                    @Override
                    public void onSuccess(Long sessionEndTime) {
                        sessionEndSucceeded(sessionEndTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sessionEndFailed(e);
                    }
                });
    }

    private void sessionEndFailed(Throwable e) {
        Log.e(TAG, "Error while ending session", e);
        // The observer may already be gone, in which case the failure is only logged.
        EndSessionObserver observer = mObserver.get();
        if (observer != null) {
            observer.onFailure();
        }
    }

    private void sessionEndSucceeded(Long sessionEndTime) {
        EndSessionObserver observer = mObserver.get();
        if (observer != null) {
            observer.onSuccess(sessionEndTime);
        }
    }

    /**
     * Returns true only for a non-404 error while the remaining count is positive. Example: a
     * timeout with count 1 retries, the same timeout with count 0 does not, and a 404 with count 3
     * does not.
     */
    private static boolean shouldRetry(Throwable throwable, int retryCount) {
        return !(throwable instanceof HttpException && ((HttpException) throwable).code() == 404)
                && retryCount > 0;
    }

    private static AssetSensors buildAssetSensors(ArrayList<FlukeSensorItem> assetSensorDataList) {
        AssetSensors.Builder builder = new AssetSensors.Builder();
        // Adds one pair per item, in list order, taking the item's asset id and the sensor id of
        // its sensor data.
        for (FlukeSensorItem assetSensorData : assetSensorDataList) {
            builder.add(new AssetSensorValuePair(assetSensorData.getAssetId(),
                    assetSensorData.getSensorData().getSensorId()));
        }
        return builder.build();
    }

    private static void getSessionConfiguration(final UUID sessionId,
                                                FlukeGWSensorsDevice gatewayDevice, final boolean isEventLogging,
                                                final Context context, final Long sessionDuration,
                                                final Handler sessionStartTime, final Session session) {
        gatewayDevice
                .getSessionConfig(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<FlukeGWSessionConfig>() {
                    @Override
                    public void onSuccess(FlukeGWSessionConfig sessionConfig) {
                        // The gateway reports the start time in seconds, and it is converted to
                        // milliseconds for the Session. Example: 1,000 s becomes 1,000,000 ms.
                        long startTime = TimeUnit.SECONDS.toMillis(sessionConfig.getStartTime());
                        syncSessionData(isEventLogging, context, sessionId, startTime,
                                sessionDuration, sessionStartTime, session);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the configuration cannot be read, the session is still saved with the
                        // phone's current time as its start time. Within this method, the wait
                        // dialog is dismissed only on this path.
                        long startTime = System.currentTimeMillis();
                        syncSessionData(isEventLogging, context, sessionId, startTime,
                                sessionDuration, sessionStartTime, session);
                        BroadcastReceiverActivity activity = (BroadcastReceiverActivity) context;
                        activity.dismissWaitDialog();
                        Log.e(TAG, "Error while getting session configuration", e);
                    }
                });
    }

    private static void syncSessionData(boolean isEventLogging, Context context, UUID sessionId,
                                      long startTime, Long sessionDuration,
                                      Handler sessionStartTime, Session session) {
        String description;
        int type;

        // Session type codes are 1 for remote monitoring and 2 for event logging.
        if (!isEventLogging) {
            type = 1;
            description = context.getString(R.string.remote_monitoring_session_desc);
        } else {
            type = 2;
            description = context.getString(R.string.event_logging_session_desc);
            // The end time is set only for event logging, as the start time plus the duration in
            // seconds. Example: a start of 5,000 ms and a duration of 60 s give 5,000 + 60,000 =
            // 65,000 ms.
            long endTime = startTime + TimeUnit.SECONDS.toMillis(sessionDuration);
            session.sessionEndTime = endTime;
        }

        session.sessionId = String.valueOf(sessionId);
        session.sessionType = type;
        session.adminDesc = description;
        session.sessionStartTime = startTime;

        // Saves the filled Session through the task, handing it the caller's handler; the context
        // must be a BroadcastReceiverActivity.
        new ManagedObjectAsyncTask<>((BroadcastReceiverActivity) context, sessionStartTime,
                session, "dialog", R.string.please_wait, 0).execute();
    }

    /**
     * Compares each item's asset id with that of every earlier item, so the cost grows
     * quadratically with list size. Null asset ids never count as duplicates. Example: ids A,
     * null, A return true when i = 2 meets j = 0, while null, null returns false.
     */
    public static boolean isDuplicateAssets(List<FlukeSensorItem> assetSensorDataList) {
        for (int i = 0; i < assetSensorDataList.size(); i++) {
            FlukeSensorItem assetSensorItem = assetSensorDataList.get(i);
            for (int j = 0; j < i; j++) {
                if ((assetSensorItem.getAssetId() != null)
                        && assetSensorItem.getAssetId().equals(assetSensorDataList.get(j).getAssetId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives end-of-session results on the main thread: either the end time from the gateway, or
     * a failure with no details.
     */
    public interface EndSessionObserver {
        void onSuccess(Long sessionEndTime);
        void onFailure();
    }
}
