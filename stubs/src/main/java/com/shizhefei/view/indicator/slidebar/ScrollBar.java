/* Stand-in for the shizhefei ViewPagerIndicator library's ScrollBar (library not served): the bar an Indicator slides under (or behind) the selected tab. */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM, CENTENT_BACKGROUND
    }

    /** The view drawn as the bar; the indicator measures and draws it at the bar's place. */
    View getSlideView();

    /** Bar height for a tab of the given height. */
    int getHeight(int tabHeight);

    /** Bar width for a tab of the given width. */
    int getWidth(int tabWidth);

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
