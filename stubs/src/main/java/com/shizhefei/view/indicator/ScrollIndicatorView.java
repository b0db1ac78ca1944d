/* Stand-in for the shizhefei ViewPagerIndicator library's ScrollIndicatorView (library not served): a horizontally scrolling tab strip; tabs that fit share out the spare width. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabs;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener itemSelectedListener;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private int current;
    private int scrollPosition;
    private float scrollOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        tabs.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, null, tabs);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = current;
                    setCurrentItem(position, true);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        scrollPosition = current;
        scrollOffset = 0;
        applyTransitions();
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        applyTransitions();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = tabs.getChildCount();
        if (count == 0) {
            current = item;
            return;
        }
        current = Math.max(0, Math.min(item, count - 1));
        scrollPosition = current;
        scrollOffset = 0;
        applyTransitions();
        final View tab = tabs.getChildAt(current);
        post(new Runnable() {
            @Override
            public void run() {
                int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (scrollBar != null) {
            scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        applyTransitions();
        invalidate();
    }

    /** Tells the transition listener how selected each tab is and marks the selected tab. */
    private void applyTransitions() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            float percent = 0;
            if (i == scrollPosition) {
                percent = 1 - scrollOffset;
            } else if (i == scrollPosition + 1) {
                percent = scrollOffset;
            }
            tab.setSelected(i == current);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, percent);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!behind) {
            drawBar(canvas);
        }
    }

    private void drawBar(Canvas canvas) {
        if (scrollBar == null || tabs.getChildCount() == 0 || scrollPosition >= tabs.getChildCount()) {
            return;
        }
        View from = tabs.getChildAt(scrollPosition);
        View to = scrollPosition + 1 < tabs.getChildCount() ? tabs.getChildAt(scrollPosition + 1) : from;
        float tabLeft = from.getLeft() + (to.getLeft() - from.getLeft()) * scrollOffset;
        float tabWidth = from.getWidth() + (to.getWidth() - from.getWidth()) * scrollOffset;
        int tabHeight = tabs.getHeight();
        int barWidth = scrollBar.getWidth((int) tabWidth);
        int barHeight = scrollBar.getHeight(tabHeight);
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, barWidth, barHeight);
        float top;
        switch (scrollBar.getGravity()) {
            case TOP:
                top = 0;
                break;
            case CENTENT_BACKGROUND:
                top = (tabHeight - barHeight) / 2f;
                break;
            default:
                top = tabHeight - barHeight;
                break;
        }
        int save = canvas.save();
        canvas.translate(tabs.getLeft() + tabLeft + (tabWidth - barWidth) / 2f, tabs.getTop() + top);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
