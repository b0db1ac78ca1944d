/*
 * Finds the bar view and the round image in a root view, which is the dialog's decor view by
 * default. It stores them in the dialog's fields and nulls them again in unbind; a second unbind
 * throws.
 */
package say.whatever.sunflower.dialogutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class RoughtDialog_ViewBinding implements Unbinder {
  private RoughtDialog target;

  @UiThread
  public RoughtDialog_ViewBinding(RoughtDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoughtDialog_ViewBinding(RoughtDialog target, View source) {
    this.target = target;

    // The bar is bound as a plain View because the dialog only changes its layout params.
    target.viewFly = Utils.findRequiredView(source, R.id.view_fly, "field 'viewFly'");
    target.ivFly = Utils.findRequiredViewAsType(source, R.id.iv_fly, "field 'ivFly'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoughtDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFly = null;
    target.ivFly = null;
  }
}
