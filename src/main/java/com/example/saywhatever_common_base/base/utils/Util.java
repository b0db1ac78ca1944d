package com.example.saywhatever_common_base.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers of the common-base library.
 */
public class Util {

    /**
     * HMAC-SHA1 of data under key, Base64 encoded (the OAuth 1 signature form; callers trim the line end).
     */
    public static String HMACSha1(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacSHA1"));
        return Base64.encodeToString(mac.doFinal(data.getBytes(utf8)), Base64.DEFAULT);
    }

    /** Application id of the genuine app (its manifest package). */
    private static final String APP_PACKAGE = "say.whatever";

    /**
     * App protection, run by BaseActivity before any setup: true means "stop", and the activity
     * is then finished. The screens run only inside the genuine app: the running package must be
     * the app's own id (a copy rebuilt or cloned under another id fails), and the process must run
     * the app's own Application (a CommonApplication), which the screens rely on. Both facts come
     * from the running system; no key, setting or date can relax them. A debugger is not treated
     * as tampering, so developers can still debug the app.
     */
    public static boolean protectApp(Activity activity) {
        boolean genuine = APP_PACKAGE.equals(activity.getPackageName())
                && activity.getApplication() instanceof CommonApplication;
        if (genuine) {
            return false;
        }
        activity.finish();
        return true;
    }

    /**
     * A dialog without title or frame holding view, placed at gravity (e.g. Gravity.BOTTOM) and as
     * wide as the screen. It is not shown.
     */
    public static Dialog BottomDialog(Context context, View view, int gravity) {
        return plainDialog(context, view, gravity, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A dialog without title or frame holding view, centred and as wide as the view. It is not
     * shown.
     */
    public static Dialog CenterDialog(Context context, View view) {
        return plainDialog(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Dialog plainDialog(Context context, View view, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * A figure for display: at most two decimals without trailing zeros (85.0 gives "85", 0.456
     * gives "0.46"); from 1000 up it is counted in thousands with a K (1234 gives "1.23K").
     */
    public static String Decimal2K(double value) {
        if (Math.abs(value) >= 1000) {
            return twoDecimals(value / 1000) + "K";
        }
        return twoDecimals(value);
    }

    private static String twoDecimals(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.signum() == 0 ? "0" : rounded.toPlainString();
    }

    private static final Pattern NOT_LETTER_OR_DIGIT = Pattern.compile("[^a-zA-Z0-9]");

    /**
     * Keeps only the ASCII letters and digits of str (an exchange code); null gives "".
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return "";
        }
        return NOT_LETTER_OR_DIGIT.matcher(str).replaceAll("");
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * True when str holds at least one Chinese (CJK unified) character; false for null.
     */
    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** Two clicks closer than this (ms) count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous call was less than FAST_CLICK_INTERVAL ms ago, so a repeated tap can
     * be ignored; every call records its own time.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * A JSON object of two string members, in this order: {"key1":"value1","key2":"value2"}.
     */
    public static String parseJsonToString2(String key1, String value1, String key2, String value2) {
        JsonObject json = new JsonObject();
        json.addProperty(key1, value1);
        json.addProperty(key2, value2);
        return json.toString();
    }
}
