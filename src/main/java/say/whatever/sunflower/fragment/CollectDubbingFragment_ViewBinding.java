/*
 * Finds CollectDubbingFragment's RecyclerView in the inflated layout and assigns it to mRcy. It
 * clears the field again on unbind.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class CollectDubbingFragment_ViewBinding implements Unbinder {
  private CollectDubbingFragment target;

  @UiThread
  public CollectDubbingFragment_ViewBinding(CollectDubbingFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not a RecyclerView.
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.most_favor_fragment_rcy, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDubbingFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
  }
}
