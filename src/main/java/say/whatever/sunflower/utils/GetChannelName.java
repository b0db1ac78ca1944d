package say.whatever.sunflower.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data, e.g. the distribution channel UMENG_CHANNEL.
 */
public class GetChannelName {

    /**
     * The channel named by meta-data key; "" when the manifest has none (callers compare it with
     * channel names and send it with every request).
     */
    public static String getUMENGChannel(Context context, String key) {
        String channel = getAppMetaData(context, key);
        return channel == null ? "" : channel;
    }

    /**
     * The application meta-data value under key as a string (numbers are written out), or null
     * when there is none.
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
