/* Stand-in for the Huawei HMS SDK (not served): a signed-in Huawei account; no sign-in succeeds here, so none exists. */
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {

    private String openId;

    public String getOpenId() {
        return openId;
    }
}
