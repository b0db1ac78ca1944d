/*
 * Looks up MyDubbingActivity's views by id, stores them in its fields, and attaches click handling
 * to three TextViews. All three send their clicks to the same onViewClicked, which receives the
 * clicked view and so must tell them apart itself. unbind nulls every field and removes all three
 * listeners, and it works only once.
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

public class MyDubbingActivity_ViewBinding implements Unbinder {
  private MyDubbingActivity target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners, one
   * field per view.
   */
  private View view2131624214;

  private View view2131624212;

  private View view2131624215;

  @UiThread
  public MyDubbingActivity_ViewBinding(MyDubbingActivity target) {
    // Searches the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDubbingActivity_ViewBinding(final MyDubbingActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.activity_my_dubbing_vp, "field 'mVp'", ViewPager.class);
    // Finds the view once, casts it for the field, and reuses the same reference for the listener.
    view = Utils.findRequiredView(source, R.id.activity_my_dubbing_tv_un_undate, "field 'mTvUnUndate' and method 'onViewClicked'");
    target.mTvUnUndate = Utils.castView(view, R.id.activity_my_dubbing_tv_un_undate, "field 'mTvUnUndate'", TextView.class);
    view2131624214 = view;
    // Clicks pass through DebouncingOnClickListener, so rapid repeat taps on this view are dropped
    // until it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_dubbing_tv_already_update, "field 'mTvAlreadyUpdate' and method 'onViewClicked'");
    target.mTvAlreadyUpdate = Utils.castView(view, R.id.activity_my_dubbing_tv_already_update, "field 'mTvAlreadyUpdate'", TextView.class);
    view2131624212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_dubbing_tv_release, "field 'mTvRelease' and method 'onViewClicked'");
    target.mTvRelease = Utils.castView(view, R.id.activity_my_dubbing_tv_release, "field 'mTvRelease'", TextView.class);
    view2131624215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are fields only, with no listeners. A missing id or a wrong type throws
    // here.
    target.mTvBlueLine = Utils.findRequiredViewAsType(source, R.id.activity_my_dubbing_tv_blue_line, "field 'mTvBlueLine'", LinearLayout.class);
    target.imIosToolbarLeft = Utils.findRequiredViewAsType(source, R.id.im_ios_toolbar_left, "field 'imIosToolbarLeft'", ImageView.class);
    target.tvIosToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_ios_toolbar_title, "field 'tvIosToolbarTitle'", TextView.class);
    target.llIosToolbarCenter = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar_center, "field 'llIosToolbarCenter'", LinearLayout.class);
    target.llIosToolbar = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar, "field 'llIosToolbar'", LinearLayout.class);
    target.rlIosToolbar = Utils.findRequiredViewAsType(source, R.id.rl_ios_toolbar, "field 'rlIosToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDubbingActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTvUnUndate = null;
    target.mTvAlreadyUpdate = null;
    target.mTvRelease = null;
    target.mTvBlueLine = null;
    target.imIosToolbarLeft = null;
    target.tvIosToolbarTitle = null;
    target.llIosToolbarCenter = null;
    target.llIosToolbar = null;
    target.rlIosToolbar = null;

    // Removes each listener so that the views no longer hold a reference back to the activity.
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624212.setOnClickListener(null);
    view2131624212 = null;
    view2131624215.setOnClickListener(null);
    view2131624215 = null;
  }
}
