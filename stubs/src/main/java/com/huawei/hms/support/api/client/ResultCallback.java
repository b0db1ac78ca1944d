/* Stand-in for the Huawei HMS SDK (not served): receives the result of a pending HMS call. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {

    void onResult(R result);
}
