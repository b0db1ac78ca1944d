/*
 * Wires a StoreClassActivity's layout into its fields: the constructor finds a RecyclerView and a
 * delete TextView by ID and routes taps on the delete view through a debouncing listener to
 * onViewClicked(). unbind() reverses this by nulling the fields and detaching the listener, and
 * works only once per binding.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class StoreClassActivity_ViewBinding implements Unbinder {
  private StoreClassActivity target;

  /**
   * Kept apart from the activity's field so unbind() can still detach the listener after that
   * field is nulled.
   */
  private View viewBtnDelete;

  @UiThread
  public StoreClassActivity_ViewBinding(StoreClassActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreClassActivity_ViewBinding(final StoreClassActivity target, View source) {
    this.target = target;

    View view;
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_my_footer_rcy, "field 'mRcy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_my_footer_btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.activity_my_footer_btn_delete, "field 'mBtnDelete'", TextView.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
    target.mBtnDelete = null;

    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
