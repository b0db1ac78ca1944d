package com.example.saywhatever_common_base.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status bar icons over a light status bar.
 */
public class StatusBarUtil {

    private static final int TYPE_NONE = 0;
    private static final int TYPE_MIUI = 1;
    private static final int TYPE_FLYME = 2;
    private static final int TYPE_ANDROID_M = 3;

    /**
     * Turns on dark status bar icons the first way that works: MIUI's window extra flag, Flyme's
     * window attribute, then Android 6.0's light status bar flag. Returns which one applied:
     * 1 MIUI, 2 Flyme, 3 Android 6.0, or 0 when none does.
     */
    public static int StatusBarLightMode(Activity activity) {
        Window window = activity.getWindow();
        if (miuiLightMode(window)) {
            // MIUI 9 and later on Android 6.0+ also read the standard flag.
            androidMLightMode(window);
            return TYPE_MIUI;
        }
        if (flymeLightMode(window)) {
            return TYPE_FLYME;
        }
        if (androidMLightMode(window)) {
            return TYPE_ANDROID_M;
        }
        return TYPE_NONE;
    }

    private static boolean miuiLightMode(Window window) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean flymeLightMode(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkIcon = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIcon.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkIcon.getInt(null);
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean androidMLightMode(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
