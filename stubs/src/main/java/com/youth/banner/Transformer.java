/* Stand-in for the youth Banner library's Transformer (library not served): the page transformer classes a Banner can slide with. */
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.shizhefei.lbanners.transformer.DepthPageTransformer;

public class Transformer {

    /** The leaving page shrinks and fades behind the arriving one (the same effect as the other banner's). */
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
