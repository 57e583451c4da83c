/*
 * Wraps the Crashlytics singleton behind static calls so that callers record caught exceptions,
 * add log lines and tag reports with a user id without holding an instance.
 */
package com.syrirel.openaccess.utilities

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashlyticsUtil {

    companion object {

        @JvmStatic
        fun recordException(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        @JvmStatic
        fun logMessage(message: String) {
            FirebaseCrashlytics.getInstance().log(message)
        }

        @JvmStatic
        fun setUserId(userId: String) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
    }

}
