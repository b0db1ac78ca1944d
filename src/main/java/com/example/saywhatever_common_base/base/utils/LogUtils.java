package com.example.saywhatever_common_base.base.utils;

import android.util.Log;

/**
 * Logging through android.util.Log; a value that is no String is logged with its toString.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Object value) {
        Log.i(tag, msg + value);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
