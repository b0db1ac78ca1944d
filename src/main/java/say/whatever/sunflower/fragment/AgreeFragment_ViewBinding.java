/*
 * Binds the fragment's RecyclerView from the inflated root view and clears it on unbind. Unlike
 * the dialog bindings, there is no one-argument constructor, because the root view must be passed
 * in.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class AgreeFragment_ViewBinding implements Unbinder {
  private AgreeFragment target;

  @UiThread
  public AgreeFragment_ViewBinding(AgreeFragment target, View source) {
    this.target = target;

    target.rvMyMessageAgree = Utils.findRequiredViewAsType(source, R.id.rvMyMessageAgree, "field 'rvMyMessageAgree'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeFragment target = this.target;
    // A second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyMessageAgree = null;
  }
}
