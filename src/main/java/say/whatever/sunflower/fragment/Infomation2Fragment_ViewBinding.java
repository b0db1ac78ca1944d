/*
 * Fills the six view fields of an Infomation2Fragment from an inflated root and clears them again
 * on unbind. The six are three text views and the three layouts whose visibility that fragment
 * toggles.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class Infomation2Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a second unbind.
   */
  private Infomation2Fragment target;

  @UiThread
  public Infomation2Fragment_ViewBinding(Infomation2Fragment target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException naming the quoted field if the id is missing
    // from source or the view has another type.
    target.mTvClassInfo = Utils.findRequiredViewAsType(source, R.id.activity_class_details_tv_class_info, "field 'mTvClassInfo'", TextView.class);
    target.mTvAim = Utils.findRequiredViewAsType(source, R.id.activity_class_details_tv_aim, "field 'mTvAim'", TextView.class);
    target.mTvFitPeople = Utils.findRequiredViewAsType(source, R.id.activity_class_details_fit_people, "field 'mTvFitPeople'", TextView.class);
    target.linear_people = Utils.findRequiredViewAsType(source, R.id.linear_people, "field 'linear_people'", LinearLayout.class);
    target.linear_details = Utils.findRequiredViewAsType(source, R.id.linear_details, "field 'linear_details'", LinearLayout.class);
    target.linear_purpose = Utils.findRequiredViewAsType(source, R.id.linear_purpose, "field 'linear_purpose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Infomation2Fragment target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the null checks at the start of loadInfo make it skip all work.
    target.mTvClassInfo = null;
    target.mTvAim = null;
    target.mTvFitPeople = null;
    target.linear_people = null;
    target.linear_details = null;
    target.linear_purpose = null;
  }
}
