/*
 * Forwards each scroll offset change to an optional ScrollViewIntface listener, passing itself so
 * one listener can serve several views. The listener can be replaced, or cleared with null, at any
 * time.
 */
package say.whatever.sunflower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import say.whatever.sunflower.inf.ScrollViewIntface;

/**
 * ScrollView that passes each scroll change on to a ScrollViewIntface.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewIntface scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewIntface scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the scroll view's own handling is finished before the listener sees
        // the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollerChanged(this, x, y, oldx, oldy);
        }
    }
}
