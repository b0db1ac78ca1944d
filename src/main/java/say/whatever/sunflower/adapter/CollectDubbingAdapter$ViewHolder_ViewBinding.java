/*
 * Fills the five view fields of a CollectDubbingAdapter.ViewHolder from its row view, and clears
 * them again on unbind. Unlike the course binding, this one has no money field.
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

public class CollectDubbingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectDubbingAdapter.ViewHolder target;

  @UiThread
  public CollectDubbingAdapter$ViewHolder_ViewBinding(CollectDubbingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text serves
    // only as that error's label.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_class_iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_class_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_last_time, "field 'mTvLastTime'", TextView.class);
    target.mTvUploadTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_upload_time, "field 'mTvUploadTime'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_play_time, "field 'mTvPlayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDubbingAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields, so a repeated unbind throws here instead of clearing an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvTitle = null;
    target.mTvLastTime = null;
    target.mTvUploadTime = null;
    target.mTvPlayTime = null;
  }
}
