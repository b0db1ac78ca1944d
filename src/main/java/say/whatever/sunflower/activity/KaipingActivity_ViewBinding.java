/*
 * Connects KaipingActivity's advert image and skip button fields to their views and clears them
 * again. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType looks up each id and casts the view to the field's type, using the quoted
 * field description in its error message. unbind works once: it clears both fields, and a second
 * call throws IllegalStateException.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class KaipingActivity_ViewBinding implements Unbinder {
  private KaipingActivity target;

  @UiThread
  public KaipingActivity_ViewBinding(KaipingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaipingActivity_ViewBinding(KaipingActivity target, View source) {
    this.target = target;

    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.activity_select_btn_sure, "field 'btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaipingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what lets a second unbind call detect that the bindings are already gone.
    this.target = null;

    target.ivAdvert = null;
    target.btn = null;
  }
}
