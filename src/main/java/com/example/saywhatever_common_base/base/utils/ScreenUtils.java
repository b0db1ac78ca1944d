package com.example.saywhatever_common_base.base.utils;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Screen measures of the application context.
 */
public class ScreenUtils {

    /**
     * Width of the screen in pixels, in the current orientation.
     */
    public static int getScreenWidth() {
        return CommonApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
