/*
 * Static wrapper over one private preferences file. init must run before any other call, because
 * every method reads sp.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的 SharedPreferences 文件
 */
public class SPUtils {

    public static final String NAME = "gallavik_sp";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply writes to disk in the background, but the getters here see the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public static void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * Reading a key with a different type than it was stored with throws ClassCastException, for
     * example a string read through getLong.
     */
    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
