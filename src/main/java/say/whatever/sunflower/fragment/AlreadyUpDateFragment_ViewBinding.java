/*
 * Connects an AlreadyUpDateFragment to its layout: the constructor looks up the recycler view and
 * the pull-to-refresh layout in the source view and stores them on the target, failing if either
 * is missing or of the wrong type. unbind releases them.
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

public class AlreadyUpDateFragment_ViewBinding implements Unbinder {
  private AlreadyUpDateFragment target;

  @UiThread
  public AlreadyUpDateFragment_ViewBinding(AlreadyUpDateFragment target, View source) {
    this.target = target;

    target.mRcy = Utils.findRequiredViewAsType(source, R.id.update_fragment_rcy, "field 'mRcy'", RecyclerView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.ptl, "field 'ptl'", PullToRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AlreadyUpDateFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
    target.ptl = null;
  }
}
