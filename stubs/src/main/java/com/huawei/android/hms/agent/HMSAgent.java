/* Stand-in for the Huawei HMS Agent (not served): there is no HMS here, so an update check always fails. */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.hms.api.ConnectionResult;

public class HMSAgent {

    public static void init(Application application) {
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        if (handler != null) {
            handler.onResult(ConnectionResult.SERVICE_MISSING);
        }
    }
}
