/* Stand-in for the Huawei HMS SDK (not served): Huawei push; no token can be had without HMS. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(ConnectionResult.SERVICE_MISSING));
        }
    };
}
