/*
 * Binds the main screen's view pager, tab icons and labels, badge area and gift panel into
 * MainDNCSActivity fields, and wires seven clickable views to the activity's onViewClicked through
 * debounced listeners. The three tab icons and the three tab layouts each get a listener, and
 * every one of them passes the tapped view to the same handler. The clickable views are remembered
 * in private fields; unbind clears the activity's fields, detaches those listeners and may be
 * called only once.
 */
package say.whatever.sunflower.activity.dncs;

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

public class MainDNCSActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings were already cleared.
   */
  private MainDNCSActivity target;

  /**
   * Each of these seven fields holds one clickable view so unbind can remove its listener; the
   * three icon entries are the same objects as mIvToday, mIvClass and mIvMe.
   */
  private View todayIcon;
  private View classIcon;
  private View meIcon;
  private View giftLayout;
  private View todayLayout;
  private View classLayout;
  private View meLayout;

  @UiThread
  public MainDNCSActivity_ViewBinding(MainDNCSActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDNCSActivity_ViewBinding(final MainDNCSActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException with the quoted field description if an id is
    // absent or the view is not of the requested type, so binding stops at the first missing or
    // mismatched widget.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_main_iv_today, "field 'mIvToday' and method 'onViewClicked'");
    target.mIvToday = Utils.castView(view, R.id.activity_main_iv_today, "field 'mIvToday'", ImageView.class);
    todayIcon = view;
    // DebouncingOnClickListener keeps its enabled state in one static flag shared by every
    // instance, so after any tap, a second tap on this or another debounced view is dropped until
    // that flag is reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_iv_class, "field 'mIvClass' and method 'onViewClicked'");
    target.mIvClass = Utils.castView(view, R.id.activity_main_iv_class, "field 'mIvClass'", ImageView.class);
    classIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_iv_me, "field 'mIvMe' and method 'onViewClicked'");
    target.mIvMe = Utils.castView(view, R.id.activity_main_iv_me, "field 'mIvMe'", ImageView.class);
    meIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvToday = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_today, "field 'mTvToday'", TextView.class);
    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_class, "field 'mTvClass'", TextView.class);
    target.mTvMe = Utils.findRequiredViewAsType(source, R.id.activity_main_tv_me, "field 'mTvMe'", TextView.class);
    target.llBadgeView = Utils.findRequiredViewAsType(source, R.id.llBadgeView, "field 'llBadgeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlGift, "field 'rlGift' and method 'onViewClicked'");
    target.rlGift = Utils.castView(view, R.id.rlGift, "field 'rlGift'", RelativeLayout.class);
    giftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the tab layouts, the gift text views are bound as plain fields with no
    // listeners; only the rlGift panel above is clickable.
    target.tvGiftGet = Utils.findRequiredViewAsType(source, R.id.tvGiftGet, "field 'tvGiftGet'", TextView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tvGiftCount, "field 'tvGiftCount'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tvGiftDeadline, "field 'tvDeadline'", TextView.class);
    target.tvGiftContent = Utils.findRequiredViewAsType(source, R.id.tvGiftContent, "field 'tvGiftContent'", TextView.class);
    target.tvGiftTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftTitle, "field 'tvGiftTitle'", TextView.class);
    target.tvGitSubTitle = Utils.findRequiredViewAsType(source, R.id.tvGitSubTitle, "field 'tvGitSubTitle'", TextView.class);
    target.tvGiftHintTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftHintTitle, "field 'tvGiftHintTitle'", TextView.class);
    // The three tab layouts bind no activity field; they are looked up only for their listeners,
    // which call the same onViewClicked as the tab icons.
    view = Utils.findRequiredView(source, R.id.activity_main_ll_today, "method 'onViewClicked'");
    todayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_ll_class, "method 'onViewClicked'");
    classLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_ll_me, "method 'onViewClicked'");
    meLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDNCSActivity target = this.target;
    // A second call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen bound activity fields are nulled, so the activity holds none of these views
    // after unbinding.
    target.mVp = null;
    target.mIvToday = null;
    target.mIvClass = null;
    target.mIvMe = null;
    target.mTvToday = null;
    target.mTvClass = null;
    target.mTvMe = null;
    target.llBadgeView = null;
    target.rlGift = null;
    target.tvGiftGet = null;
    target.tvGiftCount = null;
    target.tvDeadline = null;
    target.tvGiftContent = null;
    target.tvGiftTitle = null;
    target.tvGitSubTitle = null;
    target.tvGiftHintTitle = null;

    // Each anonymous listener captures the activity; removing it means a view that outlives the
    // activity no longer keeps it reachable.
    todayIcon.setOnClickListener(null);
    todayIcon = null;
    classIcon.setOnClickListener(null);
    classIcon = null;
    meIcon.setOnClickListener(null);
    meIcon = null;
    giftLayout.setOnClickListener(null);
    giftLayout = null;
    todayLayout.setOnClickListener(null);
    todayLayout = null;
    classLayout.setOnClickListener(null);
    classLayout = null;
    meLayout.setOnClickListener(null);
    meLayout = null;
  }
}
