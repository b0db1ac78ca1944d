/*
 * Finds the three views that GradeClassActivity needs by id under a root view and stores them in
 * its fields; unbind nulls those fields, and a second unbind throws.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;
import say.whatever.sunflower.view.WrapperRecycleView;

public class GradeClassActivity_ViewBinding implements Unbinder {
  private GradeClassActivity target;

  @UiThread
  public GradeClassActivity_ViewBinding(GradeClassActivity target) {
    // The window's decor view is used as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeClassActivity_ViewBinding(GradeClassActivity target, View source) {
    this.target = target;

    // The lookup throws when no view with the id exists or it has the wrong type.
    target.mTtitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTtitle'", TextView.class);
    target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    target.mGradeRv = Utils.findRequiredViewAsType(source, R.id.activity_grade_rv, "field 'mGradeRv'", WrapperRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeat call hits the check above.
    this.target = null;

    target.mTtitle = null;
    target.ablBar = null;
    target.mGradeRv = null;
  }
}
