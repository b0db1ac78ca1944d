/*
 * Fills the view fields of a DubbingAdapter.MyViewHolder from an inflated dubbing row and clears
 * them again. The constructor looks up four views by id in source and stores each on the holder.
 * unbind drops the holder reference and nulls those fields, and a binding can be unbound only
 * once.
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

public class DubbingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DubbingAdapter.MyViewHolder target;

  @UiThread
  public DubbingAdapter$MyViewHolder_ViewBinding(DubbingAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.item_dubbing_photo, "field 'mPhoto'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_dubbing_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_dubbing_time, "field 'mTime'", TextView.class);
    target.mFavorCount = Utils.findRequiredViewAsType(source, R.id.item_dubbing_iv_favor_count, "field 'mFavorCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingAdapter.MyViewHolder target = this.target;
    // The holder reference is nulled before the fields, so a second unbind call hits this check
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mTvTitle = null;
    target.mTime = null;
    target.mFavorCount = null;
  }
}
