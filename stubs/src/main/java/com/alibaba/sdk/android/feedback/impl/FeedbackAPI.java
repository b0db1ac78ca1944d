/* Stand-in for the Alibaba feedback SDK (not served): there is no feedback service, so opening it does nothing. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import org.json.JSONObject;

public class FeedbackAPI {

    private static JSONObject appExtInfo;

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static void openFeedbackActivity() {
    }
}
