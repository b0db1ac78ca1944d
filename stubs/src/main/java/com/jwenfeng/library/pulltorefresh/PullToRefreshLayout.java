/* Stand-in for the jwenfeng PullToRefresh library's PullToRefreshLayout (library not served): wraps one content view; pulling it down past the header refreshes, pulling it up past the footer loads more. */
package com.jwenfeng.library.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Moves the first child that is neither the header nor the footer strip by translationY, following
 * a vertical drag at half the finger's speed. A pull starts only once the drag passes the touch
 * slop and the content under the finger can no longer scroll that way. Letting go at least
 * triggerDistance (60dp) away parks the content there, enters REFRESHING or LOADING and calls
 * refresh or loadMore. A shorter pull animates back to rest. finishRefresh and finishLoadMore
 * slide the content back and return to IDLE.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;

    private final int triggerDistance;
    private final int touchSlop;
    private final Edge header;
    private final Edge footer;

    private BaseRefreshListener listener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = IDLE;
    private float offset;
    private float downX;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Edge(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        footer = new Edge(context, "上拉加载更多", "释放立即加载", "正在加载...");
        addView(header.view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
        addView(footer.view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Ends a refresh and slides the content back. */
    public void finishRefresh() {
        if (state == REFRESHING || state == PULLING) {
            settle(0, IDLE);
        }
    }

    /** Ends a load-more and slides the content back. */
    public void finishLoadMore() {
        if (state == LOADING || state == PULLING) {
            settle(0, IDLE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.view && child != footer.view) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING || content() == null) {
            // The content stays usable while a refresh or load runs.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == IDLE) {
            // Touches on parts of the content that take no touches land here.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return content() != null;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startPull(ev)) {
                return true;
            }
        }
        if (state != PULLING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                float next = offset + dy / 2f;
                // A pull never crosses over to the other edge.
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                    next = 0;
                }
                if (next > 0 && !canRefresh || next < 0 && !canLoadMore) {
                    next = 0;
                }
                float max = triggerDistance * 2.5f;
                applyOffset(Math.max(-max, Math.min(max, next)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= triggerDistance) {
                    settle(triggerDistance, REFRESHING);
                    if (listener != null) {
                        listener.refresh();
                    }
                } else if (offset <= -triggerDistance) {
                    settle(-triggerDistance, LOADING);
                    if (listener != null) {
                        listener.loadMore();
                    }
                } else {
                    settle(0, IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            View content = content();
            float x = downX - content.getLeft();
            float y = downY - content.getTop();
            if (dy > 0 && canRefresh && !canScroll(content, -1, x, y)
                    || dy < 0 && canLoadMore && !canScroll(content, 1, x, y)) {
                lastY = ev.getY();
                state = PULLING;
                return true;
            }
        }
        return false;
    }

    private void settle(float target, final int endState) {
        if (animator != null) {
            animator.cancel();
        }
        state = endState;
        header.show(endState == REFRESHING ? 2 : 0);
        footer.show(endState == LOADING ? 2 : 0);
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.view.setTranslationY(value - triggerDistance);
        footer.view.setTranslationY(value + triggerDistance);
        header.view.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.view.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        if (state == PULLING) {
            header.show(value >= triggerDistance ? 1 : 0);
            footer.show(-value >= triggerDistance ? 1 : 0);
        }
    }

    /** Whether v, or a descendant under the touch point, can still scroll in that direction. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = localX - child.getLeft() - child.getTranslationX();
                float cy = localY - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The strip above (refresh) or below (load more) the content, with a spinner and a hint. */
    private static class Edge {
        final LinearLayout view;
        final ProgressBar progress;
        final TextView text;
        final String[] hints;

        Edge(Context context, String pull, String release, String working) {
            hints = new String[]{pull, release, working};
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            text = new TextView(context);
            text.setPadding(20, 0, 0, 0);
            view.addView(progress);
            view.addView(text);
            show(0);
        }

        void show(int hint) {
            text.setText(hints[hint]);
            progress.setVisibility(hint == 2 ? VISIBLE : GONE);
        }
    }
}
