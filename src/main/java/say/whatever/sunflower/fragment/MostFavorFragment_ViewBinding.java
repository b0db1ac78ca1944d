/*
 * Binds MostFavorFragment's mRcy and ptl fields to their views by id and clears them on unbind;
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import say.whatever.R;

public class MostFavorFragment_ViewBinding implements Unbinder {
  private MostFavorFragment target;

  @UiThread
  public MostFavorFragment_ViewBinding(MostFavorFragment target, View source) {
    this.target = target;

    target.mRcy = Utils.findRequiredViewAsType(source, R.id.update_fragment_rcy, "field 'mRcy'", RecyclerView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.ptl, "field 'ptl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostFavorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind call hits the check above and throws instead of
    // clearing again.
    this.target = null;

    target.mRcy = null;
    target.ptl = null;
  }
}
