/* Stand-in for the jauker BadgeView library (not served): a small red count bubble pinned to the corner of a target view. */
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setMinWidth(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(9));
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /** Shows the count; 0 or less hides the badge, over 99 shows "99+". */
    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Margins from the target's top-right corner, in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(lp);
    }

    /** Places the badge over target: inside it if it is a FrameLayout, else in a frame put in its place. */
    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this);
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        group.addView(frame, index, targetParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
