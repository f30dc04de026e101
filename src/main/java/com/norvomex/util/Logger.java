/*
 * Sends error, warning and debug messages to the Android log, all under one fixed tag.
 */
package com.norvomex.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "RangersSdk";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
