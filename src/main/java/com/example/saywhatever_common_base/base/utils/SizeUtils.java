package com.example.saywhatever_common_base.base.utils;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Unit conversion against the application's display density.
 */
public class SizeUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        float density = CommonApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
