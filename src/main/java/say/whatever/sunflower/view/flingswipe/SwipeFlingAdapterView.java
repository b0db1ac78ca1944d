/*
 * Shows up to three adapter items as stacked cards and rebuilds them whenever the adapter reports
 * a change. Touch input first passes through onInterceptTouchEvent, which records the down point
 * and takes over a horizontal move past the touch slop. onTouchEvent then drags the top card,
 * fades its side hints and reports progress to onScroll. On release, a drag past a quarter of the
 * width, like a swipeLeft or swipeRight call, runs exitTopCard, which animates the card away and
 * then calls the fling listener; a release within the slop is a click. The exiting flag blocks
 * touches and further exits until the animation ends.
 */
package say.whatever.sunflower.view.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of swipe cards: the adapter's first items are shown one over another, the first on top.
 * The top card is dragged or swiped left or right (swipeLeft/swipeRight), and a tap on it is an
 * item click. A card that leaves is reported to the fling listener, which removes it from the
 * adapter; the stack then shows the next one.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(View selectedView, float scrollProgressPercent, float movePoint);
    }

    /**
     * At most this many adapter items are turned into child views.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * When the adapter holds this many items or fewer after a removal, onAdapterAboutToEmpty is
     * called.
     */
    private static final int MIN_ADAPTER_STACK = 3;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * When false, cards cannot be dragged and moves are not intercepted, but taps still reach the
     * click listener and swipeLeft/swipeRight still work.
     */
    private boolean needSwipe = true;
    private int leftResource;
    private int rightResource;
    /**
     * The child for adapter position 0, added last and so drawn on top; null when the adapter is
     * empty or unset.
     */
    private View topView;
    /**
     * True from the start of an exit animation until its end action runs.
     */
    private boolean exiting;
    /**
     * downX/downY hold where the current gesture started, written by whichever handler sees
     * ACTION_DOWN.
     */
    private float downX;
    private float downY;
    private final int touchSlop;

    /**
     * Both a change and an invalidation rebuild every card from scratch, so the children always
     * mirror adapter positions 0 to 2.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setIsNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
    }

    /** The id of the view in a card shown while it is dragged to the left. */
    public void setLeftResource(int resId) {
        leftResource = resId;
    }

    /** The id of the view in a card shown while it is dragged to the right. */
    public void setRightResource(int resId) {
        rightResource = resId;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Unregistered so the previous adapter no longer triggers refreshes of this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refreshCards();
    }

    @Override
    public View getSelectedView() {
        return topView;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Children are added from the highest shown position down to 0, so position 0 is added last
     * and drawn on top; with 5 items, i runs 2, 1, 0. getView always gets a null convertView, so
     * cards are never reused and a dragged card's translation is lost with it.
     */
    private void refreshCards() {
        removeAllViewsInLayout();
        topView = null;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                // Cards without layout params fill this view.
                lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout skips a layout request per card; the single requestLayout below
            // covers them all.
            addViewInLayout(card, -1, lp, true);
            if (i == 0) {
                topView = card;
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Every card is measured to exactly the padded size of this view, whatever its own params ask
     * for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each card is placed at the same padded corner, so they sit exactly over one another and
        // only translationX moves them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    public void swipeLeft(int duration) {
        exitTopCard(true, duration);
    }

    public void swipeRight(int duration) {
        exitTopCard(false, duration);
    }

    /** Moves the top card off to one side, then reports it and lets the listener drop it. */
    private void exitTopCard(final boolean toLeft, int duration) {
        // Ignored when there is no card or an exit is already animating, so two quick swipe calls
        // exit only one card.
        if (topView == null || exiting || adapter == null || adapter.getCount() == 0) {
            return;
        }
        exiting = true;
        // Read before the animation, because the listener removes position 0 when it ends.
        final Object data = adapter.getItem(0);
        // Twice the width takes the card fully out of sight, e.g. width 1080 gives translationX
        // ±2160; before layout the card's width plus one is used.
        int width = getWidth() > 0 ? getWidth() : topView.getWidth() + 1;
        topView.animate().translationX(toLeft ? -2 * width : 2 * width).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the listener calls, so a swipe started from inside them
                        // is accepted.
                        exiting = false;
                        if (flingListener == null) {
                            return;
                        }
                        // Removal comes first, so the count read below excludes the exited item:
                        // from 4 items, 3 remain and 3 <= 3 calls onAdapterAboutToEmpty(3).
                        flingListener.removeFirstObjectInAdapter();
                        if (toLeft) {
                            flingListener.onLeftCardExit(data);
                        } else {
                            flingListener.onRightCardExit(data);
                        }
                        int left = adapter.getCount();
                        if (left <= MIN_ADAPTER_STACK) {
                            flingListener.onAdapterAboutToEmpty(left);
                        }
                    }
                }).start();
    }

    /**
     * Fades the hint on the dragged side in proportion to dx, fully opaque at a quarter of the
     * width, and hides the other hint. With width 1000 and dx -125 the left alpha is 0.5 and the
     * right is 0. An id of 0 means no hint view, and max(1, ...) avoids dividing by zero before
     * layout.
     */
    private void showSideHint(float dx) {
        View left = leftResource == 0 ? null : topView.findViewById(leftResource);
        View right = rightResource == 0 ? null : topView.findViewById(rightResource);
        if (left != null) {
            left.setAlpha(dx < 0 ? Math.min(1f, -dx / Math.max(1, getWidth() / 4f)) : 0f);
        }
        if (right != null) {
            right.setAlpha(dx > 0 ? Math.min(1f, dx / Math.max(1, getWidth() / 4f)) : 0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null) {
            return false;
        }
        // Down is never intercepted, so views inside the card still get taps.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // Only a horizontal move beyond the slop takes the gesture from the children; vertical
        // moves stay with them.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && needSwipe
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while exiting drops the rest of the gesture.
        if (topView == null || exiting) {
            return false;
        }
        // Measured from the recorded down point; a down event records a new one below.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the down keeps the rest of the gesture coming to this handler.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (needSwipe) {
                    topView.setTranslationX(dx);
                    showSideHint(dx);
                    if (flingListener != null) {
                        // Progress is dx as a fraction of the width, negative to the left: dx 270
                        // in width 1080 gives 0.25.
                        flingListener.onScroll(topView, dx / Math.max(1, getWidth()), ev.getX());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release past a quarter of the width flings the card the way it was dragged
                // over 200 ms; width > 0 stops a fling before layout, when the threshold would be
                // 0.
                if (needSwipe && Math.abs(dx) > getWidth() / 4f && getWidth() > 0) {
                    exitTopCard(dx < 0, 200);
                } else {
                    // Otherwise the card snaps back without animation.
                    topView.setTranslationX(0);
                    showSideHint(0);
                    // A click needs the finger to have stayed within the slop on both axes, and it
                    // is reported whether or not swiping is enabled.
                    if (Math.abs(dx) <= touchSlop && Math.abs(ev.getY() - downY) <= touchSlop
                            && itemClickListener != null) {
                        itemClickListener.onItemClicked(ev, topView, adapter.getItem(0));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the card like a short release but never counts as a click.
                topView.setTranslationX(0);
                showSideHint(0);
                return true;
            default:
                return true;
        }
    }
}
