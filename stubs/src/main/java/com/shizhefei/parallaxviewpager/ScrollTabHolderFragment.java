/* Stand-in for the shizhefei ParallaxViewPager library's tab page base (library not served): a page that reports its scrolling to the screen holding the parallax header. */
package com.shizhefei.parallaxviewpager;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    /** This page's index in the pager. */
    protected int mPosition;
    /** Who hears about this page's scrolling (the screen with the header). */
    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    protected void notifyScroll(int scrollY) {
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(scrollY, mPosition);
        }
    }

    @Override
    public void onScroll(int scrollY, int pagePosition) {
    }
}
