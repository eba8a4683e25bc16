/*
 * Writes debug and error lines under one shared tag, which the tests filter on.
 */
package com.gallavik.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "gallavik";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Lets a caller switch an error line on or off with a flag.
     */
    public static void e(boolean isShow, String msg) {
        if (isShow) {
            e(msg);
        }
    }
}
