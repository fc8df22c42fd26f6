/*
 * Gives static access to this app's package name, label, version code and name, and manifest
 * meta-data. Every method reads the Context stored by init, so init has to run first, or the null
 * context throws on the first call.
 */
package com.peldanex.locations.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：包名、名称、版本和manifest里的meta-data
 */
public class AppInfoUtils {
    /**
     * Stored as given; init does not switch it to the application context.
     */
    private static Context context;

    public static void init(Context context) {
        AppInfoUtils.context = context;
    }

    /**
     * manifest中application的meta-data，没有时返回空字符串
     */
    public static String metadata(String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both checks are needed: a missing meta-data bundle and a missing key each fall
            // through to the empty-string return.
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf returns non-string values, such as integers, as text.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked lookup failure into an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static String getAppVersionName() {
        return getAppInfo().versionName;
    }
}
