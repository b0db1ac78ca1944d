/*
 * Connects CommentFragment's mComment to the RecyclerView with id activity_detail_comment and
 * nulls it on unbind; target is cleared first, so unbinding twice throws IllegalStateException.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.mComment = Utils.findRequiredViewAsType(source, R.id.activity_detail_comment, "field 'mComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComment = null;
  }
}
