/* Stand-in for the haibin CalendarView library (not served): a month grid (Sunday first) with marked days, a selectable day, and paging between months within a range. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {

    public interface OnDateChangeListener {
        /** The shown month changed; calendar is the selected day if it is in that month, else the month's first day. */
        void onDateChange(Calendar calendar);

        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int OTHER_MONTH_COLOR = 0xFFCCCCCC;
    private static final int WEEK_COLOR = 0xFF999999;
    private static final int TODAY_COLOR = 0xFFFF9500;
    private static final int SELECTED_COLOR = 0xFFFFCE56;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final RectF cell = new RectF();

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private int minYear = 1971;
    private int minMonth = 1;
    private int maxYear = 2100;
    private int maxMonth = 12;
    private Calendar selected;
    private final List<Calendar> schemes = new ArrayList<>();
    private OnDateChangeListener dateChangeListener;
    private OnDateSelectedListener dateSelectedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // Colours, text sizes and week start are fixed in this stub and XML attributes are not
        // read, unlike the library, which takes them from its attribute set.
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setTextSize(sp(9));
        schemeTextPaint.setColor(0xFF8A6D3B);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(sp(1.5f));
        ringPaint.setColor(SELECTED_COLOR);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0) {
                        scrollToNext();
                    } else {
                        scrollToPre();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    /** Limits the months that can be shown; the shown month is moved inside the range. */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        int shown = clampMonth(index(shownYear, shownMonth));
        showMonth(shown / 12, shown % 12 + 1, false);
    }

    /** Days to mark; each is drawn with its colour and text. */
    public void setSchemeDate(List<Calendar> marks) {
        schemes.clear();
        if (marks != null) {
            schemes.addAll(marks);
        }
        invalidate();
    }

    public void scrollToPre() {
        int target = index(shownYear, shownMonth) - 1;
        if (target >= index(minYear, minMonth)) {
            showMonth(target / 12, target % 12 + 1, true);
        }
    }

    public void scrollToNext() {
        int target = index(shownYear, shownMonth) + 1;
        if (target <= index(maxYear, maxMonth)) {
            showMonth(target / 12, target % 12 + 1, true);
        }
    }

    /** Shows today's month (within the range) and selects today. */
    public void scrollToCurrent() {
        selected = day(curYear, curMonth, curDay);
        int shown = clampMonth(index(curYear, curMonth));
        showMonth(shown / 12, shown % 12 + 1, true);
        invalidate();
    }

    private static int index(int year, int month) {
        return year * 12 + month - 1;
    }

    private int clampMonth(int monthIndex) {
        return Math.max(index(minYear, minMonth), Math.min(monthIndex, index(maxYear, maxMonth)));
    }

    private void showMonth(int year, int month, boolean notify) {
        boolean yearChanged = year != shownYear;
        boolean changed = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (notify && changed && dateChangeListener != null) {
            Calendar shown = selected != null && selected.getYear() == year && selected.getMonth() == month
                    ? selected : day(year, month, 1);
            dateChangeListener.onDateChange(shown);
            if (yearChanged) {
                dateChangeListener.onYearChange(year);
            }
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** Weekday (0 = Sunday) of the 1st of the shown month. */
    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day shown in grid cell (row 0..5, col 0..6). */
    private Calendar dayAt(int row, int col) {
        int offset = row * 7 + col - firstWeekday();
        int year = shownYear;
        int month = shownMonth;
        if (offset < 0) {
            month--;
            if (month == 0) {
                month = 12;
                year--;
            }
            return day(year, month, daysIn(year, month) + offset + 1);
        }
        int length = daysIn(year, month);
        if (offset >= length) {
            month++;
            if (month == 13) {
                month = 1;
                year++;
            }
            return day(year, month, offset - length + 1);
        }
        return day(year, month, offset + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (sp(30) + 6 * sp(48));
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float weekHeight = sp(30);
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - weekHeight) / 6f;
        textPaint.setColor(WEEK_COLOR);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), weekHeight * 0.65f, textPaint);
        }
        float radius = Math.min(cellWidth, cellHeight) * 0.42f;
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar d = dayAt(row, col);
                boolean inMonth = d.getMonth() == shownMonth;
                float cx = cellWidth * (col + 0.5f);
                float cy = weekHeight + cellHeight * (row + 0.5f);
                Calendar mark = findScheme(d);
                if (mark != null) {
                    fillPaint.setColor(inMonth ? mark.getSchemeColor() : mark.getOtherMonthSchemeColor());
                    cell.set(cx - radius, cy - radius, cx + radius, cy + radius);
                    canvas.drawRoundRect(cell, radius / 2, radius / 2, fillPaint);
                }
                if (selected != null && selected.sameDay(d.getYear(), d.getMonth(), d.getDay())) {
                    canvas.drawCircle(cx, cy, radius, ringPaint);
                }
                boolean today = d.sameDay(curYear, curMonth, curDay);
                textPaint.setColor(today ? TODAY_COLOR : inMonth ? TEXT_COLOR : OTHER_MONTH_COLOR);
                boolean hasText = mark != null && mark.getScheme() != null && !mark.getScheme().isEmpty();
                canvas.drawText(String.valueOf(d.getDay()), cx, hasText ? cy : cy + textPaint.getTextSize() / 3, textPaint);
                if (hasText) {
                    canvas.drawText(mark.getScheme(), cx, cy + schemeTextPaint.getTextSize() * 1.3f, schemeTextPaint);
                }
            }
        }
    }

    private Calendar findScheme(Calendar d) {
        for (Calendar c : schemes) {
            if (c.sameDay(d.getYear(), d.getMonth(), d.getDay())) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float weekHeight = sp(30);
        if (y < weekHeight || getWidth() == 0) {
            return;
        }
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - weekHeight) / ((getHeight() - weekHeight) / 6f));
        if (col < 0 || col > 6 || row < 0 || row > 5) {
            return;
        }
        Calendar d = dayAt(row, col);
        int monthIndex = index(d.getYear(), d.getMonth());
        if (monthIndex < index(minYear, minMonth) || monthIndex > index(maxYear, maxMonth)) {
            return;
        }
        selected = d;
        showMonth(d.getYear(), d.getMonth(), true);
        invalidate();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(d);
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
