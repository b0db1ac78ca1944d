package com.example.saywhatever_common_base.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A tint view laid over the status bar area of an activity whose status bar is translucent. The
 * view is added to the window's decor view by the constructor and stays hidden until
 * setStatusBarTintEnabled(true).
 */
public class SystemBarTintManager {

    /** Default tint: 60% black. */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
