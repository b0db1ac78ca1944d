/* Stand-in for the Huawei HMS SDK (not served): a sign-in result; here always a failure with no account. */
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {

    private final Status status;

    public SignInResult(Status status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return false;
    }

    public Status getStatus() {
        return status;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return null;
    }

    /** No sign-in screen can be started without HMS. */
    public Intent getData() {
        return null;
    }
}
