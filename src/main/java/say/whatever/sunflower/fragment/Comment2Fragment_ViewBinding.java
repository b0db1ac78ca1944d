/*
 * Looks up the fragment's RecyclerView in the inflated view and stores it in the fragment's field,
 * then nulls that field on unbind; unbind may run only once.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class Comment2Fragment_ViewBinding implements Unbinder {
  private Comment2Fragment target;

  @UiThread
  public Comment2Fragment_ViewBinding(Comment2Fragment target, View source) {
    this.target = target;

    // Throws if the view has no such id or it is not a RecyclerView.
    target.rvMyMessageComment = Utils.findRequiredViewAsType(source, R.id.rvMyMessageComment, "field 'rvMyMessageComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Comment2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind hit the exception above.
    this.target = null;

    target.rvMyMessageComment = null;
  }
}
