/*
 * Binds the two views that CollectAndCourseActivity declares with @BindView. The constructors look
 * them up in the given root view, by default the window's decor view, and store them in the
 * activity's fields; unbind clears them again. findRequiredViewAsType throws an exception naming
 * the field when a view is missing or has the wrong type.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class CollectAndCourseActivity_ViewBinding implements Unbinder {
  private CollectAndCourseActivity target;

  @UiThread
  public CollectAndCourseActivity_ViewBinding(CollectAndCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectAndCourseActivity_ViewBinding(CollectAndCourseActivity target, View source) {
    this.target = target;

    target.activityClassRv = Utils.findRequiredViewAsType(source, R.id.activity_class_rv, "field 'activityClassRv'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectAndCourseActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityClassRv = null;
    target.ll_no_data = null;
  }
}
