/*
 * Looks up the dialog's five image views and its save-picture text view inside a given root view,
 * writes them into the dialog's fields, and clears those fields again on unbind. The one-argument
 * constructor searches the dialog window's decor view, so the dialog's content must already be set
 * when it runs.
 */
package say.whatever.sunflower.dialogutil;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class ColorfulProgressDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, and a second unbind throws.
   */
  private ColorfulProgressDialog target;

  @UiThread
  public ColorfulProgressDialog_ViewBinding(ColorfulProgressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorfulProgressDialog_ViewBinding(ColorfulProgressDialog target, View source) {
    this.target = target;

    // Throws if an id is missing from the root view or has another view type, so the layout must
    // contain all six views.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvSavePicture = Utils.findRequiredViewAsType(source, R.id.tvSavePicture, "field 'tvSavePicture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorfulProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvSavePicture = null;
  }
}
