/*
 * Fills the play-list row holder's view fields by looking each one up by id in the row view, and
 * unbind later nulls them. Every lookup is required and typed, so it throws if the view is missing
 * or has another class. Binding happens once in the constructor, on the UI thread.
 */
package say.whatever.sunflower.adapter.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class CoursePlayDncsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursePlayDncsAdapter.ViewHolder target;

  @UiThread
  public CoursePlayDncsAdapter$ViewHolder_ViewBinding(CoursePlayDncsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePlayDncsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before nulling the fields, so the binding keeps no reference to the holder.
    this.target = null;

    target.tvCourseType = null;
    target.tvFree = null;
    target.ivClock = null;
    target.tvTitle = null;
    target.ll_bg = null;
  }
}
