/* Stand-in for the shizhefei ParallaxViewPager library's ListViewFragment (library not served): a tab page whose content is a ListView (its first row a placeholder as tall as the shared header). */
package com.shizhefei.parallaxviewpager;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class ListViewFragment extends ScrollTabHolderFragment {

    /** Set by the subclass (with its header placeholder) before setListViewOnScrollListener. */
    protected ListView mListView;

    protected void setListViewOnScrollListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                if (first == null) {
                    return;
                }
                // Past the placeholder row the header is fully scrolled away; any large value does.
                notifyScroll(firstVisibleItem == 0 ? -first.getTop() : first.getHeight() + 100000);
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (mListView == null) {
            return;
        }
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        mListView.setSelectionFromTop(1, scrollHeight);
    }
}
