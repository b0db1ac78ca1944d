/* Stand-in for the Huawei HMS SDK (not served): a call's result, known at once since no HMS call can run here. */
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
