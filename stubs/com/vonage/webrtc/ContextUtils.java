// Stand-in for the Vonage WebRTC ContextUtils (Vonage's WebRTC library is not served here):
// getApplicationContext, which this app calls, answers the running application.
package com.vonage.webrtc;

import android.content.Context;

public final class ContextUtils {
    private static Context sApplicationContext;

    private ContextUtils() {
    }

    public static void initialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            try {
                // The process's Application, as android.app.ActivityThread keeps it.
                Object application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                sApplicationContext = (Context) application;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application context", e);
            }
        }
        return sApplicationContext;
    }
}
