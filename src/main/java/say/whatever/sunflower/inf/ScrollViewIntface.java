/*
 * Callback for reporting an ObservableScrollView's new and previous scroll offsets.
 */
package say.whatever.sunflower.inf;

import say.whatever.sunflower.view.ObservableScrollView;

public interface ScrollViewIntface {
    void onScrollerChanged(ObservableScrollView scrollView, int x, int y,
                           int oldx, int oldy);
}
