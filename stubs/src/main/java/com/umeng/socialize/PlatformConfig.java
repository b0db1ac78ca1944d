/* Stand-in for the UMeng share SDK (not served): keeps the platform keys; there is no platform to hand them to. */
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId, weixinSecret, qqId, qqKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqId = appId;
        qqKey = appKey;
    }
}
