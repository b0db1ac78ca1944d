/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): activity helper. */
package com.hyphenate.util;

import android.app.Activity;

public class EasyUtils {

    /** True when the activity is the root of its task, that is, nothing of the app lies below it. */
    public static boolean isSingleActivity(Activity activity) {
        return activity.isTaskRoot();
    }
}
