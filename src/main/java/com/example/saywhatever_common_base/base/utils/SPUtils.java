package com.example.saywhatever_common_base.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Singleton over the common-base preferences file {@link #SP_NAME}. The preferences are looked up
 * through the application context on every call, so the instance never holds a stale context.
 */
public class SPUtils {

    /** Name of the SharedPreferences file behind this helper. */
    public static final String SP_NAME = "common_base_sp";

    private static volatile SPUtils instance;

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CommonApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type: Boolean, Integer, Long, Float or String; any other
     * value is stored as its toString, and null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
