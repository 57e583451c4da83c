/*
 * Receives Firebase Cloud Messaging messages and passes each one, with this service, to a new
 * CommonPushReceiver. This happens only when the application has a login response and the data has
 * a non-empty "message" entry.
 */
package com.syrirel.fcm;

import android.text.TextUtils;

import com.syrirel.application.FlukeApplication;
import com.syrirel.receivers.CommonPushReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = remoteMessage.getData().get("message");
        FlukeApplication flukeApplication = (FlukeApplication)getApplication();
        // Any other message is dropped without any action.
        if(flukeApplication != null && flukeApplication.getLoginAPIResponse() != null && !TextUtils.isEmpty(message)) {
            CommonPushReceiver alarmReceiver = new CommonPushReceiver();
            alarmReceiver.handlePushNotification(remoteMessage, this);
        }
    }
}
