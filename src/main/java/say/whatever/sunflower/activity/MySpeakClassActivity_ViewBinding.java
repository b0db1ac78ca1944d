/*
 * Fills MySpeakClassActivity's RecyclerView and PullToRefreshLayout fields from the layout by
 * resource id and nulls them in unbind. Lookup fails with the field name in the message if either
 * id is missing or has the wrong type.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import say.whatever.R;

public class MySpeakClassActivity_ViewBinding implements Unbinder {
  private MySpeakClassActivity target;

  @UiThread
  public MySpeakClassActivity_ViewBinding(MySpeakClassActivity target) {
    // With no source given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySpeakClassActivity_ViewBinding(MySpeakClassActivity target, View source) {
    this.target = target;

    target.rvMySpeakClass = Utils.findRequiredViewAsType(source, R.id.rv_my_speak_class, "field 'rvMySpeakClass'", RecyclerView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.ptl, "field 'ptl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpeakClassActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMySpeakClass = null;
    target.ptl = null;
  }
}
