/* Stand-in for the Huawei HMS SDK (not served): Huawei pay, which never pays without HMS. */
package com.huawei.hms.support.api.pay;

import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HuaweiPay {

    public static final Api<Void> PAY_API = new Api<>("HuaweiPay.API");

    public static final HuaweiPayApi HuaweiPayApi = new HuaweiPayApi() {
        @Override
        public PendingResult<PayResult> pay(HuaweiApiClient client, PayReq request) {
            return new PendingResult<>(new PayResult(new Status(ConnectionResult.SERVICE_MISSING)));
        }

        /** No pay screen ran, so there is no payment result in any intent. */
        @Override
        public PayResultInfo getPayResultInfoFromIntent(Intent data) {
            return null;
        }
    };
}
