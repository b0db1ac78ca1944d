/* Stand-in for the shizhefei ParallaxViewPager library's ScrollTabHolder (library not served): links the tab pages' scrolling with the screen's shared parallax header. */
package com.shizhefei.parallaxviewpager;

public interface ScrollTabHolder {

    /** Scrolls a page so its content starts right under a header showing scrollHeight of headerHeight pixels. */
    void adjustScroll(int scrollHeight, int headerHeight);

    /** Reports how far (pixels) the page at pagePosition has scrolled its content up. */
    void onScroll(int scrollY, int pagePosition);
}
