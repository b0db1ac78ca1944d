/* Stand-in for the aigestudio WheelPicker library (not served): a scroll wheel of text items that is dragged or flung and settles on one item, reporting the choice. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int SELECTED_COLOR = 0xFF282828;
    private static final int NORMAL_COLOR = 0xFFAAAAAA;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private final int textSize;
    private final int itemHeight;

    private final List<Object> data = new ArrayList<>();
    private int visibleCount = 5;
    private float offset;
    private int selected;
    private OnItemSelectedListener listener;
    private VelocityTracker velocity;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // Text size, colours and row count are fixed in this stub and XML attributes are not read,
        // unlike the library, which styles the wheel from its attribute set.
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, textSize / 16f));
    }

    /** The items; each is shown with its toString(). The selection is kept if still in range. */
    public void setData(List<?> items) {
        // A null list leaves the wheel empty in this stub, unlike the library, which throws a
        // NullPointerException for null data.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(position, Math.max(0, data.size() - 1)));
        offset = selected * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** How many rows show at once (made odd so one row sits in the middle). */
    public void setVisibleItemCount(int count) {
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + textSize * 2, widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (data.isEmpty()) {
            return;
        }
        int first = (int) Math.floor(offset / itemHeight) - visibleCount / 2 - 1;
        int last = (int) Math.ceil(offset / itemHeight) + visibleCount / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            boolean center = distance < 0.5f;
            textPaint.setColor(center ? SELECTED_COLOR : NORMAL_COLOR);
            textPaint.setAlpha((int) (255 * Math.max(0.25f, 1 - distance / (visibleCount / 2f + 1))));
            textPaint.setTextSize(center ? textSize * 1.1f : textSize);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clamp(offset + lastY - event.getY());
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int vy = (int) velocity.getYVelocity();
                    if (Math.abs(vy) > minFling) {
                        scroller.fling(0, (int) offset, 0, -vy, 0, 0, 0, maxOffset());
                        int end = snap(scroller.getFinalY());
                        scroller.setFinalY(end);
                    } else {
                        scrollToOffset(snap((int) offset));
                    }
                } else {
                    // A tap on a row above or below the middle brings that row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollToOffset(snap((int) offset + rows * itemHeight));
                }
                releaseVelocity();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollToOffset(snap((int) offset));
                releaseVelocity();
                return true;
            default:
                return true;
        }
    }

    private void releaseVelocity() {
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
        dragging = false;
    }

    private void scrollToOffset(int target) {
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 250);
        invalidate();
        if (scroller.isFinished()) {
            settle();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        } else if (!dragging && offset != selected * itemHeight && !data.isEmpty()) {
            settle();
        }
    }

    /** Snaps to the nearest row and reports it if it changed. */
    private void settle() {
        int position = Math.round(offset / itemHeight);
        position = Math.max(0, Math.min(position, data.size() - 1));
        offset = position * itemHeight;
        invalidate();
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    private int snap(int value) {
        int position = Math.round(value / (float) itemHeight);
        return Math.max(0, Math.min(position, data.size() - 1)) * itemHeight;
    }

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }
}
