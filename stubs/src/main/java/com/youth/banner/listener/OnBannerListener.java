/* Stand-in for the youth Banner library's OnBannerListener (library not served): told which banner page was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
