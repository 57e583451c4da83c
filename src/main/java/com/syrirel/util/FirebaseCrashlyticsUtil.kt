/*
 * Wraps the shared FirebaseCrashlytics instance in three static helpers that record a throwable,
 * add a log message or set the user id, fetching the instance on each call and keeping no state of
 * its own.
 */
package com.syrirel.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Util class to log Exception/logMessage/Set user id
 */
class FirebaseCrashlyticsUtil {
    companion object {
        @JvmStatic
        fun recordException(throwable: Throwable) {
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            firebaseCrashlytics.recordException(throwable)
        }

        @JvmStatic
        fun logMessage(message: String) {
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            firebaseCrashlytics.log(message)
        }

        @JvmStatic
        fun setUserId(userId: String) {
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            firebaseCrashlytics.setUserId(userId)
        }
    }
}
