package com.bratavio.sdk.cloud;

import android.util.Log;

/**
 * The cloud package's log output.
 */
class Logger {
    static void d(String tag, String message) {
        Log.d(tag, message);
    }

    static void i(String tag, String message) {
        Log.i(tag, message);
    }

    static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
