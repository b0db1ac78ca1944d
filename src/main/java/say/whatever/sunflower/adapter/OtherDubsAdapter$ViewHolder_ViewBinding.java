/*
 * Binds the two views of an OtherDubsAdapter row holder. The constructor looks up each required
 * view by id in the source view and writes it into the holder's fields. unbind clears those fields
 * and the target, and a second call throws.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class OtherDubsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherDubsAdapter.ViewHolder target;

  @UiThread
  public OtherDubsAdapter$ViewHolder_ViewBinding(OtherDubsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_other_dubbing_iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_other_dubbing_tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDubsAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and fails here, so the holder's fields are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvTitle = null;
  }
}
