package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import say.whatever.R;

/**
 * Looks up mRcy and ptl in the inflated view and nulls them again on unbind.
 */
public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  @UiThread
  public ReleaseFragment_ViewBinding(ReleaseFragment target, View source) {
    this.target = target;

    target.mRcy = Utils.findRequiredViewAsType(source, R.id.release_fragment_rcy, "field 'mRcy'", RecyclerView.class);
    target.ptl = Utils.findRequiredViewAsType(source, R.id.ptl, "field 'ptl'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
    target.ptl = null;
  }
}
