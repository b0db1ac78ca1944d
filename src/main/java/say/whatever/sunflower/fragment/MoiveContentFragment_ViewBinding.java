/*
 * Assigns the target's mRv from the layout by id and clears it on unbind; a second unbind throws
 * IllegalStateException.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class MoiveContentFragment_ViewBinding implements Unbinder {
  private MoiveContentFragment target;

  @UiThread
  public MoiveContentFragment_ViewBinding(MoiveContentFragment target, View source) {
    this.target = target;

    // Required lookup: a root without this id, or whose view is not a RecyclerView, fails here
    // rather than leaving mRv null.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fragmeng_movie_content_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoiveContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
