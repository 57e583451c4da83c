package com.bratavio.sdk.service;

import android.util.Log;

/**
 * The service package's log output.
 */
class Logger {
    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
