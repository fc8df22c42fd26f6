/*
 * Writes debug log lines under one fixed tag; String.valueOf prints a null message as "null".
 */
package com.peldanex.locations.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "locations";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
