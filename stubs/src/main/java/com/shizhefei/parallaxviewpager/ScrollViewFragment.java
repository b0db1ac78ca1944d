/* Stand-in for the shizhefei ParallaxViewPager library's ScrollViewFragment (library not served): a tab page whose content is a NotifyingScrollView under the shared header. */
package com.shizhefei.parallaxviewpager;

import android.widget.ScrollView;

public abstract class ScrollViewFragment extends ScrollTabHolderFragment {

    /** Set by the subclass before setScrollViewOnScrollListener. */
    protected NotifyingScrollView mScrollView;

    protected void setScrollViewOnScrollListener() {
        mScrollView.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                notifyScroll(t);
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, headerHeight - scrollHeight);
        }
    }
}
