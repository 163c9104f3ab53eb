/*
 * Stores and reads values in one private preferences file, picking the typed setter or getter from
 * the runtime class of the value. A key must be read with a default of the same type it was
 * written with, because the default decides which getter runs. A mismatch makes the platform
 * getter throw ClassCastException.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，按值的类型存取；其它类型按 toString 存为字符串
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "yinxie_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Double, String and any other object are stored as text. A null object removes the
            // key, since putString with null acts as remove.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A Double default lands here, so the caller gets a String back rather than a Double.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
