/*
 * Reports whether the device has a connected active network, using the connectivity service
 * reached through the common base's application context.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Network state through the application context.
 */
public class NetWorkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CommonApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
