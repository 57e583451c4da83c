// Stand-in for Fabric's Crashlytics (Fabric is not served here): only
// logException, which this app calls. The report goes to the log and on to the served Firebase
// Crashlytics once a FirebaseApp has been started; without one, as Fabric unstarted, nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException notStarted) {
            // No FirebaseApp is started: the log line above is the whole report.
        }
    }
}
