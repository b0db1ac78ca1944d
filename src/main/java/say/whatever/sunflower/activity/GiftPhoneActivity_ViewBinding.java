/*
 * Looks up the six views GiftPhoneActivity uses by their ids and assigns them to its fields, then
 * sets each of those fields back to null on unbind. It also checks that each view exists and has
 * the expected type. An IllegalStateException on a second unbind stops a cleared binding from
 * being used again.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class GiftPhoneActivity_ViewBinding implements Unbinder {
  private GiftPhoneActivity target;

  @UiThread
  public GiftPhoneActivity_ViewBinding(GiftPhoneActivity target) {
    // With no root view given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftPhoneActivity_ViewBinding(GiftPhoneActivity target, View source) {
    this.target = target;

    target.etPhoneCheckCode = Utils.findRequiredViewAsType(source, R.id.etPhoneCheckCode, "field 'etPhoneCheckCode'", EditText.class);
    // The field name differs from the id here: tvCountTime is bound to R.id.tvGiftPhoneCountTime.
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tvGiftPhoneCountTime, "field 'tvCountTime'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etGiftPhonePhone = Utils.findRequiredViewAsType(source, R.id.etGiftPhonePhone, "field 'etGiftPhonePhone'", EditText.class);
    target.tvGiftPhoneSubmit = Utils.findRequiredViewAsType(source, R.id.tvGiftPhoneSubmit, "field 'tvGiftPhoneSubmit'", TextView.class);
    target.ivGiftPhoneDelete = Utils.findRequiredViewAsType(source, R.id.ivGiftPhoneDelete, "field 'ivGiftPhoneDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftPhoneActivity target = this.target;
    // Throws if unbind already ran, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneCheckCode = null;
    target.tvCountTime = null;
    target.ivBack = null;
    target.etGiftPhonePhone = null;
    target.tvGiftPhoneSubmit = null;
    target.ivGiftPhoneDelete = null;
  }
}
