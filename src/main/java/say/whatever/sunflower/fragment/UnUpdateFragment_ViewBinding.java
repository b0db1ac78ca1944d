/*
 * ButterKnife binding that looks up update_fragment_rcy in the inflated view and assigns it to the
 * fragment's mRcy; unbind clears that field. Because target is nulled first, a second unbind
 * throws IllegalStateException.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class UnUpdateFragment_ViewBinding implements Unbinder {
  private UnUpdateFragment target;

  @UiThread
  public UnUpdateFragment_ViewBinding(UnUpdateFragment target, View source) {
    this.target = target;

    target.mRcy = Utils.findRequiredViewAsType(source, R.id.update_fragment_rcy, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
  }
}
