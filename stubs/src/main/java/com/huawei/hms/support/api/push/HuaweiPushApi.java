/* Stand-in for the Huawei HMS SDK (not served): the Huawei push call the app makes. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public interface HuaweiPushApi {

    PendingResult<TokenResult> getToken(HuaweiApiClient client);
}
