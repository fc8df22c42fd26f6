/*
 * Wraps the app's private share_data preferences file. setParam chooses the typed put from the
 * value's runtime class and saves in the background with apply. getParam chooses the typed get
 * from the class of the default.
 */
package com.peldanex.locations.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldanex.locations.App;

/**
 * SharedPreferences读写，按默认值(写入值)的类型选择方法
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other value, Integer and null included, is stored as its String form: Integer
            // 1 becomes "1", and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is not Boolean or Long has to be a String or null, since any other type
        // fails this cast with ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
