/*
 * Fills the six view fields of a DubbingPeopleRangeAdapter.ViewHolder from an inflated ranking row
 * and nulls them again on unbind. The constructor resolves each view by id in source, checks its
 * class and stores it on the holder. unbind releases the holder first, so it can run only once per
 * binding.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class DubbingPeopleRangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DubbingPeopleRangeAdapter.ViewHolder target;

  @UiThread
  public DubbingPeopleRangeAdapter$ViewHolder_ViewBinding(DubbingPeopleRangeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view has another class; the
    // quoted text names the field in the error.
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.item_range_tv_top, "field 'mTvTop'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_range_iv_photo, "field 'mIvPhoto'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_range_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDubCount = Utils.findRequiredViewAsType(source, R.id.item_range_tv_dub_count, "field 'mTvDubCount'", TextView.class);
    target.mIvFavor = Utils.findRequiredViewAsType(source, R.id.item_range_iv_favor, "field 'mIvFavor'", ImageView.class);
    target.mTvFavorCount = Utils.findRequiredViewAsType(source, R.id.item_range_tv_favor_count, "field 'mTvFavorCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingPeopleRangeAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already released and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTop = null;
    target.mIvPhoto = null;
    target.mTvTitle = null;
    target.mTvDubCount = null;
    target.mIvFavor = null;
    target.mTvFavorCount = null;
  }
}
