package say.whatever.sunflower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll offset change to an OnScroll listener, so a screen can
 * fade its title bar as the content moves.
 */
public class MainScrollView extends ScrollView {

    private OnScroll onScroll;

    public MainScrollView(Context context) {
        super(context);
    }

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScroll != null) {
            onScroll.onScrollListener(l, t, oldl, oldt);
        }
    }

    /**
     * New horizontal and vertical offsets first, then the previous ones, all in pixels.
     */
    public interface OnScroll {
        void onScrollListener(int l, int t, int oldl, int oldt);
    }
}
