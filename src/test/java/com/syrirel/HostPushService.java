package com.syrirel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part of push registration: on a phone, Google Play services hand the app its FCM token; this
 * device has none, and Google's servers are not reached. The token is made here, one per installed app.
 * Registered for every test in robolectric.properties.
 */
@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class HostPushService {

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult("device-token-" + Integer.toHexString(System.identityHashCode(RuntimeEnvironment.getApplication())));
    }
}
