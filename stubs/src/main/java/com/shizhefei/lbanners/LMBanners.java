/* Stand-in for the LMBanners library (not served): a banner pager over pages from an LBaseAdapter, with looping, timed auto play, a slide effect and a dot indicator. */
package com.shizhefei.lbanners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shizhefei.lbanners.adapter.LBaseAdapter;
import com.shizhefei.lbanners.transformer.TransitionEffect;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a ViewPager with a row of dots drawn over its bottom edge. setAdapter copies the list.
 * When looping is on (canLoop and more than one item), the pager gets 500 pages per item and
 * starts in the middle, and each page maps to item position modulo the item count: with 3 items
 * the count is 1500, the start is 3 × 250 = 750, and that is item 0. Auto play posts a main-thread
 * runnable that moves one page every durationMs. The move is a fake drag lasting scrollDurationMs,
 * so the page effect applies. A touch holds the count and lifting the finger restarts it.
 * Detaching drops the pending post, and reattaching posts it again if the timer was running. Dots
 * are rebuilt once per item and repainted on each page change; with no drawable resource set, they
 * fall back to plain white ovals.
 */
public class LMBanners<T> extends FrameLayout {

    public enum IndicaTorPosition {
        BOTTOM_MID
    }

    /** Pages the looping pager pretends to have per real page. */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LBaseAdapter<T> adapter;
    private final List<T> data = new ArrayList<>();
    private boolean autoPlay;
    private boolean canLoop = true;
    private boolean timerRunning;
    private int durationMs = 3000;
    private int scrollDurationMs = 600;
    private int selectRes;
    private int unSelectRes;
    private int indicatorSizeDp = 6;
    private ValueAnimator slide;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) {
                return;
            }
            slideToNext();
            handler.postDelayed(this, durationMs);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setIndicatorBottomPadding(10);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public void setAdapter(LBaseAdapter<T> adapter, List<T> list) {
        this.adapter = adapter;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return looping() ? data.size() * LOOP_FACTOR : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int real = position % data.size();
                View page = LMBanners.this.adapter.getView(LMBanners.this, getContext(), real, data.get(real));
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (looping()) {
            pager.setCurrentItem(data.size() * (LOOP_FACTOR / 2), false);
        }
        buildDots();
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        int real = currentReal();
        this.canLoop = canLoop;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(looping() ? data.size() * (LOOP_FACTOR / 2) + real : real, false);
        }
    }

    /** Banners slide horizontally; a vertical banner is not offered. */
    public void setVertical(boolean vertical) {
    }

    /** Guide mode (a last page that leads on) is not offered; banners behave the same either way. */
    public void isGuide(boolean guide) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startImageTimerTask();
        } else {
            stopImageTimerTask();
        }
    }

    /** Time each page stays, in milliseconds. */
    public void setDurtion(int durationMs) {
        this.durationMs = durationMs;
    }

    /** Time one automatic slide takes, in milliseconds. */
    public void setScrollDurtion(int scrollDurationMs) {
        this.scrollDurationMs = scrollDurationMs;
    }

    public void setHoriZontalTransitionEffect(TransitionEffect effect) {
        pager.setPageTransformer(true, effect == null ? null : effect.createTransformer());
    }

    public void setIndicatorPosition(IndicaTorPosition position) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
    }

    /** Gap below the dots, in dp. */
    public void setIndicatorBottomPadding(int dp) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.bottomMargin = dp(dp);
        indicator.setLayoutParams(lp);
    }

    /** Dot size, in dp. */
    public void setIndicatorWidth(int dp) {
        indicatorSizeDp = dp;
        buildDots();
    }

    public void setSelectIndicatorRes(int res) {
        selectRes = res;
        updateDots();
    }

    public void setUnSelectUnIndicatorRes(int res) {
        unSelectRes = res;
        updateDots();
    }

    public void showIndicatorLayout() {
        indicator.setVisibility(VISIBLE);
    }

    public void hideIndicatorLayout() {
        indicator.setVisibility(GONE);
    }

    /** Starts the timed slides (only with auto play on and more than one page). */
    public void startImageTimerTask() {
        stopImageTimerTask();
        if (autoPlay && data.size() > 1) {
            timerRunning = true;
            handler.postDelayed(advance, durationMs);
        }
    }

    public void stopImageTimerTask() {
        timerRunning = false;
        handler.removeCallbacks(advance);
    }

    /** Stops the timer and any slide in progress, for when the banner goes away. */
    public void clearImageTimerTask() {
        stopImageTimerTask();
        if (slide != null) {
            slide.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner holds the timer; lifting it starts the count again.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (timerRunning) {
                handler.removeCallbacks(advance);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (timerRunning) {
                handler.removeCallbacks(advance);
                handler.postDelayed(advance, durationMs);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerRunning) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, durationMs);
        }
    }

    private void slideToNext() {
        if (pager.getAdapter() == null || data.size() < 2) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        if (next >= pager.getAdapter().getCount()) {
            pager.setCurrentItem(looping() ? data.size() * (LOOP_FACTOR / 2) : 0, !looping());
            return;
        }
        final int width = pager.getWidth();
        // a pager with no pages populated yet (not laid out since its data came) can't be dragged
        if (width == 0 || pager.getChildCount() == 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(next, true);
            return;
        }
        // A fake drag slides exactly one page over the chosen time, with the page effect applied.
        slide = ValueAnimator.ofInt(0, width);
        slide.setDuration(scrollDurationMs);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (pager.isFakeDragging()) {
                    pager.fakeDragBy(last - value);
                }
                last = value;
            }
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) {
                    pager.endFakeDrag();
                }
            }
        });
        slide.start();
    }

    private int currentReal() {
        return data.isEmpty() ? 0 : pager.getCurrentItem() % data.size();
    }

    private void buildDots() {
        indicator.removeAllViews();
        int size = dp(indicatorSizeDp);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        updateDots();
    }

    private void updateDots() {
        int current = currentReal();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            boolean selected = i == current;
            ((ImageView) indicator.getChildAt(i)).setImageDrawable(dotDrawable(selected ? selectRes : unSelectRes, selected));
        }
    }

    private Drawable dotDrawable(int res, boolean selected) {
        if (res != 0) {
            try {
                return ContextCompat.getDrawable(getContext(), res);
            } catch (RuntimeException missing) {
                // Falls through to a plain dot.
            }
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? 0xFFFFFFFF : 0x80FFFFFF);
        return dot;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
