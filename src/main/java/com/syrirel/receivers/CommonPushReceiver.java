/*
 * Turns an incoming push, either an FCM RemoteMessage or a raw JSON string, into a system
 * notification. handlePushNotification extracts the message JSON, and parsePushMessage maps it
 * onto NotificationItem with Gson. The type in that data picks the activity a tap opens:
 * share-live, report, firmware update, or the notifications list. Report pushes first store the
 * report URL in the database on an IO thread and post the notification only once that completes.
 * Each notification is built and posted by sendNotification, and pushes other than share-live also
 * send a local PUSH_NOTIFICATION_RECIEVED broadcast.
 */
package com.syrirel.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fccm.ui.MyNotificationsActivity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.fluketools.ui.activity.ShareLiveCaptureDisplayActivity;
import com.syrirel.reports.database.Report;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonPushReceiver {

    private static final String TAG = CommonPushReceiver.class.getSimpleName();

    /**
     * Every notification is put in this group so the system can bundle them.
     */
    private static final String GROUP_ID = "fluke_notification";

    /**
     * Local broadcast sent after any push that is not share-live, before a report's notification
     * is posted.
     */
    public static final String PUSH_NOTIFICATION_RECIEVED = "pushNotificationRecieved";

    /**
     * Local broadcast sent on the main thread once a report's URL has been written to the
     * database.
     */
    public static final String ACTION_REPORT_URL_UPDATED = CommonPushReceiver.class.getSimpleName() + ".ACTION_REPORT_URL_UPDATED";

    /**
     * Keys read from the push data map in setReportUrl.
     */
    private static final String EXTRA_REPORT_ID = "reportId";
    private static final String EXTRA_REPORT_URL = "reportUrl";

    /**
     * These type values are compared with NotificationData.type; any other type opens
     * MyNotificationsActivity.
     */
    private static final String NOTIFICATION_TYPE_REPORT = "reportNotification";

    private static final String NOTIFICATION_TYPE_SHARE_LIVE = "shareLiveNotification";

    private static final String NOTIFICATION_TYPE_3561_SENSOR_FIRMWARE_UPDATE = "fwUpdate";

    /**
     * In the JSON-string path, this key holds the data map as JSON-encoded text.
     */
    private static String KEY_DESCRIPTION = "description";

    public static final String KEY_MESSAGE = "message";

    /**
     * The message is either a RemoteMessage or a String; any other type leaves newMessage null, so
     * nothing is shown.
     */
    public void handlePushNotification(Object message, Context context) {

        Map<String, String> data = null;
        String newMessage = null;
        if (message instanceof RemoteMessage) {
            // The FCM data payload; its "message" entry is the JSON that parsePushMessage reads.
            data = ((RemoteMessage) message).getData();
            if (data!= null) {
                newMessage = data.get(KEY_MESSAGE);
            }
        } else if (message instanceof String) {
            // The payload may arrive as a JSON string instead of a map.
            try {
                JSONObject jsonMessage = new JSONObject((String) message);
                // getString throws JSONException if "description" is absent; the catch below then
                // leaves newMessage null and no notification is posted.
                data = new Gson().fromJson(jsonMessage.getString(KEY_DESCRIPTION),
                        new TypeToken<HashMap<String, Object>>(){}.getType());
                Map<String, String> stringStringMap = new Gson().fromJson((String) message,
                        new TypeToken<HashMap<String, Object>>(){}.getType());
                if(stringStringMap.containsKey("title")) {
                    String titleStr = stringStringMap.get("title");
                    if("Fluke_Connect_Call_Alert".equalsIgnoreCase(titleStr)){
                        // For this title the message entry is turned back into JSON text with Gson
                        // before parsing; other titles use the value as it is.
                        newMessage = new Gson().toJson(data.get(KEY_MESSAGE));
                    }
                    else{
                        newMessage = data.get(KEY_MESSAGE);
                    }
                }
                else{
                    newMessage = data.get(KEY_MESSAGE);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                FirebaseCrashlyticsUtil.logMessage(e1.getLocalizedMessage());
            }
        }
        // Each branch below sets the target class; NEW_TASK is needed because the context may not
        // be an activity.
        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // parse the push message json here
        NotificationItem.NotificationData notificationData = parsePushMessage(newMessage);

        // This is null when there is no message or when its JSON has no "data" object.
        if (notificationData != null) {

            // Share-live pushes return without sending the PUSH_NOTIFICATION_RECIEVED broadcast.
            if (NOTIFICATION_TYPE_SHARE_LIVE.equals(notificationData.type)) {
                handleShareLiveNotification(notificationData, notificationIntent, context);
            } else {
                if (NOTIFICATION_TYPE_REPORT.equals(notificationData.type)) {
                    notificationIntent.setClass(context, FragmentSwitcherActivity.class);
                    notificationIntent.putExtra("fragment", "reports");
                    // The notification for a report is posted later, from setReportUrl's
                    // completion callback, not here.
                    setReportUrl(data, context, notificationData, notificationIntent);
                } else if (NOTIFICATION_TYPE_3561_SENSOR_FIRMWARE_UPDATE.equals(notificationData.type)){
                    notificationIntent.setClass(context, HistorySessionsListActivity.class);
                    notificationIntent.putExtra("extra_is_active_session_list",
                            true);

                    sendNotification(notificationData, notificationIntent, context);
                } else {
                    notificationIntent.setClass(context, MyNotificationsActivity.class);
                    sendNotification(notificationData, notificationIntent, context);
                }

                // For reports this broadcast goes out before the asynchronous database update has
                // finished.
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(new Intent(PUSH_NOTIFICATION_RECIEVED));
            }
        }
    }

    /**
     * Builds the localized alert text from the caller name and alert key and passes it to the
     * activity as the "name" extra. The notification's own title and text still come from
     * notificationData.
     */
    private void handleShareLiveNotification(final NotificationItem.NotificationData notificationData, final Intent notificationIntent, Context context){
        String name = "";

        Map<String, String> parentExtras = new HashMap<>();
        parentExtras.put(AlertTextLocalizer.LIVE_SHARE_CALLER_NAME_EXTRA_KEY, notificationData.callerName);
        parentExtras.put(AlertTextLocalizer.LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY, notificationData.localizedAlertKey);

        final long sessionId = notificationData.shareLiveSessionId;

        notificationIntent.putExtra("sessionId", sessionId);
        name = AlertTextLocalizer.getLocalizedNotificationText(context, parentExtras);
        notificationIntent.putExtra("name",name);
        notificationIntent.setClass(context, ShareLiveCaptureDisplayActivity.class);

        sendNotification(notificationData,notificationIntent, context);
    }

    /**
     * The database is opened on the calling thread, the read and update run on an IO thread, and
     * completion is handled on the main thread. There it sends ACTION_REPORT_URL_UPDATED and only
     * then posts the notification.
     */
    private void setReportUrl(final Map<String, String> data, final Context context,
                              final NotificationItem.NotificationData notificationData,  final Intent notificationIntent) {

        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(context.getApplicationContext()).openDatabase();
        final String reportId = data.get(EXTRA_REPORT_ID);

        Completable.fromAction(() -> {
            try {
                Report report = Report.getFromDatabase(database, reportId);
                // If no report has this id, nothing is written, but the Completable still
                // completes and the notification is posted.
                if (report != null) {
                    report.pdfDataFile = data.get(EXTRA_REPORT_URL);
                    // A push without a URL stores "no_url" in place of a null.
                    if (report.pdfDataFile == null) {
                        report.pdfDataFile = "no_url";
                    }
                    report.updateInDatabase(database,false, false);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.logMessage(e.getLocalizedMessage());
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        LocalBroadcastManager.getInstance(context.getApplicationContext())
                                .sendBroadcast(new Intent(ACTION_REPORT_URL_UPDATED));

                        sendNotification(notificationData, notificationIntent, context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors thrown outside the try reach this point; then neither the
                        // broadcast nor the notification is sent.
                        Log.e(TAG, "Database operation failed");
                    }

                    @Override
                    public void onSubscribe(Subscription d) {

                    }
                });

    }

    /**
     * Returns null for a null message. Otherwise it returns the object under the JSON "data" key,
     * which is null if that key is absent.
     */
    private NotificationItem.NotificationData parsePushMessage(String message) {
        if (message != null) {
            NotificationItem notification = new Gson().fromJson(message, NotificationItem.class);
            return notification.notificationData;
        }
        return null;
    }

    private void sendNotification(NotificationItem.NotificationData data, Intent notificationIntent, Context context) {

        PendingIntent contentIntent = null;
        Random rand = new Random();
        // Gives a value from 0 to 9998, used as both the pending intent's request code and the
        // notification id passed to notify.
        int random = rand.nextInt(9999);
        // FLAG_IMMUTABLE is only available from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The notification id is the request code, so each notification's pending intent keeps
            // its own extras.
            contentIntent = PendingIntent.getActivity(context, random, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, random, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManeger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26. Creating a channel whose id already exists does
        // not reset its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id passed to the builder below, or the notification has no
            // channel on API 26 and later.
            String CHANNEL_ID = "com.syrirel.deviceApp.notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            CharSequence name = "Connect Notifications";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            if(notificationManeger!= null) {
                notificationManeger.createNotificationChannel(mChannel);
            }
        }

        // Build the notification.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"com.syrirel.deviceApp.notification")
                .setSmallIcon(R.drawable.ic_fluke_notification_title)
                .setLargeIcon(BitmapFactory.decodeResource(context
                                .getResources(),
                        R.drawable.ic_notification_drawer))
                .setContentTitle(data.title)
                .setContentText(data.notificationMessage)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data.notificationMessage))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroup(GROUP_ID)
                .setContentIntent(contentIntent);


        Notification notification = mBuilder.build();
        // Plain assignment replaces any flags the builder set with auto-cancel alone, so tapping
        // the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // On API 26 and later the channel's settings govern sound and importance, so these fields
        // matter only on older versions.
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.priority = Notification.PRIORITY_DEFAULT;

        if(notificationManeger!= null) {
            notificationManeger.notify(random, notification);
        }
    }

    /**
     * The Gson target for a push message. The JSON "data" object fills notificationData.
     */
    public static final class NotificationItem {

        public String to;

        @SerializedName("data")
        NotificationData notificationData;

        /**
         * type selects the branch in handlePushNotification, and title and notificationMessage are
         * the text shown. shareLiveSessionId, callerName and localizedAlertKey are read only for
         * share-live pushes.
         */
        public class NotificationData {
            public String type;

            String notificationMessage;

            public String title;

            long shareLiveSessionId;

            String callerName;

            String localizedAlertKey;

            public int count;
        }
    }
}
