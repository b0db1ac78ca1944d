/*
 * Fills the avatar, name and follow-button fields of a FollowAdapter.MyViewHolder from an inflated
 * item_follow row and nulls them on unbind. unbind may run only once per binding.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class FollowAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FollowAdapter.MyViewHolder target;

  @UiThread
  public FollowAdapter$MyViewHolder_ViewBinding(FollowAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has a different class, and the quoted
    // text names the field in that error.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.item_follow_photo, "field 'mPhoto'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_follow_name, "field 'mName'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.item_follow_follow, "field 'mFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
    target.mFollow = null;
  }
}
