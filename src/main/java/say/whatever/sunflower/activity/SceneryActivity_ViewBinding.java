/*
 * Binds SceneryActivity's mView to the LoadingView with id electric_fan_view, then clears that
 * reference on unbind. The binding holds the activity only until unbind, so a second unbind
 * throws.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.dinus.com.loadingdrawable.LoadingView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class SceneryActivity_ViewBinding implements Unbinder {
  private SceneryActivity target;

  @UiThread
  public SceneryActivity_ViewBinding(SceneryActivity target) {
    // Without an explicit root, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneryActivity_ViewBinding(SceneryActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the view is absent or not a LoadingView.
    target.mView = Utils.findRequiredViewAsType(source, R.id.electric_fan_view, "field 'mView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing the field so any later unbind hits the check above.
    this.target = null;

    target.mView = null;
  }
}
