/*
 * Builds a popup bubble once, in the constructor: a vertical LinearLayout holding the content and
 * a triangle ArrowView, ordered so the arrow faces the anchor. show() waits on the anchor's
 * message queue until the anchor is attached and laid out. showNow then measures the layout
 * against the screen width, centres it on the anchor within the margins, slides the arrow to the
 * anchor's centre and opens the PopupWindow at screen coordinates. dismiss(), the popup's own
 * dismissal, an inside tap and the anchor leaving its window all lead to cleanUp, which stops the
 * bounce and drops the anchor listener.
 */
package say.whatever.sunflower.view.tooltips;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small bubble shown in a PopupWindow just above or below an anchor view, optionally with a
 * triangle pointing at the anchor. The content is a layout given by contentView; text goes into
 * that layout's TextView (the root itself or the first one inside it). The content is inflated
 * when the tooltip is built, so findViewById works before show().
 */
public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    /**
     * True unless the builder's vertical gravity is exactly TOP; it picks both the side of the
     * anchor and which way the arrow points.
     */
    private final boolean below;
    private final boolean showArrow;
    private final boolean animated;
    private final boolean dismissOnInsideTouch;
    /**
     * arrowWidth/arrowHeight are in pixels, with defaults already applied.
     */
    private final float arrowWidth;
    private final float arrowHeight;
    /**
     * Gap in pixels to the anchor and to each screen edge; 0 when no resource was given.
     */
    private final int margin;
    /**
     * 0 means only the screen width limits the bubble.
     */
    private final int maxWidth;

    /**
     * The popup's content view: arrow and content, plus padding that makes room for the bounce.
     */
    private final LinearLayout rootView;
    private final View contentView;
    private final ArrowView arrowView;
    private final PopupWindow popupWindow;
    /**
     * Created on each animated show; null when not animated and after cleanUp.
     */
    private ObjectAnimator bounceAnimator;
    /**
     * Set by dismiss and cleared by show; showNow checks it, so a posted show that runs after
     * dismiss does nothing.
     */
    private boolean dismissed;

    /**
     * A single instance, so removeCallbacks can cancel a pending post.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showNow();
        }
    };

    private final View.OnAttachStateChangeListener anchorDetachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The anchor's window is going away; a popup left behind would leak it.
            dismiss();
        }
    };

    private SimpleTooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        // BOTTOM, CENTER_VERTICAL or no vertical gravity all give below = true; TOP combined with
        // any horizontal gravity gives false.
        below = (builder.gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;
        showArrow = builder.showArrow;
        animated = builder.animated;
        dismissOnInsideTouch = builder.dismissOnInsideTouch;
        float density = context.getResources().getDisplayMetrics().density;
        // Negative builder values mean unset; the defaults are 12 by 8 dp, e.g. 36 by 24 px at
        // density 3.
        arrowWidth = builder.arrowWidth >= 0 ? builder.arrowWidth : 12 * density;
        arrowHeight = builder.arrowHeight >= 0 ? builder.arrowHeight : 8 * density;
        margin = builder.marginRes != 0 ? context.getResources().getDimensionPixelSize(builder.marginRes) : 0;
        maxWidth = builder.maxWidthRes != 0 ? context.getResources().getDimensionPixelSize(builder.maxWidthRes) : 0;

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        if (builder.contentLayoutId != 0) {
            // Inflated against rootView without attaching, so it gets LinearLayout params built
            // from the layout's attributes; showNow reads their width.
            contentView = LayoutInflater.from(context).inflate(builder.contentLayoutId, rootView, false);
        } else {
            // Without a layout, a white-on-dark rounded TextView serves as the content.
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            GradientDrawable defaultBackground = new GradientDrawable();
            defaultBackground.setColor(0xFF282828);
            defaultBackground.setCornerRadius(4 * density);
            textView.setBackground(defaultBackground);
            int pad = (int) (8 * density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentView = textView;
        }
        if (builder.text != null) {
            // The text goes to the first TextView found; if the content has none, the text is not
            // shown.
            TextView textView = findTextView(contentView);
            if (textView != null) {
                textView.setText(builder.text);
            }
        }
        if (builder.paddingRes != 0) {
            int padding = context.getResources().getDimensionPixelSize(builder.paddingRes);
            // Replaces any padding the layout or the default view set, on all four sides.
            contentView.setPadding(padding, padding, padding, padding);
        }
        if (builder.backgroundColor != null) {
            GradientDrawable background = new GradientDrawable();
            // Replaces the content's own background, including one from the layout.
            background.setColor(builder.backgroundColor);
            background.setCornerRadius(4 * density);
            contentView.setBackground(background);
        }

        // Falls back to the background colour and then to the default dark grey, so the triangle
        // matches the bubble.
        int arrowColor;
        if (builder.arrowColor != null) {
            arrowColor = builder.arrowColor;
        } else if (builder.backgroundColor != null) {
            arrowColor = builder.backgroundColor;
        } else {
            arrowColor = 0xFF282828;
        }
        arrowView = new ArrowView(context, arrowColor, below);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                Math.round(arrowWidth), Math.round(arrowHeight));
        // With LEFT gravity, the leftMargin set in showNow alone places the arrow horizontally.
        arrowParams.gravity = Gravity.LEFT;
        arrowView.setLayoutParams(arrowParams);
        // GONE takes no space, so without an arrow the content starts right at the edge facing the
        // anchor.
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        // The arrow sits on the side facing the anchor.
        if (below) {
            rootView.addView(arrowView);
            rootView.addView(contentView);
        } else {
            rootView.addView(contentView);
            rootView.addView(arrowView);
        }

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(rootView);
        // A transparent drawable keeps the window's own frame invisible, so only the bubble and
        // arrow show.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable, so the window underneath keeps focus and key input.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // An up event inside the popup's bounds dismisses it when dismissOnInsideTouch is set and
        // is consumed, so the content does not also see it; all other events go through.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= 0 && event.getX() <= v.getWidth()
                        && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // Every dismissal, including an outside touch handled by the PopupWindow itself, passes
        // through here to cleanUp.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cleanUp();
            }
        });
    }

    /**
     * Depth-first in child order: returns the view itself if it is a TextView, else the first
     * match among its descendants, else null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks the id up in the content layout.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Shows the tooltip next to the anchor. If the anchor has not been laid out yet, it is shown
     * once the anchor's message queue runs.
     */
    public void show() {
        dismissed = false;
        // Drops an earlier pending show, so repeated calls post only one.
        anchorView.removeCallbacks(showRunnable);
        // No window token or zero width means the anchor is not attached or laid out yet. The
        // posted run only checks for a token, so it shows even if the width is still 0.
        if (anchorView.getWindowToken() == null || anchorView.getWidth() == 0) {
            anchorView.post(showRunnable);
        } else {
            showNow();
        }
    }

    private void showNow() {
        // Stops if dismiss came after the post, if the popup is already open (so repeated shows
        // never stack windows), or if the anchor has left its window.
        if (dismissed || popupWindow.isShowing() || anchorView.getWindowToken() == null) {
            return;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: screen 1080 and margin 32 give 1016; a maxWidth of 600 lowers it to 600.
        int available = Math.max(0, screenWidth - 2 * margin);
        if (maxWidth > 0) {
            available = Math.min(available, maxWidth);
        }
        if (animated) {
            // Room for the bob, on the side the content moves towards.
            int bounce = (int) Math.ceil(4 * context.getResources().getDisplayMetrics().density);
            rootView.setPadding(0, below ? 0 : bounce, 0, below ? bounce : 0);
        }
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // MATCH_PARENT content makes the bubble exactly the available width; any other content
        // wraps, up to that width, with unlimited height.
        boolean fill = contentParams != null && contentParams.width == ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.measure(
                View.MeasureSpec.makeMeasureSpec(available, fill ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorCenterX = location[0] + anchorView.getWidth() / 2;

        // Centred on the anchor, then clamped between the margins. Screen 1080, margin 32, width
        // 400 and anchor centre 1000 give x = 800, clamped to 648. A bubble wider than the room
        // keeps the left margin, because max is applied last.
        int x = anchorCenterX - width / 2;
        x = Math.max(margin, Math.min(x, screenWidth - margin - width));
        // Below: the anchor's bottom edge plus the margin; above: its top edge minus the margin
        // and the popup's height.
        int y = below ? location[1] + anchorView.getHeight() + margin : location[1] - margin - height;

        if (showArrow) {
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            // The offset that puts the arrow's tip under the anchor's centre, kept inside the
            // bubble. Continuing the example with a 36 px arrow: 1000 - 648 - 18 = 334, within the
            // limit 400 - 36 = 364.
            int arrowLeft = Math.round(anchorCenterX - x - arrowWidth / 2f);
            arrowParams.leftMargin = Math.max(0, Math.min(arrowLeft, width - Math.round(arrowWidth)));
            arrowView.setLayoutParams(arrowParams);
        }

        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // Registered just before opening and removed in cleanUp, so an anchor that leaves its
        // window dismisses the popup.
        anchorView.addOnAttachStateChangeListener(anchorDetachListener);
        // With NO_GRAVITY, x and y are offsets from the screen's top-left; the anchor supplies the
        // window to show over.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);

        if (animated) {
            // A gentle bob towards and away from the anchor.
            float distance = 4 * context.getResources().getDisplayMetrics().density;
            // Moving rootView shifts arrow and content together; REVERSE repeating takes it 0 to
            // distance and back every 1.2 s.
            bounceAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0f, below ? distance : -distance);
            bounceAnimator.setDuration(600);
            bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
            bounceAnimator.start();
        }
    }

    /**
     * Cancels a pending show; an open popup is closed and its dismiss listener runs cleanUp,
     * otherwise cleanUp runs here, so each call ends in exactly one cleanUp.
     */
    public void dismiss() {
        dismissed = true;
        anchorView.removeCallbacks(showRunnable);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            cleanUp();
        }
    }

    private void cleanUp() {
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        anchorView.removeOnAttachStateChangeListener(anchorDetachListener);
    }

    /**
     * A filled triangle pointing up (tooltip below the anchor) or down (tooltip above it).
     */
    private static class ArrowView extends View {
        /**
         * Paint and path are reused on every draw rather than allocated in onDraw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointUp;

        ArrowView(Context context, int color, boolean pointUp) {
            super(context);
            this.pointUp = pointUp;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            // The triangle fills the view's bounds: base on the edge away from the anchor, tip at
            // the middle of the edge facing it.
            if (pointUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * By default the tooltip shows below with an arrow, without animation, and closes on touches
     * inside or outside it. Dimension values are resource ids, resolved when the tooltip is built.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private int contentLayoutId;
        private String text;
        private int gravity = Gravity.BOTTOM;
        private boolean showArrow = true;
        private boolean animated;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        /**
         * backgroundColor/arrowColor are Integer, so null means not set.
         */
        private Integer backgroundColor;
        private Integer arrowColor;
        /**
         * -1 means use the density-based default.
         */
        private float arrowWidth = -1;
        private float arrowHeight = -1;
        /**
         * The three resource ids use 0 for none.
         */
        private int marginRes;
        private int paddingRes;
        private int maxWidthRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** A layout resource for the bubble's content. */
        public Builder contentView(int layoutId) {
            this.contentLayoutId = layoutId;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** Gravity.TOP shows the tooltip above the anchor; anything else below it. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** Fills the content with this colour behind rounded corners. */
        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        /** In pixels. */
        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /** In pixels. */
        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        /** A dimension resource: the gap to the anchor and to the screen edges. */
        public Builder margin(int marginRes) {
            this.marginRes = marginRes;
            return this;
        }

        /** A dimension resource: padding on all four sides of the content. */
        public Builder padding(int paddingRes) {
            this.paddingRes = paddingRes;
            return this;
        }

        /** A dimension resource: the widest the content may grow. */
        public Builder maxWidth(int maxWidthRes) {
            this.maxWidthRes = maxWidthRes;
            return this;
        }

        /**
         * Only the context and the anchor are required. The content is inflated in the constructor
         * called here, so findViewById works on the result straight away.
         */
        public SimpleTooltip build() {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
