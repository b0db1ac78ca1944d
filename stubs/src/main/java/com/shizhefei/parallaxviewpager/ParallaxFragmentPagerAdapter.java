/* Stand-in for the shizhefei ParallaxViewPager library's ParallaxFragmentPagerAdapter (library not served): a fixed number of tab pages, each hooked to the screen's ScrollTabHolder. */
package com.shizhefei.parallaxviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {

    private final int numFragments;
    private final SparseArrayCompat<ScrollTabHolder> scrollTabHolders = new SparseArrayCompat<>();
    private ScrollTabHolder listener;

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        this.numFragments = numFragments;
    }

    /** Who each page reports its scrolling to (normally the screen with the header). */
    public void setTabHolderScrollingContent(ScrollTabHolder listener) {
        this.listener = listener;
        for (int i = 0; i < scrollTabHolders.size(); i++) {
            ScrollTabHolder holder = scrollTabHolders.valueAt(i);
            if (holder instanceof ScrollTabHolderFragment) {
                ((ScrollTabHolderFragment) holder).setScrollTabHolder(listener);
            }
        }
    }

    /** The pages created so far, by position. */
    public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
        return scrollTabHolders;
    }

    @Override
    public int getCount() {
        return numFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScrollTabHolder) {
            scrollTabHolders.put(position, (ScrollTabHolder) item);
            if (item instanceof ScrollTabHolderFragment && listener != null) {
                ((ScrollTabHolderFragment) item).setScrollTabHolder(listener);
            }
        }
        return item;
    }

    @Override
    public abstract Fragment getItem(int position);
}
