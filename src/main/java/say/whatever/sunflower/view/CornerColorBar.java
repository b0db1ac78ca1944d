package say.whatever.sunflower.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * Tab indicator bar with fully rounded ends, drawn in the app's yellow under the selected tab.
 * The callers pass (4, 60) and (6, 14): a bar height and a bar width, both in dp.
 */
public class CornerColorBar extends ColorBar {

    /** Same yellow as the selected tab text (color_FFCE56). */
    private static final int BAR_COLOR = 0xFFFFCE56;

    public CornerColorBar(Context context, int heightDp, int widthDp) {
        super(context, BAR_COLOR, dp2px(context, heightDp));
        setWidth(dp2px(context, widthDp));
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(BAR_COLOR);
        // Half the height rounds each end into a semicircle.
        shape.setCornerRadius(height / 2f);
        view.setBackground(shape);
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
