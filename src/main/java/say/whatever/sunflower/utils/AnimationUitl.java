/*
 * Static helpers that set an Activity's enter and exit transition animations; to take effect, each
 * must run right after startActivity or finish.
 */
package say.whatever.sunflower.utils;

import android.app.Activity;

import say.whatever.R;

public class AnimationUitl {

    public static void AlphaToStart(Activity activity) {
        activity.overridePendingTransition(R.anim.alpha_0_to_1,R.anim.alpha_1_to_0);
    }
    /**
     * DownToStart slides the new window up from the bottom while the old one stays put; DownToEnd
     * slides it back down, so they form a pair.
     */
    public static void DownToStart(Activity activity){
        activity.overridePendingTransition(R.anim.window_entry_bottom,R.anim.alpha_1_to_1);
    }
    public static void DownToEnd(Activity activity){
        activity.overridePendingTransition(R.anim.alpha_1_to_1,R.anim.window_exit_bottom);
    }
}
