/*
 * ScrollView subclass that reports each scroll change to one listener, passing the view saved by
 * onTouchEvent instead of this. Scrolling is vertical despite the class name.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomHorizontalScrollView extends ScrollView {

    private Context context;
    //用于记录触摸事件的ScrollView
    private CustomHorizontalScrollView touchedView;
    //滚动监听
    private ScrollViewListenner listener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchedView = this;
        //记录touch到的ScrollView
        return super.onTouchEvent(ev);
    }

    /**
     * 增加滑动监听
     */
    public void setScrollViewListenner(ScrollViewListenner scrollViewListenner) {
        this.listener = scrollViewListenner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // Scrolls that come before any touch, such as a scrollTo from code, reach the listener
            // with a null view.
            listener.onScrollChanged(touchedView, l, t, oldl, oldt);
        }//如果没有设置监听则listener为空
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 定义内部接口，定义滚动监听
     */
    public interface ScrollViewListenner {
        void onScrollChanged(CustomHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
