/* Stand-in for the UMeng share SDK (not served): the share platforms the app lists. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
