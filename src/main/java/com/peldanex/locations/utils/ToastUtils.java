/*
 * Shows short toasts through a context saved by init, so callers need no Context; init has to run
 * before showToast.
 */
package com.peldanex.locations.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        // The application context lives as long as the process, so holding it in a static field
        // keeps no activity alive.
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
