/*
 * Handles incoming GCM push messages whose "message" entry holds JSON, which is parsed with Gson
 * into `NotificationItem`. A share-live message at once posts a notification that opens
 * `ShareLiveCaptureDisplayActivity` with the session id and localized text. Any other message asks
 * the application to sync and registers a local-broadcast receiver; that receiver posts the
 * notification once the sync-finished broadcast arrives and the feature checks pass.
 * `mNotificationData` and `mLauncherIntent` are shared between the two paths, so the receiver
 * always shows the most recently received message.
 */
package com.syrirel.gcm;

import com.syrirel.fcm.AlertTextLocalizer;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.fccm.ui.MyNotificationsActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fluketools.ui.activity.ShareLiveCaptureDisplayActivity;
import com.syrirel.util.FeatureToggleManager;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class FCGcmListenerService extends GcmListenerService {


    private static final String KEY_MESSAGE = "message";

    /**
     * Exact, case-sensitive match against the parsed `type` field selects the share-live path.
     */
    private static final String NOTIFICATION_TYPE_SHARE_LIVE = "shareLiveNotification";

    /**
     * Overwritten by each message and read later by the receiver, so a newer message replaces a
     * pending one.
     */
    private NotificationItem.NotificationData mNotificationData;
    private Intent mLauncherIntent;
    /**
     * Non-null while a receiver is registered and waiting; it keeps repeated messages from
     * registering a second receiver.
     */
    private SyncFinishedReceiver mSyncReceiver;

    /**
     * Called when message is received.
     *
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        String message = data.getString(KEY_MESSAGE);
        // A missing or empty "message" entry is ignored entirely.
        if (!TextUtils.isEmpty(message)) {

            mLauncherIntent = new Intent(Intent.ACTION_MAIN);
            // The activity is launched from outside any activity task, which Android requires
            // `NEW_TASK` for.
            mLauncherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            mNotificationData = parseGcmMessage(message);

            // A payload without a "data" object gives null and, like any non-share-live type,
            // takes the sync path.
            if (mNotificationData != null && NOTIFICATION_TYPE_SHARE_LIVE.equals(mNotificationData.type)) {

                Map<String, String> slMap = new HashMap<>();
                slMap.put(AlertTextLocalizer.LIVE_SHARE_CALLER_NAME_EXTRA_KEY, mNotificationData.callerName);
                slMap.put(AlertTextLocalizer.LIVE_SHARE_ALERT_TEXT_RESOURCE_ID_KEY, mNotificationData.localizedAlertKey);

                mLauncherIntent.putExtra("sessionId", mNotificationData.shareLiveSessionId);
                mLauncherIntent.putExtra(
                        "name",
                        AlertTextLocalizer.getLocalizedNotificationText(this, slMap));

                mLauncherIntent.setClass(this, ShareLiveCaptureDisplayActivity.class);
                sendNotification(mNotificationData, mLauncherIntent);

            } else {

                // If a receiver is already waiting, it is reused and picks up the newly stored
                // data and intent.
                if (mSyncReceiver == null) {
                    mSyncReceiver = new SyncFinishedReceiver();
                    mSyncReceiver.register(FCGcmListenerService.this);
                }

                // Casts on the assumption that the application class is `FlukeApplication`.
                FlukeApplication app = (FlukeApplication) getApplication();

                app.requestSync();

                // No notification is posted here; posting is left to the receiver, which reads
                // this intent when the broadcast arrives.
                mLauncherIntent.setClass(this, MyNotificationsActivity.class);
            }

        }
    }

    private NotificationItem.NotificationData parseGcmMessage(final String message) {

        Gson gson = new Gson();
        // Malformed JSON makes Gson throw `JsonSyntaxException`, which is not caught here.
        NotificationItem notificationItem = gson.fromJson(message, NotificationItem.class);

        return notificationItem.notificationData;
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param notificationData parsed GCM notification data.
     * @param notificationIntent intent launched when the notification is tapped.
     */
    private void sendNotification(final NotificationItem.NotificationData notificationData, final Intent notificationIntent) {

        // Request code 0 with `FLAG_UPDATE_CURRENT` reuses a matching pending intent and replaces
        // its extras, so a tap opens the latest session.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_fluke_notification_title)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_drawer))
                .setContentTitle(notificationData.title)
                .setContentText(notificationData.notificationMessage)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent).build();

        // Auto-cancel removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.sound = defaultSoundUri;
        // Set after `build()`, this priority overrides the default passed to the builder.
        notification.priority = Notification.PRIORITY_HIGH;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id means each new notification replaces the one already shown.
        notificationManager.notify(200000, notification);
    }

    private static final class NotificationItem {

        public String to;

        /**
         * The JSON object "data" maps to this field; the other fields map by their own names.
         */
        @SerializedName("data")
        public NotificationData notificationData;

        public class NotificationData {

            public String title;

            public String notificationMessage;

            public int count;

            public String type;

            /**
             * Defaults to 0 when the JSON has no such number.
             */
            public long shareLiveSessionId;

            public String callerName;

            public String localizedAlertKey;

        }
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {
        private LocalBroadcastManager mLbm;

        public void register(Context context) {
            mLbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED");
            mLbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.NOTIFICATION_SYNC_FINISHED")) {
                FeatureToggleManager feature = FeatureToggleManager.getInstance(getApplicationContext());
                // When either check fails, the receiver stays registered and `mSyncReceiver` stays
                // set, so a later sync broadcast can still post the notification.
                if(feature.isAssetAlarmEnabled() && FragmentSwitcherActivity.isMystiqueLicense()) {
                    if (mNotificationData != null) {
                        sendNotification(mNotificationData, mLauncherIntent);
                    }
                    mLbm.unregisterReceiver(this);
                    // Clearing the field lets the next non-share-live message register a fresh
                    // receiver.
                    mSyncReceiver = null;
                }
            }
        }
    }
}
