/*
 * Static wrappers that forward exceptions and breadcrumb messages to the shared Firebase
 * Crashlytics instance.
 */
package com.dorvalia.util;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseCrashlyticsUtil {

    public static void recordException(@NonNull final Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void logMessage(@NonNull final String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

}
