/*
 * A ViewPager that refuses touch input while pagingEnabled is false. It never intercepts touches
 * from its children and does not handle them itself, so swiping cannot change pages.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WordsTestViewPager extends ViewPager{
    /**
     * Nothing in this class sets it to true, so pages change only through code.
     */
    private boolean pagingEnabled = false;
    public WordsTestViewPager(Context context) {
        super(context);
    }

    public WordsTestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

}
