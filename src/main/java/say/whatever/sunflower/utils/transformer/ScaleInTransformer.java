package say.whatever.sunflower.utils.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink as they leave the centre: the centred page is full size and a neighbour one page
 * away is at minScale, scaled about its vertically centred inner edge so the pages stay close.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private final float mMinScale;

    public ScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - mMinScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (position < 0) {
            // Page on the left: shrink towards its right edge.
            page.setPivotX(width);
        } else if (position > 0) {
            // Page on the right: shrink towards its left edge.
            page.setPivotX(0);
        } else {
            page.setPivotX(width / 2f);
        }
    }
}
