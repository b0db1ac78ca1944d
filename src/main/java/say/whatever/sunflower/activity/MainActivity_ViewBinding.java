/*
 * Binds MainActivity's views: a ViewPager, icon and label views, a badge layout and a set of gift
 * text views, and routes taps from ten views to the activity's onViewClicked(View). Each of the
 * names today, dubbing, class and me has both an activity_main_iv_ view and an activity_main_ll_
 * view wired to the same handler. Private View fields keep every clickable view so unbind can
 * detach its listener after the activity's fields are cleared. A binding can be unbound once; a
 * second unbind throws.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset by unbind; its null state is what makes a repeated unbind
     * throw.
     */
    private MainActivity target;
    /**
     * The first five hold views that also have activity fields; the five after them exist only
     * here, since unbind has no other way to reach those views.
     */
    private View todayView;
    private View dubbingView;
    private View classView;
    private View meView;
    private View giftView;
    private View todayLayoutView;
    private View dubbingLayoutView;
    private View classLayoutView;
    private View meLayoutView;
    private View activityView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches from the decor view, so it must run after the content view is set or every
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Bound without a listener; findRequiredViewAsType throws if the id is absent or the view
        // is not a ViewPager.
        target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mVp'", ViewPager.class);
        // Fetched as a plain View first so one lookup serves both the activity's mIvToday field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.activity_main_iv_today, "field 'mIvToday' and method 'onViewClicked'");
        target.mIvToday = Utils.castView(view, R.id.activity_main_iv_today, "field 'mIvToday'", ImageView.class);
        todayView = view;
        // The debouncing listener ignores a tap that arrives before the re-enable step posted
        // after the previous accepted tap has run, so a quick double tap triggers onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_iv_dubbing, "field 'mIvDubbing' and method 'onViewClicked'");
        target.mIvDubbing = Utils.castView(view, R.id.activity_main_iv_dubbing, "field 'mIvDubbing'", ImageView.class);
        dubbingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_iv_class, "field 'mIvClass' and method 'onViewClicked'");
        target.mIvClass = Utils.castView(view, R.id.activity_main_iv_class, "field 'mIvClass'", ImageView.class);
        classView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_iv_me, "field 'mIvMe' and method 'onViewClicked'");
        target.mIvMe = Utils.castView(view, R.id.activity_main_iv_me, "field 'mIvMe'", ImageView.class);
        meView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The label views and the badge layout get no listener; only the iv and ll views with
        // matching names react to taps.
        target.mTvToday = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_today, "field 'mTvToday'", TextView.class);
        target.mTvDubbing = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_dubbing, "field 'mTvDubbing'", TextView.class);
        target.mTvClass = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_class, "field 'mTvClass'", TextView.class);
        target.mTvMe = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_me, "field 'mTvMe'", TextView.class);
        target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_activity, "field 'mTvActivity'", TextView.class);
        target.llBadgeView = Utils.findRequiredViewAsType(source, R.id.llBadgeView, "field 'llBadgeView'", LinearLayout.class);
        // rlGift is both an activity field and a tap target; the gift text views bound after it
        // are display-only.
        view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onViewClicked'");
        target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGiftGet = Utils.findRequiredViewAsType(source, R.id.tvGiftGet, "field 'tvGiftGet'", TextView.class);
        target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tvGiftCount, "field 'tvGiftCount'", TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tvGiftDeadline, "field 'tvDeadline'", TextView.class);
        target.tvGiftContent = Utils.findRequiredViewAsType(source, R.id.tvGiftContent, "field 'tvGiftContent'", TextView.class);
        target.tvGiftTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftTitle, "field 'tvGiftTitle'", TextView.class);
        // The id here is tvGitSubTitle while the field is tvGiftDes, so searching the layout by
        // the field name will not find this id.
        target.tvGiftDes = Utils.findRequiredViewAsType(source, R.id.tvGitSubTitle, "field 'tvGiftDes'", TextView.class);
        target.tvGiftHintTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftHintTitle, "field 'tvGiftHintTitle'", TextView.class);
        // The four ll views get only a listener and share onViewClicked with the matching iv views
        // above, so a tap on either reaches the same handler, each passing its own view.
        view = Utils.findRequiredView(source, R.id.activity_main_ll_today, "method 'onViewClicked'");
        todayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_ll_dubbing, "method 'onViewClicked'");
        dubbingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_ll_class, "method 'onViewClicked'");
        classLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_main_ll_me, "method 'onViewClicked'");
        meLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The iv_activity view is clickable, while the label bound earlier into mTvActivity has no
        // listener.
        view = Utils.findRequiredView(source, R.id.activity_main_iv_activity, "method 'onViewClicked'");
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Throws when an earlier call has already reset this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 19 activity fields the constructor set, dropping the activity's references to
        // those views.
        target.mVp = null;
        target.mIvToday = null;
        target.mIvDubbing = null;
        target.mIvClass = null;
        target.mIvMe = null;
        target.mTvToday = null;
        target.mTvDubbing = null;
        target.mTvClass = null;
        target.mTvMe = null;
        target.mTvActivity = null;
        target.llBadgeView = null;
        target.rlGift = null;
        target.tvGiftGet = null;
        target.tvGiftCount = null;
        target.tvDeadline = null;
        target.tvGiftContent = null;
        target.tvGiftTitle = null;
        target.tvGiftDes = null;
        target.tvGiftHintTitle = null;

        // Each listener captured the activity, so removing it drops that reference; the field is
        // then nulled so this binding stops holding the view.
        todayView.setOnClickListener(null);
        todayView = null;
        dubbingView.setOnClickListener(null);
        dubbingView = null;
        classView.setOnClickListener(null);
        classView = null;
        meView.setOnClickListener(null);
        meView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        todayLayoutView.setOnClickListener(null);
        todayLayoutView = null;
        dubbingLayoutView.setOnClickListener(null);
        dubbingLayoutView = null;
        classLayoutView.setOnClickListener(null);
        classLayoutView = null;
        meLayoutView.setOnClickListener(null);
        meLayoutView = null;
        activityView.setOnClickListener(null);
        activityView = null;
    }
}
