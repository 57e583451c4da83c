/*
 * Thin static wrappers that forward an exception, a log message or a user identifier to the shared
 * FirebaseCrashlytics instance.
 */
package com.syrirel.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DeviceServiceFirebaseCrashlyticsUtil {
    public static void recordException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }
    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
    public static void setUserId(String identifier) {
        FirebaseCrashlytics.getInstance().setUserId(identifier);
    }
}
