/*
 * Fills LatesetFragment's mRcy from the inflated root and clears it on unbind, which throws if the
 * binding was already cleared.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class LatesetFragment_ViewBinding implements Unbinder {
  private LatesetFragment target;

  @UiThread
  public LatesetFragment_ViewBinding(LatesetFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming 'mRcy' if the id is missing or its view is not a
    // RecyclerView.
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.update_fragment_rcy, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatesetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
  }
}
