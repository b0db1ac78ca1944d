/*
 * Checks whether a given Activity class is the base Activity of one of the running tasks that
 * ActivityManager reports.
 */
package say.whatever.sunflower.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 功能描述：视图工具类
 */
public class ViewUtils {
    /**
     * 判断指定Activity是否为最近10个运行任务之一的根Activity
     */
    public static boolean isLaunchedActivity(Context context, Class<?> cls) {
        try {
            ComponentName pickActivity = new Intent(context, cls).resolveActivity(context.getPackageManager());

            // A class that resolves to no Activity gives false.
            if (pickActivity != null) {

                ActivityManager mActivityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

                // getRunningTasks is deprecated since API 21, and from then on it returns only the
                // caller's own tasks, so at most 10 of this app's tasks are checked.
                for (ActivityManager.RunningTaskInfo task : mActivityManager.getRunningTasks(10)) {
                    if (task.baseActivity.equals(pickActivity)) {
                        return true;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, such as a missing service, falls through to false.
            e.printStackTrace();
        }


        return false;
    }
}
