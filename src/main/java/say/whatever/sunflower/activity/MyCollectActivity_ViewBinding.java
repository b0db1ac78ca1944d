/*
 * Binds MyCollectActivity's views from a root view and forwards their clicks, and unbind undoes
 * both. The constructor looks up each id under the source view, casts it and stores it in an
 * activity field. It also keeps the three clickable views in its own fields, so unbind can clear
 * their listeners after the activity's fields are nulled.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity field mDubbing is nulled
   * separately and earlier.
   */
  private View dubbingView;

  private View classView;

  private View backView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's inflated content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.class_detail_viewpager, "field 'mViewpager'", ViewPager.class);
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, so a layout change that drops the id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.store_dubbing, "field 'mDubbing' and method 'onViewClicked'");
    target.mDubbing = Utils.castView(view, R.id.store_dubbing, "field 'mDubbing'", TextView.class);
    dubbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_class, "field 'mClass' and method 'onViewClicked'");
    target.mClass = Utils.castView(view, R.id.store_class, "field 'mClass'", TextView.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    // The back row calls the no-argument onViewClicked overload, while the dubbing and class tabs
    // pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.mViewpager = null;
    target.mDubbing = null;
    target.mClass = null;
    target.ablBar = null;

    dubbingView.setOnClickListener(null);
    dubbingView = null;
    classView.setOnClickListener(null);
    classView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
