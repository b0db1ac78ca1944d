package say.whatever.sunflower.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.saywhatever_common_base.base.utils.SPUtils;

import java.util.UUID;

/**
 * Identity of the device, for the online and push reports.
 */
public class DeviceUtils {

    /** Android ID that a series of old devices all report, so it identifies nothing. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static final String KEY_DEVICE_UUID = "device_unique_id";

    /**
     * The device id as it is (not hashed): the IMEI when the phone-state permission is held and
     * the system gives it, else the Android ID, else a random id made once and kept in the
     * preferences.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUniqueIdNoMD5(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm == null ? null : tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (SecurityException e) {
                // Android 10 and later keep the IMEI from ordinary apps.
            }
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        String stored = SPUtils.getInstance().getString(KEY_DEVICE_UUID, "");
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance().put(KEY_DEVICE_UUID, stored);
        }
        return stored;
    }
}
