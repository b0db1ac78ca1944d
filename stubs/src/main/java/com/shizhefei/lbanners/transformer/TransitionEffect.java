/* Stand-in for the LMBanners library's TransitionEffect (library not served): the slide effects a banner can use. */
package com.shizhefei.lbanners.transformer;

import android.support.v4.view.ViewPager;

public enum TransitionEffect {
    Depth, Alpha;

    /** A new page transformer drawing this effect. */
    public ViewPager.PageTransformer createTransformer() {
        return this == Depth ? new DepthPageTransformer() : new AlphaPageTransformer();
    }
}
