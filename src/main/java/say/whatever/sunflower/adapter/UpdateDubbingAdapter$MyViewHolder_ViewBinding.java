/*
 * Binds the four view fields of an UpdateDubbingAdapter.MyViewHolder to their views by id, and
 * clears them again on unbind. The constructor looks up each id under source.
 * findRequiredViewAsType throws if a view is missing or has a different type, and the quoted field
 * name appears in the message. unbind() may run at most once per binding, because the first call
 * drops the target.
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

public class UpdateDubbingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UpdateDubbingAdapter.MyViewHolder target;

  @UiThread
  public UpdateDubbingAdapter$MyViewHolder_ViewBinding(UpdateDubbingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_update_dubbing_title, "field 'mTitle'", TextView.class);
    target.mMainPerson = Utils.findRequiredViewAsType(source, R.id.item_update_dubbing_main_person, "field 'mMainPerson'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_update_dubbing_time, "field 'mTime'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.item_update_dubbing_iv_title, "field 'mIvTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDubbingAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMainPerson = null;
    target.mTime = null;
    target.mIvTitle = null;
  }
}
