/*
 * Fills the three text view fields of an InfomationFragment and clears them later; unbind throws
 * if called a second time.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class InfomationFragment_ViewBinding implements Unbinder {
  private InfomationFragment target;

  @UiThread
  public InfomationFragment_ViewBinding(InfomationFragment target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent or the view is not a TextView.
    target.mTvClassInfo = Utils.findRequiredViewAsType(source, R.id.activity_class_details_tv_class_info, "field 'mTvClassInfo'", TextView.class);
    target.mTvAim = Utils.findRequiredViewAsType(source, R.id.activity_class_details_tv_aim, "field 'mTvAim'", TextView.class);
    target.mTvFitPeople = Utils.findRequiredViewAsType(source, R.id.activity_class_details_fit_people, "field 'mTvFitPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the field checks in loadInfo turn it into a no-op.
    target.mTvClassInfo = null;
    target.mTvAim = null;
    target.mTvFitPeople = null;
  }
}
