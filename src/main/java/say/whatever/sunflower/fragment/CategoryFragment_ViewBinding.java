/*
 * Connects CategoryFragment's mRcy field to the RecyclerView with id activity_detail_category and
 * clears it on unbind; target is nulled first, so a second unbind throws IllegalStateException.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a RecyclerView.
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_detail_category, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
  }
}
