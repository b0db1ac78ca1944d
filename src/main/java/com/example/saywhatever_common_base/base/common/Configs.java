package com.example.saywhatever_common_base.base.common;

/**
 * App keys of the share, login and pay SDKs. The code holds no values for them: these are
 * placeholders, like the code's other redacted keys.
 */
public class Configs {
    public static String QQAppId = "YOUR_QQ_APP_ID";
    public static String QQSecret = "YOUR_QQ_APP_SECRET";
    public static String WeiXinAppId = "YOUR_WEIXIN_APP_ID";
    public static String WeiXinSecret = "YOUR_WEIXIN_APP_SECRET";
}
