/*
 * Turns the chosen sort and filter options into notification queries, and turns their results into
 * sorted lists. A sort other than ALL becomes a modified-since time window, and a filter other
 * than ALL becomes a filter key. The request goes to NetworkServiceHelper for the user, session or
 * sensor scope given at construction. Results come back as broadcasts named by the success and
 * failure actions. readListFromBundle then parses a result bundle, adds asset, component and
 * category names from the local database, and orders the list newest first.
 */
package com.syrirel.fccm.ui;

import android.app.Activity;
import android.os.Bundle;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.database.Notification;
import com.syrirel.networkService.NetworkService;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class NotificationSortFilterHelper {

    /**
     * Selected time window; ALL means no window. It must be set before getNotifications runs,
     * because it is read to build every request.
     */
    private NotificationSortFilterOptionsView.NotificationSortOptions mNotificationSortOption;
    private NotificationSortFilterOptionsView.NotificationFilterOptions mNotificationFilterOption;
    /**
     * Used both to show the wait dialog and as the activity passed to the network helper.
     */
    private BroadcastReceiverActivity mActivity;
    private NotificationType mNotificationType;
    /**
     * Used only by the session and sensor scopes; it stays null with the shortest constructor.
     */
    private String mSessionId;
    private String mSensorId;
    private NotificationSortFilterListener mNotificationSortFilterListener;

    public enum NotificationType {
        USER_NOTIFICATION,
        SESSION_NOTIFICATION,
        SENSOR_NOTIFICATION
    }

    /**
     * @param activity of type {@link BroadcastReceiverActivity}
     * @param notificationType type of {@link NotificationType}
     * @param notificationSortFilterListener listener for {@link NotificationSortFilterListener}
     */
    public NotificationSortFilterHelper(BroadcastReceiverActivity activity, NotificationType notificationType, NotificationSortFilterListener notificationSortFilterListener) {
        mActivity = activity;
        mNotificationType = notificationType;
        mNotificationSortFilterListener = notificationSortFilterListener;
    }

    /**
     * @param activity               of type {@link BroadcastReceiverActivity}
     * @param notificationType       type of {@link NotificationType}
     * @param notificationSortFilterListener listener for {@link NotificationSortFilterListener}
     * @param sessionId              used to get {@link NotificationType#SESSION_NOTIFICATION}
     */
    public NotificationSortFilterHelper(BroadcastReceiverActivity activity, NotificationType notificationType, NotificationSortFilterListener notificationSortFilterListener, String sessionId) {
        mActivity = activity;
        mNotificationType = notificationType;
        mNotificationSortFilterListener = notificationSortFilterListener;
        mSessionId = sessionId;
    }

    /**
     * @param activity               of type {@link BroadcastReceiverActivity}
     * @param notificationType       type of {@link NotificationType}
     * @param notificationSortFilterListener listener for {@link NotificationSortFilterListener}
     * @param sessionId              used to get {@link NotificationType#SESSION_NOTIFICATION}
     * @param sensorId               used to get {@link NotificationType#SENSOR_NOTIFICATION}
     */
    public NotificationSortFilterHelper(BroadcastReceiverActivity activity, NotificationType notificationType, NotificationSortFilterListener notificationSortFilterListener, String sessionId, String sensorId) {
        mActivity = activity;
        mNotificationType = notificationType;
        mNotificationSortFilterListener = notificationSortFilterListener;
        mSessionId = sessionId;
        mSensorId = sensorId;
    }

    public NotificationSortFilterOptionsView.NotificationSortOptions getNotificationSortOption() {
        return mNotificationSortOption;
    }

    public void setNotificationSortOption(NotificationSortFilterOptionsView.NotificationSortOptions notificationSortOption) {
        mNotificationSortOption = notificationSortOption;
    }

    public NotificationSortFilterOptionsView.NotificationFilterOptions getNotificationFilterOption() {
        return mNotificationFilterOption;
    }

    public void setNotificationFilterOption(int filterPosition) {
        // The position indexes the enum order ALL, ALARMS_ONLY, ALERTS_ONLY, OTHERS_ONLY,
        // NOTES_ONLY; a value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        mNotificationFilterOption = NotificationSortFilterOptionsView.NotificationFilterOptions.values()[filterPosition];
    }

    public boolean isSortOrFilterApplied() {
        // True when either option differs from ALL; the non-short-circuit | evaluates both
        // comparisons, which have no side effects here.
        return ((mNotificationSortOption != NotificationSortFilterOptionsView.NotificationSortOptions.ALL) | (mNotificationFilterOption != NotificationSortFilterOptionsView.NotificationFilterOptions.ALL));
    }

    public void getNotifications() {
        // The network check result is delivered on the schedulers set by standardSchedulers, and
        // an error in the check is only recorded.
        FlukeApplication.isNetworkAvailable().compose(FlukeApplication.standardSchedulers()).subscribe(isNetworkConnected -> {
            if (isNetworkConnected) {
                mActivity.startWaitDialog(R.string.loading);
                // The wait dialog cannot be dismissed by the user while the first page loads.
                mActivity.setCancelable(false);
                // First page: nothing is skipped, and the regular downloaded and error actions are
                // used.
                getNotifications(0, false);
            } else {
                mNotificationSortFilterListener.onNoNetworkAvailable();
            }
        }, FirebaseCrashlyticsUtil::recordException);
    }

    /**
     *
     * @param numToSkip skips the number of notifications
     * @param isLatest return the latest added notification
     */
    public void getNotifications(int numToSkip, boolean isLatest) {
        String notificationSuccessAction = NetworkService.ACTION_NOTIFICATION_DOWNLOADED;
        String notificationFailureAction = NetworkService.ACTION_NOTIFICATION_DOWNLOAD_ERROR;
        // With sort ALL the order is ASC, and a time window sends an empty order. Example: ONE_DAY
        // with ALARMS_ONLY gives sort "", filter "alarms", modifiedSince one day ago and
        // includeSubEntity false. ALL with ALL gives "ASC", "", 0 and true.
        String sortOrder = mNotificationSortOption == NotificationSortFilterOptionsView.NotificationSortOptions.ALL ? "ASC" : "";
        String filterOption = mNotificationFilterOption == NotificationSortFilterOptionsView.NotificationFilterOptions.ALL ? "" : mNotificationFilterOption.getFilterOption();
        // A latest fetch always asks for DESC and reports through separate actions, so its result
        // can be told apart from a page load.
        if (isLatest) {
            notificationSuccessAction = NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOADED;
            notificationFailureAction = NetworkService.ACTION_LATEST_NOTIFICATION_DOWNLOAD_ERROR;
            sortOrder = "DESC";
        }

        // Sub-entities are requested only when neither sort nor filter is applied.
        getNotificationsFromAPI(mActivity, notificationSuccessAction, notificationFailureAction, getSortModifiedSince(), sortOrder, numToSkip, filterOption, !isSortOrFilterApplied());
    }

    public void getNotificationsFromAPI(BroadcastReceiverActivity broadcastReceiverActivity, String success, String failure, long modifiedSince, String sort, int toSkip, String filterBy, boolean includeSubEntity) {
        NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(broadcastReceiverActivity.getFlukeApplication());

        // Only the user scope passes includeSubEntity, and the sensor scope needs both the sensor
        // id and the session id.
        switch (mNotificationType) {
            case USER_NOTIFICATION:
                // Fetches the notifications of the application's first user id.
                networkServiceHelper.getNotifications(broadcastReceiverActivity, success, failure, broadcastReceiverActivity.getFlukeApplication().getFirstUserId(), modifiedSince, sort, toSkip, filterBy, includeSubEntity);
                break;
            case SESSION_NOTIFICATION:
                networkServiceHelper.getNotificationsBySession(broadcastReceiverActivity, success, failure,  mSessionId, modifiedSince, sort, toSkip, filterBy);
                break;
            case SENSOR_NOTIFICATION:
                networkServiceHelper.getNotificationBySensor(broadcastReceiverActivity, success, failure,  mSensorId, mSessionId, modifiedSince, sort, toSkip, filterBy);
                break;
        }
    }

    public List<Notification> readListFromBundle(Activity activity, Bundle bundle) {
        try {
            List<Notification> notifications = Notification.readListFromBundle(bundle);

            // The database lookups are skipped for an empty list, and each enrichment opens the
            // database through the shared helper.
            if (!notifications.isEmpty()) {
                Notification.getAssetPathList(FlukeDatabaseHelper.getInstance(activity).openDatabase(), notifications);
                Notification.getComponentPathList(FlukeDatabaseHelper.getInstance(activity).openDatabase(), notifications);
                Notification.getMachineCategoryName(FlukeDatabaseHelper.getInstance(activity).openDatabase(), notifications);
            }

            // newest triggered notifications first
            Collections.sort(notifications, (lhs, rhs) -> Long.valueOf(rhs.triggeredDate).compareTo(Long.valueOf(lhs.triggeredDate)));
            return notifications;
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }

        // Reached only after an IllegalAccessException has been recorded, so callers get null
        // rather than an empty list.
        return null;
    }

    public long getSortModifiedSince() {
        // ALL leaves the value at 0.
        long modifiedSince = 0;
        if (getNotificationSortOption() != NotificationSortFilterOptionsView.NotificationSortOptions.ALL) {
            Calendar calendar = Calendar.getInstance();
            // Adds the negative amount to the current time. Example: THREE_HOURS adds -3 to
            // Calendar.HOUR, giving the epoch millis of three hours ago, and ONE_MONTH steps back
            // one calendar month.
            calendar.add(getNotificationSortOption().getCalendarKey(), getNotificationSortOption().getCalendarValue());
            modifiedSince = calendar.getTimeInMillis();
        }
        return modifiedSince;
    }

    /**
     * Callback for when the network check reports no connection.
     */
    public interface NotificationSortFilterListener {
        void onNoNetworkAvailable();
    }
}
