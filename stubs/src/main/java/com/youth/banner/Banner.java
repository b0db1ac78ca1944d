/* Stand-in for the youth Banner library, 1.4 style (not served): a looping, auto-playing image pager with titles, a dot or number indicator and tap reports. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    // setBannerStyle values.
    private static final int NUM_INDICATOR = 2;
    private static final int NUM_INDICATOR_TITLE = 3;
    private static final int CIRCLE_INDICATOR_TITLE = 4;
    private static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    private static final int NOT_INDICATOR = 0;
    // setIndicatorGravity values.
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private static final int LOOP_FACTOR = 500;

    private final ViewPager pager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final LinearLayout dots;
    private final TextView numberView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private int style = 1;
    private int indicatorGravity = 6;
    private int delayMs = 2000;
    private boolean autoPlay = true;
    private boolean playing;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!playing || pager.getAdapter() == null || images.size() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next >= pager.getAdapter().getCount()) {
                pager.setCurrentItem(images.size() * (LOOP_FACTOR / 2), false);
            } else {
                pager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, delayMs);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(10), dp(6), dp(10), dp(6));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        bar.addView(dots);
        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bar.addView(numberView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> list) {
        titles.clear();
        if (list != null) {
            titles.addAll(list);
        }
        return this;
    }

    /** 0 none, 1 dots, 2 number, 3 number and title, 4 dots and title, 5 title and dots in one bar. */
    public Banner setBannerStyle(int style) {
        this.style = style;
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // A transformer that cannot be made leaves the plain slide.
            pager.setPageTransformer(false, null);
        }
        return this;
    }

    /** Time each page stays, in milliseconds. */
    public Banner setDelayTime(int delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Builds the pages and indicator from the settings so far and starts auto play. */
    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size() > 1 ? images.size() * LOOP_FACTOR : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = position % images.size();
                ImageView image = imageLoader != null ? imageLoader.createImageView(getContext())
                        : new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(real), image);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerListener != null) {
                            bannerListener.OnBannerClick(real);
                        }
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (images.size() > 1) {
            pager.setCurrentItem(images.size() * (LOOP_FACTOR / 2), false);
        }
        buildIndicator();
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        stopAutoPlay();
        if (autoPlay && images.size() > 1) {
            playing = true;
            handler.postDelayed(advance, delayMs);
        }
    }

    private void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding the banner pauses auto play; letting go resumes it.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(advance);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayMs);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayMs);
        }
    }

    private void buildIndicator() {
        boolean withTitle = style == NUM_INDICATOR_TITLE || style == CIRCLE_INDICATOR_TITLE
                || style == CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean number = style == NUM_INDICATOR || style == NUM_INDICATOR_TITLE;
        boolean circles = !number && style != NOT_INDICATOR && images.size() > 1;
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        bar.setBackgroundColor(withTitle ? 0x44000000 : Color.TRANSPARENT);
        numberView.setVisibility(number && !images.isEmpty() ? VISIBLE : GONE);
        dots.removeAllViews();
        dots.setVisibility(circles ? VISIBLE : GONE);
        if (!withTitle) {
            bar.setGravity(Gravity.CENTER_VERTICAL | (indicatorGravity == LEFT ? Gravity.START
                    : indicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL));
        }
        if (circles) {
            int size = dp(6);
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = size / 2;
                lp.rightMargin = size / 2;
                dots.addView(dot, lp);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (images.isEmpty()) {
            return;
        }
        int current = pager.getCurrentItem() % images.size();
        titleView.setText(current < titles.size() ? titles.get(current) : "");
        numberView.setText((current + 1) + "/" + images.size());
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
