/* Stand-in for the Huawei HMS SDK (not served): options for a Huawei ID sign-in. */
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {

    public static final HuaweiIdSignInOptions DEFAULT_SIGN_IN = new HuaweiIdSignInOptions();

    public static class Builder {

        public Builder(HuaweiIdSignInOptions options) {
        }

        public HuaweiIdSignInOptions build() {
            return new HuaweiIdSignInOptions();
        }
    }
}
