/*
 * Keeps one shared instance that starts the one-pixel activity through the application context. It
 * later finishes whichever instance last registered itself with setActivity. The activity is held
 * only through a weak reference, so finishActivity does nothing if none registered or it was
 * already collected.
 */
package say.whatever.sunflower.activity.keeplive;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 管理1像素的Activity的启动和结束。
 */
public class ScreenManager {
    private Context appContext;

    public static ScreenManager gDefualt;
    private WeakReference<Activity> activityRef;

    public static ScreenManager getInstance(Context context) {
        if (gDefualt == null) {
            // The application context is stored rather than the passed one, so the long-lived
            // singleton keeps no caller's activity alive.
            gDefualt = new ScreenManager(context.getApplicationContext());
        }

        return gDefualt;
    }

    private ScreenManager(Context appContext) {
        this.appContext = appContext;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 启动1个像素的activity
     */
    public void startActivity() {
        SinglePixelActivity.actionToSinglePixelActivity(appContext);
    }

    /**
     * 结束1个像素的activity
     */
    public void finishActivity() {
        if (activityRef != null) {

            Activity activity = activityRef.get();

            if (activity != null) {
                activity.finish();
            }
        }
    }
}
