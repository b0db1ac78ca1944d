package com.example.saywhatever_common_base.base.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Leaves the activity on a second back press: the first press shows a hint, and a second press
 * within {@link #EXIT_INTERVAL} ms finishes the activity.
 */
public class DoubleClickExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handles only the back key (true when consumed); any other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (mLastBackTime != 0 && now - mLastBackTime <= EXIT_INTERVAL) {
            mLastBackTime = 0;
            mActivity.finish();
        } else {
            mLastBackTime = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
