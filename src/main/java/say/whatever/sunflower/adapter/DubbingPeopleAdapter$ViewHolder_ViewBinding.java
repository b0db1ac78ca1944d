/*
 * Fills the avatar and nickname fields of a DubbingPeopleAdapter.ViewHolder from an inflated row,
 * and clears them on unbind. unbind works once and throws on a second call.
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

public class DubbingPeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DubbingPeopleAdapter.ViewHolder target;

  @UiThread
  public DubbingPeopleAdapter$ViewHolder_ViewBinding(DubbingPeopleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a CircleImageView; the quoted
    // text names the field in that error.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.item_dubbing_people_photo, "field 'mPhoto'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_dubbing_people_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingPeopleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mName = null;
  }
}
