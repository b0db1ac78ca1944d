/* Stand-in for the Huawei HMS SDK (not served): Huawei ID sign-in, which never succeeds without HMS. */
package com.huawei.hms.support.api.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

/**
 * Both sign-in calls return a result with status SERVICE_MISSING, where HMS would run a Huawei ID
 * sign-in.
 */
public class HuaweiId {

    public static final Api<HuaweiIdSignInOptions> SIGN_IN_API = new Api<>("HuaweiID.API");

    public static final HuaweiIdApi HuaweiIdApi = new HuaweiIdApi() {
        @Override
        public PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
            return new PendingResult<>(notSignedIn());
        }

        @Override
        public SignInResult getSignInResultFromIntent(Intent data) {
            return notSignedIn();
        }
    };

    private static SignInResult notSignedIn() {
        return new SignInResult(new Status(ConnectionResult.SERVICE_MISSING));
    }
}
