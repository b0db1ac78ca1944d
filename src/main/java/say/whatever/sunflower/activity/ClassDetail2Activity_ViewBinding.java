/*
 * Wires the back view (R.id.back_rl) to ClassDetail2Activity.onViewClicked through a debouncing
 * click listener, and removes that listener on unbind.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class ClassDetail2Activity_ViewBinding implements Unbinder {
  private ClassDetail2Activity activity;

  private View backView;

  @UiThread
  public ClassDetail2Activity_ViewBinding(ClassDetail2Activity target) {
    // Searches the window's decor view for the bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetail2Activity_ViewBinding(final ClassDetail2Activity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener ignores repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
