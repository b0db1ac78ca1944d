/*
 * Builds five ImageViews in a horizontal row, each holding its own StarDrawable, and colours them
 * only through the View selected state. setSelectedNumber sets each child's selected flag; the
 * drawable receives that state in onStateChange, records it and redraws in the on or off colour.
 * The star outline is rebuilt whenever the drawable's bounds change, so it fits the square its
 * ImageView gives it.
 */
package say.whatever.sunflower.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a score such as a course difficulty. setSelectedNumber(n) lights
 * the first n stars; setSelected(false) on the whole bar, inherited from View, clears them all.
 * The stars are drawn in code: yellow when selected, light grey otherwise.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFCE56;
    private static final int COLOR_OFF = 0xFFE0E0E0;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Stars are 14dp with 3dp gaps, rounded to the nearest pixel; at density 2 that is 28px
        // stars and 6px gaps, a 164px row.
        int size = (int) (14 * density + 0.5f);
        int gap = (int) (3 * density + 0.5f);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageDrawable(new StarDrawable());
            LayoutParams params = new LayoutParams(size, size);
            // Only the second star onward gets a left margin, so the row has no leading gap.
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(star, params);
        }
    }

    /**
     * Lights the first number stars and dims the rest. Values below 0 light none and values above
     * the star count light all.
     */
    public void setSelectedNumber(int number) {
        for (int i = 0; i < getChildCount(); i++) {
            // Works by child index, so a number of 3 selects indices 0, 1 and 2 and clears the
            // rest.
            getChildAt(i).setSelected(i < number);
        }
    }

    /**
     * A five-pointed star filling its bounds, coloured by the selected state of its view.
     */
    private static class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Holds the last selected state seen, so onStateChange can tell whether a redraw is
         * needed.
         */
        private boolean selected;
        /**
         * Alpha is kept apart from the paint because draw sets a fresh colour on each call, which
         * would overwrite any alpha stored in the paint.
         */
        private int alpha = 255;

        StarDrawable() {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_OFF);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            path.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            // An inner radius of 0.4 of the outer radius sets how deep the notches between the
            // points are.
            float inner = outer * 0.4f;
            // Ten points alternating outer and inner radius, starting at the top.
            for (int i = 0; i < 10; i++) {
                // Steps of 36 degrees starting at -90 degrees, which points straight up; even
                // indices are tips at the outer radius and odd ones are notches, e.g. i = 1 sits
                // at -54 degrees on the inner radius.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(selected ? COLOR_ON : COLOR_OFF);
            // Combines the colour's own alpha with the alpha from setAlpha; an opaque colour with
            // setAlpha(128) draws at 128.
            paint.setAlpha(Math.round(Color.alpha(paint.getColor()) * alpha / 255f));
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the ImageView pass its drawable state down; without it
            // onStateChange would never be called.
            return true;
        }

        @Override
        protected boolean onStateChange(int[] state) {
            boolean nowSelected = false;
            for (int s : state) {
                // Only state_selected is looked for; pressed, focused and other states leave the
                // colour unchanged.
                if (s == android.R.attr.state_selected) {
                    nowSelected = true;
                    break;
                }
            }
            if (nowSelected != selected) {
                selected = nowSelected;
                invalidateSelf();
                // True reports that the appearance changed; an unchanged state returns false and
                // skips the redraw.
                return true;
            }
            return false;
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 means no intrinsic size, so the 14dp layout params alone size each star.
            return -1;
        }

        @Override
        public int getIntrinsicHeight() {
            return -1;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because everything outside the star outline is left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
