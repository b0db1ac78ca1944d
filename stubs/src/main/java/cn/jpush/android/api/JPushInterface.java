/* Stand-in for the JPush SDK (not served): no push service here; it only keeps whether push is stopped. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    /** There is no push service to register with. */
    public static void init(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
