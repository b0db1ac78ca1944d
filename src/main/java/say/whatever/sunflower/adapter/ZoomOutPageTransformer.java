/*
 * Scales ViewPager pages by their offset from the centre. The centred page is drawn at full size,
 * and pages one page width away or farther shrink to 0.85.
 */
package say.whatever.sunflower.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }else if(position<=1){
            // The scale is linear between 0.85 and 1. For example, position 0.5 gives 0.85 + 0.15
            // × 0.5 = 0.925.
            float scaleFactor = 0.85f + (1 - 0.85f) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // Shifts a side page by twice its scale in pixels toward the centre page.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        }else {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }
    }
}
